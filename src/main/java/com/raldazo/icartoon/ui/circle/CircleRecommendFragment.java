/*
 * Shows the recommended circle feed as a vertical list of up to four sections, always in the order
 * banner, recommended stars, hot topics and hot articles, with SDK ad items mixed into the
 * articles. Loading runs as one serial chain started by initData, refresh or retry: getBanners,
 * then getComtGetreCommendStars, then getHotTopics, then getHotArticles. Each step calls the next
 * whether it succeeded or not, and only the article step hands the assembled sections to the
 * adapter. Load-more reruns just the article step with the next page. EventBus intents patch the
 * held beans in place for follows, praises, deletions, highlights, star edits and ad removal, then
 * refresh the adapter. Seen-circle analytics are sent when the page is paused or hidden.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canguide.CanGuide;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleHotArticleBean;
import com.raldazo.icartoon.model.CircleHotTopicsBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleRecommendItemBean;
import com.raldazo.icartoon.model.CircleRecommendMuchBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.ComptrRcdStartsBean;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.model.RecommendStarsBean;
import com.raldazo.icartoon.model.RecommendStartsNativeBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleRecommendUpAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.GetHotArticlesRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetHotTopicsRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetRecommendBannerRequest;
import com.raldazo.icartoon.ui.circle.logic.request.SupportArticleRequest;
import com.raldazo.icartoon.ui.main.RecommendFragmentHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子 - 推荐
 */
