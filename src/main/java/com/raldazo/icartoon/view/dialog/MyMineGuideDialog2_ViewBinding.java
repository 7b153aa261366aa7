/*
 * Fills the thirteen view fields of the second guide dialog by id from a source view, and clears
 * them again on unbind. Neither step attaches listeners, so clicks are set up elsewhere. unbind
 * may run once; a second call throws.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyMineGuideDialog2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyMineGuideDialog2 target;

  @UiThread
  public MyMineGuideDialog2_ViewBinding(MyMineGuideDialog2 target) {
    // Looks views up under the dialog window's decor view, so the content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMineGuideDialog2_ViewBinding(MyMineGuideDialog2 target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong class, failing
    // the whole binding.
    target.tvIconNum = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_icon_num, "field 'tvIconNum'", TextView.class);
    target.tvMonthNum = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_month_num, "field 'tvMonthNum'", TextView.class);
    target.tvSupportNum = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_support_num, "field 'tvSupportNum'", TextView.class);
    target.mTvUserLevel = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    // llRootView and mLlDiamondNum are bound as plain View with no cast, so any view type in the
    // layout fits.
    target.llRootView = Utils.findRequiredView(source, com.raldazo.icartoon.R.id.ll_root_view, "field 'llRootView'");
    target.mIvHeadLogin = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.iv_head_login, "field 'mIvHeadLogin'", SimpleDraweeView.class);
    target.tvDiamondNum = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_diamond_num, "field 'tvDiamondNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_name, "field 'tvName'", TextView.class);
    target.mTvTaskVipHint = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_task_vip_hint, "field 'mTvTaskVipHint'", TextView.class);
    target.tvSignHint = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_sign_hint, "field 'tvSignHint'", TextView.class);
    target.tvTaskHint = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_task_hint, "field 'tvTaskHint'", TextView.class);
    target.mLlDiamondNum = Utils.findRequiredView(source, com.raldazo.icartoon.R.id.ll_diamond_num, "field 'mLlDiamondNum'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMineGuideDialog2 target = this.target;
    // Clearing target before the fields makes a second call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null and must not be used.
    target.tvIconNum = null;
    target.tvMonthNum = null;
    target.tvSupportNum = null;
    target.mTvUserLevel = null;
    target.mIvGender = null;
    target.llRootView = null;
    target.mIvHeadLogin = null;
    target.tvDiamondNum = null;
    target.tvName = null;
    target.mTvTaskVipHint = null;
    target.tvSignHint = null;
    target.tvTaskHint = null;
    target.mLlDiamondNum = null;
  }
}
