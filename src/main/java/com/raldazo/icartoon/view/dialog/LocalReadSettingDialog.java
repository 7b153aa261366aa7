/*
 * Reading-settings bottom sheet for a LocalReadActivity that controls screen brightness and shows
 * the current reading mode. Brightness is simulated by a full-size black overlay view in the
 * activity's root whose alpha comes from the seek bar, or from a fixed value in night mode, and is
 * cleared when system brightness is chosen. The two checkboxes exclude each other, and each change
 * is saved in preferences. Mode and navigation taps go to an OnDialogListener with the current
 * mode code and close the sheet. Dismissal restores the activity's navigation bar, and show opens
 * the sheet at full screen height.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.read.LocalReadActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class LocalReadSettingDialog extends BaseBottomSheetDialog {
    @BindView(R.id.cb_brightness)
    AppCompatCheckBox cbBrightness;
    @BindView(R.id.cb_brightness_night)
    AppCompatCheckBox cbBrightnessNight;
    @BindView(R.id.ll_l_list)
    LinearLayout llLList;
    @BindView(R.id.ll_p_left)
    LinearLayout llPLeft;
    @BindView(R.id.ll_p_list)
    LinearLayout llPList;
    @BindView(R.id.ll_p_right)
    LinearLayout llPRight;
    @BindView(R.id.sb_brightness)
    AppCompatSeekBar sbBrightness;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_l_list)
    TextView tvLList;
    @BindView(R.id.tv_more_setting)
    TextView tvMoreSetting;
    @BindView(R.id.tv_p_left)
    TextView tvPLeft;
    @BindView(R.id.tv_p_list)
    TextView tvPList;
    @BindView(R.id.tv_p_right)
    TextView tvPRight;
    @BindView(R.id.view_tr)
    View viewTr;

    private View contentView;
    private LocalReadActivity mContext;
    /**
     * Same mode codes as the mode sheet: 0 portrait paged right, 1 portrait paged left, 2 portrait
     * list, 3 landscape list.
     */
    private int oldMode;
    private OnDialogListener onDialogListener;
    /**
     * Overlay shared with the activity's root view; its background alpha sets how dark the page
     * looks.
     */
    private View mBrightnessView;

    public LocalReadSettingDialog(@NonNull Context context, int type) {
        super(context, com.raldazo.icartoon.R.style.sheetDialog_Full);
        // The context must be a LocalReadActivity or this cast throws.
        mContext = (LocalReadActivity) context;
        contentView = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_read_setting_local, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mContext != null && !mContext.isFinishing()) {
                    mContext.setNavigationBar();
                }
            }
        });
        // Progress 0..255 maps to overlay alpha 204..0.
        sbBrightness.setMax(255);
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The tag is non-null only while the user drags, so progress set from code does
                // not repaint the overlay.
                if (seekBar.getTag() != null) {
                    // Alpha is 255 minus (progress × 0.8 + 51); e.g. progress 100 gives 255 − 131
                    // = 124 (hex 7c), and night mode always uses 100.
                    double mProgress = 255 - (int) (((cbBrightnessNight.isChecked() ? 100 : i) * 0.8) + 51);
                    String hex = "#";
                    // A single hex digit gets a leading zero so the colour string keeps eight
                    // digits; progress 255 gives alpha 0 and "#00000000".
                    if (Integer.toHexString((int) mProgress).length() == 1) {
                        hex = "#0";
                    }
                    hex = hex + Integer.toHexString((int) mProgress) + "000000";
                    if (mBrightnessView != null) {
                        mBrightnessView.setBackgroundColor(Color.parseColor(hex));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setTag("");
                // Dragging the bar means manual brightness, so system brightness is unticked,
                // which repaints the overlay through its listener.
                cbBrightness.setChecked(false);
                if (onDialogListener != null) {
                    onDialogListener.onSettingClick(sbBrightness, oldMode);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setTag(null);
                cbBrightness.setChecked(false);
                // Only the final position is saved, when the drag ends.
                PreferenceUtil.putInt("SAVE_BRIGHTNESS", seekBar.getProgress(), mContext);
            }
        });
        cbBrightness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // The tag is set only after the initial setup, so this clearing applies to
                    // user taps.
                    if (compoundButton.getTag() != null && mBrightnessView != null) {
                        mBrightnessView.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                    }
                    if (cbBrightnessNight.isChecked()) {
                        // System and night brightness exclude each other.
                        cbBrightnessNight.setChecked(false);
                    }
                } else {
                    // Unticking system brightness restores the manual or night overlay using the
                    // same alpha formula as the seek bar.
                    int mProgress = 255 - (int) (((cbBrightnessNight.isChecked() ? 100 : sbBrightness.getProgress()) * 0.8) + 51);
                    String hex = "#";
                    if (Integer.toHexString(mProgress).length() == 1) {
                        hex = "#0";
                    }
                    hex = hex + Integer.toHexString(mProgress) + "000000";
                    if (mBrightnessView != null) {
                        mBrightnessView.setBackgroundColor(Color.parseColor(hex));
                    }
                }
                PreferenceUtil.putBoolean("SAVE_BRIGHTNESS_SYSTEM", b, mContext);
                if (onDialogListener != null) {
                    onDialogListener.onSettingClick(cbBrightness, oldMode);
                }
            }
        });
        cbBrightnessNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning night on while system is ticked only unticks system; that listener then
                // paints the overlay, seeing night already checked, with alpha 124.
                if (b && cbBrightness.isChecked()) {
                    cbBrightness.setChecked(false);
                } else if (!cbBrightness.isChecked() && mBrightnessView != null) {
                    int mProgress = 255 - (int) (((b ? 100 : sbBrightness.getProgress()) * 0.8) + 51);
                    // Color.argb gives the same colour as the hex string built elsewhere, without
                    // formatting.
                    mBrightnessView.setBackgroundColor(Color.argb(mProgress, 0, 0, 0));
                }
                PreferenceUtil.putBoolean("SAVE_BRIGHTNESS_NIGHT", b, mContext);
            }
        });

        SetConfigBean config = new SetConfigBean(mContext);
        // These calls may fire the listeners above, but the overlay is still null at this point,
        // so only preferences are written.
        cbBrightness.setChecked(config.isBrightnessSystem);
        cbBrightnessNight.setChecked(config.isBrightnessNight);
        ViewGroup vp = (ViewGroup) mContext.getRootView();
        mBrightnessView = vp.findViewById(com.raldazo.icartoon.R.id.read_brightness_view);
        // An existing overlay is reused by id so that opening the dialog again does not stack
        // another dark layer.
        if (mBrightnessView == null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBrightnessView = new View(mContext);
            mBrightnessView.setId(R.id.read_brightness_view);
            vp.addView(mBrightnessView, lp);
        }
        // A negative saved brightness means none was stored; progress 100 is the default.
        if (config.brightness < 0) {
            sbBrightness.setProgress(100);
        } else {
            sbBrightness.setProgress(config.brightness);
        }
        // Applies the saved overlay on open unless system brightness is chosen.
        if (!config.isBrightnessSystem) {
            int mProgress = 255 - (int) (((!config.isBrightnessNight ? sbBrightness.getProgress() : 100) * 0.8) + 51);
            String hex = "#";
            if (Integer.toHexString(mProgress).length() == 1) {
                hex = "#0";
            }
            hex = hex + Integer.toHexString(mProgress) + "000000";
            if (mBrightnessView != null) {
                mBrightnessView.setBackgroundColor(Color.parseColor(hex));
            }
        }
        cbBrightness.setTag("");

        // Highlights the current mode's label and records its code, with the same rules as the
        // mode sheet.
        boolean isPortrit = SetConfigBean.isPortrit(context);
        boolean isPage = SetConfigBean.isPager(context);
        boolean isLeft = SetConfigBean.isLeftHand(context);
        if (isPortrit) {
            if (isPage) {
                if (isLeft) {
                    oldMode = 1;
                    tvPLeft.setBackgroundResource(com.raldazo.icartoon.R.drawable.shap_readmode_bg);
                } else {
                    oldMode = 0;
                    tvPRight.setBackgroundResource(com.raldazo.icartoon.R.drawable.shap_readmode_bg);
                }
            } else {
                oldMode = 2;
                tvPList.setBackgroundResource(com.raldazo.icartoon.R.drawable.shap_readmode_bg);
            }
        } else {
            oldMode = 3;
            tvLList.setBackgroundResource(com.raldazo.icartoon.R.drawable.shap_readmode_bg);
        }

    }

    @Override
    public void show() {
        try {
            View parent = (View) contentView.getParent();
            if (parent != null) {
                parent.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Peek height equal to the screen height shows the full sheet in the collapsed
                // state; any failure is printed and the dialog still shows.
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.show();
    }

    /**
     * Every listed view reports itself and the current mode code to the listener, then the sheet
     * closes; the listener tells them apart by view.
     */
    @OnClick({R.id.view_tr, R.id.tv_help, R.id.tv_more_setting, R.id.ll_p_left, R.id.ll_p_right, R.id.ll_p_list, R.id.ll_l_list})
    public void onViewClicked(View view) {
        if (onDialogListener != null) {
            onDialogListener.onSettingClick(view, oldMode);
        }
        dismiss();
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    /**
     * onSettingClick also receives the seek bar when a drag starts and the system checkbox on each
     * change, and the sheet stays open in those cases.
     */
    public interface OnDialogListener {
        void onSettingClick(View view, int oldReadMode);
    }
}
