package com.raldazo.icartoon.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.view.dialog.MyExperienceBottleDialog;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Messages (N): private messages kept on the device, the message centre, the blacklist. The server has no IM socket. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aMessageIsKeptAndListedInTheMessageCentre() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        UserHomeUpActivity.startActivity(s.main, "10002");
        UserHomeUpActivity home = s.start.next(UserHomeUpActivity.class);
        s.start.waitFor(() -> Screens.shows(home, "读书人"), "the page");
        s.start.run(1000);
        s.start.click(home, R.id.iv_go_chat);
        PrivateChatActivity chat = s.start.next(PrivateChatActivity.class);
        s.start.run(2000);
        ((TextView) chat.findViewById(R.id.cyan_edit)).setText("你好，第9话什么时候更新？");
        s.start.click(chat, R.id.message_send);
        Screens.shows(s.start, chat, "你好，第9话什么时候更新？");
        s.start.leave(chat);
        s.start.leave(home);
        assertTrue(((ViewGroup) s.main.findViewById(R.id.tab_bottom)).getChildAt(4).performClick());
        s.start.idle();
        s.start.tap(s.main.findViewById(R.id.rl_notification));
        MyMessageActivity centre = s.start.next(MyMessageActivity.class);
        Screens.shows(s.start, centre, "我:你好，第9话什么时候更新？");
        s.start.close();
    }

    /** N4: the broadcast room shows the system broadcasts; a horn bought with ciyuan coins sends a broadcast, shown there. */
    @Test
    public void aHornBoughtWithCoinsSendsABroadcast() {
        Screens s = Screens.signedIn("13800000000", "book123");
        s.tapMine(R.id.rl_notification);
        MyMessageActivity centre = s.start.next(MyMessageActivity.class);
        Screens.tapText(s.start, centre, "小喇叭");
        BroadcastChatActivity room = s.start.next(BroadcastChatActivity.class);
        Screens.shows(s.start, room, "欢迎来到广播站，发言请友善。", "小喇叭：0个");
        Object all = ReflectionHelpers.getField(room, "broadcastAllFragment");
        s.start.waitFor(() -> ReflectionHelpers.getField(all, "propDetailBeanList"), "the horn's price"); // the room sells none before
        String text = "有人在追星海旅人吗 " + System.nanoTime();
        ((TextView) room.findViewById(R.id.cyan_edit)).setText(text);
        s.start.click(room, R.id.tv_send);
        Dialog buy = s.start.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof MyExperienceBottleDialog && d.isShowing()).findFirst().orElse(null), "the horn's purchase");
        s.start.tap(buy.findViewById(R.id.tv_buy));
        Screens.shows(s.start, room, "小喇叭：1个");
        s.start.click(room, R.id.tv_send);
        Screens.shows(s.start, room, "小喇叭：0个");
        s.start.leave(room);

        Screens.tapText(s.start, centre, "小喇叭");
        Screens.shows(s.start, s.start.next(BroadcastChatActivity.class), text);
        s.start.close();
    }
}
