package com.raldazo.icartoon.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.freereading.FreeReadingWatchAdsActivity;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailDBHelper;
import com.raldazo.icartoon.ui.detail.DetailTest;
import com.raldazo.icartoon.ui.detail.SupportTest;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.ui.shelves.MineHistoryFragment;
import com.raldazo.icartoon.ui.shelves.ShelvesTest;
import com.raldazo.icartoon.ui.task.UserTaskNewActivity;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.view.dialog.BuyEntireComicDialog;
import com.raldazo.icartoon.view.dialog.ReadQRShareDialog;
import com.raldazo.icartoon.view.dialog.ReadShareSheetDialog;
import com.raldazo.icartoon.view.dialog.ReadSettingDialog;
import com.raldazo.server.StandInServer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reading: a chapter opened from the detail list, the reading history, the paywall, its free-read ways (a card, a coupon), the whole comic, the settings, an H5 chapter bought. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadTest {
    private Screens s;
    private Start start;
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void toMain() {
        s = Screens.started();
        start = s.start;
        main = s.main;
    }

    @After
    public void close() {
        start.close();
    }

    /** True once a page of the reader shows its picture in place of its number. */
    public static boolean pageShown(ReadActivity reader) {
        RecyclerView pages = reader.findViewById(R.id.can_content_view);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View number = pages.getChildAt(i).findViewById(R.id.tv_index);
            if (number != null && number.getVisibility() == View.GONE) return true;
        }
        return false;
    }

    /** The dialog of this class that shows, or null. */
    /** Opens the paywall's pay type, once shown, and returns the list of ways to pay. */
    private PayTypeSeleterDialog payTypes(PayBuyComicDialog pay) {
        start.waitFor(() -> pay.findViewById(R.id.ll_pay_type).isShown(), "the pay type");
        start.tap(pay.findViewById(R.id.ll_pay_type));
        return start.waitFor(() -> shown(PayTypeSeleterDialog.class), "the pay types");
    }

    /** Shows the reader's menu as a user does, with a tap in the middle of the page, unless it shows already. */
    static void menu(Start start, ReadActivity reader) {
        if (((ReadController) reader.findViewById(R.id.controller)).isShowing()) return;
        tapMiddle(reader.findViewById(R.id.can_content_view));
        start.run(600);
    }

    /** A finger's tap in the middle of the page, which shows a reader's menu. */
    static void tapMiddle(View page) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, page.getWidth() / 2f, page.getHeight() / 2f, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, page.getWidth() / 2f, page.getHeight() / 2f, 0));
    }

    static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        return null;
    }

    public static PayBuyComicDialog payDialog() {
        return shown(PayBuyComicDialog.class);
    }

    /** A finger's tap at this point of the reader's screen (on what is drawn there: a guide, the menu or the page). */
    private void tap(ReadActivity reader, float x, float y) {
        View screen = reader.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * screen.getWidth(), y * screen.getHeight(), 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x * screen.getWidth(), y * screen.getHeight(), 0));
        start.run(600);
    }

    /** A chapter left on its third page opens on it again each time it is resumed from 书架 › 历史. */
    @Test
    public void readsAFreeChapterAndResumesFromIt() {
        DetailActivity detail = DetailTest.open(start, main, "104");
        start.click(detail, R.id.tv_read);
        ReadActivity reader = start.next(ReadActivity.class);
        start.waitFor(() -> pageShown(reader), "a page picture from the server");
        assertEquals("第1话", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
        assertNull(payDialog());
        start.waitFor(() -> "10401".equals(new DetailDBHelper().getLastRead("104")), "the reading history");
        TextView page = reader.findViewById(R.id.tv_page);
        ReadController menu = reader.findViewById(R.id.controller);
        start.waitFor(menu::isShowing, "the menu");
        for (int i = 0; i < 5 && menu.isShowing(); i++) tap(reader, 0.5f, 0.5f); // the guide, then the menu, tapped away
        for (int i = 0; i < 8 && !"3/4".contentEquals(page.getText()); i++) tap(reader, 0.1f, 0.75f); // low on the left: half a screen on
        assertEquals("3/4", page.getText().toString()); // the third of its 4 pages
        start.leave(reader);
        start.leave(detail);
        start.run(1000); // the reader reports the read as it closes

        for (int i = 0; i < 3; i++) {
            View history = ShelvesTest.shelf(start, main, "历史", MineHistoryFragment.class);
            View pages = (View) history.getParent();
            start.waitFor(() -> { // the page slides in, in the frames the host does not draw
                pages.computeScroll();
                return pages.getScrollX() == history.getLeft();
            }, "the history page");
            start.tap(start.waitFor(() -> ShelvesTest.shownRow(history, "猫咪侦探社"), "the comic in the history").findViewById(R.id.ll_collection));
            DetailActivity again = start.next(DetailActivity.class);
            start.waitFor(() -> "续看 第1话".equals(DetailTest.text(again, R.id.tv_read)), "the chapter to resume");
            start.click(again, R.id.tv_read);
            ReadActivity resumed = start.next(ReadActivity.class);
            start.waitFor(((ReadController) resumed.findViewById(R.id.controller))::isShowing, "the menu");
            start.run(1000);
            assertEquals("3/4", ((TextView) resumed.findViewById(R.id.tv_page)).getText().toString());
            start.leave(resumed);
            start.leave(again);
            start.run(1000);
        }
    }

    /** With nothing to pay with, the paywall offers a recharge, and the bound phone's task coins to claim (领金币, beside the balance). */
    @Test
    public void paidChapterIsRefusedWithoutBalance() {
        s.signIn("13800000000", "book123"); // no coins or diamonds; its phone finishes the task 绑定手机
        DetailActivity detail = DetailTest.open(start, main, "105");
        start.tap(DetailTest.chapter(start, detail, "第4话"));
        ReadActivity reader = start.next(ReadActivity.class);
        PayBuyComicDialog pay = start.waitFor(ReadTest::payDialog, "the pay dialog");
        TextView button = pay.findViewById(R.id.tv_pay_btn);
        start.waitFor(() -> reader.getString(R.string.pay_buy_comic_btn_recharge).equals(button.getText().toString()), "the recharge offer");
        assertEquals("第4话", ((TextView) pay.findViewById(R.id.pay_title)).getText().toString());
        TextView receive = start.waitFor(() -> Start.find(pay.getWindow().getDecorView(), "领金币"), "领金币");
        int[] at = new int[2], balance = new int[2];
        receive.getLocationOnScreen(at);
        pay.findViewById(R.id.tv_coin_balance).getLocationOnScreen(balance);
        assertTrue("领金币 at " + at[0] + "," + at[1] + ", the balance at " + balance[0] + "," + balance[1], at[1] == balance[1] && at[0] > balance[0]);
        Screens.tapText(start, pay.getWindow().getDecorView(), "领金币");
        start.back(start.next(UserTaskNewActivity.class));

        start.tap(button);
        start.next(StoreActivity.class);
        assertTrue(pay.isShowing());
        assertFalse(reader.getPopItemBean().isRecharge);
    }

    @Test
    public void closingThePaywallLeavesTheChapter() {
        DetailActivity detail = DetailTest.open(start, main, "105");
        start.tap(DetailTest.chapter(start, detail, "第5话"));
        ReadActivity reader = start.next(ReadActivity.class);
        PayBuyComicDialog pay = start.waitFor(ReadTest::payDialog, "the pay dialog");
        start.tap(pay.findViewById(R.id.iv_back));
        assertFalse(pay.isShowing());
        assertTrue(reader.isFinishing());
        assertFalse(reader.getPopItemBean().isRecharge);
    }

    @Test
    public void aReaderWithDiamondsBuysAChapter() {
        s.signIn("fan@comics.example", "fan123");
        int before = Screens.serverUser().diamonds;
        DetailActivity detail = DetailTest.open(start, main, "107");
        start.tap(DetailTest.chapter(start, detail, "第4话"));
        ReadActivity reader = start.next(ReadActivity.class);
        PayBuyComicDialog pay = start.waitFor(ReadTest::payDialog, "the pay dialog");
        TextView button = pay.findViewById(R.id.tv_pay_btn);
        start.waitFor(() -> reader.getString(R.string.pay_buy_comic_btn_confirm).equals(button.getText().toString()), "the buy button");
        assertEquals("30", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        assertFalse(pay.findViewById(R.id.tv_original_price).isShown()); // no discount: no crossed-out price

        start.tap(button);
        start.waitFor(() -> !pay.isShowing(), "the purchase");
        start.waitFor(() -> pageShown(reader), "the bought chapter's pages");
        // Each chapter bought costs its 30 diamonds: with 自动购买下一话 on, the next one (also 30) is bought as it
        // comes into view on the page.
        int spent = before - Screens.serverUser().diamonds;
        assertTrue("spent " + spent, spent >= 30 && spent % 30 == 0);
    }

    /** The paywall offers a free read after a video ad; with no ad to show, no chapter is read free. */
    @Test
    public void withNoAdThereIsNoFreeRead() {
        DetailActivity detail = DetailTest.open(start, main, "105");
        start.tap(DetailTest.chapter(start, detail, "第5话"));
        ReadActivity reader = start.next(ReadActivity.class);
        PayBuyComicDialog pay = start.waitFor(ReadTest::payDialog, "the pay dialog");
        PayTypeSeleterDialog types = payTypes(pay);
        View ways = types.getWindow().getDecorView();
        Screens.shows(start, ways, reader.getString(R.string.pay_type_selecter_adv), reader.getString(R.string.pay_type_selecter_adv_des, "3"),
                reader.getString(R.string.pay_type_selecter_share));
        Screens.tapText(start, ways, reader.getString(R.string.pay_type_selecter_adv));

        start.tap(pay.findViewById(R.id.tv_pay_btn));
        start.next(FreeReadingWatchAdsActivity.class);
        assertEquals("请求广告失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());
        assertFalse(reader.getPopItemBean().isRecharge);
    }

    /** The whole comic costs ciyuan coins: the paywall's buy-all box offers it; bought, its paid chapters open. */
    @Test
    public void theWholeComicIsBoughtWithCiyuanCoins() {
        s.signIn("13800000000", "book123"); // holds 20 ciyuan coins
        DetailActivity detail = DetailTest.open(start, main, "105");
        start.tap(DetailTest.chapter(start, detail, "第4话"));
        ReadActivity reader = start.next(ReadActivity.class);
        PayBuyComicDialog pay = start.waitFor(ReadTest::payDialog, "the pay dialog");
        View all = pay.findViewById(R.id.fl_buy_all_chapter);
        start.waitFor(all::isShown, "the whole-comic offer");
        start.tap(all);
        BuyEntireComicDialog whole = start.waitFor(() -> shown(BuyEntireComicDialog.class), "the whole-comic dialog");
        // chapters 4 to 6 at 30 coins, 10 coins a ciyuan coin
        Screens.shows(start, whole.getWindow().getDecorView(), "余额：20.0", "买断价：9.0", "已购：0话", "立即买断");
        start.tap(whole.findViewById(R.id.tv_buy_btn));
        start.waitFor(() -> "11".equals(App.getInstance().getUserBean().ecy_coin), "the purchase");
        menu(start, reader);
        start.click(reader, R.id.iv_next1); // the next chapter, in the same reader
        start.waitFor(() -> "第5话".contentEquals(((TextView) reader.findViewById(R.id.tv_title)).getText()), "the next chapter");
        start.run(1000);
        assertNull(payDialog());
        start.leave(reader);

        // the page reloads after the purchase: the user waits for its chapter list
        start.tap(start.waitFor(() -> {
            try {
                return DetailTest.chapter(start, detail, "第6话");
            } catch (AssertionError reloading) {
                return null;
            }
        }, "第6话 in the reloaded list"));
        ReadActivity next = start.next(ReadActivity.class);
        start.waitFor(() -> pageShown(next), "a page of the bought chapter");
        assertNull(payDialog());
    }

    @Test
    public void theWholeComicBeyondTheBalanceOffersARecharge() {
        DetailActivity detail = DetailTest.open(start, main, "105");
        start.tap(DetailTest.chapter(start, detail, "第4话"));
        start.next(ReadActivity.class);
        PayBuyComicDialog pay = start.waitFor(ReadTest::payDialog, "the pay dialog");
        View all = pay.findViewById(R.id.fl_buy_all_chapter);
        start.waitFor(all::isShown, "the whole-comic offer");
        start.tap(all);
        BuyEntireComicDialog whole = start.waitFor(() -> shown(BuyEntireComicDialog.class), "the whole-comic dialog");
        Screens.shows(start, whole.getWindow().getDecorView(), "余额：0.0", "买断价：9.0", "立即充值");
        start.tap(whole.findViewById(R.id.tv_buy_btn));
        start.next(StoreActivity.class);
        assertTrue(whole.isShowing());
        assertEquals("0", Screens.serverUser().ecy_coin);
    }

    /** A reader left open mid-comic opens again at its chapter on the next start. */
    @Test
    public void theReaderLeftOpenReopensOnTheNextStart() {
        DetailActivity detail = DetailTest.open(start, main, "103");
        start.tap(DetailTest.chapter(start, detail, "第2话"));
        ReadActivity reader = start.next(ReadActivity.class);
        start.waitFor(() -> pageShown(reader), "a page picture from the server");
        // the menu shows once the reader has opened at its chapter's page
        start.waitFor(((ReadController) reader.findViewById(R.id.controller))::isShowing, "the menu");
        assertEquals("第2话", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
        start.close();
        start.launch();
        start.next(MainActivity.class);
        ReadActivity again = start.next(ReadActivity.class);
        start.waitFor(() -> pageShown(again), "a page picture from the server");
        start.waitFor(((ReadController) again.findViewById(R.id.controller))::isShowing, "the menu");
        assertEquals("第2话", ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The page slider takes the reader to the page dragged to, named by the page label; the reader's share sheet (更多, 分享) draws the chapter's QR poster, whose code is the chapter's address; 保存图片 saves it. */
    @Test
    public void theSharePosterCarriesTheChaptersAddress() throws Exception {
        DetailActivity detail = DetailTest.open(start, main, "102");
        start.click(detail, R.id.tv_read);
        ReadActivity reader = start.next(ReadActivity.class);
        start.waitFor(() -> pageShown(reader), "a page picture from the server");
        menu(start, reader);
        // the page slider dragged as a finger does, from its thumb; the page in the screen's middle and the label follow
        SeekBar bar = reader.findViewById(R.id.seekbar_p);
        RecyclerView pages = reader.findViewById(R.id.can_content_view);
        int[][] drags = {{60, 3}, {20, 1}, {80, 4}, {40, 2}, {70, 3}, {0, 1}, {90, 4}, {30, 2}}; // value, page of 4
        for (int[] drag : drags) {
            drag(start, bar, drag[0]);
            TextView middle = pages.findChildViewUnder(pages.getWidth() / 2f, pages.getHeight() / 2f).findViewById(R.id.tv_index); // its page number
            assertEquals("label, page in the middle after a drag to " + drag[0], drag[1] + "/4, " + drag[1],
                    ((TextView) reader.findViewById(R.id.tv_page)).getText() + ", " + (middle == null ? "no page" : middle.getText()));
        }
        start.click(reader, R.id.iv_title_share);
        start.tap(start.waitFor(ShadowDialog::getLatestDialog, "the more menu").findViewById(R.id.ll_share));
        start.tap(start.waitFor(() -> shown(ReadShareSheetDialog.class), "the share sheet").findViewById(R.id.btn_qr_code));
        ReadQRShareDialog poster = start.waitFor(() -> shown(ReadQRShareDialog.class), "the QR poster");
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("http://m.comics.example/102/10201.html", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
        // 保存图片 saves the whole poster, not a strip
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Screens.tapText(start, poster.getWindow().getDecorView(), reader.getString(R.string.label_save_pic));
        assertEquals(reader.getString(R.string.success_save1), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Utils.getDCIMPath()).listFiles((dir, name) -> name.contains("二维码"));
        assertTrue(ImageIO.read(saved[0]).getHeight() > poster.findViewById(R.id.iv_qr).getHeight());
    }

    /** The page slider dragged as a finger does, from its thumb to this value. */
    static void drag(Start start, SeekBar bar, int value) {
        float w = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight(), y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + w * bar.getProgress() / bar.getMax(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getPaddingLeft() + w * value / bar.getMax(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getPaddingLeft() + w * value / bar.getMax(), y, 0));
        start.run(1000);
    }

    /** An H5 chapter opens in the app's web view at its page, not in the reader. */
    @Test
    public void anH5ChapterOpensInTheWebView() {
        DetailActivity detail = DetailTest.open(start, main, "106");
        start.tap(DetailTest.chapter(start, detail, "第2话"));
        WebActivity web = start.next(WebActivity.class);
        assertTrue(web.getIntent().getStringExtra(WebActivity.URL).contains("/h5comic/106/10602.html?"));
        assertEquals("10602", ((ChapterListItemBean) web.getIntent().getSerializableExtra("intent_goto")).chapter_topic_id);
    }

    /** The page the web view shows: the address it loaded, fetched as it fetches it. */
    static String page(WebActivity web) throws IOException {
        String url = shadowOf((WebView) web.getWebView().getView()).getLastLoadedUrl();
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** A paid H5 chapter shows its notice until bought in the web view's pay dialog; opened again, or reached with 下一章 from the chapter before, its buyer sees its pictures. */
    @Test
    public void aBoughtH5ChapterShowsItsPictures() throws IOException {
        s.signIn("fan@comics.example", "fan123");
        DetailActivity detail = DetailTest.open(start, main, "106");
        start.tap(DetailTest.chapter(start, detail, "第4话"));
        WebActivity web = start.next(WebActivity.class);
        PayBuyComicDialog pay = start.waitFor(ReadTest::payDialog, "the pay dialog");
        assertTrue(page(web).contains("本话需购买后阅读"));
        TextView button = pay.findViewById(R.id.tv_pay_btn);
        start.waitFor(() -> web.getString(R.string.pay_buy_comic_btn_confirm).equals(button.getText().toString()), "the buy button");
        start.tap(button);
        start.waitFor(() -> !pay.isShowing(), "the purchase");
        start.leave(web);

        start.tap(DetailTest.chapter(start, detail, "第4话"));
        WebActivity again = start.next(WebActivity.class);
        String bought = page(again);
        assertTrue(bought, bought.contains("/comic/106/10604/1.png") && !bought.contains("本话需购买后阅读"));
        start.leave(again);

        start.tap(DetailTest.chapter(start, detail, "第3话"));
        WebActivity before = start.next(WebActivity.class);
        start.tap(before.findViewById(R.id.tv_down));
        String next = page(before);
        assertTrue(next, next.contains("/comic/106/10604/1.png") && !next.contains("本话需购买后阅读"));
    }

    /** A free-read card, not opened yet, bought from the paywall is offered with its reads of the day, reads the paid chapter free, and one of its reads is gone. */
    @Test
    public void aFreeReadCardReadsAPaidChapter() {
        s.signIn("13700000000", "free123");
        DetailActivity detail = DetailTest.open(start, main, "105");
        start.tap(DetailTest.chapter(start, detail, "第4话"));
        ReadActivity reader = start.next(ReadActivity.class);
        PayBuyComicDialog pay = start.waitFor(ReadTest::payDialog, "the pay dialog");
        PayTypeSeleterDialog types = payTypes(pay);
        Screens.shows(start, types.getWindow().getDecorView(), "免费卡", "未开通");
        Screens.tapText(start, types.getWindow().getDecorView(), "免费卡");
        Screens.shows(start, pay.getWindow().getDecorView(), "会员卡", "去开通"); // no card to read with: the way to open one
        start.tap(pay.findViewById(R.id.tv_pay_btn));
        StoreCardActivity card = start.next(StoreCardActivity.class);
        TextView ok = card.findViewById(R.id.tv_ok);
        start.waitFor(() -> "去购买".contentEquals(ok.getText()), "the price of the card");
        start.click(card, R.id.tv_ok);
        start.waitFor(() -> App.getInstance().getUserBean().is_card_gold_free == 1, "the card held");
        start.back(card);

        Screens.shows(start, pay.getWindow().getDecorView(), "黄金免费卡", reader.getString(R.string.pay_buy_comic_btn_unlock));
        PayTypeSeleterDialog held = payTypes(pay);
        Screens.shows(start, held.getWindow().getDecorView(), "黄金免费卡", "今日剩余3次");
        start.tap(held.findViewById(R.id.header_view));
        start.tap(pay.findViewById(R.id.tv_pay_btn));
        start.waitFor(() -> pageShown(reader), "the chapter read with the card");
        start.leave(reader);
        start.tap(DetailTest.chapter(start, detail, "第5话"));
        start.next(ReadActivity.class);
        PayBuyComicDialog next = start.waitFor(() -> payDialog() != pay ? payDialog() : null, "the next chapter's pay dialog");
        start.waitFor(() -> next.findViewById(R.id.ll_pay_type).isShown(), "the pay type");
        start.tap(next.findViewById(R.id.ll_pay_type));
        PayTypeSeleterDialog nextTypes = start.waitFor(() -> shown(PayTypeSeleterDialog.class) != types ? shown(PayTypeSeleterDialog.class) : null, "the pay types");
        Screens.shows(start, nextTypes.getWindow().getDecorView(), "今日剩余2次");
    }

    /** 雨季来信 offers a coupon; taken from its page, it reads the comic's paid chapter free and is used up. */
    @Test
    public void aCouponTakenReadsAPaidChapter() throws IOException {
        s.signIn("reader@comics.example", "reader123");
        DetailActivity detail = DetailTest.open(start, main, "108");
        start.tap(SupportTest.header(start, detail, R.id.ll_free_card));
        assertEquals("还可领取1张", DetailTest.text(detail, R.id.tv_can_get_cards));
        s.tapInDialog(R.id.btn_get);
        start.waitFor(() -> !detail.findViewById(R.id.ll_free_card).isShown(), "the coupon taken");

        start.tap(DetailTest.chapter(start, detail, "第4话"));
        ReadActivity reader = start.next(ReadActivity.class);
        PayBuyComicDialog pay = start.waitFor(ReadTest::payDialog, "the pay dialog");
        PayTypeSeleterDialog types = payTypes(pay);
        View ways = types.getWindow().getDecorView();
        Screens.shows(start, ways, reader.getString(R.string.pay_type_selecter_coupon_des, "1"));
        Screens.tapText(start, ways, reader.getString(R.string.pay_type_selecter_coupon));
        start.tap(pay.findViewById(R.id.tv_pay_btn));
        start.waitFor(() -> pageShown(reader), "the chapter read with the coupon");
        UserBean u = App.getInstance().getUserBean();
        try (Scanner in = new Scanner(new URL(Utils.getInterfaceApi("shop_getfreecoupon") + "?effect_type=1&type=" + u.type + "&openid=" + u.openid).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("\"data\":[]"));
        }
    }

    @Test
    public void settingsSwitchTheReaderToLeftHandPaging() {
        DetailActivity detail = DetailTest.open(start, main, "101");
        start.click(detail, R.id.tv_read);
        ReadActivity reader = start.next(ReadActivity.class);
        start.waitFor(() -> pageShown(reader), "a page picture from the server");
        assertEquals(View.GONE, reader.findViewById(R.id.view_pager).getVisibility());

        start.click(reader, R.id.btn_set);
        Dialog sheet = start.waitFor(() -> shown(ReadSettingDialog.class), "the settings sheet");
        Screens.tapText(start, sheet.getWindow().getDecorView(), "左手翻页"); // the box holds its label
        assertFalse(sheet.isShowing());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.view_pager).getVisibility());
        RecyclerView pages = reader.findViewById(R.id.view_pager);
        View page = start.waitFor(() -> pages.getChildAt(0), "a page in the pager");
        View picture = page.findViewById(page.findViewById(R.id.image).isShown() ? R.id.image : R.id.image_big);
        assertTrue(picture.getHeight() > pages.getHeight() / 2); // the picture takes the page
        assertTrue(PreferenceUtil.getBoolean("SAVE_PAGER", false, reader));
        assertTrue(PreferenceUtil.getBoolean("SAVE_LEFT_HAND", false, reader));
        // H5 in paged mode: the page label and the info bar name the page the slider's drag shows
        menu(start, reader);
        for (int[] drag : new int[][]{{60, 3}, {20, 1}, {80, 4}, {40, 2}}) { // value, page of 4
            drag(start, reader.findViewById(R.id.seekbar_p), drag[0]);
            TextView shown = pages.findChildViewUnder(pages.getWidth() / 2f, pages.getHeight() / 2f).findViewById(R.id.tv_index);
            assertEquals("label, info bar, page shown after a drag to " + drag[0], drag[1] + "/4, " + drag[1] + "/4, " + drag[1],
                    ((TextView) reader.findViewById(R.id.tv_page)).getText() + ", " + ((TextView) reader.findViewById(R.id.tv_comic_page)).getText() + ", " + shown.getText());
        }
    }
}