public class CircleRecommendFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener{
    /**
     * Used both as the log tag and as the refresh header's time id.
     */
    private final String TAG = "CircleRecommendFragment";

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.footer)
    LoadMoreView mLoadMoreView;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    /**
     * Each section holder wraps a one-item list whose item carries the section's data and layout
     * id. A holder stays null, and its section is left out, until its request first returns data;
     * an empty later reply leaves the previous value in place.
     */
    private CircleRecommendMuchBean topicMuchBean,recommendStarsMuchBean,bannerMuchBean;
    /**
     * Article section holder; its list has one item per article plus any inserted ad items, and
     * advDealWithArticle rebuilds it from circleArticleBeanList.
     */
    private CircleRecommendMuchBean articleMuchBean;

    private CircleRecommendUpAdapter circleRecommendAdapter;
    /**
     * Created in initData, so every request method depends on initData having run first.
     */
    private CircleLogicCenter circleLogicCenter;
    /**
     * Created lazily by getBanners or getComtGetreCommendStars; only its type, openid and
     * authorization values are read, and they go into the stars request.
     */
    private GetRecommendBannerRequest getBannerRequest;
    private GetHotTopicsRequest getTopicsRequest;
    /**
     * Its page number is shared state: onRefresh sets it to 1, onLoadMore increments it, and
     * getHotArticles reads it.
     */
    private GetHotArticlesRequest getHotArticlesRequest;

    // 悬浮菜单
    private CircleMenuView menu;

    /**
     * Set by the ad callback in initView and cleared by the recharge event; while it is non-null,
     * advDealWithArticle inserts ad items.
     */
    private OpenAdvBean advBean;//SDK圈子列表广告
    /**
     * Raw articles of all loaded pages, without ads, kept so the article section can be rebuilt
     * whenever the ad setting changes. On page 1 it is the response list object itself, and later
     * pages are appended to it.
     */
    private List<CircleArticleBean> circleArticleBeanList;

    /**
     * Created on first use and then reused for every article.
     */
    private AuthorityShareDialog circleShareDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Inflates the layout first; the bound views are used straight after, so this call must
        // stay at the top.
        setContentView(com.raldazo.icartoon.R.layout.fragment_circle_recommend_up);
        canRefreshHeader.setTimeId(TAG);
        refresh.setOnRefreshListener(this);
        mLoadingView.setProgress(true,false,"");
        // The loading view is the list's empty view, so it shows while the adapter is empty, and
        // the progress state set just above covers the first load.
        canContentView.setEmptyView(mLoadingView);

        LinearLayoutManagerFix layoutManagerFix = new LinearLayoutManagerFix(context);
        layoutManagerFix.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(layoutManagerFix);

        circleRecommendAdapter = new CircleRecommendUpAdapter(canContentView);
        circleRecommendAdapter.setCurrentCommentStyle(1);
        canContentView.setAdapter(circleRecommendAdapter);

        mLoadMoreView.setLoadMoreListener(this);
        // Attaches the load-more footer, which calls onLoadMore when it is reached.
        mLoadMoreView.attachTo(canContentView, false);

        ((SimpleItemAnimator) canContentView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The ad reply can arrive before or after the first article page. If articles are already
        // held, the article section is rebuilt now with ads. Otherwise advBean is only stored and
        // applied later, when handleGetArticleSuccess calls advDealWithArticle.
        AdvUpHelper.getInstance().getSDKHotCircleAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object bean) {
                if (bean instanceof OpenAdvBean){
                    advBean = (OpenAdvBean)bean;
                    if (circleRecommendAdapter != null && circleArticleBeanList != null){
                        advDealWithArticle();
                        circleRecommendAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the whole chain from banners, not only the step that failed.
                mLoadingView.setProgress(true,false,"");
                getBanners();
            }
        });

        circleRecommendAdapter.setItemCallBack(new CircleRecommendUpAdapter.ItemCallBack() {
            @Override
            public void focus(int index) {

            }

            @Override
            public void more(CircleArticleBean circleArticleBean, View view) {
                showMoreDialog(circleArticleBean);
            }

            @Override
            public void praise(CircleArticleBean circleArticleBean, View view) {
                // An issupport of 1 means the article is already praised, so the tap turns it off.
                // Only the request is sent here; the list changes when an ACTION_COMMUNITY_PRAISE
                // or ACTION_COMMUNITY_PRAISE_CANCEL intent reaches onCanBus.
                if (1 == circleArticleBean.issupport) {
                    doArticlePraiseCancel(circleArticleBean);
                } else {
                    doArticlePraise(circleArticleBean);
                }
                // Analytics click event with its fixed label, the tapped view's position, the post
                // id narrowed to int, and every topic and star of the article.
                UmengCircleClickBean umengBean = new UmengCircleClickBean("\u63a8\u8350\u5e16\u5b50\u5217\u8868-\u70b9\u8d5e");
                umengBean.setElementPosition(view);
                umengBean.post_id = (int) circleArticleBean.id;
                for (CircleTopicBean topic : circleArticleBean.topics) {
                    umengBean.addTopic(topic);
                }
                for (CircleInfoBean star : circleArticleBean.stars) {
                    umengBean.addCommunity(star);
                }
                UMengHelper.getInstance().onEventCircleClick(umengBean);
            }
        });

        canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The floating menu exists only after setMenu. It is half transparent while the
                // list moves and opaque once scrolling stops.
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
        circleLogicCenter = new CircleLogicCenter(context);
        // The logic center must exist before getBanners, because the topic and article steps of
        // the chain call it.
        getBanners();
    }

    /**
     * 页面重置
     */
    private void pageReset() {
        AppLogger.log(TAG, "pageReset start.");
        // A page reset is a full reload through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        AppLogger.log(TAG, "onRefresh start.");
        // 重新刷新第一页数据
        if (getHotArticlesRequest != null) {
            getHotArticlesRequest.setPage(1);
        }
        getBanners();
    }

    @Override
    public void onLoadMore() {
        AppLogger.log(TAG, "onLoadMore start.");
        // Does nothing until the first article request has created the request object. Example:
        // after pages 1 and 2 have loaded, the page becomes 3 and only getHotArticles runs;
        // banners, stars and topics are not fetched again.
        if (getHotArticlesRequest != null) {
            int page = getHotArticlesRequest.getPage();
            getHotArticlesRequest.setPage(++page);
            getHotArticles();
        }
    }

