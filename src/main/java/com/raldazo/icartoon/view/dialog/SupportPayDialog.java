/*
 * Shows a bottom-anchored dialog where the signed-in user picks or types a coin amount and pays it
 * toward a comic's raise. Builder setters supply the price options, the rank avatars and the ids,
 * and the adapter reports each pick through onSelect or onInput. Both store payCoin and refresh
 * the confirm button through updateCiyuanAccount. On confirm, the dialog either opens the store
 * when the balance is short or posts the raisecomic request. A successful reply runs a task, shows
 * a success dialog, posts an Intent on EventBus, notifies the listener and then enables or cancels
 * auto support.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SupportRankTopBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.detail.SupportRankListActivity;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.SupportPayBean;
import com.raldazo.novel.ui.adapter.SupportPayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupportPayDialog extends BaseAppCompatDialog implements SupportPayAdapter.OnSelectListener {
    private Context context;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_auto_support)
    ImageView ivAutoSupport;
    @BindView(R.id.iv_user1)
    SimpleDraweeView ivUser1;
    @BindView(R.id.iv_user2)
    SimpleDraweeView ivUser2;
    @BindView(R.id.iv_user3)
    SimpleDraweeView ivUser3;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_desc)
    TextView tvPriceDesc;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_support_desc)
    LinearLayout llSupportDesc;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_auto_support)
    TextView tvAutoSupport;
    @BindView(R.id.tv_support)
    TextView tvSupport;


    /**
     * Read once in the constructor and replaced when a recharge event arrives. When it is null, no
     * views were ever bound, so every setter that touches views checks it first.
     */
    private UserBean userBean;

    private List<SupportPayBean> list = new ArrayList<>();
    private SupportPayAdapter adapter;
    /**
     * Amount to pay. It comes from the chosen preset's ciyuan, or from the typed value for the
     * custom entry.
     */
    private int payCoin;
    private SupportPayBean selectBean;
    /**
     * Starts true and is flipped by the toggle icon. After a successful payment it decides whether
     * doAutoSupport or cancelAutoSupport runs.
     */
    private boolean isAutoSupport = true;

    /**
     * Balance parsed from userBean.ecy_coin in updateCiyuanAccount. The confirm click compares
     * payCoin against it.
     */
    private double ciyuanCoin = 0;
    private String comicId = "";
    private String raiseId;
    private String raiseCountId;
    private OnPaySuccessListener onPaySuccessListener;
    private String targetStartFlag;


    /**
     * Without a logged-in user the constructor returns before inflating, so the bound view fields
     * stay null.
     */
    public SupportPayDialog(Context context) {
        super(context, com.raldazo.icartoon.R.style.DialogTheme);
        this.context = context;
        userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_support_pay, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Registers here so recharge events arrive at once. onStart only re-registers when a
        // previous onStop removed the registration.
        EventBus.getDefault().register(this);

        // Window tweaks make the dialog full width and pinned to the bottom. A failure here is
        // only logged, and the dialog still shows.
        try {
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setBackgroundDrawableResource(com.raldazo.icartoon.R.color.colorTransparent);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.windowAnimations = com.raldazo.icartoon.R.style.DialogAnimation;
                dialogWindow.setAttributes(lp);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        // Must run after ButterKnife.bind, because initView writes into bound views.
        initView();


    }


    /**
     * Shows the current balance and sets up the options as a three-column grid.
     */
    private void initView() {
        tvPriceDesc.setText(context.getString(com.raldazo.icartoon.R.string.support_pay_account, userBean.ecy_coin));
        adapter = new SupportPayAdapter(recycler);
        adapter.setOnSelectListener(this);
        GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(context, 3);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
    }


    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    /**
     * Keeps at most the first five prices and appends a custom entry that carries the minimum,
     * then preselects index 1. Example: prices [6, 10] with min 2 become [6, 10, custom]. Index 1
     * is 10, so payCoin becomes 10. With prices [6], index 1 is the custom entry, so payCoin is 0
     * and the button is disabled.
     */
    public void setPriceList(List<Integer> list, int min) {
        if (list == null || list.isEmpty() || userBean == null) {
            return;
        }
        if (list.size() > 5) {
            list = list.subList(0, 5);
        }
        this.list.clear();

        for (Integer price : list) {
            SupportPayBean supportPayBean = new SupportPayBean(price);
            this.list.add(supportPayBean);
        }

        SupportPayBean supportPayBean = new SupportPayBean(0);
        supportPayBean.min = min;
        supportPayBean.isCustom = true;
        this.list.add(supportPayBean);


        // Runs before the adapter is updated, so payCoin and the button already match the
        // preselected option.
        onSelect(this.list.get(1),1);

        if (adapter != null) {
            adapter.setSelect(1);
            adapter.setList(this.list);
        }

    }

    /**
     * The flag is stored before the user check so the rank link still gets it. All three avatars
     * are hidden first, then one is shown per ranked entry, up to three. An empty list leaves them
     * hidden and the people count untouched.
     */
    public void setRankList(List<SupportRankTopBean> list, int totalNumber,String targetStartFlag) {
        this.targetStartFlag = targetStartFlag;
        if (userBean == null) {
            return;
        }
        ivUser1.setVisibility(View.GONE);
        ivUser2.setVisibility(View.GONE);
        ivUser3.setVisibility(View.GONE);

        if (list == null || list.isEmpty()) {
            return;
        }

        tvPeople.setText(context.getString(com.raldazo.icartoon.R.string.support_people, Utils.getStringByLongNumber(totalNumber)));
        if (list.size() > 0) {
            ivUser1.setVisibility(View.VISIBLE);

            Utils.setDraweeImage(ivUser1, Utils.replaceHeaderUrl(list.get(0).uid));
        }
        if (list.size() > 1) {
            ivUser2.setVisibility(View.VISIBLE);

            Utils.setDraweeImage(ivUser2, Utils.replaceHeaderUrl(list.get(1).uid));
        }
        if (list.size() > 2) {
            ivUser3.setVisibility(View.VISIBLE);

            Utils.setDraweeImage(ivUser3, Utils.replaceHeaderUrl(list.get(2).uid));
        }

    }

    public void setRaiseId(String raiseId) {
        this.raiseId = raiseId;
    }

    public void setRaiseCountId(String raiseCountId) {
        this.raiseCountId = raiseCountId;
    }

    /**
     * Passing false hides the toggle and sets the flag, so cancelAutoSupport runs after a payment.
     * Passing true leaves the views unchanged.
     */
    public void setAutoSupport(boolean isVisible) {
        this.isAutoSupport = isVisible;
        if (!isVisible && userBean != null) {
            ivAutoSupport.setVisibility(View.GONE);
            tvAutoSupport.setVisibility(View.GONE);
        }
    }


    /**
     * A single handler for the five clickable views, dispatched by view id.
     */
    @OnClick({R.id.iv_close, R.id.tv_support, R.id.iv_auto_support, R.id.ll_support_rank, R.id.tv_ok})
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.raldazo.icartoon.R.id.iv_close) {
            dismiss();

        } else if (i == com.raldazo.icartoon.R.id.tv_support) {
            if (!TextUtils.isEmpty(Constants.raise_desc)) {
                WebActivity.startActivity(context, v,Constants.raise_desc);
            }
        } else if (i == com.raldazo.icartoon.R.id.iv_auto_support) {
            // Flips the flag and swaps between the selected and unselected icons.
            isAutoSupport = !isAutoSupport;
            if (isAutoSupport) {
                ivAutoSupport.setImageResource(com.raldazo.icartoon.R.mipmap.icon_16_base_icon_select_small_red);
            } else {
                ivAutoSupport.setImageResource(com.raldazo.icartoon.R.mipmap.icon_16_base_icon_unselect_small);
            }

        } else if (i == com.raldazo.icartoon.R.id.ll_support_rank) {
            SupportRankListActivity.startActivity(context,comicId,raiseId,targetStartFlag, 0);

        } else if (i == com.raldazo.icartoon.R.id.tv_ok) {

            if (selectBean == null) {
                return;
            }
            // A short balance sends the user to the store instead of paying. Example: a balance of
            // 5.0 and a payCoin of 10 opens StoreActivity.
            if (payCoin > ciyuanCoin) {
                StoreActivity.startActivity(context);
            } else {

                // A custom amount below the minimum only shows a tip. Example: a typed 1 with a
                // min of 2 sends no request.
                if (selectBean.isCustom && payCoin < selectBean.min) {
                    PhoneHelper.getInstance().show(context.getString(com.raldazo.icartoon.R.string.support_pay_min_tip, String.valueOf(selectBean.min)));
                    return;
                }

                doSupport();
            }

        }


    }


    /**
     * Posts the payment with the user's ids, amount, comic and raise. raise_count_id is added only
     * when one was set.
     */
    private void doSupport() {
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        if (!TextUtils.isEmpty(raiseCountId)) {
            canOkHttp.add("raise_count_id", String.valueOf(raiseCountId));
        }
        canOkHttp.url(Utils.getInterfaceApi("raisecomic"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("number", String.valueOf(payCoin))
                .add("comic_id", comicId)
                .add("raise_id", raiseId)
                .setTag(context)
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // Status 0 counts as success. A result that can't be parsed, or any other status,
                // shows the failure message and leaves the dialog open.
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean == null || resultBean.status != 0) {
                    PhoneHelper.getInstance().show("供养失败");
                    return;
                }
                // The task helper gets the activity when the context is a BaseActivity, and
                // otherwise uses its context-free overload.
                if (context instanceof BaseActivity) {
                    UserTaskNewHelper.getInstance().executeTask((BaseActivity) context, 93, comicId);
                } else {
                    UserTaskNewHelper.getInstance().executeTask(93, comicId);
                }
                new ComicSupportSuccessDialog.Builder((Activity) context).setAmount(payCoin).setAutoSupport(isAutoSupport).show();
                // Tells other EventBus subscribers which raise was supported and by how much.
                Intent intent = new Intent("ACTION_COMIC_SUPPORT_SUCCESS");
                intent.putExtra("intent_id", raiseId);
                intent.putExtra("intent_count", payCoin);
                EventBus.getDefault().post(intent);

                if (onPaySuccessListener != null) {
                    onPaySuccessListener.onPay(payCoin);
                }

                // Auto support is switched on or off to match the toggle, and only then does the
                // dialog close.
                if (isAutoSupport) {
                    doAutoSupport();
                } else {
                    cancelAutoSupport();
                }
                dismiss();
            }

            // HTTP or network failures show the same message as a rejected status.
            @Override
            public void onFailure(int httpCode, int errorCode, String errorMsg) {
                super.onFailure(httpCode, errorCode, errorMsg);
                PhoneHelper.getInstance().show("供养失败");
            }
        });
    }

    /**
     * 开启自动供养
     */
    private void doAutoSupport() {

        // Sends the auth token as a header along with the paid amount. The shared callback ignores
        // the reply.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("adduserraise"))
                .addHeader("auth-token", userBean.task_data.authcode)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("number", String.valueOf(payCoin))
                .add("raise_id", String.valueOf(raiseId))
                .add("comic_id", comicId)
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack());

    }

    /**
     * 取消自动供养
     */
    private void cancelAutoSupport() {

        // Posts the same ids with status "0" to updateuserraise. Its reply is also ignored.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("updateuserraise"))
                .addHeader("auth-token", userBean.task_data.authcode)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("number", String.valueOf(payCoin))
                .add("raise_id", String.valueOf(raiseId))
                .add("status", "0")
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack());

    }


    /**
     * Re-registers after an earlier onStop removed the registration, so a dialog shown again still
     * gets recharge events.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (userBean != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets payCoin from the entry's ciyuan, which the custom entry leaves at 0 until onInput
     * arrives. The description row and divider are hidden for the custom entry and shown for
     * presets.
     */
    @Override
    public void onSelect(SupportPayBean payBean, int position) {
        selectBean = payBean;
        payCoin = selectBean.ciyuan;
        updateCiyuanAccount();

        if (selectBean.isCustom) {
            llSupportDesc.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
        } else {
            llSupportDesc.setVisibility(View.VISIBLE);
            viewLine1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Typed amount for the custom entry. It replaces payCoin without changing selectBean, so the
     * minimum check still applies.
     */
    @Override
    public void onInput(int coin) {
        payCoin = coin;
        updateCiyuanAccount();
    }


    /**
     * 刷新次元币数量
     */
    private void updateCiyuanAccount() {
        tvPriceDesc.setText(context.getString(com.raldazo.icartoon.R.string.support_pay_account, userBean.ecy_coin));
        ciyuanCoin = Double.parseDouble(userBean.ecy_coin);
        if (selectBean == null) {
            return;
        }
        if (payCoin > 0) {
            tvOk.setClickable(true);
            tvOk.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_support_button_ok_bg);
            tvOk.setTextColor(context.getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
        } else {
            tvOk.setClickable(false);
            tvOk.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_store_card_button_false_bg);
            tvOk.setTextColor(context.getResources().getColor(com.raldazo.icartoon.R.color.colorBlack9));
        }

        if (payCoin > ciyuanCoin) {
            tvOk.setText(com.raldazo.icartoon.R.string.support_pay_recharge);
        } else {
            tvOk.setText(com.raldazo.icartoon.R.string.support_pay_ok);
        }


        // The price string is parsed as HTML, so its markup is rendered.
        tvPrice.setText(Html.fromHtml(context.getString(com.raldazo.icartoon.R.string.support_pay_price, String.valueOf(payCoin))));


    }

    /**
     * Delivered on the main thread, so views can be updated directly. Only the recharge action is
     * handled, by reloading the user from App and refreshing the balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals("RECHARGE_GOLD_SUCCESS")) {
            //充值成功
            userBean = App.getInstance().getUserBean();
            updateCiyuanAccount();


        }
    }


    /**
     * Builds the dialog right away and forwards each setter to it, returning itself for chaining.
     * show() ends the chain.
     */
    public static class Builder {
        private SupportPayDialog dailog;

        public Builder(Activity activity) {
            dailog = new SupportPayDialog(activity);

        }

        public Builder setComicId(String comicId) {
            dailog.setComicId(comicId);
            return this;
        }


        public Builder setPriceList(List<Integer> list, int min) {
            dailog.setPriceList(list, min);
            return this;
        }

        public Builder setRankList(List<SupportRankTopBean> list, int totalNumber, String targetStartFlag) {
            dailog.setRankList(list, totalNumber, targetStartFlag);
            return this;
        }

        public Builder setRaiseId(String raiseId) {
            dailog.setRaiseId(raiseId);
            return this;
        }

        public Builder setRaiseCountId(String raiseCountId) {
            dailog.setRaiseCountId(raiseCountId);
            return this;
        }

        public Builder setOnPaySuccessListener(OnPaySuccessListener onPaySuccessListener) {
            dailog.setOnPaySuccessListener(onPaySuccessListener);
            return this;
        }

        public Builder setAutoSupport(boolean isVisible) {
            dailog.setAutoSupport(isVisible);
            return this;
        }


        public Builder show() {
            dailog.show();
            return this;
        }

    }

    public void setOnPaySuccessListener(OnPaySuccessListener onPaySuccessListener) {
        this.onPaySuccessListener = onPaySuccessListener;
    }

    /**
     * Called with the amount just paid, after the server reports success.
     */
    public interface OnPaySuccessListener {
        void onPay(int payCoin);
    }
}
