/*
 * Binds the redeem dialog's five view fields, using the dialog itself as the source. It also
 * routes clicks on the content container to the dialog's onClick through a debouncing listener
 * that suppresses rapid repeat clicks. unbind clears the fields and detaches that listener, and a
 * second call throws.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class RedeemCodeDialog_ViewBinding implements Unbinder {
    private RedeemCodeDialog target;

    private View clickView;

    @UiThread
    public RedeemCodeDialog_ViewBinding(RedeemCodeDialog target) {
        // The dialog is its own source, so lookups search its content.
        this(target, target);
    }

    @UiThread
    public RedeemCodeDialog_ViewBinding(final RedeemCodeDialog target, View source) {
        this.target = target;

        View view;
        // This lookup is required because the click handler needs the view even if the field type
        // were to change.
        view = Utils.findRequiredView(source, R.id.rl_content, "field 'rl_content' and method 'onClick'");
        // Searches inside the view just found; findViewById matches a view's own id, so the field
        // receives that same view.
        target.rl_content = Utils.findOptionalViewAsType(view, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        // Kept so that unbind can remove the click listener.
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sdvBgImg = Utils.findRequiredViewAsType(source, R.id.sdv_bg_img, "field 'sdvBgImg'", ImageView.class);
        target.recyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.recycler_view_empty, "field 'recyclerViewEmpty'", RecyclerViewEmpty.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvDescriptionMore = Utils.findRequiredViewAsType(source, R.id.tv_description_more, "field 'tvDescriptionMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedeemCodeDialog target = this.target;
        // target is nulled on the first unbind, so calling it again throws this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_content = null;
        target.sdvBgImg = null;
        target.recyclerViewEmpty = null;
        target.tvDescription = null;
        target.tvDescriptionMore = null;

        // Detaching the listener stops the container from holding a reference to the dialog after
        // unbinding.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
