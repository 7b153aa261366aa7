/*
 * Shows the signed-in user's novel profile (name, id, reading coins, weekly read time, monthly
 * tickets, avatar and a role badge) and opens the wallet, history, feedback, settings and ticket
 * screens from its rows. setUserInfo renders from the cached NovelUserBean. If nothing is cached
 * it calls getNovelUserInfo, which posts to the "getuserinfo" endpoint, stores the result and
 * posts a NOVEL_EVENT_LOGIN Intent. onCanBus receives that Intent and calls setUserInfo again, so
 * a fetch always ends in a redraw through the event bus rather than a direct call.
 * Pull-to-refresh, the user-info row and becoming visible with an empty cache all re-enter the
 * same fetch.
 */
package com.raldazo.novel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This Class Note 个人中心—我的个人信息
 */
public class NovelMineFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {


    /**
     * Bound by NovelMineFragment_ViewBinding from the inflated layout and set back to null by its
     * unbind, so these are only usable between those two points.
     */
    @BindView(R.id.iv_head_login)
    SimpleDraweeView ivHeadPortrait;
    @BindView(R.id.iv_user_flag)
    SimpleDraweeView ivUserFlag;
    @BindView(R.id.can_content_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_read_coins)
    TextView tvReadCoins;
    @BindView(R.id.tv_read_time)
    TextView tvReadTime;
    @BindView(R.id.tv_month_tickets)
    TextView tvMonthTickets;
    @BindView(R.id.can_refresh_header)
    NovelProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefreshView;
    private final String TAG = "NovelMineFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLogger.log(TAG, "onCreate start.");
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        AppLogger.log(TAG, "initView start.");
        setContentView(R.layout.novel_fragment_mine);
        // Pull-down gestures on this layout call onRefresh, which refetches the profile.
        mRefreshView.setOnRefreshListener(this);
        // When Utils.isMaxLOLLIPOP() holds, the content is pushed down by the status bar height so
        // it does not sit under the bar, and the refresh header is given the same offset so its
        // indicator lines up with the shifted content.
        if (Utils.isMaxLOLLIPOP()) {
            int topShow = getStatusBarHeight();
            // The cast assumes the scroll view's parent is a FrameLayout; any other parent layout
            // throws ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nestedScrollView.getLayoutParams();
            layoutParams.topMargin = topShow;
            nestedScrollView.setLayoutParams(layoutParams);
            mCanRefreshHeader.setTopShow(topShow);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppLogger.log(TAG, "initData start.");
        // Fills the views from the cache, or starts a network fetch when nothing is cached yet.
        setUserInfo();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    /**
     * Reads the shared NovelUserBean and writes each field into its view; coins and tickets are
     * formatted by Utils.getStringByLongNumber, while id and read time go through format strings.
     */
    private void setUserInfo() {
        AppLogger.log(TAG, "setUserInfo start.");
        NovelUserBean userBean = NovelUserBean.getUserBean();
        // No cached user: fetch and stop; the fetch's success path posts NOVEL_EVENT_LOGIN, which
        // calls this method again with the stored bean.
        if (null == userBean) {
            getNovelUserInfo();
            return;
        }
        tvUserName.setText(userBean.Uname);
        tvUserId.setText(getString(R.string.navel_mine_id, userBean.Uid));
        tvReadCoins.setText(Utils.getStringByLongNumber(userBean.readcoin));
        tvReadTime.setText(getString(R.string.navel_mine_readtime, userBean.currweekread));
        tvMonthTickets.setText(Utils.getStringByLongNumber(userBean.monthlyticket));
        // 70 dp converted to pixels, used as both width and height of the avatar image request.
        int headMarge = PhoneHelper.getInstance().dp2Px(70);
        if (TextUtils.isEmpty(userBean.headpic)) {
            Utils.setDraweeImage(ivHeadPortrait, "res:///" + R.mipmap.ico_default_headimage, headMarge, headMarge);
        } else {
            Utils.setDraweeImage(ivHeadPortrait, userBean.headpic, headMarge, headMarge);
        }
        setUserFlag(userBean);
    }

    /**
     * Shows the first role that has a non-empty badge URL and hides the badge otherwise; a null
     * user or an empty role list leaves the badge's visibility as it was.
     */
    private void setUserFlag(NovelUserBean userBean) {
        String roleinfo = "";
        if (null != userBean && !CommunityUtils.isEmpty(userBean.roleinfo)) {
            // Takes the first non-empty URL, e.g. roles with urls ["", "a", "b"] yield "a"; if
            // every url is empty, roleinfo ends up empty and the else branch hides the badge.
            for (NovelUserBean.UserRoleInfo userRoleInfo : userBean.roleinfo) {
                roleinfo = userRoleInfo.url;
                if (!TextUtils.isEmpty(roleinfo)) {
                    break;
                }
            }
            if (!TextUtils.isEmpty(roleinfo)) {
                int imageWidth = PhoneHelper.getInstance().dp2Px(48);
                int imageHeight = PhoneHelper.getInstance().dp2Px(20);
                ivUserFlag.setVisibility(View.VISIBLE);
                // Made visible before loading so the image has room; the callback hides it again
                // if the load fails.
                Utils.setDraweeImage(ivUserFlag, roleinfo, imageWidth, imageHeight, new Utils.OnUpdateImageView() {
                    @Override
                    public void update(int width, int height, boolean isSuccess) {
                        // The load completes asynchronously, so the host activity may already be
                        // gone; touching the view then is skipped.
                        if (null == context || context.isFinishing()) {
                            return;
                        }
                        if (!isSuccess) {
                            ivUserFlag.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                ivUserFlag.setVisibility(View.GONE);
            }
        }
    }


    @OnClick({R.id.ll_user_info, R.id.ll_month_tickets,
            R.id.ll_read_coins, R.id.rl_my_wallet, R.id.rl_recent_history,
            R.id.rl_report, R.id.rl_novel_setting, R.id.fl_back})
    public void onViewClicked(View view) {
        // One handler for the eight clickable areas wired by the binding class; most branches just
        // start the matching screen through Utils.startActivity.
        int i = view.getId();
        if (i == R.id.ll_user_info) {//用户头像名称区域
            NovelUserBean userBean = NovelUserBean.getUserBean();
            // Only acts when there is no cached novel user or it is marked as a device user
            // (mhuser_isdevice == 1); a real cached novel user makes this tap do nothing.
            if (null == userBean || 1 == userBean.mhuser_isdevice) {
                UserBean _userBean = App.getInstance().getUserBean();
                //判断访客身份
                if (null != _userBean && !"device".equalsIgnoreCase(_userBean.type)) {
                    // The app account exists and its type is not "device" (case-insensitive), so a
                    // fresh profile fetch is enough.
                    getNovelUserInfo();
                } else {
                    // No app account, or only a device account: open the account login screen
                    // instead.
                    Intent intent = new Intent(context, LoginAccountUpActivity.class);
                    Utils.startActivity(view, context, intent);
                }
            }
        } else if (i == R.id.ll_read_coins || i == R.id.rl_my_wallet) {//代金券（阅读币）
            Intent intent = new Intent(context, NovelWalletActivity.class);
            Utils.startActivity(view, context, intent);
        } else if (i == R.id.rl_recent_history) {//最近浏览记录
            Intent intent = new Intent(context, NovelRecentBrowseActivity.class);
            Utils.startActivity(view, context, intent);
        } else if (i == R.id.rl_report) {//反馈
            Intent intent = new Intent(context, NovelFeedBackActivity.class);
            Utils.startActivity(view, context, intent);
        } else if (i == R.id.rl_novel_setting) {//设置
            Intent intent = new Intent(context, NovelSettingActivity.class);
            Utils.startActivity(view, context, intent);
        } else if (i == R.id.ll_month_tickets) {//月票
            Intent intent = new Intent(context, NovelMonthTicketActivity.class);
            Utils.startActivity(view, context, intent);
        } else if (i == R.id.fl_back) {
            ((NovelMainActivity) getActivity()).switchToMall();
        }
    }

    @Override
    public void onRefresh() {
        AppLogger.log(TAG, "onRefresh start.");
        // Each refresh path inside getNovelUserInfo calls refreshComplete so the spinner stops,
        // including the early return when no app user exists.
        getNovelUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(final Intent intent) {
        String canAction = intent.getAction();
        // Intents without an action are ignored; unknown actions fall through the switch with no
        // effect.
        if (canAction == null) return;
        switch (canAction) {
            case "NOVEL_EVENT_LOGIN":
            case "NOVEL_EVENT_LOGOUT":
            case "NOVEL_EVENT_READ_TIME":
                // Login, logout and read-time changes all just redraw from the cache; if the cache
                // is then empty, setUserInfo starts a new fetch.
                setUserInfo();
                break;
        }
    }

    /**
     * @Note 获取用户详细
     */
    private void getNovelUserInfo() {
        AppLogger.log(TAG, "getNovelUserInfo start.");
        UserBean userBean = App.getInstance().getUserBean();
        // Without an app user or its task_data there is no authcode to send, so the refresh is
        // ended at once; mRefreshView can be null if this runs before binding.
        if (userBean == null || userBean.task_data == null) {
            if (null != mRefreshView) {
                mRefreshView.refreshComplete();
            }
            return;
        }
        // The request carries the account's authcode as token, a fixed type and the shared novel
        // parameter map from App, and is tagged with the host context.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getuserinfo"))
                .add("token", userBean.task_data.authcode)
                .add("type", "kmh")
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // The spinner is only stopped while the activity is alive, but parsing and
                        // caching below still run after it has finished.
                        if (null != context && !context.isFinishing()) {
                            mRefreshView.refreshComplete();
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        // Only status 200 updates the cache; other statuses and unparseable
                        // responses leave the old bean and the views unchanged.
                        if (resultBean != null && resultBean.status == 200) {
                            try {
                                // A throw while storing or posting is caught and printed, so a bad
                                // payload cannot crash the callback, but the views are then not
                                // redrawn.
                                NovelUserBean.setUserBean(resultBean.data);
                                EventBus.getDefault().post(new Intent("NOVEL_EVENT_LOGIN"));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int type, int errorCode, String errorMsg) {
                        super.onFailure(type, errorCode, errorMsg);
                        if (null == context || context.isFinishing()) {
                            return;
                        }
                        // Failure only stops the spinner; the views keep their previous values.
                        mRefreshView.refreshComplete();

                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view is bound, when mRefreshView is still null; fetching
        // is limited to the visible, bound fragment whose cache is empty.
        if (null != mRefreshView && isVisibleToUser) {
            NovelUserBean userBean = NovelUserBean.getUserBean();
            if (userBean == null) {
                getNovelUserInfo();
            }
        }
    }
}
