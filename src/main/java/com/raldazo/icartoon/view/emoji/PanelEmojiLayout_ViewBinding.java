/*
 * Connects PanelEmojiLayout's three @BindView fields to views found by id inside a source view,
 * and clears them again. Constructing it performs the lookups, and each one throws if the id is
 * missing or the view has the wrong type. unbind nulls the fields and its stored target, so a
 * second unbind call throws.
 */
package com.raldazo.icartoon.view.emoji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;

public class PanelEmojiLayout_ViewBinding implements Unbinder {
  private PanelEmojiLayout target;

  @UiThread
  public PanelEmojiLayout_ViewBinding(PanelEmojiLayout target) {
    // The single-argument form searches the panel's own view tree.
    this(target, target);
  }

  @UiThread
  public PanelEmojiLayout_ViewBinding(PanelEmojiLayout target, View source) {
    this.target = target;

    target.tabEmoji = Utils.findRequiredViewAsType(source, R.id.tab_emoji, "field 'tabEmoji'", TabPagerWidgetEmoji.class);
    target.viewPagerEmoji = Utils.findRequiredViewAsType(source, R.id.viewPager_emoji, "field 'viewPagerEmoji'", ViewPagerFixed.class);
    target.emojiLoadingView = Utils.findRequiredViewAsType(source, R.id.emoji_loadingView, "field 'emojiLoadingView'", ProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelEmojiLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails fast.
    this.target = null;

    target.tabEmoji = null;
    target.viewPagerEmoji = null;
    target.emojiLoadingView = null;
  }
}
