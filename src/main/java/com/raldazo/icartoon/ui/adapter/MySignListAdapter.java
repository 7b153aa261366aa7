/*
 * Draws a month calendar of sign-in cells, where each list item is a status code and list position
 * i stands for day i + 1 - mEmptyNum. setNewSignBean must run before binding so that today, the
 * month, the leading blank-cell count and the resign-card count come from the server's
 * current_date and RetroActive. mEmptyNum comes from the weekday of the first of the month. A tap
 * on a resignable cell opens a confirm dialog while cards remain; otherwise it opens a no-cards
 * message for VIPs or a purchase guide for others. A tap on today's unsigned cell calls onSign,
 * and other unsigned days show a wrong-time tip.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.MyNewSignBean;
import com.raldazo.icartoon.ui.mine.MySignActivity;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.view.dialog.CachePicGuideDialog;
import com.raldazo.icartoon.view.dialog.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class MySignListAdapter extends CanRVAdapter<Integer> {

    /**
     * These codes are the values stored in the adapter's list; this class only reads them.
     */
    private final int SIGN_TYPE_UNSIGN = 0;     //未签到
    private final int SIGN_TYPE_RESIGN = 1;     //补签
    private final int SIGN_TYPE_SIGNED = 2;     //已经签到
    private final int SIGN_TYPE_RESIGNABLE = 3; //可以补签
    private final int SIGN_TYPE_GIFT = 4;       //礼包显示
    private final int SIGN_TYPE_GONE = 5;       //隐藏
    private final int SIGN_TYPE_EMPTY = 6;
    private final int SIGN_TYPE_LAST = 7;
    private final int SIGN_TYPE_LAST_TODAY = 8;
    /**
     * Number of blank cells before day 1. It is zero until setNewSignBean runs, so days then start
     * at position 0.
     */
    private int mEmptyNum = 0;
    /**
     * mToday and mMonth stay at 1 until setNewSignBean parses current_date.
     */
    private int mToday = 1;
    private int mMonth = 1;
    /**
     * Resign cards left, copied from RetroActive. Whether it is above zero decides which dialog a
     * resignable cell opens.
     */
    private int mResignCard = 0;


    private int mGiftNext;


    /**
     * The bean and its card count are stored first. If current_date is shorter than 10 characters,
     * the method returns and the date fields keep their earlier values. Parsing goes day, then
     * month, then blank count, so a failure partway keeps the fields already set. For example, a
     * day part "15" and month part "03" set mToday to 15 and mMonth to 3.
     */
    public void setNewSignBean(MyNewSignBean newSignBean) {
        this.mNewSignBean = newSignBean;
        this.mResignCard = mNewSignBean.RetroActive;

        String CurrentDate = mNewSignBean.current_date;
        if (CurrentDate.length() < 10)
            return;
        try {
            mToday = Integer.parseInt(CurrentDate.substring(8, 10));
            mMonth = Integer.parseInt(CurrentDate.substring(5, 7));
            mEmptyNum = getEmptyNum(CurrentDate.substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnResignListener(MySignActivity.OnResignListener onResignListener) {
        this.mOnResignListener = onResignListener;
    }


    private MySignActivity.OnResignListener mOnResignListener;

    private MyNewSignBean mNewSignBean;
    /**
     * Holds the VIP flag read on the last tap with no resign cards; if that read throws, the
     * earlier value is kept.
     */
    private boolean isVip = false;

    public MySignListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_sign);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    protected void setView(CanHolderHelper helper, final int i, final Integer status) {

        // With mEmptyNum 3, position 3 shows "1". Earlier positions give zero or negative numbers,
        // and they are hidden only when their status is SIGN_TYPE_EMPTY.
        helper.setText(R.id.tv_sign_date, String.valueOf(i + 1 - mEmptyNum));

        //颜色
        int textColor;
        textColor = App.getInstance().getResources().getColor(R.color.themeBlack3);

        // Holders are reused, and an EMPTY binding hides the whole cell, so visibility is restored
        // here before the status branch runs.
        helper.getConvertView().setVisibility(View.VISIBLE);

        // Only SIGNED draws the red circle with white text, and only RESIGN shows the status icon
        // and the resign label. A status code outside these cases keeps whatever the reused holder
        // last showed.
        switch (status) {
            case SIGN_TYPE_UNSIGN:
                helper.getView(R.id.iv_sign_status).setVisibility(View.GONE);
                helper.getView(R.id.tv_sign_date).setVisibility(View.VISIBLE);
                helper.setVisibility(R.id.tv_resign_text, View.INVISIBLE);
                helper.getTextView(R.id.tv_sign_date).setBackgroundResource(0);
                helper.setTextColor(R.id.tv_sign_date, textColor);
                break;
            case SIGN_TYPE_SIGNED:
                helper.getView(R.id.iv_sign_status).setVisibility(View.GONE);
                helper.getView(R.id.tv_sign_date).setVisibility(View.VISIBLE);
                helper.setVisibility(R.id.tv_resign_text, View.INVISIBLE);
                helper.getTextView(R.id.tv_sign_date).setBackgroundResource(R.drawable.shape_red_circle_bg);
                helper.setTextColorRes(R.id.tv_sign_date, R.color.colorWhite);
                break;
            case SIGN_TYPE_RESIGN:
                helper.getView(R.id.iv_sign_status).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_sign_status, R.mipmap.icon_sign_buqian2);
                helper.setVisibility(R.id.tv_resign_text, View.VISIBLE);
                helper.getTextView(R.id.tv_sign_date).setBackgroundResource(0);
                helper.setTextColor(R.id.tv_sign_date, textColor);
                break;
            case SIGN_TYPE_RESIGNABLE:
                helper.getView(R.id.iv_sign_status).setVisibility(View.GONE);
                helper.getView(R.id.tv_sign_date).setVisibility(View.VISIBLE);
                helper.setVisibility(R.id.tv_resign_text, View.INVISIBLE);
                helper.getTextView(R.id.tv_sign_date).setBackgroundResource(0);
                helper.setTextColor(R.id.tv_sign_date, textColor);
                break;
            case SIGN_TYPE_GIFT:
                helper.getView(R.id.iv_sign_status).setVisibility(View.GONE);
                helper.getView(R.id.tv_sign_date).setVisibility(View.VISIBLE);
                helper.setVisibility(R.id.tv_resign_text, View.INVISIBLE);
                helper.getTextView(R.id.tv_sign_date).setBackgroundResource(0);
                helper.setTextColor(R.id.tv_sign_date, textColor);
                break;
            case SIGN_TYPE_EMPTY:
                helper.getConvertView().setVisibility(View.INVISIBLE);
                break;
            case SIGN_TYPE_LAST:
                helper.getView(R.id.iv_sign_status).setVisibility(View.GONE);
                helper.getView(R.id.tv_sign_date).setVisibility(View.VISIBLE);
                helper.setVisibility(R.id.tv_resign_text, View.INVISIBLE);
                helper.getTextView(R.id.tv_sign_date).setBackgroundResource(0);
                helper.setTextColor(R.id.tv_sign_date, textColor);
                break;
            case SIGN_TYPE_LAST_TODAY:
                helper.getView(R.id.iv_sign_status).setVisibility(View.GONE);
                helper.getView(R.id.tv_sign_date).setVisibility(View.VISIBLE);
                helper.setVisibility(R.id.tv_resign_text, View.INVISIBLE);
                helper.getTextView(R.id.tv_sign_date).setBackgroundResource(0);
                helper.setTextColor(R.id.tv_sign_date, textColor);
                break;
        }

        // The listener is replaced on every bind, so it captures this binding's position and
        // status.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (status) {
                    case SIGN_TYPE_RESIGNABLE:
                        if (mResignCard > 0) {


                            // Pads for the dialog text: month 3 and day 5 give "03" and "05".
                            String month = String.valueOf(mMonth);
                            if (mMonth < 10)
                                month = "0" + month;

                            String day = String.valueOf(i + 1 - mEmptyNum);
                            if (i + 1 - mEmptyNum < 10)
                                day = "0" + day;
                            String str = mContext.getString(R.string.sign_date_today_str, month, day);
                            // The cast needs the adapter to have been built with an Activity
                            // context.
                            new CustomDialog.Builder((Activity) mContext)
                                    .setImage(R.mipmap.pic_dialog_cartoon3)
                                    .setMessage(mContext.getString(R.string.sign_resign_confirm, str))
                                    .setSubMessage(mContext.getString(R.string.sign_resign_num, mResignCard))
                                    .setNegativeButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(CanBaseDialog dialog, int which, CharSequence value, boolean[] isChecks) {
                                            if (mOnResignListener != null)
                                                mOnResignListener.onResign(i +1 - mEmptyNum, mResignCard);
                                        }
                                    }).setPositiveButton(R.string.opr_cancel, true, null)
                                    .show();

                        } else {
                            // App.isVip may throw; the exception is printed and the cached flag is
                            // used.
                            try {
                                isVip = App.getInstance().isVip();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (isVip) {
                                new CustomDialog.Builder((Activity) mContext)
                                        .setImage(R.mipmap.pic_dialog_cartoon3)
                                        .setMessage(R.string.sign_resign_no_num)
                                        .setSingleButton(R.string.opr_confirm, true,
                                                null).show();
                                return;
                            }
                            new CachePicGuideDialog.Builder((Activity) mContext).setCancelable(true)
                                    .setPositiveButton(mContext.getText(R.string.pay_buy_comic_btn_opening), new CanDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(CanBaseDialog dialog, int which, CharSequence value, boolean[] isChecks) {
                                            dialog.dismiss();
                                            // Closes the guide before opening the store screen.
                                            StoreCardActivity.startActivity((Activity) mContext, 4, 0);
                                        }
                                    }).show();
                        }

                        break;
                    case SIGN_TYPE_LAST:
                    case SIGN_TYPE_LAST_TODAY:
                    case SIGN_TYPE_UNSIGN:
                    case SIGN_TYPE_GIFT:
                        // Only the cell whose day equals mToday calls onSign; every other day
                        // shows the tip. The case then falls into the break it shares with SIGNED,
                        // so nothing more runs.
                        if (i + 1 - mEmptyNum != mToday) {
                            PhoneHelper.getInstance().show(R.string.sign_tips_wrong_time);
                        } else {
                            if (mOnResignListener != null)
                                mOnResignListener.onSign();
                        }
                    case SIGN_TYPE_SIGNED:
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Builds the first of the month by keeping "yyyy-MM-" and adding "01". Input of 8 characters
     * or fewer gives 0 blank cells.
     */
    private int getEmptyNum(String actualDate) {
        if (actualDate.length() <= 8)
            return 0;
        String date = actualDate.substring(0, 8) + "01";
        int dayOfWeekNum = getDayOfWeek(date);
        return dayOfWeekNum;
    }

    /**
     * The result is Date.getDay, 0 for Sunday up to 6 for Saturday, so a month starting on Sunday
     * has no blank cells and one starting on Saturday has six. A parse failure gives 0. The parse
     * uses the default time zone.
     */
    private int getDayOfWeek(String u_date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(u_date);
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.set(date.getYear(), date.getMonth(), date.getDay());
            AppLogger.log(date.getDay());
            return date.getDay();
        } catch (Exception e) {
            return 0;
        }

    }
}
