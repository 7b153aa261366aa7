/*
 * Binds six views of the user card layout into the fragment's fields when constructed, and sets
 * those fields back to null on unbind, so the fragment holds the views only between those two
 * calls. Each lookup fails at once with an exception naming the field if the id is absent from the
 * layout or the view has a different type.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class UserHomeCardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private UserHomeCardFragment target;

  @UiThread
  public UserHomeCardFragment_ViewBinding(UserHomeCardFragment target, View source) {
    this.target = target;

    target.recyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.recycler_view_empty, "field 'recyclerViewEmpty'", RecyclerViewEmpty.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.ivPicIcon = Utils.findRequiredViewAsType(source, R.id.iv_pic_icon, "field 'ivPicIcon'", ImageView.class);
    target.rlPostACard = Utils.findRequiredViewAsType(source, R.id.rl_post_a_card, "field 'rlPostACard'", RelativeLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.llSendCard = Utils.findRequiredViewAsType(source, R.id.ll_send_card, "field 'llSendCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeCardFragment target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewEmpty = null;
    target.loadingView = null;
    target.ivPicIcon = null;
    target.rlPostACard = null;
    target.mFooter = null;
    target.llSendCard = null;
  }
}
