/*
 * Binds NovelFeedBackActivity's view fields by looking them up in a source view, and routes clicks
 * on the email field and the submit button to onViewClicked. unbind reverses all of this. The
 * one-argument constructor uses the window's decor view as the source, so the content view must
 * already be set. A binding can be cleared only once.
 */
package com.raldazo.novel.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelFeedBackActivity_ViewBinding implements Unbinder {
  private NovelFeedBackActivity target;

  /**
   * Both click targets are kept so that unbind can detach their listeners.
   */
  private View viewEtFeedbackEmil;

  private View viewBtnSubmit;

  @UiThread
  public NovelFeedBackActivity_ViewBinding(NovelFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelFeedBackActivity_ViewBinding(final NovelFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", NovelMyToolBar.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvInputCount'", TextView.class);
    // The email view is fetched as required for both the field and the click method. It is then
    // typed by searching that same view for its own id, which matches the view itself.
    view = Utils.findRequiredView(source, R.id.et_feedback_emil, "field 'etFeedbackEmil' and method 'onViewClicked'");
    target.etFeedbackEmil = Utils.findOptionalViewAsType(view, R.id.et_feedback_emil, "field 'etFeedbackEmil'", EditText.class);
    viewEtFeedbackEmil = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on submit reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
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
    NovelFeedBackActivity target = this.target;
    // target is cleared first, so a second unbind fails at once with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.etFeedback = null;
    target.tvInputCount = null;
    target.etFeedbackEmil = null;

    // Removing the listeners stops the views from holding callbacks into the activity.
    viewEtFeedbackEmil.setOnClickListener(null);
    viewEtFeedbackEmil = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
