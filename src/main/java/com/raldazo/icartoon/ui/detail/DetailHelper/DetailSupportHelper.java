/*
 * Drives the actions on one comic's detail screen: adding it to the shelf over the network and
 * then into the local database, creating a book list, sharing, scoring, daily sign-in, and loading
 * sponsor and data-center information. Most actions read the signed-in user from App, post a
 * CanOkHttp request and handle the reply in a callback that first checks the activity is still
 * open. Calls share state: setComicBean supplies the comic and the chapter item stored with shelf
 * entries, and collectionBean caches the local shelf row that isCollection reads. shareView must
 * be set through setShareListener before sharing. A successful collect, score, sign-in or share
 * feeds a lottery request for that activity, and a paired flag keeps only one such request in
 * flight.
 */
package com.raldazo.icartoon.ui.detail.DetailHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.OperationActHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookCollectBean;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ClockBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicSupportBean;
import com.raldazo.icartoon.model.OperationActLotteryBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.ResultCollectionBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean_Table;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PushUtil;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.ComicDetailDialog;
import com.raldazo.icartoon.view.dialog.ComicScoreDialog;
import com.raldazo.icartoon.view.dialog.ComicScoreDialogKmh;
import com.raldazo.icartoon.view.dialog.CreateMyBookDialog;
import com.raldazo.icartoon.view.dialog.DetailSupportDialog;
import com.raldazo.icartoon.view.dialog.KMHComicDetailPopup;
import com.raldazo.icartoon.view.dialog.KMHMyClockDialog;
import com.raldazo.icartoon.view.dialog.MyClockDialog;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.other.ShareHelper;
import com.raldazo.icartoon.view.toast.NewToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for share buttons; onClick branches on the clicked view's id once
 * the cover bitmap has loaded.
 */
public class DetailSupportHelper implements View.OnClickListener {
    /**
     * Comic this helper acts for, fixed at construction. It keys the shelf lookup, the lottery
     * checks and most requests. An empty id makes both book-list dialog builders and
     * collectionByNet return early.
     */
    private String comic_id;
    /**
     * When true, a sign-in reply with status 3 still shows the clock dialog once; gotoClockNet
     * clears it after showing.
     */
    private boolean isClockMan;
    private boolean isExecuteCreateBookTask = false;
    /**
     * Passed on to the book-list dialogs and both clock dialog builders; stays true until
     * setComicBean replaces it.
     */
    private boolean isShowCall = true;
    /**
     * Whether this comic can join each of the four lottery activities. Read once in the
     * constructor and re-read only after that activity's own lottery request returns.
     */
    private boolean isHasOperationCollectActLottery;
    private boolean isHasOperationGradeActLottery;
    private boolean isHasOperationPunchcardActLottery;
    private boolean isHasOperationShareActLottery;
    /**
     * Set while the matching lottery request is in flight, so a second trigger for the same
     * activity is dropped; cleared in that request's callback whatever the result.
     */
    private boolean isRequestOperationCollectActApiing;
    private boolean isRequestOperationGradeActApiing;
    private boolean isRequestOperationPunchcardActApiing;
    private boolean isRequestOperationShareActApiing;
    /**
     * Host activity, used for dialogs, progress and waiting indicators, request tags and the
     * isFinishing checks that stop callbacks from touching a closing screen.
     */
    private BaseActivity context;
    private ComicBean mComicBean;
    private CreateMyBookDialog mCreateBookDialog;
    /**
     * Local shelf row for comic_id, or null if none was found at the last lookup. isCollection
     * reads only this cached value and never queries.
     */
    private CollectionBean collectionBean;
    /**
     * Share component set through setShareListener. onClick and showShareDialog use it without a
     * null check, so it must be set first.
     */
    private ShareHelper shareView;
    private ComicDetailDialog mComicDetailDialog;
    private ShareDialog shareDialog;
    private OnDataCompleteListener onCollectionListener;
    /**
     * First item of the comic's chapter list, taken in setComicBean. Its topic id and name are
     * stored as the newest chapter of a new shelf entry.
     */
    private ChapterListItemBean lastChapterItemBean;
    private KMHComicDetailPopup mKMHComicDetailPopup;

    /**
     * The four lottery eligibilities are fixed here for this comic; each is re-read only after its
     * own lottery request completes.
     */
    public DetailSupportHelper(BaseActivity context, String comic_id) {
        this.context = context;
        this.comic_id = comic_id;
        isHasOperationCollectActLottery = OperationActHelper.isAbleJoinAct("collect", comic_id);
        isHasOperationGradeActLottery = OperationActHelper.isAbleJoinAct("grade", comic_id);
        isHasOperationPunchcardActLottery = OperationActHelper.isAbleJoinAct("punchcard", comic_id);
        isHasOperationShareActLottery = OperationActHelper.isAbleJoinAct("share", comic_id);
    }

    /**
     * Reports whether the one-time status 3 clock dialog is still armed.
     */
    public boolean isClockMan() {
        return isClockMan;
    }

    /**
     * Arms or disarms the clock dialog for a sign-in reply with status 3; gotoClockNet disarms it
     * after showing.
     */
    public void setClockMan(boolean clockMan) {
        isClockMan = clockMan;
    }

