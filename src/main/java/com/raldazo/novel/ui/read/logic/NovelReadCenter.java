/*
 * Wraps the novel reader's server calls: the catalog, bookmarks, chapter text, purchased chapters,
 * chapter purchase, auto-buy settings and reading history. Each public method builds a CanOkHttp
 * POST to an endpoint named through NovelUtils.getInterfaceApi. It adds the request's own fields
 * plus the shared map from App.getNovelPostMap, then reports through a NovelReadCallback, either
 * onSuccess with the parsed data or onFailed with code 2. Every method except getCatalogData first
 * reads the signed-in NovelUserBean and sends nothing when it is null. Every response handler
 * drops the result once the Activity is null or finishing, so callers cannot count on a callback
 * arriving. The catalog, bookmark and purchased-chapter calls also drive the loading, refresh and
 * footer views carried on their request objects and store their results in a cache.
 */
package com.raldazo.novel.ui.read.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelAutoBuyStatusBean;
import com.raldazo.novel.model.NovelBuyChapterAllBean;
import com.raldazo.novel.model.NovelChapterDetailBean;
import com.raldazo.novel.model.NovelMarkBean;
import com.raldazo.novel.model.NovelPurchaseChapterResultBean;
import com.raldazo.novel.model.NovelSeasonAllBean;
import com.raldazo.novel.model.NovelSeasonBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.read.logic.request.NovelAddMarkRequest;
import com.raldazo.novel.ui.read.logic.request.NovelAddUserReadRequest;
import com.raldazo.novel.ui.read.logic.request.NovelAutoBuyStatusRequest;
import com.raldazo.novel.ui.read.logic.request.NovelDelMarkRequest;
import com.raldazo.novel.ui.read.logic.request.NovelGetCatalogRequest;
import com.raldazo.novel.ui.read.logic.request.NovelGetChapterRequest;
import com.raldazo.novel.ui.read.logic.request.NovelGetMarkRequest;
import com.raldazo.novel.ui.read.logic.request.NovelGetUserBuyNovelRequest;
import com.raldazo.novel.ui.read.logic.request.NovelPurchaseChapterRequest;
import com.raldazo.novel.ui.read.logic.request.NovelSetUserAutoBuyRequest;
import com.raldazo.novel.utils.NovelUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新小说阅读协议中心
 */
public class NovelReadCenter {

    /**
     * Context given at construction. It is used only by getCatalogData, as its request tag. Most
     * other methods tag their request with the Activity they receive, and postAddUserRead sets no
     * tag at all.
     */
    Context mContext;

    public NovelReadCenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取目录
     */
    public void getCatalogData(final Activity context, final NovelGetCatalogRequest request, final NovelReadCallback callback) {
        // Fetches the chapter list for request.novelId and needs no signed-in user. The request
        // must carry a catalog loading view, a refresh view, a footer and a refresh header,
        // because the success and failure paths call them without null checks, except in
        // onFailure.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getnovelchapterlist"))
                .add("novel_id", String.valueOf(request.novelId))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(mContext).setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        // A missing or finishing Activity ends the handler here, and neither
                        // onSuccess nor onFailed is called.
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        final ResultBean result = Utils.getResultBean(object);
                        // Only status 200 counts as a good reply. A null ResultBean or any other
                        // status takes the else branch below.
                        if (result != null && result.status == 200) {
                            // The refresh time is recorded only after the body has parsed into a
                            // list. A body that fails to parse does not count as refreshed.
                            // Parsing and the disk cache write run on the thread pool, and the
                            // result is handed back through the FutureListener.
                            ThreadPool.getInstance().submit(new Job<List<NovelSeasonBean>>() {
                                @Override
                                public List<NovelSeasonBean> run() {
                                    // The list stays null if parsing throws or yields nothing.
                                    // The failure path is then taken instead of onSuccess.
                                    List<NovelSeasonBean> list = null;
                                    try {
                                        list = JSON.parseArray(result.data, NovelSeasonBean.class);
                                        if (list != null) {
                                            // The cached NovelSeasonAllBean pairs the list with
                                            // the fetch time in milliseconds. Its key is built
                                            // from the novel id alone, e.g. novel 42 gives
                                            // NOVEL_SAVE_CATALOG42, so the entry is not tied to a
                                            // user.
                                            NovelSeasonAllBean bean = new NovelSeasonAllBean();
                                            bean.list = list;
                                            bean.time = System.currentTimeMillis();
                                            ACache aCache = NovelUtils.getACache(App.getInstance());
                                            // When no ACache is available the write is skipped,
                                            // but the parsed list is still returned and reaches
                                            // onSuccess.
                                            if (aCache != null) {
                                                aCache.put("NOVEL_SAVE_CATALOG"+request.novelId, bean);
                                            }
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    return list;
                                }
                            }, new FutureListener<List<NovelSeasonBean>>() {
                                @Override
                                public void onFutureDone(List<NovelSeasonBean> list) {
                                    // A null list means parsing threw or returned null. The views
                                    // go into the same network-error state as for a bad status,
                                    // and the refresh time is not stamped.
                                    if (list == null) {
                                        request.mCatalogLoadingView.setProgress(false, true, R.string.msg_network_error);
                                        request.mCatalogRefresh.refreshComplete();
                                        request.mCatalogFooter.loadMoreComplete();
                                        callback.onFailed(2);
                                        return;
                                    }
                                    request.mCatalogCanRefreshHeader.putRefreshTime();
                                    callback.onSuccess(list);
                                }
                            });
                        } else {
                            // The reply was null or had a non-200 status. This gives the same
                            // error state as a parse failure, with failure code 2.
                            request.mCatalogLoadingView.setProgress(false, true, R.string.msg_network_error);
                            request.mCatalogRefresh.refreshComplete();
                            request.mCatalogFooter.loadMoreComplete();
                            callback.onFailed(2);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMesg) {
                        super.onFailure(statusCode, errorCode, errorMesg);
                        // Unlike onResponse, this handler also returns when the catalog loading
                        // view is null, so a request built without views gets no failure callback.
                        if(context == null || context.isFinishing() || request.mCatalogLoadingView == null) {
                            return;
                        }
                        request.mCatalogLoadingView.setProgress(false, true, R.string.msg_network_error);
                        request.mCatalogRefresh.refreshComplete();
                        request.mCatalogFooter.loadMoreComplete();
                        callback.onFailed(2);
                    }
                });
    }

