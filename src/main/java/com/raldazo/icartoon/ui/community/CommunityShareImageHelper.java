/*
 * Inserts delete the signed-in user's existing row for that contact or topic, then insert a fresh
 * row stamped with the current time; each read filters by that user and sorts by the stamp. The
 * uid is looked up on every call, so rows written while signed out go under an empty uid.
 */
package com.raldazo.icartoon.ui.community;

import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.MyContactsBean;
import com.raldazo.icartoon.model.MyContactsBean_Table;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TopicRecordBean;
import com.raldazo.icartoon.model.db.TopicRecordBean_Table;

import java.util.List;

/**
 * The contacts the signed-in user last @-mentioned and the topics last picked in the editors, kept
 * per user in the MyContactsBean and TopicRecordBean tables; a repeated pick moves to the front.
 */
public class CommunityShareImageHelper {

    /**
     * Falls back to an empty uid when no user is signed in or the user has no Uid, so callers
     * never get null.
     */
    private static String uid() {
        UserBean user = App.getInstance().getUserBean();
        return user == null || user.Uid == null ? "" : user.Uid;
    }

    public static void insertContactsRecord(MyContactsBean contact) {
        // Skipped without a uid, because the uid is half of the key that removes the earlier row.
        if (contact == null || contact.uid == null) {
            return;
        }
        String myId = uid();
        // Removes this user's existing row for the same contact first, so a repeat pick leaves one
        // row, not two.
        DBHelper.getInstance(true, MyContactsBean.class).is(false, MyContactsBean_Table.myId.eq(myId))
                .is(false, MyContactsBean_Table.uid.eq(contact.uid)).execute();
        // A new row is built rather than inserting contact itself, so only the listed fields are
        // stored and myId always names the owner.
        MyContactsBean row = new MyContactsBean();
        row.myId = myId;
        row.uid = contact.uid;
        row.uname = contact.uname;
        row.usign = contact.usign;
        row.usex = contact.usex;
        row.ulevel = contact.ulevel;
        row.productlineid = contact.productlineid;
        row.isvip = contact.isvip;
        row.status = contact.status;
        row.useTime = System.currentTimeMillis();
        row.insert();
    }

    /** Newest first. */
    public static List<MyContactsBean> getContactsRecord() {
        return DBHelper.getInstance(false, MyContactsBean.class).is(false, MyContactsBean_Table.myId.eq(uid()))
                .orderBy(MyContactsBean_Table.useTime, false).list();
    }

    /**
     * topic must not be null; its fields are copied into a record that the other overload stamps
     * and stores.
     */
    public static void insertTopicRecord(CircleTopicBean topic) {
        TopicRecordBean row = new TopicRecordBean();
        row.topicId = topic.id;
        row.name = topic.name;
        row.status = topic.status;
        row.created_time = topic.created_time;
        row.updated_time = topic.updated_time;
        row.productline_ids = topic.productline_ids;
        row.order_num = topic.order_num;
        row.cover = topic.cover;
        row.type = topic.type;
        row.desc = topic.desc;
        row.follow_count = topic.follow_count;
        row.view_count = topic.view_count;
        row.has_follow = topic.has_follow;
        insertTopicRecord(row);
    }

    /** Stores the record anew for the signed-in user, as the newest. */
    public static void insertTopicRecord(TopicRecordBean record) {
        record.userId = uid();
        DBHelper.getInstance(true, TopicRecordBean.class).is(false, TopicRecordBean_Table.userId.eq(record.userId))
                .is(false, TopicRecordBean_Table.topicId.eq(record.topicId)).execute();
        // Clears whatever id the record carries, such as one read back from the table, before it
        // is inserted as a new row.
        record.id = 0;
        record.useTime = System.currentTimeMillis();
        record.insert();
    }

    /** Newest first. */
    public static List<TopicRecordBean> getTopicRecord() {
        return DBHelper.getInstance(false, TopicRecordBean.class).is(false, TopicRecordBean_Table.userId.eq(uid()))
                .orderBy(TopicRecordBean_Table.useTime, false).list();
    }

    /** Deletes the signed-in user's topic records off the main thread, then calls listener there. */
    public static void deleteAllTopicRecord(FutureListener<Object> listener) {
        // Read on the calling thread, so the delete targets the user signed in when this is
        // called, even if that changes before the job runs.
        final String userId = uid();
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                DBHelper.getInstance(true, TopicRecordBean.class).is(false, TopicRecordBean_Table.userId.eq(userId)).execute();
                return null;
            }
        }, listener);
    }
}
