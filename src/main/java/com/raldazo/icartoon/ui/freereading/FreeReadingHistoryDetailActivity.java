/*
 * Shows the claim details of one free-reading record, which arrives as a serialized "intent_bean"
 * extra. For share actions (38 or 40) it posts to the history-detail endpoint to list who claimed
 * through the share, and fetches the rule config holding the share address when isread is 0. For
 * the ad action (39) it only hands the record to the adapter. A tap on a platform row opens a
 * blocking wait dialog, asks the server for a share code, loads a cover bitmap and passes a
 * ShareContent to CanShare, whose listener closes the dialog. freeReadRuleBean is shared state:
 * getFreeReadRule fills it asynchronously, and the share path and onRefresh read it.
 */
package com.raldazo.icartoon.ui.freereading;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canshare.CanShare;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.listener.ShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.FreeReadRuleBean;
import com.raldazo.icartoon.model.FreeReadShareBean;
import com.raldazo.icartoon.model.FreeReadingHistoryBean;
import com.raldazo.icartoon.model.FreeReadingHistoryGetPersonBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.FreeReadingHistoryDetailAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.net.URLEncoder;
import java.util.List;

/**
 * 免费阅读领取详情
 */
public class FreeReadingHistoryDetailActivity extends SwipeBackActivity implements View.OnClickListener, CanRefreshLayout.OnRefreshListener {
    //分享的Action 为38
    public static final int ACTION_TYPE_SHARE = 38;
    //其他分享操作类型
    public static final int ACTION_TYPE_SHARE_OTHER = 40;
    //广告操作类型
    public static final int ACTION_TYPE_AD = 39;

    /**
     * ButterKnife.bind in initView assigns these bound views through the generated binding class,
     * so they are null before that call.
     */
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    /**
     * Defaults to the share type, so without the extra the share branch still runs;
     * getFreeReadingPersonData then sees a null record and just hides the spinner.
     */
    private int actionType = ACTION_TYPE_SHARE;
    private FreeReadingHistoryDetailAdapter historyDetailAdapter;
    /**
     * Stays null when the intent has no "intent_bean" extra.
     */
    private FreeReadingHistoryBean freeReadingHistoryBean;
    /**
     * Null until a status 0 response from getFreeReadRule parses; the share path needs its
     * share_addr.
     */
    private FreeReadRuleBean freeReadRuleBean;