    /**
     * A null bean, or a null or empty chapter list, leaves lastChapterItemBean at its previous
     * value. initBookMenuDialog and initBookMenuDialogKMH return early while it is still null.
     */
    public void setComicBean(ComicBean mComicBean, boolean isShowCall) {
        this.mComicBean = mComicBean;
        this.isShowCall = isShowCall;
        if (mComicBean != null) {
            try {
                if (mComicBean.comic_chapter != null && !mComicBean.comic_chapter.isEmpty()) {
                    // Index 0 is the chapter stored with a shelf entry; for chapters [A, B, C], A
                    // is used.
                    this.lastChapterItemBean = mComicBean.comic_chapter.get(0);
                }
            } catch (Exception e) {
                // Any exception while reading the list is printed and the chapter item keeps its
                // old value.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the cached row without a lookup; null until isCollectionSync, initCollectionBean or
     * a successful add sets it.
     */
    public CollectionBean getCollectionBean() {
        return collectionBean;
    }

    /**
     * Listener that the dialogs and collect buttons hand to collectionByNet; its onCollectionAdd
     * gets the server message and whether the add succeeded.
     */
    public void setOnCollectionListener(OnDataCompleteListener onCollectionListener) {
        this.onCollectionListener = onCollectionListener;
    }

    /**
     * 创建漫单
     */
    public void getMyBookList() {
        // With no signed-in user nothing is requested and no message is shown.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }

        // Fetches the user's existing book lists. This request is tagged with the helper itself,
        // while the other requests use the activity as tag.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserinfo_book"))
                .add("user_id", userBean.Uid)
                .setTag(DetailSupportHelper.this).setCacheType(0).post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        final ResultBean resultBean = Utils.getResultBean(object);

                        // Only status 0 is handled. Any other status or a null result shows
                        // nothing and leaves both detail dialogs open.
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                // A parse failure drops into the catch below and is only printed.
                                final BookCollectBean bookCollectBean = JSON.parseObject(resultBean.data, BookCollectBean.class);
                                if (bookCollectBean != null) {
                                    // Here creation stops at the user's limit, as in the detail
                                    // dialogs, which also compare against userBean.limitbook.
                                    if (bookCollectBean.book_list.size() >= userBean.limitbook) {
                                        // For example, with a limit of 5 and 5 lists present this
                                        // toast is shown; with 4 lists the create dialog opens
                                        // instead.
                                        PhoneHelper.getInstance().show(R.string.most_book_menu_number);
                                    } else {
                                        createBookMenu();
                                    }
                                    // Whichever detail dialog this platform uses is closed after
                                    // the check, whether or not creation went ahead.
                                    if (PlatformBean.isKmh()){
                                        if (mKMHComicDetailPopup != null && mKMHComicDetailPopup.isShowing()) {
                                            mKMHComicDetailPopup.dismiss();
                                        }
                                    }else {
                                        if (mComicDetailDialog != null && mComicDetailDialog.isShowing()) {
                                            mComicDetailDialog.dismiss();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int httpCode, String message) {
                        super.onFailure(errorCode, httpCode, message);
                        // Skips the network error message once the activity is finishing.
                        if (context.isFinishing()) {
                            return;
                        }
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    /**
     * 创建漫单
     */
    private void createBookMenu() {
        // A new dialog is built on every call and kept in mCreateBookDialog, which publish reads
        // for the title and dismisses on success.
        mCreateBookDialog = new CreateMyBookDialog(context);
        mCreateBookDialog.setType(false);
        mCreateBookDialog.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiRequestClick(v);
                publish();
            }
        });
        mCreateBookDialog.show();
    }


    /**
     * 初始化书单弹框数据
     */
    public void initBookMenuDialog() {
        // Nothing opens until setComicBean has supplied a chapter item.
        if (lastChapterItemBean == null) {
            return;
        }
        try {
            // isCollection reads the cached row, so the dialog's shelf state reflects the last
            // isCollectionSync, initCollectionBean or saveCollection call. Any exception here is
            // printed and the dialog is not opened.
            initBookMenuDialog(isCollection(), mComicBean.comic_name,
                    lastChapterItemBean.chapter_topic_id,
                    lastChapterItemBean.chapter_name, mComicBean.update_time);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化书单弹框数据
     */
    public void initBookMenuDialog(final boolean isCollect, final String comic_name, final String last_chapter_topic_id, final String last_chapter_name, final long last_update_time) {
        // The dialog is rebuilt on every call and stored so that its click handlers and
        // getMyBookList can dismiss it.
        if (TextUtils.isEmpty(comic_id)){
            return;
        }
        mComicDetailDialog = new ComicDetailDialog(context, comic_id, isShowCall);
        mComicDetailDialog.setCreateOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest is sent to the login screen with the string marker shown. The early
                // return skips the dismiss below, so the dialog stays open.
                UserBean userBean = App.getInstance().getUserBean();
                if (userBean == null) {
                    LoginAccountActivity.startActivity(context, "LOGIN_SUCCESS_2_CREATE_BOOK_DETAIL");
                    return;
                }

                // Compares the number of book lists the dialog already holds against the user's
                // limit; at or above it a toast replaces the create dialog.
                if (mComicDetailDialog.getItemBeanList().size() >= userBean.limitbook) {
                    PhoneHelper.getInstance().show(R.string.most_book_menu_number);
                } else {
                    createBookMenu();
                }
                mComicDetailDialog.dismiss();
            }
        });

        mComicDetailDialog.setSubsciberOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCollect was captured when the dialog was built, so a shelf change made while
                // it is open is not seen here.
                if (isCollect) {
                    NewToast.show(R.string.msg_comic_exist, true);
                } else if (!CollectionSync.isCollectionAvailable()) {
                    PhoneHelper.getInstance().show(R.string.msg_comic_full);
                } else {

                    Utils.noMultiRequestClick(v);
                    collectionByNet(comic_id, comic_name, last_chapter_topic_id, last_chapter_name, last_update_time, onCollectionListener);
                }
                // Every branch closes the dialog, including the already-collected and full-shelf
                // ones.
                mComicDetailDialog.dismiss();
            }
        });
        mComicDetailDialog.show(isCollect);
    }

