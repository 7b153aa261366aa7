/*
 * Shows a comic's fan ranking as tabbed pages. On start it reads the comic id and initial page
 * from the intent, fetches the list of rank types from the server, and builds one pager tab per
 * type. Network results drive the loading view: success hides it, and failures show an error whose
 * retry button re-runs the request after a short delay. The selected tab index is shared between
 * page-change analytics and the screen-tracking properties. The rule text and its container both
 * open the rules web page.
 */
package com.raldazo.icartoon.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RankLatitudeBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.FansRankPagerAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerViewTask;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 漫画的粉丝排行榜
 */
public class FansRankListNewActivity extends SwipeBackActivity implements ScreenAutoTracker {
    @BindView(R.id.fl_top)
    FrameLayout mFlTop;
    @BindView(R.id.tab_pager)
    TabPagerViewTask mTabPager;
    @BindView(R.id.viewPager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.tv_rule)
    TextView mRule;
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    private FansRankPagerAdapter mAdapter;
    /**
     * Filled with each type's name in initViewPager and handed to the adapter; the tab titles come
     * from each type's value instead.
     */
    private List<String> mRankTypeList = new ArrayList<>();
    /**
     * Replaced with the server's rank_type_list after a successful parse, so it may become null if
     * the parsed data has no list.
     */
    private List<RankLatitudeBean.TypeBean> mFansTypeList = new ArrayList<>();
    /**
     * Index of the page the user last selected; it stays 0 until a page change, so tracking
     * reports the first type until then.
     */
    private int indexSelect = 0;
    private String mComicId;
    /**
     * Page to open first, read from the intent; it defaults to 0.
     */
    private int mPage;
    private RankLatitudeBean rankLatitudeData;
    private Map<String, Object> umengPar = null;

    /**
     * Packs the comic id and starting page into the extras that initData reads back under the same
     * keys.
     */
    public static void startActivity(Context context, String comicId, int page) {
        Intent intent = new Intent(context, FansRankListNewActivity.class);
        intent.putExtra("intent_id", comicId);
        intent.putExtra("intent_other", page);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_fans_rank_list_new);
        ButterKnife.bind(this);

        setToolbar(mToolBar);
        mToolBar.setTextCenter(R.string.comic_detail_fans);

        // The rule view shows a question mark, and tapping it opens the rules page.
        mRule.setText("?");

        // White-app builds give the rule button a filled background with the primary text color.
        if (PlatformBean.isWhiteApp()) {
            mRule.setBackgroundResource(R.drawable.shape_complete_bg);
            mRule.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        // Loading starts visible; requestData later hides it or switches it to an error state.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
    }

    @Override
    public void initListener(final Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows progress at once, then waits 500 ms before requesting; the finishing check
                // stops a request for an activity that has closed meanwhile.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        requestData();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Missing extras leave mComicId null and mPage at 0.
        if (getIntent().hasExtra("intent_id")) {
            mComicId = getIntent().getStringExtra("intent_id");
        }
        if (getIntent().hasExtra("intent_other")) {
            mPage = getIntent().getIntExtra("intent_other", 0);
        }
        requestData();
    }

