/*
 * Receives JPush callbacks and turns notification extras into app actions; most callbacks only
 * log. Both arrival and opening go through parsePushData, which turns the extras JSON into a
 * PushBean. On arrival, updatePushMsg runs on an RxJava io thread and updates state: the
 * collection row for a comic update, or the stored @-mention broadcast record. On opening, the
 * bean is either routed to a screen by pageDiversion after a one-second timer, if the app already
 * has activities, or handed to the launcher activity on a cold start. pageDiversion picks one
 * open* helper from the bean's type string.
 */
package com.raldazo.icartoon.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.AppCallBack;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.BroadAtUserBean;
import com.raldazo.icartoon.model.PushBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean_Table;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.comment.NewCommentDetailActivity;
import com.raldazo.icartoon.ui.im.ImClient;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.mine.WalletCoinDetailActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;

import java.util.Map;

public class JpushReceiver extends JPushMessageReceiver {

    private static final String TAG = "JpushReceiver";

    /**
     * 自定义消息推送回调
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom (in-app) messages are only logged here; nothing is parsed, stored or shown.
        AppLogger.e(TAG, "[onMessage] " + customMessage);
    }

    /**
     * 消息点击回调
     *
     * @param message 推送的消息对象
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        AppLogger.e(TAG, "[onNotifyMessageOpened] " + message);
        // Only navigation happens on opening; the database and preference updates for the same
        // notification were already done when it arrived.
        clickNotification(context, message);
    }

    /**
     * 多操作Action点击回调
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        AppLogger.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // Reads the extra that the SDK attaches to the tapped notification button; without it
        // there is nothing to dispatch on.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (nActionExtra == null) {
            AppLogger.debug(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        //根据不同Action携带的extra字段来分配不同的动作。
        if (nActionExtra.equals("my_extra1")) {
            AppLogger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            AppLogger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            AppLogger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            AppLogger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * 通知到达时候回调
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        AppLogger.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        // Arrival is where side effects happen, so they take place even if the user never taps the
        // notification.
        dealWithPushMessage(notificationMessage);
    }

    /**
     * 通知清除回调
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        AppLogger.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    /**
     * 注册状态回调
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        AppLogger.e(TAG, "[onRegister] " + registrationId);
    }

    /**
     * 连接状态回调
     */
    @Override
    public void onConnected(Context context, boolean isConnected) {
        AppLogger.e(TAG, "[onConnected] " + isConnected);
    }

