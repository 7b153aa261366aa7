/*
 * Builds the home screen's top tab bar by inflating a layout that holds a shape indicator and a
 * custom tab layout, then styling the indicator. After setTabs links the tabs to a ViewPager, each
 * tab gets an inflated title view whose color follows the selection. setTabs must run before
 * create, setScrollPosition or setSexImageResource, because viewPager and ivSex stay null until it
 * has built the tabs. Tab 1 is special: it shows an icon kept in ivSex, gets extra width, and
 * reselecting it forwards the tap to the listener given to setSexOnClickListener.
 */
package com.raldazo.icartoon.view.tab;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.log.AppLogger;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.view.skin.SkinCompatTextView;

import skin.support.widget.SkinCompatFrameLayout;

/**
 * 首页tablayout顶部导航栏
 */

public class TabPagerViewMain extends SkinCompatFrameLayout {

    /**
     * Both bound fields are null until init runs ButterKnife.bind, after the layout has been
     * inflated.
     */
    @BindView(R.id.indicator)
    ShapeIndicatorView indicator;
    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;
    /**
     * Kept from the first setTabs call only; later calls keep using this pager.
     */
    private ViewPager viewPager;
    private TabLayout.OnTabSelectedListener onTabSelectedListener;
    /**
     * Icon view of tab 1, captured while getTabView builds that tab; it stays null until then.
     */
    private ImageView ivSex;//性别选项
    private OnClickListener sexClickListener;//性别选项点击监听
    /**
     * Unselected and selected title colors that getTabView reads; every setTabs call overwrites
     * them.
     */
    private int colorNo, colorHl;

    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    public TabPagerViewMain(Context context) {
        this(context, null);
    }

