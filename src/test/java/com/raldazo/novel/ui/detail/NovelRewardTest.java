package com.raldazo.novel.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.ui.mine.NovelBuyReadCoinActivity;
import com.raldazo.novel.ui.mine.NovelMonthTicketActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** Tipping a novel's author and voting month tickets from its detail page, and the novel's fan rank. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NovelRewardTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Reads a dialog's TextView label by id, the form that every dialog check here compares.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A guest's tip asks to log in; then the reader opens the tip dialog again, showing the reader's recharged coins (the ones a tip takes). */
    private static Dialog tipAsReader(Start start, NovelDetailActivity detail) {
        // The guest's dialog shows the not-enough label, and tapping it leads to login.
        start.click(detail, R.id.rl_support3);
        Dialog dialog = start.waitFor(ShadowDialog::getLatestDialog, "the tip dialog");
        assertEquals(detail.getString(R.string.novel_detail_support_reward_no_enough), text(dialog, R.id.tv_ok));
        start.tap(dialog.findViewById(R.id.tv_ok));
        NovelStart.login(start, start.next(LoginAccountUpActivity.class), "reader@comics.example", "reader123");
        start.click(detail, R.id.rl_support3);
        // ShadowDialog keeps the first dialog as the latest until a new one shows, so the wait
        // accepts only a different dialog.
        Dialog again = start.waitFor(() -> ShadowDialog.getLatestDialog() == dialog ? null : ShadowDialog.getLatestDialog(), "the tip dialog");
        assertEquals(detail.getString(R.string.novel_detail_support_reward_use_num, NovelUserBean.getUserBean().Cgold),
                text(again, R.id.tv_use_num));
        return again;
    }

    /** A reader tips 100 coins: the balance drops, the page counts the tip and the fan rank lists the reader. */
    @Test
    public void tipShowsInTheFanRank() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        // The tip counter is parsed as a number so the expected value after the tip can be
        // computed as before + 100.
        int before = Integer.parseInt(((TextView) detail.findViewById(R.id.tv_support_num3)).getText().toString());
        Dialog dialog = tipAsReader(start, detail);
        // The balance is read after tipAsReader, once NovelUserBean holds the logged-in reader and
        // not the guest.
        int coins = NovelUserBean.getUserBean().readcoin;
        assertEquals(detail.getString(R.string.novel_detail_support_reward_do_ok), text(dialog, R.id.tv_ok));
        start.tap(dialog.findViewById(R.id.tv_ok));

        TextView tips = detail.findViewById(R.id.tv_support_num3);
        // The counter and the balance update on their own, so each is awaited separately.
        start.waitFor(() -> tips.getText().toString().equals(String.valueOf(before + 100)), "the tip count");
        start.waitFor(() -> NovelUserBean.getUserBean().readcoin == coins - 100, "the balance after the tip");

        start.click(detail, R.id.rl_fans_rank);
        NovelFansRankListActivity rank = start.next(NovelFansRankListActivity.class);
        start.reach(start.waitFor(() -> Start.find(rank.getWindow().getDecorView(), "漫游者"), "the reader in the fan rank"));
        start.close();
    }

    /** A tip the balance does not cover opens the recharge page; nothing is given. */
    @Test
    public void tipBeyondTheBalanceIsRefused() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        String tips = ((TextView) detail.findViewById(R.id.tv_support_num3)).getText().toString();
        Dialog dialog = tipAsReader(start, detail);
        int coins = NovelUserBean.getUserBean().readcoin;
        // Choosing tv_reward3 turns the button back to not-enough, so that amount is beyond the
        // reader's balance.
        start.tap(dialog.findViewById(R.id.tv_reward3));
        assertEquals(detail.getString(R.string.novel_detail_support_reward_no_enough), text(dialog, R.id.tv_ok));
        start.tap(dialog.findViewById(R.id.tv_ok));
        start.next(NovelBuyReadCoinActivity.class);
        // The dialog is dismissed once the recharge page opens. After 500 ms both the balance and
        // the tip counter are still what they were.
        assertFalse(dialog.isShowing());
        start.run(500);
        assertEquals(coins, NovelUserBean.getUserBean().readcoin);
        assertEquals(tips, ((TextView) detail.findViewById(R.id.tv_support_num3)).getText().toString());
        start.close();
    }

    /**
     * Month tickets are voted from the same dialog: more tickets than the reader holds are not
     * sent; one ticket is, the page counts it and the reader holds one less. The month-ticket page
     * of the mine tab shows the tickets held, those got this month and the records of both.
     */
    @Test
    public void monthTicketsVoteWithinTheTicketsHeld() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        NovelDetailActivity detail = NovelStart.detail(start, novel, "雾城来信");
        int before = Integer.parseInt(((TextView) detail.findViewById(R.id.tv_support_num2)).getText().toString());
        Dialog dialog = tipAsReader(start, detail);
        int held = NovelUserBean.getUserBean().monthlyticket;
        // ll_support1 switches the same dialog to month tickets, and tv_use_num then shows the
        // tickets held.
        start.tap(dialog.findViewById(R.id.ll_support1));
        assertEquals(detail.getString(R.string.novel_detail_support_month_use_num, held), text(dialog, R.id.tv_use_num));

        // Three tickets exceed what the reader holds. Tapping the button sends nothing, and the
        // dialog stays open with the counter unchanged.
        Screens.tapText(start, dialog.getWindow().getDecorView(), "3张");
        assertEquals(detail.getString(R.string.novel_detail_support_month_no_enough), text(dialog, R.id.tv_ok));
        start.tap(dialog.findViewById(R.id.tv_ok));
        start.run(500);
        assertTrue(dialog.isShowing());
        assertEquals(String.valueOf(before), ((TextView) detail.findViewById(R.id.tv_support_num2)).getText().toString());

        // One ticket fits, so the button turns to its vote label; the page counter rises by one
        // and the held count falls by one.
        Screens.tapText(start, dialog.getWindow().getDecorView(), "1张");
        assertEquals(detail.getString(R.string.novel_detail_support_month_do_ok), text(dialog, R.id.tv_ok));
        start.tap(dialog.findViewById(R.id.tv_ok));
        TextView tickets = detail.findViewById(R.id.tv_support_num2);
        start.waitFor(() -> tickets.getText().toString().equals(String.valueOf(before + 1)), "the ticket counted");
        start.waitFor(() -> NovelUserBean.getUserBean().monthlyticket == held - 1, "one ticket less held");
        start.leave(detail);

        // Child 2 of tab_bottom is the mine tab, which shows the month-ticket entry and the
        // balance label.
        start.tap(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(2));
        Screens.shows(start, novel, "月票", "阅币余额：");
        start.click(novel, R.id.ll_month_tickets);
        NovelMonthTicketActivity page = start.next(NovelMonthTicketActivity.class);
        View root = page.getWindow().getDecorView();
        TextView count = page.findViewById(R.id.tv_month_ticket_count);
        start.waitFor(() -> String.valueOf(held - 1).equals(count.getText().toString()), "the tickets held");
        Screens.shows(start, page, "我的月票");
        // The income line is formatted with 2, matching the two tickets of the new-user gift
        // record.
        assertEquals(page.getString(R.string.navel_month_ticket_income2, 2), ((TextView) page.findViewById(R.id.tv_income1_desc)).getText().toString());
        assertTrue(Start.find(root, "已领取") != null);
        start.waitFor(() -> Start.find(root, "投给《雾城来信》，使用1张月票"), "the ticket used");
        ((ViewPager) page.findViewById(R.id.can_scroll_view)).setCurrentItem(1);
        // With the pager moved to page 1, the records of tickets got are shown; the record of the
        // ticket used was found before the switch.
        start.waitFor(() -> Start.find(root, "新用户礼包，获得2张月票"), "the tickets got");
        start.close();
    }
}
