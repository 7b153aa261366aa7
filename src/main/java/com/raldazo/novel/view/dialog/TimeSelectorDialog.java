/*
 * Lets the user pick a year and month within the current year and the two before it, with no month
 * later than the current one. A year wheel and a month wheel are added below the inflated layout,
 * with a confirm text under them. Whenever the year changes, the month wheel's upper limit is
 * recomputed. show(year, month) sets the year range, clamps the requested values and opens the
 * dialog. Confirm closes the dialog and passes the wheel values to the listener.
 */
package com.raldazo.novel.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;

import java.util.Calendar;

/**
 * Picks a month of the last three years (none after the current month): a year wheel and a month
 * wheel; confirm hands the pair to the listener and closes.
 */
public class TimeSelectorDialog extends BaseAppCompatDialog {

    public interface OnSelectedListener {
        void onTimeSelected(int year, int month);
    }

    private final NumberPicker yearPicker, monthPicker;
    private OnSelectedListener selectListener;

    public TimeSelectorDialog(Context context) {
        super(context);
        // The inflated root must be a LinearLayout. The wheels and the confirm text are appended
        // after whatever the layout already holds.
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.novel_dialog_time_selector, null);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = new NumberPicker(context);
        monthPicker = new NumberPicker(context);
        // Only the month minimum is fixed here. The maximum comes from limitMonths, which must run
        // before the month value is set.
        monthPicker.setMinValue(1);
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        root.addView(wheels);
        TextView confirm = new TextView(context);
        int pad = PhoneHelper.getInstance().dp2Px(12);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setGravity(Gravity.CENTER);
        confirm.setText(R.string.account_confirm);
        root.addView(confirm);
        setContentView(root);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // When the maximum shrinks, NumberPicker lowers a month above the new limit to
                // that limit.
                limitMonths();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs. The values passed are whatever the
                // wheels show, with months numbered 1 to 12.
                dismiss();
                if (selectListener != null) {
                    selectListener.onTimeSelected(yearPicker.getValue(), monthPicker.getValue());
                }
            }
        });
    }

    public void setSelectListener(OnSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    /** Opens on the given month (kept within the range). */
    public void show(int year, int month) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(thisYear - 2);
        yearPicker.setMaxValue(thisYear);
        // The year is clamped into range. With current year Y, asking for Y-5 opens on Y-2, and
        // asking for Y+1 opens on Y.
        yearPicker.setValue(Math.max(thisYear - 2, Math.min(thisYear, year)));
        limitMonths();
        // The month is clamped against the limit just set. If the current month is 4 and the
        // current year is chosen, asking for 9 opens on 4.
        monthPicker.setValue(Math.max(1, Math.min(monthPicker.getMaxValue(), month)));
        show();
    }

    private void limitMonths() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added. The current year stops at the current
        // month; earlier years allow all 12.
        monthPicker.setMaxValue(yearPicker.getValue() == now.get(Calendar.YEAR) ? now.get(Calendar.MONTH) + 1 : 12);
    }
}
