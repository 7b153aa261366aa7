/*
 * Generated ButterKnife binding that finds each view by id under a root view, stores it in the
 * activity's fields, and wires the three clickable views to onViewClicked. unbind clears those
 * fields and click listeners and must run only once.
 */
package com.raldazo.icartoon.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.novel.view.ToggleButton;

/**
 * The one-argument constructor binds against the activity window's decor view, so every id is
 * looked up in the whole screen.
 */
public class PrivateChatSettingActivity_ViewBinding implements Unbinder {
  private PrivateChatSettingActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View llUserInfoView;

  private View rlChatClearView;

  private View tvAddBlacklistrView;

  @UiThread
  public PrivateChatSettingActivity_ViewBinding(PrivateChatSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateChatSettingActivity_ViewBinding(final PrivateChatSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'tvUserSign'", TextView.class);
    // For clickable views, the required lookup on source finds the view and the typed lookup is
    // then made on that same view, which carries the id itself.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onViewClicked'");
    target.llUserInfo = Utils.findOptionalViewAsType(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    llUserInfoView = view;
    // The debouncing listener filters rapid repeated clicks before passing the view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chat_clear, "field 'rlChatClear' and method 'onViewClicked'");
    target.rlChatClear = Utils.findOptionalViewAsType(view, R.id.rl_chat_clear, "field 'rlChatClear'", RelativeLayout.class);
    rlChatClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRemind = Utils.findRequiredViewAsType(source, R.id.rl_remind, "field 'rlRemind'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_blacklistr, "field 'tvAddBlacklistr' and method 'onViewClicked'");
    target.tvAddBlacklistr = Utils.findOptionalViewAsType(view, R.id.tv_add_blacklistr, "field 'tvAddBlacklistr'", TextView.class);
    tvAddBlacklistrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbRemind = Utils.findRequiredViewAsType(source, R.id.tb_remind, "field 'tbRemind'", ToggleButton.class);
    target.authorTag = Utils.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatSettingActivity target = this.target;
    // A second unbind finds target null and throws, because the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.toolbar = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserSign = null;
    target.llUserInfo = null;
    target.rlChatClear = null;
    target.rlRemind = null;
    target.tvAddBlacklistr = null;
    target.tbRemind = null;
    target.authorTag = null;

    // Listeners are detached so the views no longer call back into the activity after unbinding.
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
    rlChatClearView.setOnClickListener(null);
    rlChatClearView = null;
    tvAddBlacklistrView.setOnClickListener(null);
    tvAddBlacklistrView = null;
  }
}
