/*
 * Connects NovelSingleHandModelDialog to its view. The constructor looks up tv_single_hand,
 * failing if it is absent, and routes its clicks through a debouncing listener to the dialog's
 * click method. unbind clears the listener and references, and it throws if called twice.
 */
package com.raldazo.novel.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class NovelSingleHandModelDialog_ViewBinding implements Unbinder {
  private NovelSingleHandModelDialog target;

  private View tvSingleHand;

  @UiThread
  public NovelSingleHandModelDialog_ViewBinding(NovelSingleHandModelDialog target) {
    // The dialog itself is used as the root searched for views.
    this(target, target);
  }

  @UiThread
  public NovelSingleHandModelDialog_ViewBinding(final NovelSingleHandModelDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_single_hand, "method 'click'");
    tvSingleHand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvSingleHand.setOnClickListener(null);
    tvSingleHand = null;
  }
}
