/*
 * Shows a scrollable list of circles (CommunityStarBean) in one of four modes: hot circles, the
 * user's joined circles, another user's circles, or search results. setPageTitle reads the launch
 * extras into mPageType, mSearchKey and related fields, and initView builds the shared adapter
 * from them. initData and the refresh, load-more and retry paths all go through getStarList, which
 * picks a GetCircleRequest for the mode and sends it through CommunityLogicCenter. Its callbacks
 * move to the UI thread and fill allStars and the adapter. In mine mode, toolbar buttons toggle an
 * edit state where ticked circles gather in selectedStars and leave through a confirm dialog,
 * while EventBus intents patch join state or reload after login.
 */
package com.raldazo.icartoon.ui.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.adapter.CommunityStarsAdapter;
import com.raldazo.icartoon.ui.community.logic.CommunityCallBack;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.ExitCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.GetCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.JoinCircleRequest;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 圈子相关
 * 显示最热圈子,我的圈子
 */
public class CommunityCircleActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * Log tag passed to AppLogger.debug in every traced method.
     */
    private final String TAG = "CommunityCircleActivity";

    /**
     * Mode values sent as the "intent_type" extra; setPageTitle falls back to TYPE_HOT when the
     * extra is absent.
     */
    public static final String TYPE_HOT = "TYPE_HOT";
    public static final String TYPE_MINE = "TYPE_MINE";
    public static final String TYPE_OTHERS = "TYPE_OTHERS";
    public static final String TYPE_SEARCH = "TYPE_SEARCH";

    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.footer)
    LoadMoreView mLoadMoreView;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.operate_view)
    LinearLayout operateView;
    /**
     * One adapter serves every mode; its getChildItemCount() is compared with selectedStars.size()
     * to decide whether everything is selected.
     */
    private CommunityStarsAdapter communityHotArticleAdapter;
    /**
     * Chosen once in setPageTitle; it decides the title, which request is built, the empty-state
     * text and whether selection callbacks do anything.
     */
    private String mPageType;
    /**
     * Comes from "intent_title" and stays "" when that extra is absent; it is shown as the toolbar
     * title of a keyword search and becomes the search request keyword.
     */
    private String mSearchKey = "";

    private CommunityLogicCenter communityLogicCenter;
    /**
     * Each request is built lazily on first use and then kept, so its page number carries over
     * between load-more calls; only the one matching the current mode is ever created.
     */
    private GetCircleRequest starRequest, ownStarRequest, searchStarRequest;
    /**
     * Circles ticked in edit mode. Only mine mode adds to it, and the adapter is handed this same
     * list through setEditStatus.
     */
    private List<CommunityStarBean> selectedStars = new ArrayList<>();
    /**
     * Backing list of the displayed circles. In search mode it can start as the list passed in the
     * intent, and a non-empty list there lets getSearchStar skip the network.
     */
    private List<CommunityStarBean> allStars = new ArrayList<>();

    /**
     * Toggled by both toolbar buttons in mine mode; pull-to-refresh stays disabled while it is
     * true.
     */
    private boolean statusEditing = false;//是否编辑状态
    /**
     * When true the search page shows a fixed title instead of the keyword; the adapter also
     * receives it.
     */
    private boolean isNewSearch = false;
    /**
     * Parsed from the string "intent_id" extra; stays 0 when the extra is absent.
     */
    private int otherUserId;
    private String userName;

    /**
     * Search launcher that also sets the "isnewsearch" flag. A non-null list is sent as JSON under
     * "intent_bean" so the page can show it without fetching; a null list leaves the extra out and
     * the page searches by keyword.
     */
    public static void startActivity(Context context,String title,List<CommunityStarBean> list,boolean newsearch){
        Intent intent = new Intent(context, CommunityCircleActivity.class);
        intent.putExtra("intent_type",TYPE_SEARCH);
        intent.putExtra("intent_title",title);
        intent.putExtra("isnewsearch",newsearch);
        if(list!=null){
            intent.putExtra("intent_bean", JSON.toJSONString(list));
        }
        Utils.startActivity(null,context,intent);
    }
    /**
     * Same as the overload above but without "isnewsearch", so isNewSearch stays false and the
     * toolbar shows the keyword.
     */
    public static void startActivity(Context context,String title,List<CommunityStarBean> list) {
        Intent intent = new Intent(context, CommunityCircleActivity.class);
        intent.putExtra("intent_type",TYPE_SEARCH);
        intent.putExtra("intent_title",title);
        if(list!=null){
            intent.putExtra("intent_bean", JSON.toJSONString(list));
        }
        Utils.startActivity(null,context,intent);
    }

    /**
     * Opens the page in the given mode with no other extras.
     */
    public static void startActivity(Context context, String type) {
        Intent intent = new Intent(context, CommunityCircleActivity.class);
        intent.putExtra("intent_type", type);
        Utils.startActivity(null,context,intent);
    }

    /**
     * Opens another user's circles. The id travels as a string and setPageTitle runs
     * Integer.parseInt on it, so it must be decimal integer text or startup throws
     * NumberFormatException.
     */
    public static void startActivity(Context context,String otherUserId,String otherUserName){
        Intent intent = new Intent(context, CommunityCircleActivity.class);
        intent.putExtra("intent_type", TYPE_OTHERS);
        intent.putExtra("intent_id", otherUserId);
        intent.putExtra("intent_other", otherUserName);
        Utils.startActivity(null,context,intent);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // setPageTitle has to run before the adapter is built, because the constructor and
        // setSearchKey read mPageType, isNewSearch and mSearchKey, which it sets.
        setContentView(R.layout.activity_hot_stars);
        ButterKnife.bind(this);

        setPageTitle();
        // The loading view doubles as the list's empty view and shows a spinner until the first
        // response arrives.
        canContentView.setEmptyView(mLoadingView);
        mLoadingView.setProgress(true, false, "");

        communityHotArticleAdapter = new CommunityStarsAdapter(canContentView, mPageType,isNewSearch);
        communityHotArticleAdapter.setSearchKey(mSearchKey);
        LinearLayoutManagerFix manager = new LinearLayoutManagerFix(context);
        manager.setOrientation(LinearLayoutManagerFix.VERTICAL);
        canContentView.setLayoutManager(manager);
        canContentView.setAdapter(communityHotArticleAdapter);

        refresh.setOnRefreshListener(this);
        mLoadMoreView.setLoadMoreListener(this);
        mLoadMoreView.attachTo(canContentView, false);
    }

    /**
     * Reads every launch extra, not just the title. For example, an intent carrying only
     * "intent_type" = TYPE_MINE leaves isNewSearch false, mSearchKey "", otherUserId 0 and
     * allStars empty.
     */
    private void setPageTitle() {
        AppLogger.debug(TAG, "setPageTitle start.");
        Intent intent = getIntent();
        mPageType = TYPE_HOT;
        if (intent.hasExtra("intent_type")) {
            mPageType = intent.getStringExtra("intent_type");
        }
        if(intent.hasExtra("isnewsearch")){
            this.isNewSearch = intent.getBooleanExtra("isnewsearch",false);
        }
        if (intent.hasExtra("intent_title")) {
            mSearchKey = intent.getStringExtra("intent_title");
        }
        if (intent.hasExtra("intent_id")) {
            otherUserId = Integer.parseInt(intent.getStringExtra("intent_id"));
        }
        if (intent.hasExtra("intent_other")) {
            userName = intent.getStringExtra("intent_other");
        }
        if(intent.hasExtra("intent_bean")){
            String json = intent.getStringExtra("intent_bean");
            List<CommunityStarBean> star_list = null;
            // If the JSON fails to parse, the stack trace is printed and star_list stays null. A
            // null or empty result leaves allStars as the empty list it started with.
            if(!TextUtils.isEmpty(json)){
                try {
                    star_list = JSON.parseArray(json,CommunityStarBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(star_list!=null&&!star_list.isEmpty()){
                allStars = star_list;
            }
        }
        // A type string that matches no case sets no title and leaves the right icon as the layout
        // defines it.
        switch (mPageType) {
            case TYPE_HOT:
                mToolBar.setTextCenter(R.string.community_hot_stars);
                // The right icon is hidden here and in the others and search branches; mine mode
                // keeps it as the entry into edit mode.
                mToolBar.iv_right.setVisibility(View.GONE);
                break;
            case TYPE_MINE:
                mToolBar.setTextCenter(R.string.community_joined);
                break;
            case TYPE_OTHERS:
                mToolBar.setTextCenter(getString(R.string.community_joined_others, userName));
                mToolBar.iv_right.setVisibility(View.GONE);
                break;
            case TYPE_SEARCH:
                if(isNewSearch){
                    mToolBar.setTextCenter(R.string.search_star_title);
                }else{
                    mToolBar.setTextCenter(mSearchKey);
                }
                mToolBar.iv_right.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Retry shows the spinner again and makes sure a logic center exists before getStarList
        // dereferences it, then reloads the current page without resetting it.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                if (communityLogicCenter == null) {
                    communityLogicCenter = new CommunityLogicCenter(context);
                }
                getStarList(false);
            }
        });

        // Depends on the adapter created in initView, so initView has to run before this method.
        communityHotArticleAdapter.setOperateCallback(new CommunityStarsAdapter.OperateCallback() {
            @Override
            public void joinStar(CommunityStarBean starBean) {
                joinStars(starBean);
            }

            @Override
            public void exitStar(CommunityStarBean starBean) {
                exitStarConfirm(starBean);
            }

            @Override
            public void selectStar(CommunityStarBean starBean) {
                // Selection is tracked only in mine mode; other modes ignore these callbacks.
                if (!TYPE_MINE.equals(mPageType)) {
                    return;
                }
                selectedStars.add(starBean);
                setSelectCount();
            }

            @Override
            public void unSelectStar(CommunityStarBean starBean) {
                if (!TYPE_MINE.equals(mPageType)) {
                    return;
                }
                // Matches by Id and removes every match, so an entry added twice by repeated
                // selectStar calls is dropped completely.
                Iterator<CommunityStarBean> sit = selectedStars.iterator();
                while (sit.hasNext()) {
                    CommunityStarBean next = sit.next();
                    if (next.Id == starBean.Id) {
                        sit.remove();
                    }
                }
                setSelectCount();
            }
        });

        // Edit controls are wired only in mine mode, so in other modes tv_right2 keeps no listener
        // from this activity.
        if (TYPE_MINE.equals(mPageType)) {
            // When PlatformBean.isWhiteApp() is true, the clear icon is tinted with colorPrimary
            // and the "complete" text uses the same color; otherwise the plain delete icon is
            // used.
            if (PlatformBean.isWhiteApp()) {
                mToolBar.tv_right2.setTextColor(getResources().getColor(R.color.colorPrimary));
                Drawable drawable = getResources().getDrawable(R.mipmap.ico_qingkong_red);
                Drawable drawable1 = Utils.tintDrawable(drawable, getResources().getColor(R.color.colorPrimary));
                mToolBar.iv_right.setImageDrawable(drawable1);
            } else {
                mToolBar.iv_right.setImageResource(R.mipmap.icon_delete_book);
            }
            mToolBar.tv_right2.setText(R.string.account_complete);
            mToolBar.tv_right2.setVisibility(View.GONE);
            mToolBar.iv_right.setVisibility(View.VISIBLE);
            // tv_right2 ("complete") and iv_right have identical toggle bodies. Entering edit mode
            // is refused when the adapter has no child items; leaving hides the operate bar and
            // shows the delete icon again.
            mToolBar.tv_right2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statusEditing) {
                        mToolBar.tv_right2.setVisibility(View.GONE);
                        mToolBar.iv_right.setVisibility(View.VISIBLE);
                        operateView.setVisibility(View.GONE);
                    } else {
                        if (communityHotArticleAdapter.getChildItemCount() <= 0) {
                            return;
                        }
                        mToolBar.tv_right2.setVisibility(View.VISIBLE);
                        mToolBar.iv_right.setVisibility(View.GONE);

                        setSelectCount();
                        operateView.setVisibility(View.VISIBLE);
                    }
                    statusEditing = !statusEditing;
                    // Refresh is enabled exactly when not editing.
                    refresh.setRefreshEnabled(!statusEditing);
                    // The adapter gets the new status along with the shared selectedStars list, so
                    // it can mark the ticked rows.
                    communityHotArticleAdapter.setEditStatus(statusEditing, selectedStars);
                }
            });

            mToolBar.iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TYPE_MINE.equals(mPageType)) {
                        // Sends an analytics click event before the toggle.
                        UMengHelper.getInstance().onEventMyPageClick("圈子删除", null, null, v);
                    }

                    if (statusEditing) {
                        mToolBar.tv_right2.setVisibility(View.GONE);
                        mToolBar.iv_right.setVisibility(View.VISIBLE);
                        operateView.setVisibility(View.GONE);
                    } else {
                        if (communityHotArticleAdapter.getChildItemCount() <= 0) {
                            return;
                        }
                        mToolBar.tv_right2.setVisibility(View.VISIBLE);
                        mToolBar.iv_right.setVisibility(View.GONE);

                        setSelectCount();
                        operateView.setVisibility(View.VISIBLE);
                    }
                    statusEditing = !statusEditing;
                    refresh.setRefreshEnabled(!statusEditing);
                    communityHotArticleAdapter.setEditStatus(statusEditing, selectedStars);
                }
            });
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Creates the logic center, then loads the first page with refresh false; a new request
        // already starts at page 1.
        communityLogicCenter = new CommunityLogicCenter(context);
        getStarList(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes true, which resets the mode's request to page 1 before loading.
        AppLogger.debug(TAG, "onRefresh start.");
        getStarList(true);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page on whichever paged request exists. For example, after page 1 of
        // hot circles this sets page 2, and the success callback reads that 2 and appends rather
        // than replaces. Search mode uses searchStarRequest, which this never touches.
        if (ownStarRequest != null) {
            ownStarRequest.setPage(ownStarRequest.getPage() + 1);
        }

        if (starRequest != null) {
            starRequest.setPage(starRequest.getPage() + 1);
        }

        getStarList(false);
    }

    /**
     * Mine and search modes have their own loaders; the code after that handles the hot and others
     * modes.
     */
    private void getStarList(boolean refresh) {
        AppLogger.debug(TAG, "getStarList start.");

        if (TYPE_MINE.equals(mPageType)) {
            getOwnStars(refresh);
            return;
        }

        if(TYPE_SEARCH.equals(mPageType)){
            getSearchStar(refresh);
            return;
        }

        // Built once with page 1 and page size 20. Hot sets IsHot 1, and others sets IsSelf 2 plus
        // the user id; any other mode returns without sending anything, so the spinner stays.
        if (starRequest == null) {
            starRequest = new GetCircleRequest();
            starRequest.setPage(1);
            starRequest.setPagesize(20);
            switch (mPageType) {
                case TYPE_HOT:
                    starRequest.setIsHot(1);
                    break;
                case TYPE_OTHERS:
                    starRequest.setIsSelf(2);
                    starRequest.setUserId(otherUserId);
                    break;
                default:
                    return;
            }
        }

        if (refresh) {
            starRequest.setPage(1);
        }

        // Responses may arrive off the UI thread, so success work is posted with runOnUiThread.
        // Both callbacks return early once the activity is finishing.
        communityLogicCenter.getStars(starRequest, new CommunityCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                final List<CommunityStarBean> starBeanList = (List<CommunityStarBean>) object;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page is read when the runnable runs; handleGetStarSuccess uses it to
                        // choose between replacing and appending.
                        int page = starRequest.getPage();
                        handleGetStarSuccess(starBeanList, page);
                    }
                });
            }

            @Override
            public void onFailed(final int statusCode) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                handleGetStarsFailed(statusCode);
            }
        }, false);
    }

    /**
     * Sets the empty-state text for the mode, ends refresh and load-more, then replaces the list
     * on page 1 and appends on later pages. Fewer than 20 items (the page size) marks the end: a
     * page-2 reply of 7 appends 7 and sets no-more, while exactly 20 keeps load-more active. A
     * null list on page 1 clears the display and leaves no-more unchanged.
     */
    private void handleGetStarSuccess(List<CommunityStarBean> starBeanList, int page) {
        cancelProgressDialog();
        if (TYPE_MINE.equals(mPageType)) {
            mLoadingView.setProgress(false, false, R.string.community_join_us);
        } else if (TYPE_OTHERS.equals(mPageType)) {
            mLoadingView.setProgress(false, false, R.string.community_hot_empty);
        } else {
            mLoadingView.setProgress(false, false, "");
        }
        refresh.refreshComplete();
        mLoadMoreView.loadMoreComplete();
        if(mPageType.equals(TYPE_SEARCH)){
            communityHotArticleAdapter.setHeader(allStars.size());
        }
        if (1 == page) {
            allStars.clear();
            if (starBeanList != null) {
                allStars.addAll(starBeanList);
            }
            // Hiding the delete icon on an empty list keeps mine mode from entering edit mode with
            // nothing to select.
            if (TYPE_MINE.equals(mPageType)) {
                if (allStars.isEmpty()) {
                    mToolBar.iv_right.setVisibility(View.GONE);
                } else {
                    mToolBar.iv_right.setVisibility(View.VISIBLE);
                }
            }
            communityHotArticleAdapter.setList(allStars);
        } else {
            if (starBeanList != null) {
                allStars.addAll(starBeanList);
            }
            communityHotArticleAdapter.addMoreList(starBeanList);
        }
        if (starBeanList != null && starBeanList.size() < 20) {
            mLoadMoreView.setNoMore(true);
        }
    }

    /**
     * Loads the user's own circles with IsSelf 1 and page size 20; the request is kept so
     * load-more can advance its page.
     */
    private void getOwnStars(boolean refresh) {
        AppLogger.debug(TAG, "getOwnStars start.");

        if (ownStarRequest == null) {
            ownStarRequest = new GetCircleRequest();
            ownStarRequest.setPage(1);
            ownStarRequest.setIsSelf(1);
            ownStarRequest.setPagesize(20);
        }

        if (refresh) {
            ownStarRequest.setPage(1);
        }

        communityLogicCenter.getStars(ownStarRequest, new CommunityCallBack() {
            @Override
            public void onSuccess(final Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int page = ownStarRequest.getPage();
                        handleGetStarSuccess((List<CommunityStarBean>) object, page);
                    }
                });
            }

            @Override
            public void onFailed(final int errorCode) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Failure is posted to the UI thread here as well, since handleGetStarsFailed
                // touches views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleGetStarsFailed(errorCode);
                    }
                });
            }
        }, false);
    }

    /**
     * Fetches only on refresh or when no list came with the intent. Otherwise it passes a copy of
     * allStars, because handleGetSearchSuccess clears allStars before addAll; passing allStars
     * itself would empty the list before it is copied back.
     */
    private void getSearchStar(boolean refresh){
        if(refresh||allStars.isEmpty()){
            // The keyword is set once when the request is created, and no page is set, so search
            // results arrive as one unpaged list.
            if (searchStarRequest == null) {
                searchStarRequest = new GetCircleRequest();
                searchStarRequest.setKeyword(mSearchKey);
            }
            communityLogicCenter.getStars(searchStarRequest, new CommunityCallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    final List<CommunityStarBean> starlist = (List<CommunityStarBean>) object;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleGetSearchSuccess(starlist);
                        }
                    });
                }

                @Override
                public void onFailed(final int statusCode) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleGetStarsFailed(statusCode);
                        }
                    });
                }
            }, false);
        }else{
            List<CommunityStarBean> searchlist = new ArrayList<>();
            searchlist.addAll(allStars);
            handleGetSearchSuccess(searchlist);
        }
    }

    /**
     * Replaces the whole list and updates the adapter header with the new count. Because search is
     * not paged, no-more is set 500 ms later through a runnable posted on the loading view.
     */
    private void handleGetSearchSuccess(List<CommunityStarBean> starBeanList){
        cancelProgressDialog();
        mLoadingView.setProgress(false, false, "");
        refresh.refreshComplete();
        mLoadMoreView.loadMoreComplete();

        allStars.clear();
        allStars.addAll(starBeanList);
        communityHotArticleAdapter.setHeader(allStars.size());
        communityHotArticleAdapter.setList(allStars);
        mLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadMoreView.setNoMore(true);
            }
        },500);
    }

    /**
     * Shows a toast and puts the network-error text in the loading view, whose retry click is
     * handled by the listener set in initListener. It also stops the refresh and load-more
     * indicators so they do not spin forever.
     */
    private void handleGetStarsFailed(int errorCode) {
        PhoneHelper.getInstance().show(R.string.msg_network_error);
        mLoadingView.setProgress(false, true, R.string.msg_network_error);
        cancelProgressDialog();
        refresh.refreshComplete();
        mLoadMoreView.loadMoreComplete();
    }

    /**
     * Joins one circle by id and name. Success shows a toast naming the circle and records the
     * join; this method does not change the list itself.
     */
    private void joinStars(final CommunityStarBean starBean) {
        AppLogger.debug(TAG, "joinStars start.");

        JoinCircleRequest circleRequest = new JoinCircleRequest();
        circleRequest.addStarId(starBean.Id);
        circleRequest.addName(starBean.Name);

        communityLogicCenter.joinStar(circleRequest, new CommunityCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(context.getString(R.string.join_success_tips, starBean.Name));
                        RecordUserBehavior.getInstance().trackClickChangeData(context.getString(R.string.msg_community_joined),
                                "CommunityCircle", Integer.toString(starBean.Id));
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                // Failure shows a generic toast and does not check whether the activity is
                // finishing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(R.string.opr_failed);
                    }
                });
            }
        }, false);
    }

    /**
     * Called with a bean from the adapter's exit callback or with null from the operate bar's
     * count button. In mine mode an empty selection only shows a hint, and the message names the
     * circle only when a bean is given.
     */
    private void exitStarConfirm(final CommunityStarBean communityStarBean) {
        AppLogger.debug(TAG, "exitStarConfirm start.");

        if (selectedStars.isEmpty()) {
            if (TYPE_MINE.equals(mPageType)) {
                PhoneHelper.getInstance().show(R.string.community_exit_star_empty);
                return;
            }
        }

        String msg = getString(R.string.msg_community_exit_msg);
        if (communityStarBean != null) {
            msg = getString(R.string.msg_community_exit_msg1, communityStarBean.Name);
        }

        // The dialog cannot be dismissed by tapping outside or pressing back; only the confirm
        // button leads to exitStars, and cancel does nothing.
        new CustomDialog.Builder(context).setMessage(msg).setMessageTextColor(getResources().getColor(R.color.themeBlack6)).setPositiveButton(R.string.msg_community_exit_confirm, true, new CanDialogInterface.OnClickListener() {
            @Override
            public void onClick(CanBaseDialog dialogInterface, int position, CharSequence itemString, boolean isChecked[]) {
                exitStars(communityStarBean);
            }
        }).setNegativeButton(R.string.msg_community_exit_cancel, true, new CanDialogInterface.OnClickListener() {
            @Override
            public void onClick(CanBaseDialog dialogInterface, int position, CharSequence itemString, boolean isChecked[]) {
            }
        }).setCancelable(false).show();
    }

    /**
     * In mine mode the request carries every selected circle whatever star is passed; other modes
     * send only the given star, which must then be non-null.
     */
    private void exitStars(final CommunityStarBean star) {
        AppLogger.debug(TAG, "exitStars start.");

        ExitCircleRequest exitCircleRequest = new ExitCircleRequest();

        if (TYPE_MINE.equals(mPageType)) {
            for (CommunityStarBean starBean : selectedStars) {
                exitCircleRequest.addStarId(starBean.Id);
                exitCircleRequest.addName(starBean.Name);
            }
        } else {
            exitCircleRequest.addStarId(star.Id);
            exitCircleRequest.addName(star.Name);
        }

        communityLogicCenter.exitStar(exitCircleRequest, new CommunityCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Joins the selected ids with "|" for tracking; for example ids 3, 8 and
                        // 15 give "3|8|15", and an empty selection gives "".
                        String exitStarId = "";
                        for (CommunityStarBean starBean : selectedStars) {
                            if(!TextUtils.isEmpty(exitStarId)){
                                exitStarId = exitStarId + "|" + Integer.toString(starBean.Id);
                            }else{
                                exitStarId = Integer.toString(starBean.Id);
                            }
                        }
                        RecordUserBehavior.getInstance().trackClickChangeData(context.getString(R.string.msg_community_exit_confirm),"CommunityCircle" , exitStarId);
                        PhoneHelper.getInstance().show(R.string.community_exit_star_success);
                        // When every item was selected, leaving all of them closes the page
                        // instead of resetting the selection.
                        if (selectedStars.size() == communityHotArticleAdapter.getChildItemCount()) {
                            //全选的情况下退出则退出当前页面
                            mToolBar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2200);
                            finish();
                            return;
                        }
                        // Otherwise the selection is emptied and the counter and checkbox
                        // refreshed; rows that left are removed through the exit event handled in
                        // onCanBus.
                        selectedStars.clear();
                        setSelectCount();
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
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        cancelProgressDialog();
                    }
                });
            }
        }, false);
    }

    @OnClick({R.id.ll_select_all, R.id.tv_select_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_all:
                if (selectedStars.size() == communityHotArticleAdapter.getChildItemCount()) {
                    selectedStars.clear();
                    setSelectCount();
                    tvSelectAll.setText(R.string.select_all);
                } else {
                    communityHotArticleAdapter.selectAll();
                    tvSelectAll.setText(R.string.cancel_select);
                }
                break;
            case R.id.tv_select_count:
                exitStarConfirm(null);
                break;
        }
    }

    /**
     * The counter shows how many are selected, and the checkbox counts as checked when that equals
     * the adapter's item count, so an empty list (0 of 0) also shows "cancel select". The adapter
     * is redrawn afterwards so row ticks match selectedStars.
     */
    private void setSelectCount() {
        tvSelectCount.setText(getString(R.string.community_stars_exit, selectedStars.size()));
        if (selectedStars.size() == communityHotArticleAdapter.getChildItemCount()) {
            ivSelectAll.setSelected(true);
            tvSelectAll.setText(R.string.cancel_select);
        } else {
            ivSelectAll.setSelected(false);
            tvSelectAll.setText(R.string.select_all);
        }
        communityHotArticleAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (null == action) {
            return;
        }
        switch (action) {
            case "ACTION_JOIN_STAR_SUCCESS":
                // Join and exit events carry the affected circle ids as an Integer list under
                // "intent_bean".
                ArrayList<Integer> joinsList = intent.getIntegerArrayListExtra("intent_bean");
                setStarLocalStatus(joinsList, true);
                break;
            case "ACTION_EXIT_STAR_SUCCESS":
                ArrayList<Integer> exitsList = intent.getIntegerArrayListExtra("intent_bean");
                setStarLocalStatus(exitsList, false);
                break;
            case "ACTION_LOGIN":
            // Login and auto-register refreshes both reload the page from scratch.
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                resetPage();
                break;
        }
    }

    /**
     * Returns to page 1, empties the selection and the list, leaves edit mode and re-enables
     * refresh. In mine mode it also resets the toolbar and operate bar, and it always ends with a
     * refreshing load.
     */
    private void resetPage() {
        if (starRequest != null) {
            starRequest.setPage(1);
        }
        if (ownStarRequest != null) {
            ownStarRequest.setPage(1);
        }
        selectedStars.clear();
        allStars.clear();
        statusEditing = false;
        refresh.setRefreshEnabled(true);
        communityHotArticleAdapter.setEditStatus(statusEditing, selectedStars);
        communityHotArticleAdapter.notifyDataSetChanged();
        if (TYPE_MINE.equals(mPageType)) {
            mToolBar.tv_right2.setText(R.string.account_complete);
            mToolBar.iv_right.setImageResource(R.mipmap.icon_delete_book);
            mToolBar.tv_right2.setVisibility(View.GONE);
            mToolBar.iv_right.setVisibility(View.VISIBLE);
            mToolBar.tv_right2.setVisibility(View.GONE);
            mToolBar.iv_right.setVisibility(View.VISIBLE);
            operateView.setVisibility(View.GONE);
            setSelectCount();
        }
        getStarList(true);
    }

    /**
     * For each circle whose Id is in typeIds, sets IsFocus to 1 or 0 and moves FocusNum up or down
     * by one; for example FocusNum 10 becomes 11 on join. In mine mode, exited circles are also
     * removed from the adapter.
     */
    private void setStarLocalStatus(List<Integer> typeIds, boolean star) {
        for (CommunityStarBean starBean : allStars) {
            for (int id : typeIds) {
                if (id == starBean.Id) {
                    if (star) {
                        starBean.IsFocus = 1;
                        starBean.FocusNum += 1;
                    } else {
                        starBean.IsFocus = 0;
                        starBean.FocusNum -= 1;
                    }

                    if (!star && TYPE_MINE.equals(mPageType)) {
                        communityHotArticleAdapter.removeItem(starBean);
                    }
                }
            }
        }
        communityHotArticleAdapter.notifyDataSetChanged();
    }
}
