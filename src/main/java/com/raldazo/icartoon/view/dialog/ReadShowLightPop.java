/*
 * Shows a light-setting guide overlay over the reader, padded above the navigation bar when that
 * bar takes space. Tapping anywhere closes it. On close it stores false for the light setting
 * under key "1" and shows the hand hint for the activity's current mode. It then hides the read
 * controller 3000 ms later. setReadController has to be called before the dialog can be dismissed,
 * because the dismiss listener dereferences mReadController.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.candialog.CanManagerDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.ReadController;
import com.raldazo.icartoon.utils.NavigationBarUtils;

public class ReadShowLightPop extends CanBaseDialog {

    @BindView(R.id.ll_item_root)
    RelativeLayout ll_item_root;

    /**
     * The constructor casts its Activity argument, so passing anything but a ReadActivity throws
     * ClassCastException.
     */
    private ReadActivity readActivity;
    /**
     * Null until setReadController is called.
     */
    private ReadController mReadController;

    public ReadShowLightPop(@NonNull Activity activity) {
        super(activity);
        readActivity = (ReadActivity) activity;
    }

    /**
     * Guards against stacking a second show while the dialog is already visible.
     */
    public void showPop() {
        if (!isShow()) {
            showManager();
        }
    }

    public void setReadController(ReadController mReadController) {
        this.mReadController = mReadController;
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        try {
            setContentView(R.layout.pop_read_show_light);
            ButterKnife.bind(this, this);
            // Bottom padding is only applied when the bar has a positive height and keys are not
            // set hidden. For example, a 126 px bar gives 126 px of bottom padding so the content
            // sits above it.
            int navi = NavigationBarUtils.getNavigationBarHeight(mContext);
            if (navi > 0 && !SetConfigBean.isHideKey(mContext))
                ll_item_root.setPadding(0, 0, 0, navi);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOnDismissListener(new CanDialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(CanManagerDialog canManagerDialog) {
                SetConfigBean.putSetLight(mContext, "1", false);
                // The null check covers only readActivity; mReadController is still used unchecked
                // here and on the next statement.
                if (readActivity != null)
                    mReadController.showHand(readActivity.getMode());
                mReadController.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mReadController == null) {
                            return;
                        }
                        mReadController.hide();
                    }
                }, 3000);
            }
        });
    }


}
