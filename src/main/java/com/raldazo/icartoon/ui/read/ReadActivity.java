/*
 * Shows a comic's chapter pages in a horizontal one-page pager, used only in portrait with pager
 * reading on, or else in a vertical zoomable list. Loading runs initThisData, which builds the
 * chapter list as a ThreadPool job. Then startGetData and startGetNextChapter fetch the opening
 * chapter and the one before it, and onFirstComplete picks the start page. Header and footer
 * load-more callbacks add neighbouring chapters through questTop and questBottom, feeding allList
 * and the adapters through setAfterData. The shared listIndex holds the current page and is
 * rewritten by scroll listeners and getCurrentReadBean. An unbought paid chapter starts the
 * purchase path from isVipReadComic to buyThisChapter.
 */
package com.raldazo.icartoon.ui.read;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.ad4.quad.base.QuadNativeAd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.candialog.CanManagerDialog;
import com.canyinghao.canguide.CanGuide;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.CanLinearLayoutManager;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.CanRecyclerViewPager;
import com.canyinghao.canrecyclerview.CanScaleRecyclerView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTVideoAdvHelper;
import com.raldazo.icartoon.model.BarrageBean;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.model.FreeReadRuleBean;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserCountBean;
import com.raldazo.icartoon.model.db.BookMarkBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean_Table;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean_Table;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.service.FrescoGuards;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.ReadScaleHFAdapter;
import com.raldazo.icartoon.ui.adapter.ReadViewPagerHFAdapter;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailSupportHelper;
import com.raldazo.icartoon.ui.freereading.FreeReadingWatchAdsActivity;
import com.raldazo.icartoon.ui.main.RecommendFragmentHelper;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.RechargeActivity;
import com.raldazo.icartoon.ui.mine.UserFeedBackActivity;
import com.raldazo.icartoon.ui.read.helper.ReadAdvHelper;
import com.raldazo.icartoon.ui.read.helper.ReadAutoScrollHelper;
import com.raldazo.icartoon.ui.read.helper.ReadBookMarkHelper;
import com.raldazo.icartoon.ui.read.helper.ReadCollectionHelper;
import com.raldazo.icartoon.ui.read.helper.ReadDanmuHelper;
import com.raldazo.icartoon.ui.read.helper.ReadDataHelper;
import com.raldazo.icartoon.ui.read.helper.ReadDataUtils;
import com.raldazo.icartoon.ui.read.helper.ReadDomainUtils;
import com.raldazo.icartoon.ui.read.helper.ReadDownLoadHelper;
import com.raldazo.icartoon.ui.read.helper.ReadHistoryHelper;
import com.raldazo.icartoon.ui.read.helper.ReadNewTaskTimeHelper;
import com.raldazo.icartoon.ui.read.helper.ReadPayComicInterface;
import com.raldazo.icartoon.ui.read.helper.ReadSystemHelper;
import com.raldazo.icartoon.ui.read.helper.ReadWifiAutoCacheHelper;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CnZz;
import com.raldazo.icartoon.utils.NavigationBarUtils;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;
import com.raldazo.icartoon.view.danmu.DanmuBackView;
import com.raldazo.icartoon.view.danmu.DanmuInfo;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.EnableVIPDialog;
import com.raldazo.icartoon.view.dialog.ReadCardPayDialog;
import com.raldazo.icartoon.view.dialog.ReadLongClickDialog;
import com.raldazo.icartoon.view.dialog.ReadShowLightPop;
import com.raldazo.icartoon.view.progress.LoadMoreView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves ScreenAutoTracker through getTrackProperties and the controller's seek callback through
 * pageChange. The overridden purchase methods near the end carry the ReadPayComicInterface
 * actions, using mPopItemBean as the chapter they act on.
 */
public class ReadActivity extends SwipeBackActivity implements ScreenAutoTracker, ReadController.OnSeekPageChangeListener, ReadPayComicInterface {

