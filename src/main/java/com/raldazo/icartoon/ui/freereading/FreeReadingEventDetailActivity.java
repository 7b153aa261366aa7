/*
 * Shows the rules of one free-reading event, whose type arrives in the intent under "intent_bean".
 * initView styles the header for that type. A GET to the gethelplist interface, with the type as a
 * parameter, then fills up to three titled sections from the first returned bean. The loading view
 * covers the page until a response arrives; pull-to-refresh and the retry button send the request
 * again. The toolbar's right text opens a history page, and the event type decides which one.
 */
package com.raldazo.icartoon.ui.freereading;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.FreeReadingEventDetailBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

/**
 * 免费阅读领取详情页面
 */
public class FreeReadingEventDetailActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {


    /**
     * These fields are set by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(R.id.tool_bar)
    MyToolBar toolbar;
    @BindView(R.id.tv_event_type)
    TextView tvEventType;
    @BindView(R.id.tv_event_type_describe)
    TextView tvEventTypeDescribe;
    @BindView(R.id.tv_event_enter)
    TextView tvEventEnter;
    @BindView(R.id.tv_event_enter_describe)
    TextView tvEventEnterDescribe;
    @BindView(R.id.tv_event_part_in)
    TextView tvEventPartIn;
    @BindView(R.id.tv_event_part_in_describe)
    TextView tvEventPartInDescribe;
    @BindView(R.id.tv_event_attention)
    TextView tvEventAttention;
    @BindView(R.id.tv_event_attention_describe)
    TextView tvEventAttentionDescribe;
    @BindView(R.id.tv_event_remark)
    TextView tvEventRemark;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.iv_title_bg)
    ImageView ivTitleBg;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;


    /**
     * Event type strings. They are sent as the "type" request parameter and are matched in both
     * switches on eventType.
     */
    public static final String EVENT_TYPE_FREEREAD = "freeread";
    public static final String EVENT_TYPE_FRIENDSHELP = "friendshelp";//邀请朋友领取漫号币
    public static final String EVENT_TYPE_ADUNLOCK = "adunlock";//广告解锁漫号币
    public static final String EVENT_TYPE_DEDUCTION = "deduction";//满足任务解锁漫号币
    public static final String EVENT_TYPE_FIRSTLOOK = "firstlook_freeread";
    public static final String EVENT_TYPE_LATELOOK = "latelook_freeread";


