/*
 * Builds the cascading option lists of a ranking time picker from a list of period types and a
 * list of years, measured against a reference date. The constructor parses the reference date
 * first, because each later level trims its options to that date when its year is among the given
 * years. It then fills four levels: period types, years per period, months, weeks or a total label
 * per year, and days per month. Levels two and three are string-keyed maps whose keys join period
 * names (day&month&week, day&month, week_<year>, total); level four is keyed by day count. Index
 * getters read these maps, and getFourLevelLatitu combines the year and month getters and caches
 * day lists by length.
 */
package com.raldazo.icartoon.view.pickerview;

import android.text.TextUtils;

import com.raldazo.icartoon.model.RankLatitudeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RankTimeLatituData {

    /**
     * Period keywords accepted by the level getters; day, month and week share one year list, and
     * day and month share the month lists.
     */
    public static final String TIME_LATITU_DAY="day";
    public static final String TIME_LATITU_MONTH="month";
    public static final String TIME_LATITU_WEEK="week";
    public static final String TIME_LATITU_TOTAL="total";

    /**
     * Reference date as yyyy-MM-dd, taken from queryTimeC when non-empty, else from the device
     * clock; its parts are held in the three phoneTime ints.
     */
    public String phoneTime;
    /**
     * Maps each period value from timeLatituList to its display name; a duplicate value keeps the
     * last name.
     */
    public Map<String, String> firstLevelLatituMap;
    /**
     * Year lists with the 年 suffix: key day&month&week serves those three periods, key total holds
     * a single year.
     */
    public Map<String,  List<String>> twoLevelLatitu;
    /**
     * Per-year option lists: day&month holds all twelve months, day&month_pm the months up to the
     * reference month, total one 截止至 label, and week_<year> the week ranges of that year.
     */
    public Map<String,  List<String>> threeLevelLatitu;
    /**
     * Day lists keyed by their length, so the list under key n holds 01日 through n日.
     */
    public Map<Integer,  List<String>> fourLevelLatitu;


    public List<RankLatitudeBean.TypeBean> timeLatituList;

    public  int phoneTimeYear;
    public  int phoneTimeMonth;
    public  int phoneTimeDay;
    /**
     * True only when years holds the reference year; then later years, later months and later days
     * of that year are left out of the lists.
     */
    public boolean isContainsPhoneYear;

    public List<Integer> years;

    public List<String> firstLevelLatitu;

    public String timeTypeC;
    public String queryTimeC;

    /**
     * The init calls must run in this order: the current date comes first because the year, month,
     * week and day builders read phoneTimeYear and isContainsPhoneYear. years must be non-null,
     * and non-empty when it lacks the reference year, since the total entries then take its
     * maximum.
     */
    public RankTimeLatituData(List<RankLatitudeBean.TypeBean> timeLatituList,List<Integer> years,String timeTypeC,String queryTimeC) {
        this.timeLatituList = timeLatituList;
        this.years=years;
        this.timeTypeC=timeTypeC;
        this.queryTimeC=queryTimeC;
        initCurrentDate();
        inItFirstLevelLatitu();
        inItTwoLevelLatitu();
        inItThreeLevelLatitu();
        inItFourLevelLatitu();
    }

    /**
     * 获取一级纬度列表
     */
    public List<String> getFirstLevelLatitu() {
        if (firstLevelLatitu != null) {
            return firstLevelLatitu;
        } else
            return new ArrayList<>();
    }


    /**
     *  index从0开始
     */
    public String getIndexFirstLevelLatituName(int index){
        String keyValue = null;
        // A negative index passes this check and get then throws IndexOutOfBoundsException; an
        // index past the end leaves keyValue null.
        if (firstLevelLatitu != null && firstLevelLatitu.size() > index) {
                keyValue = firstLevelLatitu.get(index);
        }

        if(firstLevelLatituMap !=null && firstLevelLatituMap.containsKey(keyValue)){
            return firstLevelLatituMap.get(keyValue);
        }

        return null;
    }


    /**
     *只有主要的三个有特殊的维度
     * @param levelKeyword 一级纬度关键词
     *  index 从0开始
     */
    public String getIndexTwoLevelLatituValue(String levelKeyword, int index) {
        if (twoLevelLatitu == null)
            return null;
        String keyValue = null;
        // levelKeyword must be non-null, because switching on a null String throws
        // NullPointerException; any other unknown keyword returns null.
        switch (levelKeyword) {
            case TIME_LATITU_DAY:
            case TIME_LATITU_MONTH:
            case TIME_LATITU_WEEK:{
                if (twoLevelLatitu.containsKey(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH + "&" + TIME_LATITU_WEEK)) {
                    List<String> levelList = twoLevelLatitu.get(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH + "&" + TIME_LATITU_WEEK);
                    if (levelList != null && levelList.size() > index) {
                        // Strips the 年 suffix so the year comes back as digits only, ready to
                        // compare with phoneTimeYear or to parse.
                        keyValue = levelList.get(index).replace("年","");
                    }
                }
                break;
            }
            case TIME_LATITU_TOTAL:{
                if (twoLevelLatitu.containsKey(TIME_LATITU_TOTAL)) {
                    List<String> levelList = twoLevelLatitu.get(TIME_LATITU_TOTAL);
                    if (levelList != null && levelList.size() > index) {
                        keyValue = levelList.get(index).replace("年","");
                    }
                }
                break;
            }
            default:
                return null;
        }
        return keyValue;
    }

    /**
     *只有主要的三个有特殊的维度
     */
    public List<String> getTwoLevelLatitu(String levelKeyWord) {
        if (twoLevelLatitu == null)
            return new ArrayList<>();
        List<String> levelList = null;
        switch (levelKeyWord) {
            case TIME_LATITU_DAY:
            case TIME_LATITU_MONTH:
            case TIME_LATITU_WEEK:{
                if (twoLevelLatitu.containsKey(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH + "&" + TIME_LATITU_WEEK))
                    levelList = twoLevelLatitu.get(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH + "&" + TIME_LATITU_WEEK);
                break;
            }
            case TIME_LATITU_TOTAL:{
                if (twoLevelLatitu.containsKey(TIME_LATITU_TOTAL))
                    levelList = twoLevelLatitu.get(TIME_LATITU_TOTAL);
                break;
            }
            default:
                break;
        }

        // Unknown keywords and missing keys yield a fresh empty list; found lists are the stored
        // instances.
        return levelList == null ? new ArrayList<>() : levelList;
    }


    /**
     *只有主要的几个有特殊的维度
     */
    public String getIndexThreeLevelLatituValue(String levelKeyWord,int index){
        // An empty year never equals the reference year and matches no week key, so day and month
        // read the full twelve-month list and week returns null.
        return getIndexThreeLevelLatituValue(levelKeyWord,index,"");
    }


    /**
     *只有主要的几个有特殊的维度
     * 此处的index 从0开始
     */
    public String getIndexThreeLevelLatituValue(String levelKeyWord,int index,String year){

        if (threeLevelLatitu == null)
            return null;

        String keyValue = null;
        switch (levelKeyWord){
            case TIME_LATITU_DAY:
            case TIME_LATITU_MONTH:{
                //当前的年月日和从1号开始的时间有别，所以这边要做单独的处理。
                if(isContainsPhoneYear) {
                    // Both month lists begin at 01月, so index i gives month i+1 in either; the
                    // truncated _pm list only ends earlier.
                    if (String.valueOf(phoneTimeYear).equals(year)) {
                        if (threeLevelLatitu.containsKey(TIME_LATITU_DAY+ "&" + TIME_LATITU_MONTH+"_pm")) {
                            List<String> levelList = threeLevelLatitu.get(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH+"_pm");
                            if (levelList != null && levelList.size() > index) {
                                // Removing 月 leaves a two-digit month such as 03, which
                                // getFourLevelLatitu compares with
                                // formatMonthAndDay(phoneTimeMonth).
                                keyValue = levelList.get(index).replace("月","");
                            }
                        }
                    } else {
                        if (threeLevelLatitu.containsKey(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH)) {
                            List<String> levelList = threeLevelLatitu.get(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH);
                            if (levelList != null && levelList.size() > index) {
                                keyValue = levelList.get(index).replace("月","");
                            }
                        }
                    }
                }else{
                    if (threeLevelLatitu.containsKey(TIME_LATITU_DAY+ "&" + TIME_LATITU_MONTH)) {
                        List<String> levelList = threeLevelLatitu.get(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH);
                        if (levelList != null && levelList.size() > index) {
                            keyValue = levelList.get(index).replace("月","");
                        }
                    }
                }
                break;
            }
            case TIME_LATITU_TOTAL:{
                // The total period ignores index and year and returns the reference date string
                // itself, not the 截止至 label stored for it.
                keyValue=phoneTime;
                break;
            }
            case TIME_LATITU_WEEK:{
                if (threeLevelLatitu.containsKey(TIME_LATITU_WEEK + "_" + year)) {
                    // Week labels are returned whole, e.g. 1周 01.01-01.07 when 1 January is a
                    // Monday, with no suffix stripped.
                    keyValue= analysisThreeLevelLatituValue(threeLevelLatitu.get(TIME_LATITU_WEEK + "_" + year),index,year);
                }
                break;
            }
            default:
                return null;
        }
        return keyValue;
    }

    /**
     *只有主要的是三个有特殊的维度
     */
    public List<String> getThreeLevelLatitu(String levelKeyWord,String year) {
        // Picks the same list as the index getter for each keyword, except that total returns its
        // stored 截止至 label list.
        if (threeLevelLatitu == null)
            return new ArrayList<>();
        List<String> levelList = null;
        switch (levelKeyWord){
            case TIME_LATITU_DAY:
            case TIME_LATITU_MONTH:{
                if(isContainsPhoneYear) {
                    if (String.valueOf(phoneTimeYear).equals(year)) {
                        if (threeLevelLatitu.containsKey(TIME_LATITU_DAY+ "&" + TIME_LATITU_MONTH+"_pm"))
                            levelList = threeLevelLatitu.get(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH+"_pm");
                    } else {
                        if (threeLevelLatitu.containsKey(TIME_LATITU_DAY+ "&" + TIME_LATITU_MONTH))
                            levelList = threeLevelLatitu.get(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH);
                    }
                }else{
                    if (threeLevelLatitu.containsKey(TIME_LATITU_DAY+ "&" + TIME_LATITU_MONTH))
                        levelList = threeLevelLatitu.get(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH);
                }
                break;
            }
            case TIME_LATITU_TOTAL:{
                if (threeLevelLatitu.containsKey(TIME_LATITU_TOTAL)) {
                    levelList = threeLevelLatitu.get(TIME_LATITU_TOTAL);
                }
                break;
            }
            case TIME_LATITU_WEEK:{
                if (threeLevelLatitu.containsKey(TIME_LATITU_WEEK + "_" + year))
                    levelList = threeLevelLatitu.get(TIME_LATITU_WEEK + "_" + year);
                break;
            }
            default:
                break;
        }
        return levelList == null ? new ArrayList<>() : levelList;
    }

    /**
     * 获取4级维度的对象，且每年的闰二月比较独特，但都将其归结为2月。
     * @param oneLevelIndex 二级纬度（年份）索引
     * @param threeLevelIndex 三级纬度索引
     * @return 四级纬度
     */
    public List<String> getFourLevelLatitu(int oneLevelIndex, int threeLevelIndex) {
        // Both indexes are resolved through the day keyword, so they index the shared year list
        // and the month list chosen for that year.
        String year = getIndexTwoLevelLatituValue(TIME_LATITU_DAY, oneLevelIndex);
        String month = getIndexThreeLevelLatituValue(TIME_LATITU_DAY, threeLevelIndex, year);

        // An out-of-range index gives a null year or month and makes this return null rather than
        // an empty list.
        if(TextUtils.isEmpty(year) || TextUtils.isEmpty(month))
            return null;

        Calendar cal = Calendar.getInstance();
        // Day 1 is set before the month so a lenient calendar does not roll over: with today on
        // the 31st, setting February would otherwise land in March and give March's length.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, Integer.valueOf(year));
        cal.set(Calendar.MONTH, Integer.valueOf(month) - 1);

        // The get call makes the calendar resolve the pending set calls before the maximum is
        // read.
        cal.get(Calendar.WEEK_OF_YEAR);
        // Length of the chosen month, e.g. 29 for February of a leap year and 28 otherwise; this
        // length is the cache key.
        int lastDay = cal.getActualMaximum(Calendar.DATE);
        if (fourLevelLatitu == null)
            fourLevelLatitu = new HashMap<>();

        if(isContainsPhoneYear) {
            // Only the reference month is cut at phoneTimeDay; every other month, including
            // earlier months of the same year, gets its full length.
            if (String.valueOf(phoneTimeYear).equals(year)&&
                    formatMonthAndDay(phoneTimeMonth).equals(month)) {
                // A phoneTimeDay of 28 to 31 finds the prebuilt full list of that length, which
                // holds the same entries.
                if (fourLevelLatitu.containsKey(phoneTimeDay))
                    return fourLevelLatitu.get(phoneTimeDay);
                else {
                    List<String> day = new ArrayList<>();
                    for (int i = 0; i < phoneTimeDay; i++) {
                        day.add(formatMonthAndDay(i + 1) + "日");
                    }
                    // Returned lists are the cached instances, so later calls with the same length
                    // get the same object.
                    fourLevelLatitu.put(phoneTimeDay, day);
                    return day;
                }
            } else {
                if (fourLevelLatitu.containsKey(lastDay)) {
                    return fourLevelLatitu.get(lastDay);
                } else {
                    List<String> day = new ArrayList<>();
                    for (int i = 0; i < lastDay; i++) {
                        day.add(formatMonthAndDay(i + 1) + "日");
                    }
                    fourLevelLatitu.put(lastDay, day);
                    return day;
                }
            }
        }else{
            if (fourLevelLatitu.containsKey(lastDay)) {
                return fourLevelLatitu.get(lastDay);
            } else {
                List<String> day = new ArrayList<>();
                for (int i = 0; i < lastDay; i++) {
                    day.add(formatMonthAndDay(i + 1) + "日");
                }
                fourLevelLatitu.put(lastDay, day);
                return day;
            }
        }
    }

    private void inItFirstLevelLatitu(){
        firstLevelLatitu=new ArrayList<>();
        firstLevelLatituMap=new HashMap<>();
        // List order follows timeLatituList, so index i of the first level is the i-th bean.
        for(int i=0;i<timeLatituList.size();i++){
            firstLevelLatitu.add(timeLatituList.get(i).value);
            firstLevelLatituMap.put(timeLatituList.get(i).value,timeLatituList.get(i).name);
        }
    }

    /**
     * 依赖initCurrentDate得到的当前日期，须在其之后创建。
     */
    private void inItTwoLevelLatitu() {
        if (twoLevelLatitu == null)
            twoLevelLatitu = new HashMap<>();

        List<String> dayMonthWeek = new ArrayList<>();
        // Keeps the order of years; with the reference year Y present, Y+1 and later are dropped.
        for (int i = 0; i < years.size(); i++) {
            if(isContainsPhoneYear){
                if(years.get(i)<=phoneTimeYear){
                    dayMonthWeek.add(years.get(i)+"年");
                }
            } else {
                dayMonthWeek.add(years.get(i)+"年");
            }
        }
        twoLevelLatitu.put(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH + "&" + TIME_LATITU_WEEK, dayMonthWeek);

        List<String> totalY = new ArrayList<>();
        if(isContainsPhoneYear){
            totalY.add(phoneTimeYear+"年");
        }else {
            // Collections.max throws NoSuchElementException on an empty years list.
            totalY.add(Collections.max(years)+"年");
        }
        twoLevelLatitu.put(TIME_LATITU_TOTAL, totalY);


    }

    private void inItThreeLevelLatitu(){
        if (threeLevelLatitu==null)
            threeLevelLatitu = new HashMap<>();

        List<String> dayMonth = new ArrayList<>();
        //只要三级维度和四级维度相匹配就行。
        for(int i=0;i<12;i++){
            // Twelve entries 01月 to 12月; the suffix and zero padding must match what the month
            // getter strips and getFourLevelLatitu parses.
            dayMonth.add(formatMonthAndDay(i+1)+"月");
        }
        threeLevelLatitu.put(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH, dayMonth);
        // e.g. phoneTimeMonth 3 gives 01月, 02月, 03月.
        if(isContainsPhoneYear) {
            List<String> dayMonthPm = new ArrayList<>();
            for (int i = 0; i < phoneTimeMonth; i++) {
                dayMonthPm.add(formatMonthAndDay(i + 1) + "月");
            }
            threeLevelLatitu.put(TIME_LATITU_DAY + "&" + TIME_LATITU_MONTH + "_pm", dayMonthPm);
        }
        List<String> total=new ArrayList<>();
        if(isContainsPhoneYear) {
            // e.g. month 3 and day 5 give 截止至03月05日.
            total.add("截止至" + formatMonthAndDay(phoneTimeMonth) + "月" + formatMonthAndDay(phoneTimeDay) + "日");
        }else{
            // Without the reference year the total runs to the end of the latest year, using
            // December's length once the get call has resolved the pending sets.
            int maxYeat=Collections.max(years);
            Calendar cal =Calendar.getInstance();
            cal.set(Calendar.YEAR, maxYeat);
            cal.set(Calendar.MONTH, Calendar.DECEMBER);

            cal.get(Calendar.WEEK_OF_YEAR);
            int lastDay = cal.getActualMaximum(Calendar.DATE);
            total.add("截止至12月"+lastDay+"日");
        }
        threeLevelLatitu.put(TIME_LATITU_TOTAL,total);

        // One calendar is reused for every year; weeks start on Monday and each iteration
        // positions it by WEEK_OF_YEAR.
        Calendar calendar=Calendar.getInstance();

        for(int i=0;i<years.size();i++){
            int curYear=years.get(i);
            // Years after the reference year get no week list, so their week_<year> key is absent
            // and the getters return null or an empty list.
            if(isContainsPhoneYear && curYear>phoneTimeYear)
                continue;
            calendar.set(Calendar.YEAR, curYear);
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            List<String> weeksList=new ArrayList<>();
            // Set once week 1 has absorbed week 2; from then on labels show iCurWeek-1 so the
            // numbering stays consecutive.
            boolean isFirst=false;
            for (int j=0;j<52;j++){
                boolean isAdd=true;
                int iCurWeek=j+1;
                //防止第一周跨周开始
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                calendar.set(Calendar.WEEK_OF_YEAR, iCurWeek);
                int curMonth = calendar.get(Calendar.MONTH) + 1;
                int curDay = calendar.get(Calendar.DATE);
                String startDayWeek = (isFirst?(iCurWeek-1):iCurWeek) +"周 "+formatMonthAndDay(curMonth)+"."+formatMonthAndDay(curDay);
                boolean isOverYear=false;
                // Week 1 may start in the previous year; the start is then clamped to 01.01, and
                // the month and day used for filtering become 1 and 1.
                if(calendar.get(Calendar.YEAR)<curYear){
                    isOverYear=true;
                    startDayWeek=(isFirst?(iCurWeek-1):iCurWeek)+"周 "+formatMonthAndDay(1)+"."+formatMonthAndDay(1);
                    curMonth = 1;
                    curDay = 1;
                }

                // Moving to Sunday gives the last day of the same Monday-based week.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                int endMonth = calendar.get(Calendar.MONTH) + 1;
                int endDay = calendar.get(Calendar.DATE);
                String endDayWeek=formatMonthAndDay(endMonth)+"."+formatMonthAndDay(endDay);
                // A week 1 ending on 01.01 holds a single day of the year, so it is merged with
                // the next week into 01.01-01.08, j is advanced so the loop skips that week, and
                // isFirst shifts later numbers down by one.
                if("01.01".equals(endDayWeek)){
                    endDay=8;
                    endMonth=1;
                    isFirst=true;
                    // 跳过下一周
                    j=iCurWeek;
                    endDayWeek="01.08";
                }


                String strStartAndEnd=startDayWeek+"-"+endDayWeek;

                //存在时间处理，时间一样则返回当前周
                if(isContainsPhoneYear) {
                    // In the reference year a week is kept while its start is on or before the
                    // reference date, e.g. with month 3 and day 10 a week starting 03.09 is kept
                    // and one starting 03.16 ends the loop.
                    if (curYear == phoneTimeYear) {
                        if (curMonth < phoneTimeMonth) {
                            weeksList.add(strStartAndEnd);
                        } else if (curMonth == phoneTimeMonth) {
                            if (curDay > phoneTimeDay) {
                                isAdd = false;
                            } else {
                                weeksList.add(strStartAndEnd);
                            }
                        } else {
                            isAdd = false;
                        }
                    } else {
                        weeksList.add(strStartAndEnd);
                    }
                }else{
                    weeksList.add(strStartAndEnd);
                }

                // An overlapping week moved the calendar into the previous year, so the year is
                // reset to curYear before the next week is positioned.
                if(isOverYear){
                    calendar.set(Calendar.YEAR, curYear);
                    calendar.setFirstDayOfWeek(Calendar.MONDAY);
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                }

                // Weeks are checked in date order, so once one starts after the reference date
                // every later week does too.
                if(!isAdd){
                    break;
                }

                //需要单独判断
                if(iCurWeek==52){
                    calendar.set(Calendar.YEAR, curYear);
                    calendar.set(Calendar.MONTH, Calendar.DECEMBER);

                    calendar.get(Calendar.WEEK_OF_YEAR);
                    int lastDay = calendar.getActualMaximum(Calendar.DATE);

                    //如果是两个星期
                    if(endDay<lastDay){
                        int nextCurDay=endDay+1;
                        //需要加下面一个周
                        weeksList.add("53周 "+formatMonthAndDay(endMonth)+"."+formatMonthAndDay(nextCurDay)+"-"+"12"+"."+lastDay);
                    }
                }
            }

            // The key is week_ plus the year, matching the lookup in both week getters.
            threeLevelLatitu.put(TIME_LATITU_WEEK+"_"+curYear,weeksList);
        }
    }

    private void inItFourLevelLatitu() {
        if (fourLevelLatitu == null)
            fourLevelLatitu = new HashMap<>();

        List<String> day28=new ArrayList<>();
        List<String> day29=new ArrayList<>();
        List<String> day30=new ArrayList<>();
        List<String> day31=new ArrayList<>();
        // Needed only below 28, since a reference day of 28 to 31 is served by the full list of
        // the same size.
        List<String> dayCurrent= (isContainsPhoneYear && phoneTimeDay<28)?(new ArrayList<>()):null;

        // One pass fills every list, so each list n holds 01日 through n日 in order.
        for(int i=1;i<32;i++){
            String day=formatMonthAndDay(i)+"日";
            if(i<=28){day28.add(day);}
            if(i<=29){day29.add(day);}
            if(i<=30){day30.add(day);}
            if(i<=31){day31.add(day);}
            if(dayCurrent!=null && i<=phoneTimeDay){
                dayCurrent.add(day);
            }
        }
        fourLevelLatitu.put(28,day28);
        fourLevelLatitu.put(29,day29);
        fourLevelLatitu.put(30,day30);
        fourLevelLatitu.put(31,day31);
        if(dayCurrent!=null)
            fourLevelLatitu.put(phoneTimeDay,dayCurrent);
    }

    /**
     * Zero-pads to two digits, used for months and days alike: 3 gives 03, 12 gives 12.
     */
    public String formatMonthAndDay(int month){
        if(month<10)
            return "0"+month;
        else
            return String.valueOf(month);
    }

    /**
     * queryTimeC must have year, month and day separated by hyphens, or split and Integer.valueOf
     * throw; leading zeros parse, so 03 becomes 3.
     */
    private String initCurrentDate(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        phoneTime= !TextUtils.isEmpty(queryTimeC)?queryTimeC:
                format.format(new Date(System.currentTimeMillis()));//获取当前时间

        String[] time=phoneTime.split("-");
        phoneTimeYear=Integer.valueOf(time[0]);
        phoneTimeMonth=Integer.valueOf(time[1]);
        phoneTimeDay=Integer.valueOf(time[2]);

        // The flag is set only here, which is why this must run before the level builders.
        if(years!=null&&years.contains(phoneTimeYear)){
            isContainsPhoneYear=true;
        }

        return phoneTime;
    }

    public String getphoneTime() {
        // phoneTime is public and may be cleared; an empty value is derived again from queryTimeC
        // or the clock.
        if(TextUtils.isEmpty(phoneTime))
            initCurrentDate();
        return phoneTime;
    }

    /**
     *按索引取值，越界时返回null
     */
    public String analysisThreeLevelLatituValue(List<String> list,int index,String year){
        // A negative index passes this check and makes get throw IndexOutOfBoundsException.
        if(list!=null && list.size()>index){
            return list.get(index);
        }
        return null;
    }
}
