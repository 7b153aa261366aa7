/*
 * Search results screen for a keyword passed in the Intent: one header row built from several
 * searches, with paged circle articles below it. Loading is a chain of callbacks: getComicData,
 * getAuthorData/getUserData, getStarsData, getStarChildUpData, then handleData. Each step fills
 * the same BookSearchNewBean and goes on even when its own request fails. handleData turns the
 * bean into a header item and the articles into rows, with ad rows from openAdvBean mixed in.
 * Refresh restarts the chain, and load more repeats only the article step. EventBus actions patch
 * follow, like, star, delete and highlight state in the held lists without reloading.
 */
package com.raldazo.icartoon.ui.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.BookSearchBean;
import com.raldazo.icartoon.model.BookSearchNewBean;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleDetailArticleBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleRecommendItemBean;
import com.raldazo.icartoon.model.CircleRecommendMuchBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.model.CommunityArticleBean;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SearchUserBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.CircleRecommendUpAdapter;
import com.raldazo.icartoon.ui.circle.AuthorityShareDialog;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.GetSearchCircleArticlesRequest;
import com.raldazo.icartoon.ui.circle.logic.request.SupportArticleRequest;
import com.raldazo.icartoon.ui.community.logic.CommunityCallBack;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.GetArticleRequest;
import com.raldazo.icartoon.ui.community.logic.request.GetCircleRequest;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CnZz;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：漫画搜索新版
 */
