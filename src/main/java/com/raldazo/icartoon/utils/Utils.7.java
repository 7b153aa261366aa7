package com.raldazo.icartoon.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.log.AppLogger;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.candialog.CanManagerDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canshare.model.ShareContent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.BasePagerAdapter;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.BookInfoBean;
import com.raldazo.icartoon.model.ClockBean;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserCountBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.RecommendAdapter;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.view.dialog.KMHMyClockDialog;
import com.raldazo.icartoon.view.dialog.MyClockDialog;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;
import com.raldazo.novel.view.other.RecyclerViewEmptyAutoScroll;
import java.lang.reflect.Field;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class Utils {


    /**
     * Book ids seen in the previous mode-0 pass of recommendReport. It is null until the first
     * pass and shared by every caller.
     */
    public static HashSet<Integer> oldArray = null;
    /**
     * Content keys (book_id_comicName_comicId) seen in the previous mode-0 pass.
     */
    public static HashSet<String> oldContentArray = null;


    /**
     * 禁用EditText的插入和选择控制器
     */
    private static void setInsertionDisabled(EditText editText) {
        try {
            // Reads TextView's private editor by reflection. If any field is absent on the running
            // platform, the exception is printed and the EditText is left unchanged.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            // 光标/插入控制器
            Class editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            // Turns off the cursor insertion handle.
            mInsertionControllerEnabledField.set(editorObject, false);

            Field textViewController = editorClass.getDeclaredField("mSelectionControllerEnabled");
            textViewController.setAccessible(true);
            // Turns off the selection handles as well, so neither handle can appear.
            textViewController.set(editorObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**上报打卡*/
    public static void gotoClock(final BaseActivity context, final String comicId, final String jsMethod) {
        final UserBean userBean = App.getInstance().getUserBean();
        // Without a logged-in user, nothing happens and no JS callback runs.
        if (userBean == null) {
            return;
        }
        // Device-type accounts (matched case-insensitively) are sent to the account upgrade screen
        // and never sign in.
        if ("device".equalsIgnoreCase(userBean.type)) {
            LoginAccountUpActivity.startActivity(context);
            return;
        }
        // The collection record is loaded on the thread pool first. The network request starts
        // only when that lookup completes.
        ThreadPool.getInstance().submit(new Job<CollectionBean>() {
            @Override
            public CollectionBean run() {
                return CollectionSync.getCollectionBeanByComicId(comicId);

            }
        }, new FutureListener<CollectionBean>() {
            @Override
            public void onFutureDone(CollectionBean collectionBean) {
                gotoClockNet(context, userBean, comicId, collectionBean, jsMethod);
            }
        });
    }

    private static void gotoClockNet(final BaseActivity context, UserBean userBean, final String comicId, final CollectionBean collectionBean, final String jsMethod) {
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(getInterfaceApi("punch_doPunchSign"))
                .add("comic_id", comicId)
                .add("user_id", userBean.Uid)
                .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object result) {
                ResultBean resultBean = Utils.getResultBean(result);
                try {
                    // Status 0 is a normal sign-in and status 3 is a guard sign-in. Any other
                    // status, or a null parse result, shows no dialog and calls no JS callback.
                    if (resultBean != null && resultBean.status == 0) {
                        final ClockBean clockBean = JSON.parseObject(resultBean.data, ClockBean.class);
                        if (clockBean != null) {
                            // collectionBean is null when the comic has no local collection
                            // record. Only the local clock fields are then skipped; the dialog
                            // still shows.
                            if (collectionBean != null) {
                                collectionBean.clockDays = clockBean.continue_days;
                                collectionBean.clockTime = clockBean.sign_time;
                                DBHelper.updateItem(collectionBean);
                            }
                            // The dialog appears 300 ms later. The activity may have finished by
                            // then, which is checked below.
                            RxTimerUtil.getInstance().timer(300, new RxTimerUtil.IRxNext() {
                                @Override
                                public void doNext(long number) {
                                    if (context == null || context.isFinishing()) {
                                        return;
                                    }
                                    if (PlatformBean.isKmh()){
                                        new KMHMyClockDialog.Builder(context)
                                                .setComicId(comicId)
                                                .setGuard(false)
                                                .setShowCall(true)
                                                .setNight(clockBean.sign_type != 1)
                                                .setTips()
                                                .setDays(clockBean.continue_days)
                                                .setNum(clockBean.nownum)
                                                .setContri(clockBean.cfans)
                                                .setExp(clockBean.cexp * (clockBean.card > 0 ? clockBean.card : 1))
                                                .setFansContri(clockBean.aomount * (clockBean.card > 0 ? clockBean.card : 1))
                                                .setOnDismissListener(new CanDialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(@NonNull CanManagerDialog dialog) {
                                                        if (context instanceof WebActivity) {
                                                            ((WebActivity) context).loadJsMethod(jsMethod + "(" + comicId + ",1)");
                                                        }
                                                    }
                                                }).show();
                                    }else{
                                        new MyClockDialog.Builder(context)
                                                .setComicId(comicId)
                                                .setGuard(false)
                                                .setShowCall(true)
                                                .setNight(clockBean.sign_type != 1)
                                                .setTips()
                                                .setDays(clockBean.continue_days)
                                                .setNum(clockBean.nownum)
                                                .setContri(clockBean.cfans)
                                                .setExp(clockBean.cexp * (clockBean.card > 0 ? clockBean.card : 1))
                                                .setFansContri(clockBean.aomount * (clockBean.card > 0 ? clockBean.card : 1))
                                                .setOnDismissListener(new CanDialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(@NonNull CanManagerDialog dialog) {
                                                        if (context instanceof WebActivity) {
                                                            ((WebActivity) context).loadJsMethod(jsMethod + "(" + comicId + ",1)");
                                                        }
                                                    }
                                                }).show();
                                    }
                                    // Runs only after a normal sign-in; the guard branch does not
                                    // call it.
                                    UserTaskNewHelper.getInstance().executeTask(context, 22, comicId);

                                }
                            });
                            EventBus.a().d(new Intent("ACTION_COLLECTION"));
                        }
                    } else if (resultBean != null && resultBean.status == 3) {

                        final ClockBean clockBean = JSON.parseObject(resultBean.data, ClockBean.class);
                        if (clockBean != null) {
                            if (collectionBean != null) {
                                collectionBean.clockDays = clockBean.continue_days;
                                collectionBean.clockTime = clockBean.sign_time;
                                DBHelper.updateItem(collectionBean);
                            }

                            RxTimerUtil.getInstance().timer(300, new RxTimerUtil.IRxNext() {
                                @Override
                                public void doNext(long number) {
                                    if (context == null || context.isFinishing()) {
                                        return;
                                    }
                                    //status == 3 是守护的逻辑
                                    if (PlatformBean.isKmh()){
                                        new KMHMyClockDialog.Builder(context)
                                                .setComicId(comicId)
                                                .setGuard(true)
                                                .setShowCall(true)
                                                .setNight(clockBean.sign_type != 1)
                                                .setTips()
                                                .setDays(clockBean.continue_days)
                                                .setNum(clockBean.nownum)
                                                .setFansContri(clockBean.aomount)
                                                .setOnDismissListener(new CanDialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(@NonNull CanManagerDialog dialog) {
                                                        if (context instanceof WebActivity) {
                                                            ((WebActivity) context).loadJsMethod(jsMethod + "(" + comicId + ",2)");
                                                        }
                                                    }
                                                }).show();
                                    }else{
                                        new MyClockDialog.Builder(context)
                                                .setComicId(comicId)
                                                .setGuard(true)
                                                .setShowCall(true)
                                                .setNight(clockBean.sign_type != 1)
                                                .setTips()
                                                .setDays(clockBean.continue_days)
                                                .setNum(clockBean.nownum)
                                                .setFansContri(clockBean.aomount)
                                                .setOnDismissListener(new CanDialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(@NonNull CanManagerDialog dialog) {
                                                        if (context instanceof WebActivity) {
                                                            ((WebActivity) context).loadJsMethod(jsMethod + "(" + comicId + ",2)");
                                                        }
                                                    }
                                                }).show();
                                    }
                                }
                            });
                            EventBus.a().d(new Intent("ACTION_COLLECTION"));
                        }
                    }
                } catch (Exception e) {
                    // A parse or UI-building failure is reported to the page as result 0.
                    e.printStackTrace();
                    if (context instanceof WebActivity) {
                        ((WebActivity) context).loadJsMethod(jsMethod + "(" + comicId + ",0)");
                    }
                }
            }

            @Override
            public void onFailure(int code, int status, String message) {
                super.onFailure(code, status, message);
                // Network failure shows a toast and then reports result 0 to the page.
                PhoneHelper.getInstance().show(R.string.msg_network_error);
                if (context instanceof WebActivity) {
                    ((WebActivity) context).loadJsMethod(jsMethod + "(" + comicId + ",0)");
                }
            }
        });
    }



    /**
     * Copies the server counts onto userBean in place and then stores it as the current user. Both
     * arguments must be non-null.
     */
    public static void buyComicUpdateUserBean(UserCountBean userCountBean, UserBean userBean) {
        userBean.goldnum = userCountBean.Cgold;
        userBean.fans = userCountBean.Cfans;
        userBean.follow = userCountBean.Cfocus;
        userBean.Cactive = userCountBean.Cactive;
        userBean.monthTicket = userCountBean.Cticket;
        userBean.diamonds = userCountBean.Cdiamonds;
        userBean.coins = userCountBean.Cremaincoin;
        App.getInstance().setUserBean(userBean);
    }



    @NonNull
    public static ShareContent getBookShareContent(String shareUrl, Bitmap mShareImageBitmap, String shareImageUrl, BookInfoBean bookBean, String newStyle) {
        ShareContent shareContent = new ShareContent();
        // The {{book_name}} placeholder is filled from book_name, which must be non-null whenever
        // a template is set. For example, "Read {{book_name}}" with book_name "X" gives "Read X".
        if (!TextUtils.isEmpty(bookBean.share_title)) {
            shareContent.title = bookBean.share_title.replace("{{book_name}}", bookBean.book_name);
        }
        // Falls back to the plain book name when no template was set or the filled template came
        // out empty.
        if (TextUtils.isEmpty(shareContent.title)) {
            shareContent.title = bookBean.book_name;
        }
        shareContent.mShareImageBitmap = mShareImageBitmap;
        if (!TextUtils.isEmpty(bookBean.share_summary)) {
            shareContent.content = bookBean.share_summary.replace("{{book_name}}", bookBean.book_name);
        }
        // Falls back to the default share text when the summary is absent or fills to empty.
        if (TextUtils.isEmpty(shareContent.content)) {
            shareContent.content = App.getInstance().getString(R.string.book_info_share_content);
        }
        // shareUrl must be non-null. {{book_id}} and {{book_style}} are replaced in every
        // occurrence.
        shareContent.URL = shareUrl.replace("{{book_id}}", String.valueOf(bookBean.book_id)).replace("{{book_style}}", newStyle);
        shareContent.imageUrl = shareImageUrl;


        shareContent.miniProgramUserName = Constants.miniProgramUserName;
        shareContent.miniProgramPath = miniProgramPath(Constants.miniProgramBookListPath, "", "", "", newStyle, String.valueOf(bookBean.book_id));
        return shareContent;
    }

    public static void recommendReport(int mode, GridLayoutManagerFix mLayoutManager, RecommendAdapter adapter, BaseActivity context) {
        try {
            // Mode 0 reports newly visible rows and enables pager page tracking. Mode 1 disables
            // it. Any other mode does nothing.
            if (mode == 0) {
                /**上报*/
                try {
                    // Page-view dedupe compares against the previous pass only. With ids {5,7}
                    // visible last time and {7,9} now, only 9 is reported. The stored set then
                    // becomes {7,9}, so a row that scrolls out and back in is reported again.
                    if (oldArray == null) {
                        oldArray = new HashSet<>();
                    }
                    if (oldContentArray == null) {
                        oldContentArray = new HashSet<>();
                    }
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    int last = mLayoutManager.findLastVisibleItemPosition();
                    AppLogger.log("snubee" , " 开始比较可见索引对应的item是否为group "+ first+ " --> "+ last) ;
                    if (adapter != null){
                        RHomeReportHelper.getInstance().setLabelTypeName(App.getInstance().getString(R.string.msg_recommend));
                        RHomeReportHelper.getInstance().recommonScrollPageAnsy(adapter , 	mLayoutManager , first ,last) ;
                    }
                    HashSet<Integer> newArray = new HashSet<>();
                    HashSet<String> newContentArray = new HashSet<>();
                    MainRecommendComicBean previewBook = null;
                    for (int i = first; i <= last; i++) {
                        // Group (header) positions are skipped entirely and never enter newArray.
                        if (adapter.isGroupPosition(i)) {
                            continue;
                        }
                        MainRecommendComicBean bookBean = adapter.getBeanByPosition(i);
                        // The id is recorded before any title-based skip below. A skipped row
                        // still counts as seen on the next pass.
                        newArray.add(bookBean.book_id);
                        // This style list must stay identical to the one in mode 1. Otherwise a
                        // pager switched on here would never be switched off.
                        if (bookBean.styleType == 18
                                || bookBean.styleType == 19
                                || bookBean.styleType == 20
                                || bookBean.styleType == 21
                                || bookBean.styleType == 22
                                || bookBean.styleType == 36
                                || bookBean.styleType == 37
                                || bookBean.styleType == 38
                                || bookBean.styleType == 39
                                || bookBean.styleType == 40
                                || bookBean.styleType == 41
                                || bookBean.styleType == 45
                                || bookBean.styleType == 46
                                || bookBean.styleType == 50
                                || bookBean.styleType == 72
                                || bookBean.styleType == 74
                                || bookBean.styleType == 77) {
                            try {
                                // findViewByPosition returns null for a row without a laid-out
                                // view. The resulting exception is caught here, so the loop goes
                                // on with the next row.
                                UltraViewPager ultraViewPager = ((ViewGroup) mLayoutManager.findViewByPosition(i)).findViewById(R.id.ultra_viewpager);
                                if (ultraViewPager != null) {
                                    // Mode 0 turns page-change computation on and runs it once for
                                    // the current page. Mode 1 only turns it off again.
                                    ultraViewPager.setComputPageChange(true);
                                    PagerAdapter pagerAdapter = ultraViewPager.getAdapter();
                                    if (pagerAdapter instanceof BasePagerAdapter){
                                        ((BasePagerAdapter) pagerAdapter).computePageChange(ultraViewPager , ultraViewPager.getCurrentItem());
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else if (bookBean.styleType == 75) {
                            try {
                                RecyclerViewEmptyAutoScroll recyclerViewAutoScroll= ((ViewGroup) mLayoutManager.findViewByPosition(i)).findViewById(R.id.recycler_pager);
                                if (recyclerViewAutoScroll!= null) {
                                    recyclerViewAutoScroll.setComputPageChange(true);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        } else if (bookBean.banners != null && !bookBean.banners.isEmpty()) {
                            for (MainRecommendComicBean bean : bookBean.banners) {
                                // Content key is book_id, comicName and comicId joined by
                                // underscores, for example "12_Name_34". A null part appears as
                                // "null" in the key.
                                String key = bean.book_id + "_" + bean.comicName + "_" + bean.comicId;
                                newContentArray.add(key);
                                if (!oldContentArray.contains(key)) {
                                    UMengHelper.getInstance().onEventComicBookContentPv(bean, context);
                                }
                            }
                            // A row with the same title as the last reported row does not report a
                            // book page view, though its banner contents above were already
                            // counted. previewBook is not advanced on a skip, so a whole run of
                            // equal titles compares against its first row.
                            if (previewBook != null && TextUtils.equals(previewBook.title, bookBean.title)) {
                                continue;
                            }
                        } else if (bookBean.arowList != null && !bookBean.arowList.isEmpty()) {
                            for (MainRecommendComicBean bean : bookBean.arowList) {
                                String key = bean.book_id + "_" + bean.comicName + "_" + bean.comicId;
                                newContentArray.add(key);
                                if (!oldContentArray.contains(key)) {
                                    UMengHelper.getInstance().onEventComicBookContentPv(bean, context);
                                }
                            }
                            if (previewBook != null && TextUtils.equals(previewBook.title, bookBean.title)) {
                                continue;
                            }
                        } else if (previewBook != null && TextUtils.equals(previewBook.title, bookBean.title)) {
                            continue;
                        }
                        // Pager rows (the style list above) reach this point too and report a book
                        // page view. The title check does not apply to them.
                        if (!oldArray.contains(bookBean.book_id)) {
                            UMengHelper.getInstance().onEventComicBookPv(bookBean, context);
                        }

                        previewBook = bookBean;
                    }
                    // Both sets are replaced only after the whole loop finishes. If an exception
                    // escapes the loop, the previous sets stay, and the next pass compares against
                    // them again.
                    oldArray = newArray;
                    oldContentArray = newContentArray;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mode == 1) {
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();
                for (int i = first; i <= last; i++) {
                    if (adapter.isGroupPosition(i)) {
                          continue;
                    }
                    MainRecommendComicBean bookBean = adapter.getBeanByPosition(i);
                    if (bookBean.styleType == 18
                            || bookBean.styleType == 19
                            || bookBean.styleType == 20
                            || bookBean.styleType == 21
                            || bookBean.styleType == 22
                            || bookBean.styleType == 36
                            || bookBean.styleType == 37
                            || bookBean.styleType == 38
                            || bookBean.styleType == 39
                            || bookBean.styleType == 40
                            || bookBean.styleType == 41
                            || bookBean.styleType == 45
                            || bookBean.styleType == 46
                            || bookBean.styleType == 50
                            || bookBean.styleType == 72
                            || bookBean.styleType == 74
                            || bookBean.styleType == 77) {
                        try {
                            UltraViewPager ultraViewPager = ((ViewGroup) mLayoutManager.findViewByPosition(i)).findViewById(R.id.ultra_viewpager);
                            if (ultraViewPager != null) {
                                ultraViewPager.setComputPageChange(false);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else if (bookBean.styleType == 75) {
                        try {
                            RecyclerViewEmptyAutoScroll recyclerViewAutoScroll= ((ViewGroup) mLayoutManager.findViewByPosition(i)).findViewById(R.id.recycler_pager);
                            if (recyclerViewAutoScroll!= null) {
                                recyclerViewAutoScroll.setComputPageChange(false);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void recommendReportForce(final GridLayoutManagerFix mLayoutManager, final RecommendAdapter adapter, final BaseActivity context) {
        // The report runs on the timer 200 ms after this call, not synchronously in the caller.
        RxTimerUtil.getInstance().timer(200, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                recommendReportForceTime(mLayoutManager, adapter, context);
            }
        });
    }




}