//----------------------------我的推荐请求：3个 BEGIN--------------------------------------------------------------------------------

    // 推荐 banner
    private void getBanners() {
        AppLogger.log(TAG, "getBanners start.");
        if (getBannerRequest == null) {
            getBannerRequest = new GetRecommendBannerRequest();
        }
        // Loads banners with the argument "7". A null or empty banner list skips building the
        // banner section, but both branches move on to the stars request.
        new RecommendFragmentHelper().getCircleDetailData("7", new RecommendFragmentHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(RecommendAllBean result, List<MainRecommendBean> resultBanner, String msg) {
                if (resultBanner != null && !resultBanner.isEmpty()) {
                    CircleRecommendItemBean bannerItem = new CircleRecommendItemBean();
                    bannerItem.circleBanners = resultBanner;
                    bannerItem.layoutId =  com.raldazo.icartoon.R.layout.item_circle_recommend_banner;

                    bannerMuchBean = new CircleRecommendMuchBean();
                    bannerMuchBean.list = new ArrayList<>();
                    bannerMuchBean.list.add(bannerItem);
                    getComtGetreCommendStars();
                }else {
                    getComtGetreCommendStars();
                }
            }
        });
    }

    // 推荐话题
    private void getHotTopics() {
        AppLogger.log(TAG, "getHotTopics start.");
        // The request is built once with page 1 and size 10 and reused on every refresh.
        if (getTopicsRequest == null) {
            getTopicsRequest = new GetHotTopicsRequest();
            getTopicsRequest.setPage(1);
            getTopicsRequest.setSize(10);
        }
        circleLogicCenter.getHotTopics(getTopicsRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Returning here also ends the chain, so articles are not requested for a closing
                // screen.
                if (context == null || context.isFinishing()) return;
                if (obj != null && obj instanceof CircleHotTopicsBean) {
                    CircleHotTopicsBean bean = (CircleHotTopicsBean) obj;
                    if (CommunityUtils.isNotEmpty(bean.list)) {
                        // Caps the topic row at ten even if the server sends more.
                        if (bean.list.size() > 10) {
                            bean.list = bean.list.subList(0, 10);
                        }
                        CircleRecommendItemBean topicItem = new CircleRecommendItemBean();
                        topicItem.circleTopics = bean.list;
                        topicItem.layoutId =  com.raldazo.icartoon.R.layout.item_circle_recommend_topic_up;

                        topicMuchBean = new CircleRecommendMuchBean();
                        topicMuchBean.list = new ArrayList<>();
                        topicMuchBean.list.add(topicItem);
                    }
                }
                // Whether the topics were empty, of the wrong type or failed, articles are still
                // requested, and the topic section keeps whatever it held before.
                onComplete();
            }

            @Override
            public void onFailed(int errorType) {
                if (context == null || context.isFinishing()) return;
                onComplete();
            }

            private void onComplete() {
                getHotArticles();
            }
        });
    }

    // 推荐帖子
    private void getHotArticles() {
        AppLogger.log(TAG, "getHotArticles start.");
        // The first call sets page 1; later calls use whatever page onRefresh or onLoadMore set.
        if (getHotArticlesRequest == null) {
            getHotArticlesRequest = new GetHotArticlesRequest();
            getHotArticlesRequest.setPage(1);
        }
        // The page is read before the async call, so the reply is handled for the page it asked
        // for even if onLoadMore changes the counter in the meantime.
        final int page = getHotArticlesRequest.getPage();
        circleLogicCenter.getHotArticles(getHotArticlesRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (context == null || context.isFinishing()) return;
                if (obj != null && obj instanceof CircleHotArticleBean) {
                    CircleHotArticleBean bean = (CircleHotArticleBean) obj;
                    handleGetArticleSuccess(bean, page);
                } else {
                    // A reply of any other type is treated as the end of the list.
                    mLoadMoreView.setNoMore(true);
                }
                // 数据获取完毕相关状态处理
                refresh.refreshComplete();
                // Both the refresh and load-more spinners are ended, whichever one started the
                // load, and the first-load progress view is hidden.
                mLoadMoreView.loadMoreComplete();
                mLoadingView.setProgress(false,false,"");
            }

            @Override
            public void onFailed(int errorType) {
                if (context == null || context.isFinishing()) return;
                refresh.refreshComplete();
                mLoadMoreView.loadMoreComplete();
                // A failure also turns off further load-more until a refresh.
                mLoadMoreView.setNoMore(true);
                mLoadingView.setProgress(false,false,"");

                // 网络错误弹出提示信息
                if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                    // The toast is shown only when the device reports no network; other failures
                    // stay silent.
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                }
            }
        });
    }

    /**
     * 加载帖子请求处理
     *
     * @param bean 帖子信息
     * @param page 页码
     */
    private void handleGetArticleSuccess(CircleHotArticleBean bean, int page) {
        AppLogger.log(TAG, "handleGetArticleSuccess start.");
        // An empty reply leaves the article holder and the raw list untouched.
        if (bean != null && CommunityUtils.isNotEmpty(bean.list)) {
            // The holder is created only once articles arrive, so it stays null if the first load
            // returned nothing.
            if (articleMuchBean == null || articleMuchBean.list == null) {
                articleMuchBean = new CircleRecommendMuchBean();
                articleMuchBean.list = new ArrayList<>();
            }
            // 第一页进行重置，否则追加
            if (1 == page) {
                // Page 1 replaces the raw list with the response list, dropping any older pages.
                circleArticleBeanList = bean.list;
            } else {
                if(circleArticleBeanList == null){
                    circleArticleBeanList = new ArrayList<>();
                }
                circleArticleBeanList.addAll(bean.list);
            }
            // Rebuilds every article item, with ads, from the full raw list, not only from the new
            // page.
            advDealWithArticle();
        }

        // Page 1 gives the adapter a fresh section list in the fixed order banner, stars, topics,
        // articles, skipping null sections and an empty article section. Later pages only notify,
        // because the article holder was updated in place.
        if (1 == page) {
            List<CircleRecommendMuchBean> mangers = new ArrayList<>();
            if (bannerMuchBean != null) {
                mangers.add(bannerMuchBean);
            }
            if (recommendStarsMuchBean != null){
                mangers.add(recommendStarsMuchBean);
            }
            if (topicMuchBean != null) {
                mangers.add(topicMuchBean);
            }
            if (articleMuchBean != null && CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                mangers.add(articleMuchBean);
            }
            circleRecommendAdapter.resetStatus();
            circleRecommendAdapter.setList(mangers);
        } else {
            circleRecommendAdapter.notifyDataSetChanged();
        }
        // No-more is set whenever this reply was empty, so an empty page 1 also turns off
        // load-more.
        mLoadMoreView.setNoMore(bean == null || CommunityUtils.isEmpty(bean.list));
    }

    /**
     * Wraps each raw article in a list item, then inserts ad items at the positions parsed from
     * advBean.outAdvertisePlace, and stores the result in the article holder.
     */
    private void advDealWithArticle(){
        List<CircleRecommendItemBean> articles = new ArrayList<>();
        for (CircleArticleBean circleArticleBean : circleArticleBeanList) {
            CircleRecommendItemBean articleItem = new CircleRecommendItemBean();
            articleItem.circleArticle = circleArticleBean;
            articleItem.layoutId =  com.raldazo.icartoon.R.layout.item_circle_articel_up;
            articles.add(articleItem);
        }

        //SDK 广告处理
        if (advBean != null){
            List<Integer> advNum = AdvUpHelper.splitOutAdvertise(advBean.outAdvertisePlace);
            if (advNum != null && advNum.size() > 0){
                int adv_position = 0;
                for (int num:advNum) {
                    // Positions of zero or below are skipped.
                    if (num <= 0) continue;
                    // A position is used only when at least that many articles are loaded. The
                    // check counts raw articles, but insertion goes into the growing item list, so
                    // later positions count earlier ads. Example: ten articles and positions 3 and
                    // 8 put an ad at index 2 and then, in the now eleven-item list, at index 7; a
                    // position of 11 would be skipped.
                    if (circleArticleBeanList.size() >= num){
                        CircleRecommendItemBean advBeanItem = new CircleRecommendItemBean();
                        advBeanItem.spanSize = 6;
                        advBeanItem.layoutId = com.raldazo.icartoon.R.layout.item_main_adv;
                        advBeanItem.sdkType = advBean.sdkType;
                        advBeanItem.umengAdvId = advBean.getAdvID();
                        advBeanItem.advertiseSdkPlaceId = advBean.advertiseSdkPlaceId;
                        // sdkAdvPosition counts only the ads actually inserted, while sdkAdvNum is
                        // the number of all parsed positions, skipped ones included.
                        advBeanItem.sdkAdvPosition = adv_position;
                        advBeanItem.sdkAdvNum = advNum.size();
                        articles.add(num - 1, advBeanItem);
                        adv_position++;
                    }
                }
            }
        }
        // Without an article holder the rebuilt list is dropped.
        if (articleMuchBean != null) {
            articleMuchBean.list = articles;
        }
    }

