/*
 * Shows novel categories as swipeable tabs, one page per top-level category. initData shows the
 * loading view and requests the category index. A non-empty list, with null entries removed,
 * builds a NovelClassifyFragment per category into the ViewPager and TabPagerView. An empty result
 * or a network failure leaves the loading view showing a message, and its retry listener repeats
 * the request. On pull-to-refresh the fragments call refreshClassifyData, which fetches the same
 * endpoint and passes the parsed list to every fragment held in novelClassifyFragments. Both
 * request callbacks return early when the activity is finishing or its views have been unbound.
 */
package com.raldazo.novel.ui.bookmall;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.novel.model.NovelClassifyData;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说分类
 */
public class NovelClassifyActivity extends SwipeBackActivity {
    /**
     * Tab strip whose tabs are tied to viewPager in initVpPager.
     */
    @BindView(R.id.tab_widget)
    TabPagerView tabWidget; //tab

    /**
     * Tab container, set visible only once categories have loaded and the pager is built.
     */
    @BindView(R.id.ll_tab_pager)
    LinearLayout llTabPager; //tab
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;
    /**
     * Covers the content while loading and carries the empty and error messages; hidden after a
     * successful load.
     */
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Null until the first successful load; getCurrentFragment and getClassName treat null as
     * "pager not built yet".
     */
    private VPAdapter vpAdapter;
    /**
     * Holds the same fragments as vpAdapter in the same order; refreshClassifyData walks this
     * list, and it is null before the first build.
     */
    List<NovelClassifyFragment> novelClassifyFragments;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.novel_activity_classify);
        // Fills the @BindView fields from the layout just set, so it has to come after
        // setContentView.
        ButterKnife.bind(this);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the loading view to its spinner state with no error before the request is
                // repeated.
                loadingView.setProgress(true, false, "");
                getClassifyData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // First load: the spinner shows until getClassifyData's callback hides it or replaces it
        // with a message.
        loadingView.setProgress(true, false, "");
        getClassifyData();
    }

    //初始化Fragment和tab
    public void initVpPager(List<NovelClassifyData> classifyDatas) {

        // A null or empty list leaves the tabs hidden; getClassifyData only calls this with at
        // least one category.
        if (classifyDatas == null || classifyDatas.size() == 0) {
            return;
        }
        // A new list on each call, so later refreshes reach only the fragments from the latest
        // build.
        novelClassifyFragments = new ArrayList<>();
        llTabPager.setVisibility(View.VISIBLE);
        //设置Tab内容
        vpAdapter = new VPAdapter(getSupportFragmentManager());

        // Titles share index order with the fragments; with three categories the array has length
        // 3 and tab i shows item i's class_name.
        String[] fTitles = new String[classifyDatas.size()];

        for (int i = 0; i < classifyDatas.size(); i++) {
            NovelClassifyData classifyData = classifyDatas.get(i);
            fTitles[i] = classifyData.class_name;
            // Each page receives its own category through the fragment's arguments.
            NovelClassifyFragment novelClassifyFragment = NovelClassifyFragment.newInstance(classifyData);
            vpAdapter.addFragment(novelClassifyFragment, fTitles[i]);

            novelClassifyFragments.add(novelClassifyFragment);
        }
        viewPager.setAdapter(vpAdapter);
        // Keeps two pages on either side of the current one alive rather than recreating them on
        // swipe.
        viewPager.setOffscreenPageLimit(2);

        tabWidget.setTabMode(TabLayout.MODE_FIXED);

        tabWidget.setTabGravity(TabLayout.GRAVITY_CENTER);

        // Equal minimum and maximum widths give every tab a fixed 120dp width.
        tabWidget.setTabMinWidth(PhoneHelper.getInstance().dp2Px(120));
        tabWidget.setTabMaxWidth(PhoneHelper.getInstance().dp2Px(120));

        tabWidget.setIndicatorShapeHeight(PhoneHelper.getInstance().dp2Px(4));
        tabWidget.setSelectIsbold(true);
        // Ties the tabs to viewPager with the titles, two theme text colours and a text size of
        // 14.
        tabWidget.setTabs(viewPager, fTitles, App.getInstance().getResources().getColor(R.color.themeBlack9), App.getInstance().getResources().getColor(R.color.themeBlack3), 14);
        tabWidget.setShapeSpace(PhoneHelper.getInstance().dp2Px(42));

        tabWidget.setIndicatorShapeColor(getResources().getColor(R.color.novelColorPrimary));
        // Called after all the setters above so the tabs are built with their values.
        tabWidget.create();
    }

    //获取分类信息
    public void getClassifyData() {
        // GET of the category index with the shared novel query map, tagged with this activity.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getnovelclassindex"))
                .addMap(App.getInstance().getNovelGetMap())
                .setTag(context)
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // The response can arrive after the activity is finishing or after
                        // unbinding has nulled loadingView, so views are not touched then.
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        // Stays empty on a null result or any status other than 200, which leads
                        // to the not-found message below.
                        List<NovelClassifyData> classifyDatas = new ArrayList<>();
                        if (resultBean != null && resultBean.status == 200) {
                            List<NovelClassifyData> datas = JSON.parseArray(resultBean.data, NovelClassifyData.class);
                            if (datas != null) {
                                for (NovelClassifyData classifyData : datas) {
                                    if (classifyData != null) {
                                        classifyDatas.add(classifyData);
                                    }
                                }
                            }
                        }

                        // Hides the loader and builds the pager; four categories give four tabs.
                        if (classifyDatas.size() > 0) {
                            loadingView.setVisibility(View.GONE);
                            loadingView.setProgress(false, false, "");
                            initVpPager(classifyDatas);
                        } else {
                            // Error state with the not-found message; the try-again listener from
                            // initListener repeats the request.
                            loadingView.setProgress(false, true, "暂时找不到分类");
                        }
                    }

                    @Override
                    public void onFailure(int tag, int errorNo, String strMsg) {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        // Error state with the network error text, reusing the same retry
                        // listener.
                        loadingView.setProgress(false, true, R.string.msg_network_error);

                    }

                });
    }

    /**
     * 二次刷新
     */
    public void refreshClassifyData() {
        // Called by a fragment's pull-to-refresh. Unlike getClassifyData it leaves the loading
        // view and tabs alone, keeps null entries and hands the whole list to every fragment,
        // which picks its own entry by class_id.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getnovelclassindex"))
                .addMap(App.getInstance().getNovelGetMap())
                .setTag(context)
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 200) {

                            List<NovelClassifyData> classifyDatas = JSON.parseArray(resultBean.data, NovelClassifyData.class);

                            // Before the pager has been built there are no pages to update.
                            if (novelClassifyFragments == null || novelClassifyFragments.size() == 0) {
                                return;
                            }
                            for (int i = 0; i < novelClassifyFragments.size(); i++) {

                                // Each fragment also ends its refresh animation inside
                                // refreshTaskUpBeans.
                                novelClassifyFragments.get(i).refreshTaskUpBeans(classifyDatas);

                            }
                        }
                    }

                    @Override
                    public void onFailure(int tag, int errorNo, String strMsg) {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }

                    }

                });
    }



    /**
     * Only the back icon is routed here; it closes the activity through Utils.finish.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Utils.finish(this);
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the same two tab text colours used when the tabs were built.
        tabWidget.changeTabTextColors(App.getInstance().getResources().getColor(R.color.themeBlack9), App.getInstance().getResources().getColor(R.color.themeBlack3));
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Before the pager exists, the base class decides which fragment is current.
        if (vpAdapter == null || viewPager == null) {
            return super.getCurrentFragment();
        }
        int position = viewPager.getCurrentItem();
        // The adapter page at the pager's current index, which is the visible category page.
        BaseFragment fragment = vpAdapter.getItem(position);
        return fragment;
    }



    @Override
    public String getClassName() {
        // Before the pager exists, this reports NovelClassifyFragment's class name; afterwards it
        // defers to the base class.
        if (vpAdapter == null || viewPager == null) {
            return NovelClassifyFragment.class.getName();
        }
        return super.getClassName();
    }

}
