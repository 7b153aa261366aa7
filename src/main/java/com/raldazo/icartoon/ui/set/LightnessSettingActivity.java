/*
 * Lets the user switch night mode and drag a 0–255 seek bar that sets a brightness mask. Both
 * controls end the same way: the value is stored under SAVE_MASK_BRIGHTNESS and passed to the app
 * callback's changeNightView. View tags act as flags. The scroll view's tag decides whether the
 * night flag is committed, and the seek bar's tag marks an active drag.
 */
package com.raldazo.icartoon.ui.set;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.utils.LightnessController;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import skin.support.utils.SkinPreference;

public class LightnessSettingActivity extends SwipeBackActivity implements PureSwitchView.OnSwitchStateChangeListener{
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.ps_theme)
    PureSwitchView psTheme;
    @BindView(R.id.sb_brightness)
    AppCompatSeekBar sbBrightness;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.ll_set_content)
    LinearLayout llSetContent;
    @BindView(R.id.line3)
    View line3;

    private SetConfigBean setConfigBean;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lightness_setting);
        ButterKnife.bind(this);
        // While this tag is null, onStateSwitched skips committing the night flag. It is set to an
        // empty string at the end of this method, once the initial state is in place.
        scrollview.setTag(null);
        toolBar.setTextCenter(R.string.set_brightness);
        // Progress runs from 0 to 255; onStateSwitched sets 0 when night is on and 255 when it is
        // off.
        sbBrightness.setMax(255);

        setConfigBean = new SetConfigBean(context);
        psTheme.setOn(SkinPreference.getInstance().isNight());
        psTheme.setOnSwitchStateChangeListener(this);
        // This setProgress from code is not applied live, because the seek bar's tag is still
        // null.
        sbBrightness.setProgress(LightnessController.getMaskBrightness(setConfigBean.maskbrightness));
        scrollview.setTag("");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a non-null tag, set in onStartTrackingTouch, lets a change through. So a
                // drag previews the mask live, while setProgress calls from code do not.
                if (seekBar.getTag() != null) {
                    App.getInstance().getAppCallBack().changeNightView(context, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setTag("");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clearing the tag first stops further live updates; the final position is then
                // stored and applied once.
                seekBar.setTag(null);
                PreferenceUtil.putInt("SAVE_MASK_BRIGHTNESS", seekBar.getProgress(), context);
                App.getInstance().getAppCallBack().changeNightView(context, seekBar.getProgress());
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onStateSwitched(View view, boolean toggleState) {
        if (view.getId() == R.id.ps_theme) {
            // The write goes through setMaskView because these setProgress calls do not pass the
            // drag listener's tag check.
            if (toggleState) {
                sbBrightness.setProgress(0);
                setMaskView(0);
            } else {
                sbBrightness.setProgress(255);
                setMaskView(255);
            }
            // This is skipped while the scroll view tag is null, so only toggles made after
            // initView commit the night flag.
            if(scrollview.getTag() != null){
                if(toggleState){
                    SkinPreference.getInstance().putNight(true).commitEditor();
                }else{
                    SkinPreference.getInstance().putNight(false).commitEditor();
                }
            }
        }
    }

    /**
     * Stores the level and applies it at once, the same two steps onStopTrackingTouch takes after
     * a drag.
     */
    private void setMaskView(int progress) {
        PreferenceUtil.putInt("SAVE_MASK_BRIGHTNESS", progress, context);
        App.getInstance().getAppCallBack().changeNightView(context, progress);
    }

    /**
     * Applies one color to both the track and the thumb of each listed switch, then invalidates
     * the switch so it is redrawn.
     */
    private void changeSwitchColor(int colorId) {
        PureSwitchView[] pureSwitchViews = {psTheme};
        for (PureSwitchView pureSwitchView : pureSwitchViews) {
            pureSwitchView.setForeColor(colorId);
            //改变thumb
            pureSwitchView.setThumbTintColor(colorId);
            pureSwitchView.invalidate();
        }
    }
}
