/*
 * Assigns ProgressLoadingViewP's four bound fields by looking each id up inside the source view.
 * The single-argument constructor uses the target as its own source, which matches
 * ButterKnife.bind(this, this) in that view. unbind nulls the fields and can run only once.
 */
package com.raldazo.icartoon.view.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class ProgressLoadingViewP_ViewBinding implements Unbinder {
    private ProgressLoadingViewP target;

    @UiThread
    public ProgressLoadingViewP_ViewBinding(ProgressLoadingViewP target) {
        this(target, target);
    }

    @UiThread
    public ProgressLoadingViewP_ViewBinding(ProgressLoadingViewP target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has a different type.
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.btn_try_again, "field 'btnTryAgain'", AppCompatButton.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", SimpleDraweeView.class);
        // Looked up without a type check, since the field is a plain View.
        target.mLlAddComic=Utils.findRequiredView(source,R.id.rl_add_comic,"field 'mLlAddComic'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgressLoadingViewP target = this.target;
        // Clearing this.target first makes a second unbind call throw instead of silently
        // repeating.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.tvLoading = null;
        target.btnTryAgain = null;
        target.ivLoading = null;
        target.mLlAddComic = null;
    }
}
