/*
 * Shows a bottom-anchored dialog listing expired free coupons page by page. Builder.show displays
 * it, turns on the loading view and calls getData, which asks StoreLogicCenter for page mPageIndex
 * of 20 rows with effect type 0. The footer's load-more and pull-to-refresh both call getData.
 * Refresh first resets the page to 1, so the list is replaced instead of appended. mPageIndex only
 * advances on success, so the next call after a failure asks for the same page again.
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
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.FreeInvalidAdapter;
import com.raldazo.icartoon.ui.mine.logic.StoreCallback;
import com.raldazo.icartoon.ui.mine.logic.StoreLogicCenter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.List;

/***
 * 免看券过期
 */
public class FreeInvalidDialog extends BaseAppCompatDialog implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    private FreeInvalidAdapter mCouponAdapter;
    /**
     * Page 1 replaces the list. Pages hold up to 20 rows, and a shorter page marks the end.
     */
    private int mPageIndex = 1, mPageSize = 20;
    private final Activity mContext;

    public FreeInvalidDialog(@NonNull Activity context, AnimType animType) {
        super(context);
        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_invalid, null);
        setContentView(v);
        ButterKnife.bind(this, v);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A fixed height of 461 dp in pixels across the full width. The animation type only
            // picks the slide direction.
            lp.height = PhoneHelper.getInstance().dp2Px(461);
            if (animType == AnimType.Right) {
                lp.windowAnimations = R.style.DialogAnimationRight;
            } else if (animType == AnimType.Bottom) {
                lp.windowAnimations = R.style.DialogAnimation;
            }
            window.setAttributes(lp);
        }
        initRecyclerView();
        // The title is always the expired-coupons text. This dialog has no mode switch.
        setTopTitle(mContext.getString(R.string.unable_coupon));
    }

    private void initRecyclerView() {
        mCouponAdapter = new FreeInvalidAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(mContext));
        mRecyclerViewEmpty.setAdapter(mCouponAdapter);
        // The loading view serves as the empty view, so it stands in for the list until rows
        // arrive.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        // The footer drives paging: it calls onLoadMore, and each getData result marks it complete
        // and tells it whether more pages exist.
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);
        mFooter.setMessage("");
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
    }

    private void setTopTitle(String title) {
        tvName.setText(title);
    }

    private void setProgress(boolean progress, boolean networkError, CharSequence message) {
        mLoadingView.setProgress(progress, networkError, message);
    }

    @OnClick({R.id.iv_back, R.id.ll_name})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            dismiss();
        } else if (id == R.id.ll_name) {//免看券帮助
            // Opens the help page from the cached "config" object. The tap does nothing if the
            // cache, config, horn part or horn_desc is missing or empty.
            ACache cache = Utils.getUserACache(mContext);
            if (cache != null) {
                ConfigBean mConfigBean = (ConfigBean) cache.getAsObject("config");
                if (mConfigBean != null && mConfigBean.horn != null && !TextUtils.isEmpty(mConfigBean.horn.horn_desc)) {
                    WebActivity.startActivity(mContext, view, mConfigBean.horn.horn_desc);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        getData();
    }

    @Override
    public void onRefresh() {
        // Reset so the next success replaces the list instead of appending to it.
        mPageIndex = 1;
        getData();
    }


    @Override
    public void show() {
        // Skips showing once the activity is finishing. Builder.show still starts the request
        // afterwards.
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismiss only while the dialog is on screen, also while the activity finishes.
        if (mContext != null) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    /***
     * 获取免看券数据
     */
    private void getData() {
        // mContext is cast to BaseActivity, so this dialog must be built from a BaseActivity or
        // the call throws ClassCastException.
        new StoreLogicCenter((BaseActivity) mContext).getFreeCoupon(mPageIndex, mPageSize, 0, new StoreCallback<List<ComicFreeCouponBean>>() {
            @Override
            public void onSuccess(List<ComicFreeCouponBean> data) {
                mRefresh.refreshComplete();
                mFooter.loadMoreComplete();
                mLoadingView.setProgress(false, false, "");
                // For example, page 1 with 20 rows is set, 20 < 20 is false so more may follow,
                // and the index becomes 2. Page 2 with 7 rows is appended, 7 < 20 marks the end,
                // and the index becomes 3.
                if (mPageIndex == 1) {
                    mCouponAdapter.setList(data);
                } else {
                    mCouponAdapter.addMoreList(data);
                }
                mFooter.setNoMore(data.size() < mPageSize);
                mPageIndex++;
            }

            @Override
            public void onFailed(int errorCode) {
                // mPageIndex stays unchanged, so a retry asks for the same page. Rows already
                // loaded stay in the adapter.
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                mRefresh.refreshComplete();
                mFooter.loadMoreComplete();
            }
        });
    }

    /***
     * 免看券过期
     */
    public static class Builder {
        private FreeInvalidDialog dialog;

        public Builder(Activity context) {
            dialog = new FreeInvalidDialog(context, AnimType.Bottom);
        }

        public Builder(Activity context, AnimType animType) {
            dialog = new FreeInvalidDialog(context, animType);
        }

        /**
         * The dialog is displayed, then the loading view shows progress, then the first page is
         * requested. Results arrive through the callbacks in getData.
         */
        public Builder show() {
            dialog.show();
            dialog.setProgress(true, false, "");
            dialog.getData();
            return this;
        }
    }

    /***
     * 动画方向
     */
    public enum AnimType {
        Right, Bottom
    }

}
