/*
 * Shows a CustomTabLayout inside a root FrameLayout, with one custom tab view per pager page; each
 * view's text color and background drawable follow the selection. setTabs stores the pager,
 * titles, colors and drawable ids, links the layout to the pager, replaces each tab's view, and
 * registers a single shared listener. That listener reads the fields at event time, so a later
 * setTabs with new colors or drawables takes effect without building a new listener. Each
 * selection also reports the tab text to RecordUserBehavior under "update" and logs the position.
 */
package com.raldazo.icartoon.view.tab;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.log.AppLogger;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;

public class TabPagerUpdateDay extends FrameLayout {

    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @BindView(R.id.root_view)
    FrameLayout rootView;

    private ViewPager viewPager;
    private String[] tabs;
    /**
     * drawableResHl and drawableResNo are the background resource ids for selected and unselected
     * tabs, paired with colorHl and colorNo.
     */
    private int colorNo, colorHl, drawableResHl, drawableResNo;

    public TabPagerUpdateDay(Context context) {
        this(context, null);
    }

    public TabPagerUpdateDay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPagerUpdateDay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tab_pager_update_day, this);
        ButterKnife.bind(this, this);
    }

    public void setTabMode(int mode) {
        tabLayout.setTabMode(mode);
    }

    public void setTabGravity(int gravity) {
        tabLayout.setTabGravity(gravity);
    }

    /**
     * Passes the key "requestedTabMinWidth" and the width on to CustomTabLayout.disablePadding;
     * setTabMaxWidth does the same with the max-width key.
     */
    public void setTabMinWidth(int width) {
        tabLayout.disablePadding("requestedTabMinWidth", width);
    }

    public void setTabMaxWidth(int width) {
        tabLayout.disablePadding("requestedTabMaxWidth", width);
    }

    /**
     * Colors root_view, not this frame itself.
     */
    public void setBgColor(@ColorInt int color) {
        rootView.setBackgroundColor(color);
    }

    public void create(int colorSelect) {

    }

    public void setTabs(ViewPager viewPager, String[] tabs, final int colorNo, final int colorHl, int drawableResHl, int drawableResNo) {
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.colorNo = colorNo;
        this.colorHl = colorHl;
        this.drawableResHl = drawableResHl;
        this.drawableResNo = drawableResNo;

        // The tabs are rebuilt from the pager's adapter, so tabs must hold at least getTabCount()
        // titles or getTabView throws ArrayIndexOutOfBoundsException.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The listener is built only once. Its colors and backgrounds both come from the current
        // fields.
        if (onTabSelectedListener == null) {
            onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    if (view == null) {
                        return;
                    }
                    TextView textView = (TextView) view.findViewById(R.id.tv_tab);
                    // Reads through TabPagerUpdateDay.this rather than the parameters, so the
                    // single listener always uses the values of the latest setTabs call.
                    textView.setBackgroundResource(TabPagerUpdateDay.this.drawableResHl);
                    textView.setTextColor(TabPagerUpdateDay.this.colorHl);
                    // Reports the visible tab title, so renamed tabs are recorded under their new
                    // text.
                    RecordUserBehavior.getInstance().trackViewTabChangeData(textView.getText().toString(), "update");
                    AppLogger.debug("aaa", "onTabSelected:" + tab.getPosition());

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    if (view == null) {
                        return;
                    }
                    TextView textView = (TextView) view.findViewById(R.id.tv_tab);
                    textView.setBackgroundResource(TabPagerUpdateDay.this.drawableResNo);
                    textView.setTextColor(TabPagerUpdateDay.this.colorNo);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
        }
        // Removing before adding keeps the shared listener registered exactly once across repeated
        // setTabs calls; on the first call there is nothing to remove.
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Created lazily in setTabs and reused afterwards; null until the first call.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener;

    /**
     * Tab 0 starts with the highlight drawable and color, matching the pager's first page; with
     * titles {A, B}, A gets drawableResHl and colorHl and B gets drawableResNo and colorNo.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_update_tab, null);
        TextView tvTab = (TextView) view.findViewById(R.id.tv_tab);
        // Sets the title view visible whatever the item layout declares.
        tvTab.setVisibility(View.VISIBLE);
        tvTab.setText(tabs[position]);
        if (position == 0) {
            tvTab.setBackgroundResource(drawableResHl);
            tvTab.setTextColor(colorHl);
        } else {
            tvTab.setTextColor(colorNo);
            tvTab.setBackgroundResource(drawableResNo);
        }
        Utils.changeFont(getContext(), tvTab);
        view.setTag(position);
        return view;
    }

    /**
     * Exposes the layout so callers can configure it beyond the setters here.
     */
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }
}
