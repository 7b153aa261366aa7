/*
 * Shows the user's level screen. The header has avatar, name, level, VIP badge and the experience
 * still needed to level up. Below are two horizontal lists, a grade line and level privileges, and
 * buttons leading to tasks, the experience store and the card store. initView reads a UserBean
 * from the intent extra and fills the header through setUserInfo. initData then requests the
 * privilege tiers from getuserlevelinfo and scrolls to the tier that holds the user's level. Login
 * and task EventBus events reload the bean from App and repeat both steps through refreshData.
 */
package com.raldazo.icartoon.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.GradeLineAdapter;
import com.raldazo.icartoon.ui.adapter.GradePrivilegeAdpter;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.novel.model.GradePrivilegeBean;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：升级界面
 */
public class UserGradeUpActivity extends SwipeBackActivity {

    /**
     * Null when the intent carried no bean or App has no user; every method that reads it checks
     * for null first and shows a logged-out state.
     */
    private UserBean userBean;

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.ll_upgrade_exp)
    FrameLayout llUpgradeExp;

    @BindView(R.id.tv_user_upgrade_exp_des)
    TextView tvUserUpgradeExpDes;
    @BindView(R.id.tv_user_upgrade_exp_num)
    TextView tvUserUpgradeExpNum;

    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;

    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_mht_level)
    TextView tvMhtLevel;
    @BindView(R.id.tv_iysm_level)
    TextView tvIysmLevel;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.author_tag)
    SimpleDraweeView authorTag;

    @BindView(R.id.ll_exp)
    LinearLayout llExp;
    @BindView(R.id.tv_user_current_exp)
    TextView tvUserCurrentExp;

    @BindView(R.id.recycler_grade_line)
    RecyclerViewEmpty recyclerGradeLine;
    /**
     * Created in initView before setUserInfo runs, because setUserInfo calls setUserGrade on it.
     */
    GradeLineAdapter gradeLineAdapter;

    @BindView(R.id.recycler_grade_privilege)
    RecyclerViewEmpty recyclerGradePrivilege;
    GradePrivilegeAdpter gradePrivilegeAdpter;

    @BindView(R.id.fl_do_task)
    FrameLayout flDoTask;
    @BindView(R.id.fl_buy_exp)
    FrameLayout flBuyExp;
    @BindView(R.id.fl_buy_card)
    FrameLayout flBuyCard;

    @BindView(R.id.can_content_view)
    NestedScrollView canContentView;

    /**
     * Puts the bean under "intent_bean", the same key initView reads back, as a Serializable
     * extra.
     */
    public static void startActvity(Activity activity, UserBean userBean) {
        Utils.startActivity(null, activity, new Intent(activity, UserGradeUpActivity.class).putExtra("intent_bean", userBean));
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    /**
     * Needed so that onCanBus gets the login and task events.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_grade_up);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without the extra, userBean stays null, and setUserInfo shows the default avatar and
        // hides the experience block.
        if (intent.hasExtra("intent_bean"))
            this.userBean = (UserBean) intent.getSerializableExtra("intent_bean");

        toolBar.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        toolBar.setNavigationIcon(R.mipmap.svg_new_back_white);

        // Exactly one of the three level TextViews is visible, chosen by platform. setUserInfo
        // writes the same text into all three, so a platform change only needs these visibility
        // calls.
        if (PlatformBean.isMht()) {
            tvMhtLevel.setVisibility(View.VISIBLE);
            tvIysmLevel.setVisibility(View.GONE);
            tvLevel.setVisibility(View.GONE);
        } else if (PlatformBean.isKmh()) {
            tvLevel.setVisibility(View.VISIBLE);
            tvMhtLevel.setVisibility(View.GONE);
            tvIysmLevel.setVisibility(View.GONE);
        } else {
            tvLevel.setVisibility(View.GONE);
            tvMhtLevel.setVisibility(View.GONE);
            tvIysmLevel.setVisibility(View.VISIBLE);
        }

        // Pushes the toolbar down by the status bar height. The head, its background and the VIP
        // badge get the same height plus 30dp, 30dp and 15dp, so they keep their spacing below it.
        // The casts require the toolbar's parent to be a FrameLayout and the other views' parent
        // to be a RelativeLayout.
        if (Utils.isMaxLOLLIPOP()) {
            int statusbarHeight = getStatusBarHeight();

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolBar.getLayoutParams();
            layoutParams.topMargin = statusbarHeight;
            toolBar.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivHead.getLayoutParams();
            layoutParams1.topMargin = statusbarHeight + PhoneHelper.getInstance().dp2Px(30);
            ivHead.setLayoutParams(layoutParams1);

            layoutParams1 = (RelativeLayout.LayoutParams) ivHeadBg.getLayoutParams();
            layoutParams1.topMargin = statusbarHeight + PhoneHelper.getInstance().dp2Px(30);
            ivHeadBg.setLayoutParams(layoutParams1);

            layoutParams1 = (RelativeLayout.LayoutParams) ivVip.getLayoutParams();
            layoutParams1.topMargin = statusbarHeight + PhoneHelper.getInstance().dp2Px(15);
            ivVip.setLayoutParams(layoutParams1);
        }

        // Each RecyclerView gets its own layout manager, because RecyclerView rejects a
        // LayoutManager that is already attached to another one.
        LinearLayoutManagerFix linearLayoutManagerFix = new LinearLayoutManagerFix(context);
        linearLayoutManagerFix.setOrientation(LinearLayoutManagerFix.HORIZONTAL);
        recyclerGradeLine.setLayoutManager(linearLayoutManagerFix);
        gradeLineAdapter = new GradeLineAdapter(recyclerGradeLine);
        recyclerGradeLine.setAdapter(gradeLineAdapter);

        linearLayoutManagerFix = new LinearLayoutManagerFix(context);
        linearLayoutManagerFix.setOrientation(LinearLayoutManagerFix.HORIZONTAL);
        recyclerGradePrivilege.setLayoutManager(linearLayoutManagerFix);
        gradePrivilegeAdpter = new GradePrivilegeAdpter(recyclerGradePrivilege);
        recyclerGradePrivilege.setAdapter(gradePrivilegeAdpter);
        // Runs only after both adapters exist, since it passes the user level to them.
        setUserInfo();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // No privilege request is made without a user, so the privilege list stays empty.
        if (userBean != null) {
            getGradePrivilege(String.valueOf(userBean.openid), String.valueOf(userBean.type), userBean.user_level);
        }
    }

    @OnClick({R.id.fl_do_task, R.id.fl_buy_exp, R.id.fl_buy_card, R.id.view_cover_recycler})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_do_task:
                UMengHelper.getInstance().onEventMyPageClick("去做任务", null, null, view);
                // Without a user, this screen closes and login opens; the return keeps the task
                // screen from starting with a null bean.
                if (userBean == null) {
                    finish();
                    Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return;
                }
                Utils.startActivity(null, context, new Intent(context, UserTaskNewActivity.class).putExtra("intent_bean", userBean));
                break;
            case R.id.fl_buy_exp:
                UMengHelper.getInstance().onEventMyPageClick("购买经验瓶", null, null, view);
                StoreActivity.startActivity(UserGradeUpActivity.this, 0, null, 2);
                break;
            case R.id.fl_buy_card:
                UMengHelper.getInstance().onEventMyPageClick("购买翻倍卡", null, null, view);
                StoreCardActivity.startActivity(this, 5, 7);
                break;
        }
    }

    /**
     * Issues a GET with openid and type, ignores replies that arrive after the screen is
     * finishing, and requires status 0. It parses data as a list of tiers, fills the privilege
     * adapter and scrolls to the first tier whose level range holds userGrade. An empty or
     * unparsable list leaves the adapter as it was.
     */
    public void getGradePrivilege(String openid, String type, int userGrade) {
        CanOkHttp.getInstance()
                .add("openid", openid)
                .add("type", type)
                .setCacheType(0)
                .url(Utils.getInterfaceApi("getuserlevelinfo"))
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // The callback can arrive after the activity has closed; touching views
                        // then is skipped.
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null || resultBean.status != 0) {
                            return;
                        }

                        List<GradePrivilegeBean> listGradePrivilege = null;
                        try {
                            listGradePrivilege = JSON.parseArray(resultBean.data, GradePrivilegeBean.class);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (listGradePrivilege == null || listGradePrivilege.size() == 0) {
                            return;
                        }

                        int pos = 0;
                        for (int i = 0; i < listGradePrivilege.size(); i++) {
                            GradePrivilegeBean gradePrivilegeBean = listGradePrivilege.get(i);
                            // An end_level of -1 means the tier has no upper bound. With tiers
                            // 1-5, 6-10 and 11 to -1, a grade of 7 gives pos 1 and a grade of 20
                            // gives pos 2. A grade of 0 matches no tier, so pos stays 0.
                            boolean isOK = userGrade >= gradePrivilegeBean.start_level && (gradePrivilegeBean.end_level == -1 || userGrade <= gradePrivilegeBean.end_level);
                            if(isOK){
                                pos=i;
                                break;
                            }
                        }

                        // The list is set before scrolling so that position pos exists in the
                        // adapter.
                        gradePrivilegeAdpter.setList(listGradePrivilege);
                        recyclerGradePrivilege.scrollToPosition(pos);
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // A failed request leaves the privilege list showing whatever it held
                        // before.
                        cancelProgressDialog();
                    }
                });

    }

    /**
     * Fills the header from userBean, or shows the logged-out state when it is null.
     */
    public void setUserInfo() {
        if (userBean != null) {
            llUpgradeExp.setVisibility(View.VISIBLE);

            // Remaining experience is nextlevelexp minus CexpUp. With 500 and 320 the remainder is
            // 180, and both texts are shown. With 500 and 500 the remainder is 0, and both are
            // hidden as INVISIBLE, which keeps their layout space. The texts below are set in
            // either case.
            if (userBean.nextlevelexp - userBean.CexpUp > 0) {
                tvUserUpgradeExpNum.setVisibility(View.VISIBLE);
                tvUserUpgradeExpDes.setVisibility(View.VISIBLE);
            } else {
                tvUserUpgradeExpDes.setVisibility(View.INVISIBLE);
                tvUserUpgradeExpNum.setVisibility(View.INVISIBLE);
            }

            tvUserUpgradeExpDes.setText(getString(R.string.user_upgrade_exp, String.valueOf(userBean.nextlevelexp - userBean.CexpUp)));
            tvUserUpgradeExpNum.setText(userBean.CexpUp + "/" + userBean.nextlevelexp);

            ivVip.setVisibility(Utils.isVip(userBean.is_card_vip) ? View.VISIBLE : View.GONE);

            String cachePath = SetConfigBean.getNativeHeadPic(context);
            if (!TextUtils.isEmpty(cachePath) && new File(cachePath.replace("file://", "")).exists())
                Utils.setDraweeImage(ivHead, cachePath, 0, 0, true);
            else
                Utils.setDraweeImage(ivHead, Utils.replaceHeaderUrl(userBean.Uid), 0, 0, true);
            tvUserName.setText(userBean.Uname);

            tvLevel.setText(context.getString(R.string.user_level_value, userBean.user_level));
            tvMhtLevel.setText(context.getString(R.string.user_level_value, userBean.user_level));
            tvIysmLevel.setText(context.getString(R.string.user_level_value, userBean.user_level));

            gradeLineAdapter.setUserGrade(userBean.user_level);
            gradePrivilegeAdpter.setUserGrade(userBean.user_level);

            tvUserCurrentExp.setText(String.valueOf(userBean.CexpUp));
        } else {
            // INVISIBLE rather than GONE keeps the header's layout from shifting when logged out.
            llUpgradeExp.setVisibility(View.INVISIBLE);
            ivVip.setVisibility(View.GONE);
            Utils.setDraweeImage(ivHead, "res:///" + R.mipmap.ic_default_avatar, 0, 0, true);
        }
    }

    /**
     * Repeats the initView and initData steps for the current userBean.
     */
    public void refreshData() {
        setUserInfo();
        if (userBean != null) {
            getGradePrivilege(String.valueOf(userBean.openid), String.valueOf(userBean.type), userBean.user_level);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Only these three actions reload the user; every other action is ignored.
        switch (intent.getAction()) {
            case "ACTION_LOGIN":
            case "ACTION_NEW_RTASKR_TASK":
            case "ACTION_NEW_FINISH_TASK":
                // The bean from App replaces the one from the intent. If App holds no user, the
                // screen falls back to its logged-out state.
                this.userBean = App.getInstance().getUserBean();
                refreshData();
                break;
        }
    }
}
