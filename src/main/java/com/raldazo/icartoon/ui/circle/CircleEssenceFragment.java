/*
 * Shows a circle's elite posts as a paged list with ad rows mixed in, and keeps the rows in step
 * with bus events from elsewhere in the app. Pages come from CircleLogicCenter through
 * getArticles, and its callback hands each page to handleGetArticlesSuccess. That method updates
 * circleArticleBeanList, which holds every loaded article, and then advDealWithArticle rebuilds
 * muchArticles.list, the rows the adapter draws, from those articles plus ad rows. initListener
 * needs initView to have run, since it uses the adapter created there, and getArticles needs
 * initData to have created circleLogicCenter. Bus events patch fields on matching rows in place,
 * remove a row, or start a reload, and then notify the adapter.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleDetailArticleBean;
import com.raldazo.icartoon.model.CircleDetailItemBean;
import com.raldazo.icartoon.model.CircleDetailMuchBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.DetailEssenceAdapter;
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

/**
 * 圈子精贴
 */
public class CircleEssenceFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener {
    private final String TAG = "CircleEssenceFragment";
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    LoadMoreView mLoadMoreView;
    @BindView(R.id.header)
    CanRecyclerViewHeaderFooter header;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    /**
     * Source of article fetches and like requests; it is created in initData, so getArticles and
     * the praise calls need initData to have run first.
     */
    private CircleLogicCenter circleLogicCenter;
    /**
     * Created by the first getArticles call and reused for every later page, so its page number is
     * the paging state; null means no fetch has started yet.
     */
    private GetCircleArticlesRequest getArticlesRequest;
    /**
     * Every article loaded so far across pages, without ads; advDealWithArticle rebuilds the rows
     * from it.
     */
    private List<CircleArticleBean> circleArticleBeanList;
    /**
     * Single wrapper handed to the adapter on page 1; its list field holds the actual rows,
     * articles and ads, and is replaced or edited in place afterwards.
     */
    private CircleDetailMuchBean muchArticles;
    private DetailEssenceAdapter essenceAdapter;
    private AuthorityShareDialog circleShareDialog;
    /**
     * Stays -1 when the fragment was built without arguments.
     */
    private int circleId = -1;
    /**
     * Used both as the request size and as the no-more threshold in handleGetArticlesSuccess.
     */
    private int pageSize = 20;

    private OpenAdvBean advBean;//广告
    private CircleMenuView menu;

