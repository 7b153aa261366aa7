/*
 * Shows a user's profile page, either the signed-in user's own page or another user's, with header
 * stats, tags, worn badges, related comics and a pager of content tabs. initView works out which
 * user to show from the intent extras and sets mIsSelf by comparing that id with the signed-in
 * Uid. It then starts the loads: tab configuration, the four profile requests and the blacklist
 * state. Almost every later branch reads mIsSelf, mUserBean, currentUserID and the follow and
 * blacklist flags those loads set, and the same loads run again on pull-to-refresh and on EventBus
 * intents such as a login. Follow, blacklist and private-chat actions post to the server and patch
 * the header from the responses, and the own-page cover is replaced through a permission check, an
 * image picker with crop, optional compression and an upload.
 */
package com.raldazo.icartoon.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.listener.AppBarStateChangeListener;
import com.raldazo.icartoon.model.BadgeBean;
import com.raldazo.icartoon.model.BadgeGroupBean;
import com.raldazo.icartoon.model.CompBadgeBean;
import com.raldazo.icartoon.model.HomePageConfigBean;
import com.raldazo.icartoon.model.OtherHeadInfoBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RelatedComicBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserBlackStateBean;
import com.raldazo.icartoon.model.UserTagBean;
import com.raldazo.icartoon.service.oss.OSSHelper;
import com.raldazo.icartoon.ui.adapter.UserHomeTagcloudAdapter;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.ui.circle.CircleMeFollowActivity;
import com.raldazo.icartoon.ui.circle.CircleUserFollowActivity;
import com.raldazo.icartoon.ui.community.CommunityArticleEditActivity;
import com.raldazo.icartoon.ui.community.CommunityShareImageActivity;
import com.raldazo.icartoon.ui.community.logic.CommunityCallBack;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.GetCircleCountRequest;
import com.raldazo.icartoon.ui.detail.AuthorRelativeComicsActivity;
import com.raldazo.icartoon.ui.im.ImNativeMsgHelper;
import com.raldazo.icartoon.ui.im.MyContactsActivity;
import com.raldazo.icartoon.ui.im.OtherContactsActivity;
import com.raldazo.icartoon.ui.im.PrivateChatActivity;
import com.raldazo.icartoon.ui.task.UserGradeUpActivity;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.MarkTitleGuideDialog;
import com.raldazo.icartoon.view.imagepicker.ImageGridActivity;
import com.raldazo.icartoon.view.imagepicker.ImagePicker;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates UserHomeUpActivityPermissionsDispatcher from these annotations.
 * onViewClicked goes through it to reach chooseImage, and onRequestPermissionsResult forwards the
 * grant results back to it. Implementing OnRefreshListener lets the pull-to-refresh layout call
 * onRefresh.
 */
