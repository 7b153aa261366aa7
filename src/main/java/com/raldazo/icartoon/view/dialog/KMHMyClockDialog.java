/*
 * Shows the result of a morning or night check-in in a dialog. onCrate inflates the layout, binds
 * the views and fills in the current user's avatar, name and auto-check-in state. A set of
 * setters, usually chained through the nested Builder, then switch view visibility and text
 * according to the night, guard and show-ranking flags. The fields isNight, isGuard and isShowCall
 * are shared state read later by setTips, setNum, setContri and the click handler, so they have to
 * be set before the methods that read them. Clicks go to onViewClicked, which opens the check-in
 * list or fan ranking, toggles and stores the auto-check-in preference, or dismisses the dialog.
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
import com.comic.shenmanhua.R;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.detail.ClockListActivity;
import com.raldazo.icartoon.ui.detail.FansRankListNew2Activity;
import com.raldazo.icartoon.utils.Utils;

/**
 * 打卡对话框
 */
public class KMHMyClockDialog extends CanBaseDialog {
    @BindView(R.id.tv_clock_days)
    TextView mTvClockDays;
    @BindView(R.id.tv_clock_num)
    TextView mTvClockNum;
    @BindView(R.id.tv_clock_tips)
    TextView mTvClockTips;
    @BindView(R.id.iv_icon)
    SimpleDraweeView mIvIcon;
    @BindView(R.id.fl_icon)
    FrameLayout mFlIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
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
    @BindView(R.id.tv_name_guard_desc)
    TextView mTvNameGuardDesc;
    @BindView(R.id.tv_fans_rank)
    TextView mTvFansRank;
    @BindView(R.id.ll_clock_exp_desc)
    LinearLayout mLlClockExpDesc;
    @BindView(R.id.iv_fans_go)
    ImageView mIvFansGo;

    /**
     * Taken from App in onCrate; when it is null, onCrate stops right after binding, leaving the
     * avatar, name and auto-check-in icon unset.
     */
    private UserBean mUserBean;
    private boolean isNight = false;//是否是晚安打卡
    private boolean isShowCall = false;//是否显示榜单
    private boolean isGuard = false;//漫画守护
    /**
     * Mirrors the value stored through SetConfigBean: loaded in onCrate, then flipped and written
     * back on each tap of either auto-check-in view.
     */
    private boolean isAutoClock;
    /**
     * Used as the ranking target when the description row is tapped and attached to every
     * analytics event; it stays null if setComicId is never called.
     */
    private String mComicId;
    private long mFansContri;

    public void setNight(boolean night) {
        this.isNight = night;
    }

    public KMHMyClockDialog(@NonNull Activity context) {
        super(context);
    }

