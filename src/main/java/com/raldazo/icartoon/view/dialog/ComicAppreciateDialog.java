/*
 * Shows a bottom-anchored, full-screen dialog where the user tips a comic with diamonds, either by
 * picking one of at most six preset amounts fetched from the server or by typing a custom amount.
 * The constructor binds the views, registers with EventBus and starts the option query at once, so
 * the request is already running before show is called. Option clicks, input focus and text edits
 * all write the shared fields mSelectedPosition, isCustomInput and isRecharge. The confirm button
 * reads those fields and either opens recharge or posts the tip. A successful tip updates the
 * cached user balance, posts it on EventBus, opens a result dialog, may request an activity
 * reward, reports the tip and dismisses.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.OperationActHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.AppreciateOptionBean;
import com.raldazo.icartoon.model.AppreciateResultBean;
import com.raldazo.icartoon.model.FansRankNewBean;
import com.raldazo.icartoon.model.OperationActLotteryBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.AppreciateOptionAdapter;
import com.raldazo.icartoon.ui.detail.FansRankListNewActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.RechargeActivity;
import com.raldazo.icartoon.ui.mine.WalletDiamondDetailActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration happens only in the constructor and unregistration only in dismiss, so once an
 * instance is dismissed it no longer receives ACTION_LOGIN events, even if it is shown again.
 */
public class ComicAppreciateDialog extends BaseAppCompatDialog {
    private static final String TAG = "ComicAppreciateDialog";

    /**
     * getRankList fills these three avatar slots with the top fans' images, and each frame is made
     * visible only when the ranking has that many entries.
     */
    @BindView(com.comic.shenmanhua.R.id.iv_user1)
    SimpleDraweeView ivUser1;
    @BindView(com.comic.shenmanhua.R.id.iv_user2)
    SimpleDraweeView ivUser2;
    @BindView(com.comic.shenmanhua.R.id.iv_user3)
    SimpleDraweeView ivUser3;
    @BindView(com.comic.shenmanhua.R.id.fl_iv_user1)
    FrameLayout flIvUser1;
    @BindView(com.comic.shenmanhua.R.id.fl_iv_user2)
    FrameLayout flIvUser2;
    @BindView(R.id.fl_iv_user3)
    FrameLayout flIvUser3;

    @BindView(com.comic.shenmanhua.R.id.iv)
    ImageView iv;
    @BindView(com.comic.shenmanhua.R.id.record_view)
    LinearLayout mRecordView;
    @BindView(R2.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.appreciate_progress)
    View appreciateProgress;
    @BindView(R2.id.ll_recycler)
    View llRecycler;
    @BindView(com.comic.shenmanhua.R.id.iv_loading_circle)
    SimpleDraweeView mLoadingCircle;
    @BindView(R2.id.rv_content)
    RecyclerViewEmpty mAppreciateContent;
    @BindView(R2.id.loading_view)
    ProgressLoadingView mLoadingView;
    @BindView(com.comic.shenmanhua.R.id.balance)
    LinearLayout mBalance;
    @BindView(R2.id.tv_balance)
    TextView mBalanceView;
    @BindView(com.comic.shenmanhua.R.id.edit_count_view)
    EditText mEditCountView;
    @BindView(com.comic.shenmanhua.R.id.btn_confirm)
    Button mConfirmView;
    private AppreciateOptionAdapter appreciateOptionAdapter;
    /**
     * Holds the options currently shown, at most six. It is null until the first successful query,
     * and both adapter positions and mSelectedPosition index into it.
     */
    private ArrayList<AppreciateOptionBean> appreciateOptions;
    private RotateAnimation mRotateAnimation;
    /**
     * -1 means no preset is selected, either because custom input is active or because nothing was
     * chosen; any other value is an index into appreciateOptions.
     */
    private int mSelectedPosition = -1;
    /**
     * When true, confirm opens the recharge screen instead of tipping. It is set when the chosen
     * amount exceeds userBean.diamonds, and for any typed amount while no user is loaded.
     */
    private boolean isRecharge = false;
    /**
     * Decides which amount doAppreciate sends: true takes the typed number, false takes the preset
     * at mSelectedPosition. Every text change sets it, and only an option click clears it.
     */
    private boolean isCustomInput = false;
    /**
     * Cached copy taken from App. It is reloaded on ACTION_LOGIN and written back to App after a
     * successful tip.
     */
    private UserBean userBean;
    private final String mComicId;
    View contentView;
    private final Context mContext;
    /**
     * Prevents a second activity-reward request from starting while one is pending; the request's
     * callback clears it.
     */
    private boolean isRequestOperationActApiing;
    private boolean isHasOperationActLottery;//当前选集是否可以获取运营活动抽礼物资格，若没有则不请求抽奖接口

