/*
 * Bottom sheet that lets the user choose how automatic purchase works. On construction it reads
 * the stored auto-pay switch and type from SetConfigBean and highlights the matching option. Each
 * tap writes the new choice back, reports it to the OnSeletedListener and closes the sheet.
 * Options rb1 to rb4 store types 1 to 4 with auto-pay switched on, while rb5 switches auto-pay off
 * and reports type 0. show() reshapes the surrounding bottom-sheet container before display so the
 * whole content is visible.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

/**
 * 功能描述:自动购买 方式
 */
public class KMHBuyTypeSettingDialog extends BaseBottomSheetDialog {
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.rb_1)
    TextView rb1;
    @BindView(R.id.rb_2)
    TextView rb2;
    @BindView(R.id.rb_3)
    TextView rb3;
    @BindView(R.id.rb_4)
    TextView rb4;
    @BindView(R.id.rb_5)
    TextView rb5;


    private View contentView;
    /**
     * May be null; every callback below checks it before use.
     */
    private OnSeletedListener listener;
    /**
     * Holds the stored type while auto-pay is on, otherwise stays 0 until a tap sets it; this is
     * the value handed to the listener.
     */
    private int curRememberType;

    public KMHBuyTypeSettingDialog(@NonNull Context context, OnSeletedListener listener) {
        super(context);
        this.listener = listener;

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_buy_type_setting_kmh, null);
        setContentView(contentView);
        // Binding must happen before the highlighting below, which dereferences rb1 to rb5.
        ButterKnife.bind(this, contentView);

        //状态 逻辑
        if (SetConfigBean.isAutoPayTypeIsopen(context)) {
            curRememberType = SetConfigBean.getAutoPayType(context);
            // Only the current option is recoloured; the others keep the layout's colour. Any
            // stored type other than 2, 3 or 4 falls to the default and highlights rb1, so a
            // stored 1, 0 or 7 all mark the first option.
            switch (curRememberType) {
                case 3:
                    rb3.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlackB6));
                    break;
                case 2:
                    rb2.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlackB6));
                    break;
                case 4:
                    rb4.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlackB6));
                    break;
                default:
                    rb1.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlackB6));
                    break;
            }
        } else {
            // With auto-pay off the off option is marked whatever type is still stored.
            rb5.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlackB6));
        }
    }


    /**
     * A tap on fl_main matches no work in the switch and only falls through to dismiss(), closing
     * the sheet without changing settings.
     */
    @OnClick({R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.fl_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_main:
                break;
            case R.id.rb_1:
                curRememberType = 1;
                // The switch is written along with the type so the constructor highlights this
                // option the next time the sheet opens.
                SetConfigBean.putAutoPayTypeIsopen(getContext(), true);
                SetConfigBean.putAutoPayType(getContext(), curRememberType);
                if (listener != null) {
                    listener.onSeletedPayType(curRememberType);
                }
                break;
            case R.id.rb_2:
                curRememberType = 2;
                SetConfigBean.putAutoPayTypeIsopen(getContext(), true);
                SetConfigBean.putAutoPayType(getContext(), curRememberType);
                if (listener != null) {
                    listener.onSeletedPayType(curRememberType);
                }
                break;
            case R.id.rb_3:
                curRememberType = 3;
                SetConfigBean.putAutoPayTypeIsopen(getContext(), true);
                SetConfigBean.putAutoPayType(getContext(), curRememberType);
                if (listener != null) {
                    listener.onSeletedPayType(curRememberType);
                }

                break;
            case R.id.rb_4:
                curRememberType = 4;
                SetConfigBean.putAutoPayTypeIsopen(getContext(), true);
                SetConfigBean.putAutoPayType(getContext(), curRememberType);
                if (listener != null) {
                    listener.onSeletedPayType(curRememberType);
                }
                break;
            case R.id.rb_5:
                // Only the switch is cleared; the earlier stored type is left as it was, and the
                // listener receives 0.
                curRememberType = 0;
                SetConfigBean.putAutoPayTypeIsopen(getContext(), false);
                if (listener != null) {
                    listener.onSeletedPayType(curRememberType);
                }

                break;
        }
        // Every handled tap, including one on fl_main, closes the sheet.
        dismiss();
    }




    /**
     * 底部菜单高度设定全屏
     */
    @Override
    public void show() {

        // The layout changes run before super.show(); any failure is printed and swallowed so the
        // sheet still appears.
        try {
            // The content view's parent is the bottom-sheet container, and that container's parent
            // is the coordinator layout; both are made transparent so only the layout's own
            // drawing shows.
            View parent = (View) contentView.getParent();
            if (parent != null) {

                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Using the screen height as the peek height in the collapsed state shows the full
                // content on first display instead of a partial peek.
                bottomSheetBehavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
                View mCoordinatorLayout = (View) parent.getParent();


                if (mCoordinatorLayout != null) {
                    mCoordinatorLayout.setBackgroundResource(R.color.colorTransparent);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.show();

    }

    /**
     * Receives the chosen type: 1 to 4 for an auto-pay option, 0 when auto-pay is turned off.
     */
    public interface OnSeletedListener {
        void onSeletedPayType(int type);
    }

}
