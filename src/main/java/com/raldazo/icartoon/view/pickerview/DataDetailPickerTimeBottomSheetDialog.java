/*
 * Shows a bottom sheet with three linked year, month and day wheels. Their lists come from a
 * RankTimeYearMonthDayData built from the supplied years and the server time, formatted as
 * yyyy-MM-dd. On open, each wheel starts at its last entry. Picking a year reloads the month and
 * day lists, and picking a month reloads the day list; a position that no longer fits is clamped
 * to the new last entry. Confirming passes the three indices and the joined selected strings to
 * the listener.
 */
package com.raldazo.icartoon.view.pickerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.raldazo.icartoon.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataDetailPickerTimeBottomSheetDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    private Context mContext;
    private OnDatePickedListener mListener;

    public View contentView;
    public View pickerContainerV;
    public TextView tvTitle, confirmBtn;
    public LoopView yearLoopView;
    public LoopView monthLoopView;
    public LoopView dayLoopView;
    private int yearPos = 0;
    private int monthPos = 0;
    private int dayPos = 0;
    private String mTitle;
    /**
     * Milliseconds since the epoch, as taken by new Date(long). It stays 0 when the Builder never
     * sets it, which makes the data start from the epoch instant.
     */
    private long serverTime;
    private ArrayList<Integer> years;


    public DataDetailPickerTimeBottomSheetDialog(@NonNull Context context, final Builder builder) {
        super(context);
        this.mContext = builder.context;
        this.mListener = builder.listener;
        this.mTitle = builder.title;
        this.serverTime = builder.serverTime;
        this.years = builder.years;
        initView();
    }

    private RankTimeYearMonthDayData rankTimeYearMonthDayData;

    /**
     * Text of the current selection in each wheel. These three are joined with no separator when
     * the user confirms.
     */
    private String selecteYaerStr;
    private String selecteMonthStr;
    private String selecterDayStr;

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_data_detail_picker_time, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);
        confirmBtn = (TextView) contentView.findViewById(R.id.btn_confirm);

        yearLoopView = (LoopView) contentView.findViewById(R.id.picker_year);
        monthLoopView = (LoopView) contentView.findViewById(R.id.picker_month);
        dayLoopView = (LoopView) contentView.findViewById(R.id.picker_day);
        pickerContainerV = contentView.findViewById(R.id.container_picker);
        // The year text must be updated before changeMonthPickerViews, which reads it. The month
        // list must be reloaded before the day list, because changeDayPickerView uses the monthPos
        // that the month step may have clamped.
        yearLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                yearPos = item;
                selecteYaerStr = rankTimeYearMonthDayData.getIndexTwoLevelLatituValue(yearPos);
                changeMonthPickerViews();
                changeDayPickerView();
            }
        });
        monthLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                monthPos = item;
                selecteMonthStr = rankTimeYearMonthDayData.getIndexThreeLevelLatituValue(monthPos, selecteYaerStr);
                changeDayPickerView();

            }
        });
        dayLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
                // Guards against a selection index past the end of the current day list.
                if (dayLoopView.getmDataList() != null && dayPos < dayLoopView.getmDataList().size()) {
                    selecterDayStr = ((String) dayLoopView.getmDataList().get(dayPos)).replace("日", "");
                }
            }
        });
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Has to exist before initYaerMonthDayPickerViews runs, since every wheel list comes from
        // it.
        rankTimeYearMonthDayData = new RankTimeYearMonthDayData(years, format.format(new Date(serverTime)));
        initYaerMonthDayPickerViews();
        confirmBtn.setOnClickListener(this);
        contentView.setOnClickListener(this);
        setContentView(contentView);
    }

    /**
     * Puts each wheel at its last entry; with three years, yearPos becomes 2. If a list is null,
     * that wheel gets no data and its position keeps its earlier value, which starts at 0.
     */
    private void initYaerMonthDayPickerViews() {
        List<String> twoLevelLatitu = rankTimeYearMonthDayData.getTwoLevelLatitu();
        if (twoLevelLatitu != null) {
            yearPos = twoLevelLatitu.size() - 1;
            selecteYaerStr = rankTimeYearMonthDayData.getIndexTwoLevelLatituValue(yearPos);
            yearLoopView.setDataList(twoLevelLatitu);
            yearLoopView.setInitPosition(yearPos);
        }
        List<String> threeLevelLatitu = rankTimeYearMonthDayData.getThreeLevelLatitu(selecteYaerStr);
        if (threeLevelLatitu != null) {
            monthPos = threeLevelLatitu.size() - 1;
            selecteMonthStr = rankTimeYearMonthDayData.getIndexThreeLevelLatituValue(monthPos, selecteYaerStr);
            monthLoopView.setDataList(threeLevelLatitu);
            monthLoopView.setInitPosition(monthPos);
        }
        List<String> fourLevelLatitu = rankTimeYearMonthDayData.getFourLevelLatitu(yearPos, monthPos);
        if (fourLevelLatitu != null) {
            dayPos = fourLevelLatitu.size() - 1;
            // Removes the suffix character, so selecterDayStr holds only the day text.
            selecterDayStr = fourLevelLatitu.get(fourLevelLatitu.size() - 1).replace("日", "");
            dayLoopView.setDataList(fourLevelLatitu);
            dayLoopView.setInitPosition(dayPos);
        }
    }

    /**
     * Keeps monthPos if it still fits the new list and otherwise clamps it. For example, monthPos
     * 11 with a four-entry list becomes 3. If the list is null or empty, it returns before
     * touching the wheel.
     */
    private void changeMonthPickerViews() {
        List<String> monthsData = rankTimeYearMonthDayData.getThreeLevelLatitu(selecteYaerStr);
        if (monthsData == null || monthsData.size() == 0) {
            return;
        }
        boolean isOutRange = monthPos >= monthsData.size();
        monthLoopView.setDataList(monthsData);
        if (isOutRange) {
            monthPos = monthsData.size() - 1;
            monthLoopView.setInitPosition(monthPos);
        }
        if (monthPos >= 0) {
            selecteMonthStr = monthsData.get(monthPos).replace("月", "");
        }
        // Scrolls the wheel to its start position, which setInitPosition changed only when the old
        // index was out of range.
        monthLoopView.startSmoothScrollToInitPos();
    }


    /**
     * Works the same way as the month update, using both indices. For example, dayPos 30 with 28
     * entries becomes 27.
     */
    private void changeDayPickerView() {
        List<String> dayData = rankTimeYearMonthDayData.getFourLevelLatitu(yearPos, monthPos);
        if (dayData == null || dayData.size() == 0) {
            return;
        }
        boolean isOutRange = dayPos >= dayData.size();
        dayLoopView.setDataList(dayData);
        if (isOutRange) {
            dayPos = dayData.size() - 1;
            dayLoopView.setInitPosition(dayPos);
        }
        if (dayPos >= 0) {
            selecterDayStr = dayData.get(dayPos).replace("日", "");
        }
        dayLoopView.startSmoothScrollToInitPos();
    }

    /**
     * Pads single-digit values with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    /**
     * Formats the date with the four-digit year pattern and parses the result back to an int.
     */
    private int getYear(Date curTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        String dateString = formatter.format(curTime);
        return Integer.parseInt(dateString);
    }

    @Override
    public void onClick(View v) {
        // A tap on the root view closes the sheet without notifying the listener.
        if (v == contentView) {
            dismiss();
        } else if (v == confirmBtn) {
            if (mListener != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(String.valueOf(getYear(new Date(serverTime)))).append(format2LenStr(monthPos + 1)).append(format2LenStr(dayPos + 1));
                // The string is the year, month and day texts joined directly together.
                mListener.onDatePickCompleted(yearPos, monthPos, dayPos, selecteYaerStr + selecteMonthStr + selecterDayStr);
            }
            dismiss();
        }
    }


    /**
     * Parses a string in the yyyyMM pattern. If parsing fails, it prints the stack trace and
     * returns null.
     */
    public Date strToDateLong(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public interface OnDatePickedListener {
        void onDatePickCompleted(int yearPosition, int monthPosition, int dayPositon, String fullDateStr);
    }


    /**
     * Any field left unset stays null, or 0 for serverTime, and is passed to the dialog that way.
     */
    public static class Builder {
        private Context context;
        private OnDatePickedListener listener;
        private String title;
        private long serverTime;
        private ArrayList<Integer> years;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setServerTime(long serverTime) {
            this.serverTime = serverTime;
            return this;
        }

        public Builder setYears(ArrayList<Integer> years) {
            this.years = years;
            return this;
        }

        public DataDetailPickerTimeBottomSheetDialog build() {
            return new DataDetailPickerTimeBottomSheetDialog(context, this);
        }
    }
}
