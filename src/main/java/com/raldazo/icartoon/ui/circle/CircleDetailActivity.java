/*
 * Shows one community circle: a header with cover, description, counts, a join button,
 * related-circle chips and a rotating notice banner, above two tabbed fragment pages. initView
 * reads the circle id, the optional tab index and the from-comic flag from the intent, binds
 * views, wires the listeners and builds the pager. initData then sends the detail and notice
 * requests, and their callbacks fill currentCircle and noticeList and render them. currentCircle
 * stays null until the first detail response, so every handler that reads it checks it first.
 * EventBus intents either patch the join state locally or trigger a full refresh.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleDetailArticleBean;
import com.raldazo.icartoon.model.CircleDetailBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RelateCircleBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.CircleDetailNoticeAdapter;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.GetCircleDetailRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetCircleNoticeRequest;
import com.raldazo.icartoon.ui.community.CommunityArticleEditActivity;
import com.raldazo.icartoon.ui.community.CommunityShareImageActivity;
import com.raldazo.icartoon.ui.community.logic.request.ExitCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.JoinCircleRequest;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.ComicDetailDescDialog;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the refresh listener so a pull gesture calls onRefresh, and the screen tracker so
 * getTrackProperties supplies page properties for automatic screen tracking.
 */
public class CircleDetailActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener,ScreenAutoTracker {

