/*
 * A monthly-ticket purchase screen that sets its layout, binds a ticket text view and four option
 * rows (labelled 6, 12, 30 and 108), and titles the toolbar. Beyond the base class, it adds no
 * click handling or data loading.
 */
package com.raldazo.novel.ui.mine;

import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelBuyMonthlyTicketActivity extends SwipeBackActivity {

    @BindView(R.id.tool_bar)
    NovelMyToolBar toolBar;
    @BindView(R.id.tv_novel_month_ticket)
    TextView tvNovelMonthTicket;
    @BindView(R.id.ctv_buy_month_ticket_6)
    CheckedTextView ctvBuyMonthTicket6;
    @BindView(R.id.ll_buy_month_ticket_6)
    LinearLayout llBuyMonthTicket6;
    @BindView(R.id.ctv_buy_month_ticket_12)
    CheckedTextView ctvBuyMonthTicket12;
    @BindView(R.id.ll_buy_month_ticket_12)
    LinearLayout llBuyMonthTicket12;
    @BindView(R.id.ctv_buy_month_ticket_30)
    CheckedTextView ctvBuyMonthTicket30;
    @BindView(R.id.ll_buy_month_ticket_30)
    LinearLayout llBuyMonthTicket30;
    @BindView(R.id.ctv_buy_month_ticket_108)
    CheckedTextView ctvBuyMonthTicket108;
    @BindView(R.id.ll_buy_month_ticket_108)
    LinearLayout llBuyMonthTicket108;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.novel_activity_buy_monthly_ticket);
        ButterKnife.bind(this);
        // The title is a fixed string here, not a string resource.
        toolBar.setTextCenter("购买月票");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

}
