/*
 * Connects the RecommendMoreNewB2Activity layout to its activity: a blurred background image, name
 * and description text, a paging view, a toolbar with a title and a loading indicator, and share
 * and back icons whose taps go to the activity's click method. The constructor looks up each field
 * once and throws at the first id that is missing or of the wrong type, leaving the later fields
 * unset. unbind reverses this by nulling the fields and detaching both click listeners. A second
 * unbind throws.
 */
package com.raldazo.icartoon.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.BlurringView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

public class RecommendMoreNewB2Activity_ViewBinding implements Unbinder {
  private RecommendMoreNewB2Activity target;
  private View viewIvShare;
  private View viewIbBack;

  @UiThread
  public RecommendMoreNewB2Activity_ViewBinding(RecommendMoreNewB2Activity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendMoreNewB2Activity_ViewBinding(final RecommendMoreNewB2Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup is independent, so when several ids are absent the order only decides which one
    // is reported first.
    target.blurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurringView'", BlurringView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'click'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", AppCompatImageView.class);
    viewIvShare = view;
    // Repeat taps in quick succession are ignored by the debouncing listener, and the activity's
    // click method gets the tapped view to tell share from back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'click'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", AppCompatImageView.class);
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // In this layout the loading indicator is under the id loadingView, written with a capital V.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mViewStatusBar = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'mViewStatusBar'", View.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", UltraViewPager.class);
    target.mFlTool = Utils.findRequiredViewAsType(source, R.id.fl_tool, "field 'mFlTool'", FrameLayout.class);
    target.mToolBg = Utils.findRequiredViewAsType(source, R.id.tool_bg, "field 'mToolBg'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendMoreNewB2Activity target = this.target;
    // Nulling target first makes any later unbind fail here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blurringView = null;
    target.ivBg = null;
    target.mIvShare = null;
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mLoadingView = null;
    target.mViewStatusBar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.viewPager = null;
    target.mFlTool = null;
    target.mToolBg = null;

    // Only these two views got listeners, so only they need detaching; the plain fields were
    // already nulled above.
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
  }
}
