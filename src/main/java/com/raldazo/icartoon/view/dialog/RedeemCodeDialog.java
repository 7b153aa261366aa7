/*
 * Shows the result of a redeem-code attempt. A Builder creates the dialog with a result type,
 * stores the gift list, failure message and status, and then shows it. onCrate inflates a layout
 * chosen by platform and binds the views. After that, initView fills them by type: failure types
 * show a fail image, a message and sometimes a history link; the two success types show the gift
 * list, with padding and heights chosen by its size. initView reads bound views, so it must run
 * after onCrate has bound them, which is why Builder.show calls it after showManager.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.adapter.RedeemCodeDialogAdapter;
import com.raldazo.icartoon.ui.mine.RedeemCodeHistoryActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * @Description 兑换码弹框
 */
public class RedeemCodeDialog extends CanBaseDialog {

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.sdv_bg_img)
    ImageView sdvBgImg;
    @BindView(R.id.recycler_view_empty)
    RecyclerViewEmpty recyclerViewEmpty;//兑换的奖励
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_description_more)
    TextView tvDescriptionMore;

    /**
     * May be null; each size-based branch checks for null, but the adapter still receives whatever
     * is set.
     */
    private List<String> redeemGift;
    /**
     * When null or empty, the default failure string is shown instead.
     */
    private String failMsg;
    /**
     * Defaults to 0; in the failure cases only the values 4 and 5 make the history link visible.
     */
    private int status;

    public enum RedeemType {
        OVERDUE, FAILURE, USED, //过期, 失败 , 已被兑换.
        INVOLVED , //参与的活动
        LESS_THAN_TWO, // 小于等于两份
        MORE_THAN_TWO // 大于两份
    }

    /**
     * Switching on a null enum throws NullPointerException, so this must be set.
     */
    private RedeemType redeemType;

    public RedeemCodeDialog(@NonNull Activity activity, RedeemType redeemType) {
        super(activity);
        this.redeemType = redeemType;
    }


    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        // The platform checks run in order and the first match wins; with no match the default
        // layout is used.
        int RESOURCE_ID = R.layout.dialog_redeem_code;
        if (PlatformBean.isIym()) {
            RESOURCE_ID = R.layout.iym_dialog_redeem_code;
        } else if (PlatformBean.isMht()) {
            RESOURCE_ID = R.layout.mht_dialog_redeem_code;
        } else if (PlatformBean.isSmh()) {
            RESOURCE_ID = R.layout.smh_dialog_redeem_code;
        }
        View view = LayoutInflater.from(mContext).inflate(RESOURCE_ID, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Only the MORE_THAN_TWO branch reads this, to pick its heights and paddings.
        boolean needInitMargin = PlatformBean.isKmh();
        switch (redeemType) {
            case FAILURE:
            case OVERDUE:
            case USED:
            case INVOLVED:
                tvDescriptionMore.setVisibility(View.INVISIBLE);
                sdvBgImg.setImageResource(R.mipmap.icon_redeem_code_fail);
                tvDescription.setVisibility(View.VISIBLE);
                // An empty or null failMsg falls back to the default failure text.
                tvDescription.setText(TextUtils.isEmpty(failMsg) ?
                        getResources().getString(R.string.redeem_dialog_failure) : failMsg);
                // This replaces the INVISIBLE set above. For example, status 3 gives GONE, which
                // removes the link from the layout, while status 4 shows it.
                tvDescriptionMore.setVisibility( status == 4 || status == 5 ? View.VISIBLE : View.GONE);
                tvDescriptionMore.setText(Html.fromHtml(mContext.getString(R.string.redeem_dialog_description)));
                tvDescriptionMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        Utils.startActivity(view, mContext, new Intent(mContext, RedeemCodeHistoryActivity.class));
                    }
                });
                break;
            // With 1 gift the link gets 20 dp top padding, and with 2 it gets 12 dp; both get 10
            // dp bottom padding. Any other size, or a null list, keeps the layout's padding.
            case LESS_THAN_TWO:
                sdvBgImg.setImageResource(R.mipmap.icon_redeem_code_success_small);
                initRecyclerViewEmpty();

                tvDescriptionMore.setVisibility(View.VISIBLE);
                tvDescriptionMore.setText(Html.fromHtml(mContext.getString(R.string.redeem_dialog_description)));
                if (redeemGift != null) {
                    int bottomPadding = PhoneHelper.getInstance().dp2Px(10);
                    if (redeemGift.size() == 1) {
                        int topPadding = PhoneHelper.getInstance().dp2Px(20);
                        tvDescriptionMore.setPadding(0, topPadding, 0, bottomPadding);
                    } else if (redeemGift.size() == 2) {
                        int topPadding = PhoneHelper.getInstance().dp2Px(12);
                        tvDescriptionMore.setPadding(0, topPadding, 0, bottomPadding);
                    }
                }
                tvDescriptionMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        Utils.startActivity(view, mContext, new Intent(mContext, RedeemCodeHistoryActivity.class));
                    }
                });
                break;
            case MORE_THAN_TWO:
                sdvBgImg.setImageResource(R.mipmap.icon_redeem_code_success);
                //动态设置高度
                int bgImgHeight = PhoneHelper.getInstance().dp2Px(needInitMargin ? 316 : 219);
                int recyclerViewHeight = PhoneHelper.getInstance().dp2Px(124);
                rl_content.getLayoutParams().height = bgImgHeight;
                sdvBgImg.getLayoutParams().height = bgImgHeight;
                initRecyclerViewEmpty();
                // With a null list or fewer than 3 gifts the paddings are left alone. 3 gifts give
                // 30/10 dp or 16/0 dp (top/bottom). 4 or more give 10/10 dp or 16/0 dp. From 5
                // gifts on, the list is also fixed at 124 dp, so for example 6 gifts without the
                // margin flag get a 124 dp list, 16 dp top and 0 bottom.
                if (redeemGift != null && redeemGift.size() >= 3) {
                    if (redeemGift.size() == 3) {
                        int topPadding = PhoneHelper.getInstance().dp2Px(needInitMargin ? 30 : 16);
                        int bottomPadding = PhoneHelper.getInstance().dp2Px(needInitMargin ? 10 : 0);
                        tvDescriptionMore.setPadding(0, topPadding, 0, bottomPadding);
                    } else if (redeemGift.size() == 4) {
                        int topPadding = PhoneHelper.getInstance().dp2Px(needInitMargin ? 10 : 16);
                        int bottomPadding = PhoneHelper.getInstance().dp2Px(needInitMargin ? 10 : 0);
                        tvDescriptionMore.setPadding(0, topPadding, 0, bottomPadding);
                    } else {
                        recyclerViewEmpty.getLayoutParams().height = recyclerViewHeight;
                        int topPadding = PhoneHelper.getInstance().dp2Px(needInitMargin ? 10 : 16);
                        int bottomPadding = PhoneHelper.getInstance().dp2Px(needInitMargin ? 10 : 0);
                        tvDescriptionMore.setPadding(0, topPadding, 0, bottomPadding);
                    }
                }
                tvDescriptionMore.setVisibility(View.VISIBLE);
                tvDescriptionMore.setText(Html.fromHtml(mContext.getString(R.string.redeem_dialog_description)));
                tvDescriptionMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        Utils.startActivity(view, mContext, new Intent(mContext, RedeemCodeHistoryActivity.class));
                    }
                });
                break;
        }

    }

    /**
     * Each call builds a new adapter and layout manager and hands the current gift list to the
     * adapter.
     */
    private void initRecyclerViewEmpty() {
        recyclerViewEmpty.setVisibility(View.VISIBLE);
        RedeemCodeDialogAdapter adapter = new RedeemCodeDialogAdapter(recyclerViewEmpty);
        recyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(mContext));
        recyclerViewEmpty.setAdapter(adapter);
        adapter.setList(redeemGift);
    }

    public void setRedeemGift(List<String> redeemGift) {
        this.redeemGift = redeemGift;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Tapping the content container closes the dialog; the binding class routes this click here.
     */
    @OnClick({R.id.rl_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_content:
                dismiss();
                break;
        }
    }

    /**
     * The dialog is created when the Builder is constructed; the setters only store values on it,
     * so show must come last for them to take effect.
     */
    public static class Builder {

        private RedeemCodeDialog dialog;

        public Builder(Activity activity, RedeemType redeemType) {
            dialog = new RedeemCodeDialog(activity, redeemType);
        }

        public Builder setRedeemGift(List<String> redeemGift) {
            dialog.setRedeemGift(redeemGift);
            return this;
        }

        public Builder setFailMsg(String failMsg) {
            dialog.setFailMsg(failMsg);
            return this;
        }

        public Builder setStatus(int status){
            dialog.setStatus(status);
            return this;
        }

        /**
         * showManager comes first so the views bound in onCrate exist when initView fills them.
         */
        public Builder show() {
            dialog.showManager();
            dialog.initView();
            return this;
        }

    }

}
