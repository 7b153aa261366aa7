/*
 * Loads the data for one comic's detail screen by wrapping each server endpoint in an RxJava
 * Observable that emits a Bundle tagged with the endpoint name under "url" and carrying either the
 * raw response text under "result" or a recommendation list under "resultList". getAllData merges
 * nine of these observables. It files each incoming result into a per-call slot chosen by that
 * tag, and once nine bundles have arrived it hands every slot to DetailActivity.onDataComplete or
 * to an OnDetailDataCallBack. The request-based sources answer a missing login or a failed request
 * with a null result rather than staying silent, so those cases still count toward nine. The comic
 * id, the host Activity and the isNeedPost and intent_other flags are shared state that is read
 * when a request is built; separate methods claim a free coupon, fetch the comment count and fetch
 * purchased chapters through their own callbacks.
 */
package com.raldazo.icartoon.ui.detail.DetailHelper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.AchieveFreeCouponBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.comment.CommentAuthCenter;
import com.raldazo.icartoon.ui.comment.request.GetCommentCountRequest;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.main.RecommendFragmentHelper;
import com.raldazo.icartoon.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Set isNeedPost and intent_other before calling getAllData, because the comic body request reads
 * both flags when it is subscribed.
 */
public class DetailDataHelper {
    /**
     * Host activity: it is the tag on every request and is checked with isFinishing before most
     * results are delivered, and getAllData casts it to DetailActivity when it is one.
     */
    private Activity context;
    /**
     * Sent as comic_id in every request and used in the recommendation cache key; getCommentCount
     * parses it as an int, so it must be numeric there.
     */
    private String comic_id;
    /**
     * One-shot flag: when set, the next comic body request adds refreshTime, and
     * getObservableComicInfo clears it as soon as that request is built, whatever the outcome.
     */
    private boolean isNeedPost;
    /**
     * Created on the first subscription to the category recommendation observable and reused by
     * later subscriptions.
     */
    private RecommendFragmentHelper fragmentHelper;
    /**
     * When non-empty, every comic body request that is not a refresh adds refreshTime; nothing in
     * this class clears it.
     */
    private String intent_other;
    /**
     * Receives the merged results only when context is not a DetailActivity; when it is null,
     * those results are dropped.
     */
    private OnDetailDataCallBack onDetailDataCallBack;

    /**
     * Leaves the callback null, so merged results reach the activity through
     * DetailActivity.onDataComplete.
     */
    public DetailDataHelper(DetailActivity context, String comic_id) {
        this.context = context;
        this.comic_id = comic_id;
    }

    /**
     * Use this with an Activity other than DetailActivity to get results through the callback; if
     * a DetailActivity is passed anyway, getAllData still routes to the activity.
     */
    public DetailDataHelper(Activity context, String comic_id, OnDetailDataCallBack onDetailDataCallBack) {
        this.context = context;
        this.comic_id = comic_id;
        this.onDetailDataCallBack = onDetailDataCallBack;
    }

    public void setNeedPost(boolean isNeedPost) {
        this.isNeedPost = isNeedPost;
    }

    public boolean isNeedPost() {
        return isNeedPost;
    }

    public void setIntent_other(String intent_other) {
        this.intent_other = intent_other;
    }

    public String getIntent_other() {
        return intent_other;
    }

    /**
     * Emits a success bundle or a null-result bundle; getAllData switches on "url" to pick the
     * slot the result fills, so the tag must match a case there.
     */
    private void onResult(ObservableEmitter<Bundle> emitter, String result, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("result", result);
        emitter.onNext(bundle);
    }

