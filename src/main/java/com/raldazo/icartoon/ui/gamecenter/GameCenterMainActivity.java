/*
 * Game center list screen: initView binds views, restores saved download records into App's
 * downLoadBeanMap and sets up the list, then initData fetches page 1 of game news along with the
 * banner ads. response fills the adapter's list and header from the parsed GameNewsBean and keeps
 * the first two recommended games' download URLs in gameUrls, whose indexes 0 and 1 map to the two
 * header download buttons. While resumed, the activity owns App's global download callback, so
 * progress, success and failure for those URLs update the buttons and the count badge; onDestroy
 * clears it. Refresh and retry both go through requestData.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.queue.CanFileGlobalCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.GameNewsBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.db.GameDownLoadBean;
import com.raldazo.icartoon.ui.adapter.GameCenterMainAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * des:游戏中心
 */
public class GameCenterMainActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.tv_downing_num)
    TextView tvDowningNum;
    @BindView(R.id.iv_game_download)
    ImageView ivGameDownload;

    private GameCenterMainAdapter mAdapter;
    /**
     * Current page, set to 1 by initData and onRefresh; response treats a value of 1 or less as a
     * first page that replaces the list and header.
     */
    private int mPageIndex;
    /**
     * Page size sent as the rows request parameter.
     */
    private int mRows = 10;
    /**
     * True when the first recommended game's package is installed; its button then shows the open
     * text instead of a download status.
     */
    private boolean isInstall1;
    /**
     * Same as isInstall1, for the second recommended game.
     */
    private boolean isInstall2;

    /**
     * Download URLs of the recommended games in response order; refreshDownBtn compares only
     * against indexes 0 and 1, so a URL matching neither changes no button.
     */
    private ArrayList<String> gameUrls = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_game_center_main);
        ButterKnife.bind(this);
        toolBar.setTextCenter(R.string.game_center);
        mCanRefreshHeader.setTimeId("GameCenterMainActivity");
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        initRecyclerView();
        // 友盟统计
        MobclickAgent.onEvent(this.context, "gameCenter");


        // Saved records are merged into the shared map without overwriting, so any entry the map
        // already holds for a URL wins over the stored one.
        List<GameDownLoadBean> list = DBHelper.findAll(GameDownLoadBean.class);
        if (!list.isEmpty()) {
            for (GameDownLoadBean bean : list) {
                if (!App.getInstance().downLoadBeanMap.containsKey(bean.url)) {
                    // Only records absent from the map are reset from type 2 to 0, so an entry the
                    // map already tracks keeps its type.
                    if (bean.type == 2) {
                        //下载中的游戏设为默认状态
                        bean.type = 0;
                    }
                    App.getInstance().downLoadBeanMap.put(bean.url, bean);
                }
            }
        }
        // When PlatformBean.isWhiteApp() is true, the download icon and the count text are tinted
        // with colorPrimary.
        if (PlatformBean.isWhiteApp()) {
            Drawable downDrawable = getResources().getDrawable(R.mipmap.icon_game_xa2);
            downDrawable = Utils.tintDrawable(downDrawable, getResources().getColor(R.color.colorPrimary));
            ivGameDownload.setImageDrawable(downDrawable);
            tvDowningNum.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * 刷新下载总数
     */
    private void refreshDownNum() {
        int downingNum = App.getInstance().getDowningNum();
        // A count of 0 clears the badge instead of showing "0".
        if (downingNum == 0) {
            tvDowningNum.setText("");
        } else {
            tvDowningNum.setText(String.valueOf(downingNum));
        }

    }

    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size((int) getResources().getDimension(R.dimen.dimen_1)).build());

        // The loading view doubles as the list's empty view, so it is what shows while the adapter
        // has no rows.
        mRecyclerView.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerView, false);
        mFooter.setLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mAdapter = new GameCenterMainAdapter(mRecyclerView, this);
        // Starting a download from an adapter row updates the count badge immediately from the
        // adapter side.
        mAdapter.setOnDownload(new GameCenterMainAdapter.onDownload() {
            @Override
            public void onStart() {
                refreshDownNum();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPageIndex = 1;
        requestData(mPageIndex, false);
    }


    private void requestData(int mPageIndex, boolean setCache) {
        // Banners are re-requested on every page load, so a pull-to-refresh reloads them too.
        getBanners();

        CanOkHttp instance = CanOkHttp.getInstance();

        // Only onRefresh passes true, which adds a refreshTime parameter taken from DateHelper's
        // getMinLong.
        if (setCache) {
            instance.add("refreshTime", DateHelper.getInstance().getMinLong());
        }
        String url = Utils.getInterfaceApi("getgamenews");
        instance.url(url).add("rows", String.valueOf(mRows))
                .add("page", String.valueOf(mPageIndex))
                .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                response(response);
            }

            @Override
            public void onFailure(int httpCode, int type, String message) {
                super.onFailure(httpCode, type, message);
                // Only the HTTP code is forwarded; failure uses it to choose the error message.
                failure(httpCode);
            }
        });
    }

    /**
     * 广告BANNER数据
     */
    private void getBanners() {

        AdvUpHelper.getInstance().getGameBannerAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object response) {
                // The ad callback can arrive after the activity is finishing or before the adapter
                // exists, so both cases are ignored.
                if (context == null || context.isFinishing()) {
                    return;
                }
                if (mAdapter == null) {
                    return;
                }

                List<GameNewsBean.GameBean> banners = new ArrayList<>();
                List<String> bannerMap = new ArrayList<>();
                if (response != null) {
                    // Null entries are skipped and each other ad is wrapped in an otherwise empty
                    // GameBean so the adapter can show it as a banner.
                    List<ThirdPartyAdvBean> thirdPartyAdvBeans = (List<ThirdPartyAdvBean>) response;
                    for (ThirdPartyAdvBean bean : thirdPartyAdvBeans) {
                        if (bean != null) {
                            GameNewsBean.GameBean gameBean = new GameNewsBean.GameBean();
                            gameBean.thirdPartyAdvBean = bean;
                            banners.add(gameBean);
                            // Only own-platform ads contribute their display_id to the list passed
                            // to saveAdvertiseTimePos.
                            if (bean.isOwnPlatform) {
                                bannerMap.add(bean.display_id);
                            }
                        }
                    }
                }

                // With a null response this still runs, saving an empty list and replacing the
                // adapter's banners with an empty list.
                AdvUpHelper.getInstance().saveAdvertiseTimePos(bannerMap);
                mAdapter.setBanners(banners, null);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // 解析数据回调
    private void response(Object response) {
        // All indicators are stopped first so the UI settles even when the status is not 0 or the
        // data cannot be parsed.
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        mCanRefreshHeader.putRefreshTime();
        ResultBean resultBean = Utils.getResultBean(response);
        if (resultBean != null) {
            // Only status 0 counts as success; any other status goes straight to hiding the
            // loading view.
            if (resultBean.status == 0) {
                mCanRefreshHeader.putRefreshTime();
                // If parsing throws, bean stays null and the shown content is kept. The null check
                // also covers a parse that returns null.
                GameNewsBean bean = null;
                try {
                    bean = JSON.parseObject(resultBean.data, GameNewsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null) {
                    // On page 1, gameUrls is cleared before the new recommend URLs are added, so
                    // index 0 and 1 always refer to this response's first two recommends.
                    if (mPageIndex <= 1) {
                        gameUrls.clear();
                        mAdapter.setList(bean.waterfall);
                        mAdapter.setHeader(bean);
                        mAdapter.notifyDataSetChanged();
                    }
                    // At least two recommends are needed; with three, for example, only items 0
                    // and 1 are used, becoming gameUrls entries 0 and 1.
                    if ((bean.recommends != null && bean.recommends.size() > 1)) {
                        gameUrls.add(bean.recommends.get(0).androidurl);
                        gameUrls.add(bean.recommends.get(1).androidurl);
                        String pk = bean.recommends.get(0).packagename;
                        // An empty package name leaves the previous isInstall1 value unchanged
                        // rather than resetting it to false.
                        if(!TextUtils.isEmpty(pk)) {
                            isInstall1 = Utils.isAppInstalled(context, pk);
                        }
                        pk = bean.recommends.get(1).packagename;
                        if(!TextUtils.isEmpty(pk)) {
                            isInstall2 = Utils.isAppInstalled(context, pk);
                        }
                        if (isInstall1) {
                            mAdapter.setGameStatus1(context.getString(R.string.game_down_open));
                            mAdapter.notifyDataSetChanged();
                        }
                        if (isInstall2) {
                            mAdapter.setGameStatus2(context.getString(R.string.game_down_open));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // After a status-0 response the footer is marked as having no more pages, even
                // when parsing failed.
                mFooter.setNoMore(true);
            }
        }

        mLoadingView.setVisibility(View.GONE);
        // Re-syncs both header buttons from the current download status of every URL now in
        // gameUrls.
        refreshAllBownBtn();
    }

    // 加载失败回调
    private void failure(int httpCode) {
        // Returns early when the activity is finishing or its views have been unbound.
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        // httpCode 2 selects the network-error message; any other code shows the try-again
        // message.
        mLoadingView.setProgress(false, true, httpCode == 2 ? R.string.msg_network_error : R.string.msg_try_again);
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows progress at once and requests 500 ms later, skipping the request
                // if the activity is finishing by then.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // Retries with the current page and without the refreshTime parameter.
                        requestData(mPageIndex, false);
                    }
                }, 500);

            }
        });
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    // Null-checked because the header may already be unbound when the refresh
                    // layout resets.
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {
            }
        });

    }


    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh always reloads page 1 and sends the refreshTime parameter.
        mPageIndex = 1;
        requestData(mPageIndex, true);
    }

    @OnClick(R.id.fl_game_download)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fl_game_download) {
            //下载列表
            Utils.startActivity(view, context, new Intent(context, GameDownLoadActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground re-syncs the count and buttons before installing a fresh
        // global callback.
        refreshDownNum();
        refreshAllBownBtn();
        // App holds a single global callback, so this assignment replaces whatever was set before;
        // onDestroy sets it back to null.
        App.getInstance().globalCallBack = new CanFileGlobalCallBack() {
            @Override
            public void onStart(String url) {
                //开始下载
                refreshDownNum();
            }

            @Override
            public void onFailure(String url, int httpCode, int type, String message) {
                //失败

                if (gameUrls.contains(url)) {
                    refreshDownBtn(url);
                }

                refreshDownNum();
            }

            @Override
            public void onFileSuccess(String url, int httpCode, String fileDir, String filename) {
                //成功

                if (gameUrls.contains(url)) {
                    refreshDownBtn(url);
                }

                refreshDownNum();
            }

            @Override
            public void onProgress(String url, long progress, long total, boolean done) {
                //下载中


                if (gameUrls.contains(url)) {
                    // Progress updates the button text but not the count badge.
                    refreshDownBtn(url);
                }
            }

            @Override
            public void onDownedLocal(String url, String filePath) {
                //已经下载在了本地
            }

            @Override
            public void onDowning(String url) {

            }
        };
    }


    private void refreshAllBownBtn() {
        // Empty URLs are skipped because a recommend without an androidurl still adds an entry to
        // gameUrls.
        for (String url : gameUrls) {
            if (!TextUtils.isEmpty(url)) {
                refreshDownBtn(url);
            }
        }
    }


    private void refreshDownBtn(String url) {
        // Both statuses start as the open text; only the one whose URL matches is recomputed.
        String gameStatus1 = context.getString(R.string.game_down_open);
        String gameStatus2 = context.getString(R.string.game_down_open);
        // Index 0 is checked first, so if both recommends share a URL only the first status is
        // updated.
        if (url.equals(gameUrls.get(0))) {
            // An installed game shows the open text; otherwise Utils.appStatus(url) supplies the
            // download status text.
            gameStatus1 = isInstall1 ? context.getString(R.string.game_down_open) : Utils.appStatus(url);
            mAdapter.setGameStatus1(gameStatus1);
        } else if (url.equals(gameUrls.get(1))) {
            gameStatus2 = isInstall2 ? context.getString(R.string.game_down_open) : Utils.appStatus(url);
            mAdapter.setGameStatus2(gameStatus2);
        }

        // The buttons are looked up in the list's current views; if the header is not on screen
        // these are null and only the adapter's stored status changes.
        TextView btnDown1 = mRecyclerView.findViewById(R.id.btn_game_header_top_down1);
        TextView btnDown2 = mRecyclerView.findViewById(R.id.btn_game_header_top_down2);
        if (btnDown1 != null && url.equals(gameUrls.get(0))) {
            btnDown1.setText(gameStatus1);
        }
        // The extra check against index 0 keeps the second button unchanged when both recommends
        // share one URL.
        if (btnDown2 != null && !url.equals(gameUrls.get(0)) && url.equals(gameUrls.get(1))) {
            btnDown2.setText(gameStatus2);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so App's callback field no longer routes download events
        // to this finishing activity.
        App.getInstance().globalCallBack = null;
        super.onDestroy();
    }
}
