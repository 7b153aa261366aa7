/*
 * Runs a fixed chain of device and network diagnostics and shows each result as a row in a list.
 * Most stages are asynchronous, and each one starts the next from its success or failure callback,
 * so the order is fixed: phone info, storage, basic connectivity, public IP lookup, the comic API
 * over HTTP and then HTTPS, the image-line list, then one image fetch plus route trace per line.
 * Stages share state through fields: the parsed comic, the line list and the header dump buffer.
 * The chain ends in onComplete. That method unlocks copying and feedback, reports the results and,
 * if any row failed, sends them to the feedback endpoint.
 */
package com.raldazo.icartoon.ui.set;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canping.LDNetDiagnoService.LDNetDiagnoListener;
import com.canyinghao.canping.utils.PingDNSUtils;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicDomainItemBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SDCardChooseBean;
import com.raldazo.icartoon.model.TestNetBean;
import com.raldazo.icartoon.ui.adapter.TestNetAdapter;
import com.raldazo.icartoon.ui.mine.UserFeedBackActivity;
import com.raldazo.icartoon.utils.FrescoUtils;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.InputContactDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Screen that runs the diagnostics chain; every callback checks the activity is still alive before
 * touching the list, and when that check fails the chain stops and onComplete is never reached.
 */
public class TestNetActivity extends SwipeBackActivity {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;

    /**
     * Collects result rows through addLastItem; its getCopyList output is what gets serialized for
     * copy, feedback and the error report.
     */
    private TestNetAdapter adapter;

    /**
     * Optional reading context from the launching intent; when present it overrides the image
     * domain and image URL chosen from the comic API data.
     */
    private ReadBean readBean;

    /**
     * Last comic parsed by testComicHttp or testComic; the HTTPS stage runs later, so its result
     * replaces the HTTP one. testLines and testPic read its first chapter.
     */
    private ComicBean mComicBean;

    /**
     * Extra error text from the caller; onComplete appends it as one more failed row before
     * reporting.
     */
    private String mReadLoadError;

    /**
     * Set only in onComplete; until then the copy and feedback actions just show a wait message.
     */
    private boolean isComplete;

    /**
     * Referer header for image requests, replaced by readBean.sourceUrl whenever a reading context
     * was passed.
     */
    private String sourceUrl = Constants.WEB_M;

    /**
     * Filled by testPhone and reused in the error report text built in onComplete.
     */
    private String brand = "", model = "", release = "";


    /**
     * Binds views, reads optional intent extras and starts the chain: phone info runs
     * synchronously, the storage check runs on the thread pool, and its completion starts the
     * network stages.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_test_net);
        ButterKnife.bind(this);

        setToolbar(toolBar);
        toolBar.setTextCenter(R.string.set_net_test);
        toolBar.setTextRight(getString(R.string.opr_feedback));

        // Both extras are optional; without them readBean and mReadLoadError stay null and the
        // default comic data drives the image tests.
        if (getIntent().hasExtra("intent_bean")) {
            readBean = (ReadBean) getIntent().getSerializableExtra("intent_bean");
        }
        if (getIntent().hasExtra("readLoadError")) {
            mReadLoadError = getIntent().getStringExtra("readLoadError");
        }


        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        adapter = new TestNetAdapter(recycler);
        recycler.setAdapter(adapter);

        // Phone info is added first, so it is always the first row.
        testPhone();

        // The storage scan runs off the UI thread; only after its listener fires does the network
        // part begin, so the storage row comes before every network row.
        ThreadPool.getInstance().submit(new Job<TestNetBean>() {
            @Override
            public TestNetBean run() {
                return testSdCard();
            }

        }, new FutureListener<TestNetBean>() {
            @Override
            public void onFutureDone(TestNetBean response) {
                // If the activity is closing, nothing more is added and no network stage starts.
                if (context == null || context.isFinishing()) {
                    return;
                }
                // A null result only skips the storage row; the network stages still run.
                if (response != null) {
                    adapter.addLastItem(response);
                }
                testLocalNetWork();
            }

        });


    }

    /**
     * Builds the always-successful device row. Each property is added only when non-empty, and the
     * screen size line is always added, so the message has at least one line.
     */
    private void testPhone() {
        TestNetBean bean = new TestNetBean();
        bean.title = getString(R.string.msg_get_phone_info_success);
        bean.isSuccess=true;


        // These three values are stored in fields because onComplete puts them in the error report
        // title.
        brand = PhoneHelper.getInstance().getBrand();
        release = PhoneHelper.getInstance().getRelease();
        model = PhoneHelper.getInstance().getModel();

        String netCompany = "";
        // A failure reading the carrier name is caught, so the row is still built with that line
        // left out.
        try {
            netCompany = PhoneHelper.getInstance().getSimOperatorName();
        } catch (Throwable e) {
            e.printStackTrace();
        }


        String msg = "";
        if (!TextUtils.isEmpty(brand)) {
            msg = addStringLine(msg, getString(R.string.msg_phone_band) + brand);
        }
        if (!TextUtils.isEmpty(model)) {
            msg = addStringLine(msg, getString(R.string.msg_phone_name) + model);
        }
        if (!TextUtils.isEmpty(netCompany)) {
            msg = addStringLine(msg, getString(R.string.msg_net_company) + netCompany);
        }
        if (!TextUtils.isEmpty(release)) {
            msg = addStringLine(msg, getString(R.string.msg_android_version) + release);
        }

        // Width and height in pixels, joined as for example 1080x2340.
        String wh = getResources().getDisplayMetrics().widthPixels + "x" + getResources().getDisplayMetrics().heightPixels;
        msg = addStringLine(msg, getString(R.string.msg_screen_ratio) + wh);

        bean.msgList = msg;

        adapter.addLastItem(bean);
    }

