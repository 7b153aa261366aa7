package com.raldazo.icartoon.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.ui.set.SettingActivity;
import com.raldazo.icartoon.ui.set.SupportSettingActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewActivity;
import com.raldazo.icartoon.view.dialog.AppreciateResultDialog;
import com.raldazo.icartoon.view.dialog.GiftSuccessDialog;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Supporting a comic from its page (a tip in diamonds) and its fan ranking. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SupportTest {
    private Screens session;

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @After
    public void close() {
        session.start.close();
    }

    /** The view with this id in the header of the comic page's list, scrolled into view. */
    public static View header(Start start, DetailActivity detail, int id) {
        RecyclerView list = detail.findViewById(R.id.recycler);
        list.scrollToPosition(0);
        return start.waitFor(() -> {
            start.idle();
            View v = list.findViewById(id);
            return v != null && v.isShown() ? v : null;
        }, "the header's " + detail.getResources().getResourceName(id));
    }

    /** From the comic page's "cheer the author" entry, the support sheet's tip option: the tip dialog once its options show. */
    private Dialog tipDialog(DetailActivity detail) {
        start().tap(header(start(), detail, R.id.rl_fans_enter_support));
        start().click(detail, R.id.ll_item_award);
        Dialog tip = start().waitFor(ShadowDialog::getLatestDialog, "the tip dialog");
        RecyclerView options = tip.findViewById(R.id.rv_content);
        start().waitFor(() -> options.getAdapter().getItemCount() > 0, "the tip options");
        return tip;
    }

    private Start start() {
        return session.start;
    }

    /** Chooses the tip option that shows this count. */
    private void choose(Dialog tip, String count) {
        RecyclerView options = tip.findViewById(R.id.rv_content);
        start().tap(start().waitFor(() -> {
            for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
                options.scrollToPosition(i);
                start().idle();
                View shown = Start.find(options, count);
                if (shown != null) return shown;
            }
            return null;
        }, "the option " + count));
    }

    /** Waits for the fan ranking to show the fan and the amount, once its other three tabs (of four) have answered empty. */
    private void ranked(FansRankListNewActivity rank, String fan, String amount) {
        String none = rank.getString(R.string.fans_rank_no_data);
        start().waitFor(() -> Screens.shows(rank, fan) && Screens.shows(rank, amount)
                && Collections.frequency(Screens.texts(rank.getWindow().getDecorView()), none) == 3, fan + " ranked with " + amount);
        start().reach(Screens.find(rank.getWindow().getDecorView(), fan));
    }

    @Test
    public void aCoveredTipLowersTheBalanceAndRanksTheFan() {
        session = Screens.signedIn("fan@comics.example", "fan123");
        DetailActivity detail = DetailTest.open(start(), session.main, "104");
        Dialog tip = tipDialog(detail);
        assertFalse("no loading text once the options show", Screens.shows(tip.getWindow().getDecorView(), detail.getString(R.string.msg_trying_loading)));
        choose(tip, "50钻石");
        Button confirm = tip.findViewById(R.id.btn_confirm);
        assertEquals(detail.getString(R.string.opr_confirm), confirm.getText().toString());
        start().tap(confirm);
        start().waitFor(() -> !tip.isShowing(), "the tip sent");
        // The tip's note reads on a panel: what it is, then the amount.
        Dialog note = start().waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppreciateResultDialog ? ShadowDialog.getLatestDialog() : null, "the tip's note");
        assertEquals(Arrays.asList("打赏成功", "X 50"), Screens.panelTexts(note.findViewById(R.id.tv_cost)));

        assertEquals(70, Screens.serverUser().diamonds);
        assertEquals(70, Screens.user().diamonds);

        // The comic's fan ranking, from the page's fans entry, now holds the fan and the tip.
        start().leave(detail);
        DetailActivity again = DetailTest.open(start(), session.main, "104");
        start().tap(header(start(), again, R.id.rl_fans_enter_go));
        FansRankListNewActivity rank = start().next(FansRankListNewActivity.class);
        ranked(rank, "追更侠", "50");
    }

    /** From the comic page's "cheer the author" entry, the support sheet's gift option: the gift dialog once this gift shows. */
    private Dialog giftDialog(DetailActivity detail, String gift) {
        start().tap(header(start(), detail, R.id.rl_fans_enter_support));
        start().click(detail, R.id.ll_item_gift);
        Dialog dialog = start().waitFor(ShadowDialog::getLatestDialog, "the gift dialog");
        start().waitFor(() -> Start.find(dialog.getWindow().getDecorView(), gift), "the gift " + gift);
        return dialog;
    }

    /** Taps the name of this gift once (one more of it). */
    private void addGift(Dialog gifts, String gift) {
        Screens.tapText(start(), gifts.getWindow().getDecorView(), gift);
    }

    @Test
    public void aCoveredGiftLowersTheCoinsAndRanksTheFan() {
        session = Screens.signedIn("reader@comics.example", "reader123");
        DetailActivity detail = DetailTest.open(start(), session.main, "102");
        Dialog gifts = giftDialog(detail, "鸡腿");
        assertFalse("no loading text once the gifts show", Screens.shows(gifts.getWindow().getDecorView(), detail.getString(R.string.msg_loading)));
        start().tap(((View) Start.find(gifts.getWindow().getDecorView(), "鸡腿").getParent()).findViewById(R.id.iv_item)); // the gift's picture, then its name
        addGift(gifts, "鸡腿");
        TextView confirm = gifts.findViewById(R.id.tv_confirm);
        assertEquals("确定", confirm.getText().toString());
        start().tap(confirm);
        start().waitFor(() -> !gifts.isShowing(), "the gift sent");
        Dialog note = start().waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftSuccessDialog ? ShadowDialog.getLatestDialog() : null, "the gift's note");
        assertEquals(Arrays.asList("赠送成功", "鸡腿", "X2", "消耗100"), Screens.panelTexts(note.findViewById(R.id.tv_message)));
        assertEquals(400, Screens.serverUser().coins);
        assertEquals(400, Screens.user().coins);

        start().leave(detail);
        DetailActivity again = DetailTest.open(start(), session.main, "102");
        start().tap(header(start(), again, R.id.rl_fans_enter_go));
        FansRankListNewActivity rank = start().next(FansRankListNewActivity.class);
        start().tap(start().waitFor(() -> Start.find(rank.getWindow().getDecorView(), "礼物榜"), "the gift tab"));
        ranked(rank, "漫游者", "100");
        // The comic's gift list (no screen of the program links it) holds the gift.
        ShareListActivity.startActivity(rank, "102", 4);
        Screens.shows(start(), start().next(ShareListActivity.class), "漫游者", rank.getString(R.string.fans_rank_list_gift, "鸡腿 x2"));
    }

    @Test
    public void monthTicketsGoToTheComicAndRankTheFan() {
        session = Screens.signedIn("fan@comics.example", "fan123");
        DetailActivity detail = DetailTest.open(start(), session.main, "106");
        start().tap(header(start(), detail, R.id.rl_fans_enter_support));
        start().click(detail, R.id.ll_item_month);
        Dialog tickets = start().waitFor(ShadowDialog::getLatestDialog, "the ticket dialog");
        Screens.shows(start(), tickets.getWindow().getDecorView(), "打赏月票", "打赏"); // the button fits either kind of ticket
        ((EditText) tickets.findViewById(R.id.tv_ticket_num)).setText("3");
        start().tap(tickets.findViewById(R.id.tv_action));
        start().waitFor(() -> detail.getString(R.string.add_montth_ticket_success).equals(ShadowToast.getTextOfLatestToast()), "the tickets sent");
        assertEquals(2, Screens.serverUser().monthTicket);
        assertEquals(2, Screens.user().monthTicket);

        start().leave(detail);
        DetailActivity again = DetailTest.open(start(), session.main, "106");
        start().tap(header(start(), again, R.id.rl_fans_enter_go));
        FansRankListNewActivity rank = start().next(FansRankListNewActivity.class);
        start().tap(start().waitFor(() -> Start.find(rank.getWindow().getDecorView(), "月票榜"), "the ticket tab"));
        ranked(rank, "追更侠", "3");
    }

    @Test
    public void supportTheBalanceDoesNotCoverIsRefused() {
        session = Screens.signedIn("fan@comics.example", "fan123");
        int before = Screens.user().diamonds;
        DetailActivity detail = DetailTest.open(start(), session.main, "105");
        Dialog tip = tipDialog(detail);
        Button confirm = tip.findViewById(R.id.btn_confirm);
        // Nothing chosen, then a typed tip under 10: each is refused with its reason.
        start().tap(confirm);
        start().waitFor(() -> "请选择或输入打赏数量".equals(ShadowToast.getTextOfLatestToast()), "the empty tip refused");
        ((EditText) tip.findViewById(R.id.edit_count_view)).setText("5");
        start().tap(confirm);
        start().waitFor(() -> "打赏数量需在10到99999之间".equals(ShadowToast.getTextOfLatestToast()), "the small tip refused");
        choose(tip, detail.getString(R.string.diamond_number, "500"));
        assertEquals(detail.getString(R.string.goto_purchase), confirm.getText().toString());
        start().tap(confirm);
        start().back(start().next(StoreActivity.class));
        assertEquals(before, Screens.serverUser().diamonds);

        // A gift of more coins than the reader has: the dialog sends to the tasks that earn coins instead.
        int coins = Screens.user().coins;
        Dialog gifts = giftDialog(detail, "鸡腿");
        addGift(gifts, "鸡腿");
        TextView giftConfirm = gifts.findViewById(R.id.tv_confirm);
        assertEquals("去做任务", giftConfirm.getText().toString());
        start().tap(giftConfirm);
        assertNotNull(start().next(UserTaskNewActivity.class));
        assertEquals(coins, Screens.serverUser().coins);
    }

    /** The raise block's pay dialog, opened from the comic page. */
    private Dialog raiseDialog(DetailActivity detail) {
        View block = header(start(), detail, R.id.ultra_comic_support);
        start().tap(block.findViewById(R.id.tv_support));
        Dialog pay = start().waitFor(ShadowDialog::getLatestDialog, "the raise dialog");
        Screens.shows(start(), pay.getWindow().getDecorView(), "10次元币");
        return pay;
    }

    /**
     * A raise in ciyuan coins lowers the balance and ranks the raiser; one beyond the balance is
     * refused; the raise's auto-raise shows in the settings.
     */
    @Test
    public void aCoveredRaiseRanksTheRaiserAndOneBeyondTheBalanceIsRefused() {
        session = Screens.signedIn("13800000000", "book123");
        DetailActivity detail = DetailTest.open(start(), session.main, "108");
        Dialog pay = raiseDialog(detail);
        TextView ok = pay.findViewById(R.id.tv_ok);
        assertEquals(detail.getString(R.string.support_pay_ok), ok.getText().toString());
        start().tap(ok);
        start().waitFor(() -> !pay.isShowing(), "the raise sent");
        Screens.shows(start(), ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已开启自动应援，可在设置中关闭");
        assertEquals("10", Screens.serverUser().ecy_coin);

        start().leave(detail);
        DetailActivity again = DetailTest.open(start(), session.main, "108");
        View block = header(start(), again, R.id.ultra_comic_support);
        Screens.shows(start(), block, "10次元币", "100次元币");
        Screens.tapText(start(), block, again.getString(R.string.main_support_person_count, 1));
        SupportRankListNewActivity rank = start().next(SupportRankListNewActivity.class);
        Screens.shows(start(), rank, "读书人", "领先下一名10", rank.getString(R.string.user_level_value, 1));
        start().reach(Screens.find(rank.getWindow().getDecorView(), "读书人"));

        // 20 coins with 10 left (the page still shows the balance it had): the server refuses them.
        start().back(rank);
        Dialog more = raiseDialog(again);
        Screens.tapText(start(), more.getWindow().getDecorView(), "20次元币");
        View mark = ((View) Start.find(more.getWindow().getDecorView(), "20次元币").getParent()).findViewById(R.id.view_select);
        assertTrue("the chosen amount is marked", mark.isShown() && Screens.panel(mark) == mark);
        start().tap(more.findViewById(R.id.tv_ok));
        start().waitFor(() -> "供养失败".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
        assertTrue(more.isShowing());
        assertEquals("10", Screens.serverUser().ecy_coin);

        // The raise left auto-raise on (the dialog's default): the settings list it with its amount.
        start().leave(again);
        session.mine();
        start().tap(session.main.findViewById(R.id.rl_setting));
        start().click(start().next(SettingActivity.class), R.id.rl_support);
        SupportSettingActivity settings = start().next(SupportSettingActivity.class);
        Screens.shows(start(), settings, "雨季来信", again.getString(R.string.support_auto_amount, "10"), "没有更多了");
        assertFalse("no loading text once the list shows", Screens.shows(settings, settings.getString(R.string.msg_loading)));
        // The amount opens its dialog: a panel of most of the screen's width with its title, the field, then 取消 and 保存.
        Screens.tapText(start(), settings, again.getString(R.string.support_auto_amount, "10"));
        assertEquals(List.of("自动应援", "取消", "保存"), Screens.panelTexts(ShadowDialog.getLatestDialog().findViewById(R.id.edt_amount)));
    }

    /** Two raises one after the other from the support record's pay button: the round's total counts both. */
    @Test
    public void twoRaisesFromTheSupportRecordAddUpInItsTotal() {
        session = Screens.signedIn("13900000000", "card123");
        DetailActivity detail = DetailTest.open(start(), session.main, "108");
        start().tap(header(start(), detail, R.id.tv_2_record));
        SupportRecordActivity records = start().next(SupportRecordActivity.class);
        View go = start().waitFor(() -> {
            View v = records.findViewById(R.id.tv_go_support);
            return v != null && v.isShown() ? v : null;
        }, "the round's pay button");
        long raised = Long.parseLong(((TextView) records.findViewById(R.id.tv_total)).getText().toString().replace("次元币", ""));
        for (int i = 0; i < 2; i++) {
            Dialog before = ShadowDialog.getLatestDialog();
            start().tap(go);
            Dialog pay = start().waitFor(() -> ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null, "the raise dialog");
            Screens.shows(start(), pay.getWindow().getDecorView(), "10次元币");
            start().tap(pay.findViewById(R.id.tv_ok));
            start().waitFor(() -> !pay.isShowing(), "the raise sent");
        }
        assertEquals("0", Screens.serverUser().ecy_coin);
        assertEquals((raised + 20) + "次元币", ((TextView) records.findViewById(R.id.tv_total)).getText().toString());
    }

    /** A pull on the support record at its end asks for its pages again: the end mark goes (and stays while the server cannot answer). */
    @Test
    public void aPullOnTheSupportRecordClearsItsEnd() throws IOException {
        session = Screens.signedIn("13900000000", "card123");
        DetailActivity detail = DetailTest.open(start(), session.main, "108");
        start().tap(header(start(), detail, R.id.tv_2_record));
        SupportRecordActivity records = start().next(SupportRecordActivity.class);
        String end = records.getString(R.string.msg_no_more_data_available);
        Screens.shows(start(), records, end);
        StandInServer.stop();
        try {
            Screens.pull(start(), records.findViewById(R.id.refresh));
            start().waitFor(() -> !Screens.shows(records, end), "the end mark gone");
        } finally {
            StandInServer.start();
        }
    }

    /** The support sheet's clock-in: the clock dialog once it shows its link to the clock list. */
    private void clockIn(DetailActivity detail) {
        start().tap(header(start(), detail, R.id.rl_fans_enter_support));
        start().click(detail, R.id.ll_item_clock);
        start().waitFor(() -> {
            View list = detail.findViewById(R.id.tv_clock_list);
            return list != null && list.isShown();
        }, "the clock dialog");
    }

    /** A clock-in brings experience once a day and lists the comic with the days in a row; its contribution line opens the fans' rank. */
    @Test
    public void aClockInCountsOnceADayAndListsTheComic() {
        session = Screens.signedIn("reader@comics.example", "reader123");
        long exp = Screens.serverUser().CexpUp;
        DetailActivity detail = DetailTest.open(start(), session.main, "103");
        clockIn(detail);
        assertEquals(exp + 5, Screens.serverUser().CexpUp);
        // The dialog reads on a panel from its title to its buttons; the days in a row have their label.
        List<String> clock = Screens.panelTexts(detail.findViewById(R.id.tv_clock_know));
        assertTrue(clock.toString(), clock.get(0).endsWith("打卡成功"));
        assertEquals("1", clock.get(clock.indexOf(detail.getString(R.string.label_clock_days)) + 1));
        assertEquals(Arrays.asList("打卡榜", "知道了"), clock.subList(clock.size() - 2, clock.size()));
        start().click(detail, R.id.tv_clock_know);
        start().waitFor(() -> detail.findViewById(R.id.tv_clock_list) == null || !detail.findViewById(R.id.tv_clock_list).isShown(), "the dialog closed");
        clockIn(detail);
        assertEquals(exp + 5, Screens.serverUser().CexpUp);

        start().click(detail, R.id.tv_clock_list);
        ClockListActivity list = start().next(ClockListActivity.class);
        Screens.shows(start(), list, "同桌的秘密", list.getString(R.string.clock_subscriber_desc_rect_continue, "1"));
        start().back(list);
        clockIn(detail);
        Screens.tapText(start(), detail, detail.getString(R.string.label_contri_desc));
        FansRankListNewActivity rank = start().next(FansRankListNewActivity.class);
        start().waitFor(() -> Collections.frequency(Screens.texts(rank.getWindow().getDecorView()), rank.getString(R.string.fans_rank_no_data)) == 4, "the fans' rank's four tabs");
    }
}
