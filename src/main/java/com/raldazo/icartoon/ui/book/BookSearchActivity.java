/*
 * Shows a paged three-column grid of comics filtered by category, keyword or search type, or, in
 * author mode, the comics of one author. initView reads the intent extras into the query fields
 * and picks the title and the starting sort order. The toolbar's right-hand menu changes the order
 * and reloads page 1. getList builds the request for either mode. The response goes through
 * setData for filtered lists or is parsed inline for author lists, and failures show through the
 * loading view. Pull-to-refresh stays off until the first response or failure turns it on.
 */
package com.raldazo.icartoon.ui.book;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canokhttp.CanCallManager;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.RefreshActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookSearchBean;
import com.raldazo.icartoon.model.OrderBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RecommendItemBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.adapter.GridAdapter;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.PopMenuView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：专门的搜索分类页面
 */
public class BookSearchActivity extends RefreshActivity<RecommendItemBean> implements ScreenAutoTracker {
    // 比如 全彩 连载
    public static final String COMIC_TYPE = "comicType";
    // 搜索关键词
    public static final String SEARCH_KEY = "key";
    // 排序顺序 0热门 1收藏 2时间
    public static final String SEARCH_ORDER = "order";
    // 搜索的分类 交友 言情 体育竞技
    public static final String SEARCH_TYPE = "searchType";
    // 查询作者相关
    public static final String SEARCH_AUTHOR_COMMIC = "search_author_commic";
    /**
     * Same key that initView reads as a literal string to get the author id.
     */
    public static final String AUTHOR_ID = "author_id";
    /**
     * Each query value stays empty unless its extra is present; comic_sort and search_key are
     * still sent as empty request parameters.
     */
    private String comic_sort = "";
    private String search_key = "";
    private String title = "";
    /**
     * Passed to GridAdapter.setType and to the tracking properties; it is 0 when the extra is
     * absent.
     */
    private int searchType = 0;
    private PopMenuView mPopMenuView;
    /**
     * Sort choices in menu order; an index passed in SEARCH_ORDER picks from this list.
     */
    private List<OrderBean> orderBeanList;
    private OrderBean currentOrderBean;

    //新搜索参数
    public static final String SEARCH_TYPE_NEW = "search_type";
    private String search_type = "";
    /**
     * Starting sort index: 0 to 2 select from orderBeanList, and 3 selects the wanjie order, which
     * has no menu entry.
     */
    int orderIndex = 0;
    //查询作者相关
    private boolean isSearchAuthorCommic;
    private String authorId;

