/*
 * Shows the detail screen for one novel, whose integer id arrives as the "intent_id" extra, and
 * lets the reader like it, vote, reward, shelve, buy, download or start reading it. initView reads
 * the id, sizes the header, builds the three recommendation grids and the read-center helper, and
 * shows any cached detail at once. initData then calls requestData, which sends the
 * recommendation, detail and auto-buy requests; the detail response fills the UI through setData
 * and re-caches the bean under "NOVEL_DETAIL_" plus the id. The fields mDetailBean, isBuyAll,
 * isBuy, mIsCollected and the three counters are shared between setData, the click handlers and
 * the event-bus handler, so each of those later paths reads whatever setData or a callback last
 * stored.
 */
package com.raldazo.novel.ui.detail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canguide.CanGuide;
import com.canyinghao.canguide.OnCanGuideListener;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.BannerSmallViewHelper;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.other.BlurringView;
import com.raldazo.novel.model.NovelAutoBuyStatusBean;
import com.raldazo.novel.model.NovelDetailBean;
import com.raldazo.novel.model.NovelDetailRecommendDataBean;
import com.raldazo.novel.model.NovelLikeDataBean;
import com.raldazo.novel.model.NovelRecommendBean;
import com.raldazo.novel.model.NovelSetConfigBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelReadRecord;
import com.raldazo.novel.model.db.NovelReadRecord_Table;
import com.raldazo.novel.service.NovelCollectionSync;
import com.raldazo.novel.service.OnNovelCollectionListener;
import com.raldazo.novel.ui.adapter.NovelDetailRecommendAdapter;
import com.raldazo.novel.ui.read.NovelCatalogMarkActivity;
import com.raldazo.novel.ui.read.NovelReadActivity;
import com.raldazo.novel.ui.read.NovelReadFooterCommentFragment;
import com.raldazo.novel.ui.read.logic.NovelReadCallback;
import com.raldazo.novel.ui.read.logic.NovelReadCenter;
import com.raldazo.novel.ui.read.logic.request.NovelAutoBuyStatusRequest;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.LimitFreeCountDownTimeView;
import com.raldazo.novel.view.collapsing.NovelDetailHint;
import com.raldazo.novel.view.dialog.NovelDetailDescDialog;
import com.raldazo.novel.view.dialog.NovelDialog;
import com.raldazo.novel.view.dialog.NovelReadShareDialog;
import com.raldazo.novel.view.other.NovelOmitTextView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts the novel detail page; it receives pull-to-refresh callbacks and reports
 * page properties for screen tracking.
 */
