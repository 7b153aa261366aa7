package com.raldazo.icartoon.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.QQPayCallbackActivity;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet, recharge and shop: orders stay unpaid, purchases the balance does not cover are refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WalletTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    private Screens reader;

    @After
    public void close() {
        reader.start.close();
    }

    /** Mine › recharge lists the server's diamond tiers, the pay dialog names the tier's diamonds and price; an order paid with the QQ wallet stays unpaid, the balance unchanged. */
    @Test
    public void rechargeOrderStaysUnpaid() {
        reader = Screens.started();
        reader.signIn("reader@comics.example", "reader123");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(reader.start.app.getPackageManager()).installPackage(qq);
        UserBean before = Screens.serverUser();
        reader.tapMine(R.id.rl_recharge);
        StoreActivity store = reader.start.next(StoreActivity.class);
        Screens.shows(reader.start, store, "60钻石", "980钻石");
        Screens.tapText(reader.start, store, "300钻石");
        Screens.shows(reader.start, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "300钻石", "￥30");
        reader.tapInDialog(R.id.rl_qq);
        reader.start.next(QQPayCallbackActivity.class);
        reader.start.waitFor(() -> "购买失败".equals(ShadowToast.getTextOfLatestToast()), "the payment's answer");
        UserBean after = Screens.serverUser();
        assertEquals(before.coins, after.coins);
        assertEquals(before.diamonds, after.diamonds);
    }

    /** Mine › month tickets of a reader who never got one: the page says there are none. */
    @Test
    public void noMonthTicketsListed() {
        reader = Screens.signedIn("13800000000", "book123");
        reader.tapMine(R.id.ll_month_num);
        Screens.shows(reader.start, reader.start.next(WalletTicketDetailActivity.class), "我的月票", "暂无月票");
    }

    /** A guest choosing a pack is sent to log in; without WeChat on the phone no WeChat order is made. */
    @Test
    public void rechargeNeedsAnAccountAndThePayApp() {
        reader = Screens.started();
        reader.tapMine(R.id.rl_recharge);
        StoreActivity store = reader.start.next(StoreActivity.class);
        Screens.tapText(reader.start, store, "300钻石");
        LoginAccountUpActivity login = reader.start.next(LoginAccountUpActivity.class);
        Screens.login(reader.start, login, "reader@comics.example", "reader123");
        reader.start.waitFor(login::isFinishing, "the login");

        Screens.tapText(reader.start, store, "300钻石");
        reader.tapInDialog(R.id.rl_weixin);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        reader.start.run(500);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The shop shows the server's tabs, each with its page; a VIP card the ciyuan balance does not
     * cover is not bought: the card screen offers a recharge instead.
     */
    @Test
    public void cardWithoutBalanceGoesToRecharge() {
        reader = Screens.started();
        reader.signIn("reader@comics.example", "reader123");
        reader.tapMine(R.id.rl_recharge);
        StoreActivity store = reader.start.next(StoreActivity.class);
        ViewPager pager = store.findViewById(R.id.view_pager);
        PagerAdapter pages = reader.start.waitFor(pager::getAdapter, "the shop's tabs");
        assertEquals(4, pages.getCount());
        assertTrue(((VPAdapter) pages).getItem(1) instanceof PrivilegeFragment);
        Screens.tapText(reader.start, store, "特权");
        Screens.tapText(reader.start, store, "VIP卡");
        StoreCardActivity card = reader.start.next(StoreCardActivity.class);
        TextView ok = card.findViewById(R.id.tv_ok);
        reader.start.waitFor(() -> "余额不足，去充值".contentEquals(ok.getText()), "the price of the card");
        reader.start.click(card, R.id.tv_ok);
        reader.start.next(CiyuanRechargeActivity.class);
        UserBean after = Screens.serverUser();
        assertEquals("0", after.ecy_coin);
        assertEquals(0, after.is_card_vip);
    }

    /**
     * Mine › diamonds › get diamonds: the exchange page, under its title, offers diamond packs without a
     * card's terms; 10 diamonds exchanged for 10 ciyuan coins; the diamond records
     * show the exchange and the new balance.
     */
    @Test
    public void diamondsForCiyuanCoins() {
        reader = Screens.signedIn("13900000000", "card123");
        int diamonds = Screens.serverUser().diamonds, coins = Integer.parseInt(Screens.serverUser().ecy_coin);
        reader.tapMine(R.id.ll_diamond_num);
        WalletDiamondDetailActivity records = reader.start.next(WalletDiamondDetailActivity.class);
        reader.start.click(records, R.id.tv_extra);
        CiyuanCardActivity exchange = reader.start.next(CiyuanCardActivity.class);
        reader.start.waitFor(() -> Screens.shows(exchange, "10钻石"), "the diamond packs");
        assertTrue(Screens.shows(exchange, "钻石兑换"));
        assertFalse(Screens.shows(exchange, "有效期30天") || Screens.shows(exchange, "10折") || Screens.shows(exchange, "开通送"));
        reader.start.click(exchange, R.id.tv_ok);
        reader.start.waitFor(() -> Screens.serverUser().diamonds == diamonds + 10, "the diamonds");
        assertEquals(String.valueOf(coins - 10), Screens.serverUser().ecy_coin);
        reader.start.leave(exchange);
        reader.start.leave(records);

        reader.tapMine(R.id.ll_diamond_num);
        WalletDiamondDetailActivity again = reader.start.next(WalletDiamondDetailActivity.class);
        reader.start.waitFor(() -> Screens.shows(again, "次元币兑换：+10"), "the exchange in the records");
    }

    /** A redeem code of the server gives its coins once; a used or unknown code is refused with the server's reason. */
    @Test
    public void redeemCodeOnce() {
        reader = Screens.started();
        reader.signIn("reader@comics.example", "reader123");
        int coins = Screens.serverUser().coins;
        reader.tapMine(R.id.rl_redeem_code);
        RedeemCodeActivity redeem = reader.start.next(RedeemCodeActivity.class);
        EditText code = redeem.findViewById(R.id.edt_redeem_code);

        reader.start.click(redeem, R.id.tv_redeem_btn);
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());

        code.setText("READ2026");
        reader.start.click(redeem, R.id.tv_redeem_btn);
        reader.start.waitFor(() -> Screens.shows(redeem, "50金币 50 个"), "the gift");
        assertEquals(coins + 50, Screens.serverUser().coins);
        reader.start.click(redeem, R.id.rl_content);

        reader.start.click(redeem, R.id.tv_redeem_btn);
        reader.start.waitFor(() -> Screens.shows(redeem, "兑换码已使用"), "the refusal");
        Screens.tapText(reader.start, redeem, "兑换码已使用");
        code.setText("NOSUCHCODE");
        reader.start.click(redeem, R.id.tv_redeem_btn);
        reader.start.waitFor(() -> Screens.shows(redeem, "兑换码无效"), "the refusal");
        assertEquals(coins + 50, Screens.serverUser().coins);
        reader.start.click(redeem, R.id.rl_content);
        reader.start.click(redeem, R.id.tv_redeem_his);
        RedeemCodeHistoryActivity history = reader.start.next(RedeemCodeHistoryActivity.class);
        reader.start.waitFor(() -> Screens.shows(history, "READ2026") && Screens.shows(history, "50金币 x50个"), "the code in the history");
    }
}
