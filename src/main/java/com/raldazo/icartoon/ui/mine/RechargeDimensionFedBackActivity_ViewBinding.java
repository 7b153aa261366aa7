/*
 * Binds RechargeDimensionFedBackActivity's eight view fields and sends clicks on btn_ok to the
 * activity's onClick through a debouncing listener. btnOkView is kept so that unbind can remove
 * that listener. unbind nulls every field and then the button reference, and it can run only once,
 * because target is cleared on the first call.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class RechargeDimensionFedBackActivity_ViewBinding implements Unbinder {
    private RechargeDimensionFedBackActivity target;

    private View btnOkView;

    @UiThread
    public RechargeDimensionFedBackActivity_ViewBinding(RechargeDimensionFedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeDimensionFedBackActivity_ViewBinding(RechargeDimensionFedBackActivity target, View source) {
        this.target = target;

        target.ivFedBackHead = Utils.findRequiredViewAsType(source, R.id.iv_fed_back_head, "field 'ivFedBackHead'", ImageView.class);
        target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
        target.mTvRechargeGold = Utils.findRequiredViewAsType(source, R.id.tv_recharge_gold, "field 'mTvRechargeGold'", TextView.class);
        target.mTvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'mTvRechargeMoney'", TextView.class);
        // The button is first found as a plain required View, so the listener can be attached
        // whatever its class.
        btnOkView = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
        // The typed lookup searches btnOkView itself for the same id and casts the result to
        // TextView for the mBtnOk field.
        target.mBtnOk = Utils.findOptionalViewAsType(btnOkView, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // handled on the main thread, so a double tap reaches onClick once.
        btnOkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Uses the constructor's target parameter, so the listener holds the activity
                // until it is removed in unbind.
                target.onClick(clicked);
            }
        });
        target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTvTip1'", TextView.class);
        target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTvTip2'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RechargeDimensionFedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFedBackHead = null;
        target.mTvOrderNumber = null;
        target.mTvRechargeGold = null;
        target.mTvRechargeMoney = null;
        target.mBtnOk = null;
        target.mTvTip1 = null;
        target.mTvTip2 = null;
        target.mToolBar = null;

        // Removing the listener drops its reference to the activity, which nulling this.target
        // alone would not do.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
