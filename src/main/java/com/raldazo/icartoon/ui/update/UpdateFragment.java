/*
 * Shows comic updates grouped by day as a tab strip over a view pager, with one child page per day
 * entry in the update data. initData first builds the pager from the disk cache entry
 * "updatelistnew", then fetches the "updatelist" endpoint after 300 ms. The response is kept when
 * its servicetime is not older than the current data; the pager is rebuilt when the stored week
 * differs or the first day's label changed, and otherwise the data is re-posted on EventBus. The
 * field bean is shared by the network callback, the EventBus handler and initViewPager. isGetData
 * allows one request at a time, a non-null viewPager tag marks that the pager has been built, and
 * the "update_week" preference decides whether a refresh is due.
 */
package com.raldazo.icartoon.ui.update;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.UpdateBean;
import com.raldazo.icartoon.model.UpdateComicDayBean;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerUpdateDay;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.novel.view.statusbar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpdateFragment extends BaseFragment {
    @BindView(R.id.tab_pager)
    TabPagerUpdateDay tabPager;
    @BindView(R.id.tab_pager_mht)
    TabPagerView tabPagerMht;
    @BindView(R.id.viewPager)
    ViewPagerFixed viewPager;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.view_status_bar)
    View mStatusBar;
    private VPAdapter adapter;
    /**
     * Current update data; null until the cache or a response supplies it, and replaced by getData
     * and onCanBus.
     */
    private UpdateBean bean;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    //是否计入加载中
    private boolean isGetData;
    /**
     * Raw comicUpdateDate of each day, index-aligned with the tabs, used only for the tab-click
     * analytics event; refilled on every pager build.
     */
    private List<String> comicUpdateDates = new ArrayList<>();

    public static UpdateFragment newInstance() {
        UpdateFragment fragment = new UpdateFragment();
        return fragment;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_update);

        // On these platforms the status-bar spacer is sized to the system status bar height when
        // Utils.isMaxLOLLIPOP() holds, and hidden otherwise.
        if (PlatformBean.isWhiteApp() || PlatformBean.isIym()) {
            if (Utils.isMaxLOLLIPOP()) {
                int statusHeight = getStatusBarHeight();
                mStatusBar.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
                layoutParams.height = statusHeight;
                mStatusBar.setLayoutParams(layoutParams);
                // The spacer colour depends on whether StatusBarFontHelper reports a mode above
                // zero; isIym keeps colorPrimary in both cases.
                if (StatusBarFontHelper.getStatusBarMode() > 0) {
                    mStatusBar.setBackgroundResource(PlatformBean.isIym() ? R.color.colorPrimary : R.color.themeWhite);

                } else {
                    mStatusBar.setBackgroundResource(PlatformBean.isIym() ? R.color.colorPrimary : R.color.themeStatusColor);
                }
            } else {
                mStatusBar.setVisibility(View.GONE);
            }
        }
        //该平台的 tab 样式不同
        if (PlatformBean.isMht()) {
            tabPager.setVisibility(View.GONE);
            tabPagerMht.setVisibility(View.VISIBLE);
        } else {
            tabPager.setVisibility(View.VISIBLE);
            tabPagerMht.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the loading view back into progress, then retries after 300 ms;
                // isNeedRefresh decides whether refreshTime is sent.
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after the activity has closed, so it does
                        // nothing then.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        getData(isNeedRefresh());
                    }
                }, 300);

            }
        });

        tabPager.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                // Guards against a tab index with no matching date, e.g. a click before any data
                // has filled the list.
                if (!comicUpdateDates.isEmpty() && index < comicUpdateDates.size()) {

                    UMengHelper.getInstance().onEventHomePageClick(comicUpdateDates.get(index), "", tab.getCustomView());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds from cached data at once; first=true keeps the loading view from showing its
        // failure state when the cache is empty.
        loadingView.setProgress(true, false, "");
        initViewPager(true);

        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing()) {
                    return;
                }
                getData(isNeedRefresh());
            }
        }, 300);

    }


    /**
     * Rebuilds the pager from bean with a fresh adapter on each call. first is true only for the
     * initial cache-based build and false after a network attempt.
     */
    private void initViewPager(final boolean first) {
        adapter = new VPAdapter(getChildFragmentManager());


        ACache aCache = Utils.getACache(context);

        if (aCache != null) {
            if (bean != null) {
                // Existing data is written back under the same cache key that the else branch
                // reads, so the cache follows the newest bean.
                Utils.saveObject("updatelistnew", bean);
            } else {
                bean = (UpdateBean) aCache.getAsObject("updatelistnew");
            }
        }

        if (bean != null) {
            loadingView.setProgress(false, false, "");
            loadingView.setVisibility(View.GONE);

            if (bean.update == null || bean.update.size() == 0) {
                // An empty update list re-shows the loading view only after a network attempt and
                // only while the new adapter has no pages.
                if (adapter.getCount() == 0 && !first) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            } else {
                List<UpdateComicDayBean> updateDayRecommends = bean.update;
                String[] string_arr = new String[updateDayRecommends.size()];

                comicUpdateDates.clear();

                for (int i = 0; i < updateDayRecommends.size(); i++) {
                    UpdateComicDayBean updateComicDayBean = updateDayRecommends.get(i);

                    // Tabs show comicUpdateDate_new, while analytics receive comicUpdateDate for
                    // the same index.
                    string_arr[i] = updateComicDayBean.comicUpdateDate_new;

                    comicUpdateDates.add(updateComicDayBean.comicUpdateDate);

                    UpdateComicDayFragmet fragment = UpdateComicDayFragmet.newInstance(updateComicDayBean, this.bean, i);

                    adapter.addFragment(fragment, string_arr[i]);
                }
                viewPager.setAdapter(adapter);
                // The offscreen limit equals the day count, so every day page is kept alive while
                // switching tabs.
                viewPager.setOffscreenPageLimit(string_arr.length);
                //该平台的 tab 样式不同
                if (PlatformBean.isMht()) {
                    tabPager.setVisibility(View.GONE);
                    tabPagerMht.setVisibility(View.VISIBLE);
                    tabPagerMht.setTabMode(TabLayout.MODE_FIXED);
                    tabPagerMht.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tabPagerMht.setTabMinWidth(PhoneHelper.getInstance().dp2Px(80));

                    tabPagerMht.setTabs(viewPager, string_arr, App.getInstance().getResources().getColor(R.color.themeBlack6), App.getInstance().getResources().getColor(R.color.colorPrimary), 12);
                    tabPagerMht.setSelectChangeSize(true, 16, 12);

                    tabPagerMht.setPaddingBottom(PhoneHelper.getInstance().dp2Px(6));

                    tabPagerMht.setIndicatorGone();
                    tabPagerMht.setShapeRadius(PhoneHelper.getInstance().dp2Px(1));
                    tabPagerMht.setSelectIsbold(true);

                    tabPagerMht.create();
                } else {
                    tabPager.setVisibility(View.VISIBLE);
                    tabPagerMht.setVisibility(View.GONE);
                    tabPager.setTabs(viewPager, string_arr, getResources().getColor(R.color.colorWhite), getResources().getColor(R.color.colorPrimary), R.drawable.drawable_update_day_bg, R.drawable.transparent_bg);
                    tabPager.setTabMode(TabLayout.MODE_FIXED);
                    tabPager.setTabGravity(TabLayout.GRAVITY_FILL);
                }

                // Opens on the last page; with 7 day entries that is index 6, and goPreviousDay
                // steps left from there.
                viewPager.setCurrentItem(adapter.getCount() - 1);
                // The non-null tag tells getData and onFailure that the pager exists, so later
                // responses choose between rebuilding and re-posting.
                viewPager.setTag("");

                flTop.setVisibility(View.VISIBLE);
            }


        } else {
            // With no data, the loading view is left alone on the first call and updated only
            // after a fetch has ended.
            if (!first) {
                loadingView.setProgress(false, true, "");
                if (adapter.getCount() == 0) {
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    loadingView.setVisibility(View.GONE);
                }
            }
        }
    }


    //获取漫画推荐数据
    private void getData(final boolean isWeek) {
        // While a request is in flight, later calls return at once; both callbacks clear the flag.
        if (isGetData) {
            return;
        }
        isGetData = true;

        if (bean != null) {
            // Stamping lastTime before the request keeps setUserVisibleHint's age check from
            // starting another fetch meanwhile.
            bean.lastTime = System.currentTimeMillis();
        }
        CanOkHttp cob = CanOkHttp.getInstance();
        if (isWeek) {
            // The refreshTime parameter, taken from DateHelper.getMinLong(), is sent only for week
            // refreshes.
            cob.add("refreshTime", DateHelper.getInstance().getMinLong());
        }
        cob.url(Utils.getInterfaceApi("updatelist")).setTag(context).setCacheType(0).get(1).setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                isGetData = false;
                UpdateBean temp = null;
                try {
                    // A parse failure leaves temp null, and the request then falls through to the
                    // else-if branch.
                    temp = JSON.parseObject(response.toString(), UpdateBean.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (temp != null) {
                    UpdateBean oldBean = bean;
                    if (oldBean == null) {
                        bean = temp;
                    } else {
                        // Ties go to the new response; e.g. old servicetime 100 and new
                        // servicetime 90 keeps the old bean.
                        if (temp.servicetime >= oldBean.servicetime) {
                            bean = temp;
                        } else {
                            bean = oldBean;
                        }
                    }
                    bean.lastTime = System.currentTimeMillis();


                    if (viewPager.getTag() != null) {
                        int week = DateHelper.getInstance().getCurrWeek();
                        int oldWeek = PreferenceUtil.getInt("update_week", 0, context);

                        boolean newUpdate = false;
                        if (oldBean != null && bean != null) {
                            try {
                                // Compares the first day's label of old and new data; empty or
                                // null lists throw here and are caught, leaving newUpdate false.
                                newUpdate = !oldBean.update.get(0).comicUpdateDate_new.equals(bean.update.get(0).comicUpdateDate_new);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        }
                        // Rebuild when the week changed or the first label differs; same week and
                        // same label only re-posts and caches the bean.
                        if (!(week == oldWeek && !newUpdate)) {
                            // Pages are cleared first and the new pager is built 500 ms later with
                            // first=false.
                            adapter.removeAll();
                            viewPager.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initViewPager(false);
                                }
                            }, 500);
                        } else {
                            if (bean != null) {
                                // Subscribers of ACTION_RECOMMEND_UPDATE receive the current bean
                                // as a Serializable extra.
                                EventBus.getDefault().post(new Intent("ACTION_RECOMMEND_UPDATE").putExtra("intent_bean", bean));
                                Utils.saveObject("updatelistnew", bean);
                            }

                        }
                    } else {
                        initViewPager(false);
                    }
                    // Storing the current week after each parsed response makes isNeedRefresh
                    // false until the week changes.
                    PreferenceUtil.putInt("update_week", DateHelper.getInstance().getCurrWeek(), context);

                } else if (viewPager.getTag() == null) {
                    initViewPager(false);
                }
            }

            @Override
            public void onFailure(int httpCode, int errorCode, String errorMsg) {
                isGetData = false;

                // On failure an existing pager is kept, and only a missing one is built from cache
                // or shown as failed.
                if (viewPager.getTag() == null) {
                    initViewPager(false);
                }
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible refetches with refreshTime when the week changed; otherwise it
        // refetches only when data is older than Utils.getConfigCacheTime(), compared in
        // milliseconds.
        if (isVisibleToUser) {
            if (viewPager != null) {
                if (isNeedRefresh()) {
                    getData(true);
                } else {
                    if (bean != null) {
                        long now = System.currentTimeMillis();
                        // E.g. lastTime at 10:00 and a 30-minute cache time triggers a fetch when
                        // the fragment becomes visible after 10:30.
                        if (now - bean.lastTime > Utils.getConfigCacheTime()) {
                            getData(false);
                        }
                    }
                }
            }
        }
    }

    public UpdateBean getBean() {
        return bean;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // The previous bean is kept to compare first-day labels after the intent's bean replaces
        // it.
        UpdateBean oldBean = bean;
        try {
            if ("ACTION_RECOMMEND_UPDATE_REFRESH".equals(intent.getAction())) {
                if (intent.hasExtra("intent_bean")) {
                    bean = (UpdateBean) intent.getSerializableExtra("intent_bean");
                }
                boolean isNew = false;

                // Without an old bean, or when the intent carried none, isNew stays false and only
                // the week check can force a rebuild.
                if (oldBean != null && bean != null) {

                    try {
                        isNew = !oldBean.update.get(0).comicUpdateDate_new.equals(bean.update.get(0).comicUpdateDate_new);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                //标识刷新
                if (isNeedRefresh() || isNew) {
                    adapter.removeAll();
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initViewPager(false);
                        }
                    }, 500);
                } else {
                    // Without a rebuild, the bean is re-posted only if this intent actually
                    // carried one.
                    if (intent.hasExtra("intent_bean")) {
                        EventBus.getDefault().post(new Intent("ACTION_RECOMMEND_UPDATE").putExtra("intent_bean", bean));
                    }
                }


            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    //是否刷新漫画推荐页
    public boolean isNeedRefresh() {
        // Compares the current week with the stored one; the stored default of 0 makes a first run
        // refresh unless getCurrWeek() returns 0.
        if (DateHelper.getInstance().getCurrWeek() != PreferenceUtil.getInt("update_week", 0, context))
            return true;
        return false;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    public void goPreviousDay() {
        int position = viewPager.getCurrentItem();
        int count = adapter.getCount();

        // Steps one day left; on the first page, or at an out-of-range position, control passes to
        // MainActivity's main fragment instead.
        if (position > 0 && position < count) {
            viewPager.setCurrentItem(position - 1);
        } else {
            FragmentActivity activity = getActivity();

            if (activity instanceof MainActivity) {
                ((MainActivity) activity).gotoMainFragmentAndScrollToTop();

            }
        }
    }

    @Override
    public String getSelectedTabName() {

        try {
            if (adapter != null && viewPager != null) {
                // Title of the visible day tab; a null adapter or pager, or any exception, yields
                // "".
                return adapter.getPageTitle(viewPager.getCurrentItem()).toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public BaseFragment getCurrentFragment() {
        if (adapter != null && viewPager != null) {
            int position = viewPager.getCurrentItem();
            // Returns the visible day page rather than this fragment.
            return adapter.getItem(position);
        }
        return super.getCurrentFragment();

    }

    @Override
    public String getClassName() {
        String perfix = "";
        // Before the adapter or pager exists, the name is the day-page class name followed by "7".
        if (adapter == null || viewPager == null) {
            perfix = 7 + "";
            return UpdateComicDayFragmet.class.getName() + perfix;
        }
        return super.getClassName();
    }


}