    /**
     * Failure bundle for the comic body request: result is null, and type and code carry the two
     * failure numbers, which getAllData passes on as its last two arguments.
     */
    private void onResult(ObservableEmitter<Bundle> emitter, String url, int type, int code) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("result", null);
        bundle.putInt("type", type);
        bundle.putInt("code", code);
        emitter.onNext(bundle);
    }

    private void onResultBookType(ObservableEmitter<Bundle> emitter, List<MainRecommendBean> list, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The cast needs the List implementation to be Serializable so that the list can be put
        // into a Bundle.
        bundle.putSerializable("resultList", (Serializable) list);
        emitter.onNext(bundle);
    }

    /**
     * Emits the comic's role data tagged "getcomicinfo_role". Cached and network results go
     * through the same roleResponse path, and a failure emits a null result so the merge in
     * getAllData still counts it.
     */
    public Observable<Bundle> getObservableInfoRole() {

        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(final ObservableEmitter<Bundle> emitter) throws Exception {
                // Cache type 3 with an onCache override means that a cached body, whenever the
                // library delivers one, is emitted exactly like a network body.
                CanOkHttp.getInstance().
                        add("comic_id", comic_id).
                        url(Utils.getInterfaceApi("getcomicinfo_role")).
                        setTag(context).
                        setCacheType(3).
                        get().
                        setCallBack(new CanSimpleCallBack() {

                            private void roleResponse(Object result) {
                                onResult(emitter, result.toString(), "getcomicinfo_role");
                            }

                            @Override
                            public void onCache(Object result) {
                                roleResponse(result);
                            }

                            @Override
                            public void onResponse(Object response) {
                                roleResponse(response);
                            }

                            @Override
                            public void onFailure(int code, int errorCode, String errorMsg) {
                                super.onFailure(code, errorCode, errorMsg);
                                onResult(emitter, null, "getcomicinfo_role");
                            }
                        });
            }
        });


    }


    /**
     * 受欢迎程度
     */
    public Observable<Bundle> getObservableInfoFans() {
        // Follows the same pattern as the role request, but calls the influence endpoint with
        // rank_type fixed to all.
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(final ObservableEmitter<Bundle> emitter) throws Exception {
                CanOkHttp.getInstance().
                        url(Utils.getInterfaceApi("getcomicinfo_influence")).
                        add("rank_type", "all").
                        add("comic_id", comic_id).
                        setTag(context).
                        setCacheType(3).
                        get().
                        setCallBack(new CanSimpleCallBack() {
                            private void fansResponse(Object result) {
                                onResult(emitter, result.toString(), "getcomicinfo_influence");
                            }

                            @Override
                            public void onCache(Object result) {
                                fansResponse(result);
                            }

                            @Override
                            public void onResponse(Object response) {
                                fansResponse(response);
                            }

                            @Override
                            public void onFailure(int code, int errorCode, String errorMsg) {
                                super.onFailure(code, errorCode, errorMsg);
                                onResult(emitter, null, "getcomicinfo_influence");
                            }
                        });
            }
        });

    }

    /**
     * 获取推荐漫画
     */
    public Observable<Bundle> getObservableRecommend() {
        // Not part of getAllData's merge. Subscribers get a null result when no user is logged in
        // or the user has no task_data authcode; otherwise they get the recommendation list text,
        // with the authcode sent as userauth.
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(final ObservableEmitter<Bundle> emitter) throws Exception {
                // The user is read at subscribe time, so a login change between creating and
                // subscribing the Observable is seen.
                UserBean bean = App.getInstance().getUserBean();
                if (bean == null) {
                    onResult(emitter, null, "getRecommendComicList");
                    return;
                }
                // Both task_data and authcode are checked because authcode is sent as the userauth
                // parameter.
                if (bean.task_data != null && bean.task_data.authcode != null) {
                    CanOkHttp.getInstance().
                            url(Utils.getInterfaceApi("getRecommendComicList")).
                            add("userauth", bean.task_data.authcode).
                            add("comic_id", comic_id).
                            setTag(context).
                            setCacheType(3).
                            get().

                            setCallBack(new CanSimpleCallBack() {
                                private void recommendResponse(Object result) {
                                    onResult(emitter, result.toString(), "getRecommendComicList");
                                }

                                @Override
                                public void onCache(Object result) {
                                    recommendResponse(result);
                                }

                                @Override
                                public void onResponse(Object response) {
                                    recommendResponse(response);
                                }

                                @Override
                                public void onFailure(int code, int errorCode, String errorMsg) {
                                    super.onFailure(code, errorCode, errorMsg);
                                    onResult(emitter, null, "getRecommendComicList");
                                }
                            });
                    // Returning here keeps the trailing null emission meant for the no-authcode
                    // case from also firing.
                    return;
                }
                onResult(emitter, null, "getRecommendComicList");
            }
        });
    }

    /**
     * 获取分类推荐漫画
     */
    public Observable<Bundle> getObservableRecommendBookType() {
        // Emits recommendation beans under "resultList" with the tag "getbookbytype"; getAllData's
        // switch names no such tag, so only its list field picks this bundle up.
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(final ObservableEmitter<Bundle> emitter) throws Exception {
                if (fragmentHelper == null) {
                    fragmentHelper = new RecommendFragmentHelper();
                }
                // The cache can be unavailable, in which case the fresh-cache shortcut is skipped
                // and a fetch is made.
                ACache mACache = Utils.getACache(context);
                RecommendAllBean allbean = null;
                if (mACache != null) {
                    allbean = (RecommendAllBean) mACache.getAsObject("SAVE_KIND_COMICdetail" + comic_id);
                }
                // sysbookcache is in seconds, so it is scaled to milliseconds before it is
                // compared with the age of lastTime; for example, if sysbookcache were 300 and the
                // bean was saved 200000 ms ago, the age is under 300000 ms and the cached list is
                // used.
                if (allbean != null && System.currentTimeMillis() - allbean.lastTime < Constants.sysbookcache * 1000L) {
                    List<MainRecommendBean> beans = fragmentHelper.analyticRecommendOriginalBeans(allbean, null);

                    // An empty parse falls through to a network fetch instead of emitting an empty
                    // list.
                    if (beans != null && !beans.isEmpty()) {
                        onResultBookType(emitter, beans, "getbookbytype");
                        return;
                    }
                }

                //新数据
                fragmentHelper.getReCommendDetailData(true, comic_id, new RecommendFragmentHelper.OnDataCallBackListener() {
                    @Override
                    public void onDataCallBack(RecommendAllBean mRecomandAllBean, List<MainRecommendBean> mainRecommendBeanList, String mFirstcomic_id) {
                        // A null bean from the fetch means no new data; the cached bean is then
                        // used regardless of its age, and the callback's own list goes out only
                        // when there is no cache or no cached bean.
                        if (mRecomandAllBean == null) {
                            ACache mACache = Utils.getACache(context);
                            List<MainRecommendBean> beans;
                            RecommendAllBean temAllbean = null;
                            if (mACache != null) {
                                temAllbean = (RecommendAllBean) mACache.getAsObject("SAVE_KIND_COMICdetail" + comic_id);
                                beans = temAllbean != null ? fragmentHelper.analyticRecommendOriginalBeans(temAllbean, null) : mainRecommendBeanList;
                            } else {
                                beans = mainRecommendBeanList;
                            }
                            onResultBookType(emitter, beans, "getbookbytype");
                        } else {
                            // When the fetch produced a bean, the list it already parsed is
                            // emitted directly.
                            onResultBookType(emitter, mainRecommendBeanList, "getbookbytype");
                        }
                    }
                });


            }
        });

    }

    /**
     * Builds the comic body request from the method arguments and the shared flags at subscribe
     * time, not when the Observable is created.
     */
    public Observable<Bundle> getObservableComicInfo(final boolean isRefresh, final String intentOtherName) {
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(final ObservableEmitter<Bundle> emitter) throws Exception {
                CanOkHttp okHttp = CanOkHttp.getInstance().
                        add("comic_id", comic_id);
                // A null or empty source name is sent as "other".
                String fromPlace = TextUtils.isEmpty(intentOtherName) ? "other" : intentOtherName;
                okHttp.add("from_page", fromPlace);
                if (Utils.isNeedVipParam(App.getInstance().getUserBean()))
                    okHttp.add("isvip", "1");

                // refreshTime is added when refreshing, when intent_other is set, or when
                // isNeedPost is set, checked in that order; because inputContent is empty in the
                // third case, all three send the same getMinLong value.
                if (isRefresh) {
                    okHttp.add("refreshTime", DateHelper.getInstance().getMinLong());
                } else if (!TextUtils.isEmpty(intent_other)) {
                    okHttp.add("refreshTime", DateHelper.getInstance().getMinLong());
                    AppLogger.e("refreshTime  " + intent_other);
                } else if (isNeedPost) {

                    String inputContent = "";
                    if (TextUtils.isEmpty(inputContent)) {
                        okHttp.add("refreshTime", DateHelper.getInstance().getMinLong());
                    } else {
                        okHttp.add("refreshTime", "");
                    }
                }

                // Cache type 0 with no onCache override means only a network response or a failure
                // reaches the emitter.
                okHttp.url(Utils.getInterfaceApi("getcomicinfo_body")).
                        setTag(context).
                        setCacheType(0).
                        get();
                // The flag is cleared before the response arrives, so a repeat request after a
                // failure goes out without the isNeedPost refreshTime unless the flag is set
                // again.
                isNeedPost = false;
                okHttp.setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        onResult(emitter, object.toString(), "getcomicinfo_body");
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String errorMsg) {
                        // The HTTP-level code goes in as type and errorCode goes in as code.
                        onResult(emitter, "getcomicinfo_body", code, errorCode);
                    }
                });
            }
        });
    }

    /**
     * Fires all nine requests together and waits for nine emissions before handing over the
     * combined result; nothing is returned and the subscription is not kept.
     */
    public void getAllData(final boolean isRefresh, final String intentOtherName) {
        Observable.mergeArray(getObservableComicInfo(isRefresh, intentOtherName),
                getObservableInfoFans(),
                getObservableInfoRole(),
                getObservableRecommendBookType(),
                getObservableFreeCouponList(),
                getObservableSupportList(),
                getObservableSupportRecordList(),
                getObservableShopUserComicPrice(),
                getObservableSupportChapterList()
        ).subscribe(new Observer<Bundle>() {

            // Per-call slots, one per endpoint tag. Each getAllData call creates a new Observer,
            // so values from earlier calls never leak in, and a slot with no emission stays null.
            String fansDataBean,
                    curBean,
                    comicSupportList,
                    roleBeanList,
                    comicSupportRecordList,
                    freeCouponBean,
                    supportChapterList,
                    buyComicAllChapterBean;


            // Set from any bundle that holds "resultList", which only the category recommendation
            // source sends.
            List<MainRecommendBean> list;
            String url;
            // Counts emissions, not distinct endpoints: a source that emits both a cached and a
            // network result adds two.
            int count = 0;

            // These stay 0 unless the comic body request fails, since its failure bundle is the
            // only one carrying these keys; once set, they keep their value for the rest of the
            // call.
            int type = 0, code = 0;
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bundle bundle) {
                // Checked before count is incremented, so once the activity is finishing no
                // further bundles count and the completion call below cannot fire.
                if (context == null || context.isFinishing())
                    return;

                count++;
                url = bundle.getString("url");
                String result = bundle.getString("result");
                if (bundle.containsKey("type")) {
                    type = bundle.getInt("type");
                } if (bundle.containsKey("code")) {
                    code = bundle.getInt("code");
                }

                // Only the list cast and the slot assignments are guarded; an exception is logged,
                // and the bundle has already been counted.
                try {
                    if (bundle.containsKey("resultList")) {
                        list = (List<MainRecommendBean>) bundle.getSerializable("resultList");
                    }

                    // An unknown tag such as "getbookbytype" matches no case and leaves every
                    // string slot unchanged.
                    if (!TextUtils.isEmpty(url))
                        switch (url) {
                            case "getcomicinfo_influence":
                                fansDataBean = result;
                                break;

                            case "getcomicfreecoupon":
                                freeCouponBean = result;
                                break;
                            case "getcomicinfo_role":
                                roleBeanList = result;
                                break;
                            case "getcomicinfo_body":
                                curBean = result;
                                break;
                            case "getraiseinfo":
                                comicSupportList = result;
                                break;
                            case "getraisehistory":
                                comicSupportRecordList = result;
                                break;
                            case "getraisechapter":
                                supportChapterList = result;
                                break;
                            case "getshopusercomicprice":
                                buyComicAllChapterBean = result;
                                break;


                        }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // 九个请求全部返回后再回调
                if (count == 9) {

                    // Runs only on the emission that makes count exactly 9. historyBuyDataBean is
                    // always passed as an empty string, and a DetailActivity context takes
                    // precedence over the callback.
                    if (context instanceof DetailActivity) {
                        ((DetailActivity) context).onDataComplete(isRefresh, roleBeanList, fansDataBean, "", curBean, freeCouponBean, comicSupportList, comicSupportRecordList, supportChapterList, buyComicAllChapterBean, list,type,code);
                    } else {
                        if (onDetailDataCallBack != null)
                            onDetailDataCallBack.onDataComplete(isRefresh, roleBeanList, fansDataBean, "", curBean, freeCouponBean, comicSupportList, comicSupportRecordList, supportChapterList, buyComicAllChapterBean, list,type,code);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }


            @Override
            public void onComplete() {

            }

        });
    }


    /**
     * 获取免费券列表
     */
    public Observable<Bundle> getObservableFreeCouponList() {


        // Needs a logged-in user to supply openid and type; without one, it emits a null result at
        // once so the merge still counts this source.
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(final ObservableEmitter<Bundle> emitter) throws Exception {
                UserBean userBean = App.getInstance().getUserBean();
                if (userBean == null) {
                    onResult(emitter, null, "getcomicfreecoupon");
                    return;
                }
                CanOkHttp.getInstance().
                        url(Utils.getInterfaceApi("getcomicfreecoupon")).
                        add("openid", userBean.openid).
                        add("type", userBean.type).
                        add("comic_id", comic_id).
                        setTag(context).
                        setCacheType(3).
                        get().
                        setCallBack(new CanSimpleCallBack() {
                            private void response(Object result) {
                                onResult(emitter, result.toString(), "getcomicfreecoupon");
                            }

                            @Override
                            public void onCache(Object result) {
                                response(result);
                            }

                            @Override
                            public void onResponse(Object response) {
                                response(response);
                            }

                            @Override
                            public void onFailure(int code, int errorCode, String errorMsg) {
                                super.onFailure(code, errorCode, errorMsg);
                                onResult(emitter, null, "getcomicfreecoupon");
                            }
                        });


            }
        });
    }



    /**
     * Asks the comment service for this comic's comment count. The listener is called only on
     * success, with the count unboxed from a Long, and a null listener is skipped.
     */
    public void getCommentCount(final OnDataCompleteListener onCommentNumListener) {
        CommentAuthCenter center = new CommentAuthCenter(context);
        GetCommentCountRequest request = new GetCommentCountRequest();
        try {
            // A non-numeric comic_id ends the call here without touching the listener.
            request.setSsid(Integer.parseInt(comic_id));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        request.setSsidType(0);
        center.getCommentCounts(request, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast requires the success payload to be a Long.
                long count = (Long) data;
                if (onCommentNumListener != null) {
                    onCommentNumListener.onCommentNum(count);
                }
            }

            // Failures are ignored, so the listener hears nothing in that case.
            @Override
            public void onFailed(int code) {

            }
        }, false);

    }

    /**
     * Retry budget shared by every isBuyChapter call on this helper, and never reset in this
     * class: once three retries are spent, cached answers are used and failures stop retrying.
     */
    private int tryCount;

    /**
     * 用户购买的漫画里面获取购买的章节
     */
    public void isBuyChapter(final ComicBean mComicBean, final OnDataCompleteListener onDataCompleteListener) {
        // Only comics with a positive allprice and a logged-in user are checked; otherwise the
        // method returns without calling the listener.
        if (mComicBean == null || mComicBean.allprice <= 0) {
            return;
        }
        final UserBean bean = App.getInstance().getUserBean();
        if (bean == null)
            return;

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("get_purchased_chapters")).
                setTag(context).
                setCacheType(3).
                add("comic_id", comic_id).
                add("type", bean.type).
                add("openid", bean.openid).
                add("deviceid", Utils.getDeviceId()).
                add("myuid", Utils.getUserId(bean)).post().setCallBack(new CanSimpleCallBack() {
            // Hands the purchased chapter ids to onBuyChapter only when the activity is alive and
            // the server status is 0, parsing the data field as a JSON array of strings; a parse
            // error is logged and the listener is skipped.
            private void bugChapters(Object result) {

                if (context == null || context.isFinishing())
                    return;

                ResultBean resultBean = Utils.getResultBean(result);
                try {
                    if (onDataCompleteListener != null && resultBean != null && resultBean.status == 0) {
                        List<String> bugIdList = JSONArray.parseArray(resultBean.data, String.class);
                        onDataCompleteListener.onBuyChapter(bugIdList);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCache(Object result) {
                // A cached answer is not used while retries remain: with tryCount at 0, 1 or 2,
                // the request is issued again and tryCount becomes 1, 2 or 3; from then on, a
                // cached answer is delivered directly.
                if (tryCount < 3) {
                    tryCount++;
                    isBuyChapter(mComicBean, onDataCompleteListener);
                } else {
                    bugChapters(result);
                }

            }

            @Override
            public void onResponse(Object response) {

                // A network response is always delivered, whatever the value of tryCount.
                bugChapters(response);

            }

            @Override
            public void onFailure(int code, int errorCode, String errorMsg) {
                super.onFailure(code, errorCode, errorMsg);
                // After the third retry, failures end silently without calling the listener.
                if (tryCount < 3) {
                    tryCount++;
                    isBuyChapter(mComicBean, onDataCompleteListener);
                }

            }
        });
    }



    /**
     * 领取漫画的免费券
     */

    public void getAchieveComicFreeCoupon(final AchieveFreeCouponCallBack callBack) {

        // callBack must be non-null, because every path calls it except the early return for a
        // finishing activity.
        UserBean bean = App.getInstance().getUserBean();
        if (bean == null) {
            callBack.onFailed(-1, -1, null);
            return;
        }

        CanOkHttp.getInstance().
                url(Utils.getInterfaceApi("achievecomicfreecoupon")).
                add("openid", bean.openid).
                add("type", bean.type).
                add("comic_id", comic_id).
                setTag(context).
                setCacheType(3).
                post().
                setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // A finishing activity drops the response without calling either callback
                        // method.
                        if (context == null || context.isFinishing())
                            return;

                        ResultBean resultBean = Utils.getResultBean(response);
                        boolean success = false;
                        // success is set only after onSuccess returns, so both a parse error and
                        // an Exception thrown inside onSuccess lead to onFailed(-1, -1, null).
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                AchieveFreeCouponBean achieveFreeCouponBean = JSON.parseObject(resultBean.data, AchieveFreeCouponBean.class);
                                callBack.onSuccess(achieveFreeCouponBean);
                                success = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!success)
                            callBack.onFailed(-1, -1, null);
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String errorMsg) {
                        super.onFailure(code, errorCode, errorMsg);
                        // Network failures pass the library's codes and message through unchanged,
                        // unlike the -1 values used for local failures.
                        callBack.onFailed(code, errorCode, errorMsg);
                    }
                });

    }



    /**
     * 赞助列表
     */
    public Observable<Bundle> getObservableSupportList() {

        // Fetches support info with the current time in milliseconds as localtime; cached and
        // network results are emitted alike, a failure emits a null result, and a missing user
        // emits null at once.
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(final ObservableEmitter<Bundle> emitter) throws Exception {
                UserBean bean = App.getInstance().getUserBean();
                if (bean == null) {
                    onResult(emitter, null, "getraiseinfo");
                    return;
                }

                CanOkHttp.getInstance().
                        url(Utils.getInterfaceApi("getraiseinfo")).
                        add("openid", bean.openid).
                        add("type", bean.type).
                        add("comic_id", comic_id).
                        add("localtime", String.valueOf(System.currentTimeMillis())).
                        setTag(context).
                        setCacheType(3).
                        get().setCallBack(new CanSimpleCallBack() {
                    private void response(Object object) {
                        onResult(emitter, object.toString(), "getraiseinfo");
                    }

                    @Override
                    public void onCache(Object object) {
                        response(object);
                    }

                    @Override
                    public void onResponse(Object object) {
                        response(object);
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String errorMsg) {
                        super.onFailure(code, errorCode, errorMsg);
                        onResult(emitter, null, "getraiseinfo");
                    }
                });
            }
        });

    }

    /**
     * 赞助记录
     */
    public Observable<Bundle> getObservableSupportRecordList() {

        // Fetches the first page of ten support records; cache type 0 and an onResponse-only
        // callback mean no cached copy is emitted.
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(final ObservableEmitter<Bundle> emitter) throws Exception {
                UserBean bean = App.getInstance().getUserBean();
                if (bean == null) {
                    onResult(emitter, null, "getraisehistory");
                    return;
                }

                CanOkHttp.getInstance().
                        url(Utils.getInterfaceApi("getraisehistory")).
                        add("type", bean.type).
                        add("openid", bean.openid).
                        add("comic_id", comic_id).
                        add("size", "10").
                        add("page", "1").
                        setTag(context).
                        setCacheType(0).
                        get().setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        onResult(emitter, object.toString(), "getraisehistory");
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String errorMsg) {
                        super.onFailure(code, errorCode, errorMsg);
                        onResult(emitter, null, "getraisehistory");
                    }
                });
            }
        });

    }


    /**
     * Fetches the user's price for the whole comic; like the record list, it has no onCache path,
     * and both a missing user and a failure emit a null result.
     */
    public Observable<Bundle> getObservableShopUserComicPrice() {
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(final ObservableEmitter<Bundle> emitter) throws Exception {
                UserBean bean = App.getInstance().getUserBean();
                if (bean == null) {
                    onResult(emitter, null, "getshopusercomicprice");
                    return;
                }
                CanOkHttp.getInstance().
                        url(Utils.getInterfaceApi("getshopusercomicprice")).
                        add("openid", bean.openid).
                        add("type", bean.type).
                        add("comic_id", comic_id).
                        setTag(context).
                        setCacheType(0).
                        get().
                        setCallBack(new CanSimpleCallBack() {
                            @Override
                            public void onResponse(Object response) {
                                onResult(emitter, response.toString(), "getshopusercomicprice");
                            }

                            @Override
                            public void onFailure(int code, int errorCode, String errorMsg) {
                                super.onFailure(code, errorCode, errorMsg);
                                onResult(emitter, null, "getshopusercomicprice");
                            }
                        });
            }
        });

    }

    /**
     * 漫画赞助的章节列表
     */
    public Observable<Bundle> getObservableSupportChapterList() {

        // Sends the request only when the user has a task_data authcode, the same gate as the
        // recommendation request; a missing user or a missing authcode emits a null result
        // instead.
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(final ObservableEmitter<Bundle> emitter) throws Exception {
                UserBean bean = App.getInstance().getUserBean();
                if (bean == null) {
                    onResult(emitter, null, "getraisechapter");
                    return;
                }
                if (bean.task_data != null && bean.task_data.authcode != null) {
                    CanOkHttp.getInstance().
                            url(Utils.getInterfaceApi("getraisechapter")).
                            add("openid", bean.openid).
                            add("type", bean.type).
                            add("comic_id", comic_id).
                            add("localtime", String.valueOf(System.currentTimeMillis())).
                            setTag(context).
                            setCacheType(3).
                            get().
                            setCallBack(new CanSimpleCallBack() {
                                private void response(Object object) {
                                    onResult(emitter, object.toString(), "getraisechapter");
                                }

                                @Override
                                public void onCache(Object object) {
                                    response(object);
                                }

                                @Override
                                public void onResponse(Object object) {
                                    response(object);
                                }

                                @Override
                                public void onFailure(int code, int errorCode, String errorMsg) {
                                    super.onFailure(code, errorCode, errorMsg);
                                    onResult(emitter, null, "getraisechapter");
                                }
                            });
                    // Prevents the null fallback below from emitting a second bundle.
                    return;
                }
                onResult(emitter, null, "getraisechapter");

            }
        });

    }


    /**
     * Receives getAllData's slots in this order. Each String is the raw response text or null,
     * historyBuyDataBean is always empty, and type and code hold the comic body failure numbers,
     * or 0 when no failure bundle arrived.
     */
    public interface OnDetailDataCallBack {
        void onDataComplete(boolean isRefresh,
                            String roleBeanList,
                            String fansDataBean,
                            String historyBuyDataBean,
                            String curBean,
                            String freeCouponBean,
                            String comicSupportList,
                            String comicSupportRecordList,
                            String supportChapterList,
                            String buyComicAllChapterBean,
                            List<MainRecommendBean> mainRecommendBeanList,
                            int type,
                            int code
        );
    }


    /**
     * onSuccess receives an AchieveFreeCouponBean. onFailed receives -1, -1 and null for a missing
     * user, a nonzero status or a parse error, and the library's own values for a network failure.
     */
    public interface AchieveFreeCouponCallBack {
        void onSuccess(Object o);

        void onFailed(int networkCode, int errorCode, String errorMsg);
    }
}
