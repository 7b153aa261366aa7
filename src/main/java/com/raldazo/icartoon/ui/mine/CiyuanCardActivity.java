/*
 * Shows the cards on sale for one card category, fills a footer with the selected card's price,
 * discount and gift, and buys it with the user's coin balance or sends the user to recharge first.
 * When no subject list arrives in the intent, initData first loads the categories, takes the
 * subject list whose main_type matches cardType and only then requests the goods. Each goods
 * response fills the grid and auto-selects the first card through onCardClick, which drives
 * setTotalPrice. confirmBuy either posts the purchase or opens recharge and sets isShowConfirm, so
 * that a later RECHARGE_SHOW_DIALOG event reopens a confirm dialog. selectCard, totalPrice,
 * cardList, cardType and userBean are shared by the UI path, the network callbacks and the
 * EventBus handler.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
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
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CardClassBean;
import com.raldazo.icartoon.model.CardClassSubjectsBean;
import com.raldazo.icartoon.model.CiyuanCardNewBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.CiyuanCradNewAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnCiyuanClickListener;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.ChangeSuccessDialog;
import com.raldazo.icartoon.view.dialog.StoreBuyConfirmDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/***     月卡 **/
public class CiyuanCardActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener, ScreenAutoTracker, OnCiyuanClickListener {

    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    NestedScrollView canContentView;

