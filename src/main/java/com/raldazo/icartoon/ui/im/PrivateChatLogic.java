package com.raldazo.icartoon.ui.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.ImMsgBodyBean;
import com.raldazo.icartoon.model.db.ImMsgBodyBean_Table;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.ui.im.model.OperationCode;
import com.raldazo.icartoon.utils.Md5Tool;
import com.raldazo.icartoon.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import proto3.KMMsgBody;

/**
 * Private chat over the IM client: sends the user's messages (KMMsgBody.MsgBody), stores every
 * message in ImMsgBodyBean, pulls the messages missed while offline and acknowledges the received
 * ones. Screens learn of changes through EventBus intents: ACTION_MSG_SEND_NOTIFY (own message
 * stored), ACTION_MSG_SEND_REPLY (server answer, or a failure with intent_type true and the random
 * id in intent_id), ACTION_MSG_REPLY_NOTIFY (message received) and IM_NO_READ_RECEIVE.
 */
public class PrivateChatLogic {
    /** Client to server: pull missed messages (PullBody) and acknowledge received ones (AckBody). */
    public static final int OP_PULL = 1005;
    public static final int OP_ACK = 1006;
    private static final int PULL_LIMIT = 50;
    private static final long REPLY_TIMEOUT_MS = 15 * 1000;
    private static final String KEY_MAX_MSG_ID = "IM_MAX_MSG_ID_";

    private static volatile PrivateChatLogic instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Own messages sent and not answered yet, by random id. */
    private final Map<String, ImMsgBodyBean> pending = new HashMap<>();
    private final AtomicLong randomCount = new AtomicLong();
    private volatile long currentTargetUid;

    public static PrivateChatLogic getInstance() {
        if (instance == null) {
            synchronized (PrivateChatLogic.class) {
                if (instance == null) {
                    instance = new PrivateChatLogic();
                }
            }
        }
        return instance;
    }

    /** The user whose conversation is open; his messages arrive as read. */
    public void setCurrentTargetUid(long targetUid) {
        currentTargetUid = targetUid;
        final long me = getMeUid();
        if (me == 0) {
            return;
        }
        List<ImMsgBodyBean> unread = DBHelper.getInstance(false, ImMsgBodyBean.class)
                .is(false, ImMsgBodyBean_Table.uid.eq(me))
                .is(false, ImMsgBodyBean_Table.from_uid.eq(targetUid))
                .is(false, ImMsgBodyBean_Table.readStatus.eq(1)).list();
        for (ImMsgBodyBean bean : unread) {
            bean.readStatus = 0;
            DBHelper.saveItem(bean);
        }
    }

    public void clearCurrentTargetUid() {
        currentTargetUid = 0;
    }

    /**
     * A unique id of a message to send, safe as a file name: the hex MD5 of its parts, the time and
     * a counter.
     */
    public String generalRandomId(int op, long meUid, long targetUid, String content, int index) {
        return Md5Tool.md5(op + "_" + meUid + "_" + targetUid + "_" + content + "_" + index + "_"
                + System.nanoTime() + "_" + randomCount.incrementAndGet());
    }

    /**
     * Stores the text message, shows it (ACTION_MSG_SEND_NOTIFY) and sends it.
     */
    public void sendTextMessage(long targetUid, String content, boolean isStranger) {
        long me = getMeUid();
        if (me == 0 || TextUtils.isEmpty(content)) {
            return;
        }
        ImMsgBodyBean bean = new ImMsgBodyBean();
        bean.uid = me;
        bean.from_uid = me;
        bean.to_uid = targetUid;
        bean.type = "text";
        bean.content = content;
        bean.action = isStranger ? "stranger_sms" : "user_sms";
        bean.create_time = System.currentTimeMillis();
        bean.random_id = generalRandomId(OperationCode.OP_SEND_SMS, me, targetUid, content, 1);
        bean.sendStatus = 1;
        bean.save();
        Intent intent = new Intent("ACTION_MSG_SEND_NOTIFY");
        intent.putExtra("intent_bean", bean);
        EventBus.getDefault().post(intent);
        send(bean);
    }

