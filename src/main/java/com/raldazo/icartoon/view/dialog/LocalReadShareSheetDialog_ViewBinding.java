/*
 * Binds the views of a LocalReadShareSheetDialog. The two buttons the dialog hides are stored as
 * fields only. The seven share buttons get debouncing click listeners, all calling clickShare,
 * which branches on the clicked view's id. The share buttons are kept here so that unbind can
 * detach their listeners. unbind clears the dialog's two fields and may run only once; a second
 * call throws.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class LocalReadShareSheetDialog_ViewBinding implements Unbinder
{
	/**
	 * Set to null by unbind, which is how a repeated unbind is detected.
	 */
	private LocalReadShareSheetDialog target;
	private View btnSinaView;
	private View btnQqView;
	private View btnQqZoneView;
	private View btnWchatView;
	private View btnWchatCircleView;
	private View btnBrowserView;
	private View btnCopyView;

	@UiThread
	public LocalReadShareSheetDialog_ViewBinding(LocalReadShareSheetDialog target)
	{
		// Searches the dialog window's decor view, so the content must already be set or the
		// required lookups throw.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LocalReadShareSheetDialog_ViewBinding(final LocalReadShareSheetDialog target, View source)
	{
		this.target = target;

		View view;
		// Bound only so the dialog can hide them; these buttons get no listener.
		target.btn_qr_code = Utils.findRequiredView(source, R.id.btn_qr_code, "field 'btn_qr_code'");
		target.btn_desktop = Utils.findRequiredView(source, R.id.btn_desktop, "field 'btn_desktop'");
		// The share buttons are not stored in dialog fields, only here; the description appears in
		// the exception if the id is missing.
		view = Utils.findRequiredView(source, R.id.btn_sina, "method 'clickShare'");
		btnSinaView = view;
		// A repeat tap posted before the previous click is handled is ignored, so one share is
		// started per tap.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.clickShare(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_qq, "method 'clickShare'");
		btnQqView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.clickShare(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_qq_zone, "method 'clickShare'");
		btnQqZoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.clickShare(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_wchat, "method 'clickShare'");
		btnWchatView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.clickShare(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_wchat_circle, "method 'clickShare'");
		btnWchatCircleView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.clickShare(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_browser, "method 'clickShare'");
		btnBrowserView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.clickShare(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_copy, "method 'clickShare'");
		btnCopyView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.clickShare(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		// Nulling this.target before clearing anything makes a second call fail at the check
		// above.
		LocalReadShareSheetDialog target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btn_qr_code = null;
		target.btn_desktop = null;

		// Each listener refers to the dialog, so removing them stops the buttons from keeping it
		// alive after unbind.
		btnSinaView.setOnClickListener(null);
		btnSinaView = null;
		btnQqView.setOnClickListener(null);
		btnQqView = null;
		btnQqZoneView.setOnClickListener(null);
		btnQqZoneView = null;
		btnWchatView.setOnClickListener(null);
		btnWchatView = null;
		btnWchatCircleView.setOnClickListener(null);
		btnWchatCircleView = null;
		btnBrowserView.setOnClickListener(null);
		btnBrowserView = null;
		btnCopyView.setOnClickListener(null);
		btnCopyView = null;
	}
}
