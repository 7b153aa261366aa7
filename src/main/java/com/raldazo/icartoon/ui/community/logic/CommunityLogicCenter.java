/*
 * Wraps the community backend for circles, articles, likes and image-upload authorization: each
 * public method copies a request object's fields into a CanOkHttp call, parses the server's
 * ResultBean and reports through a CommunityCallBack's onSuccess(Object) or onFailed(int). Most
 * calls share one retry rule: when checkStatus flags a reply, refreshAuthorization reloads the
 * user through getuserinfo and stores it in App, and the same method is called again with
 * forceUpdate set to true, so a second flagged reply fails instead of looping. Most queries send
 * form fields through get(2), while joining, leaving and liking send the request as a JSON map
 * with a PUT override and an Authorization header. Successful writes also post Intent objects on
 * the default EventBus, and joins and likes run a user task, which needs the stored Context to be
 * a BaseActivity.
 */
package com.raldazo.icartoon.ui.community.logic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.CommunityArticleBean;
import com.raldazo.icartoon.model.CommunityHotStarBean;
import com.raldazo.icartoon.model.CommunityOssBean;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.model.CommunityUniverseBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.comment.request.BaseRequest;
import com.raldazo.icartoon.ui.community.logic.request.ExitCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.GetArticleCountRequest;
import com.raldazo.icartoon.ui.community.logic.request.GetArticleRequest;
import com.raldazo.icartoon.ui.community.logic.request.GetCategoryRequest;
import com.raldazo.icartoon.ui.community.logic.request.GetCircleContentRequest;
import com.raldazo.icartoon.ui.community.logic.request.GetCircleCountRequest;
import com.raldazo.icartoon.ui.community.logic.request.GetCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.HotSearchRequest;
import com.raldazo.icartoon.ui.community.logic.request.JoinCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.OssAuthRequest;
import com.raldazo.icartoon.ui.community.logic.request.PublicArticleCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.SupportArticleCancelRequest;
import com.raldazo.icartoon.ui.community.logic.request.SupportArticleRequest;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.imagepicker.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityLogicCenter {
    /**
     * Tag under which every AppLogger entry from this class is written.
     */
    private final String TAG = "CommunityLogicCenter";
    /**
     * Kept for the object's lifetime. It is used to build Intents, start the login screen and
     * render article text, and it is cast to BaseActivity when a user task runs, so callers of
     * joinStar and supportArticle must pass an activity of that type.
     */
    private Context context;

    public CommunityLogicCenter(Context context) {
        this.context = context;
    }

    /**
     * 获取圈子
     */
    public void getStars(final GetCircleRequest request, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Fetches a list of circles filtered by the request's hot, universe, self, star and user
        // fields, and delivers a List of CommunityStarBean through onSuccess. Keyword, page and
        // pagesize are optional: an empty keyword or a page or pagesize of 0 or less leaves that
        // parameter out of the query entirely.
        AppLogger.log(TAG, "getStars start.");

        // reInit runs before any getter is read, and a retry after refreshAuthorization re-enters
        // this method, so reInit runs again on the second attempt after the refreshed user has
        // been stored in App.
        request.reInit();
        CanOkHttp http = CanOkHttp.getInstance().url(Utils.getInterfaceApi("stargets"))
                .add("userIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("appId", request.getAppId())
                .add("level", request.getLevel())
                .add("siteId", String.valueOf(request.getSiteId()));
        // These five filters are always sent, even at their default values. Only the fields
        // checked below are conditional.
        http.add("isHot", String.valueOf(request.getIsHot()))
                .add("universeId", String.valueOf(request.getUniverseId()))
                .add("isSelf", String.valueOf(request.getIsSelf()))
                .add("starId", String.valueOf(request.getStarId()))
                .add("userId", String.valueOf(request.getUserId()));
        // getKeyword() is dereferenced directly, so the request must hold a non-null keyword; an
        // empty one simply omits the parameter.
        if (!request.getKeyword().isEmpty()) {
            http.add("keyword", request.getKeyword());
        }
        if (request.getPage() > 0) {
            http.add("page", String.valueOf(request.getPage()));
        }
        if (request.getPagesize() > 0) {
            http.add("pagesize", String.valueOf(request.getPagesize()));
        }

        http.setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // A null callback turns the whole response, including any retry, into a
                        // no-op, but the request itself was still sent.
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.log(TAG, "getStars success.");
                        ResultBean resultBean = Utils.getResultBean(response);
                        // A response that Utils.getResultBean cannot turn into a ResultBean is
                        // reported as -1 without attempting a refresh.
                        if (resultBean == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        // Retry path: on a first attempt (forceUpdate false), a flagged status
                        // triggers refreshAuthorization and then calls getStars again with
                        // forceUpdate true. On that second attempt the same status goes straight
                        // to onFailed(-1), so each call refreshes at most once. Callers who pass
                        // true up front get no refresh at all.
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callBack.onFailed(-1);
                                return;
                            }
                            // Both outcomes of the refresh are reported on the original callback.
                            // The UserBean passed to onSuccess is ignored; only the user that
                            // refreshAuthorization stored in App matters to the retry.
                            refreshAuthorization(new CommunityCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    getStars(request, callBack, true);
                                }

                                @Override
                                public void onFailed(int status) {
                                    callBack.onFailed(-1);
                                }
                            });
                            return;
                        }
                        doGetSuccess(resultBean);
                    }

                    // Parses before checking the status, so malformed data only prints a stack
                    // trace. With status 1 the callback then receives a null list, and any other
                    // status is reported as -1 whatever the parse produced.
                    private void doGetSuccess(ResultBean resultBean) {
                        List<CommunityStarBean> list = null;
                        try {
                            list = JSON.parseArray(resultBean.data, CommunityStarBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (1 != resultBean.status) {
                            callBack.onFailed(-1);
                            return;
                        }
                        callBack.onSuccess(list);
                    }

                    // Transport failures forward the library's status argument. getStarsCount,
                    // getHotSearch and getArticleCount forward errorCode instead, so callers see
                    // different kinds of numbers depending on the method.
                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "getStars failed.");
                        callBack.onFailed(status);
                    }
                });
    }
    //圈子内容详情

    public void getCircleContent(final GetCircleContentRequest request, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Loads one circle's detail by relationId and returns a single CommunityStarBean rather
        // than a list. It follows the same single-refresh retry rule as getStars.
        AppLogger.log(TAG, "getStars start.");

        request.reInit();
        CanOkHttp http = CanOkHttp.getInstance().url(Utils.getInterfaceApi("stargetcontent"))
                .add("userIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("appId", request.getAppId())
                .add("level", request.getLevel())
                .add("siteId", String.valueOf(request.getSiteId()));
        // Only the common identity fields plus relationId are sent; none of getStars' filter or
        // paging fields apply here.
        http.add("relationId", request.getRelationId());


        http.setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.log(TAG, "getStars success.");
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callBack.onFailed(-1);
                                return;
                            }
                            refreshAuthorization(new CommunityCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    getCircleContent(request, callBack, true);
                                }

                                @Override
                                public void onFailed(int status) {
                                    callBack.onFailed(-1);
                                }
                            });
                            return;
                        }
                        doGetSuccess(resultBean);
                    }

                    // Unlike getStars, the status is checked before parsing, so a reply with any
                    // status other than 1 never reaches parseObject.
                    private void doGetSuccess(ResultBean resultBean) {
                        if (1 != resultBean.status) {
                            callBack.onFailed(-1);
                            return;
                        }
                        CommunityStarBean bean = JSON.parseObject(resultBean.data, CommunityStarBean.class);

                        callBack.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "getStars failed.");
                        callBack.onFailed(status);
                    }
                });

    }

    /**
     * 获取圈子统计
     */
    public void getStarsCount(final GetCircleCountRequest request, final
    CommunityCallBack back, final boolean forceUpdate) {
        // Convenience overload that passes an empty uid, which makes the full overload leave out
        // the userid parameter.
        getStarsCount(request, "", back, forceUpdate);
    }

    /**
     * Asks for the number of circles matching the filters and delivers it as an Integer through
     * onSuccess. A non-empty uid adds a userid parameter. The retry re-enters this overload with
     * the same uid, so that filter survives the refresh.
     */
    public void getStarsCount(final GetCircleCountRequest request, final String uid, final CommunityCallBack callBack, final boolean forceUpdate) {
        AppLogger.log(TAG, "getStarsCount start.");

        request.reInit();
        CanOkHttp http = CanOkHttp.getInstance().url(Utils.getInterfaceApi("starstarnum"))
                .add("userIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("appId", request.getAppId())
                .add("level", request.getLevel())
                .add("siteId", String.valueOf(request.getSiteId()))
                .add("keyWord", request.getKeyword())
                .add("siteId", String.valueOf(request.getSiteId()))
                .add("isHot", String.valueOf(request.getIsHot()))
                .add("universeId", String.valueOf(request.getUniverseId()))
                .add("isSelf", String.valueOf(request.getIsSelf()));

        // TextUtils.isEmpty treats both null and an empty string as absent, so either one sends no
        // userid.
        if (!TextUtils.isEmpty(uid)) {
            http.add("userid", uid);
        }

        if (!request.getKeyword().isEmpty()) {
            http.add("keyWord", request.getKeyword());
        }

        http.setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.log(TAG, "getStarsCount success.");

                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callBack.onFailed(-1);
                                return;
                            }
                            refreshAuthorization(new CommunityCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    // The retry passes uid through unchanged, keeping the same
                                    // query on the second attempt.
                                    getStarsCount(request, uid, callBack, true);
                                }

                                @Override
                                public void onFailed(int status) {
                                    callBack.onFailed(-1);
                                }
                            });
                            return;
                        }
                        doGetSuccess(resultBean);
                    }

                    private void doGetSuccess(ResultBean resultBean) {
                        // count starts at 0, so a missing or non-numeric data string yields 0
                        // instead of a failure. The float parse is then truncated: "12.0" becomes
                        // 12 and "12.9" also becomes 12. Catching Throwable also covers the
                        // NullPointerException that Float.parseFloat throws for null.
                        int count = 0;
                        try {
                            count = (int) Float.parseFloat(resultBean.data);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // A parse failure paired with status 1 still reaches onSuccess, with the
                        // value 0.
                        if (1 != resultBean.status) {
                            callBack.onFailed(-1);
                            return;
                        }
                        callBack.onSuccess(count);
                    }

                    // Transport failures report errorCode here, not status.
                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "getStarsCount failed.");
                        callBack.onFailed(errorCode);
                    }
                });
    }

    /**
     * 获取宇宙列表
     */
    public void getUniverses(final GetCategoryRequest request, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Fetches the list of universes as CommunityUniverseBean using only the common identity
        // fields. The parameter names UserIdentifier and AppId are capitalized here, as in
        // getHotSearch and the user-center calls, while the circle and article queries use
        // lower-case forms; keep the spelling each endpoint already uses.
        AppLogger.log(TAG, "getUniverses start.");

        request.reInit();
        CanOkHttp http = CanOkHttp.getInstance().url(Utils.getInterfaceApi("universegetuniversenames"))
                .add("UserIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("AppId", request.getAppId())
                .add("level", request.getLevel())
                .add("siteId", String.valueOf(request.getSiteId()));

        http.setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.log(TAG, "getUniverses success.");
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callBack.onFailed(-1);
                                return;
                            }
                            refreshAuthorization(new CommunityCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    getUniverses(request, callBack, true);
                                }

                                @Override
                                public void onFailed(int status) {
                                    callBack.onFailed(-1);
                                }
                            });
                            return;
                        }
                        doGetSuccess(resultBean);
                    }

                    // Same parse-then-check order as getStars: a parse failure paired with status
                    // 1 delivers a null list.
                    private void doGetSuccess(ResultBean resultBean) {
                        List<CommunityUniverseBean> list = null;
                        try {
                            list = JSON.parseArray(resultBean.data, CommunityUniverseBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (1 != resultBean.status) {
                            callBack.onFailed(-1);
                            return;
                        }
                        callBack.onSuccess(list);
                    }

                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "getUniverses failed.");
                        callBack.onFailed(status);
                    }
                });
    }

    /**
     * 获取热搜列表
     */
    public void getHotSearch(final HotSearchRequest request, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Fetches hot-search entries as CommunityHotStarBean. page and pagesize are always sent,
        // even when zero, unlike getStars and getArticleList, which omit non-positive values.
        AppLogger.log(TAG, "getHotSearch start.");

        request.reInit();
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("starhotsearchs"))
                .add("UserIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("AppId", request.getAppId())
                .add("level", request.getLevel())
                .add("siteId", String.valueOf(request.getSiteId()))
                .add("page", String.valueOf(request.getPage()))
                .add("pagesize", String.valueOf(request.getPagesize()))
                .setCacheType(4)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    // Only this query uses cache type 4 and overrides onCache. A cached ResultBean
                    // goes through the same doGetSuccess as a network one, so the callback can
                    // receive onSuccess from it. A null or flagged cached reply is ignored
                    // silently, so only onResponse can fail or trigger a refresh.
                    @Override
                    public void onCache(Object response) {
                        if (callBack == null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            return;
                        }
                        doGetSuccess(resultBean);
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.log(TAG, "getHotSearch success.");
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        // Same single-refresh rule as getStars. The refresh is only started from a
                        // network reply, never from a cached one.
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callBack.onFailed(-1);
                                return;
                            }
                            refreshAuthorization(new CommunityCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    getHotSearch(request, callBack, true);
                                }

                                @Override
                                public void onFailed(int status) {
                                    callBack.onFailed(-1);
                                }
                            });
                            return;
                        }
                        doGetSuccess(resultBean);
                    }

                    // Shared by the cache and network paths. A parse failure paired with status 1
                    // delivers a null list from either source.
                    private void doGetSuccess(ResultBean resultBean) {
                        List<CommunityHotStarBean> list = null;
                        try {
                            list = JSON.parseArray(resultBean.data, CommunityHotStarBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (1 != resultBean.status) {
                            callBack.onFailed(-1);
                            return;
                        }
                        callBack.onSuccess(list);
                    }

                    // Transport failures report errorCode rather than status.
                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "getHotSearch failed.");
                        callBack.onFailed(errorCode);
                    }
                });
    }

    /**
     * 增加星球
     */
    public void joinStar(final JoinCircleRequest request, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Joins circles by sending the whole JoinCircleRequest, converted with Utils.obj2Map, as a
        // JSON body with a PUT override and an Authorization header. On status 1 the steps run in
        // this order: onSuccess, then user task 51 for the first star id when the list is
        // non-empty, then an EventBus broadcast of the joined ids.
        AppLogger.log(TAG, "joinStar start.");
        // 请求接口
        request.reInit();
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("starjoin"))
                .addHeader("Authorization", request.getAuthorization())
                .setApplicationJson(true)
                .setOtherMethod("PUT")
                .putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    // For write calls, transport failures are reported as -1, and the library's
                    // status and errorCode are dropped.
                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        super.onFailure(status, errorCode, errorMessage);
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "joinStar failed.");
                        callBack.onFailed(-1);
                    }

                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (callBack == null) {
                            return;
                        }
                        ResultBean object = Utils.getResultBean(response);
                        if (object == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        // Same single-refresh retry as getStars. The retried call runs reInit and
                        // obj2Map again, so the body is rebuilt from the request rather than
                        // resent as-is.
                        if (checkStatus(object)) {
                            if (forceUpdate) {
                                callBack.onFailed(-1);
                                return;
                            }
                            refreshAuthorization(new CommunityCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    joinStar(request, callBack, true);
                                }

                                @Override
                                public void onFailed(int status) {
                                    callBack.onFailed(-1);
                                }
                            });
                            return;
                        }
                        // Only status 1 counts as a successful join; anything else that was not
                        // diverted to the refresh becomes -1.
                        if (1 != object.status) {
                            callBack.onFailed(-1);
                            return;
                        }
                        callBack.onSuccess(object);
                        //加入圈子成功，做任务
                        if (request.getStarIds() != null && request.getStarIds().size() != 0) { //圈子不为空
                            // The cast requires context to be a BaseActivity, or a
                            // ClassCastException is thrown after onSuccess has already run. Only
                            // the first id gets task credit: joining [5, 9] runs the task with
                            // "5".
                            UserTaskNewHelper.getInstance().executeTask((BaseActivity) context, 51, String.valueOf(request.getStarIds().get(0)));
                        }
                        // Listeners receive an Intent with action ACTION_JOIN_STAR_SUCCESS and the
                        // joined ids under intent_bean. addAll copies the ids into a new
                        // ArrayList, so later changes to the request's list do not alter what was
                        // broadcast.
                        Intent intent = new Intent("ACTION_JOIN_STAR_SUCCESS");
                        ArrayList list = new ArrayList();
                        list.addAll(request.getStarIds());
                        intent.putIntegerArrayListExtra("intent_bean", list);
                        EventBus.getDefault().post(intent);

                    }
                });
    }

    /**
     * 退出星球
     */
    public void exitStar(final ExitCircleRequest request, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Leaves circles, but only for a logged-in account. With no stored user, or a user whose
        // type equals "device" in any case, it opens LoginAccountUpActivity and returns without
        // sending a request or invoking the callback, so callers must not wait for a result in
        // that case.
        AppLogger.log(TAG, "exitStar start.");
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
            Utils.startActivity(null, context, new Intent(context, LoginAccountUpActivity.class));
        } else {
            // 请求接口
            request.reInit();
            // Same endpoint, body encoding, PUT override and header as joinStar; only the request
            // object passed in differs.
            CanOkHttp.getInstance().url(Utils.getInterfaceApi("starjoin"))
                    .addHeader("Authorization", request.getAuthorization())
                    .setApplicationJson(true)
                    .setOtherMethod("PUT")
                    .putJsonMap(Utils.obj2Map(request))
                    .setCacheType(0)
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onFailure(int status, int errorCode, String errorMessage) {
                            super.onFailure(status, errorCode, errorMessage);
                            if (callBack == null) {
                                return;
                            }
                            AppLogger.logError(TAG, "exitStar failed.");
                            callBack.onFailed(-1);
                        }

                        @Override
                        public void onResponse(Object response) {
                            super.onResponse(response);
                            if (callBack == null) {
                                return;
                            }
                            ResultBean resultBean = Utils.getResultBean(response);
                            if (resultBean == null) {
                                callBack.onFailed(-1);
                                return;
                            }
                            // Same single-refresh retry as joinStar. The login check above is not
                            // repeated on the retry, because the recursive call comes after
                            // refreshAuthorization has already stored a user with a Uid.
                            if (checkStatus(resultBean)) {
                                if (forceUpdate) {
                                    callBack.onFailed(-1);
                                    return;
                                }
                                refreshAuthorization(new CommunityCallBack() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        exitStar(request, callBack, true);
                                    }

                                    @Override
                                    public void onFailed(int status) {
                                        callBack.onFailed(-1);
                                    }
                                });
                                return;
                            }
                            if (1 != resultBean.status) {
                                callBack.onFailed(-1);
                                return;
                            }
                            // Unlike joinStar, no user task runs. The callback fires before
                            // ACTION_EXIT_STAR_SUCCESS is posted with the left ids under
                            // intent_bean.
                            callBack.onSuccess(resultBean);
                            Intent intent = new Intent("ACTION_EXIT_STAR_SUCCESS");
                            ArrayList list = new ArrayList();
                            list.addAll(request.getStarIds());
                            intent.putIntegerArrayListExtra("intent_bean", list);
                            EventBus.getDefault().post(intent);
                        }
                    });
        }
    }

    /**
     * Entry point for publishing an article. It applies a client-side limit check, turns the
     * picked images into marker strings on the request, and then hands off to doArticlePublic,
     * which is called whether or not any images were given.
     */
    public void publicArticleImage(final PublicArticleCircleRequest request, List<ImageItem> images, CommunityCallBack callBack) {
        AppLogger.log(TAG, "publicArticle start.");
        // When CommunityUtils.checkArticlePublicLimit() returns true, the call ends with
        // onFailed(-11) and nothing is sent. With a null callback this check is skipped and
        // publishing goes ahead.
        if (CommunityUtils.checkArticlePublicLimit() && callBack != null) {
            callBack.onFailed(-11);
            return;
        }

        request.reInit();
        if (images != null && images.size() > 0) {
            int length = images.size();
            // The list from fetchImagesList is cleared before it is refilled, so publishing the
            // same request object again does not append a second set of entries.
            List<String> imagesList = request.fetchImagesList();
            imagesList.clear();
            for (int i = 0; i < length; i++) {
                ImageItem item = images.get(i);
                // Each entry is the url, then "@#de<!--IMG#" + index + "-->@#de", then
                // width:height. For example, the first image at a.jpg sized 640x480 becomes
                // "a.jpg@#de<!--IMG#0-->@#de640:480". The index follows the order of images, and
                // the <!--IMG#n--> part has the same form that getArticleList strips from returned
                // content.
                String flag = "@#de<!--IMG#" + i + "-->@#de";
                String size = item.width + ":" + item.height;
                imagesList.add(item.url + flag + size);
            }
            doArticlePublic(request, callBack);
        } else {
            doArticlePublic(request, callBack);
        }
    }

    /**
     * 发布文章
     */
    private void doArticlePublic(final PublicArticleCircleRequest request, final CommunityCallBack callBack) {
        // Sends the article as JSON with an auth_token header and no PUT override. It has no
        // refresh-and-retry path and, unlike every other call here, treats status 0 as success.
        AppLogger.log(TAG, "publicArticle start.");

        // 请求接口
        request.reInit();
        // The content is replaced inside the request itself, so the text that obj2Map serializes
        // is the output of FaceConversionUtil.encryptComicAndTopic, not the text the caller set.
        request.setContent(FaceConversionUtil.encryptComicAndTopic(request.getContent()));
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_addsatellite"))
                .addHeader("auth_token", request.getAuthorization())
                .setApplicationJson(true)
                .putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        super.onFailure(status, errorCode, errorMessage);
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "publicArticle failed.");
                        callBack.onFailed(-1);
                    }

                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (callBack == null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        // Only status 0 counts as success. It records the publish through
                        // CommunityUtils.updateArticlePublicLimit before calling onSuccess. Any
                        // other status is passed to onFailed unchanged, so this is one of the few
                        // places where callers see the server's own code instead of -1.
                        if (resultBean == null) {
                            callBack.onFailed(-1);
                            return;
                        } else if (resultBean.status == 0) {
                            CommunityUtils.updateArticlePublicLimit();
                            callBack.onSuccess(resultBean);
                        } else {
                            callBack.onFailed(resultBean.status);
                        }
                    }
                });
    }

    /**
     * 获取文章列表
     */
    public void getArticleList(final GetArticleRequest request, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Fetches a circle's articles filtered by satellite id and type, star id, join flag and
        // isWater. page, pagesize and keyword are sent only when positive or non-empty. After the
        // status check, parsing and text rendering run on ThreadPool, and the rendered list
        // reaches the callback through a FutureListener.
        AppLogger.log(TAG, "getArticleList start.");

        request.reInit();
        CanOkHttp http = CanOkHttp.getInstance().url(Utils.getInterfaceApi("satellitegets"))
                .add("userIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("appId", request.getAppId())
                .add("level", request.getLevel())
                .add("isWater", String.valueOf(request.getIsWater()))
                .add("siteId", String.valueOf(request.getSiteId()));
        // These four filters are always sent, including default values, unlike the optional ones
        // below.
        http.add("satelliteId", String.valueOf(request.getSatelliteId()))
                .add("satelliteType", String.valueOf(request.getSatelliteType()))
                .add("starId", String.valueOf(request.getStarId()))
                .add("isJoin", String.valueOf(request.getIsJoin()));
        if (request.getPage() > 0) {
            http.add("page", String.valueOf(request.getPage()));
        }
        if (request.getPagesize() > 0) {
            http.add("pagesize", String.valueOf(request.getPagesize()));
        }
        if (!request.getKeyword().isEmpty()) {
            http.add("keyWord", request.getKeyword());
        }

        http.setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.log(TAG, "getArticleList success.");

                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callBack.onFailed(-1);
                                return;
                            }
                            refreshAuthorization(new CommunityCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    getArticleList(request, callBack, true);
                                }

                                @Override
                                public void onFailed(int status) {
                                    callBack.onFailed(-1);
                                }
                            });
                            return;
                        }
                        doGetSuccess(resultBean);
                    }

                    // The status is checked on the thread that delivered the response. Only a
                    // status-1 reply is handed to the pool, so failures are reported at once while
                    // successes arrive later.
                    private void doGetSuccess(final ResultBean resultBean) {
                        if (1 != resultBean.status) {
                            callBack.onFailed(-1);
                            return;
                        }
                        ThreadPool.getInstance().submit(new Job<List<CommunityArticleBean>>() {
                            @Override
                            public List<CommunityArticleBean> run() {
                                List<CommunityArticleBean> list = null;
                                try {
                                    list = JSON.parseArray(resultBean.data, CommunityArticleBean.class);
                                    // One Config instance is shared by every item's
                                    // parseMultiContent call within this batch.
                                    FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                                    for (CommunityArticleBean item : list) {
                                        // Newlines are removed from Content itself, while the
                                        // marker stripping below affects only the text rendered
                                        // into contentSpan. For example, Content
                                        // "hi\n<!--IMG#0-->there" is stored as
                                        // "hi<!--IMG#0-->there" and rendered from "hithere". The
                                        // lazy \d+? still matches a multi-digit index such as
                                        // <!--IMG#12--> because "-->" must follow the digits.
                                        item.Content = item.Content.replaceAll("\n", "");
                                        String content = item.Content.replaceAll("<!--IMG#\\d+?-->", "");
                                        item.contentSpan = FaceConversionUtil.parseMultiContent(context, content, config);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return list;
                            }
                        }, new FutureListener<List<CommunityArticleBean>>() {
                            @Override
                            public void onFutureDone(List<CommunityArticleBean> list) {
                                callBack.onSuccess(list);
                            }

                        });
                    }


                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "getArticleList failed.");
                        callBack.onFailed(status);
                    }
                });
    }

    /**
     * 获取文章计数
     */
    public void getArticleCount(final GetArticleCountRequest request, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Counts articles for a satellite type, star and join flag, adds keyWord only when it is
        // non-empty, and delivers the count as an Integer.
        AppLogger.log(TAG, "getArticleCount start.");

        request.reInit();
        CanOkHttp http = CanOkHttp.getInstance().url(Utils.getInterfaceApi("satellitesatellitenum"))
                .add("userIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("appId", request.getAppId())
                .add("level", request.getLevel())
                .add("siteId", String.valueOf(request.getSiteId()));
        http.add("satelliteType", String.valueOf(request.getSatelliteType()))
                .add("starId", String.valueOf(request.getStarId()))
                .add("isJoin", String.valueOf(request.getIsJoin()));
        if (!request.getKeyword().isEmpty()) {
            http.add("keyWord", request.getKeyword());
        }

        http.setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.log(TAG, "getArticleCount success.");

                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callBack.onFailed(-1);
                                return;
                            }
                            refreshAuthorization(new CommunityCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    getArticleCount(request, callBack, true);
                                }

                                @Override
                                public void onFailed(int status) {
                                    callBack.onFailed(-1);
                                }
                            });
                            return;
                        }
                        doGetSuccess(resultBean);
                    }

                    // Parses only after status 1 is confirmed. The float is truncated toward zero,
                    // so "7.0" and "7.8" both give 7.
                    private void doGetSuccess(ResultBean resultBean) {
                        if (1 != resultBean.status) {
                            callBack.onFailed(-1);
                            return;
                        }
                        int count = (int) Float.parseFloat(resultBean.data);
                        callBack.onSuccess(count);
                    }

                    // errorCode, not status, is forwarded on transport failure.
                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "getArticleCount failed.");
                        callBack.onFailed(errorCode);
                    }
                });
    }

    /**
     * 给文章点赞
     */
    public void supportArticle(final SupportArticleRequest request, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Likes an article by PUTting the SupportArticleRequest as JSON to satellitesupport.
        // Statuses 1 and 101 both count as success, and listeners receive 101 as a flag.
        AppLogger.log(TAG, "supportArticle start.");

        request.reInit();
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("satellitesupport"))
                .addHeader("Authorization", request.getAuthorization())
                .setApplicationJson(true)
                .setOtherMethod("PUT")
                .putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        super.onFailure(status, errorCode, errorMessage);
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "supportArticle failed.");
                        callBack.onFailed(-1);
                    }

                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (callBack == null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        // Same single-refresh retry as joinStar; the retried call rebuilds the
                        // body from the request.
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callBack.onFailed(-1);
                                return;
                            }
                            refreshAuthorization(new CommunityCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    supportArticle(request, callBack, true);
                                }

                                @Override
                                public void onFailed(int status) {
                                    callBack.onFailed(-1);
                                }
                            });
                            return;
                        }
                        // Any status other than 1 or 101 fails with -1. Flagged statuses have
                        // already been diverted to the refresh above.
                        if (1 != resultBean.status && 101 != resultBean.status) {
                            callBack.onFailed(-1);
                            return;
                        }
                        // The event is posted first, with the article id under intent_id and
                        // intent_type true only for status 101, so a status-1 reply sends false.
                        // User task 12 runs next with the article id, which again requires context
                        // to be a BaseActivity, and only then does onSuccess fire.
                        Intent intent = new Intent("ACTION_COMMUNITY_PRAISE");
                        intent.putExtra("intent_id", request.getSatelliteId());
                        intent.putExtra("intent_type", (101 == resultBean.status));
                        EventBus.getDefault().post(intent);
                        //点赞成功，做任务
                        UserTaskNewHelper.getInstance().executeTask((BaseActivity) context, 12, String.valueOf(request.getSatelliteId()));
                        callBack.onSuccess(resultBean);
                    }
                });
    }

    /**
     * 取消文章点赞
     */
    public void supportArticleCancel(final SupportArticleCancelRequest request, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Undoes a like through the same satellitesupport endpoint and encoding as supportArticle,
        // sending a SupportArticleCancelRequest instead. It accepts the same 1 and 101 statuses
        // but posts ACTION_COMMUNITY_PRAISE_CANCEL and runs no user task.
        AppLogger.log(TAG, "supportArticleCancel start.");

        request.reInit();
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("satellitesupport"))
                .addHeader("Authorization", request.getAuthorization())
                .setApplicationJson(true)
                .setOtherMethod("PUT")
                .putJsonMap(Utils.obj2Map(request))
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        super.onFailure(status, errorCode, errorMessage);
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "supportArticleCancel failed.");
                        callBack.onFailed(-1);
                    }

                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.log(TAG, "supportArticleCancel success.");

                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callBack.onFailed(-1);
                                return;
                            }
                            refreshAuthorization(new CommunityCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    supportArticleCancel(request, callBack, true);
                                }

                                @Override
                                public void onFailed(int status) {
                                    callBack.onFailed(-1);
                                }
                            });
                            return;
                        }
                        // Same acceptance rule as supportArticle: 1 or 101 succeed, and everything
                        // else that was not refreshed fails with -1.
                        if (1 != resultBean.status && 101 != resultBean.status) {
                            callBack.onFailed(-1);
                            return;
                        }
                        // Here the event is posted before onSuccess. intent_type mirrors
                        // supportArticle's and is true only for status 101.
                        Intent intent = new Intent("ACTION_COMMUNITY_PRAISE_CANCEL");
                        intent.putExtra("intent_id", request.getSatelliteId());
                        intent.putExtra("intent_type", (101 == resultBean.status));
                        EventBus.getDefault().post(intent);
                        callBack.onSuccess(resultBean);
                    }
                });
    }

    /**
     * 更新认证
     */
    private void refreshAuthorization(final CommunityCallBack callback) {
        // Reloads the current user from getuserinfo using the stored type and openid. Only a reply
        // whose data parses to a UserBean with a non-empty Uid is accepted. That bean replaces the
        // one in App before onSuccess triggers the caller's retry, so the retried call and its
        // reInit run against the new user.
        UserBean userBean = App.getInstance().getUserBean();
        // Without a stored user there is nothing to refresh, so the caller's retry is abandoned
        // with -1.
        if (userBean == null) {
            if (callback != null) {
                callback.onFailed(-1);
            }
            return;
        }

        // Only type and openid from the stored user are sent, as a POST with cache type 0.
        CanOkHttp.getInstance().add("type", userBean.type)
                .add("openid", userBean.openid)
                .setCacheType(0)
                .url(Utils.getInterfaceApi("getuserinfo"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        UserBean userBean1 = null;
                        // Any exception while parsing fails the refresh with -1 and leaves the
                        // user stored in App unchanged.
                        try {
                            userBean1 = JSON.parseObject(resultBean.data, UserBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailed(-1);
                            }
                            return;
                        }
                        // A bean without a Uid is rejected, so App never stores a refreshed user
                        // that lacks an id.
                        if (userBean1 == null || TextUtils.isEmpty(userBean1.Uid)) {
                            if (callback != null) {
                                callback.onFailed(-1);
                            }
                            return;
                        }
                        App.getInstance().setUserBean(userBean1);
                        callback.onSuccess(userBean1);
                    }

                    // Transport failures also report -1, which each caller forwards as its own
                    // onFailed(-1).
                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onFailed(-1);
                        }
                    }
                });
    }


    /**
     * OSS资源授权信息
     */
    public static void ossAuth(final OssAuthRequest request, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Static, so it needs no instance or context. Fetches image-upload credentials as a
        // CommunityOssBean, sending an auth_token header. It targets a user when toUid is
        // non-empty and a star otherwise, and it has no status check and no refresh.
        request.reInit();
        CanOkHttp http = CanOkHttp.getInstance();
        // Exactly one of to_user_id or star_id is sent, and a non-empty toUid wins: toUid "42"
        // sends to_user_id=42 and no star_id.
        if (TextUtils.isEmpty(request.getToUid())) {
            http.add("star_id", String.valueOf(request.getStarId()));
        } else {
            http.add("to_user_id", request.getToUid());
        }

        http.url(Utils.getInterfaceApi("comt_communityimage"))
                .add("openid", request.getOpenid())
                .add("type", request.getType())
                .add("image_type", String.valueOf(request.getImageType())).addHeader("auth_token", request.getAuthorization())
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (callBack == null) {
                            return;
                        }
                        // Any ResultBean, whatever its status, leads to onSuccess. A parse failure
                        // is swallowed and delivers a null bean, so callers must null-check the
                        // result.
                        CommunityOssBean bean = null;
                        ResultBean result = Utils.getResultBean(response);
                        if (result == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        try {
                            bean = JSON.parseObject(result.data, CommunityOssBean.class);
                        } catch (Exception e) {
                        }
                        callBack.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        super.onFailure(status, errorCode, errorMessage);
                        if (callBack == null) {
                            return;
                        }
                        // -1 is reported regardless of status or errorCode.
                        callBack.onFailed(-1);
                    }
                });
    }

    /**
     * 获取用户文章列表
     */
    public void getUserCenterStartlite(final BaseRequest request, final List<Integer> satelliteId, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Fetches specific articles by id for a user's page and delivers a List of
        // CommunityArticleBean. Unlike getArticleList, this method neither removes newlines nor
        // fills contentSpan.
        AppLogger.log(TAG, "getUniverses start.");

        request.reInit();
        CanOkHttp http = CanOkHttp.getInstance().url(Utils.getInterfaceApi("satelliteusercenter"))
                .add("UserIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("AppId", request.getAppId())
                .add("siteId", String.valueOf(request.getSiteId()))
                .add("level", request.getLevel());
        // addRepeat is called once per element with the key satelliteId, so ids [3, 8] produce two
        // satelliteId entries and an empty list produces none.
        for (int i = 0; i < satelliteId.size(); i++) {

            http.addRepeat(new String("satelliteId"), String.valueOf(satelliteId.get(i)));
        }

        http.setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.log(TAG, "getUniverses success.");
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callBack.onFailed(-1);
                                return;
                            }
                            refreshAuthorization(new CommunityCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    // The retry reuses the same satelliteId list by reference, so
                                    // changes the caller makes to it before the refresh completes
                                    // are sent on the second attempt.
                                    getUserCenterStartlite(request, satelliteId, callBack, true);
                                }

                                @Override
                                public void onFailed(int status) {
                                    callBack.onFailed(-1);
                                }
                            });
                            return;
                        }
                        doGetSuccess(resultBean);
                    }

                    // Same parse-then-check order as getStars: a parse failure paired with status
                    // 1 delivers a null list.
                    private void doGetSuccess(ResultBean resultBean) {
                        List<CommunityArticleBean> list = null;
                        try {
                            list = JSON.parseArray(resultBean.data, CommunityArticleBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (1 != resultBean.status) {
                            callBack.onFailed(-1);
                            return;
                        }
                        callBack.onSuccess(list);
                    }

                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "getUniverses failed.");
                        callBack.onFailed(status);
                    }
                });
    }

    /**
     * 获取用户圈子列表
     */
    public void getUserCenterStart(final BaseRequest request, final List<Integer> starId, final CommunityCallBack callBack, final boolean forceUpdate) {
        // Same as getUserCenterStartlite but for circles: one starId entry per id against
        // starusercenter, parsed into CommunityStarBean.
        AppLogger.log(TAG, "getUniverses start.");

        request.reInit();
        CanOkHttp http = CanOkHttp.getInstance().url(Utils.getInterfaceApi("starusercenter"))
                .add("UserIdentifier", request.getUserIdentifier())
                .add("userloglevel", String.valueOf(request.getUserloglevel()))
                .add("AppId", request.getAppId())
                .add("siteId", String.valueOf(request.getSiteId()))
                .add("level", request.getLevel());
        // One starId entry per list element; the retry reuses the same list reference.
        for (int i = 0; i < starId.size(); i++) {

            http.addRepeat(new String("starId"), String.valueOf(starId.get(i)));
        }


        http.setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.log(TAG, "getUniverses success.");
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            callBack.onFailed(-1);
                            return;
                        }
                        if (checkStatus(resultBean)) {
                            if (forceUpdate) {
                                callBack.onFailed(-1);
                                return;
                            }
                            refreshAuthorization(new CommunityCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    getUserCenterStart(request, starId, callBack, true);
                                }

                                @Override
                                public void onFailed(int status) {
                                    callBack.onFailed(-1);
                                }
                            });
                            return;
                        }
                        doGetSuccess(resultBean);
                    }

                    // A parse failure paired with status 1 delivers a null list, as in getStars.
                    private void doGetSuccess(ResultBean resultBean) {
                        List<CommunityStarBean> list = null;
                        try {
                            list = JSON.parseArray(resultBean.data, CommunityStarBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (1 != resultBean.status) {
                            callBack.onFailed(-1);
                            return;
                        }
                        callBack.onSuccess(list);
                    }

                    @Override
                    public void onFailure(int status, int errorCode, String errorMessage) {
                        if (callBack == null) {
                            return;
                        }
                        AppLogger.logError(TAG, "getUniverses failed.");
                        callBack.onFailed(status);
                    }
                });

    }


    /**
     * Returns true for statuses 4, 6, 201 and 2008, which every retrying method answers with
     * refreshAuthorization and a single retry. Status 1 and all other values return false and are
     * judged by the caller. resultBean must be non-null, which each caller ensures beforehand, and
     * adding a code here changes retry behavior in every such method at once.
     */
    private boolean checkStatus(ResultBean resultBean) {
        int resultStatus = resultBean.status;
        return 4 == resultStatus || 6 == resultStatus || 201 == resultStatus || 2008 == resultStatus;
    }
}
