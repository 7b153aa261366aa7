/*
 * Binds the views of a KmhExitDialog: it looks up five required views by id in a source view tree,
 * stores them in the dialog's fields, and sends clicks on three of them to the dialog's
 * onViewClicked through debouncing listeners. The one-argument constructor uses the dialog
 * window's decor view as that source. unbind clears the dialog's fields, then detaches the three
 * click listeners, and it works only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class KmhExitDialog_ViewBinding implements Unbinder {
    private KmhExitDialog target;
    private View viewSavePic;
    private View viewQr;
    private View viewCancel;

    @UiThread
    public KmhExitDialog_ViewBinding(KmhExitDialog dialog) {
        // The dialog must already have a window here, since its decor view is the root searched
        // for every id.
        this(dialog, dialog.getWindow().getDecorView());
    }

    @UiThread
    public KmhExitDialog_ViewBinding(final KmhExitDialog target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent, and the quoted text names the field in that
        // error.
        target.viewTr = Utils.findRequiredView(source, R.id.view_tr, "field 'viewTr'");
        View view;
        view = Utils.findRequiredView(source, R.id.tv_save_pic, "field 'tvSavePic' and method 'onViewClicked'");
        target.tvSavePic = Utils.castView(view, R.id.tv_save_pic, "field 'tvSavePic'", TextView.class);
        // The raw view is kept in this binding's own field so that unbind can still remove its
        // listener after the dialog's field is nulled.
        viewSavePic = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so onViewClicked runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        view = Utils.findRequiredView(source, R.id.tv_qr, "field 'tvQr' and method 'onViewClicked'");
        // Despite its prefix, tv_qr is cast to LinearLayout, so the layout must declare it as one
        // or castView throws.
        target.tvQr = Utils.castView(view, R.id.tv_qr, "field 'tvQr'", LinearLayout.class);
        viewQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KmhExitDialog target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTr = null;
        target.tvSavePic = null;
        target.line = null;
        target.tvQr = null;
        target.tvCancel = null;

        // Listeners are removed so the views no longer hold a reference back to the dialog.
        viewSavePic.setOnClickListener(null);
        viewSavePic = null;
        viewQr.setOnClickListener(null);
        viewQr = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
