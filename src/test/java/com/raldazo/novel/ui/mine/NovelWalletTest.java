package com.raldazo.novel.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.ui.read.NovelCatalogMarkActivity;
import com.raldazo.novel.ui.read.NovelReadActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The novel channel's mine tab: the wallet with its balance, recharge and records, and the feedback screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NovelWalletTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * The wallet shows the reader's balance; recharging asks a guest to log in, lists the server's
     * coin packs, and without the wallet app installed nothing is paid and the balance stays.
     */
    @Test
    public void rechargeWithoutAWalletAppPaysNothing() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        start.tap(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(2));
        start.click(novel, R.id.rl_my_wallet);
        NovelWalletActivity wallet = start.next(NovelWalletActivity.class);
        start.click(wallet, R.id.btn_recharge);
        NovelStart.login(start, start.next(LoginAccountUpActivity.class));
        assertEquals("0", ((TextView) wallet.findViewById(R.id.tv_coins_balance)).getText().toString());

        start.click(wallet, R.id.btn_recharge);
        NovelBuyReadCoinActivity recharge = start.next(NovelBuyReadCoinActivity.class);
        RecyclerView packs = recharge.findViewById(R.id.recycler);
        start.waitFor(() -> packs.getAdapter().getItemCount() >= 3, "the coin packs");
        start.tap(packs.findViewHolderForAdapterPosition(0).itemView);
        Dialog pay = start.waitFor(ShadowDialog::getLatestDialog, "the pay dialog");
        start.tap(pay.findViewById(R.id.tv_pay_now));
        assertEquals(recharge.getString(R.string.install_wei_xin), ShadowToast.getTextOfLatestToast());
        start.run(500);
        assertFalse(recharge.isFinishing());
        assertEquals(0, NovelUserBean.getUserBean().readcoin);
        start.close();
    }

    /** The mine tab's wallet after the guest logs in from it with this account. */
    private static NovelWalletActivity walletAs(Start start, NovelMainActivity novel, String account, String pwd) {
        start.tap(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(2));
        start.click(novel, R.id.rl_my_wallet);
        NovelWalletActivity wallet = start.next(NovelWalletActivity.class);
        start.click(wallet, R.id.btn_recharge);
        NovelStart.login(start, start.next(LoginAccountUpActivity.class), account, pwd);
        return wallet;
    }

    /**
     * Paying with Alipay makes an order on the server and hands it to the Alipay client, whose
     * wait stays up while it runs; the order is never paid here, so the balance stays.
     */
    @Test
    public void alipayRechargeStaysUnpaid() {
        Start start = new Start();
        NovelWalletActivity wallet = walletAs(start, NovelStart.enter(start), "13800000000", "book123");
        start.click(wallet, R.id.btn_recharge);
        NovelBuyReadCoinActivity recharge = start.next(NovelBuyReadCoinActivity.class);
        RecyclerView packs = recharge.findViewById(R.id.recycler);
        start.waitFor(() -> packs.getAdapter().getItemCount() >= 3, "the coin packs");
        start.tap(packs.findViewHolderForAdapterPosition(0).itemView);
        Dialog pay = start.waitFor(ShadowDialog::getLatestDialog, "the pay dialog");
        start.tap(pay.findViewById(R.id.rl_ali_pay));
        start.tap(pay.findViewById(R.id.tv_pay_now));
        start.run(2000);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait != pay && wait.isShowing());
        assertFalse(recharge.isFinishing());
        assertEquals(0, NovelUserBean.getUserBean().readcoin);
        start.close();
    }

    /**
     * A reader's tip and a chapter bought show in the wallet's payment records, the reader's
     * recharge and the coins the reader was given in the coin records.
     */
    @Test
    public void recordsListTipsPurchasesAndGifts() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        NovelWalletActivity wallet = walletAs(start, novel, "reader@comics.example", "reader123");
        start.leave(wallet);
        start.tap(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(1));
        NovelDetailActivity detail = NovelStart.detail(start, novel, "雾城来信");
        start.click(detail, R.id.rl_support3);
        Dialog tip = start.waitFor(ShadowDialog::getLatestDialog, "the tip dialog");
        start.tap(tip.findViewById(R.id.tv_ok));
        start.waitFor(() -> NovelUserBean.getUserBean().readcoin == 400, "the balance after the tip");

        buy(start, detail, 3);
        start.leave(detail);

        NovelWalletActivity again = walletPulled(start, novel);
        // Pulled down, the wallet shows what was spent today: the tip, from the recharged coins, and
        // the chapter, from the given ones.
        Screens.shows(start, again, again.getString(R.string.navel_payment_notes, "120"));
        assertEquals("100", text(again, R.id.tv_coins_recharge));
        assertEquals("280", text(again, R.id.tv_coins_give));
        Screens.tapText(start, again, "消费记录");
        NovelPaymentRecordActivity payments = start.next(NovelPaymentRecordActivity.class);
        View paid = payments.getWindow().getDecorView();
        start.waitFor(() -> Start.find(paid, "购买《雾城来信》第3章"), "the purchase record");
        java.util.Calendar now = java.util.Calendar.getInstance();
        assertTrue(Screens.shows(payments, String.format("%d年%02d月", now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1)));
        ViewPager pages = payments.findViewById(R.id.viewPager);
        pages.setCurrentItem(1);
        start.waitFor(() -> Start.find(paid, payments.getString(R.string.novel_reward, "雾城来信")), "the tip record");
        start.leave(payments);

        Screens.tapText(start, again, "阅币记录");
        NovelCoinsRecordActivity coins = start.next(NovelCoinsRecordActivity.class);
        View got = coins.getWindow().getDecorView();
        start.waitFor(() -> Start.find(got, coins.getString(R.string.novel_coins_income_count, "200")), "the recharge");
        assertTrue(Screens.shows(coins, "赠送记录"));
        ((ViewPager) coins.findViewById(R.id.viewPager)).setCurrentItem(1);
        start.waitFor(() -> Start.find(got, "新用户礼包"), "the coins given");
        start.close();
    }

    /** From the detail page, the reader opens this chapter (20 coins) from the catalog, buys it on its page and goes back. */
    private static void buy(Start start, NovelDetailActivity detail, int chapter) {
        start.click(detail, R.id.rl_catalog);
        NovelCatalogMarkActivity catalog = start.next(NovelCatalogMarkActivity.class);
        Screens.tapText(start, catalog.getWindow().getDecorView(), "第" + chapter + "章");
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        NovelStart.firstText(start, reader);
        float buy = 1 - reader.getResources().getDisplayMetrics().density * 150
                / reader.findViewById(R.id.pv_novel_view).getHeight();
        NovelStart.tapPage(start, reader, 0.5f, buy);
        start.waitFor(() -> NovelStart.firstText(start, reader).contains("第" + chapter + "章第1段") ? true : null, "the chapter bought");
        start.leave(reader);
        start.leave(catalog);
    }

    /** The mine tab's wallet, pulled down (it asks the server for the user anew). */
    private static NovelWalletActivity walletPulled(Start start, NovelMainActivity novel) {
        start.tap(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(2));
        Screens.tapText(start, novel, "我的钱包");
        NovelWalletActivity wallet = start.next(NovelWalletActivity.class);
        Screens.pull(start, wallet.findViewById(R.id.refresh));
        return wallet;
    }

    private static String text(NovelWalletActivity wallet, int id) {
        return ((TextView) wallet.findViewById(id)).getText().toString();
    }

    /**
     * A chapter bought today is paid from the given coins first: the wallet shows the balance and
     * the given coins lower by its price, the recharged coins (the ones a tip takes) as they were,
     * and today's spending higher by its price.
     */
    @Test
    public void aPurchaseSpendsTheGivenCoinsFirst() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        start.leave(walletAs(start, novel, "reader@comics.example", "reader123"));
        NovelUserBean user = NovelUserBean.getUserBean();
        int balance = user.readcoin, recharged = user.Cgold, given = user.coin, today = user.todaypastcoin;
        start.tap(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(1));
        NovelDetailActivity detail = NovelStart.detail(start, novel, "雾城来信");
        buy(start, detail, 4);
        start.leave(detail);

        NovelWalletActivity wallet = walletPulled(start, novel);
        Screens.shows(start, wallet, wallet.getString(R.string.navel_payment_notes, String.valueOf(today + 20)));
        assertEquals(String.valueOf(balance - 20), text(wallet, R.id.tv_coins_balance));
        assertEquals(String.valueOf(recharged), text(wallet, R.id.tv_coins_recharge));
        assertEquals(String.valueOf(given - 20), text(wallet, R.id.tv_coins_give));
        start.close();
    }

    /** Feedback is refused with a sentence saying what is missing until it has a text and a valid mail address, then sent. */
    @Test
    public void feedbackSaysWhatIsMissing() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        start.tap(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(2));
        Screens.tapText(start, novel, "意见反馈");
        NovelFeedBackActivity feedback = start.next(NovelFeedBackActivity.class);
        start.click(feedback, R.id.btn_submit);
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("翻页时偶尔会卡住");
        start.click(feedback, R.id.btn_submit);
        assertEquals("请填写联系邮箱", ShadowToast.getTextOfLatestToast());
        EditText mail = feedback.findViewById(R.id.et_feedback_emil);
        mail.setText("reader-at-mail");
        start.click(feedback, R.id.btn_submit);
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        mail.setText("reader@comics.example");
        start.click(feedback, R.id.btn_submit);
        start.waitFor(() -> feedback.getString(R.string.navel_feedback_9).equals(ShadowToast.getTextOfLatestToast()), "the feedback sent");
        start.close();
    }
}
