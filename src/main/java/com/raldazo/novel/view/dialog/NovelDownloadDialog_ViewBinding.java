/*
 * Binds each view field of a NovelDownloadDialog to the view with the matching id inside a source
 * view, and clears those fields again on unbind. The one-argument constructor uses the dialog
 * window's decor view as that source, so the dialog's content must already be set when it runs.
 * Every lookup is required, so a missing id or a view of another type makes construction fail with
 * an exception. After a successful bind, unbind nulls every field it set and may be called once
 * per binding.
 */
package com.raldazo.novel.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class NovelDownloadDialog_ViewBinding implements Unbinder {
  /**
   * Holds the bound dialog until unbind, which sets it to null; that null is how a second unbind
   * is detected.
   */
  private NovelDownloadDialog target;

  @UiThread
  public NovelDownloadDialog_ViewBinding(NovelDownloadDialog target) {
    // The decor view holds the dialog's whole content tree, so every id below is searched within
    // the dialog's own layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelDownloadDialog_ViewBinding(NovelDownloadDialog target, View source) {
    this.target = target;

    // Each required lookup throws with a message naming the field if the id is absent or the view
    // is not of the given class. Some field names differ from their ids, for example
    // tvDownloadMoney reads tv_down_money and btnDownloadImmediately reads btn_download.
    target.btnDownloadAll = Utils.findRequiredViewAsType(source, R.id.btn_download_all, "field 'btnDownloadAll'", TextView.class);
    target.tvDownloadOtherBuy = Utils.findRequiredViewAsType(source, R.id.tv_download_other_buy, "field 'tvDownloadOtherBuy'", TextView.class);
    target.tvDownloadChapter = Utils.findRequiredViewAsType(source, R.id.tv_download_chapter, "field 'tvDownloadChapter'", TextView.class);
    target.tvDownloadMoney = Utils.findRequiredViewAsType(source, R.id.tv_down_money, "field 'tvDownloadMoney'", TextView.class);
    target.llDownloadArea = Utils.findRequiredViewAsType(source, R.id.ll_download_area, "field 'llDownloadArea'", LinearLayout.class);
    target.llDownload20 = Utils.findRequiredViewAsType(source, R.id.ll_download_20, "field 'llDownload20'", LinearLayout.class);
    target.llDownload100 = Utils.findRequiredViewAsType(source, R.id.ll_download_100, "field 'llDownload100'", LinearLayout.class);
    target.llDownloadLeft = Utils.findRequiredViewAsType(source, R.id.ll_download_left, "field 'llDownloadLeft'", LinearLayout.class);
    target.llDownloadCustom = Utils.findRequiredViewAsType(source, R.id.ll_download_custom, "field 'llDownloadCustom'", LinearLayout.class);
    target.btnDownloadImmediately = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownloadImmediately'", Button.class);
    // Bound as a plain View, so no type check is made for this one.
    target.vDownloadBg = Utils.findRequiredView(source, R.id.view_download_bg, "field 'vDownloadBg'");
    target.tvChapter20 = Utils.findRequiredViewAsType(source, R.id.tv_chapter_20, "field 'tvChapter20'", TextView.class);
    target.tvMoney20 = Utils.findRequiredViewAsType(source, R.id.tv_money_20, "field 'tvMoney20'", TextView.class);
    target.tvChapter100 = Utils.findRequiredViewAsType(source, R.id.tv_chapter_100, "field 'tvChapter100'", TextView.class);
    target.tvMoney100 = Utils.findRequiredViewAsType(source, R.id.tv_money_100, "field 'tvMoney100'", TextView.class);
    target.tvChapterLeft = Utils.findRequiredViewAsType(source, R.id.tv_chapter_left, "field 'tvChapterLeft'", TextView.class);
    target.tvMoneyLeft = Utils.findRequiredViewAsType(source, R.id.tv_money_left, "field 'tvMoneyLeft'", TextView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    target.rlDownloadBg = Utils.findRequiredViewAsType(source, R.id.rl_download_bg, "field 'rlDownloadBg'", RelativeLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelDownloadDialog target = this.target;
    // A second unbind on the same binding ends here with an exception instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding drops its dialog reference even
    // though the fields are still being reset.
    this.target = null;

    // Every field set in the constructor is reset here, so code that touches these views after
    // unbind sees null.
    target.btnDownloadAll = null;
    target.tvDownloadOtherBuy = null;
    target.tvDownloadChapter = null;
    target.tvDownloadMoney = null;
    target.llDownloadArea = null;
    target.llDownload20 = null;
    target.llDownload100 = null;
    target.llDownloadLeft = null;
    target.llDownloadCustom = null;
    target.btnDownloadImmediately = null;
    target.vDownloadBg = null;
    target.tvChapter20 = null;
    target.tvMoney20 = null;
    target.tvChapter100 = null;
    target.tvMoney100 = null;
    target.tvChapterLeft = null;
    target.tvMoneyLeft = null;
    target.tvCustom = null;
    target.rlDownloadBg = null;
    target.llRoot = null;
  }
}
