/*
 * Binds the views of PrivateChatActivity's chat screen by id into its fields. Clicks on the upload
 * icon and the send text go to the activity's onViewClicked, which gets the clicked view and must
 * branch on its id. Every lookup is required, so a missing id or a wrong type stops construction
 * with an exception. The two clickable views are also held here, letting unbind remove their
 * listeners after it has nulled the activity's fields. A null target marks the bindings as already
 * released.
 */
package com.raldazo.icartoon.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;
import com.raldazo.icartoon.view.keyboard.widget.KPSwitchPanelFrameLayout;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class PrivateChatActivity_ViewBinding implements Unbinder {
  private PrivateChatActivity target;

  /**
   * Holds the upload view so unbind can clear its listener; messageSendView below does the same
   * for the send view.
   */
  private View ivUploadView;

  private View messageSendView;

  @UiThread
  public PrivateChatActivity_ViewBinding(PrivateChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateChatActivity_ViewBinding(final PrivateChatActivity target, View source) {
    this.target = target;

    // This screen's toolbar is looked up under the toolbar id, not tool_bar as in the other
    // activities bound in this package.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", MyToolBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", CanRefreshLayout.class);
    target.rvChatRecords = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvChatRecords'", RecyclerViewEmpty.class);
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", KPSwitchPanelFrameLayout.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    View view;
    // The required lookup gives a plain View; the optional lookup that follows uses the same view
    // and its own id, so it only casts it to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onViewClicked'");
    target.ivUpload = Utils.findOptionalViewAsType(view, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    ivUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivUploadLock is bound to the iv_image_lock id, whose name differs from the field's.
    target.ivUploadLock = Utils.findRequiredViewAsType(source, R.id.iv_image_lock, "field 'ivUploadLock'", ImageView.class);
    target.cyanEdit = Utils.findRequiredViewAsType(source, R.id.cyan_edit, "field 'cyanEdit'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.message_send, "field 'messageSend' and method 'onViewClicked'");
    target.messageSend = Utils.findOptionalViewAsType(view, R.id.message_send, "field 'messageSend'", TextView.class);
    messageSendView = view;
    // Debounced so that further taps arriving before the first is handled are ignored, which keeps
    // a quick double tap on send from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // header and footer share one view type but come from separate ids.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CanRecyclerViewHeaderFooter.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", CanRecyclerViewHeaderFooter.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.userTag = Utils.findRequiredViewAsType(source, R.id.user_tag, "field 'userTag'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatActivity target = this.target;
    // A repeated unbind throws here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.refreshLayout = null;
    target.rvChatRecords = null;
    target.panelRoot = null;
    target.ivEmoji = null;
    target.ivUpload = null;
    target.ivUploadLock = null;
    target.cyanEdit = null;
    target.messageSend = null;
    target.header = null;
    target.footer = null;
    target.loadingView = null;
    target.tvUserName = null;
    target.userTag = null;

    // Listeners are detached through the views kept in this object, because target.ivUpload and
    // target.messageSend are already null at this point.
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;
    messageSendView.setOnClickListener(null);
    messageSendView = null;
  }
}
