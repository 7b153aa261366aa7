/*
 * Success dialog whose OK button branches on a stored type. Types 0 and 1 open MePackageActivity
 * with that type and dismiss the dialog, and any other type finishes particular activities taken
 * from the app callback. The Builder creates the dialog at construction, applies the type and
 * shows it via showManager. onCrate inflates the layout and binds tvDesc and the OK click through
 * ButterKnife.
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
import com.raldazo.icartoon.ui.mine.CiyuanCardActivity;
import com.raldazo.icartoon.ui.mine.MePackageActivity;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.utils.Utils;

public class ChangeSuccessDialog extends CanBaseDialog {
    public ChangeSuccessDialog(@NonNull Activity context) {
        super(context);
    }

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Selects the OK-button branch, and stays 0 until setType runs.
     */
    private int type;

    @Override
    protected void onCrate() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_success, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @OnClick(R.id.tv_ok)
    public void onClick() {
        // Example: type 1 starts MePackageActivity with 1 and closes the dialog, while type 2
        // takes the default branch.
        switch (type) {
            case 0:
            case 1:
                MePackageActivity.startActivity(mContext, type);
                this.dismiss();
                break;
            default:
                // Reads the top and the second activity held by the app callback; either may be
                // null, and the checks below handle that.
                Activity activity = App.getInstance().getAppCallBack().getTopActivity();
                Activity activityStore = App.getInstance().getAppCallBack().getTopSecondActivity();
                // Only a top activity that is a CiyuanCardActivity is finished, and instanceof
                // alone would already reject null.
                if (activity != null && activity instanceof CiyuanCardActivity)
                    Utils.finish(activity);
                // This check runs independently of the one above, so zero, one or both activities
                // may be finished.
                if (activityStore!=null&& activityStore instanceof StoreActivity){
                    Utils.finish(activityStore);
                }
                break;
        }
    }
    public static class Builder {
        private ChangeSuccessDialog dialog;

        public Builder(Activity activity) {
            dialog = new ChangeSuccessDialog(activity);
        }

        public ChangeSuccessDialog.Builder setType(int type) {
            dialog.setType(type);
            return this;
        }

        /**
         * Returns the Builder, not the dialog, so callers keep no handle on the shown dialog.
         */
        public ChangeSuccessDialog.Builder show() {
            dialog.showManager();
            return this;
        }

    }
}