public class KindSearchNewActivity extends SwipeBackActivity
        implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    public static final String COMIC_TYPE = "type";
    /**
     * Extra keys read in initView; startActivity below sets only SEARCH_KEY.
     */
    public static final String SEARCH_KEY = "search_key";
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.footer)
    LoadMoreView footer;

    private CircleLogicCenter circleLogicCenter;
    private CommunityLogicCenter communityLogicCenter;
    private CircleRecommendUpAdapter kindSearchNewAdapter;
    private GetSearchCircleArticlesRequest searchCircleArticlesRequest;
    private GetArticleRequest searchArticleRequest;
    private GetCircleRequest searchStarsRequest;
    private AuthorityShareDialog circleShareDialog;
    /**
     * Raw articles of all loaded pages. advDealWithArticle rebuilds the article rows from this
     * list, so any change that must survive a rebuild has to be made here as well.
     */
    private List<CircleArticleBean> circleArticleBeanList;
    /**
     * Group holding the article rows, ads included. The object keeps its identity across pages and
     * only its list is replaced.
     */
    private CircleRecommendMuchBean articleMuchBean;
    /**
     * Single-row group for the search header; it is rebuilt only when page 1 arrives.
     */
    private CircleRecommendMuchBean headerMuchBean;
    /**
     * Ad config from the async SDK request; while it is null no ad rows are inserted.
     */
    private OpenAdvBean openAdvBean;
    /**
     * Result of the latest getComicData run. Each run creates a new bean, and onLoadMore reuses
     * the current one.
     */
    private BookSearchNewBean bookSearchNewBean;

    private UserBean userBean;
    private String comic_type = "";
    private String search_key = "";
    /**
     * Local copies of the star and user results, kept so that bus events can patch their focus and
     * follow fields in place.
     */
    private List<CommunityStarBean> stars = new ArrayList<>();
    private List<SearchUserBean.ItemBean> users = new ArrayList<>();
    /**
     * Article page number. getStarsData and onRefresh reset it to 1, and onLoadMore raises it by
     * one.
     */
    private int curPage = 1;

    /**
     * Only the keyword extra is set here, so comic_type stays empty on screens opened this way.
     */
    public static void startActivity(Context context, String keyword) {
        Intent intent = new Intent(context, KindSearchNewActivity.class);
        intent.putExtra(SEARCH_KEY, keyword);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kind_search_new);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        userBean = App.getInstance().getUserBean();
        Intent intent = getIntent();
        if (intent.hasExtra(SEARCH_KEY)) {
            search_key = intent.getStringExtra(SEARCH_KEY);
        }
        if (intent.hasExtra(COMIC_TYPE)) {
            comic_type = intent.getStringExtra(COMIC_TYPE);
        }
        toolBar.setTextCenter(!TextUtils.isEmpty(search_key) ? search_key : "搜索");
        loadingView.setProgress(true, false, "");
        // The loading view serves as the empty view. It shows while the adapter has no rows and
        // can later carry no-result or error text.
        recyclerViewEmpty.setEmptyView(loadingView);
        LinearLayoutManagerFix manager = new LinearLayoutManagerFix(context);
        manager.setOrientation(LinearLayoutManagerFix.VERTICAL);
        recyclerViewEmpty.setLayoutManager(manager);
        kindSearchNewAdapter = new CircleRecommendUpAdapter(recyclerViewEmpty);
        kindSearchNewAdapter.setCurrentCommentStyle(0);
        kindSearchNewAdapter.setSearchKey(search_key, this);
        recyclerViewEmpty.setAdapter(kindSearchNewAdapter);
        refresh.setOnRefreshListener(this);
        footer.setLoadMoreListener(this);
        footer.attachTo(recyclerViewEmpty, false);
        // The ad config arrives asynchronously and only sets openAdvBean; rows already built are
        // not touched. Ads appear at the next advDealWithArticle run, such as the next page or a
        // rebuild after a bus action.
        AdvUpHelper.getInstance().getSDKSearchResultAdv(
                new AdvUpHelper.AdvCallBack() {
                    @Override
                    public void onResponseAdvCallBack(Object result) {
                        if (result instanceof OpenAdvBean) {
                            openAdvBean = (OpenAdvBean) result;
                        }
                    }
                }
        );
        // Created here, before initData starts the load chain whose article step uses it.
        circleLogicCenter = new CircleLogicCenter(context);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the whole chain without a refresh timestamp.
                getComicData(false);
            }
        });
        kindSearchNewAdapter.setItemCallBack(new CircleRecommendUpAdapter.ItemCallBack() {
            @Override
            public void focus(int state) {
            }

            @Override
            public void more(CircleArticleBean articleBean, View view) {
                showMoreDialog(articleBean);
            }

            @Override
            public void praise(CircleArticleBean articleBean, View view) {
                // Toggles on the current flag. The request carries no callback, so this method
                // changes no local counts; rows update when the matching praise bus action reaches
                // onCanBus.
                if (1 == articleBean.issupport) {
                    doArticlePraiseCancel(articleBean);
                } else {
                    doArticlePraise(articleBean);
                }
                // Analytics event with the post id narrowed to int plus every topic and star of
                // the post. It is sent whichever way the toggle went.
                UmengCircleClickBean umengCircleClickBean = new UmengCircleClickBean("推荐帖子列表-点赞");
                umengCircleClickBean.setElementPosition(view);
                umengCircleClickBean.post_id = (int) articleBean.id;
                for (CircleTopicBean itemInfo : articleBean.topics) {
                    umengCircleClickBean.addTopic(itemInfo);
                }
                for (CircleInfoBean itemInfo : articleBean.stars) {
                    umengCircleClickBean.addCommunity(itemInfo);
                }
                UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must exist before getComicData runs, because the chain reaches getStarsData, which uses
        // it.
        communityLogicCenter = new CommunityLogicCenter(this);
        getComicData(false);
    }

    /**
     * Delivered on the main thread, so lists and the adapter are changed directly. The handler
     * ignores the event once the screen is finishing or when the Intent has no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(final Intent intent) {
        if (context == null || context.isFinishing()) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "ACTION_JOIN_STAR_SUCCESS":
                setStarLocalStatus(intent.getIntegerArrayListExtra("intent_bean"), true);
                break;
            case "ACTION_EXIT_STAR_SUCCESS":
                setStarLocalStatus(intent.getIntegerArrayListExtra("intent_bean"), false);
                break;
            case "ACTION_RELEASE_ARTICLE_SUCCESS": {
                // Each listed star id adds one to the matching star's SatelliteNum, so an id
                // listed twice adds two.
                ArrayList<Integer> releaseStarIds = intent.getIntegerArrayListExtra("intent_bean");
                if (releaseStarIds != null) {
                    for (CommunityStarBean item : stars) {
                        for (Integer starId : releaseStarIds) {
                            if (starId == item.Id) {
                                item.SatelliteNum++;
                            }
                        }
                    }
                    kindSearchNewAdapter.notifyDataSetChanged();
                }
                break;
            }
            case "ACTION_FOLLOW_CHANGE":
                // A missing intent_id becomes 0, and a missing intent_type counts as unfollow.
                setUserLocalStatus(intent.getIntExtra("intent_id", 0), intent.getBooleanExtra("intent_type", false));
                break;
            // Both actions reload everything from page 1, the same as pull-to-refresh.
            case "ACTION_OTHER_FOLLOW_AND_FANS_HANDLE":
            case "ACTION_COMMENT_DELETE":
                onRefresh();
                break;
            case "ACTION_COMMUNITY_PRAISE":
                // The hasExtra checks keep the default 0 from being used as an article id.
                if (intent.hasExtra("intent_id"))
                    handlePraiseSuccess(intent.getLongExtra("intent_id", 0));
                break;
            case "ACTION_COMMUNITY_PRAISE_CANCEL":
                if (intent.hasExtra("intent_id"))
                    handlePraiseCancelSuccess(intent.getLongExtra("intent_id", 0));
                break;
            case "ACTION_DELETE_ARTICLE_SUCCESS":
                if (intent.hasExtra("intent_id"))
                    handleArticleDeleteSuccess(intent.getLongExtra("intent_id", 0));
                break;
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
            case "ACTION_LOGIN":
                pageReset();
                break;
            case "RECHARGE_PURIFICATION_CARD_SUCCESS":
                // Dropping the ad config and rebuilding from circleArticleBeanList strips the ad
                // rows from the current list. This is skipped until a page of articles has loaded.
                openAdvBean = null;
                if (kindSearchNewAdapter != null && circleArticleBeanList != null) {
                    advDealWithArticle();
                    kindSearchNewAdapter.resetStatus();
                    kindSearchNewAdapter.notifyDataSetChanged();
                }
                break;
            case "ACTION_USE_MARK_SUCCESS":
                // A missing target_id gives 0, which updates a row only if an article has id 0.
                handleHighLightSuccess(intent.getLongExtra("target_id", 0), intent.getStringExtra("extra_info"), intent.getStringExtra("extra_title"));
                break;
        }
    }

    /**
     * A login change reloads the page the same way pull-to-refresh does.
     */
    private void pageReset() {
        onRefresh();
    }

    /**
     * 获取漫画相关数据
     *
     * @param isRefresh
     */
    private void getComicData(final boolean isRefresh) {
        // Always asks for page 1, 7 items ordered by click. The result only feeds the header bean,
        // never the article rows.
        CanOkHttp httpBuild = CanOkHttp.getInstance()
                .add("page", "1")
                .add("size", "7")
                .add("orderby", "click")
                .add("search_key", search_key);
        // Refresh calls add refreshTime from DateHelper; the first load and retry do not.
        if (isRefresh) {
            httpBuild.add("refreshTime", DateHelper.getInstance().getMinLong());
        }
        if (Utils.isNeedVipParam(userBean)) {
            httpBuild.add("isvip", "1");
        }
        httpBuild.url(Utils.getInterfaceApi("getsortlist"))
                .setCacheType(0).setTag(context).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                BookSearchBean comicBean = null;
                // A parse failure leaves comicBean null, so comicList ends up null and the chain
                // still continues.
                try {
                    comicBean = JSON.parseObject(response.toString(), BookSearchBean.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The search statistic is sent only for a non-empty key with a parsed data list,
                // and it reports whether that list had items.
                if (!TextUtils.isEmpty(search_key) && comicBean != null && comicBean.data != null) {
                    CnZz.postCnzzSearch(search_key, !comicBean.data.isEmpty());
                }
                // A new bean per run, so the header and onLoadMore use the latest search.
                bookSearchNewBean = new BookSearchNewBean();
                bookSearchNewBean.comicList = comicBean;
                getAuthorData(isRefresh, bookSearchNewBean);
            }

            @Override
            public void onFailure(int responseCode, int errorCode, String errorMsg) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // On failure the chain still goes on with an empty bean, so the other sections can
                // still fill the header.
                bookSearchNewBean = new BookSearchNewBean();
                getAuthorData(isRefresh, bookSearchNewBean);
            }
        });
    }

    /**
     * 获取用户数据
     *
     * @param isRefresh
     * @param bookSearchNewBean
     */
    private void getUserData(final boolean isRefresh, final BookSearchNewBean bookSearchNewBean) {
        // User search runs only for a user with community_data, whose authcode goes in a Bearer
        // header. Otherwise the step drops straight to getStarsData.
        if (userBean != null && userBean.community_data != null) {
            CanOkHttp httpBuild = CanOkHttp.getInstance()
                    .addHeader("Authorization", "Bearer " + userBean.community_data.authcode)
                    .add("openid", userBean.openid)
                    .add("type", userBean.type)
                    .add("keyword", search_key)
                    .add("page", "1")
                    .add("size", "10");
            if (isRefresh) {
                httpBuild.add("refreshTime", DateHelper.getInstance().getMinLong());
            }
            httpBuild.url(Utils.getInterfaceApi("searchuser"))
                    .setCacheType(0).setTag(context).get().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object response) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    ResultBean resultBean = JSON.parseObject(response.toString(), ResultBean.class);
                    // This local variable shadows the userBean field only inside this callback.
                    SearchUserBean userBean = null;
                    if (resultBean != null && resultBean.status == 0) {
                        try {
                            userBean = JSON.parseObject(resultBean.data, SearchUserBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    bookSearchNewBean.searchUserList = userBean;
                    // users is cleared and refilled rather than replaced. A failed parse or a
                    // non-zero status leaves it empty, while a request failure leaves the previous
                    // contents.
                    if (users == null) {
                        users = new ArrayList<>();
                    }
                    users.clear();
                    if (userBean != null && userBean.list != null && userBean.list.size() > 0) {
                        users.addAll(userBean.list);
                    }
                    getStarsData(isRefresh, bookSearchNewBean);
                }

                @Override
                public void onFailure(int responseCode, int errorCode, String errorMsg) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    getStarsData(isRefresh, bookSearchNewBean);
                }
            });
            // This return keeps the fall-through getStarsData below from starting a second stars
            // step alongside the async one.
            return;
        }
        getStarsData(isRefresh, bookSearchNewBean);
    }

    /**
     * 获取作者信息
     *
     * @param isRefresh
     */
    private void getAuthorData(final boolean isRefresh, final BookSearchNewBean bookSearchNewBean) {
        // The author step is handled by the user search. AuthorSearchCallBack also ends in
        // getStarsData, which is why that method is package-private.
        getUserData(isRefresh, bookSearchNewBean);
    }

    /**
     * 搜索圈子
     *
     * @param isRefresh
     * @param bookSearchNewBean
     */
    final void getStarsData(final boolean isRefresh, final BookSearchNewBean bookSearchNewBean) {
        // Built once, and the keyword is set only at creation, so later calls reuse the first
        // search_key.
        if (searchStarsRequest == null) {
            searchStarsRequest = new GetCircleRequest();
            searchStarsRequest.setKeyword(search_key);
        }
        communityLogicCenter.getStars(searchStarsRequest, new CommunityCallBack() {
            @Override
            public void onSuccess(final Object data) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Results are applied on the UI thread because they touch the shared lists and
                // then lead to view updates.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<CommunityStarBean> starBeans = (List<CommunityStarBean>) data;
                        bookSearchNewBean.starsList = starBeans;
                        if (stars == null) {
                            stars = new ArrayList<>();
                        }
                        stars.clear();
                        if (starBeans != null && starBeans.size() != 0) {
                            stars.addAll(starBeans);
                        }
                        // After a stars result, success or failure, the article step restarts at
                        // page 1.
                        curPage = 1;
                        getStarChildUpData(isRefresh, bookSearchNewBean, curPage);
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        curPage = 1;
                        getStarChildUpData(isRefresh, bookSearchNewBean, curPage);
                    }
                });
            }
        }, false);
    }

    /**
     * 搜索动态
     *
     * @param isRefresh
     * @param bookSearchNewBean
     */
    private void getStarChildUpData(final boolean isRefresh, final BookSearchNewBean bookSearchNewBean, final int pageNow) {
        // The request object is reused; page and key are set again on every call.
        if (searchCircleArticlesRequest == null) {
            searchCircleArticlesRequest = new GetSearchCircleArticlesRequest();
        }
        searchCircleArticlesRequest.setPage(pageNow);
        searchCircleArticlesRequest.setSearchKey(search_key);
        searchCircleArticlesRequest.getPage();
        // pageNow is captured rather than curPage, so handleData sees the page this request was
        // made for even if curPage has moved since.
        circleLogicCenter.getSearchCircleArticles(searchCircleArticlesRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                CircleDetailArticleBean detailArticleBean = null;
                if (object != null && object instanceof CircleDetailArticleBean) {
                    detailArticleBean = (CircleDetailArticleBean) object;
                }
                handleData(bookSearchNewBean, detailArticleBean, pageNow);
            }

            @Override
            public void onFailed(int error) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Failure is treated as an empty page: on page 1 the header still builds, and
                // paging stops.
                handleData(bookSearchNewBean, null, pageNow);
            }
        });
    }

    /**
     * 提取公共的数据处理
     */
    private void handleData(final BookSearchNewBean bookSearchNewBean, final CircleDetailArticleBean detailArticleBean, final int pageNow) {
        // Both spinners end first, whatever the outcome.
        refresh.refreshComplete();
        footer.loadMoreComplete();
        UserTaskNewHelper.getInstance().executeTask(context, 59);
        if (detailArticleBean != null && detailArticleBean.pager != null && bookSearchNewBean != null) {
            // articleSize takes the server's total from the pager, not the number of articles
            // loaded so far.
            bookSearchNewBean.articleSize = detailArticleBean.pager.count;
        }
        if (1 == pageNow && bookSearchNewBean != null) {// 第一页组装头部数据
            CircleRecommendItemBean recommendItem = new CircleRecommendItemBean();
            recommendItem.bookSearchNewBean = bookSearchNewBean;
            recommendItem.layoutId = R.layout.view_kind_search_new_header;
            headerMuchBean = new CircleRecommendMuchBean();
            headerMuchBean.list = new ArrayList<>();
            headerMuchBean.list.add(recommendItem);
        }
        if (detailArticleBean != null && CommunityUtils.isNotEmpty(detailArticleBean.list)) {
            // Created lazily. Later pages keep this same object, so rows swapped into its list
            // show up after notifyDataSetChanged.
            if (articleMuchBean == null || articleMuchBean.list == null) {
                articleMuchBean = new CircleRecommendMuchBean();
                articleMuchBean.list = new ArrayList<>();
            }
            if (1 == pageNow) {
                // Page 1 takes the response list itself, and later pages append into it. For
                // example, 10 items on page 1 and 10 on page 2 give 20 before ads are mixed in.
                circleArticleBeanList = detailArticleBean.list;
            } else {
                if (circleArticleBeanList == null) {
                    circleArticleBeanList = new ArrayList<>();
                }
                circleArticleBeanList.addAll(detailArticleBean.list);
            }
            // Rebuilds every article row from circleArticleBeanList, inserts ads, then swaps the
            // result into articleMuchBean.list.
            advDealWithArticle();
        }
        // Page 1 hands the adapter a new group list: the header, then the articles if any. Later
        // pages only notify, because the same articleMuchBean was already passed in through
        // setList.
        if (1 == pageNow) {
            List<CircleRecommendMuchBean> muchBeans = new ArrayList<>();
            if (headerMuchBean != null) {
                muchBeans.add(headerMuchBean);
            }
            if (articleMuchBean != null && CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                muchBeans.add(articleMuchBean);
            }
            kindSearchNewAdapter.resetStatus();
            kindSearchNewAdapter.setList(muchBeans);
        } else {
            kindSearchNewAdapter.notifyDataSetChanged();
        }
        // Paging stops once a response is missing or empty, so an error also ends paging until the
        // next refresh.
        footer.setNoMore(detailArticleBean == null || CommunityUtils.isEmpty(detailArticleBean.list));
    }

    /**
     * 搜索吧内帖子
     *
     * @param isRefresh
     * @param bookSearchNewBean
     */
    private void getStarChildData(final boolean isRefresh, final BookSearchNewBean bookSearchNewBean) {
        // Built once with the first search_key.
        if (searchArticleRequest == null) {
            searchArticleRequest = new GetArticleRequest();
            searchArticleRequest.setKeyword(search_key);
        }
        communityLogicCenter.getArticleList(searchArticleRequest, new CommunityCallBack() {
            @Override
            public void onSuccess(final Object data) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        refresh.refreshComplete();
                        footer.loadMoreComplete();
                        List<CommunityArticleBean> articleBeans = (List<CommunityArticleBean>) data;
                        // The post list is stored in the shared bean before isEmpty decides
                        // between the no-result text and showing rows.
                        bookSearchNewBean.starsChildList = articleBeans;
                        UserTaskNewHelper.getInstance().executeTask(context, 59);
                        if (bookSearchNewBean.isEmpty()) {
                            // Keys longer than 10 characters get a fixed message; shorter ones get
                            // a message formatted with the key.
                            if (!TextUtils.isEmpty(search_key) && search_key.length() > 10) {
                                loadingView.setProgress(false,
                                        false, TextUtils.isEmpty(search_key) ? "" : context.getString(R.string.no_comic_max));
                            } else {
                                loadingView.setProgress(false,
                                        false, TextUtils.isEmpty(search_key) ? "" : context.getString(R.string.no_comic, search_key));
                            }
                        } else {
                            if (articleBeans != null && articleBeans.size() != 0) {
                                // Posts go through the author lookup, which ends in computeAdv
                                // setting the list.
                                getStarChildUserData(articleBeans);
                            } else {
                                kindSearchNewAdapter.notifyDataSetChanged();
                            }
                        }
                        // This search is a single page, so load more is switched off on every
                        // path.
                        footer.setNoMore(true);
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        refresh.refreshComplete();
                        footer.loadMoreComplete();
                        // The network error text is shown only when nothing else was found;
                        // otherwise the existing rows stay.
                        if (bookSearchNewBean.isEmpty()) {
                            loadingView.setProgress(false, true, R.string.msg_network_error);
                        } else {
                            kindSearchNewAdapter.notifyDataSetChanged();
                        }
                        footer.setNoMore(true);
                    }
                });
            }
        }, false);
    }

    /**
     * 处理广告
     */
    public void computeAdv(List<CommunityArticleBean> communityArticleBeans) {
        // Works on a copy, so the caller's list gains no ad entries.
        List<CommunityArticleBean> items = new ArrayList<>();
        items.addAll(communityArticleBeans);
        if (openAdvBean != null) {
            // Positions from splitOutAdvertise are 1-based. The check uses the post count and the
            // copy only grows, so every insert index is in range. Example: 5 posts with positions
            // [2, 4] insert at index 1 (size 6), then at index 3, placing ads 2nd and 4th. A
            // position of 0 or above 5 is skipped.
            List<Integer> index = AdvUpHelper.splitOutAdvertise(openAdvBean.outAdvertisePlace);
            if (index != null && !index.isEmpty()) {
                int advCount = 0;
                for (Integer advNum : index) {
                    if (advNum > 0 && communityArticleBeans.size() >= advNum) {
                        CommunityArticleBean itemInfo = new CommunityArticleBean();
                        itemInfo.sdkType = openAdvBean.sdkType;
                        itemInfo.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
                        // sdkAdvPosition counts only the ads inserted so far, while sdkAdvNum is
                        // the number of configured positions, skipped ones included.
                        itemInfo.sdkAdvPosition = advCount;
                        itemInfo.sdkAdvNum = index.size();
                        itemInfo.umengAdvId = openAdvBean.getAdvID();
                        itemInfo.umengAdvType = openAdvBean.umengAdvType;
                        itemInfo.umengAdvPostion = openAdvBean.umengAdvPostion;
                        items.add(advNum - 1, itemInfo);
                        ++advCount;
                    }
                }
            }
        }
        kindSearchNewAdapter.setList(items);
    }

    /**
     * Reruns only the article step, for the next page, against the current bean. Since the page is
     * above 1, the header is left alone.
     */
    @Override
    public void onLoadMore() {
        // The net effect is curPage + 1; for example, 1 becomes 2.
        curPage = ++curPage;
        getStarChildUpData(false, bookSearchNewBean, curPage);
    }

    /**
     * Clears adapter state, reopens paging and restarts the whole chain in refresh mode, so
     * refreshTime is sent.
     */
    @Override
    public void onRefresh() {
        if (kindSearchNewAdapter != null) {
            kindSearchNewAdapter.reSet();
        }
        curPage = 1;
        footer.setNoMore(false);
        getComicData(true);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 设置用户相关的本地状态
     *
     * @param userIdentifier
     */
    @SuppressWarnings("all")
    private void setUserLocalStatus(int userIdentifier, boolean isFollow) {
        // Any error is logged and swallowed, so a bad list does not escape the bus handler.
        try {
            boolean isNeedRefresh = false;
            if (Utils.isNotEmpty(users)) {
                // The user list stops at the first entry with this uid. In the article rows, every
                // post by that user is updated.
                for (SearchUserBean.ItemBean item : users) {
                    if (userIdentifier == item.uid) {
                        item.isfollow = isFollow ? 1 : 0;
                        isNeedRefresh = true;
                        break;
                    }
                }
            }
            if (articleMuchBean != null && !CommunityUtils.isEmpty(articleMuchBean.list)) {
                for (CircleRecommendItemBean itemInfo : articleMuchBean.list) {
                    if (itemInfo.circleArticle != null && itemInfo.circleArticle.useridentifier == userIdentifier) {
                        itemInfo.circleArticle.isfollow = isFollow ? 1 : 0;
                        isNeedRefresh = true;
                    }
                }
            }
            // The adapter is notified only if something matched.
            if (isNeedRefresh) {
                kindSearchNewAdapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            AppLogger.e(e);
        }
    }

    /**
     * 设置加入的吧的状态
     *
     * @param starsList
     * @param isFocus
     */
    private void setStarLocalStatus(List<Integer> starsList, boolean isFocus) {
        // Every star matching any id gets the new focus flag, isLocalState set, and FocusNum moved
        // by one; for example, joining a star with FocusNum 20 gives 21. The adapter is notified
        // even when nothing matched.
        for (CommunityStarBean item : stars) {
            for (Integer joinId : starsList) {
                if (joinId == item.Id) {
                    item.IsFocus = isFocus ? 1 : 0;
                    item.isLocalState = true;
                    if (isFocus) {
                        item.FocusNum++;
                    } else {
                        item.FocusNum--;
                    }
                }
            }
        }
        kindSearchNewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (kindSearchNewAdapter != null) {
            kindSearchNewAdapter.reSet();
        }
        super.onDestroy();
    }

    /**
     * 获取用户数据
     */
    private void getStarChildUserData(final List<CommunityArticleBean> communityArticles) {
        // One request covers all post authors. Each post adds a userids value, so an author with
        // several posts is sent several times.
        CanOkHttp canOkHttp = CanOkHttp.getInstance().url(Utils.getInterfaceApi("newcommentuser"));
        for (CommunityArticleBean itemInfo : communityArticles) {
            canOkHttp.addRepeat(new String("userids"), itemInfo.UserIdentifier + "");
        }
        canOkHttp.add("appId", Constants.comment_appid + "");
        canOkHttp.setCacheType(0).get(2).setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                ResultBean resultBean = null;
                try {
                    resultBean = Utils.getResultBean(response);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                if (resultBean != null && resultBean.status == 0) {
                    List<CommentUserBean> commentUserBeans = JSON.parseArray(resultBean.data, CommentUserBean.class);
                    // Authors are matched by parsing Uid to an int and comparing it with
                    // UserIdentifier. Posts without a match keep their current userBean.
                    for (CommunityArticleBean item : communityArticles) {
                        for (CommentUserBean commentUserBean : commentUserBeans) {
                            if (Integer.valueOf(commentUserBean.Uid) == item.UserIdentifier) {
                                item.userBean = commentUserBean;
                            }
                        }
                    }
                }
                // The list is shown through computeAdv whether or not user data came back.
                computeAdv(communityArticles);
            }

            @Override
            public void onFailure(int responseCode, int errorCode, String errorMsg) {
                super.onFailure(responseCode, errorCode, errorMsg);
                if (context == null || context.isFinishing()) {
                    return;
                }
                computeAdv(communityArticles);
            }
        });
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        // Reads the key from the intent again and writes it into the page-view record before the
        // base class returns it.
        Intent intent = getIntent();
        if (intent.hasExtra(SEARCH_KEY)) {
            search_key = intent.getStringExtra(SEARCH_KEY);
        }
        if (umengCommonPvBean != null) {
            umengCommonPvBean.search_keyword = search_key;
        }
        return super.getUmengCommonPvBean();
    }

    /**
     * 处理帖子列表中的广告
     */
    private void advDealWithArticle() {
        // Rows are rebuilt from scratch on each call, so ad rows never pile up across pages.
        CircleRecommendItemBean item;
        List<CircleRecommendItemBean> items = new ArrayList<>();
        if (circleArticleBeanList != null) {
            for (CircleArticleBean itemInfo : circleArticleBeanList) {
                item = new CircleRecommendItemBean();
                item.circleArticle = itemInfo;
                item.layoutId = R.layout.item_circle_articel_up;
                items.add(item);
            }
        }
        if (openAdvBean != null) {
            List<Integer> index = AdvUpHelper.splitOutAdvertise(openAdvBean.outAdvertisePlace);
            if (index != null && !index.isEmpty()) {
                int advCount = 0;
                for (Integer advNum : index) {
                    // The check uses the article count, and items is never shorter, so advNum - 1
                    // is a valid insert index. Example: 3 articles with positions [1, 5] put an ad
                    // at index 0 and skip 5 because it is above 3, giving sdkAdvPosition 0 and
                    // sdkAdvNum 2.
                    if (advNum > 0 && circleArticleBeanList.size() >= advNum) {
                        item = new CircleRecommendItemBean();
                        item.spanSize = 6;
                        item.layoutId = R.layout.item_main_adv;
                        item.sdkType = openAdvBean.sdkType;
                        item.umengAdvId = openAdvBean.getAdvID();
                        item.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
                        item.sdkAdvPosition = advCount;
                        item.sdkAdvNum = index.size();
                        items.add(advNum - 1, item);
                        ++advCount;
                    }
                }
            }
        }
        // Writes only into an existing articleMuchBean; handleData creates it before calling here.
        if (articleMuchBean != null) {
            articleMuchBean.list = items;
        }
    }

    /**
     * 点赞成功后更新本地帖子状态
     *
     * @param articleId
     */
    private void handlePraiseSuccess(long articleId) {
        // Rows wrap the same CircleArticleBean objects held in circleArticleBeanList, so the flag
        // and count set here survive a later rebuild of the rows.
        boolean hasChange = false;
        if (articleMuchBean != null && !CommunityUtils.isEmpty(articleMuchBean.list)) {
            if (CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                CircleRecommendItemBean item = null;
                for (int i = 0; i < articleMuchBean.list.size(); i++) {
                    item = articleMuchBean.list.get(i);
                    // Every row with this id is updated; ad rows have no circleArticle and are
                    // skipped.
                    if (item.circleArticle != null && item.circleArticle.id == articleId) {
                        item.circleArticle.issupport = 1;
                        item.circleArticle.supportnum++;
                        hasChange = true;
                    }
                }
            }
            if (hasChange) {
                kindSearchNewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 取消点赞成功后更新本地帖子状态
     *
     * @param articleId
     */
    private void handlePraiseCancelSuccess(long articleId) {
        // Mirror of handlePraiseSuccess: clears the flag and lowers supportnum by one for each
        // matching row.
        boolean hasChange = false;
        if (articleMuchBean != null && !CommunityUtils.isEmpty(articleMuchBean.list)) {
            if (CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                CircleRecommendItemBean item = null;
                for (int i = 0; i < articleMuchBean.list.size(); i++) {
                    item = articleMuchBean.list.get(i);
                    if (item.circleArticle != null && item.circleArticle.id == articleId) {
                        item.circleArticle.issupport = 0;
                        item.circleArticle.supportnum--;
                        hasChange = true;
                    }
                }
            }
            if (hasChange) {
                kindSearchNewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删帖成功后移除本地帖子
     *
     * @param articleId
     */
    private void handleArticleDeleteSuccess(long articleId) {
        // Ids of 0 or less are ignored.
        if (articleId <= 0) {
            return;
        }
        boolean hasChange = false;

        if (articleMuchBean != null && !CommunityUtils.isEmpty(articleMuchBean.list)) {
            Iterator<CircleRecommendItemBean> circleRecommendItemBeanIterator = articleMuchBean.list.iterator();
            CircleRecommendItemBean item = null;
            while (circleRecommendItemBeanIterator.hasNext()) {
                item = circleRecommendItemBeanIterator.next();
                if (item.circleArticle != null && articleId == item.circleArticle.id) {
                    circleRecommendItemBeanIterator.remove();
                    hasChange = true;
                }
            }
            // The post is also removed from the raw list, because advDealWithArticle rebuilds rows
            // from it and would otherwise bring the post back on the next page or rebuild.
            if (circleArticleBeanList != null) {
                for (Iterator<CircleArticleBean> articleIterator = circleArticleBeanList.iterator(); articleIterator.hasNext(); ) {
                    CircleArticleBean articleBean = articleIterator.next();
                    if (articleBean != null && articleId == articleBean.id) {
                        articleIterator.remove();
                    }
                }
            }
            // The list is regrouped as on page 1, so deleting the last post leaves only the
            // header.
            if (hasChange) {// 有改变重新刷新列表
                List<CircleRecommendMuchBean> muchBeans = new ArrayList<>();
                if (headerMuchBean != null) {
                    muchBeans.add(headerMuchBean);
                }
                if (articleMuchBean != null && CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                    muchBeans.add(articleMuchBean);
                }
                kindSearchNewAdapter.resetStatus();
                kindSearchNewAdapter.setList(muchBeans);
            }
        }
    }

    /**
     * Applies a new title color, and a title if one is given, to every row with this article id.
     * An empty title keeps the current one. The changes land on the shared article objects, so
     * they survive row rebuilds.
     */
    private void handleHighLightSuccess(long articleId, String mark_color, String title) {
        boolean hasChange = false;
        if (articleMuchBean != null && !CommunityUtils.isEmpty(articleMuchBean.list)) {
            CircleRecommendItemBean item;
            for (Iterator<CircleRecommendItemBean> circleRecommendItemBeanIterator = articleMuchBean.list.iterator(); circleRecommendItemBeanIterator.hasNext(); ) {
                item = circleRecommendItemBeanIterator.next();
                if (item.circleArticle != null && item.circleArticle.id == articleId) {
                    // 当为原生颜色333333时替换为空字符，原生呈现黑色
                    if ("333333".equals(mark_color)) {
                        item.circleArticle.title_color = "";
                    } else {
                        item.circleArticle.title_color = mark_color;
                    }
                    if (!TextUtils.isEmpty(title)) {
                        item.circleArticle.title = title;
                        item.circleArticle.show_title = 1;
                    }
                    hasChange = true;
                }
            }
            if (hasChange) {
                kindSearchNewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 点赞
     *
     * @param bean
     */
    private void doArticlePraise(CircleArticleBean bean) {
        // Status 1 asks to like and the cancel variant below sends 0; the author id travels with
        // the request.
        final SupportArticleRequest request = new SupportArticleRequest();
        request.setArticleId(bean.id);
        request.setStatus(1);
        request.setUseridentifier(bean.useridentifier);
        circleLogicCenter.supportArticle(request, null);
    }

    /**
     * 取消点赞
     *
     * @param bean
     */
    private void doArticlePraiseCancel(CircleArticleBean bean) {
        final SupportArticleRequest request = new SupportArticleRequest();
        request.setArticleId(bean.id);
        request.setStatus(0);
        request.setUseridentifier(bean.useridentifier);
        circleLogicCenter.supportArticle(request, null);
    }

    /**
     * 显示更多对话框
     *
     * @param data
     */
    private void showMoreDialog(CircleArticleBean data) {
        if(null==data){
            return;
        }
        // The dialog is built once and reused; each call sets the article before showing it.
        if (null==circleShareDialog) {
            circleShareDialog = new AuthorityShareDialog(context,null,0L);
        }
        circleShareDialog.setData(data);
        circleShareDialog.showBlurringView();
    }
}
