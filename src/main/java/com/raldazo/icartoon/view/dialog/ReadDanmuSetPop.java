/*
 * Settings panel for danmu on the reading screen. Two switches and two seek bars take their
 * starting state from SetConfigBean and PreferenceUtil. Each change is pushed to the host
 * ReadActivity at once, and the new value is also stored. The seek bars save raw progress, not
 * percent, when a drag ends; the percent mapping exists only in the progress listeners. The panel
 * must be opened from a ReadActivity, and on dismiss it asks that activity to show its danmu view
 * again and reset its navigation bar.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.candialog.CanManagerDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.view.other.PureSwitchView;

/**
 * 阅读 设置
 */
public class ReadDanmuSetPop extends CanBaseDialog implements PureSwitchView.OnSwitchStateChangeListener {
    @BindView(R.id.ps_set_danmu_head)
    PureSwitchView psSetDanmuHead;
    @BindView(R.id.ps_set_danmu)
    PureSwitchView psSetDanmu;
    @BindView(R.id.sb_alpha)
    AppCompatSeekBar sbAlpha;
    @BindView(R.id.sb_speed)
    AppCompatSeekBar sbSpeed;
    @BindView(R.id.tv_alpha)
    TextView tvAlpha;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.view_tr)
    View viewTr;
    private View view;
    /**
     * Host screen, taken from mContext in onCrate; every listener below calls into it.
     */
    private ReadActivity activity;

    public ReadDanmuSetPop(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        setFullBackgroundColor(0);
        // The cast throws ClassCastException unless the dialog was built with a ReadActivity.
        activity = (ReadActivity) mContext;
        setDialogWidth(-1);
        view = LayoutInflater.from(mContext).inflate(R.layout.view_read_danmu_set, null);
        setContentView(view, false);
        ButterKnife.bind(this, view);
        // The danmu switch is inverted: on means danmu hidden, so a stored show value of true
        // turns the switch off.
        psSetDanmu.setOn(!com.raldazo.icartoon.model.SetConfigBean.isShowDanmu(mContext));
        psSetDanmuHead.setOn(com.raldazo.icartoon.model.SetConfigBean.isShowDanmuHead(mContext));
        psSetDanmuHead.setOnSwitchStateChangeListener(this);
        psSetDanmu.setOnSwitchStateChangeListener(this);
        setOnDismissListener(new CanDialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(CanManagerDialog dialog) {
                // Skipped once the activity is finishing, so no view work runs on a closing
                // screen.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                activity.getController().showDanmuView();
                activity.setNavigationBar();
            }
        });
        sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..90 maps to 10..100 percent and alpha 0.1..1.0; for example, progress
                // 40 shows 50% and passes 0.5.
                int progress1 = progress + 10;//90满值
                tvAlpha.setText(progress1 + "%");
                activity.changeDanmuAlpha((float) progress1 / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the raw progress is saved, and only at the end of a drag, so onCrate can
                // feed it straight back into setProgress.
                PreferenceUtil.putInt("SAVE_SHOW_DANMU_ALPHA", seekBar.getProgress(), getContext());
            }
        });
        sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..375 maps to 25..400 percent, and the value passed on is (percent +
                // 25) / 25 in int division: progress 75 gives 100% and 125 / 25 = 5, and progress
                // 0 gives 25% and 2.
                int progress1 = progress - 0 + 25;//75满值
                tvSpeed.setText(progress1 + "%");
                activity.changeDanmuSpeed((progress1 + 25) / 25);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PreferenceUtil.putInt("SAVE_SHOW_DANMU_SPEED", seekBar.getProgress(), getContext());
            }
        });
        // The defaults 90 and 75 are the 100% points of the two bars.
        int cur_alpha = PreferenceUtil.getInt("SAVE_SHOW_DANMU_ALPHA", 90, getContext());
        int cur_speed = PreferenceUtil.getInt("SAVE_SHOW_DANMU_SPEED", 75, getContext());
        // Max is set before progress so that a saved speed above the default max of 100 is not
        // clamped. Because the listeners are already attached, a restored value that moves a bar
        // also updates its label and the activity.
        sbAlpha.setMax(90);
        sbSpeed.setMax(375);
        sbAlpha.setProgress(cur_alpha);
        sbSpeed.setProgress(cur_speed);
    }

    @Override
    public void onStateSwitched(View view, boolean on) {
        switch (view.getId()) {
            case R.id.ps_set_danmu_head:
                // Errors from saving or from the activity's danmuView are caught and logged, so a
                // switch toggle cannot crash the panel.
                try {
                    com.raldazo.icartoon.model.SetConfigBean.putShowDanmuHead(getContext(), on);
                    activity.danmuView.setShowHead();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ps_set_danmu:
                try {
                    // Stored as !on because of the inverted switch; only turning danmu back on
                    // reloads it through refreshDanmuInfo.
                    com.raldazo.icartoon.model.SetConfigBean.putShowDanmu(getContext(), !on);
                    PhoneHelper.getInstance().show(!on ? R.string.danmu_long_open : R.string.danmu_long_open_remind);
                    if (!on) {
                        activity.refreshDanmuInfo(true);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @OnClick(R.id.tv_default)
    public void click(View v) {
        // Alpha 90 and speed 75 both mean 100%, and danmu switch off means danmu shown.
        // Programmatic changes do not reach onStopTrackingTouch, so the default seek values are
        // stored here as well.
        if (v.getId() == R.id.tv_default) {//恢复默认
            sbAlpha.setProgress(90);
            sbSpeed.setProgress(75);
            PreferenceUtil.putInt("SAVE_SHOW_DANMU_ALPHA", 90, getContext());
            PreferenceUtil.putInt("SAVE_SHOW_DANMU_SPEED", 75, getContext());
            psSetDanmuHead.setOn(true);
            psSetDanmu.setOn(false);
        }
    }

    /**
     * Lets the activity resync the danmu switch after the setting changes elsewhere, with the same
     * inversion as onCrate.
     */
    public void refreshDanmu() {
        psSetDanmu.setOn(!com.raldazo.icartoon.model.SetConfigBean.isShowDanmu(mContext));
    }
}
