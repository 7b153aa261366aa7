/*
 * Binds ReadLongClickDialog's tv_qr field and sends clicks on four views (tv_qr, view_tr,
 * tv_save_pic, tv_cancel) to its onViewClicked through debounced listeners. unbind clears the
 * field and detaches each listener using the view references kept here.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

/**
 * ButterKnife的Class
 */
public class ReadLongClickDialog_ViewBinding implements Unbinder {
    private ReadLongClickDialog target;

    /**
     * Each listened-to view is kept here, because only tv_qr is stored on the target.
     */
    private View viewTvQr;
    private View viewViewTr;
    private View viewTvSavePic;
    private View viewTvCancel;

    @UiThread
    public ReadLongClickDialog_ViewBinding(ReadLongClickDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadLongClickDialog_ViewBinding(final ReadLongClickDialog target, View source) {
        this.target = target;

        View view;
        // The view is stored on the target with no cast, since tv_qr is declared as a plain View.
        view = Utils.findRequiredView(source, R.id.tv_qr, "field 'tv_qr' and method 'onViewClicked'");
        target.tv_qr = view;
        viewTvQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view_tr, tv_save_pic and tv_cancel get only a click listener and no target field.
        view = Utils.findRequiredView(source, R.id.view_tr, "method 'onViewClicked'");
        viewViewTr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_pic, "method 'onViewClicked'");
        viewTvSavePic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadLongClickDialog target = this.target;
        // A second unbind on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tv_qr = null;

        // Removes each click listener so the views no longer call back into the dialog.
        viewTvQr.setOnClickListener(null);
        viewTvQr = null;
        viewViewTr.setOnClickListener(null);
        viewViewTr = null;
        viewTvSavePic.setOnClickListener(null);
        viewTvSavePic = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