    private void requestData() {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getfanscalltype")).setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // Returns early if the activity closed or its views were unbound while the request
                // was in flight.
                if (context == null || context.isFinishing() || mLoadingView == null) {
                    return;
                }

                ResultBean rb = Utils.getResultBean(response);

                // Status 0 marks success; any other status, or a result that cannot be read, shows
                // the network error.
                if (rb != null && rb.status == 0) {
                    mLoadingView.setVisibility(View.GONE);

                    // A parse failure is only logged, leaving rankLatitudeData as it was, which is
                    // null on first load.
                    try {
                        rankLatitudeData = JSON.parseObject(rb.data, RankLatitudeBean.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                    if (rankLatitudeData != null) {
                        mFansTypeList = rankLatitudeData.rank_type_list;

                        // An empty or missing type list leaves the pager unbuilt, even though the
                        // loading view is already hidden.
                        if (mFansTypeList != null && mFansTypeList.size() > 0) {
                            initViewPager();
                        }
                    }
                } else {
                    mLoadingView.setProgress(false, true, R.string.msg_network_error);
                }

                // Runs after both branches. With no parsed data, the error text becomes the server
                // message when present, else a generic retry message. For example, status 1 with
                // msg set shows that msg instead of the network error.
                if (rankLatitudeData == null) {
                    if (rb != null && !TextUtils.isEmpty(rb.msg)) {
                        mLoadingView.setProgress(false, true, rb.msg);
                    } else {
                        mLoadingView.setProgress(false, true, R.string.msg_try_again);
                    }
                }
            }

            @Override
            public void onFailure(int code, int timeCost, String msg) {
                if (context == null || context.isFinishing() || mLoadingView == null) {
                    return;
                }
                // Transport failures always show the network error with a retry button.
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
            }
        });
    }

    private void initViewPager() {
        // The adapter gets the comic id here and the type lists below, before it is attached to
        // the pager.
        mAdapter = new FansRankPagerAdapter(getSupportFragmentManager(), mComicId);

        // Each type adds its name to mRankTypeList and its value as the tab title at the same
        // index, so 3 types give 3 titles.
        String[] titles = new String[mFansTypeList.size()];
        for (int i = 0; i < mFansTypeList.size(); i++) {
            mRankTypeList.add(mFansTypeList.get(i).name);
            titles[i] = mFansTypeList.get(i).value;
        }

        mAdapter.setRankTypeList(mRankTypeList);
        mAdapter.setFansCallTypeBeanList(mFansTypeList);
        mAdapter.setRankLatitudeData(rankLatitudeData);

        // Keeps up to 6 pages on each side alive, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setAdapter(mAdapter);

        // Tabs may be as wide as the screen but no narrower than a sixth of it; on a 1080 px
        // screen, each tab is at least 180 px.
        mTabPager.setTabMaxWidth(AutoLayoutConifg.getInstance().getScreenWidth());
        mTabPager.setTabMinWidth(AutoLayoutConifg.getInstance().getScreenWidth() / 6);
        mTabPager.setTabMode(1);
        int color_blue = App.getInstance().getResources().getColor(R.color.themeBlack4);
        int color_yellow = getResources().getColor(R.color.colorWhite);
        mTabPager.setTabs(mViewPager, titles, color_blue, color_yellow, R.drawable.drawable_task_day_bg, R.drawable.transparent_bg);

        // The starting page is set before the listener is added, so opening on mPage fires no
        // tab-change event.
        mViewPager.setCurrentItem(mPage);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indexSelect = position;

                // Guards against positions past the end of the type list before reading the name
                // and value for analytics.
                if (position < mFansTypeList.size()) {
                    String mContent = mFansTypeList.get(position).name;
                    RecordUserBehavior.getInstance().trackViewTabChangeData(mContent, "FansRankListNew");
                    String tableNum = mFansTypeList.get(position).value;
                    // The event code is the type's value with "tab" appended, so value 2 gives
                    // "2tab".
                    sendUmengOnEvent(tableNum + "tab", mTabPager.getTabAt(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Both the rule container and the rule text open the rules link in a web page and record the
     * click.
     */
    @OnClick({R.id.rl_rule, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_rule:
            case R.id.tv_rule:
                String url = Constants.influence_link;
                WebActivity.startActivity(context, view, url);
                sendUmengOnEvent("打call榜排行规则", view);
                break;
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid", mComicId);
            if (indexSelect < mFansTypeList.size())
                jsonObject.put("title", mFansTypeList.get(indexSelect).name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
    /****
     * 友盟
     */
    public void sendUmengOnEvent(String code, View v) {
        // Forwards the event code and view, together with the comic id, to the analytics helper;
        // the remaining arguments are null.
        UMengHelper.getInstance().onEventComicDetailClick(code, v, mComicId, null, null, null);
    }
}
