/*
 * Attaches CiyuanRechargeActivity's rlRoot field and onClick handler to the rl_root view, and
 * clears both again in unbind.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CiyuanRechargeActivity_ViewBinding implements Unbinder {
    private CiyuanRechargeActivity target;

    private View viewRlRoot;

    @UiThread
    public CiyuanRechargeActivity_ViewBinding(CiyuanRechargeActivity target) {
        // Uses the window's decor view as the root for the view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CiyuanRechargeActivity_ViewBinding(final CiyuanRechargeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if rl_root is absent, with a message naming both bindings.
        view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onClick'");
        target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        viewRlRoot = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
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
        CiyuanRechargeActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;

        viewRlRoot.setOnClickListener(null);
        viewRlRoot = null;
    }
}
