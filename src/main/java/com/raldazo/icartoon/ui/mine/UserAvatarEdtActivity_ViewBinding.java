/*
 * Connects UserAvatarEdtActivity's views to its fields and its click handler. The constructor
 * looks up the toolbar, avatar, edit text and save icon under the given root, which defaults to
 * the window's decor view. Each lookup fails if the view is missing or has the wrong type. Clicks
 * on the edit text and save icon go to onViewClicked through debounced listeners, which ignore
 * rapid repeat taps. unbind clears these fields and listeners.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class UserAvatarEdtActivity_ViewBinding implements Unbinder {
  private UserAvatarEdtActivity target;
  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View tvEdtAvatarView;
  private View ivSaveAvatarView;

  @UiThread
  public UserAvatarEdtActivity_ViewBinding(UserAvatarEdtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAvatarEdtActivity_ViewBinding(final UserAvatarEdtActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'",MyToolBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'",SimpleDraweeView.class);
    // Clicks forward the clicked view, so onViewClicked tells the two buttons apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_edt_avatar, "field 'tvEdtAvatar' and method 'onViewClicked'");
    target.tvEdtAvatar = Utils.castView(view, R.id.tv_edt_avatar, "field 'tvEdtAvatar'",TextView.class);
    tvEdtAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_avatar, "field 'ivSaveAvatar' and method 'onViewClicked'");
    target.ivSaveAvatar = Utils.castView(view, R.id.iv_save_avatar, "field 'ivSaveAvatar'",ImageView.class);
    ivSaveAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAvatarEdtActivity target = this.target;
    // target also serves as the bound flag. Once unbind has set it to null, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.ivAvatar = null;
    target.tvEdtAvatar = null;
    target.ivSaveAvatar = null;

    tvEdtAvatarView.setOnClickListener(null);
    tvEdtAvatarView = null;
    ivSaveAvatarView.setOnClickListener(null);
    ivSaveAvatarView = null;
  }
}
