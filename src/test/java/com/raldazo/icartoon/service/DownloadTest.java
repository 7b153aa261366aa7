/*
 * Each test drives the app from the main screen through Start, with the device's network set
 * first, and opens a comic's detail page, picks one chapter in a popup picker and confirms it. It
 * then checks the chapter's download row: done with a file for each page, or no row at all when
 * the chapter is paid or the user declines mobile data. Finished chapters are reached again
 * through the shelf tab's downloads page and its chapter list, to be deleted, read with the server
 * down, or ticked in manage mode. Chapter ids here are the comic id followed by a two-digit
 * chapter number, so comic 101, chapter 1 is 10101.
 */
package com.raldazo.icartoon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean_Table;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.detail.DetailTest;
import com.raldazo.icartoon.ui.down.DownLoadingActivity;
import com.raldazo.icartoon.ui.read.PayBuyComicDialog;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.ReadTest;
import com.raldazo.icartoon.ui.shelves.MineDownLoadFragment;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.server.StandInServer;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Downloads: chapters picked on the comic's page, kept by the service, read offline. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {
    /**
     * Each test instance gets its own Start, and toMain and close bracket every test with it, so
     * no activity carries over between tests.
     */
    private final Start start = new Start();
    private MainActivity main;

    /**
     * The server is started once for the class; readsADownloadedChapterOffline stops it during its
     * own run and starts it again in a finally block, so tests after it still reach it.
     */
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
        main = start.main("download-test");
    }

    @After
    public void close() {
        start.close();
    }

    /** The device's network: Wi-Fi, or else mobile data (2G). */
    private void network(boolean wifi) {
        // Wi-Fi is given subtype 0 and mobile data subtype 2, and both are reported connected and
        // available, so only the network type differs between the two cases.
        shadowOf(start.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE,
                wifi ? 0 : 2, true, NetworkInfo.State.CONNECTED));
    }

    /** On the comic's page, taps download, picks the chapter and confirms; gives the page. */
    private DetailActivity download(String comicId, String chapter) {
        DetailActivity detail = DetailTest.open(start, main, comicId);
        start.click(detail, R.id.tv_download);
        // The picker is polled through the latest popup window until one is showing, and its
        // content view is kept so that the chapter label and the confirm control are both looked
        // up inside that popup.
        View pick = start.waitFor(() -> {
            PopupWindow pop = shadowOf(start.app).getLatestPopupWindow();
            return pop != null && pop.isShowing() ? pop.getContentView() : null;
        }, "the chapter picker");
        start.tap(start.waitFor(() -> Start.find(pick, chapter), chapter + " in the picker"));
        start.tap(pick.findViewById(R.id.tv_down));
        return detail;
    }

    private static DownLoadItemBean item(String chapterId) {
        // The tests that expect nothing to be downloaded assert that this lookup gives null, so it
        // must give null when no row for the chapter id was written.
        return DBHelper.getInstance(false, DownLoadItemBean.class).is(false, DownLoadItemBean_Table.chapter_id.eq(chapterId)).one();
    }

    /** Waits for the chapter to be kept whole: done (status 4), every page in a file. */
    private DownLoadItemBean downloaded(String chapterId) {
        // The row is polled until it exists and has status 4; a row with any other status counts
        // as not yet downloaded, and the wait goes on.
        DownLoadItemBean item = start.waitFor(() -> {
            DownLoadItemBean kept = item(chapterId);
            return kept != null && kept.status == 4 ? kept : null;
        }, "the chapter downloaded");
        // The row's paths field holds the page files joined by '#'; File.length gives 0 for a
        // missing file, so this fails both for a missing page and for an empty one.
        for (String path : item.paths.split("#")) {
            assertTrue(path, new File(path).length() > 0);
        }
        return item;
    }

    /** The downloads page of the shelf tab. */
    private View downloadsPage() {
        // The fourth child of the bottom tab bar is tapped to open the shelf tab, and then the
        // label of the downloads page within it.
        start.tap(((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(3));
        start.tap(start.waitFor(() -> Start.find(main.getWindow().getDecorView(), "缓存"), "the downloads page"));
        // The downloads fragment sits one level down, as a child fragment of one of the activity's
        // top-level fragments, so each top-level fragment's children are searched.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof MineDownLoadFragment) {
                    // The tab slides its pager to the page; the slide is run to its end here, as the host's frames
                    // would (Robolectric draws none that step a pager's scroll).
                    ViewPager pager = (ViewPager) page.getView().getParent();
                    // Each poll steps the pager's scroller once, and the wait ends when the
                    // pager's scroll offset equals the page's left edge, which is when the page
                    // has fully slid in.
                    start.waitFor(() -> {
                        pager.computeScroll();
                        return pager.getScrollX() == page.getView().getLeft();
                    }, "the downloads page slid in");
                    return page.getView();
                }
            }
        }
        // The fragment is reached only through the loops above, so getting here means no top-level
        // fragment holds a downloads page.
        throw new AssertionError("no downloads page");
    }

    /** The view if it lies on the screen (the page it is on has slid in under its tab), or null. */
    private static View onScreen(View view) {
        // getGlobalVisibleRect gives false for a view that lies off the screen, so a wait on this
        // stays null until the page under the tab has slid into view.
        return view != null && view.getGlobalVisibleRect(new Rect()) ? view : null;
    }

    /** The part of the list row showing this text that takes the row's taps. */
    private static View rowPart(View text, int id) {
        // The lookup starts from the text's parent, so the id is found in the same row as the text
        // and not in another row of the list.
        return ((View) text.getParent()).findViewById(id);
    }

    @Test
    public void downloadsAChapterWithItsPages() {
        network(true);
        start.leave(download("101", "第1话"));
        // Chapter 1 has 4 pages.
        assertEquals(4, downloaded("10101").paths.split("#").length);
        View page = downloadsPage();
        View name = start.waitFor(() -> Start.find(page, "星海旅人"), "the comic among the downloads");
        // A long click on the comic's row is expected to bring up the delete question; the
        // question can show in a window other than the activity's own.
        assertTrue(rowPart(name, R.id.ll_collection).performLongClick());
        start.waitFor(() -> Screens.inAnyWindow("确定删除星海旅人吗？"), "the delete question");
    }

    @Test
    public void readsADownloadedChapterOffline() throws IOException {
        network(true);
        start.leave(download("102", "第2话"));
        downloaded("10202");
        View page = downloadsPage();
        start.tap(rowPart(start.waitFor(() -> onScreen(Start.find(page, "剑与晚霞")), "the comic among the downloads"), R.id.ll_collection));
        DownLoadingActivity chapters = start.next(DownLoadingActivity.class);
        View chapter = start.waitFor(() -> Start.find(chapters.getWindow().getDecorView(), "第2话"), "the chapter");
        // With the server stopped, the reader can only show the page picture from the downloaded
        // file.
        StandInServer.stop();
        try {
            start.tap(rowPart(chapter, R.id.swipe_content));
            ReadActivity reader = start.next(ReadActivity.class);
            start.waitFor(() -> ReadTest.pageShown(reader), "a page picture from the file");
            assertEquals("第2话", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
        } finally {
            StandInServer.start();
        }
    }

    /** In manage mode a tap on a chapter row ticks that row's box and counts it for deleting. */
    @Test
    public void manageModeSelectsATappedChapter() {
        network(true);
        start.leave(download("102", "第1话"));
        downloaded("10201");
        View page = downloadsPage();
        start.tap(rowPart(start.waitFor(() -> onScreen(Start.find(page, "剑与晚霞")), "the comic among the downloads"), R.id.ll_collection));
        DownLoadingActivity chapters = start.next(DownLoadingActivity.class);
        View chapter = start.waitFor(() -> Start.find(chapters.getWindow().getDecorView(), "第1话"), "the chapter");
        // The toolbar's right icon switches the chapter list into manage mode before the row is
        // tapped.
        start.tap(((MyToolBar) chapters.findViewById(R.id.tool_bar)).iv_right);
        start.tap(rowPart(chapter, R.id.swipe_content));
        assertTrue(((CompoundButton) rowPart(chapter, R.id.cb)).isChecked());
        // The delete button's label is built from the string resource with a count of 1, matching
        // the one ticked row.
        assertEquals(chapters.getString(R.string.down_delete_btn, 1), ((TextView) chapters.findViewById(R.id.btn_right)).getText().toString());
    }

    @Test
    public void paidChapterIsNotDownloadedWithoutBuying() {
        network(true);
        // The page is not left here, because the pay dialog shows over it instead of the download
        // going ahead.
        download("103", "第4话");
        PayBuyComicDialog pay = start.waitFor(ReadTest::payDialog, "the pay dialog");
        TextView button = pay.findViewById(R.id.tv_pay_btn);
        start.waitFor(() -> main.getString(R.string.pay_buy_comic_btn_recharge).equals(button.getText().toString()), "the recharge offer");
        // A further 500 ms is run after the offer shows, so a download that started late would
        // already have written its row.
        start.run(500);
        assertNull(item("10304"));
    }

    @Test
    public void mobileDataWaitsForTheUsersConsent() {
        network(false);
        download("104", "第1话");
        // Tapping cancel on the mobile-data question declines the download; the wait that follows
        // checks that no row gets written.
        start.tap(start.waitFor(() -> Screens.inAnyWindow(main.getString(R.string.opr_cancel)), "the question"));
        start.run(500);
        assertNull(item("10401"));
    }
}
