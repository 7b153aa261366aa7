/*
 * Shows the detail of one badge held by a given user, fetched from the "badge_getuserbadgedetail"
 * interface, and styles the page according to whether the badge is owned. startActivity packs the
 * badge id and the owner's id, initView reads them back, and initData shows the loading view and
 * calls getBadgeDetail. The response is parsed into badgeBean, packageDate attaches the owner's
 * level records to their levels, and the views are filled and styled. The share button then works
 * from badgeBean: it opens the share dialog for an owned badge and the badge's web page otherwise.
 * Each request recomputes isSelf, and when the badge belongs to someone else the share button and
 * the deadline are hidden.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.AchievementBadgeBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.MyBadgeShareDialog;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.Date;

public class PrivilegeBadgeActivity extends SwipeBackActivity {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.sdv_bg)
    SimpleDraweeView sdvBg;
    @BindView(R.id.sdv_bg_img)
    SimpleDraweeView sdvBgImg;
    @BindView(R.id.sdv_white)
    SimpleDraweeView sdvWhite;
    @BindView(R.id.tv_badge_name)
    TextView tvBadgeName;
    @BindView(R.id.tv_badge_desc)
    DraweeTextView tvBadgeDesc;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.iv_share)
    TextView ivShare;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.view_oval)
    View viewOval;
    @BindView(R.id.view_oval_small)
    View viewOvalSmall;

    /**
     * Id of the badge's owner; stays empty when no id is passed in.
     */
    private String userId = "";
    /**
     * Stays 0 when the "intent_id" extra is absent.
     */
    private int badgeId;
    /**
     * Null until the first successful response; the share click returns early while it is null.
     */
    private AchievementBadgeBean badgeBean;
    /**
     * Recomputed on every getBadgeDetail call, so the default only matters before the first
     * request.
     */
    private boolean isSelf = true; //是否是本人

    @Override
    protected boolean isThemeMain() {
        return true;
    }


    //跳转方法
    public static void startActivity(Context context, int badgeId, String userId) {
        Intent intent = new Intent(context, PrivilegeBadgeActivity.class);
        // These two keys are the ones initView reads back.
        intent.putExtra("intent_id", badgeId);
        intent.putExtra("intent_type_id", userId);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_privilege_badge);
        ButterKnife.bind(this);
        // Where Utils.isMaxLOLLIPOP() holds, the toolbar is moved down by the status bar height
        // and given a fixed height. The params are set again so that the changed margin and height
        // take effect.
        if (Utils.isMaxLOLLIPOP()) {
            ((FrameLayout.LayoutParams) toolBar.getLayoutParams()).topMargin = getStatusBarHeight();
            toolBar.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.tool_bar_hight));
            toolBar.setLayoutParams(toolBar.getLayoutParams());
        }
        // A transparent toolbar with a white back icon.
        toolBar.setBackgroundResource(R.color.colorTransparent);
        toolBar.setNavigationIcon(R.mipmap.icon_shop_fh_white);

        Intent intent = getIntent();
        // badgeId is overwritten only when the extra is present.
        if (intent.hasExtra("intent_id")) {
            badgeId = intent.getIntExtra("intent_id", 0);
        }
        if (intent.hasExtra("intent_id")) {
            userId = intent.getStringExtra("intent_type_id");
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (badgeBean == null)
                    return;
                // An owned badge opens the share dialog, with url left null when the badge has no
                // icon. An unowned badge opens goto_url in WebActivity instead.
                if (badgeBean.has_badge) {
                    String url = null;
                    if (badgeBean.icon != null) {
                        url = badgeBean.has_badge ? badgeBean.icon.img_on : badgeBean.icon.img_off;
                    }
                    new MyBadgeShareDialog.Builder(context)
                            .setBadgeIcon(url)
                            .setBadgeName(badgeBean.name)
                            .setBadgeDesc(badgeBean.share_desc)
                            .show();
                } else {
                    WebActivity.startActivity(context, view, badgeBean.goto_url);
                }

            }
        });
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows progress right away, then waits 500 ms before sending the request again.
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBadgeDetail();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadingView.setProgress(true, false, "");
        // Made visible explicitly because a successful response sets it to GONE.
        loadingView.setVisibility(View.VISIBLE);
        getBadgeDetail();
    }

    /**
     * 勋章详情
     */
    private void getBadgeDetail() {
        UserBean userBean = App.getInstance().getUserBean();
        // Without a logged-in user no request is sent, and the loading view stays in its progress
        // state.
        if (userBean == null)
            return;

        // True only when the logged-in Uid is non-empty and equals the requested owner id.
        // Example: an empty Uid always gives false, so the badge is shown as someone else's.
        isSelf = !TextUtils.isEmpty(userBean.Uid) && userBean.Uid.equals(userId);

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("badge_getuserbadgedetail"))
                .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("badge_id", String.valueOf(badgeId))
                .add("isself", String.valueOf(isSelf ? 1 : 0)) //1 本人，0 他人
                .add("badge_user", userId)
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        // The callback can arrive after the activity has finished, so views are
                        // touched only while it is alive.
                        if (context != null && !context.isFinishing() && loadingView != null) {
                            // The loading view is hidden before the status is checked, so a
                            // non-zero status just leaves the views unfilled.
                            loadingView.setProgress(false, false, "");
                            loadingView.setVisibility(View.GONE);
                            ResultBean resultBean = Utils.getResultBean(o);
                            if (resultBean != null && resultBean.status == 0) {
                                try {
                                    badgeBean = JSON.parseObject(resultBean.data, AchievementBadgeBean.class);
                                    // Levels must be merged before anything uses them, since
                                    // packageDate changes badgeBean in place.
                                    packageDate(badgeBean);
                                    tvBadgeName.setText(badgeBean.name);


                                    FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                                    config.filterEnable = false;
                                    // The description is turned into a spannable by
                                    // FaceConversionUtil, and the link movement method lets links
                                    // inside it respond to taps.
                                    SpannableStringBuilder spannableString = FaceConversionUtil.parseMultiContent(context, badgeBean.description, config);
                                    tvBadgeDesc.setText(spannableString);
                                    tvBadgeDesc.setMovementMethod(CustomLinkMovementMethod.getInstance());

                                    String imageUrl = null;
                                    if (badgeBean.icon != null) {
                                        // Uses the lit image for an owned badge and the unlit one
                                        // otherwise; a missing icon passes a null URL to
                                        // setDraweeImage.
                                        imageUrl = badgeBean.has_badge ? badgeBean.icon.img_on : badgeBean.icon.img_off;
                                    }
                                    Utils.setDraweeImage(sdvBgImg, imageUrl);

                                    // An owned badge gets the orange background, one white oval,
                                    // the white layer, the red share button labelled for sharing
                                    // and a visible deadline. Otherwise it gets the gray
                                    // background, two dark ovals, no white layer, a gray button
                                    // labelled for obtaining it and a hidden deadline.
                                    if (badgeBean.has_badge) {
                                        //已点亮
                                        sdvBg.setActualImageResource(R.mipmap.icon_badge_temp_bg_orange);
                                        viewOval.setAlpha(0.15f);
                                        viewOval.setBackgroundResource(R.drawable.shape_badge_white_oval);
                                        viewOval.setVisibility(View.VISIBLE);
                                        viewOvalSmall.setVisibility(View.GONE);
                                        sdvWhite.setVisibility(View.VISIBLE);
                                        ivShare.setBackgroundResource(R.mipmap.icon_badge_temp_fenxiang_red);
                                        tvDeadline.setVisibility(View.VISIBLE);
                                        ivShare.setText(R.string.badge_to_share);

                                        // Clears any bottom padding that the unowned branch may
                                        // have set on an earlier render.
                                        ivShare.setPadding(0,0,0,0);
                                    } else {
                                        //未点亮
                                        sdvBg.setActualImageResource(R.mipmap.icon_badge_temp_bg_gray);
                                        viewOval.setAlpha(0.05f);
                                        viewOval.setBackgroundResource(R.drawable.shape_badge_black_oval);
                                        viewOval.setVisibility(View.VISIBLE);
                                        viewOvalSmall.setAlpha(0.05f);
                                        viewOvalSmall.setBackgroundResource(R.drawable.shape_badge_black_oval);
                                        viewOvalSmall.setVisibility(View.VISIBLE);
                                        sdvWhite.setVisibility(View.GONE);
                                        ivShare.setBackgroundResource(R.mipmap.icon_badge_temp_fenxiang_gray);
                                        tvDeadline.setVisibility(View.INVISIBLE);
                                        ivShare.setText(R.string.badge_to_get);


                                        // Adds 10 dp of bottom padding, converted to pixels, for
                                        // the unowned style only.
                                        ivShare.setPadding(0, 0, 0, PhoneHelper.getInstance().dp2Px(10));
                                    }

                                    // expire_time goes to new Date(long), which reads it as
                                    // milliseconds since the epoch, and the formatted date fills
                                    // the badge_deadline string.
                                    String cover_last_time = DateHelper.getInstance().getDataString_6(new Date(badgeBean.expire_time));
                                    tvDeadline.setText(context.getString(R.string.badge_deadline, cover_last_time));

                                    // Runs after the styling branch so that it overrides the
                                    // VISIBLE deadline set for an owned badge when the badge
                                    // belongs to someone else.
                                    if (!isSelf) {
                                        ivShare.setVisibility(View.INVISIBLE);
                                        tvDeadline.setVisibility(View.INVISIBLE);
                                    }
                                } catch (Exception e) {
                                    // Any exception during parsing or rendering is logged, and the
                                    // views filled before it keep their values.
                                    AppLogger.e(e);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int reqType, int responseCode, String message) {
                        if (context != null && !context.isFinishing() && loadingView != null) {
                            // On failure, shows the error state with its try-again action, which
                            // calls getBadgeDetail again.
                            loadingView.setProgress(false, true, R.string.msg_network_error);
                        }
                    }
                });
    }

    /**
     * 数据重组：把用户已获得的等级信息合并到对应的等级详情
     */
    private void packageDate(AchievementBadgeBean bean) {
        // Skipped unless both lists are non-empty. Each level is compared with every user record,
        // and a match on the level id links the record and marks the level owned. Example: levels
        // 1, 2 and 3 with one record for level 2 mark only level 2; if several records match, the
        // last one is kept.
        if (Utils.isNotEmpty(bean.level_details) && Utils.isNotEmpty(bean.user_details)) {
            for (AchievementBadgeBean.LevelDetailsBean levelBean : bean.level_details) {
                for (AchievementBadgeBean.UserDetails userBean : bean.user_details) {
                    if (levelBean.id == userBean.badge_level_id) {
                        levelBean.userDetail = userBean;
                        levelBean.has_badge = true;
                    }
                }
            }
        }
    }
}
