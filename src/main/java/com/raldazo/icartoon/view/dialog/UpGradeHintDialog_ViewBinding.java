/*
 * Fills the view fields of an UpGradeHintDialog and clears them again. The two-argument
 * constructor looks up each view by id under a root view. The one-argument constructor uses the
 * dialog window's decor view as that root. unbind nulls every field and can run only once per
 * binding.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class UpGradeHintDialog_ViewBinding implements Unbinder {

    private UpGradeHintDialog target;

    @UiThread
    public UpGradeHintDialog_ViewBinding(UpGradeHintDialog target) {
        // getWindow() must return a window here, so this form can be used only once the dialog has
        // one.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpGradeHintDialog_ViewBinding(UpGradeHintDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view has another type. The
        // quoted field name identifies the failing field in that exception.
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvYuepiao = Utils.findRequiredViewAsType(source, R.id.tv_yuepiao, "field 'tvYuepiao'", TextView.class);
        target.tvTuijianpiao = Utils.findRequiredViewAsType(source, R.id.tv_tuijianpiao, "field 'tvTuijianpiao'", TextView.class);
        target.tvBooklist = Utils.findRequiredViewAsType(source, R.id.tv_booklist, "field 'tvBooklist'", TextView.class);
        target.tvCoollection = Utils.findRequiredViewAsType(source, R.id.tv_coollection, "field 'tvCoollection'", TextView.class);
        target.llUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
        target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'ivAnim'", SimpleDraweeView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UpGradeHintDialog target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLevel = null;
        target.tvYuepiao = null;
        target.tvTuijianpiao = null;
        target.tvBooklist = null;
        target.tvCoollection = null;
        target.llUpdate = null;
        target.ivAnim = null;
    }
}
