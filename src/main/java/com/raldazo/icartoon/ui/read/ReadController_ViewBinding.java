/*
 * Binds the reader controller's fields to the views under a root with ButterKnife, wires 21
 * clickable views to three handlers on the target and loads one string array from resources.
 * Sixteen views call click with the tapped view, four previous/next images call nextClick with the
 * tapped view, and the progress frame calls noDoClick with no argument. Views that get a listener
 * are also kept in this object's own fields, so unbind can take each listener off the view it was
 * set on. unbind runs once: it nulls 51 view fields, removes all 21 listeners and drops the
 * target, and a second call throws.
 */
package com.raldazo.icartoon.ui.read;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.DanmuFloatButton;

public class ReadController_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the binding as already released.
   */
  private ReadController target;
  /**
   * One field per view that got a click listener, 21 in all, six of which have no field on the
   * target; unbind works through exactly this list.
   */
  private View viewBtnFeedback;
  private View viewFlProgress;
  private View viewBtnLeft;
  private View viewBtnBrightness;
  private View viewBtnLandscape;
  private View viewBtnShare;
  private View viewBtnSet;
  private View viewIvReadSpeedAdd;
  private View viewIvReadSpeedReduce;
  private View viewIvReadSpeedAddH;
  private View viewIvReadSpeedReduceH;
  private View viewIbBack;
  private View viewTvBack;
  private View viewLlTop;
  private View viewTvTitle;
  private View viewIvPrevious1;
  private View viewIvPrevious2;
  private View viewIvNext1;
  private View viewIvNext2;
  private View viewIvTitleShare;
  private View viewIbProgressBack;

  @UiThread
  public ReadController_ViewBinding(ReadController target) {
    // Passes target as both the object to fill and the root to search, for a controller that is
    // its own layout root.
    this(target, target);
  }

  @UiThread
  public ReadController_ViewBinding(final ReadController target, View source) {
    this.target = target;

    View view;
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    // btnFeedback is both a field and a click source: findRequiredView gets the untyped view,
    // castView types it for the field, and the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'click'");
    target.btnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'btnFeedback'", View.class);
    viewBtnFeedback = view;
    // ButterKnife's debouncing listener drops a click while an earlier debounced click is still
    // waiting to be re-enabled on the main thread, then passes the tapped view to click; sixteen
    // views share that method, so the view argument is what tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This binding attaches no listener to btnTryAgain, unlike btnFeedback just above.
    target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.btn_tryagain, "field 'btnTryAgain'", View.class);
    target.danmuButton = Utils.findRequiredViewAsType(source, R.id.danmu_button, "field 'danmuButton'", DanmuFloatButton.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressBar.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_progress, "field 'flProgress' and method 'noDoClick'");
    target.flProgress = Utils.castView(view, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
    viewFlProgress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The progress frame's listener calls noDoClick without passing the view, unlike every
        // other listener here.
        target.noDoClick();
      }
    });
    // The bottom-bar buttons from here to btn_set are each bound both as a field and as a click
    // source for click.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'click'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", View.class);
    viewBtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_brightness, "field 'btnBrightness' and method 'click'");
    target.btnBrightness = Utils.castView(view, R.id.btn_brightness, "field 'btnBrightness'", View.class);
    viewBtnBrightness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_landscape, "field 'btnLandscape' and method 'click'");
    target.btnLandscape = Utils.castView(view, R.id.btn_landscape, "field 'btnLandscape'", View.class);
    viewBtnLandscape = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'click'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", View.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'btnSet' and method 'click'");
    target.btnSet = Utils.castView(view, R.id.btn_set, "field 'btnSet'", View.class);
    viewBtnSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Display-only views: fields are set but no listener is attached.
    target.tvLandscape = Utils.findRequiredViewAsType(source, R.id.tv_landscape, "field 'tvLandscape'", TextView.class);
    target.ivLandscape = Utils.findRequiredViewAsType(source, R.id.iv_landscape, "field 'ivLandscape'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvComicPage = Utils.findRequiredViewAsType(source, R.id.tv_comic_page, "field 'tvComicPage'", TextView.class);
    target.tvComic = Utils.findRequiredViewAsType(source, R.id.tv_comic, "field 'tvComic'", TextView.class);
    target.llSystem = Utils.findRequiredViewAsType(source, R.id.ll_system, "field 'llSystem'", LinearLayout.class);
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    // sbP and sbH are bound as AppCompatSeekBar, so the layout must use that class or a subclass
    // for seekbar_p and seekbar_h.
    target.sbP = Utils.findRequiredViewAsType(source, R.id.seekbar_p, "field 'sbP'", AppCompatSeekBar.class);
    target.sbH = Utils.findRequiredViewAsType(source, R.id.seekbar_h, "field 'sbH'", AppCompatSeekBar.class);
    target.tvSeekP = Utils.findRequiredViewAsType(source, R.id.tv_seek_p, "field 'tvSeekP'", TextView.class);
    target.tvSeekH = Utils.findRequiredViewAsType(source, R.id.tv_seek_h, "field 'tvSeekH'", TextView.class);
    target.llP = Utils.findRequiredViewAsType(source, R.id.ll_p, "field 'llP'", LinearLayout.class);
    target.llH = Utils.findRequiredViewAsType(source, R.id.ll_h, "field 'llH'", LinearLayout.class);
    target.flP = Utils.findRequiredViewAsType(source, R.id.fl_p, "field 'flP'", FrameLayout.class);
    target.flH = Utils.findRequiredViewAsType(source, R.id.fl_h, "field 'flH'", FrameLayout.class);
    target.pbBattery = Utils.findRequiredViewAsType(source, R.id.pb_battery, "field 'pbBattery'", ProgressBar.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The speed add and reduce buttons get both a field and the shared click listener.
    view = Utils.findRequiredView(source, R.id.iv_read_speed_add, "field 'ivReadSpeedAdd' and method 'click'");
    target.ivReadSpeedAdd = Utils.castView(view, R.id.iv_read_speed_add, "field 'ivReadSpeedAdd'", ImageView.class);
    viewIvReadSpeedAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_read_speed_reduce, "field 'ivReadSpeedReduce' and method 'click'");
    target.ivReadSpeedReduce = Utils.castView(view, R.id.iv_read_speed_reduce, "field 'ivReadSpeedReduce'", ImageView.class);
    viewIvReadSpeedReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The start/stop icon and label, the speed rows and the speed seek bars are fields only; the
    // speed bars must also be AppCompatSeekBar instances.
    target.ivReadStartStop = Utils.findRequiredViewAsType(source, R.id.iv_read_start_stop, "field 'ivReadStartStop'", ImageView.class);
    target.tvReadStartStop = Utils.findRequiredViewAsType(source, R.id.tv_read_start_stop, "field 'tvReadStartStop'", TextView.class);
    target.llReadSpeed = Utils.findRequiredViewAsType(source, R.id.ll_read_speed, "field 'llReadSpeed'", LinearLayout.class);
    target.sbReadSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_read_speed, "field 'sbReadSpeed'", AppCompatSeekBar.class);
    // The H speed buttons repeat the pair above under their own ids and also call click, so click
    // receives a distinct view for each of the four speed buttons.
    view = Utils.findRequiredView(source, R.id.iv_read_speed_add_h, "field 'ivReadSpeedAddH' and method 'click'");
    target.ivReadSpeedAddH = Utils.castView(view, R.id.iv_read_speed_add_h, "field 'ivReadSpeedAddH'", ImageView.class);
    viewIvReadSpeedAddH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_read_speed_reduce_h, "field 'ivReadSpeedReduceH' and method 'click'");
    target.ivReadSpeedReduceH = Utils.castView(view, R.id.iv_read_speed_reduce_h, "field 'ivReadSpeedReduceH'", ImageView.class);
    viewIvReadSpeedReduceH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llReadSpeedH = Utils.findRequiredViewAsType(source, R.id.ll_read_speed_h, "field 'llReadSpeedH'", LinearLayout.class);
    target.sbReadSpeedH = Utils.findRequiredViewAsType(source, R.id.seekbar_read_speed_h, "field 'sbReadSpeedH'", AppCompatSeekBar.class);
    // ib_back is cast to ImageView for its field, so the layout must give that id an ImageView or
    // a subclass.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'click'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageView.class);
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'click'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // llTop is a container that also sends its own clicks to click, so a tap on a part of it that
    // no clickable child takes reaches the target with llTop as the view.
    view = Utils.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'click'");
    target.llTop = Utils.castView(view, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    viewLlTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // More fields without listeners: the title row, the bottom bar and the page-change count and
    // position labels.
    target.llTopTitle = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'llTopTitle'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llPageChange = Utils.findRequiredViewAsType(source, R.id.ll_page_change, "field 'llPageChange'", LinearLayout.class);
    target.tvPageChangeCount = Utils.findRequiredViewAsType(source, R.id.tv_page_change_count, "field 'tvPageChangeCount'", TextView.class);
    target.tvPageChangePosition = Utils.findRequiredViewAsType(source, R.id.tv_page_change_position, "field 'tvPageChangePosition'", TextView.class);
    // The title text is both a field and a click source for click.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'click'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    viewTvTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Four views with no target field all call nextClick with the tapped view; the binding itself
    // does not tell previous from next, so that choice rests on the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_previous1, "method 'nextClick'");
    viewIvPrevious1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous2, "method 'nextClick'");
    viewIvPrevious2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next1, "method 'nextClick'");
    viewIvNext1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next2, "method 'nextClick'");
    viewIvNext2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick(p0);
      }
    });
    // The title share image and the progress back button send clicks to click but have no field on
    // the target.
    view = Utils.findRequiredView(source, R.id.iv_title_share, "method 'click'");
    viewIvTitleShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_progress_back, "method 'click'");
    viewIbProgressBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });

    // Resources come from source's context; readDefinition is filled once here from the
    // score_level array, and unbind does not reset it, so it stays on the target after release.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.readDefinition = res.getStringArray(R.array.score_level);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadController target = this.target;
    // Guards against a second release: the target reference is nulled right after this check, so a
    // repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 51 view fields set in the constructor are nulled, leaving the target with no references
    // to the bound views.
    target.ivLoading = null;
    target.btnFeedback = null;
    target.btnTryAgain = null;
    target.danmuButton = null;
    target.progressWheel = null;
    target.tvMsg = null;
    target.flProgress = null;
    target.btnLeft = null;
    target.btnBrightness = null;
    target.btnLandscape = null;
    target.btnShare = null;
    target.btnSet = null;
    target.tvLandscape = null;
    target.ivLandscape = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.tvComicPage = null;
    target.tvComic = null;
    target.llSystem = null;
    target.tvNet = null;
    target.tvPage = null;
    target.sbP = null;
    target.sbH = null;
    target.tvSeekP = null;
    target.tvSeekH = null;
    target.llP = null;
    target.llH = null;
    target.flP = null;
    target.flH = null;
    target.pbBattery = null;
    target.tvBattery = null;
    target.tvTime = null;
    target.ivReadSpeedAdd = null;
    target.ivReadSpeedReduce = null;
    target.ivReadStartStop = null;
    target.tvReadStartStop = null;
    target.llReadSpeed = null;
    target.sbReadSpeed = null;
    target.ivReadSpeedAddH = null;
    target.ivReadSpeedReduceH = null;
    target.llReadSpeedH = null;
    target.sbReadSpeedH = null;
    target.ibBack = null;
    target.tvBack = null;
    target.llTop = null;
    target.llTopTitle = null;
    target.llBottom = null;
    target.llPageChange = null;
    target.tvPageChangeCount = null;
    target.tvPageChangePosition = null;
    target.tvTitle = null;

    // Each of the 21 listeners is removed from the view it was set on before that reference is
    // dropped, so later taps on these views no longer reach click, nextClick or noDoClick.
    viewBtnFeedback.setOnClickListener(null);
    viewBtnFeedback = null;
    viewFlProgress.setOnClickListener(null);
    viewFlProgress = null;
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnBrightness.setOnClickListener(null);
    viewBtnBrightness = null;
    viewBtnLandscape.setOnClickListener(null);
    viewBtnLandscape = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnSet.setOnClickListener(null);
    viewBtnSet = null;
    viewIvReadSpeedAdd.setOnClickListener(null);
    viewIvReadSpeedAdd = null;
    viewIvReadSpeedReduce.setOnClickListener(null);
    viewIvReadSpeedReduce = null;
    viewIvReadSpeedAddH.setOnClickListener(null);
    viewIvReadSpeedAddH = null;
    viewIvReadSpeedReduceH.setOnClickListener(null);
    viewIvReadSpeedReduceH = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewLlTop.setOnClickListener(null);
    viewLlTop = null;
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewIvPrevious1.setOnClickListener(null);
    viewIvPrevious1 = null;
    viewIvPrevious2.setOnClickListener(null);
    viewIvPrevious2 = null;
    viewIvNext1.setOnClickListener(null);
    viewIvNext1 = null;
    viewIvNext2.setOnClickListener(null);
    viewIvNext2 = null;
    viewIvTitleShare.setOnClickListener(null);
    viewIvTitleShare = null;
    viewIbProgressBack.setOnClickListener(null);
    viewIbProgressBack = null;
  }
}
