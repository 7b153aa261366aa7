/*
 * Shows one comic and routes every action on its page. initView binds the views and the chapter
 * adapter. initData builds the helpers, paints any cached comic at once and asks DetailDataHelper
 * for all the data. onDataComplete parses the raw answers, caches the comic, fills the adapter
 * through setComic and showReadProgress, and, on the first successful load only, runs onFirstLoad
 * for what the intent asked. Pull-down, retry and bus events all reload through getAllData, and
 * most handlers do nothing until comicBean is set.
 */
package com.raldazo.icartoon.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.canyinghao.canguide.CanGuide;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.BuyComicAllChapterBean;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicInfoRoleBean;
import com.raldazo.icartoon.model.ComicSupportBean;
import com.raldazo.icartoon.model.DetailFansDataBean;
import com.raldazo.icartoon.model.DetailReBean;
import com.raldazo.icartoon.model.DetailRecommendComicBean;
import com.raldazo.icartoon.model.FreeCardDialogBean;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.SupportChapterResponseBean;
import com.raldazo.icartoon.model.SupportRecordResponseBean;
import com.raldazo.icartoon.model.db.ReadRecordBean;
import com.raldazo.icartoon.model.db.ReadRecordBean_Table;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.DetailAdapter;
import com.raldazo.icartoon.ui.comment.NewCommentActivity;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailDBHelper;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailDataHelper;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailDownLoadHelper;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailInterface;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailNoticeAndAdvHelper;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailSupportHelper;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailUtilsHelper;
import com.raldazo.icartoon.ui.detail.DetailHelper.OnDataCompleteListenerImp;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.collapsing.DetailHint;
import com.raldazo.icartoon.view.dialog.FreeCardGetDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toast.NewToast;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import permissions.dispatcher.PermissionRequest;

/**
 * A comic's detail page. It loads the comic (info, chapters, roles, fans data, support rounds,
 * free coupons, whole-comic price, recommendations; DetailDataHelper) and shows them through
 * DetailAdapter, and offers reading (from the last chapter read), the shelf, downloads, sharing,
 * scoring, comments, support and buying the whole comic. Extras: intent_id the comic, intent_title,
 * intent_goto read at once, intent_other a chapter to read at once, intent_other_1 check in,
 * intent_raise_id open support, action one of share/score/support/download/comment/collect,
 * intent_type go to the main screen on leaving, from_page where it was opened from.
 */
@Route(path = "/main/DetailActivity")
public class DetailActivity extends SwipeBackActivity implements DetailInterface, CanRefreshLayout.OnRefreshListener, View.OnClickListener {
    /** True while the chapter list is open, so the floating chapter bar may show. */
    public boolean isDispChapterHead;

    /**
     * This comes from intent_id. When it is empty, initView finishes early and initData skips all
     * setup.
     */
    private String comicId;
    private String fromPage;
    /**
     * The comic on screen, null until a cached or fresh copy with chapters arrives. Clicks,
     * purchases and the download selection check it before acting.
     */
    private ComicBean comicBean;
    /**
     * The latest whole-comic price answer, null when that request failed. It decides whether the
     * buy-all button shows and is handed to the purchase popup.
     */
    private BuyComicAllChapterBean buyAllChapterBean;
    /**
     * The chapter to resume from: the local last-read record if there is one, else the server's
     * readChapterId. It is set by showReadProgress.
     */
    private String readChapterId;
    /**
     * Cleared on the first successful onDataComplete, so the intent's one-time jumps and dialogs
     * do not repeat on a refresh.
     */
    private boolean firstLoad = true;

    private CanRefreshLayout refresh;
    private ProgressRefreshView refreshHeader;
    private AppBarLayout appbar;
    private RecyclerViewEmpty recycler;
    private ProgressLoadingView loadingView;
    private MyToolBar toolBar;
    private SimpleDraweeView ivCover;
    private TextView tvComicName, tvAuthor, tvType, tvHot, tvBuyAll, tvCollect, tvRead, tvComment, tvDowningComic, tvSpreadOrder;
    private LinearLayout llSpreadChapter;
    private ImageView ivSpreadOrder;

