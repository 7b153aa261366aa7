/*
 * Fetches recommendation data for the comic home page and its panels from three server endpoints,
 * and turns each response into the list of rows a grid adapter binds to. Each fetch method adds
 * request values to a CanOkHttp object, sends the request, checks that the unwrapped ResultBean
 * has status 0, parses its data field into a RecommendAllBean, sorts it with Utils.sortRecommend
 * and converts it with analyticRecommendOriginalBeans. Two of the fetches parse inside a
 * ThreadPool job and write the parsed bean to ACache before the listener is called; the third
 * parses directly in the response callback and caches nothing. analyticRecommendOriginalBeans
 * makes one MainRecommendBean per section, with an optional header and footer and a content list
 * whose shape addArowContent picks from the section's display type, using span 6 for a full row
 * and span 2 for a third of one. PlatformBean flags choose between the plain, Mht and Iym layout
 * variants of headers and footers.
 */
package com.raldazo.icartoon.ui.main;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.model.ComicInfoBean;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.model.RecommendOriginalBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so its methods depend only on their arguments and the shared singletons they
 * call. Fetch results reach the caller only through OnDataCallBackListener, while the row-building
 * methods are public and need no request, so a RecommendAllBean obtained another way can be turned
 * into rows with the same rules.
 */
public class RecommendFragmentHelper {