    @BindView(R.id.ll_bottom)
    LinearLayout rlBottom;
    @BindView(R2.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.view_first)
    View viewFirst;

    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.tv_discount)
    TextView tvDiscount;
    @BindView(R2.id.tv_gift)
    TextView tvGift;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_select_card)
    TextView tvSelectCard;
    @BindView(R.id.tv_price_desc2)
    TextView tvPriceDesc2;
    @BindView(R.id.tv_price_desc)
    TextView tvPriceDesc;
    @BindView(R2.id.tv_ok)
    TextView tvOk;
    @BindView(R2.id.ll_first)
    LinearLayout llFirst;
    @BindView(R2.id.tv_first)
    TextView tvFirst;

    @BindView(R2.id.ll_footer)
    LinearLayout llFooter;
    @BindView(R2.id.loading_view)
    ProgressLoadingView loadingView;
    @BindView(R2.id.toolbar)
    RelativeLayout rlToolbar;

    private List<CiyuanCardNewBean> mList;
    private CiyuanCradNewAdapter mAdapter;
    private UserBean userBean;
    private CiyuanCardNewBean selectCard;

    /**
     * Category sent as main_type; -1 means "take it from the first subject" in requestData, and
     * 2001 also triggers the extra purchase task in buyCard.
     */
    private int cardType = 1;
    //有首次赠送时 购买后刷新数据
    private boolean isFirstNum = false;
    private List<CardClassSubjectsBean> cardList;
    /**
     * Amount the footer and the recharge confirm dialog compare against the coin balance;
     * setTotalPrice keeps it equal to the selected card's price.
     */
    private int totalPrice;
    private StoreBuyConfirmDialog confirmDialog;
    //充值成功后 自动弹出确认对话框
    private boolean isShowConfirm = false;
    private double price;

    public static void startActivity(Context context, int type) {
        startActivity(context, type, false);
    }

    public static void startActivity(Context context, int type, boolean fromWeb) {
        startActivity(context, null, type, fromWeb);
    }

    public static void startActivity(Context context, List<CardClassSubjectsBean> bean, int type) {
        startActivity(context, bean, type, false);
    }

    /**
     * When list is null, as in the overloads without a list, initData finds the subject list
     * itself through getCardInfoData.
     */
    public static void startActivity(Context context, List<CardClassSubjectsBean> list, int type, boolean fromWeb) {
        Intent intent = new Intent(context, CiyuanCardActivity.class);
        intent.putExtra("intent_bean", (Serializable) list);
        intent.putExtra("intent_type", type);
        intent.putExtra("fromWeb", fromWeb);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_ciyuan_card);
        ButterKnife.bind(this);
        if (Utils.isMaxLOLLIPOP()) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlToolbar.getLayoutParams();
            params.topMargin = getStatusBarHeight();
            params.height = (int) getResources().getDimension(R.dimen.tool_bar_hight);
            rlToolbar.setLayoutParams(params);
        }
        // Without a user or community data the method stops here, so the loading view is not
        // shown, mList stays unset and the adapter is never created.
        userBean = App.getInstance().getUserBean();
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        if (getIntent() != null && getIntent().hasExtra("intent_bean")) {
            try {
                cardList = (List<CardClassSubjectsBean>) getIntent().getSerializableExtra("intent_bean");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getIntent() != null && getIntent().hasExtra("intent_type")) {
            // The default only applies if the extra exists with a non-int type, because the
            // hasExtra check already rules out a missing key.
            cardType = getIntent().getIntExtra("intent_type", 2001);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");
        canRefreshHeader.setTimeId("CleanCardActivity");
        mList = new ArrayList<>();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new CiyuanCradNewAdapter(recyclerView);
        // Cards are laid out four per row.
        GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        mAdapter.setOnCardClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Called by the adapter on a tap and by response for the first card, so the footer always
     * reflects the last card passed here.
     */
    @Override
    public void onCardClick(CiyuanCardNewBean bean) {
        selectCard = bean;
        isFirstNum = bean.first_number > 0;
        price = bean.price;
        setTotalPrice();
    }

    //设置总金额
    private void setTotalPrice() {
        if (selectCard == null) {
            return;
        }
        tvSelectCard.setText(selectCard.name);
        llFooter.setVisibility(View.VISIBLE);
        // A card with no first-purchase gift hides the gift row and its divider; the gift text
        // below is still set either way.
        if (selectCard.first_number <= 0) {
            llFirst.setVisibility(View.GONE);
            viewFirst.setVisibility(View.GONE);
        } else {
            llFirst.setVisibility(View.VISIBLE);
            viewFirst.setVisibility(View.VISIBLE);
        }
        tvFirst.setText(getString(R.string.my_ciyuan_card_open_gift, getString(R.string.ciyuan_card_buy1_number_diamond, selectCard.first_number)));
        // Integer division yields a whole "折" value; for price 15 and origin_price 30 this gives
        // 15*10/30 = 5, shown as "5折".
        int discount = selectCard.price * 10 / selectCard.origin_price;
        tvDiscount.setText(discount + "折");
        tvGift.setText(getString(R.string.ciyuan_card_buy1_number_gold, selectCard.gift_number));
        tvDate.setText("有效期30天");
        rlBottom.setVisibility(View.VISIBLE);
        // The saving and the total are derived from the same two fields: with origin_price 30 and
        // price 15, discountPrice is 15 and totalPrice is 30 - 15 = 15, so totalPrice always
        // equals price.
        int discountPrice = selectCard.origin_price - selectCard.price;
        totalPrice = selectCard.origin_price - discountPrice;
        tvPrice.setText(Html.fromHtml(getString(R.string.store_card_price, String.valueOf(totalPrice))));
        tvPriceDesc.getPaint().setAntiAlias(true);
        tvPriceDesc.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        tvPriceDesc.setText(getString(R.string.my_clean_card_price, selectCard.origin_price));
        tvPriceDesc2.setText(getString(R.string.store_card_price_desc, String.valueOf(discountPrice)));
        double ecyCoin = 0;
        try {
            // An unparsable balance stays 0, so the button then offers recharge rather than
            // purchase.
            ecyCoin = Double.parseDouble(userBean.ecy_coin);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ecyCoin < totalPrice) {
            tvOk.setText(R.string.pay_type_card_go_recharge);
        } else {
            tvOk.setText(R.string.pay_type_card_go_buy);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A subject list passed in the intent skips the category lookup.
        if (cardList == null || cardList.isEmpty()) {
            getCardInfoData();
        } else {
            requestData();
        }
    }

    //通过大类获取小类信息
    private void getCardInfoData() {
        // use_type is fixed at 2; the reply is a list of categories, each carrying its own subject
        // list.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getecycoingoodstypes")).add("use_type", String.valueOf(2)).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                // The callback can arrive after the activity has finished, so nothing is touched
                // then.
                if (context == null || context.isFinishing() || loadingView == null) {
                    return;
                }
                ResultBean bean = Utils.getResultBean(response);
                if (bean == null || bean.status != 0) {
                    failure(0);
                    return;
                }
                try {
                    List<CardClassBean> list = JSONArray.parseArray(bean.data, CardClassBean.class);
                    // Only the first category whose main_type equals cardType is used; if none
                    // matches, cardList keeps its old value and requestData may send nothing.
                    for (CardClassBean type : list) {
                        if (type.main_type == cardType) {
                            cardList = type.list;
                            break;
                        }
                    }
                    requestData();
                } catch (Exception e) {
                    e.printStackTrace();
                    failure(0);
                }
            }

            @Override
            public void onFailure(int httpCode, int errorCode, String errorMsg) {
                failure(0);
            }
        });
    }

    private void requestData() {
        // With no subjects no request is sent, so the loading state is left as it was.
        if (cardList != null && !cardList.isEmpty()) {
            if (cardType == -1) {
                // The first subject's type stands in for the category when the caller passed -1.
                cardType = cardList.get(0).type;
            }
            CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getshopgoodsdetail"))
                    .addHeader("authorization", String.valueOf(userBean.community_data.authcode))
                    .add("main_type", String.valueOf(cardType))
                    .setCacheType(0)
                    .get()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object response) {
                            CiyuanCardActivity.this.response(response);
                        }

                        @Override
                        public void onFailure(int httpCode, int errorCode, String errorMsg) {
                            super.onFailure(httpCode, errorCode, errorMsg);
                            CiyuanCardActivity.this.failure(httpCode);
                        }
                    });
        }
    }

    private void response(Object response) {
        // The loading view and pull-to-refresh are finished before the status check, so a non-zero
        // status leaves the list unchanged with no error shown.
        loadingView.setProgress(false, false, "");
        loadingView.setVisibility(View.GONE);
        refresh.refreshComplete();
        canRefreshHeader.putRefreshTime();
        ResultBean bean = Utils.getResultBean(response);
        if (bean == null || bean.status != 0) {
            return;
        }
        try {
            canRefreshHeader.putRefreshTime();
            mList = JSON.parseArray(bean.data, CiyuanCardNewBean.class);
            if (mList != null && !mList.isEmpty()) {
                mAdapter.setList(mList);
                // Marking the first card and passing it to onCardClick makes the footer show a
                // valid selection right after each load or refresh.
                mList.get(0).isSelected = true;
                onCardClick(mList.get(0));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared error path for both requests; the same finishing check as in getCardInfoData applies
     * because it runs from network callbacks.
     */
    private void failure(int method) {
        if (context == null || context.isFinishing() || loadingView == null) {
            return;
        }
        loadingView.setProgress(false, true, R.string.msg_network_error);
        refresh.refreshComplete();
    }

    //下单
    private void buyCard(final CiyuanCardNewBean info) {
        // A dialog that cannot be cancelled stays up until the request returns; both callback
        // branches close it.
        showNoCancelDialog(false, "");
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("purchasecard"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("cardid", String.valueOf(info.id))
                .add("isexchange", "1")
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        closeNoCancelDialog();
                        ResultBean bean = Utils.getResultBean(response);
                        // On success the confirm dialog, if one is open, is closed, a user-refresh
                        // event is posted so the balance can be reloaded elsewhere, and purchase
                        // tasks and statistics are recorded.
                        if (bean != null && bean.status == 0) {
                            new ChangeSuccessDialog.Builder(context).setType(-1).show();
                            if (confirmDialog != null) {
                                confirmDialog.dismiss();
                            }
                            EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                            //购买任务
                            UserTaskNewHelper.getInstance().executeTask(context, 40, info.price);
                            if (cardType == 2001) {
                                UserTaskNewHelper.getInstance().executeTask(context, 15, info.number);
                            }
                            umengPaySuccess(info.price);
                            // A card with a first-purchase gift is reloaded after buying so the
                            // goods list returned by the server replaces the one shown.
                            if(CiyuanCardActivity.this.isFirstNum){
                                requestData();
                            }
                        } else {
                            PhoneHelper.getInstance().show(R.string.my_clean_card_buy_failed);
                        }
                    }

                    @Override
                    public void onFailure(int httpCode, int errorCode, String errorMsg) {
                        super.onFailure(httpCode, errorCode, errorMsg);
                        closeNoCancelDialog();
                        PhoneHelper.getInstance().show(R.string.my_clean_card_buy_failed);
                    }
                });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows progress at once and reloads after 500 ms, choosing the same
                // lookup path as initData.
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can outlive the activity, so it checks again before
                        // loading.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        if (cardList == null || cardList.isEmpty()) {
                            getCardInfoData();
                        } else {
                            requestData();
                        }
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
                // Resetting the header lets the next pull show a fresh last-refresh time.
                if (canRefreshHeader != null) {
                    canRefreshHeader.reSetRefreshTime();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The footer and bottom bar stay hidden until the reload selects a card and setTotalPrice
        // shows them again.
        llFooter.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
        if (cardList == null || cardList.isEmpty()) {
            getCardInfoData();
        } else {
            requestData();
        }
    }

    @OnClick({R2.id.tv_ok, R2.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ok) {
            confirmBuy();
        } else if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    //立即兑换
    private void confirmBuy() {
        if (selectCard == null) {
            return;
        }
        // A "device" account, or no account, is sent to login instead of buying.
        if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
            LoginAccountActivity.startActivity(context);
            return;
        }
        // Recomputed here because the confirm dialog path reaches confirmBuy without going through
        // onCardClick again.
        isFirstNum = selectCard.first_number > 0;
        double ecyCoin = 0;
        try {
            ecyCoin = Double.parseDouble(userBean.ecy_coin);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A balance below the price opens recharge and sets isShowConfirm, so that the recharge
        // flow can reopen this purchase through the RECHARGE_SHOW_DIALOG event.
        if (ecyCoin < selectCard.price) {
            CiyuanRechargeActivity.startActivity(context, null);
            isShowConfirm = true;
            UMengHelper.getInstance().onEventStoreClick("立即充值", null);
        } else {
            buyCard(selectCard);
            UMengHelper.getInstance().onEventStoreClick("立即兑换", null);
            // selectCard was checked at the top and is not reassigned in between, so this guard
            // always passes.
            if (selectCard != null) {
                RecordUserBehavior.getInstance().trackClickChangeData("开通-" + selectCard.name, "CiyuanCard", String.valueOf(selectCard.price));
            }
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        // Both a recharge and a login can change the balance or account, so the user is reread and
        // the cards are reloaded.
        if (intent.getAction().equals("RECHARGE_GOLD_SUCCESS") || intent.getAction().equals("ACTION_LOGIN")) {
            userBean = App.getInstance().getUserBean();
            onRefresh();
        } else if (intent.getAction().equals("RECHARGE_SHOW_DIALOG") && selectCard != null && isShowConfirm) {
            isShowConfirm = false;
            double ecyCoin = 0;
            try {
                ecyCoin = Double.parseDouble(userBean.ecy_coin);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // If the balance is still short after recharging, no dialog is shown and the flag
            // stays cleared.
            if (ecyCoin < totalPrice) {
                return;
            }
            String productName = selectCard.name;
            confirmDialog = new StoreBuyConfirmDialog(context, productName, String.valueOf(totalPrice));
            confirmDialog.setOnConfirmListener(new StoreBuyConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming runs confirmBuy again, which rechecks the balance and login
                    // before buying.
                    confirmBuy();
                }
            });
            // The gift line is only added when the card has a first-purchase gift.
            if (selectCard.first_number > 0) {
                confirmDialog.setGift(selectCard.first_number + "钻石");
            }
            confirmDialog.show();
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject json = new JSONObject();
        try {
            // The page title is the first subject's type name; without subjects an empty object is
            // returned.
            if (cardList != null && cardList.size() > 0) {
                json.put("title", cardList.get(0).type_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        if (umengCommonPvBean != null) {
            // cardList is read from the intent here when still null, so the page-view bean can
            // carry the first subject's id and name even before initView has stored it.
            if (cardList == null && getIntent() != null && getIntent().hasExtra("intent_bean")) {
                try {
                    cardList = (List<CardClassSubjectsBean>) getIntent().getSerializableExtra("intent_bean");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cardList != null && !cardList.isEmpty()) {
                // Only the first subject is reported, not the selected card.
                CardClassSubjectsBean bean = cardList.get(0);
                umengCommonPvBean.exchange_id = String.valueOf(bean.id);
                umengCommonPvBean.exchange_name = bean.type_name;
            }
        }
        return super.getUmengCommonPvBean();
    }

    //购买成功统计
    private void umengPaySuccess(int price) {
        try {
            if (cardList == null || cardList.isEmpty()) {
                return;
            }
            UmengCommonPvBean bean = new UmengCommonPvBean();
            CardClassSubjectsBean cardBean = cardList.get(0);
            bean.exchange_id = String.valueOf(cardBean.id);
            bean.exchange_name = cardBean.type_name;
            UMengHelper.getInstance().onEventPaySuccess(String.valueOf(price), bean);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
