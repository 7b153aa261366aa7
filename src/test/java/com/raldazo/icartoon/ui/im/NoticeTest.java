/*
 * Drives the message centre end to end under Robolectric against StandInServer, which is started
 * once for the class and is shared by both tests. Each test signs in through Screens and opens the
 * centre with the centre helper. It waits for the unread badges the server reports, then opens the
 * lists or the message settings. Last, it stops and restarts the server and reopens the centre,
 * checking that the badges stay hidden because the server kept the read marks or the switched-off
 * setting.
 */
package com.raldazo.icartoon.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.mine.NotificationUpActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.set.IMMsgSettingActivity;
import com.raldazo.icartoon.ui.set.SettingActivity;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Notifications: replies and mentions, new followers and system notices in the message centre; the message settings. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NoticeTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Only this start and the restarts inside the tests bring the server up, so the data the
        // tests create lives for the whole class.
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * A hidden badge reads as "", not as its old text, so the equality checks below pass only once
     * the badge is actually visible.
     */
    private static String shown(MyMessageActivity centre, int id) {
        TextView view = centre.findViewById(id);
        return view.isShown() ? view.getText().toString() : "";
    }

    private static MyMessageActivity centre(Screens s) {
        // Child 4 is the fifth bottom tab, counting from zero; its notification row then opens the
        // centre, and next waits for that activity.
        s.start.tap(((ViewGroup) s.main.findViewById(R.id.tab_bottom)).getChildAt(4));
        s.start.tap(s.main.findViewById(R.id.rl_notification));
        return s.start.next(MyMessageActivity.class);
    }

    /**
     * Another reader follows the reader (signed in on the same phone before); the centre counts the unread reply, comment, follower
     * and notices; each list shows them, and once the comments were opened the server counts none.
     */
    @Test
    public void repliesFollowersAndNoticesAreListedInTheMessageCentre() throws IOException {
        Screens s = Screens.signedIn("13800000000", "book123");
        UserHomeUpActivity.startActivity(s.main, "10001");
        UserHomeUpActivity home = s.start.next(UserHomeUpActivity.class);
        s.start.waitFor(() -> home.findViewById(R.id.fl_follow_btn).isShown(), "the follow button");
        s.start.click(home, R.id.fl_follow_btn);
        // Waiting until the fans count reads 1 means the follow has been answered by the server
        // before the account is switched.
        s.start.waitFor(() -> "1".equals(((TextView) home.findViewById(R.id.tv_fans)).getText().toString()), "the follow");
        s.start.leave(home);

        // The same Screens now signs in with the second account, whose centre must count the
        // follow made above.
        s.signIn("reader@comics.example", "reader123");
        MyMessageActivity centre = centre(s);
        // The comment badge is awaited because the counts arrive asynchronously; the follower and
        // notice badges are read once it has appeared.
        s.start.waitFor(() -> "2".equals(shown(centre, R.id.tv_im_comment_num)), "the unread comments");
        assertEquals("1", shown(centre, R.id.tv_im_follow_num));
        assertEquals("2", shown(centre, R.id.tv_notice_num));

        s.start.click(centre, R.id.ll_im_comment);
        CommentAndAtNoteActivity notes = s.start.next(CommentAndAtNoteActivity.class);
        s.start.waitFor(() -> Screens.shows(notes, "同感，画面很棒。"), "the reply");
        assertTrue(Screens.shows(notes, "回复了你"));
        assertTrue(Screens.shows(notes, "下一站应该是雾星吧。"));
        assertTrue(Screens.shows(notes, "评论了你"));
        s.start.leave(notes);

        s.start.click(centre, R.id.ll_im_follow);
        MyFollowStatusActivity follows = s.start.next(MyFollowStatusActivity.class);
        s.start.waitFor(() -> Screens.shows(follows, "读书人"), "the new follower");
        assertTrue(Screens.shows(follows, "关注我的"));
        // Tapping 关注 follows back; the mutual-follow string then replaces it in the list.
        Screens.tapText(s.start, follows, "关注");
        s.start.waitFor(() -> Start.find(follows.getWindow().getDecorView(), follows.getString(R.string.my_follow_mutually)), "the follow back");
        s.start.leave(follows);

        s.start.click(centre, R.id.ll_notice);
        NotificationUpActivity notices = s.start.next(NotificationUpActivity.class);
        s.start.waitFor(() -> Screens.shows(notices, "社区公约更新"), "the notices");
        assertTrue(Screens.shows(notices, "欢迎来到漫画站"));
        s.start.leave(notices);
        s.start.leave(centre);

        // The server restarts: it keeps when each list was opened.
        StandInServer.stop();
        StandInServer.start();
        MyMessageActivity again = centre(s);
        // Absence cannot be polled for, so the centre's requests get 2000 ms to come back before
        // the three badges are checked to be hidden.
        s.start.run(2000);
        assertFalse(again.findViewById(R.id.tv_im_comment_num).isShown());
        assertFalse(again.findViewById(R.id.tv_im_follow_num).isShown());
        assertFalse(again.findViewById(R.id.tv_notice_num).isShown());
        s.start.close();
    }

    /**
     * With comment notices switched off in the message settings, the centre no longer counts the
     * unread comment (the server answers none) while the list still holds it.
     */
    @Test
    public void switchedOffCommentNoticesAreNotCounted() throws IOException {
        Screens s = Screens.signedIn("13800000000", "book123");
        MyMessageActivity centre = centre(s);
        // This account starts with one unread comment.
        s.start.waitFor(() -> "1".equals(shown(centre, R.id.tv_im_comment_num)), "the unread comment");
        s.start.leave(centre);

        s.start.tap(s.main.findViewById(R.id.rl_setting));
        SettingActivity settings = s.start.next(SettingActivity.class);
        s.start.click(settings, R.id.rl_msg);
        IMMsgSettingActivity msg = s.start.next(IMMsgSettingActivity.class);
        PureSwitchView comments = msg.findViewById(R.id.ps_set_comment_msg);
        // The tap must come only after the switch shows the server's "on" state; otherwise there
        // would be no loaded setting for the tap to turn off.
        s.start.waitFor(comments::isOn, "the settings from the server");
        Screens.tapText(s.start, msg, "评论");
        s.start.waitFor(() -> !comments.isOn(), "the switch");
        s.start.leave(msg);
        s.start.leave(settings);

        // The server restarts: it keeps the settings.
        StandInServer.stop();
        StandInServer.start();
        MyMessageActivity again = centre(s);
        // As above, 2000 ms lets the answer arrive before the hidden comment badge is checked.
        s.start.run(2000);
        assertFalse(again.findViewById(R.id.tv_im_comment_num).isShown());
        s.start.click(again, R.id.ll_im_comment);
        CommentAndAtNoteActivity notes = s.start.next(CommentAndAtNoteActivity.class);
        // Switching the notices off only drops the count; the comment itself is still listed.
        s.start.waitFor(() -> Screens.shows(notes, "橘猫！"), "the comment");
        s.start.close();
    }
}
