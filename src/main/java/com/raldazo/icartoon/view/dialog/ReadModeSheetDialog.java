/*
 * Bottom sheet for choosing the reader's mode among four codes. Code 0 is portrait paged and not
 * left-handed, 1 is portrait paged and left-handed, 2 is portrait without paging, and 3 is
 * anything not portrait. The constructor ticks the box that matches the stored SetConfigBean flags
 * and records its code as oldMode. A tap on a check box or on its row stops scrolling, dismisses
 * the sheet and passes oldMode and the chosen code to activity.changeReadMode.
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
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class ReadModeSheetDialog extends BaseBottomSheetDialog {
    @BindView(R.id.cb_p_left)
    AppCompatCheckBox cbPLeft;
    @BindView(R.id.cb_p_list)
    AppCompatCheckBox cbPList;
    @BindView(R.id.cb_p_right)
    AppCompatCheckBox cbPRight;
    @BindView(R.id.cb_l_list)
    AppCompatCheckBox cbLList;
    @BindView(R.id.ll_p_left)
    LinearLayout llPLeft;
    @BindView(R.id.ll_p_right)
    LinearLayout llPRight;
    @BindView(R.id.ll_p_list)
    LinearLayout llPList;
    @BindView(R.id.ll_l_list)
    LinearLayout llLList;


    private View view;
    /**
     * Set by casting the constructor's context, so the context must be a ReadActivity.
     */
    private ReadActivity activity;
    //旧的
    private int oldMode;

    public ReadModeSheetDialog(@NonNull Context context) {
        super(context, R.style.sheetDialog_Full);
        activity = (ReadActivity) context;
        view = LayoutInflater.from(context).inflate(R.layout.view_read_mode, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Restores the reader's navigation bar on dismiss, unless the activity is finishing.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (activity != null && !activity.isFinishing()) {
                    activity.setNavigationBar();
                }
            }
        });

        // The portrait flag is checked first, so a non-portrait config always maps to code 3
        // whatever the pager and left-hand flags say.
        boolean isPortrit = SetConfigBean.isPortrit(context);
        boolean isPagerable = SetConfigBean.isPager(context);
        boolean isLeftHand = SetConfigBean.isLeftHand(context);

        if (isPortrit) {
            if (isPagerable) {
                if (isLeftHand) {
                    cbPLeft.setChecked(true);
                    oldMode = 1;
                } else {
                    cbPRight.setChecked(true);
                    oldMode = 0;
                }
            } else {
                cbPList.setChecked(true);
                oldMode = 2;
            }
        } else {
            cbLList.setChecked(true);
            oldMode = 3;
        }


    }

    @OnClick({R.id.cb_p_left, R.id.cb_p_right, R.id.cb_p_list, R.id.cb_l_list})
    public void clickCheck(View v) {
        // Scrolling is stopped before the mode changes.
        if(activity!=null&&!activity.isFinishing()){
            activity.stopScroll();
        }
        dismiss();
        // Picking the current mode still calls changeReadMode, with equal old and new codes.
        if (v.getId() ==R.id.cb_p_right) {
                //right
                activity.changeReadMode(oldMode, 0);
        } else if (v.getId() ==R.id.cb_p_left) {
                //left
                activity.changeReadMode(oldMode, 1);
        } else if (v.getId() ==R.id.cb_p_list) {
                activity.changeReadMode(oldMode, 2);
        } else if (v.getId() ==R.id.cb_l_list) {
                activity.changeReadMode(oldMode, 3);
        }
    }

    /**
     * Same handling as clickCheck for the row containers, so a tap anywhere on a row selects that
     * row's mode.
     */
    @OnClick({R.id.ll_p_right, R.id.ll_p_left, R.id.ll_p_list, R.id.ll_l_list})
    public void click(View v) {
        if(activity!=null&&!activity.isFinishing()){
            activity.stopScroll();
        }
        dismiss();
        if (v.getId() == R.id.ll_p_right) {
            //right
            activity.changeReadMode(oldMode, 0);
        } else if (v.getId() == R.id.ll_p_left) {
            //left
            activity.changeReadMode(oldMode, 1);
        } else if (v.getId() == R.id.ll_p_list) {
            activity.changeReadMode(oldMode, 2);
        } else if (v.getId() == R.id.ll_l_list) {
            activity.changeReadMode(oldMode, 3);
        }
    }


    @Override
    public void show() {

        try {
            // Unlike ReadLongClickDialog, only the parent is made transparent, and view is
            // assigned in the constructor with no surrounding catch. The peek height is set to the
            // full screen height, so the collapsed state shows the whole sheet.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());

            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // This runs even when the styling above threw.
        super.show();
    }
}
