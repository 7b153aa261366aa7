package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.f;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

/**
 * Binds five views for RedeemCodeDialog and sends rl_content clicks to its onClick.
 */
public class RedeemCodeDialog_ViewBinding implements Unbinder {
    private RedeemCodeDialog target;

    private View clickView;

    @UiThread
    public RedeemCodeDialog_ViewBinding(RedeemCodeDialog target) {
        this(target, target);
    }

    @UiThread
    public RedeemCodeDialog_ViewBinding(final RedeemCodeDialog target, View source) {
        this.target = target;

        View view;
        // The view is kept in clickView so unbind can detach the listener it adds.
        view = f.a(source, R.id.rl_content, "field 'rl_content' and method 'onClick'");
        target.rl_content = f.c(view, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        clickView = view;
        // The listener captures target. It must be cleared in unbind, or the view keeps the dialog
        // reachable.
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sdvBgImg = f.b(source, R.id.sdv_bg_img, "field 'sdvBgImg'", ImageView.class);
        target.recyclerViewEmpty = f.b(source, R.id.recycler_view_empty, "field 'recyclerViewEmpty'", RecyclerViewEmpty.class);
        target.tvDescription = f.b(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvDescriptionMore = f.b(source, R.id.tv_description_more, "field 'tvDescriptionMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedeemCodeDialog target = this.target;
        // A binding can be cleared only once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_content = null;
        target.sdvBgImg = null;
        target.recyclerViewEmpty = null;
        target.tvDescription = null;
        target.tvDescriptionMore = null;

        // Removes the listener that holds target, then drops the view reference.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
