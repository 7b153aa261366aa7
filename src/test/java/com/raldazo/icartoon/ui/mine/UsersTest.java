package com.raldazo.icartoon.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Users and social (M): a user's home page, following, the lists of follows and fans. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2000dp")
public class UsersTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Opens a user's home page (as a tap on the user does) and waits for its header. */
    private static UserHomeUpActivity home(Screens s, String uid, String name) {
        UserHomeUpActivity.startActivity(s.main, uid);
        UserHomeUpActivity home = s.start.next(UserHomeUpActivity.class);
        s.start.waitFor(() -> Screens.shows(home, name), "the page of " + name);
        return home;
    }

    private static String fans(UserHomeUpActivity home) {
        return ((TextView) home.findViewById(R.id.tv_fans)).getText().toString();
    }

    /** M1, M2: following a user from their page counts the reader among their fans and lists them among the reader's follows. */
    @Test
    public void aFollowedUserIsAmongTheFollows() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        UserHomeUpActivity home = home(s, "10002", "读书人");
        s.start.waitFor(() -> "0".equals(fans(home)), "the fans count");
        assertTrue(home.findViewById(R.id.fl_follow_btn).isShown());
        s.start.click(home, R.id.fl_follow_btn);
        s.start.waitFor(() -> "1".equals(fans(home)), "the follow");
        s.start.leave(home);

        UserHomeUpActivity again = home(s, "10002", "读书人");
        s.start.waitFor(() -> again.findViewById(R.id.fl_followed_btn).isShown(), "the followed state");
        assertEquals("1", fans(again));
        s.start.leave(again);

        assertTrue(((ViewGroup) s.main.findViewById(R.id.tab_bottom)).getChildAt(4).performClick());
        s.start.idle();
        s.start.tap(s.main.findViewById(R.id.ll_follow_num));
        MyFollowActivity follows = s.start.next(MyFollowActivity.class);
        s.start.waitFor(() -> Screens.shows(follows, "读书人"), "the follows");
        s.start.close();
    }
}
