/*
 * Receives framed messages from the blocking socket client and routes each one by operation code.
 * Private-chat operations go to PrivateChatLogic. Broadcast operations are parsed from protobuf
 * into a BroadcastBean, queued by if_offical, and posted on EventBus. Unread-notice operations
 * post a refresh event. setAllBroadCast drains the three static queues in priority order, showing
 * one bean at a time on the topmost live BaseActivity. It uses a timer to call itself again until
 * every queue is empty. All of this coordinates through the static isRunning, lastShowTime and
 * rxTimerUtil.
 */
package com.raldazo.icartoon.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.BroadAtUserBean;
import com.raldazo.icartoon.ui.im.model.BroadcastBean;
import com.raldazo.icartoon.ui.im.model.OperationCode;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.view.other.BroadcastView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

import proto3.KMHornMessageOuterClass;

public class ImClient extends AbstractBlockingClient {

    /**
     * Holds broadcasts whose if_offical is 0. Beans with an if_offical outside 0 to 2 enter no
     * queue but are still posted as events.
     */
    public static Queue<BroadcastBean> smallHormQueue = new LinkedList<>();
    /**
     * Holds broadcasts whose if_offical is 2. It is drained first by setAllBroadCast.
     */
    public static Queue<BroadcastBean> systemNoticeQueue = new LinkedList<>();
    /**
     * Holds broadcasts whose if_offical is 1. It is drained after the system queue and before the
     * small-horn queue.
     */
    public static Queue<BroadcastBean> yellowNoticeQueue = new LinkedList<>();
    /**
     * True from the moment setAllBroadCast shows a bean until a call finds all three queues empty.
     */
    private static boolean isRunning = false;
    /**
     * Static, so it is shared by every client instance; it is set before the first heartBeat call
     * so later auth replies do not start it again.
     */
    private static boolean isHbRunning = false;
    /**
     * Added to every display timer, so a 5 second duration schedules the next step after 5500 ms.
     */
    public static final long ANIMATION_TIME = 500;
    private static RxTimerUtil rxTimerUtil;
    /**
     * Set to the current time whenever a bean is shown, and reset to 0 when the queues run dry.
     */
    public static long lastShowTime = 0;
    /**
     * Preference key under which the at-user record is kept as JSON.
     */
    public static final String BROAD_CAST_ID = "BROAD_CAST_ID";
    public ImClient(String host, String wsport, String devid) {
        super(host, wsport, devid);
    }

