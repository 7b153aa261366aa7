/*
 * Wraps a TabLayout and a ShapeIndicatorView styled with a colour, height, radius and spacing.
 * setTabs, or setDirectTabs which delegates to it, links the tabs to a ViewPager, gives each tab a
 * custom text view and recolours the text on selection. create then hooks the indicator to the
 * same TabLayout and the stored ViewPager, so it must run after setTabs.
 */
package com.raldazo.novel.view.tab;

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
import com.raldazo.icartoon.view.tab.ShapeIndicatorView;

import skin.support.widget.SkinCompatFrameLayout;

public class NovelTabPagerView extends SkinCompatFrameLayout {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.indicator)
    ShapeIndicatorView indicator;
    private String[] tabs;
    private int colorNo;
    private int colorHl;
    private ViewPager viewPager;

    public NovelTabPagerView(Context context) {
        this(context, null);
    }

    public NovelTabPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelTabPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout comes from the other R class. Binding must follow inflation because it
        // resolves tab_layout and indicator inside it.
        LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.view_stars_tab_pager, this);
        ButterKnife.bind(this, this);
        // Default indicator look, taken from resources; the public setters below pass other values
        // straight to the indicator.
        indicator.setShapeColor(getResources().getColor(com.raldazo.icartoon.R.color.novelColorPrimary));
        indicator.setShapeHeight((int)getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_8));
        indicator.setShapeRadius((int)getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_4));
        indicator.setShapeSpace((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_158));
    }


    public void setShapeColor(int shapeColor) {
        indicator.setShapeColor(shapeColor);
    }

    public void setShapeHeight(int shapeHeight) {
        indicator.setShapeHeight(shapeHeight);
    }

    public void setShapeRadius(int shapeRadius) {
        indicator.setShapeRadius(shapeRadius);
    }

    public void setShapeSpace(int shapeSpace) {
        indicator.setShapeSpace(shapeSpace);
    }

    /**
     * The indicator is attached to the tabs and the pager before its paint is initialised.
     */
    public void create() {
        indicator.setupWithTabLayout(tabLayout);
        indicator.setupWithViewPager(viewPager);
        indicator.initShapePaint();
    }
    public void setDirectTabs(final ViewPager viewPager, String[] tabs, int colorNo, final int colorHl) {
        setTabs(viewPager,tabs,colorNo,colorHl);
    }
    public void setTabs(final ViewPager viewPager, String[] tabs, int colorNo, final int colorHl) {
        // Titles and colours are stored before the loop because getTabView reads these fields.
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.colorNo = colorNo;
        this.colorHl = colorHl;
        // This rebuilds the tabs from the pager's adapter, so tabs needs a title for each page or
        // getTabView throws on the index.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // Recolouring works through each tab's custom view, and tabs without one are ignored.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v == null) {
                    return;
                }
                TextView text = (TextView) v.findViewById(com.raldazo.icartoon.R.id.tv_tab_text);
                text.setTextColor(colorHl);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v == null) {
                    return;
                }
                TextView text = (TextView) v.findViewById(com.raldazo.icartoon.R.id.tv_tab_text);
                text.setTextColor(colorNo);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    private View getTabView(int pos) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the item's root layout params are not applied.
        View v = mInflater.inflate(com.raldazo.icartoon.R.layout.item_tab_view, null);
        TextView text = (TextView) v.findViewById(com.raldazo.icartoon.R.id.tv_tab_text);
        text.setText(tabs[pos]);
        // The first tab starts in the highlight colour and the rest in the normal one; later
        // changes come from the selection listener.
        if (pos == 0) {
            text.setTextColor(colorHl);
        } else {
            text.setTextColor(colorNo);
        }
        v.setTag(pos);
        return v;
    }
}
