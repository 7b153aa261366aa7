/*
 * Tests the novel download flow through the app's screens against StandInServer. Each test opens a
 * novel's detail page, goes to its catalogue, drives the download dialog or the chapter picker,
 * and then checks four things: the download records returned by OtherUtils, the chapter text saved
 * in the ACache download folder, the reader's coin balance and the catalogue's lock icons. The
 * server runs for the whole class, while each test builds its own Start and closes it at the end.
 * Asynchronous results are awaited through conditions given to start.waitFor.
 */
package com.raldazo.novel.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.canyinghao.canokhttp.cache.ACache;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelCatalogDown;
import com.raldazo.novel.service.NovelDownloadService;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.utils.OtherUtils;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Downloading novel chapters from the catalogue for offline reading. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NovelDownloadTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Started once for the whole class, so every test in it talks to the same server.
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Lists the chapter ids of the download records for a novel, in the order OtherUtils returns
     * them; the asserts below compare that order directly.
     */
    private static List<Long> downloaded(int novelId) {
        List<Long> ids = new ArrayList<>();
        for (NovelCatalogDown down : OtherUtils.getNovelCatalogDownload(novelId)) {
            ids.add(down.chapterId);
        }
        return ids;
    }

    /**
     * "Download all" in the catalogue's download dialog saves the free chapters' text under the
     * novel download folder and records them; the catalogue then marks them downloaded.
     */
    @Test
    public void downloadsTheFreeChapters() {
        Start start = new Start();
        // Novel 1 in the download records is the one opened here by its title.
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.rl_catalog);
        NovelCatalogMarkActivity catalog = start.next(NovelCatalogMarkActivity.class);
        View root = catalog.getWindow().getDecorView();
        start.waitFor(() -> Start.find(root, "第3章"), "the chapter list");

        Screens.tapText(start, root, "下载");
        Dialog dialog = start.waitFor(ShadowDialog::getLatestDialog, "the download dialog");
        // Selecting "download all" and then tapping the download button is the order the dialog
        // needs; the second tap alone is not used to start anything here.
        start.tap(dialog.findViewById(R.id.btn_download_all));
        start.tap(dialog.findViewById(R.id.btn_download));
        // Two records are expected because only chapters 1001 and 1002 are free; waiting on the
        // count lets the download finish in the background.
        start.waitFor(() -> downloaded(1).size() == 2, "the free chapters to download");

        assertEquals(Arrays.asList(1001L, 1002L), downloaded(1));
        // The cache key is the novel id and the chapter id joined by an underscore, matching the
        // record for chapter 1001 of novel 1.
        String text = ACache.get(NovelDownloadService.getDownLoadDir(), false).getAsString("1_1001");
        assertTrue(text, text.contains("雾城来信，第1章第1段"));
        start.waitFor(() -> catalog.getString(R.string.navel_down_success).equals(ShadowToast.getTextOfLatestToast()), "the done toast");
        // Once every free chapter is saved, the dialog hides its download-all button, which shows
        // that nothing free is left.
        start.waitFor(() -> dialog.findViewById(R.id.btn_download_all).getVisibility() == View.GONE, "nothing free left to download");
        start.close();
    }

    /**
     * Paid chapters are bought before they download: a guest without coins is sent to log in and
     * nothing is bought or saved; a reader whose balance covers them buys and downloads them, the
     * balance drops by their price and the catalogue no longer locks them.
     */
    @Test
    public void paidChaptersDownloadOnlyWhenBought() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.rl_catalog);
        NovelCatalogMarkActivity catalog = start.next(NovelCatalogMarkActivity.class);
        View root = catalog.getWindow().getDecorView();
        start.waitFor(() -> Start.find(root, "第3章"), "the chapter list");

        start.click(catalog, R.id.ll_chapter_download);
        Dialog dialog = start.waitFor(ShadowDialog::getLatestDialog, "the download dialog");
        // The dialog starts from the first locked chapter, chapter 3, and quotes 60 coins for the
        // paid chapters from there on.
        assertEquals("从第3章开始", ((TextView) dialog.findViewById(R.id.tv_download_chapter)).getText().toString());
        assertEquals(catalog.getString(R.string.navel_down_buy_price, "60"),
                ((TextView) dialog.findViewById(R.id.tv_money_left)).getText().toString());
        // Choosing the remaining chapters makes the button ask for a recharge, because a guest has
        // no balance to cover 60.
        start.tap(dialog.findViewById(R.id.ll_download_left));
        Button download = dialog.findViewById(R.id.btn_download);
        assertEquals(catalog.getString(R.string.navel_download_immediately_recharge), download.getText().toString());
        start.tap(download);
        NovelStart.login(start, start.next(LoginAccountUpActivity.class), "reader@comics.example", "reader123");
        // A fixed wait is used here because the check is for something that must not happen, and
        // there is no condition to wait for.
        start.run(500);
        assertTrue(downloaded(1).isEmpty());
        // The lock stays visible on chapter 3, which shows the guest's tap bought nothing.
        assertEquals(View.VISIBLE, row(root, "第3章").findViewById(R.id.iv_lock).getVisibility());

        start.click(catalog, R.id.ll_chapter_download);
        // This reads the same dialog object as before, so it relies on the catalogue showing that
        // dialog again after the login.
        assertEquals("余额：500", ((TextView) dialog.findViewById(R.id.tv_down_money)).getText().toString());
        start.tap(download);
        // Chapters 3 to 5 are bought and saved together; the 60-coin price takes the balance from
        // 500 to 440.
        start.waitFor(() -> downloaded(1).size() == 3, "the bought chapters to download");
        assertEquals(Arrays.asList(1003L, 1004L, 1005L), downloaded(1));
        String text = ACache.get(NovelDownloadService.getDownLoadDir(), false).getAsString("1_1005");
        assertTrue(text, text.contains("雾城来信，第5章第1段"));
        assertEquals(440, NovelUserBean.getUserBean().readcoin);
        assertEquals("余额：440", ((TextView) dialog.findViewById(R.id.tv_down_money)).getText().toString());
        start.waitFor(() -> row(root, "第3章").findViewById(R.id.iv_lock).getVisibility() == View.GONE, "chapter 3 unlocked");
        start.close();
    }

    /**
     * 自定义 in the download dialog opens the chapter picker: a guest who picks the paid chapter 3 is
     * asked to recharge and sent to log in; signed in, the reader buys and downloads it, the balance
     * drops by its price and the picker marks it downloaded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real size, so a cut menu text is caught
    public void customPickBuysAndDownloadsTheChosenChapter() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        NovelStart.scrollTo(start, novel.getWindow().getDecorView(), "雾城来信", "月下书店");
        NovelDetailActivity detail = NovelStart.detail(start, novel, "月下书店");
        start.click(detail, R.id.rl_catalog);
        NovelCatalogMarkActivity catalog = start.next(NovelCatalogMarkActivity.class);
        start.waitFor(() -> Start.find(catalog.getWindow().getDecorView(), "第3章"), "the chapter list");
        start.click(catalog, R.id.ll_chapter_download);
        Dialog dialog = start.waitFor(ShadowDialog::getLatestDialog, "the download dialog");
        // 自定义 leaves the dialog for a separate chapter-picker activity.
        Screens.tapText(start, dialog.getWindow().getDecorView(), "自定义");

        NovelDownloadActivity page = start.next(NovelDownloadActivity.class);
        // The menu is only opened to check its four entries and closed again before picking; the
        // native graphics mode lets a clipped label fail this check.
        start.click(page, R.id.stat_type_rl); // the selection menu opens, and closes again
        Screens.onPanel(shadowOf(start.app).getLatestPopupWindow().getContentView(), "全选", "全选免费章节", "全选付费章节", "全不选");
        start.click(page, R.id.stat_type_rl);
        Screens.tapText(start, page, "第3章");
        TextView selected = page.findViewById(R.id.tv_selected);
        TextView yes = page.findViewById(R.id.tv_yes);
        // One chapter is picked and it is paid, so one purchase is needed, and a guest's balance
        // cannot cover it.
        assertEquals("已选1章，需购买1章", selected.getText().toString());
        assertEquals("余额不足，去充值", yes.getText().toString());
        start.tap(yes);
        NovelStart.login(start, start.next(LoginAccountUpActivity.class), "reader@comics.example", "reader123");
        start.waitFor(() -> "购买并下载".equals(yes.getText().toString()), "the buy button");
        // The balance is read after the login and before the purchase, so the check below does not
        // depend on the starting amount.
        int coins = NovelUserBean.getUserBean().readcoin;
        start.tap(yes);
        start.waitFor(() -> downloaded(2).size() == 1, "the chosen chapter to download");
        assertEquals(Arrays.asList(2003L), downloaded(2));
        // Chapter 3 of this novel costs 20, so a balance of 500 would show as 480.
        assertEquals("余额：" + (coins - 20), ((TextView) page.findViewById(R.id.tv_ownCoin)).getText().toString());
        // The 已下载 mark sits in the same row as the chapter name, so the name view's parent is
        // searched for it.
        start.waitFor(() -> Screens.shows((View) Start.find(page.getWindow().getDecorView(), "第3章").getParent(), "已下载"), "chapter 3 marked downloaded");
        start.close();
    }

    /**
     * Climbs from the view with the given text up through its parents until it reaches one that
     * holds the lock icon, which is the catalogue row. The text must sit inside such a row.
     */
    private static View row(View root, String name) {
        View row = Start.find(root, name);
        while (row.findViewById(R.id.iv_lock) == null) {
            row = (View) row.getParent();
        }
        return row;
    }
}
