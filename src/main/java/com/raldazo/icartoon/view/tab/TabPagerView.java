/*
 * Wraps a custom tab strip and a shape indicator, inflated together from one layout, and ties them
 * to a ViewPager so that each page gets a tab whose text view is colored, sized and weighted by
 * whether it is selected. A caller first adjusts the indicator through the setters, then calls one
 * of the setTabs overloads. That call stores the pager, titles and colors, rebuilds every tab's
 * custom view and registers one shared selection listener. The listener, getTabView,
 * setTabSelected and changeTabTextColors all read the same style fields, so later changes to those
 * fields affect later selection events without re-registering anything.
 */
package com.raldazo.icartoon.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.log.AppLogger;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.Utils;

import skin.support.OnSkinChangeListener;
import skin.support.widget.SkinCompatFrameLayout;

public class TabPagerView extends SkinCompatFrameLayout {
    private boolean selectChangeSize;                                       //是否选中改字体大小
    /**
     * Size in sp, applied only while selectChangeSize is true and the value is above zero.
     */
    private int selectHlSize;                                               //选中的字体大小
    private int selectNoSize;                                               //没有选中的字体大小
    private boolean selectIsbold;                                           //选中的字体加粗
    private int colorHl;                                                    //选中颜色
    private int colorNo;                                                    //正常颜色
    /**
     * Indexed by tab position in getTabView, so it needs at least as many entries as the pager
     * adapter has pages.
     */
    private String[] tabs;                                                  //所有的tab
    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @BindView(R.id.indicator)
    ShapeIndicatorView indicator;
    /**
     * Created lazily by the first setTabs call and reused by every later call, whichever overload
     * is used.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener;
    /**
     * Stored by setTabs and read by create(); before any setTabs call it is null.
     */
    private ViewPager viewPager;
    /**
     * Notified from applySkin after the parent class has applied the skin.
     */
    private OnSkinChangeListener onSkinChangeListener;

    public TabPagerView(Context context) {
        this(context, null);
    }

