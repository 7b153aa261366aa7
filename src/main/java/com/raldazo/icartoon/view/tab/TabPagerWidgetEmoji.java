/*
 * Builds a tab strip for a ViewPager in which the first tab shows an image set from its title
 * string and the other tabs show text. The selected tab is marked with a background drawable
 * rather than a text color. Construction inflates the layout and binds tabLayout. setTabs then
 * stores the pager, titles and two drawables, links the tabs to the pager and gives each tab a
 * custom view. One listener, created on the first setTabs call, swaps backgrounds on selection and
 * is registered again on each call. There is no indicator view, and create does nothing.
 */
package com.raldazo.icartoon.view.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.log.AppLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;

import skin.support.widget.SkinCompatFrameLayout;

public class TabPagerWidgetEmoji extends SkinCompatFrameLayout {
    /** TabLayout-标题 */
    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;

    private ViewPager viewPager;
    /** 选中状态背景 */
    private Drawable drawableHl;
    /** 未选中状态背景 */
    private Drawable drawableNo;
    /** 标题 */
    private String[] tabs;

    /**
     * Created once and reused, so a repeated setTabs call can remove the earlier registration
     * before adding it again.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener;

    public TabPagerWidgetEmoji(Context context) {
        this(context, null);
    }

    public TabPagerWidgetEmoji(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPagerWidgetEmoji(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tab_pager_widget_emoji, this);
        // Fills tabLayout through TabPagerWidgetEmoji_ViewBinding. This throws if the inflated
        // layout lacks tab_layout, so later methods can rely on the field.
        ButterKnife.bind(this, this);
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
        // Passes a name string and the value to CustomTabLayout.disablePadding. setTabMaxWidth
        // differs only in the name it passes.
        tabLayout.disablePadding("requestedTabMinWidth", dp);
    }

    /**
     * 设置TabMaxWidth
     */
    public void setTabMaxWidth(int dp) {
        tabLayout.disablePadding("requestedTabMaxWidth", dp);
    }

    /**
     * Empty body: pagerIndex is ignored and nothing is positioned.
     */
    public void create(int pagerIndex) {
    }

    /**
     * 设置Tab的自定义View及选中、未选中状态的背景
     *
     * @param viewPager     TabLayout绑定的ViewPager
     * @param tabs          TabTitle文本
     * @param drawableNo 　未选中状态的背景
     * @param drawableHl 　选中状态的背景
     */
    public void setTabs(ViewPager viewPager, String[] tabs, Drawable drawableNo, Drawable drawableHl) {
        // Set before the loop, because getTabView reads viewPager, tabs and drawableHl.
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.drawableNo = drawableNo;
        this.drawableHl = drawableHl;
        // One tab is created per pager page, so tabs needs at least that many entries, or
        // getTabView throws ArrayIndexOutOfBoundsException.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(getTabView(i));
            }
        }
        if (onTabSelectedListener == null) {
            onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (customView == null) {
                        return;
                    }
                    // Reads the widget's fields when the event fires, so drawables from the latest
                    // setTabs call apply to later selections.
                    customView.findViewById(R.id.root_view).setBackgroundDrawable(TabPagerWidgetEmoji.this.drawableHl);
                    AppLogger.log("aaa", "onTabSelected:" + tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (customView == null) {
                        return;
                    }
                    customView.findViewById(R.id.root_view).setBackgroundDrawable(TabPagerWidgetEmoji.this.drawableNo);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
        }
        // Removing before adding keeps a single registration. On the first call the removal finds
        // nothing, and on later calls it drops the earlier add, so three setTabs calls still leave
        // one listener.
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * 创建Tab的自定义View：第一个显示图片，其余显示文本
     */
    private View getTabView(int position) {
        // Inflated with no parent. setCustomView then places the view in its tab.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_emoji_tab, null);
        // The pager's current tab starts with the highlighted background. Tab 0's string goes to
        // Utils.setDraweeImage instead of a text view. Other tabs keep the layout's background
        // until a selection event.
        if (position == viewPager.getCurrentItem()) {
            view.findViewById(R.id.root_view).setBackgroundDrawable(drawableHl);
        }
        // Each branch makes only its own view visible (iv_tab for tab 0, tv_tab otherwise) and
        // leaves the other view as the layout defines it.
        if (position == 0) {
            SimpleDraweeView imageView = (SimpleDraweeView)view.findViewById(R.id.iv_tab);
            imageView.setVisibility(VISIBLE);
            // The arguments 0, 0 and true are fixed here, and no text is set for this tab.
            Utils.setDraweeImage(imageView,tabs[position],0,0,true);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.tv_tab);
            textView.setVisibility(VISIBLE);
            textView.setText(tabs[position]);
        }
        // The tag holds the tab index.
        view.setTag(position);
        return view;
    }
}
