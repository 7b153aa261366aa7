/*
 * Shows a three-column grid of comics found for a search key or sort type, lets the user pick
 * some, and sends the picks back over EventBus. initView reads the launch extras, builds the three
 * sort orders and the sort pop-up menu, then starts the first request through getList. getList
 * calls the sort-list endpoint and hands the JSON to setData, which parses it and passes it to
 * setList to fill the adapter. Selection lives in the adapter, while the tag of mTvSelectAll
 * mirrors whether everything is selected (null means no). Picks are checked against the comics the
 * caller already holds, so the total stays at or below 100.
 */
package com.raldazo.icartoon.ui.shelves;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanCallManager;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanItemDecoration;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookComicInfoBean;
import com.raldazo.icartoon.model.BookSearchBean;
import com.raldazo.icartoon.model.OrderBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RecommendItemBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.ui.adapter.MineCollectGridAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.utils.UncheckedUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.PopMenuView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：搜索添加漫画
 */
public class SearchAddActivity extends SwipeBackActivity implements OnClickListener {

    /**
     * Extra keys read in initView; startActivity puts only SEARCH_KEY and the already-added list,
     * and COMIC_TYPE is read only when present.
     */
    public static final String SEARCH_KEY = "key";
    public static final String COMIC_TYPE = "type";

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_delete_or_add)
    TextView mTvDeleteOrAdd;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;

    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.ll_select_delete)
    LinearLayout mLlSelectDelete;

    /**
     * The three sort orders in menu order; index 0 is the default, and menu titles are matched
     * back to these by orderName.
     */
    private List<OrderBean> orderBeanList;
    /**
     * Comics the caller already holds, taken from the launch intent; only maxComicNumber reads it,
     * to count overlap with the selection.
     */
    private List<BookComicInfoBean> mHasAddComicList;
    private PopMenuView mPopMenuView;
    /**
     * The order now applied; its orderby goes into every request, and its name is shown on the
     * right of the toolbar.
     */
    private OrderBean currentOrderBean;
    private MineCollectGridAdapter mCollectionAdapter;
    /**
     * Stays empty unless the COMIC_TYPE extra is present, and is sent as comic_sort even when
     * empty.
     */
    private String mComicSort = "";
    private String mSearchKey = "";
    /**
     * Toolbar title; a non-empty search key overrides the intent_title extra, and its length
     * chooses the empty-list message in setData.
     */
    private String title = "";

    /**
     * Passes the list as a Serializable extra, so the List given must be serializable at runtime;
     * launches with request code 101 through the app's Utils helper.
     */
    public static void startActivity(Activity activity, String searchKey, List<BookComicInfoBean> mHasAddComicList) {
        Intent intent = new Intent(activity, SearchAddActivity.class);
        intent.putExtra(SEARCH_KEY, searchKey);
        intent.putExtra(BookComicInfoBean.class.getSimpleName(), (Serializable) mHasAddComicList);
        Utils.startActivityForResult(null, activity, intent, 101);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_search_add);
        ButterKnife.bind(this);
        orderBeanList = new ArrayList<>();
        // The string array needs at least three entries; click, score and date take its first
        // three items in that order.
        String[] values = context.getResources().getStringArray(R.array.search_sort_type);
        orderBeanList.add(new OrderBean("click", values[0]));
        orderBeanList.add(new OrderBean("score", values[1]));
        orderBeanList.add(new OrderBean("date", values[2]));

        Intent intent = getIntent();
        // maxComicNumber reads this list without a null check, so every launch is expected to
        // carry this extra.
        mHasAddComicList = (List<BookComicInfoBean>) UncheckedUtil.cast(intent.getSerializableExtra(BookComicInfoBean.class.getSimpleName()));
        if (intent.hasExtra(SEARCH_KEY)) {
            mSearchKey = intent.getStringExtra(SEARCH_KEY);
        }
        if (intent.hasExtra(COMIC_TYPE)) {
            mComicSort = intent.getStringExtra(COMIC_TYPE);
        }
        if (intent.hasExtra("intent_title")) {
            title = intent.getStringExtra("intent_title");
        }
        if (!TextUtils.isEmpty(mSearchKey)) {
            title = mSearchKey;
        }

        setToolbar(mToolBar);
        mToolBar.setTextCenter(title);

        initRecyclerView();
        // Sort defaults to the first order, click, so the first request and the toolbar label
        // agree.
        currentOrderBean = orderBeanList.get(0);
        mToolBar.setTextRight(currentOrderBean.orderName);
        // In the white theme the down arrow is tinted with the primary color; otherwise the
        // drawable is used unchanged by resource id.
        if (PlatformBean.isWhiteApp()) {
            Drawable downDrawable = getResources().getDrawable(R.drawable.svg_white_icon_arrow_down);
            Drawable drawable = Utils.tintDrawable(downDrawable, getResources().getColor(R.color.colorPrimary));
            mToolBar.tv_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            mToolBar.tv_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_white_icon_arrow_down, 0);
        }
        mPopMenuView = new PopMenuView(context, mToolBar.tv_right);

        for (OrderBean orderBean : orderBeanList) {
            mPopMenuView.add(orderBean.orderName);
        }
        // Shared with the menu listener below, so each new pick can cancel the pending reload
        // before posting another.
        final Runnable changeRunnable = new Runnable() {
            @Override
            public void run() {
                // A delayed run may fire after the activity starts finishing, so it returns before
                // touching any views.
                if (context == null || context.isFinishing()) {
                    return;
                }
                showProgressDialog("");
                getList(false);

            }
        };
        mPopMenuView.setOnMenuItemClickListener(new PopMenuView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(String title) {
                for (OrderBean orderBean : orderBeanList) {
                    // Skips every order when the picked title is already current, so choosing the
                    // same sort does nothing; otherwise only the order whose name matches is
                    // applied.
                    if (currentOrderBean.orderName.equals(title) || !orderBean.orderName.equals(title)) {
                        continue;
                    }
                    currentOrderBean = orderBean;
                    mToolBar.setTextRight(currentOrderBean.orderName);

                    // Cancels requests still in flight for this activity class before the request
                    // for the new sort is scheduled.
                    CanCallManager.cancelCallByActivityDestroy(context.getClass());

                    // Removing and then posting debounces the picks: three picks within 500 ms
                    // leave one reload, for the last pick.
                    mRecyclerViewEmpty.removeCallbacks(changeRunnable);
                    mRecyclerViewEmpty.postDelayed(changeRunnable, 500);

                    break;
                }
            }
        });

        // Only this first load passes isRefresh true, so only its request carries refreshTime and
        // only its failure shows a toast.
        getList(true);

    }

    private void initRecyclerView() {
        mCollectionAdapter = new MineCollectGridAdapter(mRecyclerViewEmpty);
        mCollectionAdapter.setManagerBook(true);
        mRecyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 3));
        // The same dimen_20 value serves as the header decoration height, the vertical divider
        // size and the left padding of the grid.
        int dividerHeight = (int) getResources().getDimension(R.dimen.dimen_20);
        CanItemDecoration canItemDecoration = new CanItemDecoration().
                setIsHeader(true)
                .setHeight(dividerHeight);
        // 分割线颜色
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(dividerHeight)
                .build();
        mRecyclerViewEmpty.addItemDecoration(canItemDecoration);
        mRecyclerViewEmpty.addItemDecoration(itemDecoration);
        mRecyclerViewEmpty.setPadding(dividerHeight, 0, 0, 0);
        mRecyclerViewEmpty.setAdapter(mCollectionAdapter);

        mLoadingView.setVisibility(View.VISIBLE);
        // The loading view is also the recycler's empty view, so whatever progress or message it
        // shows appears while the list has no items.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Retry shows progress, waits 500 ms and reloads with isRefresh false, so a second failure
        // updates the loading view without a toast.
        mLoadingView.setOnTryAgainOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        getList(false);
                    }
                }, 500);
            }
        });

        mToolBar.tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopMenuView.show();
            }
        });


        // Keeps the count text and the select-all label in step with the adapter; the tag becomes
        // "" only when all items are selected, and onClick reads it to choose between selecting
        // all and clearing.
        mCollectionAdapter.setOnCheckAllListener(new OnCheckAllListener() {

            @Override
            public void onCheckAll(int count, boolean isAll, boolean hasSelect) {
                if (hasSelect) {
                    mTvSelectNum.setVisibility(View.VISIBLE);
                    mTvSelectNum.setText(String.valueOf(count));
                    if (isAll) {
                        mTvSelectAll.setTag("");
                        mTvSelectAll.setText(getString(R.string.opr_cancel));
                    } else {
                        mTvSelectAll.setTag(null);
                        mTvSelectAll.setText(getString(R.string.down_select));
                    }
                } else {
                    mTvSelectAll.setTag(null);
                    mTvSelectNum.setVisibility(View.INVISIBLE);
                    mTvSelectAll.setText(getString(R.string.down_select));
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    protected void getList(final boolean isRefresh) {
        // Selection is reset before each request because the list about to arrive replaces the
        // items the old selection referred to.
        mTvSelectNum.setVisibility(View.INVISIBLE);
        mTvSelectAll.setTag(null);
        mCollectionAdapter.clearSelect();

        UserBean user = App.getInstance().getUserBean();
        // Always requests page 1 with no paging; the current order's orderby and the search key go
        // into every request.
        CanOkHttp canOkHttp = CanOkHttp.getInstance()
                .add("comic_sort", mComicSort)
                .add("page", "1")
                .add("orderby", currentOrderBean.orderby)
                .add("search_key", mSearchKey);
        // isvip is added only when Utils.isNeedVipParam returns true for the current user.
        if (Utils.isNeedVipParam(user)) {
            canOkHttp.add("isvip", "1");
        }
        if (isRefresh) {
            canOkHttp.add("refreshTime", DateHelper.getInstance().getMinLong());
        }
        canOkHttp.url(Utils.getInterfaceApi("getsortlist"))
                .setCacheType(0)
                .setTag(context)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Responses can arrive after the activity starts finishing, so the
                        // callback returns early without touching views.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        setData(response);
                    }

                    @Override
                    public void onFailure(int type, int errorNo, String strMsg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        // On failure the selection bar is hidden, even if an earlier load had
                        // filled the list.
                        mLlSelectDelete.setVisibility(View.GONE);
                        // Only the first load shows a toast: type 2 is reported as a network
                        // error, and any other type as a refresh failure.
                        if (isRefresh) {
                            if (type == 2) {
                                PhoneHelper.getInstance().show(R.string.msg_network_error);
                            } else {
                                PhoneHelper.getInstance().show(R.string.msg_refresh_failed);
                            }
                        }

                        // Calls that end as "Socket closed" or "Canceled", as when a sort change
                        // cancels the running request, skip the failure view and leave the screen
                        // as it is.
                        if (!"Socket closed".equals(strMsg) && !"Canceled".equals(strMsg)) {
                            setDataFail(type == 2);
                        }
                    }
                });
    }

    private void setDataFail(boolean isNetError) {
        // Puts the loading view into its retry state with the message that matches the error kind.
        mLoadingView.setProgress(false, true, getString(isNetError ? R.string.msg_network_error : R.string.msg_refresh_failed));
    }

    private void setData(Object response) {
        // mLoadingView is checked too, so a late response does not use a field that has been
        // cleared.
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        // The empty-list message is set before parsing and shows only if the list ends up empty.
        // An 11-character title uses no_comic_max without the title, while a 6-character title is
        // inserted into no_comic; with no search key the message is empty.
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            mLoadingView.setProgress(false, false, TextUtils.isEmpty(mSearchKey) ? "" : context.getString(R.string.no_comic_max));
        } else {
            String msg = TextUtils.isEmpty(mSearchKey) ? "" : context.getString(R.string.no_comic, title);
            mLoadingView.setProgress(false, false, msg);
        }

        BookSearchBean bookSearchBean = null;
        // Any parse error is printed and leaves the bean null, so the method returns with the
        // message set and the old list unchanged.
        try {
            bookSearchBean = JSON.parseObject(response.toString(), BookSearchBean.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (bookSearchBean == null) {
            return;
        }

        List<RecommendItemBean> comicInfoBeanList = bookSearchBean.data;
        setList(comicInfoBeanList);
    }

    private void setList(List<RecommendItemBean> comicInfoBeanList) {
        // With no results, the select bar and sort button are hidden. With exactly one result the
        // bar shows but sorting is hidden, and with two or more both show.
        if (comicInfoBeanList.isEmpty()) {
            mLlSelectDelete.setVisibility(View.GONE);
            mToolBar.tv_right.setVisibility(View.GONE);
        } else {
            mLlSelectDelete.setVisibility(View.VISIBLE);
            if (comicInfoBeanList.size() == 1) {
                mToolBar.tv_right.setVisibility(View.GONE);
            } else {
                mToolBar.tv_right.setVisibility(View.VISIBLE);
            }
        }

        List<CollectionBean> list = new ArrayList<>();
        // Results are copied into CollectionBean for the grid adapter, and last_chapter_name
        // becomes newest_chapter_name.
        for (RecommendItemBean comicInfoBean : comicInfoBeanList) {
            CollectionBean collectionComicBean = new CollectionBean();
            collectionComicBean.comic_id = comicInfoBean.comic_id;
            collectionComicBean.comic_name = comicInfoBean.comic_name;
            collectionComicBean.newest_chapter_name = comicInfoBean.last_chapter_name;
            list.add(collectionComicBean);
        }
        mCollectionAdapter.setList(list);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @OnClick({R.id.tv_select_all, R.id.ll_delete})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A null tag means not all are selected, so a tap selects all; any non-null tag clears the
        // selection instead. Nothing happens on an empty grid.
        if (id == R.id.tv_select_all) {
            if (mCollectionAdapter.getItemCount() > 0) {
                if (mTvSelectAll.getTag() == null) {
                    mTvSelectAll.setTag("");
                    mCollectionAdapter.selectorAll();
                } else {
                    mTvSelectAll.setTag(null);
                    mCollectionAdapter.clearSelect();
                }
            }
            return;
        } else if (id == R.id.ll_delete) {
            // Example: 95 comics already added and 8 selected, 2 of them already present, gives 95
            // + 8 - 2 = 101. That is over 100, so the message reports 1 too many and nothing is
            // sent.
            if (maxComicNumber() > 100) {
                PhoneHelper.getInstance().show(getString(R.string.book_menu_number_is_over, maxComicNumber() - 100));
                return;
            }

            // With a selection, the picks become BookComicInfoBean objects, are posted as an
            // Intent with action ACTION_ADD_COMIC_2_BOOK_MENU on the default EventBus, and the
            // screen closes; with no selection the tap does nothing.
            if (mCollectionAdapter.getSelectorAll().size() > 0) {

                Intent intent = new Intent("ACTION_ADD_COMIC_2_BOOK_MENU");
                List<BookComicInfoBean> list = new ArrayList<>();
                for (CollectionBean collectionBookBean : mCollectionAdapter.getSelectorAll()) {
                    BookComicInfoBean bookComicInfoBean = new BookComicInfoBean();
                    bookComicInfoBean.comic_id = collectionBookBean.comic_id;
                    bookComicInfoBean.comic_name = collectionBookBean.comic_name;
                    bookComicInfoBean.last_chapter_name = collectionBookBean.newest_chapter_name;
                    list.add(bookComicInfoBean);
                }
                intent.putExtra(BookComicInfoBean.class.getSimpleName(), (Serializable) list);
                EventBus.getDefault().post(intent);
                Utils.finish(this);
            }
            return;
        }
    }

    /**
     * Returns the size the added list would reach: each selected comic is subtracted once for
     * every entry in mHasAddComicList with an equal comic_id, so overlaps are not counted twice.
     */
    private int maxComicNumber() {
        int repeatCount = 0;
        for (int i = 0; i < mCollectionAdapter.getSelectorAll().size(); i++) {
            CollectionBean collectionBookBean = mCollectionAdapter.getSelectorAll().get(i);
            for (int j = 0; j < mHasAddComicList.size(); j++) {
                BookComicInfoBean bookComicInfoBean = mHasAddComicList.get(j);
                if (collectionBookBean.comic_id.equals(bookComicInfoBean.comic_id)) {
                    repeatCount++;
                }
            }
        }
        return mHasAddComicList.size() + mCollectionAdapter.getSelectorAll().size() - repeatCount;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.clearMemoryDraweeCache();
    }
}
