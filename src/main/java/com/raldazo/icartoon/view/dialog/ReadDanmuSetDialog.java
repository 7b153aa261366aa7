/*
 * Shows a bottom sheet of danmu settings for a ReadActivity host. It has a switch for avatars, an
 * inverted switch whose "on" state hides danmu, and two seek bars. The seek bars apply alpha and
 * speed to the activity live and save their raw progress to PreferenceUtil when a drag ends. A
 * restore-defaults action resets all four controls, and the viewTr area dismisses on click or
 * flips the hide switch on a long press. On dismiss, the danmu view is shown again if danmu is
 * enabled, and the navigation bar is restored.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.PureSwitchView;

public class ReadDanmuSetDialog extends BaseBottomSheetDialog implements PureSwitchView.OnSwitchStateChangeListener {

    @BindView(R.id.ps_set_danmu_head)
    PureSwitchView psSetDanmuHead;
    @BindView(R.id.ps_set_danmu)
    PureSwitchView psSetDanmu;
    @BindView(R.id.tv_alpha)
    TextView tvAlpha;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.sb_alpha)
    AppCompatSeekBar sbAlpha;
    @BindView(R.id.sb_speed)
    AppCompatSeekBar sbSpeed;
    @BindView(R.id.view_tr)
    View viewTr;


    private ReadActivity activity;
    private View view;

    public ReadDanmuSetDialog(@NonNull Context context) {
        super(context, R.style.sheetDialog_Full);
        // Cast without a check, so hosting by anything other than a ReadActivity throws here.
        activity = (ReadActivity) context;
        this.view = LayoutInflater.from(context).inflate(R.layout.view_read_danmu_set, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // The back key does not close the sheet, but a touch outside it does.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        // Inverted on purpose: the switch is on when danmu is hidden, matching the negated value
        // that onStateSwitched stores.
        psSetDanmu.setOn(!SetConfigBean.isShowDanmu(context));
        psSetDanmuHead.setOn(SetConfigBean.isShowDanmuHead(context));
        psSetDanmuHead.setOnSwitchStateChangeListener(this);
        psSetDanmu.setOnSwitchStateChangeListener(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity != null && !activity.isFinishing()) {
                    if (SetConfigBean.isShowDanmu(activity)) {
                        activity.getController().showDanmuView();
                    }

                    activity.setNavigationBar();
                }
            }
        });

        sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int alpha, boolean fromUser) {
                // Progress 0..90 maps to 10..100%. For example, progress 80 shows 90% and sends an
                // alpha of 0.9f.
                alpha += 10;
                tvAlpha.setText(alpha + "%");
                activity.changeDanmuAlpha(alpha / 100.0F);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves the raw progress, not the percentage, which is the value restored below.
                PreferenceUtil.putInt("SAVE_SHOW_DANMU_ALPHA", seekBar.getProgress(), getContext());
            }
        });

        sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int speed, boolean fromUser) {
                // Progress 0..375 maps to 25..400%. The status is (percent + 25) / 25 in integer
                // division: progress 0 gives 25% and status 2, progress 75 gives 100% and status
                // 5, and progress 375 gives 400% and status 17.
                speed = speed + 25;
                tvSpeed.setText(speed + "%");
                int status = (speed + 25) / 25;
                activity.changeDanmuSpeed(status);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PreferenceUtil.putInt("SAVE_SHOW_DANMU_SPEED", seekBar.getProgress(), getContext());
            }
        });

        // The defaults 90 and 75 both mean 100%, the same values the restore-defaults action
        // writes.
        int alpha = PreferenceUtil.getInt("SAVE_SHOW_DANMU_ALPHA", 90, getContext());
        int speed = PreferenceUtil.getInt("SAVE_SHOW_DANMU_SPEED", 75, getContext());

        // The maximums are set before the progress so a saved speed above the default maximum of
        // 100 is not clamped. Because the listeners are already attached, a change in progress
        // here also updates the labels and the activity.
        sbAlpha.setMax(90);
        sbSpeed.setMax(375);
        sbAlpha.setProgress(alpha);
        sbSpeed.setProgress(speed);

        // A long press only turns the hide switch on, or shows a reminder if it is already on.
        // Returning true consumes the event, so the click handler that dismisses the sheet does
        // not also run.
        viewTr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!psSetDanmu.isOn()) {
                    psSetDanmu.setOn(!psSetDanmu.isOn());
                } else {
                    PhoneHelper.getInstance().show(R.string.danmu_long_open_remind);
                }
                return true;
            }
        });
    }


    @Override
    public void show() {
        try {
            View parent = (View) view.getParent();

            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The peek height equals the full screen height, so the collapsed sheet shows all
                // of its content.
                int maxHeight = AutoLayoutConifg.getInstance().getScreenHeight();
                behavior.setPeekHeight(maxHeight);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.show();
    }

    /**
     * Restore-defaults logs an event and resets the bars, which fires the progress listeners to
     * update the labels and the activity. It writes the preferences directly, because setting
     * progress from code never reaches onStopTrackingTouch. Then it turns avatars on and danmu
     * back on.
     */
    @OnClick({R.id.tv_default, R.id.view_tr})
    public void click(View view) {
        int i = view.getId();
        if (i == R.id.tv_default) {
            activity.sendUmengOnEvent("恢复默认", this.view);

            sbAlpha.setProgress(90);
            sbSpeed.setProgress(75);

            PreferenceUtil.putInt("SAVE_SHOW_DANMU_ALPHA", 90, getContext());
            PreferenceUtil.putInt("SAVE_SHOW_DANMU_SPEED", 75, getContext());
            psSetDanmuHead.setOn(true);
            psSetDanmu.setOn(false);


        } else if (i == R.id.view_tr) {
            dismiss();

        }
    }


    /**
     * Receives changes from both switches. Each branch saves its setting and updates the activity
     * inside its own try block, so a failure only prints. The danmu switch stores the negated
     * state, shows a toast, and refreshes the danmu info only when danmu is turned back on.
     */
    @Override
    public void onStateSwitched(View view, boolean isOpen) {
        int i = view.getId();
        if (i == R.id.ps_set_danmu_head) {
            try {
                activity.sendUmengOnEvent("弹幕头像", view);
                SetConfigBean.putShowDanmuHead(getContext(), isOpen);
                activity.danmuView.setShowHead();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else if (i == R.id.ps_set_danmu) {
            try {
                activity.sendUmengOnEvent("关闭弹幕", view);
                SetConfigBean.putShowDanmu(getContext(), !isOpen);
                PhoneHelper.getInstance().show(!isOpen ? R.string.danmu_long_open : R.string.danmu_long_close);
                if (!isOpen) {
                    activity.refreshDanmuInfo(true);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }


}
