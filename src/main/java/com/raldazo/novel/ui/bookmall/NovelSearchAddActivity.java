/*
 * Lets the user pick a novel by searching, then returns it to the caller. initView builds the
 * views and initListener wires them. The edit box drives a 100 ms debounced suggestion request
 * (searchInput), and an editor action or a tag tap leads to startSearch and the paged
 * searchKeyWord request. Tapping a hot or history tag whose novel_id parses as an integer returns
 * that id and name as the activity result and finishes. Other tags fall back to a keyword search.
 * The shared fields page, maxPage, novelKeyWord, isSetSearchEt and IskeySearch carry state between
 * the watchers, click handlers and network callbacks.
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
import android.view.inputmethod.EditorInfo;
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
import com.raldazo.icartoon.listener.TextWatcherImp;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.UncheckedUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelClassifyDetailDataBean;
import com.raldazo.novel.model.NovelTagBean;
import com.raldazo.novel.model.RelateSearchBean;
import com.raldazo.novel.ui.adapter.NovelSearchAssociateAddAdapter;
import com.raldazo.novel.ui.adapter.NovelSearchResultAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.other.NovelTagCloudView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * des:网络小说搜索添加页面
 */
public class NovelSearchAddActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.btn_search_clear)
    ImageView btnSearchClear;
    @BindView(R.id.can_refresh_header)
    NovelProgressRefreshView canRefreshHeader;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.et_search)
    AppCompatEditText searchEt;
    @BindView(R.id.rv_search_input)
    RecyclerViewEmpty mRvSearchInput;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.tag_cloud_hot)
    NovelTagCloudView tagCloudHot;
    @BindView(R.id.tv_search_history)
    TextView tvSearchHistory;
    @BindView(R.id.tag_cloud_history)
    NovelTagCloudView tagCloudHistory;
    @BindView(R.id.tv_clear_search_history)
    TextView tvClearSearchHistory;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @BindView(R.id.tv_hot_title)
    TextView tvHotTitle;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;

    /**
     * Holds the keyword search results. Page 1 replaces its list, later pages append to it, and
     * any failed or empty reply clears it.
     */
    private NovelSearchResultAdapter resultAdapter;
    private String novelKeyWord; //搜索的名字

    /**
     * The 1-based page the latest keyword search asked for. It is reset to 1 before every fresh
     * search and raised only by onLoadMore.
     */
    private int page = 1;

    /**
     * The page count from the last successful reply's total.page, or 1 when that is missing.
     * onLoadMore never moves past it.
     */
    private int maxPage = 1;
    /**
     * The last parsed hot-search tags. It is kept so that a failed or non-200 refresh can still
     * draw the cached list.
     */
    private List<NovelTagBean> tagList;

    private NovelSearchAssociateAddAdapter mAssociateAdapter;//搜索关联的adapter
    private boolean isSetSearchEt;//搜索框自动设置文字不搜索
    /**
     * Set true on every user edit and cleared when the suggestion request answers or fails, or
     * when the box becomes empty. While it is true, onEditorAction swallows the search key.
     */
    public boolean IskeySearch;//防止重复搜索

    /**
     * The result comes back through setResult with the int extra "novel_id" and the string extra
     * "novel_name" when a tag with a numeric id is chosen.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Utils.startActivityForResult(null, activity, new Intent(activity, NovelSearchAddActivity.class), requestCode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.novel_activity_search_add);
        ButterKnife.bind(this);

        try {
            // Sets the private cursor drawable field of TextView by reflection. Any failure, for
            // example if the field does not exist, is ignored and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchEt, com.raldazo.icartoon.R.drawable.novel_editext_cursor_bg);
        } catch (Throwable ignored) {
        }
        tagCloudHot.setTvSwitch(tvSwitch);

        tagCloudHot.setMaxLine(3);

        searchEt.setBackgroundDrawable(App.getInstance().getResources().getDrawable(com.raldazo.icartoon.R.drawable.novel_round_f8_bg));
        searchEt.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
        searchEt.setHintTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlackB6));

        tagCloudHot.setBackgroundColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeWhite));
        tagCloudHistory.setBackgroundColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeWhite));

        // h is used as the height of the transparent horizontal dividers and v as the width of the
        // vertical ones.
        int h = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_32);
        int v = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_20);

        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        int color = App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.colorTransparent);
        mRecyclerViewEmpty.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(color).size(h).newStyle().build());
        mRecyclerViewEmpty.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(0).size(v).newStyle().build());

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        loadingView.setEmptyMessageDes(com.raldazo.icartoon.R.string.novel_search_empty_msg, com.raldazo.icartoon.R.string.novel_search_empty_msg_des);

        // The loading view also serves as the list's empty view, so clearing resultAdapter
        // uncovers its progress, empty or error message.
        mRecyclerViewEmpty.setEmptyView(loadingView);

        // The footer drives paging: it calls onLoadMore, and searchKeyWord marks it complete or
        // sets no-more from the reply.
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);
        mFooter.getTextView().setText(getString(com.raldazo.icartoon.R.string.novel_empty_no_more));
        mFooter.showFooterLine();


        resultAdapter = new NovelSearchResultAdapter(mRecyclerViewEmpty, searchEt,true);
        mRecyclerViewEmpty.setAdapter(resultAdapter);


        mRvSearchInput.setLayoutManager(new LinearLayoutManagerFix(this));
        mAssociateAdapter = new NovelSearchAssociateAddAdapter(mRvSearchInput, this, 2);
        mRvSearchInput.setAdapter(mAssociateAdapter);

        // Dragging the suggestion list hides the soft keyboard so more suggestions can be seen.
        mRvSearchInput.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//软键盘消失
                    hideKeyBoard(searchEt);
                }
            }
        });

        // Focus and the keyboard are requested after 600 ms rather than at once. The guard skips
        // this if the activity is already finishing by then.
        new RxTimerUtil().timer(600, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if (context == null || context.isFinishing() || searchEt == null) {
                    return;
                }
                searchEt.setFocusable(true);
                searchEt.setFocusableInTouchMode(true);
                searchEt.requestFocus();
                Utils.showSoftInput(context);
            }
        });

    }

    /**
     * Returns the box text without surrounding whitespace. An all-space input therefore yields an
     * empty string.
     */
    public String getEtInput() {
        return searchEt.getText().toString().trim();
    }

    /**
     * The cursor moves to the end of the new text. isSetSearchEt is not set here, so the change
     * counts as an edit and triggers a suggestion request.
     */
    public void setEtInput(String title) {
        searchEt.setText(title);
        searchEt.setSelection(title.length());
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

        searchEt.addTextChangedListener(new TextWatcherImp() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A programmatic setText sets isSetSearchEt first. This consumes that one change,
                // so filling the box from a tag does not open the suggestion list.
                if (isSetSearchEt) {
                    isSetSearchEt = false;
                    return;
                }
                IskeySearch = true;
                // Debounce: each edit cancels the pending run and reschedules it 100 ms later.
                // Typing "abc" quickly therefore sends a single request for "abc".
                searchEt.removeCallbacks(runnable);
                searchEt.postDelayed(runnable, 100);
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Caps the input at 25 characters by deleting the whole inserted span, not just
                // the overflow. With 24 characters, pasting 3 at position 24 gives 27, and
                // delete(24, 27) removes all three. The deletion itself fires both watchers again.
                if (searchEt.getText().toString().length() > 25) {
                    searchEt.getText().delete(start, start + count - before);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 with the current keyword. It passes refresh=true, so
                // no progress dialog is shown besides the loading view.
                loadingView.setProgress(true, false, "");
                page = 1;
                searchKeyWord(true, false);

            }
        });

        tagCloudHot.setOnTagClickListener(new NovelTagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(NovelTagBean novelTagBean, int position) {
                try {
                    // Integer.valueOf throws for a null or non-numeric novel_id, which sends
                    // control to the catch block. There the tag is treated as a plain keyword.
                    int id = Integer.valueOf(novelTagBean.novel_id);
                    // stopSearch=true only records "tag&id" in the history before the result is
                    // returned.
                    startSearch(novelTagBean.tag, novelTagBean.novel_id, true);
                    Intent intent = new Intent();
                    intent.putExtra("novel_id", id);
                    intent.putExtra("novel_name", novelTagBean.tag);
                    setResult(RESULT_OK, intent);
                    Utils.finish(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                    if(novelTagBean!=null&&!TextUtils.isEmpty(novelTagBean.tag)){
                        // Set before setText so the text watcher skips this change and no
                        // suggestion request starts.
                        isSetSearchEt = true;
                        searchEt.setText(novelTagBean.tag);
                        searchEt.setSelection(searchEt.getText().length());
                        btnSearchClear.setVisibility(View.VISIBLE);
                        startSearch(novelTagBean.tag, null, false);
                    }
                }
            }
        });
        tagCloudHistory.setOnTagClickListener(new NovelTagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(NovelTagBean novelTagBean, int position) {
                try {
                    // Unlike hot tags, history tags are not written to history again on selection.
                    // An entry saved without "&" has a null id and ends up in the keyword fallback
                    // below.
                    int id = Integer.valueOf(novelTagBean.novel_id);
                    Intent intent = new Intent();
                    intent.putExtra("novel_id", id);
                    intent.putExtra("novel_name", novelTagBean.tag);
                    setResult(RESULT_OK, intent);
                    Utils.finish(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                    novelKeyWord = novelTagBean.tag;
                    if (!TextUtils.isEmpty(novelKeyWord)) {
                        isSetSearchEt = true;
                        searchEt.setText(novelKeyWord);
                        searchEt.setSelection(searchEt.getText().length());
                        btnSearchClear.setVisibility(View.VISIBLE);
                    }
                    // The fallback searches novelKeyWord, which is set just above. The search runs
                    // even if the tag text was empty.
                    page = 1;
                    searchKeyWord(true, false);
                }
            }
        });
    }

    //防止搜索过快
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reads the untrimmed text. An input of only spaces is non-empty here and still
            // requests suggestions.
            String input = searchEt.getText().toString();
            if (!TextUtils.isEmpty(input)) {
                btnSearchClear.setVisibility(View.VISIBLE);
                searchInput(input);
            } else {
                // An empty box releases the editor-action block, hides the suggestions and the
                // clear button, and shows the hot and history content again.
                IskeySearch = false;
                mRvSearchInput.setVisibility(View.GONE);
                btnSearchClear.setVisibility(View.INVISIBLE);
                nsvContent.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Loads the history saved by startSearch. It is stored newest first under the same key, so
        // the cloud shows recent picks first.
        ACache aCache = NovelUtils.getACache(context);
        ArrayList<String> list = null;
        if (aCache != null) {
            list = (ArrayList<String>) UncheckedUtil.cast(aCache.getAsObject("novel_search_add_history"));
        }

        if (list!=null&&!list.isEmpty()) {
            List<NovelTagBean> tagList = new ArrayList<>();
            for (String string : list) {
                NovelTagBean novelTagBean = new NovelTagBean();
                // History entries are stored as "name&id". The id follows the last "&", so a
                // name containing "&", such as "A&B&12", yields tag "A&B" and id "12".
                int sep = string.lastIndexOf('&');
                novelTagBean.tag = sep >= 0 ? string.substring(0, sep) : string;
                if (sep >= 0) {
                    novelTagBean.novel_id = string.substring(sep + 1);
                }
                tagList.add(novelTagBean);
            }
            tagCloudHistory.addTags(tagList, false);
            tagCloudHistory.setVisibility(View.VISIBLE);
            rlSearchHistory.setVisibility(View.VISIBLE);
        } else {
            tagCloudHistory.setVisibility(View.GONE);
            rlSearchHistory.setVisibility(View.GONE);
        }
        // The hot tags are requested after the history is drawn. Their progress dialog is closed
        // by whichever callback answers first.
        getTopSearch();
    }

    @Override
    public void onLoadMore() {
        // Only advances while pages remain. With page=3 and maxPage=3 the call does nothing and no
        // request is sent.
        int next_page = page + 1;
        if (next_page <= maxPage) {
            page = next_page;
            searchKeyWord(false, true);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1. showProgress=true means no dialog, since the refresh
        // header already shows progress.
        page = 1;
        searchKeyWord(false, true);
    }


    @OnClick({R.id.btn_search_clear, R.id.tv_cancel, R.id.tv_clear_search_history, R.id.tv_switch})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.btn_search_clear) {
            //清除搜索内容
            searchEt.setText("");
        } else if (id == com.raldazo.icartoon.R.id.tv_cancel) {
            //取消搜索,内容页未显示时先显示内容页,否则关闭页面
            if (nsvContent.getVisibility() != View.VISIBLE) {
                nsvContent.setVisibility(View.VISIBLE);
            } else {
                hideKeyBoard(searchEt);
                Utils.finish(context);
            }
        } else if (id == com.raldazo.icartoon.R.id.tv_clear_search_history) {
            //清除历史记录
            ArrayList<String> list = new ArrayList<>();
            tagCloudHistory.clear();
            NovelUtils.saveObject("novel_search_add_history", list);
            rlSearchHistory.setVisibility(View.GONE);
            tagCloudHistory.setVisibility(View.GONE);
        } else if (id == com.raldazo.icartoon.R.id.tv_switch) {
            //热门搜索切换
            tagCloudHot.switchTas();
        }
    }

    @OnEditorAction(R.id.et_search)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyword is trimmed and lower-cased before searching, so "ABC " searches "abc".
        String input = v.getText().toString().trim().toLowerCase();
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // True is returned without searching while a suggestion request started by the last
            // edit is still pending. The key press is consumed and ignored.
            if (IskeySearch) {
                return true;
            }
            if (!TextUtils.isEmpty(input)) {
                if (v.isEnabled()) {
                    startSearch(input, null, false);
                }
                // The key is consumed whenever the input is non-empty, even when the field is
                // disabled and no search starts.
                return true;
            }
        }
        // Empty input, or an action that is not search, go, send, done or Enter, returns false and
        // leaves the event to the system.
        return false;
    }

    /**
     * Records "name&id" in history only when both parts are non-empty. When stopSearch is false,
     * it then starts a page-1 keyword search with a progress dialog.
     */
    public void startSearch(String name, String id, boolean stopSearch) {
        //记录历史
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
            String idName = name + "&" + id;
            ACache aCache = NovelUtils.getACache(context);
            ArrayList<String> list = null;
            if (aCache != null) {
                list = (ArrayList<String>) UncheckedUtil.cast(aCache.getAsObject("novel_search_add_history"));
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            // An existing entry is neither duplicated nor moved to the front. Only new entries go
            // first.
            if (!list.contains(idName)) {
                list.add(0, idName);
            }
            //最多存储100数据
            if (list.size() > 100) {
                try {
                    list = new ArrayList<>(list.subList(0, 50));//截取之前的50个
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            NovelUtils.saveObject("novel_search_add_history", list);
        }

        //stopSearch为true时只记录历史,不搜索
        if (!stopSearch) {
            mRvSearchInput.setVisibility(View.GONE);
            this.novelKeyWord = name;
            showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
            page = 1;
            // Calls the request directly with no filters. The dialog was already shown above.
            searchKeyWord(novelKeyWord, null, null, null, null, null, null);
        }
    }

    /**
     * Both branches send the same request. Only the combination refresh=false and
     * showProgress=false adds a progress dialog.
     */
    private void searchKeyWord(boolean refresh, boolean showProgress) {

        if (refresh) {
            searchKeyWord(novelKeyWord, null, null, null, null, null, null);
        } else {
            if (!showProgress) {
                showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
            }
            searchKeyWord(novelKeyWord, null, null, null, null, null, null);
        }

    }

    //按关键字搜索小说,空的筛选条件不传
    private void searchKeyWord(String searchKey, String class_ids, String wordscount_start, String wordcount_end, String orderBy, String novelStatus, String novelisFree) {
        // The hot and history content stays hidden until cancel or clearing the box shows it
        // again.
        nsvContent.setVisibility(View.INVISIBLE);//搜索时隐藏主界面
        if (page == 1) {
            // A fresh search lifts any earlier no-more state so paging works again.
            mFooter.setNoMore(false);
        }
        // The page is captured so the callbacks can drop replies that are out of date. The check
        // compares page numbers only, not the keyword.
        final int requestPage = page;
        hideKeyBoard(searchEt);
        CanOkHttp canOkHttp = CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("searchnovel"))
                .addMap(App.getInstance().getNovelPostMap())
                .add("searchkey", searchKey)
                .add("page", page + "")
                .add("size", "20");

        // Each filter is sent only when non-empty. The direct calls in this class pass null for
        // all of them, so only the keyword, page and size are sent.
        if (!TextUtils.isEmpty(class_ids)) {
            canOkHttp.add("class_ids", class_ids);
        }
        if (!TextUtils.isEmpty(wordscount_start)) {
            canOkHttp.add("wordscount_start", wordscount_start);
        }
        if (!TextUtils.isEmpty(wordcount_end)) {
            canOkHttp.add("wordscount_end", wordcount_end);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            canOkHttp.add("orderby", orderBy);
        }
        if (!TextUtils.isEmpty(novelStatus)) {
            canOkHttp.add("novel_statsus", novelStatus);
        }
        if (!TextUtils.isEmpty(novelisFree)) {
            canOkHttp.add("novel_isfree", novelisFree);
        }
        canOkHttp.setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object t) {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        // A reply for a page other than the current one is outdated.
                        if (requestPage != page) {
                            return;
                        }

                        cancelProgressDialog();
                        loadingView.setProgress(false, false, "");
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();

                        ResultBean resultBean = Utils.getResultBean(t);
                        if (resultBean != null && resultBean.status == 200) {
                            NovelClassifyDetailDataBean novelClassifyDetailDataBean = JSON.parseObject(resultBean.data, NovelClassifyDetailDataBean.class);
                            if (novelClassifyDetailDataBean != null) {
                                // A missing total block counts as one page, so load-more stops
                                // after the first page.
                                maxPage = novelClassifyDetailDataBean.total != null ? novelClassifyDetailDataBean.total.page : 1;
                                if (novelClassifyDetailDataBean.list != null && novelClassifyDetailDataBean.list.size() > 0) {
                                    //如果是第一页
                                    if (page == 1) {
                                        resultAdapter.setList(novelClassifyDetailDataBean.list);
                                        mRecyclerViewEmpty.scrollToPosition(0);
                                    } else {
                                        resultAdapter.addMoreList(novelClassifyDetailDataBean.list);
                                    }

                                    // Once the last page is shown, the footer says there is no
                                    // more. onLoadMore is also stopped by maxPage.
                                    if (page >= maxPage) {
                                        mFooter.loadMoreComplete();
                                        mFooter.getTextView().setText(com.raldazo.icartoon.R.string.novel_empty_no_more);
                                        mFooter.setNoMore(true);
                                    }
                                    // Returning here keeps the list. Every other outcome reaches
                                    // the clear below: a null bean, an empty list on any page, or
                                    // a non-200 status.
                                    return;
                                }
                            }
                        } else {
                            if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                                // A non-200 reply with a message shows that message in the loading
                                // view. Without a message, only the cleared list is shown.
                                loadingView.setProgress(false, true, resultBean.msg);
                            }
                        }

                        resultAdapter.clear();
                    }

                    @Override
                    public void onFailure(int code, int errorLayoutRes, String msg) {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        if (requestPage != page) {
                            return;
                        }
                        cancelProgressDialog();
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                        loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                        // A network failure on a later page also clears the pages already shown
                        // and shows the network error.
                        resultAdapter.clear();
                    }
                });
    }

    public void getTopSearch() {
        showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("gettopsearch"))
                .addMap(App.getInstance().getNovelGetMap())
                .setTag(context)
                .setCacheType(4)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onCache(Object t) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        ResultBean resultBean = Utils.getResultBean(t);
                        if (resultBean != null && resultBean.status == 200) {
                            tagList = JSON.parseArray(resultBean.data, NovelTagBean.class);
                        }

                    }

                    @Override
                    public void onResponse(Object t) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        ResultBean resultBean = Utils.getResultBean(t);
                        // A good reply replaces tagList and draws it. A bad reply or a failure
                        // draws the cached tagList, if one arrived.
                        if (resultBean != null && resultBean.status == 200) {
                            tagList = JSON.parseArray(resultBean.data, NovelTagBean.class);
                            tagCloudHot.addTags(tagList, false);
                        } else {
                            if (tagList!=null) {
                                tagCloudHot.addTags(tagList, false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, int errorLayoutRes, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        if (tagList != null) {
                            tagCloudHot.addTags(tagList, false);
                        }
                    }
                });
    }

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
                    public void onResponse(Object t) {
                        // Cleared before the lifecycle check so the flag never stays set, even
                        // when the reply is ignored.
                        IskeySearch = false;
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(t.toString());
                        if (resultBean != null) {
                            if (resultBean.status == 200) {
                                RelateSearchBean relateSearchBean = JSON.parseObject(resultBean.data, RelateSearchBean.class);
                                if (relateSearchBean == null || relateSearchBean.list == null) {
                                    // A null bean or list hides the suggestions. A non-200 status
                                    // leaves the list as it was.
                                    mRvSearchInput.setVisibility(View.GONE);
                                } else {
                                    //显示全部
                                    int size = relateSearchBean.list.size();
                                    // With 11 rows, the last is replaced by a "more" row with
                                    // ismore set. The list then shows 10 matches plus that row,
                                    // and shorter lists are shown as they are.
                                    if (size > 10) {
                                        relateSearchBean.list.remove(size - 1);
                                        RelateSearchBean.ListBean listBean = relateSearchBean.creatListBean();
                                        listBean.ismore = true;
                                        relateSearchBean.list.add(listBean);
                                    }
                                    mRvSearchInput.setVisibility(View.VISIBLE);
                                    mAssociateAdapter.setList(relateSearchBean.list);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code, int errorLayoutRes, String msg) {
                        IskeySearch = false;
                    }
                });
    }
}