    /**
     * Pull-to-refresh container; the app bar listener in initBar enables it only while the header
     * is fully expanded.
     */
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.can_content_view)
    CoordinatorLayout canContentView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    /**
     * Pager holding the square and essence fragments; its current item drives indexPostion and
     * getCurrentFragment.
     */
    @BindView(R.id.can_scroll_view)
    ViewPagerFixed canScrollView;
    /**
     * Floating post menu handed to both fragments through setMenu, so each page and this activity
     * drive the same menu instance.
     */
    @BindView(R.id.menu)
    CircleMenuView menu;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_circle_cover)
    SimpleDraweeView ivCircleCover;
    @BindView(R.id.tv_circle_description)
    TextView tvCircleDescription;
    @BindView(R.id.tv_articles_count)
    TextView tvArticlesCount;
    @BindView(R.id.tv_user_count)
    TextView tvUserCount;
    @BindView(R.id.tab_pager)
    TabPagerView tabPager;
    @BindView(R.id.btn_join_circle)
    TextView btnJoinCircle;
    @BindView(R.id.ultra_viewpager)
    UltraViewPager ultraViewpager;
    @BindView(R.id.ll_notice2)
    LinearLayout llNotice2;
    /**
     * Bound to btn_goto_comic; setCircleInfo shows it only when the circle has a relateId above
     * zero.
     */
    @BindView(R.id.btn_goto_comic)
    TextView btnRelated;
    /**
     * Bound to relative_circle_all; it shows the related-circle count and opens the full list when
     * tapped.
     */
    @BindView(R.id.relative_circle_all)
    TextView tvRelatedCount;
    /**
     * Row that receives the related-circle chips; setRelatedCircles fills it only as far as its
     * measured width allows.
     */
    @BindView(R.id.ll_related_circles)
    LinearLayout llRelatedCircles;
    /**
     * Wrapper for the whole related section, hidden when the circle has no related circles.
     */
    @BindView(R.id.ll_related_part)
    LinearLayout llRelatedPart;

    /**
     * Created in setViewPager; setCircleInfo pushes the circle name and article count into it, and
     * onRefresh reloads it.
     */
    private CircleSquareFragment detailSquareFragment;
    private CircleEssenceFragment detailEssenceFragment;
    private VPAdapter vpAdapter;

    /**
     * Taken from the "intent_id" extra and stays 0 when that extra is absent; every request and
     * tracking call uses it.
     */
    private int circleId;
    /**
     * Selected tab index, first from the "tab_index" extra and later from page changes; it is
     * applied modulo 2, so an index of 3 opens tab 1.
     */
    private int indexPostion = 0;
    /**
     * Last detail response; null until the first successful load, and joins and exits broadcast
     * through EventBus patch it in place.
     */
    private CircleDetailBean currentCircle;
    /**
     * Set from the boolean "intent_type" extra; when true, the related button closes this screen
     * instead of opening the comic detail.
     */
    private boolean isFromComic;
    /**
     * Makes the server's default tab apply only on the first detail load, so a later refresh never
     * switches the tab the user is on.
     */
    private boolean isDefaultTabApplied;

    /**
     * Opens the circle without a tab index, which lets the server's default_tab pick the starting
     * page.
     */
    public static void startActivity(Context context, int starId) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("intent_id", starId);
        Utils.startActivity(null,context, intent);
    }

    /**
     * Opens the circle on an explicit tab; because "tab_index" is then present, setCircleInfo
     * ignores the server's default_tab.
     */
    public static void startActivity(Context context, int starId, int tabIndex) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("intent_id", starId);
        intent.putExtra("tab_index", tabIndex);
        Utils.startActivity(null,context, intent);
    }

    /**
     * Each extra is read only when present, so a missing one keeps the field default: id 0, tab 0,
     * not from comic.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent.hasExtra("intent_type")) {
            isFromComic = intent.getBooleanExtra("intent_type", false);
        }
        if (intent.hasExtra("intent_id")) {
            circleId = intent.getIntExtra("intent_id", 0);
        }
        if (intent.hasExtra("tab_index")) {
            indexPostion = intent.getIntExtra("tab_index", 0);
        }

        // Listeners and the pager are set up here, before initData sends any request, because
        // setCircleInfo uses the fragments created in setViewPager.
        refresh.setOnRefreshListener(this);
        initBar();
        setViewPager();
        showGuide();
    }

    /**
     * 初始化导航栏
     */
    private void initBar() {
        // The right toolbar icon is resized to 32dp square with a 9dp right margin and no padding,
        // and opens the circle info screen.
        toolBar.iv_right.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolBar.iv_right.getLayoutParams();
        layoutParams.width = PhoneHelper.getInstance().dp2Px(32);
        layoutParams.height = PhoneHelper.getInstance().dp2Px(32);
        layoutParams.rightMargin = PhoneHelper.getInstance().dp2Px(9);
        toolBar.iv_right.setPadding(0, 0, 0, 0);
        toolBar.iv_right.setLayoutParams(layoutParams);

        // The white app theme uses the dark icon variant; any other theme uses the white one.
        if (PlatformBean.isWhiteApp()) {
            toolBar.iv_right.setImageResource(R.mipmap.icon_circle_jinru);
        } else {
            toolBar.iv_right.setImageResource(R.mipmap.icon_circle_jinru_white);
        }
        toolBar.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the detail has loaded do nothing, because the info screen needs the
                // loaded circle.
                if (currentCircle != null) {
                    CircleInfoActivity.startActivity(context, currentCircle);
                }
            }
        });

        // Each editor entry opens the editor prefilled with the circle's id, name and image once
        // loaded, or a blank editor before that. Every entry then reports a click event tagged
        // with the element position and, when known, the circle.
        menu.setMenuCallBack(new CircleMenuView.MenuCallBack() {
            @Override
            public void onPictureEdit(View view) {
                if (currentCircle == null) {
                    CommunityShareImageActivity.startActivity(context);
                } else {
                    CommunityShareImageActivity.startActivity(context, currentCircle.id, currentCircle.name, currentCircle.image);
                }

                UmengCircleClickBean beanCircle = new UmengCircleClickBean("图片");
                beanCircle.setElementPosition(view);
                if (currentCircle != null) {
                    beanCircle.community_name = currentCircle.name;
                    beanCircle.community_id = String.valueOf(currentCircle.id);
                }
                UMengHelper.getInstance().onEventCircleClick(beanCircle);
            }

            @Override
            public void onArticleEdit(View view) {
                if (currentCircle == null) {
                    CommunityArticleEditActivity.startActivity(context);
                } else {
                    CommunityArticleEditActivity.startActivity(context, currentCircle.id, currentCircle.name, currentCircle.image);
                }

                UmengCircleClickBean beanCircle = new UmengCircleClickBean("写文");
                beanCircle.setElementPosition(view);
                if (currentCircle != null) {
                    beanCircle.community_name = currentCircle.name;
                    beanCircle.community_id = String.valueOf(currentCircle.id);
                }
                UMengHelper.getInstance().onEventCircleClick(beanCircle);
            }

            // A plain tap on the menu only reports the click; it opens nothing.
            @Override
            public void onClick(View view) {
                UmengCircleClickBean beanCircle = new UmengCircleClickBean("发帖");
                beanCircle.setElementPosition(view);
                if (currentCircle != null) {
                    beanCircle.community_name = currentCircle.name;
                    beanCircle.community_id = String.valueOf(currentCircle.id);
                }
                UMengHelper.getInstance().onEventCircleClick(beanCircle);
            }
        });

        // Reports tab taps: the label starts as "广场" and becomes "精华" for position 1.
        tabPager.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // Tabs without a custom view are skipped, since the reported element position is
                // read from that view.
                if (customView == null) {
                    return;
                }

                UmengCircleClickBean beanCircle = new UmengCircleClickBean("广场");
                if (1 == tab.getPosition()) {
                    beanCircle.element_text = "精华";
                }

                beanCircle.setElementPosition(customView);
                if (currentCircle != null) {
                    beanCircle.community_name = currentCircle.name;
                    beanCircle.community_id = String.valueOf(currentCircle.id);
                }
                UMengHelper.getInstance().onEventCircleClick(beanCircle);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Refresh is allowed only when the app bar is fully expanded, so a downward drag on a
        // collapsed header scrolls the header back open instead of starting a reload.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    refresh.setRefreshEnabled(true);
                } else {
                    refresh.setRefreshEnabled(false);
                }
            }
        });
    }

    /**
     * Created in initData; all detail, notice, join and exit requests go through this one
     * instance.
     */
    private CircleLogicCenter circleLogicCenter;

    @Override
    public void initData(Bundle savedInstanceState) {
        circleLogicCenter = new CircleLogicCenter(context);
        getCircleDetail();
        getCircleNotice();
    }

    /**
     * 获取星球详情
     */
    private void getCircleDetail() {
        // Used both on first load and by onRefresh; the result replaces currentCircle and
        // re-renders the header.
        GetCircleDetailRequest request = new GetCircleDetailRequest();
        request.setCircleId(circleId);
        circleLogicCenter.getCircleDetail(request, new CircleCallBack() {
            @Override
            public void onSuccess(final Object object) {
                // Responses that arrive after the activity is finishing are dropped so no views of
                // a closing screen are touched.
                if (context == null || context.isFinishing()) {
                    return;
                }

                // A result of any other type is ignored, which keeps the previous currentCircle
                // and header unchanged.
                if (object == null || !(object instanceof CircleDetailBean)) {
                    return;
                }

                currentCircle = (CircleDetailBean) object;
                setCircleInfo();
            }

            @Override
            public void onFailed(final int errorCode) {
                // Only the network error code shows a toast; any other failure code leaves the
                // screen silent.
                if (context == null || context.isFinishing()) {
                    return;
                }

                // 2: network unavailable
                if (errorCode == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            }
        });
    }

    /**
     * Notices behind the vertical banner, replaced as a whole by each non-empty notice response.
     */
    private List<CircleArticleBean> noticeList = new ArrayList<>();

    /**
     * 获取星球公告
     */
    private void getCircleNotice() {
        GetCircleNoticeRequest request = new GetCircleNoticeRequest();
        request.setCircleId(circleId);

        circleLogicCenter.getCircleNotices(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                // Casting null gives null, and the short-circuit check stops before
                // articleBean.list is read; an empty list keeps whatever banner is already shown.
                CircleDetailArticleBean articleBean = (CircleDetailArticleBean) object;
                if (object == null || !CommunityUtils.isNotEmpty(articleBean.list)) {
                    return;
                }

                noticeList.clear();
                noticeList = articleBean.list;
                setNotice();
            }

            @Override
            public void onFailed(int errorCode) {
            }
        });
    }

    /**
     * An empty list hides the banner. Otherwise it scrolls vertically without an indicator, and
     * looping plus a 3000 ms auto-scroll are turned on only for two or more notices, so a single
     * notice stays still.
     */
    private void setNotice() {
        if (noticeList == null || noticeList.isEmpty()) {
            llNotice2.setVisibility(View.GONE);
            return;
        }

        llNotice2.setVisibility(View.VISIBLE);
        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);
        ultraViewpager.setInfiniteLoop(noticeList.size() > 1);
        ultraViewpager.disableIndicator();
        if (noticeList.size() <= 1) {
            ultraViewpager.disableAutoScroll();
        } else {
            ultraViewpager.setAutoScroll(3000);
        }
        //设置适配器
        CircleDetailNoticeAdapter adapter = new CircleDetailNoticeAdapter(context,noticeList);
        ultraViewpager.setAdapter(adapter);
    }

    /**
     * Applies a join or exit event without reloading. Nothing happens unless the event's id list
     * contains this circle. The follower count then moves by one, so 120 followers become 121 on
     * join, and the button and count text are restyled.
     */
    private void setStarLocalStatus(List<Integer> arrayList, boolean joinStatus) {
        if(currentCircle == null || !arrayList.contains(currentCircle.id)){
            return;
        }

        if (joinStatus) {//加入圈子
            currentCircle.hasfocus = 1;
            currentCircle.focusnum++;
        } else {//退出圈子
            currentCircle.hasfocus = 0;
            currentCircle.focusnum--;
        }

        // Same button styling as setCircleInfo: joined shows the gray focused state, otherwise the
        // red join state.
        if (currentCircle.hasfocus == 1) {
            btnJoinCircle.setText(R.string.new_circle_info_circle_focused);
            btnJoinCircle.setBackgroundResource(R.mipmap.icon_jianbian_button_long_gray);
            btnJoinCircle.setTextColor(getResources().getColor(R.color.colorBlack9));
        } else {
            btnJoinCircle.setText(R.string.new_circle_info_circle_focus);
            btnJoinCircle.setBackgroundResource(R.mipmap.icon_jianbian_button_long_red);
            btnJoinCircle.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        tvUserCount.setText(getString(R.string.new_circle_info_circle_focus_num, Utils.getStringByLongNumber(currentCircle.focusnum)));
    }

    /**
     * 设置圈子信息
     */
    private void setCircleInfo() {
        if (currentCircle == null) {
            return;
        }

        // default_tab counts from 1 on the server side: (default_tab - 1) % 2 maps 1 to tab 0, 2
        // to tab 1 and 3 back to tab 0. It applies only on the first load and only without an
        // explicit "tab_index" extra.
        if (!isDefaultTabApplied && currentCircle.default_tab > 0 && !getIntent().hasExtra("tab_index")) {
            canScrollView.setCurrentItem((currentCircle.default_tab - 1) % 2);
        }
        // Set even when no switch happened, so a later refresh never moves the pager.
        isDefaultTabApplied = true;

        detailSquareFragment.setName(currentCircle.name);
        toolBar.setTextCenter(currentCircle.name);
        if (currentCircle.intro.isEmpty()) {
            tvCircleDescription.setText(R.string.community_star_desc_empty);
        } else {
            tvCircleDescription.setText(getString(R.string.community_star_desc, currentCircle.intro));
        }

        // Both counts go through Utils.getStringByLongNumber before being put into their format
        // strings.
        tvArticlesCount.setText(getString(R.string.community_article_count1, Utils.getStringByLongNumber(currentCircle.satellitenum)));
        tvUserCount.setText(getString(R.string.new_circle_info_circle_focus_num, Utils.getStringByLongNumber(currentCircle.focusnum)));

        // INVISIBLE rather than GONE keeps the button's space in the header layout when there is
        // no related comic.
        btnRelated.setVisibility(currentCircle.relateId > 0 ? View.VISIBLE : View.INVISIBLE);

        if (currentCircle.hasfocus == 1) {
            btnJoinCircle.setText(R.string.new_circle_info_circle_focused);
            btnJoinCircle.setBackgroundResource(R.mipmap.icon_jianbian_button_long_gray);
            btnJoinCircle.setTextColor(getResources().getColor(R.color.colorBlack9));
        } else {
            btnJoinCircle.setText(R.string.new_circle_info_circle_focus);
            btnJoinCircle.setBackgroundResource(R.mipmap.icon_jianbian_button_long_red);
            btnJoinCircle.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        if (detailSquareFragment != null) {
            detailSquareFragment.setArticlesCount(currentCircle.satellitenum);
        }

        // Cover URL: with no image, it is built from relateId through Utils.replaceFrontUrl_3_4.
        // With an image and user community_data present, it becomes imagedomain + image +
        // imagelimit; otherwise the raw image value is used.
        String imageUrl;
        if (TextUtils.isEmpty(currentCircle.image)) {
            imageUrl = Utils.replaceFrontUrl_3_4(String.valueOf(currentCircle.relateId));
        } else {
            UserBean user = App.getInstance().getUserBean();
            if (user == null || user.community_data == null) {
                imageUrl = currentCircle.image;
            } else {
                imageUrl = user.community_data.imagedomain + currentCircle.image + user.community_data.imagelimit;
            }
        }

        // The cover is requested at the 93x124 dp display size, converted to pixels.
        int out_w = PhoneHelper.getInstance().dp2Px(93);
        int out_h = PhoneHelper.getInstance().dp2Px(124);
        Utils.setDraweeImage(ivCircleCover, imageUrl, out_w, out_h);

        setRelatedCircles();
    }

    /**
     * 设置相关圈子内容
     */
    private void setRelatedCircles() {
        // The related section is hidden when the circle is missing or has no related circles.
        if (currentCircle == null || CommunityUtils.isEmpty(currentCircle.relate_stars)) {
            llRelatedPart.setVisibility(View.GONE);
            return;
        }

        llRelatedPart.setVisibility(View.VISIBLE);
        tvRelatedCount.setText(getString(R.string.msg_circle_related_count, currentCircle.relate_stars.size()));
        // Old chips are removed first so repeated refreshes do not stack duplicates.
        llRelatedCircles.removeAllViews();

        // Uses the row's last measured width; before the first layout pass this is 0, so no chip
        // fits and the row stays empty.
        int container_w = llRelatedCircles.getMeasuredWidth();
        int all_w = 0;

        for (final RelateCircleBean bean : currentCircle.relate_stars) {
            final View view = LayoutInflater.from(context).inflate(R.layout.view_related_circle, null);
            ((TextView) view.findViewById(R.id.tv_related_name)).setText(bean.name);
            // Measuring with UNSPECIFIED specs gives each chip its natural width for the fit check
            // below.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int item_w = view.getMeasuredWidth();

            // Greedy fill that stops at the first chip that does not fit. With a 300px row and
            // chips of 120, 100 and 90: 120 leaves 180, 100 leaves 80, and 90 > 80 ends the loop,
            // so any later smaller chip is skipped too.
            if (item_w > (container_w - all_w)) {
                break;
            } else {
                llRelatedCircles.addView(view);
                all_w += item_w;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A chip tap opens another instance of this activity for the related
                        // circle, without a tab index.
                        CircleDetailActivity.startActivity(context, bean.id);
                    }
                });
            }
        }
    }

    /**
     * Both fragments get the same circleId and menu. An offscreen limit of 2 keeps both pages
     * alive, so switching tabs does not reload them.
     */
    private void setViewPager() {
        vpAdapter = new VPAdapter(getSupportFragmentManager());
        detailSquareFragment = CircleSquareFragment.newInstance(circleId);
        detailEssenceFragment = CircleEssenceFragment.newInstance(circleId);
        detailSquareFragment.setMenu(menu);
        detailEssenceFragment.setMenu(menu);
        vpAdapter.addFragment(detailSquareFragment, getResources().getString(R.string.msg_circle_square));
        vpAdapter.addFragment(detailEssenceFragment, getResources().getString(R.string.msg_circle_essence));
        canScrollView.setOffscreenPageLimit(2);
        canScrollView.setAdapter(vpAdapter);

        //设置tab
        tabPager.setShapeSpace(PhoneHelper.getInstance().dp2Px(17));
        tabPager.setShapeHeight(PhoneHelper.getInstance().dp2Px(0));
        tabPager.setShapeRadius(PhoneHelper.getInstance().dp2Px(2));
        tabPager.setShapeColor(App.getInstance().getResources().getColor(R.color.colorPrimary));
        tabPager.setSelectIsbold(true);
        // The selected tab is bold at size 18 and the others are size 16; the tab labels come from
        // the array passed to setTabs, not from the adapter titles.
        tabPager.setSelectChangeSize(true, 18, 16);
        tabPager.setTabs(canScrollView, new String[]{
                getResources().getString(R.string.msg_circle_square),
                getResources().getString(R.string.msg_star_top)
        }, App.getInstance().getResources().getColor(R.color.themeBlackB6), App.getInstance().getResources().getColor(R.color.themeBlack), 16);
        tabPager.create();
        // Applies the intent tab index taken modulo 2, so a non-negative index always selects page
        // 0 or 1.
        canScrollView.setCurrentItem(indexPostion % 2);

        canScrollView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps indexPostion in step with the pager, because getTrackProperties reads it
                // for the page title.
                indexPostion = position;
                RecordUserBehavior.getInstance().trackViewTabChangeData((indexPostion == 0) ? "广场" : "精华", "CircleDetail");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Runs on the main thread and ignores intents without an action. Join and exit events both go
     * to setStarLocalStatus, with the flag true only for a join; login and auto-register events
     * reload the whole screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if(intent.getAction()==null){
            return;
        }

        switch (intent.getAction()){
            case "ACTION_JOIN_STAR_SUCCESS":
            case "ACTION_EXIT_STAR_SUCCESS":
                setStarLocalStatus(intent.getIntegerArrayListExtra("intent_bean"),"ACTION_JOIN_STAR_SUCCESS".equals(intent.getAction()));
                break;
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
            case "ACTION_LOGIN":
                onRefresh();
                break;
        }
    }

    /**
     * Only delegates to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the detail and both fragments, but not the notices. The spinner closes after a fixed
     * 600 ms whether or not the requests have finished.
     */
    @Override
    public void onRefresh() {
        getCircleDetail();
        if (detailSquareFragment != null) {
            detailSquareFragment.pageRefresh();
        }
        if (detailEssenceFragment != null) {
            detailEssenceFragment.pageRefresh();
        }
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.refreshComplete();
            }
        }, 600);
    }

    /**
     * Sends a join request for the loaded circle. On failure the toast tells a missing network
     * apart from any other failure, and it is posted to the UI thread since the callback thread is
     * not assumed.
     */
    private void joinCircle() {
        if (currentCircle == null) {
            return;
        }

        JoinCircleRequest request = new JoinCircleRequest();
        request.addStarId(currentCircle.id);
        request.addName(currentCircle.name);
        circleLogicCenter.joinCircle(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFailed(final int errorCode) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.opr_failed);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads currentCircle directly, so it must be non-null here; its only path, the confirm dialog
     * reached from the join button, already requires a loaded circle.
     */
    private void exitCircle() {
        ExitCircleRequest request = new ExitCircleRequest();
        request.addStarId(currentCircle.id);
        request.addName(currentCircle.name);
        circleLogicCenter.exitCircle(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success shows the exit toast and records the exit against circleId on
                        // the UI thread.
                        PhoneHelper.getInstance().show(R.string.community_exit_star_success);
                        RecordUserBehavior.getInstance().trackClickChangeData("exitCircle", "CircleDetail", Integer.toString(circleId));
                    }
                });
            }

            @Override
            public void onFailed(final int errorCode) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure shows a toast only when the network is unavailable; other
                        // failures stay silent here.
                        if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Built on first use and then reused, so its message keeps the circle name from the time it
     * was first built.
     */
    private CustomDialog exitDialog;

    private void exitStarConfirm() {
        // The dialog cannot be cancelled by back or outside taps; only the confirm button triggers
        // exitCircle, and cancel just closes it.
        if (exitDialog == null) {
            exitDialog = new CustomDialog.Builder(context)
                    .setMessage(getString(R.string.msg_community_exit_msg1, currentCircle.name))
                    .setMessageTextColor(getResources().getColor(R.color.themeBlack6))
                    .setPositiveButton(R.string.msg_community_exit_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isChecked) {
                            exitCircle();
                        }
                    })
                    .setNegativeButton(R.string.msg_community_exit_cancel, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isChecked) {
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        exitDialog.show();
    }

    /**
     * The description opens the full intro in a dialog, the join button toggles between joining
     * and confirming an exit, the related button goes to or back to the comic, and the count opens
     * the related list.
     */
    @OnClick({R.id.tv_circle_description, R.id.btn_join_circle, R.id.btn_goto_comic, R.id.relative_circle_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_circle_description:
                if (currentCircle == null || TextUtils.isEmpty(currentCircle.intro)) {
                    return;
                }
                String desc = getString(R.string.community_star_desc, currentCircle.intro);
                ComicDetailDescDialog dialog = new ComicDetailDescDialog(this, desc);
                dialog.setCancelable(true);
                dialog.showManager();
                break;
            case R.id.btn_join_circle:
                if (currentCircle == null) {
                    return;
                }

                // Any hasfocus value other than 1 counts as not joined, so the tap joins; a joined
                // user is asked to confirm leaving.
                if (1 != currentCircle.hasfocus) {
                    joinCircle();
                    RecordUserBehavior.getInstance().trackClickChangeData("joinCircle", "CircleDetail", Integer.toString(circleId));
                } else {
                    exitStarConfirm();
                }

                UmengCircleClickBean beanCircle = new UmengCircleClickBean("入驻圈子");
                beanCircle.setElementPosition(view);
                beanCircle.community_name = currentCircle.name;
                beanCircle.community_id = String.valueOf(currentCircle.id);
                UMengHelper.getInstance().onEventCircleClick(beanCircle);
                break;

            case R.id.btn_goto_comic:
                // When opened from a comic, finishing returns to it instead of stacking a new
                // comic detail.
                if (isFromComic) {
                    Utils.finish(this);
                } else {
                    if (currentCircle == null) {
                        return;
                    }
                    RecordUserBehavior.getInstance().trackClickChangeData("gotoComic", "CircleDetail", Integer.toString(circleId));
                    Utils.startDetailActivity(view, context, String.valueOf(currentCircle.relateId), "", false, "", true, -1, 101, "other");
                }
                break;

            case R.id.relative_circle_all:
                if (currentCircle == null) {
                    return;
                }
                // The related list opens only when there is at least one related circle.
                if (CommunityUtils.isNotEmpty(currentCircle.relate_stars)) {
                    CircleRelatedCirclesActivity.startActivity(context, currentCircle);
                }
                break;
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties=new JSONObject();
        try {
            properties.put("starId",circleId);
            if(currentCircle!=null){
                properties.put("starName",currentCircle.name);
            }
            properties.put("title",(indexPostion==0)?"广场":"精华");
        }catch (Exception e){e.printStackTrace();}
        return properties;
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Before the pager and adapter exist, falls back to the superclass; afterwards returns the
        // fragment at the pager's current index.
        if(vpAdapter==null || canScrollView==null){
            return super.getCurrentFragment();
        }
        int index=canScrollView.getCurrentItem();
        return  vpAdapter.getItem(index);
    }

    @Override
    public String getClassName() {
        // Before the pager is set up, reports the square fragment's class name; afterwards defers
        // to the superclass.
        if(vpAdapter==null || canScrollView==null){
            return CircleSquareFragment.class.getName();
        }
        return super.getClassName();
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        // Fills the base-class page-view bean with the circle id and, once loaded, its name.
        // circleId is re-read from the intent if it is still 0, which covers a call made before
        // initView.
        if (umengCommonPvBean != null) {
            if(circleId==0 && getIntent().hasExtra("intent_id")){
                circleId=getIntent().getIntExtra("intent_id",0);
            }
            umengCommonPvBean.community_id = String.valueOf(circleId);
            if (currentCircle != null) {
                umengCommonPvBean.community_name = currentCircle.name;
            }
        }
        return super.getUmengCommonPvBean();
    }

    private void showGuide() {
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true registers this activity with EventBus, which is what lets onCanBus
        // receive join, exit and login intents.
        return true;
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }
}
