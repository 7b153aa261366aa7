/*
 * Binds the dialog's fields to views found under a root view and sends clicks on five views to the
 * dialog's single onClick. unbind later clears the fields and detaches the listeners. Each
 * required lookup throws with the given description when the view is missing or has the wrong
 * type. Click listeners extend DebouncingOnClickListener, which drops repeat clicks that follow
 * too quickly.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class SupportPayDialog_ViewBinding implements Unbinder {
    private SupportPayDialog target;

    /**
     * Kept only so unbind can detach the listeners.
     */
    private View closeView;
    private View supportView;
    private View autoSupportView;
    private View okView;
    private View rankView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set.
     */
    @UiThread
    public SupportPayDialog_ViewBinding(SupportPayDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupportPayDialog_ViewBinding(final SupportPayDialog target, View source) {
        this.target = target;

        View view;
        // The close view serves as both a field and a click target, so one lookup feeds the cast
        // and the listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_support, "field 'tvSupport' and method 'onClick'");
        target.tvSupport = Utils.castView(view, R.id.tv_support, "field 'tvSupport'", TextView.class);
        this.supportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_auto_support, "field 'ivAutoSupport' and method 'onClick'");
        target.ivAutoSupport = Utils.castView(view, R.id.iv_auto_support, "field 'ivAutoSupport'", ImageView.class);
        this.autoSupportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Views without click handling are found and cast in one step.
        target.ivUser1 = Utils.findRequiredViewAsType(source, R.id.iv_user1, "field 'ivUser1'", SimpleDraweeView.class);
        target.ivUser2 = Utils.findRequiredViewAsType(source, R.id.iv_user2, "field 'ivUser2'", SimpleDraweeView.class);
        target.ivUser3 = Utils.findRequiredViewAsType(source, R.id.iv_user3, "field 'ivUser3'", SimpleDraweeView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tv_price_desc, "field 'tvPriceDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        this.okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.llSupportDesc = Utils.findRequiredViewAsType(source, R.id.ll_support_desc, "field 'llSupportDesc'", LinearLayout.class);
        // Left as a plain View, so no type cast is needed.
        target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
        target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
        target.tvAutoSupport = Utils.findRequiredViewAsType(source, R.id.tv_auto_support, "field 'tvAutoSupport'", TextView.class);
        // The rank row has no field and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.ll_support_rank, "method 'onClick'");
        this.rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Throws if called twice. It clears every bound field and removes each click listener it set.
     */
    @CallSuper
    @Override
    public void unbind() {
        SupportPayDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.recycler = null;
        target.tvSupport = null;
        target.ivAutoSupport = null;
        target.ivUser1 = null;
        target.ivUser2 = null;
        target.ivUser3 = null;
        target.tvPrice = null;
        target.tvPriceDesc = null;
        target.tvOk = null;
        target.llSupportDesc = null;
        target.viewLine1 = null;
        target.tvPeople = null;
        target.tvAutoSupport = null;

        closeView.setOnClickListener(null);
        closeView = null;
        supportView.setOnClickListener(null);
        supportView = null;
        autoSupportView.setOnClickListener(null);
        autoSupportView = null;
        okView.setOnClickListener(null);
        okView = null;
        rankView.setOnClickListener(null);
        rankView = null;
    }
}
