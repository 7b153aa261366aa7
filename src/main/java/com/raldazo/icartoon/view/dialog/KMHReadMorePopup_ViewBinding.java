/*
 * Binds KMHReadMorePopup to its inflated content view. It fills the popup's two collect widgets
 * and gives each of six menu rows a debouncing click listener that forwards to onViewClicked.
 * unbind undoes this, clearing the popup's view fields and detaching every listener. It can run
 * only once, and a second call throws IllegalStateException.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class KMHReadMorePopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there to detect a repeated call.
   */
  private KMHReadMorePopup target;

  /**
   * Row views are kept so unbind can detach their listeners.
   */
  private View llDownloadView;
  private View llBookmarkView;
  private View llCollectionView;
  private View llCommentView;
  private View llCallView;
  private View llLightnessView;

  @UiThread
  public KMHReadMorePopup_ViewBinding(final KMHReadMorePopup target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in the message.
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    llDownloadView = Utils.findRequiredView(source, R.id.ll_download, "method 'onViewClicked'");
    // Debouncing listeners ignore a click that arrives right after another, so a quick double tap
    // does not run an action twice.
    llDownloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llBookmarkView = Utils.findRequiredView(source, R.id.ll_bookmark, "method 'onViewClicked'");
    llBookmarkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llCollectionView = Utils.findRequiredView(source, R.id.ll_collection, "method 'onViewClicked'");
    llCollectionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llCommentView = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    llCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llCallView = Utils.findRequiredView(source, R.id.ll_call, "method 'onViewClicked'");
    llCallView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llLightnessView = Utils.findRequiredView(source, R.id.ll_lightness, "method 'onViewClicked'");
    llLightnessView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KMHReadMorePopup target = this.target;
    // Guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCollect = null;
    target.tvCollect = null;

    // Detaching listeners drops the anonymous classes' references to the popup.
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    llBookmarkView.setOnClickListener(null);
    llBookmarkView = null;
    llCollectionView.setOnClickListener(null);
    llCollectionView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    llLightnessView.setOnClickListener(null);
    llLightnessView = null;
  }
}
