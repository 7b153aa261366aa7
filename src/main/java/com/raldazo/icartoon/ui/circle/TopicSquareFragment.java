/*
 * Shows one topic's posts in a RecyclerView as up to three sections handed to DetailSquareAdapter:
 * at most two pinned notices, then paged normal articles, then paged water articles under a
 * collapsible group header. Loading runs as a chain: getTopicNotice always continues to
 * getArticles, and once an article page comes back shorter than pageSize the completion flag moves
 * both that chain and onLoadMore over to getWaterArticles. The section objects muchNotices,
 * muchArticles and muchWaters are shared with the adapter, so later pages and EventBus updates
 * (praise, follow, delete, highlight, status change) edit them in place and then notify or rebuild
 * the adapter. While the water group is collapsed, its items wait in muchWatersTemp until it is
 * expanded.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.common.log.AppLogger;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleDetailArticleBean;
import com.raldazo.icartoon.model.CircleDetailItemBean;
import com.raldazo.icartoon.model.CircleDetailMuchBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.DetailSquareAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.GetTopicArticlesRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetTopicNoticeRequest;
import com.raldazo.icartoon.ui.circle.logic.request.SupportArticleRequest;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives the footer's load-more callbacks through the LoadMoreView that initView attaches to the
 * list.
 */
public class TopicSquareFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener {
    private final String TAG = "TopicSquareFragment";
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    LoadMoreView mLoadMoreView;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    private GetTopicNoticeRequest getNoticesRequest; // 置顶文章请求
    private GetTopicArticlesRequest getArticlesRequest; // 文章请求
    private GetTopicArticlesRequest getWaterArticlesRequest; // 水文请求
    /**
     * Page size for both the article and the water requests, and also the end test: a response
     * shorter than this marks its list as finished.
     */
    private int pageSize = 20;
    /**
     * Read from the "intent_id" argument in initView; it stays 0 when no arguments were set.
     */
    private int topicId;
    private LinearLayoutManagerFix layoutManager;
    private DetailSquareAdapter squareAdapter;
    private CircleLogicCenter circleLogicCenter;

    private CircleMenuView menu;
    private String name;
    /**
     * Section for normal articles. The first page-1 response creates it, and later page-1
     * responses clear and refill its list, so the adapter keeps holding the same object.
     */
    private CircleDetailMuchBean muchArticles;
    /**
     * muchNotices is replaced by a new object on each successful notice response, while muchWaters
     * is created once and cleared on later page-1 water responses.
     */
    private CircleDetailMuchBean muchWaters, muchNotices;
    /**
     * Header item of the article section, which carries the article count. It is null until the
     * first non-empty article page arrives, which is why setArticlesCount checks it.
     */
    private CircleDetailItemBean muchItemCount;
    /**
     * Last value passed to setArticlesCount; it is copied into the header item on every non-empty
     * article response.
     */
    private long articlesCount;
    private boolean flagArticlesComplete = false; // 所有文章都加载完毕
    private List<CircleDetailItemBean> muchWatersTemp = new ArrayList<>(); // 暂存,用于收起水文再展开
    /**
     * False means the water group is collapsed, so newly fetched water items go to muchWatersTemp
     * instead of the visible list.
     */
    private boolean spreadType = false; // 当前水文展开类型