    private DetailAdapter adapter;
    private DetailDataHelper dataHelper;
    private DetailDownLoadHelper downLoadHelper;
    private DetailSupportHelper supportHelper;
    private DetailNoticeAndAdvHelper noticeAndAdvHelper;
    private final DetailUtilsHelper utilsHelper = new DetailUtilsHelper();

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_detail);
        comicId = getIntent().getStringExtra("intent_id");
        fromPage = getIntent().getStringExtra("from_page");
        // Without a comic id there is nothing to load. Returning before findViewById leaves every
        // view null, which is why initListener and onDestroy check for that case.
        if (TextUtils.isEmpty(comicId)) {
            finish();
            return;
        }
        refresh = findViewById(R.id.refresh);
        refreshHeader = findViewById(R.id.can_refresh_header);
        appbar = findViewById(R.id.appbar);
        recycler = findViewById(R.id.recycler);
        loadingView = findViewById(R.id.loadingView);
        toolBar = findViewById(R.id.tool_bar);
        ivCover = findViewById(R.id.iv_cover);
        tvComicName = findViewById(R.id.tv_comic_name);
        tvAuthor = findViewById(R.id.tv_author);
        tvType = findViewById(R.id.tv_type);
        tvHot = findViewById(R.id.tv_hot);
        tvBuyAll = findViewById(R.id.tv_buy_all);
        tvCollect = findViewById(R.id.tv_collect);
        tvRead = findViewById(R.id.tv_read);
        tvComment = findViewById(R.id.tv_comment);
        tvDowningComic = findViewById(R.id.tv_downing_comic);
        llSpreadChapter = findViewById(R.id.ll_spread_chapter);
        tvSpreadOrder = findViewById(R.id.tv_spread_order);
        ivSpreadOrder = findViewById(R.id.iv_spread_order);

        setToolbar(toolBar);
        toolBar.setTitle(getIntent().getStringExtra("intent_title"));
        toolBar.setTextRight("分享");
        toolBar.setTextRightOnClickListener(this);
        final DetailHint detailHint = findViewById(R.id.detail_hint);
        detailHint.setDetailToolBar(this, toolBar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The title comes in once the header has scrolled away, and goes with it.
                boolean collapsed = appBarLayout.getTotalScrollRange() + offset <= 0;
                // Example: with a total scroll range of 300 and an offset of -300, the sum is 0,
                // so the header counts as collapsed. While the hint animates, offset changes are
                // ignored, and the next change after the animation decides again.
                if (!detailHint.isAnimating()) {
                    // onMove gets 1 on collapsing and 2 on expanding. The visibility checks make
                    // each call happen once per crossing rather than on every offset tick.
                    if (collapsed && detailHint.getTvVisibility() == View.GONE) {
                        detailHint.onMove(offset, 1);
                    } else if (!collapsed && detailHint.getTvVisibility() == View.VISIBLE) {
                        detailHint.onMove(offset, 2);
                    }
                }
            }
        });

        // The refresh time that onDataComplete records with putRefreshTime is kept under this id.
        refreshHeader.setTimeId("DetailActivity");
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetailAdapter(recycler);
        // The chapter order starts from the value SetConfigBean holds for this comic id.
        adapter.setAsc(SetConfigBean.getSaveComicIsasc(this, comicId));
        // The activity serves as the adapter's DetailInterface, so the purchase requests from the
        // pay dialogs come back here.
        adapter.setDownloadListener(this);
        recycler.setAdapter(adapter);

        // All of these go to onClick, which tells them apart by id. The toolbar's right text also
        // lands there and is handled by its last branch.
        for (int id : new int[]{R.id.tv_collect, R.id.tv_download, R.id.tv_comment, R.id.tv_read, R.id.tv_buy_all, R.id.tv_score, R.id.ll_spread_chapter}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // loadingView is null only when initView finished early for a missing comic id.
        if (loadingView == null) {
            return;
        }
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                // A retry is a non-refresh load; its result still arrives through onDataComplete.
                dataHelper.getAllData(false, fromPage);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(comicId)) {
            return;
        }
        // The helpers exist only for a valid comic id. onDataComplete, onClick, the bus handler
        // and onDestroy all use them.
        dataHelper = new DetailDataHelper(this, comicId);
        downLoadHelper = new DetailDownLoadHelper(this, comicId);
        // The download helper gets its views and adapter before startService, so it has them when
        // the service is started.
        downLoadHelper.setView(findViewById(R.id.view_top), tvDowningComic, appbar, refresh);
        downLoadHelper.setAdapter(adapter);
        downLoadHelper.startService();
        supportHelper = new DetailSupportHelper(this, comicId);
        // When intent_other_1 is set, onFirstLoad calls gotoClock after the first successful load.
        supportHelper.setClockMan(getIntent().getBooleanExtra("intent_other_1", false));
        supportHelper.setShareListener(getShareView());
        supportHelper.setOnCollectionListener(new OnDataCompleteListenerImp() {
            @Override
            public void onCollectionAdd(String result, boolean success) {
                showCollection();
                if (!success) {
                    PhoneHelper.getInstance().show(TextUtils.isEmpty(result) ? getString(R.string.msg_network_error) : result);
                }
            }
        });
        noticeAndAdvHelper = new DetailNoticeAndAdvHelper(this, comicId);
        noticeAndAdvHelper.setLoadingView(loadingView);

        // A copy kept from the last visit shows at once while the page loads.
        ACache aCache = Utils.getACache(this);
        Object cached = aCache == null ? null : aCache.getAsObject("detail_" + comicId);
        // A cached copy without chapters counts as absent. On a first visit the spinner shows
        // until onDataComplete. On later visits the saved comic shows without roles, fans or
        // recommendations until fresh data replaces it.
        if (cached instanceof ComicBean && ((ComicBean) cached).comic_chapter != null) {
            setComic((ComicBean) cached, null, null, null);
        } else {
            loadingView.setProgress(true, false, "");
        }
        // The data is always fetched, even when a cached copy is shown.
        dataHelper.getAllData(false, fromPage);
    }

    @Override
    public void onRefresh() {
        // true marks a pull-down refresh; the same callback handles it.
        dataHelper.getAllData(true, fromPage);
    }

    /**
     * All nine requests of DetailDataHelper.getAllData have answered; each string is the raw
     * response, null where a request failed or was skipped.
     */
    public void onDataComplete(boolean isRefresh, String roleBeanList, String fansDataBean, String historyBuyDataBean, String curBean,
                               String freeCouponBean, String comicSupportList, String comicSupportRecordList, String supportChapterList,
                               String buyComicAllChapterBean, List<MainRecommendBean> list, int type, int code) {
        // The refresh animation stops before any parsing, so it ends on failure too.
        refresh.refreshComplete();
        ComicBean bean = null;
        try {
            // A parse failure leaves bean null and falls into the failure branch below.
            bean = JSON.parseObject(curBean, ComicBean.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (bean == null || bean.comic_chapter == null) {
            // The server answered with a message (e.g. the comic is gone) or not at all.
            ResultBean resultBean = Utils.getResultBean(curBean);
            // With nothing shown yet, the loading view shows the server's msg (or a network error)
            // along with its retry. If a comic is already on screen, only a toast appears and the
            // old content stays.
            if (comicBean == null) {
                loadingView.setProgress(false, true, resultBean != null && !TextUtils.isEmpty(resultBean.msg) ? resultBean.msg : getString(R.string.msg_network_error));
            } else {
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
            return;
        }
        loadingView.setProgress(false, false, "");
        loadingView.setVisibility(View.GONE);
        refreshHeader.putRefreshTime();
        // The requested id is written into the bean, so the cached copy and later calls use the
        // same id.
        bean.comic_id = comicId;
        // The comic is cached under the key initData reads, so the next visit can show it at once.
        Utils.saveObject("detail_" + comicId, bean);
        SupportChapterResponseBean supportChapters = data(supportChapterList, SupportChapterResponseBean.class);
        if (supportChapters != null) {
            // Support chapters are added only when their request succeeded; the chapter list goes
            // in as a shallow copy.
            Utils.addSupportChapterList(bean, new ArrayList<>(bean.comic_chapter), supportChapters);
        }
        ResultBean roles = Utils.getResultBean(roleBeanList);
        List<ComicInfoRoleBean> roleList = null;
        List<ComicSupportBean> supportBeans = null;
        try {
            // Roles and support rounds are used only when status is 0. A malformed array is logged
            // and leaves that list null, and the rest of the page still shows.
            if (roles != null && roles.status == 0) {
                roleList = JSON.parseArray(roles.data, ComicInfoRoleBean.class);
            }
            ResultBean support = Utils.getResultBean(comicSupportList);
            if (support != null && support.status == 0) {
                supportBeans = JSON.parseArray(support.data, ComicSupportBean.class);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        SupportRecordResponseBean records = data(comicSupportRecordList, SupportRecordResponseBean.class);
        adapter.setComicSupportBeans(supportBeans, records == null ? null : records.list);
        FreeCardDialogBean freeCards = data(freeCouponBean, FreeCardDialogBean.class);
        // Without a coupon answer, the count of free uses is 0 and the coupon list is null.
        adapter.setFreeCouponCount(freeCards == null ? 0 : freeCards.remain_times);
        adapter.setFreeCouponsBeans(freeCards == null ? null : freeCards.coupons);
        buyAllChapterBean = data(buyComicAllChapterBean, BuyComicAllChapterBean.class);
        // This runs after buyAllChapterBean is replaced, so the button follows this answer and
        // hides when it is null.
        setLlBuyAllChapter();
        setComic(bean, roleList, data(fansDataBean, DetailFansDataBean.class), list);
        // Chapters already bought are marked so they are read and downloaded without paying.
        dataHelper.isBuyChapter(bean, new OnDataCompleteListenerImp() {
            @Override
            public void onBuyChapter(List<String> boughtIds) {
                if (boughtIds == null || comicBean == null) {
                    return;
                }
                Set<String> ids = new HashSet<>(boughtIds);
                for (ChapterListItemBean item : comicBean.comic_chapter) {
                    // The |= keeps a chapter already marked as paid. Example: bought ids [a, c]
                    // over chapters a, b, c mark a and c and leave b as it was.
                    item.isRecharge |= ids.contains(item.chapter_topic_id);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Failed loads return above and leave firstLoad set, so the first later success still runs
        // the one-time work.
        if (firstLoad) {
            firstLoad = false;
            onFirstLoad(freeCards);
        }
    }

    /** The data of a ResultBean response parsed as clazz, or null. */
    private static <T> T data(String response, Class<T> clazz) {
        ResultBean resultBean = Utils.getResultBean(response);
        // Example: status 0 with a non-empty data field parses as clazz. A non-zero status, empty
        // data, a missing response or JSON that does not parse all give null, which callers treat
        // as no data.
        if (resultBean == null || resultBean.status != 0 || TextUtils.isEmpty(resultBean.data)) {
            return null;
        }
        try {
            return JSON.parseObject(resultBean.data, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Shows the comic: header, chapter list (with read progress) and footer. */
    private void setComic(ComicBean bean, List<ComicInfoRoleBean> roleList, DetailFansDataBean fans, List<MainRecommendBean> recommends) {
        // comicBean is set first because the helpers and showReadProgress below read it.
        comicBean = bean;
        toolBar.setTitle(bean.comic_name);
        tvComicName.setText(bean.comic_name);
        tvAuthor.setText(utilsHelper.getAuthorName(bean.comic_author));
        tvType.setText(bean.comic_type);
        tvHot.setText("人气 " + Utils.getStringByLongNumber(bean.renqi) + "   收藏 " + Utils.getStringByLongNumber(bean.shoucang));
        // When the bean lists no covers, it falls back to a cover URL built from the comic id.
        Utils.setDraweeImage(ivCover, bean.cover_list != null && !bean.cover_list.isEmpty() ? bean.cover_list.get(0) : Utils.replaceFrontUrl_3_4(comicId));

        // One DetailReBean feeds both the header and footer rows. Its roles and recommendations
        // are null when painting from the cache.
        DetailReBean header = new DetailReBean();
        header.comic_id = comicId;
        header.comic_name = bean.comic_name;
        header.comic_author = bean.comic_author;
        header.comic_type = bean.comic_type;
        header.dec = bean.comic_desc;
        header.update_time = bean.update_time;
        header.isshowdata = bean.isshowdata;
        header.roleList = roleList;
        header.bookRecommendList = recommends;
        // Without fans data, the adapter keeps whatever fans data it had before.
        if (fans != null) {
            header.fansCallList = utilsHelper.parseFansCallData(fans.call_data, this);
            adapter.setFansCallDataBean(fans.call_data);
            adapter.setInsiderList(fans.insider_list);
        }

        supportHelper.setComicBean(bean, bean.isShowCall);
        // initCollectionBean runs before showCollection below, the same order the
        // ACTION_COLLECTION handler uses.
        supportHelper.initCollectionBean();
        downLoadHelper.setComicBean(bean);
        adapter.setComicBean(bean);
        adapter.setShowCall(bean.isShowCall);
        adapter.setHeader(header);
        adapter.setFooter(header);
        showReadProgress();
        showCollection();
    }

    /**
     * Reading progress from the history: the last chapter read (its saved pages) and the pages read
     * of every chapter; the read button continues from it.
     */
    private void showReadProgress() {
        if (comicBean == null) {
            return;
        }
        // The local record wins over the server's readChapterId. An empty value means this device
        // has no last-read chapter for the comic.
        String lastRead = new DetailDBHelper().getLastRead(comicId);
        readChapterId = TextUtils.isEmpty(lastRead) ? comicBean.readChapterId : lastRead;
        Map<String, Integer> pages = new HashMap<>();
        // Pages read are keyed by chapter id; a later record for the same chapter overwrites an
        // earlier one in the map.
        List<ReadRecordBean> records = DBHelper.getInstance(false, ReadRecordBean.class).is(false, ReadRecordBean_Table.comic_id.eq(comicId)).list();
        for (ReadRecordBean record : records) {
            pages.put(record.chapter_id, record.readPages);
        }
        // The list is a new list holding the same item objects, so the readPages set below also
        // shows on comicBean's chapters.
        List<ChapterListItemBean> chapters = new ArrayList<>(comicBean.comic_chapter);
        int readIndex = -1;
        for (int i = 0; i < chapters.size(); i++) {
            ChapterListItemBean item = chapters.get(i);
            Integer read = pages.get(item.chapter_topic_id);
            // Chapters without a record show 0 pages read.
            item.readPages = read == null ? 0 : read;
            if (item.chapter_topic_id != null && item.chapter_topic_id.equals(readChapterId)) {
                readIndex = i;
            }
        }
        // The server's list runs newest first: "desc" positions count from it, "asc" from the end.
        adapter.mLastReadPositionDesc = readIndex;
        // Example: with 20 chapters and the last read at index 3, desc is 3 and asc is 20 - 1 - 3
        // = 16. When no chapter matches, both are -1.
        adapter.mLastReadPositionAsc = readIndex < 0 ? -1 : chapters.size() - 1 - readIndex;
        adapter.setReadChapterId(readChapterId);
        // These are the pages read of the last-read chapter, or 0 when none was found.
        adapter.setLastReadPages(readIndex < 0 ? 0 : chapters.get(readIndex).readPages);
        adapter.setList(chapters);
        adapter.notifyDataSetChanged();
        ChapterListItemBean readItem = getReadItem();
        // The resume text with a chapter name shows only when the last-read chapter is in the
        // list; otherwise the start text shows.
        tvRead.setText(readIndex >= 0 && readItem != null ? "续看 " + utilsHelper.dealWithChapterName(readItem.chapter_name) : "开始阅读");
        // Any status other than 1 shows the finished text.
        tvSpreadOrder.setText(comicBean.comic_status == 1 ? getString(R.string.msg_comic_lianzai) : getString(R.string.msg_comic_complete));
    }

    /** The chapter to continue with: the last one read, else the first one. */
    private ChapterListItemBean getReadItem() {
        if (comicBean == null || comicBean.comic_chapter == null || comicBean.comic_chapter.isEmpty()) {
            return null;
        }
        for (ChapterListItemBean item : comicBean.comic_chapter) {
            if (item.chapter_topic_id != null && item.chapter_topic_id.equals(readChapterId)) {
                return item;
            }
        }
        // In the newest-first list, the last element is the oldest chapter, so reading starts from
        // the beginning when there is no match.
        return comicBean.comic_chapter.get(comicBean.comic_chapter.size() - 1);
    }

    private ChapterListItemBean findChapter(String id) {
        if (comicBean != null && comicBean.comic_chapter != null && !TextUtils.isEmpty(id)) {
            for (ChapterListItemBean item : comicBean.comic_chapter) {
                // An id matches either the topic id (ignoring case) or the chapter id, so callers
                // may pass either.
                if (id.equalsIgnoreCase(item.chapter_topic_id) || id.equals(item.chapter_id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The first time the comic is shown: what the page was opened for, and the extras. */
    private void onFirstLoad(FreeCardDialogBean freeCards) {
        // The notice, related community, recommendations and comment count are fetched once here,
        // not on each refresh.
        noticeAndAdvHelper.showNoticeAndAdv();
        noticeAndAdvHelper.getRelatedStar();
        loadRecommend();
        dataHelper.getCommentCount(new OnDataCompleteListenerImp() {
            @Override
            public void onCommentNum(long count) {
                tvComment.setText(count > 0 ? "评论(" + Utils.getStringByLongNumber(count) + ")" : "评论");
            }
        });
        // The coupon dialog pops only when the server sets auto_popup to 1 and there is at least
        // one coupon.
        if (freeCards != null && freeCards.auto_popup == 1 && freeCards.coupons != null && !freeCards.coupons.isEmpty()) {
            new FreeCardGetDialog.Builder(this, comicId).setFreeCardDetailBeans(freeCards.coupons).show();
        }
        if (supportHelper.isClockMan()) {
            supportHelper.gotoClock();
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_raise_id"))) {
            showSupportDialog();
        }
        String chapter = getIntent().getStringExtra("intent_other");
        // A chapter from intent_other that is in the list comes first; an unknown id falls through
        // to intent_goto, which resumes from the last-read chapter.
        if (!TextUtils.isEmpty(chapter) && findChapter(chapter) != null) {
            startRead(null, findChapter(chapter));
        } else if (getIntent().getBooleanExtra("intent_goto", false)) {
            startRead(null, getReadItem());
        }
        String action = getIntent().getStringExtra("action");
        // The action runs after any jump to the reader. download goes through the same permission
        // check as the download button.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "share":
                    supportHelper.showShareDialog();
                    break;
                case "score":
                    supportHelper.showScore(tvRead);
                    break;
                case "support":
                    showSupportDialog();
                    break;
                case "download":
                    DetailActivityPermissionsDispatcher.writeStorageWithPermissionCheck(this);
                    break;
                case "comment":
                    openComments();
                    break;
                case "collect":
                    supportHelper.collectionComic(tvCollect);
                    break;
            }
        }
    }

    /** The related comics (getRecommendComicList) for the footer. */
    private void loadRecommend() {
        // Errors are ignored, which leaves the footer without related comics. The isFinishing
        // check skips updates once the page is closing.
        dataHelper.getObservableRecommend().subscribe(new Observer<Bundle>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Bundle bundle) {
                DetailRecommendComicBean recommend = data(bundle.getString("result"), DetailRecommendComicBean.class);
                if (recommend != null && !isFinishing()) {
                    adapter.setRecommendComicBean(recommend);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** Opens the chapter in the reader, or in the web reader for a web chapter. */
    private void startRead(View v, ChapterListItemBean item) {
        // v is null when this is called from onFirstLoad, where no clicked view exists.
        if (comicBean == null || item == null) {
            PhoneHelper.getInstance().show(R.string.no_comic_chapter_msg);
            return;
        }
        // Chapters with a webview address open in WebActivity instead of ReadActivity.
        if (!TextUtils.isEmpty(item.webview)) {
            WebActivity.startH5Comic(this, v, item.webview, comicBean, item);
            return;
        }
        Intent intent = new Intent(this, ReadActivity.class);
        // Once checkDataTooBig has looked at the bean, a bean flagged isTooBig is handed over
        // through App rather than as an intent extra.
        if (!comicBean.isTooBig) {
            Utils.checkDataTooBig(comicBean);
        }
        if (comicBean.isTooBig) {
            App.getInstance().setBigComicBean(comicBean);
        } else {
            intent.putExtra("intent_bean", comicBean);
        }
        intent.putExtra("intent_goto", item);
        // Request code 101 is the one onActivityResult waits for before re-reading the read
        // progress.
        Utils.startActivityUpForResult(v, this, intent, 101);
    }

    private void openComments() {
        NewCommentActivity.startActivity(this, -1L, comicBean != null ? comicBean.comic_name : "", 0, comicId, "");
    }

    private void showCollection() {
        // supportHelper is null before initData, so the button then shows the not-collected text.
        boolean collected = supportHelper != null && supportHelper.isCollection();
        tvCollect.setText(collected ? R.string.msg_collected : R.string.detail_collection);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Until a comic is shown, only the comment button works.
        if (comicBean == null && id != R.id.tv_comment) {
            return;
        }
        if (id == R.id.tv_read) {
            sendUmengOnEvent("开始阅读", v);
            startRead(v, getReadItem());
        } else if (id == R.id.tv_collect) {
            sendUmengOnEvent("收藏", v);
            if (supportHelper.isCollection()) {
                NewToast.show(R.string.msg_comic_exist, true);
            } else {
                supportHelper.collectionComic(v);
            }
        } else if (id == R.id.tv_download || id == R.id.tv_download_all) {
            sendUmengOnEvent("下载", v);
            DetailActivityPermissionsDispatcher.writeStorageWithPermissionCheck(this);
        } else if (id == R.id.tv_comment) {
            openComments();
        } else if (id == R.id.tv_score) {
            supportHelper.showScore(v);
        } else if (id == R.id.tv_buy_all) {
            // The button does nothing until a price answer has arrived.
            if (buyAllChapterBean != null) {
                downLoadHelper.showBuyAllChapterPopWindow(buyAllChapterBean, comicBean.comic_name);
            }
        } else if (id == R.id.ll_spread_chapter) {
            // The list order flips first, so the arrow rotation below reads the new order.
            adapter.changeOrder(true);
            detailChangeOrder();
        } else {
            // The toolbar's right text: share.
            supportHelper.showShareDialog();
        }
    }

    /** The whole-comic purchase bar: shown while the comic can still be bought whole. */
    public void setLlBuyAllChapter() {
        BuyComicAllChapterBean bean = buyAllChapterBean;
        // Example: can_buy 1, is_buy 0, total_price 500 and cost_ecy 120 show the price with 120
        // saved, while cost_ecy 0 shows the price alone. The saving is cut to a whole number.
        if (bean == null || bean.can_buy == 0 || bean.is_buy == 1) {
            tvBuyAll.setVisibility(View.GONE);
            return;
        }
        tvBuyAll.setVisibility(View.VISIBLE);
        tvBuyAll.setText(bean.cost_ecy > 0 ? "整本购买 " + bean.total_price + "（省" + (long) bean.cost_ecy + "）" : "整本购买 " + bean.total_price);
    }

    public void sendUmengOnEvent(String key, View v) {
        if (comicBean != null) {
            // Without a comic, only the id is sent with the event.
            UMengHelper.getInstance().onEventComicDetailClick(key, v, comicBean.comic_id, comicBean.comic_name, comicBean.copyright_type_cn, comicBean.comic_author);
        } else {
            UMengHelper.getInstance().onEventComicDetailClick(key, v, comicId, null, null, null);
        }
    }

    public void showSupportDialog() {
        supportHelper.showSupportDialog(comicBean);
    }

    /** Once per install: points at the fans entry of the header. */
    public void showDetailGuide() {
        // mRlFansEnter is null until the adapter's header row has been bound.
        final View fansEnter = adapter.mRlFansEnter;
        if (fansEnter == null) {
            return;
        }
        // Asked for while the header binds; shown once it is laid out.
        fansEnter.post(new Runnable() {
            @Override
            public void run() {
                // A width of 0 means the entry was never laid out, and the guide is skipped; the
                // guide is also skipped once the page is finishing.
                if (!isFinishing() && fansEnter.getWidth() > 0) {
                    new CanGuide.Builder(DetailActivity.this, "GUIDE_DETAIL").setIsStatusBarHeight(false)
                            .addGuideView(fansEnter, CanGuide.ROUND_RECT, PhoneHelper.getInstance().dp2Px(4))
                            .setLayoutId(R.layout.guide_detail).show();
                }
            }
        });
    }

    /** The chapter order changed in the list; the floating bar's arrow follows. */
    public void detailChangeOrder() {
        // The arrow sits at 0 degrees for ascending and turns 180 for descending.
        ViewCompat.setRotation(ivSpreadOrder, adapter.isAsc() ? 0 : 180);
    }

    public void actionDispChapters() {
        isDispChapterHead = true;
    }

    public void actionCloseChapters() {
        isDispChapterHead = false;
        // Closing the list hides the floating bar at once, whatever the scroll position.
        showSpreadChapter(false);
    }

    /** The floating chapter bar under the title, while the list is open and the header is gone. */
    public void showSpreadChapter(boolean show) {
        // The bar shows only when both the caller asks for it and the chapter list is open.
        llSpreadChapter.setVisibility(show && isDispChapterHead ? View.VISIBLE : View.GONE);
    }

    /** After buying a web chapter, it opens in the web reader. */
    public void gotoH5(ChapterListItemBean itemBean) {
        if (itemBean != null) {
            adapter.gotoH5(null, itemBean);
        }
    }

    // ---- DetailInterface: purchases asked for by the pay dialogs ----

    @Override
    public void go2BuyChapter(int coins, int diamonds) {
        downLoadHelper.go2BuyChapter(coins, diamonds);
    }

    @Override
    public void go2BuyChapter(int coins, int diamonds, int readType, int gandc, boolean saveToLocal) {
        downLoadHelper.go2BuyChapter(coins, diamonds, readType, gandc, saveToLocal);
    }

    @Override
    public void go2BuyChapter(int coins, int diamonds, int readType, int gandc) {
        // This overload fills saveToLocal with false and otherwise matches the five-argument form.
        downLoadHelper.go2BuyChapter(coins, diamonds, readType, gandc, false);
    }

    @Override
    public void buyAllChapterComplete(boolean success, boolean saveToLocal) {
        downLoadHelper.buyAllChapterComplete(success, saveToLocal);
    }

    /** Pays with a free coupon (read type 10). */
    @Override
    public void go2FCouponBuyChapter(long couponId, boolean saveToLocal) {
        // No coins or diamonds are charged; the coupon id goes along in their place.
        downLoadHelper.go2BuyChapter(0, 0, 10, 0, null, true, saveToLocal, couponId);
    }

    @Override
    public void isVipDownComicAction() {
        downLoadHelper.isVipDownComicAction();
    }

    @Override
    public ComicBean getComicBean() {
        return comicBean;
    }

    // ---- storage permission (DetailActivityPermissionsDispatcher) ----

    /** Storage granted: the chapter selection for downloading. */
    void writeStorage() {
        // Without chapters there is nothing to choose from, so the selection is not opened.
        if (comicBean == null || comicBean.comic_chapter == null || comicBean.comic_chapter.isEmpty()) {
            return;
        }
        // The read chapter is passed only when readChapterId is set, so getReadItem's
        // oldest-chapter fallback is not taken as progress.
        ChapterListItemBean readItem = TextUtils.isEmpty(readChapterId) ? null : getReadItem();
        // The newest chapter and the desc last-read position, clamped to 0 when nothing was read,
        // seed the download selection.
        downLoadHelper.startManageDownLoad(readItem, comicBean.comic_chapter.get(0), Math.max(adapter.mLastReadPositionDesc, 0));
    }

    void showRationale(PermissionRequest request) {
        // The rationale step goes straight on to the system prompt without showing any
        // explanation.
        request.proceed();
    }

    void neverAsk() {
        PhoneHelper.getInstance().show("请在设置中允许存储权限后再下载");
    }

    void permissionDenied() {
        PhoneHelper.getInstance().show("没有存储权限，无法下载");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher routes the result to writeStorage, neverAsk or permissionDenied.
        DetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the reader: the progress moved.
        if (requestCode == 101) {
            showReadProgress();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        // Events that arrive before initData has built the helpers, or without an action, are
        // ignored.
        if (action == null || dataHelper == null) {
            return;
        }
        switch (action) {
            case "ACTION_LOGIN":
            case "BUY_CHAPTER_SUCCESS":
            case "ACTION_ACHIEVE_FREE_COUPON_SUCCESS":
            case "ACTION_PAY_2_RECHARGE_SUCCESS":
                // Logins, purchases, new free coupons and recharges can change prices and bought
                // chapters, so each reloads everything as a refresh.
                dataHelper.getAllData(true, fromPage);
                break;
            case "ACTION_COLLECTION":
                // The shelf state is re-read and the button updated, with no network reload.
                if (supportHelper != null) {
                    supportHelper.initCollectionBean();
                    showCollection();
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Opened from outside (intent_type): the main screen stays behind it.
        if (getIntent().getBooleanExtra("intent_type", false) && !App.getInstance().getAppCallBack().isHasMain()) {
            App.getInstance().getAppCallBack().goToMainActivity(0);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The helpers are null when initView finished early for a missing comic id, so each is
        // checked before release.
        if (downLoadHelper != null) {
            downLoadHelper.onDestroy();
            downLoadHelper.dismissEnableVIPDialog();
        }
        // The floating ball is hidden so it does not stay on screen after the page.
        if (noticeAndAdvHelper != null && noticeAndAdvHelper.getmFloatballManager() != null) {
            noticeAndAdvHelper.getmFloatballManager().hide();
        }
        super.onDestroy();
    }
}