    /**
     * The try/catch around the window setup only logs, so the dialog is still built if that setup
     * fails. Order matters afterwards: views must be bound before initView and initListener touch
     * them, and initListener must run after initView because it attaches to the adapter created
     * there.
     */
    public ComicAppreciateDialog(Context context, String comicId) {
        super(context, R.style.giftSuccessDialogEdt);
        try {
            Window window = getWindow();
            if (window != null) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawableResource(R.color.colorTransparent);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.windowAnimations = R.style.DialogAnimation;
                window.setAttributes(attributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mContext = context;
        mComicId = comicId;

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_comic_appreciate, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // Subscribes onCanBus; the matching unregister is in dismiss.
        EventBus.getDefault().register(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Read once here with the key "enjoy", and read again only after a reward request
        // completes.
        isHasOperationActLottery = OperationActHelper.isAbleJoinAct("enjoy", mComicId);
        initView();
        initListener();
        // Starts the network query for options immediately, at construction rather than at show.
        initData();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        AppLogger.debug(TAG, "initView start.");
        tvMsg.setText(R.string.msg_loading);
        appreciateProgress.setVisibility(View.GONE);

        // Three columns, so six options fill at most two rows.
        GridLayoutManagerFix managerFix = new GridLayoutManagerFix(getContext(), 3);
        mAppreciateContent.setLayoutManager(managerFix);
        // These offsets are raw pixels, not dp: 14 above and below each cell, 30 on the left and
        // none on the right.
        mAppreciateContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 14;
                outRect.bottom = 14;
                outRect.left = 30;
                outRect.right = 0;
            }
        });
        appreciateOptionAdapter = new AppreciateOptionAdapter(mAppreciateContent, R.layout.item_appreciate_option);
        mAppreciateContent.setAdapter(appreciateOptionAdapter);

        // Sizes are converted from dp through PhoneHelper. The params are changed in place before
        // the first layout pass, so no requestLayout call is made.
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = PhoneHelper.getInstance().dp2Px(132);
            layoutParams.height = PhoneHelper.getInstance().dp2Px(86);
        }
        // The cast requires llRecycler's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRecycler.getLayoutParams();
        if (params != null) {
            params.topMargin = PhoneHelper.getInstance().dp2Px(71);
        }
        ViewGroup.LayoutParams params1 = mRecordView.getLayoutParams();
        if (params1 != null) {
            params1.height = PhoneHelper.getInstance().dp2Px(30);
        }

