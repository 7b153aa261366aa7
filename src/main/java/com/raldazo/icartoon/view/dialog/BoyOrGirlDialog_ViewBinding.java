/*
 * Binds BoyOrGirlDialog's close button, its two images, the card and its two labels, and routes
 * clicks on five of them to the dialog's single onViewClicked handler. Each clickable view is kept
 * in its own field so unbind can detach its listener; the card gets no listener and needs no such
 * field. Unbind empties the dialog's view fields, then removes every click listener.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class BoyOrGirlDialog_ViewBinding implements Unbinder {
	private BoyOrGirlDialog target;

	private View ivCloseView;
	private View ivBoyView;
	private View ivGirlView;
	private View tvBoyView;
	private View tvGirlView;

	@UiThread
	public BoyOrGirlDialog_ViewBinding(BoyOrGirlDialog target) {
		// The dialog itself is passed as the view source for lookups.
		this(target, target);
	}

	@UiThread
	public BoyOrGirlDialog_ViewBinding(final BoyOrGirlDialog target, View source) {
		this.target = target;

		View view;
		// The required lookup makes a missing id fail at bind time. The same view is then typed
		// into the field, kept for unbind and given a click listener.
		view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
		target.mIvClose = Utils.findOptionalViewAsType(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
		ivCloseView = view;
		// DebouncingOnClickListener hands the clicked view on, so onViewClicked can switch on its
		// id. It also filters rapid repeat taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_boy, "field 'mIvBoy' and method 'onViewClicked'");
		target.mIvBoy = Utils.findOptionalViewAsType(view, R.id.iv_boy, "field 'mIvBoy'", ImageView.class);
		ivBoyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_girl, "field 'mIvGirl' and method 'onViewClicked'");
		target.mIvGirl = Utils.findOptionalViewAsType(view, R.id.iv_girl, "field 'mIvGirl'", ImageView.class);
		ivGirlView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", CardView.class);
		view = Utils.findRequiredView(source, R.id.tv_boy, "field 'mTvBoy' and method 'onViewClicked'");
		target.mTvBoy = Utils.findOptionalViewAsType(view, R.id.tv_boy, "field 'mTvBoy'", TextView.class);
		tvBoyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_girl, "field 'mTvGirl' and method 'onViewClicked'");
		target.mTvGirl = Utils.findOptionalViewAsType(view, R.id.tv_girl, "field 'mTvGirl'", TextView.class);
		tvGirlView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		BoyOrGirlDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulling target first makes a repeated unbind throw above, instead of reaching the
		// already cleared view fields.
		this.target = null;

		target.mIvClose = null;
		target.mIvBoy = null;
		target.mIvGirl = null;
		target.mCard = null;
		target.mTvBoy = null;
		target.mTvGirl = null;

		// Listeners are removed so the views no longer hold the dialog through the anonymous
		// listeners after unbinding.
		ivCloseView.setOnClickListener(null);
		ivCloseView = null;
		ivBoyView.setOnClickListener(null);
		ivBoyView = null;
		ivGirlView.setOnClickListener(null);
		ivGirlView = null;
		tvBoyView.setOnClickListener(null);
		tvBoyView = null;
		tvGirlView.setOnClickListener(null);
		tvGirlView = null;
	}
}
