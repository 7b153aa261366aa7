/*
 * Fills the nine view fields of the first guide dialog by id from a source view, and clears them
 * on unbind. It attaches no listeners. unbind works only once and then throws.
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

public class MyMineGuideDialog_ViewBinding implements Unbinder {
  private MyMineGuideDialog target;

  @UiThread
  public MyMineGuideDialog_ViewBinding(MyMineGuideDialog target) {
    // Uses the dialog window's decor view as the search root, which requires the content view to
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMineGuideDialog_ViewBinding(MyMineGuideDialog target, View source) {
    this.target = target;

    // Any missing id or mismatched view class makes the required lookup throw, so the layout must
    // contain all nine views.
    target.tvIconNum = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_icon_num, "field 'tvIconNum'", TextView.class);
    target.tvMonthNum = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_month_num, "field 'tvMonthNum'", TextView.class);
    target.tvSupportNum = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_support_num, "field 'tvSupportNum'", TextView.class);
    target.mTvUserLevel = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    // Bound as a plain View without a cast, so the root may be any view type.
    target.llRootView = Utils.findRequiredView(source, com.raldazo.icartoon.R.id.ll_root_view, "field 'llRootView'");
    target.mIvHeadLogin = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.iv_head_login, "field 'mIvHeadLogin'", SimpleDraweeView.class);
    target.tvDiamondNum = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_diamond_num, "field 'tvDiamondNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMineGuideDialog target = this.target;
    // target is read and cleared first, so a second unbind throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIconNum = null;
    target.tvMonthNum = null;
    target.tvSupportNum = null;
    target.mTvUserLevel = null;
    target.mIvGender = null;
    target.llRootView = null;
    target.mIvHeadLogin = null;
    target.tvDiamondNum = null;
    target.tvName = null;
  }
}
