package com.raldazo.icartoon.ui.detail;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The comic data centre: its web jump opens it only for the comic's author, with the comic's counts. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DataCentreTest {
    private static final String JUMP = "tkanmanapp://goto?page=comicdata&comic_id=101&comic_name=%E6%98%9F%E6%B5%B7%E6%97%85%E4%BA%BA";

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Neither a guest nor a reader without the comic's data permission gets past the gate. */
    @Test
    public void theDataCentreStaysClosedWithoutPermission() {
        Screens s = Screens.started();
        WebActivity.startActivity(s.main, null, JUMP);
        s.start.run(1000);
        assertNull(shadowOf(s.start.app).getNextStartedActivity());

        s.signIn("reader@comics.example", "reader123");
        WebActivity.startActivity(s.main, null, JUMP);
        s.start.run(2000);
        assertNull(shadowOf(s.start.app).getNextStartedActivity());
        s.start.close();
    }

    /** The author gets in and sees today's collection of the comic by a reader, counted and split by source. */
    @Test
    public void theAuthorSeesTheComicsCounts() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        DetailActivity detail = DetailTest.open(s.start, s.main, "101");
        s.start.click(detail, R.id.tv_collect);
        s.start.waitFor(() -> CollectionSync.getCollectionBeanByComicId("101"), "the shelf entry");
        s.start.leave(detail);

        s.signIn("author@comics.example", "author123");
        WebActivity.startActivity(s.main, null, JUMP);
        DataDetailActivity data = s.start.next(DataDetailActivity.class);
        Screens.shows(s.start, data, "星海旅人", "今日", "收藏 100.0% 1");
        // The summary rows come in their own answer beside the chart's, so today's count is waited for too.
        List<String> shown = s.start.waitFor(() -> {
            List<String> t = Screens.texts(data);
            return "1".equals(t.get(t.indexOf("今日") + 1)) ? t : null;
        }, "today's collection 1 beside 今日");
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith("，按天，按增量")));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches(".+ 人气榜上升1，排名\\d+")));
        s.start.close();
    }
}
