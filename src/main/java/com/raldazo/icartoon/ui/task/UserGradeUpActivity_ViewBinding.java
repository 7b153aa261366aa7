/*
 * Binds the views of the grade-up screen to fields of UserGradeUpActivity and sends clicks on four
 * views to its one onViewClicked handler. The constructor looks up each view by id under the
 * source view, stores it in the matching activity field, and also keeps each clickable view in a
 * field of its own so unbind() can detach its listener. unbind() clears every activity field and
 * listener. It may be called only once, because a null target marks a binding that is already
 * cleared.
 */
package com.raldazo.icartoon.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class UserGradeUpActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a second unbind() call finds it null and throws.
     */
    private UserGradeUpActivity target;

    /**
     * These four fields hold the views that received click listeners, kept only so unbind() can
     * remove them.
     */
    private View viewFlDoTask;

    private View viewFlBuyExp;

    private View viewFlBuyCard;

    /**
     * The cover view over the recycler gets a click listener but has no matching field on the
     * activity, so only this reference to it exists.
     */
    private View viewViewCoverRecycler;

    /**
     * Searches from the window's decor view, which holds the content view, so the activity's
     * layout must already be set when this runs or the required lookups below fail.
     */
    @UiThread
    public UserGradeUpActivity_ViewBinding(UserGradeUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserGradeUpActivity_ViewBinding(final UserGradeUpActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException, naming the quoted field, when the id
        // is absent under source or the view found is of the wrong class.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.authorTag = Utils.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", SimpleDraweeView.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.tvUserCurrentExp = Utils.findRequiredViewAsType(source, R.id.tv_user_current_exp, "field 'tvUserCurrentExp'", TextView.class);
        target.llExp = Utils.findRequiredViewAsType(source, R.id.ll_exp, "field 'llExp'", LinearLayout.class);
        target.tvUserUpgradeExpDes = Utils.findRequiredViewAsType(source, R.id.tv_user_upgrade_exp_des, "field 'tvUserUpgradeExpDes'", TextView.class);
        target.tvUserUpgradeExpNum = Utils.findRequiredViewAsType(source, R.id.tv_user_upgrade_exp_num, "field 'tvUserUpgradeExpNum'", TextView.class);
        target.llUpgradeExp = Utils.findRequiredViewAsType(source, R.id.ll_upgrade_exp, "field 'llUpgradeExp'", FrameLayout.class);
        target.recyclerGradeLine = Utils.findRequiredViewAsType(source, R.id.recycler_grade_line, "field 'recyclerGradeLine'", RecyclerViewEmpty.class);
        target.recyclerGradePrivilege = Utils.findRequiredViewAsType(source, R.id.recycler_grade_privilege, "field 'recyclerGradePrivilege'", RecyclerViewEmpty.class);
        // The same view fills the field and receives the click listener. It is kept in
        // viewFlDoTask so its listener can be removed in unbind().
        view = Utils.findRequiredView(source, R.id.fl_do_task, "field 'flDoTask' and method 'onViewClicked'");
        target.flDoTask = Utils.findOptionalViewAsType(view, R.id.fl_do_task, "field 'flDoTask'", FrameLayout.class);
        viewFlDoTask = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a fast double tap does not start onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same method with the clicked view, so the activity
                // has to tell them apart from v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_buy_exp, "field 'flBuyExp' and method 'onViewClicked'");
        target.flBuyExp = Utils.findOptionalViewAsType(view, R.id.fl_buy_exp, "field 'flBuyExp'", FrameLayout.class);
        viewFlBuyExp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_buy_card, "field 'flBuyCard' and method 'onViewClicked'");
        target.flBuyCard = Utils.findOptionalViewAsType(view, R.id.fl_buy_card, "field 'flBuyCard'", FrameLayout.class);
        viewFlBuyCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", NestedScrollView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
        target.tvMhtLevel = Utils.findRequiredViewAsType(source, R.id.tv_mht_level, "field 'tvMhtLevel'", TextView.class);
        target.tvIysmLevel = Utils.findRequiredViewAsType(source, R.id.tv_iysm_level, "field 'tvIysmLevel'", TextView.class);
        // The description string names only the method, because this view is bound for its click
        // alone.
        view = Utils.findRequiredView(source, R.id.view_cover_recycler, "method 'onViewClicked'");
        viewViewCoverRecycler = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled before any other step, so the
        // cleared state is recorded first.
        UserGradeUpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to views of the old layout.
        target.ivHead = null;
        target.ivVip = null;
        target.tvUserName = null;
        target.tvLevel = null;
        target.authorTag = null;
        target.llName = null;
        target.tvUserCurrentExp = null;
        target.llExp = null;
        target.tvUserUpgradeExpDes = null;
        target.tvUserUpgradeExpNum = null;
        target.llUpgradeExp = null;
        target.recyclerGradeLine = null;
        target.recyclerGradePrivilege = null;
        target.flDoTask = null;
        target.flBuyExp = null;
        target.flBuyCard = null;
        target.canContentView = null;
        target.toolBar = null;
        target.ivHeadBg = null;
        target.tvMhtLevel = null;
        target.tvIysmLevel = null;

        // The anonymous listeners capture the final target, so each view would keep the activity
        // reachable until its listener is set to null here.
        viewFlDoTask.setOnClickListener(null);
        viewFlDoTask = null;
        viewFlBuyExp.setOnClickListener(null);
        viewFlBuyExp = null;
        viewFlBuyCard.setOnClickListener(null);
        viewFlBuyCard = null;
        viewViewCoverRecycler.setOnClickListener(null);
        viewViewCoverRecycler = null;
    }
}
