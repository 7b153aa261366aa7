/*
 * Binds the views of a LocalReadSettingDialog. Each required view is looked up in a source view
 * and assigned to the dialog's fields, and clicks on seven of them are routed through a debouncing
 * listener to the dialog's single onViewClicked handler, which must tell them apart by view id.
 * The clickable views are also kept here so that unbind can detach their listeners. unbind nulls
 * every bound field on the dialog and may run only once; a second call throws.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class LocalReadSettingDialog_ViewBinding implements Unbinder
{
	/**
	 * Cleared by unbind; a null value marks these bindings as already released.
	 */
	private LocalReadSettingDialog target;
	/**
	 * Holds the raw clickable view separately from the dialog's field, so its listener can still
	 * be removed after the field is nulled.
	 */
	private View viewTrView;
	private View llPRightView;
	private View llPLeftView;
	private View llPListView;
	private View llLListView;
	private View tvHelpView;
	private View tvMoreSettingView;

	@UiThread
	public LocalReadSettingDialog_ViewBinding(LocalReadSettingDialog target)
	{
		// Uses the dialog window's decor view as the search root, so the dialog's content must
		// already be in its window or the required lookups throw.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LocalReadSettingDialog_ViewBinding(final LocalReadSettingDialog target, View source)
	{
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent, and the description string is used in that
		// error's message.
		view = Utils.findRequiredView(source, R.id.view_tr, "field 'viewTr' and method 'onViewClicked'");
		target.viewTr = view;
		viewTrView = view;
		// The debouncing listener ignores a repeat click posted before the previous one has been
		// handled, so a rapid double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
		// The brightness seek bar and the two check boxes are bound as fields only; no listener is
		// attached here.
		target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'sbBrightness'", AppCompatSeekBar.class);
		target.cbBrightness = Utils.findRequiredViewAsType(source, R.id.cb_brightness, "field 'cbBrightness'", AppCompatCheckBox.class);
		target.cbBrightnessNight = Utils.findRequiredViewAsType(source, R.id.cb_brightness_night, "field 'cbBrightnessNight'", AppCompatCheckBox.class);
		view = Utils.findRequiredView(source, R.id.ll_p_right, "field 'llPRight' and method 'onViewClicked'");
		// castView throws if the found view is not a LinearLayout; the untyped view is still what
		// gets stored for unbind.
		target.llPRight = Utils.castView(view, R.id.ll_p_right, "field 'llPRight'", LinearLayout.class);
		llPRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_p_left, "field 'llPLeft' and method 'onViewClicked'");
		target.llPLeft = Utils.castView(view, R.id.ll_p_left, "field 'llPLeft'", LinearLayout.class);
		llPLeftView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_p_list, "field 'llPList' and method 'onViewClicked'");
		target.llPList = Utils.castView(view, R.id.ll_p_list, "field 'llPList'", LinearLayout.class);
		llPListView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_l_list, "field 'llLList' and method 'onViewClicked'");
		target.llLList = Utils.castView(view, R.id.ll_l_list, "field 'llLList'", LinearLayout.class);
		llLListView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
		target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
		tvHelpView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_more_setting, "field 'tvMoreSetting' and method 'onViewClicked'");
		target.tvMoreSetting = Utils.castView(view, R.id.tv_more_setting, "field 'tvMoreSetting'", TextView.class);
		tvMoreSettingView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
		// These four labels are bound as fields only, with no click handling.
		target.tvPRight = Utils.findRequiredViewAsType(source, R.id.tv_p_right, "field 'tvPRight'", TextView.class);
		target.tvPLeft = Utils.findRequiredViewAsType(source, R.id.tv_p_left, "field 'tvPLeft'", TextView.class);
		target.tvPList = Utils.findRequiredViewAsType(source, R.id.tv_p_list, "field 'tvPList'", TextView.class);
		target.tvLList = Utils.findRequiredViewAsType(source, R.id.tv_l_list, "field 'tvLList'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		// Copying to a local and nulling the field first makes any later call see null and throw.
		LocalReadSettingDialog target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field stops the dialog from keeping the view tree alive after unbind.
		target.viewTr = null;
		target.sbBrightness = null;
		target.cbBrightness = null;
		target.cbBrightnessNight = null;
		target.llPRight = null;
		target.llPLeft = null;
		target.llPList = null;
		target.llLList = null;
		target.tvHelp = null;
		target.tvMoreSetting = null;
		target.tvPRight = null;
		target.tvPLeft = null;
		target.tvPList = null;
		target.tvLList = null;

		// Listeners are removed through the stored views, because the dialog's fields were just
		// cleared.
		viewTrView.setOnClickListener(null);
		viewTrView = null;
		llPRightView.setOnClickListener(null);
		llPRightView = null;
		llPLeftView.setOnClickListener(null);
		llPLeftView = null;
		llPListView.setOnClickListener(null);
		llPListView = null;
		llLListView.setOnClickListener(null);
		llLListView = null;
		tvHelpView.setOnClickListener(null);
		tvHelpView = null;
		tvMoreSettingView.setOnClickListener(null);
		tvMoreSettingView = null;
	}
}
