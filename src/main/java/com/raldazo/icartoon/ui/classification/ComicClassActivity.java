/*
 * Shows comic categories as tabbed pages, one ComicClassFragment per sort group found in the
 * cached config. initView loads the config from the user cache and wires the toolbar search
 * button. initData, when the config holds groups, posts initViewPager to the tab view, which
 * builds the adapter, pager and tabs. Page changes store the position in index and send the tab
 * title to behavior tracking. getTrackProperties reads index to report the current tab, the gender
 * flag and the login type to the analytics SDK.
 */
package com.raldazo.icartoon.ui.classification;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canokhttp.cache.ACache;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComicSortBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ComicClassActivity extends SwipeBackActivity implements ScreenAutoTracker {
    /**
     * Fragments in tab order; null until initViewPager builds them.
     */
    List<ComicClassFragment> kmhComicClassFragments;
    /**
     * Read from the user ACache under "config". It stays null when there is no cache, and then no
     * tabs are built.
     */
    private ConfigBean configBean;
    private VPAdapter vpAdapter;


    @BindView(R.id.tab_widget)
    TabPagerView tabWidget;
    @BindView(R.id.ll_tab_pager)
    LinearLayout llTabPager;
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    /**
     * Selected page position, starting at 0. It is written on page change and read by
     * getTrackProperties.
     */
    private int index = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comic_class);
        ButterKnife.bind(this);
        // initData relies on configBean being set here; a null cache leaves it null and the page
        // empty.
        ACache aCache = Utils.getUserACache(context);
        if (aCache != null) {
            configBean = (ConfigBean) aCache.getAsObject("config");
        }

        toolBar.setTextCenter(R.string.comic_class);

        toolBar.setImageRight(R.mipmap.icon_main_search);
        toolBar.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon opens BookInputActivity.
                Utils.startActivity(null, context, new Intent(context, BookInputActivity.class));
            }
        });


    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // index is updated before the title lookup, so tracking properties follow the page
                // even when no title is found.
                index = position;
                String typeName = "";
                if (viewPager != null) {
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter != null) {
                        // A position outside the adapter's pages leaves typeName empty, and an
                        // empty name is still sent to tracking.
                        if (position < adapter.getCount()) {
                            CharSequence pageTitle = adapter.getPageTitle(position);
                            if (!TextUtils.isEmpty(pageTitle)) {
                                typeName = pageTitle.toString();
                            }
                        }
                    }
                }
                RecordUserBehavior.getInstance().trackViewTabChangeData(typeName, "ComicClass");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (configBean != null && configBean.comic_sort_new != null && configBean.comic_sort_new.size() != 0) {
            // Posted to the tab view's message queue, so the pager is built on a later pass rather
            // than inline here.
            tabWidget.post(new Runnable() {
                @Override
                public void run() {
                    List<ComicSortBean> comic_sort_new = configBean.comic_sort_new;
                    initViewPager(comic_sort_new);
                }
            });
        }


    }

    private void initViewPager(List<ComicSortBean> kmhComicClassBeans) {
        // A null or empty group list leaves llTabPager in its layout state and vpAdapter null.
        if (kmhComicClassBeans == null || kmhComicClassBeans.size() == 0) {
            return;
        }

        kmhComicClassFragments = new ArrayList<>();
        llTabPager.setVisibility(View.VISIBLE);
        // The adapter uses this activity's support FragmentManager.
        vpAdapter = new VPAdapter(getSupportFragmentManager());
        String[] names = new String[kmhComicClassBeans.size()];
        for (int i = 0; i < kmhComicClassBeans.size(); i++) {

            ComicSortBean bean = kmhComicClassBeans.get(i);
            // sort_group serves as both tab name and page title, so names[i] lines up with
            // fragment i.
            names[i] = bean.sort_group;
            ComicClassFragment fragment = ComicClassFragment.newInstance(bean);
            vpAdapter.addFragment(fragment, names[i]);
            kmhComicClassFragments.add(fragment);
        }

        viewPager.setAdapter(vpAdapter);
        // ViewPager keeps two pages on each side of the current one alive, so switching to a
        // nearby tab does not rebuild it.
        viewPager.setOffscreenPageLimit(2);
        tabWidget.setTabMode(TabLayout.MODE_FIXED);//固定的选项卡
        tabWidget.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Each tab is at least 80dp wide, converted to pixels for this device.
        tabWidget.setTabMinWidth(PhoneHelper.getInstance().dp2Px(80));
        tabWidget.setSelectIsbold(true);

        tabWidget.setTabs(viewPager, names, App.getInstance().getResources().getColor(R.color.themeBlack9),
                App.getInstance().getResources().getColor(R.color.themeBlack3), 16);
        tabWidget.setShapeSpace(PhoneHelper.getInstance().dp2Px(15));
        tabWidget.setIndicatorShapeColor(getResources().getColor(R.color.colorPrimary));
        tabWidget.create();
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Before the pager is built, this falls back to the base class answer.
        if (vpAdapter == null || viewPager == null) {
            return super.getCurrentFragment();
        }
        int currentItem = viewPager.getCurrentItem();
        // Returns the adapter's fragment for the page now shown.
        BaseFragment item = vpAdapter.getItem(currentItem);
        return item;
    }


    @Override
    public String getClassName() {
        // Reports the fragment's class name while the pager is not built, and the base class name
        // once it is.
        if (vpAdapter == null || viewPager == null) {
            return "com.raldazo.icartoon.ui.classification.ComicClassFragment";
        } else {
            return super.getClassName();
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            // Used when the adapter is missing or index is past its pages.
            String typeName = "剧情";
            if (viewPager != null) {
                PagerAdapter adapter = viewPager.getAdapter();
                if (adapter != null) {
                    if (index < adapter.getCount()) {
                        // If the page title is null, the exception lands in the catch below and
                        // title is never put.
                        typeName = adapter.getPageTitle(index).toString();
                    }
                }
            }
            properties.put("title", typeName);
            // A stored gender flag of true maps to "0"; false or absent maps to "1".
            properties.put("userSex", PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext()) ? "0" : "1");
            UserBean userBean = App.getInstance().getUserBean();
            // No user, or a user whose type is "device" in any letter case, counts as a guest.
            if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                properties.put("userType", "guest");//值为 login(登录) guest(游客)
            } else {
                properties.put("userType", "login");//值为 login(登录) guest(游客)
            }
        } catch (Exception e) {
            // Any failure is logged, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return properties;
    }
}
