/*
 * Connects SelectTabActivity to its layout: it finds the recycler and the go button in the given
 * root view (by default the window's decor view), casts them, and stores them in the activity's
 * fields. It routes button clicks to the activity's click method, and unbind reverses every step.
 */
package com.raldazo.icartoon.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class SelectTabActivity_ViewBinding implements Unbinder {
    private SelectTabActivity target;

    private View btnGoView;

    @UiThread
    public SelectTabActivity_ViewBinding(SelectTabActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTabActivity_ViewBinding(final SelectTabActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
        View view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'click'");
        target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", Button.class);
        btnGoView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so the channel group is not saved twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {

        SelectTabActivity target = this.target;
        // Calling unbind a second time throws, because the target was already cleared by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.btnGo = null;


        // Removing the listener drops its reference to the activity held through the button.
        btnGoView.setOnClickListener(null);
        btnGoView = null;


    }
}
