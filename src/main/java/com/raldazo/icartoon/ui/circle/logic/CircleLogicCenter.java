/*
 * Wraps the community endpoints for circles, topics, articles, follows and props. Each public
 * method builds a CanOkHttp request from a request object or from the UserBean held by App, parses
 * ResultBean.data with fastjson into model beans, and answers through a CircleCallBack or
 * CircleCallBackT. The article-list loaders run an RxJava chain in three stages: blocking calls on
 * the io scheduler, then role, badge and comment lookups keyed by the collected ids, then display
 * spans built on a new thread, with delivery on the Android main thread. Accepted write actions
 * post Intents on EventBus. The single field, mContext, supplies resources, request tags and
 * Activity lifecycle checks.
 */
package com.raldazo.icartoon.ui.circle.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ArticleDetailBean;
import com.raldazo.icartoon.model.ArticleRelatedInfo;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleBannerBean;
import com.raldazo.icartoon.model.CircleCircleListBean;
import com.raldazo.icartoon.model.CircleDetailArticleBean;
import com.raldazo.icartoon.model.CircleDetailBean;
import com.raldazo.icartoon.model.CircleHotArticleBean;
import com.raldazo.icartoon.model.CircleHotTopicsBean;
import com.raldazo.icartoon.model.CircleRecommendCircleBean;
import com.raldazo.icartoon.model.CircleRecommendTopicBean;
import com.raldazo.icartoon.model.CircleRecommendUserBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.CircleTopicListBean;
import com.raldazo.icartoon.model.CircleUserRoleInfoBean;
import com.raldazo.icartoon.model.MyFansBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.TimeLineArticleBean;
import com.raldazo.icartoon.model.TimeLineCommentBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserNumBean;
import com.raldazo.icartoon.model.UserWearBadgeBean;
import com.raldazo.icartoon.ui.circle.logic.request.CircleBaseRequest;
import com.raldazo.icartoon.ui.circle.logic.request.DeleteArticleRequest;
import com.raldazo.icartoon.ui.circle.logic.request.FocusTopicRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetArticleDetailRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetArticleRecommendInfoRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetCircleArticlesRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetCircleDetailRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetCircleNoticeRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetHotArticlesRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetHotTopicsRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetRecommendBannerRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetSearchCircleArticlesRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetTimeLineArticlesRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetTopicArticlesRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetTopicDetailRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetTopicNoticeRequest;
import com.raldazo.icartoon.ui.circle.logic.request.SupportArticleRequest;
import com.raldazo.icartoon.ui.circle.logic.request.UsePropRequest;
import com.raldazo.icartoon.ui.circle.logic.request.ViewTopicRequest;
import com.raldazo.icartoon.ui.community.logic.request.ExitCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.JoinCircleRequest;
import com.raldazo.icartoon.ui.im.ImNativeMsgHelper;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no request state of its own beyond mContext, and each call builds its own callback or
 * Observable chain. Methods that cast mContext to Activity or BaseActivity need it to be one of
 * those at run time.
 */
public class CircleLogicCenter {

    /**
     * Used for color and string resources and as the tag of several requests. It is also cast to
     * Activity or BaseActivity for isFinishing checks and for UserTaskNewHelper tasks, so the
     * methods that do those casts need an Activity here.
     */
    private final Context mContext;

    /**
     * Stores the context as given. Nothing is fetched until a method is called.
     */
    public CircleLogicCenter(Context context) {
        this.mContext = context;
    }

    /**
     * Requests the banner list asynchronously with the request's count and auth header. Unlike
     * most loaders here, it does not call reInit on the request first, so the getters are read as
     * the caller left them. The parsed list, possibly null, goes to onSuccess.
     */
    public void getRecommendBanner(GetRecommendBannerRequest request, final CircleCallBack callBack) {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_toplist"))
                .addHeader("auth_token", request.getAuthorization())
                .add("count", String.valueOf(request.getCount()))
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                // With no callback, the response is dropped before parsing, since nothing would
                // receive the result.
                if (callBack == null) {
                    return;
                }
                // A null ResultBean is the one parse-level case reported as a failure, with the
                // fixed code -1.
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean == null) {
                    callBack.onFailed(-1);
                    return;
                }
                List<CircleBannerBean> circleBannerList = null;

