/*
 * Binds the account editing screen's views to fields on UserAccountUpActivity and sends taps on
 * ten views to its onClickButterKnife method. The constructor looks each view up under a source
 * view and fills the activity's fields. For each clickable view it also keeps the view in a field
 * of this object and attaches a debouncing listener. unbind may run only once: it nulls the
 * activity's fields and detaches every listener attached here, and a second call throws.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

/**
 * Class: 修改个人信息
 */

public class UserAccountUpActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and cleared first in unbind, so a null
   * value marks bindings already cleared.
   */
  private UserAccountUpActivity target;
  /**
   * Each ...ClickView field keeps a view that got a listener here, so unbind can detach that
   * listener later. There are ten such fields, one per clickable view.
   */
  private View ageClickView;
  private View backClickView;
  private View authorityManageClickView;
  private View avatarClickView;
  private View signedClickView;
  private View nicknameClickView;
  private View editAvatarClickView;
  private View tagsClickView;
  private View genderClickView;
  private View editCoverClickView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * layout. The activity's content view must already be set, or the required lookups fail.
   */
  @UiThread
  public UserAccountUpActivity_ViewBinding(UserAccountUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAccountUpActivity_ViewBinding(final UserAccountUpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has another class. A layout change therefore breaks binding at once rather than
    // later.
    target.ivAuthorityManageMore = Utils.findRequiredViewAsType(source, R.id.iv_authority_manage_more, "field 'ivAuthorityManageMore'", ImageView.class);
    target.tvAuthorityManageTitle = Utils.findRequiredViewAsType(source, R.id.tv_authority_manage_title, "field 'tvAuthorityManageTitle'", TextView.class);
    target.llAuthorityManageLine = Utils.findRequiredView(source, R.id.ll_authority_manage_line, "field 'llAuthorityManageLine'");
    target.tvAuthorityManage = Utils.findRequiredViewAsType(source, R.id.tv_authority_manage, "field 'tvAuthorityManage'", TextView.class);
    View view;
    // A clickable field is first found as a required plain View, which then serves both the field
    // and the listener.
    view =Utils.findRequiredView(source,R.id.ll_authority_manage,"field 'llAuthorityManage' and method 'onClickButterKnife'");
    // findOptionalViewAsType searches the found view for its own id, which matches the view
    // itself, so the field gets that same view cast to LinearLayout.
    target.llAuthorityManage = Utils.findOptionalViewAsType(view,R.id.ll_authority_manage,"field 'llAuthorityManage'",LinearLayout.class);
    authorityManageClickView=view;
    // DebouncingOnClickListener passes a click on to doClick only when no other click was just
    // handled, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten clickable views share onClickButterKnife, so the activity must tell them apart
        // from the view passed in.
        target.onClickButterKnife(v);
      }
    });
    // llSignedLine is bound as a plain View, with no class check.
    target.llSignedLine = Utils.findRequiredView(source, R.id.ll_signed_line, "field 'llSignedLine'");
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'llNickname' and method 'onClickButterKnife'");
    target.llNickname = Utils.findOptionalViewAsType(view,R.id.ll_nickname,"field 'llNickname'",LinearLayout.class);
    nicknameClickView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gender, "field 'llGender' and method 'onClickButterKnife'");
    target.llGender = Utils.findOptionalViewAsType(view,R.id.ll_gender,"field 'llGender'",LinearLayout.class);
    genderClickView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_age, "field 'llAge' and method 'onClickButterKnife'");
    target.llAge = Utils.findOptionalViewAsType(view,R.id.ll_age,"field 'llAge'",LinearLayout.class);
    ageClickView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    target.tvSigned = Utils.findRequiredViewAsType(source, R.id.tv_signed, "field 'tvSigned'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_signed, "field 'llSigned' and method 'onClickButterKnife'");
    target.llSigned = Utils.findOptionalViewAsType(view,R.id.ll_signed,"field 'llSigned'",LinearLayout.class);
    signedClickView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.llUserId = Utils.findRequiredViewAsType(source, R.id.ll_user_id, "field 'llUserId'", LinearLayout.class);
    target.mTvTags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'mTvTags'", TextView.class);
    target.llApplyDesc = Utils.findRequiredViewAsType(source, R.id.ll_apply_desc, "field 'llApplyDesc'", LinearLayout.class);
    target.tvApplyDesc = Utils.findRequiredViewAsType(source, R.id.tv_apply_desc, "field 'tvApplyDesc'", TextView.class);
    target.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'", SimpleDraweeView.class);
    // The avatar is found under id iv_avatar but stored in the field ivHead.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivHead' and method 'onClickButterKnife'");
    target.ivHead = Utils.findOptionalViewAsType(view,R.id.iv_avatar,"field 'ivHead'",SimpleDraweeView.class);
    avatarClickView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_avatar, "field 'ivEditAvatar' and method 'onClickButterKnife'");
    target.ivEditAvatar = Utils.findOptionalViewAsType(view,R.id.iv_edit_avatar,"field 'ivEditAvatar'",ImageView.class);
    editAvatarClickView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    // The toolbar fields are plain lookups with no listener; in this group only ivBack takes
    // clicks.
    target.myToolBar = Utils.findRequiredViewAsType(source, R.id.fl_tool_bar, "field 'myToolBar'", FrameLayout.class);
    target.viewToolBarBg = Utils.findRequiredView(source, R.id.view_tool_bar_bg, "field 'viewToolBarBg'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickButterKnife'");
    target.ivBack = Utils.findOptionalViewAsType(view,R.id.iv_back,"field 'ivBack'",ImageView.class);
    backClickView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    (editCoverClickView = Utils.findRequiredView(source, R.id.tv_edit_cover_btn, "method 'onClickButterKnife'")).setOnClickListener(new DebouncingOnClickListener() {
      // tv_edit_cover_btn and ll_tags have no activity field. They are found only to take clicks,
      // and each found view goes straight into its click field.
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
    (tagsClickView = Utils.findRequiredView(source, R.id.ll_tags, "method 'onClickButterKnife'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButterKnife(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and clearing this.target before any other step makes a repeat call hit the
    // IllegalStateException instead of running the cleanup twice.
    UserAccountUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Code in the activity
    // must not use these fields after unbind.
    target.ivAuthorityManageMore = null;
    target.tvAuthorityManageTitle = null;
    target.llAuthorityManageLine = null;
    target.tvAuthorityManage = null;
    target.llAuthorityManage = null;
    target.llSignedLine = null;
    target.tvNickname = null;
    target.llNickname = null;
    target.tvGender = null;
    target.llGender = null;
    target.tvAge = null;
    target.llAge = null;
    target.tvSigned = null;
    target.llSigned = null;
    target.tvUserId = null;
    target.llUserId = null;
    target.mTvTags = null;
    target.llApplyDesc = null;
    target.tvApplyDesc = null;
    target.ivAvatarBg = null;
    target.ivHead = null;
    target.ivEditAvatar = null;
    target.myToolBar = null;
    target.viewToolBarBg = null;
    target.tvToolbarTitle = null;
    target.ivBack = null;
    // Each listener is detached before its field is cleared. Each listener holds target, so a view
    // that outlives unbind would otherwise keep the activity reachable.
    authorityManageClickView.setOnClickListener(null);
    authorityManageClickView=null;
    nicknameClickView.setOnClickListener(null);
    nicknameClickView=null;
    genderClickView.setOnClickListener(null);
    genderClickView=null;
    ageClickView.setOnClickListener(null);
    ageClickView=null;
    signedClickView.setOnClickListener(null);
    signedClickView=null;
    avatarClickView.setOnClickListener(null);
    avatarClickView=null;
    editAvatarClickView.setOnClickListener(null);
    editAvatarClickView=null;
    backClickView.setOnClickListener(null);
    backClickView=null;
    editCoverClickView.setOnClickListener(null);
    editCoverClickView=null;
    tagsClickView.setOnClickListener(null);
    tagsClickView=null;
  }
}
