package com.raldazo.icartoon.ui.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;

/** Update schedule: the comics that update on each weekday. */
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

    /**
     * The update tab opens on today, each day's name on one line and the picked day's as readable on its box as the
     * others on the strip; a weekday's tab shows the serials updating on that day, each row's tag as wide as its word and
     * readable on its box.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real size, so a wrapped day name is caught
    public void weekdayTabShowsItsSerials() {
        MainActivity main = updateTab(start.main("update-test"));
        Screens.shows(start, main, day(1), day(2), "今天");
        View decor = main.getWindow().getDecorView();
        for (int d = 0; d < 7; d++) Screens.onPanel(decor, day(d));
        TextView picked = Start.find(decor, "今天"), plain = Start.find(decor, day(day(1).equals("今天") ? 2 : 1));
        int box = ((GradientDrawable) picked.getBackground()).getColor().getDefaultColor();
        int strip = ((ColorDrawable) Screens.panel(plain).getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(picked.getCurrentTextColor(), box) >= ColorUtils.calculateContrast(plain.getCurrentTextColor(), strip));
        Screens.tapText(start, main, day(1));
        Screens.pageShows(start, main, UpdateComicDayFragmet.class, "星海旅人");
        TextView tag = main.findViewById(R.id.tv_comic_tag);
        assertTrue(tag.isShown() && tag.getWidth() < ((View) tag.getParent()).getWidth() / 2);
        assertTrue(ColorUtils.calculateContrast(tag.getCurrentTextColor(), ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor()) >= 4.5);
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
