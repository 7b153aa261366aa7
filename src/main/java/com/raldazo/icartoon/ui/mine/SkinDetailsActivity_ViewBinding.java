/*
 * Looks up each view the activity's layout must contain by id and assigns it to the matching
 * field. A missing or wrongly typed view fails with that field's name. unbind clears the same
 * fields again and can run only once.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

public class SkinDetailsActivity_ViewBinding implements Unbinder {
    private SkinDetailsActivity target;

    @UiThread
    public SkinDetailsActivity_ViewBinding(SkinDetailsActivity target) {
        // Uses the activity window's decor view as the root that all lookups search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkinDetailsActivity_ViewBinding(SkinDetailsActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_review, "field 'ultraViewPager'", UltraViewPager.class);
        target.mSkinTitle = Utils.findRequiredViewAsType(source, R.id.skin_title, "field 'mSkinTitle'", TextView.class);
        target.mSkinButton = Utils.findRequiredViewAsType(source, R.id.tv_skin_button, "field 'mSkinButton'", TextView.class);
        target.mSkinPrice = Utils.findRequiredViewAsType(source, R.id.skin_price, "field 'mSkinPrice'", TextView.class);
        target.mLlSkinPrice = Utils.findRequiredViewAsType(source, R.id.ll_skin_price, "field 'mLlSkinPrice'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkinDetailsActivity target = this.target;
        // A second call throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.ultraViewPager = null;
        target.mSkinTitle = null;
        target.mSkinButton = null;
        target.mSkinPrice = null;
        target.mLlSkinPrice = null;
        target.mLoadingView = null;
    }
}
