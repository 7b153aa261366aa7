/*
 * Binds CircleArticleActivity's view fields and click handlers to views looked up by id under a
 * root view, and later undoes that binding. The constructor assigns 21 activity fields and
 * attaches debounced listeners to 8 views, all forwarding to the activity's single onViewClicked.
 * The clickable views are also kept in this object's own fields so unbind can detach their
 * listeners. unbind nulls every bound field and listener and may run only once per instance.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class CircleArticleActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private CircleArticleActivity target;
    /**
     * Each click view is stored so unbind can remove its listener; five of the eight are also
     * exposed as activity fields, three are not.
     */
    private View ivShareClickView;
    private View ivPraiseClickView;
    private View tvUserFocusClickView;
    private View cyanEditClickView;
    private View ivCommentClickView;
    private View rlUserInfo1ClickView;
    private View llTitleTypeClickView;
    private View llUserInfo2ClickView;

    /**
     * Searches the window's decor view, so the activity's layout must already be set, or the
     * required lookups below fail.
     */
    @UiThread
    public CircleArticleActivity_ViewBinding(CircleArticleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleArticleActivity_ViewBinding(final CircleArticleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted text names the field in that error message.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", MyToolBar.class);
        target.rvComments = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvComments'", RecyclerViewEmpty.class);
        target.mainLoadingView = Utils.findRequiredViewAsType(source, R.id.main_loadingView, "field 'mainLoadingView'", ProgressLoadingView.class);
        target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
        target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
        // Views that are both fields and click targets are found once untyped, then cast with
        // findOptionalViewAsType. Because that lookup starts at the view itself with its own id,
        // it yields the same view.
        View ivShareView = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.findOptionalViewAsType(ivShareView, R.id.iv_share, "field 'ivShare'", ImageView.class);
        this.ivShareClickView = ivShareView;
        // The debouncing listener filters rapid repeated clicks before calling doClick.
        ivShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here passes the clicked view to the same onViewClicked, so the
                // activity must tell them apart by view id.
                target.onViewClicked(p0);
            }
        });
        View ivPraiseView = Utils.findRequiredView(source, R.id.iv_praise, "field 'ivPraise' and method 'onViewClicked'");
        target.ivPraise = Utils.findOptionalViewAsType(ivPraiseView, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
        this.ivPraiseClickView = ivPraiseView;
        ivPraiseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.llUserTitle = Utils.findRequiredViewAsType(source, R.id.ll_title_user, "field 'llUserTitle'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
        target.ivUserFlag = Utils.findRequiredViewAsType(source, R.id.iv_user_flag, "field 'ivUserFlag'", SimpleDraweeView.class);
        View tvUserFocusView = Utils.findRequiredView(source, R.id.tv_user_focus, "field 'tvUserFocus' and method 'onViewClicked'");
        target.tvUserFocus = Utils.findOptionalViewAsType(tvUserFocusView, R.id.tv_user_focus, "field 'tvUserFocus'", TextView.class);
        this.tvUserFocusClickView = tvUserFocusView;
        tvUserFocusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        // The field name etComment differs from the layout id cyan_edit; error messages use the
        // field name.
        View cyanEditView = Utils.findRequiredView(source, R.id.cyan_edit, "field 'etComment' and method 'onViewClicked'");
        target.etComment = Utils.findOptionalViewAsType(cyanEditView, R.id.cyan_edit, "field 'etComment'", DraweeTextView.class);
        this.cyanEditClickView = cyanEditView;
        cyanEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTitleArrow = Utils.findRequiredViewAsType(source, R.id.iv_title_arrow, "field 'ivTitleArrow'", ImageView.class);
        target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
        View ivCommentView = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onViewClicked'");
        target.ivComment = Utils.findOptionalViewAsType(ivCommentView, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        this.ivCommentClickView = ivCommentView;
        ivCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This and the next two views are bound only for clicks and have no activity field.
        View rlUserInfo1View = Utils.findRequiredView(source, R.id.rl_user_info1, "method 'onViewClicked'");
        this.rlUserInfo1ClickView = rlUserInfo1View;
        rlUserInfo1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View llTitleTypeView = Utils.findRequiredView(source, R.id.ll_title_type, "method 'onViewClicked'");
        this.llTitleTypeClickView = llTitleTypeView;
        llTitleTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View llUserInfo2View = Utils.findRequiredView(source, R.id.ll_user_info2, "method 'onViewClicked'");
        this.llUserInfo2ClickView = llUserInfo2View;
        llUserInfo2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleArticleActivity target = this.target;
        // A second unbind on the same instance throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above holds even if a later step fails.
        this.target = null;

        // Nulls all 21 view fields so the activity stops referencing the view tree.
        target.root = null;
        target.mToolbar = null;
        target.rvComments = null;
        target.mainLoadingView = null;
        target.llGroup = null;
        target.tvComments = null;
        target.ivShare = null;
        target.ivPraise = null;
        target.footer = null;
        target.refresh = null;
        target.llUserTitle = null;
        target.ivAvatar = null;
        target.ivUserFlag = null;
        target.tvUserFocus = null;
        target.tvUserName = null;
        target.etComment = null;
        target.ivTitleArrow = null;
        target.tvTitleType = null;
        target.tvCommentNum = null;
        target.tvPraiseNum = null;
        target.ivComment = null;

        // The anonymous listeners capture the activity, so each is detached from its view before
        // the view reference is dropped; otherwise the views would keep the activity reachable.
        this.ivShareClickView.setOnClickListener(null);
        this.ivShareClickView = null;
        this.ivPraiseClickView.setOnClickListener(null);
        this.ivPraiseClickView = null;
        this.tvUserFocusClickView.setOnClickListener(null);
        this.tvUserFocusClickView = null;
        this.cyanEditClickView.setOnClickListener(null);
        this.cyanEditClickView = null;
        this.ivCommentClickView.setOnClickListener(null);
        this.ivCommentClickView = null;
        this.rlUserInfo1ClickView.setOnClickListener(null);
        this.rlUserInfo1ClickView = null;
        this.llTitleTypeClickView.setOnClickListener(null);
        this.llTitleTypeClickView = null;
        this.llUserInfo2ClickView.setOnClickListener(null);
        this.llUserInfo2ClickView = null;
    }
}
