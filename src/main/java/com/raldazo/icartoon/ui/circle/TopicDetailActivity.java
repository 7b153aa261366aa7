/*
 * Shows one topic's detail screen: a collapsing header with cover, title, description, view and
 * follower counts and a follow button, above a two-page pager of square and essence fragments. The
 * launch extras give topicId, an optional cached bean and a tab index, and the cached bean is
 * drawn at once. A detail request then replaces currentTopic and redraws the header through
 * setTopicInfo. currentTopic is the state shared by the header, toolbar button, post menu,
 * analytics and follow logic, and it stays null until a bean or a response arrives. Follow state
 * changes locally only through event-bus messages whose id matches topicId, and circleLogicCenter,
 * built in initData, must exist before any request, refresh or follow action.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.listener.AppBarStateChangeListener;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.FocusTopicRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetTopicDetailRequest;
import com.raldazo.icartoon.ui.circle.logic.request.ViewTopicRequest;
import com.raldazo.icartoon.ui.community.CommunityArticleEditActivity;
import com.raldazo.icartoon.ui.community.CommunityShareImageActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.DetailToolBar;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes through CanRefreshLayout's pull callback, and gives the analytics SDK page properties
 * through getTrackProperties.
 */
public class TopicDetailActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {

    @BindView(R.id.toolbarlayout)
    CollapsingToolbarLayout toolbarlayout;
    @BindView(R.id.tab_pager)
    TabPagerView tabPager;
    @BindView(R.id.menu)
    CircleMenuView menu;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @BindView(R.id.tv_topic_description)
    TextView tvTopicDescription;
    @BindView(R.id.cover_bg)
    SimpleDraweeView coverBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tool_bar)
    DetailToolBar mDetailToolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.can_scroll_view)
    ViewPagerFixed canScrollView;
    @BindView(R.id.tv_topic_focus)
    TextView tvTopicFocus;
    @BindView(R.id.tv_discuss_count)
    TextView tvDiscussCount;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    /**
     * Null until the launch bean or the detail response supplies it; every reader checks for null
     * first.
     */
    private CircleTopicBean currentTopic;
    /**
     * Id sent in every request and compared with bus events; it stays 0 if the launch intent has
     * no id.
     */
    private int topicId;
    /**
     * Held so setTopicInfo and onRefresh can reach the pages directly; null before setViewPager
     * runs.
     */
    private TopicSquareFragment detailSquareFragment;
    private TopicEssenceFragment detailEssenceFragment;
    private VPAdapter vpAdapter;
    private CircleLogicCenter circleLogicCenter;
    /**
     * Built on the first unfollow click and reused for later clicks.
     */
    private CustomDialog exitDialog;
    /**
     * Current page index, first from the tab_index extra, then from page changes;
     * getTrackProperties reads it for the page title.
     */
    private int indexPostion = 0;
    /**
     * Keeps the server's default_tab from moving the pager more than once, so later refreshes
     * don't override the user's choice.
     */
    private boolean defaultTabApplied = false;

    /**
     * Always sets tab_index, even to 0, so a screen opened this way never applies the server's
     * default_tab.
     */
    public static void startActivity(Context context, int id, int index) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("intent_id", id);
        intent.putExtra("tab_index", index);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Goes through the three-argument overload, so tab_index is 0 and still present.
     */
    public static void startActivity(Context context, int id) {
        startActivity(context, id, 0);
    }

    /**
     * Passes a cached bean for an instant header, and omits tab_index, so the server's default_tab
     * can pick the first page.
     */
    public static void startActivity(Context context, int id, CircleTopicBean topicBean) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("intent_id", id);
        intent.putExtra("intent_bean", topicBean);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_circle_topic);
        // Binding must follow setContentView, or the @BindView fields stay null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing or wrongly typed bean extra leaves currentTopic null, and the header fills in
        // when the detail request returns.
        if (intent.hasExtra("intent_bean")) {
            Serializable serializable = intent.getSerializableExtra("intent_bean");
            if (serializable != null && serializable instanceof CircleTopicBean) {
                currentTopic = (CircleTopicBean) serializable;
            }
        }
        if (intent.hasExtra("intent_id")) {
            topicId = intent.getIntExtra("intent_id", 0);
        }
        if (intent.hasExtra("tab_index")) {
            indexPostion = intent.getIntExtra("tab_index", 0);
        }
        refresh.setOnRefreshListener(this);
        initStatusBar();
        // Runs before setViewPager, so at this point the adapter and square fragment are still
        // null; only header text and cover are drawn, and default_tab waits for the network
        // response.
        setTopicInfo();
        setViewPager();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // initStatusBar hides iv_1; here it is shown again as a 32 dp button that opens the circle
        // info page.
        mDetailToolBar.iv_1.setImageResource(R.mipmap.icon_circle_jinru_white);
        mDetailToolBar.iv_1.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDetailToolBar.iv_1.getLayoutParams();
        layoutParams.width = PhoneHelper.getInstance().dp2Px(32);
        layoutParams.height = PhoneHelper.getInstance().dp2Px(32);
        mDetailToolBar.iv_1.setLayoutParams(layoutParams);
        mDetailToolBar.iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any topic data exists do nothing.
                if (currentTopic != null) {
                    CircleInfoActivity.startActivity(context, currentTopic);
                }
            }
        });
        // One menu serves both pages (setViewPager hands it to each fragment); each callback logs
        // a click event and adds topic name and id once currentTopic is known.
        menu.setMenuCallBack(new CircleMenuView.MenuCallBack() {
            @Override
            public void onClick(View v) {
                UmengCircleClickBean pointBean = new UmengCircleClickBean("发帖");
                pointBean.setElementPosition(v);
                if (currentTopic != null) {
                    pointBean.topic_name = currentTopic.name;
                    pointBean.topic_id = String.valueOf(currentTopic.id);
                }
                UMengHelper.getInstance().onEventCircleClick(pointBean);

            }

            @Override
            public void onPictureEdit(View view) {
                // Without a topic the editor opens blank; otherwise it is pre-tied to this topic's
                // id and name.
                if (currentTopic == null) {
                    CommunityShareImageActivity.startActivity(context);
                } else {
                    CommunityShareImageActivity.startActivityFromTopic(context, currentTopic.id, currentTopic.name);
                }
                UmengCircleClickBean pointBean = new UmengCircleClickBean("图片");
                pointBean.setElementPosition(view);
                if (currentTopic != null) {
                    pointBean.topic_name = currentTopic.name;
                    pointBean.topic_id = String.valueOf(currentTopic.id);
                }
                UMengHelper.getInstance().onEventCircleClick(pointBean);
            }

            @Override
            public void onArticleEdit(View view) {
                if (currentTopic == null) {
                    CommunityArticleEditActivity.startActivity(context);
                } else {
                    CommunityArticleEditActivity.startActivityFromTopic(context, currentTopic.id, currentTopic.name);
                }
                UmengCircleClickBean pointBean = new UmengCircleClickBean("写文");
                pointBean.setElementPosition(view);
                if (currentTopic != null) {
                    pointBean.topic_name = currentTopic.name;
                    pointBean.topic_id = String.valueOf(currentTopic.id);
                }
                UMengHelper.getInstance().onEventCircleClick(pointBean);
            }
        });
        tabPager.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are not logged, because setElementPosition needs a
                // view.
                View view = tab.getCustomView();
                if (view == null) {
                    return;
                }
                // The label defaults to square and is switched to essence only for position 1.
                UmengCircleClickBean pointBean = new UmengCircleClickBean("广场");
                if (1 == tab.getPosition()) {
                    pointBean.element_text = "精华";
                }
                pointBean.setElementPosition(view);
                if (currentTopic != null) {
                    pointBean.topic_name = currentTopic.name;
                    pointBean.topic_id = String.valueOf(currentTopic.id);
                }
                UMengHelper.getInstance().onEventCircleClick(pointBean);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be created before getTopicDetail and topicViewStat, which both use it; onRefresh
        // and the follow actions rely on it as well.
        circleLogicCenter = new CircleLogicCenter(context);
        getTopicDetail();
        topicViewStat();
    }

    /** 话题浏览统计接口 **/
    private void topicViewStat() {
        ViewTopicRequest request = new ViewTopicRequest();
        request.setTopicId(topicId);
        // Fire-and-forget: no callback, so a failed view count is not reported.
        circleLogicCenter.viewTopic(request);
    }

    /** 获取话题详情 **/
    private void getTopicDetail() {
        GetTopicDetailRequest request = new GetTopicDetailRequest();
        request.setTopicId(topicId);
        circleLogicCenter.getTopicDetail(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object model) {
                // The response can arrive after the screen closes; returning early avoids touching
                // views of a finishing activity.
                if (context == null || context.isFinishing()) return;
                // Only a CircleTopicBean replaces currentTopic; any other model leaves the
                // previous header in place.
                if (model != null && model instanceof CircleTopicBean) {
                    currentTopic = (CircleTopicBean) model;
                    setTopicInfo();
                }
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) return;
                // 2 表示网络错误
                if (code == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            }
        });
    }

    private void initStatusBar() {
        mDetailToolBar.setNavigationIcon(R.mipmap.svg_new_back);
        mDetailToolBar.iv_1.setVisibility(View.INVISIBLE);
        mDetailToolBar.iv_2.setVisibility(View.INVISIBLE);
        // The toolbar is grown by the status bar height so its content sits below the status bar
        // on full-screen layouts.
        int statusBarHeight = getStatusBarHeight();// 状态栏高度
        int toolbarHeight = PhoneHelper.getInstance().dp2Px(44);// toolbar高度

        if (PlatformBean.isIym()) {
            // Example: with a 72 px status bar and 44 dp equal to 132 px, both toolbars become 204
            // px tall with 72 px top padding.
            if (Utils.isMaxLOLLIPOP()) {
                ViewGroup.LayoutParams toolbarLayoutParams = toolbar.getLayoutParams();
                toolbar.setPadding(0, statusBarHeight, 0, 0);
                toolbarLayoutParams.height = toolbarHeight + statusBarHeight;
                toolbar.setLayoutParams(toolbarLayoutParams);

                ViewGroup.LayoutParams detailToolbarLayoutParams = mDetailToolBar.getLayoutParams();
                detailToolbarLayoutParams.height = toolbarLayoutParams.height;
                mDetailToolBar.setLayoutParams(detailToolbarLayoutParams);
                mDetailToolBar.setPadding(0, statusBarHeight, 0, 0);
            }

            appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    // IDLE (mid-scroll) is treated like EXPANDED here, so the image background and
                    // title show only once fully collapsed.
                    if (state == State.EXPANDED || state == State.IDLE) {
                        mDetailToolBar.setBackgroundResource(R.color.colorTransparent);//初始透明背景
                        mDetailToolBar.getTitleTextView().setVisibility(View.INVISIBLE);
                    } else {
                        mDetailToolBar.setBackgroundResource(R.mipmap.pic_iym_toolbar_bg);//iym添加背景
                        mDetailToolBar.getTitleTextView().setTextColor(Color.WHITE);//设置中间标题颜色
                        mDetailToolBar.getTitleTextView().setVisibility(View.VISIBLE);
                    }
                }
            });
            // With a transparent scrim, the collapsed look comes only from mDetailToolBar's own
            // background set above.
            toolbarlayout.setContentScrimResource(R.color.colorTransparent);
        } else {
            if (Utils.isMaxLOLLIPOP()) {
                // Unlike the other branch, the detail toolbar is pushed down by a top margin, not
                // padding, so only its 44 dp content area stays tall.
                CollapsingToolbarLayout.LayoutParams toolbarLayoutParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + toolbarHeight);
                toolbar.setLayoutParams(toolbarLayoutParams);
                // The cast requires the detail toolbar's parent to give FrameLayout.LayoutParams;
                // another parent type throws ClassCastException.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDetailToolBar.getLayoutParams();
                layoutParams.topMargin = statusBarHeight;
                layoutParams.height = toolbarHeight;
                mDetailToolBar.setLayoutParams(layoutParams);
                // Tells the refresh header the status bar height so its progress view is offset to
                // stay below the status bar.
                canRefreshHeader.setTopShow(statusBarHeight);
            }

            if (PlatformBean.isWhiteApp()) {
                // Light theme: the collapsed bar turns white, so the back icon and iv_1 switch to
                // dark variants whenever the header is not fully expanded.
                toolbarlayout.setContentScrimResource(R.color.themeWhite);
                mDetailToolBar.setNavigationIcon(R.mipmap.svg_new_back_white);
                mDetailToolBar.setTitleTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
                appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, State state) {
                        // Any state other than EXPANDED, including IDLE, uses the dark icons and
                        // shows the title.
                        if (state == State.EXPANDED) {
                            mDetailToolBar.setNavigationIcon(R.mipmap.svg_new_back_white);
                            mDetailToolBar.getTitleTextView().setVisibility(View.INVISIBLE);
                            mDetailToolBar.iv_1.setImageResource(R.mipmap.icon_circle_jinru_white);
                        } else {
                            mDetailToolBar.setNavigationIcon(R.mipmap.svg_new_back);
                            mDetailToolBar.getTitleTextView().setVisibility(View.VISIBLE);
                            mDetailToolBar.iv_1.setImageResource(R.mipmap.icon_circle_jinru);
                        }
                    }
                });
            } else {
                appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, State state) {

                        if (state == State.EXPANDED) {
                            // Here the title hides only when fully expanded, and is shown in white
                            // otherwise.
                            mDetailToolBar.getTitleTextView().setVisibility(View.INVISIBLE);
                        } else {
                            mDetailToolBar.getTitleTextView().setVisibility(View.VISIBLE);
                            mDetailToolBar.getTitleTextView().setTextColor(Color.WHITE);
                        }
                    }
                });
            }
        }


    }


    private void setTopicInfo() {
        // Called both before and after the network response, so an empty header is left alone
        // until data exists.
        if (currentTopic == null) {
            return;
        }
        // The server's default_tab only applies once the pager exists, and only once, when the
        // launch gave no explicit tab. It is 1-based and folded onto two pages: 1 → 0, 2 → 1, 3 → 0.
        if (!defaultTabApplied && canScrollView.getAdapter() != null && currentTopic.default_tab > 0 && !getIntent().hasExtra("tab_index")) {
            // Example: default_tab 2 with no tab_index extra moves to page 1 on the first
            // response; default_tab 0 or below is ignored.
            canScrollView.setCurrentItem((currentTopic.default_tab - 1) % 2);
            defaultTabApplied = true;
        }
        tvTopicDescription.setText(currentTopic.desc);
        mDetailToolBar.setTextCenter(currentTopic.name);
        mDetailToolBar.setTitleTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
        mDetailToolBar.getTitleTextView().requestLayout();
        tvTopicTitle.setText(getString(R.string.circle_topic_title, currentTopic.name));

        // Null during the first call from initView, so the square page gets name and article count
        // only on later calls.
        if (detailSquareFragment != null) {
            detailSquareFragment.setName(currentTopic.name);
            detailSquareFragment.setArticlesCount(currentTopic.satellite_num);
        }

        tvReadCount.setText(getString(R.string.circle_hot_topic_view_count, Utils.getStringByLongNumber(currentTopic.view_count)));
        tvDiscussCount.setText(getString(R.string.circle_topic_follow_count, Utils.getStringByLongNumber(currentTopic.follow_count)));
        // Any has_follow value other than 1 shows the follow button text.
        tvTopicFocus.setText(currentTopic.has_follow == 1 ? R.string.circle_has_focus : R.string.circle_focus_topic_plus);
        String imgHost = "";
        String imgParam = "";
        // The cover URL is built as host, cover path, then parameter suffix from the logged-in
        // user's community data; without that data, nothing is added around the cover path.
        UserBean userBean = App.getInstance().getUserBean();
        if(null != userBean && userBean.community_data != null){
            imgHost = userBean.community_data.imagedomain;
            imgParam = userBean.community_data.imagelimit;
        }
        // Requested at screen width by 200 dp, the header's cover size.
        Utils.setDraweeImage(coverBg, imgHost + currentTopic.cover + imgParam, AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(200), true);
    }

    private void setViewPager() {
        vpAdapter = new VPAdapter(getSupportFragmentManager());
        // Both pages are built for the same topicId and share the floating menu.
        detailSquareFragment = TopicSquareFragment.newInstance(topicId);
        detailEssenceFragment = TopicEssenceFragment.newInstance(topicId);
        detailSquareFragment.setMenu(menu);
        detailEssenceFragment.setMenu(menu);
        vpAdapter.addFragment(detailSquareFragment, getResources().getString(R.string.msg_circle_square));
        vpAdapter.addFragment(detailEssenceFragment, getResources().getString(R.string.msg_circle_essence));
        // A limit of 2 keeps both pages alive, so onRefresh can reload them and switching tabs
        // doesn't rebuild them.
        canScrollView.setOffscreenPageLimit(2);
        canScrollView.setAdapter(vpAdapter);

        tabPager.setShapeSpace(PhoneHelper.getInstance().dp2Px(17));
        tabPager.setShapeHeight(PhoneHelper.getInstance().dp2Px(2));
        tabPager.setShapeRadius(PhoneHelper.getInstance().dp2Px(2));
        tabPager.setShapeColor(Color.TRANSPARENT);
        tabPager.setSelectIsbold(true);
        // Tab labels are passed here separately from the adapter titles, and the tabs are bound to
        // canScrollView so both move together.
        tabPager.setTabs(canScrollView, new String[]{getResources().getString(R.string.msg_circle_square), getResources().getString(R.string.msg_star_top)}, App.getInstance().getResources().getColor(R.color.themeBlack9), App.getInstance().getResources().getColor(R.color.themeBlack3), 16);
        tabPager.create();
        // Folds any tab_index onto the two pages, e.g. 3 becomes page 1.
        canScrollView.setCurrentItem(indexPostion % 2);
        canScrollView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps indexPostion in step with the visible page for getTrackProperties.
                indexPostion = position;
                RecordUserBehavior.getInstance().trackViewTabChangeData(position == 0 ? "广场" : "精华", "TopicDetail");
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRefresh() {
        // Reloads the header and both pages; the requests run asynchronously.
        getTopicDetail();
        if (detailSquareFragment != null) {
            detailSquareFragment.pageRefresh();
        }
        if (detailEssenceFragment != null) {
            detailEssenceFragment.pageRefresh();
        }
        // The spinner is closed after a fixed 600 ms, whether or not the requests have finished.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.refreshComplete();
            }
        }, 600);
    }


    @Override
    public boolean isRegisterEventBus() {
        // Registration lets onCanBus receive the login and follow broadcasts below.
        return true;
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // A login re-runs the whole refresh so follow state reflects the new user; the follow
        // events update only local state and carry the topic id in intent_id.
        switch (action) {
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO": {//登录后刷新信息
                onRefresh();
            }
            break;
            case "ACTION_UNFOCUS_TOPIC_SUCCESS": {
                // This local topicId shadows the field; setStarLocalStatus compares it against
                // this.topicId.
                int topicId = intent.getIntExtra("intent_id", 0);
                setStarLocalStatus(topicId, false);
            }
            break;
            case "ACTION_FOCUS_TOPIC_SUCCESS": {
                int topicId = intent.getIntExtra("intent_id", 0);
                setStarLocalStatus(topicId, true);
            }
            break;
        }
    }

    private void setStarLocalStatus(int topicId, boolean isFollow) {
        // Events for other topics, or arriving before any topic data, are dropped.
        if (currentTopic == null || this.topicId != topicId) {
            return;
        }
        if (isFollow) {
            currentTopic.has_follow = 1;
            // Adjusts the count locally without a refetch, e.g. 99 followers becomes 100 on follow
            // and goes back to 99 on unfollow.
            currentTopic.follow_count = currentTopic.follow_count + 1;
        } else {
            currentTopic.has_follow = 0;
            currentTopic.follow_count = currentTopic.follow_count - 1;
        }
        // Only the follower count and the button text are redrawn, not the whole header.
        tvDiscussCount.setText(getString(R.string.circle_topic_follow_count, Utils.getStringByLongNumber(currentTopic.follow_count)));
        tvTopicFocus.setText(currentTopic.has_follow == 1 ? R.string.circle_has_focus : R.string.circle_focus_topic_plus);
    }

    @OnClick({R.id.tv_topic_description, R.id.tv_topic_focus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Description clicks are bound but do nothing.
            case R.id.tv_topic_description:
                break;
            case R.id.tv_topic_focus: {
                if (currentTopic != null) {
                    UmengCircleClickBean pointBean;
                    // Following happens at once; unfollowing asks for confirmation first, and both
                    // paths log the click with the matching label.
                    if (1 != currentTopic.has_follow) {
                        pointBean = new UmengCircleClickBean("关注话题");

                        focusTopic();
                        RecordUserBehavior.getInstance().trackClickChangeData("focusTopic", "TopicDetail", Integer.toString(topicId));
                    } else {
                        pointBean = new UmengCircleClickBean("取消关注");
                        exitStarConfirm();
                    }
                    pointBean.setElementPosition(view);
                    UMengHelper.getInstance().onEventCircleClick(pointBean);
                }
            }
            break;
        }
    }

    /** 关注接口 **/
    private void focusTopic() {
        FocusTopicRequest request = new FocusTopicRequest();
        // Action 1 follows and action 0 unfollows; both use the same request type and logic call.
        request.setAction(1);
        request.setTopicId(topicId);
        circleLogicCenter.focusTopics(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object model) {

            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) return;
                if (code == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            }
        });
    }

    private void exitStarConfirm() {
        if (exitDialog == null) {
            // Not cancelable, so the user must pick a button; only the positive button triggers
            // the unfollow request and the behaviour record.
            exitDialog = new CustomDialog.Builder(context).setMessage(R.string.msg_topic_exit_msg1).setMessageTextColor(getResources().getColor(R.color.themeBlack6)).setPositiveButton(R.string.msg_community_exit_confirm, true, new CanDialogInterface.OnClickListener() {

                @Override
                public void onClick(CanBaseDialog dialog, int which, CharSequence content, boolean[] isCheckeds) {
                    unFocusTopic();
                    RecordUserBehavior.getInstance().trackClickChangeData("unFocusTopic", "TopicDetail", Integer.toString(topicId));
                }
            }).setNegativeButton(R.string.msg_community_exit_cancel, true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanBaseDialog dialog, int which, CharSequence content, boolean[] isCheckeds) {

                }
            }).setCancelable(false).create();

        }
        exitDialog.show();
    }

    /** 取消关注接口 **/
    private void unFocusTopic() {
        FocusTopicRequest request = new FocusTopicRequest();
        request.setAction(0);
        request.setTopicId(topicId);
        circleLogicCenter.focusTopics(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object model) {
                // Success shows a toast only; the header changes through the unfollow bus event,
                // as with following.
                PhoneHelper.getInstance().show("已取消关注");
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) return;
                if (code == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        // Any failure while filling properties is logged and swallowed, so the tracker always gets
        // an object, possibly partial.
        try {
            properties.put("topicId", topicId);
            // Reports the page title from indexPostion: 0 is square, anything else is essence.
            properties.put("title", indexPostion == 0 ? "广场" : "精华");
            if (currentTopic != null) {
                properties.put("topicName", currentTopic.name);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return properties;
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Once the pager exists this returns the fragment of the visible page; before that the
        // base class decides.
        if (vpAdapter != null && canScrollView != null) {
            int currentIndex = canScrollView.getCurrentItem();
            return vpAdapter.getItem(currentIndex);
        }
        return super.getCurrentFragment();
    }

    @Override
    public String getClassName() {
        // Before the pager is set up, the square fragment's class name is reported in place of the
        // base class's value.
        if (vpAdapter != null && canScrollView != null) {
            return super.getClassName();
        }
        return TopicSquareFragment.class.getName();
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        if (umengCommonPvBean != null) {
            // Reads the id and cached bean from the launch intent if they are still unset, so the
            // page-view bean carries them whether or not initView has filled the fields.
            if (topicId == 0 && getIntent().hasExtra("intent_id")) {
                topicId = getIntent().getIntExtra("intent_id", 0);
            }
            umengCommonPvBean.topic_id = String.valueOf(topicId);
            if (currentTopic == null) {
                Intent intent = getIntent();
                if (intent.hasExtra("intent_bean")) {
                    Serializable serializable = intent.getSerializableExtra("intent_bean");
                    if (serializable != null && serializable instanceof CircleTopicBean) {
                        currentTopic = (CircleTopicBean) serializable;
                    }
                }
            }
            if (currentTopic != null) {
                umengCommonPvBean.topic_name = currentTopic.name;
            }
        }
        return super.getUmengCommonPvBean();
    }
}
