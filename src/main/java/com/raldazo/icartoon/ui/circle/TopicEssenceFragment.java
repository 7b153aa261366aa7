/*
 * Shows the elite articles of one topic as a paged list and keeps them in step with events from
 * the bus. initView reads the topic id and wires the list, its empty/loading view, header and
 * load-more footer; initListener needs the adapter built there, and getArticles needs the logic
 * center made in initData. One request object is reused for every fetch, and its page field is the
 * cursor that onLoadMore advances and pageRefresh resets to 1. Every loaded article lives in the
 * single muchArticles holder, which the adapter shows as its one entry; event handlers edit
 * articles inside that holder and then notify the adapter.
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
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleDetailArticleBean;
import com.raldazo.icartoon.model.CircleDetailItemBean;
import com.raldazo.icartoon.model.CircleDetailMuchBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.DetailEssenceAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.GetTopicArticlesRequest;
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

/**话题详情-精华*/
public class TopicEssenceFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener {

    private final String TAG = "CircleEssenceFragment";
    @BindView(R.id.can_content_view)RecyclerViewEmpty canContentView;
    @BindView(R.id.header) CanRecyclerViewHeaderFooter header;
    @BindView(R.id.footer)LoadMoreView mLoadMoreView;
    @BindView(R.id.loadingView)ProgressLoadingView mLoadingView;

    /**
     * Stays -1 only when no arguments bundle exists; it is sent as the topic id of each request
     * and also given to the adapter and the share dialog.
     */
    private int topicId=-1;
    /**
     * Sent as the request size and also used to end paging: a page shorter than this sets the
     * footer to no-more.
     */
    private int pageSize = 20;

    /**其他*/
    private DetailEssenceAdapter essenceAdapter;
    /**
     * Holds all articles loaded so far across pages; page 1 clears and refills it, later pages
     * append to it, and the event handlers change or remove its entries in place.
     */
    private CircleDetailMuchBean muchArticles;
    /**
     * Null until the first getArticles call; after that only its page number changes.
     */
    private GetTopicArticlesRequest getArticlesRequest;
    private CircleLogicCenter circleLogicCenter;

    /**分享*/
    private AuthorityShareDialog circleShareDialog;
    /**
     * Optional, and only set through setMenu; the scroll listener dims it while the list moves.
     */
    private CircleMenuView menu;

    /**
     * The topic id is stored under "intent_id", the key initView reads back.
     */
    public static TopicEssenceFragment newInstance(int topic_id){
        TopicEssenceFragment fragment = new TopicEssenceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_id",topic_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_detail_essence);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without the id gives 0
            // rather than -1.
            topicId = bundle.getInt("intent_id");
        }

