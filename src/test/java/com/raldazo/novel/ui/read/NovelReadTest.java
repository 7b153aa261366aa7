/*
 * Tests the novel reader against StandInServer: reading a chapter's text, locked paid chapters and
 * their buy buttons, the catalogue drawer and its sort order, and the persisted reader settings
 * (page-turn style, eye protection, screen always on, reading progress). Pages are driven with
 * synthetic taps on the PageView at fractions of its size, and text is read from the page model
 * that NovelStart.pages exposes. The helper firstText() taps forward past the title pages until
 * text shows. Settings tests often finish the reader and open it again from the same detail page
 * to check that the choice was stored.
 */
package com.raldazo.novel.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.anim.AnimStyleCover;
import com.raldazo.novel.model.NovelSetConfigBean;
import com.raldazo.novel.model.NovelPageInfoBean;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.ui.mine.NovelBuyReadCoinActivity;
import com.raldazo.novel.view.PageView;
import com.raldazo.novel.view.ToggleButton;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** Reading a novel: chapter text page by page, the catalogue, the paywall, the page-turn styles and the reader settings. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NovelReadTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The text lines of the page the reader shows (none on a cover or title page). */
    private static String text(NovelReadActivity reader) {
        // The current page can be null and its lines can be null on a cover or title page; both
        // cases yield an empty string.
        NovelPageInfoBean page = NovelStart.pages(reader).getMCurPage();
        List<String> lines = page == null ? null : page.getLines();
        // Lines are joined without separators and tabs are stripped, so the text can be matched
        // against plain strings.
        return lines == null ? "" : String.join("", lines).replace("\t", "");
    }

    /** A finger tap on the page at these fractions of its width and height. */
    private static void tap(Start start, PageView page, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are fractions of the view's size; for example, x 0.9 on a view 1080 pixels
        // wide taps at 972.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, page.getWidth() * x, page.getHeight() * y, 0));
        // The up event comes 60 ms after the down event, which keeps the gesture a tap rather than
        // a long press.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, page.getWidth() * x, page.getHeight() * y, 0));
        // Lets the page turn or the menu animation settle before the caller checks anything.
        start.run(300);
    }

    /** Taps the right edge of the page until it shows text. */
    private static String firstText(Start start, NovelReadActivity reader) {
        PageView page = reader.findViewById(R.id.pv_novel_view);
        start.waitFor(() -> NovelStart.chapter(reader), "the first page");
        // At most four forward taps are made, which is enough to pass the cover and title pages;
        // if no text appears, an empty string is returned.
        for (int i = 0; i < 4 && text(reader).isEmpty(); i++) {
            tap(start, page, 0.9f, 0.9f);
        }
        return text(reader);
    }

    /** From the detail page the reader opens the first chapter; past its title pages the chapter's text shows. */
    @Test
    public void readsTheFirstChapterFromTheDetailPage() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.fl_do_read);
        NovelReadActivity reader = start.next(NovelReadActivity.class);

        String text = firstText(start, reader);
        assertTrue(text, text.startsWith("雾城来信，第1章第1段。一封寄错的信"));
        assertEquals("第1章", NovelStart.pages(reader).getMCurChapter().getNovel_chapter_name());
        start.close();
    }

    /**
     * The catalogue marks the paid chapters; one opened without coins shows no text, and its buy
     * button asks a guest to log in and a reader without coins to recharge; nothing is bought.
     */
    @Test
    public void paidChapterStaysLockedWithoutBalance() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.rl_catalog);
        NovelCatalogMarkActivity catalog = start.next(NovelCatalogMarkActivity.class);
        View root = catalog.getWindow().getDecorView();
        start.waitFor(() -> Start.find(root, "第3章"), "the chapter list");
        assertEquals(View.GONE, row(root, "第1章").findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, row(root, "第3章").findViewById(R.id.iv_lock).getVisibility());

        Screens.tapText(start, root, "第3章");
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        assertEquals("第3章", start.waitFor(() -> NovelStart.chapter(reader), "chapter 3").getNovel_chapter_name());
        String text = firstText(start, reader);
        assertFalse(text, text.contains("第3章第1段"));
        // Chapter 3 of this novel costs 20 coins.
        assertEquals(20, NovelStart.chapter(reader).novel_chapter_price);

        PageView page = reader.findViewById(R.id.pv_novel_view);
        // Puts the tap 150 dp above the page's bottom edge, where the buy button sits; with
        // density 2 and a height of 1200 px this is 1 − 300/1200 = 0.75.
        float buy = 1 - page.getResources().getDisplayMetrics().density * 150 / page.getHeight();
        tap(start, page, 0.5f, buy);
        // The first tap, made as a guest, leads to the login page; this login passes no account
        // details.
        NovelStart.login(start, start.next(LoginAccountUpActivity.class));

        // After the login the balance still cannot cover the price, so the same tap now opens the
        // coin-buying page.
        tap(start, page, 0.5f, buy);
        start.next(NovelBuyReadCoinActivity.class);
        // A value of 0 here, together with the missing text, shows the chapter was not bought.
        assertEquals(0, NovelStart.chapter(reader).novel_is_buy);
        assertFalse(text(reader).contains("第3章第1段"));
        start.close();
    }

    /**
     * The menu's catalogue opens the side drawer with the chapters; a chapter tapped there shows
     * and the drawer closes; the drawer's download button opens the download dialog.
     */
    @Test
    public void catalogueDrawerOpensAChapterAndTheDownloadDialog() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.fl_do_read);
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        PageView page = reader.findViewById(R.id.pv_novel_view);
        firstText(start, reader);
        DrawerLayout drawer = reader.findViewById(R.id.dl_read_drawer);
        View side = reader.findViewById(R.id.ll_read_side);

        tap(start, page, 0.5f, 0.3f);
        start.click(reader, R.id.ll_btn_catalog);
        start.waitFor(() -> drawer.isDrawerOpen(GravityCompat.START), "the catalogue drawer");
        Screens.tapText(start, side, "第2章");
        start.waitFor(() -> !drawer.isDrawerOpen(GravityCompat.START), "the drawer to close");
        start.waitFor(() -> "第2章".equals(NovelStart.chapter(reader).getNovel_chapter_name()), "chapter 2");

        tap(start, page, 0.5f, 0.3f);
        start.click(reader, R.id.ll_btn_catalog);
        start.waitFor(() -> drawer.isDrawerOpen(GravityCompat.START), "the catalogue drawer");
        // The drawer's download button closes the drawer as it opens the dialog, and both outcomes
        // are checked below.
        start.tap(side.findViewById(R.id.ll_chapter_download));
        Dialog dialog = start.waitFor(ShadowDialog::getLatestDialog, "the download dialog");
        assertTrue(dialog.isShowing());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        start.close();
    }

    /** "Buy many" on a locked chapter's page opens the download dialog with the price of the paid chapters from there on. */
    @Test
    public void buyManyOnALockedPageOpensTheDownloadDialog() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.rl_catalog);
        NovelCatalogMarkActivity catalog = start.next(NovelCatalogMarkActivity.class);
        Screens.tapText(start, catalog.getWindow().getDecorView(), "第3章");
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        firstText(start, reader);
        PageView page = reader.findViewById(R.id.pv_novel_view);
        // The buy-many button sits 102 dp above the page's bottom, below the single-buy button
        // checked in the paywall test.
        tap(start, page, 0.5f, 1 - page.getResources().getDisplayMetrics().density * 102 / page.getHeight());

        Dialog dialog = start.waitFor(ShadowDialog::getLatestDialog, "the download dialog");
        assertTrue(dialog.isShowing());
        assertEquals(reader.getString(R.string.navel_down_buy_price, "60"),
                ((TextView) dialog.findViewById(R.id.tv_money_left)).getText().toString());
        start.close();
    }

    /**
     * The catalogue drawer sorted from the last chapter stays in that order after a chapter opened
     * from it has loaded.
     */
    @Test
    public void reversedCatalogueStaysReversedWhenAChapterLoads() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.rl_catalog);
        NovelCatalogMarkActivity catalog = start.next(NovelCatalogMarkActivity.class);
        Screens.tapText(start, catalog.getWindow().getDecorView(), "第3章");
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        start.waitFor(() -> NovelStart.chapter(reader), "chapter 3");
        // A fixed wait lets the chapter finish loading, because the test is about what happens
        // after the load.
        start.run(1000);
        PageView page = reader.findViewById(R.id.pv_novel_view);
        DrawerLayout drawer = reader.findViewById(R.id.dl_read_drawer);
        View side = reader.findViewById(R.id.ll_read_side);

        tap(start, page, 0.5f, 0.3f);
        start.click(reader, R.id.ll_btn_catalog);
        start.waitFor(() -> drawer.isDrawerOpen(GravityCompat.START), "the catalogue drawer");
        start.click(reader, R.id.iv_sort_type);
        start.run(300);
        List<String> sorted = Screens.texts(side);
        // Both index checks are needed: indexOf returns −1 for a missing entry, so the first check
        // proves chapter 5 is listed and the second puts it above chapter 1.
        assertTrue(sorted.toString(), sorted.indexOf("第5章") >= 0 && sorted.indexOf("第5章") < sorted.indexOf("第1章"));

        Screens.tapText(start, side, "第1章");
        start.waitFor(() -> "第1章".equals(NovelStart.chapter(reader).getNovel_chapter_name()), "chapter 1");
        start.waitFor(() -> !drawer.isDrawerOpen(GravityCompat.START), "the drawer to close");
        start.run(1000);
        tap(start, page, 0.5f, 0.3f);
        start.click(reader, R.id.ll_btn_catalog);
        start.waitFor(() -> drawer.isDrawerOpen(GravityCompat.START), "the catalogue drawer");
        start.run(300);
        List<String> shown = Screens.texts(side);
        // Loading a chapter from the drawer must not reset the list to ascending order, so the
        // same order check is repeated.
        assertTrue(shown.toString(), shown.indexOf("第5章") >= 0 && shown.indexOf("第5章") < shown.indexOf("第1章"));
        start.close();
    }

    /**
     * The same row lookup as the one in the download test, which climbs to the view that holds the
     * lock icon.
     */
    private static View row(View root, String name) {
        View row = Start.find(root, name);
        while (row.findViewById(R.id.iv_lock) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The page-turn style picked in the reader's menu turns the pages and is used again next time. */
    @Test
    public void pageTurnStyleIsKept() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.fl_do_read);
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        PageView page = reader.findViewById(R.id.pv_novel_view);
        String first = firstText(start, reader);

        tap(start, page, 0.5f, 0.3f);
        start.click(reader, R.id.ll_btn_setting);
        start.click(reader, R.id.ll_btn_page_anim);
        start.click(reader, R.id.ll_anim_cover);
        // The style is swapped on the PageView at once, and the menu's check icon moves from the
        // real-page style to cover.
        assertTrue(page.getmAnimStyleAnim() instanceof AnimStyleCover);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.iv_anim_cover).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.iv_anim_real).getVisibility());

        tap(start, page, 0.9f, 0.9f);
        assertFalse(text(reader).isEmpty());
        // A forward tap with the new style must show a different text page from the first one.
        assertFalse(first.equals(text(reader)));

        // Finishing the reader and opening a new one from the detail page shows that the style was
        // stored rather than just kept in memory.
        reader.finish();
        start.click(detail, R.id.fl_do_read);
        NovelReadActivity again = start.next(NovelReadActivity.class);
        start.waitFor(() -> NovelStart.chapter(again), "the first page");
        assertTrue(((PageView) again.findViewById(R.id.pv_novel_view)).getmAnimStyleAnim() instanceof AnimStyleCover);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_anim_cover).getVisibility());
        start.close();
    }

    /** Eye protection, switched on in the menu's brightness panel, tints the page and is kept as the reader's setting. */
    @Test
    public void eyeProtectionTintsThePage() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.fl_do_read);
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        firstText(start, reader);
        // isShown is used because the tint view is in the layout from the start and only becomes
        // visible once switched on.
        assertFalse(reader.findViewById(R.id.view_eye_save).isShown());

        tap(start, (PageView) reader.findViewById(R.id.pv_novel_view), 0.5f, 0.3f);
        start.click(reader, R.id.ll_btn_lightness);
        Screens.tapText(start, reader.findViewById(R.id.ll_setting_lightness), reader.getString(R.string.novel_read_eye_protect));
        assertTrue(reader.findViewById(R.id.view_eye_save).isShown());
        // The setting is read back through NovelSetConfigBean, which shows it was stored as well
        // as applied.
        assertTrue(NovelSetConfigBean.isEyeProtectionMode(reader));
        start.close();
    }

    /** "Screen always on", switched in the reader's further settings, keeps the reader's screen on, now and next time. */
    @Test
    public void screenAlwaysOnSettingKeepsTheReadersScreenOn() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.fl_do_read);
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        start.waitFor(() -> NovelStart.chapter(reader), "the first page");
        // The flag is tested by masking: a result of 0 means the window does not keep the screen
        // on.
        assertEquals(0, reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tap(start, (PageView) reader.findViewById(R.id.pv_novel_view), 0.5f, 0.3f);
        start.click(reader, R.id.ll_btn_setting);
        start.click(reader, R.id.ll_btn_setting_more);
        NovelReadSettingActivity settings = start.next(NovelReadSettingActivity.class);
        start.click(settings, R.id.ps_screen_always_on);
        assertTrue(((ToggleButton) settings.findViewById(R.id.ps_screen_always_on)).isOn());
        // Toggling in the settings page changes the reader's window flags directly while the
        // reader is still open underneath.
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // Both activities are finished so that the next reader reads the stored setting fresh.
        settings.finish();
        reader.finish();
        start.click(detail, R.id.fl_do_read);
        NovelReadActivity again = start.next(NovelReadActivity.class);
        start.waitFor(() -> NovelStart.chapter(again), "the first page");
        assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        start.close();
    }

    /**
     * 阅读进度, switched off in the further settings' 自定义阅读页 dialog, is stored and leaves the reader's
     * pages; the dialog stays open over its toggles and closes when its page preview is tapped.
     */
    @Test
    public void readingProgressIsSwitchedOffInTheReadingPageDialog() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.fl_do_read);
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        start.waitFor(() -> NovelStart.chapter(reader), "the first page");
        tap(start, (PageView) reader.findViewById(R.id.pv_novel_view), 0.5f, 0.3f);
        start.click(reader, R.id.ll_btn_setting);
        start.click(reader, R.id.ll_btn_setting_more);
        NovelReadSettingActivity settings = start.next(NovelReadSettingActivity.class);
        Screens.tapText(start, settings, "自定义阅读页");
        Dialog dialog = start.waitFor(ShadowDialog::getLatestDialog, "the reading page dialog");
        Screens.tapText(start, dialog.getWindow().getDecorView(), "阅读进度");
        assertFalse(NovelSetConfigBean.isShowReadingProgress(settings));
        // The reader's page model drops the progress display at once, without a reopen.
        assertFalse(NovelStart.pages(reader).novelShowReadingProgress);
        assertTrue(dialog.isShowing());
        // Tapping the page preview is the only action here that closes the dialog; the toggle tap
        // above left it open.
        start.tap(dialog.findViewById(R.id.cr_read_select));
        assertFalse(dialog.isShowing());
        start.close();
    }
}
