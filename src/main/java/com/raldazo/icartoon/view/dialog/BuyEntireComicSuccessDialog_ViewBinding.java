/*
 * Binds the single comic-name text view of BuyEntireComicSuccessDialog, searching the dialog
 * window's decor view by default, and clears it on unbind. The lookup is required, so a layout
 * without that id fails at bind time. A second unbind throws because target is nulled first.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class BuyEntireComicSuccessDialog_ViewBinding implements Unbinder {
	private BuyEntireComicSuccessDialog target;

	@UiThread
	public BuyEntireComicSuccessDialog_ViewBinding(BuyEntireComicSuccessDialog target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BuyEntireComicSuccessDialog_ViewBinding(BuyEntireComicSuccessDialog target, View source) {
		this.target = target;

		target.tvComicName = Utils.findRequiredViewAsType(source, R.id.tv_comic_name, "field 'tvComicName'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BuyEntireComicSuccessDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvComicName = null;
	}
}
