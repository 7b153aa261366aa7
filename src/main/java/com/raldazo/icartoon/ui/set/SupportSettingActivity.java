/*
 * Shows the signed-in user's automatic support (赞赏) settings as a paged list, with pull-to-refresh
 * and load-more. The list comes from the "getuserraiselist" endpoint in pages of 20. Turning a
 * row's switch, or saving a new amount in its edit dialog, posts to "updateuserraise". After the
 * post, the row's cached bean and widgets are updated on success or put back on failure. initView
 * builds the views, initListener wires the handlers, and initData starts the first refresh. The
 * field mPage links onRefresh and onLoadMore with the response handler, which reads it to choose
 * between replacing and appending.
 */
package com.raldazo.icartoon.ui.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SupportSettingListBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.SupportSettingAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.SupportAmountAutoSettingDialog;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * 名称：赞赏设置
 */
public class SupportSettingActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    SupportSettingAdapter adapter;
    @BindView(R.id.iv_loading_circle)
    SimpleDraweeView mIvLoadingCircle;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.loading_progress)
    View mGiftLoading;


    /**
     * 1-based page number for the next or current request. onRefresh resets it to 1, onLoadMore
     * raises it, and a failed load-more lowers it again.
     */
    private int mPage = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the bind looks up every
        // @BindView id in this content.
        setContentView(com.raldazo.icartoon.R.layout.activity_notification);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.support_auto_setting));
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        // While the adapter has no items, the loading view stands in for the list.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);

        mCanRefreshHeader.setTimeId(SupportSettingActivity.class.getSimpleName());
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        footer.attachTo(mRecyclerViewEmpty, false);
        footer.setLoadMoreListener(this);
        footer.setMessage(com.raldazo.icartoon.R.string.support_setting_no_more);
        // The adapter is created here, so initListener must run after initView or
        // setOnClickListeners would hit a null adapter.
        adapter = new SupportSettingAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(adapter);
        mTvMsg.setText(context.getString(com.raldazo.icartoon.R.string.msg_loading));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try again shows the progress state first and refreshes 500 ms later.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 500);
            }
        });
        adapter.setOnClickListeners(new SupportSettingAdapter.OnClickListeners() {
            @Override
            public void onItemClick(int position, View v) {


            }

            @Override
            public void onStateSwitched(int pos, View view, View llView, PureSwitchView ps, TextView tv, boolean status, SupportSettingListBean.ListBean bean) {
                // An empty amount makes updateSupportSetting keep bean.number. The switch maps to
                // status 1 for on and 0 for off.
                updateSupportSetting(bean, "", status ? 1 : 0, ps, tv, llView);
            }

            @Override
            public void onEditClick(int position, View v, View llview, PureSwitchView ps, TextView tv, SupportSettingListBean.ListBean bean) {
                Utils.noMultiRequestClick(v);
                SupportAmountAutoSettingDialog dialog = new SupportAmountAutoSettingDialog(SupportSettingActivity.this.context);
                // The dialog shows the row's minimum price, and the save handler checks the
                // entered amount against it.
                dialog.setMinAmount(String.valueOf(bean.min_price));
                dialog.setSaveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.noMultiRequestClick(v);
                        // parseInt throws on blank or non-numeric input. The catch only prints the
                        // error, so the dialog stays open with no message.
                        try {
                            // Example: with min_price 5, an entry of "3" shows the minimum tip and
                            // keeps the dialog open. An entry of "10" saves 10 with status 1, so
                            // saving an amount also turns the row on, and then closes the dialog.
                            if (Integer.parseInt(dialog.getEditText()) < bean.min_price) {
                                PhoneHelper.getInstance().show(SupportSettingActivity.this.context.getString(com.raldazo.icartoon.R.string.support_pay_min_tip,String.valueOf(bean.min_price)));
                                return;
                            } else {
                                updateSupportSetting(bean, dialog.getEditText().toString(), 1, ps, tv, llview);
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        });
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                // The header may already be unbound when this callback fires.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

            }
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mLoadingView.setProgress(true, false, "");
        // The first load starts 200 ms after initData, with the progress state already showing.
        mLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 200);
    }

    /**
     * Shows the overlay and spins the circle around its own center, 800 ms per turn with no end.
     * loadOver hides the overlay and stops the spin, and every update callback that passes the
     * finishing check calls it.
     */
    private void loadingProgress() {
        mGiftLoading.setVisibility(View.VISIBLE);
        RotateAnimation animation = new RotateAnimation(0f, +360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(800);
        mIvLoadingCircle.startAnimation(animation);
    }

    private void loadOver() {
        mGiftLoading.setVisibility(View.GONE);
        mIvLoadingCircle.clearAnimation();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. If the request fails, the failure handler steps
        // it back.
        mPage++;
        getData(false);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getData(true);
    }

    private void getData(final boolean isRefresh) {
        UserBean userBean = App.getInstance().getUserBean();
        // Without a user or its task_data, no request is sent and neither callback runs.
        if (userBean == null || userBean.task_data == null) {
            return;
        }
        // The size of 20 sent here is the same 20 that the short-page check below compares
        // against.
        CanOkHttp.getInstance().add("size", "20")
                .add("page", String.valueOf(mPage))
                .add("type", userBean.type).add("openid", userBean.openid)
                .addHeader("auth-token", userBean.task_data.authcode)
                .url(Utils.getInterfaceApi("getuserraiselist"))
                .setCacheType(0).setTag(context)
                .get()
                .setCallBack(new CanSimpleCallBack() {

                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // Responses that arrive after the activity is finishing are dropped before
                        // any view is touched.
                        if (SupportSettingActivity.this.context == null || context.isFinishing()) {
                            return;
                        }
                        // Both indicators and the loading view are stopped on every response, even
                        // when the status is an error.
                        mRefresh.refreshComplete();
                        footer.loadMoreComplete();
                        mLoadingView.setProgress(false, false, "");
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            // A status of 0 is the success case. For other statuses the list is
                            // left as it was.
                            if (resultBean.status == 0) {
                                SupportSettingListBean bean = null;
                                try {
                                    bean = JSON.parseObject(resultBean.data, SupportSettingListBean.class);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                // An empty result on page 1 clears the list. An empty result on
                                // any page marks the end, so load-more stops.
                                if (bean == null || bean.list == null || bean.list.isEmpty()) {
                                    if (mPage == 1) {
                                        adapter.setList(null);
                                    }
                                    footer.setNoMore(true);

                                } else {
                                    // Page 1 replaces the list and turns load-more back on. Later
                                    // pages are appended.
                                    if (mPage == 1) {
                                        adapter.setList(bean.list);
                                        footer.setNoMore(false);
                                    } else {
                                        adapter.addMoreList(bean.list);
                                    }
                                    // Example: a page that returns 13 items, fewer than 20, means
                                    // no further page is requested.
                                    if (bean.list.size() < 20) {
                                        footer.setNoMore(true);
                                    }

                                }
                                mRecyclerViewEmpty.setTag("");
                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String msg) {
                        super.onFailure(statusCode, errorCode, msg);
                        if (SupportSettingActivity.this.context == null || context.isFinishing()) {
                            return;
                        }
                        // Only a refresh reports the network error; a failed load-more stops the
                        // footer and steps the page counter back so the page is asked for again.
                        if (isRefresh) {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                        } else {
                            // mPage-- undoes the raise made in onLoadMore, so the next load-more
                            // asks for the same page again.
                            mPage--;
                        }
                        mRefresh.refreshComplete();
                        footer.loadMoreComplete();
                        mLoadingView.setProgress(false, true, "");
                    }
                });


    }

    /**
     * Sends the new status, and the amount in number or bean.number when number is empty, for one
     * raise_id. On success the matching list items and the row widgets ps, tv and llview take the
     * new values. On any failure they return to bean's stored status and number.
     */
    private void updateSupportSetting(SupportSettingListBean.ListBean bean, String number, final int status, PureSwitchView ps, TextView tv, View llview) {
        // The userBean check covers only the user itself. task_data is read below without its own
        // check.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        // The spinner stays up until one of the callbacks calls loadOver.
        loadingProgress();
        CanOkHttp.getInstance().add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("raise_id", bean.raise_id)
                .add("number", TextUtils.isEmpty(number) ? bean.number : number)
                .add("status", String.valueOf(status))
                .addHeader("auth-token", userBean.task_data.authcode)
                .url(Utils.getInterfaceApi("updateuserraise"))
                .setCacheType(0).setTag(context)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (SupportSettingActivity.this.context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        // Success needs both status 0 and a data string of exactly "true".
                        if (resultBean != null && "true".equals(resultBean.data) && resultBean.status == 0) {
                            // Every adapter item with the same raise_id is updated, so a later
                            // refresh of a row reads the values just saved. bean.raise_id must not
                            // be null here.
                            for (SupportSettingListBean.ListBean listBean : adapter.getList()) {
                                if (bean.raise_id.equals(listBean.raise_id)) {
                                    listBean.status = status;
                                    listBean.number = TextUtils.isEmpty(number) ? bean.number : number;
                                }
                            }
                            ps.setStatus(status == 1);
                            // The row's amount area is shown only while the setting is on.
                            llview.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                            tv.setText(context.getString(com.raldazo.icartoon.R.string.support_auto_amount, TextUtils.isEmpty(number) ? bean.number : number));

                        } else {
                            // This request does not change bean, so its status and number are the
                            // last values that were saved.
                            llview.setVisibility(bean.status == 1 ? View.VISIBLE : View.GONE);
                            tv.setText(context.getString(com.raldazo.icartoon.R.string.support_auto_amount, bean.number));
                            // The switch is put back 500 ms later rather than at once.
                            ps.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ps.setStatus(bean.status == 1);
                                }
                            }, 500);
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.account_operation_fail);
                        }
                        loadOver();

                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String msg) {
                        super.onFailure(statusCode, errorCode, msg);
                        if (SupportSettingActivity.this.context == null || context.isFinishing()) {
                            return;
                        }
                        // A network failure restores the same values as a rejected response, then
                        // shows a network error instead of an operation failure.
                        llview.setVisibility(bean.status == 1 ? View.VISIBLE : View.GONE);
                        tv.setText(context.getString(com.raldazo.icartoon.R.string.support_auto_amount, bean.number));
                        ps.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ps.setStatus(bean.status == 1);
                            }
                        }, 500);
                        loadOver();
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                    }
                });

    }
}