    /**
     * Returns a row listing each storage location with its path, write status and free space as
     * three lines; with no locations the message stays empty but the row is still marked
     * successful.
     */
    private TestNetBean testSdCard() {

        TestNetBean bean = new TestNetBean();
        bean.title = getString(R.string.msg_sd_test_success);
        bean.isSuccess=true;

        List<SDCardChooseBean> userSdList = FrescoUtils.updateDownList(context);

        String sdMsg = "";

        for (SDCardChooseBean sdBean : userSdList) {
            // Picks the success or failure string for this location's write check.
            String w = getString(sdBean.isCanWrite ? R.string.msg_success : R.string.msg_failed);

            sdMsg = addStringLine(sdMsg, getString(R.string.msg_path) + sdBean.path);
            sdMsg = addStringLine(sdMsg, getString(R.string.msg_read_write) + w);
            sdMsg = addStringLine(sdMsg, getString(R.string.msg_left) + ":" + sdBean.sizeStr);

        }

        bean.msgList = sdMsg;

        return bean;

    }

    /**
     * Reports connection type, then checks reachability with a GET to a fixed public site. Online,
     * either callback adds the row and moves on to testNetWork; offline, it adds placeholder rows
     * for the checks it cannot run and finishes at once.
     */
    private void testLocalNetWork() {
        final boolean isNetConnect = PhoneHelper.getInstance().isNetworkAvailable();
        final TestNetBean bean = new TestNetBean();

        String netMsg = getString(R.string.msg_net_type);
        if (isNetConnect) {
            final int netType = PhoneHelper.getInstance().getNetType();
            // Type 1 shows as WIFI and any other value as that number plus G, so 4 gives 4G.
            netMsg += netType == 1 ? "WIFI" : netType + "G";
        } else {
            netMsg += getString(R.string.msg_no_net);
        }


        // The same bean is filled in by whichever callback fires, so exactly one connectivity row
        // is added.
        if (isNetConnect) {
            final String finalNetMsg = netMsg;

            // setTag(context) ties the request to this activity; the cache type value is passed as
            // it stands.
            CanOkHttp.getInstance().url("http://www.baidu.com").setCacheType(4).setTag(context).get()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object object) {
                            super.onResponse(object);
                            if (context == null || context.isFinishing() || recycler == null) {
                                return;
                            }
                            bean.title = getString(R.string.msg_net_test_success);
                            bean.msgList = addStringLine(finalNetMsg, getString(R.string.msg_request_baidu_success));
                            bean.isSuccess=true;
                            adapter.addLastItem(bean);

                            // The chain continues after a failure too, so later stages still
                            // report their own results.
                            testNetWork();

                        }

                        @Override
                        public void onFailure(int errorType, int errorCode, String errorMsg) {
                            super.onFailure(errorType, errorCode, errorMsg);
                            if (context == null || context.isFinishing() || recycler == null) {
                                return;
                            }
                            bean.title = getString(R.string.msg_net_test_failed);
                            bean.msgList = addStringLine(finalNetMsg, getString(R.string.msg_request_baidu_failed) + errorMsg);
                            bean.err = errorMsg;
                            bean.isSuccess=false;
                            adapter.addLastItem(bean);

                            testNetWork();

                        }
                    });

        } else {
            // Offline path: the connectivity row fails, and the rows below stand in for the later
            // checks so the list keeps the same shape.
            bean.title = getString(R.string.msg_net_test_failed);
            bean.msgList = netMsg;
            bean.isSuccess=false;
            adapter.addLastItem(bean);

            TestNetBean noBean = new TestNetBean();
            noBean.title = getString(R.string.msg_https_failed);
            adapter.addLastItem(noBean);

            TestNetBean noBeanHttp = new TestNetBean();
            noBeanHttp.title = getString(R.string.msg_http_failed);
            adapter.addLastItem(noBeanHttp);

            TestNetBean imghttps = new TestNetBean();
            imghttps.title = getString(R.string.msg_https_failed);
            adapter.addLastItem(imghttps);

            TestNetBean imgHttp = new TestNetBean();
            imgHttp.title = getString(R.string.msg_http_failed);
            adapter.addLastItem(imgHttp);

            TestNetBean imgNo = new TestNetBean();
            imgNo.title = getString(R.string.msg_img_test_failed);
            adapter.addLastItem(imgNo);


            // The IP, API, line and image stages are skipped, so the test ends here.
            onComplete();
        }
    }

    /**
     * Fetches the public IP page with the raw OkHttp client and shows its text as a row. The
     * callbacks run on a network thread, so list updates go through runOnUiThread. Both success
     * and failure continue with testComicHttp.
     */
    private void testNetWork() {

        // Uses the underlying OkHttp client directly rather than the CanOkHttp callback wrapper,
        // so the response body is read here by hand.
        CanOkHttp.getInstance().setOpenLog(false).getHttpClient().newCall(new Request.Builder().url(Constants.ip_addr)
                .header("Referer", Constants.ip_addr).get()
                .build())
                .enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {

                        // An IOException here means no response at all; the row shows the
                        // exception message.
                        if (context == null || context.isFinishing() || recycler == null) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                TestNetBean errorBean = new TestNetBean();
                                errorBean.title = getString(R.string.msg_ip_test_failed);
                                errorBean.msgList = addStringLine("", getString(R.string.msg_connect_failed) + e.getMessage());
                                errorBean.err = e.getMessage();
                                adapter.addLastItem(errorBean);
                                testComicHttp();
                            }
                        });

                    }


                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String responseBody = "";
                        // A non-2xx response leaves responseBody empty, which shows as the failed
                        // IP lookup line later.
                        if (response.isSuccessful()) {

                            try {
                                byte[] bytes = response.body().bytes();
                                // The page body is decoded as GB2312; decoding or read errors are
                                // caught and leave the body empty.
                                responseBody = new String(bytes, "GB2312");

								AppLogger.e(responseBody);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The response is closed before the liveness check so the connection is
                        // released even if the activity is gone.
                        response.close();


                        // Checked after reading so an ended activity gets no row and no next
                        // stage.
                        if (context == null || context.isFinishing() || recycler == null) {
                            return;
                        }

                        // A one-element array lets the Runnable replace the text with its
                        // tag-stripped form.
                        final String[] resultStr = {responseBody};
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TestNetBean ipBean = new TestNetBean();
                                ipBean.title = getString(R.string.msg_ip_test);
                                String msg = "";
                                boolean isSuccess = false;
                                // Success only means a non-empty body; the text is not checked any
                                // further.
                                if (resultStr[0] != null && !TextUtils.isEmpty(resultStr[0])) {
                                    isSuccess = true;
                                    // Html.fromHtml turns the HTML page into plain text for the
                                    // row.
                                    resultStr[0] = Html.fromHtml(resultStr[0]).toString();
                                    msg = addStringLine(msg, resultStr[0]);
                                }

                                if (!isSuccess) {
                                    msg = addStringLine(msg, getString(R.string.msg_get_ip_failed));
                                }

                                ipBean.isSuccess = isSuccess;
                                ipBean.msgList = msg;

                                adapter.addLastItem(ipBean);

                                // Runs on the UI thread, so the next stage starts from there.
                                testComicHttp();
                            }
                        });

                    }
                });

    }

    /**
     * Requests the comic info API over plain HTTP by changing the scheme in the API URL, then
     * parses it into ComicBean. A parse failure marks the row failed but still stores the raw body
     * for the report. Either outcome moves on to testComic.
     */
    private void testComicHttp() {
        // Fixed comic id and refresh time; cache type 0 is passed for both API stages.
        CanOkHttp.getInstance().add("comic_id", "25933")
                .add("refreshTime", DateHelper.getInstance().getMinLong())
                .url(Utils.getInterfaceApi("getcomicinfo_body").replace("https", "http")).setTag(context)
                .setCacheType(0).get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        super.onResponse(object);

                        if (context == null || context.isFinishing() || recycler == null) {
                            return;
                        }
                        TestNetBean netBean = new TestNetBean();
                        netBean.title = getString(R.string.msg_http_success);
                        netBean.isSuccess=true;

                        ComicBean returnBean = null;
                        String msg = addStringLine("", getString(R.string.msg_get_data_success));
                        try {
                            // If parsing throws, returnBean stays null and the else branch below
                            // marks the row failed.
                            returnBean = JSON.parseObject(object.toString(), ComicBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            netBean.err = e.getMessage();
                            if (object != null) {
                                netBean.msg = object.toString();
                            }
                        }
                        // A good parse sets mComicBean, which testLines and testPic use to choose
                        // the image domain and path.
                        if (returnBean != null) {
                            mComicBean = returnBean;
                            msg = addStringLine(msg, getString(R.string.msg_parse_json_success));
                        } else {
                            msg = addStringLine(msg, getString(R.string.msg_parse_json_failed));
                            netBean.isSuccess=false;
                        }

                        netBean.msgList = msg;
                        adapter.addLastItem(netBean);

                        testComic();
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMsg) {
                        super.onFailure(errorType, errorCode, errorMsg);
                        if (context == null || context.isFinishing() || recycler == null) {
                            return;
                        }
                        TestNetBean netBean = new TestNetBean();
                        netBean.title = getString(R.string.msg_http_failed);
                        netBean.msgList = errorMsg;
                        netBean.err = errorMsg;
                        // The message keeps the error code, for example code:404, next to the
                        // error text.
                        netBean.msg = "code:" + errorCode;
                        adapter.addLastItem(netBean);

                        testComic();
                    }
                });
    }

    /**
     * Same request and parse as testComicHttp but with the API URL unchanged (HTTPS). A good parse
     * replaces mComicBean, and either outcome continues to testLines.
     */
    private void testComic() {
        CanOkHttp.getInstance().add("comic_id", "25933")
                .add("refreshTime", DateHelper.getInstance().getMinLong())
                .url(Utils.getInterfaceApi("getcomicinfo_body")).setTag(context)
                .get().setCacheType(0)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        super.onResponse(object);
                        if (context == null || context.isFinishing() || recycler == null) {
                            return;
                        }
                        TestNetBean netBean = new TestNetBean();
                        netBean.title = getString(R.string.msg_https_success);
                        netBean.isSuccess=true;
                        String msg = addStringLine("", getString(R.string.msg_get_data_success));

                        ComicBean returnBean = null;
                        try {
                            returnBean = JSON.parseObject(object.toString(), ComicBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            netBean.err = e.getMessage();
                            if (object != null) {
                                netBean.msg = object.toString();
                            }
                        }
                        if (returnBean != null) {
                            // The HTTPS result replaces any comic stored by the HTTP stage.
                            mComicBean = returnBean;
                            msg = addStringLine(msg, getString(R.string.msg_parse_json_success));

                        } else {
                            msg = addStringLine(msg, getString(R.string.msg_parse_json_failed));
                            netBean.isSuccess=false;
                        }

                        netBean.msgList = msg;
                        adapter.addLastItem(netBean);

                        // Line testing starts on success, parse failure and request failure alike.
                        testLines();
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMsg) {
                        super.onFailure(errorType, errorCode, errorMsg);
                        if (context == null || context.isFinishing() || recycler == null) {
                            return;
                        }
                        TestNetBean netBean = new TestNetBean();
                        netBean.title = getString(R.string.msg_https_failed);
                        netBean.msgList = errorMsg;
                        netBean.err = errorMsg;
                        netBean.msg = "code:" + errorCode;
                        adapter.addLastItem(netBean);

                        testLines();
                    }
                });
    }

    /**
     * Chooses a domain and requests its image-line list, storing parsed entries in listLines for
     * testPic. If the domain ends up empty, the request is skipped and testPic runs at once.
     */
    private void testLines() {
        String domain = Constants.comic_domain;
        // The default is the global comic domain, but the first chapter's own domain wins when the
        // comic loaded.
        if (mComicBean != null && mComicBean.comic_chapter != null && !mComicBean.comic_chapter.isEmpty() && mComicBean.comic_chapter.get(0) != null) {
            domain = mComicBean.comic_chapter.get(0).chapter_domain;
        }
        // A reading context overrides that: an empty addr clears the domain so the line request is
        // skipped, otherwise its chapter domain is used or, failing that, the global one.
        if (readBean != null) {
            if (TextUtils.isEmpty(readBean.addr)) {
                domain = "";
            } else if (!TextUtils.isEmpty(readBean.chapter_domain)) {
                domain = readBean.chapter_domain;
            } else {
                domain = Constants.comic_domain;
            }
        }

        if (TextUtils.isEmpty(domain)) {
            testPic();
            return;
        }

        CanOkHttp.getInstance().url("http://server." + domain + ":82/mhpic.asp").setCacheType(0).setTag(context)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object object) {
                super.onResponse(object);
                if (context == null || context.isFinishing() || recycler == null) {
                    return;
                }
                TestNetBean netBean = new TestNetBean();
                netBean.title = getString(R.string.msg_img_route_success);
                netBean.isSuccess=true;

                String msg = addStringLine("", getString(R.string.msg_get_data_success));

                try {
                    ResultBean resultItemBean = JSON.parseObject(object.toString(), ResultBean.class);
                    // listLines is only filled when the wrapper status is 0; otherwise it keeps
                    // its earlier value, null at first.
                    if (resultItemBean != null && resultItemBean.status == 0) {
                        listLines = JSON.parseArray(resultItemBean.data, ComicDomainItemBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (object != null) {
                        netBean.msg = object.toString();
                    }
                }

                // Empty or missing lines mark the row failed, but testPic still runs and falls
                // back to one default line.
                if (listLines == null || listLines.isEmpty()) {
                    msg = addStringLine(msg, getString(R.string.msg_parse_json_failed));
                    netBean.isSuccess=false;
                } else {
                    msg = addStringLine(msg, getString(R.string.msg_parse_json_success));
                }

                netBean.msgList = msg;
                adapter.addLastItem(netBean);

                testPic();
            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMsg) {
                super.onFailure(errorType, errorCode, errorMsg);
                if (context == null || context.isFinishing() || recycler == null) {
                    return;
                }
                TestNetBean netBean = new TestNetBean();
                netBean.title = getString(R.string.msg_img_route_failed);
                netBean.msgList = errorMsg;
                netBean.err = errorMsg;
                netBean.msg = "code:" + errorCode;
                adapter.addLastItem(netBean);

                testPic();
            }
        });
    }

    /**
     * Image lines from testLines; getPic walks it by index and marks entries with isHttpFail when
     * their fetch fails.
     */
    List<ComicDomainItemBean> listLines = null;

    /**
     * Builds one image path from the first chapter and starts fetching it from each line,
     * beginning at index 0. Without a usable first chapter no image is tested and the test
     * completes right away.
     */
    private void testPic() {
        String url = "";
        // This check also covers the reading-context case, so a passed readBean is not used unless
        // the comic data loaded.
        if (mComicBean != null && mComicBean.comic_chapter != null && !mComicBean.comic_chapter.isEmpty() && mComicBean.comic_chapter.get(0) != null) {

            ChapterListItemBean item = mComicBean.comic_chapter.get(0);
            // Uses the chapter's middle image path, or an empty path when there is none.
            url = item.chapter_image != null && !TextUtils.isEmpty(item.chapter_image.middle) ? item.chapter_image.middle : url;
            // Picks a page number between the chapter's start and end numbers and puts it into the
            // path through dealWithReplaceUrl.
            int num = Utils.randomWithRange(item.start_num, item.end_num);

            url = Utils.dealWithReplaceUrl(num, url);
        } else {
            onComplete();
            return;
        }

        if (listLines == null || listLines.isEmpty()) {
            listLines = new ArrayList<>();
            ComicDomainItemBean bean = new ComicDomainItemBean();
            // When the cover address is empty the entry's domain stays unset, and
            // getDefaultDomainString then falls back to the cover address.
            if (!TextUtils.isEmpty(Constants.gobal_cover)) {
                bean.domain = Constants.gobal_cover.replace("http://", "");
            }
            listLines.add(bean);
        }

        getPic(0, url);

    }

    private String getDefaultDomainString(ComicDomainItemBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.domain)) {
            return Constants.gobal_cover;
        }
        String realDomain = bean.domain;

        if (!TextUtils.isEmpty(realDomain) && !realDomain.contains("mhpic")) {
            realDomain += ":82";
        }

        return "http://" + realDomain;
    }

    /**
     * Buffer that testPicHeader clears and both addItem overloads append to; it is only used on
     * the UI thread, one image at a time.
     */
    String responseString = "";

    /**
     * Fetches the image for one line and adds a row, then starts a route trace to the same host.
     * The trace callback calls this again with the next index, so lines are tested one after
     * another. Once the index passes the end of the list, the test completes.
     */
    private void getPic(final int position, final String url) {

        // The recursion ends here, and this is the only path to onComplete once any line has been
        // tried.
        if (listLines == null || position >= listLines.size()) {
            onComplete();
            return;
        }

        final ComicDomainItemBean itemBean = listLines.get(position);
        String domainString = getDefaultDomainString(itemBean);

        // The default target is the line's base URL plus the image path.
        String temp = domainString + url;
        // A reading context replaces it: its full url when addr is empty, otherwise this line's
        // base URL plus its addr.
        if (readBean != null) {
            temp = TextUtils.isEmpty(readBean.addr) ? readBean.url : domainString + readBean.addr;
        }
        // This replaces sourceUrl for the rest of the test whenever readBean is set.
        sourceUrl = readBean != null ? readBean.sourceUrl : sourceUrl;
        final String finalPicUrl = temp;
        // Sends the app's User-Agent and the chosen Referer; the raw client is used so the headers
        // and timing of the response can be read in testPicHeader.
        CanOkHttp.getInstance().setOpenLog(false).getHttpClient().newCall(new Request.Builder()
                .header("Referer", sourceUrl).header("User-Agent", App.getInstance().getUa())
                .url(temp).get()
                .build())
                .enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {

                        if (context == null || context.isFinishing() || recycler == null) {
                            return;
                        }
                        TestNetActivity.this.context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String host = getTraceHost(finalPicUrl);
                                TestNetBean netBean = new TestNetBean();
                                netBean.title = getString(R.string.msg_test_img_failed, host);
                                netBean.msg = finalPicUrl;
                                netBean.msgList = e.getMessage();
                                adapter.addLastItem(netBean);

                                // Flags this line as failed; the trace still runs so the route to
                                // the failing host is logged.
                                itemBean.isHttpFail = true;
                                testTrace(host, position, url);
                            }
                        });

                    }


                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Closes the response before leaving so the connection is freed even
                        // though no row is added.
                        if (context == null || context.isFinishing() || recycler == null) {
                            response.close();
                            return;
                        }
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String host = getTraceHost(finalPicUrl);
                                TestNetBean netBean = new TestNetBean();
                                boolean isSystemFail = false;
                                String errorMsg = "";
                                if (response != null) {

                                    // Reads the header dump from the response before it is closed
                                    // below.
                                    errorMsg = testPicHeader(netBean, response);

                                    // Despite the name, true here means a 2xx response, and it
                                    // selects the success row.
                                    isSystemFail = response.isSuccessful();
                                    response.close();
                                }


                                // Both branches add a row carrying the URL and header dump, then
                                // trace the host; they differ only in title, success flag and the
                                // isHttpFail mark.
                                if (isSystemFail) {
                                    netBean.title = getString(R.string.msg_test_img_success, host);
                                    netBean.isSuccess=true;
                                    netBean.msg = finalPicUrl;
                                    netBean.msgList = errorMsg;
                                    adapter.addLastItem(netBean);
                                    testTrace(host, position, url);
                                } else {
                                    netBean.title = getString(R.string.msg_test_img_failed, host);
                                    netBean.msg = finalPicUrl;
                                    netBean.msgList = errorMsg;
                                    adapter.addLastItem(netBean);


                                    itemBean.isHttpFail = true;
                                    testTrace(host, position, url);
                                }
                            }
                        });

                    }
                }
                );
    }

    /**
     * Builds a text dump of the overview, request headers and response headers, and stores the
     * image URL on the bean. The header filter leaves out the "Cookie" and "Set-Cookie" response
     * headers, in any case.
     */
    private String testPicHeader(TestNetBean netBean, Response response) {
        Request request = response.request();
        Headers requestHeaders = request.headers();
        Headers responseHeaders = response.headers();

        // Clears text left by the previous image, since the buffer is a field shared by all lines.
        responseString="";

        addItem("Overview");
        // The final request URL, which can differ from the one sent after redirects, is kept on
        // the row.
        netBean.picUrl = response.request().url().toString();
        addItem("Method",request.method());
        addItem("Code",response.code() + "");
        // Elapsed time between sending the request and receiving the response, for example 1250
        // minus 1000 gives 250ms.
        addItem("TotalTime",(response.receivedResponseAtMillis() - response.sentRequestAtMillis()) + "ms");
        // contentLength is -1 when the server does not send a length.
        addItem("Size",FileHelper.getInstance().byteToMB(response.body().contentLength()));

        if (requestHeaders != null && requestHeaders.size() > 0) {
            addItem("Request Header");
            for (String s : requestHeaders.names()) {
                addItem(s,requestHeaders.get(s));
            }
        }

        if (responseHeaders != null && responseHeaders.size() > 0) {
            addItem("Response Header");
            for (String s : responseHeaders.names()) {
                //屏蔽cookie
                if (!"Cookie".equalsIgnoreCase(s) && !"Set-Cookie".equalsIgnoreCase(s)) {
                    addItem(s,responseHeaders.get(s));
                }

            }
        }

        return responseString;
    }

    /**
     * Section heading line, for example ----Overview----.
     */
    private void addItem(String title){
        responseString+="----"+title+"----\n";
    }

    /**
     * Key and value line, for example Code : 200.
     */
    public void addItem(String title,String value){
        responseString+= title+" : "+value+"\n";
    }

    /**
     * Traces the route to the host, adds its log as a row and then tests the next line. This ties
     * traces to fetches: each image row is followed by exactly one trace row.
     */
    private void testTrace(final String traceHost, final int position, final String url) {

        // Only the finished callback moves the chain on; progress updates are only logged.
        PingDNSUtils.trace(context, traceHost, new LDNetDiagnoListener() {
            @Override
            public void OnNetDiagnoFinished(boolean isSuccess, String log) {
                if (context == null || context.isFinishing() || recycler == null) {
                    return;
                }
                TestNetBean netBean = new TestNetBean();
                netBean.title = getString(R.string.msg_dns, traceHost);
                netBean.msgList = log;
                netBean.isSuccess = isSuccess;
                adapter.addLastItem(netBean);

                // Same image path, next line index.
                getPic(position + 1, url);
            }

            @Override
            public void OnNetDiagnoUpdated(String msg) {
				AppLogger.e(msg);
            }
        });

    }

    private String getTraceHost(String url) {


        try {
            URL urlO = new URL(url);
			AppLogger.e(urlO.getHost());
            return urlO.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return url;
        }
    }


    /**
     * Sets the toolbar's right text to open user feedback with all results as JSON, once the test
     * has finished.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventMyPageClick("反馈",null,null,v);
                // Blocked until onComplete runs, so only full results are sent.
                if (!isComplete) {
                    PhoneHelper.getInstance().show(R.string.msg_waiting_for_test);
                    return;
                }
                List<TestNetBean> list = adapter.getCopyList();
                String json = "";
                if (list != null) {
                    json = JSON.toJSONString(list);
                }
                // The JSON travels as the intent_other extra, with intent_goto set to -1.
                Utils.startActivity(v, context, new Intent(context, UserFeedBackActivity.class).putExtra("intent_other", json).putExtra("intent_goto", -1));
            }
        });

    }

    /**
     * Ends the test: unlocks copy and feedback, then sends an error report with all rows. If any
     * row failed, it also sends the rows to the feedback endpoint, asking for a contact address
     * first when none is stored.
     */
    private void onComplete() {
        // Set before the null checks, so the actions unlock even if no report can be built.
        isComplete = true;
        tvHint.setText(R.string.msg_net_test_complete);
        if (adapter == null) {
            return;
        }
        List<TestNetBean> list = adapter.getCopyList();
        if (list == null) {
            return;
        }
        // The caller's read error becomes one more failed row in the serialized list only; it is
        // not added through addLastItem.
        if (!TextUtils.isEmpty(mReadLoadError)) {
            TestNetBean bean = new TestNetBean();
            bean.msg = mReadLoadError;
            bean.isSuccess=false;
            list.add(bean);
        }

        boolean hasError = false;
        String jsonString = JSON.toJSONString(list);

			AppLogger.e(jsonString);

        // The report is sent whether or not any row failed; its text is the device info, app
        // version and row JSON.
        MobclickAgent.reportError(context.getApplicationContext(), "网络测试" + brand + " " + model + " " + release + " " + PhoneHelper.getInstance().getVersion() + "\n" + jsonString);

        try {
            // The first row with isSuccess false is enough to count as an error; null rows are
            // skipped.
            if (!list.isEmpty()) {
                for (TestNetBean bean : list) {

                    if (bean != null && !bean.isSuccess) {
                        hasError = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // With no failed rows nothing is sent to the feedback endpoint.
        if (!hasError) {
            return;
        }

        final String json = jsonString;

        // A saved contact address is reused; otherwise the dialog asks for one and saves it before
        // sending.
        String address = PreferenceUtil.getString("CONTACT_MAIL", "", context);
        if (TextUtils.isEmpty(address)) {
            if (context == null || context.isFinishing()) {
                return;
            }
            // The report is sent only if the user confirms; closing the dialog in another way
            // sends nothing.
            new InputContactDialog(context).setOnSureListener(new InputContactDialog.OnSureListener() {
                @Override
                public void onSure(Dialog dialog, String input) {
                    PreferenceUtil.putString("CONTACT_MAIL", input, context);
                    feedback(input, json);
                    dialog.dismiss();
                }
            }).show();
        } else {
            feedback(address, json);
        }


    }


    /**
     * Copies all rows as JSON to the clipboard, only after the test has finished.
     */
    @OnClick({R.id.btn_copy})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_copy://复制
                if (!isComplete) {
                    PhoneHelper.getInstance().show(R.string.msg_waiting_for_test);
                    return;
                }
                // A null list leaves the clipboard unchanged and shows no message.
                List<TestNetBean> list = adapter.getCopyList();
                if (list == null) {
                    return;
                }
                String json = JSON.toJSONString(list);
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", json));

                PhoneHelper.getInstance().show(R.string.msg_copy_success);

                break;

            default:
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * Joins lines with a newline, skipping the separator when the text so far is empty: empty plus
     * A gives A, and A plus B gives A, newline, B.
     */
    private String addStringLine(String str, String newLine) {
        if (TextUtils.isEmpty(str)) {
            return newLine;
        }

        return str + "\n" + newLine;
    }

    /**
     * Posts the results, contact and screen size to the feedback service; both callbacks are
     * empty, so the result is neither shown nor retried.
     */
    private void feedback(String input, String json) {

        String lineIP = "";
        String refer = "";

        // Both values start empty, so the stored preferences are always read.
        if (TextUtils.isEmpty(lineIP)) {
            lineIP = PreferenceUtil.getString("LINE_IP", "", context);
        }

        if (TextUtils.isEmpty(refer)) {
            refer = PreferenceUtil.getString("REFER", "", context);
        }

        // If no referer is stored, the web app address is sent instead.
        refer = TextUtils.isEmpty(refer) ? Constants.WEB_APP : refer;

		AppLogger.e(input);
        // Adds a JSON content-type header while sending the values as parameters through the
        // library's builder.
        CanOkHttp.getInstance().addHeader("Content-Type", "application/json").addHeader("User-Agent", Utils.getPhoneInfo())
                .add("lineip", lineIP)
                .add("refer", refer)
                .add("usermessage", json)
                .add("contact", input)
                .add("screen", getResources().getDisplayMetrics().widthPixels + "x" + getResources().getDisplayMetrics().heightPixels)
                .setCacheType(0).setTag(context)
                .url("http://feedback.example:6117/send.asp").post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object object) {

            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMsg) {

            }
        });
    }

}
