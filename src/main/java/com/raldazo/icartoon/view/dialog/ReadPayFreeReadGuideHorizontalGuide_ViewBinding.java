/*
 * Fills the five annotated view fields of a ReadPayFreeReadGuideHorizontalGuide from a root view
 * and clears them again on unbind. ButterKnife.bind in the guide's constructor finds this class by
 * name and calls the two-argument constructor with the inflated layout. The root must already
 * contain each id, because every lookup here is required. unbind may run only once.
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

public class ReadPayFreeReadGuideHorizontalGuide_ViewBinding implements Unbinder {
    /**
     * Guide whose fields this binding fills; null after unbind.
     */
    private ReadPayFreeReadGuideHorizontalGuide target;

    @UiThread
    public ReadPayFreeReadGuideHorizontalGuide_ViewBinding(ReadPayFreeReadGuideHorizontalGuide guide) {
        // Searches from the window's decor view, so the content view must already be set.
        this(guide, guide.getWindow().getDecorView());
    }

    @UiThread
    public ReadPayFreeReadGuideHorizontalGuide_ViewBinding(ReadPayFreeReadGuideHorizontalGuide target, View view) {
        this.target = target;

        // Required lookups throw IllegalStateException, naming the quoted field, if an id is
        // missing or a typed view has the wrong class.
        target.ll_item_root = Utils.findRequiredViewAsType(view, R.id.ll_item_root, "field 'll_item_root'", RelativeLayout.class);
        target.tv_guide_pay_now = Utils.findRequiredViewAsType(view, R.id.tv_guide_pay_now, "field 'tv_guide_pay_now'", TextView.class);
        // These three are bound as plain View with no class check, since the guide only changes
        // their visibility.
        target.ivLeft = Utils.findRequiredView(view,R.id.iv_left,"field 'ivLeft'");
        target.tvLeftHint = Utils.findRequiredView(view,R.id.tv_left_hint,"field 'tvLeftHint'");
        target.llOpenVipHint = Utils.findRequiredView(view,R.id.ll_open_vip_hint, "field 'llOpenVipHint'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target before the field resets makes a second unbind fail the null check
        // and throw.
        ReadPayFreeReadGuideHorizontalGuide target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_item_root = null;
        target.tv_guide_pay_now = null;
        target.ivLeft = null;
        target.tvLeftHint = null;
        target.llOpenVipHint = null;
    }
}
