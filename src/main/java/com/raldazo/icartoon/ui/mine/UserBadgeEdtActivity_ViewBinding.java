/*
 * Binds the badge-editing screen's views to fields of UserBadgeEdtActivity and sends taps on the
 * save and cancel labels to its onViewClicked; unbind undoes both. The two-argument constructor
 * does the work: it looks up each view by id in source and casts it, throwing if the id is missing
 * or the type is wrong. The one-argument form passes the activity's decor view as source. The two
 * clickable views are also kept in this object's own fields, so unbind can still detach their
 * listeners after the target's fields are nulled.
 */
package com.raldazo.icartoon.ui.mine;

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
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class UserBadgeEdtActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then doubles as the "already unbound" flag.
   */
  private UserBadgeEdtActivity target;
  /**
   * A separate reference is needed because unbind nulls target.tvActionSave before it removes the
   * listeners.
   */
  private View viewTvActionSave;
  private View viewTvActionCancel;

  @UiThread
  public UserBadgeEdtActivity_ViewBinding(UserBadgeEdtActivity target) {
    // The decor view is used as root so any id in the activity window can be found; call this only
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBadgeEdtActivity_ViewBinding(final UserBadgeEdtActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.ivUserBadge1 = Utils.findRequiredViewAsType(source, R.id.iv_user_badge_1, "field 'ivUserBadge1'", SimpleDraweeView.class);
    target.flUserBadge1 = Utils.findRequiredViewAsType(source, R.id.fl_user_badge_1, "field 'flUserBadge1'", FrameLayout.class);
    target.ivUserBadge2 = Utils.findRequiredViewAsType(source, R.id.iv_user_badge_2, "field 'ivUserBadge2'", SimpleDraweeView.class);
    target.flUserBadge2 = Utils.findRequiredViewAsType(source, R.id.fl_user_badge_2, "field 'flUserBadge2'", FrameLayout.class);
    target.ivUserBadge3 = Utils.findRequiredViewAsType(source, R.id.iv_user_badge_3, "field 'ivUserBadge3'", SimpleDraweeView.class);
    target.flUserBadge3 = Utils.findRequiredViewAsType(source, R.id.fl_user_badge_3, "field 'flUserBadge3'", FrameLayout.class);
    target.ivUserBadge4 = Utils.findRequiredViewAsType(source, R.id.iv_user_badge_4, "field 'ivUserBadge4'", SimpleDraweeView.class);
    target.flUserBadge4 = Utils.findRequiredViewAsType(source, R.id.fl_user_badge_4, "field 'flUserBadge4'", FrameLayout.class);
    // The view is looked up and then cast in two steps so the raw View can be stored for listener
    // removal. The message names both the field and the method, so a missing id points at both.
    view = Utils.findRequiredView(source, R.id.tv_action_save, "field 'tvActionSave' and method 'onViewClicked'");
    target.tvActionSave = Utils.castView(view, R.id.tv_action_save, "field 'tvActionSave'", TextView.class);
    viewTvActionSave = view;
    // ButterKnife's debouncing listener ignores further debounced taps until the main thread's
    // next message, so a quick double tap, or save and cancel together, fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Save and cancel share one handler, which receives the tapped view and must tell the two
        // apart by it.
        target.onViewClicked(p0);
      }
    });
    // The title label is only bound; it gets no listener.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_cancel, "field 'tvActionCancel' and method 'onViewClicked'");
    target.tvActionCancel = Utils.castView(view, R.id.tv_action_cancel, "field 'tvActionCancel'", TextView.class);
    viewTvActionCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and loading indicator are only bound. What they show is left to the activity.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewEmpty.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes the target locally and nulls the field first, so a second unbind call throws instead
    // of running twice.
    UserBadgeEdtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the activity from holding onto views after teardown.
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.llName = null;
    target.ivUserBadge1 = null;
    target.flUserBadge1 = null;
    target.ivUserBadge2 = null;
    target.flUserBadge2 = null;
    target.ivUserBadge3 = null;
    target.flUserBadge3 = null;
    target.ivUserBadge4 = null;
    target.flUserBadge4 = null;
    target.tvActionSave = null;
    target.tvActionTitle = null;
    target.tvActionCancel = null;
    target.recyclerView = null;
    target.loadingView = null;

    // The listeners capture the target, so removing them stops these views from keeping the
    // activity reachable.
    viewTvActionSave.setOnClickListener(null);
    viewTvActionSave = null;
    viewTvActionCancel.setOnClickListener(null);
    viewTvActionCancel = null;
  }
}