    //分享回调
    private ShareListener mShareListener;
    /**
     * These three are copied from the record in initView and stay null or 0 without it.
     */
    private String mChapterId;
    private String mComicId;
    /**
     * Given to the adapter; a value of 0 also triggers the startup rule fetch.
     */
    private int isRead;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_free_reading_history_detail);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(com.raldazo.icartoon.R.string.free_reading_history_detail);
        // The same header later gets putRefreshTime after a status 0 load and reSetRefreshTime on
        // reset.
        mCanRefreshHeader.setTimeId("FreeReadingHistoryDetailActivity");
        Intent mIntentData = getIntent();
        if (mIntentData.hasExtra("intent_bean")) {
            freeReadingHistoryBean = (FreeReadingHistoryBean) mIntentData.getSerializableExtra("intent_bean");
            actionType = freeReadingHistoryBean.getShare_action();
            mChapterId = freeReadingHistoryBean.getChapter_id();
            mComicId = freeReadingHistoryBean.getComic_id();
            isRead = freeReadingHistoryBean.getIsread();
        }
        // Must run after the extra is read, because the adapter is built with actionType and
        // isRead, and before any setBookData call.
        initRecyclerView();
        // For example, share_action 40 shows the spinner and sends requests, 39 only fills the
        // adapter, and any other value leaves an empty list with no request.
        if (actionType == ACTION_TYPE_SHARE || actionType == ACTION_TYPE_SHARE_OTHER) {
            mLoadingView.setVisibility(View.VISIBLE);
            requestData();
            if(isRead == 0){
                // When isread is nonzero the rule stays null at startup; onRefresh fetches it
                // whenever it is missing.
                getFreeReadRule();
            }
        } else if (actionType == ACTION_TYPE_AD) {
            //显示广告领取记录Item项
            historyDetailAdapter.setBookData(freeReadingHistoryBean);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // onReset resets the header's stored refresh time; onUp does nothing.
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

            }
        });
        // Built here and passed to CanShare in getShareBean, so it must exist before any share
        // starts.
        mShareListener = new CanShareListener() {
            @Override
            public void onWeiXinLogin(String code) {

            }

            @Override
            public void onComplete(int type, OauthInfo info) {
                //提示分享成功
                new CustomDialog.Builder(context)
                        .setMessage(com.raldazo.icartoon.R.string.free_reading_share_success)
                        .setSingleButton(com.raldazo.icartoon.R.string.ok_subscriber, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int which, CharSequence name, boolean[] isCheck) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                // Closes the wait dialog opened in onClick; each outcome below closes it too.
                closeNoCancelDialog();
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.free_read_share_fail);
                // The toast comes before the lifecycle check, so a failure is reported even while
                // the activity finishes.
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Refetches the rule after a failed share, so the next attempt uses a fresh share
                // address.
                getFreeReadRule();
                closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_cancel);
                if (context == null || context.isFinishing()) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int type, String msg) {
                super.onNoInstall(type, msg);
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.free_read_share_no_app);
                if (context == null || context.isFinishing()) {
                    return;
                }
                closeNoCancelDialog();
            }

        };
    }

    /*
    初始化滚动加载控件
     */
    private void initRecyclerView() {
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // Passing this as the click listener routes the adapter's platform rows to onClick.
        historyDetailAdapter = new FreeReadingHistoryDetailAdapter(this, actionType, isRead,this);
        mRecyclerViewEmpty.setAdapter(historyDetailAdapter);
    }

    /*
    显示加载进度并请求数据
     */
    private void requestData() {
        // Shows the spinner; every path of getFreeReadingPersonData later hides it.
        mLoadingView.setProgress(true, false, "");
        getFreeReadingPersonData();
    }


    //领取详情中的用户数据
    private void getFreeReadingPersonData() {
        // The record goes to the adapter before the guards, so its header shows even when no
        // request is sent.
        historyDetailAdapter.setBookData(freeReadingHistoryBean);
        UserBean userBean = App.getInstance().getUserBean();
        // With no logged-in user or no record, the spinner and the pull-to-refresh are ended here
        // so neither keeps spinning.
        if (userBean == null || freeReadingHistoryBean == null) {
            mLoadingView.setProgress(false, false, "");
            mLoadingView.setVisibility(View.GONE);
            mRefresh.refreshComplete();
            return;
        }
        // Sends auth code, user name, the action as a string and the chapter id, with cache type 0
        // and the activity as tag.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("free_read_history_detail").trim())
                .add("userauth", userBean.task_data.authcode)
                .add("Uname", userBean.Uname)
                .add("action", "" + freeReadingHistoryBean.getShare_action())
                .add("chapter_id", freeReadingHistoryBean.getChapter_id())
                .setTag(context).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {

            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // The spinner and refresh end on any response, even an error status or unparsable
                // body.
                mLoadingView.setProgress(false, false, "");
                mLoadingView.setVisibility(View.GONE);
                mRefresh.refreshComplete();

                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean == null) {
                    return;
                }
                // Only status 0 updates the refresh time and the list; other statuses leave the
                // previous list shown.
                if (resultBean.status == 0) {

                    mCanRefreshHeader.putRefreshTime();

                    try {
                        // Parse errors are caught and printed, leaving the list unchanged.
                        List<FreeReadingHistoryGetPersonBean> list = com.alibaba.fastjson.JSON.parseArray(resultBean.data, FreeReadingHistoryGetPersonBean.class);
                        if (list != null) {
                            historyDetailAdapter.setList(list);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, int errorCode, String msg) {
                super.onFailure(code, errorCode, msg);
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Stops if the bound loading view is already cleared.
                if (mLoadingView == null) {
                    return;
                }
                mLoadingView.setVisibility(View.GONE);
                mRefresh.refreshComplete();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The dialog opens before the id is checked; getShareResult and the share listener close
        // it.
        showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));

        int id = v.getId();
        // Each row maps to a platform code 0 to 4, which CanShare receives, and a name, which goes
        // to the server; code 4 also gets the link appended to the text.
        if (id == com.raldazo.icartoon.R.id.ll_share_qq) {
            getShareResult(0, "qq");

        } else if (id == com.raldazo.icartoon.R.id.ll_share_qqzone) {
            getShareResult(1, "qq空间");

        } else if (id == com.raldazo.icartoon.R.id.ll_share_wechat) {
            getShareResult(2, "微信");

        } else if (id == com.raldazo.icartoon.R.id.ll_share_circle) {
            getShareResult(3, "微信朋友圈");

        } else if (id == com.raldazo.icartoon.R.id.ll_share_weibo) {
            getShareResult(4, "微博");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so CanShare can deliver the outcome of screens it launched to
        // mShareListener.
        CanShare.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    //获取这次分享请求的服务器数据，并提交到分享界面

    /**
     * @param shareType 分享平台类型
     * @param share_way 分享平台名称
     */

    private void getShareResult(final int shareType, final String share_way) {


        UserBean userBean = App.getInstance().getUserBean();
        // A share needs a logged-in user and a chapter id; otherwise it fails at once and closes
        // the dialog.
        if (userBean == null || TextUtils.isEmpty(mChapterId)) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.free_read_share_fail);
            closeNoCancelDialog();
            return;
        }

        // Chapter id and platform name go in the query string; the auth code goes in the post
        // body.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("share_free") + "?chapter_id=" + mChapterId + "&platform=" + share_way)
                .add("userauth", userBean.task_data.authcode)
                .setTag(context).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {


            @Override
            public void onResponse(Object o) {
                // Unlike the other callbacks, this one still toasts and closes the dialog when the
                // activity is finishing.
                if (context == null || context.isFinishing()) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.free_read_share_fail);
                    closeNoCancelDialog();
                    return;
                }
                // Every path that does not reach getShareBean shows the failure toast and closes
                // the dialog.
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null) {
                    try {
                        FreeReadShareBean infoBean = JSON.parseObject(resultBean.data, FreeReadShareBean.class);

                        // Sharing also needs a non-empty share_addr from the rule; exceptions from
                        // parsing or from this check land in the catch below.
                        if (!TextUtils.isEmpty(freeReadRuleBean.share_addr)) {
                            if (infoBean != null) {
                                getShareBean(shareType, infoBean);
                            } else {
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.free_read_share_fail);
                                closeNoCancelDialog();
                            }
                        } else {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.free_read_share_fail);
                            closeNoCancelDialog();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.free_read_share_fail);
                        closeNoCancelDialog();
                    }
                } else {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.free_read_share_fail);
                    closeNoCancelDialog();
                }
            }

            @Override
            public void onFailure(int code, int errorCode, String msg) {
                // Checks the lifecycle before calling super, unlike the detail request's
                // onFailure.
                if (context == null || context.isFinishing()) {
                    return;
                }
                super.onFailure(code, errorCode, msg);
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.free_read_share_fail);
                closeNoCancelDialog();
            }

        });

    }

    /**
     * Builds and starts the share: loads the cover at 105x140 dp (3:4), builds the landing link
     * from the rule's share address, then calls CanShare.
     */
    private void getShareBean(final int shareType, final FreeReadShareBean infoBean) {

        //分享使用的图片
        int width = PhoneHelper.getInstance().dp2Px(105);
        int height = PhoneHelper.getInstance().dp2Px(140);
        // The cover URL is derived from the comic id alone.
        final String mImageUrl = Utils.replaceFrontUrl_3_4(mComicId);
        Utils.getImageBitmap(mImageUrl, width, height, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap mShareImageBitmap) {
                if (context == null || context.isFinishing()) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.free_read_share_fail);
                    closeNoCancelDialog();
                    return;
                }

                ShareContent shareContent = new ShareContent();
                // The rule can still be null if getFreeReadRule failed or has not yet returned.
                if (freeReadRuleBean == null) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.free_read_share_fail);
                    closeNoCancelDialog();
                    return;
                }
                //获取分享的Url
                String mShareUrl = freeReadRuleBean.share_addr + "?productname=" + Constants.PRODUCT_NAME + "&chapterid=" + mChapterId + "&comicid=" + mComicId + "&username=" + URLEncoder.encode(App.getInstance().getUserBean().Uname) + "&sharecode=" + infoBean.authcode;
                shareContent.title = getString(com.raldazo.icartoon.R.string.free_read_share_title, infoBean.comic_name, infoBean.chapter_name);
                shareContent.mShareImageBitmap = mShareImageBitmap;
                shareContent.content = getString(com.raldazo.icartoon.R.string.free_read_share_content, infoBean.comic_name);
                shareContent.URL = mShareUrl;
                shareContent.imageUrl = mImageUrl;
                //微博分享时把链接追加到内容中
                if (4 == shareType) {
                    mShareUrl = freeReadRuleBean.share_addr + "?productname=" + Constants.PRODUCT_NAME + "&chapterid=" + mChapterId + "&comicid=" + mComicId + "&username=" + URLEncoder.encode(App.getInstance().getUserBean().Uname) + "&sharecode=" + infoBean.authcode;
                    shareContent.content = shareContent.content + mShareUrl;
                }
                // The outcome arrives in mShareListener, whose handlers show the result and close
                // the dialog.
                CanShare.getInstance().share(context, shareType, shareContent, mShareListener);
            }
        }, true);

    }

    //上下拉刷新
    @Override
    public void onRefresh() {
        // A refresh always reloads the claimer list, but refetches the rule only when it or its
        // share address is missing.
        getFreeReadingPersonData();
        if (freeReadRuleBean == null || freeReadRuleBean.share_addr == null || "".equals(freeReadRuleBean.share_addr)) {
            //获取分享配置信息
            getFreeReadRule();
        }
    }

    //获取免费阅读规则
    private void getFreeReadRule() {
        // Cache type 0 and the activity tag match the other requests; chapter and comic ids are
        // added only when non-empty.
        CanOkHttp canOkHttp = CanOkHttp.getInstance().setCacheType(0).setTag(context)
                .url(Utils.getInterfaceApi("getservertime"));
        if (!TextUtils.isEmpty(mChapterId)) {
            canOkHttp.add("chapter_id", mChapterId);
        }
        if (!TextUtils.isEmpty(mComicId)) {
            canOkHttp.add("comic_id", mComicId);
        }
        canOkHttp.post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean == null) {
                    return;
                }
                // Only a status 0 response replaces the rule; a parse failure leaves the previous
                // value.
                if (resultBean.status == 0) {
                    try {
                        freeReadRuleBean = com.alibaba.fastjson.JSON.parseObject(resultBean.data, FreeReadRuleBean.class);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, int errorCode, String msg) {
                // A failure leaves freeReadRuleBean as it was, so sharing stays blocked until a
                // later fetch succeeds.
                if (context == null || context.isFinishing()) {
                    return;
                }
            }
        });
    }

}
