/*
 * Binds MySignRuleActivity's toolbar field to the view with id tool_bar, by default searched for
 * in the window's decor view, and sets the field back to null on unbind.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class MySignRuleActivity_ViewBinding implements Unbinder {
    private MySignRuleActivity target;

    @UiThread
    public MySignRuleActivity_ViewBinding(MySignRuleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySignRuleActivity_ViewBinding(MySignRuleActivity target, View source) {
        this.target = target;

        // Throws if no tool_bar view of type MyToolBar is found under the root, naming the field
        // in the error.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySignRuleActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException, because the target reference
        // was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
    }
}
