/*
 * Runs the store screen: it builds tabbed store pages and takes a diamond or dimension purchase
 * through server order creation and a payment SDK. initData asks StoreLogicCenter for the tab
 * menu, and initViewPager pairs each menu entry with a fragment, falling back to five built-in
 * tabs when the request fails or the list is empty or unusable. A purchase starts when an EventBus
 * Intent named GET_RECHARGE_DIAMOND or GET_RECHARGE_DIMENSION arrives: the channel dialog opens,
 * onChannelClick calls recharge, and the order response goes to the Alipay, WeChat, QQ or PayPal
 * handler. Payment outcomes return as EventBus Intents, with Alipay's passing through the static
 * handler, or through onActivityResult for PayPal. Outcome handling reads the shared state set
 * earlier (mRechargeKind, mPayType and the selected product and order beans), and it is gated by
 * the static isStoreActRecharge flag.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.AliPayBean;
import com.raldazo.icartoon.model.PayCateialogBean;
import com.raldazo.icartoon.model.PayPalBean;
import com.raldazo.icartoon.model.QQPayBean;
import com.raldazo.icartoon.model.RechargeKindBean;
import com.raldazo.icartoon.model.RechargeKindDimensionBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.StoreTopMenuBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.WXPayBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.StoreTabAdapter;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.ui.mine.logic.StoreCallback;
import com.raldazo.icartoon.ui.mine.logic.StoreLogicCenter;
import com.raldazo.icartoon.utils.PayPalUtil;
import com.raldazo.icartoon.utils.UncheckedUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.WeiXinUtils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.CiyuanRechargeChannelDialog;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the channel listener so the pay dialog reports the chosen channel to onChannelClick,
 * and implements ScreenAutoTracker so getTrackProperties can supply the page title for analytics.
 */
public class StoreActivity extends SwipeBackActivity implements ScreenAutoTracker, CiyuanRechargeChannelDialog.CiyuanChannelClickListener {
    /**
     * The status string is also used as the Intent action for the Alipay success event, so
     * onCanBus matches it directly in the case that uses this constant.
     */
    private static final String ALI_PAY_SUCCESS_CODE = "9000";//支付成功状态码
    /**
     * Values of mRechargeKind: they decide which product bean, endpoint, analytics label and
     * feedback target a payment uses.
     */
    private static final int KIND_DIAMOND = 0;
    private static final int KIND_DIMENSION = 1;
    /**
     * Each payment-result branch in onCanBus and onActivityResult returns early while this is
     * false, and picking a product here sets it to true. It is public and static, so all instances
     * share it and code outside this class can change it.
     */
    public static boolean isStoreActRecharge = true;
    /**
     * Receives the map returned by the Alipay SDK from the worker thread started in aliPay and
     * turns it into an EventBus post; msg.obj is expected to hold that Map.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = UncheckedUtil.cast(msg.obj);
            String resultStatus = result.get("resultStatus");
            String prcTxt = result.get("result");
            // Only this exact status counts as success; any other value, including a missing one,
            // becomes PAY_FAILURE_CODE, which closes the wait dialog and shows a purchase-failed
            // message.
            if (ALI_PAY_SUCCESS_CODE.equals(resultStatus)) {
                // The Intent action is the success code itself, and the raw status and result
                // strings ride along as extras for feedBackService.
                Intent intent = new Intent(ALI_PAY_SUCCESS_CODE);
                intent.putExtra("resultStatus", resultStatus);
                intent.putExtra("result", prcTxt);
                EventBus.getDefault().post(intent);
            } else {
                EventBus.getDefault().post(new Intent("PAY_FAILURE_CODE"));
            }
        }
    };
    @BindView(R.id.appBar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;
    @BindView(R.id.can_content_view_tab)
    RecyclerViewEmpty mRecyclerViewEmptyFloat;//类似于悬浮的布局
    @BindView(R.id.iv_shop_top_light)
    ImageView ivShopTopLight;
    @BindView(R.id.iv_shop_bluepink)
    ImageView ivShopBluePink;
    private WXPayBean mWXPayBean;
    private AliPayBean mAliPayBean;
    private IWXAPI mIWXAPI;
    private UserBean mUserBean;
    /**
     * Read from the "isRechargeIn" extra; when it is non-zero and mEventTask is non-empty,
     * RECHARGE_GOLD_SUCCESS re-posts mEventTask as an Intent action.
     */
    private int mPayTask;//需要充值
    private String mEventTask;
    /**
     * Diamond product chosen through GET_RECHARGE_DIAMOND; supplies product_id, price and the
     * feedback screen's data.
     */
    private RechargeKindBean mSelectedBean;//充值返回的数据
    /**
     * Created lazily by showPayType and set to null after each channel click, so every purchase
     * builds a fresh dialog.
     */
    private CiyuanRechargeChannelDialog mPayOrderDialog;
    private QQPayBean mQQPayBean;
    private IOpenApi mIOpenApi;
    private PayPalBean mPayPalBean;
    private VPAdapter vpAdapter;
    private StoreTabAdapter mStoreTabAdapter;
    private StoreTabAdapter mStoreTabFloatAdapter;
    /**
     * 1 Alipay, 2 WeChat, 3 QQ, 4 PayPal, as set in onChannelClick; it picks the order endpoint,
     * the SDK that handles the order response and the analytics channel name.
     */
    private int mPayType = 2;//支付渠道
    private int mRechargeKind;//0，代表需要充值钻石；1代表是需要充值的是次元;
    /**
     * Dimension product chosen through GET_RECHARGE_DIMENSION; used in place of mSelectedBean when
     * mRechargeKind is KIND_DIMENSION.
     */
    private RechargeKindDimensionBean mSelectDimensionBean;//充值的次元数据索引
    /**
     * Set on each channel click and read by sendUmengOnEvent to measure elapsed payment time.
     */
    private long startPayTime;//研究用户从开始充值到支付结束到底多长时间 毫秒
    /**
     * Holds the requested page number from the "position" extra until getPosition turns it into a
     * tab index.
     */
    private int position = 0;
    /**
     * Index of the selected tab, read by getTrackProperties.
     */
    private int mIndex = 0;//记录item的下标
    /**
     * Passed to ExperienceBottleFragment whenever that page is built.
     */
    private int propType;
    /**
     * The tabs in display order, kept so onNewIntent can map a page number to an index after the
     * menu has loaded.
     */
    private List<StoreTopMenuBean> mTopMenus;

