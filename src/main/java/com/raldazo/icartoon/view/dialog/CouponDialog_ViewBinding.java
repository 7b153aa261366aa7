/*
 * Butter Knife binding for CouponDialog. It finds the required views in a source view, assigns the
 * dialog's bound fields, and routes clicks on the back, close and name areas to the dialog's
 * onClick through debouncing listeners. CouponDialog binds with its inflated content view as the
 * source. unbind clears the fields and listeners and can run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class CouponDialog_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, so a second unbind throws.
     */
    private CouponDialog target;

    private View ivBackView;
    private View ivCloseView;
    private View llNameView;

    @UiThread
    public CouponDialog_ViewBinding(CouponDialog target) {
        // The one-argument form binds against the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponDialog_ViewBinding(final CouponDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the source, and the text names the
        // field and method for that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // ivHelp is bound but gets no click listener here.
        target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
        target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);

        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ll_name has no field; only its view is kept so that unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.ll_name, "method 'onClick'");
        llNameView = view;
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
        CouponDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind fails at the check above.
        this.target = null;

        target.ivBack = null;
        target.tvName = null;
        target.ivHelp = null;
        target.mRecyclerViewEmpty = null;
        target.ivClose = null;

        // Removing the listeners stops these views from holding the dialog through their anonymous
        // click handlers.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;

        llNameView.setOnClickListener(null);
        llNameView = null;

    }
}
