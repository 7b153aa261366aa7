/*
 * Shows a bottom-anchored, full-window dialog in which the signed-in user spends diamonds to
 * appreciate one comic, either by picking one of up to six server-supplied amounts or by typing a
 * custom amount. The constructor binds the layout, registers on EventBus, then runs initView,
 * initListener and initData in that order, since the listeners need the adapter built in initView
 * and the query in initData fills it. The fields mSelectedPosition, isCustomInput and isRecharge
 * are shared by every listener and decide whether confirming sends the appreciation or opens
 * recharge. A successful send updates and broadcasts the balance, may start an activity lottery
 * request, reports tasks and closes the dialog. A global layout listener, added in show and
 * removed on dismiss, infers soft-keyboard visibility from the visible window height.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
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
import com.raldazo.icartoon.ui.detail.FansRankListNew2Activity;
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
 * Implements OnGlobalLayoutListener so the dialog itself can be added to the decor view's tree
 * observer in show and removed again by the dismiss listener.
 */
public class ComicApprecicateDialogKmh extends BaseAppCompatDialog implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "ComicAppreciateDialog";

    /**
     * Tapping this balance row opens the wallet diamond detail screen.
     */
    @BindView(R.id.ll_balance)
    LinearLayout mBalance;

    /**
     * The three avatar views below are filled by getRankList with the first, second and third
     * entries of the weekly ranking.
     */
    @BindView(R.id.view_l_right)
    SimpleDraweeView ivUser1;

    @BindView(R.id.view_loadmore)
    SimpleDraweeView ivUser2;

    @BindView(R.id.view_loadmore_comment)
    SimpleDraweeView ivUser3;

    /**
     * Each avatar frame is made visible by getRankList only when the ranking has at least that
     * many entries.
     */
    @BindView(R.id.fl_iv_user1)
    FrameLayout flIvUser1;

    @BindView(R.id.fl_iv_user2)
    FrameLayout flIvUser2;

    @BindView(R.id.fl_iv_user3)
    FrameLayout flIvUser3;

    /**
     * Resized in initView to 132 by 86 dp.
     */
    @BindView(R.id.iv)
    ImageView iv;

    /**
     * Hint overlay on the custom amount field; onGlobalLayout hides it while the keyboard is up
     * and shows it again afterwards.
     */
    @BindView(R.id.et_dialog_appreciate_count_hint)
    EditText etAppreciateCountHint;

    @BindView(R.id.tv_dialog_appreciate_currency_count)
    TextView mBalanceView;

    @BindView(R.id.tv_dialog_appreciate_hint)
    TextView tvMsg;

    /**
     * Shown with mLoadingCircle spinning while the option query or the appreciation request is
     * running.
     */
    @BindView(R.id.dialog_loading_progress)
    View appreciateProgress;

    @BindView(R.id.iv_loading)
    SimpleDraweeView mLoadingCircle;

    /**
     * Shown with a network error message when the option query fails; its retry action hides it
     * and queries again.
     */
    @BindView(R.id.loading_view)
    ProgressLoadingView mLoadingView;

    /**
     * Custom amount input; any change to it switches the dialog into custom-input mode through the
     * TextWatcher.
     */
    @BindView(R.id.et_dialog_appreciate_count)
    EditText mEditCountView;

    /**
     * Its checked state, set by setBtnConfirmState, marks whether an amount is chosen;
     * doAppreciate makes it unclickable until the request ends or validation fails.
     */
    @BindView(R.id.ctv_dialog_appreciate_confirm)
    CheckedTextView mConfirmView;

    @BindView(R.id.ctv_dialog_appreciate_content)
    RecyclerViewEmpty mAppreciateContent;

    @BindView(R.id.ll_record)
    LinearLayout mRecordView;

    @BindView(R.id.ll_recyclerview)
    View llRecycler;

    @BindView(R.id.rl_recyclerview)
    RelativeLayout rlRecyclerview;

    /**
     * Null until the first successful option query, then holds at most six options;
     * mSelectedPosition indexes into it.
     */
    private ArrayList<AppreciateOptionBean> appreciateOptions;

    private AppreciateOptionAdapter appreciateOptionAdapter;

    /**
     * Snapshot of the app's current user taken in initData and refreshed on ACTION_LOGIN; null
     * means no user, which forces the recharge label for custom input.
     */
    private UserBean userBean;

    private RotateAnimation mRotateAnimation;

    /**
     * -1 means no preset option is chosen; doAppreciate refuses to send a preset amount in that
     * state.
     */
    private int mSelectedPosition = -1;

    /**
     * When true the confirm button dismisses the dialog and opens recharge instead of sending.
     */
    private boolean isRecharge = false;

    /**
     * True after any edit of the custom field, false after a preset is picked; doAppreciate uses
     * it to choose the amount source.
     */
    private boolean isCustomInput = false;
    private final Context mContext;
    private final String mComicId;
    /**
     * Guards against starting a second lottery request while one is pending; cleared in the
     * lottery callback.
     */
    private boolean isRequestOperationActApiing;
    /**
     * Whether the comic currently qualifies for the appreciation lottery; set in the constructor
     * and recomputed after each lottery callback.
     */
    private boolean isHasOperationActLottery;
    /**
     * Kept so onGlobalLayout can measure the visible display frame.
     */
    View contentView;

    public ComicApprecicateDialogKmh(Context context, String comicId) {
        super(context, R.style.giftSuccessDialogEdt);


        // Makes the window full width and full height, transparent and anchored to the bottom; any
        // failure is only printed so construction continues with default window settings.
        try {
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawableResource(com.raldazo.icartoon.R.color.colorTransparent);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.height = WindowManager.LayoutParams.MATCH_PARENT;
                wl.windowAnimations = com.raldazo.icartoon.R.style.DialogAnimation;
                window.setAttributes(wl);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        mContext = context;
        mComicId = comicId;
        // Views are bound right after inflation so every @BindView field is set before
        // setContentView and the init methods use them.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_comic_appreciate_kmh, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // Needed for onCanBus; the matching unregister happens in dismiss.
        EventBus.getDefault().register(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The removal is wrapped in a try so a missing window or observer cannot break dismissal.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(ComicApprecicateDialogKmh.this);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // Evaluated once here; handleAppreciateSuccess starts a lottery request only while this
        // stays true.
        isHasOperationActLottery = OperationActHelper.isAbleJoinAct("enjoy", comicId);
        // initView must come first because setRecyclerView creates the adapter that initListener
        // attaches to and initData's query fills.
        initView();
        initListener();
        initData();
    }

    /**
     * The layout listener is added after super.show so the decor view already exists; each call to
     * show adds it again.
     */
    @Override
    public void show() {
        super.show();

        try {

            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Resets the status text, hides the progress view, builds the option grid and applies fixed dp
     * sizes to a few views.
     */
    private void initView() {
        AppLogger.log(TAG, "initView start.");
        tvMsg.setText(R.string.msg_loading);
        appreciateProgress.setVisibility(View.GONE);
        setRecyclerView();
        ViewGroup.LayoutParams ivLayoutParams = iv.getLayoutParams();
        if (ivLayoutParams != null) {
            ivLayoutParams.width = PhoneHelper.getInstance().dp2Px(132);
            ivLayoutParams.height = PhoneHelper.getInstance().dp2Px(86);
        }

        ViewGroup.LayoutParams recordViewLayoutParams = mRecordView.getLayoutParams();
        if (recordViewLayoutParams != null) {
            recordViewLayoutParams.height = PhoneHelper.getInstance().dp2Px(30);
        }

        RelativeLayout.LayoutParams recordViewRecyclerView = (RelativeLayout.LayoutParams) llRecycler.getLayoutParams();
        if (recordViewRecyclerView != null) {
            recordViewRecyclerView.topMargin = PhoneHelper.getInstance().dp2Px(71);
        }

        // One full turn about the view's centre every 900 ms, repeated indefinitely; it is started
        // when a request begins and cleared when the response or failure arrives.
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(900);
    }

    /**
     * With no user the balance reads with "0"; otherwise it shows the user's diamonds.
     */
    private void initData() {
        AppLogger.log(TAG, "initData start.");
        userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            mBalanceView.setText(mContext.getString(R.string.kmh_detail_appreciate_currency_des, "0"));
        } else {
            mBalanceView.setText(mContext.getString(R.string.kmh_detail_appreciate_currency_des, userBean.diamonds + ""));
        }
        // The option query and the ranking query run independently and may finish in either order.
        queryAppreciateOption();

        getRankList();
    }

    /**
     * Tapping the background or content area closes the dialog; the other ids open screens or
     * reset the button label.
     */
    @OnClick({R.id.view_bg, R.id.ll_content, R.id.ll_content, R.id.et_appreciate_count_hint, R.id.ll_balance, R.id.ll_user_rank})
    public void click(View view) {
        int viewId = view.getId();
        if (viewId == R.id.view_bg || viewId == R.id.ll_content) {
            dismiss();
            return;
        }
        if (viewId == R.id.ll_balance) {
            // noMultiClick is applied to the tapped view before the new screen opens, to guard
            // against repeated taps.
            Utils.noMultiClick(view);
            WalletDiamondDetailActivity.startActivity(mContext);
            return;
        }

        if (viewId == R.id.ll_user_rank) {
            Utils.noMultiClick(view);
            // Requires the dialog's context to be an Activity, since it is cast before opening the
            // fan ranking with type 1.
            FansRankListNew2Activity.startActivity((Activity) mContext, mComicId, 1);
            return;
        }

        // Tapping the hint only restores the normal confirm label; it changes no selection state.
        if (viewId == R.id.et_appreciate_count_hint) {
            mConfirmView.setText(R.string.apprecicate_btn_hint);
            return;
        }
    }

    /**
     * Wires the record row, option grid, custom input, confirm button and retry action;
     * appreciateOptionAdapter must already exist.
     */
    private void initListener() {
        AppLogger.log(TAG, "initListener start.");
        mRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                FansRankListNew2Activity.startActivity((Activity) mContext, mComicId, 1);
            }
        });
        // Clearing the custom text can fire the TextWatcher, which marks custom input and clears
        // the selection, so the selection and flags are assigned only after that clear.
        appreciateOptionAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                mEditCountView.setText("");
                mEditCountView.clearFocus();
                hideSoft(mEditCountView);
                mSelectedPosition = position;
                appreciateOptionAdapter.changeSelectedOption(position);
                AppreciateOptionBean optionBean = appreciateOptions.get(position);

                mConfirmView.setText(R.string.apprecicate_btn_hint);
                isCustomInput = false;
                isRecharge = false;
                if (userBean == null) {
                    return;
                }


                // Example: an option with Present 100 and a user holding 60 diamonds sets
                // isRecharge and shows the purchase label.
                if (optionBean.Present > userBean.diamonds) {
                    isRecharge = true;
                    mConfirmView.setText(R.string.goto_purchase);
                }
                setBtnConfirmState();
            }
        });

        // Focusing the custom field drops any preset choice, so the button state then depends only
        // on the typed text.
        mEditCountView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isRecharge = false;
                    appreciateOptionAdapter.clearSelectViewStatus();
                    mSelectedPosition = -1;
                    setBtnConfirmState();
                }

            }
        });

        mEditCountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Fires for programmatic clears too, such as in dismiss and the option click, so
                // those callers set their own state afterwards.
                isCustomInput = true;
                mSelectedPosition = -1;
                appreciateOptionAdapter.clearSelectedStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text counts as 0, so a cleared field with a logged-in user shows the
                // normal label; the text is parsed as a decimal integer.
                String countText = mEditCountView.getText().toString().trim();
                countText = countText.isEmpty() ? "0" : countText;
                int inputCount = Integer.valueOf(countText);
                // Example: typing 200 with 150 diamonds switches to recharge; with no user every
                // amount does.
                if (userBean == null || inputCount > userBean.diamonds) {
                    isRecharge = true;
                    mConfirmView.setText(R.string.goto_purchase);
                } else {
                    isRecharge = false;
                    mConfirmView.setText(R.string.apprecicate_btn_hint);
                }
                setBtnConfirmState();
            }
        });

        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before RechargeActivity opens, with request value 1, so
                // the dialog's own selection is reset first.
                if (isRecharge) {
                    dismiss();
                    Utils.noMultiClick(mConfirmView);
                    RechargeActivity.startActivity((Activity) mContext, 1);
                    return;
                }
                doAppreciate();
            }
        });

        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view and repeats the option query, which shows the spinner
                // again.
                mLoadingView.setVisibility(View.GONE);
                queryAppreciateOption();
            }
        });
    }


    private void queryAppreciateOption() {
        // GET without cache; success goes to handleQuerySuccess, while failure stops the spinner
        // and shows the retry view.
        AppLogger.log(TAG, "queryAppreciateOption start.");
        appreciateProgress.setVisibility(View.VISIBLE);
        mLoadingCircle.startAnimation(mRotateAnimation);
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getappreciates")).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                handleQuerySuccess(o);
            }

            @Override
            public void onFailure(int code, int errorCode, String msg) {
                super.onFailure(code, errorCode, msg);
                appreciateProgress.setVisibility(View.GONE);
                mLoadingCircle.clearAnimation();
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                mLoadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 执行赞赏操作
     */
    private void doAppreciate() {
        // Confirm is made unclickable first to block repeated sends; every early return makes it
        // clickable again.
        AppLogger.log(TAG, "doAppreciate start.");
        mConfirmView.setClickable(false);
        // Custom mode sends the typed amount; otherwise the Present value of the selected preset
        // is sent.
        if (isCustomInput) {
            String count = mEditCountView.getText().toString().trim();
            if (count.isEmpty()) {
                PhoneHelper.getInstance().show(R.string.msg_appreciate_desc3);
                mConfirmView.setClickable(true);
                return;
            }
            int inputCount = Integer.valueOf(count);
            if (userBean == null) {
                mConfirmView.setClickable(true);
                return;
            }

            // Only amounts 10 to 99999 are sent; for example 5 or 100000 only show a message.
            if (inputCount < 10 || inputCount > 99999) {
                PhoneHelper.getInstance().show(R.string.msg_appreciate_desc2);
                mConfirmView.setClickable(true);
                return;
            }
            appreciateComic(inputCount);

        } else {
            if (-1 == mSelectedPosition) {
                PhoneHelper.getInstance().show(R.string.msg_appreciate_desc3);
                mConfirmView.setClickable(true);
                return;
            }
            AppreciateOptionBean optionBean = appreciateOptions.get(mSelectedPosition);
            appreciateComic(optionBean.Present);
        }
    }

    /**
     * 赞赏漫画
     *
     * @param count 赞赏数量
     */
    private void appreciateComic(long count) {
        // Validates the user, then posts the amount and user identifiers; the response is handled
        // on success or a toast is shown on failure.
        AppLogger.log(TAG, "appreciateComic start.");
        if (userBean == null) {
            mConfirmView.setClickable(true);
            return;
        }

        // Device-type users are sent to LoginAccountUpActivity with request code 101 and no
        // appreciation request is made.
        if ("device".equalsIgnoreCase(userBean.type)) {
            Intent bindAccount = new Intent(mContext, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mContext, bindAccount, 101);
            return;
        }


        appreciateProgress.setVisibility(View.VISIBLE);
        mLoadingCircle.startAnimation(mRotateAnimation);
        if (userBean == null) {
            mConfirmView.setClickable(true);
            return;
        }

        // POST without cache carrying the amount as gold plus comic, openid, user type, device id
        // and user id.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("giveappreciate")).add("gold", count + "").add("comicId", mComicId)
                .add("openid", userBean.openid).add("type", userBean.type).add("deviceid", Utils.getDeviceId()).
                add("myuid", Utils.getUserId(userBean)).setCacheType(0).post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (mContext == null) {
                            return;
                        }
                        // Confirm is re-enabled before the result is processed, so a later failure
                        // inside handleAppreciateSuccess does not leave it blocked.
                        mConfirmView.setClickable(true);
                        handleAppreciateSuccess(o, count, mComicId, userBean);

                        // The tracking label embeds the amount, for example "success-100" for 100
                        // diamonds.
                        RecordUserBehavior.getInstance().trackClickChangeData("success-" + count, "appreciateComic", mComicId);
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String msg) {
                        super.onFailure(code, errorCode, msg);
                        if (mContext == null) {
                            return;
                        }
                        mConfirmView.setClickable(true);
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        // Failure is tracked the same way with a "failure-" prefix, for example
                        // "failure-100".
                        RecordUserBehavior.getInstance().trackClickChangeData("failure-" + count, "appreciateComic", mComicId);
                    }
                });
    }

    private void handleQuerySuccess(Object o) {
        // The spinner is stopped before any checks so it ends on every path; a null result or
        // nonzero status leaves the option list unchanged.
        appreciateProgress.setVisibility(View.GONE);
        mLoadingCircle.clearAnimation();
        ResultBean resultBean = Utils.getResultBean(o);
        if (resultBean == null || resultBean.status != 0) {
            AppLogger.e(TAG, "resultBean is null or status error");
            return;
        }
        List<AppreciateOptionBean> optionBeans = null;
        try {
            optionBeans = JSON.parseArray(resultBean.data, AppreciateOptionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A new list replaces the old one on every successful query.
        appreciateOptions = new ArrayList<>();
        if (optionBeans != null) {
            // Only the first six options are kept; for example eight options from the server
            // become six, filling two rows of three in portrait or one row of six in landscape.
            if (optionBeans.size() > 6) {
                appreciateOptions.addAll(optionBeans.subList(0, 6));
            } else {
                appreciateOptions.addAll(optionBeans);
            }
        }

        if (!Utils.isEmpty(appreciateOptions)) {
            AppreciateOptionBean optionBean;
            // The first option is preselected and its price checked against the balance just as a
            // user tap would.
            mSelectedPosition = 0;
            appreciateOptionAdapter.changeSelectedOption(mSelectedPosition);
            optionBean = appreciateOptions.get(mSelectedPosition);

            mConfirmView.setText(R.string.apprecicate_btn_hint);
            isCustomInput = false;
            isRecharge = false;
            if (userBean == null) {
                return;
            }

            if (optionBean.Present > userBean.diamonds) {
                isRecharge = true;
                mConfirmView.setText(R.string.goto_purchase);
            }
            setBtnConfirmState();
        }
        appreciateOptionAdapter.setList(appreciateOptions);
    }

    private void handleAppreciateSuccess(Object o, long count, String comicId, UserBean userBean) {
        // The response carries the new balance (usergold) and the amount charged (paygold); both
        // balance fields of the user get usergold.
        appreciateProgress.setVisibility(View.GONE);
        mLoadingCircle.clearAnimation();
        ResultBean resultBean = Utils.getResultBean(o);
        if (resultBean == null || resultBean.status != 0) {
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

        // userBean here is the dialog's own user object passed in, so the field sees the new
        // balance as well.
        userBean.diamonds = appreciateResultBean.usergold;
        userBean.goldnum = appreciateResultBean.usergold;

        mBalanceView.setText("" + appreciateResultBean.usergold);
        Intent intent = new Intent("ACTION_GIVE_APPRECIATE");
        intent.putExtra("intent_bean", appreciateResultBean.usergold + "");
        // Other subscribers receive the new balance as a string; this dialog's own onCanBus
        // ignores the action because it only handles ACTION_LOGIN.
        EventBus.getDefault().post(intent);
        App.getInstance().setUserBean(userBean);

        // The result dialog shows paygold, which may differ from the requested count.
        new AppreciateResultDialog(mContext, appreciateResultBean.paygold).showManager();
        // The lottery request is only made for BaseActivity contexts, when none is pending and the
        // comic still qualifies.
        if (mContext != null && mContext instanceof BaseActivity
                && !isRequestOperationActApiing && isHasOperationActLottery) {
            isRequestOperationActApiing = true;
            OperationActHelper.getInstance().OperationEnjoyActExtract(
                    (BaseActivity) mContext,
                    comicId,
                    userBean.openid,
                    userBean.type,
                    count,
                    new OperationActHelper.OperationActExtractCallBack() {
                        @Override
                        public void onCallBack(ResultBean resultBean, OperationActLotteryBean operationActLottery) {
                            isRequestOperationActApiing = false;
                            // Eligibility is recomputed after each lottery result, so later sends
                            // skip the request once the comic no longer qualifies.
                            isHasOperationActLottery = OperationActHelper.isAbleJoinAct("enjoy", comicId);
                        }
                    });
        }
        dismiss();

        // Reports the reward with the charged amount as a string and reward type "1".
        MmtjData mmtjData = MmtjData.build().setUid(userBean.Uid).setCid(comicId).setCallNum(String.valueOf(appreciateResultBean.paygold)).setRewardType("1");
        RecordUserBehavior.getInstance().reportReward(mmtjData);

        // Both task calls cast the context to BaseActivity, so this path requires that context
        // type.
        UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 78, comicId);
        UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 41, comicId, count);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back goes through the overridden dismiss so selection and input are reset like any other
        // close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dismiss() {
        // Resets preset and custom input state; clearing the text also runs the TextWatcher, which
        // sets isCustomInput.
        appreciateOptionAdapter.clearSelectedStatus();
        mSelectedPosition = -1;
        mEditCountView.setText("");
        mConfirmView.setText(R.string.apprecicate_btn_hint);
        super.dismiss();
        // Unregistering after super.dismiss pairs with the constructor's register.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; only ACTION_LOGIN is handled, refreshing the cached user so later
     * balance checks use the new account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String intentType = intent.getAction();
        switch (intentType) {
            case "ACTION_LOGIN":
                userBean = App.getInstance().getUserBean();
                break;
        }
    }

    /**
     * 获取热力榜前三头像
     */
    private void getRankList() {
        // The query uses today's date in year-month-day form, with the weekly reward ranking for
        // this comic, tagged with the comic id.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String times = sdf.format(new Date(System.currentTimeMillis()));

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getfanscall")).add("comic_id", mComicId).
                add("rank_type", "reward").add("time_type", "week")
                .add("query_time", times).setTag(mComicId)
                .setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                if (mContext == null) {
                    return;
                }

                // Results arriving after the hosting Activity has started finishing are dropped
                // without touching views.
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }

                List<FansRankNewBean> beanList = null;
                ResultBean resultBean = Utils.getResultBean(o);
                // Parsing errors are printed and leave beanList null, so no avatar is shown.
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        beanList = JSON.parseArray(resultBean.data, FansRankNewBean.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                // Avatars are shown in rank order up to three; for example two entries reveal only
                // the first two frames.
                if (!Utils.isEmpty(beanList)) {
                    if (beanList.size() >= 1) {
                        flIvUser1.setVisibility(View.VISIBLE);
                        Utils.setDraweeImage(ivUser1, Utils.replaceHeaderUrl(beanList.get(0).user_id));
                    }
                    if (beanList.size() >= 2) {
                        flIvUser2.setVisibility(View.VISIBLE);
                        Utils.setDraweeImage(ivUser2, Utils.replaceHeaderUrl(beanList.get(1).user_id));
                    }

                    if (beanList.size() >= 3) {
                        flIvUser3.setVisibility(View.VISIBLE);
                        Utils.setDraweeImage(ivUser3, Utils.replaceHeaderUrl(beanList.get(2).user_id));
                    }
                }
            }

            @Override
            public void onFailure(int code, int errorCode, String msg) {
                super.onFailure(code, errorCode, msg);
            }
        });
    }

    /**
     * Checked when a logged-in user has typed any amount, or when a preset is chosen; typed
     * amounts outside 10 to 99999 still check it, and that range is enforced only in doAppreciate.
     */
    public void setBtnConfirmState() {
        if (this.isCustomInput) {
            String countText = mEditCountView.getText().toString().trim();
            if (!countText.isEmpty()) {
                int inputCount = Integer.valueOf(countText);
                if (this.userBean == null) {
                    mConfirmView.setChecked(false);
                } else if (inputCount < 10 || inputCount > 99999) {
                    mConfirmView.setChecked(true);
                } else {
                    mConfirmView.setChecked(true);
                }
            } else {
                mConfirmView.setChecked(false);
            }
        } else {
            if (-1 == this.mSelectedPosition) {
                mConfirmView.setChecked(false);
            } else {
                mConfirmView.setChecked(true);
            }
        }
    }

    private void setRecyclerView() {
        // Landscape uses six columns in a 140 dp area, portrait three columns in 250 dp, so up to
        // six options fit without scrolling in either case.
        appreciateOptionAdapter = new AppreciateOptionAdapter(mAppreciateContent, R.layout.item_appreciate_option_kmh);

        GridLayoutManagerFix manager = null;
        Configuration configuration = mContext.getResources().getConfiguration();
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            manager = new GridLayoutManagerFix(getContext(), 6);
            rlRecyclerview.getLayoutParams().height = PhoneHelper.getInstance().dp2Px(140);
            rlRecyclerview.requestLayout();
        } else {
            manager = new GridLayoutManagerFix(getContext(), 3);
            rlRecyclerview.getLayoutParams().height = PhoneHelper.getInstance().dp2Px(250);
            rlRecyclerview.requestLayout();
        }
        mAppreciateContent.setLayoutManager(manager);

        // Transparent 5 dp dividers in both directions act as spacing between option cells.
        mAppreciateContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(PhoneHelper.getInstance().dp2Px(5))
                .build());

        mAppreciateContent.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(PhoneHelper.getInstance().dp2Px(5))
                .build());

        mAppreciateContent.setAdapter(appreciateOptionAdapter);
    }

    /**
     * Largest visible window height seen so far; starts at 0 and only grows, serving as the
     * keyboard-hidden reference.
     */
    int rootViewVisibleHeight;
    /**
     * Last keyboard state acted upon, so onGlobalLayout reacts only to changes.
     */
    boolean isShowKeyBoard = false;

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // 可见区域比记录的最大高度小时视为软键盘弹出
        if (rootViewVisibleHeight < r.height()) {
            rootViewVisibleHeight = r.height();
        }
        // Example: a recorded maximum of 1920 px and a current height of 1100 px means the
        // keyboard is showing.
        boolean isKeyboardShowing = rootViewVisibleHeight > r.height();
        if (isKeyboardShowing == isShowKeyBoard) {
            return;
        }
        if (isKeyboardShowing) {
            etAppreciateCountHint.setVisibility(View.INVISIBLE);

            // Focusing the custom field triggers its focus listener, which clears any preset
            // choice.
            mEditCountView.setFocusable(true);
            mEditCountView.requestFocus();
        } else {
            etAppreciateCountHint.setVisibility(View.VISIBLE);
        }
        isShowKeyBoard = isKeyboardShowing;

    }

    /**
     * Hides the keyboard only when the input method is active; any exception is printed and
     * ignored.
     */
    private void hideSoft(EditText et) {
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
