/*
 * Shows the user's coin purchase records for one selected month, paged, with pull-to-refresh, a
 * load-more footer and a dialog for picking the month. The selected year and month are formatted
 * into a yyyyMM query value and sent along with the openid, type, page and size. Picking a
 * different month resets the page, clears the list and refetches. Responses for a month that is no
 * longer selected are ignored. Refresh and load-more share the page counter with the response
 * callback, which rolls the counter back when a later page is unusable.
 */
package com.raldazo.novel.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelCoinsPurchaseRecordsBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.NovelCoinsPurchaseRecordAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.dialog.TimeSelectorDialog;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

import java.util.Calendar;

public class NovelCoinsPurchaseRecordFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;

    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;

    /**
     * 1-based page counter shared by refresh, load-more, month changes and the callback's
     * rollback.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Month is stored as 1 to 12 (Calendar's zero-based MONTH plus one). Both fields start at the
     * current month, so the first setTimeSelection call in initView finds no change.
     */
    private int curSelectedYear = Calendar.getInstance().get(Calendar.YEAR);
    private int curSelectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

    private NovelCoinsPurchaseRecordAdapter purchaseRecordAdapter;
    private TimeSelectorDialog.OnSelectedListener timeSelectedListener;
    private TimeSelectorDialog timeSelectorDialog;

    @Override
    public void initView(Bundle bundle) {
        setContentView(com.raldazo.icartoon.R.layout.novel_fragment_purchase_record);

        // Only writes the label here, because the values match the field initialisers. That early
        // return matters: it happens before purchaseRecordAdapter.clear(), and the adapter isn't
        // created until a few lines below. The first fetch comes from initData.
        setTimeSelection(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1);

        refresh.setOnRefreshListener(this);
        footer.setLoadMoreListener(this);

        loadingView.setProgress(false, false, "");
        LinearLayoutManagerFix linearLayoutManagerFix = new LinearLayoutManagerFix(context);
        canContentView.setLayoutManager(linearLayoutManagerFix);
        purchaseRecordAdapter = new NovelCoinsPurchaseRecordAdapter(canContentView);
        canContentView.setAdapter(purchaseRecordAdapter);
        canContentView.setEmptyView(loadingView);

        footer.attachTo(canContentView, false);
        footer.getTextView().setText(getString(com.raldazo.icartoon.R.string.novel_empty_no_more));
    }

    @Override
    public void initListener(Bundle bundle) {
        // Created here and handed to the dialog the first time it is shown, so initListener must
        // run before showTimeSelector.
        timeSelectedListener = new TimeSelectorDialog.OnSelectedListener() {
            @Override
            public void onTimeSelected(int year, int month) {
                setTimeSelection(year, month);
            }
        };
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecords();
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        getRecords();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getRecords();
    }

    @Override
    public void onLoadMore() {
        page++;
        getRecords();
    }

    private void getRecords() {
        NovelUserBean novelBean = NovelUserBean.getUserBean();
        if (novelBean == null) {
            refresh.refreshComplete();
            footer.loadMoreComplete();
            return;
        }

        loadingView.setProgress(true, false, "");

        // query time in yyyyMM form
        String sltYear = String.valueOf(curSelectedYear);
        // Pads the month to two digits, so 3 becomes "03" and 11 stays "11", giving a yyyyMM query
        // value.
        String sltMonth = String.valueOf(curSelectedMonth < 10 ? ("0" + curSelectedMonth) : curSelectedMonth);
        String queryTime = sltYear + sltMonth;
        // Captures the month this request was sent for, for the stale-response check below.
        final int requestYear = curSelectedYear;
        final int requestMonth = curSelectedMonth;

        CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("getusercostlist"))
                .add("openid", novelBean.openid)
                .add("type", novelBean.type)
                .add("querytime", queryTime)
                .add("page", String.valueOf(page))
                .add("size", String.valueOf(pageSize))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object data) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // Drops replies for a month the user has since left; the request for the
                        // newly chosen month updates the views instead.
                        if (requestYear != curSelectedYear || requestMonth != curSelectedMonth) {
                            return;
                        }
                        loadingView.setProgress(false, false, com.raldazo.icartoon.R.string.novel_record_empty);
                        refresh.refreshComplete();
                        footer.loadMoreComplete();
                        ResultBean bean = Utils.getResultBean(data);
                        // Besides a missing result, any status other than 200 is treated as
                        // unusable.
                        if (bean == null || bean.status != 200) {
                            // Rolls back using the current page counter, not a value captured when
                            // the request was sent.
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }

                        NovelCoinsPurchaseRecordsBean purchaseRecords = null;
                        // Parse errors are logged and handled the same way as a null result.
                        try {
                            purchaseRecords = JSON.parseObject(bean.data, NovelCoinsPurchaseRecordsBean.class);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        if (purchaseRecords == null) {
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }
                        handleGetRecordSuccess(purchaseRecords);
                    }

                    @Override
                    public void onFailure(int id, int statusCode, String errorMessage) {
                        super.onFailure(id, statusCode, errorMessage);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        refresh.refreshComplete();
                        loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                        // Shows the error with a retry button, and turns load-more off by marking
                        // the footer as having no more data.
                        footer.setNoMore(true);
                    }
                });
    }

    private void handleGetRecordSuccess(NovelCoinsPurchaseRecordsBean data) {
        // data is never null here, because the callback returns before calling this on a null
        // parse. The end-of-list rule is the same as elsewhere: 20 items keeps load-more on, while
        // 5 items or an empty list turns it off.
        footer.setNoMore(CommunityUtils.isEmpty(data.list) || data.list.size() < pageSize);
        if (CommunityUtils.isEmpty(data.list)) {
            return;
        }

        // Page 1 replaces the adapter's contents; any later page appends.
        if (1 == page) {
            purchaseRecordAdapter.setList(data.list);
        } else {
            purchaseRecordAdapter.addMoreList(data.list);
        }
    }

    /**
     * Always rewrites the label first. Only an actual change of month goes on to reset the page to
     * 1, empty the list and fetch again, so picking the same month twice just rewrites the label.
     */
    private void setTimeSelection(int year, int month) {
        String sltYear = String.valueOf(year);
        String sltMonth = String.valueOf(month < 10 ? ("0" + month) : month);
        // Fills the novel_time string resource with the year and the padded month.
        String sltTime = getString(com.raldazo.icartoon.R.string.novel_time, sltYear, sltMonth);
        tvSelectTime.setText(sltTime);
        if (curSelectedYear == year && curSelectedMonth == month) {
            return;
        }
        curSelectedYear = year;
        curSelectedMonth = month;
        page = 1;
        purchaseRecordAdapter.clear();
        getRecords();
    }

    /**
     * The binding routes clicks from both the footer and the time-selection row to this method,
     * but only the row does anything.
     */
    @OnClick({R.id.ll_time_selection, R.id.footer})
    public void onViewClicked(View view) {
        if (view.getId() == com.raldazo.icartoon.R.id.ll_time_selection) {
            showTimeSelector();
        }
    }

    private void showTimeSelector() {
        // The dialog is built once on first use and then reused. It can't be dismissed with back,
        // but a touch outside it closes it.
        if (null == timeSelectorDialog) {
            timeSelectorDialog = new TimeSelectorDialog(context);
            timeSelectorDialog.setCancelable(false);
            timeSelectorDialog.setCanceledOnTouchOutside(true);
            timeSelectorDialog.setSelectListener(timeSelectedListener);
        }
        // Passes the current selection to the dialog when opening it.
        timeSelectorDialog.show(curSelectedYear, curSelectedMonth);
    }
}
