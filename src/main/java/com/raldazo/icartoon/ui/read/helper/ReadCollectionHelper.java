/*
 * Adds or removes the comic open in the reader from the user's saved list and runs the reader's
 * book-list dialogs. isCollection() reads CollectionSync and returns 0 (not saved), 1 (saved) or 2
 * (list unavailable or no comic), and collectionByRead() branches on that value. collectionByNet()
 * asks the server first when a user is logged in and writes the local row only after the server
 * reports success; with no user it writes the local row at once. saveCollection() updates the
 * database and push tags, posts an "ACTION_COLLECTION" event and can finish the reader. The
 * book-list dialogs post a new list containing the current comic, and calculateSpeed() turns
 * plugin timing data into a speed value for the reader.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.ResultCollectionBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean_Table;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PushUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.ComicDetailDialog;
import com.raldazo.icartoon.view.dialog.CreateMyBookDialog;
import com.raldazo.icartoon.view.toast.NewToast;

import java.util.List;
import java.util.Map;

public class ReadCollectionHelper {

    /**
     * The hosting reader: each method takes the current comic from it, and the network callbacks
     * check isFinishing() on it before any UI work.
     */
    private ReadActivity activity;
    /**
     * Kept as a field because publish() reads the typed title from it and dismisses it after the
     * request returns.
     */
    private CreateMyBookDialog mCreateBookDialog;
    /**
     * Kept as a field because its own click listeners read its item list and dismiss it.
     */
    private ComicDetailDialog mComicDetailDialog;


    public ReadCollectionHelper(ReadActivity activity) {
        this.activity = activity;
    }


    /**
     * 代理阅读界面的漫画收藏
     */
    public void collectionByRead(int isCollection, boolean isFinish) {

        // Values follow isCollection(): only 0 starts a request, and it always asks to add. Values
        // other than 0, 1 and 2 do nothing.
        switch (isCollection) {
            case 0://网络收藏

                collectionByNet(true, isFinish);


                break;
            case 1://已收藏
                PhoneHelper.getInstance().show(R.string.msg_subscribe_exist);


                break;
            case 2://收藏满
                PhoneHelper.getInstance().show(R.string.msg_comic_full);


                break;
        }
    }


    /**
     * 网络收藏
     */
    public void collectionByNet(boolean isCollection, boolean isFinish) {
        // Passes no callback, so the caller learns nothing about the server result.
        collectionByNet(isCollection, isFinish, null);

    }


    /**
     * 网络收藏
     */
    public void collectionByNet(final boolean isCollection, final boolean isFinish, final OnCollectionCallBack callBack) {
        final ComicBean bean = activity.getComicBean();

        // With no comic it returns with no toast, and the callback is never called.
        if (bean == null) {
            return;
        }

        UserBean locaUserBean = App.getInstance().getUserBean();

        // A logged-in user goes through the server first. A guest skips the request and is saved
        // locally at once.
        if (locaUserBean != null) {


            CanOkHttp.getInstance()
                    .add("type", locaUserBean.type)
                    .add("openid", locaUserBean.openid)
                    .add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(locaUserBean))
                    .add("comic_id", bean.comic_id)
                    .add("action", isCollection ? "add" : "del")
                    .setCacheType(0)
                    .url(Utils.getInterfaceApi("setusercollect"))
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object o) {
                            // A null parse result leaves msg empty and isNetCollection false,
                            // which leads to the generic failure toast below.
                            ResultCollectionBean resultCollectionBean = Utils.getResultCollectionBean(o);
                            String msg = "";
                            boolean isNetCollection = false;
                            if (resultCollectionBean != null) {
                                if (resultCollectionBean.status) {
                                    isNetCollection = true;

                                    // Reported before the finishing check, so the report is sent
                                    // even if the reader has already closed.
                                    RecordUserBehavior.getInstance().reportUserCollectComic(bean.comic_id, true, isCollection);
                                }

                                msg = resultCollectionBean.message;
                            }

                            // Returns before the callback when the reader is finishing, so the
                            // caller gets no result in that case.
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }

                            if (callBack != null) {
                                callBack.collectionCallBack(isNetCollection);
                            }


                            if (isNetCollection) {

                                // When the reader is about to close, task triggers run against the
                                // activity from getTopSecondActivity() instead of the reader. This
                                // only happens if that activity is a BaseActivity.
                                if (isFinish) {

                                    if (isCollection) {
                                        Activity activity1 = App.getInstance().getAppCallBack().getTopSecondActivity();

                                        if (activity1 != null && activity1 instanceof BaseActivity) {

                                            UserTaskNewHelper.getInstance().executeTask((BaseActivity) activity1, TaskTriggerType.COLLECTION_COMIC, bean.comic_id);
                                            UserTaskNewHelper.getInstance().executeTask((BaseActivity) activity1, TaskTriggerType.COLLECT_ASSIGN_COMIC, bean.comic_id);
                                        }
                                    }

                                } else {
                                    // Task triggers run only for an add, never for a removal.
                                    if (isCollection) {
                                        UserTaskNewHelper.getInstance().executeTask(activity, TaskTriggerType.COLLECTION_COMIC, bean.comic_id);
                                        UserTaskNewHelper.getInstance().executeTask(activity, TaskTriggerType.COLLECT_ASSIGN_COMIC, bean.comic_id);
                                    }
                                }
                                // Called only after server success. It writes the local row, shows
                                // the success toast, and finishes the reader when isFinish is set.
                                saveCollection(bean, isCollection, isFinish);
                            } else {
                                // The server's message is preferred. An empty or absent one falls
                                // back to the add or remove failure string.
                                if (TextUtils.isEmpty(msg)) {
                                    PhoneHelper.getInstance().show(isCollection ? R.string.msg_collection_add_failed : R.string.msg_collection_remove_failed);
                                } else {
                                    PhoneHelper.getInstance().show(msg);
                                }

                                // The reader closes even after a failed request, so the exit is
                                // not blocked by the result.
                                if (isFinish) {
                                    Utils.finishUp(activity);
                                }
                            }

                        }


                        @Override
                        public void onFailure(int what, int statusCode, String error) {

                            // Network failures are ignored once the reader is finishing, so there
                            // is no callback and no toast.
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }


                            if (callBack != null) {
                                callBack.collectionCallBack(false);
                            }


                            // The local row is left unchanged on network failure.
                            PhoneHelper.getInstance().show(R.string.msg_network_error);


                            if (isFinish) {
                                Utils.finishUp(activity);
                            }


                        }
                    });
        } else {
            // Guest path: local save only. The callback is not called here.
            saveCollection(bean, isCollection, isFinish);
        }

    }


    /**
     * 查看漫画是否收藏
     *
     * @return 1为已收藏，不收藏为0，收藏满为2
     */
    public int isCollection() {


        // A missing comic reports 2, the same as "full", so collectionByRead() would show the
        // list-full message.
        ComicBean bean = activity.getComicBean();

        if (bean == null) {
            return 2;
        }


        // When CollectionSync reports the list unavailable, the result is 2 whether or not the
        // comic is already saved.
        boolean isAvailable = CollectionSync.isCollectionAvailable();


        if (isAvailable) {

            // When the list is available, a stored bean for this comic gives 1 and no bean gives
            // 0.
            CollectionBean collectionBean = CollectionSync.getCollectionBeanByComicId(bean.comic_id);

            if (collectionBean != null) {
                return 1;
            }

        } else {
            return 2;
        }


        return 0;
    }


    public void saveComicBean(ComicBean bean) {
        if (bean != null) {
            ACache catche = Utils.getACache(activity);
            if (catche != null) {
                // Stored under "detail_" plus the comic id; for example, comic_id "123" becomes
                // "detail_123".
                catche.put("detail_" + bean.comic_id, bean);
            }
        }
    }


    /**
     * Writes or deletes the local row for the comic. It is reached from the server success path or
     * directly for guests.
     */
    private void saveCollection(final ComicBean bean, boolean isCollection, boolean isFinish) {

        if (bean == null) {

            return;
        }


        if (isCollection) {


            // Reads the type 0 row for the same comic only to carry its reading position into the
            // saved row.
            CollectionBean oldBean = DBHelper.getInstance(false, CollectionBean.class)
                    .is(false, CollectionBean_Table.type.eq(0))
                    .is(false, CollectionBean_Table.comic_id.eq(bean.comic_id))
                    .one();

            // Reuses the stored bean when CollectionSync has one, so an existing row is
            // overwritten instead of duplicated.
            CollectionBean collectionBean = CollectionSync.getCollectionBeanById(bean.comic_id);

            if (collectionBean == null) {
                collectionBean = new CollectionBean();
            }
            // The saved row is always type 1, status 1, stamped with the current time.
            collectionBean.type = 1;
            collectionBean.status = 1;
            collectionBean.collection_time = System.currentTimeMillis();
            collectionBean.comic_id = bean.comic_id;
            collectionBean.comic_name = bean.comic_name;
            // update_time is multiplied by 1000 as a long, so 1500000000 becomes 1500000000000
            // with no int overflow.
            collectionBean.newest_create_date = bean.update_time * 1000L;


            // The first chapter in the list is taken as the newest one. If the list is empty, the
            // newest chapter fields keep their earlier values.
            ChapterListItemBean chapterListItemBean = getLastChapter(bean);
            if (chapterListItemBean != null) {
                collectionBean.newest_chapter_id = chapterListItemBean.chapter_topic_id;
                collectionBean.newest_chapter_name = chapterListItemBean.chapter_name;
            }

            // Copies the reading position from the type 0 row so that progress survives saving.
            if (oldBean != null) {
                collectionBean.read_chapter_id = oldBean.read_chapter_id;
                collectionBean.read_chapter_name = oldBean.read_chapter_name;

                AppLogger.e(collectionBean.read_chapter_name);
            }

            DBHelper.insert(collectionBean);
            // The push tag is "comic" plus the id, and removal uses the same form.
            PushUtil.addTag("comic" + bean.comic_id);

            PhoneHelper.getInstance().show(R.string.msg_collection_add_success);

        } else {

            // Deletes only type 1 rows for this comic, so a type 0 row with reading progress
            // stays.
            DBHelper.getInstance(true, CollectionBean.class)
                    .is(false, CollectionBean_Table.type.eq(1))
                    .is(false, CollectionBean_Table.comic_id.eq(bean.comic_id))
                    .execute();
            PhoneHelper.getInstance().show(R.string.msg_collection_remove_success);
            PushUtil.removeTag("comic" + bean.comic_id);
        }


        // Posted after both add and remove so that other screens can refresh their lists.
        org.greenrobot.eventbus.EventBus.getDefault().post(new Intent("ACTION_COLLECTION"));

        // The reader closes only after the database change and the event.
        if (isFinish) {
            Utils.finishUp(activity);
        }


    }

    /**
     * Returns element 0 as the latest chapter, or null when the chapter list is null or empty.
     */
    private ChapterListItemBean getLastChapter(ComicBean bean) {

        List<ChapterListItemBean> list = bean.comic_chapter;


        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }

        return null;
    }


    /**
     * 计算网速
     */
    public void calculateSpeed(Map<String, String> stopPluginMap) {

        // Nothing is passed to the reader once it is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        //如果没有阅读时间，就不计算网速
        if (stopPluginMap != null) {


            // Both "total_time" and "image_size" must be present; if either is missing, no value
            // is passed.
            if (stopPluginMap.containsKey("total_time")) {
                String total_time = stopPluginMap.get("total_time");

                if (stopPluginMap.containsKey("image_size")) {
                    String image_size = stopPluginMap.get("image_size");
                    try {
                        // A non-numeric string throws here, is caught, and no value is passed.
                        long time = Long.parseLong(total_time);
                        long size = Long.parseLong(image_size);

                        // Size in units of 1024 per unit of time in thousands; for example, size
                        // 512000 and time 2000 give 500 / 2 = 250. A time of 0 gives float
                        // infinity, not an exception.
                        float speed_value = size / 1024f / (time / 1000f);

                        activity.addPicSwitch(speed_value);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }


        } else {
            // A null map passes the fixed value 10 instead of a measured speed.
            activity.addPicSwitch(10);
        }

    }


    /**
     * 初始化书单对话框
     */
    public void initBookMenuDialog() {
        // Any exception while building or showing the dialog is caught and only printed.
        try {
            // With no comic, an empty id and isShowCall true are passed to the dialog.
            String comicId = "";
            boolean isShowCall = true;
            if (activity.getComicBean() != null) {
                comicId = activity.getComicBean().comic_id;
                isShowCall = activity.getComicBean().isShowCall;
            }
            // The subscribe button works through the helper held by the activity, not through this
            // instance directly.
            final ReadCollectionHelper collectionHelper = activity.getCollectionHelper();
            mComicDetailDialog = new ComicDetailDialog(activity, comicId, isShowCall);
            mComicDetailDialog.setCreateOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBean userBean = App.getInstance().getUserBean();
                    // A guest is sent to login with the "LOGIN_SUCCESS_2_CREATE_BOOK2" key instead
                    // of creating a list.
                    if(userBean == null){
                        LoginAccountActivity.startActivity(activity, "LOGIN_SUCCESS_2_CREATE_BOOK2");
                    }else{
                        // Creation is refused when the dialog's list count has reached the user's
                        // limitbook value; for example, 5 lists with a limit of 5 is refused.
                        if (mComicDetailDialog.getItemBeanList().size() >= userBean.limitbook) {
                            PhoneHelper.getInstance().show(R.string.most_book_menu_number);
                        } else {
                            createBookMenu();
                        }
                    }
                    // The dialog closes in every case, including after starting login or opening
                    // the create dialog.
                    mComicDetailDialog.dismiss();
                }
            });
            mComicDetailDialog.setSubsciberOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks repeated taps before the request starts.
                    Utils.noMultiRequestClick(v);
                    if (collectionHelper != null) {
                        // Passes isFinish false so that the reader stays open after subscribing.
                        collectionHelper.collectionByRead(collectionHelper.isCollection(), false);
                    }
                    mComicDetailDialog.dismiss();
                }
            });
            // The dialog shows the saved state only when isCollection() returns exactly 1.
            mComicDetailDialog.show(collectionHelper.isCollection() == 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建书单
     */
    public void createBookMenu() {
        // A new dialog is made on each call and replaces the field that publish() reads.
        mCreateBookDialog = new CreateMyBookDialog(activity);
        mCreateBookDialog.setType(false);
        mCreateBookDialog.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the action does not close the dialog; publish() dismisses it only on
                // success.
                publish();
            }
        });
        mCreateBookDialog.show();
    }

    /**
     * 创建书单并漫画
     */
    private void publish() {
        // A missing user or comic silently stops the request.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        if (activity.getComicBean() == null) return;
        // An empty title shows a hint and keeps the dialog open.
        if (TextUtils.isEmpty(mCreateBookDialog.getEditText())) {
            PhoneHelper.getInstance().show(R.string.book_name_hint);
            return;
        }
        // Sends the typed title and the current comic id as the list's only entry. It is tagged
        // with the reader.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("book_create"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("book_title", mCreateBookDialog.getEditText())
                .add("comic_id_list", activity.getComicBean().comic_id)
                .setTag(activity)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            // Status 0 is success: the dialog closes, the title is shown, and the
                            // list-refresh event is posted.
                            if (resultBean.status == 0){
                                mCreateBookDialog.dismiss();
                                NewToast.makeText(activity, mCreateBookDialog.getEditText(), Toast.LENGTH_SHORT).show();
                                org.greenrobot.eventbus.EventBus.getDefault().post(new Intent("ACTION_PUBLISH_SUCCESS_REFRESH_LIST"));
                                // The finishing check comes after the dismiss and the event, so
                                // those run even when the reader is closing; only the report is
                                // skipped.
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                RecordUserBehavior.getInstance().reportUserCollectComic(activity.getComicBean().comic_id,false,true);
                            }else if (resultBean.status == 6){
                                PhoneHelper.getInstance().show(activity.getString(R.string.un_allowed_create_book));
                            }
                            else {
                                PhoneHelper.getInstance().show(resultBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int what, int statusCode, String error) {
                        super.onFailure(what, statusCode, error);
                        // The failure toast is skipped once the reader is finishing.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }


                });
    }


    /**
     * Called only on the logged-in server path, with true only when the server status was true. It
     * is not called for guests, for a missing comic, or once the reader is finishing.
     */
    public interface OnCollectionCallBack {
        /**
         * 收藏是否成功的回调
         */
        void collectionCallBack(boolean isNetCollection);
    }


}