    /**
     * Sends an image message whose content is the uploaded picture; returns its new random id.
     */
    public String sendImageMessage(long targetUid, ImMsgBodyBean bean, boolean isStranger) {
        long me = getMeUid();
        bean.to_uid = targetUid;
        bean.type = "image";
        bean.action = isStranger ? "stranger_sms" : "user_sms";
        bean.random_id = generalRandomId(OperationCode.OP_SEND_SMS, me, targetUid, bean.content, 1);
        bean.sendStatus = 1;
        bean.ret = 0;
        bean.save();
        send(bean);
        return bean.random_id;
    }

    /** Sends a failed own message again under the same random id. */
    public void reSendMessage(ImMsgBodyBean bean) {
        if (bean == null) {
            return;
        }
        bean.sendStatus = 1;
        bean.ret = 0;
        bean.save();
        send(bean);
    }

    private void send(final ImMsgBodyBean bean) {
        KMMsgBody.MsgBody body = KMMsgBody.MsgBody.newBuilder()
                .setUid(bean.uid).setFromUid(bean.from_uid).setToUid(bean.to_uid)
                .setAction(nonNull(bean.action)).setType(nonNull(bean.type)).setContent(nonNull(bean.content))
                .setCreateTime(bean.create_time).setRandomId(bean.random_id).setPlatform(1).build();
        synchronized (pending) {
            pending.put(bean.random_id, bean);
        }
        final String token = bean.random_id.intern();
        handler.removeCallbacksAndMessages(token);
        ImClient client = App.getInstance().getImClient();
        if (client == null || !client.send(OperationCode.OP_SEND_SMS, body.toByteArray())) {
            failed(bean.random_id);
            return;
        }
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                failed(bean.random_id);
            }
        }, token, SystemClock.uptimeMillis() + REPLY_TIMEOUT_MS);
    }

    /**
     * Still unanswered: stored as failed (ret 2, no longer sending) and reported as such
     * (ACTION_MSG_SEND_REPLY with intent_type true).
     */
    private void failed(String randomId) {
        ImMsgBodyBean bean;
        synchronized (pending) {
            if ((bean = pending.remove(randomId)) == null) {
                return;
            }
        }
        bean.ret = 2;
        bean.sendStatus = 0;
        bean.save();
        Intent intent = new Intent("ACTION_MSG_SEND_REPLY");
        intent.putExtra("intent_id", randomId);
        intent.putExtra("intent_type", true);
        EventBus.getDefault().post(intent);
    }

    /**
     * After a successful auth: pulls what came in since the newest message known.
     */
    public void initialize() {
        pull(PreferenceUtil.getLong(KEY_MAX_MSG_ID + getMeUid(), 0, App.getInstance()));
    }

    private void pull(long minId) {
        long me = getMeUid();
        ImClient client = App.getInstance().getImClient();
        if (me == 0 || client == null) {
            return;
        }
        KMMsgBody.PullBody body = KMMsgBody.PullBody.newBuilder().setUid(me)
                .setRandomId(generalRandomId(OP_PULL, me, 0, "", 0)).setType("user_sms")
                .setMinId(minId).setLimit(PULL_LIMIT).build();
        client.send(OP_PULL, body.toByteArray());
    }

    /**
     * A private chat packet from ImClient; only the first msgLength bytes of data are its body.
     */
    public void messageReceived(long op, byte[] data, int msgLength) {
        if (data == null) {
            return;
        }
        byte[] body = Arrays.copyOfRange(data, 0, Math.max(0, Math.min(msgLength, data.length)));
        try {
            if (op == OperationCode.OP_NOTIFY) {
                KMMsgBody.MsgBody msg = KMMsgBody.MsgBody.parseFrom(body);
                List<Long> ids = new ArrayList<>();
                received(msg, ids);
                ack(ids);
                EventBus.getDefault().post(new Intent("IM_NO_READ_RECEIVE"));
            } else if (op == OperationCode.OP_PULL_REPLY) {
                KMMsgBody.PullReplyBody reply = KMMsgBody.PullReplyBody.parseFrom(body);
                List<Long> ids = new ArrayList<>();
                for (KMMsgBody.MsgBody msg : reply.getMsgsList()) {
                    received(msg, ids);
                }
                ack(ids);
                if (!ids.isEmpty()) {
                    EventBus.getDefault().post(new Intent("IM_NO_READ_RECEIVE"));
                }
                // A full page means there may be more.
                if (reply.getMsgsCount() >= PULL_LIMIT) {
                    pull(PreferenceUtil.getLong(KEY_MAX_MSG_ID + getMeUid(), 0, App.getInstance()));
                }
            } else if (op == OperationCode.OP_SEND_SMS_REPLY) {
                replied(KMMsgBody.MsgReplyBody.parseFrom(body));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Stores a message sent to this user (once per random id) and shows it. */
    private void received(KMMsgBody.MsgBody msg, List<Long> ids) {
        long me = getMeUid();
        if (me == 0) {
            return;
        }
        String key = KEY_MAX_MSG_ID + me;
        if (msg.getId() > PreferenceUtil.getLong(key, 0, App.getInstance())) {
            PreferenceUtil.putLong(key, msg.getId(), App.getInstance());
        }
        if (msg.getToUid() != me) {
            return;
        }
        ids.add(msg.getId());
        if (!TextUtils.isEmpty(msg.getRandomId()) && DBHelper.getInstance(false, ImMsgBodyBean.class)
                .is(false, ImMsgBodyBean_Table.uid.eq(me))
                .is(false, ImMsgBodyBean_Table.random_id.eq(msg.getRandomId())).one() != null) {
            return;
        }
        ImMsgBodyBean bean = new ImMsgBodyBean();
        bean.uid = me;
        bean.from_uid = msg.getFromUid();
        bean.to_uid = me;
        bean.type = TextUtils.isEmpty(msg.getType()) ? "text" : msg.getType();
        bean.content = msg.getContent();
        bean.msg = msg.getMsg();
        bean.action = msg.getAction();
        bean.random_id = msg.getRandomId();
        bean.create_time = msg.getCreateTime() > 0 ? msg.getCreateTime() : System.currentTimeMillis();
        bean.if_offical = msg.getIfOffical();
        bean.readStatus = msg.getFromUid() == currentTargetUid ? 0 : 1;
        bean.save();
        Intent intent = new Intent("ACTION_MSG_REPLY_NOTIFY");
        intent.putExtra("intent_bean", bean);
        EventBus.getDefault().post(intent);
    }

    /**
     * The server's answer to a sent message: ret 0 sent; otherwise failed, and a non-empty msg is
     * the notice shown under it (kept as a tip row with the same ret).
     */
    private void replied(KMMsgBody.MsgReplyBody reply) {
        ImMsgBodyBean bean;
        synchronized (pending) {
            bean = pending.remove(reply.getRandomId());
        }
        if (bean == null) {
            bean = DBHelper.getInstance(false, ImMsgBodyBean.class)
                    .is(false, ImMsgBodyBean_Table.uid.eq(getMeUid()))
                    .is(false, ImMsgBodyBean_Table.random_id.eq(reply.getRandomId())).one();
            if (bean == null) {
                return;
            }
        }
        bean.ret = reply.getRet();
        bean.sendStatus = 0;
        bean.save();
        List<ImMsgBodyBean> other = new ArrayList<>();
        if (reply.getRet() != 0 && !TextUtils.isEmpty(reply.getMsg())) {
            ImMsgBodyBean tip = new ImMsgBodyBean();
            tip.uid = bean.uid;
            tip.from_uid = bean.to_uid;
            tip.to_uid = bean.uid;
            tip.type = "text";
            tip.msg = reply.getMsg();
            tip.ret = reply.getRet();
            tip.action = bean.action;
            tip.create_time = bean.create_time + 1;
            tip.save();
            other.add(tip);
        }
        Intent intent = new Intent("ACTION_MSG_SEND_REPLY");
        intent.putExtra("intent_bean", bean);
        intent.putExtra("intent_other", JSON.toJSONString(other));
        EventBus.getDefault().post(intent);
    }

    private void ack(List<Long> ids) {
        ImClient client = App.getInstance().getImClient();
        if (ids.isEmpty() || client == null) {
            return;
        }
        long me = getMeUid();
        KMMsgBody.AckBody body = KMMsgBody.AckBody.newBuilder().setUid(me)
                .setRandomId(generalRandomId(OP_ACK, me, 0, "", ids.size())).setType("user_sms")
                .addAllAckIds(ids).build();
        client.send(OP_ACK, body.toByteArray());
    }

    private static long getMeUid() {
        UserBean userBean = App.getInstance().getUserBean();
        try {
            return userBean == null ? 0 : Long.parseLong(userBean.Uid);
        } catch (Throwable e) {
            return 0;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