    /**
     * The key goes in as the title extra, not SEARCH_KEY, so it names the page while search_key
     * stays empty. Passing an order also hides the sort button.
     */
    public static void startActivity(View v, Activity context, String comicType, String key, int order) {

        Utils.startActivity(v, context, new Intent(context, BookSearchActivity.class)
                .putExtra(COMIC_TYPE, comicType)
                .putExtra("intent_title", key)
                .putExtra(SEARCH_ORDER, order));

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        orderBeanList = new ArrayList<>();
        // Entries are read by index 0 to 2, so the array must hold at least three names, in the
        // same order as the orderby codes paired with them here.
        String[] orders = context.getResources().getStringArray(R.array.search_sort_type);
        orderBeanList.add(new OrderBean("click", orders[0]));
        orderBeanList.add(new OrderBean("shoucang", orders[1]));
        orderBeanList.add(new OrderBean("date", orders[2]));
        canRefreshHeader.setTimeId("search");//设置下拉刷新的唯一标示

        Intent intent = getIntent();
        // Each extra is read only if present, so the field defaults survive any missing extra.
        if (intent.hasExtra(SEARCH_KEY)) {
            search_key = intent.getStringExtra(SEARCH_KEY);
        }
        if (intent.hasExtra(COMIC_TYPE)) {
            comic_sort = intent.getStringExtra(COMIC_TYPE);
        }
        if (intent.hasExtra(SEARCH_TYPE)) {
            searchType = intent.getIntExtra(SEARCH_TYPE, 0);
        }
        if (intent.hasExtra(SEARCH_TYPE_NEW)) {
            search_type = intent.getStringExtra(SEARCH_TYPE_NEW);
        }
        if (intent.hasExtra("author_id")) {
            authorId = intent.getStringExtra("author_id");
        }
        if (intent.hasExtra("intent_title")) {
            title = intent.getStringExtra("intent_title");
        }
        if (intent.hasExtra(SEARCH_AUTHOR_COMMIC)) {
            isSearchAuthorCommic = intent.getBooleanExtra(SEARCH_AUTHOR_COMMIC, false);
        }

        // Title precedence is search_key, then intent_title, then comic_sort. For example, an
        // empty key and empty intent_title with comic_sort "全彩" give the title "全彩".
        if (!TextUtils.isEmpty(search_key)) {
            title = search_key;
        }
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(comic_sort)) {
                title = comic_sort;
            }
        }

        // 传入排序时隐藏右侧排序按钮
        boolean showRight = false;
        if (intent.hasExtra(SEARCH_ORDER)) {
            orderIndex = intent.getIntExtra(SEARCH_ORDER, 0);
            showRight = true;
        }

        // Index 3 builds an order with an empty name, which leaves the toolbar's right text blank.
        // The button is hidden anyway, because index 3 can only arrive through a passed order,
        // which sets showRight.
        if (orderIndex == 3) {
            currentOrderBean = new OrderBean("wanjie", "");
        } else {
            currentOrderBean = orderBeanList.get(orderIndex);//通过参数来选择默认的选择
        }

        setToolbar(toolBar);
        toolBar.setTextCenter(title);
        toolBar.setTextRight(currentOrderBean.orderName);

        // White builds tint the arrow with the primary color; the other builds use the drawable as
        // it is.
        if (PlatformBean.isWhiteApp()) {
            Drawable drawable = Utils.tintDrawable(getResources().getDrawable(R.drawable.svg_white_icon_arrow_down), getResources().getColor(R.color.colorPrimary));
            toolBar.tv_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            toolBar.tv_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_white_icon_arrow_down, 0);
        }
        toolBar.tv_right.setVisibility(showRight ? View.GONE : View.VISIBLE);

        // Menu entries follow orderBeanList order, so a clicked name maps back to its bean by its
        // text.
        mPopMenuView = new PopMenuView(context, toolBar.tv_right);
        for (OrderBean orderBean : orderBeanList) {
            mPopMenuView.add(orderBean.orderName);
        }

        // Reloads page 1 behind a progress dialog, unless the activity is closing by the time the
        // delayed post runs.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing()) {
                    return;
                }
                showProgressDialog("");
                getList(false);
            }
        };
        mPopMenuView.setOnMenuItemClickListener(new PopMenuView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(String checkItem) {
                for (OrderBean orderBean : orderBeanList) {
                    // Picking the order already in use breaks out at once, so no reload happens.
                    if (currentOrderBean.orderName.equals(checkItem)) {
                        break;
                    }
                    if (orderBean.orderName.equals(checkItem)) {
                        currentOrderBean = orderBean;
                        toolBar.setTextRight(currentOrderBean.orderName);

                        // Resets paging, cancels this activity's pending calls and replaces any
                        // queued reload. Switching twice within 500 ms therefore sends one
                        // request, with the last choice.
                        page = 1;
                        CanCallManager.cancelCallByActivityDestroy(context.getClass());
                        recycler.removeCallbacks(runnable);
                        recycler.postDelayed(runnable, 500);
                        break;
                    }
                }

            }
        });

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state first, then retries after 500 ms unless the activity or
                // its loading view is gone by then.
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        getList(false);
                    }
                }, 500);
            }
        });
        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopMenuView.show();//弹出更多视图
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Pull-to-refresh starts off; the response and failure handlers turn it back on.
        refresh.setRefreshEnabled(false);
    }


    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returns null; the grid spacing is defined in getItemDecorations instead.
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManagerFix(context, 3);
    }

    @Override
    protected CanRVAdapter getAdapter(RecyclerView recyclerView) {
        GridAdapter gridAdapter = new GridAdapter(recyclerView, this);
        // The grid's item style follows the searchType extra.
        gridAdapter.setType(searchType);
        return gridAdapter;
    }


    @Override
    protected Class getTClass() {
        return RecommendItemBean.class;
    }


    @Override
    protected List<RecyclerView.ItemDecoration> getItemDecorations() {
        // The transparent dividers, sized by dimen_20, act only as gaps between cells, not as
        // visible lines.
        int size = (int) getResources().getDimension(R.dimen.dimen_20);
        List<RecyclerView.ItemDecoration> decorations = new ArrayList<>();
        decorations.add(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT)
                .newStyle().size(size).build());
        decorations.add(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT).onlyFirst()
                .newStyle().size(size).build());
        return decorations;
    }

    @Override
    protected String getUrl() {
        // Endpoint for filtered lists; author mode requests getsearchauthor_comic instead.
        return "getsortlist";
    }


    @Override
    protected void getList(final boolean isRefresh) {


        CanOkHttp canOkHttp;
        // Filtered mode sends page, sort, search type, category and keyword, with empty strings
        // for unset values. Author mode sends only page, sort and author id.
        if (!isSearchAuthorCommic) {
            canOkHttp = CanOkHttp.getInstance()
                    .add("page", page + "").add("orderby", currentOrderBean.orderby)
                    .add("search_type", search_type)
                    .add("comic_sort", comic_sort)
                    .add("search_key", search_key);
            //处理vip作品参数，如果返回符合条件，添加vip参数
            if (Utils.isNeedVipParam(App.getInstance().getUserBean())) {
                canOkHttp.add("isvip", "1");
            }

            // Only a pull refresh adds the refreshTime value from DateHelper.
            if (isRefresh) {
                canOkHttp.add("refreshTime", DateHelper.getInstance().getMinLong());
            }
            canOkHttp.url(Utils.getInterfaceApi(getUrl()));
        } else {
            canOkHttp = CanOkHttp.getInstance()
                    .add("page", page + "").add("orderby", currentOrderBean.orderby)
                    .add("newsid", authorId);

            //处理vip作品参数，如果返回符合条件，添加vip参数
            if (Utils.isNeedVipParam(App.getInstance().getUserBean())) {
                canOkHttp.add("isvip", "1");
            }

            if (isRefresh) {
                canOkHttp.add("refreshTime", DateHelper.getInstance().getMinLong());
            }
            canOkHttp.url(Utils.getInterfaceApi("getsearchauthor_comic"));
        }

        canOkHttp.setCacheType(0).setTag(context).get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // A response that arrives after the activity starts finishing is dropped.
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        cancelProgressDialog();
                        if (!isSearchAuthorCommic) {
                            setData(o);
                        } else {
                            // In author mode the response is a ResultBean whose data string holds
                            // the item array.
                            ResultBean resultBean = JSON.parseObject(o.toString(), ResultBean.class);

                            // A non-zero status, or a parse failure, leaves the list untouched.
                            if (resultBean != null && resultBean.status == 0) {
                                if (page == 1) {
                                    canRefreshHeader.putRefreshTime();
                                }
                                refresh.setRefreshEnabled(true);
                                // For the empty-list message, titles over 10 characters get the
                                // generic no_comic_max text and shorter ones are formatted into
                                // no_comic. With no search_key there is no message at all. For
                                // example, a 4-character title with a key gives no_comic with that
                                // title.
                                if (!TextUtils.isEmpty(title) && title.length() > 10) {
                                    loadingView.setProgress(false, false, TextUtils.isEmpty(search_key) ? "" : context.getString(R.string.no_comic_max));
                                } else {
                                    loadingView.setProgress(false, false, TextUtils.isEmpty(search_key) ? "" : context.getString(R.string.no_comic, title));
                                }
                                refresh.refreshComplete();
                                footer.loadMoreComplete();

                                List<RecommendItemBean> items = null;
                                try {
                                    // A malformed data array is logged and treated as an empty
                                    // result.
                                    items = JSON.parseArray(resultBean.data, RecommendItemBean.class);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }

                                if (items == null || items.size() == 0) {
                                    footer.setNoMore(true);
                                    return;
                                }

                                // The whole author list comes in one response, so it is set on the
                                // adapter at once and the footer is marked as having no more
                                // pages.
                                adapter.setList(items);
                                footer.setNoMore(true);
                            } else {
                                refresh.refreshComplete();
                                refresh.setRefreshEnabled(true);
                                footer.loadMoreComplete();
                                setDataFail(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        // Toasts appear only for a pull refresh: type 2 gets the network error
                        // text and any other type gets the refresh-failed text.
                        if (isRefresh) {
                            if (type == 2) {
                                PhoneHelper.getInstance().show(R.string.msg_network_error);
                            } else {
                                PhoneHelper.getInstance().show(R.string.msg_refresh_failed);
                            }
                        }
                        // The refresh and load-more indicators are finished on every failure, so
                        // the list can be pulled or paged again.
                        refresh.refreshComplete();
                        refresh.setRefreshEnabled(true);
                        footer.loadMoreComplete();
                        // A "Socket closed" or "Canceled" message leaves the current view as it is
                        // instead of switching to the error state.
                        if ("Socket closed".equals(msg) || "Canceled".equals(msg)) {
                            // 请求被取消时不显示错误
                        } else {
                            setDataFail(type != 2);
                        }


                    }
                });
    }

    private void setDataFail(boolean haveNet) {

        loadingView.setProgress(false, true, getString(R.string.msg_network_error));//手动显示网络错误

    }

    private void setData(Object o) {
        // Returns before touching any view if the activity is closing or the loading view is gone.
        if (context == null || context.isFinishing() || loadingView == null) {
            return;
        }

        // Only the first page records the refresh time for the pull header.
        if (page == 1) {
            canRefreshHeader.putRefreshTime();
        }
        refresh.setRefreshEnabled(true);
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            loadingView.setProgress(false, false, TextUtils.isEmpty(search_key) ? "" : context.getString(R.string.no_comic_max));
        } else {
            loadingView.setProgress(false, false, TextUtils.isEmpty(search_key) ? "" : context.getString(R.string.no_comic, title));
        }
        refresh.refreshComplete();
        footer.loadMoreComplete();

        BookSearchBean bookSearchBean = null;
        try {
            bookSearchBean = JSON.parseObject(o.toString(), BookSearchBean.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }


        // A failed parse, or a missing data or page block, ends paging without changing the list.
        if (bookSearchBean == null || bookSearchBean.data == null || bookSearchBean.page == null) {
            footer.setNoMore(true);
            return;
        }

        // total_page is stored in the inherited pageTotal before the items are handed to setList.
        pageTotal = bookSearchBean.page.total_page;

        setList(bookSearchBean.data);

        //增加用户任务体系-漫画搜索或筛选
        UserTaskNewHelper.getInstance().executeTask(context, 59);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the in-memory image cache after the base teardown.
        Utils.clearMemoryDraweeCache();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Builds the analytics properties from the title, the numeric searchType and the
        // search_type string. A failing put is logged, and the properties set so far are still
        // returned.
        JSONObject properties = new JSONObject();
        try {
            properties.put("value", title);
            properties.put("searchType", searchType);
            //增加搜索参数
            properties.put("search_type", search_type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

}
