/*
 * Shows a message built from a coin amount, with two tappable areas. Tapping rl_content dismisses
 * the dialog. Tapping tv_recharge opens StoreActivity and records an analytics click event, but
 * leaves the dialog open. The Builder sets the coin amount and then shows the dialog through
 * showManager.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * 清除卡购买余额不足弹窗
 */
public class MyCleanCardDialog extends CanBaseDialog {

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    public MyCleanCardDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCrate() {
        // Binding here is what makes tvDesc and the click handler available.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_clean_card, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * The coin string is formatted by Utils.getStringByLongNumber before it is inserted into the
     * resource message. This needs tvDesc to be bound already.
     */
    public void setCoins(String coins) {
        tvDesc.setText(mContext.getString(R.string.my_clean_card_buy_not_enough, Utils.getStringByLongNumber(coins)));
    }

    @OnClick({R.id.rl_content, R.id.tv_recharge})
    public void onClick(View view) {
        int id = view.getId();
        // Only rl_content closes the dialog; the recharge branch does not call dismiss.
        if (id == R.id.rl_content) {
            dismiss();
        } else if (id == R.id.tv_recharge) {
            StoreActivity.startActivity(mContext);
            // The string literal is the event label passed along with the clicked view.
            UMengHelper.getInstance().onEventStoreClick("去充值次元", view);
        }
    }

    public static class Builder {
        private MyCleanCardDialog dialog;

        /**
         * Constructs the dialog immediately; setCoins and show then act on that same instance.
         */
        public Builder(Activity context) {
            dialog = new MyCleanCardDialog(context);
        }

        public Builder setCoins(String coins) {
            dialog.setCoins(coins);
            return this;
        }

        public Builder show() {
            dialog.showManager();
            return this;
        }
    }
}
