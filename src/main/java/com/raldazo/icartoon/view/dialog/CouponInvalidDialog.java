/*
 * Shows a bottom-anchored dialog that lists coupons fetched page by page through
 * StoreLogicCenter.getDiscountCoupon. Pull-to-refresh goes back to page 1, and the footer's
 * load-more asks for the next page. Builder.show opens the window, puts the loading view into its
 * in-progress state and sends the first request. Every later request goes through getData, which
 * tags each call with a rising id so only the newest response reaches the list, footer and refresh
 * layout. mPageIndex is shared by refresh, load-more and the success callback, which advances it
 * after each applied page.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.CouponDetailBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.CouponInvalidAdapter;
import com.raldazo.icartoon.ui.mine.logic.StoreCallback;
import com.raldazo.icartoon.ui.mine.logic.StoreLogicCenter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.List;

public class CouponInvalidDialog extends BaseAppCompatDialog implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    private CouponInvalidAdapter mCouponAdapter;
    private final Activity mContext;
    /**
     * Next page to request, starting at 1. onRefresh resets it to 1 and only a successful response
     * advances it, so a failed load-more asks for the same page again.
     */
    private int mPageIndex = 1;
    private int mPageSize = 20;
    /**
     * Counts the requests sent. getData increments it, and each callback drops its result unless
     * the id it captured still equals this value.
     */
    private int mRequestId;

    public CouponInvalidDialog(@NonNull Activity context, AnimType animType) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_invalid, null);
        setContentView(view);
        // Binding must come before initRecyclerView and setTopTitle, which read the bound views.
        ButterKnife.bind(this, view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
            // Height is fixed at 461 dp, converted to pixels for the current screen; the width
            // spans the screen.
            lp.height = PhoneHelper.getInstance().dp2Px(461);
            // A null animType matches neither branch and keeps the window's default animation.
            if (animType == AnimType.Right) {
                lp.windowAnimations = R.style.DialogAnimationRight;
            } else if (animType == AnimType.Bottom) {
                lp.windowAnimations = R.style.DialogAnimation;
            }
            dialogWindow.setAttributes(lp);
        }
        initRecyclerView();
        setTopTitle(mContext.getString(R.string.unable_coupon));
    }


    private void initRecyclerView() {
        mCouponAdapter = new CouponInvalidAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(mContext));
        mRecyclerViewEmpty.setAdapter(mCouponAdapter);
        // The loading view serves as the list's empty view, so the spinner or error text shows
        // only while the adapter has no rows.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);
        mFooter.setMessage("");

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);


    }

    private void setTopTitle(String topTitle) {
        tvName.setText(topTitle);
    }

    private void setProgress(boolean isLoading, boolean isFail, CharSequence textMsg) {
        mLoadingView.setProgress(isLoading, isFail, textMsg);
    }

    /**
     * The back arrow closes the dialog. The title row opens a web page whose address comes from
     * the cached "config" object; if the cache, the config or horn is missing, or horn_desc is
     * empty, the click does nothing.
     */
    @OnClick({R.id.iv_back, R.id.ll_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.ll_name:
                ACache cache = Utils.getUserACache(mContext);
                if (cache != null) {
                    ConfigBean configBean = (ConfigBean) cache.getAsObject("config");
                    if (configBean != null && configBean.horn != null) {
                        if (!TextUtils.isEmpty(configBean.horn.horn_desc)) {
                            WebActivity.startActivity(mContext, view, configBean.horn.horn_desc);
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onLoadMore() {
        getData();
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        getData();
    }


    @Override
    public void show() {
        // No window is opened for an activity that is already finishing.
        if (mContext == null || mContext.isFinishing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        if (mContext == null) return;
        // Dismissing is skipped when the dialog is not showing.
        if (isShowing()) super.dismiss();
    }


    private void getData() {
        // The captured id lets callbacks recognise themselves as stale. If a refresh (id 3) starts
        // while a load-more (id 2) is pending, the load-more reply compares 2 with 3 and is
        // discarded.
        final int requestId = ++mRequestId;
        new StoreLogicCenter(((BaseActivity) mContext)).getDiscountCoupon(mPageIndex, mPageSize, 0, new StoreCallback<List<CouponDetailBean>>() {
            @Override
            public void onSuccess(List<CouponDetailBean> data) {
                if (requestId != mRequestId) return;
                mRefresh.refreshComplete();
                mFooter.loadMoreComplete();
                mLoadingView.setProgress(false, false, "");
                // Page 1 replaces the adapter's rows, so a refresh drops earlier pages; later
                // pages are appended.
                if (mPageIndex == 1) {
                    mCouponAdapter.setList(data);
                } else {
                    mCouponAdapter.addMoreList(data);
                }
                // A short page ends paging. With mPageSize 20, a reply of 13 items marks the
                // footer as having no more, while exactly 20 keeps load-more active.
                mFooter.setNoMore(data.size() < mPageSize);
                ++mPageIndex;
            }

            @Override
            public void onFailed(int errorCode) {
                // A failure stops both the pull and footer indicators and shows the network error
                // text; mPageIndex is left as it was.
                if (requestId != mRequestId) return;
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                mRefresh.refreshComplete();
                mFooter.loadMoreComplete();
            }
        });


    }


    public enum AnimType {
        Right, Bottom
    }

    public static class Builder {
        private CouponInvalidDialog dialog;

        public Builder(Activity context) {
            dialog = new CouponInvalidDialog(context, AnimType.Bottom);
        }

        public Builder(Activity context, AnimType animType) {
            dialog = new CouponInvalidDialog(context, animType);
        }

        /**
         * The order matters: the dialog is shown, the loading view switches to in-progress, then
         * the first page is requested, so the spinner stays until a response clears it.
         */
        public Builder show() {
            dialog.show();
            dialog.setProgress(true, false, "");
            dialog.getData();
            return this;
        }
    }
}