    /**
     * 操作命令回调
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        AppLogger.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * 设置标签回调
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        AppLogger.e(TAG, "[onTagOperatorResult] " + jPushMessage);
        // After logging, the result is passed on to the base receiver's own handling; the same
        // pattern holds for the check-tag, alias and mobile-number callbacks below.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        AppLogger.e(TAG, "[onCheckTagOperatorResult] " + jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * 设置别名回调
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        AppLogger.e(TAG, "[onAliasOperatorResult] " + jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * 设置手机号码回调
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        AppLogger.e(TAG, "[onMobileNumberOperatorResult] " + jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * Returns null when the extras string is empty or fastjson throws, and otherwise calls
     * initializeType on the bean before any caller reads it; callers treat null as "no routable
     * payload".
     */
    private PushBean parsePushData(NotificationMessage notificationMessage) {
        AppLogger.debug(TAG, "parsePushData start.");
        String extrasJson = notificationMessage.notificationExtras;
        if (TextUtils.isEmpty(extrasJson)) {
            return null;
        }

        PushBean pushBean = null;
        try {
            // A parse exception is printed and swallowed, leaving pushBean null, so a malformed
            // payload behaves the same as an empty one.
            pushBean = JSON.parseObject(extrasJson, PushBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pushBean != null) {
            pushBean.initializeType();
        }
        return pushBean;
    }

    /**
     * Chooses between warm and cold start from the activity count the app callback reports; a
     * payload that cannot be parsed just brings the app forward.
     */
    private void clickNotification(final Context context, NotificationMessage message) {
        AppLogger.debug(TAG, "clickNotification start");
        final PushBean bean = parsePushData(message);
        if (bean != null) {
            int appCount = 0;
            try {
                // If App or its callback lookup throws, appCount stays 0 and the cold-start branch
                // is taken.
                appCount = App.getInstance().getAppCallBack().getAppCount();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (appCount > 0) { //说明已经启动app
                // Waits 1000 ms before routing, then runs pageDiversion with the same context and
                // bean.
                new RxTimerUtil().timer(1000, tick -> pageDiversion(context, bean));
            } else {
                // On a cold start the bean travels on the launcher intent as "intent_bean" and
                // pageDiversion is not called. NEW_TASK is required because a receiver context is
                // not an activity.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtra("intent_bean", bean);
                context.startActivity(launchIntent);
            }
        } else {
            AppLogger.debug(TAG, "push opened,TYPE : app launch");
            // No usable payload, so the app is only launched or brought to the front.
            AppCallBack.launchApp(context);
        }
    }

    /**
     * 解析bundle数据
     */
    private static String printBundle(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 处理推送的消息
     *
     * @param message
     */
    private void dealWithPushMessage(final NotificationMessage message) {
        // Moves the database and cache work off the caller's thread onto the RxJava io scheduler.
        // The mapper returns null and no result callback is passed, so nothing is reported back.
        ThreadPool.getInstance().single(message, (NotificationMessage search) -> {
            updatePushMsg(search);
            return null;
        }, null, io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 更新推送消息
     *
     * @param message
     */
    private void updatePushMsg(NotificationMessage message) {
        // Handles two payload types. comic_update refreshes a collected comic's newest-chapter
        // fields and evicts its cached detail. open_web with a broadcast link may replace the
        // stored @-mention record. Every other type, and a null bean, changes nothing.
        final PushBean bean = parsePushData(message);
        if (bean != null) {
            if ("comic_update".equals(bean.type)) {   //漫画更新
                // Looks up a single collection row whose comic_id matches the push and whose type
                // column equals 1. No match leaves the database untouched.
                CollectionBean collectionBean = DBHelper.getInstance(false, CollectionBean.class)
                        .is(false, CollectionBean_Table.comic_id.eq(bean.comic_id))
                        .is(false, CollectionBean_Table.type.eq(1))
                        .one();
                if (collectionBean != null) {
                    collectionBean.isUpdate = true;
                    collectionBean.newest_chapter_name = bean.last_chapter;
                    // update_time is parsed as a long. A missing, non-numeric or "0" value falls
                    // back to the current time. For example, "abc" fails to parse, stays 0 and
                    // becomes System.currentTimeMillis().
                    long updateTime = 0;
                    try {
                        updateTime = Long.parseLong(bean.update_time);
                    } catch (Throwable ignored) {
                    }
                    if (updateTime == 0) {
                        updateTime = System.currentTimeMillis();
                    }
                    collectionBean.newest_create_date = updateTime;
                    DBHelper.updateItem(collectionBean, false);
                }

                // The "detail_" + comic_id cache entry is removed even when the comic is not in
                // the collection, so the next read of that key misses the cache.
                ACache aCache = Utils.getACache(App.getInstance().getApplicationContext());
                if (aCache != null) {
                    aCache.remove("detail_" + bean.comic_id);
                }
            } else if ("open_web".equals(bean.type)) {  //发送@消息
                // Only protocol URLs whose parsed "host" is "broadcast" are examined; any other
                // link is ignored here.
                if (WebActivity.isProtocol(bean.url)) {
                    Map param = WebActivity.parseUrl(bean.url);
                    if (param != null && param.containsKey("host") && "broadcast".equals(param.get("host"))) {
                        long braodId = 0;
                        String userName = "";
                        long userId = 0;
                        if (param.containsKey("msg_id")) {
                            String tempId = (String) param.get("msg_id");
                            try {
                                // A missing or non-numeric msg_id leaves braodId at 0, which later
                                // fails the positive-id check.
                                braodId = Long.parseLong(tempId);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        if (param.containsKey("user_name")) {
                            userName = (String) param.get("user_name");
                        }
                        if (param.containsKey("user_id")) {
                            String tempUserId = (String) param.get("user_id");
                            // A bad user_id is tolerated: userId stays 0 and the record can still
                            // be saved.
                            try {
                                userId = Long.parseLong(tempUserId);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        // A positive message id and a non-empty user name are both required before
                        // anything is stored.
                        if (braodId > 0 && !TextUtils.isEmpty(userName)) {
                            BroadAtUserBean broadAtUserBean = ImClient.getAtUserBroadBean();
                            // The stored record is replaced only when none exists, its id is not
                            // positive, or the new id is smaller, so the smallest id is kept. With
                            // 50 stored, an incoming 40 replaces it and an incoming 60 does not.
                            if (broadAtUserBean == null || broadAtUserBean.braodId <= 0 || braodId < broadAtUserBean.braodId) {
                                broadAtUserBean = new BroadAtUserBean();
                                broadAtUserBean.braodId = braodId;
                                broadAtUserBean.userName = userName;
                                broadAtUserBean.userId = userId;
                                // Saved as JSON under "BROAD_CAST_ID" in preferences.
                                PreferenceUtil.putString("BROAD_CAST_ID", JSON.toJSONString(broadAtUserBean), App.getInstance());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 页面分流
     *
     * @param context
     * @param bean
     */
    private void pageDiversion(Context context, PushBean bean) {
        // The top activity, when one exists, replaces the receiver context as the starting point
        // for each screen. Any throwable while routing is printed and swallowed, so a bad payload
        // opens nothing.
        AppLogger.debug(TAG, "pageDiversion start");
        try {
            Activity topActivity = App.getInstance().getAppCallBack().getTopActivity();
            if (topActivity != null) {
                context = topActivity;
            }
            switch (bean.type) {
                case "comic_update": //漫画更新
                    openComicDetail(context, bean);
                    break;
                case "update_page": //更新页面
                    openUpdatePage(context);
                    break;
                case "open_web": //打开web网页
                    openWeb(context, bean);
                    break;
                case "focus": //打开用户主页
                    openUserHome(context, bean);
                    break;
                case "star_comment_reply": //点赞回复
                    openCommentDetail(context, bean);
                    break;
                // Both star_comment and star_focus open the article screen using the bean's
                // satelliteId.
                case "star_comment": //点赞评论
                case "star_focus": //点赞文章
                    openArticleDetail(context, bean);
                    break;
                case "open_user_coin"://打开用户金币明细
                    openUserCoinDetail(context);
                    break;
                default:
                    // Unrecognised types just bring the app to the front.
                    AppCallBack.launchApp(context);
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开更新页面
     *
     * @param context
     */
    private void openUpdatePage(Context context) {
        AppLogger.debug(TAG, "openUpdatePage start");
        // Calls goToMainActivity on the app callback with 1, then launchApp to bring the app
        // forward.
        App.getInstance().getAppCallBack().goToMainActivity(1);
        AppCallBack.launchApp(context);
    }

    /**
     * 打开漫画详情
     *
     * @param context
     * @param bean
     */
    private void openComicDetail(Context context, PushBean bean) {
        AppLogger.debug(TAG, "openComicDetail start");
        // Opens comic detail from comic_id and comic_name with the NEW_TASK flag and the "notify"
        // source string.
        Utils.startDetailActivity(null, context, bean.comic_id, bean.comic_name, true, "", false, Intent.FLAG_ACTIVITY_NEW_TASK, 101, "notify");
    }

    /**
     * 打开web页
     *
     * @param context
     * @param bean
     */
    private void openWeb(Context context, PushBean bean) {
        AppLogger.debug(TAG, "openWeb start");
        // Handled natively only when the URL contains both "://goto?page=dir&comic_id" and
        // "chapter_id"; anything else opens in WebActivity. For "...comic_id=7&chapter_id=" the
        // chapter is empty, so the detail page opens with any action value. For
        // "...comic_id=7&chapter_id=3" the reader opens at chapter 3.
        if (!TextUtils.isEmpty(bean.url) && bean.url.contains("://goto?page=dir&comic_id") && bean.url.contains("chapter_id")) {
            Map<String, String> param = WebActivity.parseUrl(bean.url);
            if (param.containsKey("comic_id")) {
                String id = param.get("comic_id");
                String chapterId = null;
                if (param.containsKey("chapter_id")) {
                    chapterId = param.get("chapter_id");
                }
                String action = "";
                if (param.containsKey("action")) {
                    action = param.get("action");
                }
                if (TextUtils.isEmpty(chapterId)) {
                    Utils.startDetailActivity(null, context, id, "", false, false, "other", action);
                } else if (!TextUtils.isEmpty(id)) {
                    Utils.toRead(id, chapterId, context, true);
                }
            }

        } else {
            WebActivity.startActivity(context, null, bean.url, true);
        }
    }

    /**
     * 打开用户中心
     *
     * @param context
     * @param bean
     */
    private void openUserHome(Context context, PushBean bean) {
        AppLogger.debug(TAG, "openUserHome start");
        Intent intent = new Intent(context, UserHomeUpActivity.class);
        // uid is passed as a string under "intent_id", together with the same "go" flag that the
        // comment screen uses.
        intent.putExtra("intent_id", String.valueOf(bean.uid));
        intent.putExtra("go", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开评论详情
     *
     * @param context
     * @param bean
     */
    private void openCommentDetail(Context context, PushBean bean) {
        AppLogger.debug(TAG, "openCommentDetail start");
        Intent intent = new Intent(context, NewCommentDetailActivity.class);
        // The comment id goes in "intent_id"; NEW_TASK is set because the context may still be the
        // receiver's.
        intent.putExtra("intent_id", bean.commentId);
        intent.putExtra("go", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开Article详情
     *
     * @param context
     * @param bean
     */
    private void openArticleDetail(Context context, PushBean bean) {
        AppLogger.debug(TAG, "openArticleDetail start");
        // The final argument, false, is passed as given to CircleArticleActivity.startActivity.
        CircleArticleActivity.startActivity(context, bean.satelliteId, false);
    }

    /**
     * 打开金币明细
     *
     * @param context
     */
    private void openUserCoinDetail(Context context) {
        // The coin-detail screen sets up its own launch flags via startActivityWithFlag.
        WalletCoinDetailActivity.startActivityWithFlag(context);
    }

}
