package com.raldazo.icartoon.ui.update;

import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.Calendar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Update schedule (job C1): the comics that update on each weekday. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpdateTest {
    private final Start start = Screens.start();

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @After
    public void close() throws ClassNotFoundException {
        Screens.quit(start);
    }

    /** The tab of a weekday (1 Monday .. 6 Saturday, 0 Sunday): today's is called "today". */
    private static String day(int weekday) {
        boolean today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 == weekday;
        return today ? "今天" : new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}[weekday];
    }

    private MainActivity updateTab(MainActivity main) {
        start.tap(((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(1));
        return main;
    }

    /** The update tab opens on today; a weekday's tab shows the serials updating on that day. */
    @Test
    public void weekdayTabShowsItsSerials() {
        MainActivity main = updateTab(start.main("update-test"));
        Screens.shows(start, main, day(1), day(2), "今天");
        Screens.tapText(start, main, day(1));
        Screens.pageShows(start, main, UpdateComicDayFragmet.class, "星海旅人");
        Screens.tapText(start, main, day(2));
        Screens.pageShows(start, main, UpdateComicDayFragmet.class, "同桌的秘密");
        assertFalse(Screens.page(main, UpdateComicDayFragmet.class).contains("星海旅人"));
    }

    /** Without the server a later start shows the schedule kept from the last visit. */
    @Test
    public void scheduleIsKeptForOfflineUse() throws IOException {
        MainActivity main = updateTab(start.main("update-test"));
        Screens.shows(start, main, day(3));
        start.close();
        StandInServer.stop();
        try {
            start.launch();
            main = updateTab(start.next(MainActivity.class));
            Screens.tapText(start, main, day(3));
            Screens.pageShows(start, main, UpdateComicDayFragmet.class, "雨季来信");
        } finally {
            StandInServer.start();
        }
    }
}
