/*
 * Shows a centered, wrap-content prize dialog for an operations activity, filled either from one
 * reward with setBean or from a list with setBeans. The constructor inflates the layout, looks up
 * every view and wires the main button. Both setters then fill those views and store the bean that
 * the button's click handler reads. The button always dismisses the dialog and, when a bean is
 * set, opens its buttonlink in WebActivity. show and dismiss are guarded so that a missing or
 * finishing Activity, or a dialog that is not showing, makes them return quietly.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.OperationActLotteryBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.DialogOperationActAdapter;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * 描    述：运营活动中奖弹窗
 */
public class DialogOperationAct extends CanAppCompatDialog {
    /**
     * Host Activity, kept for launching WebActivity from the button and for the guards in show and
     * dismiss.
     */
    Activity act;
    TextView tvChristmasGiftTitle, tvChristmasGiftDes, tvChristmasGiftNum, ivChristmasGiftBtn, ivChristmasGiftBtnHint;//奖励名称 奖励描述 奖励数量 按钮文字 按钮提示文字
    SimpleDraweeView ivChristmasGiftIcon;//奖励图片
    
    /**
     * Placeholder image that is shown instead of ivChristmasGiftIcon when the reward has no
     * picture URL.
     */
    ImageView ivChristmasGiftIconEmpty;
    DialogOperationActAdapter actAdapter;
    /**
     * Reward whose buttonlink the button opens; set directly by setBean, or taken from the first
     * list element by setBeans.
     */
    OperationActLotteryBean bean;
    List<OperationActLotteryBean> opActLBeans;
    RelativeLayout rlBg;
    RecyclerViewEmpty recyclerView;
    
