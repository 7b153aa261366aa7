/*
 * Shows a bottom sheet with three scroll wheels filled from string resources: eight range labels,
 * three grouping labels and two order labels. Each wheel's scroll listener only records the
 * selected index. Tapping the confirm button sends the first wheel's label and all three indices
 * to the listener and dismisses; tapping the root view dismisses without a callback. The Builder
 * carries the context, the listener and the starting indices into the constructor, which inflates
 * and fills the views at once.
 */
package com.raldazo.icartoon.view.pickerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.raldazo.icartoon.R;

import java.util.ArrayList;
import java.util.List;

public class DataDetailPickerBottomSheetDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    private Context mContext;
    private OnDatePickedListener mListener;

    public View contentView;
    public View pickerContainerV;
    public TextView confirmBtn;
    public LoopView yearLoopView;
    public LoopView monthLoopView;
    public LoopView dayLoopView;
    /**
     * Indices into yearList, monthList and dayList. They start as the Builder's values and then
     * follow the wheels. yearPos must stay within 0..7, because confirm calls
     * yearList.get(yearPos).
     */
    private int yearPos = 1;
    private int monthPos = 0;
    private int dayPos = 0;


    /**
     * Filled once by initPickerViews. The order of the add calls fixes which index each label has.
     */
    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<>();
    List<String> dayList = new ArrayList<>();

    public DataDetailPickerBottomSheetDialog(@NonNull Context context, final Builder builder) {
        super(context);
        // Inflation and resource lookups use the builder's context. build passes that same context
        // to super, so the two always match.
        this.mContext = builder.context;
        this.mListener = builder.listener;
        this.yearPos = builder.yearPos;
        this.monthPos = builder.monthPos;
        this.dayPos = builder.dayPos;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_data_detail_picker, null);

        confirmBtn = (TextView) contentView.findViewById(R.id.btn_confirm);

        yearLoopView = (LoopView) contentView.findViewById(R.id.picker_year);
        monthLoopView = (LoopView) contentView.findViewById(R.id.picker_month);
        dayLoopView = (LoopView) contentView.findViewById(R.id.picker_day);
        pickerContainerV = contentView.findViewById(R.id.container_picker);
        // Only the index is stored here. The label is looked up from yearList when the user
        // confirms.
        yearLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                yearPos = item;
            }
        });
        monthLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                monthPos = item;


            }
        });
        dayLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
            }
        });
        // Has to run after the findViewById calls, since it sets data on the wheels found there.
        initPickerViews();
        confirmBtn.setOnClickListener(this);
        contentView.setOnClickListener(this);

        setContentView(contentView);
    }

    private void initPickerViews() {
        // Entries 0 to 7 of the first wheel. With the default yearPos of 1, the second entry is
        // selected.
        yearList.add(mContext.getResources().getString(R.string.data_detail_zidinyi));
        yearList.add(mContext.getResources().getString(R.string.data_detail_7tian));
        yearList.add(mContext.getResources().getString(R.string.data_detail_thisweek));
        yearList.add(mContext.getResources().getString(R.string.data_detail_lastweek));
        yearList.add(mContext.getResources().getString(R.string.data_detail_30tian));
        yearList.add(mContext.getResources().getString(R.string.data_detail_thismonth));
        yearList.add(mContext.getResources().getString(R.string.data_detail_lastmonth));
        yearList.add(mContext.getResources().getString(R.string.data_detail_90tian));
        monthList.add(mContext.getResources().getString(R.string.data_detail_by_day));
        monthList.add(mContext.getResources().getString(R.string.data_detail_by_week));
        monthList.add(mContext.getResources().getString(R.string.data_detail_by_month));

        dayList.add(mContext.getResources().getString(R.string.data_detail_by_up));
        dayList.add(mContext.getResources().getString(R.string.data_detail_by_down));
        // Each wheel gets its list before its start position, so the position refers to the loaded
        // entries.
        yearLoopView.setDataList(yearList);
        yearLoopView.setInitPosition(yearPos);
        monthLoopView.setDataList(monthList);
        monthLoopView.setInitPosition(monthPos);
        dayLoopView.setDataList(dayList);
        dayLoopView.setInitPosition(dayPos);
    }

    @Override
    public void onClick(View v) {
        // A tap on the root view closes the sheet and does not notify the listener.
        if (v == contentView) {
            yearList.get(yearPos);
            dismiss();
        } else if (v == confirmBtn) {
            if (mListener != null) {
                // Only the first wheel is sent as text. The other two go out as indices, which the
                // receiver must map back to the grouping and order lists.
                mListener.onDatePickCompleted(yearList.get(yearPos), yearPos, monthPos, dayPos);
            }
            dismiss();
        }
    }


    public interface OnDatePickedListener {
        void onDatePickCompleted(String time, int selectPosition, int monthPosition, int dayPositon);
    }


    /**
     * Its defaults of 1, 0 and 0 match the dialog's field defaults when setInitPosition is never
     * called.
     */
    public static class Builder {
        private int yearPos = 1;
        private int monthPos = 0;
        private int dayPos = 0;
        private Context context;
        private OnDatePickedListener listener;


        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setInitPosition(int yearPos, int monthPos, int dayPos) {
            this.yearPos = yearPos;
            this.monthPos = monthPos;
            this.dayPos = dayPos;
            return this;
        }

        public DataDetailPickerBottomSheetDialog build() {
            return new DataDetailPickerBottomSheetDialog(context, this);
        }
    }
}