    @Override
    protected void messageReceived(long packetLen, long headerLen, long ver, long op, long seq, byte[] data) {
        // Body length is the packet length minus the header length; for example, a packet of 120
        // with a header of 16 gives a 104-byte body. Any bytes of data beyond this belong to
        // following packets.
        int msgLength = (int) packetLen - (int) headerLen;
        AppLogger.e("operation:" + op);
        AppLogger.e("packageLength:" + packetLen);
        AppLogger.e("headLength:" + headerLen);
        AppLogger.e("sequenceId:" + seq);
        if (op == OperationCode.OP_NOTIFY || op == OperationCode.OP_SEND_SMS_REPLY || op == OperationCode.OP_PULL_REPLY) {
            AppLogger.e("msgLength:" + msgLength);
            // The body length is passed along so the chat logic reads only this packet's body, not
            // any trailing packets.
            PrivateChatLogic.getInstance().messageReceived(op, data, msgLength);
        } else if (op == OperationCode.OP_SYSTEM) {
            AppLogger.e("系统消息");
        } else if (op == OperationCode.OP_BROADCAST_PROD) {
            AppLogger.e("广播消息:length" + data.length + "operation:" + op + "  packageLength:" + packetLen + " headLength:" + headerLen + " version:" + ver + " sequenceId:" + seq);
            try {
                // Copies only this packet's body, leaving out trailing packets, because protobuf
                // parsing reads the whole array it is given. A negative msgLength throws here and
                // is caught below.
                byte[] bs = Arrays.copyOfRange(data, 0, msgLength);
                AppLogger.e("广播消息:" + new String(bs).trim());
                KMHornMessageOuterClass.KMHornMessage kmHornMessage = KMHornMessageOuterClass.KMHornMessage.parseFrom(bs);
                BroadcastBean intentBean = new BroadcastBean();
                intentBean.action = kmHornMessage.getAction();
                intentBean.type = kmHornMessage.getType();
                intentBean.content = kmHornMessage.getContent();
                intentBean.url = kmHornMessage.getUrl();
                intentBean.color = kmHornMessage.getColor();
                intentBean.status = kmHornMessage.getStatus();
                intentBean.version = kmHornMessage.getVersion();
                intentBean.productlineid = kmHornMessage.getProductlineid();
                intentBean.duration = kmHornMessage.getDuration();
                intentBean.platform = kmHornMessage.getPlatform();
                intentBean.from_user_id = kmHornMessage.getFromUserId();
                intentBean.from_user_name = kmHornMessage.getFromUserName();
                intentBean.if_offical = kmHornMessage.getIfOffical();
                intentBean.top_duration = kmHornMessage.getTopDuration();
                // The protobuf id is a long, narrowed to int here.
                intentBean.id = (int) kmHornMessage.getId();

                FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                config.filterEnable = false;
                config.isSmallIcon = true;
                // Renders the content with small emoji icons and filtering off, so the view gets a
                // ready-made span.
                intentBean.contentSpan = FaceConversionUtil.parseMultiContent(App.getInstance().getApplicationContext(),intentBean.content,config);

                // The queue is chosen by if_offical; other values fall through unqueued.
                switch (intentBean.if_offical) {
                    case 0:
                        smallHormQueue.offer(intentBean);
                        break;
                    case 1:
                        yellowNoticeQueue.offer(intentBean);
                        break;
                    case 2:
                        systemNoticeQueue.offer(intentBean);
                        break;
                }
                AppLogger.e("广播消息:" + JSON.toJSONString(intentBean));
                // An at-user record is kept only when the content mentions a user and the id is
                // positive.
                if(FaceConversionUtil.checkIsAtUser(intentBean.content) && intentBean.id>0){

                    BroadAtUserBean bean = getAtUserBroadBean();
                    // Keeps the smallest broadcast id seen. The stored record is replaced when
                    // none exists, when its id is not positive, or when the new id is lower. For
                    // example, stored 50 and new 42 replaces it, while new 60 leaves it.
                    if (bean == null || bean.braodId <= 0 || intentBean.id<bean.braodId) {
                        bean = new BroadAtUserBean();
                        bean.braodId = intentBean.id;
                        bean.userName = intentBean.from_user_name;
                        bean.userId = intentBean.from_user_id;
                        PreferenceUtil.putString(BROAD_CAST_ID, JSON.toJSONString(bean), App.getInstance());
                    }
                }

                // The event is posted whether or not the bean was queued; listeners get both the
                // operation code and the bean.
                Intent intent = new Intent("IM_SYSTEM_RECEIVE");
                intent.putExtra("operation", op);
                intent.putExtra("intent_bean", intentBean);
                EventBus.getDefault().post(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                AppLogger.e("广播消息:" + e.getMessage());
            }
        } else if (op == OperationCode.OP_USER_NOTICE) {
            AppLogger.e("拉取未读数量");
            // The notice body is only logged; the posted event carries no data, and it is posted
            // even if parsing fails.
            byte[] bs = Arrays.copyOfRange(data, 0, msgLength);
            AppLogger.e("广播消息:" + new String(bs).trim());
            try {
                KMHornMessageOuterClass.MsgNoticeBody kmHornMessage = KMHornMessageOuterClass.MsgNoticeBody.parseFrom(bs);
                AppLogger.e("kmHornMessage:" + kmHornMessage.getContent());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            Intent intent = new Intent("IM_NO_READ_RECEIVE");
            EventBus.getDefault().post(intent);
        }

        //防止数据中含有其他的消息，如果数据接收有问题，可能解析的时候，会出现消息错误情况
        try {
            // Data holding at least a 16-byte header past the body means more packets arrived in
            // the same read. The bytes past the body are taken as the next packet. Its 16-byte big-endian header holds
            // length (offset 0, 4 bytes), header length (4, 2), version (6, 2), operation (8, 4)
            // and sequence (12, 4). The data after the header is handled by a recursive call.
            if (data.length - msgLength >= 16) {
                // Example: with 140 bytes of data and a 104-byte body, the 36 trailing bytes form
                // the next packet.
                byte[] exData = BruteForceCoding.tail(data, data.length - msgLength);
                if (exData!=null){
                    // Data now holds only the next packet's payload, 20 bytes in the example.
                    data = BruteForceCoding.tail(exData, exData.length - 16);
                    long packetLength = BruteForceCoding.decodeIntBigEndian(exData, 0, 4);
                    long headLength = BruteForceCoding.decodeIntBigEndian(exData, 4, 2);
                    long protocalVersion = BruteForceCoding.decodeIntBigEndian(exData, 6, 2);
                    long action = BruteForceCoding.decodeIntBigEndian(exData, 8, 4);
                    long sequence = BruteForceCoding.decodeIntBigEndian(exData, 12, 4);
                    // Each recursive call handles one more packet and repeats this check, so any
                    // number of packets in one read are handled one by one.
                    messageReceived(packetLength, headLength, protocalVersion, action, sequence, data);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void messageReceived(String message) {
        AppLogger.e("messageReceived");
    }

    @Override
    protected void heartBeatReceived() {
        AppLogger.e("服务端心跳答复");

    }

    @Override
    protected void authSuccess(String message) {
        AppLogger.log("authSuccess:" + message);
        // A reply containing the failure text disconnects. A null or empty message counts as
        // success.
        if (!TextUtils.isEmpty(message) && message.contains("Auth failed!")) {
            disconnect();
        } else {
            if (!isHbRunning) {
                isHbRunning = true;
                heartBeat();
            }
            // Private chat is initialized on every successful auth, even when the heartbeat is
            // already running.
            PrivateChatLogic.getInstance().initialize();
        }
    }

    @Override
    protected void connected(boolean success) {
        AppLogger.e("connected");
    }

    @Override
    protected void disconnected() {
        AppLogger.e("disconnected");
    }

    public static boolean isIsRunning() {
        return isRunning;
    }

    /**
     * The new bean is compared with BroadcastView.broadcastBean. When both are level 2 and a
     * display is running, it returns. When the new level is equal or higher, the pending timer is
     * cancelled and the queues advance at once. When it is lower and a display is running, it
     * returns. A null argument, as passed by the timers, skips these checks and simply advances.
     * Example: current 0 and new 1 cancels the timer and polls the yellow queue.
     */
    public static void setAllBroadCast(BroadcastBean broadcastBean) {
        try {
            if (broadcastBean != null && BroadcastView.broadcastBean != null) {
                if (broadcastBean.if_offical == 2 && BroadcastView.broadcastBean.if_offical == 2) {
                    if (isRunning) {
                        AppLogger.log("setAllBroadCast:return");
                        return;
                    }
                } else if (broadcastBean.if_offical >= BroadcastView.broadcastBean.if_offical) {
                    AppLogger.log("setAllBroadCast:rxTimerUtil cancel");
                    if (rxTimerUtil != null)
                        rxTimerUtil.cancel();
                } else if (isRunning) {
                    AppLogger.log("setAllBroadCast:return");
                    return;
                }
            }

            // Only one bean is shown per call, taken from the highest-priority non-empty queue.
            if (!systemNoticeQueue.isEmpty()) {
                AppLogger.e("setAllBroadCast:systemNoticeQueue");
                isRunning = true;
                BroadcastBean bean = systemNoticeQueue.poll();
                // The stack is copied and reversed so the last activity is tried first. Only the
                // first non-finishing BaseActivity found gets the text. If none qualifies, the
                // polled bean is still consumed.
                List<Activity> activities = App.getInstance().getAppCallBack().getActivityStack();
                List<Activity> list_ = new ArrayList<>();
                list_.addAll(activities);
                Collections.reverse(list_);
                for (Activity activity : list_) {
                    if (activity instanceof BaseActivity && !activity.isFinishing()) {
                        BaseActivity mActivity = (BaseActivity) activity;
                        mActivity.setBroadcastText(bean);
                        break;
                    }
                }
                lastShowTime = System.currentTimeMillis();

                // System notices always use their full duration in seconds; 8 gives a timer of
                // 8500 ms.
                long delay_ms = bean.duration * 1000;
                // The timer is kept in the static field so a later higher-level arrival can cancel
                // it. When it fires, it passes null to advance to the next bean.
                rxTimerUtil = RxTimerUtil.getInstance();
                rxTimerUtil.timer(delay_ms + ANIMATION_TIME, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        AppLogger.e("setAllBroadCast:systemNoticeQueue timer");
                        setAllBroadCast(null);
                    }
                });
            } else if (!yellowNoticeQueue.isEmpty()) {
                AppLogger.e("setAllBroadCast:yellowNoticeQueue");
                isRunning = true;
                BroadcastBean bean = yellowNoticeQueue.poll();
                List<Activity> activities = App.getInstance().getAppCallBack().getActivityStack();
                List<Activity> list_ = new ArrayList<>();
                list_.addAll(activities);
                Collections.reverse(list_);
                for (Activity activity : list_) {
                    if (activity instanceof BaseActivity && !activity.isFinishing()) {
                        BaseActivity mActivity = (BaseActivity) activity;
                        mActivity.setBroadcastText(bean);
                        break;
                    }
                }
                lastShowTime = System.currentTimeMillis();

                // If more yellow notices are waiting, the shorter top_duration is used so the
                // queue moves on. For example, duration 10 and top_duration 3 with one waiting
                // gives 3500 ms.
                int showTime = yellowNoticeQueue.isEmpty() ? bean.duration : bean.top_duration;
                long delay_ms = showTime * 1000;
                rxTimerUtil = RxTimerUtil.getInstance();
                rxTimerUtil.timer(delay_ms + ANIMATION_TIME, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        AppLogger.e("setAllBroadCast:yellowNoticeQueue timer");
                        setAllBroadCast(null);
                    }
                });
            } else if (!smallHormQueue.isEmpty()) {
                isRunning = true;
                AppLogger.e("setAllBroadCast:smallHormQueue");
                BroadcastBean bean = smallHormQueue.poll();
                List<Activity> activities = App.getInstance().getAppCallBack().getActivityStack();
                List<Activity> list_ = new ArrayList<>();
                list_.addAll(activities);
                Collections.reverse(list_);
                for (Activity activity : list_) {
                    if (activity instanceof BaseActivity && !activity.isFinishing()) {
                        BaseActivity mActivity = (BaseActivity) activity;
                        mActivity.setBroadcastText(bean);
                        break;
                    }
                }
                lastShowTime = System.currentTimeMillis();

                // Same rule as the yellow queue: top_duration applies while more small-horn beans
                // are waiting.
                int showTime = smallHormQueue.isEmpty() ? bean.duration : bean.top_duration;
                long delay_ms = showTime * 1000;
                rxTimerUtil = RxTimerUtil.getInstance();
                rxTimerUtil.timer(delay_ms + ANIMATION_TIME, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        AppLogger.e("setAllBroadCast:smallHormQueue timer");
                        setAllBroadCast(null);
                    }
                });
            } else {
                // With every queue empty, the running state is cleared and the broadcast is hidden
                // on the topmost live BaseActivity only.
                AppLogger.e("setAllBroadCast:stop");
                isRunning = false;
                lastShowTime = 0;
                List<Activity> activities = App.getInstance().getAppCallBack().getActivityStack();
                List<Activity> list_ = new ArrayList<>();
                list_.addAll(activities);
                Collections.reverse(list_);
                for (Activity activity : list_) {
                    if (activity instanceof BaseActivity && !activity.isFinishing()) {
                        BaseActivity mActivity = (BaseActivity) activity;
                        mActivity.setBroadcastVisible(false);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored at-user record, or null when nothing is stored or the JSON cannot be
     * parsed.
     */
    public static BroadAtUserBean getAtUserBroadBean() {
        String userDataStr = PreferenceUtil.getString(BROAD_CAST_ID, "", App.getInstance());
        if (!TextUtils.isEmpty(userDataStr)) {
            try {
                return JSON.parseObject(userDataStr, BroadAtUserBean.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
