/*
 * Bottom-sheet dialog that lets a user pick a gift and a quantity, then send it to the current
 * comic. The constructor builds and styles the window, registers for EventBus, and fetches the
 * gift list from "getgifts". That list is split into pages of six for a vertical, looping pager,
 * and the dialog passes itself to the pager adapter so a selection can come back through
 * resetCurrentGifts. The stepper buttons and the text watcher share currentGiftsBean,
 * mChooseNumber and userBean to decide the button colours and the confirm label. Confirm posts
 * "givegift", then updates the balance, reports, tasks and the lottery, and dismissal resets the
 * selection and refetches the gifts.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.OperationActHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.TextWatcherImp;
import com.raldazo.icartoon.model.GiftSuccessBean;
import com.raldazo.icartoon.model.GivingGiftListData;
import com.raldazo.icartoon.model.GivingGiftsBean;
import com.raldazo.icartoon.model.OperationActLotteryBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.AdapterGivingGifts;
import com.raldazo.icartoon.ui.adapter.GiftPagerAdapter;
import com.raldazo.icartoon.ui.detail.FansRankListNewActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.WalletCoinDetailActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 打赏礼物弹窗
 */
public class GivingGiftsDialog extends BaseAppCompatDialog implements Serializable {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.ll_recycler)
    View llRecycler;
    @BindView(R.id.ultra_viewpager)
    UltraViewPager mUvGiftPage;
    @BindView(R.id.progress_loading_view)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.tv_gold_number)
    TextView mTvGoldNumber;
    @BindView(R.id.tv_reduce_number)
    TextView mTvReduceNumber;
    @BindView(R.id.tv_input_number)
    TextView mTvInputNumber;
    @BindView(R.id.tv_add_number)
    TextView mTvAddNumber;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.gift_loading)
    View mGiftLoading;
    @BindView(R.id.iv_loading_circle)
    SimpleDraweeView mIvLoadingCircle;
    @BindView(R.id.view_cover)
    View viewCover;
    @BindView(R.id.rl_root_view)
    View mRlRootView;
    @BindView(R.id.ll_gift_recorder)
    View mLlGiftRecorder;

    /**
     * Raw gift list from the last successful fetch, replaced on every response.
     */
    private List<GivingGiftsBean> mGiftsBeanList;
    /**
     * Quantity of the selected gift, kept within 0..99 by addOrReduceGifts and mirrored as text in
     * mTvInputNumber, whose watcher reads it back.
     */
    private int mChooseNumber;
    private UserBean userBean;//用户信息
    private String comic_id;//漫画id
    private String comic_name;//漫画名
    private GiftPagerAdapter mGiftPagerAdapter;
    private List<GivingGiftListData> mGivingGiftListData;
    /**
     * Set at construction and recomputed only in the lottery callback; operationAct does nothing
     * while it is false.
     */
    private boolean isHasOperationActLottery;//当前用户看的漫画是否有抽奖资格
    /**
     * True while a lottery request is in flight, so a second successful gift cannot start an
     * overlapping one.
     */
    private boolean isRequestOperationActApiing;
    private View view;
    /**
     * The constructor casts the given Context to this type, so the dialog can only be created from
     * a BaseActivity; any other context throws ClassCastException.
     */
    private BaseActivity mContext;
    private boolean isGoBuyAcer;
    /**
     * Null means no gift is chosen, which disables both stepper buttons and makes the confirm and
     * stepper actions bail out; it is cleared when the count reaches 0 or on dismissal.
     */
    private GivingGiftsBean currentGiftsBean;

    /**
     * Builds the view once; the instance is meant to be shown again after dismissal, which resets
     * the selection rather than rebuilding.
     */
    public GivingGiftsDialog(@NonNull Context context, UserBean userBean, String comic_id, String comic_name) {
        super(context);
        this.userBean = userBean;
        this.comic_id = comic_id;
        this.comic_name = comic_name;
        isGoBuyAcer = false;
        mContext = (BaseActivity) context;
        isHasOperationActLottery = OperationActHelper.isAbleJoinAct("gift", comic_id);

        view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.view_giving_gifts, null);
        setContentView(view);

        // dismiss() unregisters, so show() registers again if needed; without that, login and task
        // broadcasts would stop refreshing the balance after the first dismissal.
        EventBus.getDefault().register(this);
        // Every @BindView field and the @OnClick handler only become usable after this bind, so no
        // view access may move above it.
        ButterKnife.bind(this, view);
        Window window = getWindow();
        if (null != window) {
            // Anchors the window at the bottom at full width and content height, over a
            // transparent background.
            window.setGravity(Gravity.BOTTOM);
            //设置去黑边
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(com.raldazo.icartoon.R.color.colorTransparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = com.raldazo.icartoon.R.style.DialogAnimation;
            window.setAttributes(lp);
        }
        // A retry tap schedules a refetch 500 ms later through the loading view's handler.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGivingGiftsData();
                    }
                }, 500);
            }
        });
        // With a null user the coin label keeps its layout default until show() refreshes it.
        if (userBean != null) {
            mTvGoldNumber.setText(String.valueOf(userBean.coins));
        }

        // These sizes are written into the existing params objects in place, before the dialog is
        // first laid out.
        ViewGroup.LayoutParams vgparams = iv.getLayoutParams();
        if (vgparams != null) {
            vgparams.width = PhoneHelper.getInstance().dp2Px(132);
            vgparams.height = PhoneHelper.getInstance().dp2Px(86);
        }
        vgparams = mLlGiftRecorder.getLayoutParams();
        if (vgparams != null) {
            vgparams.height = PhoneHelper.getInstance().dp2Px(30);
        }
        // The cast requires llRecycler's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams rlparam = (RelativeLayout.LayoutParams) llRecycler.getLayoutParams();
        if (rlparam != null) {
            rlparam.topMargin = PhoneHelper.getInstance().dp2Px(71);
        }

        mTvMsg.setText(mContext.getString(com.raldazo.icartoon.R.string.msg_loading));

        // Must exist before the fetch below, because addGivingGiftData clears and refills it.
        mGivingGiftListData = new ArrayList<>();
        initListener();
        initViewPager();
        getGivingGiftsData();
        // Clears the selection so the next show starts clean; setting the text to "0" also runs
        // the watcher, which recolours the buttons. The gift list is then refetched.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mChooseNumber = 0;
                isGoBuyAcer = false;
                currentGiftsBean = null;
                mTvInputNumber.setText("0");
                getGivingGiftsData();
            }
        });
    }

    // 初始化ViewPager
    private void initViewPager() {
        // Configures the pager before any adapter exists; the adapter is only attached once the
        // gift data arrives.
        mUvGiftPage.setMultiScreen(0.83f);
        mUvGiftPage.setMaxHeight(PhoneHelper.getInstance().dp2Px(250));
        mUvGiftPage.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);
        mUvGiftPage.setInfiniteLoop(true);
    }

    //初始化各种监听器
    private void initListener() {
        // The displayed text picks the stepper state: "0" disables minus, "99" disables plus,
        // anything else enables both. With no gift selected, case 3 then overrides this and
        // disables both. Cost is count × Gprice, so 3 × 50 = 150 against 100 coins gives "去做任务".
        // With no user the label is always the task label, and with no gift the cost is 0.
        mTvInputNumber.addTextChangedListener(new TextWatcherImp() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("0".equals(mTvInputNumber.getText().toString())) {
                    alterAddReduceColor(0);
                } else if ("99".equals(mTvInputNumber.getText().toString())) {
                    alterAddReduceColor(1);
                } else {
                    alterAddReduceColor(2);
                }
                int z = 0;
                if (currentGiftsBean != null) {
                    z = mChooseNumber * currentGiftsBean.Gprice;
                } else {
                    alterAddReduceColor(3);
                }
                if (userBean == null || z > userBean.coins) {
                    mTvConfirm.setText("去做任务");
                } else {
                    mTvConfirm.setText("确定");
                }
            }
        });
        // The empty listener makes the cover consume taps, so the controls beneath it cannot be
        // used while a request is running.
        viewCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Runs on the main thread because it touches views. Login and task-completion broadcasts
     * re-read the user from App to refresh the balance and the confirm label; any other action is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction()) {
            case "ACTION_LOGIN":
            case "ACTION_NEW_RTASKR_TASK"://打赏去做任务
                setRefreshUserBean(App.getInstance().getUserBean());
                break;
        }
    }

    /**
     * 改变增 减的颜色
     **/
    private void alterAddReduceColor(int type) {
        // 0 is the minimum, 1 the maximum, 2 in between and 3 no gift. A disabled side gets
        // themeBlack9 and an enabled one themePrimary; any other value changes nothing.
        switch (type) {
            case 0:
                mTvReduceNumber.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
                mTvAddNumber.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themePrimary));
                mTvReduceNumber.setEnabled(false);
                mTvAddNumber.setEnabled(true);
                break;
            case 1:
                mTvAddNumber.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
                mTvReduceNumber.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themePrimary));
                mTvReduceNumber.setEnabled(true);
                mTvAddNumber.setEnabled(false);
                break;
            case 2:
                mTvAddNumber.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themePrimary));
                mTvReduceNumber.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themePrimary));
                mTvReduceNumber.setEnabled(true);
                mTvAddNumber.setEnabled(true);
                break;
            case 3:
                mTvAddNumber.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
                mTvReduceNumber.setTextColor(mContext.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9));
                mTvReduceNumber.setEnabled(false);
                mTvAddNumber.setEnabled(false);
                break;
        }
    }

    /**
     * Applies the same cost-versus-coins rule as the text watcher. A null user is stored, but the
     * labels are left as they were.
     */
    public void setRefreshUserBean(UserBean userBean) {
        this.userBean = userBean;
        if (userBean != null) {
            mTvGoldNumber.setText(String.valueOf(userBean.coins));
            int z = 0;
            if (currentGiftsBean != null) {
                z = mChooseNumber * currentGiftsBean.Gprice;
            } else {
                alterAddReduceColor(3);
            }
            if (userBean == null || z > userBean.coins) {
                mTvConfirm.setText("去做任务");
            } else {
                mTvConfirm.setText("确定");
            }
        }
    }

    /**
     * 获取礼物数据
     **/
    private void getGivingGiftsData() {
        // Hides any earlier error view and covers the dialog with the spinner; every response path
        // calls loadOver before showing its result.
        mLoadingView.setVisibility(View.GONE);
        loadingPregress();
        CanOkHttp.getInstance().setCacheType(0).url(Utils.getInterfaceApi("getgifts")).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object data) {
                // The response can arrive after the host activity has finished, so it returns
                // before touching any view.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(data);
                loadOver();
                // A null result, a non-zero status, a parse error or an empty list all end the
                // same way: mLoadingView is shown in the state whose try-again listener refetches.
                if (resultBean != null) {
                    if (resultBean.status == 0) {
                        try {
                            mGiftsBeanList = JSON.parseArray(resultBean.data, GivingGiftsBean.class);

                            // An empty list is treated as a failure, because addGivingGiftData
                            // would build no pages from it.
                            if (mGiftsBeanList != null && mGiftsBeanList.size() != 0) {
                                addGivingGiftData(mGiftsBeanList);
                            } else {
                                mLoadingView.setVisibility(View.VISIBLE);
                                mLoadingView.setProgress(false, true, "");
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.setProgress(false, true, "");
                        }
                    } else {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.setProgress(false, true, "");
                    }
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.setProgress(false, true, "");
                }
            }


            @Override
            public void onFailure(int code, int errorCode, String errorMessage) {
                loadOver();
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setProgress(false, true, "");
            }
        });
    }

    /**
     * 打赏礼物
     **/
    private void givingGiftsAct(final int number) {
        // A guest account, whose type equals "device" ignoring case, is sent to
        // LoginAccountUpActivity with request code 101 instead of gifting.
        if (userBean == null) {
            return;
        }
        if ("device".equalsIgnoreCase(userBean.type)) {
            Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mContext, intent, 101);
            return;
        }
        // The request reads currentGiftsBean.Gid, so a gift must already be selected;
        // onViewClicked checks this before calling.
        loadingPregress();
        CanOkHttp.getInstance().setCacheType(0).url(Utils.getInterfaceApi("givegift")).add("openid", userBean.openid).add("type", userBean.type)
                .add("comicid", comic_id).add("giftid", "" + currentGiftsBean.Gid).add("count", "" + number).add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object data) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(data);
                loadOver();
                if (resultBean != null) {
                    if (resultBean.status == 0) {
                        // Android's Dialog posts the dismiss listener as a message, so
                        // currentGiftsBean is still set for the rest of this callback even though
                        // that listener clears it.
                        dismiss();
                        try {
                            // Supplies the new balance stored on the user and the coin amount
                            // handed to the lottery. Any exception in this block is only logged,
                            // and the success dialog below is still shown.
                            GiftSuccessBean giftSuccessBean = JSON.parseObject(resultBean.data, GiftSuccessBean.class);
                            userBean.coins = giftSuccessBean.usercoin;
                            App.getInstance().setUserBean(userBean);
                            MmtjData mmtjData = MmtjData.build().setUid(Utils.getUserId(userBean)).setCid(comic_id).setCName(comic_name).setRewardType("2")
                                    .setCallGoodsIds(String.valueOf(currentGiftsBean.Gid)).setCallNum(String.valueOf(number));
                            RecordUserBehavior.getInstance().reportReward(mmtjData);
                            operationAct(giftSuccessBean.coin);
                            UserTaskNewHelper.getInstance().executeTask(mContext, 24, comic_id);
                            // This task also receives the total spent, price × count, so 50 × 3
                            // gives 150.
                            UserTaskNewHelper.getInstance().executeTask(mContext, 58, comic_id, currentGiftsBean.Gprice * number);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        GiftSuccessDialog giftSuccessDialog = new GiftSuccessDialog(mContext, currentGiftsBean, String.valueOf(number));
                        giftSuccessDialog.showDialog().timerDismiss();
                    } else if (resultBean.status == 3) {
                        PhoneHelper.getInstance().show(mContext.getString(com.raldazo.icartoon.R.string.gift_coin_not_enough));
                    } else {
                        PhoneHelper.getInstance().show(resultBean.msg);
                    }
                }
            }

            @Override
            public void onFailure(int code, int errorCode, String errorMessage) {
                // The dialog stays open with its selection intact, so the user can tap confirm
                // again.
                loadOver();
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 每次显示时用最新的用户信息刷新
        UserBean bean = App.getInstance().getUserBean();
        setRefreshUserBean(bean);
    }

    @OnClick({R.id.tv_reduce_number, R.id.tv_add_number, R.id.tv_confirm, R.id.ll_gift_recorder, R.id.ll_user_coin})
    public void onViewClicked(View view) {
        // ll_user_coin has no bound field and is only handled here.
        switch (view.getId()) {
            case R.id.tv_reduce_number:
                addOrReduceGifts(false);
                break;
            case R.id.tv_add_number:
                addOrReduceGifts(true);
                break;
            case R.id.tv_confirm:
                Utils.noMultiRequestClick(view);
                if (userBean != null) {
                    if (currentGiftsBean != null) {
                        // Sends when count × price ≤ coins, so 2 × 30 = 60 with 60 coins sends.
                        // Otherwise the dialog closes and opens the task screen with App's current
                        // user.
                        if (mChooseNumber * currentGiftsBean.Gprice <= userBean.coins) {
                            givingGiftsAct(mChooseNumber);
                        } else {
                            dismiss();
                            //做任务
                            Utils.startActivity(view, mContext, new Intent(mContext, UserTaskNewActivity.class)
                                    .putExtra("intent_bean", App.getInstance().getUserBean()));
                        }
                    } else {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.choose_gift);
                    }
                } else {
                    // With no user at all, confirm leads to the login screen instead.
                    LoginAccountActivity.startActivity(mContext, "");
                }

                break;
            case R.id.ll_gift_recorder:
                FansRankListNewActivity.startActivity(mContext, comic_id, 4);
                break;
            case R.id.ll_user_coin:
                WalletCoinDetailActivity.startActivity(mContext);
                break;
        }
    }

    private void addGivingGiftData(List<GivingGiftsBean> list) {
        mGivingGiftListData.clear();
        // Page count is ceil(size / 6), and only the last page takes the remainder. For example,
        // 14 gifts give 3 pages holding indices 0–5, 6–11 and 12–13.
        for (int j = 0, size = list.size(); j < Math.ceil(size / 6d); j++) {
            GivingGiftListData giftListData = new GivingGiftListData();
            if (j == Math.ceil(size / 6d) - 1) {
                for (int i = j * 6; i < size; i++) {
                    GivingGiftsBean data = list.get(i);
                    giftListData.list.add(data);
                }
            } else {
                for (int i = j * 6; i < j * 6 + 6; i++) {
                    GivingGiftsBean data = list.get(i);
                    giftListData.list.add(data);
                }
            }
            mGivingGiftListData.add(giftListData);
        }
        // A new adapter is built on every fetch, with this dialog passed in so it can report
        // selections back.
        mGiftPagerAdapter = new GiftPagerAdapter(mContext, mGivingGiftListData, GivingGiftsDialog.this, 10);
        mUvGiftPage.setAdapter(mGiftPagerAdapter);
    }

    private void addOrReduceGifts(boolean choose) {
        // Does nothing until a gift is selected; the count is clamped to the range 0..99.
        if (currentGiftsBean == null) {
            return;
        }
        if (choose) {
            if (mChooseNumber < 99) {
                mChooseNumber++;
            }
        } else {
            if (mChooseNumber > 0) {
                mChooseNumber--;
            }
        }
        // Copies the count onto the matching gift within each page and zeroes the gifts it passes
        // before the match, then refreshes that page.
        for (int i = 0; i < mGiftPagerAdapter.mAdapterGivingGiftsList.size(); i++) {
            AdapterGivingGifts adapterGivingGifts = mGiftPagerAdapter.mAdapterGivingGiftsList.get(i);
            List<GivingGiftsBean> giftsBeanList = adapterGivingGifts.getList();
            for (int j = 0; j < giftsBeanList.size(); j++) {
                GivingGiftsBean giftsBean = giftsBeanList.get(j);
                if (giftsBean.Gid == currentGiftsBean.Gid) {
                    giftsBean.giftNumber = mChooseNumber;
                    break;
                } else {
                    giftsBean.giftNumber = 0;
                }
            }
            adapterGivingGifts.notifyDataSetChanged();
        }
        // Deselecting happens before setText, so the watcher it triggers sees no gift. For
        // example, 1 → minus → 0 hits case 0, then case 3, disabling both buttons.
        if (mChooseNumber <= 0) {
            currentGiftsBean = null;
        }

        mTvInputNumber.setText("" + mChooseNumber);
    }

    /**
     * Each call starts a new endless 800 ms rotation around the centre of the circle, replacing
     * any that is already running.
     */
    private void loadingPregress() {
        mGiftLoading.setVisibility(View.VISIBLE);
        viewCover.setVisibility(View.VISIBLE);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(800);
        mIvLoadingCircle.startAnimation(rotateAnimation);
    }

    private void loadOver() {
        mGiftLoading.setVisibility(View.GONE);
        viewCover.setVisibility(View.GONE);
        // Stops the endless rotation; hiding the view alone would leave the animation attached.
        mIvLoadingCircle.clearAnimation();
    }

    public boolean isGoBuyAcer() {
        return isGoBuyAcer;
    }

    public void setGoBuyAcer(boolean goBuyAcer) {
        isGoBuyAcer = goBuyAcer;
    }

    /**
     * number must parse as an int, or Integer.valueOf throws NumberFormatException. The gifts must
     * already be loaded, because mGiftPagerAdapter is read. The gift and count are set before the
     * text, so the watcher triggered by setText sees both values. Every gift on every page is
     * updated.
     */
    public void resetCurrentGifts(String number, GivingGiftsBean giftsBean) {
        this.currentGiftsBean = giftsBean;
        this.mChooseNumber = Integer.valueOf(number);
        mTvInputNumber.setText(number);
        for (int i = 0; i < mGiftPagerAdapter.mAdapterGivingGiftsList.size(); i++) {
            AdapterGivingGifts adapterGivingGifts = mGiftPagerAdapter.mAdapterGivingGiftsList.get(i);
            List<GivingGiftsBean> giftsBeanList = adapterGivingGifts.getList();
            for (int j = 0; j < giftsBeanList.size(); j++) {
                GivingGiftsBean bean = giftsBeanList.get(j);
                if (bean.Gid == giftsBean.Gid) {
                    bean.giftNumber = mChooseNumber;
                } else {
                    bean.giftNumber = 0;
                }
                adapterGivingGifts.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    private void operationAct(int gold) {
        // Runs only when the comic is eligible and no request is pending. The callback clears the
        // pending flag and recomputes eligibility, and gold is the coin value from the gift
        // response.
        if (mContext != null && mContext instanceof BaseActivity && !isRequestOperationActApiing && isHasOperationActLottery) {
            isRequestOperationActApiing = true;
            OperationActHelper.getInstance().OperationGiftActExtract(new OperationActHelper.OperationActExtractCallBack() {
                @Override
                public void onCallBack(ResultBean resultBean, OperationActLotteryBean lotteryBean) {
                    isRequestOperationActApiing = false;
                    isHasOperationActLottery = OperationActHelper.isAbleJoinAct("gift", comic_id);
                }
            }, mContext, comic_id, userBean.openid, userBean.type, gold);
        }
    }
}
