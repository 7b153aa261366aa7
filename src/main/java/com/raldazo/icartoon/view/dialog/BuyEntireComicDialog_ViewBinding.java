/*
 * Assigns BuyEntireComicDialog's five text views and its root view, then nulls them on unbind. The
 * one-argument constructor searches the dialog window's decor view. The dialog's own constructor
 * binds against its inflated content view through ButterKnife.bind, which reaches the two-argument
 * constructor. Every lookup is required, so a layout missing any of the six ids fails at bind
 * time.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class BuyEntireComicDialog_ViewBinding implements Unbinder {
	private BuyEntireComicDialog target;

	@UiThread
	public BuyEntireComicDialog_ViewBinding(BuyEntireComicDialog target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BuyEntireComicDialog_ViewBinding(BuyEntireComicDialog target, View source) {
		this.target = target;

		target.tvComicName = Utils.findRequiredViewAsType(source, R.id.tv_comic_name, "field 'tvComicName'", TextView.class);
		target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
		target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_price_hint, "field 'tvPriceHint'", TextView.class);
		target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
		target.tvBuyBtn = Utils.findRequiredViewAsType(source, R.id.tv_buy_btn, "field 'tvBuyBtn'", TextView.class);
		target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
	}

	@Override
	@CallSuper
	public void unbind() {
		BuyEntireComicDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulling target first makes a second unbind throw above instead of returning quietly.
		this.target = null;

		target.tvComicName = null;
		target.tvPrice = null;
		target.tvPriceHint = null;
		target.tvBalance = null;
		target.tvBuyBtn = null;
		target.rootView = null;
	}
}
