/*
 * Shows a user's tasks in tabbed pages, one UserTaskUpFragment per enabled task type. initView
 * reads a UserBean and an optional TaskUpBean from the intent. With a user it calls getTaskType,
 * which has UserTaskHelper download all tasks grouped by type, builds a fixed list of three types
 * and passes both to initTabType, which creates the fragments, pager and tabs. taskIndex maps each
 * page to its type, and initTabType, setCurPager and onNewIntent use it to open the page matching
 * the TaskUpBean's Type. Login and purchase events from the event bus, and every resume after the
 * first, push updates into the fragments.
 */
package com.raldazo.icartoon.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.TaskTypeBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TaskUpBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerViewTask;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class UserTaskUpActivity extends SwipeBackActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tab_pager)
    TabPagerViewTask mTabPager;
    @BindView(R.id.view_pager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingViewZY;
    @BindView(R.id.ll_tab_pager)
    LinearLayout llTabPager;

    private UserBean userBean;

    private VPAdapter vpAdapter;
    /**
     * Kept in the same order as the pager pages. It is null until initTabType runs and again after
     * onDestroy, and every loop over it checks for that.
     */
    private List<UserTaskUpFragment> taskFragments;
    private List<TaskTypeBean> taskTypeBeens = null;
    /**
     * Entry i is the task type of page i. With the tab order built in getTaskType it is [2, 0, 1],
     * so a TaskUpBean of Type 0 opens page 1.
     */
    private List<Integer> taskIndex;//对应的类型
    /**
     * Set in initView and cleared at the end of onResume. The first resume after setup skips
     * refreshing read time, and later resumes do refresh it.
     */
    private boolean isFirst;
    /**
     * Taken from the intent extra. Its Type picks the page to open once the tabs exist.
     */
    private TaskUpBean taskUserBean;
    int mTabColor, mSlectTabColor;


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_task);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(R.string.task_title);
        Intent intent = getIntent();
        if (intent.hasExtra("intent_bean")) {
            userBean = (UserBean) intent.getSerializableExtra("intent_bean");
        }
        if (intent.hasExtra("intent_other")) {
            taskUserBean= (TaskUpBean) intent.getSerializableExtra("intent_other");
        }
        // Without a user the error view is shown and no tasks are fetched. The retry listener
        // checks again for a user before fetching.
        if (userBean==null) {
            loadingViewZY.setProgress(false,true,R.string.msg_network_error);
            return;
        }
        if(userBean.isHasCardTimesCount()){
            setVipTextView();
        }
        // Marks the coming first onResume to be skipped, then shows the loading state and requests
        // the tasks.
        isFirst = true;
        loadingViewZY.setProgress(true, false, "");
        getTaskType();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingViewZY.setOnTryAgainOnClickListener(new View.OnClickListener() {//加载失败的监听
            @Override
            public void onClick(View v) {
                loadingViewZY.setProgress(true, false, "");
                // The retry waits 500 ms after showing progress. It then shows the network error
                // again if there is still no user, and otherwise refetches.
                loadingViewZY.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userBean == null) {
                            loadingViewZY.setProgress(false, true, R.string.msg_network_error);
                            return;
                        }

                        getTaskType();
                    }
                }, 500);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "ACTION_LOGIN"://登陆
                // On login the current user is read from App and pushed into every fragment. Any
                // failure there is printed and ignored.
                userBean = App.getInstance().getUserBean();
                try {
                    if (taskFragments != null && taskFragments.size() != 0) {
                        for (int i = 0; i < taskFragments.size(); i++) {
                            taskFragments.get(i).setUserBean(userBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Both cases fall through to the same refresh of each fragment's task UI.
            case "RECHARGE_GOLD_SUCCESS": //充值成功
            case "BUY_CHAPTER_SUCCESS"://购买章节成功
                if (taskFragments != null && taskFragments.size() != 0) {
                    for (int i = 0; i < taskFragments.size(); i++) {
                        taskFragments.get(i).refreshPoorTaskUi();
                    }
                }
                break;

        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // A resume refreshes each fragment's read time only once the tabs exist and the resume
        // isn't the first.
        if (taskFragments != null && taskFragments.size() != 0) {
            if (!isFirst) {
                for (int i = 0; i < taskFragments.size(); i++) {
                    taskFragments.get(i).refreshReadTime(true);
                }

            }
        }
        isFirst = false;
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Until the pager is set up the base class answers. After that, the fragment on the shown
        // page is returned.
        if (vpAdapter == null || mViewPager == null) {
            return super.getCurrentFragment();
        }
        int position = mViewPager.getCurrentItem();
        return vpAdapter.getItem(position);
    }

    @Override
    public String getClassName() {//设置名字
        // Before the pager adapter exists, the UserTaskNewFragment class name is reported. After
        // that, the base class name is returned.
        if (vpAdapter == null || mViewPager == null) {
            return UserTaskNewFragment.class.getName();
        }
        return super.getClassName();
    }

    public void setCurPager(TaskUpBean taskUpBean) {
        try {
            //跳到对应位置
            if (taskUpBean != null && taskUpBean.Type < 3 && taskIndex != null && taskIndex.contains(taskUpBean.Type)) {
                mViewPager.setCurrentItem(taskIndex.indexOf(taskUpBean.Type));
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is ignored. New extras replace the stored user and TaskUpBean. If the tabs
        // aren't built yet, the stored TaskUpBean is still used when initTabType runs later.
        if (intent == null) {
            return;
        }
        try {
            if (intent.hasExtra("intent_bean")) {
                userBean = (UserBean) intent.getSerializableExtra("intent_bean");
            }
            if (intent.hasExtra("intent_other")) {
                taskUserBean= (TaskUpBean) intent.getSerializableExtra("intent_other");
            }
            if(taskUserBean != null && mViewPager != null){
                //跳到对应位置
                if (taskUserBean.Type < 3 && taskIndex != null && taskIndex.contains(taskUserBean.Type)) {
                    mViewPager.setCurrentItem(taskIndex.indexOf(taskUserBean.Type) );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a page only for types whose flag is set. Each fragment gets its type as text and, when
     * the map holds tasks for that type, that list. Fragments, types and titles are appended in
     * the same order, so list positions match pager pages.
     */
    private void initTabType(List<TaskTypeBean> taskTypeBeens, Map<Integer, List<TaskUpBean>> listMap) {
        //加载fragment
        vpAdapter = new VPAdapter(getSupportFragmentManager());
        List<String> tabTitle = new ArrayList<>();

        taskFragments = new ArrayList<>();
        taskIndex = new ArrayList<>();
        boolean fragmentNum = false;
        for (int i = 0; i < taskTypeBeens.size(); i++) {
            TaskTypeBean taskTypeBean = taskTypeBeens.get(i);
            if (taskTypeBean.flag) {
                UserTaskUpFragment fragment = UserTaskUpFragment.newInstance(userBean, String.valueOf(taskTypeBean.type));//转出成为文本
                if (listMap.containsKey(taskTypeBean.type)) {
                    fragment.setTaskUpBeans(listMap.get(taskTypeBean.type));//设置数据
                }
                taskFragments.add(fragment);
                taskIndex.add(taskTypeBean.type);
                vpAdapter.addFragment(fragment, taskTypeBean.name);
                tabTitle .add(taskTypeBean.name);//添加到顶部数据
                fragmentNum = true;
            }
        }


        // With no flagged type, the loading view shows the task_loading message and the pager and
        // tabs stay unset.
        if (!fragmentNum) {
            loadingViewZY.setProgress(false, true, R.string.task_loading);
            return;
        }


        // The tab titles are copied into an array because setTabs takes one.
        String[] tabStr = new String[tabTitle.size()];
        for (int i = 0; i < tabTitle.size(); i++) {
            tabStr[i] = tabTitle.get(i);
        }
        loadingViewZY.setVisibility(View.GONE);
        llTabPager.setVisibility(View.VISIBLE);
        mTabPager.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(vpAdapter);
        mTabPager.setTabMaxWidth(AutoLayoutConifg.getInstance().getScreenWidth());
        // Each tab is at least a quarter of the screen width and at most the full width; for
        // example, a screen width of 1080 gives a minimum of 270.
        mTabPager.setTabMinWidth(AutoLayoutConifg.getInstance().getScreenWidth() / 4);
        mTabPager.setTabMode(1);
        mTabPager.setTabGravity(1);
        mTabColor= App.getInstance().getResources().getColor(R.color.themeBlack4);
        mSlectTabColor = getResources().getColor(R.color.colorWhite);
        mTabPager.setTabs(mViewPager, tabStr, mTabColor,mSlectTabColor,R.drawable.drawable_task_day_bg, R.drawable.transparent_bg);

        // The requested page is opened only now, after the adapter is set, so that setCurrentItem
        // has pages to choose from.
        if(taskUserBean != null){
           if (taskUserBean.Type < 3 && taskIndex != null && taskIndex.contains(taskUserBean.Type)) {
            mViewPager.setCurrentItem(taskIndex.indexOf(taskUserBean.Type) );
        }

        }

    }


    //点击关闭
    @OnClick(R.id.iv_back)//关闭
    public void click(View view) {
        // Only the back icon is bound to this method, so the check passes for its taps and the
        // activity is closed.
        if (view.getId() == R.id.iv_back) {
            Utils.finish(UserTaskUpActivity.this);

        }
    }

    /**
     * 得到任务类型
     */
    private void getTaskType() {
        // The helper gets this activity's user, and the result of updateDayTaskUp becomes the flag
        // passed to the download. The callback stops and shows msg when the activity is gone or no
        // map came back.
        UserTaskHelper.getInstance().setUserBean(userBean);
        boolean isLoading = UserTaskHelper.getInstance().updateDayTaskUp(context, userBean);
        UserTaskHelper.getInstance().downLoadAllUpTask(new UserTaskHelper.OnUPMapDataCallBackListener() {
            @Override
            public void onDataCallBack(Map<Integer, List<TaskUpBean>> listMap, String msg) {
                if (context == null || context.isFinishing() || listMap == null) {
                    loadingViewZY.setProgress(false, true, msg);
                    return;
                }


                taskTypeBeens = new ArrayList<>();
                // The tab order is fixed: the first tab is type 2, then 0, then 1. All three are
                // flagged, so initTabType makes three pages, and the login-based default task runs
                // after it.
                TaskTypeBean taskTypeBean = new TaskTypeBean(getString(R.string.task_tab_1), 2, true);
                TaskTypeBean taskTypeBean1 = new TaskTypeBean(getString(R.string.task_tab_2), 0, true);
                TaskTypeBean taskTypeBean2 = new TaskTypeBean(getString(R.string.task_tab_3), 1, true);

                taskTypeBeens.add(taskTypeBean);
                taskTypeBeens.add(taskTypeBean1);
                taskTypeBeens.add(taskTypeBean2);
                //网络数据
                initTabType(taskTypeBeens, listMap);
                //默认执行
                executeDefSingleTask(true, userBean);
            }
        }, isLoading, null);//加载任务
    }

    /**
     * Downloads all tasks again with the flag set and hands the map and message to every fragment.
     * Unlike getTaskType, it builds no tabs and doesn't check whether the activity is finishing.
     */
    public void getTaskList() {
        UserTaskHelper.getInstance().setUserBean(userBean);
        UserTaskHelper.getInstance().downLoadAllUpTask(new UserTaskHelper.OnUPMapDataCallBackListener() {
            @Override
            public void onDataCallBack(Map<Integer, List<TaskUpBean>> listMap, String msg) {
                if (taskFragments != null && taskFragments.size() != 0) {
                    for (int i = 0; i < taskFragments.size(); i++) {
                        taskFragments.get(i).refreshTaskUpBeans(listMap, msg);
                    }
                }
            }
        }, true, null);//加载任务
    }

    /**
     * Works the same as getTaskList() but passes taskUpBean through to the download as its last
     * argument.
     */
    public void getTaskList(TaskUpBean taskUpBean) {
        UserTaskHelper.getInstance().setUserBean(userBean);
        UserTaskHelper.getInstance().downLoadAllUpTask(new UserTaskHelper.OnUPMapDataCallBackListener() {
            @Override
            public void onDataCallBack(Map<Integer, List<TaskUpBean>> listMap, String msg) {
                if (taskFragments != null && taskFragments.size() != 0) {
                    for (int i = 0; i < taskFragments.size(); i++) {
                        taskFragments.get(i).refreshTaskUpBeans(listMap, msg);
                    }
                }
            }
        }, true, taskUpBean);//加载任务
    }

    /**
     * 执行默认的任务
     */
    public void executeDefSingleTask(boolean up, UserBean userBean) {
        // Maps the user's login type to a task id and runs it through UserTaskNewHelper: "mkxq"
        // gives 3, "qq" 2, "weixin" 5 and "sina" 4, so a "qq" user runs task 2. Any other type, a
        // null user or up being false does nothing.
        if (!up || userBean == null) {
            return;
        }
        int taskResourceId;
        if ("mkxq".equals(userBean.type)) {
            taskResourceId = 3;
        } else if ("qq".equals(userBean.type)) {
            taskResourceId = 2;
        } else if ("weixin".equals(userBean.type)) {//代表微信
            taskResourceId = 5;
        } else if ("sina".equals(userBean.type)) {
            taskResourceId = 4;
        } else {
            taskResourceId = -1;
        }

        if (taskResourceId == -1) {
            return;
        }
        UserTaskNewHelper taskNewHelper = UserTaskNewHelper.getInstance();
        taskNewHelper.executeTask(context, taskResourceId);
    }


    @Override
    protected void onDestroy() {
        // Clearing the list before the base teardown makes later callbacks and bus events skip
        // their fragment loops.
        taskFragments = null;
        super.onDestroy();
    }

    /**
     * Works like getTaskType but reads tasks from local storage. It empties the existing pager
     * adapter, then rebuilds the tabs after 500 ms.
     */
    private void queryNativeAllUpTask() {
        UserTaskHelper userTaskHelper = UserTaskHelper.getInstance();
        userTaskHelper.queryNativeAllUpTask(new UserTaskHelper.OnUPMapDataCallBackListener() {
            @Override
            public void onDataCallBack(final Map<Integer, List<TaskUpBean>> listMap, String msg) {
                if (context == null || context.isFinishing() || listMap == null) {
                    loadingViewZY.setProgress(false, true, msg);
                    return;
                }
                taskTypeBeens = new ArrayList<>();
                TaskTypeBean taskTypeBean = new TaskTypeBean(getString(R.string.task_tab_1), 2, true);
                TaskTypeBean taskTypeBean1 = new TaskTypeBean(getString(R.string.task_tab_2), 0, true);
                TaskTypeBean taskTypeBean2 = new TaskTypeBean(getString(R.string.task_tab_3), 1, true);

                taskTypeBeens.add(taskTypeBean);
                taskTypeBeens.add(taskTypeBean1);
                taskTypeBeens.add(taskTypeBean2);

                if (vpAdapter != null) {
                    vpAdapter.removeAll();
                }
                new RxTimerUtil().timer(500, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        // The activity may have finished during the delay, so this is checked
                        // again before touching any views.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        initTabType(taskTypeBeens, listMap);//从数据本地加载
                        //默认执行
                        executeDefSingleTask(true, userBean);
                    }
                });
            }
        });
    }

    private void setVipTextView() {

    }


}
