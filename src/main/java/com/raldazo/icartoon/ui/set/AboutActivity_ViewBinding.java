/*
 * Connects AboutActivity's view fields to views looked up by ID and sends clicks on the
 * new-version button to the activity's click method. unbind undoes both steps and can run only
 * once.
 */
package com.raldazo.icartoon.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View viewBtnNewVersion;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // With no root given, the search starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup finds the view by ID and casts it; the quoted text names the field in the
        // error raised when a view is missing.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.btnVersion = Utils.findRequiredViewAsType(source, R.id.btn_version, "field 'btnVersion'", AppCompatButton.class);
        target.btnVersionCode = Utils.findRequiredViewAsType(source, R.id.btn_version_code, "field 'btnVersionCode'", AppCompatButton.class);
        target.btnChannel = Utils.findRequiredViewAsType(source, R.id.btn_channel, "field 'btnChannel'", AppCompatButton.class);
        // The new-version view is kept in viewBtnNewVersion so that unbind can detach its listener
        // later.
        view = Utils.findRequiredView(source, R.id.btn_new_version, "field 'btnNewVersion' and method 'click'");
        target.btnNewVersion = Utils.findOptionalViewAsType(view, R.id.btn_new_version, "field 'btnNewVersion'", AppCompatButton.class);
        viewBtnNewVersion = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap starts only one update check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing toolBar is what makes AboutActivity's toolBar == null guards skip their work
        // after unbinding.
        target.toolBar = null;
        target.btnVersion = null;
        target.btnVersionCode = null;
        target.btnChannel = null;
        target.btnNewVersion = null;

        viewBtnNewVersion.setOnClickListener(null);
        viewBtnNewVersion = null;
    }
}
