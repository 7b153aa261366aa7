/*
 * Shows a bottom-sheet picker for a ranking period. A first wheel selects the period type ("day",
 * "month", "week" or "total"), and further wheels then select year, month or week, and day, or an
 * end year and end time for "total". Wheel lists and labels come from RankTimeLatituData, while
 * the selected indexes and the strings parsed from them live in fields that the scroll listeners,
 * the init methods and onClick all read and write. Changing an upper wheel reloads and clamps the
 * wheels below it, so the order year, then month or week, then day matters. Confirming joins the
 * stored values into a time string and a display name and passes them, with the type, to
 * OnDatePickedListener.
 */
package com.raldazo.icartoon.view.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.raldazo.icartoon.R;

import java.util.Calendar;
import java.util.List;

/**
 * Desc:排行榜选择时间
 */
public class RankTimePickerBSNewDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    private View contentView;
    private TextView tv_cancel, tv_confirm;

    private LoopView firstLatituLpView;      //第一级维度LoopView
    private LoopView twoLatituLpView;      //第二级维度LoopView
    private LoopView twoLatituEndYearLpView;      //第二级维度LoopView end_year
    private LoopView threeLatituEndTimeLpView;      //第三级维度LoopView three_level_end_time
    private LoopView threeLatituLpView;      //第三级维度LoopView
    private LoopView fourLatituLpView;      //第四级维度LoopView
    private LoopView threeMaxLatituLpView;  //星期 第三级别维度Loopview

    /**
     * Source of every wheel's list and of the phone's current year, month and day; each picker
     * method reads it.
     */
    private RankTimeLatituData rankTimeLatituData;
    private Context mContext;
    /**
     * Requested initial type; it picks the first wheel's start index and decides whether the week
     * wheel starts on its last entry.
     */
    private String timeTypeC;

    private OnDatePickedListener mListener;
    /**
     * Selected index per wheel, kept in step by the scroll listeners and clamped by the change
     * methods when a reloaded list is shorter than the old one.
     */
    private int firstLatituPos;
    private int twoLatituPos;
    private int twoLatituEndYearPos;
    private int threeLatituPos;
    private int threeLatituEndTimePos;
    private int fourLatituPos;
    private int threeMaxLatituPos;


    /**
     * onClick joins these strings, not the indexes; suffixes such as "月" and "日" are stripped
     * before they are stored.
     */
    private String firstTimeLatituNameC;        //第一级维度
    private String twoTimeLatituValueC;        //第二级维度
    private String threeTimeLatituValueC;        //第三级维度
    private String fourTimeLatituValueC;        //第四级维度
    private String threeMaxLatituValueC;        //星期的第三级维度特殊

    private String timeC;

    /**
     * All seven wheels are bound before inItListener and inItData run, since both dereference
     * them.
     */
    public RankTimePickerBSNewDialog(@NonNull Context context, RankTimeLatituData rankTimeLatituData, String timeTypeC) {
        super(context, R.style.rank_time_dialog);
        this.rankTimeLatituData = rankTimeLatituData;
        this.mContext = context;
        this.timeTypeC = timeTypeC;
        // A "week" request falls back to "total" when the data says the phone's year is not among
        // its years.
        if ("week".equals(timeTypeC) && !this.rankTimeLatituData.isContainsPhoneYear) {
            this.timeTypeC = "total";
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_picker_ranktime_new, null);
        tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        firstLatituLpView = (LoopView) contentView.findViewById(R.id.picker_time_type);
        twoLatituLpView = (LoopView) contentView.findViewById(R.id.picker_year);
        twoLatituEndYearLpView = (LoopView) contentView.findViewById(R.id.picker_end_year);
        threeLatituEndTimeLpView = (LoopView) contentView.findViewById(R.id.picker_three_level_end_time);
        threeLatituLpView = (LoopView) contentView.findViewById(R.id.picker_month);
        fourLatituLpView = (LoopView) contentView.findViewById(R.id.picker_day);

        threeMaxLatituLpView = (LoopView) contentView.findViewById(R.id.picker_three_level);

        //设置LoopView选中文字的颜色
        int color = Color.parseColor("#333333");
        firstLatituLpView.setCenterTextColor(color);
        twoLatituLpView.setCenterTextColor(color);
        twoLatituEndYearLpView.setCenterTextColor(color);
        threeLatituEndTimeLpView.setCenterTextColor(color);
        threeLatituLpView.setCenterTextColor(color);
        fourLatituLpView.setCenterTextColor(color);
        threeMaxLatituLpView.setCenterTextColor(color);

        // Listeners are attached before the lists are filled, and inItData then sets every
        // position field itself.
        inItListener();
        inItData();

        Window dialogWindow = getWindow();
        // The window animation is set before the content view is installed.
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        setContentView(contentView);
    }

    public View getContentView() {
        return contentView;
    }


    /**
     * Each listener records its wheel's index; the upper wheels also recompute values and reload
     * the wheels that depend on them.
     */
    private void inItListener() {
        firstLatituLpView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                firstLatituPos = item;
                firstTimeLatituNameC = rankTimeLatituData.getIndexFirstLevelLatituName(firstLatituPos);
                firstLatituLpView.setVisibility(View.VISIBLE);
                // Visibility switches first so the new type's wheels show; "total" has no case
                // below because its wheels are not reloaded here.
                setViewC(firstTimeLatituNameC);
                switch (firstTimeLatituNameC) {
                    case "day"://天 第 4 级有数据
                        // A day type rebuilds both the month list and the day list, since the
                        // number of days depends on year and month.
                        changeMaxThreeLatituData(firstTimeLatituNameC);
                        changeFourLatituData(firstTimeLatituNameC);
                        break;
                    case "month"://月
                        changeMaxThreeLatituData(firstTimeLatituNameC);
                        break;
                    case "week"://周 第 3 级最大值 特殊数据
                        changeMaxThreeLatituData(firstTimeLatituNameC);
                        break;
                }
            }
        });

        twoLatituLpView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                twoLatituPos = item;
                // A new year changes which months or weeks exist, so the third-level wheel is
                // rebuilt and clamped, and for days the day wheel follows.
                switch (firstTimeLatituNameC) {
                    case "day"://天
                        twoTimeLatituValueC = rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos);
                        changeMaxThreeLatituData(firstTimeLatituNameC);
                        changeFourLatituData(firstTimeLatituNameC);
                        break;
                    case "month"://月
                        twoTimeLatituValueC = rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos);
                        changeMaxThreeLatituData(firstTimeLatituNameC);
                        break;
                    case "week"://周
                        twoTimeLatituValueC = rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos);
                        changeMaxThreeLatituData(firstTimeLatituNameC);
                        break;
                }
            }
        });
        // The end-year and end-time wheels only record their index; onClick does not read them for
        // "total".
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
                // The value is resolved with the "day" key and the current year value; under "day"
                // a month change then rebuilds the day list, while "month" needs nothing more.
                threeTimeLatituValueC = rankTimeLatituData.getIndexThreeLevelLatituValue("day", threeLatituPos, twoTimeLatituValueC);
                switch (firstTimeLatituNameC) {
                    case "day"://天
                        changeFourLatituData(firstTimeLatituNameC);
                        break;
                    case "month"://月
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
                // The week label is resolved for the current year; onClick later splits it on "-".
                threeMaxLatituValueC = rankTimeLatituData.getIndexThreeLevelLatituValue("week", threeMaxLatituPos, twoTimeLatituValueC);
            }
        });
        fourLatituLpView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                fourLatituPos = item;
                // The index is checked against the wheel's list before reading; an entry such as
                // "15日" is stored as "15".
                if (fourLatituLpView.getmDataList() != null && fourLatituPos < fourLatituLpView.getmDataList().size()) {
                    fourTimeLatituValueC = ((String) fourLatituLpView.getmDataList().get(fourLatituPos)).replace("日","");
                }
            }
        });
    }

    /**
     * Resets every index to 0, then walks all first-level types so each type's wheels get initial
     * lists, and finally selects the type that matches timeTypeC.
     */
    private void inItData() {
        //初始化第一级维度timeType
        firstLatituPos = 0;
        twoLatituPos = 0;
        twoLatituEndYearPos = 0;
        threeLatituPos = 0;
        threeLatituEndTimePos = 0;
        threeMaxLatituPos = 0;
        fourLatituPos = 0;
        String indexFirstLevelLatituName = null;

        for (int i = 0; i < rankTimeLatituData.getFirstLevelLatitu().size(); i++) {
            // The field doubles as the loop variable because inItValuesC reads it instead of a
            // parameter.
            firstTimeLatituNameC = rankTimeLatituData.getIndexFirstLevelLatituName(i);//第一级 天d ，月m，周w
            // Remembers the matching type and its index; with no match, firstLatituPos stays 0 and
            // the first type is used.
            if (firstTimeLatituNameC.equals(timeTypeC)) {
                indexFirstLevelLatituName = timeTypeC;
                firstLatituPos = i;
            }
            //初始化第二级维度year
            initTwoLatituData(firstTimeLatituNameC);
            //初始化第三级维度month
            initThreeLatituData(firstTimeLatituNameC);
            //初始化第四级维度day
            initFourLatituData(firstTimeLatituNameC);
            // Runs after the three init calls because it reads the positions they set, such as the
            // year and month indexes moved to the last entry.
            inItValuesC();
        }

        //设置第一级
        if (!TextUtils.isEmpty(indexFirstLevelLatituName)) {
            firstTimeLatituNameC = indexFirstLevelLatituName;
        } else {
            firstTimeLatituNameC = rankTimeLatituData.getIndexFirstLevelLatituName(firstLatituPos);
        }
        // Visibility follows the chosen type, not the last type the loop visited.
        setViewC(firstTimeLatituNameC);
        //设置第一级
        setFirstLatituData();
    }

    private void setFirstLatituData() {
        // The first wheel is filled last, after all dependent wheels have lists.
        firstLatituLpView.setDataList(rankTimeLatituData.getFirstLevelLatitu());
        firstLatituLpView.setInitPosition(firstLatituPos);
    }

    /**
     * Day, month and week share twoLatituLpView, while total uses the end-year wheel at index 0.
     */
    private void initTwoLatituData(String firstLatitu) {
        List<String> twoLevelLatitu = rankTimeLatituData.getTwoLevelLatitu(firstLatitu);
        LoopView loopView = null;
        int position = 0;
        switch (firstLatitu) {
            case "day"://天d
            case "month"://月m
            case "week"://周w
                // Moves to the last year, for example index 4 for a list of five years, even when
                // the wheel was already filled by an earlier type.
                twoLatituPos = twoLevelLatitu.size() - 1;
                loopView = twoLatituLpView;
                position = twoLatituPos;
                break;
            case "total"://总t
                loopView = twoLatituEndYearLpView;
                position = twoLatituEndYearPos;
                break;
        }
        // A wheel is filled only once, so later types that share it keep the first list.
        if (loopView != null && loopView.getmDataList() == null) {//检验初始化
            loopView.setDataList(twoLevelLatitu);
            loopView.setInitPosition(position);
        }
    }


    /**
     * 初始化第三级
     */
    private void initThreeLatituData(String firstLatitu) {
        // Reads the year at twoLatituPos, so initTwoLatituData must run first for the same type.
        List<String> threeLevelLatitu = rankTimeLatituData.getThreeLevelLatitu(
                firstLatitu, rankTimeLatituData.getIndexTwoLevelLatituValue(firstLatitu, twoLatituPos));
        //默认值以最后一条初始化
        LoopView loopView = null;
        int position = 0;
        switch (firstLatitu) {
            case "day"://天
            case "month"://月
                // Defaults to the last entry, for example index 11 for a year with twelve months.
                threeLatituPos = threeLevelLatitu.size() - 1;
                loopView = threeLatituLpView;
                position = threeLatituPos;
                break;
            case "total"://总
                loopView = threeLatituEndTimeLpView;
                position = threeLatituEndTimePos;
                break;
            case "week"://周
                if ("week".equals(timeTypeC)) {//仅本周时，三级默认选中最后一条
                    threeMaxLatituPos = threeLevelLatitu.size() - 1;
                }
                // Otherwise threeMaxLatituPos keeps the 0 set by inItData, so the first week is
                // shown.
                loopView = threeMaxLatituLpView;
                position = threeMaxLatituPos;
                break;

        }
        if (loopView != null && loopView.getmDataList() == null) {
            loopView.setDataList(threeLevelLatitu);
            loopView.setInitPosition(position);
        }
    }

    /**
     * 切换第三级维度数据（天、月、周）
     */
    private void changeMaxThreeLatituData(String firstLatitu) {
        // Rebuilds the third-level wheel for the year at twoLatituPos; a null or empty list leaves
        // loopView null, so no wheel is touched.
        String indexTwoLevelLatituValue = rankTimeLatituData.getIndexTwoLevelLatituValue(firstLatitu, twoLatituPos);
        List<String> threeLevelLatitu = rankTimeLatituData.getThreeLevelLatitu(firstLatitu, indexTwoLevelLatituValue);
        LoopView loopView = null;
        int latituPos = 0;
        boolean isOutSearch = false;//是否超出索引
        if (threeLevelLatitu != null && threeLevelLatitu.size() != 0) {
            switch (firstLatitu) {
                case "day"://天
                case "month"://月
                    // Clamps when the new list is shorter: index 11 against a list of five months
                    // becomes 4.
                    isOutSearch = threeLatituPos >= threeLevelLatitu.size();
                    if (isOutSearch) {
                        threeLatituPos = threeLevelLatitu.size() - 1;
                    }
                    loopView = threeLatituLpView;
                    latituPos = threeLatituPos;
                    if (latituPos >= 0) {
                        // Strips the "月" suffix so onClick can parse the month as a number.
                        threeTimeLatituValueC = threeLevelLatitu.get(latituPos).replace("月","");
                    }
                    break;
                case "week"://周
                    isOutSearch = threeMaxLatituPos >= threeLevelLatitu.size();
                    if (isOutSearch) {
                        threeMaxLatituPos = threeLevelLatitu.size() - 1;
                    }
                    loopView = threeMaxLatituLpView;
                    latituPos = threeMaxLatituPos;
                    if (latituPos >= 0) {
                        // The week value is derived from the list, the index and the year rather
                        // than read raw from the list.
                        threeMaxLatituValueC = rankTimeLatituData.analysisThreeLevelLatituValue(threeLevelLatitu, latituPos, indexTwoLevelLatituValue);
                    }
                    break;

            }
        }
        if (loopView != null) {
            boolean hasData = loopView.getmDataList() != null;
            loopView.setDataList(threeLevelLatitu);
            // The position is reset only on the first fill or after clamping; otherwise the wheel
            // keeps the user's place.
            if (!hasData || isOutSearch) {
                loopView.setInitPosition(latituPos);
            }
            loopView.startSmoothScrollToInitPos();
        }
    }

    /**
     * 初始化第四级，第四级仅存在 天d
     */
    private void initFourLatituData(String firstLatitu) {
        // Only "day" has a fourth level, and its list depends on the year and month indexes, so it
        // must follow their init.
        LoopView loopView = null;
        if ("day".equals(firstLatitu)) {
            List<String> fourLevelLatitu = rankTimeLatituData.getFourLevelLatitu(twoLatituPos, threeLatituPos);
            fourLatituPos = fourLevelLatitu.size() - 1;
            loopView = fourLatituLpView;
            int position = fourLatituPos;
            if (loopView != null && loopView.getmDataList() == null && fourLevelLatitu != null) {
                loopView.setDataList(fourLevelLatitu);
                loopView.setInitPosition(position);//默认选中最后一条
            }
        }
    }


    //改变第四级维度时，显示的数组数据 只有 day 有四级天维度
    private void changeFourLatituData(String firstLatitu) {
        LoopView loopView = fourLatituLpView;
        // The list comes from the year and month indexes; a null or empty list leaves the day
        // wheel unchanged.
        List<String> fourLevelLatitu = rankTimeLatituData.getFourLevelLatitu(twoLatituPos, threeLatituPos);
        if (loopView != null && fourLevelLatitu != null && fourLevelLatitu.size() != 0) {
            // Clamps the same way as the third level: day index 30 against a 28-day list becomes
            // 27.
            boolean isOutSearch = fourLatituPos >= fourLevelLatitu.size();
            if (isOutSearch) {
                fourLatituPos = fourLevelLatitu.size() - 1;
            }
            int latituPos = fourLatituPos;
            boolean hasData = loopView.getmDataList() != null;
            loopView.setDataList(fourLevelLatitu);
            if (!hasData || isOutSearch) {
                loopView.setInitPosition(latituPos);
            }
            if (latituPos >= 0) {
                // Strips "日" so the day joins the time string as a bare number.
                fourTimeLatituValueC = fourLevelLatitu.get(latituPos).replace("日","");
            }
            loopView.startSmoothScrollToInitPos();
        }
    }


    @Override
    public void onClick(View v) {
        // Cancel closes the dialog without calling the listener.
        if (v == contentView || v == tv_cancel) {
            dismiss();
            return;
        }

        if (v == tv_confirm) {
            // With no listener set, confirm still closes the dialog.
            if (mListener != null) {
                String time = "";
                String timeName = "";
                switch (firstTimeLatituNameC) {
                    case "day":
                        // Joins the year, month and day values with "-", and the display name is
                        // the same string.
                        time = twoTimeLatituValueC + "-" + threeTimeLatituValueC + "-" + fourTimeLatituValueC;
                        timeName = time;
                        break;
                    case "month":
                        // Kept as the end day when the year or month value is empty.
                        String endDayVaule = "01";
                        if (!TextUtils.isEmpty(twoTimeLatituValueC) && !TextUtils.isEmpty(threeTimeLatituValueC)) {
                            int year = Integer.parseInt(twoTimeLatituValueC);
                            int month = Integer.parseInt(threeTimeLatituValueC);
                            // For the phone's current month the range ends today, formatted by
                            // formatMonthAndDay; any other month ends on its last day.
                            if (year == rankTimeLatituData.phoneTimeYear && month == rankTimeLatituData.phoneTimeMonth) {//当月
                                endDayVaule = rankTimeLatituData.formatMonthAndDay(rankTimeLatituData.phoneTimeDay);
                            } else {
                                Calendar c = Calendar.getInstance();
                                // The day is set to 1 before year and month so a Calendar that
                                // starts on a late day, such as the 31st, does not roll a short
                                // month into the next one.
                                c.set(Calendar.DAY_OF_MONTH, 1);
                                c.set(Calendar.YEAR, year);
                                c.set(Calendar.MONTH, month - 1);

                                // get forces Calendar to recompute its fields after the set
                                // calls.
                                c.get(Calendar.WEEK_OF_YEAR);
                                // For example, February gives 28, or 29 in a leap year.
                                int maxday = c.getActualMaximum(Calendar.DAY_OF_MONTH);//最大天数
                                endDayVaule = String.valueOf(maxday);
                            }
                        }
                        time = twoTimeLatituValueC + "-" + threeTimeLatituValueC + "-" + endDayVaule;
                        // The display name holds only year and month, while the time string also
                        // carries the end day.
                        timeName = twoTimeLatituValueC + "年" + threeTimeLatituValueC + "月";
                        break;
                    case "week":
                        String ifthTime = "";
                        if (!TextUtils.isEmpty(threeMaxLatituValueC)) {//取"-"后的结束日期
                            String[] threeLatituValueCArray = threeMaxLatituValueC.split("-");
                            // Only a label with exactly one "-" is used; a value shaped like
                            // "a.b-c.d" gives "c-d", otherwise the time ends with a bare "-".
                            if (threeLatituValueCArray.length == 2) {
                                ifthTime = threeLatituValueCArray[1].replace(".", "-");
                            }
                        }

                        time = twoTimeLatituValueC + "-" + ifthTime;
                        // The week number is the wheel index plus one, so index 0 reads as week 1.
                        timeName = twoTimeLatituValueC + "年" + "第" + (threeMaxLatituPos + 1) + "周";
                        break;
                    case "total":
                        // Total ignores all wheels and uses the phone's current time from the
                        // data.
                        time = rankTimeLatituData.getphoneTime();
                        timeName = "总榜";
                        break;
                }
                // The first argument is the type key, so callers can branch on "day", "month",
                // "week" or "total".
                mListener.onDatePickCompleted(firstTimeLatituNameC, time, timeName);
            }
            dismiss();
        }
    }


    /**
     * Shows only the wheels the given type uses; unused wheels are mostly INVISIBLE and keep their
     * space, but the day wheel is GONE in month mode, and an unknown type changes nothing.
     */
    public void setViewC(String firstLatitu) {
        switch (firstLatitu) {
            case "day"://天d
                twoLatituLpView.setVisibility(View.VISIBLE);
                threeLatituLpView.setVisibility(View.VISIBLE);
                fourLatituLpView.setVisibility(View.VISIBLE);
                // Layout is requested again because these wheels may change size or visibility.
                threeLatituLpView.requestLayout();
                fourLatituLpView.requestLayout();


                twoLatituEndYearLpView.setVisibility(View.INVISIBLE);
                threeLatituEndTimeLpView.setVisibility(View.INVISIBLE);
                threeMaxLatituLpView.setVisibility(View.INVISIBLE);
                break;
            case "month"://月m
                twoLatituLpView.setVisibility(View.VISIBLE);
                threeLatituLpView.setVisibility(View.VISIBLE);
                fourLatituLpView.setVisibility(View.GONE);
                threeLatituLpView.requestLayout();
                fourLatituLpView.requestLayout();

                twoLatituEndYearLpView.setVisibility(View.INVISIBLE);
                threeLatituEndTimeLpView.setVisibility(View.INVISIBLE);
                threeMaxLatituLpView.setVisibility(View.INVISIBLE);
                break;
            case "week"://周w
                twoLatituLpView.setVisibility(View.VISIBLE);
                threeMaxLatituLpView.setVisibility(View.VISIBLE);

                threeLatituLpView.setVisibility(View.INVISIBLE);
                fourLatituLpView.setVisibility(View.INVISIBLE);
                twoLatituEndYearLpView.setVisibility(View.INVISIBLE);
                threeLatituEndTimeLpView.setVisibility(View.INVISIBLE);
                break;
            case "total"://总t
                twoLatituEndYearLpView.setVisibility(View.VISIBLE);
                threeLatituEndTimeLpView.setVisibility(View.VISIBLE);

                twoLatituLpView.setVisibility(View.INVISIBLE);
                threeLatituLpView.setVisibility(View.INVISIBLE);
                fourLatituLpView.setVisibility(View.INVISIBLE);
                threeMaxLatituLpView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Derives the value strings from the current indexes for firstTimeLatituNameC, matching what
     * the listeners would set; "total" needs none, since onClick takes the phone time.
     */
    public void inItValuesC() {
        switch (firstTimeLatituNameC) {
            case "day"://天d
                twoTimeLatituValueC = rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos);
                threeTimeLatituValueC = rankTimeLatituData.getIndexThreeLevelLatituValue("day", threeLatituPos, twoTimeLatituValueC);
                // The day value comes from the wheel's own list, and only when that list is filled
                // and the index is in range.
                if (fourLatituLpView.getmDataList() != null && fourLatituPos < fourLatituLpView.getmDataList().size()) {
                    fourTimeLatituValueC = ((String) fourLatituLpView.getmDataList().get(fourLatituPos)).replace("日","");
                }

                break;
            case "month"://月m
                twoTimeLatituValueC = rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos);
                threeTimeLatituValueC = rankTimeLatituData.getIndexThreeLevelLatituValue("month", threeLatituPos, twoTimeLatituValueC);
                break;
            case "week"://周w
                twoTimeLatituValueC = rankTimeLatituData.getIndexTwoLevelLatituValue(firstTimeLatituNameC, twoLatituPos);
                threeMaxLatituValueC = rankTimeLatituData.getIndexThreeLevelLatituValue("week", threeMaxLatituPos, twoTimeLatituValueC);
                break;
            case "total"://总t
                break;

        }
    }

    /**
     * 显示对话框
     */
    public void showPos() {
        // Shows the dialog, then reapplies the stored indexes to five wheels so that a reopened
        // dialog starts at the last selection; the two total wheels are not reset here.
        this.show();
        firstLatituLpView.setInitPosition(firstLatituPos);
        twoLatituLpView.setInitPosition(twoLatituPos);
        threeLatituLpView.setInitPosition(threeLatituPos);
        fourLatituLpView.setInitPosition(fourLatituPos);
        threeMaxLatituLpView.setInitPosition(threeMaxLatituPos);

    }


    public void setmListener(OnDatePickedListener mListener) {
        // Must be set before confirm for a result to be delivered.
        this.mListener = mListener;
    }

    /**
     * 选择时间回调接口
     */
    public interface OnDatePickedListener {
        /**
         * time is the string built in onClick, timeName is its display label, and timeType is the
         * first-level key.
         */
        void onDatePickCompleted(String timeType, String time, String timeName);
    }


}