@RuntimePermissions
public class UserHomeUpActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    CoordinatorLayout canContentView;
    @BindView(R.id.fr_top_content)
    FrameLayout frTopContent;
    @BindView(R.id.ll_book)
    LinearLayout llBook;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.iv_user_badge4)
    SimpleDraweeView ivUserBadge4;
    @BindView(R.id.iv_user_badge3)
    SimpleDraweeView ivUserBadge3;
    @BindView(R.id.iv_user_badge2)
    SimpleDraweeView ivUserBadge2;
    @BindView(R.id.iv_user_badge1)
    SimpleDraweeView ivUserBadge1;
    /**
     * Shown when the viewed user is already followed. flFollowBtn is the opposite state, and the
     * two are switched together only on another user's page.
     */
    @BindView(R.id.fl_followed_btn)
    FrameLayout flFollowEdBtn;
    @BindView(R.id.iv_follow_btn)
    ImageView ivFollowBtn;
    @BindView(R.id.fl_follow_btn)
    LinearLayout flFollowBtn;
    @BindView(R.id.iv_comic_cover4)
    SimpleDraweeView ivComicCover4;
    @BindView(R.id.iv_comment_icon)
    ImageView ivCommentIcon;
    @BindView(R.id.iv_dynamic_icon)
    ImageView ivDynamicIcon;
    @BindView(R.id.iv_comic_cover3)
    SimpleDraweeView ivComicCover3;
    @BindView(R.id.iv_comic_cover2)
    SimpleDraweeView ivComicCover2;
    @BindView(R.id.iv_comic_cover1)
    SimpleDraweeView ivComicCover1;
    @BindView(R.id.iv_vip_flag)
    ImageView ivVipFlag;
    @BindView(R.id.iv_user_gender)
    ImageView ivUserGender;
    @BindView(R.id.iv_tag_edit)
    ImageView ivTagEdit;
    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(com.raldazo.icartoon.R.id.iv_header_user_avatar)
    SimpleDraweeView ivHeaderUserAvatar;
    @BindView(R.id.iv_like_card_icon)
    ImageView ivLikeCardIcon;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.iv_avatar_bg)
    SimpleDraweeView ivAvatarBg;
    @BindView(R.id.iv_card_icon)
    ImageView ivCardIcon;
    @BindView(R.id.item4)
    LinearLayout item4;
    @BindView(R.id.item2)
    LinearLayout item2;
    @BindView(R.id.item3)
    LinearLayout item3;
    @BindView(com.raldazo.icartoon.R.id.item1)
    LinearLayout item1;
    @BindView(com.raldazo.icartoon.R.id.fl_user_badge1)
    FrameLayout flUserBadge1;
    @BindView(com.raldazo.icartoon.R.id.fl_user_badge2)
    FrameLayout flUserBadge2;
    @BindView(com.raldazo.icartoon.R.id.fl_user_badge3)
    FrameLayout flUserBadge3;
    @BindView(com.raldazo.icartoon.R.id.fl_user_badge4)
    FrameLayout flUserBadge4;
    @BindView(R.id.ll_works_title)
    FrameLayout llWorksTitle;
    /**
     * Chat entry, hidden on the own page. When the page was opened from IM, tapping it closes the
     * page with RESULT_OK instead of opening a chat.
     */
    @BindView(com.raldazo.icartoon.R.id.iv_go_chat)
    View ivChatBtn;
    @BindView(R.id.ll_works_space)
    View llWorksSpace;
    @BindView(R.id.badges_cloud_empty)
    TextView badgesCloudEmpty;
    @BindView(R.id.recycler_view_tag_cloud)
    RecyclerViewEmpty recyclerViewTagCloud;
    @BindView(R.id.tag_cloud_empty)
    TextView tagCloudEmpty;
    @BindView(R.id.tv_follow_btn)
    TextView tvFollowBtn;
    @BindView(R.id.tv_more_works)
    TextView tvMoreWorks;
    @BindView(R.id.tv_comic_name4)
    TextView tvComicName4;
    @BindView(R.id.tv_comic_name3)
    TextView tvComicName3;
    @BindView(R.id.tv_comic_name2)
    TextView tvComicName2;
    @BindView(R.id.tv_comic_name1)
    TextView tvComicName1;
    @BindView(R.id.tv_header_user_name)
    TextView tvHeaderUserName;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.tv_star_number)
    TextView tvStarNumber;
    @BindView(com.raldazo.icartoon.R.id.can_scroll_view)
    ViewPagerFixed viewPager;
    @BindView(R.id.tab_pager_view)
    TabPagerView tabPagerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_works)
    LinearLayout llWorks;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.rl_tags)
    RelativeLayout rlTags;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.author_tag)
    SimpleDraweeView authorTag;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    /**
     * Floating menu with picture and article entries. It is made visible only on the own page, and
     * initVpPager hands it to every tab fragment through setMenu.
     */
    @BindView(R.id.menu)
    CircleMenuView menu;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    /**
     * Expanded-header content. The app-bar listeners hide it when the bar is collapsed and show
     * the compact llHeader instead.
     */
    @BindView(R.id.rl_header_content)
    RelativeLayout rlHeaderContent;


    /**
     * Request code for the cover image picker. onActivityResult acts on this code and no other.
     */
    private final int FROM_IMAGE_GRID_COVER = 102;

    /**
     * Tab fragments built by initVpPager. The comment and like-card fragments are null in the
     * two-tab layout, so onRefresh checks each one for null.
     */
    UserHomeCommentFragment userHomeCommentFragment;
    UserHomeCardFragment userHomeCardFragment;
    UserHomeDynamicFragment userHomeDynamicFragment;
    UserHomeLikeCardFragment userHomeLikeCardFragment;
    /**
     * Signed-in user, or null when logged out. Several handlers reload it from App before use
     * because a login can happen while this page is open.
     */
    private UserBean mUserBean;
    /**
     * Id of the profile being shown, taken from intent_id or, without that extra, from the
     * signed-in Uid. It stays null if neither exists.
     */
    private String currentUserID;
    /**
     * From intent_type. It is read only by showMarkTitle, which compares it with 1005.
     */
    private int mainType;
    /**
     * From intent_goto, which only the three-argument startActivity sets. showMarkTitle does
     * nothing while this is false.
     */
    private boolean isFromProp;
    /**
     * Compared with "im" in the chat-button branch of onViewClicked.
     */
    private String fromPage;//来源，只为im用
    /**
     * isDeFriend mirrors the server blacklist state from getIsDeFriend, addDeFriend and
     * delDeFriend, and picks the bottom-sheet label. mIsFollowed is set from the profile status
     * and toggled by responseFollow. mIsSelf is set in initView and again on ACTION_LOGIN.
     */
    private boolean isDeFriend, mIsFollowed, mIsSelf;
    /**
     * Current bottom sheet; closeBottomSheet dismisses it and clears this reference.
     */
    private BaseBottomSheetDialog bottomSheet;

    /**
     * Opens the signed-in user's own page without intent_id, so initView falls back to the
     * signed-in Uid. It does nothing when nobody is signed in or the account type is "device".
     */
    public static void startMyHomeActivity(Context context) {
        UserBean mUserbean = App.getInstance().getUserBean();
        if (mUserbean == null || "device".equalsIgnoreCase(mUserbean.type)) {
            return;
        }

        Utils.startActivity(null, context, new Intent(context, UserHomeUpActivity.class));
    }

    /**
     * Opens another user's page. Integer.valueOf parses the id, so a non-numeric id throws
     * NumberFormatException to the caller. An id such as "0" or "-3" parses but is not started,
     * while "42" opens page 42.
     */
    public static void startActivity(Context context, String UserID) {
        if (TextUtils.isEmpty(UserID)) return;

        Intent intent = new Intent(context, UserHomeUpActivity.class);
        intent.putExtra("intent_id", UserID);
        if (Integer.valueOf(UserID) > 0) Utils.startActivity(null, context, intent);
    }

    /**
     * Works like startActivity but marks the launch with intent_other "im" and starts it for a
     * result. Tapping chat on this page then returns RESULT_OK to the caller and closes, instead
     * of opening a new chat.
     */
    public static void startActivityFromIm(Context context, String UserID, int requestCode) {
        if (TextUtils.isEmpty(UserID)) return;
        Intent intent = new Intent(context, UserHomeUpActivity.class);
        intent.putExtra("intent_id", UserID);
        intent.putExtra("intent_other", "im");
        if (Integer.valueOf(UserID) > 0) Utils.startActivityForResult(null, context, intent, requestCode);
    }

    /**
     * Also sets intent_type and intent_goto true, the two conditions showMarkTitle checks. It uses
     * the same positive-number rule as the two-argument overload.
     */
    public static void startActivity(Context context, String UserId, int type) {
        Intent intent = new Intent(context, UserHomeUpActivity.class);
        intent.putExtra("intent_id", UserId);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_goto", true);
        if (Integer.valueOf(UserId) > 0) Utils.startActivity(null, context, intent);
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    /**
     * Opts in to EventBus registration, which onCanBus needs in order to receive posted intents.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Null until initVpPager runs. getCurrentFragment and getClassName fall back to the base
     * behaviour while it is null.
     */
    private VPAdapter vpAdapter;

    /**
     * Builds the page and starts every load, and the order of steps matters. Views are bound
     * first, currentUserID is taken from the intent, and mIsSelf is decided from it. Only then do
     * updateAvatar, updateCover, getHomePageConfig and requestData run, because each of them
     * branches on mIsSelf. mkStarsLogicCenter must also exist before getHomePageConfig and
     * requestData, since getOwnStarsCount and the tab fragments use it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_user_home_up);

        ButterKnife.bind(this);
        // Null for a logged-out viewer. The other-page layout is then chosen below, because the
        // Uid comparison needs a user.
        mUserBean = App.getInstance().getUserBean();
        toolBar.setTextCenter("个人主页");
        toolBar.setCanHideTitle(true);

        refresh.setOnRefreshListener(this);

        Intent intent = getIntent();
        // An explicit intent_id wins. Without one the page shows the signed-in user, and with
        // neither, currentUserID stays null.
        if (intent.hasExtra("intent_id")) {
            currentUserID = intent.getStringExtra("intent_id");
        } else if (mUserBean != null) {
            currentUserID = mUserBean.Uid;
        }

        if (intent.hasExtra("intent_type")) {
            mainType = intent.getIntExtra("intent_type", 0);
        }

        if (intent.hasExtra("intent_goto")) {
            isFromProp = intent.getBooleanExtra("intent_goto", false);
        }

        // Null for every launch except startActivityFromIm.
        fromPage = intent.getStringExtra("intent_other");

        // The "more" button opens the blacklist bottom sheet and is shown only on another user's
        // page.
        toolBar.iv_right.setImageResource(com.raldazo.icartoon.R.mipmap.icon_more_b);
        toolBar.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet();
            }
        });

        // Follow toggle in the toolbar. A logged-out viewer is sent to the login screen instead.
        toolBar.iv_right3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserBean == null)
                    mUserBean = App.getInstance().getUserBean();

                if (mUserBean == null) {
                    LoginAccountActivity.startActivity(context, "");
                    return;
                }

                // Unfollowing goes through a confirmation dialog, while following is posted at
                // once.
                if (mIsFollowed)
                    cancelFollow();
                else
                    followAndCancel("add", currentUserID);
            }
        });

        toolBar.iv_right2.setImageResource(com.raldazo.icartoon.R.mipmap.icon_zhuye_bianjiziliao_white);
        // Edit-profile button for the own page. Its request code 101 is not handled by this
        // class's onActivityResult, which acts only on FROM_IMAGE_GRID_COVER.
        toolBar.iv_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserBean == null)
                    mUserBean = App.getInstance().getUserBean();

                if (mUserBean == null)
                    return;

                if (mIsSelf)
                    UMengHelper.getInstance().onEventMyPageClick("编辑资料",null,null,v);

                Intent intent = new Intent(context, UserAccountUpActivity.class);
                intent.putExtra("intent_bean",mUserBean);
                Utils.startActivityForResult(v, context, intent,101);
            }
        });

        // The page counts as the user's own when the signed-in Uid equals the shown id. Otherwise,
        // including for logged-out viewers, the other-page set of buttons is used.
        if (mUserBean != null && mUserBean.Uid.equals(currentUserID)) {
            toolBar.iv_right3.setVisibility(View.GONE);
            ivChatBtn.setVisibility(View.GONE);
            toolBar.iv_right2.setVisibility(View.VISIBLE);
            mIsSelf = true;
            ivTagEdit.setVisibility(View.VISIBLE);
            toolBar.iv_right.setVisibility(View.GONE);
        } else {
            toolBar.iv_right3.setVisibility(View.VISIBLE);
            ivChatBtn.setVisibility(View.VISIBLE);
            toolBar.iv_right2.setVisibility(View.GONE);
            mIsSelf = false;
            // INVISIBLE hides the tag-edit icon but keeps its layout space, unlike the GONE used
            // for the toolbar buttons.
            ivTagEdit.setVisibility(View.INVISIBLE);
            toolBar.iv_right.setVisibility(View.VISIBLE);
        }

        //修改顶部状态栏
        initStatusBar();

        // Tags scroll in a single horizontal row.
        LinearLayoutManagerFix linearLayoutManagerFix = new LinearLayoutManagerFix(context);
        linearLayoutManagerFix.setOrientation(LinearLayoutManagerFix.HORIZONTAL);
        recyclerViewTagCloud.setLayoutManager(linearLayoutManagerFix);
        tagcloudAdapter = new UserHomeTagcloudAdapter(recyclerViewTagCloud);
        recyclerViewTagCloud.setAdapter(tagcloudAdapter);
        // The floating create menu exists only on the own page. Its plain onClick callback is
        // empty, and only the picture and article entries start anything.
        if (mIsSelf) {
            menu.setVisibility(View.VISIBLE);
            menu.setMenuCallBack(new CircleMenuView.MenuCallBack() {
                @Override
                public void onClick(View v) {
                }

                @Override
                public void onPictureEdit(View v) {
                    CommunityShareImageActivity.startActivity(context);
                }

                @Override
                public void onArticleEdit(View v) {
                    CommunityArticleEditActivity.startActivity(context);
                }
            });
        }
        // Images are set first, then the tab-layout request, the four profile requests and the
        // blacklist query are started. Their network responses can arrive in any order.
        updateAvatar();
        updateCover();
        // Shared with getOwnStarsCount and passed into the card and dynamic fragments by
        // initVpPager.
        mkStarsLogicCenter = new CommunityLogicCenter(context);
        getHomePageConfig();
        requestData();
        getIsDeFriend(currentUserID);
    }

    /**
     * Adjusts the top bars for the status bar, then installs an app-bar listener that swaps
     * between the expanded header content and the compact llHeader bar. The listener also rewrites
     * the visibility of the follow and more buttons on each state change. After setup, their
     * visibility therefore depends on scroll state, not only on what initView set.
     */
    private void initStatusBar() {
        int statusBarHeight = getStatusBarHeight();
        int mainTopHeight = PhoneHelper.getInstance().dp2Px(44);
        int mainToolBarHeight = PhoneHelper.getInstance().dp2Px(64);

        // When Utils.isMaxLOLLIPOP() is true, each bar gets a top padding equal to the status-bar
        // height, and its height grows by the same amount so the content area keeps its size. For
        // example, with a 72px status bar and dp2Px(44) returning 132, llHeader and toolBar become
        // 204px tall, 72px of which is padding.
        if (Utils.isMaxLOLLIPOP()) {
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            params.height = mainToolBarHeight + statusBarHeight;
            toolbar.setLayoutParams(params);

            llHeader.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup.LayoutParams paramsHead = llHeader.getLayoutParams();
            // The leading + is unary and has no effect; the height is 44dp plus the status bar.
            paramsHead.height = +mainTopHeight + statusBarHeight;
            llHeader.setLayoutParams(paramsHead);
            ViewGroup.LayoutParams paramsToolBar = toolBar.getLayoutParams();
            toolBar.setPadding(0, statusBarHeight, 0, 0);
            paramsToolBar.height = mainTopHeight + statusBarHeight;
            toolBar.setLayoutParams(paramsToolBar);

            // The cast requires rlHeaderContent's parent to be a FrameLayout. Its top margin moves
            // it below the status bar.
            FrameLayout.LayoutParams headerContentPramas = (FrameLayout.LayoutParams)rlHeaderContent.getLayoutParams();
            headerContentPramas.setMargins(0, statusBarHeight,0,0);
            rlHeaderContent.setLayoutParams(headerContentPramas);

        }

        // The three platform branches differ in scrim colour and navigation icon, but all toggle
        // the same views. COLLAPSED shows llHeader and hides rlHeaderContent, and every other
        // state, expanded or mid-scroll, does the opposite.
        if (PlatformBean.isIym()) {
            toolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
            toolBar.setTitleTextColor(Color.TRANSPARENT);
            toolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back_white);
            appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    // Collapsed: the compact header is on screen, so the follow and more buttons
                    // are shown on another user's page and stay GONE on the own page.
                    if (state == State.COLLAPSED) {
                        toolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                        toolBar.setTitleTextColor(Color.TRANSPARENT);
                        toolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back_white);
                        llHeader.setVisibility(View.VISIBLE);
                        toolBar.iv_right3.setVisibility(mIsSelf ? View.GONE : View.VISIBLE);
                        toolBar.iv_right.setVisibility(mIsSelf ? View.GONE : View.VISIBLE);
                        rlHeaderContent.setVisibility(View.INVISIBLE);

                    } else {
                        // Not collapsed: on another user's page the toolbar follow button becomes
                        // INVISIBLE while the more button stays visible; on the own page both stay
                        // GONE.
                        toolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                        toolBar.setTitleTextColor(Color.TRANSPARENT);
                        toolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back_white);
                        llHeader.setVisibility(View.INVISIBLE);
                        toolBar.iv_right3.setVisibility(mIsSelf ? View.GONE : View.INVISIBLE);
                        toolBar.iv_right.setVisibility(mIsSelf ? View.GONE : View.VISIBLE);
                        rlHeaderContent.setVisibility(View.VISIBLE);
                    }
                }
            });
            // A transparent scrim keeps the collapsed toolbar see-through on this platform as
            // well.
            collapsingToolbarLayout.setContentScrimResource(com.raldazo.icartoon.R.color.colorTransparent);

        } else if (PlatformBean.isWhiteApp()) {
            // Here the collapsed scrim uses themeWhite, while the toolbar itself stays transparent
            // in both states.
            collapsingToolbarLayout.setContentScrimResource(com.raldazo.icartoon.R.color.themeWhite);
            toolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
            toolBar.setTitleTextColor(Color.TRANSPARENT);
            toolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back_white);
            appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    if (state == State.COLLAPSED) {
                        toolBar.setBackgroundColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.colorTransparent));
                        toolBar.setTitleTextColor(Color.TRANSPARENT);
                        toolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back_white);
                        llHeader.setVisibility(View.VISIBLE);
                        toolBar.iv_right3.setVisibility(mIsSelf ? View.GONE : View.VISIBLE);
                        toolBar.iv_right.setVisibility(mIsSelf ? View.GONE : View.VISIBLE);
                        rlHeaderContent.setVisibility(View.INVISIBLE);

                    } else {
                        toolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                        toolBar.setTitleTextColor(Color.TRANSPARENT);
                        toolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back_white);
                        llHeader.setVisibility(View.INVISIBLE);
                        toolBar.iv_right3.setVisibility(mIsSelf ? View.GONE : View.INVISIBLE);
                        toolBar.iv_right.setVisibility(mIsSelf ? View.GONE : View.VISIBLE);
                        rlHeaderContent.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            // Default platform: the navigation icon and scrim are left as the layout defines them.
            toolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
            toolBar.setTitleTextColor(Color.TRANSPARENT);
            appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    if (state == State.COLLAPSED) {
                        toolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                        toolBar.setTitleTextColor(Color.TRANSPARENT);
                        llHeader.setVisibility(View.VISIBLE);
                        toolBar.iv_right3.setVisibility(mIsSelf ? View.GONE : View.VISIBLE);
                        toolBar.iv_right.setVisibility(mIsSelf ? View.GONE : View.VISIBLE);
                        rlHeaderContent.setVisibility(View.INVISIBLE);

                    } else {
                        toolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                        toolBar.setTitleTextColor(Color.TRANSPARENT);
                        llHeader.setVisibility(View.INVISIBLE);
                        toolBar.iv_right3.setVisibility(mIsSelf ? View.GONE : View.INVISIBLE);
                        toolBar.iv_right.setVisibility(mIsSelf ? View.GONE : View.VISIBLE);
                        rlHeaderContent.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Receives app-wide intents posted on EventBus, delivered on the main thread. Intents without
     * an action are ignored, and unknown actions fall through to default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null)
            return;

        switch (action) {
            case "ACTION_CHANGE_COVER":
                updateCover();
                break;
            case "ACTION_CHANGE_AVATAR":
                updateAvatar();
                break;
            case "ACTION_EDT_USER_INFO":
                //个人信息变更
                if (mIsSelf) {
                    // Another user's edit does not affect this page, so only the own page reloads.
                    requestData();
                }
                break;
            case "ACTION_LOGIN":
                //登录
                mUserBean = App.getInstance().getUserBean();
                // After a login the page works out mIsSelf again from the new user and reloads
                // everything. Both header follow buttons are hidden here, and setOtherUserInfo
                // shows the right one when the profile returns.
                flFollowBtn.setVisibility(View.GONE);
                flFollowEdBtn.setVisibility(View.GONE);
                if (mUserBean != null && mUserBean.Uid.equals(currentUserID)) {
                    // The toolbar edit and follow buttons are shown only if the compact header is
                    // currently visible, matching what the app-bar listener would show for the
                    // current collapse state.
                    toolBar.iv_right2.setVisibility(llHeader.getVisibility()==View.VISIBLE?View.VISIBLE:View.GONE);
                    ivChatBtn.setVisibility(View.GONE);
                    toolBar.iv_right3.setVisibility(View.GONE);
                    mIsSelf = true;
                    ivTagEdit.setVisibility(View.VISIBLE);
                    toolBar.iv_right.setVisibility(View.GONE);
                } else {
                    toolBar.iv_right2.setVisibility(View.GONE);
                    ivChatBtn.setVisibility(View.VISIBLE);
                    toolBar.iv_right3.setVisibility(llHeader.getVisibility()==View.VISIBLE?View.VISIBLE:View.GONE);
                    mIsSelf = false;
                    ivTagEdit.setVisibility(View.INVISIBLE);
                    toolBar.iv_right.setVisibility(View.VISIBLE);
                }
                updateAvatar();
                updateCover();
                // Runs initVpPager again, which builds new fragments and a new adapter for the new
                // user state.
                getHomePageConfig();//判断是否显示不同tab
                requestData();
                getIsDeFriend(currentUserID);
                break;

            default:
                break;
        }
    }

    /**
     * Sets the own-page cover from a locally saved file when one exists, falling back to the
     * server cover url. Other pages always use the server url. The target size is the screen width
     * by 390dp.
     */
    private void updateCover() {
        if (mIsSelf) {
            // The key is given the shown user's id before the read, matching the value
            // upLoadAvatar sets before its write, so each account reads its own saved path.
            Constants.SAVE_NATIVE_COVERPIC = "SAVE_NATIVE_COVERPIC_" + currentUserID;
            String path = SetConfigBean.getNativeCoverPic(context);
            if (!TextUtils.isEmpty(path) && new File(path.replace("file://", "")).exists()) {
                Utils.setDraweeImage(ivAvatarBg, path, AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(390), new Utils.OnUpdateImageView() {
                    @Override
                    public void update(int width, int height, boolean isSuccess) {
                        // If the local file exists but fails to load, the server cover is loaded
                        // in its place.
                        if(!isSuccess){
                            Utils.setDraweeImage(ivAvatarBg, Utils.replaceCoverUrl(currentUserID), AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(390), true);
                        }
                    }
                },true);
            } else {
                Utils.setDraweeImage(ivAvatarBg, Utils.replaceCoverUrl(currentUserID), AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(390), true);
            }

        } else {
            Utils.setDraweeImage(ivAvatarBg, Utils.replaceCoverUrl(currentUserID), AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(390), true);
        }

    }

    private String headPicUrl;

    /**
     * Applies the same local-first rule to the avatar, setting both the large avatar and the
     * compact header avatar at 200dp square. headPicUrl keeps whichever url was used, so the badge
     * page can be opened with it.
     */
    private void updateAvatar() {
        int size = PhoneHelper.getInstance().dp2Px(200);
        if (mIsSelf) { //是否是自已
            Constants.SAVE_NATIVE_HEADPIC = "SAVE_NATIVE_HEADPIC_" + currentUserID;
            String path = SetConfigBean.getNativeHeadPic(context);
            if (!TextUtils.isEmpty(path) && new File(path.replace("file://", "")).exists()) {
                headPicUrl = path;
                Utils.setDraweeImage(ivAvatar, path, size, size, true);
                Utils.setDraweeImage(ivHeaderUserAvatar, path, size, size, true);
            } else {
                headPicUrl = Utils.replaceMyHeaderUrl(currentUserID);
                Utils.setDraweeImage(ivAvatar, headPicUrl, size, size, true);
                Utils.setDraweeImage(ivHeaderUserAvatar, headPicUrl, size, size, true);
            }
        } else {
            headPicUrl = Utils.replaceMyHeaderUrl(currentUserID);
            Utils.setDraweeImage(ivAvatar, headPicUrl, size, size, true);
            Utils.setDraweeImage(ivHeaderUserAvatar, headPicUrl, size, size, true);
        }
    }

    /**
     * Built on first use by getOwnStarsCount and then reused across refreshes.
     */
    private GetCircleCountRequest starsCountRequest;
    private CommunityLogicCenter mkStarsLogicCenter;
    /**
     * Last parsed tag list, replaced on each successful getUserTags response.
     */
    private List<UserTagBean> mTagBeans;

    /**
     * Starts four independent requests. None waits for another, so each callback updates only its
     * own part of the header.
     */
    private void requestData() {
        getOwnStarsCount();
        getUserInfo();
        getUserTags();
        getUserWearBadgesInfo();
    }

    /**
     * Own page: empty userId with isSelf 1. Other page: currentUserID with isSelf 2. The request
     * object is built once and reused; isSelf and userId are recomputed on every call.
     */
    private void getOwnStarsCount() {
        String userId = "";
        if (mIsSelf) {
            userId = "";
        } else {
            userId = currentUserID;
        }
        if (starsCountRequest == null) {
            starsCountRequest = new GetCircleCountRequest();
        }
        if (mIsSelf) {
            starsCountRequest.setIsSelf(1);
        } else {
            starsCountRequest.setIsSelf(2);
            userId = currentUserID;
        }

        // The text update is posted through runOnUiThread, so it runs on the main thread whichever
        // thread delivers the callback. The data must be an Integer for the (int) cast. A failure
        // leaves the previous count on screen.
        mkStarsLogicCenter.getStarsCount(starsCountRequest, userId, new CommunityCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (context != null && !context.isFinishing()) {
                    final int count = (int) data;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvStarNumber.setText(Utils.getStringByLongNumber(count));
                        }
                    });

                }
            }

            @Override
            public void onFailed(int returnCode) {

            }
        }, false);
    }

    /**
     * Last profile loaded by getUserInfo. It is null until the first success, and the chat and
     * circle handlers check it.
     */
    private OtherHeadInfoBean mOtherUserInfo;

    /**
     * Loads the profile header. The own page sends the caller's identity fields and requires
     * mUserBean to be non-null. Another page adds userid, and a logged-out viewer sends only
     * userid.
     */
    private void getUserInfo() {
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        canOkHttp.url(Utils.getInterfaceApi("getuser"));
        if (mIsSelf) {
            canOkHttp.add("type", mUserBean.type)
                    .add("openid", mUserBean.openid)
                    .add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(mUserBean));
        } else {
            if (mUserBean == null)
                mUserBean = App.getInstance().getUserBean();

            if(mUserBean==null){
                canOkHttp.add("userid", currentUserID);
            }else {
                canOkHttp.add("type", mUserBean.type)
                        .add("openid", mUserBean.openid)
                        .add("deviceid", Utils.getDeviceId())
                        .add("myuid", Utils.getUserId(mUserBean));
                canOkHttp.add("userid", currentUserID);
            }
        }

        canOkHttp.setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context != null && !context.isFinishing()) {
                            // Both outcomes close the progress dialog that the chat branch may
                            // have shown and end the pull-to-refresh animation. In this class
                            // refreshComplete is called only from these two callbacks, so the
                            // spinner ends when the profile request returns.
                            cancelProgressDialog();
                            refresh.refreshComplete();
                            ResultBean resultBean = Utils.getResultBean(response);
                            if (resultBean != null && resultBean.status == 0) {
                                try {
                                    // Malformed data is caught and printed, and the header keeps
                                    // its previous values.
                                    mOtherUserInfo = JSON.parseObject(resultBean.data, OtherHeadInfoBean.class);
                                    setOtherUserInfo();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int error, int statusCode, String errorInfro) {
                        super.onFailure(error, statusCode, errorInfro);
                        if (context != null && !context.isFinishing()) {
                            cancelProgressDialog();
                            refresh.refreshComplete();
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                        }
                    }

                });
    }

    /**
     * Loads the interest tags shown in the horizontal strip and skips the request when
     * currentUserID is empty. On another user's page an empty list or a failed request hides the
     * whole tag row. On the own page it shows the empty hint instead.
     */
    private void getUserTags() {
        if (!TextUtils.isEmpty(currentUserID)) {
            CanOkHttp.getInstance().url(Utils.getInterfaceApi("tagsInfo")).add("userid", currentUserID).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object response) {
                    if (context != null && !context.isFinishing()) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                mTagBeans = JSON.parseArray(resultBean.data, UserTagBean.class);

                                if (mTagBeans != null && !mTagBeans.isEmpty()) {
                                    // Width is reset to WRAP_CONTENT before the new data is shown,
                                    // so a width clamped by an earlier response does not persist.
                                    recyclerViewTagCloud.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    recyclerViewTagCloud.setVisibility(View.VISIBLE);
                                    tagcloudAdapter.setList(mTagBeans);
                                    tagCloudEmpty.setVisibility(View.GONE);
                                    // Own page only: after the next layout pass the strip is
                                    // capped at 294dp. The listener removes itself first, so it
                                    // runs once per response. For example, if dp2Px(294) is 882
                                    // and the strip measures 1000px it becomes 882px, while a
                                    // 700px strip is left alone.
                                    if(mIsSelf){
                                        recyclerViewTagCloud.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                recyclerViewTagCloud.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                int dp_294 = PhoneHelper.getInstance().dp2Px(294);
                                                if (recyclerViewTagCloud.getWidth() > dp_294) {
                                                    recyclerViewTagCloud.getLayoutParams().width = dp_294;
                                                    llTags.requestLayout();
                                                }
                                            }
                                        });
                                    }

                                } else {
                                    if (!mIsSelf){
                                        rlTags.setVisibility(View.GONE);
                                    }else {
                                        recyclerViewTagCloud.setVisibility(View.GONE);
                                        tagCloudEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                    // A failed request is handled the same way as an empty tag list.
                    @Override
                    public void onFailure(int error, int statusCode, String errorInfro) {
                        if (context != null && !context.isFinishing()) {
                            if (!mIsSelf){
                                rlTags.setVisibility(View.GONE);
                            }else {
                                recyclerViewTagCloud.setVisibility(View.GONE);
                                tagCloudEmpty.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
            }
        }

    UserHomeTagcloudAdapter tagcloudAdapter;

    /**
     * Fills the header from mOtherUserInfo. Name, signature, counts, gender, follow state and VIP
     * flag are set whenever a profile exists. The role badge and the related works depend on
     * userLevelInfo, as described below.
     */
    private void setOtherUserInfo() {
        if (mOtherUserInfo == null) {
            return;
        }

        ivUserGender.setVisibility(View.VISIBLE);


        tvUserName.setText(mOtherUserInfo.Uname);
        tvHeaderUserName.setText(mOtherUserInfo.Uname);
        toolBar.setTextCenter(mOtherUserInfo.Uname);
        // The signature prefers the first role entry's apply_description and falls back to Usign
        // when that is empty or missing.
        String signature = "";
        if (CommunityUtils.isNotEmpty(mOtherUserInfo.userLevelInfo)) {
            OtherHeadInfoBean.UserRoleInfo userRoleInfo = mOtherUserInfo.userLevelInfo.get(0);
            if (userRoleInfo != null) {
                signature = userRoleInfo.apply_description;
            }
        }
        signature = TextUtils.isEmpty(signature) ? mOtherUserInfo.Usign : signature;
        tvSignature.setText(signature);
        tvFans.setText(String.valueOf(mOtherUserInfo.Cfans));
        tvFollow.setText(String.valueOf(mOtherUserInfo.Cfocus));
        tvBook.setText(String.valueOf(mOtherUserInfo.booknum));
        // Any Usex other than 1 shows the girl icon, including 0.
        if (1 == mOtherUserInfo.Usex) {
            ivUserGender.setImageResource(com.raldazo.icartoon.R.mipmap.ico_mine_boy);
        } else {
            ivUserGender.setImageResource(com.raldazo.icartoon.R.mipmap.ico_mine_girl);
        }
        // Status 1 and 2 both mean followed and 0 means not followed. Any other value leaves
        // mIsFollowed and the buttons as they were. The toolbar icon is updated on both kinds of
        // page, the header buttons only on another user's.
        if (1 == mOtherUserInfo.status) {
            mIsFollowed = true;
            if(!mIsSelf){
                flFollowBtn.setVisibility(View.GONE);
                flFollowEdBtn.setVisibility(View.VISIBLE);
            }
            toolBar.iv_right3.setImageResource(com.raldazo.icartoon.R.mipmap.icon_yiguanzhu_white24);
        } else if (2 == mOtherUserInfo.status) {
            mIsFollowed = true;
            if(!mIsSelf){
                flFollowBtn.setVisibility(View.GONE);
                flFollowEdBtn.setVisibility(View.VISIBLE);
            }
            toolBar.iv_right3.setImageResource(com.raldazo.icartoon.R.mipmap.icon_yiguanzhu_white24);

        } else if (0 == mOtherUserInfo.status) {
            mIsFollowed = false;
            if(!mIsSelf){
                flFollowBtn.setVisibility(View.VISIBLE);
                flFollowEdBtn.setVisibility(View.GONE);
            }
            toolBar.iv_right3.setImageResource(com.raldazo.icartoon.R.mipmap.icon_guanzhu_white24);
        }
        // On the own page the VIP flag comes from the signed-in user's is_card_vip. On other pages
        // it comes from the loaded profile's isvip through Utils.isVip.
        if(mIsSelf){
            ivVipFlag.setVisibility(mUserBean!=null&&mUserBean.is_card_vip==1?View.VISIBLE:View.INVISIBLE);
        }else {
            ivVipFlag.setVisibility(Utils.isVip(mOtherUserInfo.isvip) ? View.VISIBLE : View.INVISIBLE);
        }
        // Concatenating with "" turns the numeric level into text.
        tvLevel.setText(mOtherUserInfo.Ulevel + "");

        String url = "";
        llName.setVisibility(View.VISIBLE);
        tvSignature.setVisibility(View.VISIBLE);
        // With a non-empty userLevelInfo, the first role with a non-empty url wins. If none has
        // one, the level text is shown and the method returns early, so the related-works block
        // below is not updated. With no role entries at all, the closing else shows the level text
        // and the works block is also left as it was.
        if(mOtherUserInfo!=null&& !CommunityUtils.isEmpty(mOtherUserInfo.userLevelInfo)){
            for (OtherHeadInfoBean.UserRoleInfo roleInfo:mOtherUserInfo.userLevelInfo){
                url = roleInfo.url;
                if(!TextUtils.isEmpty(url)){
                    break;
                }
            }

            if(TextUtils.isEmpty(url)){
                authorTag.setVisibility(View.GONE);
                tvLevel.setVisibility(View.VISIBLE);
                return;
            }else {
                tvLevel.setVisibility(View.GONE);
                authorTag.setVisibility(View.VISIBLE);
                int size = PhoneHelper.getInstance().dp2Px(48);
                int size2 = PhoneHelper.getInstance().dp2Px(20);
                // The role image is 48dp by 20dp; if it fails to load, the level text replaces it.
                Utils.setDraweeImage(authorTag, url, size, size2, new Utils.OnUpdateImageView() {
                    @Override
                    public void update(int w, int h, boolean isSuccess) {
                        if (context != null && !context.isFinishing()) {
                            if(!isSuccess){
                                authorTag.setVisibility(View.GONE);
                                tvLevel.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

            // Related works fill at most four fixed slots, and comics beyond the fourth are
            // reached through tvMoreWorks. Slots past the list size keep whatever they showed
            // before.
            if (mOtherUserInfo.related_comic == null || mOtherUserInfo.related_comic.size() == 0) {
                llWorksTitle.setVisibility(View.GONE);
                llWorks.setVisibility(View.GONE);
                llWorksSpace.setVisibility(View.GONE);
                tvMoreWorks.setVisibility(View.INVISIBLE);
            } else {
                llWorksTitle.setVisibility(View.VISIBLE);
                llWorks.setVisibility(View.VISIBLE);
                llWorksSpace.setVisibility(View.VISIBLE);
                if(mOtherUserInfo.related_comic.size()>=1){
                    RelatedComicBean relatedComicBean1 = mOtherUserInfo.related_comic.get(0);
                    // Cover urls are built from cartoon_id alone. Each click listener captures its
                    // bean to open that comic's detail page with source "user_home".
                    String coverUrl1 = Utils.replaceFrontUrl_3_4(String.valueOf(relatedComicBean1.cartoon_id));
                    Utils.setDraweeImage(ivComicCover1, coverUrl1);
                    tvComicName1.setText(relatedComicBean1.cartoon_name);
                    item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startDetailActivity(v, context, String.valueOf(relatedComicBean1.cartoon_id), relatedComicBean1.cartoon_name,false,"user_home");
                        }
                    });
                }
                if(mOtherUserInfo.related_comic.size()>=2){
                    RelatedComicBean relatedComicBean2 = mOtherUserInfo.related_comic.get(1);
                    String coverUrl2 = Utils.replaceFrontUrl_3_4(String.valueOf(relatedComicBean2.cartoon_id));
                    Utils.setDraweeImage(ivComicCover2, coverUrl2);
                    tvComicName2.setText(relatedComicBean2.cartoon_name);
                    item2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startDetailActivity(v, context, String.valueOf(relatedComicBean2.cartoon_id), relatedComicBean2.cartoon_name,false,"user_home");
                        }
                    });
                }
                if(mOtherUserInfo.related_comic.size()>=3){
                    RelatedComicBean relatedComicBean3 = mOtherUserInfo.related_comic.get(2);
                    String coverUrl3 = Utils.replaceFrontUrl_3_4(String.valueOf(relatedComicBean3.cartoon_id));
                    Utils.setDraweeImage(ivComicCover3, coverUrl3);
                    tvComicName3.setText(relatedComicBean3.cartoon_name);
                    item3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startDetailActivity(v, context, String.valueOf(relatedComicBean3.cartoon_id), relatedComicBean3.cartoon_name,false,"user_home");
                        }
                    });
                }
                if(mOtherUserInfo.related_comic.size()>=4){
                    RelatedComicBean relatedComicBean4 = mOtherUserInfo.related_comic.get(3);
                    String coverUrl4 = Utils.replaceFrontUrl_3_4(String.valueOf(relatedComicBean4.cartoon_id));
                    Utils.setDraweeImage(ivComicCover4, coverUrl4);
                    tvComicName4.setText(relatedComicBean4.cartoon_name);
                    item4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startDetailActivity(v, context, String.valueOf(relatedComicBean4.cartoon_id), relatedComicBean4.cartoon_name,false,"user_home");
                        }
                    });
                }
                // "More" becomes visible from five comics up: 4 comics give INVISIBLE and 5 give
                // VISIBLE. onViewClicked checks the same threshold before opening the full list.
                tvMoreWorks.setVisibility(mOtherUserInfo.related_comic.size() < 5 ? View.INVISIBLE : View.VISIBLE);
            }
        }else {
            authorTag.setVisibility(View.GONE);
            tvLevel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife routes every listed view here, and each branch is chosen by view id.
     */
    @OnClick({R.id.iv_avatar, R.id.ll_name, R.id.tv_signature, R.id.fl_follow_btn, R.id.fl_followed_btn, R.id.iv_go_chat, R.id.ll_follow, R.id.ll_fans,
            R.id.ll_circle, R.id.ll_book, R.id.ll_tags, R.id.tv_more_works, R.id.tv_level, R.id.item1, R.id.item2, R.id.item3, R.id.item4,
            R.id.rl_badges, R.id.iv_avatar_bg})
    public void onViewClicked(View view) {
        // Utils.noMultiClick(view) is applied to each listed view before the branch runs.
        Utils.noMultiClick(view);
        int i = view.getId();
        if (i == com.raldazo.icartoon.R.id.iv_avatar) {
            // The large avatar opens UserAvatarEdtActivity with the high-resolution avatar url and
            // mIsSelf.
            UserAvatarEdtActivity.startActivity(context, Utils.replaceBigHeaderUrl(currentUserID), mIsSelf);

        } else if (i == com.raldazo.icartoon.R.id.ll_name || i == com.raldazo.icartoon.R.id.tv_signature) {
            // Only the own page acts: it opens profile editing with request code 101. On another
            // page the tap does nothing beyond the login check.
            if (mUserBean == null)
                mUserBean = App.getInstance().getUserBean();
            if(mUserBean==null){
                return;
            }

            if (mIsSelf) {
                UMengHelper.getInstance().onEventMyPageClick("编辑资料",null,null,view);
                Intent intent = new Intent(context, UserAccountUpActivity.class);
                intent.putExtra("intent_bean", mUserBean);
                Utils.startActivityForResult(view, context, intent, 101);
            }

        }else if(i==com.raldazo.icartoon.R.id.fl_follow_btn){
            // Both header follow buttons run the same logic as the toolbar follow button. They
            // send a logged-out viewer to login, confirm before unfollowing and follow directly
            // otherwise.
            if (mUserBean == null)
                mUserBean = App.getInstance().getUserBean();

            if (mUserBean == null) {
                LoginAccountActivity.startActivity(this, "");
                return;
            }
            if (mIsFollowed)
                cancelFollow();
            else
                followAndCancel("add", currentUserID);

        }else if(i==com.raldazo.icartoon.R.id.fl_followed_btn){
            if (mUserBean == null)
                mUserBean = App.getInstance().getUserBean();

            if (mUserBean == null) {
                LoginAccountActivity.startActivity(this, "");
                return;
            }
            if (mIsFollowed)
                cancelFollow();
            else
                followAndCancel("add", currentUserID);

        } else if (i == com.raldazo.icartoon.R.id.iv_go_chat) {
            // A page opened from IM returns to the calling chat instead of starting a new one.
            if ("im".equals(fromPage)) {
                setResult(RESULT_OK);
                finishSwipe();
            } else {
                // Otherwise, chat needs a non-device login, a loaded profile and a target that is
                // not a guest. The blacklist check in getUserBlackState then makes the final
                // decision.
                if (mUserBean == null || "device".equalsIgnoreCase(mUserBean.type)) {
                    Utils.startActivity(null, context, new Intent(context, LoginAccountUpActivity.class));
                    return;
                }

                // The tap is not replayed. getUserInfo closes the dialog when it returns, and the
                // user taps chat again.
                if (mOtherUserInfo == null) {
                    //用户信息尚未加载，先重新请求
                    showProgressDialog("");
                    getUserInfo();
                    return;
                }

                if (mOtherUserInfo != null && mOtherUserInfo.isguest == 1) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.im_tips_to_guest);
                    return;
                }
                getUserBlackState(view);
            }

        } else if (i == com.raldazo.icartoon.R.id.ll_follow) {
            // 我的主页关注 个人主页关注
            if (mIsSelf)
                UMengHelper.getInstance().onEventMyPageClick("个人主页关注",null,null,view);
            // The own page opens contacts tab 1 for following and tab 2 for fans. Another user's
            // page opens that user's lists at index 0 and 1.
            if (mIsSelf)
                MyContactsActivity.startActivity(context, 1);
            else
                OtherContactsActivity.startActivity(context, currentUserID, 0);

        } else if (i == com.raldazo.icartoon.R.id.ll_fans) {
            //我的主页粉丝 个人主页粉丝
            if (mIsSelf)
                UMengHelper.getInstance().onEventMyPageClick("个人主页粉丝",null,null,view);
            if (mIsSelf)
                MyContactsActivity.startActivity(context, 2);
            else
                OtherContactsActivity.startActivity(context, currentUserID, 1);

        } else if (i == com.raldazo.icartoon.R.id.ll_circle) {
            //我的主页圈子 他人主页圈子
            if (mIsSelf)
                UMengHelper.getInstance().onEventMyPageClick("个人主页圈子",null,null,view);
            if (mIsSelf)
                CircleMeFollowActivity.startActivity(context, true);
            else {
                // The name is passed for the other user's circle list and is empty until the
                // profile has loaded.
                String userName = (mOtherUserInfo != null) ? mOtherUserInfo.Uname : "";
                CircleUserFollowActivity.startActivity(context, currentUserID, userName);
            }

        } else if (i == com.raldazo.icartoon.R.id.ll_book) {
            //我的主页书单，他人主页书单
            if (mIsSelf)
                UMengHelper.getInstance().onEventMyPageClick("书单",null,null,view);
            // The book list opens on both kinds of page with the shown id.
            OtherBookActivity.startActivity(UserHomeUpActivity.this, currentUserID);

        } else if (i == com.raldazo.icartoon.R.id.ll_tags) {
            //我的主页修改标签
            if (mIsSelf) {
                // Tag editing is possible only on the own page.
                UMengHelper.getInstance().onEventMyPageClick("修改标签",null,null,view);
                MyTagsActivity.startActivity(context);
            }

        } else if (i == com.raldazo.icartoon.R.id.tv_more_works) {
            //他人主页更多作品
            if (mOtherUserInfo != null && mOtherUserInfo.related_comic != null) {
                // Uses the same five-item threshold that makes tvMoreWorks visible.
                if (mOtherUserInfo.related_comic.size() >= 5) {
                    AuthorRelativeComicsActivity.startActivity(context, mOtherUserInfo);
                }
            }
        } else if (i == com.raldazo.icartoon.R.id.tv_level) {
            //点击去升级
            if (mIsSelf) {
                UMengHelper.getInstance().onEventMyPageClick("等级",null,null,view);
                // Only the own page acts. With no signed-in user the tap goes to login, otherwise
                // to the grade page.
                if (mUserBean == null)
                    mUserBean = App.getInstance().getUserBean();

                if (mUserBean == null) {
                    Utils.startActivityForResult(view, context, new Intent(context, LoginAccountUpActivity.class), 101);
                } else {
                    UserGradeUpActivity.startActvity(context, mUserBean);
                }
            }

        }else if(i== com.raldazo.icartoon.R.id.rl_badges){
            //点击徽章墙

            String userName = null;
            // The shown name is read from the header text view, so it is whatever that view holds
            // at tap time.
            try {
                userName = tvUserName.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The badge wall needs a signed-in user and receives headPicUrl from updateAvatar.
            if (mUserBean == null)
                Utils.startActivityForResult(view, context, new Intent(context, LoginAccountUpActivity.class), 101);
            else{
                UserBadgeActivity.startActivity(context, currentUserID, userName, headPicUrl, mUserBean);
            }

        }else if(i== com.raldazo.icartoon.R.id.iv_avatar_bg){
            //编辑背景图片
            if(!mIsSelf){
                // Only the owner can change the cover. The generated dispatcher asks for storage
                // permission and then calls chooseImage.
                return;
            }
            UserHomeUpActivityPermissionsDispatcher.chooseImageWithPermissionCheck(this);

        }

    }


    /**
     * Builds the tab pager. With isHomeVisible the four tabs are cards, comments, liked cards and
     * dynamics. Otherwise there are only cards and dynamics, and the other two fragments are set
     * to null. Each call creates new fragments and a new VPAdapter and adds another page listener.
     * The adapter order must match the title array and the positions in onPageSelected.
     */
    public void initVpPager(boolean isHomeVisible){
        if(isHomeVisible){
            userHomeCardFragment = UserHomeCardFragment.newInstance(mkStarsLogicCenter, mIsSelf,mUserBean,currentUserID);
            userHomeCardFragment.setMenu(menu);
            userHomeDynamicFragment = UserHomeDynamicFragment.newInstance(mkStarsLogicCenter, mIsSelf,mUserBean,currentUserID);
            userHomeDynamicFragment.setMenu(menu);
            userHomeLikeCardFragment = UserHomeLikeCardFragment.newInstance(mIsSelf,mUserBean,currentUserID);
            userHomeLikeCardFragment.setMenu(menu);
            userHomeCommentFragment = UserHomeCommentFragment.newInstance(mIsSelf,mUserBean,currentUserID);
            userHomeCommentFragment.setMenu(menu);
            final List<BaseFragment> mTabList = new ArrayList<>();
            mTabList.add(userHomeCardFragment);
            mTabList.add(userHomeCommentFragment);
            mTabList.add(userHomeLikeCardFragment);
            mTabList.add(userHomeDynamicFragment);

            final String[] mTabTitle = {getString(com.raldazo.icartoon.R.string.user_home_card_title), getString(com.raldazo.icartoon.R.string.user_home_comment_title), getString(com.raldazo.icartoon.R.string.user_home_like_card_title),getString(com.raldazo.icartoon.R.string.user_home_dynamic_title)};

            // Fragments are added in the same order as mTabTitle, so each tab label matches its
            // page.
            vpAdapter = new VPAdapter(getSupportFragmentManager());
            vpAdapter.addFragment(userHomeCardFragment,mTabTitle[0]);
            vpAdapter.addFragment(userHomeCommentFragment,mTabTitle[1]);
            vpAdapter.addFragment(userHomeLikeCardFragment,mTabTitle[2]);
            vpAdapter.addFragment(userHomeDynamicFragment,mTabTitle[3]);
            viewPager.setAdapter(vpAdapter);

            // The limit equals the tab count, so every tab fragment stays alive while the user
            // switches tabs.
            viewPager.setOffscreenPageLimit(4);
            tabPagerView.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabPagerView.setTabGravity(TabLayout.GRAVITY_CENTER);
            // Equal minimum and maximum widths give each tab a fixed 60dp width.
            int indicatorWidth = PhoneHelper.getInstance().dp2Px(60);
            tabPagerView.setTabMinWidth(indicatorWidth);
            tabPagerView.setTabMaxWidth(indicatorWidth);
            tabPagerView.setSelectIsbold(true);
            tabPagerView.setTabs(viewPager, mTabTitle, App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlackB6),
                    App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack), 18, 16, true);

            tabPagerView.setIndicatorShapeHeight(PhoneHelper.getInstance().dp2Px(4));
            tabPagerView.setShapeSpace(PhoneHelper.getInstance().dp2Px(0));

            // The built-in indicator is transparent, so the four icon views switched in
            // onPageSelected act as the visible marker.
            tabPagerView.setIndicatorShapeColor(getResources().getColor(com.raldazo.icartoon.R.color.colorTransparent));
            tabPagerView.create();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Exactly one icon is shown per page. Positions 0 and 3 also report a click
                    // event through UMengHelper.
                    switch (position) {
                        case 0:
                            ivCardIcon.setVisibility(View.VISIBLE);
                            ivCommentIcon.setVisibility(View.INVISIBLE);
                            ivLikeCardIcon.setVisibility(View.INVISIBLE);
                            ivDynamicIcon.setVisibility(View.INVISIBLE);
                            UMengHelper.getInstance().onEventMyPageClick("我的帖子",null,null,ivCardIcon);
                            break;
                        case 1:
                            ivCardIcon.setVisibility(View.INVISIBLE);
                            ivCommentIcon.setVisibility(View.VISIBLE);
                            ivLikeCardIcon.setVisibility(View.INVISIBLE);
                            ivDynamicIcon.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            ivCardIcon.setVisibility(View.INVISIBLE);
                            ivCommentIcon.setVisibility(View.INVISIBLE);
                            ivLikeCardIcon.setVisibility(View.VISIBLE);
                            ivDynamicIcon.setVisibility(View.INVISIBLE);
                            break;
                        case 3:
                            ivCardIcon.setVisibility(View.INVISIBLE);
                            ivCommentIcon.setVisibility(View.INVISIBLE);
                            ivLikeCardIcon.setVisibility(View.INVISIBLE);
                            ivDynamicIcon.setVisibility(View.VISIBLE);
                            UMengHelper.getInstance().onEventMyPageClick("我的动态",null,null,ivDynamicIcon);
                            break;

                        default:
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }else {
            // Two-tab layout: here position 1 is dynamics, so the icon mapping below differs from
            // the four-tab case.
            userHomeCardFragment = UserHomeCardFragment.newInstance(mkStarsLogicCenter, mIsSelf,mUserBean,currentUserID);
            userHomeCardFragment.setMenu(menu);
            userHomeDynamicFragment = UserHomeDynamicFragment.newInstance(mkStarsLogicCenter, mIsSelf,mUserBean,currentUserID);
            userHomeDynamicFragment.setMenu(menu);
            // Cleared so that onRefresh skips them.
            userHomeLikeCardFragment = null;
            userHomeCommentFragment = null;

            final List<BaseFragment> mTabList = new ArrayList<>();
            mTabList.add(userHomeCardFragment);
            mTabList.add(userHomeDynamicFragment);
            String[] mTabTitle = {getString(com.raldazo.icartoon.R.string.user_home_card_title), getString(com.raldazo.icartoon.R.string.user_home_dynamic_title)};


            vpAdapter = new VPAdapter(getSupportFragmentManager());
            vpAdapter.addFragment(userHomeCardFragment,mTabTitle[0]);
            vpAdapter.addFragment(userHomeDynamicFragment,mTabTitle[1]);
            viewPager.setAdapter(vpAdapter);
            viewPager.setOffscreenPageLimit(2);
            tabPagerView.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabPagerView.setTabGravity(TabLayout.GRAVITY_CENTER);
            int indicatorWidth = PhoneHelper.getInstance().dp2Px(60);
            tabPagerView.setTabMinWidth(indicatorWidth);
            tabPagerView.setTabMaxWidth(indicatorWidth);
            tabPagerView.setSelectIsbold(true);
            tabPagerView.setTabs(viewPager, mTabTitle, App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlackB6),
                    App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack), 18, 16, true);

            tabPagerView.setIndicatorShapeHeight(PhoneHelper.getInstance().dp2Px(4));
            tabPagerView.setShapeSpace(PhoneHelper.getInstance().dp2Px(0));

            tabPagerView.setIndicatorShapeColor(getResources().getColor(com.raldazo.icartoon.R.color.colorTransparent));
            tabPagerView.create();

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    switch (position) {
                        case 0:
                            ivCardIcon.setVisibility(View.VISIBLE);
                            ivCommentIcon.setVisibility(View.INVISIBLE);
                            ivLikeCardIcon.setVisibility(View.INVISIBLE);
                            ivDynamicIcon.setVisibility(View.INVISIBLE);
                            UMengHelper.getInstance().onEventMyPageClick("我的帖子",null,null,ivCardIcon);
                            break;
                        case 1:
                            ivCardIcon.setVisibility(View.INVISIBLE);
                            ivCommentIcon.setVisibility(View.INVISIBLE);
                            ivLikeCardIcon.setVisibility(View.INVISIBLE);
                            ivDynamicIcon.setVisibility(View.VISIBLE);
                            UMengHelper.getInstance().onEventMyPageClick("我的动态",null,null,ivDynamicIcon);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

    }

    /**
     * Reloads the header data and asks every existing tab fragment to refresh; fragments nulled by
     * the two-tab layout are skipped.
     */
    @Override
    public void onRefresh() {
        requestData();
        if (userHomeCardFragment != null) {
            userHomeCardFragment.onRefresh();
        }
        if (userHomeDynamicFragment != null) {
            userHomeDynamicFragment.onRefresh();
        }
        if (userHomeLikeCardFragment != null) {
            userHomeLikeCardFragment.onRefresh();
        }
        if (userHomeCommentFragment != null) {
            userHomeCommentFragment.onRefresh();
        }
    }

    /**
     * Asks for confirmation and then posts an unfollow. The negative button has no listener.
     */
    private void cancelFollow() {
        new CustomDialog.Builder(this).setMessage(getString(com.raldazo.icartoon.R.string.cancel_follow)).
                setPositiveButton(com.raldazo.icartoon.R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog baseDialog, int which, CharSequence positiveText, boolean[] isCheckArray) {
                        followAndCancel("del", currentUserID);
                    }
                }).setNegativeButton(com.raldazo.icartoon.R.string.opr_cancel, true, null).show();
    }

    /**
     * Follows or unfollows authorId. The user is reloaded from App first, and the call does
     * nothing when nobody is signed in. "add" posts to adduserfans and "del" to deluserfans, and
     * the response is handled only while the activity is alive.
     */
    private void followAndCancel(final String action, final String authorId) {
        mUserBean = App.getInstance().getUserBean();
        if (mUserBean == null) {
            return;
        }

        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        if ("add".equals(action)) {
            canOkHttp.url(Utils.getInterfaceApi("adduserfans"));
        } else if ("del".equals(action)) {
            canOkHttp.url(Utils.getInterfaceApi("deluserfans"));
        }

        canOkHttp.add("type", mUserBean.type).add("action", action).add("openid", mUserBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(mUserBean))
                .add("userid", authorId).setTag(this).setCacheType(0).post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context != null && !context.isFinishing()) {
                            responseFollow(response, action, authorId, mUserBean);
                        }
                    }

                    @Override
                    public void onFailure(int error, int statusCode, String errorInfro) {
                        super.onFailure(error, statusCode, errorInfro);
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                    }
                });
    }

    /**
     * Interprets a follow response. A message containing the blacklisted text reports failure and
     * stops. Success is status 0 or a message containing the already-followed text, so repeating a
     * follow still counts as success.
     */
    private void responseFollow(Object response, final String action, final String authorId, final UserBean mUserbean) {
        ResultBean resultBean = Utils.getResultBean(response);
        if (resultBean != null) {
            if (resultBean != null && !TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(context.getString(com.raldazo.icartoon.R.string.im_bean_black))) {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.im_add_fail);
                return;
            }

            if (resultBean.status == 0 || (!TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(getString(com.raldazo.icartoon.R.string.msg_focused)))) {
                // Toggled, not set from action: a follow made while mIsFollowed was false makes it
                // true.
                mIsFollowed = !mIsFollowed;

                // The IM layer is told the new state, with del=true for unfollows. A non-numeric
                // id is caught and skipped.
                try{
                    Long targetId = Long.valueOf(authorId);
                    ImNativeMsgHelper.getInstance().updateNativeMsgActionState(targetId,"del".equals(action),null);
                }catch (Throwable e){
                    e.printStackTrace();
                }
                if ("add".equals(action)) {

                    // A follow triggers the follow-user task and, 200ms later, getUserInfo, which
                    // redraws the follow buttons from the server status. The header buttons are
                    // not switched locally on this path.
                    UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.FOLLOW_USER, String.valueOf(authorId));
                    //关注成功后，刷新界面
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getUserInfo();
                        }
                    }, 200);
                    try {
                        // The fan count is adjusted locally before the reload, so "12" becomes
                        // "13". Text that is not a plain number throws, is caught, and the count
                        // stays as shown.
                        long count = Long.valueOf(tvFans.getText().toString());
                        ++count;
                        if (count < 0) {
                            count = 0;
                        }

                        tvFans.setText(String.valueOf(count));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                } else if ("del".equals(action)) {
                    //设置界面显示
                    PhoneHelper.getInstance().show("已取消关注");
                    // Unlike a follow, an unfollow switches the buttons locally and does not
                    // reload the profile.
                    if(!mIsSelf){
                        flFollowBtn.setVisibility(View.VISIBLE);
                        flFollowEdBtn.setVisibility(View.GONE);
                    }
                    toolBar.iv_right3.setImageResource(com.raldazo.icartoon.R.mipmap.icon_guanzhu_white24);
                    try {
                        // The decrement is clamped at zero: "0" would become -1 and is set back to
                        // 0.
                        long count = Long.valueOf(tvFans.getText().toString());
                        --count;
                        if (count < 0)
                            count = 0;

                        tvFans.setText(String.valueOf(count));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Other screens learn of the change through two EventBus intents.
                // ACTION_FOLLOW_CHANGE carries the id as an Integer and true for a follow.
                EventBus.getDefault().post(new Intent("ACTION_OTHER_FOLLOW_AND_FANS_HANDLE"));
                Intent intentCircle = new Intent("ACTION_FOLLOW_CHANGE");
                intentCircle.putExtra("intent_id", Integer.valueOf(authorId));
                intentCircle.putExtra("intent_type", "add".equals(action));
                EventBus.getDefault().post(intentCircle);
            } else {
                // Any other response shows the server message as a toast.
                PhoneHelper.getInstance().show(resultBean.msg);
            }
        }
    }

    /**
     * Acts only for launches through the three-argument startActivity with type 1005. When
     * isUseMarktTitle is true it shows a toast. Otherwise the guide dialog appears the first time,
     * and a stored flag keeps it from showing again.
     */
    public void showMarkTitle(boolean isUseMarktTitle) {
        if (!isFromProp)
            return;

        if (mainType != 1005)
            return;

        if (isUseMarktTitle) {
            PhoneHelper.getInstance().show(getString(com.raldazo.icartoon.R.string.mark_title_use_no_article, getString(com.raldazo.icartoon.R.string.master)));
        } else if (!SetConfigBean.isShowMarkGuide(context)) {
            new MarkTitleGuideDialog.Builder(context).show();
            SetConfigBean.putShowMarkGuide(context, true);
        }
    }

    /**
     * Returns the fragment on the current page once the pager exists, otherwise the base class
     * answer.
     */
    @Override
    public BaseFragment getCurrentFragment() {
        if(vpAdapter==null||viewPager==null){
            return super.getCurrentFragment();
        }
        int currentItem = viewPager.getCurrentItem();
        return vpAdapter.getItem(currentItem);
    }

    /**
     * Before the pager exists, the card fragment's class name is reported; afterwards the base
     * implementation decides.
     */
    @Override
    public String getClassName() {
        if(vpAdapter==null||viewPager==null){
            return UserHomeCardFragment.class.getName();
        }
        return super.getClassName();
    }

    /**
     * Builds a new bottom sheet on each open, so its label reflects the current isDeFriend.
     * Removing from the blacklist runs at once, while adding asks for confirmation first.
     */
    private void showBottomSheet() {
        bottomSheet = new BaseBottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_user_home_chat, null);
        TextView tvOk = (TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_ok);
        tvOk.setTextColor(getResources().getColor(isDeFriend ? com.raldazo.icartoon.R.color.themeBlack3 : com.raldazo.icartoon.R.color.themePrimary));
        tvOk.setText(isDeFriend ? "移出黑名单" : "拉黑");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBottomSheet();
                if (isDeFriend) {
                    delDeFriend(currentUserID);
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(context)
                            .setMessage(getString(com.raldazo.icartoon.R.string.im_add_user_blacklist_title))
                            .setSubMessage(getString(com.raldazo.icartoon.R.string.im_add_user_blacklist_submsg))
                            .setSubMessagePaddingTop(0, PhoneHelper.getInstance().dp2Px(14), 0, 0)
                            .setPositiveButton(com.raldazo.icartoon.R.string.opr_add_defriend, true, new CanDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(CanBaseDialog baseDialog, int which, CharSequence positiveText, boolean[] isCheckArray) {
                                    addDeFriend(currentUserID);
                                }
                            })
                            .setPositiveButtonTextColor(getResources().getColor(com.raldazo.icartoon.R.color.themePrimary))
                            .setNegativeButton(com.raldazo.icartoon.R.string.black_user_opr_cancel, true, null);
                    builder.show();
                }
            }
        });

        view.findViewById(com.raldazo.icartoon.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBottomSheet();
            }
        });

        bottomSheet.setContentView(view);
        bottomSheet.show();
    }

    /**
     * Dismisses a sheet only if it is showing, then drops the reference.
     */
    private void closeBottomSheet() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
    }

    /**
     * Blacklists targetUid for a signed-in user. Success sets isDeFriend, so the next bottom sheet
     * offers removal. Failures show nothing.
     */
    private void addDeFriend(String targetUid) {
        if (mUserBean == null) {
            return;
        }

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("adddefriend"))
                .add("openid", mUserBean.openid)
                .add("type", mUserBean.type)
                .add("target_uid", targetUid)
                .setTag(context).setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    isDeFriend = true;
                    PhoneHelper.getInstance().show("拉黑成功");

                }
            }

            @Override
            public void onFailure(int error, int statusCode, String errorInfro) {
                super.onFailure(error, statusCode, errorInfro);
            }
        });
    }

    /**
     * Reverse of addDeFriend: success clears isDeFriend, so the next sheet offers blacklisting
     * again.
     */
    private void delDeFriend(String targetUid) {
        if (mUserBean == null) {
            return;
        }

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("deldefriend"))
                .add("openid", mUserBean.openid)
                .add("type", mUserBean.type)
                .add("target_uid", targetUid)
                .setTag(context).setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    isDeFriend = false;
                    PhoneHelper.getInstance().show("移出成功");

                }
            }

            @Override
            public void onFailure(int error, int statusCode, String errorInfro) {
                super.onFailure(error, statusCode, errorInfro);
            }
        });
    }

    /**
     * Queries the blacklist state at startup and after login. The data is JSON with an integer
     * cnt: 1 means blacklisted and any other number means not. A missing or non-integer cnt throws
     * JSONException, which is caught and leaves the flag unchanged. Logged-out viewers skip the
     * query, and isDeFriend stays false.
     */
    private void getIsDeFriend(String targetUid) {
        if (mUserBean == null) {
            return;
        }

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getisdefriend"))
                .add("openid", mUserBean.openid)
                .add("type", mUserBean.type)
                .add("target_uid", targetUid)
                .setTag(context).setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {

                    try {
                        JSONObject js = new JSONObject(resultBean.data);
                        int cnt = js.getInt("cnt");
                        isDeFriend = cnt == 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int error, int statusCode, String errorInfro) {
                super.onFailure(error, statusCode, errorInfro);
            }
        });
    }


    /**
     * Loads the worn badges for a signed-in user with community_data, whose authcode goes in the
     * auth_token header. The own page sends no user_id, and another page adds it. The groups'
     * lists are flattened into one list, sorted with CompBadgeBean and drawn by setUserBadgeView.
     * A bad status or unparsable data yields an empty list, the same result as a network failure.
     */
    private void getUserWearBadgesInfo() {
        if (mUserBean == null || mUserBean.community_data == null) {
            return;
        }

        CanOkHttp http = CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("badge_getuserwearablebadges"))
                .add("openid", mUserBean.openid)
                .add("type", mUserBean.type)
                .addHeader("auth_token", mUserBean.community_data.authcode);

        if (!mIsSelf) {
            http.add("user_id", currentUserID);
        }

        http.setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // Responses that arrive after the activity has begun finishing are dropped before
                // any view is touched.
                if (context == null || context.isFinishing()) {
                    return;
                }

                List<BadgeGroupBean> badgeGroupBeans = null;
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        badgeGroupBeans = JSON.parseArray(resultBean.data, BadgeGroupBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                List<BadgeBean> badgeBeans = new ArrayList<>();
                if (!Utils.isEmpty(badgeGroupBeans)) {
                    for (BadgeGroupBean badgeGroupBean : badgeGroupBeans) {
                        if (badgeGroupBean != null) {

                            if (!Utils.isEmpty(badgeGroupBean.list)) {
                                badgeBeans.addAll(badgeGroupBean.list);
                            }

                        }
                    }
                }

                // The sort order decides which badges fill the four slots.
                Collections.sort(badgeBeans, new CompBadgeBean());
                setUserBadgeView(badgeBeans);
            }

            @Override
            public void onFailure(int error, int statusCode, String errorInfro) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                setUserBadgeView(new ArrayList<>());
            }
        });
    }

    /**
     * Draws up to four badge slots. The own page always shows all four: earned badges first, then
     * gray placeholders taken from the start of one fixed order. With two earned badges, for
     * example, slots 3 and 4 get the first two gray icons of that order. Another page shows a slot
     * only for each earned badge, up to four, and shows the empty hint when there are none.
     */
    private void setUserBadgeView(List<BadgeBean> badgeBeans) {

        if (mIsSelf) {
            badgesCloudEmpty.setVisibility(View.GONE);

            // Five or more badges fall to default, which uses the first four.
            switch (badgeBeans.size()) {
                case 0:
                    ivUserBadge1.setActualImageResource(com.raldazo.icartoon.R.mipmap.icon_xs_huangjinxingzhe_gray);
                    ivUserBadge2.setActualImageResource(com.raldazo.icartoon.R.mipmap.icon_xs_guibintongxing_gray);
                    ivUserBadge3.setActualImageResource(com.raldazo.icartoon.R.mipmap.icon_xs_kejindaka_gray);
                    ivUserBadge4.setActualImageResource(com.raldazo.icartoon.R.mipmap.icon_xs_jijifenzi_gray);
                    break;
                case 1:
                    Utils.setDraweeImage(ivUserBadge1, badgeBeans.get(0).badge_level_icon);
                    ivUserBadge2.setActualImageResource(com.raldazo.icartoon.R.mipmap.icon_xs_huangjinxingzhe_gray);
                    ivUserBadge3.setActualImageResource(com.raldazo.icartoon.R.mipmap.icon_xs_guibintongxing_gray);
                    ivUserBadge4.setActualImageResource(com.raldazo.icartoon.R.mipmap.icon_xs_kejindaka_gray);
                    break;
                case 2:
                    Utils.setDraweeImage(ivUserBadge1, badgeBeans.get(0).badge_level_icon);
                    Utils.setDraweeImage(ivUserBadge2, badgeBeans.get(1).badge_level_icon);
                    ivUserBadge3.setActualImageResource(com.raldazo.icartoon.R.mipmap.icon_xs_huangjinxingzhe_gray);
                    ivUserBadge4.setActualImageResource(com.raldazo.icartoon.R.mipmap.icon_xs_guibintongxing_gray);
                    break;
                case 3:
                    Utils.setDraweeImage(ivUserBadge1, badgeBeans.get(0).badge_level_icon);
                    Utils.setDraweeImage(ivUserBadge2, badgeBeans.get(1).badge_level_icon);
                    Utils.setDraweeImage(ivUserBadge3, badgeBeans.get(2).badge_level_icon);
                    ivUserBadge4.setActualImageResource(com.raldazo.icartoon.R.mipmap.icon_xs_huangjinxingzhe_gray);
                    break;
                default:
                    Utils.setDraweeImage(ivUserBadge1, badgeBeans.get(0).badge_level_icon);
                    Utils.setDraweeImage(ivUserBadge2, badgeBeans.get(1).badge_level_icon);
                    Utils.setDraweeImage(ivUserBadge3, badgeBeans.get(2).badge_level_icon);
                    Utils.setDraweeImage(ivUserBadge4, badgeBeans.get(3).badge_level_icon);
                    break;

            }
            flUserBadge1.setVisibility(View.VISIBLE);
            flUserBadge2.setVisibility(View.VISIBLE);
            flUserBadge3.setVisibility(View.VISIBLE);
            flUserBadge4.setVisibility(View.VISIBLE);

        } else {
            // Each nested size check opens one more slot, so a fifth badge and any after it are
            // not shown.
            if (badgeBeans.size() > 0) {
                if (badgeBeans.size() >= 1) {
                    flUserBadge1.setVisibility(View.VISIBLE);
                    BadgeBean badgeBean = badgeBeans.get(0);
                    Utils.setDraweeImage(ivUserBadge1, badgeBean.badge_level_icon);
                }
                if (badgeBeans.size() >= 2) {
                    flUserBadge2.setVisibility(View.VISIBLE);
                    BadgeBean badgeBean = badgeBeans.get(1);
                    Utils.setDraweeImage(ivUserBadge2, badgeBean.badge_level_icon);
                }
                if (badgeBeans.size() >= 3) {
                    flUserBadge3.setVisibility(View.VISIBLE);
                    BadgeBean badgeBean = badgeBeans.get(2);
                    Utils.setDraweeImage(ivUserBadge3, badgeBean.badge_level_icon);
                }
                if (badgeBeans.size() >= 4) {
                    flUserBadge4.setVisibility(View.VISIBLE);
                    BadgeBean badgeBean = badgeBeans.get(3);
                    Utils.setDraweeImage(ivUserBadge4, badgeBean.badge_level_icon);
                }
            } else {
                badgesCloudEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Crop target created by saveFileAssignment for the signed-in user; onActivityResult reads it
     * after the picker returns.
     */
    private File saveFile;
    /**
     * Path actually uploaded: saveFile's own path or the compressed copy.
     */
    private String picPath = "";

    /**
     * Handles only a successful cover pick made while saveFile is set. Files over 1024KB are
     * compressed into a sibling path before upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK&&requestCode==FROM_IMAGE_GRID_COVER&&saveFile!=null){
            // 选图
            picPath = saveFile.getAbsolutePath();
            //大于1M 则压缩
            try {
                // Uses integer division: 1,100,000 bytes is 1074KB and gets compressed, while
                // exactly 1,048,576 bytes is 1024KB and does not.
                if (saveFile.length() / 1024 > 1024) {
                    ///压缩生成新图到本地再上传
                    String picOverPath = picPath.replace(".jpg", "c.jpg");
                    // The copy's name adds "c" before ".jpg", so usercover_7.jpg becomes
                    // usercover_7c.jpg. picPath switches to it only if compressAndGenImage returns
                    // normally; any throwable leaves the original path.
                    Utils.compressAndGenImage(BitmapFactory.decodeFile(picPath), picOverPath, 1024);
                    picPath = picOverPath;
                }
            } catch (Throwable e) {
            }
            // An empty or missing result shows the crop-failed message instead of uploading.
            if (!TextUtils.isEmpty(picPath)) {
                File file = new File(picPath);
                if (file.exists() && file.length() > 0) {
                    upLoadAvatar(picPath);
                } else {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.cut_image_failed);
                }
            }
        }

    }

    /**
     * Uploads the chosen file as the user's cover through OSSHelper with type "cover". With no
     * signed-in user it shows the failure message and finishes the activity.
     */
    private void upLoadAvatar(final String picPath) {
        if (mUserBean == null) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_modify_filed_try_later);
            Utils.finish(this);
            return;
        }

        showProgressDialog("");
        OSSHelper ossHelper = new OSSHelper(context, mUserBean, picPath);
        ossHelper.upLoadFile(new OSSHelper.OnUpLoadCallBackListener() {
            @Override
            public void onUpLoadCallBack(boolean result, String message) {
                if (context == null || context.isFinishing())
                    return;

                cancelProgressDialog();
                if (result) {
                    //缓存文件路径
                    final String coverPicUrl = "file://" + picPath;
                    // Uses the same per-user key as updateCover, so the cover stored here is what
                    // updateCover finds next time.
                    Constants.SAVE_NATIVE_COVERPIC = "SAVE_NATIVE_COVERPIC_" + mUserBean.Uid;
                    SetConfigBean.putNativeCoverPic(context, coverPicUrl);
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_modify_success);

                    // Both the server cover url and the new local url are cleared from the image
                    // cache so stale bitmaps are not shown.
                    Utils.clearDraweeCache(Uri.parse(Utils.replaceCoverUrl(mUserBean.Uid)));
                    Utils.clearDraweeCache(Uri.parse(coverPicUrl));
                    Utils.setDraweeImage(ivAvatarBg, coverPicUrl, AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(390), true);

                    UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.UPLOAD_USER_COVER);
                    // The posted ACTION_CHANGE_COVER also reaches this activity's onCanBus, which
                    // runs updateCover again and reads the stored path.
                    EventBus.getDefault().post(new Intent("ACTION_CHANGE_COVER"));

                } else {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_modify_filed_try_later);
                }
            }
        }, "cover");
    }

    /**
     * Points saveFile at usercover_ plus the Uid plus .jpg in the external cache, and uses the
     * internal cache if building that File throws. It leaves saveFile unchanged when nobody is
     * signed in.
     */
    private void saveFileAssignment() {
        if (mUserBean == null) {
            return;
        }

        try {
            saveFile = new File(context.getExternalCacheDir(), "usercover_" + mUserBean.Uid + ".jpg");
        } catch (Throwable e) {
            e.printStackTrace();
            saveFile = new File(context.getCacheDir(), "usercover_" + mUserBean.Uid + ".jpg");
        }
    }

    /**
     * Runs only after WRITE_EXTERNAL_STORAGE is granted, through the generated dispatcher. The
     * crop file is recreated empty before the picker opens, and the picker is not opened if
     * creation fails.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void chooseImage() {
        saveFileAssignment();
        if (saveFile == null) {
            return;
        }

        if (saveFile.exists())
            saveFile.delete();

        try {
            saveFile.createNewFile();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // Single selection with cropping. The focus box and the output are both 360dp by 390dp,
        // matching the 390dp cover height in updateCover, and the crop is written into saveFile.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);
        imagePicker.setFocusWidth(PhoneHelper.getInstance().dp2Px(360));
        imagePicker.setFocusHeight(PhoneHelper.getInstance().dp2Px(390));
        imagePicker.setOutPutX(PhoneHelper.getInstance().dp2Px(360));
        imagePicker.setOutPutY(PhoneHelper.getInstance().dp2Px(390));
        imagePicker.setCropSaveFile(saveFile);
        startActivityForResult(new Intent(this, ImageGridActivity.class), FROM_IMAGE_GRID_COVER);
    }

    /**
     * The dispatcher needs the grant results to call chooseImage or the denial handlers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserHomeUpActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        // The rationale step goes straight on to the system prompt without showing anything.
        request.proceed();
    }

    /**
     * Covers denial of any of the three listed permissions.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void permissionDenied() {
        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_permission_refuse);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void neverAsk() {
        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_never_ask);
    }

    /**
     * The lifecycle overrides here only call super and write a log line.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.e("userHome onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.e("userHome onDestroy");
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLogger.e("userHome onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.e("userHome onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLogger.e("userHome onPause");

    }

    /**
     * Decides the tab set. The own page always gets four tabs, and so does another page when the
     * viewer lacks task_data. Otherwise the server decides: is_home_visible == 1 gives four tabs,
     * while a bad status, a parse error or any other value gives two. A network failure falls back
     * to four.
     */
    private  void getHomePageConfig(){
        if(mIsSelf){
            initVpPager(true);

        }else {
            if(mUserBean == null || mUserBean.task_data == null){
                boolean is_home_visible = true;
                initVpPager(is_home_visible);
                return;
            }
            CanOkHttp.getInstance().url(Utils.getInterfaceApi("gethomepageconfig"))
                    .setCacheType(0)
                    .setTag(context)
                    .add("type",mUserBean.type)
                    .add("openid",mUserBean.openid)
                    .add("user_id",currentUserID)
                    .addHeader("auth-token", mUserBean.task_data.authcode)
                    .get()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object response) {
                            super.onResponse(response);
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            ResultBean resultBean = Utils.getResultBean(response);
                            // Defaults to false, so any response that is not a clean success ends
                            // in the two-tab layout.
                            boolean is_home_visible = false;
                            if (resultBean != null && resultBean.status == 0) {
                                try {
                                    HomePageConfigBean configBean = JSON.parseObject(resultBean.data, HomePageConfigBean.class);
                                    is_home_visible = configBean.is_home_visible == 1;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            initVpPager(is_home_visible);
                        }

                        @Override
                        public void onFailure(int error, int statusCode, String errorInfro) {
                            super.onFailure(error, statusCode, errorInfro);
                            if (context == null || context.isFinishing()) {
                                return;
                            }

                            initVpPager(true);
                        }
                    });
        }
    }

    /**
     * Final check before opening a private chat; onViewClicked calls it only after confirming a
     * non-device user and a loaded profile. The authcode is sent as a Bearer token and is empty
     * when task_data is missing.
     */
    private void getUserBlackState(final View v){
        String authcode = "";
        if(mUserBean!=null&&mUserBean.task_data!=null){
            authcode = mUserBean.task_data.authcode;
        }
        showProgressDialog("");
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("userblack_state"))
                .setCacheType(0)
                .setTag(context)
                .add("type",mUserBean.type)
                .add("openid",mUserBean.openid)
                .add("uids",currentUserID)
                .addHeader("Authorization","Bearer "+authcode)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        boolean isBlack = false;
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                UserBlackStateBean blackStateBean = JSON.parseObject(resultBean.data, UserBlackStateBean.class);
                                // cnt == 1 means the viewer is blocked and shows the hint; any
                                // other value opens the chat.
                                isBlack = blackStateBean.cnt == 1;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if(isBlack){
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.blacked_state_hint);
                        }else {
                            try {

                                // The chat is opened with the target's numeric Uid, and isCancel
                                // is true when the viewer does not follow the target. A
                                // non-numeric Uid is caught, and nothing opens.
                                long authorId = Long.valueOf(mOtherUserInfo.Uid);
                                boolean isCancel = !mIsFollowed;

                                UMengHelper.getInstance().onEventMyPageClick("个人页面-私信",null,null,null,mOtherUserInfo.Uname,mOtherUserInfo.Uid,v);
                                PrivateChatActivity.startActivity(context, authorId, isCancel);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int error, int statusCode, String errorInfro) {
                        super.onFailure(error, statusCode, errorInfro);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);

                    }
                });
    }
}
