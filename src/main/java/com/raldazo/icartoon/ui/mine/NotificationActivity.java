/*
 * Shows the user's notifications as a paged list, with a pinned notice in the adapter header,
 * using two requests to the getusermsg endpoint. getData fetches 20 messages for the current page,
 * filters them through getTempList and either replaces or extends the adapter's list.
 * getLastNotify fetches the pinned messages and keeps the first one as notificationBeanHeader. The
 * two requests run side by side. The recycler view's tag, set once getData succeeds or fails,
 * tells getLastNotify whether it may apply the header itself. Refresh and retry reset page to 1
 * and rerun both requests, while load-more raises page and calls getData only.
 */
package com.raldazo.icartoon.ui.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.MsgUnReadBean;
import com.raldazo.icartoon.model.NotificationBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.NotificationMAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息
 */

public class NotificationActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    private NotificationMAdapter adapter;
    /**
     * Unread counts from the intent_bean extra; stays null when the extra is absent.
     */
    private MsgUnReadBean msgUnReadBean;
    /**
     * The page number both requests send. onLoadMore raises it before the request, and a failure
     * or non-zero status on a later page lowers it again.
     */
    private int page = 1;
    /**
     * Starts as an empty bean so the header slot exists before getLastNotify answers. The first
     * pinned notice replaces it.
     */
    private NotificationBean notificationBeanHeader;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("intent_bean")) {
            msgUnReadBean = (MsgUnReadBean) getIntent().getSerializableExtra("intent_bean");
        }
        notificationBeanHeader = new NotificationBean();
        setToolbar(toolBar);
        toolBar.setTextCenter(R.string.mine_notice);

        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        // The loading view doubles as the empty view. Its message text is used when the list turns
        // out to be empty.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setMessage(getString(R.string.msg_notice_empty));
        mRecyclerViewEmpty.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(App.getInstance().getResources().getColor(R.color.themeLine))
                .showLastDivider()
                .size(PhoneHelper.getInstance().dp2Px(0.0f))
                .build());
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        // The footer calls onLoadMore when the user scrolls to the end of the list.
        footer.attachTo(mRecyclerViewEmpty, false);
        footer.setLoadMoreListener(this);
        adapter = new NotificationMAdapter(mRecyclerViewEmpty);
        // The adapter's read flag is switched on only when the unread notice count is above 0.
        if (msgUnReadBean != null && msgUnReadBean.notic > 0)
            adapter.setRead(true);//初始有未读
        mRecyclerViewEmpty.setAdapter(adapter);
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                page = 1;
                getData();
                // Retry resets to page 1 and reruns both requests at once, without the 500 ms
                // delay used on the first load.
                getLastNotify(false);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load starts 500 ms after initData and is skipped if the activity is finishing
        // by then.
        mLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing()) return;
                getData();
                getLastNotify(false);
            }
        }, 500);


    }

    private void getData() {
        UserBean user = App.getInstance().getUserBean();
        // With no user, no request is made and the loading view keeps spinning.
        if (user == null) return;

        // Sends msgtype 0 with a page size of 20; getLastNotify sends msgtype 1 to the same
        // endpoint.
        CanOkHttp.getInstance()
                .add("page", page + "")
                .add("pagesize", "20")//页大小
                .add("msgtype", "0")
                .add("type", user.type)//用户类型
                .add("share", "1")
                .add("openid", user.openid)//用户的openid
                .add("deviceid", Utils.getDeviceId())//设备唯一id
                .add("myuid", Utils.getUserId(user))//当前用户的Uid
                .url(Utils.getInterfaceApi("getusermsg"))
                .setCacheType(0)
                .setTag(context)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        // Replies that arrive after the activity starts finishing are ignored.
                        if (context == null || context.isFinishing()) return;
                        mRefresh.refreshComplete();
                        footer.loadMoreComplete();
                        mLoadingView.setProgress(false, false, "");
                        // On page 1 the current header, whether still empty or already pinned, is
                        // applied before the list, so it shows even when no messages come back.
                        if (page == 1) {
                            adapter.setHeader(notificationBeanHeader);
                            adapter.notifyDataSetChanged();
                        }

                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean != null && resultBean.status == 0) {
                            List<NotificationBean> list = null;
                            try {
                                list = JSON.parseArray(resultBean.data, NotificationBean.class);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            if (list != null) {
                                // Only messages with naction 3, 26 or 38 are kept, but the
                                // end-of-list check below uses the unfiltered count. A page of 20
                                // with 5 kept still allows more loading, while 12 received ends
                                // it.
                                List<NotificationBean> data = getTempList(list);
                                if (page == 1) {
                                    adapter.setList(data);
                                    // Turns load-more back on after a refresh that had reached the
                                    // end.
                                    footer.setNoMore(false);
                                } else {
                                    adapter.addMoreList(data);
                                }

                                if (list.size() < 20) footer.setNoMore(true);
                            } else {
                                footer.setNoMore(true);
                            }
                            // A non-null tag tells a later getLastNotify reply that the list has
                            // settled, so that reply applies its header directly.
                            mRecyclerViewEmpty.setTag("");
                        } else if (page > 1) {
                            // A non-zero status on a later page moves page back, so the next
                            // load-more asks for the same page again.
                            page--;
                        }
                    }

                    @Override
                    public void onFailure(int code, int httpCode, String msg) {
                        super.onFailure(code, httpCode, msg);
                        if (context == null || context.isFinishing()) return;
                        mRefresh.refreshComplete();
                        footer.loadMoreComplete();
                        // Shows the error view with retry. On page 1 it also applies the header,
                        // ends paging and shows a toast; on a later page it only moves page back.
                        mLoadingView.setProgress(false, true, "");

                        if (page == 1) {
                            adapter.setHeader(notificationBeanHeader);
                            adapter.notifyDataSetChanged();
                            footer.setNoMore(true);
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            page--;
                        }
                        mRecyclerViewEmpty.setTag("");
                    }
                });
    }

    /**
     * 获取置顶
     */
    public void getLastNotify(final boolean isRefresh) {
        // Sends page as well, and every caller in this class sets page to 1 or leaves it there
        // first.
        UserBean user = App.getInstance().getUserBean();
        if (user == null) return;
        CanOkHttp.getInstance()
                .add("page", page + "")
                .add("pagesize", "20")//页大小
                .add("msgtype", "1")
                .add("istop", "1")//是否置顶
                .add("share", "1")
                .add("type", user.type)//用户类型
                .add("openid", user.openid)//用户的openid
                .add("deviceid", Utils.getDeviceId())//设备唯一id
                .add("myuid", Utils.getUserId(user))//当前用户的Uid
                .url(Utils.getInterfaceApi("getusermsg"))
                .setCacheType(0)
                .setTag(context)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (context == null || context.isFinishing()) return;
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean != null && resultBean.status == 0) {
                            List<NotificationBean> list = null;
                            try {
                                list = JSON.parseArray(resultBean.data, NotificationBean.class);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            // Only the first pinned message is used. An empty list or a parse
                            // error keeps the previous header.
                            if (list != null && !list.isEmpty()) {
                                notificationBeanHeader = list.get(0);
                                // If this reply beats getData's on the first load, the tag is
                                // still null, so the header is only stored and getData's page-1
                                // reply applies it. If it arrives later, the tag is "" and the
                                // header is applied here.
                                if (isRefresh || mRecyclerViewEmpty.getTag() != null) {
                                    adapter.setHeader(notificationBeanHeader);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, int httpCode, String msg) {
                        // A failure leaves the current header as it is and shows no message.
                        super.onFailure(code, httpCode, msg);

                    }
                });
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request and lowered again by getData if that page fails.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
        getLastNotify(true);
    }


    /**
     * Returns a new list of the messages whose naction is 3, 26 or 38, in their original order. An
     * empty input gives an empty list, and the input must not be null.
     */
    public List<NotificationBean> getTempList(List<NotificationBean> listData) {

        List<NotificationBean> tempList = new ArrayList<>();

        if (!listData.isEmpty()) {
            for (NotificationBean catcheBean : listData) {
                if (catcheBean.naction == 3 || catcheBean.naction == 26 || catcheBean.naction == 38)
                    tempList.add(catcheBean);
            }
        }

        return tempList;
    }


}