    public TabPagerViewMain(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPagerViewMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflation must come before binding, because the bound views are looked up inside this
        // layout.
        LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.view_tab_pager, this);
        ButterKnife.bind(this, this);
        // Indicator sizes are converted from dp or read from dimension resources, so they scale
        // with screen density.
        indicator.setPaddingBottom(PhoneHelper.getInstance().dp2Px(1.0F));
        indicator.setShapeColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
        indicator.setShapeHeight((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_6));
        indicator.setShapeSpace((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_20));
        indicator.setShapeRadius((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_6));
        indicator.setFirstShapeSpace(PhoneHelper.getInstance().dp2Px(15.0F));
        tabLayout.setTabPaddingLeftAndRight(PhoneHelper.getInstance().dp2Px(10.0F), PhoneHelper.getInstance().dp2Px(10.0F));
        // Caps each tab at 200 dp through the same call that setTabMaxWidth uses.
        setTabMaxWidth(PhoneHelper.getInstance().dp2Px(200.0F));
    }

    /**
     * set shape color.
     */
    public void setShapeColor(int shapeColor) {
        indicator.setShapeColor(shapeColor);
    }

    /**
     * set shape height
     */
    public void setShapeHeight(int height) {
        indicator.setShapeHeight(height);
    }

    /**
     * Set the tab mode
     */
    public void setTabMode(int tabMode) {
        tabLayout.setTabMode(tabMode);
    }

    /**
     * Set the tab gravity
     */
    public void setTabGravity(int tabGravity) {
        tabLayout.setTabGravity(tabGravity);
    }

    /**
     * set tab min width
     */
    public void setTabMinWidth(int tabMinWidth) {
        // Hands the setting name and the pixel value to CustomTabLayout.disablePadding;
        // setTabMaxWidth uses the same call with the max-width name.
        tabLayout.disablePadding("requestedTabMinWidth", tabMinWidth);
    }

    /**
     * set tab max width
     */
    public void setTabMaxWidth(int tabMaxWidth) {
        tabLayout.disablePadding("requestedTabMaxWidth", tabMaxWidth);
    }

    /**
     * set shapes space
     */
    public void setShapeSpace(int shapeSpace) {
        indicator.setShapeSpace(shapeSpace);
    }

    /**
     * set shape radius
     */
    public void setShapeRadius(int shapeRadius) {
        indicator.setShapeRadius(shapeRadius);
    }

    /**
     * create indicator.
     */
    public void create() {
        // Links the indicator to the tab layout and to viewPager, so setTabs must have run first
        // or the pager passed here is null; the paint is set up last, after both links.
        indicator.setupWithTabLayout(tabLayout);
        indicator.setupWithViewPager(viewPager);
        indicator.initShapePaint();
    }


    public void resetShapePaint() {
        // Only asks the indicator to follow the tab layout's current scroll; no tab is rebuilt.
        indicator.tabLayoutScrollTo();
    }


    public void setTabs(final ViewPager viewPager, final int unHighlightedColor, final int highlightedColor) {
        // The colors are stored before the tabs are built, because getTabView reads these fields.
        this.colorNo = unHighlightedColor;
        this.colorHl = highlightedColor;
        // Only the first pager is linked; later calls rebuild the tab views against the stored
        // pager and ignore the argument.
        if (this.viewPager == null) {
            this.viewPager = viewPager;
            tabLayout.setupWithViewPager(viewPager);
        }

        // Each tab gets a fresh custom view and a width fitted to its title; positions whose tab
        // is null are skipped.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab pos = tabLayout.getTabAt(i);
            if (pos != null) {
                View view = getTabView(i);
                pos.setCustomView(view);
                setTabWidth(i, view);
            }
        }

        // The listener is made once and captures the colors passed to that first call, so later
        // calls change only the colors used when views are rebuilt.
        if (onTabSelectedListener == null) {
            onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tabs without a custom view are left alone; otherwise the title is recolored.
                    View view = tab.getCustomView();
                    if (view == null) {
                        return;
                    }
                    ((TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_tab)).setTextColor(highlightedColor);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    if (view == null) {
                        return;
                    }
                    ((TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_tab)).setTextColor(unHighlightedColor);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Reselecting tab 1, the tab with the icon, passes that tab's view to the
                    // listener; other tabs, or a null listener, do nothing.
                    if (tab.getPosition() == 1 && sexClickListener != null) {
                        AppLogger.e("sexClickListener.onClick");
                        sexClickListener.onClick(tab.getCustomView());
                    }
                }
            };
        }
        // Removing before adding keeps a single registration when setTabs is called more than
        // once.
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * 填充tab样式布局
     *
     * @param position 位置
     * @return tab样式布局
     */
    private View getTabView(int position) {
        // Read before building so the current page's tab starts highlighted; for example, with
        // page 2 showing, tab 2 ends with colorHl and every other tab with colorNo.
        int selectPosition = viewPager.getCurrentItem();
        TextView textView;// tab标题布局
        ImageView imageView;// tab标题右侧图标
        // Inflated with no parent; setTabs gives it to the tab as its custom view.
        View view = LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.item_tab_main, null);
        textView = view.findViewById(com.raldazo.icartoon.R.id.tv_tab);
        imageView = view.findViewById(com.raldazo.icartoon.R.id.iv_tab);
        // Needs a pager adapter whose getPageTitle returns a non-null title for every tab
        // position.
        textView.setText(viewPager.getAdapter().getPageTitle(position).toString());
        if (textView instanceof SkinCompatTextView) {
            ((SkinCompatTextView) textView).noSkin();
        }
        // Only tab 1 shows its icon, and it stores that icon in ivSex so setSexImageResource can
        // change it later.
        if (position == 1) {
            textView.setTextColor(colorHl);
            imageView.setVisibility(VISIBLE);
            ivSex = imageView;
        } else {
            textView.setTextColor(colorNo);
            imageView.setVisibility(GONE);
        }

        if (selectPosition == position) {
            textView.setTextColor(colorHl);
        } else {
            textView.setTextColor(colorNo);
        }
        // The tag records the tab's position on its view.
        view.setTag(position);
        return view;
    }

    /**
     * 设置性别点击监听
     */
    public void setSexOnClickListener(OnClickListener sexOnClickListener) {
        this.sexClickListener = sexOnClickListener;
    }

    /**
     * 设置性别图标
     */
    public void setSexImageResource(@DrawableRes int resId) {
        // Does nothing until setTabs has built tab 1.
        if (ivSex != null) {
            ivSex.setImageResource(resId);
        }
    }

    private void setTabWidth(int i, View view) {
        TextView tv = view.findViewById(com.raldazo.icartoon.R.id.tv_tab);
        // The tab layout's first child is used as the strip that holds one view per tab, in tab
        // order.
        ViewGroup container = (ViewGroup) tabLayout.getChildAt(0);
        ViewGroup tab = (ViewGroup) container.getChildAt(i);
        LinearLayout.LayoutParams pam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Measures the title with no size limit to get its natural text width.
        tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = tv.getMeasuredWidth();
        if (i == 1) {
            // Tab 1, which shows the icon, gets 20 dp of extra room and the other tabs get 5 dp,
            // plus the tab's own side padding; for example, 100 px of text, 20 dp as 60 px and 30
            // px of padding on each side give 220 px.
            pam.width = width + PhoneHelper.getInstance().dp2Px(20.0F) + tab.getPaddingLeft() + tab.getPaddingRight();
        } else {
            pam.width = width + PhoneHelper.getInstance().dp2Px(5.0F) + tab.getPaddingLeft() + tab.getPaddingRight();
        }
        // The new params fix this width while the height still matches the parent.
        tab.setLayoutParams(pam);
    }

    public void setScrollPosition() {
        AppLogger.e("viewPager.getCurrentItem()" + viewPager.getCurrentItem());
        // Moves the tab strip to the current page with no offset; viewPager must already have been
        // set by setTabs.
        tabLayout.setScrollPosition(viewPager.getCurrentItem() ,0,true);
    }

    public View getTabLayoutChild(int index){
        // Returns the tab view at index from the same strip that setTabWidth sizes; an index past
        // the last tab gives null from getChildAt.
        ViewGroup container = (ViewGroup) tabLayout.getChildAt(0);
        container = (ViewGroup) container.getChildAt(index);
        return container;
    }
}