                // A malformed data payload is only printed. circleBannerList stays null and
                // onSuccess still runs with null, so receivers must handle a null list.
                try {
                    circleBannerList = JSON.parseArray(resultBean.data, CircleBannerBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBack.onSuccess(circleBannerList);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (callBack == null) {
                    return;
                }
                // Transport failures pass the library's errorCode through, not the HTTP statusCode
                // that several other methods here report.
                callBack.onFailed(errorCode);
            }
        });
    }

    /**
     * Calls reInit before any getter is read, so the auth header, openid and type sent are the
     * values left after reInit. page and size step through the hot topic list.
     */
    public void getHotTopics(GetHotTopicsRequest request, final CircleCallBack callBack) {
        request.reInit();
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_hotlist"))
                .addHeader("auth_token", request.getAuthorization())
                .add("openid", request.getOpenId())
                .add("type", request.getType())
                .add("page", String.valueOf(request.getPage()))
                .add("size", String.valueOf(request.getSize()))
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                if (callBack == null) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean == null) {
                    callBack.onFailed(-1);
                    return;
                }
                CircleHotTopicsBean circleHotTopicsBean = null;

                // As with the banner, a parse exception leaves the bean null, and it still reaches
                // onSuccess.
                try {
                    circleHotTopicsBean = JSON.parseObject(resultBean.data, CircleHotTopicsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBack.onSuccess(circleHotTopicsBean);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(errorCode);
            }
        });
    }

    /**
     * Loads the articles a user supported, taking raw parameters instead of a request object. It
     * adds role, badge and top-comment data to each article, and tags each article where the
     * support month changes so the list can show month headers.
     */
    public void getUserLikeArticles(final CircleCallBack callBack, final Context context, final String currentUserId, final String openid, final String type, final String pageSize, final String maxid, final String auth_token) {
        Observable.create(new ObservableOnSubscribe<CircleHotArticleBean>() {
            @Override
            public void subscribe(ObservableEmitter<CircleHotArticleBean> e) {

                CircleHotArticleBean circleHotArticleBean = null;
                // A blocking execute is used because subscribe runs on the io scheduler. A blank
                // maxid is sent as "0" so the first page still carries the parameter, and the
                // caller's context is set as the request tag.
                Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("getsupportsatellite"))
                        .add("user_id", currentUserId)
                        .add("openid", openid)
                        .add("page_size", pageSize)
                        .add("maxid", TextUtils.isEmpty(maxid) ? "0" : maxid)
                        .addHeader("auth_token", auth_token)
                        .setTag(context)
                        .setCacheType(0)
                        .get().execute();
                // dealResponse turns a null, unsuccessful or unreadable response into an empty
                // string, which is what getResultBean then receives.
                String strSource = dealResponse(response);
                ResultBean resultBean = Utils.getResultBean(strSource);
                // A null ResultBean is emitted as an error, which the error consumer below turns
                // into onFailed(-1).
                if (resultBean == null) {
                    e.onError(new NullPointerException("result of getResultBean is null."));
                    return;
                }
                // The payload here is a bare JSON array, so the wrapper bean is built locally and
                // its list filled. A parse error aborts the stream through onError.
                try {
                    circleHotArticleBean = new CircleHotArticleBean();
                    circleHotArticleBean.list = JSON.parseArray(resultBean.data, CircleArticleBean.class);
                } catch (Exception ex) {
                    e.onError(ex);
                    ex.printStackTrace();
                    return;
                }

                // For a null or empty list, enrichment and month tagging are skipped and the
                // wrapper is emitted unchanged.
                if (CommunityUtils.isNotEmpty(circleHotArticleBean.list)) {

                    // Hash sets collapse duplicate ids so each author and article is looked up
                    // once. Author ids of zero or below are left out of the user set.
                    Set<Integer> userIdSet = new HashSet();
                    Set<Long> articleIdSet = new HashSet();

                    // latelyYear and latelyMonth start at 0, so the first article differs from
                    // them and gets a month label.
                    int latelyYear = 0, latelyMonth = 0, year, month;
                    CircleArticleBean latelyTimeLineArticleBean = null;
                    for (CircleArticleBean timeLineArticleBean : circleHotArticleBean.list) {

                        if (!userIdSet.contains(timeLineArticleBean.useridentifier) && timeLineArticleBean.useridentifier > 0) {
                            userIdSet.add(timeLineArticleBean.useridentifier);
                        }
                        if (timeLineArticleBean != null && !articleIdSet.contains(timeLineArticleBean.id)) {
                            articleIdSet.add(timeLineArticleBean.id);
                        }
                        // support_createtime is read as epoch milliseconds and split into year and
                        // month in the device's default time zone.
                        Calendar ca = Calendar.getInstance();
                        ca.setTime(new Date(timeLineArticleBean.support_createtime));
                        year = ca.get(Calendar.YEAR);
                        // Calendar months count from 0 when getActualMinimum(MONTH) is 0, as in
                        // the Gregorian calendar, so one is added to give 1 to 12.
                        month = (ca.getActualMinimum(Calendar.MONTH) == 0) ? (ca.get(Calendar.MONTH) + 1) : ca.get(Calendar.MONTH);
                        // On a change of month or year, the article gets a label such as Y.03 for
                        // month 3 or Y.11 for month 11, and the previous article gets isHideLine.
                        // For months A, A, B: the first A is labelled, the second A gets
                        // isHideLine when B arrives, and B is labelled.
                        if (month != latelyMonth || year != latelyYear) {
                            timeLineArticleBean.support_createtime_show = year + "." + (month < 10 ? "0" : "") + month;
                            if (latelyTimeLineArticleBean != null) latelyTimeLineArticleBean.isHideLine = true;
                        }
                        // The current article becomes the reference for the next comparison,
                        // whether or not it started a new month.
                        latelyTimeLineArticleBean = timeLineArticleBean;
                        latelyMonth = month;
                        latelyYear = year;
                    }

                    // The three lookups run one after another on the io thread. The comment and
                    // role lookups can return null, which the merge loop checks before use.
                    Map<String, List<TimeLineCommentBean>> articleWithComment = getArticleUpComment(articleIdSet, auth_token);
                    List<CircleUserRoleInfoBean> userRoleInfoList = getUserRoles(userIdSet, auth_token);
                    List<UserWearBadgeBean> userWearBadgesList = getUserWearBadgesInfo(openid, type, auth_token, userIdSet);

                    for (CircleArticleBean articleBean : circleHotArticleBean.list) {

                        // Comment map keys are article ids as strings, so the long id is converted
                        // before the lookup.
                        if (articleWithComment != null && articleWithComment.containsKey(String.valueOf(articleBean.id))) {
                            articleBean.comments = articleWithComment.get(String.valueOf(articleBean.id));
                        }

                        // The first role for this author that has a role image is attached. Roles
                        // without an image are passed over.
                        if (userRoleInfoList != null) {
                            for (CircleUserRoleInfoBean userRoleInfoBean : userRoleInfoList) {
                                if (articleBean.useridentifier == userRoleInfoBean.user_id && !TextUtils.isEmpty(userRoleInfoBean.role_img_url)) {
                                    if (articleBean.roleInfo == null) {
                                        articleBean.roleInfo = userRoleInfoBean;
                                        break;
                                    }
                                }
                            }
                        }
                        // Badge user_id is compared as a string, so the int author id is converted
                        // first. The first matching badge is kept.
                        if (userWearBadgesList != null) {
                            for (UserWearBadgeBean userWearBadgeBean : userWearBadgesList) {
                                if (String.valueOf(articleBean.useridentifier).equals(userWearBadgeBean.user_id)) {
                                    articleBean.circleUserBadge = userWearBadgeBean;
                                    break;
                                }
                            }
                        }
                    }
                }
                // The bean is emitted even when its list is empty or a lookup failed. Any missing
                // parts just stay unset.
                e.onNext(circleHotArticleBean);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).map(new Function<CircleHotArticleBean, CircleHotArticleBean>() {
            @Override
            public CircleHotArticleBean apply(CircleHotArticleBean circleBean) throws Exception {
                // This map step runs on a thread from Schedulers.newThread after the io work. It
                // formats every article's text and comments with dealArticle before the result is
                // passed to the main thread.
                for (CircleArticleBean circleArticleBean : circleBean.list) {
                    dealArticle(circleArticleBean);
                }
                return circleBean;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CircleHotArticleBean>() {
            @Override
            public void accept(CircleHotArticleBean circleHotArticleBean) throws Exception {
                // Runs on the Android main thread. A null callback simply discards the result.
                if (callBack == null) {
                    return;
                }
                callBack.onSuccess(circleHotArticleBean);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack == null) {
                    return;
                }
                // Network, parse and formatting errors all arrive here and are reported with the
                // same code -1, so callers cannot tell them apart.
                callBack.onFailed(-1);
            }
        });
    }

    /**
     * Loads recommended articles one page at a time with a fixed page size of 10. It then runs the
     * same comment, role and badge enrichment as the liked-articles loader, without month labels.
     */
    public void getHotArticles(final GetHotArticlesRequest request, final CircleCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<CircleHotArticleBean>() {
            @Override
            public void subscribe(ObservableEmitter<CircleHotArticleBean> e) {
                // reInit runs inside subscribe, so it happens on the io thread when the chain is
                // subscribed, not on the caller's thread.
                request.reInit();
                Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getrecommendsatellite"))
                        .addHeader("auth_token", request.getAuthorization())
                        .add("openid", request.getOpenId())
                        .add("type", request.getType())
                        .add("page", String.valueOf(request.getPage()))
                        .add("page_size", String.valueOf("10"))
                        .setCacheType(0)
                        .get().execute();
                String strSource = dealResponse(response);
                ResultBean resultBean = Utils.getResultBean(strSource);
                if (resultBean == null) {
                    e.onError(new NullPointerException("result of getResultBean is null."));
                    return;
                }
                CircleHotArticleBean circleHotArticleBean = null;
                try {
                    // Here the payload is an object with its own list, parsed straight into
                    // CircleHotArticleBean.
                    circleHotArticleBean = JSON.parseObject(resultBean.data, CircleHotArticleBean.class);
                } catch (Exception ex) {
                    e.onError(ex);
                    ex.printStackTrace();
                    return;
                }

                // A null bean or an empty list skips all three lookups.
                if (circleHotArticleBean != null && CommunityUtils.isNotEmpty(circleHotArticleBean.list)) {

                    Set<Integer> userIdSet = new HashSet();
                    Set<Long> articleIdSet = new HashSet();

                    for (CircleArticleBean timeLineArticleBean : circleHotArticleBean.list) {

                        if (!userIdSet.contains(timeLineArticleBean.useridentifier) && timeLineArticleBean.useridentifier > 0) {
                            userIdSet.add(timeLineArticleBean.useridentifier);
                        }
                        if (timeLineArticleBean != null && !articleIdSet.contains(timeLineArticleBean.id)) {
                            articleIdSet.add(timeLineArticleBean.id);
                        }
                    }

                    // The request's authorization is reused for the comment and role lookups. The
                    // badge overload reads openid, type and authorization from the same request.
                    Map<String, List<TimeLineCommentBean>> articleWithComment = getArticleUpComment(articleIdSet, request.getAuthorization());
                    List<CircleUserRoleInfoBean> userRoleInfoList = getUserRoles(userIdSet, request.getAuthorization());
                    List<UserWearBadgeBean> userWearBadgesList = getUserWearBadgesInfo(request, userIdSet);

                    for (CircleArticleBean articleBean : circleHotArticleBean.list) {

                        if (articleWithComment != null && articleWithComment.containsKey(String.valueOf(articleBean.id))) {
                            articleBean.comments = articleWithComment.get(String.valueOf(articleBean.id));
                        }

                        if (userRoleInfoList != null) {
                            for (CircleUserRoleInfoBean userRoleInfoBean : userRoleInfoList) {
                                if (articleBean.useridentifier == userRoleInfoBean.user_id && !TextUtils.isEmpty(userRoleInfoBean.role_img_url)) {
                                    if (articleBean.roleInfo == null) {
                                        articleBean.roleInfo = userRoleInfoBean;
                                        break;
                                    }
                                }
                            }
                        }
                        if (userWearBadgesList != null) {
                            for (UserWearBadgeBean userWearBadgeBean : userWearBadgesList) {
                                if (String.valueOf(articleBean.useridentifier).equals(userWearBadgeBean.user_id)) {
                                    articleBean.circleUserBadge = userWearBadgeBean;
                                    break;
                                }
                            }
                        }
                    }
                }
                e.onNext(circleHotArticleBean);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).map(new Function<CircleHotArticleBean, CircleHotArticleBean>() {
            @Override
            public CircleHotArticleBean apply(CircleHotArticleBean circleBean) throws Exception {
                // Every article in the list is formatted, including those whose lookups returned
                // nothing.
                for (CircleArticleBean circleArticleBean : circleBean.list) {
                    dealArticle(circleArticleBean);
                }
                return circleBean;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CircleHotArticleBean>() {
            @Override
            public void accept(CircleHotArticleBean circleHotArticleBean) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onSuccess(circleHotArticleBean);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(-1);
            }
        });
    }

    /**
     * Loads the follow timeline. Each entry may carry a satellite article, and author ids come
     * from target_user_id. Only entries with a satellite get comments, roles, badges and
     * formatting.
     */
    public void getTimeLineArticles(final GetTimeLineArticlesRequest request, final CircleCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<List<TimeLineArticleBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TimeLineArticleBean>> e) {
                request.reInit();
                // The builder is kept in a variable so the cursor parameters can be added
                // conditionally before execute.
                CanOkHttp canOkHttp = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getuserfollowline"))
                        .add("type", request.getType())
                        .add("openid", request.getOpenId())
                        .addHeader("auth_token", request.getAuthorization())
                        .add("page_size", String.valueOf(request.getPageSize()));

                // -1 in a cursor getter means that value is unset. The three cursor parameters are
                // sent only when all three are set; if any one of them is -1, none is sent.
                if (-1 != request.getCreateTime() && -1 != request.getDataType() && -1 != request.getTargetId()) {
                    canOkHttp.add("create_time", String.valueOf(request.getCreateTime()))
                            .add("data_type", String.valueOf(request.getDataType()))
                            .add("target_id", String.valueOf(request.getTargetId()));
                }


                Response response = canOkHttp.setCacheType(0)
                        .get().execute();
                String strSource = dealResponse(response);
                ResultBean resultBean = Utils.getResultBean(strSource);
                if (resultBean == null) {
                    e.onError(new NullPointerException("result of getResultBean is null."));
                    return;
                }
                List<TimeLineArticleBean> circleBeanList = null;
                try {
                    // The timeline payload is a bare array of TimeLineArticleBean.
                    circleBeanList = JSON.parseArray(resultBean.data, TimeLineArticleBean.class);
                } catch (Exception ex) {
                    e.onError(ex);
                    ex.printStackTrace();
                    return;
                }

                if (CommunityUtils.isNotEmpty(circleBeanList)) {

                    Set<Integer> userIdSet = new HashSet();
                    Set<Long> articleIdSet = new HashSet();

                    for (TimeLineArticleBean timeLineArticleBean : circleBeanList) {

                        // Author ids are taken from target_user_id. Zero or negative ids and
                        // repeats are skipped.
                        if (!userIdSet.contains(timeLineArticleBean.target_user_id) && timeLineArticleBean.target_user_id > 0) {
                            userIdSet.add(timeLineArticleBean.target_user_id);
                        }
                        // Only entries that carry a satellite contribute an article id to the
                        // comment lookup.
                        if (timeLineArticleBean.satellite != null && !articleIdSet.contains(timeLineArticleBean.satellite.id)) {
                            articleIdSet.add(timeLineArticleBean.satellite.id);
                        }
                    }

                    Map<String, List<TimeLineCommentBean>> articleWithComment = getArticleUpComment(articleIdSet, request.getAuthorization());
                    List<CircleUserRoleInfoBean> userRoleInfoList = getUserRoles(userIdSet, request.getAuthorization());
                    List<UserWearBadgeBean> userWearBadgesList = getUserWearBadgesInfo(request, userIdSet);

                    for (TimeLineArticleBean articleBean : circleBeanList) {
                        // An entry without a satellite has nowhere to hold comments, roles or
                        // badges, so it is left as it came.
                        if (articleBean.satellite == null) {
                            continue;
                        }

                        if (articleWithComment != null && articleWithComment.containsKey(String.valueOf(articleBean.satellite.id))) {
                            articleBean.satellite.comments = articleWithComment.get(String.valueOf(articleBean.satellite.id));
                        }

                        if (userRoleInfoList != null) {
                            for (CircleUserRoleInfoBean userRoleInfoBean : userRoleInfoList) {
                                // Role and badge matching use the entry's target_user_id, while
                                // the results are stored on the satellite.
                                if (userRoleInfoBean.user_id == articleBean.target_user_id && articleBean.satellite != null && !TextUtils.isEmpty(userRoleInfoBean.role_img_url)) {
                                    if (articleBean.satellite.roleInfo == null) {
                                        articleBean.satellite.roleInfo = userRoleInfoBean;
                                        break;
                                    }
                                }
                            }
                        }
                        if (userWearBadgesList != null) {
                            for (UserWearBadgeBean userWearBadgeBean : userWearBadgesList) {
                                if (String.valueOf(articleBean.target_user_id).equals(userWearBadgeBean.user_id)) {
                                    articleBean.satellite.circleUserBadge = userWearBadgeBean;
                                    break;
                                }
                            }
                        }
                    }
                }
                e.onNext(circleBeanList);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).map(new Function<List<TimeLineArticleBean>, List<TimeLineArticleBean>>() {
            @Override
            public List<TimeLineArticleBean> apply(List<TimeLineArticleBean> circleBeanList) throws Exception {
                // Entries without a satellite are skipped. The rest are formatted with isSatellite
                // true, which lets unpinned comments with images get an image prefix in
                // dealArticle.
                for (TimeLineArticleBean timeLineArticleBean : circleBeanList) {
                    if (timeLineArticleBean.satellite != null) {
                        dealArticle(timeLineArticleBean.satellite, true);
                    }
                }
                return circleBeanList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<TimeLineArticleBean>>() {
            @Override
            public void accept(List<TimeLineArticleBean> circleBeanList) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onSuccess(circleBeanList);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(-1);
            }
        });
    }

    /**
     * Fetches one topic's detail asynchronously after reInit. A parse failure still calls
     * onSuccess, with null.
     */
    public void getTopicDetail(GetTopicDetailRequest request, final CircleCallBack callBack) {
        request.reInit();
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_topicdetail"))
                .addHeader("auth_token", request.getAuthorization())
                .add("openid", request.getOpenId())
                .add("type", request.getType())
                .add("topic_id", String.valueOf(request.getTopicId()))
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                if (callBack == null) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean == null) {
                    callBack.onFailed(-1);
                    return;
                }
                CircleTopicBean circleTopicBean = null;

                try {
                    circleTopicBean = JSON.parseObject(resultBean.data, CircleTopicBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBack.onSuccess(circleTopicBean);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (callBack == null) {
                    return;
                }
                // This failure path reports the statusCode, not the errorCode used by the banner
                // and hot-topic loaders.
                callBack.onFailed(statusCode);
            }
        });
    }

    /**
     * Searches articles by keyword. reInit runs only when openid or type is empty, so values the
     * caller set are otherwise kept. The search request itself carries no auth header, and no
     * comments are fetched, but roles and badges are still attached.
     */
    public void getSearchCircleArticles(final GetSearchCircleArticlesRequest request, final CircleCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<CircleDetailArticleBean>() {
            @Override
            public void subscribe(ObservableEmitter<CircleDetailArticleBean> e) {
                if (TextUtils.isEmpty(request.getOpenId()) || TextUtils.isEmpty(request.getType())) {
                    request.reInit();
                }
                // page is turned into a string by concatenation, while size is already a string
                // from the request.
                Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("getsatellitebykeyword"))
                        .add("openid", request.getOpenId())
                        .add("type", request.getType())
                        .add("keyword", request.getSearchKey())
                        .add("page", "" + request.getPage())
                        .add("size", request.getSize())
                        .setCacheType(0)
                        .get().execute();
                String strSource = dealResponse(response);
                ResultBean resultBean = Utils.getResultBean(strSource);
                if (resultBean == null) {
                    e.onError(new NullPointerException("result of getResultBean is null."));
                    return;
                }
                CircleDetailArticleBean circleBeanList = null;
                try {
                    circleBeanList = JSON.parseObject(resultBean.data, CircleDetailArticleBean.class);
                } catch (Exception ex) {
                    e.onError(ex);
                    ex.printStackTrace();
                    return;
                }

                if (circleBeanList != null && CommunityUtils.isNotEmpty(circleBeanList.list)) {

                    Set<Integer> userIdSet = new HashSet();

                    // Collects distinct positive author ids for the role and badge lookups.
                    for (CircleArticleBean timeLineArticleBean : circleBeanList.list) {

                        if (!userIdSet.contains(timeLineArticleBean.useridentifier) && timeLineArticleBean.useridentifier > 0) {
                            userIdSet.add(timeLineArticleBean.useridentifier);
                        }
                    }

                    List<CircleUserRoleInfoBean> userRoleInfoList = getUserRoles(userIdSet, request.getAuthorization());
                    List<UserWearBadgeBean> userWearBadgesList = getUserWearBadgesInfo(request, userIdSet);

                    for (CircleArticleBean articleBean : circleBeanList.list) {

                        // There is no break here, unlike the loaders above, but the roleInfo null
                        // check still keeps the first role that has an image.
                        if (userRoleInfoList != null) {
                            for (CircleUserRoleInfoBean userRoleInfoBean : userRoleInfoList) {
                                if (userRoleInfoBean.user_id == articleBean.useridentifier && !TextUtils.isEmpty(userRoleInfoBean.role_img_url)) {
                                    if (articleBean.roleInfo == null) {
                                        articleBean.roleInfo = userRoleInfoBean;
                                    }
                                }
                            }
                        }
                        if (userWearBadgesList != null) {
                            for (UserWearBadgeBean userWearBadgeBean : userWearBadgesList) {
                                if (String.valueOf(articleBean.useridentifier).equals(userWearBadgeBean.user_id)) {
                                    articleBean.circleUserBadge = userWearBadgeBean;
                                    break;
                                }
                            }
                        }
                    }
                }
                e.onNext(circleBeanList);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).map(new Function<CircleDetailArticleBean, CircleDetailArticleBean>() {
            @Override
            public CircleDetailArticleBean apply(CircleDetailArticleBean circleBeanList) throws Exception {
                // A null bean passes through untouched. A non-null bean has its list formatted.
                if (circleBeanList != null) {
                    for (CircleArticleBean timeLineArticleBean : circleBeanList.list) {
                        dealArticle(timeLineArticleBean);
                    }
                }
                return circleBeanList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CircleDetailArticleBean>() {
            @Override
            public void accept(CircleDetailArticleBean circleBeanList) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onSuccess(circleBeanList);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(-1);
            }
        });
    }

    /**
     * Loads one circle's articles by star_id via POST. The elite, water, order and paging filters
     * come from the request after reInit. Results get role and badge enrichment but no comment
     * lookup.
     */
    public void getCircleArticles(final GetCircleArticlesRequest request, final CircleCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<CircleDetailArticleBean>() {
            @Override
            public void subscribe(ObservableEmitter<CircleDetailArticleBean> e) {
                request.reInit();
                Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getsatellitebystarid"))
                        .addHeader("auth_token", request.getAuthorization())
                        .add("openid", request.getOpenId())
                        .add("type", request.getType())
                        .add("star_id", String.valueOf(request.getCircleId()))
                        .add("iselite", String.valueOf(request.getIsElite()))
                        .add("iswater", String.valueOf(request.getIsWater()))
                        .add("page", String.valueOf(request.getPage()))
                        .add("size", String.valueOf(request.getSize()))
                        .add("ordertype", request.getOrderType())
                        .setCacheType(0)
                        .post().execute();
                String strSource = dealResponse(response);
                ResultBean resultBean = Utils.getResultBean(strSource);
                if (resultBean == null) {
                    e.onError(new NullPointerException("result of getResultBean is null."));
                    return;
                }
                CircleDetailArticleBean circleBeanList = null;
                try {
                    circleBeanList = JSON.parseObject(resultBean.data, CircleDetailArticleBean.class);
                } catch (Exception ex) {
                    e.onError(ex);
                    ex.printStackTrace();
                    return;
                }

                if (circleBeanList != null && CommunityUtils.isNotEmpty(circleBeanList.list)) {

                    Set<Integer> userIdSet = new HashSet();

                    for (CircleArticleBean timeLineArticleBean : circleBeanList.list) {

                        if (!userIdSet.contains(timeLineArticleBean.useridentifier) && timeLineArticleBean.useridentifier > 0) {
                            userIdSet.add(timeLineArticleBean.useridentifier);
                        }
                    }

                    List<CircleUserRoleInfoBean> userRoleInfoList = getUserRoles(userIdSet, request.getAuthorization());
                    List<UserWearBadgeBean> userWearBadgesList = getUserWearBadgesInfo(request, userIdSet);

                    for (CircleArticleBean articleBean : circleBeanList.list) {

                        if (userRoleInfoList != null) {
                            for (CircleUserRoleInfoBean userRoleInfoBean : userRoleInfoList) {
                                if (userRoleInfoBean.user_id == articleBean.useridentifier && !TextUtils.isEmpty(userRoleInfoBean.role_img_url)) {
                                    if (articleBean.roleInfo == null) {
                                        articleBean.roleInfo = userRoleInfoBean;
                                    }
                                }
                            }
                        }
                        if (userWearBadgesList != null) {
                            for (UserWearBadgeBean userWearBadgeBean : userWearBadgesList) {
                                if (String.valueOf(articleBean.useridentifier).equals(userWearBadgeBean.user_id)) {
                                    articleBean.circleUserBadge = userWearBadgeBean;
                                    break;
                                }
                            }
                        }
                    }
                }
                e.onNext(circleBeanList);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).map(new Function<CircleDetailArticleBean, CircleDetailArticleBean>() {
            @Override
            public CircleDetailArticleBean apply(CircleDetailArticleBean circleBeanList) throws Exception {
                if (circleBeanList != null) {
                    for (CircleArticleBean timeLineArticleBean : circleBeanList.list) {
                        dealArticle(timeLineArticleBean);
                    }
                }

                return circleBeanList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CircleDetailArticleBean>() {
            @Override
            public void accept(CircleDetailArticleBean circleBeanList) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onSuccess(circleBeanList);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(-1);
            }
        });
    }

    /**
     * Loads a circle's notices by star_id. Notices are parsed into the same
     * CircleDetailArticleBean shape and formatted with dealArticle, but get no role, badge or
     * comment lookups.
     */
    public void getCircleNotices(final GetCircleNoticeRequest request, final CircleCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<CircleDetailArticleBean>() {
            @Override
            public void subscribe(ObservableEmitter<CircleDetailArticleBean> e) {
                request.reInit();
                Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getnoticebystarid"))
                        .addHeader("auth_token", request.getAuthorization())
                        .add("openid", request.getOpenId())
                        .add("type", request.getType())
                        .add("star_id", String.valueOf(request.getCircleId()))
                        .setCacheType(0)
                        .post().execute();
                String strSource = dealResponse(response);
                ResultBean resultBean = Utils.getResultBean(strSource);
                if (resultBean == null) {
                    e.onError(new NullPointerException("result of getResultBean is null."));
                    return;
                }
                CircleDetailArticleBean noticeBean = null;
                try {
                    noticeBean = JSON.parseObject(resultBean.data, CircleDetailArticleBean.class);
                } catch (Exception ex) {
                    e.onError(ex);
                    ex.printStackTrace();
                    return;
                }

                // The parsed bean is emitted as is, with no enrichment step in between.
                e.onNext(noticeBean);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).map(new Function<CircleDetailArticleBean, CircleDetailArticleBean>() {
            @Override
            public CircleDetailArticleBean apply(CircleDetailArticleBean circleBeanList) throws Exception {
                if (circleBeanList != null) {
                    for (CircleArticleBean timeLineArticleBean : circleBeanList.list) {
                        dealArticle(timeLineArticleBean);
                    }
                }

                return circleBeanList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CircleDetailArticleBean>() {
            @Override
            public void accept(CircleDetailArticleBean circleBeanList) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onSuccess(circleBeanList);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(-1);
            }
        });
    }

    /**
     * Fetches a circle's detail by id without calling reInit first. Like the topic detail, it
     * reports statusCode on failure and passes null to onSuccess on a parse error.
     */
    public void getCircleDetail(GetCircleDetailRequest request, final CircleCallBack callBack) {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_stardetail"))
                .addHeader("auth_token", request.getAuthorization())
                .add("openid", request.getOpenId())
                .add("type", request.getType())
                .add("id", String.valueOf(request.getCircleId()))
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                if (callBack == null) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean == null) {
                    callBack.onFailed(-1);
                    return;
                }
                CircleDetailBean circleDetailBean = null;

                try {
                    circleDetailBean = JSON.parseObject(resultBean.data, CircleDetailBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBack.onSuccess(circleDetailBean);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(statusCode);
            }
        });
    }

    /**
     * Records a topic view after reInit. Both callbacks only call their super methods, so the
     * caller is never told the outcome.
     */
    public void viewTopic(ViewTopicRequest request) {
        request.reInit();
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_viewstat"))
                .addHeader("auth_token", request.getAuthorization())
                .add("openid", request.getOpenId())
                .add("type", request.getType())
                .add("topic_id", String.valueOf(request.getTopicId()))
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
            }
        });
    }

    /**
     * Topic version of getCircleArticles: the same filters and role and badge enrichment, keyed by
     * topic_id.
     */
    public void getTopicArticles(final GetTopicArticlesRequest request, final CircleCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<CircleDetailArticleBean>() {
            @Override
            public void subscribe(ObservableEmitter<CircleDetailArticleBean> e) {
                request.reInit();
                Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getsatellitebytopicid"))
                        .addHeader("auth_token", request.getAuthorization())
                        .add("openid", request.getOpenId())
                        .add("type", request.getType())
                        .add("topic_id", String.valueOf(request.getTopicId()))
                        .add("iselite", String.valueOf(request.getIsElite()))
                        .add("iswater", String.valueOf(request.getIsWater()))
                        .add("page", String.valueOf(request.getPage()))
                        .add("size", String.valueOf(request.getSize()))
                        .add("ordertype", request.getOrderType())
                        .setCacheType(0)
                        .post().execute();
                String strSource = dealResponse(response);
                ResultBean resultBean = Utils.getResultBean(strSource);
                if (resultBean == null) {
                    e.onError(new NullPointerException("result of getResultBean is null."));
                    return;
                }
                CircleDetailArticleBean circleBeanList = null;
                try {
                    circleBeanList = JSON.parseObject(resultBean.data, CircleDetailArticleBean.class);
                } catch (Exception ex) {
                    e.onError(ex);
                    ex.printStackTrace();
                    return;
                }

                if (circleBeanList != null && CommunityUtils.isNotEmpty(circleBeanList.list)) {

                    Set<Integer> userIdSet = new HashSet();

                    for (CircleArticleBean timeLineArticleBean : circleBeanList.list) {

                        if (!userIdSet.contains(timeLineArticleBean.useridentifier) && timeLineArticleBean.useridentifier > 0) {
                            userIdSet.add(timeLineArticleBean.useridentifier);
                        }
                    }

                    List<CircleUserRoleInfoBean> userRoleInfoList = getUserRoles(userIdSet, request.getAuthorization());
                    List<UserWearBadgeBean> userWearBadgesList = getUserWearBadgesInfo(request, userIdSet);

                    for (CircleArticleBean articleBean : circleBeanList.list) {

                        if (userRoleInfoList != null) {
                            for (CircleUserRoleInfoBean userRoleInfoBean : userRoleInfoList) {
                                if (userRoleInfoBean.user_id == articleBean.useridentifier && !TextUtils.isEmpty(userRoleInfoBean.role_img_url)) {
                                    if (articleBean.roleInfo == null) {
                                        articleBean.roleInfo = userRoleInfoBean;
                                    }
                                }
                            }
                        }
                        if (userWearBadgesList != null) {
                            for (UserWearBadgeBean userWearBadgeBean : userWearBadgesList) {
                                if (String.valueOf(articleBean.useridentifier).equals(userWearBadgeBean.user_id)) {
                                    articleBean.circleUserBadge = userWearBadgeBean;
                                    break;
                                }
                            }
                        }
                    }
                }
                e.onNext(circleBeanList);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).map(new Function<CircleDetailArticleBean, CircleDetailArticleBean>() {
            @Override
            public CircleDetailArticleBean apply(CircleDetailArticleBean circleBeanList) throws Exception {
                if (circleBeanList != null) {
                    for (CircleArticleBean timeLineArticleBean : circleBeanList.list) {
                        dealArticle(timeLineArticleBean);
                    }
                }

                return circleBeanList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CircleDetailArticleBean>() {
            @Override
            public void accept(CircleDetailArticleBean circleBeanList) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onSuccess(circleBeanList);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(-1);
            }
        });
    }


    /**
     * Topic version of getCircleNotices, keyed by topic_id, with formatting but no lookups.
     */
    public void getTopicNotices(final GetTopicNoticeRequest request, final CircleCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<CircleDetailArticleBean>() {
            @Override
            public void subscribe(ObservableEmitter<CircleDetailArticleBean> e) {
                request.reInit();
                Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getnoticebytopicid"))
                        .addHeader("auth_token", request.getAuthorization())
                        .add("openid", request.getOpenId())
                        .add("type", request.getType())
                        .add("topic_id", String.valueOf(request.getTopicId()))
                        .setCacheType(0)
                        .post().execute();
                String strSource = dealResponse(response);
                ResultBean resultBean = Utils.getResultBean(strSource);
                if (resultBean == null) {
                    e.onError(new NullPointerException("result of getResultBean is null."));
                    return;
                }
                CircleDetailArticleBean noticeBean = null;
                try {
                    noticeBean = JSON.parseObject(resultBean.data, CircleDetailArticleBean.class);
                } catch (Exception ex) {
                    e.onError(ex);
                    ex.printStackTrace();
                    return;
                }

                e.onNext(noticeBean);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).map(new Function<CircleDetailArticleBean, CircleDetailArticleBean>() {
            @Override
            public CircleDetailArticleBean apply(CircleDetailArticleBean circleBeanList) throws Exception {
                if (circleBeanList != null) {
                    for (CircleArticleBean timeLineArticleBean : circleBeanList.list) {
                        dealArticle(timeLineArticleBean);
                    }
                }

                return circleBeanList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CircleDetailArticleBean>() {
            @Override
            public void accept(CircleDetailArticleBean circleBeanList) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onSuccess(circleBeanList);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(-1);
            }
        });
    }

    /**
     * Likes or unlikes an article. A request status of 0 posts ACTION_COMMUNITY_PRAISE_CANCEL; any
     * other value posts ACTION_COMMUNITY_PRAISE and runs user task 12. The post and onSuccess
     * happen only when the ResultBean has status 0.
     */
    public void supportArticle(SupportArticleRequest request, final CircleCallBack callBack) {
        request.reInit();
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_supportsatellite"))
                .addHeader("auth_token", request.getAuthorization())
                .add("openid", request.getOpenId())
                .add("type", request.getType())
                .add("satellite_id", String.valueOf(request.getArticleId()))
                .add("status", String.valueOf(request.getStatus()))
                .add("is_friendid", String.valueOf(request.getUseridentifier()))
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                ResultBean resultBean = Utils.getResultBean(o);
                // Status 0 is treated as success here. The Intent is posted on EventBus, not sent
                // as an Android broadcast, so only EventBus subscribers receive it.
                if (resultBean != null && resultBean.status == 0) {

                    Intent intent;
                    if (request.getStatus() == 0) {
                        intent = new Intent("ACTION_COMMUNITY_PRAISE_CANCEL");
                    } else {
                        intent = new Intent("ACTION_COMMUNITY_PRAISE");
                        // Casts mContext to BaseActivity, so this path needs the logic center to
                        // have been built with one. The article id is passed as the task's target.
                        UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 12, String.valueOf(request.getArticleId()));
                    }
                    // intent_id carries the article id so subscribers can update that article.
                    intent.putExtra("intent_id", request.getArticleId());
                    EventBus.getDefault().post(intent);
                    if (callBack != null) {
                        callBack.onSuccess(resultBean);
                    }
                } else {

                    // A server message, when present, is shown to the user before the failure is
                    // reported.
                    if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                        PhoneHelper.getInstance().show(resultBean.msg);
                    }

                    if (callBack != null) {
                        callBack.onFailed(-1);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (callBack != null) {
                    callBack.onFailed(errorCode);
                }

                // Only statusCode 2 shows the network error message. Other failures reach only the
                // callback.
                if (statusCode == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            }
        });
    }

    /**
     * Deletes an article from the circles listed in star_ids, which is sent as a JSON array string
     * such as [3,7]. Status 0 posts ACTION_DELETE_ARTICLE_SUCCESS with the article id.
     */
    public void deleteArticle(DeleteArticleRequest request, final CircleCallBack callBack) {
        request.reInit();
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_deletesatellite"))
                .addHeader("auth_token", request.getAuthorization())
                .add("openid", request.getOpenId())
                .add("type", request.getType())
                .add("satellite_id", String.valueOf(request.getArticleId()))
                .add("star_ids", JSON.toJSONString(request.getStarIds()))
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null && resultBean.status == 0) {
                    Intent intent = new Intent("ACTION_DELETE_ARTICLE_SUCCESS");
                    intent.putExtra("intent_id", request.getArticleId());
                    EventBus.getDefault().post(intent);
                    if (callBack != null) {
                        callBack.onSuccess(resultBean);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed(-1);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (callBack != null) {
                    callBack.onFailed(errorCode);
                }
            }
        });
    }

    /**
     * Joins circles with a JSON body built by obj2Map from the whole request object, sent as PUT
     * through setOtherMethod. The token goes in an Authorization header rather than auth_token.
     * Success here is status 1, not the 0 used by most other calls.
     */
    public void joinCircle(JoinCircleRequest request, final CircleCallBack callBack) {
        request.reInit();
        CanOkHttp.getInstance().addHeader("Authorization", request.getAuthorization())
                .url(Utils.getInterfaceApi("starjoin")).setApplicationJson(true).setOtherMethod("PUT").putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);

                ResultBean resultBean = Utils.getResultBean(o);

                if (resultBean == null) {
                    callBack.onFailed(-1);
                    return;
                }

                // Any status other than 1 counts as a failure.
                if (1 != resultBean.status) {
                    callBack.onFailed(-1);
                    return;
                }
                // onSuccess runs before the EventBus post, so the caller sees the success before
                // subscribers do.
                callBack.onSuccess(resultBean);

                Intent intent = new Intent("ACTION_JOIN_STAR_SUCCESS");
                // User task 51 runs only when the request has at least one star id, and it uses
                // the first one.
                if (request.getStarIds() != null && request.getStarIds().size() != 0) {
                    UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 51, String.valueOf(request.getStarIds().get(0)));
                }
                // The ids are copied into an ArrayList because putIntegerArrayListExtra takes that
                // type.
                ArrayList<Integer> list = new ArrayList<>();
                list.addAll(request.getStarIds());
                intent.putIntegerArrayListExtra("intent_bean", list);
                EventBus.getDefault().post(intent);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(-1);
            }
        });
    }

    /**
     * Leaving a circle requires a real account: with no user, or a device-type user, the login
     * screen opens and no request is sent. Otherwise it calls the same starjoin endpoint as
     * joinCircle with the token prefixed by Bearer, and treats status 1 as success.
     */
    public void exitCircle(ExitCircleRequest request, final CircleCallBack callBack) {
        UserBean mUserBean = App.getInstance().getUserBean();
        if (null == mUserBean || "device".equalsIgnoreCase(mUserBean.type)) {
            Utils.startActivity(null, this.mContext, new Intent(this.mContext, LoginAccountActivity.class));
            return;
        }
        request.reInit();
        CanOkHttp.getInstance().addHeader("Authorization", "Bearer " + request.getAuthorization())
                .url(Utils.getInterfaceApi("starjoin")).setApplicationJson(true).setOtherMethod("PUT").putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(-1);
            }

            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                if (callBack == null) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(o);

                if (resultBean == null) {
                    callBack.onFailed(-1);
                    return;
                }

                if (1 != resultBean.status) {
                    callBack.onFailed(-1);
                    return;
                }
                callBack.onSuccess(resultBean);

                // Subscribers get the star ids under intent_bean, as with the join post, but no
                // user task runs here.
                Intent intent = new Intent("ACTION_EXIT_STAR_SUCCESS");
                ArrayList<Integer> list = new ArrayList<>();
                list.addAll(request.getStarIds());
                intent.putIntegerArrayListExtra("intent_bean", list);
                EventBus.getDefault().post(intent);
            }
        });
    }

    /**
     * Loads one article together with its author's role and badge and the related content. reInit
     * runs on the caller's thread before the chain starts, and the four requests then run in
     * sequence on the io thread.
     */
    public void getArticleDetail(final GetArticleDetailRequest request, final CircleCallBack callBack) {
        request.reInit();
        Observable.create(new ObservableOnSubscribe<ArticleDetailBean>() {
            @Override
            public void subscribe(ObservableEmitter<ArticleDetailBean> e) {

                // The context tag is set on this request only. The follow-up lookups are sent
                // untagged.
                Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getsatellitedetail"))
                        .addHeader("auth_token", request.getAuthorization())
                        .add("satellite_id", String.valueOf(request.getArticleId()))
                        .add("openid", request.getOpenId())
                        .add("type", request.getType())
                        .setCacheType(0)
                        .setTag(mContext)
                        .get().execute();
                String strSource = dealResponse(response);
                ResultBean resultBean = Utils.getResultBean(strSource);
                if (resultBean == null) {
                    e.onError(new NullPointerException("result of getResultBean is null."));
                    return;
                }
                CircleArticleBean articleBean = null;
                try {
                    articleBean = JSON.parseObject(resultBean.data, CircleArticleBean.class);
                } catch (Exception ex) {
                    e.onError(ex);
                    ex.printStackTrace();
                    return;
                }

                ArticleDetailBean articleDetailBean = null;
                if (articleBean != null) {
                    articleDetailBean = new ArticleDetailBean();
                    articleDetailBean.article = articleBean;

                    Set<Integer> userIdSet = new HashSet();
                    // The author id is added even when it is zero or less, unlike the list
                    // loaders, which filter those out.
                    userIdSet.add(articleBean.useridentifier);
                    List<CircleUserRoleInfoBean> userRoleInfoList = getUserRoles(userIdSet, request.getAuthorization());
                    // There is no break, but the roleInfo null check keeps the first role that has
                    // an image.
                    if (userRoleInfoList != null) {
                        for (CircleUserRoleInfoBean userRoleInfoBean : userRoleInfoList) {
                            if (articleBean.useridentifier == userRoleInfoBean.user_id && !TextUtils.isEmpty(userRoleInfoBean.role_img_url)) {
                                if (articleBean.roleInfo == null) {
                                    articleBean.roleInfo = userRoleInfoBean;
                                }
                            }
                        }
                    }
                    List<UserWearBadgeBean> userWearBadgesList = getUserWearBadgesInfo(request, userIdSet);
                    // Without a break, the last matching badge is the one kept.
                    if (userWearBadgesList != null) {
                        for (UserWearBadgeBean userWearBadgeBean : userWearBadgesList) {
                            if (String.valueOf(articleBean.useridentifier).equals(userWearBadgeBean.user_id)) {
                                articleBean.circleUserBadge = userWearBadgeBean;
                            }
                        }
                    }

                    // The related-info request names the article, its author and its circles.
                    GetArticleRecommendInfoRequest relaticInfoRequest = new GetArticleRecommendInfoRequest();
                    relaticInfoRequest.setArticleId(articleBean.id);
                    relaticInfoRequest.setUserId(articleBean.useridentifier);

                    // Circles are seeded from starid_list when it has items, and starid is then
                    // added as well.
                    if (CommunityUtils.isNotEmpty(articleBean.starid_list)) {
                        relaticInfoRequest.setCircles(articleBean.starid_list);
                    }
                    relaticInfoRequest.addCircle(articleBean.starid);

                    // This may be null when the related lookup fails; the article is still
                    // delivered.
                    articleDetailBean.relaticvInfos = getArticleRelatedInfo(relaticInfoRequest);
                }

                e.onNext(articleDetailBean);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).map(new Function<ArticleDetailBean, ArticleDetailBean>() {
            @Override
            public ArticleDetailBean apply(ArticleDetailBean articleDetailBean) throws Exception {
                // The detail view uses dealArticleWithoutLimit, which keeps blank-line runs and
                // default-size icons and does not touch comments.
                dealArticleWithoutLimit(articleDetailBean.article);
                return articleDetailBean;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArticleDetailBean>() {
            @Override
            public void accept(ArticleDetailBean articleDetailBean) throws Exception {
                if (callBack != null) {
                    callBack.onSuccess(articleDetailBean);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack == null) {
                    return;
                }
                callBack.onFailed(-1);
            }
        });
    }

    /**
     * Blocking, so it must run off the main thread, as it does inside getArticleDetail's io
     * subscribe. It returns null when there is no usable ResultBean or its data cannot be parsed.
     */
    private List<ArticleRelatedInfo> getArticleRelatedInfo(GetArticleRecommendInfoRequest request) {
        Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getsatelliterelation"))
                .addHeader("auth_token", request.getAuthorization())
                .add("openid", request.getOpenId())
                .add("type", request.getType())
                .add("star_ids", request.getCircles())
                .add("satellite_id", String.valueOf(request.getArticleId()))
                .add("user_id", String.valueOf(request.getUserId()))
                .setCacheType(0)
                .post().execute();
        String strSource = dealResponse(response);
        ResultBean resultBean = Utils.getResultBean(strSource);
        if (resultBean != null) {
            try {
                return JSON.parseArray(resultBean.data, ArticleRelatedInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * 获取用户角色信息列表
     */
    private List<CircleUserRoleInfoBean> getUserRoles(Set<Integer> userIds, String Authorization) {
        // Blocking role lookup for a set of user ids, sent as a JSON array such as [12,34]. It
        // returns null for an empty set, a missing ResultBean or unparsable data, so callers check
        // for null.
        if (CommunityUtils.isEmpty(userIds)) {
            return null;
        }

        Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserroleinfobyuserids"))
                .addHeader("auth_token", Authorization)
                .add("userids", JSON.toJSONString(userIds))
                .setCacheType(0)
                .post().execute();
        String strSource = dealResponse(response);
        ResultBean resultBean = Utils.getResultBean(strSource);
        if (resultBean != null) {
            try {
                return JSON.parseArray(resultBean.data, CircleUserRoleInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * 获取评论列表
     */
    private Map<String, List<TimeLineCommentBean>> getArticleComment(Set<Long> satelliteIds, String Authorization) {
        // Blocking fetch of comments for several articles in one call, sending the ids as a JSON
        // array and a limit of 3. The data is parsed into a map from article id string to comment
        // list; the method returns null on empty input or any failure.
        if (CommunityUtils.isEmpty(satelliteIds)) {
            return null;
        }

        Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getcommentbysatellite"))
                .addHeader("auth_token", Authorization)
                .add("satellite_id", JSON.toJSONString(satelliteIds))
                .add("limit", "3")
                .setCacheType(0)
                .post().execute();
        String strSource = dealResponse(response);
        ResultBean resultBean = Utils.getResultBean(strSource);
        if (resultBean != null) {
            try {
                // The TypeReference keeps the generic map type, so fastjson builds lists of
                // TimeLineCommentBean rather than raw JSON objects.
                return JSON.parseObject(resultBean.data, new TypeReference<Map<String, List<TimeLineCommentBean>>>() {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * 获取文章评论，每篇最多三条
     */
    private Map<String, List<TimeLineCommentBean>> getArticleUpComment(Set<Long> satelliteIds, String Authorization) {
        // Same contract as getArticleComment, but against getcommentbysatellitev2. This is the
        // variant the liked, hot and timeline loaders call; map keys are ids as strings, e.g.
        // "1024" for article 1024.
        if (CommunityUtils.isEmpty(satelliteIds)) {
            return null;
        }

        Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("getcommentbysatellitev2"))
                .addHeader("auth_token", Authorization)
                .add("satellite_id", JSON.toJSONString(satelliteIds))
                .add("limit", "3")
                .setCacheType(0)
                .post().execute();
        String strSource = dealResponse(response);
        ResultBean resultBean = Utils.getResultBean(strSource);
        if (resultBean != null) {
            try {
                return JSON.parseObject(resultBean.data, new TypeReference<Map<String, List<TimeLineCommentBean>>>() {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;

    }

    /**
     * Follows or unfollows a topic without calling reInit. Action 0 posts
     * ACTION_UNFOCUS_TOPIC_SUCCESS; any other action posts ACTION_FOCUS_TOPIC_SUCCESS and runs
     * user task 29, casting mContext to BaseActivity. Success is status 0.
     */
    public void focusTopics(FocusTopicRequest request, final CircleCallBack callBack) {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_userfollow"))
                .addHeader("auth_token", request.getAuthorization())
                .add("openid", request.getOpenId())
                .add("type", request.getType())
                .add("topic_id", String.valueOf(request.getTopicId()))
                .add("action", String.valueOf(request.getAction()))
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null && resultBean.status == 0) {
                    Intent intent;
                    if (request.getAction() == 0) {
                        intent = new Intent("ACTION_UNFOCUS_TOPIC_SUCCESS");
                    } else {
                        intent = new Intent("ACTION_FOCUS_TOPIC_SUCCESS");
                        UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 29, String.valueOf(request.getTopicId()));
                    }
                    // intent_id carries the topic id for subscribers.
                    intent.putExtra("intent_id", request.getTopicId());
                    EventBus.getDefault().post(intent);
                    if (callBack != null) {
                        callBack.onSuccess(resultBean);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed(-1);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (callBack != null) {
                    // Transport failures report statusCode, not errorCode.
                    callBack.onFailed(statusCode);
                }
            }
        });
    }

    /**
     * 处理内容，去除htmlcode;
     */
    private void dealArticle(CircleArticleBean articleBean) {
        // Formatting for plain lists, with isSatellite false, so comments never get the image
        // prefix.
        dealArticle(articleBean, false);
    }

    /**
     * 处理内容，去除htmlcode;
     */
    private void dealArticle(CircleArticleBean articleBean, boolean isSatellite) {
        // Prepares an article for display in place: marks the user's own articles, normalises the
        // title and content, builds contentSpan, parses image URLs, then picks a pinned comment
        // and builds a name-prefixed span for each attached comment. It reads resources through
        // mContext and runs in the chains' map step, off the main thread.
        UserBean userBean = App.getInstance().getUserBean();
        // The current user's Uid is parsed as an int. With no user, 0 is compared, which matches
        // no author id above 0.
        int userId = userBean != null ? Integer.valueOf(userBean.Uid).intValue() : 0;

        // Articles written by the current user get isfollow set to 1.
        if (articleBean.useridentifier == userId) {
            articleBean.isfollow = 1;
        }
        // Every newline is removed, so the title becomes a single line.
        articleBean.title = articleBean.title.replaceAll("\n", "");
        // Runs of two or more newlines collapse to one, so "a\n\n\nb" becomes "a\nb"; single
        // newlines stay.
        articleBean.content = articleBean.content.replaceAll("[\\n]{2,}", "\n");

        String content = "";
        // Inline image placeholders such as <!--IMG#12--> are removed only from the text used for
        // the span; articleBean.content keeps them.
        content = articleBean.content.replaceAll("<!--IMG#\\d+?-->", "");

        FaceConversionUtil.Config config = new FaceConversionUtil.Config();
        config.isSmallIcon = true;
        // Keyword filtering is off when view_keywords equals 1 and on for any other value.
        config.filterEnable = (articleBean.view_keywords != 1);
        articleBean.contentSpan = FaceConversionUtil.parseMultiContent(mContext, content.trim(), config);

        // images holds a JSON array string. If it fails to parse, imageList keeps its previous
        // value and the error is ignored.
        try {
            articleBean.imageList = JSON.parseArray(articleBean.images, String.class);
        } catch (Exception e) {
        }

        // This block is skipped when the article has no attached comments.
        if (CommunityUtils.isNotEmpty(articleBean.comments)) {
            // One Config is shared by all the comments. Both of its fields are set again on each
            // pass, so nothing carries over between comments.
            FaceConversionUtil.Config config1 = new FaceConversionUtil.Config();
            for (TimeLineCommentBean timeLineCommentBean : articleBean.comments) {

                // The first comment with istop of 1 or more becomes topComment; later pinned
                // comments do not replace it.
                articleBean.topComment = (timeLineCommentBean.istop >= 1 && articleBean.topComment == null) ? timeLineCommentBean : articleBean.topComment;
                try {
                    timeLineCommentBean.imageList = JSON.parseArray(timeLineCommentBean.images, String.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reply markers such as {reply:42} are stripped. The pattern matches lazily, up to
                // the first closing brace.
                timeLineCommentBean.content = timeLineCommentBean.content.replaceAll("\\{reply:[\\s\\S]+?\\}", "");

                String userName = timeLineCommentBean.uname;
                // A comment with no name falls back to User_ plus the uid, e.g. User_42. Every
                // name then gets a full-width colon.
                if (TextUtils.isEmpty(userName)) {
                    userName = "User_" + timeLineCommentBean.uid;
                }
                userName += "：";

                SpannableString nameString = new SpannableString(userName);
                // The whole name, colon included, is coloured black and set bold.
                // Inclusive-exclusive spans do not extend over text appended after it.
                nameString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlack)),
                        0, nameString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                nameString.setSpan(new StyleSpan(Typeface.BOLD), 0, nameString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                SpannableString topSpannableString = null;
                // Only in timeline formatting (isSatellite), and only for comments whose istop is
                // not 1 and that have images, an image marker built by parseAppendImg goes between
                // the name and the text.
                if (isSatellite && timeLineCommentBean.istop != 1 && timeLineCommentBean.imageList != null && timeLineCommentBean.imageList.size() > 0) {
                    ArrayList<String> list = new ArrayList<>(timeLineCommentBean.imageList);
                    SpannableStringBuilder stringBuilder = FaceConversionUtil.parseAppendImg(mContext, list, R.color.colorPrimary);
                    topSpannableString = new SpannableString(stringBuilder);
                }
                // A new builder on each call means formatting a comment again replaces its span
                // instead of appending to it.
                timeLineCommentBean.contentSpan = new SpannableStringBuilder();
                config1.isSmallIcon = true;
                config1.filterEnable = (timeLineCommentBean.view_keywords != 1);
                if (topSpannableString != null) {
                    timeLineCommentBean.contentSpan.append(nameString).append(topSpannableString).append(FaceConversionUtil.parseMultiContent(mContext, timeLineCommentBean.content, config1));
                } else {
                    timeLineCommentBean.contentSpan.append(nameString).append(FaceConversionUtil.parseMultiContent(mContext, timeLineCommentBean.content, config1));
                }

            }
        }
    }

    /**
     * Detail-view version of dealArticle. It keeps the own-article mark, title newline removal,
     * placeholder stripping and image parsing, but leaves blank-line runs, leaves isSmallIcon at
     * its default and does not process comments.
     */
    private void dealArticleWithoutLimit(CircleArticleBean articleBean) {
        UserBean userBean = App.getInstance().getUserBean();
        int userId = userBean != null ? Integer.valueOf(userBean.Uid).intValue() : 0;

        if (articleBean.useridentifier == userId) {
            articleBean.isfollow = 1;
        }
        articleBean.title = articleBean.title.replaceAll("\n", "");

        String content = "";
        content = articleBean.content.replaceAll("<!--IMG#\\d+?-->", "");

        FaceConversionUtil.Config config = new FaceConversionUtil.Config();
        config.filterEnable = (articleBean.view_keywords != 1);
        articleBean.contentSpan = FaceConversionUtil.parseMultiContent(mContext, content.trim(), config);
        try {
            articleBean.imageList = JSON.parseArray(articleBean.images, String.class);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the body as a string when the response succeeded, and an empty string otherwise.
     * ResponseBody.string() closes the body after reading, an unsuccessful response is closed here
     * to free its connection, and a null response just yields the empty string.
     */
    private String dealResponse(Response response) {
        String strSource = "";
        if (response != null && response.isSuccessful()) {
            try {
                // Read errors are printed, and the empty string is returned.
                strSource = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response != null) {
            response.close();
        }
        return strSource;
    }

    /**
     * Fetches per-type user counts for the logged-in user. With no user it returns without calling
     * the callback at all, and success needs status 0.
     */
    public void getUserNumByType(final CircleCallBack callBack) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getusernumbytype"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null && resultBean.status == 0) {
                    // Starts as an empty list, so a parse exception still delivers an empty list
                    // rather than null.
                    List<UserNumBean> bean = new ArrayList<>();
                    try {
                        bean = JSON.parseArray(resultBean.data, UserNumBean.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (callBack != null) callBack.onSuccess(bean);

                } else {
                    if (callBack != null) callBack.onFailed(-1);
                }
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (callBack != null) callBack.onFailed(errorCode);
            }
        });
    }

    /**
     * Spends a prop for the logged-in user, with effect_type fixed at 0; number, target, goods
     * type and the extra fields come from the request. With no user, no request is sent and no
     * callback runs.
     */
    public void useProp(UsePropRequest request, final CircleCallBack callBack) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("costgoods"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("number", String.valueOf(request.getNumber()))
                .add("target_id", String.valueOf(request.getTarget_id()))
                .add("goods_type", String.valueOf(request.getGoods_type()))
                .add("effect_type", "0")
                .add("extra_info", request.getExtra_info())
                .add("extra_title", request.getExtra_title())
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                if (callBack == null) return;
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null && resultBean.status == 0) {
                    // Success passes an empty string, so the callback gets only the signal, no
                    // data.
                    callBack.onSuccess("");
                } else {
                    callBack.onFailed(-1);
                }

            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (callBack != null) callBack.onFailed(errorCode);
            }
        });
    }

    /**
     * Loads one page of 20 users the current user follows, sets is_follow_me from each entry's
     * status, then adds role info on a ThreadPool worker before delivering. Results are dropped
     * when mContext is null or its Activity is finishing, so mContext must be an Activity.
     */
    public void getMeFollowUserData(final int page, final CircleCallBackT callBack) {
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserguanzhu"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("rows", String.valueOf(20))
                .add("page", "" + page)
                .setTag(mContext)
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        final List<MyFansBean> mItemFollowBeanList = JSON.parseArray(resultBean.data, MyFansBean.class);
                        if (Utils.isNotEmpty(mItemFollowBeanList)) {
                            for (final MyFansBean mItemFollowBean : mItemFollowBeanList) {
                                if (1 == mItemFollowBean.status) {// 1 是互粉关注
                                    mItemFollowBean.is_follow_me = true;
                                } else {// 其他状态为非互粉有关联
                                    mItemFollowBean.is_follow_me = false;
                                }
                            }
                        }
                        // The role lookup is blocking, so it runs on ThreadPool. The parsed list
                        // is handed over and comes back with roles set on the same entries.
                        ThreadPool.getInstance().submit(new Job<List<MyFansBean>>() {
                            @Override
                            public List<MyFansBean> run() {
                                return getMyFansUserRoleInfo(mItemFollowBeanList);
                            }
                        }, new FutureListener<List<MyFansBean>>() {
                            @Override
                            public void onFutureDone(final List<MyFansBean> mFuture) {
                                // Checked again when the background job finishes, since the
                                // Activity may have closed in the meantime.
                                if (mContext == null || ((Activity) mContext).isFinishing()) {
                                    return;
                                }
                                callBack.onSuccess(mFuture);
                            }
                        });
                    } catch (Throwable e) {
                        // Parse errors are logged and reported as -1.
                        callBack.onFailed(-1);
                        com.common.log.AppLogger.e(e);
                    }
                } else {
                    callBack.onFailed(-1);
                }
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                // Failures are ignored once the Activity is finishing; otherwise statusCode is
                // reported.
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                callBack.onFailed(statusCode);
            }
        });
    }

    /**
     * Blocking helper that sets userRoleInfo on each follow entry whose parsed Uid equals a role's
     * user_id. It returns the same list object, changed in place, and returns it untouched on an
     * empty list, a missing user or community data, or a failed serialisation.
     */
    private List<MyFansBean> getMyFansUserRoleInfo(List<MyFansBean> mItemFollowBeanList) {
        if (Utils.isEmpty(mItemFollowBeanList)) return mItemFollowBeanList;
        List<String> user_ids = new ArrayList<>();
        for (int i = 0; i < mItemFollowBeanList.size(); i++) {
            user_ids.add(mItemFollowBeanList.get(i).Uid);
        }
        if (Utils.isEmpty(user_ids)) return mItemFollowBeanList;
        UserBean mUserBean = App.getInstance().getUserBean();
        if (null == mUserBean || null == mUserBean.community_data) return mItemFollowBeanList;
        String userid = "";
        try {
            // Uid values are strings, so the ids go out as a JSON string array such as
            // ["12","34"].
            userid = JSON.toJSONString(user_ids);
        } catch (Exception e) {
            return mItemFollowBeanList;
        }
        Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserroleinfobyuserids"))
                .addHeader("auth_token", String.valueOf(mUserBean.community_data.authcode))
                .add("openid", String.valueOf(mUserBean.openid))
                .add("type", String.valueOf(mUserBean.type))
                .add("userids", userid)
                .setTag(mContext)
                .setCacheType(0)
                .post().execute();
        String strSource = dealResponse(response);
        ResultBean resultBean = Utils.getResultBean(strSource);

        // A null ResultBean, unparsable data or a non-numeric Uid throws inside this try. The
        // error is printed and the entries not yet reached keep no role.
        try {
            List<CircleUserRoleInfoBean> roleData = JSON.parseArray(resultBean.data, CircleUserRoleInfoBean.class);
            for (MyFansBean bean : mItemFollowBeanList) {
                if (Utils.isNotEmpty(roleData)) {
                    for (CircleUserRoleInfoBean userRoleInfoBean : roleData) {
                        // There is no break, so if several roles share an id, the last one is
                        // kept.
                        if (userRoleInfoBean.user_id == Integer.parseInt(bean.Uid)) {
                            bean.userRoleInfo = userRoleInfoBean;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mItemFollowBeanList;
    }

    /**
     * Loads recommended users. It requires a user with community_data, else it calls onFailed(-1)
     * at once, then adds roles on a ThreadPool worker. Replies are ignored once the Activity is
     * finishing.
     */
    public void getRecommendUserData(final CircleCallBackT callBack) {
        UserBean mUserBean = App.getInstance().getUserBean();
        if (null == mUserBean || null == mUserBean.community_data) {
            callBack.onFailed(-1);
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getrecommendusers"))
                .addHeader("auth_token", String.valueOf(mUserBean.community_data.authcode))
                .add("openid", String.valueOf(mUserBean.openid))
                .add("type", String.valueOf(mUserBean.type))
                .setTag(mContext)
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                // Checked before parsing, so no work is done for a closed screen.
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        final List<CircleRecommendUserBean> list = JSON.parseArray(resultBean.data, CircleRecommendUserBean.class);
                        ThreadPool.getInstance().submit(new Job<List<CircleRecommendUserBean>>() {
                            @Override
                            public List<CircleRecommendUserBean> run() {
                                return getUserRoleInfo(list);
                            }
                        }, new FutureListener<List<CircleRecommendUserBean>>() {
                            @Override
                            public void onFutureDone(final List<CircleRecommendUserBean> mFuture) {
                                if (mContext == null || ((Activity) mContext).isFinishing()) {
                                    return;
                                }
                                callBack.onSuccess(mFuture);
                            }
                        });
                    } catch (Throwable e) {
                        callBack.onFailed(-1);
                        com.common.log.AppLogger.e(e);
                    }
                } else {
                    callBack.onFailed(-1);
                }

            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                callBack.onFailed(statusCode);
            }
        });
    }

    /**
     * Same as getMyFansUserRoleInfo, but for recommended users: it matches on the int target_id,
     * so the ids go out as a JSON number array such as [12,34].
     */
    private List<CircleRecommendUserBean> getUserRoleInfo(List<CircleRecommendUserBean> list) {
        if (Utils.isEmpty(list)) return list;
        List<Integer> user_ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            user_ids.add(list.get(i).target_id);
        }
        if (Utils.isEmpty(user_ids)) return list;
        UserBean mUserBean = App.getInstance().getUserBean();
        if (null == mUserBean || null == mUserBean.community_data) return list;
        String userid = "";
        try {
            userid = JSON.toJSONString(user_ids);
        } catch (Exception e) {
            return list;
        }
        Response response = CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserroleinfobyuserids"))
                .addHeader("auth_token", String.valueOf(mUserBean.community_data.authcode))
                .add("openid", String.valueOf(mUserBean.openid))
                .add("type", String.valueOf(mUserBean.type))
                .add("userids", userid)
                .setTag(mContext)
                .setCacheType(0)
                .post().execute();
        String strSource = dealResponse(response);
        ResultBean resultBean = Utils.getResultBean(strSource);

        try {
            List<CircleUserRoleInfoBean> roleData = JSON.parseArray(resultBean.data, CircleUserRoleInfoBean.class);
            for (CircleRecommendUserBean bean : list) {
                if (Utils.isNotEmpty(roleData)) {
                    for (CircleUserRoleInfoBean userRoleInfoBean : roleData) {
                        if (userRoleInfoBean.user_id == bean.target_id) {
                            bean.userRoleInfo = userRoleInfoBean;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Convenience form with no completion listener.
     */
    public void followAndCancel(final String action, int Uid) {
        followAndCancel(action, Uid, null);
    }

    /**
     * Follows (action "add") or unfollows ("del") a user. A device-type user trying to follow is
     * sent to LoginAccountUpActivity with request code 101 instead, while unfollowing needs no
     * login upgrade. The endpoint is chosen by action, and the reply is handled by response().
     */
    public void followAndCancel(final String action, final int Uid, OnFollowAndCancelListener listener) {
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;

        if ("add".equals(action) && "device".equalsIgnoreCase(userBean.type)) {
            Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mContext, intent, 101);
            return;
        }

        CanOkHttp instance = CanOkHttp.getInstance();
        if ("add".equals(action)) {
            instance.url(Utils.getInterfaceApi("adduserfans"));
        } else if ("del".equals(action)) {
            instance.url(Utils.getInterfaceApi("deluserfans"));
        }
        instance.add("type", userBean.type)
                .add("action", action)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("userid", String.valueOf(Uid))
                .setTag(mContext)
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                // A closed Activity drops the reply, so response() does not run for it.
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                response(o, action, Uid, listener);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                // Network failures only show a message; the listener is not called.
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        });
    }

    /**
     * Interprets a follow or unfollow reply. Blacklist errors and other failures show a message
     * and stop; success, or a failure whose message contains the already-focused text, goes on to
     * the follow-up steps.
     */
    private void response(Object result, final String action, int Uid, OnFollowAndCancelListener listener) {

        ResultBean resultBean = Utils.getResultBean(result);
        if (resultBean == null) return;

        // When the message contains the im_bean_black string, the im_add_fail message is shown
        // instead and nothing further happens.
        if (resultBean != null && !TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(mContext.getString(R.string.im_bean_black))) {
            PhoneHelper.getInstance().show(R.string.im_add_fail);
            return;
        }

        //已经关注后接口返回异常状态
        if (resultBean.status != 0 && (TextUtils.isEmpty(resultBean.msg) || !resultBean.msg.contains(mContext.getString(R.string.msg_focused)))) {
            // Reached when status is not 0 and the message lacks the msg_focused text. A non-zero
            // status whose message does contain that text falls through and is handled like a
            // success.
            PhoneHelper.getInstance().show(resultBean.msg);
            return;
        }

        if ("add".equals(action)) {
            // User task 30 runs only for follows, targeted at the followed user's id, and it casts
            // mContext to BaseActivity.
            UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 30, String.valueOf(Uid));
        }

        try {
            // The second argument is true for del. Any error from the IM helper is printed and
            // does not stop the EventBus post.
            ImNativeMsgHelper.getInstance().updateNativeMsgActionState((long) Uid, "del".equals(action), null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // ACTION_FOLLOW_CHANGE carries the user id, and intent_type is true for add and false for
        // anything else.
        Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
        intent.putExtra("intent_id", Uid);
        intent.putExtra("intent_type", "add".equals(action));
        EventBus.getDefault().post(intent);

        if (listener != null)
            listener.followComplete(action, Uid);
    }

    /**
     * Called after a follow or unfollow has been accepted and posted, with the action string and
     * user id that were sent.
     */
    public interface OnFollowAndCancelListener {
        void followComplete(String action, int Uid);
    }

    /**
     * Loads recommended circles with page_type fixed at 2. It needs community_data and casts
     * mContext to BaseActivity for the finishing check.
     */
    public void getRecommendCircleData(final CircleCallBackT callBack) {
        UserBean mUserBean = App.getInstance().getUserBean();
        if (null == mUserBean || null == mUserBean.community_data) {
            callBack.onFailed(-1);
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getrecommendstars"))
                .addHeader("auth_token", String.valueOf(mUserBean.community_data.authcode))
                .add("openid", String.valueOf(mUserBean.openid))
                .add("page_type", "2")
                .add("type", String.valueOf(mUserBean.type))
                .setTag(mContext)
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                if (mContext == null || ((BaseActivity) mContext).isFinishing()) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        final List<CircleRecommendCircleBean> list = JSON.parseArray(resultBean.data, CircleRecommendCircleBean.class);
                        // The parsed list goes straight to the callback; a parse error becomes -1.
                        callBack.onSuccess(list);
                    } catch (Throwable e) {
                        callBack.onFailed(-1);
                    }
                } else {
                    callBack.onFailed(-1);
                }

            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                if (mContext == null || ((BaseActivity) mContext).isFinishing()) {
                    return;
                }
                callBack.onFailed(statusCode);
            }
        });
    }

    /**
     * Loads recommended topics, with the same preconditions and lifecycle checks as
     * getRecommendCircleData; parse errors are also logged.
     */
    public void getRecommendTopicData(final CircleCallBackT callBack) {
        UserBean mUserBean = App.getInstance().getUserBean();
        if (null == mUserBean || null == mUserBean.community_data) {
            callBack.onFailed(-1);
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getrecommendtopics"))
                .addHeader("auth_token", String.valueOf(mUserBean.community_data.authcode))
                .add("openid", String.valueOf(mUserBean.openid))
                .add("type", String.valueOf(mUserBean.type))
                .setTag(mContext)
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                if (mContext == null || ((BaseActivity) mContext).isFinishing()) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        final List<CircleRecommendTopicBean> list = JSON.parseArray(resultBean.data, CircleRecommendTopicBean.class);
                        callBack.onSuccess(list);
                    } catch (Throwable e) {
                        callBack.onFailed(-1);
                        com.common.log.AppLogger.e(e);
                    }
                } else {
                    callBack.onFailed(-1);
                }
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                if (mContext == null || ((BaseActivity) mContext).isFinishing()) {
                    return;
                }
                callBack.onFailed(statusCode);
            }
        });
    }

    /**
     * Loads the given page of the user's followed circles, 20 per page, taking the list out of
     * CircleCircleListBean. Unlike the methods around it, a network failure reports -1 rather than
     * statusCode.
     */
    public void getMeFollowCircleData(final int page, final CircleCallBackT callBack) {
        UserBean mUserBean = App.getInstance().getUserBean();
        if (null == mUserBean || null == mUserBean.community_data) {
            callBack.onFailed(-1);
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getuserfollowstars"))
                .addHeader("auth_token", String.valueOf(mUserBean.community_data.authcode))
                .add("openid", String.valueOf(mUserBean.openid))
                .add("type", String.valueOf(mUserBean.type))
                .add("page", String.valueOf(page))
                .add("size", String.valueOf(20))
                .setTag(mContext)
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                if (mContext == null || ((BaseActivity) mContext).isFinishing()) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        CircleCircleListBean list = JSON.parseObject(resultBean.data, CircleCircleListBean.class);
                        // A null parsed bean throws on getList; that is caught and reported as -1.
                        callBack.onSuccess(list.getList());
                    } catch (Throwable e) {
                        callBack.onFailed(-1);
                    }
                } else {
                    callBack.onFailed(-1);
                }

            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                if (mContext == null || ((BaseActivity) mContext).isFinishing()) {
                    return;
                }
                callBack.onFailed(-1);
            }
        });
    }

    /**
     * A userId of 0 sends no user_id parameter.
     */
    public void getMeFollowTopicData(final int page, final CircleCallBackT callBack) {
        getMeFollowTopicData(page, 0, callBack);
    }

    /**
     * Loads followed topics in pages of 20 with with_pager set to 1. A non-zero userId adds
     * user_id to the query.
     */
    public void getMeFollowTopicData(final int page, int userId, final CircleCallBackT callBack) {
        UserBean mUserBean = App.getInstance().getUserBean();
        if (null == mUserBean || null == mUserBean.community_data) {
            callBack.onFailed(-1);
            return;
        }
        CanOkHttp canOkHttp = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getuserfollowtopics"))
                .addHeader("auth_token", String.valueOf(mUserBean.community_data.authcode))
                .add("openid", String.valueOf(mUserBean.openid))
                .add("type", String.valueOf(mUserBean.type))
                .add("page", String.valueOf(page))
                .add("size", String.valueOf(20))
                .add("with_pager", String.valueOf(1));
        if (userId != 0) {
            canOkHttp.add("user_id", String.valueOf(userId));
        }

        canOkHttp.setTag(mContext)
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                if (mContext == null || ((BaseActivity) mContext).isFinishing()) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        // A null parsed bean throws on getList and is reported as -1.
                        CircleTopicListBean list = JSON.parseObject(resultBean.data, CircleTopicListBean.class);
                        callBack.onSuccess(list.getList());
                    } catch (Throwable e) {
                        callBack.onFailed(-1);
                        com.common.log.AppLogger.e(e);
                    }
                } else {
                    callBack.onFailed(-1);
                }

            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                if (mContext == null || ((BaseActivity) mContext).isFinishing()) {
                    return;
                }
                callBack.onFailed(statusCode);
            }
        });
    }

    /**
     * 补充用户可佩戴徽章信息
     */
    private List<UserWearBadgeBean> getUserWearBadgesInfo(CircleBaseRequest request, Set<Integer> userIds) {
        // Takes openid, type and authorization from any CircleBaseRequest.
        return getUserWearBadgesInfo(request.getOpenId(), request.getType(), request.getAuthorization(), userIds);
    }

    /**
     * 补充用户可佩戴徽章信息
     */
    private List<UserWearBadgeBean> getUserWearBadgesInfo(String openid, String type, String auth_token, Set<Integer> userIds) {
        // Blocking badge lookup that never returns null: an empty id set, a failed request or bad
        // data all give an empty list.
        List<UserWearBadgeBean> userWearBadgeBeanList = new ArrayList<>();
        if (CommunityUtils.isNotEmpty(userIds)) {
            CanOkHttp canOkHttp = CanOkHttp.getInstance();
            StringBuilder sb_id = new StringBuilder();
            // Ids are joined with a trailing comma in HashSet order, so {3,7} may be sent as
            // "3,7," or as "7,3,".
            for (Integer id : userIds) {
                sb_id.append(id + ",");
            }
            // Parameters and the header are set on the builder before url(), and the call then
            // runs synchronously.
            canOkHttp.add("user_ids", sb_id.toString());
            canOkHttp.add("openid", openid);
            canOkHttp.add("type", type);
            canOkHttp.addHeader("auth_token", auth_token);
            Response response = canOkHttp.url(Utils.getInterfaceApi("badge_getuserwearbadges"))
                    .setCacheType(0)
                    .get().execute();

            String source = dealResponse(response);
            ResultBean resultBean = Utils.getResultBean(source);

            try {
                // A null ResultBean or data that does not parse throws here and is caught, which
                // leaves the list empty.
                userWearBadgeBeanList.addAll(JSONArray.parseArray(resultBean.data, UserWearBadgeBean.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return userWearBadgeBeanList;
    }
}