    /**
     * 获取书签
     */
    public void getMarkData(final Activity context, final NovelGetMarkRequest request, final NovelReadCallback callback) {
        // Bookmarks belong to a user. With no NovelUserBean the method returns at once and the
        // callback never fires.
        final NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getbookmarklist"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(request.novelId))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context).setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        // Any reply first clears the loading view and ends refresh and load-more,
                        // before the status is checked. The failure path further down sets the
                        // error state again.
                        request.mMarkLoadingView.setProgress(false, false, "");
                        request.mMarkRefresh.refreshComplete();
                        request.mMarkFooter.loadMoreComplete();
                        final ResultBean result = Utils.getResultBean(object);
                        if (result != null && result.status == 200) {
                            // The refresh time is stamped on any 200 status, before parsing. A
                            // body that then fails to parse still counts as refreshed here, unlike
                            // in getCatalogData.
                            request.mMarkCanRefreshHeader.putRefreshTime();
                            try {
                                NovelMarkBean bean = JSON.parseObject(result.data, NovelMarkBean.class);
                                // The parsed bean is saved before its list is checked. The key
                                // joins the prefix, the user Uid and the novel id, e.g. Uid 7 and
                                // novel 42 give NOVEL_SAVE_MARK742.
                                NovelUtils.saveObject("NOVEL_SAVE_MARK"+userBean.Uid+request.novelId, bean);
                                // Success needs both a bean and a non-null list. Only the list is
                                // passed to onSuccess, not the whole NovelMarkBean.
                                if (bean != null && bean.getList() != null) {
                                    callback.onSuccess(bean.getList());
                                    return;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached on a non-200 status, a parse exception or a missing list.
                        // onFailed(2) runs before the views switch to the network-error message.
                        callback.onFailed(2);
                        request.mMarkLoadingView.setProgress(false, true, R.string.msg_network_error);
                        request.mMarkRefresh.refreshComplete();
                        request.mMarkFooter.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMesg) {
                        super.onFailure(statusCode, errorCode, errorMesg);
                        // Also returns without a callback when the request has no mark loading
                        // view.
                        if(context == null || context.isFinishing() || request.mMarkLoadingView == null) {
                            return;
                        }
                        callback.onFailed(2);
                        request.mMarkLoadingView.setProgress(false, true, R.string.msg_network_error);
                        request.mMarkRefresh.refreshComplete();
                        request.mMarkFooter.loadMoreComplete();
                    }
                });
    }

