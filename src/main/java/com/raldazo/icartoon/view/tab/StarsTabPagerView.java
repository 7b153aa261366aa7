/*
 * Builds a tab strip from an inflated TabLayout and ShapeIndicatorView, gives each tab a custom
 * text view, and recolors tab text as the selection changes. The indicator takes its shape
 * defaults from resources in init, and the public setters can change them later. Callers must call
 * setTabs or setDirectTabs before create, because create hands the stored viewPager to the
 * indicator and that field stays null until setTabs runs. Inside setTabs the fields are stored
 * first, because getTabView reads the titles and colors while it replaces each tab's view.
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

public class StarsTabPagerView extends SkinCompatFrameLayout {

    /**
     * Filled by ButterKnife.bind in init and null before that call.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.indicator)
    ShapeIndicatorView indicator;

    private ViewPager viewPager;
    private String[] tabs;
    /**
     * colorNo is the text color of unselected tabs and colorHl the color of the selected tab, as
     * getTabView and the listener use them.
     */
    private int colorNo, colorHl;
    public StarsTabPagerView(Context context) {
        this(context, null);
    }

    public StarsTabPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsTabPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.view_stars_tab_pager,this);
        // Binding must follow inflate, since it looks up tab_layout and indicator among the
        // children just added; without it the indicator calls below would hit null fields.
        ButterKnife.bind(this,this);
        indicator.setShapeColor(getResources().getColor(com.raldazo.icartoon.R.color.colorPrimary));
        indicator.setShapeHeight((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_4));
        indicator.setShapeRadius((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_6));
        indicator.setShapeSpace((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_158));
    }

    public void setShapeColor(int color){
        indicator.setShapeColor(color);
    }

    public void setShapeHeight(int height){
        indicator.setShapeHeight(height);
    }

    public void setShapeRadius(int radius){
        indicator.setShapeRadius(radius);
    }

    /**
     * Links the indicator to both the tab layout and the pager, then calls initShapePaint last,
     * after any shape settings already made.
     */
    public void create(){
        indicator.setupWithTabLayout(tabLayout);
        indicator.setupWithViewPager(viewPager);
        indicator.initShapePaint();
    }

    public void setDirectTabs(ViewPager viewPager, String[] tabs, int colorNo, int colorHl){
        setTabs(viewPager,tabs,colorNo,colorHl);
    }

    public void setTabs(ViewPager viewPager, String[] tabs, final int colorNo, final int colorHl){
        // Stored before the tab loop because getTabView reads tabs, colorNo and colorHl.
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.colorNo = colorNo;
        this.colorHl = colorHl;
        // The tabs are rebuilt from the pager's adapter, so the tab count comes from the adapter
        // and tabs must have at least that many entries, or getTabView throws
        // ArrayIndexOutOfBoundsException.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0;i<tabLayout.getTabCount();i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab!=null){
                tab.setCustomView(getTabView(i));
            }
        }
        // The colors come from the final parameters, so this listener keeps the colors of the call
        // that created it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null){
                    return;
                }
                // The custom view comes from item_tab_view via getTabView, which holds
                // tv_tab_text.
                TextView textView = (TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_tab_text);
                textView.setTextColor(colorHl);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null){
                    return;
                }
                TextView textView = (TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_tab_text);
                textView.setTextColor(colorNo);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Tab 0 starts highlighted, to match the pager's first page; with three titles, index 0 gets
     * colorHl and indexes 1 and 2 get colorNo. The view is tagged with its position.
     */
    private View getTabView(int position){
        View view = LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.item_tab_view,null);
        TextView tvTab = (TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_tab_text);
        tvTab.setText(tabs[position]);
        if (position == 0){
            tvTab.setTextColor(colorHl);
        }else{
            tvTab.setTextColor(colorNo);
        }
        view.setTag(position);
        return view;
    }
}
