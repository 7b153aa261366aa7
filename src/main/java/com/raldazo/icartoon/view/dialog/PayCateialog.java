/*
 * Shows a payment sheet anchored to the bottom of the screen at full width, with a close icon, a
 * total-price line, an optional coin line and a two-column grid of payment options. Callers set
 * the prices and a click listener, and the listener is handed to PayCateialogAdapter. show
 * displays the sheet and rebuilds the option list each time from the Constants switches. Nothing
 * is shown once the host Activity is finishing.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.PayCateialogBean;
import com.raldazo.icartoon.ui.adapter.PayCateialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desciption 充值界面交互弹框
 */
public class PayCateialog extends BaseAppCompatDialog {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.recycler_view_empty)
    RecyclerViewEmpty recyclerViewEmpty;
    @BindView(R.id.tv_pay_now)
    TextView mTvPayNow;
    @BindView(R.id.tv_diamond_number)
    TextView mTvDiamondNumber;

    private PayCateialogAdapter payCateialogAdapter;
    private final Activity mActivity;

    /**
     * context must be an Activity. It is kept so that show is skipped once that Activity is
     * finishing.
     */
    public PayCateialog(Context context) {
        super(context);
        // The cast throws ClassCastException for a context that is not an Activity.
        mActivity = (Activity) context;
        View baseView = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        setContentView(baseView);
        // ButterKnife fills the annotated fields from the inflated layout, so every later step
        // that touches ivClose or recyclerViewEmpty must come after this call.
        ButterKnife.bind(this, baseView);
        //设置宽度
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Zero decor padding lets the sheet reach the screen edges, and setAttributes applies
            // the width, height and animation style set on lp.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            //设置弹窗的宽度
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(lp);
        }
        setCancelDialog(ivClose);
        payCateialogAdapter = new PayCateialogAdapter(recyclerViewEmpty);
        recyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 2));
        recyclerViewEmpty.setAdapter(payCateialogAdapter);
    }

    /**
     * 总价格
     *
     * @param totalPrice
     * @param diamondNumber
     */
    public void setTotalPrice(float totalPrice, int diamondNumber) {
        // String.valueOf on a float gives, for example, "12.5" for 12.5f and "30.0" for 30f, and
        // that text fills the pay_money_all string.
        mTvPayNow.setText(mActivity.getString(R.string.pay_money_all, String.valueOf(totalPrice)));
        // A diamond count of 0 hides the coin line; any other value, negatives included, shows it
        // with the count.
        if (diamondNumber == 0) {
            mTvDiamondNumber.setVisibility(View.GONE);
        } else {
            mTvDiamondNumber.setVisibility(View.VISIBLE);
            mTvDiamondNumber.setText(mActivity.getString(R.string.buy_diamond_coin, diamondNumber));
        }
    }

    /**
     * 总价格
     *
     * @param totalPrice
     * @param diamondNumber
     */
    public void setTotalPrice(float totalPrice, double diamondNumber, String name) {
        mTvPayNow.setText(mActivity.getString(R.string.pay_money_all, String.valueOf(totalPrice)));
        // The comparison is done as a double, so both 0.0 and -0.0 hide the line; otherwise the
        // line shows name, not the number.
        if (0 == diamondNumber) {
            mTvDiamondNumber.setVisibility(View.GONE);
        } else {
            mTvDiamondNumber.setVisibility(View.VISIBLE);
            mTvDiamondNumber.setText(mActivity.getString(R.string.buy_dimension_coin, name));
        }
    }

    public void setPayListener(PayCateialogAdapter.PayCateialogClickListener payCateialogClickListener) {
        payCateialogAdapter.setOnPayCateialogClickListener(payCateialogClickListener);
    }

    @Override
    public void show() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The list is built after super.show, so each show rebuilds the options from the current
        // Constants values.
        super.show();
        setData();
    }

    @Override
    public void dismiss() {
        // Ignored while the dialog is hidden, so extra calls do nothing.
        if (mActivity == null) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }

    }

    private void setCancelDialog(View cancel) {
        // Goes through the overridden dismiss, so a tap on the close icon follows the same checks.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setData() {
        // Each option is added only when its Constants switch is non-zero, in the fixed order of
        // type codes 2, 1, 3 and 4; with every switch at 0, the adapter gets an empty list.
        List<PayCateialogBean> payCateialogBeanList = new ArrayList<>();
        if (Constants.openWechatPay != 0) {
            PayCateialogBean weiXinPayCateialogBean = new PayCateialogBean();
            weiXinPayCateialogBean.mPayType = 2;
            weiXinPayCateialogBean.mPayTypeName = getContext().getString(R.string.wei_xin);
            weiXinPayCateialogBean.mPayTypeIcon = R.mipmap.icon_pay_weixin;
            payCateialogBeanList.add(weiXinPayCateialogBean);
        }
        if (Constants.openAliPay != 0) {
            PayCateialogBean aliPayCateialogBean = new PayCateialogBean();
            aliPayCateialogBean.mPayType = 1;
            aliPayCateialogBean.mPayTypeName = getContext().getString(R.string.ali_pay);
            aliPayCateialogBean.mPayTypeIcon = R.mipmap.icon_pay_zhifub;
            payCateialogBeanList.add(aliPayCateialogBean);
        }
        if (Constants.openQQPay != 0) {
            PayCateialogBean qqPayCateialogBean = new PayCateialogBean();
            qqPayCateialogBean.mPayType = 3;
            qqPayCateialogBean.mPayTypeName = getContext().getString(R.string.QQ_wallet);
            qqPayCateialogBean.mPayTypeIcon = R.mipmap.icon_pay_qq;
            payCateialogBeanList.add(qqPayCateialogBean);
        }
        if (Constants.openPayPal != 0) {
            PayCateialogBean payPalCateialogBean = new PayCateialogBean();
            payPalCateialogBean.mPayType = 4;
            // This label is a literal rather than a string resource, so it does not change with
            // the app's language resources.
            payPalCateialogBean.mPayTypeName = "PayPal";
            payPalCateialogBean.mPayTypeIcon = R.mipmap.icon_pay_paypal;
            payCateialogBeanList.add(payPalCateialogBean);
        }
        payCateialogAdapter.setList(payCateialogBeanList);
    }
}
