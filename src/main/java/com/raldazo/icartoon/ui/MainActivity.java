package com.raldazo.icartoon.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canguide.CanGuide;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.SingleJob;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTPlaqueScreenHelper;
import com.raldazo.icartoon.listener.AnimationListenerImp;
import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.MsgUnReadBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.ShareGetBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.UpdateVersionBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.service.OnComicUpdateListener;
import com.raldazo.icartoon.ui.circle.CircleFragment;
import com.raldazo.icartoon.ui.im.ImClient;
import com.raldazo.icartoon.ui.im.model.BroadcastBean;
import com.raldazo.icartoon.ui.main.MainFragment;
import com.raldazo.icartoon.ui.main.RecommendFragment;
import com.raldazo.icartoon.ui.mine.MyMineFragment;
import com.raldazo.icartoon.ui.shelves.MySubscriberActivity;
import com.raldazo.icartoon.ui.shelves.ShelvesFragment;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.ui.update.UpdateFragment;
import com.raldazo.icartoon.utils.CnZz;
import com.raldazo.icartoon.utils.DownCacheUtils;
import com.raldazo.icartoon.utils.EasyAES;
import com.raldazo.icartoon.utils.GDT;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.PushUtil;
import com.raldazo.icartoon.utils.UpdateVersionManager;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.LoginType;
import com.raldazo.icartoon.view.dialog.AdvSelfDefDialog;
import com.raldazo.icartoon.view.dialog.AdvSelfDialog;
import com.raldazo.icartoon.view.dialog.ComicUpdateDialog;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.FreeReadShareDialog;
import com.raldazo.icartoon.view.dialog.PrivacyPolicyDialog;
import com.raldazo.icartoon.view.other.BroadcastView;
import com.raldazo.icartoon.view.tabbottom.UITabBottom;
import com.raldazo.icartoon.view.tabbottom.UITableBean;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity implements ScreenAutoTracker, OnComicUpdateListener, UITabBottom.OnTabSelected {

    private boolean isFromView;
    private long backTime;
    private Animation mAnimSlideInBottom;
    private Animation mAnimSlideOutBottom;
    private boolean mShowed = true;
    private boolean mShowing;
    BaseFragment mContent;
    private final String[] fragmentTags = new String[]{"main", "update", "community", "book", "mine"};
    MainFragment mainFragment;
    UpdateFragment kindFragment;
    CircleFragment communityFragment;
    ShelvesFragment findFragment;
    MyMineFragment mineFragment;

    private DownLoadService service;
    private boolean isFirst = true;

    @BindView(R.id.sub_content)
    FrameLayout subContent;
    @BindView(R.id.tab_bottom)
    UITabBottom tabBottom;


    @BindView(R.id.line_bottom)
    View lineBottom;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private MsgUnReadBean msgUnReadBean;
    private boolean isShowTaskHint;
    private String sharecode;
    private boolean isInit = true;
    private int index;
    private String classId;

    /**********************************************详情list长按删除start*****************************/
    Runnable runnable;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.ll_select_delete)
    LinearLayout mLlSelectDelete;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.tv_select_all)
    public TextView mTvSelectAll;
    /**********************************************详情list长按删除end*******************************/

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        showPrivacyDialog();
        CanGuide.initConfig("PreferenceUtil");
        AppLogger.e("initView");
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_goto")) {
            isFromView = intent.getBooleanExtra("intent_goto", false);
        }
        if(intent != null && intent.hasExtra("class_id")) {
            classId = intent.getStringExtra("class_id");
        }
        if(intent!=null&&intent.hasExtra("sharecode")){
            sharecode=intent.getStringExtra("sharecode");
            setShareCode();
            AppLogger.e("sharecode:" + sharecode);
        }

        setupViewPager();
        Utils.getPicWidth(context);//图片宽度
        Utils.getPicHeight(context);//图片高度

        mAnimSlideOutBottom = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
        mAnimSlideInBottom = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
        bindService(new Intent(context, DownLoadService.class), connection, Context.BIND_AUTO_CREATE);

        tabBottom.setOnTabSelected(this);

        //更新推送标签
        updatePushTags();

        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            Utils.getChristmasLottery(userBean);
            refreshUserInfo(userBean);
            App.getInstance().IMStart();
        } else {
            autoRegister(true);
        }
        CnZz.init();
        Utils.initAtMainActivity();
        tabBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuide5();
            }
        }, 500L);

        //广点通上报接口
        GDT.addPhone(Utils.getUmengChannel(context));
        if(!PreferenceUtil.getBoolean("SAVE_SELECT_TAG",false,context)){
            addUserTags();
        }

        AdvUpHelper.getInstance().getSDKMainPlaqueAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object plaqueResult) {
                //预加载获得大图广告
                AdvUpHelper.getInstance().getHomeBigDefScreenAdvBeans(new AdvUpHelper.AdvCallBack() {
                    @Override
                    public void onResponseAdvCallBack(Object result) {
                        if (result != null && result instanceof HashMap) {
                            HashMap<String, ThirdPartyAdvBean> map = (HashMap<String, ThirdPartyAdvBean>) result;
                            if (map.containsKey("big")) {
                                ThirdPartyAdvBean toutiaoBean = map.get("big");
                                OpenAdvBean advBeanByThirdParty = AdvUpHelper.getInstance().getOpenAdvBeanByThirdParty(toutiaoBean);
                                new AdvSelfDialog(context, advBeanByThirdParty).showManager();
                            }
                            if (map.containsKey("def")) {
                                ThirdPartyAdvBean toutiaoBean = map.get("def");
                                OpenAdvBean advBeanByThirdParty = AdvUpHelper.getInstance().getOpenAdvBeanByThirdParty(toutiaoBean);
                                new AdvSelfDefDialog(context, advBeanByThirdParty).showManager();
                            }
                        } else if (plaqueResult instanceof OpenAdvBean) {
                            OpenAdvBean advBean = (OpenAdvBean) plaqueResult;
                            TTPlaqueScreenHelper.getInstance().setView(context, advBean);
                        }
                    }
                });
            }
        });
        checkUpdate();
    }

    /**
     * 显示隐私协议
     */
    private void showPrivacyDialog() {
        if (!SetConfigBean.isAgreePrivacy(context)) {
            new PrivacyPolicyDialog(context).showManager();
        }
    }

    /**
     * 刷新登录信息
     */
    private void refreshLoginInfo(UserBean userBean) {
        // 设置推送别名
        PushUtil.setAlias(userBean.Uid);
        // 获取未读消息
        initTimingGetMsg(userBean);
        UserTaskNewHelper instance = UserTaskNewHelper.getInstance();
        //刷新数据
        instance.updateUserBean(userBean);
        //刷新进度
        instance.refreshNativeProgress();
        //更新任务状态
        updateTaskTabState(userBean);
    }

    /**
     * 更新推送标签
     */
    private void updatePushTags() {
        //设置标签
        ThreadPool.getInstance().submit(new Job<Set<String>>() {
            @Override
            public Set<String> run() {
                final Set<String> set = new HashSet<>();
                List<CollectionBean> showCollections = CollectionSync.getShowCollections();
                if (showCollections != null && !showCollections.isEmpty()) {
                    int size = showCollections.size();
                    for (int i = 0; i < size; i++) {
                        set.add("comic" + showCollections.get(i).comic_id);
                    }
                }
                return set;
            }
        }, new FutureListener<Set<String>>() {
            @Override
            public void onFutureDone(Set<String> future) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                PushUtil.updateTag(future);
            }
        });
    }

    /**
     * 简单设置fragment,入口[MainActivity.java]
     */
    private void setDefaultFragment(int index, final String classId) {
        try {
            switch (index) {
                case 0:
                    mainFragment = TextUtils.isEmpty(classId) ? new MainFragment() : MainFragment.newInstance(classId);
                    mContent = mainFragment;
                    break;
                case 1:
                    kindFragment = UpdateFragment.newInstance();
                    mContent = kindFragment;
                    break;
                case 2:
                    communityFragment = new CircleFragment();
                    mContent = communityFragment;
                    break;
                case 3:
                    findFragment = new ShelvesFragment();
                    findFragment.setMainActivity(this);
                    mContent = findFragment;
                    break;
                case 4:
                    mineFragment = MyMineFragment.newInstance(new Bundle());
                    mContent = mineFragment;
                    break;
                default:
                    break;
            }
            if (!mContent.isAdded() && !mContent.isMainAdd()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                String tag = fragmentTags[index % fragmentTags.length];
                transaction.add(R.id.sub_content, mContent, tag).commitAllowingStateLoss();
                mContent.setMainAdd(true);
            }
            this.index = index;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换Fragmnet
     * @param from 原fragmnet
     * @param to  目标fragment
     * @param index tab的位置,用于设置tag
     */
    public void switchContent(BaseFragment from, BaseFragment to, int index) {
        try {
            if (mContent != to) {
                mContent = to;
                String tagTo = fragmentTags[index % fragmentTags.length];
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (!mContent.isAdded() && !mContent.isMainAdd()) { // 判断to这个fragment是否被添加过, 如果没有添加则进行添加
                    //第一次使用switchContent()的时候, 如果to没有被add过则隐藏from, 添加to
                    transaction.hide(from).add(R.id.sub_content, mContent, tagTo).commitAllowingStateLoss();
                    mContent.setMainAdd(true);
                } else {
                    //第二次使用switchContent()的时候, 如果to已经被add过, 则隐藏from, 显示to
                    transaction.hide(from).show(mContent).commitAllowingStateLoss();
                    mContent.setUserVisibleHint(true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mAnimSlideOutBottom.setAnimationListener(new AnimationListenerImp() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                llBottom.setVisibility(View.GONE);
                mShowed = false;
                mShowing = false;
            }
        });
        mAnimSlideInBottom.setAnimationListener(new AnimationListenerImp() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mShowed = true;
                mShowing = false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DownCacheUtils.getCacheFile();
    }

    /**
     * 设置底部导航条 [MainActivity.java]
     */
    private void setupViewPager() {
        tabBottom.setColors(R.color.themeBlack4, R.color.colorPrimary);
        int[] tabIcons = {R.mipmap.icon_tab_sy2, R.mipmap.icon_tab_gx2, R.mipmap.icon_newsc_community2, R.mipmap.icon_tab_sj2, R.mipmap.icon_tab_wd2};
        int[] tabIconsSelected = {R.mipmap.icon_tab_sy1, R.mipmap.icon_tab_gx1, R.mipmap.icon_newsc_community1, R.mipmap.icon_tab_sj1, R.mipmap.icon_tab_wd1};
        int[] tabTexts = {R.string.m_nav_main, R.string.m_nav_update, R.string.m_nav_community, R.string.m_nav_bookshelf, R.string.m_nav_mine};
        List<UITableBean> listTable = new ArrayList<>();
        for (int i = 0; i < tabIcons.length; i++) {
            listTable.add(new UITableBean(tabIcons[i], tabIconsSelected[i], tabTexts[i]));
        }
        tabBottom.setList(listTable);

        //确定默认显示的页面位置
        if (getIntent() != null && getIntent().hasExtra("intent_tab_index")) {
            Constants.tabindex = getIntent().getIntExtra("intent_tab_index", 0);
        }
        if (!TextUtils.isEmpty(classId)) {
            //gotoClassID
            tabBottom.selectItem(0);
            setDefaultFragment(0, classId);
        } else {
            if (Constants.tabindex == 0) {
                //记录当前页面
                try {
                    goRecordCurrentPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (Constants.tabindex < 5) {
                tabBottom.selectItem(Constants.tabindex);
                setDefaultFragment(Constants.tabindex, null);
            } else {
                tabBottom.selectItem(0);
                setDefaultFragment(0, null);
            }
        }
    }

    /**
     * 显示底部菜单条
     */
    public void showTab() {
        if (!mShowed && !mShowing) {
            llBottom.startAnimation(mAnimSlideInBottom);
            llBottom.setVisibility(View.VISIBLE);
            mShowing = true;
        }
        mLlSelectDelete.setVisibility(View.GONE);
    }

    /**
     * 隐藏底部菜单条
     */
    public void hideTab() {
        if (mShowed && !mShowing) {
            mShowing = true;
            llBottom.startAnimation(mAnimSlideOutBottom);
        }
    }

    public void setCurrentItem(int position) {
        gotoFragment(position);
    }

    public void setCurrentItem(int position, String classId) {
        gotoFragment(position);
        if (mainFragment !=null && !TextUtils.isEmpty(classId)) {
            mainFragment.setGogoClassIdTab(classId);
        }
    }

    public void autoRegister() {
        autoRegister(false);
    }

    /**
     * 自动登录,成功后通知我的fragmnet刷新数据
     */
    public void autoRegister(final boolean init) {
        //token	设备加密后的唯一码串
        String deviceId = Utils.getDeviceId();
        String aes = "{\"token\":\"" + deviceId + "\"}";
        String token_aes = EasyAES.encryptString(aes);
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserinfo"))
                .add("token", deviceId)
                .add("type", "device")
                .add("token_aes", token_aes)
                .add("newversion", "1")
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        try {
                            final UserBean userBean = JSON.parseObject(o.toString(), UserBean.class);
                            if (userBean != null) {
                                Utils.getChristmasLottery(userBean);
                                App.getInstance().setUserBean(userBean);
                                // 设置推送别名
                                PushUtil.setAlias(userBean.Uid);
                                //统计
                                RecordUserBehavior.getInstance().reportUserLogin(userBean.Uid, LoginType.GUEST.getKey(), true);
                                //获取未读消息
                                initTimingGetMsg(userBean);
                                UserTaskNewHelper instance = UserTaskNewHelper.getInstance();
                                //刷新数据
                                instance.updateUserBean(userBean);
                                //初始化任务
                                instance.initUserLoadTask();
                                EventBus.getDefault().post(new Intent("ACTION_AUTO_REGISTER_REFRESH_INFO"));
                                syncCollection();
                                setShareCode();
                                addUserTags();
                                if (init) {
                                    App.getInstance().IMStart();
                                } else {
                                    App.getInstance().switchLoginImRelink();
                                }
                            } else {
                                RecordUserBehavior.getInstance().reportUserLogin(Utils.getUserId(userBean), LoginType.GUEST.getKey(), true);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int errorNo, String strMsg) {
                        super.onFailure(statusCode, errorNo, strMsg);
                        EventBus.getDefault().post(new Intent("ACTION_AUTO_REGISTER_REFRESH_INFO"));
                    }
                });
    }

    private void addUserTags() {
        String tags = PreferenceUtil.getString("SAVE_USER_TAGS", "", context);
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.task_data != null && userBean.task_data.authcode != null) {
            CanOkHttp.getInstance().url(Utils.getInterfaceApi("addtags"))
                    .add("userauth", userBean.task_data.authcode)
                    .add("type", "1")
                    .add("extraid", tags)
                    .setCacheType(0)
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object o) {
                            PreferenceUtil.putBoolean("SAVE_SELECT_TAG", true, context);
                        }

                        @Override
                        public void onFailure(int statusCode, int errorNo, String strMsg) {
                        }
                    });
        }
    }

    public void gotoMainFragment() {
        gotoFragment(0);
    }

    public void gotoMainFragmentAndScrollToTop(){
        gotoFragment(0);
        mainFragment.scrollToTop();
    }

    public void gotoFragment(int index){
        if (index > 4 || index < 0) {
            return;
        }
        onTabSelected(index);
        tabBottom.selectItem(index);
        showTab();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (context == null || context.isFinishing()) return super.onKeyDown(keyCode, event);
        if (!isFromView && keyCode == KeyEvent.KEYCODE_BACK) {
            if (findFragment != null && findFragment.mIsShowDelete) {
                findFragment.setPatchManager(false, false);
                findFragment.mIsShowDelete = false;
            }
            if (mContent != null && mContent != mainFragment) {
                //返回到首页
                gotoMainFragment();
                return true;
            } else if (System.currentTimeMillis() - backTime < 1000) {
                //双击退出
                try {
                    //退出
                    SetConfigBean.putCurrentPageChildID(context, -1);
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                    return true;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return super.onKeyDown(keyCode, event);
            } else {
                PhoneHelper.getInstance().show(R.string.msg_reclick_exist);
            }
            backTime = System.currentTimeMillis();
            return true;
        }
        AppLogger.e("isFromView" + isFromView);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mainFragment != null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (kindFragment != null) {
            kindFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (findFragment != null) {
            findFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mineFragment != null) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (communityFragment != null) {
            communityFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public DownLoadService getService() {
        return service;
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof DownLoadService.MyBinder) { //连接上service，获取service实例
                DownLoadService.MyBinder myBinder = (DownLoadService.MyBinder) binder;
                service = myBinder.getService();
                if (service != null) {
                    //加载配置
                    service.getConfig(true);
                }
                //同步收藏
                CollectionSync.SyncCollectionAgain(MainActivity.this);
                //通知service已连接
                EventBus.getDefault().post(new Intent("ACTION_SERVICE"));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(final Intent intent) {
        if ("ACTION_LOGIN".equals(intent.getAction())) {
            App.getInstance().switchLoginImRelink();
            UserBean userBean = App.getInstance().getUserBean();
            //去同步收藏
            syncCollection();
            //登录成功后加载
            initTimingGetMsg(userBean);
            //刷新圣诞抽奖
            Utils.getChristmasLottery(userBean);
        } else if ("ACTION_COLLECTION_NET".equals(intent.getAction())) {
            //收藏数据更新成功后,更新推送标签
            updatePushTags();
        } else if ("ACTION_FONT_CHANGE".equals(intent.getAction())) {
            //修改字体
            changeFont();
        } else if ("ACTION_LOGIN_OUT".equals(intent.getAction())) {
            isShowTaskHint = false;
            msgUnReadBean = null;
            setUITaskTabState(isShowTaskHint);
            setUiTabBottomState(msgUnReadBean);
        } else if ("ACTION_LOGIN_OUT_GET_DEVICE_USER".equals(intent.getAction())) {
            //自动登录
            autoRegister();
        } else if ("ACTION_NEW_RTASKR_TASK".equals(intent.getAction()) || "ACTION_NEW_FINISH_TASK".equals(intent.getAction()) || "ACTION_NEW_DOWN_ALL_TASK".equals(intent.getAction())) {
            //执行了任务刷新任务信息
            updateTaskTabState(App.getInstance().getUserBean());
        } else if ("ACTION_MY_FANS_HANDLE".equals(intent.getAction())
                || "ACTION_OTHER_FOLLOW_AND_FANS_HANDLE".equals(intent.getAction())
                || "ACTION_MY_FOLLOW_HANDLE".equals(intent.getAction())
                || "ACTION_SIGN_SUCCESS".equals(intent.getAction())
                || "NOVEL_EVENT_USER_REFRESH".equals(intent.getAction())) {  //关注了用户或签到成功，刷新我的信息
            if (mineFragment == null) {
                refreshUserInfo();
            } else {
                mineFragment.onRefresh();
            }
        } else if ("IM_SYSTEM_RECEIVE".equals(intent.getAction())) {   //系统公告
            final BroadcastBean broadcastBean;
            try {
                broadcastBean = (BroadcastBean) intent.getSerializableExtra("intent_bean");
                long interval = System.currentTimeMillis() - ImClient.lastShowTime;
                long topDuration = (BroadcastView.broadcastBean != null ? BroadcastView.broadcastBean.top_duration : broadcastBean.top_duration) * 1000;//毫秒
                if (interval < topDuration) {
                    if (runnable != null) {
                        subContent.removeCallbacks(runnable);
                    }
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            ImClient.setAllBroadCast(broadcastBean);
                        }
                    };
                    subContent.postDelayed(runnable, topDuration - interval);
                } else {
                    ImClient.setAllBroadCast(broadcastBean);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }else if("IM_NO_READ_RECEIVE".equals(intent.getAction())){
            getMsgUnRead(null);
        }
    }

    /**
     * 去同步收藏[MainActivity.java]
     */
    private void syncCollection() {
        //去同步收藏
        CollectionSync.getNetCollection(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            //保存url
            if (!isFirst) {
                saveIntentUrl();
            }
            if (!isFirst && service != null) {
                service.getConfig(false);
            }
            //同步收藏
            if (!isFirst && service != null) {
                CollectionSync.SyncCollectionAgain(this);
            }
            isFirst = false;
            if (kindFragment != null && index == 1) {
                kindFragment.setUserVisibleHint(true);
            }
            if (mainFragment != null && index == 0) {
                mainFragment.onChangeFragment();
            }

            UpdateVersionManager.getInstance().getVersionInfo(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        boolean isInit = this.isInit;
        this.isInit = false;
        SetConfigBean.putCurrentPageID(context, index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (connection != null) {
                unbindService(connection);
            }
            if (service != null) {
                service.stopSelf();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void comicUpdateListener(List<CollectionBean> sourceData, final List<CollectionBean> changeCollection) {
        if (context == null || context.isFinishing()) {
            return;
        }
        if (changeCollection != null && !changeCollection.isEmpty()) {
            ThreadPool.getInstance().submit(new Job<List<CollectionBean>>() {
                @Override
                public List<CollectionBean> run() {
                    return CollectionSync.getShowCollectionsMain();
                }
            }, new FutureListener<List<CollectionBean>>() {
                @Override
                public void onFutureDone(List<CollectionBean> future) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    if (future != null && !future.isEmpty()) {
                        ComicUpdateDialog comicUpdateDialog = new ComicUpdateDialog(context);
                        if (future.size() > 3) {
                            comicUpdateDialog.setData(future.subList(0, 3));
                        } else {
                            comicUpdateDialog.setData(future);
                        }
                        comicUpdateDialog.setTitleNum(String.valueOf(future.size()));
                        comicUpdateDialog.showManager();
                    }
                }
            });
        }
    }

    //去订阅
    public void goSubscribe() {
        MySubscriberActivity.startActivity(context);
    }

    public void selectAllListener(View.OnClickListener listener) {
        mTvSelectAll.setOnClickListener(listener);
    }

    public void setDeleteListener(View.OnClickListener listener) {
        mLlDelete.setOnClickListener(listener);
    }

    public void setSelectNum(int selectNum) {
        if (selectNum > 0) {
            mTvSelectNum.setVisibility(View.VISIBLE);
            mTvSelectNum.setText(String.valueOf(selectNum));
            mLlDelete.setEnabled(true);
        }else {
            mTvSelectNum.setVisibility(View.INVISIBLE);
            mLlDelete.setEnabled(false);
        }
    }

    /**
     * 显示隐藏删除图片
     *
     * @param isShow
     */
    public void showHideDelete(boolean isShow) {
        if (isShow) {
            hideTab();
            mLlSelectDelete.setVisibility(View.VISIBLE);
        } else {
            showTab();
        }
    }
    /**********************详情list长按删除end*****************************/


    public int getIndex(){
        return index;
    }

    private Fragment getFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onTabSelected(int index) {
        this.index = index;
        String tag = fragmentTags[index % fragmentTags.length];
        //通知底部被点击
        scrollToTop(index);
        switch (index) {
            case 0:
                if (mainFragment == null) {
                    Fragment f = getFragmentByTag(tag);
                    if (f != null && f instanceof MainFragment) {
                        mainFragment = (MainFragment) f;
                    }
                    if (mainFragment == null) {
                        mainFragment = new MainFragment();
                    }
                }
                switchContent(mContent, mainFragment, index);
                UMengHelper.getInstance().onEventHomePageClick("首页", "", null);
                break;
            case 1:
                if (kindFragment == null) {
                    Fragment f = getFragmentByTag(tag);
                    if (f != null && f instanceof UpdateFragment) {
                        kindFragment = (UpdateFragment) f;
                    }
                    if (kindFragment == null) {
                        kindFragment = UpdateFragment.newInstance();
                    }
                }
                switchContent(mContent, kindFragment, index);
                UMengHelper.getInstance().onEventHomePageClick("更新", "", null);
                break;
            case 2:
                if (communityFragment == null) {
                    Fragment f = getFragmentByTag(tag);
                    if (f != null && f instanceof CircleFragment) {
                        communityFragment = (CircleFragment) f;
                    }
                    if (communityFragment == null) {
                        communityFragment = new CircleFragment();
                    }
                }
                switchContent(mContent, communityFragment, index);
                UMengHelper.getInstance().onEventHomePageClick("神界", "", null);
                break;
            case 3:
                if (findFragment == null) {
                    Fragment f = getFragmentByTag(tag);
                    if (f != null && f instanceof ShelvesFragment) {
                        findFragment = (ShelvesFragment) f;
                    }
                    if (findFragment == null) {
                        findFragment = new ShelvesFragment();
                        findFragment.setMainActivity(this);
                    }
                }
                switchContent(mContent, findFragment, index);
                UMengHelper.getInstance().onEventHomePageClick("书架", "", null);
                break;
            case 4:
                if (mineFragment == null) {
                    Fragment f = getFragmentByTag(tag);
                    if (f != null && f instanceof MyMineFragment) {
                        mineFragment = (MyMineFragment) f;
                    }
                    if (mineFragment == null) {
                        mineFragment = MyMineFragment.newInstance(new Bundle());
                    }
                }
                setUITaskTabState(isShowTaskHint);
                setUiTabBottomState(msgUnReadBean);
                switchContent(mContent, mineFragment, index);
                UMengHelper.getInstance().onEventHomePageClick("我的", "", null);
                break;
            default:
                break;
        }
        //保存当前页面
        SetConfigBean.putCurrentPageID(context, this.index);
        String screenName = getScreenName(this.index);
        String currentFragmentTitles = getCurrentFragmentTitles(this.index);
        RecordUserBehavior.getInstance().trackViewTabChangeData(currentFragmentTitles, screenName);
    }

    /**
     * 初始化定时获取消息[MainActivity.java]
     */
    private void initTimingGetMsg(UserBean bean) {
        getMsgUnRead(bean);
    }

    /**
     * 获取未读消息
     *
     * @param bean
     */
    private void getMsgUnRead(UserBean bean) {
        if (bean == null) {
            bean = App.getInstance().getUserBean();
        }
        if(bean == null) {
            return;
        }
        CanOkHttp.getInstance().add("openid", bean.openid)
                .add("type", bean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("share", "1")
                .add("myuid", Utils.getUserId(bean))
                .setCacheType(0)
                .url(Utils.getInterfaceApi("getnewnoreadnum"))
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        if (context == null || context.isFinishing()) return;
                        ResultBean bean = Utils.getResultBean(o);
                        if (bean != null && bean.status == 0) {
                            try {
                                msgUnReadBean = JSON.parseObject(bean.data, MsgUnReadBean.class);
                            } catch (Exception e) {
                            }
                            setUiTabBottomState(msgUnReadBean);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int errorNo, String strMsg) {
                    }
                });
    }

    private void setUiTabBottomState(MsgUnReadBean msgUnReadBean) {
        if (tabBottom != null) {
            tabBottom.updateFindMsgTab(msgUnReadBean != null && msgUnReadBean.getAllUnRead() > 0, "");
        }
        if (mineFragment != null) {
            mineFragment.setMsgNum(msgUnReadBean);
        }
    }

    /**
     * 更新任务的状态
     */
    public void updateTaskTabState(UserBean userBean) {
        //有新任务则显示小红点     是否有任务
        ThreadPool.getInstance().single(userBean, new SingleJob<UserBean, Boolean>() {
            @Override
            public Boolean run(UserBean userBean) {
                return UserTaskNewHelper.getInstance().queryIsHaveRprizeTaskUp(userBean, System.currentTimeMillis());
            }

        }, new FutureListener<Boolean>() {
            @Override
            public void onFutureDone(Boolean future) {
                isShowTaskHint = future == null ? false : future;
                setUITaskTabState(isShowTaskHint);
            }
        });
    }

    /**
     * 同步刷新任务状态
     *
     * @param isShowTaskHint
     */
    public void setUITaskTabState(boolean isShowTaskHint) {
        if (tabBottom != null) {
            tabBottom.updateFindTaskTab(isShowTaskHint, "");
        }
        if (mineFragment != null) {
            mineFragment.updateTaskState(isShowTaskHint);
        }
    }


    public void refreshUserInfo(final UserBean userBean) {
        CanOkHttp.getInstance().add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("autologo", "1")
                .setCacheType(0)
                .setTag(context)
                .url(Utils.getInterfaceApi("getuserinfo"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        UserBean newUserBean = null;
                        try {
                            newUserBean = JSON.parseObject(o.toString(), UserBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (newUserBean != null && !TextUtils.isEmpty(newUserBean.Uid)) {
                            App.getInstance().setUserBean(newUserBean);
                        }
                        refreshLoginInfo(newUserBean != null ? newUserBean : userBean);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorNo, String strMsg) {
                        refreshLoginInfo(userBean);
                    }
                });
    }

    @Override
    public void onWakeUp() {
        super.onWakeUp();
        if (index == 0 && mainFragment != null) { //首页显示状态
            mainFragment.onWakeUp();
        }
    }

    public void setShareCode(String sharecode){
        this.sharecode = sharecode;
        setShareCode();
    }

    public void setShareCode(){
        if(TextUtils.isEmpty(sharecode)){
            return;
        }
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || userBean.task_data == null || TextUtils.isEmpty(sharecode)) {
            return;
        }
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("share_free_read"))
                .add("auth_data", sharecode)
                .add("userauth", userBean.task_data.authcode)
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                EventBus.getDefault().post(new Intent("ACTION_SHARE_FREE_READ_BUY"));
                                ShareGetBean shareGetBean = JSON.parseObject(resultBean.data, ShareGetBean.class);
                                if (shareGetBean != null) {
                                    FreeReadShareDialog.Builder builder = new FreeReadShareDialog.Builder(context);
                                    builder.setShareGetBean(shareGetBean).show();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else if (resultBean != null) {
                            String msg = resultBean.msg;
                            switch (resultBean.status) {
                                case 1:
                                    msg = getString(R.string.free_read_share_get_fail1);
                                    break;
                                case 2:
                                    msg = getString(R.string.free_read_share_get_fail2);
                                    break;
                            }
                            new CustomDialog.Builder(context).setMessage(msg).setSingleButton(R.string.ok_subscriber, true, new CanDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(CanBaseDialog dialog, int which, CharSequence tag, boolean[] isCheckeds) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                        sharecode="";
                    }

                    @Override
                    public void onFailure(int statusCode, int errorNo, String strMsg) {
                        super.onFailure(statusCode, errorNo, strMsg);

                    }
                });
    }


    /**
     * 根据上次的保存的进度更新主页面内容
     */
    private void goRecordCurrentPage() throws URISyntaxException {
        String intentUrl = SetConfigBean.getIntentUrlId(context);
        if (intentUrl.contains("detail.DetailActivity")) {  //详情页面
            Utils.startActivity(null, context, Intent.parseUri(intentUrl, 0));
        } else if (intentUrl.contains("book.MyChannelEdtActivity")) { //小说目录
            ACache userACache = Utils.getUserACache(context);
            BookItemBean bookItemBean = null;
            if (userACache != null) {
                bookItemBean = (BookItemBean) userACache.getAsObject("RECORD_CURRENT_PAGE_BOOK_BEAN");
            }
            if (bookItemBean != null) {
                Intent intent = Intent.parseUri(intentUrl, 0);
                intent.putExtra("intent_bean", bookItemBean);
                Utils.startActivity(null, context, intent);
            }
        } else if (intentUrl.contains("read.ReadActivity")) { //跳转阅读页
            ThreadPool.getInstance().submit(new Job<Map<String, Object>>() {
                @Override
                public Map<String, Object> run() {
                    Map<String, Object> map = new HashMap<>();
                    ACache userACache = Utils.getUserACache(context);
                    if (userACache != null) {
                        ComicBean comicBean = (ComicBean) userACache.getAsObject("RECORD_CURRENT_PAGE_COMIC_BEAN");
                        ChapterListItemBean chapterListItemBean = (ChapterListItemBean) userACache.getAsObject("RECORD_CURRENT_PAGE_COMIC_FIRST_BEAN");
                        map.put("comicBean", comicBean);
                        map.put("firstItemBean", chapterListItemBean);
                    }
                    return map;
                }
            }, new FutureListener<Map<String, Object>>() {
                @Override
                public void onFutureDone(Map<String, Object> future) {
                    ComicBean comicBean = null;
                    if (future.containsKey("comicBean")) {
                        comicBean = (ComicBean) future.get("comicBean");
                    }
                    ChapterListItemBean chapterListItemBean = null;
                    if (future.containsKey("firstItemBean")) {
                        chapterListItemBean = (ChapterListItemBean) future.get("firstItemBean");
                    }
                    if (comicBean != null && chapterListItemBean != null) {
                        try {
                            Utils.checkDataTooBig(comicBean);  //检查对象是否太大，太大就不利于intent传递
                            if (comicBean.isMEmpty) { //检查漫画对象
                                return;
                            }
                            Intent intent = Intent.parseUri(intentUrl, 0);
                            if (comicBean.isTooBig) {
                                App.getInstance().setBigComicBean(comicBean);
                            } else {
                                intent.putExtra("intent_bean", comicBean);
                            }
                            intent.putExtra("intent_goto", chapterListItemBean);
                            intent.putExtra("desktop", true);  //标记为桌面跳转
                            Utils.startActivity(null, context, intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            int currentPageID = SetConfigBean.getCurrentPageID(context);
            if (currentPageID < 5 && currentPageID >= 0) {
                Constants.tabindex = currentPageID;
            }
        }
    }

    /**
     * 显示社区tab的引导
     */
    private void showGuide5() {
        try {
            int heightIcon = PhoneHelper.getInstance().dp2Px(17.0F);
            int paddingRight = PhoneHelper.getInstance().dp2Px(12.0F);
            View iv_Icon = tabBottom.getChildAt(2).findViewById(R.id.mTabIcon);
            new CanGuide.Builder(context, "GUIDE_MAIN_MKStar")
                    .setIsStatusBarHeight(false)
                    .addGuideView(iv_Icon, 0, 0, -paddingRight, -paddingRight, paddingRight, heightIcon)
                    .setLayoutId(R.layout.guide_main1)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getScreenName(int position) {
        String name = "";
        if (position == 0) {
            name = "main";
        } else if (position == 1) {
            name = "update";
        } else if (position == 2) {
            name = "community";
        } else if (position == 3) {
            name = "shelves";
        } else if (position == 4) {
            name = "mine";
        }
        return name;
    }

    private String getCurrentFragmentTitles(int position){
        String title = "";
        if (position == 0) {
            if(mainFragment!=null){
                title = mainFragment.getSelectedTabName();
            }
        } else if (position == 1) {
            if(kindFragment!=null){
                title = kindFragment.getSelectedTabName();
            }
        } else if (position == 2) {
            if(communityFragment!=null){
                title = communityFragment.getSelectedTabName();
            }
        } else if (position == 3) {
            if(findFragment!=null){
                title = findFragment.getSelectedTabName();
            }
        } else if (position == 4) {
            title = "mine";
        }
        return title;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            String name = getScreenName(index);
            String title = getCurrentFragmentTitles(index);
            properties.put("screen_name", name);
            properties.put("title", title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    public void refreshUserInfo() {
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            autoRegister();
        } else {
            CanOkHttp.getInstance().add("type", userBean.type)
                    .add("openid", userBean.openid)
                    .add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean))
                    .add("autologo", "1")
                    .setCacheType(0)
                    .setTag(context)
                    .url(Utils.getInterfaceApi("getuserinfo"))
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object o) {
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            UserBean newUserBean = null;
                            try {
                                newUserBean = JSON.parseObject(o.toString(), UserBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (newUserBean != null && !TextUtils.isEmpty(newUserBean.Uid)) {
                                App.getInstance().setUserBean(newUserBean);
                                EventBus.getDefault().post(new Intent("RECHARGE_GOLD_SUCCESS"));
                                EventBus.getDefault().post(new Intent("RECHARGE_VIP_SUCCESS"));
                                EventBus.getDefault().post(new Intent("ACTION_COLLECTION"));
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, int errorNo, String strMsg) {
                        }
                    });
        }
    }


    @Override
    public BaseFragment getCurrentFragment() {
        if (mContent != null) {
            return mContent.getCurrentFragment();
        }
        return null;
    }

    @Override
    public String getClassName() {
        return RecommendFragment.class.getName();
    }


    /**
     * 点击当前tab时通知对应页面滚动到顶部
     * @param index 底部选择的按钮编号
     */
    private void scrollToTop(int index) {
        BaseFragment baseFragment = null;
        int intentType = 0;
        if(index == 0) {
            if(mainFragment != null) {
                //一级
                baseFragment = mainFragment;
                intentType = 31;
            }
        } else if(index == 1) {
            if(kindFragment != null) {
                //一级
                baseFragment = kindFragment;
                intentType = 21;
            }
        } else if(index == 2) {
            if(communityFragment != null) {
                baseFragment = communityFragment;
                intentType = communityFragment.getIndexSelected() == 1 ? 12 : 11;
            }
        } else if(index == 3) {
            if(findFragment != null) {
                baseFragment = findFragment;
                int mPosition = findFragment.getMPosition();
                if(mPosition == 1) {
                    intentType = 42;
                } else if(mPosition == 2) {
                    intentType = 43;
                } else if(mPosition == 3) {
                    intentType = 44;
                } else {
                    intentType = 41;
                }
            }
        } else if(index == 4) {
            if(mineFragment != null) {
                baseFragment = mineFragment;
                intentType = 51;
            }
        }
        if(mContent == baseFragment) {
            Intent intent = new Intent("ACTION_MAIN_TAB_SCROLL_TO_TOP");
            intent.putExtra("intent_type", intentType);
            EventBus.getDefault().post(intent);
        }
    }


    /***********************************app更新接口****************************************************/
    /**
     * 检查更新
     */
    private void checkUpdate() {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("GetIsUpgrade"))
                .add("Versions", PhoneHelper.getInstance().getVersion())
                .add("VersionCode", String.valueOf(PhoneHelper.getInstance().getVersionCode()))
                .add("AppKey", Constants.APP_UPDATE_KEY)
                .add("UpChannels", Utils.getUmengChannel(context))
                .add("action","check")
                .setCacheType(0)
                .setTag(context)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o.toString());
                        try {
                            List<UpdateVersionBean> list = JSON.parseArray(resultBean.data,UpdateVersionBean.class);
                            if(list == null || list.size() < 1) {
                                return;
                            }

                            UpdateVersionBean item = list.get(0);
                            if(item == null) {
                                return;
                            }

                            if (PhoneHelper.getInstance().getVersionCode() < item.VersionCode) {
                                //显示版本有更新小红点
                                Constants.isShowSetHint = true;
                                if(tabBottom != null) {
                                    tabBottom.updateFindTaskTab(true,"");
                                }
                                if(mineFragment != null) {
                                    mineFragment.updateSetState();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, int errorNo, String strMsg) {
                    }
                });
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
