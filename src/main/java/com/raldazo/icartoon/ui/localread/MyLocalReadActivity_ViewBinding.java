/*
 * Binds the views of MyLocalReadActivity's layout into the activity's fields and sends clicks on
 * three of them to the activity's single onClick. The one-argument constructor passes the window's
 * decor view to the two-argument one, which does every lookup and attaches the listeners. It keeps
 * the three clicked views so that unbind can detach their listeners later. unbind nulls every
 * field it set, and a second call throws.
 */
package com.raldazo.icartoon.ui.localread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class MyLocalReadActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. It is null afterwards, and unbind uses that to detect a repeated call.
   */
  private MyLocalReadActivity target;

  /**
   * The three view fields are kept only so unbind can remove the click listeners it attached.
   */
  private View addComicView;

  private View clearCacheView;

  private View completeView;

  @UiThread
  public MyLocalReadActivity_ViewBinding(MyLocalReadActivity target) {
    // The decor view is the window's root, so every lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLocalReadActivity_ViewBinding(final MyLocalReadActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    // The view is looked up once and then cast, so the field and the click listener end up on the
    // same view; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.ll_add_comic, "field 'mLlAddComic' and method 'onClick'");
    target.mLlAddComic = Utils.castView(view, R.id.ll_add_comic, "field 'mLlAddComic'", LinearLayout.class);
    addComicView = view;
    // All three clickable views forward to the same target.onClick, which receives the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'mLlClearCache' and method 'onClick'");
    target.mLlClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'mLlClearCache'", LinearLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvAddComic = Utils.findRequiredViewAsType(source, R.id.iv_add_comic, "field 'mIvAddComic'", ImageView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvAddComic = Utils.findRequiredViewAsType(source, R.id.tv_add_comic, "field 'mTvAddComic'", TextView.class);
    target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'mTvClearCache'", TextView.class);
    // Bound as a plain View, so no cast is done.
    target.mLlAddOrClear = Utils.findRequiredView(source, R.id.ll_add_or_clear, "field 'mLlAddOrClear'");
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlToolBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLocalReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewEmpty = null;
    target.mLlAddComic = null;
    target.mLlClearCache = null;
    target.mIvAddComic = null;
    target.mIvDelete = null;
    target.mTvAddComic = null;
    target.mTvClearCache = null;
    target.mLlAddOrClear = null;
    target.mTvComplete = null;
    target.toolBar = null;
    target.rlToolBar = null;

    // The anonymous listeners capture target, so clearing them stops these views from holding on
    // to the activity.
    addComicView.setOnClickListener(null);
    addComicView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
