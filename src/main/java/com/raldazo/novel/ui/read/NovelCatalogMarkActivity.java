/*
 * Shows a novel's table of contents and the reader's bookmarks as two swipeable pages, and lets
 * the reader open a chapter, download chapters or buy the whole book. Setup runs in order:
 * initView reads the novel bean and builds both pages, initListener wires clicks, refresh and
 * download callbacks, and initData shows cached catalog and bookmark data before asking the
 * server. Catalog results pass through getCatalogData to one of the two onCatalogResponse
 * overloads, which merge local download records and purchase state into seasonList and
 * chapterList. Those two lists feed both the catalog adapter and the download dialog. Bookmarks
 * flow from getMarkData into markList, which mark clicks and deletions read back.
 */
package com.raldazo.novel.ui.read;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.BannerSmallViewHelper;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.novel.model.NovelBuyChapterAllBean;
import com.raldazo.novel.model.NovelDetailBean;
import com.raldazo.novel.model.NovelMarkBean;
import com.raldazo.novel.model.NovelSeasonAllBean;
import com.raldazo.novel.model.NovelSeasonBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelCatalog;
import com.raldazo.novel.model.db.NovelCatalogDown;
import com.raldazo.novel.service.NovelDownloadService;
import com.raldazo.novel.service.OnNovelDownLoadProgressListener;
import com.raldazo.novel.ui.adapter.NovelCatalogAdapter;
import com.raldazo.novel.ui.adapter.NovelMarkAdapter;
import com.raldazo.novel.ui.adapter.NovelViewPagerAdapter;
import com.raldazo.novel.ui.detail.NovelBuyBookDialog;
import com.raldazo.novel.ui.read.logic.NovelReadCallback;
import com.raldazo.novel.ui.read.logic.NovelReadCenter;
import com.raldazo.novel.ui.read.logic.request.NovelDelMarkRequest;
import com.raldazo.novel.ui.read.logic.request.NovelGetCatalogRequest;
import com.raldazo.novel.ui.read.logic.request.NovelGetMarkRequest;
import com.raldazo.novel.ui.read.logic.request.NovelGetUserBuyNovelRequest;
import com.raldazo.novel.utils.OtherUtils;
import com.raldazo.novel.view.dialog.NovelDownloadDialog;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that pairs the catalog page with the bookmark page; it receives bus events for
 * purchases, logins and mark changes, and supplies screen-tracking properties.
 */
public class NovelCatalogMarkActivity extends SwipeBackActivity implements View.OnClickListener,ScreenAutoTracker {

    private int novelId; /** 漫画详情传递过来的novelId */
    private int tag; /** 是否自动显示下载弹窗 */
    /**
     * False keeps the server's chapter order; true means seasonList and chapterList are currently
     * reversed, and each fresh catalog load is reversed again to match.
     */
    private boolean sort = false;
    private boolean isBuyAll = false;// 是否整本购买
    private boolean isBuy = false;// 是否已购买
    private boolean isLimitFree = false;// 是否限免

    /**
     * Page views for the pager: index 0 is the catalog and index 1 is the bookmarks, matching the
     * tab title order in initViewPager.
     */
    private List<View> catalogAndMark;
    private NovelViewPagerAdapter pagerAdapter;
    private NovelMarkAdapter markAdapter;
    private RecyclerViewEmpty mMarkRecyclerViewEmpty;
    private NovelProgressRefreshView mMarkCanRefreshHeader;
    private LoadMoreView mMarkFooter;
    private NovelProgressLoadingView mMarkLoadingView;
    private CanRefreshLayout mMarkRefresh;

