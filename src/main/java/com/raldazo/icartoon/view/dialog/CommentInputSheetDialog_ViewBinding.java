/*
 * Looks up the dialog's views by id and routes clicks on seven views to
 * CommentInputSheetDialog.onViewClicked: six buttons plus the empty area. findRequiredView and
 * findRequiredViewAsType fail if an id is missing from the layout, so every listed view must
 * exist. unbind nulls the dialog's view fields and removes the click listeners. It works once, and
 * a second call throws.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;

public class CommentInputSheetDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private CommentInputSheetDialog target;

  /**
   * Each of these fields keeps a clicked view so that unbind can remove its listener.
   */
  private View viewIvUser;

  private View viewIvEmoji;

  private View viewIvUpload;

  private View viewIvInsert;

  private View viewCommentSend;

  private View viewIvCancel;

  /**
   * view_empty has no field in the dialog, so this is the only reference kept to it.
   */
  private View viewEmpty;

  @UiThread
  public CommentInputSheetDialog_ViewBinding(CommentInputSheetDialog target) {
    // Searches from the window's decor view. The dialog itself binds with its inflated content
    // view through ButterKnife.bind(this, view).
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentInputSheetDialog_ViewBinding(final CommentInputSheetDialog target, View source) {
    this.target = target;

    View view;
    target.cyanEdit = Utils.findRequiredViewAsType(source, R.id.cyan_edit, "field 'cyanEdit'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUserInsert' and method 'onViewClicked'");
    target.ivUserInsert = Utils.castView(view, R.id.iv_user, "field 'ivUserInsert'", ImageView.class);
    viewIvUser = view;
    // DebouncingOnClickListener drops a click that arrives immediately after another one before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmojiInsert' and method 'onViewClicked'");
    target.ivEmojiInsert = Utils.castView(view, R.id.iv_emoji, "field 'ivEmojiInsert'", ImageView.class);
    viewIvEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivImageInsert' and method 'onViewClicked'");
    target.ivImageInsert = Utils.castView(view, R.id.iv_upload, "field 'ivImageInsert'", ImageView.class);
    viewIvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insert, "field 'ivComicnsert' and method 'onViewClicked'");
    target.ivComicnsert = Utils.castView(view, R.id.iv_insert, "field 'ivComicnsert'", ImageView.class);
    viewIvInsert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_send, "field 'commentSend' and method 'onViewClicked'");
    target.commentSend = Utils.castView(view, R.id.comment_send, "field 'commentSend'", TextView.class);
    viewCommentSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageSelected = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageSelected'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.panelImage = Utils.findRequiredViewAsType(source, R.id.panel_image, "field 'panelImage'", FrameLayout.class);
    target.panelEmoji = Utils.findRequiredViewAsType(source, R.id.panel_emoji, "field 'panelEmoji'", FrameLayout.class);
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", FrameLayout.class);
    // Only a click binding is made here, with no dialog field assigned.
    view = Utils.findRequiredView(source, R.id.view_empty, "method 'onViewClicked'");
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentInputSheetDialog target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's bound view fields are null.
    target.cyanEdit = null;
    target.ivUserInsert = null;
    target.ivEmojiInsert = null;
    target.ivImageInsert = null;
    target.ivComicnsert = null;
    target.commentSend = null;
    target.imageSelected = null;
    target.ivCancel = null;
    target.panelImage = null;
    target.panelEmoji = null;
    target.panelRoot = null;

    // Removing the listeners means the views no longer hold references back to the dialog.
    viewIvUser.setOnClickListener(null);
    viewIvUser = null;
    viewIvEmoji.setOnClickListener(null);
    viewIvEmoji = null;
    viewIvUpload.setOnClickListener(null);
    viewIvUpload = null;
    viewIvInsert.setOnClickListener(null);
    viewIvInsert = null;
    viewCommentSend.setOnClickListener(null);
    viewCommentSend = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
  }
}