    /**
     * Overlay for title, page counter, loading progress and bullet-comment toggles; most reading
     * actions show or hide it, and the progress loop in progressAdd drives it until the first
     * chapter is shown.
     */
    @BindView(R.id.controller)
    ReadController controller;
    @BindView(com.comic.shenmanhua.R.id.fl_content)
    View flContent;
    @BindView(com.comic.shenmanhua.R.id.fl_recycler)
    FrameLayout flRecycler;
    @BindView(com.comic.shenmanhua.R.id.header)
    LoadMoreView header;
    @BindView(com.comic.shenmanhua.R.id.footer)
    LoadMoreView footer;
    /**
     * Vertical list of pages; it carries the pages in portrait scroll mode and in every landscape
     * layout, and the header and footer load-more views are attached to it in initView.
     */
    @BindView(com.comic.shenmanhua.R.id.can_content_view)
    CanScaleRecyclerView scaleRecycler;
    /**
     * Horizontal pager; it is the visible view only when isPortrait() and isPager() are both true,
     * and setAfterData or changeReadMode switch visibility between it and flRecycler.
     */
    @BindView(R.id.view_pager)
    CanRecyclerViewPager viewPager;
    /**
     * Handed with tvDowningComic to readDownLoadHelper.setView, which places its download status
     * text under the status bar.
     */
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.tv_downing_comic)
    TextView tvDowningComic;
    /**
     * Public so helpers outside this class can reach it; changeDanmuSpeed and changeDanmuAlpha
     * forward to it and getBarrage checks it before storing results.
     */
    @BindView(com.comic.shenmanhua.R.id.danmu_view)
    public DanmuBackView danmuView;

    private ReadDataHelper readHelper;
    private ReadSystemHelper systemHelper;
    private ReadHistoryHelper historyHelper;
    private ReadBookMarkHelper bookMarkHelper;
    /**
     * Background cache helpers; startWifiAuto stops and drops every existing one before adding a
     * new one, so after each call the list holds exactly one running helper.
     */
    private List<ReadWifiAutoCacheHelper> wifiAutoList;
    /**
     * Purchase dialog for the current paid chapter; created lazily in showPopWindow, reused while
     * non-null, and set back to null by dismissPayPop or its close button.
     */
    private PayBuyComicDialog readPayPop;
    private ReadDanmuHelper danmuHelper;
    private ReadAutoScrollHelper scrollHelper;
    private ReadCollectionHelper collectionHelper;
    private BaseBottomSheetDialog iymReadDownDialog;
    /**
     * Labels for picture quality levels; autoChangeDefinition indexes it by level, which
     * addPicSwitch computes as 0, 1 or 2.
     */
    @BindArray(com.raldazo.icartoon.R.array.score_level)
    String[] readDefinition;
    private ReadCardPayDialog readCardPayDialog;
    private ReadViewPagerHFAdapter pagerAdapter;
    private ReadScaleHFAdapter scaleAdapter;
    /**
     * Only checked and dismissed in onBackPressed; nothing here assigns it.
     */
    private CustomDialog mCustomVipDialog;//提示开通VIP
    private EnableVIPDialog mEnableVIPDialog;


    private UserBean userBean;
    private ComicBean comicBean;
    private ChapterListItemBean firstItemBean;
    /**
     * Chapter of the page last shown, set by setTitleByReadBean and initReadPageView; every buy
     * request sends its chapter_topic_id, and success marks it bought.
     */
    public ChapterListItemBean mPopItemBean;
    /**
     * Taken once from Constants.SAVE_USE_FREECOUPON_BEAN in initView, which is then cleared, so a
     * coupon chosen elsewhere reaches only this reader instance.
     */
    private ComicFreeCouponBean freeCouponBean;
    private OpenAdvBean openAdvPicBean;
    private OpenAdvBean openAdvLastPicBean;
    private SetConfigBean setConfigBean;
    /**
     * Starts empty and gets comicBean.comic_id in initView; requests, preferences and task keys
     * use it, so with no comic they receive an empty id.
     */
    private String comicId = "";
    public String imageFormat;
    /**
     * Index of the current page in the adapters' list; written by the page and scroll listeners,
     * getCurrentReadBean, changeReadMode and the start-page choice, and read by smoothScroll,
     * refreshGif, prefetchCache and onStop.
     */
    private int listIndex;
    /**
     * Page offset wanted inside the opening chapter, set by the two-argument
     * resetCurrentReadChapterItem; onFirstComplete prefers it when non-zero and then resets it to
     * 0 so it applies once.
     */
    private int bookmarkReadpager;//由书签跳转的阅读进度
    /**
     * Set by dealWithNavigationBar to the bar height only when a navigation bar exists and the
     * hide-keys setting is on, else 0; volumeUp and volumeDown add it to their half-screen step.
     */
    private int navigationBarHeight;
    /**
     * Multiplier for the extra layout space given to the layout managers; with 1, one picture
     * height (list) or width (pager) is laid out beyond the screen.
     */
    private final int EXTRA_SPACE = 1;

    /**
     * Every loaded page of every loaded chapter in reading order, including comment pages added by
     * addComment; adapters are reset from it with setList, and addComment and removeComment
     * replace it with a new list.
     */
    private List<ReadBean> allList = new ArrayList<>();
    /**
     * Chapter list built in initThisData; getPositionItem indexes it by a page's chapterPosition,
     * so earlier and later chapters are the items at position minus and plus one.
     */
    private List<ChapterListItemBean> itemList = new ArrayList<>();
    /**
     * Chapters keyed by chapter_topic_id, filled alongside itemList, so a purchase result can mark
     * the matching list entry bought.
     */
    private Map<String, ChapterListItemBean> itemMap = new ArrayMap<>();

    /**
     * Activity-level ad lists; onDestroy passes each to AddViewUtils.destroy alongside the
     * per-page lists.
     */
    public List<Object> advLastList;
    public List<Object> advList;
    public List<Object> advCommentList;

    /**
     * Static, so the value outlives this instance; onDestroy keeps App's shared comic bean when
     * the last reported state was multi-window.
     */
    private static boolean isReadInMultiWindowMode;//是否处于分屏模式

    /**
     * Becomes true in initReadPageView once the first page is set; setTitleByReadBean starts the
     * purchase prompt only after that.
     */
    private boolean isInitReadPage;
    private boolean isComicEnd = false;
    private boolean isShowFreeTimeType;
    private boolean isHideSwitchDefinition;
    /**
     * Set when the pager is held on an empty end page, and reset when the screen with request code
     * 10001 returns.
     */
    boolean isGoToReadRecommend;
    /**
     * In pager mode, marks a questTop request in flight so a second page change to index 0 does
     * not start another; the list mode uses a non-null header tag for the same purpose.
     */
    private boolean isHeaderNoMore;
    /**
     * Pager-mode counterpart of isHeaderNoMore for questBottom; addComment and removeComment clear
     * it so the end can be requested again after the list changes.
     */
    boolean isFooterNoMore;
    /**
     * True while a purchase dialog is due; the tint pop and guide are held back and shown by
     * dismissPayPop once it closes.
     */
    private boolean isShowPayDialog;
    /**
     * From the intent's isDownLoad extra; the buy test in initReadPageView and setTitleByReadBean
     * lets downloaded chapters with stored paths open without a prompt when it is set.
     */
    private boolean mIsDownLoaded;
    /**
     * From the intent's isShareGet extra; isVipReadComic consumes it to skip the first purchase
     * prompt once.
     */
    private boolean mIsShareGet;

    private DetailSupportHelper detailSupportHelper;

    private ReadNewTaskTimeHelper readTaskTimeHelper;//阅读时间任务类
    /**
     * Set by changeReadMode when switching into or out of mode 3 and cleared when a new dialog is
     * stored through setIymReadDownDialog.
     */
    private boolean isCreateNewIymDownDialog;//是否新的弹窗
    /**
     * Reading start in seconds, taken in onStart; onStop reports the difference as reading time.
     */
    private long mStartTime;
    /**
     * chapter_type of the opening chapter, passed to ReadDataUtils.getItemList so the chapter list
     * is built for that type.
     */
    private int mCurrentReadType;//当前阅读的类型

    /**
     * Called when the list is pulled down to its top; the 100 ms delay and the isFinishing check
     * keep the work off a closing screen. While the first load's progress still runs, it only
     * completes the header instead of fetching an earlier chapter.
     */
    private CanRecyclerViewHeaderFooter.OnLoadMoreListener onLoadTopListener = new CanRecyclerViewHeaderFooter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            header.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing() || header == null) {
                        return;
                    }
                    if (!isFirstProgress) {
                        questTop();
                    } else {
                        loadMoreComplete(true);
                    }
                }
            }, 100);
        }
    };

    /**
     * Called when the list reaches its bottom footer; after a 100 ms delay it requests the next
     * chapter through questBottom, with the same finishing guard as the top listener.
     */
    private CanRecyclerViewHeaderFooter.OnLoadMoreListener onLoadBottomListener = new CanRecyclerViewHeaderFooter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            footer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing() || footer == null) {
                        return;
                    }
                    questBottom();
                }
            }, 100);
        }
    };

    public ReadController getController() {
        return controller;
    }

    public CanRecyclerViewPager getReadViewPager() {
        return viewPager;
    }

    public boolean isCreateNewIymDownDialog() {
        return isCreateNewIymDownDialog;
    }

    public void setIymReadDownDialog(BaseBottomSheetDialog dialog) {
        isCreateNewIymDownDialog = false;
        this.iymReadDownDialog = dialog;
    }

    public BaseBottomSheetDialog getIymReadDownDialog() {
        return iymReadDownDialog;
    }

    /**
     * Bounds-checked lookup; an out-of-range position such as -1 before the first chapter, or
     * itemList.size() after the last, gives null, which questTop and questBottom read as the end
     * of the comic.
     */
    public ChapterListItemBean getPositionItem(int pos) {
        if (pos >= 0 && pos < itemList.size()) {
            return itemList.get(pos);
        }
        return null;
    }

    public ChapterListItemBean getFirstItemBean() {
        return firstItemBean;
    }

    /**
     * Null when no comic bean was available in initView, since the helper is only created there.
     */
    public ReadDownLoadHelper getReadDownLoadHelper() {
        return readDownLoadHelper;
    }

    /**
     * Fetches the chapter before the one shown and prepends its pages; a busy mark set here and
     * cleared on success keeps the top trigger from starting a second request while one is
     * pending.
     */
    private void questTop() {
        if (isPortrait() && isPager()) {
            if (isHeaderNoMore) {
                return;
            }
            isHeaderNoMore = true;
        } else {
            // A non-null tag marks a request in flight in list mode; an empty string serves as the
            // mark.
            if (header.getTag() != null) {
                return;
            }
            header.setTag("");
        }
        // The reference page is the current pager page, or in the list the first visible item,
        // clamped to 0 when the layout manager reports -1 for no visible item.
        ReadBean readBean;
        if (isPortrait() && isPager()) {
            readBean = getCurrentReadBean();
        } else {
            int firstPosition = ((LinearLayoutManager) scaleRecycler.getLayoutManager()).findFirstVisibleItemPosition();
            readBean = scaleAdapter.getChildItem(firstPosition < 0 ? 0 : firstPosition);
        }
        if (readBean == null) {
            header.setNoMore(true);
            header.loadMoreComplete();
            header.getTextView().setText(R.string.msg_no_data_earlier);
            return;
        }
        int chapterPosition = readBean.chapterPosition;
        // The earlier chapter sits one index lower: a page with chapterPosition 5 asks for item 4,
        // while chapterPosition 0 asks for -1 and gets null.
        final ChapterListItemBean topItem = getPositionItem(chapterPosition - 1);
        if (topItem != null) {
            readHelper.getDataByItemBean(topItem, new ReadDataHelper.OnDataEndListener() {
                @Override
                public void onDataSuccess(List<ReadBean> dataList) {
                    // dealWithList receives the current page, the fetched chapter and allList
                    // before setAfterData mode 1 inserts the new pages at the front of the
                    // adapter.
                    ReadDataUtils.dealWithList(getCurrentReadBean(), topItem, allList, dataList);
                    setAfterData(dataList, 1);
                    if (header != null) {
                        loadMoreComplete(true);
                        if (isPortrait() && isPager()) {
                            isHeaderNoMore = false;
                        } else {
                            header.setTag(null);
                        }
                    }
                }

                @Override
                public void onDataFail(int errorCode) {
                    // On failure the tag is cleared and the header shows the network error in
                    // place of loading.
                    if (header != null) {
                        header.setTag(null);
                        header.setNoMore(true);
                        header.loadMoreComplete();
                        header.getTextView().setText(R.string.msg_network_error);
                    }
                    // The pager has no visible header text, so a toast reports the failure there
                    // instead.
                    if (isPortrait() && isPager()) {
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                }
            });
        } else if (chapterPosition <= 0) {
            // At the first chapter nothing is fetched and the header shows that no earlier data
            // exists.
            header.setNoMore(true);
            header.loadMoreComplete();
            header.getTextView().setText(R.string.msg_no_data_earlier);
        }
    }

    /**
     * Restarts the background cache on a new set of pages. The existing helpers are stopped and
     * removed through a copy of the list, so removal does not disturb the iteration; one new
     * helper then starts on readList.
     */
    private void startWifiAuto(List<ReadBean> readList) {
        if (wifiAutoList == null) {
            wifiAutoList = new ArrayList<>();
        } else if (!wifiAutoList.isEmpty()) {
            int size = wifiAutoList.size();
            List<ReadWifiAutoCacheHelper> tempList = new ArrayList<>();
            tempList.addAll(wifiAutoList);
            for (int i = 0; i < size; i++) {
                ReadWifiAutoCacheHelper cacheHelper = tempList.get(i);
                cacheHelper.stopWifiCache();
                if (wifiAutoList.contains(cacheHelper)) {
                    wifiAutoList.remove(cacheHelper);
                }
            }
        }
        // After the loop the list is empty, so this helper is its only entry.
        ReadWifiAutoCacheHelper cacheHelper = new ReadWifiAutoCacheHelper(this);
        wifiAutoList.add(cacheHelper);
        cacheHelper.startWifiCache(readList);
    }

    /**
     * Fetches the chapter after the one shown and appends its pages, with the same busy marks as
     * questTop. At the end of itemList it marks the last page so the views can show the
     * end-of-comic state.
     */
    private void questBottom() {
        AppLogger.e("questBottom");
        if (isPortrait() && isPager()) {
            if (isFooterNoMore) {
                return;
            }
            isFooterNoMore = true;
        } else {
            if (footer.getTag() != null) {
                return;
            }
            footer.setTag("");
        }
        ReadBean readBean;
        if (isPortrait() && isPager()) {
            readBean = getCurrentReadBean();
        } else {
            // In the list the reference is the last visible item, clamped to 0 when none is
            // visible.
            int lastPosition = ((LinearLayoutManager) scaleRecycler.getLayoutManager()).findLastVisibleItemPosition();
            readBean = scaleAdapter.getChildItem(lastPosition < 0 ? 0 : lastPosition);
        }
        if (readBean == null) {
            footer.setNoMore(true);
            footer.loadMoreComplete();
            footer.getTextView().setText(isComicEnd ? R.string.msg_no_data_behind : R.string.msg_coming_soon);
            return;
        }
        // The next chapter sits one index higher; reading chapter 8 of 10 asks for item 9.
        int nextPosition = readBean.chapterPosition + 1;
        final ChapterListItemBean nextItem = getPositionItem(nextPosition);
        if (nextItem != null) {
            AppLogger.e("onLoadBottomListener " + nextItem.chapter_name);
            // Marks the fetched item as the final chapter when it is the last index, for example
            // index 9 of a 10-item list.
            nextItem.isLastChapter = nextPosition == itemList.size() - 1;
            readHelper.getDataByItemBean(nextItem, new ReadDataHelper.OnDataEndListener() {
                @Override
                public void onDataSuccess(final List<ReadBean> dataList) {
                    // The cache helper for the new pages starts 2 seconds later and only if the
                    // screen is still open; startWifiAuto stops the helper that was caching the
                    // previous chapter.
                    controller.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (context == null || context.isFinishing() || controller == null) {
                                return;
                            }
                            startWifiAuto(dataList);
                        }
                    }, 2000);
                    ReadDataUtils.dealWithList(getCurrentReadBean(), nextItem, allList, dataList);
                    // Mode 2 appends: the pager adds the new pages to its own list, the scaling
                    // list resets from allList.
                    setAfterData(dataList, 2);
                    if (footer != null) {
                        loadMoreComplete(false);
                        if (isPortrait() && isPager()) {
                            isFooterNoMore = false;
                        } else {
                            footer.setTag(null);
                        }
                        // Lets the footer recheck its position now that content has grown below
                        // it.
                        footer.onScrollChanged();
                    }
                }

                @Override
                public void onDataFail(int errorCode) {
                    if (footer != null) {
                        footer.setTag(null);
                        footer.setNoMore(true);
                        footer.loadMoreComplete();
                        footer.getTextView().setText(R.string.msg_network_error);
                    }
                    if (isPortrait() && isPager()) {
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                }
            });
        } else if (nextPosition >= itemList.size()) {
            // No next chapter: a comment page (type 3) becomes an empty page with the coming-soon
            // text, and any other page gets the isEmptyHF flag that the page and scroll listeners
            // use to stop auto-scrolling.
            if (readBean.type == 3) {
                readBean.isEmpty = true;
                readBean.emptyStr = getString(R.string.msg_coming_soon);
            } else {
                readBean.isEmptyHF = true;
            }
            // Only the list shows a footer; it is set to no-more with the coming-soon text and
            // then hidden.
            if (!isPortrait() || !isPager()) {
                footer.setNoMore(true);
                footer.loadMoreComplete();
                footer.getTextView().setText(R.string.msg_coming_soon);
                footer.hide();
            }
        }
    }

    /**
     * Created in initView only when a comic bean exists; onDestroy calls its onDestroy.
     */
    private ReadDownLoadHelper readDownLoadHelper;//阅读器添加缓存提示
    /**
     * Last touch event seen by the pager's touch listener; the long-press dialog is placed at its
     * coordinates, or at 0,0 before any touch.
     */
    private MotionEvent motionEvent;
    /**
     * Builds both readers, their adapters and gesture handlers, reads the intent and then starts
     * loading with initThisData. The order matters: adapters must be set before getSetConfig,
     * which configures them, and the helpers must exist before data arrives.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_read);
        ButterKnife.bind(this);

        // Paired with FrescoGuards.whenReadExit in onDestroy.
        FrescoGuards.whenRead();
        // The three ad requests answer through callbacks that store their results in fields; the
        // free-reading list is ignored once the screen is finishing or when null.
        AdvUpHelper.getInstance().getSDKReadPictureAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object obj) {
                if (obj instanceof OpenAdvBean) {
                    OpenAdvBean openAdvBean = (OpenAdvBean) obj;
                    openAdvPicBean = openAdvBean;
                }
            }
        });
        //添加加载最后一页广告获取接口
        AdvUpHelper.getInstance().getSDKReadPictureLastAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object obj) {

                if (obj instanceof OpenAdvBean) {
                    OpenAdvBean openAdvBean = (OpenAdvBean) obj;
                    openAdvLastPicBean = openAdvBean;
                }
            }
        });

        AdvUpHelper.getInstance().getfreeReadAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object obj) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                if (obj == null) {

                    return;
                }
                freeReadAdvBeans = (List<ThirdPartyAdvBean>) obj;
            }
        });
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readHelper = new ReadDataHelper(this);
        readHelper.setOpenAdvLastPicBean(openAdvLastPicBean);
        readHelper.setOpenAdvPicBean(openAdvPicBean);
        systemHelper = new ReadSystemHelper(this);
        historyHelper = new ReadHistoryHelper();
        bookMarkHelper = new ReadBookMarkHelper(this);
        danmuHelper = new ReadDanmuHelper();
        // The auto-scroll speed is then set from 8500 through calculateSpeed, the same call
        // setScrollHelperSpeed makes later.
        scrollHelper = new ReadAutoScrollHelper(this, 16000);
        scrollHelper.calculateSpeed(8500);
        collectionHelper = new ReadCollectionHelper(this);
        Intent intent = getIntent();
        if (intent.hasExtra("isDownLoad")) {
            mIsDownLoaded = intent.getBooleanExtra("isDownLoad", false);
        }
        if (intent.hasExtra("isShareGet")) {
            mIsShareGet = intent.getBooleanExtra("isShareGet", false);
        }
        if (intent.hasExtra("intent_bean")) {
            comicBean = (ComicBean) intent.getSerializableExtra("intent_bean");
        }

        // The coupon is moved out of the static holder, so a later reader does not see it again.
        freeCouponBean = Constants.SAVE_USE_FREECOUPON_BEAN;
        Constants.SAVE_USE_FREECOUPON_BEAN = null;

        // Without an intent bean the comic falls back to the one App holds; onDestroy clears that
        // one unless in multi-window mode.
        if (comicBean == null) {
            comicBean = App.getInstance().getBigComicBean();//获取漫画
        }
        if (intent.hasExtra("intent_goto")) {//获取阅读章节
            firstItemBean = (ChapterListItemBean) intent.getSerializableExtra("intent_goto");
            if (firstItemBean != null) {
                mReadType = firstItemBean.chapter_type;
            }
        }
        historyHelper.setComicBean(comicBean);
        bookMarkHelper.setComicBean(comicBean);
        if (comicBean != null) {
            // comic_status 2 marks a finished comic; questBottom then shows the no-more-data text
            // instead of the coming-soon text.
            isComicEnd = comicBean.comic_status == 2;
            comicId = comicBean.comic_id;
            controller.setComicId(comicBean.comic_id);
            controller.setComicName(comicBean.comic_name);
            controller.setComicShareUrl(comicBean.comic_share_url);
            readHelper.setComicId(comicBean.comic_id);
            readDownLoadHelper = new ReadDownLoadHelper(this, comicId);
            readDownLoadHelper.setView(mViewTop,tvDowningComic);//设置状态栏下阅读器文案
            readDownLoadHelper.startService();
            readDownLoadHelper.setComicBean(comicBean);
        }
        readTaskTimeHelper = new ReadNewTaskTimeHelper(this, comicId);
        // Extra layout space is given when the opening chapter already carries page URLs or the
        // global preload setting is on; it lays one extra picture out beyond the screen.
        boolean isPreloaded = firstItemBean != null && firstItemBean.urls != null && !firstItemBean.urls.isEmpty();
        boolean isPreLoad = Utils.isPreloaded();
        CanLinearLayoutManager scaleLayoutManager = new CanLinearLayoutManager(context);
        if (isPreloaded || isPreLoad) {
            scaleLayoutManager.setExtraLayoutSpace(Utils.getPicHeight(context) * EXTRA_SPACE);
        }
        scaleRecycler.setLayoutManager(scaleLayoutManager);
        // The second argument tells attachTo which end the view serves: true for the header at the
        // top, false for the footer at the bottom.
        header.attachTo(scaleRecycler, true);
        footer.attachTo(scaleRecycler, false);
        header.setLoadMoreListener(onLoadTopListener);
        footer.setLoadMoreListener(onLoadBottomListener);
        footer.getFl().setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeWhite));
        // The list background is white when chapter comments are shown and dark otherwise;
        // addComment and removeComment switch it the same way.
        boolean isShowComment = SetConfigBean.isShowChapterComment(context);
        flRecycler.setBackgroundResource(isShowComment ? R.color.colorWhite : R.color.colorBlack1);
        // Header height of 70 dp; firstChapterScroll scrolls the list by the same 70 dp to move
        // the header out of view.
        int distance = PhoneHelper.getInstance().dp2Px(70.0F);
        header.setHeight(distance);
        scaleAdapter = new ReadScaleHFAdapter(scaleRecycler);
        scaleAdapter.setContext(this);
        scaleRecycler.setAdapter(scaleAdapter);
        controller.setOnSeekPageChangeListener(this);
        // Gestures on the list: zooming and double taps stop auto-scroll and hide the controller,
        // a single tap goes to tap zones, and a long press opens the page menu.
        scaleRecycler.setOnGestureListener(new CanScaleRecyclerView.OnGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                stopScroll();
                if (controller.isShowing()) {
                    controller.hide();
                }

                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                float x = e.getRawX();
                float y = e.getRawY();
                ReadBean readBean = getCurrentReadBean();
                // A chapter with a webview address is read in WebActivity instead, so the tap
                // opens it rather than turning the page.
                if (readBean != null && readBean.itemBean != null && !TextUtils.isEmpty(readBean.itemBean.webview)) {
                    WebActivity.startH5Comic(context, null, readBean.itemBean.webview, comicBean, readBean.itemBean);

                } else {
                    clickXY(x, y);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                stopScroll();
                if (controller.isShowing()) {
                    controller.hide();
                }
                return true;
            }

            @Override
            public boolean onLongClick(MotionEvent e) {
                if (controller.isShowing()) {
                    controller.hide();
                }
                // Returns false, leaving the event for further handling after the dialog opens.
                new ReadLongClickDialog(context, e.getX(), e.getY()).show();
                return false;
            }
        });

        // A touch pauses auto-scroll while keeping its running state; lifting the finger with the
        // list idle restarts it. Returning false leaves the touch to the list's own scrolling.
        scaleRecycler.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                controller.setSeekTouch(false);
                if (scrollHelper.isScroll()) {
                    scrollHelper.stopScrollRetentionStatus();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (scaleRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollHelper.isScroll()) {
                        scrollHelper.stopScrollRetentionStatus();
                        scrollHelper.startScrollRetentionStatus(isPager());
                    }
                }
            }

            return false;
        });
        pagerAdapter = new ReadViewPagerHFAdapter(viewPager);
        pagerAdapter.setContext(this);
        // Pager taps follow the same rule as list taps: webview chapters open in WebActivity,
        // others go to clickXY.
        pagerAdapter.setOnTapListener((v, x, y) -> {
            ReadBean readBean = getCurrentReadBean();

            if (readBean != null && readBean.itemBean != null && !TextUtils.isEmpty(readBean.itemBean.webview)) {
                WebActivity.startH5Comic(context, null, readBean.itemBean.webview, comicBean, readBean.itemBean);

            } else {
                clickXY(x, y);
            }
        });
        pagerAdapter.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
            stopScroll();
            if (controller.isShowing()) {
                controller.hide();
            }
        });
        pagerAdapter.setOnDoubleClickListener(() -> {
            stopScroll();
            if (controller.isShowing()) {
                controller.hide();
            }
        });
        pagerAdapter.setOnLongClickListener(v -> {
            if (controller.isShowing()) {
                controller.hide();
            }
            AppLogger.e("setOnLongClickListener");
            // Coordinates come from the last touch stored by the pager's touch listener.
            new ReadLongClickDialog(context, motionEvent != null ? motionEvent.getX() : 0,
                    motionEvent != null ? motionEvent.getY() : 0).show();
            return true;
        });
        // Records each touch for the long-press dialog and pauses or resumes auto-scroll like the
        // list's touch listener; unlike the list, lifting resumes without checking the scroll
        // state.
        pagerAdapter.setOnCTouchListener((v, event) -> {
            AppLogger.e("onTouch" + event.getAction());
            motionEvent = event;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                controller.setSeekTouch(false);
                if (scrollHelper.isScroll()) {
                    scrollHelper.stopScrollRetentionStatus();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (scrollHelper.isScroll()) {
                    scrollHelper.stopScrollRetentionStatus();
                    scrollHelper.startScrollRetentionStatus(isPager());
                }
            }
            return false;
        });

        // Right-to-left reading reverses the horizontal layout so that the next page comes from
        // the left.
        if (SetConfigBean.isPagerRight(context)) {
            CanLinearLayoutManager pagerLayoutManager = new CanLinearLayoutManager(context, CanLinearLayoutManager.HORIZONTAL, true);
            if (isPreloaded || isPreLoad) {
                pagerLayoutManager.setExtraLayoutSpace(Utils.getPicWidth(context) * EXTRA_SPACE);
            }
            viewPager.setLayoutManager(pagerLayoutManager);
        } else {
            CanLinearLayoutManager pagerLayoutManager = new CanLinearLayoutManager(context, CanLinearLayoutManager.HORIZONTAL, false);
            if (isPreloaded || isPreLoad) {
                pagerLayoutManager.setExtraLayoutSpace(Utils.getPicWidth(context) * EXTRA_SPACE);
            }
            viewPager.setLayoutManager(pagerLayoutManager);
        }
        // The pager moves one page per fling, and addScaleListener(1f) gives its pages a starting
        // scale of 1.
        viewPager.setFriction(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnePage(true);
        viewPager.addScaleListener(1f);
        // Both readers stay hidden until setAfterData or changeReadMode shows the one that fits
        // the current mode.
        flRecycler.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        // Type 1 is the first setup; onActivityResult passes 2 when settings change.
        getSetConfig(1);
        // Starts the loading animation loop that runs until the first chapter is shown or fails.
        resetProgress();
        userBean = App.getInstance().getUserBean();
        // Start of the first one-minute window over which addPicSwitch averages picture speeds.
        switchTime = System.currentTimeMillis();

        initThisData();
        // The bullet-comment layer follows the saved setting from the start.
        if (!SetConfigBean.isShowDanmu(context)) {
            controller.hideDanmuView();
        } else {
            controller.showDanmuView();
        }
    }

    /**
     * Builds itemList and itemMap as a ThreadPool job, then starts loading the opening chapter. It
     * runs again on every resetCurrentReadChapterItem, replacing itemList and overwriting itemMap
     * entries with equal keys.
     */
    private void initThisData() {
        if (firstItemBean != null) {
            mCurrentReadType = firstItemBean.chapter_type;
        }
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                boolean isHideFiller = SetConfigBean.getFilterFanWai(ReadActivity.this);
                // The list leaves out side stories when the setting asks for it, and depends on
                // the opening chapter's type and the opening item.
                itemList = ReadDataUtils.getItemList(isHideFiller, mCurrentReadType, comicBean, firstItemBean);

                if (itemList != null && !itemList.isEmpty()) {
                    if (itemMap == null) {
                        itemMap = new ArrayMap<>();
                    }
                    for (ChapterListItemBean item : itemList) {
                        itemMap.put(item.chapter_topic_id, item);
                    }
                }
                return null;
            }
        }, new FutureListener<Object>() {
            @Override
            public void onFutureDone(Object future) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // An intent from another page first refreshes which chapters are bought through
                // isBuyChapter, which calls startGetData in every outcome except a finishing
                // screen.
                if (getIntent() != null && getIntent().hasExtra("other_page")) {
                    isBuyChapter(comicBean);
                } else {
                    startGetData();
                }
            }
        });
    }

    /**
     * True while the first chapter is loading: progressAdd keeps ticking and the top load-more
     * trigger only completes the header.
     */
    private boolean isFirstProgress = true;

    /**
     * Resets the controller's progress and restarts the tick loop; called on first setup and on
     * every chapter reset.
     */
    public void resetProgress() {
        controller.resetProgress();
        isFirstProgress = true;
        progressAdd();
    }

    /**
     * Advances the controller's progress every 500 ms and reschedules itself while isFirstProgress
     * stays true; onFirstExist, onFirstNoExist and onFirstFail set it false to end the loop.
     */
    public void progressAdd() {
        if (isFirstProgress) {
            controller.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (context == null || context.isFinishing() || controller == null) {
                        return;
                    }
                    controller.addProgress();
                    progressAdd();
                }
            }, 500);
        }
    }

    private boolean isFromCache;
    /**
     * Loads the opening chapter. Pages from a finished download (status 4) are used when the
     * database has them, matched first by chapter_topic_id and then by chapter_id; otherwise the
     * item's paths and urls are cleared, so pages are fetched from the network.
     */
    public void startGetData() {
        if (firstItemBean != null) {
            DownLoadItemBean  downLoadItemBean = null ;
            if(comicBean!=null && !TextUtils.isEmpty(comicBean.comic_id))
            {
                downLoadItemBean = DBHelper.getInstance(false, DownLoadItemBean.class).is(false, DownLoadItemBean_Table.status.eq(4)).is(false, DownLoadItemBean_Table.comic_id.eq(comicBean.comic_id)).is(false, DownLoadItemBean_Table.chapter_id.eq(firstItemBean.chapter_topic_id)).one();
                if(null == downLoadItemBean){
                    downLoadItemBean = DBHelper.getInstance(false, DownLoadItemBean.class).is(false, DownLoadItemBean_Table.status.eq(4)).is(false, DownLoadItemBean_Table.comic_id.eq(comicBean.comic_id)).is(false, DownLoadItemBean_Table.chapter_id.eq(firstItemBean.chapter_id)).one();
                }
            }
            // The downloaded row replaces whatever paths and urls came with the intent.
            if (downLoadItemBean != null) {
                firstItemBean.paths = downLoadItemBean.paths;
                firstItemBean.urls = downLoadItemBean.urls;
            } else {
                firstItemBean.paths = "";
                firstItemBean.urls = "";
            }

            // Without stored URLs and without a network the load fails at once with code 1, which
            // stops the progress loop and shows the failure.
            if (TextUtils.isEmpty(firstItemBean.urls)) {
                isFromCache = false;
                if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                    onFirstFail(1);
                    return;
                }
            } else {
                isFromCache = true;
            }
        }

        if (firstItemBean != null && itemList != null) {
            // Marks the opening chapter as final when its position is the last index of itemList.
            firstItemBean.isLastChapter = firstItemBean.position == itemList.size() - 1;
        }

        // On success the chapter before it is fetched as well, so the reader opens with both.
        readHelper.getDataByItemBean(firstItemBean, new ReadDataHelper.OnDataEndListener() {
            @Override
            public void onDataSuccess(List<ReadBean> dataList) {
                startGetNextChapter(dataList);
            }

            @Override
            public void onDataFail(int errorCode) {
                AppLogger.e("onDataFail");
                onFirstFail(errorCode);
            }
        });
    }

    private void startGetNextChapter(List<ReadBean> readFirstList) {
        // The chapter before the opening one is at position minus one and its pages go first. With
        // 20 earlier pages and 15 opening pages the combined list has 35 pages and scroll is 20,
        // the index where the opening chapter begins.
        ChapterListItemBean chapterNextItem = getPositionItem(firstItemBean.position - 1);
        if (chapterNextItem != null) {
            readHelper.getDataByItemBean(chapterNextItem, new ReadDataHelper.OnDataEndListener() {
                @Override
                public void onDataSuccess(List<ReadBean> dataList) {
                    // scroll stays -1 when nothing came back, which tells onFirstComplete there is
                    // no earlier chapter ahead of the opening pages.
                    int scroll = -1;
                    if (dataList != null) {
                        scroll = dataList.size();
                        if (readFirstList != null) {
                            dataList.addAll(readFirstList);
                        }
                    }
                    try {
                        onFirstComplete(dataList, scroll, false);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onDataFail(int errorCode) {
                    // Without the earlier chapter the opening pages are shown alone, but
                    // isFirstChapter stays false because an earlier chapter exists.
                    AppLogger.e("onDataFail xxxxxxx");
                    try {
                        onFirstComplete(readFirstList, -1, false);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        } else {
            try {
                // No earlier item exists, so the opening chapter is the first; isFirstChapter true
                // later lets firstChapterScroll hide the header.
                onFirstComplete(readFirstList, -1, true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Adds the first pages to allList and picks the start page as a ThreadPool job. It then checks
     * whether that page's image is on disk, and the result chooses between showing at once and
     * showing after a delay. A null or empty list, or no comic bean, stops here and leaves the
     * progress loop running.
     */
    public void onFirstComplete(List<ReadBean> readFirstList, int scroll, boolean isFirstChapter) {
        AppLogger.e("onFirstComplete");
        if (comicBean == null) {
            return;
        }
        if (readFirstList == null || readFirstList.isEmpty()) {
            return;
        }
        allList.addAll(readFirstList);

        // The start page is a bookmark offset when one is set or no collection row exists; else
        // the collection's saved page when its chapter id or name matches; a tempPosition from
        // setFirstItemBean overrides both.
        ThreadPool.getInstance().submit(new Job<Map<String, Object>>() {
            @Override
            public Map<String, Object> run() {
                int definition = 0;
                // Worked out apart from listIndex, which the list's layout on the main thread sets meanwhile.
                int index = listIndex;
                ReadBean readBean = readFirstList.get(0);
                CollectionBean collectionBean = null;
                try {
                    // The collection row of type 0 for this comic holds the saved chapter and
                    // page.
                    collectionBean = DBHelper.getInstance(false, CollectionBean.class).is(false, CollectionBean_Table.type.eq(0)).is(false, CollectionBean_Table.comic_id.eq(comicBean.comic_id)).one();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With an earlier chapter in front, offsets count from scroll: saved page 7 with
                // scroll 20 and 35 pages is accepted since 7 is under 15, giving index 27.
                if (scroll > -1) {
                    index = scroll;
                    ReadBean readFirstBean = readFirstList.get(index);
                    if (collectionBean == null || bookmarkReadpager != 0) {
                        definition = bookmarkReadpager;
                    } else if (!TextUtils.isEmpty(readFirstBean.chapter_topic_id) && readFirstBean.chapter_topic_id.equals(collectionBean.read_chapter_id)) {
                        definition = collectionBean.readPage;
                    } else if (!TextUtils.isEmpty(readFirstBean.chapter_name) && readFirstBean.chapter_name.equals(collectionBean.read_chapter_name)) {
                        definition = collectionBean.readPage;
                    }

                    if (firstItemBean != null && firstItemBean.tempPosition > 0) {
                        definition = firstItemBean.tempPosition;
                    }
                    // An offset past the end of the opening chapter is ignored and the start stays
                    // at its first page.
                    if (definition > 0 && definition < readFirstList.size() - scroll) {
                        index = index + definition;
                    }
                } else {
                    // Without an earlier chapter, offsets are absolute: saved page 7 of 15 gives
                    // index 7.
                    if (collectionBean == null || bookmarkReadpager != 0) {
                        definition = bookmarkReadpager;
                    } else if (!TextUtils.isEmpty(readBean.chapter_topic_id) && readBean.chapter_topic_id.equals(collectionBean.read_chapter_id)) {
                        definition = collectionBean.readPage;
                    } else if (!TextUtils.isEmpty(readBean.chapter_name) && readBean.chapter_name.equals(collectionBean.read_chapter_name)) {
                        definition = collectionBean.readPage;
                    }

                    if (firstItemBean != null && firstItemBean.tempPosition > 0) {
                        definition = firstItemBean.tempPosition;
                    }
                    if (definition > 0 && definition < readFirstList.size()) {
                        index = definition;
                    }
                }
                // The bookmark offset applies to one load only.
                bookmarkReadpager = 0;
                if (index < 0) {
                    index = 0;
                }
                readBean = readFirstList.get(index);
                boolean isExist = false;
                if (readBean != null) {
                    File fromDiskCache;
                    // A page with a local path is checked on disk directly; otherwise its URL,
                    // after ReadDomainUtils rewrites it, is looked up in the image disk cache.
                    if (!TextUtils.isEmpty(readBean.path)) {
                        fromDiskCache = new File(readBean.path);
                    } else {
                        fromDiskCache = Utils.getFileFromDiskCache(ReadDomainUtils.replaceUrl(readBean));
                    }

                    if (fromDiskCache != null && fromDiskCache.exists()) {
                        isExist = true;
                    }
                }

                Map<String, Object> map = new ArrayMap<>();
                map.put("bean", readBean);
                map.put("index", index);
                // The isExists key appears only for a cached page; its absence selects the delayed
                // path.
                if (isExist) {
                    map.put("isExists", true);
                }
                return map;
            }
        }, new FutureListener<Map<String, Object>>() {
            @Override
            public void onFutureDone(Map<String, Object> future) {
                if (future != null) {
                    ReadBean readBean = null;
                    if (future.containsKey("bean")) {
                        readBean = (ReadBean) future.get("bean");
                    }
                    // The start page chosen above: a scroll of the list laid out meanwhile has moved listIndex.
                    listIndex = (int) future.get("index");

                    if (future.containsKey("isExists")) {
                        onFirstExist(readFirstList, readBean, isFirstChapter);
                    } else {
                        onFirstNoExist(readFirstList, readBean, isFirstChapter);
                    }
                }
            }
        });

    }

    /**
     * Prefetches up to five pages from listIndex and then starts the background cache on the rest
     * of the list. With 35 pages and listIndex 27 the five are pages 27 to 31 and the cache gets
     * 27 to 34; when listIndex is at or past the end nothing starts.
     */
    public void prefetchCache(List<ReadBean> readFirstList) {
        if (!readFirstList.isEmpty()) {

            int size = readFirstList.size();
            if (size > listIndex) {
                int size5 = size > listIndex + 5 ? listIndex + 5 : size;
                List<ReadBean> readFiveList = new ArrayList<>();
                final List<ReadBean> tempList = new ArrayList<>();
                readFiveList.addAll(readFirstList.subList(listIndex, size5));
                tempList.addAll(readFirstList.subList(listIndex, size));

                ReadDataUtils.prefetchFiveToCache(context, readFiveList, 0, new ReadDataUtils.OnFiveListener() {
                    @Override
                    public void onFiveComplete() {
                        startWifiAuto(tempList);
                    }
                });
            }


        }
    }

    /**
     * Half a second after the first chapter is shown at its first page, the list is scrolled by
     * the 70 dp header height so the header is out of view, and the header is set to show that
     * nothing earlier exists.
     */
    private void firstChapterScroll() {
        header.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || header == null) {
                    return;
                }
                // The pager has no header on screen, so only the list is scrolled.
                if (!isPortrait() || !isPager()) {
                    scaleRecycler.scrollBy(0, PhoneHelper.getInstance().dp2Px(70.0F));
                }
                header.setNoMore(true);
                header.loadMoreComplete();
                header.getTextView().setText(R.string.msg_no_data_earlier);
            }
        }, 500);
    }

    /**
     * Start page image is already on disk: the pages are shown and scrolled to at once, and 400 ms
     * later loading ends and the controller, bullet comments and first-page setup follow.
     */
    private void onFirstExist(List<ReadBean> readFirstList, ReadBean readBean, boolean isFirstChapter) {
        AppLogger.b("aaa", "onFirstExist()");

        // Prefetch starts before the pages are shown, reading listIndex as set by onFirstComplete.
        prefetchCache(readFirstList);
        setAfterData(readFirstList, 0);
        scrollToPosition(listIndex);
        setTitleByReadBean(readBean);
        if (listIndex == 0 && isFirstChapter) {
            firstChapterScroll();
        }
        controller.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || controller == null) {
                    return;
                }
                isFirstProgress = false;
                controller.hideProgress();
                controller.show();
                refreshDanmuInfo(false);
                refreshGif();
                initReadPageView(readBean);
                // The tint pop shows on the first view only when no purchase dialog is due;
                // otherwise its flag is cleared here.
                if (SetConfigBean.getShowLight(context, "1") && !isShowPayDialog) {
                    showReadLightPop();
                } else {
                    SetConfigBean.putSetLight(context, "1", false);
                }
                // The guide waits while a purchase dialog is due; dismissPayPop shows it
                // afterwards, and it is skipped when PlatformBean.isKmh() is true.
                if (!isShowPayDialog) {
                    try {
                        if (!PlatformBean.isKmh()) {
                            CanGuide.Builder builder = new CanGuide.Builder(context, "KMH_READ_MORE_SETTING")
                                    .setIsStatusBarHeight(false)
                                    .setBackgroundColor(getResources().getColor(R.color.colorBlackAlpha8));
                            builder.setLayoutId(R.layout.guide_read_more_setting);
                            builder.show();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }, 400);
    }

    /**
     * Start page image not yet cached: pages are set after 300 ms, giving the image time to load,
     * and the loading end, prefetch and first-page setup follow after 1500 ms.
     */
    private void onFirstNoExist(List<ReadBean> readFirstList, ReadBean readBean, boolean isFirstChapter) {
        if(readBean != null) {
            setTitleByReadBean(readBean);
        }
        // A scroll of the list in the meantime moves listIndex: the chosen start page is kept.
        final int startIndex = listIndex;
        controller.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || controller == null) {
                    return;
                }
                setAfterData(readFirstList, 0);
                listIndex = startIndex;
                scrollToPosition(listIndex);
                if (listIndex == 0 && isFirstChapter) {
                    firstChapterScroll();
                }
            }
        }, 300);
        controller.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || controller == null) {
                    return;
                }
                isFirstProgress = false;
                controller.hideProgress();
                controller.show();
                prefetchCache(readFirstList);
                refreshDanmuInfo(false);
                refreshGif();
                initReadPageView(readBean);
                if (SetConfigBean.getShowLight(context, "1") && !isShowPayDialog) {
                    showReadLightPop();
                } else {
                    SetConfigBean.putSetLight(context, "1", false);
                }
                if (!isShowPayDialog) {
                    try {
                        if (!PlatformBean.isKmh()) {
                            CanGuide.Builder builder = new CanGuide.Builder(context, "KMH_READ_MORE_SETTING")
                                    .setIsStatusBarHeight(false)
                                    .setBackgroundColor(getResources().getColor(R.color.colorBlackAlpha8));
                            builder.setLayoutId(R.layout.guide_read_more_setting);
                            builder.show();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }, 1500);
    }

    /**
     * chapter_id of the chapter last sent to the purchase prompt, so each paid chapter prompts
     * once until another chapter has prompted.
     */
    private String mUsedChapterTopicID = "";

    /**
     * Runs once per load for the start page: sets isInitReadPage, records the page's chapter as
     * mPopItemBean, prompts for purchase when needed and reports the chapter as read.
     */
    public void initReadPageView(ReadBean readBean) {
        isInitReadPage = true;
        if (readBean == null || readBean.itemBean == null) {
            return;
        }
        mPopItemBean = readBean.itemBean;
        // The three cases reduce to: price above zero, not bought, and either no stored paths or
        // not opened from downloads. A downloaded chapter with paths opened from the download list
        // is the one case that passes without a prompt.
        boolean isNeedBuyIfError = (mIsDownLoaded && TextUtils.isEmpty(mPopItemBean.paths) && !mPopItemBean.isRecharge && mPopItemBean.price > 0) || (!mIsDownLoaded && !TextUtils.isEmpty(mPopItemBean.paths) && !mPopItemBean.isRecharge && mPopItemBean.price > 0) || (TextUtils.isEmpty(mPopItemBean.paths) && !mPopItemBean.isRecharge && mPopItemBean.price > 0);
        if (isNeedBuyIfError) {
            if (mUsedChapterTopicID == null || !mUsedChapterTopicID.equals(mPopItemBean.chapter_id)) {
                isVipReadComic();
                mUsedChapterTopicID = mPopItemBean.chapter_id;
            }
        }

        //阅读章节完成
        if (isInitReadPage && readTaskTimeHelper != null) {
            readTaskTimeHelper.executeReadComicNumTask(readBean.chapter_topic_id);
        }
        // A bought paid chapter counts toward task 89 under a key made of comic id and chapter
        // topic id joined by an underscore.
        if (mPopItemBean.price > 0 && mPopItemBean.isRecharge && comicBean != null && !TextUtils.isEmpty(comicBean.comic_id)) {
            UserTaskNewHelper.getInstance().executeLimitTargetTask(89, comicBean.comic_id + "_" + mPopItemBean.chapter_topic_id, 1L);
        }
    }

    /**
     * Ends the progress loop and lets the controller show the failure for this code.
     */
    public void onFirstFail(int errorCode) {
        isFirstProgress = false;
        controller.failProgress(errorCode);
    }

    /**
     * Maps a tap to one of the screen zones returned by ReadDataUtils: zone 1 goes back a step,
     * zone 2 forward, zone 3 toggles the controller. Pager zones depend on the left-hand setting,
     * list zones split top from bottom, and landscape splits left from right.
     */
    private void clickXY(float x, float y) {
        float width = getResources().getDisplayMetrics().widthPixels;
        float height = getResources().getDisplayMetrics().heightPixels;
        boolean isLeftHand = SetConfigBean.isLeftHand(context);
        boolean isPager = isPager();
        boolean isPortrait = isPortrait();
        int clickArea;
        if (isPortrait) {
            if (isPager) {
                clickArea = ReadDataUtils.clickPLeftRightMenu(x, y, width, height, isLeftHand);
            } else {
                clickArea = ReadDataUtils.clickPTopBottomMenu(x, y, width, height);
            }
        } else {
            clickArea = ReadDataUtils.clickLLeftRightMenu(x, y, width, height);
        }
        //自动滚动时忽略翻页区域的点击
        if ((clickArea == 1 || clickArea == 2) && scrollHelper.isScroll()) {
            return;
        }
        switch (clickArea) {
            case 1:
                // In the left-hand pager the two zones swap, so zone 1 moves forward and zone 2
                // back.
                if (isPortrait && isPager && isLeftHand) {
                    volumeDown();
                } else {
                    volumeUp();
                }
                break;
            case 2:
                if (isPortrait && isPager && isLeftHand) {
                    volumeUp();
                } else {
                    volumeDown();
                }
                break;
            case 3:
                if (controller.isShowing()) {
                    controller.hide();
                } else {
                    controller.show();
                }
                break;
            default:
                break;
        }
    }

    private void getSetConfig(int type) {
        setConfigBean = new SetConfigBean(context);
        // One double-tap setting controls pager double tap, pager rotation and double-tap zoom in
        // the list.
        pagerAdapter.setCanDoubleTap(setConfigBean.isDouble);
        pagerAdapter.setCanRotation(setConfigBean.isDouble);
        scaleRecycler.setCanDoubleScale(setConfigBean.isDouble);
        controller.initController(setConfigBean, type);
    }

    /**
     * Refreshes the adapter of the active view unless type is 2, and in every case reapplies the
     * navigation bar height; failures are caught so a settings change cannot end the screen.
     */
    public void notifyDataSetChanged(boolean isPager, int type) {
        if (context == null || context.isFinishing()) {
            return;
        }
        try {
            if (type != 2) {
                if (isPortrait() && isPager) {
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    scaleAdapter.notifyDataSetChanged();
                }
            }
            dealWithNavigationBar(isPager);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes whichever adapter is active, for example after the purification card is bought.
     */
    public void notifyDataSetChanged() {
        try {
            if (isPortrait() && isPager()) {
                pagerAdapter.notifyDataSetChanged();
            } else {
                scaleAdapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out navigationBarHeight and hands it to the list adapter: only in the list, and only
     * when the bar is hidden outside portrait mode does the adapter get a non-zero height.
     */
    private void dealWithNavigationBar(boolean isPager) {
        boolean hasNavBar = NavigationBarUtils.hasNavBar(context);
        boolean isHideKey = SetConfigBean.isHideKey(context);
        if (hasNavBar && isHideKey) {
            navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(context);
        } else {
            navigationBarHeight = 0;
        }
        if (hasNavBar && !isPager && scaleAdapter != null) {
            if (isHideKey) {
                if (SetConfigBean.isPortrit(context)) {
                    scaleAdapter.setNavigationBarHeight(0);
                } else {
                    scaleAdapter.setNavigationBarHeight(navigationBarHeight);
                }
            } else {
                scaleAdapter.setNavigationBarHeight(0);
            }
        }
    }

    /**
     * Registers the pager and list listeners that keep listIndex, the title, bullet comments, zoom
     * rights and load-more requests in step with what is on screen.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        viewPager.addOnPageChangedListener(new CanRecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // A page turn hides the controller unless it is being clicked or auto-scroll is
                // running.
                if (!controller.isClicking() && controller.isShowing() && !scrollHelper.isScroll()) {
                    controller.hide();
                }
                listIndex = newPosition;
                if (listIndex < 0) {
                    listIndex = 0;
                }
                ReadBean readBean = pagerAdapter.getChildItem(listIndex);

                setTitleByReadBean(readBean);
                // Reaching the first or last pager position requests the adjacent chapter, since
                // the pager has no pull-to-load header or footer.
                if (listIndex == 0) {
                    AppLogger.e("questTop");
                    questTop();
                } else if (listIndex == pagerAdapter.getItemCount() - 1) {
                    questBottom();
                }

                // Comment pages (type 3) and type 4 pages carry no bullet comments, so the layer
                // is cleared and hidden there; empty pages also hide the system bar.
                if (readBean != null && (readBean.type == 3 || readBean.type == 4)) {
                    danmuHelper.clearDanmu(ReadActivity.this);
                    controller.hideDanmuView();
                } else if (readBean == null || readBean.isEmpty) {
                    controller.hideSystemBar();
                    danmuHelper.clearDanmu(ReadActivity.this);
                    controller.hideDanmuView();
                } else {
                    setTitleByReadBean(readBean);
                    controller.showSystemBar();
                    if (SetConfigBean.isShowDanmu(context)) {
                        controller.showDanmuView();
                    }
                }

                // Trying to move past an empty end page leaves old and new position equal; the
                // flag then keeps this from firing again until onActivityResult clears it.
                if (readBean != null && readBean.type == 3 && readBean.isEmpty && oldPosition == newPosition && !isGoToReadRecommend) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    isGoToReadRecommend = true;
                } else if (readBean != null && readBean.isEmptyHF && !isGoToReadRecommend && oldPosition == newPosition) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    isGoToReadRecommend = true;
                }
            }
        });

        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // On idle the adapter learns the settled position, a toast repeats that nothing
                // earlier exists at index 0, and auto-scroll stops at an empty end page it cannot
                // move past.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (listIndex < 0) {
                        listIndex = 0;
                    }
                    pagerAdapter.setCurrentPosition(listIndex);
                    if (listIndex == 0 && isHeaderNoMore && header.isNoMore()) {
                        PhoneHelper.getInstance().show(R.string.msg_no_data_earlier);
                    }
                    ReadBean item = pagerAdapter.getItem(listIndex);
                    if ((item == null || item.isEmpty || item.isEmptyHF) && scrollHelper.isScroll() && !viewPager.canScrollHorizontally(1)) {
                        stopScroll();
                    }
                    // Among visible items, the first of view type 4 is checked for an ad
                    // impression.
                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) viewPager.getLayoutManager();
                        int[] ranges = findRangeLinear(layoutManager);
                        for (int i = ranges[0]; i <= ranges[1]; i++) {
                            if (pagerAdapter.getItemViewType(i) == 4) {
                                View childViewAt = layoutManager.findViewByPosition(i);
                                recordViewCount(childViewAt);
                                break;
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

        });
        scaleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Scroll distance since the last idle or settling state; resetting it there keeps the
            // upward threshold per drag.
            private int totalY;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalY += dy;
                // An upward drag of a third of the screen shows the controller, for example 640 px
                // on a 1920 px screen; any downward movement hides it, unless it is being clicked
                // or auto-scrolling.
                int height = getResources().getDisplayMetrics().heightPixels / 3;

                if (!controller.isClicking() && dy < 0 && totalY < -height && !controller.isShowing() && !scrollHelper.isScroll()) {
                    if (!PlatformBean.isKmh()) {
                        controller.show();
                    }
                } else if (!controller.isClicking() && controller.isShowing() && !scrollHelper.isScroll() && dy > 0) {
                    controller.hide();
                }
                // The page covering the middle of the screen becomes current.
                listIndex = getScalePosition();

                if (listIndex < 0) {
                    listIndex = 0;
                }
                ReadBean readBean = scaleAdapter.getItem(listIndex);
                // Comment and type 4 pages reset zoom and turn off every gesture, so a zoomed
                // state does not carry over and taps there are left to the page itself.
                if (readBean != null && (readBean.type == 3 || readBean.type == 4)) {
                    controller.hideDanmuView();
                    danmuHelper.clearDanmu(ReadActivity.this);
                    danmuHelper.setLastReadBean(readBean);

                    scaleRecycler.resetSize();
                    scaleRecycler.setCanDoubleScale(false);
                    scaleRecycler.setCanScale(false);
                    scaleRecycler.setCanDoubleTapListener(false);
                    scaleRecycler.setCanScaleListener(false);
                    scaleRecycler.setCanSingleTapListener(false);
                    scaleRecycler.setCanLongListener(false);
                    if (readBean.isEmpty && scrollHelper.isScroll() && !scaleRecycler.canScrollVertically(1)) {
                        stopScroll();
                    }
                } else if (readBean == null || readBean.isEmpty) {
                    controller.hideSystemBar();
                    controller.hideDanmuView();
                    danmuHelper.clearDanmu(ReadActivity.this);
                    scaleRecycler.resetSize();
                    scaleRecycler.setCanDoubleScale(false);
                    scaleRecycler.setCanScale(false);
                    scaleRecycler.setCanDoubleTapListener(false);
                    scaleRecycler.setCanScaleListener(false);
                    scaleRecycler.setCanSingleTapListener(false);
                    scaleRecycler.setCanLongListener(false);

                    if (scrollHelper.isScroll() && !scaleRecycler.canScrollVertically(1)) {
                        stopScroll();
                    }
                } else {
                    setTitleByReadBean(readBean);
                    controller.showSystemBar();
                    if (SetConfigBean.isShowDanmu(context)) {
                        controller.showDanmuView();
                    }

                    // Normal pages get zoom and gestures back, with double-tap zoom following the
                    // saved setting.
                    scaleRecycler.setCanDoubleScale(setConfigBean.isDouble);
                    scaleRecycler.setCanScale(true);
                    scaleRecycler.setCanDoubleTapListener(true);
                    scaleRecycler.setCanScaleListener(true);
                    scaleRecycler.setCanSingleTapListener(true);
                    scaleRecycler.setCanLongListener(true);

                    if (readBean.isEmptyHF && scrollHelper.isScroll() && !scaleRecycler.canScrollVertically(1)) {
                        stopScroll();
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    totalY = 0;

                    // After any scroll comes to rest, auto-scroll resumes from where it stopped.
                    if (scrollHelper.isScroll()) {
                        scrollHelper.stopScrollRetentionStatus();
                        scrollHelper.startScrollRetentionStatus(isPager());
                    }
                    if (listIndex < 0) {
                        listIndex = 0;
                    }
                    scaleAdapter.setCurrentPosition(listIndex);

                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) scaleRecycler.getLayoutManager();
                        int[] ranges = findRangeLinear(layoutManager);
                        for (int i = ranges[0]; i <= ranges[1]; i++) {
                            if (scaleAdapter.getItemViewType(i) == 4) {
                                View childViewAt = layoutManager.findViewByPosition(i);
                                recordViewCount(childViewAt);
                                break;
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    totalY = 0;
                }

            }
        });
    }

    /**
     * Returns first and last visible positions as a two-element array for the ad scans.
     */
    private int[] findRangeLinear(LinearLayoutManager layoutManager) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        return new int[]{firstVisibleItemPosition, lastVisibleItemPosition};
    }

    /**
     * Reports an ad as shown only when its item is visible and at least half its height is on
     * screen, for example 400 of 800 px. The native ad object is read from the tag of its
     * R.id.read_chapter_adv child.
     */
    private void recordViewCount(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE || !view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // 判断是否展示超过了一半
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return;
        }
        if (rect.height() < view.getMeasuredHeight() / 2) {
            return;
        }

        View viewById = view.findViewById(R.id.read_chapter_adv);
        Object tag = viewById.getTag();

        if (tag instanceof QuadNativeAd) {
            QuadNativeAd ad = (QuadNativeAd) tag;
            try {
                ad.onAdShowed(viewById);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens the feedback screen through Utils.startActivity with the tapped view.
     */
    public void goToFeedBack(final View view) {
        Utils.startActivity(view, context, new Intent(context, UserFeedBackActivity.class));
    }

    /**
     * Closes both purchase dialogs and clears their fields. If a purchase dialog had been due, the
     * tint pop and guide held back in the first-load code are shown now, and the flag is then
     * cleared.
     */
    private void dismissPayPop() {
        if (readPayPop != null) {
            readPayPop.dismiss();
            readPayPop = null;
        }
        if (readCardPayDialog != null) {
            readCardPayDialog.dismiss();
            readCardPayDialog = null;
        }
        if (isShowPayDialog && SetConfigBean.getShowLight(context, "1")) {
            showReadLightPop();
        }
        if (isShowPayDialog) {
            try {
                if (!PlatformBean.isKmh()) {
                    CanGuide.Builder builder = new CanGuide.Builder(context, "KMH_READ_MORE_SETTING")
                            .setIsStatusBarHeight(false)
                            .setBackgroundColor(getResources().getColor(R.color.colorBlackAlpha8));
                    builder.setLayoutId(R.layout.guide_read_more_setting);
                    builder.show();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        isShowPayDialog = false;

    }

    /**
     * Shows the free-card purchase dialog in place of any earlier one. Buying uses a card (read
     * type 8) only when the user may read for free; closing leaves the reader.
     */
    private void showPopWindowPayCard(String msg) {
        if (readCardPayDialog != null) {
            readCardPayDialog.dismiss();
        }
        readCardPayDialog = new ReadCardPayDialog(this, msg);
        if (!readCardPayDialog.isShowing()) {
            readCardPayDialog.show();
        }
        // The buy button is re-enabled on every new dialog; a purchase attempt disables it until
        // the response arrives.
        readCardPayDialog.releaseButton();
        readCardPayDialog.setBuyNowClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readCardPayDialog != null) {
                    if (userBean.isEnableFreeRead()) {
                        readCardPayDialog.forbidenButton();
                        buyThisChapter(0, 0, false, 8, 0);
                    } else {
                        PhoneHelper.getInstance().show(R.string.free_card_buy_fail);
                    }
                }
            }
        });
        readCardPayDialog.setCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readCardPayDialog != null && readCardPayDialog.isShowing()) {
                    readCardPayDialog.dismiss();
                    readCardPayDialog = null;
                    Utils.finishUp(ReadActivity.this);
                }
            }
        });

    }

    //购买章节
    private void showPopWindow() {
        // Chooses an automatic purchase when one is on: diamonds first, then coins if the comic
        // allows coin purchase, then limited-time free reading if the comic offers it. Otherwise
        // the purchase dialog is shown.
        boolean isAutoPayDiamondOpen = SetConfigBean.isAutoPayDiamondIsopen(context);
        boolean isAutoPayCoinOpen = SetConfigBean.isAutoPayCoinIsopen(context);
        boolean isAutoPayFreeTime = SetConfigBean.isAutoPayTimeIsopen(context);
        boolean isAutoPay = false;
        int type = 0;
        if (isAutoPayDiamondOpen) {
            isAutoPay = true;
            type = 1;
        } else if (isAutoPayCoinOpen && comicBean != null && comicBean.charge_coin_free == 1) {
            isAutoPay = true;
            type = 2;
        } else if (isAutoPayFreeTime && comicBean != null && comicBean.charge_limittime_free == 1) {
            isAutoPay = true;
            type = 3;
        }

        // The dialog is made once with the current chapter and coupon, and reused until
        // dismissPayPop or its close button clears the field.
        if (readPayPop == null) {
            readPayPop = new PayBuyComicDialog(this, getPopItemBean(), freeCouponBean, isAutoPay);
        }
        // Auto-scroll stops and the controller hides when the dialog is not yet on screen, and the
        // tint pop and guide are then held back.
        if (!readPayPop.isShowing()) {
            stopScroll();
            getController().hide();
            isShowPayDialog = true;
        }

        // Closing without buying dismisses the dialog and leaves the reader, since the chapter
        // cannot be read.
        readPayPop.setCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readPayPop != null) {
                    readPayPop.dismiss();
                    readPayPop = null;
                    Utils.finishUp(ReadActivity.this);
                }
            }
        });
        // Automatic purchases disable the button and do not show the dialog; type 3 buys as read
        // type 4 with the auto-buy flag set.
        if (type == 1) {
            readPayPop.forbidenButton();
            auto2DiamondBuy();
        } else if (type == 2) {
            readPayPop.forbidenButton();
            auto2DoTaskFreeBuy();
        }else if(type == 3){
			readPayPop.forbidenButton();
			buyThisChapter(0, 0, true, 4, 0);
		} else if (!readPayPop.isShowing()) {
            readPayPop.show();
        }
        // The guide on the dialog appears only for a manual purchase.
        if (!isAutoPay && readPayPop != null) {
            readPayPop.showGuide(context);
        }

    }

    /**
     * Shortest purchase form: no order id, first attempt.
     */
    @Override
    public  void buyThisChapter(int coin,int diamonds,boolean close,int readType,int type){
        buyThisChapter(coin,diamonds,close,readType,type,null,true);
    }
    /**
     * @param coin      漫币
     * @param diamonds  钻石
     * @param close     是否直接购买
     */
    public void buyThisChapter(int coin,int diamonds,boolean close,int readType,int type,String orderId,boolean first) {
        // Adds coupon id 0; only read type 10 sends the coupon id.
        buyThisChapter(coin,diamonds,close,readType,type,orderId,first,0);
    }

        /**
         * @param costcoin      漫币
         * @param costdiamonds  钻石
         * @param isAutoBuy     是否直接购买
         */
    public void buyThisChapter(int costcoin, int costdiamonds, final boolean isAutoBuy,int readType,int  gandc,String orderId,boolean first,long couponId) {
        // Sends the purchase for mPopItemBean and handles the reply. Status 0 or 1 counts as
        // bought: balances are updated and, except for limited-time reading (type 4), the chapter
        // is marked bought. Other statuses may retry once with a server order id, or fall back to
        // another dialog or recharge.
        userBean = App.getInstance().getUserBean();
        // Nothing is sent without a current chapter and a logged-in user.
        if (mPopItemBean != null && userBean != null) {
            showNoCancelDialog(false, getString(R.string.msg_loading));
            CanOkHttp canOkHttp = CanOkHttp.getInstance().url(Utils.getInterfaceApi("purchase_chapters_diamonds_coin"))
                    .add("chapter_ids", String.valueOf(mPopItemBean.chapter_topic_id))
                    .add("type", userBean.type)
                    .add("openid", userBean.openid)
                    .add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean))
                    .add("costdiamonds", costdiamonds + "")
                    .add("costcoin", costcoin + "");
            // gandc takes precedence: when it is non-zero read_type is not sent.
            if (gandc != 0) {
                canOkHttp.add("gandc", gandc + "") ;
            } else if (readType != 0) {
                canOkHttp .add("read_type", readType + "") ;
            }
            if(readType == 10){//增加指定免费券id
                canOkHttp .add("coupon_id", couponId + "") ;
            }
            // The order id goes only into the retry, which passes first as false.
            if (!first && !TextUtils.isEmpty(orderId)){
                canOkHttp .add("orderId", orderId) ;
            }

            canOkHttp .setTag(this)
                    .setCacheType(0)
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object getDataStr) {
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            closeNoCancelDialog();
                            if (readPayPop != null) {
                                readPayPop.releaseButton();
                            }

                            ResultBean result = Utils.getResultBean(getDataStr) ;
                            if (result == null)
                            {
                                return;
                            }
                            UserCountBean data = null;
                            try {
                                data = JSON.parseObject(result.data, UserCountBean.class);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Status 0 and 1 are both success; the balances from UserCountBean
                            // replace those of the stored user.
                            if (result.status == 0 || 1 == result.status )//支付成功 0 //已购买 1
                            {
                                if (!TextUtils.isEmpty(result.msg)) {
                                    PhoneHelper.getInstance().show(result.msg);
                                }
                                if (data != null) {
                                    if(userBean != null) {
                                        userBean.goldnum = data.Cgold;
                                        userBean.fans = data.Cfans;
                                        userBean.follow = data.Cfocus;
                                        userBean.Cactive = data.Cactive;
                                        userBean.monthTicket = data.Cticket;
                                        userBean.diamonds = data.Cdiamonds;
                                        userBean.coins = data.Cremaincoin;

                                        App.getInstance().setUserBean(userBean);
                                    }
                                }
                                if (data != null) {
                                    Constants.setFreeCardCount(data.free_card_count);
                                }
                                dismissPayPop();

                                // Limited-time reading re-checks the free window so the near-end
                                // notice can be shown; the chapter itself is not marked bought.
                                if(readType == 4){//如果是限时自动购买
                                    getFreeReadRule(4,true,String.valueOf(mPopItemBean.chapter_topic_id));
                                }

                                // Marking both mPopItemBean and the itemMap entry keeps the prompt
                                // from showing again for this chapter in this reader.
                                if (readType != 4) {
                                    mPopItemBean.isRecharge = true;//返回是已购买
                                    if (itemMap != null && !itemMap.isEmpty() && itemMap.containsKey(mPopItemBean.chapter_topic_id)) {
                                        ChapterListItemBean listItemBean = itemMap.get(mPopItemBean.chapter_topic_id);
                                        listItemBean.isRecharge = true;
                                    }

                                    EventBus.getDefault().post(new Intent("BUY_CHAPTER_SUCCESS"));
                                    if (!TextUtils.isEmpty(comicId) && mPopItemBean != null) {
                                        UserTaskNewHelper.getInstance().executeTask(89, comicId + "_" + mPopItemBean.chapter_topic_id);

                                    }
                                }else{
                                    EventBus.getDefault().post(new Intent("BUY_CHAPTER_TIMING_SUCCESS"));
                                }
                            }
                            else {
                                // A returned order id on the first attempt sends the same purchase
                                // again once with that id; first is false in the retry, so no
                                // further retry follows.
                                if (data != null && !TextUtils.isEmpty(data.orderId) && first) {
                                    buyThisChapter(costcoin, costdiamonds, isAutoBuy, readType, gandc, data.orderId, false,couponId);
                                    return ;
                                }
                                if (!TextUtils.isEmpty(result.msg)) {
                                    PhoneHelper.getInstance().show(result.msg);
                                }
                                EventBus.getDefault().post(new Intent("BUY_CHAPTER_FAIL"));
                                // A failed purchase turns the automatic purchase setting off.
                                SetConfigBean.closeAutoPayType(context);
                                if (readPayPop != null) {
                                    readPayPop.releaseButton();
                                    readPayPop.buyFail(isAutoBuy);
                                }

                                // A failed automatic limited-time purchase stops here after the
                                // rule check, without further dialogs.
                                if (readType == 4) {
                                    getFreeReadRule(4,false,String.valueOf(mPopItemBean.chapter_topic_id));
                                    if (isAutoBuy) {
                                        return;
                                    }
                                }

                                if (data != null) {
                                    Constants.setFreeCardCount(data.free_card_count);
                                }
                                // A failed free-card purchase falls back to the normal dialog when
                                // no cards remain, else shows the card dialog with the server
                                // message.
                                if (readType == 8) {

                                    if (Constants.getFreeCardCount() == 0) {
                                        showPopWindow();
                                    } else {
                                        showPopWindowPayCard(result.msg);
                                    }
                                }
                                // Status 3 opens recharge when the purchase was manual and free
                                // reading is off, or when the comic is not free for card holders.
                                if ((!isAutoBuy && !userBean.isEnableFreeRead() || (comicBean != null && comicBean.charge_vip_free == 0)) && 3 == result.status) {//余额不足
                                    RechargeActivity.startActivity(context, 1, "ACTION_PAY_2_RECHARGE_SUCCESS");
                                }
                            }

                        }

                        @Override
                        public void onFailure(int failureConstant, int status, String errorStr) {
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            closeNoCancelDialog();

                            // A free-card purchase by a user allowed to read free gets the card
                            // dialog again with a retry message. Other failures show a network
                            // error for failure constant 2, keeping the dialog, and otherwise
                            // close it.
                            if (readType != 8 || !userBean.isEnableFreeRead()) {
                                if (readPayPop != null) {
                                    readPayPop.releaseButton();
                                    readPayPop.buyFail(isAutoBuy);
                                }
                                if (failureConstant == 2) {
                                    PhoneHelper.getInstance().show(getString(R.string.msg_network_error));
                                } else {
                                    dismissPayPop();
                                }
                            } else {
                                showPopWindowPayCard(context.getString(R.string.read_card_buy_try_again_msg));
                            }
                        }


                    });
        }
    }

    /**
     * Decides how an unbought chapter is offered. A pending share reward skips the prompt once. A
     * free-card holder on a card-free comic with cards left, auto card use on and no coupon buys
     * straight away; everyone else gets the purchase dialog.
     */
    private void isVipReadComic() {

        AppLogger.b("aaa", "执行了isVipReadComic（）");
        userBean = App.getInstance().getUserBean();
        if (mIsShareGet) {
            mIsShareGet = false;
            return;
        } else if (userBean != null && userBean.isHasFreeReadCard()) {
            if (comicBean != null && comicBean.charge_vip_free == 1) {
                if (Constants.getFreeCardCount() > 0 && SetConfigBean.isAutoPayFreeCardIsopen(context) && freeCouponBean == null) {
                    buyThisChapter(0,0,false,8,0);
                } else {
                    showPopWindow();
                }
            } else {
                showPopWindow();
            }
        } else {
            showPopWindow();
        }

    }

    /**
     * Dialog created once and reused; RECHARGE_VIP_SUCCESS closes it.
     */
    private void showRechargeVip() {
        if (mEnableVIPDialog == null) {
            mEnableVIPDialog = new EnableVIPDialog(this);
            mEnableVIPDialog.setMessage(getString(R.string.enable_vip_tip));
            mEnableVIPDialog.setActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        mEnableVIPDialog.show();
    }

    /**
     * Updates the title and page counter for the page shown, loads its bullet comments and records
     * history. It also prompts for purchase on the same terms as initReadPageView, but only after
     * isInitReadPage is set. Empty, comment and type 4 pages only clear the bullet comments.
     */
    private void setTitleByReadBean(ReadBean readBean) {
        if (readBean == null || readBean.isEmpty ||
                readBean.type == 3 || readBean.type == 4 || controller == null) {
            danmuHelper.clearDanmu(this);
            return;
        }

        try {
            int pos = readBean.itemPosition;
            int page = readBean.chapterPosition;
            //初始化更新当前ItemBean
            mPopItemBean = readBean.itemBean;

            boolean isNeedBuyIfError = isInitReadPage && ((mIsDownLoaded && TextUtils.isEmpty(mPopItemBean.paths) && !mPopItemBean.isRecharge && mPopItemBean.price > 0) || (!mIsDownLoaded && !TextUtils.isEmpty(mPopItemBean.paths) && !mPopItemBean.isRecharge && mPopItemBean.price > 0) || (TextUtils.isEmpty(mPopItemBean.paths) && !mPopItemBean.isRecharge && mPopItemBean.price > 0));
            if (isNeedBuyIfError) {
                if (mUsedChapterTopicID == null || !mUsedChapterTopicID.equals(mPopItemBean.chapter_id)) {
                    isVipReadComic();
                    mUsedChapterTopicID = mPopItemBean.chapter_id;
                }
            }

            String title = readBean.chapter_name;
            int count = 0;
            // The page count is the chapter's URL count, 0 when missing.
            if (readBean.urls != null && !readBean.urls.isEmpty()) {
                count = readBean.urls.size();
            }


            danmuHelper.getbarrage((ReadActivity) context, readBean, false);

            controller.setTitle(title);
            controller.setTitlePage(title, pos, count, page);

            // The last page of a chapter saves the reading record: with 12 pages, itemPosition 11
            // triggers the save.
            if (pos + 1 == count) {

                historyHelper.saveRecordInThread(getPositionItem(page), pos);

            }
            // History view and read set are updated on every page, the record save only at the
            // chapter end.
            historyHelper.updateView(getPositionItem(page), systemHelper.getNetType());
            historyHelper.addReadSet(readBean);
            //阅读章节完成
            if (isInitReadPage && readTaskTimeHelper != null) {
                readTaskTimeHelper.executeReadComicNumTask(readBean.chapter_topic_id);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Utils.reportErr(e);
        }

    }

    /**
     * Bus events delivered on the main thread: bookmark results, purchase and VIP results, and
     * creating a book menu after login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            default:
                break;
            case "ACTION_SAVE_BOOK_MARK":
                // intent_other 1 means the bookmark exists, 2 offers to overwrite it with the bean
                // sent, and 3 confirms the overwrite.
                switch (intent.getIntExtra("intent_other", -1)) {
                    case 1:
                        PhoneHelper.getInstance().show(R.string.dialog_book_mark_haved);
                        break;
                    case 2:
                        if (intent.hasExtra("intent_bean")) {
                            showCoverBookMark((BookMarkBean) intent.getSerializableExtra("intent_bean"));
                        }
                        break;
                    case 3:
                        PhoneHelper.getInstance().show(R.string.dialog_book_mark_addcover_success);
                        break;
                }
                break;
            case "RECHARGE_PURIFICATION_CARD_SUCCESS":
                notifyDataSetChanged();
                break;
            case "RECHARGE_VIP_SUCCESS":
                if (mEnableVIPDialog != null && mEnableVIPDialog.isShowing()) {
                    mEnableVIPDialog.dismiss();
                }
                break;
            case "LOGIN_SUCCESS_2_CREATE_BOOK2":
                // A user at the own limit of book menus cannot create another one.
                if (App.getInstance().getUserBean().book_num >= App.getInstance().getUserBean().limitbook) {
                    PhoneHelper.getInstance().show(R.string.most_book_menu_number);
                } else {
                    if (collectionHelper != null) {
                        collectionHelper.createBookMenu();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading time counts only while resumed; onPause stops it.
        if (readTaskTimeHelper != null) {
            readTaskTimeHelper.startReadTime();
        }
        try {
            // System bar flags are reapplied on every resume, and navigationBarHeight is worked
            // out again.
            setNavigationBar();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        dealWithNavigationBar(isPager());

        // Saves the comic and the chapter being read to the user cache as a ThreadPool job; before
        // any page is shown the opening chapter is saved.
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                try {
                    ACache aCache = Utils.getUserACache(context);
                    if (aCache != null) {
                        aCache.put("RECORD_CURRENT_PAGE_COMIC_BEAN", comicBean);
                        aCache.put("RECORD_CURRENT_PAGE_COMIC_FIRST_BEAN", mPopItemBean == null ? firstItemBean : mPopItemBean);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return null;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstItemBean != null && comicBean != null) {
            // A reading event is reported on every start, and the start time in seconds is taken
            // for onStop's duration.
            MmtjData data = MmtjData.build().setCid(comicBean.comic_id).setCCid(firstItemBean.chapter_topic_id).setUid(Utils.getUserId(userBean));
            RecordUserBehavior.getInstance().reportUserReadComic(data);

            mStartTime = System.currentTimeMillis() / 1000L;
        }
    }

    /**
     * Handles screens this reader opened. Code 10001 clears the recommendation flag; code 102 and
     * settings results refresh bullet comment settings first. In landscape those two codes move
     * the list to its last item, again after 2 seconds so late layout changes are covered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            isGoToReadRecommend = false;
            if (!isPortrait()) {
                scaleRecycler.scrollToPosition(scaleAdapter.getItemCount() - 1);
                scaleAdapter.notifyDataSetChanged();
                controller.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        scaleRecycler.scrollToPosition(scaleAdapter.getItemCount() - 1);
                        scaleAdapter.notifyDataSetChanged();
                        dealWithNavigationBar(isPager());
                    }
                }, 2000);
            }
            return;
        }

        try {
            // Bullet comments are reloaded, forcing a refresh when the on/off setting changed
            // while away.
            boolean oldDanmu = controller.isDanmuShow();
            boolean newDanmu = SetConfigBean.isShowDanmu(context);
            danmuView.setShowHead();
            danmuHelper.refreshDanmuInfo(this, oldDanmu != newDanmu);
            if (newDanmu) {
                // Saved as percentages: alpha 90 becomes 0.9, and speed 75 becomes (75 + 25) / 25
                // = 4 in integer division.
                int alpha = PreferenceUtil.getInt("SAVE_SHOW_DANMU_ALPHA", 90, context);
                int speed = PreferenceUtil.getInt("SAVE_SHOW_DANMU_SPEED", 75, context);
                changeDanmuAlpha(alpha / 100f);
                changeDanmuSpeed((speed + 25) / 25);

            }
            controller.showOrGone(newDanmu);

            if (requestCode == 102) {
                if (!isPortrait()) {
                    scaleRecycler.scrollToPosition(scaleAdapter.getItemCount() - 1);
                    scaleAdapter.notifyDataSetChanged();
                    controller.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            scaleRecycler.scrollToPosition(scaleAdapter.getItemCount() - 1);
                            scaleAdapter.notifyDataSetChanged();
                            dealWithNavigationBar(isPager());
                        }
                    }, 2000);
                }
            } else {
                // A returned bean means settings changed, so the config is rebuilt with type 2.
                if (data != null && data.hasExtra("intent_bean")) {
                    getSetConfig(2);
                }
                if (data != null && data.hasExtra("intent_other")) {
                    if (data.getBooleanExtra("intent_other", false)) {
                        // Reloads the current chapter when the opening chapter's type is not 2, so
                        // a changed filter rebuilds the chapter list.
                        if (2 != mReadType) {
                            if (firstItemBean != null && firstItemBean.chapter_type != 2) {
                                resetCurrentReadChapterItem(firstItemBean);
                            }
                        }
                    } else if (data.getBooleanExtra("SAVE_OP_COMPIC_WEDGE", false)) {
                        notifyDataSetChanged();
                    }
                }
                // Adds or removes the comment pages to follow the comment setting when it changed.
                if (data != null && data.hasExtra("SAVE_SHOW_CHAPTE_COMMENT")) {
                    if (data.getBooleanExtra("SAVE_SHOW_CHAPTE_COMMENT", false)) {
                        if (SetConfigBean.isShowChapterComment(context)) {
                            addComment();
                        } else {
                            removeComment();
                        }
                    }
                }
            }
            // Landscape keeps the rotation setting: sensor landscape when flipping is allowed,
            // fixed landscape otherwise.
            if (!isPortrait()) {
                if (SetConfigBean.isFlip(context)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    /**
     * Finds the list item under the vertical middle of the screen. With a 1920 px screen the
     * middle is 960, so an item spanning 700 to 1500 is chosen. When no item covers it, 0 is
     * returned; with one visible item its position is returned, which is -1 when nothing is
     * visible.
     */
    public int getScalePosition() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) scaleRecycler.getLayoutManager();
        int startPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int endPosition = linearLayoutManager.findLastVisibleItemPosition();
        boolean isOne = endPosition == startPosition;
        if (!isOne) {
            int halfScreen = getResources().getDisplayMetrics().heightPixels / 2;
            for (int i = startPosition; i <= endPosition; i++) {
                View view = linearLayoutManager.findViewByPosition(i);
                float startY = view.getY();
                float endY = startY + view.getHeight();
                if (halfScreen >= startY && halfScreen <= endY) {
                    return i;
                }
            }
            return 0;
        }
        return startPosition;
    }

    /**
     * Returns the current page and, as a side effect, updates listIndex from the active view; null
     * when finishing, out of range or on any error.
     */
    public ReadBean getCurrentReadBean() {
        if (context == null || context.isFinishing()) {
            return null;
        }

        try {
            if (isPortrait()) {
                if (isPager()) {
                    listIndex = viewPager.getCurrentPosition();
                    if (listIndex < 0) {
                        listIndex = 0;
                    }
                    if (listIndex < pagerAdapter.getItemCount()) {
                        return pagerAdapter.getChildItem(listIndex);
                    }
                } else {
                    listIndex = getScalePosition();
                    if (listIndex < 0) {
                        listIndex = 0;
                    }
                    if (listIndex < scaleAdapter.getItemCount()) {
                        return scaleAdapter.getChildItem(listIndex);
                    }
                }
            } else {
                listIndex = getScalePosition();
                if (listIndex < 0) {
                    listIndex = 0;
                }
                if (listIndex < scaleAdapter.getItemCount()) {
                    return scaleAdapter.getChildItem(listIndex);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean isPortrait() {
        // A missing or finishing context counts as portrait, so callers during teardown take the
        // portrait branch.
        return context == null || context.isFinishing() || SetConfigBean.isPortrit(context);
    }

    /**
     * Long comics (readtype 1) and a missing comic never use the pager, whatever the setting says.
     */
    public boolean isPager() {
        if (comicBean == null || comicBean.readtype == 1) {
            return false;
        } else {
            return SetConfigBean.isPager(context);
        }
    }

    /**
     * With the volume setting on, the volume keys turn pages instead of their normal action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        try {
            if (!setConfigBean.isVolume) {
                return super.onKeyDown(keyCode, event);
            }

            boolean result;
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    volumeUp();
                    result = true;
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    volumeDown();
                    result = true;
                    break;
                default:
                    result = super.onKeyDown(keyCode, event);
                    break;
            }
            return result;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * Volume key-ups are consumed too, matching the key-downs handled above.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        try {
            if (!setConfigBean.isVolume) {
                return super.onKeyUp(keyCode, event);
            }

            boolean result;
            switch (keyCode) {

                case KeyEvent.KEYCODE_VOLUME_UP:
                    result = true;
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    result = true;
                    break;
                default:
                    result = super.onKeyUp(keyCode, event);
                    break;

            }
            return result;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * Steps backward: one page in the pager, half of screen plus hidden navigation bar in the
     * list, for example 960 px with a 1920 px screen and no bar, and half a screen in landscape.
     */
    public void volumeUp() {
        if (isPortrait()) {
            if (isPager()) {
                int current = viewPager.getCurrentPosition();
                if (current > 0) {
                    current--;
                    AppLogger.e("current" + current);
                    viewPager.smoothScrollToPosition(current);
                }
            } else {
                // The negative value scrolls the list up.
                int scroll = -(navigationBarHeight + getResources().getDisplayMetrics().heightPixels) / 2;
                scaleRecycler.smoothScrollBy(0, scroll);
            }
        } else {
            int scroll = -getResources().getDisplayMetrics().heightPixels / 2;
            scaleRecycler.smoothScrollBy(0, scroll);
        }
    }

    /**
     * Steps forward the same distances as volumeUp; the pager stops at its last position.
     */
    public void volumeDown() {
        if (isPortrait()) {
            if (isPager()) {
                int current = viewPager.getCurrentPosition();
                if (current < pagerAdapter.getItemCount() - 1) {
                    current++;
                    viewPager.smoothScrollToPosition(current);
                }
            } else {
                int scroll = (navigationBarHeight + getResources().getDisplayMetrics().heightPixels) / 2;
                AppLogger.e("scroll" + scroll);
                scaleRecycler.smoothScrollBy(0, scroll);
            }
        } else {
            int scroll = getResources().getDisplayMetrics().heightPixels / 2;
            AppLogger.e("scroll" + scroll);
            scaleRecycler.smoothScrollBy(0, scroll);
        }
    }

    /**
     * Seek bar callback: progress is a percentage of the current chapter. With 20 pages, 50 gives
     * offset 10 from the chapter's first index, found as its index in allList minus itemPosition;
     * 100 gives 20, which is not below 20 and is ignored.
     */
    @Override
    public void pageChange(int progress) {
        int begin = 0;
        int size = allList.size();

        ReadBean readBean = getCurrentReadBean();
        if (readBean != null && readBean.urls != null) {
            size = readBean.urls.size();
            begin = allList.indexOf(readBean) - readBean.itemPosition;
        }

        int offset = (int) ((size / 100f) * progress);

        if (offset < size) {
            scrollToPosition(begin + offset);
        }


    }

    /**
     * Moves one page in the active view.
     */
    public void pageNext(boolean isNext) {
        if (isPortrait()) {
            if (isPager()) {
                smoothScroll(viewPager, isNext);
            } else {
                smoothScroll(scaleRecycler, isNext);

            }
        } else {
            smoothScroll(scaleRecycler, isNext);
        }
    }

    /**
     * The target is one away from listIndex and must be inside allList; at either end nothing
     * happens.
     */
    private void smoothScroll(RecyclerView recyclerView, boolean isNext) {
        if (isNext) {
            int current = listIndex + 1;
            if (current >= 0 && current < allList.size()) {
                recyclerView.smoothScrollToPosition(current);
            }
        } else {
            int current = listIndex - 1;
            if (current >= 0 && current < allList.size()) {
                recyclerView.smoothScrollToPosition(current);
            }
        }
    }

    /**
     * Applies an orientation request: a landscape configuration returns at once. The matching view
     * is shown and filled from allList, and the scroll to listIndex happens only when
     * configOrientation is neither landscape nor portrait.
     */
    public void setOrientation(int orientation, int configOrientation) {
        if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        setRequestedOrientation(orientation);

        boolean isPager = isPager();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (isPager) {
                viewPager.setVisibility(View.VISIBLE);
                flRecycler.setVisibility(View.GONE);
                pagerAdapter.setList(allList);
                if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    return;
                }
                viewPager.scrollToPosition(listIndex);

                viewPager.invalidate();
                // The pager's busy marks are cleared so both ends can be requested again after the
                // switch.
                isHeaderNoMore = false;
                isFooterNoMore = false;
            } else {
                viewPager.setVisibility(View.GONE);
                flRecycler.setVisibility(View.VISIBLE);
                scaleAdapter.setList(allList);
                if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    return;
                }
                if (scaleRecycler.getLayoutManager().getItemCount() > 0) {
                    scaleRecycler.scrollToPosition(listIndex);
                }

                scaleRecycler.invalidate();
            }

        } else {
            viewPager.setVisibility(View.GONE);
            flRecycler.setVisibility(View.VISIBLE);
            scaleAdapter.setList(allList);
            if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
                return;
            }
            if (scaleRecycler.getLayoutManager().getItemCount() > 0) {
                scaleRecycler.scrollToPosition(listIndex);
            }
            scaleRecycler.invalidate();
        }
    }

    /**
     * Puts pages into the active view: mode 1 inserts readAfterList at the front with a range
     * notification. Mode 2 appends to the pager's list, and the list instead resets from allList.
     * Mode 0 resets from allList.
     */
    public void setAfterData(List<ReadBean> readAfterList, int mode) {
        if (viewPager == null) {
            return;
        }
        if (isPortrait()) {
            if (isPager()) {
                viewPager.setVisibility(View.VISIBLE);
                flRecycler.setVisibility(View.GONE);
                if (mode == 1) {
                    pagerAdapter.getChildList().addAll(0, readAfterList);
                    pagerAdapter.notifyItemRangeInserted(0, readAfterList.size());
                } else if (mode == 2) {
                    int size = pagerAdapter.getItemCount();
                    pagerAdapter.getChildList().addAll(readAfterList);
                    pagerAdapter.notifyItemRangeInserted(size, readAfterList.size());
                } else {
                    pagerAdapter.setList(allList);
                }
            } else {
                viewPager.setVisibility(View.GONE);
                flRecycler.setVisibility(View.VISIBLE);
                if (mode == 1) {
                    scaleAdapter.getChildList().addAll(0, readAfterList);
                    scaleAdapter.notifyItemRangeInserted(0, readAfterList.size());
                } else if (mode == 2) {
                    scaleAdapter.setList(allList);
                } else {
                    scaleAdapter.setList(allList);
                }
            }

        } else {
            viewPager.setVisibility(View.GONE);
            flRecycler.setVisibility(View.VISIBLE);
            if (mode == 1) {
                scaleAdapter.getChildList().addAll(0, readAfterList);
                scaleAdapter.notifyItemRangeInserted(0, readAfterList.size());
            } else if (mode == 2) {
                scaleAdapter.setList(allList);
            } else {
                scaleAdapter.setList(allList);
            }
        }
    }


    private void scrollToPosition(int listIndex) {
        if (isPortrait() && isPager()) {
            viewPager.scrollToPosition(listIndex);
        } else {
            // Its top at the screen's top: scrollToPosition brings a page below those shown in at the bottom edge, the next page then in the middle.
            ((LinearLayoutManager) scaleRecycler.getLayoutManager()).scrollToPositionWithOffset(listIndex, 0);
        }
    }

    /**
     * Ends a load-more state and allows further loads from that end.
     */
    public void loadMoreComplete(boolean isHeader) {
        if (isHeader) {
            header.loadMoreComplete();
            header.setNoMore(false);
        } else {
            footer.loadMoreComplete();
            footer.setNoMore(false);
        }


    }

    /**
     * Saves reading position and history for the page at listIndex, clamped to the last page,
     * before stopping. It posts ACTION_READ_BACK with a one-based page number, and reports reading
     * time of at least one second: starting at 1000 and stopping at 1045 reports 45.
     */
    @Override
    protected void onStop() {
        try {
            if (historyHelper != null) {
                int currentIndex = listIndex;
                // listIndex can point past allList after removals, so it is brought back to the
                // last page.
                if (currentIndex >= allList.size()) {
                    currentIndex = allList.size() - 1;
                }
                if (currentIndex >= 0 && currentIndex < allList.size()) {
                    ReadBean readBean = allList.get(currentIndex);
                    if (readBean != null) {
                        AppLogger.e("readBean" + readBean.chapterPosition + "  " + readBean.itemPosition);
                        int chapterPosition = readBean.chapterPosition;

                        historyHelper.saveRecordInThread(getPositionItem(chapterPosition), readBean.itemPosition);
                        historyHelper.saveHistory(getPositionItem(chapterPosition), readBean.sourceUrl, readBean.itemPosition, systemHelper.getNetType());
                        Intent intent = new Intent("ACTION_READ_BACK");
                        ChapterListItemBean itemBean = getPositionItem(chapterPosition);
                        intent.putExtra("chapter_id", itemBean.chapter_topic_id);
                        // Pages are counted from one for listeners, while itemPosition counts from
                        // zero.
                        intent.putExtra("pages", readBean.itemPosition + 1);
                        EventBus.getDefault().post(intent);
                    }
                }
                if (comicBean != null && mPopItemBean != null) {
                    long endTime = System.currentTimeMillis() / 1000L;
                    MmtjData data = MmtjData.build().setUid(Utils.getUserId(userBean))
                            .setCid(comicBean.comic_id)
                            .setCCid(mPopItemBean.chapter_topic_id)
                            .setBeginTime(mStartTime)
                            .setReadTime(endTime - mStartTime);
                    if (endTime - mStartTime >= 1) {
                        RecordUserBehavior.getInstance().reportUserReadTimeComic(data);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Stored statically so onDestroy knows whether another window still shares App's comic bean.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        isReadInMultiWindowMode = isInMultiWindowMode;
    }

    /**
     * Releases the download helper, system helper and every ad view kept on pages and in this
     * activity, and clears App's shared comic bean unless in multi-window mode. Every step is
     * inside try blocks so teardown reaches super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        try {
            if (readDownLoadHelper != null) {
                readDownLoadHelper.onDestroy();
            }

            if (!isReadInMultiWindowMode) {
                App.getInstance().setBigComicBean(null);
            }
            if (systemHelper != null) {
                systemHelper.onDestroy();
            }
            try {
                if (allList != null && !allList.isEmpty()) {
                    for (ReadBean readBean : allList) {
                        AddViewUtils.destroy(readBean.advLastList);
                        AddViewUtils.destroy(readBean.advCommentList);

                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            AddViewUtils.destroy(advLastList);
            AddViewUtils.destroy(advList);
            AddViewUtils.destroy(advCommentList);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        FrescoGuards.whenReadExit();
        ReadDomainUtils.onDestroy();

        super.onDestroy();
    }

    /**
     * Back closes the first open dialog, in order purchase, VIP and custom VIP; the first two also
     * leave the reader. Otherwise, after more than 2 units of reading, a reader whose comic is not
     * collected is asked to subscribe first.
     */
    @Override
    public void onBackPressed() {
        stopScroll();
        if (readPayPop != null && readPayPop.isShowing()) {
            readPayPop.dismiss();
            Utils.finishUp(context);
        } else if (mEnableVIPDialog != null && mEnableVIPDialog.isShowing()) {
            mEnableVIPDialog.dismiss();
            Utils.finishUp(context);
        } else if (mCustomVipDialog != null && mCustomVipDialog.isShow()) {
            mCustomVipDialog.dismiss();

        } else if (!PlatformBean.isKmh() && collectionHelper != null && readTaskTimeHelper != null && readTaskTimeHelper.getReadTime() > 2) {//当阅读时间大于两秒时需要调用
            ThreadPool.getInstance().submit(new Job<Integer>() {
                @Override
                public Integer run() {
                    return collectionHelper.isCollection();
                }
            }, new FutureListener<Integer>() {
                @Override
                public void onFutureDone(Integer future) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    // A null result counts as not collected, so the subscribe prompt shows.
                    int collection = future != null ? future : 0;
                    if (collection == 0) {
                        showTipSubscriber();
                    } else {
                        Utils.finishUp(context);
                    }
                }
            });
        } else {
            Utils.finishUp(context);
        }

    }

    @Override
    public ComicBean getComicBean() {
        return comicBean;
    }

    /**
     * Long comics (readtype 1) read only as a vertical list.
     */
    public boolean isLongComic() {
        return comicBean != null ? comicBean.readtype == 1 : false;
    }

    /**
     * Starts over with another chapter: empties allList and both adapters and clears every
     * load-more mark. It restarts progress and reruns initThisData, so the chapter list is also
     * rebuilt.
     */
    public void resetCurrentReadChapterItem(ChapterListItemBean bean) {
        if (context == null || context.isFinishing() || controller == null) {
            return;
        }
        firstItemBean = bean;
        isComicEnd = comicBean != null && comicBean.comic_status == 2;
        listIndex = 0;

        allList.clear();

        isFooterNoMore = false;
        isHeaderNoMore = false;

        header.setTag(null);
        footer.setTag(null);
        footer.setNoMore(false);
        header.setNoMore(false);
        pagerAdapter.clear();
        scaleAdapter.clear();
        resetProgress();
        initThisData();
    }

    /**
     * Same reset with a page offset inside the chapter, which onFirstComplete uses as the start
     * page; isComicEnd is kept as it is.
     */
    public void resetCurrentReadChapterItem(ChapterListItemBean bean, int size) {
        if (context == null || context.isFinishing() || controller == null) {
            return;
        }
        firstItemBean = bean;
        listIndex = 0;
        bookmarkReadpager = size;

        allList.clear();

        isFooterNoMore = false;
        isHeaderNoMore = false;

        header.setTag(null);
        footer.setTag(null);
        footer.setNoMore(false);
        header.setNoMore(false);
        pagerAdapter.clear();
        scaleAdapter.clear();
        resetProgress();
        initThisData();
    }

    /**
     * Switches between reading modes as numbered by getMode: 0 pager, 1 left-hand pager, 2
     * vertical list, 3 landscape. Switching only the hand keeps the view; moving to 0, 1 or 2
     * carries listIndex over; moving to 3 stores landscape and reconfigures the controller.
     */
    public void changeReadMode(int oldMode, int newMode) {
        // Worked out before the early returns, so even a refused switch records whether mode 3 was
        // entered or left.
        isCreateNewIymDownDialog = (oldMode == 3 && newMode != 3) || (oldMode != 3 && newMode == 3);

        if (context == null || context.isFinishing() || controller == null) {
            return;
        }
        if (oldMode == newMode) {
            return;
        }

        // Long comics cannot switch to either pager mode.
        if (comicBean != null && comicBean.readtype == 1 && (newMode == 0 || newMode == 1)) {// 根据漫画属性判断是否长条漫画，如果是长条漫画不显示横版翻页功能
            return;
        }
        try {
            if (oldMode == 1 && newMode == 0 || oldMode == 0 && newMode == 1) {

                controller.changeLeftHand();
            } else if (newMode == 0 || newMode == 1 || newMode == 2) {
                if (oldMode == 0 || oldMode == 1) {
                    listIndex = viewPager.getCurrentPosition();
                    // With a header item in the pager, pager positions are one ahead of allList
                    // indexes, so one is subtracted.
                    if (pagerAdapter.getItemCount() > 0 && pagerAdapter.getHeader() != null) {
                        listIndex -= 1;
                    }
                } else {
                    listIndex = getScalePosition();
                }

                // The page's downloaded flag, like the preload setting, decides whether extra
                // layout space is given.
                boolean isHave = false;
                if (listIndex >= 0 && listIndex < allList.size()) {
                    ReadBean readBean = allList.get(listIndex);
                    if (readBean != null) {
                        isHave = readBean.isHave;
                    }
                }

                // Leaving landscape stores portrait and requests portrait orientation before the
                // view changes.
                if (oldMode == 3) {
                    PreferenceUtil.putBoolean("SAVE_PORTRAIT", true, context);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                boolean isPreLoad = Utils.isPreloaded();
                if (newMode == 0 || newMode == 1) {
                    boolean isLeft = newMode == 1;
                    PreferenceUtil.putBoolean("SAVE_LEFT_HAND", isLeft, context);
                    PreferenceUtil.putBoolean("SAVE_PAGER", true, context);
                    CanLinearLayoutManager pagerLayoutManager = (CanLinearLayoutManager) viewPager.getLayoutManager();
                    if (SetConfigBean.isPagerRight(context)) {
                        pagerLayoutManager.setReverseLayout(true);
                    } else {
                        pagerLayoutManager.setReverseLayout(false);
                    }
                    // In the pager, extra space is only ever set, never reset to 0 as the list
                    // branch does.
                    if (isHave || isPreLoad) {
                        pagerLayoutManager.setExtraLayoutSpace(Utils.getPicWidth(context) * EXTRA_SPACE);
                    }
                    viewPager.setLayoutManager(pagerLayoutManager);
                    viewPager.setVisibility(View.VISIBLE);
                    flRecycler.setVisibility(View.GONE);
                    pagerAdapter.setList(allList);
                    viewPager.scrollToPosition(listIndex);
                    controller.showHand(newMode);
                } else {
                    PreferenceUtil.putBoolean("SAVE_PAGER", false, context);
                    CanLinearLayoutManager scaleLayoutManager = (CanLinearLayoutManager) scaleRecycler.getLayoutManager();
                    if (isHave || isPreLoad) {
                        scaleLayoutManager.setExtraLayoutSpace(Utils.getPicHeight(context) * EXTRA_SPACE);
                    } else {
                        scaleLayoutManager.setExtraLayoutSpace(0);
                    }
                    scaleRecycler.setLayoutManager(scaleLayoutManager);
                    viewPager.setVisibility(View.GONE);
                    flRecycler.setVisibility(View.VISIBLE);
                    scaleRecycler.setTag("");
                    scaleAdapter.setList(allList);
                    scaleRecycler.scrollToPosition(listIndex);
                    controller.showHand(newMode);
                    // Half a second later the list is refreshed and the current position re-sent,
                    // after the new layout has settled.
                    scaleRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (context == null || context.isFinishing() || scaleAdapter == null) {
                                return;
                            }
                            scaleAdapter.notifyDataSetChanged();
                            refreshGif();
                        }
                    }, 500);

                }

            } else if (newMode == 3) {
                PreferenceUtil.putBoolean("SAVE_PORTRAIT", false, context);
                SetConfigBean setConfigBean = new SetConfigBean(context);
                controller.initController(setConfigBean, 0);
                controller.showHandHint(setConfigBean);

            }

            // Settings are read again, and one second later bullet comments and animated pages are
            // refreshed for the new layout.
            setConfigBean = new SetConfigBean(context);
            controller.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing() || controller == null) {
                        return;
                    }
                    refreshDanmuInfo(false);
                    refreshGif();
                }
            }, 1000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a user's bullet comment to the page and counts it toward the bullet comment task for
     * this comic.
     */
    public void addDanmuInfo(ReadBean readBean, DanmuInfo info, UserBean userBean) {
        danmuHelper.addDanmuInfo(this, readBean, info);
        UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.BARRAGE_COMIC, comicBean.comic_id);
    }

    public void refreshDanmuInfo(boolean force) {
        danmuHelper.refreshDanmuInfo(this, force);
    }

    /**
     * Asks for the next batch of bullet comments for the current page's chapter.
     */
    public void addNextList(String id, String topicId) {
        ReadBean readBean = getCurrentReadBean();
        if (readBean != null) {
            danmuHelper.getNextBarrage(this, comicId, readBean.chapter_id, id, topicId);
        }
    }

    /**
     * With the hide-keys setting on a device with a navigation bar, sets immersive sticky
     * full-screen flags; otherwise it restores visible bars.
     */
    @Override
    public void setNavigationBar() {
        boolean hasNavigationBar = NavigationBarUtils.hasNavBar(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasNavigationBar) {
            boolean isHide = SetConfigBean.isHideKey(context);
            if (isHide) {
                final int flag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                context.getWindow().getDecorView().setSystemUiVisibility(flag);

            } else {
                final int flag = View.SYSTEM_UI_FLAG_VISIBLE;
                context.getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        }
    }

    /**
     * Tells the active adapter which position is current, so it can update the page shown there.
     */
    public void refreshGif() {
        try {
            if (isPortrait() && isPager()) {
                pagerAdapter.setCurrentPosition(listIndex);
            } else {
                scaleAdapter.setCurrentPosition(listIndex);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //弹幕
    public Map<String, BarrageBean> barrageMap = new ArrayMap<>();
    /**
     * Chapters whose bullet comments were requested; a chapter is added before its request so it
     * is fetched once, and removed on failure so a later call can retry.
     */
    public LinkedList<String> barrageChapterList = new LinkedList<>();

    /**
     * Fetches bullet comments for a chapter's pages and stores them by chapter and page. Pages
     * that are empty, lack URLs, or are comment or type 4 pages are skipped. The reply is parsed
     * as a ThreadPool job and stored under "chapterId_pageId".
     */
    public void getBarrage(final ReadBean readBean) {
        try {
            if (barrageMap == null || danmuView == null || barrageChapterList == null) {
                return;
            }
            if (readBean == null || readBean.isEmpty) {
                return;
            }
            if (readBean.urls == null) {
                return;
            }
            if (readBean.type == 3 || readBean.type == 4) {
                return;
            }

            final String chapterId = readBean.chapter_id;
            if (barrageChapterList.contains(chapterId)) {
                return;
            }
            barrageChapterList.add(chapterId);

            // The request spans page ids from the chapter's page count down to 1.
            CanOkHttp.getInstance()
                    .add("appId", Constants.danmu_appid)
                    .add("sourceId", comicBean.comic_id + "_" + readBean.chapter_id)
                    .add("order", "2")
                    .add("startPageId", String.valueOf(readBean.urls.size()))
                    .add("endPageId", String.valueOf(1))
                    .url(Utils.getInterfaceApi("receive_danmu"))
                    .setTag(context)
                    .setCacheType(0)
                    .get()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(final Object getDataStr) {
                            super.onResponse(getDataStr);
                            if (context == null || context.isFinishing() || danmuView == null) {
                                return;
                            }
                            ThreadPool.getInstance().submit(new Job<List<BarrageBean>>() {
                                @Override
                                public List<BarrageBean> run() {
                                    try {
                                        ResultBean result = Utils.getResultBean(getDataStr);
                                        return result != null && result.status == 0 ? JSON.parseArray(result.data, BarrageBean.class) : null;
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }
                            }, new FutureListener<List<BarrageBean>>() {
                                @Override
                                public void onFutureDone(List<BarrageBean> future) {
                                    if (context == null || context.isFinishing() || danmuView == null) {
                                        return;
                                    }
                                    try {
                                        if (future != null && future.size() != 0) {
                                            for (int i = 0; i < future.size() ; i++) {
                                                BarrageBean barrageBean  = future.get(i);
                                                barrageMap.put(readBean.chapter_id + "_" + barrageBean.pageId, barrageBean);
                                            }
                                            // A stopped layer is refreshed so newly arrived
                                            // comments appear.
                                            if (danmuView.isStop()) {//防止弹幕为空 刷新
                                                refreshDanmuInfo(false);
                                            }
                                        }

                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(int failureConstant, int status, String errorStr) {
                            super.onFailure(failureConstant, status, errorStr);
                            if (context == null || context.isFinishing() || danmuView == null || barrageChapterList == null) {
                                return;
                            }
                            try {
                                barrageChapterList.remove(readBean.chapter_id);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks a reader who has not collected the comic to subscribe: yes collects and stays, no
     * leaves the reader.
     */
    private void showTipSubscriber() {
        new CustomDialog.Builder(context)
                .setMessage(R.string.read_subscriber_tip)
                .setPositiveButton(R.string.ok_subscriber, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isCheck) {
                        if (collectionHelper != null) {
                            collectionHelper.collectionByRead(0, true);
                        }
                    }
                })
                .setNegativeButton(R.string.not_subscriber, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isCheck) {
                        Utils.finishUp(context);
                    }
                })
                .show();
    }


    /**
     * One auto-scroll step: the pager advances one page per call and stops at its end, the list
     * scrolls by value pixels.
     */
    public void scroll(int value) {
        if (isPortrait()) {
            if (isPager()) {
                int current = viewPager.getCurrentPosition();
                if (current < pagerAdapter.getItemCount() - 1) {
                    current++;
                    viewPager.smoothScrollToPosition(current);
                }
            } else {
                scaleRecycler.scrollBy(0, value);
            }
        } else {
            scaleRecycler.scrollBy(0, value);
        }
    }

    /**
     * Starts auto-scroll in the current mode and updates the controller's start and stop button.
     */
    public void startScroll() {
        if (scrollHelper == null) {
            return;
        }
        scrollHelper.startScroll(isPager());
        controller.switchReadStartStop(scrollHelper.isScroll());
    }

    public void stopScroll() {
        try {
            if (scrollHelper == null) {
                return;
            }
            scrollHelper.stopScroll();
            controller.switchReadStartStop(scrollHelper.isScroll());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles auto-scroll. Outside portrait the list mode is always used, and starting resets any
     * zoom so the scroll runs at normal size.
     */
    public void switchScroll() {
        try {
            if (scrollHelper == null) {
                return;
            }
            if (scrollHelper.isScroll()) {
                scrollHelper.stopScroll();
            } else {
                if (setConfigBean.isPortrit) {
                    scrollHelper.startScroll(isPager());
                } else {
                    scrollHelper.startScroll(false);
                }
                scaleRecycler.resetSize();
            }
            controller.switchReadStartStop(scrollHelper.isScroll());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets auto-scroll speed from a duration through calculateSpeed.
     */
    public void setScrollHelperSpeed(int duration) {

        if (scrollHelper == null) {
            return;
        }
        scrollHelper.calculateSpeed(duration);
    }

    public void addScrollHelperSpeed() {
        if (scrollHelper == null) {
            return;
        }
        scrollHelper.addSpeed();
    }

    public void reduceScrollHelperSpeed() {
        if (scrollHelper == null) {
            return;
        }
        scrollHelper.reduceSpeed();
    }

    public ReadCollectionHelper getCollectionHelper() {
        return collectionHelper;
    }

    //记录上一次阅读的章节
    public void setFirstItemBean() {
        // Remembers the current chapter and page; onFirstComplete later uses tempPosition as the
        // start page. Nothing changes while firstItemBean is null.
        ReadBean readBean = getCurrentReadBean();
        if (readBean != null && firstItemBean != null) {
            firstItemBean = readBean.itemBean;
            if (firstItemBean != null) {
                firstItemBean.tempPosition = readBean.itemPosition;
            }
        }
    }

    /**
     * Shows the tint pop unless PlatformBean.isKmh() is true, in which case its flag is cleared so
     * it is not due again.
     */
    private void showReadLightPop() {

        if (PlatformBean.isKmh()) {//kmh渠道不弹出
            SetConfigBean.putSetLight(context, "1", false);
        } else {
            ReadShowLightPop pop = new ReadShowLightPop(context);
            pop.setReadController(controller);
            pop.showPop();
        }

    }

    /**
     * Auto-scroll and reading time stop when the reader is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopScroll();
        if (readTaskTimeHelper != null) {
            readTaskTimeHelper.stopReadTime();
        }
    }

    public void changeDanmuSpeed(int value) {
        danmuView.changeSpeed(value);
    }

    public void changeDanmuAlpha(float value) {
        danmuView.changeAlpha(value);
    }

    public Map<String, ChapterListItemBean> getItemMap() {
        return itemMap;
    }

    public ReadBookMarkHelper getBookMarkHelper() {
        return bookMarkHelper;
    }

    /**
     * Asks whether to replace an existing bookmark; confirming saves the new one in the
     * background. The dialog differs only by a sub-message when PlatformBean.isKmh() is false.
     */
    public void showCoverBookMark(final BookMarkBean bookMarkBean) {
        if (PlatformBean.isKmh()) {
            new CustomDialog.Builder(context)
                    .setImage(R.mipmap.pic_dialog_cartoon3)
                    .setMessage(R.string.dialog_book_mark_addcover_title)
                    .setPositiveButton(R.string.dialog_book_mark_addcover_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isCheck) {
                            bookMarkHelper.saveAsyncItem(bookMarkBean);
                        }
                    }).setNegativeButton(R.string.cancel, true, null).show();
        } else {
            new CustomDialog.Builder(context)
                    .setImage(R.mipmap.pic_dialog_cartoon3)
                    .setMessage(R.string.dialog_book_mark_addcover_title)
                    .setSubMessage(getResources().getString(R.string.dialog_book_mark_addcover_subtitle))
                    .setSubMessagePaddingTop(0, PhoneHelper.getInstance().dp2Px(5.0F), 0, 0)
                    .setPositiveButton(R.string.dialog_book_mark_addcover_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isCheck) {
                            bookMarkHelper.saveAsyncItem(bookMarkBean);
                        }
                    }).setNegativeButton(R.string.dialog_book_mark_addcover_cancel, true, null).show();
        }

    }

    /**
     * Bookmarks the page at listIndex, clamped to the last page, and does nothing with an empty
     * list.
     */
    public void saveCurrentBookMark() {
        int currentIndex = listIndex;
        if (currentIndex >= allList.size()) {
            currentIndex = allList.size() - 1;
        }
        if (currentIndex >= 0 && currentIndex < allList.size()) {
            ReadBean readBean = allList.get(currentIndex);
            if (readBean != null) {
                bookMarkHelper.saveBookMark(readBean, true);
            }
        }
    }

    /**
     * Page names already reported, so each is sent once per reader.
     */
    private Set<String> cnzzSet = new HashSet<>();

    /**
     * Reports the comic to the analytics service once per distinct page name, on the UI thread.
     */
    public void cnzz(Map<String, String> httpMap, String pageName, final ReadBean readBean) {
        try {
            if (context == null || context.isFinishing()) {
                return;
            }
            if (cnzzSet.contains(pageName)) {
                return;
            }
            cnzzSet.add(pageName);

            if (comicBean != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CnZz.postCnzz(comicBean.comic_id, comicBean.comic_name, comicBean.comic_media);
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void finishActivity() {
        Utils.finishUp(this);
    }

    /**
     * @return 当前阅读器模式
     */
    public int getMode() {
        // Works out the current mode number from the portrait, pager and left-hand settings; a
        // long comic in portrait always gives 2.
        boolean isListMode = SetConfigBean.isPortrit(context);
        boolean isPage = isPager();
        boolean isRight = SetConfigBean.isLeftHand(context);
        if (isListMode) {
            if (isPage) {
                if (isRight) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 2;
            }
        }
        return 3;
    }

    private ReadAdvHelper readAdvHelper;

    /**
     * Gets the ad helper on first use and lets it fill viewGroup.
     */
    public void addAdv(ReadAdvHelper.ReadAdvCallBack back, ViewGroup viewGroup) {
        if (readAdvHelper == null) {
            readAdvHelper = ReadAdvHelper.getInstance(context);
        }
        readAdvHelper.addAdv(back, viewGroup);
    }

    /**
     * Passes the request data on only for VIP card users.
     */
    public void calculateSpeed(Map<String, String> httpMap) {
        if (userBean != null && Utils.isVip(userBean.is_card_vip)) {
            collectionHelper.calculateSpeed(httpMap);
        }
    }

    /**
     * Start of the current sampling window for picture speeds; reset when the quality changes or
     * the switch dialog opens.
     */
    private long switchTime;
    private List<Float> picSpeedList = new ArrayList<>();

    /**
     * Collects picture speed samples and, once a minute has passed since switchTime and at least
     * ten samples exist, averages them to a level. Above 1000 gives 2, above 100 gives 1,
     * otherwise 0, so an average of 250 gives level 1.
     */
    public void addPicSwitch(float value) {
        try {
            picSpeedList.add(value);
            long currentTime = System.currentTimeMillis();
            // Inside the first minute the sample is only stored.
            if (currentTime - switchTime < 1 * 60 * 1000) {
                return;
            }

            if (picSpeedList.size() >= 10) {
                float speedTotal = 0;
                long speedCount = 0;
                for (Float speed : picSpeedList) {
                    if (speed != null) {
                        speedTotal += speed;
                        speedCount++;
                    }
                }
                float speed = speedTotal / speedCount;

                AppLogger.e("speed" + speed);

                int currentLevel = SetConfigBean.getPicDefinition(context, comicBean.comic_id);
                int level = 0;
                if (speed > 1000) {
                    level = 2;
                } else if (speed > 100) {
                    level = 1;
                }
                showAutoChangeDefinition(currentLevel, level);
                // Samples are cleared after each evaluation; switchTime moves on only when the
                // quality changes or the dialog opens.
                picSpeedList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts on a quality level change on the UI thread: nothing happens when levels agree, the page
     * is downloaded, or there is no network. With auto switching on the change is made; otherwise,
     * from level 2 only, a dialog offers it, unless declined before.
     */
    public void showAutoChangeDefinition(final int currentLevel, final int level) {
        if (context == null || context.isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentLevel != level) {
                    ReadBean readBean = getCurrentReadBean();
                    if (readBean != null && readBean.isHave) {
                        return;
                    }

                    if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                        return;
                    }
                    if (SetConfigBean.getPicAuto(context, comicId)) {
                        autoChangeDefinition(level);
                    } else {
                        if (isHideSwitchDefinition) {
                            return;
                        }
                        if (currentLevel == 2) {
                            if (customDialog != null && customDialog.isShow()) {
                                return;
                            }
                            switchTime = System.currentTimeMillis();
                            customDialog = new CustomDialog.Builder(context)
                                    .setMessage(R.string.net_switch)
                                    .setPositiveButton(R.string.switch_ok, true, new CanDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isCheck) {
                                            SetConfigBean.putPicAuto(context, true, comicId);
                                            autoChangeDefinition(level);
                                        }
                                    }).setNegativeButton(R.string.cancel, true, new CanDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isCheck) {
                                            // Declining hides the offer for the rest of this
                                            // reader.
                                            isHideSwitchDefinition = true;
                                        }
                                    }).show();
                        }

                    }

                }
            }

        });

    }

    private CustomDialog customDialog;

    /**
     * Saves the new quality for this comic and announces it by the label at readDefinition[level];
     * switchTime restarts the sampling window.
     */
    public void autoChangeDefinition(int level) {
        if (context == null || context.isFinishing()) {
            return;
        }

        try {
            SetConfigBean.putPicDefinition(context, comicId, level);
            PhoneHelper.getInstance().show(context.getString(R.string.read_pic_switch_hint, readDefinition[level]));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        switchTime = System.currentTimeMillis();
    }

    //钻石购买章节
    private void auto2DiamondBuy() {
        // Automatic diamond purchase: no user opens login, a sufficient balance buys with the
        // chapter price as diamonds and gandc 1, otherwise the dialog shows the failure.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            LoginAccountActivity.startActivity(context, "");
        } else if (userBean.goldnum >= mPopItemBean.price) {
            buyThisChapter(0, mPopItemBean.price, true, 0, 1);
        } else {
            if (readPayPop != null) {
                readPayPop.releaseButton();
                readPayPop.buyFail(true);
            }
        }
    }

    /**
     * Automatic coin purchase: coins divided by Constants.coinrate are compared with the price, so
     * 500 coins at rate 100 cover a price of 5; the purchase then sends gandc 2.
     */
    private void auto2DoTaskFreeBuy() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            LoginAccountActivity.startActivity(context, "");
        } else if ((userBean.coins / Constants.coinrate) >= mPopItemBean.price) {
            buyThisChapter(mPopItemBean.price, 0, true, 0, 2);
        } else {
            if (readPayPop != null) {
                readPayPop.releaseButton();
                readPayPop.buyFail(true);
            }
        }
    }

    /**
     * Buys the current chapter with a free card, read type 8.
     */
    @Override
    public void isVipReadComicAction() {
        buyThisChapter(0, 0, false, 8, 0);
    }

    /**
     * Buys the current chapter with the chosen coupon, read type 10.
     */
    @Override
    public void go2FCouponBuyChapter(long freeId) {
        buyThisChapter(0, 0, false, 10, 0, null, true, freeId);
    }

    /**
     * Checks whether a share has unlocked the current chapter: the comic's bought chapter ids are
     * fetched, and the chapter counts as bought when its topic id is among them.
     */
    @Override
    public void go2FShareBuyChapter() {
        if (comicBean == null || userBean == null) {
            PhoneHelper.getInstance().show(R.string.pay_buy_comic_btn_share_hint);
            return;
        }
        //判断用户是否已购买完成
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("get_purchased_chapters"))
                .setTag(context)
                .setCacheType(0)
                .add("comic_id", comicBean.comic_id)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object allData) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean resul = Utils.getResultBean(allData);
                        try {
                            List<String> strings = JSONArray.parseArray(resul.data, String.class);
                            if (strings != null && mPopItemBean != null && strings.contains(mPopItemBean.chapter_topic_id)) {
                                PhoneHelper.getInstance().show(R.string.pay_buy_comic_share_success_hint);
                                EventBus.getDefault().post(new Intent("BUY_CHAPTER_SUCCESS"));
                                if (!TextUtils.isEmpty(comicId) && mPopItemBean != null) {
                                    UserTaskNewHelper.getInstance().executeTask(89, comicId + "_" + mPopItemBean.chapter_topic_id);
                                }
                                dismissPayPop();
                            } else {
                                PhoneHelper.getInstance().show(R.string.pay_buy_comic_btn_share_hint);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            PhoneHelper.getInstance().show(R.string.pay_buy_comic_btn_share_hint);
                        }

                    }

                    @Override
                    public void onFailure(int failureConstant, int status, String errorStr) {
                        super.onFailure(failureConstant, status, errorStr);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    @Override
    public void buyThisChapter(int coin, int diamonds, boolean close) {
        buyThisChapter(coin, diamonds, close, 0, 0);
    }

    /**
     * chapter_type of the chapter from the intent; onActivityResult reloads only when it is not 2.
     */
    private int mReadType;

    //特定限时免费获取
    private void getFreeReadRule(final int which,final boolean isSuccess,final String chapterID) {
        // Reads the free-reading window from the server. Outside the window it resets the
        // remembered type 2 choice and turns limited-time auto purchase off. After a successful
        // limited-time purchase with under ten minutes left, it may show a notice once per window
        // end time.
        CanOkHttp.getInstance()
                .setCacheType(0)
                .setTag(context)
                .url(Utils.getInterfaceApi("getservertime"))
                .add("chapter_id",chapterID)
                .add("comic_id",comicId)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object allData) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        //获取服务器时间
                        ResultBean result = Utils.getResultBean(allData);
                        FreeReadRuleBean testBean = null;
                        if (result != null && result.status == 0) {
                            try {
                                testBean = JSON.parseObject(result.data, FreeReadRuleBean.class);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        if (testBean == null) {
                            return;
                        }
                        if(!testBean.isfreetime){
                            int rememberType = SetConfigBean.getRememberFreeReadType(context);
                            boolean isRemember = SetConfigBean.getRememberFreeRead(context);
                            if(rememberType == 2 && isRemember){//重置是否勾选
                                SetConfigBean.resetAutoBuyRememberFreeRead(context);
                            }
                            if(SetConfigBean.isAutoPayTimeIsopen(context)){//关闭限时自动购买
                                SetConfigBean.closeAutoPayType(context);
                            }
                        }
                        String currentTime = String.valueOf(testBean.freetime_end);
                        if(which == 4 && testBean.isfreetime && isSuccess){//限时免费购买完成
                            // The gap is in milliseconds: an end 300000 ms after server time gives
                            // 300 seconds, inside the 600 second limit.
                            long free = (testBean.freetime_end - testBean.server_time)/1000;
                            if(free < 600 && free > 0){
                                // The stored value is the end time and a shown flag joined by "&";
                                // the notice shows for a new end time, or for the same one not yet
                                // marked shown.
                                String[] record = PreferenceUtil.getString("SAVE_REMEMBER_FREE_READ_TIMING_END_SHOW",currentTime + "&false",context).split("&");
                                if(currentTime.equals(record[0])){
                                    if("false".equals(record[1])){
                                        showCustomFreeReadTimingDialog(currentTime);
                                    }
                                }else{
                                    showCustomFreeReadTimingDialog(currentTime);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int failureConstant, int status, String errorStr) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                    }
                });

    }

    /**
     * Shows the near-end notice; dismissing it stores the end time with true so the same window
     * does not show it again.
     */
    public void showCustomFreeReadTimingDialog(final String currentTime){
        CustomDialog buyFreeFailDialog = new CustomDialog.Builder(context)
                .setMessage(R.string.free_reading_type_timing_coming_toend_hint)
                .setSystemDialog(false)
                .setSingleButton(R.string.ok_subscriber, true, null)
                .create();
        buyFreeFailDialog.setOnDismissListener(new CanDialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(CanManagerDialog manager) {
                PreferenceUtil.putString("SAVE_REMEMBER_FREE_READ_TIMING_END_SHOW",currentTime+"&true",context);
            }
        });
        if(!buyFreeFailDialog.isShow()){
            buyFreeFailDialog.show();
        }
    }


    /**
     * Unlocks the current chapter by watched ad: success marks it bought in mPopItemBean and
     * itemMap and posts the success event. A refused request closes auto purchase, posting the
     * failure, and shows the server message only to users without free cards or on comics not free
     * for card holders.
     */
    @Override
    public void buyThisChapterAdvertiseFree() {
        userBean = App.getInstance().getUserBean();
        if (mPopItemBean == null || userBean == null) {
            return;
        }
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("advertise_free"))
                .add("chapter_id", String.valueOf(mPopItemBean.chapter_topic_id))
                .add("userauth", userBean.task_data.authcode)
                .setTag(this)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object allData) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        if (readPayPop != null) {
                            readPayPop.releaseButton();
                        }
                        ResultBean result = Utils.getResultBean(allData);
                        if (result == null) {
                            EventBus.getDefault().post(new Intent("BUY_CHAPTER_FAIL"));
                            return;
                        }

                        if (result.status == 0) {
                            dismissPayPop();
							PhoneHelper.getInstance().show(R.string.buy_comic_free_type_ad_success_hint);

                            mPopItemBean.isRecharge = true;//返回是已购买
                            if (itemMap != null && !itemMap.isEmpty() && itemMap.containsKey(mPopItemBean.chapter_topic_id)) {
                                ChapterListItemBean listItemBean = itemMap.get(mPopItemBean.chapter_topic_id);
                                listItemBean.isRecharge = true;
                            }

                            EventBus.getDefault().post(new Intent("BUY_CHAPTER_SUCCESS"));
                            if (!TextUtils.isEmpty(comicId) && mPopItemBean != null) {
                                UserTaskNewHelper.getInstance().executeTask(89, comicId + "_" + mPopItemBean.chapter_topic_id);

                            }
                        } else {
                            SetConfigBean.closeAutoPayType(context);
                            EventBus.getDefault().post(new Intent("BUY_CHAPTER_FAIL"));
                            if ((!userBean.isHasFreeReadCard() || (comicBean != null && comicBean.charge_vip_free == 0)) && !TextUtils.isEmpty(result.msg)) {
                                PhoneHelper.getInstance().show(result.msg);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int failureConstant, int status, String errorStr) {
                        super.onFailure(failureConstant, status, errorStr);

                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        EventBus.getDefault().post(new Intent("BUY_CHAPTER_FAIL"));
                        if (readPayPop != null) {
                            readPayPop.releaseButton();
                        }
                        if (failureConstant == 2) {
                            PhoneHelper.getInstance().show(getString(R.string.msg_network_error));
                        } else if (userBean.isEnableFreeRead() && (comicBean == null || comicBean.charge_vip_free != 0)) {
                            // Free-reading users on card-free comics get the dialog closed instead
                            // of an error.
                            dismissPayPop();
                        } else {
                            PhoneHelper.getInstance().show(getString(R.string.msg_network_error));
                        }

                    }
                });
    }

    //移除评论页
    public void removeComment() {

        // Removes every comment page, empty page and null from allList, building a new list from a
        // copy, and resets the active adapter. If the old position is beyond the new end, the last
        // page is shown after 300 ms.
        try {
            flRecycler.setBackgroundResource(R.color.colorBlack1);
            int currentListIndex = 0;
            if (isPortrait() && isPager()) {
                isFooterNoMore = false;
                currentListIndex = viewPager.getCurrentPosition();
            } else {
                currentListIndex = getScalePosition();
            }
            List<ReadBean> tempList = new ArrayList<>();
            tempList.addAll(allList);
            List<ReadBean> newList = new ArrayList<>();
            newList.addAll(allList);

            for (ReadBean readBean : tempList) {// 移除所有评论页
                if (readBean == null || readBean.type == 3 || readBean.isEmpty) {
                    newList.remove(readBean);
                }
            }

            allList = newList;
            if (isPortrait() && isPager()) {
                pagerAdapter.setList(allList);

            } else {
                scaleAdapter.setList(allList);
            }

            if (currentListIndex >= allList.size()) {
                controller.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing() || controller == null) {
                            return;
                        }
                        scrollToPosition(allList.size() - 1);
                    }
                }, 300);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    //增加评论页
    public void addComment() {
        // Inserts a comment page after the last page of each chapter, where chapter_topic_id
        // changes, and after the final page. Pages A1, A2, B1 become A1, A2, comment A, B1,
        // comment B. The active adapter is reset and the old position, clamped to the end, is
        // shown after 300 ms.
        try {
            flRecycler.setBackgroundResource(R.color.colorWhite);
            int currentListIndex = 0;
            if (isPortrait() && isPager()) {
                isFooterNoMore = false;
                currentListIndex = viewPager.getCurrentPosition();

            } else {
                currentListIndex = getScalePosition();
            }
            if (currentListIndex < 0) {
                currentListIndex = 0;
            }
            List<ReadBean> tempList = new ArrayList<>();
            tempList.addAll(allList);
            List<ReadBean> newList = new ArrayList<>();
            int size = allList.size();
            for (int i = 0; i < size; i++) {
                ReadBean readBean = tempList.get(i);
                newList.add(readBean);
                if (i < size - 1) {//每个章节末尾增加评论页
                    ReadBean nextReadBean = tempList.get(i + 1);
                    if (!readBean.chapter_topic_id.equals(nextReadBean.chapter_topic_id)) {
                        newList.add(addCommentPage(readBean));
                    }
                } else {
                    newList.add(addCommentPage(readBean));
                }
            }
            allList = newList;

            if (isPortrait() && isPager()) {
                pagerAdapter.setList(allList);

            } else {
                scaleAdapter.setList(allList);
            }
            int finalListIndex = currentListIndex >= allList.size() ? allList.size() - 1 : currentListIndex;
            controller.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing() || controller == null) {
                        return;
                    }
                    scrollToPosition(finalListIndex);
                }
            }, 300);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a comment page (type 3) that copies the chapter fields of the page before it, so
     * lookups by chapter, position and item treat it as part of that chapter.
     */
    public ReadBean addCommentPage(ReadBean readBean) {
        ReadBean commentPage = new ReadBean();
        commentPage.type = 3;
        if (readBean != null) {
            commentPage.comicId = readBean.comicId;
            commentPage.chapter_topic_id = readBean.chapter_topic_id;
            commentPage.chapter_id = readBean.chapter_id;
            commentPage.itemPosition = readBean.itemPosition;
            commentPage.chapterPosition = readBean.chapterPosition;
            commentPage.itemBean = readBean.itemBean;

            commentPage.urls = readBean.urls;
            commentPage.url = readBean.url;
            commentPage.addr_chapter_image = readBean.addr_chapter_image;
            commentPage.addr = readBean.addr;
            commentPage.chapter_domain = readBean.chapter_domain;
            commentPage.chapter_name = readBean.chapter_name;

            commentPage.paths = readBean.paths;
            commentPage.path = readBean.path;

            commentPage.isHave = readBean.isHave;
            commentPage.sources = readBean.sources;
            commentPage.sourceUrl = readBean.sourceUrl;
            commentPage.definition = readBean.definition;
        }
        return commentPage;
    }

    @Override
    public ChapterListItemBean getPopItemBean() {
        return mPopItemBean;
    }

    @Override
    public boolean isFinished() {
        return isFinishing();
    }

    /**
     * Filled by the free-reading ad callback in initView and read by autoFreeReadAdv.
     */
    private List<ThirdPartyAdvBean> freeReadAdvBeans;

    /**
     * Before loading, marks the comic's bought chapters in itemMap and firstItemBean. Free comics
     * (allprice 0 or less) and logged-out readers skip the request; every path then calls
     * startGetData, except a reply that arrives after the screen started finishing.
     */
    public void isBuyChapter(final ComicBean comicBean) {
        if (comicBean == null || comicBean.allprice <= 0) {
            startGetData();
            return;
        }
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            startGetData();
            return;
        }
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("get_purchased_chapters"))
                .setTag(context)
                .setCacheType(0)
                .add("comic_id", comicBean.comic_id)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object allData) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        //已购买的章节ID
                        ResultBean resul = Utils.getResultBean(allData);
                        try {
                            List<String> strings = JSONArray.parseArray(resul.data, String.class);
                            if (strings != null && !strings.isEmpty() && itemMap != null && !itemMap.isEmpty()) {
                                for (String chapterTopicId : strings) {
                                    if (itemMap.containsKey(chapterTopicId)) {
                                        ChapterListItemBean listItemBean = itemMap.get(chapterTopicId);
                                        listItemBean.isRecharge = true;
                                    }
                                    if (firstItemBean != null && !TextUtils.isEmpty(chapterTopicId) && chapterTopicId.equals(firstItemBean.chapter_topic_id)) {
                                        firstItemBean.isRecharge = true;
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        startGetData();
                    }

                    @Override
                    public void onFailure(int failureConstant, int status, String errorStr) {
                        super.onFailure(failureConstant, status, errorStr);
                        startGetData();
                    }
                });

    }

    //自动免费章节跳转广告
    public void autoFreeReadAdv() {
        // Picks the next free-reading ad in turn from a stored counter: with 3 ads and counter 7
        // the ad at index 1 is used and 8 is stored. SDK types 1, 2 and 4 play through the video
        // helper, others open the watch-ads screen. Without ads the dialog button is re-enabled.
        if (freeReadAdvBeans == null || freeReadAdvBeans.isEmpty()) {
            if (readPayPop != null) {
                readPayPop.releaseButton();
            }
            return;
        }
        int currentIndex = PreferenceUtil.getInt("adv_freeread", 0, App.getInstance().getApplicationContext());
        ThirdPartyAdvBean bean = freeReadAdvBeans.get(currentIndex % freeReadAdvBeans.size());
        PreferenceUtil.putInt("adv_freeread", currentIndex + 1, App.getInstance().getApplicationContext());
        if (bean.sdkType == 2 || bean.sdkType == 1 || bean.sdkType == 4) {
            TTVideoAdvHelper.getInstance().setVideo(context, bean, comicId);
        } else {
            FreeReadingWatchAdsActivity.startActivity(context, bean, comicId);
        }
    }

    /**
     * Analytics properties for this screen carry only the comic id.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {

        JSONObject properties = new JSONObject();
        try {
            properties.put("cid", comicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean isThemeFull() {
        return true;
    }

    @Override
    public void buyAllChapterComplete(boolean success) {
        if (!success) {
            return;
        }
        // The whole comic is bought: its chapters open here without the paywall.
        for (ChapterListItemBean item : itemList) {
            item.isRecharge = true;
        }
        dismissPayPop();
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    public void sendUmengOnEvent(String eventId, View view) {
        if (comicBean != null) {
            UMengHelper.getInstance().onEventComicReadClick(eventId, view, comicBean.comic_id, comicBean.comic_name);
        } else {
            UMengHelper.getInstance().onEventComicReadClick(eventId, view, null, null);
        }

    }

    /**
     * Refreshes the comic from the intent or App and fills the page-view bean's comic fields, when
     * that bean exists, before returning the inherited result.
     */
    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {

        if (umengCommonPvBean != null) {
            if (getIntent().hasExtra("intent_bean")) {
                comicBean = (ComicBean) getIntent().getSerializableExtra("intent_bean");
            }
            if (comicBean == null) {
                comicBean = App.getInstance().getBigComicBean();//获取漫画
            }
            if (comicBean != null) {
                umengCommonPvBean.comic_id = comicId;
                umengCommonPvBean.comic_name = comicBean.comic_name;
                umengCommonPvBean.copyright_type = comicBean.copyright_type_cn;
                umengCommonPvBean.uploader_Uname = comicBean.comic_author;
            }
        } 
        return super.getUmengCommonPvBean();
    }

    /**
     * Made on first use once a comic bean exists; null until then.
     */
    public DetailSupportHelper getDetailSupportHelper() {
        if (detailSupportHelper == null && comicBean != null) {
            detailSupportHelper = new DetailSupportHelper(this, comicBean.comic_id);
            detailSupportHelper.setComicBean(comicBean, comicBean.isshowdata == 1);
            detailSupportHelper.setShareListener(shareView);
        }
        return detailSupportHelper;
    }

    public boolean isComicEnd() {
        return isComicEnd;
    }

    /**
     * Hands the callback the cached recommendation list when one exists, otherwise requests
     * recommendations for this comic. The loading flag blocks a second request until the reply
     * arrives; no comic means no request.
     */
    public void getLastReCommendDataByNet(final LastReadReCommendDataCallBack reCommendDataCallBack) {
        if (mainRecommendBeans != null) {
            if (reCommendDataCallBack != null) {
                reCommendDataCallBack.onCallBack(mainRecommendBeans);
            }
            return;
        }
        if (fragmentHelper == null) {
            fragmentHelper = new RecommendFragmentHelper();
        }
        if (comicBean == null) {
            return;
        }
        if (isloadIngRecommendData) {
            return;
        }
        isloadIngRecommendData = true;
        fragmentHelper.getReCommendDetailData(false, comicBean.comic_id, new RecommendFragmentHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(RecommendAllBean recommendAllBean, List<MainRecommendBean> mainRecommendBeans, String hintStr) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                if (reCommendDataCallBack != null) {
                    reCommendDataCallBack.onCallBack(mainRecommendBeans);
                }
                isloadIngRecommendData = false;

            }
        });


    }

    /**
     * Receives the recommendation list for the end of the comic.
     */
    public interface LastReadReCommendDataCallBack {
        void onCallBack(List<MainRecommendBean> list);
    }

    private List<MainRecommendBean> mainRecommendBeans;
    private RecommendFragmentHelper fragmentHelper;
    private boolean isloadIngRecommendData;


    //获取当前页面的图片
    public Bitmap getCurrentViewBitmap() {
        // Copies the content view's drawing cache into a new bitmap, then turns the cache off;
        // returns null when capturing fails.
        Bitmap bitmap = null;
        try {
            flContent.setDrawingCacheEnabled(true);
            flContent.buildDrawingCache();
            bitmap = Bitmap.createBitmap(flContent.getDrawingCache());
            flContent.setDrawingCacheEnabled(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
