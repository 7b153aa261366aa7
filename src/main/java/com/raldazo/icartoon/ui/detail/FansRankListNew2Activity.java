/*
 * Shows a fan ranking screen for one comic, with one swipeable page and one tab per rank type that
 * the server returns. The comic id and starting page come from the launch intent in initData,
 * which then calls requestData. requestData fetches the "getfanscalltype" interface and parses the
 * rank types, and if the list is non-empty it calls initViewPager to build the adapter, tabs and
 * page listener. A loading view covers the screen until the response arrives, shows an error
 * message on failure, and retries the request on tap. Page changes update indexSelect, which
 * getTrackProperties reports, and the rule views open a web page.
 */
package com.raldazo.icartoon.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.RankLatitudeBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.FansRankPagerAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.content.res.SkinCompatResources;

public class FansRankListNew2Activity extends SwipeBackActivity implements ScreenAutoTracker {

    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.tab_pager)
    TabPagerView mTabWidget;
    @BindView(R.id.fl_top)
    FrameLayout mFlTop;
    @BindView(R.id.viewPager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.iv_rule)
    ImageView mRule;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    private FansRankPagerAdapter mAdapter;
    private String mComicId;
    /**
     * Tab names, appended by initViewPager in the same order as mFansTypeList, so index i names
     * page i.
     */
    private List<String> mRankTypeList=new ArrayList<>();
    private int mPage;
    /**
     * Starts as an empty list so getTrackProperties works before any data arrives; it is then
     * replaced by the parsed rank_type_list, which may be null.
     */
    private List<RankLatitudeBean.TypeBean> mFansTypeList=new ArrayList<>();//不同榜单集合
    private RankLatitudeBean rankLatitudeData;
    /**
     * Index of the page the user last selected; it is written only in onPageSelected and starts at
     * 0.
     */
    private int indexSelect=0;
    private Map<String,Object> umengPar=null;
    /**
     * Stores the comic id under "intent_id" and the starting page under "intent_other"; initData
     * reads back these same keys.
     */
    public static void startActivity(Context mContext, String mComicId, int mPage){
        Intent intent = new Intent(mContext, FansRankListNew2Activity.class);
        intent.putExtra("intent_id", mComicId);
        intent.putExtra("intent_other", mPage);
        Utils.startActivity(null, mContext, intent);
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_fans_rank_list_new_2);
        ButterKnife.bind(this);
        setToolbar(mToolBar);
        // title
        mToolBar.setTextCenter(R.string.comic_detail_fans);
        mToolBar.setTitleTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
        mToolBar.setNavigationIcon(R.mipmap.svg_new_back_white);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolBar.getLayoutParams();
        // When Utils.isMaxLOLLIPOP() is true, the toolbar extends under the status bar: its height
        // is the status bar height plus 44dp, and its top padding pushes the content below the
        // bar. For example, a 72px status bar and 132px for 44dp give a height of 204px.
        if(Utils.isMaxLOLLIPOP()){
            int top_v = PhoneHelper.getInstance().getStatusBarHeight();
            params.height = top_v + PhoneHelper.getInstance().dp2Px(44);
            mToolBar.setPadding(0, top_v, 0, 0);
        } else {
            params.height = PhoneHelper.getInstance().dp2Px(44);
        }
        mToolBar.setLayoutParams(params);
        mToolBar.setBackgroundResource(R.mipmap.pic_bg_call1);
        // Progress stays visible until the requestData callback either hides it or switches it to
        // an error state.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                // The retry waits 500 ms and then checks that the activity is still alive, because
                // the user may leave during the delay.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(context != null && !context.isFinishing()) {
                            requestData();
                        }
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // If the extras are missing, mComicId stays null and mPage stays 0, which opens the first
        // page.
        if(getIntent().hasExtra("intent_id")) {
            mComicId = getIntent().getStringExtra("intent_id");
        }
        if(getIntent().hasExtra("intent_other")) {
            mPage = getIntent().getIntExtra("intent_other", 0);
        }
        requestData();
    }

    // 请求数据
    private void requestData() {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getfanscalltype"))
                .setTag(context).setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // The response can arrive after the screen has closed; without this guard the code
                // would touch views that are gone.
                if(context == null || context.isFinishing() || mLoadingView == null) {
                    return;
                }
                ResultBean info = Utils.getResultBean(response);
                // Status 0 means success. The loading view is hidden before parsing, and a parse
                // error is printed and swallowed, which leaves rankLatitudeData unchanged.
                if(info != null  && info.status == 0) {
                    // 直接设置成功
                    mLoadingView.setVisibility(View.GONE);
                    try {
                        rankLatitudeData = JSON.parseObject(info.data, RankLatitudeBean.class);
                    }catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if(rankLatitudeData != null) {
                        mFansTypeList = rankLatitudeData.rank_type_list;
                        // With a null or empty type list no pager is built, and the loading view
                        // stays hidden.
                        if(mFansTypeList!=null&&mFansTypeList.size()>0){
                            initViewPager();
                        }
                    }
                } else {
                    // A non-zero status shows the network error here, but the block below
                    // overrides it whenever no data has been parsed.
                    mLoadingView.setProgress(false, true, R.string.msg_network_error);
                }
                // This check runs after both branches. If no data was ever parsed, it shows the
                // server's msg, or the retry text when msg is empty. For example, status 1 with
                // msg "busy" ends with "busy" on screen.
                if(rankLatitudeData == null) {
                    if(info != null && !TextUtils.isEmpty(info.msg)) {
                        mLoadingView.setProgress(false, true, info.msg);
                    } else {
                        mLoadingView.setProgress(false, true, R.string.msg_try_again);
                    }
                }
            }
            @Override
            public void onFailure(int errorType, int errorCode, String errorMsg) {
                if(context == null || context.isFinishing() || mLoadingView == null) {
                    return;
                }
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
            }
        });
    }
    // 初始化页面和标签
    private void initViewPager(){
        mAdapter = new FansRankPagerAdapter(getSupportFragmentManager(), mComicId, true);
        // tabClass holds each type's value at the same index as its page, and setTabs uses these
        // values as the tab labels.
        String[] tabClass=new String[mFansTypeList.size()];
        for (int i=0;i<mFansTypeList.size();i++){
            mRankTypeList.add(mFansTypeList.get(i).name);
            tabClass[i]=mFansTypeList.get(i).value;
        }
        mAdapter.setRankTypeList(mRankTypeList);
        mAdapter.setFansCallTypeBeanList(mFansTypeList);
        mAdapter.setRankLatitudeData(rankLatitudeData);
        // Up to 6 pages on each side of the current one stay alive, so switching between them does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setAdapter(mAdapter);
        mTabWidget.setTabMode(1);
        mTabWidget.setTabGravity(0);
        mTabWidget.setSelectIsbold(true);
        mTabWidget.setSelectChangeSize(true, 16, 14);
        mTabWidget.setTabs(mViewPager, tabClass, SkinCompatResources.getInstance().getColor(R.color.themeWhite),
                SkinCompatResources.getInstance().getColor(R.color.themeWhite), 18);
        // mPage is applied both before and after create(); ViewPager clamps an out-of-range page
        // to the valid range.
        mViewPager.setCurrentItem(mPage);
        mTabWidget.setIndicatorGone();
        mTabWidget.create();
        mViewPager.setCurrentItem(mPage);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                indexSelect=position;
                // The bounds check keeps a page index beyond the type list from throwing.
                if (position<mFansTypeList.size()){
                    String pagerTitle=mFansTypeList.get(position).name;
                    RecordUserBehavior.getInstance().trackViewTabChangeData(pagerTitle, "FansRankListNew");
                    String pageValue=mFansTypeList.get(position).value;
                    // The event id is the type's value followed by "tab", sent with that tab's
                    // view.
                    sendUmengOnEvent(pageValue+"tab",mTabWidget.getTabView(position));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Both rule views run the same handler, so a tap on either one opens the rules page and sends
     * one event.
     */
    @OnClick({R.id.rl_rule, R.id.iv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_rule:
            case R.id.iv_rule:
                String fansUrl = Constants.influence_link;
                WebActivity.startActivity(context, view, fansUrl);
                sendUmengOnEvent("打call榜排行规则",view);
                break;
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties=new JSONObject();
        try {
            properties.put("cid",mComicId);
            if (indexSelect<mFansTypeList.size())
                properties.put("title",mFansTypeList.get(indexSelect).name);
        }catch (Exception e){
            e.printStackTrace();
        }
        return properties;
    }
    //统计
    public void sendUmengOnEvent(String eventId, View v){
        UMengHelper.getInstance().onEventComicDetailClick(eventId, v, mComicId, null, null, null);
    }
}
