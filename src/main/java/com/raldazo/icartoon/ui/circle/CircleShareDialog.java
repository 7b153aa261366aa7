/*
 * Shows a bottom sheet of article actions in a five-column grid: five fixed share entries, then
 * per-article entries. The per-article entries are highlight and delete when the article's author
 * id equals the current user id, and report otherwise. setData stores the article and rebuilds the
 * per-article entries; showBlurringView paints a blurred snapshot of the host screen behind the
 * sheet and then shows it, but only if setData has already supplied an article. Taps go from the
 * adapter to onOperate, which dispatches by operate type to sharing, reporting, the highlight prop
 * flow or deletion, and then dismisses the sheet. Share results return through the listener set in
 * initListener, which shows a toast and closes the progress dialog.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.BitmapHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleOperateFunction;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.MarkTitleBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserNumBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleOperateAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.DeleteArticleRequest;
import com.raldazo.icartoon.ui.circle.logic.request.UsePropRequest;
import com.raldazo.icartoon.ui.community.InformationReportActivity;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.MarkTitleDialog;
import com.raldazo.icartoon.view.other.BlurringView;
import com.raldazo.icartoon.view.other.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享dialog
 */
public class CircleShareDialog extends BaseBottomSheetDialog {

    /**
     * Grid of action entries; a click on the grid view itself is also routed to onViewClicked,
     * which dismisses the sheet.
     */
    @BindView(R.id.rv_article_operate)
    RecyclerView rvOperates;

    /**
     * When set, the delete entry hands the article to this callback instead of opening the
     * built-in confirm dialog.
     */
    private ShareCallback callback;


    /**
     * Share helper owned by the host activity; initListener replaces its share listener with this
     * dialog's.
     */
    private ShareHelper shareView;
    private CircleArticleBean articleBean;
    private CircleOperateAdapter circleOperateAdapter;
    private CircleLogicCenter logicCenter;
    private BaseActivity baseActivity;
    @BindView(R.id.blurring_view)
    BlurringView mBlurringView;
    @BindView(R.id.sdv_header_bg)
    ImageView mSdvHeaderBg;

    /**
     * Current user's id, parsed from the user bean in setData; it stays 0 until a user bean is
     * found. deployCustomFunction compares it with the article's author id.
     */
    private int curUserId;

    /**
     * Prefix and suffix wrapped around the first image name to form the share picture URL; both
     * stay empty when there is no user or community data.
     */
    private String imageDomain = "";
    private String imageLimit = "";

    /**
     * The five share entries, built once in the constructor and kept first in the adapter.
     */
    private List<CircleOperateFunction> constantFunctions = new ArrayList<>();
    /**
     * Per-article entries appended after the share entries; they are removed from the adapter and
     * rebuilt whenever the article changes.
     */
    private List<CircleOperateFunction> customFunctions = new ArrayList<>();

