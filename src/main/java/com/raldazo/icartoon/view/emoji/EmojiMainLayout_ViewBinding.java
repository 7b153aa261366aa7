/*
 * Links the pager and circle indicator fields of an EmojiMainLayout to the views with the matching
 * ids under a source view, and clears those fields again on unbind.
 */
package com.raldazo.icartoon.view.emoji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.autopager.CircleIndicator;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;

public class EmojiMainLayout_ViewBinding implements Unbinder {
  private EmojiMainLayout target;

  @UiThread
  public EmojiMainLayout_ViewBinding(EmojiMainLayout target) {
    this(target, target);
  }

  @UiThread
  public EmojiMainLayout_ViewBinding(EmojiMainLayout target, View source) {
    this.target = target;

    // Required lookups: if a view with this id is missing, or has the wrong type, Utils throws
    // instead of leaving the field null.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiMainLayout target = this.target;
    // Unbind works only once; a second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.circleIndicator = null;
  }
}
