package com.raldazo.novel.ui.mine;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Start;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.ui.read.NovelReadActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Recently read novels: a novel read shows in the recent list of the Mine tab and is deleted there with the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NovelRecentBrowseTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Taps the third bottom tab (index 2), opens the recent history and lets 1500 ms pass before
     * returning, without checking what the list holds.
     */
    private static NovelRecentBrowseActivity recent(Start start, NovelMainActivity novel) {
        start.tap(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(2));
        start.click(novel, R.id.rl_recent_history);
        NovelRecentBrowseActivity recent = start.next(NovelRecentBrowseActivity.class);
        start.run(1500);
        return recent;
    }

    @Test
    public void aReadNovelIsListedAndDeletedWithTheServer() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        NovelDetailActivity detail = NovelStart.detail(start, novel, "雾城来信");
        start.click(detail, R.id.fl_do_read);
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        // Leaves only once the reader shows a chapter, so the novel has really been opened.
        start.waitFor(() -> NovelStart.chapter(reader), "the first page");
        start.leave(reader);
        start.leave(detail);
        start.run(1000);

        NovelRecentBrowseActivity recent = recent(start, novel);
        View name = start.waitFor(() -> Start.find(recent.getWindow().getDecorView(), "雾城来信"), "the novel read");
        // The delete button is looked up in the parent of the name's view, so it belongs to that
        // novel's own row.
        start.tap(((View) name.getParent()).findViewById(R.id.tv_record_delete));
        start.waitFor(() -> Start.find(recent.getWindow().getDecorView(), "雾城来信") == null, "the row to go");
        start.run(1000);
        start.back(recent);

        // A new recent screen loads its list again, so the missing row shows that the deletion
        // lasted beyond the old screen's list.
        NovelRecentBrowseActivity again = recent(start, novel);
        assertNull(Start.find(again.getWindow().getDecorView(), "雾城来信"));
        start.close();
    }
}