    public CircleShareDialog(BaseActivity baseActivity) {
        super(baseActivity);
        this.baseActivity = baseActivity;
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_article_operate, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this, view);
        if(this.baseActivity != null) {
            // shareView has to be assigned before initListener, which registers a listener on it.
            shareView = baseActivity.getShareView();
        }
        // initView creates the adapter that initListener then attaches its item listener to.
        initView();
        initListener();
    }

    private void initView() {
        // The blur reads from this image view, which showBlurringView fills with the screen
        // snapshot.
        mBlurringView.setBlurredView(mSdvHeaderBg);
        // Five columns let the five share entries fill the first row, so the per-article entries
        // appended later start on the next row.
        GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(baseActivity, 5);
        rvOperates.setLayoutManager(layoutManager);
        circleOperateAdapter = new CircleOperateAdapter(rvOperates);
        rvOperates.setAdapter(circleOperateAdapter);

        deployConstantFunction();
        // Used by the highlight flow; deleteArticle creates its own instance.
        logicCenter = new CircleLogicCenter(baseActivity);
    }

    private void initListener() {
        circleOperateAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // getItem can return null for a position without an item, which the check below
                // skips.
                CircleOperateFunction circleOperateFunction = circleOperateAdapter.getItem(position);
                if (circleOperateFunction != null) {
                    onOperate(circleOperateFunction, view);
                }
            }
        });
        // Each outcome shows a toast and closes the progress dialog opened by
        // shareThreePartyPlatform, skipping the close once the activity is finishing.
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int platform, OauthInfo data) {
                PhoneHelper.getInstance().show(R.string.share_success);
                if (baseActivity != null && !baseActivity.isFinishing() && shareView != null) {
                    baseActivity.cancelProgressDialog();
                }
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.share_failed);
                if (baseActivity != null && !baseActivity.isFinishing() && shareView != null) {
                    baseActivity.cancelProgressDialog();
                }
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (baseActivity != null && !baseActivity.isFinishing() && shareView != null) {
                    baseActivity.cancelProgressDialog();
                }
            }

            @Override
            public void onNoInstall(int platform, String msg) {
                super.onNoInstall(platform, msg);
                PhoneHelper.getInstance().show(msg);
                if (baseActivity != null && !baseActivity.isFinishing() && shareView != null) {
                    baseActivity.cancelProgressDialog();
                }
            }
        });
    }

    /**
     * True only once the lookup finds at least one owned item of type 1005; if it is still false
     * after the lookup, the store opens.
     */
    private boolean hasPower;

    private void onOperate(CircleOperateFunction circleOperateFunction, View view) {
        // Types 1001 to 1005 share, 2001 reports, 2002 deletes and 3001 highlights; any other type
        // only dismisses the sheet below.
        switch (circleOperateFunction.operateType) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                shareThreePartyPlatform(circleOperateFunction.operateType, view);
                break;
            case 2001:
                // Starts the report screen first, then notifies the optional item listener with
                // the tapped view.
                InformationReportActivity.startActivity(baseActivity);

                if(itemClickListener != null) {
                    itemClickListener.doReport(view);
                }
//                友盟统计_举报
                UmengCircleClickBean umengCircleClickBean = new UmengCircleClickBean("举报");
                umengCircleClickBean.setElementPosition(view);
                umengCircleClickBean.post_id = (int) articleBean.id;
                for(CircleTopicBean circleTopicBean : articleBean.topics){
                    umengCircleClickBean.addTopic(circleTopicBean);
                }
                for(CircleInfoBean circleInfoBean : articleBean.stars){
                    umengCircleClickBean.addCommunity(circleInfoBean);
                }
                UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
                break;
            case 3001:
                //                友盟统计_醒目
                UmengCircleClickBean umengCircleClickBean1 = new UmengCircleClickBean("醒目");
                umengCircleClickBean1.setElementPosition(view);
                umengCircleClickBean1.post_id = (int) articleBean.id;
                for(CircleTopicBean circleTopicBean : articleBean.topics){
                    umengCircleClickBean1.addTopic(circleTopicBean);
                }
                for(CircleInfoBean circleInfoBean : articleBean.stars){
                    umengCircleClickBean1.addCommunity(circleInfoBean);
                }
                UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean1);
                // Reset before each lookup so a result from an earlier tap cannot suppress the
                // store.
                hasPower = false;
                baseActivity.showProgressDialog("");
                logicCenter.getUserNumByType(new CircleCallBack() {

                    @Override
                    public void onSuccess(Object data) {
                        baseActivity.cancelProgressDialog();
                        try {
                            // If the data is not a list of UserNumBean, the exception is caught
                            // below and the store opens unless hasPower was already set.
                            List<UserNumBean> userNumBeans = (List<UserNumBean>) data;
                            if (userNumBeans != null && !userNumBeans.isEmpty()) {
                                for (UserNumBean userNumBean : userNumBeans) {
                                    // A matching entry needs type 1005 and a count above zero, so
                                    // an entry of type 1005 with count 0 still leads to the store.
                                    if (userNumBean.main_type == 1005 && userNumBean.number > 0) {
                                        hasPower = true;
                                        MarkTitleDialog.Builder builder = new MarkTitleDialog.Builder(baseActivity);
                                        builder.setOnMarkUseListener(new MarkTitleDialog.OnMarkUseListener() {

                                            @Override
                                            public void onMarkUse(MarkTitleBean markTitleBean, String title) {
                                                UsePropRequest usePropRequest = new UsePropRequest();
                                                // An empty title from the dialog falls back to the
                                                // article's current title.
                                                if (TextUtils.isEmpty(title)) {
                                                    usePropRequest.setExtra_title(articleBean.title);
                                                } else {
                                                    usePropRequest.setExtra_title(title);
                                                }
                                                // Color "333333" is sent as empty extra info and any
                                                // other color is sent as is; the event posted on
                                                // success carries the raw color and title, not these
                                                // adjusted values.
                                                if (markTitleBean.color.equals("333333")) {
                                                    usePropRequest.setExtra_info("");
                                                } else {
                                                    usePropRequest.setExtra_info(markTitleBean.color);
                                                }
                                                // Requests the use of one unit of goods type 1005 on
                                                // this article.
                                                usePropRequest.setNumber(1);
                                                usePropRequest.setGoods_type(1005);
                                                usePropRequest.setTarget_id(articleBean.id);

                                                logicCenter.useProp(usePropRequest, new CircleCallBack() {

                                                    @Override
                                                    public void onSuccess(Object data) {
                                                        PhoneHelper.getInstance().show(R.string.mark_title_use_success);

                                                        // Listeners receive the article id, color and title
                                                        // for the applied mark; a second event requests a
                                                        // user refresh and task 68 is executed.
                                                        Intent intent1 = new Intent("ACTION_USE_MARK_SUCCESS");
                                                        intent1.putExtra("target_id", articleBean.id);
                                                        intent1.putExtra("extra_info", markTitleBean.color);
                                                        intent1.putExtra("extra_title", title);
                                                        EventBus.getDefault().post(intent1);
                                                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                                                        UserTaskNewHelper.getInstance().executeTask(baseActivity, 68);
                                                    }

                                                    @Override
                                                    public void onFailed(int errCode) {
                                                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                                                    }
                                                });
                                            }
                                        }).setHasTitle(articleBean.show_title == 1 ? true : false).setCurrentColor(articleBean.title_color).show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try whether or not it threw, opening the store for goods
                        // type 1005 when no usable item was found.
                        if (!hasPower) {
                            StoreActivity.startActivityDialog(baseActivity, 1005);
                        }
                    }

                    @Override
                    public void onFailed(int errCode) {
                        // Failure closes the progress dialog opened before the lookup and shows a
                        // network error.
                        baseActivity.cancelProgressDialog();
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
                break;
            case 2002:
                // Without a callback the built-in confirm dialog handles deletion; with one,
                // deletion is left entirely to the callback.
                if (callback == null) {
                    showDeleteDialog();
                } else {
                    callback.delete(articleBean);
                }
//                友盟统计_删除
                UmengCircleClickBean umengCircleClickBean2 = new UmengCircleClickBean("删除");
                umengCircleClickBean2.setElementPosition(view);
                umengCircleClickBean2.post_id = (int) articleBean.id;
                for(CircleTopicBean circleTopicBean : articleBean.topics){
                    umengCircleClickBean2.addTopic(circleTopicBean);
                }
                for(CircleInfoBean circleInfoBean : articleBean.stars){
                    umengCircleClickBean2.addCommunity(circleInfoBean);
                }
                UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean2);
                break;
        }
        // Every tap that reaches here closes the sheet, including unknown types.
        if (this.isShowing()) {
            dismiss();
        }
    }

    /**
     * Replaces the shown article and rebuilds its per-article entries; the user fields are
     * refreshed on every call, before the same-id early return.
     */
    public void setData(CircleArticleBean bean) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            if (userBean.community_data != null) {
                imageDomain = userBean.community_data.imagedomain;
                imageLimit = userBean.community_data.imagelimit;
            }
            // Uid is parsed from text into the integer compared with the article's author id.
            curUserId = Integer.valueOf(userBean.Uid);
        }
        // Passing the same article id again keeps the current entries; a null bean clears the
        // article and removes the per-article entries.
        if (bean != null && articleBean != null && bean.id == articleBean.id) {
            return;
        }
        articleBean = bean;
        
        deployCustomFunction();
    }

    /**
     * Both the cancel button and clicks on the grid view itself close the sheet.
     */
    @OnClick({R.id.cancel, R.id.rv_article_operate})
    public void onViewClicked(View view) {
        if (this.isShowing()) {
            dismiss();
        }
    }

    /**
     * Builds the share content from the article, hands it to the share helper and starts the
     * platform call for the type. It logs analytics and behavior events and closes the progress
     * dialog after one second if no share result has closed it first.
     */
    private void shareThreePartyPlatform(int type, View view) {
        if (articleBean == null || shareView == null) {
            return;
        }
        baseActivity.showProgressDialog("");
        ShareContent content = new ShareContent();
        // The article title is used only when the title is shown and non-empty; otherwise a
        // formatted line with the username is used.
        if (articleBean.show_title == 1 && !TextUtils.isEmpty(articleBean.title)) {
            content.title = articleBean.title;
        } else {
            content.title = baseActivity.getResources().getString(R.string.circle_share_txt2, articleBean.username);
        }
        String picUrl = "";
        if(CommunityUtils.isNotEmpty(articleBean.imageList)){
            String imageName = articleBean.imageList.get(0);
            // Keeps the name up to and including the first "jpg", for example "p/1.jpg!w" becomes
            // "p/1.jpg". A name without "jpg" is kept whole. The URL is then imageDomain + name +
            // imageLimit.
            int jpgIndex = imageName.indexOf("jpg");
            if (jpgIndex >= 0) {
                imageName = imageName.substring(0, jpgIndex + 3);
            }
            picUrl = imageDomain + imageName + imageLimit;
        }
        // Share text built from the support count, formatted by Utils.getStringByLongNumber.
        String content1 = baseActivity.getResources().getString(R.string.circle_share_txt1, Utils
                .getStringByLongNumber(articleBean.supportnum));
        // With no image the bundled share bitmap and the default image URL are used; otherwise the
        // bitmap is fetched from the built URL.
        if (TextUtils.isEmpty(picUrl)) {
            content.mShareImageBitmap = BitmapFactory.decodeResource(baseActivity.getResources(), R.mipmap.community_share);
            content.imageUrl = Constants.SHARE_MKXQ_DEFURL;
        } else {
            content.mShareImageBitmap = BitmapHelper.getInstance().getBitmapByNetWork(picUrl);
            content.imageUrl = picUrl;
        }
        // Falls back to the constant app URL when the article has no share URL.
        String url = Constants.WEB_M_APP;
        if(!TextUtils.isEmpty(articleBean.share_url)){
            url = articleBean.share_url;
        }
        content.URL = url;
        shareView.setShareContent(content);

        UmengCircleClickBean umengCircleClickBean = new UmengCircleClickBean();
        umengCircleClickBean.setElementPosition(view);
        if(articleBean != null){
            umengCircleClickBean.post_id = (int) articleBean.id;
            for(CircleTopicBean circleTopicBean : articleBean.topics){
                umengCircleClickBean.addTopic(circleTopicBean);
            }
            for(CircleInfoBean circleInfoBean : articleBean.stars){
                umengCircleClickBean.addCommunity(circleInfoBean);
            }
        }
        // Only type 1005 appends the link to the text; a type outside 1001 to 1005 starts no share
        // call and leaves the text unset.
        switch (type) {
            case 1001:
                content.content = content1;
                shareView.qqShare();
                umengCircleClickBean.element_text = "QQ分享";
                break;
            case 1002:
                content.content = content1;
                shareView.qqZoneShare();
                umengCircleClickBean.element_text = "QQ空间分享";
                break;
            case 1003:
                content.content = content1;
                shareView.weiChatShare();
                umengCircleClickBean.element_text = "微信分享";
                break;
            case 1004:
                content.content = content1;
                shareView.weiChatTimeLineShare();
                umengCircleClickBean.element_text = "朋友圈分享";
                break;
            case 1005:
                content.content = (content1 + url);
                shareView.sinaShare();
                umengCircleClickBean.element_text = "微博分享";
                break;
        }

        //友盟统计
        UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
        if (articleBean != null) {
            //用户行为数据
            RecordUserBehavior.getInstance().
                    trackClickChangeData("分享-" + type, "CircleArticle", Integer.toString(articleBean.starid));
        }

        // Closes the progress dialog after 1000 ms even if no share listener callback arrives,
        // unless the activity is already finishing.
        rvOperates.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (baseActivity == null || baseActivity.isFinishing()) {
                    return;
                }
                baseActivity.cancelProgressDialog();
            }
        }, 1000);
    }

    /**
     * Shows nothing until setData has supplied an article. It fills the backdrop with the host
     * root view's drawing cache, using plain white when there is no activity, no usable cache or
     * an error, and then redraws the blur before showing.
     */
    public void showBlurringView() {
        if (articleBean == null) {
            return;
        }
        if (baseActivity != null) {
            try {
                View rootView = baseActivity.getRootView();
                // Enabling the drawing cache lets getDrawingCache return a snapshot of the current
                // screen.
                rootView.setDrawingCacheEnabled(true);

                Bitmap cachebmp = rootView.getDrawingCache();
                // A recycled bitmap cannot be drawn, so it is treated as missing.
                if (cachebmp != null && cachebmp.isRecycled()) {
                    cachebmp = null;
                }
                if (cachebmp != null) {
                    mSdvHeaderBg.setImageBitmap(cachebmp);
                } else {
                    mSdvHeaderBg.setImageResource(R.color.colorWhite);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                mSdvHeaderBg.setImageResource(R.color.colorWhite);
            }
            mBlurringView.invalidate();
        } else {
            mSdvHeaderBg.setImageResource(R.color.colorWhite);
            mBlurringView.invalidate();
        }
        // The sheet is shown only after the backdrop has been set.
        super.show();
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.callback = shareCallback;
    }

    /**
     * Receives the article when delete is chosen while a callback is set; the dialog itself then
     * sends no delete request.
     */
    public interface ShareCallback {

        void delete(CircleArticleBean bean);
    }

    /**
     * Opens a non-cancelable confirm dialog whose negative handler is empty; only the positive
     * button sends the delete request.
     */
    private void showDeleteDialog() {
        int messageColor = baseActivity.getResources().getColor(R.color.themeBlack6);
        new CustomDialog.Builder(baseActivity).setMessage(R.string.community_article_delete)
                .setMessageTextColor(messageColor)
                .setNegativeButton(R.string.community_article_cancel, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence item, boolean[] checked) {

                    }
                }).setPositiveButton(R.string.community_article_confirm, true, new CanDialogInterface.OnClickListener() {
            @Override
            public void onClick(CanBaseDialog dialog, int which, CharSequence item, boolean[] checked) {
                deleteArticle();
            }
        })
                .setCancelable(false).show();
    }

    /**
     * 删除文章
     */
    private void deleteArticle() {
        // The null callback passed below means the outcome of the delete is not reported to this
        // dialog.
        CircleLogicCenter logicCenter = new CircleLogicCenter(baseActivity);
        DeleteArticleRequest request = new DeleteArticleRequest();
        request.setArticleId(articleBean.id);
        // The request carries the article id and its star id list.
        request.setStarIds(articleBean.starid_list);
        logicCenter.deleteArticle(request, null);
    }

    /**
     * 处理常量功能
     */
    private void deployConstantFunction(){
        // Clearing first lets a repeat call rebuild the list without duplicating entries.
        constantFunctions.clear();
        CircleOperateFunction circleOperateFunction = null;
        circleOperateFunction = new CircleOperateFunction();
        circleOperateFunction.operateType = 1001;
        circleOperateFunction.operateName = R.string.share_qq;
        circleOperateFunction.operateImageResId = R.mipmap.icon_read_qq1;
        constantFunctions.add(circleOperateFunction);
        circleOperateFunction = new CircleOperateFunction();
        circleOperateFunction.operateType = 1002;
        circleOperateFunction.operateName = R.string.share_qzone;
        circleOperateFunction.operateImageResId = R.mipmap.icon_read_qqkj5;
        constantFunctions.add(circleOperateFunction);
        circleOperateFunction = new CircleOperateFunction();
        circleOperateFunction.operateType = 1003;
        circleOperateFunction.operateName = R.string.share_weixin;
        circleOperateFunction.operateImageResId = R.mipmap.icon_read_wx2;
        constantFunctions.add(circleOperateFunction);
        circleOperateFunction = new CircleOperateFunction();
        circleOperateFunction.operateType = 1004;
        circleOperateFunction.operateName = R.string.share_weixin_circle;
        circleOperateFunction.operateImageResId = R.mipmap.icon_read_pyq3;
        constantFunctions.add(circleOperateFunction);
        circleOperateFunction = new CircleOperateFunction();
        circleOperateFunction.operateType = 1005;
        circleOperateFunction.operateName = R.string.share_sina;
        circleOperateFunction.operateImageResId = R.mipmap.icon_read_wb4;
        constantFunctions.add(circleOperateFunction);
        // setList replaces the adapter contents with the five share entries.
        circleOperateAdapter.setList(constantFunctions);
    }

    /**
     * 处理状态功能
     */
    private void deployCustomFunction(){
        // Old entries are removed from the adapter before the list is cleared, so only the share
        // entries remain until new ones are appended.
        if(CommunityUtils.isNotEmpty(customFunctions)){
            circleOperateAdapter.removeList(customFunctions);
            customFunctions.clear();
        }
        if(articleBean == null){
            return;
        }
        CircleOperateFunction circleOperateFunction = null;

        // The author gets highlight and delete; everyone else gets report. With no user bean
        // curUserId stays 0, or keeps the value from an earlier call.
        if(articleBean.useridentifier == curUserId){
            circleOperateFunction = new CircleOperateFunction();
            circleOperateFunction.operateType = 3001;
            circleOperateFunction.operateImageResId = R.mipmap.icon_read_xmu18;
            circleOperateFunction.operateName = R.string.opr_article_highlight;
            customFunctions.add(circleOperateFunction);
            circleOperateFunction = new CircleOperateFunction();
            circleOperateFunction.operateType = 2002;
            circleOperateFunction.operateImageResId = R.mipmap.icon_read_laji14;
            circleOperateFunction.operateName = R.string.opr_delete;
            customFunctions.add(circleOperateFunction);
        }else{
            circleOperateFunction = new CircleOperateFunction();
            circleOperateFunction.operateType = 2001;
            circleOperateFunction.operateImageResId = R.mipmap.icon_read_jbb12;
            circleOperateFunction.operateName = R.string.report_title;
            customFunctions.add(circleOperateFunction);
        }
        // Appended after the five share entries already in the adapter.
        circleOperateAdapter.addMoreList(customFunctions);
    }

    /**
     * Notified with the tapped view after the report screen has been started.
     */
    public interface ItemClickListener{
        public void doReport(View view);
    }

    /**
     * Optional; when null, the report entry only starts the report screen and logs the event.
     */
    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

}
