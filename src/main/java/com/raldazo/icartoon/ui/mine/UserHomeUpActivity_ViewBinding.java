/*
 * Connects a UserHomeUpActivity to the views of its layout and sends clicks on its clickable views
 * back to that activity. The constructor looks up each view by resource id under a source view,
 * casts it to the type of the matching activity field, and stores it there. Nineteen clickable
 * views get a debouncing click listener that calls the activity's single onViewClicked(View), and
 * a private reference to each is kept here. unbind() later clears every activity field and removes
 * those listeners, and it may be called only once for each instance.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * Each instance serves one activity and is good for one binding and one unbind(); the references
 * it holds keep the activity and its clickable views reachable until unbind() runs.
 */
public class UserHomeUpActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which sets it to null; unbind() checks it to
     * detect a second call.
     */
    private UserHomeUpActivity target;

    /**
     * Each of these fields holds one view that was given a click listener, so unbind() can remove
     * that listener. The activity's own fields are nulled first, and the rl_badges view has no
     * activity field at all, so these references are the only way unbind() can reach the clickable
     * views.
     */
    private View viewIvAvatar;
    private View viewTvLevel;
    private View viewLlName;
    private View viewTvSignature;
    private View viewFlFollowBtn;
    private View viewFlFollowedBtn;
    private View viewIvGoChat;
    private View viewLlFollow;
    private View viewLlFans;
    private View viewLlCircle;
    private View viewLlBook;
    private View viewLlTags;
    private View viewTvMoreWorks;
    private View viewItem1;
    private View viewItem2;
    private View viewItem3;
    private View viewItem4;
    private View viewIvAvatarBg;
    private View viewRlBadges;

    /**
     * Searches the activity's whole window: the decor view is the root of everything the activity
     * has set as its content, so every id below must be present in that content before this runs.
     */
    @UiThread
    public UserHomeUpActivity_ViewBinding(UserHomeUpActivity target) {
        // getWindow().getDecorView() creates the decor view if it does not exist yet. The content
        // must already be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any given root view instead of the window. Lookups run top to bottom, and the
     * first required id that is missing or of the wrong type throws. Fields and listeners set
     * before that point stay in place, and this object is never returned, so unbind() cannot be
     * called to clear them.
     */
    @UiThread
    public UserHomeUpActivity_ViewBinding(UserHomeUpActivity target, View source) {
        // Stored before any lookup so that unbind() can later find the activity. The anonymous
        // listeners below capture the constructor parameter rather than this field.
        this.target = target;

        // A required lookup finds the view by id under source and casts it to the class given. The
        // quoted string only names the field in the exception message when the id is missing or
        // the view's class does not match.
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", CoordinatorLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
        // Clickable views follow a two-step pattern. First a required untyped lookup, whose
        // message names both the field and the click method, then a typed lookup on the found view
        // itself. findViewById on a view whose own id matches returns that same view, so the
        // second call only checks and casts it.
        View view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.findOptionalViewAsType(view, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
        viewIvAvatar = view;
        // Each click runs through ButterKnife's debouncing listener, which passes the first click
        // to doClick and ignores further clicks until it re-enables itself on the main thread. A
        // fast double tap therefore reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view routes to this one method with the clicked view as
                // argument, so onViewClicked must branch on v.getId(). A new clickable id needs a
                // case there as well as a listener here.
                target.onViewClicked(v);
            }
        });
        target.ivVipFlag = Utils.findRequiredViewAsType(source, R.id.iv_vip_flag, "field 'ivVipFlag'", ImageView.class);
        target.ivUserGender = Utils.findRequiredViewAsType(source, R.id.iv_user_gender, "field 'ivUserGender'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onViewClicked'");
        target.tvLevel = Utils.findOptionalViewAsType(view2, R.id.tv_level, "field 'tvLevel'", TextView.class);
        viewTvLevel = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.authorTag = Utils.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", SimpleDraweeView.class);
        View view3 = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewClicked'");
        target.llName = Utils.findOptionalViewAsType(view3, R.id.ll_name, "field 'llName'", LinearLayout.class);
        viewLlName = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_signature, "field 'tvSignature' and method 'onViewClicked'");
        target.tvSignature = Utils.findOptionalViewAsType(view4, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        viewTvSignature = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivFollowBtn = Utils.findRequiredViewAsType(source, R.id.iv_follow_btn, "field 'ivFollowBtn'", ImageView.class);
        target.tvFollowBtn = Utils.findRequiredViewAsType(source, R.id.tv_follow_btn, "field 'tvFollowBtn'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.fl_follow_btn, "field 'flFollowBtn' and method 'onViewClicked'");
        target.flFollowBtn = Utils.findOptionalViewAsType(view5, R.id.fl_follow_btn, "field 'flFollowBtn'", LinearLayout.class);
        viewFlFollowBtn = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name is flFollowEdBtn while the id is fl_followed_btn. The follow and followed
        // controls are two separate views with separate listeners.
        View view6 = Utils.findRequiredView(source, R.id.fl_followed_btn, "field 'flFollowEdBtn' and method 'onViewClicked'");
        target.flFollowEdBtn = Utils.findOptionalViewAsType(view6, R.id.fl_followed_btn, "field 'flFollowEdBtn'", FrameLayout.class);
        viewFlFollowedBtn = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The chat button is stored as a plain View with no cast, so its layout element may be of
        // any view class.
        View view7 = Utils.findRequiredView(source, R.id.iv_go_chat, "field 'ivChatBtn' and method 'onViewClicked'");
        target.ivChatBtn = view7;
        viewIvGoChat = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The plain text fields are required typed lookups with no listener. Clicks on them go to
        // the enclosing clickable layout only if that layout receives them.
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        View view8 = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
        target.llFollow = Utils.findOptionalViewAsType(view8, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        viewLlFollow = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        View view9 = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
        target.llFans = Utils.findOptionalViewAsType(view9, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
        viewLlFans = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvStarNumber = Utils.findRequiredViewAsType(source, R.id.tv_star_number, "field 'tvStarNumber'", TextView.class);
        View view10 = Utils.findRequiredView(source, R.id.ll_circle, "field 'llCircle' and method 'onViewClicked'");
        target.llCircle = Utils.findOptionalViewAsType(view10, R.id.ll_circle, "field 'llCircle'", LinearLayout.class);
        viewLlCircle = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
        View view11 = Utils.findRequiredView(source, R.id.ll_book, "field 'llBook' and method 'onViewClicked'");
        target.llBook = Utils.findOptionalViewAsType(view11, R.id.ll_book, "field 'llBook'", LinearLayout.class);
        viewLlBook = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
        View view12 = Utils.findRequiredView(source, R.id.ll_tags, "field 'llTags' and method 'onViewClicked'");
        target.llTags = Utils.findOptionalViewAsType(view12, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
        viewLlTags = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTagEdit = Utils.findRequiredViewAsType(source, R.id.iv_tag_edit, "field 'ivTagEdit'", ImageView.class);
        // This Toolbar field is distinct from toolBar further down, which is a MyToolBar bound
        // from a different id. The two field names differ only in letter case.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.tabPagerView = Utils.findRequiredViewAsType(source, R.id.tab_pager_view, "field 'tabPagerView'", TabPagerView.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        // The field viewPager is bound from the id can_scroll_view, not from an id named after the
        // field, so renaming that id in the layout breaks this line.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'viewPager'", ViewPagerFixed.class);
        // tv_more_works gets the same clickable pattern as the avatar, with its own debouncing
        // listener routed to onViewClicked.
        View view13 = Utils.findRequiredView(source, R.id.tv_more_works, "field 'tvMoreWorks' and method 'onViewClicked'");
        target.tvMoreWorks = Utils.findOptionalViewAsType(view13, R.id.tv_more_works, "field 'tvMoreWorks'", TextView.class);
        viewTvMoreWorks = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The works section is bound as a title row plus four fixed slots (items 1 to 4). Each
        // slot has a cover image, a name label and a clickable container, and all four are
        // required even if fewer works exist.
        target.llWorksTitle = Utils.findRequiredViewAsType(source, R.id.ll_works_title, "field 'llWorksTitle'", FrameLayout.class);
        target.ivComicCover1 = Utils.findRequiredViewAsType(source, R.id.iv_comic_cover1, "field 'ivComicCover1'", SimpleDraweeView.class);
        target.tvComicName1 = Utils.findRequiredViewAsType(source, R.id.tv_comic_name1, "field 'tvComicName1'", TextView.class);
        // Slot containers item1 through item4 share onViewClicked with every other clickable view,
        // so the activity tells slots apart only by their ids.
        View view14 = Utils.findRequiredView(source, R.id.item1, "field 'item1' and method 'onViewClicked'");
        target.item1 = Utils.findOptionalViewAsType(view14, R.id.item1, "field 'item1'", LinearLayout.class);
        viewItem1 = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivComicCover2 = Utils.findRequiredViewAsType(source, R.id.iv_comic_cover2, "field 'ivComicCover2'", SimpleDraweeView.class);
        target.tvComicName2 = Utils.findRequiredViewAsType(source, R.id.tv_comic_name2, "field 'tvComicName2'", TextView.class);
        View view15 = Utils.findRequiredView(source, R.id.item2, "field 'item2' and method 'onViewClicked'");
        target.item2 = Utils.findOptionalViewAsType(view15, R.id.item2, "field 'item2'", LinearLayout.class);
        viewItem2 = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivComicCover3 = Utils.findRequiredViewAsType(source, R.id.iv_comic_cover3, "field 'ivComicCover3'", SimpleDraweeView.class);
        target.tvComicName3 = Utils.findRequiredViewAsType(source, R.id.tv_comic_name3, "field 'tvComicName3'", TextView.class);
        View view16 = Utils.findRequiredView(source, R.id.item3, "field 'item3' and method 'onViewClicked'");
        target.item3 = Utils.findOptionalViewAsType(view16, R.id.item3, "field 'item3'", LinearLayout.class);
        viewItem3 = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivComicCover4 = Utils.findRequiredViewAsType(source, R.id.iv_comic_cover4, "field 'ivComicCover4'", SimpleDraweeView.class);
        target.tvComicName4 = Utils.findRequiredViewAsType(source, R.id.tv_comic_name4, "field 'tvComicName4'", TextView.class);
        View view17 = Utils.findRequiredView(source, R.id.item4, "field 'item4' and method 'onViewClicked'");
        target.item4 = Utils.findOptionalViewAsType(view17, R.id.item4, "field 'item4'", LinearLayout.class);
        viewItem4 = view17;
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llWorks = Utils.findRequiredViewAsType(source, R.id.ll_works, "field 'llWorks'", LinearLayout.class);
        // Bound untyped as a plain View, so any view class in the layout satisfies it.
        target.llWorksSpace = Utils.findRequiredView(source, R.id.ll_works_space, "field 'llWorksSpace'");
        target.rlHeaderContent = Utils.findRequiredViewAsType(source, R.id.rl_header_content, "field 'rlHeaderContent'", RelativeLayout.class);
        target.tagCloudEmpty = Utils.findRequiredViewAsType(source, R.id.tag_cloud_empty, "field 'tagCloudEmpty'", TextView.class);
        // The avatar background image is clickable as well as the avatar itself, and both report
        // to the same onViewClicked with different ids.
        View view18 = Utils.findRequiredView(source, R.id.iv_avatar_bg, "field 'ivAvatarBg' and method 'onViewClicked'");
        target.ivAvatarBg = Utils.findOptionalViewAsType(view18, R.id.iv_avatar_bg, "field 'ivAvatarBg'", SimpleDraweeView.class);
        viewIvAvatarBg = view18;
        view18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerViewTagCloud = Utils.findRequiredViewAsType(source, R.id.recycler_view_tag_cloud, "field 'recyclerViewTagCloud'", RecyclerViewEmpty.class);
        target.rlTags = Utils.findRequiredViewAsType(source, R.id.rl_tags, "field 'rlTags'", RelativeLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.frTopContent = Utils.findRequiredViewAsType(source, R.id.fr_top_content, "field 'frTopContent'", FrameLayout.class);
        target.ivCardIcon = Utils.findRequiredViewAsType(source, R.id.iv_card_icon, "field 'ivCardIcon'", ImageView.class);
        target.ivCommentIcon = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon, "field 'ivCommentIcon'", ImageView.class);
        target.ivLikeCardIcon = Utils.findRequiredViewAsType(source, R.id.iv_like_card_icon, "field 'ivLikeCardIcon'", ImageView.class);
        target.ivDynamicIcon = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_icon, "field 'ivDynamicIcon'", ImageView.class);
        target.badgesCloudEmpty = Utils.findRequiredViewAsType(source, R.id.badges_cloud_empty, "field 'badgesCloudEmpty'", TextView.class);
        // Four badge slots, each a FrameLayout holding a SimpleDraweeView. They are bound for
        // display only; clicks on the badge area are taken by rl_badges below.
        target.flUserBadge1 = Utils.findRequiredViewAsType(source, R.id.fl_user_badge1, "field 'flUserBadge1'", FrameLayout.class);
        target.ivUserBadge1 = Utils.findRequiredViewAsType(source, R.id.iv_user_badge1, "field 'ivUserBadge1'", SimpleDraweeView.class);
        target.flUserBadge2 = Utils.findRequiredViewAsType(source, R.id.fl_user_badge2, "field 'flUserBadge2'", FrameLayout.class);
        target.ivUserBadge2 = Utils.findRequiredViewAsType(source, R.id.iv_user_badge2, "field 'ivUserBadge2'", SimpleDraweeView.class);
        target.flUserBadge3 = Utils.findRequiredViewAsType(source, R.id.fl_user_badge3, "field 'flUserBadge3'", FrameLayout.class);
        target.ivUserBadge3 = Utils.findRequiredViewAsType(source, R.id.iv_user_badge3, "field 'ivUserBadge3'", SimpleDraweeView.class);
        target.flUserBadge4 = Utils.findRequiredViewAsType(source, R.id.fl_user_badge4, "field 'flUserBadge4'", FrameLayout.class);
        target.ivUserBadge4 = Utils.findRequiredViewAsType(source, R.id.iv_user_badge4, "field 'ivUserBadge4'", SimpleDraweeView.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
        target.ivHeaderUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_header_user_avatar, "field 'ivHeaderUserAvatar'", SimpleDraweeView.class);
        target.tvHeaderUserName = Utils.findRequiredViewAsType(source, R.id.tv_header_user_name, "field 'tvHeaderUserName'", TextView.class);
        target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", CircleMenuView.class);
        // rl_badges has a listener but no activity field. The message names only the method, and
        // the view is held solely in viewRlBadges for unbind().
        View view19 = Utils.findRequiredView(source, R.id.rl_badges, "method 'onViewClicked'");
        viewRlBadges = view19;
        view19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserHomeUpActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a call that throws partway through still counts as
        // done and cannot be repeated.
        this.target = null;

        // Nulls every view field this binding set on the activity. After this, any activity code
        // that reads these fields gets null, so such code must not run after unbind().
        target.canRefreshHeader = null;
        target.canContentView = null;
        target.refresh = null;
        target.mLoadingView = null;
        target.ivAvatar = null;
        target.ivVipFlag = null;
        target.ivUserGender = null;
        target.tvUserName = null;
        target.tvLevel = null;
        target.authorTag = null;
        target.llName = null;
        target.tvSignature = null;
        target.ivFollowBtn = null;
        target.tvFollowBtn = null;
        target.flFollowBtn = null;
        target.flFollowEdBtn = null;
        target.ivChatBtn = null;
        target.tvFollow = null;
        target.llFollow = null;
        target.tvFans = null;
        target.llFans = null;
        target.tvStarNumber = null;
        target.llCircle = null;
        target.tvBook = null;
        target.llBook = null;
        target.ivTag = null;
        target.llTags = null;
        target.ivTagEdit = null;
        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.tabPagerView = null;
        target.appbarLayout = null;
        target.viewPager = null;
        target.tvMoreWorks = null;
        target.llWorksTitle = null;
        target.ivComicCover1 = null;
        target.tvComicName1 = null;
        target.item1 = null;
        target.ivComicCover2 = null;
        target.tvComicName2 = null;
        target.item2 = null;
        target.ivComicCover3 = null;
        target.tvComicName3 = null;
        target.item3 = null;
        target.ivComicCover4 = null;
        target.tvComicName4 = null;
        target.item4 = null;
        target.llWorks = null;
        target.llWorksSpace = null;
        target.rlHeaderContent = null;
        target.tagCloudEmpty = null;
        target.ivAvatarBg = null;
        target.recyclerViewTagCloud = null;
        target.rlTags = null;
        target.toolBar = null;
        target.frTopContent = null;
        target.ivCardIcon = null;
        target.ivCommentIcon = null;
        target.ivLikeCardIcon = null;
        target.ivDynamicIcon = null;
        target.badgesCloudEmpty = null;
        target.flUserBadge1 = null;
        target.ivUserBadge1 = null;
        target.flUserBadge2 = null;
        target.ivUserBadge2 = null;
        target.flUserBadge3 = null;
        target.ivUserBadge3 = null;
        target.flUserBadge4 = null;
        target.ivUserBadge4 = null;
        target.llHeader = null;
        target.ivHeaderUserAvatar = null;
        target.tvHeaderUserName = null;
        target.menu = null;

        // Removes each listener this binding installed. The anonymous listeners hold the activity,
        // so a view that outlives the activity would otherwise keep the activity reachable and
        // could still deliver clicks to it. The private reference is then dropped too.
        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;
        viewTvLevel.setOnClickListener(null);
        viewTvLevel = null;
        viewLlName.setOnClickListener(null);
        viewLlName = null;
        viewTvSignature.setOnClickListener(null);
        viewTvSignature = null;
        viewFlFollowBtn.setOnClickListener(null);
        viewFlFollowBtn = null;
        viewFlFollowedBtn.setOnClickListener(null);
        viewFlFollowedBtn = null;
        viewIvGoChat.setOnClickListener(null);
        viewIvGoChat = null;
        viewLlFollow.setOnClickListener(null);
        viewLlFollow = null;
        viewLlFans.setOnClickListener(null);
        viewLlFans = null;
        viewLlCircle.setOnClickListener(null);
        viewLlCircle = null;
        viewLlBook.setOnClickListener(null);
        viewLlBook = null;
        viewLlTags.setOnClickListener(null);
        viewLlTags = null;
        viewTvMoreWorks.setOnClickListener(null);
        viewTvMoreWorks = null;
        viewItem1.setOnClickListener(null);
        viewItem1 = null;
        viewItem2.setOnClickListener(null);
        viewItem2 = null;
        viewItem3.setOnClickListener(null);
        viewItem3 = null;
        viewItem4.setOnClickListener(null);
        viewItem4 = null;
        viewIvAvatarBg.setOnClickListener(null);
        viewIvAvatarBg = null;
        // rl_badges is cleared last, the same way as the others, through its private reference,
        // since the activity has no field for it.
        viewRlBadges.setOnClickListener(null);
        viewRlBadges = null;
    }
}
