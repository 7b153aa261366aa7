/*
 * Shows the signed-in user's monthly ticket screen: a ticket count, an income line with a status
 * label, a deadline for the current month's tickets, and two tabbed pages of ticket records.
 * initView builds the views and the pager, and initData starts the first fetch. Pull-to-refresh
 * repeats that fetch and asks both record pages to reload. A successful fetch fills the header and
 * stores the rules page address that the toolbar's right icon opens. On the month's last day the
 * deadline becomes a live countdown to midnight, and onDestroy cancels its timer.
 */
package com.raldazo.novel.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.novel.model.NovelMonthTicketsInfoBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.tab.NovelTabPagerView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 *
 * 月票
 */
public class NovelMonthTicketActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {


    /**
     * Each bound field is filled by ButterKnife.bind in initView, so none of them may be used
     * before that call.
     */
    @BindView(R.id.toolbar)
    NovelMyToolBar mToolbar;
    @BindView(R.id.tv_month_ticket_count)
    TextView tvMonthTicketCount;
    @BindView(R.id.tv_income1_desc)
    TextView tvIncome1Desc;
    @BindView(R.id.tv_income1_status)
    TextView tvIncome1Status;
    @BindView(R.id.tv_deadline)
    TextView tvDeadLine;
    @BindView(R.id.can_scroll_view) ViewPagerFixed viewPager;
    @BindView(R.id.tab_pager)
    NovelTabPagerView tabPagerView;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefreshView;

