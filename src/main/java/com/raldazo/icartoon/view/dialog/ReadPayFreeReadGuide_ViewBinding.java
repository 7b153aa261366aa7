/*
 * Fills the five annotated view fields of a ReadPayFreeReadGuide from a root view and clears them
 * on unbind. The guide's constructor reaches this class through ButterKnife.bind, which passes the
 * freshly inflated layout as the root. Every lookup is required, so a layout lacking any id fails
 * at construction. unbind works once and throws on a repeat.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class ReadPayFreeReadGuide_ViewBinding implements Unbinder {
    /**
     * Guide being bound; becoming null marks the binding as cleared.
     */
    private ReadPayFreeReadGuide target;

    @UiThread
    public ReadPayFreeReadGuide_ViewBinding(ReadPayFreeReadGuide guide) {
        // Uses the window's decor view as the root, so the guide's layout must be set first.
        this(guide, guide.getWindow().getDecorView());
    }

    @UiThread
    public ReadPayFreeReadGuide_ViewBinding(ReadPayFreeReadGuide target, View view) {
        this.target = target;

        // Typed lookups throw if the id is absent or the view has another class, and the quoted
        // text names the field in that error.
        target.ll_item_root = Utils.findRequiredViewAsType(view, R.id.ll_item_root, "field 'll_item_root'", RelativeLayout.class);
        target.tv_guide_pay_now = Utils.findRequiredViewAsType(view, R.id.tv_guide_pay_now, "field 'tv_guide_pay_now'", TextView.class);
        // Bound as plain View, since the guide only changes visibility on these.
        target.ivLeft = Utils.findRequiredView(view,R.id.iv_left,"field 'ivLeft'");
        target.tvLeftBottomHint = Utils.findRequiredView(view,R.id.tv_left_bottom_hint,"field 'tvLeftBottomHint'");
        target.rlLeftBottom = Utils.findRequiredView(view,R.id.rl_left_bottom,"field 'rlLeftBottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking and nulling this.target first means a repeated unbind throws instead of silently
        // clearing again.
        ReadPayFreeReadGuide target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_item_root = null;
        target.tv_guide_pay_now = null;
        target.ivLeft = null;
        target.tvLeftBottomHint = null;
        target.rlLeftBottom = null;
    }
}
