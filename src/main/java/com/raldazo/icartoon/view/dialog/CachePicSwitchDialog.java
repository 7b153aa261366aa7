/*
 * Lets the user pick one of three cached-image definitions with radio buttons and saves the choice
 * immediately. onCrate picks a platform-specific layout, binds the views, checks the button
 * matching the stored setting, and then listens for changes. Each change stores the new index,
 * notifies the optional OnChangePicDefinition callback, and dismisses the dialog. Tapping fl_main
 * also dismisses it, while taps on ll_dialog are absorbed. The Builder only creates the dialog,
 * sets the callback and shows it.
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

public class CachePicSwitchDialog extends CanBaseDialog {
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
    private OnChangePicDefinition onChangePicDefinition;

    public CachePicSwitchDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        int layoutId = R.layout.dialog_cache_pic_switch;
        // isKmh is tested first, so the kmh layout wins if both flags are true; if neither is
        // true, the default layout stays.
        if (PlatformBean.isKmh()){
            layoutId = R.layout.dialog_cache_pic_switch_kmh;
        }else if (PlatformBean.isIym()){
            layoutId = R.layout.dialog_cache_pic_switch_iym;
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // The stored value indexes rb1, rb2 and rb3 directly, so it must be 0, 1 or 2; any other
        // value throws ArrayIndexOutOfBoundsException on the next line.
        int definition = SetConfigBean.getCachePicDefinition(getContext());
        RadioButton[] radioButtons = new RadioButton[]{rb1, rb2, rb3};
        // The button is checked before the listener is attached, so the initial selection is
        // neither saved again nor able to dismiss the dialog immediately.
        radioButtons[definition].setChecked(true);
        rgPic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int index;
                if (i == R.id.rb_1) {
                    index = 0;
                } else if (i == R.id.rb_2) {
                    index = 1;
                } else if (i == R.id.rb_3) {
                    index = 2;
                } else {
                    // An unrecognised id falls back to index 0, the first option. Example: tapping
                    // rb_3 stores 2, calls onChange(2) and closes the dialog.
                    index = 0;
                }
                SetConfigBean.putCachePicDefinition(mContext, index);
                if (onChangePicDefinition != null) {
                    onChangePicDefinition.onChange(index);
                }
                dismiss();
            }
        });
    }

    @OnClick({R.id.fl_main, R.id.ll_dialog})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.fl_main:
                dismiss();
                break;
            // ll_dialog has a click handler that deliberately does nothing, so taps on the dialog
            // body have no effect, unlike fl_main, which dismisses.
            case R.id.ll_dialog:
                break;

        }
    }



    public static class Builder {
        private CachePicSwitchDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new CachePicSwitchDialog(activity);
        }

        public Builder setOnChangePicDefinition(OnChangePicDefinition onPermissionCallback) {
            mDialog.setOnChangePicDefinition(onPermissionCallback);
            return this;
        }

        public CachePicSwitchDialog create() {
            return mDialog;
        }

        public CachePicSwitchDialog show() {
            mDialog.showManager();
            return mDialog;
        }

    }

    /**
     * The callback is read only when a selection changes, so it may be set or replaced any time
     * before then; null means no one is notified.
     */
    public CachePicSwitchDialog setOnChangePicDefinition(OnChangePicDefinition onChangePicDefinition) {
        this.onChangePicDefinition = onChangePicDefinition;
        return this;
    }

    public interface OnChangePicDefinition {
        void onChange(int definition);
    }

}
