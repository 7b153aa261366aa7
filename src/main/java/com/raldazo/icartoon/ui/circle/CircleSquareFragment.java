/*
 * Shows a circle's post list in two stacked sections: normal posts first, then water posts once
 * the normal posts run out. The first normal page is requested in initData and each result goes
 * through handleGetArticlesSuccess. When a short or empty normal page sets flagArticlesComplete,
 * the same load-more gesture switches to paging water posts through getWaterArticles and
 * handleGetWatersSuccess. Each section is a CircleDetailMuchBean (header plus item list) handed to
 * DetailSquareAdapter, and ad items are spliced into the normal section from the accumulated
 * circleArticleBeanList. Bus intents then patch the held item beans in place for likes, deletes,
 * follows and highlights, or trigger a full refresh.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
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
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleDetailArticleBean;
import com.raldazo.icartoon.model.CircleDetailItemBean;
import com.raldazo.icartoon.model.CircleDetailMuchBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.DetailSquareAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.GetCircleArticlesRequest;
import com.raldazo.icartoon.ui.circle.logic.request.SupportArticleRequest;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 广场帖子列表碎片
public class CircleSquareFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener {
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    LoadMoreView mLoadMoreView;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    private final String TAG = "CircleSquareFragment";

    /**
     * Read from the "intent_id" argument in initView and left at 0 when the fragment has no
     * arguments; every request and the share dialog use it.
     */
    private int circleId;                                   //圈子ID
    /**
     * Used as the request page size and also as the end test: a page with fewer than this many
     * posts is taken as the last one.
     */
    private int pageSize = 20;                              //加载分页条数
    private LinearLayoutManagerFix layoutManager;
    private DetailSquareAdapter squareAdapter;            //适配器

    private String name;
    private GetCircleArticlesRequest getArticlesRequest;   //获取帖子请求实体对象
    private GetCircleArticlesRequest getWaterArticlesRequest;  //获取水贴请求实体对象
    /**
     * Chooses what onLoadMore fetches: false means the next normal page, true means the next water
     * page. Set from each normal response and cleared by pageRefresh.
     */
    private boolean flagArticlesComplete = false;           //标记 帖子 加载完成
    private CircleLogicCenter circleLogicCenter;          //逻辑中心
    /**
     * Raw normal posts accumulated over all loaded pages; advDealWithArticle rebuilds the
     * displayed normal section from this list, so it must hold every post shown.
     */
    private List<CircleArticleBean> circleArticleBeanList; //帖子
    private CircleMenuView menu;
    /**
     * Header item of the normal section; its count field is what the header displays and is kept
     * equal to articlesCount.
     */
    private CircleDetailItemBean muchItemCount;
    private CircleDetailMuchBean muchArticles;
    private CircleDetailMuchBean muchWaters;
    /**
     * Holds loaded water items while the water section is collapsed; onWaterSpreadOr moves them
     * between here and muchWaters.list.
     */
    private List<CircleDetailItemBean> muchWatersTemp = new ArrayList<>();
    /**
     * Starts false, so water items loaded before the user expands the section go into
     * muchWatersTemp, not the visible list.
     */
    private boolean spreadType = false;
    private AuthorityShareDialog circleShareDialog;
    private long articlesCount;

    /**
     * The id is stored under the same "intent_id" key that initView reads back.
     */
    public static CircleSquareFragment newInstance(int id) {
        CircleSquareFragment fragment = new CircleSquareFragment();
        Bundle args = new Bundle();
        args.putInt("intent_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * May be called before initView; the name is kept in the field and handed to the adapter when
     * initView creates it.
     */
    public void setName(String name) {
        this.name = name;
        if (squareAdapter != null) {
            squareAdapter.setName(name);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_detail_square);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The id must be read before the adapter is built, because the adapter takes circleId
            // in its constructor.
            circleId = bundle.getInt("intent_id");
        }
        //LayoutManager
        layoutManager = new LinearLayoutManagerFix(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        canContentView.setLayoutManager(layoutManager);
        //Adapter
        squareAdapter = new DetailSquareAdapter(canContentView, "TYPE_CIRCLE", circleId);
        // Applies a name set through setName before the view existed.
        squareAdapter.setName(name);
        canContentView.setAdapter(squareAdapter);
        //加载更多
        mLoadMoreView.attachTo(canContentView, false);
        mLoadMoreView.setLoadMoreListener(this);

        //加载中
        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.circle_square_empty));
        // The loading view stands in as the list's empty view, so it shows whenever the adapter
        // has no rows.
        canContentView.setEmptyView(mLoadingView);
        mLoadingView.setProgress(true, false, "");
        //广告
        AdvUpHelper.getInstance().getSDKCommunityCircleAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object object) {
                // The ad may arrive before or after the first page. If no page has loaded yet,
                // advBean is only stored and advDealWithArticle picks it up on the first
                // successful response.
                if (object instanceof OpenAdvBean) {
                    advBean = (OpenAdvBean) object;
                    if (squareAdapter != null && circleArticleBeanList != null) {
                        advDealWithArticle();
                        squareAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Tapping retry puts the view back into its loading state and re-requests the current
        // normal page; the request object keeps its page number.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                getArticles();
            }
        });
        squareAdapter.setItemCallBack(new DetailSquareAdapter.ItemCallBack() {
            @Override
            public void onWaterSpreadOr(boolean isSpread) {
                CircleSquareFragment.this.onWaterSpreadOr(isSpread);
            }

            @Override
            public void more(CircleArticleBean bean) {
                showMoreDialog(bean);
            }

            @Override
            public void praise(CircleArticleBean bean, View view) {
                // An issupport of 0 sends a like, anything else sends an unlike. The request
                // passes no callback; this fragment changes the shown like state only in
                // handlePraiseSuccess or handlePraiseCancelSuccess when the matching bus intent
                // arrives.
                if (bean.issupport == 0) {
                    doArticlePraise(bean);
                } else {
                    doArticlePraiseCancel(bean);
                }
                UmengCircleClickBean umengBase = new UmengCircleClickBean("\u5708\u5b50\u5185\u5e16\u5b50\u5217\u8868-\u70b9\u8d5e");
                umengBase.setElementPosition(view);
                // The post id is a long and is cast to int for the analytics field.
                umengBase.post_id = (int) bean.id;
                for (CircleTopicBean item : bean.topics) {
                    umengBase.addTopic(item);
                }
                for (CircleInfoBean item : bean.stars) {
                    umengBase.addCommunity(item);
                }
                UMengHelper.getInstance().onEventCircleClick(umengBase);
            }

            @Override
            public void order(String type) {
                onOrderChange(type);
            }
        });
        canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newStates) {
                super.onScrollStateChanged(recyclerView, newStates);
                // Nothing is dimmed until setMenu has supplied a menu view; while the list scrolls
                // the menu is drawn at half opacity and restored when scrolling stops.
                if (menu == null) return;
                if (newStates == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止
                    menu.setAlpha(1);

                } else {
                    menu.setAlpha(0.5f);
                }
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取帖子
        circleLogicCenter = new CircleLogicCenter(context);
        // circleLogicCenter has to exist before this call, since getArticles and the later retry
        // and load-more paths all send through it.
        getArticles();
    }

    /**
     * The count is always stored for later pages, but the header is changed and redrawn only when
     * it exists and differs. For example, a header showing 40 updated to 41 redraws, while setting
     * 40 again does nothing.
     */
    public void setArticlesCount(long articlesCount) {
        this.articlesCount = articlesCount;
        if (squareAdapter != null && muchItemCount != null && muchItemCount.count != articlesCount) {
            muchItemCount.count = articlesCount;
            squareAdapter.notifyDataSetChanged();
        }
    }

    public void pageRefresh() {
        AppLogger.log(TAG, "pageRefresh start.");
        // Both requests restart at page 1 and the completion flag is cleared.
        if (getArticlesRequest != null) {
            getArticlesRequest.setPage(1);
        }
        if (getWaterArticlesRequest != null) {
            getWaterArticlesRequest.setPage(1);
        }
        flagArticlesComplete = false;
        // With the page back at 1, the response replaces the list and resets the adapter instead
        // of appending.
        getArticles();
    }

    //排序改变回调
    private void onOrderChange(String orderType) {
        // Only the normal request takes the new order type. The list reloads from page 1, and the
        // progress dialog shown here is closed in either getArticles callback.
        if (getArticlesRequest != null) {
            getArticlesRequest.setPage(1);
            getArticlesRequest.setOrderType(orderType);
            context.showProgressDialog("");
            getArticles();
        }
        // The water request is only reset to page 1 and keeps its own order type.
        if (getWaterArticlesRequest != null) {
            getWaterArticlesRequest.setPage(1);
        }
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // The page counter is advanced before the request is sent, so a failed request must step
        // it back. For example, page 2 becomes 3, and if page 3 fails the callback sets it back to
        // 2.
        AppLogger.log(TAG, "onLoadMore start.");
        //是否有数据并继续加载
        if (!flagArticlesComplete) {
            if (getArticlesRequest == null) {
                return;
            }
            int page = getArticlesRequest.getPage();
            getArticlesRequest.setPage(page + 1);
            getArticles();
        } else {
            if (getWaterArticlesRequest == null) {
                return;
            }
            int page = getWaterArticlesRequest.getPage();
            getWaterArticlesRequest.setPage(page + 1);
            getWaterArticles();
        }
    }

    //获取帖子正常贴
    private void getArticles() {
        AppLogger.log(TAG, "getArticles start.");
        // The request is built once with the normal-post filters (not elite, not water); later
        // calls reuse it and change only page or order.
        if (getArticlesRequest == null) {
            getArticlesRequest = new GetCircleArticlesRequest();
            getArticlesRequest.setCircleId(circleId);
            getArticlesRequest.setSize(pageSize);
            getArticlesRequest.setPage(1);
            getArticlesRequest.setIsElite(0);
            getArticlesRequest.setIsWater(0);
        }
        // The page is captured now so the callbacks know which page a response belongs to, even if
        // the counter has moved since.
        final int page = getArticlesRequest.getPage();
        circleLogicCenter.getCircleArticles(getArticlesRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Responses that arrive after the hosting activity has finished are dropped.
                if (context == null || context.isFinishing()) return;
                CircleDetailArticleBean detailArticleBean = (CircleDetailArticleBean) o;
                handleGetArticlesSuccess(detailArticleBean, page);
                mLoadingView.setProgress(false, false, "");
                context.cancelProgressDialog();
            }

            @Override
            public void onFailed(int errCode) {
                if (context == null || context.isFinishing()) return;
                mLoadingView.setProgress(false, true, "");
                // The rollback happens only if nothing has moved the counter since this request
                // was sent, and page 1 is never stepped below 1.
                if (page > 1 && getArticlesRequest.getPage() == page) {
                    getArticlesRequest.setPage(page - 1);
                }
                mLoadMoreView.loadMoreComplete();
                context.cancelProgressDialog();
                // The error toast is shown only when the device reports no network; other failures
                // only show the loading view's error state.
                if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                }
            }
        });
    }

    //获取水贴
    private void getWaterArticles() {
        AppLogger.log(TAG, "getWaterArticles start.");
        // Mirrors the normal request but with the water filter set; it is created on the first
        // water load, which follows a complete normal list.
        if (getWaterArticlesRequest == null) {
            getWaterArticlesRequest = new GetCircleArticlesRequest();
            getWaterArticlesRequest.setCircleId(circleId);
            getWaterArticlesRequest.setSize(pageSize);
            getWaterArticlesRequest.setPage(1);
            getWaterArticlesRequest.setIsWater(1);
            getWaterArticlesRequest.setIsElite(0);
        }
        final int page = getWaterArticlesRequest.getPage();
        circleLogicCenter.getCircleArticles(getWaterArticlesRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (context == null || context.isFinishing()) return;
                CircleDetailArticleBean detailArticleBean = (CircleDetailArticleBean) o;
                handleGetWatersSuccess(detailArticleBean, page);
                // Ends the load-more spinner.
                mLoadMoreView.loadMoreComplete();
            }

            @Override
            public void onFailed(int errCode) {
                // A failed water page ends the load-more spinner. The page counter, already
                // advanced in onLoadMore, is stepped back so the page is asked for again.
                if (context == null || context.isFinishing()) return;
                if (page > 1 && getWaterArticlesRequest.getPage() == page) {
                    getWaterArticlesRequest.setPage(page - 1);
                }
                mLoadMoreView.loadMoreComplete();
            }
        });
    }

    private OpenAdvBean advBean;

    //处理帖子
    private void handleGetArticlesSuccess(CircleDetailArticleBean detailArticleBean, int page) {
        // The normal list counts as complete when the response is null, empty, or shorter than
        // pageSize. For example, 20 posts leave it open, while 13 posts mark it complete and water
        // loading starts at once below.
        flagArticlesComplete = detailArticleBean == null || CommunityUtils.isEmpty(detailArticleBean.list) || detailArticleBean.list.size() < pageSize;
        if (detailArticleBean != null && CommunityUtils.isNotEmpty(detailArticleBean.list)) {

            //置入list
            if (1 == page) {
                // Page 1 replaces the whole list with the response's list; later pages append to
                // it.
                circleArticleBeanList = detailArticleBean.list;
            } else {
                if (circleArticleBeanList == null) {
                    circleArticleBeanList = new ArrayList<>();
                }
                circleArticleBeanList.addAll(detailArticleBean.list);
            }

            List<CircleDetailMuchBean> listMuchArticle = new ArrayList<>();
            // On page 1 the section and its header are created once and reused on later refreshes,
            // with only the item list cleared.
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
                listMuchArticle.add(muchArticles);
            }
            // Rebuilds the section's items from all accumulated posts, so ad positions always
            // refer to the full list and not just the newest page.
            advDealWithArticle();
            muchItemCount.count = articlesCount;
            if (1 == page) {
                // Page 1 hands the adapter a list holding only the normal section; the water
                // section is passed again by addMoreList when water page 1 loads.
                squareAdapter.resetStatus();
                squareAdapter.setList(listMuchArticle);
            } else {
                squareAdapter.notifyDataSetChanged();
            }
        }
        // A complete normal list immediately chains into water loading, which ends the spinner
        // itself; otherwise the spinner stops here.
        if (flagArticlesComplete) {
            getWaterArticles();
        } else {
            mLoadMoreView.loadMoreComplete();
        }
    }
    /**
     * Wraps each post in an item bean, then inserts one ad item per configured position p with 1 ≤
     * p ≤ post count at index p−1. Insertions run in list order, so later positions count earlier
     * ads. With 10 posts and positions [3, 8], one ad goes at index 2 and the next at index 7,
     * after six posts; a position of 11 is skipped. The index never exceeds the list size, because
     * the list already holds every post.
     */
    private void advDealWithArticle(){
        List<CircleDetailItemBean> listArticles = new ArrayList<>();

        //贴子
        for (CircleArticleBean item : circleArticleBeanList) {
            CircleDetailItemBean itemBean = new CircleDetailItemBean();
            itemBean.circleArticle = item;
            itemBean.layoutId = com.raldazo.icartoon.R.layout.item_circle_articel_up;
            listArticles.add(itemBean);
        }
        //广告
        if (advBean != null) {
            List<Integer> posList = AdvUpHelper.splitOutAdvertise(advBean.outAdvertisePlace);
            if (posList != null && !posList.isEmpty()) {
                int position = 0;
                for (Integer pos : posList) {
                    if (pos > 0 && circleArticleBeanList.size() >= pos) {
                        CircleDetailItemBean advItemBean = new CircleDetailItemBean();
                        advItemBean.spanSize = 6;
                        advItemBean.layoutId = com.raldazo.icartoon.R.layout.item_main_adv;
                        advItemBean.sdkType = advBean.sdkType;
                        advItemBean.umengAdvId = advBean.getAdvID();
                        advItemBean.umengAdvType = advBean.umengAdvType;
                        advItemBean.umengAdvPostion = advBean.umengAdvPostion;
                        advItemBean.advertiseSdkPlaceId = advBean.advertiseSdkPlaceId;
                        // position counts only the ads actually inserted, starting at 0, while
                        // sdkAdvNum is the total count of configured positions, skipped ones
                        // included.
                        advItemBean.sdkAdvPosition = position;
                        advItemBean.sdkAdvNum = posList.size();
                        listArticles.add(pos - 1, advItemBean);
                        position++;
                    }
                }
            }
        }
        // With no normal section yet, the rebuilt list is discarded.
        if (muchArticles != null) {
            muchArticles.list = listArticles;
        }
    }

    //处理水贴
    private void handleGetWatersSuccess(CircleDetailArticleBean detailArticleBean, int page) {
        // An empty or null water page adds nothing and only ends the spinner and sets the no-more
        // flag below.
        if (detailArticleBean != null && CommunityUtils.isNotEmpty(detailArticleBean.list)) {

            List<CircleDetailItemBean> listWaters = new ArrayList<>();
            for (CircleArticleBean item : detailArticleBean.list) {
                CircleDetailItemBean itemBean = new CircleDetailItemBean();
                itemBean.circleArticle = item;
                itemBean.layoutId = com.raldazo.icartoon.R.layout.item_circle_articel_up;
                listWaters.add(itemBean);
            }
            List<CircleDetailMuchBean> listMuchWater = new ArrayList<>();
            // Water page 1 creates the section with its group header once and reuses it later. The
            // hidden items in muchWatersTemp are cleared too, so a refresh does not bring back old
            // water posts.
            if (1 == page) {
                if (muchWaters == null) {
                    muchWaters = new CircleDetailMuchBean();
                    muchWaters.list = new ArrayList<>();
                    muchWaters.header = new CircleDetailItemBean();
                    muchWaters.header.layoutId = com.raldazo.icartoon.R.layout.item_article_group;

                } else {
                    muchWaters.list.clear();
                    muchWatersTemp.clear();
                }
                listMuchWater.add(muchWaters);
            }
            // While collapsed, new items wait in muchWatersTemp and become visible when the user
            // expands the section.
            if (spreadType) {
                muchWaters.list.addAll(listWaters);
            } else {
                muchWatersTemp.addAll(listWaters);
            }
            if (1 == page) {
                squareAdapter.addMoreList(listMuchWater);
            } else {
                squareAdapter.notifyDataSetChanged();
            }
        }
        mLoadMoreView.loadMoreComplete();
        // No more pages are offered unless this page came back full. For example, 20 items keep
        // load-more open, while 5 or 0 items close it.
        mLoadMoreView.setNoMore(detailArticleBean != null && !CommunityUtils.isEmpty(detailArticleBean.list) && detailArticleBean.list.size() >= pageSize ? false : true);
    }

    //帖子点赞
    private void doArticlePraise(CircleArticleBean articleBean) {
        AppLogger.log(TAG, "doArticlePraise start.");
        // A status of 1 requests a like. The article id and the author's identifier are sent
        // together.
        SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(articleBean.id);
        supportArticleRequest.setStatus(1);
        supportArticleRequest.setUseridentifier(articleBean.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    //帖子取消点赞
    private void doArticlePraiseCancel(CircleArticleBean articleBean) {
        AppLogger.log(TAG, "doArticlePraiseCancel start.");
        SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(articleBean.id);
        // A status of 0 withdraws the like.
        supportArticleRequest.setStatus(0);
        supportArticleRequest.setUseridentifier(articleBean.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts the fragment into bus delivery, which is how onCanBus receives the intents below.
        return true;
    }

    /**
     * Runs on the main thread, so the handlers can change the held beans and notify the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(final Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "ACTION_COMMUNITY_PRAISE"://点赞帖子成功
                if (intent.hasExtra("intent_id")) {
                    handlePraiseSuccess(intent.getLongExtra("intent_id", 0));
                }
                break;
            case "ACTION_COMMUNITY_PRAISE_CANCEL"://取消点赞帖子成功
                if (intent.hasExtra("intent_id")) {
                    handlePraiseCancelSuccess(intent.getLongExtra("intent_id", 0));
                }
                break;
            case "ACTION_DELETE_ARTICLE_SUCCESS"://删除帖子成功
                if (intent.hasExtra("intent_id")) {
                    handleArticleDeleteSuccess(intent.getLongExtra("intent_id", 0));
                }
                break;
            case "ACTION_SET_ARTICLE_STATUS"://帖子状态设置成功
                // The refresh runs 800 ms later and is skipped if the activity has finished by
                // then.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) return;
                        pageRefresh();
                    }
                }, 800);

                break;
            case "ACTION_JOIN_STAR_SUCCESS": //加入圈子成功
                ArrayList<Integer> ids = intent.getIntegerArrayListExtra("intent_bean");
                setStarLocalStatus(ids, true);
                break;
            case "ACTION_EXIT_STAR_SUCCESS": //退出圈子成功
                ArrayList<Integer> exids = intent.getIntegerArrayListExtra("intent_bean");
                setStarLocalStatus(exids, false);
                break;
            case "ACTION_FOLLOW_CHANGE"://关注/取关用户成功
                // A missing id falls back to 0, which still passes the user-id guard in
                // handleFollowSuccess.
                handleFollowSuccess(intent.getIntExtra("intent_id", 0), intent.getBooleanExtra("intent_type", false));
                break;
            case "RECHARGE_PURIFICATION_CARD_SUCCESS": //净化卡充值成功
                // Dropping the stored ad makes the rebuild below produce only post items. advBean
                // is set again only by the ad callback registered in initView.
                advBean = null;
                if (squareAdapter != null && circleArticleBeanList != null) {
                    advDealWithArticle();
                    squareAdapter.resetStatus();
                    squareAdapter.notifyDataSetChanged();
                }
                break;
            case "ACTION_USE_MARK_SUCCESS": // 使用标签成功
                handleHighLightSuccess(intent.getLongExtra("target_id", 0), intent.getStringExtra("extra_info"), intent.getStringExtra("extra_title"));
                break;
        }
    }
    //设置列表高亮
    private void handleHighLightSuccess(long id, String color, String title) {
        // Only the normal section is searched, and every matching item is updated. A color equal
        // to "333333" clears title_color, and any other value is stored as given. A non-empty
        // title replaces the post title and sets show_title to 1.
        if (id < 0) return;
        boolean isChange = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean bean : muchArticles.list) {
                if (bean.circleArticle != null && bean.circleArticle.id == id) {
                    if ("333333".equals(color)) {
                        bean.circleArticle.title_color = "";
                    } else {
                        bean.circleArticle.title_color = color;
                    }
                    if (!TextUtils.isEmpty(title)) {
                        bean.circleArticle.title = title;
                        bean.circleArticle.show_title = 1;
                    }
                    isChange = true;
                }
            }
        }
        if (isChange) {
            squareAdapter.notifyDataSetChanged();
        }
    }

    //设置圈子状态
    private void setStarLocalStatus(List<Integer> ids, boolean joinOrExit) {

    }

    //删除帖子
    private void handleArticleDeleteSuccess(long deleteArticleId) {
        // Ids of 0 or below are ignored, which covers intents that had no id. The post is also
        // removed from circleArticleBeanList so later ad rebuilds do not bring it back.
        if (deleteArticleId <= 0) return;
        boolean isChanged = false;
        if (circleArticleBeanList != null) {
            for (Iterator<CircleArticleBean> it = circleArticleBeanList.iterator(); it.hasNext(); ) {
                CircleArticleBean article = it.next();
                if (article != null && deleteArticleId == article.id) {
                    it.remove();
                }
            }
        }
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (Iterator<CircleDetailItemBean> iterator = muchArticles.list.iterator(); iterator.hasNext(); ) {
                CircleDetailItemBean bean = iterator.next();
                if (bean.circleArticle != null && deleteArticleId == bean.circleArticle.id) {
                    iterator.remove();
                    isChanged = true;
                }
            }
        }
        if (muchWaters != null && !CommunityUtils.isEmpty(muchWaters.list)) {
            for (Iterator<CircleDetailItemBean> iterator = muchWaters.list.iterator(); iterator.hasNext(); ) {
                CircleDetailItemBean bean = iterator.next();
                if (bean.circleArticle != null && deleteArticleId == bean.circleArticle.id) {
                    iterator.remove();
                    isChanged = true;
                }
            }
        }
        // Only a removal from a displayed section triggers the reset, which passes both sections
        // back to the adapter in their usual order.
        if (isChanged) {
            List<CircleDetailMuchBean> listMuchArticle = new ArrayList<>();
            if (muchArticles != null) {
                listMuchArticle.add(muchArticles);
            }
            if (muchWaters != null) {
                listMuchArticle.add(muchWaters);
            }
            squareAdapter.resetStatus();
            squareAdapter.setList(listMuchArticle);
        }
    }

    //关注用户
    private void handleFollowSuccess(int useridentifier, boolean followOrCancel) {
        // Only the normal section is searched, and every post by that user gets the new follow
        // flag.
        if (useridentifier < 0) return;
        boolean isChanged = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean bean : muchArticles.list) {
                if (bean.circleArticle != null && bean.circleArticle.useridentifier == useridentifier) {
                    bean.circleArticle.isfollow = followOrCancel ? 1 : 0;
                    isChanged = true;
                }
            }
        }
        if (isChanged) {
            squareAdapter.notifyDataSetChanged();
        }
    }

    //点赞帖子成功
    private void handlePraiseSuccess(long postid) {
        // Both sections are searched and every matching item is marked liked with its count raised
        // by one, for example 7 to 8.
        boolean isChanged = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean bean : muchArticles.list) {
                if (bean.circleArticle != null && bean.circleArticle.id == postid) {
                    bean.circleArticle.issupport = 1;
                    bean.circleArticle.supportnum += 1;
                    isChanged = true;
                }
            }
        }
        if (muchWaters != null && !CommunityUtils.isEmpty(muchWaters.list)) {
            for (CircleDetailItemBean bean : muchWaters.list) {
                if (bean.circleArticle != null && bean.circleArticle.id == postid) {
                    bean.circleArticle.issupport = 1;
                    bean.circleArticle.supportnum += 1;
                    isChanged = true;
                }
            }
        }
        if (isChanged) {
            squareAdapter.notifyDataSetChanged();
        }
    }

    //取消点赞帖子成功
    private void handlePraiseCancelSuccess(long postid) {
        // The reverse of handlePraiseSuccess: matching items are marked not liked and their count
        // drops by one, for example 8 to 7.
        boolean isChanged = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean bean : muchArticles.list) {
                if (bean.circleArticle != null && bean.circleArticle.id == postid) {
                    bean.circleArticle.issupport = 0;
                    bean.circleArticle.supportnum -= 1;
                    isChanged = true;
                }
            }
        }
        if (muchWaters != null && !CommunityUtils.isEmpty(muchWaters.list)) {
            for (CircleDetailItemBean bean : muchWaters.list) {
                if (bean.circleArticle != null && bean.circleArticle.id == postid) {
                    bean.circleArticle.issupport = 0;
                    bean.circleArticle.supportnum -= 1;
                    isChanged = true;
                }
            }
        }
        if (isChanged) {
            squareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Expanding appends the hidden items after any visible ones and empties the hidden list;
     * collapsing moves every visible item into the hidden list. For example, 20 hidden items from
     * page 1 become 20 visible and 0 hidden. spreadType then decides where later water pages are
     * placed.
     */
    private void onWaterSpreadOr(boolean isSpread) {
        if (muchWaters == null || muchWaters.list == null) return;
        if (isSpread) {
            muchWaters.list.addAll(muchWatersTemp);
            muchWatersTemp.clear();
        } else {
            muchWatersTemp.addAll(muchWaters.list);
            muchWaters.list.clear();
        }
        spreadType = isSpread;
        squareAdapter.notifyDataSetChanged();
    }

    /**
     * The dialog is created on first use and reused, so it stays bound to the circleId it was
     * built with.
     */
    private void showMoreDialog(CircleArticleBean bean) {
        if (bean == null) return;
        if (circleShareDialog == null) {
            circleShareDialog = new AuthorityShareDialog(context, "TYPE_CIRCLE", circleId);
        }
        circleShareDialog.setData(bean);
        circleShareDialog.showBlurringView();
    }

    @Override
    public void onDestroy() {
        if (squareAdapter != null) {
            // The adapter is reset before the base class tears the fragment down.
            squareAdapter.reSet();
        }
        super.onDestroy();
    }

    //处理编辑帖子成功
    private void handleArticleUpdateSuccess(CircleArticleBean articleBean) {
        // An action of 4 reloads the whole list from page 1 instead of patching items.
        if (articleBean == null) return;
        if (articleBean.action == 4) {
            pageRefresh();
            return;
        }
        long articleId = articleBean.id;
        if (articleId <= 0) return;
        boolean isChanged = false, isEssence = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean bean : muchArticles.list) {
                // Only the first matching item in each section has its notice, hot, elite and top
                // flags copied, because the loop stops at the first match.
                if (bean.circleArticle != null && articleId == bean.circleArticle.id) {
                    bean.circleArticle.noticetype = articleBean.noticetype;
                    bean.circleArticle.ishot = articleBean.ishot;
                    bean.circleArticle.iselite = articleBean.iselite;
                    bean.circleArticle.istop = articleBean.istop;
                    if (articleBean.action == 4 && articleBean.noticetype == 1) {
                        muchArticles.list.remove(bean);
                        isEssence = true;
                    }
                    isChanged = true;
                    break;
                }
            }
        }
        if (muchWaters != null && !CommunityUtils.isEmpty(muchWaters.list)) {
            for (CircleDetailItemBean bean : muchWaters.list) {
                if (bean.circleArticle != null && articleId == bean.circleArticle.id) {
                    bean.circleArticle.noticetype = articleBean.noticetype;
                    bean.circleArticle.ishot = articleBean.ishot;
                    bean.circleArticle.iselite = articleBean.iselite;
                    bean.circleArticle.istop = articleBean.istop;
                    if (articleBean.action == 4 && articleBean.noticetype == 1) {
                        muchWaters.list.remove(bean);
                        isEssence = true;
                    }
                    isChanged = true;
                    break;
                }
            }
        }
        // When only flags changed, redrawing the current rows is enough and the adapter is not
        // reset.
        if (isChanged) {
            if (isEssence) {// 有帖子被移除时重新设置列表
                List<CircleDetailMuchBean> listMuchArticle = new ArrayList<>();
                if(muchArticles!=null) {
                    listMuchArticle.add(muchArticles);
                }
                if(muchWaters!=null) {
                    listMuchArticle.add(muchWaters);
                }
                squareAdapter.resetStatus();
                squareAdapter.setList(listMuchArticle);
            } else {
                squareAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Supplies the view that the scroll listener dims while the list moves.
     */
    public void setMenu(CircleMenuView mCircleMenuView) {
        this.menu = mCircleMenuView;
    }
}
