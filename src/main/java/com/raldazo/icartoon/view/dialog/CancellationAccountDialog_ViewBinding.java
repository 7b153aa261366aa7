/*
 * Attaches the account-deletion dialog's fields to views in its layout and routes taps on
 * tv_cancel and tv_action to onViewClicked. Each of those two views is looked up once as required,
 * cast to TextView for its field, and kept so unbind can reach it. unbind nulls every field and
 * removes both click listeners. It throws if it is called a second time.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CancellationAccountDialog_ViewBinding implements Unbinder {
    private CancellationAccountDialog target;

    private View tvCancelView;

    private View tvActionView;

    @UiThread
    public CancellationAccountDialog_ViewBinding(CancellationAccountDialog target) {
        this(target, target);
    }

    @UiThread
    public CancellationAccountDialog_ViewBinding(final CancellationAccountDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.cbAutoBuy = Utils.findRequiredViewAsType(source, R.id.cb_auto_buy, "field 'cbAutoBuy'", AppCompatCheckBox.class);
        // findRequiredView throws when the id is absent, so the optional lookup that follows only
        // performs the typed cast. findViewById on a view whose own id matches returns that same
        // view.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.findOptionalViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // ButterKnife's debouncing listener filters rapid repeat taps, which helps keep a quick
        // double tap from starting cancellationAccount twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
        target.tvAction = Utils.findOptionalViewAsType(view, R.id.tv_action, "field 'tvAction'", TextView.class);
        tvActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are found by id and cast to their declared types; a missing id or a
        // wrong view type throws here instead of failing later in onCrate.
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancellationAccountDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so a second unbind fails fast at the
        // check above.
        this.target = null;

        target.tvTitle = null;
        target.cbAutoBuy = null;
        target.tvCancel = null;
        target.tvAction = null;
        target.flContent = null;
        target.tvPhone = null;
        target.tvAgreement = null;

        // Removing the listeners drops their references to the dialog, so neither view can call
        // into it after unbinding.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvActionView.setOnClickListener(null);
        tvActionView = null;
    }
}
