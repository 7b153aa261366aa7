/*
 * Wraps the novel comment web API for the UI: comment lists, hot lists, details and counts,
 * praising, deleting and publishing, image upload credentials, the sensitive-word list and
 * verification. Most request methods follow one path: send the request, parse the reply with
 * Utils.getResultBean, and when checkStatus flags the status, call refreshUserInfo once and rerun
 * the same method with isRefresh true. That second pass fails instead of refreshing again. Loaded
 * lists then go through getCommentExtras, getCommentUsers and getCommentChapterInfo, in that
 * order, so user and chapter names are filled in before the caller gets them. Publishing is
 * throttled by post times kept in the ACache.
 */
package com.raldazo.novel.ui.comment.logic;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.SingleJob;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentImageAuthBean;
import com.raldazo.icartoon.model.CommentPostBean;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SensitiveWordBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.VerificationBean;
import com.raldazo.icartoon.model.db.CommentCacheBean;
import com.raldazo.icartoon.model.db.CommentCacheBean_Table;
import com.raldazo.icartoon.service.oss.OSSService;
import com.raldazo.icartoon.service.oss.param.CommentParam;
import com.raldazo.icartoon.ui.comment.SensitiveWordsFilter;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelChapterBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.comment.logic.request.NovelBaseRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelCommentDeleteRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelCommentPraiseRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelCommentPublicRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetCommentCountRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetCommentDetailRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetCommentsRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetHotCommentsRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetVerificationRequest;
import com.raldazo.novel.ui.comment.logic.request.OssAuthRequest;
import com.raldazo.novel.ui.comment.logic.request.VerifyRequest;
import com.raldazo.novel.utils.NovelFaceConversionUtil;
import com.raldazo.novel.utils.NovelUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no request state of its own. Each call gets its request object and a CommentAuthCallback,
 * and results reach the caller only through that callback, from inside the network callbacks.
 */
public class NovelCommentCenter {
    private final String TAG = "NovelCommentCenter";
    /**
     * Used to parse comment text into spans in getCommentExtras and to tag the user-info refresh
     * request.
     */
    private Context mContext;

