/*
 * Builds the home screen's tabbed pager of comic channels from the user's cached channel list,
 * merged with the category list in the cached server config, and keeps that list and its
 * "my_channel" cache entry in step when channels change. initView sets up the entry icons, the
 * guide, notice and comment dialogs, and a floating countdown ad. initListener ties app bar
 * scrolling to the child pages' pull-to-refresh and reports tab switches. initData loads the
 * channel list, runs getSome to build the title-to-item map and allChannelKey, fills the adapter,
 * then picks the starting page. Event bus messages rebuild the tabs, switch page, update the sex
 * icon or scroll the current child, and the selected page index is persisted through
 * SetConfigBean, with -1 written while hidden.
 */
package com.raldazo.icartoon.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.manager.DialogManager;
import com.canyinghao.canokhttp.cache.ACache;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.BaseRefreshFragment;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.listener.OnPageChangeListenerImp;
import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.model.ComicSortBean;
import com.raldazo.icartoon.model.ComparatorBookItemBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.NoticeBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.MainPagerAdapter;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.book.MyChannelEdtActivity;
import com.raldazo.icartoon.ui.gamecenter.GameCenterAdActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.ChooseSexAnimDialog;
import com.raldazo.icartoon.view.dialog.MainGuidePop;
import com.raldazo.icartoon.view.dialog.NoticeDialog;
import com.raldazo.icartoon.view.dialog.RequestCommentDialog;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerViewMain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment {
    private final String TAG = "MainFragment";

    @BindView(R.id.tool_bar)
    FrameLayout toolBar;
    @BindView(R.id.tab_pager)
    TabPagerViewMain tabPager;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.fl_countdown)
    FrameLayout flCountdown;
    @BindView(R.id.sd_countdown)
    SimpleDraweeView mSdCountdown;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.viewPager)
    ViewPagerFixed viewPager;
    @BindView(R.id.iv_ad_main)
    ImageView ivAdMain;
    @BindView(R.id.iv_game_center_enter)
    ImageView mIvGameCenterEnter;
    @BindView(R.id.iv_welfare_center_enter)
    ImageView ivWelfareCenterEnter;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    private MainPagerAdapter adapter;
    /**
     * Keys of every channel in the config, rebuilt by each getSome call; null until the first
     * call, and the stale-channel filtering in initData and refreshFragment runs only when it is
     * non-null.
     */
    private List<String> allChannelKey;
    /**
     * The user's channel list; its first two positions always become the rank and recommend tabs,
     * whatever entries sit there.
     */
    private ComicSortBean myChannelBean;

    private ChooseSexAnimDialog mChooseSexAnimDialog;

    /**
     * Last selected page, written to settings on page change, on resume while shown, and when the
     * fragment becomes visible again.
     */
    private int index;
    /**
     * Set only by onHiddenChanged, so it stays false, and onResume persists nothing, until a
     * hidden-state change has reported the fragment as shown.
     */
    private boolean isShow;
    private String umeng;//友盟渠道

    private ActCountDownTimer actCountDownTimer;
    /**
     * Built once in initData and attached again to the sex icon after each tab rebuild in
     * refreshFragment and setGogoClassIdTab.
     */
    private View.OnClickListener clickListener;

    /**
     * The class id is stored under "class_id" and read in initData to choose the starting tab; a
     * null id just means no target tab.
     */
    public static MainFragment newInstance(String classid) {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("class_id", classid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_main);

        // The channel value decides which entry icons appear and which link the top ad banner
        // opens.
        umeng = Utils.getUmengChannel(context);

        // Visibility is only changed when a game center value is configured; otherwise the icon
        // keeps its layout default. Two specific channel values hide it.
        if (!TextUtils.isEmpty(Constants.game_center)) {
            if("vivo".equals(umeng) || "huawei".equals(umeng)){
                mIvGameCenterEnter.setVisibility(View.GONE);
            }else {
                mIvGameCenterEnter.setVisibility(View.VISIBLE);
            }
        }

        //帮助弹窗
        showGuide();
        //请求评论弹窗
        showCommentDialog();

        // The top ad banner shows for one channel value, and for another channel combined with a
        // product name match it shows with its image replaced; every other case hides it.
        if("other_58".equals(umeng)){
            ivAdMain.setVisibility(View.VISIBLE);
        }else if("lenovo".equals(umeng) && Constants.PRODUCT_NAME.contains("smh")){
            ivAdMain.setVisibility(View.VISIBLE);
            ivAdMain.setImageResource(R.mipmap.ic_ad_58);
        }else {
            ivAdMain.setVisibility(View.GONE);
        }
        // The ad response can arrive after the activity has finished, so the callback returns
        // early instead of touching views.
        AdvUpHelper.getInstance().getCountDownAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object obj) {
                if (context == null || context.isFinishing())
                    return;
                // The container is shown before the type check and hidden again below when the
                // response is not an OpenAdvBean.
                flCountdown.setVisibility(View.VISIBLE);
                if (obj instanceof OpenAdvBean) {
                    final OpenAdvBean openAdvBean = (OpenAdvBean) obj;
                    if (openAdvBean != null) {
                        long nowTime = System.currentTimeMillis();
                        // The countdown needs both a future end time and countDown set to 1.
                        // Example: countDownTime = now + 90000 starts a 90000 ms timer ticking
                        // each 1000 ms.
                        boolean canCountDown = openAdvBean.countDownTime - nowTime > 0 && openAdvBean.countDown == 1;//countDown 是否展示倒计时
                        if (canCountDown) {
                            tvCountdown.setVisibility(View.VISIBLE);
                            // Any earlier timer is cancelled first so two timers never write the
                            // countdown text at once.
                            if (actCountDownTimer != null) {
                                actCountDownTimer.cancel();
                                actCountDownTimer = null;
                            }
                            actCountDownTimer = new ActCountDownTimer(openAdvBean.countDownTime - nowTime, 1000);
                            actCountDownTimer.start();

                            //统计-广告展示
                            UMengHelper.getInstance().onEventAdvView(context, openAdvBean);
                        } else {
                            tvCountdown.setVisibility(View.GONE);
                        }

                        // The ad image is loaded at 56 x 82 dp whether or not the countdown runs.
                        Utils.setDraweeImage(mSdCountdown, openAdvBean.image_url, PhoneHelper.getInstance().dp2Px(56), PhoneHelper.getInstance().dp2Px(82));
                        // The listener keeps this ad bean; a click reports the click, opens
                        // sourceurl only when it is non-empty, and always logs a "floatLocation"
                        // event whose url is the link or an empty string.
                        flCountdown.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (context == null || context.isFinishing())
                                    return;
                                Map<String, String> stringStringMap = new HashMap<>();

                                //统计-广告点击
                                UMengHelper.getInstance().onEventAdvClick(context, openAdvBean, view);

                                if (!TextUtils.isEmpty(openAdvBean.sourceurl)) {
                                    WebActivity.startActivity(context, view, openAdvBean.sourceurl);
                                    stringStringMap.put("url", openAdvBean.sourceurl);
                                } else {
                                    stringStringMap.put("url", "");
                                }
                                MobclickAgent.onEvent(context, "floatLocation", stringStringMap);
                            }
                        });
                    } else {
                        flCountdown.setVisibility(View.GONE);
                    }
                } else {
                    flCountdown.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Child pull-to-refresh is enabled only while the app bar is fully expanded (offset 0);
        // any negative offset means it is partly collapsed, so refresh is turned off and the two
        // gestures do not compete. RankFragment has its own switch, other refresh pages use their
        // refresh view when present.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(adapter == null || viewPager == null)return;
                Fragment fragment = adapter.getFragmentByPosition(viewPager.getCurrentItem());
                if(fragment instanceof BaseRefreshFragment){
                    BaseRefreshFragment baseFragment = (BaseRefreshFragment) fragment;
                    if (verticalOffset >= 0) {
                        if(baseFragment instanceof RankFragment){
                            ((RankFragment) baseFragment).refreshEnabled(true);
                        }else if(baseFragment.refresh != null){
                            baseFragment.refresh.setRefreshEnabled(true);
                        }
                    } else {
                        if(baseFragment instanceof RankFragment){
                            ((RankFragment) baseFragment).refreshEnabled(false);
                        }else if(baseFragment.refresh != null){
                            baseFragment.refresh.setRefreshEnabled(false);
                        }
                    }
                }
            }
        });

        // Each selection updates index and the saved page id; positions 0 and 1 are the fixed rank
        // and recommend tabs and are reported with fixed labels, while later tabs read their label
        // from the tab's custom text view.
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImp(){
            @Override
            public void onPageSelected(int position) {
                index = position;
                SetConfigBean.putCurrentPageChildID(context,index);
                if (position == 0) {
                    //切换-tab进行统计
                    RecordUserBehavior.getInstance().trackViewTabChangeData("\u6392\u884c", "main");
                    //神策
                    RHomeReportHelper.getInstance().setLabelTypeName(getString(R.string.msg_rank));
                    return;
                }
                if (position == 1) {
                    //切换-tab进行统计
                    RecordUserBehavior.getInstance().trackViewTabChangeData("\u63a8\u8350", "main");
                    //神策
                    RHomeReportHelper.getInstance().setLabelTypeName(getString(R.string.msg_recommend));
                    return;
                }else{
                    // A missing tab or custom view throws here; it is caught and printed so a page
                    // switch never crashes over reporting.
                    try {
                        TextView textView = (TextView) tabPager.getTabLayout().getTabAt(position).getCustomView().findViewById(R.id.tv_tab);
                        //切换-tab进行统计
                        RecordUserBehavior.getInstance().trackViewTabChangeData(textView.getText().toString(), "main");
                        //神策
                        RHomeReportHelper.getInstance().setLabelTypeName(textView.getText().toString().trim());
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Stays null unless newInstance supplied a class id, in which case initData tries to open
        // that channel.
        String classIdTab = null;
        Bundle args = getArguments();
        if (args != null && args.containsKey("class_id")) {
            //是否有直接跳转的分类
            classIdTab = args.getString("class_id", null);
        }
        flTop.setVisibility(View.VISIBLE);
        // Falls back to the two-entry default list when no user cache exists or it holds no
        // channel list.
        ACache aCache = Utils.getUserACache(context);
        if (aCache != null) {
            myChannelBean = (ComicSortBean) aCache.getAsObject("my_channel");
        }
        if (myChannelBean == null) {
            myChannelBean = createMyChannelBean();
        }

        //我的频道 转换成Map<name,BookItemBean>
        Map<String, BookItemBean> bookMap = getSome(myChannelBean);

        // getSome has already run, so allChannelKey is set before the loop below filters against
        // it.
        adapter = new MainPagerAdapter(getChildFragmentManager(), bookMap);

        // Position 1 is the recommend tab, used unless a target channel or a saved page overrides
        // it.
        int selectedIndex = 1;//默认位置
        boolean isSelectedIndex = false;//是否是直接跳转的分类
        boolean isMyListChange = false;//myChannelBean是否改变
        List<BookItemBean> removeList = new ArrayList<>();
        // Stale entries are gathered and removed after the loop, since removing during the indexed
        // walk would skip items. Example: [paihang, tuijian, A, B] with B's key missing from the
        // config gives tabs rank, recommend, A, and B is dropped from the list and the cache.
        for (int i = 0; i < myChannelBean.dataList.size(); i++) {
            BookItemBean bookItemBean = myChannelBean.dataList.get(i);
            //置顶
            if (i == 0) {
                adapter.addFragment(getString(R.string.msg_rank));
            } else if (i == 1) {
                adapter.addFragment(getString(R.string.msg_recommend));
            } else {
                if (allChannelKey != null && !allChannelKey.contains(bookItemBean.key)) {
                    //批量删除所有分类中不存在的key
                    removeList.add(bookItemBean);
                } else {
                    adapter.addFragment(bookItemBean.value);
                    //查找是否存在 跳转进来要显示的classId 如果存在 则使selectedIndex 等于 目前位置position
                    if (!TextUtils.isEmpty(classIdTab) && classIdTab.equals(bookItemBean.id)) {
                        // The tab just added is the last one, so count - 1 is its page index.
                        selectedIndex = adapter.getCount() - 1;
                        isSelectedIndex = true;
                    }
                }
            }
        }
        if (removeList.size() != 0) {
            isMyListChange = true;
            myChannelBean.dataList.removeAll(removeList);
        }

        BookItemBean bookItemBean = null;
        //并不是默认第一个，并且是有跳转标识符
        if (!isSelectedIndex && bookMap != null && !TextUtils.isEmpty(classIdTab)) {
            for (BookItemBean config : bookMap.values()) {
                if (classIdTab.equals(config.id)) {
                    //查找到跳转标识符所对应的分类
                    bookItemBean = config;
                    break;
                }
            }
        }

        if (bookItemBean != null) {
            // Only when addFragment returns true is the tab selected and the channel appended to
            // the user's list, so the list and the cache gain the new tab.
            boolean dealClassIdTab = adapter.addFragment(bookItemBean.value);
            if (dealClassIdTab) {
                //可以直接处理跳转类型
                selectedIndex = adapter.getCount() - 1;

                //如果有新增 就加入到对应的myChannel中
                myChannelBean.dataList.add(bookItemBean);
                isMyListChange = true;
                isSelectedIndex = true;
            }
        }

        //myChannelBean改变了 就重新set回缓存
        if (aCache != null && isMyListChange) {
            aCache.put("my_channel", myChannelBean);
        }

        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        // The adapter must be set before setTabs and create so the tabs are built from its pages.
        viewPager.setAdapter(adapter);

        tabPager.setTabs(viewPager, getResources().getColor(R.color.colorWhite7), getResources().getColor(R.color.colorWhite));
        tabPager.setShapeSpace(PhoneHelper.getInstance().dp2Px(15));
        tabPager.create();

        //没有指定跳转的分类时，恢复上次选中的页
        if (!isSelectedIndex) {
            // A saved id of -1 (written while hidden) or one past the last tab is ignored.
            // Example: saved 7 with only 5 tabs keeps the default page 1.
            int currentPageChildID = SetConfigBean.getCurrentPageChildID(context);
            if (currentPageChildID >= 0 && currentPageChildID < adapter.getCount()) {
                selectedIndex = currentPageChildID;
            }
        }
        viewPager.setCurrentItem(selectedIndex);

        //切换男女性别
        boolean currentSex = PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, context);
        tabPager.setSexImageResource(currentSex ? R.mipmap.icon_main_girl5 : R.mipmap.icon_main_boy5);
        // The dialog is created on first click and a second click is ignored while it is showing.
        // The flag read before showing drives the animation and is then flipped.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseSexAnimDialog == null) {
                    mChooseSexAnimDialog = new ChooseSexAnimDialog.Builder(context).create();
                }
                if (mChooseSexAnimDialog.isShowing()) {
                    return;
                }
                boolean currentSex = PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance());
                mChooseSexAnimDialog.show();
                mChooseSexAnimDialog.showAnim(currentSex);
                if (currentSex) {
                    PreferenceUtil.putBoolean("SAVE_CURRENT_SEX_GRIL", false, context);//男生界面
                } else {
                    PreferenceUtil.putBoolean("SAVE_CURRENT_SEX_GRIL", true, context);//女生界面
                }

                // The value is "0" when switching to the boy view and "1" when switching to the
                // girl view.
                RecordUserBehavior.getInstance().trackClickChangeData("\u7537\u5973\u5207\u6362","main-\u63a8\u8350",currentSex ? "0" : "1");
                // After 1440 ms the recommend page at position 1 reloads its data for the new sex;
                // the dialog is normally closed by the ACTION_CHANGE_SEX_DONE event, and here only
                // when the adapter is missing.
                toolBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            Fragment fragment = adapter.getFragmentByPosition(1);
                            if (fragment instanceof RecommendFragment) {
                                ((RecommendFragment) fragment).getDataByNet();
                            }
                        } else {
                            mChooseSexAnimDialog.dismiss();
                        }
                    }
                }, 1440);
            }
        };
        tabPager.setSexOnClickListener(clickListener);
    }

    /**
     * Replaces the user's channel list, applies the same position and stale-key rules as initData
     * to build the tab titles, and rebuilds the tab strip; the cache is rewritten only when
     * entries were removed.
     */
    private void refreshFragment(ComicSortBean bean) {
        if (bean == null) return;
        myChannelBean = bean;
        List<String> titles = new ArrayList<>();
        List<BookItemBean> removeList = new ArrayList<>();
        for (int i = 0; i < myChannelBean.dataList.size(); i++) {
            BookItemBean bookItemBean = myChannelBean.dataList.get(i);
            if (i == 0) {
                titles.add(getString(R.string.msg_rank));
            } else if (i == 1) {
                titles.add(getString(R.string.msg_recommend));
            } else {
                if (allChannelKey != null && !allChannelKey.contains(bookItemBean.key)) {
                    //批量删除所有分类中不存在的key
                    removeList.add(bookItemBean);
                } else {
                    titles.add(bookItemBean.value);
                }
            }
        }

        if (removeList.size() != 0) {
            myChannelBean.dataList.removeAll(removeList);
            ACache aCache = Utils.getUserACache(context);
            if (aCache != null) {
                aCache.put("my_channel", myChannelBean);
            }
        }

        adapter.updateData(titles);
        tabPager.setTabs(viewPager, getResources().getColor(R.color.colorWhite7), getResources().getColor(R.color.colorWhite));
        tabPager.setShapeSpace(PhoneHelper.getInstance().dp2Px(15));
        tabPager.create();
        // Scroll position and indicator paint are reset 100 ms later, after create() has rebuilt
        // the tabs.
        tabPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabPager.setScrollPosition();
                tabPager.resetShapePaint();
            }
        }, 100);
        //切换男女性别
        boolean currentSex = PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, context);
        tabPager.setSexImageResource(currentSex ? R.mipmap.icon_main_girl5 : R.mipmap.icon_main_boy5);
        // The sex icon and its listener are set again on the rebuilt tab strip.
        tabPager.setSexOnClickListener(clickListener);
    }

    @OnClick({R.id.iv_choose, R.id.tool_bar, R.id.tv_main_search, R.id.iv_ad_main, R.id.iv_game_center_enter, R.id.iv_welfare_center_enter})
    public void click(View view) {
        int id = view.getId();
        // The edit screen gets the current channel: fresh rank or recommend items for pages 0 and
        // 1, and for later pages the item found by the tab title in the book map, which is null
        // when the title is not a key there or when the adapter or pager is missing.
        if (id == R.id.iv_choose) {
            //新增频道
            BookItemBean bookItemBean = null;
            if (adapter != null && viewPager != null) {
                if (viewPager.getCurrentItem() == 0) {
                    bookItemBean = new BookItemBean("paihang", getString(R.string.msg_rank), 0);
                } else if (viewPager.getCurrentItem() == 1) {
                    bookItemBean = new BookItemBean("tuijian", getString(R.string.msg_recommend), 0);
                } else {
                    bookItemBean = adapter.getBookMap().get(adapter.getPageTitle(viewPager.getCurrentItem()));
                }
            }

            Intent intent = new Intent(context, MyChannelEdtActivity.class);
            intent.putExtra("intent_bean", bookItemBean);
            // Started with request code 101; the edited list comes back through the "my_channel"
            // event bus message.
            Utils.startActivityUpForResult(view, context, intent, 101);
            return;
        }
        if (id == R.id.tv_main_search) {
            //搜索
            RHomeReportHelper.getInstance().setNeedReportSearch(true);
            Utils.startActivity(view, context, new Intent(context, BookInputActivity.class));
            return;
        }
        if (id == R.id.iv_ad_main) {  //首页-上方广告
            // The configured link is used unless the channel and product match the banner case
            // above, which gets a fixed link, or the configured link is empty, which falls back to
            // another fixed link.
            String link =  Constants.ad_link_main;
            if("lenovo".equals(umeng) && Constants.PRODUCT_NAME.contains("smh")){
                link = "https://jumpluna.58.com/i/2ccyzeyw83v43nkdq9g";
            }else if(TextUtils.isEmpty(link)){
                link = "https://jumpluna.58.com/i/2c4cqytqj3v43nkdq9g";
            }
            WebActivity.startActivity(context,view,link);
            return;
        }
        if (id == R.id.iv_game_center_enter) {
            Utils.startActivity(view, context, new Intent(context, GameCenterAdActivity.class));
            return;
        }
        if (id == R.id.iv_welfare_center_enter) {
            Utils.gotoDuiba(context);
            return;
        }
    }

    /**
     * 默认的我的频道：排行、推荐
     */
    private ComicSortBean createMyChannelBean() {
        // Holds only the rank and recommend entries with topnum 0, the two fixed leading tabs.
        ComicSortBean bean = new ComicSortBean();
        bean.dataList = new ArrayList<>();
        bean.sort_group = getString(R.string.msg_my_channel);

        BookItemBean sort = new BookItemBean("paihang", getString(R.string.msg_rank), 0);
        bean.dataList.add(sort);
        sort = new BookItemBean("tuijian", getString(R.string.msg_recommend), 0);
        bean.dataList.add(sort);
        return bean;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 把所有分类转换成 Map<value,BookItemBean>，并按置顶情况同步我的频道
     */
    public Map<String, BookItemBean> getSome(ComicSortBean myChannelBean) {
        //获取缓存MyChannel之前 ，转一份String格式的key值
        List<String> my_kind_str = new ArrayList<>();
        // The key snapshot mirrors dataList so indexOf on a key gives that entry's position in the
        // list below.
        if (myChannelBean != null && myChannelBean.dataList != null) {
            for (int i = 0; i < myChannelBean.dataList.size(); i++) {
                my_kind_str.add(myChannelBean.dataList.get(i).key);
            }
        }

        ACache aCache = Utils.getUserACache(context);
        // Keeps the rank entry at position 0, since position 0 always becomes the rank tab; the
        // key is inserted in the snapshot too so positions stay aligned, and the cache is updated
        // at once.
        if (myChannelBean != null && myChannelBean.dataList != null && !myChannelBean.dataList.isEmpty() && !"paihang".equals(myChannelBean.dataList.get(0).key)) {
            myChannelBean.dataList.add(0, new BookItemBean("paihang", getString(R.string.msg_rank), 0));
            my_kind_str.add(0, "paihang");
            if (aCache != null) {
                aCache.put("my_channel", myChannelBean);
            }
        }

        ConfigBean configBean = null;
        if (aCache != null) {
            configBean = (ConfigBean) aCache.getAsObject("config");//获取服务器缓存的Kind分类
        }
        List<ComicSortBean> allBean = new ArrayList<>();
        // Uses every category group from the cached config, or only the user's own list when no
        // config is cached.
        if (configBean != null && configBean.comic_sort_new != null) {
            allBean.addAll(configBean.comic_sort_new);
        } else if (myChannelBean != null) {
            //服务器无配置的Kind分类,用缓存的代替
            allBean.add(myChannelBean);
        }

        // Keyed by display name, so when two channels share a name the later one wins; the adapter
        // resolves tab titles through this map.
        Map<String, BookItemBean> map = new ArrayMap<>();

        List<BookItemBean> addMy = new ArrayList<>();
        List<BookItemBean> removeMy = new ArrayList<>();

        allChannelKey = new ArrayList<>();

        for (ComicSortBean bean : allBean) {
            for (BookItemBean bookItemBean : bean.dataList) {

                map.put(bookItemBean.value, bookItemBean);
                allChannelKey.add(bookItemBean.key);

                // A pinned channel (topnum > 0) goes to group 0; if the user already has it, its
                // topnum is updated, otherwise it is queued to be appended.
                if (bookItemBean.topnum > 0) {
                    bookItemBean.groupIndex = 0;//置顶的放在0组
                    if (my_kind_str.contains(bookItemBean.key)) {//myChannel 本地存在
                        // The index stays valid because the list is not changed until after this
                        // loop; additions and removals are applied afterwards.
                        BookItemBean myKind = myChannelBean.dataList.get(my_kind_str.indexOf(bookItemBean.key));
                        myKind.groupIndex = 0;

                        myKind.topnum = bookItemBean.topnum;

                    } else {//myChannel 中没有则加入
                        addMy.add(bookItemBean);
                    }
                } else {//未置顶
                    // A user channel that was pinned but no longer is gets queued for removal, and
                    // its topnum is updated either way.
                    if (my_kind_str.contains(bookItemBean.key)) {//Kind分类在该myChannel中
                        BookItemBean myKind = myChannelBean.dataList.get(my_kind_str.indexOf(bookItemBean.key));
                        if (myKind.topnum > 0) {//已置顶-> 已取消置顶
                            removeMy.add(myKind);
                        }
                        myKind.topnum = bookItemBean.topnum;
                    }
                }
            }
        }

        // Example: user list [paihang, tuijian, X with topnum 2] and config X with topnum 0 plus Y
        // with topnum 1 gives X removed and Y appended, then the list is sorted.
        if (myChannelBean != null && myChannelBean.dataList != null) {
            //批量加入新置顶的分类
            myChannelBean.dataList.addAll(addMy);
            if (removeMy.size() != 0) {//批量删除已取消置顶的分类
                myChannelBean.dataList.removeAll(removeMy);
                // The cache is rewritten here only when removals happened; appended channels and
                // the new order are not saved by this method.
                if (aCache != null) {
                    aCache.put("my_channel", myChannelBean);
                }
            }
            Collections.sort(myChannelBean.dataList, new ComparatorBookItemBean());
        }
        return map;
    }

    /**
     * Sets groupIndex on every item and returns the bean's own list, or a new empty list when
     * there is nothing to tag.
     */
    private List<BookItemBean> getItemList(ComicSortBean bean, int index) {
        if (bean == null || bean.dataList == null || bean.dataList.size() == 0) {
            return new ArrayList<>();
        }
        for (int i = 0; i < bean.dataList.size(); i++) {
            BookItemBean bookItemBean = bean.dataList.get(i);
            bookItemBean.groupIndex = index;
        }
        return bean.dataList;
    }

    private void showGuide() {
        // The guide shows until it is dismissed once; the notice follows its dismissal, or shows
        // at once when no guide is due.
        if (SetConfigBean.isShowMainGuide(getContext())) {
            final MainGuidePop mainGuidePop = new MainGuidePop(getActivity());
            mainGuidePop.showManager();
            mainGuidePop.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    showNotice();

                    SetConfigBean.putShowMainGuide(context, false);
                    // Lets the dialog manager move on to the next queued dialog.
                    DialogManager.showNext(mainGuidePop);
                }
            });
        } else {
            showNotice();
        }
    }

    private void showCommentDialog() {
        // Counts each call; the review dialog shows when the new count equals the configured
        // number. Example: stored 2 and a threshold of 3 gives 3, which shows the dialog.
        int openAppTimes = SetConfigBean.getOpenAppTimes(getContext());
        openAppTimes++;
        int shouldShowTimes = SetConfigBean.getShowRequestCommentTimes(getContext());
        AppLogger.log("openAppTimes:" + openAppTimes);
        AppLogger.log("shouldShowTimes:" + shouldShowTimes);
        // At 1000 the stored count goes back to 0, though the comparison below still uses 1000.
        if (openAppTimes < 1000) { // 达到1000次后重新计数
            SetConfigBean.putOpenAppTimes(getContext(), openAppTimes);
        } else {
            SetConfigBean.putOpenAppTimes(getContext(), 0);
        }
        if (openAppTimes == shouldShowTimes) {
            new RequestCommentDialog(getActivity()).showManager();
        }
    }

    /**
     * Runs on the main thread because the handlers change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(final Intent intent) {
        if ("my_channel".equals(intent.getAction())) {//我的频道
            if (intent.hasExtra("intent_bean")) {
                ComicSortBean myChannelBean = (ComicSortBean) intent.getSerializableExtra("intent_bean");
                if (myChannelBean == null) {
                    return;
                }
                // getSome runs first so allChannelKey and the book map match the new list before
                // refreshFragment filters and rebuilds the tabs.
                Map<String, BookItemBean> bookItemBeanMap = getSome(myChannelBean);
                adapter.setBookMap(bookItemBeanMap);
                refreshFragment(myChannelBean);
            }

            if (intent.hasExtra("intent_other")) {//跳转频道
                // -1 is the absent-extra value and leaves the current page unchanged.
                int index = intent.getIntExtra("intent_other", -1);
                if (index != -1) {
                    viewPager.setCurrentItem(index);
                }
            }
        } else if ("ACTION_CHANGE_SEX_DONE".equals(intent.getAction())) {
            // Closes the sex switch dialog and shows the icon for the newly stored choice.
            try {
                if (mChooseSexAnimDialog != null) {
                    mChooseSexAnimDialog.dismiss();
                }
                boolean currentSex = PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance());
                tabPager.setSexImageResource(currentSex ? R.mipmap.icon_main_girl5 : R.mipmap.icon_main_boy5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("ACTION_MAIN_TAB_SCROLL_TO_TOP".equals(intent.getAction())) {
            // Acts only when intent_type is 31; other values, including the default 0, are
            // ignored.
            if ((31 == intent.getIntExtra("intent_type", 0))) {
                try {
                    // Each child type has its own smooth scroll method, and any error is caught
                    // and printed.
                    Fragment fragment = adapter.getFragmentByPosition(viewPager.getCurrentItem());
                    if (fragment instanceof RecommendFragment) {
                        ((RecommendFragment) fragment).smoothScrollToPosition();
                    }
                    if (fragment instanceof KindTabFragment) {
                        ((KindTabFragment) fragment).smoothScrollToPosition();
                    }
                    if (fragment instanceof RankIndexFragment) {
                        ((RankIndexFragment) fragment).smoothScrollToPosition();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showNotice() {
        AdvUpHelper.getInstance().getNoticeAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object obj) {
                if (context == null || context.isFinishing())
                    return;
                if (obj == null) {
                    return;
                }
                // The first notice is the only one shown; an empty list or an empty remark shows
                // nothing.
                List<NoticeBean> lists = (List<NoticeBean>) obj;
                if (lists == null || lists.isEmpty()) {
                    AppLogger.d(TAG, "no data cached,return.");
                    return;
                }
                final NoticeBean finalNotice = lists.get(0);
                if (finalNotice == null || finalNotice.remark.isEmpty()) {
                    AppLogger.d(TAG, "no data get,return.");
                    return;
                }
                // A true flag stored under "notice" plus the ad id means this notice is not shown
                // again.
                if (PreferenceUtil.getBoolean("notice" + finalNotice.ad_id, false, context)) {
                    return;
                }

                // Shown 500 ms later, with the activity checked again since it may have finished
                // during the wait.
                toolBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing())
                            return;
                        NoticeDialog noticeDialog = new NoticeDialog(context, finalNotice);
                        noticeDialog.showManager();
                    }
                }, 500);
            }
        });
    }

    /**
     * Forwards the wake-up to the current page when it is a refresh page.
     */
    public void onWakeUp() {
        if(adapter == null || viewPager == null)return;
        Fragment fragment = adapter.getFragmentByPosition(viewPager.getCurrentItem());
        if(fragment instanceof BaseRefreshFragment){
            ((BaseRefreshFragment) fragment).onWakeUp();
        }
    }

    /**
     * Opens the channel with the given id: a channel already in the user's list is selected using
     * its list position as the page position; otherwise it is looked up in the book map, appended
     * as a new tab, saved to the cache and selected.
     */
    public void setGogoClassIdTab(String classIdTab) {
        if (myChannelBean != null && myChannelBean.dataList != null) {
            if (TextUtils.isEmpty(classIdTab)) {
                return;
            }
            if (viewPager == null)
                return;
            for (int i = 0; i < myChannelBean.dataList.size(); i++) {
                if (classIdTab.equals(myChannelBean.dataList.get(i).id)) {
                    //查找到跳转标识符所对应的分类，并跳转到该频道
                    try {
                        viewPager.setCurrentItem(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            BookItemBean bookItemBean = null;
            if (adapter == null || adapter.getBookMap() == null) {
                return;
            }
            for (BookItemBean config : adapter.getBookMap().values()) {
                if (classIdTab.equals(config.id)) {
                    //查找到跳转标识符所对应的分类
                    bookItemBean = config;
                    break;
                }
            }

            if (bookItemBean != null && tabPager != null) {
                boolean dealClassIdTab = adapter.addFragment(bookItemBean.value);
                if (dealClassIdTab) {
                    //如果有新增 就加入到对应的myChannel中
                    //可以直接处理跳转类型
                    myChannelBean.dataList.add(bookItemBean);
                    ACache aCache = Utils.getUserACache(context);
                    if (aCache != null) {
                        aCache.put("my_channel", myChannelBean);
                    }
                    int selectedIndex = adapter.getCount() - 1;

                    // The adapter is told about the new page before setCurrentItem, so the pager
                    // knows the larger count.
                    adapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(selectedIndex);

                    // The tab strip is rebuilt and the sex icon set again, as in refreshFragment.
                    tabPager.setTabs(viewPager, getResources().getColor(R.color.colorWhite7), getResources().getColor(R.color.colorWhite));
                    tabPager.setShapeSpace(PhoneHelper.getInstance().dp2Px(15));
                    tabPager.create();
                    tabPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tabPager.setScrollPosition();
                            tabPager.resetShapePaint();
                        }
                    }, 100);
                    //切换男女性别
                    boolean currentSex = PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, context);
                    tabPager.setSexImageResource(currentSex ? R.mipmap.icon_main_girl5 : R.mipmap.icon_main_boy5);
                    tabPager.setSexOnClickListener(clickListener);
                }
            }
        }
    }

    /**
     * Asks the current page to scroll to the top when it is a recommend, kind or rank index page;
     * any error is caught and printed.
     */
    public void scrollToTop() {
        try {
            int currentItem = viewPager.getCurrentItem();
            Fragment fragment = adapter.getFragmentByPosition(currentItem);
            if (fragment instanceof RecommendFragment) {
                ((RecommendFragment) fragment).scrollToTop();
            }
            if (fragment instanceof KindTabFragment) {
                ((KindTabFragment) fragment).scrollToTop();
            }
            if (fragment instanceof RankIndexFragment) {
                ((RankIndexFragment) fragment).scrollToTop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While hidden the saved page id is -1, so initData falls back instead of restoring a
        // page; when shown again the current index is saved.
        isShow = !hidden;
        if (isShow) {
            if (context == null || context.isFinishing()) return;
            SetConfigBean.putCurrentPageChildID(context,index);
        } else {
            if (context == null || context.isFinishing()) return;
            SetConfigBean.putCurrentPageChildID(context,-1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Saves the page only when the last hidden-state change showed the fragment.
        if(isShow){
            if (context == null || context.isFinishing()) return;
            SetConfigBean.putCurrentPageChildID(context,index);
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Updates the countdown text once per tick and hides it at the end.
     */
    class ActCountDownTimer extends CountDownTimer { /*millisInFuture 总时长 countDownInterval 时间间隔(都为毫秒)*/

        /**
         * Whole seconds left, despite the name, counted down by one each tick rather than read
         * from millisUntilFinished.
         */
        private long allMillisTime;

        public ActCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Integer division drops the remainder. Example: 90500 ms gives 90, and each tick
            // shows one less.
            allMillisTime = millisInFuture / 1000;
        }

        @Override
        public void onFinish() { //倒计时完成的操作
            if(context == null || context.isFinishing()) return;
            tvCountdown.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {//间隔期间的操作
            if(context == null || context.isFinishing()) return;
            allMillisTime--;
            // Going below zero hides the text and stops the timer before the finish callback
            // would.
            if (allMillisTime < 0) {
                tvCountdown.setVisibility(View.GONE);
                cancel();
                return;
            }
            tvCountdown.setVisibility(View.VISIBLE);
            tvCountdown.setText(Utils.actCountDownSecToTime(allMillisTime));
        }
    }

    /**
     * 当前选中的频道名称(默认推荐)
     * @return
     */
    @Override
    public String getSelectedTabName(){
        // Returns the current page title, or a fixed recommend title when the adapter or pager is
        // missing or lookup fails.
        try{
            if (adapter != null && viewPager != null) {
                return adapter.getPageTitle(viewPager.getCurrentItem()).toString();
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return "推荐";
    }

    @Override
    public void onChangeFragment() {
        super.onChangeFragment();
        try{
            // Forwards the change only when the rank page at position 0 is selected.
            if(viewPager.getCurrentItem() == 0){
                Fragment fragment = adapter.getFragmentByPosition(0);
                if(fragment instanceof BaseFragment){
                    ((BaseFragment) fragment).onChangeFragment();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Returns the current child page when it is a BaseFragment, otherwise the base result.
        try{
            int currentItem = viewPager.getCurrentItem();
            Fragment fragment = adapter.getFragmentByPosition(currentItem);
            if(fragment instanceof BaseFragment){
                return (BaseFragment) fragment;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return super.getCurrentFragment();
    }

    @Override
    public String getClassName() {
        // Reports RecommendFragment's class name as this fragment's name.
        return RecommendFragment.class.getName();
    }
}
