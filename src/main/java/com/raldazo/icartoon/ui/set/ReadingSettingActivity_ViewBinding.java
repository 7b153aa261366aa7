/*
 * Wires ReadingSettingActivity's annotated view fields to their views and clears them again, under
 * ButterKnife's Unbinder contract. The two-argument constructor does all the lookups against a
 * root view, and the one-argument form uses the activity's decor view as that root. unbind may run
 * only once: it drops the activity reference, then nulls every field it assigned. After that the
 * activity must not touch those views.
 */
package com.raldazo.icartoon.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class ReadingSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; afterwards it is null, which marks
   * the bindings as cleared.
   */
  private ReadingSettingActivity target;

  @UiThread
  public ReadingSettingActivity_ViewBinding(ReadingSettingActivity target) {
    // The decor view covers the whole window, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadingSettingActivity_ViewBinding(ReadingSettingActivity target, View source) {
    // Each lookup must find its id under source with the declared type. The quoted field name is
    // used in the error message when a lookup fails.
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.psSetDanmuHead = Utils.findRequiredViewAsType(source, R.id.ps_set_danmu_head, "field 'psSetDanmuHead'", PureSwitchView.class);
    target.psSetDanmu = Utils.findRequiredViewAsType(source, R.id.ps_set_danmu, "field 'psSetDanmu'", PureSwitchView.class);
    target.psFilterFanWai = Utils.findRequiredViewAsType(source, R.id.ps_filter_fan_wai, "field 'psFilterFanWai'", PureSwitchView.class);
    target.psVolume = Utils.findRequiredViewAsType(source, R.id.ps_volume, "field 'psVolume'", PureSwitchView.class);
    target.psFlip = Utils.findRequiredViewAsType(source, R.id.ps_flip, "field 'psFlip'", PureSwitchView.class);
    target.psInfo = Utils.findRequiredViewAsType(source, R.id.ps_info, "field 'psInfo'", PureSwitchView.class);
    target.psDouble = Utils.findRequiredViewAsType(source, R.id.ps_double, "field 'psDouble'", PureSwitchView.class);
    target.psHideKey = Utils.findRequiredViewAsType(source, R.id.ps_hide_key, "field 'psHideKey'", PureSwitchView.class);
    target.psCacheAuto = Utils.findRequiredViewAsType(source, R.id.ps_cache_auto, "field 'psCacheAuto'", PureSwitchView.class);
    // The field name does not match its id, is_optimize_comicpic_white_edge, so renaming either
    // one means updating this line as well.
    target.isComicpicWhiteEdge = Utils.findRequiredViewAsType(source, R.id.is_optimize_comicpic_white_edge, "field 'isComicpicWhiteEdge'", PureSwitchView.class);
    target.psChapterComment = Utils.findRequiredViewAsType(source, R.id.ps_chapter_comment, "field 'psChapterComment'", PureSwitchView.class);
    // These two rows are only shown or hidden, so they are bound as plain View with no cast.
    target.lineDanmuHead = Utils.findRequiredView(source, R.id.line_danmu_head, "field 'lineDanmuHead'");
    target.rlDanmuHead = Utils.findRequiredView(source, R.id.rl_danmu_head, "field 'rlDanmuHead'");
    target.psSmallHorn = Utils.findRequiredViewAsType(source, R.id.ps_small_horn, "field 'psSmallHorn'", PureSwitchView.class);
    target.rlBuyType = Utils.findRequiredViewAsType(source, R.id.rl_buy_type, "field 'rlBuyType'", RelativeLayout.class);
    target.autoBuy = Utils.findRequiredViewAsType(source, R.id.auto_buy, "field 'autoBuy'", PureSwitchView.class);
    target.tvBuyType = Utils.findRequiredViewAsType(source, R.id.tv_buy_type, "field 'tvBuyType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingSettingActivity target = this.target;
    // Calling unbind twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks this binder as used, whatever happens next.
    this.target = null;

    // After these fields are nulled the views are no longer reachable through the activity, and
    // any later access to them fails.
    target.toolBar = null;
    target.psSetDanmuHead = null;
    target.psSetDanmu = null;
    target.psFilterFanWai = null;
    target.psVolume = null;
    target.psFlip = null;
    target.psInfo = null;
    target.psDouble = null;
    target.psHideKey = null;
    target.psCacheAuto = null;
    target.isComicpicWhiteEdge = null;
    target.psChapterComment = null;
    target.lineDanmuHead = null;
    target.rlDanmuHead = null;
    target.psSmallHorn = null;
    target.rlBuyType = null;
    target.autoBuy = null;
    target.tvBuyType = null;
  }
}
