/*
 * Shows a three-column grid of comics matching a search keyword, loaded page by page from the
 * getsortlist interface and ordered by a choice from a popup menu. initView builds the views, the
 * three sort options and the adapter; initListener then wires the menu, the text watcher and two
 * delayed runnables, and its last setText fires the watcher, which starts the first load. Every
 * load goes through getComicData, which reads the shared fields searchKeyStr and currentOrderBean
 * plus the page passed in, and its callback either replaces or appends adapter data and sets the
 * footer's no-more state. Typing, sort changes, pull-to-refresh and scrolling to the end each
 * reset or advance page before calling it.
 */
package com.raldazo.icartoon.ui.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanCallManager;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.TextWatcherImp;
import com.raldazo.icartoon.model.BookSearchBean;
import com.raldazo.icartoon.model.OrderBean;
import com.raldazo.icartoon.model.RecommendItemBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.KindSearchComicAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.SearchComicPopMenuView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合搜索分类漫画页
 */
public class KindSearchComicActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.et)
    AppCompatEditText et;
    @BindView(R.id.iv_input)
    ImageView ivInput;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recyclerViewEmpty;
    @BindView(R.id.tv_comic_title)
    TextView tvComicTitle;
    @BindView(R.id.tv_orderby)
    TextView tvOrderby;//排序
    @BindView(R.id.header)
    CanRecyclerViewHeaderFooter header;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;

    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    KindSearchComicAdapter adapter;

    //搜索关键字字段
    String searchKeyStr;

    SearchComicPopMenuView mPopMenuView;//排序pop菜单

    List<OrderBean> orderBeanList;//排序OrderBean
    OrderBean currentOrderBean;//当前选择的排序
    /**
     * Used only to pick the starting sort; 0 selects the first entry, the click order.
     */
    int orderIndex = 0;

    UserBean userBean;

    /**
     * Page of the next request, shared by all loaders: typing, refresh and sort changes reset it
     * to 1, and onLoadMore advances it.
     */
    int page = 1;
    /**
     * Sent as the size parameter; 21 fills seven rows of the three-column grid. The response
     * handler decides whether more pages exist by comparing the result count with 21.
     */
    int pageSize = 21;

    /**
     * Kept in fields so a pending post can be removed before a new one is scheduled, which leaves
     * only the latest request to run.
     */
    Runnable runnable;
    Runnable runnableOrderBy;//排序点击

    public static void startActivity(View target, Context context, String searchKey) {
        // The keyword travels as the search_key extra, which initView reads back into
        // searchKeyStr.
        Utils.startActivity(target, context, new Intent(context, KindSearchComicActivity.class).putExtra("search_key", searchKey));
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_kind_search_comic);
        ButterKnife.bind(this);

        // Read once here; getComicData uses it to decide whether to add the isvip parameter.
        userBean = App.getInstance().getUserBean();

        orderBeanList = new ArrayList<>();
        String[] strings = context.getResources().getStringArray(R.array.search_sort_type);

        // The first argument is the value sent as orderby and the second is the shown label. The
        // string array must hold at least three entries, or strings[2] throws.
        orderBeanList.add(new OrderBean("click", strings[0]));
        orderBeanList.add(new OrderBean("shoucang", strings[1]));
        orderBeanList.add(new OrderBean("date", strings[2]));
        currentOrderBean = orderBeanList.get(orderIndex);

        if (getIntent().hasExtra("search_key")) {
            searchKeyStr = getIntent().getStringExtra("search_key");
        }


        tvOrderby.setText(currentOrderBean.orderName);

        mPopMenuView = new SearchComicPopMenuView(context, tvOrderby);

        // The menu holds labels only; its click handler maps a label back to its OrderBean by
        // comparing names, so the labels need to be distinct.
        for (OrderBean orderBean : orderBeanList) {
            mPopMenuView.add(orderBean.orderName);
        }

        // Three columns with transparent 16dp gaps both ways, so the dividers act only as spacing.
        GridLayoutManagerFix gridLayoutManagerFix = new GridLayoutManagerFix(context, 3);
        recyclerViewEmpty.setLayoutManager(gridLayoutManagerFix);
        recyclerViewEmpty.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(0x00000000).newStyle()
                .size(PhoneHelper.getInstance().dp2Px(16.0F)).build());
        recyclerViewEmpty.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(0x00000000)
                .size(PhoneHelper.getInstance().dp2Px(16.0F)).build());
        header.attachTo(recyclerViewEmpty, true);
        footer.attachTo(recyclerViewEmpty, false);
        footer.setLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);

        // The adapter starts with the intent keyword, and the text watcher keeps it current
        // through setSearchKey.
        adapter = new KindSearchComicAdapter(recyclerViewEmpty, context, searchKeyStr);
        recyclerViewEmpty.setAdapter(adapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        runnableOrderBy = new Runnable() {
            @Override
            public void run() {
                // The post may run after the activity is closing, so it checks before showing a
                // dialog or starting a request.
                if (context == null || context.isFinishing()) return;
                showProgressDialog("");
                // page was already reset to 1 by the menu handler, so a sort change always reloads
                // from the first page.
                getComicData(false, page);
            }
        };
        mPopMenuView.setOnMenuItemClickListener(new SearchComicPopMenuView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(String orderName) {
                // If the chosen label is already the current sort, the loop breaks on its first
                // pass and nothing reloads. Otherwise it finds the matching bean, resets paging
                // and the no-more flag, cancels calls tied to this activity class and reschedules
                // the reload 500 ms later, so several quick choices cause only one request.
                for (OrderBean orderBean : orderBeanList) {
                    if (currentOrderBean.orderName.equals(orderName)) {
                        break;
                    }
                    if (orderBean.orderName.equals(orderName)) {
                        currentOrderBean = orderBean;
                        tvOrderby.setText(currentOrderBean.orderName);
                        footer.setNoMore(false);
                        page = 1;
                        CanCallManager.cancelCallByActivityDestroy(context.getClass());
                        recyclerViewEmpty.removeCallbacks(runnableOrderBy);
                        recyclerViewEmpty.postDelayed(runnableOrderBy, 500);
                        break;
                    }
                }
            }
        });

        // A non-empty keyword starts a fresh first-page load. An empty keyword sends no request:
        // it empties the grid, blocks load-more and closes the progress dialog opened in
        // initListener.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(searchKeyStr)) {
                    page = 1;
                    footer.setNoMore(false);
                    getComicData(false, page);
                } else {
                    if (adapter.getList() != null) {
                        adapter.clear();
                    }
                    footer.setNoMore(true);
                    cancelProgressDialog();
                }
            }
        };

        et.addTextChangedListener(new TextWatcherImp() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each change removes the pending post and schedules a new one, so typing "a" then
                // "b" quickly sends one request for "ab" 100 ms after the last change.
                searchKeyStr = s.toString();
                boolean isNull = TextUtils.isEmpty(s);
                ivClear.setVisibility(isNull ? View.GONE : View.VISIBLE);

                adapter.setSearchKey(searchKeyStr);
                et.removeCallbacks(runnable);
                et.postDelayed(runnable, 100);
            }
        });

        // This dialog is closed by the first response, by a failure, or by the empty-keyword
        // branch of runnable.
        showProgressDialog("");
        // setText fires afterTextChanged even though the text comes from the intent, and that is
        // what starts the first search. With no extra the key is null, the field shows empty text,
        // and the empty-keyword branch runs instead.
        et.setText(searchKeyStr);
    }

    @OnClick({R.id.tv_back, R.id.iv_clear, R.id.tv_orderby})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                Utils.finish(this);
                break;
            case R.id.iv_clear:
                // Clearing goes through the text watcher, which hides this icon and empties the
                // grid.
                et.setText("");
                break;
            case R.id.tv_orderby:
                mPopMenuView.show();
                break;
        }
    }

    private void getComicData(final boolean isRefresh, final int currentPage) {
        // Falls back to the click order when no sort is chosen or its key is empty.
        String orderby = "click";

        if (currentOrderBean != null && !TextUtils.isEmpty(currentOrderBean.orderby)) {
            orderby = currentOrderBean.orderby;
        }

        // Snapshot of the keyword this request is for, compared with the current keyword when the
        // reply arrives.
        final String requestKey = searchKeyStr;
        CanOkHttp http = CanOkHttp.getInstance()
                .add("page", String.valueOf(currentPage))
                .add("orderby", orderby)
                .add("search_type", "")
                .add("comic_sort", "")
                .add("search_key", searchKeyStr)
                .add("size", String.valueOf(pageSize));

        if (Utils.isNeedVipParam(userBean)) {
            http.add("isvip", "1");
        }
        // Only pull-to-refresh passes true, so only it sends refreshTime.
        if (isRefresh) {
            http.add("refreshTime", DateHelper.getInstance().getMinLong());
        }
        http.url(Utils.getInterfaceApi("getsortlist"))
                .setCacheType(0)
                .setTag(context)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        if (context == null || context.isFinishing()) return;

                        // Indicators are stopped before the staleness check, so a reply that is
                        // dropped still ends the spinners.
                        cancelProgressDialog();
                        refresh.refreshComplete();
                        footer.loadMoreComplete();
                        // A reply for a keyword that has since been edited is dropped.
                        if (!TextUtils.equals(requestKey, searchKeyStr)) return;
                        List<RecommendItemBean> dataList = null;

                        // A parse error leaves dataList null, which the branches below treat like
                        // an empty result.
                        try {
                            BookSearchBean result = JSON.parseObject(object.toString(), BookSearchBean.class);
                            dataList = result.data;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        // Because stale replies returned above, this branch is reached only when
                        // the request itself carried an empty keyword.
                        if (TextUtils.isEmpty(searchKeyStr)) {
                            if (adapter.getList() != null) {
                                adapter.clear();
                            }
                            footer.setNoMore(true);
                        } else {
                            //刷新
                            if (currentPage <= 1) {
                                // For page 1 the grid jumps to the top and its data is replaced. A
                                // reply of 21 items keeps load-more on; 15 items means the last
                                // page was reached.
                                recyclerViewEmpty.scrollToPosition(0);
                                if (dataList != null && dataList.size() > 0) {

                                    adapter.setList(dataList);
                                    footer.setNoMore(dataList.size() >= 21 ? false : true);
                                } else {
                                    if (adapter.getList() != null) {
                                        adapter.clear();
                                    }
                                    footer.setNoMore(true);
                                }
                            } else {
                                //加载更多
                                if (dataList != null && dataList.size() > 0) {
                                    // Later pages are appended; an empty or failed page ends
                                    // loading.
                                    adapter.addMoreList(dataList);
                                    footer.setNoMore(dataList.size() >= 21 ? false : true);
                                } else {
                                    footer.setNoMore(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, int errType, String errMsg) {
                        if (context == null || context.isFinishing()) return;
                        cancelProgressDialog();
                        // Marking no-more stops further load-more attempts until a refresh, a new
                        // keyword or a sort change resets the footer.
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        refresh.refreshComplete();
                        footer.loadMoreComplete();
                        footer.setNoMore(true);
                    }
                });

    }


    @Override
    public void onLoadMore() {
        // page is raised inside the delayed runnable, so it changes only when the request is
        // actually sent.
        recyclerViewEmpty.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing()) return;
                page++;
                // Runs on pages 5, 10, 15 and so on.
                if (page % 5 == 0) {
                    Utils.clearMemoryDraweeCache();
                }
                getComicData(false, page);
            }
        }, 500);
    }


    @Override
    public void onRefresh() {


        // Returns to the first page and re-enables load-more, so a refresh replaces the whole
        // grid.
        page = 1;
        footer.setNoMore(false);
        getComicData(true, page);
    }

}
