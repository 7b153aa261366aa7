/*
 * Builds a tab bar of plain title views styled by selection. setTabs links the CustomTabLayout to
 * a ViewPager, inflates one title per tab from the given string array, and registers a listener
 * that swaps background, color, text size and font as the selection moves. The bold, size and
 * padding options are read when views are built and when the selection changes, so they must be
 * set before setTabs to reach the first layout. The listener reads the color and drawable fields
 * when each event fires, which lets changeTabTextColors affect later selections.
 */
package com.raldazo.icartoon.view.tab;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.log.AppLogger;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;

import skin.support.widget.SkinCompatFrameLayout;

public class TabPagerViewTask extends SkinCompatFrameLayout {

    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @BindView(R.id.root_view)
    FrameLayout rootView;
    /**
     * Created once and reused across setTabs calls.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener;
    private int colorNo, colorHl;
    private int drawableResHl, drawableResNo;
    /**
     * Titles by tab position; it needs an entry for every tab the pager's adapter produces.
     */
    private String[] tabs;
    private ViewPager viewPager;
    /**
     * When true, the selected title gets the bold font and the others the regular one; when false,
     * every title gets the default font call.
     */
    private boolean selectIsbold;
    private boolean selectChangeSize;
    /**
     * Text sizes in sp for selected and unselected titles; a size of zero leaves the text size
     * unchanged.
     */
    private int selectHlSize;
    private int selectNoSize;
    /**
     * When all four are zero, the padding from the inflated layout is kept.
     */
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;

    public TabPagerViewTask(Context context) {
        this(context, null);
    }

