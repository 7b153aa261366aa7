/*
 * Connects NovelReadActivity's fields to the views of its reading screen and sends taps on 48 of
 * those views to the activity's single onViewClicked method. The constructor runs once, top to
 * bottom, and throws on the first required id that is missing or has the wrong type, leaving every
 * field before it set and every field after it unset. Views that are both stored and clickable are
 * fetched as plain Views, cast into the activity field and kept in a private holder. The last five
 * clickable views have a holder but no activity field. unbind is the one teardown path: it nulls
 * every activity field, then removes all listeners through the holders.
 */
package com.raldazo.novel.ui.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.novel.view.PageView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

public class NovelReadActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here is how a repeated unbind is detected.
   */
  private NovelReadActivity target;
  /**
   * Each holder keeps one clickable view. unbind needs them because it nulls the activity fields
   * before detaching listeners, and the last five holders have no activity field at all.
   */
  private View viewLlTopBar;
  private View viewIvFontMinus;
  private View viewIvFontPlus;
  private View viewIvBg0;
  private View viewIvBg1;
  private View viewIvBg2;
  private View viewIvBg3;
  private View viewIvBg4;
  private View viewIvBg5;
  private View viewTvLineSpace0;
  private View viewTvLineSpace1;
  private View viewTvLineSpace2;
  private View viewTvLineSpace3;
  private View viewTvLineSpace4;
  private View viewTvPreChapter;
  private View viewTvNexChapter;
  private View viewIvBack;
  private View viewLlSetting;
  private View viewLlSettingLightness;
  private View viewLlSettingMore;
  private View viewLlSettingAnim;
  private View viewLlSettingAutoRead;
  private View viewLlAnimReal;
  private View viewLlAnimCover;
  private View viewLlAnimNone;
  private View viewLlAutoReadQuit;
  private View viewBtnAutoSpeedPlus;
  private View viewBtnAutoSpeedMinus;
  private View viewLlBtnEyeProtect;
  private View viewTvLightnessSystem;
  private View viewLlBtnAutoRead;
  private View viewLlBtnSettingMore;
  private View viewLlBtnPageAnim;
  private View viewLlBtnMark;
  private View viewLlBtnCatalog;
  private View viewLlBtnLightness;
  private View viewLlBtnSetting;
  private View viewIvDayNightModel;
  private View viewIvChapterBack;
  private View viewIvSortType;
  private View viewIvDownload;
  private View viewLlAddBook2bookcase;
  private View viewIvMore;
  private View viewLlSettingIn;
  private View viewLlSettingLightnessIn;
  private View viewLlSettingMoreIn;
  private View viewIvLightnessMinus;
  private View viewIvLightnessPlus;

  @UiThread
  public NovelReadActivity_ViewBinding(NovelReadActivity target) {
    // Searching from the decor view covers the whole inflated window hierarchy, so ids inside
    // nested panels and the drawer are found as well, provided the content view is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelReadActivity_ViewBinding(final NovelReadActivity target, View source) {
    // target is final so each anonymous listener below can capture it; every listener therefore
    // keeps a reference to the activity until unbind removes it from its view.
    this.target = target;

    View view;
    // No seek listener is attached to this SeekBar or to any other SeekBar in this class; they are
    // only stored, so nothing here reacts to their progress changes.
    target.sbLightnessProgress = Utils.findRequiredViewAsType(source, R.id.sb_lightness_progress, "field 'sbLightnessProgress'", SeekBar.class);
    // The view is looked up untyped first so the listener goes on the same instance that is then
    // cast into the typed field. castView throws if the element with ll_top_bar is not a
    // LinearLayout or a subclass of it.
    view = Utils.findRequiredView(source, R.id.ll_top_bar, "field 'llTopBar' and method 'onViewClicked'");
    target.llTopBar = Utils.castView(view, R.id.ll_top_bar, "field 'llTopBar'", LinearLayout.class);
    viewLlTopBar = view;
    // Each debouncing listener ignores a tap that comes before the main thread has run the
    // re-enable post from the last accepted tap. For example, two taps on iv_font_plus delivered
    // before that post runs produce one onViewClicked call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the tapped view unchanged, and onViewClicked gets no other
        // argument, so that view is all it has to tell the 48 controls apart.
        target.onViewClicked(p0);
      }
    });
    // sbChapterProgress and sbFontProgress are only stored; like sbLightnessProgress above, they
    // get no listener from this binding.
    target.sbChapterProgress = Utils.findRequiredViewAsType(source, R.id.sb_chapter_progress, "field 'sbChapterProgress'", SeekBar.class);
    target.sbFontProgress = Utils.findRequiredViewAsType(source, R.id.sb_font_progress, "field 'sbFontProgress'", SeekBar.class);
    // ivFontMinus and ivFontPlus use the same fetch, cast, keep and listen order as the top bar,
    // and both land in onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_font_minus, "field 'ivFontMinus' and method 'onViewClicked'");
    target.ivFontMinus = Utils.castView(view, R.id.iv_font_minus, "field 'ivFontMinus'", ImageView.class);
    viewIvFontMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_font_plus, "field 'ivFontPlus' and method 'onViewClicked'");
    target.ivFontPlus = Utils.castView(view, R.id.iv_font_plus, "field 'ivFontPlus'", ImageView.class);
    viewIvFontPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six ivBg views, 0 through 5, get identical wiring. Adding a seventh means a new id, a
    // new activity field, a new holder field, a block here, and a matching listener removal and
    // field reset in unbind.
    view = Utils.findRequiredView(source, R.id.iv_bg_0, "field 'ivBg0' and method 'onViewClicked'");
    target.ivBg0 = Utils.castView(view, R.id.iv_bg_0, "field 'ivBg0'", ImageView.class);
    viewIvBg0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_1, "field 'ivBg1' and method 'onViewClicked'");
    target.ivBg1 = Utils.castView(view, R.id.iv_bg_1, "field 'ivBg1'", ImageView.class);
    viewIvBg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_2, "field 'ivBg2' and method 'onViewClicked'");
    target.ivBg2 = Utils.castView(view, R.id.iv_bg_2, "field 'ivBg2'", ImageView.class);
    viewIvBg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_3, "field 'ivBg3' and method 'onViewClicked'");
    target.ivBg3 = Utils.castView(view, R.id.iv_bg_3, "field 'ivBg3'", ImageView.class);
    viewIvBg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_4, "field 'ivBg4' and method 'onViewClicked'");
    target.ivBg4 = Utils.castView(view, R.id.iv_bg_4, "field 'ivBg4'", ImageView.class);
    viewIvBg4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_5, "field 'ivBg5' and method 'onViewClicked'");
    target.ivBg5 = Utils.castView(view, R.id.iv_bg_5, "field 'ivBg5'", ImageView.class);
    viewIvBg5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvLineSpace0 through tvLineSpace4 are cast to TextView, so their layout elements must be
    // TextViews or subclasses, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_line_space_0, "field 'tvLineSpace0' and method 'onViewClicked'");
    target.tvLineSpace0 = Utils.castView(view, R.id.tv_line_space_0, "field 'tvLineSpace0'", TextView.class);
    viewTvLineSpace0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line_space_1, "field 'tvLineSpace1' and method 'onViewClicked'");
    target.tvLineSpace1 = Utils.castView(view, R.id.tv_line_space_1, "field 'tvLineSpace1'", TextView.class);
    viewTvLineSpace1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line_space_2, "field 'tvLineSpace2' and method 'onViewClicked'");
    target.tvLineSpace2 = Utils.castView(view, R.id.tv_line_space_2, "field 'tvLineSpace2'", TextView.class);
    viewTvLineSpace2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line_space_3, "field 'tvLineSpace3' and method 'onViewClicked'");
    target.tvLineSpace3 = Utils.castView(view, R.id.tv_line_space_3, "field 'tvLineSpace3'", TextView.class);
    viewTvLineSpace3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line_space_4, "field 'tvLineSpace4' and method 'onViewClicked'");
    target.tvLineSpace4 = Utils.castView(view, R.id.tv_line_space_4, "field 'tvLineSpace4'", TextView.class);
    viewTvLineSpace4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id tv_nex_chapter and the field tvNexChapter are both compile-time names; renaming one
    // without the other breaks the build rather than failing at run time.
    view = Utils.findRequiredView(source, R.id.tv_pre_chapter, "field 'tvPreChapter' and method 'onViewClicked'");
    target.tvPreChapter = Utils.castView(view, R.id.tv_pre_chapter, "field 'tvPreChapter'", TextView.class);
    viewTvPreChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nex_chapter, "field 'tvNexChapter' and method 'onViewClicked'");
    target.tvNexChapter = Utils.castView(view, R.id.tv_nex_chapter, "field 'tvNexChapter'", TextView.class);
    viewTvNexChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the catalog screen's binding, ivBack here is clickable and reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    // castView requires the element with ll_setting to be a RelativeLayout, because that is the
    // field's type; a LinearLayout there would throw even though the id starts with ll_.
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", RelativeLayout.class);
    viewLlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llSettingLightness, llSettingMore, llSettingAnim and llSettingAutoRead are clickable
    // LinearLayouts, each with its own holder and the same shared handler.
    view = Utils.findRequiredView(source, R.id.ll_setting_lightness, "field 'llSettingLightness' and method 'onViewClicked'");
    target.llSettingLightness = Utils.castView(view, R.id.ll_setting_lightness, "field 'llSettingLightness'", LinearLayout.class);
    viewLlSettingLightness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_more, "field 'llSettingMore' and method 'onViewClicked'");
    target.llSettingMore = Utils.castView(view, R.id.ll_setting_more, "field 'llSettingMore'", LinearLayout.class);
    viewLlSettingMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_anim, "field 'llSettingAnim' and method 'onViewClicked'");
    target.llSettingAnim = Utils.castView(view, R.id.ll_setting_anim, "field 'llSettingAnim'", LinearLayout.class);
    viewLlSettingAnim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_auto_read, "field 'llSettingAutoRead' and method 'onViewClicked'");
    target.llSettingAutoRead = Utils.castView(view, R.id.ll_setting_auto_read, "field 'llSettingAutoRead'", LinearLayout.class);
    viewLlSettingAutoRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llSettingAutoReadIn is stored but gets no listener, whereas ll_setting_in,
    // ll_setting_lightness_in and ll_setting_more_in at the end get a listener but no field.
    target.llSettingAutoReadIn = Utils.findRequiredViewAsType(source, R.id.ll_setting_auto_read_in, "field 'llSettingAutoReadIn'", LinearLayout.class);
    // Each of the three llAnim rows is clickable while the ivAnim image bound right after it is
    // only stored, so the view handed to onViewClicked is the row, not the image.
    view = Utils.findRequiredView(source, R.id.ll_anim_real, "field 'llAnimReal' and method 'onViewClicked'");
    target.llAnimReal = Utils.castView(view, R.id.ll_anim_real, "field 'llAnimReal'", LinearLayout.class);
    viewLlAnimReal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAnimReal = Utils.findRequiredViewAsType(source, R.id.iv_anim_real, "field 'ivAnimReal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_anim_cover, "field 'llAnimCover' and method 'onViewClicked'");
    target.llAnimCover = Utils.castView(view, R.id.ll_anim_cover, "field 'llAnimCover'", LinearLayout.class);
    viewLlAnimCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAnimCover = Utils.findRequiredViewAsType(source, R.id.iv_anim_cover, "field 'ivAnimCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_anim_none, "field 'llAnimNone' and method 'onViewClicked'");
    target.llAnimNone = Utils.castView(view, R.id.ll_anim_none, "field 'llAnimNone'", LinearLayout.class);
    viewLlAnimNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAnimNone = Utils.findRequiredViewAsType(source, R.id.iv_anim_none, "field 'ivAnimNone'", ImageView.class);
    // llAutoReadQuit is clickable; btnAutoReadStart, looked up next, is stored without a listener.
    view = Utils.findRequiredView(source, R.id.ll_auto_read_quit, "field 'llAutoReadQuit' and method 'onViewClicked'");
    target.llAutoReadQuit = Utils.castView(view, R.id.ll_auto_read_quit, "field 'llAutoReadQuit'", LinearLayout.class);
    viewLlAutoReadQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnAutoReadStart = Utils.findRequiredViewAsType(source, R.id.btn_auto_read_start, "field 'btnAutoReadStart'", ImageView.class);
    // btnAutoSpeedPlus and btnAutoSpeedMinus are ImageViews with listeners, unlike
    // btnAutoReadStart above and btnAutoReadStop below, which are stored only.
    view = Utils.findRequiredView(source, R.id.btn_auto_speed_plus, "field 'btnAutoSpeedPlus' and method 'onViewClicked'");
    target.btnAutoSpeedPlus = Utils.castView(view, R.id.btn_auto_speed_plus, "field 'btnAutoSpeedPlus'", ImageView.class);
    viewBtnAutoSpeedPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auto_speed_minus, "field 'btnAutoSpeedMinus' and method 'onViewClicked'");
    target.btnAutoSpeedMinus = Utils.castView(view, R.id.btn_auto_speed_minus, "field 'btnAutoSpeedMinus'", ImageView.class);
    viewBtnAutoSpeedMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is btnEyeProtect while the id and holder follow ll_btn_eye_protect. The
    // description string uses the field name, so a missing-view error names 'btnEyeProtect', not
    // the id.
    view = Utils.findRequiredView(source, R.id.ll_btn_eye_protect, "field 'btnEyeProtect' and method 'onViewClicked'");
    target.btnEyeProtect = Utils.castView(view, R.id.ll_btn_eye_protect, "field 'btnEyeProtect'", LinearLayout.class);
    viewLlBtnEyeProtect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivEyeProtect and tvEyeProtect are stored only; among these eye-protect views, only the
    // container above has a listener.
    target.ivEyeProtect = Utils.findRequiredViewAsType(source, R.id.iv_eye_protect, "field 'ivEyeProtect'", ImageView.class);
    target.tvEyeProtect = Utils.findRequiredViewAsType(source, R.id.tv_eye_protect, "field 'tvEyeProtect'", TextView.class);
    // tvLightnessSystem is a clickable TextView; iv_lightness_minus and iv_lightness_plus, bound
    // at the end, are clickable too but never stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_lightness_system, "field 'tvLightnessSystem' and method 'onViewClicked'");
    target.tvLightnessSystem = Utils.castView(view, R.id.tv_lightness_system, "field 'tvLightnessSystem'", TextView.class);
    viewTvLightnessSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnAutoReadStop = Utils.findRequiredViewAsType(source, R.id.btn_auto_read_stop, "field 'btnAutoReadStop'", ImageView.class);
    // viewMask and viewEyeSave are requested as View.class, which any view satisfies, so only
    // their ids must exist in the layout.
    target.viewMask = Utils.findRequiredViewAsType(source, R.id.view_mask, "field 'viewMask'", View.class);
    target.viewEyeSave = Utils.findRequiredViewAsType(source, R.id.view_eye_save, "field 'viewEyeSave'", View.class);
    target.sbAutoSpeedProgress = Utils.findRequiredViewAsType(source, R.id.sb_auto_speed_progress, "field 'sbAutoSpeedProgress'", SeekBar.class);
    // btnAutoRead, btnSettingMore and btnPageAnim are typed LinearLayout and bound to ids starting
    // with ll_btn_, and their holders are named after the ids, not the fields.
    view = Utils.findRequiredView(source, R.id.ll_btn_auto_read, "field 'btnAutoRead' and method 'onViewClicked'");
    target.btnAutoRead = Utils.castView(view, R.id.ll_btn_auto_read, "field 'btnAutoRead'", LinearLayout.class);
    viewLlBtnAutoRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_setting_more, "field 'btnSettingMore' and method 'onViewClicked'");
    target.btnSettingMore = Utils.castView(view, R.id.ll_btn_setting_more, "field 'btnSettingMore'", LinearLayout.class);
    viewLlBtnSettingMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_page_anim, "field 'btnPageAnim' and method 'onViewClicked'");
    target.btnPageAnim = Utils.castView(view, R.id.ll_btn_page_anim, "field 'btnPageAnim'", LinearLayout.class);
    viewLlBtnPageAnim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four are stored without listeners. pvNovelView must be a PageView and dlReadDrawer a
    // DrawerLayout, or the typed lookup throws.
    target.rlAutoPop = Utils.findRequiredViewAsType(source, R.id.rl_auto_pop, "field 'rlAutoPop'", RelativeLayout.class);
    target.pvNovelView = Utils.findRequiredViewAsType(source, R.id.pv_novel_view, "field 'pvNovelView'", PageView.class);
    target.tvAutoPop = Utils.findRequiredViewAsType(source, R.id.tv_auto_pop, "field 'tvAutoPop'", TextView.class);
    target.dlReadDrawer = Utils.findRequiredViewAsType(source, R.id.dl_read_drawer, "field 'dlReadDrawer'", DrawerLayout.class);
    // llBtnMark, llBtnCatalog and llBtnLightness share the same handler as every other clickable
    // view in this class.
    view = Utils.findRequiredView(source, R.id.ll_btn_mark, "field 'llBtnMark' and method 'onViewClicked'");
    target.llBtnMark = Utils.castView(view, R.id.ll_btn_mark, "field 'llBtnMark'", LinearLayout.class);
    viewLlBtnMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_catalog, "field 'llBtnCatalog' and method 'onViewClicked'");
    target.llBtnCatalog = Utils.castView(view, R.id.ll_btn_catalog, "field 'llBtnCatalog'", LinearLayout.class);
    viewLlBtnCatalog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_lightness, "field 'llBtnLightness' and method 'onViewClicked'");
    target.llBtnLightness = Utils.castView(view, R.id.ll_btn_lightness, "field 'llBtnLightness'", LinearLayout.class);
    viewLlBtnLightness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order of lookups matters only on failure: the first missing id throws, and every field
    // after it in this sequence stays unbound.
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.llReadSide = Utils.findRequiredViewAsType(source, R.id.ll_read_side, "field 'llReadSide'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_setting, "field 'llBtnSetting' and method 'onViewClicked'");
    target.llBtnSetting = Utils.castView(view, R.id.ll_btn_setting, "field 'llBtnSetting'", LinearLayout.class);
    viewLlBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivDayNightModel, ivChapterBack and ivSortType are clickable ImageViews, each with its own
    // holder.
    view = Utils.findRequiredView(source, R.id.iv_day_night_model, "field 'ivDayNightModel' and method 'onViewClicked'");
    target.ivDayNightModel = Utils.castView(view, R.id.iv_day_night_model, "field 'ivDayNightModel'", ImageView.class);
    viewIvDayNightModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chapter_back, "field 'ivChapterBack' and method 'onViewClicked'");
    target.ivChapterBack = Utils.castView(view, R.id.iv_chapter_back, "field 'ivChapterBack'", ImageView.class);
    viewIvChapterBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_type, "field 'ivSortType' and method 'onViewClicked'");
    target.ivSortType = Utils.castView(view, R.id.iv_sort_type, "field 'ivSortType'", ImageView.class);
    viewIvSortType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This binds vp_read_side_pager, while the catalog screen binds vp_read_sidePager, so the two
    // layouts carry different ids for their ViewPager.
    target.vpReadSidePager = Utils.findRequiredViewAsType(source, R.id.vp_read_side_pager, "field 'vpReadSidePager'", ViewPager.class);
    target.mTabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'mTabPager'", TabPagerView.class);
    // ivDownload is clickable; the purchase views bound after it are not.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    viewIvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llBuy through tvBuyAutoNext get a type check and no listener, so nothing in this binding
    // handles taps on them.
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TextView.class);
    target.tvBuyHasMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_has_money, "field 'tvBuyHasMoney'", TextView.class);
    target.tvBuyMany = Utils.findRequiredViewAsType(source, R.id.tv_buy_many, "field 'tvBuyMany'", TextView.class);
    target.tvBuyBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy_buy, "field 'tvBuyBuy'", TextView.class);
    target.ivBuyAuto = Utils.findRequiredViewAsType(source, R.id.iv_buy_auto, "field 'ivBuyAuto'", ImageView.class);
    // The field tvBuyAutoNext maps to the id tv_buy_auto_next_chapter; the field name only has to
    // match the activity, and the id only has to match the layout.
    target.tvBuyAutoNext = Utils.findRequiredViewAsType(source, R.id.tv_buy_auto_next_chapter, "field 'tvBuyAutoNext'", TextView.class);
    target.tvChapterPress = Utils.findRequiredViewAsType(source, R.id.tv_chapter_press, "field 'tvChapterPress'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    target.llChapterInfo = Utils.findRequiredViewAsType(source, R.id.ll_chapter_info, "field 'llChapterInfo'", LinearLayout.class);
    target.ivMarkTopAnimIc = Utils.findRequiredViewAsType(source, R.id.iv_mark_top_anim_ic, "field 'ivMarkTopAnimIc'", ImageView.class);
    target.ivMarkIc = Utils.findRequiredViewAsType(source, R.id.iv_mark_ic, "field 'ivMarkIc'", ImageView.class);
    // This id is written loadingView in camel case, unlike the snake_case ids around it; an R.id
    // name must match the layout's id exactly.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_book2bookcase, "field 'llAddBook2bookcase' and method 'onViewClicked'");
    target.llAddBook2bookcase = Utils.castView(view, R.id.ll_add_book2bookcase, "field 'llAddBook2bookcase'", LinearLayout.class);
    viewLlAddBook2bookcase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sdvNight must be a SimpleDraweeView from the Fresco library; the lookup checks the type like
    // the others.
    target.sdvNight = Utils.findRequiredViewAsType(source, R.id.sdv_night, "field 'sdvNight'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are bound for clicks only. findRequiredView still throws if the id is
    // absent, but no activity field is set, so the holder is the only reference this class keeps
    // to each view.
    view = Utils.findRequiredView(source, R.id.ll_setting_in, "method 'onViewClicked'");
    viewLlSettingIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_lightness_in, "method 'onViewClicked'");
    viewLlSettingLightnessIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_more_in, "method 'onViewClicked'");
    viewLlSettingMoreIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lightness minus and plus buttons are likewise click-only and have no activity field.
    view = Utils.findRequiredView(source, R.id.iv_lightness_minus, "method 'onViewClicked'");
    viewIvLightnessMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lightness_plus, "method 'onViewClicked'");
    viewIvLightnessPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // @CallSuper obliges any subclass that overrides unbind to call this one, and this is the only
    // code here that releases the views and listeners.
    NovelReadActivity target = this.target;
    // On the first call target is nulled just below, so a second unbind throws
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked unbound before any field is touched, so it never counts as still bound
    // once teardown has started.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; any activity code that
    // reads these fields after unbind gets null.
    target.sbLightnessProgress = null;
    target.llTopBar = null;
    target.sbChapterProgress = null;
    target.sbFontProgress = null;
    target.ivFontMinus = null;
    target.ivFontPlus = null;
    target.ivBg0 = null;
    target.ivBg1 = null;
    target.ivBg2 = null;
    target.ivBg3 = null;
    target.ivBg4 = null;
    target.ivBg5 = null;
    target.tvLineSpace0 = null;
    target.tvLineSpace1 = null;
    target.tvLineSpace2 = null;
    target.tvLineSpace3 = null;
    target.tvLineSpace4 = null;
    target.tvPreChapter = null;
    target.tvNexChapter = null;
    target.ivBack = null;
    target.llSetting = null;
    target.llSettingLightness = null;
    target.llSettingMore = null;
    target.llSettingAnim = null;
    target.llSettingAutoRead = null;
    target.llSettingAutoReadIn = null;
    target.llAnimReal = null;
    target.ivAnimReal = null;
    target.llAnimCover = null;
    target.ivAnimCover = null;
    target.llAnimNone = null;
    target.ivAnimNone = null;
    target.llAutoReadQuit = null;
    target.btnAutoReadStart = null;
    target.btnAutoSpeedPlus = null;
    target.btnAutoSpeedMinus = null;
    target.btnEyeProtect = null;
    target.ivEyeProtect = null;
    target.tvEyeProtect = null;
    target.tvLightnessSystem = null;
    target.btnAutoReadStop = null;
    target.viewMask = null;
    target.viewEyeSave = null;
    target.sbAutoSpeedProgress = null;
    target.btnAutoRead = null;
    target.btnSettingMore = null;
    target.btnPageAnim = null;
    target.rlAutoPop = null;
    target.pvNovelView = null;
    target.tvAutoPop = null;
    target.dlReadDrawer = null;
    target.llBtnMark = null;
    target.llBtnCatalog = null;
    target.llBtnLightness = null;
    target.tvMark = null;
    target.llReadSide = null;
    target.llBtnSetting = null;
    target.ivDayNightModel = null;
    target.ivChapterBack = null;
    target.ivSortType = null;
    // vpReadSidePager and mTabPager are nulled like every other field; any adapter or listener the
    // activity set on them is left in place by this method.
    target.vpReadSidePager = null;
    target.mTabPager = null;
    target.ivDownload = null;
    target.llBuy = null;
    target.tvBuyPrice = null;
    target.tvBuyHasMoney = null;
    target.tvBuyMany = null;
    target.tvBuyBuy = null;
    target.ivBuyAuto = null;
    target.tvBuyAutoNext = null;
    target.tvChapterPress = null;
    target.tvChapterName = null;
    target.llChapterInfo = null;
    target.ivMarkTopAnimIc = null;
    target.ivMarkIc = null;
    target.loadingView = null;
    target.llAddBook2bookcase = null;
    target.sdvNight = null;
    target.ivMore = null;

    // Listeners are removed through the holders because the fields were nulled above and five of
    // these views never had a field. Removing them also ends each listener's hold on the activity.
    viewLlTopBar.setOnClickListener(null);
    // Each holder is nulled right after its listener is removed, so this binding keeps no views
    // once unbind returns.
    viewLlTopBar = null;
    viewIvFontMinus.setOnClickListener(null);
    viewIvFontMinus = null;
    viewIvFontPlus.setOnClickListener(null);
    viewIvFontPlus = null;
    viewIvBg0.setOnClickListener(null);
    viewIvBg0 = null;
    viewIvBg1.setOnClickListener(null);
    viewIvBg1 = null;
    viewIvBg2.setOnClickListener(null);
    viewIvBg2 = null;
    viewIvBg3.setOnClickListener(null);
    viewIvBg3 = null;
    viewIvBg4.setOnClickListener(null);
    viewIvBg4 = null;
    viewIvBg5.setOnClickListener(null);
    viewIvBg5 = null;
    viewTvLineSpace0.setOnClickListener(null);
    viewTvLineSpace0 = null;
    viewTvLineSpace1.setOnClickListener(null);
    viewTvLineSpace1 = null;
    viewTvLineSpace2.setOnClickListener(null);
    viewTvLineSpace2 = null;
    viewTvLineSpace3.setOnClickListener(null);
    viewTvLineSpace3 = null;
    viewTvLineSpace4.setOnClickListener(null);
    viewTvLineSpace4 = null;
    viewTvPreChapter.setOnClickListener(null);
    viewTvPreChapter = null;
    viewTvNexChapter.setOnClickListener(null);
    viewTvNexChapter = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;
    viewLlSettingLightness.setOnClickListener(null);
    viewLlSettingLightness = null;
    viewLlSettingMore.setOnClickListener(null);
    viewLlSettingMore = null;
    viewLlSettingAnim.setOnClickListener(null);
    viewLlSettingAnim = null;
    viewLlSettingAutoRead.setOnClickListener(null);
    viewLlSettingAutoRead = null;
    viewLlAnimReal.setOnClickListener(null);
    viewLlAnimReal = null;
    viewLlAnimCover.setOnClickListener(null);
    viewLlAnimCover = null;
    viewLlAnimNone.setOnClickListener(null);
    viewLlAnimNone = null;
    viewLlAutoReadQuit.setOnClickListener(null);
    viewLlAutoReadQuit = null;
    viewBtnAutoSpeedPlus.setOnClickListener(null);
    viewBtnAutoSpeedPlus = null;
    viewBtnAutoSpeedMinus.setOnClickListener(null);
    viewBtnAutoSpeedMinus = null;
    viewLlBtnEyeProtect.setOnClickListener(null);
    viewLlBtnEyeProtect = null;
    viewTvLightnessSystem.setOnClickListener(null);
    viewTvLightnessSystem = null;
    viewLlBtnAutoRead.setOnClickListener(null);
    viewLlBtnAutoRead = null;
    viewLlBtnSettingMore.setOnClickListener(null);
    viewLlBtnSettingMore = null;
    viewLlBtnPageAnim.setOnClickListener(null);
    viewLlBtnPageAnim = null;
    viewLlBtnMark.setOnClickListener(null);
    viewLlBtnMark = null;
    viewLlBtnCatalog.setOnClickListener(null);
    viewLlBtnCatalog = null;
    viewLlBtnLightness.setOnClickListener(null);
    viewLlBtnLightness = null;
    viewLlBtnSetting.setOnClickListener(null);
    viewLlBtnSetting = null;
    viewIvDayNightModel.setOnClickListener(null);
    viewIvDayNightModel = null;
    viewIvChapterBack.setOnClickListener(null);
    viewIvChapterBack = null;
    viewIvSortType.setOnClickListener(null);
    viewIvSortType = null;
    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;
    viewLlAddBook2bookcase.setOnClickListener(null);
    viewLlAddBook2bookcase = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    // These last five holders belong to the click-only views. Without these calls, their listeners
    // would keep forwarding taps to an activity whose fields are already null.
    viewLlSettingIn.setOnClickListener(null);
    viewLlSettingIn = null;
    viewLlSettingLightnessIn.setOnClickListener(null);
    viewLlSettingLightnessIn = null;
    viewLlSettingMoreIn.setOnClickListener(null);
    viewLlSettingMoreIn = null;
    viewIvLightnessMinus.setOnClickListener(null);
    viewIvLightnessMinus = null;
    viewIvLightnessPlus.setOnClickListener(null);
    viewIvLightnessPlus = null;
  }
}
