/*
 * Lets the user pick one of four remembered purchase modes, read with SetConfigBean.getAutoPayType
 * and saved with SetConfigBean.putAutoPayType. onCrate picks a layout variant by platform, binds
 * the views, and checks the radio button for the saved type. Tapping a radio button saves its
 * type, reports it to the listener, and closes the dialog. Tapping fl_main closes the dialog
 * without saving anything.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;

/**
 * 选择以后购买方式提示
 */
public class BuyTypeSettingDialog extends CanBaseDialog {


    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.rg_pic)
    RadioGroup rgPic;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.ll_dialog)
    LinearLayout llDialog;
    /**
     * May be null; a choice is then saved but not reported.
     */
    private OnSeletedListener listener;
    /**
     * The saved type when the dialog opens; after a radio click it holds 1, 2, 3 or 4.
     */
    private int curRememberType;

    public BuyTypeSettingDialog(@NonNull Activity context, OnSeletedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        int LayoutId = R.layout.dialog_buy_type_setting;
        // isKmh is tested first, so it wins if both checks are true; if neither is true, the
        // default layout is used.
        if (PlatformBean.isKmh()) {
            LayoutId = R.layout.dialog_buy_type_setting_kmh;
        } else if (PlatformBean.isIym()) {
            LayoutId = R.layout.dialog_buy_type_setting_iym;
        }
        View rootView = LayoutInflater.from(mContext).inflate(LayoutId, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        // A saved 3 checks rb3. Any value other than 2, 3 or 4, such as 0 or 7, checks rb1.
        curRememberType = SetConfigBean.getAutoPayType(mContext);
        switch (curRememberType) {
            case 2:
                rb2.setChecked(true);
                break;
            case 3:
                rb3.setChecked(true);
                break;
            case 4:
                rb4.setChecked(true);
                break;
            default:
                rb1.setChecked(true);
                break;
        }
    }

    @OnClick({R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.fl_main})
    public void onViewClicked(View view) {
        // Each button stands for its own number: rb_1 means 1 and so on up to rb_4 meaning 4.
        int i = view.getId();
        if (i == R.id.rb_1) {
            curRememberType = 1;
            // The value is saved before the listener runs, so a listener that reads SetConfigBean
            // already sees the new type.
            SetConfigBean.putAutoPayType(mContext, curRememberType);
            if (listener != null) {
                listener.onSeletedPayType(curRememberType);
            }
        } else if (i == R.id.rb_2) {
            curRememberType = 2;
            SetConfigBean.putAutoPayType(mContext, curRememberType);
            if (listener != null) {
                listener.onSeletedPayType(curRememberType);
            }
        } else if (i == R.id.rb_3) {
            curRememberType = 3;
            SetConfigBean.putAutoPayType(mContext, curRememberType);
            if (listener != null) {
                listener.onSeletedPayType(curRememberType);
            }
        } else if (i == R.id.rb_4) {
            curRememberType = 4;
            SetConfigBean.putAutoPayType(mContext, curRememberType);
            if (listener != null) {
                listener.onSeletedPayType(curRememberType);
            }
        }
        // Runs for every bound view, including fl_main, which saves nothing.
        dismiss();
    }

    public interface OnSeletedListener {
        void onSeletedPayType(int type);
    }
}