    public NovelCommentCenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Loads one page of comments. When the reply flags a stale login, the user info is refreshed
     * and this method runs again with isRefresh true; a second flagged reply fails with -1, so
     * there is at most one refresh per call. On success the parsed list is enriched with user and
     * chapter names before callback.onSuccess gets it, and errors during enrichment are ignored.
     */
    public void getComments(final NovelGetCommentsRequest request, final CommentAuthCallback callback, final boolean isRefresh) {
        AppLogger.log(TAG, "getComments start.");
        // The page number is read before reInit runs, so the page sent is the one the request held
        // when this call began, even on the retry pass.
        int tempPageIndex = request.getPage();
        if (isRefresh) request.reInit();
        CanOkHttp okHttp = CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("newcommentnewgets"))
                .add("appId", request.getAppId())
                .add("page", String.valueOf(tempPageIndex))
                .add("pagesize", String.valueOf(request.getPageSize()))
                .add("ssid", String.valueOf(request.getSsid()))
                .add("ssidType", String.valueOf(request.getSsidType()))
                .add("sorttype", String.valueOf(request.getSortType()))
                .add("commentType", String.valueOf(request.getCommentType()))
                .add("FatherId", String.valueOf(request.getFatherId()))
                .add("isWater", String.valueOf(request.getIsWater()));
        // relateId is sent only when set; without one the server gets no such parameter at all.
        if (!TextUtils.isEmpty(request.getRelateId()))
            okHttp.add("relateId", request.getRelateId());
        okHttp.setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        // With no callback nothing is reported, and the stale-login retry is
                        // skipped as well.
                        if (callback == null) return;
                        final ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }
                        // Stale-login path: the first pass refreshes and retries, and the retry
                        // pass (isRefresh true) gives up.
                        if (checkStatus(resultBean)) {
                            if (isRefresh) {
                                callback.onFailed(-1);
                                return;
                            }
                            // The retry passes the same request and callback objects, so reInit on
                            // that pass works on the request this call started with.
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    getComments(request, callback, true);
                                }

                                @Override
                                public void onFailed(int type) {
                                    callback.onFailed(-1);
                                }
                            });
                            return;
                        }
                        // Any status other than 1, including those checkStatus does not flag, is a
                        // plain failure.
                        if (1 != resultBean.status) {
                            callback.onFailed(-1);
                            return;
                        }
                        try {
                            // The copy holds the same CommentBean objects. The fields the
                            // enrichment chain sets on them (contentSpan, commentUserBean,
                            // replyUserName, relateInfo) are therefore visible in the commentBeans
                            // list handed to the callback.
                            final List<CommentBean> commentBeans = JSON.parseArray(resultBean.data, CommentBean.class);
                            ArrayList<CommentBean> commentBeans1 = new ArrayList<>();
                            commentBeans1.addAll(commentBeans);
                            // Both branches report success with the list, so a failed user or
                            // chapter lookup only leaves those fields unset.
                            getCommentExtras(commentBeans1, new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    callback.onSuccess(commentBeans);
                                }

                                @Override
                                public void onFailed(int type) {
                                    callback.onSuccess(commentBeans);
                                }
                            }, false);
                        } catch (Exception e) {
                            // Reached when the data cannot be parsed into CommentBean objects or
                            // the list cannot be copied; the caller sees -1.
                            AppLogger.log(TAG, "catch getComments error : " + e.getMessage());
                            callback.onFailed(-1);
                        }
                    }

                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        super.onFailure(reCode, code, msg);
                        // Network-level failure, reported as -1 like every other failure in this
                        // method.
                        AppLogger.log(TAG, "getComments failed.");
                        if (callback == null) return;
                        callback.onFailed(-1);
                    }
                });
    }

    /**
     * Convenience overload that passes isBookFooter as false.
     */
    public void getHotComments(final NovelGetHotCommentsRequest request, final CommentAuthCallback callback, final boolean isRefresh) {
        getHotComments(request, callback, isRefresh, false);
    }

    /**
     * Same flow as getComments, against the hot-comment list. Here the page is read after reInit.
     * The retry after a stale login goes through the three-argument overload, which passes
     * isBookFooter as false.
     */
    public void getHotComments(final NovelGetHotCommentsRequest request, final CommentAuthCallback callback, final boolean isRefresh, final boolean isBookFooter) {
        AppLogger.log(TAG, "getHotComments start.");
        if (isRefresh) request.reInit();
        CanOkHttp hotHttp = CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("newcommenthotlist"))
                .add("appId", request.getAppId())
                .add("page", String.valueOf(request.getPage()))
                .add("pagesize", String.valueOf(request.getPageSize()))
                .add("ssid", String.valueOf(request.getSsid()))
                .add("contentType", String.valueOf(request.getContentType()))
                .add("ssidType", String.valueOf(request.getSsidType()));
        if (!TextUtils.isEmpty(request.getRelateId()))
            hotHttp.add("relateId", request.getRelateId());
        hotHttp.setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (callback == null) return;
                        final ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }
                        // A flagged status refreshes the user info once, then reloads through the
                        // overload above.
                        if (checkStatus(resultBean)) {
                            if (isRefresh) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    getHotComments(request, callback, true);
                                }

                                @Override
                                public void onFailed(int type) {
                                    callback.onFailed(-1);
                                }
                            });
                            return;
                        }
                        if (1 != resultBean.status) {
                            callback.onFailed(-1);
                            return;
                        }
                        try {
                            final List<CommentBean> commentBeans = JSON.parseArray(resultBean.data, CommentBean.class);
                            ArrayList<CommentBean> commentBeans1 = new ArrayList<>();
                            commentBeans1.addAll(commentBeans);
                            // isBookFooter is handed on to getCommentExtras. Either outcome of the
                            // enrichment still reports the list as a success.
                            getCommentExtras(commentBeans1, new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    callback.onSuccess(commentBeans);
                                }

                                @Override
                                public void onFailed(int type) {
                                    callback.onSuccess(commentBeans);
                                }
                            }, isBookFooter);
                        } catch (Exception e) {
                            // A parse failure ends as -1; unlike getComments, this path writes no
                            // log line.
                            callback.onFailed(-1);
                        }
                    }

                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        super.onFailure(reCode, code, msg);
                        if (callback == null) return;
                        callback.onFailed(-1);
                    }
                });
    }

    /**
     * Loads a comment by commentId and runs the same enrichment chain as the list methods. The
     * identity fields come from the request object, and a stale-login status gets one refresh and
     * retry.
     */
    public void getCommentDetail(final NovelGetCommentDetailRequest request, final CommentAuthCallback callback, final boolean isRefresh) {
        if (isRefresh) request.reInit();
        // Taken on each call, so the retry after a refresh sends a new timestamp, not the first
        // attempt's.
        long opreateTime = System.currentTimeMillis();
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("newcommentgetcontent"))
                .add("userIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("appId", request.getAppId())
                .add("level", request.getLevel())
                .add("siteId", String.valueOf(request.getSiteId()))
                .add("commentId", String.valueOf(request.getCommentId()))
                .add("opreateTime", String.valueOf(opreateTime))
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (callback == null) return;
                        final ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (isRefresh) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    getCommentDetail(request, callback, true);
                                }

                                @Override
                                public void onFailed(int type) {
                                    callback.onFailed(-1);
                                }
                            });
                            return;
                        }
                        if (1 != resultBean.status) {
                            callback.onFailed(-1);
                            return;
                        }
                        try {
                            // The reply is parsed as a list, so the callback receives a
                            // List<CommentBean> just as it does from the list methods.
                            final List<CommentBean> commentBeans = JSON.parseArray(resultBean.data, CommentBean.class);
                            AppLogger.log(TAG, "getCommentsDetail success.");
                            ArrayList<CommentBean> commentBeans1 = new ArrayList<>();
                            commentBeans1.addAll(commentBeans);
                            getCommentExtras(commentBeans1, new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    callback.onSuccess(commentBeans);
                                }

                                @Override
                                public void onFailed(int type) {
                                    callback.onSuccess(commentBeans);
                                }
                            }, false);
                        } catch (Exception e) {
                            AppLogger.log(TAG, "catch getCommentsDetail error : " + e.getMessage());
                            callback.onFailed(-1);
                        }
                    }

                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        super.onFailure(reCode, code, msg);
                        if (callback == null) return;
                        callback.onFailed(-1);
                    }
                });
    }

    /**
     * Sends a praise for a comment as a JSON body with the PUT method and an Authorization header.
     * Unlike the other methods, reInit runs on every call, not only on the retry pass. Success is
     * announced on EventBus before the callback runs.
     */
    public void doCommentPraise(final NovelCommentPraiseRequest request, final CommentAuthCallback callback, final boolean isRefresh) {
        // Runs before the body is built, so Utils.obj2Map sees the request's fields as reInit
        // leaves them.
        request.reInit();
        // The request object's fields, turned into a map by Utils.obj2Map, form the JSON body.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("newcommentsupport"))
                .addHeader("Authorization", request.getAuthorization())
                .setApplicationJson(true)
                .setOtherMethod("PUT")
                .putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        super.onFailure(reCode, code, msg);
                        if (callback == null) return;
                        callback.onFailed(-1);
                    }

                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (callback == null) return;
                        final ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (isRefresh) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    doCommentPraise(request, callback, true);
                                }

                                @Override
                                public void onFailed(int type) {
                                    callback.onFailed(-1);
                                }
                            });
                            return;
                        }
                        // Status 101 also counts as success here. It is flagged in intent_other so
                        // listeners can tell it apart from 1.
                        if (1 != resultBean.status &&
                                101 != resultBean.status) {
                            callback.onFailed(-1);
                            return;
                        }
                        // The Intent only carries data posted on EventBus; it is not a system
                        // broadcast. intent_id is the comment id, intent_type is true when the
                        // request's status is 1, and intent_other marks a 101 reply.
                        Intent intent = new Intent("ACTION_COMMENT_PRAISE");
                        intent.putExtra("intent_id", request.getCommentId());
                        intent.putExtra("intent_type", 1 == request.getStatus());
                        intent.putExtra("intent_other", 101 == resultBean.status);
                        EventBus.getDefault().post(intent);
                        callback.onSuccess(resultBean);
                    }
                });
    }

    /**
     * Fetches the comment total for an ssid. commentType is always sent as 2, whatever the request
     * holds. On success the callback gets a Long.
     */
    public void getCommentCounts(final NovelGetCommentCountRequest request, final CommentAuthCallback callback, final boolean isRefresh) {
        if (isRefresh) request.reInit();
        CanOkHttp okHttp = CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("newcommentcount"))
                .add("appId", request.getAppId())
                .add("commentType", String.valueOf(2))
                .add("ssid", String.valueOf(request.getSsid()))
                .add("ssidType", String.valueOf(request.getSsidType()));
        if (!TextUtils.isEmpty(request.getRelateId()))
            okHttp.add("relateId", request.getRelateId());
        okHttp.setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        final ResultBean resultBean = Utils.getResultBean(o);
                        if (callback == null) return;
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (isRefresh) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    getCommentCounts(request, callback, true);
                                }

                                @Override
                                public void onFailed(int type) {
                                    callback.onFailed(-1);
                                }
                            });
                            return;
                        }
                        if (1 != resultBean.status) {
                            callback.onFailed(-1);
                            return;
                        }
                        try {
                            // The count arrives as text and may carry a fraction, so it is parsed
                            // as a float and truncated: "12.0" gives 12 and "3.9" gives 3. Text
                            // that is not a number throws and lands in the catch.
                            float num = Float.parseFloat(resultBean.data);
                            long commentNum = (long) num;
                            callback.onSuccess(commentNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailed(-1);
                        }
                    }

                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        super.onFailure(reCode, code, msg);
                        if (callback == null) return;
                        // Unlike the other methods, a network failure here passes the library's
                        // code to the callback instead of -1.
                        callback.onFailed(code);
                    }
                });
    }

    /**
     * Deletes a comment with a DELETE request that carries the JSON body and the Authorization
     * header. On success it runs a DBHelper operation on the local CommentCacheBean rows for that
     * id, then posts an ACTION_COMMENT_DELETE Intent on EventBus. Both steps happen before the
     * callback runs.
     */
    public void doCommentDelete(final NovelCommentDeleteRequest request, final CommentAuthCallback callback, final boolean isRefresh) {
        if (isRefresh) request.reInit();
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("newcommentdel"))
                .addHeader("Authorization", request.getAuthorization())
                .setApplicationJson(true)
                .setOtherMethod("DELETE")
                .putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        super.onFailure(reCode, code, msg);
                        if (callback == null) return;
                        callback.onFailed(-1);
                    }

                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (callback == null) return;
                        final ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (isRefresh) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    doCommentDelete(request, callback, true);
                                }

                                @Override
                                public void onFailed(int type) {
                                    callback.onFailed(-1);
                                }
                            });
                            return;
                        }
                        if (1 != resultBean.status) {
                            callback.onFailed(-1);
                            return;
                        }

                        // The id comes from the request, not the reply, so the cache step and the
                        // event use the id that was asked to be deleted.
                        int commentId = request.getCommentId();
                        // The DBHelper operation on CommentCacheBean is narrowed to rows whose
                        // commentId equals the deleted id; execute() runs it.
                        DBHelper instance = DBHelper.getInstance(true, CommentCacheBean.class);
                        instance.is(false, CommentCacheBean_Table.commentId.eq(commentId));
                        instance.execute();

                        Intent intent = new Intent("ACTION_COMMENT_DELETE");
                        intent.putExtra("intent_id", commentId);
                        EventBus.getDefault().post(intent);
                        callback.onSuccess(resultBean);
                    }
                });
    }

    /**
     * Builds a publish request from the user's post and sends it through doCommentSend's helper
     * doCommentPublic. A new request object is made on each call. The throttle is checked first:
     * -11 means the posting limit was hit, and then no request is sent.
     */
    public void doCommentSend(final CommentPostBean postBean, final CommentAuthCallback callback) {
        NovelCommentPublicRequest commentPublicRequest = new NovelCommentPublicRequest();
        if (checkCommentLimit() && callback != null) {
            callback.onFailed(-11);
            return;
        }
        // The text goes through NovelFaceConversionUtil.encryptNovelInfo before it is set as the
        // content; every other field is copied unchanged.
        String content = NovelFaceConversionUtil.encryptNovelInfo(postBean.content);
        commentPublicRequest.setSsid(postBean.ssid);
        commentPublicRequest.setFatherId(postBean.fatherid);
        commentPublicRequest.setTitle(postBean.title);
        commentPublicRequest.setContent(content);
        commentPublicRequest.setUrl(postBean.url);
        commentPublicRequest.setReplyName(postBean.replyName);
        commentPublicRequest.setSelfName(postBean.selfName);
        commentPublicRequest.setOpreateId(postBean.opreateId);
        commentPublicRequest.setStarId(postBean.starId);
        commentPublicRequest.setSatelliteId(postBean.satelliteId);
        commentPublicRequest.setRelateId(postBean.relateId);
        commentPublicRequest.setRelateInfo(postBean.relateInfo);
        // Sent as a first attempt, so a stale login can still trigger one refresh and retry inside
        // doCommentPublic.
        doCommentPublic(commentPublicRequest, callback, false);
    }

    /**
     * Gets temporary OSS credentials from the server and uploads the image at path with them. On
     * success the callback gets the uploaded object name with a size suffix. This method does not
     * refresh the user info.
     */
    private void doImageAuth(String path, final OssAuthRequest authRequest, final CommentAuthCallback callback, final boolean isRefresh) {
        if (isRefresh) {
            authRequest.reInit();
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, so no pixel data is decoded; outHeight and outWidth are all
        // that is needed.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Height comes first: an image 1080 wide and 1920 high gives "&1920x1080", which is
        // appended to the uploaded image name.
        final String sizeStr = "&" + options.outHeight + "x" + options.outWidth;
        final String filePath = path;
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("newcommentossauth"))
                .add("userIdentifier", authRequest.getUserIdentifier())
                .add("userloglevel", String.valueOf(authRequest.getUserloglevel()))
                .add("appId", authRequest.getAppId())
                .add("level", authRequest.getLevel())
                .add("siteId", String.valueOf(authRequest.getSiteId()))
                .add("ssid", String.valueOf(authRequest.getSsid()))
                .add("operate", authRequest.getOperate())
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        if (callback == null) return;
                        final ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (isRefresh) {
                                callback.onFailed(-1);
                                return;
                            }
                        }
                        try {
                            final CommentImageAuthBean imageAuthBean = JSON.parseObject(resultBean.data, CommentImageAuthBean.class);
                            // The reply's temporary key id, secret, security token and expiration
                            // become an OSSFederationToken. Together with the bucket name, it sets
                            // up the OSSService that uploads the file.
                            OSSFederationToken token = new OSSFederationToken(imageAuthBean.AccessKeyId,
                                    imageAuthBean.AccessKeySecret, imageAuthBean.SecurityToken, imageAuthBean.Expiration);
                            CommentParam param = new CommentParam(imageAuthBean.BucketName, token);
                            // The file is stored under imageAuthBean.Image, and that name plus
                            // sizeStr is what the caller receives.
                            new OSSService(param).upLoadFile(imageAuthBean.Image, filePath, new OSSService.OssCallback() {

                                @Override
                                public void onSuccess() {
                                    callback.onSuccess(imageAuthBean.Image + sizeStr);
                                }

                                @Override
                                public void onFailed() {
                                    callback.onFailed(-1);
                                }

                                @Override
                                public void onProgress(float progress) {

                                }
                            });
                        } catch (Exception e) {
                            // Covers errors from parsing the credentials or from starting the
                            // upload.
                            e.printStackTrace();
                            callback.onFailed(-1);
                        }
                    }

                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        if (callback == null) return;
                        callback.onFailed(-1);
                    }
                });
    }

    /**
     * Posts a new comment as a JSON body with the Authorization header; FatherId also goes on the
     * query string. Used by doCommentSend and by NovelCommentImageCallback. Failures pass the
     * server status to the callback, so callers can tell why a post was refused. A successful post
     * records its time for the throttle.
     */
    final void doCommentPublic(final NovelCommentPublicRequest request, final CommentAuthCallback callback, final boolean isRefresh) {
        if (isRefresh) request.reInit();
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("newcommentadd") + "?FatherId=" + request.getFatherId())
                .addHeader("Authorization", request.getAuthorization())
                .setApplicationJson(true)
                .putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (callback == null) return;
                        final ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (isRefresh) {
                                // On the retry pass the flagged status itself is returned, not -1.
                                callback.onFailed(resultBean.status);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    doCommentPublic(request, callback, true);
                                }

                                @Override
                                public void onFailed(int type) {
                                    // If the refresh fails, the caller still gets the status that
                                    // triggered it.
                                    callback.onFailed(resultBean.status);
                                }
                            });
                            return;
                        }
                        if (1 != resultBean.status) {
                            callback.onFailed(resultBean.status);
                            return;
                        }
                        try {
                            // Records this post's time for checkCommentLimit. It runs only after
                            // status 1, so refused posts do not count toward the limit.
                            updateLimit();
                            callback.onSuccess(resultBean);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            callback.onFailed(-1);

                        }
                    }

                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        super.onFailure(reCode, code, msg);
                        if (callback == null) return;
                        callback.onFailed(-1);
                    }
                });
    }

    /**
     * Refreshes the stored sensitive-word list at most once every 30 minutes (1,800,000 ms). A
     * fresh cache answers onSuccess(null) without any request, while a download answers
     * onSuccess(-1) after the list is saved. Status 4 or 402 on the first pass triggers one plain
     * re-request, without refreshing the user info.
     */
    public void getSensitiveWords(final Context context, final CommentAuthCallback callback, final boolean isRefresh) {
        if (context != null) {
            ACache aCache = Utils.getACache(context);
            if (aCache != null) {
                // SAVE_COMMENT_SEN_TIME holds the time of the last successful download, written
                // below.
                Object obj = aCache.getAsObject("SAVE_COMMENT_SEN_TIME");
                if (obj != null) {
                    long savedTime = (Long) obj;
                    long currentTime = System.currentTimeMillis();
                    // Example: saved at t, now t + 1,200,000 ms. The gap is not over 1,800,000, so
                    // the cached list is kept; at t + 1,800,001 ms the list is downloaded again.
                    // Without a context, cache or saved time, the list is always downloaded.
                    if (!(currentTime - savedTime > 1800000L) && callback != null) {
                        callback.onSuccess(null);
                        return;
                    }
                }
            }
        }
        // A new NovelBaseRequest supplies the user and site fields, because this call takes no
        // request parameter.
        NovelBaseRequest baseRequest = new NovelBaseRequest();
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("newsensitive"))
                .add("userIdentifier", baseRequest.getUserIdentifier())
                .add("userloglevel", String.valueOf(baseRequest.getUserloglevel()))
                .add("appId", baseRequest.getAppId())
                .add("level", baseRequest.getLevel())
                .add("siteId", String.valueOf(baseRequest.getSiteId()))
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        if (callback == null) return;
                        // The library's reCode is passed on rather than -1.
                        callback.onFailed(reCode);
                    }

                    @Override
                    public void onResponse(Object o) {
                        final ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null) {
                            if (callback != null)
                                callback.onFailed(-1);
                            return;
                        }
                        // Only the first pass retries, by calling itself with isRefresh true. A
                        // second 4 or 402 falls through to the status check below and fails.
                        if (!isRefresh && (4 == resultBean.status || 402 == resultBean.status)) {
                            NovelCommentCenter.this.getSensitiveWords(context, callback, true);
                            return;
                        }
                        if (1 != resultBean.status) {
                            if (callback != null)
                                callback.onFailed(-1);
                            return;
                        }
                        try {
                            List<SensitiveWordBean> sensitiveWordBeans = JSON.parseArray(resultBean.data, SensitiveWordBean.class);
                            ArrayList<String> stringArrayList = new ArrayList<>();
                            // Only each entry's Value is kept, and this list of plain strings is
                            // what gets saved.
                            for (SensitiveWordBean item : sensitiveWordBeans) {
                                stringArrayList.add(item.Value);
                            }
                            // The order matters: the words are saved, SensitiveWordsFilter.reset
                            // runs, and then the time is stamped. A throw before the stamp leaves
                            // the old time, so the next call downloads again.
                            Utils.saveObject("SAVE_COMMENT_SEN", stringArrayList);
                            SensitiveWordsFilter.reset();
                            Utils.saveObject("SAVE_COMMENT_SEN_TIME", System.currentTimeMillis());
                            if (callback == null) return;
                            callback.onSuccess(-1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback == null) return;
                            callback.onFailed(-1);
                        }
                    }
                });
    }

    /**
     * Prepares comments for display in the ThreadPool's single job. It collects every author and
     * reply-target id, strips {reply:...} markers from the text and builds contentSpan. When that
     * work is done, getCommentUsers continues the chain with the collected ids. A list that
     * CommunityUtils.isEmpty judges empty reports onSuccess(null) at once.
     */
    private void getCommentExtras(final List<CommentBean> commentBeans, final CommentAuthCallback callback, @NonNull final boolean isBookFooter) {
        if (CommunityUtils.isEmpty(commentBeans)) {
            callback.onSuccess(null);
            return;
        }
        ThreadPool.getInstance().single(commentBeans, new SingleJob<List<CommentBean>, Set<Integer>>() {
            @Override
            public Set<Integer> run(List<CommentBean> commentBeans) {
                Set<Integer> userIds = new HashSet<>();
                for (int i = 0; i < commentBeans.size(); i++) {
                    CommentBean comment = commentBeans.get(i);
                    // Runs for each comment before its replyUserId is collected below.
                    CommunityUtils.getReplyUserId(comment);
                    // Ids land in a set, so an author of several comments is looked up once. Id 0
                    // may enter here and is removed in getCommentUsers.
                    if (!userIds.contains(comment.useridentifier)) {
                        userIds.add(comment.useridentifier);
                    }
                    if (!userIds.contains(comment.replyUserId)) {
                        userIds.add(comment.replyUserId);
                    }
                    // Removes every {reply:...} marker. The lazy +? stops at the first closing
                    // brace, and [\s\S] also matches line breaks. Example:
                    // "{reply:12}nice{reply:7} ok" becomes "nice ok".
                    comment.content = comment.content.replaceAll("\\{reply:[\\s\\S]+?\\}", "");
                    // The span is built from the stripped text, so the markers never show in the
                    // displayed content.
                    comment.contentSpan = NovelFaceConversionUtil.parseMultiContent(mContext, comment.content);
                }
                return userIds;
            }
        }, new FutureListener<Set<Integer>>() {

            @Override
            public void onFutureDone(Set<Integer> integers) {
                // Continues with the same list and the collected id set; the callback passes down
                // the chain unchanged.
                getCommentUsers(commentBeans, integers, callback);
            }
        });
    }

    /**
     * Fetches profile data for the collected ids in one request and puts it on the comments:
     * commentUserBean for the author and replyUserName for the reply target. Every outcome,
     * including a failed request or bad data, moves on to getCommentChapterInfo, so the user
     * lookup never stops the chain.
     */
    private void getCommentUsers(final List<CommentBean> commentBeans, final Set<Integer> userIds,
                                 @NonNull final CommentAuthCallback callback) {
        // Id 0 is dropped before the request; if nothing else is left, the request is skipped
        // entirely.
        if (userIds.contains(0)) {
            userIds.remove(0);
        }
        if (userIds.isEmpty()) {
            getCommentChapterInfo(commentBeans, callback);
            return;
        }
        // relationId is taken from the first comment whose ssid turns into non-empty text.
        String ssid = "";
        for (CommentBean bean : commentBeans) {
            ssid = String.valueOf(bean.ssid);
            if (!TextUtils.isEmpty(ssid)) {
                break;
            }
        }

        // appId comes from the novel user's community data. With no such data it stays empty and
        // is still sent.
        String appId = "";
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean != null && userBean.community_data != null) {
            appId = String.valueOf(userBean.community_data.appid);
        }
        CanOkHttp okHttp = CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("newcommentuser"));
        // Each id is added as a separate userids parameter, so three ids send userids three times.
        for (Integer userId : userIds) {
            okHttp.addRepeat(new String("userids"), String.valueOf(userId));
        }
        okHttp.add("appId", appId);
        okHttp.add("relationId", ssid);
        okHttp.add("opreateType", "4");
        okHttp.setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        ResultBean resultBean;
                        try {
                            resultBean = Utils.getResultBean(o);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            resultBean = null;
                        }
                        if (resultBean == null) {
                            getCommentChapterInfo(commentBeans, callback);
                            return;
                        }
                        // This endpoint reports success as status 0, not 1 as the comment calls
                        // do.
                        if (resultBean.status == 0) {
                            try {
                                final List<CommentUserBean> commentUserBeans = JSON.parseArray(resultBean.data, CommentUserBean.class);
                                for (CommentBean comment : commentBeans) {
                                    for (CommentUserBean commentUserBean : commentUserBeans) {
                                        // Uid is parsed and unboxed before the comparison, so ids
                                        // match by value. Every comment is checked against every
                                        // profile, and one profile can fill both the author and
                                        // the reply name of the same comment.
                                        if (Integer.valueOf(commentUserBean.Uid) == comment.useridentifier) {
                                            comment.commentUserBean = commentUserBean;
                                        }
                                        if (Integer.valueOf(commentUserBean.Uid) == comment.replyUserId) {
                                            comment.replyUserName = commentUserBean.Uname;
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        getCommentChapterInfo(commentBeans, callback);
                    }

                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        super.onFailure(reCode, code, msg);
                        getCommentChapterInfo(commentBeans, callback);
                    }
                });
    }

    /**
     * Looks up chapter names for the comments' RelateId values in one request and stores each name
     * in the matching comment's relateInfo. As the last step of the chain, it is the only one that
     * reports onFailed to getCommentExtras' caller, and the list methods treat that as success
     * anyway.
     */
    private void getCommentChapterInfo(final List<CommentBean> commentBeans, @NonNull final CommentAuthCallback callback) {
        Set<String> novelChapterIds = new HashSet<>();
        for (CommentBean item : commentBeans) {
            if (!TextUtils.isEmpty(item.RelateId)) {
                // Numeric ids of 0 or below are skipped, and non-numeric ones are kept. Example:
                // "", "0" and "-3" are dropped, while "57" seen twice adds one entry.
                if (!(Utils.isNumeric(item.RelateId) && Integer
                        .valueOf(item.RelateId) <= 0)) {
                    if (!novelChapterIds.contains(item.RelateId)) {
                        novelChapterIds.add(item.RelateId);
                    }
                }
            }
        }
        // Builds the list with a leading comma, then strips it: ids 12 and 34 give ",12,34" and
        // then "12,34". The set's iteration order decides the order of the ids.
        StringBuilder idsBuilder = new StringBuilder();
        for (String item : novelChapterIds) {
            idsBuilder.append(",").append(item);
        }
        String ids = idsBuilder.toString();
        if (ids.startsWith(",")) {
            ids = ids.replaceFirst(",", "");
        }
        // No usable chapter ids means there is nothing to look up, and the chain ends in success.
        if (TextUtils.isEmpty(ids)) {
            callback.onSuccess(null);
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getinfobychpater"))
                .add("chapter_ids", ids)
                .addMap(App.getInstance().getNovelPostMap())
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        final ResultBean resultBean = Utils.getResultBean(o);
                        // This endpoint's success status is 200.
                        if (resultBean == null || resultBean.status != 200) {
                            callback.onFailed(-1);
                            return;
                        }
                        List<NovelChapterBean> chapterBeans = null;
                        try {
                            chapterBeans = JSON.parseArray(resultBean.data, NovelChapterBean.class);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        // No chapters returned, or data that cannot be parsed, still ends in
                        // success, with relateInfo left as it was.
                        if (CommunityUtils.isEmpty(chapterBeans)) {
                            callback.onSuccess(null);
                            return;
                        }
                        // Matching compares RelateId with the chapter id as text, so "057" would
                        // not match chapter 57.
                        for (NovelChapterBean chapter : chapterBeans) {
                            comments:
                            for (CommentBean comment : commentBeans) {
                                if (TextUtils.isEmpty(comment.RelateId)) {
                                    continue comments;
                                }
                                if (comment.RelateId.equals(String.valueOf(chapter.novel_chapter_id))) {
                                    comment.relateInfo = chapter.novel_chapter_name;
                                }
                            }
                        }
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        super.onFailure(reCode, code, msg);
                        // The library's reCode is passed on rather than -1.
                        callback.onFailed(reCode);
                    }
                });
    }

    /**
     * Asks the server for verification data of the request's verificaType, sending the
     * Authorization header along with the query fields. The callback gets the parsed
     * VerificationBean, and a stale login gets one refresh and retry.
     */
    public void getVerification(final NovelGetVerificationRequest request, final CommentAuthCallback callback, final boolean isRefresh) {
        if (isRefresh) request.reInit();
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("verificationget"))
                .addHeader("Authorization", request.getAuthorization())
                .add("userIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("appId", request.getAppId())
                .add("level", request.getLevel())
                .add("siteId", String.valueOf(request.getSiteId()))
                .add("verificaType", String.valueOf(request.getVerificaType()))
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (callback == null) return;
                        final ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (isRefresh) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    getVerification(request, callback, true);
                                }

                                @Override
                                public void onFailed(int type) {
                                    callback.onFailed(-1);
                                }
                            });
                            return;
                        }
                        if (1 != resultBean.status) {
                            callback.onFailed(-1);
                            return;
                        }
                        try {
                            // An unparsable body throws into the catch; an empty one can reach
                            // onSuccess with whatever parseObject returns.
                            VerificationBean verificationBean = JSON.parseObject(resultBean.data, VerificationBean.class);
                            callback.onSuccess(verificationBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailed(-1);
                        }
                    }

                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        super.onFailure(reCode, code, msg);
                        if (callback == null) return;
                        callback.onFailed(-1);
                    }
                });
    }

    /**
     * Posts the verification request's fields as a JSON body with the Authorization header.
     * Success passes the raw ResultBean, and a stale login gets one refresh and retry.
     */
    public void doVerify(final VerifyRequest request, final CommentAuthCallback callback, final boolean isRefresh) {
        if (isRefresh) request.reInit();
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("verificationverify"))
                .addHeader("Authorization", request.getAuthorization())
                .setApplicationJson(true)
                .putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        super.onFailure(reCode, code, msg);
                        if (callback == null) return;
                        callback.onFailed(-1);
                    }

                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (callback == null) return;
                        final ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (isRefresh) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    doVerify(request, callback, true);
                                }

                                @Override
                                public void onFailed(int type) {
                                    callback.onFailed(-1);
                                }
                            });
                            return;
                        }
                        if (1 != resultBean.status) {
                            callback.onFailed(-1);
                            return;
                        }
                        callback.onSuccess(resultBean);
                    }
                });
    }

    /**
     * Checked by doCommentSend before any network call. When the cache cannot be opened, there is
     * no limit.
     */
    private boolean checkCommentLimit() {
        ACache aCache = Utils.getACache(App.getInstance().getApplicationContext());
        if (aCache == null) return false;
        // The cached list holds at most three times, oldest first, as updateLimit leaves it.
        ArrayList<Long> aList = (ArrayList<Long>) aCache.getAsObject("SAVE_COMMENT_LIMIT");
        if (aList == null) aList = new ArrayList<>();
        long timeNow = System.currentTimeMillis();
        long timeRecord = 0;
        // limited when the third-latest comment was posted within the last minute
        int index = aList.size() - 3;
        // Example: saved times t, t+10 s and t+20 s. Posting at t+50 s gives 50,000 ms ≤ 60,000,
        // so the post is refused; at t+61 s it goes through. With fewer than three times,
        // timeRecord stays 0 and the gap is the whole clock value, so nothing is limited.
        if (index >= 0) {
            timeRecord = aList.get(index);
        }
        if (timeNow - timeRecord <= 60000L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends the current time and keeps only the three latest, so [a, b, c] plus d becomes [b, c,
     * d]. The list is then stored for checkCommentLimit.
     */
    private void updateLimit() {
        ACache aCache = Utils.getACache(App.getInstance().getApplicationContext());
        if (aCache == null) return;
        ArrayList<Long> aList = (ArrayList<Long>) aCache.getAsObject("SAVE_COMMENT_LIMIT");
        if (aList == null) aList = new ArrayList<>();
        aList.add(System.currentTimeMillis());
        if (aList.size() > 3) {
            // subList is only a view of aList, so its entries are copied into a new ArrayList
            // before saving.
            List<Long> tl = aList.subList(aList.size() - 3, aList.size());
            aList = new ArrayList<>();
            aList.addAll(tl);
        }
        Utils.saveObject("SAVE_COMMENT_LIMIT", aList);
    }

    /**
     * Statuses 4, 6, 201 and 2008 are the ones the callers treat as a stale login: they refresh
     * the user info once and retry. Status 1 never matches, so a normal success is not caught
     * here.
     */
    private boolean checkStatus(ResultBean resultBean) {
        int status = resultBean.status;
        return 4 == status ||
                6 == status ||
                201 == status ||
                2008 == status;

    }

    /**
     * Reloads the novel user's profile with the stored authcode. It needs a logged-in UserBean
     * with task_data and otherwise fails at once. On status 200 the data replaces the
     * NovelUserBean and NOVEL_EVENT_LOGIN is posted on EventBus; onSuccess then lets the caller
     * rerun its request with isRefresh true.
     */
    private void refreshUserInfo(final CommentAuthCallback callback) {
        AppLogger.log(TAG, "refreshUserInfo start.");
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || userBean.task_data == null) {
            if (callback != null) {
                callback.onFailed(-1);
            }
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getuserinfo"))
                .add("token", userBean.task_data.authcode)
                .add("type", "kmh")
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(mContext)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        final ResultBean resultBean = Utils.getResultBean(o);
                        // This call's success status is 200, not 1.
                        if (resultBean == null || resultBean.status != 200) {
                            if (callback != null) {
                                callback.onFailed(-1);
                            }
                            return;
                        }
                        // The user data is stored before the event is posted, so listeners see the
                        // new data. If either step throws, the caller gets -1 and does not retry.
                        try {
                            NovelUserBean.setUserBean(resultBean.data);
                            EventBus.getDefault().post("NOVEL_EVENT_LOGIN");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            if (callback != null) {
                                callback.onFailed(-1);
                                return;
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(int reCode, int code, String msg) {
                        super.onFailure(reCode, code, msg);
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    }
                });
    }
}
