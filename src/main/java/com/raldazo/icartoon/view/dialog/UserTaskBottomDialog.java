/*
 * Shows one task's action awards in a bottom sheet and lets the user claim every claimable award
 * at once. When the task has more than one action award, it also shows a row of finish awards with
 * a progress bar. A caller sets the task with setTaskBean and then calls show, which sizes the
 * sheet, displays it and fills the views through initData. Claim results, and successes reported
 * by the two adapters, come back through onReceiveSuccess, which swaps in the new task and
 * rebuilds the views. An outer receive listener can be set at any time and is passed down to both
 * adapters.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBottomSheetDialog;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ReceiveTaskResultBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TaskNewBean;
import com.raldazo.icartoon.ui.adapter.DialogUserTaskBottomAdapter;
import com.raldazo.icartoon.ui.adapter.UserTaskBottomAwardsAdapter;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.DownLoadExcTaskData;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.LevelProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the receive listener so its own adapters and its claim callback can hand it a
 * refreshed task.
 */
public class UserTaskBottomDialog extends CanBottomSheetDialog implements DownLoadExcTaskData.OnReceiveSuccessListener {

    @BindView(R.id.cover_view)
    View cover;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.ll_root)
    View llRoot;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rl_finish_awards)
    RelativeLayout rlFinishAwards;
    @BindView(R.id.recycler_awards)
    RecyclerViewEmpty mRecyclerAwards;
    @BindView(R.id.iv_awards)
    ImageView ivAwards;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.lpb_progress)
    LevelProgressBar lpbProgress;

    /**
     * Hosts the progress dialog and starts the login screen; callbacks check that it is not
     * finishing before they touch it.
     */
    private BaseActivity mContext;
    private View contentView;
    /**
     * Drives both the sheet sizing in show and the content in initData; while it is null, initData
     * leaves every view untouched.
     */
    private TaskDataBean.TaskBean mTaskBean;
    private DialogUserTaskBottomAdapter mUserTaskAdapter;
    private UserTaskBottomAwardsAdapter mAwardsAdapter;
    /**
     * Still null when initListener runs in the constructor. Whether it is non-null is also passed
     * as a flag to the claim request.
     */
    private DownLoadExcTaskData.OnReceiveSuccessListener outRSListener;

    /**
     * Both adapters are built in every constructor, so they are non-null here and pick up the new
     * listener; initListener only saw the null it had at construction.
     */
    public void setOutReceiveSuccessListener(DownLoadExcTaskData.OnReceiveSuccessListener outRSListener) {
        this.outRSListener = outRSListener;
        if (mUserTaskAdapter != null) {
            mUserTaskAdapter.setOutReceiveSuccessListener(outRSListener);
        }
        if (mAwardsAdapter != null) {
            mAwardsAdapter.setOutReceiveSuccessListener(outRSListener);
        }
    }

    public UserTaskBottomDialog(@NonNull BaseActivity context) {
        super(context);
        init(context);
    }

    public UserTaskBottomDialog(@NonNull BaseActivity context, int theme) {
        super(context, theme);
        init(context);
    }

    protected UserTaskBottomDialog(@NonNull BaseActivity context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * The order matters: the content view must be set before ButterKnife.bind, which looks views
     * up in the window's decor view, and initView must create the adapters before initListener
     * registers on them.
     */
    private void init(BaseActivity context) {
        mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_task_bottom, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        // This is the support library's bottom sheet container id; it may be absent, hence the
        // null check.
        View view = findViewById(R.id.design_bottom_sheet);
        cover.setVisibility(View.GONE);
        if (view != null) {
            view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_hot_comment_bg));
        }
        // Only these two platforms recolour the divider; otherwise it keeps the layout's colour.
        if (PlatformBean.isMht()) {
            viewLine.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeColorE5F5FD));
        } else if (PlatformBean.isSmh()) {
            viewLine.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeColorF3EFFB));
        }
        // Action awards are listed vertically; the finish awards list below uses a horizontal
        // layout manager.
        mUserTaskAdapter = new DialogUserTaskBottomAdapter(canContentView);
        canContentView.setLayoutManager(new LinearLayoutManagerFix(mContext));
        canContentView.setAdapter(mUserTaskAdapter);
        mUserTaskAdapter.setUserTaskBottomDialog(this);

        mAwardsAdapter = new UserTaskBottomAwardsAdapter(mRecyclerAwards);
        LinearLayoutManagerFix layoutManager = new LinearLayoutManagerFix(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerAwards.setLayoutManager(layoutManager);
        mRecyclerAwards.setAdapter(mAwardsAdapter);
        mAwardsAdapter.setUserTaskBottomDialog(this);
    }

    private void initListener() {
        mUserTaskAdapter.setOnReceiveSuccessListener(this);
        mAwardsAdapter.setOnReceiveSuccessListener(this);
        mUserTaskAdapter.setOutReceiveSuccessListener(outRSListener);
        mAwardsAdapter.setOutReceiveSuccessListener(outRSListener);
    }

    /**
     * Without a content view the dialog is never shown.
     */
    @Override
    public void show() {
        if (contentView == null) {
            return;
        }

        // The content view's parent is the bottom sheet frame. All sizing sits in a catch-all, so
        // a failure such as a layout params cast still lets the dialog show.
        try {
            View parent = (View) contentView.getParent();
            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                int screenH = AutoLayoutConifg.getInstance().getScreenHeight();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llRoot.getLayoutParams();
                // With exactly one action award, the root gets a fixed height: 270dp for task_type
                // 1, 240dp for any other type. In every other case, including a null task, the
                // root gets 44dp of top padding and the peek height becomes the full screen
                // height, so the collapsed sheet opens fully.
                if (mTaskBean != null && mTaskBean.action_awards != null && mTaskBean.action_awards.size() == 1) {
                    if (mTaskBean.task_type == 1) {
                        params.height = PhoneHelper.getInstance().dp2Px(270);
                    } else {
                        params.height = PhoneHelper.getInstance().dp2Px(240);
                    }
                } else {
                    llRoot.setPadding(0, PhoneHelper.getInstance().dp2Px(44), 0, 0);
                    behavior.setPeekHeight(screenH);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The sheet is shown before the data is filled, so initData may dismiss it at once when
        // the task has no action awards.
        super.show();
        initData();
    }

    /**
     * Tapping the close icon or the root dismisses the dialog; tapping the task name does nothing.
     */
    @OnClick({R.id.iv_close, R.id.ll_root, R.id.tv_task_name, R.id.iv_awards})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_close) {
            dismiss();
        } else if (i == R.id.ll_root) {
            dismiss();
        } else if (i == R.id.tv_task_name) {
        } else if (i == R.id.iv_awards) {
            // With no user, or a user of type "device", the dialog is dismissed and the login
            // screen is opened with request code 101 instead of claiming.
            if (App.getInstance().getUserBean() == null || "device".equalsIgnoreCase(App.getInstance().getUserBean().type)) {
                dismiss();
                Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
                Utils.startActivityForResult(null, mContext, intent, 101);
                return;
            }
            // The analytics event fires before the null check and uses an empty id when there is
            // no task.
            UMengHelper.getInstance().onEventTaskClick("一键领取", (mTaskBean == null ? "" : mTaskBean.id) + "", view);
            if (mTaskBean == null) {
                return;
            }
            // When nothing is claimable, the method returns before any progress dialog appears.
            List<TaskNewBean> list = receiveAwardList();
            if (list.isEmpty()) {
                return;
            }
            mContext.showProgressDialog(mContext.getString(R.string.task_new_award_ing));
            // A fresh list is built; it is sent with the request and reused for the success
            // dialog.
            List<TaskNewBean> taskNewBeans = receiveAwardList();
            // The trailing arguments are the task id, the claimable awards and whether an outer
            // listener is set.
            UserTaskNewHelper.getInstance().receiveTaskPosPupup(new DownLoadExcTaskData.OnReceiveTaskListener() {
                @Override
                public void onReceiveTaskCallBack(ReceiveTaskResultBean resultBean) {
                    // The thread the callback runs on is not fixed here, so UI work is posted
                    // through runOnUiThread. If the activity is finishing, the callback returns
                    // without touching it.
                    if (mContext == null || mContext.isFinishing()) {
                        return;
                    }
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mContext.cancelProgressDialog();
                            // For a null result, only the progress dialog is closed.
                            if (resultBean == null) {
                                return;
                            }
                            // The outer listener hears every non-null result, before the result
                            // code is examined.
                            if (outRSListener != null && resultBean != null) {
                                outRSListener.onReceiveSuccess(resultBean.taskBean, resultBean.taskDataBean);
                            }
                            try {
                                // Code 200: the success dialog helper returns a task bean, and
                                // feeding it to onReceiveSuccess rebuilds the sheet; a null bean
                                // leaves the sheet unchanged.
                                if (resultBean.nativeCode == 200) {
                                    TaskDataBean.TaskBean taskBean = Utils.showReceiveTaskSuccessDialog(mContext, resultBean, taskNewBeans);
                                    onReceiveSuccess(taskBean, null);
                                    return;
                                }
                                // Code 201: any message is shown, then the sheet is rebuilt from
                                // the result's task.
                                if (resultBean.nativeCode == 201) {
                                    if (resultBean.resultBean != null) {
                                        PhoneHelper.getInstance().show(resultBean.resultBean.msg);
                                    }
                                    onReceiveSuccess(resultBean.taskBean, null);
                                    return;
                                }
                                // Code 202 closes the sheet before showing any message; any other
                                // code only shows the message.
                                if (resultBean.nativeCode == 202) {
                                    dismiss();
                                    if (resultBean.resultBean != null) {
                                        PhoneHelper.getInstance().show(resultBean.resultBean.msg);
                                    }
                                    return;
                                }
                                if (resultBean.resultBean != null) {
                                    PhoneHelper.getInstance().show(resultBean.resultBean.msg);
                                }

                            } catch (Throwable e) {
                                // Any exception while handling the result closes the sheet,
                                // provided the activity is alive and the sheet is still showing.
                                if (mContext != null && !mContext.isFinishing() && isShowing()) {
                                    dismiss();
                                }
                            }
                        }
                    });
                }
            }, mTaskBean.id, taskNewBeans, outRSListener != null);
        }
    }

    /**
     * Only stores the task; the views change on the next show or onReceiveSuccess.
     */
    public void setTaskBean(TaskDataBean.TaskBean taskBean) {
        this.mTaskBean = taskBean;
    }

    private void initData() {
        if (mTaskBean == null) {
            return;
        }
        tvTaskName.setText(mTaskBean.name);

        // A task with no action awards closes the sheet right after it was shown.
        if (mTaskBean.action_awards == null || mTaskBean.action_awards.size() == 0) {
            dismiss();
            return;
        }

        mUserTaskAdapter.setList(mTaskBean.action_awards);
        mUserTaskAdapter.setHeader(mTaskBean);

        // The finish-awards row appears only with two or more action awards.
        if (mTaskBean.action_awards != null && mTaskBean.action_awards.size() > 1) {
            rlFinishAwards.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rlpAwards = (RelativeLayout.LayoutParams) ivAwards.getLayoutParams();
            // With no finish awards, the background, bar and list become INVISIBLE so they keep
            // their space, and the claim icon moves down 25dp.
            if (mTaskBean.finish_awards == null || mTaskBean.finish_awards.isEmpty()) {
                viewBg.setVisibility(View.INVISIBLE);
                lpbProgress.setVisibility(View.INVISIBLE);
                mRecyclerAwards.setVisibility(View.INVISIBLE);
                rlpAwards.topMargin = PhoneHelper.getInstance().dp2Px(25);
            } else {
                viewBg.setVisibility(View.VISIBLE);
                lpbProgress.setVisibility(View.VISIBLE);
                mRecyclerAwards.setVisibility(View.VISIBLE);
                rlpAwards.topMargin = PhoneHelper.getInstance().dp2Px(0);
            }
            // The "a" icon shows while any award is claimable; otherwise the "b" icon shows.
            if (receiveAwardList().isEmpty()) {
                ivAwards.setImageResource(R.mipmap.icon_task_receive_b);
            } else {
                ivAwards.setImageResource(R.mipmap.icon_task_receive_a);
            }

            final int progressAdd = getProgressAdd();
            if (progressAdd > 0) {
                // With gained progress, the helper re-evaluates the finish awards and returns the
                // list through this callback.
                UserTaskNewHelper.getInstance().checkFinishAwards(mTaskBean.finish_awards, progressAdd, new DownLoadExcTaskData.OnCheckFinishAwardsListener() {
                    @Override
                    public void onCheckCallBack(List<TaskDataBean.ActionAwardsBean> list) {
                        List<TaskDataBean.ActionAwardsBean> tempList = new ArrayList<>();
                        // An empty ActionAwardsBean leads the list in both branches, so the
                        // adapter's first item is always empty.
                        tempList.add(new TaskDataBean.ActionAwardsBean());
                        tempList.addAll(list);
                        mAwardsAdapter.setProgressAdd(progressAdd);
                        mAwardsAdapter.setList(tempList);
                    }
                });
            } else {
                List<TaskDataBean.ActionAwardsBean> list = new ArrayList<>();
                list.add(new TaskDataBean.ActionAwardsBean());
                // With null finish awards, the list holds only the empty leading item.
                if (mTaskBean.finish_awards != null) {
                    list.addAll(mTaskBean.finish_awards);
                }
                mAwardsAdapter.setProgressAdd(progressAdd);
                mAwardsAdapter.setList(list);
            }
            // The bar level uses the same 0 to 100 scale that getProgressWidth returns.
            int width = getProgressWidth(progressAdd);
            lpbProgress.setCurrentLevel(width);
            lpbProgress.setAnimMaxTime(2000);
        } else {
            // With one action award the whole finish row is removed from the layout.
            rlFinishAwards.setVisibility(View.GONE);
        }
    }

    /**
     * Sums progress_add over the action awards whose native task has status 2 at the current time,
     * skipping null entries and truncating to int. For example, two such awards of 10 and 15 give
     * 25.
     */
    private int getProgressAdd() {
        int sum = 0;
        if (mTaskBean != null && mTaskBean.action_awards != null && mTaskBean.action_awards.size() != 0) {
            for (int i = 0; i < mTaskBean.action_awards.size(); i++) {
                TaskDataBean.ActionAwardsBean awardsBean = mTaskBean.action_awards.get(i);
                if (awardsBean != null && awardsBean.nativeTaskBean != null &&
                        awardsBean.nativeTaskBean.getTaskStatus(System.currentTimeMillis()) == 2){
                    sum = (int) (sum + mTaskBean.action_awards.get(i).progress_add);
                }
            }
        }
        return sum;
    }

    /**
     * 根据进度值和任务信息算出进度条进度(注：均分方案)
     */
    private int getProgressWidth(int growth) {
        // Example with finish min_values 0, 10, 30 (three cells of 33.33): growth 20 falls between
        // 10 and 30, so num is 2 and boundary is 10. The segment is 20, so proportion is 0.5 and
        // the width is (0.5 + 2) × 33.33, truncated to 83. Growth 30 equals the last min_value,
        // giving num 3 and a width of 100.
        int width = 0;
        try {
            if (mTaskBean != null && mTaskBean.finish_awards != null && mTaskBean.finish_awards.size() != 0) {
                long growthLong = growth;
                int awardsCount = mTaskBean.finish_awards.size();
                float volumeWidth = 100 / (float) awardsCount; // 量格的宽度
                int num = 0;
                // When a boundary equals growth, num counts that cell as filled; when growth lies
                // strictly between two boundaries, num is the lower one's index plus one.
                if (awardsCount > 1f) {
                    for (int i = 1; i < awardsCount; i++) {
                        long currBoundary = mTaskBean.finish_awards.get(i).min_value;
                        long lastBoundary = mTaskBean.finish_awards.get(i - 1).min_value;
                        if (lastBoundary == growthLong) {
                            num = i;
                            break;
                        } else if (currBoundary == growthLong) {
                            num = i + 1;
                            break;
                        } else if (lastBoundary < growthLong && growthLong < currBoundary) {
                            num = i;
                            break;
                        }
                    }
                    // 边界值
                    long boundary = 0;
                    if (num > 0) {
                        boundary = mTaskBean.finish_awards.get(num - 1).min_value;
                    }
                    // This first proportion is used when no boundary matched (num 0), which makes
                    // the width equal growth: 40 gives 40. It is also used when num equals the
                    // award count, where the numerator is 0.
                    float proportion = (growthLong - boundary) / (float) volumeWidth;
                    if (num > 0 && num < awardsCount) {
                        long segment = mTaskBean.finish_awards.get(num).min_value - boundary;
                        // A zero-length segment gives proportion 0 rather than dividing by zero.
                        proportion = segment > 0 ? (growthLong - boundary) / (float) segment : 0f;
                    }
                    width = (int) (proportion * volumeWidth + num * volumeWidth);
                } else {
                    // With a single finish award, the growth value itself is the width.
                    width = growth;
                }
            }
        } catch (Exception e) {
            // After an exception the width stays 0.
            AppLogger.e(e);
        }
        return width;
    }

    /**
     * Collects the native task beans of action awards with status 1 at the current time, in list
     * order. The list is empty when there is no task or no such award.
     */
    private List<TaskNewBean> receiveAwardList(){
        List<TaskNewBean> taskNewBeans = new ArrayList<>();
        if (mTaskBean != null && mTaskBean.action_awards != null && mTaskBean.action_awards.size() != 0) {
            for (int i = 0; i < mTaskBean.action_awards.size(); i++) {
                TaskDataBean.ActionAwardsBean awardsBean = mTaskBean.action_awards.get(i);
                if (awardsBean != null && awardsBean.nativeTaskBean != null &&
                        awardsBean.nativeTaskBean.getTaskStatus(System.currentTimeMillis()) == 1) {
                    taskNewBeans.add(mTaskBean.action_awards.get(i).nativeTaskBean);
                }
            }
        }
        return taskNewBeans;
    }

    /**
     * A null task is ignored. Otherwise initData reruns, and it closes the sheet if the new task
     * has no action awards.
     */
    @Override
    public void onReceiveSuccess(TaskDataBean.TaskBean taskBean, TaskDataBean taskData) {
        if (taskBean != null) {
            this.mTaskBean = taskBean;
            initData();
        }
    }

}
