/*
 * Shows a full-screen dialog in which the signed-in user spends recommendation tickets or monthly
 * tickets on one comic, chosen by the action string "addtuijian" or "addyuepiao". The constructor
 * picks a platform-specific layout, fills the title, hint and balance from the UserBean, and
 * checks the typed amount when the action button is pressed. A valid amount closes the dialog and
 * posts a request. On a zero status the local balance is reduced and the user is stored back in
 * App, task, reward-report and lottery calls run, and the listener is told the count. EventBus
 * registration follows window attach and detach, so a login event can replace the cached user.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.OperationActHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.OperationActLotteryBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ComicMonthRecTicket extends BaseAppCompatDialog implements View.OnClickListener {
    /**
     * Balance for the chosen ticket kind, read once in the constructor; it is the upper bound for
     * the typed amount.
     */
    private long ticketNum;
    private EditText tvTicketNum;
    private TextView tvComicName;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvAction;
    /**
     * Every branch in the class compares against "addtuijian" or "addyuepiao"; any other value
     * falls through all of them.
     */
    private String mAction;
    private final BaseActivity mActivity;
    private String comicID;
    /**
     * Text form of the balance, inserted into the comic-name line.
     */
    private String mTicketNum;
    /**
     * Replaced by the App copy when an ACTION_LOGIN event arrives.
     */
    private UserBean userBean;
    private OnTicketSuccessListener onTicketSuccessListener;
    /**
     * Set before a lottery request and cleared in its callback, so a second success before the
     * reply skips the lottery.
     */
    private boolean isRequestOperationActApiing;//防止频繁提交接口
    /**
     * Seeded per ticket kind in the constructor and re-read after each lottery reply.
     */
    private boolean isHasOperationActLottery;//是否存在成功的可执行可供投票活动

    public interface OnTicketSuccessListener {
        /**
         * Receives the number of tickets the server accepted.
         */
        void onTicketSuccessCallBack(int count);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public ComicMonthRecTicket setOnTicketSuccessListener(OnTicketSuccessListener onTicketSuccessListener) {
        this.onTicketSuccessListener = onTicketSuccessListener;
        return this;
    }


    /**
     * The context is cast to BaseActivity, so passing any other Context throws ClassCastException
     * here.
     */
    public ComicMonthRecTicket(Context context, String comicID, String action, UserBean userBean) {
        super(context, R.style.readDialog);
        // Window setup failures are only logged; the dialog is still built without the
        // full-screen, transparent window.
        try {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawableResource(R.color.colorTransparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.comicID = comicID;
        this.userBean = userBean;
        this.mAction = action;
        this.mActivity = (BaseActivity) context;
        // Default layout, replaced for the two platforms checked below; each layout must contain
        // the five view ids looked up next.
        int dialog_comic_month = R.layout.dialog_comic_mr_ticket;
        if (PlatformBean.isKmh()){
            dialog_comic_month = R.layout.dialog_comic_mr_ticket_kmh;
        }else if (PlatformBean.isIym()){
            dialog_comic_month = R.layout.dialog_comic_mr_ticket_iym;
        }
        View view = LayoutInflater.from(context).inflate(dialog_comic_month, null);
        tvAction = (TextView) view.findViewById(R.id.tv_action);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvComicName = (TextView) view.findViewById(R.id.tv_comic_name);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTicketNum = (EditText) view.findViewById(R.id.tv_ticket_num);
        if ("addtuijian".equals(mAction)) {
            tvTitle.setText("打赏推荐票");
            // Example: with recommendTicket 5, the comic-name line shows 5 and at most 5 may be
            // entered.
            mTicketNum = String.valueOf(userBean.recommendTicket);
            ticketNum = userBean.recommendTicket;
            tvTicketNum.setHint(context.getResources().getString(R.string.comic_r_ticket_edt_hint));
            isHasOperationActLottery = OperationActHelper.isAbleJoinAct("recommend",comicID);
            tvComicName.setText(context.getResources().getString(R.string.comic_r_ticket_hint, mTicketNum));
        }else if ("addyuepiao".equals(mAction)) {
            tvTitle.setText("打赏月票");
            isHasOperationActLottery = OperationActHelper.isAbleJoinAct("monthlypass",comicID);
            mTicketNum = String.valueOf(userBean.monthTicket);
            ticketNum = userBean.monthTicket;
            tvTicketNum.setHint(context.getResources().getString(R.string.comic_m_ticket_edt_hint));
            tvComicName.setText(context.getResources().getString(R.string.comic_m_ticket_hint, mTicketNum));
        }
        tvTicketNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiRequestClick(v);
                String userText = tvTicketNum.getText().toString();
                if (TextUtils.isEmpty(userText)) {
                    if ("addtuijian".equals(mAction)) {
                        PhoneHelper.getInstance().show(R.string.msg_input_recommend);
                    }else if ("addyuepiao".equals(mAction)) {
                        PhoneHelper.getInstance().show(R.string.msg_input_month);
                    }
                }else{
                    // Non-numeric text or a value outside int range makes parseInt throw, leaving
                    // 0, so "abc" gets the enter-a-number message.
                    int numInt = 0;
                    try {
                        numInt = Integer.parseInt(userText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example with a balance of 3: entering 0 asks for a number, 5 reports not
                    // enough tickets, 3 closes the dialog and sends the request.
                    if (numInt <= 0) {
                        PhoneHelper.getInstance().show(R.string.msg_input_number);
                    }else if (numInt > ticketNum || ticketNum == 0) {
                        if ("addtuijian".equals(mAction)) {
                            PhoneHelper.getInstance().show(R.string.msg_input_recommend_no_enough);
                        }else if ("addyuepiao".equals(mAction)) {
                            PhoneHelper.getInstance().show(R.string.msg_input_month_no_enough);
                        }
                    }else{
                        // The dialog is gone before the request starts; results reach the user
                        // through the activity's progress dialog, toasts and the listener.
                        dismiss();
                        actionTicket(ComicMonthRecTicket.this.userBean, numInt);
                    }
                }
            }
        });
        setContentView(view);
    }

    @Override
    public void show() {
        // Keeps the dialog from being attached to an activity that is finishing; the keyboard is
        // requested only after a real show.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        super.show();
        showInputManager(tvTicketNum);
    }

    /**
     * 月票与推荐票处理
     */

    private void actionTicket(final UserBean userBean, final int ticketNum) {
        // With no user nothing happens, not even the progress dialog.
        if (userBean == null) {
            return;
        }
        // Device-type accounts are sent to the account upgrade screen with request code 101
        // instead of spending tickets.
        if ("device".equalsIgnoreCase(userBean.type)) {
            Intent intent = new Intent(mActivity, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mActivity, intent, 101);
            return;
        }
        mActivity.showProgressDialog("");
        // The ticketNum parameter here shadows the field and holds the amount to spend, not the
        // balance.
        CanOkHttp canOkHttp = CanOkHttp.getInstance()
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("comicid", comicID);
        // The amount is sent under a field name matching the action, to the endpoint
        // Utils.getInterfaceApi gives for that action, with cache type 0.
        if ("addtuijian".equals(mAction)) {
            canOkHttp.add("tuijian", ticketNum + "")
                    .url(Utils.getInterfaceApi(mAction)).setTag(mActivity).setCacheType(0).post();
        } else if ("addyuepiao".equals(mAction)) {
            canOkHttp.add("yuepiao", ticketNum + "")
                    .url(Utils.getInterfaceApi(mAction)).setTag(mActivity).setCacheType(0).post();
        }
        canOkHttp.setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // The reply arrives after the dialog is dismissed, so only the activity's state is
                // checked before touching its progress dialog.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.cancelProgressDialog();
                ResultBean resultBean = Utils.getResultBean(response);
                // Status 0 is success; otherwise a non-empty server message is shown, and if there
                // is none a generic failure toast for the ticket kind.
                if (resultBean != null && resultBean.status == 0) {
                    actionTicektSuccessToast(userBean, ticketNum);
                    if (onTicketSuccessListener != null){
                        onTicketSuccessListener.onTicketSuccessCallBack(ticketNum);
                    }
                    // Reward report for the spend: type "3" for monthly tickets, "4" for
                    // recommendation tickets.
                    MmtjData mmtjData = MmtjData.build()
                            .setUid(Utils.getUserId(userBean))
                            .setCid(comicID)
                            .setCallNum(String.valueOf(ticketNum));
                    if ("addyuepiao".equals(mAction)) {
                        mmtjData.setRewardType("3");
                    }else if ("addtuijian".equals(mAction)) {
                        mmtjData.setRewardType("4");
                    }
                    RecordUserBehavior.getInstance().reportReward(mmtjData);
                } else {
                    if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                        PhoneHelper.getInstance().show(resultBean.msg);
                    } else {
                        actionTicektFailToast();
                    }
                }
            }

            @Override
            public void onFailure(int socketCode, int errorCode, String msg) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.cancelProgressDialog();
                // 2: no network connection
                if (socketCode == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    actionTicektFailToast();
                }
            }
        });
    }

    /**
     * Lowers the balance on the given UserBean by the amount spent, e.g. 10 monthly tickets minus
     * 3 leaves 7, then stores it in App and posts ACTION_EDT_USER_INFO for other subscribers.
     */
    private void actionTicektSuccessToast(UserBean userBean, int ticketNum) {
        if ("addtuijian".equals(mAction)) {
            PhoneHelper.getInstance().show(R.string.add_recommend_ticket_success);
            userBean.recommendTicket -= ticketNum;
            // Runs the lottery only when eligible and no lottery request is pending.
            operationRecommendAct();
            UserTaskNewHelper.getInstance().executeTask(mActivity, 25, comicID);
        }else if ("addyuepiao".equals(mAction)) {
            PhoneHelper.getInstance().show(R.string.add_montth_ticket_success);
            userBean.monthTicket -= ticketNum;
            operationMonthlypassAct();
            UserTaskNewHelper.getInstance().executeTask(mActivity, 26, comicID);
        }
        App.getInstance().setUserBean(userBean);
        EventBus.getDefault().post(new Intent("ACTION_EDT_USER_INFO"));
    }

    private void actionTicektFailToast() {
        if ("addtuijian".equals(mAction)) {
            PhoneHelper.getInstance().show(R.string.fail_recommend);
        }else if ("addyuepiao".equals(mAction)) {
            PhoneHelper.getInstance().show(R.string.fail_month);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if an object is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops login events from reaching a dialog that is no longer
        // shown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        // c starts at the char maximum as a no-match marker; the hash-code case is confirmed with
        // equals, and only "ACTION_LOGIN" maps to 0, which reloads the user from App. Every other
        // action is ignored.
        char c = 65535;
        switch (action.hashCode()) {
            case 782617600:
                if (action.equals("ACTION_LOGIN")) {
                    c = 0;
                }
                break;
        }
        switch (c) {
            case 0:
                userBean = App.getInstance().getUserBean();
                break;
        }
    }

    /**
     * 月票活动抽奖
     */
    private void operationMonthlypassAct() {
        // Uses the current userBean's openid and type, so a user swapped in by a login event is
        // the one sent to the lottery.
        if (mActivity != null && mActivity instanceof BaseActivity && !isRequestOperationActApiing && isHasOperationActLottery) {
            isRequestOperationActApiing = true;
            OperationActHelper.getInstance().OperationComActExtract(new OperationActHelper.OperationActExtractCallBack() {
                @Override
                public void onCallBack(ResultBean resultBean, OperationActLotteryBean operationActLotteryBean) {
                    // The flag is cleared whatever the result, and eligibility is re-read so later
                    // spends only draw while an activity is still open to this comic.
                    isRequestOperationActApiing = false;
                    isHasOperationActLottery = OperationActHelper.isAbleJoinAct("monthlypass",comicID);
                }
            }, mActivity, comicID, userBean.openid, userBean.type, "monthlypass");
        }
    }

    /**
     * 推荐票活动抽奖
     */
    private void operationRecommendAct() {
        // Same guard as the monthly lottery, but for the "recommend" activity kind.
        if (mActivity != null && mActivity instanceof BaseActivity && !isRequestOperationActApiing && isHasOperationActLottery) {
            isRequestOperationActApiing = true;
            OperationActHelper.getInstance().OperationComActExtract(new OperationActHelper.OperationActExtractCallBack() {
                @Override
                public void onCallBack(ResultBean resultBean, OperationActLotteryBean operationActLotteryBean) {
                    isRequestOperationActApiing = false;
                    isHasOperationActLottery = OperationActHelper.isAbleJoinAct("recommend",comicID);
                }
            }, mActivity, comicID, userBean.openid, userBean.type, "recommend");
        }
    }

    /**
     * The 600 ms delay gives the dialog window time to appear before focus and the soft keyboard
     * are requested; errors while posting are only logged.
     */
    private void showInputManager(final EditText editText) {
        try {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }
            }, 600);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
