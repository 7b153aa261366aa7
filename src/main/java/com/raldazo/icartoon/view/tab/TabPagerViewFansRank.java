/*
 * Builds a tab strip whose titles come from the pager adapter's page titles. Each tab is widened
 * to fit its measured text, only the text color changes with selection, and an ImageView in each
 * tab layout is hidden. setTabs attaches the pager only on its first call; later calls rebuild the
 * custom views and recolor them against the pager's current item. Because getTabView reads
 * viewPager and its adapter, setTabs needs a pager with an adapter.
 */
package com.raldazo.icartoon.view.tab;

import android.content.Context;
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

public class TabPagerViewFansRank extends SkinCompatFrameLayout {
    private int colorHl;                                                    //选中颜色
    private int colorNo;                                                    //正常颜色
    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;

    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @BindView(R.id.indicator)
    ShapeIndicatorView indicator;
    private TabLayout.OnTabSelectedListener onTabSelectedListener;
    private ViewPager viewPager;

    public TabPagerViewFansRank(Context context) {
        this(context, null);
    }

    public TabPagerViewFansRank(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPagerViewFansRank(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Uses the same indicator defaults as TabPagerView, then adds a 15dp first-shape space, 10dp
     * left and right tab padding, and a 200dp maximum tab width.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.view_tab_pager, this);
        ButterKnife.bind(this, this);
        indicator.setPaddingBottom(PhoneHelper.getInstance().dp2Px(1.0F));
        indicator.setShapeColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
        //替换背景色和形状
        indicator.setShapeHeight((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_6));
        indicator.setShapeSpace((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_20));
        indicator.setShapeRadius((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_6));
        indicator.setFirstShapeSpace(PhoneHelper.getInstance().dp2Px(15.0F));
        tabLayout.setTabPaddingLeftAndRight(PhoneHelper.getInstance().dp2Px(10.0F),PhoneHelper.getInstance().dp2Px(10.0F));
        setTabMaxWidth(PhoneHelper.getInstance().dp2Px(200.0F));
    }

    public void setShapeColor(int shapeColor){
        indicator.setShapeColor(shapeColor);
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
     * Passes the pager stored by the first setTabs call to the indicator, so it should run after
     * setTabs.
     */
    public void create(){
        indicator.setupWithTabLayout(tabLayout);
        indicator.setupWithViewPager(viewPager);
        indicator.initShapePaint();
    }

    public void resetShapePaint() {
        indicator.tabLayoutScrollTo();
    }
    /**
     * tab没有单独设置大小的时候调用的设置方法
     */
    public void setTabs(final ViewPager viewPager, final int colorNo, final int colorHl) {
        // The colors are stored before the views are built, because getTabView and the listener
        // both read these fields.
        this.colorNo = colorNo;
        this.colorHl = colorHl;

        // Only the first pager is kept and set up; a different pager passed on a later call is
        // ignored, though its colors still apply.
        if (this.viewPager == null) {
            this.viewPager = viewPager;
            tabLayout.setupWithViewPager(viewPager);
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            View view  = getTabView(i);
            tab.setCustomView(view);
            // Runs after setCustomView so that the measured text already holds the title.
            setTabWidth(i,view);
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
                    // colorHl and colorNo here are the fields, so the latest setTabs call's
                    // colors are used.
                    tv_tab.setTextColor(TabPagerViewFansRank.this.colorHl);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView == null) {
                        return;
                    }
                    TextView tv_tab = (TextView) tabView.findViewById(com.raldazo.icartoon.R.id.tv_tab);
                    tv_tab.setTextColor(TabPagerViewFansRank.this.colorNo);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                }
            };
        }
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }


    private View getTabView(int position) {
        // The starting color depends on the pager's current item, not on tab 0 as in TabPagerView.
        int currentItem = viewPager.getCurrentItem();
        View v = LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.item_tab_main, null);
        TextView tv_tab = (TextView) v.findViewById(com.raldazo.icartoon.R.id.tv_tab);
        ImageView iv_tab = (ImageView) v.findViewById(com.raldazo.icartoon.R.id.iv_tab);
        // The title is taken from the adapter's getPageTitle, which must not return null for any
        // page here.
        tv_tab.setText(viewPager.getAdapter().getPageTitle(position).toString());
        // Calls noSkin when the text view is the skinnable type, before the colors are set.
        if (tv_tab instanceof SkinCompatTextView) {
            ((SkinCompatTextView) tv_tab).noSkin();
        }
        tv_tab.setTextColor(colorNo);
        // The icon in item_tab_main is always hidden in this variant.
        iv_tab.setVisibility(GONE);
        if (currentItem == position) {
            tv_tab.setTextColor(colorHl);
        } else {
            tv_tab.setTextColor(colorNo);
        }
        v.setTag(position);
        return v;
    }

    /**
     * Sizes the tab's container to fit its text. Child 0 of the tab layout is treated as the row
     * holding the tab views, indexed by position.
     */
    private void setTabWidth(int position, View view) {
        TextView txt = (TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_tab);
        ViewGroup tab = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(position);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // UNSPECIFIED specs measure the text at its natural width, independent of the current
        // layout.
        txt.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // For example, 120px of text plus 5dp (15px at density 3) plus padding of 30px on each
        // side gives 195px.
        params.width = txt.getMeasuredWidth() + PhoneHelper.getInstance().dp2Px(5.0F)+tab.getPaddingLeft()+tab.getPaddingRight();
        tab.setLayoutParams(params);
    }

    /**
     * Moves the strip to the pager's current item with zero offset and logs that index.
     */
    public void setScrollPosition() {
        AppLogger.e("viewPager.getCurrentItem()" + viewPager.getCurrentItem());
        tabLayout.setScrollPosition(viewPager.getCurrentItem(),0,true);
    }

    /**
     * Uses the same child-0 lookup as setTabWidth and returns that tab's container.
     */
    public View getTabLayoutChild(int p){
        ViewGroup tab = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(p);
        return tab;
    }
}
