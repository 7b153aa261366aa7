/*
 * Shows a bottom-anchored dialog where the user backs a novel either with monthly tickets or with
 * gold, switching between two tabs. The constructor reads the ticket and gold balances from
 * NovelUserBean once, sets up the window and opens on the tab picked by the caller. Picking an
 * amount goes through updateMonthView or updateRewardView, which store a preset amount and pass it
 * to updateMonthNum or updateRewardNum. Those compare it with the stored balance, set the matching
 * enough flag and restyle the confirm button through updateOkView. Confirming sends a POST for the
 * active tab and dismisses at once; a later server success posts a user-refresh event and calls
 * OnSupportCallBack.
 */
package com.raldazo.novel.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelDetailSupportMonthDataBean;
import com.raldazo.novel.model.NovelDetailSupportRewardDataBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.mine.NovelBuyReadCoinActivity;
import com.raldazo.novel.utils.NovelUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the active tab in mIsReward and one chosen amount per tab, so switching tabs keeps each
 * tab's last choice. The confirm button's label, colours and action are all derived from these
 * fields and the two enough flags.
 */
public class NovelDetailSupportDialog extends BaseAppCompatDialog {
    @BindView(R.id.tv_main_support1)
    TextView mTvMainSupport1;
    @BindView(R.id.view_main_support1)
    View mViewMainSupport1;
    @BindView(R.id.tv_main_support2)
    TextView mTvMainSupport2;
    @BindView(R.id.view_main_support2)
    View mViewMainSupport2;
    @BindView(R.id.ll_item_support1)
    LinearLayout mLlItemSupport1;
    @BindView(R.id.ll_item_support2)
    LinearLayout mLlItemSupport2;
    @BindView(R.id.tv_use_num)
    TextView mTvUseNum;
    @BindView(R.id.ll_support1)
    LinearLayout mLlSupport1;
    @BindView(R.id.ll_support2)
    LinearLayout mLlSupport2;
    @BindView(R.id.ll_support_month1)
    LinearLayout mLlSupportMonth1;
    @BindView(R.id.ll_support_month2)
    LinearLayout mLlSupportMonth2;
    @BindView(R.id.ll_support_month3)
    LinearLayout mLlSupportMonth3;
    @BindView(R.id.ll_support_month4)
    LinearLayout mLlSupportMonth4;
    @BindView(R.id.tv_reward1)
    TextView mTvReward1;
    @BindView(R.id.tv_reward2)
    TextView mTvReward2;
    @BindView(R.id.tv_reward3)
    TextView mTvReward3;
    @BindView(R.id.tv_reward4)
    TextView mTvReward4;
    @BindView(R.id.ll_reward5)
    LinearLayout mLlReward5;
    @BindView(R.id.tv_reward5)
    TextView mTvReward5;
    @BindView(R.id.tv_reward5_desc)
    TextView mTvReward5Desc;
    @BindView(R.id.ll_reward6)
    LinearLayout mLlReward6;
    @BindView(R.id.tv_reward6)
    TextView mTvReward6;
    @BindView(R.id.tv_reward6_desc)
    TextView mTvReward6Desc;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.iv_support1)
    ImageView mIvSupport1;
    @BindView(R.id.tv_support1)
    TextView mTvSupport1;
    @BindView(R.id.iv_support2)
    ImageView mIvSupport2;
    @BindView(R.id.tv_support2)
    TextView mTvSupport2;
    @BindView(R.id.iv_support3)
    ImageView mIvSupport3;
    @BindView(R.id.tv_support3)
    TextView mTvSupport3;
    @BindView(R.id.iv_support4)
    ImageView mIvSupport4;
    @BindView(R.id.tv_support4)
    TextView mTvSupport4;

    /**
     * Used for resources and as the request tag. On the buy path it is cast to Activity, so that
     * path needs an Activity here.
     */
    private Context mContext;
    /**
     * True while the gold tab is active. It decides which request confirm sends and how
     * updateOkView styles the button.
     */
    private boolean mIsReward;
    private NovelUserBean mUserBean;
    private int mNovelId;
    /**
     * Read once in the constructor. Nothing in this class changes it after a send, so the shown
     * balance stays as it was while the dialog is open.
     */
    private int mMonth;//已有月票
    private int mGold;//已有金豆
    /**
     * Set by updateMonthNum. It stays true only while the chosen ticket count fits the balance,
     * and confirm sends nothing on the ticket tab while it is false.
     */
    private boolean mIsMonthEnough = true;
    /**
     * Set by updateRewardNum. When false, confirm opens the coin purchase screen instead of
     * sending gold.
     */
    private boolean mIsRewardEnough = true;
    /**
     * Reapplied when the ticket tab is reopened, so a choice of 8 survives a trip to the gold tab
     * and back.
     */
    private int mSupportMonthNum = 1;//默认月票数
    /**
     * Reapplied when the gold tab is reopened, the same way as the ticket amount.
     */
    private int mSupportRewardNum = 100;//默认打赏金额
    private OnSupportCallBack mOnSupportCallBack;

    /**
     * Builds the dialog only when a logged-in user bean exists. The callback may be null, because
     * both success paths check it before calling.
     */
    public NovelDetailSupportDialog(Context context, boolean isReward, int novelId, OnSupportCallBack onSupportCallBack) {
        super(context);
        mContext = context;
        mIsReward = isReward;
        mNovelId = novelId;
        mOnSupportCallBack = onSupportCallBack;
        mUserBean = NovelUserBean.getUserBean();
        // With no user bean the constructor stops here, before any content view is set or any view
        // is bound.
        if (mUserBean == null) {
            return;
        }
        mMonth = mUserBean.monthlyticket;
        mGold = mUserBean.Cgold;
        setContentView(com.raldazo.icartoon.R.layout.novel_pop_detail_support);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout that call sets.
        ButterKnife.bind(this);
        Window window = getWindow();
        // Docks the window to the bottom at full screen width and wraps its height to the content.
        // Clearing the decor padding and using a transparent background lets the layout reach the
        // screen edges.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(com.raldazo.icartoon.R.color.colorTransparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = com.raldazo.icartoon.R.style.DialogAnimation;
            window.setAttributes(layoutParams);
        }

        // Sets the same tab styling as the tab clicks in onViewClicked. It then checks the default
        // amount against the balance, so the confirm label is correct before any click.
        if (mIsReward) {
            mLlItemSupport1.setVisibility(View.INVISIBLE);
            mLlItemSupport2.setVisibility(View.VISIBLE);
            mTvMainSupport1.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
            mViewMainSupport1.setVisibility(View.INVISIBLE);
            mTvMainSupport2.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
            mViewMainSupport2.setVisibility(View.VISIBLE);
            mTvUseNum.setText(mContext.getString(com.raldazo.icartoon.R.string.novel_detail_support_reward_use_num, mGold));
            mTvOk.setText(com.raldazo.icartoon.R.string.novel_detail_support_reward_do_ok);
            // The default of 100 is checked against the gold here, but no preset button is
            // highlighted in code at this point.
            updateRewardNum(mSupportRewardNum);
        } else {
            mLlItemSupport1.setVisibility(View.VISIBLE);
            mLlItemSupport2.setVisibility(View.INVISIBLE);
            mTvMainSupport1.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
            mViewMainSupport1.setVisibility(View.VISIBLE);
            mTvMainSupport2.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
            mViewMainSupport2.setVisibility(View.INVISIBLE);
            mTvUseNum.setText(mContext.getString(com.raldazo.icartoon.R.string.novel_detail_support_month_use_num, mMonth));
            // Passes 1, which equals mSupportMonthNum at this point. With mMonth at 0, the button
            // opens showing the not-enough label.
            updateMonthNum(1);
        }
    }

    /**
     * Single handler for the tab headers, the ticket and gold presets, and the confirm button,
     * told apart by view id.
     */
    @OnClick({R.id.ll_support1, R.id.ll_support2, R.id.ll_support_month1, R.id.ll_support_month2, R.id.ll_support_month3, R.id.ll_support_month4, R.id.tv_reward1, R.id.tv_reward2,
            R.id.tv_reward3, R.id.tv_reward4, R.id.ll_reward5, R.id.ll_reward6, R.id.tv_ok})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.ll_support1) {//月票tab
            // mIsReward must change before updateMonthNum runs, because updateOkView reads it to
            // choose the button colours for the new tab.
            mIsReward = false;
            updateMonthNum(mSupportMonthNum);
            mLlItemSupport1.setVisibility(View.VISIBLE);
            mLlItemSupport2.setVisibility(View.INVISIBLE);
            mTvMainSupport1.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
            mViewMainSupport1.setVisibility(View.VISIBLE);
            mTvMainSupport2.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
            mViewMainSupport2.setVisibility(View.INVISIBLE);
            mTvUseNum.setText(mContext.getString(com.raldazo.icartoon.R.string.novel_detail_support_month_use_num, mMonth));
        } else if (id == com.raldazo.icartoon.R.id.ll_support2) {//打赏tab
            // The flag again changes first so that updateOkView, reached through updateRewardNum,
            // styles for the gold tab.
            mIsReward = true;
            updateRewardNum(mSupportRewardNum);
            mLlItemSupport1.setVisibility(View.INVISIBLE);
            mLlItemSupport2.setVisibility(View.VISIBLE);
            mTvMainSupport1.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
            mViewMainSupport1.setVisibility(View.INVISIBLE);
            mTvMainSupport2.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
            mViewMainSupport2.setVisibility(View.VISIBLE);
            mTvUseNum.setText(mContext.getString(com.raldazo.icartoon.R.string.novel_detail_support_reward_use_num, mGold));
        } else if (id == com.raldazo.icartoon.R.id.ll_support_month1) {
            updateMonthView(1);
        } else if (id == com.raldazo.icartoon.R.id.ll_support_month2) {
            updateMonthView(2);
        } else if (id == com.raldazo.icartoon.R.id.ll_support_month3) {
            updateMonthView(3);
        } else if (id == com.raldazo.icartoon.R.id.ll_support_month4) {
            updateMonthView(4);
        } else if (id == com.raldazo.icartoon.R.id.tv_reward1) {
            updateRewardView(1);
        } else if (id == com.raldazo.icartoon.R.id.tv_reward2) {
            updateRewardView(2);
        } else if (id == com.raldazo.icartoon.R.id.tv_reward3) {
            updateRewardView(3);
        } else if (id == com.raldazo.icartoon.R.id.tv_reward4) {
            updateRewardView(4);
        } else if (id == com.raldazo.icartoon.R.id.ll_reward5) {
            updateRewardView(5);
        } else if (id == com.raldazo.icartoon.R.id.ll_reward6) {
            updateRewardView(6);
        } else if (id == com.raldazo.icartoon.R.id.tv_ok) {
            if (mIsReward) {
                if (mIsRewardEnough) {
                    supportReward(mSupportRewardNum);
                    dismiss();
                } else {
                    // Short on gold: opens the coin purchase screen from this click's view and
                    // closes the dialog.
                    NovelBuyReadCoinActivity.startActivity(view, (Activity) mContext);
                    dismiss();
                }
            } else {
                // Short on tickets: nothing is sent and the dialog stays open with the not-enough
                // label.
                if (mIsMonthEnough) {
                    supportMonth(mSupportMonthNum);
                    dismiss();
                }
            }
        }
    }

    /**
     * 更新底部ok view
     */
    private void updateOkView(boolean isEnough) {
        // On the gold tab isEnough is ignored and the button always keeps the primary colours,
        // since confirm still acts when gold is short. On the ticket tab a shortfall turns the
        // button grey.
        if (mIsReward) {
            mTvOk.setBackgroundColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelColorPrimary));
            mTvOk.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelReadFontDefault));
        } else {
            if (isEnough) {
                mTvOk.setBackgroundColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelColorPrimary));
                mTvOk.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelReadFontDefault));
            } else {
                mTvOk.setBackgroundColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeDivideLine));
                mTvOk.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.colorBlack9));
            }
        }
    }

    /**
     * 更新月票view
     */
    private void updateMonthView(int index) {
        // Clears all four ticket presets to the unselected icon and colour, then highlights only
        // the one picked.
        mTvSupport1.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack6));
        mIvSupport1.setImageResource(com.raldazo.icartoon.R.mipmap.ico_yuepiao_nochoice);
        mTvSupport2.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack6));
        mIvSupport2.setImageResource(com.raldazo.icartoon.R.mipmap.ico_yuepiao_nochoice);
        mTvSupport3.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack6));
        mIvSupport3.setImageResource(com.raldazo.icartoon.R.mipmap.ico_yuepiao_nochoice);
        mTvSupport4.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack6));
        mIvSupport4.setImageResource(com.raldazo.icartoon.R.mipmap.ico_yuepiao_nochoice);
        switch (index) {
            // The default branch serves index 1 and any index outside 2 to 4, selecting a single
            // ticket.
            default:
                mTvSupport1.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelColorPrimary));
                mIvSupport1.setImageResource(com.raldazo.icartoon.R.mipmap.ico_yuepiao_choice);
                mSupportMonthNum = 1;
                updateMonthNum(mSupportMonthNum);
                break;
            case 2:
                mTvSupport2.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelColorPrimary));
                mIvSupport2.setImageResource(com.raldazo.icartoon.R.mipmap.ico_yuepiao_choice);
                mSupportMonthNum = 3;
                updateMonthNum(mSupportMonthNum);
                break;
            case 3:
                mTvSupport3.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelColorPrimary));
                mIvSupport3.setImageResource(com.raldazo.icartoon.R.mipmap.ico_yuepiao_choice);
                mSupportMonthNum = 8;
                updateMonthNum(mSupportMonthNum);
                break;
            case 4:
                mTvSupport4.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelColorPrimary));
                mIvSupport4.setImageResource(com.raldazo.icartoon.R.mipmap.ico_yuepiao_choice);
                // Spends every ticket held. With mMonth at 0 this gives 0, and updateMonthNum
                // still marks it not enough.
                mSupportMonthNum = mMonth;
                updateMonthNum(mSupportMonthNum);
                break;
        }
    }

    /**
     * 更新月票支持
     */
    private void updateMonthNum(int num) {
        mSupportMonthNum = num;
        // The zero check covers a request of 0 tickets, which num > mMonth alone would allow.
        // Example: with 5 tickets, 3 is enough and 8 is not.
        if (mMonth == 0 || num > mMonth) {
            mIsMonthEnough = false;
            mTvOk.setText(com.raldazo.icartoon.R.string.novel_detail_support_month_no_enough);
        } else {
            mIsMonthEnough = true;
            mTvOk.setText(com.raldazo.icartoon.R.string.novel_detail_support_month_do_ok);
        }
        updateOkView(mIsMonthEnough);
    }

    /**
     * 更新打赏view
     */
    private void updateRewardView(int index) {
        // Resets all six gold presets to the unselected background. Presets 5 and 6 also carry a
        // description line, reset to the primary colour here and turned white when selected.
        mTvReward1.setBackgroundResource(com.raldazo.icartoon.R.drawable.novel_shape_detail_support_bg_unselect);
        mTvReward1.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
        mTvReward2.setBackgroundResource(com.raldazo.icartoon.R.drawable.novel_shape_detail_support_bg_unselect);
        mTvReward2.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
        mTvReward3.setBackgroundResource(com.raldazo.icartoon.R.drawable.novel_shape_detail_support_bg_unselect);
        mTvReward3.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
        mTvReward4.setBackgroundResource(com.raldazo.icartoon.R.drawable.novel_shape_detail_support_bg_unselect);
        mTvReward4.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
        mLlReward5.setBackgroundResource(com.raldazo.icartoon.R.drawable.novel_shape_detail_support_bg_unselect);
        mTvReward5.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
        mTvReward5Desc.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelColorPrimary));
        mLlReward6.setBackgroundResource(com.raldazo.icartoon.R.drawable.novel_shape_detail_support_bg_unselect);
        mTvReward6.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
        mTvReward6Desc.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelColorPrimary));
        switch (index) {
            // The default branch serves index 1 and any index outside 2 to 6, selecting 100 gold.
            default:
                mTvReward1.setBackgroundResource(com.raldazo.icartoon.R.drawable.novel_shape_detail_support_bg_select);
                mTvReward1.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelReadFontDefault));
                mSupportRewardNum = 100;
                updateRewardNum(mSupportRewardNum);
                break;
            case 2:
                mTvReward2.setBackgroundResource(com.raldazo.icartoon.R.drawable.novel_shape_detail_support_bg_select);
                mTvReward2.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelReadFontDefault));
                mSupportRewardNum = 500;
                updateRewardNum(mSupportRewardNum);
                break;
            case 3:
                mTvReward3.setBackgroundResource(com.raldazo.icartoon.R.drawable.novel_shape_detail_support_bg_select);
                mTvReward3.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelReadFontDefault));
                mSupportRewardNum = 1000;
                updateRewardNum(mSupportRewardNum);
                break;
            case 4:
                mTvReward4.setBackgroundResource(com.raldazo.icartoon.R.drawable.novel_shape_detail_support_bg_select);
                mTvReward4.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelReadFontDefault));
                mSupportRewardNum = 5000;
                updateRewardNum(mSupportRewardNum);
                break;
            case 5:
                mLlReward5.setBackgroundResource(com.raldazo.icartoon.R.drawable.novel_shape_detail_support_bg_select);
                mTvReward5.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelReadFontDefault));
                mTvReward5Desc.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
                mSupportRewardNum = 10000;
                updateRewardNum(mSupportRewardNum);
                break;
            case 6:
                mLlReward6.setBackgroundResource(com.raldazo.icartoon.R.drawable.novel_shape_detail_support_bg_select);
                mTvReward6.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.novelReadFontDefault));
                mTvReward6Desc.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
                mSupportRewardNum = 50000;
                updateRewardNum(mSupportRewardNum);
                break;
        }
    }

    /**
     * 更新打赏
     */
    private void updateRewardNum(int num) {
        mSupportRewardNum = num;
        // An amount equal to the balance still counts as enough. Example: with 500 gold, 500
        // passes and 1000 fails.
        if (mSupportRewardNum > mGold) {
            mTvOk.setText(com.raldazo.icartoon.R.string.novel_detail_support_reward_no_enough);
            mIsRewardEnough = false;
        } else {
            mTvOk.setText(com.raldazo.icartoon.R.string.novel_detail_support_reward_do_ok);
            mIsRewardEnough = true;
        }
        updateOkView(mIsRewardEnough);
    }

    /**
     * 打赏月票
     */
    private void supportMonth(int number) {
        // Reads the user bean again when sending instead of using mUserBean. If it is missing, the
        // method returns silently without a request or a message.
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        // Posts the user's openid and type, the novel id and the ticket count to addmonthticket,
        // together with the shared novel parameters from App.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("addmonthticket"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(mNovelId))
                .add("number", String.valueOf(number))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(mContext)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        // Success needs a wrapper status of 200 and then an inner status of 0 in
                        // the parsed data. Any other result ends here without a message.
                        if(resultBean != null && resultBean.status == 200){
                            NovelDetailSupportMonthDataBean novelDetailBgDataBean = JSON.parseObject(resultBean.data, NovelDetailSupportMonthDataBean.class);
                            if (novelDetailBgDataBean.status == 0) {
                                // Asks subscribers to refresh user data, since the ticket balance
                                // has changed on the server.
                                EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                                if (mOnSupportCallBack != null) {
                                    // Passes on the number and influence returned by the server.
                                    mOnSupportCallBack.onMonthSuccess(novelDetailBgDataBean.number, novelDetailBgDataBean.influence);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int any, int e, String s) {
                        super.onFailure(any, e, s);
                        // Only transport failures reach this method. It shows the network-error
                        // string.
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.novel_detail_net_error);
                    }
                });
    }

    /**
     * 打赏金币
     */
    private void supportReward(int number) {
        // Looks up the user again, like supportMonth, and returns silently if none is logged in.
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        // Uses the same parameters as the ticket request, with number holding the gold amount, and
        // posts to adduserreward.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("adduserreward"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(mNovelId))
                .add("number", String.valueOf(number))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(mContext)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        // The same two-level check as the ticket request: a wrapper status of 200,
                        // then an inner status of 0.
                        if(resultBean != null && resultBean.status == 200){
                            NovelDetailSupportRewardDataBean novelDetailBgDataBean = JSON.parseObject(resultBean.data, NovelDetailSupportRewardDataBean.class);
                            if (novelDetailBgDataBean.status == 0) {
                                EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                                if (mOnSupportCallBack != null) {
                                    // The gold response also carries a monthticket value, which is
                                    // passed to the callback along with reward and influence.
                                    mOnSupportCallBack.onRewardSuccess(novelDetailBgDataBean.reward, novelDetailBgDataBean.influence, novelDetailBgDataBean.monthticket);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int any, int e, String s) {
                        // Shows the same network-error string as the ticket request.
                        super.onFailure(any, e, s);
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.novel_detail_net_error);
                    }
                });
    }

    /**
     * Called only after a server response passes both status checks, so the caller can update its
     * display of the novel's totals.
     */
    public interface OnSupportCallBack {
        /**
         * tempMonth receives the number field of the ticket response.
         */
        void onMonthSuccess(int tempMonth, int influence);

        /**
         * Receives the reward, influence and monthticket fields of the gold response, in that
         * order.
         */
        void onRewardSuccess(int reward, int influence, int monthticket);
    }
}
