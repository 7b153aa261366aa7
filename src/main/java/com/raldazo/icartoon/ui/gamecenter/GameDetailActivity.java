/*
 * Shows one game's detail screen. It loads the game record for the intent's id and fills the
 * header and a two-page pager of detail and comment fragments. The main action button then opens,
 * plays, downloads, resumes, cancels or installs, depending on install state and on the entry
 * App.downLoadBeanMap holds under the game's APK URL. initView binds views before initData starts
 * the request, and setData stores mGameDetailBean, which refreshDownBtn and most click paths need.
 * While resumed, App.globalCallBack points here so download events redraw the button and counter;
 * onDestroy clears it. Share buttons from both share dialogs route to onClick.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.canokhttp.CanCallManager;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.queue.CanFileGlobalCallBack;
import com.canyinghao.canokhttp.queue.DownloadManager;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.GameDetailBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.db.GameDownLoadBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.ui.comment.CommentOpeRateInterface;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerNewView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情
 */

public class GameDetailActivity extends SwipeBackActivity implements View.OnClickListener, CanRefreshLayout.OnRefreshListener, CommentOpeRateInterface {


    /**
     * Floating comment button; onPageSelected shows it on the comment page and hides it on the
     * detail page.
     */
    @BindView(R.id.fab)
    FrameLayout mFab;//点击我要评论
    @BindView(R.id.fab_image)
    ImageView mFabImage;//点击我要评论
    /**
     * Opens GameDownLoadActivity from onViewClicked; its icon is tinted in initView on the Kmh
     * platform.
     */
    @BindView(R.id.fl_game_download)
    FrameLayout mFlGameDownload;//游戏下载管理
    @BindView(R.id.iv_game_download)
    ImageView ivGameDownload;//游戏下载管理
    /**
     * Holds the detail fragment at index 0 and the comment fragment at index 1, both set up in
     * setPagerView.
     */
    @BindView(com.raldazo.icartoon.R.id.can_scroll_view)
    ViewPagerFixed mViewPager;
    /**
     * The five star views are drawn by getScore, each covering a 20-point slice of a 0-100 score.
     */
    @BindView(com.raldazo.icartoon.R.id.iv_detail_star1)
    ImageView mIvDetailStar1;//游戏评分1 星星
    @BindView(R.id.iv_detail_star2)
    ImageView mIvDetailStar2;//游戏评分2 星星
    @BindView(R.id.iv_detail_star3)
    ImageView mIvDetailStar3;//游戏评分3 星星
    @BindView(R.id.iv_detail_star4)
    ImageView mIvDetailStar4;//游戏评分4 星星
    @BindView(R.id.iv_detail_star5)
    ImageView mIvDetailStar5;//游戏评分5 星星
    @BindView(R.id.iv_game_detail_pic)
    SimpleDraweeView mIvGameDetailPic;//游戏头像
    @BindView(R.id.iv_game_detail_top)
    SimpleDraweeView mIvGameDetailTop;
    @BindView(com.raldazo.icartoon.R.id.iv_game_share)
    ImageView mIvGameShare;
    @BindView(R2.id.tv_game_detail_title)
    TextView mTvGameDetailTitle;//游戏名
    @BindView(R2.id.tv_game_detail_score)
    TextView mTvGameDetailScore;//游戏评分显示
    @BindView(R2.id.tv_game_detail_num)
    TextView mTvGameDetailNum;//游戏玩的人数
    /**
     * Main action button: setData and refreshDownBtn write its label, onViewClicked acts on it,
     * and onPageSelected hides it on the comment page.
     */
    @BindView(R2.id.tv_game_look)
    TextView mTvGameLook;//游戏试玩
    @BindView(R2.id.ll_detail_star)
    LinearLayout mLlDetailStar;
    @BindView(R2.id.ll_pager)
    LinearLayout mLlPager;
    @BindView(R.id.can_content_view)
    CoordinatorLayout mCanContentView;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R2.id.tab_pager)
    TabPagerNewView tabPager;
    @BindView(R2.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;

    /**
     * Number of downloads App reports in progress, written by refreshDownNum and left empty when
     * that number is zero.
     */
    @BindView(R2.id.tv_downing_num)
    TextView tvDowningNum;

    @BindView(R2.id.tool_bar)
    MyToolBar mToolBar;

    /**
     * Read from the "gameId" extra in initData and sent as game_id to both the detail and the
     * play-count endpoints.
     */
    private String mGameId;

    /**
     * Both fragments are created on the first successful load; later loads only pass them the new
     * bean.
     */
    private GameDetailFragment mGameDetailFragment;
    private GameCommentFragment mGameCommentFragment;
    private VPAdapter vpAdapter;

    private boolean isScore;
    /**
     * Recomputed from the package list in setData and in every onResume, so installs or removals
     * made while the screen was paused are picked up.
     */
    private boolean isInstall;
    /**
     * Key into App.downLoadBeanMap and the URL that download callbacks are compared against; set
     * from androidurl in setData.
     */
    private String downApkUrl;//下载链接
    /**
     * Null until the first successful parse; the action-button branch of onViewClicked returns
     * early while it is null.
     */
    private GameDetailBean mGameDetailBean;
    /**
     * Time of the last progress-driven redraw, used to limit those redraws to one per 500 ms; its
     * starting value of 0 lets the first event through.
     */
    private long lastRefreshTime;

    /**
     * Built lazily by showBottomSheet and reset to null by onClick after dismissal, so the next
     * call builds a fresh sheet.
     */
    private BaseBottomSheetDialog bottomSheet;
    private View sheetView;
    /**
     * Built once and reused; its buttons call this activity's onClick.
     */
    private ShareDialog shareDialog;

    /**
     * Sets the layout and binds views, shows the loading spinner before any data arrives, and
     * enables pull-to-refresh with this activity as listener.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_game_detail);
        // Binding has to follow setContentView, since every @BindView field comes from that layout
        // and stays null until bound.
        ButterKnife.bind(this);
        mCanRefreshHeader.setTimeId("GameDetailActivity");
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // On the Kmh platform the download icon and its counter take the primary color instead of
        // the layout's defaults.
        if (PlatformBean.isKmh()){
            Drawable drawa = Utils.tintDrawable(getResources().getDrawable(com.raldazo.icartoon.R.mipmap.icon_game_xa2), getResources().getColor(com.raldazo.icartoon.R.color.colorPrimary));
            ivGameDownload.setImageDrawable(drawa);
            tvDowningNum.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorPrimary));
        }

    }

    /**
     * Launch helper; the "gameId" key must match the one initData reads.
     */
    public static void startActivity(Context context, String gameId) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gameId", gameId);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mGameId = getIntent().getStringExtra("gameId");
        // First load, sent without the refreshTime parameter.
        requestData(false);

    }




    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Each share outcome shows its toast first, then closes the waiting dialog that onClick
        // opened, unless the context is null, the activity is finishing or shareView is null.
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int platform, OauthInfo info) {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_success);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_failed);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_cancel);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int flag, String tag) {
                super.onNoInstall(flag, tag);
                PhoneHelper.getInstance().show(tag);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

        });
        // Retry after an error: shows the spinner again and waits 500 ms before reloading,
        // skipping the load if the activity has started finishing meanwhile.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        requestData(false);
                    }
                }, 500);

            }
        });
    }

    /**
     * Loads the game detail by mGameId with cache type 0 and the activity as request tag. Success
     * goes to response; failure passes the HTTP code to failure, where only the value 2 picks the
     * network-error message.
     */
    private void requestData(boolean isRefresh) {
        CanOkHttp canOkHttp = CanOkHttp.getInstance();

        // Pull-to-refresh and setScore pass true, adding refreshTime from DateHelper; the first
        // load and the retry button do not.
        if (isRefresh) {
            canOkHttp.add("refreshTime", DateHelper.getInstance().getMinLong());
        }
        canOkHttp.url(Utils.getInterfaceApi("getgame_detail"))
                .add("game_id", mGameId)
                .setTag(context).setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        response(o);
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String errorMessage) {
                        super.onFailure(code, errorCode, errorMessage);
                        failure(code);
                    }
                });
    }

    /**
     * Stops the spinner and pull-refresh in every case, then accepts the reply only when
     * Utils.getResultBean gives a non-null bean with status 0. Example: a reply with status 1 goes
     * to failure(4), which shows the try-again message.
     */
    private void response(Object o) {
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mCanRefreshHeader.putRefreshTime();
        ResultBean resultBean = Utils.getResultBean(o);

        if (resultBean != null && resultBean.status == 0) {
            mCanRefreshHeader.putRefreshTime();
            GameDetailBean gameDetailBean = new GameDetailBean();
            // If parsing throws, the retry message is shown through failure(4) and setData is
            // skipped. A null result from parseObject also skips it.
            try {
                gameDetailBean = JSON.parseObject(resultBean.data, GameDetailBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                failure(4);
                return;
            }
            if (gameDetailBean != null) {
                setData(gameDetailBean);

            }
            // Hidden after any status-0 reply that parsed without throwing, even when parseObject
            // gave null and setData was skipped.
            mLoadingView.setVisibility(View.GONE);
        } else {
            failure(4);
        }
    }

    /**
     * Stores the bean first because the calls that follow, including refreshDownBtn, read
     * mGameDetailBean rather than the parameter.
     */
    private void setData(GameDetailBean gameDetailBean) {
        this.mGameDetailBean = gameDetailBean;
        mToolBar.setTextCenter(mGameDetailBean.title);
        downApkUrl = gameDetailBean.androidurl;
        String coverimage = gameDetailBean.coverimage;
        Utils.setDraweeImage(mIvGameDetailTop, coverimage);
        String headimage = gameDetailBean.headimage;
        Utils.setDraweeImage(mIvGameDetailPic, headimage);
        mTvGameDetailTitle.setText(gameDetailBean.title);
        mTvGameDetailNum.setText(context.getString(com.raldazo.icartoon.R.string.game_download_num, Utils.getStringByLongNumber(gameDetailBean.download)));
        // H5 games get a different download-count string; the same number is formatted by
        // Utils.getStringByLongNumber in both cases.
        if (Utils.isH5Game(gameDetailBean.groupname)) {
            mTvGameDetailNum.setText(context.getString(com.raldazo.icartoon.R.string.game_download_num_h5, Utils.getStringByLongNumber(gameDetailBean.download)));
        }
        // getScore draws the stars as a side effect and returns the text shown next to them.
        String score = getScore(gameDetailBean.pingfen);

        mTvGameDetailScore.setText(context.getString(com.raldazo.icartoon.R.string.game_score_num, score));
        // Provisional label; refreshDownBtn below replaces it according to install and download
        // state.
        mTvGameLook.setText(context.getString(com.raldazo.icartoon.R.string.game_detail_down, gameDetailBean.size));

        // The share icon appears only when the game has a share URL; nothing in this class hides
        // it again on a later reload.
        if (!TextUtils.isEmpty(mGameDetailBean.shareurl)) {
            mIvGameShare.setVisibility(View.VISIBLE);
        }

        // Must run before refreshDownBtn, which reads isInstall to choose the label.
        isInstall = isAppInstalled(context, mGameDetailBean.packagename);
        refreshDownBtn();

        setPagerView(gameDetailBean);
    }

    /**
     * Picks the action label: open for installed apps and H5 games; otherwise a state label from
     * the map entry for downApkUrl, or the download label with the size when there is no entry.
     * Types match onViewClicked: 0 is resumed on click, 2 is cancelled on click, 1 opens the
     * downloaded file; any other type leaves the label untouched.
     */
    private void refreshDownBtn() {
        if (isInstall || Utils.isH5Game(mGameDetailBean.groupname)) {
            mTvGameLook.setText(com.raldazo.icartoon.R.string.game_down_open);
        } else {

            if (App.getInstance().downLoadBeanMap.containsKey(downApkUrl)) {

                GameDownLoadBean downLoadBean = App.getInstance().downLoadBeanMap.get(downApkUrl);

                // The percent is truncated toward zero. Example: bytesRead 2,500,000 of
                // contentLength 10,000,000 gives 0.25 * 100 = 25, shown as "25%". With
                // contentLength 0 the float division gives NaN or Infinity, which the int cast
                // turns into 0 or 2147483647.
                String percent = (int) (downLoadBean.bytesRead / ((float) (downLoadBean.contentLength)) * 100) + "%";
                switch (downLoadBean.type) {
                    case 0:
                        mTvGameLook.setText(getString(com.raldazo.icartoon.R.string.game_down_pause) + "(" + percent + ")");
                        break;
                    case 2:
                        mTvGameLook.setText(getString(com.raldazo.icartoon.R.string.game_down_go) + "(" + percent + ")");
                        break;
                    case 1:
                        // A finished file shows the game's size instead of a percentage.
                        mTvGameLook.setText(getString(com.raldazo.icartoon.R.string.game_wait_install) + "(" + mGameDetailBean.size + ")");
                        break;
                }

            } else {
                mTvGameLook.setText(context.getString(com.raldazo.icartoon.R.string.game_detail_down, mGameDetailBean.size));
            }
        }
    }

    /**
     * Shows the retry view with a network-error message for type 2 and a try-again message for
     * anything else, and ends pull-refresh; skipped once the activity is finishing or the loading
     * view is unbound.
     */
    private void failure(int type) {
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }

        mLoadingView.setProgress(false, true, type == 2 ? com.raldazo.icartoon.R.string.msg_network_error : com.raldazo.icartoon.R.string.msg_try_again);
        mRefresh.refreshComplete();
    }

    /**
     * 游戏评分星星显示 和评分分数
     *
     * @param scoreInt 0-5 或 0-100 的评分，换算成5颗星星
     * @return 格式化后的评分
     */
    private String getScore(double scoreInt) {
        List<ImageView> mIvList = new ArrayList<>();
        mIvList.add(mIvDetailStar1);
        mIvList.add(mIvDetailStar2);
        mIvList.add(mIvDetailStar3);
        mIvList.add(mIvDetailStar4);
        mIvList.add(mIvDetailStar5);
        double scoreLess;
        // Values up to 5.00 are read as a five-point score and scaled by 20; larger values are
        // taken as already on 0-100. Example: 3.7 becomes 74 and 85 stays 85, while an input of 4
        // becomes 80.
        if (scoreInt <= 5.00) {
            scoreLess = scoreInt * 20;
        } else {
            scoreLess = scoreInt;
        }

        // A failing image update is printed and abandoned, and the formatted score is still
        // returned.
        try {
            // Star i covers scores from i*20 to (i+1)*20 and is full when the score lies beyond
            // its slice. For 74: stars 0 to 2 are full since 20, 40 and 60 are below 74; star 3
            // gets lsScore 74 - 60 = 14, picking the 60 percent image; star 4 gets 0 and is empty.
            for (int i = 0; i < 5; i++) {
                if ((i + 1) * 20 < scoreLess) {
                    mIvList.get(i).setImageResource(com.raldazo.icartoon.R.mipmap.ic_comic_detail_star_yellow_full2);
                } else {
                    // Inside this branch lsScore is at most 20, because (i + 1) * 20 is at least
                    // scoreLess here; a score at or below the slice start gives 0.
                    int lsScore = scoreLess > (i) * 20 ? (int) (scoreLess - (i) * 20) : 0;
                    if (lsScore < 1) {
                        mIvList.get(i).setImageResource(com.raldazo.icartoon.R.mipmap.ic_comic_detail_star_yellow_empty2);
                    } else if (lsScore < 5) {
                        mIvList.get(i).setImageResource(com.raldazo.icartoon.R.mipmap.ic_comic_detail_star_yellow_full20);
                    } else if (lsScore < 10) {
                        mIvList.get(i).setImageResource(com.raldazo.icartoon.R.mipmap.ic_comic_detail_star_yellow_full40);
                    } else if (lsScore < 11) {
                        mIvList.get(i).setImageResource(com.raldazo.icartoon.R.mipmap.ic_comic_detail_star_yellow_full50);
                    } else if (lsScore < 15) {
                        mIvList.get(i).setImageResource(com.raldazo.icartoon.R.mipmap.ic_comic_detail_star_yellow_full60);
                    } else if (lsScore < 20) {
                        mIvList.get(i).setImageResource(com.raldazo.icartoon.R.mipmap.ic_comic_detail_star_yellow_full80);
                    } else if (lsScore == 20) {
                        mIvList.get(i).setImageResource(com.raldazo.icartoon.R.mipmap.ic_comic_detail_star_yellow_full2);
                    }
                    // An exact 99 would leave the last star at lsScore 19, the 80 percent image;
                    // this check draws it full instead. It applies to every star reaching this
                    // branch, which for 99 is only the last one.
                    if (                    scoreLess == 99
                            ) {
                        mIvList.get(i).setImageResource(com.raldazo.icartoon.R.mipmap.ic_comic_detail_star_yellow_full2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Formats the raw input rather than the scaled value, so 3.7 is passed to
        // Utils.formatScore as 3.7, not 74.
        return Utils.formatScore(scoreInt);
    }

    /**
     * 初始化 VP适配器
     *
     * @param bean 游戏详情数据
     */
    private void setPagerView(GameDetailBean bean) {
        // On reloads both fragments already exist, so they only receive the new bean; adapter,
        // listeners and tabs are set up once.
        if (mGameDetailFragment != null && mGameCommentFragment != null) {

            mGameDetailFragment.setGameDetailBean(bean);
            mGameCommentFragment.setGameDetailBean(bean);
            return;
        }
        vpAdapter = new VPAdapter(getSupportFragmentManager());
        mGameDetailFragment = GameDetailFragment.newInstance(bean);
        mGameCommentFragment = GameCommentFragment.newInstance(bean);
        vpAdapter.addFragment(mGameDetailFragment, getResources().getString(com.raldazo.icartoon.R.string.game_detail_tab_detail));//直接添加tab
        vpAdapter.addFragment(mGameCommentFragment, getResources().getString(com.raldazo.icartoon.R.string.game_detail_tab_comment));
        // A limit of 2 keeps both pages alive while the other one is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(vpAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the action button and hides the comment button; page 1 does the
                // reverse.
                if (position == 0) {
                    mTvGameLook.setVisibility(View.VISIBLE);
                    mFab.setVisibility(View.GONE);
                } else {
                    mTvGameLook.setVisibility(View.GONE);
                    mFab.setVisibility(View.VISIBLE);
                }
                // Tab changes are reported as "title-tab" page names, but only once game data is
                // loaded.
                if (mGameDetailBean != null) {
                    String tabTitle = position == 0 ? getResources().getString(com.raldazo.icartoon.R.string.game_detail_tab_detail) : getResources().getString(com.raldazo.icartoon.R.string.game_detail_tab_comment);
                    String pageTitle = String.format("%s-%s", mGameDetailBean.title, tabTitle);
                    RecordUserBehavior.getInstance().trackViewTabChangeData(pageTitle, "GameDetail");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The comment button delegates to the comment fragment and logs the click with the game
        // title when data is loaded.
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGameCommentFragment.startComment();
                if (mGameDetailBean != null) {
                    RecordUserBehavior.getInstance().trackClickChangeData("startComment", "GameDetail", mGameDetailBean.title);
                }
            }
        });

        // Links the tab strip to the pager with the same two titles as the adapter, using one
        // color for both tab states.
        tabPager.setDirectTabs(mViewPager, new String[]{getResources().getString(com.raldazo.icartoon.R.string.game_detail_tab_detail), getResources().getString(com.raldazo.icartoon.R.string.game_detail_tab_comment)}, App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3), App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
        tabPager.create();
    }

    /**
     * Handles the download-manager entry, the share icon and the action button; only the action
     * branch needs loaded data.
     */
    @OnClick({R2.id.fl_game_download, R2.id.iv_game_share, R2.id.tv_game_look})
    public void onViewClicked(View view) {
        if (view.getId() == com.raldazo.icartoon.R.id.fl_game_download) {
            Intent intent = new Intent(context, GameDownLoadActivity.class);
            Utils.startActivity(view, context, intent);
        } else if (view.getId() == com.raldazo.icartoon.R.id.iv_game_share) {
            showShareDialog();
        } else if (view.getId() == com.raldazo.icartoon.R.id.tv_game_look) {
            if (mGameDetailBean == null) {
                return;
            }
            // H5 games open h5url in WebActivity and report a play to the server; no download
            // state is involved.
            if (Utils.isH5Game(mGameDetailBean.groupname)) {
                WebActivity.startActivity(context, view, mGameDetailBean.h5url, false, true, false);
                addGamePlayNum();
            } else {
                if (isInstall) {
                    Utils.openApp(context, mGameDetailBean.packagename);
                } else {
                    // An entry for this APK URL means a download is known to App; without one a
                    // new download is started below.
                    if (App.getInstance().downLoadBeanMap.containsKey(downApkUrl)) {
                        final GameDownLoadBean downLoadBean = App.getInstance().downLoadBeanMap.get(downApkUrl);
                        switch (downLoadBean.type) {
                            case 0:
                                // Resumes a type-0 entry: resolves the real URL asynchronously,
                                // then marks the entry as type 2, stores the resolved URL on it
                                // and queues a request into the app's download directory with its
                                // notification hidden. The counter is refreshed before the request
                                // is queued.
                                Utils.getRealUrl(downLoadBean.url, new FutureListener<String>() {
                                    @Override
                                    public void onFutureDone(String s) {
                                        downLoadBean.type = 2;
                                        downLoadBean.url=s;
                                        String downLoadDir = Utils.getDownLoadDir(context);
                                       DownloadManager.Request request=new DownloadManager.Request(downLoadBean.url, downLoadDir);
                                        request.setNotificationVisibility(false);
                                        refreshDownNum();

                                        App.getInstance().getDownloadManager().enqueue(request,null);
                                    }
                                });
                                break;
                            case 1:
                                Utils.openFile(context, downLoadBean.path);
                                break;
                            case 2:
                                // Cancels the network call whose tag is the entry's URL.
                                CanCallManager.cancelCallByTag(downLoadBean.url);
                                break;
                        }
                    } else {
                        // Starts a fresh download by handing App the URL, title, icon, id and
                        // package name.
                        App.getInstance().startGameDownload(context, mGameDetailBean.androidurl, mGameDetailBean.title, mGameDetailBean.headimage, String.valueOf(mGameDetailBean.id), mGameDetailBean.packagename);
                    }

                }
            }
        }


    }

    /**
     * Pull-to-refresh reloads with the refreshTime parameter.
     */
    @Override
    public void onRefresh() {
        requestData(true);
    }

    //刷新评分
    public void setScore(boolean isScore) {
        // Reloads the details one second later with the refresh flag, skipping the load if the
        // activity is finishing by then.
        mRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing()) {
                    return;
                }
                requestData(true);
            }
        }, 1000);
    }

    private void addGamePlayNum() {
        // Posts the game id to the download-count endpoint when an H5 game is opened; the reply is
        // ignored and failures go only to the base callback.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("adddownload_game"))
                .add("game_id", mGameId)
                .setTag(context).setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String errorMessage) {
                        super.onFailure(code, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Runs on every return to the screen: refreshes the counter, rechecks install state and asks
     * the detail list to redraw with install refresh enabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshDownNum();

        if (mGameDetailBean != null) {
            isInstall = isAppInstalled(context, mGameDetailBean.packagename);
            refreshDownBtn();
        }

        if (mGameDetailFragment != null && mGameDetailFragment.mAdapter != null) {
            mGameDetailFragment.mAdapter.setRefreshInstall(true);
            mGameDetailFragment.mAdapter.notifyDataSetChanged();
        }

        // globalCallBack is a single field on App, so this assignment replaces whatever another
        // screen set; onDestroy sets it back to null. Events for any URL refresh the counter and
        // the detail list, but only events for downApkUrl redraw the action button.
        App.getInstance().globalCallBack = new CanFileGlobalCallBack() {
            @Override
            public void onStart(String url) {
                // Start events only update the counter.
                refreshDownNum();
            }

            @Override
            public void onDowning(String url) {

            }

            @Override
            public void onFailure(String url, int type, int errorCode, String errorMessage) {
                if (url.equals(downApkUrl)) {
                    refreshDownBtn();
                }
                refreshDownNum();
                if (mGameDetailFragment != null && mGameDetailFragment.mAdapter != null) {
                    mGameDetailFragment.mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFileSuccess(String url, int type, String path, String fileName) {
                if (url.equals(downApkUrl)) {
                    refreshDownBtn();
                }
                refreshDownNum();
                if (mGameDetailFragment != null && mGameDetailFragment.mAdapter != null) {
                    mGameDetailFragment.mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgress(String url, long currentBytes, long totalBytes, boolean done) {
                // Redraws happen at most once per 500 ms. Example: after a redraw, events at 0.2 s
                // and 0.4 s are dropped and one at 0.6 s redraws. Here the detail list gets
                // setRefreshInstall(false), whereas onResume passes true.
                if (System.currentTimeMillis() - lastRefreshTime > 500) {
                    if (url.equals(downApkUrl)) {
                        refreshDownBtn();

                    }

                    if (mGameDetailFragment != null && mGameDetailFragment.mAdapter != null) {
                        mGameDetailFragment.mAdapter.setRefreshInstall(false);
                        mGameDetailFragment.mAdapter.notifyDataSetChanged();
                    }

                    lastRefreshTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onDownedLocal(String url, String path) {

            }
        };

    }

    /**
     * Creates the share dialog on first use with the desktop hint hidden, then shows it; later
     * calls reuse the same dialog.
     */
    public void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.hideBtnDesktophint();
            shareDialog.setOnClickListener(this);
            shareDialog.showBlurringView();
        } else {
            shareDialog.showBlurringView();
        }
    }

    /**
     * The first call inflates the share sheet, wires its six buttons to onClick and hides the
     * desktop one. Later calls collapse the existing sheet through the BottomSheetBehavior of the
     * sheet view's parent before showing it again.
     */
    public void showBottomSheet() {
        if (bottomSheet == null) {
            bottomSheet = new BaseBottomSheetDialog(context);
            sheetView = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_bottom_share, null);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_sina).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_qq).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_qq_zone).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_wchat).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_wchat_circle).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_desktop).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_desktop).setVisibility(View.GONE);
            bottomSheet.setContentView(sheetView);
            bottomSheet.show();
        } else {
            BottomSheetBehavior<View> mDialogBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
            mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheet.show();
        }

    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so App stops calling into this finished activity.
        App.getInstance().globalCallBack = null;
        super.onDestroy();
    }

    private void refreshDownNum() {
        // Shows the count App reports, or empty text for zero.
        int downingNum = App.getInstance().getDowningNum();
        if (downingNum == 0) {
            tvDowningNum.setText("");
        } else {
            tvDowningNum.setText(String.valueOf(downingNum));
        }
    }

    //检测应用是否已安装
    private boolean isAppInstalled(Context context, String packagename) {
        // Lists all installed packages and checks for an exact name match; a null package list
        // counts as not installed.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (pinfos != null) {
            for (int i = 0; i < pinfos.size(); i++) {
                String name = pinfos.get(i).packageName;
                packageNames.add(name);
            }
        }
        return packageNames.contains(packagename);
    }


    /**
     * Receives clicks from the share dialog and bottom-sheet buttons and reads mGameDetailBean,
     * which setData fills before it shows the share icon. The icon bitmap at 105 x 140 dp loads
     * asynchronously, and both dialogs are dismissed right away, before the bitmap callback runs
     * the chosen action.
     */
    @Override
    public void onClick(final View v) {


        int width = PhoneHelper.getInstance().dp2Px(105);
        int height = PhoneHelper.getInstance().dp2Px(140);

        final String imageUrl = mGameDetailBean.headimage;

        Utils.getImageBitmap(imageUrl, width, height, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap bitmap) {
                // Dropped if the activity finished while the bitmap was loading.
                if (context == null || context.isFinishing()) {
                    return;
                }
                ShareContent shareContent = new ShareContent();
                shareContent.title = mGameDetailBean.title;
                shareContent.mShareImageBitmap = bitmap;

                shareContent.content = mGameDetailBean.summary;
                shareContent.URL = mGameDetailBean.shareurl;
                // The share text is the summary followed directly by the share URL, with no
                // separator.
                shareContent.content = shareContent.content + shareContent.URL;
                shareContent.imageUrl = imageUrl;

                shareView.setShareContent(shareContent);

                // Each platform share first shows a waiting dialog, which the share listener
                // closes on completion, error, cancel or missing app.
                if (v.getId() == com.raldazo.icartoon.R.id.btn_sina) {
                    showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
                    shareView.sinaShare();
                } else if (v.getId() == com.raldazo.icartoon.R.id.btn_qq_zone) {
                    showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
                    shareView.qqZoneShare();
                } else if (v.getId() == com.raldazo.icartoon.R.id.btn_qq) {
                    showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
                    shareView.qqShare();
                } else if (v.getId() == com.raldazo.icartoon.R.id.btn_wchat) {
                    showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
                    shareView.weiChatShare();
                } else if (v.getId() == com.raldazo.icartoon.R.id.btn_wchat_circle) {
                    shareContent.title = mGameDetailBean.title;
                    showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
                    shareView.weiChatTimeLineShare();
                } else if (v.getId() == com.raldazo.icartoon.R.id.btn_browser) {
                    Uri uri = Uri.parse(shareContent.URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (v.getId() == com.raldazo.icartoon.R.id.btn_copy) {
                    if (!TextUtils.isEmpty(shareContent.URL)) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(shareContent.URL);
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_copy_success);
                    }
                }
            }
        }, true);

        // The sheet is discarded so showBottomSheet builds a new one next time; the share dialog
        // is only hidden and kept.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

    }

    /**
     * Forwards a comment deletion to the comment fragment once that fragment exists.
     */
    @Override
    public void commentDel(CommentBean commentBean) {
        if (mGameCommentFragment != null) {
            mGameCommentFragment.commentDel(commentBean);
        }
    }

    /**
     * Before the pager is built this falls back to the base class; afterwards it returns the
     * adapter's fragment for the current page.
     */
    @Override
    public BaseFragment getCurrentFragment() {
        if (vpAdapter == null || mViewPager == null) {
            return super.getCurrentFragment();
        }
        int currentItem = mViewPager.getCurrentItem();
        return (BaseFragment) vpAdapter.getItem(currentItem);
    }

    /**
     * Before the pager is built this reports GameDetailFragment's class name; afterwards it uses
     * the base class's answer.
     */
    @Override
    public String getClassName() {
        if (vpAdapter == null || mViewPager == null) {
            return GameDetailFragment.class.getName();
        }
        return super.getClassName();
    }
}
