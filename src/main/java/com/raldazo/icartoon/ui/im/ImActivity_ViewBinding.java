/*
 * ButterKnife binding for ImActivity that finds the send-text and send-image views and routes
 * their clicks to ImActivity.onClick. It keeps both views so unbind can detach their listeners and
 * drop the references. unbind can run only once.
 */
package com.raldazo.icartoon.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class ImActivity_ViewBinding implements Unbinder {
    private ImActivity target;

    private View sendTextView;
    private View sendImageView;

    @UiThread
    public ImActivity_ViewBinding(ImActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImActivity_ViewBinding(final ImActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_send_text, "method 'onClick'");
        sendTextView = view;
        // DebouncingOnClickListener passes each click on to doClick, and from there to the
        // activity's onClick with the clicked view, so onClick can tell the two buttons apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_image, "method 'onClick'");
        sendImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws because target is already null; after that the stored views are
        // released along with their listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        sendTextView.setOnClickListener(null);
        sendTextView = null;
        sendImageView.setOnClickListener(null);
        sendImageView = null;
    }
}
