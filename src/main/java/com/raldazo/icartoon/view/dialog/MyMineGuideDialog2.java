/*
 * Shows a full-window guide over the "mine" screen with the user's counts, name, level, gender
 * icon, sign and task hints, and a task hint text chosen by account type. A null user hides that
 * hint and the gender icon and shows "--" for the level. Any dismissal stores false through
 * SetConfigBean.putMyMineGuide. At the end of the constructor, the avatar is hidden and the
 * diamond row is shown whatever the user state.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.log.AppLogger;
import com.canyinghao.candialog.CanAppCompatDialog;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.Utils;

import java.io.File;

public class MyMineGuideDialog2 extends CanAppCompatDialog {

    @BindView(R.id.tv_icon_num)
    TextView tvIconNum;
    @BindView(R.id.tv_month_num)
    TextView tvMonthNum;
    @BindView(R.id.tv_support_num)
    TextView tvSupportNum;
    @BindView(R.id.tv_user_level)
    TextView mTvUserLevel;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.ll_root_view)
    View llRootView;
    @BindView(R.id.iv_head_login)
    SimpleDraweeView mIvHeadLogin;
    @BindView(R.id.tv_diamond_num)
    TextView tvDiamondNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_task_vip_hint)
    TextView mTvTaskVipHint;
    @BindView(R.id.tv_sign_hint)
    TextView tvSignHint;
    @BindView(R.id.tv_task_hint)
    TextView tvTaskHint;
    @BindView(R.id.ll_diamond_num)
    View mLlDiamondNum;

    /**
     * Held as an Activity because the constructor casts the context, so passing any other Context
     * throws ClassCastException.
     */
    private Activity mContext;
    private View view;

    public MyMineGuideDialog2(Context context, UserBean mUserBean) {
        super(context);
        mContext = (Activity)context;
        view = LayoutInflater.from(context).inflate(R.layout.view_mymine_guide_dialog2, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // These two hint texts are fixed resources set for every user, logged in or not.
        tvSignHint.setText(R.string.msg_guide_mine_desc3);
        tvTaskHint.setText(R.string.msg_guide_mine_desc4);

        if (mUserBean != null) {
            tvIconNum.setText(Utils.getStringByLongNumber(mUserBean.coins) + "");
            tvMonthNum.setText(Utils.getStringByLongNumber(mUserBean.monthTicket) + "");
            tvSupportNum.setText(Utils.getStringByLongNumber(mUserBean.recommendTicket) + "");

            tvDiamondNum.setText(Utils.getStringByLongNumber(mUserBean.diamonds)+"");

            tvName.setText(mUserBean.Uname);
            mTvUserLevel.setText(mContext.getString(R.string.user_level_value, mUserBean.user_level));
            // Usex 1 selects the boy icon; any other value selects the girl icon. This branch
            // never changes the icon's visibility, so it keeps whatever the layout gives it.
            if (mUserBean.Usex == 1) {
                mIvGender.setImageResource(R.mipmap.icon_userhome_boy4);
            } else {
                mIvGender.setImageResource(R.mipmap.icon_userhome_girl4);
            }
            // Rewrites an app-wide static with a key from the user id (Uid 7 gives
            // SAVE_NATIVE_HEADPIC_7) right before the stored head picture path is read.
            Constants.SAVE_NATIVE_HEADPIC = "SAVE_NATIVE_HEADPIC_" + mUserBean.Uid;
            String localHeadPath = SetConfigBean.getNativeHeadPic(context);
            if (!TextUtils.isEmpty(localHeadPath) && new File(localHeadPath.replace("file://", "")).exists()) {
                AppLogger.e(localHeadPath);
                // 100 dp in pixels, truncated to int, requested as both width and height.
                int size = (int) PhoneHelper.getInstance().dp2Px(100);
                Utils.setDraweeImage(mIvHeadLogin, localHeadPath, size, size, true);
            } else {
                int size = (int) PhoneHelper.getInstance().dp2Px(100);
                AppLogger.e(Utils.replaceHeaderUrl(mUserBean.Uid));
                Utils.setDraweeImage(mIvHeadLogin, Utils.replaceHeaderUrl(mUserBean.Uid), size, size, true);
            }
            mTvTaskVipHint.setVisibility(View.VISIBLE);
            // The type comparison ignores case, so "Device" and "DEVICE" also get the guest text;
            // any other type, including null, gets the register text.
            if ("device".equalsIgnoreCase(mUserBean.type)) {
                mTvTaskVipHint.setText(Constants.task_desc_guest);
            } else {
                mTvTaskVipHint.setText(Constants.task_desc_register);
            }
        } else {
            // INVISIBLE keeps the hint's space in the layout, while the gender icon below is
            // removed with GONE.
            mTvTaskVipHint.setVisibility(View.INVISIBLE);
            mIvGender.setVisibility(View.GONE);
            Utils.setDraweeImage(mIvHeadLogin, "res:///" + R.mipmap.ic_default_avatar);
            mTvUserLevel.setText(mContext.getString(R.string.user_level_value_no_login, "--"));
        }
        // A tap on the root view, which fills the window, closes the guide.
        llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fires on every way the dialog closes, including back, so the guide setting is written
        // however it ends.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {                //关闭了新手引导后不再显示
                SetConfigBean.putMyMineGuide(mContext, false);
            }
        });

        // Placed after both branches, so the avatar loaded above stays hidden and the diamond row
        // stays shown whether or not a user was given.
        mIvHeadLogin.setVisibility(View.GONE);
        mLlDiamondNum.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        if (win != null) {
            // Full-screen window with a transparent background so the root view, and its
            // dismiss-on-tap, spans the whole screen.
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            win.setBackgroundDrawableResource(R.drawable.transparent_bg);
        }
    }

}
