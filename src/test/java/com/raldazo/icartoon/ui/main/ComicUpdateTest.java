/*
 * Checks the popup that lists collected comics with new chapters when the main screen syncs the
 * shelf. The test collects comic 101 and waits until CollectionSync holds it. It then confirms
 * that no popup appears while nothing is new. Next it has StandInServer release a chapter of 101
 * and returns to the main screen by opening and leaving comic 102. The popup's texts, their order,
 * its row layout and the link from its count to the collection are then checked.
 */
package com.raldazo.icartoon.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.detail.DetailTest;
import com.raldazo.icartoon.ui.shelves.MySubscriberActivity;
import com.raldazo.icartoon.view.dialog.ComicUpdateDialog;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The new-chapter popup of collected comics, shown when the main screen syncs the shelf. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ComicUpdateTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Start, which close shuts
     * after the test.
     */
    private final Start start = new Start();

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
        start.close();
    }

    private static ComicUpdateDialog shown() {
        // Returns the first ComicUpdateDialog that is still showing, or null, so waitFor can poll
        // for it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ComicUpdateDialog && d.isShowing()) return (ComicUpdateDialog) d;
        }
        return null;
    }

    /**
     * A collected comic gets a new chapter; back on the main screen the popup lists it under its title and the count, 取消
     * and 我的订阅 side by side below, and its count opens the collection.
     */
    @Test
    public void newChapterOfACollectedComic() {
        MainActivity main = start.main("comic-update-test");
        DetailActivity detail = DetailTest.open(start, main, "101");
        start.click(detail, R.id.tv_collect);
        start.waitFor(() -> CollectionSync.getCollectionBeanByComicId("101"), "the shelf entry");
        start.back(detail);
        // Gives any sync 1500 ms to run, so the null check below would catch a popup shown too
        // early.
        start.run(1500);
        assertNull("no popup before the comic has a new chapter", shown());

        // release returns the new chapter's name, which must appear in the popup.
        String chapter = StandInServer.release("101");
        // Coming back from another comic's page brings the main screen to the front again, which
        // is when the shelf sync shows the popup.
        start.back(DetailTest.open(start, main, "102"));
        ComicUpdateDialog popup = start.waitFor(ComicUpdateTest::shown, "the new-chapter popup");
        TextView num = popup.findViewById(R.id.tv_num);
        // One collected comic was updated, so the count reads "1 >".
        assertEquals("1 >", num.getText().toString());
        start.waitFor(() -> Start.find(popup.getWindow().getDecorView(), "星海旅人"), "the comic in the popup");
        start.waitFor(() -> Start.find(popup.getWindow().getDecorView(), chapter), "its new chapter");
        assertEquals(Arrays.asList("你收藏的漫画更新了", "1 >", "更新", "星海旅人", chapter, "取消", "我的订阅"), Screens.panelTexts(num));
        // The tag and the count share a row.
        assertEquals(popup.findViewById(R.id.tv_tag).getTop(), num.getTop());
        // 取消 and 我的订阅 share a row, side by side.
        assertEquals(popup.findViewById(R.id.tv_cancel).getTop(), popup.findViewById(R.id.tv_action).getTop());

        start.tap(num);
        MySubscriberActivity collection = start.next(MySubscriberActivity.class);
        start.waitFor(() -> Start.find(collection.getWindow().getDecorView(), "星海旅人"), "the comic in the collection");
    }
}