    public TabPagerViewTask(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPagerViewTask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tab_pager_update_day, this);
        // Binding must follow inflation, because the tab layout and the root view come from this
        // layout.
        ButterKnife.bind(this, this);
    }

    /**
     * 设置tablayout模式
     */
    public void setTabMode(int tabMode) {
        tabLayout.setTabMode(tabMode);
    }

    /**
     * 设置tablayout重力
     */
    public void setTabGravity(int tabGravity) {
        tabLayout.setTabGravity(tabGravity);
    }

    /**
     * 设置tablayout item最小宽度
     */
    public void setTabMinWidth(int tabMinWidth) {
        tabLayout.disablePadding("requestedTabMinWidth", tabMinWidth);
    }

    /**
     * 设置tablayout item最大宽度
     */
    public void setTabMaxWidth(int tabMaxWidth) {
        tabLayout.disablePadding("requestedTabMaxWidth", tabMaxWidth);
    }

    /**
     * 设置整体背景颜色
     */
    public void setBgColor(@ColorInt int bgColor) {
        rootView.setBackgroundColor(bgColor);
    }

    /**
     * 设置选中项是否加粗
     */
    public void setSelectIsbold(boolean isbold) {
        this.selectIsbold = isbold;
    }

    /**
     * 设置被选中后文字的大小是否改变
     */
    public void setSelectChangeSize(boolean is, int hl, int no) {
        // Both sizes must be non-zero, or the whole call is ignored and the earlier settings stay;
        // for example, (true, 16, 0) changes nothing.
        if (hl != 0 && no != 0) {
            this.selectChangeSize = is;
            this.selectHlSize = hl;
            this.selectNoSize = no;
        }
    }

    /**
     * 设置tab的标题
     */
    public void setTabs(final ViewPager viewPager, String[] tabs, final int colorNo
            , final int colorHl, final int drawableResHl, final int drawableResNo) {
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.colorNo = colorNo;
        this.colorHl = colorHl;
        this.drawableResHl = drawableResHl;
        this.drawableResNo = drawableResNo;

        // Each call links the given pager again, so the tabs are rebuilt for it.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab pos = tabLayout.getTabAt(i);
            // Each non-null tab gets a title view from getTabView.
            if (pos != null) {
                pos.setCustomView(getTabView(i));
            }
        }

        if (onTabSelectedListener == null) {
            onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    if (view == null) {
                        return;
                    }
                    // A selected tab gets the highlight background and color, the larger size if
                    // size change is on, and the bold font if bold is on.
                    TextView title = view.findViewById(R.id.tv_tab);
                    title.setBackgroundResource(TabPagerViewTask.this.drawableResHl);
                    title.setTextColor(TabPagerViewTask.this.colorHl);
                    AppLogger.logWithTag("aaa", "onTabSelected:" + tab.getPosition());
                    if (selectChangeSize && selectHlSize > 0) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectHlSize);
                    }
                    if (selectIsbold) {
                        Utils.changeFont(getContext(), title, true);
                    }else{
                        Utils.changeFont(getContext(), title);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    if (view == null) {
                        return;
                    }
                    // Mirrors onTabSelected, using the unselected background, color, size and
                    // font.
                    TextView title = view.findViewById(R.id.tv_tab);
                    title.setBackgroundResource(TabPagerViewTask.this.drawableResNo);
                    title.setTextColor(TabPagerViewTask.this.colorNo);
                    if (selectChangeSize && selectNoSize > 0) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectNoSize);
                    }
                    if (selectIsbold) {
                        Utils.changeFont(getContext(), title, false);
                    }else{
                        Utils.changeFont(getContext(), title);
                    }
                }

                // Reselecting a tab changes nothing.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
        }
        // Removing before adding avoids registering the same listener twice when setTabs is called
        // again.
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
        // Inflated without a parent; setTabs gives it to the tab as its custom view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_task_tab, null);
        TextView title = view.findViewById(R.id.tv_tab);
        title.setVisibility(VISIBLE);
        // Fails if tabs has fewer entries than the tab layout has tabs.
        title.setText(tabs[position]);

        // The tab at the pager's current item is styled as selected.
        if (position == viewPager.getCurrentItem()) {
            // Uses the same styling as the listener applies to a selected tab, so the first layout
            // matches later selection changes.
            title.setBackgroundResource(drawableResHl);
            if (selectChangeSize && selectHlSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectHlSize);
            }
            title.setTextColor(colorHl);
            if (selectIsbold) {
                Utils.changeFont(getContext(), title, true);
            }else{
                Utils.changeFont(getContext(), title);
            }
        } else {
            // Unselected styling, matching onTabUnselected.
            if (selectChangeSize && selectNoSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectNoSize);
            }
            title.setTextColor(colorNo);
            title.setBackgroundResource(drawableResNo);
            if (selectIsbold) {
                Utils.changeFont(getContext(), title, false);
            }else{
                Utils.changeFont(getContext(), title);
            }
        }

        // Padding from setpadding is applied only if at least one side is non-zero; for example,
        // setpadding(0, 0, 0, 0) keeps the layout's own padding.
        if (paddingLeft != 0 || paddingRight != 0
                || paddingTop != 0 || paddingBottom != 0) {
            title.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        view.setTag(position);
        return view;
    }

    /**
     * Arguments come in the order left, right, top, bottom; only views built by a later setTabs
     * call use them.
     */
    public void setpadding(int left, int right, int top, int bottom) {
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
    }

    public void create(int shapeColor) {

    }

    public void setTabLayoutHight(int hight) {
        // Sets the tab layout's height in pixels on its current params and requests a new layout.
        tabLayout.getLayoutParams().height = hight;
        tabLayout.requestLayout();
    }

    public void changeTabTextColors(int colorNo, int colorHl) {
        // The colors are stored first, so later selection events use them even if no tab is
        // recolored here.
        this.colorNo = colorNo;
        this.colorHl = colorHl;
        // tabLayout is null before binding and after unbind.
        if (tabLayout == null) {
            return;
        }

        // Only the text colors change; backgrounds, sizes and fonts keep their current state.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab pos = tabLayout.getTabAt(i);
            if (pos != null && pos.getCustomView() != null) {
                TextView title = pos.getCustomView().findViewById(R.id.tv_tab);
                boolean selected = pos.isSelected();
                if (title != null) {
                    title.setTextColor(selected ? colorHl : colorNo);
                }
            }
        }
    }

    public View getTabAt(int index) {
        // The index must name an existing tab; the result is that tab's title view, or null if the
        // tab has none.
        return tabLayout.getTabAt(index).getCustomView();
    }
}
