/*
 * Wires a FileChooseActivity to its layout. The constructor looks up the list, path, directory,
 * confirm and title-bar views under a root view and stores them in the activity's fields, sends
 * clicks on the confirm view to the activity's onClick, and loads the two storage-name strings.
 * unbind undoes the view part and may run only once for each binding.
 */
package com.raldazo.icartoon.ui.localread;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class FileChooseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the binding as already cleared.
   */
  private FileChooseActivity target;

  /**
   * Kept apart from target.mTvConfirm so unbind can still detach the click listener after that
   * field has been nulled.
   */
  private View tvConfirmView;

  @UiThread
  public FileChooseActivity_ViewBinding(FileChooseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileChooseActivity_ViewBinding(final FileChooseActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    target.mTvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'mTvFilePath'", TextView.class);
    target.mTvDirectory = Utils.findRequiredViewAsType(source, R.id.tv_directory, "field 'mTvDirectory'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener ignores repeat clicks until the main loop has run again, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // These two strings are left alone by unbind, which clears only the view fields.
    target.INSIDE_SDCARD_NAME = res.getString(R.string.file_inside_sdcard);
    target.OUTSIDE_SDCARD_NAME = res.getString(R.string.file_outside_sdcard);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileChooseActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewEmpty = null;
    target.mTvFilePath = null;
    target.mTvDirectory = null;
    target.mTvConfirm = null;
    target.mRlTitleBar = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
