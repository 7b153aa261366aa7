/*
 * Lets the user choose one of three auto-buy modes: 0 for auto buy on rb3, 1 for balance buy on
 * rb1, and 2 for free reading on rb2. onCrate inflates a platform-specific layout, binds the views
 * and preselects a button. The current mode comes from SettingActivity when that is the host;
 * otherwise it comes from stored settings. A checked-change listener keeps definition in step with
 * the selection. A click on any radio button passes definition to the
 * OnChangeAutoBuyModeDefinition listener and then dismisses. Builder wraps construction, listener
 * setup and showing through showManager.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.raldazo.icartoon.ui.set.SettingActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;

public class AutoBuyModeSwitchDialog extends CanBaseDialog {


    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rg_pic)
    RadioGroup rgPic;
    @BindView(R.id.iv_comic_people)
    ImageView ivComicPeople;
    /**
     * -1 means no mode has been chosen yet; every path through onCrate then sets it to 0, 1 or 2.
     */
    private int definition = -1;//当前自动购买模式

    public AutoBuyModeSwitchDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        int layoutId = R.layout.dialog_auto_buy_mode_switch;
        if (PlatformBean.isKmh()) {
            layoutId = R.layout.dialog_auto_buy_mode_switch_kmh;
        } else if (PlatformBean.isIym()) {
            layoutId = R.layout.dialog_auto_buy_mode_switch_iym;
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(view);
        // 初始化对象
        ButterKnife.bind(this, view);
        // Only SettingActivity supplies the current mode; any other host goes straight to the
        // stored settings below.
        if (mContext instanceof SettingActivity) {
            definition = ((SettingActivity) mContext).getIntAutoBuy();
        } else {
            definition = -1;
        }
        if (definition == 0) {//自动购买
            rb3.setChecked(true);
        } else if (definition == 1) {//余额购买
            rb1.setChecked(true);
        } else if (definition == 2) {//免费阅读
            rb2.setChecked(true);
        } else {
            // The fallback runs in this order. A guide flag that is true (it defaults to true when
            // unset) together with a remembered free-read type of 0 gives auto buy. Otherwise a
            // true auto-buy setting gives balance buy. Otherwise remembered free reading gives
            // free reading, and anything else gives auto buy. For example, guide false and
            // auto-buy true check rb1 and set definition to 1.
            boolean isGuide = PreferenceUtil.getBoolean("SAVE_AUTO_BUY_UP", true, mContext);
            boolean isLoginType = SetConfigBean.getRememberFreeReadType(mContext) == 0;
            if (isGuide && isLoginType) {//新手引导默认自动购买
                rb3.setChecked(true);
                definition = 0;
            } else {
                boolean autoBuy = SetConfigBean.getAutoBuy(mContext);
                if (autoBuy) {
                    rb1.setChecked(true);
                    definition = 1;
                } else {
                    boolean rememberFreeRead = SetConfigBean.getRememberFreeRead(mContext);
                    if (rememberFreeRead) {
                        rb2.setChecked(true);
                        definition = 2;
                    } else {
                        rb3.setChecked(true);
                        definition = 0;
                    }
                }
            }
        }
        // The listener is attached after preselection, so the setChecked calls above do not pass
        // through it; they set definition directly instead.
        rgPic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Starting from 0 means an unknown id, such as -1 when the group is cleared,
                // counts as auto buy.
                definition = 0;
                if (checkedId == R.id.rb_1) {
                    definition = 1;
                } else if (checkedId == R.id.rb_2) {
                    definition = 2;
                } else if (checkedId == R.id.rb_3) {
                    definition = 0;
                }
            }
        });
    }

    /**
     * ll_dialog is listed only to take its clicks and do nothing; only fl_main dismisses without a
     * choice.
     */
    @OnClick({R.id.ll_dialog, R.id.fl_main, R.id.rb_1, R.id.rb_2, R.id.rb_3})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_dialog:
                break;

            case R.id.fl_main:
                dismiss();
                break;
            case R.id.rb_1:
            case R.id.rb_2:
            case R.id.rb_3:
                // The button's checked-change listener has already updated definition by the time
                // this click runs, because a RadioButton toggles before its click listener fires.
                // Tapping the button that is already checked reports the current mode unchanged.
                if (onChangePicDefinition != null) {
                    onChangePicDefinition.onChange(definition);
                }
                dismiss();
                break;
        }
    }

    public static class Builder {
        private AutoBuyModeSwitchDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new AutoBuyModeSwitchDialog(activity);
        }

        public Builder setOnChangePicDefinition(OnChangeAutoBuyModeDefinition onChangePicDefinition) {

            mDialog.setOnChangePicDefinition(onChangePicDefinition);
            return this;
        }

        /**
         * create returns the dialog without showing it; show goes through showManager rather than
         * the plain show.
         */
        public AutoBuyModeSwitchDialog create() {
            return mDialog;
        }

        public AutoBuyModeSwitchDialog show() {
            mDialog.showManager();
            return mDialog;
        }
    }

    private OnChangeAutoBuyModeDefinition onChangePicDefinition;

    /**
     * Set this before the dialog is shown; if it stays null, a choice just dismisses the dialog
     * without reporting anything.
     */
    public AutoBuyModeSwitchDialog setOnChangePicDefinition(OnChangeAutoBuyModeDefinition onChangePicDefinition) {
        this.onChangePicDefinition = onChangePicDefinition;
        return this;
    }

    public interface OnChangeAutoBuyModeDefinition {
        /**
         * @param definition 0，自动购买 1，余额购买2，免费观看
         */
        void onChange(int definition);

    }
}
