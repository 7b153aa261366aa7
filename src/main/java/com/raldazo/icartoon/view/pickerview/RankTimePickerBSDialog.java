/*
 * Shows a bottom-sheet dialog of linked scroll wheels for picking a ranking period by one of four
 * types: day, week, month or total. The first wheel picks the type, and setViewC shows only the
 * wheels that type uses. For day, week and month, the year wheel feeds the month or week wheel,
 * and for day the month wheel feeds the day wheel. Each selection is kept twice, as a position and
 * as a string field; listeners and the change methods keep the two in step. The constructor must
 * find the views, attach listeners and fill the data in that order. On confirm, onClick joins the
 * string fields into a detail string and a display string and passes them to the listener set
 * through setmListener.
 */
package com.raldazo.icartoon.view.pickerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.raldazo.icartoon.R;

import java.util.Calendar;
import java.util.List;

/**
 * TODO<时间选择器>
 */
public class RankTimePickerBSDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    private Context mContext;
    private View contentView;
    private TextView confirmBtn;
    /**
     * First-level wheel listing the type names from rankTimeLatituData; its selection decides
     * which other wheels are visible and which are rebuilt.
     */
    private LoopView firstLatituLpView;
    /**
     * Year wheel shared by the day, week and month types; twoLatituPos is the index used to fetch
     * the third-level lists.
     */
    private LoopView twoLatituLpView;
    /**
     * Shown only for the total type; its position is recorded, but onClick never reads it.
     */
    private LoopView twoLatituEndYearLpView;
    /**
     * Month wheel for the day and month types; for day, its position together with twoLatituPos
     * selects the day list.
     */
    private LoopView threeLatituLpView;
    /**
     * Shown only for the total type; its position is stored and not used in the result.
     */
    private LoopView threeLatituEndTimeLpView;
    /**
     * Week wheel, used only by the week type; its string value is split on '-' when confirm is
     * pressed.
     */
    private LoopView threeMaxLatituLpView;
    /**
     * Day wheel, used only by the day type; its list depends on both the year position and the
     * month position.
     */
    private LoopView fourLatituLpView;
    private RankTimeLatituData rankTimeLatituData;
    /**
     * String forms of the current selections; onClick joins them into the result, so each change
     * to a position must also refresh its string here.
     */
    private String firstTimeLatituNameC, twoTimeLatituValueC, threeTimeLatituValueC, threeMaxLatituValueC, fourTimeLatituValueC;
    //点击确定返回日期选择器所选值，日期组合字符串、汉字组合字符串
    private OnDatePickedListener mListener;
    /**
     * Requested type; it may be changed to total in the constructor and is then matched against
     * the first-level names to choose the starting type.
     */
    private String timeTypeC;
    private String timeC;
    //被选中的时间数据位置
    private int firstLatituPos, twoLatituPos, twoLatituEndYearPos, threeLatituEndTimePos, threeLatituPos, fourLatituPos, threeMaxLatituPos;

    public RankTimePickerBSDialog(@NonNull Context context, RankTimeLatituData rankTimeLatituData, String timeType) {
        super(context);
        this.rankTimeLatituData = rankTimeLatituData;
        mContext = context;
        timeTypeC = timeType;
        // Week was requested but the data lacks isContainsPhoneYear, so the dialog opens on total
        // instead; this must happen before inItData, which matches timeTypeC against the
        // first-level names.
        if ("week".equals(timeTypeC) && !this.rankTimeLatituData.isContainsPhoneYear) {
            //说明选择历史周，但是最小时间是当前年的并不包含0点开始的周，直接跳到按总榜选择
            timeTypeC = "total";
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_picker_ranktime, null);
        confirmBtn = contentView.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(this);
        firstLatituLpView = contentView.findViewById(R.id.picker_time_type);
        twoLatituLpView = contentView.findViewById(R.id.picker_year);
        twoLatituEndYearLpView = contentView.findViewById(R.id.picker_end_year);
        threeLatituEndTimeLpView = contentView.findViewById(R.id.picker_three_level_end_time);
        threeLatituLpView = contentView.findViewById(R.id.picker_month);
        fourLatituLpView = contentView.findViewById(R.id.picker_day);
        threeMaxLatituLpView = contentView.findViewById(R.id.picker_three_level);
        // Listeners are attached before inItData sets the initial positions, and the content view
        // is installed only after every wheel has its data.
        inItListener();
        inItData();
        setContentView(contentView);

    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Gives each wheel a selection listener that stores the new position and refreshes the string
     * value that depends on it; the type, year and month listeners also rebuild lower wheels, so
     * year → month or week → day stays consistent.
     */
    private void inItListener() {
        firstLatituLpView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                firstLatituPos = item;
                // The name is looked up by index and drives both visibility and the rebuild below;
                // total rebuilds nothing because its wheels never change after inItData.
                firstTimeLatituNameC = rankTimeLatituData.getIndexFirstLevelLatituName(firstLatituPos);
                firstLatituLpView.setVisibility(View.VISIBLE);
                setViewC(firstTimeLatituNameC);
                switch (firstTimeLatituNameC) {
                    case "day":
                        // The month list is rebuilt before the day list because
                        // changeFourLatituData reads threeLatituPos, which
                        // changeMaxThreeLatituData may have clamped.
                        changeMaxThreeLatituData(firstTimeLatituNameC);
                        changeFourLatituData(firstTimeLatituNameC);
                        break;
                    case "week":
                        changeMaxThreeLatituData(firstTimeLatituNameC);
                        break;
                    case "month":
                        changeMaxThreeLatituData(firstTimeLatituNameC);
                        break;
                    default:
                        break;
                }
            }
        });
        twoLatituLpView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                twoLatituPos = item;
                // The switch uses the type stored in firstTimeLatituNameC, so a year change
                // refreshes only the wheels of the current type; under total nothing else happens.
                switch (firstTimeLatituNameC) {
                    case "day":
                        twoTimeLatituValueC = rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos);
                        changeMaxThreeLatituData(firstTimeLatituNameC);
                        changeFourLatituData(firstTimeLatituNameC);
                        break;
                    case "week":
                    case "month":
                        twoTimeLatituValueC = rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos);
                        changeMaxThreeLatituData(firstTimeLatituNameC);
                        break;
                    default:
                        break;
                }
            }
        });
        twoLatituEndYearLpView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                twoLatituEndYearPos = item;
            }
        });
        threeLatituLpView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                threeLatituPos = item;
                // The value is fetched with the level name "day" whatever the current type is;
                // only the day type then rebuilds the day wheel, since month has no fourth wheel.
                threeTimeLatituValueC = rankTimeLatituData.getIndexThreeLevelLatituValue("day", threeLatituPos, twoTimeLatituValueC);
                switch (firstTimeLatituNameC) {
                    case "day":
                        changeFourLatituData(firstTimeLatituNameC);
                        break;
                    default:
                        break;
                }
            }
        });
        threeLatituEndTimeLpView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                threeLatituEndTimePos = item;
            }
        });
        threeMaxLatituLpView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                threeMaxLatituPos = item;
                // The week value is looked up for the current year string and kept for splitting
                // in onClick.
                threeMaxLatituValueC = rankTimeLatituData.getIndexThreeLevelLatituValue("week", threeMaxLatituPos, twoTimeLatituValueC);
            }
        });
        fourLatituLpView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                fourLatituPos = item;
                // The bounds check covers a position beyond the end of the day list; the escaped
                // character is removed so that only the remaining text goes into the joined date
                // string.
                if (fourLatituLpView.getmDataList() != null && item < fourLatituLpView.getmDataList().size()) {
                    fourTimeLatituValueC = fourLatituLpView.getmDataList().get(fourLatituPos).replace("\u65e5", "");
                }
            }
        });
    }

    /**
     * Resets every position to zero, then visits each first-level type once and fills its wheels,
     * so a later change of type mostly needs only a visibility change. Each pass overwrites the
     * shared fields, so the chosen type is restored after the loop.
     */
    private void inItData() {
        firstLatituPos = 0;
        twoLatituPos = 0;
        twoLatituEndYearPos = 0;
        threeLatituPos = 0;
        threeLatituEndTimePos = 0;
        threeMaxLatituPos = 0;
        fourLatituPos = 0;
        String firstTimeLatituNameCNew = null;
        // Each pass stores the type in firstTimeLatituNameC because inItValuesC reads that field.
        // Positions set in one pass, such as twoLatituPos becoming the last year index, carry into
        // the next pass. The init methods skip wheels that already hold data, so the first type to
        // reach a shared wheel decides its list.
        for (int i = 0; i < rankTimeLatituData.getFirstLevelLatitu().size(); i++) {
            firstTimeLatituNameC = rankTimeLatituData.getIndexFirstLevelLatituName(i);
            //如果有默认数据
            if (firstTimeLatituNameC.equals(timeTypeC)) {
                firstTimeLatituNameCNew = timeTypeC;
                firstLatituPos = i;
            }
            initTwoLatituData(firstTimeLatituNameC);
            initThreeLatituData(firstTimeLatituNameC);
            initFourLatituData(firstTimeLatituNameC);
            inItValuesC();
        }
        //设置初始显示值
        if (!TextUtils.isEmpty(firstTimeLatituNameCNew)) {
            firstTimeLatituNameC = firstTimeLatituNameCNew;
        } else {
            firstTimeLatituNameC = rankTimeLatituData.getIndexFirstLevelLatituName(firstLatituPos);
        }
        setViewC(firstTimeLatituNameC);
        setFirstLatituData();
    }


    /**
     * TODO<F.第1级时间滚轮的数据填充>
     */

    private void setFirstLatituData() {
        firstLatituLpView.setDataList(rankTimeLatituData.getFirstLevelLatitu());
        firstLatituLpView.setInitPosition(firstLatituPos);
    }

    /**
     * TODO<E.第2级时间滚轮的数据填充>
     */
    private void initTwoLatituData(String firstTimeLatituNameC) {
        LoopView twoLatituView = null;
        List<String> twoLevelLatitu = rankTimeLatituData.getTwoLevelLatitu(firstTimeLatituNameC);
        int twoSetInitPos = 0;
        switch (firstTimeLatituNameC) {
            case "day":
            case "week":
            case "month":
                twoLatituPos = twoLevelLatitu.size() - 1;
                twoLatituView = twoLatituLpView;
                twoSetInitPos = twoLatituPos;
                break;
            case "total":
                twoLatituView = twoLatituEndYearLpView;
                twoSetInitPos = twoLatituEndYearPos;
                break;
        }
        if (twoLatituView != null && twoLatituView.getmDataList() == null) {
            twoLatituView.setDataList(twoLevelLatitu);
            twoLatituView.setInitPosition(twoSetInitPos);
        }
    }

    /**
     * TODO<D.第3级时间滚轮的数据填充>
     */
    private void initThreeLatituData(String firstTimeLatituNameC) {
        LoopView threeLatitu = null;
        List<String> threeLevelLatitu = rankTimeLatituData.getThreeLevelLatitu(firstTimeLatituNameC, rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos));
        int threeSetInitPos = 0;
        switch (firstTimeLatituNameC) {
            case "day":
            case "month":
                threeLatituPos = threeLevelLatitu.size() - 1;
                threeLatitu = threeLatituLpView;
                threeSetInitPos = threeLatituPos;
                break;
            case "total":
                threeLatitu = threeLatituEndTimeLpView;
                threeSetInitPos = threeLatituEndTimePos;
                break;
            case "week":
                if ("week".equals(timeTypeC)) {
                    threeMaxLatituPos = threeLevelLatitu.size() - 1;
                }
                threeLatitu = threeMaxLatituLpView;
                threeSetInitPos = threeMaxLatituPos;
                break;
        }
        if (threeLatitu != null && threeLatitu.getmDataList() == null) {
            threeLatitu.setDataList(threeLevelLatitu);
            threeLatitu.setInitPosition(threeSetInitPos);
        }
    }

    /**
     * TODO<D.第3级时间滚轮的数据更新(日、月、周维度)>
     */
    private void changeMaxThreeLatituData(String firstTimeLatituNameC) {
        LoopView threeLatitu = null;
        String twoLatituValue = rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos);
        List<String> threeLevelLatitu = rankTimeLatituData.getThreeLevelLatitu(firstTimeLatituNameC, twoLatituValue);
        boolean needSetCurrent = false;
        int setInitPos = 0;
        // For an empty or null list, threeLatitu stays null and the wheel and its values are left
        // as they were.
        if (threeLevelLatitu != null && threeLevelLatitu.size() != 0) {
            switch (firstTimeLatituNameC) {
                case "day":
                case "month":
                    needSetCurrent = threeLatituPos >= threeLevelLatitu.size();
                    if (needSetCurrent) {//如果原选中值大于现选中值时
                        threeLatituPos = threeLevelLatitu.size() - 1;
                    }
                    threeLatitu = threeLatituLpView;
                    setInitPos = threeLatituPos;
                    if (setInitPos >= 0) {
                        // The escaped character is removed so the month value can be read by
                        // Integer.parseInt in onClick's month case.
                        threeTimeLatituValueC = threeLevelLatitu.get(setInitPos).replace("\u6708", "");
                    }
                    break;
                case "week":
                    needSetCurrent = threeMaxLatituPos >= threeLevelLatitu.size();
                    if (needSetCurrent) {//如果原选中值大于现选中值时
                        threeMaxLatituPos = threeLevelLatitu.size() - 1;
                    }
                    threeLatitu = threeMaxLatituLpView;
                    setInitPos = threeMaxLatituPos;
                    if (setInitPos >= 0) {
                        // The week value comes from analysisThreeLevelLatituValue with the year
                        // value, rather than from a plain list lookup; onClick later splits it on
                        // '-'.
                        threeMaxLatituValueC = rankTimeLatituData.analysisThreeLevelLatituValue(threeLevelLatitu, setInitPos, twoLatituValue);
                    }
                    break;
            }
        }
        if (threeLatitu != null) {
            // This is read before setDataList replaces the list, so it tells whether the wheel had
            // ever been filled.
            boolean hasSetData = threeLatitu.getmDataList() != null;
            threeLatitu.setDataList(threeLevelLatitu);
            // The position is set again only on the first fill or after clamping; otherwise the
            // wheel keeps its own current item.
            if (!hasSetData || needSetCurrent) {//如果从来没有设置初始时为了初始化，如果原选中值大于现选中值时为了重新位移回选中值
                threeLatitu.setInitPosition(setInitPos);
            }
            // Runs on every rebuild and animates the wheel to its init position.
            threeLatitu.startSmoothScrollToInitPos();
        }
    }

    /**
     * TODO<C.第4级时间滚轮的数据填充(仅针对与第一级时间是日维度时)>
     */
    private void initFourLatituData(String firstTimeLatituNameC) {
        if ("day".equals(firstTimeLatituNameC)) {
            List<String> fourLevelLatitu = rankTimeLatituData.getFourLevelLatitu(twoLatituPos, threeLatituPos);
            fourLatituPos = fourLevelLatitu.size() - 1;
            LoopView fourLoopView = fourLatituLpView;
            int setFourSetInitPos = fourLatituPos;
            if (fourLoopView != null && fourLoopView.getmDataList() == null && fourLevelLatitu != null) {
                fourLoopView.setDataList(fourLevelLatitu);
                fourLoopView.setInitPosition(setFourSetInitPos);
            }
        }
    }

    /**
     * TODO<C.第4级时间滚轮的数据更新(仅针对与第一级时间是日维度时)>
     */
    private void changeFourLatituData(String firstTimeLatituNameC) {
        LoopView fourLatitu = fourLatituLpView;
        List<String> fourLevelLatitu = rankTimeLatituData.getFourLevelLatitu(twoLatituPos, threeLatituPos);
        if (fourLatitu != null && fourLevelLatitu != null && fourLevelLatitu.size() != 0) {
            boolean needSetCurrent = fourLatituPos >= fourLevelLatitu.size();
            if (needSetCurrent) {//如果原选中值大于现选中值时
                fourLatituPos = fourLevelLatitu.size() - 1;
            }
            int fourSetInitPos = fourLatituPos;
            boolean hasSetData = fourLatitu.getmDataList() != null;
            fourLatitu.setDataList(fourLevelLatitu);
            if (!hasSetData || needSetCurrent) {//如果从来没有设置初始时为了初始化，如果原选中值大于现选中值时为了重新位移回选中值
                fourLatitu.setInitPosition(fourSetInitPos);
            }
            if (fourSetInitPos >= 0) {
                fourTimeLatituValueC = fourLevelLatitu.get(fourSetInitPos).replace("\u65e5", "");
            }
            fourLatitu.startSmoothScrollToInitPos();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == contentView) {
            dismiss();
        } else if (view == confirmBtn) {
            if (mListener != null) {
                String detailTime = "";
                String time = "";
                switch (firstTimeLatituNameC) {
                    case "day":
                        detailTime = twoTimeLatituValueC + "-" + threeTimeLatituValueC + "-" + fourTimeLatituValueC;
                        time = detailTime;
                        break;
                    case "total":
                        detailTime = rankTimeLatituData.getphoneTime();
                        time = "\u603b\u699c";
                        break;
                    case "week":
                        // The week value is split on '-'. When there are exactly two parts, the
                        // dots in the second part become '-', so "a-b.c" gives "b-c". Any other
                        // shape leaves this empty, and the detail string then ends with a bare
                        // '-'.
                        String threeMaxNumber = "";
                        if (!TextUtils.isEmpty(threeMaxLatituValueC)) {
                            String[] array = threeMaxLatituValueC.split("-");
                            if (array.length == 2) {
                                threeMaxNumber = array[1].replace(".", "-");
                            }
                        }
                        detailTime = twoTimeLatituValueC + "-" + threeMaxNumber;
                        // The display text uses the position plus one, so position 0 is reported
                        // as week 1.
                        time = twoTimeLatituValueC + "\u5e74\u7b2c" + (threeMaxLatituPos + 1) + "\u5468";
                        break;
                    case "month":
                        // The month detail is year-month-lastDay. For the phone's current year and
                        // month, lastDay is the phone's day, formatted by formatMonthAndDay. For
                        // any other month, lastDay is that month's length. It stays "01" if either
                        // value is empty.
                        String lastDay = "01";
                        if (!TextUtils.isEmpty(twoTimeLatituValueC) && !TextUtils.isEmpty(threeTimeLatituValueC)) {
                            int selectedTimeYear = Integer.parseInt(twoTimeLatituValueC);
                            int selectedTimeMonth = Integer.parseInt(threeTimeLatituValueC);
                            if (selectedTimeYear == rankTimeLatituData.phoneTimeYear
                                    && selectedTimeMonth == rankTimeLatituData.phoneTimeMonth) {
                                lastDay = rankTimeLatituData.formatMonthAndDay(rankTimeLatituData.phoneTimeDay);
                            } else {
                                //根据年月 获取月份天数
                                Calendar calendarMonth = Calendar.getInstance();
                                // The day is set to 1 before the year and month, so a current day
                                // of 31 combined with month 2 cannot roll over into March before
                                // the maximum is read.
                                calendarMonth.set(Calendar.DAY_OF_MONTH, 1);
                                calendarMonth.set(Calendar.YEAR, selectedTimeYear);
                                // Calendar months are zero-based, so the selected month 2 is
                                // stored as 1.
                                calendarMonth.set(Calendar.MONTH, selectedTimeMonth - 1);
                                // Calling get makes the calendar recompute its fields after the
                                // preceding set calls.
                                calendarMonth.get(Calendar.WEEK_OF_YEAR);
                                // The length of the selected month: February of a leap year gives
                                // 29.
                                int days = calendarMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
                                lastDay = String.valueOf(days);
                            }
                        }
                        detailTime = twoTimeLatituValueC + "-" + threeTimeLatituValueC + "-" + lastDay;
                        time = twoTimeLatituValueC + "\u5e74" + threeTimeLatituValueC + "\u6708";
                        break;
                    default:
                        break;
                }
                // The arguments are the type name, the detail string and the display string. If no
                // listener is set, nothing is delivered, but the dialog still closes.
                mListener.onDatePickCompleted(firstTimeLatituNameC, detailTime, time);
            }
            dismiss();
        }
    }

    /**
     * TODO<根据第1级时间类型切换各级时间滚轮的显示>
     */
    public void setViewC(String firstLatituNameC) {
        switch (firstLatituNameC) {
            case "day":
                twoLatituLpView.setVisibility(View.VISIBLE);
                threeLatituLpView.setVisibility(View.VISIBLE);
                fourLatituLpView.setVisibility(View.VISIBLE);
                threeLatituLpView.requestLayout();
                fourLatituLpView.requestLayout();
                twoLatituEndYearLpView.setVisibility(View.INVISIBLE);
                threeLatituEndTimeLpView.setVisibility(View.INVISIBLE);
                threeMaxLatituLpView.setVisibility(View.INVISIBLE);
                break;
            case "month":
                twoLatituLpView.setVisibility(View.VISIBLE);
                threeLatituLpView.setVisibility(View.VISIBLE);
                fourLatituLpView.setVisibility(View.GONE);
                threeLatituLpView.requestLayout();
                fourLatituLpView.requestLayout();
                twoLatituEndYearLpView.setVisibility(View.INVISIBLE);
                threeLatituEndTimeLpView.setVisibility(View.INVISIBLE);
                threeMaxLatituLpView.setVisibility(View.INVISIBLE);
                break;
            case "total":
                twoLatituEndYearLpView.setVisibility(View.VISIBLE);
                threeLatituEndTimeLpView.setVisibility(View.VISIBLE);
                twoLatituLpView.setVisibility(View.INVISIBLE);
                threeLatituLpView.setVisibility(View.INVISIBLE);
                fourLatituLpView.setVisibility(View.INVISIBLE);
                threeMaxLatituLpView.setVisibility(View.INVISIBLE);
                break;
            case "week":
                twoLatituLpView.setVisibility(View.VISIBLE);
                threeMaxLatituLpView.setVisibility(View.VISIBLE);
                threeLatituLpView.setVisibility(View.INVISIBLE);
                fourLatituLpView.setVisibility(View.INVISIBLE);
                twoLatituEndYearLpView.setVisibility(View.INVISIBLE);
                threeLatituEndTimeLpView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * TODO<通过选择的数据点获取data中对应数据>
     */
    public void inItValuesC() {
        switch (firstTimeLatituNameC) {
            case "day":
                twoTimeLatituValueC = rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos);
                threeTimeLatituValueC = rankTimeLatituData.getIndexThreeLevelLatituValue("day", threeLatituPos, twoTimeLatituValueC);
                if (fourLatituLpView.getmDataList() != null && fourLatituPos < fourLatituLpView.getmDataList().size()) {
                    fourTimeLatituValueC = fourLatituLpView.getmDataList().get(fourLatituPos).replace("\u65e5", "");
                }
                break;
            case "month":
                twoTimeLatituValueC = rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos);
                threeTimeLatituValueC = rankTimeLatituData.getIndexThreeLevelLatituValue("month", threeLatituPos, twoTimeLatituValueC);
                break;
            case "week":
                twoTimeLatituValueC = rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos);
                threeMaxLatituValueC = rankTimeLatituData.getIndexThreeLevelLatituValue("week", threeMaxLatituPos, twoTimeLatituValueC);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the dialog and then reapplies the stored positions, so a reopened dialog lands on the
     * last selected items; the two total-only wheels are not repositioned here.
     */
    public void showPos() {
        show();
        firstLatituLpView.setInitPosition(firstLatituPos);
        twoLatituLpView.setInitPosition(twoLatituPos);
        threeLatituLpView.setInitPosition(threeLatituPos);
        fourLatituLpView.setInitPosition(fourLatituPos);
        threeMaxLatituLpView.setInitPosition(threeMaxLatituPos);
    }

    /**
     * TODO<创建回调接口>
     */
    public interface OnDatePickedListener {
        /**
         * The third argument receives the display string built in onClick, for example the week
         * label, not only a year.
         */
        void onDatePickCompleted(String timeType, String detailTime, String year);
    }

    /**
     * TODO<设置回调接口>
     */
    public void setmListener(OnDatePickedListener listener) {
        // Must be called before confirm is pressed; otherwise onClick only dismisses the dialog.
        this.mListener = listener;
    }
}
