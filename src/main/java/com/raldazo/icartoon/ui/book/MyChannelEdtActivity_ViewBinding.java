/*
 * Connects MyChannelEdtActivity's view fields and its onViewClicked handler to the inflated
 * layout. The constructor looks up each view by id and assigns the activity's fields. Clicks on
 * the close icon and on the edit bar are routed through DebouncingOnClickListener to
 * onViewClicked. unbind clears those fields and listeners and may run only once.
 */
package com.raldazo.icartoon.ui.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class MyChannelEdtActivity_ViewBinding implements Unbinder {
    private MyChannelEdtActivity target;

    private View viewIvColse;
    private View viewLlChannelEdt;

    @UiThread
    public MyChannelEdtActivity_ViewBinding(MyChannelEdtActivity target) {
        // Binds against the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyChannelEdtActivity_ViewBinding(final MyChannelEdtActivity target, View source) {
        this.target = target;

        View view;
        // The close icon is looked up as required because it carries a click handler, then cast
        // through the optional lookup.
        view = Utils.findRequiredView(source, R.id.iv_colse, "field 'ivColse' and method 'onViewClicked'");
        target.ivColse = Utils.findOptionalViewAsType(view, R.id.iv_colse, "field 'ivColse'", ImageView.class);
        viewIvColse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvChannelEdt = Utils.findRequiredViewAsType(source, R.id.tv_channel_edt, "field 'tvChannelEdt'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'recycler'", RecyclerView.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", FrameLayout.class);
        // Only a click listener is bound for this id; no field keeps the view.
        view = Utils.findRequiredView(source, R.id.ll_channel_edt, "method 'onViewClicked'");
        viewLlChannelEdt = view;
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
        MyChannelEdtActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivColse = null;
        target.tvChannelEdt = null;
        target.recycler = null;
        target.llToolbar = null;

        viewIvColse.setOnClickListener(null);
        viewIvColse = null;
        viewLlChannelEdt.setOnClickListener(null);
        viewLlChannelEdt = null;
    }
}
