/*
 * Shows a bottom-anchored, full-width dialog that lists recharge tiers in a three-column grid and
 * shows the user's current coin balance. The constructor inflates and binds the layout, styles the
 * window and installs a CiyuanRechargeDialogAdapter. setDimensionBeans hands the tiers to that
 * adapter and refreshes the balance, and the channel-click listener is passed straight through to
 * the adapter. Closing with the icon or cancelling always finishes the host activity.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.RechargeKindDimensionBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.CiyuanRechargeDialogAdapter;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * 次元币充值dialog
 */
public class CiyuanRechargeDialog extends BaseAppCompatDialog {


    @BindView(R.id.recycler_view_empty)
    RecyclerViewEmpty recyclerCards;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_diamond_num)
    TextView tvDiamondNum;
    /**
     * Cast from the constructor's context, so a context that is not a BaseActivity throws
     * ClassCastException.
     */
    private final BaseActivity mContext;
    /**
     * Holds the list most recently passed to setDimensionBeans, as given, and hands it on to the
     * adapter.
     */
    private List<RechargeKindDimensionBean> dimensionBeanList;
    private CiyuanRechargeDialogAdapter adapter;

    public CiyuanRechargeDialog(Context context) {
        super(context);
        mContext = (BaseActivity) context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ciyuan_recharge, null);
        setContentView(view);
        ButterKnife.bind(this,view);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(params);
        }
        // Created here, after binding, because it needs recyclerCards;
        // setOnCiyuanChannelClickListener depends on it already existing.
        adapter = new CiyuanRechargeDialogAdapter(recyclerCards,this);
        // Three tiers per row.
        recyclerCards.setLayoutManager(new GridLayoutManagerFix(mContext,3));
        recyclerCards.setAdapter(adapter);
        setCancelable(true);
        // Unlike the channel dialog, a cancel here always finishes the host.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mContext.finish();
            }
        });
    }

    /**
     * Replaces the tiers and at once refreshes both the grid and the balance text.
     */
    public void setDimensionBeans(List<RechargeKindDimensionBean> dimensionBeanList) {
        this.dimensionBeanList = dimensionBeanList;
        setDate();
    }
    /**
     * The dialog does not keep the listener; only the adapter holds it.
     */
    public void setOnCiyuanChannelClickListener(CiyuanRechargeChannelDialog.CiyuanChannelClickListener listener) {
        adapter.setOnCiyuanChannelClickListener(listener);
    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Dismisses the dialog, then finishes the host.
                dismiss();
                mContext.finish();
                break;
        }
    }

    /**
     * setDimensionBeans and the listener setter go to separate adapter calls, so they can be
     * chained in either order before show.
     */
    public static class Builder {

        private CiyuanRechargeDialog dialog;

        public Builder(Activity context) {
            dialog = new CiyuanRechargeDialog(context);
        }

        public Builder setDimensionBeans(List<RechargeKindDimensionBean> dimensionBeanList){
            dialog.setDimensionBeans(dimensionBeanList);
            return this;
        }
        public Builder setOnCiyuanChannelClickListener(CiyuanRechargeChannelDialog.CiyuanChannelClickListener listener) {
            dialog.setOnCiyuanChannelClickListener(listener);
            return this;
        }
        public Builder show(){
            dialog.show();

            return this;
        }
    }


    @Override
    public void show() {
        // Skips showing when the host is finishing, so no window is added for an activity that is
        // going away.
        if (mContext!=null && !mContext.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (mContext!=null) {
            if (isShowing())
            super.dismiss();
        }
    }

    /**
     * Reads the user bean from App on every call; without one, the balance text is left as it is.
     * A null or empty ecy_coin shows "0"; any other value is formatted by
     * Utils.getStringByLongNumber.
     */
    private void setDate() {
        adapter.setList(dimensionBeanList);
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            String coinNum = "0";
            if (!TextUtils.isEmpty(userBean.ecy_coin)) {
                coinNum = Utils.getStringByLongNumber(userBean.ecy_coin);
            }
            tvDiamondNum.setText(mContext.getString(R.string.ciyuan_recharge_cy_have, coinNum));
        }
    }
}
