package com.raldazo.icartoon.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.f;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;
import com.raldazo.icartoon.view.keyboard.widget.KPSwitchPanelFrameLayout;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * Binds the chat screen's views. Only the upload icon and the send button get click handlers, and
 * both call target.onViewClicked, which must tell them apart by the view passed in.
 */
public class PrivateChatActivity_ViewBinding implements Unbinder {
  private PrivateChatActivity target;

  /**
   * Kept so unbind can remove the listener after target.ivUpload has been nulled.
   */
  private View ivUploadView;

  private View messageSendView;

  @UiThread
  public PrivateChatActivity_ViewBinding(PrivateChatActivity target) {
    // Uses the decor view as the source, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateChatActivity_ViewBinding(final PrivateChatActivity target, View source) {
    this.target = target;

    // This screen binds R.id.toolbar, not R.id.tool_bar, so its layout must use that id.
    target.toolBar = f.b(source, R.id.toolbar, "field 'toolBar'", MyToolBar.class);
    target.refreshLayout = f.b(source, R.id.refresh, "field 'refreshLayout'", CanRefreshLayout.class);
    target.rvChatRecords = f.b(source, R.id.can_content_view, "field 'rvChatRecords'", RecyclerViewEmpty.class);
    target.panelRoot = f.b(source, R.id.panel_root, "field 'panelRoot'", KPSwitchPanelFrameLayout.class);
    target.ivEmoji = f.b(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    View view;
    view = f.a(source, R.id.iv_upload, "field 'ivUpload' and method 'onViewClicked'");
    target.ivUpload = f.c(view, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    ivUploadView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name and the id differ: ivUploadLock comes from R.id.iv_image_lock.
    target.ivUploadLock = f.b(source, R.id.iv_image_lock, "field 'ivUploadLock'", ImageView.class);
    target.cyanEdit = f.b(source, R.id.cyan_edit, "field 'cyanEdit'", EmojiEditText.class);
    view = f.a(source, R.id.message_send, "field 'messageSend' and method 'onViewClicked'");
    target.messageSend = f.c(view, R.id.message_send, "field 'messageSend'", TextView.class);
    messageSendView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.header = f.b(source, R.id.header, "field 'header'", CanRecyclerViewHeaderFooter.class);
    target.footer = f.b(source, R.id.footer, "field 'footer'", CanRecyclerViewHeaderFooter.class);
    target.loadingView = f.b(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.tvUserName = f.b(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.userTag = f.b(source, R.id.user_tag, "field 'userTag'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatActivity target = this.target;
    // A second unbind throws instead of returning quietly.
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

    // Detaching these listeners keeps clicks from calling into the activity after unbind.
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;
    messageSendView.setOnClickListener(null);
    messageSendView = null;
  }
}
