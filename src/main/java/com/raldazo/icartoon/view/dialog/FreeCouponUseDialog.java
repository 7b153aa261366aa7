/*
 * Shows a bottom-anchored dialog listing the user's free coupons and sends a tapped coupon to its
 * comic, its chapter or the shelf page. The Builder constructs the dialog. Its show() displays the
 * dialog, turns on the loading view and calls getData, which requests one page from the
 * "shop_getfreecoupon" interface and fills the adapter. mEffectType and mPageIndex are shared
 * between requests. A refresh resets the page to 1 so the result replaces the list. onInvalid
 * switches to expired mode for one request, whose response opens FreeInvalidDialog or shows a
 * notice and then returns the mode to valid.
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
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.WebJumpHelper;
import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.FreeCouponListBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.FreeCouponUseAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

/***
 * 免看券
 */
public class FreeCouponUseDialog extends BaseAppCompatDialog implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, FreeCouponUseAdapter.OnCouponClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    private FreeCouponUseAdapter adapter;
    /**
     * Next page to request. Each valid-mode response increments it, so page 1 replaces the list
     * and later pages append to it.
     */
    private int mPageIndex = 1;
    /**
     * Page size sent to the server. 9999 asks for the whole valid list in one page, while expired
     * mode set through setCouponDialogType uses 20.
     */
    private int mPageSize = 9999;
    /**
     * Values of ComicFreeCouponBean.type as matched in onClick: 2 targets a comic, 3 a chapter,
     * and 1 or any other value leads to the shelf page.
     */
    private static final int FREE_COUPON_ALL = 1;
    private static final int FREE_COUPON_COMIC = 2;
    private static final int FREE_COUPON_CHAPTER = 3;
    private final Activity mContext;
    /**
     * Which list the next getData call asks for. Expired mode lasts for one response or failure
     * only, because both reset it to valid.
     */
    private EffectType mEffectType = EffectType.DYJ_VALID;

    public FreeCouponUseDialog(@NonNull Activity context, AnimType animType, EffectType effectType) {
        super(context);
        mContext = context;
        // Inflated without a parent, so the window attributes set below, not the layout root,
        // decide the dialog's size.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_use, null);
        setContentView(v);
        // Binding must run after setContentView and before any of the code below touches ivBack,
        // ivClose, tvName or the list views, which are null until then.
        ButterKnife.bind(this, v);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A fixed height of 461 dp, converted to pixels for the current screen. The width
            // spans the screen.
            lp.height = PhoneHelper.getInstance().dp2Px(461);
            // A right slide-in shows a back arrow and a bottom slide-up shows a close icon. Both
            // dismiss through onClick.
            if (animType == AnimType.Right) {
                lp.windowAnimations = R.style.DialogAnimationRight;
                ivBack.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.GONE);
            } else if (animType == AnimType.Bottom) {
                lp.windowAnimations = R.style.DialogAnimation;
                ivBack.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
            }
            window.setAttributes(lp);
        }
        // Needs the bound views. setCouponDialogType then sets the title and page size for the
        // starting mode.
        initRecyclerView();
        setCouponDialogType(effectType);
    }

    private void initRecyclerView() {
        adapter = new FreeCouponUseAdapter(mRecyclerViewEmpty);
        adapter.setOnCouponClickListener(this);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(mContext));
        mRecyclerViewEmpty.setAdapter(adapter);
        // The loading view serves as the list's empty view, so it stands in for the list while the
        // adapter holds no rows.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        // Pull-to-refresh goes to onRefresh, which reloads from page 1.
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        adapter.setFooter("");
    }

    private void setTopTitle(String title) {
        tvName.setText(title);
    }

    private void setProgress(boolean progress, boolean networkError, CharSequence message) {
        mLoadingView.setProgress(progress, networkError, message);
    }

    /***
     * 设置dialog类型
     */
    private void setCouponDialogType(EffectType effectType) {
        // Called from the constructor and from Builder.setCouponDialogType. It sets mode, title
        // and page size but does not reload, so a change made after loading only affects the next
        // getData.
        mEffectType = effectType;
        switch (effectType) {
            case DYJ_VALID:
                setTopTitle(mContext.getString(R.string.prop_free_coupon_name));
                mPageSize = 9999;
                break;
            case DYJ_INVALID:
                setTopTitle(mContext.getString(R.string.unable_coupon));
                mPageSize = 20;
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.ll_name})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back || id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.ll_name) {//免看券帮助
            // Opens the help page whose address comes from the "config" object in the user cache.
            // If the cache, config, its horn part or horn_desc is missing or empty, the tap does
            // nothing.
            ACache cache = Utils.getUserACache(mContext);
            if (cache != null) {
                ConfigBean mConfigBean = (ConfigBean) cache.getAsObject("config");
                if (mConfigBean != null && mConfigBean.horn != null && !TextUtils.isEmpty(mConfigBean.horn.horn_desc)) {
                    WebActivity.startActivity(mContext, view, mConfigBean.horn.horn_desc);
                }
            }
        }

    }

    /***
     * 点击免看券
     */
    @Override
    public void onClick(ComicFreeCouponBean data) {
        // The tapped coupon is stored in a shared static field before leaving the dialog and
        // remains there after the dialog closes.
        Constants.SAVE_USE_FREECOUPON_BEAN = data;
        // For example, type 3 with target_comic 12 and target_chapter 5 opens the reader on
        // chapter "5" of comic "12" and passes the coupon along. Type 1 or an unknown type opens
        // the shelf page.
        switch (data.type) {
            case FREE_COUPON_COMIC:
                Utils.startDetailActivity(null, mContext, String.valueOf(data.target_comic), data.target_name, "other");
                break;
            case FREE_COUPON_CHAPTER:
                Utils.toRead(String.valueOf(data.target_comic), String.valueOf(data.target_chapter), mContext, data);
                break;
            case 1://全场通用(进入书架)
            default:
                WebJumpHelper.jumpPage(mContext, "shelves");
                break;

        }
    }

    /****
     * 查看过期时调用
     */
    @Override
    public void onInvalid() {
        // Switches to expired mode for one request. The response is not listed; it opens
        // FreeInvalidDialog or shows a notice, then the mode returns to valid.
        mEffectType = EffectType.DYJ_INVALID;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Uses mPageIndex as the last response left it, so the next page is appended.
        getData();
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        getData();
    }


    @Override
    public void show() {
        // Skips showing once the activity is finishing. Builder.show still requests data
        // afterwards, and the callbacks check isFinishing before touching views.
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismiss only while the dialog is on screen. Repeated calls do nothing.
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
        UserBean userBean = App.getInstance().getUserBean();
        // Without a user bean no request is sent, so the loading view and any refresh spinner keep
        // their current state.
        if (userBean == null) {
            return;
        }
        // effect_type flag: 0 asks for expired coupons and 1 for all, as the comment below says.
        int type = mEffectType == EffectType.DYJ_INVALID ? 0 : 1;
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("shop_getfreecoupon"))
                .addHeader("authorization", String.valueOf(userBean.community_data.authcode))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("page", String.valueOf(mPageIndex))
                .add("size", String.valueOf(mPageSize))
                //获取免看券过期 0，全部 1
                .add("effect_type", String.valueOf(type))
                .setTag(getContext()).setCacheType(0).get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int gid, int code, String msg) {
                        // The callback runs after the request finishes, so it returns early when
                        // the activity is gone or the views are unbound.
                        if (mContext == null || mContext.isFinishing() || mLoadingView == null) {
                            return;
                        }
                        mLoadingView.setProgress(false, true, R.string.msg_network_error);
                        mRefresh.refreshComplete();
                        // A failed request in expired mode falls back to valid mode, so the next
                        // load lists current coupons.
                        mEffectType = EffectType.DYJ_VALID;
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (mContext == null || mContext.isFinishing() || mLoadingView == null) {
                            return;
                        }
                        mRefresh.refreshComplete();
                        // Progress is cleared before parsing. A status other than 0 leaves the
                        // list unchanged, and a parse exception is only printed.
                        mLoadingView.setProgress(false, false, "");
                        ResultBean bean = Utils.getResultBean(response);
                        if (bean != null && bean.status == 0) {
                            try {
                                FreeCouponListBean remitList = JSON.parseObject(bean.data, FreeCouponListBean.class);
                                if (remitList != null) {
                                    // For example, after a refresh mPageIndex 1 replaces the list
                                    // and becomes 2. A later load-more appends page 2 and moves
                                    // the index to 3.
                                    if (mEffectType == EffectType.DYJ_VALID) {
                                        if (mPageIndex == 1) {
                                            adapter.setList(remitList.data);
                                        } else {
                                            adapter.addMoreList(remitList.data);
                                        }
                                        mPageIndex++;
                                    } else {
                                        // Expired coupons are not listed here. A total above zero
                                        // opens FreeInvalidDialog. The mode returns to valid in
                                        // every case so later loads fetch valid coupons again.
                                        mEffectType = EffectType.DYJ_VALID;
                                        // For example, a total of 3 opens the expired list sliding
                                        // in from the right, which loads its own pages. A total of
                                        // 0 shows a short notice instead.
                                        if (remitList.pager.total > 0) {
                                            new FreeInvalidDialog.Builder(mContext, FreeInvalidDialog.AnimType.Right).show();
                                        } else {
                                            PhoneHelper.getInstance().show(R.string.prop_coupon_invalid_none);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /***
     * 免看券使用
     */
    public static class Builder {
        private FreeCouponUseDialog dialog;

        public Builder(Activity context) {
            dialog = new FreeCouponUseDialog(context, AnimType.Bottom, EffectType.DYJ_VALID);
        }

        public Builder(Activity context, AnimType animType) {
            dialog = new FreeCouponUseDialog(context, animType, EffectType.DYJ_VALID);
        }

        public Builder(Activity context, AnimType animType, EffectType effectType) {
            dialog = new FreeCouponUseDialog(context, animType, effectType);
        }

        /**
         * Changes mode, title and page size before show and returns the Builder so calls can be
         * chained.
         */
        public Builder setCouponDialogType(EffectType effectType) {
            dialog.setCouponDialogType(effectType);
            return this;
        }

        /**
         * Order matters here: the dialog is displayed, then the loading view switches to progress,
         * then the request starts. The list fills when the response arrives.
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

    /**
     * Selects the list the next request asks for and, through setCouponDialogType, the title. Only
     * the three-argument Builder constructor starts in a mode other than DYJ_VALID.
     */
    public enum EffectType {
        DYJ_VALID,//生效中
        DYJ_INVALID//已过期
    }

}