    /**
     * Stores the flag and immediately shows or hides the contribution text and its arrow. Because
     * it touches bound views, it needs the binding done in onCrate to have happened first. A later
     * setContri call can hide the contribution text again when the value is zero.
     */
    public void setShowCall(boolean showCall) {
        this.isShowCall = showCall;
        if (isShowCall) {
            mTvContriDesc.setVisibility(View.VISIBLE);
            mIvFansGo.setVisibility(View.VISIBLE);
        } else {
            mTvContriDesc.setVisibility(View.GONE);
            mIvFansGo.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the formatted contribution into the guard description view only; whether that view is
     * visible is decided by setGuard, not here.
     */
    public void setFansContri(long fansContri) {
        this.mFansContri = fansContri;
        mTvNameGuardDesc.setText(Html.fromHtml(mContext.getString(R.string.clock_fans_contri_kmh,Utils.getStringByLongNumber(mFansContri))));
    }

    /**
     * Guard mode hides the experience block, the day title and its tips, and shows the guard title
     * and guard description; non-guard mode does the reverse, so only one of the two sets is
     * visible after the call. setTips and setNum read this flag, so call this first.
     */
    public void setGuard(boolean guard) {
        this.isGuard = guard;
        if (isGuard) {
            mLlClockExpDesc.setVisibility(View.GONE);
            mTvNameGuardDesc.setVisibility(View.VISIBLE);
            mTvDaySuccess.setVisibility(View.GONE);
            mTvDaySuccessTips.setVisibility(View.GONE);
            mTvDaySuccessGuard.setVisibility(View.VISIBLE);
        } else {
            mLlClockExpDesc.setVisibility(View.VISIBLE);
            mTvNameGuardDesc.setVisibility(View.GONE);
            mTvDaySuccess.setVisibility(View.VISIBLE);
            mTvDaySuccessTips.setVisibility(View.VISIBLE);
            mTvDaySuccessGuard.setVisibility(View.GONE);
        }
    }

    public void setComicId(String comicId) {
        this.mComicId = comicId;
    }

    /**
     * Sets zero side margins, then inflates and binds the layout. Binding happens before the user
     * check, so every view field is assigned even when no user is present and the method returns
     * early.
     */
    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        View dialogContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_clock_km, null);
        setContentView(dialogContent);
        ButterKnife.bind(this, dialogContent);
        mUserBean = App.getInstance().getUserBean();
        if (mUserBean == null) {
            return;
        }
        if (mIvIcon.getHierarchy().getRoundingParams() == null) {
            RoundingParams roundingParams = new RoundingParams();
        }
        // Reads the stored auto-check-in choice so the checkbox icon matches it when the dialog
        // opens.
        isAutoClock = SetConfigBean.getAutoClock(mContext);
        mIvClockAuto.setImageResource(isAutoClock ? R.mipmap.icon_zf_xzx : R.mipmap.icon_16_weixuan);

        Utils.setDraweeImage(mIvIcon, Utils.replaceHeaderUrl(mUserBean.Uid));
        mTvName.setText(mUserBean.Uname);
    }

    /**
     * The text and the icon for auto-check-in share one case, so tapping either toggles the same
     * state. parentPanel and iv_clock_success are routed here but match no case, so taps on them
     * do nothing, while a tap on root dismisses the dialog.
     */
    @OnClick({R.id.iv_clock_success, R.id.tv_clock_auto, R.id.tv_clock_list, R.id.tv_clock_know, R.id.rl_clock_desc, R.id.iv_clock_auto, R.id.root, R.id.parentPanel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clock_list:
                sendUmengEvent("打卡记录", view);
                ClockListActivity.startActivity(mContext);
                dismiss();
                break;
            case R.id.tv_clock_know:
                dismiss();
                break;
            case R.id.rl_clock_desc:
                // The fan ranking opens only when rankings are shown; the dialog is dismissed
                // either way.
                if (isShowCall) {
                    FansRankListNew2Activity.startActivity(mContext, mComicId, 5);
                }
                dismiss();
                break;
            case R.id.root:
                dismiss();
                break;
            case R.id.tv_clock_auto:
            case R.id.iv_clock_auto:
                sendUmengEvent("订阅漫画自动打卡", view);
                // The order is toggle, update the icon, then persist. The toast appears only on an
                // on-to-off change: true becomes false, which shows clock_auto_close_tips.
                isAutoClock = !isAutoClock;
                if (isAutoClock) {
                    mIvClockAuto.setImageResource(R.mipmap.icon_zf_xzx);
                } else {
                    mIvClockAuto.setImageResource(R.mipmap.icon_16_weixuan);
                    PhoneHelper.getInstance().show(R.string.clock_auto_close_tips);
                }
                SetConfigBean.putAutoClock(mContext, isAutoClock);
                break;
        }
    }

