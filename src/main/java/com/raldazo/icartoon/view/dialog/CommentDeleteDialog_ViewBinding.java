/*
 * Binds the CommentDeleteDialog fields to views by id and clears them again.
 * ButterKnife.bind(dialog, view) finds this class by its name and calls the two-argument
 * constructor. unbind may run at most once per binding.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CommentDeleteDialog_ViewBinding implements Unbinder {
    private CommentDeleteDialog target;

    @UiThread
    public CommentDeleteDialog_ViewBinding(CommentDeleteDialog target) {
        // The views are looked up in the window's decor view, so the dialog's window must already
        // hold its content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentDeleteDialog_ViewBinding(CommentDeleteDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, and
        // the quoted field name appears in the message.
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        target.mTvSubMessage = Utils.findRequiredViewAsType(source, R.id.tv_sub_message, "field 'mTvSubMessage'", TextView.class);
        target.mIvComicPeople = Utils.findRequiredViewAsType(source, R.id.iv_comic_people, "field 'mIvComicPeople'", ImageView.class);
        target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tvSingle'", TextView.class);
        target.tvSubChildMessage0 = Utils.findRequiredViewAsType(source, R.id.tv_sub_child_message_0, "field 'tvSubChildMessage0'", TextView.class);
        target.tvSubChildMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_sub_child_message_1, "field 'tvSubChildMessage1'", TextView.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDeleteDialog target = this.target;
        // A second unbind throws, because the first call clears target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the dialog's references to these views.
        target.mTvCancel = null;
        target.mTvAction = null;
        target.mTvMessage = null;
        target.mTvSubMessage = null;
        target.mIvComicPeople = null;
        target.tvSingle = null;
        target.tvSubChildMessage0 = null;
        target.tvSubChildMessage1 = null;
        target.flContent = null;
    }
}
