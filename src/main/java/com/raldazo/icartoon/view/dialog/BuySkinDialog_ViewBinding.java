/*
 * Connects BuySkinDialog's annotated fields to views looked up from a source view, and routes
 * clicks on buy, recharge and close to its onClick through debouncing listeners. The constructor
 * does every lookup at once and throws if a required id is missing or has the wrong type. unbind
 * reverses the work: it nulls the dialog's fields, detaches the listeners, and may run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class BuySkinDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound. unbind sets this to null, which is how a second unbind call is detected.
     */
    private BuySkinDialog target;

    /**
     * Click sources are kept so unbind can remove their listeners. The close view has no field in
     * the dialog, so this is its only reference.
     */
    private View viewTvBuy;
    private View viewTvRecharge;
    private View viewIvClose;

    @UiThread
    public BuySkinDialog_ViewBinding(BuySkinDialog target) {
        // The one-argument form searches the dialog window's decor view, so getWindow must be
        // non-null here.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuySkinDialog_ViewBinding(final BuySkinDialog target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a SimpleDraweeView. The quoted text names
        // the field in that error message.
        target.sdvBgImg = Utils.findRequiredViewAsType(source, R.id.sdv_bg_img, "field 'sdvBgImg'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMega = Utils.findRequiredViewAsType(source, R.id.tv_mega, "field 'tvMega'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvLeftMoney = Utils.findRequiredViewAsType(source, R.id.tv_left_money, "field 'tvLeftMoney'", TextView.class);

        // tv_buy is both a field and a click target, so it is found once as a View and then cast
        // for the field.
        View view7f0c0ab8v = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
        target.tvBuy = Utils.castView(view7f0c0ab8v, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        viewTvBuy = view7f0c0ab8v;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so a quick double tap does not run onClick twice.
        view7f0c0ab8v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view7f0c0decv = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
        target.tvRecharge = Utils.castView(view7f0c0decv, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
        viewTvRecharge = view7f0c0decv;
        view7f0c0decv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // iv_close has a handler but no field, so the view is not cast.
        View view7f0c0308v = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewIvClose = view7f0c0308v;
        view7f0c0308v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BuySkinDialog target = this.target;
        // Unbinding twice throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sdvBgImg = null;
        target.tvName = null;
        target.tvMega = null;
        target.tvMoney = null;
        target.tvLeftMoney = null;
        target.tvBuy = null;
        target.tvRecharge = null;

        // Clearing the listeners drops the anonymous classes' hold on the dialog.
        viewTvBuy.setOnClickListener(null);
        viewTvBuy = null;
        viewTvRecharge.setOnClickListener(null);
        viewTvRecharge = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
