/*
 * A bottom-sheet dialog for one community post: a five-column grid of share targets, then items
 * that depend on who is viewing, plus a row of moderation buttons. Callers construct it, call
 * setData with the post, then call showBlurringView, which captures the screen behind it as a
 * blurred header and shows the sheet. setData starts a permission request whose reply, arriving
 * later, sets the moderation buttons and appends the report, delete and highlight items after the
 * share items. Grid taps go through onOperate, button taps through onViewClicked, and both use the
 * stored article and the cached userPowerBean.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleOperateFunction;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.MarkTitleBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserNumBean;
import com.raldazo.icartoon.model.UserPowerBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.CircleAuthorityAdapter;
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
 * Des 帖子作者权限和分享弹窗
 */
public class AuthorityShareDialog extends BaseBottomSheetDialog {

    /**
     * Host activity; it supplies the share helper, the progress dialog and the root view captured
     * for the blur.
     */
    private BaseActivity baseActivity;
    private ShareHelper shareView;
    /**
     * Where the post was opened from; "TYPE_CIRCLE" and "TYPE_TOPIC" decide the relation type, the
     * delete reason text and which id field is sent with status changes.
     */
    private String fromType;
    /**
     * Id of the circle or topic named by fromType, sent as relation_id or as star_id/topic_id.
     */
    private long fromTypeID;
    /**
     * Prefix and suffix placed around the first image path when building the share image URL; both
     * are filled in setData from the user's community data and stay empty otherwise.
     */
    private String imageDomain = "";
    private String imageLimit = "";
    /**
     * Compared with articleBean.useridentifier in deployCustomFunction to decide whether the
     * viewer wrote the post.
     */
    private int curUserId;//当前登录用户id


    /**
     * The five share items, set once as the adapter's list and never removed.
     */
    private List<CircleOperateFunction> constantFunctions = new ArrayList<>();
    /**
     * Items appended after the share items; they are removed from the adapter and rebuilt on each
     * deployCustomFunction call so repeated setData calls do not pile them up.
     */
    private List<CircleOperateFunction> customFunctions = new ArrayList<>();

    private CircleShareDialog.ItemClickListener itemClickListener;


