/*
 * Reads the signed-in user's private messages stored on the device and groups them into one row
 * per contact. Stranger conversations are folded into a single row, and names come from the
 * newcommentuser interface. It also deletes one message, one conversation or every stranger
 * message, and rewrites a conversation's action when the follow state changes, posting EventBus
 * intents so open screens reload. Each task runs as a ThreadPool single job. The uid comes from
 * updateUserBean, or else from the App's user bean, and a uid of 0 yields an empty list.
 */
package com.raldazo.icartoon.ui.im;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.SingleJob;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.ImMsgBodyBean;
import com.raldazo.icartoon.model.db.ImMsgBodyBean_Table;
import com.raldazo.icartoon.ui.im.model.ImMsgContactsBean;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * The private messages kept on the device (ImMsgBodyBean) seen as conversations: lists them per
 * contact, deletes them and follows the follow state of the contacts. Work runs off the main
 * thread; results and the listeners' answers (null when the work failed) come on the main thread.
 */
public class ImNativeMsgHelper {
    /** Query kinds: the conversations (strangers folded into one row of contactsId 0), or only the strangers'. */
    public static final int QUERY_CONTACTS = 0;
    public static final int QUERY_STRANGERS = 1;
    private static final String STRANGER = "stranger_sms";
    private static final String USER = "user_sms";
    /**
     * Singleton; on creation it is registered on EventBus so onCanBus can keep the do-not-disturb
     * switches.
     */
    private static volatile ImNativeMsgHelper instance;
    /**
     * 0 means no cached uid, so me() reads the App's user bean again on every call until
     * updateUserBean stores a number.
     */
    private volatile long meUid;

    public interface OnQueryImMsgListener {
        /** list is null when the query failed. */
        void onQueryCallBack(List<ImMsgContactsBean> list);
    }

    public static ImNativeMsgHelper getInstance() {
        if (instance == null) {
            synchronized (ImNativeMsgHelper.class) {
                if (instance == null) {
                    instance = new ImNativeMsgHelper();
                    EventBus.getDefault().register(instance);
                }
            }
        }
        return instance;
    }

    public void updateUserBean(UserBean userBean) {
        // parseUid gives 0 for a null bean or a non-numeric Uid, so passing null clears the cache
        // and me() falls back to App.
        meUid = parseUid(userBean);
    }

    private long me() {
        return meUid != 0 ? meUid : parseUid(App.getInstance().getUserBean());
    }

    private static long parseUid(UserBean userBean) {
        try {
            return userBean == null ? 0 : Long.parseLong(userBean.Uid);
        } catch (Throwable e) {
            return 0;
        }
    }

    /** Keeps a contact's do-not-disturb switch (from the chat settings screen) for the list. */
    @Subscribe
    public void onCanBus(Intent intent) {
        // The key comes from the string form of intent_id; a missing extra becomes the text null.
        // For example, contact 42 of user 7 is stored under IM_NO_DISTURB_7_42.
        if ("ACTION_MSG_SET_MSG_ISNODISTUB".equals(intent.getAction())) {
            PreferenceUtil.putBoolean(disturbKey(String.valueOf(intent.getSerializableExtra("intent_id"))),
                    intent.getBooleanExtra("intent_bean", false), App.getInstance());
        }
    }

    private String disturbKey(String contactId) {
        // The key includes the current uid, so each account on the device keeps its own switches.
        return "IM_NO_DISTURB_" + me() + "_" + contactId;
    }

    /**
     * Conversations newest first, one ImMsgContactsBean per contact with its last message and the
     * number of unread messages from him.
     */
    public void queryImMsgContactsBeans(final OnQueryImMsgListener listener, int type) {
        // type is passed as the job's input and handed to query; the listener gets exactly what
        // query returned.
        ThreadPool.getInstance().single(type, new SingleJob<Integer, List<ImMsgContactsBean>>() {
            @Override
            public List<ImMsgContactsBean> run(Integer type) {
                return query(type);
            }
        }, new FutureListener<List<ImMsgContactsBean>>() {
            @Override
            public void onFutureDone(List<ImMsgContactsBean> result) {
                if (listener != null) {
                    listener.onQueryCallBack(result);
                }
            }
        });
    }