//----------------------------我的推荐请求：3个 END--------------------------------------------------------------------------------

    //----------------------------各项操作 BEGIN--------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Runs on the main thread; intents without an action are ignored.
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                // 登录成功 更新数据
                pageReset();
                break;
            case "ACTION_FOLLOW_CHANGE":
                // Missing extras default to user 0 and to unfollow.
                int useridentifier = intent.getIntExtra("intent_id", 0);
                boolean isfollow = intent.getBooleanExtra("intent_type", false);
                handleFollowSuccess(useridentifier, isfollow);
                break;
            case "ACTION_COMMUNITY_PRAISE":
                // Praise events without an id are ignored.
                if (intent.hasExtra("intent_id")) {
                    long article_id = intent.getLongExtra("intent_id", 0L);
                    handlePraiseSuccess(article_id);
                }
                break;
            case "ACTION_COMMUNITY_PRAISE_CANCEL":
                if (intent.hasExtra("intent_id")) {
                    long article_id = intent.getLongExtra("intent_id", 0L);
                    handlePraiseCancelSuccess(article_id);
                }
                break;
            case "ACTION_DELETE_ARTICLE_SUCCESS":
                if (intent.hasExtra("intent_id")) {
                    long article_id = intent.getLongExtra("intent_id", 0L);
                    handleArticleDeleteSuccess(article_id);
                }
                break;
            case "RECHARGE_PURIFICATION_CARD_SUCCESS":
                // Clearing advBean and then rebuilding removes every ad item from the article
                // section.
                advBean = null;
                if (circleRecommendAdapter != null && circleArticleBeanList != null){
                    advDealWithArticle();
                    circleRecommendAdapter.resetStatus();
                    circleRecommendAdapter.notifyDataSetChanged();
                }
                break;
            case "ACTION_USE_MARK_SUCCESS":
                // A missing target_id defaults to 0, and missing strings arrive as null.
                long target_id  = intent.getLongExtra("target_id", 0L);
                String title_color = intent.getStringExtra("extra_info");
                String title  = intent.getStringExtra("extra_title");
                handleHighLightSuccess(target_id,title_color,title);
                break;
            case "ACTION_SAVE_RECOMMEND_STARS_NATIVE":
                // The stars in the intent replace the star section's content as they are, without
                // the nine-item cap or the filtering of the stars request; only the "more" marker
                // is appended.
                List<RecommendStarsBean> comptrRSBeans  = new ArrayList<>();
                if(intent.hasExtra("intent_bean")){
                    RecommendStartsNativeBean bean = (RecommendStartsNativeBean) intent.getSerializableExtra("intent_bean");
                    if (bean != null){
                        comptrRSBeans.addAll(bean.navtiveRSBeans);
                    }
                }
                if (Utils.isEmpty(comptrRSBeans)){
                    return;
                }
                RecommendStarsBean morestars  = new RecommendStarsBean();
                morestars.isMore = true;
                comptrRSBeans.add(morestars);

                // Applies only if the star section already exists; otherwise the event has no
                // effect.
                if (recommendStarsMuchBean != null && recommendStarsMuchBean.list != null){
                    CircleRecommendItemBean recommendItem = new CircleRecommendItemBean();
                    recommendItem.recommendStars = comptrRSBeans;
                    recommendItem.layoutId =  com.raldazo.icartoon.R.layout.item_circle_recommend_stars;
                    recommendStarsMuchBean.list.clear();
                    recommendStarsMuchBean.list.add(recommendItem);
                    circleRecommendAdapter.resetStatus();
                    circleRecommendAdapter.notifyDataSetChanged();
                }
                break;
            // 回到顶部
            case "ACTION_MAIN_TAB_SCROLL_TO_TOP":
                // Scrolls up only when intent_type is 11.
                if (intent.hasExtra("intent_type") && intent.getIntExtra("intent_type",0) == 11){
                    canContentView.smoothScrollToPosition(0);
                }
                break;
        }
    }

    /**
     * Updates the title color, and optionally the title, of every item whose article id matches. A
     * color of "333333" is stored as an empty string, and a non-empty title also sets show_title
     * to 1. The adapter is notified only when something matched.
     */
    private void handleHighLightSuccess(long articleId,String title_color,String title) {
        boolean isChanged = false;
        if (articleMuchBean != null && !CommunityUtils.isEmpty(articleMuchBean.list)) {
            for (CircleRecommendItemBean articleItem : articleMuchBean.list) {
                if (articleItem.circleArticle != null) {
                    if (articleId == articleItem.circleArticle.id) {
                        if ("333333".equals(title_color)){
                            articleItem.circleArticle.title_color = "";
                        }else {
                            articleItem.circleArticle.title_color = title_color;
                        }
                        if(!TextUtils.isEmpty(title)){
                            articleItem.circleArticle.title = title;
                            articleItem.circleArticle.show_title = 1;
                        }
                        isChanged = true;
                    }
                }
            }
        }
        if (isChanged) {
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }

    private void handleArticleDeleteSuccess(long articleId) {
        // Ids of zero or below are ignored.
        if (articleId <= 0) return;
        boolean isChanged = false;
        if (articleMuchBean != null && !CommunityUtils.isEmpty(articleMuchBean.list)) {
            Iterator<CircleRecommendItemBean> itr = articleMuchBean.list.iterator();
            while (itr.hasNext()) {
                CircleRecommendItemBean articleItem = itr.next();
                if (articleItem.circleArticle != null) {
                    if (articleId == articleItem.circleArticle.id) {
                        // Removing through the iterator keeps the loop valid while the list
                        // shrinks.
                        itr.remove();
                        if (circleArticleBeanList != null) {
                            // Also removes the bean from the raw list, because advDealWithArticle
                            // rebuilds from that list and would otherwise bring the deleted
                            // article back.
                            circleArticleBeanList.remove(articleItem.circleArticle);
                        }
                        isChanged = true;
                    }
                }
            }
        }
        if (isChanged) {
            // Rebuilds the section list the same way as page 1, so an article section that is now
            // empty is dropped from the adapter.
            List<CircleRecommendMuchBean> mangers = new ArrayList<>();
            if (bannerMuchBean != null) {
                mangers.add(bannerMuchBean);
            }
            if (recommendStarsMuchBean != null) {
                mangers.add(recommendStarsMuchBean);
            }
            if (topicMuchBean != null) {
                mangers.add(topicMuchBean);
            }
            if (articleMuchBean != null && CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                mangers.add(articleMuchBean);
            }
            circleRecommendAdapter.resetStatus();
            circleRecommendAdapter.setList(mangers);
        }
    }

    /**
     * Sets isfollow on every article by that author, so all posts of the user change together.
     */
    private void handleFollowSuccess(int useridentifier, boolean isfollow) {
        boolean isChanged = false;
        if (articleMuchBean != null && !CommunityUtils.isEmpty(articleMuchBean.list)) {
            for (CircleRecommendItemBean articleItem : articleMuchBean.list) {
                if (articleItem.circleArticle != null) {
                    if (useridentifier == articleItem.circleArticle.useridentifier) {
                        articleItem.circleArticle.isfollow = isfollow ? 1 : 0;
                        isChanged = true;
                    }
                }
            }
        }
        if (isChanged) {
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks every matching item as praised and adds one to its count. The current issupport is not
     * checked, so a repeated event for the same article adds again.
     */
    private void handlePraiseSuccess(long articleId) {
        boolean isChanged = false;
        if (articleMuchBean != null && !CommunityUtils.isEmpty(articleMuchBean.list)) {
            if (CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                for (int i = 0; i < articleMuchBean.list.size(); i++) {
                    CircleRecommendItemBean articleItem = articleMuchBean.list.get(i);
                    if (articleItem.circleArticle != null) {
                        if (articleId == articleItem.circleArticle.id) {
                            articleItem.circleArticle.issupport = 1;
                            articleItem.circleArticle.supportnum += 1;
                            isChanged = true;
                        }
                    }
                }
            }
        }
        if (isChanged) {
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of handlePraiseSuccess: clears issupport and subtracts one from the count on every
     * matching item.
     */
    private void handlePraiseCancelSuccess(long articleId) {
        boolean isChanged = false;
        if (articleMuchBean != null && !CommunityUtils.isEmpty(articleMuchBean.list)) {
            if (CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                for (int i = 0; i < articleMuchBean.list.size(); i++) {
                    CircleRecommendItemBean articleItem = articleMuchBean.list.get(i);
                    if (articleItem.circleArticle != null) {
                        if (articleId == articleItem.circleArticle.id) {
                            articleItem.circleArticle.issupport = 0;
                            articleItem.circleArticle.supportnum -= 1;
                            isChanged = true;
                        }
                    }
                }
            }
        }
        if (isChanged) {
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }

    // 帖子点赞
    private void doArticlePraise(CircleArticleBean bean) {
        AppLogger.log(TAG, "doArticlePraise start.");
        // Status 1 praises and status 0 cancels. No callback is passed, so the list is not changed
        // here.
        SupportArticleRequest request = new SupportArticleRequest();
        request.setArticleId(bean.id);
        request.setStatus(1);
        request.setUseridentifier(bean.useridentifier);
        circleLogicCenter.supportArticle(request, null);
    }

    // 帖子点赞取消
    private void doArticlePraiseCancel(CircleArticleBean bean) {
        AppLogger.log(TAG, "doArticlePraiseCancel start.");
        SupportArticleRequest request = new SupportArticleRequest();
        request.setArticleId(bean.id);
        request.setStatus(0);
        request.setUseridentifier(bean.useridentifier);
        circleLogicCenter.supportArticle(request, null);
    }

    private void showMoreDialog(CircleArticleBean circleArticleBean) {
        // A null article is ignored. The dialog is created once and reused, receiving the tapped
        // article each time.
        if (circleArticleBean == null) return;
        if (circleShareDialog == null) {
            circleShareDialog = new AuthorityShareDialog(context,null,0L);
        }
        circleShareDialog.setData(circleArticleBean);
        circleShareDialog.showBlurringView();
    }

//----------------------------各项操作 END--------------------------------------------------------------------------------

    @Override
    public boolean isRegisterEventBus() {
        // Registration is what lets onCanBus receive intents.
        return true;
    }

    public boolean isRegisterEventBusOnCreate() {
        return true;
    }

    @Override
    public void onDestroy() {
        // The adapter is reset before the superclass tears the fragment down.
        if(circleRecommendAdapter != null) circleRecommendAdapter.reSet();
        super.onDestroy();
    }

    // 新手指引
    private void showGuide() {
        if (bannerMuchBean == null || topicMuchBean == null || CommunityUtils.isEmpty(topicMuchBean.list)) {
            return;
        }
        RxTimerUtil.getInstance().timer(500L, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if (canContentView == null) return;
                View view = canContentView.getChildAt(1);//topic
                if (view == null) return;
                int dP20 = PhoneHelper.getInstance().dp2Px(20f);
                new CanGuide.Builder(context, "CIRCLE_TOPIC")
                        .addGuideView(view, 3, dP20)
                        .setLayoutId(com.raldazo.icartoon.R.layout.view_guide_topic)
                        .show();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports when the page becomes hidden, before the superclass records the new visibility.
        if(!isVisibleToUser){
            reportCirclesComposers();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        // Reporting on pause as well means seen circles are sent whichever way the page is left.
        reportCirclesComposers();
        super.onPause();
    }

    /**
     * 埋点数据
     */
    public void reportCirclesComposers() {
        // Builds a report with the user id and the label type "recommend"; if building throws,
        // nothing is sent.
        if (circleRecommendAdapter == null) {
            return;
        }
        MmtjData data = null;
        try {
            data = MmtjData.build()
                    .setUid(Utils.getUserId(App.getInstance().getUserBean()))
                    .setLabelType("recommend");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(data != null){
            // Reads the adapter's collected circle ids, then calls the adapter's delete method,
            // and only then sends the report.
            data.setCidsInsection(circleRecommendAdapter.composersCirclesRecommend());
            circleRecommendAdapter.deletesComposersCircles();
            RecordUserBehavior.getInstance().reportCirclesComposureData(data);
        }
    }

//----------------------------圈子推荐明星请求：2个 BEGIN--------------------------------------------------------------------------------
    private  void  getComtGetreCommendStars(){
        // Fetches recommended stars by POST with the banner request's type, openid and
        // authorization plus page_type "1", and always goes on to getHotTopics.
        if (getBannerRequest == null) {
            getBannerRequest = new GetRecommendBannerRequest();
        }
        CanOkHttp.getInstance()
                .add("type", getBannerRequest.getType())
                .add("openid", getBannerRequest.getOpenId())
                .add("page_type", "1")
                .addHeader("authorization", getBannerRequest.getAuthorization())
                .setCacheType(0)
                .setTag(context)
                .url(Utils.getInterfaceApi("comt_getrecommendstars"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object data) {
                        ResultBean resultBean = Utils.getResultBean(data);
                        // Only status 0 counts as success, and its data field is parsed as a JSON
                        // array.
                        if (resultBean != null && resultBean.status == 0){
                            List<RecommendStarsBean> allComptrRSBeans = JSON.parseArray(resultBean.data, RecommendStarsBean.class);
                            if (allComptrRSBeans != null && allComptrRSBeans.size() > 0){
                                //最多展示9个 多余的过滤掉
                                int allcount = allComptrRSBeans.size();
                                // Caps the server stars at nine before any selection.
                                if(allcount > 9){
                                    allComptrRSBeans = allComptrRSBeans.subList(0,9);
                                }
                                List<RecommendStarsBean> comptrRSBeans = new ArrayList<>();
                                List<Integer> targetIds = new ArrayList<>();
                                List<RecommendStarsBean> backupRSBeans = new ArrayList<>();
                                //定制排序的需要先展示
                                int maxcount = 9;
                                // Items with is_compel 1 are taken first, in server order, and
                                // each uses one of nine slots; the others are kept as a backup
                                // batch.
                                for (int i = 0;i< allComptrRSBeans.size();i++) {
                                    RecommendStarsBean allComptrRSBean = allComptrRSBeans.get(i);
                                    if(allComptrRSBean.is_compel == 1 ){
                                        comptrRSBeans.add(allComptrRSBean);
                                        targetIds.add(allComptrRSBean.target_id);
                                        maxcount--;
                                    }else {
                                        backupRSBeans.add(allComptrRSBean);
                                    }
                                }
                                boolean hasnavtiveRSBeans = false;
                                //本地明星数据
                                if(maxcount > 0){
                                    // Free slots are filled from the locally cached stars,
                                    // skipping forced entries, "more" markers and stars already
                                    // chosen.
                                    List<RecommendStarsBean> navtiveRSBeans = getNavtiveRSBeans();
                                    // Whether a cached list exists at all, even an empty one,
                                    // decides whether the server backup batch may be used.
                                    hasnavtiveRSBeans = navtiveRSBeans != null;
                                    if (!Utils.isEmpty(navtiveRSBeans)){
                                        for (int i = 0; i < navtiveRSBeans.size(); i++) {
                                            RecommendStarsBean allComptrRSBean = navtiveRSBeans.get(i);
                                            if (allComptrRSBean.is_compel == 0 && !allComptrRSBean.isMore &&
                                                    !targetIds.contains(allComptrRSBean.target_id)){
                                                allComptrRSBean.setEdtState(false);
                                                comptrRSBeans.add(allComptrRSBean);
                                                targetIds.add(allComptrRSBean.target_id);
                                                maxcount--;
                                            }
                                            if (maxcount <= 0){
                                                break;
                                            }
                                        }
                                    }

                                }
                                // Backup stars fill the remaining slots only when no cached list
                                // exists. Example: nine server stars with three forced and no
                                // cache leave six slots, filled from the six backups. If an empty
                                // cached list exists, only the three forced stars show.
                                if(!hasnavtiveRSBeans && maxcount > 0){
                                    //展示第二批数据
                                    for (int i = 0; i < backupRSBeans.size(); i++) {
                                        RecommendStarsBean allComptrRSBean = backupRSBeans.get(i);
                                        if (!targetIds.contains(allComptrRSBean.target_id)){
                                            comptrRSBeans.add(allComptrRSBean);
                                            targetIds.add(allComptrRSBean.target_id);
                                            maxcount--;
                                        }
                                        if (maxcount <= 0){
                                            break;
                                        }
                                    }
                                }
                                // Sorted with ComptrRcdStartsBean as the comparator. The "more"
                                // marker is added after sorting so it always ends the row, giving
                                // at most ten entries.
                                Collections.sort(comptrRSBeans, new ComptrRcdStartsBean());
                                RecommendStarsBean morestars  = new RecommendStarsBean();
                                morestars.isMore = true;
                                comptrRSBeans.add(morestars);

                                CircleRecommendItemBean recommendItem = new CircleRecommendItemBean();
                                recommendItem.recommendStars = comptrRSBeans;
                                recommendItem.layoutId =  com.raldazo.icartoon.R.layout.item_circle_recommend_stars;
                                // Replaced only when the server returned stars; otherwise the
                                // previous star section stays.
                                recommendStarsMuchBean = new CircleRecommendMuchBean();
                                recommendStarsMuchBean.list = new ArrayList<>();
                                recommendStarsMuchBean.list.add(recommendItem);
                            }
                        }
                        // The chain continues whatever the reply.
                        getHotTopics();
                    }

                    @Override
                    public void onFailure(int type, int errorCode, String errorMsg) {
                        getHotTopics();
                    }
                });
    }

    /**
     * Returns the star list cached for the current user. It returns null when there is no cache,
     * nothing is stored, or any exception occurs, such as a stored object of another class. Null
     * and an empty list mean different things to the stars request.
     */
    public List<RecommendStarsBean> getNavtiveRSBeans(){
        try {
            RecommendStartsNativeBean bean = null;
            ACache aCache = Utils.getUserACache(context);
            if (aCache != null){
                bean = (RecommendStartsNativeBean) aCache.getAsObject("SAVE_RECOMMEND_STARS_NATIVE");
            }
            if(bean != null){
                return bean.navtiveRSBeans;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

//----------------------------圈子推荐明星请求：2个 END--------------------------------------------------------------------------------

    //----------------------------get set  BEGIN--------------------------------------------------------------------------------
    public void setMenu(CircleMenuView menu) {
        // Gives the scroll listener the menu it dims.
        this.menu = menu;
    }

    public CircleRecommendUpAdapter getCircleRecommendAdapter() {
        return circleRecommendAdapter;
    }

    //----------------------------get set END--------------------------------------------------------------------------------
}