    /**
     * Must not be null: initView and the history click both switch on it, and a switch on a null
     * String throws NullPointerException.
     */
    private String eventType;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_free_reading_event_detail);
        // Binding has to come before the private initView and the toolbar calls, because all of
        // them use the bound views.
        ButterKnife.bind(this);
        eventType = getIntent().getStringExtra("intent_bean");
        toolbar.setTextCenter(R.string.free_reading_event_detail_describe);
        toolbar.setTextRight2(getResources().getString(R.string.free_reading_history));
        toolbar.getTextRight2().setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
        toolbar.getTextRight2().setBackgroundResource(R.color.colorTransparent);
        toolbar.getTextRight2().setTextSize(14);
        mCanRefreshHeader.setTimeId("FreeReadingEventDetailActivity");
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // Styles the header by type before the first request is sent.
        initView();
        requestData();
    }

    private void initView() {
        // Each case sets the title text, the header image, the title colour and the colour of the
        // description. LATELOOK uses the same image and colours as DEDUCTION but different text. A
        // type not listed keeps the layout's default look.
        switch (eventType) {
            case EVENT_TYPE_DEDUCTION://满足条件
                tvEventType.setText(getString(R.string.free_reading_type_dotask));
                ivTitleBg.setBackgroundResource(R.mipmap.pic_free_mission_up);
                tvEventType.setTextColor(Color.parseColor("#FFBB00"));
                tvEventTypeDescribe.setTextColor(getResources().getColor(R.color.themeFreeReadDoTaskTitle));
                break;
            case EVENT_TYPE_FRIENDSHELP://分享领取
                tvEventType.setText(getString(R.string.free_reading_type_share_up));
                ivTitleBg.setBackgroundResource(R.mipmap.pic_free_friend_up);
                tvEventType.setTextColor(Color.parseColor("#FFA43D"));
                tvEventTypeDescribe.setTextColor(getResources().getColor(R.color.themeFreeReadShareTitle));
                break;
            case EVENT_TYPE_FREEREAD://时间限制
                tvEventType.setText(getString(R.string.free_reading_type_timing_up));
                ivTitleBg.setBackgroundResource(R.mipmap.pic_free_1h_up);
                tvEventType.setTextColor(Color.parseColor("#9577E1"));
                tvEventTypeDescribe.setTextColor(getResources().getColor(R.color.themeFreeReadTimingTitle));
                break;
            case EVENT_TYPE_ADUNLOCK://广告解锁
                tvEventType.setText(getString(R.string.free_reading_type_ad_up));
                ivTitleBg.setBackgroundResource(R.mipmap.pic_free_advertising_up);
                tvEventType.setTextColor(Color.parseColor("#FD7883"));
                tvEventTypeDescribe.setTextColor(getResources().getColor(R.color.themeFreeReadAdTitle));
                break;
            case EVENT_TYPE_FIRSTLOOK:
                tvEventType.setText(getString(R.string.free_reading_type_limlitline_up));
                ivTitleBg.setBackgroundResource(R.mipmap.pic_free_qxk_up);
                tvEventType.setTextColor(Color.parseColor("#FD7883"));
                tvEventTypeDescribe.setTextColor(getResources().getColor(R.color.colorFirstLookHistoryDes));
                break;
            case EVENT_TYPE_LATELOOK:
                tvEventType.setText(getString(R.string.free_reading_type_limlittime_up));
                ivTitleBg.setBackgroundResource(R.mipmap.pic_free_mission_up);
                tvEventType.setTextColor(Color.parseColor("#FFBB00"));
                tvEventTypeDescribe.setTextColor(getResources().getColor(R.color.themeFreeReadDoTaskTitle));
                break;
        }
    }

    /**
     * With a null bean nothing changes, and the divider lines stay hidden as onResponse left them.
     */
    private void initData(FreeReadingEventDetailBean bean) {
        if (bean == null) {
            return;
        }
        // The description is rendered as HTML, so markup sent by the server shows as formatting.
        tvEventTypeDescribe.setText(Html.fromHtml(bean.getDesc()));
        tvEventRemark.setText(getString(R.string.free_reading_event_remark));
        // Sections are filled by list index: item 0 goes to enter, item 1 to part-in and item 2 to
        // attention, and anything after the third item is ignored. With an empty list all three
        // sections and their lines are hidden. For example, a list of two items shows the first
        // two sections and hides attention and line3.
        if (bean.getList() == null || bean.getList().isEmpty()) {
            tvEventEnter.setVisibility(View.GONE);
            tvEventEnterDescribe.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            tvEventPartIn.setVisibility(View.GONE);
            tvEventPartInDescribe.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            tvEventAttention.setVisibility(View.GONE);
            tvEventAttentionDescribe.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            return;
        } else if (bean.getList().size() >= 1) {
            tvEventEnter.setVisibility(View.VISIBLE);
            tvEventEnterDescribe.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            tvEventEnter.setText(bean.getList().get(0).getTitle());
            String text = bean.getList().get(0).getContent();
            // Html.fromHtml treats a plain newline as white space, so newlines become <br/> to
            // keep the line breaks. Null or empty content is passed on unchanged.
            if (!TextUtils.isEmpty(text))
                text = text.replace("\n", "<br/>");
            tvEventEnterDescribe.setText(Html.fromHtml(text));
        } else {
            tvEventEnter.setVisibility(View.GONE);
            tvEventEnterDescribe.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        if (bean.getList().size() >= 2) {
            tvEventPartIn.setVisibility(View.VISIBLE);
            tvEventPartInDescribe.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            tvEventPartIn.setText(bean.getList().get(1).getTitle());
            String text = bean.getList().get(1).getContent();
            if (!TextUtils.isEmpty(text))
                text = text.replace("\n", "<br/>");
            tvEventPartInDescribe.setText(Html.fromHtml(text));
        } else {
            tvEventPartIn.setVisibility(View.GONE);
            tvEventPartInDescribe.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
        if (bean.getList().size() >= 3) {
            tvEventAttention.setVisibility(View.VISIBLE);
            tvEventAttentionDescribe.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            tvEventAttention.setText(bean.getList().get(2).getTitle());
            String text = bean.getList().get(2).getContent();
            if (!TextUtils.isEmpty(text))
                text = text.replace("\n", "<br/>");
            tvEventAttentionDescribe.setText(Html.fromHtml(text));
        } else {
            tvEventAttention.setVisibility(View.GONE);
            tvEventAttentionDescribe.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        // FIRSTLOOK opens the history page with "6" and LATELOOK with "7". Every other type opens
        // FreeReadingHistoryActivity.
        toolbar.getTextRight2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (eventType) {
                    case EVENT_TYPE_FIRSTLOOK:
                        FreeReadingHistoryUpActivity.startActivity(context,"6");
                        break;
                    case EVENT_TYPE_LATELOOK:
                        FreeReadingHistoryUpActivity.startActivity(context,"7");
                        break;
                    default:
                        Utils.startActivity(v, context, new Intent(context, FreeReadingHistoryActivity.class));
                        break;
                }
            }
        });
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                // Shows the refresh header's stored time again when the layout resets. The null
                // check covers a callback that arrives before binding.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

            }
        });
        // Retry goes through requestData, so the loading spinner appears again before the request.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    /**
     * Pull-to-refresh skips the loading view, because the refresh header already shows progress.
     */
    @Override
    public void onRefresh() {
        getEventDetail();
    }

    /**
     * Shows the loading view in its progress state, then sends the request.
     */
    private void requestData() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        getEventDetail();
    }

    /**
     * 拉取活动介绍信息
     */
    private void getEventDetail() {
        // When there is no user bean, no request is sent and the loading and refresh views are
        // left as they are.
        if (App.getInstance().getUserBean() == null) {
            return;
        }
        // A GET request tagged with the activity, sending the current event type.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("gethelplist")).add("type", eventType).setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {


            /**
             * 请求成功后对返回结果进行解析
             *
             * @param result json，String，或者其他任何类型
             */
            @Override
            public void onResponse(Object result) {
                // A response that arrives after the activity has closed or started finishing is
                // ignored.
                if (context == null || context.isFinishing()) {
                    return;
                }
                mLoadingView.setProgress(false, false, "");
                mRefresh.refreshComplete();
                // All divider lines are hidden first, and initData shows again only the lines for
                // the sections it fills.
                setLineVisible(View.GONE);
                ResultBean resultBean = Utils.getResultBean(result);

                // A status of 0 counts as success. The loading view is hidden and the refresh time
                // is saved even when the data then turns out to be empty. The data is parsed as an
                // array and only its first bean is shown; a parse error is printed and leaves the
                // sections unfilled.
                if (resultBean != null && resultBean.status == 0) {
                    mLoadingView.setVisibility(View.GONE);
                    mCanRefreshHeader.putRefreshTime();
                    try {
                        List<FreeReadingEventDetailBean> list = JSON.parseArray(resultBean.data, FreeReadingEventDetailBean.class);
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        initData(list.get(0));
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // A result that cannot be read, or any status other than 0, leaves the loading
                    // view in its error state with the retry button.
                    mLoadingView.setProgress(false, true, "");
                    setLineVisible(View.GONE);
                }
            }

            /**
             * 请求失败后会回调该方法
             */
            @Override
            public void onFailure(int code, int e, String msg) {
                super.onFailure(code, e, msg);
                // mLoadingView is checked as well, because the callback can arrive when the bound
                // views are no longer available.
                if (context == null || context.isFinishing() || mLoadingView == null) {
                    return;
                }
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                mRefresh.refreshComplete();
                setLineVisible(View.GONE);
            }

        });
    }

    /**
     * Gives all three divider lines the same visibility; callers pass View.GONE.
     */
    private void setLineVisible(int visible) {
        line1.setVisibility(visible);
        line2.setVisibility(visible);
        line3.setVisibility(visible);
    }

}
