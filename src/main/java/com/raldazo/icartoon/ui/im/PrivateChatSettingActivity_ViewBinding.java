package com.raldazo.icartoon.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.f;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.novel.view.ToggleButton;

/**
 * Connects the views of activity_private_chat_setting to the activity's fields and routes clicks
 * on the user info row, the clear row and the blacklist label to onViewClicked.
 */
public class PrivateChatSettingActivity_ViewBinding implements Unbinder {
  private PrivateChatSettingActivity target;

  private View llUserInfoView;

  private View rlChatClearView;

  private View tvAddBlacklistrView;

  @UiThread
  public PrivateChatSettingActivity_ViewBinding(PrivateChatSettingActivity target) {
    // Views are looked up from the window's decor view, so this constructor must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateChatSettingActivity_ViewBinding(final PrivateChatSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = f.b(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.ivUserAvatar = f.b(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvUserName = f.b(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserSign = f.b(source, R.id.tv_user_sign, "field 'tvUserSign'", TextView.class);
    // Each clickable view is also kept in a field of its own so that unbind can remove its
    // listener.
    view = f.a(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onViewClicked'");
    target.llUserInfo = f.c(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    llUserInfoView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = f.a(source, R.id.rl_chat_clear, "field 'rlChatClear' and method 'onViewClicked'");
    target.rlChatClear = f.c(view, R.id.rl_chat_clear, "field 'rlChatClear'", RelativeLayout.class);
    rlChatClearView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRemind = f.b(source, R.id.rl_remind, "field 'rlRemind'", RelativeLayout.class);
    view = f.a(source, R.id.tv_add_blacklistr, "field 'tvAddBlacklistr' and method 'onViewClicked'");
    target.tvAddBlacklistr = f.c(view, R.id.tv_add_blacklistr, "field 'tvAddBlacklistr'", TextView.class);
    tvAddBlacklistrView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbRemind = f.b(source, R.id.tb_remind, "field 'tbRemind'", ToggleButton.class);
    target.authorTag = f.b(source, R.id.author_tag, "field 'authorTag'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatSettingActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Listeners are removed so the views stop holding a reference to the activity after unbinding.
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
    rlChatClearView.setOnClickListener(null);
    rlChatClearView = null;
    tvAddBlacklistrView.setOnClickListener(null);
    tvAddBlacklistrView = null;
  }
}
