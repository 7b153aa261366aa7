/*
 * Turns a CustomTabLayout and an ImageIndicatorView, inflated from one layout, into a tab strip
 * for a ViewPager. The constructors inflate the layout, bind both views and give the indicator
 * default shape sizes. The setters then pass styling on to those two views. Call setTabs before
 * create: setTabs stores the pager, titles and two text colors, links the tabs to the pager, gives
 * each tab a title view and adds a listener that recolors titles on selection. create then ties
 * the indicator to both the tab layout and the pager and positions it.
 */
package com.raldazo.icartoon.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.log.AppLogger;
import com.comic.shenmanhua.R;

import skin.support.widget.SkinCompatFrameLayout;

/**
 * 带ViewPager指示器的TabLayout
 *
 *         (1) setTabs
 *         (2) create
 */
public class TabPagerWidget extends SkinCompatFrameLayout {

  /** ImageIndicatorView-指示器 */
  @BindView(R.id.indicator)
  ImageIndicatorView indicator;
  /** TabLayout-标题 */
  @BindView(R.id.tab_layout)
  CustomTabLayout tabLayout;

  /**
   * Set only by setTabs. Both getTabView and the delayed task in create read it.
   */
  ViewPager viewPager;
  /** 选中状态颜色 */
  int colorHl;
  /** 未选中状态颜色 */
  int colorNo;
  /** 标题 */
  String[] tabs;

  public TabPagerWidget(Context context) {
    this(context, null);
  }

  public TabPagerWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every constructor ends here, so init runs once for each instance, whichever constructor is
   * used.
   */
  public TabPagerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // The layout is inflated with this widget as its parent, and this must happen before binding,
    // because the binding looks the views up inside this widget.
    LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.view_tab_pager_widget, this);
    // Fills indicator and tabLayout through TabPagerWidget_ViewBinding. A missing id in the layout
    // makes this throw, so later methods can assume both fields are non-null.
    ButterKnife.bind(this, this);
    indicator.setShapeColor(getResources().getColor(com.raldazo.icartoon.R.color.colorBlack1));
    // Sizes come from getDimension in pixels as a float and are cast to int, so any fraction is
    // dropped, e.g. 20.6 becomes 20.
    indicator.setShapeHeight((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_20));
    indicator.setShapeLength((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_60));
    indicator.setShapeRadius((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_6));
  }

  /**
   * 获取TabLayout
   */
  public CustomTabLayout getTabLayout() {
    return tabLayout;
  }

  /**
   * 设置指示器颜色
   */
  public void setShapeColor(int color) {
    indicator.setShapeColor(color);
  }

  /**
   * 设置指示器高度
   */
  public void setShapeHeight(int dp) {
    indicator.setShapeHeight(dp);
  }

  /**
   * 设置TabMode
   */
  public void setTabMode(int mode) {
    tabLayout.setTabMode(mode);
  }

  /**
   * 设置TabGravity
   */
  public void setTabGravity(int gravity) {
    tabLayout.setTabGravity(gravity);
  }

  /**
   * 设置TabMinWidth
   */
  public void setTabMinWidth(int dp) {
    // Both width setters share disablePadding and differ only in the name string passed along with
    // the value.
    tabLayout.disablePadding("requestedTabMinWidth", dp);
  }

  /**
   * 设置TabMaxWidth
   */
  public void setTabMaxWidth(int dp) {
    tabLayout.disablePadding("requestedTabMaxWidth", dp);
  }

  /**
   * 设置指示器宽度
   */
  public void setShapeLength(int dp) {
    indicator.setShapeLength(dp);
  }

  /**
   * 设置指示器圆角半径
   */
  public void setShapeRadius(int dp) {
    indicator.setShapeRadius(dp);
  }

  /**
   * 创建带状态的TabLayout
   */
  public void create(int pagerIndex) {
    // 指示器，绑定TabLayout，以便跟随标题移动
    indicator.setupWithTabLayout(tabLayout);
    // 指示器,绑定viewPager,以便跟随内容Page移动和定位
    indicator.setupWithViewPager(viewPager);
    // Draws the indicator at the caller's pagerIndex right away. The task below redraws it one
    // second later at whatever page the pager then shows, so a page change in between is picked
    // up.
    indicator.initInvalidate(pagerIndex);
    indicator.postDelayed(new Runnable() {
      @Override
      public void run() {
        // By the time this runs, the widget may have been unbound or may never have received a
        // pager, so the task stops instead of touching null fields.
        if (indicator == null || viewPager == null || indicator.getContext() == null) {
          return;
        }
        indicator.initInvalidate(viewPager.getCurrentItem());
      }
    }, 1000);
  }

  /**
   * 设置TabTitle的TextView：大小，默认颜色
   *
   * @param viewPager TabLayout绑定的ViewPager
   * @param s TabTitle文本
   * @param colorNo 未选中状态的颜色
   * @param colorHl 选中状态的颜色
   */
  public void setTabs(ViewPager viewPager, String[] s, int colorNo, int colorHl) {
    // These fields must be set before the loop, because getTabView reads tabs, both colors and
    // viewPager.getCurrentItem.
    this.viewPager = viewPager;
    this.tabs = s;
    this.colorNo = colorNo;
    this.colorHl = colorHl;
    // setupWithViewPager creates one tab per pager page, so tabs must hold at least getTabCount
    // titles, or getTabView throws ArrayIndexOutOfBoundsException.
    tabLayout.setupWithViewPager(viewPager);
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tabAt = tabLayout.getTabAt(i);
      if (tabAt != null) {
        tabAt.setCustomView(getTabView(i));
      }
    }
    // The listener reads colorHl and colorNo from the widget when an event fires, not when the
    // listener is created, so colors from a later setTabs call take effect.
    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        // Tabs without a custom view are left unchanged.
        if (customView == null) {
          return;
        }
        TextView tvTab = (TextView) customView.findViewById(com.raldazo.icartoon.R.id.tv_tab);
        tvTab.setTextColor(colorHl);
        AppLogger.log("aaa", "onTabSelected:" + tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) {
          return;
        }
        TextView tvTab = (TextView) customView.findViewById(com.raldazo.icartoon.R.id.tv_tab);
        tvTab.setTextColor(colorNo);
      }

      // Reselecting the current tab changes nothing.
      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    };
    tabLayout.addOnTabSelectedListener(onTabSelectedListener);
  }

  /**
   * 创建Tab的自定义View
   */
  private View getTabView(int position) {
    // Inflated with no parent. setCustomView then places the view in its tab.
    View view = LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.item_tab, null);
    TextView textView = (TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_tab);
    // TextView.setTextSize(float) uses sp, so every title is 16sp whatever size the layout gives.
    textView.setTextSize(16);
    textView.setText(tabs[position]);
    // The tab at the pager's current item starts highlighted. Colors change only
    // through selection events.
    if (position == viewPager.getCurrentItem()) {
      textView.setTextColor(colorHl);
    } else {
      textView.setTextColor(colorNo);
    }
    // The tag holds the tab index, e.g. 2 for the third tab.
    view.setTag(position);
    return view;
  }
}