    /**
     * Both record fragments are kept here so that onRefresh can tell each one to reload.
     */
    private NovelMTicketsUseFragment novelMTicketsUseFragment;
    private NovelMTicketsGetFragment novelMTicketsGetFragment;
    private VPAdapter vpAdapter;
    /**
     * Holds the rules page address from the last successful fetch and stays null until then, so
     * tapping the right icon before that does nothing.
     */
    private String monthTicketsRules;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.novel_activity_month_ticket);
        ButterKnife.bind(this);
        mToolbar.setTextCenter(R.string.navel_month_tickets);
        mToolbar.setImageRight(App.getInstance().getResources().getDrawable(R.mipmap.ico_instructions5));
        // Shows the income line with 0 until a response supplies monthlySendNum.
        tvIncome1Desc.setText(getString(R.string.navel_month_ticket_income2, 0));
        // This must come after ButterKnife.bind because it writes tvDeadLine.
        getDeadLine();
        // The status label stays hidden unless a response reports monthlyIsSend as 1.
        tvIncome1Status.setVisibility(View.GONE);
        mRefreshView.setOnRefreshListener(this);
        setViewPager();

    }

    /**
     * Page 0 is the used-tickets record and page 1 is the received-tickets record; the tab titles
     * below must keep the same order as the adapter pages.
     */
    private void setViewPager() {
        vpAdapter   =   new VPAdapter(getSupportFragmentManager());
        novelMTicketsGetFragment = new NovelMTicketsGetFragment();
        novelMTicketsUseFragment = new NovelMTicketsUseFragment();
        vpAdapter.addFragment(novelMTicketsUseFragment, getString(R.string.navel_mticket_record_use));
        vpAdapter.addFragment(novelMTicketsGetFragment, getString(R.string.navel_mticket_record_get));
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(vpAdapter);
        tabPagerView.setShapeSpace((int) getResources().getDimension(R.dimen.dimen_70));
        tabPagerView.setDirectTabs(viewPager, new String[] {
                getResources().getString(R.string.navel_mticket_record_use),
                getResources().getString(R.string.navel_mticket_record_get) }, App.getInstance().getResources().getColor
                (R.color.themeBlack9), App.getInstance().getResources().getColor(R.color.themeBlack3));
        // create is called only after setDirectTabs has supplied the pager, the titles and both
        // colours.
        tabPagerView.create();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        mToolbar.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Ignores taps until a fetch has supplied a non-empty rules address.
               if(TextUtils.isEmpty(monthTicketsRules)){
                   return;
               }
                WebActivity.startActivity(NovelMonthTicketActivity.this, v, monthTicketsRules, false, false, true, true);

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getMonthTicketsInfo();
    }

    /**
     * With no saved user this returns before any request, so there is no request and the header
     * keeps its initial values.
     */
    private void getMonthTicketsInfo() {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if(userBean==null){
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getmonthticketmain"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // Drops the result if the activity is gone or finishing, so no view is
                        // touched after teardown.
                        if(context==null||context.isFinishing()){
                            return;
                        }
                        // The refresh spinner stops before the status check, so it also stops on a
                        // non-200 result.
                        mRefreshView.refreshComplete();
                        ResultBean bean = Utils.getResultBean(response);
                        if (bean==null||bean.status != 200) {
                            return;
                        }
                        NovelMonthTicketsInfoBean resultBean = null;
                        // A parse failure is only printed; resultBean stays null and the header is
                        // left unchanged.
                        try {
                             resultBean = JSON.parseObject(bean.data, NovelMonthTicketsInfoBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                       if(null==resultBean){
                           return;
                       }
                        handleGetMonthTicketsSuccess(resultBean);
                    }

                    @Override
                    public void onFailure(int errorType, int e, String message) {
                        super.onFailure(errorType, e, message);
                        if(context==null||context.isFinishing()){
                            return;
                        }
                        // On failure only the spinner stops, and the header keeps its previous
                        // values.
                        mRefreshView.refreshComplete();
                    }
                });
    }

    private void handleGetMonthTicketsSuccess(NovelMonthTicketsInfoBean bean) {
        monthTicketsRules = bean.app_yuepiao_url;
        tvMonthTicketCount.setText(String.valueOf(bean.monthlyticket));
        tvIncome1Desc.setText(getString(R.string.navel_month_ticket_income2, bean.monthlySendNum));
        // Only the value 1 shows the label; 0 or any other value hides it.
        tvIncome1Status.setVisibility(1==bean.monthlyIsSend? View.VISIBLE: View.GONE);
    }

    @Override
    public void onRefresh() {
        getMonthTicketsInfo();
        if (novelMTicketsGetFragment != null) {
            novelMTicketsGetFragment.pageRefresh();
        }
        if (novelMTicketsUseFragment != null) {
            novelMTicketsUseFragment.pageRefresh();
        }
    }


    /**
     * Moves a calendar to the last day of the current month and compares it with today's day. For
     * example, on the 30th of a 30-day month this starts the countdown; on any other day it shows
     * that last day's date, formatted by DateHelper.
     */
    private void getDeadLine() {
        Calendar calendar= Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
       int lastDay= calendar.get(Calendar.DAY_OF_MONTH);

        Date date=new Date();
        Calendar calendar1=Calendar.getInstance();
        calendar1.setTime(date);
        int currentDay=calendar1.get(Calendar.DAY_OF_MONTH);
        if(currentDay==lastDay){
            timeCountDown();
        }else{
            tvDeadLine.setText(getString(R.string.navel_month_ticket_expiry1,  DateHelper.getInstance().getDataString_2(calendar.getTime())));
        }
    }

    /**
     * Setting HOUR_OF_DAY to 24 makes the lenient Calendar roll over to 00:00 of the next day,
     * which is the midnight that ends the month.
     */
    private void timeCountDown() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        final long next_night = calendar.getTimeInMillis();
        // Writes the first value at once so the label is filled before the first one-second tick.
        tvDeadLine.setText(getString(R.string.navel_month_ticket_expiry,  formatTime(next_night - System.currentTimeMillis())));
        if (rxTimerUtil == null)
            rxTimerUtil = new RxTimerUtil();
        rxTimerUtil.interval(1000, new RxTimerUtil.IRxNextInterval() {
            @Override
            public void doNext(long number, RxTimerUtil util) {
                // The remaining time is worked out again from the clock on each tick. Once
                // midnight has passed, the timer stops and getDeadLine runs again; because the new
                // day is the 1st, it then shows the new month's last date.
                long delay = next_night - System.currentTimeMillis();
                if (delay < 0) {
                    util.cancel();
                    getDeadLine();
                } else {
                    tvDeadLine.setText(getString(R.string.navel_month_ticket_expiry,  formatTime(delay)));
                }
            }
        });
    }

    /**
     * Formats a millisecond span as HH:mm:ss by treating it as a UTC instant, so no local offset
     * shifts it. For example, 3,723,000 ms gives 01:02:03. The countdown always passes less than a
     * day.
     */
    private String formatTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date(time));
    }

    /**
     * Created only when the countdown starts, so it stays null on every day except the month's
     * last.
     */
    private RxTimerUtil rxTimerUtil;

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer write to the views of a destroyed activity.
        if (rxTimerUtil != null)
            rxTimerUtil.cancel();
        super.onDestroy();
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Returns the fragment of the selected page, and falls back to the base class before the
        // pager has been built.
        if(vpAdapter!=null&&viewPager!=null){
            int index = viewPager.getCurrentItem();
            return vpAdapter.getItem(index);
        }
        return super.getCurrentFragment();
    }

    @Override
    public String getClassName() {
        // Before the pager has been built, this reports the received-records fragment's class
        // name; after that it defers to the base class.
        if(vpAdapter==null||viewPager == null){
            return NovelMTicketsGetFragment.class.getName();
        }
        return super.getClassName();
    }
}
