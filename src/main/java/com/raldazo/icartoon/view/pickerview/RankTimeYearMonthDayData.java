package com.raldazo.icartoon.view.pickerview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year / month / day lists of a date picker up to a given day ("yyyy-MM-dd"): the years given (no
 * later than that day's year; that year alone when none are given) as "2019年", the months of a
 * year as "01月" (in the last year only up to that month) and the days of a month as "01日" (in
 * that month only up to that day). The value getters return the number without its suffix.
 */
public class RankTimeYearMonthDayData {
    private final int year, month, day;
    private final List<String> years = new ArrayList<>();

    public RankTimeYearMonthDayData(List<Integer> years, String today) {
        String[] parts = today.split("-");
        year = Integer.parseInt(parts[0]);
        month = Integer.parseInt(parts[1]);
        day = Integer.parseInt(parts[2]);
        if (years != null) {
            for (Integer y : years) if (y != null && y <= year) this.years.add(y + "年");
        }
        if (this.years.isEmpty()) this.years.add(year + "年");
    }

    private static String twoDigits(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    public List<String> getTwoLevelLatitu() {
        return years;
    }

    /** The year at index, e.g. "2019"; null when out of range. */
    public String getIndexTwoLevelLatituValue(int index) {
        return index >= 0 && index < years.size() ? years.get(index).replace("年", "") : null;
    }

    /** Months of that year. */
    public List<String> getThreeLevelLatitu(String year) {
        List<String> months = new ArrayList<>();
        if (year == null) return months;
        int last = String.valueOf(this.year).equals(year) ? month : 12;
        for (int m = 1; m <= last; m++) months.add(twoDigits(m) + "月");
        return months;
    }

    /** The month at index in that year, e.g. "03"; null when out of range. */
    public String getIndexThreeLevelLatituValue(int index, String year) {
        List<String> months = getThreeLevelLatitu(year);
        return index >= 0 && index < months.size() ? months.get(index).replace("月", "") : null;
    }

    /** Days of the month at monthIndex of the year at yearIndex; null when either is out of range. */
    public List<String> getFourLevelLatitu(int yearIndex, int monthIndex) {
        String y = getIndexTwoLevelLatituValue(yearIndex);
        String m = getIndexThreeLevelLatituValue(monthIndex, y);
        if (y == null || m == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(y), Integer.parseInt(m) - 1, 1);
        int last = Integer.parseInt(y) == year && Integer.parseInt(m) == month ? day : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= last; d++) days.add(twoDigits(d) + "日");
        return days;
    }
}
