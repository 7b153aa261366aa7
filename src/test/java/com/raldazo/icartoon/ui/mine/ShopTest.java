package com.raldazo.icartoon.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.view.dialog.StoreBuyPropSuccessDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Gift packs of the shop paid in ciyuan coins, the props they put in the backpack, the wallet's records. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    private Screens reader;
    private StoreActivity store;

    @After
    public void close() {
        reader.start.close();
    }

    /** Opens Store › gift packs › the props kind, as the user does from the Mine tab. */
    private GiftPackageActivity giftPacks() {
        reader.tapMine(R.id.rl_recharge);
        store = reader.start.next(StoreActivity.class);
        Screens.tapText(reader.start, store, "礼包");
        Screens.tapText(reader.start, store, "道具礼包");
        return reader.start.next(GiftPackageActivity.class);
    }

    /**
     * A gift pack the ciyuan balance covers is bought: the balance falls on the server, the props are
     * in the backpack, where using an experience bottle gives its experience, the prop records show
     * both, and the ciyuan records show the purchase.
     */
    @Test
    public void giftPackToBackpackAndRecords() {
        reader = Screens.started();
        reader.signIn("13800000000", "book123");
        GiftPackageActivity packs = giftPacks();
        TextView buy = packs.findViewById(R.id.tv_buy);
        reader.start.waitFor(() -> "立即购买".contentEquals(buy.getText()), "the price of the pack");
        reader.start.click(packs, R.id.tv_buy);
        reader.start.waitFor(() -> "12".equals(Screens.serverUser().ecy_coin), "the purchase");
        // The note of the purchase lists the pack's props on its panel.
        Dialog note = reader.start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof StoreBuyPropSuccessDialog ? ShadowDialog.getLatestDialog() : null, "the purchase's note");
        assertEquals(List.of("经验瓶", "x5个"), Screens.panelTexts(note.findViewById(R.id.recycler)));
        reader.start.leave(packs);
        reader.start.leave(store);

        reader.tapMine(R.id.rl_package);
        MePackageActivity backpack = reader.start.next(MePackageActivity.class);
        Screens.tapText(reader.start, backpack, "道具");
        View bottle = reader.start.waitFor(() -> Start.find(backpack.getWindow().getDecorView(), "5"), "the five bottles");
        View image = ((View) bottle.getParent()).findViewById(R.id.iv_image);
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        reader.start.waitFor(() -> "已使用10".equals(ShadowToast.getTextOfLatestToast()), "the use of a bottle");
        assertEquals(10, Screens.serverUser().CexpUp);
        reader.start.waitFor(() -> Start.find(backpack.getWindow().getDecorView(), "4"), "four bottles left");
        reader.start.tap(((MyToolBar) backpack.findViewById(R.id.toolBar)).tv_right);
        PropUsedRecordActivity used = reader.start.next(PropUsedRecordActivity.class);
        reader.start.waitFor(() -> Screens.shows(used, "+5") && Screens.shows(used, "-1"), "the pack's bottles and the one used in the records");
        assertFalse(used.findViewById(R.id.ll_filter).isShown());
        reader.start.leave(used);
        reader.start.leave(backpack);

        reader.tapMine(R.id.ll_cyb_num);
        WalletCYCoinDetailActivity records = reader.start.next(WalletCYCoinDetailActivity.class);
        reader.start.waitFor(() -> Screens.shows(records, "购买小经验礼包"), "the records");
        List<String> shown = Screens.texts(records);
        assertTrue(shown.toString(), shown.containsAll(List.of("我的次元币", "-8", "活动赠送", "+20", "12")));
    }

    /** A pack the balance does not cover is not bought: the pack screen offers a ciyuan recharge instead. */
    @Test
    public void packTheBalanceDoesNotCoverGoesToRecharge() {
        reader = Screens.started();
        reader.signIn("13800000000", "book123");
        String before = Screens.serverUser().ecy_coin;
        GiftPackageActivity packs = giftPacks();
        TextView buy = packs.findViewById(R.id.tv_buy);
        reader.start.waitFor(() -> "立即购买".contentEquals(buy.getText()), "the price of the pack");
        // The user scrolls below the kind's picture to the packs.
        ((RecyclerView) packs.findViewById(R.id.can_content_view)).scrollToPosition(2);
        Screens.tapText(reader.start, packs, "大经验礼包");
        reader.start.waitFor(() -> "没钱立即充值".contentEquals(buy.getText()), "the price of the bigger pack");
        reader.start.click(packs, R.id.tv_buy);
        reader.start.next(CiyuanRechargeActivity.class);
        assertEquals(before, Screens.serverUser().ecy_coin);
    }

    /** Opens the shop from the Mine tab on one of its tabs. */
    private void shop(String tab) {
        reader.tapMine(R.id.rl_recharge);
        store = reader.start.next(StoreActivity.class);
        Screens.tapText(reader.start, store, tab);
    }

    /**
     * A 7-day ad-free card, its price line shown with the card's page (14 次元币, 原价14, 省0), bought with
     * ciyuan coins is held: the server's user has it and the backpack
     * shows it with its end date; a gift pack beyond the coins left (8 above 6) is not bought.
     */
    @Test
    public void privilegeCardIsHeld() {
        reader = Screens.signedIn("13900000000", "card123");
        int coins = Integer.parseInt(Screens.serverUser().ecy_coin);
        shop("特权");
        Screens.tapText(reader.start, store, "免广告卡");
        StoreCardActivity card = reader.start.next(StoreCardActivity.class);
        Screens.shows(reader.start, card, "免广告卡", "7天免广告卡", "14", "次元币", "原价14", "省0", "去购买"); // the card's page and its price line
        reader.start.click(card, R.id.tv_ok);
        reader.start.waitFor(() -> Screens.serverUser().is_card_adblock == 1, "the card held");
        String due = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 7 * 86400000L));
        TextView date = card.findViewById(R.id.tv_date);
        reader.start.waitFor(() -> date.getText().toString().matches(due + " \\d\\d:\\d\\d到期"), "the card's end date");
        assertEquals(String.valueOf(coins - 14), Screens.serverUser().ecy_coin);
        reader.start.leave(card);
        reader.start.leave(store);

        reader.tapMine(R.id.rl_package);
        MePackageActivity backpack = reader.start.next(MePackageActivity.class);
        String end = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 7 * 86400000L));
        reader.start.waitFor(() -> Screens.shows(backpack, "免广告卡") && Screens.shows(backpack, end + "到期"), "the card in the backpack");
        reader.start.leave(backpack);

        GiftPackageActivity packs = giftPacks();
        TextView buy = packs.findViewById(R.id.tv_buy);
        reader.start.waitFor(() -> "没钱立即充值".contentEquals(buy.getText()), "the price of the pack");
        reader.start.click(packs, R.id.tv_buy);
        reader.start.next(CiyuanRechargeActivity.class);
        assertEquals(String.valueOf(coins - 14), Screens.serverUser().ecy_coin);
    }

    /** Store › props: an experience bottle, its price per unit shown, bought with ciyuan coins is in the backpack. */
    @Test
    public void propBought() {
        reader = Screens.signedIn("13900000000", "card123");
        int coins = Integer.parseInt(Screens.serverUser().ecy_coin);
        shop("道具");
        Screens.tapText(reader.start, store, "经验瓶");
        Screens.shows(reader.start, reader.start.waitFor(ShadowDialog::getLatestDialog, "the prop dialog").getWindow().getDecorView(), "2次元币/个");
        reader.tapInDialog(R.id.tv_buy);
        reader.start.waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()), "the purchase");
        assertEquals(String.valueOf(coins - 2), Screens.serverUser().ecy_coin);
        reader.start.leave(store);

        reader.tapMine(R.id.rl_package);
        MePackageActivity backpack = reader.start.next(MePackageActivity.class);
        Screens.tapText(reader.start, backpack, "道具");
        reader.start.waitFor(() -> Screens.shows(backpack, "经验瓶"), "the bottle in the backpack");
    }

    /** Mine › coins: the balance and the coins the user got, with what is left of them, as the server has them, also in the full list. */
    @Test
    public void coinRecords() {
        reader = Screens.started();
        reader.signIn("reader@comics.example", "reader123");
        reader.tapMine(R.id.ll_icon_num);
        WalletCoinDetailActivity coins = reader.start.next(WalletCoinDetailActivity.class);
        reader.start.waitFor(() -> Screens.shows(coins, "新用户礼包"), "the records");
        assertEquals(String.valueOf(Screens.serverUser().coins), ((TextView) coins.findViewById(R.id.tv_balance)).getText().toString());
        List<String> row = Screens.texts(((RecyclerView) coins.findViewById(R.id.can_scroll_view)).getChildAt(0));
        assertTrue(row.toString(), Collections.indexOfSubList(row, List.of("300", "300", "新用户礼包")) >= 0);
        Screens.tapText(reader.start, coins, "查看更多");
        WalletCoinDetailListActivity all = reader.start.next(WalletCoinDetailListActivity.class);
        reader.start.waitFor(() -> Screens.shows(all, "新用户礼包"), "the full list of the coins got");
    }
}
