/*
 * Settings screen for a chat partner, with user info, a stranger-message switch, and rows to clear
 * the chat history or blacklist the user. initView binds the views and builds two confirmation
 * dialogs in advance, each with its question text coloured by a span. onViewClicked then shows the
 * matching dialog based on the ID of the tapped row. The class implements PureSwitchView's
 * state-change listener interface.
 */
package com.raldazo.icartoon.ui.set;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class ChatObjSettingActivity extends SwipeBackActivity implements PureSwitchView.OnSwitchStateChangeListener {
    /**
     * Both dialogs are created once in initView and reused on every tap, so they are null until
     * initView has run.
     */
    CustomDialog clearMsgdialog;
    CustomDialog blackListdialog;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.iv_user_icon)
    SimpleDraweeView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_sign)
    TextView tvUserSign;
    @BindView(R.id.ps_set_stranger_msg)
    PureSwitchView psSetStrangerMsg;
    @BindView(R.id.rl_not_disturb_msg)
    RelativeLayout rlNotDisturbMsg;
    @BindView(R.id.rl_clear_msg)
    RelativeLayout rlClearMsg;
    @BindView(R.id.rl_black_list)
    RelativeLayout rlBlackList;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_obj_setting);
        // Binding must happen before toolBar is used on the next line.
        ButterKnife.bind(this);
        toolBar.setTextCenter("用户名");
        SpannableString clearMsgText = new SpannableString("确定要清空聊天记录？");
        // The span covers indexes 0 to 10, which is all ten characters of the question, so the
        // whole text takes the colour; INCLUSIVE_EXCLUSIVE extends it to text inserted at the
        // start but not at the end.
        clearMsgText.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6976")), 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // create() only builds the dialog; it is displayed later from onViewClicked.
        clearMsgdialog = new CustomDialog.Builder(context).setMessage(clearMsgText).setSystemDialog(false)
                .setPositiveButton(getString(R.string.account_confirm), true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence value, boolean[] checkArray) {
                    }
                }).setNegativeButton(getString(R.string.cancel), true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence value, boolean[] checkArray) {

                    }
                }).create();
        SpannableString blackListText = new SpannableString("确定要将该用户拉入黑名单？");
        // Here the span runs from 0 to 13, which again matches the full length of the blacklist
        // question.
        blackListText.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6976")), 0, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The sub-message uses an explicit newline to set where its text breaks.
        blackListdialog = new CustomDialog.Builder(context).setMessage(blackListText).setSystemDialog(false).setSubMessage("拉入黑名单后，将禁止该用\n户关注你及给你发送消息")
                .setPositiveButton(getString(R.string.account_confirm), true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence value, boolean[] checkArray) {
                    }
                }).setNegativeButton(getString(R.string.cancel), true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence value, boolean[] checkArray) {

                    }
                }).create();

    }


    @OnClick({R.id.rl_clear_msg, R.id.rl_black_list, R.id.ll_user_info})
    public void onViewClicked(View view) {
        // The branch is picked by comparing the clicked view's ID with the three IDs registered in
        // @OnClick.
        int i = view.getId();
        if (i == R.id.rl_clear_msg) {
            // The prebuilt dialog is shown through showManager, so repeated taps reuse the same
            // instance.
            clearMsgdialog.showManager();
        } else if (i == R.id.rl_black_list) {
            blackListdialog.showManager();
        } else if (i == R.id.ll_user_info) {
        }
    }

    @Override
    public void onStateSwitched(View view, boolean isSwitchOn) {

    }
}
