/*
 * Shows a dialog that asks the user to rate the app, with three buttons: one opens the app market
 * through PhoneHelper, one opens UserFeedBackActivity, and one just closes it. The constructor
 * picks a layout variant from PlatformBean, inflates it, binds the views with ButterKnife and then
 * re-skins the container and buttons with shared drawables. Each click first dismisses the dialog
 * and then stores a new value through SetConfigBean.putShowRequestCommentTimes. The rate and
 * feedback buttons always store 700, while the close button steps the stored value forward from
 * whatever it currently is.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.mine.UserFeedBackActivity;
import com.raldazo.icartoon.utils.Utils;

public class RequestCommentDialog extends CanAppCompatDialog {
    private Activity mContext;

    @BindView(R.id.btn_good)
    Button mBtnGood;
    @BindView(R.id.btn_suggest)
    Button mBtnSuggest;
    @BindView(R.id.btn_close)
    Button mBtnClose;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    public RequestCommentDialog(@NonNull Activity context) {
        super(context, R.style.CustomDialog);
        mContext = context;
        // The default layout is used unless a platform check matches; isKmh is tested first, so it
        // wins if both checks were true.
        int commentlayout = R.layout.dialog_request_comment;
        if (PlatformBean.isKmh()) {
            commentlayout = R.layout.dialog_request_comment_kmh;
        } else if (PlatformBean.isIym()) {
            commentlayout = R.layout.dialog_request_comment_iym;
        }
        View view = LayoutInflater.from(mContext).inflate(commentlayout, null);
        setContentView(view);
        // Binding has to follow inflation and setContentView, because the background calls below
        // dereference the bound fields.
        ButterKnife.bind(this, view);
        // With both cancel paths off, the dialog can only be closed through one of its three
        // buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mLlContent.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_sign_success_dialog_bg));
        mBtnGood.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.selector_button_request_comment));
        mBtnSuggest.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.selector_button_request_comment));
        mBtnClose.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.selector_button_request_comment));
    }

    /**
     * One handler serves all three buttons and tells them apart by view id; the dialog is
     * dismissed before any branch runs.
     */
    @OnClick({R.id.btn_good, R.id.btn_suggest, R.id.btn_close})
    public void onClick(View view) {
        dismiss();

        if (view.getId() == R.id.btn_good) {//好评
            SetConfigBean.putShowRequestCommentTimes(mContext, 700);
            PhoneHelper.getInstance().gotoMarket(mContext);

        } else if (view.getId() == R.id.btn_suggest) {//建议反馈
            SetConfigBean.putShowRequestCommentTimes(mContext, 700);
            Utils.startActivity(view, mContext, new Intent(mContext, UserFeedBackActivity.class));

        } else if (view.getId() == R.id.btn_close) {//关闭弹框
            //根据当前次数推迟下次显示
            int showTimes = SetConfigBean.getShowRequestCommentTimes(mContext);
            // Worked example: a stored 50 becomes 150 and a stored 150 becomes 300, while 300 or
            // any other value becomes 700, the same value the other two buttons write.
            switch (showTimes) {
                case 50:
                    SetConfigBean.putShowRequestCommentTimes(mContext, 150);
                    break;
                case 150:
                    SetConfigBean.putShowRequestCommentTimes(mContext, 300);
                    break;
                default:
                    SetConfigBean.putShowRequestCommentTimes(mContext, 700);
            }
        }

    }
}
