/*
 * Drives the app's Mine tab through the daily sign-in, the event centre and the points mall, and
 * checks what each screen shows against a server started once for the whole class. Each test
 * builds its own Screens with Screens.started() and stores it in reader, so that close() can shut
 * that run's start after the test. The tests move between screens with reader.start's next,
 * waitFor, leave and back, and compare coins shown on screen with Screens.serverUser(). The event
 * and mall tests read the URL handed to WebActivity, fetch that page and check its text.
 */
package com.raldazo.icartoon.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.view.dialog.MySignUpDialog;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Sign-in and welfare: the daily sign-in reward, the event list. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WelfareTest {

    /**
     * Started once before any test, because every screen here loads its data from this server.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Each test assigns this as its first step, because close() after the test dereferences it to
     * shut the app started for that test.
     */
    private Screens reader;

    @After
    public void close() {
        reader.start.close();
    }

    /**
     * Looks only at the direct children of the window's decor view, so the reward counts as shown
     * only when a MySignUpDialog view is attached there; with no children the method returns
     * false.
     */
    private static boolean rewardShown(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MySignUpDialog) return true;
        }
        return false;
    }

    /** Signing in from Mine gives the day's reward once: the reward (金币 and 经验) is shown and kept, the coins counted on Mine and in 金币 with a record; a second visit gives none. */
    @Test
    public void signInOncePerDay() {
        reader = Screens.started();
        // The server's balance before signing in is the baseline; for example, 100 coins before
        // means 110 are expected after.
        int coins = Screens.serverUser().coins;
        reader.tapMine(R.id.iv_sign);
        MySignActivity sign = reader.start.next(MySignActivity.class);
        // The reward arrives asynchronously after the sign screen opens, so the test waits for it
        // instead of checking at once.
        reader.start.waitFor(() -> rewardShown(sign), "the reward");
        Screens.shows(reader.start, sign, "金币+10", "经验+5");
        assertEquals(Arrays.asList("金币+10", "经验+5", "确定"), Screens.panelTexts(sign.findViewById(R.id.tv_confirm)));
        assertEquals(coins + 10, Screens.serverUser().coins);
        // The reward text is kept in preferences under "_sign_treat" followed by the user's Uid,
        // and the stored text begins with a space.
        assertEquals(" 10金币 5经验", PreferenceUtil.getString("_sign_treat" + Screens.user().Uid, "", sign));
        reader.start.click(sign, R.id.tv_confirm);
        // Finishing the sign screen brings Mine back to the front so its coin counter can refresh.
        sign.finish();
        TextView counter = reader.main.findViewById(R.id.tv_icon_num);
        // getText returns a CharSequence, so contentEquals compares it with the expected total
        // without converting it.
        reader.start.waitFor(() -> String.valueOf(coins + 10).contentEquals(counter.getText()), "the coins on Mine");
        reader.tapMine(R.id.ll_icon_num);
        WalletCoinDetailActivity records = reader.start.next(WalletCoinDetailActivity.class);
        reader.start.waitFor(() -> Screens.shows(records, "每日签到"), "the sign-in among the coins got");
        reader.start.leave(records);

        reader.tapMine(R.id.iv_sign);
        MySignActivity again = reader.start.next(MySignActivity.class);
        RecyclerView days = again.findViewById(R.id.can_content_view);
        // Waits until the month list has items, so the missing reward is checked after the screen
        // has loaded rather than before the reward could appear.
        reader.start.waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0, "the month");
        assertFalse(rewardShown(again));
        assertEquals(coins + 10, Screens.serverUser().coins);
    }

    /** The event centre lists the server's events with the days left of a running one; an ended one says so; a tap opens its page. */
    @Test
    public void eventCentre() throws IOException {
        reader = Screens.started();
        reader.tapMine(R.id.rl_activity);
        ActivityCenterActivity events = reader.start.next(ActivityCenterActivity.class);
        reader.start.waitFor(() -> Screens.shows(events, "签到周"), "the events");
        assertTrue(Screens.shows(events, "仅剩4天"));
        RecyclerView list = events.findViewById(R.id.can_content_view);
        // RecyclerView only binds rows near the screen, so the list scrolls to its last row to
        // bring the ended event into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        reader.start.waitFor(() -> Screens.shows(events, "夏日漫画节"), "the ended event");
        assertTrue(Screens.shows(events, "已结束"));
        // Scrolls back to the top so the "签到周" row is bound again before it is tapped.
        list.scrollToPosition(0);
        Screens.tapText(reader.start, events, "签到周");
        String url = reader.start.next(WebActivity.class).getIntent().getStringExtra(WebActivity.URL);
        // The "\\A" delimiter makes next() return the whole page as a single token.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(url, in.useDelimiter("\\A").next().contains("<h1>签到周</h1>"));
        }
    }

    /** Mine › welfare and the home header's welfare shortcut open the server's points mall. */
    @Test
    public void pointsMall() throws IOException {
        reader = Screens.started();
        reader.tapMine(R.id.rl_welfare);
        WebActivity mall = reader.start.next(WebActivity.class);
        String url = mall.getIntent().getStringExtra(WebActivity.URL);
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(url, in.useDelimiter("\\A").next().contains("积分商城"));
        }
        reader.start.back(mall);
        // The first child of the bottom tab bar opens the home tab, whose header holds the welfare
        // shortcut.
        reader.start.tap(((ViewGroup) reader.main.findViewById(R.id.tab_bottom)).getChildAt(0));
        reader.start.click(reader.main, R.id.iv_welfare_center_enter);
        assertEquals(url, reader.start.next(WebActivity.class).getIntent().getStringExtra(WebActivity.URL));
    }
}
