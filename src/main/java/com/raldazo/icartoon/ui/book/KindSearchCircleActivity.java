/*
 * Searches community circles by a keyword typed into an edit field, which starts out as the title
 * passed by the launching intent. Each text change reposts a shared runnable 100 ms ahead. The
 * runnable either clears the screen or stores the text in searchKey and calls onRefresh, which
 * calls getSearchStar. getSearchStar sends the keyword through CommunityLogicCenter and ignores
 * replies whose keyword no longer matches searchKey. Results replace the adapter's whole list as a
 * single page. Join and exit intents arriving over the event bus update the matching rows' focus
 * flag and count in place.
 */
package com.raldazo.icartoon.ui.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.ui.adapter.KindSearchCircleAdapter;
import com.raldazo.icartoon.ui.community.logic.CommunityCallBack;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.GetCircleRequest;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索圈子
 */
public class KindSearchCircleActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.et)
    AppCompatEditText et;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    private KindSearchCircleAdapter mCircleAdapter;
    /**
     * Null until the intent or the edit field sets it; TextUtils.isEmpty treats null and "" alike
     * as the cleared state.
     */
    private String searchKey;

    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, KindSearchCircleActivity.class);
        intent.putExtra("intent_title", title);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_kind_search_circle);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.hasExtra("intent_title")) {
            searchKey = intent.getStringExtra("intent_title");
        }
        // With no starting keyword the clear button is hidden and the field stays blank.
        if (TextUtils.isEmpty(searchKey)) {
            ivClear.setVisibility(View.INVISIBLE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
            et.setText(searchKey);
        }
        mCircleAdapter = new KindSearchCircleAdapter(canContentView);
        canContentView.setLayoutManager(new LinearLayoutManagerFix(context));
        canContentView.setAdapter(mCircleAdapter);
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        // Every result path sets no-more, so the footer never pages further.
        footer.attachTo(canContentView, false);
        footer.setMessage("");
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the pending run first means each keystroke restarts the 100 ms wait, so
                // typing "abc" quickly sends one search for "abc".
                et.removeCallbacks(runnable);
                et.postDelayed(runnable, 100);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner again and waits 500 ms before querying.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With an empty key the first query goes to onClear, which hides this loading view.
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        onRefresh();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Kept in a field so removeCallbacks can cancel the same instance that was posted.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Editable text = et.getText();
            // An emptied field clears the results instead of sending a blank query.
            if (text == null || text.length() == 0) {
                onClear();
            } else {
                ivClear.setVisibility(View.VISIBLE);
                searchKey = text.toString();
                onRefresh();
            }
        }
    };

    @OnClick({R.id.iv_clear})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.iv_clear) {
            // Clearing the text also schedules the watcher's runnable, which calls onClear again;
            // the direct call makes the reset happen at once.
            et.setText("");
            onClear();
        }
    }

    /***
     * 用户状态更改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Intents without an action are ignored; both handled actions carry the affected circle
        // ids in "intent_bean".
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        List<Integer> list = null;
        switch (action) {
            case "ACTION_JOIN_STAR_SUCCESS"://加入圈子
                list = intent.getIntegerArrayListExtra("intent_bean");
                setStarLocalStatus(list, true);
                break;
            case "ACTION_EXIT_STAR_SUCCESS"://退出圈子
                list = intent.getIntegerArrayListExtra("intent_bean");
                setStarLocalStatus(list, false);
                break;
        }
    }

    @Override
    public void onRefresh() {
        getSearchStar();
    }

    //清空输入框，还原初始布局
    private void onClear() {
        // Restores the initial screen: hidden clear button, empty key, hidden loading view, and an
        // empty list sent through the success path so the refresh indicators stop.
        ivClear.setVisibility(View.INVISIBLE);
        searchKey = "";
        setLoadingViewStatus(false);
        onGetSearchStarSuccess(new ArrayList<CommunityStarBean>());
    }

    //获取搜索圈子接口
    private void getSearchStar() {
        // An empty key never reaches the server.
        if (TextUtils.isEmpty(searchKey)) {
            onClear();
            return;
        }
        GetCircleRequest getCircleRequest = new GetCircleRequest();
        getCircleRequest.setKeyword(searchKey);
        // Captured at send time so a reply can be matched against the current key, e.g. a reply
        // for "ab" arriving after the user typed "abc" is dropped.
        final String requestKey = searchKey;
        CommunityLogicCenter logicCenter = new CommunityLogicCenter(context);
        logicCenter.getStars(getCircleRequest, new CommunityCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (!TextUtils.equals(requestKey, searchKey)) {
                    return;
                }
                List<CommunityStarBean> starBean = (List<CommunityStarBean>) obj;
                setLoadingViewStatus(false);
                onGetSearchStarSuccess(starBean);
            }

            @Override
            public void onFailed(int code) {
                // The toast always shows, but the loading view changes to its error state only
                // while it is still visible.
                if (context != null && !context.isFinishing()) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                    setLoadingViewStatus(true);
                    refresh.refreshComplete();
                    footer.loadMoreComplete();
                } else {
                    return;
                }
            }
        }, false);
    }

    /**
     * Acts only while the loading view is visible: an error switches it to its error state,
     * anything else hides it, and once hidden later calls change nothing.
     */
    private void setLoadingViewStatus(boolean isError) {
        if (context != null && !context.isFinishing()) {
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                if (isError) {
                    mLoadingView.setProgress(false, true, "");
                } else {
                    mLoadingView.setProgress(false, false, "");
                    mLoadingView.setVisibility(View.GONE);
                }
            }
        } else {
            return;
        }
    }

    private void onGetSearchStarSuccess(List<CommunityStarBean> list) {
        if (context != null && !context.isFinishing()) {
            refresh.refreshComplete();
            footer.loadMoreComplete();
            // The adapter receives the key together with the rows it belongs to.
            mCircleAdapter.setSearchKey(searchKey);
            mCircleAdapter.setList(list);
            footer.setNoMore(true);
        } else {
            return;
        }
    }

    /***
     * 更改加入和退出圈子本地数据状态
     */
    private void setStarLocalStatus(List<Integer> starIds, boolean isJoin) {
        // Each row is checked against every id in the event: a join sets IsFocus to 1 and adds one
        // to FocusNum, an exit sets IsFocus to 0, marks isLocalState and subtracts one; e.g. row
        // Id 7 with FocusNum 10 and a join for [7] becomes 11, and a repeated id applies twice.
        if (!Utils.isEmpty(mCircleAdapter.getList())) {
            for (CommunityStarBean communityStarBean : mCircleAdapter.getList()) {
                for (Integer starId : starIds) {
                    if (starId.intValue() == communityStarBean.Id) {
                        if (isJoin) {
                            communityStarBean.IsFocus = 1;
                            communityStarBean.FocusNum++;
                        } else {
                            communityStarBean.IsFocus = 0;
                            communityStarBean.isLocalState = true;
                            communityStarBean.FocusNum--;
                        }
                    }
                }
            }
            mCircleAdapter.notifyDataSetChanged();
        }
    }
}