    /**
     * 推荐页面 : 分栏详情
     *
     * @param position_id
     */
    public void getCircleDetailData(String position_id, final OnDataCallBackListener callBackListener) {
        // All values are added to this CanOkHttp object before url(...) and get() are called on
        // it; every fetch in this class keeps that order, adding first and choosing the endpoint
        // and method last.
        CanOkHttp canOkHttp = CanOkHttp.getInstance();

        // The app version and the channel name are sent together with client-type "android", so
        // the server sees the same three client values as getReCommendData sends.
        String client_version = PhoneHelper.getInstance().getVersion();
        String client_channel = Utils.getUmengChannel(App.getInstance());
        // Page and page size are fixed at 1 and 20 here, so only the first twenty entries of a
        // position are requested; unlike getReCommendData this request does not read
        // Constants.recommend_pagesize and has no paging argument.
        canOkHttp.add("position_id", position_id)
                .add("page", "1")
                .add("pagesize", "20")
                .add("client-version", client_version)
                .add("client-type", "android")
                .add("client-channel", client_channel)
                .setCacheType(0);


        // The response is parsed directly inside onResponse, without the ThreadPool job the other
        // two fetches use, and nothing is written to ACache; lastTime is therefore left as the
        // parser set it instead of being stamped with the current time.
        canOkHttp.url(Utils.getInterfaceApi("getbookbyposition")).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(final Object json) {
                // Utils.getResultBean unwraps the raw response into status, msg and data. A null
                // result and a non-zero status take different error paths below: the first reports
                // the local network error string, the second passes the server's own msg through.
                ResultBean result = Utils.getResultBean(json);
                if (result != null && result.status == 0) {

                    RecommendAllBean recommendAllBean = null;
                    // Throwable is caught, so any parse failure, an Error included, is printed and
                    // leaves recommendAllBean null; that null is then reported to the listener
                    // exactly like a network failure.
                    try {
                        recommendAllBean = JSON.parseObject(result.data, RecommendAllBean.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if (recommendAllBean != null) {
                        // The bean returned by sortRecommend is what both the callback and the row
                        // builder receive, so the rows follow the sorted order, not the order in
                        // the response.
                        recommendAllBean = Utils.sortRecommend(recommendAllBean);
                        // Rows are built only when a listener is present; with a null listener the
                        // parsed and sorted data is simply dropped.
                        if (callBackListener != null) {
                            // py_type is null here, so the popular, most-collected, recently
                            // updated and finished sections are never appended; only the sections
                            // in book become rows.
                            List<MainRecommendBean> listRecommend = analyticRecommendOriginalBeans(recommendAllBean, null);
                            callBackListener.onDataCallBack(recommendAllBean, listRecommend, null);
                        }

                    } else {
                        if (callBackListener != null) {
                            // Reached when data was present but could not be parsed into a
                            // RecommendAllBean; the caller cannot tell this apart from a failed
                            // connection.
                            callBackListener.onDataCallBack(null, null, getStringMsg(R.string.msg_network_error));
                        }
                    }

                } else {

                    // A result with a non-zero status carries the server's explanation, which is
                    // forwarded unchanged as msg.
                    if (result != null) {
                        if (callBackListener != null) {
                            callBackListener.onDataCallBack(null, null, result.msg);
                        }
                    } else {
                        if (callBackListener != null) {
                            callBackListener.onDataCallBack(null, null, getStringMsg(R.string.msg_network_error));
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, int statusCode, String body) {
                // Transport-level failures ignore code, statusCode and body and always report the
                // local network error string with both data arguments null.
                if (callBackListener != null) {
                    callBackListener.onDataCallBack(null, null, getStringMsg(R.string.msg_network_error));
                }
            }
        });


    }

    /**
     * 获取 推荐的漫画 详情
     *
     * @param isDetail
     * @param comic_id
     * @param callBackListener
     */
    public void getReCommendDetailData(boolean isDetail, final String comic_id, final OnDataCallBackListener callBackListener) {

        // Asks for the recommendation sections attached to one comic, either for its detail page
        // or its reading page, and reports them through the listener after the response is parsed
        // and cached on a worker job.
        CanOkHttp canOkHttp = CanOkHttp.getInstance();


        UserBean user = App.getInstance().getUserBean();
        // userauth is sent only when a user bean with task data and a non-null auth code exists;
        // requests made without a logged-in user go out without it and still proceed.
        if (user != null && user.task_data != null && user.task_data.authcode != null) {
            canOkHttp.add("userauth", user.task_data.authcode);
        }
        // The same "detail" or "read" word is sent as booktype and rebuilt inside the job for the
        // cache key, so the two contexts of one comic are cached apart. Example: isDetail true and
        // comic_id "42" send booktype=detail and cache under SAVE_KIND_COMICdetail42.
        final String key = isDetail ? "detail" : "read";
        canOkHttp.add("booktype", key)
                .add("comic_id", comic_id)
                .add("platform", String.valueOf(Constants.APP_SITE_ID))
                .setCacheType(0);

        // This endpoint is sent with post(), while the two other fetches use get().
        canOkHttp.url(Utils.getInterfaceApi("getbookbycomicid")).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(final Object response) {

                // Same status-0 gate as getCircleDetailData; anything else skips the worker job
                // entirely and reports at once.
                ResultBean result = Utils.getResultBean(response);
                if (result != null && result.status == 0) {

                    // Parsing, sorting and the cache write run inside a ThreadPool Job; the
                    // FutureListener then receives whatever run() returned, where null means the
                    // data could not be parsed.
                    ThreadPool.getInstance().submit(new Job<RecommendAllBean>() {

                                                        @Override
                                                        public RecommendAllBean run() {
                                                            RecommendAllBean recommendAllBean = null;
                                                            try {
                                                                // Here the data field is a JSON array of sections
                                                                // rather than a whole object, so it is wrapped in a
                                                                // fresh RecommendAllBean whose book and lastTime are
                                                                // the only fields this code fills; the ranking lists
                                                                // stay as the bean's defaults.
                                                                List<RecommendOriginalBean> listBook = JSON.parseArray(result.data, RecommendOriginalBean.class);
                                                                recommendAllBean = new RecommendAllBean();
                                                                recommendAllBean.book = listBook;

                                                                // lastTime is stamped with the current time before
                                                                // sorting and caching, so the stored copy records
                                                                // when it was fetched.
                                                                recommendAllBean.lastTime = System.currentTimeMillis();
                                                            } catch (Throwable e) {
                                                                e.printStackTrace();
                                                            }


                                                            if (recommendAllBean != null) {
                                                                // Sorting happens before the cache write, so the
                                                                // cached copy is already in display order and can be
                                                                // turned into rows without sorting again.
                                                                recommendAllBean = Utils.sortRecommend(recommendAllBean);
                                                                // A null ACache skips caching without failing the
                                                                // request; the listener still gets the data.
                                                                ACache mCache = Utils.getACache(App.getInstance());
                                                                if (mCache != null) {
                                                                    String key = "SAVE_KIND_COMIC" + (isDetail ? "detail" : "read") + comic_id;
                                                                    // The cache write precedes the return from run(), so
                                                                    // for each request it happens before the listener
                                                                    // below is called with the same bean.
                                                                    mCache.put(key, recommendAllBean);
                                                                }
                                                            }
                                                            return recommendAllBean;
                                                        }

                                                    },
                            new FutureListener<RecommendAllBean>() {
                                @Override
                                public void onFutureDone(RecommendAllBean recommendAllBean) {
                                    // A null value here is the parse failure signalled by run(),
                                    // reported as a network error.
                                    if (recommendAllBean != null) {
                                        if (callBackListener != null) {
                                            // Rows are built in the future callback, outside the
                                            // job, with py_type null, so only the sections in book
                                            // become rows.
                                            List<MainRecommendBean> listRecommend = analyticRecommendOriginalBeans(recommendAllBean, null);
                                            callBackListener.onDataCallBack(recommendAllBean, listRecommend, null);
                                        }
                                    } else {
                                        if (callBackListener != null) {
                                            callBackListener.onDataCallBack(null, null, getStringMsg(R.string.msg_network_error));
                                        }
                                    }
                                }
                            }

                    );

                } else {
                    // A non-zero status with a parsed result forwards the server's msg; a missing
                    // result falls back to the local network error string below.
                    if (result != null) {
                        if (callBackListener != null) {
                            callBackListener.onDataCallBack(null, null, result.msg);
                        }
                    } else {
                        if (callBackListener != null) {
                            callBackListener.onDataCallBack(null, null, getStringMsg(R.string.msg_network_error));
                        }
                    }
                }

            }

            @Override
            public void onFailure(int code, int statusCode, String body) {
                // Same handling as getCircleDetailData: any transport failure yields the network
                // error string.
                if (callBackListener != null) {
                    callBackListener.onDataCallBack(null, null, getStringMsg(R.string.msg_network_error));
                }
            }
        });

    }

    /**
     * 获取 首页推荐 数据
     *
     * @param py_type
     * @param book_type
     * @param current_page
     * @param callBackListener
     */
    public void getReCommendData(String book_type, BookItemBean py_type, final String current_page, boolean isShowNew, final OnDataCallBackListener callBackListener) {

        // Fetches one page of home-page sections for a book type and an optional sub-type, caches
        // page 1, and reports the sections plus the ranking extras that a sub-type adds.
        CanOkHttp canOkHttp = CanOkHttp.getInstance();

        // refreshTime is sent only when isShowNew is set; its value is whatever
        // DateHelper.getMinLong() returns at call time.
        if (isShowNew) {
            canOkHttp.add("refreshTime", DateHelper.getInstance().getMinLong());
        }

        String client_version = PhoneHelper.getInstance().getVersion();
        String client_channel = Utils.getUmengChannel(App.getInstance());
        // uid is attached only when the Constants.is_send_uid switch equals exactly 1 and a user
        // bean exists; any other switch value keeps it out of the request even for a logged-in
        // user.
        if (Constants.is_send_uid == 1) {
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean != null) {
                canOkHttp.add("uid", userBean.Uid);
            }
        }
        // pagesize comes from getRecommendPageSize, and a null py_type sends an empty pytype
        // rather than leaving the value out. current_page is sent as given and compared with "1"
        // later to decide whether to cache.
        canOkHttp.add("pagesize", String.valueOf(getRecommendPageSize()))
                .add("page", current_page)
                .add("pytype", py_type != null ? py_type.key : "")
                .add("booktype", book_type)
                .add("platform", String.valueOf(Constants.APP_SITE_ID))
                .add("client-version", client_version)
                .add("client-type", "android")
                .add("client-channel", client_channel)
                .setCacheType(0);

        // get(1) is used here where getCircleDetailData calls get() with no argument; the rest of
        // the response handling mirrors getReCommendDetailData.
        canOkHttp.url(Utils.getInterfaceApi("getbookbytype")).get(1).setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(final Object json) {
                ResultBean result = Utils.getResultBean(json);
                if (result != null && result.status == 0) {

                    // As in getReCommendDetailData, parsing and caching run in a Job and the rows
                    // are built in the FutureListener from its return value.
                    ThreadPool.getInstance().submit(new Job<RecommendAllBean>() {

                                                        @Override
                                                        public RecommendAllBean run() {
                                                            RecommendAllBean recommendAllBean = null;
                                                            try {
                                                                // The whole data object is parsed, so besides book
                                                                // it can fill renqi, shoucang, updatetime and
                                                                // wanjie, the lists used for the extra sections when
                                                                // py_type is set.
                                                                recommendAllBean = JSON.parseObject(result.data, RecommendAllBean.class);

                                                            } catch (Throwable e) {
                                                                e.printStackTrace();
                                                            }

                                                            if (recommendAllBean != null) {
                                                                recommendAllBean = Utils.sortRecommend(recommendAllBean);

                                                                //第一页的时候 保存起来
                                                                if ("1".equals(current_page)) {
                                                                    // Later pages are returned without touching the
                                                                    // cache, so the cached copy always holds page 1
                                                                    // alone. Example: book_type "3" with current_page
                                                                    // "1" writes key SAVE_KIND3, while page "2" writes
                                                                    // nothing; calling equals on the literal also lets a
                                                                    // null current_page skip caching instead of
                                                                    // throwing.
                                                                    recommendAllBean.lastTime = System.currentTimeMillis();
                                                                    ACache mCache = Utils.getACache(App.getInstance());
                                                                    if (mCache != null) {
                                                                        String key = "SAVE_KIND" + book_type;
                                                                        mCache.put(key, recommendAllBean);
                                                                    }
                                                                }

                                                            }
                                                            // Null only when parsing failed; sorting and caching
                                                            // are skipped in that case.
                                                            return recommendAllBean;
                                                        }

                                                    },
                            new FutureListener<RecommendAllBean>() {
                                @Override
                                public void onFutureDone(RecommendAllBean recommendAllBean) {
                                    if (recommendAllBean != null) {
                                        if (callBackListener != null) {
                                            // The three-argument overload is used so the requested
                                            // book_type is passed along; a non-null py_type
                                            // appends the ranking sections after the configured
                                            // ones.
                                            List<MainRecommendBean> listRecommend = analyticRecommendOriginalBeans(recommendAllBean, py_type, book_type);
                                            callBackListener.onDataCallBack(recommendAllBean, listRecommend, null);
                                        }
                                    } else {
                                        if (callBackListener != null) {
                                            callBackListener.onDataCallBack(null, null, getStringMsg(R.string.msg_network_error));
                                        }
                                    }
                                }
                            }

                    );


                } else {
                    // Server-side rejection keeps its message; only a missing result becomes the
                    // generic network error.
                    if (result != null) {
                        if (callBackListener != null) {
                            callBackListener.onDataCallBack(null, null, result.msg);
                        }
                    } else {
                        if (callBackListener != null) {
                            callBackListener.onDataCallBack(null, null, getStringMsg(R.string.msg_network_error));
                        }
                    }
                }

            }

            @Override
            public void onFailure(int code, int statusCode, String body) {
                // Any transport failure reports the network error with no data, the same as the
                // other fetches.
                if (callBackListener != null) {
                    callBackListener.onDataCallBack(null, null, getStringMsg(R.string.msg_network_error));
                }
            }
        });
    }


    /**
     * Guards against an unset or invalid setting: a configured size of zero or less falls back to
     * 20. Example: recommend_pagesize 0 gives 20, -5 gives 20 and 30 gives 30.
     */
    private int getRecommendPageSize() {
        return Constants.recommend_pagesize <= 0 ? 20 : Constants.recommend_pagesize;
    }


    /**
     * 解析专题数据
     *
     * @param recommendAllBean
     * @return
     */
    public List<MainRecommendBean> analyticRecommendOriginalBeans(RecommendAllBean recommendAllBean, BookItemBean py_type) {
        // Delegates with py_type's id as the third argument, or an empty string when py_type is
        // null; the ranking sections still depend only on py_type itself.
        return analyticRecommendOriginalBeans(recommendAllBean, py_type, py_type != null ? py_type.id : "");
    }

    /**
     * 解析专题数据
     *
     * @param recommendAllBean
     * @return
     */
    public List<MainRecommendBean> analyticRecommendOriginalBeans(RecommendAllBean recommendAllBean, BookItemBean py_type, String book_type) {

        // Builds rows in response order: one entry per usable element of book, then, when py_type
        // is set, up to four ranking sections. The returned list is new on every call, but style
        // 46 can add an element to an entity's comic_info, so this call may change the bean it
        // reads.
        List<MainRecommendBean> mainRecommendBeans = new ArrayList<>();

        // recommendAllBean itself must not be null; a null or empty book list only means there are
        // no configured sections, and the ranking sections can still follow.
        if (recommendAllBean.book != null && !recommendAllBean.book.isEmpty()) {
            // order_type counts only content sections that are not style 21; ads and sections with
            // no comics do not advance it. Example: sections of style 1, 21, an ad and style 5 get
            // orderType 0, -1, -1 and 1.
            int order_type = 0;
            for (int i = 0; i < recommendAllBean.book.size(); i++) {
                // Each element of book is one configured section from the server, in the order
                // sortRecommend left them.
                RecommendOriginalBean entity = recommendAllBean.book.get(i);

                // Sections with advertise_sdktype 1 or 2 become a single ad cell: createMRCBean
                // with no comic gives an item of style -2 and index -1 that still carries the
                // section's SDK type and placement id. Ad sections get no header or footer.
                if (entity.advertise_sdktype == 1 || entity.advertise_sdktype == 2) {
                    MainRecommendBean temp = new MainRecommendBean();
                    // The section's own styleType is still display_type + 1, even though its one
                    // item has style -2.
                    temp.styleType = entity.getDisplay_type() + 1;
                    List<MainRecommendComicBean> listTemp = new ArrayList<>();
                    MainRecommendComicBean item = createMRCBean(null, entity, -2, -1);
                    listTemp.add(item);
                    temp.list = listTemp;
                    // The ad cell spans the full six-column row.
                    item.spanSize = 6;
                    item.layoutId = R.layout.item_main_adv;
                    mainRecommendBeans.add(temp);

                } else if (entity != null && entity.comic_info != null && !entity.comic_info.isEmpty()) {
                    // Non-ad sections need at least one comic; a section whose comic_info is
                    // missing or empty is dropped without any placeholder row.
                    MainRecommendBean temp = new MainRecommendBean();
                    temp.styleType = entity.getDisplay_type() + 1; //styleType = （配置里的类型） +1
                    //头部
                    addHeader(temp, entity);
                    //尾部
                    addFooter(temp, entity);
                    //漫画内容
                    if (temp.styleType == 21) {
                        // Style 21 content is built with orderType -1, so its items carry index -1
                        // and the counter stays for the next section.
                        addArowContent(temp, entity, -1);
                    } else {
                        // addHeader and addFooter must run before this call: addArowContent reads
                        // target.header or target.footer to store the comic count and the full row
                        // list, and finds null if they are added afterwards.
                        addArowContent(temp, entity, order_type);
                        order_type++;
                    }

                    // Sections are appended in input order, so the row list keeps the server's
                    // section order.
                    mainRecommendBeans.add(temp);
                }

            }

        }

        // The ranking sections are appended only when a sub-type is given, which
        // getCircleDetailData and getReCommendDetailData never pass; each one uses a title from
        // string resources and is skipped when its list is null or empty.
        if (py_type != null) {
            //热门漫画
            if (recommendAllBean.renqi != null && !recommendAllBean.renqi.isEmpty()) {
                // Titles are looked up through the App instance each time this runs, so they
                // follow the current locale at build time.
                String title = App.getInstance().getString(R.string.msg_recommend_desc1);
                addOther(mainRecommendBeans, recommendAllBean.renqi, title, py_type);
            }

            //收藏最多的漫画
            if (recommendAllBean.shoucang != null && !recommendAllBean.shoucang.isEmpty()) {
                String title = App.getInstance().getString(R.string.msg_recomend_desc2);
                addOther(mainRecommendBeans, recommendAllBean.shoucang, title, py_type);
            }

            //最近更新
            if (recommendAllBean.updatetime != null && !recommendAllBean.updatetime.isEmpty()) {
                String title = App.getInstance().getString(R.string.msg_recomend_desc3);
                addOther(mainRecommendBeans, recommendAllBean.updatetime, title, py_type);
            }

            //完结漫画
            if (recommendAllBean.wanjie != null && !recommendAllBean.wanjie.isEmpty()) {
                String title = App.getInstance().getString(R.string.msg_recomend_desc4);
                addOther(mainRecommendBeans, recommendAllBean.wanjie, title, py_type);
            }
        }

        return mainRecommendBeans;
    }


    /**
     * Builds one ranking section: a header with a show-more flag, a footer on Iym or Mht builds,
     * and at most six comics laid out three to a row.
     */
    private void addOther(List<MainRecommendBean> target, List<ComicInfoBean> list, String title, BookItemBean book_type) {
        MainRecommendBean temp = new MainRecommendBean();
        // Style -1 is set on the section and on its header and footer alike, so these sections
        // never share a style with a configured section of style 1 or above.
        temp.styleType = -1;
        MainRecommendComicBean item = new MainRecommendComicBean();
        item.spanSize = 6;
        item.layoutId = R.layout.item_main_header;
        // The header layout defaults to item_main_header and is replaced on Mht builds, or else on
        // Iym builds.
        if(PlatformBean.isMht()){
            item.layoutId = R.layout.item_main_header_mht;
        }else if(PlatformBean.isIym()){
            item.layoutId = R.layout.item_main_header_iym;
        }
        item.styleType = -1;
        item.title = title;
        // These sections carry book_id 0 and the sub-type's key and value in place of a configured
        // section's book id.
        item.book_id = 0;
        item.py_type = book_type != null ? book_type.key : "";
        item.value_type = book_type != null ? book_type.value : "";
        // Show-more is always on for ranking sections, regardless of any server flag.
        item.isshowmore = 1;
        temp.header = item;
        // Only Iym and Mht builds get a footer, which repeats the header's values with its own
        // layout; on other builds footer is not set here.
        if(PlatformBean.isIym()){
            MainRecommendComicBean item1 = new MainRecommendComicBean();
            item1.spanSize = 6;
            item1.layoutId = R.layout.item_main_footer_iym;
            item1.styleType = -1;
            item1.title = title;
            item1.book_id = 0;
            item1.py_type = book_type != null ? book_type.key : "";
            item1.value_type = book_type != null ? book_type.value : "";
            item1.isshowmore = 1;
            temp.footer = item1;
        }else  if(PlatformBean.isMht()){
            MainRecommendComicBean item1 = new MainRecommendComicBean();
            item1.spanSize = 6;
            item1.layoutId = R.layout.item_main_footer_mht;
            item1.styleType = -1;
            item1.title = title;
            item1.book_id = 0;
            item1.py_type = book_type != null ? book_type.key : "";
            item1.value_type = book_type != null ? book_type.value : "";
            item1.isshowmore = 1;
            temp.footer = item1;
        }
        List<MainRecommendComicBean> listTemp = new ArrayList<>();
        // Every comic is converted before the cap is applied, each cell taking span 2 and the
        // section title.
        for (ComicInfoBean entity : list) {
            MainRecommendComicBean item2 = createOtherMRCBean(entity, 0, -1);
            item2.layoutId = R.layout.view_main_subject_sub_kind;
            item2.spanSize = 2;
            item2.title = title;
            listTemp.add(item2);
        }
        // With span 2, six cells fill two rows of three. Example: 10 comics give 10 beans, of
        // which the first 6 remain; 4 comics stay as they are.
        if (listTemp.size() > 6) {
            listTemp = listTemp.subList(0, 6);
        }
        // Unlike configured sections, ranking sections store no row list on the header, so the
        // header has nothing to rotate through.
        temp.list = listTemp;
        target.add(temp);
    }

    /**
     * Adds a header cell only when the section's isshowtitle is 1; without it the section has no
     * header, and on builds other than Iym and Mht addArowContent then has nowhere to store
     * counts.
     */
    public void addHeader(MainRecommendBean mainRecommendBean, RecommendOriginalBean entity) {

        //头部
        if (entity.getIsshowtitle() == 1) {
            MainRecommendComicBean item = new MainRecommendComicBean();
            item.spanSize = 6;
            item.layoutId = R.layout.item_main_header;
            if(PlatformBean.isMht()){
                item.layoutId = R.layout.item_main_header_mht;
            }else if(PlatformBean.isIym()){
                item.layoutId = R.layout.item_main_header_iym;
            }
            item.styleType = entity.getDisplay_type() + 1;
            // Styles above 74 are clamped to 1 on the header, so a section of style 75 or 77 gets
            // a header of style 1 while its content keeps its own style.
            if (item.styleType > 74) {
                item.styleType = 1;
            }
            // The header copies the section's title, id, spacing and button flags, so each of
            // these values is available on the header item itself without the entity.
            item.title = entity.title;
            item.book_id = entity.book_id;
            item.horizonratio = entity.getHorizonratio();// 横向间距 单位为dp
            item.interwidth = entity.getInterwidth();// 图片之间的间距
            item.outerwidth = entity.getOuterwidth();// 排版的外间距
            item.order_type = entity.getOrder_type(); // 第几板块
            item.isshowchange = entity.getIsshowchange();//是否显示换一批
            item.isshowdetail = entity.getIsshowdetail();//是否显示详情
            item.isshowmore = entity.getIsshowmore();//是否显示查看更多
            item.show_more_url = entity.getShowMoreUrl();//查看更多的url
            item.bookcomic_imgstyle = entity.bookcomic_imgstyle;
            // The header is stored on the section but is not part of its list; addArowContent
            // later adds the comic count and row list to it.
            mainRecommendBean.header = item;
        }
    }


    /**
     * Creates a footer only on Mht or Iym builds, and only when the section shows a title and has
     * the change or show-more flag set to 1; any other combination leaves footer unset.
     */
    public void addFooter(MainRecommendBean mainRecommendBean, RecommendOriginalBean entity) {

        //尾部
        if(PlatformBean.isMht() && entity.getIsshowtitle() == 1){
            if (entity.getIsshowchange() == 1 || entity.getIsshowmore() == 1) {
                MainRecommendComicBean item = new MainRecommendComicBean();
                item.spanSize = 6;
                item.layoutId = R.layout.item_main_footer_mht;
                item.styleType = entity.getDisplay_type() + 1;
                // Same clamp as the header: styles above 74 become 1.
                if (item.styleType > 74) {
                    item.styleType = 1;
                }
                item.title = entity.title;
                item.book_id = entity.book_id;
                item.horizonratio = entity.getHorizonratio();// 横向间距 单位为dp
                item.interwidth = entity.getInterwidth();// 图片之间的间距
                item.outerwidth = entity.getOuterwidth();// 排版的外间距
                item.order_type = entity.getOrder_type(); // 第几板块
                item.isshowchange = entity.getIsshowchange();//是否显示换一批
                item.isshowdetail = entity.getIsshowdetail();//是否显示详情
                item.isshowmore = entity.getIsshowmore();//是否显示查看更多
                item.show_more_url = entity.getShowMoreUrl();//查看更多的url
                item.bookcomic_imgstyle = entity.bookcomic_imgstyle;
                mainRecommendBean.footer = item;
            }
        }else  if(PlatformBean.isIym()){
            // On Iym builds the title flag is tested inside this branch, with the same result as
            // the combined test used for Mht.
            if (entity.getIsshowtitle() == 1) {
                if (entity.getIsshowchange() == 1 || entity.getIsshowmore() == 1) {
                    MainRecommendComicBean item = new MainRecommendComicBean();
                    item.spanSize = 6;
                    item.layoutId = R.layout.item_main_footer_iym;
                    item.styleType = entity.getDisplay_type() + 1;
                    if (item.styleType > 74) {
                        item.styleType = 1;
                    }
                    item.title = entity.title;
                    item.book_id = entity.book_id;
                    item.horizonratio = entity.getHorizonratio();// 横向间距 单位为dp
                    item.interwidth = entity.getInterwidth();// 图片之间的间距
                    item.outerwidth = entity.getOuterwidth();// 排版的外间距
                    item.order_type = entity.getOrder_type(); // 第几板块
                    item.isshowchange = entity.getIsshowchange();//是否显示换一批
                    item.isshowdetail = entity.getIsshowdetail();//是否显示详情
                    item.isshowmore = entity.getIsshowmore();//是否显示查看更多
                    item.show_more_url = entity.getShowMoreUrl();//查看更多的url
                    item.bookcomic_imgstyle = entity.bookcomic_imgstyle;
                    // On Iym and Mht builds this footer, not the header, is the item
                    // addArowContent fills with counts and rows.
                    mainRecommendBean.footer = item;
                }
            }
        }

    }

    /**
     * 创建 MainRecommendComicBean
     *
     * @param infoBean
     * @param entity
     * @return
     */
    public MainRecommendComicBean createMRCBean(ComicInfoBean infoBean, RecommendOriginalBean entity, int styleType, int orderType) {
        // Builds one cell: comic fields come from infoBean when given, and every section-wide
        // setting comes from entity, so each cell can be bound without its section. entity must be
        // non-null, while infoBean may be null, as for ad cells, which leaves the comic fields
        // unset.
        MainRecommendComicBean item = new MainRecommendComicBean();
        item.book_id = entity.book_id;
        if (infoBean != null) {
            item.comicId = infoBean.comic_id;
            item.comicName = infoBean.comic_name;
            item.comicFeature = infoBean.content;
            item.hot = infoBean.total_view_num;
            item.comicScore = infoBean.score;
            item.comicUpdateTime = infoBean.update_time;
            item.actUrl = infoBean.url;
            item.actImgUrl = infoBean.img_url;
            item.newChapter = infoBean.last_comic_chapter_name;
            item.tags = infoBean.comic_type;
        }
        // styleType and index come from the caller, not from entity; index carries the section's
        // orderType, or -1 for ads and style 21.
        item.styleType = styleType;
        item.index = orderType;
        item.bookcomic_imgstyle = entity.bookcomic_imgstyle;
        item.horizonratio = entity.getHorizonratio();// 横向间距 单位为dp
        item.interwidth = entity.getInterwidth();// 图片之间的间距
        item.outerwidth = entity.getOuterwidth();// 排版的外间距
        item.order_type = entity.getOrder_type(); // 第几板块
        item.isshowchange = entity.getIsshowchange();//是否显示换一批
        item.isshowdetail = entity.getIsshowdetail();//是否显示详情
        item.isshowmore = entity.getIsshowmore();//是否显示查看更多
        item.show_more_url = entity.getShowMoreUrl();//查看更多的url
        // Auto-slide, SDK type and SDK location are copied onto every cell, not only ad cells.
        item.isAutoSlide = entity.getIsautoslide();
        item.sdkType = entity.getSdkType();
        item.advertiseSdkPlaceId = entity.getSdkLocation();

        // Each cell also carries the section title, which the ranking sections set the same way in
        // addOther.
        item.title = entity.title;

        return item;
    }

    /**
     * 创建 MainRecommendComicBean
     *
     * @param infoBean
     * @return
     */
    public MainRecommendComicBean createOtherMRCBean(ComicInfoBean infoBean, int book_id, int styleType) {
        // Copies only comic fields plus the given book id and style; unlike createMRCBean it takes
        // no section, so spacing, button flags and title are not set here, and infoBean must be
        // non-null.
        MainRecommendComicBean item = new MainRecommendComicBean();
        item.book_id = book_id;
        item.comicId = infoBean.comic_id;
        item.comicName = infoBean.comic_name;
        item.comicFeature = infoBean.content;
        item.hot = infoBean.total_view_num;
        item.comicScore = infoBean.score;
        item.comicUpdateTime = infoBean.update_time;
        item.actUrl = infoBean.url;
        item.actImgUrl = infoBean.img_url;
        item.newChapter = infoBean.last_comic_chapter_name;
        item.tags = infoBean.comic_type;


        item.styleType = styleType;

        return item;

    }

    /**
     * 添加 漫画内容
     *
     * @param target
     * @param entity
     * @param orderType
     */
    public void addArowContent(MainRecommendBean target, RecommendOriginalBean entity, int orderType) {

        // temp collects the entries that become target.list; in most row styles it is later cut to
        // the first few entries.
        List<MainRecommendComicBean> temp = new ArrayList<>();
        // type uses the same display_type + 1 rule as the section's styleType but without the
        // header's clamp above 74, so styles 75 and 77 reach their own cases.
        int type = entity.getDisplay_type() + 1;
        // the header/footer item receives the untruncated rows; viewpager styles leave it empty
        List<MainRecommendComicBean> viewPagerImgs = new ArrayList<>();
            MainRecommendComicBean header = null;
        // On Iym and Mht builds the footer, not the header, receives the comic count, change index
        // and row list; a section without that item skips all those writes.
        if (PlatformBean.isIym()||  PlatformBean.isMht()) {
             header = (MainRecommendComicBean) target.footer;
            if (header != null) {
                // comicSize is the full comic count before any cutting, and changeindex restarts
                // at 0 each time the section is built.
                header.comicSize = entity.comic_info.size();
                header.changeindex = 0;
            }
        } else {
         // On other builds the header plays this role, so a section without a title stores no
         // counts at all.
         header = (MainRecommendComicBean) target.header;
            if (header != null) {
                header.comicSize = entity.comic_info.size();
                header.changeindex = 0;
            }
        }



        // Each case groups the comics into entries of a fixed shape. Pager styles put every comic
        // into one entry's banners; row styles open a row entry every N comics, set
        // changeSpaceSize to the number of entries shown at once and pass initIsShowChange the
        // number of comics those entries hold, then keep the full list for header.banners and cut
        // temp to the visible entries.
        switch (type) {

            // Styles 18, 19 and 20 build one full-width pager entry: the first comic supplies the
            // entry itself, and every comic, the first included, becomes a page numbered i + 1.
            // Example: 4 comics give one entry with 4 banners numbered 1 to 4, and no row list is
            // kept for the header.
            case 18:
                if (entity.comic_info != null && entity.comic_info.size() != 0) {
                    MainRecommendComicBean item = createMRCBean(entity.comic_info.get(0), entity, type, orderType);
                    item.layoutId = R.layout.view_main_subject_viewpager;
                    item.spanSize = 6;
                    item.isAutoSlide = entity.getIsautoslide();
                    item.banners = new ArrayList<>();
                    for (int i = 0; i < entity.comic_info.size(); i++) {

                        MainRecommendComicBean iitem = createMRCBean(entity.comic_info.get(i), entity, type, orderType);
                        iitem.showInBookPostion = i + 1;
                        iitem.layoutId = R.layout.view_main_subject_viewpager;
                        iitem.spanSize = 6;
                        item.banners.add(iitem);
                    }
                    temp.add(item);
                }

                break;

            // Same pager shape and layout as style 18, differing only in the type copied onto each
            // cell.
            case 19:
                if (entity.comic_info != null && entity.comic_info.size() != 0) {
                    MainRecommendComicBean item = createMRCBean(entity.comic_info.get(0), entity, type, orderType);
                    item.layoutId = R.layout.view_main_subject_viewpager;
                    item.spanSize = 6;
                    item.isAutoSlide = entity.getIsautoslide();
                    item.banners = new ArrayList<>();
                    for (int i = 0; i < entity.comic_info.size(); i++) {

                        MainRecommendComicBean iitem = createMRCBean(entity.comic_info.get(i), entity, type, orderType);
                        iitem.showInBookPostion = i + 1;
                        iitem.layoutId = R.layout.view_main_subject_viewpager;
                        iitem.spanSize = 6;
                        item.banners.add(iitem);
                    }
                    temp.add(item);
                }

                break;

            // Same pager shape and layout as styles 18 and 19.
            case 20:
                if (entity.comic_info != null && entity.comic_info.size() != 0) {
                    MainRecommendComicBean item = createMRCBean(entity.comic_info.get(0), entity, type, orderType);
                    item.layoutId = R.layout.view_main_subject_viewpager;
                    item.spanSize = 6;
                    item.isAutoSlide = entity.getIsautoslide();
                    item.banners = new ArrayList<>();
                    for (int i = 0; i < entity.comic_info.size(); i++) {

                        MainRecommendComicBean iitem = createMRCBean(entity.comic_info.get(i), entity, type, orderType);
                        iitem.showInBookPostion = i + 1;
                        iitem.layoutId = R.layout.view_main_subject_viewpager;
                        iitem.spanSize = 6;
                        item.banners.add(iitem);
                    }
                    temp.add(item);
                }
                break;

            // Pager like style 18 with its own layout, but page positions cycle 1, 2, 3. Example:
            // 5 comics get positions 1, 2, 3, 1, 2.
            case 36:
                if (entity.comic_info != null && entity.comic_info.size() != 0) {
                    MainRecommendComicBean item = createMRCBean(entity.comic_info.get(0), entity, type, orderType);
                    item.layoutId = R.layout.view_main_subject_viewpager36;
                    item.spanSize = 6;
                    item.isAutoSlide = entity.getIsautoslide();
                    item.banners = new ArrayList<>();
                    for (int i = 0; i < entity.comic_info.size(); i++) {

                        MainRecommendComicBean iitem = createMRCBean(entity.comic_info.get(i), entity, type, orderType);
                        iitem.showInBookPostion = i % 3 + 1;
                        iitem.layoutId = R.layout.view_main_subject_viewpager36;
                        iitem.spanSize = 6;
                        item.banners.add(iitem);
                    }
                    temp.add(item);
                }
                break;

            // Pairs comics into rows: an even index opens a new row bean built from that comic,
            // and every comic, the opener included, is then added to the current row. Example: 5
            // comics give rows [0,1], [2,3] and [4] with positions 1, 2, 3, 4, 1.
            case 1:
                MainRecommendComicBean item1 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);

                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    // The per-comic item is separate from the row bean, so the opening comic
                    // appears twice: once as the row's own fields and once inside arowList.
                    item.showInBookPostion = i % 4 + 1;
                    if (i % 2 == 0) {
                        item1 = createMRCBean(infoBean, entity, type, orderType);
                        item1.layoutId = R.layout.view_main_subject_sub_1_h;
                        item1.spanSize = 6;
                        temp.add(item1);
                    }
                    if (item1 != null) {
                        item1.arowList.add(item);
                    }
                }

                // Two rows of two are shown at once, so the header records 2 entries and 4 comics.
                if (header != null) {
                    header.changeSpaceSize = 2;
                    header.initIsShowChange(4);
                }

                // The full row list is saved before cutting, and subList leaves that list whole,
                // so header.banners later gets every row while target.list shows only the first
                // two. Example: 5 comics keep 3 rows for the header and show 2.
                viewPagerImgs = temp;
                if (temp.size() > 2) {
                    temp = temp.subList(0, 2);
                }

                break;

            // Rows of three: indexes 0, 3, 6 and so on open a row. Example: 7 comics give [0,1,2],
            // [3,4,5] and [6]; positions cycle 1 to 6 across two rows, and two rows of three make
            // the 6 passed to the header.
            case 2:
                MainRecommendComicBean item2 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 6 + 1;
                    if (i % 3 == 0) {
                        item2 = createMRCBean(infoBean, entity, type, orderType);
                        item2.layoutId = R.layout.view_main_subject_sub_2_h;
                        item2.spanSize = 6;
                        temp.add(item2);
                    }
                    if (item2 != null) {
                        item2.arowList.add(item);
                    }
                }
                if (header != null) {
                    header.changeSpaceSize = 2;
                    header.initIsShowChange(6);
                }

                viewPagerImgs = temp;
                if (temp.size() > 2) {
                    temp = temp.subList(0, 2);
                }

                break;

            // Groups of four: the first comic of each group stands alone in a full-width cell and
            // the next three share one row.
            case 3:
                MainRecommendComicBean item3 = null;
                // count tracks how many standalone cells were made, so (i - count) % 3 opens a row
                // right after each one. Example: i 0 is alone (count 1), i 1 opens a row because
                // (1 - 1) % 3 is 0, i 2 and 3 join it, i 4 is alone (count 2), and i 5 opens a row
                // because (5 - 2) % 3 is 0.
                int count = 0;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 4 + 1;
                    // A standalone cell is the per-comic item itself with the sub_3 layout, not a
                    // row bean.
                    if (i % 4 == 0) {
                        item.layoutId = R.layout.view_main_subject_sub_3;
                        item.spanSize = 6;
                        temp.add(item);
                        count++;
                    } else {
                        if ((i - count) % 3 == 0) {
                            item3 = createMRCBean(infoBean, entity, type, orderType);
                            item3.layoutId = R.layout.view_main_subject_sub_2_h;
                            item3.spanSize = 6;
                            temp.add(item3);
                        }
                        if (item3 != null) {
                            item3.arowList.add(item);
                        }
                    }
                }
                if (header != null) {
                    header.changeSpaceSize = 2;
                    header.initIsShowChange(4);
                }

                // Two entries show at once, one standalone cell and one row of three, which is the
                // 4 comics given to the header.
                viewPagerImgs = temp;
                if (temp.size() > 2) {
                    temp = temp.subList(0, 2);
                }

                break;

            // Same pairing as style 1 with the sub_4_h row layout. Example: 6 comics give three
            // rows of two, of which two show and all three go to the header.
            case 4:
                MainRecommendComicBean item4 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 4 + 1;
                    if (i % 2 == 0) {
                        item4 = createMRCBean(infoBean, entity, type, orderType);
                        item4.layoutId = R.layout.view_main_subject_sub_4_h;
                        item4.spanSize = 6;

                        temp.add(item4);
                    }
                    if (item4 != null) {
                        item4.arowList.add(item);
                    }
                }
                if (header != null) {
                    header.changeSpaceSize = 2;
                    header.initIsShowChange(4);
                }
                viewPagerImgs = temp;
                if (temp.size() > 2) {
                    temp = temp.subList(0, 2);
                }

                break;

            // Rows of three with only one row visible. Example: 7 comics make [0,1,2], [3,4,5] and
            // [6]; temp keeps the first row and the header records 1 entry of 3 comics.
            case 5:
                MainRecommendComicBean item5 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);

                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 3 + 1;
                    if (i % 3 == 0) {
                        item5 = createMRCBean(infoBean, entity, type, orderType);
                        item5.layoutId = R.layout.view_main_subject_sub_5_h;
                        item5.spanSize = 6;
                        temp.add(item5);
                    }
                    if (item5 != null) {
                        item5.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(3);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // One full-width cell per comic, three shown at a time. Example: 8 comics give 8 cells
            // with positions 1, 2, 3 repeating, cut to the first 3.
            case 6:
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 3 + 1;
                    item.layoutId = R.layout.view_main_subject_sub_6;
                    item.spanSize = 6;
                    temp.add(item);
                }
                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(3);
                }

                viewPagerImgs = temp;
                if (temp.size() > 3) {
                    temp = temp.subList(0, 3);
                }

                break;

            // Groups of five: indexes 0, 5, 10 and so on stand alone, and the other four fill rows
            // of two. Example: 7 comics give [0], [1,2], [3,4], [5] and [6], of which the first 3
            // entries show, holding one group of five comics.
            case 7:
                MainRecommendComicBean item7 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);


                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 5 + 1;
                    if (i % 5 == 0) {
                        item.layoutId = R.layout.view_main_subject_sub_7;
                        item.spanSize = 6;
                        temp.add(item);
                    } else {
                        // A new row opens when none exists yet or the current one already holds
                        // two. item7 persists across groups, but each full group adds exactly four
                        // paired comics, so a new group never continues a half-full row.
                        if (item7 == null || item7.arowList.size() == 2) {
                            item7 = createMRCBean(infoBean, entity, type, orderType);
                            item7.layoutId = R.layout.view_main_subject_sub_4_h;
                            item7.spanSize = 6;
                            temp.add(item7);
                        }
                        if (item7 != null) {
                            item7.arowList.add(item);
                        }
                    }

                }

                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(5);
                }

                viewPagerImgs = temp;
                if (temp.size() > 3) {
                    temp = temp.subList(0, 3);
                }

                break;

            // One full-width cell per comic with the sub_8 layout, three visible, positions
            // cycling 1 to 3.
            case 8:
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);


                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 3 + 1;
                    item.layoutId = R.layout.view_main_subject_sub_8;
                    item.spanSize = 6;
                    temp.add(item);

                }


                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(3);
                }

                viewPagerImgs = temp;
                if (temp.size() > 3) {
                    temp = temp.subList(0, 3);
                }

                break;

            // Groups of five with the standalone cell in the middle: (i - 2) % 5 is 0 for i 2, 7
            // and 12, and Java's remainder gives -2 and -1 for i 0 and 1, so those two are paired.
            // Example: 5 comics give [0,1], [2] and [3,4].
            case 9:
                MainRecommendComicBean item9 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);


                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 5 + 1;
                    if ((i - 2) % 5 == 0) {
                        item.layoutId = R.layout.view_main_subject_sub_7;
                        item.spanSize = 6;
                        temp.add(item);
                    } else {
                        if (item9 == null || item9.arowList.size() == 2) {
                            item9 = createMRCBean(infoBean, entity, type, orderType);
                            item9.layoutId = R.layout.view_main_subject_sub_4_h;
                            item9.spanSize = 6;
                            temp.add(item9);
                        }
                        if (item9 != null) {
                            item9.arowList.add(item);
                        }
                    }

                }


                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(5);
                }

                viewPagerImgs = temp;
                if (temp.size() > 3) {
                    temp = temp.subList(0, 3);
                }

                break;

            // One full-width cell per comic with the sub_9 layout, three visible.
            case 10:
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);


                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 3 + 1;
                    item.layoutId = R.layout.view_main_subject_sub_9;
                    item.spanSize = 6;
                    temp.add(item);

                }

                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(3);
                }
                viewPagerImgs = temp;
                if (temp.size() > 3) {
                    temp = temp.subList(0, 3);
                }


                break;

            // Groups of five: the first two comics are full-width and the last three take span 2
            // each, filling one row together.
            case 11:
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 5 + 1;
                    // The second test also catches i 1, 6, 11; for i 0 it gives -1 % 5, which is
                    // -1 in Java, so only the first test matches there. Example: 7 comics give
                    // spans 6, 6, 2, 2, 2, 6, 6, and temp keeps the first five, one full group.
                    if (i % 5 == 0 || (i - 1) % 5 == 0) {
                        item.layoutId = R.layout.view_main_subject_sub_10;
                        item.spanSize = 6;
                    } else {
                        item.layoutId = R.layout.view_main_subject_sub_11;
                        item.spanSize = 2; //一行显示三个
                    }
                    temp.add(item);
                }


                if (header != null) {
                    header.changeSpaceSize = 5;
                    header.initIsShowChange(5);
                }


                viewPagerImgs = temp;
                if (temp.size() > 5) {
                    temp = temp.subList(0, 5);
                }

                break;

            // Rows of two with the sub_12_h layout, three rows shown. Example: 7 comics give
            // [0,1], [2,3], [4,5] and [6]; the header records 3 entries and 6 comics, and
            // positions cycle 1 to 6.
            case 12:
                MainRecommendComicBean item12 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 6 + 1;
                    if (i % 2 == 0) {
                        item12 = createMRCBean(infoBean, entity, type, orderType);
                        item12.layoutId = R.layout.view_main_subject_sub_12_h;
                        item12.spanSize = 6;
                        temp.add(item12);
                    }
                    if (item12 != null) {
                        item12.arowList.add(item);
                    }

                }

                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(6);
                }


                viewPagerImgs = temp;
                if (temp.size() > 3) {
                    temp = temp.subList(0, 3);
                }


                break;

            // One full-width cell per comic using the same sub_10 layout as style 11's wide cells,
            // three visible.
            case 13:
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 3 + 1;
                    item.layoutId = R.layout.view_main_subject_sub_10;
                    item.spanSize = 6;
                    temp.add(item);

                }


                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(3);
                }

                viewPagerImgs = temp;
                if (temp.size() > 3) {
                    temp = temp.subList(0, 3);
                }


                break;

            // One full-width cell per comic, five visible, positions cycling 1 to 5.
            case 14:
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 5 + 1;
                    item.layoutId = R.layout.view_main_subject_sub_13;
                    item.spanSize = 6;
                    temp.add(item);

                }


                if (header != null) {
                    header.changeSpaceSize = 5;
                    header.initIsShowChange(5);
                }

                viewPagerImgs = temp;
                if (temp.size() > 5) {
                    temp = temp.subList(0, 5);
                }

                break;

            // One entry whose banners are built from every comic with positions cycling 1 to 3,
            // then cut; unlike other pagers the cut is on banners, not temp.
            case 15:

                if (entity.comic_info != null && entity.comic_info.size() != 0) {
                    MainRecommendComicBean item = createMRCBean(entity.comic_info.get(0), entity, type, orderType);
                    item.layoutId = R.layout.view_main_item_15;
                    item.spanSize = 6;
                    item.banners = new ArrayList<>();
                    for (int i = 0; i < entity.comic_info.size(); i++) {

                        MainRecommendComicBean iitem = createMRCBean(entity.comic_info.get(i), entity, type, orderType);
                        iitem.showInBookPostion = i % 3 + 1;
                        iitem.layoutId = R.layout.view_main_subject_sub_14;
                        iitem.spanSize = 6;
                        item.banners.add(iitem);
                    }
                    // No row list is stored and the header gets no row counts, so header.banners
                    // ends up empty for this style.
                    if (item.banners.size() > 3) {
                        item.banners = item.banners.subList(0, 3); //只显示前三个
                    }
                    temp.add(item);
                }


                break;

            // One full-width cell per comic with the sub_15 layout, three visible.
            case 16:
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 3 + 1;
                    item.layoutId = R.layout.view_main_subject_sub_15;
                    item.spanSize = 6;
                    temp.add(item);

                }


                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(3);
                }
                viewPagerImgs = temp;
                if (temp.size() > 3) {
                    temp = temp.subList(0, 3);
                }


                break;

            // One full-width cell per comic, four visible, positions cycling 1 to 4.
            case 17:
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 4 + 1;
                    item.layoutId = R.layout.view_main_subject_sub_16;
                    item.spanSize = 6;
                    temp.add(item);

                }


                if (header != null) {
                    header.changeSpaceSize = 4;
                    header.initIsShowChange(4);
                }


                viewPagerImgs = temp;
                if (temp.size() > 4) {
                    temp = temp.subList(0, 4);
                }
                break;

            // Pager like style 18 with the viewpager3 layout; its section is the one built with
            // orderType -1, so every page has index -1.
            case 21:
                if (entity.comic_info != null && entity.comic_info.size() != 0) {
                    MainRecommendComicBean item = createMRCBean(entity.comic_info.get(0), entity, type, orderType);
                    item.layoutId = R.layout.view_main_subject_viewpager3;
                    item.spanSize = 6;
                    item.isAutoSlide = entity.getIsautoslide();
                    item.banners = new ArrayList<>();
                    for (int i = 0; i < entity.comic_info.size(); i++) {

                        MainRecommendComicBean iitem = createMRCBean(entity.comic_info.get(i), entity, type, orderType);
                        iitem.showInBookPostion = i + 1;
                        iitem.layoutId = R.layout.view_main_subject_viewpager3;
                        iitem.spanSize = 6;
                        item.banners.add(iitem);
                    }
                    temp.add(item);
                }
                break;

            // Pager with the viewpager4 layout whose page positions alternate 1 and 2. Example: 5
            // comics get positions 1, 2, 1, 2, 1.
            case 22:
                if (entity.comic_info != null && entity.comic_info.size() != 0) {
                    MainRecommendComicBean item = createMRCBean(entity.comic_info.get(0), entity, type, orderType);
                    item.layoutId = R.layout.view_main_subject_viewpager4;
                    item.spanSize = 6;
                    item.isAutoSlide = entity.getIsautoslide();
                    item.banners = new ArrayList<>();
                    for (int i = 0; i < entity.comic_info.size(); i++) {

                        MainRecommendComicBean iitem = createMRCBean(entity.comic_info.get(i), entity, type, orderType);
                        iitem.showInBookPostion = i % 2 + 1;
                        iitem.layoutId = R.layout.view_main_subject_viewpager4;
                        iitem.spanSize = 6;
                        item.banners.add(iitem);
                    }
                    temp.add(item);
                }
                break;

            // Rows of two with the sub_23 layout, three rows and six comics per view. Example: 8
            // comics give four rows, three shown.
            case 23:
                MainRecommendComicBean item23 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 6 + 1;
                    if (i % 2 == 0) {
                        item23 = createMRCBean(infoBean, entity, type, orderType);
                        item23.layoutId = R.layout.view_main_subject_sub_23;
                        item23.spanSize = 6;
                        temp.add(item23);
                    }
                    if (item23 != null) {
                        item23.arowList.add(item);
                    }

                }

                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(6);
                }

                viewPagerImgs = temp;
                if (temp.size() > 3) {
                    temp = temp.subList(0, 3);
                }


                break;

            // Same as style 23 with the sub_24 row layout.
            case 24:
                MainRecommendComicBean item24 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 6 + 1;
                    if (i % 2 == 0) {
                        item24 = createMRCBean(infoBean, entity, type, orderType);
                        item24.layoutId = R.layout.view_main_subject_sub_24;
                        item24.spanSize = 6;
                        temp.add(item24);
                    }
                    if (item24 != null) {
                        item24.arowList.add(item);
                    }

                }

                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(6);
                }

                viewPagerImgs = temp;
                if (temp.size() > 3) {
                    temp = temp.subList(0, 3);
                }


                break;

            // Rows of three with the sub_25 layout, two rows and six comics visible. Example: 7
            // comics give [0,1,2], [3,4,5] and [6], two shown.
            case 25:
                MainRecommendComicBean s25 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 6 + 1;
                    if (i % 3 == 0) {
                        s25 = createMRCBean(infoBean, entity, type, orderType);
                        s25.layoutId = R.layout.view_main_subject_sub_25;
                        s25.spanSize = 6;
                        temp.add(s25);
                    }
                    if (s25 != null) {
                        s25.arowList.add(item);
                    }

                }

                if (header != null) {
                    header.changeSpaceSize = 2;
                    header.initIsShowChange(6);
                }
                viewPagerImgs = temp;
                if (temp.size() > 2) {
                    temp = temp.subList(0, 2);
                }


                break;

            // Same layout as style 25, but three rows and nine comics visible, positions cycling 1
            // to 9.
            case 26:
                MainRecommendComicBean s26 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 9 + 1;
                    if (i % 3 == 0) {
                        s26 = createMRCBean(infoBean, entity, type, orderType);
                        s26.layoutId = R.layout.view_main_subject_sub_25;
                        s26.spanSize = 6;
                        temp.add(s26);
                    }
                    if (s26 != null) {
                        s26.arowList.add(item);
                    }

                }

                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(9);
                }
                viewPagerImgs = temp;
                if (temp.size() > 3) {
                    temp = temp.subList(0, 3);
                }
                break;

            // Styles 27 and 73 share this branch: rows of two with the sub_27 layout, two rows
            // shown. Cells keep the incoming type, so a style 73 section's cells carry 73 while
            // the layout is shared.
            case 27:
            case 73:
                MainRecommendComicBean s27 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 4 + 1;
                    if (i % 2 == 0) {
                        s27 = createMRCBean(infoBean, entity, type, orderType);
                        s27.layoutId = R.layout.view_main_subject_sub_27;
                        s27.spanSize = 6;
                        temp.add(s27);
                    }
                    if (s27 != null) {
                        s27.arowList.add(item);
                    }

                }

                if (header != null) {
                    header.changeSpaceSize = 2;
                    header.initIsShowChange(4);
                }

                viewPagerImgs = temp;
                if (temp.size() > 2) {
                    temp = temp.subList(0, 2);
                }


                break;

            // Rows of two with the sub_27 layout like style 27, but three rows and six comics per
            // view.
            case 28:
                MainRecommendComicBean s28 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 6 + 1;
                    if (i % 2 == 0) {
                        s28 = createMRCBean(infoBean, entity, type, orderType);
                        s28.layoutId = R.layout.view_main_subject_sub_27;
                        s28.spanSize = 6;
                        temp.add(s28);
                    }
                    if (s28 != null) {
                        s28.arowList.add(item);
                    }

                }

                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(6);
                }

                viewPagerImgs = temp;
                if (temp.size() > 3) {
                    temp = temp.subList(0, 3);
                }

                break;

            // Groups of seven: the first three comics share one sub_29_h row and the other four
            // stand alone.
            case 29:
                MainRecommendComicBean s29 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 7 + 1;
                    if (i % 7 == 0 || (i - 1) % 7 == 0 || (i - 2) % 7 == 0) {
                        item.layoutId = R.layout.view_main_subject_sub_29;
                        item.spanSize = 6;
                        // A row opens when none exists or the last holds three. Example: 7 comics
                        // give [0,1,2], [3], [4], [5] and [6], five entries, exactly what the cut
                        // below keeps; comic 7 would open a new row.
                        if (
                                s29 == null || s29.arowList.size() == 3) {
                            s29 = createMRCBean(infoBean, entity, type, orderType);
                            s29.layoutId = R.layout.view_main_subject_sub_29_h;
                            s29.spanSize = 6;
                            temp.add(s29);
                        }
                        if (s29 != null) {
                            s29.arowList.add(item);
                        }
                    } else {
                        item.layoutId = R.layout.view_main_subject_sub_29;
                        item.spanSize = 6;
                        temp.add(item);
                    }

                }

                if (header != null) {
                    header.changeSpaceSize = 5;
                    header.initIsShowChange(7);
                }

                viewPagerImgs = temp;
                // The >= test cuts the same way a > test would, since subList(0, 5) on a list of
                // five leaves it as it was.
                if (temp.size() >= 5) {
                    temp = temp.subList(0, 5);
                }


                break;

            // Groups of seven: the first three share a sub_30_h row, and the remaining four go
            // into rows of two tracked separately by sS30.
            case 30:
                MainRecommendComicBean s30 = null;
                MainRecommendComicBean sS30 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 7 + 1;
                    if (i % 7 == 0 || (i - 1) % 7 == 0 || (i - 2) % 7 == 0) {
                        if (
                                s30 == null || s30.arowList.size() == 3) {
                            s30 = createMRCBean(infoBean, entity, type, orderType);
                            s30.layoutId = R.layout.view_main_subject_sub_30_h;
                            s30.spanSize = 6;
                            temp.add(s30);
                        }
                        if (s30 != null) {
                            s30.arowList.add(item);
                        }
                    } else {
                        // sS30 is filled only by the four trailing comics of each group, so each
                        // group gives two rows of two. Example: 7 comics give [0,1,2], [3,4] and
                        // [5,6], the three entries shown.
                        if (sS30 == null || sS30.arowList.size() == 2) {
                            sS30 = createMRCBean(infoBean, entity, type, orderType);
                            sS30.layoutId = R.layout.view_main_subject_sub_30;
                            sS30.spanSize = 6;
                            temp.add(sS30);
                        }
                        if (sS30 != null) {
                            sS30.arowList.add(item);
                        }
                    }

                }

                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(7);
                }

                viewPagerImgs = temp;
                if (temp.size() >= 3) {
                    temp = temp.subList(0, 3);
                }


                break;

            // Groups of nine: three comics in a sub_31_h row, then six in two rows of three
            // tracked by sS31. Example: 9 comics give [0,1,2], [3,4,5] and [6,7,8].
            case 31:
                MainRecommendComicBean s31 = null;
                MainRecommendComicBean sS31 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 9 + 1;
                    if (i % 9 == 0 || (i - 1) % 9 == 0 || (i - 2) % 9 == 0) {
                        if (
                                s31 == null || s31.arowList.size() == 3) {
                            s31 = createMRCBean(infoBean, entity, type, orderType);
                            s31.layoutId = R.layout.view_main_subject_sub_31_h;
                            s31.spanSize = 6;
                            temp.add(s31);
                        }
                        if (s31 != null) {
                            s31.arowList.add(item);
                        }
                    } else {
                        if (sS31 == null || sS31.arowList.size() == 3) {
                            sS31 = createMRCBean(infoBean, entity, type, orderType);
                            sS31.layoutId = R.layout.view_main_subject_sub_31;
                            sS31.spanSize = 6;
                            temp.add(sS31);
                        }
                        if (sS31 != null) {
                            sS31.arowList.add(item);
                        }
                    }

                }


                if (header != null) {
                    header.changeSpaceSize = 3;
                    header.initIsShowChange(9);
                }

                viewPagerImgs = temp;
                if (temp.size() >= 3) {
                    temp = temp.subList(0, 3);
                }

                break;

            // Rows of four with one row visible.
            case 32:
                MainRecommendComicBean s32 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 4 + 1;
                    // A row opens when none exists or the last holds four, so s32 is set before
                    // the add below. Example: 9 comics give [0-3], [4-7] and [8].
                    if (s32 == null || s32.arowList.size() == 4) {
                        s32 = createMRCBean(infoBean, entity, type, orderType);
                        s32.layoutId = R.layout.view_main_subject_sub_32;
                        s32.spanSize = 6;
                        temp.add(s32);
                    }
                    s32.arowList.add(item);


                }
                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(4);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }


                break;

            // Rows of five with the sub_33 layout, one visible; 11 comics give [0-4], [5-9] and
            // [10].
            case 33:
                MainRecommendComicBean s33 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 5 + 1;
                    if (s33 == null || s33.arowList.size() == 5) {
                        s33 = createMRCBean(infoBean, entity, type, orderType);
                        s33.layoutId = R.layout.view_main_subject_sub_33;
                        s33.spanSize = 6;
                        temp.add(s33);
                    }
                    s33.arowList.add(item);


                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(5);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of four with the sub_34 layout, one visible, the same grouping as style 32.
            case 34:
                MainRecommendComicBean s34 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 4 + 1;
                    if (s34 == null || s34.arowList.size() == 4) {
                        s34 = createMRCBean(infoBean, entity, type, orderType);
                        s34.layoutId = R.layout.view_main_subject_sub_34;
                        s34.spanSize = 6;
                        temp.add(s34);
                    }
                    s34.arowList.add(item);


                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(4);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }
                break;

            // Rows of four with the sub_34 layout, but two rows and eight comics visible,
            // positions cycling 1 to 8.
            case 35:
                MainRecommendComicBean s35 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 8 + 1;
                    if (s35 == null || s35.arowList.size() == 4) {
                        s35 = createMRCBean(infoBean, entity, type, orderType);
                        s35.layoutId = R.layout.view_main_subject_sub_34;
                        s35.spanSize = 6;
                        temp.add(s35);
                    }
                    s35.arowList.add(item);


                }

                if (header != null) {
                    header.changeSpaceSize = 2;
                    header.initIsShowChange(8);
                }

                viewPagerImgs = temp;
                if (temp.size() > 2) {
                    temp = temp.subList(0, 2);
                }
                break;

            // One entry for the whole section: its banners take the first six comics and its
            // arowList the rest, with positions i + 1 throughout. The header gets no row counts.
            case 37:
                MainRecommendComicBean s37 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.styleType = 37;
                    if (i == 0) {
                        s37 = createMRCBean(infoBean, entity, type, orderType);
                        s37.layoutId = R.layout.view_main_subject_sub_37;
                        s37.spanSize = 6;
                        s37.styleType = 37;
                        s37.banners = new ArrayList<>();
                        temp.add(s37);
                    }
                    // Example: 9 comics give banners numbered 1 to 6 and an arowList numbered 7 to
                    // 9.
                    if (s37 != null && i >= 6) {
                        item.showInBookPostion = i + 1;
                        s37.arowList.add(item);
                    }
                    if (s37 != null && i < 6) {
                        item.showInBookPostion = i + 1;
                        s37.banners.add(item);
                    }
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }


                break;

            // Returns early on an empty list. Banners take comics 0 to 5; from index 6 on, the
            // comics form groups of five.
            case 38:
                if (entity.comic_info == null || entity.comic_info.size() == 0) {
                    break;
                }
                MainRecommendComicBean s38 = null;
                MainRecommendComicBean sS38 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.styleType = 38;
                    if (i == 0) {
                        s38 = createMRCBean(infoBean, entity, type, orderType);
                        s38.layoutId = R.layout.view_main_subject_sub_38;
                        s38.spanSize = 6;
                        s38.styleType = 38;
                        s38.banners = new ArrayList<>();
                        temp.add(s38);
                    }
                    if (s38 != null && i < 6) {
                        item.showInBookPostion = i + 1;
                        s38.banners.add(item);
                    }
                    // Positions restart at 1 for each group of five, counted from index 6.
                    if (s38 != null && i >= 6) {
                        item.showInBookPostion = (i - 6) % 5 + 1;
                        // The first comic of each group is added to s38.arowList and then collects
                        // its group, itself included. Example: 16 comics give two groups whose
                        // lists hold comics 6 to 10 and 11 to 15, with positions 1 to 5 in each.
                        if ((i - 6) % 5 == 0) {
                            sS38 = item;
                            s38.arowList.add(sS38);
                        }
                        if (sS38 != null) {
                            sS38.arowList.add(item);
                        }
                    }
                }
                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }


                break;

            // One entry whose banners are pages of four comics; each page is a fresh bean built
            // from its first comic and collects that comic and the next three.
            case 39:
                if (entity.comic_info == null || entity.comic_info.size() == 0) {
                    break;
                }
                MainRecommendComicBean s39 = null;
                MainRecommendComicBean sS39 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 4 + 1;
                    item.styleType = 39;
                    if (i == 0) {
                        s39 = createMRCBean(infoBean, entity, type, orderType);
                        s39.layoutId = R.layout.view_main_subject_sub_39;
                        s39.spanSize = 6;
                        s39.styleType = 39;
                        s39.banners = new ArrayList<>();
                        temp.add(s39);
                    }
                    // The i == 0 branch above runs first on the first pass, so s39 is already set
                    // when a page is added. Example: 10 comics give pages [0-3], [4-7] and [8,9].
                    if (i % 4 == 0) {
                        sS39 = createMRCBean(infoBean, entity, type, orderType);
                        s39.banners.add(sS39);
                    }
                    if (sS39 != null) {
                        sS39.arowList.add(item);
                    }
                }
                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }


                break;

            // Pages of five comics inside one entry, built the same way as style 39. Example: 12
            // comics give pages [0-4], [5-9] and [10,11].
            case 40:
                if (entity.comic_info == null || entity.comic_info.size() == 0) {
                    break;
                }
                MainRecommendComicBean s40 = null;
                MainRecommendComicBean ss40 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 5 + 1;
                    item.styleType = 40;
                    if (i == 0) {
                        s40 = createMRCBean(infoBean, entity, type, orderType);
                        s40.layoutId = R.layout.view_main_subject_sub_40;
                        s40.spanSize = 6;
                        s40.styleType = 40;
                        s40.banners = new ArrayList<>();
                        temp.add(s40);
                    }
                    if (i % 5 == 0) {
                        ss40 = createMRCBean(infoBean, entity, type, orderType);
                        s40.banners.add(ss40);
                    }
                    if (ss40 != null) {
                        ss40.arowList.add(item);
                    }
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }


                break;

            // Pages of ten comics inside one entry; 25 comics give pages of 10, 10 and 5, with
            // positions 1 to 10 in each.
            case 41:
                if (entity.comic_info == null || entity.comic_info.size() == 0) {
                    break;
                }
                MainRecommendComicBean s41 = null;
                MainRecommendComicBean ss41 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 10 + 1;
                    item.styleType = 41;
                    if (i == 0) {
                        s41 = createMRCBean(infoBean, entity, type, orderType);
                        s41.layoutId = R.layout.view_main_subject_sub_41;
                        s41.spanSize = 6;
                        s41.styleType = 41;
                        s41.banners = new ArrayList<>();
                        temp.add(s41);
                    }
                    if (i % 10 == 0) {
                        ss41 = createMRCBean(infoBean, entity, type, orderType);
                        s41.banners.add(ss41);
                    }
                    if (ss41 != null) {
                        ss41.arowList.add(item);
                    }
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }


                break;

            // All comics go into one entry's arowList with positions i + 1; the header gets no row
            // counts.
            case 42:
                MainRecommendComicBean s42 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i + 1;
                    item.styleType = 42;
                    if (i == 0) {
                        s42 = createMRCBean(infoBean, entity, type, orderType);
                        s42.layoutId = R.layout.view_main_subject_sub_42;
                        s42.spanSize = 6;
                        s42.styleType = 42;
                        temp.add(s42);
                    }
                    if (s42 != null) {
                        s42.arowList.add(item);
                    }
                }
                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of two with one row shown. Example: 5 comics give [0,1], [2,3] and [4]; the
            // header records 1 entry and 2 comics.
            case 43:
                MainRecommendComicBean s43 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 2 + 1;
                    item.styleType = 43;
                    if (i % 2 == 0) {
                        s43 = createMRCBean(infoBean, entity, type, orderType);
                        s43.layoutId = R.layout.view_main_subject_sub_43;
                        s43.spanSize = 6;
                        s43.styleType = 43;
                        temp.add(s43);
                    }
                    if (s43 != null) {
                        s43.arowList.add(item);
                    }
                }
                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(2);
                }
                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }
                break;

            // Rows of four with the sub_44 layout, one visible.
            case 44:
                MainRecommendComicBean s44 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 4 + 1;
                    item.styleType = 44;
                    if (i % 4 == 0) {
                        s44 = createMRCBean(infoBean, entity, type, orderType);
                        s44.layoutId = R.layout.view_main_subject_sub_44;
                        s44.spanSize = 6;
                        s44.styleType = 44;
                        temp.add(s44);
                    }
                    if (s44 != null) {
                        s44.arowList.add(item);
                    }
                }
                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(4);
                }
                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }
                break;

            // Same single-entry shape as style 42 with the sub_45 layout.
            case 45:
                MainRecommendComicBean s45 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i + 1;
                    item.styleType = 45;
                    if (i == 0) {
                        s45 = createMRCBean(infoBean, entity, type, orderType);
                        s45.layoutId = R.layout.view_main_subject_sub_45;
                        s45.spanSize = 6;
                        s45.styleType = 45;
                        temp.add(s45);
                    }
                    if (s45 != null) {
                        s45.arowList.add(item);
                    }
                }
                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Returns early on an empty list, then builds a head entry whose banners are pages of
            // two comics; the first comic supplies the head's own fields.
            case 46:

                if (entity.comic_info == null || entity.comic_info.size() == 0) {
                    break;
                }

                // This first comic is kept before padding, because it is also the one appended
                // below.
                ComicInfoBean infoBean46 = entity.comic_info.get(0);
                MainRecommendComicBean s46Head = createMRCBean(infoBean46, entity, type, orderType);
                s46Head.layoutId = R.layout.view_main_subject_sub_46;
                s46Head.spanSize = 6;
                s46Head.isAutoSlide = entity.getIsautoslide();
                s46Head.banners = new ArrayList<>();
                MainRecommendComicBean s46 = null;


                // pad to an even count so every page holds two comics
                if (entity.comic_info.size() % 2 == 1) {
                    // The padding appends to the entity's own comic_info, so the source data
                    // changes; since the count is even afterwards, another pass over the same
                    // entity adds nothing more. Example: 3 comics become 0, 1, 2, 0 and give pages
                    // [0,1] and [2,0].
                    entity.comic_info.add(infoBean46);
                }

                // This loop runs over the padded list, so the last page of an odd-length list
                // repeats the first comic.
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 2 + 1;
                    if (i % 2 == 0) {
                        s46 = createMRCBean(infoBean, entity, type, orderType);
                        s46.layoutId = R.layout.view_main_subject_sub_46;
                        s46.spanSize = 6;
                        s46Head.banners.add(s46);
                    }
                    if (s46 != null) {
                        s46.arowList.add(item);
                    }
                }
                // Only the head goes into temp, so the section shows a single pager entry, and
                // viewPagerImgs stays the empty list.
                temp.add(s46Head);
                break;

            // Rows of four with the sub_47 layout, one visible.
            case 47:
                MainRecommendComicBean s47 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 4 + 1;
                    item.styleType = 47;
                    if (i % 4 == 0) {
                        s47 = createMRCBean(infoBean, entity, type, orderType);
                        s47.layoutId = R.layout.view_main_subject_sub_47;
                        s47.spanSize = 6;
                        s47.styleType = 47;
                        temp.add(s47);
                    }
                    if (s47 != null) {
                        s47.arowList.add(item);
                    }
                }
                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(4);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }


                break;

            // Rows of two with the sub_48 layout, one visible.
            case 48:
                MainRecommendComicBean s48 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 2 + 1;
                    item.styleType = 48;
                    if (i % 2 == 0) {
                        s48 = createMRCBean(infoBean, entity, type, orderType);
                        s48.layoutId = R.layout.view_main_subject_sub_48;
                        s48.spanSize = 6;
                        s48.styleType = 48;
                        temp.add(s48);
                    }
                    if (s48 != null) {
                        s48.arowList.add(item);
                    }
                }
                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(2);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Single entry holding every comic in arowList, as in style 42, with the sub_49
            // layout.
            case 49:
                MainRecommendComicBean s49 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i + 1;
                    item.styleType = 49;
                    if (i == 0) {
                        s49 = createMRCBean(infoBean, entity, type, orderType);
                        s49.layoutId = R.layout.view_main_subject_sub_49;
                        s49.spanSize = 6;
                        s49.styleType = 49;
                        temp.add(s49);
                    }
                    if (s49 != null) {
                        s49.arowList.add(item);
                    }
                }
                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Returns early on an empty list, then builds pages of three inside one entry, as in
            // style 39. Example: 7 comics give pages [0,1,2], [3,4,5] and [6].
            case 50:
                if (entity.comic_info == null || entity.comic_info.size() == 0) {
                    break;
                }
                MainRecommendComicBean s50 = null;
                MainRecommendComicBean sS50 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 3 + 1;
                    item.styleType = 50;
                    if (i == 0) {
                        s50 = createMRCBean(infoBean, entity, type, orderType);
                        s50.layoutId = R.layout.view_main_subject_sub_50;
                        s50.spanSize = 6;
                        s50.styleType = 50;
                        s50.banners = new ArrayList<>();
                        temp.add(s50);
                    }
                    if (i % 3 == 0) {
                        sS50 = createMRCBean(infoBean, entity, type, orderType);
                        s50.banners.add(sS50);
                    }
                    if (sS50 != null) {
                        sS50.arowList.add(item);
                    }
                }
                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Single entry holding every comic, with the sub_51 layout.
            case 51:
                MainRecommendComicBean s51 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i + 1;
                    item.styleType = 51;
                    if (i == 0) {
                        s51 = createMRCBean(infoBean, entity, type, orderType);
                        s51.layoutId = R.layout.view_main_subject_sub_51;
                        s51.spanSize = 6;
                        s51.styleType = 51;
                        temp.add(s51);
                    }
                    if (s51 != null) {
                        s51.arowList.add(item);
                    }
                }
                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of three with the sub_52 layout, one visible.
            case 52:
                MainRecommendComicBean s52 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 3 + 1;
                    item.styleType = 52;
                    if (i % 3 == 0) {
                        s52 = createMRCBean(infoBean, entity, type, orderType);
                        s52.layoutId = R.layout.view_main_subject_sub_52;
                        s52.spanSize = 6;
                        s52.styleType = 52;
                        temp.add(s52);
                    }
                    if (s52 != null) {
                        s52.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(3);
                }
                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of six with the sub_53 layout, one visible. Example: 13 comics give rows of 6,
            // 6 and 1.
            case 53:
                MainRecommendComicBean s53 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 6 + 1;
                    item.styleType = 53;
                    if (i % 6 == 0) {
                        s53 = createMRCBean(infoBean, entity, type, orderType);
                        s53.layoutId = R.layout.view_main_subject_sub_53;
                        s53.spanSize = 6;
                        s53.styleType = 53;
                        temp.add(s53);
                    }
                    if (s53 != null) {
                        s53.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(6);
                }


                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of two with the sub_54 layout, one visible.
            case 54:
                MainRecommendComicBean s54 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.styleType = 54;
                    item.showInBookPostion = i % 2 + 1;
                    if (i % 2 == 0) {
                        s54 = createMRCBean(infoBean, entity, type, orderType);
                        s54.layoutId = R.layout.view_main_subject_sub_54;
                        s54.spanSize = 6;
                        s54.styleType = 54;
                        temp.add(s54);
                    }
                    if (s54 != null) {
                        s54.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(2);
                }


                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of two with the sub_55 layout, one visible.
            case 55:
                MainRecommendComicBean s55 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.styleType = 55;
                    item.showInBookPostion = i % 2 + 1;
                    if (i % 2 == 0) {
                        s55 = createMRCBean(infoBean, entity, type, orderType);
                        s55.layoutId = R.layout.view_main_subject_sub_55;
                        s55.spanSize = 6;
                        s55.styleType = 55;
                        temp.add(s55);
                    }
                    if (s55 != null) {
                        s55.arowList.add(item);
                    }
                }
                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(2);
                }
                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of four with the sub_56 layout, one visible.
            case 56:
                MainRecommendComicBean s56 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.styleType = 56;
                    item.showInBookPostion = i % 4 + 1;
                    if (i % 4 == 0) {
                        s56 = createMRCBean(infoBean, entity, type, orderType);
                        s56.layoutId = R.layout.view_main_subject_sub_56;
                        s56.spanSize = 6;
                        s56.styleType = 56;
                        temp.add(s56);
                    }
                    if (s56 != null) {
                        s56.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(4);
                }


                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of six with the sub_57 layout, one visible.
            case 57:
                MainRecommendComicBean s57 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.styleType = 57;
                    item.showInBookPostion = i % 6 + 1;
                    if (i % 6 == 0) {
                        s57 = createMRCBean(infoBean, entity, type, orderType);
                        s57.layoutId = R.layout.view_main_subject_sub_57;
                        s57.spanSize = 6;
                        s57.styleType = 57;
                        temp.add(s57);
                    }
                    if (s57 != null) {
                        s57.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(6);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Every comic gets its own container holding only itself, and one container is shown.
            case 58:
                MainRecommendComicBean s58 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    // i % 1 is always 0, so every position is 1.
                    item.showInBookPostion = i % 1 + 1;
                    item.styleType = 58;
                    s58 = createMRCBean(infoBean, entity, type, orderType);
                    s58.layoutId = R.layout.view_main_subject_sub_58;
                    s58.spanSize = 6;
                    s58.styleType = 58;
                    temp.add(s58);
                    s58.arowList.add(item);

                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(1);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of two with the sub_59 layout, one visible.
            case 59:
                MainRecommendComicBean s59 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 2 + 1;
                    item.styleType = 59;
                    if (i % 2 == 0) {
                        s59 = createMRCBean(infoBean, entity, type, orderType);
                        s59.layoutId = R.layout.view_main_subject_sub_59;
                        s59.spanSize = 6;
                        s59.styleType = 59;
                        temp.add(s59);
                    }
                    if (s59 != null) {
                        s59.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(2);
                }


                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of two with the sub_60 layout, one visible.
            case 60:
                MainRecommendComicBean s60 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.styleType = 60;
                    item.showInBookPostion = i % 2 + 1;
                    if (i % 2 == 0) {
                        s60 = createMRCBean(infoBean, entity, type, orderType);
                        s60.layoutId = R.layout.view_main_subject_sub_60;
                        s60.spanSize = 6;
                        s60.styleType = 60;
                        temp.add(s60);
                    }
                    if (s60 != null) {
                        s60.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(2);
                }


                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of two with the sub_61 layout, one visible.
            case 61:
                MainRecommendComicBean s61 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.styleType = 61;
                    item.showInBookPostion = i % 2 + 1;
                    if (i % 2 == 0) {
                        s61 = createMRCBean(infoBean, entity, type, orderType);
                        s61.layoutId = R.layout.view_main_subject_sub_61;
                        s61.spanSize = 6;
                        s61.styleType = 61;
                        temp.add(s61);
                    }
                    if (s61 != null) {
                        s61.arowList.add(item);
                    }
                }



                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(2);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of four with the sub_62 layout, one visible.
            case 62:
                MainRecommendComicBean s62 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.styleType = 62;
                    item.showInBookPostion = i % 4 + 1;
                    if (i % 4 == 0) {
                        s62 = createMRCBean(infoBean, entity, type, orderType);
                        s62.layoutId = R.layout.view_main_subject_sub_62;
                        s62.spanSize = 6;
                        s62.styleType = 62;
                        temp.add(s62);
                    }
                    if (s62 != null) {
                        s62.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(4);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of five with the sub_63 layout, one visible.
            case 63:
                MainRecommendComicBean s63 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 5 + 1;
                    item.styleType = 63;
                    if (i % 5 == 0) {
                        s63 = createMRCBean(infoBean, entity, type, orderType);
                        s63.layoutId = R.layout.view_main_subject_sub_63;
                        s63.spanSize = 6;
                        s63.styleType = 63;
                        temp.add(s63);
                    }
                    if (s63 != null) {
                        s63.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(5);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of four with the sub_64 layout, one visible.
            case 64:
                MainRecommendComicBean s64 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 4 + 1;
                    item.styleType = 64;
                    if (i % 4 == 0) {
                        s64 = createMRCBean(infoBean, entity, type, orderType);
                        s64.layoutId = R.layout.view_main_subject_sub_64;
                        s64.spanSize = 6;
                        s64.styleType = 64;
                        temp.add(s64);
                    }
                    if (s64 != null) {
                        s64.arowList.add(item);
                    }
                }
                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(4);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of five with the sub_65 layout, one visible.
            case 65:
                MainRecommendComicBean s65 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 5 + 1;
                    item.styleType = 65;
                    if (i % 5 == 0) {
                        s65 = createMRCBean(infoBean, entity, type, orderType);
                        s65.layoutId = R.layout.view_main_subject_sub_65;
                        s65.spanSize = 6;
                        s65.styleType = 65;
                        temp.add(s65);
                    }
                    if (s65 != null) {
                        s65.arowList.add(item);
                    }
                }


                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(5);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }


                break;

            // Rows of six with the sub_66 layout, one visible.
            case 66:
                MainRecommendComicBean s66 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 6 + 1;
                    item.styleType = 66;
                    if (i % 6 == 0) {
                        s66 = createMRCBean(infoBean, entity, type, orderType);
                        s66.layoutId = R.layout.view_main_subject_sub_66;
                        s66.spanSize = 6;
                        s66.styleType = 66;
                        temp.add(s66);
                    }
                    if (s66 != null) {
                        s66.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(6);
                }


                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }


                break;

            // Rows of five with the sub_67 layout, one visible.
            case 67:
                MainRecommendComicBean s67 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 5 + 1;
                    item.styleType = 67;
                    if (i % 5 == 0) {
                        s67 = createMRCBean(infoBean, entity, type, orderType);
                        s67.layoutId = R.layout.view_main_subject_sub_67;
                        s67.spanSize = 6;
                        s67.styleType = 67;
                        temp.add(s67);
                    }
                    if (s67 != null) {
                        s67.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(5);
                }


                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of three with the sub_68 layout, one visible.
            case 68:
                MainRecommendComicBean s68 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 3 + 1;
                    item.styleType = 68;
                    if (i % 3 == 0) {
                        s68 = createMRCBean(infoBean, entity, type, orderType);
                        s68.layoutId = R.layout.view_main_subject_sub_68;
                        s68.spanSize = 6;
                        s68.styleType = 68;
                        temp.add(s68);
                    }
                    if (s68 != null) {
                        s68.arowList.add(item);
                    }
                }
                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(3);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // One entry holding every comic in arowList; no style is set on the cells beyond the
            // type passed to createMRCBean.
            case 69:
                MainRecommendComicBean s69 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i + 1;
                    if (i == 0) {
                        s69 = createMRCBean(infoBean, entity, type, orderType);
                        s69.layoutId = R.layout.view_main_subject_sub_69;
                        s69.spanSize = 6;
                        temp.add(s69);
                    }
                    if (s69 != null) {
                        s69.arowList.add(item);
                    }
                }

                // No cut and no header counts are needed, since temp holds one entry at most.
                viewPagerImgs = temp;
                break;

            // Rows of three with the sub_70 layout, one visible.
            case 70:
                MainRecommendComicBean s70 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 3 + 1;
                    if (i % 3 == 0) {
                        s70 = createMRCBean(infoBean, entity, type, orderType);
                        s70.layoutId = R.layout.view_main_subject_sub_70;
                        s70.spanSize = 6;
                        temp.add(s70);
                    }
                    if (s70 != null) {
                        s70.arowList.add(item);
                    }
                }
                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(3);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Rows of three with the sub_71 layout, one visible.
            case 71:
                MainRecommendComicBean s71 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 3 + 1;
                    if (i % 3 == 0) {
                        s71 = createMRCBean(infoBean, entity, type, orderType);
                        s71.layoutId = R.layout.view_main_subject_sub_71;
                        s71.spanSize = 6;
                        temp.add(s71);
                    }
                    if (s71 != null) {
                        s71.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 1;
                    header.initIsShowChange(3);
                }

                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }


                break;

            // Pager with the sub_72 layout, positions i + 1, built like style 18.
            case 72:
                if (entity.comic_info != null && entity.comic_info.size() != 0) {
                    MainRecommendComicBean item = createMRCBean(entity.comic_info.get(0), entity, type, orderType);
                    item.layoutId = R.layout.view_main_subject_sub_72;
                    item.spanSize = 6;
                    item.isAutoSlide = entity.getIsautoslide();
                    item.banners = new ArrayList<>();
                    for (int i = 0; i < entity.comic_info.size(); i++) {

                        MainRecommendComicBean iitem = createMRCBean(entity.comic_info.get(i), entity, type, orderType);
                        iitem.showInBookPostion = i + 1;
                        iitem.layoutId = R.layout.view_main_subject_sub_72;
                        iitem.spanSize = 6;
                        item.banners.add(iitem);
                    }
                    temp.add(item);
                }
                break;

            // One entry holding every comic in its banners and nothing in arowList; s74 is set on
            // the first pass, before the add runs.
            case 74:
                MainRecommendComicBean s74 = null;
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i + 1;
                    item.styleType = 74;
                    if (i == 0) {
                        s74 = createMRCBean(infoBean, entity, type, orderType);
                        s74.layoutId = R.layout.view_main_subject_sub_74;
                        s74.spanSize = 6;
                        s74.styleType = 74;
                        s74.banners = new ArrayList<>();
                        temp.add(s74);
                    }
                    // Example: 4 comics give one entry with four banners numbered 1 to 4.
                    s74.banners.add(item);
                }
                viewPagerImgs = temp;
                if (temp.size() > 1) {
                    temp = temp.subList(0, 1);
                }

                break;

            // Pager with the sub_75 layout, reachable only because type is not clamped; its header
            // still has style 1.
            case 75:
                if (entity.comic_info != null && entity.comic_info.size() != 0) {
                    MainRecommendComicBean item = createMRCBean(entity.comic_info.get(0), entity, type, orderType);
                    item.layoutId = R.layout.view_main_subject_sub_75;
                    item.spanSize = 6;
                    item.isAutoSlide = entity.getIsautoslide();
                    item.banners = new ArrayList<>();
                    for (int i = 0; i < entity.comic_info.size(); i++) {

                        MainRecommendComicBean iitem = createMRCBean(entity.comic_info.get(i), entity, type, orderType);
                        iitem.showInBookPostion = i + 1;
                        iitem.layoutId = R.layout.view_main_subject_sub_75;
                        iitem.spanSize = 6;
                        item.banners.add(iitem);
                    }
                    temp.add(item);
                }
                break;

            // Pager with the same layout as style 18, also above the header's clamp.
            case 77:
                if (entity.comic_info != null && entity.comic_info.size() != 0) {
                    MainRecommendComicBean item = createMRCBean(entity.comic_info.get(0), entity, type, orderType);
                    item.layoutId = R.layout.view_main_subject_viewpager;
                    item.spanSize = 6;
                    item.isAutoSlide = entity.getIsautoslide();
                    item.banners = new ArrayList<>();
                    for (int i = 0; i < entity.comic_info.size(); i++) {

                        MainRecommendComicBean iitem = createMRCBean(entity.comic_info.get(i), entity, type, orderType);
                        iitem.showInBookPostion = i + 1;
                        iitem.layoutId = R.layout.view_main_subject_viewpager;
                        iitem.spanSize = 6;
                        item.banners.add(iitem);
                    }
                    temp.add(item);
                }
                break;

            default:
                // unknown styles fall back to style 1
                MainRecommendComicBean sDefault = null;
                // Any type without its own case lands here, for example display_type 75, which
                // gives type 76, or display_type -1, which gives 0.
                for (int i = 0; i < entity.comic_info.size(); i++) {
                    ComicInfoBean infoBean = entity.comic_info.get(i);
                    MainRecommendComicBean item = createMRCBean(infoBean, entity, type, orderType);
                    item.showInBookPostion = i % 4 + 1;
                    // Cells are built with the incoming type and then set to style 1, so they
                    // render with style 1's row layout and counts.
                    item.styleType = 1;
                    if (i % 2 == 0) {
                        sDefault = createMRCBean(infoBean, entity, type, orderType);
                        sDefault.layoutId = R.layout.view_main_subject_sub_1_h;
                        sDefault.spanSize = 6;
                        sDefault.styleType = 1;
                        temp.add(sDefault);
                    }
                    if (sDefault != null) {
                        sDefault.arowList.add(item);
                    }
                }

                if (header != null) {
                    header.changeSpaceSize = 2;
                    header.initIsShowChange(4);
                }

                viewPagerImgs = temp;
                if (temp.size() > 2) {
                    temp = temp.subList(0, 2);
                }

                break;

        }
        // For pager styles viewPagerImgs is still the empty list made at the start, so
        // header.banners is replaced by an empty list rather than left as it was.
        if (header != null) {
            header.banners = viewPagerImgs;
        }

        // target.list is replaced, not appended to; for row styles it can be a subList view over
        // the list stored in header.banners.
        target.list = temp;
    }

    /**
     * Resolves a string resource through the application context, which needs no Activity or
     * Fragment reference from the caller.
     */
    private String getStringMsg(int stringId) {
        return App.getInstance().getApplicationContext().getString(stringId);
    }

    /**
     * On success the fetches pass the sorted bean, its row list and a null msg; on failure they
     * pass null for both data arguments and either the server's msg or the msg_network_error
     * string. Each path shown calls it at most once per request.
     */
    public interface OnDataCallBackListener {
        void onDataCallBack(RecommendAllBean recommendAllBean, List<MainRecommendBean> list, String msg);
    }
}