        // 旋转动画
        mRotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The animation rotates the loading circle around its own center and repeats without end,
        // so it spins until a query or tip callback calls clearAnimation.
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(900);
    }

    private void initData() {
        AppLogger.debug(TAG, "initData start.");
        // With no cached user the balance shows 0; otherwise userBean.diamonds is formatted into
        // the currency string.
        userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            mBalanceView.setText(mContext.getString(R.string.kmh_detail_appreciate_currency_des, "0"));
        } else {
            mBalanceView.setText(mContext.getString(R.string.kmh_detail_appreciate_currency_des, "" + userBean.diamonds));
        }
        queryAppreciateOption();
    }

    /**
     * ButterKnife binds this to three ids in contentView. A tap on the background closes the
     * dialog, and noMultiClick blocks repeated taps before the wallet or ranking screen opens.
     */
    @OnClick(value = {R.id.view_bg, R.id.ll_balance, R.id.ll_rank})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.view_bg) {
            dismiss();
        } else if (id == R.id.ll_balance) {
            Utils.noMultiClick(view);
            WalletDiamondDetailActivity.startActivity(mContext);
        } else if (id == R.id.ll_rank) {
            Utils.noMultiClick(view);
            // The cast requires the dialog to have been built with an Activity context.
            FansRankListNewActivity.startActivity((Activity) mContext, mComicId, 1);
        }
    }

    private void initListener() {
        AppLogger.debug(TAG, "initListener start.");

        // The record strip opens the same ranking screen as ll_rank.
        mRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                FansRankListNewActivity.startActivity((Activity) mContext, mComicId, 1);
            }
        });

        appreciateOptionAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                // Clearing the text fires onTextChanged, which sets isCustomInput to true and
                // resets the selection. The selection and isCustomInput are therefore assigned
                // after this call, overriding what the watcher did.
                mEditCountView.setText("");
                mEditCountView.clearFocus();
                mSelectedPosition = position;
                appreciateOptionAdapter.changeSelectedOption(position);
                // Example: with a balance of 100 diamonds, an option whose Present is 200 sets
                // isRecharge and switches the button to the purchase text, while an option of 50
                // keeps confirm.
                AppreciateOptionBean optionBean = appreciateOptions.get(position);
                mConfirmView.setText(R.string.opr_confirm);
                isCustomInput = false;
                isRecharge = false;
                // With no user loaded, the option stays selected in confirm mode, and
                // appreciateComic later stops on the null user.
                if (userBean == null) {
                    return;
                }
                if (optionBean.Present > userBean.diamonds) {
                    isRecharge = true;
                    mConfirmView.setText(R.string.goto_purchase);
                }
            }
        });

        //自定义打赏输入框获取焦点时清除已选选项
        mEditCountView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus resets the state. isCustomInput is left unchanged here and is
                // set when the text actually changes.
                if (hasFocus) {
                    mConfirmView.setText(R.string.opr_confirm);
                    isRecharge = false;
                    appreciateOptionAdapter.clearSelectedStatus();
                    // 自定义打赏
                    mSelectedPosition = -1;
                }
            }
        });

        //自定义打赏数量变化时按余额切换按钮文字
        mEditCountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit switches to custom mode, including the programmatic clears in the
                // option click and in dismiss.
                isCustomInput = true;
                mSelectedPosition = -1;
                appreciateOptionAdapter.clearSelectedStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns early and leaves isRecharge and the button text as they were.
                String countText = mEditCountView.getText().toString().trim();
                if (countText.isEmpty()) return;
                int count = Integer.valueOf(countText);
                // Example: with a balance of 300, typing 250 keeps confirm; typing 350, or any
                // amount while no user is loaded, switches to purchase.
                if (userBean != null && count <= userBean.diamonds) {
                    isRecharge = false;
                    mConfirmView.setText(R.string.opr_confirm);
                } else {
                    isRecharge = true;
                    mConfirmView.setText(R.string.goto_purchase);
                }
            }
        });

        // 购买 or 打赏
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recharge path: dismiss runs first, which also clears the selection and the
                // input, then repeat taps are blocked and the recharge screen opens.
                if (isRecharge) {
                    dismiss();
                    // 由于点击了去购买，所以需要对Button进行Noclick
                    Utils.noMultiClick(mConfirmView);
                    // 跳转到购买界面...
                    RechargeActivity.startActivity((Activity) mContext, 1);
                } else {
                    doAppreciate();
                }
            }
        });

        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view and runs the query again, which shows the spinner again.
                mLoadingView.setVisibility(View.GONE);
                queryAppreciateOption();
            }
        });
    }

    /**
     * 查询√-用户操作-可用操作（打赏）
     */
    private void queryAppreciateOption() {
        // Sends a GET with cache type 0. Success goes to handleQuerySuccess; failure stops the
        // spinner and shows the retry view, whose listener calls this method again.
        AppLogger.debug(TAG, "queryAppreciateOption start.");
        appreciateProgress.setVisibility(View.VISIBLE);
        mLoadingCircle.startAnimation(mRotateAnimation);

        String aquApi = Utils.getInterfaceApi("getappreciates");
        CanOkHttp.getInstance()
                .url(aquApi)
                .setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                handleQuerySuccess(response);
            }

            @Override
            public void onFailure(int code, int errorCode, String errorMsg) {
                super.onFailure(code, errorCode, errorMsg);
                appreciateProgress.setVisibility(View.GONE);
                mLoadingCircle.clearAnimation();
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                mLoadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 提交√-用户操作-打赏
     */
    private void doAppreciate() {
        AppLogger.debug(TAG, "doAppreciate start.");
        // Disabling the button first stops a second tap from sending a second tip. Each early
        // return below re-enables it, and otherwise the request callback does.
        mConfirmView.setClickable(false);
        if (isCustomInput) { //自定义打赏数量
            String countText = mEditCountView.getText().toString().trim();
            if (countText.isEmpty()) {
                PhoneHelper.getInstance().show(R.string.msg_appreciate_desc3);
                mConfirmView.setClickable(true);
                return;
            }
            int feedDiamondCount = Integer.valueOf(countText);
            // With no user, this returns silently after the parse and shows no hint.
            if (userBean == null) {
                mConfirmView.setClickable(true);
                return;
            }
            // Custom amounts must lie in 10..99999 inclusive; for example, 9 or 100000 shows a
            // hint and sends nothing.
            if (feedDiamondCount < 10 || feedDiamondCount > 99999) {
                PhoneHelper.getInstance().show(R.string.msg_appreciate_desc2);
                mConfirmView.setClickable(true);
                return;
            }
            appreciateComic(feedDiamondCount);
        } else {
            // Reached when custom input is off and no preset is chosen.
            if (-1 == mSelectedPosition) {
                PhoneHelper.getInstance().show(R.string.msg_appreciate_desc3);
                mConfirmView.setClickable(true);
                return;
            }
            appreciateComic(appreciateOptions.get(mSelectedPosition).Present);//点击打赏按钮
        }
    }

    /**
     * Posts the tip only when a user is loaded and is not a device-type account. A device account
     * is sent to the login screen with request code 101 instead, and nothing here sends the tip
     * again afterwards.
     */
    private void appreciateComic(long count) {
        AppLogger.debug(TAG, "appreciateComic start.");
        if (userBean == null) {
            mConfirmView.setClickable(true);
            return;
        }
        if ("device".equalsIgnoreCase(userBean.type)) {
            // The button is re-enabled before the login screen opens.
            mConfirmView.setClickable(true);
            Utils.startActivityForResult(null, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
            return;
        }
        appreciateProgress.setVisibility(View.VISIBLE);
        mLoadingCircle.startAnimation(mRotateAnimation);
        if (userBean == null) {
            mConfirmView.setClickable(true);
            return;
        }

        // The POST sends the amount as gold, together with the comic id and the user's openid,
        // type, device id and user id.
        String aquApi = Utils.getInterfaceApi("giveappreciate");
        CanOkHttp.getInstance()
                .url(aquApi)
                .add("gold", "" + count)
                .add("comicId", mComicId)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (null == mContext) {
                    return;
                }
                mConfirmView.setClickable(true);
                // The button is re-enabled before the result is parsed, so it stays usable even if
                // handling fails. Both outcomes are tracked with the amount behind a success- or
                // failure- prefix, for example "success-50".
                handleAppreciateSuccess(response, count, mComicId, userBean);//点击打赏结果处理
                RecordUserBehavior.getInstance().trackClickChangeData("success-" + count, "appreciateComic", mComicId);
            }

            @Override
            public void onFailure(int code, int errorCode, String errorMsg) {
                super.onFailure(code, errorCode, errorMsg);
                if (null == mContext) {
                    return;
                }
                mConfirmView.setClickable(true);
                appreciateProgress.setVisibility(View.GONE);
                mLoadingCircle.clearAnimation();
                PhoneHelper.getInstance().show(R.string.msg_network_error);
                RecordUserBehavior.getInstance().trackClickChangeData("failure-" + count, "appreciateComic", mComicId);
            }
        });
    }

    /**
     * Stops the spinner in every case. The options are replaced only when status is 0 and the data
     * parses as an array; otherwise the old list stays and no error view is shown.
     */
    private void handleQuerySuccess(Object response) {
        appreciateProgress.setVisibility(View.GONE);
        mLoadingCircle.clearAnimation();
        ResultBean resultBean = Utils.getResultBean(response);
        if (null == resultBean || resultBean.status != 0) {
            AppLogger.e(TAG, "resultBean is null or status error");
            return;
        }

        List<AppreciateOptionBean> appreciateOptions = null;
        try {
            appreciateOptions = JSON.parseArray(resultBean.data, AppreciateOptionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Copies at most the first six items into a new list, so eight returned options keep
        // indexes 0 to 5. A null parse result gives an empty list.
        this.appreciateOptions = new ArrayList<>();
        if (appreciateOptions != null) {
            if (appreciateOptions.size() > 6) {
                this.appreciateOptions.addAll(appreciateOptions.subList(0, 6));
            } else {
                this.appreciateOptions.addAll(appreciateOptions);
            }
        }
        appreciateOptionAdapter.setList(this.appreciateOptions);
    }

    //点击打赏成功判断
    private void handleAppreciateSuccess(Object response, long count, String comicId, UserBean userBean) {
        // A bad status and a failed parse both show the network error toast and leave the dialog
        // open.
        appreciateProgress.setVisibility(View.GONE);
        mLoadingCircle.clearAnimation();
        ResultBean resultBean = Utils.getResultBean(response);
        if (null == resultBean || resultBean.status != 0) {
            AppLogger.e(TAG, "resultBean is null or status error");
            PhoneHelper.getInstance().show(R.string.msg_network_error);
            return;
        }
        AppreciateResultBean appreciateResultBean = null;
        try {
            appreciateResultBean = JSON.parseObject(resultBean.data, AppreciateResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appreciateResultBean == null) {
            PhoneHelper.getInstance().show(R.string.msg_network_error);
            return;
        }
        // 刷新钻石数量
        userBean.diamonds = appreciateResultBean.usergold;
        // The server's usergold becomes both diamonds and goldnum, and the same number is shown in
        // the balance view and posted as an ACTION_GIVE_APPRECIATE Intent. This dialog's own
        // onCanBus also receives that Intent and ignores it.
        userBean.goldnum = appreciateResultBean.usergold;
        mBalanceView.setText(appreciateResultBean.usergold + "");
        Intent intent = new Intent("ACTION_GIVE_APPRECIATE");
        intent.putExtra("intent_bean", appreciateResultBean.usergold + "");
        EventBus.getDefault().post(intent);
        // Writes the updated user back to App so code that reads App's user sees the new balance.
        App.getInstance().setUserBean(userBean);

        new AppreciateResultDialog(mContext, appreciateResultBean.paygold).showManager();//显示打赏结果页面

        // 运营活动礼物奖励请求
        if (mContext != null && mContext instanceof BaseActivity && !isRequestOperationActApiing && isHasOperationActLottery) {
            // Only one reward request runs at a time: the flag is set here and cleared in the
            // callback. The callback also re-reads eligibility, so a later tip may skip the
            // request.
            isRequestOperationActApiing = true;
            OperationActHelper.getInstance().OperationEnjoyActExtract((BaseActivity) mContext, comicId, userBean.openid, userBean.type, count, new OperationActHelper.OperationActExtractCallBack() {
                @Override
                public void onCallBack(ResultBean resultBean, OperationActLotteryBean lotteryBean) {
                    isRequestOperationActApiing = false;
                    isHasOperationActLottery = OperationActHelper.isAbleJoinAct("enjoy", comicId);//处理礼物添加后，重置用户是否拥有抽奖资格状态
                }
            });
        }

        // The reporting below uses only local values and mContext, so it still runs after the
        // window closes.
        dismiss();

        //打赏成功上报
        MmtjData mmtjData = MmtjData.build()
                .setUid(userBean.Uid)
                .setCid(comicId)
                .setCallNum(String.valueOf(appreciateResultBean.paygold))
                .setRewardType("1");
        // The reported amount is paygold from the server, while the second task call passes the
        // requested count.
        RecordUserBehavior.getInstance().reportReward(mmtjData);
        UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 78, comicId);//执行打赏像用户任务轮询请求
        UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 41, comicId, count);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void dismiss() {
        // Resets the selection and the button text before closing. Setting the input to empty
        // fires the watcher, which leaves isCustomInput true. Unregistering comes last, after
        // which the instance receives no more events.
        appreciateOptionAdapter.clearSelectedStatus();
        mSelectedPosition = -1;
        mEditCountView.setText("");
        mConfirmView.setText(R.string.opr_confirm);
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "ACTION_LOGIN":
                userBean = App.getInstance().getUserBean();
                break;
        }
    }

    private void getRankList() {
        // Builds today's date as yyyy-MM-dd with the China locale and queries the weekly reward
        // ranking for this comic, tagged with the comic id.
        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        CanOkHttp.getInstance().
                url(Utils.getInterfaceApi("getfanscall"))
                .add("comic_id", mComicId)
                .add("rank_type", "reward")
                .add("time_type", "week")
                .add("query_time", time)
                .setTag(mComicId)
                .setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (null == mContext) {
                    return;
                }

                // Drops the response when the host Activity is finishing.
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                ResultBean resultBean = Utils.getResultBean(response);
                List<FansRankNewBean> fansRankNewBeen = null;
                try {
                    if (null != resultBean && resultBean.status == 0)
                        fansRankNewBeen = JSON.parseArray(resultBean.data, FansRankNewBean.class);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // Example: with two entries, the first two frames are shown and the third stays
                // hidden. The size checks keep each get() in range.
                if (Utils.isEmpty(fansRankNewBeen)) return;
                if (fansRankNewBeen.size() >= 1) {
                    flIvUser1.setVisibility(View.VISIBLE);
                    Utils.setDraweeImage(ivUser1, Utils.replaceHeaderUrl(fansRankNewBeen.get(0).user_id));
                }
                if (fansRankNewBeen.size() >= 2) {
                    flIvUser2.setVisibility(View.VISIBLE);
                    Utils.setDraweeImage(ivUser2, Utils.replaceHeaderUrl(fansRankNewBeen.get(1).user_id));
                }
                if (fansRankNewBeen.size() >= 3) {
                    flIvUser3.setVisibility(View.VISIBLE);
                    Utils.setDraweeImage(ivUser3, Utils.replaceHeaderUrl(fansRankNewBeen.get(2).user_id));
                }
            }

            @Override
            public void onFailure(int code, int errorCode, String errorMsg) {
                super.onFailure(code, errorCode, errorMsg);
            }
        });
    }
}
