/*
 * Shows a dialog with a list of coin rules, each row giving a title and its content, and a confirm
 * button. The onCrate hook inflates the layout, binds the views and installs a CoinRulesAdapter on
 * a vertical list. setData copies the given rules into the dialog's own list and passes that list
 * to the adapter; the caller sets the confirm button's text and click listener. Every setter
 * relies on onCrate having run first.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.HelpBean;

import java.util.ArrayList;
import java.util.List;

public class CoinAlertDialog extends CanBaseDialog {
    @BindView(R.id.rv_rules)
    RecyclerViewEmpty mRules;
    @BindView(R.id.tv_confirm)
    TextView mConfirm;
    /**
     * Owned by the dialog; setData clears and refills it, so the adapter always receives the same
     * list instance.
     */
    private List<HelpBean.Rule> mRulesData = new ArrayList<>();
    private CoinRulesAdapter walletHelpAdapter;
    public CoinAlertDialog(@NonNull Activity activity) {
        super(activity);
    }

    public CoinAlertDialog(@NonNull Activity activity,
                           @Nullable AttributeSet attrs) {
        super(activity, attrs);
    }

    public CoinAlertDialog(@NonNull Activity activity,
                           @Nullable AttributeSet attrs,
                           @AttrRes int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
    }

    /**
     * The fields used by the setters below are null until this has run.
     */
    @Override
    protected void onCrate() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_coin_alert, null);
        setContentView(view);
        ButterKnife.bind(this,view);
        initData();
    }

    private void initData() {

        mRules.setLayoutManager(new LinearLayoutManagerFix(mContext));
        walletHelpAdapter = new CoinRulesAdapter(mRules);
        mRules.setAdapter(walletHelpAdapter);
    }


    /**
     * A null listener is ignored and leaves any earlier listener in place.
     */
    public void setConfirmListener(View.OnClickListener listener){
        if(listener==null){
            return;
        }
        mConfirm.setOnClickListener(listener);
    }

    /**
     * A null or empty string falls back to the opr_confirm resource.
     */
    public void setConfirmText(String s){
        if(TextUtils.isEmpty(s)){
            mConfirm.setText(R.string.opr_confirm);
            return;
        }
        mConfirm.setText(s);
    }

    public void setConfirmText(int resId){
        mConfirm.setText(resId);
    }

    /**
     * helps must not be null, since addAll would throw; later changes to the caller's list are not
     * seen here.
     */
    public void setData(List<HelpBean.Rule> helps) {
        this.mRulesData.clear();
        this.mRulesData.addAll(helps);
        walletHelpAdapter.setList(mRulesData);
    }

    public class CoinRulesAdapter extends CanRVAdapter<HelpBean.Rule>{

        public CoinRulesAdapter(RecyclerView canRecyclerView) {
            super(canRecyclerView, R.layout.item_coin_alert);
        }

        @Override
        protected void setView(CanHolderHelper helper, int position, HelpBean.Rule itemBean) {
            helper.setText(R.id.tv_rule_name,itemBean.title);
            helper.setText(R.id.tv_rule_content,itemBean.content);

        }

        /**
         * Left empty, so the rows do not react to taps.
         */
        @Override
        protected void setItemListener(CanHolderHelper helper) {

        }
    }
}
