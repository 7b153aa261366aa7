/*
 * Talks to the comment backend to read, post and moderate comments, and hands each result to a
 * CommentAuthCallback. The list reads (comments, hot comments, own comments, user home) and the
 * detail read run inside an RxJava Observable. Blocking HTTP calls on the io scheduler fetch a
 * page and then add user, chapter, badge and nested-reply data. A map step on a new thread turns
 * text into spans using mContext, and the callback fires on the main thread. Write calls use
 * asynchronous callbacks. When checkStatus flags a reply, they refresh the App's UserBean through
 * refreshUserInfo and retry once with forceUpdate set.
 */
package com.raldazo.icartoon.ui.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BeReplyCommentBean;
import com.raldazo.icartoon.model.ChapterInfoBean;
import com.raldazo.icartoon.model.ChildrenCommentBean;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentImageAuthBean;
import com.raldazo.icartoon.model.CommentPostBean;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SensitiveWordBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserHomeCommentBean;
import com.raldazo.icartoon.model.UserWearBadgeBean;
import com.raldazo.icartoon.model.VerificationBean;
import com.raldazo.icartoon.model.db.CommentCacheBean;
import com.raldazo.icartoon.model.db.CommentCacheBean_Table;
import com.raldazo.icartoon.service.oss.OSSService;
import com.raldazo.icartoon.service.oss.param.CommentParam;
import com.raldazo.icartoon.ui.comment.request.BaseRequest;
import com.raldazo.icartoon.ui.comment.request.CommentDeleteRequest;
import com.raldazo.icartoon.ui.comment.request.CommentPraiseRequest;
import com.raldazo.icartoon.ui.comment.request.CommentPublicRequest;
import com.raldazo.icartoon.ui.comment.request.GetCommentCountRequest;
import com.raldazo.icartoon.ui.comment.request.GetCommentDetailRequest;
import com.raldazo.icartoon.ui.comment.request.GetCommentsRequest;
import com.raldazo.icartoon.ui.comment.request.GetHotCommentsRequest;
import com.raldazo.icartoon.ui.comment.request.GetOwnerCommentsRequest;
import com.raldazo.icartoon.ui.comment.request.GetVerificationRequest;
import com.raldazo.icartoon.ui.comment.request.OssAuthRequest;
import com.raldazo.icartoon.ui.comment.request.VerifyRequest;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-call state besides mContext and TAG. Every public method builds its own request
 * chain, and overlapping calls report through their own callbacks with no ordering between them.
 */
public class CommentAuthCenter {

    /**
     * Result channel shared by every method. onSuccess carries a payload that depends on the
     * method: a List of CommentBean or UserHomeCommentBean, a single CommentBean, a long count, a
     * ResultBean, a VerificationBean, an uploaded image key, null for a cached word list, or the
     * Integer -1 after a word-list refresh. onFailed mostly gets -1. doCommentSend uses -11 for
     * the posting limit, publishing passes the server status, the count call passes the network
     * errorType and the word-list call passes the HTTP status.
     */
    public interface CommentAuthCallback {
        void onSuccess(Object data);

        void onFailed(int code);
    }

    /**
     * Read from background threads for string resources and by FaceConversionUtil when spans are
     * built. It is held for as long as this object lives, so the Context passed in stays
     * referenced until the instance itself is released.
     */
    private Context mContext;
    private final String TAG = "CommentAuthCenter";

    /**
     * The context is only stored here; the first use of it happens later, inside the map stages
     * and the helpers they call.
     */
    public CommentAuthCenter(Context context) {
        mContext = context;
    }

