/*
 * Shows a ranking screen as tabbed pages, one RankChildFragment per ranking list, built from a
 * RankBean read from the "ranklist" disk cache or fetched over HTTP. initData and
 * setUserVisibleHint both call initViewPager(true) when the fragment is visible. That method uses
 * the in-memory or cached bean if there is one, and otherwise calls getData. When the request
 * finishes, its callback builds the pager through initViewPager(false) if the pager is not built
 * yet. Once the pager is built, it instead posts the fresh bean on EventBus and saves it. The
 * isGetData flag lets only one request be pending at a time.
 */
package com.raldazo.icartoon.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.BaseRefreshFragment;
import com.raldazo.icartoon.model.RankBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerUpdateDay;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：排行榜界面
 */

public class RankFragment extends BaseRefreshFragment {

    @BindView(R.id.tab_pager)
    TabPagerUpdateDay tabPager;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    @BindView(R.id.viewPager)
    ViewPagerFixed viewPager;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    private VPAdapter adapter;
    private RankBean bean;

    /**
     * True while a rankinglist request is pending; getData returns early while it is set, and both
     * callbacks clear it.
     */
    private boolean isGetData;

    /**
     * Last value given to setUserVisibleHint; initData only starts loading when it is true, so a
     * hidden page waits until it is shown.
     */
    private boolean isVisible;


    /**
     * The title argument is read from a string resource through the App instance, so it follows
     * the current locale.
     */
    public static RankFragment newInstance() {

        Bundle args = new Bundle();
        args.putString("title", App.getInstance().getString(R.string.msg_rank));

        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_rank);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                // The 300 ms delay lets the progress state show before the request starts; the
                // request is skipped if the context is gone or finishing by then.
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        getData();
                    }
                }, 300);

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        adapter = new VPAdapter(getChildFragmentManager());
        if (isVisible) {
            loadingView.setProgress(true, false, "");
            initViewPager(true);
        }


    }

    /**
     * isCache true means the call comes from the visibility or initial path, so a missing bean
     * falls back to a network request. False means a request has just finished, so a missing bean
     * shows the loading view's retry state instead of fetching again in a loop.
     */
    private void initViewPager(boolean isCache) {
        ACache aCache = Utils.getACache(context);
        if (aCache != null) {
            // A bean already in memory is written to the cache; otherwise the bean is read back
            // from the cache under the same "ranklist" key.
            if (bean != null) {
                Utils.saveObject("ranklist", bean);
            } else {
                bean = (RankBean) aCache.getAsObject("ranklist");
            }

        }

        if (bean != null) {

            loadingView.setProgress(false, false, "");
            loadingView.setVisibility(View.GONE);
            if (bean.rankinglist != null && bean.rankinglist.size() != 0) {
                int size = bean.rankinglist.size();
                String[] title = new String[size];
                for (int i = 0; i < bean.rankinglist.size(); i++) {
                    title[i] = bean.rankinglist.get(i).title;
                    adapter.addFragment(RankChildFragment.newInstance(bean.rankinglist.get(i)), title[i]);
                }
                viewPager.setAdapter(adapter);

                // Setting the offscreen limit to the page count keeps every ranking page alive
                // instead of recreating it on swipe.
                viewPager.setOffscreenPageLimit(size);
                tabPager.setTabs(viewPager, title, getResources().getColor(R.color.colorBlack6), getResources().getColor(R.color.colorWhite),
                        R.drawable.drawable_rank_tab_bg, R.drawable.transparent_bg);

                tabPager.setTabMode(1);
                tabPager.setTabGravity(0);
                tabPager.setTabMinWidth(AutoLayoutConifg.getInstance().getScreenWidth());
                tabPager.setTabMaxWidth(AutoLayoutConifg.getInstance().getScreenWidth());
                viewPager.setCurrentItem(0);
                // A non-null tag marks the pager as built; the request callbacks and
                // setUserVisibleHint check it to decide whether to rebuild.
                viewPager.setTag("");
                flTop.setVisibility(View.VISIBLE);

                // Refetches stale data, e.g. if lastTime is 600000 ms old and the configured cache
                // time is 300000, getData runs. Because the tag is now set, the response is
                // broadcast and saved rather than rebuilding the tabs.
                if (System.currentTimeMillis() - bean.lastTime > Utils.getConfigCacheTime()) {
                    getData();
                }

            } else if (adapter.getFragments() == null || adapter.getFragments().isEmpty()) {
                loadingView.setVisibility(View.VISIBLE);
            }

        } else if (!isCache) {
            loadingView.setProgress(false, true, "");
            if (adapter.getCount() == 0) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            // No bean in memory or cache, so the first request is made.
            getData();
        }
    }


    private void getData() {
        if (isGetData) {
            return;
        }
        isGetData = true;

        // The request is tagged with the context, and its result is handled on the callback below.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("rankinglist")).setTag(context).setCacheType(0).get(1).setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {

                isGetData = false;
                try {
                    // A parse failure leaves bean at its previous value, which may be the cached
                    // one.
                    bean = JSON.parseObject(response.toString(), RankBean.class);

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // viewPager is null once the views are unbound, so a late response is dropped.
                if (viewPager == null) {
                    return;
                }
                // When the pager is already built, the new data is not rebuilt into tabs. It is
                // posted as an "ACTION_RECOMMEND_RANK" Intent on EventBus and saved to the cache.
                if (viewPager.getTag() != null) {
                    if (bean != null) {
                        EventBus.getDefault().post(new Intent("ACTION_RECOMMEND_RANK").putExtra("intent_bean", bean));
                        Utils.saveObject("ranklist", bean);
                    }
                } else {
                    initViewPager(false);
                }


            }

            @Override
            public void onFailure(int code, int errorType, String msg) {
                isGetData = false;
                if (viewPager == null) {
                    return;
                }
                // A failure only updates the UI before the pager is built; afterwards the shown
                // pages are kept.
                if (viewPager.getTag() == null) {
                    initViewPager(false);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;

        // Loads only the first time the page becomes visible after its views exist and before the
        // pager is built.
        if (isVisible && viewPager != null && viewPager.getTag() == null) {
            initViewPager(true);
            loadingView.setProgress(true, false, "");
        }
    }



    /**
     * Turns pull-to-refresh on or off for the currently selected page, if it is a
     * BaseRefreshFragment with a refresh view.
     */
    public void refreshEnabled(boolean isEnabled) {
        if (viewPager == null) {
            return;
        }

        int position = viewPager.getCurrentItem();

        List<BaseFragment> list = adapter.getFragments();
        // Guards against a current index past the adapter's fragment list, e.g. before any pages
        // are added.
        if (list == null || list.size() <= position) {
            return;
        }

        BaseFragment fragment = list.get(position);

        if (fragment instanceof BaseRefreshFragment) {

            final BaseRefreshFragment f = (BaseRefreshFragment) fragment;

            if (f.refresh != null) {
                f.refresh.setRefreshEnabled(isEnabled);
            }
        }

    }
}
