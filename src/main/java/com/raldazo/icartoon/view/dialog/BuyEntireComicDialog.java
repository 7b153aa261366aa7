/*
 * Presents a full-screen dialog for buying a whole comic at once. It shows the comic name, the
 * price and purchased count from a BuyComicAllChapterBean, and the user's coin balance, and labels
 * the buy button by whether the balance covers the price. When the bean is flagged isRefresh, the
 * dialog fetches fresh pricing from the server, copies it into the same bean and redraws. It
 * listens on EventBus from construction until dismissal, so login, recharge and card purchases
 * redraw the balance. The purchase itself is left to the caller's listener, which can check
 * isAmple.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.BuyComicAllChapterBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.Utils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购买整本漫画弹窗
 */

public class BuyEntireComicDialog extends BaseAppCompatDialog {

    @BindView(R.id.tv_comic_name)
    TextView tvComicName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_hint)
    TextView tvPriceHint;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_buy_btn)
    TextView tvBuyBtn;

    @BindView(R.id.root_view)
    View rootView;

    /**
     * Shared with the caller: a refresh overwrites its fields in place, so whoever holds the same
     * object sees the updated prices.
     */
    private BuyComicAllChapterBean bean;
    private UserBean userBean;

    private Context mContext;
    View contentView;
    private String comicId;

    private View.OnClickListener outClickListener;
    private boolean isAmple = false; // 是否能够支付

    public BuyEntireComicDialog(Context context, BuyComicAllChapterBean info, String comicName,String comicId) {
        super(context, R.style.readDialog);
        // Window tweaks run before any content is set. Any failure is logged, and the dialog still
        // builds with its default window.
        try {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawableResource(R.color.colorTransparent);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mContext = context;
        this.comicId = comicId;
        bean = info;
        userBean = App.getInstance().getUserBean();
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_buy_entire_comic, null);
        // Views are bound before any use below. info must be non-null, because setBuyPrice and the
        // isRefresh check read its fields.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        tvComicName.setText(comicName);
        setBuyPrice(context);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Registration here is paired with unregistration on dismiss, so a dialog that is
        // constructed but never dismissed stays registered.
        EventBus.getDefault().register(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(BuyEntireComicDialog.this);
            }
        });
        tvBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != bean && bean.isRefresh) {
                    getShopUserComicPrice();
                } else {
                    if (outClickListener != null) {
                        outClickListener.onClick(view);
                    }
                }
            }
        });
        // When flagged, an initial refresh starts at once. Until it returns, the screen shows the
        // bean's old values.
        if (bean.isRefresh) {
            getShopUserComicPrice();
        }

    }

    private void setBuyPrice(Context context) {
        tvPrice.setText(context.getString(R.string.buy_entire_comic_price, String.valueOf(bean.cost_ecy)));
        tvPriceHint.setText(context.getString(R.string.buy_entire_comic_price_des, String.valueOf(bean.purchased_count)));
        setUserEcycoin(userBean);
    }

    /**
     * 根据用户艾币数量显示
     */
    private void setUserEcycoin(UserBean bean) {
        // Any failure to read the balance leaves ecy at 0, including a null user or a null or
        // non-numeric ecy_coin. Example: ecy_coin "120" with cost_ecy 100 gives isAmple true and
        // the buy-out label. "abc" gives 0, which is not ample, so the button shows the recharge
        // label.
        double ecy = 0;
        try {
            ecy = Double.parseDouble(bean.ecy_coin);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        isAmple = ecy >= this.bean.cost_ecy;
        tvBuyBtn.setText(isAmple ? "立即买断" : "立即充值");
        // The balance is shown as a double, so 120 appears as 120.0.
        tvBalance.setText(getContext().getString(R.string.buy_entire_comic_balance, String.valueOf(ecy)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction()) {
            case "ACTION_NEW_RTASKR_TASK":
                if (intent.hasExtra("intent_bean")) {
                    userBean = (UserBean) intent.getSerializableExtra("intent_bean");
                    setUserEcycoin(userBean);
                }
                break;
            case "ACTION_LOGIN":
            case "ACTION_PAY_2_RECHARGE_SUCCESS":
            case "ACTION_PAY_2_DISCOUNT_CARD":
            case "ACTION_OPEN_CARD_FREE_READ_BUY_SUCCESS":
                userBean = App.getInstance().getUserBean();
                setUserEcycoin(userBean);
                break;

        }
    }

    public void setBuyOnClickListener(View.OnClickListener listener) {
        outClickListener = listener;
    }

    /**
     * 余额是否足够支付整本价格
     */
    public boolean isAmple() {
        return isAmple;
    }

    /**
     * 刷新整本购买信息
     */
    private void getShopUserComicPrice() {
        // Without a comic id, a user or a context, nothing is sent and the bean keeps isRefresh,
        // so the next button tap tries again.
        if (TextUtils.isEmpty(comicId) || userBean == null || mContext == null) {
            return;
        }
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showProgressDialog("");
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getshopusercomicprice"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("comic_id", comicId)
                .setTag(mContext)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {

                        // A response that arrives after the activity starts finishing is dropped
                        // before any view is touched.
                        if (mContext == null) {
                            return;
                        }
                        if (mContext instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) mContext;
                            if (baseActivity.isFinishing()) {
                                return;
                            }
                            baseActivity.cancelProgressDialog();
                        }
                        ResultBean resultBean = Utils.getResultBean(o);
                        BuyComicAllChapterBean resultBean1 = null;
                        // Only status 0 with data that parses counts as success. Any other reply
                        // leaves the bean flagged for refresh.
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                resultBean1 = JSON.parseObject(resultBean.data, BuyComicAllChapterBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (resultBean1 == null || bean == null) {
                            return;
                        }
                        // Clearing isRefresh sends the next button tap to the caller's listener
                        // instead of fetching again. setBuyPrice then redraws price, count and
                        // balance.
                        bean.isRefresh = false;
                        bean.can_buy = resultBean1.can_buy;
                        bean.total_price = resultBean1.total_price;
                        bean.cost_ecy = resultBean1.cost_ecy;
                        bean.purchased_count = resultBean1.purchased_count;
                        bean.is_buy = resultBean1.is_buy;
                        setBuyPrice(mContext);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String
                            argStr) {
                        // A failure only hides the progress dialog; isRefresh stays set, so the
                        // next tap retries.
                        super.onFailure(statusCode, errorCode, argStr);
                        if (mContext == null) {
                            return;
                        }
                        if (mContext instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) mContext;
                            if (baseActivity.isFinishing()) {
                                return;
                            }
                            baseActivity.cancelProgressDialog();
                        }
                    }
                });
    }

}