    /**
     * 添加书签
     */
    public void addMark(final Activity context, final NovelAddMarkRequest request, final NovelReadCallback callback) {
        // Adds a bookmark for the user at request.location inside request.chapter_id. The content
        // and title are sent as given. Numeric fields go through String.valueOf.
        final NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("addbookmark"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(request.novelId))
                .add("chapter_id", String.valueOf(request.chapter_id))
                .add("location", String.valueOf(request.location))
                .add("content", request.content)
                .add("title", request.title)
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context).setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        final ResultBean result = Utils.getResultBean(object);
                        if (result != null && result.status == 200) {
                            // On a 200 status the raw ResultBean goes to onSuccess. After that an
                            // Intent with action NOVEL_ACTION_ADD_MARK_SUCCESS is posted on the
                            // default EventBus, and the novel_setting_mark_add string is shown
                            // through PhoneHelper, in that order.
                            callback.onSuccess(result);
                            EventBus.getDefault().post(new Intent("NOVEL_ACTION_ADD_MARK_SUCCESS"));
                            PhoneHelper.getInstance().show(context.getResources().getString(R.string.novel_setting_mark_add));
                        } else {
                            // Any other status gives onFailed(2), with no message and no event.
                            callback.onFailed(2);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMesg) {
                        super.onFailure(statusCode, errorCode, errorMesg);
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        callback.onFailed(2);
                    }
                });
    }

    /**
     * 删除书签
     */
    public void delMark(final Activity context, final NovelDelMarkRequest request, final NovelReadCallback callback) {
        // Removes the bookmark named by request.bid, sent together with its novel and chapter ids.
        // Unlike addMark, it posts no event and shows no message.
        final NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("delbookmark"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(request.novelId))
                .add("chapter_id", String.valueOf(request.chapter_id))
                .add("bid", String.valueOf(request.bid))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context).setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        final ResultBean result = Utils.getResultBean(object);
                        if (result != null && result.status == 200) {
                            // The ResultBean itself is the success value, and the body is not
                            // parsed.
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(2);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMesg) {
                        super.onFailure(statusCode, errorCode, errorMesg);
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        callback.onFailed(2);
                    }
                });
    }

    /**
     * 获取章节内容
     */
    public void getChapterContent(final Activity context, final NovelGetChapterRequest request, final NovelReadCallback<NovelChapterDetailBean> callback) {
        // Loads the content of one chapter for the signed-in user. The typed callback receives a
        // NovelChapterDetailBean only when the body parses into a non-null bean.
        final NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getnovelchaptercontent"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(request.novelId))
                .add("chapter_id", String.valueOf(request.chapter_id))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context).setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        final ResultBean result = Utils.getResultBean(object);
                        if (result != null && result.status == 200) {
                            try {
                                NovelChapterDetailBean bean = JSON.parseObject(result.data, NovelChapterDetailBean.class);
                                if (bean != null) {
                                    callback.onSuccess(bean);
                                    return;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // One failure path covers a non-200 status, a null bean and a parse
                        // exception alike.
                        callback.onFailed(2);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMesg) {
                        super.onFailure(statusCode, errorCode, errorMesg);
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        callback.onFailed(2);
                    }
                });
    }

    /**
     * 获取已购买章节信息
     */
    public void getUserBuyNovel(final Activity context, final NovelGetUserBuyNovelRequest request, final NovelReadCallback<List<String>> callback) {
        // Fetches the ids of chapters the user has bought in request.novelId. It drives the
        // catalog views on the request, so it needs the same view fields as getCatalogData.
        final NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getuserbuynovel"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(request.novelId))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context).setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        // Any reply first clears the catalog loading state, before the status is
                        // checked. The failure path below restores the error state.
                        request.mCatalogLoadingView.setProgress(false, false, "");
                        request.mCatalogRefresh.refreshComplete();
                        request.mCatalogFooter.loadMoreComplete();
                        final ResultBean result = Utils.getResultBean(object);
                        if (result != null && result.status == 200) {
                            try {
                                String str = result.data;
                                // Starts empty, so a null, empty or one-character body yields an
                                // empty list.
                                String[] arr = new String[0];
                                if (!TextUtils.isEmpty(str) && str.length() >= 2) {
                                    // Strips the first and last characters and splits the rest on
                                    // commas, with no trimming or JSON parsing. For example,
                                    // "[12,15,20]" becomes "12", "15" and "20", and quoted items
                                    // keep their quotes. A body of "[]" leaves an empty string,
                                    // which split turns into a single empty element.
                                    String substring = str.substring(1, str.length() - 1);
                                    arr = substring.split(",");
                                }
                                // Arrays.asList gives a fixed-size list backed by the array, so a
                                // caller cannot add items to the list it receives, nor remove
                                // them.
                                List<String> list = Arrays.asList(arr);
                                NovelBuyChapterAllBean bean = new NovelBuyChapterAllBean();
                                bean.time = System.currentTimeMillis();
                                bean.list = list;
                                // The list is cached with the current time before onSuccess runs.
                                // The key joins the prefix, the user Uid and the novel id, e.g.
                                // Uid 7 and novel 42 give NOVEL_SAVE_BUY742.
                                NovelUtils.saveObject("NOVEL_SAVE_BUY"+userBean.Uid+request.novelId, bean);
                                callback.onSuccess(list);
                                return;
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached on a null reply, a non-200 status or any exception in the try
                        // block. That includes one thrown from onSuccess itself, in which case
                        // onFailed follows onSuccess.
                        request.mCatalogLoadingView.setProgress(false, true, R.string.msg_network_error);
                        request.mCatalogRefresh.refreshComplete();
                        request.mCatalogFooter.loadMoreComplete();
                        callback.onFailed(2);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMesg) {
                        super.onFailure(statusCode, errorCode, errorMesg);
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        request.mCatalogLoadingView.setProgress(false, true, R.string.msg_network_error);
                        request.mCatalogRefresh.refreshComplete();
                        request.mCatalogFooter.loadMoreComplete();
                        callback.onFailed(2);
                    }
                });
    }

    /**
     * 购买章节
     */
    public void purchaseNovelChapter(final Activity context, final NovelPurchaseChapterRequest request, final NovelReadCallback<NovelPurchaseChapterResultBean> callback) {
        // Buys the chapters in request.chapter_ids for the signed-in user. They are sent in their
        // String.valueOf form, and no novel id is added.
        final NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("purchase_chapters"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("chapter_ids", String.valueOf(request.chapter_ids))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context).setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        final ResultBean result = Utils.getResultBean(object);
                        // This endpoint counts status 0 or 1 as a good reply, not the 200 used by
                        // the other methods. A status of 200 here falls through to onFailed(2).
                        if (result != null && ((result.status == 0 || result.status == 1))) {
                            try {
                                NovelPurchaseChapterResultBean bean = JSON.parseObject(result.data, NovelPurchaseChapterResultBean.class);
                                if (bean != null) {
                                    callback.onSuccess(bean);
                                    // The event is posted only after a non-null result has reached
                                    // onSuccess. It is posted on the default EventBus as an Intent
                                    // action, the same way addMark posts its event.
                                    EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH")); //用户信息刷新
                                    return;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // Covers other statuses, a null bean and a parse exception, including an
                        // exception thrown from onSuccess before the event is posted.
                        callback.onFailed(2);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMesg) {
                        super.onFailure(statusCode, errorCode, errorMesg);
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        callback.onFailed(2);
                    }
                });
    }

    /**
     * 设置用户自动购买接口
     */
    public void setUserAutoBuyNovel(final Activity context, final NovelSetUserAutoBuyRequest request, final NovelReadCallback<Object> callback) {
        // Sets or clears auto-buy for the novels in request.novel_ids, as chosen by
        // request.action. Both are sent in String.valueOf form.
        final NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("setuserautobuynovel"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("action", String.valueOf(request.action))
                .add("novel_ids", String.valueOf(request.novel_ids))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context).setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        final ResultBean result = Utils.getResultBean(object);
                        if (result != null && result.status == 200) {
                            try {
                                // The try block guards only the callback. If onSuccess throws, the
                                // trace is printed and onFailed(2) follows.
                                callback.onSuccess(result);
                                return;
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        callback.onFailed(2);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMesg) {
                        super.onFailure(statusCode, errorCode, errorMesg);
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        callback.onFailed(2);
                    }
                });
    }

    /**
     * 获取单本小说用户自动购买状态接口
     */
    public void getSingleUserAutoBuyNovel(final Activity context, final NovelAutoBuyStatusRequest request, final NovelReadCallback<NovelAutoBuyStatusBean> callback) {
        // Reads the auto-buy state of one novel for the user. It succeeds only on a 200 status
        // with a non-null NovelAutoBuyStatusBean.
        final NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getsingleuserautobuynovel"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(request.novelId))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context).setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        final ResultBean result = Utils.getResultBean(object);
                        if (result != null && result.status == 200) {
                            try {
                                NovelAutoBuyStatusBean bean = JSON.parseObject(result.data, NovelAutoBuyStatusBean.class);
                                if (bean != null) {
                                    callback.onSuccess(bean);
                                    return;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // A non-200 status, a null bean or a parse exception all end here with
                        // code 2.
                        callback.onFailed(2);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMesg) {
                        super.onFailure(statusCode, errorCode, errorMesg);
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                        callback.onFailed(2);
                    }
                });
    }

    /**
     *添加用户阅读记录
     */
    public void postAddUserRead(final Activity context, final NovelAddUserReadRequest request) {
        // Reports the user's reading position, as novel, chapter and page. There is no callback,
        // so the caller never learns whether the server stored it.
        final NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("adduserread"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(request.novel_id))
                .add("chapter_id", String.valueOf(request.chapter_id))
                .add("page", String.valueOf(request.page))
                .addMap(App.getInstance().getNovelPostMap())
                .setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        // Nothing follows the Activity check, so a reply or a failure is ignored
                        // whether or not the Activity is alive.
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMesg) {
                        // The base class failure handling still runs before the check. Apart from
                        // that, the failure is dropped.
                        super.onFailure(statusCode, errorCode, errorMesg);
                        if(context == null || context.isFinishing()) {
                            return;
                        }
                    }
                });
    }

}
