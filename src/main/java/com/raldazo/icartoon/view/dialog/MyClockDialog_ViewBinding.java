/*
 * Connects MyClockDialog's annotated fields and its click handler to the views under a given root.
 * The constructor looks up each id with ButterKnife's required lookups, which throw with the
 * field's name when a view is missing or has the wrong type, and writes the results straight into
 * the dialog's package-private fields. Five clickable views get a debouncing listener that
 * forwards to onViewClicked, and they are also kept in fields here. unbind reverses all of this:
 * it clears every dialog field, detaches those five listeners and forgets the dialog, and it can
 * run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class MyClockDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private MyClockDialog target;

    /**
     * These five views are kept only so that unbind can remove the click listeners attached to
     * them.
     */
    private View viewIvClockAuto;
    private View viewTvClockList;
    private View viewTvClockKnow;
    private View viewRlClockDesc;
    private View viewTvClockAuto;

    /**
     * Uses the dialog itself as the root in which views are searched.
     */
    @UiThread
    public MyClockDialog_ViewBinding(MyClockDialog target) {
        this(target, target);
    }

    /**
     * source is the content view that onCrate passes to ButterKnife.bind. Every id listed must
     * exist under it.
     */
    @UiThread
    public MyClockDialog_ViewBinding(final MyClockDialog target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once, cast for its field, stored for
        // unbind and then given its listener.
        View view;
        target.mTvClockDays = Utils.findRequiredViewAsType(source, R.id.tv_clock_days, "field 'mTvClockDays'", TextView.class);
        target.mTvClockNum = Utils.findRequiredViewAsType(source, R.id.tv_clock_num, "field 'mTvClockNum'", TextView.class);
        target.mTvClockTips = Utils.findRequiredViewAsType(source, R.id.tv_clock_tips, "field 'mTvClockTips'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", SimpleDraweeView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
        target.mFlIcon = Utils.findRequiredViewAsType(source, R.id.fl_icon, "field 'mFlIcon'", FrameLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvContri = Utils.findRequiredViewAsType(source, R.id.tv_contri, "field 'mTvContri'", TextView.class);
        target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
        target.mLlClockExp = Utils.findRequiredViewAsType(source, R.id.ll_clock_exp, "field 'mLlClockExp'", LinearLayout.class);
        // The description names both the field and the method, so an error for a missing view
        // mentions both.
        view = Utils.findRequiredView(source, R.id.iv_clock_auto, "field 'mIvClockAuto' and method 'onViewClicked'");
        target.mIvClockAuto = Utils.castView(view, R.id.iv_clock_auto, "field 'mIvClockAuto'", ImageView.class);
        viewIvClockAuto = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a rapid repeat tap on the toggle reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clock_list, "field 'mTvClockList' and method 'onViewClicked'");
        target.mTvClockList = Utils.castView(view, R.id.tv_clock_list, "field 'mTvClockList'", TextView.class);
        viewTvClockList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clock_know, "field 'mTvClockKnow' and method 'onViewClicked'");
        target.mTvClockKnow = Utils.castView(view, R.id.tv_clock_know, "field 'mTvClockKnow'", TextView.class);
        viewTvClockKnow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        target.mParentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'mParentPanel'", LinearLayout.class);
        target.mIvClockSuccess = Utils.findRequiredViewAsType(source, R.id.iv_clock_success, "field 'mIvClockSuccess'", ImageView.class);
        target.mTvDaySuccess = Utils.findRequiredViewAsType(source, R.id.tv_day_success, "field 'mTvDaySuccess'", TextView.class);
        target.mTvDaySuccessTips = Utils.findRequiredViewAsType(source, R.id.tv_day_success_tips, "field 'mTvDaySuccessTips'", TextView.class);
        target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", FrameLayout.class);
        target.mTvContriDesc = Utils.findRequiredViewAsType(source, R.id.tv_contri_desc, "field 'mTvContriDesc'", TextView.class);
        target.mTvExpDesc = Utils.findRequiredViewAsType(source, R.id.tv_exp_desc, "field 'mTvExpDesc'", TextView.class);
        // rl_clock_desc is cast to RelativeLayout; each layout variant must use that type, or
        // castView throws.
        view = Utils.findRequiredView(source, R.id.rl_clock_desc, "field 'mRlClockDesc' and method 'onViewClicked'");
        target.mRlClockDesc = Utils.castView(view, R.id.rl_clock_desc, "field 'mRlClockDesc'", RelativeLayout.class);
        viewRlClockDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clock_auto, "field 'mTvClockAuto' and method 'onViewClicked'");
        target.mTvClockAuto = Utils.castView(view, R.id.tv_clock_auto, "field 'mTvClockAuto'", TextView.class);
        viewTvClockAuto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        // The guard-mode views are bound like the rest, so both layouts need them even though
        // setGuard hides them outside guard mode.
        target.mTvDaySuccessGuard = Utils.findRequiredViewAsType(source, R.id.tv_day_success_guard, "field 'mTvDaySuccessGuard'", TextView.class);
        target.mTvNameGuard = Utils.findRequiredViewAsType(source, R.id.tv_name_guard, "field 'mTvNameGuard'", TextView.class);
        target.mTvNameGuardDesc = Utils.findRequiredViewAsType(source, R.id.tv_name_guard_desc, "field 'mTvNameGuardDesc'", TextView.class);
        target.mTvFansRank = Utils.findRequiredViewAsType(source, R.id.tv_fans_rank, "field 'mTvFansRank'", TextView.class);
        target.mLlClockExpDesc = Utils.findRequiredViewAsType(source, R.id.ll_clock_exp_desc, "field 'mLlClockExpDesc'", LinearLayout.class);
        target.mIvFansGo = Utils.findRequiredViewAsType(source, R.id.iv_fans_go, "field 'mIvFansGo'", ImageView.class);
    }

    /**
     * Call this at most once. A second call throws IllegalStateException because target is already
     * null.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyClockDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the check above catches any repeat call.
        this.target = null;


        // Drops every view reference so the dialog no longer holds the view tree.
        target.mTvClockDays = null;
        target.mTvClockNum = null;
        target.mTvClockTips = null;
        target.mIvIcon = null;
        target.mIvVip = null;
        target.mFlIcon = null;
        target.mTvName = null;
        target.mTvContri = null;
        target.mTvExp = null;
        target.mLlClockExp = null;
        target.mIvClockAuto = null;
        target.mTvClockList = null;
        target.mTvClockKnow = null;
        target.mParentPanel = null;
        target.mIvClockSuccess = null;
        target.mTvDaySuccess = null;
        target.mTvDaySuccessTips = null;
        target.mCard = null;
        target.mTvContriDesc = null;
        target.mTvExpDesc = null;
        target.mRlClockDesc = null;
        target.mTvClockAuto = null;
        target.mTvDaySuccessGuard = null;
        target.mTvNameGuard = null;
        target.mTvNameGuardDesc = null;
        target.mTvFansRank = null;
        target.mLlClockExpDesc = null;
        target.mIvFansGo = null;

        // Detaches the listeners from the kept views. Without this, those views would still call
        // into the dialog after unbinding.
        viewIvClockAuto.setOnClickListener(null);
        viewIvClockAuto = null;
        viewTvClockList.setOnClickListener(null);
        viewTvClockList = null;
        viewTvClockKnow.setOnClickListener(null);
        viewTvClockKnow = null;
        viewRlClockDesc.setOnClickListener(null);
        viewRlClockDesc = null;
        viewTvClockAuto.setOnClickListener(null);
        viewTvClockAuto = null;
    }
}