    @BindView(R.id.blurring_view)
    BlurringView mBlurringView;
    @BindView(R.id.sdv_header_bg)
    ImageView mSdvHeaderBg;
    @BindView(R.id.rv_article_operate)
    RecyclerView rvOperates;
    @BindView(R.id.ll_bottom_line)
    View llBottomLine;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.btn_plus_fine)
    LinearLayout btnPlusFine;
    @BindView(R.id.btn_plus_fine_space)
    View btnPlusFineSpace;
    @BindView(R.id.tv_plus_fine)
    TextView tvPlusFine;
    @BindView(R.id.btn_recommend)
    LinearLayout btnRecommend;
    @BindView(R.id.btn_recommend_space)
    View btnRecommendSpace;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.btn_notice)
    LinearLayout btnNotice;
    @BindView(R.id.btn_notice_space)
    View btnNoticeSpace;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.btn_set_up)
    LinearLayout btnSetUp;
    @BindView(R.id.btn_set_up_space)
    View btnSetUpSpace;
    @BindView(R.id.tv_set_up)
    TextView tvSetUp;

    /**
     * Kept from setData and reloaded in setArticleStatus if still null, because its authcode is
     * sent as the authorization header.
     */
    private UserBean userBean;//当前登录用户bean
    private CircleArticleBean articleBean;//当前圈子帖子
    /**
     * Permission reply cached by getUserIspower; setArticleStatus reads and flips its is-flags so
     * the button labels stay in step after each change.
     */
    private UserPowerBean userPowerBean;//当前用户权限
    /**
     * Reset at the start of every highlight tap and set only when a usable card count is found; if
     * it stays false the store page opens.
     */
    private boolean hasPower;//是否拥有醒目标题卡
    private CircleAuthorityAdapter circleOperateAdapter;
    private CircleLogicCenter logicCenter;

    /**
     * True only for a viewer who is not the author but was granted delete; it sends delete taps to
     * the reason dialog instead of the plain confirm.
     */
    private boolean isShowDelAndNotSelf;

    private CircleShareDialog.ShareCallback callback;

    /**
     * Inflates the layout full-size, binds the views and takes the share helper from the activity
     * before initView and initListener run, since both use these.
     */
    public AuthorityShareDialog(BaseActivity context, String fromType, long fromTypeID) {
        super(context);
        this.baseActivity = context;
        this.fromType = fromType;
        this.fromTypeID = fromTypeID;

        View source = LayoutInflater.from(context).inflate(R.layout.dialog_article_authority, null);
        setContentView(source, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, source);
        if (this.baseActivity != null) {
            this.shareView = baseActivity.getShareView();
        }
        // The bottom-sheet container gets its own background drawable here, replacing the default
        // one behind the inflated layout.
        View view = findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_authority_share_dialog));
        }
        initView();
        initListener();
    }

    private void initView() {
        // The blurring view draws a blurred copy of the header image, which showBlurringView later
        // fills with a screen capture.
        mBlurringView.setBlurredView(mSdvHeaderBg);
        GridLayoutManagerFix gridLayoutManager = new GridLayoutManagerFix(baseActivity, 5);
        rvOperates.setLayoutManager(gridLayoutManager);
        circleOperateAdapter = new CircleAuthorityAdapter(rvOperates);
        rvOperates.setAdapter(circleOperateAdapter);
        // Share items go in first so the custom items appended later always follow them; with five
        // columns they start the second row.
        deployConstantFunction();

        logicCenter = new CircleLogicCenter(baseActivity);
    }

    private void initListener() {
        // Child-view clicks inside a grid cell are turned into the function at that position and
        // handed to onOperate.
        circleOperateAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                CircleOperateFunction operate = circleOperateAdapter.getItem(position);
                if (operate != null) {
                    onOperate(operate, v);
                }
            }
        });

        // Every outcome of a share shows a toast and closes the progress dialog opened in
        // shareThreePartyPlatform, unless the activity is finishing.
        shareView.setShareListener(new CanShareListener() {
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
            public void onComplete(int arg0, OauthInfo arg1) {
                PhoneHelper.getInstance().show(R.string.share_success);
                if (baseActivity != null && !baseActivity.isFinishing() && shareView != null) {
                    baseActivity.cancelProgressDialog();
                }
            }

            @Override
            public void onNoInstall(int result, String message) {
                super.onNoInstall(result, message);
                PhoneHelper.getInstance().show(message);
                if (baseActivity != null && !baseActivity.isFinishing() && shareView != null) {
                    baseActivity.cancelProgressDialog();
                }
            }
        });
    }

    /**
     * Dispatches on operateType: 1001–1005 share, 2001 reports, 2002 deletes and 3001 starts the
     * highlight card flow. Items 2001, 2002 and 3001 exist only after deployCustomFunction ran
     * with a stored article, so these branches read articleBean, its topics and its stars
     * directly. Whatever branch runs, the sheet is dismissed at the end while any network callback
     * started here finishes on its own.
     */
    private void onOperate(CircleOperateFunction operate, View v) {
        switch (operate.operateType) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                shareThreePartyPlatform(operate.operateType, v);
                break;
            // Opens the report screen, tells the optional listener, then logs an analytics click
            // with the post id narrowed to int and each topic and community attached.
            case 2001://举报
                InformationReportActivity.startActivity(baseActivity);
                if (itemClickListener != null) {
                    itemClickListener.doReport(v);
                }
                UmengCircleClickBean bean = new UmengCircleClickBean("举报");
                bean.setElementPosition(v);
                bean.post_id = (int) articleBean.id;
                for (CircleTopicBean stringBean : articleBean.topics) {
                    bean.addTopic(stringBean);
                }
                for (CircleInfoBean stringBean : articleBean.stars) {
                    bean.addCommunity(stringBean);
                }
                UMengHelper.getInstance().onEventCircleClick(bean);
                break;
            case 2002://删除
                // A permitted non-author goes to a second dialog that asks for a reason; the
                // reason text defaults and then changes to the circle or topic wording by
                // fromType. The break skips the plain delete path and its analytics event, but the
                // dismiss after the switch still runs.
                if (isShowDelAndNotSelf && articleBean != null && articleBean.id != 0) {

                    int content = R.string.del_ctcle_reason_irrelevant_def;

                    if ("TYPE_CIRCLE".equals(fromType)) {
                        content = R.string.del_ctcle_reason_irrelevant_article;
                    } else if ("TYPE_TOPIC".equals(fromType)) {
                        content = R.string.del_ctcle_reason_irrelevant_topic;
                    }

                    AuthorityShareDelSecdLDialog dialog = new AuthorityShareDelSecdLDialog(baseActivity,
                            2, articleBean.id, content);
                    dialog.setFromTypeAndId(fromType, fromTypeID);
                    dialog.show();
                    break;
                }
                // For the author, a caller-supplied callback takes over the delete; without one a
                // confirm dialog is shown here.
                if (callback == null) {
                    showDeleteDialog();
                } else {
                    callback.delete(articleBean);
                }

                UmengCircleClickBean bean1 = new UmengCircleClickBean("删除");
                bean1.setElementPosition(v);
                bean1.post_id = (int) articleBean.id;
                for (CircleTopicBean stringBean : articleBean.topics) {
                    bean1.addTopic(stringBean);
                }
                for (CircleInfoBean stringBean : articleBean.stars) {
                    bean1.addCommunity(stringBean);
                }
                UMengHelper.getInstance().onEventCircleClick(bean1);
                break;
            case 3001://醒目标题，卡片
                UmengCircleClickBean braw = new UmengCircleClickBean("醒目");
                braw.setElementPosition(v);
                braw.post_id = (int) articleBean.id;
                for (CircleTopicBean stringBean : articleBean.topics) {
                    braw.addTopic(stringBean);
                }
                for (CircleInfoBean stringBean : articleBean.stars) {
                    braw.addCommunity(stringBean);
                }
                UMengHelper.getInstance().onEventCircleClick(braw);
                // Cleared before the request so a result from an earlier tap cannot skip the store
                // page this time.
                hasPower = false;
                baseActivity.showProgressDialog("");
                logicCenter.getUserNumByType(new CircleCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        baseActivity.cancelProgressDialog();
                        try {

                            // The result is cast to a list of counts; a wrong type throws inside
                            // the try, leaves hasPower false and so leads to the store page. Each
                            // entry whose main_type is 1005 and whose number is above zero opens
                            // the title dialog, preset with the post's title visibility and
                            // current color.
                            List<UserNumBean> numberBeans = (List<UserNumBean>) bean;
                            if (numberBeans != null && !numberBeans.isEmpty()) {
                                for (UserNumBean beanItem : numberBeans) {
                                    if (beanItem.main_type == 1005) {
                                        if (beanItem.number > 0) {
                                            hasPower = true;
                                            new MarkTitleDialog.Builder(baseActivity)
                                                    .setOnMarkUseListener(new MarkTitleDialog.OnMarkUseListener() {
                                                        @Override
                                                        public void onMarkUse(final MarkTitleBean markTitleBean, final String title) {
                                                            UsePropRequest usePropRequest = new UsePropRequest();
                                                            // An empty title from the dialog falls back to the
                                                            // post's existing title, and color "333333" is sent
                                                            // as an empty extra_info; any other color is sent as
                                                            // given. Example: color "ff0000" with title "" sends
                                                            // extra_title = articleBean.title and extra_info =
                                                            // "ff0000".
                                                            if (TextUtils.isEmpty(title)) {
                                                                usePropRequest.setExtra_title(articleBean.title);
                                                            } else {
                                                                usePropRequest.setExtra_title(title);
                                                            }
                                                            if (markTitleBean.color.equals("333333")) {
                                                                usePropRequest.setExtra_info("");
                                                            } else {
                                                                usePropRequest.setExtra_info(markTitleBean.color);
                                                            }
                                                            // One card of goods type 1005 is spent on this
                                                            // post's id, the same type value matched in the
                                                            // count list above.
                                                            usePropRequest.setNumber(1);
                                                            usePropRequest.setGoods_type(1005);
                                                            usePropRequest.setTarget_id(articleBean.id);
                                                            logicCenter.useProp(usePropRequest, new CircleCallBack() {
                                                                @Override
                                                                public void onSuccess(Object bean) {
                                                                    PhoneHelper.getInstance().show(R.string.mark_title_use_success);
                                                                    // Other screens learn of the change through these
                                                                    // events: the first carries the post id, the chosen
                                                                    // color and the title as typed, which can be empty;
                                                                    // the second asks for a user data refresh.
                                                                    Intent intent = new Intent("ACTION_USE_MARK_SUCCESS");
                                                                    intent.putExtra("target_id", articleBean.id);
                                                                    intent.putExtra("extra_info", markTitleBean.color);
                                                                    intent.putExtra("extra_title", title);
                                                                    EventBus.getDefault().post(intent);
                                                                    EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                                                                    //执行任务
                                                                    UserTaskNewHelper.getInstance().executeTask(baseActivity, 68);
                                                                }

                                                                @Override
                                                                public void onFailed(int code) {
                                                                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                                                                }
                                                            });
                                                        }
                                                    }).setHasTitle(articleBean.show_title == 1).setCurrentColor(articleBean.title_color).show();
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after both the success and the exception path, so a user without a
                        // card count above zero, or with an unreadable reply, is sent to the store
                        // for item 1005.
                        if (!hasPower) {
                            StoreActivity.startActivityDialog(baseActivity, 1005);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure only the progress dialog closes and a toast shows; neither
                        // the title dialog nor the store opens.
                        baseActivity.cancelProgressDialog();
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
                break;
            default:
                break;
        }
        if (isShowing()) {
            dismiss();
        }

    }


    /**
     * Must run before showBlurringView, which does nothing while no article is stored. When a user
     * is logged in, their Uid must parse to a nonzero int or the method returns before storing the
     * article, so the sheet will not show; for example Uid "123" sets curUserId to 123. With no
     * user at all the article is stored and getUserIspower falls to its no-permission branch.
     */
    public void setData(CircleArticleBean articleBean) {
        userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            if(userBean.community_data!=null){
                imageDomain = userBean.community_data.imagedomain;
                imageLimit = userBean.community_data.imagelimit;
            }

            int uId = 0;
            try {
                uId = Integer.valueOf(userBean.Uid);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            if (uId == 0) {
                return;
            }
            if (curUserId != uId) {
            }
            curUserId = uId;
        }

        if (articleBean == null || this.articleBean == null || articleBean.id >= this.articleBean.id) {
        } else {
        }

        // A null article clears the stored one and stops here, so no permission request is made.
        this.articleBean = articleBean;
        if (this.articleBean == null) {
            return;
        }

        //是否为作者；是作者的话显示权限操作，不是作者根据是否有权限返回删除信息
        getUserIspower(userBean, String.valueOf(this.articleBean.id));

    }


    /**
     * Cancel and a tap on the grid's own background both close the sheet; the four buttons map to
     * status actions 2 elite, 3 recommend, 4 notice and 1 top, matching setArticleStatus.
     */
    @OnClick({R.id.cancel, R.id.rv_article_operate, R.id.btn_plus_fine, R.id.btn_recommend, R.id.btn_notice, R.id.btn_set_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
            case R.id.rv_article_operate:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.btn_plus_fine:
                //加精/取消加精
                setArticleStatus(2);
                break;
            case R.id.btn_recommend:
                //推荐/取消推荐
                setArticleStatus(3);
                break;
            case R.id.btn_notice:
                //公告/取消公告
                setArticleStatus(4);
                break;
            case R.id.btn_set_up:
                //置顶/取消置顶
                setArticleStatus(1);
                break;
        }
    }


    /**
     * 分享三方平台
     */
    private void shareThreePartyPlatform(final int type, final View view) {
        // The progress dialog opened here is closed by the share listener or by the delayed task
        // in showGoShare.
        if (articleBean == null || shareView == null) {
            return;
        }
        baseActivity.showProgressDialog("");

        final ShareContent content = new ShareContent();

        // The post title is used only when the post shows its title and has one; otherwise a
        // formatted string built from the author's name is used.
        if (articleBean.show_title == 1 && !TextUtils.isEmpty(articleBean.title)) {
            content.title = articleBean.title;
        } else {
            content.title = baseActivity.getResources().getString(R.string.circle_share_txt2, articleBean.username);
        }

        String imageUrl = "";
        // With no images imageUrl stays empty, and the bitmap callback below decides the picture.
        if (CommunityUtils.isNotEmpty(articleBean.imageList)) {
            String urlTag = articleBean.imageList.get(0);
            // An image path that contains "jpg" is cut right after it. For example, "a/b.jpg?x=1" becomes
            // "a/b.jpg", which then gets imageDomain before it and imageLimit after it.
            int jpgIndex = urlTag.indexOf("jpg");
            if (jpgIndex >= 0) {
                urlTag = urlTag.substring(0, jpgIndex + 3);
            }
            imageUrl = imageDomain + urlTag + imageLimit;
        }

        // Body text is a formatted string holding the post's like count, formatted by Utils.
        final String shareText = baseActivity.getResources().getString(R.string.circle_share_txt1,
                Utils.getStringByLongNumber(articleBean.supportnum));

        content.imageUrl = imageUrl;


        // The share continues only inside this callback. A null bitmap switches to a bundled image
        // and the default share URL, so a share always has a picture.
        Utils.getImageBitmap(imageUrl, 0, 0, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap bitmap) {
                AppLogger.e("bitmap" + (bitmap == null));
                if (bitmap == null) {
                    content.mShareImageBitmap = BitmapFactory.decodeResource(baseActivity.getResources(),
                            R.mipmap.community_share);

                    content.imageUrl = Constants.SHARE_MKXQ_DEFURL;

                } else {
                    content.mShareImageBitmap = bitmap;
                }
                showGoShare(type, view, content, shareText);
            }
        });
    }

    /**
     * 平台分享
     */
    private void showGoShare(int type, final View view, ShareContent content, String shareText) {

        // The post's own share URL wins when present; otherwise the app's default web URL is
        // shared.
        String webUrl = Constants.WEB_M_APP;
        if (!TextUtils.isEmpty(articleBean.share_url)) {
            webUrl = articleBean.share_url;
        }

        content.URL = webUrl;

        shareView.setShareContent(content);
        // The analytics bean has no text until the switch below sets it by platform.
        final UmengCircleClickBean bean = new UmengCircleClickBean();
        bean.setElementPosition(view);
        if (articleBean != null) {
            bean.post_id = (int) articleBean.id;
            for (CircleTopicBean stringBean : articleBean.topics) {
                bean.addTopic(stringBean);
            }
            for (CircleInfoBean stringBean : articleBean.stars) {
                bean.addCommunity(stringBean);
            }
        }
        // Each type calls a different share method on the helper; only 1005 appends the link to
        // the body text, so it carries the URL inside the message as well as in content.URL.
        switch (type) {
            case 1001:
                content.content = shareText;
                shareView.qqShare();
                bean.element_text = "QQ分享";
                break;
            case 1002:
                content.content = shareText;
                shareView.qqZoneShare();
                bean.element_text = "QQ空间分享";
                break;
            case 1003:
                content.content = shareText;
                shareView.weiChatShare();
                bean.element_text = "微信分享";
                break;
            case 1004:
                content.content = shareText;
                shareView.weiChatTimeLineShare();
                bean.element_text = "朋友圈分享";
                break;
            case 1005:
                content.content = shareText + webUrl;
                shareView.sinaShare();
                bean.element_text = "微博分享";
                break;
        }
        UMengHelper.getInstance().onEventCircleClick(bean);

        // Also records the share with the type number in its label and the post's starid as the
        // id, for example "分享-1003".
        if (articleBean != null) {
            RecordUserBehavior.getInstance().
                    trackClickChangeData("分享-" + type,
                            "CircleArticle",
                            Integer.toString(articleBean.starid));
        }

        // Closes the progress dialog after one second in case no share listener callback arrives,
        // as long as the activity is still alive.
        rvOperates.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.cancelProgressDialog();
                }
            }
        }, 1000);

    }


    /**
     * 模糊图片
     */
    public void showBlurringView() {
        // This is the method that shows the sheet, through super.show at the end; with no article
        // stored it returns before showing anything.
        if (articleBean == null) {
            return;
        }
        if (baseActivity != null) {
            try {
                // The activity's root view is captured through its drawing cache; a recycled or
                // missing bitmap, or any error, falls back to plain white so the blur always has a
                // source.
                View wholeView = baseActivity.getRootView();
                wholeView.setDrawingCacheEnabled(true);
                Bitmap bitmap = wholeView.getDrawingCache();
                if (bitmap != null && bitmap.isRecycled()) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    mSdvHeaderBg.setImageBitmap(bitmap);
                } else {
                    mSdvHeaderBg.setImageResource(R.color.colorWhite);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                mSdvHeaderBg.setImageResource(R.color.colorWhite);
            }
            // Redraw so the blur picks up the new header image.
            mBlurringView.invalidate();
        } else {
            mSdvHeaderBg.setImageResource(R.color.colorWhite);
            mBlurringView.invalidate();
        }

        super.show();
    }


    /**
     * When set, the author's delete is passed to this callback instead of showing the confirm
     * dialog.
     */
    public void setShareCallback(CircleShareDialog.ShareCallback callback) {
        this.callback = callback;
    }

    public interface ItemClickListener {
        void doReport(View view);
    }

    public interface ShareCallback {
        /**
         * 删除
         */
        void delete(CircleArticleBean articleBean);
    }


    /**
     * The dialog cannot be cancelled from outside, so only its buttons close it; cancel does
     * nothing, and confirm calls deleteArticle.
     */
    private void showDeleteDialog() {
        int textColor1 = baseActivity.getResources().getColor(R.color.themeBlack6);
        new CustomDialog.Builder(baseActivity)
                .setMessage(R.string.community_article_delete)
                .setMessageTextColor(textColor1)
                .setNegativeButton(R.string.community_article_cancel, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checks) {
                    }
                }).setPositiveButton(R.string.community_article_confirm, true,
                new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checks) {
                        AuthorityShareDialog.this.deleteArticle();
                    }
                }).setCancelable(false)
                .show();
    }

    private void showAuthorityDeleteDialog() {
        int textColor1 = baseActivity.getResources().getColor(R.color.themeBlack6);
        new CustomDialog.Builder(baseActivity)
                .setMessage(R.string.community_article_delete)
                .setMessageTextColor(textColor1)
                .setNegativeButton(R.string.community_article_cancel, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checks) {
                    }
                }).setPositiveButton(R.string.community_article_confirm, true,
                new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checks) {
                        AuthorityShareDialog.this.deleteArticle();
                    }
                }).setCancelable(false)
                .show();
    }


    /**
     * Sends the delete with the post id and its list of star ids; the callback is null, so the
     * result is not handled here.
     */
    private void deleteArticle() {
        CircleLogicCenter logicCenter = new CircleLogicCenter(baseActivity);
        DeleteArticleRequest request = new DeleteArticleRequest();
        request.setArticleId(articleBean.id);
        request.setStarIds(articleBean.starid_list);
        logicCenter.deleteArticle(request, null);
    }


    /**
     * 固定功能：分享
     */
    private void deployConstantFunction() {
        // Clearing first keeps the list at exactly five items if this is called again; the order
        // here is the order on screen.
        constantFunctions.clear();
        CircleOperateFunction circleOperateFunction1 = new CircleOperateFunction();
        circleOperateFunction1.operateType = 1001;
        circleOperateFunction1.operateName = R.string.share_qq;
        circleOperateFunction1.operateImageResId = R.mipmap.icon_read_qq1;
        constantFunctions.add(circleOperateFunction1);

        CircleOperateFunction circleOperateFunction2 = new CircleOperateFunction();
        circleOperateFunction2.operateType = 1002;
        circleOperateFunction2.operateName = R.string.share_qzone;
        circleOperateFunction2.operateImageResId = R.mipmap.icon_read_qqkj5;
        constantFunctions.add(circleOperateFunction2);

        CircleOperateFunction circleOperateFunction3 = new CircleOperateFunction();
        circleOperateFunction3.operateType = 1003;
        circleOperateFunction3.operateName = R.string.share_weixin;
        circleOperateFunction3.operateImageResId = R.mipmap.icon_read_wx2;
        constantFunctions.add(circleOperateFunction3);

        CircleOperateFunction circleOperateFunction4 = new CircleOperateFunction();
        circleOperateFunction4.operateType = 1004;
        circleOperateFunction4.operateName = R.string.share_weixin_circle;
        circleOperateFunction4.operateImageResId = R.mipmap.icon_read_pyq3;
        constantFunctions.add(circleOperateFunction4);

        CircleOperateFunction circleOperateFunction5 = new CircleOperateFunction();
        circleOperateFunction5.operateType = 1005;
        circleOperateFunction5.operateName = R.string.share_sina;
        circleOperateFunction5.operateImageResId = R.mipmap.icon_read_wb4;
        constantFunctions.add(circleOperateFunction5);

        circleOperateAdapter.setList(constantFunctions);
    }


    /**
     * 自定义功能，必显示：醒目标题、举报或删除
     */
    private void deployCustomFunction(boolean isAuth) {

        // Reset on every call so the flag reflects only the latest permission reply.
        isShowDelAndNotSelf = false;

        if (CommunityUtils.isNotEmpty(customFunctions)) {
            circleOperateAdapter.removeList(customFunctions);
            customFunctions.clear();
        }
        if (articleBean == null) {
            return;
        }
        // The author gets highlight and delete. Anyone else gets report, plus delete when isAuth
        // is true; for example a non-author with del = 1 ends with seven items: five share,
        // report, delete.
        if (articleBean.useridentifier == curUserId) {
            //作者才有的权限操作
            CircleOperateFunction circleOperateFunction = new CircleOperateFunction();
            circleOperateFunction.operateType = 3001;
            circleOperateFunction.operateImageResId = R.mipmap.icon_read_xmu18;
            circleOperateFunction.operateName = R.string.opr_article_highlight;
            customFunctions.add(circleOperateFunction);

            CircleOperateFunction circleOperateFunction1 = new CircleOperateFunction();
            circleOperateFunction1.operateType = 2002;
            circleOperateFunction1.operateImageResId = R.mipmap.icon_read_laji14;
            circleOperateFunction1.operateName = R.string.opr_delete;
            customFunctions.add(circleOperateFunction1);

        } else {

            CircleOperateFunction circleOperateFunction = new CircleOperateFunction();
            circleOperateFunction.operateType = 2001;
            circleOperateFunction.operateImageResId = R.mipmap.icon_read_jbb12;
            circleOperateFunction.operateName = R.string.report_title;
            customFunctions.add(circleOperateFunction);

            if (isAuth) {
                isShowDelAndNotSelf = true;

                CircleOperateFunction circleOperateFunction1 = new CircleOperateFunction();
                circleOperateFunction1.operateType = 2002;
                circleOperateFunction1.operateImageResId = R.mipmap.icon_read_laji14;
                circleOperateFunction1.operateName = R.string.opr_delete;
                customFunctions.add(circleOperateFunction1);
            }
        }
        // Appended after the share items, never replacing them.
        circleOperateAdapter.addMoreList(customFunctions);
    }


    public void setOnItemClickListener(CircleShareDialog.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * relation_type is "2" for a circle, "3" for a topic, and null for any other fromType. Without
     * a user or community data no request is made and the viewer gets the no-permission layout.
     * Every path ends in deployCustomFunction, so the custom items appear once the reply or
     * failure is handled.
     */
    private void getUserIspower(UserBean userBean, String id) {
        String relation_type = null;

        if ("TYPE_CIRCLE".equals(fromType)) {
            relation_type = "2";
        } else if ("TYPE_TOPIC".equals(fromType)) {
            relation_type = "3";
        }


        if (userBean != null && userBean.community_data != null) {
            CanOkHttp.getInstance()
                    .url(Utils.getInterfaceApi("getuserispower"))
                    .setCacheType(0)
                    .setTag(baseActivity)
                    .add("relation_id", fromTypeID + "")
                    .add("relation_type", relation_type)
                    .add("target_type", "2")
                    .add("target_id", id)
                    .add("openid", userBean.openid)
                    .add("type", userBean.type)
                    .addHeader("authorization", userBean.community_data.authcode)
                    .add("productlinename", Constants.PRODUCT_NAME)
                    .get()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object response) {
                            super.onResponse(response);
                            // Replies arriving after the activity finishes are dropped before
                            // touching any view.
                            if (baseActivity == null || baseActivity.isFinishing()) {
                                return;
                            }
                            ResultBean bean = Utils.getResultBean(response);
                            // Stays false unless a successful reply carries a satellite whose del
                            // is 1; a bad status or parse failure gives the no-delete layout.
                            boolean canDelete = false;//是否能删除该帖子

                            if (null != bean) {
                                if (bean.status == 0) {
                                    try {
                                        userPowerBean = JSON.parseObject(bean.data, UserPowerBean.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (userPowerBean != null && userPowerBean.satellite != null) {
                                        llBottomLine.setVisibility(View.VISIBLE);
                                        llBottom.setVisibility(View.VISIBLE);

                                        // These four flags say which actions the viewer may take;
                                        // each shown button hides its spacer and each hidden
                                        // button shows it.
                                        boolean iselite = userPowerBean.satellite.elite == 1;
                                        boolean isHot = userPowerBean.satellite.hot == 1;
                                        boolean isNotice = userPowerBean.satellite.notice == 1;
                                        boolean isTop = userPowerBean.satellite.top == 1;

                                        btnPlusFine.setVisibility(iselite ? View.VISIBLE : View.GONE);
                                        btnRecommend.setVisibility(isHot ? View.VISIBLE : View.GONE);
                                        btnNotice.setVisibility(isNotice ? View.VISIBLE : View.GONE);
                                        btnSetUp.setVisibility(isTop ? View.VISIBLE : View.GONE);

                                        btnPlusFineSpace.setVisibility(iselite ? View.GONE : View.VISIBLE);
                                        btnRecommendSpace.setVisibility(isHot ? View.GONE : View.VISIBLE);
                                        btnNoticeSpace.setVisibility(isNotice ? View.GONE : View.VISIBLE);
                                        btnSetUpSpace.setVisibility(isTop ? View.GONE : View.VISIBLE);

                                        // The whole button row and its divider are hidden when
                                        // none of the four actions is allowed.
                                        if (!iselite && !isHot && !isNotice && !isTop) {
                                            llBottomLine.setVisibility(View.GONE);
                                            llBottom.setVisibility(View.GONE);
                                        } else {
                                            llBottomLine.setVisibility(View.VISIBLE);
                                            llBottom.setVisibility(View.VISIBLE);
                                        }
                                        // The is-flags give the post's current state, so a set
                                        // post shows the cancel label; for example istop = 1
                                        // labels the top button as cancel top.
                                        tvPlusFine.setText(userPowerBean.satellite.iselite == 1 ? R.string.article_authority_plus_fine_cancel : R.string.article_authority_plus_fine);
                                        tvRecommend.setText(userPowerBean.satellite.ishot == 1 ? R.string.article_authority_recommend_cancel : R.string.article_authority_recommend);
                                        tvNotice.setText(userPowerBean.satellite.isnotice == 1 ? R.string.article_authority_notice_cancel : R.string.article_authority_notice);
                                        tvSetUp.setText(userPowerBean.satellite.istop == 1 ? R.string.article_authority_setup_cancel : R.string.article_authority_setup);
                                        canDelete = userPowerBean.satellite.del == 1;
                                    } else {
                                        llBottomLine.setVisibility(View.GONE);
                                        llBottom.setVisibility(View.GONE);
                                    }
                                }
                            }
                            deployCustomFunction(canDelete);
                        }

                        @Override
                        public void onFailure(int errType, int errCode, String message) {
                            super.onFailure(errType, errCode, message);
                            if (baseActivity == null || baseActivity.isFinishing()) {
                                return;
                            }
                            // A failed request hides the row, shows a toast and still adds the
                            // custom items without delete.
                            llBottomLine.setVisibility(View.GONE);
                            llBottom.setVisibility(View.GONE);
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                            deployCustomFunction(false);
                        }
                    });
        } else {
            llBottomLine.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            deployCustomFunction(false);
        }
    }

    /**
     * 设置帖子状态
     * 置顶：1=置顶；0=取消置顶
     * 精选：1=精选；0=取消精选
     * 热门：1=热门；0=取消热门
     * 公告：1=公告；0=取消公告
     *
     * @param action (1=置顶；2=精选；3=热门；4=公告;)
     */
    private void setArticleStatus(final int action) {
        // Sends the action together with star_id for a circle or topic_id for a topic; for any
        // other fromType neither is sent. Nothing is sent without a user, community data, an
        // article and a live activity.
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }

        String topicId = null;
        String starId = null;

        if ("TYPE_CIRCLE".equals(fromType)) {
            starId = fromTypeID + "";
        } else if ("TYPE_TOPIC".equals(fromType)) {
            topicId = fromTypeID + "";
        }


        if (userBean == null || userBean.community_data == null || articleBean == null || baseActivity == null || baseActivity.isFinishing()) {
            return;
        }
        baseActivity.showProgressDialog("");
        CanOkHttp canOkHttp = CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("setsatellitestatus"))
                .setCacheType(0)
                .setTag(baseActivity)
                .addHeader("authorization", userBean.community_data.authcode)
                .add("satellite_id", articleBean.id + "")
                .add("action", action + "");

        if (!TextUtils.isEmpty(starId)) {
            canOkHttp.add("star_id", starId);
        }

        if (!TextUtils.isEmpty(topicId)) {
            canOkHttp.add("topic_id", topicId);
        }


        canOkHttp.post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (baseActivity == null || baseActivity.isFinishing()) {
                            return;
                        }
                        baseActivity.cancelProgressDialog();
                        ResultBean bean = Utils.getResultBean(response);

                        // On success each branch flips the cached flag and the article's field
                        // from their previous value and updates the label, so a second tap sends
                        // the opposite change. This runs only when a permission reply was cached;
                        // the sheet still closes and the event is still posted without one.
                        if (bean != null && bean.status == 0) {
                            if (userPowerBean != null && userPowerBean.satellite != null) {
                                articleBean.action = action;
                                switch (action) {
                                    case 1://置顶
                                        if (userPowerBean.satellite.istop == 1) {
                                            PhoneHelper.getInstance().show("已取消置顶");
                                            userPowerBean.satellite.istop = 0;
                                            articleBean.istop = 0;
                                            tvSetUp.setText(R.string.article_authority_setup);
                                        } else {
                                            PhoneHelper.getInstance().show("置顶成功٩(๑>◡<๑)۶");
                                            userPowerBean.satellite.istop = 1;
                                            articleBean.istop = 1;
                                            tvSetUp.setText(R.string.article_authority_setup_cancel);
                                        }
                                        break;
                                    case 2://加精
                                        if (userPowerBean.satellite.iselite == 1) {
                                            PhoneHelper.getInstance().show("已取消加精~");
                                            userPowerBean.satellite.iselite = 0;
                                            articleBean.iselite = 0;
                                            tvPlusFine.setText(R.string.article_authority_plus_fine);
                                        } else {
                                            PhoneHelper.getInstance().show("加精成功~");
                                            userPowerBean.satellite.iselite = 1;
                                            articleBean.iselite = 1;
                                            tvPlusFine.setText(R.string.article_authority_plus_fine_cancel);
                                        }
                                        break;
                                    case 3://推荐
                                        if (userPowerBean.satellite.ishot == 1) {
                                            userPowerBean.satellite.ishot = 0;
                                            articleBean.ishot = 0;
                                            PhoneHelper.getInstance().show("已取消推荐");
                                            tvRecommend.setText(R.string.article_authority_recommend);
                                        } else {
                                            userPowerBean.satellite.ishot = 1;
                                            articleBean.ishot = 1;
                                            PhoneHelper.getInstance().show("推荐成功~");
                                            tvRecommend.setText(R.string.article_authority_recommend_cancel);
                                        }
                                        break;
                                    case 4://公告
                                        if (userPowerBean.satellite.isnotice == 1) {
                                            PhoneHelper.getInstance().show("已取消公告~");
                                            userPowerBean.satellite.isnotice = 0;
                                            articleBean.noticetype = 0;
                                            tvNotice.setText(R.string.article_authority_notice);
                                        } else {
                                            PhoneHelper.getInstance().show("已设置为公告~");
                                            userPowerBean.satellite.isnotice = 1;
                                            articleBean.noticetype = 1;
                                            tvNotice.setText(R.string.article_authority_notice_cancel);
                                        }
                                        break;
                                }
                            }
                            // The updated article is posted so other screens can refresh it; the
                            // article's action field holds the last action sent.
                            dismiss();
                            Intent intent = new Intent("ACTION_SET_ARTICLE_STATUS");
                            intent.putExtra("intent_bean", articleBean);
                            EventBus.getDefault().post(intent);
                        } else {
                            // A non-success status leaves the sheet open and the flags unchanged.
                            PhoneHelper.getInstance().show("设置失败，请稍后在试～");
                        }

                    }

                    @Override
                    public void onFailure(int errType, int errCode, String message) {
                        super.onFailure(errType, errCode, message);
                        if (baseActivity == null || baseActivity.isFinishing()) {
                            return;
                        }
                        // Network failure closes the progress dialog and shows a toast, leaving
                        // every flag as it was.
                        baseActivity.cancelProgressDialog();
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }


}
