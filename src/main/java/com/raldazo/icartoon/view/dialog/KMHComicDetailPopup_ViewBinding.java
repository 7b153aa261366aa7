/*
 * Binds KMHComicDetailPopup's package-private view fields to views found under the given source
 * view. It throws if a required id is missing or the view has the wrong type. No click listeners
 * are wired here, because the popup's rows get theirs from its setters and from response().
 * unbind() clears all eight fields and throws if it is called a second time.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class KMHComicDetailPopup_ViewBinding implements Unbinder {
  private KMHComicDetailPopup target;

  @UiThread
  public KMHComicDetailPopup_ViewBinding(KMHComicDetailPopup target, View source) {
    this.target = target;

    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    // Stored as a plain View because the field accepts any view type, so no cast is needed.
    target.mLlMySubscriber = Utils.findRequiredView(source, R.id.ll_my_subscriber, "field 'mLlMySubscriber'");
    target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'mLlRootView'", LinearLayout.class);
    target.mTvCreateBook = Utils.findRequiredViewAsType(source, R.id.tv_create_book, "field 'mTvCreateBook'", TextView.class);
    target.mRlDialogRoot = Utils.findRequiredViewAsType(source, R.id.rl_dialog_root, "field 'mRlDialogRoot'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KMHComicDetailPopup target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind() fails instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCollection = null;
    target.mLlMySubscriber = null;
    target.mLlRootView = null;
    target.mTvCreateBook = null;
    target.mRlDialogRoot = null;
    target.mNestedScrollView = null;
    target.ivIcon = null;
    target.tvCollect = null;
  }
}
