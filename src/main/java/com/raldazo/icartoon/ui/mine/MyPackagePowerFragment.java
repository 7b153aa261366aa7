/*
 * Shows the user's card package as a three-column grid with pull-to-refresh, plus an empty panel
 * and an error state in the loading view. initData starts the first fetch, and getPackageData
 * requests the package for the signed-in user. Its callback either fills the adapter, padding it
 * with placeholder cells up to nine, or shows the empty panel. A bad status or a parse error is
 * routed into onFailure, which turns the loading view's button into a retry button. Refresh
 * gestures and login-related events reload the same data.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.CardClassSubjectsBean;
import com.raldazo.icartoon.model.CardPackageBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MePackagePrivilegeAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPackagePowerFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {


    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.iv_empty_add)
    ImageView ivEmptyAdd;
    private MePackagePrivilegeAdapter adapter;

    public static MyPackagePowerFragment newInstance() {
        return new MyPackagePowerFragment();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout is set before the view fields below are used.
        setContentView(com.raldazo.icartoon.R.layout.fragment_my_package_power);
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        canRefreshHeader.setTimeId("MyPackagePowerFragment");
        adapter = new MePackagePrivilegeAdapter(recycler);
        recycler.setLayoutManager(new GridLayoutManagerFix(context, 3));
        recycler.setAdapter(adapter);
        // The loading view serves as the grid's empty view, carrying the spinner and error state
        // while there are no cells.
        recycler.setEmptyView(loadingView);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                if (canRefreshHeader != null) {
                    canRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

            }
        });
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text tells the two states apart: onFailure sets it to the try-again
                // string, so only after a failure does a tap reload. With any other text the tap
                // opens StoreActivity, just as the empty-panel add icon does.
                if (loadingView.getBtnTryAgain().getText().equals(getString(com.raldazo.icartoon.R.string.msg_try_again))) {
                    loadingView.setProgress(true, false, "");
                    // The reload starts 500 ms after the spinner is shown, not at once.
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPackageData();
                        }
                    }, 500);
                } else {
                    StoreActivity.startActivity(context, 0, null, 1);
                }
            }
        });
        ivEmptyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreActivity.startActivity(context, 0, null, 1);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");
        getPackageData();
    }

    private void getPackageData() {
        final UserBean userBean = App.getInstance().getUserBean();
        // Without a signed-in user nothing is requested, and the spinner and refresh state are
        // left as they are.
        if (null == userBean) {
            return;
        }

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getuserpackage")).setTag(context)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                // Ignores responses that arrive after the host activity is finishing or the
                // loading view is gone.
                if (context == null || context.isFinishing() || loadingView == null) {
                    return;
                }
                // Refresh, spinner and refresh time are settled before the body is checked, so
                // they end even when the result turns out to be unusable.
                refresh.refreshComplete();
                loadingView.setProgress(false, false, "");
                canRefreshHeader.putRefreshTime();
                ResultBean resultBean = Utils.getResultBean(response);
                try {
                    // A missing result or a non-zero status is handled like a network failure,
                    // ending in the error state with its retry button.
                    if (resultBean == null || resultBean.status != 0) {
                        onFailure(0, 0, "");
                        return;
                    }
                    CardPackageBean cardPackageBean = JSONArray.parseObject(resultBean.data, CardPackageBean.class);
                    // Missing or empty card data clears the grid and shows the empty panel in
                    // place of the loading view.
                    if (null == cardPackageBean || null == cardPackageBean.card || cardPackageBean.card.isEmpty()) {
                        adapter.setList(new ArrayList<>());
                        rlEmpty.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        return;
                    }
                    adapter.setList(cardPackageBean.card);
                    // fill the grid with placeholder cells up to 9 items
                    if (cardPackageBean.card.size() < 9) {
                        // For example, 4 cards get 5 placeholders to make 9 cells; 9 or more cards
                        // get none.
                        adapter.addMoreList(getEmptyList(9 - cardPackageBean.card.size()));
                    }
                    rlEmpty.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);

                } catch (Exception e) {
                    // Any exception while parsing or filling the grid also ends in the error
                    // state.
                    onFailure(0, 0, "");
                }

            }

            @Override
            public void onFailure(int statusCode, int errorCode, String message) {
                if (context == null || context.isFinishing() || loadingView == null) {
                    return;
                }
                // Hides the empty panel so only the error state is visible.
                rlEmpty.setVisibility(View.GONE);
                refresh.refreshComplete();
                loadingView.getBtnTryAgain().setText(com.raldazo.icartoon.R.string.msg_try_again);
                // A different error image is used only when PlatformBean.isKmh() is true.
                if (PlatformBean.isKmh()) {
                    loadingView.getProgressImage().setImageResource(com.raldazo.icartoon.R.mipmap.pic_cartoon_cry);
                }
                loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread. A null action is ignored, and each of the three listed actions
     * reloads the package.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "ACTION_LOGIN":
            case "NOVEL_EVENT_USER_REFRESH":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                getPackageData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        getPackageData();
    }

    /**
     * Builds num placeholder entries with type and main_type set to -1; a num of 0 or less returns
     * an empty list.
     */
    private List<CardClassSubjectsBean> getEmptyList(int num) {
        List<CardClassSubjectsBean> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            CardClassSubjectsBean bean = new CardClassSubjectsBean();
            bean.type = -1;
            bean.main_type = -1;
            list.add(bean);
        }
        return list;
    }
}
