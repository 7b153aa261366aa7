/*
 * Fills each row of a sign-in reward list from one TreatBean. The reward line joins the
 * experience, coin and first-gift strings. The date label is the record's signtime as month-day,
 * left blank when the row above has the same day of month. The title and icon depend on data.type.
 * Nothing here changes state; every value is read from the bound bean, and the previous list item
 * is read only for the date check.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.MyNewSignBean;

import java.util.Date;

import skin.support.utils.SkinPreference;

public class MySignFooterAdapter extends CanRVAdapter<MyNewSignBean.TreatBean> {


    /**
     * These codes are matched against data.type from the bean, so they must keep the server's
     * numbering; any other value keeps the default icon and an empty title.
     */
    private final int SIGN_TYPE_FULL = 0;
    private final int SIGN_TYPE_CONTINUE = 1;
    private final int SIGN_TYPE_RESIGN = 2;
    private final int SIGN_TYPE_SIGNED = 3;


    public MySignFooterAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_sign_footer);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {}

    @Override
    protected void setView(CanHolderHelper helper, int i, MyNewSignBean.TreatBean data) {
        LinearLayout llDesc = (LinearLayout) helper.getView(R.id.ll_desc);
        if (SkinPreference.getInstance().isNight()) {
            llDesc.setBackgroundResource(R.mipmap.pic_sign_kuang);
        } else {
            llDesc.setBackgroundResource(R.mipmap.pic_sign_kuang);
        }

        //desc
        String desc = "";
        // Pieces are appended in a fixed order: experience, then coins, then the gift. An amount
        // of zero or less drops its piece, so a record with no rewards shows an empty line.
        if (data.content.exp > 0)
            desc += mContext.getString(R.string.sign_treat_exp, data.content.exp);

        if (data.content.coin > 0)
            desc += mContext.getString(R.string.sign_treat_coin, data.content.coin);

        if (data.content.gift_list != null && !data.content.gift_list.isEmpty()) {
            // Only the first gift in the list is described, however many the list holds.
            MyNewSignBean.GiftBean gift = data.content.gift_list.get(0);
            desc += mContext.getString(R.string.sign_treat_full, gift.name, gift.number, gift.unit_name);
        }
        helper.setText(R.id.tv_desc2, desc);

        //date
        String date = "";
        // signtime goes straight into the Date constructor, so it is read as milliseconds since
        // the epoch.
        Date cDate = new Date(data.signtime);
        int todayDay = DateHelper.getDayCurrent(cDate);
        String day = String.valueOf(todayDay);
        // Pads to two digits, so month 3 and day 7 give the label "03-07".
        if (todayDay < 10)
            day = "0" + day;

        int todayMonth = DateHelper.getMonthCurrent(cDate);
        String month = String.valueOf(todayMonth);
        if (todayMonth < 10)
            month = "0" + month;
        date = month + "-" + day;

        // Only the day of month is compared with the previous item, not the month. Consecutive
        // records on the same day therefore show the date on the first row only.
        if (i > 0) {
            Date cDate1 = new Date(getList().get(i - 1).signtime);
            if (todayDay == DateHelper.getDayCurrent(cDate1)) {
                date = "";
            }
        }
        helper.setText(R.id.tv_date, date);

        String desc1 = "";
        int iconRes = R.mipmap.icon_sign_buqian1;
        switch (data.type) {
            case SIGN_TYPE_FULL:
                desc1 = mContext.getString(R.string.sign_new_full);
                iconRes = R.mipmap.icon_sign_liwu;
                break;
            case SIGN_TYPE_CONTINUE:
                desc1 = mContext.getString(R.string.sign_new_continue, data.continues);
                iconRes = R.mipmap.icon_sign_liwu;
                break;
            case SIGN_TYPE_SIGNED:
                desc1 = mContext.getString(R.string.sign_new_success);
                iconRes = R.mipmap.icon_sign_buqian1;
                break;
            case SIGN_TYPE_RESIGN:
                // targetdate is turned into month and day text by getMonthDay0 before it is put
                // into the resign message.
                desc1 = mContext.getString(R.string.sign_resign_new_success, getMonthDay0(data.targetdate));
                iconRes = R.mipmap.icon_sign_buqian1;
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_desc1, desc1);


        helper.setImageResource(R.id.iv_sign, iconRes);

    }


    /**
     * Expects a yyyy-MM-dd prefix and a non-null string. Anything shorter than 10 characters gives
     * an empty string. Characters 5–6 and 8–9 are copied as text, so any leading zeros are kept.
     */
    private String getMonthDay0(String day) {
        String monthDay = "";
        if (day.length() < 10)
            return monthDay;
        try {
            String month = day.substring(5, 7);
            String day1 = day.substring(8, 10);
            monthDay = mContext.getString(R.string.sign_date_today_str, month, day1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return monthDay;
    }

    /**
     * Parses month and day as integers, so leading zeros are dropped. Day is parsed first, so if
     * only the month fails, the parsed day is kept and the month falls back to 1; if the day
     * fails, both stay at 1.
     */
    private String getMonthDay(String day) {
        String monthDay = "";
        if (day.length() < 10)
            return monthDay;
        int day1 = 1;
        int month1;
        try {
            day1 = Integer.parseInt(day.substring(8, 10));
            month1 = Integer.parseInt(day.substring(5, 7));
        } catch (Exception e) {
            e.printStackTrace();
            month1 = 1;
        }
        monthDay = mContext.getString(R.string.sign_date_today, month1, day1);
        return monthDay;
    }


}
