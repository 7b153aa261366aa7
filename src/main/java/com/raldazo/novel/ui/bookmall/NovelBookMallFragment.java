/*
 * Hosts the novel book mall as three tabbed child pages in a ViewPager and keeps the toolbar style
 * in step with the selected page. initView sizes the status-bar spacer and reads the starting tab
 * index. initData builds the pager at once when a cached interface-API bean exists, and it always
 * sends a fresh request for that bean. Both the success and failure callbacks of that request call
 * initVpPager. The isInitVpPager flag makes the pager get built only once, whichever path reaches
 * it first. Page changes restyle the toolbar through switchBar from the selected child's header
 * state and record a tracking event.
 */
package com.raldazo.novel.ui.bookmall;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.novel.constant.NovelConstants;
import com.raldazo.novel.model.NovelInterfaceApiBean;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.view.TaggleBookMallPagerView;

import java.util.ArrayList;
import java.util.List;

public class NovelBookMallFragment extends BaseFragment{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back_bg)
    ImageView ivBackBg;//背景
    @BindView(com.jpush.R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_main_bookmall_tool_bar)
    LinearLayout llMainBookmallToolBar;//bar背景
    @BindView(R.id.tab_pager)
    TaggleBookMallPagerView tabPager;
    @BindView(R.id.vp_pager)
    ViewPagerFixed vpPager;
    @BindView(R.id.view_state_bar)
    View viewStateBar;//状态栏只针对5.0以上
    private VPAdapter vpAdapter;
    /**
     * Kept in the same order as the adapter's pages, so a ViewPager position indexes straight into
     * this list.
     */
    private List<NovelBookMallChildFragment> novelBookMallChildFragments;
    /**
     * Set the first time initVpPager gets past its guard. Later calls, from initData or the
     * network callback, return at once.
     */
    private boolean isInitVpPager;
    /**
     * Read from the arguments in initView and used once the pager exists. A value of 1 or 2 opens
     * that page, and any other value leaves page 0 selected.
     */
    int tabTypeIndex;//0 精选 1, 女生 2 男生
    /**
     * Stores the index under "intent_tab_index", the key that initView reads back.
     */
    public static NovelBookMallFragment newInstance(int tabTypeIndex){
        NovelBookMallFragment f = new NovelBookMallFragment();
        Bundle b = new Bundle();
        b.putInt("intent_tab_index", tabTypeIndex);
        f.setArguments(b);
        return f;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.novel_fragment_book_mall);
        // The spacer gets the status-bar height only when Utils.isMaxLOLLIPOP() is true. Otherwise
        // it is GONE and takes no space.
        if (Utils.isMaxLOLLIPOP()) {
            viewStateBar.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            viewStateBar.setLayoutParams(params);
        } else {
            viewStateBar.setVisibility(View.GONE);
        }
        Bundle bundle = getArguments();
        if(bundle != null){
            // A missing key falls back to 0, so the first tab opens.
            tabTypeIndex = bundle.getInt("intent_tab_index",0);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With a cached bean, NovelConstants.interfaceapi is set before initVpPager runs, so the
        // tabs appear without waiting for the network.
        NovelInterfaceApiBean item = NovelInterfaceApiBean .getNovelInterfaceApiBean();
        if (item != null && item.interfaceapi != null) {
            NovelConstants.interfaceapi = item.interfaceapi;
            initVpPager();
        }
        // Sent even when the cache already built the pager. The callback still refreshes
        // NovelConstants.interfaceapi, and its initVpPager call then returns early.
        getnovelInterfaceapi();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }
    private void initVpPager() {
        if (isInitVpPager)
            return;
        // The host activity's own API request fires only on this first build, because the guard
        // above stops any repeat.
        if (context instanceof NovelMainActivity) {
            ((NovelMainActivity) context).requestMainActApi();
        }
        isInitVpPager = true;
        vpAdapter = new VPAdapter(getChildFragmentManager());
        String[] titles = new String[]{"精选", "女生", "男生"};
        novelBookMallChildFragments = new ArrayList<>();
        // The first argument runs "3", "2", "1" for pages 0, 1 and 2. The second argument equals
        // the page index.
        novelBookMallChildFragments.add(NovelBookMallChildFragment.newInstance("3",0));
        novelBookMallChildFragments.add(NovelBookMallChildFragment.newInstance("2",1));
        novelBookMallChildFragments.add(NovelBookMallChildFragment.newInstance("1",2));

        vpAdapter.addFragment(novelBookMallChildFragments.get(0), titles[0]);
        vpAdapter.addFragment(novelBookMallChildFragments.get(1), titles[1]);
        vpAdapter.addFragment(novelBookMallChildFragments.get(2), titles[2]);
        vpPager.setAdapter(vpAdapter);
        // A limit of 3 with three pages keeps every child fragment alive while the user swipes
        // between them.
        vpPager.setOffscreenPageLimit(3);

        tabPager.setTabs(vpPager, titles);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check drops any position that has no matching child.
                if (novelBookMallChildFragments != null && novelBookMallChildFragments.size() > position) {
                    NovelBookMallChildFragment tmp = novelBookMallChildFragments.get(position);
                    // The toolbar is only restyled once the child has loaded, so it otherwise
                    // keeps its previous style. The white style is chosen when either the header
                    // state bar or its RecyclerView background is visible.
                    if (tmp.isLoadSuccess()) {
                        if (tmp.headerStateBarIsVisible()) {
                            switchBar(true);
                        }else if (tmp.headerStateBarRvBgIsVisible()){
                            switchBar(true);
                        } else {
                            switchBar(false);
                        }
                    }
                    // Builds the event label from the page title. For example, position 1 gives
                    // "书城-女生".
                    String[] titles = new String[]{"精选", "女生", "男生"};
                    if(position < titles.length)
                        RecordUserBehavior.getInstance().trackClickChangeData("书城-" +titles[position], "NovelMain", null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // This runs after the listener is added, so the jump to page 1 or 2 goes through
        // onPageSelected like a swipe would.
        if(tabTypeIndex == 1){
            vpPager.setCurrentItem(1);
        } else if (tabTypeIndex == 2){
            vpPager.setCurrentItem(2);
        }
    }
    @OnClick({R.id.fl_back, R.id.iv_search})
    public void OnClickView(View view){
        // fl_back finishes the host activity, and iv_search opens the search screen with this
        // fragment's context.
        switch (view.getId()){
            case com.raldazo.icartoon.R.id.fl_back:
                Utils.finish(getActivity());
                break;
            case com.raldazo.icartoon.R.id.iv_search:
                NovelSearchKeyWordResultActivity.startActivity(context);
                break;
        }
    }
    /**
     * 切换工具栏样式：true 时为白底深色图标，false 时为透明底白色图标
     */
    public void switchBar(boolean dark) {
        if (dark) {
            llMainBookmallToolBar.setBackgroundResource(com.raldazo.icartoon.R.color.themeWhite);
            ivBack.setImageResource(com.raldazo.icartoon.R.mipmap.ico_return_black);
            ivSearch.setImageResource(com.raldazo.icartoon.R.mipmap.ico_search_black);
            ivBackBg.setVisibility(View.INVISIBLE);
            ivSearch.setBackgroundDrawable(getResources().getDrawable(com.raldazo.icartoon.R.drawable.transparent_bg));
            // The tab strip gets the opposite flag from switchBar's own argument, in both
            // branches.
            tabPager.changeColor(false);
        } else {
            llMainBookmallToolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
            ivBack.setImageResource(com.raldazo.icartoon.R.mipmap.ico_return_white);
            ivSearch.setImageResource(com.raldazo.icartoon.R.mipmap.ico_search_white);
            ivBackBg.setVisibility(View.VISIBLE);
            ivSearch.setBackgroundDrawable(getResources().getDrawable(com.raldazo.icartoon.R.drawable.novel_radius_black_alpha5));
            tabPager.changeColor(true);
        }
    }
    /**
     * 获取基础api
     */
    public void getnovelInterfaceapi() {
        // The request is tagged with the context, and its query map comes from
        // App.getNovelGetMap().
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("novel_interfaceapi"))
                .addMap(App .getInstance().getNovelGetMap())
                .setTag(context)
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Returns without touching views once the host activity is gone or
                        // finishing.
                        if (context == null || context.isFinishing())
                            return;
                        ResultBean result = Utils.getResultBean(response);
                        try {
                            // Success here is status 0. setNovelInterfaceApiBean returns the
                            // parsed bean, and a parsing error is caught so that initVpPager below
                            // still runs.
                            if (result != null && result.status == 0) {//成功
                                NovelInterfaceApiBean item = NovelInterfaceApiBean .setNovelInterfaceApiBean(result.data);
                                if (item != null && item.interfaceapi != null) {
                                    NovelConstants.interfaceapi = item.interfaceapi;//api存储
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // The pager is built whatever the result, using whatever
                        // NovelConstants.interfaceapi currently holds.
                        initVpPager();
                    }

                    @Override
                    public void onFailure(int errorCode, int code, String ex) {
                        super.onFailure(errorCode, code, ex);
                        if (context == null || context.isFinishing())
                            return;
                        // A failed request still builds the pager, so the tabs show even without
                        // fresh API data.
                        initVpPager();
                    }
                });

    }
    @Override
    public BaseFragment getCurrentFragment() {
        // Once the pager exists, this returns the child fragment on the current page. Before that,
        // it falls back to the base behaviour.
        if (vpAdapter != null && vpPager != null) {
            int index = vpPager.getCurrentItem();
            return vpAdapter.getItem(index);
        }
        return super.getCurrentFragment();
    }

    @Override
    public String getClassName() {
        // Once built, this reports the base class name. Before that, it reports the child class
        // name with "1" appended, such as "...NovelBookMallChildFragment1".
        if (vpAdapter != null && vpPager != null) {
            return super.getClassName();
        }
        return NovelBookMallChildFragment.class.getName()+"1";//书城1
    }
}
