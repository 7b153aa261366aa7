package com.raldazo.icartoon.ui.sdk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class SDKDeliverActivity_ViewBinding implements Unbinder {
    private SDKDeliverActivity target;

    private View view7f0c0ac5;
    private View view7f0c0050;

    @UiThread
    public SDKDeliverActivity_ViewBinding(SDKDeliverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SDKDeliverActivity_ViewBinding(final SDKDeliverActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'click'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view7f0c0ac5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'click'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
        view7f0c0050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.ivApp = Utils.findRequiredViewAsType(source, R.id.iv_app, "field 'ivApp'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SDKDeliverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.btn = null;
        target.ivApp = null;
        target.tvName = null;

        view7f0c0ac5.setOnClickListener(null);
        view7f0c0ac5 = null;
        view7f0c0050.setOnClickListener(null);
        view7f0c0050 = null;
    }
}
