/*
 * Wires the four LinearLayout menu rows of BookDetaiMenuDialog into its fields and clears them
 * again on unbind. The one-argument constructor searches the dialog window's decor view. Every
 * lookup is required, so a layout missing any of the four ids fails at bind time rather than
 * leaving a null field.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class BookDetaiMenuDialog_ViewBinding implements Unbinder {
	private BookDetaiMenuDialog target;

	@UiThread
	public BookDetaiMenuDialog_ViewBinding(BookDetaiMenuDialog target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BookDetaiMenuDialog_ViewBinding(BookDetaiMenuDialog target, View source) {
		this.target = target;

		target.mLlDeleteBook = Utils.findRequiredViewAsType(source, R.id.ll_delete_book, "field 'mLlDeleteBook'", LinearLayout.class);
		target.mLlAddComic = Utils.findRequiredViewAsType(source, R.id.ll_add_comic, "field 'mLlAddComic'", LinearLayout.class);
		target.mLlPatchManager = Utils.findRequiredViewAsType(source, R.id.ll_patch_manager, "field 'mLlPatchManager'", LinearLayout.class);
		target.mLlShareBook = Utils.findRequiredViewAsType(source, R.id.ll_share_book, "field 'mLlShareBook'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BookDetaiMenuDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target before the fields makes a second unbind call hit the check above and
		// throw, instead of quietly running twice.
		this.target = null;

		target.mLlDeleteBook = null;
		target.mLlAddComic = null;
		target.mLlPatchManager = null;
		target.mLlShareBook = null;
	}
}