    private List<ImMsgContactsBean> query(int type) {
        long me = me();
        List<ImMsgContactsBean> result = new ArrayList<>();
        // With no signed-in user there is no database read and no request.
        if (me == 0) {
            return result;
        }
        // Rows come newest first, so the first message met for each contact is its latest. The
        // LinkedHashMap keeps that first-seen order, which orders contacts by their latest
        // message.
        List<ImMsgBodyBean> all = DBHelper.getInstance(false, ImMsgBodyBean.class)
                .is(false, ImMsgBodyBean_Table.uid.eq(me))
                .orderBy(ImMsgBodyBean_Table.create_time, false).list();
        Map<Long, ImMsgContactsBean> contacts = new LinkedHashMap<>();
        for (ImMsgBodyBean msg : all) {
            // The other party is the recipient for the user's own messages and the sender for
            // received ones.
            long other = msg.from_uid == me ? msg.to_uid : msg.from_uid;
            ImMsgContactsBean contact = contacts.get(other);
            if (contact == null) {
                contact = new ImMsgContactsBean();
                contact.contactsId = other;
                // The contact row takes its fields, including the action tested below, from its
                // newest message.
                contact.setValues(msg);
                contact.is_disturb = PreferenceUtil.getBoolean(disturbKey(String.valueOf(other)), false, App.getInstance());
                contacts.put(other, contact);
            }
            // readStatus 1 is unread (an open chat stores 0), and only messages from the contact
            // count. For example, three unread messages from 42 plus replies from the user give a
            // count of 3.
            if (msg.readStatus == 1 && msg.from_uid == other) {
                contact.count++;
            }
        }
        // All contact ids go in one request. On failure the map is empty and each contact.user
        // stays null.
        Map<String, CommentUserBean> users = getUsers(contacts.keySet());
        ImMsgContactsBean strangers = null;
        for (ImMsgContactsBean contact : contacts.values()) {
            contact.user = users.get(String.valueOf(contact.contactsId));
            // A contact is a stranger by the action of its newest message.
            boolean isStranger = STRANGER.equals(contact.action);
            if (type == QUERY_STRANGERS) {
                if (isStranger) {
                    result.add(contact);
                }
            } else if (!isStranger) {
                result.add(contact);
            } else {
                // Strangers fold into one row placed by their newest message.
                if (strangers == null) {
                    strangers = new ImMsgContactsBean();
                    strangers.contactsId = 0;
                    // Contacts arrive newest first, so the first stranger met supplies this row's
                    // values and user.
                    strangers.setValues(contact.firstMsgBean);
                    strangers.user = contact.user;
                    strangers.strangerResult = new ArrayList<>();
                    result.add(strangers);
                }
                // The unread counts add up; two strangers with 2 and 1 unread give the row a count
                // of 3.
                strangers.count += contact.count;
                strangers.strangerResult.add(contact);
                strangers.addStrangerUserHashMap(contact.user);
            }
        }
        return result;
    }

