/*
 * Shows a bottom-sheet picker for a ranking period and reports the chosen date to an
 * OnDatePickedListener, both as numbers and as a yyyy-MM-dd string. The nested Builder collects
 * the settings. The constructor copies them, maps the preset type and date to wheel positions in
 * setSelectedDate, and then builds the views in initView. timeTypePos, yearPos, monthPos, dayPos
 * and currentTimeTypeName are shared state: wheel listeners write them, the init methods read them
 * to refill the wheel lists, and onClick turns them back into a date. Day and unrecognised types
 * fill the month and day wheels; month puts the months on the third wheel; week and total show one
 * year and a fixed label taken from currentTime.
 */
package com.raldazo.icartoon.view.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.RankLatitudeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *
 * 底部弹出的通用日期选择控件
 *
 */
public class RankTimePickerTBottomSheetDialog extends BaseBottomSheetDialog implements View.OnClickListener{

    public  View contentView;
    public  View pickerContainerV;
    public  View llTypeDay;//只有日榜类型显示月和日，其他类型隐藏此布局
    public  TextView cancelBtn;
    public  TextView confirmBtn;
    public  LoopView yearLoopView;
    public  LoopView monthLoopView;
    public  LoopView dayLoopView;
    public  LoopView pickerThreeLevel;
    public LoopView pickerTimeTypeLoopView;

    private static final int DEFAULT_MIN_YEAR = 1900;
    private static final String TIMETYPE_DAY = "day";
    private static final String TIMETYPE_WEEK = "week";
    private static final String TIMETYPE_MONTH = "month";
    private static final String TIMETYPE_TOTAL = "total";

    private Context mContext;
    private int colorCancel;
    private int colorConfirm;
    private int btnTextsize;//按钮文字大小
    private int viewTextSize;//滚轮文字大小

    private OnDatePickedListener mListener;
    private int minYear; // 最小年份
    private int maxYear; // 最大年份


    private String textCancel;
    private String textConfirm;
    private String currentTime;
    /**
     * Holds the name of the active type ("day", "week", "month", "total"), or "default" when the
     * preset type was not found; the switch statements branch on it.
     */
    private String currentTimeTypeName;
    /**
     * Kept in the same order as pickerTimeStrList, so a position on the type wheel indexes both
     * lists.
     */
    private List<RankLatitudeBean.TypeBean> pickerTimeList;

    /**
     * Wheel positions. yearPos is an offset from minYear, and monthPos and dayPos are zero-based,
     * so January and the 1st are both 0.
     */
    private int timeTypePos = 0;
    private int yearPos = 0;
    private int monthPos = 0;
    private int dayPos = 0;

    public static class Builder {

        private Context context;
        private OnDatePickedListener listener;
        private int minYear = DEFAULT_MIN_YEAR;
        /**
         * The year list excludes maxYear, so this default makes the current year the last
         * selectable one.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private List<String> pickerTimeStrList ;
        private List<RankLatitudeBean.TypeBean> pickerTimeList;

        private String textCancel = "Cancel";
        private String textConfirm = "Confirm";
        private RankLatitudeBean.TypeBean timeTypeChose;
        /**
         * Defaults to today's date in yyyy-MM-dd form.
         */
        private String dateChose = getStrDate();
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        /**
         * Sizes are stored doubled and halved before use, so 32 gives a 16sp button text.
         */
        private int btnTextSize = 16 * 2; // 默认为16sp
        private int viewTextSize = 25 * 2;


        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * 设置时间类型列表
         *
         * @param list
         * @return
         */
        public Builder pickerTimeList(List<RankLatitudeBean.TypeBean> list) {
            // With a null or empty list, pickerTimeStrList stays null, and setSelectedDate then
            // falls back to the default day-style mode.
            this.pickerTimeList = list;
            if(list==null||list.size()==0){
                return this;
            }
            pickerTimeStrList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // The wheel shows each bean's value, while the mode switch later uses the bean's
                // name.
                pickerTimeStrList.add(list.get(i).value);
            }
            return this;
        }

        /**
         * 设置年份选择的最小值
         *
         * @param val
         * @return
         */
        public Builder minYear(int val) {
            this.minYear = val;
            return this;
        }

        /**
         * 设置年份选择的最大值
         *
         * @param val
         * @return
         */
        public Builder maxYear(int val) {
            this.maxYear = val;
            return this;
        }

        /**
         * 设置取消按钮文字
         *
         * @param text
         * @return
         */
        public Builder textCancel(String text) {
            this.textCancel = text;
            return this;
        }

