/*
 * Binds SDKDeliverActivity's views. The constructor finds four views under the given root, stores
 * them in the activity's fields and routes both clickable views to click() through debouncing
 * listeners. unbind reverses this and can run only once.
 */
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

    private View viewTvCancel;
    private View viewBtn;

    @UiThread
    public SDKDeliverActivity_ViewBinding(SDKDeliverActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SDKDeliverActivity_ViewBinding(final SDKDeliverActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming this field and method, if the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'click'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        // The debouncing listener ignores clicks in quick succession, so click() does not run
        // twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'click'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
        viewBtn = view;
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
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.btn = null;
        target.ivApp = null;
        target.tvName = null;

        // Removes the listeners, which hold the activity, then drops the view references.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewBtn.setOnClickListener(null);
        viewBtn = null;
    }
}
