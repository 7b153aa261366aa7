/*
 * A popup menu over the reading screen that offers download, bookmark, collect, comment, support
 * and brightness actions for the comic being read. The constructor inflates and binds the layout
 * and works out the download range from the comic's first chapter entry and the chapter count. It
 * then checks the collection state on a thread pool and updates the collect icon and label when
 * that job finishes. onViewClicked sends each tapped row to the owning ReadActivity, its
 * controller or its helpers, then closes the popup and hides the reader controls. The collection
 * field is written by the background job and read by the click handler.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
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

public class KMHReadMorePopup extends PopupWindow  {

    private View contentView;

    /**
     * The owning reader screen; every action goes through it or through its controller and
     * helpers.
     */
    private ReadActivity mContext;
    private ComicBean comicBean;

    /**
     * First element of comic_chapter, passed to the download helper; it stays null when the comic
     * has no chapter list.
     */
    private ChapterListItemBean lastChapterItemBean;
    private ChapterListItemBean readItemBean; //第一个章节包
    /**
     * The first chapter's position minus the chapter count passed to the constructor. It stays 0
     * when there are no chapters.
     */
    private int mLastReadPositionDesc; //倒序

    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    /**
     * Collection state: 1 means already collected. It is 0 until the background check finishes, so
     * a tap before then is treated as not collected.
     */
    private int collection;



    public KMHReadMorePopup(ReadActivity activity , ComicBean comicBean, int chapterCount) {
        super(activity);
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_read_more, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        mContext = activity;
        this.comicBean = comicBean;
        if (comicBean.comic_chapter!=null&&comicBean.comic_chapter.size()>0){
            lastChapterItemBean = comicBean.comic_chapter.get(0);
            // Example: a first-entry position of 120 and a chapterCount of 100 give 20.
            mLastReadPositionDesc = lastChapterItemBean.position - chapterCount;
        }
        readItemBean = mContext.getFirstItemBean();




        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_read_more, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable together with outside-touchable lets a touch outside the window
        // dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setClippingEnabled(true);
        setFocusable(true);

        // isCollection runs off the calling thread. The job returns null, so its result reaches
        // the listener only through the collection field.
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                collection = mContext.getCollectionHelper().isCollection();
                return null;
            }
        }, new FutureListener<Object>() {
            @Override
            public void onFutureDone(Object o) {
                // A collected comic gets the collected icon, the collected label and a dimmer text
                // colour. Any other value shows the collect prompt instead.
                if (collection == 1) {

                    ivCollect.setImageResource(R.mipmap.icon_read_ysc);
                    tvCollect.setText(R.string.msg_collected);
                    tvCollect.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));

                } else {

                    ivCollect.setImageResource(R.mipmap.icon_read_sc);
                    tvCollect.setText(R.string.detail_collection);
                    tvCollect.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
                }
            }
        });



    }

    @OnClick({R.id.ll_download, R.id.ll_bookmark, R.id.ll_collection, R.id.ll_comment, R.id.ll_call,
            R.id.ll_lightness})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            //下载
            case R.id.ll_download:
                mContext.sendUmengOnEvent("更多-下载",view);
                // On these two platforms, download goes to a DegradeService at a platform-specific
                // route with the action "read_down". greenChannel bypasses ARouter interceptors.
                // If no service is found, nothing happens.
                if (PlatformBean.isIym()||PlatformBean.isKmh()){
                    Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(PlatformBean.isIym() ? "/iym/DegradeService" : "/kmh/DegradeService")
                            .withString("action", "read_down");
                    DegradeService service =(DegradeService) postcard.greenChannel().navigation();
                    if (service != null) {
                        service.onLost(mContext,postcard);
                    }
                }else {
                    // On other platforms, the reader's download helper receives the first read
                    // item, the first chapter entry and the offset computed in the constructor.
                    if (mContext.getReadDownLoadHelper() != null) {
                        mContext.getReadDownLoadHelper().startManageDownLoad(readItemBean, lastChapterItemBean, mLastReadPositionDesc);
                    }
                }
                break;

            //详情
            case R.id.ll_detail:
                mContext.sendUmengOnEvent("更多-详情",view);
                Activity activity = App.getInstance().getAppCallBack().getTopSecondActivity();
                if (activity != null) {
                    String localClassName = activity.getLocalClassName();
                    if (!TextUtils.isEmpty(localClassName)) {
                        if (localClassName.endsWith("KMHDetailActivity") || localClassName.endsWith
                                ("MHTMainActivity") || localClassName.endsWith("IYMMainActivity") || activity
                                instanceof DetailActivity) {
                            Utils.finishUp(mContext);
                            return;
                        }
                    }
                }

                if (comicBean != null) {
                    Utils.startDetailActivity(view, mContext, comicBean.comic_id, comicBean.comic_name, "other");
                    Utils.finishUp(mContext);
                }
                break;
            //首页
            case R.id.ll_main:
                mContext.sendUmengOnEvent("更多-首页",view);
                App.getInstance().getAppCallBack().goToMainActivity(0);
                break;
            //反馈
            case R.id.ll_feedback:
                mContext.sendUmengOnEvent("更多-反馈",view);
                Utils.startActivity(view, mContext, new Intent(mContext, UserFeedBackActivity.class));
                break;
            //收藏
            case R.id.ll_collection:
                mContext.sendUmengOnEvent("更多-收藏",view);
                // An already-collected comic only shows a toast. Otherwise the helper is called
                // with the current state.
                if (collection == 1) {
                    PhoneHelper.getInstance().show("已经收藏过啦");
                } else {
                    mContext.getCollectionHelper().collectionByRead(collection,false);
                }
                break;
            case R.id.ll_comment:
                mContext.sendUmengOnEvent("更多-评论",view);
                // Chapter topic id and name come from the chapter now on screen, and comic fields
                // come from comicBean.
                ReadBean readBean = mContext.getCurrentReadBean();
                NewCommentActivity.startActivity(mContext,0,comicBean.comic_name,0,
                        String.valueOf(comicBean.comic_id),String.valueOf(readBean.chapter_topic_id), readBean
                                .chapter_name,comicBean.comic_share_url,0);

                break;
            case R.id.ll_call:
                mContext.sendUmengOnEvent("打call",view);

                // A new support helper is built on each tap. isshowdata equal to 1 is passed as
                // its boolean flag.
                DetailSupportHelper supportHelper=new DetailSupportHelper(mContext,comicBean.comic_id);
                supportHelper.setComicBean(comicBean,comicBean.isshowdata==1);
                supportHelper.initCollectionBean();
                supportHelper.showSupportDialog(comicBean);

                break;
            case R.id.ll_share:
                mContext.sendUmengOnEvent("分享",view);
                mContext.getController().showShare();


                break;
            case R.id.ll_lightness:
                // The brightness and bookmark dialogs are opened by the controller, and each gets
                // the tapped row view.
                mContext.getController().showBrightnessDialog(view);

                break;
            case R.id.ll_bookmark:
                mContext.getController().showBookMarkDialog(view);

                break;
        }
        // After the switch, the popup is dismissed and the controller hides the reader's top and
        // bottom bars.
        dismiss();
        //点击消失
        mContext.getController().hide();

    }


}