    public TabPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout, binds tabLayout and indicator, then sets default indicator styling: 1dp
     * bottom padding, white, height and radius from dimen_6, and spacing from dimen_20. Any setter
     * called afterwards overrides these defaults.
     */
    private void init() {
        // Must run before ButterKnife.bind, because the binding looks up tab_layout and indicator
        // among the children this inflation adds.
        LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.view_tab_pager, this);
        ButterKnife.bind(this, this);
        indicator.setPaddingBottom(PhoneHelper.getInstance().dp2Px(1.0F));
        indicator.setShapeColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
        //替换背景色和形状
        indicator.setShapeHeight((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_6));
        indicator.setShapeSpace((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_20));
        indicator.setShapeRadius((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_6));
    }

    public void setIndicatorShapeColor(int shapeColor) {
        if (indicator != null) {
            indicator.setShapeColor(shapeColor);
        }
    }

    public void setIndicatorShapeHeight(int shapeHeight) {
        if (indicator != null) {
            indicator.setShapeHeight(shapeHeight);
        }
    }

    public void setIndicatorShapeRadius(int shapeRadius) {
        if (indicator != null) {
            indicator.setShapeRadius(shapeRadius);
        }
    }

    public void setShapeColor(int shapeColor){
        if (indicator != null) {
            indicator.setShapeColor(shapeColor);
        }
    }

    public void setPaddingBottom(int paddingBottom){
        if (indicator != null) {
            indicator.setPaddingBottom(paddingBottom);
        }
    }
    public void setIndicatorGone() {
        if (indicator != null) {
            indicator.setVisibility(GONE);
        }
    }


    public void setShapeHeight(int shapeHeight) {
        indicator.setShapeHeight(shapeHeight);
    }

    public void setTabMode(int mode) {
        tabLayout.setTabMode(mode);
    }

    public void setTabGravity(int gravity) {
        tabLayout.setTabGravity(gravity);
    }

    public void setTabMinWidth(int size) {
        tabLayout.disablePadding("requestedTabMinWidth",size);
    }

    public void setTabMaxWidth(int size) {
        tabLayout.disablePadding("requestedTabMaxWidth",size);
    }

    public void setShapeSpace(int shapeSpace) {
        indicator.setShapeSpace(shapeSpace);
    }

    public void setShapeRadius(int shapeRadius) {
        indicator.setShapeRadius(shapeRadius);
    }

    /**
     * Hands the indicator the tab layout and the stored pager, then prepares its paint, so it
     * should follow a setTabs call that has set viewPager.
     */
    public void create(){
        indicator.setupWithTabLayout(tabLayout);
        indicator.setupWithViewPager(viewPager);
        indicator.initShapePaint();
    }

    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Forwards the position to the indicator's tabLayoutScrollTo.
     */
    public void resetShapePaint(int currentSelectPosition) {
        indicator.tabLayoutScrollTo(currentSelectPosition);
    }
    /**
     * tab没有单独设置大小的时候调用的设置方法
     */
    public void setTabs(final ViewPager viewPager, String[] tabArray, final int colorNo, final int colorHl,int textSize) {
        // Used when all tabs share one text size; textSize is applied only when it is above zero.
        this.viewPager = viewPager;
        tabs = tabArray;
        this.colorNo = colorNo;
        this.colorHl = colorHl;

        // setupWithViewPager creates one tab per adapter page, so the tab count follows the
        // adapter, not tabArray, and custom views can only be attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // Resource id 0 selects the default item_tab layout. Tab 0 is always drawn in the
            // selected style, whatever the pager's current item is.
            tab.setCustomView(getTabView(i,textSize,0));
        }
        if (onTabSelectedListener == null) {
            // Reads colors and size flags through TabPagerView.this, so values changed later by
            // changeTabTextColors, setSelectIsbold or setSelectChangeSize apply to later events.
            onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView == null) {
                        return;
                    }
                    TextView tv_tab = (TextView) tabView.findViewById(com.raldazo.icartoon.R.id.tv_tab);
                    tv_tab.setTextColor(TabPagerView.this.colorHl);
                    // When size changing is off or no positive size is stored, the text keeps
                    // whatever size it had.
                    if (selectChangeSize && selectHlSize > 0){
                        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectHlSize);
                    }
                    // With selectIsbold set, changeFont gets an explicit true here and false on
                    // unselect; otherwise the two-argument form is used for both states.
                    if (selectIsbold) {
                        Utils.changeFont(getContext(), tv_tab, true);
                    } else {
                        Utils.changeFont(getContext(), tv_tab);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView == null) {
                        return;
                    }
                    TextView tv_tab = (TextView) tabView.findViewById(com.raldazo.icartoon.R.id.tv_tab);
                    tv_tab.setTextColor(TabPagerView.this.colorNo);
                    if (selectChangeSize && selectNoSize > 0){
                        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectNoSize);
                    }
                    if (selectIsbold) {
                        Utils.changeFont(getContext(), tv_tab, false);
                    } else {
                        Utils.changeFont(getContext(), tv_tab);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
        }
        // Removing before adding means repeated setTabs calls leave exactly one registration
        // instead of running each handler several times.
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * 设置滑动TAB中每个条目的文字大小
     */
    public void setTabs(final ViewPager viewPager, String[] tabArray, final int colorNo, final int colorHl, int selectTextSize, int selectNoTextSize, boolean changeSize) {
        // Size settings are stored before the tab views are built, because getTabView reads them.
        // For example, sizes 18 and 14 with changeSize true give tab 0 at 18sp and the other tabs
        // at 14sp. If either size is 0, setSelectChangeSize stores nothing and the earlier size
        // state stays.
        this.viewPager = viewPager;
        tabs = tabArray;
        this.colorNo = colorNo;
        this.colorHl = colorHl;
        setSelectChangeSize(changeSize, selectTextSize, selectNoTextSize);

        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // The first tab starts with the selected size, and getTabView may set it again to
            // selectHlSize when size changing is on.
            if (i == 0) {
                tab.setCustomView(getTabView(i,selectTextSize,0));
            } else {
                tab.setCustomView(getTabView(i,selectNoTextSize,0));
            }
        }
        if (onTabSelectedListener == null) {
            onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView == null) {
                        return;
                    }
                    TextView tv_tab = (TextView) tabView.findViewById(com.raldazo.icartoon.R.id.tv_tab);
                    tv_tab.setTextColor(TabPagerView.this.colorHl);
                    if (selectChangeSize && selectHlSize > 0){
                        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectHlSize);
                    }
                    if (selectIsbold) {
                        Utils.changeFont(getContext(), tv_tab, true);
                    } else {
                        Utils.changeFont(getContext(), tv_tab);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView == null) {
                        return;
                    }
                    TextView tv_tab = (TextView) tabView.findViewById(com.raldazo.icartoon.R.id.tv_tab);
                    tv_tab.setTextColor(TabPagerView.this.colorNo);
                    if (selectChangeSize && selectNoSize > 0){
                        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectNoSize);
                    }
                    if (selectIsbold) {
                        Utils.changeFont(getContext(), tv_tab, false);
                    } else {
                        Utils.changeFont(getContext(), tv_tab);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
        }
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * 设置滑动TAB中每个条目的文字大小 并且设置tab的布局
     */
    public void setTabs(final ViewPager viewPager, String[] tabArray, final int colorNo, final int colorHl, int selectTextSize, int resLayoutResId) {
        // The given layout must contain a TextView with id tv_tab, since both getTabView and the
        // listener look it up. This overload does not touch the size settings, so it uses whatever
        // setSelectChangeSize last stored.
        this.viewPager = viewPager;
        tabs = tabArray;
        this.colorNo = colorNo;
        this.colorHl = colorHl;

        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.setCustomView(getTabView(i,selectTextSize,resLayoutResId));
        }
        if (onTabSelectedListener == null) {
            onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView == null) {
                        return;
                    }
                    TextView tv_tab = (TextView) tabView.findViewById(com.raldazo.icartoon.R.id.tv_tab);
                    tv_tab.setTextColor(TabPagerView.this.colorHl);
                    if (selectChangeSize && selectHlSize > 0){
                        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectHlSize);
                    }
                    if (selectIsbold) {
                        Utils.changeFont(getContext(), tv_tab, true);
                    } else {
                        Utils.changeFont(getContext(), tv_tab);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView == null) {
                        return;
                    }
                    TextView tv_tab = (TextView) tabView.findViewById(com.raldazo.icartoon.R.id.tv_tab);
                    tv_tab.setTextColor(TabPagerView.this.colorNo);
                    if (selectChangeSize && selectNoSize > 0){
                        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectNoSize);
                    }
                    if (selectIsbold) {
                        Utils.changeFont(getContext(), tv_tab, false);
                    } else {
                        Utils.changeFont(getContext(), tv_tab);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
        }
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }


    public void setTabSelected(int position) {
        // Styles one tab as selected without restyling the others and without changing the pager
        // page. An out-of-range position makes getTabAt return null, and the resulting exception
        // is caught and logged.
        try {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            View tabView = tab.getCustomView();
            if (tabView == null) {
                return;
            }
            TextView tv_tab = (TextView) tabView.findViewById(com.raldazo.icartoon.R.id.tv_tab);
            tv_tab.setTextColor(colorHl);
            if (selectChangeSize && selectHlSize > 0){
                tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectHlSize);
            }
            if (selectIsbold) {
                Utils.changeFont(getContext(), tv_tab, true);
            } else {
                Utils.changeFont(getContext(), tv_tab);
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    private View getTabView(int position ,int textSize,int resId) {
        // Passing a null parent gives a view with no layout params until the tab attaches it.
        View v = LayoutInflater.from(getContext()).inflate(resId==0?com.raldazo.icartoon.R.layout.item_tab:resId, null);
        TextView tv_tab = (TextView) v.findViewById(com.raldazo.icartoon.R.id.tv_tab);
        // The plain textSize is set first and the selection size second, so the selection size
        // wins. With textSize 15 and size changing on at 18 and 14, tab 0 ends at 18sp and the
        // others at 14sp; with size changing off, every tab stays at 15sp.
        if (textSize>0) {
            tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        tv_tab.setText(tabs[position]);
        if (position == 0) {
            if (selectChangeSize && selectHlSize > 0){
                tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectHlSize);
            }
            tv_tab.setTextColor(colorHl);
            if (selectIsbold) {
                Utils.changeFont(getContext(), tv_tab, true);
            } else {
                Utils.changeFont(getContext(), tv_tab);
            }
        } else {
            if (selectChangeSize && selectNoSize > 0){
                tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectNoSize);
            }
            tv_tab.setTextColor(colorNo);
            if (selectIsbold) {
                Utils.changeFont(getContext(), tv_tab, false);
            } else {
                Utils.changeFont(getContext(), tv_tab);
            }
        }
        // Records the tab index on the view itself.
        v.setTag(position);
        return v;
    }

    public void setSelectIsbold(boolean selectIsbold) {
        this.selectIsbold = selectIsbold;
    }

    /**
     * The colors are stored before the null check, so later selection events use them even when no
     * tabs can be recolored now. Each existing tab is recolored according to tab.isSelected();
     * size and font are left alone.
     */
    public void changeTabTextColors(int colorNo, int colorHl) {
        this.colorNo = colorNo;
        this.colorHl = colorHl;
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            View view = tab.getCustomView();
            if (view == null) {
                continue;
            }
            TextView tv_tab = (TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_tab);
            boolean isSelect = tab.isSelected();
            if (tv_tab != null) {
                tv_tab.setTextColor(isSelect ? this.colorHl : this.colorNo);
            }
        }
    }

    public void setSelectChangeSize(boolean isChange, int selectHlSize, int selectNoSize){
        // A zero for either size returns early and leaves all three fields unchanged, including
        // isChange, so a call like (false, 0, 0) does not turn size changing off.
        if (selectHlSize==0||selectNoSize==0){
            return;
        }
        this.selectChangeSize = isChange;
        this.selectHlSize = selectHlSize;
        this.selectNoSize = selectNoSize;
    }

    @Override
    public void applySkin() {
        super.applySkin();
        if (onSkinChangeListener != null) onSkinChangeListener.onChange();
    }

    /**
     * Returns the custom view at p, or null when the tab has no custom view or when the position
     * is out of range (the exception is caught).
     */
    public View getTabView(int p) {
        try {
            return tabLayout.getTabAt(p).getCustomView();
        } catch (Exception e) {
            return null;
        }
    }

    public void setOnSkinChangeListener(OnSkinChangeListener listener) {
        onSkinChangeListener = listener;
    }
}