    private View viewNovelCatalog;
    private View viewNovelMark;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.raldazo.icartoon.R.id.iv_sort_type)
    ImageView ivSortType;
    @BindView(R.id.tab_pager)
    TabPagerView mTabPager;
    @BindView(R.id.vp_read_sidePager)
    ViewPager vpReadSidePager;

    private NovelProgressRefreshView mCatalogCanRefreshHeader;
    private CanRefreshLayout mCatalogRefresh;
    private RecyclerViewEmpty mCatalogRecyclerViewEmpty;
    private NovelProgressLoadingView mCatalogLoadingView;
    private LoadMoreView mCatalogFooter;
    private TextView tvSeasonFloat;
    private LinearLayout llChapterDownload;
    private View cvDownload;
    private ImageView ivDownloadIco;
    private TextView tvDownloadTip;
    private FrameLayout flAd;
    private boolean isAllDownload; // 是否全下载

    /**
     * Parallel to chapterList: entry i is the name of the season whose chapters are chapterList
     * entry i.
     */
    private List<String> seasonList;//卷列表
    /**
     * Each inner list is the same list object held by its season bean, not a copy.
     */
    private List<List<NovelSeasonBean.CatalogBean>> chapterList;//章节(章回)列表
    private NovelCatalogAdapter catalogAdapter;
    /**
     * Holds the last list handed to the mark adapter, so a click position maps straight to an
     * entry here.
     */
    private List<NovelMarkBean.MarkItemBean> markList; //书签

    private NovelReadCenter novelReadCenter;

    private NovelDetailBean mDetailBean;
    private NovelDownloadDialog downloadDialog;

    /**
     * Builds the launch intent; type 1 makes the download dialog open by itself once the catalog
     * first loads.
     */
    public static void startActivity(Activity activity, NovelDetailBean bean, int type) {
        Intent intent = new Intent(activity, NovelCatalogMarkActivity.class);
        intent.putExtra("intent_bean", bean);
        intent.putExtra("intent_type", type);
        Utils.startActivity(null, activity, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.novel_activity_catalog_mark);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The purchase flags come only from the passed bean; with no bean the novel id stays 0 and
        // every flag stays false.
        if (intent.hasExtra("intent_bean")) {
            mDetailBean = (NovelDetailBean) intent.getSerializableExtra("intent_bean");
            if (mDetailBean != null && mDetailBean.bodyData != null) {
                novelId = mDetailBean.bodyData.novel_id;
                // Charge mode 2 marks a novel sold as a whole book rather than per chapter.
                isBuyAll = mDetailBean.bodyData.novel_charge_mode == 2;
                isBuy = mDetailBean.bodyData.is_buy == 1;
                // Limited-time free needs both the countdown flag and a positive remaining
                // countdown; a flag of 1 with count_down 0 still counts as not free.
                isLimitFree = mDetailBean.bodyData.is_count_down == 1 && mDetailBean.bodyData.count_down > 0;
            }
        }
        tag = intent.getIntExtra("intent_type", 0);
        // The pager must exist before the catalog and mark setups, because they look up their
        // views inside the pages inflated here.
        initViewPager();
        initViewCatalog();
        initViewMark();
        // The download dialog is created before any catalog result arrives; onCatalogResponse
        // fills in its chapters later.
        downloadDialog = new NovelDownloadDialog(this);
        if (mDetailBean != null && mDetailBean.bodyData != null) {
            downloadDialog.setNovelName(mDetailBean.bodyData.novel_name);
        }
        novelReadCenter = new NovelReadCenter(this);

    }

    private void initViewPager() {
        // Pages are inflated without a parent, so the pager adapter becomes responsible for
        // attaching them.
        viewNovelCatalog = LayoutInflater.from(context).inflate(R.layout.novel_fragment_catalog, null);
        viewNovelMark = LayoutInflater.from(context).inflate(R.layout.novel_fragment_mark, null);
        catalogAndMark = new ArrayList<>();
        catalogAndMark.add(viewNovelCatalog);
        catalogAndMark.add(viewNovelMark);
        pagerAdapter = new NovelViewPagerAdapter(context ,catalogAndMark);
        vpReadSidePager.setAdapter(pagerAdapter);

        String[] tab = new String[]{getResources().getString(R.string.read_list), getResources().getString(R.string.read_book_mark)};
        mTabPager.setTabMode(TabLayout.MODE_FIXED);
        mTabPager.setTabGravity(TabLayout.GRAVITY_CENTER);
        mTabPager.setTabMinWidth(PhoneHelper.getInstance().dp2Px(80));
        mTabPager.setTabs(vpReadSidePager, tab, getResources().getColor(R.color.colorBlack7), 
                App.getInstance().getResources().getColor(R.color.novelColorTabPagerViewBack), 15, R.layout.novel_item_read_mark_tab);
        mTabPager.setShapeSpace(PhoneHelper.getInstance().dp2Px(15));
        mTabPager.setShapeColor(getResources().getColor(R.color.novelColorPrimary));
        mTabPager.create();
    }

    /**
     * 初始化目录管理器
     */
    private void initViewCatalog() {
        // Every view in the catalog page is looked up inside the inflated page view, not the
        // activity layout, because the page is not part of the content view.
        cvDownload = viewNovelCatalog.findViewById(R.id.cv_download);
        ivDownloadIco = (ImageView) viewNovelCatalog.findViewById(R.id.iv_download_ico);
        tvDownloadTip = (TextView) viewNovelCatalog.findViewById(R.id.tv_download_tip);
        mCatalogCanRefreshHeader = (NovelProgressRefreshView) viewNovelCatalog.findViewById(R.id.can_refresh_header);
        mCatalogLoadingView = (NovelProgressLoadingView) viewNovelCatalog.findViewById(R.id.loadingView);
        mCatalogRefresh = (CanRefreshLayout) viewNovelCatalog.findViewById(R.id.refresh);
        mCatalogRefresh.setRefreshEnabled(true);
        mCatalogRecyclerViewEmpty = (RecyclerViewEmpty) viewNovelCatalog.findViewById(R.id.can_content_view);
        mCatalogRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        // While the list has no items the loading view stands in for it, which is also where retry
        // clicks arrive.
        mCatalogRecyclerViewEmpty.setEmptyView(mCatalogLoadingView);
        tvSeasonFloat = (TextView) viewNovelCatalog.findViewById(R.id.tv_season_float);
        llChapterDownload = (LinearLayout) viewNovelCatalog.findViewById(R.id.ll_chapter_download);
        mCatalogFooter = (LoadMoreView) viewNovelCatalog.findViewById(R.id.footer);
        flAd = (FrameLayout) viewNovelCatalog.findViewById(R.id.fl_ad);
        // The footer sits on the list only to show the no-more text; setNoMore(true) is set after
        // each catalog load.
        mCatalogFooter.attachTo(mCatalogRecyclerViewEmpty, false);
        mCatalogFooter.getTextView().setText(getString(R.string.novel_empty_no_more));
        catalogAdapter = new NovelCatalogAdapter(this);
        mCatalogRecyclerViewEmpty.setAdapter(catalogAdapter);

        // 更新购买状态
        updateBuyStatus();

        // 加载广告
        AdvUpHelper.getInstance().getSDKNovelCatalog(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object object) {
                // Only an OpenAdvBean result is shown; any other response object leaves the ad
                // frame empty.
                if (object instanceof OpenAdvBean) {
                    OpenAdvBean bean = (OpenAdvBean) object;
                    BannerSmallViewHelper.getInstance().setRecommendBannerView(context,flAd, bean.sdkType, bean.advertiseSdkPlaceId, bean, true);
                }
            }
        });
    }

    /**
     * 更新目录购买入口
     */
    private void updateBuyStatus() {
        try {
            // Two states only: an unbought whole-book novel gets a buy entry, while everything
            // else gets the batch download entry. Called again after a whole-book purchase event.
            if (isBuyAll && !isBuy) {// 整本小说，且没有购买时改变样式
                ivDownloadIco.setImageResource(R.mipmap.icon_dropdpwn_buy);
                tvDownloadTip.setText(R.string.novel_buy_whole_book);
            } else {// 按章节购买,或者是整本小说，且已经购买
                ivDownloadIco.setImageResource(R.mipmap.ico_download_much);
                tvDownloadTip.setText(R.string.novel_download_some);
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    private void initViewMark() {
        mMarkCanRefreshHeader = (NovelProgressRefreshView) viewNovelMark.findViewById(R.id.can_refresh_header);
        mMarkLoadingView = (NovelProgressLoadingView) viewNovelMark.findViewById(R.id.loadingView);
        // Empty-state text for the bookmark page, shown when the user has no marks.
        mMarkLoadingView.setMessage(getString(R.string.novel_msg_do_not_add_mark));
        mMarkLoadingView.setDifinitionMsgDes(getString(R.string.novel_msg_please_add_mark));
        mMarkRefresh = (CanRefreshLayout) viewNovelMark.findViewById(R.id.refresh);
        mMarkRefresh.setRefreshEnabled(true);
        mMarkRecyclerViewEmpty = (RecyclerViewEmpty) viewNovelMark.findViewById(R.id.can_content_view);
        mMarkRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mMarkRecyclerViewEmpty.setEmptyView(mMarkLoadingView);
        mMarkFooter = (LoadMoreView) viewNovelMark.findViewById(R.id.footer);
        mMarkFooter.attachTo(mMarkRecyclerViewEmpty, false);
        mMarkFooter.getTextView().setText(getString(R.string.novel_empty_no_more));
        // Unlike the catalog adapter, the mark adapter is built around the RecyclerView itself.
        markAdapter = new NovelMarkAdapter(mMarkRecyclerViewEmpty);
        mMarkRecyclerViewEmpty.setAdapter(markAdapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        ivBack.setOnClickListener(this);
        llChapterDownload.setOnClickListener(this);
        ivSortType.setOnClickListener(this);
        initCatalogListener();
        initMarkListener();
        initDownLoadProgressListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Cache-first load: cached catalog and marks are shown at once, and the network is still
        // asked for the catalog either way.
        ACache aCache = Utils.getACache(context);
        NovelUserBean bean = NovelUserBean.getUserBean();
        boolean isCatalog = false;
        // Both cache keys need a user bean, so with no logged-in user nothing is read from cache
        // and both loads go to the network.
        if (bean != null) {// 目录
            String catalogKey = "NOVEL_SAVE_CATALOG" + novelId;
            // Purchase records are cached per user and novel, while the catalog key holds only the
            // novel id, so one cached catalog serves every account.
            String buyKey = "NOVEL_SAVE_BUY" + bean.Uid + novelId;
            if (aCache != null) {
                NovelSeasonAllBean NovelSeasonAllBean = (NovelSeasonAllBean) aCache.getAsObject(catalogKey);//本地有缓存数据
                if (NovelSeasonAllBean != null && NovelSeasonAllBean.list != null && NovelSeasonAllBean.list.size() > 0) {
                    // A whole-book novel needs only the cached catalog, since ownership comes from
                    // isBuy; a per-chapter novel also needs cached purchase ids, otherwise the
                    // cache is skipped.
                    if(isBuyAll){// 整本购买
                        isCatalog = true;
                        onCatalogResponse(NovelSeasonAllBean.list);
                    }else{//单章购买
                        NovelBuyChapterAllBean NovelBuyChapterAllBean = (NovelBuyChapterAllBean) aCache.getAsObject(buyKey);//本地有缓存数据
                        if(NovelBuyChapterAllBean != null && NovelBuyChapterAllBean.list != null){
                            isCatalog = true;
                            onCatalogResponse(NovelSeasonAllBean.list, NovelBuyChapterAllBean.list);
                        }
                    }
                }
            }
        }
        // Without cached data the spinner is shown and the fetch waits 500 ms; with cached data
        // the list is already filled, so the refresh starts right away.
        if (!isCatalog) {
            mCatalogLoadingView.setProgress(true, false,"");
            mCatalogLoadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCatalogData();
                }
            }, 500);
        } else {
            getCatalogData();
        }

        boolean isMark = false;
        // Cached marks are shown after 500 ms and the network fetch for marks is skipped, so in
        // this case marks only refresh through pull-to-refresh or bus events.
        if (aCache != null && bean != null) {
            String markKey = "NOVEL_SAVE_MARK" + bean.Uid + novelId;
            NovelMarkBean markBean = (NovelMarkBean) aCache.getAsObject(markKey);
            if (markBean != null && markBean.getList() != null) {
                isMark = true;
                final NovelMarkBean finalMarkBean = markBean;
                mMarkRecyclerViewEmpty.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMarkLoadingView.setProgress(false, false,"");
                        mMarkRefresh.refreshComplete();
                        mMarkFooter.loadMoreComplete();
                        onMarkResponse(finalMarkBean.getList());
                    }
                }, 500);
            }
        }
        if (!isMark) {
            getMarkData();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            this.onBackPressed();

        } else if (i == R.id.ll_chapter_download) {
            // An unbought whole-book novel opens the buy dialog instead of downloading; no catalog
            // bean means nothing happens.
            if (isBuyAll && !isBuy) {// 整本小说，且没有购买，直接弹框显示购买
                if(mDetailBean == null){
                    return;
                }
                NovelUserBean nBean = NovelUserBean.getUserBean();
                // Guest check takes two steps: a missing novel user or a device account falls back
                // to the app user, and only if that user is also missing or of type device does
                // login open. Otherwise the buy dialog gets nBean, which may still be null here.
                if(nBean == null || nBean.mhuser_isdevice == 1){// 游客
                    UserBean cBean = App.getInstance().getUserBean();
                    if(cBean == null || "device".equalsIgnoreCase(cBean.type)) {// 游客登录
                        Intent intent = new Intent(context, LoginAccountUpActivity.class);
                        Utils.startActivity(null, context, intent);
                        return;
                    }
                }
                new NovelBuyBookDialog(context, mDetailBean, nBean).show();
            } else {// 不是整本购买，或者是已经购买了整本
                // When every chapter already has a download record, a toast replaces the dialog.
                if(isAllDownload){
                    PhoneHelper.getInstance().show(getString(R.string.navel_down_no_need));
                }else{
                    downloadDialog.show();
                }
            }
        } else if (i == R.id.iv_sort_type) {
            // Both branches reverse the lists, and the icon shows the order now in effect:
            // reversing back from sorted shows the forward icon.
            if (sort) {
                reverseCatalog();
                ivSortType.setImageResource(R.mipmap.ico_positive_sequence10);
            } else {
                reverseCatalog();
                ivSortType.setImageResource(R.mipmap.ico_reverse_order9);
            }
            catalogAdapter.setData(seasonList,chapterList);
            // The mark list is handed back unchanged; only the catalog lists are reversed.
            markAdapter.setList(markList);
            // The flag flips after the reversal, so onCatalogResponse knows whether later loads
            // need reversing to match.
            sort = !sort;

        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction()) {
            case "NOVEL_EVENT_BUY_ALL_BOOK"://包书成功，更新目录章节
                // After buying the whole book every chapter counts as bought: the catalog reload
                // goes through the whole-book path and isBuy is now true.
                isBuy = true;
                updateBuyStatus();
                getCatalogData();
                break;
            case "ACTION_REFRESH_NOVEL_CATALOG"://刷新目录
                break;
            case "NOVEL_ACTION_ADD_MARK_SUCCESS"://添加书签
                getMarkData();
                break;
            case "NOVEL_EVENT_LOGIN"://登录
            case "NOVEL_EVENT_LOGOUT"://退出登录
                setUIUserCoin();
                break;
            // Mark deletion requested from elsewhere carries the mark in the intent and runs the
            // same delete request as an outdated-mark click.
            case "NOVEL_ACTION_CATALOG_PAGE_DEL_MARK"://删除书签
                NovelMarkBean.MarkItemBean itemBean = (NovelMarkBean.MarkItemBean) intent.getSerializableExtra("intent_bean");
                delMark(itemBean);
                break;
            default:
                break;
        }
    }

    /**
     * 设置用户金币&紫钻
     */
    private void setUIUserCoin() {
        try {
            if (downloadDialog != null) {
                // Refreshes the balance shown in the download dialog after login or logout.
                downloadDialog.setMoney();
            }
        } catch (Exception e) {
            AppLogger.e("Exception");
        }
    }

    /**
     * Reverses seasons, the season order of the chapter lists, and each season's chapters, so the
     * whole catalog runs backwards while names and lists stay paired. Example: seasons [A, B] with
     * chapters [[1, 2], [3]] become [B, A] with [[3], [2, 1]].
     */
    private void reverseCatalog() {
        if (seasonList != null) {
            Collections.reverse(seasonList);
        }
        if (chapterList != null && !chapterList.isEmpty()) {
            // Reversing an inner list also reorders the chapter list inside the matching season
            // bean, since the two are the same object.
            Collections.reverse(chapterList);
            for (int i = 0; i < chapterList.size(); i++) {
                Collections.reverse(chapterList.get(i));
            }
        }
    }

    private void initCatalogListener() {
        // 章节下拉刷新监听
        mCatalogRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {
                // Pulling down hides the floating season label; the scroll listener shows it
                // again.
                tvSeasonFloat.setVisibility(View.GONE);
            }

            @Override
            public void onReset() {
                if (mCatalogCanRefreshHeader != null) {
                    mCatalogCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
        mCatalogRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCatalogData();
            }
        });
        mCatalogLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner first and fetches after 500 ms, the same as the first
                // load without cache.
                mCatalogLoadingView.setProgress(true, false,"");
                mCatalogLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCatalogData();
                    }
                }, 500);
            }
        });
        // 目录item点击事件
        catalogAdapter.setOnCatalogItemClickListener(new NovelCatalogAdapter.OnCatalogItemClickListener() {
            @Override
            public void onItemClick(final NovelSeasonBean.CatalogBean bean) {
                // Opening a chapter from the catalog uses position 1, and the chapter id is
                // recorded as the reading chapter both locally and in the adapter and dialog.
                NovelReadActivity.startActivity(NovelCatalogMarkActivity.this, novelId, bean.getNovel_chapter_id(), 1, mDetailBean);
                OtherUtils.saveCatalogDownloadArray(bean.novel_id, null, bean.novel_chapter_id, 1);
                catalogAdapter.setReadingChapterId(bean.novel_chapter_id);
                catalogAdapter.notifyDataSetChanged();
                downloadDialog.setReadingChapterId(bean.getNovel_chapter_id()); // 设置当前阅读章节
                // The dialog is rebuilt so its download choices start from the chapter just
                // opened.
                downloadDialog.initDownloadDialog(isBuyAll);
            }
        });
        // 目录滑动监听，显示卷名
        mCatalogRecyclerViewEmpty.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (tvSeasonFloat.getVisibility() == View.GONE) {
                    tvSeasonFloat.setVisibility(View.VISIBLE);
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The label shows the season of the first visible row; getItemString returning
                // null for that position hides the label.
                int index = layoutManager.findFirstVisibleItemPosition();
                Object itemString = catalogAdapter.getItemString(index);
                if (itemString != null) {
                    tvSeasonFloat.setText(String.valueOf(itemString));
                } else {
                    tvSeasonFloat.setVisibility(View.GONE);
                }
            }
        });
        vpReadSidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int page) {
                // The sort button applies only to the catalog page (page 0), so it is hidden, but
                // still takes up space, on the bookmark page.
                if (page == 0) {
                    ivSortType.setVisibility(View.VISIBLE);
                } else {
                    ivSortType.setVisibility(View.INVISIBLE);
                }
                RecordUserBehavior.getInstance().trackClickChangeData(page == 0 ? "目录" : "书签","NovelCatalogMark",Integer.toString(novelId));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initDownLoadProgressListener() {
        // The service keeps one static listener, so this activity replaces any earlier one and
        // clears it in onDestroy.
        NovelDownloadService.setOnNovelDownLoadProgressListener(new OnNovelDownLoadProgressListener() {
            @Override
            public void onDownLoadNovelProgress(int novelId, NovelSeasonBean.CatalogBean catalogBean) {
                // Callbacks may arrive after the activity starts finishing; they are ignored then.
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Progress is shown only for this activity's novel and only while the dialog is
                // open; other downloads go unshown.
                if (novelId == NovelCatalogMarkActivity.this.novelId) {
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.setDownText(getString(R.string.navel_down_progress, String.valueOf(catalogBean.progress)) + "%");
                        downloadDialog.setBgX(catalogBean.progress);
                    }
                }
            }

            @Override
            public void onDownLoadNovelStart(int novelId) {

            }

            @Override
            public void onDownLoadNovelComplete(int novelId, int downloadNumber, ArrayList<Long> integers) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Builds a JSON array of "novelId_chapterId" strings from the downloaded chapter
                // ids. Example: novel 12 with chapters [5, 6] gives ["12_5","12_6"]. The prefix
                // uses this activity's novelId, not the id passed to the callback.
                String ids = null;
                if(integers != null && integers.size() != 0){ // 封装ids数组
                    ArrayList<String> idList = new ArrayList<>();
                    for(int i = 0; i < integers.size(); i++){
                        idList.add(NovelCatalogMarkActivity.this.novelId + "_" + String.valueOf(integers.get(i)));
                    }
                    ids = JSON.toJSONString(idList);
                }
                // The task report runs for any finished download, before the check that it belongs
                // to this novel; ids stays null when the id list is null or empty.
                UserTaskNewHelper.getInstance().executeTask(context,67,ids,downloadNumber);
                // The dialog reset and catalog reload happen only if the dialog is still open;
                // with it closed, the download icons update on the next catalog load.
                if (novelId == NovelCatalogMarkActivity.this.novelId) {
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.setDownSetEnabled();
                        downloadDialog.dismiss();
                        downloadDialog.setDownText(getString(R.string.navel_download_immediately));
                        PhoneHelper.getInstance().show(getString(R.string.navel_down_success));

                        getCatalogData();
                    }
                }
            }

            @Override
            public void onDownLoadComplete() {

            }

            @Override
            public void onDownLoadFail() {
                if (context == null || context.isFinishing()) {
                    return;
                }
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.setDownText(getString(R.string.navel_download_immediately));
                    downloadDialog.setDownSetEnabled();
                }
            }
        });
    }

    private void initMarkListener() {
        mMarkRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                if (mMarkCanRefreshHeader != null) {
                    mMarkCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
        mMarkRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMarkData();
            }
        });
        mMarkLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMarkLoadingView.setProgress(true, false,"");
                mMarkLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMarkData();
                    }
                }, 500);
            }
        });
        markAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int pos) {
                try {
                    // The position indexes markList directly, so markList must be the same list
                    // the adapter shows.
                    NovelMarkBean.MarkItemBean markItemBean = markList.get(pos);
                    NovelSeasonBean.CatalogBean curChapter = getCurChapterById(markItemBean.getBTid());
                    // The bookmark page is parsed as a character offset; a non-numeric value
                    // throws and is only logged by the catch below.
                    long scrollIndex = Long.parseLong(markItemBean.getBpage());
                    // A mark is usable only if its chapter exists in the loaded catalog and its
                    // offset lies from 0 to the chapter's word count. Example: offset 3200 in a
                    // 3000-word chapter fails and the mark is deleted; if the catalog has not
                    // loaded yet the lookup returns null and the mark is deleted too.
                    if (curChapter != null && scrollIndex <= curChapter.novel_chapter_wordscount && scrollIndex >= 0 ) {
                        NovelReadActivity.startActivity(NovelCatalogMarkActivity.this, novelId, markItemBean.getBTid(), Long.parseLong(markItemBean.getBpage()), mDetailBean);
                        downloadDialog.setReadingChapterId(markItemBean.getBTid()); // 设置当前阅读章节
                        downloadDialog.initDownloadDialog(isBuyAll);
                    } else {
                        PhoneHelper.getInstance().show(getString(R.string.novel_deprecated_mark));
                       delMark(markItemBean);
                    }
                } catch (Exception e) {
                    AppLogger.e("Exception");
                }
            }
        });
    }

    /**
     * 获取目录数据
     */
    private void getCatalogData() {
        // The request carries the catalog page's refresh and loading views along with the novel
        // id.
        NovelGetCatalogRequest request = new NovelGetCatalogRequest();
        request.novelId = novelId;
        request.mCatalogCanRefreshHeader = mCatalogCanRefreshHeader;
        request.mCatalogFooter = mCatalogFooter;
        request.mCatalogRefresh = mCatalogRefresh;
        request.mCatalogLoadingView = mCatalogLoadingView;
        novelReadCenter.getCatalogData(context, request, new NovelReadCallback<List<NovelSeasonBean>>() {
            @Override
            public void onSuccess(final List<NovelSeasonBean> chapterInfoBeans) {//获取到目录成功数据后,需要在请求购买目录
                cvDownload.setVisibility(View.VISIBLE);
                // Whole-book novels need no second request: the spinner, refresh and footer are
                // stopped here and ownership comes from isBuy.
                if(isBuyAll){// 整本购买
                    mCatalogLoadingView.setProgress(false, false,"");
                    mCatalogRefresh.refreshComplete();
                    mCatalogFooter.loadMoreComplete();
                    onCatalogResponse(chapterInfoBeans);
                }else{// 单章购买
                    // Per-chapter novels chain a purchase request and merge only once both answers
                    // are in; if it never succeeds the catalog is not redrawn.
                    NovelGetUserBuyNovelRequest request = new NovelGetUserBuyNovelRequest();
                    request.novelId = novelId;
                    request.mCatalogCanRefreshHeader = mCatalogCanRefreshHeader;
                    request.mCatalogFooter = mCatalogFooter;
                    request.mCatalogRefresh = mCatalogRefresh;
                    request.mCatalogLoadingView = mCatalogLoadingView;
                    novelReadCenter.getUserBuyNovel(context, request, new NovelReadCallback<List<String>>() {
                        @Override
                        public void onSuccess(List<String> buyIds) {//获取到用户购买成功数据后
                            onCatalogResponse(chapterInfoBeans,buyIds);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
                // On failure the download bar and season label are hidden, so neither acts on a
                // missing catalog.
                cvDownload.setVisibility(View.GONE);
                tvSeasonFloat.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 处理目录数据
     */
    private void onCatalogResponse(List<NovelSeasonBean> list, List<String> buyIds) {
        // Starts as true and is cleared by the first chapter with no download record. Example:
        // three chapters with two downloaded give false.
        isAllDownload = true;
        seasonList = new ArrayList<>();
        chapterList = new ArrayList<>();

        // The locally saved catalog record supplies the reading chapter; with none, 0 is used.
        NovelCatalog catalog = OtherUtils.getNovelAllCatalog(novelId);
        List<NovelCatalogDown> downList = OtherUtils.getNovelCatalogDownload(novelId);
        for (NovelSeasonBean bean : list) {
            seasonList.add(bean.getName());
            if (bean.getList() != null) {
                NovelCatalogDown down;
                for (int i = 0; i < bean.getList().size(); i++) {
                    // Each chapter is matched by id against local download records; a match copies
                    // its file path and sets the downloaded flag to 1.
                    down = getDownLoad(downList, bean.getList().get(i).novel_chapter_id);
                    if (down != null) {
                        bean.getList().get(i).path = down.path;
                        bean.getList().get(i).novel_is_down = 1;
                    } else {
                        bean.getList().get(i).novel_is_down = 0;
                        isAllDownload = false;
                    }
                    // A chapter counts as bought only if its id, turned into a string, appears in
                    // buyIds.
                    if(isBuy(buyIds,bean.getList().get(i).novel_chapter_id)){// 用户已经购买
                        bean.getList().get(i).novel_is_buy = 1;
                    }else{// 用户没有购买
                        bean.getList().get(i).novel_is_buy = 0;
                    }
                }
            }
            // The season's list is added even when it is null, so chapterList stays index-aligned
            // with seasonList.
            chapterList.add(bean.getList());
        }
        // Data arrives in server order, so a reversed view must be reversed again to keep the
        // current sort.
        if (sort) {
            reverseCatalog();
        }
        catalogAdapter.setReadingChapterId(catalog == null ? 0 : catalog.readingChapterId);
        catalogAdapter.setData(seasonList, chapterList);
        mCatalogFooter.setNoMore(true);
        // The dialog gets the same season beans, so its chapters share the download and purchase
        // flags just set.
        downloadDialog.setChapterInfo(novelId, list);// 更新下载章节菜单
        downloadDialog.setReadingChapterId(catalog != null ? catalog.readingChapterId : 0);
        downloadDialog.initDownloadDialog(isBuyAll);

        // The auto-open request is used once: tag is reset, so later reloads never reopen the
        // dialog.
        if (tag == 1) {
            tag = 0;
            if(isAllDownload){
                PhoneHelper.getInstance().show(getString(R.string.navel_down_no_need));
            }else{
                downloadDialog.show();
            }
        }
    }
    /**
     * 处理目录数据
     */
    private void onCatalogResponse(List<NovelSeasonBean> list) {
        // Same merge as the overload above, except purchase state comes from the whole-book flag:
        // every chapter is bought or none is.
        isAllDownload = true;
        seasonList = new ArrayList<>();
        chapterList = new ArrayList<>();

        NovelCatalog catalog = OtherUtils.getNovelAllCatalog(novelId);
        List<NovelCatalogDown> downList = OtherUtils.getNovelCatalogDownload(novelId);
        for (NovelSeasonBean bean : list) {
            seasonList.add(bean.getName());
            if (bean.getList() != null) {
                NovelCatalogDown down;
                for (int i = 0; i < bean.getList().size(); i++) {
                    down = getDownLoad(downList, bean.getList().get(i).novel_chapter_id);
                    if (down != null) {
                        bean.getList().get(i).path = down.path;
                        bean.getList().get(i).novel_is_down = 1;
                    } else {
                        bean.getList().get(i).novel_is_down = 0;
                        isAllDownload = false;
                    }
                    if(isBuy){// 用户已经购买
                        bean.getList().get(i).novel_is_buy = 1;
                    }else{// 用户没有购买
                        bean.getList().get(i).novel_is_buy = 0;
                    }
                }
            }
            chapterList.add(bean.getList());
        }
        if (sort) {
            reverseCatalog();
        }
        catalogAdapter.setReadingChapterId(catalog == null ? 0 : catalog.readingChapterId);
        catalogAdapter.setData(seasonList, chapterList);
        mCatalogFooter.setNoMore(true);
        downloadDialog.setChapterInfo(novelId, list);
        downloadDialog.setReadingChapterId(catalog != null ? catalog.readingChapterId : 0);
        downloadDialog.initDownloadDialog(isBuyAll);
        if (tag == 1) {
            tag = 0;
            if(isAllDownload){
                PhoneHelper.getInstance().show(getString(R.string.navel_down_no_need));
            }else{
                downloadDialog.show();
            }
        }
    }

    /**
     * 通过章节id查询数据
     */
    public NovelSeasonBean.CatalogBean getCurChapterById(long chapterId) {
        // Linear search over every season, returning the first chapter with that id, or null when
        // nothing has loaded.
        if (chapterList != null && chapterList.size() > 0) {
            for (int i = 0; i < chapterList.size(); i++) {
                if (chapterList.get(i) != null && chapterList.get(i).size() > 0) {
                    for (int j = 0; j < chapterList.get(i).size(); j++) {
                        NovelSeasonBean.CatalogBean catalogBean = chapterList.get(i).get(j);
                        if (catalogBean.getNovel_chapter_id() == chapterId) {
                            return catalogBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first record for the chapter; a null or empty list means nothing is downloaded.
     * Called once per chapter, so the cost grows with chapters times records.
     */
    private NovelCatalogDown getDownLoad(List<NovelCatalogDown> list, long chapterId) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (NovelCatalogDown down : list) {
            if (down != null && down.chapterId == chapterId) {
                return down;
            }
        }
        return null;
    }
    /**
     * Ids are compared as strings, so chapter 105 matches "105" but not "0105"; a null or empty
     * list means nothing is bought.
     */
    private boolean isBuy(List<String> buyIds, long chapterId) {
        if (buyIds == null || buyIds.size() == 0) {
            return false;
        }
        for (String id: buyIds) {
            if(id.equals(String.valueOf(chapterId))){
                return true;
            }
        }
        return false;
    }

    private void getMarkData() {
        NovelGetMarkRequest novelGetMarkRequest = new NovelGetMarkRequest();
        novelGetMarkRequest.novelId = novelId;
        novelGetMarkRequest.mMarkCanRefreshHeader = mMarkCanRefreshHeader;
        novelGetMarkRequest.mMarkFooter = mMarkFooter;
        novelGetMarkRequest.mMarkRefresh = mMarkRefresh;
        novelGetMarkRequest.mMarkLoadingView = mMarkLoadingView;
        // Only success is handled here; the request's views are passed along for the loading and
        // refresh states.
        novelReadCenter.getMarkData(context, novelGetMarkRequest, new NovelReadCallback<List<NovelMarkBean.MarkItemBean>>() {
            @Override
            public void onSuccess(List<NovelMarkBean.MarkItemBean> data) {
                onMarkResponse(data);
            }
        });
    }

    private void onMarkResponse(List<NovelMarkBean.MarkItemBean> list) {
        // markList is replaced, not copied, so later clicks index the exact list the adapter
        // shows.
        markList = list;
        markAdapter.setList(list);
        mMarkFooter.setNoMore(true);
    }

    private void delMark(final NovelMarkBean.MarkItemBean itemBean) {
        NovelDelMarkRequest delMarkRequest = new NovelDelMarkRequest();
        // Fields go across as they stand: BCid as the novel id, BTid as the chapter id and Bid as
        // the bid.
        delMarkRequest.novelId = itemBean.getBCid();
        delMarkRequest.chapter_id = itemBean.getBTid();
        delMarkRequest.bid = itemBean.getBid();
        novelReadCenter.delMark(context, delMarkRequest, new NovelReadCallback() {
            @Override
            public void onSuccess(Object o) {
                // After deletion the marks are fetched again instead of removing the item locally.
                getMarkData();
                PhoneHelper.getInstance().show(getResources().getString(R.string.novel_setting_mark_del));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen, whatever its code or result, triggers a catalog reload so purchase
        // and download state are current.
        getCatalogData();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            // The novel id goes in as a string; the name is added only when the detail bean was
            // passed in.
            properties.put("novelId",Integer.toString(novelId));
            if(mDetailBean != null && mDetailBean.bodyData != null) {
                properties.put("novelName",mDetailBean.bodyData.novel_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }


    @Override
    protected void onDestroy() {
        // Clears the service's static listener before teardown so download callbacks stop reaching
        // this activity.
        NovelDownloadService.setOnNovelDownLoadProgressListener(null);
        super.onDestroy();
    }

    /**
     * Read by other code; true only when the countdown flag is set and time remains.
     */
    public boolean isLimitFree() {
        return isLimitFree;
    }
}
