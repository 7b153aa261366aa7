/*
 * Lists the user's prop usage records page by page, with pull-to-refresh, load-more and a filter
 * panel of toggle buttons. The initial load and each refresh reset the page to 1 and request it.
 * Load-more requests the current page index, which advances only after a page parses, so a failed
 * page is asked for again. The jyp, dyj, mfj and xmj flags are joined into a data_types value just
 * before each request. The loading view serves as the list's empty view, and shows progress, an
 * empty message chosen by the filters, or a network error with retry.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.PropUsedRecordBean;
import com.raldazo.icartoon.model.PropUsedRecordDetailBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.PropUsedRecordAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

/**
 * @desc:道具使用记录
 */
public class PropUsedRecordActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    /**
     * These are the six filter buttons. Each has a matching boolean below that switchBtn flips and
     * restyles.
     */
    @BindView(R.id.tv_jyp)
    TextView tvJYP;
    @BindView(R.id.tv_zdj)
    TextView tvZDJ;
    @BindView(R.id.tv_xmj)
    TextView tvXMJ;
    @BindView(R.id.tv_jqj)
    TextView tvJQJ;
    @BindView(R.id.tv_mfj)
    TextView tvMFJ;
    @BindView(R.id.tv_dyj)
    TextView tvDYJ;

    private PropUsedRecordAdapter mPropUsedRecordAdapter;
    /**
     * The next page to request, starting at 1. onResponse increments it only after a page parses.
     */
    private int mPageIndex;
    /**
     * The selection state of each filter button, where true means selected. switchBtn picks the
     * new style from the current flag alone, so these starting values decide what the first tap on
     * each button shows.
     */
    private boolean jyp = true;
    private boolean zdj = false;
    private boolean xmj = true;
    private boolean jqj = false;
    private boolean mfj = true;
    private boolean dyj = true;
    /**
     * Comma-separated codes, rebuilt by getDataTypes before every request. It is empty when none
     * of jyp, dyj, mfj or xmj is on.
     */
    private String dataTypes;

    public static void startActivity(Context context){
        Intent intent=new Intent(context,PropUsedRecordActivity.class);
        Utils.startActivity(null,context,intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_prop_used_record);
        ButterKnife.bind(this);
        toolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.prop_used_record));
        mCanRefreshHeader.setTimeId("PropUsedRecordActivity");
        mPropUsedRecordAdapter = new PropUsedRecordAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerViewEmpty.setAdapter(mPropUsedRecordAdapter);
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mFooter.setLoadMoreListener(this);
        mFooter.attachTo(mRecyclerViewEmpty, false);

        // The filter icon is tinted with the primary color in the first case and white in the
        // second. Any other platform keeps the icon as it is.
        if (PlatformBean.isWhiteApp()) {
            Drawable drawable = Utils.tintDrawable(getResources().getDrawable(com.raldazo.icartoon.R.mipmap.icon_shaixuan_red), getResources().getColor(com.raldazo.icartoon.R.color.colorPrimary));
            ivFilter.setImageDrawable(drawable);
        } else if (PlatformBean.isIym() || PlatformBean.isSmh() || PlatformBean.isIsm()) {
            Drawable drawable = Utils.tintDrawable(getResources().getDrawable(com.raldazo.icartoon.R.mipmap.icon_shaixuan_red), getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
            ivFilter.setImageDrawable(drawable);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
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
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the same path as the initial load: show progress, then after 500 ms
                // restart from page 1 through onRefresh. onRefresh also marks the request as a
                // refresh, so a failure shows a toast.
                mLoadingView.setProgress(true, false, "");

                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();

                    }
                }, 500);
            }
        });
    }

    /**
     * One handler covers every click in the filter panel. Tapping a filter button only changes its
     * flag and its look; nothing is requested until tv_yes, which closes the panel and reloads
     * from page 1.
     */
    @OnClick({R.id.tv_yes, R.id.iv_filter, R.id.view_s, R.id.tv_jyp, R.id.tv_zdj, R.id.tv_xmj, R.id.tv_jqj, R.id.tv_mfj, R.id.tv_dyj})
    public void OnClickView(View view) {
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.iv_filter) {
            setFilter();
        } else if (id == com.raldazo.icartoon.R.id.view_s) {
            setFilter();
        } else if (id == com.raldazo.icartoon.R.id.tv_yes) {
            llFilter.setVisibility(View.GONE);
            mPageIndex = 1;
            // Passing false means a failure here shows only the error state, without the toast
            // that refresh requests get.
            getRecordData(false);
        } else if (id == com.raldazo.icartoon.R.id.tv_jyp) {
            switchBtn(com.raldazo.icartoon.R.id.tv_jyp);
        } else if (id == com.raldazo.icartoon.R.id.tv_zdj) {
            switchBtn(com.raldazo.icartoon.R.id.tv_zdj);
        } else if (id == com.raldazo.icartoon.R.id.tv_xmj) {
            switchBtn(com.raldazo.icartoon.R.id.tv_xmj);
        } else if (id == com.raldazo.icartoon.R.id.tv_jqj) {
            switchBtn(com.raldazo.icartoon.R.id.tv_jqj);
        } else if (id == com.raldazo.icartoon.R.id.tv_mfj) {
            switchBtn(com.raldazo.icartoon.R.id.tv_mfj);
        } else if (id == com.raldazo.icartoon.R.id.tv_dyj) {
            switchBtn(com.raldazo.icartoon.R.id.tv_dyj);
        }
    }

    /**
     * Flips the panel between visible and gone. Both iv_filter and view_s call it, so either one
     * can open or close the panel.
     */
    private void setFilter() {
        if (llFilter.getVisibility() == View.VISIBLE) {
            llFilter.setVisibility(View.GONE);
        } else {
            llFilter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restyles the tapped button from its current flag, then flips the flag. A selected button
     * turns gray with colorBlack9 text and becomes unselected. An unselected button gets the
     * highlight background and white text. An id other than the six buttons has no effect.
     */
    private void switchBtn(int type) {
        if (type == com.raldazo.icartoon.R.id.tv_jyp) {
            if (jyp) {
                tvJYP.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_record_radius_gray);
                tvJYP.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorBlack9));
            } else {
                tvJYP.setBackgroundResource(com.raldazo.icartoon.R.mipmap.pic_privilege_but);
                tvJYP.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
            }
            jyp = !jyp;
        } else if (type == com.raldazo.icartoon.R.id.tv_zdj) {
            if (zdj) {
                tvZDJ.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_record_radius_gray);
                tvZDJ.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorBlack9));
            } else {
                tvZDJ.setBackgroundResource(com.raldazo.icartoon.R.mipmap.pic_privilege_but);
                tvZDJ.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
            }
            zdj = !zdj;
        } else if (type == com.raldazo.icartoon.R.id.tv_xmj) {
            if (xmj) {
                tvXMJ.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_record_radius_gray);
                tvXMJ.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorBlack9));
            } else {
                tvXMJ.setBackgroundResource(com.raldazo.icartoon.R.mipmap.pic_privilege_but);
                tvXMJ.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
            }
            xmj = !xmj;
        } else if (type == com.raldazo.icartoon.R.id.tv_jqj) {
            if (jqj) {
                tvJQJ.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_record_radius_gray);
                tvJQJ.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorBlack9));
            } else {
                tvJQJ.setBackgroundResource(com.raldazo.icartoon.R.mipmap.pic_privilege_but);
                tvJQJ.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
            }
            jqj = !jqj;
        } else if (type == com.raldazo.icartoon.R.id.tv_mfj) {
            if (mfj) {
                tvMFJ.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_record_radius_gray);
                tvMFJ.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorBlack9));
            } else {
                tvMFJ.setBackgroundResource(com.raldazo.icartoon.R.mipmap.pic_privilege_but);
                tvMFJ.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
            }
            mfj = !mfj;
        } else if (type == com.raldazo.icartoon.R.id.tv_dyj) {
            if (dyj) {
                tvDYJ.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_record_radius_gray);
                tvDYJ.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorBlack9));
            } else {
                tvDYJ.setBackgroundResource(com.raldazo.icartoon.R.mipmap.pic_privilege_but);
                tvDYJ.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
            }
            dyj = !dyj;
        }
    }

    /**
     * Appends codes in the fixed order jyp, dyj, mfj, xmj, adding a comma only when something is
     * already written. With the starting flags all four are on, giving 1001,1007,1021,1005.
     * Turning off dyj gives 1001,1021,1005. Turning off all four gives an empty string.
     */
    private void getDataTypes() {
        StringBuilder builder = new StringBuilder();
        if (jyp) {
            builder.append("1001");
        }
        if (dyj) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("1007");
        }
        if (mfj) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("1021");
        }
        if (xmj) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("1005");
        }
        dataTypes = builder.toString();
    }

    private boolean isSelectNone() {
        // Picks the empty-list message in onResponse and looks at the toggles that feed data_types.
        return !jyp && !dyj && !mfj && !xmj;
    }


    /**
     * Shows progress first, so the empty view is in its loading state while page 1 is fetched.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mLoadingView.setProgress(true, false, "");
        onRefresh();

    }

    /**
     * Uses mPageIndex, which has already moved past the last page loaded, and passes false so a
     * failure shows no toast.
     */
    @Override
    public void onLoadMore() {
        getRecordData(false);
    }

    /**
     * Resets paging, so the response replaces the adapter's list instead of appending to it.
     */
    @Override
    public void onRefresh() {

        mPageIndex = 1;

        getRecordData(true);
    }

    private void getRecordData(boolean isRefresh) {
        // dataTypes is rebuilt on every call, so even a load-more uses the current toggle flags,
        // whether or not the panel was confirmed.
        getDataTypes();
        UserBean userBean = App.getInstance().getUserBean();
        // openid and type both come from this user, so a request is sent only when a user is
        // present along with community_data.
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        // Each page asks for 20 records, and the same 20 decides below whether more pages exist.
        CanOkHttp canOkHttp = CanOkHttp.getInstance().url(Utils.getInterfaceApi("getusergoodsdetails"))
                .add("openid", String.valueOf(userBean.openid))
                .add("type", String.valueOf(userBean.type))
                .add("page", String.valueOf(mPageIndex))
                .add("size", String.valueOf(20));
        // When none of the contributing filters is on, data_types is left out of the query rather
        // than sent empty.
        if (!TextUtils.isEmpty(dataTypes)) {
            canOkHttp.add("data_types", dataTypes);
        }
        canOkHttp.setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // A response can arrive after the activity has finished, so the UI is
                        // touched only while the activity is still alive.
                        if (context == null || context.isFinishing() || null == mLoadingView) {
                            return;
                        }
                        // The message is set before the data is applied, so it is ready if the
                        // list ends up empty.
                        if (isSelectNone()) {
                            mLoadingView.setMessage(context.getString(com.raldazo.icartoon.R.string.prop_used_record_select_none));
                        } else {
                            mLoadingView.setMessage(context.getString(com.raldazo.icartoon.R.string.prop_used_record_none));
                        }
                        // Both indicators are completed on every response, whether refresh or
                        // load-more started it.
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                        mLoadingView.setProgress(false, false, "");
                        ResultBean result = Utils.getResultBean(response);

                        // A missing result or any non-zero status clears the list, even on a
                        // load-more, and leaves the page index unchanged.
                        if (result==null||result.status!=0){
                            mPropUsedRecordAdapter.setList(null);
                            return;
                        }

                        try {
                            PropUsedRecordBean bean = JSON.parseObject(result.data,PropUsedRecordBean.class);

                            if (bean!=null){

                                List<PropUsedRecordDetailBean> list = bean.list;
                                if (1 == mPageIndex) {
                                    mPropUsedRecordAdapter.setList(list);
                                } else {
                                    mPropUsedRecordAdapter.addMoreList(list);
                                }

                                // A short page ends paging. For example, 13 records set no-more.
                                // Exactly 20 leave load-more on, and after this increment from 1
                                // the next request asks for page 2.
                                mFooter.setNoMore(list.size() < 20);
                                mPageIndex++;
                            }else {
                                mPropUsedRecordAdapter.setList(null);
                            }

                        }catch (Throwable throwable){
                            // Parse errors are only printed. The indicators were already completed
                            // above, so the list keeps what it had.
                            throwable.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMessage) {
                        if (context == null || context.isFinishing() || null == mLoadingView) {
                            return;
                        }

                        // Only refresh requests show a toast. Load-more and filter confirm show
                        // the error through the loading view alone.
                        if (isRefresh) {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                        }

                        // The loading view is made visible with the error and retry, even while
                        // the list still holds earlier pages.
                        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                        mLoadingView.setVisibility(View.VISIBLE);
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();

                    }

                });
    }
}
