package com.raldazo.icartoon.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.db.ImMsgBodyBean;
import com.raldazo.icartoon.model.db.ImMsgBodyBean_Table;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.view.dialog.MyExperienceBottleDialog;
import com.raldazo.server.StandInServer;

import com.alibaba.fastjson.JSON;
import com.raldazo.icartoon.ui.im.model.OperationCode;
import com.raldazo.icartoon.ui.im.model.TokenBean;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import proto3.KMMsgBody;

/** Messages (N): private messages relayed by the IM server, the message centre, the broadcast room. */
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

    /**
     * A message of the reader (A) to 读书人 (B) is sent; when B signs in on the phone it is pulled into B's
     * message centre and chat, and B's reply from the chat opened there reaches A's other phone (a connection of the
     * app's own client) live.
     */
    @Test
    public void aPrivateMessageReachesItsRecipient() throws InterruptedException {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        String readerAuth = Screens.user().community_data.authcode;
        s.start.waitFor(() -> StandInServer.imOnline("10001"), "the reader's IM connection");
        UserHomeUpActivity.startActivity(s.main, "10002");
        UserHomeUpActivity home = s.start.next(UserHomeUpActivity.class);
        s.start.waitFor(() -> Screens.shows(home, "读书人"), "the page");
        s.start.run(1000);
        s.start.click(home, R.id.iv_go_chat);
        PrivateChatActivity chat = s.start.next(PrivateChatActivity.class);
        s.start.run(2000);
        String text = "你好，第9话什么时候更新？";
        ((TextView) chat.findViewById(R.id.cyan_edit)).setText(text);
        s.start.click(chat, R.id.message_send);
        s.start.waitFor(() -> sent(chat, text), "the message sent");
        s.start.leave(chat);
        s.start.leave(home);
        s.start.tap(((ViewGroup) s.main.findViewById(R.id.tab_bottom)).getChildAt(4));
        s.start.tap(s.main.findViewById(R.id.rl_notification));
        MyMessageActivity centre = s.start.next(MyMessageActivity.class);
        Screens.shows(s.start, centre, "我:" + text);
        s.start.leave(centre);

        s.signIn("13800000000", "book123");
        s.tapMine(R.id.rl_notification);
        MyMessageActivity hers = s.start.next(MyMessageActivity.class);
        Screens.shows(s.start, hers, "漫游者:" + text);
        Screens.tapText(s.start, hers, "陌生人消息");
        StrangerMsgActivity strangers = s.start.next(StrangerMsgActivity.class);
        Screens.tapText(s.start, strangers, text);
        PrivateChatActivity reply = s.start.next(PrivateChatActivity.class);
        Screens.shows(s.start, reply, text);

        // The reader is connected on another phone with the app's own client: B's reply reaches it live.
        BlockingQueue<KMMsgBody.MsgBody> readerGot = new LinkedBlockingQueue<>();
        ImClient readerPhone = new ImClient(Constants.horn_endpoint, Constants.horn_port,
                JSON.toJSONString(new TokenBean(readerAuth, 1))) {
            @Override
            protected void messageReceived(long packetLen, long headerLen, long ver, long op, long seq, byte[] data) {
                try {
                    if (op == OperationCode.OP_NOTIFY) readerGot.add(KMMsgBody.MsgBody.parseFrom(data));
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        };
        new Thread(readerPhone).start();
        s.start.waitFor(() -> StandInServer.imOnline("10001"), "the reader's other phone");
        ((TextView) reply.findViewById(R.id.cyan_edit)).setText("周五更新。");
        s.start.click(reply, R.id.message_send);
        s.start.waitFor(() -> sent(reply, "周五更新。"), "the reply sent");
        KMMsgBody.MsgBody got = readerGot.poll(10, TimeUnit.SECONDS);
        readerPhone.stop();
        assertNotNull("the reply on the reader's other phone", got);
        assertEquals("周五更新。", got.getContent());
        assertEquals(10002, got.getFromUid());
        s.start.close();
    }

    /** A message sent while the IM connection is down and no chat is open is stored as failed, not left sending. */
    @Test
    public void aMessageSentOfflineIsStoredAsFailed() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        s.start.waitFor(() -> StandInServer.imOnline("10001"), "the reader's IM connection");
        App.getInstance().getImClient().disconnect();
        PrivateChatLogic.getInstance().sendTextMessage(10002, "在吗？", true);
        ImMsgBodyBean stored = DBHelper.getInstance(false, ImMsgBodyBean.class)
                .is(false, ImMsgBodyBean_Table.content.eq("在吗？")).one();
        assertEquals(0, stored.sendStatus);
        assertEquals(2, stored.ret);
        s.start.close();
    }

    /** A connection whose authcode names no user is refused: the client is told so and its connection ends. */
    @Test
    public void aConnectionWithAnUnknownAuthcodeIsRefused() throws InterruptedException {
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        ImClient nobody = new ImClient("127.0.0.1", System.getProperty("standin.im.port", "7070"),
                JSON.toJSONString(new TokenBean("c-nobody", 1))) {
            @Override
            protected void authSuccess(String message) {
                answers.add(message);
                super.authSuccess(message);
            }
        };
        Thread connection = new Thread(nobody);
        connection.start();
        assertEquals("Auth failed!", answers.poll(10, TimeUnit.SECONDS));
        connection.join(10_000);
        assertFalse(nobody.isRunning());
    }

    /** Whether the chat shows this own message as sent: no sending or failed mark beside it. */
    private static boolean sent(Activity chat, String text) {
        View row = Screens.find(chat.getWindow().getDecorView(), text);
        while (row != null && row.findViewById(R.id.iv_send_status) == null) {
            row = (View) row.getParent();
        }
        return row != null && row.findViewById(R.id.iv_send_status).getVisibility() == View.GONE;
    }

    /** The broadcast room shows the system broadcasts; a horn bought with ciyuan coins sends a broadcast, shown there at once (the IM server pushes it) and kept. */
    @Test
    public void aHornBoughtWithCoinsSendsABroadcast() {
        Screens s = Screens.signedIn("13800000000", "book123");
        s.start.waitFor(() -> StandInServer.imOnline("10002"), "the user's IM connection");
        s.tapMine(R.id.rl_notification);
        MyMessageActivity centre = s.start.next(MyMessageActivity.class);
        // With no chats, the list's empty view reads 暂无数据 once the chats are read, no longer 正在加载.
        Screens.shows(s.start, centre, "暂无数据");
        Screens.tapText(s.start, centre, "小喇叭");
        BroadcastChatActivity room = s.start.next(BroadcastChatActivity.class);
        Screens.shows(s.start, room, "欢迎来到广播站，发言请友善。", "小喇叭：0个");
        Object all = ReflectionHelpers.getField(room, "broadcastAllFragment");
        s.start.waitFor(() -> ReflectionHelpers.getField(all, "propDetailBeanList"), "the horn's price"); // the room sells none before
        String text = String.format("有人在追星海旅人吗 %020d", System.nanoTime()); // 30 characters, the field's limit
        TextView field = room.findViewById(R.id.cyan_edit);
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        keyboard.commitText(text, 1);
        keyboard.commitText("！", 1); // the 31st character is refused with a toast, not thrown
        assertEquals("最多输入30字", ShadowToast.getTextOfLatestToast());
        assertEquals(text, field.getText().toString());
        s.start.click(room, R.id.tv_send);
        Dialog buy = s.start.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof MyExperienceBottleDialog && d.isShowing()).findFirst().orElse(null), "the horn's purchase");
        s.start.tap(buy.findViewById(R.id.tv_buy));
        Screens.shows(s.start, room, "小喇叭：1个");
        s.start.click(room, R.id.tv_send);
        // While live, the horn's banner reads the sender and the text on a panel of its own, clear of the 综合 tab and the first message.
        View banner = s.start.waitFor(() -> {
            View b = room.findViewById(R.id.ll_broad);
            return b != null && b.isShown() ? b : null;
        }, "the horn's banner");
        assertEquals(List.of("读书人：", text), Screens.texts(Screens.panel(banner.findViewById(R.id.tv_broad))));
        Rect on = new Rect(), tab = new Rect(), first = new Rect();
        banner.getGlobalVisibleRect(on);
        Screens.find(room.getWindow().getDecorView(), "综合").getGlobalVisibleRect(tab);
        Screens.find(room.getWindow().getDecorView(), "欢迎来到广播站，发言请友善。").getGlobalVisibleRect(first);
        assertFalse(Rect.intersects(on, tab) || Rect.intersects(on, first));
        Screens.shows(s.start, room, "小喇叭：0个", text);
        s.start.leave(room);

        Screens.tapText(s.start, centre, "小喇叭");
        Screens.shows(s.start, s.start.next(BroadcastChatActivity.class), text);
        s.start.close();
    }
}
