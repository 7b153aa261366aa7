/*
 * Runs the overlay menu of the local reader. It inflates its layout into itself, shows and hides
 * its top and bottom bars together, and passes taps and page-bar drags on to the hosting
 * LocalReadActivity, which owns scrolling, paging and read mode. The activity pushes state back in
 * through the setters for title, page, scrolling flag, clock, battery and network, so the
 * controller keeps no reading state beyond what its views show. The settings, mode and share
 * buttons stop scrolling and hide the bars before opening their dialogs. Back, the scroll toggle
 * and the speed buttons act without hiding the menu.
 */
package com.raldazo.icartoon.ui.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.dialog.LocalReadModeSheetDialog;
import com.raldazo.icartoon.view.dialog.LocalReadSettingDialog;
import com.raldazo.icartoon.view.dialog.LocalReadShareSheetDialog;

/**
 * Menu of the local reader (the reader's controller layout): title, page and page seek bar,
 * clock, battery and network, and the buttons back, auto scroll with its speed, settings, reading
 * mode and share. It must sit inside a LocalReadActivity. A tap on the page shows or hides it.
 */
public class LocalReadController extends FrameLayout implements View.OnClickListener {
    /**
     * Set by casting the constructor's context, so inflating this view with any context that is
     * not a LocalReadActivity, a wrapper around one included, throws ClassCastException before any
     * view is looked up.
     */
    private final LocalReadActivity activity;
    /**
     * isShowing checks only llTop's visibility; show and hide always change both bars together, so
     * the answer matches llBottom as long as nothing else changes either bar.
     */
    private final View llTop, llBottom;
    private final TextView tvTitle, tvPage, tvSeekP, tvTime, tvBattery, tvNet, tvReadStartStop;
    private final ProgressBar pbBattery;
    private final SeekBar sbP;

    public LocalReadController(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (LocalReadActivity) context;
        // With the third argument true the layout's children are attached under this FrameLayout,
        // which is why the findViewById calls below find them on this view.
        LayoutInflater.from(context).inflate(R.layout.view_local_read_controller, this, true);
        llTop = findViewById(R.id.ll_top);
        llBottom = findViewById(R.id.ll_bottom);
        tvTitle = findViewById(R.id.tv_title);
        tvPage = findViewById(R.id.tv_page);
        tvSeekP = findViewById(R.id.tv_seek_p);
        tvTime = findViewById(R.id.tv_time);
        tvBattery = findViewById(R.id.tv_battery);
        tvNet = findViewById(R.id.tv_net);
        tvReadStartStop = findViewById(R.id.tv_read_start_stop);
        pbBattery = findViewById(R.id.pb_battery);
        sbP = findViewById(R.id.seekbar_p);
        // All eight clicks go to onClick below; each id must exist in the inflated layout, or
        // findViewById returns null and setOnClickListener throws.
        for (int id : new int[]{R.id.ib_back, R.id.tv_back, R.id.btn_brightness, R.id.btn_set, R.id.btn_left, R.id.btn_share,
                R.id.iv_read_speed_add, R.id.iv_read_speed_reduce}) {
            findViewById(id).setOnClickListener(this);
        }
        sbP.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags rewrite the seek label; setPage writes that label itself, so its own
                // setProgress call is skipped here. Example: max 9 and progress 0 shows "1/10".
                if (fromUser) {
                    tvSeekP.setText((progress + 1) + "/" + (seekBar.getMax() + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Auto scroll stops as soon as a drag begins, and the page moves only once, on
                // release, to the 0-based progress.
                activity.stopScroll();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                activity.moveTo(seekBar.getProgress());
            }
        });
        // The bars start hidden, so the menu first appears on a show or toggle call.
        hide();
    }

    @Override
    public void onClick(View view) {
        // Back, the scroll toggle and both speed buttons act with the menu left as it is; every
        // other registered id (settings, mode, share) falls to the last branch.
        int id = view.getId();
        if (id == R.id.ib_back || id == R.id.tv_back) {
            activity.finish();
        } else if (id == R.id.btn_brightness) {
            activity.switchScroll();
        } else if (id == R.id.iv_read_speed_add) {
            activity.getScrollHelper().addSpeed();
        } else if (id == R.id.iv_read_speed_reduce) {
            activity.getScrollHelper().reduceSpeed();
        } else {
            // Scrolling is stopped and the bars hidden before any dialog opens, so neither stays
            // active behind it.
            activity.stopScroll();
            hide();
            if (id == R.id.btn_set) {
                LocalReadSettingDialog dialog = new LocalReadSettingDialog(activity, 0);
                dialog.setOnDialogListener(new LocalReadSettingDialog.OnDialogListener() {
                    @Override
                    public void onSettingClick(View v, int oldReadMode) {
                        // Maps the tapped row to a new read mode and passes the old one along:
                        // ll_p_right gives 0, ll_p_left 1, ll_p_list 2 and ll_l_list 3; any other
                        // view id changes nothing.
                        int vid = v.getId();
                        if (vid == R.id.ll_p_right) {
                            activity.changeReadMode(oldReadMode, 0);
                        } else if (vid == R.id.ll_p_left) {
                            activity.changeReadMode(oldReadMode, 1);
                        } else if (vid == R.id.ll_p_list) {
                            activity.changeReadMode(oldReadMode, 2);
                        } else if (vid == R.id.ll_l_list) {
                            activity.changeReadMode(oldReadMode, 3);
                        }
                    }
                });
                dialog.show();
            } else if (id == R.id.btn_left) {
                new LocalReadModeSheetDialog(activity).show();
            } else if (id == R.id.btn_share) {
                new LocalReadShareSheetDialog(activity).show();
            }
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** Page index (from 0) of count. */
    public void setPage(int index, int count) {
        // Example: index 4 of count 10 shows "5/10" on both labels and sets a bar max of 9 with
        // progress 4. A count of 0 is clamped to max 0, so setMax never gets a negative value, and
        // the label then reads index + 1 over 0.
        String page = (index + 1) + "/" + count;
        tvPage.setText(page);
        tvSeekP.setText(page);
        sbP.setMax(Math.max(0, count - 1));
        sbP.setProgress(index);
    }

    public void setScrolling(boolean scrolling) {
        tvReadStartStop.setText(scrolling ? R.string.read_stop_hint : R.string.read_start_hint);
    }

    public boolean isShowing() {
        return llTop.getVisibility() == VISIBLE;
    }

    public void show() {
        llTop.setVisibility(VISIBLE);
        llBottom.setVisibility(VISIBLE);
    }

    public void hide() {
        llTop.setVisibility(GONE);
        llBottom.setVisibility(GONE);
    }

    public void toggle() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    public void setSystemTime(String time) {
        tvTime.setText(time);
    }

    /** Battery in percent; negative when unknown. */
    public void setSystemBattery(int battery) {
        // An unknown level only clears the text; pbBattery keeps the level it showed before.
        if (battery < 0) {
            tvBattery.setText("");
            return;
        }
        pbBattery.setProgress(battery);
        tvBattery.setText(battery + "%");
    }

    public void setSystemNetText(String text) {
        tvNet.setText(text);
        // Null or empty text hides the network label; any other text shows it.
        tvNet.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }
}
