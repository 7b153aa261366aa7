/*
 * Connects NewCommentReplyActivity's view fields and listeners to views under a root view, and
 * clears them in unbind. These views include the reply edit text, the image preview, the emoji
 * face panel with its pager and tabs, the loading view and the input counter. The one-argument
 * constructor uses the window's decor view as the root, so the content view must be set first.
 * Each required lookup throws if its id is missing or the view has the wrong type. Views that get
 * listeners are also held in this object's own fields, so unbind can detach their listeners after
 * it has nulled the activity's fields.
 */
package com.raldazo.icartoon.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;
import com.raldazo.icartoon.view.other.AdjustSizeRelativeLayout;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class NewCommentReplyActivity_ViewBinding implements Unbinder {
  private NewCommentReplyActivity target;

  /**
   * Only an editor-action listener is set on this view, so unbind clears only that listener.
   */
  private View cyanEditView;

  private View ivUploadView;

  private View ivEmojiView;

  private View ivCancelView;

  private View ivInsertView;

  @UiThread
  public NewCommentReplyActivity_ViewBinding(NewCommentReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCommentReplyActivity_ViewBinding(final NewCommentReplyActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    // The view is found once, then typed as EmojiEditText by a lookup on the view itself. The cast
    // below needs it to be a TextView.
    view = Utils.findRequiredView(source, R.id.cyan_edit, "field 'etComment' and method 'onEditorAction'");
    target.etComment = Utils.findOptionalViewAsType(view, R.id.cyan_edit, "field 'etComment'", EmojiEditText.class);
    cyanEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // iv_upload, iv_emoji, iv_cancel and iv_insert all send their debounced clicks to the same
    // click method. That method gets the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'click'");
    target.ivUpload = Utils.findOptionalViewAsType(view, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    ivUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view is looked up as a plain View, with no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'click'");
    target.ivEmoji = Utils.findOptionalViewAsType(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    ivEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.flOther = Utils.findRequiredViewAsType(source, R.id.fl_other, "field 'flOther'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'flImage'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'click'");
    target.ivCancel = Utils.findOptionalViewAsType(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.face_layout, "field 'faceLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
    target.tabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tabPager'", TabPagerWidgetEmoji.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.tvInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'tvInputNumber'", TextView.class);
    // The rootView field is bound to the R.id.root id and must be an AdjustSizeRelativeLayout, or
    // the lookup throws.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", AdjustSizeRelativeLayout.class);
    // iv_insert only gets a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_insert, "method 'click'");
    ivInsertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCommentReplyActivity target = this.target;
    // Calling unbind a second time throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etComment = null;
    target.ivUpload = null;
    target.line = null;
    target.ivEmoji = null;
    target.flOther = null;
    target.image = null;
    target.flImage = null;
    target.ivCancel = null;
    target.faceLayout = null;
    target.viewPager = null;
    target.tabPager = null;
    target.loadingView = null;
    target.tvInputNumber = null;
    target.rootView = null;

    ((TextView) cyanEditView).setOnEditorActionListener(null);
    cyanEditView = null;
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;
    ivEmojiView.setOnClickListener(null);
    ivEmojiView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivInsertView.setOnClickListener(null);
    ivInsertView = null;
  }
}
