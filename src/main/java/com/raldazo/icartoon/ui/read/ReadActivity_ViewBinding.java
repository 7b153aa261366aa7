/*
 * Binds the reader screen's views to fields of ReadActivity by id and loads a string-array
 * resource into it; unbind later clears the view fields and drops the activity, and a second call
 * throws.
 */
package com.raldazo.icartoon.ui.read;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.CanRecyclerViewPager;
import com.canyinghao.canrecyclerview.CanScaleRecyclerView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.danmu.DanmuBackView;
import com.raldazo.icartoon.view.progress.LoadMoreView;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // Uses the activity window's decor view as the root, so setContentView must have run first or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when its id is missing
    // under source or the view is of another type.
    target.scaleRecycler = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'scaleRecycler'", CanScaleRecyclerView.class);
    target.flRecycler = Utils.findRequiredViewAsType(source, R.id.fl_recycler, "field 'flRecycler'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CanRecyclerViewPager.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", ReadController.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LoadMoreView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.tvDowningComic = Utils.findRequiredViewAsType(source, R.id.tv_downing_comic, "field 'tvDowningComic'", TextView.class);
    target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.flContent = Utils.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.danmuView = Utils.findRequiredViewAsType(source, R.id.danmu_view, "field 'danmuView'", DanmuBackView.class);

    Context context = source.getContext();
    // The array is read through the source view's context and resources; it is not a view, and
    // unbind leaves it set.
    target.readDefinition = context.getResources().getStringArray(R.array.read_definition);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scaleRecycler = null;
    target.flRecycler = null;
    target.viewPager = null;
    target.controller = null;
    target.header = null;
    target.footer = null;
    target.tvDowningComic = null;
    target.mViewTop = null;
    target.flContent = null;
    target.danmuView = null;
  }
}
