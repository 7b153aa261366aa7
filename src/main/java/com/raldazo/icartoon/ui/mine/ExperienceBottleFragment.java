/*
 * Shows a store page of props laid out in rows of three, loads each prop's purchase options and
 * the user's discount coupons in parallel, and opens a purchase dialog for a chosen prop. initData
 * calls getShopGoods, which fetches the prop list and records whether a 1007 prop is on sale.
 * getDataAll then merges one detail request per prop with one coupon request; once every request
 * has emitted, onDataComplete parses the results on a thread pool into propDetailMap and
 * couponDetailBeanList. onFutureDone then fills the adapter and may open a dialog for the propType
 * argument. The dialogs read those shared fields, and purchases and EventBus intents keep the
 * coupon list current.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.Feature;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CouponDetailBean;
import com.raldazo.icartoon.model.CouponListBean;
import com.raldazo.icartoon.model.PropBean;
import com.raldazo.icartoon.model.PropDetailBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.ExperienceBottleAdapter;
import com.raldazo.icartoon.ui.mine.logic.StoreCallback;
import com.raldazo.icartoon.ui.mine.logic.StoreLogicCenter;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.MyExperienceBottleDialog;
import com.raldazo.icartoon.view.dialog.StoreBuyConfirmDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts both as the thread-pool listener that renders parsed results in onFutureDone and as the
 * adapter's click listener for prop rows.
 */
public class ExperienceBottleFragment extends BaseFragment implements FutureListener<Boolean>, ExperienceBottleAdapter.OnClickBottleListener {

    /**
     * Also set as the recycler's empty view, so its loading, error and retry states show whenever
     * the adapter has no rows.
     */
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;

    private ExperienceBottleAdapter mBottleAdapter;
    private List<PropBean> propBeanList;
    /**
     * Purchase options keyed by main_type, filled by runResultOnThread from each prop detail
     * response; a new map is created at each load in getDataAll, so results from an earlier load
     * are dropped.
     */
    private Map<Integer, List<PropDetailBean>> propDetailMap;
    /**
     * Coupons offered in the buy dialogs; replaced by parsing, by refetches on login or
     * coupon-change events and after a DYJ purchase, and shrunk by removeUsedCoupon.
     */
    private List<CouponDetailBean> couponDetailBeanList;

    /**
     * Main type from the newInstance argument; 1005 or 1007 makes initShowDialog open that prop's
     * dialog once data is loaded, while any other value, including the default 0, opens nothing.
     */
    private int propType;
    private StoreLogicCenter storeLogicCenter;
    /**
     * Prop last tapped in the list; read later by the buy callback for its main type and by
     * showBuyPropDYJDialog to rebuild the same dialog.
     */
    private PropBean propBean;
    /**
     * Builder of the most recently shown dialog; a successful purchase dismisses it,
     * RECHARGE_SHOW_DIALOG re-shows its confirm step, and login events refetch coupons only once
     * it is non-null.
     */
    private MyExperienceBottleDialog.Builder builder;
    /**
     * Set when the user taps recharge in a dialog and consumed once by RECHARGE_SHOW_DIALOG;
     * cleared when the fragment stops being visible, so a recharge finished while another page is
     * shown does not reopen the confirm step here.
     */
    private boolean isShowConfirm = false;

