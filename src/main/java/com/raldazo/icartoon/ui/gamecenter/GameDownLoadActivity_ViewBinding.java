/*
 * Assigns the activity's view fields from views found by ID and routes taps on the select and
 * delete containers to the activity's click method. Unbinding clears those fields and listeners,
 * and may happen only once.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class GameDownLoadActivity_ViewBinding implements Unbinder {

	private GameDownLoadActivity target;
	private View viewFlSelect;
	private View viewFlDel;

	@UiThread
	public GameDownLoadActivity_ViewBinding(GameDownLoadActivity target) {
		// Without an explicit root, views are looked up from the window's decor view, so the
		// content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public GameDownLoadActivity_ViewBinding(final GameDownLoadActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup fails with an exception naming the field if its ID is missing or
		// the view has the wrong type.
		target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
		target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
		target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressLoadingView.class);
		target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
		target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
		target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
		target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
		// The clickable views are also kept in fields so unbind can detach their listeners.
		view = Utils.findRequiredView(source, R.id.fl_select, "field 'flSelect' and method 'click'");
		target.flSelect = Utils.findOptionalViewAsType(view, R.id.fl_select, "field 'flSelect'", FrameLayout.class);
		viewFlSelect = view;
		// The debouncing listener ignores repeat taps that arrive in quick succession, so a fast
		// double tap does not run click twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
		view = Utils.findRequiredView(source, R.id.fl_del, "field 'flDel' and method 'click'");
		target.flDel = Utils.findOptionalViewAsType(view, R.id.fl_del, "field 'flDel'", FrameLayout.class);
		viewFlDel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		GameDownLoadActivity target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;


		target.toolBar = null;
		target.recycler = null;
		target.loadingView = null;
		target.llBottomButton = null;
		target.llBottom = null;
		target.line = null;
		target.tvSelect = null;
		target.flSelect = null;
		target.tvDel = null;
		target.flDel = null;

		// Removing the listeners stops these views from keeping a reference to the activity.
		viewFlSelect.setOnClickListener(null);
		viewFlSelect = null;
		viewFlDel.setOnClickListener(null);
		viewFlDel = null;
	}
}