    public static CircleEssenceFragment newInstance(int cid) {
        CircleEssenceFragment fragment = new CircleEssenceFragment();
        Bundle bundle = new Bundle();
        // Stored under the key that initView reads back.
        bundle.putInt("intent_id", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle bundle) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_detail_essence);
        Bundle args = getArguments();
        if (args != null) {
            circleId = args.getInt("intent_id");
        }
        LinearLayoutManagerFix layoutManager = new LinearLayoutManagerFix(context, RecyclerView.VERTICAL, false);
        canContentView.setLayoutManager(layoutManager);
        // While the list is empty the loading view takes its place, and it also carries the
        // empty-list message.
        canContentView.setEmptyView(mLoadingView);
        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.circle_essence_empty));
        mLoadMoreView.attachTo(canContentView, false);
        mLoadMoreView.setLoadMoreListener(this);
        header.attachTo(canContentView, true);
        essenceAdapter = new DetailEssenceAdapter(canContentView, "TYPE_CIRCLE", circleId);
        canContentView.setAdapter(essenceAdapter);
        // The ad arrives asynchronously. If articles are already loaded, the rows are rebuilt at
        // once with ads; otherwise the bean is only kept and used by the next advDealWithArticle
        // call after a page loads.
        AdvUpHelper.getInstance().getSDKCommunityCircleAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object t) {
                if (t instanceof OpenAdvBean) {
                    advBean = (OpenAdvBean) t;
                    if (essenceAdapter != null && circleArticleBeanList != null) {
                        advDealWithArticle();
                        essenceAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void initListener(Bundle bundle) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry fetches whatever page the request currently holds.
                mLoadingView.setProgress(true, false, "");
                getArticles();
            }
        });
        essenceAdapter.setItemCallBack(new DetailEssenceAdapter.ItemCallBack() {
            @Override
            public void more(CircleArticleBean circleArticleBean) {
                showMoreDialog(circleArticleBean);
            }

            @Override
            public void praise(CircleArticleBean circleArticleBean, View view) {
                // The current flag decides the direction: 0 sends a like, anything else a cancel.
                // Local counts are not changed here; they change only when the matching bus event
                // reaches onCanBus.
                if (circleArticleBean.issupport == 0) {
                    doArticlePraise(circleArticleBean);
                } else {
                    doArticlePraiseCancel(circleArticleBean);
                }

                // Analytics event carrying the tapped view's position, the post id narrowed to
                // int, and each topic and circle attached to the post.
                UmengCircleClickBean clickBean = new UmengCircleClickBean("圈子内帖子列表-点赞");
                clickBean.setElementPosition(view);
                clickBean.post_id = (int)circleArticleBean.id;
                for (CircleTopicBean topic:circleArticleBean.topics) {
                    clickBean.addTopic(topic);
                }
                for (CircleInfoBean star:circleArticleBean.stars) {
                    clickBean.addCommunity(star);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);
            }
        });
        // The host's menu is half transparent while the list moves and fully opaque once idle;
        // nothing happens until setMenu supplies a menu.
        canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (menu == null) return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    menu.setAlpha(1);
                } else {
                    menu.setAlpha(0.5f);
                }
            }
        });
    }

    /**
     * Rebuilds the rows from scratch, one per article, then inserts ad rows at the one-based
     * positions parsed from the ad bean. A position is used only if it is positive and no larger
     * than the article count, and each insert shifts later rows. Example with 20 articles and
     * positions 3 and 8: the first ad goes to index 2 (the third row), the list grows to 21, and
     * the second goes to index 7, so it is the eighth row. A position of 0 or 25 would be skipped.
     */
    private void advDealWithArticle() {
        List<CircleDetailItemBean> adapterDataList = new ArrayList<>();
        //转换item - 圈子帖子
        for (CircleArticleBean circleArticleBean : circleArticleBeanList) {
            CircleDetailItemBean collectionItemBean = new CircleDetailItemBean();
            collectionItemBean.circleArticle = circleArticleBean;
            collectionItemBean.layoutId = com.raldazo.icartoon.R.layout.item_circle_articel_up;
            adapterDataList.add(collectionItemBean);
        }
        //添加广告
        if (advBean != null) {
            List<Integer> advPositionList = AdvUpHelper.splitOutAdvertise(advBean.outAdvertisePlace);
            if (advPositionList != null && !advPositionList.isEmpty()) {
                int advIndex = 0;
                for (Integer indexAdv : advPositionList) {
                    if (indexAdv > 0 && circleArticleBeanList.size() >= indexAdv) {
                        CircleDetailItemBean advertiseItem = new CircleDetailItemBean();
                        advertiseItem.spanSize = 6;
                        advertiseItem.layoutId = com.raldazo.icartoon.R.layout.item_main_adv;
                        advertiseItem.sdkType = advBean.sdkType;
                        advertiseItem.umengAdvId = advBean.getAdvID();
                        advertiseItem.umengAdvType = advBean.umengAdvType;
                        advertiseItem.umengAdvPostion = advBean.umengAdvPostion;
                        advertiseItem.advertiseSdkPlaceId = advBean.advertiseSdkPlaceId;
                        advertiseItem.sdkAdvPosition = advIndex;
                        // sdkAdvPosition counts only ads actually inserted, while sdkAdvNum is the
                        // number of parsed positions, skipped ones included.
                        advertiseItem.sdkAdvNum = advPositionList.size();
                        adapterDataList.add(indexAdv - 1, advertiseItem);
                        advIndex++;
                    }

                }
            }
        }
        // Only the list field is replaced; the wrapper the adapter received on page 1 stays the
        // same. When no wrapper exists yet, the built rows are dropped.
        if (muchArticles != null) {
            muchArticles.list = adapterDataList;
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // Must exist before the first fetch below.
        circleLogicCenter = new CircleLogicCenter(context);
        getArticles();
    }

    @Override
    public void onLoadMore() {
        AppLogger.log(TAG, "onLoadMore start.");
        // Before any fetch has created the request there is nothing to page, so the footer is only
        // released after a 500 ms delay, and not at all if the activity is finishing by then.
        if (getArticlesRequest != null) {
            int page = getArticlesRequest.getPage();
            // The page is advanced before fetching and is rolled back in getArticles if the fetch fails.
            getArticlesRequest.setPage(page + 1);
            getArticles();
        } else {
            mLoadMoreView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing()) return;
                    mLoadMoreView.loadMoreComplete();
                }
            }, 500);
        }
    }

    /**
     * 从第一页重新加载
     */
    public void pageRefresh() {
        AppLogger.log(TAG, "pageRefresh start.");
        // Does nothing until the first getArticles call has created the request.
        if (getArticlesRequest != null) {
            getArticlesRequest.setPage(1);
            getArticles();
        }
    }


    /**
     * Sends the current request; the first call builds it for page 1 with the elite flag set and
     * pageSize items. The page is captured before sending, so each callback knows which page it
     * answers even if paging moved on in the meantime.
     */
    private void getArticles() {
        AppLogger.log(TAG, "getNewestArticle start.");
        if (getArticlesRequest == null) {
            getArticlesRequest = new GetCircleArticlesRequest();
            getArticlesRequest.setCircleId(circleId);
            getArticlesRequest.setSize(pageSize);
            getArticlesRequest.setPage(1);
            getArticlesRequest.setIsElite(1);
        }
        final int page = getArticlesRequest.getPage();
        circleLogicCenter.getCircleArticles(getArticlesRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object t) {
                // Callbacks are dropped once the activity is gone or finishing, so no view is
                // touched after that.
                if (context == null || context.isFinishing()) return;
                CircleDetailArticleBean detailArticleBean = (CircleDetailArticleBean) t;
                // The progress views are hidden only after the page has been applied.
                handleGetArticlesSuccess(detailArticleBean, page);
                mLoadingView.setProgress(false, false, "");
                mLoadMoreView.loadMoreComplete();
            }

            @Override
            public void onFailed(int failCode) {
                if (context == null || context.isFinishing()) return;
                // Rolls back an advanced page only if nothing has moved the page since this
                // request was sent, and page 1 is never rolled back. Example: load-more moves the
                // page from 2 to 3, the fetch fails, and the page returns to 2, so the next
                // load-more asks for 3 again.
                if (page > 1 && getArticlesRequest.getPage() == page) {
                    getArticlesRequest.setPage(page - 1);
                }
                mLoadingView.setProgress(false, true, "");
                mLoadMoreView.loadMoreComplete();
            }
        });
    }

    /**
     * 文章点赞
     */
    private void doArticlePraise(CircleArticleBean articleBean) {
        AppLogger.log(TAG, "doArticlePraise start.");
        SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(articleBean.id);
        // Status 1 likes and status 0 in the cancel method below removes the like; neither call
        // passes a callback, so the result is not seen here.
        supportArticleRequest.setStatus(1);
        supportArticleRequest.setUseridentifier(articleBean.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    /**
     * 取消文章    点赞
     */
    private void doArticlePraiseCancel(CircleArticleBean articleBean) {
        AppLogger.log(TAG, "doArticlePraiseCancel start.");
        SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(articleBean.id);
        supportArticleRequest.setStatus(0);
        supportArticleRequest.setUseridentifier(articleBean.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    /**
     * Applies one fetched page: page 1 replaces the articles and the rows, while any later page
     * appends its articles and rebuilds all rows.
     */
    private void handleGetArticlesSuccess(CircleDetailArticleBean detailArticleBean, int page) {
        // An empty or missing list sets the no-more flag; on page 1 it also empties the current
        // articles. The caller still hides the progress views.
        if (detailArticleBean == null || !CommunityUtils.isNotEmpty(detailArticleBean.list)) {
            mLoadMoreView.setNoMore(true);
            if (1 == page) {
                circleArticleBeanList = new ArrayList<>();
                if (muchArticles != null) {
                    muchArticles.list.clear();
                }
                essenceAdapter.resetStatus();
                essenceAdapter.setList(new ArrayList<CircleDetailMuchBean>());
            }
            return;
        }
        if (1 == page) {
            // Page 1 keeps the response's own list object, so later pages append into it.
            circleArticleBeanList = detailArticleBean.list;
        } else {
            if (circleArticleBeanList == null) {
                circleArticleBeanList = new ArrayList<>();
            }
            circleArticleBeanList.addAll(detailArticleBean.list);
        }
        // Only page 1 hands a list to the adapter; later pages reuse the wrapper it already holds
        // and just notify.
        List<CircleDetailMuchBean> datas = new ArrayList<>();
        if (1 == page) {
            if (muchArticles == null) {
                muchArticles = new CircleDetailMuchBean();
                muchArticles.list = new ArrayList<>();
            } else {
                muchArticles.list.clear();
            }
            datas.add(muchArticles);
        }
        advDealWithArticle();
        // Fewer items than requested marks the last page. With pageSize 20, a reply of 13 items
        // stops further loading, while exactly 20 allows one more request, whose empty reply then
        // sets no-more through the early branch.
        mLoadMoreView.setNoMore(CommunityUtils.isEmpty(detailArticleBean.list) || detailArticleBean.list.size() < pageSize);
        if (1 == page) {
            essenceAdapter.resetStatus();
            essenceAdapter.setList(datas);
        } else {
            essenceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread, so it can touch views and the rows directly. Intents without an
     * action, and unknown actions, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "ACTION_COMMUNITY_PRAISE":
                // The praise and delete events are ignored when the id extra is absent.
                if (intent.hasExtra("intent_id")) {
                    handlePraiseSuccess(intent.getLongExtra("intent_id", 0));
                }
                break;
            case "ACTION_COMMUNITY_PRAISE_CANCEL":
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
                // Reloads from page 1 after an 800 ms delay, skipped if the activity is finishing
                // by then.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) return;
                        pageRefresh();
                    }
                },800);
                break;
            case "ACTION_FOLLOW_CHANGE":
                // These extras are read without a presence check, so a missing one gives 0 and
                // false.
                int followUserId = intent.getIntExtra("intent_id", 0);
                boolean isFollow = intent.getBooleanExtra("intent_type", false);
                handleFollowSuccess(followUserId, isFollow);
                break;
            case "RECHARGE_PURIFICATION_CARD_SUCCESS":
                // Clearing the ad bean before the rebuild leaves only article rows.
                advBean = null;
                if (essenceAdapter != null && circleArticleBeanList != null) {
                    advDealWithArticle();
                    essenceAdapter.resetStatus();
                    essenceAdapter.notifyDataSetChanged();
                }
                break;
            case "ACTION_USE_MARK_SUCCESS":
                long target_id = intent.getLongExtra("target_id", 0);
                String title_color = intent.getStringExtra("extra_info");
                String title = intent.getStringExtra("extra_title");
                handleHighLightSuccess(target_id, title_color, title);
                break;
        }
    }

    /**
     * 处理亮贴成功的
     */
    private void handleHighLightSuccess(long articleId, String title_color, String title) {
        // Negative ids are ignored, and every row with the id is updated, not just the first.
        if (articleId < 0) return;
        boolean isNotify = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean bean : muchArticles.list) {
                if (bean.circleArticle != null && bean.circleArticle.id == articleId) {
                    // The value "333333" is stored as an empty string and any other colour as
                    // given; a title is replaced only when non-empty.
                    if ("333333".equals(title_color)) {//如果是默认色则不修改颜色
                        bean.circleArticle.title_color = "";
                    } else {
                        bean.circleArticle.title_color = title_color;
                    }
                    if (!TextUtils.isEmpty(title)) {
                        bean.circleArticle.title = title;
                        bean.circleArticle.show_title = 1;//自动展示标题
                    }
                    isNotify = true;
                }
            }
        }
        if (isNotify) {
            essenceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除文章成功
     */
    private void handleDeleteArticleSuccess(long articleId) {
        // Removal touches muchArticles.list and circleArticleBeanList, so a later rebuild in
        // advDealWithArticle does not bring the article back.
        if (articleId <= 0) return;
        if (muchArticles == null || CommunityUtils.isEmpty(muchArticles.list)) return;
        boolean hasChanged = false;
        // Removing through the iterator avoids a ConcurrentModificationException during the walk.
        // circleArticleBeanList drops the same object through List.remove, which matches by
        // equals.
        for (Iterator<CircleDetailItemBean> iterator = muchArticles.list.iterator(); iterator.hasNext(); ) {
            CircleDetailItemBean bean = iterator.next();
            if (bean.circleArticle != null && articleId == bean.circleArticle.id) {
                if (circleArticleBeanList != null) {
                    circleArticleBeanList.remove(bean.circleArticle);
                }
                iterator.remove();
                hasChanged = true;
            }
        }
        // Ad rows keep their indices after a removal; positions are recomputed only by the next
        // advDealWithArticle call. The same wrapper is passed to the adapter again after a status
        // reset.
        if (hasChanged) {
            List<CircleDetailMuchBean> datas = new ArrayList<>();
            if (muchArticles != null) {
                datas.add(muchArticles);
            }
            essenceAdapter.resetStatus();
            essenceAdapter.setList(datas);
        }
    }

    /**
     * 处理关注
     */
    private void handleFollowSuccess(int userId, boolean isFollow) {
        // Rows are matched by author id, and isfollow is set to 1 or 0 on every match.
        if (userId < 0) return;
        boolean isNotify = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean bean : muchArticles.list) {
                if (bean.circleArticle != null && bean.circleArticle.useridentifier == userId) {
                    bean.circleArticle.isfollow = isFollow ? 1 : 0;
                    isNotify = true;
                }
            }
        }
        if (isNotify) {
            essenceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理帖子点赞
     */
    private void handlePraiseSuccess(long articleId) {
        // Marks every matching row as liked and adds one to its count; the cancel handler below
        // clears the flag and subtracts one.
        boolean isNotify = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean bean : muchArticles.list) {
                if (bean.circleArticle != null && bean.circleArticle.id == articleId) {
                    bean.circleArticle.issupport = 1;
                    bean.circleArticle.supportnum = bean.circleArticle.supportnum + 1;
                    isNotify = true;
                }
            }
        }
        if (isNotify) {
            essenceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消单个文章点赞
     */
    private void handlePraiseCancelSuccess(long articleId) {
        boolean isNotify = false;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean bean : muchArticles.list) {
                if (bean.circleArticle != null && bean.circleArticle.id == articleId) {
                    bean.circleArticle.issupport = 0;
                    bean.circleArticle.supportnum = bean.circleArticle.supportnum - 1;
                    isNotify = true;
                }
            }
        }
        if (isNotify) {
            essenceAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 显示更多弹窗
     */
    private void showMoreDialog(CircleArticleBean articleBean) {
        if (articleBean == null) {
            return;
        }
        // A single dialog is created on first use and reused, with the article set again before
        // each show.
        if (circleShareDialog == null) {
            circleShareDialog = new AuthorityShareDialog(context, "TYPE_CIRCLE", circleId);
        }
        circleShareDialog.setData(articleBean);
        circleShareDialog.showBlurringView();
    }

    @Override
    public void onDestroy() {
        // Adapter state is reset before the base class tears the fragment down.
        if (essenceAdapter != null) {
            essenceAdapter.reSet();
        }
        super.onDestroy();
    }

    /**
     * onCanBus relies on this returning true.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Action 4 triggers a full reload from page 1. Otherwise the four status fields are copied
     * onto the first row with the id and the loop stops there; ids of 0 or below are ignored.
     */
    private void handleUpdateArticleSuccess(CircleArticleBean owanerArticle) {
        if (owanerArticle == null) return;
        if (owanerArticle.action == 4) {
            pageRefresh();
            return;
        }

        long articleId = owanerArticle.id;
        if (articleId <= 0) return;
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            boolean isNotify = false;
            for (CircleDetailItemBean itemBean : muchArticles.list) {
                if (itemBean.circleArticle != null && articleId == itemBean.circleArticle.id) {

                    itemBean.circleArticle.noticetype = owanerArticle.noticetype;
                    itemBean.circleArticle.ishot = owanerArticle.ishot;
                    itemBean.circleArticle.iselite = owanerArticle.iselite;
                    itemBean.circleArticle.istop = owanerArticle.istop;
                    isNotify = true;
                    break;
                }
            }
            if (isNotify) {
                essenceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Supplies the menu whose opacity follows the scroll state; until it is set, scrolling leaves
     * no menu to change.
     */
    public void setMenu(CircleMenuView menu) {
        this.menu = menu;
    }
}
