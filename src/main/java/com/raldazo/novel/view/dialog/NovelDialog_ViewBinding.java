/*
 * Looks up five child views of a NovelDialog by resource id and stores them in its fields, then
 * clears those fields again when unbind is called. Binding happens once, in the constructor, and
 * unbind may run only once afterwards.
 */
package com.raldazo.novel.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class NovelDialog_ViewBinding implements Unbinder {
    private NovelDialog target;

    @UiThread
    public NovelDialog_ViewBinding(NovelDialog target) {
        // The dialog itself serves as the view root that is searched for the ids.
        this(target, target);
    }

    @UiThread
    public NovelDialog_ViewBinding(NovelDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source or the view is not of the given
        // class.
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mTvAction'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        target.mTvSubMessage = Utils.findRequiredViewAsType(source, R.id.tv_sub_message, "field 'mTvSubMessage'", TextView.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'flContent'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NovelDialog target = this.target;
        // A second call hits this check, because the next line clears the target before the fields
        // are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCancel = null;
        target.mTvAction = null;
        target.mTvMessage = null;
        target.mTvSubMessage = null;
        target.flContent = null;
    }
}
