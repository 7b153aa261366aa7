/*
 * Shows a bottom dialog listing the user's coupons, fetched over CanOkHttp from the
 * shop_getdiscountcoupon interface with a page size of 9999. getData has two paths chosen by
 * isDialog. False sends effect_type "1" and fills the list; refresh and Builder.show use it. True
 * sends "0" and only checks the pager total to decide between opening CouponInvalidDialog and
 * showing a message. Tapping a coupon in the adapter opens StoreActivity and closes this dialog.
 * The AnimType given at construction picks both the window animation and which of the back or
 * close icons is visible.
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

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.CouponDetailBean;
import com.raldazo.icartoon.model.CouponListBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.CouponUseAdapter;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class CouponUseDialog extends BaseAppCompatDialog implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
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
    private CouponUseAdapter mCouponAdapter;
    private final Activity mContext;
    /**
     * Page sent with each request. onRefresh sets it to 1 and it advances after each applied list
     * response; the isDialog path never advances it.
     */
    private int mPageIndex = 1;
    /**
     * Requests up to 9999 items per page; initRecyclerView sets this value again before any
     * request is sent.
     */
    private int mPageSize = 9999;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * The view is built at once. Binding comes before the window setup because the AnimType
     * branches change the visibility of ivBack and ivClose.
     */
    public CouponUseDialog(@NonNull Activity context, AnimType animType) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_use, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
            lp.height = PhoneHelper.getInstance().dp2Px(461);
            // Right uses DialogAnimationRight and shows the back arrow; Bottom uses
            // DialogAnimation and shows the close icon. A null animType runs neither branch, so
            // both icons stay as the layout sets them.
            if (animType == AnimType.Right) {
                lp.windowAnimations = R.style.DialogAnimationRight;
                ivBack.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.GONE);
            } else if (animType == AnimType.Bottom) {
                lp.windowAnimations = R.style.DialogAnimation;
                ivBack.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
            }
            dialogWindow.setAttributes(lp);
        }
        initRecyclerView();
    }


    private void initRecyclerView() {
        setTopTitle(mContext.getString(R.string.prop_used_record_dyj));
        mPageSize = 9999;
        mCouponAdapter = new CouponUseAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(mContext));
        mRecyclerViewEmpty.setAdapter(mCouponAdapter);
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        // The adapter reports two kinds of tap. A coupon tap starts StoreActivity and then
        // dismisses this dialog. onInvalidSelect sends the effect_type "0" request, which may open
        // CouponInvalidDialog.
        mCouponAdapter.setOnCouponSelectListener(new CouponSelectListener() {
            @Override
            public void onCouponSelect(CouponDetailBean data) {
                StoreActivity.startActivity(mContext, 0, null, 4);
                dismiss();
            }

            @Override
            public void onInvalidSelect() {
                getData(true);

            }
        });
        mCouponAdapter.setFooter("");

    }

    private void setTopTitle(String topTitle) {
        tvName.setText(topTitle);
    }

    private void setProgress(boolean isLoading, boolean isFail, CharSequence textMsg) {
        mLoadingView.setProgress(isLoading, isFail, textMsg);
    }

    /**
     * Back and close both dismiss. The title row follows the cached config's horn_desc link and
     * does nothing when any part of it is missing.
     */
    @OnClick({R.id.iv_back, R.id.ll_name, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_close:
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
        // Load-more takes the effect_type "0" path, so it checks the pager total instead of
        // appending a page.
        getData(true);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and reloads the list with effect_type "1".
        mPageIndex = 1;
        getData(false);
    }

    @Override
    public void show() {
        if (mContext == null || mContext.isFinishing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped when the dialog is not showing; it still runs while the activity finishes.
        if (mContext == null) return;
        if (isShowing()) super.dismiss();
    }

    private void getData(final boolean isDialog) {
        // Returns before any request when App holds no user bean, since the request needs its
        // authcode, openid and type.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        // Sends the user's authcode as the authorization header, with openid and type as
        // parameters, plus page, size and effect_type ("0" for the isDialog path, "1" for the
        // list).
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("shop_getdiscountcoupon"))
                .addHeader("authorization", String.valueOf(userBean.community_data.authcode))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("page", String.valueOf(mPageIndex))
                .add("size", String.valueOf(mPageSize))
                .add("effect_type", isDialog ? "0" : "1")
                .setTag(getContext())
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onFailure(int httpCode, int errorCode, String errorMessage) {
                // Callbacks return early once the activity is finishing or unbind has nulled
                // mLoadingView, so a late reply does not touch released views.
                if (mContext == null || mContext.isFinishing() || mLoadingView == null) return;
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                mRefresh.refreshComplete();
            }

            @Override
            public void onResponse(Object response) {
                if (mContext == null || mContext.isFinishing() || mLoadingView == null) return;
                // The indicators are cleared before the status check, so a non-zero status or
                // unparsable data stops the spinner and leaves the list unchanged.
                mRefresh.refreshComplete();
                mLoadingView.setProgress(false, false, "");
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        // Parsing errors, and any other exception in this block, are printed and
                        // then ignored.
                        CouponListBean couponListBean = JSON.parseObject(resultBean.data, CouponListBean.class);
                        if (couponListBean != null) {
                            if (isDialog) {
                                // For example, a pager total of 3 opens CouponInvalidDialog with
                                // AnimType.Right, which sends its own first request; a total of 0
                                // shows prop_coupon_invalid_none through PhoneHelper instead.
                                if (couponListBean.pager.total > 0) {
                                    new CouponInvalidDialog.Builder(mContext, CouponInvalidDialog.AnimType.Right).show();
                                } else {
                                    PhoneHelper.getInstance().show(R.string.prop_coupon_invalid_none);

                                }
                            } else {
                                // Page 1 replaces the adapter's rows and later pages are appended;
                                // either way mPageIndex then moves on.
                                if (mPageIndex == 1) {
                                    mCouponAdapter.setList(couponListBean.data);
                                } else {
                                    mCouponAdapter.addMoreList(couponListBean.data);
                                }

                                ++mPageIndex;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public enum AnimType {
        Right, Bottom
    }

    public static class Builder {
        private CouponUseDialog dialog;

        public Builder(Activity context) {
            dialog = new CouponUseDialog(context, AnimType.Bottom);
        }

        public Builder(Activity context, AnimType animType) {
            dialog = new CouponUseDialog(context, animType);
        }

        /**
         * Opens the window, switches the loading view to in-progress, then fetches the list with
         * effect_type "1".
         */
        public Builder show() {
            dialog.show();
            dialog.setProgress(true, false, "");
            dialog.getData(false);
            return this;
        }
    }

    /**
     * Implemented in initRecyclerView and handed to CouponUseAdapter, which calls it when a coupon
     * or the onInvalidSelect entry is tapped.
     */
    public interface CouponSelectListener {
        void onCouponSelect(CouponDetailBean data);

        void onInvalidSelect();
    }
}
