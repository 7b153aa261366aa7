/*
 * A two-choice dialog whose radio group reports the user's pick through an OnChangePicDefinition
 * callback and then closes. onCrate picks one of three layouts by platform and binds it. It then
 * checks the radio button matching SetConfigBean.isSYSFonts, and only after that attaches the
 * change listener. The Builder wraps a single instance: its setters configure that instance and
 * its show calls showManager.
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

public class FontSwitchDialog extends CanBaseDialog {


    @BindView(R.id.tv_message)
    TextView     tvMessage;
    @BindView(R.id.rb_1)
    RadioButton  rb1;
    @BindView(R.id.rb_2)
    RadioButton  rb2;
    @BindView(R.id.rg_pic)
    RadioGroup   rgPic;
    @BindView(R.id.iv_comic_people)
    ImageView    ivComicPeople;
    /**
     * Optional callback. When it is null, a selection still dismisses the dialog but reports
     * nothing.
     */
    private OnChangePicDefinition onChangePicDefinition;

    public FontSwitchDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        int resID = R.layout.dialog_font_switch;
        // The default layout is replaced by the kmh or the iym variant. isKmh is tested first, so
        // it wins if both checks are true.
        if (PlatformBean.isKmh()) {
            resID = R.layout.dialog_font_switch_kmh;
        } else if (PlatformBean.isIym()) {
            resID = R.layout.dialog_font_switch_iym;
        }
        View view = LayoutInflater.from(mContext).inflate(resID, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        RadioButton[] views = {rb1, rb2};
        // Checks index 0 (rb1) when isSYSFonts is true, otherwise rb2. This runs before the
        // listener is attached, so the initial check fires no callback.
        views[SetConfigBean.isSYSFonts(getContext()) ? 0 : 1].setChecked(true);
        rgPic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking rb_1 leaves is2 false, so the callback receives true. Checking rb_2
                // gives false. Any other id also gives true, because is2 starts false.
                boolean is2 = false;
                if (checkedId == R.id.rb_1) {
                    is2 = false;
                } else if (checkedId == R.id.rb_2) {
                    is2 = true;
                }
                if (onChangePicDefinition != null) {
                    onChangePicDefinition.onChange(!is2);
                }
                // Any change closes the dialog, whether or not a callback was set.
                dismiss();
            }
        });

    }

    @OnClick({R.id.fl_main, R.id.ll_dialog})
    public void click(View view) {
        // taps on ll_dialog are swallowed; only the outer frame closes the dialog
        if (view.getId() == R.id.fl_main) {
            dismiss();
        }
    }

    public FontSwitchDialog setOnChangePicDefinition(OnChangePicDefinition onChangePicDefinition) {
        this.onChangePicDefinition = onChangePicDefinition;
        // Returns this so calls can be chained.
        return this;
    }

    public interface OnChangePicDefinition {
        void onChange(boolean is2);
    }


    public static class Builder {

        private FontSwitchDialog mDialog;

        public Builder(Activity activity) {
            // The dialog is created right away. create returns that same instance, and show
            // displays it through showManager.
            mDialog = new FontSwitchDialog(activity);

        }

        public Builder setOnChangePicDefinition(OnChangePicDefinition onChangePicDefinition) {
            mDialog.setOnChangePicDefinition(onChangePicDefinition);
            return this;
        }

        public FontSwitchDialog create() {
            return mDialog;
        }

        public FontSwitchDialog show() {
            mDialog.showManager();
            return mDialog;
        }


    }


}
