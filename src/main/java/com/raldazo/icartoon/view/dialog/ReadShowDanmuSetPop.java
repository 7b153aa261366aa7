/*
 * Shows a full-screen guide overlay over the reader, with a hint text built from an HTML string
 * resource. Tapping anywhere closes it. Closing stores false for this guide's flag, then asks the
 * read controller to hide 3000 ms later.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.candialog.CanManagerDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.ReadController;

public class ReadShowDanmuSetPop extends CanBaseDialog {

    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Taken from the activity at construction so the dismiss listener can schedule the hide on it.
     */
    private ReadController mReadController;

    public ReadShowDanmuSetPop(@NonNull ReadActivity activity) {
        super(activity);
        mReadController = activity.getController();
    }

    @Override
    protected void onCrate() {
        // Zero side margins plus a MATCH_PARENT height make the overlay cover the whole screen.
        setLeftRightMargin(0);
        setDialogHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflation, binding and hint text share one try, so a failure in any of them is only
        // printed; the click and dismiss listeners below are still installed.
        try {
            setContentView(R.layout.pop_read_show_danmu_set);
            ButterKnife.bind(this, this);
            // Html.fromHtml lets the string resource carry markup such as colour or bold spans.
            tvHint.setText(Html.fromHtml(getResources().getString(R.string.read_show_danmu_set_hint)));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOnDismissListener(new CanDialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(CanManagerDialog canManagerDialog) {
                // The flag is written before the delayed hide is posted, so it is saved even if
                // the hide never runs.
                SetConfigBean.putGuideReadDanmuSet(mContext, false);
                mReadController.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mReadController == null) {
                            return;
                        }
                        mReadController.hide();
                    }
                }, 3000);
            }
        });
    }


}
