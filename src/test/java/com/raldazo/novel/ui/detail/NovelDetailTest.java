package com.raldazo.novel.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.canokhttp.cache.ACache;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelCollection_Table;
import com.raldazo.novel.model.db.NovelReadRecord_Table;
import com.raldazo.novel.service.NovelCollectionSync;
import com.raldazo.novel.service.NovelDownloadService;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.ui.mine.NovelBuyReadCoinActivity;
import com.raldazo.novel.utils.OtherUtils;
import com.raldazo.server.StandInServer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A novel's detail page: likes, recommendations, the whole-book purchase, and the bookcase it adds to, kept on the device and on the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NovelDetailTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Tests tell bookcase membership by this label alone: "加入书架" when the novel is out of the
     * bookcase, "已在书架" when it is in.
     */
    private static String collect(NovelDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_do_collect)).getText().toString();
    }

    /** The bookcase tab of the novel channel, once it has asked the server for the bookcase. */
    private static View bookcase(Start start, NovelMainActivity novel) {
        // Child 0 of tab_bottom is used as the bookcase tab; switchToMall uses child 1 for the
        // mall tab.
        start.tap(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(0));
        start.run(1500);
        return novel.findViewById(R.id.can_content_view);
    }

    /** The detail shows the novel; adding it puts it in the bookcase (device and server), removing it takes it out. */
    @Test
    public void detailAddsTheNovelToTheBookcaseAndRemovesIt() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        NovelDetailActivity detail = NovelStart.detail(start, novel, "雾城来信");
        View page = detail.getWindow().getDecorView();
        assertNotNull(Start.find(page, "林间"));
        assertNotNull(Start.find(page, "一封寄错的信，把邮差卷进了雾城的旧案。"));
        assertEquals("加入书架", collect(detail));

        // The add is asynchronous, so the label is polled rather than read at once. The sync check
        // then uses id 1, the id that the share-link test shows for 雾城来信.
        start.click(detail, R.id.fl_do_collect);
        start.waitFor(() -> "已在书架".equals(collect(detail)), "the novel in the bookcase");
        assertTrue(NovelCollectionSync.isNovelColletedById(1));
        // The detail is finished first so that the bookcase tab is tapped on the main activity
        // underneath it.
        detail.finish();
        View shelf = bookcase(start, novel);
        start.waitFor(() -> Start.find(shelf, "雾城来信"), "the novel on the bookcase tab");

        // switchToMall returns the same activity after tapping tab 1, so the novel is opened again
        // from the mall tab and not from the bookcase tab just shown.
        NovelDetailActivity again = NovelStart.detail(start, switchToMall(start, novel), "雾城来信");
        assertEquals("已在书架", collect(again));
        // A second click on an already-collected novel does not remove it at once; a dialog with
        // btn_confirm appears in the detail's window, and only its click removes it.
        start.click(again, R.id.fl_do_collect);
        View confirm = start.waitFor(() -> again.getWindow().getDecorView().findViewById(R.id.btn_confirm), "the confirmation");
        assertTrue(confirm.performClick());
        start.waitFor(() -> "加入书架".equals(collect(again)), "the novel out of the bookcase");
        assertFalse(NovelCollectionSync.isNovelColletedById(1));
        again.finish();
        View empty = bookcase(start, novel);
        // Absence cannot be polled with waitFor, which waits for a found view, so a fixed run
        // gives the refreshed bookcase time before the null check.
        start.run(500);
        assertNull(Start.find(empty, "雾城来信"));
        start.close();
    }

    /** The detail shows when the novel came out (its first chapter's day) and who provides it; the share sheet copies the novel's link. */
    @Test
    public void detailShowsItsDateAndCopiesItsLink() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        NovelDetailActivity detail = NovelStart.detail(start, novel, "雾城来信");
        // Its five chapters came out a day apart, the last as the server started.
        String day = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L));
        Screens.shows(start, detail, detail.getString(R.string.novel_detail_create_time, day),
                detail.getString(R.string.novel_detail_copyright_desc, "林间"));
        // The share button is the toolbar's public iv_right field, not a view found by id.
        start.tap(((MyToolBar) detail.findViewById(R.id.toolbar_bg)).iv_right);
        Dialog share = start.waitFor(ShadowDialog::getLatestDialog, "the share sheet");
        start.tap(share.findViewById(R.id.btn_copy));
        String link = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // The link is passed as the assertion message so a failure prints it. Only the path and
        // query are checked, not the host.
        assertTrue(link, link.endsWith("/page/share.html?novel_id=1"));
        start.close();
    }

    /** A like counts once per reader; the page recommends the other novels. */
    @Test
    public void likeCountsOnceAndOtherNovelsAreRecommended() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        NovelDetailActivity detail = NovelStart.detail(start, novel, "雾城来信");
        TextView likes = detail.findViewById(R.id.tv_support_num1);
        // The count starts at "0". One click makes it "1", and a second click only raises the
        // "already liked" toast. Reopening the detail still shows "1", which proves the like was
        // kept beyond the first page.
        assertEquals("0", likes.getText().toString());
        assertEquals("连载中", ((TextView) detail.findViewById(R.id.tv_tag1)).getText().toString());
        start.click(detail, R.id.rl_support1);
        start.waitFor(() -> "1".equals(likes.getText().toString()), "the like counted");
        start.click(detail, R.id.rl_support1);
        start.waitFor(() -> "你已经点过赞了".equals(ShadowToast.getTextOfLatestToast()), "liked before");
        start.leave(detail);

        NovelDetailActivity again = NovelStart.detail(start, novel, "雾城来信");
        TextView likesAgain = again.findViewById(R.id.tv_support_num1);
        start.waitFor(() -> "1".equals(likesAgain.getText().toString()), "the like kept");
        View recommended = again.findViewById(R.id.recycler_recommend3);
        start.waitFor(() -> Start.find(recommended, "月下书店"), "the recommendations");
        // The recommendations must leave out the novel being viewed.
        assertNull(Start.find(recommended, "雾城来信"));
        start.close();
    }

    /**
     * The detail of 山海旧梦 (sold as a whole book), whose download button asked the guest to log
     * in with this account; opened again, its download button was tapped.
     */
    private static NovelDetailActivity wholeBookAs(Start start, String account, String pwd) {
        // The download button first sends the guest to the login screen. After logging in with the
        // given account, the detail is left, the list is scrolled to 山海旧梦 again and a fresh detail
        // is opened. Tapping download there opens the whole-book dialog, which callers wait for.
        NovelMainActivity novel = NovelStart.enter(start);
        NovelStart.scrollTo(start, novel.getWindow().getDecorView(), "雾城来信", "山海旧梦");
        NovelDetailActivity detail = NovelStart.detail(start, novel, "山海旧梦");
        start.click(detail, R.id.fl_do_download);
        NovelStart.login(start, start.next(LoginAccountUpActivity.class), account, pwd);
        start.leave(detail);
        NovelStart.scrollTo(start, novel.getWindow().getDecorView(), "雾城来信", "山海旧梦");
        NovelDetailActivity again = NovelStart.detail(start, novel, "山海旧梦");
        start.click(again, R.id.fl_do_download);
        return again;
    }

    /** A reader whose balance covers the whole book buys all its paid chapters at once, and they download. */
    @Test
    public void wholeBookIsBoughtAndDownloaded() {
        Start start = new Start();
        NovelDetailActivity detail = wholeBookAs(start, "reader@comics.example", "reader123");
        Dialog dialog = start.waitFor(ShadowDialog::getLatestDialog, "the whole-book dialog");
        TextView ok = dialog.findViewById(R.id.tv_ok);
        assertEquals(detail.getString(R.string.novel_buy_book_now), ok.getText().toString());
        assertEquals(detail.getString(R.string.novel_buy_book_price, 40), // its two paid chapters
                ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        start.tap(ok);
        // 山海旧梦 has novel id 4. The wait ends once all four of its chapters are listed as
        // downloaded.
        start.waitFor(() -> OtherUtils.getNovelCatalogDownload(4).size() == 4, "the whole book downloaded");
        // The cache entry under key "4_4004" in the download directory must hold that chapter's
        // text. This shows that chapter content was stored and not only listed.
        String text = ACache.get(NovelDownloadService.getDownLoadDir(), false).getAsString("4_4004");
        assertTrue(text, text.contains("山海旧梦，第4章第1段"));
        TextView download = detail.findViewById(R.id.tv_do_download);
        start.waitFor(() -> detail.getString(R.string.novel_download_some).equals(download.getText().toString()), "the book owned");
        start.close();
    }

    /** Without the coins for the whole book, its dialog sends the reader to recharge and nothing is bought. */
    @Test
    public void wholeBookBeyondTheBalanceIsNotBought() {
        Start start = new Start();
        // This account cannot cover the book, so the dialog's button reads recharge instead of
        // buy.
        NovelDetailActivity detail = wholeBookAs(start, "13800000000", "book123");
        Dialog dialog = start.waitFor(ShadowDialog::getLatestDialog, "the whole-book dialog");
        TextView ok = dialog.findViewById(R.id.tv_ok);
        assertEquals(detail.getString(R.string.novel_buy_book_recharge), ok.getText().toString());
        start.tap(ok);
        start.next(NovelBuyReadCoinActivity.class);
        start.run(500);
        // After the recharge page opens, no chapter of novel 4 is downloaded and the balance stays
        // at 0.
        assertTrue(OtherUtils.getNovelCatalogDownload(4).isEmpty());
        assertEquals(0, NovelUserBean.getUserBean().readcoin);
        start.close();
    }

    private static NovelMainActivity switchToMall(Start start, NovelMainActivity novel) {
        start.tap(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(1));
        return novel;
    }

    /**
     * A novel database of version 13 (before the recommend columns and the unread count) is
     * upgraded on first use: the bookcase it held is still there and the new columns exist.
     */
    @Test
    public void novelDatabaseOfVersion13IsMigrated() {
        Start start = new Start();
        File file = start.app.getDatabasePath("INovelDatabase.db");
        // The databases directory may not exist before the app first uses it, so it is created for
        // openOrCreateDatabase.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The old schema is the current generated creation query with the new columns cut out. The
        // replaced strings must match that query exactly; if they did not, nothing would be
        // removed and the test would pass without any migration.
        old.execSQL(new NovelCollection_Table(null).getCreationQuery()
                .replace(", `recommendUrl` TEXT, `recommendBatch` INTEGER, `recommendOrder` INTEGER", ""));
        old.execSQL(new NovelReadRecord_Table(null).getCreationQuery().replace(", `chapterUnreadNum` INTEGER", ""));
        // A single bookcase row for novel 1 is inserted, with only the three columns the check
        // needs.
        old.execSQL("INSERT INTO `NovelCollection` (`novelId`, `novelName`, `collectTime`) VALUES (?, ?, ?)",
                new Object[]{1, "雾城来信", System.currentTimeMillis()});
        // Marking the file as version 13 makes the app's opener treat it as old and upgrade it on
        // first use.
        old.setVersion(13);
        old.close();

        // Opening the detail is the first use of the database. The "已在书架" label proves that the
        // old row survived the upgrade.
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        assertEquals("已在书架", collect(detail));
        // The file is reopened read-only and apart from the app, to read its version and columns
        // as written.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(14, db.getVersion());
        assertTrue(columns(db, "NovelCollection").containsAll(Arrays.asList("recommendUrl", "recommendBatch", "recommendOrder")));
        assertTrue(columns(db, "NovelReadRecord").contains("chapterUnreadNum"));
        db.close();
        start.close();
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndex("name")));
            }
        }
        return names;
    }
}
