/*
 * Binds FontSwitchDialog's radio views, message and image, plus two clickable containers, into the
 * dialog's fields. Taps on both containers go to the dialog's click method. unbind clears the
 * fields and listeners, and fails on a second call.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class FontSwitchDialog_ViewBinding implements Unbinder {
  private FontSwitchDialog target;

  private View viewFlMain;

  private View viewLlDialog;

  @UiThread
  public FontSwitchDialog_ViewBinding(FontSwitchDialog target) {
    // The dialog itself is passed as the root view, so the lookups search the dialog's own view
    // tree.
    this(target, target);
  }

  @UiThread
  public FontSwitchDialog_ViewBinding(final FontSwitchDialog target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // Required lookups throw if an id is missing, so each of the three layouts onCrate may inflate
    // must define all of these ids.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rgPic = Utils.findRequiredViewAsType(source, R.id.rg_pic, "field 'rgPic'", RadioGroup.class);
    target.ivComicPeople = Utils.findRequiredViewAsType(source, R.id.iv_comic_people, "field 'ivComicPeople'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_dialog, "method 'click'");
    viewLlDialog = view;
    // Registering a listener makes the inner panel clickable, so its taps stop at the panel rather
    // than reaching fl_main.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_main, "method 'click'");
    viewFlMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSwitchDialog target = this.target;
    // Because the first unbind nulls target, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rgPic = null;
    target.ivComicPeople = null;

    viewLlDialog.setOnClickListener(null);
    viewLlDialog = null;
    viewFlMain.setOnClickListener(null);
    viewFlMain = null;
  }
}
