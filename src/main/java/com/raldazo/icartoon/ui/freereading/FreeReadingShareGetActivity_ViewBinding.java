/*
 * Finds the views of the shared-reading screen by id and writes them into
 * FreeReadingShareGetActivity's fields, and unbind() clears them again. The one-argument
 * constructor searches the window's decor view; the other searches a given root. Every lookup is
 * required, so a missing id stops construction with an exception. Unbinding twice throws, because
 * the first call clears the stored target.
 */
package com.raldazo.icartoon.ui.freereading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class FreeReadingShareGetActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(), so a null value means this binding has already
   * been released.
   */
  private FreeReadingShareGetActivity target;
  @UiThread
  public FreeReadingShareGetActivity_ViewBinding(FreeReadingShareGetActivity target) {
    // Searches from the activity window's decor view, so setContentView must come first. The
    // activity calls ButterKnife.bind only after its layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeReadingShareGetActivity_ViewBinding(FreeReadingShareGetActivity target, View source) {
    this.target = target;

    // view_bg needs no particular type and is fetched as a plain View. The remaining lookups also
    // check the view's class.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mSdvBookCover = Utils.findRequiredViewAsType(source, R.id.sdv_book_cover, "field 'mSdvBookCover'", SimpleDraweeView.class);
    target.mIvGetStatus = Utils.findRequiredViewAsType(source, R.id.iv_get_status, "field 'mIvGetStatus'", ImageView.class);
    target.mTvGetSource = Utils.findRequiredViewAsType(source, R.id.tv_get_source, "field 'mTvGetSource'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mLlDottedLine = Utils.findRequiredViewAsType(source, R.id.ll_dotted_line, "field 'mLlDottedLine'", LinearLayout.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
    target.mTvBookChapter = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter, "field 'mTvBookChapter'", TextView.class);
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'mRlRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeReadingShareGetActivity target = this.target;
    // A second call fails with this exception rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer refers to its views after unbinding.
    target.mViewBg = null;
    target.mSdvBookCover = null;
    target.mIvGetStatus = null;
    target.mTvGetSource = null;
    target.mTvDate = null;
    target.mLlDottedLine = null;
    target.mTvBookName = null;
    target.mTvBookChapter = null;
    target.mRlRootView = null;
  }
}
