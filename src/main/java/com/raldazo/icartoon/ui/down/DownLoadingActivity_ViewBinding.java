/*
 * Connects a DownLoadingActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's field, and it routes taps on the fl_start and fl_stop frames to the
 * activity's click method; unbind undoes all of this. The two frames are also kept in fields here,
 * because the activity holds no reference to them and unbind must still reach them to drop their
 * listeners. A missing id, or a view of the wrong type, makes the constructor throw with the field
 * or method named in the message.
 */
package com.raldazo.icartoon.ui.down;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class DownLoadingActivity_ViewBinding implements Unbinder {
  private DownLoadingActivity target;
  private View viewFlStart;
  private View viewFlStop;

  @UiThread
  public DownLoadingActivity_ViewBinding(DownLoadingActivity target) {
    // Views are looked up in the whole decor view, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadingActivity_ViewBinding(final DownLoadingActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    // Both frames call the same click method with the tapped view, so click receives either
    // fl_start or fl_stop.
    view = Utils.findRequiredView(source, R.id.fl_start, "method 'click'");
    viewFlStart = view;
    // The debouncing listener ignores further taps until the main thread has run again, so a quick
    // double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_stop, "method 'click'");
    viewFlStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadingActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recycler = null;
    target.loadingView = null;
    target.llBottom = null;
    target.llMain = null;
    target.line = null;
    target.llBottomButton = null;
    target.btnLeft = null;
    target.btnRight = null;

    // The anonymous listeners capture the activity, so removing them stops the frames from keeping
    // it reachable.
    viewFlStart.setOnClickListener(null);
    viewFlStart = null;
    viewFlStop.setOnClickListener(null);
    viewFlStop = null;
  }
}
