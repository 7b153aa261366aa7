/*
 * Looks up eight views of CreateBookDialog by id, type-checks them and assigns them to the
 * dialog's fields. unbind nulls those fields again and may run only once. Unlike the other
 * bindings, this one attaches no click listeners.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CreateBookDialog_ViewBinding implements Unbinder {
    private CreateBookDialog target;

    @UiThread
    public CreateBookDialog_ViewBinding(CreateBookDialog target) {
        // The dialog object itself is passed as the root view for the lookups.
        this(target, target);
    }

    @UiThread
    public CreateBookDialog_ViewBinding(CreateBookDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted field name appears in that error.
        target.mTvCreateBook = Utils.findRequiredViewAsType(source, R.id.tv_create_book, "field 'mTvCreateBook'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
        target.mIvComicPeople = Utils.findRequiredViewAsType(source, R.id.iv_comic_people, "field 'mIvComicPeople'", ImageView.class);
        target.mTvBookNameLength = Utils.findRequiredViewAsType(source, R.id.tv_book_name_length, "field 'mTvBookNameLength'", TextView.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        target.mEdtBookName = Utils.findRequiredViewAsType(source, R.id.edt_book_name, "field 'mEdtBookName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateBookDialog target = this.target;
        // A second unbind throws instead of clearing fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvCreateBook = null;
        target.mTvCancel = null;
        target.mTvAction = null;
        target.mTvSave = null;
        target.mIvComicPeople = null;
        target.mTvBookNameLength = null;
        target.mIvClose = null;
        target.mEdtBookName = null;

    }
}
