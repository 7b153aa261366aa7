/*
 * Binds twelve view fields of the create-book guide dialog and routes taps on six of them to
 * onViewClicked, passing the tapped view so the dialog can branch on it. A view that is both a
 * field and a click target is looked up once, cast to its field type, stored in the field and also
 * kept in a private field for unbind. Construction fails with an exception at the first id missing
 * from the layout or the first view of the wrong type. unbind nulls all twelve fields and then
 * removes the six listeners. It throws if run a second time.
 */
package com.raldazo.icartoon.view.dialog;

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
import com.raldazo.icartoon.R;

public class CreateBookGuideInDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as cleared.
   */
  private CreateBookGuideInDialog target;
  /**
   * Private copies of the six clicked views. Because unbind uses these and not the dialog's
   * fields, listeners are still removed if the dialog reassigns a field.
   */
  private View viewLlCreateBookGuideinLine2;
  private View viewRlBookNameGuide;
  private View viewRootViewBookGuide;
  private View viewTvCreateBookGuideinLine1;
  private View viewTvCreateBookGuideinLine2;
  private View viewTvBookNameGuide;

  @UiThread
  public CreateBookGuideInDialog_ViewBinding(final CreateBookGuideInDialog target, View source) {
    this.target = target;

    View view;
    // llAddComicGuide takes a RelativeLayout. The lookup throws if the view at ll_add_comic_guide
    // is of another class.
    target.llAddComicGuide = Utils.findRequiredViewAsType(source, R.id.ll_add_comic_guide, "field 'llAddComicGuide'", RelativeLayout.class);
    // The description names both the field and onViewClicked, so an error for a missing view
    // points at both uses of the id.
    view = Utils.findRequiredView(source, R.id.ll_create_book_guidein_line2, "field 'llCreateBookGuideinLine2' and method 'onViewClicked'");
    target.llCreateBookGuideinLine2 = Utils.castView(view, R.id.ll_create_book_guidein_line2, "field 'llCreateBookGuideinLine2'", LinearLayout.class);
    viewLlCreateBookGuideinLine2 = view;
    // Debounced: a second tap arriving before the first one is handled is dropped, which keeps a
    // double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_book_name_guide, "field 'rlBookNameGuide' and method 'onViewClicked'");
    target.rlBookNameGuide = Utils.castView(view, R.id.rl_book_name_guide, "field 'rlBookNameGuide'", RelativeLayout.class);
    viewRlBookNameGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rootViewBookGuide is also a click target. Taps on it that no inner target takes still reach
    // onViewClicked, with this view as the argument.
    view = Utils.findRequiredView(source, R.id.root_view_book_guide, "field 'rootViewBookGuide' and method 'onViewClicked'");
    target.rootViewBookGuide = Utils.castView(view, R.id.root_view_book_guide, "field 'rootViewBookGuide'", RelativeLayout.class);
    viewRootViewBookGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_book_guidein_line1, "field 'tvCreateBookGuideinLine1' and method 'onViewClicked'");
    target.tvCreateBookGuideinLine1 = Utils.castView(view, R.id.tv_create_book_guidein_line1, "field 'tvCreateBookGuideinLine1'", TextView.class);
    viewTvCreateBookGuideinLine1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_book_guidein_line2, "field 'tvCreateBookGuideinLine2' and method 'onViewClicked'");
    target.tvCreateBookGuideinLine2 = Utils.castView(view, R.id.tv_create_book_guidein_line2, "field 'tvCreateBookGuideinLine2'", TextView.class);
    viewTvCreateBookGuideinLine2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCreateBookGuideinLine3 = Utils.findRequiredViewAsType(source, R.id.tv_create_book_guidein_line3, "field 'tvCreateBookGuideinLine3'", TextView.class);
    target.ivCreateBookGuideinLine1 = Utils.findRequiredViewAsType(source, R.id.iv_create_book_guidein_line1, "field 'ivCreateBookGuideinLine1'", ImageView.class);
    target.ivCreateBookGuideinLine2 = Utils.findRequiredViewAsType(source, R.id.iv_create_book_guidein_line2, "field 'ivCreateBookGuideinLine2'", ImageView.class);
    target.ivCreateBookGuideinLine3 = Utils.findRequiredViewAsType(source, R.id.iv_create_book_guidein_line3, "field 'ivCreateBookGuideinLine3'", ImageView.class);
    target.tvPublishGuide = Utils.findRequiredViewAsType(source, R.id.tv_publish_guide, "field 'tvPublishGuide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_book_name_guide, "field 'tvBookNameGuide' and method 'onViewClicked'");
    target.tvBookNameGuide = Utils.castView(view, R.id.tv_book_name_guide, "field 'tvBookNameGuide'", TextView.class);
    viewTvBookNameGuide = view;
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
    // Reads target into a local and clears the field before anything else, so a repeated unbind
    // throws at once.
    CreateBookGuideInDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the dialog must not touch these fields. Each stays null until a new binding
    // sets it.
    target.llAddComicGuide = null;
    target.llCreateBookGuideinLine2 = null;
    target.rlBookNameGuide = null;
    target.rootViewBookGuide = null;
    target.tvCreateBookGuideinLine1 = null;
    target.tvCreateBookGuideinLine2 = null;
    target.tvCreateBookGuideinLine3 = null;
    target.ivCreateBookGuideinLine1 = null;
    target.ivCreateBookGuideinLine2 = null;
    target.ivCreateBookGuideinLine3 = null;
    target.tvPublishGuide = null;
    target.tvBookNameGuide = null;

    // The listeners hold the dialog through the captured target, so each one is removed before the
    // view reference is dropped.
    viewLlCreateBookGuideinLine2.setOnClickListener(null);
    viewLlCreateBookGuideinLine2 = null;
    viewRlBookNameGuide.setOnClickListener(null);
    viewRlBookNameGuide = null;
    viewRootViewBookGuide.setOnClickListener(null);
    viewRootViewBookGuide = null;
    viewTvCreateBookGuideinLine1.setOnClickListener(null);
    viewTvCreateBookGuideinLine1 = null;
    viewTvCreateBookGuideinLine2.setOnClickListener(null);
    viewTvCreateBookGuideinLine2 = null;
    viewTvBookNameGuide.setOnClickListener(null);
    viewTvBookNameGuide = null;
  }
}
