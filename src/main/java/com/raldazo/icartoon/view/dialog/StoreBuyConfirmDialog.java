/*
 * Purchase confirmation dialog: the constructor stores the title and amount, makes the window
 * background transparent, inflates the layout, binds its views with ButterKnife, then fills the
 * title and price lines from HTML-formatted string resources. The optional gift and coupon lines
 * keep the layout's own visibility until setGift or setCoupon receives non-empty text. The Builder
 * creates the dialog at once and forwards each call, so its setters may run in any order before
 * show. Tapping cancel dismisses; tapping OK only calls the listener, which then decides whether
 * the dialog closes.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;

/**
 * 购买确认弹窗
 */
public class StoreBuyConfirmDialog extends BaseAppCompatDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    /**
     * Null until setOnConfirmListener is called; OK taps do nothing while it is null.
     */
    private OnConfirmListener onConfirmListener;
    private Context context;
    private String title;
    private String amount;
    public StoreBuyConfirmDialog(Context context, String title, String amount) {
        super(context);
        this.context = context;
        this.title = title;
        this.amount = amount;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.colorTransparent);
        }
        // initView runs last in the constructor, so title and amount must already be assigned; the
        // bound views exist as soon as construction returns, which setGift and setCoupon rely on.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_store_buy_confirm, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        //设置标题
        tvTitle.setText(Html.fromHtml(context.getString(R.string.store_card_confirm_tips, title)));
        tvDesc.setText(Html.fromHtml(context.getString(R.string.store_card_confirm_pay, amount)));
    }

    public void setGift(String gift) {
        // Null or empty text leaves the gift line untouched, so a line made visible earlier keeps
        // its earlier text.
        if (!TextUtils.isEmpty(gift)) {
            tvGift.setVisibility(View.VISIBLE);
            tvGift.setText(context.getString(R.string.store_card_confirm_gift, gift));
        }
    }

    public void setCoupon(String coupon) {
        if (!TextUtils.isEmpty(coupon)) {
            tvCoupon.setVisibility(View.VISIBLE);
            tvCoupon.setText(context.getString(R.string.store_card_confirm_coupon, coupon));
        }
    }
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            // OK does not dismiss here; the listener has to close the dialog itself if that is
            // wanted.
            case R.id.tv_ok:
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                break;
        }
    }

    public static class Builder {
        private StoreBuyConfirmDialog dialog;
        public Builder(Context context, String title, String amount) {
            dialog = new StoreBuyConfirmDialog(context, title, amount);
        }

        public Builder setGift(String gift) {
            dialog.setGift(gift);
            return this;
        }

        public Builder setCoupon(String coupon) {
            dialog.setCoupon(coupon);
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener onConfirmListener) {
            dialog.setOnConfirmListener(onConfirmListener);
            return this;
        }

        public Builder show() {
            dialog.show();
            return this;
        }
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