    /**
     * 设置提示
     */
    public void setTips() {
        // Texts are chosen by isGuard and then by isNight, so both flags must be set before the
        // call. In guard mode only the guard title and the tip line change; otherwise the day
        // title, its tips and the tip line change.
        if (isGuard) {
            if (!isNight) {
                mTvDaySuccessGuard.setText(R.string.clock_guard_day_kmh);
                mTvClockTips.setText("记得打晚安卡喔~喵~");
            } else {
                mTvDaySuccessGuard.setText("(▰˘◡˘▰)晚安守护中");
                mTvClockTips.setText("别忘了明天的早安卡 喵~");
            }
        } else {
            if (!isNight) {
                mTvDaySuccess.setText("滴~早安卡");
                mTvDaySuccessTips.setText("早安呀小可爱~");
                mTvClockTips.setText("记得打晚安卡喔 喵～");
            } else {
                mTvDaySuccess.setText("滴~晚安卡");
                mTvDaySuccessTips.setText("晚安~做个好梦");
                mTvClockTips.setText("别忘了明天的早安卡 喵~");
            }
        }
    }

    /**
     * 打卡天数
     *
     * @param days
     */
    public void setDays(int days) {
        // The count is shown as plain decimal text; for example, 7 gives "7".
        mTvClockDays.setText(String.valueOf(days));
    }

    /**
     * 设置排名数
     *
     * @param num
     */
    public void setNum(long num) {
        // Picks one of four format strings by the two flags, inserts num, and parses the result as
        // HTML. For example, isGuard false and isNight true uses clock_night_rank_kmh.
        if (isGuard) {
            if (isNight) {
                mTvClockNum.setText(Html.fromHtml(mContext.getString(R.string.clock_guard_night_rank_kmh, num)));
            } else {
                mTvClockNum.setText(Html.fromHtml(mContext.getString(R.string.clock_guard_day_rank_kmh, num)));
            }
        } else {
            if (isNight) {
                mTvClockNum.setText(Html.fromHtml(mContext.getString(R.string.clock_night_rank_kmh, num)));
            } else {
                mTvClockNum.setText(Html.fromHtml(mContext.getString(R.string.clock_day_rank_kmh, num)));
            }
        }
    }

    /**
     * 贡献值
     *
     * @param contri
     */
    public void setContri(int contri) {
        // Shows the contribution only when rankings are enabled and the value is nonzero. For
        // example, isShowCall true with contri 0 hides the view, overriding the VISIBLE that
        // setShowCall set. The int is formatted with the same helper that setFansContri uses.
        if (isShowCall) {
            if (contri != 0) {
                mTvContriDesc.setVisibility(View.VISIBLE);
                mTvContriDesc.setText(Html.fromHtml(mContext.getString(R.string.clock_fans_contri_kmh, Utils.getStringByLongNumber(contri))));
            } else {
                mTvContriDesc.setVisibility(View.GONE);
            }
        } else {
            mTvContriDesc.setVisibility(View.GONE);
        }
    }

    /**
     * 设置经验
     *
     * @param exp
     */
    public void setExp(int exp) {
        // A value of zero hides the line; any other value, negative included, is formatted and
        // shown.
        if (exp == 0) {
            mTvExpDesc.setVisibility(View.GONE);
        } else {
            mTvExpDesc.setVisibility(View.VISIBLE);
            mTvExpDesc.setText(Html.fromHtml(mContext.getString(R.string.clock_exp_kmh, Utils.getStringByLongNumber(exp))));
        }
    }

    /**
     * A chainable wrapper: the dialog is created in the constructor and each method forwards to
     * it. Several setters read flags that others set, so call setNight, setGuard and setShowCall
     * before setTips, setNum and setContri.
     */
    public static class Builder {

        private KMHMyClockDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new KMHMyClockDialog(activity);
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

        public KMHMyClockDialog create() {
            return mDialog;
        }

        /**
         * Unlike the other builder methods, this returns the dialog instead of the builder, so it
         * ends the chain.
         */
        public KMHMyClockDialog setOnDismissListener(CanDialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return mDialog;
        }

        /**
         * Displays the dialog through showManager and returns it.
         */
        public KMHMyClockDialog show() {
            mDialog.showManager();
            return mDialog;
        }
    }

    /**
     * Reports a click with the given label, the clicked view and the current comic id; the three
     * trailing arguments are always null here.
     */
    private void sendUmengEvent(String type, View view) {
        UMengHelper.getInstance().onEventComicDetailClick(type, view, mComicId, null, null,null);
    }

}