    /** The contacts' names and badges (newcommentuser); empty when the request fails. */
    private Map<String, CommentUserBean> getUsers(Iterable<Long> ids) {
        // Returned empty when no id remains or the request fails, so callers always get a map.
        Map<String, CommentUserBean> users = new HashMap<>();
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        canOkHttp.url(Utils.getInterfaceApi("newcommentuser"));
        canOkHttp.add("appId", String.valueOf(Constants.comment_appid));
        canOkHttp.add("relationId", "1");
        canOkHttp.add("opreateType", "1");
        boolean any = false;
        for (Long id : ids) {
            // Id 0 is skipped, and with nothing left no request is made.
            if (id != 0) {
                canOkHttp.addRepeat("userids", String.valueOf(id));
                any = true;
            }
        }
        if (!any) {
            return users;
        }
        try {
            // A synchronous call that blocks the pool thread running query.
            Response response = canOkHttp.setCacheType(0).get(2).execute();
            if (response != null && response.isSuccessful()) {
                ResultBean resultBean = Utils.getResultBean(response.body().string());
                if (resultBean != null && resultBean.status == 0) {
                    // Keyed by the Uid string, to match String.valueOf(contactsId) in query.
                    for (CommentUserBean user : JSON.parseArray(resultBean.data, CommentUserBean.class)) {
                        users.put(user.Uid, user);
                    }
                }
            } else if (response != null) {
                // An unsuccessful response is closed here; a successful one is consumed by reading
                // its body as a string.
                response.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Following (isCancel false) makes the conversation with uid a friend's, unfollowing a
     * stranger's; open chats hear it through ACTION_MSG_UPDATE_MSG_ACTION.
     */
    public void updateNativeMsgActionState(final long uid, final boolean isCancel, FutureListener<Boolean> listener) {
        // The uid is read on the caller's thread, before the job runs.
        final long me = me();
        run(new SingleJob<Long, Boolean>() {
            @Override
            public Boolean run(Long data) {
                // Every stored message of this user that has uid as sender or recipient.
                List<ImMsgBodyBean> list = conversation(false, me, uid).list();
                for (ImMsgBodyBean bean : list) {
                    bean.action = isCancel ? STRANGER : USER;
                }
                // The action is rewritten on every message of the conversation, so query
                // classifies the contact again from its newest one.
                DBHelper.saveAll(list);
                Intent intent = new Intent("ACTION_MSG_UPDATE_MSG_ACTION");
                intent.putExtra("intent_id", (int) uid);
                intent.putExtra("intent_type", isCancel);
                EventBus.getDefault().post(intent);
                return true;
            }
        }, listener);
    }

    public void delImMsg(final ImMsgBodyBean message, FutureListener<Boolean> listener) {
        run(new SingleJob<Long, Boolean>() {
            @Override
            public Boolean run(Long data) {
                // The listener gets the result of delete.
                return message.delete();
            }
        }, listener);
    }

    /** Deletes the whole conversation of meUid with targetUid (ACTION_CLEAR_CHAT). */
    public void delContactsImMsg(final long meUid, final long targetUid, FutureListener<Boolean> listener) {
        run(new SingleJob<Long, Boolean>() {
            @Override
            public Boolean run(Long data) {
                // Uses the meUid passed in, not me().
                conversation(true, meUid, targetUid).execute();
                Intent intent = new Intent("ACTION_CLEAR_CHAT");
                intent.putExtra("intent_id", targetUid);
                EventBus.getDefault().post(intent);
                return true;
            }
        }, listener);
    }

    /** Deletes every stranger's message (ACTION_MSG_CLEAR_STRANGER_MSG). */
    public void clearStrangerMsg(FutureListener<Boolean> listener) {
        final long me = me();
        run(new SingleJob<Long, Boolean>() {
            @Override
            public Boolean run(Long data) {
                // Only messages of the current user tagged stranger_sms are deleted.
                DBHelper.getInstance(true, ImMsgBodyBean.class)
                        .is(false, ImMsgBodyBean_Table.uid.eq(me))
                        .is(false, ImMsgBodyBean_Table.action.eq(STRANGER)).execute();
                EventBus.getDefault().post(new Intent("ACTION_MSG_CLEAR_STRANGER_MSG"));
                return true;
            }
        }, listener);
    }

    /**
     * delete selects a delete query instead of a select. The condition is uid equals me AND
     * (from_uid equals other OR to_uid equals other).
     */
    private static DBHelper conversation(boolean delete, long me, long other) {
        return DBHelper.getInstance(delete, ImMsgBodyBean.class)
                .is(false, ImMsgBodyBean_Table.uid.eq(me))
                .is(false, OperatorGroup.clause().orAll(ImMsgBodyBean_Table.from_uid.eq(other), ImMsgBodyBean_Table.to_uid.eq(other)));
    }

    private static void run(SingleJob<Long, Boolean> job, FutureListener<Boolean> listener) {
        // Jobs given here ignore their input value.
        ThreadPool.getInstance().single(0L, job, listener);
    }
}
