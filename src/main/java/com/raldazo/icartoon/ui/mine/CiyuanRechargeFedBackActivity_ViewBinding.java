/*
 * Connects CiyuanRechargeFedBackActivity's annotated view fields and its OK-button handler to
 * views in a layout, and undoes this in unbind. The one-argument constructor uses the window's
 * decor view as root; the two-argument constructor finds each view by id and routes btn_ok clicks
 * through a debouncing listener to target.onClick.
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

public class CiyuanRechargeFedBackActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null afterwards marks the binding as cleared.
     */
    private CiyuanRechargeFedBackActivity target;

    /**
     * Kept only so unbind can remove the listener set on btn_ok.
     */
    private View btnOkView;

    @UiThread
    public CiyuanRechargeFedBackActivity_ViewBinding(CiyuanRechargeFedBackActivity target) {
        // Looks up views under the decor view, so setContentView must come first, as initView does
        // before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CiyuanRechargeFedBackActivity_ViewBinding(final CiyuanRechargeFedBackActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the quoted field when the id is missing
        // or the view has another type.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvRechargeCy = Utils.findRequiredViewAsType(source, R.id.tv_recharge_cy, "field 'tvRechargeCy'", TextView.class);
        target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        View view;
        // btn_ok is looked up as required because a click method depends on it; the field is then
        // cast from that same view.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
        target.mBtnOk = Utils.findOptionalViewAsType(view, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
        btnOkView = view;
        // Repeated taps close together are debounced, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CiyuanRechargeFedBackActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.ivIcon = null;
        target.tvRechargeCy = null;
        target.tvRechargeMoney = null;
        target.tvOrderNum = null;
        target.tvDesc = null;
        target.mBtnOk = null;

        // Removing the listener drops the view's reference to the anonymous listener that holds
        // target.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