    /**
     * 初始化书单弹框数据
     */
    public void initBookMenuDialogKMH(View view) {
        // Same guard as initBookMenuDialog; the popup is anchored to the given view.
        if (lastChapterItemBean == null) {
            return;
        }
        try {
            // Same arguments as the dialog variant, with the cached shelf state; any exception is
            // printed and no popup is shown.
            initBookMenuPopup(view,isCollection(), mComicBean.comic_name,
                    lastChapterItemBean.chapter_topic_id,
                    lastChapterItemBean.chapter_name, mComicBean.update_time);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 初始化书单弹框数据
     */
    public void initBookMenuPopup(View view,final boolean isCollect, final String comic_name, final String last_chapter_topic_id, final String last_chapter_name, final long last_update_time) {
        if (TextUtils.isEmpty(comic_id)){
            return;
        }
        // Built afresh on each call; getMyBookList checks this field to dismiss it when
        // PlatformBean.isKmh() is true.
        mKMHComicDetailPopup = new KMHComicDetailPopup(context, comic_id, isShowCall);
        mKMHComicDetailPopup.setCreateOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getUserBean();
                if (userBean == null) {
                    LoginAccountActivity.startActivity(context, "LOGIN_SUCCESS_2_CREATE_BOOK_DETAIL");
                    return;
                }

                // Same limit rule as the dialog variant, counted from the popup's own list.
                if (mKMHComicDetailPopup.getItemBeanList().size() >= userBean.limitbook) {
                    PhoneHelper.getInstance().show(R.string.most_book_menu_number);
                } else {
                    createBookMenu();
                }
                mKMHComicDetailPopup.dismiss();
            }
        });

