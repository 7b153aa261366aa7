/*
 * Shows the reader's "more" bottom sheet at full height, with actions for download, comic detail,
 * home, feedback, collection, comment, support and share. The constructor derives the chapter data
 * used for downloads from the comic and the reading activity, and sets the collect icon and label
 * from the collection state. Each tapped row except view_tr reports an analytics event through the
 * activity and performs its action; then the sheet dismisses itself. Dismissing resets the
 * activity's navigation bar while the activity is still alive.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.ui.comment.NewCommentActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailSupportHelper;
import com.raldazo.icartoon.ui.mine.UserFeedBackActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

/**
 * 阅读更多
 */

public class ReadMoreDialog extends BaseBottomSheetDialog {

    /**
     * The reading activity that owns this sheet. It supplies the collection, download, share and
     * current-chapter state, and it is the screen that gets finished or has its navigation bar
     * reset.
     */
    private ReadActivity mContext;
    private View contentView;

    private ComicBean comicBean;
    private ChapterListItemBean readItemBean;
    private ChapterListItemBean lastChapterItemBean;

    /**
     * Collection state read once in the constructor, where 1 means collected. The same value is
     * passed back when the collection row is tapped; it is not re-read while the sheet is open.
     */
    private int collection;

    /**
     * Example: if the first chapter in the list has position 50 and lastReadItemPosition is 45,
     * this is 5. When the comic has no chapters, this stays 0 and lastChapterItemBean stays null.
     */
    private int mLastReadPositionDesc;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;

    public ReadMoreDialog(@NonNull ReadActivity context, ComicBean comicBean, int lastReadItemPosition) {
        super(context, R.style.sheetDialog_Full);
        mContext = context;
        this.comicBean = comicBean;
        if(comicBean.comic_chapter!=null&&comicBean.comic_chapter.size()>0){
            lastChapterItemBean = comicBean.comic_chapter.get(0);
            mLastReadPositionDesc = lastChapterItemBean.position - lastReadItemPosition;//还剩几话没读
        }
        readItemBean = mContext.getFirstItemBean();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_read_more, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Skips the navigation bar reset when the activity reference is missing or the
                // activity is already finishing.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                mContext.setNavigationBar();
            }
        });

        collection = mContext.getCollectionHelper().isCollection();
        if(collection==1){
            ivCollect.setImageResource(R.mipmap.icon_read_dmscs);
            tvCollect.setText(R.string.msg_collected);
        }else {
            ivCollect.setImageResource(R.mipmap.icon_read_dmsc1);
            tvCollect.setText(R.string.detail_collection);
        }
    }

    /**
     * Before showing, makes the sheet container transparent and sets its peek height to the full
     * screen height, so the collapsed state already shows the whole sheet.
     * BottomSheetBehavior.from throws if the parent carries no such behavior, so any failure is
     * printed and ignored and the sheet still shows.
     */
    @Override
    public void show() {
        try {
            if (contentView.getParent() != null) {
                View parent = ((View) contentView.getParent());
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);//STATE_COLLAPSED
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.show();
    }

    /**
     * view_tr has no branch of its own, so tapping it only reaches the dismiss at the end.
     */
    @OnClick({R.id.view_tr, R.id.ll_download, R.id.ll_detail, R.id.ll_main, R.id.ll_feedback, R.id.ll_collection, R.id.ll_comment, R.id.ll_call, R.id.ll_share})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_download) {
            mContext.sendUmengOnEvent("更多-下载", view);
            // On the IYM platform, the download is routed through ARouter. greenChannel skips
            // interceptors, and the DegradeService found at that path receives the postcard
            // carrying action read_down. If no service is found, only the dismiss happens.
            if (PlatformBean.isIym()) {
                //IYM进入下载
                Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/iym/DegradeService").withString("action", "read_down");
                DegradeService degradeService = (DegradeService) postcard.greenChannel().navigation();
                if (null != degradeService) {
                    degradeService.onLost(mContext, postcard);
                }
            } else {
                // On other platforms, passes the current chapter, the first listed chapter and the
                // remaining-chapter count to the activity's download helper, if it has one.
                if (mContext.getReadDownLoadHelper() != null) {
                    mContext.getReadDownLoadHelper().startManageDownLoad(readItemBean, lastChapterItemBean, mLastReadPositionDesc);
                }
            }
        } else if (id == R.id.ll_detail) {
            mContext.sendUmengOnEvent("更多-详情", view);
            // If the screen under the reader is already a detail or main screen, the reader is
            // simply finished to go back to it, instead of opening another detail page. This
            // return also skips the dismiss below.
            Activity activity = App.getInstance().getAppCallBack().getTopSecondActivity();
            if (null != activity) {
                String activitylocalName = activity.getLocalClassName();
                if (!TextUtils.isEmpty(activitylocalName) && (activitylocalName.endsWith("KMHDetailActivity") || activitylocalName.endsWith("MHTMainActivity") || activitylocalName.endsWith("IYMMainActivity") || activity instanceof DetailActivity)) {
                    Utils.finishUp(mContext);
                    return;
                }
            }
            if (comicBean != null) {
                Utils.startDetailActivity(view, mContext, comicBean.comic_id, comicBean.comic_name, "other");
                Utils.finishUp(mContext);
            }
        } else if (id == R.id.ll_main) {
            mContext.sendUmengOnEvent("更多-首页", view);
            App.getInstance().getAppCallBack().goToMainActivity(0);
        } else if (id == R.id.ll_feedback) {
            mContext.sendUmengOnEvent("更多-反馈", view);
            Utils.startActivity(view, mContext, new Intent(mContext, UserFeedBackActivity.class));
        } else if (id == R.id.ll_collection) {
            mContext.sendUmengOnEvent("更多-收藏", view);
            mContext.getCollectionHelper().collectionByRead(collection, false);
        } else if (id == R.id.ll_comment) {
            mContext.sendUmengOnEvent("更多-评论", view);
            // The comment screen gets the comic id plus the topic id and name of the chapter being
            // read, with zero for the remaining numeric arguments.
            ReadBean readBean=mContext.getCurrentReadBean();
            NewCommentActivity.startActivity(mContext, 0L, comicBean.comic_name, 0, String.valueOf(comicBean.comic_id),  String.valueOf(readBean.chapter_topic_id), readBean.chapter_name,comicBean.comic_share_url, 0);
        } else if (id == R.id.ll_call) {
            mContext.sendUmengOnEvent("打call", view);
            DetailSupportHelper mSupportHelper = new DetailSupportHelper(mContext, comicBean.comic_id);
            // The support helper is built for this comic, told whether its data is shown
            // (isshowdata equal to 1), and initialised before its dialog opens.
            mSupportHelper.setComicBean(comicBean, comicBean.isshowdata == 1);
            mSupportHelper.initCollectionBean();
            mSupportHelper.showSupportDialog(comicBean);
        } else if (id == R.id.ll_share) {
            mContext.sendUmengOnEvent("分享", view);
            mContext.getController().showShare();
        }
        dismiss();
    }
}
