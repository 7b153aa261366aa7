/*
 * Looks up four required views in an activity's layout and stores them in its fields, then clears
 * those fields on unbind; it attaches no listeners. Each lookup throws if the id is missing or the
 * view found there has a different type.
 */
package com.raldazo.novel.ui.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.tab.TabPagerView;

public class NovelCatalogMarkActivity_ViewBinding implements Unbinder {
  private NovelCatalogMarkActivity target;

  @UiThread
  public NovelCatalogMarkActivity_ViewBinding(NovelCatalogMarkActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelCatalogMarkActivity_ViewBinding(final NovelCatalogMarkActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSortType = Utils.findRequiredViewAsType(source, R.id.iv_sort_type, "field 'ivSortType'", ImageView.class);
    target.mTabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'mTabPager'", TabPagerView.class);
    target.vpReadSidePager = Utils.findRequiredViewAsType(source, R.id.vp_read_sidePager, "field 'vpReadSidePager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelCatalogMarkActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivSortType = null;
    target.mTabPager = null;
    target.vpReadSidePager = null;
  }
}
