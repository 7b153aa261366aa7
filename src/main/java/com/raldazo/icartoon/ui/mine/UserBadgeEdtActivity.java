/*
 * Lets the user passed in choose which badges to wear and save that choice: up to four slots for
 * VIP users, two otherwise. initView reads the currently worn badge ids and the user from the
 * intent, shows avatar and name, and wires the list. getUserBadgeData then fetches the wearable
 * badge groups, preselects the worn ones and hands the groups to the adapter. onSelecterBadge and
 * isEnableSelected are the listener callbacks given to the adapter, and both work on the shared
 * selecterBadgeBeans list, whose order is the slot order. setUserBadgeView redraws the header
 * slots and the save button from that list, and saving sends it through wearBadge.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BadgeBean;
import com.raldazo.icartoon.model.BadgeGroupBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserWearBadgeBean;
import com.raldazo.icartoon.ui.adapter.UserBadeEdtChildAdapter;
import com.raldazo.icartoon.ui.adapter.UserBadgeEdtAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 本人徽章编辑
 */
public class UserBadgeEdtActivity extends SwipeBackActivity implements UserBadeEdtChildAdapter.OnSelecterBadgeListener {
    /**
     * Bound by ButterKnife.bind in initView. Each of the four header badge slots is a FrameLayout
     * holder wrapping a SimpleDraweeView; the holders for slots 3 and 4 are hidden for non-VIP
     * users.
     */
    @BindView(R.id.iv_user_avatar)
    SimpleDraweeView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.iv_user_badge_1)
    SimpleDraweeView ivUserBadge1;
    @BindView(R.id.fl_user_badge_1)
    FrameLayout flUserBadge1;
    @BindView(R.id.iv_user_badge_2)
    SimpleDraweeView ivUserBadge2;
    @BindView(R.id.fl_user_badge_2)
    FrameLayout flUserBadge2;
    @BindView(R.id.iv_user_badge_3)
    SimpleDraweeView ivUserBadge3;
    @BindView(R.id.fl_user_badge_3)
    FrameLayout flUserBadge3;
    @BindView(R.id.iv_user_badge_4)
    SimpleDraweeView ivUserBadge4;
    @BindView(R.id.fl_user_badge_4)
    FrameLayout flUserBadge4;
    @BindView(R.id.tv_action_save)
    TextView tvActionSave;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_cancel)
    TextView tvActionCancel;
    @BindView(R.id.recycler_view)
    RecyclerViewEmpty recyclerView;
    @BindView(R.id.loading_view)
    ProgressLoadingView loadingView;

    private UserBadgeEdtAdapter userBadgeEdtAdapter;
    private UserBean userBean;
    /**
     * Ids of the badges currently worn, taken from the intent. Used only to preselect matching
     * badges when the list loads; it may stay null.
     */
    private Set<Integer> setBadgeIds;
    /**
     * Selected badges in slot order. Each bean's selceterPostion mirrors its 1-based index here,
     * and 0 means not selected. The callbacks recreate the list if it is null.
     */
    private List<BadgeBean> selecterBadgeBeans;
    /**
     * Cap on selections and visible slots: 4 by default, lowered to 2 in initView for non-VIP
     * users before any data loads.
     */
    private int MAX_SELECTE_NUM = 4;

    /**
     * 编辑徽章
     *
     * @param context
     * @param badgeBean
     * @param userBean
     */
    public static void startActivity(Context context, UserWearBadgeBean badgeBean, UserBean userBean) {
        // Both beans travel as Serializable extras under the keys initView reads back.
        Intent intent = new Intent(context, UserBadgeEdtActivity.class);
        intent.putExtra("intent_bean", badgeBean);
        intent.putExtra("intent_other", userBean);
        Utils.startActivityUp(null,context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_badge_edt);
        ButterKnife.bind(this);


        Intent intent = getIntent();
        // A missing or null worn-badge bean leaves setBadgeIds null, which only disables
        // preselection.
        if (intent.hasExtra("intent_bean")) {
            UserWearBadgeBean bean = (UserWearBadgeBean) intent.getSerializableExtra("intent_bean");
            setBadgeIds = (bean != null) ? bean.nativeBadgeIds : null;
        }


        if (intent.hasExtra("intent_other")) {
            userBean = (UserBean) intent.getSerializableExtra("intent_other");
        }


        // Without a user there is no openid or token for the requests, so the screen closes. The
        // return keeps the rest of setup from dereferencing userBean.
        if (userBean == null) {
            finish();
            return;
        }

        // For non-VIP users, hides slots 3 and 4 and lowers the cap so selection and display stay
        // within the two visible slots.
        if (!Utils.isVip(userBean.is_card_vip)) {//非vip
            flUserBadge3.setVisibility(View.GONE);
            flUserBadge4.setVisibility(View.GONE);
            MAX_SELECTE_NUM = 2;
        }

        int avatar_wh = PhoneHelper.getInstance().dp2Px(74f);


        // Writes a uid-specific key into the shared static Constants.SAVE_NATIVE_HEADPIC before
        // the head-picture lookup on the next line.
        Constants.SAVE_NATIVE_HEADPIC = "SAVE_NATIVE_HEADPIC_" + userBean.Uid;
        String headPic = SetConfigBean.getNativeHeadPic(context);
        if (!TextUtils.isEmpty(headPic) && new File(headPic.replace("file://", "")).exists()) {
            Utils.setDraweeImage(ivUserAvatar, headPic, avatar_wh, avatar_wh, true);
        } else {
            String replaceHeaderUrl = Utils.replaceHeaderUrl(userBean.Uid);
            Utils.setDraweeImage(ivUserAvatar, replaceHeaderUrl, avatar_wh, avatar_wh, true);
        }


        tvUserName.setText(userBean.Uname);

        selecterBadgeBeans = new ArrayList<>();
        userBadgeEdtAdapter = new UserBadgeEdtAdapter(recyclerView, this);
        recyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(PhoneHelper.getInstance().dp2Px(24)).newStyle().build());
        // The loading view doubles as the empty view. It shows progress, errors with retry, and
        // the no-badge message set below while the adapter is empty.
        recyclerView.setEmptyView(loadingView);
        recyclerView.setAdapter(userBadgeEdtAdapter);


        loadingView.setMessage(getString(R.string.master)+getString(R.string.badge_wall_have_none));

        getUserBadgeData();

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserBadgeData();
            }
        });
    }

    @OnClick({R.id.tv_action_cancel, R.id.tv_action_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_action_cancel:
                Utils.finishUp(context);
                break;

            case R.id.tv_action_save:
                // Builds "badgeId_levelId" pairs joined by commas in slot order; e.g. badge 3 at
                // level 7 and badge 5 at level 2 give "3_7,5_2". Nothing is sent when the
                // selection is empty, which matches the save button being disabled then.
                StringBuilder badgeIdStr = new StringBuilder();
                if (!Utils.isEmpty(selecterBadgeBeans)) {
                    for (int i = 0; i < selecterBadgeBeans.size(); i++) {
                        BadgeBean badgeBean = selecterBadgeBeans.get(i);
                        if (i == 0) {
                            badgeIdStr.append(badgeBean.badge_id + "_" + badgeBean.badge_level_id);
                        } else {
                            badgeIdStr.append("," + badgeBean.badge_id + "_" + badgeBean.badge_level_id);
                        }
                    }
                    wearBadge(badgeIdStr.toString());
                }
                break;
        }
    }

    /**
     * 获取用户徽章数据
     */
    private void getUserBadgeData() {
        // Each call re-shows the progress state, so this serves both the first load and the retry
        // listener set in initListener.
        loadingView.setProgress(true, false, "");
        CanOkHttp okHttp = CanOkHttp.getInstance();
        // Unlike wearBadge, this request is still sent when community_data is null; the auth_token
        // header is then built through String.valueOf from a null value.
        okHttp.url(Utils.getInterfaceApi("badge_getuserwearablebadges")).addHeader("auth_token", String.valueOf(userBean.community_data == null ? null : userBean.community_data.authcode)).add("openid", userBean.openid).add("type", userBean.type);
        okHttp.setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object output) {
                // Callbacks can arrive after the screen closes. Returning early keeps them from
                // touching the views of a finishing activity; the other three callbacks use the
                // same guard.
                if (context == null || context.isFinishing()) {
                    return;
                }
                loadingView.setProgress(false, false, "");

                List<BadgeGroupBean> badgeGroupList = null;
                ResultBean resultBean = Utils.getResultBean(output);
                // A non-zero status or unparsable data leaves the list null. The method then
                // returns without filling the adapter or calling setUserBadgeView.
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        badgeGroupList = JSON.parseArray(resultBean.data, BadgeGroupBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (Utils.isEmpty(badgeGroupList)) {
                    return;
                }

                if (selecterBadgeBeans == null) {
                    selecterBadgeBeans = new ArrayList<>();
                }

                List<BadgeGroupBean> emptyBadgeGroupList = new ArrayList<>();
                int index = 0;
                // Preselection walks the groups in server order and, while under the cap, gives
                // each badge whose id is in setBadgeIds the next 1-based position. E.g. with cap 2
                // and worn ids 4, 9 and 12 met in that order, 4 and 9 get positions 1 and 2, and
                // 12 stays unselected.
                boolean isEnableSet = (setBadgeIds != null && setBadgeIds.size() > 0);
                for (BadgeGroupBean badgeGroupBean : badgeGroupList) {

                    // Groups with no badges are collected and removed after the loop, because
                    // removing from badgeGroupList inside the for-each would throw
                    // ConcurrentModificationException.
                    if (Utils.isEmpty(badgeGroupBean.list)) {
                        emptyBadgeGroupList.add(badgeGroupBean);
                        continue;
                    }

                    if (isEnableSet && selecterBadgeBeans.size() < MAX_SELECTE_NUM) {
                        for (BadgeBean badgeBean : badgeGroupBean.list) {
                            if (setBadgeIds.contains(badgeBean.badge_id) && selecterBadgeBeans.size() < MAX_SELECTE_NUM) {
                                index++;
                                badgeBean.selceterPostion = index;
                                selecterBadgeBeans.add(badgeBean);
                            }
                        }
                    }
                }

                //移除空数据
                badgeGroupList.removeAll(emptyBadgeGroupList);

                // The header is redrawn before the adapter gets the list, so the slots and save
                // button already show the preselection.
                setUserBadgeView();
                userBadgeEdtAdapter.setList(badgeGroupList);
            }

            @Override
            public void onFailure(int errType, int errCode, String errMsg) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // On network failure the header still shows whatever is selected, with gray
                // placeholders if nothing is, and the loading view switches to its error state
                // with retry.
                setUserBadgeView();
                loadingView.setProgress(false, true, R.string.msg_network_error);
            }
        });

    }

    /**
     * 设置用户徽章布局
     */
    private void setUserBadgeView() {
        // Every slot is reset to the gray placeholder first, so a slot whose badge was deselected
        // does not keep its old icon. Then the first up to four selected icons are drawn into
        // slots 1 to 4 in order.
        ivUserBadge1.setActualImageResource(R.mipmap.icon_huizhang_tongyong_gray);
        ivUserBadge2.setActualImageResource(R.mipmap.icon_huizhang_tongyong_gray);
        ivUserBadge3.setActualImageResource(R.mipmap.icon_huizhang_tongyong_gray);
        ivUserBadge4.setActualImageResource(R.mipmap.icon_huizhang_tongyong_gray);


        if (!Utils.isEmpty(selecterBadgeBeans)) {
            if (selecterBadgeBeans.size() >= 1) {
                BadgeBean badgeBean1 = selecterBadgeBeans.get(0);
                Utils.setDraweeImage(ivUserBadge1, badgeBean1.badge_level_icon);
            }

            if (selecterBadgeBeans.size() >= 2) {
                BadgeBean badgeBean2 = selecterBadgeBeans.get(1);
                Utils.setDraweeImage(ivUserBadge2, badgeBean2.badge_level_icon);
            }

            if (selecterBadgeBeans.size() >= 3) {
                BadgeBean badgeBean3 = selecterBadgeBeans.get(2);
                Utils.setDraweeImage(ivUserBadge3, badgeBean3.badge_level_icon);
            }

            if (selecterBadgeBeans.size() >= 4) {
                BadgeBean badgeBean4 = selecterBadgeBeans.get(3);
                Utils.setDraweeImage(ivUserBadge4, badgeBean4.badge_level_icon);
            }

            // The save button is enabled and tinted with the primary color only while at least one
            // badge is selected; otherwise it is disabled and gray.
            tvActionSave.setEnabled(true);
            tvActionSave.setTextColor(App.getInstance().getResources().getColor(R.color.colorPrimary));
        } else {
            tvActionSave.setEnabled(false);
            tvActionSave.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlackB6));
        }

    }

    @Override
    public void onSelecterBadge(BadgeBean badgeBean) {

        if (selecterBadgeBeans == null) {
            selecterBadgeBeans = new ArrayList<>();
        }

        // A position of 0 marks the tapped badge as not yet selected. If it is nonetheless in the
        // list, the tap acts as a deselect. remove deletes only the first equal element, so a
        // second remove covers a duplicate entry; then the remaining badges are renumbered.
        if (badgeBean.selceterPostion == 0) {//选中
            if (selecterBadgeBeans.contains(badgeBean)) {//取消选中
                selecterBadgeBeans.remove(badgeBean);

                if (selecterBadgeBeans.contains(badgeBean)) {//防止删除不了
                    selecterBadgeBeans.remove(badgeBean);
                }

                int index = 0;
                for (BadgeBean selecterBean : selecterBadgeBeans) {
                    index++;
                    selecterBean.selceterPostion = index;
                }

                if (userBadgeEdtAdapter != null) {//重置选择值
                    userBadgeEdtAdapter.notifyDataSetChanged();
                }

            } else {//选中
                // Appends with position size+1, only while under the cap. A full adapter refresh
                // happens only when this pick reaches the cap, the point where isEnableSelected
                // turns false for every other badge.
                if (selecterBadgeBeans.size() < MAX_SELECTE_NUM) {
                    badgeBean.selceterPostion = selecterBadgeBeans.size() + 1;
                    selecterBadgeBeans.add(badgeBean);

                    if (MAX_SELECTE_NUM == badgeBean.selceterPostion) {
                        if (userBadgeEdtAdapter != null) {
                            userBadgeEdtAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

        } else {//取消选中
            // Deselect clears the position, removes the badge and renumbers the rest from 1; e.g.
            // positions 1, 2, 3 with 2 removed become 1, 2. The full refresh redraws the changed
            // numbers.
            badgeBean.selceterPostion = 0;
            if (selecterBadgeBeans.contains(badgeBean)) {
                selecterBadgeBeans.remove(badgeBean);
            }

            int index = 0;
            for (BadgeBean selecterBean : selecterBadgeBeans) {
                index++;
                selecterBean.selceterPostion = index;
            }

            if (userBadgeEdtAdapter != null) {//重置选择值
                userBadgeEdtAdapter.notifyDataSetChanged();
            }
        }

        // Every path ends by redrawing the header slots and the save button from the updated list.
        setUserBadgeView();

    }

    @Override
    public boolean isEnableSelected() {
        // Creates the list if it is null so the check never dereferences null. Returns true while
        // another badge fits under the cap.
        if (selecterBadgeBeans == null) {
            selecterBadgeBeans = new ArrayList<>();
        }
        return (selecterBadgeBeans.size() < MAX_SELECTE_NUM);
    }

    /**
     * 佩戴徽章
     *
     * @param badgeIds
     */
    public void wearBadge(String badgeIds) {
        // Without community_data there is no auth token, so saving does nothing and shows no
        // message.
        if (userBean == null || userBean.community_data == null) {
            return;
        }

        // The progress dialog stays up until one of the callbacks cancels it.
        showProgressDialog("");
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("badge_wear")).add("openid", userBean.openid).add("type", userBean.type).addHeader("auth_token", userBean.community_data.authcode).add("badge_ids", badgeIds).setTag(context).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object output) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                cancelProgressDialog();
                ResultBean resultBean = Utils.getResultBean(output);
                // On status 0 a toast confirms, an Intent with action
                // ACTION_USER_EDT_BADGE_SUCCESS is posted on the default EventBus for any
                // subscribers, and the screen closes. Any other status keeps the screen open with
                // a retry toast.
                if (resultBean != null && resultBean.status == 0) {
                    PhoneHelper.getInstance().show("保存成功");
                    EventBus.getDefault().post(new Intent("ACTION_USER_EDT_BADGE_SUCCESS"));
                    Utils.finishUp(context);
                } else {
                    PhoneHelper.getInstance().show("保存失败,请重试");
                }
            }


            @Override
            public void onFailure(int errType, int errCode, String errMsg) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                cancelProgressDialog();
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        });
    }
}
