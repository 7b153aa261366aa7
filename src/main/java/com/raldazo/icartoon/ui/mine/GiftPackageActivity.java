/*
 * Shows the packages of one gift package kind next to the user's discount coupons, works out the
 * price after a coupon, and lets the user buy with their ecy_coin balance or go recharge first.
 * initView binds views and reads an optional kind bean, and initData either uses that bean or
 * fetches the kind list to find the entry matching the type extra. getAllData runs the package and
 * coupon requests in parallel and waits for both answers. It then either shows the error state or
 * parses the JSON on ThreadPool, and onFutureDone fills the adapter and calls closeAnAccount,
 * which sets the bottom bar and the button label. The fields shared across these steps are the two
 * lists, the selected package and coupon snapshot, and the isShowConfirm flag, which links a
 * recharge trip to the confirm dialog.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.Feature;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CouponDetailBean;
import com.raldazo.icartoon.model.CouponListBean;
import com.raldazo.icartoon.model.GiftPackageBean;
import com.raldazo.icartoon.model.GiftPackageKindBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.GiftPackageDetailAdapter;
import com.raldazo.icartoon.ui.mine.logic.StoreCallback;
import com.raldazo.icartoon.ui.mine.logic.StoreLogicCenter;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.MyExperienceBottleDialog;
import com.raldazo.icartoon.view.dialog.StoreBuyConfirmDialog;
import com.raldazo.icartoon.view.dialog.StoreBuyPropSuccessDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftPackageActivity extends SwipeBackActivity implements FutureListener<Boolean>, CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {


    /**
     * Opens the screen with a kind bean already in hand; initView reads it back from
     * "intent_bean", so initData skips the kind lookup.
     */
    public static void startActivity(Context context, GiftPackageKindBean giftPackageKindBean) {
        Intent intent = new Intent(context, GiftPackageActivity.class);
        intent.putExtra("intent_bean", giftPackageKindBean);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Opens the screen by type string; other is kept as a package id, and onFutureDone preselects
     * the package whose String.valueOf(id) equals it.
     */
    public static void startActivity(Context context, String type, String other) {
        Intent intent = new Intent(context, GiftPackageActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_other", other);
        Utils.startActivity(null, context, intent);
    }

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;

    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.loading_view)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_price_bottom)
    LinearLayout llPriceBottom;
    @BindView(R.id.tv_price_save)
    TextView tvPriceSave;

    /**
     * Created in initView; initData, both observables and the exchange go through this instance,
     * while the DYJ purchase uses a separate one.
     */
    private StoreLogicCenter storeLogicCenter;
    /**
     * Sent with the package detail request and compared as a string against each kind's
     * gift_pack_type, so a type of 3 must arrive as "3".
     */
    private String gift_pack_type;
    private String gift_pack_id;
    private GiftPackageKindBean mGiftPackageKindBean;
    private GiftPackageDetailAdapter mGiftPackageDetailAdapter;
    /**
     * Written by the ThreadPool job in runResultOnThread and read in onFutureDone; a failed parse
     * leaves the previous list in place.
     */
    private List<GiftPackageBean> giftPackageBeanList;
    /**
     * Also replaced by the DYJ purchase callback and shortened by removeUsedCoupon, so the adapter
     * footer must be reset after each change.
     */
    private List<CouponDetailBean> couponDetailBeanList;

    /**
     * Snapshot of the adapter's selection taken by closeAnAccount; goBuy, the exchange, the
     * confirm dialog and analytics all read this snapshot rather than asking the adapter again.
     */
    private GiftPackageBean mSelectGiftPackage;
    private CouponDetailBean mSelectCoupon;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_gift_package);
        ButterKnife.bind(this);
        // When Utils.isMaxLOLLIPOP() holds, the toolbar is pushed down by the status bar height
        // and given the fixed toolbar height.
        if (Utils.isMaxLOLLIPOP()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolBar.getLayoutParams();
            layoutParams.topMargin = getStatusBarHeight();
            layoutParams.height = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.tool_bar_hight);
            toolBar.setLayoutParams(layoutParams);
        }
        toolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
        toolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back_white);


        if (getIntent().hasExtra("intent_bean")) {
            mGiftPackageKindBean = (GiftPackageKindBean) getIntent().getSerializableExtra("intent_bean");
        }
        // Adds the strike-through flag to the existing paint flags so the old price shows crossed
        // out.
        tvPriceOld.setPaintFlags(tvPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // initData and both observables call into storeLogicCenter, so it has to exist before they
        // run.
        storeLogicCenter = new StoreLogicCenter(context);
        initRecyclerView();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Registers with EventBus so onCanBus receives coupon, recharge and login events.
        return true;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        // A transparent divider of dimen_1 height, so it only adds spacing between rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(0x00000000)
                .size((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_1))
                .build());
        // The loading view doubles as the empty view, so it stays visible while the adapter has no
        // rows and carries the retry button.
        mRecyclerView.setEmptyView(mLoadingView);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mGiftPackageDetailAdapter = new GiftPackageDetailAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mGiftPackageDetailAdapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows progress, waits 500 ms, then reloads with isRefresh true so a network
                // failure toasts again.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAllData(true);
                    }
                }, 500);
            }
        });
        // Clears the click listener on the loading view body, leaving the try-again button as the
        // only trigger.
        mLoadingView.setOnClickListener(null);
        mGiftPackageDetailAdapter.setOnPackageChangeListener(new GiftPackageDetailAdapter.OnPackageChangeListener() {
            @Override
            public void onPackageChange() {
                // The adapter chooses its default coupon again from the current coupon list before
                // the bottom bar is recalculated.
                mGiftPackageDetailAdapter.getDefaltSelectCoupon(couponDetailBeanList);
                closeAnAccount();
            }
        });

        mGiftPackageDetailAdapter.setOnClickNeedBuyDYJListener(new GiftPackageDetailAdapter.OnClickNeedBuyDYJListener() {
            @Override
            public void OnClickNeedBuyDYJ(MyExperienceBottleDialog dialog) {
                // Buying the DYJ item is handed to a separate StoreLogicCenter; picking a coupon
                // only recalculates the bottom bar.
                showBuyPropDYJDialog(dialog);
            }

            @Override
            public void onCouponSelect(CouponDetailBean couponDetailBean) {
                closeAnAccount();
            }
        });
    }

    @OnClick({R.id.tv_buy})
    public void onClick(View view) {
        if (view.getId() == com.raldazo.icartoon.R.id.tv_buy) {
            goBuy();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a kind bean the kind list is fetched to find the entry matching intent_type; if
        // intent_type is absent, gift_pack_type stays null, nothing matches and loading still goes
        // ahead.
        if (mGiftPackageKindBean == null) {
            if (getIntent().hasExtra("intent_type")) {
                gift_pack_type = getIntent().getStringExtra("intent_type");

                if (getIntent().hasExtra("intent_other")) {
                    gift_pack_id = getIntent().getStringExtra("intent_other");
                }
            }
            getGiftPackageDate();
        } else {
            gift_pack_type = String.valueOf(mGiftPackageKindBean.gift_pack_type);
            getData();
        }
    }

    private void getGiftPackageDate() {
        storeLogicCenter.getGiftPackageDate(new StoreCallback<List<GiftPackageKindBean>>() {
            @Override
            public void onSuccess(List<GiftPackageKindBean> lists) {
                // Exceptions such as a null list are swallowed so getData still runs; with no
                // match mGiftPackageKindBean stays null and the header receives null.
                try {
                    for (GiftPackageKindBean kindBean :
                            lists) {
                        if (String.valueOf(kindBean.gift_pack_type).equals(gift_pack_type)) {
                            mGiftPackageKindBean = kindBean;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getData();

            }
        });
    }

    private void getData() {
        // The first load shows full-screen progress; pull-to-refresh via onRefresh skips this and
        // relies on the refresh header.
        mLoadingView.setProgress(true, false, "");
        getAllData(true);
    }


    @Override
    public void onRefresh() {
        getAllData(true);
    }

    /**
     * 获取所有数据
     */
    public void getAllData(final boolean isRefresh) {
        // Both observables start their request on subscription and each emits one Bundle from its
        // callback without completing; the observer counts arrivals instead of waiting for
        // onComplete.
        Observable.mergeArray(getObservableGiftPackageData(), getObservableCouponData()).subscribe(new Observer<Bundle>() {
            // These fields belong to this subscription, so each getAllData call starts from count
            // 0 with no stored results.
            int count = 0;
            String giftPackageList;
            String couponList;
            // Success bundles carry no type key, so a failure's type survives a later success:
            // coupon fails with error 2, packages succeed, and count 2 reaches onDataComplete with
            // type 2.
            int type = 0;
            int code = 0;

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bundle s) {
                // Results that arrive after the activity is finishing are dropped without
                // counting.
                if (context == null || context.isFinishing()) {
                    return;
                }
                count++;
                String url = s.getString("url");
                String result = s.getString("result");
                if (s.containsKey("type")) {
                    type = s.getInt("type");
                }
                if (s.containsKey("code")) {
                    code = s.getInt("code");
                }
                try {
                    if (!TextUtils.isEmpty(url)) {
                        // The url tag decides which string receives the body; on failure the body
                        // is null.
                        switch (url) {
                            case "shop_getgiftpackdetail":
                                giftPackageList = result;
                                break;
                            case "shop_getdiscountcoupon":
                                couponList = result;
                                break;

                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // The second arrival, from either request in either order, triggers completion.
                if (count == 2) {
                    onDataComplete(isRefresh, giftPackageList, couponList, type, code);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {


            }
        });
    }

    public void onDataComplete(boolean isRefresh, String giftPackageList, String couponList, int type, int code) {
        try {
            // Any nonzero type fails the whole load; the network toast appears only for type 2 on
            // calls made with isRefresh true, so reloads from login events stay silent.
            if (type != 0) {
                if (type == 2 && isRefresh) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                }
                setDataFail();
            } else {
                //启动线程分析数据
                runResultOnThread(giftPackageList, couponList);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Parsing runs off the main thread and writes the two list fields; the job always returns true
     * and this activity is its listener, so onFutureDone follows even if parsing threw.
     */
    private void runResultOnThread(final String propListStr, final String couponListStr) {
        ThreadPool.getInstance().submit(new Job<Boolean>() {
            @Override
            public Boolean run() {
                try {
                    ResultBean resultBean = Utils.getResultBean(propListStr);
                    // Only status 0 replaces the list; any other status keeps what was loaded
                    // before.
                    if (resultBean != null && resultBean.status == 0) {
                        giftPackageBeanList = JSONArray.parseArray(resultBean.data, GiftPackageBean.class);
                    }
                    resultBean = Utils.getResultBean(couponListStr);
                    if (resultBean != null && resultBean.status == 0) {
                        CouponListBean bean = JSON.parseObject(resultBean.data, CouponListBean.class);
                        if (bean != null) {
                            couponDetailBeanList = bean.data;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return true;
            }
        }, this);
    }


    @Override
    public void onFutureDone(Boolean result) {
        if (context == null || context.isFinishing()) {
            return;
        }
        // Ends the pull-to-refresh, records the refresh time and hides the progress view.
        mRefresh.refreshComplete();
        mCanRefreshHeader.putRefreshTime();
        mLoadingView.setProgress(false, false, "");

        // Preselects the package named by intent_other: with gift_pack_id "12" and ids 10, 12,
        // selectPosition becomes 1; with no match the adapter keeps its current selectPosition.
        if (!TextUtils.isEmpty(gift_pack_id) && giftPackageBeanList != null && !giftPackageBeanList.isEmpty()) {
            for (int i = 0; i < giftPackageBeanList.size(); i++) {
                GiftPackageBean bean = giftPackageBeanList.get(i);
                if (gift_pack_id.equals(String.valueOf(bean.id))) {
                    mGiftPackageDetailAdapter.selectPosition = i;
                    break;
                }
            }
        }
        // Lists, header and footer go into the adapter before the default coupon is chosen and the
        // bottom bar is settled, because closeAnAccount reads its selection from the adapter.
        mGiftPackageDetailAdapter.setListBeans(giftPackageBeanList);
        mGiftPackageDetailAdapter.setHeader(mGiftPackageKindBean);
        mGiftPackageDetailAdapter.setFooter(couponDetailBeanList);
        mGiftPackageDetailAdapter.notifyDataSetChanged();
        mGiftPackageDetailAdapter.getDefaltSelectCoupon(couponDetailBeanList);
        closeAnAccount();
    }


    /**
     * 结算
     */
    private void closeAnAccount() {

        // Expects the adapter to return a selected package, since old_price and total_price are
        // read from it directly.
        mSelectGiftPackage = mGiftPackageDetailAdapter.getSelectPackage();
        mSelectCoupon = mGiftPackageDetailAdapter.getSelectCoupon();

        double old = mSelectGiftPackage.old_price;
        double total = mSelectGiftPackage.total_price;

        // Savings are the package discount plus the coupon face value: old 30, total 25 and coupon
        // "3" give save 8 and nowMoney 22.
        double save = mSelectGiftPackage.old_price - mSelectGiftPackage.total_price;
        double coupon = 0;
        if (mSelectCoupon != null) {
            coupon = parseDouble(mSelectCoupon.discount_number);
            save = save + coupon;

        }

        // One decimal place by default; whole numbers switch to "#", and once switched the same
        // format object stays "#" for the later values.
        DecimalFormat df = new DecimalFormat("0.0");

        if (old % 1 == 0) {
            df = new DecimalFormat("#");
        }
        tvPriceOld.setText(context.getString(com.raldazo.icartoon.R.string.gift_package_price, df.format(old)));

        if (save % 1 == 0) {
            df = new DecimalFormat("#");
        }

        // With nothing saved the savings row is hidden and its text cleared.
        if (save == 0) {
            tvPriceSave.setText("");
            llPriceBottom.setVisibility(View.GONE);
        } else {
            llPriceBottom.setVisibility(View.VISIBLE);
            tvPriceSave.setText(context.getString(com.raldazo.icartoon.R.string.gift_package_save_price, df.format(save)));
        }

        // A coupon larger than the price clamps the price to zero: total 5 with coupon 8 gives 0.
        double nowMoney = total - coupon;
        if (nowMoney < 0) {
            nowMoney = 0;
        }

        if (nowMoney % 1 == 0) {
            df = new DecimalFormat("#");
        }
        tvPrice.setText(context.getString(com.raldazo.icartoon.R.string.gift_package_price, df.format(nowMoney)));

        tvCount.setText(mSelectGiftPackage.name);

        UserBean userBean = App.getInstance().getUserBean();
        // Without a user the button label and confirm dialog are left as they were.
        if (userBean == null) {
            return;
        }
        // The label itself records the next action: goBuy compares it with the buy_now string, so
        // this comparison and goBuy must stay in step.
        if (parseDouble(userBean.ecy_coin) < nowMoney) {
            tvBuy.setText(com.raldazo.icartoon.R.string.store_recharge_now);
        } else {
            tvBuy.setText(com.raldazo.icartoon.R.string.buy_now);
        }
        // Opens a dialog only when isShowConfirm was set by a recharge trip.
        showConfigDialog(nowMoney);
    }

    public Observable<Bundle> getObservableGiftPackageData() {
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(ObservableEmitter<Bundle> emitter) throws Exception {
                // Success passes the raw response text tagged "shop_getgiftpackdetail"; failure
                // sends the error as type with code 0.
                storeLogicCenter.getGiftPackDetailNotParse(gift_pack_type, new StoreCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onResult(emitter, o.toString(), "shop_getgiftpackdetail");
                    }

                    @Override
                    public void onFailed(int error) {
                        onResult(emitter, "shop_getgiftpackdetail", error, 0);
                    }
                });
            }
        });
    }

    public Observable<Bundle> getObservableCouponData() {
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(ObservableEmitter<Bundle> emitter) throws Exception {
                // Uses the same tagging as the package observable, under the
                // "shop_getdiscountcoupon" key.
                storeLogicCenter.getDiscountCouponNotParse(1, 9999, 1, new StoreCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onResult(emitter, o.toString(), "shop_getdiscountcoupon");
                    }

                    @Override
                    public void onFailed(int error) {
                        onResult(emitter, "shop_getdiscountcoupon", error, 0);
                    }
                });
            }
        });
    }


    private void setDataFail() {
        // Returns when the activity is finishing or views are unbound; otherwise stops the refresh
        // and shows the network error with retry.
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        mRefresh.refreshComplete();
        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
    }


    /**
     * Success bundle: it has no type or code keys, so the observer keeps its earlier values for
     * them.
     */
    private void onResult(ObservableEmitter<Bundle> emitter, String result, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("result", result);
        emitter.onNext(bundle);
    }

    /**
     * Failure bundle: result is stored as null so the routing switch clears that url's body.
     */
    private void onResult(ObservableEmitter<Bundle> emitter, String url, int type, int code) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("result", null);
        bundle.putInt("type", type);
        bundle.putInt("code", code);
        emitter.onNext(bundle);
    }

    /**
     * Returns null for null or empty input or when parsing throws; InitStringFieldAsEmpty makes
     * missing string fields empty strings instead of null.
     */
    public static ResultBean getResultBean(Object result) {
        ResultBean resultBean = null;
        try {
            if (result == null || TextUtils.isEmpty(result.toString())) {
                return null;
            }
            resultBean = JSON.parseObject(result.toString(), ResultBean.class, Feature.InitStringFieldAsEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultBean;
    }

    /**
     * Null or empty text counts as 0; any other non-numeric text throws NumberFormatException to
     * the caller.
     */
    private double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        return Double.parseDouble(value);
    }

    private void goBuy() {

        if (tvBuy.getText().equals(context.getString(com.raldazo.icartoon.R.string.buy_now))) {
            showNoCancelDialog(true, context.getString(com.raldazo.icartoon.R.string.gift_package_exchange_ing));
            // Coupon id 0 is sent when no coupon is selected.
            doExchangePackage(mSelectCoupon != null ? mSelectCoupon.id : 0);
            UMengHelper.getInstance().onEventStoreClick("立即兑换", tvBuy);
        } else {
            UserBean userBean = App.getInstance().getUserBean();
            // No user or a "device" account goes to login; otherwise isShowConfirm is set before
            // recharging, so the next settlement with enough balance opens the confirm dialog.
            if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                LoginAccountActivity.startActivity(context);
            } else {
                isShowConfirm = true;
                CiyuanRechargeActivity.startActivity(context, "ACTION_STORE_CY_CHANGE");
                UMengHelper.getInstance().onEventStoreClick("去充值次元", tvBuy);
            }
        }

        //神策埋点，点击
        if (mSelectGiftPackage != null) {
            // Tracked whichever branch ran, as long as a package has been settled.
            RecordUserBehavior.getInstance().trackClickChangeData("开通-" + mSelectGiftPackage.name, "CiyuanCard", String.valueOf(mSelectGiftPackage.total_price));
        }

    }

    private void doExchangePackage(final int coupon_id) {
        storeLogicCenter.doExchangePackage(coupon_id, mSelectGiftPackage, new StoreCallback() {
            @Override
            public void onSuccess(Object o) {
                // Closes the progress dialog and any confirm dialog before showing the success
                // list of the bought package.
                closeNoCancelDialog();

                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();//隐藏提示框
                }

                if (mSelectGiftPackage != null) {
                    new StoreBuyPropSuccessDialog.Builder(context).setList(mSelectGiftPackage.list).show();
                }
                EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));//刷新自己个人信息
                Intent intent = new Intent("ACTION_STORE_COUPON_CHANGE");
                intent.putExtra("intent_id", coupon_id);
                // This event comes back through onCanBus, which removes coupon_id from the list
                // and settles again; with id 0 it is ignored.
                EventBus.getDefault().post(intent);//刷新优惠卡片

                UserTaskNewHelper.getInstance().executeTask(context, 40, mSelectGiftPackage.total_price);
                umengPaySuccess();
            }

            @Override
            public void onFailed(int error) {
                closeNoCancelDialog();
                // Error 10000 closes the dialog without a toast; every other error shows the buy
                // failure message.
                if (error != 10000) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.store_buy_fail);
                }
            }
        });
    }

    /**
     * Removes the first coupon with this id, clears the adapter's coupon selection and settles
     * again; an empty list returns before any of that.
     */
    private void removeUsedCoupon(int couponId) {

        if (couponDetailBeanList == null || couponDetailBeanList.isEmpty()) {
            return;
        }

        for (int i = 0; i < couponDetailBeanList.size(); i++) {
            CouponDetailBean detailBean = couponDetailBeanList.get(i);
            if (detailBean.id == couponId) {
                couponDetailBeanList.remove(i);//移除已经用过的优惠卡
                break;
            }
        }
        mGiftPackageDetailAdapter.reSetCoupon();
        mGiftPackageDetailAdapter.setFooter(couponDetailBeanList);
        mGiftPackageDetailAdapter.notifyDataSetChanged();

        closeAnAccount();
    }

    /**
     * Kept so a successful exchange can dismiss it.
     */
    private StoreBuyConfirmDialog confirmDialog;

    /**
     * Set by goBuy before recharging and cleared by showConfigDialog, so the dialog opens at most
     * once per recharge trip.
     */
    private boolean isShowConfirm = false;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            if (mGiftPackageKindBean != null) {
                String categoryTitle = mGiftPackageKindBean.gift_pack_type_name;
                if (!TextUtils.isEmpty(categoryTitle)) {
                    properties.put("title", categoryTitle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        // Fills package id and name into the page-view bean before the base class returns it,
        // reloading the kind bean from the intent if not yet set.
        if (umengCommonPvBean != null) {
            if (mGiftPackageKindBean == null && getIntent().hasExtra("intent_bean")) {
                mGiftPackageKindBean = (GiftPackageKindBean) getIntent().getSerializableExtra("intent_bean");
            }

            if (mSelectGiftPackage != null) {
                umengCommonPvBean.giftpack_id = String.valueOf(mSelectGiftPackage.id);
                umengCommonPvBean.giftpack_name = mSelectGiftPackage.name;
            }
        }
        return super.getUmengCommonPvBean();
    }


    private void umengPaySuccess() {
        try {
            if (this.mSelectGiftPackage != null) {
                // Uses a new bean so the page-view bean keeps its own fields.
                UmengCommonPvBean umengCommonPvBean1 = new UmengCommonPvBean();
                umengCommonPvBean1.giftpack_id = String.valueOf(mSelectGiftPackage.id);
                umengCommonPvBean1.giftpack_name = mSelectGiftPackage.name;
                UMengHelper.getInstance().onEventPaySuccess(String.valueOf(mSelectGiftPackage.total_price), umengCommonPvBean1);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }


    /**
     * On success the coupon list is replaced and the footer redrawn; the price is not settled
     * again here.
     */
    private void showBuyPropDYJDialog(MyExperienceBottleDialog dialog) {
        StoreLogicCenter logicCenter = new StoreLogicCenter(context);
        logicCenter.showBuyPropDYJDialog(dialog);
        logicCenter.setCallback(new StoreCallback<List<CouponDetailBean>>() {
            @Override
            public void onSuccess(List<CouponDetailBean> couponDetailBeans) {
                couponDetailBeanList = couponDetailBeans;
                mGiftPackageDetailAdapter.setFooter(couponDetailBeanList);
                mGiftPackageDetailAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Recharge events settle again, which may open the confirm dialog; login events reload
        // with isRefresh false so no network toast appears.
        switch (intent.getAction()) {
            case "ACTION_STORE_COUPON_CHANGE"://优惠卡发生变化
                int userCouponId = intent.getIntExtra("intent_id", 0);
                if (userCouponId != 0) {
                    removeUsedCoupon(userCouponId);
                }
                break;
            case "ACTION_STORE_CY_CHANGE":
                closeAnAccount();
                break;
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                getAllData(false);
                break;
            case "RECHARGE_SHOW_DIALOG":
                closeAnAccount();
                break;
            default:
        }
    }

    private void showConfigDialog(double priceNow) {
        if (mSelectGiftPackage == null) {
            return;
        }

        if (!isShowConfirm) {
            return;
        }
        // The flag is cleared before the user and balance checks, so a balance still too low after
        // recharging uses up the trip.
        isShowConfirm = false;
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        if (parseDouble(userBean.ecy_coin) < priceNow) {
            return;
        }

        DecimalFormat df = new DecimalFormat("0.0");

        if (priceNow % 1 == 0) {
            df = new DecimalFormat("#");
        }

        String tag = mSelectGiftPackage.name;

        // Confirming calls goBuy again; closeAnAccount set the label with the same balance test,
        // so goBuy takes the exchange branch.
        confirmDialog = new StoreBuyConfirmDialog(context, tag, df.format(priceNow));
        confirmDialog.setOnConfirmListener(new StoreBuyConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                goBuy();
            }
        });
        if (mSelectCoupon != null) {
            // The discount is passed to the dialog as its raw string.
            confirmDialog.setCoupon(mSelectCoupon.discount_number);
        }
        confirmDialog.show();
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }
}
