/*
 * Card store screen: it shows the cards of one main card type in a swipeable pager, lists the
 * purchase specs of the selected card, applies coupons and lets the user buy with their coin
 * balance. Cards come either from the launching intent or from the shop detail request, and
 * initHeaderView turns them into the type grid and the pager. Page selection then drives
 * onPageSelected, which reloads the spec list and the user's open status and, through onCardClick,
 * the coupon choice and total price. Coupons are fetched separately and can arrive before or after
 * the cards, so both paths call updateCouponData and then setTotalPrice. confirmBuy either buys
 * directly or sends the user to recharge, and a later EventBus message reopens the confirmation
 * dialog.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CouponDetailBean;
import com.raldazo.icartoon.model.CouponListBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.StoreCardBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.FreeCardPagerAdapter;
import com.raldazo.icartoon.ui.adapter.StoreCardAdapter;
import com.raldazo.icartoon.ui.adapter.StoreCardTypeAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnCardClickListener;
import com.raldazo.icartoon.ui.mine.logic.StoreCallback;
import com.raldazo.icartoon.ui.mine.logic.StoreLogicCenter;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.CouponDialog;
import com.raldazo.icartoon.view.dialog.StoreBuyConfirmDialog;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;
import com.raldazo.icartoon.view.ultraviewpager.transformer.MyCardTransformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡商店
 */