public class NovelDetailActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mToolbarlayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.can_refresh_header)
    NovelProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    CoordinatorLayout mCanContentView;
    @BindView(R.id.can_refresh_layout)
    CanRefreshLayout mRefresh;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_empty)
    NovelMyToolBar mToolBarEmpty;
    @BindView(R.id.iv_book_icon)
    SimpleDraweeView mIvIcon;
    @BindView(R.id.bv_bg)
    BlurringView mBlurringView;
    @BindView(R.id.iv_book_icon_bg)
    SimpleDraweeView mHeader;
    @BindView(R.id.toolbar_bg)
    NovelMyToolBar mToolBar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_auth_name)
    TextView mTvAuthor;
    @BindView(R.id.tv_desc1)
    TextView tvFree;
    @BindView(R.id.tv_desc2)
    TextView tvFreeTip;
    @BindView(R.id.view_count_down)
    LimitFreeCountDownTimeView viewCountDown;
    @BindView(R.id.tv_hot)
    TextView mTvHot;
    @BindView(R.id.tv_tag1)
    TextView mTvTag1;
    @BindView(R.id.tv_tag2)
    TextView mTvTag2;
    @BindView(R.id.ll_tag)
    LinearLayout mLlTags;
    @BindView(R.id.rl_support1)
    RelativeLayout mRlSupport1;
    @BindView(R.id.rl_support2)
    RelativeLayout mRlSupport2;
    @BindView(R.id.rl_support3)
    RelativeLayout mRlSupport3;
    @BindView(R.id.ll_support)
    LinearLayout mLlSupport;
    @BindView(R.id.tv_support_num1)
    TextView mTvSupportNum1;
    @BindView(R.id.tv_support_num2)
    TextView mTvSupportNum2;
    @BindView(R.id.tv_support_num3)
    TextView mTvSupportNum3;
    @BindView(R.id.iv_support1)
    ImageView mIvSupport1;
    @BindView(R.id.iv_support2)
    ImageView mIvSupport2;
    @BindView(R.id.iv_support3)
    ImageView mIvSupport3;
    @BindView(R.id.tv_add1)
    TextView mTvAdd1;
    @BindView(R.id.rl_catalog)
    RelativeLayout mRlCatalog;
    @BindView(R.id.tv_desc)
    NovelOmitTextView mTvDesc;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.ll_top_content)
    LinearLayout mLlTopContent;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView mLoadingView;
    @BindView(R.id.fl_do_download)
    FrameLayout mFlDoDownload;
    @BindView(R.id.tv_do_download)
    TextView mTvDoDownload;
    @BindView(R.id.fl_do_read)
    FrameLayout mFlDoRead;
    @BindView(R.id.fl_do_collect)
    FrameLayout mFlDoCollect;

    @BindView(R.id.tv_do_collect)
    TextView mTvDoCollect;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.detailToolBar)
    NovelDetailHint mDetailHint;
    @BindView(R.id.iv_more1)
    ImageView mIvMore1;
    @BindView(R.id.recycler_recommend1)
    RecyclerView mRecyclerRecommend1;
    @BindView(R.id.recycler_recommend2)
    RecyclerView mRecyclerRecommend2;
    @BindView(R.id.recycler_recommend3)
    RecyclerView mRecyclerRecommend3;
    @BindView(R.id.ll_recommend1)
    LinearLayout mLlRecommend1;
    @BindView(R.id.ll_recommend2)
    LinearLayout mLlRecommend2;
    @BindView(R.id.ll_recommend3)
    LinearLayout mLlRecommend3;
    @BindView(R.id.tv_change1)
    TextView mTvChange1;
    @BindView(R.id.tv_change2)
    TextView mTvChange2;
    @BindView(R.id.tv_change3)
    TextView mTvChange3;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.iv_more2)
    ImageView mIvMore2;
    @BindView(R.id.tv_fans_enter_desc)
    TextView mTvFansEnterDesc;
    @BindView(R.id.fl_fans1)
    FrameLayout mFlFans1;
    @BindView(R.id.fl_fans2)
    FrameLayout mFlFans2;
    @BindView(R.id.fl_fans3)
    FrameLayout mFlFans3;
    @BindView(R.id.iv_fans1)
    SimpleDraweeView mIvFans1;
    @BindView(R.id.iv_fans2)
    SimpleDraweeView mIvFans2;
    @BindView(R.id.iv_fans3)
    SimpleDraweeView mIvFans3;
    @BindView(R.id.tv_support_desc1)
    TextView mTvSupportDesc1;
    @BindView(R.id.tv_support_desc2)
    TextView mTvSupportDesc2;
    @BindView(R.id.tv_support_desc3)
    TextView mTvSupportDesc31;
    @BindView(R.id.rl_fans_rank)
    RelativeLayout mRlFansRank;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_copyright_desc)
    TextView mTvCopyrightDesc;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;


    /**
     * Last detail bean loaded from the cache or the server; null until one arrives, so click
     * handlers that read it must check for null or catch exceptions.
     */
    private NovelDetailBean mDetailBean;

    /**
     * Like, reward and monthly-ticket counts copied from statisticData in setData; the support
     * dialog callbacks add to the reward and ticket counts locally so the labels update without a
     * reload.
     */
    private long mLikeNum;
    private long mRewardNum;
    private long mMonthNum;


    /**
     * Number of extra four-item pages already shown in the first grid; it only grows while it is
     * below 5, so at most pages 1 to 5 are taken in order before the swap button turns random.
     */
    private int mRecommendPart1 = 0;
    private int mRecommendPart2 = 0;
    private int mRecommendPart3 = 0;

    /**
     * Text actually shown in the description view (whole or shortened), kept apart from the full
     * description in mDescStr.
     */
    private String mDescSimple = "";
    private String mDescStr = "";

    /**
     * Shelf state as last read from the collection store or set by an add, delete or event
     * callback; it decides whether the collect button adds or asks to delete.
     */
    private boolean mIsCollected = false;

    /**
     * Timer helper built in initView.
     */
    private RxTimerUtil mTimerUtil;
    /**
     * Vertical offset in pixels for the "+1" like label; set to minus 30dp so the label rises
     * upward.
     */
    private float transY;

    private NovelDetailRecommendAdapter mRecommendAdapter1;
    private NovelDetailRecommendAdapter mRecommendAdapter2;
    private NovelDetailRecommendAdapter mRecommendAdapter3;
    /**
     * Four-item slices currently bound to each grid; the first slice is items 0 to 3 of the server
     * list.
     */
    private List<NovelRecommendBean> mRecommendList1;
    private List<NovelRecommendBean> mRecommendList2;
    private List<NovelRecommendBean> mRecommendList3;
    /**
     * User captured once in initView; requestData only adds openid and type to the detail request
     * when it is non-null.
     */
    private NovelUserBean userBean;
    /**
     * isBuyAll is true when the charge mode is 2 (whole-book sale) and isBuy when is_buy is 1;
     * together they choose between the buy-book label and the download label.
     */
    private boolean isBuyAll = false;
    private boolean isBuy = false;
    /**
     * True when is_free is 1; controls the limited-free label and countdown.
     */
    private boolean isFree = false;
    /**
     * Saved reading position for this novel and the current user; when its chapterId is non-zero
     * the read button resumes there instead of at the first chapter.
     */
    private NovelReadRecord mRecord;
    private NovelReadFooterCommentFragment mCommentFragment;
    /**
     * Novel id from the intent, or 0 when the extra is absent; it is the key for the cache, the
     * read record, the requests and the comment fragment.
     */
    private int mNovelId;

    /**
     * Overload with no clicked view; it passes null so the multi-click guard gets no view.
     */
    public static void startActivity(Context context, int novelId) {
        startActivity(null, context, novelId);
    }

    /**
     * Guards the clicked view against repeated taps, then starts this activity with the novel id
     * stored as the "intent_id" extra that initView reads.
     */
    public static void startActivity(View view, Context context, int novelId) {
        Utils.noMultiClick(view);
        Intent intent = new Intent(context, NovelDetailActivity.class);
        intent.putExtra("intent_id", novelId);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Binds the views, reads the novel id and sets up header sizing, the grids, the read center,
     * cached data, the comments and the banner; everything that later requests use must be ready
     * by the end of this method.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.novel_activity_detail);
        ButterKnife.bind(this);
        setToolbar(mToolBar);
        // The share icon opens the share dialog only once initShareDialog has built it after a
        // successful detail response; before that a tap does nothing.
        mToolBar.setImageRight(App.getInstance().getResources().getDrawable(R.mipmap.ico_share_out8));
        mToolBar.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReadShareDialog != null) {
                    mReadShareDialog.show();
                }
            }
        });

        userBean = NovelUserBean.getUserBean();
        Intent intent = getIntent();
        if (intent.hasExtra("intent_id")) {
            mNovelId = intent.getIntExtra("intent_id", 0);
        }
        mRefresh.setOnRefreshListener(this);
        // Pull-to-refresh stays off until setData runs, so the page cannot be refreshed while it
        // has no data.
        mRefresh.setRefreshEnabled(false);

        // The refresh header keeps its last-refresh time under a key per novel, for example
        // "novelDetail42" for id 42.
        mCanRefreshHeader.setTimeId("novelDetail" + mNovelId);

        // The blur view draws a blurred copy of the large cover image behind the header.
        mBlurringView.setBlurredView(mHeader);
        mBlurringView.setCanceLartifactsAtTheEdge(true);
        //处理toolbar的高度
        int mStateHeight = getStatusBarHeight();
        int toolbarheight = (int) getResources().getDimension(R.dimen.tool_bar_hight);


        // Where this check passes, the toolbar is laid out under the status bar: its container
        // height becomes status bar plus toolbar height, for example 24px plus 48px gives 72px,
        // and the top content is pushed down by that same total.
        if (Utils.isMaxLOLLIPOP()) {
            int allHeight = mStateHeight + toolbarheight;
            mToolbar.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, allHeight));
            FrameLayout.LayoutParams toolbar = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
            toolbar.topMargin = mStateHeight;
            toolbar.height = toolbarheight;
            mToolBar.setLayoutParams(toolbar);

            FrameLayout.LayoutParams toptip = (FrameLayout.LayoutParams) mLlTopContent.getLayoutParams();
            toptip.topMargin = allHeight;
            mLlTopContent.setLayoutParams(toptip);


            // The refresh header and the empty toolbar get the same status-bar offset so they line
            // up with the moved toolbar.
            mCanRefreshHeader.setTopShow(mStateHeight);
            //处理空的toolbar
            RelativeLayout.LayoutParams toolbarempty = (RelativeLayout.LayoutParams) mToolBarEmpty.getLayoutParams();
            toolbarempty.topMargin = mStateHeight;
            mToolBarEmpty.setLayoutParams(toolbarempty);
        }

        // The collapsing hint view is linked to the toolbar so it can react to the header
        // collapsing.
        mDetailHint.setDetailToolBar(this, mToolBar);
        transY = -PhoneHelper.getInstance().dp2Px(30);
        mTimerUtil = new RxTimerUtil();
        mRecommendAdapter1 = new NovelDetailRecommendAdapter(mRecyclerRecommend1);
        mRecommendAdapter2 = new NovelDetailRecommendAdapter(mRecyclerRecommend2);
        mRecommendAdapter3 = new NovelDetailRecommendAdapter(mRecyclerRecommend3);
        initRecommendView(mRecyclerRecommend1, mRecommendAdapter1);
        initRecommendView(mRecyclerRecommend2, mRecommendAdapter2);
        initRecommendView(mRecyclerRecommend3, mRecommendAdapter3);
        // The read center must exist before requestData runs, because getAutoBuyStatus calls it.
        novelReadCenter = new NovelReadCenter(this);
        //本地缓存
        getLocalData();
        initCommentView();
        // An ad bean with a positive comic_id is shown only when it equals this novel's id; a bean
        // with comic_id 0 or less is shown on every novel's page.
        AdvUpHelper.getInstance().getSDKNovelDetail(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object object) {
                if (object instanceof OpenAdvBean) {
                    OpenAdvBean item = (OpenAdvBean) object;
                    if (item.comic_id > 0) {
                        if (item.comic_id == mNovelId) {
                            BannerSmallViewHelper.getInstance().setRecommendBannerView(context, flAd, item.sdkType, item.advertiseSdkPlaceId, item, true);
                        }
                    } else {
                        BannerSmallViewHelper.getInstance().setRecommendBannerView(context, flAd, item.sdkType, item.advertiseSdkPlaceId, item, true);
                    }
                }
            }
        });
    }

    /**
     * On first call adds the comment fragment for this novel under the tag "comment"; on later
     * calls, such as a refresh or retry, it asks the existing fragment to reload its comments and
     * their count.
     */
    private void initCommentView() {
        if (mCommentFragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            mCommentFragment = NovelReadFooterCommentFragment.newInstance(mNovelId, "");
            // commitAllowingStateLoss lets the add go through even if the activity state has
            // already been saved, at the cost of losing it on restore.
            fragmentTransaction.add(R.id.fl_comment, mCommentFragment, "comment").commitAllowingStateLoss();
        } else {
            mCommentFragment.getComment();
            mCommentFragment.getCommentsCount();
        }
    }

    /**
     * Loads the detail bean cached under "NOVEL_DETAIL_" plus the id and shows it at once; with no
     * cache file, or no cache at all, only the loading view is shown until the server answers.
     */
    private void getLocalData() {
        ACache aCache = Utils.getACache(context);
        File file = null;
        if (aCache != null) {
            file = aCache.file("NOVEL_DETAIL_" + mNovelId);
        }
        // The file check comes first so getAsObject is only called when an entry was written for
        // this id.
        if (file != null && file.exists()) {
            mDetailBean = (NovelDetailBean) aCache.getAsObject("NOVEL_DETAIL_" + mNovelId);
        }
        if (mDetailBean != null) {
            setData(mDetailBean);
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Puts an adapter in a four-column grid; focus and nested scrolling are turned off so the grid
     * neither grabs focus nor scrolls apart from the page around it.
     */
    private void initRecommendView(RecyclerView recyclerView, NovelDetailRecommendAdapter adapter) {
        recyclerView.setLayoutManager(new GridLayoutManagerFix(context, 4));
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Starts the network requests and loads the saved reading position for this novel and the
     * logged-in user.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestData();
        NovelUserBean novelUserBean = NovelUserBean.getUserBean();
        if (mNovelId != 0 && novelUserBean != null) {
            // The query matches both the novel id and the user's Uid, so each user gets their own
            // record; if none is found the read button starts at the first chapter.
            mRecord = (NovelReadRecord) DBHelper.getInstance(false, NovelReadRecord.class).is(false, NovelReadRecord_Table.novelId.eq(mNovelId)).is(false, NovelReadRecord_Table.Uid.eq(novelUserBean.Uid)).one();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // When the refresh header resets, it shows the last refresh time again.
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {
            }
        });

        // Retry shows progress, then after 500 ms re-sends the requests and reloads comments,
        // unless the activity has finished in the meantime.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) return;
                        requestData();
                        initCommentView();
                    }
                }, 500);
            }
        });
    }

    /**
     * 请求小说详情
     */
    private void requestData() {
        // Sends three independent requests: recommendations, novel detail (GET, results go to
        // response or failure) and the auto-buy status; their callbacks can arrive in any order.
        getRecommend();
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        if (userBean != null) {
            canOkHttp.add("openid", userBean.openid)
                    .add("type", userBean.type);
        }
        canOkHttp.url(NovelUtils.getInterfaceApi("getnovelinfo"))
                .add("novel_id", String.valueOf(mNovelId))
                .addMap(App.getInstance().getNovelGetMap())
                .setTag(context)
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        response(o);
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String errorMsg) {
                        super.onFailure(code, errorCode, errorMsg);
                        failure(code);
                    }
                });
        getAutoBuyStatus();
    }


    /**
     * 服务器返回小说详情
     */
    private void response(Object o) {
        // Progress and refresh spinners are stopped before the status is looked at, so they stop
        // whatever the outcome.
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mCanRefreshHeader.putRefreshTime();
        ResultBean resultBean = Utils.getResultBean(o);
        if (resultBean != null && resultBean.status == 200) {
            mLoadingView.setVisibility(View.GONE);
            mToolBarEmpty.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
            try {
                mCanRefreshHeader.putRefreshTime();
                mDetailBean = JSON.parseObject(resultBean.data, NovelDetailBean.class);
                if (mDetailBean != null) {
                    // The guide is shown before setData fills the views; a parse or UI exception
                    // in this block is only logged, and the page stays as it was.
                    showGuide();
                    setData(mDetailBean);
                    mToolBar.setTitle(mDetailBean.bodyData.novel_name);
                    mCommentFragment.setNovelName(mDetailBean.bodyData.novel_name);
                    initShareDialog();
                    // The fresh bean replaces the cached one, so the next visit starts from this
                    // data.
                    Utils.saveObject("NOVEL_DETAIL_" + mNovelId, mDetailBean);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        } else if (resultBean != null && resultBean.status == 404) {
            // Saving null under the cache key clears the entry, so the missing book is not shown
            // from cache next time.
            Utils.saveObject("NOVEL_DETAIL_" + mNovelId, null);
            mRefresh.setVisibility(View.GONE);
            mLoadingView.setProgress(false, false, R.string.novel_detail_book_404);
            mLoadingView.getTvLoadingDes().setVisibility(View.VISIBLE);
            mLoadingView.getTvLoadingDes().setText(R.string.novel_detail_book_404_desc);
            mToolBarEmpty.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
            mLlContent.setVisibility(View.GONE);
        } else {
            failure(6);
        }
    }

    private NovelReadCenter novelReadCenter;

    /**
     * 自动购买按钮状态
     */
    private void getAutoBuyStatus() {
        NovelAutoBuyStatusRequest request = new NovelAutoBuyStatusRequest();
        request.novelId = mNovelId;
        novelReadCenter.getSingleUserAutoBuyNovel(this, request, new NovelReadCallback<NovelAutoBuyStatusBean>() {
            @Override
            public void onSuccess(NovelAutoBuyStatusBean novelAutoBuyStatusBean) {
                NovelSetConfigBean.putNovelAutoBuy(context, novelAutoBuyStatusBean.isautobuy);
            }
        });
    }

    /**
     * 请求失败返回
     */
    private void failure(int code) {
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        mLoadingView.setProgress(false, true, R.string.msg_network_error);
        mRefresh.refreshComplete();
        mToolBarEmpty.setVisibility(View.VISIBLE);
    }


    /**
     * 猜你喜欢，获取推荐数据
     **/
    private void getRecommend() {
        NovelUserBean novelUserBean = NovelUserBean.getUserBean();
        if (novelUserBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getnovelrecommendlist"))
                .add("openid", novelUserBean.openid)
                .add("type", novelUserBean.type)
                .add("novel_id", String.valueOf(mNovelId))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean != null && resultBean.status == 200) {
                            final NovelDetailRecommendDataBean bodyDataBean = JSON.parseObject(resultBean.data, NovelDetailRecommendDataBean.class);
                            if (bodyDataBean != null) {
                                if (bodyDataBean.novel_relations != null && !bodyDataBean.novel_relations.isEmpty() && bodyDataBean.novel_relations.size() >= 4) {
                                    mLlRecommend1.setVisibility(View.VISIBLE);
                                    mRecommendList1 = bodyDataBean.novel_relations.subList(0, 4);
                                    mRecommendAdapter1.setList(mRecommendList1);
                                    mTvChange1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // With 24 or more items the swap walks through fixed
                                            // pages: starting at part 0, a click shows items 4 to
                                            // 7 and sets part 1, and the fifth click shows items
                                            // 20 to 23 and sets part 5. From then on, or when the
                                            // list has fewer than 24 items, every click picks four
                                            // random items.
                                            if (bodyDataBean.novel_relations.size() >= 24 && (mRecommendPart1 < 5)) {
                                                mRecommendList1 = bodyDataBean.novel_relations.subList((mRecommendPart1 + 1) * 4, (mRecommendPart1 + 2) * 4);
                                                mRecommendPart1++;
                                            } else {
                                                mRecommendList1 = getRandomRecommend(bodyDataBean.novel_relations);
                                            }
                                            mRecommendAdapter1.setList(mRecommendList1);

                                            RecordUserBehavior.getInstance().trackClickChangeData("换一换-相关推荐", "NovelDetail", Integer.toString(mNovelId));

                                        }
                                    });
                                }

                                // Same paging and random swap as the first grid, applied to the
                                // second list.
                                if (bodyDataBean.novel_reletatoo != null && !bodyDataBean.novel_reletatoo.isEmpty() && bodyDataBean.novel_reletatoo.size() >= 4) {
                                    mLlRecommend2.setVisibility(View.VISIBLE);
                                    mRecommendList2 = bodyDataBean.novel_reletatoo.subList(0, 4);
                                    mRecommendAdapter2.setList(mRecommendList2);
                                    mTvChange2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (bodyDataBean.novel_reletatoo.size() >= 24 && (mRecommendPart2 < 5)) {
                                                mRecommendList2 = bodyDataBean.novel_reletatoo.subList((mRecommendPart2 + 1) * 4, (mRecommendPart2 + 2) * 4);
                                                mRecommendPart2++;
                                            } else {
                                                mRecommendList2 = getRandomRecommend(bodyDataBean.novel_reletatoo);
                                            }
                                            mRecommendAdapter2.setList(mRecommendList2);
                                            mRecommendAdapter2.notifyDataSetChanged();
                                            RecordUserBehavior.getInstance().trackClickChangeData("换一换-相关推荐", "NovelDetail", Integer.toString(mNovelId));
                                        }
                                    });
                                }

                                // Same paging and random swap as the first grid, applied to the
                                // guess-you-like list; its click is logged under a different
                                // label.
                                if (bodyDataBean.novel_guesslike != null && !bodyDataBean.novel_guesslike.isEmpty() && bodyDataBean.novel_guesslike.size() >= 4) {
                                    mLlRecommend3.setVisibility(View.VISIBLE);
                                    mRecommendList3 = bodyDataBean.novel_guesslike.subList(0, 4);
                                    mRecommendAdapter3.setList(mRecommendList3);
                                    mTvChange3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (bodyDataBean.novel_guesslike.size() >= 24 && (mRecommendPart3 < 5)) {
                                                mRecommendList3 = bodyDataBean.novel_guesslike.subList((mRecommendPart3 + 1) * 4, (mRecommendPart3 + 2) * 4);
                                                mRecommendPart3++;
                                            } else {
                                                mRecommendList3 = getRandomRecommend(bodyDataBean.novel_guesslike);
                                            }
                                            mRecommendAdapter3.setList(mRecommendList3);
                                            mRecommendAdapter3.notifyDataSetChanged();


                                            RecordUserBehavior.getInstance().trackClickChangeData("换一换-猜你喜欢", "NovelDetail", Integer.toString(mNovelId));
                                        }
                                    });
                                }

                            }

                        }
                    }

                    // A failed recommendation request changes nothing, so the grids stay hidden.
                    @Override
                    public void onFailure(int code, int errorCode, String errorMsg) {
                        super.onFailure(code, errorCode, errorMsg);
                    }
                });
    }



    /**
     * 设置小说详情数据
     */
    private void setData(final NovelDetailBean detailBean) {
        mRefresh.setRefreshEnabled(true);

        try {
            // Charge mode 2 means whole-book sale; only when such a book is not yet bought does
            // the download button read as buy-whole-book.
            isBuyAll = detailBean.bodyData.novel_charge_mode == 2;
            isBuy = detailBean.bodyData.is_buy == 1;
            if (isBuyAll && !isBuy) {//一次性购买
                mTvDoDownload.setText(R.string.novel_buy_whole_book);
            } else {
                mTvDoDownload.setText(R.string.novel_download_some);
            }
            mTvName.setText(detailBean.bodyData.novel_name);
            String authname = "";
            List<NovelDetailBean.BodyDataBean.AuthorsBean> authors = detailBean.bodyData.authors;
            if (authors != null && !authors.isEmpty()) {
                // The author line shows only the first author; if types has at least three
                // entries, the second and third are added, so author "A" with types [x, y, z]
                // shows "A | y·z".
                authname = authors.get(0).name;
            }
            if (detailBean.bodyData.types.size() >= 3) {
                String typename = detailBean.bodyData.types.get(1).name + "·" + detailBean.bodyData.types.get(2).name;
                authname = authname + " | " + typename;
            }
            mTvAuthor.setText(authname);
            mTvHot.setText(getString(R.string.novel_detail_hot_num, Utils.getStringByLongNumber(detailBean.statisticData.novel_renqi)));

            String stastu = "";
            // Status 1, 3 and 4 each have their own tag text; any other value, including 0, is
            // shown as ongoing.
            switch (detailBean.bodyData.novel_status) {
                case 1:
                    stastu = getString(R.string.novel_detail_zidong);
                    break;
                case 3:
                    stastu = getString(R.string.novel_detail_wanjie);
                    break;
                case 4:
                    stastu = getString(R.string.novel_detail_danxing);
                    break;
                default:
                    stastu = getString(R.string.novel_detail_lianzai);
                    break;
            }
            mTvTag1.setText(stastu);
            mTvTag2.setText(getString(R.string.novel_detail_word_num, Utils.getStringByLongNumber(detailBean.bodyData.novel_wordscount)));
            // The cover is loaded into the full-width, 200dp header; 500 ms after the image
            // updates, the blur view is redrawn so it blurs the new picture and not the empty one.
            Utils.setDraweeImage(mHeader, detailBean.bodyData.novel_coverimg_addr, getResources().getDisplayMetrics().widthPixels, PhoneHelper.getInstance().dp2Px(200), new Utils.OnUpdateImageView() {
                @Override
                public void update(int viewWidth, int viewHeight, boolean is) {
                    mBlurringView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (context != null && !context.isFinishing() && mBlurringView != null) {
                                mBlurringView.invalidate();
                            }
                        }
                    }, 500);
                }
            }, true);


            Utils.setDraweeImage(mIvIcon, detailBean.bodyData.novel_coverimg_addr);
            isFree = detailBean.bodyData.is_free == 1;
            if (isFree) { //小说限免
                tvFree.setVisibility(View.VISIBLE);
                //显示倒计时
                if (detailBean.bodyData.is_count_down == 1) {
                    tvFreeTip.setVisibility(View.VISIBLE);
                    viewCountDown.setVisibility(View.VISIBLE);
                    viewCountDown.setLimitFreeTimeTv(context, detailBean.bodyData.count_down * 1000L);
                } else {
                    viewCountDown.setVisibility(View.GONE);
                }
                // When the countdown ends, the free label, its tip and the countdown are all
                // hidden without reloading the page.
                viewCountDown.setOnStatusListener(new LimitFreeCountDownTimeView.OnStatusListener() {
                    @Override
                    public void onFinish() {
                        tvFree.setVisibility(View.GONE);
                        tvFreeTip.setVisibility(View.GONE);
                        viewCountDown.setVisibility(View.GONE);
                    }
                });

            } else {
                tvFree.setVisibility(View.GONE);
                tvFreeTip.setVisibility(View.GONE);
                viewCountDown.setVisibility(View.GONE);
            }

            mLikeNum = detailBean.statisticData.novel_dianzan;
            mRewardNum = detailBean.statisticData.novel_dashang;
            mMonthNum = detailBean.statisticData.novel_yuepiao;
            mTvSupportNum1.setText(Utils.getStringByLongNumber(mLikeNum));
            // The second stat label shows monthly tickets and the third shows rewards, the reverse
            // of the field order above, matching the support buttons that supportDialog updates.
            mTvSupportNum2.setText(Utils.getStringByLongNumber(mMonthNum));
            mTvSupportNum3.setText(Utils.getStringByLongNumber(mRewardNum));
            mDescStr = detailBean.bodyData.novel_desc;
            setDescText(mDescStr);
            String updateinfoStr = getString(R.string.novel_detail_catalog_update, DateHelper.getInstance().getRencentTime(detailBean.bodyData.novel_update_time), detailBean.bodyData.novel_latest_chapter_name);
            // 3已完结
            updateinfoStr = detailBean.bodyData.novel_status == 3 ? getString(R.string.novel_detail_update_wanjie) : updateinfoStr;
            mTvUpdate.setText(updateinfoStr);
            List<NovelDetailBean.RankDataThreeBean> rankDataThree = detailBean.rankDataThree;
            // At most three top fans are shown, avatars placed from the right at 22dp, 50dp and
            // 78dp from the edge: one fan sits at 22dp, two fans at 50dp and 22dp, three or more
            // at 78dp, 50dp and 22dp. With no fans a prompt text is shown instead.
            if (!rankDataThree.isEmpty()) {
                mTvFansEnterDesc.setVisibility(View.GONE);
                if (rankDataThree.size() == 1) {
                    mFlFans1.setVisibility(View.VISIBLE);
                    Utils.setDraweeImage(mIvFans1, rankDataThree.get(0).headimg, 0, 0, true);
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mFlFans1.getLayoutParams();
                    lp1.rightMargin = PhoneHelper.getInstance().dp2Px(22);
                    mFlFans1.setLayoutParams(lp1);
                    mFlFans2.setVisibility(View.GONE);
                    mFlFans3.setVisibility(View.GONE);
                }
                if (rankDataThree.size() == 2) {
                    mFlFans1.setVisibility(View.VISIBLE);
                    Utils.setDraweeImage(mIvFans1, rankDataThree.get(0).headimg, 0, 0, true);
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mFlFans1.getLayoutParams();
                    lp1.rightMargin = PhoneHelper.getInstance().dp2Px(50);
                    mFlFans1.setLayoutParams(lp1);

                    mFlFans2.setVisibility(View.VISIBLE);
                    Utils.setDraweeImage(mIvFans2, rankDataThree.get(1).headimg, 0, 0, true);
                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mFlFans2.getLayoutParams();
                    lp2.rightMargin = PhoneHelper.getInstance().dp2Px(22);
                    mFlFans2.setLayoutParams(lp2);

                    mFlFans3.setVisibility(View.GONE);
                }
                if (rankDataThree.size() > 2) {
                    mFlFans1.setVisibility(View.VISIBLE);
                    Utils.setDraweeImage(mIvFans1, rankDataThree.get(0).headimg, 0, 0, true);
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mFlFans1.getLayoutParams();
                    lp1.rightMargin = PhoneHelper.getInstance().dp2Px(78);
                    mFlFans1.setLayoutParams(lp1);

                    mFlFans2.setVisibility(View.VISIBLE);
                    Utils.setDraweeImage(mIvFans2, rankDataThree.get(1).headimg, 0, 0, true);
                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mFlFans2.getLayoutParams();
                    lp2.rightMargin = PhoneHelper.getInstance().dp2Px(50);
                    mFlFans2.setLayoutParams(lp2);

                    mFlFans3.setVisibility(View.VISIBLE);
                    Utils.setDraweeImage(mIvFans3, rankDataThree.get(2).headimg, 0, 0, true);
                    RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mFlFans3.getLayoutParams();
                    lp3.rightMargin = PhoneHelper.getInstance().dp2Px(22);
                    mFlFans3.setLayoutParams(lp3);
                }
            } else {
                mTvFansEnterDesc.setVisibility(View.VISIBLE);
                mFlFans1.setVisibility(View.GONE);
                mFlFans2.setVisibility(View.GONE);
                mFlFans3.setVisibility(View.GONE);
            }
            // novel_create_time goes into the Date constructor, which reads it as milliseconds
            // since the epoch.
            String publishtime = DateHelper.getInstance().getDataString_2(new Date(detailBean.bodyData.novel_create_time));
            mTvCreateTime.setText(getString(R.string.novel_detail_create_time, publishtime));
            mTvCopyrightDesc.setText(getString(R.string.novel_detail_copyright_desc, detailBean.bodyData.novel_copyright_desc));


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Done after the try block so the shelf button is correct even when filling the fields
        // failed.
        checkIsCollected();

    }


    /**
     * 设置描述
     */
    private void setDescText(final String desc) {
        mTvDesc.setTextAll(desc);
        mTvDesc.setOnComputeListener(new NovelOmitTextView.OnComputeListener() {
            @Override
            public void onCompute(NovelOmitTextView tv, int lineCount, CharSequence showText) {
                try {
                    if (lineCount == 1) {
                        mDescSimple = desc;
                        mIvMore.setVisibility(View.GONE);
                        mTvDesc.setClickable(false);
                    } else if (desc.length() > 66) {

                        // A longer description over 66 characters is cut to its first 66
                        // characters, its CRLF pairs are removed and "..." is added. A multi-line
                        // description of 66 characters or fewer is shown whole.
                        mDescSimple = desc.substring(0, 66).replace("\r\n", "").concat("...");
                        mIvMore.setVisibility(View.VISIBLE);
                        mTvDesc.setClickable(true);

                    } else {
                        mDescSimple = desc;
                    }
                    mTvDesc.setText(mDescSimple);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 检测是否收藏
     */
    private void checkIsCollected() {
        mIsCollected = NovelCollectionSync.isNovelColletedById(mNovelId);
        setCollectionStatus(mIsCollected);
    }

    /**
     * Changes only the button icon and text; callers set mIsCollected themselves.
     */
    private void setCollectionStatus(boolean isCollected) {
        if (isCollected) {
            setDrawableLeft(mTvDoCollect, R.mipmap.ico_joined);
            mTvDoCollect.setText(getString(R.string.novel_detail_do_collected));
        } else {
            setDrawableLeft(mTvDoCollect, R.mipmap.ico_joinshelf_gray);
            mTvDoCollect.setText(getString(R.string.novel_detail_do_collect));
        }
    }

    private void setDrawableLeft(TextView textView, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // Bounds must be set before setCompoundDrawables, which draws nothing for a drawable
        // without bounds; here they are the drawable's own minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * 点赞
     */
    private void doLike() {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("adduserprisenovel"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(mNovelId))
                .setTag(context).setCacheType(0)
                .addMap(App.getInstance().getNovelPostMap())
                .post(2).setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {

                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null && resultBean.status == 200) {
                    NovelLikeDataBean likeDataBean = JSON.parseObject(resultBean.data, NovelLikeDataBean.class);
                    if (likeDataBean.status == 0) {
                        // The label shows mLikeNum plus one, but mLikeNum itself is left
                        // unchanged.
                        mTvSupportNum1.setText(Utils.getStringByLongNumber(mLikeNum + 1));
                        supportAnim(mIvSupport1);
                        UserTaskNewHelper.getInstance().executeTask(context, 13, String.valueOf(mNovelId));

                    } else {
                        PhoneHelper.getInstance().show(R.string.novel_detail_like_again);
                    }
                }

            }

            @Override
            public void onFailure(int code, int errorCode, String errorMsg) {
                super.onFailure(code, errorCode, errorMsg);
                PhoneHelper.getInstance().show(R.string.novel_detail_net_error);
            }
        });

    }


    /**
     * One handler for all the bound buttons, branching on the view id.
     */
    @OnClick({R.id.rl_support1, R.id.rl_support2, R.id.rl_support3, R.id.rl_catalog, R.id.fl_do_download, R.id.fl_do_read, R.id.fl_do_collect, R.id.rl_fans_rank, R.id.iv_more, R.id.tv_desc})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_support1) {//点赞
            doLike();
        } else if (id == R.id.rl_support2) {//投原创月票
            supportDialog(false);
        } else if (id == R.id.rl_support3) {//赞助作者
            supportDialog(true);
        } else if (id == R.id.rl_catalog) {//目录页
            NovelCatalogMarkActivity.startActivity(context, mDetailBean, 0);
        } else if (id == R.id.fl_do_download) {
            // A whole-book sale needs a real account: if the novel user is missing or flagged as a
            // device user, and the app user is also missing or of type "device", the login screen
            // opens and no purchase dialog is shown.
            if (isBuyAll && !isBuy) {//一次性购买
                NovelUserBean usera = NovelUserBean.getUserBean();
                if (usera == null || 1 == usera.mhuser_isdevice) {
                    UserBean uuBean = App.getInstance().getUserBean();
                    if (uuBean == null || "device".equalsIgnoreCase(uuBean.type)) {
                        Intent intent = new Intent(context, LoginAccountUpActivity.class);
                        Utils.startActivity(null, context, intent);//未登陆或者是游客不允许购买
                        return;
                    }
                }
                NovelBuyBookDialog dialog = new NovelBuyBookDialog(context, mDetailBean, usera);
                dialog.setOnBuyNovel(new NovelBuyBookDialog.OnBuyNovel() {
                    @Override
                    public void onBuySuccess() {
                        // After purchase the local flag and the bean are both updated, so the
                        // download button and any later use of the bean see the book as bought.
                        isBuy = true;
                        mDetailBean.bodyData.is_buy = 1;
                        mTvDoDownload.setText(R.string.novel_download_some);
                    }
                });
                dialog.show();
            } else {//列表页 可以下载章节
                NovelCatalogMarkActivity.startActivity(context, mDetailBean, 1);
            }
        } else if (id == R.id.fl_do_read) {
            // Reading starts at the first chapter from page 0 unless a saved record with a
            // non-zero chapter exists; then it resumes at that chapter and page.
            if (mDetailBean != null && mDetailBean.bodyData != null) {
                try {
                    long chapterId = mDetailBean.bodyData.first_chapter_list.novel_chapter_id;//默认是第一章
                    long pageBeginIndex = 0;
                    if (mRecord != null && mRecord.chapterId != 0) {
                        chapterId = mRecord.chapterId;
                        pageBeginIndex = mRecord.pageBeginIndex;
                    }
                    NovelReadActivity.startActivity(context, mNovelId, chapterId, pageBeginIndex, mDetailBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.fl_do_collect) {//收藏
            // Deleting from the shelf asks for confirmation first; adding goes straight ahead with
            // a progress dialog that addCollection closes on either result.
            if (mIsCollected) {
                new NovelDialog.Builder(context)
                        .setMessage(R.string.novel_detail_collect_delete_title)
                        .setSubMessage(R.string.novel_detail_collect_delete_subtitle)
                        .setNegativeButton(R.string.novel_detail_collect_delete_cancel, true, null)
                        .setPositiveButton(R.string.novel_detail_collect_delete_ok, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isCheck) {
                                deleteCollection();
                            }
                        })
                        .show();
            } else {
                showProgressDialog(getString(R.string.novel_loading));
                addCollection();
            }
        } else if (id == R.id.rl_fans_rank) {
            NovelFansRankListActivity.startActivity(context, mNovelId);
        } else if (id == R.id.iv_more || id == R.id.tv_desc) {
            // The full description opens in a dialog only when a non-empty one is loaded.
            if (mDetailBean != null && mDetailBean.bodyData != null && !TextUtils.isEmpty(mDetailBean.bodyData.novel_desc)) {
                new NovelDetailDescDialog(context, mDetailBean.bodyData.novel_desc).showManager();
            }
        }
    }

    /**
     * 添加收藏
     */
    private void addCollection() {
        NovelCollectionSync.addToBookCase(String.valueOf(mNovelId), true, new OnNovelCollectionListener() {
            @Override
            public void onSuccess() {
                cancelProgressDialog();
                PhoneHelper.getInstance().show(R.string.novel_detail_do_collect_success);
                setCollectionStatus(true);
                mIsCollected = true;
            }

            @Override
            public void onFail(int code, String result) {
                cancelProgressDialog();
                PhoneHelper.getInstance().show(R.string.novel_detail_net_error);

            }
        });

    }

    /**
     * 取消收藏
     */
    private void deleteCollection() {
        NovelCollectionSync.deleteBookCase(String.valueOf(mNovelId), true, new OnNovelCollectionListener() {
            @Override
            public void onSuccess() {
                PhoneHelper.getInstance().show(R.string.novel_detail_collect_delete_success);
                setCollectionStatus(false);
                mIsCollected = false;
            }

            @Override
            public void onFail(int code, String result) {

                PhoneHelper.getInstance().show(R.string.novel_detail_net_error);

            }
        });
    }


    /**
     * 投月票/赞助
     *
     * @param isReward true：赞助作者 false：投月票
     */
    private void supportDialog(boolean isReward) {
        new NovelDetailSupportDialog(context, isReward, mNovelId, new NovelDetailSupportDialog.OnSupportCallBack() {
            @Override
            public void onMonthSuccess(int ticketNum, int addCoin) {

                mMonthNum = mMonthNum + ticketNum;
                String coin = "+" + String.valueOf(addCoin);
                new NovelSuccessDialog.Builder(context)
                        .setTitle(getString(R.string.novel_detail_support_month_success))
                        .setDesc1(Html.fromHtml(getString(R.string.novel_detail_support_month_success_desc1, coin)))
                        .show();
                mTvSupportNum2.setText(Utils.getStringByLongNumber(mMonthNum));
                UserTaskNewHelper.getInstance().executeTask(context, 27, String.valueOf(mNovelId));
            }

            @Override
            public void onRewardSuccess(int copper, int afterCopper, int baseRewardaddintegral) {
                mRewardNum = mRewardNum + copper;
                String coin = "+" + String.valueOf(afterCopper);
                NovelSuccessDialog.Builder builder = new NovelSuccessDialog.Builder(context)
                        .setTitle(getString(R.string.novel_detail_support_reward_do_success))
                        .setDesc1(Html.fromHtml(getString(R.string.novel_detail_support_reward_do_success_desc1, coin)));
                // The second line is shown only when extra points were earned; 0 means none.
                if (baseRewardaddintegral != 0) {
                    String icon = "+" + String.valueOf(baseRewardaddintegral);
                    builder.setDesc2(Html.fromHtml(getString(R.string.novel_detail_support_reward_do_success_desc2, icon)));
                }
                builder.show();
                mTvSupportNum3.setText(Utils.getStringByLongNumber(mRewardNum));
                UserTaskNewHelper.getInstance().executeTask(context, 8, String.valueOf(mNovelId));
            }
        }).show();
    }


    /**
     * Pull-to-refresh sends the same three requests as the first load and also reloads the
     * comments.
     */
    @Override
    public void onRefresh() {
        requestData();
        initCommentView();

    }


    /**
     * 获取n个随机推荐小说
     */
    private List<NovelRecommendBean> getRandomRecommend(List<NovelRecommendBean> list) {
        List<NovelRecommendBean> newList = new ArrayList<>(list);
        List<NovelRecommendBean> randomList = new ArrayList<>();
        if (list.isEmpty()) {
            return randomList;
        }
        int maxCount = Math.min(4, newList.size());
        for (int i = 0; i < maxCount; i++) {
            try {
                // Math.random is below 1, so the index is below the size; the check is only a
                // guard against the upper bound.
                int index = (int) (Math.random() * newList.size());
                if (index == newList.size()) {
                    index = newList.size() - 1;
                }
                randomList.add(newList.get(index));
                newList.remove(index);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return randomList;

    }

    /**
     * 喜欢动画
     */
    private void supportAnim(View view) {
        //设置view的rotation属性，使view左右摇摆
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 20f, -30f, 0f);
        rotationAnimator.setDuration(1000);
        rotationAnimator.start();
        mTvAdd1.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTvAdd1, "translationY", new float[]{transY});
        objectAnimator.setDuration(3000);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTvAdd1.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mTvAdd1, "alpha", 0.5f, 1f, 0f);
        alpha.setDuration(3000);
        alpha.start();
    }

    /**
     * 显示引导
     */
    private void showGuide() {
        new CanGuide.Builder(context, "NOVEL_GUIDE_DETAIL")
                .setIsStatusBarHeight(false)
                .addGuideView(mLlSupport, 1, 0)
                .setViewPosition(mLlSupport, R.id.ll_guide1, 1)
                .addGuideView(mRlFansRank, 1, 0)
                .setViewPosition(mRlFansRank, R.id.ll_guide2, 1)
                .setViewPosition(mRlFansRank, R.id.fl_next, 3)
                .setLayoutId(R.layout.novel_guide_detail1)
                .setOnCanGuideListener(new OnCanGuideListener() {
                    @Override
                    public void onDismiss(CanGuide canGuide) {
                        //第一页引导消失后显示第二页引导
                        new CanGuide.Builder(context)
                                .setIsStatusBarHeight(false)
                                .addGuideView(mLlBottom, 1, 0)
                                .setViewPosition(mLlBottom, R.id.ll_guide1, 1)
                                .setLayoutId(R.layout.novel_guide_detail2)
                                .show();
                    }

                    @Override
                    public void onShow(CanGuide canGuide) {

                    }
                })
                .show();

    }


    /**
     * Event-bus handler run on the main thread; it ignores null intents and intents without an
     * action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            // Reloads the reading position after reading elsewhere, so the read button resumes at
            // the latest record.
            case "NOVEL_EVENT_REFRESH_READ_RECORD":
                NovelUserBean novelUserBean = NovelUserBean.getUserBean();
                if (mNovelId != 0 && novelUserBean != null) {
                    mRecord = (NovelReadRecord) DBHelper.getInstance(false, NovelReadRecord.class).is(false, NovelReadRecord_Table.novelId.eq(mNovelId)).is(false, NovelReadRecord_Table.Uid.eq(novelUserBean.Uid)).one();
                }
                break;
            // Another screen added this novel to the shelf, so the button and flag are set without
            // a new query.
            case "NOVEL_EVENT_ADD_BOOKCASE":
                setCollectionStatus(true);
                mIsCollected = true;
                break;
            // After a whole-book purchase elsewhere, the detail is fetched again so the buy flags
            // and button text update.
            case "NOVEL_EVENT_BUY_ALL_BOOK":
                requestData();
                break;
        }
    }


    @Override
    protected boolean isThemeMain() {
        return true;
    }

    /**
     * 分享
     */
    private NovelReadShareDialog mReadShareDialog;

    /**
     * Builds the share dialog from the loaded name, description and cover, or an empty one with id
     * 0 when no detail is available. It then sets the listener that shows the share result. Each
     * callback shows its message first and only closes the waiting dialog if the activity is still
     * alive.
     */
    private void initShareDialog() {
        if (mDetailBean != null && mDetailBean.bodyData != null) {
            mReadShareDialog = new NovelReadShareDialog(this, mDetailBean.bodyData.novel_name, mDetailBean.bodyData.novel_desc, mDetailBean.bodyData.novel_coverimg_addr, mNovelId);
        } else {
            //创建一个空的
            mReadShareDialog = new NovelReadShareDialog(this, null, null, null, 0);
        }
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int platform, OauthInfo info) {
                PhoneHelper.getInstance().show(R.string.share_success);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                context.closeNoCancelDialog();
                // Only a completed share is reported to the server and counts as task 20.
                addUserShare(platform);
                UserTaskNewHelper.getInstance().executeTask(context, 20, String.valueOf(mNovelId));

            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.share_failed);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                context.closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                context.closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int platform, String noInstall) {
                super.onNoInstall(platform, noInstall);
                PhoneHelper.getInstance().show(noInstall);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                context.closeNoCancelDialog();
            }
        });
    }

    /**
     * 用户分享
     */
    private void addUserShare(int type) {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        String platform = "";
        switch (type) {
            case 0:
                platform = "qq";
                break;
            case 1:
                platform = "qq空间";
                break;
            case 2:
                platform = "微信";
                break;
            case 3:
                platform = "微信朋友圈";
                break;
            case 4:
                platform = "微博";
                break;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("addusershare"))
                .add("openid", userBean.openid).
                add("type", userBean.type).
                add("novel_id", String.valueOf(mNovelId))
                .add("platform", platform).addMap(App.getInstance().getNovelPostMap()).setCacheType(0).post(2).setCallBack(new CanSimpleCallBack() {
            @Override
            public void onFailure(int code, int errorCode, String errorMsg) {
                super.onFailure(code, errorCode, errorMsg);
            }

            @Override
            public void onResponse(Object o) {

            }
        });

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Tracks the page with the novel id as a string and, when loaded, its name; any error while
     * building it is logged and what was built so far is returned.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("novelId", Integer.toString(mNovelId));
            if (mDetailBean != null && mDetailBean.bodyData != null) {
                jsonObject.put("novelName", mDetailBean.bodyData.novel_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        if (umengCommonPvBean != null) {
            if (mNovelId == 0 && getIntent().hasExtra("intent_id")) {
                mNovelId = getIntent().getIntExtra("intent_id", 0);
            }
            umengCommonPvBean.novel_id = String.valueOf(mNovelId);
            if (mDetailBean != null && mDetailBean.bodyData != null) {
                umengCommonPvBean.novel_name = mDetailBean.bodyData.novel_name;

            }

        }
        return super.getUmengCommonPvBean();
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }
}