    // 更新用户信息
    private void refreshUserInfo(final CommentAuthCallback callback) {
        // Re-fetches the signed-in user by type and openid and swaps it into App. The retry
        // branches of the write calls use it before their one forced retry. Every failure reports
        // -1: no current user, a parse error, an empty Uid or a network failure. On that failure
        // the caller gives up instead of retrying.
        AppLogger.b(TAG, "refreshUserInfo start.");
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            if (callback != null) {
                callback.onFailed(-1);
            }
            return;
        }
        CanOkHttp.getInstance()
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .setCacheType(0)
                .url(Utils.getInterfaceApi("getuserinfo"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        UserBean userBean;
                        try {
                            // A reply that is not valid UserBean JSON lands in the catch and fails
                            // with -1, and the stored user is left as it was.
                            userBean = JSON.parseObject(response.toString(), UserBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailed(-1);
                            }
                            return;
                        }
                        // A bean without a Uid is treated like a failed parse, so a partial user
                        // never replaces the stored one.
                        if (userBean == null || TextUtils.isEmpty(userBean.Uid)) {
                            if (callback != null) {
                                callback.onFailed(-1);
                            }
                        } else {
                            // The refreshed user is stored before the callback runs, so a retry
                            // started from onSuccess already finds it through App.getInstance().
                            App.getInstance().setUserBean(userBean);
                            callback.onSuccess(userBean);
                        }
                    }

                    @Override
                    public void onFailure(int status, int errorType, String errorMessage) {
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    }
                });
    }

    /**
     * 获取评论 列表
     */
    @SuppressLint("CheckResult")
    public void getComments(final GetCommentsRequest request, final CommentAuthCallback callback) {
        // Fetches one page of comments for a subject and fills in related data; the result is
        // delivered as one List<CommentBean>. The list is empty when the page is empty or
        // unparsable, and any thrown error becomes onFailed(-1). reInit is called on every call
        // here, unlike the write calls, which call it only when forceUpdate is set.
        AppLogger.b(TAG, "getCommentsCount start.");
        request.reInit();
        // Three stages. subscribe runs on the io scheduler and makes every network call
        // synchronously with execute(). map runs on a fresh thread from Schedulers.newThread() to
        // build spans. The subscriber runs on the Android main thread. The returned Disposable is
        // not kept, so the callback still fires after the calling screen has gone away.
        Observable.create(new ObservableOnSubscribe<List<CommentBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CommentBean>> e) throws Exception {
                final List<CommentBean> list = new ArrayList<>();
                CanOkHttp canOkHttp = CanOkHttp.getInstance()
                        .url(Utils.getInterfaceApi("newgetsv2"))
                        .addHeader("auth_token", request.getAuth_token())
                        .add("appid", request.getAppId())
                        .add("ssid", String.valueOf(request.getSsid()))
                        .add("ssidtype", String.valueOf(request.getSsidType()))
                        .add("page", String.valueOf(request.getPage()))
                        .add("pagesize", String.valueOf(request.getPageSize()))
                        .add("fatherid", String.valueOf(request.getFatherId()));
                // iswater is optional: the value -1 means the parameter is left out, and any other
                // value is sent as it is.
                if (request.getIsWater() != -1) {
                    canOkHttp.add("iswater", String.valueOf(request.getIsWater()));
                }
                // A null or empty relate id is sent as "0", so the relateid parameter is present
                // on every request.
                if (!TextUtils.isEmpty(request.getRelateId())) {
                    canOkHttp.add("relateid", request.getRelateId());
                } else {
                    canOkHttp.add("relateid", String.valueOf(0));
                }
                // execute() blocks this io thread until the page arrives. The follow-up lookups
                // below block the same way, one after another, so the total wait is the sum of up
                // to five requests.
                Response response = canOkHttp.setCacheType(0)
                        .get()
                        .execute();
                // dealResponse turns a null or unsuccessful response into an empty string. A null
                // response is then reported as an error. An HTTP error status falls through with
                // "" and ends as an empty list.
                String responseString = dealResponse(response);
                if (response == null) {
                    e.onError(new NullPointerException());
                    e.onComplete();
                    return;
                }
                // Parsing problems are swallowed: a null result bean, null data or bad JSON all
                // leave list empty, and the next check turns that into a successful empty result.
                try {
                    ResultBean resultBean = Utils.getResultBean(responseString);
                    if (resultBean != null) {
                        List<CommentBean> listBeans = JSON.parseArray(resultBean.data, CommentBean.class);
                        list.addAll(listBeans);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // An empty page skips every follow-up lookup. It still passes through the map
                // stage, which returns the empty list unchanged to onSuccess.
                if (CommunityUtils.isEmpty(list)) {
                    e.onNext(list);
                    e.onComplete();
                    return;
                }
                // These two values scope the user lookup. By default they are the subject ssid
                // with operate type 1; when ssidType is 1 they are the request's user relation id
                // with type 2. getOwnerComments and getHotComments choose them the same way, while
                // getCommentDetail and getUserHomeComments pass 0 and 0.
                long relationId = request.getSsid();
                int opreateType = 1;
                if (request.getSsidType() == 1) {
                    // 获取用户信息
                    relationId = request.getUserRelationId();
                    opreateType = 2;
                }

                // 收集用户ID、关联信息ID
                Set<Integer> userIdSet = new HashSet<>();
                Set<String> relateIdSet = new HashSet<>();
                Set<Integer> commentIdSet = new HashSet<>();
                for (CommentBean commentBean : list) {
                    // Called before replyUserId is read below; the user, badge and name matching
                    // all use replyUserId as it stands after this call.
                    CommunityUtils.getReplyUserId(commentBean);
                    if (!userIdSet.contains(commentBean.useridentifier)) {
                        userIdSet.add(commentBean.useridentifier);
                    }
                    if (!userIdSet.contains(commentBean.replyUserId)) {
                        userIdSet.add(commentBean.replyUserId);
                    }
                    if (!TextUtils.isEmpty(commentBean.RelateId)) {
                        if (!relateIdSet.contains(commentBean.RelateId)) {
                            relateIdSet.add(commentBean.RelateId);
                        }
                    }
                    if (!commentIdSet.contains(commentBean.id)) {
                        commentIdSet.add(commentBean.id);
                    }
                }

                // The chapter and badge lookups see only ids from top-level comments, because
                // nested-reply authors join userIdSet after this point. Those authors get names
                // from getCommentUsers but are not part of the badge request. Each helper returns
                // an empty list, not null, when it has no ids or its request fails.
                List<ChapterInfoBean> chapterInfoList = getCommentChapterInfo(relateIdSet);
                List<UserWearBadgeBean> userWearBadgeList = getUserWearBadgesInfo(request, userIdSet);
                List<ChildrenCommentBean> childrenCommentList = getChildrenCommentInfo(request, commentIdSet);
                // Nested-reply authors and their reply targets join userIdSet here, so the single
                // getCommentUsers call below resolves names for both levels.
                if (CommunityUtils.isNotEmpty(childrenCommentList)) {
                    for (ChildrenCommentBean bean : childrenCommentList) {
                        CommunityUtils.getChildrenReplyUserId(bean);

                        if (!userIdSet.contains(bean.replyUserId)) {
                            userIdSet.add(bean.replyUserId);
                        }
                        if (!userIdSet.contains(bean.useridentifier)) {
                            userIdSet.add(bean.useridentifier);
                        }
                    }
                }
                // getCommentUsers removes 0 from userIdSet in place, so the set is different after
                // this call; nothing later in this method reads it again.
                List<CommentUserBean> commentUserList = getCommentUsers(opreateType, relationId, userIdSet);
                // Merging runs when at least one lookup produced data. When all four lists are
                // empty, the comments keep only what the page JSON gave them.
                if (CommunityUtils.isNotEmpty(chapterInfoList) || CommunityUtils.isNotEmpty(commentUserList) || CommunityUtils.isNotEmpty(userWearBadgeList) || CommunityUtils.isNotEmpty(childrenCommentList)) {
                    for (CommentBean commentBean : list) {
                        if (CommunityUtils.isNotEmpty(commentUserList)) {
                            // Every user is compared and there is no break, so if the list held
                            // the same Uid twice the later entry would win. Uid is parsed again
                            // for each comparison. A Uid that is not a number throws, and the
                            // whole stream ends in onFailed(-1) rather than losing just one name.
                            for (CommentUserBean userBean : commentUserList) {
                                // 评论用户信息
                                if (Integer.valueOf(userBean.Uid) == commentBean.useridentifier) {
                                    commentBean.commentUserBean = userBean;
                                }

                                // 回复用户信息
                                if (Integer.valueOf(userBean.Uid) == commentBean.replyUserId) {
                                    commentBean.replyUserName = userBean.Uname;
                                }
                            }
                        }

                        // 话题信息
                        if (CommunityUtils.isNotEmpty(chapterInfoList)) {
                            for (ChapterInfoBean nodeInfoBean : chapterInfoList) {
                                // Chapters are matched by the string form of chapter_topic_id
                                // against RelateId. The first match stops the search, so among
                                // duplicates the earlier chapter name is kept.
                                if (String.valueOf(nodeInfoBean.chapter_topic_id).equals(commentBean.RelateId)) {
                                    commentBean.relateInfo = nodeInfoBean.chapter_name;
                                    break;
                                }
                            }
                        }

                        // 佩戴徽章信息
                        if (CommunityUtils.isNotEmpty(userWearBadgeList)) {
                            for (UserWearBadgeBean badgeBean : userWearBadgeList) {
                                // Badges match user_id as a string, for example user_id "42"
                                // against useridentifier 42. There is no break, so the last
                                // matching badge in the list is the one kept.
                                if (badgeBean.user_id.equals(String.valueOf(commentBean.useridentifier))) {
                                    commentBean.userWearBadgeBean = badgeBean;
                                }
                            }
                        }

                        // 此评论的楼中楼评论
                        if (CommunityUtils.isNotEmpty(childrenCommentList)) {
                            // Whenever any nested replies were fetched, every parent gets a new
                            // list, possibly empty. It replaces whatever the page JSON put in
                            // childrenCommentBeans.
                            commentBean.childrenCommentBeans = new ArrayList<>();
                            for (ChildrenCommentBean childrenCommentBean : childrenCommentList) {
                                if (childrenCommentBean.fatherid == commentBean.id) {
                                    // At most two nested replies are attached per parent, in the
                                    // order the lookup returned them. With five replies whose
                                    // fatherid is 7, comment 7 keeps the first two; the other
                                    // three still get names filled in below but are not attached.
                                    if (commentBean.childrenCommentBeans.size() < 2) {
                                        commentBean.childrenCommentBeans.add(childrenCommentBean);
                                    }
                                }

                                // 回复用户信息&评论用户信息
                                if (CommunityUtils.isNotEmpty(commentUserList)) {
                                    for (CommentUserBean userBean : commentUserList) {
                                        // 回复用户信息
                                        if (Integer.valueOf(userBean.Uid) == childrenCommentBean.replyUserId) {
                                            childrenCommentBean.replyUserName = userBean.Uname;
                                        }

                                        // 评论用户信息
                                        if (Integer.valueOf(userBean.Uid) == childrenCommentBean.useridentifier) {
                                            childrenCommentBean.userName = userBean.Uname;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The enriched list is emitted once and the stream completes. The map stage then
                // keeps changing the same bean objects on another thread.
                e.onNext(list);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(new Function<List<CommentBean>, List<CommentBean>>() {
                    @Override
                    public List<CommentBean> apply(List<CommentBean> commentBeans) throws Exception {
                        // Each comment in this pass starts from a fresh config.
                        FaceConversionUtil.Config config = new FaceConversionUtil.Config();

                        if (CommunityUtils.isNotEmpty(commentBeans)) {
                            for (CommentBean bean : commentBeans) {
                                // This config is also passed to the comment's nested replies
                                // below. So a parent author with view_keywords 1 turns the filter
                                // off for the replies' prefixes and text as well.
                                config = new FaceConversionUtil.Config();
                                // replaceAllReply rewrites content in place, so afterwards
                                // bean.content holds the rewritten text rather than the text the
                                // server sent.
                                bean.content = CommunityUtils.replaceAllReply(bean.content);

                                // 敏感词关闭
                                if (bean.commentUserBean != null) {
                                    // Only a value of exactly 1 disables filtering. With no
                                    // matched user bean, the filter keeps the Config default.
                                    if (1 == bean.commentUserBean.view_keywords) {
                                        config.filterEnable = false;
                                    }
                                }
                                bean.contentSpan = FaceConversionUtil.parseMultiContent(mContext, bean.content, config);

                                if (CommunityUtils.isNotEmpty(bean.childrenCommentBeans)) {
                                    for (ChildrenCommentBean child : bean.childrenCommentBeans) {
                                        child.content = CommunityUtils.replaceAllReply(child.content);

                                        SpannableStringBuilder contentSpan = new SpannableStringBuilder();

                                        // The child's prefix is built from the author id and
                                        // "name:". With a reply target, it reads author,
                                        // new_circle_children_comment2, then the target's "name:".
                                        // Span order is prefix, then first image, then content.
                                        String replyUserText = mContext.getString(R.string.new_circle_children_comment, child.useridentifier, child.userName + ":");
                                        if (!TextUtils.isEmpty(child.replyUserName)) {
                                            String temp = mContext.getString(R.string.new_circle_children_comment, child.replyUserId, child.replyUserName + ":");
                                            replyUserText = mContext.getString(R.string.new_circle_children_comment, child.useridentifier, child.userName) + mContext.getString(R.string.new_circle_children_comment2) + temp;
                                        }
                                        // The prefix is parsed with the same config as the body
                                        // text, so the parent's filter setting applies to the
                                        // names in it too.
                                        contentSpan.append(FaceConversionUtil.parseMultiContent(mContext, replyUserText, config));


                                        // getImageUrlList returns at most one URL, built from the
                                        // first image, or null. A null or empty result adds no
                                        // image span, and the text follows the prefix directly.
                                        ArrayList<String> images = getImageUrlList(child.images);
                                        if (Utils.isNotEmpty(images)) {
                                            contentSpan.append(FaceConversionUtil.parseAppendImg(mContext, images, R.color.colorPrimary));
                                        }
                                        contentSpan.append(FaceConversionUtil.parseMultiContent(mContext, child.content, config));
                                        child.contentSpan = contentSpan;
                                    }
                                }
                            }
                        }
                        return commentBeans;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CommentBean>>() {
                    @Override
                    public void accept(List<CommentBean> beans) throws Exception {
                        // A null callback is accepted: the network work and span building still
                        // run, and the result is dropped.
                        if (callback != null) {
                            callback.onSuccess(beans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception from the three stages arrives here and is reduced to -1.
                        // This includes a null response, a non-numeric Uid and parse errors that
                        // escape the local try blocks.
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    }
                });
    }

    /**
     * 获取热评
     */
    public void getHotComments(final GetHotCommentsRequest request, final CommentAuthCallback callback) {
        // Defaults to normal-size icons and to fetching nested replies.
        getHotComments(request, callback, false);
    }

    /**
     * Defaults to fetching nested replies and keeps the caller's icon size.
     */
    public void getHotComments(final GetHotCommentsRequest request, final CommentAuthCallback callback, final boolean isSmallIcon) {
        getHotComments(request, callback, isSmallIcon, true);
    }

    @SuppressLint("CheckResult")
    public void getHotComments(final GetHotCommentsRequest request, final CommentAuthCallback callback, final boolean isSmallIcon, final boolean isNeedChildComment) {
        // Hot-comment variant of getComments, with the same enrichment and span building.
        // Differences: another endpoint, the page size sent as size, an added contenttype, no
        // iswater, and nested replies only when isNeedChildComment is true. isSmallIcon is copied
        // into the span Config, which is used for every comment and reply.
        AppLogger.b(TAG, "getHotComments start.");
        request.reInit();
        Observable.create(new ObservableOnSubscribe<List<CommentBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CommentBean>> e) throws Exception {
                final List<CommentBean> list = new ArrayList<>();
                CanOkHttp canOkHttp = CanOkHttp.getInstance()
                        .url(Utils.getInterfaceApi("comt_gethotscomment"))
                        .addHeader("auth_token", request.getAuth_token())
                        .add("appid", request.getAppId())
                        .add("ssid", String.valueOf(request.getSsid()))
                        .add("ssidtype", String.valueOf(request.getSsidType()))
                        .add("page", String.valueOf(request.getPage()))
                        .add("size", String.valueOf(request.getPageSize()))
                        .add("contenttype", String.valueOf(request.getContentType()))
                        .add("fatherid", String.valueOf(request.getFatherId()));
                if (!TextUtils.isEmpty(request.getRelateId())) {
                    canOkHttp.add("relateid", request.getRelateId());
                } else {
                    canOkHttp.add("relateid", String.valueOf(0));
                }

                Response response = canOkHttp.setCacheType(0)
                        .get()
                        .execute();
                // Here the null check comes before dealResponse, so a null response goes straight
                // to onError; the caller sees the same onFailed(-1) as in getComments.
                if (response == null) {
                    e.onError(new NullPointerException());
                    e.onComplete();
                    return;
                }
                String jsonResult = dealResponse(response);
                try {
                    ResultBean resultBean = Utils.getResultBean(jsonResult);
                    if (resultBean != null) {
                        List<CommentBean> listBeans = JSON.parseArray(resultBean.data, CommentBean.class);
                        list.addAll(listBeans);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (CommunityUtils.isEmpty(list)) {
                    e.onNext(list);
                    e.onComplete();
                    return;
                }
                long relationId = request.getSsid();
                int opreateType = 1;
                if (request.getSsidType() == 1) {
                    // 获取用户信息
                    relationId = request.getUserRelationId();
                    opreateType = 2;
                }

                // 收集用户ID、关联信息ID
                Set<Integer> userIdSet = new HashSet<>();
                Set<String> relateIdSet = new HashSet<>();
                Set<Integer> commentIdSet = new HashSet<>();
                for (CommentBean commentBean : list) {
                    CommunityUtils.getReplyUserId(commentBean);

                    if (!userIdSet.contains(commentBean.useridentifier)) {
                        userIdSet.add(commentBean.useridentifier);
                    }
                    if (!userIdSet.contains(commentBean.replyUserId)) {
                        userIdSet.add(commentBean.replyUserId);
                    }
                    if (!TextUtils.isEmpty(commentBean.RelateId)) {
                        if (!relateIdSet.contains(commentBean.RelateId)) {
                            relateIdSet.add(commentBean.RelateId);
                        }
                    }
                    if (!commentIdSet.contains(commentBean.id)) {
                        commentIdSet.add(commentBean.id);
                    }
                }

                List<ChapterInfoBean> chapterInfoList = getCommentChapterInfo(relateIdSet);
                List<UserWearBadgeBean> userWearBadgeList = getUserWearBadgesInfo(request, userIdSet);
                // Starts as an empty list, not null. With isNeedChildComment false, the children
                // checks below see nothing, and each comment keeps whatever childrenCommentBeans
                // the page JSON carried.
                List<ChildrenCommentBean> childrenCommentList = new ArrayList<>();
                if (isNeedChildComment) {
                    childrenCommentList = getChildrenCommentInfo(request, commentIdSet);
                }
                if (CommunityUtils.isNotEmpty(childrenCommentList)) {
                    for (ChildrenCommentBean bean : childrenCommentList) {
                        CommunityUtils.getChildrenReplyUserId(bean);

                        if (!userIdSet.contains(bean.replyUserId)) {
                            userIdSet.add(bean.replyUserId);
                        }
                        if (!userIdSet.contains(bean.useridentifier)) {
                            userIdSet.add(bean.useridentifier);
                        }
                    }
                }
                List<CommentUserBean> commentUserList = getCommentUsers(opreateType, relationId, userIdSet);
                if (CommunityUtils.isNotEmpty(chapterInfoList) || CommunityUtils.isNotEmpty(commentUserList) || CommunityUtils.isNotEmpty(userWearBadgeList) || CommunityUtils.isNotEmpty(childrenCommentList)) {
                    for (CommentBean commentBean : list) {
                        if (CommunityUtils.isNotEmpty(commentUserList)) {
                            for (CommentUserBean userBean : commentUserList) {
                                // 评论用户信息
                                if (Integer.valueOf(userBean.Uid) == commentBean.useridentifier) {
                                    commentBean.commentUserBean = userBean;
                                }

                                // 回复用户信息
                                if (Integer.valueOf(userBean.Uid) == commentBean.replyUserId) {
                                    commentBean.replyUserName = userBean.Uname;
                                }
                            }
                        }

                        // 话题信息
                        if (CommunityUtils.isNotEmpty(chapterInfoList)) {
                            for (ChapterInfoBean nodeInfoBean : chapterInfoList) {
                                if (String.valueOf(nodeInfoBean.chapter_topic_id).equals(commentBean.RelateId)) {
                                    commentBean.relateInfo = nodeInfoBean.chapter_name;
                                    break;
                                }
                            }
                        }

                        // 佩戴徽章信息
                        if (CommunityUtils.isNotEmpty(userWearBadgeList)) {
                            for (UserWearBadgeBean badgeBean : userWearBadgeList) {
                                if (badgeBean.user_id.equals(String.valueOf(commentBean.useridentifier))) {
                                    commentBean.userWearBadgeBean = badgeBean;
                                }
                            }
                        }

                        // 此评论的楼中楼评论
                        if (CommunityUtils.isNotEmpty(childrenCommentList)) {
                            commentBean.childrenCommentBeans = new ArrayList<>();
                            for (ChildrenCommentBean childrenCommentBean : childrenCommentList) {
                                if (childrenCommentBean.fatherid == commentBean.id) {
                                    if (commentBean.childrenCommentBeans.size() < 2) {
                                        commentBean.childrenCommentBeans.add(childrenCommentBean);
                                    }
                                }

                                // 回复用户信息&评论用户信息
                                if (CommunityUtils.isNotEmpty(commentUserList)) {
                                    for (CommentUserBean userBean : commentUserList) {
                                        // 回复用户信息
                                        if (Integer.valueOf(userBean.Uid) == childrenCommentBean.replyUserId) {
                                            childrenCommentBean.replyUserName = userBean.Uname;
                                        }

                                        // 评论用户信息
                                        if (Integer.valueOf(userBean.Uid) == childrenCommentBean.useridentifier) {
                                            childrenCommentBean.userName = userBean.Uname;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                e.onNext(list);
                e.onComplete();
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(new Function<List<CommentBean>, List<CommentBean>>() {
                    @Override
                    public List<CommentBean> apply(List<CommentBean> commentBeans) throws Exception {
                        // One Config serves the whole list here, unlike getComments, which makes
                        // one per comment. isSmallIcon is set once and applies to all comments and
                        // replies.
                        FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                        config.isSmallIcon = isSmallIcon;

                        if (CommunityUtils.isNotEmpty(commentBeans)) {
                            for (CommentBean bean : commentBeans) {
                                bean.content = CommunityUtils.replaceAllReply(bean.content);
                                // The shared Config must be reset for each comment. Without this
                                // line, once one author with view_keywords 1 turned the filter
                                // off, every later comment in the list would also render
                                // unfiltered.
                                config.filterEnable = true;

                                // 敏感词关闭
                                if (bean.commentUserBean != null) {
                                    if (1 == bean.commentUserBean.view_keywords) {
                                        config.filterEnable = false;
                                    }
                                }
                                bean.contentSpan = FaceConversionUtil.parseMultiContent(mContext, bean.content, config);

                                if (CommunityUtils.isNotEmpty(bean.childrenCommentBeans)) {
                                    for (ChildrenCommentBean child : bean.childrenCommentBeans) {
                                        child.content = CommunityUtils.replaceAllReply(child.content);
                                        SpannableStringBuilder contentSpan = new SpannableStringBuilder();

                                        // Built exactly as in getComments; here the replies also
                                        // get isSmallIcon, since they share this Config.
                                        String replyUserText = mContext.getString(R.string.new_circle_children_comment, child.useridentifier, child.userName + ":");
                                        if (!TextUtils.isEmpty(child.replyUserName)) {
                                            String temp = mContext.getString(R.string.new_circle_children_comment, child.replyUserId, child.replyUserName + ":");
                                            replyUserText = mContext.getString(R.string.new_circle_children_comment, child.useridentifier, child.userName) + mContext.getString(R.string.new_circle_children_comment2) + temp;
                                        }
                                        contentSpan.append(FaceConversionUtil.parseMultiContent(mContext, replyUserText, config));

                                        ArrayList<String> images = getImageUrlList(child.images);
                                        if (Utils.isNotEmpty(images)) {
                                            contentSpan.append(FaceConversionUtil.parseAppendImg(mContext, images, R.color.colorPrimary));
                                        }
                                        contentSpan.append(FaceConversionUtil.parseMultiContent(mContext, child.content, config));
                                        child.contentSpan = contentSpan;
                                    }
                                }
                            }
                        }
                        return commentBeans;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CommentBean>>() {
                    @Override
                    public void accept(List<CommentBean> beans) throws Exception {
                        if (callback != null) {
                            callback.onSuccess(beans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    }
                });
    }

    /**
     * 获取个人评论列表
     */
    @SuppressLint("CheckResult")
    public void getOwnerComments(final GetOwnerCommentsRequest request, final CommentAuthCallback callback) {
        // Fetches a user's own comments. The flow is the same as getComments, against
        // getcommentlisbyself, with the user relation id sent as uid and no relateid or iswater
        // parameter.
        AppLogger.b(TAG, "getOwnerComments start.");
        request.reInit();
        Observable.create(new ObservableOnSubscribe<List<CommentBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CommentBean>> e) throws Exception {
                final List<CommentBean> list = new ArrayList<>();
                Response response = CanOkHttp.getInstance()
                        .url(Utils.getInterfaceApi("getcommentlisbyself"))
                        .addHeader("auth_token", request.getAuth_token())
                        .add("appid", request.getAppId())
                        .add("ssid", String.valueOf(request.getSsid()))
                        .add("ssidtype", String.valueOf(request.getSsidType()))
                        .add("page", String.valueOf(request.getPage()))
                        .add("pagesize", String.valueOf(request.getPageSize()))
                        .add("fatherid", String.valueOf(request.getFatherId()))
                        .add("uid", String.valueOf(request.getUserRelationId()))
                        .setCacheType(0)
                        .get()
                        .execute();
                if (response == null) {
                    e.onError(new NullPointerException());
                    e.onComplete();
                    return;
                }
                String responseString = dealResponse(response);
                try {
                    ResultBean resultBean = Utils.getResultBean(responseString);
                    if (resultBean != null) {
                        List<CommentBean> listBeans = JSON.parseArray(resultBean.data, CommentBean.class);
                        list.addAll(listBeans);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (CommunityUtils.isEmpty(list)) {
                    e.onNext(list);
                    e.onComplete();
                    return;
                }

                // Chosen the same way as in getComments. For ssidType 1, the uid sent above and
                // the relation id used for the user lookup are the same value.
                long relationId = request.getSsid();
                int opreateType = 1;
                if (request.getSsidType() == 1) {
                    // 获取用户信息
                    relationId = request.getUserRelationId();
                    opreateType = 2;
                }

                // 收集用户ID、关联信息ID
                Set<Integer> userIdSet = new HashSet<>();
                Set<String> relateIdSet = new HashSet<>();
                Set<Integer> commentIdSet = new HashSet<>();
                for (CommentBean commentBean : list) {
                    CommunityUtils.getReplyUserId(commentBean);
                    if (!userIdSet.contains(commentBean.useridentifier)) {
                        userIdSet.add(commentBean.useridentifier);
                    }
                    if (!userIdSet.contains(commentBean.replyUserId)) {
                        userIdSet.add(commentBean.replyUserId);
                    }
                    if (!TextUtils.isEmpty(commentBean.RelateId)) {
                        if (!relateIdSet.contains(commentBean.RelateId)) {
                            relateIdSet.add(commentBean.RelateId);
                        }
                    }
                    if (!commentIdSet.contains(commentBean.id)) {
                        commentIdSet.add(commentBean.id);
                    }
                }

                List<ChapterInfoBean> chapterInfoList = getCommentChapterInfo(relateIdSet);
                List<UserWearBadgeBean> userWearBadgeList = getUserWearBadgesInfo(request, userIdSet);
                List<ChildrenCommentBean> childrenCommentList = getChildrenCommentInfo(request, commentIdSet);
                if (CommunityUtils.isNotEmpty(childrenCommentList)) {
                    for (ChildrenCommentBean bean : childrenCommentList) {
                        CommunityUtils.getChildrenReplyUserId(bean);
                        if (!userIdSet.contains(bean.replyUserId)) {
                            userIdSet.add(bean.replyUserId);
                        }
                        if (!userIdSet.contains(bean.useridentifier)) {
                            userIdSet.add(bean.useridentifier);
                        }
                    }
                }
                List<CommentUserBean> commentUserList = getCommentUsers(opreateType, relationId, userIdSet);
                if (CommunityUtils.isNotEmpty(chapterInfoList) || CommunityUtils.isNotEmpty(commentUserList) || CommunityUtils.isNotEmpty(userWearBadgeList) || CommunityUtils.isNotEmpty(childrenCommentList)) {
                    for (CommentBean commentBean : list) {
                        if (CommunityUtils.isNotEmpty(commentUserList)) {
                            for (CommentUserBean userBean : commentUserList) {
                                // 评论用户信息
                                if (Integer.valueOf(userBean.Uid) == commentBean.useridentifier) {
                                    commentBean.commentUserBean = userBean;
                                }

                                // 回复用户信息
                                if (Integer.valueOf(userBean.Uid) == commentBean.replyUserId) {
                                    commentBean.replyUserName = userBean.Uname;
                                }
                            }
                        }

                        // 话题信息
                        if (CommunityUtils.isNotEmpty(chapterInfoList)) {
                            for (ChapterInfoBean nodeInfoBean : chapterInfoList) {
                                if (String.valueOf(nodeInfoBean.chapter_topic_id).equals(commentBean.RelateId)) {
                                    commentBean.relateInfo = nodeInfoBean.chapter_name;
                                    break;
                                }
                            }
                        }

                        // 佩戴徽章信息
                        if (CommunityUtils.isNotEmpty(userWearBadgeList)) {
                            for (UserWearBadgeBean badgeBean : userWearBadgeList) {
                                if (badgeBean.user_id.equals(String.valueOf(commentBean.useridentifier))) {
                                    commentBean.userWearBadgeBean = badgeBean;
                                }
                            }
                        }

                        // 此评论的楼中楼评论
                        if (CommunityUtils.isNotEmpty(childrenCommentList)) {
                            commentBean.childrenCommentBeans = new ArrayList<>();
                            for (ChildrenCommentBean childrenCommentBean : childrenCommentList) {
                                if (childrenCommentBean.fatherid == commentBean.id) {
                                    if (commentBean.childrenCommentBeans.size() < 2) {
                                        commentBean.childrenCommentBeans.add(childrenCommentBean);
                                    }
                                }

                                // 回复用户信息&评论用户信息
                                if (CommunityUtils.isNotEmpty(commentUserList)) {
                                    for (CommentUserBean userBean : commentUserList) {
                                        // 回复用户信息
                                        if (Integer.valueOf(userBean.Uid) == childrenCommentBean.replyUserId) {
                                            childrenCommentBean.replyUserName = userBean.Uname;
                                        }

                                        // 评论用户信息
                                        if (Integer.valueOf(userBean.Uid) == childrenCommentBean.useridentifier) {
                                            childrenCommentBean.userName = userBean.Uname;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                e.onNext(list);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(new Function<List<CommentBean>, List<CommentBean>>() {
                    @Override
                    public List<CommentBean> apply(List<CommentBean> commentBeans) throws Exception {
                        FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                        // Icons stay normal size. Because one Config is shared, filterEnable is
                        // reset for each comment in the loop below.
                        config.isSmallIcon = false;

                        if (CommunityUtils.isNotEmpty(commentBeans)) {
                            for (CommentBean bean : commentBeans) {
                                bean.content = CommunityUtils.replaceAllReply(bean.content);
                                config.filterEnable = true;

                                // 敏感词关闭
                                if (bean.commentUserBean != null) {
                                    if (1 == bean.commentUserBean.view_keywords) {
                                        config.filterEnable = false;
                                    }
                                }
                                bean.contentSpan = FaceConversionUtil.parseMultiContent(mContext, bean.content, config);

                                if (CommunityUtils.isNotEmpty(bean.childrenCommentBeans)) {
                                    for (ChildrenCommentBean child : bean.childrenCommentBeans) {
                                        child.content = CommunityUtils.replaceAllReply(child.content);
                                        SpannableStringBuilder contentSpan = new SpannableStringBuilder();

                                        String replyUserText = mContext.getString(R.string.new_circle_children_comment, child.useridentifier, child.userName + ":");
                                        if (!TextUtils.isEmpty(child.replyUserName)) {
                                            String temp = mContext.getString(R.string.new_circle_children_comment, child.replyUserId, child.replyUserName + ":");
                                            replyUserText = mContext.getString(R.string.new_circle_children_comment, child.useridentifier, child.userName) + mContext.getString(R.string.new_circle_children_comment2) + temp;
                                        }
                                        contentSpan.append(FaceConversionUtil.parseMultiContent(mContext, replyUserText, config));

                                        ArrayList<String> images = getImageUrlList(child.images);
                                        if (Utils.isNotEmpty(images)) {
                                            contentSpan.append(FaceConversionUtil.parseAppendImg(mContext, images, R.color.colorPrimary));
                                        }
                                        contentSpan.append(FaceConversionUtil.parseMultiContent(mContext, child.content, config));
                                        child.contentSpan = contentSpan;
                                    }
                                }
                            }
                        }
                        return commentBeans;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CommentBean>>() {
                    @Override
                    public void accept(List<CommentBean> beans) throws Exception {
                        if (callback != null) {
                            callback.onSuccess(beans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    }
                });
    }

    /**
     * Builds the display URL for a nested reply's first image: the image domain, then the stored
     * path with everything from the first "&" removed, then the image limit suffix. Returns null
     * when there is no user or community data, when the JSON has no entries, or when parsing
     * throws. At most one URL is returned.
     */
    private ArrayList<String> getImageUrlList(String images) {
        try {
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean == null || userBean.community_data == null) {
                return null;
            } else {
                String imageDomain = userBean.community_data.imagedomain;
                String imageLimit = userBean.community_data.imagelimit;
                List<String> list = JSON.parseArray(images, String.class);
                if (Utils.isNotEmpty(list)) {
                    String image = list.get(0);
                    // A path such as "a/b.jpg&800x600" becomes "a/b.jpg", and a path with no "&"
                    // is used whole. This drops size suffixes like the one doImageAuth appends.
                    int index = image.indexOf("&");
                    String imagePath = index < 0 || index >= image.length() ? image : image.substring(0, index);

                    String result = imageDomain + imagePath + imageLimit;

                    ArrayList<String> ret = new ArrayList<>();
                    ret.add(result);
                    return ret;
                }
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
        return null;
    }

    /**
     * 获取评论详情
     */
    @SuppressLint("CheckResult")
    public void getCommentDetail(final GetCommentDetailRequest request, final CommentAuthCallback callback) {
        // Loads one comment by id and adds its author, reply target name, chapter and badge;
        // nested replies are not fetched here. opreateTime is the device clock in milliseconds at
        // the time of the request.
        request.reInit();
        Observable.create(new ObservableOnSubscribe<CommentBean>() {
            @Override
            public void subscribe(ObservableEmitter<CommentBean> e) throws Exception {
                CommentBean commentBean = null;

                long currentTime = System.currentTimeMillis();
                Response response = CanOkHttp.getInstance()
                        .url(Utils.getInterfaceApi("newcommentgetcontent"))
                        .add("userIdentifier", request.getUserIdentifier())
                        .add("userloglevel", String.valueOf(request.getUserloglevel()))
                        .add("appId", request.getAppId())
                        .add("level", request.getLevel())
                        .add("siteId", String.valueOf(request.getSiteId()))
                        .add("commentId", String.valueOf(request.getCommentId()))
                        .add("opreateTime", String.valueOf(currentTime))
                        .setCacheType(0)
                        .get()
                        .execute();
                // There is no null-response branch here. dealResponse yields "" for a null or
                // failed response, parsing then leaves commentBean null, and the method leaves
                // early below.
                String responseString = dealResponse(response);
                try {
                    ResultBean resultBean = Utils.getResultBean(responseString);
                    if (resultBean != null) {
                        List<CommentBean> listBeans = JSON.parseArray(resultBean.data, CommentBean.class);
                        if (CommunityUtils.isNotEmpty(listBeans)) {
                            // Only the first entry of the returned array is used; any others are
                            // ignored.
                            commentBean = listBeans.get(0);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (commentBean == null) {
                    e.onNext((CommentBean) null);
                    e.onComplete();
                    return;
                }

                // 收集用户ID、关联信息ID
                Set<Integer> userIdSet = new HashSet<>();
                Set<String> relateIdSet = new HashSet<>();
                CommunityUtils.getReplyUserId(commentBean);
                userIdSet.add(commentBean.useridentifier);
                if (!userIdSet.contains(commentBean.replyUserId)) {
                    userIdSet.add(commentBean.replyUserId);
                }
                if (!TextUtils.isEmpty(commentBean.RelateId)) {
                    if (!relateIdSet.contains(commentBean.RelateId)) {
                        relateIdSet.add(commentBean.RelateId);
                    }
                }

                // Users are looked up with operate type 0 and relation 0, the same unscoped form
                // used by getUserHomeComments.
                List<CommentUserBean> userList = getCommentUsers(0, 0, userIdSet);
                List<ChapterInfoBean> chapterInfoList = getCommentChapterInfo(relateIdSet);
                List<UserWearBadgeBean> userWearBadgeList = getUserWearBadgesInfo(request, userIdSet);
                // There are no nested replies here and no child-name pass, so this merge covers
                // only the comment's author, reply target, chapter and badge.
                if (CommunityUtils.isNotEmpty(chapterInfoList) || CommunityUtils.isNotEmpty(userList) || CommunityUtils.isNotEmpty(userWearBadgeList)) {
                    // 评论用户信息
                    if (CommunityUtils.isNotEmpty(userList)) {
                        for (CommentUserBean bean : userList) {
                            // 评论用户信息
                            if (Integer.valueOf(bean.Uid) == commentBean.useridentifier) {
                                commentBean.commentUserBean = bean;
                            }

                            // 回复用户信息
                            if (Integer.valueOf(bean.Uid) == commentBean.replyUserId) {
                                commentBean.replyUserName = bean.Uname;
                            }
                        }
                    }

                    // 话题信息
                    if (CommunityUtils.isNotEmpty(chapterInfoList)) {
                        for (ChapterInfoBean nodeInfoBean : chapterInfoList) {
                            if (String.valueOf(nodeInfoBean.chapter_topic_id).equals(commentBean.RelateId)) {
                                commentBean.relateInfo = nodeInfoBean.chapter_name;
                                break;
                            }
                        }
                    }

                    // 佩戴徽章信息
                    if (CommunityUtils.isNotEmpty(userWearBadgeList)) {
                        for (UserWearBadgeBean badgeBean : userWearBadgeList) {
                            if (badgeBean.user_id.equals(String.valueOf(commentBean.useridentifier))) {
                                commentBean.userWearBadgeBean = badgeBean;
                            }
                        }
                    }
                }

                e.onNext(commentBean);
                e.onComplete();
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(new Function<CommentBean, CommentBean>() {
                    @Override
                    public CommentBean apply(CommentBean commentBean) throws Exception {

                        if (commentBean != null) {
                            // Filtering follows the Config default unless the author has
                            // view_keywords 1. The detail path has no nested replies, so only
                            // contentSpan is built.
                            FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                            commentBean.content = CommunityUtils.replaceAllReply(commentBean.content);

                            // 敏感词关闭
                            if (commentBean.commentUserBean != null) {
                                if (1 == commentBean.commentUserBean.view_keywords) {
                                    config.filterEnable = false;
                                }
                            }
                            commentBean.contentSpan = FaceConversionUtil.parseMultiContent(mContext, commentBean.content, config);
                        }
                        return commentBean;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentBean>() {
                    @Override
                    public void accept(CommentBean beans) throws Exception {
                        if (callback != null) {
                            callback.onSuccess(beans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    }
                });
    }

    /**
     * 评论点赞
     */
    public void doCommentPraise(final CommentPraiseRequest request, final CommentAuthCallback callback, final boolean forceUpdate) {
        // Likes or unlikes a comment. With forceUpdate false the request is sent as given. The
        // value true marks the single retry started after refreshUserInfo: that pass calls reInit
        // first and cannot retry again.
        if (forceUpdate) {
            request.reInit();
        }

        // The request object itself becomes the JSON body through Utils.obj2Map, and
        // setOtherMethod names PUT as the verb for this call.
        CanOkHttp.getInstance()
                .addHeader("Authorization", request.getAuthorization())
                .url(Utils.getInterfaceApi("newcommentsupport"))
                .setApplicationJson(true)
                .setOtherMethod("PUT")
                .putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // With a null callback the reply is ignored entirely, so no praise event
                        // is posted either.
                        if (callback == null) {
                            return;
                        }

                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }

                        // Statuses are checked in this order: checkStatus first, then 222, then 1
                        // or 101 as success. Anything else fails with -1.
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    // The retry reuses the same request and callback with
                                    // forceUpdate true, so a second flagged status ends in
                                    // onFailed instead of another refresh.
                                    doCommentPraise(request, callback, true);
                                }

                                @Override
                                public void onFailed(int code) {
                                    callback.onFailed(-1);
                                }
                            });
                            return;
                        }

                        // Status 222 shows the server message as a toast on the top activity's UI
                        // thread, then returns without calling onSuccess or onFailed. With an
                        // empty message or no top activity, nothing is shown at all.
                        if (resultBean.status == 222) {
                            if (!TextUtils.isEmpty(resultBean.msg)) {
                                final Activity activity = App.getInstance().getAppCallBack().getTopActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PhoneHelper.getInstance().show(resultBean.msg);
                                        }
                                    });
                                }
                            }
                            return;
                        }

                        // Both 1 and 101 count as success; 101 is the case reported through
                        // intent_other in the event below.
                        if (1 != resultBean.status && 101 != resultBean.status) {
                            callback.onFailed(-1);
                            return;
                        }

                        // The event is a plain Intent posted to the default EventBus, not a
                        // broadcast. Subscribers read intent_id as the comment id, intent_type as
                        // whether the request status was 1, and intent_other as whether the server
                        // answered 101.
                        Intent intent = new Intent("ACTION_COMMENT_PRAISE");
                        intent.putExtra("intent_id", request.getCommentId());
                        intent.putExtra("intent_type", (1 == request.getStatus()));
                        intent.putExtra("intent_other", (101 == resultBean.status));
                        EventBus.getDefault().post(intent);

                        callback.onSuccess(resultBean);
                    }

                    @Override
                    public void onFailure(int status, int errorType, String errorMessage) {
                        super.onFailure(status, errorType, errorMessage);

                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(-1);
                    }
                });
    }

    /**
     * 获取评论个数
     */
    public void getCommentCounts(final GetCommentCountRequest request, final CommentAuthCallback callback, final boolean forceUpdate) {
        // Counts the comments on a subject. commentType is fixed at 2, and relateId is sent only
        // when it is non-empty. On success a long goes to onSuccess.
        if (forceUpdate) {
            request.reInit();
        }

        CanOkHttp canOkHttp = CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("newcommentcount"))
                .add("appId", request.getAppId())
                .add("commentType", String.valueOf(2))
                .add("ssid", String.valueOf(request.getSsid()))
                .add("ssidType", String.valueOf(request.getSsidType()));
        if (!TextUtils.isEmpty(request.getRelateId())) {
            canOkHttp.add("relateId", request.getRelateId());
        }
        canOkHttp.setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // The reply is parsed before the callback null check, so with a null
                        // callback the parse still runs but nothing else happens.
                        final ResultBean resultBean = Utils.getResultBean(response);
                        if (callback == null) {
                            return;
                        }
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }

                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    getCommentCounts(request,callback,true);
                                }

                                @Override
                                public void onFailed(int code) {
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
                            // data is parsed as a float and cut down to a long: "12" and "12.0"
                            // both give 12, and "1.5e3" gives 1500. A null or non-numeric data
                            // string reaches the catch and ends in onFailed(-1).
                            float count = Float.parseFloat(resultBean.data);
                            callback.onSuccess((long) count);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFailed(-1);
                    }

                    @Override
                    public void onFailure(int status, int errorType, String errorMessage) {
                        super.onFailure(status, errorType, errorMessage);
                        if (callback == null) {
                            return;
                        }
                        // Unlike the other write calls, a network failure here passes the
                        // library's errorType rather than -1.
                        callback.onFailed(errorType);
                    }
                });
    }

    /**
     * 删除评论
     */
    public void doCommentDelete(final CommentDeleteRequest request, final CommentAuthCallback callback, final boolean forceUpdate) {
        // Deletes a comment with the same JSON-body scheme as the praise call, using DELETE as the
        // verb; forceUpdate has the same one-retry meaning.
        if (forceUpdate) {
            request.reInit();
        }

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("newcommentdel"))
                .addHeader("Authorization", request.getAuthorization())
                .setApplicationJson(true)
                .setOtherMethod("DELETE")
                .putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int status, int errorType, String errorMessage) {
                        super.onFailure(status, errorType, errorMessage);
                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(-1);
                    }

                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);

                        if (callback == null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }

                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    doCommentDelete(request, callback, true);
                                }

                                @Override
                                public void onFailed(int code) {
                                    callback.onFailed(-1);
                                }
                            });
                            return;
                        }

                        // Only status 1 counts as a successful delete; there is no 101 or 222
                        // handling here.
                        if (1 != resultBean.status) {
                            callback.onFailed(-1);
                            return;
                        }

                        // On success, a DBHelper operation runs on the CommentCacheBean rows whose
                        // commentId equals the deleted id. Then the delete event is posted with
                        // that id, and only after both is the callback told.
                        final int commentId = request.getCommentId();
                        DBHelper dbHelper = DBHelper.getInstance(true, CommentCacheBean.class);
                        dbHelper.is(false, CommentCacheBean_Table.commentId.eq(commentId));
                        dbHelper.execute();

                        Intent intent = new Intent("ACTION_COMMENT_DELETE");
                        intent.putExtra("intent_id", commentId);
                        EventBus.getDefault().post(intent);

                        callback.onSuccess(resultBean);
                    }
                });
    }

    /**
     * Entry point for posting. It checks CommunityUtils.checkCommentPublicLimit, converts the
     * text, and copies the post fields into a CommentPublicRequest. It then either uploads one
     * image first or posts directly. A hit limit is reported as -11 before any network call.
     */
    public void doCommentSend(String imagePath, CommentPostBean commentPostBean, CommentAuthCallback callback) {
        // An image is used only when the path is non-empty and the file exists; a stale path falls
        // back to a text-only post with no error.
        boolean hasImage = !TextUtils.isEmpty(imagePath) && new File(imagePath).exists();

        CommentPublicRequest commentPublicRequest = new CommentPublicRequest();

        if (CommunityUtils.checkCommentPublicLimit() && callback != null) {
            callback.onFailed(-11);
            return;
        }
        // The at-user ids are read from the converted string after encryptComicAndTopic, so they
        // match what is sent as content.
        String commentStr = FaceConversionUtil.encryptComicAndTopic(commentPostBean.content);
        String atUserIds = getAtUserIds(commentStr);

        commentPublicRequest.setSsid(commentPostBean.ssid);
        commentPublicRequest.setSsidType(commentPostBean.ssidType);
        commentPublicRequest.setFatherId(commentPostBean.fatherid);
        commentPublicRequest.setTitle(commentPostBean.title);
        commentPublicRequest.setContent(commentStr);
        commentPublicRequest.setUrl(commentPostBean.url);
        commentPublicRequest.setReplyName(commentPostBean.replyName);
        commentPublicRequest.setSelfName(commentPostBean.selfName);
        commentPublicRequest.setOpreateId(commentPostBean.opreateId);
        commentPublicRequest.setStarId(commentPostBean.starId);
        commentPublicRequest.setSatelliteId(commentPostBean.satelliteId);
        commentPublicRequest.setRelateId(commentPostBean.relateId);
        commentPublicRequest.setDevice_tail(commentPostBean.device_tail);
        commentPublicRequest.setAtuids(atUserIds);
        commentPublicRequest.setIs_friendid(commentPostBean.is_friendid);

        // A failed upload does not stop the post: both branches call doCommentPublic, and on
        // failure the comment goes out without the image. The upload's failure code is dropped.
        if (hasImage) {
            OssAuthRequest ossAuthRequest = new OssAuthRequest();
            ossAuthRequest.setSsid(commentPostBean.ssid);

            // 上传图片
            doImageAuth(imagePath, ossAuthRequest, new CommentAuthCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The upload result is the OSS object key plus a "&heightxwidth" suffix, for
                    // example "k.jpg&800x600". It is added to the post's image list before that
                    // list is set on the request.
                    String path = (String) data;
                    commentPostBean.images.add(path);
                    commentPublicRequest.setImages(commentPostBean.images);
                    doCommentPublic(commentPublicRequest, callback, false);
                }

                @Override
                public void onFailed(int code) {
                    doCommentPublic(commentPublicRequest, callback, false);
                }
            }, false);
        } else {
            doCommentPublic(commentPublicRequest, callback, false);
        }
    }

    /**
     * Joins the at-user ids with a trailing comma: ids 12 and 34 give "12,34," or "34,12,",
     * depending on set order. No ids give "". Any error, including a null set, also gives "".
     */
    private String getAtUserIds(String comment) {
        String ids = "";
        try {
            Set<String> uids = FaceConversionUtil.getAtUidsFromContent(comment);
            StringBuilder sb = new StringBuilder();
            for (String uid : uids) {
                sb.append(uid + ",");
            }
            ids = sb.toString();
        } catch (Throwable e) {
        }
        return ids;
    }

    /**
     * 获取图片 授权信息
     */
    private void doImageAuth(final String imagePath, final OssAuthRequest request, final CommentAuthCallback callback, final boolean forceUpdate) {
        // Gets temporary upload credentials for one image, uploads the file to the returned bucket
        // and key, and reports the key plus a size suffix. forceUpdate has the same single-retry
        // meaning as in the public write calls.
        if (forceUpdate) {
            request.reInit();
        }

        // A bounds-only decode reads the image size without loading its pixels. The suffix is
        // height then width, so an image 800 high and 600 wide gives "&800x600". If the file
        // cannot be decoded, BitmapFactory leaves both values at -1, giving "&-1x-1".
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        final String add = "&" + options.outHeight + "x" + options.outWidth;

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("newcommentossauth"))
                .add("userIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("appId", request.getAppId())
                .add("level", request.getLevel())
                .add("siteId", String.valueOf(request.getSiteId()))
                .add("ssid", String.valueOf(request.getSsid()))
                .add("operate", request.getOperate())
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (callback == null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }

                        // This path has no status-1 check: any status that checkStatus does not
                        // flag goes on to be parsed as credentials. A missing or malformed payload
                        // throws in the block below and ends in the catch with -1.
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    doImageAuth(imagePath, request, callback, true);
                                }

                                @Override
                                public void onFailed(int code) {
                                    callback.onFailed(-1);
                                }
                            });
                            return;
                        }

                        try {
                            // The credentials, bucket and object key all come from this one
                            // response. OSSFederationToken wraps the key id, secret, security
                            // token and expiration for the OSSService upload.
                            final CommentImageAuthBean commentImageAuth = JSON.parseObject(resultBean.data, CommentImageAuthBean.class);
                            OSSFederationToken mFederationToken = new OSSFederationToken(commentImageAuth.AccessKeyId,
                                    commentImageAuth.AccessKeySecret, commentImageAuth.SecurityToken, commentImageAuth.Expiration);
                            CommentParam imageParam = new CommentParam(commentImageAuth.BucketName, mFederationToken);
                            OSSService ossService = new OSSService(imageParam);
                            ossService.upLoadFile(commentImageAuth.Image, imagePath, new OSSService.OssCallback() {
                                @Override
                                public void onSuccess() {
                                    // Success reports the key with the size suffix, not a URL. The
                                    // suffix starts with "&", the character getImageUrlList cuts
                                    // at.
                                    callback.onSuccess((commentImageAuth.Image + add));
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
                            e.printStackTrace();
                            callback.onFailed(-1);
                            return;
                        }
                    }

                    @Override
                    public void onFailure(int status, int errorType, String errorMessage) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(-1);
                    }
                });
    }

    /**
     * 评论发布
     */
    private void doCommentPublic(final CommentPublicRequest request, final CommentAuthCallback callback, final boolean forceUpdate) {
        // Sends the comment as JSON built from the request, with FatherId also put in the query
        // string. Where the server returned a status, failures report that status, so callers get
        // the actual code rather than -1.
        if (forceUpdate) {
            request.reInit();
        }

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("newcommentadd") + "?FatherId=" + request.getFatherId())
                .addHeader("Authorization", request.getAuthorization())
                .setApplicationJson(true)
                .putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int status, int errorType, String errorMessage) {
                        super.onFailure(status, errorType, errorMessage);
                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(-1);
                    }

                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);

                        if (callback == null) {
                            return;
                        }
                        final ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }

                        // Here 222 is handled before checkStatus, the reverse of the praise call's
                        // order. When the message is non-empty, a progress dialog on a live
                        // BaseActivity is dismissed and the message is shown on the UI thread. The
                        // callback is not called in either case.
                        if (resultBean.status == 222) {
                            if (!TextUtils.isEmpty(resultBean.msg)) {
                                Activity activity = App.getInstance().getAppCallBack().getTopActivity();
                                if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).cancelProgressDialog();
                                }
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PhoneHelper.getInstance().show(resultBean.msg);
                                        }
                                    });
                                }
                            }
                            return;
                        }

                        // A flagged status triggers the single refresh and retry. On the retry
                        // pass, or when the refresh fails, the flagged status itself is reported
                        // rather than -1.
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callback.onFailed(resultBean.status);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    doCommentPublic(request, callback, true);
                                }

                                @Override
                                public void onFailed(int code) {
                                    callback.onFailed(resultBean.status);
                                }
                            });
                            return;
                        }

                        if (1 != resultBean.status) {
                            callback.onFailed(resultBean.status);
                            return;
                        }

                        // 发送成功
                        Intent intent;
                        // A fatherId of 0 marks a top-level comment and posts
                        // ACTION_COMMENT_COMMENT. Any other value is a reply, posted as
                        // ACTION_COMMENT_REPLY with the parent id in intent_type.
                        if (request.getFatherId() == 0) {
                            intent = new Intent("ACTION_COMMENT_COMMENT");
                        } else {
                            intent = new Intent("ACTION_COMMENT_REPLY");
                            intent.putExtra("intent_type", request.getFatherId());
                        }
                        // The limit counter is updated only after the event is posted. If posting,
                        // the update or onSuccess throws, onFailed(-1) is called even though the
                        // server already accepted the comment.
                        try {
                            EventBus.getDefault().post(intent);
                            CommunityUtils.updateCommentPublicLimit();
                            callback.onSuccess(resultBean);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            callback.onFailed(-1);
                        }
                    }
                });
    }

    /**
     * Fetches the sensitive-word list, skipping the request within 30 minutes of the last save
     * when a context and callback are given. Within that window onSuccess(null) is called and no
     * request is made. Without a context, a cache, a stored time or a callback, the list is
     * fetched every time.
     */
    public void getSensitiveWords(Context context, CommentAuthCallback callback, boolean forceUpdate) {
        if (context != null) {
            ACache aCache = Utils.getACache(context);
            if (aCache != null) {
                Object object = aCache.getAsObject("SAVE_COMMENT_SEN_TIME");
                if (object != null) {
                    long lastSaveTime = (long) object;
                    long currentTime = System.currentTimeMillis();
                    // 敏感词 30分钟更新一次
                    if ((currentTime - lastSaveTime) <= (1000 * 60 * 30) && callback != null) {
                        callback.onSuccess(null);
                        return;
                    }
                }
            }
        }

        // A fresh BaseRequest supplies the user and site fields; it is not reInit here, even on
        // the forced retry.
        BaseRequest request = new BaseRequest();

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("sensitivegets"))
                .add("userIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("appId", request.getAppId())
                .add("level", request.getLevel())
                .add("siteId", String.valueOf(request.getSiteId()))
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int status, int errorType, String errorMessage) {
                        if (callback == null) {
                            return;
                        }
                        // The HTTP status is passed through here rather than -1.
                        callback.onFailed(status);
                    }

                    @Override
                    public void onResponse(Object response) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            if (callback != null) {
                                callback.onFailed(-1);
                            }
                            return;
                        }

                        // On the first pass, statuses 4 and 402 trigger one plain re-request with
                        // forceUpdate true, and no user refresh happens. On the second pass the
                        // same statuses fall through to the status-1 check and fail with -1.
                        if (!forceUpdate) {
                            if (resultBean.status == 4 || resultBean.status == 402) {
                                getSensitiveWords(context, callback, true);
                                return;
                            }
                        }

                        if (1 != resultBean.status) {
                            if (callback != null) {
                                callback.onFailed(-1);
                            }
                            return;
                        }

                        try {
                            // Only each entry's Value is kept. The words are saved and
                            // SensitiveWordsFilter.reset is called before the timestamp is
                            // written, so if saving throws, the old timestamp stays and the next
                            // call fetches again.
                            List<SensitiveWordBean> sensitiveWordBeans = JSON.parseArray(resultBean.data, SensitiveWordBean.class);
                            final ArrayList<String> senArrayList = new ArrayList<String>();
                            for (SensitiveWordBean bean : sensitiveWordBeans) {
                                senArrayList.add(bean.Value);
                            }

                            Utils.saveObject("SAVE_COMMENT_SEN", senArrayList);
                            SensitiveWordsFilter.reset();

                            Utils.saveObject("SAVE_COMMENT_SEN_TIME", System.currentTimeMillis());

                            if (callback == null) {
                                return;
                            }
                            // Success after a fetch passes the Integer -1 as data, while a cache
                            // hit passes null.
                            callback.onSuccess(-1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback == null) {
                                return;
                            }
                            callback.onFailed(-1);
                        }
                    }
                });
    }

    /**
     * 获取评论用户信息
     */
    private List<CommentUserBean> getCommentUsers(final int opreateType, final long relationId, Set<Integer> userIds) {
        // Resolves user ids to CommentUserBean entries with one blocking request, so it has to run
        // off the main thread, as it does inside the list subscribers. It removes 0 from the
        // caller's set in place and sends each id as a repeated userids parameter. It treats
        // status 0 as success, unlike the write calls, where 1 is success. Any other status or a
        // parse error returns an empty list.
        List<CommentUserBean> list = new ArrayList<>();
        if (userIds.contains(0)) {
            userIds.remove(0);
        }
        if (CommunityUtils.isNotEmpty(userIds)) {
            CanOkHttp canOkHttp = CanOkHttp.getInstance();
            canOkHttp.url(Utils.getInterfaceApi("newcommentuser"));
            canOkHttp.add("appId", String.valueOf(Constants.comment_appid));
            canOkHttp.add("relationId", String.valueOf(relationId));
            canOkHttp.add("opreateType", String.valueOf(opreateType));
            for (Integer integer : userIds) {
                canOkHttp.addRepeat(new String("userids"), String.valueOf(integer));
            }
            Response response = canOkHttp.setCacheType(0).get().execute();
            String responseString = dealResponse(response);
            try {
                ResultBean resultBean = Utils.getResultBean(responseString);
                if (resultBean != null && resultBean.status == 0) {
                    List<CommentUserBean> listBeans = JSON.parseArray(resultBean.data, CommentUserBean.class);
                    list.addAll(listBeans);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取章节信息
     */
    private List<ChapterInfoBean> getCommentChapterInfo(Set<String> relateIdSet) {
        // Looks up chapter names by relate id, with one repeated chapterid parameter per id. No
        // status is checked. A null result bean or bad data throws inside the try and leaves the
        // list empty.
        List<ChapterInfoBean> result = new ArrayList<>();
        if (CommunityUtils.isNotEmpty(relateIdSet)) {
            CanOkHttp canOkHttp = CanOkHttp.getInstance();
            for (String s : relateIdSet) {
                canOkHttp.addRepeat(new String("chapterid"), s);
            }

            Response response1 = canOkHttp.url(Utils.getInterfaceApi("getchapterinfobychapterid"))
                    .setCacheType(0).get().execute();
            String jsonRes = dealResponse(response1);
            try {
                ResultBean reusltResponse = Utils.getResultBean(jsonRes);
                List<ChapterInfoBean> chapterInfoBeans = JSONArray.parseArray(reusltResponse.data, ChapterInfoBean.class);
                result.addAll(chapterInfoBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取楼中楼评论信息
     */
    private List<ChildrenCommentBean> getChildrenCommentInfo(BaseRequest request, Set<Integer> commentIdSet) {
        // Fetches the nested replies for all given comment ids in one request. The ids are joined
        // with a trailing comma in set order, so {3, 8} becomes "3,8,". openid, type and
        // auth_token come from the request that started the list call.
        List<ChildrenCommentBean> result = new ArrayList<>();
        if (CommunityUtils.isNotEmpty(commentIdSet)) {
            CanOkHttp canOkHttp = CanOkHttp.getInstance();

            StringBuilder sb = new StringBuilder();
            for (Integer userId : commentIdSet) {
                sb.append(userId + ",");
            }
            canOkHttp.url(Utils.getInterfaceApi("getchildrencomment"));
            canOkHttp.add("comment_ids", sb.toString());
            canOkHttp.add("openid", request.getOpenid());
            canOkHttp.add("type", request.getType());
            canOkHttp.addHeader("auth_token", request.getAuth_token());

            Response response1 = canOkHttp.setCacheType(0).get().execute();
            String jsonRes = dealResponse(response1);
            try {
                ResultBean reusltResponse = Utils.getResultBean(jsonRes);
                List<ChildrenCommentBean> listBeans = JSONArray.parseArray(reusltResponse.data, ChildrenCommentBean.class);
                result.addAll(listBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取徽章信息
     */
    private List<UserWearBadgeBean> getUserWearBadgesInfo(BaseRequest request, Set<Integer> userIdSet) {
        // Badge lookup in the same shape, keyed by user_ids. In the list calls the set may still
        // hold 0 here and holds only top-level comment users. getCommentUsers strips 0 later, and
        // nested-reply users are added only after this call.
        List<UserWearBadgeBean> result = new ArrayList<>();
        if (CommunityUtils.isNotEmpty(userIdSet)) {
            CanOkHttp canOkHttp = CanOkHttp.getInstance();

            StringBuilder sb = new StringBuilder();
            for (Integer userId : userIdSet) {
                sb.append(userId + ",");
            }

            canOkHttp.add("user_ids", sb.toString());
            canOkHttp.add("openid", request.getOpenid());
            canOkHttp.add("type", request.getType());
            canOkHttp.addHeader("auth_token", request.getAuth_token());

            Response response2 = canOkHttp.url(Utils.getInterfaceApi("badge_getuserwearbadges")).setCacheType(0).get().execute();
            String jsonRes2 = dealResponse(response2);
            try {
                ResultBean reusltResponse = Utils.getResultBean(jsonRes2);
                List<UserWearBadgeBean> listBeans = JSONArray.parseArray(reusltResponse.data, UserWearBadgeBean.class);
                result.addAll(listBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取个人中心列表
     */
    @SuppressLint("CheckResult")
    public void getUserHomeComments(final String maxId, final String currentUserId, final CommentAuthCallback callback) {
        // Builds a user's home feed of comments without a request object; credentials come
        // straight from the App user. With no user or no community data, an empty list is
        // delivered as success. Each entry may carry a satellite object and, for replies, the
        // parent comment; both are filled in here.
        Observable.create(new ObservableOnSubscribe<List<UserHomeCommentBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserHomeCommentBean>> e) throws Exception {
                final List<UserHomeCommentBean> list = new ArrayList<>();
                UserBean userBean = App.getInstance().getUserBean();
                if (userBean == null || userBean.community_data == null) {
                    e.onNext(list);
                    e.onComplete();
                    return;
                }

                Response response = CanOkHttp.getInstance()
                        .url(Utils.getInterfaceApi("getcomments"))
                        .addHeader("auth_token", userBean.community_data.authcode)
                        .add("openid", userBean.openid)
                        .add("maxid", maxId)
                        .add("user_id", currentUserId)
                        .setCacheType(0)
                        .get()
                        .execute();
                // As in getComments, a null response becomes an error after dealResponse, while an
                // HTTP error status ends as an empty list.
                String responseString = dealResponse(response);
                if (response == null) {
                    e.onError(new NullPointerException());
                    e.onComplete();
                    return;
                }
                try {
                    ResultBean resultBean = Utils.getResultBean(responseString);
                    // This endpoint signals success with status 0, not 1.
                    if (resultBean != null && resultBean.status == 0) {
                        List<UserHomeCommentBean> listBeans = JSONArray.parseArray(resultBean.data, UserHomeCommentBean.class);
                        list.addAll(listBeans);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (CommunityUtils.isEmpty(list)) {
                    e.onNext(list);
                    e.onComplete();
                    return;
                }

                Set<Integer> userIdSet = new HashSet<>();
                Set<Integer> fatherIdSet = new HashSet<>();
                for (UserHomeCommentBean commentBean : list) {
                    CommunityUtils.getReplyUserId(commentBean);

                    // A fatherid of 0 means the entry is not a reply, so only non-zero parents are
                    // fetched. Satellite authors with a non-zero user_id are collected for the
                    // name lookup.
                    if (commentBean.fatherid != 0) {
                        if (!fatherIdSet.contains(commentBean.fatherid)) {
                            fatherIdSet.add(commentBean.fatherid);
                        }
                    }
                    if (commentBean.satellite != null) {
                        if (commentBean.satellite.user_id != 0) {
                            if (!userIdSet.contains(commentBean.satellite.user_id)) {
                                userIdSet.add(commentBean.satellite.user_id);
                            }
                        }
                    }
                }
                // getCommentByIds reads community_data.authcode, which cannot be null here because
                // of the early return above.
                List<BeReplyCommentBean> beReplyCommentBeans = getCommentByIds(userBean, fatherIdSet);
                if (CommunityUtils.isNotEmpty(beReplyCommentBeans)) {
                    for (BeReplyCommentBean bean : beReplyCommentBeans) {
                        if (!userIdSet.contains(bean.useridentifier)) {
                            userIdSet.add(bean.useridentifier);
                        }
                    }
                }
                // Parent-comment authors join the set, so one getCommentUsers call names both
                // satellite authors and replied-to users. The operate type and relation are 0, as
                // in getCommentDetail.
                List<CommentUserBean> commentUserList = getCommentUsers(0, 0, userIdSet);
                if (CommunityUtils.isNotEmpty(list)) {
                    for (UserHomeCommentBean commentBean : list) {
                        if (CommunityUtils.isNotEmpty(beReplyCommentBeans)) {
                            for (BeReplyCommentBean replyCommentBean : beReplyCommentBeans) {
                                // A parent matches when its string id equals fatherid. If the
                                // reply has no target user (replyUserId 0), any match is taken;
                                // otherwise the parent's author must be that target. Later matches
                                // overwrite earlier ones.
                                if (String.valueOf(commentBean.fatherid).equals(replyCommentBean.id)) {
                                    if (commentBean.replyUserId == 0) {
                                        commentBean.beReplyCommentBean = replyCommentBean;
                                    } else {
                                        if (commentBean.replyUserId == replyCommentBean.useridentifier) {
                                            commentBean.beReplyCommentBean = replyCommentBean;
                                        }
                                    }
                                }
                            }
                        }

                        if (CommunityUtils.isNotEmpty(commentUserList)) {
                            for (CommentUserBean userBean1 : commentUserList) {
                                if (commentBean.satellite != null) {
                                    // Uid is parsed the same way as in the list calls: a
                                    // non-numeric Uid throws, and the whole feed ends in
                                    // onFailed(-1).
                                    if (commentBean.satellite.user_id == Integer.valueOf(userBean1.Uid)) {
                                        commentBean.satellite.commentUserBean = userBean1;
                                    }
                                }

                                // 回复别人的评论
                                if (commentBean.beReplyCommentBean != null) {
                                    if (commentBean.beReplyCommentBean.useridentifier == Integer.valueOf(userBean1.Uid)) {
                                        commentBean.beReplyCommentBean.commentUserBean = userBean1;
                                    }
                                }
                            }
                        }
                    }
                }

                e.onNext(list);
                e.onComplete();
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(new Function<List<UserHomeCommentBean>, List<UserHomeCommentBean>>() {
                    @Override
                    public List<UserHomeCommentBean> apply(List<UserHomeCommentBean> commentBeans) throws Exception {
                        // Read again here on the map thread. Without a user or community data,
                        // both stay "" and imageUrl becomes just the trimmed path.
                        String imageDomain = "";
                        String imageLimit = "";
                        UserBean userBean = App.getInstance().getUserBean();
                        if (userBean != null && userBean.community_data != null) {
                            imageDomain = userBean.community_data.imagedomain;
                            imageLimit = userBean.community_data.imagelimit;
                        }

                        FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                        if (CommunityUtils.isNotEmpty(commentBeans)) {
                            for (UserHomeCommentBean bean : commentBeans) {
                                // 敏感词
                                config.filterEnable = false;

                                if (bean.satellite != null) {
                                    try {
                                        List<String> images = JSON.parseArray(bean.satellite.images, String.class);
                                        if (CommunityUtils.isNotEmpty(images)) {
                                            String image = images.get(0);
                                            // The path is cut just after the first "jpg", so
                                            // "s/9.jpg&800x600" becomes "s/9.jpg". Without "jpg"
                                            // the path is cut before the first "&". Parse errors
                                            // are swallowed and leave imageUrl unset.
                                            int index = image.indexOf("jpg");
                                            int ampIndex = image.indexOf("&");
                                            String imagePath = index >= 0 ? image.substring(0, index + 3) : (ampIndex < 0 ? image : image.substring(0, ampIndex));

                                            bean.satellite.imageUrl = imageDomain + imagePath + imageLimit;
                                        }
                                    } catch (Exception e) {
                                    }

                                    // The author tag is built only when the satellite author has a
                                    // name. It is put in front of the satellite content before
                                    // parsing, not in front of the title.
                                    String tag = "";
                                    if (bean.satellite.commentUserBean != null && !TextUtils.isEmpty(bean.satellite.commentUserBean.Uname)) {
                                        tag = mContext.getString(R.string.user_home_comment_name, bean.satellite.commentUserBean.Uid, bean.satellite.commentUserBean.Uname);
                                    }

                                    // Title and content both go through replaceAllReply and then
                                    // replaceAllIMG before parsing, and the cleaned strings
                                    // replace the old ones on the bean.
                                    bean.satellite.title = CommunityUtils.replaceAllReply(bean.satellite.title);
                                    bean.satellite.title = CommunityUtils.replaceAllIMG(bean.satellite.title);
                                    bean.satellite.titleSpan = FaceConversionUtil.parseMultiContent(mContext, bean.satellite.title, config);

                                    bean.satellite.content = CommunityUtils.replaceAllReply(bean.satellite.content);
                                    bean.satellite.content = CommunityUtils.replaceAllIMG(bean.satellite.content);
                                    bean.satellite.contentSpan = FaceConversionUtil.parseMultiContent(mContext, tag + bean.satellite.content, config);
                                }

                                // The span reads in this order: the entry's own content, then the
                                // replied-to author's name when known, then either the
                                // deleted-comment notice or the parent's text. The entry's own
                                // content is parsed without replaceAllReply, unlike the parent
                                // text below.
                                SpannableStringBuilder contentSpan = new SpannableStringBuilder();
                                // 本消息内容
                                contentSpan.append(FaceConversionUtil.parseMultiContent(mContext, bean.content, config));

                                // 回复主楼消息
                                if (bean.beReplyCommentBean != null) {
                                    bean.beReplyCommentBean.content = CommunityUtils.replaceAllReply(bean.beReplyCommentBean.content);

                                    // 楼中楼需要加上回复用户名称
                                    if (bean.beReplyCommentBean.commentUserBean != null && !TextUtils.isEmpty(bean.beReplyCommentBean.commentUserBean.Uname)) {
                                        contentSpan.append(FaceConversionUtil.parseAppendAtName(mContext, bean.beReplyCommentBean.commentUserBean, R.color.colorPrimary));
                                    }

                                    // A parent status of 0 is shown as the
                                    // user_home_comment_deleted string in colorBlackB6 instead of
                                    // the parent's text.
                                    if (bean.beReplyCommentBean.status == 0) {
                                        String content = mContext.getString(R.string.user_home_comment_deleted);
                                        contentSpan.append(FaceConversionUtil.parseAppendCommentDeleted(mContext, content, R.color.colorBlackB6));
                                    } else {
                                        // 回复内容
                                        contentSpan.append(FaceConversionUtil.parseMultiContent(mContext, bean.beReplyCommentBean.content, config));
                                    }
                                }
                                bean.contentSpan = contentSpan;
                            }
                        }
                        return commentBeans;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UserHomeCommentBean>>() {
                    @Override
                    public void accept(List<UserHomeCommentBean> beans) throws Exception {
                        if (callback != null) {
                            callback.onSuccess(beans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    }
                });
    }

    // 根据ids 查询评论
    private List<BeReplyCommentBean> getCommentByIds(UserBean userBean, Set<Integer> commentIds) {
        // Fetches parent comments by id in one request, with the ids comma-joined and a trailing
        // comma. It dereferences userBean.community_data, so callers must pass a user whose
        // community data is set, as getUserHomeComments does.
        List<BeReplyCommentBean> result = new ArrayList<>();
        if (CommunityUtils.isNotEmpty(commentIds)) {
            CanOkHttp canOkHttp = CanOkHttp.getInstance();

            StringBuilder sb = new StringBuilder();
            for (Integer userId : commentIds) {
                sb.append(userId + ",");
            }

            canOkHttp.add("commentids", sb.toString());
            canOkHttp.add("openid", userBean.openid);
            canOkHttp.add("type", userBean.type);
            canOkHttp.addHeader("auth_token", userBean.community_data.authcode);

            Response response2 = canOkHttp.url(Utils.getInterfaceApi("getcommentbyids")).setCacheType(0).get().execute();
            String jsonRes2 = dealResponse(response2);
            try {
                ResultBean reusltResponse = Utils.getResultBean(jsonRes2);
                List<BeReplyCommentBean> listBeans = JSONArray.parseArray(reusltResponse.data, BeReplyCommentBean.class);
                result.addAll(listBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Requests a verification challenge of the given verificaType. Status 1 returns a parsed
     * VerificationBean, and flagged statuses trigger the usual single refresh and retry.
     * Everything else reports -1.
     */
    public void getVerification(final GetVerificationRequest request, final CommentAuthCallback callback, final boolean forceUpdate) {
        if (forceUpdate) {
            request.reInit();
        }

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("verificationget"))
                .addHeader("Authorization", request.getAuthorization())
                .add("userIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("appId", request.getAppId())
                .add("level", request.getLevel())
                .add("siteId", String.valueOf(request.getSiteId()))
                .add("verificaType", String.valueOf(request.getVerificaType()))
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);

                        if (callback == null) {
                            return;
                        }

                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }

                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    getVerification(request, callback, true);
                                }

                                @Override
                                public void onFailed(int code) {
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
                            VerificationBean verificationBean = JSON.parseObject(resultBean.data, VerificationBean.class);
                            callback.onSuccess(verificationBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailed(-1);
                        }
                    }

                    @Override
                    public void onFailure(int status, int errorType, String errorMessage) {
                        super.onFailure(status, errorType, errorMessage);
                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(-1);
                    }
                });
    }

    /**
     * Submits a verification answer as a JSON body. Status 1 passes the raw ResultBean to
     * onSuccess, and the refresh-and-retry rule matches the other write calls.
     */
    public void doVerify(final VerifyRequest request, final CommentAuthCallback callback, final boolean forceUpdate) {
        if (forceUpdate) {
            request.reInit();
        }

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("verificationverify"))
                .addHeader("Authorization", request.getAuthorization())
                .setApplicationJson(true)
                .putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int status, int errorType, String errorMessage) {
                        super.onFailure(status, errorType, errorMessage);
                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(-1);
                    }

                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);

                        if (callback == null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callback.onFailed(-1);
                            return;
                        }

                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callback.onFailed(-1);
                                return;
                            }
                            refreshUserInfo(new CommentAuthCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    doVerify(request, callback, true);
                                }

                                @Override
                                public void onFailed(int code) {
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
     * These four statuses (4, 6, 201, 2008) are the ones that send praise, delete, count, image
     * auth, publish and verification into refreshUserInfo and a single retry. Each retry runs with
     * forceUpdate true. On that pass the same statuses end in onFailed instead of another refresh,
     * so every call refreshes at most once.
     */
    private boolean checkStatus(ResultBean resultBean) {
        int status = resultBean.status;
        return 4 == status || 6 == status || 201 == status || 2008 == status;
    }

    /**
     * Reads the whole body as a string only for a successful response; a failed one is closed
     * without reading. A null response, a failed one or a read error all give "", which each
     * caller's parse guard turns into an empty or failed result.
     */
    private String dealResponse(Response response) {
        String result = "";
        try {
            if (response != null && response.isSuccessful()) {
                result = response.body().string();
            } else if (response != null) {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
