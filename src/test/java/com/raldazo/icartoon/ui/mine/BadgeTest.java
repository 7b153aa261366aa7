package com.raldazo.icartoon.ui.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** Badges: the badge wall of the reader's page, and wearing an earned badge. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BadgeTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * The reader (an account that has commented) opens the badge wall from the own page, sees the
     * badges and the comment badge's detail, picks it badge to wear and saves; the wall then shows it in the first slot.
     */
    @Test
    public void anEarnedBadgeIsWorn() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        UserHomeUpActivity.startActivity(s.main, "10001");
        UserHomeUpActivity home = s.start.next(UserHomeUpActivity.class);
        s.start.waitFor(() -> Screens.shows(home, "漫游者"), "the page");
        s.start.click(home, R.id.rl_badges);
        UserBadgeActivity wall = s.start.next(UserBadgeActivity.class);
        s.start.waitFor(() -> Screens.shows(wall, "评论新星"), "the badges");
        for (String shown : new String[] {"特权徽章", "徽章规则"}) { // the wall's tabs and rule on the first screen
            assertTrue(shown, Start.find(wall.getWindow().getDecorView(), shown).getGlobalVisibleRect(new Rect()));
        }
        assertTrue(Screens.shows(wall, "新人报到"));
        assertFalse(wall.findViewById(R.id.rl_badge_1).isShown());
        Screens.tapText(s.start, wall, wall.getString(R.string.badge_wall_achievement)); // the wall's tab, above its badges
        Screens.tapText(s.start, wall.getWindow().getDecorView(), "评论新星");
        PrivilegeBadgeActivity detail = s.start.next(PrivilegeBadgeActivity.class);
        s.start.waitFor(() -> Screens.shows(detail, "发表一条评论"), "the badge detail");
        assertTrue(Screens.shows(detail, "去分享"));
        s.start.leave(detail);

        s.start.tap(wall.findViewById(R.id.iv_1));
        UserBadgeEdtActivity edit = s.start.next(UserBadgeEdtActivity.class);
        s.start.waitFor(() -> Screens.shows(edit, "评论新星"), "the earned badges");
        assertFalse(Screens.shows(edit, "书架新人"));
        Screens.tapText(s.start, edit.getWindow().getDecorView(), "评论新星");
        s.start.click(edit, R.id.tv_action_save);
        s.start.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), "the saved badge");
        s.start.waitFor(() -> wall.findViewById(R.id.rl_badge_1).isShown(), "the worn badge");
        assertFalse(wall.findViewById(R.id.rl_badge_2).isShown());
        s.start.close();
    }
}