        mKMHComicDetailPopup.setSubsciberOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The already-collected wording depends on PlatformBean.isKmh(); both branches
                // only show a toast.
                if (isCollect) {
                    if (PlatformBean.isKmh()){
                        NewToast.show(R.string.msg_comic_collect, true);
                    }else {
                        NewToast.show(R.string.msg_comic_exist, true);
                    }
                } else if (!CollectionSync.isCollectionAvailable()) {
                    PhoneHelper.getInstance().show(R.string.msg_comic_full);
                } else {
                    Utils.noMultiRequestClick(v);
                    collectionByNet(comic_id, comic_name, last_chapter_topic_id, last_chapter_name, last_update_time, onCollectionListener);
                }
                // The popup closes on every branch, as the dialog does.
                mKMHComicDetailPopup.dismiss();
            }
        });
        mKMHComicDetailPopup.show(view,isCollect);
    }

    /**
     * Depends on mComicBean and lastChapterItemBean from setComicBean. If either is missing the
     * call throws, the Throwable catch prints it, and nothing is sent.
     */
    public void collectionComic(final View v) {
        try {
            if (isCollection()) {
                NewToast.show(R.string.msg_comic_exist, true);
            } else {
                if (!CollectionSync.isCollectionAvailable()) {
                    PhoneHelper.getInstance().show(R.string.msg_comic_full);
                } else {
                    Utils.noMultiRequestClick(v);
                    collectionByNet(comic_id, mComicBean.comic_name, lastChapterItemBean.chapter_topic_id, lastChapterItemBean.chapter_name, mComicBean.update_time, onCollectionListener);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same flow as collectionComic; only the message for a comic already on the shelf differs.
     */
    public void readLastCollectionComic(final View v) {
        try {
            if (isCollection()) {
                PhoneHelper.getInstance().show(R.string.read_last_collection_comic_hint);
            } else {
                if (!CollectionSync.isCollectionAvailable()) {
                    PhoneHelper.getInstance().show(R.string.msg_comic_full);
                } else {
                    Utils.noMultiRequestClick(v);
                    collectionByNet(comic_id, mComicBean.comic_name, lastChapterItemBean.chapter_topic_id, lastChapterItemBean.chapter_name, mComicBean.update_time, onCollectionListener);
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 上传创建的漫单
     */
    private void publish() {
        // Runs from the create dialog's confirm button, so mCreateBookDialog is already set; a
        // guest is ignored without a message.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        // An empty title stops here with a hint and keeps the dialog open for another try.
        if (TextUtils.isEmpty(mCreateBookDialog.getEditText())) {
            PhoneHelper.getInstance().show(R.string.book_name_hint);
            return;
        }
        // Creates a list whose comic_id_list holds only this comic, named from the dialog's text.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("book_create"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("book_title", mCreateBookDialog.getEditText())
                .add("comic_id_list", comic_id)
                .setTag(context).setCacheType(0).post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        final ResultBean resultBean = Utils.getResultBean(object);
                        // A null result shows nothing. Status 0 succeeds, 6 has its own message,
                        // and any other status shows the server's msg.
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                mCreateBookDialog.dismiss();
                                // Posted on the default EventBus so subscribers to this action can
                                // reload their book lists.
                                EventBus.getDefault().post(new Intent("ACTION_PUBLISH_SUCCESS_REFRESH_LIST"));
                                if (!isExecuteCreateBookTask) {
                                    isExecuteCreateBookTask = true;
                                }
                                if (PlatformBean.isKmh()) {
                                        NewToast.show(context.getString(R.string.has_add_4), true);
                                } else {
                                        // Platforms other than the PlatformBean.isKmh() one toast
                                        // the title just entered instead of a fixed string.
                                        NewToast.show(mCreateBookDialog.getEditText(), false);

                                }
                                // The second argument is false here and true in collectionByNet;
                                // that is the only difference between the two reports.
                                RecordUserBehavior.getInstance().reportUserCollectComic(comic_id, false,true);
                            } else if (resultBean.status == 6) {
                                PhoneHelper.getInstance().show(context.getString(R.string.un_allowed_create_book));
                            } else {
                                PhoneHelper.getInstance().show(resultBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int httpCode, String message) {
                        super.onFailure(errorCode, httpCode, message);
                        // On failure the network message is shown only while the activity is
                        // present and not finishing.
                        if (context == null || context.isFinishing()) {
                            return;
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                    }
                });
    }

    /**
     * 赞助
     */
    public void showSupportDialog(ComicBean mComicBean) {
        // A null comic opens nothing and records no click.
        if (mComicBean == null) {
            return;
        }
        RecordUserBehavior.getInstance().trackClickChangeData("给作者加个鸡腿", "KMHDetail", mComicBean.comic_id);
        new DetailSupportDialog.Builder(context).setComicBean(mComicBean).setDetailSupportHelper(this).show();
    }

    /**
     * 赞助
     */
    public void showSupportDialog(ComicBean mComicBean, int chapterId, String chapterName, final long commentCount) {
        // Overload that also gives the dialog a chapter id, chapter name and comment count; the
        // same null guard and click record apply.
        if (mComicBean == null) {
            return;
        }
        RecordUserBehavior.getInstance().trackClickChangeData("给作者加个鸡腿", "KMHDetail", mComicBean.comic_id);
        new DetailSupportDialog.Builder(context).setComicBean(mComicBean).setChapterId(chapterId).setChapterName(chapterName).setCommentCount(commentCount).setDetailSupportHelper(this).show();
    }

    /**
     * 设置分享监听
     */
    public void setShareListener(ShareHelper mShareHelper) {
        // Must run before onClick or showShareDialog, which use shareView directly. Each callback
        // shows a result message and closes the waiting dialog opened when a share button was
        // pressed, if the activity is still open.
        this.shareView = mShareHelper;
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int shareType, OauthInfo oauthInfo) {
                PhoneHelper.getInstance().show(R.string.share_success);
                // Only a completed share is reported to the server and triggers the tasks and the
                // share lottery.
                actionShare(shareType);
                if (context != null && !context.isFinishing() && shareView != null) {
                    context.closeNoCancelDialog();
                }
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.share_failed);
                if (context != null && !context.isFinishing() && shareView != null) {
                    context.closeNoCancelDialog();
                }
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (context != null && !context.isFinishing() && shareView != null) {
                    context.closeNoCancelDialog();
                }
            }

            @Override
            public void onNoInstall(int shareType, String platformName) {
                super.onNoInstall(shareType, platformName);
                // The platform name passed in is itself the message shown.
                PhoneHelper.getInstance().show(platformName);
                if (context != null && !context.isFinishing() && shareView != null) {
                    context.closeNoCancelDialog();
                }
            }
        });
    }

    /**
     * 分享
     */
    private void actionShare(final int shareType) {
        // User fields are added only for a signed-in user. Platform, action and comic are always
        // sent, so a guest's share is still reported.
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            // Both share tasks and the share lottery run before the request, and only for
            // signed-in users.
            UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.SHARE_COMIC, comic_id);
            UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.TOTAL_SHARE, comic_id);
            operationShareAct(userBean);
            canOkHttp.add("type", userBean.type).add("openid", userBean.openid).add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(userBean));
        }
        // Maps the share type to a platform name: 0 or 1 gives qq, 2 or 3 gives weixin, 4 gives
        // sina, and any other value keeps the qq default. For example, type 3 posts
        // platform=weixin.
        String tempPlatformStr = "qq";
        switch (shareType) {
            case 0:
            case 1:
                tempPlatformStr = "qq";
                break;
            case 2:
            case 3:
                tempPlatformStr = "weixin";
                break;
            case 4:
                tempPlatformStr = "sina";
                break;
            default:
                break;
        }
        canOkHttp.add("platform", tempPlatformStr).add("action", "share").add("comicid", comic_id);
        // The reply is not inspected here.
        canOkHttp.url(Utils.getInterfaceApi("share")).setCacheType(0).post()
                .setCallBack(new CanSimpleCallBack() {});
    }

    /**
     * 分享弹框
     */
    public void showShareDialog() {
        // Needs a comic with either a chapter list or a share URL; otherwise nothing opens.
        if (mComicBean == null) {
            return;
        }
        if (mComicBean.comic_chapter == null && TextUtils.isEmpty(mComicBean.comic_share_url)) {
            return;
        }
        // The dialog and its listener are built once per helper and reused; later calls only show
        // it again, so a comic set later through setComicBean is not passed to an existing dialog.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context, shareView, comic_id, mComicBean.comic_name, mComicBean);
            shareDialog.setShareDialogListener(new ShareDialog.OnShareDialogListener() {
                @Override
                public void startShare(View v) {
                    // The five platform buttons open the waiting dialog that the share listener
                    // later closes; the browser, copy and desktop buttons do nothing here.
                    int i = v.getId();
                    if (i == R.id.btn_sina) {
                        context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));

                    } else if (i == R.id.btn_qq_zone) {
                        context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));

                    } else if (i == R.id.btn_qq) {
                        context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));

                    } else if (i == R.id.btn_wchat) {
                        context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));

                    } else if (i == R.id.btn_wchat_circle) {
                        context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));

                    } else if (i == R.id.btn_browser) {

                    } else if (i == R.id.btn_copy) {

                    } else if (i == R.id.btn_desktop) {
                    }
                }
            });
            shareDialog.showBlurringView();
        } else {
            shareDialog.showBlurringView();
        }
    }

    /**
     * 点击分享
     */
    @Override
    public void onClick(final View v) {
        // The cover is fetched at 105 by 140 dp before anything is shared, so every branch runs
        // inside the bitmap callback and may run after the activity has closed.
        final int shareWidth = PhoneHelper.getInstance().dp2Px(105);
        final int shareHeight = PhoneHelper.getInstance().dp2Px(140);
        final String imageUrl = Utils.replaceFrontUrl_3_4(comic_id);
        Utils.getImageBitmap(imageUrl, shareWidth, shareHeight, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap mShareImageBitmap) {
                // Abandons the share once the activity is gone.
                if (context == null || context.isFinishing()) {
                    return;
                }
                final ShareContent shareContent = new ShareContent();

                shareContent.title = mComicBean.comic_name;
                shareContent.mShareImageBitmap = mShareImageBitmap;
                // The content starts as the formatted read message; the share URL chosen below is
                // appended to it.
                shareContent.content = context.getResources().getString(R.string.msg_share_read_content, shareContent.title);
                // The comic's own share URL takes priority; without one, a URL is formatted from
                // comic_id.
                if (mComicBean != null && !TextUtils.isEmpty(mComicBean.comic_share_url)) {
                    shareContent.URL = mComicBean.comic_share_url;
                } else {
                    shareContent.URL = String.format("http://m.comicsite.example/%s", comic_id);
                }
                shareContent.content = shareContent.content + shareContent.URL;
                shareContent.imageUrl = imageUrl;

                // The content is handed over before the platform call, and the QQ, WeChat and
                // timeline branches below still change the same object.
                shareView.setShareContent(shareContent);

                int i = v.getId();
                if (i == R.id.btn_sina) {
                    context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));
                    shareView.sinaShare();
                } else if (i == R.id.btn_qq_zone) {
                    context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));
                    shareView.qqZoneShare();
                } else if (i == R.id.btn_qq) {
                    // With a QQ mini program name configured, the share switches to way 5 with a
                    // mini program path, and every .webp in the image URL is removed; for example,
                    // cover.webp becomes cover.
                    if (!TextUtils.isEmpty(Constants.miniQQProgramUserName)) {
                        shareContent.imageUrl = imageUrl.replace(".webp", "");
                        AppLogger.e(shareContent.imageUrl);
                        shareContent.setShareWay(5);
                        shareContent.miniProgramUserName = Constants.miniQQProgramUserName;
                        shareContent.miniProgramPath = Utils.miniProgramPath(Constants.miniQQProgramDetailPath, comic_id, "", "");
                    }
                    context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));
                    shareView.qqShare();
                } else if (i == R.id.btn_wchat) {
                    // WeChat uses its own mini program name and path when configured; its image
                    // URL is left unchanged.
                    if (!TextUtils.isEmpty(Constants.miniProgramUserName)) {
                        shareContent.setShareWay(5);
                        shareContent.miniProgramUserName = Constants.miniProgramUserName;
                        shareContent.miniProgramPath = Utils.miniProgramPath(Constants.miniProgramDetailPath, comic_id, "", "");
                    }
                    context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));
                    shareView.weiChatShare();
                } else if (i == R.id.btn_wchat_circle) {
                    // Timeline shares use the full read message as the title instead of the bare
                    // comic name.
                    shareContent.title = context.getResources().getString(R.string.msg_share_read_content, shareContent.title);
                    context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));
                    shareView.weiChatTimeLineShare();
                } else if (i == R.id.btn_desktop) {
                    // Desktop creates a home-screen shortcut from the downloaded bitmap and opens
                    // no waiting dialog.
                    Utils.createShortCut(context, shareContent.mShareImageBitmap, comic_id, shareContent.title, true);
                }
            }
        }, true);
    }

    /**
     * 打分
     */
    public void showScore(View view) {
        // Same comic precondition as showShareDialog: a chapter list or a share URL must exist.
        if (mComicBean == null) {
            return;
        }
        if (mComicBean.comic_chapter == null && TextUtils.isEmpty(mComicBean.comic_share_url)) {
            return;
        }
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            // Guests go to the login screen with request code 101; the activity's result handling
            // decides what follows.
            Intent intent = new Intent(context, LoginAccountUpActivity.class);
            Utils.startActivityForResult(view, context, intent, 101);
        } else {
            if (PlatformBean.isKmh()){
                // Both dialog types take the same score listener; a successful score feeds the
                // grade lottery.
                new ComicScoreDialogKmh(context, comic_id, mComicBean.comic_name, userBean).setOnScoreSuccessListener(new ComicScoreDialog.OnScoreSuccessListener() {
                    @Override
                    public void onScoreSuccessCallBack() {
                        operationGradeAct(userBean);
                    }
                }).show();
            }else {
                new ComicScoreDialog(context, comic_id, mComicBean.comic_name, userBean).setOnScoreSuccessListener(new ComicScoreDialog.OnScoreSuccessListener() {
                    @Override
                    public void onScoreSuccessCallBack() {
                        operationGradeAct(userBean);
                    }
                }).show();
            }
        }
    }

    /**
     * Looks up the shelf row for comic_id, caches it for isCollection, and reports whether one
     * exists. It is the same lookup as initCollectionBean, which gotoClock runs on a worker
     * thread.
     */
    public boolean isCollectionSync() {
        this.collectionBean = CollectionSync.getCollectionBeanByComicId(comic_id);
        return this.collectionBean != null;
    }

    /**
     * 是否已经加入书架
     */
    public boolean isCollection() {
        // No lookup is made; the answer is only as fresh as the last isCollectionSync,
        // initCollectionBean or saveCollection call.
        return this.collectionBean != null;
    }

    /**
     * 拿到本地书架数据
     */
    public void initCollectionBean() {
        // Refreshes the cached row without returning it; gotoClock calls this off the main thread
        // before signing in.
        this.collectionBean = CollectionSync.getCollectionBeanByComicId(comic_id);
    }

    /**
     * 收藏
     */
    public void collectionByNet(final String comic_id, final String comic_name, final String last_chapter_topic_id,
                                final String last_chapter_name, final long last_update_time, final OnDataCompleteListener onCollectionListener) {
        // The comic_id parameter shadows the field, so the comic added and saved is the one passed
        // in, not necessarily this helper's.
        if (TextUtils.isEmpty(comic_id)) {
            return;
        }
        final UserBean userBean = App.getInstance().getUserBean();
        // Without a user no request is sent, and the listener gets an empty message and false.
        if (userBean != null) {
            // The progress dialog opened here is cancelled in both callbacks unless the activity
            // is already finishing.
            context.showProgressDialog("");
            CanOkHttp.getInstance()
                    .add("type", userBean.type).add("openid", userBean.openid)
                    .add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean))
                    .add("comic_id", comic_id).add("action", "add").setTag(context)
                    .setCacheType(0).url(Utils.getInterfaceApi("setusercollect")).post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object object) {
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            context.cancelProgressDialog();
                            boolean result = false;
                            String message = "";
                            final ResultCollectionBean resultCollectionBean = Utils.getResultCollectionBean(object);
                            if (resultCollectionBean != null) {
                                // Only a true status runs the tasks, the collect lottery, the
                                // local save and the behaviour report; the server message reaches
                                // the listener either way.
                                if (resultCollectionBean.status == true) {
                                    UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.COLLECTION_COMIC, comic_id);
                                    UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.COLLECT_ASSIGN_COMIC, comic_id);

                                    operationMonthlypassAct(userBean);
                                    // saveCollection also replaces collectionBean, so isCollection
                                    // returns true after a successful add.
                                    saveCollection(comic_id, comic_name, last_chapter_topic_id, last_chapter_name, last_update_time);
                                    // 上傳用戶行為
                                    RecordUserBehavior.getInstance().reportUserCollectComic(comic_id, true,true);
                                    result = true;
                                }
                                message = resultCollectionBean.message;
                            }
                            // The listener runs after the local save, so it can read the new row
                            // through getCollectionBean.
                            if (onCollectionListener != null) {
                                onCollectionListener.onCollectionAdd(message, result);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, int httpCode, String message) {
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            // A transport failure reports an empty message and false, matching the
                            // guest case.
                            context.cancelProgressDialog();
                            if (onCollectionListener != null) {
                                onCollectionListener.onCollectionAdd("", false);
                            }
                        }
                    });
        } else {
            if (onCollectionListener != null) {
                onCollectionListener.onCollectionAdd("", false);
            }
        }
    }

    /**
     * 加书架
     */
    private void saveCollection(String comic_id, String comic_name, String newest_chapter_id, String newest_chapter_name, long newestCreateDate) {
        // An empty id saves nothing and posts no event.
        if (TextUtils.isEmpty(comic_id)) {
            return;
        }
        // Looks up a type 0 row for this comic so that its reading position can be carried into
        // the saved type 1 row.
        CollectionBean tempCollectionBean = DBHelper.getInstance(false, CollectionBean.class)
                .is(false, CollectionBean_Table.type.eq(0))
                .is(false, CollectionBean_Table.comic_id.eq(comic_id))
                .one();
        // Reuses the row CollectionSync holds for this id, or starts a new one, then overwrites
        // every shelf field below.
        this.collectionBean = CollectionSync.getCollectionBeanById(comic_id);
        if (this.collectionBean == null) {
            this.collectionBean = new CollectionBean();
        }
        this.collectionBean.type = 1;
        this.collectionBean.status = 1;
        this.collectionBean.collection_time = System.currentTimeMillis();
        this.collectionBean.comic_id = comic_id;
        this.collectionBean.comic_name = comic_name;
        this.collectionBean.newest_chapter_id = newest_chapter_id;
        this.collectionBean.newest_chapter_name = newest_chapter_name;
        // Stored as the passed value times 1000, so 1500 becomes 1500000, while collection_time
        // comes straight from System.currentTimeMillis.
        this.collectionBean.newest_create_date = newestCreateDate * 1000;
        if (tempCollectionBean != null) {
            this.collectionBean.read_chapter_id = tempCollectionBean.read_chapter_id;
            this.collectionBean.read_chapter_name = tempCollectionBean.read_chapter_name;
            this.collectionBean.readPage = tempCollectionBean.readPage;
            AppLogger.e(this.collectionBean.read_chapter_name);
        }
        // The row is saved before the push tag, "comic" plus the id (for example comic123), is
        // added and before the event is posted.
        DBHelper.saveItem(this.collectionBean);
        //增加tag
        PushUtil.addTag("comic" + comic_id);
        // Posting ACTION_COLLECTION lets shelf subscribers reload once the row is stored.
        EventBus.getDefault().post(new Intent("ACTION_COLLECTION"));
    }

    /**
     * 签到
     */
    public void gotoClock() {
        // Needs a comic and a signed-in user whose type is not device, compared ignoring case;
        // otherwise nothing happens.
        if (mComicBean == null) {
            return;
        }
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        if ("device".equalsIgnoreCase(userBean.type)) {
            return;
        }
        // The shelf row is read on a worker thread first so the sign-in reply can write clock data
        // into it; the request starts only after that read finishes.
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                initCollectionBean();
                return null;
            }
        }, new FutureListener<Object>() {
            @Override
            public void onFutureDone(Object result) {
                gotoClockNet();
            }
        });
    }

    /**
     * 签到
     */
    private void gotoClockNet() {
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        // Signs in for this comic with a GET. Status 0 is a fresh sign-in; status 3 stores the
        // same data but shows a dialog only when isClockMan is set.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("punch_doPunchSign"))
                .add("comic_id", mComicBean.comic_id)
                .add("user_id", userBean.Uid)
                .setTag(context).setCacheType(0).get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        final ResultBean resultBean = Utils.getResultBean(object);
                        try {
                            if (resultBean != null && resultBean.status == 0) {
                                final ClockBean clockBean = JSON.parseObject(resultBean.data, ClockBean.class);
                                if (clockBean != null) {
                                    // Clock days and time are written into the cached shelf row
                                    // only when the comic is on the shelf.
                                    if (DetailSupportHelper.this.collectionBean != null) {
                                        DetailSupportHelper.this.collectionBean.clockDays = clockBean.continue_days;
                                        DetailSupportHelper.this.collectionBean.clockTime = clockBean.sign_time;
                                        DBHelper.updateItem(DetailSupportHelper.this.collectionBean);
                                    }
                                    // The dialog waits 300 ms and then checks the activity again
                                    // before showing.
                                    RxTimerUtil.getInstance().timer(300, new RxTimerUtil.IRxNext() {
                                        @Override
                                        public void doNext(long num) {
                                            if (context != null && !context.isFinishing()) {
                                                if (PlatformBean.isKmh()) {
                                                    // Experience and fan contribution are multiplied by
                                                    // card when it is positive, or by 1 otherwise; cexp
                                                    // 10 with card 3 shows 30, and with card 0 shows 10.
                                                    // Night mode is on for any sign_type other than 1.
                                                    new KMHMyClockDialog.Builder(context).setComicId(mComicBean.comic_id).setGuard(false).setShowCall(isShowCall).setNight(!(clockBean.sign_type == 1)).setTips().
                                                            setDays(clockBean.continue_days).setNum(clockBean.nownum).setContri(clockBean.cfans).setExp(clockBean.cexp * (clockBean.card > 0 ? clockBean.card : 1))
                                                            .setFansContri(clockBean.aomount * (clockBean.card > 0 ? clockBean.card : 1)).show();
                                                } else {
                                                    new MyClockDialog.Builder(context).setComicId(mComicBean.comic_id).setGuard(false).setShowCall(isShowCall).setNight(!(clockBean.sign_type == 1)).setTips().
                                                            setDays(clockBean.continue_days).setNum(clockBean.nownum).setContri(clockBean.cfans).setExp(clockBean.cexp * (clockBean.card > 0 ? clockBean.card : 1))
                                                            .setFansContri(clockBean.aomount * (clockBean.card > 0 ? clockBean.card : 1)).show();
                                                }
                                                // The punch-card lottery and clock task run only
                                                // after the dialog is shown, so a closed activity
                                                // skips them as well.
                                                operationPunchcardAct(userBean);
                                                UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.THE_CLOCK_COMIC, mComicBean.comic_id);
                                            }
                                        }
                                    });
                                    // Posted at once, before the delayed dialog appears.
                                    EventBus.getDefault().post(new Intent("ACTION_COLLECTION"));
                                }
                            } else if (resultBean != null && resultBean.status == 3) {
                                final ClockBean clockBean = JSON.parseObject(resultBean.data, ClockBean.class);
                                if (clockBean != null) {
                                    if (DetailSupportHelper.this.collectionBean != null) {
                                        DetailSupportHelper.this.collectionBean.clockDays = clockBean.continue_days;
                                        DetailSupportHelper.this.collectionBean.clockTime = clockBean.sign_time;
                                        DBHelper.updateItem(DetailSupportHelper.this.collectionBean);
                                    }
                                    // Status 3 shows the guard dialog with no card scaling and no
                                    // lottery or task, and only while isClockMan is armed.
                                    if (isClockMan) {
                                        RxTimerUtil.getInstance().timer(300, new RxTimerUtil.IRxNext() {
                                            @Override
                                            public void doNext(long num) {
                                                if (context != null && !context.isFinishing()) {
                                                    if (PlatformBean.isKmh()) {
                                                        new KMHMyClockDialog.Builder(context).setComicId(mComicBean.comic_id).setGuard(true).setShowCall(isShowCall).setNight(!(clockBean.sign_type == 1)).setTips().
                                                                setDays(clockBean.continue_days).setNum(clockBean.nownum).setFansContri(clockBean.aomount).show();
                                                    } else {
                                                        new MyClockDialog.Builder(context).setComicId(mComicBean.comic_id).setGuard(true).setShowCall(isShowCall).setNight(!(clockBean.sign_type == 1)).setTips().
                                                                setDays(clockBean.continue_days).setNum(clockBean.nownum).setFansContri(clockBean.aomount).show();
                                                    }
                                                    // Cleared after showing, so a later status 3 reply
                                                    // stays silent until setClockMan(true) is called
                                                    // again.
                                                    isClockMan = false;
                                                }
                                            }
                                        });
                                    }
                                    EventBus.getDefault().post(new Intent("ACTION_COLLECTION"));
                                }
                            }
                        } catch (Exception e) {
                            // A parse error in either branch is printed, and no dialog or event
                            // follows.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int httpCode, String message) {
                        super.onFailure(errorCode, httpCode, message);
                        // Any transport failure shows the network message.
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    /**
     * 收藏活动抽奖
     */
    private void operationMonthlypassAct(final UserBean userBean) {
        // Runs after a successful shelf add. It skips while an earlier collect lottery request is
        // pending or when the comic cannot join; the callback clears the pending flag and re-reads
        // eligibility whatever the result.
        if (context == null ||
                !(context instanceof BaseActivity)
                || isRequestOperationCollectActApiing) {
            return;
        }
        if (!isHasOperationCollectActLottery) {
            return;
        }
        isRequestOperationCollectActApiing = true;
        OperationActHelper.getInstance().OperationComActExtract(new OperationActHelper.OperationActExtractCallBack() {
            @Override
            public void onCallBack(ResultBean resultBean, OperationActLotteryBean operationActLotteryBean) {
                isRequestOperationCollectActApiing = false;
                isHasOperationCollectActLottery = OperationActHelper.isAbleJoinAct("collect", comic_id);
            }
        }, context, comic_id, userBean.openid, userBean.type, "collect");
    }

    /**
     * 评分活动抽奖
     */
    private void operationGradeAct(final UserBean userBean) {
        // Same pattern for the grade lottery, triggered by a successful score in either score
        // dialog.
        if (context == null ||
                !(context instanceof BaseActivity)
                || isRequestOperationGradeActApiing) {
            return;
        }
        if (!isHasOperationGradeActLottery) {
            return;
        }
        isRequestOperationGradeActApiing = true;
        OperationActHelper.getInstance().OperationComActExtract(new OperationActHelper.OperationActExtractCallBack() {
            @Override
            public void onCallBack(ResultBean resultBean, OperationActLotteryBean operationActLotteryBean) {
                isRequestOperationGradeActApiing = false;
                isHasOperationGradeActLottery = OperationActHelper.isAbleJoinAct("grade", comic_id);
            }
        }, context, comic_id, userBean.openid, userBean.type, "grade");
    }

    /**
     * 签到活动抽奖
     */
    private void operationPunchcardAct(final UserBean userBean) {
        // Same pattern for the punch-card lottery, triggered after the status 0 clock dialog is
        // shown.
        if (context == null ||
                !(context instanceof BaseActivity)
                || isRequestOperationPunchcardActApiing) {
            return;
        }
        if (!isHasOperationPunchcardActLottery) {
            return;
        }
        isRequestOperationPunchcardActApiing = true;
        OperationActHelper.getInstance().OperationComActExtract(new OperationActHelper.OperationActExtractCallBack() {
            @Override
            public void onCallBack(ResultBean resultBean, OperationActLotteryBean operationActLotteryBean) {
                isRequestOperationPunchcardActApiing = false;
                isHasOperationPunchcardActLottery = OperationActHelper.isAbleJoinAct("punchcard", comic_id);
            }
        }, context, comic_id, userBean.openid, userBean.type, "punchcard");
    }

    /**
     * 分享活动抽奖
     */
    private void operationShareAct(final UserBean userBean) {
        // Same pattern for the share lottery, triggered by a completed share for a signed-in user.
        if (context == null ||
                !(context instanceof BaseActivity)
                || isRequestOperationShareActApiing) {
            return;
        }
        if (!isHasOperationShareActLottery) {
            return;
        }
        isRequestOperationShareActApiing = true;
        OperationActHelper.getInstance().OperationComActExtract(new OperationActHelper.OperationActExtractCallBack() {
            @Override
            public void onCallBack(ResultBean resultBean, OperationActLotteryBean operationActLotteryBean) {
                isRequestOperationShareActApiing = false;
                isHasOperationShareActLottery = OperationActHelper.isAbleJoinAct("share", comic_id);
            }
        }, context, comic_id, userBean.openid, userBean.type, "share");
    }

    /**
     * 判断当前漫画是否有数据中心权限
     */
    public void getDataCenterPermission(final SupportCallBack callBack) {
        // A guest gets onFailed(4) at once without a request.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            callBack.onFailed(4);
            return;
        }
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("checkdcenter"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("comic_id", comic_id)
                .setTag(context).setCacheType(3).post()
                .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object object) {
                            if (context != null && !context.isFinishing()) {
                                ResultBean resultBean = Utils.getResultBean(object);
                                boolean isPermission = false;
                                if (resultBean != null && resultBean.status == 0) {
                                    try {
                                        // String.valueOf(true) is "true", so only that exact data
                                        // text counts as permission; onSuccess receives the whole
                                        // ResultBean.
                                        isPermission = String.valueOf(true).equals(resultBean.data);
                                        if (isPermission) {
                                            callBack.onSuccess(resultBean);
                                        }
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Reached for a null result, a non-zero status or an exception
                                // while checking.
                                callBack.onFailed(4);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, int httpCode, String message) {
                        }
                    });
    }

    /**
     * 获取赞助列表
     */
    public void getSupportListBean(final SupportCallBack callBack) {
        // A guest gets onFailed(4) at once without a request.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            callBack.onFailed(4);
            return;
        }
        // Sends the current device time in milliseconds as localtime with the owner and comic.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getraiseinfo"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("comic_id", comic_id)
                .add("localtime", String.valueOf(System.currentTimeMillis()))
                .setTag(context).setCacheType(3).get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(object);
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                List<ComicSupportBean> list = JSON.parseArray(resultBean.data, ComicSupportBean.class);
                                if (Utils.isNotEmpty(list)) {
                                    // Each item is stamped with the reply's server_time.
                                    for (ComicSupportBean bean : list) {
                                        bean.server_time = resultBean.server_time;
                                    }
                                }
                                // onSuccess gets the parsed list even when it is empty.
                                callBack.onSuccess(list);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A null result, a non-zero status or a parse error reports 4; a transport
                        // failure passes its own errorCode instead.
                        callBack.onFailed(4);
                    }

                    @Override
                    public void onFailure(int errorCode, int httpCode, String message) {
                        super.onFailure(errorCode, httpCode, message);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        callBack.onFailed(errorCode);
                    }
                });
    }

    /**
     * Used raw by both requests: onSuccess receives a ResultBean from getDataCenterPermission and
     * a List of ComicSupportBean from getSupportListBean, and onFailed gets 4 or the transport
     * errorCode.
     */
    public interface SupportCallBack<T> {
        void onSuccess(T t);

        void onFailed(int errorCode);
    }
}
