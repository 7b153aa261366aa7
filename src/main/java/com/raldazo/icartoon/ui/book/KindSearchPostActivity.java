/*
 * Shows forum post search results for a keyword passed in the launching Intent, and lets the user
 * edit that keyword. Text edits are debounced into runnable, which resets curPage and calls
 * onRefresh. onRefresh and onLoadMore both go through getStarChildUpData, whose callback feeds
 * handleData. handleData keeps the raw articles in circleArticleBeanList and rebuilds the
 * displayed rows in headerMuchBean and articleMuchBean: one header row, then article rows with ad
 * rows mixed in by advDealWithArticle. Event-bus Intents received by onCanBus either patch those
 * rows in place for praise, follow, delete and title changes, or trigger a full reload.
 */
package com.raldazo.icartoon.ui.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleDetailArticleBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleRecommendItemBean;
import com.raldazo.icartoon.model.CircleRecommendMuchBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleRecommendUpAdapter;
import com.raldazo.icartoon.ui.circle.AuthorityShareDialog;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.GetSearchCircleArticlesRequest;
import com.raldazo.icartoon.ui.circle.logic.request.SupportArticleRequest;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 论坛  帖子搜索结果页
 */
public class KindSearchPostActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.et)
    AppCompatEditText et;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    /**
     * Created at the end of initView; every search and praise request goes through it, so
     * getStarChildUpData must not run before initView.
     */
    private CircleLogicCenter circleLogicCenter;
    /**
     * Created lazily and reused; each call overwrites its key and page before sending.
     */
    private GetSearchCircleArticlesRequest searchCircleArticlesRequest;
    private AuthorityShareDialog circleShareDialog;
    /**
     * Current keyword. It starts non-null, so the request and the TextUtils.equals checks get a
     * string even when the Intent has no extra.
     */
    private String search_key = "";
    private CircleRecommendUpAdapter kindSearchNewAdapter;
    /**
     * 1-based page number. onRefresh and the text runnable reset it to 1; onLoadMore increments it
     * before requesting.
     */
    private int curPage = 1;
    /**
     * Ad configuration from the search-result ad callback; while null, no ad rows are inserted. It
     * is cleared when the ad-removal purchase event arrives.
     */
    private OpenAdvBean openAdvBean;
    private CircleRecommendMuchBean headerMuchBean;
    /**
     * Holds the displayed article rows (articles plus ads). It stays null until a page returns a
     * non-empty list, and the bus handlers return early while it is null or empty.
     */
    private CircleRecommendMuchBean articleMuchBean;
    /**
     * Raw articles across all loaded pages; advDealWithArticle rebuilds articleMuchBean.list from
     * this list each time.
     */
    private List<CircleArticleBean> circleArticleBeanList;

    /**
     * Puts the keyword under "intent_title", the same key initView reads back.
     */
    public static void startActivity(Context context, String search_key) {
        Intent intent = new Intent(context, KindSearchPostActivity.class);
        intent.putExtra("intent_title", search_key);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kind_search_circle);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without the extra, search_key keeps its default, the clear icon stays hidden and the box
        // stays blank.
        if (intent.hasExtra("intent_title")) {
            search_key = intent.getStringExtra("intent_title");
        }
        if (TextUtils.isEmpty(search_key)) {
            ivClear.setVisibility(View.INVISIBLE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
            et.setText(search_key);
        }

        kindSearchNewAdapter = new CircleRecommendUpAdapter(canContentView);
        kindSearchNewAdapter.setSearchKey(search_key, context);
        canContentView.setLayoutManager(new LinearLayoutManagerFix(context));
        canContentView.setAdapter(kindSearchNewAdapter);
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        footer.setLoadMoreListener(this);
        footer.attachTo(canContentView, false);
        footer.setMessage("");

        // The ad config may arrive after results are shown. It is only used by later calls to
        // advDealWithArticle, from a following page or the purchase event.
        AdvUpHelper.getInstance().getSDKSearchResultAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object obj) {
                if (obj instanceof OpenAdvBean) {
                    openAdvBean = ((OpenAdvBean) obj);
                }
            }
        });

        circleLogicCenter = new CircleLogicCenter(context);
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Debounce: each keystroke cancels the pending runnable and re-posts it. Typing
                // "abc" with under 100 ms between keys therefore searches once, for "abc".
                et.removeCallbacks(runnable);
                et.postDelayed(runnable, 100);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        kindSearchNewAdapter.setItemCallBack(new CircleRecommendUpAdapter.ItemCallBack() {
            @Override
            public void focus(int userId) {
            }

            @Override
            public void more(CircleArticleBean bean, View view) {
                showMoreDialog(bean);
            }

            @Override
            public void praise(CircleArticleBean bean, View view) {
                // Only sends the request. The displayed flag and count change when the matching
                // praise bus event reaches handlePraiseSuccess or handlePraiseCancelSuccess.
                if (1 == bean.issupport) {
                    doArticlePraiseCancel(bean);
                } else {
                    doArticlePraise(bean);
                }
                UmengCircleClickBean clickBean = new UmengCircleClickBean("推荐帖子列表-点赞");
                clickBean.setElementPosition(view);
                clickBean.post_id = (int)bean.id;
                for (CircleTopicBean topicBean : bean.topics) {
                    clickBean.addTopic(topicBean);
                }
                for (CircleInfoBean star : bean.stars) {
                    clickBean.addCommunity(star);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);
            }
        });

        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the progress state again and waits 500 ms before reloading page 1.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 500);
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The full-screen loading view stays up until handleData gets its first non-null result; a
        // null result leaves it showing its failure state, whose retry reloads page 1.
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        onRefresh();
    }

    @OnClick({R.id.iv_clear})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text also fires the watcher. The delayed runnable then sees an
                // empty box and calls onClear again, which only repeats the same reset.
                et.setText("");
                onClear();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {

        String action = intent.getAction();//主要ACTION
        if (action == null) return;
        switch (action){
            case "ACTION_DELETE_ARTICLE_SUCCESS":

                // Deletion only applies when an id extra is present; handleArticleDeleteSuccess
                // also ignores ids of zero or below.
                if (intent.hasExtra("intent_id")) {
                    handleArticleDeleteSuccess(intent.getLongExtra("intent_id", 0));
                }
                break;
            case "ACTION_COMMENT_DELETE":
                onRefresh();
                break;
            case "ACTION_COMMUNITY_PRAISE":
                if (intent.hasExtra("intent_id")) {
                    handlePraiseSuccess(intent.getLongExtra("intent_id", 0));
                }
                break;
            case "ACTION_COMMUNITY_PRAISE_CANCEL":
                if (intent.hasExtra("intent_id")) {
                    handlePraiseCancelSuccess(intent.getLongExtra("intent_id", 0));
                }
                break;
            case "ACTION_FOLLOW_CHANGE":
                // Updates the follow flag on every row by that author without reloading.
                setUserLocalStatus(intent.getIntExtra("intent_id", 0), intent.getBooleanExtra("intent_type", false));
                break;

            case "ACTION_OTHER_FOLLOW_AND_FANS_HANDLE":
                onRefresh();
                break;
            case "ACTION_USE_MARK_SUCCESS"://帖子标题样式变更
                // The article id comes from "target_id" here, not from "intent_id" as in the other
                // cases.
                handleHighLightSuccess(intent.getLongExtra("target_id",0),intent.getStringExtra("extra_info"),intent.getStringExtra("extra_title"));
                break;
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                pageReset();
                break;
            case "RECHARGE_PURIFICATION_CARD_SUCCESS"://购买去广告成功
                // Drops the ad config and rebuilds the rows from the raw list, so existing ad rows
                // disappear without a reload. This is skipped if no page has loaded yet.
                openAdvBean = null;
                if (kindSearchNewAdapter != null
                        && circleArticleBeanList != null) {
                    advDealWithArticle();
                    kindSearchNewAdapter.resetStatus();
                    kindSearchNewAdapter.notifyDataSetChanged();
                }
                break;

        }

    }

    @Override
    public void onRefresh() {
        curPage = 1;
        getStarChildUpData();
    }

    @Override
    public void onLoadMore() {
        curPage++;
        getStarChildUpData();
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Editable editable = et.getText();
            // An empty box clears the results instead of searching with an empty key.
            if (editable == null || editable.length() == 0) {
                onClear();
                return;
            }
            curPage = 1;
            ivClear.setVisibility(View.VISIBLE);
            search_key = editable.toString();
            kindSearchNewAdapter.setSearchKey(search_key, KindSearchPostActivity.this);
            onRefresh();
        }
    };

    /**
     * Emptying search_key also makes any in-flight response for the old key fail the requestKey
     * check, so that response is dropped.
     */
    private void onClear() {
        ivClear.setVisibility(View.INVISIBLE);
        search_key = "";
        handleDataEmpty();
    }

    private void pageReset() {
        onRefresh();
    }

    // 获取搜索结果
    private void getStarChildUpData() {

        if (searchCircleArticlesRequest == null) {
            searchCircleArticlesRequest = new GetSearchCircleArticlesRequest();
        }
        searchCircleArticlesRequest.setSearchKey(search_key);
        searchCircleArticlesRequest.setPage(curPage);

        // Captures the key at send time. A response is ignored if search_key has changed since, so
        // older results cannot overwrite newer ones; it is also ignored once the activity is
        // finishing.
        final String requestKey = search_key;
        circleLogicCenter.getSearchCircleArticles(searchCircleArticlesRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (context == null || context.isFinishing()) return;
                if (!TextUtils.equals(requestKey, search_key)) return;

                // Any result that is not a CircleDetailArticleBean is handled like a failure, as
                // null.
                CircleDetailArticleBean circleDetailArticleBean = (obj != null && obj instanceof CircleDetailArticleBean) ? (CircleDetailArticleBean) obj : null;
                handleData(circleDetailArticleBean);

            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) return;
                if (!TextUtils.equals(requestKey, search_key)) return;
                handleData(null);
            }
        });
    }

    private void handleData(CircleDetailArticleBean circleDetailArticleBean) {

        // Only the first load drives the loading view. Later loads use the pull-to-refresh and
        // footer indicators, which are both stopped below on every response.
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            if (circleDetailArticleBean == null) {
                mLoadingView.setProgress(false, true, "");
            } else {
                mLoadingView.setProgress(false, false, "");
                mLoadingView.setVisibility(View.GONE);
            }
        }

        refresh.refreshComplete();
        footer.loadMoreComplete();

        // A first page discards the previous rows and builds a new header row. Its postCount comes
        // from pager.count, or keeps its default when the response or pager is missing.
        if (curPage == 1) {
            circleArticleBeanList = null;
            articleMuchBean = null;
            CircleRecommendItemBean bean = new CircleRecommendItemBean();
            bean.layoutId = R.layout.item_kind_search_post_header;
            headerMuchBean = new CircleRecommendMuchBean();
            if (circleDetailArticleBean != null && circleDetailArticleBean.pager != null) {
                bean.postCount = circleDetailArticleBean.pager.count;
            }
            headerMuchBean.list = new ArrayList<>();
            headerMuchBean.list.add(bean);
        }

        if (circleDetailArticleBean != null
                && CommunityUtils.isNotEmpty(circleDetailArticleBean.list)) {
            // Created on the first non-empty page after a reset. Later pages reuse the same
            // object, which the adapter was handed through setList, and only its list is replaced.
            if (articleMuchBean == null
                    || articleMuchBean.list == null) {
                articleMuchBean = new CircleRecommendMuchBean();
                articleMuchBean.list = new ArrayList<>();
            }
            // 第一页强制刷新
            if (1 == curPage) {
                // Page 1 takes the response list as it is; later pages append to it. For example,
                // 20 + 20 gives 40 raw articles before ads are mixed in.
                circleArticleBeanList = circleDetailArticleBean.list;
            } else {
                if (circleArticleBeanList == null) {
                    circleArticleBeanList = new ArrayList<>();
                }
                circleArticleBeanList.addAll(circleDetailArticleBean.list);
            }
            advDealWithArticle();
        }

        if (1 == curPage) {
            // Header first, then the article block only if it has rows; an empty page 1 shows just
            // the header.
            List newList = new ArrayList<>();
            if (headerMuchBean != null) {
                newList.add(headerMuchBean);
            }
            if (articleMuchBean != null && CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                newList.add(articleMuchBean);
            }
            kindSearchNewAdapter.resetStatus();
            kindSearchNewAdapter.setList(newList);
        } else {
            // Later pages replaced the list inside the article block object the adapter already
            // holds, so a change notice is enough.
            kindSearchNewAdapter.notifyDataSetChanged();
        }

        // Paging stops after a failure or an empty page.
        footer.setNoMore(circleDetailArticleBean == null || CommunityUtils.isEmpty(circleDetailArticleBean.list));
    }

    // 帖子数据中带广告
    private void advDealWithArticle() {
        List<CircleRecommendItemBean> circleArticleBeans = new ArrayList<>();
        if (circleArticleBeanList != null) {
            for (CircleArticleBean item : circleArticleBeanList) {
                CircleRecommendItemBean upBean = new CircleRecommendItemBean();
                upBean.circleArticle = item;
                upBean.layoutId = R.layout.item_circle_articel_up;
                circleArticleBeans.add(upBean);
            }
        }

        // 广告数据
        if (openAdvBean != null) {
            // Each value is a 1-based slot in the row list, filled in order against the list as it
            // grows. With 10 articles and places [3, 8], ads go at index 2, then index 7;
            // sdkAdvPosition is 0, then 1, and sdkAdvNum is 2.
            List<Integer> advertisePlaceSplit = AdvUpHelper.splitOutAdvertise(openAdvBean.outAdvertisePlace);
            if (advertisePlaceSplit != null && !advertisePlaceSplit.isEmpty()) {
                int sdkIndex = 0;
                for (Integer outAdv : advertisePlaceSplit) {
                    // A place of zero or less, or one beyond the raw article count, is skipped;
                    // for example, place 8 with 5 articles.
                    if (outAdv > 0
                            && circleArticleBeanList.size() >= outAdv) {
                        CircleRecommendItemBean upBean = new CircleRecommendItemBean();
                        upBean.spanSize = 6;
                        upBean.layoutId = R.layout.item_main_adv;
                        upBean.sdkType = openAdvBean.sdkType;
                        upBean.umengAdvId = openAdvBean.getAdvID();
                        upBean.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
                        upBean.sdkAdvPosition = sdkIndex;
                        upBean.sdkAdvNum = advertisePlaceSplit.size();
                        circleArticleBeans.add(outAdv - 1, upBean);
                        sdkIndex++;
                    }
                }
            }
        }

        // If articleMuchBean is still null, the rows built here are discarded.
        if (articleMuchBean != null) {
            articleMuchBean.list = circleArticleBeans;
        }
    }

    /**
     * Shows an empty list with paging turned off; unlike handleData, no header row is added.
     */
    private void handleDataEmpty() {


        if (context == null || context.isFinishing()) return;

        refresh.refreshComplete();
        footer.loadMoreComplete();

        kindSearchNewAdapter.setSearchKey(search_key, context);
        kindSearchNewAdapter.setList(new ArrayList());
        footer.setNoMore(true);

    }


    private void setUserLocalStatus(int userIdentify, boolean isFollow) {
        boolean isRefresh = false;
        // Any exception while patching is logged and swallowed.
        try {

            if (articleMuchBean == null || CommunityUtils.isEmpty(articleMuchBean.list)) {
                return;
            }

            for (CircleRecommendItemBean topic : articleMuchBean.list) {
                if (topic.circleArticle == null) continue;
                // Matches by author identifier, so several posts from one author all change.
                if (topic.circleArticle.useridentifier == userIdentify) {
                    topic.circleArticle.isfollow = isFollow ? 1 : 0;
                    isRefresh = true;
                }
            }

            if (isRefresh) {
                kindSearchNewAdapter.notifyDataSetChanged();
            }

        } catch (Throwable e) {
            AppLogger.e(e);
        }
    }


    private void handlePraiseSuccess(long articleId) {

        if (articleMuchBean == null || CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }

        boolean isRefresh = false;

        if (CommunityUtils.isNotEmpty(articleMuchBean.list)) {
            for (int i = 0; i < articleMuchBean.list.size(); i++) {
                CircleRecommendItemBean kindSearchArticleBean = articleMuchBean.list.get(i);
                // Every row with the id is updated; ad rows, which have no circleArticle, are
                // skipped.
                if (kindSearchArticleBean.circleArticle != null && kindSearchArticleBean.circleArticle.id == articleId) {
                    kindSearchArticleBean.circleArticle.issupport = 1;
                    kindSearchArticleBean.circleArticle.supportnum += 1;
                    isRefresh = true;
                }
            }
        }

        if (isRefresh) {
            kindSearchNewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Mirror of handlePraiseSuccess: clears the flag and lowers the count by one on each matching
     * row.
     */
    private void handlePraiseCancelSuccess(long articleId) {

        if (articleMuchBean == null || CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }

        boolean isRefresh = false;

        if (CommunityUtils.isNotEmpty(articleMuchBean.list)) {
            for (int i = 0; i < articleMuchBean.list.size(); i++) {
                CircleRecommendItemBean kindSearchArticleBean = articleMuchBean.list.get(i);
                if (kindSearchArticleBean.circleArticle != null && kindSearchArticleBean.circleArticle.id == articleId) {
                    kindSearchArticleBean.circleArticle.issupport = 0;
                    kindSearchArticleBean.circleArticle.supportnum -= 1;
                    isRefresh = true;
                }
            }
        }

        if (isRefresh) {
            kindSearchNewAdapter.notifyDataSetChanged();
        }

    }

    private void handleArticleDeleteSuccess(long id) {
        if (id <= 0) {
            return;
        }

        if (articleMuchBean == null || CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }

        boolean isRefresh = false;
        // Removes the rows from the displayed list first. The raw list is pruned only if a row
        // matched, which keeps the post out of later advDealWithArticle rebuilds and appended
        // pages.
        Iterator<CircleRecommendItemBean> iterator = articleMuchBean.list.iterator();
        while (iterator.hasNext()) {
            CircleRecommendItemBean kindSearchArticleBean = iterator.next();
            if (kindSearchArticleBean.circleArticle != null && id == kindSearchArticleBean.circleArticle.id) {
                iterator.remove();
                isRefresh = true;
            }
        }

        if (isRefresh && circleArticleBeanList != null) {
            Iterator<CircleArticleBean> articleIterator = circleArticleBeanList.iterator();
            while (articleIterator.hasNext()) {
                CircleArticleBean articleBean = articleIterator.next();
                if (articleBean != null && id == articleBean.id) {
                    articleIterator.remove();
                }
            }
        }

        if (isRefresh) {
            // Rebuilds the top-level list as on page 1, so the article block is dropped once it
            // has no rows left.
            List newList = new ArrayList<>();
            if (headerMuchBean != null) {
                newList.add(headerMuchBean);
            }
            if (articleMuchBean != null && CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                newList.add(articleMuchBean);
            }
            kindSearchNewAdapter.resetStatus();
            kindSearchNewAdapter.setList(newList);
        }
    }

    //帖子标题样式变更
    private void handleHighLightSuccess(long articleId,String title_color,String title) {

        if (articleMuchBean == null || CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }

        boolean needRefresh = false;
        for (CircleRecommendItemBean circleRecommendItemBean : articleMuchBean.list){
            if (circleRecommendItemBean.circleArticle == null) continue;
            if (circleRecommendItemBean.circleArticle.id == articleId){
                // A "333333" value is stored as an empty title_color; any other value, null
                // included, is copied as it is.
                if ("333333".equals(title_color)){//正常黑色
                    circleRecommendItemBean.circleArticle.title_color = "";
                }else {
                    circleRecommendItemBean.circleArticle.title_color = title_color;
                }
                // A null or empty title keeps the current title and show_title.
                if (!TextUtils.isEmpty(title)){//替换标题
                    circleRecommendItemBean.circleArticle.title = title;
                    circleRecommendItemBean.circleArticle.show_title = 1;
                }
                needRefresh = true;
            }
        }

        if (needRefresh){
            kindSearchNewAdapter.notifyDataSetChanged();
        }

    }

    private void doArticlePraise(CircleArticleBean articleBean) {
        SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(articleBean.id);
        // Status 1 requests a praise, and status 0 in doArticlePraiseCancel requests a cancel. No
        // callback is passed.
        supportArticleRequest.setStatus(1);
        supportArticleRequest.setUseridentifier(articleBean.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    private void doArticlePraiseCancel(CircleArticleBean articleBean) {
        SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(articleBean.id);
        supportArticleRequest.setStatus(0);
        supportArticleRequest.setUseridentifier(articleBean.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }


    private void showMoreDialog(CircleArticleBean articleBean) {
        if (articleBean == null) return;

        // The dialog is created once and reused; each call swaps in the article before showing it.
        if (circleShareDialog == null) {
            circleShareDialog = new AuthorityShareDialog(context, null, 0L);
        }
        circleShareDialog.setData(articleBean);
        circleShareDialog.showBlurringView();
    }

}