    /**
     * Puts propType into the arguments bundle rather than a field so it survives fragment
     * recreation; initView reads it back.
     */
    public static ExperienceBottleFragment newInstance(int propType) {
        ExperienceBottleFragment fragment = new ExperienceBottleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("propType", propType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_experience_bottle);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mBottleAdapter = new ExperienceBottleAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(mBottleAdapter);
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

        Bundle bundle = getArguments();

        // Without the argument propType keeps its default 0, which disables the automatic dialog.
        if (bundle != null && bundle.containsKey("propType")) {
            propType = bundle.getInt("propType", 0);
        }

        storeLogicCenter = new StoreLogicCenter(context);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the spinner again and waits 500 ms before repeating the whole load, prop
                // list first.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getShopGoods();
                    }
                }, 500);
            }
        });
        mBottleAdapter.setOnClickBottleListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoadingView.setProgress(true, false, "");

        getShopGoods();
    }

    /**
     * 点击关注
     */
    @Override
    public void onClickFollow(PropBean bean) {
        propBean = bean;
        // Any main_type other than the three checked below falls back to JYP.
        MyExperienceBottleDialog.PropType propType = MyExperienceBottleDialog.PropType.JYP;
        if (bean.main_type == 1001) {
            propType = MyExperienceBottleDialog.PropType.JYP;
        } else if (bean.main_type == 1005) {
            propType = MyExperienceBottleDialog.PropType.XMJ;
        } else if (bean.main_type == 1006) {
            propType = MyExperienceBottleDialog.PropType.XLB;
        } else if (bean.main_type == 1007) {
            propType = MyExperienceBottleDialog.PropType.DYJ;
        }

        builder = new MyExperienceBottleDialog.Builder(context, propType);
        // The map yields null if the load has not finished or that type's detail response failed
        // or was empty.
        builder.setPropDetailBeanList(propDetailMap.get(bean.main_type))
                .setCouponDetailBeanList(couponDetailBeanList)
                .setOnClickBuyExpBottleListener(new MyExperienceBottleDialog.OnClickBuyExpBottleListener() {

                    @Override
                    public void onClickBuyExpBottle(StoreBuyConfirmDialog confirmDialog, PropDetailBean bean, int shopId, int num, double needStardust, int couponId) {
                        // A zero or negative quantity sends no purchase request.
                        if (num <= 0) {
                            return;
                        }

                        // The main type comes from the propBean field, which holds the prop whose
                        // dialog was last opened.
                        buyExperienceBottle(confirmDialog, bean, shopId, num, needStardust, couponId, propBean.main_type);
                    }
                })
                .setOnClickNeedBuyDYJListener(new MyExperienceBottleDialog.OnClickNeedBuyDYJListener() {

                    @Override
                    public void OnClickNeedBuyDYJ(MyExperienceBottleDialog dialog) {
                        // Opens a separate DYJ purchase flow; when it succeeds
                        // showBuyPropDYJDialog reopens this prop's dialog with refreshed coupons.
                        showBuyPropDYJDialog(dialog);
                    }
                })
                .setOnClickRechargeListener(new MyExperienceBottleDialog.OnClickRechargeListener() {

                    @Override
                    public void onClickRecharge() {
                        // Only marks that a recharge started here; the confirm step is re-shown
                        // later by onCanBus on RECHARGE_SHOW_DIALOG.
                        isShowConfirm = true;
                    }
                })
                .show();

        RecordUserBehavior.getInstance().trackClickChangeData("道具-" + bean.main_type_name, "ExperienceBottle", String.valueOf(bean.id));
    }

    @Override
    public void onFutureDone(Boolean bean) {
        // The pool job can finish after the activity closes or the views are unbound; nothing is
        // rendered then.
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }

        mLoadingView.setProgress(false, false, "");

        try {
            // Groups props three per adapter row; for example 7 props give rows of 3, 3 and 1.
            List<List<PropBean>> list = Utils.splitList(propBeanList, 3);
            int viewCount = list.size();
            if (list == null) {
                list = new ArrayList<>();
            }

            // Pads to at least three rows with empty lists; for example 2 rows give 3 - 2 = 1
            // appended empty row, for 3 in total.
            if (list.size() < 3) {
                for (int i = 0; i < 3 - viewCount; i++) {
                    list.add(new ArrayList<PropBean>());
                }
            }
            mBottleAdapter.setList(list);

            // Runs after parsing so the automatic dialog already has its details and coupons.
            initShowDialog();
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * 显示道具弹窗(如果是)
     */
    private void initShowDialog() {
        // Only types 1005 and 1007 open a dialog without a tap.
        if (propType != 1005 && propType != 1007) {
            return;
        }

        MyExperienceBottleDialog.PropType type = MyExperienceBottleDialog.PropType.XMJ;
        if (propType == 1007) {
            type = MyExperienceBottleDialog.PropType.DYJ;
        }

        // Unlike onClickFollow this dialog gets no DYJ need-buy listener, and its purchases use
        // the propType argument as main type.
        builder = new MyExperienceBottleDialog.Builder(context, type)
                .setPropDetailBeanList(propDetailMap.get(propType))
                .setCouponDetailBeanList(couponDetailBeanList)
                .setOnClickBuyExpBottleListener(new MyExperienceBottleDialog.OnClickBuyExpBottleListener() {

                    @Override
                    public void onClickBuyExpBottle(StoreBuyConfirmDialog confirmDialog, PropDetailBean bean, int shopId, int num, double needStardust, int couponId) {
                        if (num <= 0) {
                            return;
                        }
                        buyExperienceBottle(confirmDialog, bean, shopId, num, needStardust, couponId, propType);
                    }
                })
                .setOnClickRechargeListener(new MyExperienceBottleDialog.OnClickRechargeListener() {

                    @Override
                    public void onClickRecharge() {
                        isShowConfirm = true;
                    }
                })
                .show();
    }

    /**
     * 获取道具商品
     */
    private void getShopGoods() {
        storeLogicCenter.getShopGoods(new StoreCallback<List<PropBean>>() {

            @Override
            public void onSuccess(List<PropBean> list) {

                // The sale flag is stored before the detail requests start, using the full prop
                // list.
                propBeanList = list;
                setDYJSaleStatus();
                getDataAll(false, propBeanList);
            }

            @Override
            public void onFailed(int failedType) {
                // A failed prop-list request shows the retry state; no detail or coupon requests
                // are made.
                mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
            }
        });
    }

    /***
     * 设置DYJ道具是否在售
     */
    private void setDYJSaleStatus() {
        // Writes true only if some prop has main_type 1007; a null or empty list, or no such prop,
        // writes false.
        if (propBeanList == null || propBeanList.isEmpty()) {
            SetConfigBean.putDYJSale(context, false);
            return;
        }

        for (int i = 0; i < propBeanList.size(); i++) {
            if (propBeanList.get(i).main_type == 1007) {
                SetConfigBean.putDYJSale(context, true);
                return;
            }
        }

        SetConfigBean.putDYJSale(context, false);
    }

    // 合并请求各道具详情和优惠券，全部返回后再统一处理结果
    private void getDataAll(final boolean isRefresh, List<PropBean> propBeanList) {
        // With no props nothing is requested, so neither onDataComplete nor onFutureDone runs for
        // that load; the loading view shows the retry state instead.
        if (propBeanList == null || propBeanList.isEmpty()) {
            setDataFail();
            return;
        }

        propDetailMap = new HashMap<>();
        couponDetailBeanList = new ArrayList<>();

        int propCount = propBeanList.size();
        // One slot per prop plus one for coupons; for example 4 props give 5 observables with the
        // coupon request at index 4.
        int urlSize = propCount + 1;

        Observable[] observables = new Observable[urlSize];
        for (int i = 0; i < propCount; i++) {
            Observable<Bundle> observable = getObservablePropData(propBeanList.get(i));
            observables[i] = observable;
        }

        Observable<Bundle> observableCoupon = getObservableCouponData();
        observables[urlSize - 1] = observableCoupon;

        // mergeArray subscribes to every request at once and forwards each bundle as it arrives,
        // in any order, so the observer tracks completion itself.
        Observable.mergeArray(observables).subscribe(new Observer<Bundle>() {
            // These fields live in the anonymous observer, so each load gets its own counters and
            // collected strings.
            int count = 0;
            List<String> propList = new ArrayList<>();
            String couponList;
            // type and code keep the last values reported by a failing request; success bundles
            // carry no such keys and leave them as they are, so one failure with a nonzero type
            // sends onDataComplete to an error branch.
            int type = 0, code = 0;

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Bundle bundle) {
                // Bundles arriving after the activity finishes are dropped and not counted, so
                // onDataComplete is not reached for that load.
                if (context == null || context.isFinishing()) {
                    return;
                }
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
                        switch (url) {
                            case "shop_getdiscountcoupon":
                                couponList = result;
                                break;
                            case "shop_getshopgoodsdetail":
                                // Detail responses are kept without their main type;
                                // runResultOnThread recovers it from the parsed data.
                                propList.add(result);
                                break;
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Completion is detected by counting bundles because the sources here emit through
                // onNext only and never call onComplete; for example with 4 props the fifth bundle
                // triggers the final step.
                if (count == urlSize) {
                    onDataComplete(isRefresh, propList, couponList, type, code);
                }
            }
        });
    }

    /**
     * 最终成功或失败后执行的方法
     */
    public void onDataComplete(boolean isRefresh, List<String> propListStr, String couponListStr, final int type, int code) {
        try {
            switch (type) {
                case 0:
                    runResultOnThread(propListStr, couponListStr);
                    break;
                case 2:
                    if (isRefresh) {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                    }
                    setDataFail();
                    break;
                default:
                    setDataFail();
                    break;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The parsing job runs on the thread pool, and the pool reports its Boolean result to this
     * fragment's onFutureDone, which does the rendering.
     */
    private void runResultOnThread(final List<String> propListStr, final String couponListStr) {
        ThreadPool.getInstance().submit(new Job<Boolean>() {

            @Override
            public Boolean run() {
                try {
                    for (String propStr : propListStr) {
                        ResultBean resultBean = Utils.getResultBean(propStr);

                        // Responses with a nonzero status or unparseable JSON are skipped, so
                        // their types get no map entry and their dialogs get a null list.
                        if (resultBean != null && resultBean.status == 0) {
                            List<PropDetailBean> propDetailBeanList = JSONArray.parseArray(resultBean.data, PropDetailBean.class);

                            if (propDetailBeanList == null || propDetailBeanList.isEmpty()) {
                                continue;
                            }
                            // The whole list is keyed by its first entry's main_type.
                            propDetailMap.put(propDetailBeanList.get(0).main_type, propDetailBeanList);
                        }
                    }

                    ResultBean resultBean = Utils.getResultBean(couponListStr);

                    // A failed coupon response still returns true, so the rows still render with
                    // prop details and the empty coupon list created in getDataAll.
                    if (resultBean == null || resultBean.status != 0) {
                        return true;
                    }

                    CouponListBean couponListBean = JSON.parseObject(resultBean.data, CouponListBean.class);

                    if (couponListBean == null) {
                        return true;
                    }

                    couponDetailBeanList = couponListBean.data;

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // Every path returns true, including after a caught exception, so onFutureDone
                // renders whatever was parsed.
                return true;
            }
        }, this);
    }

    private void setDataFail() {
        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
    }

    /**
     * Success form: the bundle carries no type or code, so the observer keeps any earlier failure
     * values.
     */
    private void onResult(ObservableEmitter<Bundle> e, String result, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("result", result);
        e.onNext(bundle);
    }

    /**
     * Failure form: the result is null and the failure type and code are attached for the
     * observer.
     */
    private void onResult(ObservableEmitter<Bundle> e, String url, int type, int code) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("result", null);
        bundle.putInt("type", type);
        bundle.putInt("code", code);
        e.onNext(bundle);
    }

    /**
     * Returns null for a null or blank input or when parsing throws; InitStringFieldAsEmpty makes
     * fastjson start string fields as empty strings rather than null.
     */
    public static ResultBean getResultBean(Object result) {
        ResultBean resultBean = null;
        try {
            if (result == null || TextUtils.isEmpty(result.toString())) {
                return null;
            }

            resultBean = (ResultBean) JSON.parseObject(result.toString(), ResultBean.class, Feature.InitStringFieldAsEmpty);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * 道具返回观察者
     */
    public Observable<Bundle> getObservablePropData(final PropBean propBean) {
        // The request starts only on subscription, that is when mergeArray subscribes in
        // getDataAll, and each callback emits one bundle tagged shop_getshopgoodsdetail.
        return Observable.create(new ObservableOnSubscribe<Bundle>() {

            @Override
            public void subscribe(final ObservableEmitter<Bundle> e) throws Exception {

                storeLogicCenter.getShopGoodsDetailNotParse(propBean.main_type, new StoreCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        // toString is used because the untyped callback hands over the unparsed
                        // response.
                        onResult(e, result.toString(), "shop_getshopgoodsdetail");
                    }

                    @Override
                    public void onFailed(int failedType) {
                        onResult(e, "shop_getshopgoodsdetail", failedType, 0);
                    }
                });
            }

        });
    }

    /**
     * 优惠券返回观察者
     */
    public Observable<Bundle> getObservableCouponData() {
        return Observable.create(new ObservableOnSubscribe<Bundle>() {

            @Override
            public void subscribe(final ObservableEmitter<Bundle> e) throws Exception {

                // Same coupon query as the refetches in onCanBus, here in its unparsed form so
                // parsing can be done together with the prop details.
                storeLogicCenter.getDiscountCouponNotParse(1, 9999, 1, new StoreCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        onResult(e, result.toString(), "shop_getdiscountcoupon");
                    }

                    @Override
                    public void onFailed(int failedType) {
                        onResult(e, "shop_getdiscountcoupon", failedType, 0);
                    }
                });
            }

        });
    }

    /**
     * 购买
     */
    private void buyExperienceBottle(final StoreBuyConfirmDialog confirmDialog, final PropDetailBean bean, int shopId, int num, final double needStardust, final int couponId, final int mainType) {
        // A non-cancelable progress dialog blocks further taps until the request ends; both
        // callbacks close it.
        showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.store_buying));

        storeLogicCenter.getPurchaseGoods(shopId, num, couponId, new StoreCallback() {

            @Override
            public void onSuccess(Object result) {
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.store_buy_success);
                // Reports task 40 with the price truncated to a long; for example 12.9 becomes 12.
                UserTaskNewHelper.getInstance().executeTask(context, 40, (long) needStardust);
                // Posted on EventBus so other registered screens can refresh user data after the
                // spend.
                org.greenrobot.eventbus.EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));

                // A 1007 purchase posts the coupon-change intent without an id, which makes
                // onCanBus refetch the whole list; otherwise a used coupon is removed locally by
                // id, and with no coupon (id 0) nothing is posted.
                if (mainType == 1007) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Intent("ACTION_STORE_COUPON_CHANGE"));
                } else if (couponId != 0) {
                    Intent intent = new Intent("ACTION_STORE_COUPON_CHANGE");
                    intent.putExtra("intent_id", couponId);
                    org.greenrobot.eventbus.EventBus.getDefault().post(intent);
                }
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                // Closes the prop dialog too, so a new tap builds it with the updated coupons.
                if (builder != null && builder.isShowing()) {
                    builder.dismiss();
                }

                umengPaySuccess(bean, needStardust);
            }

            @Override
            public void onFailed(int failedType) {
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.store_buy_fail);
            }
        });
    }

    /**
     * 购买成功后移除使用过的优惠券
     */
    private void removeUsedCoupon(int couponId) {

        // Only the first coupon with a matching id is removed; an unknown id leaves the list
        // unchanged.
        if (couponDetailBeanList == null || couponDetailBeanList.isEmpty()) {
            return;
        }

        for (int i = 0; i < couponDetailBeanList.size(); i++) {
            if (couponDetailBeanList.get(i).id == couponId) {
                couponDetailBeanList.remove(i);
                break;
            }
        }
    }

    /**
     * umeng购物支付成功
     */
    private void umengPaySuccess(PropDetailBean bean, double price) {
        if (bean == null) {
            return;
        }

        try {
            UmengCommonPvBean umengCommonPvBean = new UmengCommonPvBean();
            umengCommonPvBean.prop_id = String.valueOf(bean.id);
            umengCommonPvBean.prop_name = bean.type_name;

            // The pay event is reported only when the host activity is StoreActivity.
            if (context instanceof StoreActivity) {
                UMengHelper.getInstance().onEventPaySuccess(String.valueOf(price), umengCommonPvBean);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 显示购买DYJ道具弹窗
     */
    private void showBuyPropDYJDialog(MyExperienceBottleDialog myExpBottleDialog) {
        // A separate StoreLogicCenter runs the DYJ purchase; its callback gets the refreshed
        // coupons, stores them and calls onClickFollow to rebuild the dialog for the same prop.
        StoreLogicCenter storeLogicCenter = new StoreLogicCenter(context);
        storeLogicCenter.showBuyPropDYJDialog(myExpBottleDialog);
        storeLogicCenter.setCallback(new StoreCallback<List<CouponDetailBean>>() {

            @Override
            public void onSuccess(List<CouponDetailBean> result) {
                couponDetailBeanList = result;
                onClickFollow(propBean);
            }
        });
    }

    /**
     * Runs on the main thread for intents posted on the default EventBus, including the ones this
     * fragment posts after a purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {

        String action = intent.getAction();
        switch (action) {
            case "ACTION_STORE_COUPON_CHANGE":
                int couponId = intent.getIntExtra("intent_id", 0);
                // Id 0 means the list must be refetched in full; a nonzero id is removed locally
                // without a request.
                if (couponId == 0) {
                    storeLogicCenter.getDiscountCoupon(1, 9999, 1, new StoreCallback<List<CouponDetailBean>>() {

                        @Override
                        public void onSuccess(List<CouponDetailBean> result) {
                            couponDetailBeanList = result;
                        }
                    });
                } else {
                    removeUsedCoupon(couponId);
                }
                break;
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
            case "ACTION_LOGIN":
                // Coupons are refetched after login only once a dialog has been built.
                if (builder != null) {
                    storeLogicCenter.getDiscountCoupon(1, 9999, 1, new StoreCallback<List<CouponDetailBean>>() {

                        @Override
                        public void onSuccess(List<CouponDetailBean> result) {
                            couponDetailBeanList = result;
                        }
                    });
                }
                break;
            case "RECHARGE_SHOW_DIALOG":
                // The confirm step is re-shown only when the recharge was started from this
                // fragment's dialog, and only once.
                if (builder != null && isShowConfirm) {
                    isShowConfirm = false;
                    builder.showWhisConfirm();
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            isShowConfirm = false;
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
