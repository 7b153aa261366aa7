/*
 * Binds six views of the help screen's layout onto WalletHelpActivity's fields by id, and clears
 * them on unbind. The one-argument constructor searches the activity's decor view. Each lookup
 * throws if its id is missing or the view has the wrong type. No listeners are attached, so unbind
 * only nulls the fields, and a second unbind throws.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class WalletHelpActivity_ViewBinding implements Unbinder {

  private WalletHelpActivity target;

  @UiThread
  public WalletHelpActivity_ViewBinding(WalletHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletHelpActivity_ViewBinding(WalletHelpActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mTicketDesc = Utils.findRequiredViewAsType(source, R.id.tv_ticket_desc, "field 'mTicketDesc'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mHelpList = Utils.findRequiredViewAsType(source, R.id.rv_help_list, "field 'mHelpList'", RecyclerViewEmpty.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContent'", LinearLayout.class);
    // The divider is bound as a plain View without a cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletHelpActivity target = this.target;
    if(target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;
    target.mToolBar = null;
    target.mTicketDesc = null;
    target.mLoadingView = null;
    target.mHelpList = null;
    target.mContent = null;
    target.line = null;
  }
}
