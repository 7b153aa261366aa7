/*
 * Shows a purchase-success message with an optional button that leads toward the user's package.
 * onCrate inflates the layout and binds the two text views. The Builder forwards the message, the
 * button visibility and the position, then shows the dialog. The button either opens
 * MePackageActivity at the stored position or, for position -1, closes the gift-package and store
 * screens on the activity stack.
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
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.ui.mine.GiftPackageActivity;
import com.raldazo.icartoon.ui.mine.MePackageActivity;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.utils.Utils;

public class MyExpBuySuccessDialog extends CanBaseDialog {

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_to_package)
    TextView tvToPackage;
    /**
     * Defaults to 1. The value -1 selects the close-screens path instead of opening a new page.
     */
    private int position = 1;

    public MyExpBuySuccessDialog(@NonNull Activity context) {
        super(context);
    }


    @Override
    protected void onCrate() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_exp_buy_success, null);
        setContentView(view);
        ButterKnife.bind(this, view);

    }

    @OnClick({R.id.rl_content, R.id.tv_to_package})
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.rl_content) {
            dismiss();
        } else if (id == R.id.tv_to_package) {
            // The dialog is dismissed before either branch navigates.
            dismiss();
            if (position == -1) {
                // Each screen is finished only if it has the expected type: the top activity must
                // be a GiftPackageActivity and the one below it a StoreActivity. Either check can
                // fail on its own.
                Activity activity = App.getInstance().getAppCallBack().getTopActivity();
                Activity secondActivity = App.getInstance().getAppCallBack().getTopSecondActivity();

                if (activity != null && activity instanceof GiftPackageActivity) {
                    Utils.finish(activity);
                }

                if (secondActivity != null && secondActivity instanceof StoreActivity) {
                    Utils.finish(secondActivity);
                }
            } else {
                MePackageActivity.startActivity(mContext, position);
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * tvMsg exists only after onCrate has bound it, so this relies on that binding having run.
     */
    public void setMsg(String msg) {

        tvMsg.setText(msg);
    }

    public void setBtnVisibility(int visibility) {
        tvToPackage.setVisibility(visibility);
    }

    public static class Builder {

        private MyExpBuySuccessDialog dialog;

        public Builder(Activity context) {
            dialog = new MyExpBuySuccessDialog(context);
        }

        public Builder setMsg(String msg) {
            dialog.setMsg(msg);
            return this;
        }


        public Builder setBtnVisibility(int visibility) {
            dialog.setBtnVisibility(visibility);
            return this;
        }


        public Builder setPosition(int position) {
            dialog.setPosition(position);
            return this;
        }


        /**
         * Returns the builder rather than the dialog, unlike MyClockDialog.Builder.show.
         */
        public Builder show() {
            dialog.showManager();

            return this;
        }


    }
}
