/*
 * Loads the two recharge product lists at the same time and shows them in one list. getAllData
 * merges two one-shot Observables, each posting one HTTP request. Each emits one Bundle holding
 * the endpoint name and either the response body or the failure type and code. When both bundles
 * have arrived, onDataComplete chooses between success and failure. On success the bodies are
 * parsed in a ThreadPool job into the two list fields, and onFutureDone hands them to the adapter
 * in groups of three; the loading view is the list's empty view and offers retry.
 */
package com.raldazo.icartoon.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.RechargeKindBean;
import com.raldazo.icartoon.model.RechargeKindDimensionBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.adapter.RechargeAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值漫币
 */

public class RechargeFragment extends BaseFragment implements FutureListener<Boolean> {

    /**
     * Doubles as the list's empty view, so it shows whenever the adapter has no rows.
     */
    @BindView(R2.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R2.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    //充值漫币
    private List<RechargeKindBean> mRechargeKindList;
    private LinearLayoutManagerFix contentLayoutManager;
    private RechargeAdapter mRechargeAdapter;
    private List<RechargeKindDimensionBean> mRechargeKindDimensionList;//充值黄钻


    public static RechargeFragment newInstance() {
        RechargeFragment fragment = new RechargeFragment();
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recharge);

        mRechargeAdapter = new RechargeAdapter(mRecyclerViewEmpty);
        contentLayoutManager = new LinearLayoutManagerFix(context);
        mRecyclerViewEmpty.setLayoutManager(contentLayoutManager);
        mRecyclerViewEmpty.setAdapter(mRechargeAdapter);
        // Set after the adapter so the empty view follows that adapter's item count.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the spinner first and loads after 500 ms with isRefresh false, so a failed
                // retry shows the error state without the toast.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAllData(false);
                    }
                }, 500);

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mLoadingView.setProgress(true, false, "");
        // The first load passes true, so a failure here also shows a network toast.
        getAllData(true);
    }

    public void scrollToTop() {
        mRecyclerViewEmpty.scrollToPosition(0);
    }

    /**
     * 获得所有的数据
     */
    public void getAllData(final boolean isRefresh) {

        // Each Observable emits exactly one Bundle and never calls onComplete, so the observer
        // detects the end by counting bundles.
        Observable observableDiamond = getObservableDiamondData();
        Observable observableDimension = getObservableDimensionData();
        Observable.mergeArray(observableDiamond, observableDimension).subscribe(new Observer<Bundle>() {

            // These are fields of an observer created on each getAllData call, so counts and
            // results never carry over between loads.
            private int count;
            private String dimensionList;
            private String diamondList;
            // Only failure bundles carry type and code. If both requests succeed, type stays 0 and
            // is read as success; if any fails, the last failure's values are used.
            private int type;
            private int code;

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bundle bundle) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Counted for failures too, so the second bundle always triggers onDataComplete.
                count++;
                String url = bundle.getString("url");
                String result = bundle.getString("result");

                if (bundle.containsKey("type")) {
                    type = bundle.getInt("type");
                }

                if (bundle.containsKey("code")) {
                    code = bundle.getInt("code");
                }

                try {
                    if (!TextUtils.isEmpty(url)) {
                        // Results are matched by endpoint name because the two responses may
                        // arrive in either order.
                        switch (url) {
                            case "get_charge_products":
                                diamondList = result;
                                break;
                            case "get_ecycoin_products":
                                dimensionList = result;
                                break;
                        }
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (count == 2) {
                    onDataComplete(isRefresh, diamondList, dimensionList, type, code);
                }

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 加载数据
     */
    public void onDataComplete(boolean isRefresh, String diamondList, String dimensionList, int type, int code) {

        try {
            // Type 0 parses both bodies. Type 2 and any other value call setDataFail; type 2 also
            // toasts when isRefresh is true.
            switch (type) {
                case 0://成功获得数据
                    runResultOnThread(diamondList, dimensionList);

                    break;
                case 2://错误
                    if (isRefresh) {//刷新的时候加载失败
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                    setDataFail();
                    break;
                default:
                    setDataFail();
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void runResultOnThread(final String diamondListStr, final String dimensionListStr) {
        // This fragment is the job's FutureListener, so onFutureDone runs after parsing, with the
        // parsed list fields.
        ThreadPool.getInstance().submit(new Job<Boolean>() {
            @Override
            public Boolean run() {
                try {
                    ResultBean resultBeanDiamond = Utils.getResultBean(diamondListStr);
                    if (resultBeanDiamond != null) {
                        // Only status 0 replaces a list, so otherwise the list from an earlier
                        // load stays. Both parses share one try, so an exception in the first
                        // skips the second.
                        if (resultBeanDiamond.status == 0) {
                            mRechargeKindList = JSON.parseArray(resultBeanDiamond.data, RechargeKindBean.class);
                        }
                    }

                    ResultBean resultBeanVip = Utils.getResultBean(dimensionListStr);
                    if (resultBeanVip != null) {
                        if (resultBeanVip.status == 0) {
                            mRechargeKindDimensionList = JSON.parseArray(resultBeanVip.data
                                    , RechargeKindDimensionBean.class);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Always returns true, so onFutureDone judges success only by what the lists
                // contain.
                return true;
            }
        }, this);
    }


    @Override
    public void onFutureDone(Boolean future) {
        // The result may arrive after the activity is finishing or the views are unbound;
        // returning avoids touching them.
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }

        List<List<RechargeKindDimensionBean>> kindDimensionLists = new ArrayList<>();
        if (mRechargeKindDimensionList != null && !mRechargeKindDimensionList.isEmpty()) {
            // Utils.splitList with size 3 groups the products. Dimension groups go to the
            // adapter's list and diamond groups to its footer.
            List<List<RechargeKindDimensionBean>> data = Utils.splitList(mRechargeKindDimensionList, 3);
            kindDimensionLists.addAll(data);
        }
        mRechargeAdapter.setList(kindDimensionLists);


        List<List<RechargeKindBean>> kindLists = new ArrayList<>();
        if (mRechargeKindList != null && !mRechargeKindList.isEmpty()) {
            List<List<RechargeKindBean>> data = Utils.splitList(mRechargeKindList, 3);
            kindLists.addAll(data);
        }
        mRechargeAdapter.setFooter(kindLists);

        //加载数据完成
        mLoadingView.setProgress(false, false, "");
        // With no groups at all, the loading view stays as the empty placeholder; otherwise it is
        // hidden.
        if(kindDimensionLists.isEmpty()&&kindLists.isEmpty()){
            mLoadingView.setVisibility(View.VISIBLE);
        }else {
            mLoadingView.setVisibility(View.GONE);
        }
    }


    public Observable<Bundle> getObservableDiamondData() {
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(final ObservableEmitter<Bundle> emitter) throws Exception {
                // Posts pay_type 1 tagged with the fragment's context. Both callbacks go to
                // onResult, so the observer gets one Bundle either way.
                CanOkHttp.getInstance().url(Utils.getInterfaceApi("get_charge_products"))
                        .setTag(context)
                        .add("pay_type", "1")
                        .setCacheType(0)
                        .post().setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        onResult(emitter, o.toString(), "get_charge_products");
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        onResult(emitter, "get_charge_products", type, code);
                    }
                });
            }
        });
    }


    public Observable<Bundle> getObservableDimensionData() {
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(final ObservableEmitter<Bundle> emitter) throws Exception {
                // The same request as the diamond one, plus shop_version 1.
                CanOkHttp.getInstance().url(Utils.getInterfaceApi("get_ecycoin_products"))
                        .setTag(context).add("pay_type", "1")
                        .add("shop_version", "1")
                        .setCacheType(0)
                        .post().setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        onResult(emitter, o.toString(), "get_ecycoin_products");
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        onResult(emitter, "get_ecycoin_products", type, code);
                    }
                });

            }
        });
    }


    private void setDataFail() {
        // Refreshes the empty-view state, then switches the loading view to the network-error
        // message.
        mRecyclerViewEmpty.onChanged();
        mLoadingView.setProgress(false, true, R.string.msg_network_error);
    }


    /**
     * Success bundle. The argument order is result then url, the reverse of the failure overload's
     * url first.
     */
    private void onResult(ObservableEmitter<Bundle> emitter, String result, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("result", result);
        emitter.onNext(bundle);
    }

    private void onResult(ObservableEmitter<Bundle> emitter, String url, int type, int code) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // A null result marks a failure, and only failure bundles carry type and code.
        bundle.putString("result", null);

        bundle.putInt("type", type);
        bundle.putInt("code", code);
        emitter.onNext(bundle);
    }


    /**
     * Returns null for null input, empty text or text that does not parse. InitStringFieldAsEmpty
     * makes unset string fields empty strings instead of null.
     */
    public static ResultBean getResultBean(final Object result) {
        ResultBean bean = null;
        try {
            if (result == null || TextUtils.isEmpty(result.toString())) {
                return bean;
            }
            bean = JSON.parseObject(result.toString(), ResultBean.class, Feature.InitStringFieldAsEmpty);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


}
