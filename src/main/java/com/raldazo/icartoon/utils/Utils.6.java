package com.raldazo.icartoon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.candialog.manager.DialogActivityAgent;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanItemDecoration;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.OperationActHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.CmGameImageLoader;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTAdManagerHolder;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ReceiveTaskResultBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.StoreCardBean;
import com.raldazo.icartoon.model.SupportChapterBean;
import com.raldazo.icartoon.model.SupportChapterResponseBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TaskNewBean;
import com.raldazo.icartoon.ui.CoverLaunchActivity;
import com.raldazo.icartoon.ui.adapter.RecommendAdapter;
import com.raldazo.icartoon.ui.main.RecommendFragmentHelper;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.view.dialog.NewUserHintActivity;
import com.raldazo.icartoon.view.dialog.UserTaskAwardReceiveDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Utils {
    public static boolean isToutiaoGame;

    private static void getObservableSupportChapterList(final Context mActivity, final ComicBean comicBean, UserBean userBean, final String chapter_id, boolean isShareGet, final ComicFreeCouponBean freeCouponBean) {
        AppLogger.e("getObservableSupportChapterList");
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getraisechapter"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("comic_id", comicBean.comic_id)
                .add("localtime", String.valueOf(System.currentTimeMillis()))
                .setCacheType(3)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    // onCache, onResponse and onFailure all funnel here, so the reader is opened
                    // whatever the request outcome. A failed, non-zero-status or unparsable result
                    // just leaves comicBean's chapter list as it was.
                    private void response(Object result) {
                        ResultBean resultBean = getResultBean(result);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                try {
                                    AppLogger.e("GET_SUPPORT_CHAPTER_LIST");
                                    SupportChapterResponseBean supportChapterResponseBean = JSON.parseObject(resultBean.data, SupportChapterResponseBean.class);
                                    // The chapters are copied first so the early chapters can be
                                    // put in front of them in a new list. The copy is handed to
                                    // addSupportChapterList.
                                    List<ChapterListItemBean> comic_chapter = new ArrayList<>();
                                    comic_chapter.addAll(comicBean.comic_chapter);
                                    addSupportChapterList(comicBean, comic_chapter, supportChapterResponseBean);
                                    AppLogger.e("GET_SUPPORT_CHAPTER_LIST");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // toRead runs after the chapter list is merged, so the reader already sees
                        // the support chapters.
                        if (freeCouponBean == null) {
                            toRead(null, chapter_id, comicBean, isShareGet);
                        } else {
                            toRead(null, chapter_id, comicBean, isShareGet, freeCouponBean);
                        }
                        finishCoverLauncher(mActivity);
                    }

                    @Override
                    public void onCache(Object result) {
                        response(result);
                    }

                    @Override
                    public void onResponse(Object result) {
                        response(result);
                    }

                    @Override
                    public void onFailure(int request_code, int errorCode, String strError) {
                        super.onFailure(request_code, errorCode, strError);
                        response("");
                    }
                });
    }

    private static void addSupportChapterList(ComicBean comicBean, List<ChapterListItemBean> comic_chapter, SupportChapterResponseBean bean) {
        // Early chapters are put ahead of the existing ones, and comicBean.comic_chapter is
        // replaced by the combined new list.
        if (comicBean != null && comic_chapter != null && bean != null && bean.early_chapter != null && !bean.early_chapter.isEmpty()) {
            List<ChapterListItemBean> early_chapter = new ArrayList<>();
            for (SupportChapterBean supportChapterBean : bean.early_chapter) {
                early_chapter.add(dealSupportChapter(supportChapterBean));
            }
            early_chapter.addAll(comic_chapter);
            comicBean.comic_chapter = early_chapter;
        }
        // If the early branch did not run, extras are appended in place to the list comicBean
        // already held.
        if (comicBean != null && comic_chapter != null && bean != null && bean.extra_chapter != null && !bean.extra_chapter.isEmpty()) {
            for (SupportChapterBean supportChapterBean : bean.extra_chapter) {
                ChapterListItemBean itemBean = dealSupportChapter(supportChapterBean);
                comicBean.comic_chapter.add(itemBean);
            }
            // The sort is descending by topic_order_num (the comparator returns the sign of p2 -
            // p1). Collections.sort is stable, so equal order numbers keep their insertion order.
            Collections.sort(comicBean.comic_chapter, new Comparator<ChapterListItemBean>() {
                public int compare(ChapterListItemBean p1, ChapterListItemBean p2) {
                    int unm = p2.topic_order_num - p1.topic_order_num;
                    if (unm > 0) {
                        return 1;
                    } else if (unm == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    private static ChapterListItemBean dealSupportChapter(SupportChapterBean supportChapterBean) {
        ChapterListItemBean itemBean = new ChapterListItemBean();
        itemBean.chapter_id = supportChapterBean.cartoon_topic_newid;
        itemBean.chapter_name = supportChapterBean.cartoon_topic_name;
        itemBean.chapter_type = supportChapterBean.topic_type;
        itemBean.chapter_topic_id = supportChapterBean.cartoon_topic_id;
        itemBean.create_date = supportChapterBean.publish_time;
        itemBean.price = supportChapterBean.price;
        itemBean.rule = supportChapterBean.rule;
        itemBean.webview = supportChapterBean.webview;
        itemBean.topic_order_num = supportChapterBean.topic_order_num;
        itemBean.start_num = supportChapterBean.topic_start_var;
        itemBean.end_num = supportChapterBean.topic_end_var;
        itemBean.chapter_image = supportChapterBean.chapter_image;
        itemBean.source_url = supportChapterBean.source_url;
        itemBean.chapter_domain = supportChapterBean.chapter_domain;
        itemBean.isSupportChapter = true;
        return itemBean;
    }

    private static void finishCoverLauncher(Context context) {
        // Only a CoverLaunchActivity is finished, and only if it is not already finishing.
        if (context instanceof CoverLaunchActivity) {
            CoverLaunchActivity launchActivity = (CoverLaunchActivity) context;
            if (!launchActivity.isFinishing()) {
                launchActivity.finish();
            }
        }
    }

    /**
     * 跳转卡片详情页
     */
    public static void jumpToCardDetail(Activity mActivity, int position, List<StoreCardBean> list, int categoryId) {
        StoreCardActivity.startActivity(mActivity, position, list, categoryId);
    }

    /**
     * 获取圣诞红包
     */
    public static void getChristmasLottery(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        OperationActHelper.getInstance().getOperationActList(userBean);
    }

    /**
     * 显示新人福利弹窗
     */
    public static void showNewUserDialog(Activity mActivity, UserBean userBean) {
        if (mActivity == null || mActivity.isFinishing() || userBean == null) {
            return;
        }
        // The dialog is shown only when the user has a new-user image to display.
        if (!TextUtils.isEmpty(userBean.newactimg)) {
            new DialogActivityAgent(mActivity, new Intent(mActivity, NewUserHintActivity.class)
                    .putExtra("img", userBean.newactimg), R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out)
                    .showManager();
        }
    }

    public static void setRecommendBook(RecyclerView recommendBook, Activity mActivity, int bookCollectFooterLayoutId, int historyFooterLayoutId) {
        setRecommendBook(recommendBook, mActivity, bookCollectFooterLayoutId, historyFooterLayoutId, null);
    }

    public static void setRecommendBook(RecyclerView recommendBook, Activity mActivity, int bookCollectFooterLayoutId, int historyFooterLayoutId, LoadMoreView mLoadMoreView) {
        setRecommendBook(recommendBook, mActivity, bookCollectFooterLayoutId, historyFooterLayoutId, null, mLoadMoreView, null);
    }

    public static void setRecommendBook(final RecyclerView recommendBook, final Activity mActivity, final int bookCollectFooterLayoutId, final int historyFooterLayoutId, final ProgressLoadingView mLoadingView, final LoadMoreView mLoadMoreView, final View.OnClickListener footListener) {
        // Non-CanItemDecoration decorations are cleared first, so calling this again does not
        // stack another recommend decoration.
        delRecyclerViewItemDecoration(recommendBook);
        // This tag is the list's state. "loading" means a request is in flight, so this call
        // returns. A List means a cached result to rebuild from without a request. Null or
        // anything else starts a new fetch.
        Object obj = recommendBook.getTag(R.id.recommend_adapter_tag);
        if (obj != null) {
            if (obj instanceof String && "loading".equals(obj)) {
                return;
            } else if (obj instanceof List) {
                List<MainRecommendBean> list = (List<MainRecommendBean>) obj;
                if (list != null && !list.isEmpty()) {
                    if (mLoadMoreView != null) {
                        mLoadMoreView.hideInvisible();
                    }
                    RecommendAdapter adapter = new RecommendAdapter(recommendBook, mActivity);
                    adapter.setOnClickListener(footListener);
                    // The history footer takes precedence when both ids are non-zero.
                    if (historyFooterLayoutId != 0) {
                        adapter.setHistoryFooterLayoutId(historyFooterLayoutId);
                    } else if (bookCollectFooterLayoutId != 0) {
                        adapter.setBookCollectLayoutId(bookCollectFooterLayoutId);
                    }
                    adapter.setTitleWhite(false);
                    // The grid has 6 spans, and CanSpanSizeLookup decides how many of them each
                    // item occupies.
                    final GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(mActivity, 6);
                    layoutManager.setSpanSizeLookup(new CanSpanSizeLookup(adapter, layoutManager.getSpanCount()));
                    recommendBook.setLayoutManager(layoutManager);
                    recommendBook.setHasFixedSize(true);
                    int margin = PhoneHelper.getInstance().dp2Px(12);
                    Utils.addRecommendItemDecoration(recommendBook, adapter, mActivity, adapter.getAuto_outer_0(), adapter.getAuto_outer_1(), adapter.getAuto_outer_2(), margin);
                    recommendBook.setAdapter(adapter);
                    adapter.setList(list);
                }
                // A cached list, even an empty one, never triggers a refetch.
                return;
            }
        }
        // The tag is marked before the request, so repeat calls made while it is in flight return
        // early.
        recommendBook.setTag(R.id.recommend_adapter_tag, "loading");
        RecommendFragmentHelper helper = new RecommendFragmentHelper();
        helper.getCircleDetailData("6", new RecommendFragmentHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(RecommendAllBean recommendAllBean, List<MainRecommendBean> list, String platformBanner) {
                // The callback can arrive after the activity is gone. Touching the views then is
                // skipped.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (list != null && !list.isEmpty()) {
                    if (mLoadMoreView != null) {
                        mLoadMoreView.hideInvisible();
                    }
                    RecommendAdapter adapter = new RecommendAdapter(recommendBook, mActivity);
                    adapter.setOnClickListener(footListener);
                    adapter.setTitleWhite(false);
                    final GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(mActivity, 6);
                    layoutManager.setSpanSizeLookup(new CanSpanSizeLookup(adapter, layoutManager.getSpanCount()));
                    recommendBook.setLayoutManager(layoutManager);
                    recommendBook.setHasFixedSize(true);
                    int margin = PhoneHelper.getInstance().dp2Px(12);
                    Utils.addRecommendItemDecoration(recommendBook, adapter, mActivity, adapter.getAuto_outer_0(), adapter.getAuto_outer_1(), adapter.getAuto_outer_2(), margin);
                    recommendBook.setAdapter(adapter);
                    int footerLayoutId = 0;
                    if (historyFooterLayoutId != 0) {
                        footerLayoutId = historyFooterLayoutId;
                        adapter.setHistoryFooterLayoutId(historyFooterLayoutId);
                    } else if (bookCollectFooterLayoutId != 0) {
                        footerLayoutId = bookCollectFooterLayoutId;
                        adapter.setBookCollectLayoutId(bookCollectFooterLayoutId);
                    }
                    // A placeholder item is appended whose header.layoutId carries the footer
                    // layout (0 when neither id is set). It is stored in the tag together with the
                    // data, so the cached path above does not add it again.
                    List<MainRecommendBean> showList = new ArrayList<>();
                    MainRecommendBean recommendBean = new MainRecommendBean();
                    recommendBean.header = new MainRecommendComicBean();
                    recommendBean.header.layoutId = footerLayoutId;
                    recommendBean.list = new ArrayList<>();
                    showList.addAll(list);
                    showList.add(recommendBean);
                    recommendBook.setTag(R.id.recommend_adapter_tag, showList);
                    adapter.setList(showList);
                    setKMHLoadingView(mActivity, mLoadingView, footListener, false);
                } else {
                    // An empty result clears the tag, so the next call fetches again instead of
                    // reusing nothing.
                    recommendBook.setTag(R.id.recommend_adapter_tag, null);
                    setKMHLoadingView(mActivity, mLoadingView, footListener, true);
                }
            }
        });
    }

    /**
     * 删除recyclerView 侧边占用的宽度
     */
    public static void delRecyclerViewItemDecoration(RecyclerView rlData) {
        int count = rlData.getItemDecorationCount();
        List<RecyclerView.ItemDecoration> list = new ArrayList<>();
        // Decorations are collected first and removed afterwards, because removing while indexing
        // would shift the remaining indices. CanItemDecoration instances are kept; everything
        // else, including nulls, is removed.
        for (int i = 0; i < count; i++) {
            RecyclerView.ItemDecoration itemDecoration = rlData.getItemDecorationAt(i);
            if (itemDecoration == null || !(itemDecoration instanceof CanItemDecoration)) {
                list.add(itemDecoration);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            rlData.removeItemDecoration(list.get(i));
        }
    }

    /**
     * 设置Loading
     */
    private static void setKMHLoadingView(Activity activity, ProgressLoadingView mLoadingView, View.OnClickListener footListener, boolean isShow) {
        // The empty state only applies on the KMH platform and when a loading view was given.
        if (!PlatformBean.isKmh() || mLoadingView == null) {
            return;
        }
        // true shows the empty message, with the retry button forwarding to footListener. false
        // hides the view.
        if (isShow) {
            mLoadingView.setMessage(activity.getString(R.string.book_collect_empty_new));
            mLoadingView.setProgress(false, false, "");
            mLoadingView.getBtnTryAgain().setVisibility(View.VISIBLE);
            mLoadingView.getBtnTryAgain().setText(R.string.book_collect_empty_add_new);
            mLoadingView.getBtnTryAgain().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footListener != null) {
                        footListener.onClick(v);
                    }
                }
            });
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 得到时间 凌晨0时的时间戳
     */
    public static long getTaskTimeDayZeroTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Uses the default time zone. For example, 14:35:20.500 becomes 00:00:00.000 of the same
        // local day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 得到时间 当月零时零分零秒的时间戳
     */
    public static long getCurMonthZeroTime() {
        Calendar calendar = Calendar.getInstance();
        // This resets hour, minute and second of today, and the next line moves the day to the
        // first of the month.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    /**
     * 得到时间 本年第一天零时零分零秒的时间戳
     *
     * @param day 0本年 1下一年 依次类推
     */
    public static long getYearZeroTime(int day) {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 0 is January. day is a year offset: 0 means this
        // year, 1 means next year.
        calendar.set(curYear + day, 0, 1, 0, 0, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    public static long getTaskHourZeroTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // The minutes and seconds are zeroed while the date and hour are kept, giving the start of
        // that hour.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), 0, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTaskWeekMonDayTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // In locales whose week starts on Monday or later, setting DAY_OF_WEEK to Monday stays
        // inside the current week. Only Sunday-first calendars need the special handling below.
        if (calendar.getFirstDayOfWeek() != Calendar.SUNDAY) {
            calendar.set(Calendar.DAY_OF_WEEK, 2);
            return calendar.getTime().getTime();
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            // 当前是周日
            calendar.set(Calendar.DAY_OF_WEEK, 2); //处理过后由周日变为周一，时间变为后一天的零时，（需减去7天）
            // The offset is 604,800,000 ms (seven 24-hour days), which still fits in an int.
            // Example: Sunday 00:00 becomes next Monday 00:00, and minus seven days gives the
            // Monday before that Sunday.
            return calendar.getTime().getTime() - 1000 * 60 * 60 * 24 * 7;
        } else {
            calendar.set(Calendar.DAY_OF_WEEK, 2);
            return calendar.getTime().getTime();
        }
    }

    public static TaskDataBean.TaskBean showReceiveTaskSuccessDialog(Context context, final ReceiveTaskResultBean resultBean, final List<TaskNewBean> extractAbleTaskList) {
        if (resultBean == null || resultBean.receiveTaskResult == null || resultBean.receiveTaskResult.awardresult == null) {
            return null;
        }
        List<ReceiveTaskResultBean.ReceiveTaskAward> list = resultBean.receiveTaskResult.awardresult;
        List<ReceiveTaskResultBean.ReceiveTaskAward> listExt = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).extranumber > 0) {
                listExt.add(list.get(i));
            }
        }
        // The card name comes from the first award with an extra amount. Without one, -1 is
        // passed.
        int type = listExt.size() > 0 ? listExt.get(0).times : -1;
        // The context must be an Activity, otherwise the cast throws.
        new UserTaskAwardReceiveDialog.Builder((Activity) context)
                .setCancelable(true)
                .setList(list)
                .setListMore(listExt, Html.fromHtml(context.getString(R.string.task_extra_gain, getExtAwardCardName(type))))
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        receiveTaskFinish(resultBean, extractAbleTaskList);
                    }
                })
                .show();
        // This returns as soon as the dialog is shown. The follow-up in receiveTaskFinish happens
        // only when it is dismissed.
        return resultBean.taskBean;
    }

    public static void receiveTaskFinish(ReceiveTaskResultBean resultBean, List<TaskNewBean> extractAbleTaskList) {
        if (resultBean == null || resultBean.nativeCode != 200) { //判断是否领取任务成功
            return;
        }
        Activity currentActivity = App.getInstance().getAppCallBack().getTopActivity();
        List<TaskNewBean> extractAbleTaskListNew = new ArrayList<>();
        if (!isEmpty(extractAbleTaskList)) {
            for (TaskNewBean taskNewBean : extractAbleTaskList) {
                // Only tasks whose award id can still join the "task" activity are passed on.
                if (OperationActHelper.isAbleJoinAct("task", String.valueOf(taskNewBean.task_award_id))) {
                    extractAbleTaskListNew.add(taskNewBean);
                }
            }
        }
        UserBean userBean = App.getInstance().getUserBean();
        // Extraction needs the top activity to be a BaseActivity and a logged-in user. Otherwise
        // nothing happens.
        if (currentActivity != null && currentActivity instanceof BaseActivity && userBean != null && !isEmpty(extractAbleTaskListNew)) {
            OperationActHelper.getInstance().OperationTaskActExtract(new OperationActHelper.OperationActTaskExtractCallBack() {
                @Override
                public void onCallBack() {

                }
            }, (BaseActivity) currentActivity, extractAbleTaskListNew, new ArrayList<>(), userBean.openid, userBean.type);
        }
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network reports false. Any exception while querying reports
        // true.
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isAvailable();
                }
            }
            return false;
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Unlike the other helpers this is an instance method, so it needs a Utils object.
     */
    public boolean isNotificationEnabled() {
        NotificationManagerCompat notification = NotificationManagerCompat.from(App.getInstance().getApplicationContext());
        return notification.areNotificationsEnabled();
    }

    /**
     * 按指定大小，分隔集合，将集合按规定个数分为n个部分
     * eg：  原来的集合：list = [0,1,2,3]
     * chunkSize = 1
     * 分隔后的集合：[[0], [1], [2], [3]]
     *
     * @param baseList  父list
     * @param chunkSize 拆分大小
     */
    public static <T> List<List<T>> splitList(List<T> baseList, int chunkSize) {
        // Null, empty or chunkSize below 1 returns null, not an empty list.
        if (baseList == null || baseList.size() == 0 || chunkSize < 1) {
            return null;
        }
        List<List<T>> result = new ArrayList<>();
        int size = baseList.size();
        // Ceiling division: size 5 with chunkSize 2 gives 3 chunks, [0,2), [2,4) and [4,5).
        int count = (size + chunkSize - 1) / chunkSize;
        for (int i = 0; i < count; i++) {
            // subList returns views backed by baseList, so structural changes to baseList make
            // these chunks unusable.
            List<T> subList = baseList.subList(i * chunkSize,
                    ((i + 1) * chunkSize > size ? size : chunkSize * (i + 1)));
            result.add(subList);
        }
        return result;
    }

    /**
     * 服务器获取小程序跳转路径
     */
    public static String miniProgramPath(String path, String comicId, String comicName, String chapterId) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // The book placeholders are replaced with empty strings here.
        return miniProgramPath(path, comicId, comicName, chapterId, "", "");
    }

    public static <T> boolean isNotEmpty(Collection<T> collection) {
        return (collection == null) ? false : (collection.size() > 0);
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        // Null counts as empty.
        return collection == null || collection.size() <= 0;
    }

    public static String miniProgramPath(String path, String comicId, String comicName, String chapterId, String bookStyle, String bookId) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // Every replacement must be non-null, because String.replace throws NullPointerException
        // on a null argument.
        return path.replace("{{comic_id}}", comicId)
                .replace("{{comic_name}}", comicName)
                .replace("{{chapter_id}}", chapterId)
                .replace("{{book_style}}", bookStyle)
                .replace("{{book_id}}", bookId);
    }

    public static void initToutiaoGame() {
        try {
            // The flag is set before the SDK calls, so initialisation is attempted at most once
            // even if it throws.
            if (!TextUtils.isEmpty(Constants.gameAppId) && (!isToutiaoGame)) {
                isToutiaoGame = true;
                TTAdManagerHolder.getInstance();
                CmGameAppInfo cmGameAppInfo = new CmGameAppInfo();
                // 设置 App id
                cmGameAppInfo.setAppId(Constants.gameAppId);
                cmGameAppInfo.setAppHost(Constants.gameAppHost);

                CmGameAppInfo.TTInfo ttInfo = new CmGameAppInfo.TTInfo();
                // 激励广告位
                ttInfo.setRewardVideoId(Constants.gameRewardVideoId);
                // 全屏视频广告位
                ttInfo.setFullVideoId(Constants.gameFullVideoId);
                ttInfo.setInterId(Constants.gameInterId);
                ttInfo.setExpressBannerId(Constants.gameBannerId);
                cmGameAppInfo.setTtInfo(ttInfo);

                CmGameSdk.INSTANCE.initCmGameSdk(App.getInstance(), cmGameAppInfo, new CmGameImageLoader(), false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁用复制粘贴菜单
     */
    public static void disableCopyAndPaste(final EditText editText) {
        if (editText == null) return;
        try {
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            //设置不可粘贴
            editText.setLongClickable(false);
            //去掉黏贴的快捷键
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Runs on each touch-down. Returning false leaves normal touch handling, such
                    // as cursor placement, in place.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        setInsertionDisabled(editText);
                    }
                    return false;
                }
            });
            //禁止上下文操作菜单
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
