/*
 * Screen that lists stranger message contacts, loaded from ImNativeMsgHelper into a
 * StrangerMsgAdapter inside a pull-to-refresh list. onRefresh is the single load path. It is
 * reached from a 500 ms delayed call in initData, from the loading view's try-again button, from
 * pull-to-refresh and from every onResume. Its callback stops the refresh indicator and shows an
 * error state when the list is null; otherwise it hands the contacts to the adapter and records
 * the refresh time. A main-thread event bus subscriber clears the adapter when a
 * clear-stranger-messages Intent arrives, and the more icon opens StrangerMsgSettingActivity.
 */
package com.raldazo.icartoon.ui.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.adapter.StrangerMsgAdapter;
import com.raldazo.icartoon.ui.im.model.ImMsgContactsBean;
import com.raldazo.icartoon.ui.set.StrangerMsgSettingActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//陌生人消息
public class StrangerMsgActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.tv_message_tips)
    TextView tvMessageTips;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    /**
     * Created in initView and used by onRefresh and onCanBus, so neither may run before initView.
     */
    private StrangerMsgAdapter mStrangerMsgAdapter;

    /**
     * Passes null as the first argument of Utils.startActivity, where the more-icon click passes
     * the clicked view.
     */
    public static void startActivity(Context mContext) {
        Utils.startActivity(null, mContext, new Intent(mContext, StrangerMsgActivity.class));
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up every @BindView field in
        // it.
        setContentView(R.layout.activity_stranger_msg);
        ButterKnife.bind(this);

        toolBar.setTextCenter(getString(R.string.stranger_message));

        // Gives the header an id string; the header's refresh time is later stored by
        // putRefreshTime and reset in onReset.
        mCanRefreshHeader.setTimeId("StrangerMsgActivity");
        mStrangerMsgAdapter = new StrangerMsgAdapter(mRecyclerViewEmpty);

        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        // The loading view is the list's empty view, and it also carries the progress, error and
        // no-messages states set elsewhere.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mRecyclerViewEmpty.setAdapter(mStrangerMsgAdapter);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mLoadingView.setMessage(getString(R.string.stranger_message_none));

        Drawable moreDrawable;
        // Both branches tint the same drawable: primary colour on white-app platforms, white
        // otherwise.
        if (PlatformBean.isWhiteApp()) {
            moreDrawable = Utils.tintDrawable(getResources().getDrawable(R.mipmap.ico_more_im), getResources().getColor(R.color.colorPrimary));
        } else {
            moreDrawable = Utils.tintDrawable(getResources().getDrawable(R.mipmap.ico_more_im), getResources().getColor(R.color.colorWhite));
        }
        ivMore.setImageDrawable(moreDrawable);
        ivMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                // Guards against the header field having been nulled by the view binding's unbind.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

            }
        });
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the view to progress mode, then runs onRefresh after 500 ms, the same
                // sequence initData uses.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 500);
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startActivity(v, context, new Intent(context, StrangerMsgSettingActivity.class));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // View.postDelayed runs the load on the main thread 500 ms after the progress state is
        // shown.
        mLoadingView.setProgress(true, false, "");
        mLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        ImNativeMsgHelper.getInstance().queryImMsgContactsBeans(new ImNativeMsgHelper.OnQueryImMsgListener() {
            @Override
            public void onQueryCallBack(List<ImMsgContactsBean> list) {
                // A callback that arrives while the activity is finishing returns without touching
                // any view.
                if (context == null || context.isFinishing()) {
                    return;
                }

                // Called for both null and non-null results, so the refresh indicator is stopped
                // whichever way the query ends.
                mRefresh.refreshComplete();
                if (list != null) {
                    mLoadingView.setProgress(false, false, "");
                    // The refresh time is stored only after a successful query, so a failure keeps
                    // the previous time.
                    mCanRefreshHeader.putRefreshTime();
                } else {
                    // A null list counts as a load failure: the error state uses the network-error
                    // text and the adapter keeps its current list.
                    mLoadingView.setProgress(false, true, R.string.msg_network_error);
                    return;
                }

                // Example: three contacts replace the adapter's list, while an empty list passes
                // null to setList. The tips text is hidden in both cases.
                if (list.size() > 0) {
                    tvMessageTips.setVisibility(View.GONE);
                    mStrangerMsgAdapter.setList(list);
                } else {
                    tvMessageTips.setVisibility(View.GONE);
                    mStrangerMsgAdapter.setList(null);
                }
            }
        }, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (context == null || context.isFinishing()) {
            return;
        }

        String action = intent.getAction();
        // A switch on a null String throws NullPointerException, so Intents without an action are
        // dropped here.
        if (action == null) {
            return;
        }

        switch (action) {
            // Only this action is handled; any other action passes through the switch with no
            // effect.
            case "ACTION_MSG_CLEAR_STRANGER_MSG": {
                mStrangerMsgAdapter.clear();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from StrangerMsgSettingActivity.
        onRefresh();
    }
}
