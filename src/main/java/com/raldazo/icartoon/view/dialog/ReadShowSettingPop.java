/*
 * Shows a centred, full-screen picture-setting dialog in the reader, with one switch and three
 * radio buttons. For a VIP user the controls are enabled, styled white, and the switch shows the
 * saved per-chapter auto value. Otherwise every control is disabled, greyed and the switch is off.
 * In both cases the middle option is then checked and given the active style. Any dismissal stores
 * false for the more-settings flag under key "2".
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.PureSwitchView;

public class ReadShowSettingPop extends BaseAppCompatDialog {

    @BindView(R.id.ps_pic)
    PureSwitchView psPic;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;

    /**
     * The context is cast here, so the dialog must be created from a ReadActivity.
     */
    private ReadActivity mActivity;

    /**
     * chapterId is only used to read the saved switch state for that chapter.
     */
    public ReadShowSettingPop(Context context, String chapterId) {
        super(context, R.style.readDialog);
        mActivity = (ReadActivity) context;
        View view = View.inflate(context, R.layout.pop_read_show_setting, null);
        // Binding runs against the inflated view before setContentView, so the fields are ready
        // for the VIP styling further down.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window win = getWindow();
        // If there is no window, gravity, full-screen size and the fade animation are all skipped.
        if (win != null) {
            win.setGravity(Gravity.CENTER);
            win.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams windowParams = win.getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.windowAnimations = R.style.FadeInPopWin;
        }
        // A tap on the root view, outside any child that consumes it, closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs for every way of closing, including back and the root tap, so the flag is always
        // written.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissPop();
            }
        });

        // A null user bean or a non-VIP value both fall through to the disabled, grey branch.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && Utils.isVip(userBean.is_card_vip)) {
            rb1.setEnabled(true);
            rb2.setEnabled(true);
            rb3.setEnabled(true);
            rb1.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            rb2.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            rb3.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            rb1.setBackgroundResource(R.drawable.selector_radio_read_pic_switch);
            rb2.setBackgroundResource(R.drawable.selector_radio_read_pic_switch);
            rb3.setBackgroundResource(R.drawable.selector_radio_read_pic_switch);
            psPic.setEnabled(true);
            // The switch mirrors the value saved for this chapter.
            psPic.setOn(SetConfigBean.getPicAuto(context, chapterId));
        } else {
            rb1.setEnabled(false);
            rb2.setEnabled(false);
            rb3.setEnabled(false);
            psPic.setEnabled(false);
            // Clickable is cleared as well as enabled, so the buttons ignore taps entirely.
            rb1.setClickable(false);
            rb2.setClickable(false);
            rb3.setClickable(false);
            rb1.setTextColor(getContext().getResources().getColor(R.color.colorBlack6));
            rb2.setTextColor(getContext().getResources().getColor(R.color.colorBlack6));
            rb3.setTextColor(getContext().getResources().getColor(R.color.colorBlack6));
            rb1.setBackgroundResource(R.drawable.selector_radio_read_pic_switch_gray);
            rb2.setBackgroundResource(R.drawable.selector_radio_read_pic_switch_gray);
            rb3.setBackgroundResource(R.drawable.selector_radio_read_pic_switch_gray);
            psPic.setOn(false);
        }
        // This runs after both branches, so a non-VIP user also sees rb2 checked in white with the
        // active background, even though it stays disabled.
        rb2.setChecked(true);
        rb2.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
        rb2.setBackgroundResource(R.drawable.selector_radio_read_pic_switch);
    }

    /**
     * Avoids calling show again while the dialog is already showing.
     */
    public void showPop() {
        if (!isShowing()) {
            show();
        }
    }

    private void dismissPop() {
        // Stores false for key "2" on each dismissal.
        SetConfigBean.putShowMoreSet(mActivity, "2", false);
    }

}
