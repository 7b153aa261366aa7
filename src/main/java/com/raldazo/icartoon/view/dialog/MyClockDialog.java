/*
 * Shows the result of a check-in in a dialog: streak days, rank number, tips, experience and
 * contribution gains, the user's avatar and name, and an auto check-in toggle. onCrate picks one
 * of two layouts, binds the views and fills in the user data. The Builder then passes each setter
 * straight to the dialog, and most setters change text or visibility at once rather than when the
 * dialog is shown. The isGuard, isNight and isShowCall flags are shared state that later setters
 * read, so setNight and setGuard must come before setTips and setNum, and setShowCall must come
 * before setContri. Clicks toggle and save auto check-in, open the check-in list or the fan
 * ranking, or close the dialog.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.detail.ClockListActivity;
import com.raldazo.icartoon.ui.detail.FansRankListNewActivity;
import com.raldazo.icartoon.utils.Utils;

public class MyClockDialog extends CanBaseDialog {

    /**
     * ButterKnife.bind in onCrate assigns these views through MyClockDialog_ViewBinding, and they
     * are null until then. Every public setter below that touches a view depends on that binding
     * having run.
     */
    @BindView(R.id.tv_clock_days)
    TextView mTvClockDays;
    @BindView(R.id.tv_clock_num)
    TextView mTvClockNum;
    @BindView(R.id.tv_clock_tips)
    TextView mTvClockTips;
    @BindView(R.id.iv_icon)
    SimpleDraweeView mIvIcon;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.fl_icon)
    FrameLayout mFlIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_contri)
    TextView mTvContri;
    @BindView(R.id.tv_exp)
    TextView mTvExp;
    @BindView(R.id.ll_clock_exp)
    LinearLayout mLlClockExp;
    @BindView(R.id.iv_clock_auto)
    ImageView mIvClockAuto;
    @BindView(R.id.tv_clock_list)
    TextView mTvClockList;
    @BindView(R.id.tv_clock_know)
    TextView mTvClockKnow;
    @BindView(R.id.parentPanel)
    LinearLayout mParentPanel;
    @BindView(R.id.iv_clock_success)
    ImageView mIvClockSuccess;
    @BindView(R.id.tv_day_success)
    TextView mTvDaySuccess;
    @BindView(R.id.tv_day_success_tips)
    TextView mTvDaySuccessTips;
    @BindView(R.id.card)
    FrameLayout mCard;
    @BindView(R.id.tv_contri_desc)
    TextView mTvContriDesc;
    @BindView(R.id.tv_exp_desc)
    TextView mTvExpDesc;
    @BindView(R.id.rl_clock_desc)
    RelativeLayout mRlClockDesc;
    @BindView(R.id.tv_clock_auto)
    TextView mTvClockAuto;
    @BindView(R.id.tv_day_success_guard)
    TextView mTvDaySuccessGuard;
    @BindView(R.id.tv_name_guard)
    TextView mTvNameGuard;
    @BindView(R.id.tv_name_guard_desc)
    TextView mTvNameGuardDesc;
    @BindView(R.id.tv_fans_rank)
    TextView mTvFansRank;
    @BindView(R.id.ll_clock_exp_desc)
    LinearLayout mLlClockExpDesc;
    @BindView(R.id.iv_fans_go)
    ImageView mIvFansGo;
    /**
     * Stores the flag only; setTips and setNum read it when they are called, so set it first.
     */
    private boolean isNight = false;
    private boolean isShowCall = false;
    private String mComicId;
    private boolean isGuard = false;//是否守护神
    /**
     * Stored only to build the guard description text in setFansContri.
     */
    private long mFansContri;

    public void setNight(boolean night) {
        isNight = night;
    }

    /**
     * Switches between two view sets. Guard mode hides the experience rows, the day-success pair
     * and the plain name, and shows the guard name, the fan-contribution text, the fan-rank label
     * and the guard success line; false does the reverse. Both branches set every one of these
     * views, so calling again with the other value fully restores the layout.
     */
    public void setGuard(boolean guard) {
        isGuard = guard;
        if (isGuard) {
            mLlClockExp.setVisibility(View.GONE);
            mLlClockExpDesc.setVisibility(View.GONE);
            mTvNameGuard.setVisibility(View.VISIBLE);
            mTvNameGuardDesc.setVisibility(View.VISIBLE);
            mTvFansRank.setVisibility(View.VISIBLE);
            mTvDaySuccess.setVisibility(View.GONE);
            mTvDaySuccessTips.setVisibility(View.GONE);
            mTvDaySuccessGuard.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.GONE);
        } else {
            mLlClockExp.setVisibility(View.VISIBLE);
            mLlClockExpDesc.setVisibility(View.VISIBLE);
            mTvNameGuard.setVisibility(View.GONE);
            mTvNameGuardDesc.setVisibility(View.GONE);
            mTvFansRank.setVisibility(View.GONE);
            mTvDaySuccess.setVisibility(View.VISIBLE);
            mTvDaySuccessTips.setVisibility(View.VISIBLE);
            mTvDaySuccessGuard.setVisibility(View.GONE);
            mTvName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the flag that setContri and the rl_clock_desc click both read, and shows or hides
     * the contribution pair and the fan-rank arrow. A later setContri(0) hides the pair again even
     * when this showed it.
     */
    public void setShowCall(boolean showCall) {
        isShowCall = showCall;
        if (isShowCall) {
            mTvContri.setVisibility(View.VISIBLE);
            mTvContriDesc.setVisibility(View.VISIBLE);
            mIvFansGo.setVisibility(View.VISIBLE);

        } else {
            mTvContri.setVisibility(View.GONE);
            mTvContriDesc.setVisibility(View.GONE);
            mIvFansGo.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the value with Utils.getStringByLongNumber into clock_fans_contri. The text is only
     * seen when setGuard(true) has made its view visible.
     */
    public void setFansContri(long fansContri) {
        mFansContri = fansContri;
        mTvNameGuardDesc.setText(mContext.getString(R.string.clock_fans_contri, Utils.getStringByLongNumber(mFansContri)));
    }

    /**
     * mUserBean is the logged-in user read in onCrate. isAutoClock mirrors the saved auto check-in
     * setting and flips on each toggle click.
     */
    private UserBean mUserBean;
    private boolean isAutoClock;

    public MyClockDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);

        // The iym platform gets its own layout. Both layouts must contain every id the binding
        // looks up, because each lookup is required.
        int contentViewId = R.layout.dialog_my_clock;

        if (PlatformBean.isIym()) {
            contentViewId = R.layout.dialog_my_clock_iym;
        }

        View view = LayoutInflater.from(mContext).inflate(contentViewId, null);
        setContentView(view);
        // Binding has to happen before any setter runs, since the setters dereference the bound
        // fields.
        ButterKnife.bind(this, view);

        mUserBean = App.getInstance().getUserBean();
        // With no user, onCrate stops here. The avatar, name, VIP mark and toggle image keep their
        // layout defaults, and isAutoClock stays false, so the first toggle click saves auto
        // check-in as on.
        if (mUserBean == null) {
            return;
        }

        // Reuses the drawee's existing rounding params so that only the border changes; a new
        // RoundingParams is created when the hierarchy has none.
        RoundingParams vipParams = mIvIcon.getHierarchy().getRoundingParams();
        if (vipParams == null) {
            vipParams = new RoundingParams();
        }
        isAutoClock = SetConfigBean.getAutoClock(mContext);
        mIvClockAuto.setImageResource(isAutoClock ? R.mipmap.ico_choice : R.mipmap.ico_nochoice);
        Utils.setDraweeImage(mIvIcon, Utils.replaceHeaderUrl(mUserBean.Uid));
        // The VIP badge shows only when is_card_vip equals 1, while the border below is coloured
        // by Utils.isVip on the same value: yellow for VIP, the line colour otherwise, 1dp wide.
        mIvVip.setVisibility(mUserBean.is_card_vip == 1 ? View.VISIBLE : View.GONE);
        mIvIcon.getHierarchy().setRoundingParams(vipParams.setBorder(App.getInstance().getResources().getColor(Utils.isVip(mUserBean.is_card_vip) ? R.color.colorYellowVip : R.color.colorLine), PhoneHelper.getInstance().dp2Px(1.0f)));
        mTvName.setText(mUserBean.Uname);
        mTvNameGuard.setText(mUserBean.Uname);
        mRlClockDesc.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_clock_dialog_desc_bg));
    }


    /**
     * One handler serves all five clickable views. The icon and its label both toggle isAutoClock,
     * update the icon and show a notice only when switching off. The list link opens
     * ClockListActivity. The description area opens the fan ranking only when isShowCall is true.
     * The list link, the description area and the know button all dismiss the dialog.
     */
    @OnClick({R.id.iv_clock_auto, R.id.tv_clock_auto, R.id.tv_clock_list, R.id.tv_clock_know, R.id.rl_clock_desc})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_clock_auto || id == R.id.tv_clock_auto) {
            sendUmengEvent("订阅漫画自动打卡", view);
            isAutoClock = !isAutoClock;
            if (isAutoClock) {
                mIvClockAuto.setImageResource(R.mipmap.ico_choice);
            } else {
                mIvClockAuto.setImageResource(R.mipmap.ico_nochoice);
                PhoneHelper.getInstance().show(R.string.clock_auto_close_tips);
            }
            // Saved after every toggle, so the next onCrate reads this value back.
            SetConfigBean.putAutoClock(mContext, isAutoClock);
        } else if (id == R.id.tv_clock_list) {
            sendUmengEvent("打卡记录", view);
            ClockListActivity.startActivity(mContext);
            dismiss();
        } else if (id == R.id.tv_clock_know) {
            dismiss();
        } else if (id == R.id.rl_clock_desc) {
            if (isShowCall) {
                // mComicId is whatever setComicId stored, and null if it was never called.
                FansRankListNewActivity.startActivity(mContext, mComicId, 5);
            }
            dismiss();
        }
    }


    /**
     * Picks one of four text sets from isGuard and isNight, so both flags must be set first. Guard
     * mode writes only the guard success line and the tips. Normal mode writes the success title,
     * its subtitle and the tips. Tips go through Html.fromHtml, so those string resources may
     * carry markup.
     */
    public void setTips() {
        if (isGuard) {
            if (!isNight) {
                mTvDaySuccessGuard.setText(R.string.clock_guard_day);
                mTvClockTips.setText(Html.fromHtml(mContext.getString(R.string.clock_dialog_desc_day)));
            } else {
                mTvDaySuccessGuard.setText(R.string.clock_guard_night);
                mTvClockTips.setText(Html.fromHtml(mContext.getString(R.string.clock_dialog_desc_night)));
            }
        } else {
            if (!isNight) {
                mTvDaySuccess.setText(R.string.clock_dialog_day_success);
                mTvDaySuccessTips.setText(R.string.clock_dialog_day_success_tips);
                mTvClockTips.setText(Html.fromHtml(mContext.getString(R.string.clock_dialog_desc_day)));
            } else {
                mTvDaySuccess.setText(R.string.clock_dialog_night_success);
                mTvDaySuccessTips.setText(R.string.clock_dialog_night_success_tips);
                mTvClockTips.setText(Html.fromHtml(mContext.getString(R.string.clock_dialog_desc_night)));
            }
        }
    }

    public void setDays(int days) {
        mTvClockDays.setText(String.valueOf(days));
    }

    /**
     * Formats num into one of four rank strings chosen by isGuard and isNight; only the two
     * non-guard strings are parsed as HTML. It reads the flags at call time and is not reapplied
     * later, so call it after setGuard and setNight.
     */
    public void setNum(long num) {
        if (isGuard) {
            if (isNight) {
                mTvClockNum.setText(mContext.getString(R.string.clock_guard_night_rank, num));
            } else {
                mTvClockNum.setText(mContext.getString(R.string.clock_guard_day_rank, num));
            }
        } else {
            if (isNight) {
                mTvClockNum.setText(Html.fromHtml(mContext.getString(R.string.clock_dialog_num_night, num)));
            } else {
                mTvClockNum.setText(Html.fromHtml(mContext.getString(R.string.clock_dialog_num_day, num)));
            }
        }
    }

    /**
     * Shows the pair only when isShowCall is set and contri is non-zero. For example, contri 12
     * shows "+12", while contri 0 hides the pair even after setShowCall(true) showed it.
     */
    public void setContri(int contri) {
        if (isShowCall && contri != 0) {
            mTvContri.setVisibility(View.VISIBLE);
            mTvContriDesc.setVisibility(View.VISIBLE);
            mTvContri.setText("+" + contri);
        } else {
            mTvContri.setVisibility(View.GONE);
            mTvContriDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the experience value and its label when exp is 0; otherwise it shows a plus sign and
     * the value, so 5 gives "+5". Unlike setContri, it reads no flag.
     */
    public void setExp(int exp) {
        if (exp == 0) {
            mTvExp.setVisibility(View.GONE);
            mTvExpDesc.setVisibility(View.GONE);
        } else {
            mTvExp.setVisibility(View.VISIBLE);
            mTvExpDesc.setVisibility(View.VISIBLE);
            mTvExp.setText("+" + exp);
        }
    }

    /**
     * Reports the click together with the current mComicId, passing null for the last three
     * arguments.
     */
    private void sendUmengEvent(String name, View view) {
        UMengHelper.getInstance().onEventComicDetailClick(name, view, mComicId, null, null, null);
    }

    public void setComicId(String comicId) {
        mComicId = comicId;
    }


    /**
     * A chained wrapper. The dialog is built in the constructor and each setter forwards at once,
     * so the order of builder calls is the order of effects, with the flag ordering rules
     * described above.
     */
    public static class Builder {

        private MyClockDialog mDialog;

        public Builder(Activity context) {
            mDialog = new MyClockDialog(context);
        }

        public Builder setNight(boolean night) {

            mDialog.setNight(night);

            return this;
        }

        public Builder setGuard(boolean guard) {
            mDialog.setGuard(guard);
            return this;
        }

        public Builder setShowCall(boolean showCall) {
            mDialog.setShowCall(showCall);
            return this;
        }

        public Builder setTips() {
            mDialog.setTips();
            return this;
        }

        public Builder setExp(int exp) {
            mDialog.setExp(exp);
            return this;
        }

        public Builder setContri(int contri) {
            mDialog.setContri(contri);
            return this;
        }

        public Builder setNum(long num) {
            mDialog.setNum(num);
            return this;
        }

        public Builder setDays(int days) {
            mDialog.setDays(days);
            return this;
        }

        public Builder setComicId(String comicId) {
            mDialog.setComicId(comicId);
            return this;
        }

        public Builder setFansContri(long fansContri) {
            mDialog.setFansContri(fansContri);
            return this;
        }

        /**
         * Returns the dialog without showing it.
         */
        public MyClockDialog create() {

            return mDialog;

        }

        /**
         * Returns the dialog rather than the builder, which ends the chain, so call it after the
         * other setters.
         */
        public MyClockDialog setOnDismissListener(CanDialogInterface.OnDismissListener listener) {

            mDialog.setOnDismissListener(listener);
            return mDialog;

        }


        /**
         * Shows the dialog through the base class showManager and returns the dialog, not the
         * builder.
         */
        public MyClockDialog show() {

            mDialog.showManager();
            return mDialog;
        }


    }
}
