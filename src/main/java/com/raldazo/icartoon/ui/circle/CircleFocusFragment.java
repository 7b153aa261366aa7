/*
 * Shows the followed-content feed of the circle section in one RecyclerView: a block of followed
 * users, a block of recommended users not yet followed, and a paged timeline of articles. A full
 * load starts from first data, pull-to-refresh, the try-again button or a login event, and runs
 * three requests in a fixed chain: followed users, then recommended users, then the first timeline
 * page. Each step starts the next whether it succeeded or failed. The first two steps only fill
 * fields, and the timeline step assembles the blocks and hands them to the adapter. Load-more
 * fetches later pages using the last received timeline item as a cursor, bus actions patch the
 * article rows in place, and exposure data gathered by the adapter is reported on pause or when
 * the page is hidden.
 */
package com.raldazo.icartoon.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleRecommendItemBean;
import com.raldazo.icartoon.model.CircleRecommendMuchBean;
import com.raldazo.icartoon.model.CircleRecommendUserBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.MyFansBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.TimeLineArticleBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleRecommendUpAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.GetTimeLineArticlesRequest;
import com.raldazo.icartoon.ui.circle.logic.request.SupportArticleRequest;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.progress.CircleFocusLoadingView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFocusFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * Used both as the log tag and as the id passed to the refresh header's setTimeId.
     */
    private final String TAG = "CircleRecommendFragment";

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;

    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;

    @BindView(R.id.loadingView)
    CircleFocusLoadingView mLoadingView;

    @BindView(R.id.footer)
    LoadMoreView mLoadMoreView;

    @BindView(R.id.refresh)
    CanRefreshLayout refresh;

    /**
     * Created in initData; the timeline and praise requests both go through it.
     */
    private CircleLogicCenter circleLogicCenter;
    /**
     * Shared by every request: getFollowUser and getRecommendUser read its type, openid, uid and
     * auth token, and the timeline call reuses it with its cursor fields rewritten. Setting it to
     * null on login makes the next load build a new one, and onLoadMore does nothing while it is
     * null.
     */
    private GetTimeLineArticlesRequest getArticlesRequest;
    private CircleRecommendUpAdapter circleRecommendAdapter;
    /**
     * Header block holding a single item that wraps the followed-user list; it is replaced only
     * when the followed-users response has status 0, otherwise the previous block stays.
     */
    private CircleRecommendMuchBean followUserMuchBean;
    /**
     * Block with one item wrapping up to six recommended users not yet followed; it is replaced
     * only when a response yields at least one such user.
     */
    private CircleRecommendMuchBean recomUserMuchBean;
    /**
     * Article block, rebuilt on every refresh and appended to on load-more; the bus handlers below
     * edit its list in place and then notify the adapter.
     */
    private CircleRecommendMuchBean articleMuchBean;
    /**
     * Paging cursor: the last element of the most recent non-empty timeline response, counted even
     * when that element was skipped for having no satellite. Cleared on refresh.
     */
    private TimeLineArticleBean lastArticle;

    /**
     * Page size sent with the timeline request; a response shorter than this marks the list as
     * having no more pages.
     */
    private int pageSize = 10;
    /**
     * Created on first use in showMoreDialog and reused afterwards.
     */
    private AuthorityShareDialog circleShareDialog;
    /**
     * Supplied through setMenu and faded by the scroll listener while the list moves.
     */
    private CircleMenuView menu;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_circle_focus_up);

        canRefreshHeader.setTimeId(TAG);
        refresh.setOnRefreshListener(this);
        // The loading view is registered as the list's empty view, so it is what the user sees
        // whenever the adapter has no rows; its spinner is switched off after each timeline
        // response.
        mLoadingView.setProgress(true, false, "");
        canContentView.setEmptyView(mLoadingView);

        LinearLayoutManagerFix layoutManagerFix = new LinearLayoutManagerFix(context);
        layoutManagerFix.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(layoutManagerFix);

        circleRecommendAdapter = new CircleRecommendUpAdapter(canContentView);
        circleRecommendAdapter.setCurrentCommentStyle(2);
        circleRecommendAdapter.setIsShowArticleSource(true);
        canContentView.setAdapter(circleRecommendAdapter);
        // The footer calls onLoadMore on this fragment when the user reaches the end of the list.
        mLoadMoreView.setLoadMoreListener(this);
        mLoadMoreView.attachTo(canContentView, false);

        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.msg_focus_empty1));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Retry restarts the whole three-step chain, not only the timeline request.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                mLoadingView.setProgress(true, false, "");
                getCircleFocusData();
            }
        });
        // Tapping the empty view opens the recommendation screen and logs an analytics click with
        // the tapped view's position.
        mLoadingView.setEmptyOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                Activity activity = context;
                CircleRecommendActivity.startActivity(activity, 0);
                final UmengCircleClickBean umengCircleClickBean = new UmengCircleClickBean("去看看推荐关注");
                umengCircleClickBean.setElementPosition(v);
                UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
            }
        });
        // Row callbacks from the adapter for the overflow menu, the praise button and following.
        circleRecommendAdapter.setItemCallBack(new CircleRecommendUpAdapter.ItemCallBack() {
            @Override
            public void more(CircleArticleBean articleBean, View item) {
                showMoreDialog(articleBean);
            }

            @Override
            public void praise(CircleArticleBean articleBean, View item) {
                // The request sent depends on the article's current flag: 1 means already praised,
                // so this withdraws it. The local flag and count are not changed here; they change
                // only in handlePraiseSuccess or handlePraiseCancelSuccess when the matching bus
                // action arrives.
                if (1 == articleBean.issupport) {
                    doArticlePraiseCancel(articleBean);
                } else {
                    doArticlePraise(articleBean);
                }
                // The analytics event carries the post id cast to int plus every topic and star
                // attached to the article.
                final UmengCircleClickBean umengCircleClickBean = new UmengCircleClickBean("帖子点赞");
                umengCircleClickBean.setElementPosition(item);
                umengCircleClickBean.post_id = (int) articleBean.id;
                for (CircleTopicBean topicBean : articleBean.topics) {
                    umengCircleClickBean.addTopic(topicBean);
                }
                for (CircleInfoBean communityBean : articleBean.stars) {
                    umengCircleClickBean.addCommunity(communityBean);
                }
                UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
            }

            // Left empty, so follow taps reported by rows trigger nothing in this fragment.
            @Override
            public void focus(int communityid) {

            }
        });
        canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Nothing to fade until setMenu has supplied a menu.
                if (null == menu) return;

                // The menu is fully opaque at rest and half transparent while the list moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    menu.setAlpha(1);
                } else {
                    menu.setAlpha(0.5f);
                }
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Must exist before the first load, because the timeline and praise calls are made through
        // it.
        circleLogicCenter = new CircleLogicCenter(context);
        getCircleFocusData();
    }

    @Override
    public void onRefresh() {
        AppLogger.log(TAG, "onRefresh start.");
        // Pull-to-refresh reruns the whole chain, so the follow and recommendation blocks are
        // refetched along with the articles.
        getCircleFocusData();
    }

    @Override
    public void onLoadMore() {
        AppLogger.log(TAG, "onLoadMore start.");
        // Before any request has been built there is no page to continue from, so load-more is
        // ignored.
        if (getArticlesRequest != null) {
            getTimeLineArticles(false);
        }
    }

    /**
     * Fetches one timeline page. With isRefresh the three cursor fields are set to -1 and
     * lastArticle is cleared, asking for the first page; otherwise they are copied from
     * lastArticle, so page two starts after the last item of page one. On a load-more with
     * lastArticle still null the cursor fields keep whatever they held.
     */
    private void getTimeLineArticles(final boolean isRefresh) {
        AppLogger.log(TAG, "getTimeLineArticles start.");
        // Built here as well, since getRecommendUser can reach this method while the shared
        // request is null.
        if (null == getArticlesRequest) {
            getArticlesRequest = new GetTimeLineArticlesRequest();
            getArticlesRequest.setPageSize(pageSize);
        }
        if (isRefresh) {
            getArticlesRequest.setCreateTime(-1L);
            getArticlesRequest.setDataType(-1L);
            getArticlesRequest.setTargetId(-1L);
            this.lastArticle = null;
        } else {
            if (null != lastArticle) {
                getArticlesRequest.setCreateTime(lastArticle.create_time);
                getArticlesRequest.setDataType(lastArticle.type);
                getArticlesRequest.setTargetId(lastArticle.target_id);
            }
        }

        circleLogicCenter.getTimeLineArticles(getArticlesRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The response can arrive after the host activity has closed; returning early
                // avoids touching its views.
                if (null == context || context.isFinishing()) {
                    return;
                }
                // A null result skips list handling, but the refresh, load-more and loading
                // indicators are still stopped below.
                if (null != obj) {
                    List<TimeLineArticleBean> list = (List<TimeLineArticleBean>) obj;
                    handleGetArticleSuccess(list, isRefresh);
                }
                refresh.refreshComplete();
                mLoadMoreView.loadMoreComplete();
                mLoadingView.setProgress(false, false, "");
            }

            @Override
            public void onFailed(int errorCode) {
                if (null == context || context.isFinishing()) {
                    return;
                }
                refresh.refreshComplete();
                mLoadMoreView.loadMoreComplete();
                // Any failure, including a failed refresh, marks the footer as having no more
                // pages; a later successful, non-null response sets it again through
                // handleGetArticleSuccess.
                mLoadMoreView.setNoMore(true);
                mLoadingView.setProgress(false, false, "");
                // The network-error toast appears only when the device reports no connection;
                // other failures show nothing.
                if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                }
            }
        });
    }


    /**
     * Turns raw timeline items into adapter rows. On refresh it starts a new article block and
     * rebuilds the whole section list; on load-more it only appends rows to the existing block and
     * notifies the adapter.
     */
    private void handleGetArticleSuccess(List<TimeLineArticleBean> list, boolean isRefresh) {
        AppLogger.log(TAG, "handleGetArticleSuccess start.");

        if (isRefresh) {
            articleMuchBean = new CircleRecommendMuchBean();
            articleMuchBean.list = new ArrayList<>();
        }
        if (CommunityUtils.isNotEmpty(list)) {
            for (TimeLineArticleBean item : list) {
                // Items without a satellite article have nothing to render and are dropped.
                if (null == item.satellite) {
                    continue;
                }
                CircleRecommendItemBean itemBean = new CircleRecommendItemBean();
                itemBean.circleArticle = item.satellite;
                itemBean.timeLineArticleBean = item;
                itemBean.layoutId = com.raldazo.icartoon.R.layout.item_circle_articel_up;
                articleMuchBean.list.add(itemBean);
            }
            // The cursor is taken from the raw list, not from the kept rows, so skipped items
            // still advance paging.
            this.lastArticle = list.get(list.size() - 1);
        }

        if (isRefresh) {
            List<CircleRecommendMuchBean> listrecommend = new ArrayList<>();

            // Computed before recommended users are spliced in, so it reflects real articles only.
            boolean isHasArticle = (articleMuchBean != null && CommunityUtils.isNotEmpty(articleMuchBean.list)) ? true : false;

            //告知关注用户列表是否有文章
            if (null != followUserMuchBean && followUserMuchBean.list != null) {
                for (CircleRecommendItemBean item : followUserMuchBean.list) {
                    item.isHasArticle = isHasArticle;
                }
            }

            //顶部关注用户列表
            if (followUserMuchBean != null) listrecommend.add(followUserMuchBean);

            if (!isHasArticle) {//无文章时推荐用户单独显示
                if (recomUserMuchBean != null) {
                    listrecommend.add(recomUserMuchBean);
                }
            } else {
                if (null != recomUserMuchBean && recomUserMuchBean.list != null) {
                    // With at least four articles the recommended users go after the third one: 10
                    // articles put them at index 3, the fourth row. With 3 or fewer articles they
                    // are appended at the end.
                    if (articleMuchBean.list.size() < 4) {
                        articleMuchBean.list.addAll(recomUserMuchBean.list);
                    } else {
                        articleMuchBean.list.addAll(3, recomUserMuchBean.list);
                    }
                }
            }
            //文章
            if (isHasArticle) listrecommend.add(articleMuchBean);

            circleRecommendAdapter.resetStatus();
            circleRecommendAdapter.setList(listrecommend);
        } else {
            // The new rows were appended to the same articleMuchBean object passed in at the last
            // refresh, so only a change notice is sent.
            circleRecommendAdapter.notifyDataSetChanged();
        }
        // With pageSize 10, a page of 7 items turns load-more off, while a page of exactly 10
        // leaves it on.
        mLoadMoreView.setNoMore((null == list || list.size() < pageSize));
    }


    /**
     * Sends status 1 with the article id and author identifier; the callback is null, so the
     * outcome is not handled here.
     */
    private void doArticlePraise(CircleArticleBean articleBean) {
        AppLogger.log(TAG, "doArticlePraise start.");
        SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(articleBean.id);
        supportArticleRequest.setStatus(1);
        supportArticleRequest.setUseridentifier(articleBean.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    /**
     * Same request with status 0 to withdraw a praise.
     */
    private void doArticlePraiseCancel(CircleArticleBean articleBean) {
        AppLogger.log(TAG, "doArticlePraiseCancel start.");
        SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(articleBean.id);
        supportArticleRequest.setStatus(0);
        supportArticleRequest.setUseridentifier(articleBean.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Receives Intents posted on EventBus and runs them on the main thread, so handlers may touch
     * views and the adapter directly. A null action becomes an empty string because a switch on a
     * null String throws a NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction() == null ? "" : intent.getAction()) {
            case "ACTION_FOLLOW_CHANGE":
                // The id is compared with article author identifiers in handleFollowSuccess.
                int id = intent.getIntExtra("intent_id", 0);
                boolean isfollow = intent.getBooleanExtra("intent_type", false);
                handleFollowSuccess(id, isfollow);
                break;
            case "ACTION_COMMUNITY_PRAISE":
                // The hasExtra checks keep a missing id from being handled as 0.
                if (intent.hasExtra("intent_id")) {
                    long praise_id = intent.getLongExtra("intent_id", 0L);
                    handlePraiseSuccess(praise_id);
                }
                break;
            case "ACTION_COMMUNITY_PRAISE_CANCEL":
                if (intent.hasExtra("intent_id")) {
                    long praise_cancel_id = intent.getLongExtra("intent_id", 0L);
                    handlePraiseCancelSuccess(praise_cancel_id);
                }
                break;
            case "ACTION_DELETE_ARTICLE_SUCCESS":
                if (intent.hasExtra("intent_id")) {
                    long delete_id = intent.getLongExtra("intent_id", 0L);
                    handleArticleDeleteSuccess(delete_id);
                }
                break;
            case "ACTION_USE_MARK_SUCCESS":
                handleHighLightSuccess(intent.getLongExtra("target_id", 0L), intent.getStringExtra("extra_info"), intent.getStringExtra("extra_title"));
                break;
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
            case "ACTION_LOGIN":
                // Dropping the request makes getCircleFocusData build a new request object before
                // the reload.
                getArticlesRequest = null;
                pageReset();
                break;
            case "ACTION_MAIN_TAB_SCROLL_TO_TOP":
                // The int extra is widened and compared with 12, so only that tab value scrolls
                // this list to the top.
                if (intent.hasExtra("intent_type") && intent.getIntExtra("intent_type", 0) == 12L) {
                    canContentView.smoothScrollToPosition(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 登录或自动注册后刷新页面
     */
    private void pageReset() {
        AppLogger.log(TAG, "pageReset start.");
        onRefresh();
    }

    /**
     * Applies a highlight change to every loaded article with the given id. The colour value
     * "333333" is stored as an empty string and any other value is stored as given. A non-empty
     * title also replaces the title and sets show_title to 1, while an empty one leaves both
     * alone.
     */
    private void handleHighLightSuccess(long articleId, String title_color, String title) {
        if (articleMuchBean == null ||
                CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }
        boolean isChanged = false;
        for (CircleRecommendItemBean item : articleMuchBean.list) {
            if (null != item.circleArticle && articleId == item.circleArticle.id) {
                if ("333333".equals(title_color)) {
                    item.circleArticle.title_color = "";
                } else {
                    item.circleArticle.title_color = title_color;
                }

                if (!TextUtils.isEmpty(title)) {
                    item.circleArticle.title = title;
                    item.circleArticle.show_title = 1;
                }
                isChanged = true;
            }
        }
        if (isChanged) {
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only unfollow events act: every loaded article whose author identifier equals the id is
     * removed, so unfollowing 42 drops every loaded post by 42. Follow events return at once, and
     * the followed-user and recommended blocks are left unchanged.
     */
    private void handleFollowSuccess(int communityid, boolean isfollow) {
        if (isfollow) {
            return;
        }
        if (articleMuchBean == null ||
                CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }
        boolean isChanged = false;
        // An Iterator is used because removing from the list inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<CircleRecommendItemBean> iterator = articleMuchBean.list.iterator();
        while (iterator.hasNext()) {
            CircleRecommendItemBean item = iterator.next();
            if (null != item.circleArticle && communityid == item.circleArticle.useridentifier) {
                iterator.remove();
                isChanged = true;
            }
        }
        if (isChanged) {
            circleRecommendAdapter.resetStatus();
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks every loaded copy of the article as praised and adds one to its count, so 5 becomes 6.
     * The previous flag is not checked, so each event adds one.
     */
    private void handlePraiseSuccess(long articleId) {
        if (articleMuchBean == null ||
                CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }
        boolean isChanged = false;
        for (CircleRecommendItemBean item : articleMuchBean.list) {
            if (null != item.circleArticle && articleId == item.circleArticle.id) {
                item.circleArticle.issupport = 1;
                item.circleArticle.supportnum += 1;
                isChanged = true;
            }
        }
        if (isChanged) {
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of handlePraiseSuccess: clears the flag and subtracts one from every matching row, so
     * 6 becomes 5.
     */
    private void handlePraiseCancelSuccess(long articleId) {
        if (articleMuchBean == null ||
                CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }
        boolean isChanged = false;
        for (CircleRecommendItemBean item : articleMuchBean.list) {
            if (null != item.circleArticle && articleId == item.circleArticle.id) {
                item.circleArticle.issupport = 0;
                item.circleArticle.supportnum -= 1;
                isChanged = true;
            }
        }
        if (isChanged) {
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ids of zero or below are ignored. Every row whose article has this id is removed, and then
     * the adapter status is reset and the adapter notified.
     */
    private void handleArticleDeleteSuccess(long articleId) {
        if (articleId <= 0 || articleMuchBean == null ||
                CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }
        boolean isChanged = false;
        Iterator<CircleRecommendItemBean> iterator = articleMuchBean.list.iterator();
        while (iterator.hasNext()) {
            CircleRecommendItemBean item = iterator.next();
            if (null != item.circleArticle && articleId == item.circleArticle.id) {
                iterator.remove();
                isChanged = true;
            }
        }
        if (isChanged) {
            circleRecommendAdapter.resetStatus();
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One dialog instance is reused; each call swaps in the tapped article before showing it.
     */
    private void showMoreDialog(CircleArticleBean data) {
        if (null == data) {
            return;
        }
        if (null == circleShareDialog) {
            circleShareDialog = new AuthorityShareDialog(context, null, 0L);
        }
        circleShareDialog.setData(data);
        circleShareDialog.showBlurringView();
    }

    /**
     * Exposure data is reported when the fragment becomes hidden, before the superclass records
     * the new visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            reportCirclesFocusComposers();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Also reported on pause, so leaving the screen without switching tabs still sends the data.
     */
    @Override
    public void onPause() {
        reportCirclesFocusComposers();
        super.onPause();
    }

    /**
     * Builds a report labelled "focus" with the current user id and the circle ids the adapter has
     * collected, then clears that collection so the next report holds only ids gathered after this
     * one. The ids are read before the collection is cleared. If building the data throws, nothing
     * is sent and the collected ids stay in place.
     */
    public void reportCirclesFocusComposers() {
        if (circleRecommendAdapter == null) return;
        MmtjData data = null;
        try {
            data = MmtjData.build().setUid(Utils.getUserId(App.getInstance().getUserBean())).setLabelType("focus");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null) {
            data.setCidsInsection(circleRecommendAdapter.composersCirclesFocus());
            circleRecommendAdapter.deletesComposersCircles();
            RecordUserBehavior.getInstance().reportCirclesComposureData(data);
        }
    }


    /**
     * Entry point for a full load: it makes sure the shared request exists, because getFollowUser
     * reads fields from it, and then starts the chain.
     */
    private void getCircleFocusData() {
        if (getArticlesRequest == null) {
            getArticlesRequest = new GetTimeLineArticlesRequest();
            getArticlesRequest.setPageSize(pageSize);
        }
        getFollowUser();
    }

    /**
     * Posts for the first page of up to 10 followed users, tagged with the host activity. On
     * either outcome it ends by calling getRecommendUser, so one failed step never stops the
     * chain.
     */
    private void getFollowUser() {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserguanzhu"))
                .add("type", getArticlesRequest.getType())
                .add("openid", getArticlesRequest.getOpenId())
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", getArticlesRequest.getUid())
                .add("rows", "10")
                .add("page", "1")
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 0) {
                            List<MyFansBean> listfollow = new ArrayList<>();
                            try {
                                // A parse error leaves the empty list created above, so the block
                                // is still built with no users.
                                listfollow = JSON.parseArray(resultBean.data, MyFansBean.class);
                                if (listfollow == null) listfollow = new ArrayList<>();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //有关注用户时在列表头部插入 nativeType 为 1 的项
                            if (listfollow.size() > 0) {
                                MyFansBean hasUserBean = new MyFansBean();
                                hasUserBean.nativeType = 1;
                                listfollow.add(0, hasUserBean);
                            }
                            // The block is built even when the list is empty, so a status-0
                            // response always yields a header section.
                            CircleRecommendItemBean followUser = new CircleRecommendItemBean();
                            followUser.myFollowUserBeans = listfollow;
                            followUser.layoutId = com.raldazo.icartoon.R.layout.item_circle_recommend_followuser;
                            followUserMuchBean = new CircleRecommendMuchBean();
                            followUserMuchBean.list = new ArrayList<>();
                            followUserMuchBean.list.add(followUser);
                        }
                        getRecommendUser();
                    }

                    @Override
                    public void onFailure(int errCode, int msg, String errorMsg) {
                        getRecommendUser();
                    }
                });
    }

    /**
     * Fetches recommended users, sending the auth token as a header. If the shared request is null
     * this step is skipped and the timeline step builds its own request.
     */
    private void getRecommendUser() {
        if (getArticlesRequest == null) {
            getTimeLineArticles(true);
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getrecommendusers"))
                .addHeader("auth_token", getArticlesRequest.getAuthorization())
                .add("openid", getArticlesRequest.getOpenId())
                .add("type", getArticlesRequest.getType())
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 0) {
                            List<CircleRecommendUserBean> listUser = new ArrayList<>();
                            try {
                                listUser = JSON.parseArray(resultBean.data, CircleRecommendUserBean.class);
                                if (listUser == null) listUser = new ArrayList<>();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            List<CircleRecommendUserBean> users = new ArrayList<>();
                            for (CircleRecommendUserBean recommendUserBean : listUser) {
                                if (recommendUserBean.isfollow == 0) {//0是没关注的
                                    users.add(recommendUserBean);
                                }
                            }
                            // When no unfollowed user remains, recomUserMuchBean is left alone and
                            // keeps any block from an earlier load.
                            if (users.size() > 0) {
                                List<CircleRecommendUserBean> lessTwo = users;
                                // Capped at six: with nine unfollowed users only the first six are
                                // kept, and subList returns a view backed by users.
                                if (lessTwo.size() > 6) {
                                    lessTwo = lessTwo.subList(0, 6);
                                }
                                CircleRecommendItemBean api = new CircleRecommendItemBean();
                                api.recommendUserBeans = lessTwo;
                                api.layoutId = com.raldazo.icartoon.R.layout.item_circle_recommend_moreuser;
                                recomUserMuchBean = new CircleRecommendMuchBean();
                                recomUserMuchBean.list = new ArrayList<>();
                                recomUserMuchBean.list.add(api);
                            }
                        }
                        // Always followed by the first-page timeline request, which is where the
                        // blocks are assembled.
                        getTimeLineArticles(true);
                    }

                    @Override
                    public void onFailure(int errCode, int msg, String errorMsg) {
                        getTimeLineArticles(true);
                    }
                });
    }

    /**
     * Until this is called the scroll listener has no menu to fade.
     */
    public void setMenu(CircleMenuView menu) {
        this.menu = menu;
    }
}
