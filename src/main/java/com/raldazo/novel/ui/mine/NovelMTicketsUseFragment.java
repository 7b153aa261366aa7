/*
 * Shows the logged-in user's month-ticket records for the "use" action in a paged list with a
 * load-more footer. initView connects the recycler, footer and loading view, and the loading view
 * also serves as the empty view. initData and retry fetch the current page, onLoadMore advances
 * it, and pageRefresh resets it to 1. The shared page counter steps back when a response is
 * unusable. Nothing is fetched without a user bean.
 */
package com.raldazo.novel.ui.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelMonthTicketsRecordsBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.NovelMTicketsRecordAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

/**
 * 月票使用详细
 */
public class NovelMTicketsUseFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener {
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;

    private NovelMTicketsRecordAdapter novelMTicketsRecordAdapter;

    /**
     * One-based page sent with each request. A value of 1 means replace the list; any higher value
     * means append.
     */
    private int page = 1;
    /**
     * Rows per page; a shorter page marks the end of the list.
     */
    private int pageSize = 20;

    public void pageRefresh() {
        // Starting over at 1 makes the next success replace the current rows.
        page = 1;
        getTicketsUseRecord();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.novel_fragment_mtickets_use);
        footer.setLoadMoreListener(this);
        LinearLayoutManagerFix linearLayoutManager = new LinearLayoutManagerFix(context);
        canContentView.setLayoutManager(linearLayoutManager);
        footer.attachTo(canContentView, false);
        // Built with false, whereas the "get" records fragment passes true to the same adapter
        // class.
        novelMTicketsRecordAdapter = new NovelMTicketsRecordAdapter(canContentView, false);
        loadingView.setProgress(true, false, "");
        // The loading view stands in for the list whenever the adapter is empty, showing the
        // spinner, the empty text or the retry state.
        canContentView.setEmptyView(loadingView);
        canContentView.setAdapter(novelMTicketsRecordAdapter);
        footer.getTextView().setText(getString(com.raldazo.icartoon.R.string.novel_empty_no_more));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTicketsUseRecord();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTicketsUseRecord();
    }

    /**
     * Requests the "use" records: openid, action "use", page, size and type, plus the shared novel
     * parameters. It returns silently when no user bean exists.
     */
    private void getTicketsUseRecord() {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }

        loadingView.setProgress(true, false, "");
        CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("getmonthticketlist"))
                .add("openid", userBean.openid)
                .add("action", "use")
                .add("page", String.valueOf(page))
                .add("size", String.valueOf(pageSize))
                .add("type", userBean.type)
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        // Progress is turned off and the footer completed before checking the status, so a
                        // failed status or bad data leaves the empty-record message.
                        loadingView.setProgress(false, false, com.raldazo.icartoon.R.string.novel_record_empty);
                        footer.loadMoreComplete();
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null || resultBean.status != 200) {
                            // Rolls back a load-more step. For example, if page 4 returns a bad
                            // status, page goes back to 3, so the next scroll asks for 4 again.
                            // Page 1 stays at 1.
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }

                        NovelMonthTicketsRecordsBean ticketsRecordsBean = null;
                        try {
                            // A parse exception is only printed, and the null result then takes
                            // the same rollback path.
                            ticketsRecordsBean = JSON.parseObject(resultBean.data, NovelMonthTicketsRecordsBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (ticketsRecordsBean == null) {
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }
                        handleGetRecordSuccess(ticketsRecordsBean);
                    }

                    @Override
                    public void onFailure(int i, int i1, String e) {
                        super.onFailure(i, i1, e);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // No-more stops further load-more calls. Because page is unchanged, retry
                        // asks for that same page again.
                        loadingView.setProgress(false, true, "");
                        footer.loadMoreComplete();
                        footer.setNoMore(true);
                    }
                });
    }

    private void handleGetRecordSuccess(NovelMonthTicketsRecordsBean bean) {
        footer.loadMoreComplete();

        // The first page replaces the adapter's rows; later pages are appended.
        if (1 == page) {
            novelMTicketsRecordAdapter.setList(bean.list);
        } else {
            novelMTicketsRecordAdapter.addMoreList(bean.list);
        }
        // With pageSize 20, a full page of 20 leaves load-more enabled, while a short page such as
        // 12 rows, or an empty or null list, sets no-more.
        footer.setNoMore(CommunityUtils.isEmpty(bean.list) || bean.list.size() < pageSize);

    }

    @Override
    public void onLoadMore() {
        // The increment comes before the request, so the request asks for the following page.
        page++;
        getTicketsUseRecord();
    }
}
