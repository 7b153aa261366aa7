/*
 * Finds the four views of MySignGiftDialog by id, assigns them into its fields, and clears them
 * again in unbind.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class MySignGiftDialog_ViewBinding implements Unbinder {
    private MySignGiftDialog target;

    @UiThread
    public MySignGiftDialog_ViewBinding(MySignGiftDialog target) {
        // The dialog itself is the view searched for the ids.
        this(target, target);
    }

    @UiThread
    public MySignGiftDialog_ViewBinding(MySignGiftDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, so the layout
        // must contain all four ids.
        target.mTvSignGiftTips1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_gift_tips1, "field 'mTvSignGiftTips1'", TextView.class);
        target.mTvSignGiftTips2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_gift_tips2, "field 'mTvSignGiftTips2'", TextView.class);
        target.mParentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'mParentPanel'", LinearLayout.class);
        target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySignGiftDialog target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSignGiftTips1 = null;
        target.mTvSignGiftTips2 = null;
        target.mParentPanel = null;
        target.mCard = null;
    }
}
