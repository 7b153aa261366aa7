/*
 * Looks up the views of a BookInputActivity layout, stores them in the activity's fields and sends
 * their events back to the activity. The edit field's editor actions go to onEditorAction, and the
 * three clear and back buttons go through debounced click listeners to click. The constructor must
 * run after the layout is in place. unbind reverses the binding exactly once by nulling the fields
 * and detaching the listeners it installed.
 */
package com.raldazo.icartoon.ui.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.TagCloudView;

public class BookInputActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private BookInputActivity target;

  /**
   * Views that got listeners are kept here so that unbind can detach the listeners even after it
   * has nulled the target's fields.
   */
  private View etView;

  private View btnClearView;

  private View btnClear2View;

  private View tvBackView;

  @UiThread
  public BookInputActivity_ViewBinding(BookInputActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookInputActivity_ViewBinding(final BookInputActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.et, "field 'et' and method 'onEditorAction'");
    // Casts the view already found above to the field's type; a type mismatch fails here at bind
    // time.
    target.et = Utils.findOptionalViewAsType(view, R.id.et, "field 'et'", AppCompatEditText.class);
    etView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returns the activity's own result, so the activity decides whether the editor action is
        // consumed.
        return target.onEditorAction(textView, actionId, event);
      }
    });
    // Views without handlers are only found and cast; each one must exist in the layout.
    target.tagCloud = Utils.findRequiredViewAsType(source, R.id.tag_cloud, "field 'tagCloud'", TagCloudView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.tvHotTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_title, "field 'tvHotTitle'", TextView.class);
    target.lineHot = Utils.findRequiredView(source, R.id.line_hot, "field 'lineHot'");
    target.tvHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_history_title, "field 'tvHistoryTitle'", TextView.class);
    target.lineHistroy = Utils.findRequiredView(source, R.id.line_histroy, "field 'lineHistroy'");
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'click'");
    target.btnClear = Utils.findOptionalViewAsType(view, R.id.btn_clear, "field 'btnClear'", TextView.class);
    btnClearView = view;
    // The listener is debounced so that a quick repeat tap does not call click twice. All three
    // buttons share click, which has to tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear2, "field 'mBtnClear2' and method 'click'");
    target.mBtnClear2 = Utils.findOptionalViewAsType(view, R.id.btn_clear2, "field 'mBtnClear2'", ImageView.class);
    btnClear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mHistoryHeader = Utils.findRequiredViewAsType(source, R.id.fr_history_header, "field 'mHistoryHeader'", FrameLayout.class);
    target.mRvSearchInput = Utils.findRequiredViewAsType(source, R.id.rv_search_input, "field 'mRvSearchInput'", RecyclerViewEmpty.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'click'");
    target.tvBack = Utils.findOptionalViewAsType(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.ivInput = Utils.findRequiredViewAsType(source, R.id.iv_input, "field 'ivInput'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookInputActivity target = this.target;
    // A second unbind fails fast here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding on to views after unbind.
    target.et = null;
    target.tagCloud = null;
    target.recycler = null;
    target.llMain = null;
    target.llTop = null;
    target.llHot = null;
    target.llHistory = null;
    target.tvHotTitle = null;
    target.lineHot = null;
    target.tvHistoryTitle = null;
    target.lineHistroy = null;
    target.btnClear = null;
    target.mScrollView = null;
    target.mBtnClear2 = null;
    target.mHistoryHeader = null;
    target.mRvSearchInput = null;
    target.flAd = null;
    target.tvBack = null;
    target.ivInput = null;
    target.ivClear = null;

    ((TextView) etView).setOnEditorActionListener(null);
    etView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnClear2View.setOnClickListener(null);
    btnClear2View = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
