/*
 * Shows a bottom-anchored dialog for sending gifts to one comic. It loads the gift catalogue and
 * the weekly top three gift givers from the server, lets the user pick a gift and a count, and
 * posts the gift when the coin balance covers the total price. Two fields hold the selection:
 * currentGiftsBean and mChooseNumber. The preset buttons, the +/- buttons, typed input and gift
 * taps all write them, and the text watcher on mTvInputNumber recomputes the button colours, the
 * confirm label and its checked state from them. A global-layout listener is added in show() and
 * removed on dismiss; it detects the soft keyboard and swaps the typed count for the displayed
 * one. Dismissing resets the selection and reloads the gifts for the next showing.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.OperationActHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.TextWatcherImp;
import com.raldazo.icartoon.model.FansRankNewBean;
import com.raldazo.icartoon.model.GiftSuccessBean;
import com.raldazo.icartoon.model.GivingGiftListData;
import com.raldazo.icartoon.model.GivingGiftsBean;
import com.raldazo.icartoon.model.OperationActLotteryBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.AdapterGivingGiftsKmh;
import com.raldazo.icartoon.ui.detail.FansRankListNew2Activity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.WalletCoinDetailActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The dialog registers itself as the window's global-layout listener, so onGlobalLayout sees every
 * layout pass while the dialog is shown. It is also the EventBus subscriber for balance refreshes.
 */
