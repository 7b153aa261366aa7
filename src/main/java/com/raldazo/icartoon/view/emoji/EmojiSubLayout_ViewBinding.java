/*
 * Finds the view with id recycler inside source and stores it in EmojiSubLayout's recycler field.
 * The lookup fails if the view is missing or has another type. unbind clears the field and may run
 * once.
 */
package com.raldazo.icartoon.view.emoji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;

public class EmojiSubLayout_ViewBinding implements Unbinder {
  private EmojiSubLayout target;

  @UiThread
  public EmojiSubLayout_ViewBinding(EmojiSubLayout target) {
    // The layout itself is searched for its child.
    this(target, target);
  }

  @UiThread
  public EmojiSubLayout_ViewBinding(final EmojiSubLayout target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiSubLayout target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
