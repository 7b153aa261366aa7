/*
 * Runs the task-center screen: a short list of time-limited tasks at the top, which can be
 * expanded, and a tabbed pager with one fragment for each task category. Each resume,
 * pull-to-refresh, retry click or task event bus message calls requestData, and its callback
 * passes the result to refreshAllData. refreshAllData fills the top adapter and then either
 * updates the existing fragments by title or rebuilds the pager. updateCircle then shows a dot on
 * tabs that have a reward waiting and jumps once to the first such tab. A return from the app
 * market is handled apart: it runs the SCORE_APP task, but only if enough time has passed.
 */
package com.raldazo.icartoon.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canguide.CanGuide;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.ui.adapter.UserTaskTopAdapter;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class UserTaskNewActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener{

    /**
     * Stays null until the first non-null sort_tasks arrives; getCurrentFragment and getClassName
     * take their fallback branch while it is null.
     */
    private VPAdapter vpAdapter;
    /**
     * Kept so the previous listener can be removed when the pager is rebuilt; otherwise every
     * rebuild would add one more analytics call per page selection.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * One fragment per category, in tab order; refreshAllData matches them to incoming categories
     * by title.
     */
    private List<UserTaskNewFragment> fragments;
    /**
     * Dot views, one per tab index; a tab whose lookup throws is skipped, which leaves this list
     * shorter than the tab count, and updateCircle then does nothing.
     */
    private List<View> circles;
    @BindView(R.id.recycler_top)
    RecyclerView recyclerTop;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    private UserTaskTopAdapter adapter;
    /**
     * The full limited-task list; while collapsed the adapter holds only a subList view of its
     * first two items.
     */
    private List<TaskDataBean.TaskBean> list;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.can_content_view)
    CoordinatorLayout canContentView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.tab_pager_view)
    TabPagerView tabPagerView;
    @BindView(R.id.can_scroll_view)
    ViewPagerFixed viewPager;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * True means the top list shows at most two tasks; onClick flips it.
     */
    private boolean isClosed=true;//默认闭合
    /**
     * Cleared by the first data callback; event bus requests pass it as the refresh flag, so only
     * those sent before any data arrives ask for a refresh.
     */
    private boolean isFirst=true;
    /**
     * Makes the automatic jump to a tab with a waiting reward happen at most once for this
     * activity instance.
     */
    private boolean isChangeTab=false;
    private boolean isGoToMarket=false;//是否去了应用市场
    private long goToTime;//跳转时间

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle bundle) {

        super.initView(bundle);
        // The content view is set before ButterKnife.bind, because binding looks the annotated
        // views up inside the current layout.
        setContentView(R.layout.activity_user_task_new);
        ButterKnife.bind(this);
        toolBar.setTextCenter(R.string.task_center);
        // The loading view stays visible until refreshAllData receives non-null limit_tasks or
        // sort_tasks and hides it.
        loadingView.setProgress(true,false,"");
        loadingView.setVisibility(View.VISIBLE);
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        canRefreshHeader.setTimeId("UserTaskNewActivity");
        adapter=new UserTaskTopAdapter(recyclerTop,context);
        // The guide is shown 500 ms after the adapter asks for it; the context check and the catch
        // cover the case where the screen has changed or closed in the meantime.
        adapter.setOnShowGuideListener(new OnShowGuideListener() {
            @Override
            public void onShowGuide(final View view) {
                if(view!=null){
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(context!=null){
                                    showGuide(view);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },500);

                }

            }
        });
        recyclerTop.setLayoutManager(new LinearLayoutManagerFix(context));
        recyclerTop.setAdapter(adapter);

        list=new ArrayList<>();
        // Pull-to-refresh works only while the app bar is fully expanded: offset 0 enables it, and
        // any other offset, for example -120, disables it.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(context==null||refresh==null){
                    return;
                }
                if(verticalOffset==0){
                    refresh.setRefreshEnabled(true);

                }else{
                    refresh.setRefreshEnabled(false);
                }
            }
        });
    }

    @Override
    public void initListener(Bundle bundle) {
        super.initListener(bundle);
        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                if(canRefreshHeader!=null){
                    canRefreshHeader.reSetRefreshTime();//重置
                }
            }

            @Override
            public void onUp() {

            }
        });
        // Retry acts only when the button shows the try-again text; it shows progress again and
        // requests fresh data 500 ms later.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingView.getBtnTryAgain().getText().equals(getString(R.string.msg_try_again))) {
                    loadingView.setProgress(true, false, "");
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestData(true);

                        }
                    }, 500);

                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the list, except a return from the app market. In that case the
        // SCORE_APP task runs only if more than 10000 ms have passed since setGoToMarket, and no
        // reload follows. For example, leaving at t=0 and returning at 12000 runs the task, while
        // returning at 8000 does nothing.
        try {
            if(isGoToMarket){
                if(System.currentTimeMillis()-goToTime>10000){
                    UserTaskNewHelper.getInstance().executeTask(context,TaskTriggerType.SCORE_APP);
                }
            }else{

                requestData(true);
            }
            // The flag is cleared on both branches, so the next resume reloads normally.
            isGoToMarket=false;

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before leaving for the market, because onResume measures the elapsed time
     * from the goToTime stored here.
     */
    public void setGoToMarket(){
        isGoToMarket=true;
        goToTime=System.currentTimeMillis();
    }

    private void requestData( boolean isRefresh) {
        UserTaskNewHelper.getInstance().getUIShowTaskList(new DownLoadExcTaskData.OnLoadTaskListener() {
            @Override
            public void onDataCallBack(TaskDataBean taskBean, ResultBean resultBean, boolean isCache) {

                // Results that arrive after the screen is finishing or its views are gone are
                // dropped.
                if(context==null||context.isFinishing()||loadingView==null){
                    return;
                }
                loadingView.setProgress(false,false,"");
                refresh.refreshComplete();
                canRefreshHeader.putRefreshTime();
                isFirst=false;
                refreshAllData(taskBean);


            }
        },isRefresh);
    }

    /**
     * A null or empty category list leaves the current pager as it is. Otherwise a new adapter is
     * created, and the fragment list is cleared and refilled with one fragment per category, each
     * given its task list, name and index.
     */
    private void initViewPager(List<TaskDataBean.TaskSortBean> list) {

        if(list==null||list.isEmpty()){
            return;
        }

        int size=list.size();
        vpAdapter = new VPAdapter(getSupportFragmentManager());

        String[] titles=new String[size];
        if(fragments==null){
            fragments=new ArrayList<>();
        }else{
            fragments.clear();
        }
        for (int i=0;i<size;i++){
            titles[i]=list.get(i).name;
            UserTaskNewFragment fragment=UserTaskNewFragment.newInstance(list.get(i).task_list,list.get(i).name, i);
            fragments.add(fragment);
            vpAdapter.addFragment(fragment, titles[i]);
        }
        viewPager.setAdapter(vpAdapter);
        if(pageChangeListener!=null){
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager.addOnPageChangeListener(pageChangeListener=new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is reported with one fixed label and every other page with a second
                // label.
                UMengHelper.getInstance().onEventTaskClick(position==0?"日常":"萌新",null,tabPagerView.getTabView(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabPagerView.setSelectIsbold(true);
        tabPagerView.setSelectChangeSize(true,18,14);
        tabPagerView.setShapeSpace(PhoneHelper.getInstance().dp2Px(15));
        tabPagerView.setShapeHeight(PhoneHelper.getInstance().dp2Px(3));
        tabPagerView.setIndicatorShapeColor(getResources().getColor(R.color.colorPrimary));
        tabPagerView.setTabs(viewPager,titles, App.getInstance().getResources().getColor(R.color.themeBlack9), App.getInstance().getResources().getColor(R.color.themeText),14, R.layout.item_tab_circle);
        tabPagerView.create();

        // Dots are collected only after create(), by reading each tab's custom view; a tab whose
        // lookup throws is left out of the list.
        if(circles==null){
            circles=new ArrayList<>();
        }else{
            circles.clear();
        }
        for (int i=0;i<size;i++){
            try {
                View view=tabPagerView.getTabLayout().getTabAt(i).getCustomView().findViewById(R.id.iv_circle);
                circles.add(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A category gets a dot when its first task's first action award has a native task whose
     * status is 1 (waiting to be claimed), or else when any of its tasks has a finish award with
     * comparatorState 1. For example, with categories [A, B] where only B has a finish award in
     * state 1, B's dot shows and the pager moves to index 1 once.
     */
    public void updateCircle(List<TaskDataBean.TaskSortBean> list) {

        // Skips the update when fewer dots than categories were collected, since the indexes below
        // would not line up.
        if(circles==null||circles.size()<list.size()){
            return;
        }
        for (int i=0;i<list.size();i++){

            List<TaskDataBean.TaskBean> task_list=list.get(i).task_list;
            boolean isShow=false;
            if(task_list!=null&&task_list.size()>0){

                TaskDataBean.TaskBean taskBean=task_list.get(0);
                if(taskBean!=null&&taskBean.action_awards!=null&&taskBean.action_awards.size()>0){
                    TaskDataBean.ActionAwardsBean actionAwardsBean1=taskBean.action_awards.get(0);
                    if(actionAwardsBean1.nativeTaskBean!=null){
                        int period=actionAwardsBean1.nativeTaskBean.getTaskStatus(System.currentTimeMillis());
                        if(period==1){
                            //等待领取,则显示提示圆点
                            isShow=true;
                        }
                    }
                }

                if(!isShow){
                    for(TaskDataBean.TaskBean bean:task_list){

                        List<TaskDataBean.ActionAwardsBean> finish_awards=bean.finish_awards;
                        if(finish_awards!=null){
                            for(TaskDataBean.ActionAwardsBean actionAwardsBean:finish_awards){

                                if(actionAwardsBean.comparatorState==1){
                                    isShow=true;
                                    break;
                                }
                            }
                        }

                        if(isShow){
                            break;
                        }
                    }
                }

            }

            if(!isChangeTab&&isShow){
                viewPager.setCurrentItem(i);
                isChangeTab=true;
            }

            // INVISIBLE rather than GONE keeps the tab's layout the same whether the dot is shown
            // or not.
            circles.get(i).setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
        }

    }

    /**
     * For limited tasks, more than two shows the expand button. For example, five tasks while
     * collapsed gives the adapter items 0 and 1, and two or fewer tasks hide the button and show
     * all of them. Null limit_tasks only hides the button and leaves the adapter as it was.
     */
    public void refreshAllData(TaskDataBean taskBean) {

        if(taskBean!=null&&taskBean.limit_tasks!=null){
            loadingView.setVisibility(View.GONE);
            list=taskBean.limit_tasks;
            if(list.size()<=2){
                ivOpen.setVisibility(View.GONE);
            }else{
                ivOpen.setVisibility(View.VISIBLE);
            }
            if(list.size()>2&&isClosed){
                adapter.setList(list.subList(0,2));
            }else{
                adapter.setList(list);
            }


        }else{
            ivOpen.setVisibility(View.GONE);
        }
        if(taskBean!=null&&taskBean.sort_tasks!=null){
            loadingView.setVisibility(View.GONE);
            // Existing fragments are reused when at least as many exist as there are categories.
            // Each one is refreshed only when its title matches a category name and that category
            // has tasks; otherwise the pager is rebuilt.
            if(fragments!=null&&fragments.size()>= taskBean.sort_tasks.size()){
                for(TaskDataBean.TaskSortBean taskSortBean:taskBean.sort_tasks){
                    for(UserTaskNewFragment fragment:fragments){
                        if(taskSortBean.name.equals(fragment.getTitle())&&taskSortBean.task_list!=null&&taskSortBean.task_list.size()>0){
                            fragment.refreshData(taskSortBean.task_list);
                        }
                    }
                }
            }else{
                initViewPager(taskBean.sort_tasks);
            }

            // Dot updates run inside a try, so an error there does not undo the refresh above.
            try {
                updateCircle(taskBean.sort_tasks);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        requestData(true);
    }

    @OnClick(R.id.iv_open)
    public void onClick() {

        // Collapsing trims the list only when it has more than two tasks; expanding always hands
        // the full list back to the adapter.
        isClosed=!isClosed;
        ivOpen.setImageResource(isClosed?R.mipmap.icon_task_open:R.mipmap.icon_task_close);
        if(isClosed){
            if(adapter!=null&&list.size()>2){
                adapter.setList(list.subList(0,2));
            }
        }else{
            if(adapter!=null){
                adapter.setList(list);
            }
        }

    }

    public boolean isClosed() {
        return isClosed;
    }


    private void showGuide(View view) {
        // Highlights the given view and places the guide layout at a distance of 15 dp converted
        // to pixels, under the key GUIDE_TASK_NEW_CENTER.
        new CanGuide.Builder(context, "GUIDE_TASK_NEW_CENTER").addGuideView(view, 3, PhoneHelper.getInstance().dp2Px(15))
                .setViewPosition(view, R.id.ll_guide1, 3)
                .setLayoutId(R.layout.guide_task_new_center).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent event) {
        if(event!=null&&event.getAction()!=null){
            switch (event.getAction()){

                case "ACTION_NEW_FINISH_TASK"://完成某个任务，就刷新接口,分类和限时
                case "ACTION_NEW_DOWN_ALL_TASK":
                    //刷新所有任务，包括分类和限时

                    requestData(isFirst);
                    break;
            }
        }
    }



    @Override
    public BaseFragment getCurrentFragment() {
        // Before the pager exists, the base class answers; after that, the fragment on the current
        // page is returned.
        if(vpAdapter==null||viewPager==null){
            return super.getCurrentFragment();
        }
        int pos=viewPager.getCurrentItem();
        return vpAdapter.getItem(pos);
    }

    @Override
    public String getClassName() {
        // Before the pager exists this returns the fragment class name with "1" appended; once it
        // exists, the base class answers.
        if(vpAdapter==null||viewPager==null){
            return UserTaskNewFragment.class.getName() + 1;
        }
        return super.getClassName();
    }

    /**
     * Used by the top adapter to hand over the view that the guide should highlight.
     */
    public interface OnShowGuideListener{
        void onShowGuide(View view);
    }

}
