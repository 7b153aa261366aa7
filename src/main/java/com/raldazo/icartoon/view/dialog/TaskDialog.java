/*
 * A dialog with a title, reward lines and either a cancel/action button pair or one single button.
 * onCrate inflates the layout and caches every view in fields. The chained setters fill and reveal
 * those views. Each setter first checks that its views are non-null, so it does nothing until
 * onCrate has run. Calls are applied in order, so a later button setter can hide what an earlier
 * one showed.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;

/**
 * Text setters return this so calls can be chained, and they ignore null or empty text.
 */
public class TaskDialog extends CanBaseDialog {

    private TextView tv_title;
    private TextView tv_reward_des;
    private TextView tv_card_title;
    private TextView tv_card_reward_des;
    private TextView tv_card_excess_reward_des;
    private TextView tv_cancel;
    private TextView tv_action;
    private TextView tv_single;

    /**
     * Layout work happens in onCrate, not here, so the view fields stay null until that hook runs.
     */
    public TaskDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCrate() {

        // Uses a zero side margin so the dialog can span the window width, then inflates the
        // layout with no parent.
        setLeftRightMargin(0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_task, null);
        setContentView(view);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_reward_des = (TextView) view.findViewById(R.id.tv_reward_des);
        tv_card_title = (TextView) view.findViewById(R.id.tv_card_title);
        tv_card_reward_des = (TextView) view.findViewById(R.id.tv_card_reward_des);
        tv_card_excess_reward_des = (TextView) view.findViewById(R.id.tv_card_excess_reward_des);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_action = (TextView) view.findViewById(R.id.tv_action);
        tv_single = (TextView) view.findViewById(R.id.tv_single);
    }

    /**
     * Switches to one-button mode by hiding cancel and action. A later setPositiveButton or
     * setNegativeButton call hides the single button again and shows its own.
     */
    public TaskDialog setSingleButton(String title, View.OnClickListener listener) {
        if (tv_cancel != null && tv_action != null && tv_single != null) {
            tv_cancel.setVisibility(View.GONE);
            tv_action.setVisibility(View.GONE);
            tv_single.setText(title);
            tv_single.setVisibility(View.VISIBLE);
            tv_single.setOnClickListener(listener);

        }
        return this;
    }

    /**
     * Hides the single button and shows the action button. It leaves cancel untouched, so a dialog
     * with only a positive button shows whatever cancel state the layout gives it.
     */
    public TaskDialog setPositiveButton(String title, View.OnClickListener listener) {
        if (tv_action != null && tv_single != null) {
            tv_single.setVisibility(View.GONE);
            tv_action.setText(title);
            tv_action.setVisibility(View.VISIBLE);
            tv_action.setOnClickListener(listener);

        }
        return this;
    }

    /**
     * Mirrors setPositiveButton for the cancel view. Calling both gives the two-button layout,
     * with the single button hidden.
     */
    public TaskDialog setNegativeButton(String title, View.OnClickListener listener) {
        if (tv_cancel != null && tv_single != null) {
            tv_single.setVisibility(View.GONE);
            tv_cancel.setText(title);
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * An empty or null title leaves the view at its layout visibility instead of showing a blank
     * line. The same rule holds for the four reward and card setters below.
     */
    public TaskDialog setTvTitle(String title) {
        if (tv_title != null && !TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        return this;
    }

    public TaskDialog setTvRewardDes(String title) {
        if (tv_reward_des != null && !TextUtils.isEmpty(title)) {
            tv_reward_des.setVisibility(View.VISIBLE);
            tv_reward_des.setText(title);
        }
        return this;
    }

    public TaskDialog setTvCardTitle(String title) {
        if (tv_card_title != null && !TextUtils.isEmpty(title)) {
            tv_card_title.setVisibility(View.VISIBLE);
            tv_card_title.setText(title);
        }
        return this;
    }

    public TaskDialog setTvCardRewardDes(String title) {
        if (tv_card_reward_des != null && !TextUtils.isEmpty(title)) {
            tv_card_reward_des.setVisibility(View.VISIBLE);
            tv_card_reward_des.setText(title);
        }
        return this;
    }

    public TaskDialog setTvCardExcessRewardDes(String title) {
        if (tv_card_excess_reward_des != null && !TextUtils.isEmpty(title)) {
            tv_card_excess_reward_des.setVisibility(View.VISIBLE);
            tv_card_excess_reward_des.setText(title);
        }
        return this;
    }
}