public class GivingGiftsDialogKmh extends BaseAppCompatDialog implements ViewTreeObserver.OnGlobalLayoutListener, Serializable {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_gift_recorder)
    View mLlGiftRecorder;
    @BindView(R.id.fl_iv_user2)
    FrameLayout flIvUser2;
    @BindView(R.id.iv_user2)
    SimpleDraweeView ivUser2;
    @BindView(R.id.fl_iv_user1)
    FrameLayout flIvUser1;
    @BindView(R.id.iv_user1)
    SimpleDraweeView ivUser1;
    @BindView(com.raldazo.icartoon.R.id.fl_iv_user3)
    FrameLayout flIvUser3;
    @BindView(R.id.iv_user3)
    SimpleDraweeView ivUser3;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.gift_loading)
    View mGiftLoading;
    @BindView(R.id.iv_loading_circle)
    SimpleDraweeView mIvLoadingCircle;
    @BindView(R.id.et_input_number_hint)
    EditText etInputNumberHint;
    @BindView(R.id.et_input_number)
    EditText etInputNumber;
    @BindView(R.id.tv_confirm)
    CheckedTextView mTvConfirm;
    @BindView(R.id.rv_gift)
    RecyclerViewEmpty rvGift;
    @BindView(R.id.tv_gold_number)
    TextView mTvGoldNumber;
    @BindView(R.id.rl_select_num)
    RelativeLayout rlSelectNum;
    @BindView(R.id.rl_tv_input_number)
    RelativeLayout rlTvInputNumber;
    @BindView(R.id.rl_root_view)
    View mRlRootView;
    @BindView(R.id.tv_input_number)
    TextView mTvInputNumber;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.rl_select_num_hint)
    View mRlSelectNumHint;
    @BindView(R.id.tv_reduce_number)
    TextView mTvReduceNumber;
    @BindView(R.id.tv_add_number)
    TextView mTvAddNumber;
    @BindView(R.id.ll_recycler)
    View llRecycler;
    @BindView(R.id.view_cover)
    View viewCover;
    /**
     * Cleared in the constructor and in the dismiss listener. Elsewhere it is only read and
     * written through isGoBuyAcer() and setGoBuyAcer().
     */
    private boolean isGoBuyAcer;

    /**
     * The gift being sent. Null means no gift is chosen: the +/- buttons grey out, the confirm
     * button stays unchecked, and the count buttons answer with the choose-gift toast. The preset
     * and typed-count paths keep its giftNumber in step with mChooseNumber.
     */
    private GivingGiftsBean currentGiftsBean;

    /**
     * The full list parsed from the last successful catalogue load, before the display is capped
     * at six items.
     */
    private List<GivingGiftsBean> mGiftsBeanList;
    private String comic_id;
    private String comic_name;
    /**
     * The +/- buttons keep it within 0 to 99999. Typed input stores whatever integer it parses to.
     */
    private int mChooseNumber;// 选择的礼物数量
    /**
     * The constructor casts the given context to this type, so callers must pass a BaseActivity.
     */
    private BaseActivity mContext;
    /**
     * The keyboard state last acted on by onGlobalLayout, so that only a change between shown and
     * hidden triggers work.
     */
    boolean isShowKeyBoard;
    /**
     * The largest visible window height seen so far. It is taken as the keyboard-hidden height;
     * any smaller frame means the keyboard is up.
     */
    int rootViewVisibleHeight;
    private List<GivingGiftListData> mGivingGiftListData;//礼物列表
    private UserBean userBean;//登陆用户信息
    /**
     * Read by operationAct before it requests the lottery. It is re-read from OperationActHelper
     * after each lottery callback.
     */
    private boolean isHasOperationActLottery;//是否需要额外抽奖
    /**
     * Set just before the lottery request and cleared in its callback, so a second successful send
     * cannot start an overlapping lottery request.
     */
    private boolean isRequestOperationActApiing;
    /**
     * The inflated root. It is also the view that onGlobalLayout measures the visible display
     * frame from.
     */
    private View view;//view视图

    /**
     * Builds the whole dialog. It inflates and binds the layout, makes the window full-size and
     * bottom-anchored, sizes several views in dp, and then starts the catalogue and rank requests
     * at once.
     */
    public GivingGiftsDialogKmh(@NonNull Context context, UserBean userBean, String comic_id, String comic_name) {
        super(context, R.style.giftSuccessDialogEdt);
        this.userBean = userBean;
        this.comic_id = comic_id;
        this.comic_name = comic_name;
        isGoBuyAcer = false;
        // A context that is not a BaseActivity fails here with a ClassCastException.
        mContext = (BaseActivity) context;
        // Eligibility for the extra lottery is checked once here for the "gift" activity of this
        // comic.
        isHasOperationActLottery = OperationActHelper.isAbleJoinAct("gift", comic_id);
        view = LayoutInflater.from(context).inflate(R.layout.view_giving_gifts_kmh, null);
        setContentView(view);
        // Registration happens here and again on each later show(). dismiss() unregisters it.
        EventBus.getDefault().register(this);
        // This must follow setContentView so that the bound fields resolve against the inflated
        // view. Every later line that touches a bound view depends on this order.
        ButterKnife.bind(this, view);
        try {
            // Full width and height with a transparent background let the layout draw its own
            // backdrop. Any window error is only printed, so construction continues with the
            // default window.
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setBackgroundDrawableResource(R.color.colorTransparent);
                WindowManager.LayoutParams paramWindow = dialogWindow.getAttributes();
                paramWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
                paramWindow.height = WindowManager.LayoutParams.MATCH_PARENT;
                paramWindow.windowAnimations = R.style.DialogAnimation;
                dialogWindow.setAttributes(paramWindow);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Back and outside touches dismiss the dialog. Dismissing runs the reset listener set
        // below.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //加载数据重新获取
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry waits 500 ms before reloading the catalogue. getGivingGiftsData then
                // hides the error view and shows the spinner again.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGivingGiftsData();
                    }
                }, 500);
            }
        });
        // Enlarges the loading view's image to 150 by 110 dp so the custom empty picture set next
        // fits.
        ViewGroup.LayoutParams ivProgressLp = mLoadingView.getIvProgress().getLayoutParams();
        ivProgressLp.width = PhoneHelper.getInstance().dp2Px(150f);
        ivProgressLp.height = PhoneHelper.getInstance().dp2Px(110f);
        mLoadingView.getIvProgress().requestLayout();
        mLoadingView.setEmptyPic(R.mipmap.pic_gift_empty);
        mLoadingView.setCustomEmptyPic(true);
        mLoadingView.getBtnTryAgain().setBackgroundResource(R.drawable.gift_on_try_btn_bg);
        // With no user, the balance text keeps its layout default until show() or an EventBus
        // refresh supplies one.
        if (userBean != null) {
            mTvGoldNumber.setText(String.valueOf(userBean.coins));
        }
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = PhoneHelper.getInstance().dp2Px(132f);
            layoutParams.height = PhoneHelper.getInstance().dp2Px(86f);
        }
        ViewGroup.LayoutParams layoutParamsRecorder = mLlGiftRecorder.getLayoutParams();
        if (layoutParamsRecorder != null) {
            layoutParamsRecorder.height = PhoneHelper.getInstance().dp2Px(30f);
        }
        // The cast requires llRecycler's parent to be a RelativeLayout. The 71 dp top margin
        // places the grid below the header row.
        RelativeLayout.LayoutParams layoutParamsRecycler = (RelativeLayout.LayoutParams) llRecycler.getLayoutParams();
        if (layoutParamsRecycler != null) {
            layoutParamsRecycler.topMargin = PhoneHelper.getInstance().dp2Px(71f);
        }
        mTvMsg.setText(mContext.getString(R.string.msg_loading));
        mGivingGiftListData = new ArrayList<>();
        initListener();
        initRecycler();
        // The catalogue and rank requests run side by side. Their callbacks update separate views,
        // so their order does not matter.
        getGivingGiftsData();
        getRankList();
        //dialog消失回调
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the selection here means the reload below starts from nothing. Its
                // success path then selects the first gift again with count 1.
                mChooseNumber = 0;
                isGoBuyAcer = false;
                currentGiftsBean = null;
                // Setting the text fires the mTvInputNumber watcher. Because currentGiftsBean is
                // already null, both +/- buttons end greyed and the confirm button unchecked.
                mTvInputNumber.setText("0");
                getGivingGiftsData();
                try {
                    // This pairs with the add in show(), so the keyboard detector only runs while
                    // the dialog is visible.
                    getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(GivingGiftsDialogKmh.this);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化礼物RecyclerView
     */
    private void initRecycler() {
        // Landscape uses 6 columns and a 140 dp root; portrait uses 3 columns and a 250 dp root.
        // Since addGivingGiftData shows at most six gifts, that is one row in landscape and at
        // most two rows in portrait.
        GridLayoutManagerFix layoutManager;
        Configuration configuration = mContext.getResources().getConfiguration();
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //RecyclerView的布局
            layoutManager = new GridLayoutManagerFix(getContext(), 6);
            mRlRootView.getLayoutParams().height = PhoneHelper.getInstance().dp2Px(140);
            mRlRootView.requestLayout();
        } else {
            //RecyclerView的布局
            layoutManager = new GridLayoutManagerFix(getContext(), 3);
            mRlRootView.getLayoutParams().height = PhoneHelper.getInstance().dp2Px(250);
            mRlRootView.requestLayout();
        }
        rvGift.setLayoutManager(layoutManager);
        //RecyclerView的分割线
        rvGift.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(0).size(PhoneHelper.getInstance().dp2Px(5f)).build());
        rvGift.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).color(0).size(PhoneHelper.getInstance().dp2Px(5f)).build());

    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Every change to the displayed count, whichever path set it, passes through here to
        // restyle the +/- buttons, the confirm label and its checked state.
        mTvInputNumber.addTextChangedListener(new TextWatcherImp() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The exact strings "0" and "99999" select which of the +/- buttons is greyed. A
                // null gift afterwards overrides this and greys both.
                if ("0".equals(mTvInputNumber.getText().toString())) {
                    alterAddReduceColor(0);
                } else if ("99999".equals(mTvInputNumber.getText().toString())) {
                    alterAddReduceColor(1);
                } else {
                    alterAddReduceColor(2);
                }
                int sumPrice = 0;
                if (currentGiftsBean != null) {
                    sumPrice = mChooseNumber * currentGiftsBean.Gprice;
                } else {
                    alterAddReduceColor(3);
                }

                //显示按钮文字，需要购买还是充值
                if (userBean == null || sumPrice > userBean.coins) {
                    mTvConfirm.setText("去领金币");
                } else {
                    mTvConfirm.setText(R.string.gift_btn_hint);
                }
                setBtnConfirmState();
            }
        });
        // Handles the typed count. Only afterTextChanged does work, so the stored count reflects
        // the complete edited text.
        etInputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no gift chosen, each edit only shows the choose-gift toast and leaves the
                // count unchanged.
                if (currentGiftsBean == null) {
                    PhoneHelper.getInstance().show(R.string.choose_gift);
                    return;
                }
                String inputNumber = etInputNumber.getText().toString();
                // -1 marks a failed parse. Empty text counts as 0, while non-numeric or
                // int-overflowing text keeps the previous count. That previous count is then
                // written back to the display below.
                int choose_number = -1;
                try {
                    choose_number = Integer.valueOf(TextUtils.isEmpty(inputNumber) ? "0" : inputNumber);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (choose_number != -1) {
                    mChooseNumber = choose_number;
                    currentGiftsBean.giftNumber = mChooseNumber;
                }
                // Mirrors the count into the display view, which fires that view's watcher to
                // restyle the buttons.
                mTvInputNumber.setText(String.valueOf(mChooseNumber));
                setBtnConfirmState();
            }
        });

        // The cover is visible only between loadingPregress and loadOver. Its empty listener
        // consumes taps so they do not reach the views underneath.
        viewCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加载中拦截点击
            }
        });

    }

    /**
     * Delivered on the main thread. Both login and task-related intents re-read the app's stored
     * user, so the balance and confirm label reflect the latest coins. Other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "ACTION_LOGIN":
            case "ACTION_NEW_RTASKR_TASK":
                //刷新金币余额
                setRefreshUserBean(App.getInstance().getUserBean());
                break;
            default:
                break;
        }
    }

    /**
     * Mode 0 disables reduce, mode 1 disables add, mode 2 enables both and mode 3 disables both.
     * Each mode sets text colour and enabled state together. Other values change nothing.
     */
    private void alterAddReduceColor(int num) {
        switch (num) {
            case 0://减置灰，加可用
                mTvReduceNumber.setTextColor(mContext.getResources().getColor(R.color.themeBlack9));
                mTvAddNumber.setTextColor(mContext.getResources().getColor(R.color.themePrimary));
                mTvReduceNumber.setEnabled(false);
                mTvAddNumber.setEnabled(true);
                break;
            case 1://加置灰，减可用
                mTvAddNumber.setTextColor(mContext.getResources().getColor(R.color.themeBlack9));
                mTvReduceNumber.setTextColor(mContext.getResources().getColor(R.color.themePrimary));
                mTvReduceNumber.setEnabled(true);
                mTvAddNumber.setEnabled(false);
                break;
            case 2://全部可用
                mTvAddNumber.setTextColor(mContext.getResources().getColor(R.color.themePrimary));
                mTvReduceNumber.setTextColor(mContext.getResources().getColor(R.color.themePrimary));
                mTvReduceNumber.setEnabled(true);
                mTvAddNumber.setEnabled(true);
                break;
            case 3://全部置灰
                mTvAddNumber.setTextColor(mContext.getResources().getColor(R.color.themeBlack9));
                mTvReduceNumber.setTextColor(mContext.getResources().getColor(R.color.themeBlack9));
                mTvReduceNumber.setEnabled(false);
                mTvAddNumber.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新用户余额
     *
     * @param userBean
     */
    public void setRefreshUserBean(UserBean userBean) {
        // The given user is stored even when null. A null user leaves the shown balance and label
        // untouched. Unlike the text watcher, this method does not change the confirm button's
        // checked state.
        this.userBean = userBean;
        if (userBean != null) {
            mTvGoldNumber.setText(String.valueOf(userBean.coins));
            int sumPrice = 0;
            if (currentGiftsBean != null) {
                sumPrice = mChooseNumber * currentGiftsBean.Gprice;
            } else {
                alterAddReduceColor(3);
            }

            //显示按钮文字，需要购买还是充值
            if (userBean == null || sumPrice > userBean.coins) {
                mTvConfirm.setText("去领金币");
            } else {
                mTvConfirm.setText(R.string.gift_btn_hint);
            }
        }
    }

    /**
     * 获取礼物数据
     */
    private void getGivingGiftsData() {
        // The error view is hidden and the spinner shown before the request. Both the response and
        // the failure paths call loadOver to remove the spinner.
        mLoadingView.setVisibility(View.GONE);
        loadingPregress();
        CanOkHttp.getInstance().setCacheType(0).url(Utils.getInterfaceApi("getgifts")).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // A finishing host returns early, before loadOver, so no views are touched after
                // the activity ends.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(response);
                loadOver();
                // A non-zero status, an empty list and a parse error all show the same retry view
                // without text. Only a network failure adds a message.
                if (resultBean == null || resultBean.status != 0) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.setProgress(false, true, "");
                } else {
                    try {
                        mGiftsBeanList = JSON.parseArray(resultBean.data, GivingGiftsBean.class);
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
                }
            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMessage) {
                loadOver();
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setProgress(false, true, "网络故障啦，快检查一下");
            }
        });
    }

    /**
     * 送礼请求
     */
    private void givingGiftsAct(final int sendNumber) {
        // Without a user nothing is sent. The confirm handler sends such users to login before
        // reaching this point.
        if (userBean == null) {
            return;
        }
        String message = userBean.type;
        String comicId = comic_id;
        // Users of type "device" are sent to the account-upgrade screen with request code 101
        // instead of sending the gift.
        if ("device".equalsIgnoreCase(message)) {
            Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mContext, intent, 101);
            return;
        }

        loadingPregress();
        // The gift id comes from currentGiftsBean and the count from the argument. The confirm
        // handler has already checked that the balance covers count times price.
        CanOkHttp.getInstance().setCacheType(0).url(Utils.getInterfaceApi("givegift"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("comicid", comicId)
                .add("giftid", currentGiftsBean.Gid + "")
                .add("count", sendNumber + "")
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        loadOver();
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                // On success the dialog closes first. The balance, report, lottery
                                // and task updates then share one try block, so a failure in any
                                // of them skips the rest but still shows the success dialog below.
                                dismiss();
                                try {
                                    GiftSuccessBean giftSuccessBean = JSON.parseObject(resultBean.data, GiftSuccessBean.class);
                                    // The server's usercoin becomes the new balance and is stored
                                    // back into the app-wide user.
                                    userBean.coins = giftSuccessBean.usercoin;
                                    App.getInstance().setUserBean(userBean);
                                    // Reports the gift with the user, comic, gift id and count.
                                    MmtjData mmtjData = MmtjData.build().setUid(Utils.getUserId(userBean))
                                            .setCid(comic_id).setCName(comic_name).setRewardType("2")
                                            .setCallGoodsIds(String.valueOf(currentGiftsBean.Gid)).setCallNum(String.valueOf(sendNumber));
                                    RecordUserBehavior.getInstance().reportReward(mmtjData);
                                    // 调用公共抽奖接口
                                    operationAct(giftSuccessBean.coin);
                                    // 送礼物之后请求刷新任务完成数
                                    UserTaskNewHelper.getInstance().executeTask(mContext, 24, comic_id);
                                    // The second task call also passes the coins spent. For
                                    // example, sending 3 gifts priced 10 passes 30.
                                    UserTaskNewHelper.getInstance().executeTask(mContext, 58, comic_id, sendNumber * currentGiftsBean.Gprice);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }

                                // The success dialog is built from the current gift and the count
                                // sent, and timerDismiss closes it on its own.
                                GiftSuccessDialog mGiftSuccessDialog = new GiftSuccessDialog(mContext, currentGiftsBean, String.valueOf(sendNumber));
                                mGiftSuccessDialog.showDialog().timerDismiss();

                            } else if (resultBean.status == 3) {
                                // Status 3 shows the not-enough-coins text, and any other non-zero
                                // status shows the server's message. A null result shows nothing.
                                PhoneHelper.getInstance().show(mContext.getString(R.string.gift_coin_not_enough));
                            } else {
                                PhoneHelper.getInstance().show(resultBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMessage) {
                        loadOver();
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    /**
     * Showing re-registers with EventBus because dismiss unregisters. It also refreshes the
     * balance from the app's stored user and attaches the keyboard detector.
     */
    @Override
    public void show() {
        super.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //刷新金币余额
        setRefreshUserBean(App.getInstance().getUserBean());
        // Adding the listener is wrapped so that a window error only prints and the dialog still
        // shows.
        try {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves every bound click and dispatches by view id. In several branches an open
     * count picker is closed first and the click consumed, so the first tap elsewhere only closes
     * the picker.
     */
    @OnClick({R.id.tv_reduce_number, R.id.ll_content, R.id.tv_add_number, R.id.tv_confirm, R.id.ll_gift_recorder, R.id.ll_user_coin, R.id.ll_user_rank, 2131494465,
            R.id.view_bg, R.id.tv_num_1, R.id.tv_num_66, R.id.tv_num_99, R.id.tv_num_233, R.id.tv_num_520, R.id.tv_num_input, R.id.rl_tv_input_number, R.id.tv_input_number,
            R.id.rl_select_num_hint})
    public void onViewClicked(View view) {
        // The +/- branches delegate to addOrReduceGifts, which does nothing while no gift is
        // chosen.
        if (view.getId() == R.id.tv_reduce_number) {
            //减一
            addOrReduceGifts(false);
        } else if (view.getId() == R.id.tv_add_number) {
            //加一
            addOrReduceGifts(true);
        } else if (view.getId() == R.id.tv_confirm) {
            //送礼
            Utils.noMultiRequestClick(view);
            // While the picker is open, the confirm tap only closes it and sends nothing.
            if (rlSelectNum.getVisibility() == View.VISIBLE) {
                rlSelectNum.setVisibility(View.GONE);
                mRlSelectNumHint.setVisibility(View.GONE);
                return;
            }
            if (userBean != null) {
                if (currentGiftsBean != null) {
                    // A count of zero stops here with a toast, even when the price check below
                    // would pass.
                    if (mChooseNumber <= 0) {
                        PhoneHelper.getInstance().show("请选择或输入礼物数量");
                        return;
                    }
                    // Example: 5 gifts priced 20 cost 100. With 80 coins the dialog closes and the
                    // task screen opens so the user can earn coins; with 100 coins or more the
                    // gift is sent.
                    int sumPrice = mChooseNumber * currentGiftsBean.Gprice;
                    if (sumPrice > userBean.coins) {
                        dismiss();
                        Intent intent = new Intent(mContext, UserTaskNewActivity.class);
                        intent.putExtra("intent_bean", App.getInstance().getUserBean());
                        Utils.startActivity(view, mContext, intent);
                    } else {
                        givingGiftsAct(mChooseNumber);
                    }

                } else {
                    PhoneHelper.getInstance().show(R.string.choose_gift);
                }
            } else {
                // Without a user, confirming opens the login screen instead.
                LoginAccountActivity.startActivity(mContext, "");
            }
        } else if (view.getId() == R.id.ll_gift_recorder) {
            //送礼物记录
            FansRankListNew2Activity.startActivity(mContext, comic_id, 4);
        } else if (view.getId() == R.id.ll_user_coin) {
            if (rlSelectNum.getVisibility() == View.VISIBLE) {
                rlSelectNum.setVisibility(View.GONE);
                mRlSelectNumHint.setVisibility(View.GONE);
                return;
            }
            WalletCoinDetailActivity.startActivity(mContext);
        } else if (view.getId() == R.id.ll_user_rank) {
            //用户排行
            if (rlSelectNum.getVisibility() == View.VISIBLE) {
                rlSelectNum.setVisibility(View.GONE);
                mRlSelectNumHint.setVisibility(View.GONE);
                return;
            }
            FansRankListNew2Activity.startActivity(mContext, comic_id, 4);
        } else if (view.getId() == R.id.tv_num_1) {
            //选择1个
            if (currentGiftsBean == null) {
                PhoneHelper.getInstance().show(R.string.choose_gift);
                return;
            }
            // Each preset sets the count and the gift's giftNumber, closes the picker and returns
            // to display mode. The final setText fires the watcher that restyles the buttons.
            mChooseNumber = 1;
            currentGiftsBean.giftNumber = 1;
            rlSelectNum.setVisibility(View.GONE);
            mRlSelectNumHint.setVisibility(View.GONE);
            setInputNumberDrawable(false);
            rlTvInputNumber.setVisibility(View.VISIBLE);
            etInputNumber.setVisibility(View.INVISIBLE);
            mTvInputNumber.setText("1");
        } else if (view.getId() == R.id.tv_num_66) {
            //选择66个
            if (currentGiftsBean == null) {
                PhoneHelper.getInstance().show(R.string.choose_gift);
                return;
            }
            mChooseNumber = 66;
            currentGiftsBean.giftNumber = 66;
            rlSelectNum.setVisibility(View.GONE);
            mRlSelectNumHint.setVisibility(View.GONE);
            setInputNumberDrawable(false);
            rlTvInputNumber.setVisibility(View.VISIBLE);
            etInputNumber.setVisibility(View.INVISIBLE);
            mTvInputNumber.setText("66");
        } else if (view.getId() == R.id.tv_num_99) {
            //选择99个
            if (currentGiftsBean == null) {
                PhoneHelper.getInstance().show(R.string.choose_gift);
                return;
            }
            mChooseNumber = 99;
            currentGiftsBean.giftNumber = 99;
            rlSelectNum.setVisibility(View.GONE);
            mRlSelectNumHint.setVisibility(View.GONE);
            setInputNumberDrawable(false);
            rlTvInputNumber.setVisibility(View.VISIBLE);
            etInputNumber.setVisibility(View.INVISIBLE);
            mTvInputNumber.setText(String.valueOf("99"));
        } else if (view.getId() == R.id.tv_num_233) {
            //选择233个
            if (currentGiftsBean == null) {
                PhoneHelper.getInstance().show(R.string.choose_gift);
                return;
            }
            mChooseNumber = 233;
            currentGiftsBean.giftNumber = 233;
            rlSelectNum.setVisibility(View.GONE);
            mRlSelectNumHint.setVisibility(View.GONE);
            setInputNumberDrawable(false);
            rlTvInputNumber.setVisibility(View.VISIBLE);
            etInputNumber.setVisibility(View.INVISIBLE);
            mTvInputNumber.setText(String.valueOf("233"));
        } else if (view.getId() == R.id.tv_num_520) {
            //选择520个
            if (currentGiftsBean == null) {
                PhoneHelper.getInstance().show(R.string.choose_gift);
                return;
            }
            mChooseNumber = 520;
            currentGiftsBean.giftNumber = 520;
            rlSelectNum.setVisibility(View.GONE);
            mRlSelectNumHint.setVisibility(View.GONE);
            setInputNumberDrawable(false);
            rlTvInputNumber.setVisibility(View.VISIBLE);
            etInputNumber.setVisibility(View.INVISIBLE);
            mTvInputNumber.setText(String.valueOf("520"));
        } else if (view.getId() == R.id.tv_num_input) {
            //选择新增输入框
            if (currentGiftsBean == null) {
                PhoneHelper.getInstance().show(R.string.choose_gift);
                return;
            }
            // Switches to the editable field, prefilled with the current count and the cursor at
            // its end. The hint field gets the focus and keyboard first; onGlobalLayout moves
            // focus to etInputNumber once the keyboard shows.
            rlSelectNum.setVisibility(View.GONE);
            mRlSelectNumHint.setVisibility(View.GONE);
            setInputNumberDrawable(false);
            rlTvInputNumber.setVisibility(View.GONE);
            etInputNumber.setVisibility(View.VISIBLE);
            etInputNumber.setText(String.valueOf(mChooseNumber));
            setEtInputNumber(String.valueOf(mChooseNumber).length());
            etInputNumberHint.setVisibility(View.VISIBLE);
            showInputManager(etInputNumberHint);
        } else if (view.getId() == R.id.rl_tv_input_number || view.getId() == R.id.tv_input_number) {
            //选择礼物数量
            if (currentGiftsBean == null) {
                PhoneHelper.getInstance().show(R.string.choose_gift);
                return;
            }
            // Toggles the picker and its overlay together. The arrow icon points down while the
            // picker is open and up while it is closed.
            boolean isVisible = rlSelectNum.getVisibility() == View.VISIBLE;
            rlSelectNum.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            mRlSelectNumHint.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            setInputNumberDrawable(!isVisible);
        } else if (view.getId() == R.id.view_bg || view.getId() == R.id.ll_content) {//点击空白处关闭
            // A tap on the backdrop or content area closes an open picker first. With the picker
            // closed, the same tap dismisses the dialog.
            if (rlSelectNum.getVisibility() == View.VISIBLE) {
                rlSelectNum.setVisibility(View.GONE);
                mRlSelectNumHint.setVisibility(View.GONE);
                return;
            }
            dismiss();
        } else if (view.getId() == R.id.rl_select_num_hint) {//点击覆盖层关闭选择框
            if (rlSelectNum.getVisibility() == View.VISIBLE) {
                rlSelectNum.setVisibility(View.GONE);
                mRlSelectNumHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加礼物数据
     *
     * @param mGiftsBeanList
     */
    private void addGivingGiftData(List<GivingGiftsBean> mGiftsBeanList) {
        // Only the first six gifts are shown. subList returns a view of the parsed list, so the
        // adapter and mGiftsBeanList share those first six items.
        List<GivingGiftsBean> listData = mGiftsBeanList;
        //如果大于6个，去掉
        if (!Utils.isEmpty(listData) && listData.size() > 6) {
            listData = listData.subList(0, 6);
        }
        //默认选中第一个礼物，数量为1
        if (!Utils.isEmpty(listData)) {
            // The first gift is selected with count 1, so the dialog opens ready to send a single
            // gift.
            GivingGiftsBean giftsBean = listData.get(0);
            giftsBean.giftNumber = 1;
            resetCurrentGifts("1", giftsBean);
        }
        // A new adapter replaces the previous one on every successful load, so reloads after
        // dismiss rebuild the grid.
        AdapterGivingGiftsKmh adapterGivingGifts = new AdapterGivingGiftsKmh(rvGift);
        adapterGivingGifts.setList(listData);
        adapterGivingGifts.setItemListener(new AdapterGivingGiftsKmh.AdapterGivingGiftsItemListener() {
            @Override
            public void onItemListener(int position, GivingGiftsBean list) {
                // A tapped item becomes the current gift through resetCurrentGifts, which also
                // resets the count display and the picker.
                resetCurrentGifts(String.valueOf(position), list);
            }
        });
        rvGift.setAdapter(adapterGivingGifts);
    }

    /**
     * 加减礼物数量
     *
     * @param isAdd
     */
    private void addOrReduceGifts(boolean isAdd) {
        // Example: at 1, minus gives 0 and clears the gift, so the watcher greys both buttons
        // until a gift is chosen again. At 99999, plus leaves the count unchanged.
        if (currentGiftsBean == null) return;
        if (isAdd) {
            if (mChooseNumber < 99999) {
                mChooseNumber++;
            }
        } else {
            if (mChooseNumber > 0) {
                mChooseNumber--;
            }
        }
        if (mChooseNumber <= 0) {
            currentGiftsBean = null;
        }
        // Setting the text fires the watcher, which restyles the buttons for the new count.
        mTvInputNumber.setText("" + mChooseNumber);
    }

    public boolean isGoBuyAcer() {
        return isGoBuyAcer;
    }

    public void setGoBuyAcer(boolean goBuyAcer) {
        isGoBuyAcer = goBuyAcer;
    }

    /**
     * 获取到当前礼物信息
     *
     * @param position
     * @param giftsBean
     */
    public void resetCurrentGifts(String position, GivingGiftsBean giftsBean) {
        // The gift is assigned before the texts change, so the watchers fired by the two setText
        // calls see the new gift. The first argument is parsed into the count, and text that is
        // not a number throws NumberFormatException.
        currentGiftsBean = giftsBean;
        mChooseNumber = Integer.valueOf(position);
        mTvInputNumber.setText(position);
        // This fires the etInputNumber watcher, which parses the same value again and copies it
        // into the gift's giftNumber.
        etInputNumber.setText(position);
        if (!TextUtils.isEmpty(position)) {
            setEtInputNumber(position.length());
        }
        rlSelectNum.setVisibility(View.GONE);
        mRlSelectNumHint.setVisibility(View.GONE);
        setInputNumberDrawable(false);
        //设置确认按钮状态
        setBtnConfirmState();
    }

    /**
     * Shows the spinner and the click-blocking cover together. Each call starts a fresh rotation
     * that turns once every 800 ms and repeats until loadOver clears it.
     */
    private void loadingPregress() {
        mGiftLoading.setVisibility(View.VISIBLE);
        viewCover.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(800);
        mIvLoadingCircle.startAnimation(rotateAnimation);
    }

    /**
     * Hides the spinner and cover and stops the rotation that loadingPregress started.
     */
    private void loadOver() {
        mGiftLoading.setVisibility(View.GONE);
        viewCover.setVisibility(View.GONE);
        mIvLoadingCircle.clearAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This undoes the registration from the constructor or show().
        EventBus.getDefault().unregister(this);
    }

    /**
     * 新增抽奖日志接口
     *
     * @param coins
     */
    private void operationAct(int coins) {
        // The lottery runs only for a BaseActivity host, with no lottery request in flight and an
        // eligible comic. The coins value is the coin figure from the gift-success response.
        if (mContext != null && mContext instanceof BaseActivity && !isRequestOperationActApiing && isHasOperationActLottery) {
            isRequestOperationActApiing = true;
            OperationActHelper.getInstance().OperationGiftActExtract(new OperationActHelper.OperationActExtractCallBack() {
                @Override
                public void onCallBack(ResultBean resultBean, OperationActLotteryBean operationActLotteryBean) {
                    // The callback clears the in-flight flag and re-checks eligibility, so a later
                    // send may skip the lottery.
                    isRequestOperationActApiing = false;
                    isHasOperationActLottery = OperationActHelper.isAbleJoinAct("gift", comic_id);
                }
            }, mContext, comic_id, userBean.openid, userBean.type, coins);
        }
    }

    /**
     * 获取礼物前3名头像和id
     */
    private void getRankList() {
        // Queries the weekly gift ranking for the date in yyyy-MM-dd form, for example 2-digit
        // month and day such as "01". The comic id also serves as the request tag.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String time = df.format(new Date(System.currentTimeMillis()));
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getfanscall"))
                .add("comic_id", comic_id)
                .add("rank_type", "gift")
                .add("time_type", "week")
                .add("query_time", time)
                .setTag(comic_id)
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // The response is ignored once the host is gone or finishing, so no views are
                // touched afterwards.
                if (mContext == null) {
                    return;
                }

                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                ResultBean resultBean = Utils.getResultBean(response);
                List<FansRankNewBean> mList = null;
                // Anything other than status 0 or a parseable list leaves mList null, and the
                // avatars then stay as the layout set them.
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        mList = JSON.parseArray(resultBean.data, FansRankNewBean.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                // Fills one to three avatars in rank order. With two entries, for example, only
                // the first two frames become visible and the third is untouched.
                if (!Utils.isEmpty(mList)) {
                    if (mList.size() >= 1) {
                        flIvUser1.setVisibility(View.VISIBLE);
                        Utils.setDraweeImage(ivUser1, Utils.replaceHeaderUrl(mList.get(0).user_id));
                    }
                    if (mList.size() >= 2) {
                        flIvUser2.setVisibility(View.VISIBLE);
                        Utils.setDraweeImage(ivUser2, Utils.replaceHeaderUrl(mList.get(1).user_id));
                    }
                    if (mList.size() >= 3) {
                        flIvUser3.setVisibility(View.VISIBLE);
                        Utils.setDraweeImage(ivUser3, Utils.replaceHeaderUrl(mList.get(2).user_id));
                    }
                }
            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMessage) {
                // A failure only calls the base callback, so the avatars keep their layout state.
                super.onFailure(errorType, errorCode, errorMessage);
            }
        });
    }


    @Override
    public void onGlobalLayout() {
        // Uses the tallest visible frame seen so far as the keyboard-hidden height. Example: if
        // the maximum is 1920 px and the frame is now 1100 px, the keyboard counts as shown.
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        if (rootViewVisibleHeight < r.height()) {
            rootViewVisibleHeight = r.height();
        }
        // The first call records the height and finds it equal to the maximum. That reads as
        // hidden, which matches the initial false, so nothing happens.
        boolean isShowing = rootViewVisibleHeight > r.height();
        if (isShowing == isShowKeyBoard) {
            return;
        }
        // When the keyboard appears, the hint field used to raise it is hidden and the real input
        // takes the focus.
        if (isShowing) {//显示键盘
            etInputNumberHint.setVisibility(View.INVISIBLE);
            etInputNumber.setFocusable(true);
            etInputNumber.requestFocus();
        } else {//隐藏键盘
            // When the keyboard hides, the view returns to display mode. mTvInputNumber already
            // holds the typed count, copied there by the etInputNumber watcher.
            rlTvInputNumber.setVisibility(View.VISIBLE);
            etInputNumber.setVisibility(View.INVISIBLE);
        }
        // The new state is recorded only after acting on it, so the next call compares against it.
        isShowKeyBoard = isShowing;
    }

    /**
     * The view is made focusable and focused before showSoftInput is asked to open the keyboard
     * for it. Any error is printed and no keyboard appears.
     */
    private void showInputManager(EditText view) {
        try {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setBtnConfirmState() {
        // The button is checked only when a gift is chosen and the count is positive. The coin
        // check happens on click, not here.
        if (currentGiftsBean == null || mChooseNumber <= 0) {
            mTvConfirm.setChecked(false);
        } else {
            mTvConfirm.setChecked(true);
        }
    }

    /**
     * Places the cursor at the given length, which callers pass as the length of the text just
     * set, so it sits at the end. A length of zero or less is skipped.
     */
    private void setEtInputNumber(int length) {
        if (length <= 0) {
            return;
        }
        try {
            etInputNumber.setSelection(length);
        } catch (Exception e) {
            e.printStackTrace();
            etInputNumber.setSelection(length);
        }

    }

    /**
     * A true value shows the down arrow on both count views, used while the picker is open. False
     * shows the up arrow.
     */
    private void setInputNumberDrawable(boolean isOpen) {
        if (isOpen) {
            etInputNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down_gray, 0);
            mTvInputNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down_gray, 0);
        } else {
            etInputNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_up_gray, 0);
            mTvInputNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_up_gray, 0);
        }
    }
}