    /**
     * Builds the whole view tree once, so the setters only change text and visibility on views
     * that already exist.
     */
    public DialogOperationAct(@NonNull Activity act) {
        super(act);
        this.act = act;
        int layout = R.layout.dialog_valentines_day_act;
        if (PlatformBean.isKmh()) {
            layout = R.layout.dialog_valentines_day_act;
        } else if (PlatformBean.isIym()) {
            layout = R.layout.dialog_valentines_day_act;
        }
        View view = LayoutInflater.from(this.act).inflate(layout, null);
        setContentView(view);
        Window window = getWindow();
        // A transparent window background and zero decor padding let the layout's own background
        // define the dialog's look, and WRAP_CONTENT sizes the window to that layout instead of
        // the default dialog width.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        tvChristmasGiftTitle = view.findViewById(R.id.tv_christmas_gift_title);
        tvChristmasGiftDes = view.findViewById(R.id.tv_christmas_gift_des);
        ivChristmasGiftIcon = view.findViewById(R.id.iv_christmas_gift_icon);
        tvChristmasGiftNum = view.findViewById(R.id.tv_christmas_gift_num);
        ivChristmasGiftBtn = view.findViewById(R.id.iv_christmas_gift_btn);
        ivChristmasGiftIconEmpty = view.findViewById(R.id.iv_christmas_gift_icon_empty);
        ivChristmasGiftBtnHint = view.findViewById(R.id.iv_christmas_gift_btn_hint);
        rlBg = view.findViewById(R.id.rl_bg);
        recyclerView = view.findViewById(R.id.recycler);
        
        // Dismisses first and only then navigates; with no bean set, the click just closes the
        // dialog.
        ivChristmasGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (bean != null) {
                    WebActivity.startActivity(act, v, bean.buttonlink);
                }
            }
        });
    }
    
    /**
     * The bean is stored before the null checks, so the button uses it even if the views are not
     * filled; passing null clears the link, and the click then only dismisses.
     */
    public void setBean(OperationActLotteryBean bean) {
        this.bean = bean;
        if (bean == null || tvChristmasGiftTitle == null || tvChristmasGiftDes == null || ivChristmasGiftBtn == null || ivChristmasGiftIcon == null || tvChristmasGiftNum == null) {
            return;
        }
        // A missing or non-numeric rewardnumber makes Integer.valueOf throw, the error is caught
        // and the count stays 0, so the count label is hidden; for example "3" shows "x3", while
        // "abc" shows nothing.
        int rewardnumber = 0;
        try {
            rewardnumber = Integer.valueOf(bean.rewardnumber);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        tvChristmasGiftTitle.setText(bean.rewardname);
        
        if (!TextUtils.isEmpty(bean.rewarddesc)) {
            tvChristmasGiftDes.setText(bean.rewarddesc);
            tvChristmasGiftDes.setVisibility(View.VISIBLE);
        } else {
            tvChristmasGiftDes.setVisibility(View.GONE);
        }
        
        // With a picture URL, the remote image is loaded into the drawee and the placeholder is
        // hidden; without one, the placeholder takes its place.
        if (!TextUtils.isEmpty(bean.rewardpic)) {
            ivChristmasGiftIcon.setVisibility(View.VISIBLE);
            ivChristmasGiftIconEmpty.setVisibility(View.GONE);
            Utils.setDraweeImage(ivChristmasGiftIcon, bean.rewardpic, 0, 0);
        } else {
            ivChristmasGiftIcon.setVisibility(View.GONE);
            ivChristmasGiftIconEmpty.setVisibility(View.VISIBLE);
        }
        
        if (rewardnumber > 0) {
            tvChristmasGiftNum.setText("x" + rewardnumber);
            tvChristmasGiftNum.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when there is no count.
            tvChristmasGiftNum.setVisibility(View.INVISIBLE);
        }
        
        // Both the hint and the button get the same text, but only when the bean supplies one;
        // otherwise the texts from the layout stay.
        if (!TextUtils.isEmpty(bean.buttontxt)) {
            ivChristmasGiftBtnHint.setText(bean.buttontxt);
            ivChristmasGiftBtn.setText(bean.buttontxt);
        }
    }
    
    /**
     * Switches the dialog to list mode: the rewards go into the RecyclerView, and the
     * single-reward description, icon, placeholder and count are made INVISIBLE. Only the title
     * and the button text still come from the first element.
     */
    public void setBeans(List<OperationActLotteryBean> beans) {
        this.opActLBeans = beans;
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManagerFix(getContext()));
            // Divider colour 0 is fully transparent, so the decoration only inserts a 7 dp gap
            // (converted to pixels) between rows.
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .color(0)
                    .size(PhoneHelper.getInstance().dp2Px(7))
                    .build());
            actAdapter = new DialogOperationActAdapter(recyclerView);
            recyclerView.setAdapter(actAdapter);
            actAdapter.setList(beans);
        }
        if (tvChristmasGiftDes != null) {
            tvChristmasGiftDes.setVisibility(View.INVISIBLE);
        }
        if (ivChristmasGiftIcon != null) {
            ivChristmasGiftIcon.setVisibility(View.INVISIBLE);
        }
        if (ivChristmasGiftIconEmpty != null) {
            ivChristmasGiftIconEmpty.setVisibility(View.INVISIBLE);
        }
        if (tvChristmasGiftNum != null) {
            tvChristmasGiftNum.setVisibility(View.INVISIBLE);
        }
        // The first reward supplies the title, the button text and the button link; when the list
        // is empty, bean keeps whatever it held before.
        if (!Utils.isEmpty(beans)) {
            bean = beans.get(0);
            if (tvChristmasGiftTitle != null) {
                tvChristmasGiftTitle.setText(bean.rewardname);
            }
            if (ivChristmasGiftBtnHint != null && ivChristmasGiftBtn != null) {
                if (!TextUtils.isEmpty(bean.buttontxt)) {
                    ivChristmasGiftBtnHint.setText(bean.buttontxt);
                    ivChristmasGiftBtn.setText(bean.buttontxt);
                }
            }
        }
    }
    
    @Override
    public void show() {
        // Showing a dialog for an Activity that is finishing would fail, so the call is dropped
        // instead.
        if (act == null || act.isFinishing()) {
            return;
        }
        super.show();
    }
    
    @Override
    public void dismiss() {
        if (act == null) {
            return;
        }
        // Calling super.dismiss only while the dialog is showing lets the button handler and
        // external callers dismiss it repeatedly without effect.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
