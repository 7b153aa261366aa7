/*
 * Lets the reader choose a screen-dimming level, either by dragging a 0 to 255 seek bar or by
 * ticking one of two mutually exclusive presets that jump the bar to 255 or 0. Chosen levels are
 * saved in preferences and passed to the app callback's changeNightView. Presets apply the level
 * to the owner activity, and the end of a drag applies it to every activity on the stack. View
 * tags act as flags: the bar's tag is set only while the user drags, and the checkboxes' tags are
 * set only after their initial state. Programmatic changes therefore skip the side effects meant
 * for user input.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.LightnessController;
import com.raldazo.icartoon.utils.PreferenceUtil;

import java.util.List;

import skin.support.utils.SkinPreference;

public class ReadBrightnessDialog extends BaseAppCompatDialog {

    @BindView(R.id.sb_brightness)
    SeekBar sbBrightness;
    @BindView(R.id.cb_brightness)
    AppCompatCheckBox cbBrightness;
    @BindView(R.id.tv_brightness)
    TextView tvBrightness;
    @BindView(R.id.cb_brightness_night)
    AppCompatCheckBox cbBrightnessNight;
    @BindView(R.id.tv_brightness_night)
    TextView tvBrightnessNight;
    @BindView(R.id.ll_content)
    View llContent;
    /**
     * Host reader; the constructor's cast requires a ReadActivity context.
     */
    private ReadActivity mContext;

    public ReadBrightnessDialog(Context context) {
        super(context, com.raldazo.icartoon.R.style.sheetDialog_Full);
        mContext = (ReadActivity) context;

        View view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_read_brightness, null);
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        }
        ButterKnife.bind(this, view);

        // When isKmh() is true, the content section is hidden and the bar gets alternate progress
        // and thumb drawables.
        if (PlatformBean.isKmh()) {
            llContent.setVisibility(View.GONE);
            sbBrightness.setProgressDrawable(context.getResources().getDrawable(com.raldazo.icartoon.R.drawable.kmh_seekbar_progress));
            sbBrightness.setThumb(context.getResources().getDrawable(com.raldazo.icartoon.R.mipmap.icon_read_hdaj));
        }
        // The dialog is fixed at 300 dp wide, converted to pixels, and its height follows the
        // content.
        setContentView(view, new ViewGroup.LayoutParams(PhoneHelper.getInstance().dp2Px(300.0F), ViewGroup.LayoutParams.WRAP_CONTENT));

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                mContext.setNavigationBar();
            }
        });

        sbBrightness.setMax(255);

        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only moves made during a drag apply the mask live. setProgress calls from the
                // presets or from initialization arrive with a null tag and are ignored here.
                if (seekBar.getTag() != null) {
                    App.getInstance().getAppCallBack().changeNightView(mContext, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Any manual drag clears both presets.
                seekBar.setTag("");
                cbBrightness.setChecked(false);
                cbBrightnessNight.setChecked(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setTag(null);
                cbBrightness.setChecked(false);
                cbBrightnessNight.setChecked(false);
                // Release saves the level and may switch the skin theme. A release at 5 sets night
                // mode, one at 252 sets day mode, and one at 100 leaves the theme unchanged.
                PreferenceUtil.putInt("SAVE_MASK_BRIGHTNESS", seekBar.getProgress(), mContext);
                //记录切换主题
                if (seekBar.getProgress() <= 10) {
                    SkinPreference.getInstance().putNight(true).commitEditor();
                } else if (seekBar.getProgress() >= 250) {
                    SkinPreference.getInstance().putNight(false).commitEditor();
                }
                mContext.getController().setNightImage();
                // The final level is applied to each activity on the stack. With a null or empty
                // stack the method stops after saving and updating the reader's night image.
                List<Activity> activities = App.getInstance().getAppCallBack().getActivityStack();
                if (activities == null || activities.size() == 0) {
                    return;
                }
                for (int i = 0; i < activities.size(); i++) {
                    Activity activity = activities.get(i);
                    App.getInstance().getAppCallBack().changeNightView(activity, seekBar.getProgress());
                }
            }
        });


        tvBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.sendUmengOnEvent("系统亮度",v);
                // Tapping a label can only turn its preset on; a box that is already checked is
                // left alone.
                if (!cbBrightness.isChecked()) {
                    cbBrightness.toggle();
                    if (mContext == null || mContext.isFinishing()) {
                        return;
                    }
                    mContext.stopScroll();
                }
            }
        });
        tvBrightnessNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.sendUmengOnEvent("夜间亮度",v);
                if (!cbBrightnessNight.isChecked()) {
                    cbBrightnessNight.toggle();
                    if (mContext == null || mContext.isFinishing()) {
                        return;
                    }
                    mContext.stopScroll();
                }
            }
        });

        //系统亮度
        cbBrightness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // A checked preset becomes unclickable, so it can't be unticked directly. It
                // clears only when the other preset is chosen or the bar is dragged.
                if (isChecked) {//选中跳系统
                    cbBrightness.setClickable(false);
                    // The tag is null during initialization, so restoring a saved preset neither
                    // resets the bar nor rewrites the mask. After that, checking the box pushes
                    // the level to 255.
                    if (buttonView.getTag() != null) {
                        sbBrightness.setProgress(255);
                        setMaskView(255);
                        // If the activity is finishing, the method returns here, so the other
                        // preset stays checked and the choice isn't saved.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        mContext.stopScroll();
                    }
                    if (cbBrightnessNight.isChecked()) {
                        cbBrightnessNight.setChecked(false);
                    }
                } else {
                    cbBrightness.setClickable(true);
                }

                PreferenceUtil.putBoolean("SAVE_MASK_BRIGHTNESS_SYSTEM", isChecked, mContext);

            }
        });
        //夜间亮度
        cbBrightnessNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    cbBrightnessNight.setClickable(false);
                    // Same flow as the system preset, except that the level goes to 0.
                    if (buttonView.getTag() != null) {
                        sbBrightness.setProgress(0);
                        setMaskView(0);
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        mContext.stopScroll();
                    }
                    if (cbBrightness.isChecked()) {
                        cbBrightness.setChecked(false);
                    }
                } else {
                    cbBrightnessNight.setClickable(true);
                }

                PreferenceUtil.putBoolean("SAVE_BRIGHTNESS_NIGHT", isChecked, mContext);

            }
        });
        // The saved mask value is mapped to a progress. A result of 254 restores the system
        // preset, 125 restores the night preset, and any other value selects neither. The checkbox
        // listeners still save their boolean preferences during this step.
        int progress = LightnessController.getMaskBrightness(new SetConfigBean(mContext).maskbrightness);
        if (progress == 254) {
            cbBrightness.setChecked(true);
            cbBrightnessNight.setChecked(false);
        } else if (progress == 125) {
            cbBrightness.setChecked(false);
            cbBrightnessNight.setChecked(true);
        } else {
            cbBrightness.setChecked(false);
            cbBrightnessNight.setChecked(false);
        }
        sbBrightness.setProgress(progress);
        // Tags are set last, so from here on checking a preset moves the bar and applies the mask.
        cbBrightness.setTag("");
        cbBrightnessNight.setTag("");

    }

    /**
     * Stores the level and applies it only to the dialog's owner activity.
     */
    private void setMaskView(int progress) {
        PreferenceUtil.putInt("SAVE_MASK_BRIGHTNESS", progress, mContext);
        App.getInstance().getAppCallBack().changeNightView(getOwnerActivity(), progress);
    }
}
