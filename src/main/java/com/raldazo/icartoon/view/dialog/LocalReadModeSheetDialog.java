/*
 * Bottom sheet that lets the reader pick one of four reading modes for a LocalReadActivity. On
 * creation it reads the saved orientation, paging and hand settings, ticks the matching checkbox
 * and records that choice as a mode code. Tapping either a checkbox or its surrounding row stops
 * the activity's scrolling, closes the sheet and passes the old and new codes to the activity's
 * changeReadMode. Closing the sheet by any path asks the activity to restore its navigation bar.
 * show forces the sheet to open at full screen height.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.read.LocalReadActivity;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class LocalReadModeSheetDialog extends BaseBottomSheetDialog {
    @BindView(R.id.cb_l_list)
    AppCompatCheckBox cbLList;
    @BindView(com.raldazo.icartoon.R.id.cb_p_left)
    AppCompatCheckBox cbPLeft;
    @BindView(R.id.cb_p_list)
    AppCompatCheckBox cbPList;
    @BindView(com.raldazo.icartoon.R.id.cb_p_right)
    AppCompatCheckBox cbPRight;
    @BindView(R.id.ll_l_list)
    LinearLayout llLList;
    @BindView(R.id.ll_p_left)
    LinearLayout llPLeft;
    @BindView(R.id.ll_p_list)
    LinearLayout llPList;
    @BindView(R.id.ll_p_right)
    LinearLayout llPRight;

    private View view;
    /**
     * Mode codes: 0 portrait paged right-hand, 1 portrait paged left-hand, 2 portrait list, 3
     * landscape list.
     */
    private int oldMode;
    private LocalReadActivity activity;

    public LocalReadModeSheetDialog(@NonNull Context context) {
        super(context, com.raldazo.icartoon.R.style.sheetDialog_Full);
        // The context must be a LocalReadActivity, otherwise this cast throws ClassCastException.
        activity = (LocalReadActivity) context;
        view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.view_read_mode, null);
        setContentView(view);
        // Binding must follow inflation, since the annotated fields are looked up inside the
        // inflated view.
        ButterKnife.bind(this, view);

        // Runs on every dismissal, including the ones triggered by the click handlers below.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (activity != null && !activity.isFinishing()) {
                    activity.setNavigationBar();
                }
            }
        });

        boolean isPortrit = SetConfigBean.isPortrit(context);
        boolean isPage = SetConfigBean.isPager(context);
        boolean isLeft = SetConfigBean.isLeftHand(context);
        // Example: portrait with paging off gives code 2 whatever the hand setting is; landscape
        // ignores both paging and hand and gives 3.
        if (isPortrit) {
            if (isPage) {
                if (isLeft) {
                    cbPLeft.setChecked(true);
                    oldMode = 1;
                } else {
                    cbPRight.setChecked(true);
                    oldMode = 0;
                }
            } else {
                oldMode = 2;
                cbPList.setChecked(true);
            }
        } else {
            oldMode = 3;
            cbLList.setChecked(true);
        }
    }

    /**
     * The checkbox is clicked directly, so the sheet closes and the activity applies the mode;
     * checked state is not updated here.
     */
    @OnClick({R.id.cb_p_right, R.id.cb_p_left, R.id.cb_p_list, R.id.cb_l_list})
    public void clickCheck(View view) {
        if (activity != null && !activity.isFinishing()) {
            activity.stopScroll();
        }
        dismiss();
        // Maps each checkbox id to its mode code, matching the codes set in the constructor.
        switch (view.getId()) {
            case com.raldazo.icartoon.R.id.cb_p_right:
                activity.changeReadMode(oldMode, 0);
                break;
            case com.raldazo.icartoon.R.id.cb_p_left:
                activity.changeReadMode(oldMode, 1);
                break;
            case com.raldazo.icartoon.R.id.cb_p_list:
                activity.changeReadMode(oldMode, 2);
                break;
            case com.raldazo.icartoon.R.id.cb_l_list:
                activity.changeReadMode(oldMode, 3);
                break;
        }
    }

    /**
     * Row handler; each row maps to the same code as the checkbox it contains, so tapping anywhere
     * on a row has the same effect.
     */
    @OnClick({R.id.ll_p_left, R.id.ll_p_right, R.id.ll_p_list, R.id.ll_l_list})
    public void click(View view) {
        if (activity != null && !activity.isFinishing()) {
            activity.stopScroll();
        }
        dismiss();
        switch (view.getId()) {
            case com.raldazo.icartoon.R.id.ll_p_right:
                activity.changeReadMode(oldMode, 0);
                break;
            case com.raldazo.icartoon.R.id.ll_p_left:
                activity.changeReadMode(oldMode, 1);
                break;
            case com.raldazo.icartoon.R.id.ll_p_list:
                activity.changeReadMode(oldMode, 2);
                break;
            case com.raldazo.icartoon.R.id.ll_l_list:
                activity.changeReadMode(oldMode, 3);
                break;
        }
    }

    @Override
    public void show() {
        try {
            // The parent exists only because setContentView has already placed the view inside the
            // sheet container.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Peek height equal to the screen height makes the collapsed state show the whole
                // sheet.
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.show();
    }
}
