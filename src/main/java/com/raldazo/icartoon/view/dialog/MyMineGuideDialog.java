/*
 * Shows a full-window guide over the "mine" screen with the user's coin, month ticket, recommend
 * ticket and diamond counts, name, level, gender icon and avatar. All content is filled in the
 * constructor. A null user shows a default avatar and a "--" level instead. A tap anywhere on the
 * root view dismisses the dialog, and any dismissal stores false through
 * SetConfigBean.putMyMineGuide.
 */
package com.raldazo.icartoon.view.dialog;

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
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.Utils;

import java.io.File;

public class MyMineGuideDialog extends BaseAppCompatDialog {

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

    /**
     * Kept so the dismiss listener can write the guide setting after the constructor returns.
     */
    private Context mContext;
    private View view;

    public MyMineGuideDialog(Context context, UserBean mUserBean) {
        super(context);
        mContext = context;
        // Inflated with no parent, so the size comes from the window layout set in onCreate rather
        // than from a container.
        view = LayoutInflater.from(context).inflate(R.layout.view_mymine_guide_dialog, null);
        setContentView(view);
        // Binding must come after inflation and before the code below, since every annotated field
        // is null until bind fills it.
        ButterKnife.bind(this, view);

        if (mUserBean != null) {
            tvIconNum.setText(Utils.getStringByLongNumber(mUserBean.coins) + "");
            tvMonthNum.setText(Utils.getStringByLongNumber(mUserBean.monthTicket) + "");
            tvSupportNum.setText(Utils.getStringByLongNumber(mUserBean.recommendTicket) + "");

            tvDiamondNum.setText(Utils.getStringByLongNumber(mUserBean.diamonds)+"");

            tvName.setText(mUserBean.Uname);
            mTvUserLevel.setText(mContext.getString(R.string.user_level_value, mUserBean.user_level));
            mIvGender.setVisibility(View.VISIBLE);
            // Usex 1 selects the boy icon; any other value, 0 included, selects the girl icon.
            if (mUserBean.Usex == 1) {
                mIvGender.setImageResource(R.mipmap.icon_userhome_boy4);
            } else {
                mIvGender.setImageResource(R.mipmap.icon_userhome_girl4);
            }
            // Overwrites an app-wide static with a key built from the user id (Uid 42 gives
            // SAVE_NATIVE_HEADPIC_42) just before the stored head picture path is read, and it
            // stays set after the dialog closes.
            Constants.SAVE_NATIVE_HEADPIC = "SAVE_NATIVE_HEADPIC_" + mUserBean.Uid;
            String localHeadPath = SetConfigBean.getNativeHeadPic(context);
            if (!TextUtils.isEmpty(localHeadPath) && new File(localHeadPath.replace("file://", "")).exists()) {
                AppLogger.e(localHeadPath);
                // 100 dp converted to pixels and truncated to int, used for both width and height
                // of the avatar request.
                int size = (int) PhoneHelper.getInstance().dp2Px(100);
                Utils.setDraweeImage(mIvHeadLogin, localHeadPath, size, size, true);
            } else {
                int size = (int) PhoneHelper.getInstance().dp2Px(100);
                AppLogger.e(Utils.replaceHeaderUrl(mUserBean.Uid));
                Utils.setDraweeImage(mIvHeadLogin, Utils.replaceHeaderUrl(mUserBean.Uid), size, size, true);
            }
        } else {
            // Without a user, the gender icon is removed from layout and the level shows the
            // not-logged-in text with "--".
            mIvGender.setVisibility(View.GONE);
            Utils.setDraweeImage(mIvHeadLogin, "res:///" + R.mipmap.ic_default_avatar);
            mTvUserLevel.setText(mContext.getString(R.string.user_level_value_no_login, "--"));
        }
        // The root view is the tap target for closing, so a touch anywhere it covers ends the
        // guide.
        llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This runs on any dismissal, not only the root-view tap, so backing out also records the
        // guide as done.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {                //关闭了新手引导后不再显示
                SetConfigBean.putMyMineGuide(mContext, false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        if (win != null) {
            // Full-width, full-height window with a transparent background lets the root view
            // cover the screen so a tap anywhere reaches its click listener.
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            win.setBackgroundDrawableResource(R.drawable.transparent_bg);
        }
    }

}