        LinearLayoutManagerFix layoutManager = new LinearLayoutManagerFix(context, RecyclerView.VERTICAL, false);
        canContentView.setLayoutManager(layoutManager);
        // The loading view doubles as the empty view, so it appears whenever the adapter has
        // nothing to show, with the empty-state message set below.
        canContentView.setEmptyView(mLoadingView);
        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.circle_essence_empty));

        mLoadMoreView.attachTo(canContentView, false);
        // The footer calls onLoadMore on this fragment when the user reaches the end of the list.
        mLoadMoreView.setLoadMoreListener(this);
        header.attachTo(canContentView, true);

        essenceAdapter = new DetailEssenceAdapter(canContentView,"TYPE_TOPIC",topicId);
        canContentView.setAdapter(essenceAdapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows progress again and refetches whatever page the request currently
                // holds.
                mLoadingView.setProgress(true, false, "");
                getArticles();
            }
        });

        essenceAdapter.setItemCallBack(new DetailEssenceAdapter.ItemCallBack() {
            @Override
            public void more(CircleArticleBean articleBean) {
                showMoreDialog(articleBean);
            }

            @Override
            public void praise(CircleArticleBean articleBean, View view) {
                // An issupport of 0 sends a praise, any other value sends a cancel; the shown
                // count changes only when the matching bus event reaches handlePraiseSuccess or
                // handlePraiseCancelSuccess.
                if (articleBean.issupport == 0) {
                    doArticlePraise(articleBean);
                } else {
                    doArticlePraiseCancel(articleBean);
                }

                // 友盟统计
                UmengCircleClickBean bean = new UmengCircleClickBean("\u70b9\u8d5e");
                // The analytics bean gets the tapped view's position, the article id narrowed to
                // int, and each topic and community attached to the article.
                bean.setElementPosition(view);
                bean.post_id = (int) articleBean.id;

                for (CircleTopicBean circleTopicBean : articleBean.topics) {
                    bean.addTopic(circleTopicBean);
                }
                for (CircleInfoBean circleInfoBean : articleBean.stars) {
                    bean.addCommunity(circleInfoBean);
                }
                UMengHelper.getInstance().onEventCircleClick(bean);
            }
        });

        canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (menu==null){
                    return;
                }
                // State 0 is RecyclerView.SCROLL_STATE_IDLE: the menu is fully opaque at rest and
                // half transparent while dragging or settling.
                if (newState==0){
                    menu.setAlpha(1.0f);
                }else {
                    menu.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must exist before getArticles, which sends every request through it.
        circleLogicCenter = new CircleLogicCenter(context);
        getArticles();
    }

    /**
     * =========加载更多=========
     */
    @Override
    public void onLoadMore() {
        AppLogger.log(TAG, "onLoadMore start.");
        // A null request means no fetch has started yet, so there is no page to advance and the
        // footer is just stopped after 500 ms.
        if (getArticlesRequest != null) {
            int currentPage = getArticlesRequest.getPage();
            // The page is advanced before sending and is stepped back if the request fails.
            currentPage++;
            // For example page 2 becomes 3 here, and a failed reply for page 3 sets it back to 2.
            getArticlesRequest.setPage(currentPage);
            getArticles();
        } else {
            mLoadMoreView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips touching views once the host activity is gone or finishing.
                    if (context == null || context.isFinishing()) return;
                    mLoadMoreView.loadMoreComplete();
                }
            }, 500);
        }
    }

    /**
     * =========页面刷新=========
     */
    public void pageRefresh() {
        AppLogger.log(TAG, "pageRefresh start.");
        // Does nothing before the first fetch; otherwise it rewinds to page 1, and the success
        // handler then replaces the whole list.
        if (getArticlesRequest != null) {
            getArticlesRequest.setPage(1);
            getArticles();
        }
    }

    /**
     * =========获取文章=========
     */
    private void getArticles() {
        AppLogger.log(TAG,"getArticles start.");

        // Built once with topic id, size and the elite flag; later calls reuse it and change only
        // its page.
        if (getArticlesRequest == null) {
            getArticlesRequest = new GetTopicArticlesRequest();
            getArticlesRequest.setTopicId(topicId);
            getArticlesRequest.setSize(pageSize);
            getArticlesRequest.setPage(1);
            getArticlesRequest.setIsElite(1);//精华
        }
        // The page is captured now so the reply is handled for the page it was asked for, even if
        // onLoadMore or pageRefresh has changed the request since.
        final int page = getArticlesRequest.getPage();

        circleLogicCenter.getTopicArticles(getArticlesRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (context == null || context.isFinishing()) return;
                CircleDetailArticleBean articles = (CircleDetailArticleBean) data;
                // The data is applied before the progress and footer states are cleared.
                handleGetArticlesSuccess(articles,page);
                mLoadingView.setProgress(false, false, "");
                mLoadMoreView.loadMoreComplete();
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) return;
                mLoadingView.setProgress(false, true, "");
                // Rolls back only a failed later page that is still current: if page 3 fails while
                // the request still says 3, it drops to 2 so the next load-more asks for 3 again;
                // page 1 is never rolled back, and a request already reset by pageRefresh is left
                // alone.
                if (page > 1 && getArticlesRequest.getPage() == page) {
                    getArticlesRequest.setPage(page - 1);
                }
                mLoadMoreView.loadMoreComplete();
            }
        });
    }

    /**
     * =========处理获取文章成功=========
     */
    private void handleGetArticlesSuccess(CircleDetailArticleBean articles,int page) {
        // A null or empty reply sets the no-more flag; on page 1 it also empties the current list.
        if (articles == null || !CommunityUtils.isNotEmpty(articles.list)) {
            mLoadMoreView.setNoMore(true);
            if (1 == page) {
                if (muchArticles != null) {
                    muchArticles.list.clear();
                }
                // Reset and an empty list let the empty view take over.
                essenceAdapter.resetStatus();
                essenceAdapter.setList(new ArrayList<Object>());
            }
            return;
        }

        // Each article is wrapped in an item bean with the article row layout.
        List<CircleDetailItemBean> groupArr = new ArrayList<>();
        for (CircleArticleBean articleBean : articles.list) {
            CircleDetailItemBean detailBean = new CircleDetailItemBean();
            detailBean.circleArticle = articleBean;
            detailBean.layoutId = com.raldazo.icartoon.R.layout.item_circle_articel_up;
            groupArr.add(detailBean);
        }

        List<Object> beanList = new ArrayList<>();
        // Only page 1 builds a list for setList, made of the cleared holder alone; on later pages
        // beanList stays empty and is not used.
        if (1 == page) {
            if (muchArticles == null) {
                muchArticles = new CircleDetailMuchBean();
                muchArticles.list = new ArrayList<>();
            } else {
                muchArticles.list.clear();
            }
            beanList.add(muchArticles);
        }
        // Later pages append to the holder the adapter already shows, so notifyDataSetChanged is
        // enough for them.
        muchArticles.list.addAll(groupArr);

        // With pageSize 20, a page of 20 keeps load-more active, while a page of 13 marks the end.
        mLoadMoreView.setNoMore(CommunityUtils.isEmpty(articles.list) || articles.list.size() < pageSize);

        if (1 == page) {
            essenceAdapter.resetStatus();
            essenceAdapter.setList(beanList);
        } else {
            essenceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * =========Event 事件响应=========
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if(action==null) return;

        switch (action){
            case "ACTION_FOLLOW_CHANGE"://关注
                // The user id comes from the int extra "intent_id" and the follow state from the
                // boolean "intent_type", which defaults to false.
                handleFollowSuccess(intent.getIntExtra("intent_id", 0), intent.getBooleanExtra("intent_type", false));
                break;
            case "ACTION_DELETE_ARTICLE_SUCCESS"://删除
                // Delete and both praise actions are ignored when the id extra is missing.
                if(intent.hasExtra("intent_id")){
                    handleDeleteArticleSuccess(intent.getLongExtra("intent_id",0L));
                }
                break;
            case "ACTION_COMMUNITY_PRAISE"://点赞
                if(intent.hasExtra("intent_id")){
                    handlePraiseSuccess(intent.getLongExtra("intent_id",0L));
                }
                break;
            case "ACTION_COMMUNITY_PRAISE_CANCEL"://取消点赞
                if(intent.hasExtra("intent_id")){
                    handlePraiseCancelSuccess(intent.getLongExtra("intent_id",0L));
                }
                break;
            case "ACTION_USE_MARK_SUCCESS"://使用特殊标记
                handleHighLightSuccess(intent.getLongExtra("target_id",0L),intent.getStringExtra("extra_info"),intent.getStringExtra("extra_title"));
                break;
            case "ACTION_SET_ARTICLE_STATUS"://变更文章状态
                // The list is reloaded from page 1 after 800 ms, and only if the activity is still
                // alive.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(context==null||context.isFinishing()) return;
                        pageRefresh();
                    }
                },800);
                break;
        }
    }

    /**=========使用特殊标记=========*/
    private void handleHighLightSuccess(long targetId, String extra_info, String extra_title) {
        // Only negative ids are skipped; a missing extra gives 0, which matches only an article
        // whose id is 0.
        if(targetId<0){
            return;
        }
        boolean refresh = false;//刷新ui
        if(muchArticles!=null&&!CommunityUtils.isEmpty(muchArticles.list)){
            for(CircleDetailItemBean itemBean:muchArticles.list){//文章item
                if(itemBean.circleArticle!=null&&itemBean.circleArticle.id==targetId){
                    // Exactly "333333" clears the title color; any other value, null included, is
                    // stored as it is.
                    if("333333".equals(extra_info)){
                        itemBean.circleArticle.title_color = "";
                    }else {
                        itemBean.circleArticle.title_color = extra_info;
                    }
                    // The title is replaced, and show_title set to 1, only when a non-empty title
                    // arrives; the loop goes on, so every entry with this id is updated.
                    if(!TextUtils.isEmpty(extra_title)){
                        itemBean.circleArticle.title = extra_title;
                        itemBean.circleArticle.show_title = 1;
                    }
                    refresh = true;
                }
            }
        }
        if(refresh){
            essenceAdapter.notifyDataSetChanged();
        }
    }

    /**=========处理删除文章成功=========*/
    private void handleDeleteArticleSuccess(long articleId) {
        // Ids of zero or below, or no loaded articles, leave the list untouched.
        if (articleId <= 0 || muchArticles == null || CommunityUtils.isEmpty(muchArticles.list)) {
            return;
        }
        boolean needSetList = false;//刷新ui
        // Removing through the iterator lets every entry with the id be dropped during the walk
        // without a ConcurrentModificationException.
        Iterator<CircleDetailItemBean> iterator = muchArticles.list.iterator();
        while (iterator.hasNext()) {
            CircleDetailItemBean itemBean = iterator.next();
            if (itemBean.circleArticle != null && articleId == itemBean.circleArticle.id) {
                iterator.remove();
                needSetList = true;
            }
        }
        if (needSetList) {
            List<Object> beanList = new ArrayList<>();
            if (muchArticles != null) {
                beanList.add(muchArticles);
            }
            // The holder is passed again as the adapter's one entry, so the removal is shown even
            // when the holder is now empty.
            essenceAdapter.resetStatus();
            essenceAdapter.setList(beanList);
        }
    }

    /**=========处理关注成功=========*/
    private void handleFollowSuccess(int useridentifier, boolean bret) {
        // Only negative ids are skipped; every article by that author gets the new follow state.
        if(useridentifier<0){
            return;
        }
        boolean refresh = false;//刷新ui
        if(muchArticles!=null&&!CommunityUtils.isEmpty(muchArticles.list)){
            for(CircleDetailItemBean itemBean:muchArticles.list){//文章item
                if(itemBean.circleArticle!=null&&itemBean.circleArticle.useridentifier==useridentifier){
                    itemBean.circleArticle.isfollow = bret ? 1 : 0;
                    refresh = true;
                }
            }
        }
        if(refresh){
            essenceAdapter.notifyDataSetChanged();
        }
    }

    /**=========文章点赞=========*/
    private void doArticlePraise(CircleArticleBean articleBean) {
        AppLogger.log(TAG,"doArticlePraise start.");

        SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(articleBean.id);
        // Status 1 asks for a praise and 0, below, for a cancel; both pass a null callback, so the
        // reply is not handled here.
        supportArticleRequest.setStatus(1);
        supportArticleRequest.setUseridentifier(articleBean.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    /**=========取消文章点赞=========*/
    private void doArticlePraiseCancel(CircleArticleBean articleBean) {
        AppLogger.log(TAG,"doArticlePraiseCancel start.");

        SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(articleBean.id);
        supportArticleRequest.setStatus(0);
        supportArticleRequest.setUseridentifier(articleBean.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    /**=========处理点赞成功=========*/
    private void handlePraiseSuccess(long articleId) {
        boolean refresh = false;//刷新ui
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean itemBean : muchArticles.list) {
                //文章item
                if (itemBean.circleArticle != null && itemBean.circleArticle.id == articleId) {
                    // Each event sets the flag and adds one to the count of every entry with this
                    // id, whatever the flag was, so 5 becomes 6.
                    itemBean.circleArticle.issupport = 1;
                    itemBean.circleArticle.supportnum += 1;
                    refresh = true;
                }
            }
        }
        if(refresh){
            essenceAdapter.notifyDataSetChanged();
        }
    }

    /**=========处理取消点赞成功=========*/
    private void handlePraiseCancelSuccess(long articleId) {
        boolean refresh = false;//刷新ui
        if (muchArticles != null && !CommunityUtils.isEmpty(muchArticles.list)) {
            for (CircleDetailItemBean itemBean : muchArticles.list) {
                //文章item
                if (itemBean.circleArticle != null && itemBean.circleArticle.id == articleId) {
                    // Each event clears the flag and subtracts one, so 6 becomes 5.
                    itemBean.circleArticle.issupport = 0;
                    itemBean.circleArticle.supportnum -= 1;
                    refresh = true;
                }
            }
        }
        if(refresh){
            essenceAdapter.notifyDataSetChanged();
        }
    }

    /**=========分享视图=========*/
    private void showMoreDialog(CircleArticleBean articleBean) {
        if(articleBean==null){
            return;
        }
        // One dialog is created lazily and reused, with the tapped article set before each show.
        if(circleShareDialog==null){
            circleShareDialog = new AuthorityShareDialog(context,"TYPE_TOPIC",topicId);
        }
        circleShareDialog.setData(articleBean);
        circleShareDialog.showBlurringView();
    }

    /**=========文章状态更新=========*/
    private void handleUpdateArticleSuccess(CircleArticleBean articleBean){
        if(articleBean==null){
            return;
        }
        // Action 4 reloads the whole list; otherwise four status fields are copied onto the first
        // entry with the same id, and the loop stops there.
        if(articleBean.action==4){
            pageRefresh();
            return;
        }
        long articleId = articleBean.id;
        if (articleId <= 0 || muchArticles == null || CommunityUtils.isEmpty(muchArticles.list)) {
            return;
        }
        boolean refresh = false;//刷新ui
        for (CircleDetailItemBean itemBean : muchArticles.list) {
            //文章item
            if (itemBean.circleArticle != null && articleId == itemBean.circleArticle.id) {
                itemBean.circleArticle.noticetype = articleBean.noticetype;
                itemBean.circleArticle.ishot = articleBean.ishot;
                itemBean.circleArticle.iselite = articleBean.iselite;
                itemBean.circleArticle.istop = articleBean.istop;
                refresh = true;
                break;
            }
        }
        if(refresh){
            essenceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The scroll listener reads this field on each state change.
     */
    public void setMenu(CircleMenuView menuView){
        this.menu = menuView;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
