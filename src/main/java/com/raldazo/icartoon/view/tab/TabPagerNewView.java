/*
 * Builds a tab strip over a TabLayout with a ShapeIndicatorNewView under it and recolors each
 * tab's custom text view on selection. The indicator defaults come from resources in init. Callers
 * run setTabs, or setDirectTabs, before create, since create passes the stored viewPager to the
 * indicator. Unlike a listener that is only ever added, the one built here is kept in a field, so
 * a repeated setTabs removes the previous listener and only the newest stays registered.
 * getTabLayoutChildView lets callers reach a tab's custom view by position.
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

import com.comic.shenmanhua.R;

import skin.support.widget.SkinCompatFrameLayout;

public class TabPagerNewView extends SkinCompatFrameLayout {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.indicator)
    ShapeIndicatorNewView indicator;

    private ViewPager viewPager;
    private String[] tabs;
    private int colorNo, colorHl;
    /**
     * The listener added by the latest setTabs call, kept so that the next call can remove it;
     * null until the first call.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public TabPagerNewView(Context context) {
        this(context, null);
    }

    public TabPagerNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPagerNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.view_tab_new_pager, this);
        // Must follow inflate, so that tab_layout and indicator are found among the children just
        // added.
        ButterKnife.bind(this, this);
        // These are only defaults; the public setShape methods can override them before create.
        indicator.setShapeColor(getResources().getColor(com.raldazo.icartoon.R.color.colorPrimary));
        indicator.setShapeHeight((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_3));
        indicator.setShapeLength((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_260));
        indicator.setShapeRadius((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_0));
    }

    public void setShapeColor(int color) {
        indicator.setShapeColor(color);
    }

    public void setShapeHeight(int height) {
        indicator.setShapeHeight(height);
    }

    public void setShapeLength(int length) {
        indicator.setShapeLength(length);
    }

    public void setShapeRadius(int radius) {
        indicator.setShapeRadius(radius);
    }

    /**
     * Call this after setTabs, because viewPager is null until then; initShapePaint runs after
     * both links are made.
     */
    public void create() {
        indicator.setupWithTabLayout(tabLayout);
        indicator.setupWithViewPager(viewPager);
        indicator.initShapePaint();
    }

    /**
     * Passes null for lengths and widths and otherwise behaves like setTabs.
     */
    public void setDirectTabs(ViewPager viewPager, String[] tabs, int colorNo, int colorHl) {
        setTabs(viewPager, tabs, colorNo, colorHl, null, null);
    }

    public void setTabs(ViewPager viewPager, String[] tabs, final int colorNo, final int colorHl,int[] lengths,int[] widths) {
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.colorNo = colorNo;
        this.colorHl = colorHl;
        // The tab count comes from the pager's adapter, so tabs needs at least that many entries
        // for getTabView to index.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // Removing the old listener first means repeated setTabs calls leave one listener, not one
        // per call.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        // The colors are captured from the final parameters, so each new listener uses the colors
        // passed to its own setTabs call.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) {
                    return;
                }
                TextView textView = (TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_tab_text);
                textView.setTextColor(colorHl);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) {
                    return;
                }
                TextView textView = (TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_tab_text);
                textView.setTextColor(colorNo);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Position 0 gets colorHl and every other position gets colorNo, matching the pager's first
     * page being selected; the view is tagged with its index.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.item_tab_view, null);
        TextView tvTab = (TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_tab_text);
        tvTab.setText(tabs[position]);
        if (position == 0) {
            tvTab.setTextColor(colorHl);
        } else {
            tvTab.setTextColor(colorNo);
        }
        view.setTag(position);
        return view;
    }

    /**
     * Returns the tab's custom view, or null when anything throws; an index outside 0 to
     * getTabCount()-1 makes getTabAt return null, and the resulting NullPointerException is caught
     * here.
     */
    public View getTabLayoutChildView(int position){
        try {
            return tabLayout.getTabAt(position).getCustomView();
        }catch (Exception e){
            return null;
        }
    }

}
