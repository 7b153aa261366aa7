package com.raldazo.icartoon.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.set.SettingActivity;
import com.raldazo.novel.view.ToggleButton;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Block and do-not-disturb: the blacklist of a user's page, listed in the settings, and what it refuses the blocked user; a chat's do-not-disturb. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BlockTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    private static UserHomeUpActivity home(Screens s, String uid, String name) {
        UserHomeUpActivity.startActivity(s.main, uid);
        UserHomeUpActivity home = s.start.next(UserHomeUpActivity.class);
        s.start.waitFor(() -> Screens.shows(home, name), "the page of " + name);
        s.start.run(1000);
        return home;
    }

    /**
     * A reader blocks another from that user's page (the more menu, then the confirmation) and
     * finds them in the settings' blacklist; signed in as the blocked user on the same phone, the
     * chat and the follow are refused.
     */
    @Test
    public void aBlockedUserCanNeitherChatNorFollow() {
        Screens s = Screens.signedIn("13800000000", "book123");
        UserHomeUpActivity home = home(s, "10001", "漫游者");
        s.start.tap(home.findViewById(R.id.iv_1));
        s.tapInDialog(R.id.tv_ok);
        s.start.click(home, R.id.tv_action);
        s.start.waitFor(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()), "the block");
        s.start.leave(home);

        s.start.tap(((ViewGroup) s.main.findViewById(R.id.tab_bottom)).getChildAt(4));
        s.start.tap(s.main.findViewById(R.id.rl_setting));
        SettingActivity settings = s.start.next(SettingActivity.class);
        s.start.click(settings, R.id.rl_managing_blacklists);
        BlacklistManagerActivity blacklist = s.start.next(BlacklistManagerActivity.class);
        s.start.waitFor(() -> Screens.shows(blacklist, "漫游者"), "the blocked user");
        s.start.leave(blacklist);
        s.start.leave(settings);

        s.signIn("reader@comics.example", "reader123");
        UserHomeUpActivity other = home(s, "10002", "读书人");
        s.start.click(other, R.id.iv_go_chat);
        s.start.waitFor(() -> "你已被对方拉黑".equals(ShadowToast.getTextOfLatestToast()), "the refused chat");
        s.start.click(other, R.id.fl_follow_btn);
        s.start.waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()), "the refused follow");
        s.start.run(500);
        assertEquals("0", ((TextView) other.findViewById(R.id.tv_fans)).getText().toString());
        assertNull("no chat opened", shadowOf(s.start.app).getNextStartedActivity());
        s.start.close();
    }

    /** Opens the settings of the chat with the user of this page, once its do-not-disturb switch shows the server's state. */
    private static PrivateChatSettingActivity chatSettings(Screens s, UserHomeUpActivity home) {
        s.start.click(home, R.id.iv_go_chat);
        PrivateChatActivity chat = s.start.next(PrivateChatActivity.class);
        s.start.run(1000);
        s.start.click(chat, R.id.iv_1);
        PrivateChatSettingActivity settings = s.start.next(PrivateChatSettingActivity.class);
        ToggleButton remind = settings.findViewById(R.id.tb_remind);
        // The switch takes taps once the server's state has been set on it.
        s.start.waitFor(() -> remind.isShown() && ReflectionHelpers.getField(remind, "listener") != null, "the do-not-disturb switch");
        s.start.leave(chat);
        return settings;
    }

    /** Do-not-disturb switched on in a chat's settings is kept by the server. */
    @Test
    public void doNotDisturbIsKeptForAChat() {
        Screens s = Screens.signedIn("fan@comics.example", "fan123");
        UserHomeUpActivity home = home(s, "10002", "读书人");
        s.start.click(home, R.id.fl_follow_btn);
        s.start.waitFor(() -> "1".equals(((TextView) home.findViewById(R.id.tv_fans)).getText().toString()), "the follow");
        PrivateChatSettingActivity settings = chatSettings(s, home);
        ToggleButton remind = settings.findViewById(R.id.tb_remind);
        assertFalse(remind.isOn());
        s.start.tap(remind);
        s.start.run(1000);
        s.start.leave(settings);

        PrivateChatSettingActivity again = chatSettings(s, home);
        assertTrue(((ToggleButton) again.findViewById(R.id.tb_remind)).isOn());
        s.start.close();
    }
}
