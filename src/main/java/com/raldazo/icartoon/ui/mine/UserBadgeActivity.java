/*
 * Shows a badge wall for one user: a collapsing header with the avatar, the name and up to four
 * worn badges, over two tabbed fragment pages built from the same user id. The intent extras set
 * who is shown and whether the viewer is that user, and that choice drives the fragments, the edit
 * button and the slot limit. After setup, initData loads the worn badges; the result fills the
 * header and is passed to both fragments as a set of badge ids. Event bus messages end the
 * pull-to-refresh, reload after badge edits, or replace the cached user after login.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.AppBarStateChangeListener;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserWearBadgeBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.ui.mine.logic.BadgeCallback;
import com.raldazo.icartoon.ui.mine.logic.BadgeLogicCenter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class UserBadgeActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {


    @BindView(R.id.can_content_view)
    CoordinatorLayout canContentView;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.ll_name)
    LinearLayout llName;
    @BindView(R2.id.sdv_badge_1)
    SimpleDraweeView sdvBadge1;
    @BindView(R2.id.rl_badge_1)
    RelativeLayout rlBadge1;
    @BindView(R2.id.sdv_badge_2)
    SimpleDraweeView sdvBadge2;
    @BindView(R2.id.rl_badge_2)
    RelativeLayout rlBadge2;
    @BindView(R2.id.sdv_badge_3)
    SimpleDraweeView sdvBadge3;
    @BindView(R2.id.rl_badge_3)
    RelativeLayout rlBadge3;
    @BindView(R2.id.sdv_badge_4)
    SimpleDraweeView sdvBadge4;
    @BindView(R2.id.rl_badge_4)
    RelativeLayout rlBadge4;
    @BindView(R2.id.tv_badge_rule)
    TextView tvBadgeRule;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.my_tool_bar)
    MyToolBar myToolBar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R2.id.refresh)
    CanRefreshLayout refresh;
    @BindView(com.raldazo.icartoon.R.id.can_scroll_view)
    ViewPagerFixed viewPager;
    @BindView(R2.id.tab_pager_view)
    TabPagerView tabPagerView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Holds the achievement page at position 0 and the privilege page at position 1, in the order
     * initView adds them.
     */
    private VPAdapter vpAdapter;
    /**
     * Kept as a field so that onRefresh, the worn-badge callback and isHaveBage can reach this
     * page without going through the adapter.
     */
    private APBadgeFragment achBadgeFragment;//成就
    private APBadgeFragment priBadgeFragment;//特权

    private int isSelf;//是否是自己 0否 1是
    /**
     * Replaced on each worn-badge load, and null when the server returns no entry; it is passed
     * unchecked to the edit screen, so it may still be null there if that screen opens before a
     * load finishes.
     */
    private UserWearBadgeBean userWearBadgeBean;//用户佩戴的徽章
    private UserBean mUserBean;//用户信息
    private String currentUserID;//当前用户id (可能是自己id可能是别人id)
    /**
     * Created at the end of initView; getUserWearBadges uses it, so initView must run before any
     * load.
     */
    private BadgeLogicCenter badgeLogicCenter;

    /**
     * Packs the shown user's id, the user bean and the header name and avatar into extras;
     * initView closes the screen at once if the bean is missing.
     */
    public static void startActivity(Context context, String userid, String userName, String headPicURL, UserBean bean) {
        Intent intent = new Intent(context, UserBadgeActivity.class);
        intent.putExtra("intent_id", userid);
        intent.putExtra("intent_bean", bean);
        intent.putExtra("userName", userName);
        intent.putExtra("headPicUrl", headPicURL);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views must be bound before any of the reads below touch tvUserName or ivAvatar.
        setContentView(com.raldazo.icartoon.R.layout.activity_user_badge);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.hasExtra("intent_bean"))
            mUserBean = (UserBean) intent.getSerializableExtra("intent_bean");
        // Without a user bean the page cannot tell whether the viewer owns the wall, so it closes;
        // getUserWearBadges repeats this check, so a closed screen never starts a load.
        if (mUserBean == null) {
            finish();
            return;
        }
        if (intent.hasExtra("userName"))
            tvUserName.setText(intent.getStringExtra("userName"));
        if (intent.hasExtra("headPicUrl")) {
            // The avatar is decoded at a 74dp square, which matches the size it is drawn at in the
            // header.
            int measureHead = PhoneHelper.getInstance().dp2Px(74);
            Utils.setDraweeImage(ivAvatar, intent.getStringExtra("headPicUrl"), measureHead, measureHead, true);
        }
        // With no intent_id the wall shows the viewer's own badges; for example, a bean Uid of "A"
        // and no intent_id gives currentUserID "A".
        currentUserID = intent.hasExtra("intent_id") ? intent.getStringExtra("intent_id") : mUserBean.Uid;
        // isSelf is 1 only when the bean's Uid is non-empty and equals the shown id: Uid "A" with
        // intent_id "B" gives 0, and an empty Uid always gives 0.
        isSelf = (TextUtils.isEmpty(mUserBean.Uid) || !mUserBean.Uid.equals(currentUserID)) ? 0 : 1;

        initToolBar();
        refresh.setOnRefreshListener(this);
        String[] titles = new String[]{context.getString(com.raldazo.icartoon.R.string.badge_wall_achievement), context.getString(com.raldazo.icartoon.R.string.badge_wall_privilege)};
        vpAdapter = new VPAdapter(getSupportFragmentManager());
        // Both pages get the same user id and self flag, and the first argument picks the badge
        // kind: 0 for achievements, 1 for privileges.
        achBadgeFragment = APBadgeFragment.newInstance(0, currentUserID, isSelf);
        priBadgeFragment = APBadgeFragment.newInstance(1, currentUserID, isSelf);
        vpAdapter.addFragment(achBadgeFragment, titles[0]);
        vpAdapter.addFragment(priBadgeFragment, titles[1]);
        viewPager.setAdapter(vpAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so refreshBadgeWearStatus
        // and refresh reach a live page even when it is off screen.
        viewPager.setOffscreenPageLimit(2);
        tabPagerView.setTabMode(1);
        tabPagerView.setTabGravity(1);
        // Setting the minimum and maximum to the same value fixes every tab at 90dp wide.
        int tabMinWidth = PhoneHelper.getInstance().dp2Px(90);
        tabPagerView.setTabMinWidth(tabMinWidth);
        tabPagerView.setTabMaxWidth(tabMinWidth);
        tabPagerView.setSelectIsbold(true);
        // The selected tab title grows to 16 and the others stay at 14, matching the size passed
        // to setTabs.
        tabPagerView.setSelectChangeSize(true, 16, 14);
        tabPagerView.setTabs(viewPager, titles, App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack9), App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3), 14);
        tabPagerView.setShapeSpace(PhoneHelper.getInstance().dp2Px(16));
        tabPagerView.setIndicatorShapeHeight(PhoneHelper.getInstance().dp2Px(2));
        tabPagerView.setIndicatorShapeRadius(PhoneHelper.getInstance().dp2Px(3));
        tabPagerView.setIndicatorShapeColor(getResources().getColor(com.raldazo.icartoon.R.color.colorPrimary));
        // Called after all the setters so that the tab strip is built with the settings above.
        tabPagerView.create();
        badgeLogicCenter = new BadgeLogicCenter(context);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        tvBadgeRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule page opens only when a rule link is set; otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(Constants.badge_rule))
                    WebActivity.startActivity(context, v, Constants.badge_rule);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getUserWearBadges();
    }

    /**
     * 获取用户佩戴徽章
     */
    private void getUserWearBadges() {
        if (mUserBean == null)
            return;
        List<String> uidList = new ArrayList<>();
        uidList.add(currentUserID);
        // Only one id is requested, so setBadgeView reads just the first entry of the result.
        badgeLogicCenter.getUserWearBadges(uidList, new BadgeCallback<List<UserWearBadgeBean>>() {

            @Override
            public void onSuccess(List<UserWearBadgeBean> result) {
                // One id set goes to both pages, so each page can mark the badges that are worn in
                // the header.
                Set<Integer> badgeIds = setBadgeView(result);
                achBadgeFragment.refreshBadgeWearStatus(badgeIds);
                priBadgeFragment.refreshBadgeWearStatus(badgeIds);
            }
        });
    }

    /**
     * Runs on the main thread, so the refresh layout and the member fields are touched from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "ACTION_RECEIVE_BADGE_DATA":
                // Skips the refresh-layout call when the activity is already finishing, because a
                // badge data broadcast can arrive after the screen has started to close.
                if (context == null || context.isFinishing())
                    return;
                refresh.refreshComplete();
                break;
            // After a successful badge edit, the pages and the worn set are reloaded, just as a
            // manual pull would do.
            case "ACTION_USER_EDT_BADGE_SUCCESS":// 修改成功刷新佩戴数据
                onRefresh();
                break;
            case "ACTION_LOGIN":
                // Only the cached bean is replaced; isSelf and currentUserID keep the values set
                // in initView.
                mUserBean = App.getInstance().getUserBean();
                break;
        }
    }


    /**
     * True when either page reports that it holds at least one badge; a page that is not yet
     * created counts as having none.
     */
    private boolean isHaveBage() {
        return (achBadgeFragment != null && achBadgeFragment.haveBage) || (priBadgeFragment != null && priBadgeFragment.haveBage);
    }

    /**
     * Reloads both pages and the worn badges; the spinner stops only when an
     * ACTION_RECEIVE_BADGE_DATA event arrives.
     */
    @Override
    public void onRefresh() {
        achBadgeFragment.refresh();
        priBadgeFragment.refresh();
        getUserWearBadges();
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    /**
     * 是否是自己徽章
     *
     * @return Boolean true:自己
     */
    private boolean isSelf() {
        return this.isSelf == 1;
    }

    /**
     * 设置 页面布局
     */
    private void initToolBar() {
        myToolBar.setTextCenter(context.getString(com.raldazo.icartoon.R.string.badge_wall));
        myToolBar.setCanHideTitle(true);
        // Only the owner sees the badge-wearing button; the click handler checks isSelf again
        // anyway.
        myToolBar.iv_right.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        myToolBar.iv_right.setImageResource(com.raldazo.icartoon.R.mipmap.icon_peidai_huizhang);
        myToolBar.iv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isSelf()) {
                    // The owner must hold at least one badge to edit what is worn; with no bean
                    // the viewer is sent to log in with request code 101, and otherwise the edit
                    // screen opens with the last loaded worn data.
                    if (isHaveBage()) {
                        if (mUserBean == null) {
                            // 用户未登录
                            Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                        } else {
                            UserBadgeEdtActivity.startActivity(context, userWearBadgeBean, mUserBean);
                        }
                    } else {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.badge_wall_have_none);
                    }
                }
            }
        });
        // On these versions the toolbars extend under the status bar, so each gets top padding
        // equal to the status bar height and a height of 44dp plus that amount. For example, at 3x
        // density with a 72px status bar the height is 132 + 72 = 204px.
        if (Utils.isMaxLOLLIPOP()) {
            int toolbarHeight = PhoneHelper.getInstance().dp2Px(44);
            int statusBarHeight = getStatusBarHeight();
            int maxHeight = toolbarHeight + statusBarHeight;
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            layoutParams.height = maxHeight;
            toolbar.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams myToolBarLayoutParams = myToolBar.getLayoutParams();
            myToolBar.setPadding(0, statusBarHeight, 0, 0);
            myToolBarLayoutParams.height = maxHeight;
            myToolBar.setLayoutParams(myToolBarLayoutParams);
        }
        // Each platform style keeps its own collapsed and expanded look: the toolbar stays
        // transparent over the header and switches when the app bar reaches the collapsed state.
        if (PlatformBean.isIym()) {
            myToolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
            myToolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back_white);
            myToolBar.iv_right.setImageResource(com.raldazo.icartoon.R.mipmap.icon_peidai_huizhang);
            appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    // Once collapsed, the header image is gone, so the toolbar switches to an
                    // opaque background and to darker back and badge icons that stay visible on
                    // it.
                    if (state == State.COLLAPSED) {
                        myToolBar.setBackgroundResource(com.raldazo.icartoon.R.mipmap.pic_iym_toolbar_bg);
                        myToolBar.setTitleTextColor(Color.WHITE);
                        myToolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back);
                        myToolBar.iv_right.setImageResource(com.raldazo.icartoon.R.mipmap.icon_peidai_huizhang_red);
                    } else {
                        myToolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                        myToolBar.setTitleTextColor(Color.TRANSPARENT);
                        myToolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back_white);
                        myToolBar.iv_right.setImageResource(com.raldazo.icartoon.R.mipmap.icon_peidai_huizhang);
                    }
                }
            });
            // A transparent scrim leaves the collapsed look entirely to the state listener above.
            collapsingToolbarLayout.setContentScrimResource(com.raldazo.icartoon.R.color.colorTransparent);
        } else if (PlatformBean.isWhiteApp()) {
            collapsingToolbarLayout.setContentScrimResource(com.raldazo.icartoon.R.color.themeWhite);
            myToolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
            myToolBar.setTitleTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeWhite));
            myToolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back_white);
            myToolBar.iv_right.setImageResource(com.raldazo.icartoon.R.mipmap.icon_peidai_huizhang);
            appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    if (state == State.COLLAPSED) {
                        myToolBar.setBackgroundColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeWhite));
                        myToolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back);
                        myToolBar.iv_right.setImageResource(com.raldazo.icartoon.R.mipmap.icon_peidai_huizhang_red);
                    } else {
                        myToolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                        myToolBar.setNavigationIcon(com.raldazo.icartoon.R.mipmap.svg_new_back_white);
                        myToolBar.iv_right.setImageResource(com.raldazo.icartoon.R.mipmap.icon_peidai_huizhang);
                    }
                }
            });
            // A second listener fades the title as the header collapses, while the state listener
            // above swaps the background and icons.
            appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // Tracks the colour currently set so that the title colour changes only on a
                // switch, not on every offset callback.
                boolean isWhite = false;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    float totalScrollRange = appBarLayout.getTotalScrollRange();
                    // verticalOffset is zero or negative while collapsing, so the fraction runs
                    // from 0 when expanded to 1 when fully collapsed; for example, an offset of
                    // -150 over a range of 300 gives 0.5.
                    float collapsedFraction = Math.abs(verticalOffset) / totalScrollRange;
                    // Only a fully collapsed bar shows a dark title at full opacity on the white
                    // background.
                    if (collapsedFraction == 1) {
                        // 完全显示标题
                        if (isWhite) {
                            myToolBar.setTitleTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
                            isWhite = false;
                        }
                        myToolBar.getTitleTextView().setAlpha(1f);
                    } else {
                        // 隐藏标题
                        if (!isWhite) {
                            myToolBar.setTitleTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeWhite));
                            isWhite = true;
                        }
                        // Otherwise the title is white and fades out as the header collapses: at a
                        // fraction of 0.5 its alpha is 0.5, and at 0 it is fully visible.
                        myToolBar.getTitleTextView().setAlpha(1 - collapsedFraction);
                    }
                }
            });
        } else {
            // The default style switches between transparent and the primary colour when the
            // collapse state changes, with no fading.
            myToolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
            appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    if (state == State.COLLAPSED) {
                        myToolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorPrimary);
                        myToolBar.setTitleTextColor(Color.WHITE);
                    } else {
                        myToolBar.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                        myToolBar.setTitleTextColor(Color.TRANSPARENT);
                    }
                }
            });
        }
    }


    /**
     * 设置视图数据
     *
     * @param userWearBadgeBeans
     */
    private Set<Integer> setBadgeView(List<UserWearBadgeBean> userWearBadgeBeans) {
        List<UserWearBadgeBean.ListBean> listBeans = null;
        Set<Integer> nativeBadgeIds = new HashSet<>();
        // Cleared first, so an empty or null result leaves no stale worn data for the edit screen.
        this.userWearBadgeBean = null;
        if (userWearBadgeBeans != null && userWearBadgeBeans.size() > 0) {
            this.userWearBadgeBean = userWearBadgeBeans.get(0);
            // The bean and the returned value share the same set instance, so the ids filled in
            // below are visible through both.
            userWearBadgeBean.nativeBadgeIds = nativeBadgeIds;
            listBeans = this.userWearBadgeBean.list;
        }
        // All four slots are hidden before the fill, so a shorter list than the last load leaves
        // no old badges showing.
        rlBadge1.setVisibility(View.GONE);
        rlBadge2.setVisibility(View.GONE);
        rlBadge3.setVisibility(View.GONE);
        rlBadge4.setVisibility(View.GONE);
        // Slots are filled in list order, one for each of the first four entries; any entry past
        // the fourth is ignored and its id is not collected.
        if (listBeans != null && listBeans.size() > 0) {
            if (listBeans.size() >= 1) {
                rlBadge1.setVisibility(View.VISIBLE);
                UserWearBadgeBean.ListBean listBean = listBeans.get(0);
                Utils.setDraweeImage(sdvBadge1, listBean.badge_image);
                nativeBadgeIds.add(listBean.badge_id);
            }
            if (listBeans.size() >= 2) {
                rlBadge2.setVisibility(View.VISIBLE);
                UserWearBadgeBean.ListBean listBean = listBeans.get(1);
                Utils.setDraweeImage(sdvBadge2, listBean.badge_image);
                nativeBadgeIds.add(listBean.badge_id);
            }
            if (listBeans.size() >= 3) {
                rlBadge3.setVisibility(View.VISIBLE);
                UserWearBadgeBean.ListBean listBean = listBeans.get(2);
                Utils.setDraweeImage(sdvBadge3, listBean.badge_image);
                nativeBadgeIds.add(listBean.badge_id);
            }
            if (listBeans.size() >= 4) {
                rlBadge4.setVisibility(View.VISIBLE);
                UserWearBadgeBean.ListBean listBean = listBeans.get(3);
                Utils.setDraweeImage(sdvBadge4, listBean.badge_image);
                nativeBadgeIds.add(listBean.badge_id);
            }
        }
        //无卡取消,最多显示佩戴2个
        if (isSelf() && (mUserBean == null || !Utils.isVip(mUserBean.is_card_vip))) {
            rlBadge3.setVisibility(View.GONE);
            rlBadge4.setVisibility(View.GONE);
        }
        return nativeBadgeIds;
    }
}
