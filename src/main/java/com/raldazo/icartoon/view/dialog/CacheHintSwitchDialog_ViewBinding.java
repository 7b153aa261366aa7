/*
 * Connects CacheHintSwitchDialog's annotated fields to views found under the dialog. It routes
 * tv_1, tv_2 and tv_3 to click, and ll_dialog and fl_main to clickOther, all through debouncing
 * listeners. The constructor throws if a required view is missing or has the wrong type. unbind
 * may run only once: it nulls the fields and detaches each of the five listeners.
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

import com.raldazo.icartoon.R;

public class CacheHintSwitchDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private CacheHintSwitchDialog target;

    /**
     * The five click sources are kept so unbind can remove their listeners; ll_dialog and fl_main
     * have no field in the dialog.
     */
    private View viewTv1;
    private View viewTv2;
    private View viewTv3;
    private View viewLlDialog;
    private View viewFlMain;

    @UiThread
    public CacheHintSwitchDialog_ViewBinding(CacheHintSwitchDialog target) {
        // Passes the dialog itself as the source view, so every lookup searches the dialog's own
        // view tree.
        this(target, target);
    }

    @UiThread
    public CacheHintSwitchDialog_ViewBinding(final CacheHintSwitchDialog target, View source) {
        this.target = target;

        // tv_message is bound as a field only, with no handler.
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // Each choice view is both a field and a click target, so it is found once and then cast
        // to TextView for the field.
        View view7f0c0a2dv = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'click'");
        target.tv1 = Utils.castView(view7f0c0a2dv, R.id.tv_1, "field 'tv1'", TextView.class);
        viewTv1 = view7f0c0a2dv;
        // Debounced, so a quick double tap cannot pass the same choice to the custom listener
        // twice.
        view7f0c0a2dv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        View view7f0c0a2ev = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'click'");
        target.tv2 = Utils.castView(view7f0c0a2ev, R.id.tv_2, "field 'tv2'", TextView.class);
        viewTv2 = view7f0c0a2ev;
        view7f0c0a2ev.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        View view7f0c0a30v = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'click'");
        target.tv3 = Utils.castView(view7f0c0a30v, R.id.tv_3, "field 'tv3'", TextView.class);
        viewTv3 = view7f0c0a30v;
        view7f0c0a30v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // The image view is a field only.
        target.ivComicPeople = Utils.findRequiredViewAsType(source, R.id.iv_comic_people, "field 'ivComicPeople'", ImageView.class);

        // ll_dialog is found for its click handler only, and the handler ignores it.
        View view7f0c057fv = Utils.findRequiredView(source, R.id.ll_dialog, "method 'clickOther'");
        viewLlDialog = view7f0c057fv;
        view7f0c057fv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOther(v);
            }
        });

        // fl_main clicks go to clickOther, which closes the dialog.
        View view7f0c01c8v = Utils.findRequiredView(source, R.id.fl_main, "method 'clickOther'");
        viewFlMain = view7f0c01c8v;
        view7f0c01c8v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOther(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CacheHintSwitchDialog target = this.target;
        // A second unbind throws rather than repeating the cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMessage = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.ivComicPeople = null;

        // Detaching the listeners releases the anonymous classes' hold on the dialog.
        viewTv1.setOnClickListener(null);
        viewTv1 = null;
        viewTv2.setOnClickListener(null);
        viewTv2 = null;
        viewTv3.setOnClickListener(null);
        viewTv3 = null;
        viewLlDialog.setOnClickListener(null);
        viewLlDialog = null;
        viewFlMain.setOnClickListener(null);
        viewFlMain = null;
    }
}