        /**
         * 设置确认按钮文字
         *
         * @param text
         * @return
         */
        public Builder textConfirm(String text) {
            this.textConfirm = text;
            return this;
        }

        public Builder timeTypeChose(RankLatitudeBean.TypeBean timeTypeChose) {
            this.timeTypeChose = timeTypeChose;
            return this;
        }

        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        /**
         * 设置取消按钮文字颜色
         *
         * @param color
         * @return
         */
        public Builder colorCancel(int color) {
            this.colorCancel = color;
            return this;
        }

        /**
         * 设置确认按钮文字颜色
         *
         * @param color
         * @return
         */
        public Builder colorConfirm(int color) {
            this.colorConfirm = color;
            return this;
        }

        /**
         * 设置按钮文字大小
         *
         * @param textSizeSp
         * @return
         */
        public Builder btnTextSize(int textSizeSp) {
            this.btnTextSize = textSizeSp;
            return this;
        }

        /**
         * 设置文字滚轮大小
         *
         * @param textSizeSp
         * @return
         */
        public Builder viewTextSize(int textSizeSp) {
            this.viewTextSize = textSizeSp;
            return this;
        }
        /**
         * 构建选择弹窗
         *
         * @return RankTimePickerTBottomSheetDialog
         */
        public RankTimePickerTBottomSheetDialog build() {
            // Equal years pass this check, but they give an empty year list because yearCount
            // becomes zero.
            if (minYear > maxYear) {
                throw new IllegalArgumentException();
            }
            return new RankTimePickerTBottomSheetDialog(context, this);
        }

    }

    public RankTimePickerTBottomSheetDialog(@NonNull Context context, Builder builder) {
        super(context);
        // The field initialiser for pickerTimeStrList has already run before this body, so the
        // Builder's list, possibly null, replaces it here.
        this.pickerTimeList = builder.pickerTimeList;
        this.pickerTimeStrList = builder.pickerTimeStrList;
        this.minYear = builder.minYear;
        this.maxYear = builder.maxYear;
        this.textCancel = builder.textCancel;
        this.textConfirm = builder.textConfirm;
        this.mContext = builder.context;
        this.mListener = builder.listener;
        this.colorCancel = builder.colorCancel;
        this.colorConfirm = builder.colorConfirm;
        this.btnTextsize = builder.btnTextSize;
        this.viewTextSize = builder.viewTextSize;
        // Must come before initView, because initView reads the positions and the type name to set
        // each wheel's starting item.
        setSelectedDate(builder.timeTypeChose,builder.dateChose);
        initView();
    }

    List<String> pickerTimeStrList = new ArrayList<>();
    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_picker_ranktime, null);

        cancelBtn = (TextView) contentView.findViewById(R.id.btn_cancel);
        cancelBtn.setTextColor(colorCancel);
        // btnTextsize is stored doubled, and TextView.setTextSize takes sp, so the default 32
        // becomes 16sp.
        cancelBtn.setTextSize(btnTextsize / 2);


        confirmBtn = (TextView) contentView.findViewById(R.id.btn_confirm);
        confirmBtn.setTextColor(colorConfirm);
        confirmBtn.setTextSize(btnTextsize / 2);

        // 添加change事件
        yearLoopView = (LoopView) contentView.findViewById(R.id.picker_year);
        monthLoopView = (LoopView) contentView.findViewById(R.id.picker_month);
        dayLoopView = (LoopView) contentView.findViewById(R.id.picker_day);

        pickerContainerV = contentView.findViewById(R.id.container_picker);
        pickerTimeTypeLoopView = (LoopView) contentView.findViewById(R.id.picker_time_type);
        pickerThreeLevel = (LoopView) contentView.findViewById(R.id.picker_three_level);
        llTypeDay = contentView.findViewById(R.id.ll_type_day);
        // Changing the type updates the name first, because setCurrentPickerTimeType and the init
        // methods branch on currentTimeTypeName.
        pickerTimeTypeLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                timeTypePos = item;
                currentTimeTypeName = pickerTimeList.get(timeTypePos).name;
                setCurrentPickerTimeType();
            }
        });
        yearLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                yearPos = item;
                // Month length depends on the year (February), so the day list is rebuilt. dayPos
                // is kept unless it falls past the end of the new list.
                initDayPickerView();
            }
        });
        monthLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                monthPos = item;
                initDayPickerView();
            }
        });

        dayLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
            }
        });
        // Only month mode uses this wheel for a selection; in week and total it holds a single
        // fixed label, so a scroll there changes nothing.
        pickerThreeLevel.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                if (TIMETYPE_MONTH.equals(currentTimeTypeName)) {
                    monthPos = item;
                    initDayPickerView();
                }
            }
        });

        // Fills the type wheel before the mode switch so that the wheel opens at timeTypePos.
        initPickerTimeType();
        setCurrentPickerTimeType();



        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // A tap on the content root closes the dialog the same way as Cancel.
        contentView.setOnClickListener(this);
        // An empty text keeps whatever label the layout already gives the button.
        if (!TextUtils.isEmpty(textConfirm)) {
            confirmBtn.setText(textConfirm);
        }
        if (!TextUtils.isEmpty(textCancel)) {
            cancelBtn.setText(textCancel);
        }
        // The view tree is fully set up before it becomes the dialog content.
        setContentView(contentView);
    }



    private void initPickerTimeType() {
        pickerTimeTypeLoopView.setDataList(pickerTimeStrList);
        pickerTimeTypeLoopView.setInitPosition(timeTypePos);
    }

    /**
     * 切换日周月类型
     */
    private void setCurrentPickerTimeType(){
        // Week and total share initRankTotal; anything unrecognised, including "default", is
        // treated as day.
        switch (currentTimeTypeName){
            case TIMETYPE_DAY:
                initRankDay();
                break;
            case TIMETYPE_WEEK:
                initRankTotal();
                break;
            case TIMETYPE_MONTH:
                initRankMonth();
                break;
            case TIMETYPE_TOTAL:
                initRankTotal();
                break;
            default:
                initRankDay();
                break;
        }
    }

    private void initRankDay(){
        yearLoopView.setVisibility(View.VISIBLE);
        llTypeDay.setVisibility(View.VISIBLE);
        pickerThreeLevel.setVisibility(View.GONE);
        // 确定年月日
        initYearAndMonthPickerViews();
        // 确定日期
        initDayPickerView();
    }

    private void initRankMonth(){
        yearLoopView.setVisibility(View.VISIBLE);
        llTypeDay.setVisibility(View.GONE);
        pickerThreeLevel.setVisibility(View.VISIBLE);
        // 确定年月日
        initYearAndMonthPickerViews();
        // 确定日期
        initDayPickerView();
    }

    /**
     * Used for both week and total. initDayPickerView still rebuilds the day list for week.
     */
    private void initRankTotal(){
        yearLoopView.setVisibility(View.VISIBLE);
        llTypeDay.setVisibility(View.GONE);
        pickerThreeLevel.setVisibility(View.VISIBLE);
        // 确定年月日
        initYearAndMonthPickerViews();
        // 确定日期
        initDayPickerView();
    }

    /**
     * 年份和月份滚轮选择
     */
    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<>();
    /**
     * Refills the year and month lists for the active mode and applies the saved positions. It
     * reuses the same two list objects, clearing them each time.
     */
    private void initYearAndMonthPickerViews() {
        switch (currentTimeTypeName){
            case TIMETYPE_DAY:
            {
                // 确定年月日的数据源
                int yearCount = maxYear - minYear;
                if (yearList == null) {
                    yearList = new ArrayList<>();
                } else {
                    yearList.clear();
                }
                if (monthList == null) {
                    monthList = new ArrayList<>();
                } else {
                    monthList.clear();
                }
                for (int i = 0; i < yearCount; i++) {
                    // Years are at least four digits here, so format2LenStr leaves them unchanged.
                    yearList.add(format2LenStr(minYear + i) + "年");
                }
                for (int i = 0; i < 12; i++) {
                    monthList.add(format2LenStr(i + 1) + "月");
                }
                yearLoopView.setDataList(yearList);
                yearLoopView.setInitPosition(yearPos);
                monthLoopView.setDataList(monthList);
                monthLoopView.setInitPosition(monthPos);
            }
            break;
            case TIMETYPE_WEEK:
            {
                if (yearList == null) {
                    yearList = new ArrayList<>();
                } else {
                    yearList.clear();
                }
                if (monthList == null) {
                    monthList = new ArrayList<>();
                } else {
                    monthList.clear();
                }
                if(TextUtils.isEmpty(currentTime)){
                    currentTime = getStrDate();
                }
                // currentTime must have the yyyy-MM-dd form, because split[1] and split[2] are
                // read below.
                String[] split = currentTime.split("-");
                yearList.add(split[0] + "年");
                yearLoopView.setDataList(yearList);
                // The year list has one entry, so the wheel opens at 0.
                yearLoopView.setInitPosition(0);

                // Shows the end date of the period, for example 截止至03月05日 for 2019-03-05.
                monthList.add("截止至" + split[1] + "月" + split[2] + "日");
                pickerThreeLevel.setDataList(monthList);
                pickerThreeLevel.setInitPosition(0);
            }
            break;
            case TIMETYPE_MONTH:
            {
                // 确定年月日的数据源
                int yearCount = maxYear - minYear;
                if (yearList == null) {
                    yearList = new ArrayList<>();
                } else {
                    yearList.clear();
                }
                if (monthList == null) {
                    monthList = new ArrayList<>();
                } else {
                    monthList.clear();
                }
                for (int i = 0; i < yearCount; i++) {
                    yearList.add(format2LenStr(minYear + i) + "年");
                }
                for (int i = 0; i < 12; i++) {
                    monthList.add(format2LenStr(i + 1) + "月");
                }
                yearLoopView.setDataList(yearList);
                yearLoopView.setInitPosition(yearPos);
                // Month mode puts the months on the third wheel, not on monthLoopView, which sits
                // inside the hidden llTypeDay.
                pickerThreeLevel.setDataList(monthList);
                pickerThreeLevel.setInitPosition(monthPos);
            }
            break;
            case TIMETYPE_TOTAL:
            {
                if (yearList == null) {
                    yearList = new ArrayList<>();
                } else {
                    yearList.clear();
                }
                if (monthList == null) {
                    monthList = new ArrayList<>();
                } else {
                    monthList.clear();
                }
                if(TextUtils.isEmpty(currentTime)){
                    currentTime = getStrDate();
                }
                String[] split = currentTime.split("-");
                // Same single-year label as week; the year comes from currentTime, not from
                // yearPos.
                yearList.add(split[0] + "年");
                yearLoopView.setDataList(yearList);
                yearLoopView.setInitPosition(0);

                monthList.add("截止至" + split[1] + "月" + split[2] + "日");
                pickerThreeLevel.setDataList(monthList);
                pickerThreeLevel.setInitPosition(0);
            }
            break;
            default:
            {
                // 确定年月日的数据源
                int yearCount = maxYear - minYear;
                if (yearList == null) {
                    yearList = new ArrayList<>();
                } else {
                    yearList.clear();
                }
                if (monthList == null) {
                    monthList = new ArrayList<>();
                } else {
                    monthList.clear();
                }
                for (int i = 0; i < yearCount; i++) {
                    yearList.add(format2LenStr(minYear + i) + "年");
                }
                for (int i = 0; i < 12; i++) {
                    monthList.add(format2LenStr(i + 1) + "月");
                }
                yearLoopView.setDataList(yearList);
                yearLoopView.setInitPosition(yearPos);
                monthLoopView.setDataList(monthList);
                monthLoopView.setInitPosition(monthPos);
            }
            break;
        }
        if(TIMETYPE_TOTAL.equals(currentTimeTypeName)){
        }
    }

    List<String> dayList = new ArrayList<>();
    /**
     * Rebuilds the day wheel for the year and month at yearPos and monthPos, and clamps dayPos to
     * the new month length.
     */
    private void initDayPickerView() {
        // This is skipped only for total. Week still rebuilds the day list, for the kept year and
        // month positions.
        if (!TIMETYPE_TOTAL.equals(currentTimeTypeName)) {
            Calendar calendar = Calendar.getInstance();
            if (dayList == null) {
                dayList = new ArrayList<>();
            } else {
                dayList.clear();
            }
            // The day is set to 1 so that the lenient Calendar stays in the target month.
            // Otherwise a current day of 31 with February selected would roll into March and
            // report March's length.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, minYear + yearPos);
            calendar.set(Calendar.MONTH, monthPos);
            // 获取某年某月按投影公历制度，这个月共有多少天
            int week = calendar.get(Calendar.WEEK_OF_YEAR);
            int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < dayCount; i++) {
                // Month mode still adds one blank entry per day, so dayPos stays a valid index
                // while no day text is shown.
                dayList.add(TIMETYPE_MONTH.equals(currentTimeTypeName)?" ":format2LenStr(i + 1) + "日");
            }
            dayLoopView.setDataList(dayList);
            // Example: dayPos 30 (the 31st) with February 2019 selected gives dayCount 28, so
            // dayPos becomes 27, the 28th.
            if (dayPos >= dayCount) {
                dayPos = dayCount - 1;
            }
            dayLoopView.setInitPosition(dayPos);

        }
    }

    /**
     * Maps a preset type bean and a yyyy-MM-dd string to wheel positions. It only sets fields, so
     * the wheels show the new positions the next time they are rebuilt.
     */
    public void setSelectedDate(RankLatitudeBean.TypeBean timeTypeChose,String dateStr) {
        currentTimeTypeName = "default";
        // The match is by the bean's value, the text on the wheel, while the mode switch uses the
        // bean's name.
        if (timeTypeChose != null && pickerTimeStrList != null && pickerTimeStrList.contains(timeTypeChose.value)) {
            timeTypePos = pickerTimeStrList.indexOf(timeTypeChose.value);
            currentTimeTypeName = timeTypeChose.name;
        }
        switch (currentTimeTypeName){
            case TIMETYPE_DAY:
            {
                if(!TextUtils.isEmpty(dateStr)){
                    // Returns -1 for an unparseable string, which leaves all positions unchanged.
                    long time = getLongFromyyyyMMdd(dateStr);
                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                    if(time != -1){
                        calendar.setTimeInMillis(time);
                        // Example: "2020-02-29" with minYear 2000 gives yearPos 20, monthPos 1 and
                        // dayPos 28.
                        yearPos = calendar.get(Calendar.YEAR) - minYear;
                        monthPos = calendar.get(Calendar.MONTH);
                        dayPos = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    }
                }
            }
            break;
            // Week, month and total keep their current positions; week and total take their date
            // from currentTime instead.
            case TIMETYPE_WEEK:
                break;
            case TIMETYPE_MONTH:
                break;
            case TIMETYPE_TOTAL:
                break;
            default:
            {
                if(!TextUtils.isEmpty(dateStr)){
                    long time = getLongFromyyyyMMdd(dateStr);
                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                    if(time != -1){
                        calendar.setTimeInMillis(time);
                        yearPos = calendar.get(Calendar.YEAR) - minYear;
                        monthPos = calendar.get(Calendar.MONTH);
                        dayPos = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on Cancel, on a tap on the root, and on Confirm, even when no listener
        // is set.
        if (v == contentView || v == cancelBtn) {
            dismiss();
        } else if (v == confirmBtn) {
            if (mListener != null) {
                // This is the inverse of the offsets set in setSelectedDate. yearPos 119 with
                // minYear 1900 gives 2019, monthPos 2 gives month 3, and dayPos 4 gives the text
                // "2019-03-05". For week and total the numbers come from the shown date in
                // currentTime instead.
                int year = minYear + yearPos;
                int month = monthPos + 1;
                int day = dayPos + 1;
                if ((TIMETYPE_WEEK.equals(currentTimeTypeName) || TIMETYPE_TOTAL.equals(currentTimeTypeName))
                        && !TextUtils.isEmpty(currentTime)) {
                    String[] split = currentTime.split("-");
                    year = Integer.parseInt(split[0]);
                    month = Integer.parseInt(split[1]);
                    day = Integer.parseInt(split[2]);
                }
                // Only month and day are padded to two digits; the year is written as is.
                StringBuffer datebuffer = new StringBuffer().append(String.valueOf(year)).append("-")
                        .append(format2LenStr(month)).append("-")
                        .append(format2LenStr(day));
                mListener.onDatePickCompleted(year, month, day, datebuffer.toString());
            }
            dismiss();
        }
    }

    /**
     * 监听日期选择结果
     */
    public interface OnDatePickedListener {
        /**
         * 选择完毕回调
         * <p>
         * year     年
         * month    月
         * day      日
         * dateDesc 格式：[yyyy-MM-dd]
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }


    /**
     * yyyy-MM-dd 格式转时间戳
     * @param date
     * @return
     */
    public static long getLongFromyyyyMMdd(String date) {
        // Parsing uses the default locale and time zone, matching the Calendar that
        // setSelectedDate reads the fields back with.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
         Date datetime = null;
        try {
            datetime = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (datetime != null) {
            return datetime.getTime();
        }
        // -1 is the failure value that setSelectedDate checks for before using the time.
        return -1;
    }

    public static String getStrDate() {
        // This gives the yyyy-MM-dd form that both getLongFromyyyyMMdd and the currentTime split
        // expect.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        return format.format(date);
    }
    /**
     * 是否两位格式化
     *
     * @param value
     * @return
     */
    public static String format2LenStr(int value) {
        // Pads values below ten with a leading zero, so 5 becomes "05" and 12 stays "12".
        return (value < 10) ? "0" + value : String.valueOf(value);
    }

    public static int spToPx(Context context, int sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 16sp at
        // a scaledDensity of 2.0 gives 32, and 15sp at 1.5 gives 22.5 + 0.5, which is 23.
        return (int) (sp * scaledDensity + 0.5f);
    }
}