    /**
     * Opens the store on page number 0, with no task to re-post.
     */
    public static void startActivity(Context context) {
        startActivity(context, 0);
    }

    public static void startActivity(Context context, int rechargeIn) {
        Intent intent = new Intent(context, StoreActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing store instance in the task, which
        // then gets the extras through onNewIntent instead of initView.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isRechargeIn", rechargeIn);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Same as the two-argument form, plus a task string that RECHARGE_GOLD_SUCCESS posts back as
     * an Intent action when rechargeIn is non-zero.
     */
    public static void startActivity(Activity context, int rechargeIn, String task) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("task", task);
        intent.putExtra("isRechargeIn", rechargeIn);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Also passes a page number, which getPosition maps to the tab whose type equals that number
     * plus one.
     */
    public static void startActivity(Context context, int rechargeIn, String task, int pos) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("task", task);
        intent.putExtra("isRechargeIn", rechargeIn);
        intent.putExtra("position", pos);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Page number 2 selects the tab of type 3, which getFragmentByType builds as
     * ExperienceBottleFragment with the given propType.
     */
    public static void startActivityDialog(Context context, int propType) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("position", 2);
        intent.putExtra("propType", propType);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);

        // When Utils.isMaxLOLLIPOP() is true, the toolbar gets the status bar height as its top
        // margin so it sits below the status bar.
        if (Utils.isMaxLOLLIPOP()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolBar.getLayoutParams();
            layoutParams.topMargin = getStatusBarHeight();
            toolBar.setLayoutParams(layoutParams);
        }
        // initView reads the launch extras only for a new instance; onNewIntent reads the same
        // keys when an existing instance is reused.
        mPayTask = getIntent().getIntExtra("isRechargeIn", 0);
        mEventTask = getIntent().getStringExtra("task");
        position = getIntent().getIntExtra("position", 0);
        propType = getIntent().getIntExtra("propType", 0);
        /*右上角用户协议*/
        toolBar.setTextRight(getString(R.string.account_user_protocol));
        mIWXAPI = WXAPIFactory.createWXAPI(context, Constants.WX_PAY_APPID);
        mIOpenApi = OpenApiFactory.getInstance(context, Constants.QQ_APP_PID);
        mUserBean = App.getInstance().getUserBean();
        // Paired with PayPalUtil.stopPayPal in onDestroy.
        PayPalUtil.startPayPal(context);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        /*点击用户协议*/
        toolBar.tv_right.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        toolBar.tv_right.setTextColor(getResources().getColor(R.color.colorWhite));
        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startActivity(context, v, Constants.user_agreement, false, false, true);
            }
        });
        //toolbar，透明度颜色渐变
        toolBar.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        toolBar.setNavigationIcon(R.mipmap.svg_new_back_white);
        // The rate runs from 0 with the header fully expanded to 1 with it fully collapsed. With a
        // scroll range of 400 and an offset of -180, the rate is 0.45, which is not below 0.45, so
        // the dark back icon and grey right text are used and the title and background sit at 45%
        // opacity.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();//总共滑动的距离
                float rate = Math.abs(verticalOffset) / (float) totalScrollRange;//verticalOffset滑动的距离
                if (rate < 0.45) {
                    toolBar.setNavigationIcon(R.mipmap.svg_new_back_white);
                    toolBar.tv_right.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    toolBar.setNavigationIcon(R.mipmap.svg_new_back_store);
                    toolBar.tv_right.setTextColor(getResources().getColor(R.color.colorBlack9));
                }
                tvTitle.setAlpha(rate);
                viewBg.setAlpha(rate);
                // The pinned tab strip is shown only at exactly full collapse; any smaller rate
                // hides it, so only one of the two strips is usually on screen.
                if (rate == 1.0f) {
                    if (mRecyclerViewEmptyFloat.getVisibility() != View.VISIBLE) {
                        mRecyclerViewEmptyFloat.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mRecyclerViewEmptyFloat.getVisibility() != View.GONE) {
                        mRecyclerViewEmptyFloat.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        /*查询顶部菜单*/
        StoreLogicCenter logicCenter = new StoreLogicCenter(context);
        // Both outcomes build the pager; a failure passes null, which makes initViewPager use the
        // default menu.
        logicCenter.getTopMenu(new StoreCallback<List<StoreTopMenuBean>>() {
            @Override
            public void onSuccess(List<StoreTopMenuBean> list) {
                initViewPager(list);
            }

            @Override
            public void onFailed(int code) {
                initViewPager(null);
            }
        });
    }

    /**
     * Pages and tab entries are paired by index, so beans and the adapter's fragments must stay in
     * the same order and have the same size.
     */
    private void initViewPager(List<StoreTopMenuBean> list) {
        vpAdapter = new VPAdapter(getSupportFragmentManager());
        final List<StoreTopMenuBean> beans = new ArrayList<>();
        // Any exception while building the server-defined pages or mapping the position discards
        // them all and falls back to the default five tabs. On both fallback paths position is not
        // remapped, because the default list holds types 1 to 5 in order, so page numbers 0 to 4
        // already equal their indexes.
        if (list != null && !list.isEmpty()) {
            beans.addAll(list);
            try {
                for (int i = 0; i < beans.size(); i++) {
                    vpAdapter.addFragment(getFragmentByType(beans.get(i).type));
                }
                // Example: with server types [4, 3, 1] and a requested page number 2, getIndex
                // looks for type 3 and returns index 1.
                position = getPosition(beans, position);
            } catch (Exception e) {
                vpAdapter.removeAll();
                beans.clear();
                beans.addAll(creatDefaltTopMenu());
                initPager(vpAdapter);
            }
        } else {
            beans.addAll(creatDefaltTopMenu());
            initPager(vpAdapter);
        }
        // The tab count is used as the offscreen limit so every page stays alive, and as the grid
        // span count so all tabs share one row.
        int size = beans.size();
        mTopMenus = beans;
        viewPager.setAdapter(vpAdapter);
        viewPager.setOffscreenPageLimit(size);
        mStoreTabAdapter = new StoreTabAdapter(mRecyclerViewEmpty, viewPager);
        mRecyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, size));
        mRecyclerViewEmpty.setAdapter(mStoreTabAdapter);
        mStoreTabAdapter.setList(beans);

        // The pinned strip uses a second adapter over the same list and pager; every selection
        // change below is applied to both so they stay in sync.
        mStoreTabFloatAdapter = new StoreTabAdapter(mRecyclerViewEmptyFloat, viewPager);
        mRecyclerViewEmptyFloat.setLayoutManager(new GridLayoutManagerFix(context, size));
        mRecyclerViewEmptyFloat.setAdapter(mStoreTabFloatAdapter);
        mStoreTabFloatAdapter.setList(beans);

        mStoreTabAdapter.setSelectPosition(position);
        mStoreTabFloatAdapter.setSelectPosition(position);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first visit to the gift package page posts ACTION_INTO_GIFT_PACKAGE once,
                // with the flag stored through SetConfigBean. A visit to the privilege page only
                // stores its flag.
                BaseFragment fragment = vpAdapter.getItem(position);
                if (fragment instanceof GiftPackageFragment) {//进入礼包
                    if (!SetConfigBean.isGetIntoStore(context)) {
                        SetConfigBean.putGetIntoStore(context, true);
                        EventBus.getDefault().post(new Intent("ACTION_INTO_GIFT_PACKAGE"));
                    }
                }
                if (fragment instanceof PrivilegeFragment) {//进入权益
                    if (!SetConfigBean.isGetIntoPrivilege(context)) {
                        SetConfigBean.putGetIntoPrivilege(context, true);
                    }
                }
                // The bounds check keeps the name lookup inside the tab list before the index is
                // recorded for tracking.
                if (beans != null && position < beans.size()) {
                    mIndex = position;
                    mStoreTabAdapter.setSelectPosition(position);
                    mStoreTabFloatAdapter.setSelectPosition(position);
                    String title = beans.get(position).name;
                    RecordUserBehavior.getInstance().trackViewTabChangeData(title, "Store");
                    try {
                        // getChildAt indexes the strip's laid-out children, and the cast or the
                        // UMeng call may fail; such errors are only logged, so the page change
                        // itself is unaffected.
                        RelativeLayout tabView = (RelativeLayout) mRecyclerViewEmpty.getChildAt(position);
                        UMengHelper.getInstance().onEventStoreClick(title, tabView);
                    } catch (Exception e) {
                        AppLogger.e(e);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Types 1 to 5 in this order; initPager adds fragments in the same order, so index i holds
     * type i + 1.
     */
    private List<StoreTopMenuBean> creatDefaltTopMenu() {
        List<StoreTopMenuBean> list = new ArrayList<>();
        //充值
        StoreTopMenuBean storeTopMenuBean = new StoreTopMenuBean();
        storeTopMenuBean.type = 1;
        storeTopMenuBean.name = getString(R.string.store_recharge);
        list.add(storeTopMenuBean);
        //权益
        storeTopMenuBean = new StoreTopMenuBean();
        storeTopMenuBean.type = 2;
        storeTopMenuBean.name = getString(R.string.store_privilege);
        list.add(storeTopMenuBean);
        //体验瓶
        storeTopMenuBean = new StoreTopMenuBean();
        storeTopMenuBean.type = 3;
        storeTopMenuBean.name = getString(R.string.store_experience_bottle);
        list.add(storeTopMenuBean);
        //次元
        storeTopMenuBean = new StoreTopMenuBean();
        storeTopMenuBean.type = 4;
        storeTopMenuBean.name = getString(R.string.store_dimension);
        list.add(storeTopMenuBean);
        //礼包
        storeTopMenuBean = new StoreTopMenuBean();
        storeTopMenuBean.type = 5;
        storeTopMenuBean.name = getString(R.string.store_gift_package);
        list.add(storeTopMenuBean);
        return list;
    }

    /**
     * Must keep the same order as creatDefaltTopMenu, because tabs and pages are paired by index.
     */
    private void initPager(VPAdapter vpAdapter) {
        vpAdapter.addFragment(RechargeFragment.newInstance());
        vpAdapter.addFragment(new PrivilegeFragment());
        vpAdapter.addFragment(ExperienceBottleFragment.newInstance(propType));
        vpAdapter.addFragment(new DimensionExchangeFragment());
        vpAdapter.addFragment(new GiftPackageFragment());
    }

    /**
     * Known types are 1 to 5; any other type gives null.
     */
    private BaseFragment getFragmentByType(int type) {
        switch (type) {
            case 1:
                return RechargeFragment.newInstance();
            case 2:
                return new PrivilegeFragment();
            case 3:
                return ExperienceBottleFragment.newInstance(propType);
            case 4:
                return new DimensionExchangeFragment();
            case 5:
                return new GiftPackageFragment();
            default:
                return null;
        }
    }

    /**
     * Page numbers 0 to 4 stand for types 1 to 5; any other number, or a type missing from the
     * list, gives index 0.
     */
    private int getPosition(List<StoreTopMenuBean> list, int position) {
        switch (position) {
            case 0:
                return getIndex(list, 1);
            case 1:
                return getIndex(list, 2);
            case 2:
                return getIndex(list, 3);
            case 3:
                return getIndex(list, 4);
            case 4:
                return getIndex(list, 5);
            default:
                return 0;
        }
    }

    /**
     * Returns the first tab with the given type; with no match it falls back to the first tab.
     */
    private int getIndex(List<StoreTopMenuBean> list, int type) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == type) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 设置支付类型
     */
    private void showPayType() {
        // The dialog exists even when it is not shown, which the callers rely on when they call
        // setCiyuan right after this method.
        if (mPayOrderDialog == null) {
            mPayOrderDialog = new CiyuanRechargeChannelDialog(this, false);
            mPayOrderDialog.setOnCiyuanChannelClickListener(StoreActivity.this);
        }
        // The dialog opens only if at least one of the Alipay, WeChat or QQ switches is non-zero;
        // otherwise nothing is shown and no order can start.
        if (Constants.openAliPay != 0 || Constants.openWechatPay != 0 || Constants.openQQPay != 0) {
            mPayOrderDialog.show();
            // The event fires only once some dimension product has been picked. The label follows
            // mRechargeKind, while the price comes from mSelectDimensionBean in cents divided by
            // 100, so 600 becomes "6.0".
            if (mSelectDimensionBean != null) {
                RecordUserBehavior.getInstance().trackClickChangeData("Store-" + (mRechargeKind == KIND_DIAMOND ? "充钻石" : "充次元"), "Store", String.valueOf(mSelectDimensionBean.price / 100.0f));
            }
        }
    }

    @Override
    public void onChannelClick(View view, RechargeKindDimensionBean dimensionData, PayCateialogBean payChannel) {
        // The start time and channel are recorded before any check, so they change even when no
        // order is placed because the app is missing.
        startPayTime = System.currentTimeMillis();
        mPayType = payChannel.mPayType;
        // Each channel sends its own pay_type string to the server. WeChat and QQ first check that
        // their app is installed (and, for QQ, that it supports pay) and only show a message if
        // not.
        if (1 == mPayType) {
            recharge("3");//支付宝渠道
        } else if (2 == mPayType) {
            if (WeiXinUtils.hasWeixin(this)) {
                recharge("9");//微信渠道
            } else {
                PhoneHelper.getInstance().show(getString(R.string.install_wei_xin));
            }
        } else if (3 == mPayType) {
            if (mIOpenApi != null) {
                if (mIOpenApi.isMobileQQInstalled()) {
                    if (mIOpenApi.isMobileQQSupportApi("pay")) {
                        recharge("16");//QQ支付渠道
                    } else {
                        PhoneHelper.getInstance().show(getString(R.string.un_surport_qqpay));
                    }
                } else {
                    PhoneHelper.getInstance().show(getString(R.string.un_install_qqpay));
                }
            } else {
                PhoneHelper.getInstance().show(getString(R.string.un_surport_qqpay));
            }
        } else if (4 == mPayType) {
            recharge("18");//paypal
        }
        // The dialog is dismissed and dropped on every click, so the next purchase goes through
        // showPayType again.
        mPayOrderDialog.dismiss();
        mPayOrderDialog = null;
    }

    /**
     * 充值下单
     *
     * @param payType 充值渠道
     */
    private void recharge(String payType) {
        showNoCancelDialog(false, getString(R.string.wait_wei_xin));
        CanOkHttp http = CanOkHttp.getInstance();
        if (mRechargeKind == KIND_DIAMOND) {
            if (mPayType != 1 && mPayType != 2) { //延用以前的接口
                http.url(Utils.getInterfaceApi("user_charge"));
            } else {
                http.url(Utils.getInterfaceApi("user_charge_new"));
            }
            http.setTag(context).setCacheType(0)
                    .add("pay_type", payType)//充值渠道
                    .add("ispaypal", "1")//是否启动paypal
                    .add("type", mUserBean.type)
                    .add("product_id", mSelectedBean.id)
                    .add("openid", mUserBean.openid)
                    .add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(mUserBean));
        } else if (mRechargeKind == KIND_DIMENSION) {//充值次元币
            if (mPayType != 1 && mPayType != 2) { //延用以前的接口
                http.url(Utils.getInterfaceApi("ecycoin_charge"));
            } else {
                http.url(Utils.getInterfaceApi("ecycoin_charge_new"));
            }
            http.setTag(context)
                    .setCacheType(0)
                    .add("pay_type", payType)//充值渠道
                    .add("type", mUserBean.type)
                    .add("product_id", mSelectDimensionBean.id)
                    .add("openid", mUserBean.openid);
            if (mSelectDimensionBean.can_custom == 1) {
                http.add("buy_num", mSelectDimensionBean.ecy_coin);
            }
        }
        http.post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // The response is handled by the channel in mPayType at the moment it arrives.
                ResultBean bean = Utils.getResultBean(response);
                if (bean == null) {
                    return;
                }
                if (1 == mPayType) {
                    aliPay(bean);//支付宝渠道
                } else if (2 == mPayType) {
                    weiXinPay(bean);//微信渠道
                } else if (3 == mPayType) {
                    qqPay(bean);//qq支付
                } else if (4 == mPayType) {
                    // PayPal needs a parsed bean with param; without it the wait dialog closes and
                    // no payment starts. onActivityResult treats request code 1 as the PayPal
                    // outcome.
                    try {
                        mPayPalBean = JSON.parseObject(bean.data, PayPalBean.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (mPayPalBean == null || mPayPalBean.param == null) {
                        closeNoCancelDialog();
                        return;
                    }
                    PayPalUtil.onBuyPressed(context, mPayPalBean);
                }
            }

            @Override
            public void onFailure(int t, int errno, String strMsg) {
                // A failure after the activity has finished is dropped; otherwise the user sees a
                // network error and the wait dialog closes.
                if (context == null || context.isFinishing()) {
                    return;
                }
                PhoneHelper.getInstance().show(R.string.msg_network_error);
                closeNoCancelDialog();
            }
        });
    }

    /**
     * Status 0 means the server created the order. The request is built from the server param,
     * with the order id as serial number and a callback scheme of "qwallet" plus the app id, and
     * it is sent only if PayApi.checkParams accepts it. The outcome arrives in onCanBus as
     * QQ_PAY_SUCCESS_CODE or a failure action.
     */
    private void qqPay(ResultBean bean) {
        //根据后台返回信息
        if (bean.status == 0) {
            try {
                mQQPayBean = JSONObject.parseObject(bean.data, QQPayBean.class);
                if (mQQPayBean != null && mQQPayBean.param != null) {
                    PayApi api = new PayApi();
                    api.appId = mQQPayBean.param.appId;
                    api.serialNumber = mQQPayBean.orderId;
                    api.callbackScheme = "qwallet" + mQQPayBean.param.appId;
                    api.tokenId = mQQPayBean.param.tokenId;
                    api.pubAcc = "";
                    api.pubAccHint = "";
                    api.nonce = mQQPayBean.param.nonce;
                    api.timeStamp = Long.valueOf(mQQPayBean.param.timeStamp);
                    api.bargainorId = mQQPayBean.param.bargainorId;
                    api.sig = mQQPayBean.param.sign;
                    api.sigType = "HMAC-SHA1";
                    if (api.checkParams()) {
                        mIOpenApi.execApi(api);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // For any other status the server message is shown if present, and the wait dialog
            // closes so the user can retry.
            if (!TextUtils.isEmpty(bean.msg)) {
                PhoneHelper.getInstance().show(bean.msg);
            }
            closeNoCancelDialog();
        }
    }

    /*微信渠道*/
    private void weiXinPay(ResultBean bean) {
        //根据后台返回信息
        if (bean.status == 0) {
            try {
                // The parsed bean is kept in a field because the success handler later reads its
                // orderId for the feedback screen.
                mWXPayBean = JSONObject.parseObject(bean.data, WXPayBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mWXPayBean != null) {
                WXPayBean.Param param = mWXPayBean.param;
                PayReq req = new PayReq();
                if (param != null) {
                    req.appId = param.appid;
                    req.partnerId = param.partnerid;
                    req.prepayId = param.prepayid;
                    // The WeChat SDK's app-payment request uses this fixed package value instead
                    // of a server field.
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = param.noncestr;
                    req.timeStamp = param.timestamp;
                    req.sign = param.sign;
                }
                // The outcome returns through onCanBus as WX_PAY_SUCCESS_CODE or a failure action.
                if (mIWXAPI != null) {
                    mIWXAPI.sendReq(req);
                }
            }
        } else {
            if (!TextUtils.isEmpty(bean.msg)) {
                PhoneHelper.getInstance().show(bean.msg);
            }
            closeNoCancelDialog();
        }

    }

    /*
     * 支付宝渠道
     * */
    private void aliPay(ResultBean bean) {
        //根据后台返回信息
        if (bean.status == 0) {
            try {
                // The bean's url is the order string passed to the SDK, and its orderId is used
                // later by the success handler.
                mAliPayBean = JSONObject.parseObject(bean.data, AliPayBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mAliPayBean != null) {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands
                // the result map to mHandler, which turns it into an EventBus event.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask aliPay = new PayTask(StoreActivity.this);

                        Map<String, String> result = aliPay.payV2(mAliPayBean.url, true);
                        AppLogger.e(mAliPayBean.url);

                        Message msg = new Message();
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else {
            if (!TextUtils.isEmpty(bean.msg)) {
                PhoneHelper.getInstance().show(bean.msg);
            }
            closeNoCancelDialog();
        }

    }

    /**
     * After an Alipay success, sends the SDK's raw status and result to the server. It needs a
     * logged-in user, and the response is only logged.
     */
    private void feedBackService(String resultStatus, String result) {
        final UserBean userInfo = App.getInstance().getUserBean();
        if (userInfo == null) {
            return;
        }
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("alipay_app_return_new"))
                .setTag(context)
                .add("openid", userInfo.openid)
                .add("type", userInfo.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userInfo))
                .add("resultStatus", resultStatus)
                .add("result", result)
                .setCacheType(0).post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        /*告知服务端成功通知*/
                        AppLogger.b("aaa", "反馈服务端通知：" + response);
                    }

                    @Override
                    public void onFailure(int t, int errno, String strMsg) {
                        AppLogger.b("aaa", "反馈服务端通知：" + errno);
                    }
                });
    }

    /**
     * MAIN thread mode delivers every action here on the UI thread, including those posted from
     * mHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction()) {
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                // Login events refresh the cached user so the next order sends the current openid
                // and type.
                mUserBean = App.getInstance().getUserBean();
                break;
            // Only a signed-in user whose type is not "device" may pay; others are sent to login.
            // showPayType must come before setCiyuan because it creates the dialog.
            case "GET_RECHARGE_DIAMOND"://充钻
                isStoreActRecharge = true;
                mSelectedBean = (RechargeKindBean) intent.getSerializableExtra("intent_bean");
                if (mSelectedBean != null) {
                    UserBean userBean = App.getInstance().getUserBean();
                    if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) {
                        /*0，代表需要充值钻石；1代表是需要充值的是次元*/
                        mRechargeKind = KIND_DIAMOND;
                        showPayType();
                        // Pattern "#" shows whole currency units: a price of 600 cents shows "6",
                        // and 1299 cents rounds to "13".
                        String price = new DecimalFormat("#").format(mSelectedBean.price / 100f);
                        mPayOrderDialog.setCiyuan("" + mSelectedBean.diamonds, price, false);
                    } else {
                        //注册登录拿用户数据
                        LoginAccountActivity.startActivity(context);
                    }
                }
                break;
            case "GET_RECHARGE_DIMENSION":
                isStoreActRecharge = true;
                mSelectDimensionBean = (RechargeKindDimensionBean) intent.getSerializableExtra("intent_bean");
                if (mSelectDimensionBean != null) {
                    UserBean userBean = App.getInstance().getUserBean();
                    if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) {
                        /*0，代表需要充值钻石；1代表是需要充值的是次元*/
                        mRechargeKind = KIND_DIMENSION;
                        showPayType();
                        String price = new DecimalFormat("#").format(mSelectDimensionBean.price / 100f);
                        mPayOrderDialog.setCiyuan(mSelectDimensionBean.ecy_coin, price, true);
                    } else {
                        //注册登录拿用户数据
                        LoginAccountActivity.startActivity(context);
                    }
                }
                break;
            // On success the server is notified, analytics are sent, and then after one second a
            // user refresh is posted. If the activity is still alive at that point, the wait
            // dialog closes and the feedback screen opens with this order's id. Returning while
            // the flag is false ends the method just like break.
            case ALI_PAY_SUCCESS_CODE://支付成功通知
                if (!isStoreActRecharge) {
                    return;
                }
                String resultStatus = intent.getStringExtra("resultStatus");
                String result = intent.getStringExtra("result");
                feedBackService(resultStatus, result);
                sendUmengOnEvent();
                toolBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        closeNoCancelDialog();
                        String orderId = mAliPayBean != null ? mAliPayBean.orderId : "";
                        jumpToFedBack(orderId);
                    }
                }, 1000L);
                break;
            // Same one-second sequence as Alipay, without the server notification, using the
            // WeChat order id.
            case "WX_PAY_SUCCESS_CODE":
                if (!isStoreActRecharge) {
                    return;
                }
                sendUmengOnEvent();
                toolBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        closeNoCancelDialog();
                        String orderId = mWXPayBean != null ? mWXPayBean.orderId : "";
                        jumpToFedBack(orderId);
                    }
                }, 1000L);
                break;
            // Same sequence using the QQ order id.
            case "QQ_PAY_SUCCESS_CODE":
                if (!isStoreActRecharge) {
                    return;
                }
                sendUmengOnEvent();
                toolBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        closeNoCancelDialog();
                        String orderId = mQQPayBean != null ? mQQPayBean.orderId : "";
                        jumpToFedBack(orderId);
                    }
                }, 1000L);
                break;
            // Cancel and failure both close the wait dialog and show the same purchase-failed
            // message.
            case "PAY_CANCEL_CODE":
            case "PAY_FAILURE_CODE":
                if (!isStoreActRecharge) {
                    return;
                }
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(R.string.msg_purchase_failed);
                break;
            // Closes the store when this purchase event arrives and the flag is set.
            case "ACTION_OPEN_CARD_FREE_READ_BUY_SUCCESS":
                if (!isStoreActRecharge) {
                    return;
                }
                Utils.finish(context);
                break;
            // Refreshes the cached user and, for launches that passed a task and a non-zero
            // rechargeIn, posts that task back as an Intent action.
            case "RECHARGE_GOLD_SUCCESS"://充值成功 回刷
                if (!isStoreActRecharge) {
                    return;
                }
                mUserBean = App.getInstance().getUserBean();
                if (mPayTask != 0 && !TextUtils.isEmpty(mEventTask)) {
                    EventBus.getDefault().post(new Intent(mEventTask));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the PayPal service started in initView before the base teardown.
        PayPalUtil.stopPayPal(context);
        super.onDestroy();

    }

    /**
     * Request code 1 carries the PayPal result, and it is handled only while isStoreActRecharge is
     * true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isStoreActRecharge) {
            return;
        }
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                // A confirmation reports its payment id with the stored order id through
                // PayPalUtil.sendSuccess; the catch covers the JSON dumps that are only logged.
                if (confirm != null) {
                    try {
                        String paymentId = confirm.getProofOfPayment().getPaymentId();
                        PayPalUtil.sendSuccess(mPayPalBean != null ? mPayPalBean.orderId : "", paymentId);
                        AppLogger.c(confirm.toJSONObject().toString(4));
                        AppLogger.c(confirm.getPayment().toJSONObject().toString(4));
                    } catch (org.json.JSONException e) {
                        AppLogger.e("an extremely unlikely failure occurred: ", e);
                    }
                    // A confirmed payment follows the same one-second success sequence as the
                    // other channels, with the PayPal order id.
                    sendUmengOnEvent();
                    toolBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            closeNoCancelDialog();
                            String orderId = mPayPalBean != null ? mPayPalBean.orderId : "";
                            jumpToFedBack(orderId);
                        }
                    }, 1000L);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(R.string.msg_purchase_failed);
                closeOrder();
            } else if (resultCode == 2) {
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(R.string.msg_pay_failed);
                closeOrder();
            }
        }
    }

    /**
     * The screen is chosen by mRechargeKind and needs the matching product bean; without it
     * nothing opens.
     */
    private void jumpToFedBack(String orderId) {
        if (mRechargeKind == KIND_DIAMOND) {
            if (mSelectedBean != null) {
                CiyuanRechargeFedBackActivity.startActivity(context, orderId, mSelectedBean);
            }
        } else if (mRechargeKind == KIND_DIMENSION) {
            if (mSelectDimensionBean != null) {
                CiyuanRechargeFedBackActivity.startActivity(context, orderId, mSelectDimensionBean);
            }
        }
    }

    /**
     * Applies only to a PayPal order: it posts that order's id to "closeorder" for a signed-in
     * user, and the empty callback ignores the reply.
     */
    public void closeOrder() {
        if (mPayPalBean == null) {
            return;
        }
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("closeorder"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("orderid", mPayPalBean.orderId)
                .setCacheType(0).post()
                .setCallBack(new CanSimpleCallBack());
    }

    /**
     * A relaunch of an existing instance takes the passed task and prop type, and switches to the page
     * for the passed page number in server order, or page number 0 when none is given.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Before the menu has loaded, mTopMenus is null and the raw page number is used here.
        // Because position is also stored in the field, initViewPager maps it once the menu
        // arrives.
        super.onNewIntent(intent);
        mPayTask = intent.getIntExtra("isRechargeIn", 0);
        mEventTask = intent.getStringExtra("task");
        propType = intent.getIntExtra("propType", 0);
        if (viewPager != null) {
            position = intent.getIntExtra("position", 0);
            if (mTopMenus != null) {
                position = getPosition(mTopMenus, position);
            }
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    @Override
    public org.json.JSONObject getTrackProperties() throws org.json.JSONException {
        org.json.JSONObject properties = new org.json.JSONObject();
        try {
            String title = "充值";
            if (viewPager != null) {
                PagerAdapter adapter = viewPager.getAdapter();
                if (adapter != null && mIndex < adapter.getCount()) {
                    title = adapter.getPageTitle(mIndex).toString();
                }
            }
            properties.put("title", title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    public void sendUmengOnEvent() {//用户从点击充值到支付结束的秒数
        // Elapsed seconds since the channel click, with 95,500 ms giving 95. Anything above 3600
        // seconds is reported as 60, for example 4000 seconds, or a payment with no channel click,
        // where startPayTime is 0. Negative values become 0.
        long payTimes = (long) ((System.currentTimeMillis() - startPayTime) / 1000);//单位秒
        long startTime = payTimes > (60 * 60) ? 60L : payTimes;//大于一小时则重置
        final long lastTime = startTime < 0 ? 0 : startTime;
        String rechargeName = null;//充值名称
        String chargePrice = null;//充值价格，单位：元
        int rechargePrice = 0;//充值价格，单位：分
        // The price goes out both as units, with 1299 cents becoming "12.99", and as raw cents; a
        // missing bean reports 0 for both.
        if (mRechargeKind == KIND_DIAMOND) {
            rechargeName = context.getResources().getString(R.string.diamond_detail_title);
            if (mSelectedBean == null) {
                chargePrice = "0";
                rechargePrice = 0;
            } else {
                chargePrice = (mSelectedBean.price / 100f) + "";
                rechargePrice = mSelectedBean.price;
            }
        } else if (mRechargeKind == KIND_DIMENSION) {
            rechargeName = context.getResources().getString(R.string.store_dimension);
            if (mSelectDimensionBean == null) {
                chargePrice = "0";
                rechargePrice = 0;
            } else {
                chargePrice = (mSelectDimensionBean.price / 100f) + "";
                rechargePrice = mSelectDimensionBean.price;
            }
        }
        String rechargeChannel = null;//充值渠道
        // The channel name follows mPayType, and any value outside 1 to 4 sends null.
        if (mPayType == 1) {
            rechargeChannel = context.getResources().getString(R.string.ali_pay);
        } else if (mPayType == 2) {
            rechargeChannel = context.getResources().getString(R.string.wei_xin);
        } else if (mPayType == 3) {
            rechargeChannel = context.getResources().getString(R.string.QQ_wallet);
        } else if (mPayType == 4) {
            rechargeChannel = "PayPal";
        }
        UMengHelper.getInstance().onEventRecharge(
                rechargeName,
                lastTime,
                rechargeChannel,
                TextUtils.isEmpty(chargePrice) ? 0 : Float.valueOf(chargePrice),
                rechargePrice);
    }

    @Override
    public BaseFragment getCurrentFragment() {
        if (vpAdapter != null && viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            return vpAdapter.getItem(currentItem);
        }
        return super.getCurrentFragment();
    }

    @Override
    public String getClassName() {//解决统计 当前页面问题
        // Until both the adapter and the pager exist, statistics report the recharge page's class
        // name.
        if (vpAdapter == null || viewPager == null) {
            return RechargeFragment.class.getName();
        } else {
            return super.getClassName();
        }
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }
}
