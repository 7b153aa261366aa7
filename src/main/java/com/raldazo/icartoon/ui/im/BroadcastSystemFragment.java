/*
 * Shows system broadcasts as a chat-style feed, with older items above and newer ones below.
 * getBroadcasts fetches one page of up to pageSize items on an io thread and builds each item's
 * display span on a new thread. On the main thread it then either replaces the list (first page)
 * or puts older items at the front (later pages), and advances page. Live messages come in through
 * the event bus, are parsed and queued in messagePool under lock. A one-second timer then moves
 * them into the adapter and follows the bottom if the user was already there. loadEnable and the
 * loading view's progress flag together stop overlapping fetches and end paging after a short
 * page.
 */
package com.raldazo.icartoon.ui.im;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.BroadcastAllAdapter;
import com.raldazo.icartoon.ui.im.model.BroadcastBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BroadcastSystemFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.footer)
    CanRecyclerViewHeaderFooter footer;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.refresh)
    CanRefreshLayout refreshView;
    private BroadcastAllAdapter broadcastAdapter;
    private LinearLayoutManagerFix layoutManager;
    /**
     * 1-based page number sent to the server. It is incremented after every successful response,
     * even an empty one, and the value 1 marks the load that replaces the whole list.
     */
    private int page = 1;
    /**
     * Requested page size. A response with fewer items ends paging through loadEnable.
     */
    private int pageSize = 30;
    /**
     * 0 means not yet known. It is set only from the first page, to the id of that page's last
     * item, and is then sent as maxid on every later request.
     */
    private long lastId = 0;
    /**缓存类*/
    private List<BroadcastBean> messagePool = new ArrayList<>();
    private final Integer lock = 1;
    /**
     * Becomes false once a page comes back null or with fewer than pageSize items, after which
     * getBroadcasts returns at once. For example, 30 items keep it true and 12 make it false.
     */
    private boolean loadEnable = true;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_broadcast_system);

        canRefreshHeader.setTvRefreshColor(App.getInstance().getResources().getColor(R.color.themeBlack7));
        // Pull-to-refresh stays off until a full page arrives, when accept turns it on through
        // loadEnable.
        refreshView.setRefreshEnabled(false);
        layoutManager = new LinearLayoutManagerFix(context, LinearLayoutManagerFix.VERTICAL, false);
        canContentView.setLayoutManager(layoutManager);
        footer.attachTo(canContentView, false);

        // 适配
        broadcastAdapter = new BroadcastAllAdapter(canContentView);
        canContentView.setAdapter(broadcastAdapter);
        // The loading view is also the empty view, so its progress or error state is what shows
        // while the list has no rows.
        canContentView.setEmptyView(loadingView);
        refreshView.setOnRefreshListener(this);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBroadcasts(false);
            }
        });
        // 轮询缓存类
        RxTimerUtil.getInstance().interval(1000, true, new RxTimerUtil.IRxNextInterval() {
            @Override
            public void doNext(long number, RxTimerUtil rxTimer) {
                if (context == null || context.isFinishing()) {
                    rxTimer.cancel();
                    return;
                }
                if (null == broadcastAdapter || CommunityUtils.isEmpty(messagePool) || canContentView == null) {
                    return;
                }
                synchronized (lock) {
                    // Bottom is measured before appending. For example, with 40 rows and last
                    // visible position 39 (40 - 1), the list is scrolled by its full range so the
                    // new rows show. Otherwise the reading position is left alone.
                    boolean bottom = layoutManager.findLastVisibleItemPosition() == broadcastAdapter.getItemCount() - 1;
                    broadcastAdapter.addMoreList(messagePool);
                    // Clearing inside the same lock means no message can be added between the copy
                    // and the clear and then be lost.
                    messagePool.clear();
                    if (bottom) {
                        canContentView.scrollBy(0, canContentView.computeVerticalScrollRange());
                    }
                }
            }
        });
        broadcastAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                Utils.noMultiClick(view);
                BroadcastBean bean = broadcastAdapter.getItem(position);
                // Rows with no sender (id 0 or below) do not open a user page.
                if (null == bean || bean.from_user_id <= 0) {
                    return;
                }
                UserHomeUpActivity.startActivity(context, String.valueOf(bean.from_user_id));
            }
        });
        // 聊天顶部加载
        canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An upward scroll (dy < 0) while position 10 or earlier is first visible asks for
                // the next older page. Repeated scroll events are absorbed by the checks at the
                // top of getBroadcasts.
                if (layoutManager.findFirstVisibleItemPosition() <= 10 && dy < 0) {
                    getBroadcasts(true);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getBroadcasts(false);
    }

    @Override
    public void onRefresh() {
        getBroadcasts(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Only the two actions below are handled. A missing or empty action, or any other action,
        // is ignored.
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "IM_SYSTEM_RECEIVE":
                if (intent.hasExtra("intent_bean")) {
                    BroadcastBean message = (BroadcastBean) intent.getSerializableExtra("intent_bean");
                    if (null == message) {
                        return;
                    }
                    // 官方 全部推送
                    if (1 != message.if_offical && 2 != message.if_offical) {
                        return;
                    }
                    // 添加缓存类
                    synchronized (lock) {
                        // The span is built here, before queuing, so the timer only appends items
                        // that are ready to show.
                        FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                        message.contentSpan = FaceConversionUtil.parseMultiContent(context, message.content, config);
                        messagePool.add(message);
                    }
                }
                break;
            case "ACTION_LOGIN":
                // After a login, the adapter's current-user state is reset and every row is bound
                // again.
                broadcastAdapter.resetCurUser();
                broadcastAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * isAutoTop is true only for the upward-scroll trigger. Other callers (first load, retry,
     * pull-to-refresh) also reposition the list when older items are put at the front.
     */
    private void getBroadcasts(final boolean isAutoTop) {
        // Returning here while a request is pending or after the last page keeps scroll, retry and
        // refresh triggers from stacking requests.
        if (!loadEnable || loadingView.isProgress()) {
            return;
        }
        // Sets the busy flag tested just above. Both result handlers clear it unless the activity
        // is already finishing.
        loadingView.setProgress(true, false, R.string.broadcast_chat_system_empty);
        Observable.create(new ObservableOnSubscribe<List<BroadcastBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BroadcastBean>> emitter) throws Exception {
                // With no logged-in user, openid, type and the auth token are all sent as empty
                // strings.
                UserBean bean = App.getInstance().getUserBean();
                String authcode = "";
                String openid = "";
                String type = "";
                if (null != bean) {
                    openid = bean.openid;
                    type = bean.type;
                    if (null != bean.community_data) {
                        authcode = bean.community_data.authcode;
                    }
                }
                CanOkHttp canOkHttp = CanOkHttp.getInstance();
                // maxid is added only once the first page has set lastId.
                if (lastId > 0) {
                    canOkHttp.add("maxid", String.valueOf(lastId));
                }
                Response response = canOkHttp.url(Utils.getInterfaceApi("gethornlist"))
                        .addHeader("auth_token", authcode)
                        .add("action", "yellow_notice")
                        .add("openid", openid)
                        .add("type", type)
                        .add("page", String.valueOf(page))
                        .add("pagesize", String.valueOf(pageSize))
                        .setCacheType(0)
                        .get()
                        .execute();
                // On success the body is read once and its data field is parsed as a BroadcastBean
                // array. A parse failure, a null response or a failed response all end in onError,
                // so the error consumer runs instead of accept.
                if (null != response && response.isSuccessful()) {
                    String json = dealResponse(response);
                    ResultBean resultBean = Utils.getResultBean(json);
                    try {
                        List<BroadcastBean> list = JSON.parseArray(resultBean.data, BroadcastBean.class);
                        emitter.onNext(list);
                        emitter.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(e);
                        emitter.onComplete();
                    }
                } else {
                    if (null != response) {
                        response.close();
                    }
                    emitter.onError(new NetworkErrorException());
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(new Function<List<BroadcastBean>, List<BroadcastBean>>() {
                    @Override
                    public List<BroadcastBean> apply(List<BroadcastBean> list) throws Exception {
                        FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                        for (BroadcastBean bean : list) {
                            bean.contentSpan = FaceConversionUtil.parseMultiContent(context, bean.content, config);
                        }

                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BroadcastBean>>() {
                    @Override
                    public void accept(List<BroadcastBean> list) throws Exception {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // 数据处理
                        if (CommunityUtils.isNotEmpty(list)) {
                            // First page: the list is replaced, scrolled to its newest (last) row,
                            // and that row's id saved. For example, with 30 items it scrolls to
                            // position 29 and lastId becomes item 29's id.
                            if (1 == page) {
                                broadcastAdapter.setList(list);
                                canContentView.scrollToPosition(list.size() - 1);
                                lastId = list.get(list.size() - 1).id;
                            } else {
                                // Later pages hold older items and go in at index 0. For example,
                                // 30 rows inserted push the former first row to position 30, which
                                // is where the view is placed when the load did not come from
                                // scrolling.
                                if (!isAutoTop) {
                                    layoutManager.scrollToPositionWithOffset(list.size(), 0);
                                }
                                broadcastAdapter.getList().addAll(0, list);
                                broadcastAdapter.notifyItemRangeInserted(0, list.size());
                            }
                        }
                        // page advances even when the response list is empty.
                        page++;
                        refreshView.refreshComplete();
                        loadingView.setProgress(false, false, R.string.broadcast_chat_system_empty);
                        // For example, 30 items with pageSize 30 keep paging on, while 12 items or
                        // a null list stop it and also turn off pull-to-refresh.
                        loadEnable = !(list == null || list.size() < pageSize);
                        refreshView.setRefreshEnabled(loadEnable);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        refreshView.refreshComplete();
                        // The network-error text is shown only when the device reports no network.
                        // Otherwise the normal empty text is shown.
                        boolean netWorkavailable = PhoneHelper.getInstance().isNetworkAvailable();
                        if (netWorkavailable) {
                            loadingView.setProgress(false, false, R.string.broadcast_chat_system_empty);
                        } else {
                            loadingView.setProgress(false, true, R.string.msg_network_error);
                        }
                        // For pages after the first, having no network also shows the error
                        // message through PhoneHelper.
                        if (page > 1 && !netWorkavailable) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                            return;
                        }
                    }
                });
    }

    /**
     * 转化成字符串
     *
     * @param response
     */
    private String dealResponse(Response response) {
        // Returns an empty string for a null or failed response, or when reading the body throws.
        // The caller passes that string on to Utils.getResultBean.
        String json = "";
        if (null != response && response.isSuccessful()) {
            try {
                // response的body只能读取一次，这里将数据保留为字符串
                json = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public boolean isRegisterEventBus() {
        // onCanBus only receives live messages and login events if this fragment is registered
        // with the event bus, which this flag requests.
        return true;
    }
}
