package com.raldazo.icartoon.ui.mine;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ui.task.UserGradeUpActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** User level: the level screen of the Mine tab with the progress to the next level and the privileges. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LevelTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** A new reader (no experience) is at LV1, 100 experience short of LV2, in the LV1-LV5 privileges. */
    @Test
    public void theLevelScreenShowsProgressAndPrivileges() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        // Child index 4 is the fifth bottom tab, which must be Mine, where the name and level
        // show.
        s.start.tap(((ViewGroup) s.main.findViewById(R.id.tab_bottom)).getChildAt(4));
        s.start.waitFor(() -> {
            TextView name = Screens.find(s.main.getWindow().getDecorView(), "漫游者");
            // getGlobalVisibleRect is true only when part of the view is on screen, not merely
            // laid out.
            return name != null && name.getGlobalVisibleRect(new Rect());
        }, "the name on the first screen");
        s.start.tap(s.main.findViewById(R.id.tv_user_level));
        UserGradeUpActivity grade = s.start.next(UserGradeUpActivity.class);
        s.start.waitFor(() -> Screens.shows(grade, "每日评论20条"), "the privileges");
        s.start.reach(Screens.find(grade.getWindow().getDecorView(), "升级还需100经验"));
        // Zero experience out of the 100 that LV2 needs, matching the remaining 100 shown above.
        assertTrue(Screens.shows(grade, "0/100"));
        assertTrue(Screens.shows(grade, "LV1-LV5"));
        s.start.close();
    }
}
