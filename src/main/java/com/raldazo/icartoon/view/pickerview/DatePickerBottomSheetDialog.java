/*
 * Builds a date picker sheet from a Builder. The constructor parses the opening date, clamps its
 * year into the builder's range, fills three LoopView wheels and wires each wheel's listener to
 * the year, month and day fields. Those three fields are the only picker state. The year and month
 * listeners rebuild the day wheel through updateDays, and the confirm button formats whatever the
 * fields hold when it is tapped. The static sheet helper lays out the button bar and the wheels
 * and is also called by the rank picker.
 */
package com.raldazo.icartoon.view.pickerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canyinghao.candialog.BaseBottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet with year, month and day wheels (years minYear..maxYear, opening on dateChose
 * "yyyy-MM-dd") and cancel / confirm buttons; confirm reports the date as numbers and as
 * "yyyy-MM-dd".
 */
public class DatePickerBottomSheetDialog extends BaseBottomSheetDialog {
    /**
     * Called at most once, on confirm, before the sheet is dismissed; month and day are 1-based.
     */
    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public final View contentView;
    private final LoopView dayView;
    private final int minYear;
    /**
     * The current picks; month and day are 1-based, and after updateDays has run, day is never
     * beyond the month's length.
     */
    private int year, month, day;

    private DatePickerBottomSheetDialog(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        minYear = builder.minYear;
        Calendar chosen = Calendar.getInstance();
        // When dateChose is null or does not parse, the result is -1 and the calendar keeps the
        // current moment, so the wheels open on today.
        long time = getLongFromyyyyMMdd(builder.dateChose);
        if (time != -1) chosen.setTimeInMillis(time);
        // Only the year is clamped: with minYear 1900, "1850-05-10" opens on 1900, May, 10.
        year = Math.max(builder.minYear, Math.min(builder.maxYear, chosen.get(Calendar.YEAR)));
        month = chosen.get(Calendar.MONTH) + 1;
        day = chosen.get(Calendar.DAY_OF_MONTH);

        LoopView yearView = new LoopView(context), monthView = new LoopView(context);
        // dayView must exist before the updateDays call below, because updateDays fills it.
        dayView = new LoopView(context);
        List<String> years = new ArrayList<>(), months = new ArrayList<>();
        for (int y = builder.minYear; y <= builder.maxYear; y++) years.add(y + "年");
        for (int m = 1; m <= 12; m++) months.add(m + "月");
        yearView.setDataList(years);
        // The wheel index is the offset from minYear, so 2019 with minYear 1900 is index 119.
        yearView.setInitPosition(year - minYear);
        monthView.setDataList(months);
        monthView.setInitPosition(month - 1);
        // Fills the day wheel for the opening month; setDataList and setInitPosition do not
        // report, so no listener fires here.
        updateDays();
        yearView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                // The index maps back to a year by adding minYear; a year change can shorten
                // February, so the day list is rebuilt.
                year = minYear + item;
                updateDays();
            }
        });
        monthView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                month = item + 1;
                updateDays();
            }
        });
        dayView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                // Only the day is stored; picking a day does not change the other wheels.
                day = item + 1;
            }
        });
        // Sizes are in sp here, and confirmBackground is 0, so the confirm button gets no
        // background colour.
        contentView = sheet(context, builder.textCancel, builder.textConfirm, TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize,
                builder.colorCancel, builder.colorConfirm, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.listener != null) {
                            // Locale.US keeps the digits ASCII; year 2021, month 3, day 7 gives
                            // "2021-03-07".
                            builder.listener.onDatePickCompleted(year, month, day, String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
                        }
                        dismiss();
                    }
                }, yearView, monthView, dayView);
        setContentView(contentView);
    }

    /** Days of the chosen month, keeping the chosen day (or the month's last). */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only year, month and day 1 are set;
        // getActualMaximum then gives the month's length, e.g. 29 for February 2024 and 28 for
        // February 2023.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= last; d++) days.add(d + "日");
        // Keeps the picked day inside the new month: day 31 becomes 30 after switching to a 30-day
        // month, and the wheel is placed on it without a report.
        day = Math.min(day, last);
        dayView.setDataList(days);
        dayView.setInitPosition(day - 1);
    }

    /** A sheet: a bar with cancel and confirm (on confirmBackground unless 0), over the wheels side by side. */
    static LinearLayout sheet(Context context, String cancel, String confirm, int sizeUnit, int textSize, int colorCancel, int colorConfirm, int confirmBackground,
                              View.OnClickListener onCancel, View.OnClickListener onConfirm, LoopView... wheels) {
        // Density converts the 16 dp paddings and the 48 dp bar height into pixels.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        TextView cancelView = new TextView(context), confirmView = new TextView(context);
        TextView[] buttons = {cancelView, confirmView};
        String[] texts = {cancel, confirm};
        int[] colors = {colorCancel, colorConfirm};
        for (int i = 0; i < 2; i++) {
            buttons[i].setText(texts[i]);
            buttons[i].setTextColor(colors[i]);
            buttons[i].setTextSize(sizeUnit, textSize);
            buttons[i].setGravity(Gravity.CENTER);
            buttons[i].setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
            bar.addView(buttons[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (48 * dp)));
            // A zero-width spacer with weight 1 between the two buttons pushes confirm to the
            // right end of the bar.
            if (i == 0) bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        }
        if (confirmBackground != 0) confirmView.setBackgroundColor(confirmBackground);
        cancelView.setOnClickListener(onCancel);
        confirmView.setOnClickListener(onConfirm);
        root.addView(bar);
        LinearLayout wheelRow = new LinearLayout(context);
        // Width 0 with weight 1 gives every wheel an equal share of the row.
        for (LoopView wheel : wheels) wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheelRow);
        return root;
    }

    /** Milliseconds of a "yyyy-MM-dd" (or "yyyyMMdd") date at local midnight; -1 when it is no date. */
    public static long getLongFromyyyyMMdd(String date) {
        if (date == null) return -1;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // Non-lenient parsing rejects impossible values such as month 13 instead of rolling
            // them over.
            format.setLenient(false);
            // Dashes are removed so that "2021-03-07" and "20210307" both parse; the result is
            // midnight in the default time zone.
            return format.parse(date.replace("-", "")).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "OK", textCancel = "Cancel", dateChose;
        /**
         * maxYear defaults to the current year at the moment the Builder is created; the year
         * wheel runs from minYear to maxYear inclusive.
         */
        private int btnTextSize = 16, colorCancel = 0xFF999999, colorConfirm = 0xFF333333, minYear = 1900,
                maxYear = Calendar.getInstance().get(Calendar.YEAR);

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String text) {
            textConfirm = text;
            return this;
        }

        public Builder textCancel(String text) {
            textCancel = text;
            return this;
        }

        /** Button text size in sp. */
        public Builder btnTextSize(int size) {
            btnTextSize = size;
            return this;
        }

        public Builder colorCancel(int color) {
            colorCancel = color;
            return this;
        }

        public Builder colorConfirm(int color) {
            colorConfirm = color;
            return this;
        }

        public Builder minYear(int year) {
            minYear = year;
            return this;
        }

        public Builder maxYear(int year) {
            maxYear = year;
            return this;
        }

        /** The date the wheels open on, "yyyy-MM-dd". */
        public Builder dateChose(String date) {
            dateChose = date;
            return this;
        }

        public DatePickerBottomSheetDialog build() {
            return new DatePickerBottomSheetDialog(this);
        }
    }
}