    /**
     * Stores the topic id under the same "intent_id" key that initView reads back.
     */
    public static TopicSquareFragment newInstance(int topicId) {
        TopicSquareFragment fragment = new TopicSquareFragment();
        Bundle args = new Bundle();
        args.putInt("intent_id", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_detail_square);
        Bundle b = getArguments();
        if (b != null) {
            // Read before the adapter is built below, because the adapter takes the topic id in
            // its constructor.
            topicId = b.getInt("intent_id");
        }
        layoutManager = new LinearLayoutManagerFix(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(layoutManager);
        squareAdapter = new DetailSquareAdapter(canContentView, "TYPE_TOPIC", topicId);
        canContentView.setAdapter(squareAdapter);
        mLoadMoreView.attachTo(canContentView, false);
        mLoadMoreView.setLoadMoreListener(this);
        // setName may run before the view exists; the stored name is handed to the adapter created
        // here.
        squareAdapter.setName(name);

        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.circle_square_empty));
        // The loading view doubles as the list's empty view, with the empty-square message, and
        // starts in its progress state until the first article response.
        canContentView.setEmptyView(mLoadingView);
        mLoadingView.setProgress(true, false, "");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry restarts the whole chain from the notice request, which then loads
                // articles at whatever page the article request holds.
                mLoadingView.setProgress(true, false, "");
                getTopicNotice(); // 再次拉取数据
            }
        });
        squareAdapter.setItemCallBack(new DetailSquareAdapter.ItemCallBack() {
            @Override
            public void onWaterSpreadOr(boolean flag) {
                TopicSquareFragment.this.onWaterSpreadOr(flag);
            }

            @Override
            public void more(CircleArticleBean article) {
                showMoreDialog(article);
            }

            @Override
            public void praise(CircleArticleBean article, View view) {
                // issupport 0 means the user has not praised this article yet, so a tap sends a
                // praise; otherwise it sends a cancel. Neither call changes the item here;
                // issupport and supportnum change only in the bus handlers for the praise events.
                if (article.issupport == 0) {
                    doArticlePraise(article);
                } else {
                    doArticlePraiseCancel(article);
                }
                // Analytics click event: the article id is narrowed to int, and every topic and
                // every star of the article is attached before sending.
                UmengCircleClickBean clickBean = new UmengCircleClickBean("点赞");
                clickBean.setElementPosition(view);
                clickBean.post_id = (int) article.id;
                for (CircleTopicBean bean : article.topics) {
                    clickBean.addTopic(bean);
                }
                for (CircleInfoBean infoBean : article.stars) {
                    clickBean.addCommunity(infoBean);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);
            }

            @Override
            public void order(String orderType) {
                onOrderChange(orderType);
            }
        });
        canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // menu stays null until setMenu is called, and until then scrolling changes
                // nothing. After that, the menu is half transparent while the list moves and fully
                // opaque when it is idle.
                if (menu == null) return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    menu.setAlpha(1f);
                } else {
                    menu.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The logic center must exist before getTopicNotice, because every load in this class goes
        // through it.
        circleLogicCenter = new CircleLogicCenter(context);
        getTopicNotice();
    }

    /**
     * 设置文章数量
     */
    public void setArticlesCount(long articlesCount) {
        // The count is always stored so that the next article response can copy it in. The header
        // is updated at once only if it exists and holds a different value, which avoids a
        // needless redraw.
        this.articlesCount = articlesCount;
        if (squareAdapter != null && muchItemCount != null && muchItemCount.count != articlesCount) {
            muchItemCount.count = articlesCount;
            squareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新
     */
    public void pageRefresh() {
        AppLogger.log(TAG, "pageRefresh start.");
        if (getArticlesRequest != null) {
            // Pages are reset before the chain starts, so getArticles captures page 1 and treats
            // its response as a fresh list. Clearing the flag below sends onLoadMore back to
            // normal articles.
            getArticlesRequest.setPage(1);
        }
        if (getWaterArticlesRequest != null) {
            getWaterArticlesRequest.setPage(1);
        }
        flagArticlesComplete = false;
        getTopicNotice();
    }

    /**
     * 排序方式改变,重新拉取数据
     */
    private void onOrderChange(String orderType) {
        if (getArticlesRequest != null) {
            // Only articles are fetched again, and the existing notice section is reused as it is
            // in the page-1 rebuild.
            getArticlesRequest.setPage(1);
            getArticlesRequest.setOrderType(orderType);
            getArticles();
        }

        if (getWaterArticlesRequest != null) {
            // The water page goes back to 1. When the newly ordered articles run out, the water
            // section is fetched from its first page and appended again by addMoreList, after
            // setList has dropped it.
            getWaterArticlesRequest.setPage(1);
        }
    }

    @Override
    public void onLoadMore() {
        AppLogger.log(TAG, "onLoadMore start.");
        // While the flag is false, load-more asks for the next article page, for example 3 to 4.
        // Once it is true, load-more pages the water list instead.
        if (!flagArticlesComplete) {
            if (getArticlesRequest == null) return;
            int page = getArticlesRequest.getPage();
            getArticlesRequest.setPage(page + 1);
            getArticles();
        } else {
            if (getNoticesRequest == null) return;
            int page = getWaterArticlesRequest.getPage();
            getWaterArticlesRequest.setPage(page + 1);
            getWaterArticles();
        }
    }

    /**
     * 获取置顶(公告)文章,最多保留两篇
     */
    private void getTopicNotice() {
        AppLogger.log(TAG, "getTopicNotice start.");
        // Created once and reused on every refresh and retry, keeping the topic id set here.
        if (getNoticesRequest == null) {
            getNoticesRequest = new GetTopicNoticeRequest();
            getNoticesRequest.setTopicId(topicId);
        }
        circleLogicCenter.getTopicNotices(getNoticesRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Each callback returns early when the host context is gone or finishing, so no
                // view is touched after the screen closes. The load chain stops there as well.
                if (context == null || context.isFinishing()) return;
                // A fresh section on every success, so a refresh drops the notices shown before.
                muchNotices = new CircleDetailMuchBean();
                muchNotices.list = new ArrayList<>();
                CircleDetailArticleBean noticeArticles = (CircleDetailArticleBean) obj;
                if (obj != null && CommunityUtils.isNotEmpty(noticeArticles.list)) {
                    // 处理置顶文章
                    for (CircleArticleBean articleBean : noticeArticles.list) {
                        CircleDetailItemBean itemBean = new CircleDetailItemBean();
                        itemBean.circleArticle = articleBean;
                        itemBean.layoutId = com.raldazo.icartoon.R.layout.item_circle_notice;
                        muchNotices.list.add(itemBean);
                        // Keeps only the first two notices: a response of five yields two items.
                        if (muchNotices.list.size() >= 2) break;
                    }
                }
                // Success and failure both continue to getArticles. On failure, muchNotices keeps
                // its previous value, which is null if no notice response has succeeded yet.
                onComplete();
            }

            @Override
            public void onFailed(int errorId) {
                if (context == null || context.isFinishing()) return;
                onComplete();
            }

            private void onComplete() {
                getArticles();
            }
        });
    }

    /**
     * 获取普通文章(非水文)
     */
    private void getArticles() {
        AppLogger.log(TAG, "getArticles start.");
        // Lazily created for page 1, non-elite and non-water posts. Later calls reuse it, so the
        // page set by onLoadMore and the order type set by onOrderChange persist.
        if (getArticlesRequest == null) {
            getArticlesRequest = new GetTopicArticlesRequest();
            getArticlesRequest.setTopicId(topicId);
            getArticlesRequest.setSize(pageSize);
            getArticlesRequest.setPage(1);
            getArticlesRequest.setIsElite(0);
            getArticlesRequest.setIsWater(0);
        }
        // The page is captured now because onLoadMore or pageRefresh may change the request's page
        // before this response arrives. The handlers need the page this response belongs to.
        int page = getArticlesRequest.getPage();
        circleLogicCenter.getTopicArticles(getArticlesRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (context == null || context.isFinishing()) return;
                CircleDetailArticleBean articleBean = (CircleDetailArticleBean) obj;
                handleGetArticlesSuccess(articleBean, page);
                // Success ends the loading view's progress state. Failure below passes true as its
                // second argument instead.
                mLoadingView.setProgress(false, false, "");
            }

            @Override
            public void onFailed(int errorId) {
                if (context == null || context.isFinishing()) return;
                mLoadingView.setProgress(false, true, "");
                // Rollback example: onLoadMore moved the page from 2 to 3, and this failure
                // restores 2, so the next load-more asks for 3 again. Nothing is rolled back for
                // page 1, or when another call has already changed the page.
                if (page > 1 && getArticlesRequest.getPage() == page) {
                    getArticlesRequest.setPage(page - 1);
                }
                mLoadMoreView.loadMoreComplete();
                // The network error message appears only when no network is available; other
                // failures stay silent apart from the loading view.
                if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                }
            }
        });
    }

    /**
     * 获取水文
     */
    private void getWaterArticles() {
        AppLogger.log(TAG, "getWaterArticles start.");
        // 水文是分页的
        if (getWaterArticlesRequest == null) {
            // Same as the article request except for the water flag, which is set to 1.
            getWaterArticlesRequest = new GetTopicArticlesRequest();
            getWaterArticlesRequest.setTopicId(topicId);
            getWaterArticlesRequest.setSize(pageSize);
            getWaterArticlesRequest.setPage(1);
            getWaterArticlesRequest.setIsWater(1);
            getWaterArticlesRequest.setIsElite(0);
        }
        int page = getWaterArticlesRequest.getPage();
        circleLogicCenter.getTopicArticles(getWaterArticlesRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (context == null || context.isFinishing()) return;
                CircleDetailArticleBean articleBean = (CircleDetailArticleBean) obj;
                handleGetWatersSuccess(articleBean, page);
                mLoadMoreView.loadMoreComplete();
            }

            @Override
            public void onFailed(int errorId) {
                if (context == null || context.isFinishing()) return;
                // Same rollback rule as for articles, applied to the water request's page.
                if (page > 1 && getWaterArticlesRequest.getPage() == page) {
                    getWaterArticlesRequest.setPage(page - 1);
                }
                mLoadMoreView.loadMoreComplete();
            }
        });
    }

    /**
     * 处理文章获取成功
     */
    private void handleGetArticlesSuccess(CircleDetailArticleBean articleBean, int page) {
        // 处理文章列表
        if (articleBean != null && CommunityUtils.isNotEmpty(articleBean.list)) {
            // Each article is wrapped in a display item that uses the normal article row layout.
            List<CircleDetailItemBean> articles = new ArrayList<>();
            for (CircleArticleBean data : articleBean.list) {
                CircleDetailItemBean data1 = new CircleDetailItemBean();
                data1.circleArticle = data;
                data1.layoutId = com.raldazo.icartoon.R.layout.item_circle_articel_up;
                articles.add(data1);
            }

            List<CircleDetailMuchBean> muchBeans = new ArrayList<>();
            // Page 1 builds a new section list with notices first, then articles. The article
            // section is reused with its list cleared, so its header item and count survive the
            // reload.
            if (1 == page) {
                if (muchArticles == null) {
                    muchArticles = new CircleDetailMuchBean();
                    muchArticles.list = new ArrayList<>();
                    muchItemCount = new CircleDetailItemBean();
                    muchItemCount.layoutId = com.raldazo.icartoon.R.layout.item_circle_square_header;
                    muchArticles.header = muchItemCount;
                } else {
                    muchArticles.list.clear();
                }
                muchBeans.add(muchNotices);
                muchBeans.add(muchArticles);
            }
            // Later pages append to the same list the adapter already holds, which is why
            // notifyDataSetChanged is enough for them.
            muchArticles.list.addAll(articles);
            muchItemCount.count = articlesCount;
            // A page shorter than pageSize is the last article page. With pageSize 20, a page of
            // 13 sets the flag and water articles start loading below.
            flagArticlesComplete = CommunityUtils.isEmpty(articleBean.list) || articleBean.list.size() < pageSize; // 是否加载完下面的水文
            if (1 == page) {
                // On page 1 the adapter's sections are replaced entirely after resetStatus, which
                // also drops any water section until water is fetched again.
                squareAdapter.resetStatus();
                squareAdapter.setList(muchBeans);
            } else {
                squareAdapter.notifyDataSetChanged();
            }
        } else if (page > 1) {
            // An empty later page is past the last article page too: the articles filled whole
            // pages.
            flagArticlesComplete = true;
        }
        // When the flag is set, the water fetch starts right away from the water request's current
        // page. Otherwise only the footer's loading state ends. An empty first page changes
        // neither the adapter nor the flag.
        if (flagArticlesComplete) {
            getWaterArticles();
        } else {
            mLoadMoreView.loadMoreComplete();
        }
    }

    /**
     * 点赞
     */
    private void doArticlePraise(CircleArticleBean article) {
        AppLogger.log(TAG, "doArticlePraise start.");
        // Status 1 is praise. The request carries the author's identifier, and no callback is
        // passed, so this method does nothing with the outcome.
        SupportArticleRequest request = new SupportArticleRequest();
        request.setArticleId(article.id);
        request.setStatus(1);
        request.setUseridentifier(article.useridentifier);
        circleLogicCenter.supportArticle(request, null);
    }

    /**
     * 取消点赞
     */
    private void doArticlePraiseCancel(CircleArticleBean article) {
        AppLogger.log(TAG, "doArticlePraiseCancel start.");
        SupportArticleRequest request = new SupportArticleRequest();
        request.setArticleId(article.id);
        // Same request as doArticlePraise, with status 0.
        request.setStatus(0);
        request.setUseridentifier(article.useridentifier);
        circleLogicCenter.supportArticle(request, null);
    }

    /**
     * 处理获取水文成功
     */
    private void handleGetWatersSuccess(CircleDetailArticleBean articleBean, int page) {
        // 处理水文
        if (articleBean != null && CommunityUtils.isNotEmpty(articleBean.list)) {
            // 水文列表转换
            List<CircleDetailItemBean> waters = new ArrayList<>();
            // Water posts use the same row layout as normal articles; only their section differs.
            for (CircleArticleBean data : articleBean.list) {
                CircleDetailItemBean data1 = new CircleDetailItemBean();
                data1.circleArticle = data;
                data1.layoutId = com.raldazo.icartoon.R.layout.item_circle_articel_up;
                waters.add(data1);
            }

            // 显示列表转换
            List<CircleDetailMuchBean> muchBeans = new ArrayList<>();
            // Page 1 creates the section with its group header. On a reload it clears both the
            // visible list and the hidden store, so stale pages do not come back when the group is
            // expanded.
            if (1 == page) {
                if (null == muchWaters) {
                    muchWaters = new CircleDetailMuchBean();
                    muchWaters.list = new ArrayList<>();
                    muchWaters.header = new CircleDetailItemBean();
                    muchWaters.header.layoutId = com.raldazo.icartoon.R.layout.item_article_group;
                } else {
                    muchWaters.list.clear();
                    muchWatersTemp.clear();
                }
                muchBeans.add(muchWaters);
            }

            // Routing by the current group state. For example, when collapsed, a page of 20 adds
            // 20 items to muchWatersTemp and the visible list stays empty.
            if (spreadType) {
                muchWaters.list.addAll(waters);
            } else {
                muchWatersTemp.addAll(waters);
            }

            if (1 == page) {
                // Page 1 appends the water section after the sections already in the adapter
                // instead of replacing them. Later pages only edit the shared lists.
                squareAdapter.addMoreList(muchBeans);
            } else {
                squareAdapter.notifyDataSetChanged();
            }

        }
        mLoadMoreView.loadMoreComplete();
        // A full page of 20 keeps load-more going. A page of 7, an empty page or a null response
        // marks the end.
        mLoadMoreView.setNoMore(articleBean == null || CommunityUtils.isEmpty(articleBean.list) || articleBean.list.size() < pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "ACTION_COMMUNITY_PRAISE": // 点赞
                if (intent.hasExtra("intent_id")) {
                    handlePraiseSuccess(intent.getLongExtra("intent_id", 0));
                }
                break;
            case "ACTION_COMMUNITY_PRAISE_CANCEL": // 取消点赞
                if (intent.hasExtra("intent_id")) {
                    handlePraiseCancelSuccess(intent.getLongExtra("intent_id", 0));
                }
                break;
            case "ACTION_DELETE_ARTICLE_SUCCESS":
                if (intent.hasExtra("intent_id")) {
                    handleDeleteArticleSuccess(intent.getLongExtra("intent_id", 0));
                }
                break;
            case "ACTION_SET_ARTICLE_STATUS":
                // The refresh runs 800 ms later, posted on the loading view. The context is
                // checked again because the screen may close during the delay.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !context.isFinishing()) {
                            pageRefresh();
                        }
                    }
                }, 800);
                break;
            case "ACTION_FOLLOW_CHANGE":
                // The user id comes as an int extra and the new follow state as a boolean, which
                // defaults to false.
                handleFollowSuccess(intent.getIntExtra("intent_id", 0), intent.getBooleanExtra("intent_type", false));
                break;
            case "ACTION_USE_MARK_SUCCESS":
                // The highlight event uses "target_id" for the article, "extra_info" for the title
                // colour and "extra_title" for the title.
                handleHighLightSuccess(intent.getLongExtra("target_id", 0),intent.getStringExtra("extra_info"), intent.getStringExtra("extra_title"));
                break;
        }
    }

    /**
     * 处理文章标题高亮改变
     */
    private void handleHighLightSuccess(long articleId,String title_color,String title) {
        // Negative ids are ignored. Only the normal-article section is searched, and every
        // matching item is updated.
        if (articleId < 0) return;
        boolean flagChanged = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean itemBean : muchArticles.list) {
                if (itemBean.circleArticle != null && itemBean.circleArticle.id == articleId) {
                    flagChanged = true;
                    // The value "333333" is stored as an empty colour. Any other value is stored
                    // as given, including null.
                    if("333333".equals(title_color)){
                        itemBean.circleArticle.title_color = "";
                    }else{
                        itemBean.circleArticle.title_color = title_color;
                    }
                    // The title is replaced and show_title set to 1 only when the event carries a
                    // non-empty title; otherwise the title is left alone.
                    if(!TextUtils.isEmpty(title)) {
                        itemBean.circleArticle.title = title;
                        itemBean.circleArticle.show_title = 1;
                    }
                }
            }
        }
        if (flagChanged) {
            squareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理关注改变
     */
    private void handleFollowSuccess(int useridentifier, boolean isfollow) {
        // Negative ids are ignored, but 0, the default when the extra is missing, passes. Every
        // normal article by that user gets isfollow 1 or 0.
        if (useridentifier < 0) return;
        boolean flagChanged = false;
        //完全关注或取消关注
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean itemBean : muchArticles.list) {
                if (itemBean.circleArticle != null && itemBean.circleArticle.useridentifier == useridentifier) {
                    flagChanged = true;
                    itemBean.circleArticle.isfollow = isfollow ? 1 : 0;
                }
            }
        }
        if (flagChanged) {
            squareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理删除文章
     */
    private void handleDeleteArticleSuccess(long articleId) {
        // 0, which getLongExtra returns when the id is missing, is ignored along with negative
        // ids.
        if (articleId <= 0) return;
        // 在列表中移除数据
        boolean flagChanged = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            // Iterator.remove is used because removing from a list during a for-each loop throws
            // ConcurrentModificationException. Every match is removed from all three sections.
            Iterator<CircleDetailItemBean> iterator = muchArticles.list.iterator();
            while (iterator.hasNext()) {
                CircleDetailItemBean itemBean = iterator.next();
                if (itemBean.circleArticle == null) continue;
                if (articleId == itemBean.circleArticle.id) {
                    iterator.remove();
                    flagChanged = true;
                }
            }
        }
        if (muchWaters != null && !CommunityUtils.isEmpty(muchWaters.list)) {
            Iterator<CircleDetailItemBean> iterator = muchWaters.list.iterator();
            while (iterator.hasNext()) {
                CircleDetailItemBean itemBean = iterator.next();
                if (itemBean.circleArticle == null) continue;
                if (articleId == itemBean.circleArticle.id) {
                    iterator.remove();
                    flagChanged = true;
                }
            }
        }
        if (muchNotices != null && !CommunityUtils.isEmpty(muchNotices.list)) {
            Iterator<CircleDetailItemBean> iterator = muchNotices.list.iterator();
            while (iterator.hasNext()) {
                CircleDetailItemBean itemBean = iterator.next();
                if (itemBean.circleArticle == null) continue;
                if (articleId == itemBean.circleArticle.id) {
                    iterator.remove();
                    flagChanged = true;
                }
            }
        }
        // After a removal, the sections are rebuilt in their fixed order (notices, articles,
        // waters), skipping any section not yet created.
        if (flagChanged) {
            List<CircleDetailMuchBean> list = new ArrayList<>();
            if (muchNotices != null) list.add(muchNotices);
            if (muchArticles != null) list.add(muchArticles);
            if (muchWaters != null) list.add(muchWaters);
            squareAdapter.resetStatus();
            squareAdapter.setList(list);
        }
    }

    /**
     * 处理普通文章,以及水文点赞成功
     */
    private void handlePraiseSuccess(long articleId) {
        // Searches normal articles and the visible water items; notices are not searched. Each
        // match gets issupport 1 and one more praise, for example 9 to 10. A repeated event adds
        // one again.
        boolean flagChanged = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean itemBean : muchArticles.list) {
                if (itemBean.circleArticle != null && itemBean.circleArticle.id == articleId) {
                    flagChanged = true;
                    itemBean.circleArticle.issupport = 1;
                    itemBean.circleArticle.supportnum += 1;
                }
            }
        }
        if (muchWaters != null && !CommunityUtils.isEmpty(muchWaters.list)) {
            for (CircleDetailItemBean itemBean : muchWaters.list) {
                if (itemBean.circleArticle != null && itemBean.circleArticle.id == articleId) {
                    flagChanged = true;
                    itemBean.circleArticle.issupport = 1;
                    itemBean.circleArticle.supportnum += 1;
                }
            }
        }
        if (flagChanged) {
            squareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理取消点赞
     */
    private void handlePraiseCancelSuccess(long articleId) {
        // Mirror of handlePraiseSuccess: each match gets issupport 0 and one praise less, for
        // example 10 to 9, with no floor at zero.
        boolean flagChanged = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean itemBean : muchArticles.list) {
                if (itemBean.circleArticle != null && itemBean.circleArticle.id == articleId) {
                    flagChanged = true;
                    itemBean.circleArticle.issupport = 0;
                    itemBean.circleArticle.supportnum -= 1;
                }
            }
        }
        if (muchWaters != null && !CommunityUtils.isEmpty(muchWaters.list)) {
            for (CircleDetailItemBean itemBean : muchWaters.list) {
                if (itemBean.circleArticle != null && itemBean.circleArticle.id == articleId) {
                    flagChanged = true;
                    itemBean.circleArticle.issupport = 0;
                    itemBean.circleArticle.supportnum -= 1;
                }
            }
        }
        if (flagChanged) {
            squareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示水文或并收缩
     */
    private void onWaterSpreadOr(boolean flag) {
        // Nothing happens before the water section exists.
        if (muchWaters == null || muchWaters.list == null) return;
        // Expanding moves the hidden items to the end of the visible list; collapsing moves every
        // visible item into the store. Example: collapse 20 visible items, then page 2 arrives
        // while collapsed, so the store holds 40; expanding shows all 40.
        if (flag) {
            muchWaters.list.addAll(muchWatersTemp);
            muchWatersTemp.clear();
        } else {
            muchWatersTemp.addAll(muchWaters.list);
            muchWaters.list.clear();
        }
        // The state is remembered so that handleGetWatersSuccess sends later pages to the right
        // list.
        spreadType = flag;
        squareAdapter.notifyDataSetChanged();
    }

    /**
     * 设置名称
     */

    public void setName(String name) {
        // Stored so that initView can pass it to an adapter created later, and forwarded at once
        // if the adapter already exists.
        this.name = name;
        if (squareAdapter != null) {
            squareAdapter.setName(name);
        }
    }

    /**
     * 显示更多dialog
     */
    private AuthorityShareDialog circleShareDialog;

    /**
     * A null article is ignored. The dialog is created once per fragment and reused, with each
     * call swapping in the tapped article before showing it.
     */
    private void showMoreDialog(CircleArticleBean articleBean) {
        if (null == articleBean) return;
        if (circleShareDialog == null) {
            circleShareDialog = new AuthorityShareDialog(context, "TYPE_TOPIC", topicId);
        }
        circleShareDialog.setData(articleBean);
        circleShareDialog.showBlurringView();
    }

    private void handleArticleUpdateSuccess(CircleArticleBean circleArticle) {
        if (circleArticle == null) return;
        if (circleArticle.action == 4) {
            pageRefresh();
            return;
        }
        long articleId = circleArticle.id;
        if (articleId <= 0) return;

        boolean flagArticleUpdate = false; // 文章内容有更新
        boolean flagNoticeUpdate = false; // 公告列表有更新



        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean itemBean : muchArticles.list) {
                if (itemBean.circleArticle != null && articleId == itemBean.circleArticle.id) {
                    flagArticleUpdate = true;
                    itemBean.circleArticle.noticetype = circleArticle.noticetype;
                    itemBean.circleArticle.ishot = circleArticle.ishot;
                    itemBean.circleArticle.iselite = circleArticle.iselite;
                    itemBean.circleArticle.istop = circleArticle.istop;
                    if (circleArticle.action == 4 && circleArticle.noticetype == 1) {
                        muchArticles.list.remove(itemBean);
                        flagNoticeUpdate = true;
                    }
                    break;
                }
            }
        }
        if (muchWaters != null && !CommunityUtils.isEmpty(muchWaters.list)) {
            for (CircleDetailItemBean itemBean : muchWaters.list) {
                if (itemBean.circleArticle != null && articleId == itemBean.circleArticle.id) {
                    flagArticleUpdate = true;
                    itemBean.circleArticle.noticetype = circleArticle.noticetype;
                    itemBean.circleArticle.ishot = circleArticle.ishot;
                    itemBean.circleArticle.iselite = circleArticle.iselite;
                    itemBean.circleArticle.istop = circleArticle.istop;
                    if (circleArticle.action == 4 && circleArticle.noticetype == 1) { // 保存到设置公告
                        muchWaters.list.remove(itemBean);
                        flagNoticeUpdate = true;
                    }
                    break;
                }
            }
        }

        if (circleArticle.action == 4) {
            if (muchNotices == null) muchNotices = new CircleDetailMuchBean();
            if (muchNotices.list == null) muchNotices.list = new ArrayList<>();
            if (circleArticle.noticetype == 1) {
                if (muchNotices.list.size() < 2) {
                    CircleDetailItemBean itemBean = new CircleDetailItemBean();
                    itemBean.circleArticle = circleArticle;
                    itemBean.layoutId = com.raldazo.icartoon.R.layout.item_circle_notice;
                    muchNotices.list.add(itemBean);
                    flagArticleUpdate = true;
                    flagNoticeUpdate = true;
                }
            } else {
                for (CircleDetailItemBean itemBean : muchNotices.list) {
                    if (itemBean.circleArticle != null && articleId == itemBean.circleArticle.id) {
                        muchNotices.list.remove(itemBean);
                        if (!flagArticleUpdate && muchArticles != null && muchArticles.list != null) {
                            itemBean.layoutId = com.raldazo.icartoon.R.layout.item_circle_articel_up;
                            muchArticles.list.add(0, itemBean);
                            flagNoticeUpdate = true;
                        }
                        flagArticleUpdate = true;
                        break;
                    }
                }
            }
        }

        if (flagArticleUpdate) {
            if (flagNoticeUpdate) {
                List<CircleDetailMuchBean> list = new ArrayList<>();
                if (muchNotices != null) list.add(muchNotices);
                if (muchArticles != null) list.add(muchArticles);
                if (muchWaters != null) list.add(muchWaters);
                squareAdapter.resetStatus();
                squareAdapter.setList(list);
            } else {
                squareAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Used only by the scroll listener to change the menu's alpha. It may be set at any time, and
     * while it is null, scrolling leaves the menu alone.
     */
    public void setMenu(CircleMenuView menu) {
        this.menu = menu;
    }
}
