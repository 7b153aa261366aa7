/*
 * Runs a novel search screen: a text box with live suggestions, hot and history tag clouds, and a
 * paged result list that can be sorted and filtered. Typing is debounced into a suggestion
 * request, while the keyboard search action, tag taps and the menus feed the shared keyword, page,
 * order and filter fields that both searchKeyWord methods read. Result pages build up in allList,
 * and computeAdv rebuilds the shown list with ad rows inserted each time a page arrives. Search
 * history is kept in the ACache under "novel_search_history" and shown as tags when the screen
 * opens.
 */
package com.raldazo.novel.ui.bookmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.BannerSmallViewHelper;
import com.raldazo.icartoon.listener.TextWatcherImp;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.UncheckedUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelClassifyDetailDataBean;
import com.raldazo.novel.model.NovelClassifyDetailItemBean;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.model.NovelTagBean;
import com.raldazo.novel.model.RelateSearchBean;
import com.raldazo.novel.ui.adapter.NovelSearchAssociateResultAdapter;
import com.raldazo.novel.ui.adapter.NovelSearchResultAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.dialog.NovelOrderByPopMenuView;
import com.raldazo.novel.view.dialog.NovelSearchFilterPopMenuView;
import com.raldazo.novel.view.other.NovelTagCloudView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */
public class NovelSearchKeyWordResultActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_refresh_header)
    NovelProgressRefreshView canRefreshHeader;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.btn_search_clear)
    ImageView btnSearchClear;
    @BindView(R.id.et_search)
    AppCompatEditText searchEt;
    @BindView(com.raldazo.icartoon.R.id.fl_ad)
    FrameLayout flAd;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_search_orderby_tag)
    ImageView ivSearchOrderbyTag;
    @BindView(R.id.iv_search_filter_tag)
    ImageView ivSearchFilterTag;
    @BindView(R.id.tv_search_orderby)
    TextView tvSearchOrderby;
    @BindView(R.id.tv_search_filter)
    TextView tvSearchFilter;
    @BindView(R.id.ll_search_orderby)
    LinearLayout llSearchOrderby;
    @BindView(R.id.ll_search_filter)
    LinearLayout llSearchFilter;
    @BindView(R.id.ll_search_filter_and_orderby)
    LinearLayout llSearchFilterAndOrderby;
    @BindView(R.id.view_pop_bg)
    View viewPopBg;
    /**
     * True from the moment the user edits the text until the suggestion request answers or the
     * text is emptied; while it is true, onEditorAction swallows the search key.
     */
    public boolean IskeySearch;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rv_search_input)
    RecyclerViewEmpty mRvSearchInput;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tag_cloud_hot)
    NovelTagCloudView tagCloudHot;
    @BindView(R.id.tag_cloud_history)
    NovelTagCloudView tagCloudHistory;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.tv_search_history)
    TextView tvSearchHistory;
    @BindView(R.id.tv_clear_search_history)
    TextView tvClearSearchHistory;
    @BindView(R.id.tv_hot_title)
    TextView tvHotTitle;

    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;

    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;

    private NovelSearchResultAdapter resultAdapter;
    private String novelKeyWord;
    private NovelSearchAssociateResultAdapter mAssociateAdapter;
    /**
     * Set just before the code itself calls searchEt.setText, so that the first text watcher skips
     * that one change and no suggestion request is sent for it.
     */
    private boolean isSetSearchEt;
    /**
     * One-based page of the result request; reset to 1 for each new search, sort or filter change,
     * and moved forward only by onLoadMore.
     */
    private int page = 1;
    /**
     * Page count from the last response's total.page, or 1 when the response has no total;
     * onLoadMore stops once page reaches it.
     */
    private int maxPage = 1;
    /**
     * Current sort and filter values; they are sent only when non-empty, and only by
     * searchKeyWord(false, ...).
     */
    private String currentOrderBy;
    private String currentClassIds;
    private String currentWordscountStart;
    private String currentWordscountEnd;
    private String currentNovelStatsus;
    private String currentnNovelIsfree;
    private NovelConfigBean novelConfigBean;
    private NovelOrderByPopMenuView orderByPopMenuView;
    private NovelSearchFilterPopMenuView searchFilterPopMenuView;
    /**
     * Ad for the result list, set once its async ad callback answers; until then computeAdv adds
     * no ad rows.
     */
    private OpenAdvBean searchResultAdv;
    /**
     * Every result item loaded so far for the current search, without ads; page 1 replaces it and
     * later pages append to it.
     */
    private List<NovelClassifyDetailItemBean> allList;
    /**
     * Hot tags read from the cache in onCache; used only when the live request fails or returns a
     * non-200 status.
     */
    private List<NovelTagBean> tagList;

    public static void startActivity(Activity context){
        Intent intent = new Intent(context,NovelSearchKeyWordResultActivity.class);
        Utils.startActivity(null,context,intent);
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.novel_activity_search_keyword_result);
        ButterKnife.bind(this);

        try {
            // Sets the private TextView field that holds the cursor drawable, using reflection; if
            // the field is missing or can't be set, the Throwable is ignored and the default
            // cursor stays.
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            fCursorDrawableRes.set(searchEt, com.raldazo.icartoon.R.drawable.novel_editext_cursor_bg);  //设置光标资源
        } catch (Throwable ignored) {
        }

        searchEt.setBackgroundDrawable(App.getInstance().getResources().getDrawable(com.raldazo.icartoon.R.drawable.novel_round_f8_bg));
        searchEt.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
        searchEt.setHintTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlackB6));

        tagCloudHot.setBackgroundColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeWhite));
        tagCloudHistory.setBackgroundColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeWhite));

        resultAdapter = new NovelSearchResultAdapter(mRecyclerViewEmpty,searchEt,false);

        novelConfigBean = NovelConfigBean.getConfigBean();
        // The first configured sort option is the default, so the label, the adapter and
        // currentOrderBy agree before any search; with no options, currentOrderBy stays null and
        // no orderby is sent.
        if (novelConfigBean.filter_condition != null && novelConfigBean.filter_condition.orderby != null && novelConfigBean.filter_condition.orderby.size() > 0) {
            NovelConfigBean.FilterConditionTypeBean  filterConditionTypeBean =  novelConfigBean.filter_condition.orderby.get(0);
            currentOrderBy =  filterConditionTypeBean.value;
            resultAdapter.setCurrentOrderBy(filterConditionTypeBean);
            tvSearchOrderby.setText(filterConditionTypeBean.name);
        }

        tagCloudHot.setTvSwitch(tvSwitch);
        tagCloudHot.setMaxLine(3);

        //搜索联想适配器
        mRvSearchInput.setLayoutManager(new LinearLayoutManagerFix(this));
        mAssociateAdapter = new NovelSearchAssociateResultAdapter(mRvSearchInput,NovelSearchKeyWordResultActivity.this,2);
        mRvSearchInput.setAdapter(mAssociateAdapter);

        //列表
        int horizontalSize = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_32);
        int verticalSize = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_20);

        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        int dividerColor = App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.colorTransparent);
        mRecyclerViewEmpty.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(dividerColor).size(horizontalSize).newStyle().build());
        mRecyclerViewEmpty.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(0).size(verticalSize).newStyle().build());

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        // The loading view is the list's empty view, so it covers the list whenever the adapter is
        // empty and also shows the no-results and error messages.
        mRecyclerViewEmpty.setEmptyView(loadingView);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);
        mFooter.getTextView().setText(getString(com.raldazo.icartoon.R.string.novel_empty_no_more));
        mFooter.showFooterLine();
        mRecyclerViewEmpty.setAdapter(resultAdapter);

        loadingView.setEmptyMessageDes(com.raldazo.icartoon.R.string.novel_search_empty_msg,com.raldazo.icartoon.R.string.novel_search_empty_msg_des);

        // The filter menu needs the list's height, which is only known after layout; the listener
        // removes itself first, so the menu is built once, before the first draw.
        mRecyclerViewEmpty.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mRecyclerViewEmpty.getViewTreeObserver().removeOnPreDrawListener(this);

                initSearchFilterPopMenuView(mRecyclerViewEmpty.getHeight());

                return true;
            }
        });

        // Starting to drag the suggestion list hides the keyboard so more suggestions come into
        // view.
        mRvSearchInput.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView,  int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyBoard(searchEt);
                }
            }
        });


        // Focuses the box and opens the keyboard 600 ms after setup; the finishing check stops
        // this from running on a screen that has already closed.
        new RxTimerUtil().timer(600, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if (context == null || context.isFinishing() || searchEt == null){
                    return;
                }
                searchEt.setFocusable(true);
                searchEt.setFocusableInTouchMode(true);
                searchEt.requestFocus();
                Utils.showSoftInput(context);
            }
        });


        // Banner ad above the screen; the frame is shown only when the callback hands back an
        // OpenAdvBean.
        AdvUpHelper.getInstance().getSDKNovelSearch(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object result) {
                if (!(result instanceof OpenAdvBean)) {
                    return;
                }
                OpenAdvBean advBean = (OpenAdvBean) result;
                flAd.setVisibility(View.VISIBLE);
                BannerSmallViewHelper.getInstance().setRecommendBannerView(context,flAd,advBean.sdkType,advBean.advertiseSdkPlaceId, advBean,true);
            }
        });

        // The result-list ad is only stored here; it shows up the next time computeAdv runs, so
        // results already on screen gain no ad rows when it arrives late.
        AdvUpHelper.getInstance().getSDKNovelSearchResult(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object result) {
                if (!(result instanceof OpenAdvBean)) {
                    return;
                }
                searchResultAdv = (OpenAdvBean) result;
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Debounces typing: each change cancels the pending runnable and posts it again 100 ms
        // later, so a quick run of keystrokes sends one suggestion request.
        searchEt.addTextChangedListener(new TextWatcherImp() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isSetSearchEt) {
                    isSetSearchEt = false;
                    return;
                }
                IskeySearch = true;
                searchEt.removeCallbacks(runnable);
                searchEt.postDelayed(runnable, 100L);


            }
        });
        //规定EditText字符
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the text at 25 characters by deleting the range just changed; for a plain
                // insert of 3 characters at index 24, which makes 27, it deletes 24 to 27 and the
                // old text comes back.
                if (searchEt.getText().toString().length() > 25) {
                    searchEt.getText().delete(start, start + count - before);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Retry repeats page 1 of the current keyword without the sort and filter values, showing
        // the loading view's progress state instead of the dialog.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                page = 1;
                searchKeyWord(true, false);
            }
        });

        tagCloudHot.setOnTagClickListener(new NovelTagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(NovelTagBean tagbean, int position) {
                // A tag with a source_url opens a web page and stops here when WebActivity reports
                // that it started; otherwise the tag is put in the box without starting
                // suggestions and searched through startSearch, which also records it in history.
                try {
                    if (!TextUtils.isEmpty(tagbean.source_url)){
                        if (WebActivity.startActivity(context,null,tagbean.source_url)){
                            return;
                        }

                    }
                    if (!TextUtils.isEmpty(tagbean.tag)) {
                        isSetSearchEt = true;
                        btnSearchClear.setVisibility(View.VISIBLE);
                        searchEt.setText(tagbean.tag);
                        searchEt.setSelection(searchEt.getText().length());
                    }
                    startSearch(tagbean.tag,false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });

        // A history tag goes straight to a keyword-only search: it is not recorded again, and no
        // progress dialog is shown because searchKeyWord(true, ...) skips it.
        tagCloudHistory.setOnTagClickListener(new NovelTagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(NovelTagBean tagbean, int position) {

                if (!TextUtils.isEmpty(tagbean.source_url)){
                    if (WebActivity.startActivity(context,null,tagbean.source_url)){
                        return;
                    }
                }

                novelKeyWord = tagbean.tag;
                if (!TextUtils.isEmpty(novelKeyWord)) {
                    isSetSearchEt = true;
                    btnSearchClear.setVisibility(View.VISIBLE);
                    searchEt.setText(novelKeyWord);
                    searchEt.setSelection(searchEt.getText().length());
                }

                page = 1;
                searchKeyWord(true,false);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        ACache aCache = NovelUtils.getACache(context);
        ArrayList<String> stringList = (ArrayList<String>) UncheckedUtil.cast(aCache != null ? aCache.getAsObject("novel_search_history") : null);
        if (stringList != null && !stringList.isEmpty()) {
            List<NovelTagBean> tags = new ArrayList<>();
            for (String tageString : stringList) {
                NovelTagBean bean = new NovelTagBean();
                bean.tag = tageString;
                tags.add(bean);
            }
            tagCloudHistory.addTags(tags, false);
            tagCloudHistory.setVisibility(View.VISIBLE);
            rlSearchHistory.setVisibility(View.VISIBLE);
        }else{
            tagCloudHistory.setVisibility(View.GONE);
            rlSearchHistory.setVisibility(View.GONE);
        }

        getTopSearch();
    }

    @Override
    public void onLoadMore() {
        if (page + 1 <= maxPage){
            page++;
            searchKeyWord(false,true);
        }
    }

    @Override
    public void onRefresh() {
        page = 1 ;
        searchKeyWord(false,true);
    }

    @Override
    protected void onDestroy() {

        if (resultAdapter != null){
            resultAdapter.reSet();
        }
        super.onDestroy();
    }

    @OnEditorAction(value = {R.id.et_search})
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String key_word = v.getText().toString().trim().toLowerCase();

        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // While a suggestion request is pending, the action is consumed but no search runs.
            if (IskeySearch) {
                return true;
            }

            if (TextUtils.isEmpty(key_word)) {
                return false;
            }

            if (!v.isEnabled()) {
                return true;
            }

            if (orderByPopMenuView != null){
                orderByPopMenuView.restOrderBy();
            }
            if (searchFilterPopMenuView != null){
                searchFilterPopMenuView.restFilter();
            }
            startSearch(key_word,false);
            return true;
        }
        return false;
    }


    @OnClick(value = {com.raldazo.icartoon.R.id.tv_cancel, com.raldazo.icartoon.R.id.btn_search_clear, com.raldazo.icartoon.R.id.tv_clear_search_history, com.raldazo.icartoon.R.id.tv_switch, com.raldazo.icartoon.R.id.ll_search_orderby, com.raldazo.icartoon.R.id.ll_search_filter})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.btn_search_clear) {  //清除
            // Emptying the text runs the debounce runnable, which hides the suggestions and shows
            // the hot and history panel again.
            searchEt.setText("");
        } else if (id == com.raldazo.icartoon.R.id.tv_cancel) {
            hideKeyBoard(searchEt);
            Utils.finish(context);
        } else if (id == com.raldazo.icartoon.R.id.ll_search_orderby) {
            hideKeyBoard(searchEt);
            if (orderByPopMenuView == null){
                orderByPopMenuView =  new NovelOrderByPopMenuView(this,llSearchOrderby,ivSearchOrderbyTag,tvSearchOrderby,viewPopBg,novelConfigBean);
                orderByPopMenuView.setOnMenuItemClickListener(new NovelOrderByPopMenuView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(NovelConfigBean.FilterConditionTypeBean filterConditionTypeBean, boolean isReset) {
                        if (filterConditionTypeBean != null) {
                            currentOrderBy = filterConditionTypeBean.value;
                            resultAdapter.setCurrentOrderBy(filterConditionTypeBean);
                            tvSearchOrderby.setText(filterConditionTypeBean.name);
                            page = 1;
                            if(isReset){
                                return;
                            }
                            searchKeyWord(false,false);
                        }

                    }
                });
            }
            orderByPopMenuView.show();
        } else if (id == com.raldazo.icartoon.R.id.ll_search_filter) {
            hideKeyBoard(searchEt);
            if (searchFilterPopMenuView == null){
                // Builds the menu here if the button is tapped before the pre-draw listener has
                // run; initSearchFilterPopMenuView returns early if the menu already exists.
                initSearchFilterPopMenuView(mRecyclerViewEmpty.getHeight());
            }
            searchFilterPopMenuView.show();
        } else if (id == com.raldazo.icartoon.R.id.tv_switch) {
            tagCloudHot.switchTas();
        } else if (id == com.raldazo.icartoon.R.id.tv_clear_search_history) { //移除搜索历史
            // Clearing history saves an empty list in place of the old one, so the next
            // startSearch starts again from nothing.
            ArrayList<String>  saveObject = new ArrayList<>();
            tagCloudHistory.clear();
            NovelUtils.saveObject("novel_search_history", saveObject);
            rlSearchHistory.setVisibility(View.GONE);
            tagCloudHistory.setVisibility(View.GONE);
        }
    }


    /**
     * Debounced work after typing: non-empty text shows the clear button and asks for suggestions;
     * empty text ends the pending suggestion state and brings back the tag panel.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String trim = searchEt.getText().toString();
            if (!TextUtils.isEmpty(trim)) {
                btnSearchClear.setVisibility(View.VISIBLE);
                searchInput(trim);
            } else {
                IskeySearch = false;
                mRvSearchInput.setVisibility(View.GONE);
                btnSearchClear.setVisibility(View.INVISIBLE);
                nsvContent.setVisibility(View.VISIBLE);
            }

        }
    };


    /**
     * Sets the text without setting isSetSearchEt, so the watcher treats it like typing and a
     * suggestion request follows.
     */
    public void setEtInput(String input) {
        searchEt.setText(input);
        searchEt.setSelection(input.length());
    }

    public String getEtInput() {
        return searchEt.getText().toString().trim();
    }

    /**
     * Saves keyWord as newest in history, then, unless isReset, hides the suggestions and runs
     * page 1 with the keyword alone and no sort or filter values.
     */
    public void startSearch(String keyWord,boolean isReset){

        ACache aCache = NovelUtils.getACache(context);
        ArrayList<String>  stringList = (ArrayList<String>) UncheckedUtil.cast(aCache != null ? aCache.getAsObject("novel_search_history") : null);
        if (stringList == null){
            stringList = new ArrayList<>();
        }
        // A keyword already in the list keeps its old place rather than moving to the front.
        if (!stringList.contains(keyWord)) {
            stringList.add(0, keyWord);
        }
        // When history goes past 100 entries it is cut to the newest 50; adding to a list of 100
        // makes 101, and indexes 0 to 49 are kept.
        if (stringList.size() > 100){
            try {
                stringList = new ArrayList<>(stringList.subList(0, 50));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NovelUtils.saveObject("novel_search_history", stringList);
        if(isReset){
            return;
        }

        mRvSearchInput.setVisibility(View.GONE);
        novelKeyWord = keyWord ;
        showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
        page = 1;
        searchKeyWord(novelKeyWord,null,null,null,null,null,null);
    }

    /**
     * Asks for up to 11 related titles for the typed text, one more than is shown, so the reply
     * tells whether more exist.
     */
    private void searchInput(CharSequence s) {
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getrelatesearchnovel"))
                .addMap(App.getInstance().getNovelGetMap())
                .add("searchkey", String.valueOf(s))
                .add("page", "1")
                .add("size", "11")
                .setCacheType(0)
                .setTag(context)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Cleared before the finishing check so that, once the request is over,
                        // the search action works again even if no suggestions are shown.
                        IskeySearch = false;
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean bean = Utils.getResultBean(response.toString());
                        if (bean != null && bean.status == 200) {
                            RelateSearchBean relateSearchBean = JSON.parseObject(bean.data, RelateSearchBean.class);
                            if (relateSearchBean == null || relateSearchBean.list == null) {
                                mRvSearchInput.setVisibility(View.GONE);
                                return;
                            }

                            int size = relateSearchBean.list.size();
                            // With 11 results the 11th is replaced by a "more" marker, so the list
                            // still has 11 entries and the last one has ismore set; 10 or fewer
                            // are shown as they are.
                            if (size > 10) {
                                relateSearchBean.list.remove(size - 1);

                                RelateSearchBean.ListBean moreBean = relateSearchBean.creatListBean();
                                moreBean.ismore = true;

                                relateSearchBean.list.add(moreBean);
                            }
                            mRvSearchInput.setVisibility(View.VISIBLE);
                            mAssociateAdapter.setList(relateSearchBean.list);
                        }
                    }

                    @Override
                    public void onFailure(int code, int httpCode, String msg) {
                        IskeySearch = false;
                    }
                });

    }


    /**
     * Creates the filter menu once, sized to the given content height; later calls return early.
     * Picks store all five filter values and go back to page 1, searching unless the pick is a
     * reset.
     */
    public void initSearchFilterPopMenuView(int contentViewHeight) {
        if(searchFilterPopMenuView != null){
            return;
        }
        searchFilterPopMenuView = new NovelSearchFilterPopMenuView(NovelSearchKeyWordResultActivity.this,contentViewHeight,llSearchFilter,ivSearchFilterTag,tvSearchFilter,viewPopBg,novelConfigBean);
        searchFilterPopMenuView.setOnMenuItemClickListener(new NovelSearchFilterPopMenuView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(String classIds, String wordscountStart, String wordscountEnd, String bookStatus, String bookISFree,boolean isReset) {

                currentClassIds = classIds;
                currentWordscountStart = wordscountStart;
                currentWordscountEnd = wordscountEnd;
                currentNovelStatsus = bookStatus;
                currentnNovelIsfree = bookISFree;

                page = 1;
                if(isReset){
                    return;
                }

                searchKeyWord(false,false);
            }
        });


    }

    /**
     * isReset sends the keyword alone with no progress dialog; otherwise the current sort and
     * filters are sent, and the dialog shows unless the call comes from refresh or load-more,
     * whose own indicators show progress.
     */
    private void  searchKeyWord(boolean isReset,boolean isRefresh){
        if (isReset){
            searchKeyWord(novelKeyWord,null,null,null,null,null,null);
        }else{
            if(!isRefresh){
                showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
            }
            searchKeyWord(novelKeyWord,currentClassIds,currentWordscountStart,currentWordscountEnd,currentOrderBy,currentNovelStatsus,currentnNovelIsfree);
        }
    }

    /**
     * Hides the tag panel, clears the adapter and the footer's no-more state on page 1, then posts
     * one page of 20 results, adding only the filter parameters that are non-empty.
     */
    private void searchKeyWord(String searchKey, String class_ids,String wordscount_start,String wordscount_end,String orderby,String novel_statsus,String novel_isfree) {

        nsvContent.setVisibility(View.INVISIBLE);
        if(page == 1 ){
            mFooter.setNoMore(false);
            if (resultAdapter != null){
                resultAdapter.reSet();
            }
        }
        hideKeyBoard(searchEt);

        CanOkHttp canOkHttp = CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("searchnovel"))
                .addMap(App.getInstance().getNovelPostMap())
                .add("searchkey", searchKey)
                .add("page", "" + page)
                .add("size", "20");
        if (!TextUtils.isEmpty(class_ids)){
            canOkHttp.add("class_ids", class_ids);
        }
        if (!TextUtils.isEmpty(wordscount_start)){
            canOkHttp.add("wordscount_start", wordscount_start);
        }
        if (!TextUtils.isEmpty(wordscount_end)){
            canOkHttp.add("wordscount_end", wordscount_end);
        }
        if (!TextUtils.isEmpty(orderby)){
            canOkHttp.add("orderby",orderby);
        }
        if (!TextUtils.isEmpty(novel_statsus)){
            canOkHttp.add("novel_statsus",novel_statsus);
        }
        if (!TextUtils.isEmpty(novel_isfree)){
            canOkHttp.add("novel_isfree",novel_isfree);
        }

        canOkHttp.setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Every response first stops the dialog, loading view, refresh header and
                        // footer, so each entry point is released whatever the outcome.
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        cancelProgressDialog();
                        loadingView.setProgress(false,false,"");
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();

                        ResultBean bean = Utils.getResultBean(response);
                        if (bean != null && bean.status == 200) {
                            NovelClassifyDetailDataBean detailBean = JSON.parseObject(bean.data, NovelClassifyDetailDataBean.class);
                            if (detailBean != null) {
                                // maxPage is refreshed on every response, so a change in the
                                // server's page count takes effect at once.
                                maxPage = detailBean.total != null? detailBean.total.page:1;

                                if (detailBean.list != null &&detailBean.list.size() >0){
                                    // Page 1 replaces the stored items and scrolls to the top;
                                    // later pages append, and either way the shown list is rebuilt
                                    // with its ads.
                                    if (page == 1){
                                        allList = detailBean.list;
                                        resultAdapter.setList(computeAdv());
                                        mRecyclerViewEmpty.scrollToPosition(0);
                                    }else{
                                        if (allList == null){
                                            allList = new ArrayList<>();
                                        }
                                        allList.addAll(detailBean.list);
                                        resultAdapter.setList(computeAdv());
                                    }

                                    // On the last page the footer is switched to its no-more
                                    // state, which stops further load-more calls from the footer.
                                    if (page >= maxPage ){
                                        mFooter.loadMoreComplete();
                                        mFooter.getTextView().setText(com.raldazo.icartoon.R.string.novel_empty_no_more);
                                        mFooter.setNoMore(true);
                                    }
                                    return;
                                }

                            }

                        }else if(bean != null && !TextUtils.isEmpty(bean.msg)){
                            // A non-200 reply with a message shows that message in the loading
                            // view's error state.
                            loadingView.setProgress(false,true, bean.msg);
                        }

                        // Any response that does not end in a non-empty list gets here and empties
                        // the adapter, which brings up the empty view.
                        resultAdapter.clear();

                    }
                    @Override
                    public void onFailure(int code, int httpCode, String msg) {

                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        cancelProgressDialog();
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                        loadingView.setProgress(false,true, com.raldazo.icartoon.R.string.msg_network_error);
                        resultAdapter.clear();
                    }

                });
    }


    /**
     * Loads hot search tags; a cached copy may arrive first through onCache, and it is kept in
     * tagList as a fallback, not shown.
     */
    public void getTopSearch() {
        showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("gettopsearch"))
                .addMap(App.getInstance().getNovelGetMap())
                .setTag(context)
                .setCacheType(4)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onCache(Object cacheData) {

                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        ResultBean bean = Utils.getResultBean(cacheData);
                        if (bean != null && bean.status == 200) {
                             tagList = JSON.parseArray(bean.data, NovelTagBean.class);
                        }

                    }

                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        ResultBean bean = Utils.getResultBean(response);
                        if (bean != null && bean.status == 200) {
                            List<NovelTagBean> tagNews = JSON.parseArray(bean.data, NovelTagBean.class);
                            // A successful live reply fills the cloud; any other status falls back
                            // to the cached tags if there are any.
                            tagCloudHot.addTags(tagNews, false);
                        }else{
                            if (tagList != null){
                                tagCloudHot.addTags(tagList, false);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code, int httpCode, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        if (tagList != null){
                            tagCloudHot.addTags(tagList, false);
                        }
                    }

                });
    }


    /**
     * Builds a fresh list from allList with ad rows inserted at the one-based positions from
     * outAdvertisePlace; with no items, no ad or no positions it returns the plain copy.
     */
    public List<NovelClassifyDetailItemBean> computeAdv(){

        List<NovelClassifyDetailItemBean> list = new ArrayList<>();
        if (allList == null || allList.size() == 0) {
            return list;
        }
        list.addAll(allList);

        if (searchResultAdv == null) {
            return list;
        }
        List<Integer> ads = AdvUpHelper.splitOutAdvertise(searchResultAdv.outAdvertisePlace);
        if (ads == null || ads.isEmpty()) {
            return list;
        }

        int i =0;
        for (Integer pos:ads){
            // A position counts only if it is above zero and within the plain item count; with 20
            // items and positions 3, 8, 30, ads go in at index 2 and then index 7, so the second
            // lands before the seventh item, and 30 is skipped.
            if (pos > 0 && allList.size() >= pos){
                NovelClassifyDetailItemBean adv = new NovelClassifyDetailItemBean();
                adv.sdkType = searchResultAdv.sdkType;
                adv.advertiseSdkPlaceId = searchResultAdv.advertiseSdkPlaceId;
                // sdkAdvPosition counts only the ads inserted, while sdkAdvNum is every configured
                // position; in the example above they are 0 and 1, both with sdkAdvNum 3.
                adv.sdkAdvPosition = i;
                adv.sdkAdvNum = ads.size();
                adv.umengAdvId = searchResultAdv.getAdvID();
                adv.umengAdvType = searchResultAdv.umengAdvType;
                adv.umengAdvPostion = searchResultAdv.umengAdvPostion;
                list.add(pos -1,adv);
                i++;
            }
        }
        return list;

    }


}