public class StoreCardActivity extends SwipeBackActivity implements ViewPager.OnPageChangeListener, CanRefreshLayout.OnRefreshListener, ScreenAutoTracker, OnCardClickListener {
    /**
     * Views are bound by ButterKnife.bind in initView and stay null until then, so every method
     * that touches them must run after initView.
     */
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.can_content_view)
    NestedScrollView canContentView;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.recycler_view_card)
    RecyclerView recyclerViewCard;
    @BindView(R.id.ultra_viewpager)
    UltraViewPager ultraViewPager;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.recycler_view_open)
    RecyclerView recyclerViewOpen;
    @BindView(R.id.tv_price_desc2)
    TextView tvPriceDesc2;
    @BindView(R.id.tv_price_desc)
    TextView tvPriceDesc;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_select_card)
    TextView tvSelectCard;
    @BindView(R.id.tv_ok)
    TextView tvOk;


    private UserBean userBean;
    private StoreCardBean.SpecsBean selectCard;//当前选中的配置
    private StoreCardAdapter adapter;
    private StoreBuyConfirmDialog confirmDialog;
    private List<CouponDetailBean> couponDetailBeanList;//优惠券
    private CouponDetailBean selectCoupon;//当前选中的优惠券
    /**
     * Sale price of the selected spec, copied in onCardClick; updateCouponData drops coupons whose
     * base price exceeds it, and the coupon dialog receives it. It stays 0 until a spec is picked.
     */
    private double price;
    /**
     * Raw pager position from the last onPageSelected; with infinite looping it can exceed the
     * list size, so getUmengCommonPvBean and umengPaySuccess take it modulo storeCardList.size().
     */
    private int pagerCurrentPosition = 0;
    /**
     * Index into storeCardList of the selected card, set in onPageSelected as the pager position
     * modulo the list size; updateUserInfo maps it to one card's user fields.
     */
    private int selectPosition;
    /**
     * Card index to show first: taken from the intent, or after a fetch the index of the card
     * whose type equals type. initHeaderView moves the pager there after 500 ms.
     */
    private int position = 0;
    /**
     * Sent as main_type in the detail request; it also picks which user fields updateUserInfo and
     * updateOpenOne read. The default is 3 when no extra is given.
     */
    private int cardType = 3;
    private StoreCardTypeAdapter typeAdapter;
    private boolean isFirstNum=false;//是否有额外赠送
    private boolean isCardMore=false;
    private boolean isShowDays =false;
    /**
     * cardDays starts at -10001, below the -10000 threshold in updateOpenStatus, so the status
     * reads as not opened until updateUserInfo copies real values in.
     */
    private long cardDays=-10001L, cardTime;
    /**
     * Only the value 1 counts as active: updateOpenStatus shows remaining days or a due date in
     * that case and the expired text otherwise.
     */
    private int isCard;//自己是否开通当前卡的状态
    private boolean openOne=false;//是否开通一种卡
    private String taskEvent;
    private int type;//默认选中的卡类型
    private boolean isDYJSale;
    private List<StoreCardBean> storeCardList;
    /**
     * Computed in setTotalPrice as origin price minus spec and coupon discounts, never below 0;
     * confirmBuy and the recharge dialog compare it with the coin balance.
     */
    private int totalPrice;//总价
    private boolean isZhizun=false;//是否已开通至尊卡
    private boolean isShowSpec=false;//是否显示部分类型
    private List<Integer> types=new ArrayList<>();//显示的类型
    /**
     * Set when confirmBuy sends the user to recharge and cleared by the first RECHARGE_SHOW_DIALOG
     * event, so that event opens the dialog at most once per recharge trip.
     */
    private boolean isShowConfirm=false;//从充值界面返回后是否弹出购买确认框




    /**
     * Opens the store with a preloaded card list, which lets initView skip the detail request;
     * currentPage becomes the first pager index. The list is cast to Serializable, so it must be a
     * serializable list type.
     */
    public static void startActivity(Context context, int currentPage, List<StoreCardBean> storeCardBeanList, int cardType) {
        Intent intent = new Intent(context, StoreCardActivity.class);
        intent.putExtra("intent_bean", (Serializable) storeCardBeanList);
        intent.putExtra("intent_other", currentPage);
        intent.putExtra("intent_type", cardType);
        Utils.startActivity(null, context, intent);
    }


    /**
     * Opens the store with the default card type 3 and records taskEvent, which onCanBus reposts
     * on EventBus after a recharge or login event.
     */
    public static void startActivity(Context context, String taskEvent) {
        Intent intent = new Intent(context, StoreCardActivity.class);
        intent.putExtra("intent_task", taskEvent);
        Utils.startActivity(null, context, intent);
    }

    /**
     * type is the card type to preselect: the fetch callback looks for a card with this type and
     * uses its index as the start position.
     */
    public static void startActivity(Context context, int cardType, int type) {
        Intent intent = new Intent(context, StoreCardActivity.class);
        intent.putExtra("intent_type", cardType);
        intent.putExtra("intent_other_1", type);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Restricts the store to the card types in types: the boolean extra sets isShowSpec, and after
     * the fetch only matching cards remain. If none match, the full list is kept.
     */
    public static void startActivity(Context context, int cardType,List<Integer> types,String taskEvent) {
        Intent intent = new Intent(context, StoreCardActivity.class);
        intent.putExtra("intent_type", cardType);
        intent.putExtra("intent_detail", (Serializable) types);
        intent.putExtra("intent_boolean", true);
        intent.putExtra("intent_task", taskEvent);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Same as the cardType and type variant, and also stores taskEvent for reposting after
     * recharge or login.
     */
    public static void startActivity(Context context, int cardType, int type,String taskEvent) {
        Intent intent = new Intent(context, StoreCardActivity.class);
        intent.putExtra("intent_task", taskEvent);
        intent.putExtra("intent_type", cardType);
        intent.putExtra("intent_other_1", type);
        Utils.startActivity(null, context, intent);
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_store_card);
        ButterKnife.bind(this);
        // When Utils.isMaxLOLLIPOP holds, the toolbar gets a top margin equal to the status bar
        // height and a fixed toolbar height, so it sits below the status bar.
        if (Utils.isMaxLOLLIPOP()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlToolbar.getLayoutParams();
            layoutParams.topMargin = getStatusBarHeight();
            layoutParams.height = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.tool_bar_hight);
            rlToolbar.setLayoutParams(layoutParams);
        }
        userBean = App.getInstance().getUserBean();
        // Every request needs the authcode from community_data, so without a user or that data
        // initView stops before reading extras or starting any request.
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        storeCardList=new ArrayList<>();
        // The extra casts are unchecked; a failed cast is only logged and storeCardList keeps the
        // empty list created just above.
        if (getIntent() != null && getIntent().hasExtra("intent_bean")) {
            try {
                storeCardList = (List<StoreCardBean>) getIntent().getSerializableExtra("intent_bean");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On a failed cast types keeps its empty list, which disables filtering because both
        // filter checks need types.size() > 0.
        if (getIntent() != null && getIntent().hasExtra("intent_detail")) {
            try {
                types = (List<Integer>) getIntent().getSerializableExtra("intent_detail");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (getIntent() != null && getIntent().hasExtra("intent_other")) {
            position = getIntent().getIntExtra("intent_other", 0);
        }

        // Each extra is read only when present, so the field defaults (cardType 3, position 0,
        // type 0, isShowSpec false) hold otherwise.
        if (getIntent() != null && getIntent().hasExtra("intent_type")) {
            cardType = getIntent().getIntExtra("intent_type", 3);
        }
        if (getIntent() != null && getIntent().hasExtra("intent_other_1")) {
            type = getIntent().getIntExtra("intent_other_1", 3);
        }
        if (getIntent() != null && getIntent().hasExtra("intent_task")) {
            taskEvent = getIntent().getStringExtra("intent_task");
        }
        if (getIntent() != null && getIntent().hasExtra("intent_boolean")) {
            isShowSpec = getIntent().getBooleanExtra("intent_boolean", false);
        }

        // The loading view stays visible until the fetch callback hides it, or until failure turns
        // it into the retry state.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");
        canRefreshHeader.setTimeId("StoreCardActivity");
        refresh.setOnRefreshListener(this);


        // A supplied list is shown at once without fetching, while the coupon request runs in both
        // cases.
        if (storeCardList != null && !storeCardList.isEmpty()) {
            initHeaderView(storeCardList);
        } else {
            getCardInfoData();
        }
        getDiscountCoupon();
        // isDYJSale decides what the coupon area shows and does when the user has no coupons.
        isDYJSale = SetConfigBean.isDYJSale(context);
        tvDiscount.setText(com.raldazo.icartoon.R.string.prop_coupon_tip);
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retry shows progress again, waits 500 ms and then refetches, unless the activity is
        // finishing by then.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        getCardInfoData();
                    }
                }, 500);
            }
        });

        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {
            }

            @Override
            public void onReset() {
                if (canRefreshHeader != null)
                    canRefreshHeader.reSetRefreshTime();
            }
        });

    }

    @Override
    public void onRefresh() {
        getCardInfoData();
    }

    /**
     * Fetches the cards of cardType with their specs. On status 0 it marks each card's first spec
     * selected, finds the start index for the requested type, narrows to the allowed types if
     * asked, builds the header and selects the start card's first spec. A parse error is only
     * logged, an empty or null list shows the error state, and a non-zero status changes nothing
     * beyond ending the refresh.
     */
    private void getCardInfoData() {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getshopcardsdetail"))
                .addHeader("authorization", String.valueOf(userBean.community_data.authcode))
                .add("main_type", String.valueOf(cardType))//main_type 1=无广告卡，2=打折卡，3=免费卡，4=vip卡，5=翻倍卡
                .add("openid", userBean.openid)
                .setCacheType(0).get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // The callback can arrive after the screen closed; the guard stops it from
                        // touching views then.
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        // The loading overlay is hidden one second later, and only if cards exist
                        // when the delay ends, so an empty result keeps it for the error state.
                        loadingView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingView != null && storeCardList != null && !storeCardList.isEmpty()) {
                                    loadingView.setProgress(false, false, "");
                                    loadingView.setVisibility(View.GONE);
                                }
                            }
                        }, 1000);
                        refresh.refreshComplete();
                        canRefreshHeader.putRefreshTime();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                storeCardList = JSONArray.parseArray(resultBean.data, StoreCardBean.class);
                                List<StoreCardBean>  bottomCardList=new ArrayList<>();//要显示的类型
                                if (storeCardList != null && !storeCardList.isEmpty()) {
                                    for (int i = 0; i < storeCardList.size(); i++) {
                                        // Later matches overwrite earlier ones, so the last card
                                        // with the requested type wins; with no match position
                                        // keeps its previous value.
                                        if (type == storeCardList.get(i).type) {
                                            position = i;
                                        }

                                        // Each card needs at least one spec here; an empty specs
                                        // list throws, and the catch below only logs it.
                                        StoreCardBean.SpecsBean specsBean = storeCardList.get(i).specs.get(0);
                                        if (specsBean != null) {
                                            specsBean.isSelected = true;
                                        }
                                        // Filtering happens in the same pass as the index search,
                                        // so position refers to the list before filtering.
                                        if (isShowSpec && types.size() > 0) {
                                            if (types.contains(storeCardList.get(i).type)) {
                                                bottomCardList.add(storeCardList.get(i));
                                            }
                                        }
                                    }
                                    // The filtered list replaces the full one only when it is
                                    // non-empty, so an allowed-types list that matches nothing
                                    // shows every card.
                                    if (isShowSpec && types.size() > 0) {
                                        if (bottomCardList.size() > 0) {
                                            storeCardList = bottomCardList;
                                        }
                                    }
                                    initHeaderView(storeCardList);
                                    // The start card's first spec is selected right away, so the
                                    // bottom bar and price appear before any page callback.
                                    StoreCardBean.SpecsBean specsBean = storeCardList.get(position).specs.get(0);//默认选中第一个配置
                                    if (specsBean != null) {
                                        onCardClick(specsBean);
                                    }
                                }
                                if (storeCardList == null || storeCardList.isEmpty()) {
                                    failure(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMessage) {
                        failure(errorType);
                    }
                });
    }


    /**
     * 查询优惠券
     */
    private void getDiscountCoupon() {
        // Loads the user's coupons as one page of up to 9999 items with effect_type 1. Failures
        // are ignored, leaving the previous list and coupon text.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getdiscountcoupon"))
                .addHeader("authorization", String.valueOf(userBean.community_data.authcode))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("page", String.valueOf(1))
                .add("size", String.valueOf(9999))
                .add("effect_type", String.valueOf(1))
                .setCacheType(0).get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 0) {
                            CouponListBean couponListBean = JSON.parseObject(resultBean.data, CouponListBean.class);
                            if (couponListBean == null) {
                                return;
                            }
                            couponDetailBeanList = couponListBean.data;
                            // Picks a coupon against the current price, which is 0 if no spec has
                            // been picked yet; setTotalPrice then returns early, and onCardClick
                            // repeats the choice once a spec is chosen.
                            updateCouponData(true, null);
                            setTotalPrice();
                        }

                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMessage) {
                    }
                });
    }

    /**
     * Builds the card-type tabs and the pager from the list, then schedules the first page
     * selection. The spec adapter is recreated on each call, so a refresh starts with a fresh spec
     * list.
     */
    private void initHeaderView(List<StoreCardBean> storeCardBeanList) {
        if (App.getInstance().getUserBean() == null) return;
        if (storeCardBeanList == null || storeCardBeanList.isEmpty()) return;
        initRecyclerOpen();
        tvCardType.setText(storeCardBeanList.get(0).main_type_name);
        // More than one card enables the tab grid and the looping pager; a single card shows
        // neither tabs nor page switching.
        isCardMore=storeCardBeanList.size()>1;
        if (isCardMore && isShowSpec && types.size() == 1) {//如果当前显示了部分类目，那么只显示一条，显示卡到此为止，不可切换
            isCardMore = false;
        }
        if (isCardMore) {
            tvCardType.setVisibility(View.VISIBLE);
            recyclerViewCard.setVisibility(View.VISIBLE);
            // Four-column grid of card-type tabs; tapping a tab only moves the pager, and the page
            // callback then updates the tab selection.
            GridLayoutManagerFix gridLayoutManager = new GridLayoutManagerFix(context, 4);
            recyclerViewCard.setLayoutManager(gridLayoutManager);
            typeAdapter = new StoreCardTypeAdapter(recyclerViewCard);
            typeAdapter.setOnCardSelectedListener(new StoreCardTypeAdapter.OnCardSelectedListener() {
                @Override
                public void onCardSelected(int position, StoreCardBean storeCardBean) {
                    ultraViewPager.setCurrentItem(position);
                }
            });
            recyclerViewCard.setAdapter(typeAdapter);
            typeAdapter.setList(storeCardBeanList);
        } else {
            tvCardType.setVisibility(View.GONE);
            recyclerViewCard.setVisibility(View.GONE);
        }

        if (isCardMore) {
            ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            // Infinite looping lets the pager report positions past the list end, which is why
            // every reader of a pager position applies modulo.
            ultraViewPager.setInfiniteLoop(true);
            ultraViewPager.setPageTransformer(false, new MyCardTransformer());
        } else {
            ultraViewPager.setInfiniteLoop(false);
        }
        ultraViewPager.setMultiScreen(0.416f);
        ultraViewPager.setItemRatio(1.0d);
        ultraViewPager.setAutoMeasureHeight(false);
        ultraViewPager.getViewPager().addOnPageChangeListener(this);
        FreeCardPagerAdapter pagerAdapter = new FreeCardPagerAdapter(storeCardBeanList);
        ultraViewPager.setAdapter(pagerAdapter);

        // After 500 ms the pager moves to position. With a single card onPageSelected(0) is called
        // directly, because setting the item already shown fires no page-selected callback.
        new RxTimerUtil().timer(500, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if (context == null || context.isFinishing()) return;
                if (isCardMore) {
                    ultraViewPager.setCurrentItem(position);
                } else {
                    onPageSelected(0);
                }
            }
        });
        // These run with the selectPosition of the earlier selection; onPageSelected runs them
        // again for the card that becomes current.
        updateUserInfo();
        updateOpenStatus();
    }


    /**
     * 更新开通状态：未开通提示、到期时间或剩余天数
     */
    private void updateOpenStatus() {
        // A value below -10000 is the initial sentinel, meaning no user data was mapped yet; 0
        // days is treated as never opened. Otherwise an active card shows remaining days or a due
        // date, and an inactive one shows the expired text.
        if (cardDays < -10000 || cardDays == 0) {
            tvOpen.setText(com.raldazo.icartoon.R.string.my_clean_card_open_date);
            tvDate.setText(com.raldazo.icartoon.R.string.my_clean_card_date_no);
            tvDate.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
            tvDate.setOnClickListener(null);
        } else {
            if (isCard == 1) {
                tvOpen.setText(com.raldazo.icartoon.R.string.my_clean_card_recharge);
                tvDate.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themePrimary));
                if (isShowDays) {
                    // The days string gets cardDays as a long; the due-date string gets cardTime
                    // formatted by getDueDate.
                    tvDate.setText(context.getString(com.raldazo.icartoon.R.string.my_clean_card_date_days, cardDays));
                } else {
                    tvDate.setText(context.getString(com.raldazo.icartoon.R.string.my_clean_card_date_days_due, getDueDate(cardTime)));
                }

                // Each tap flips isShowDays and rebuilds the text, and the flag stays flipped when
                // another card is selected.
                tvDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShowDays = !isShowDays;
                        updateOpenStatus();
                    }
                });
            } else {
                tvOpen.setText(com.raldazo.icartoon.R.string.my_clean_card_recharge);
                tvDate.setText(com.raldazo.icartoon.R.string.my_clean_card_date_due);
                tvDate.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
                tvDate.setOnClickListener(null);
            }
        }

        // selectPosition 3 under type 3 is the fourth card, which updateUserInfo maps to the
        // supreme fields.
        if (cardType == 3 && App.getInstance().getUserBean().is_card_supreme_free == 1 && selectPosition == 3) {
            //当前开通至尊，并且选中至尊
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
        }

        // The tip shows only when some card of the same group is open but the selected one is not;
        // openOne is recomputed only for types 2, 3 and 5.
        if (openOne && isCard != 1) {
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }
    }

    private void initRecyclerOpen() {
        // This activity is the spec adapter's click listener, so spec taps arrive in onCardClick.
        adapter = new StoreCardAdapter(recyclerViewOpen);
        adapter.setOnCardClickListener(this);
        GridLayoutManagerFix gridLayoutManager = new GridLayoutManagerFix(context, 4);
        recyclerViewOpen.setLayoutManager(gridLayoutManager);
        recyclerViewOpen.setAdapter(adapter);
    }

    /**
     * Clears the spec list, turns the loading view into the retry state with a network error
     * message, ends any pull refresh and sets the back icon. It does nothing once the activity is
     * finishing.
     */
    private void failure(int errorType) {
        if (context == null || context.isFinishing() || loadingView == null) {
            return;
        }
        if (adapter != null) {
            adapter.setList(null);
        }
        loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
        refresh.refreshComplete();
        ivBack.setImageResource(com.raldazo.icartoon.R.mipmap.svg_new_back);
    }


    /**
     * 更新优惠券
     *
     * @param isAuto 是否自动选择第一张可用优惠券
     * @param selectCouponDetailBean 手动选择的优惠券，可为null
     */
    private void updateCouponData(boolean isAuto, CouponDetailBean selectCouponDetailBean) {
        // Cleared first, so a price change can drop a coupon that no longer qualifies.
        selectCoupon = null;
        if (couponDetailBeanList != null && couponDetailBeanList.size() > 0) {
            List<CouponDetailBean> couponDetailBeans = new ArrayList<>();
            for (CouponDetailBean detailBean : couponDetailBeanList) {
                // A coupon qualifies when its base price is at most the current price; an empty
                // base price counts as 0 and always qualifies. Example: price 80 keeps a coupon
                // with base 50 and drops one with base 100.
                double baseprice = parseDouble(detailBean.discount_baseprice);
                if (baseprice <= price) {
                    couponDetailBeans.add(detailBean);
                }
            }
            // Sorted ascending by discount, so the automatic choice at index 0 is the smallest
            // discount, with the earliest expiry among equal discounts.
            compareSort(couponDetailBeans);
            if (couponDetailBeans.isEmpty()) {//没有可用的
                tvDiscount.setText(context.getString(com.raldazo.icartoon.R.string.prop_no_coupon));
                tvDiscount.setTextColor(context.getResources().getColor(com.raldazo.icartoon.R.color.colorBlack9));
            } else {
                if (isAuto) {
                    selectCoupon = couponDetailBeans.get(0);
                    tvDiscount.setText(context.getString(com.raldazo.icartoon.R.string.prop_coupon_number, selectCoupon.discount_number));//默认选择第一个
                } else {
                    // Manual mode without a coupon shows how many coupons qualify; a given coupon
                    // is used as is, without checking it against the filtered list.
                    if (selectCouponDetailBean == null) {
                        tvDiscount.setText(context.getString(com.raldazo.icartoon.R.string.prop_coupon_count, couponDetailBeans.size()));
                    } else {
                        selectCoupon = selectCouponDetailBean;
                        tvDiscount.setText(context.getString(com.raldazo.icartoon.R.string.prop_coupon_number, selectCoupon.discount_number));
                    }

                }


                tvDiscount.setTextColor(context.getResources().getColor(com.raldazo.icartoon.R.color.colorWhiteFF657F));
            }

        } else {
            // With no coupons at all, the text depends on isDYJSale: the tip stays, and onClick
            // opens a purchase dialog; otherwise the arrow is hidden.
            tvDiscount.setTextColor(context.getResources().getColor(com.raldazo.icartoon.R.color.colorBlack9));
            if (isDYJSale) {
                tvDiscount.setText(context.getString(com.raldazo.icartoon.R.string.prop_coupon_tip));
            } else {
                tvDiscount.setText(getString(com.raldazo.icartoon.R.string.prop_coupon_can_not_use));
                ivArrow.setVisibility(View.INVISIBLE);
            }

        }
    }


    /**
     * Returns 0 for null or empty text; any other text that is not a number throws
     * NumberFormatException to the caller.
     */
    private double parseDouble(String string) {
        double a = 0;
        if (!TextUtils.isEmpty(string)) {
            a = Double.parseDouble(string);
        }
        return a;
    }


    /**
     * Sorts in place: smaller discount first, ties broken by earlier overdue_time. Example:
     * discounts 10, 5, 5 with expiry 200, 300, 100 sort to 5 at 100, 5 at 300, then 10 at 200.
     */
    private void compareSort(List<CouponDetailBean> couponDetailBeans) {
        Collections.sort(couponDetailBeans, new Comparator<CouponDetailBean>() {
            @Override
            public int compare(CouponDetailBean o1, CouponDetailBean o2) {
                double a = parseDouble(o1.discount_number);
                double b = parseDouble(o2.discount_number);
                if (a > b) {
                    return 1;
                } else if (a == b) {
                    if (o1.overdue_time > o2.overdue_time) {
                        return 1;
                    } else if (o1.overdue_time < o2.overdue_time) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else {
                    return -1;
                }
            }
        });
    }


    /**
     * Posts the purchase of spec id with isexchange 1 and the selected coupon, if any. price is
     * the total shown to the user and is used only for the task and analytics calls after success.
     */
    private void buyCard(int id, final int price) {
        // A dialog with no cancel covers the screen until the response or the failure callback
        // closes it.
        showNoCancelDialog(false, "");
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        // The coupon id goes on the request only when a coupon is chosen; otherwise no coupon
        // parameter is sent.
        if (selectCoupon != null) {
            canOkHttp.add("discoount_coupon_id", String.valueOf(selectCoupon.id));
        }
        canOkHttp.url(Utils.getInterfaceApi("purchasecard"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("cardid", String.valueOf(id))//参数cardid
                .add("isexchange", "1")
                .setTag(context)
                .setCacheType(0).post()
                .setCallBack(new CanSimpleCallBack() {

                    @Override
                    public void onResponse(Object response) {
                        closeNoCancelDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 0) {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.pay_type_card_go_buy_success);
                            // For type-3 cards the stored free card count is raised to 1 when it
                            // is 0 or less, and left unchanged otherwise.
                            if (cardType == 3 && Constants.getFreeCardCount()<=0) {
                                Constants.setFreeCardCount(1);
                            }
                            if (confirmDialog != null) {
                                confirmDialog.dismiss();
                            }
                            // The refresh action goes to other EventBus listeners; onCanBus here
                            // reacts only to recharge, login and dialog actions.
                            EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                            UserTaskNewHelper.getInstance().executeTask(context, 40, price);
                            umengPaySuccess(price);
                            //是否有第一次赠送
                            if (isFirstNum) {
                                // Only specs with a first-purchase gift trigger a refetch of the
                                // cards after a successful purchase.
                                getCardInfoData();
                            }
                        } else {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.my_clean_card_buy_failed);
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMessage) {
                        super.onFailure(errorType, errorCode, errorMessage);
                        closeNoCancelDialog();
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.my_clean_card_buy_failed);
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (intent.getAction() == null) return;
        if (intent.getAction().equals("RECHARGE_GOLD_SUCCESS") || intent.getAction().equals("ACTION_LOGIN")) {
            userBean = App.getInstance().getUserBean();
            updateUserInfo();
            updateOpenStatus();
            getDiscountCoupon();
            // taskEvent comes from the launching intent and is reposted as an action after each
            // recharge or login event.
            if (!TextUtils.isEmpty(taskEvent)) {
                EventBus.getDefault().post(new Intent(taskEvent));
            }
        } else if (intent.getAction().equals("RECHARGE_SHOW_DIALOG")) {
            // Acts only after confirmBuy sent the user to recharge; the flag is cleared at once,
            // so later events do not reopen the dialog.
            if (selectCard != null && isShowConfirm) {
                isShowConfirm = false;
                double balance = 0;
                try {
                    // A balance that can't be parsed stays 0, so the dialog opens only if the
                    // total is 0.
                    balance = Double.parseDouble(userBean.ecy_coin);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // If the balance still falls short, nothing is shown and the flag is already
                // cleared.
                if (balance >= totalPrice) {
                    String desc = selectCard.name;
                    confirmDialog = new StoreBuyConfirmDialog(context, desc, String.valueOf(totalPrice));
                    confirmDialog.setOnConfirmListener(new StoreBuyConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            confirmBuy();
                        }
                    });
                    // The dialog lists the gift amount with its unit when the spec has one, and
                    // the coupon discount when a coupon is chosen.
                    if (selectCard.first_number > 0) {
                        confirmDialog.setGift(selectCard.first_number + selectCard.unit_str);
                    }
                    if (selectCoupon != null) {
                        confirmDialog.setCoupon(selectCoupon.discount_number);
                    }

                    confirmDialog.show();
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Bottom bar and selectCard are cleared; onCardClick for a marked spec brings both back,
        // and if no spec is marked the bar stays hidden.
        llBottom.setVisibility(View.GONE);
        selectCard = null;
        // With 3 cards, a looping position of 7 gives index 1.
        selectPosition = position % storeCardList.size();
        for (int i = 0; i < storeCardList.size(); i++) {
            storeCardList.get(i).isSelected = (selectPosition == i);
            if (typeAdapter != null) {
                typeAdapter.notifyDataSetChanged();
            }
        }
        StoreCardBean storeCardBean = storeCardList.get(selectPosition);
        updateUserInfo();
        updateOpenStatus();
        tvDesc.setMovementMethod(CustomLinkMovementMethod.getInstance());
        // The description is HTML with links, made clickable by the custom movement method.
        tvDesc.setText(Html.fromHtml(storeCardBean.description));
        adapter.setList(storeCardBean.specs);
        // Specs marked selected, such as the first spec after a fetch, are clicked again to
        // refresh price, coupon and button state.
        for (StoreCardBean.SpecsBean spec : storeCardBean.specs) {
            if (spec.isSelected) onCardClick(spec);
        }
         // Raw position, not reduced; readers apply modulo themselves.
         pagerCurrentPosition = position;
        UMengHelper.getInstance().onEventStoreClick(storeCardBean.type_name,ultraViewPager);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        try{
            if(selectPosition<storeCardList.size()){
                String cardName=storeCardList.get(selectPosition).type_name;
                RecordUserBehavior.getInstance ().trackViewTabChangeData (cardName,"FreeCard");
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * time is an epoch-millisecond value for java.util.Date, formatted by DateHelper.
     */
    private String getDueDate(long time) {
        return DateHelper.getInstance().getDataString_11(new Date(time));
    }

    public UltraViewPager getUltraViewPager() {
        return ultraViewPager;
    }

    /**
     * Rereads the user and copies days, open flag and expiry time of the selected card into
     * cardDays, isCard and cardTime. Positions map by order: 0 to 3 for type 3, 0 to 2 for types 5
     * and 2, while types 1 and 4 have one card each. An index with no case leaves the previous
     * values.
     */
    private void updateUserInfo() {
        userBean = App.getInstance().getUserBean ();
        if (userBean == null) return;
        // isZhizun is used by onCardClick to disable buying type-6 specs.
        isZhizun = userBean.is_card_supreme_free == 1;
        if (cardType == 3) {
            switch (selectPosition) {
                case 0:
                    cardDays = userBean.card_gold_free_days;
                    isCard = userBean.is_card_gold_free;
                    cardTime = userBean.card_gold_free;
                    break;
                case 1:
                    cardDays = userBean.card_platinum_free_days;
                    isCard = userBean.is_card_platinum_free;
                    cardTime = userBean.card_platinum_free;
                    break;
                case 2:
                    cardDays = userBean.card_black_free_days;
                    isCard = userBean.is_card_black_free;
                    cardTime = userBean.card_black_free;
                    break;
                case 3:
                    cardDays = userBean.card_supreme_free_days;
                    isCard = userBean.is_card_supreme_free;
                    cardTime = userBean.card_supreme_free;
                    break;
            }
        } else if (cardType == 5) {
            switch (selectPosition) {
                case 0:
                    cardDays = userBean.card_double_up_days;
                    isCard = userBean.is_card_double_up;
                    cardTime = userBean.card_double_up;
                    break;
                case 1:
                    cardDays = userBean.card_triple_up_days;
                    isCard = userBean.is_card_triple_up;
                    cardTime = userBean.card_triple_up;
                    break;
                case 2:
                    cardDays = userBean.card_quadruple_up_days;
                    isCard = userBean.is_card_quadruple_up;
                    cardTime = userBean.card_quadruple_up;
                    break;
            }
        } else if (cardType == 2) {
            switch (selectPosition) {
                case 0:
                    cardDays = userBean.card_discount_eight_days;
                    isCard = userBean.is_card_discount_eight;
                    cardTime = userBean.card_discount_eight;
                    break;
                case 1:
                    cardDays = userBean.card_discount_six_days;
                    isCard = userBean.is_card_discount_six;
                    cardTime = userBean.card_discount_six;
                    break;
                case 2:
                    cardDays = userBean.card_discount_four_days;
                    isCard = userBean.is_card_discount_four;
                    cardTime = userBean.card_discount_four;
                    break;
            }
        } else if (cardType == 1) {
            cardDays = userBean.card_adblock_days;
            isCard = userBean.is_card_adblock;
            cardTime = userBean.card_adblock;
        } else if (cardType == 4) {
            cardDays = userBean.card_vip_days;
            isCard = userBean.is_card_vip;
            cardTime = userBean.card_vip;
        }
        updateOpenOne();
    }

    /**
     * 是否开通一张卡
     */
    private void updateOpenOne() {
        // True when any card in the group is open; for types 1 and 4 openOne keeps its earlier
        // value.
        if (cardType == 2) {
            openOne = userBean.is_card_discount_four == 1 || userBean.is_card_discount_six == 1 || userBean.is_card_discount_eight == 1;
        } else if (cardType == 3) {
            openOne = userBean.is_card_gold_free == 1 || userBean.is_card_platinum_free == 1 || userBean.is_card_black_free == 1 || userBean.is_card_supreme_free == 1;
        } else if (cardType == 5) {
            openOne = userBean.is_card_double_up == 1 || userBean.is_card_triple_up == 1 || userBean.is_card_quadruple_up == 1;
        }
    }


    @Override
    public void onCardClick(StoreCardBean.SpecsBean selectCard) {
        this.selectCard = selectCard;
        isFirstNum = selectCard.first_number > 0;
        price = selectCard.price;
        updateCouponData(true, null);
        setTotalPrice();

        // A type-6 spec can't be bought while supreme is open: the button is disabled and greyed
        // out.
        if (isZhizun && this.selectCard.type == 6) {
            tvOk.setClickable(false);
            tvOk.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_store_card_button_false_bg);
            tvOk.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorBlack9));
        } else {
            tvOk.setClickable(true);
            tvOk.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_support_button_ok_bg);
            tvOk.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
        }
    }




    @OnClick({R.id.tv_discount, R.id.iv_back, R.id.tv_ok})
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.raldazo.icartoon.R.id.tv_discount) {
            // With no coupons, the tap does something only when isDYJSale holds, opening the
            // coupon purchase dialog.
            if (couponDetailBeanList == null || couponDetailBeanList.isEmpty()) {
                if (isDYJSale) {
                    showBuyPropDYJDialog();
                }
            } else {
                // The dialog gets every coupon plus the current price and choice; a picked coupon
                // goes through updateCouponData in manual mode, then the total is recomputed.
                new CouponDialog.Builder(context, CouponDialog.AnimType.Bottom)
                        .setCouponDetailBeans(couponDetailBeanList)
                        .setPrice(price)
                        .setSelectCoupon(selectCoupon)
                        .setOnCouponSelectListener(new CouponDialog.CouponSelectListener() {
                            @Override
                            public void onCouponSelect(CouponDetailBean detailBean) {
                                updateCouponData(false, detailBean);
                                setTotalPrice();
                            }

                            @Override
                            public void onInvalidSelect() {

                            }


                        }).show();
            }
        } else if (id == com.raldazo.icartoon.R.id.iv_back) {
            onBackPressed();

        } else if (id == com.raldazo.icartoon.R.id.tv_ok) {
            confirmBuy();

        }

    }

    private void confirmBuy() {
        // A null user or a user whose type is device is sent to login. Otherwise short balance
        // opens recharge and sets isShowConfirm, while enough balance buys at once. Example:
        // balance 150 and total 220 go to recharge; after recharge the confirm dialog reappears.
        if (selectCard == null) return;
        if(userBean!=null&& !"device".equalsIgnoreCase(userBean.type)){
            double a = 0;
            // A balance that can't be parsed counts as 0, which routes to recharge whenever the
            // total is above 0.
            try {
                String desc = selectCard.name;
                a = Double.parseDouble(userBean.ecy_coin);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (a < totalPrice) {//去充值
                CiyuanRechargeActivity.startActivity(context, taskEvent);
                isShowConfirm = true;
                UMengHelper.getInstance().onEventStoreClick("立即充值",null);
            } else {//去开通
                buyCard(selectCard.id,totalPrice);
                UMengHelper.getInstance().onEventStoreClick("立即兑换",null);
            }
            if(selectCard!=null){
                String desc = "开通-"+selectCard.name;
                RecordUserBehavior.getInstance().trackClickChangeData (desc,"FreeCard",String.valueOf(totalPrice));
            }

        }else{
            LoginAccountActivity.startActivity (context);
        }

    }


    /**
     * Fills the bottom bar with the spec name, final price, struck-through origin price and total
     * saving, and chooses recharge or buy text for the button. It needs a selected spec and
     * returns early without one.
     */
    private void setTotalPrice() {
        if (selectCard == null) return;
        llBottom.setVisibility(View.VISIBLE);
        if (selectCard != null) {
            tvSelectCard.setText(selectCard.name);
        }
        // discount_number must be an integer string here; Integer.parseInt throws on decimals or
        // empty text.
        int jianMian = selectCoupon != null ? Integer.parseInt(selectCoupon.discount_number) : 0;
        int priceOff = selectCard.origin_price - selectCard.price;//优惠价
        // Saving is capped at the origin price, so the total never drops below 0. Example: origin
        // 300, price 240, coupon 20 gives saving 80 and total 220; a coupon of 400 gives saving
        // 300 and total 0.
        int minusPrice = Math.min(priceOff + jianMian, selectCard.origin_price);
        totalPrice = selectCard.origin_price - minusPrice;

        tvPrice.setText(Html.fromHtml(getString(com.raldazo.icartoon.R.string.store_card_price, String.valueOf(totalPrice))));
        tvPriceDesc.getPaint().setAntiAlias(true);
        // 删除线 | 抗锯齿
        tvPriceDesc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvPriceDesc.setText(getString(com.raldazo.icartoon.R.string.my_clean_card_price, selectCard.origin_price));
        tvPriceDesc2.setText(getString(com.raldazo.icartoon.R.string.store_card_price_desc, String.valueOf(minusPrice)));
        double balance = 0;
        try {
            balance = Double.parseDouble(userBean.ecy_coin);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Same comparison as confirmBuy, so the button text matches where a tap will lead.
        if (balance < totalPrice) {//余额不足
            tvOk.setText(com.raldazo.icartoon.R.string.pay_type_card_go_recharge);
        } else {
            tvOk.setText(com.raldazo.icartoon.R.string.pay_type_card_go_buy);
        }
    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            if(storeCardList!=null && position<storeCardList.size()){
                properties.put("title", storeCardList.get(position).type_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        // The inherited umengCommonPvBean is filled only when it already exists.
        if(umengCommonPvBean!=null){
            if (storeCardList == null) {
                // Before initView sets storeCardList, the list and index are read straight from
                // the intent.
                if (getIntent() != null && getIntent().hasExtra("intent_bean")) {
                    try {
                        storeCardList = (List<StoreCardBean>) getIntent().getSerializableExtra("intent_bean");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (getIntent() != null && getIntent().hasExtra("intent_other")) {
                    position = getIntent().getIntExtra("intent_other", 0);
                }
            }
            if(storeCardList!=null&&!storeCardList.isEmpty()){
                int currentPage=position;
                // A non-zero raw pager position overrides the start index; position 0 looks the
                // same as unset, so the start index is used then.
                if(pagerCurrentPosition!=0){
                    currentPage=pagerCurrentPosition;
                }
                if(currentPage>=0){
                    // Modulo maps a looping pager position back into the list.
                    StoreCardBean storeCardBean=storeCardList.get(currentPage%storeCardList.size());
                    umengCommonPvBean.card_id=String.valueOf(storeCardBean.id);
                    umengCommonPvBean.card_name=storeCardBean.type_name;
                }
            }
        }
        return super.getUmengCommonPvBean();
    }

    /**
     * Reports a successful payment with the current card's id and name; errors are only logged.
     */
    private void umengPaySuccess(int price){
       try{
           if(storeCardList!=null&&!storeCardList.isEmpty()){
               UmengCommonPvBean umengCommonPvBean=new UmengCommonPvBean();
               StoreCardBean storeCardBean=storeCardList.get(pagerCurrentPosition%storeCardList.size());
               umengCommonPvBean.card_id=String.valueOf(storeCardBean.id);
               umengCommonPvBean.card_name=storeCardBean.type_name;
               UMengHelper.getInstance().onEventPaySuccess(String.valueOf(price),umengCommonPvBean);
           }
       }catch (Throwable e){
           e.printStackTrace();
       }
    }


    private void showBuyPropDYJDialog() {
        // Opens the coupon purchase dialog; on success its coupons replace the list, and a coupon
        // is picked again for the current price.
        StoreLogicCenter logicCenter = new StoreLogicCenter(context);
        logicCenter.showBuyPropDYJDialog(null);
        logicCenter.setCallback(new StoreCallback<List<CouponDetailBean>>() {
            @Override
            public void onSuccess(List<CouponDetailBean> discountCoupons) {
                couponDetailBeanList = discountCoupons;
                updateCouponData(true, null);
                setTotalPrice();
            }
        });

    }

}
