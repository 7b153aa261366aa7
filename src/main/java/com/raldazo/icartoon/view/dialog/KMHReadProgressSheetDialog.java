/*
 * A bottom sheet in the reader with a progress seek bar, a page label, and next and previous
 * buttons. Drags on the bar reach the controller's page-change listener. Letting go of the bar
 * records a tracking event. setProgress turns a page index into a percentage for the bar, and show
 * sets the sheet's peek height to the screen height before displaying it. Dismissing the sheet
 * restores the activity's navigation bar.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.canyinghao.caneffect.CanShadowDrawable;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.ReadController;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class KMHReadProgressSheetDialog extends BaseBottomSheetDialog {

    private ReadController controller;
    private ReadActivity activity;

    @BindView(R.id.sb_p)
    AppCompatSeekBar sbP;
    @BindView(R.id.tv_seek_p)
    TextView tvSeekP;
    private View view;


    /**
     * The context must be a ReadActivity, since it is cast directly and its controller is read
     * here.
     */
    public KMHReadProgressSheetDialog(@NonNull Context context) {
        super(context, R.style.sheetDialog_Full);
        activity = (ReadActivity) context;
        controller = activity.getController();
        view = LayoutInflater.from(context).inflate(R.layout.kmh_view_read_progress, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Restores the navigation bar after the sheet closes, but not while the activity is
        // finishing.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity != null && !activity.isFinishing()) {
                    activity.setNavigationBar();
                }
            }
        });

        // Draws a rounded, shadowed white background on the root view (10dp radius, 2dp shadow
        // range and top offset).
        CanShadowDrawable.Builder.on(view)
                .radius(PhoneHelper.getInstance().dp2Px(10)).shadowColor(Color.parseColor("#33000000"))
                .corners(3)
                .bgColor(App.getInstance().getResources().getColor(R.color.themeWhite))
                .shadowRange(PhoneHelper.getInstance().dp2Px(2)).offsetTop(PhoneHelper.getInstance().dp2Px(2)).create();
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress changes reach the page listener only while the controller's seek-touch
                // flag is true, which onStartTrackingTouch sets. Calls to setProgress while the
                // flag is false move the bar without turning the page.
                if (controller.isSeekTouch()) {
                    controller.clickButton();// 进度条拖到的时候,顶部底部要显示
                    controller.clickPageChange();
                    if (controller.pageChangeListener != null) {
                        controller.pageChangeListener.pageChange(progress);
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                controller.setSeekTouch(true);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Re-applies the final position and records it, with the comic id, as a tracking
                // event.
                int pos = seekBar.getProgress();
                sbP.setProgress(pos);
                //统计代码
                RecordUserBehavior.getInstance().trackClickChangeData("阅读-拖动进度条-" + Integer.toString(pos), "Read", controller.getComicId());
            }
        };
        sbP.setOnSeekBarChangeListener(seekBarListener);

    }

    /**
     * 设置阅读进度
     *
     * @param pos
     */
    public void setProgress(int pos, int chapterPageS) {
        // Page index 0 maps to 0. Any other index counts as index plus one pages over
        // chapterPageS, times 100, truncated: index 4 of 10 pages gives 5/10*100 = 50.
        int p = (int) (((pos == 0 ? 0 : (float) pos + 1) / chapterPageS) * 100);
        sbP.setProgress(p);
    }

    public void setTitlePage(String title) {
        tvSeekP.setText(title);
    }

    @Override
    public void show() {
        try {
            // The parent is the sheet container that holds the content view. Making it transparent
            // lets the shadow drawable show, and a peek height equal to the screen height lets the
            // collapsed state show the whole content.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.show();
    }

    @OnClick({R.id.iv_next1, R.id.iv_previous1})
    public void click(View view) {
        // true when the controller reports that it moved to another chapter. In that case the
        // sheet is shown again once it has been dismissed.
        boolean isOnMove = false;
        switch (view.getId()) {
            case R.id.iv_next1:
                isOnMove = controller.goNext(view);
                break;
            case R.id.iv_previous1:
                isOnMove = controller.goPrevious(view);
                break;


        }

        dismiss();
        if (isOnMove) {
            controller.showProgressDialog();
        }
    }


}
