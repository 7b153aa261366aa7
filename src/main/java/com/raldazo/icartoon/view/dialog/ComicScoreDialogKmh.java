/*
 * Shows a full-screen dialog where the user picks a score from 1 to 5 for one comic and submits
 * it, and shows how earlier scores are spread across the five values. The constructor sets up the
 * window, inflates the layout, wires every click handler and starts a GET request for the score
 * spread, whose callback fills in the count labels, the scaled bars and up to three avatars.
 * Tapping a score icon stores the choice in count. The action button dismisses the dialog and
 * posts that count, or opens the login screen for a device-only user. The userBean field can be
 * replaced by a login event while the window is attached.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.ScoreRankCollectUserBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.detail.ShareListActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen dialog for giving a comic a 1 to 5 rating. It also shows how the existing ratings
 * are spread across the five scores. It subscribes to EventBus while its window is shown.
 */
public class ComicScoreDialogKmh extends BaseAppCompatDialog implements View.OnClickListener {
    private String mComicName;
    /**
     * The score that gets submitted, from 1 to 5. It starts at 5, so pressing the action button
     * without tapping an icon sends a score of 5.
     */
    private int count = 5;
    private TextView tvCancel;
    private TextView tvAction;
    //评分信息
    private View viewLineScore1;
    private View viewLineScore2;
    private View viewLineScore3;
    private View viewLineScore4;
    private View viewLineScore5;

    private TextView tvScore1;
    private TextView tvScore2;
    private TextView tvScore3;
    private TextView tvScore4;
    private TextView tvScore5;
    private SimpleDraweeView ivUser1;
    private SimpleDraweeView ivUser2;
    private SimpleDraweeView ivUser3;
    private TextView tvMoreScore;
    private LinearLayout llMoreScore;
    /**
     * The user in effect when the dialog was built. onCanBus replaces it after an ACTION_LOGIN
     * event.
     */
    private UserBean userBean;
    private TextView tvComicName;
    private View lineView;
    private ImageView ib1;
    private ImageView ib2;
    private ImageView ib3;
    private ImageView ib4;
    private ImageView ib5;
    private String comicID;
    private View llRoot;
    /**
     * Stays null unless setOnScoreSuccessListener is called. It is invoked only after the server
     * reports status 0 for a submitted score.
     */
    private ComicScoreDialog.OnScoreSuccessListener onScoreSuccessListener;

    public interface OnScoreSuccessListener {
        void onScoreSuccessCallBack();
    }

    /**
     * The context must be a BaseActivity because it is cast to one further down, and any other
     * Context throws ClassCastException there.
     */
    public ComicScoreDialogKmh(Context context, String comicId, String comicName, UserBean userBean) {
        super(context, R.style.readDialog);
        // Window setup is wrapped in try/catch, so a failure here is only logged and the dialog
        // still gets built with its default window.
        try {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawableResource(R.color.colorTransparent);
                WindowManager.LayoutParams wl = window.getAttributes();
                // MATCH_PARENT in both directions together with the transparent background lets
                // ll_root cover the whole screen, so a tap anywhere outside the card reaches its
                // dismiss handler.
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(wl);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.comicID = comicId;
        this.mComicName = comicName;
        this.userBean = userBean;
        // Kept so that show() and both request callbacks can check isFinishing(), and so that the
        // progress dialog, the login screen and the string resources can be reached.
        this.mActivity = (BaseActivity) context;
        // Every view reference below comes from this one inflated tree. setScoreRankView has to
        // run before getScoreRank, because the rank callback writes straight into the fields that
        // setScoreRankView fills.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comic_score_kmh, null);
        tvAction = (TextView) view.findViewById(R.id.tv_action);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvComicName = view.findViewById(R.id.tv_comic_name);
        lineView = view.findViewById(R.id.line_view);
        llRoot = view.findViewById(R.id.ll_root);
        ((TextView) view.findViewById(R.id.tv_more_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Puts the comic name into the comic_score_hint format string. setComicNameStr can later
        // overwrite this with raw text.
        tvComicName.setText(context.getResources().getString(R.string.comic_score_hint, this.mComicName));
        ib1 = (ImageView) view.findViewById(R.id.ib_1);
        ib2 = (ImageView) view.findViewById(R.id.ib_2);
        ib3 = (ImageView) view.findViewById(R.id.ib_3);
        ib4 = (ImageView) view.findViewById(R.id.ib_4);
        ib5 = (ImageView) view.findViewById(R.id.ib_5);
        llMoreScore = (LinearLayout) view.findViewById(R.id.ll_more_score);
        llMoreScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟点击统计
                UMengHelper.getInstance().onEventComicDetailClick("评分记录", v, comicId, comicName, null, null);
                // Opens the list of score records for this comic. The constant 2 is passed through
                // unchanged.
                ShareListActivity.startActivity(mActivity, comicID, 2);
            }
        });
        // The outer root closes the dialog when it is tapped, which together with the two
        // setCanceled calls gives tap-outside dismissal.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // All five icons share onClick below, which tells them apart by view id.
        ib1.setOnClickListener(this);
        ib2.setOnClickListener(this);
        ib3.setOnClickListener(this);
        ib4.setOnClickListener(this);
        ib5.setOnClickListener(this);


        setCancelable(true);
        setCanceledOnTouchOutside(true);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordUserBehavior.getInstance().trackClickChangeData("详情页-打分-取消", "Detail", comicID);
                dismiss();
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the request is sent. The progress dialog and the result
                // toasts are shown on mActivity, so they do not depend on this dialog being
                // visible.
                Utils.noMultiRequestClick(v);
                dismiss();
                // This userBean is the constructor parameter captured by the anonymous class, not
                // the field.
                actionScore(userBean);
            }
        });
        //初始化评分视图
        setScoreRankView(view);
        //获取评分信息
        getScoreRank();
        setContentView(view);
    }

    /**
     * Writes the given text as-is, without the hint format, and returns this so calls can be
     * chained.
     */
    public ComicScoreDialogKmh setComicNameStr(String name) {
        if (tvComicName != null) tvComicName.setText(name);
        return this;
    }

    /**
     * Returns this for chaining. The listener is read only inside the success branch of
     * actionScore.
     */
    public ComicScoreDialogKmh setOnScoreSuccessListener(ComicScoreDialog.OnScoreSuccessListener listener) {
        this.onScoreSuccessListener = listener;
        return this;
    }

    /**
     * Records the tapped score and makes the tapped icon visibly larger than the rest. For
     * example, tapping ib_3 sets count to 3, gives ib3 a 40dp square and gives the other four a
     * 30dp square. Any other id leaves both count and the sizes unchanged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Converted once per tap from dp to pixels, so the two sizes follow the screen density.
        int min = PhoneHelper.getInstance().dp2Px(30);
        int max = PhoneHelper.getInstance().dp2Px(40);
        if (id == R.id.ib_1) {
            count = 1;
            // The casts require that each icon's parent is a FrameLayout. Otherwise
            // getLayoutParams returns another type and the cast throws ClassCastException.
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) ib1.getLayoutParams();
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) ib2.getLayoutParams();
            FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) ib3.getLayoutParams();
            FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) ib4.getLayoutParams();
            FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) ib5.getLayoutParams();
            params1.width = max;
            params1.height = max;
            params2.width = min;
            params2.height = min;
            params3.width = min;
            params3.height = min;
            params4.width = min;
            params4.height = min;
            params5.width = min;
            params5.height = min;
            // Changing the fields of the existing params object does nothing on screen until
            // requestLayout triggers a new measure pass.
            ib1.requestLayout();
            ib2.requestLayout();
            ib3.requestLayout();
            ib4.requestLayout();
            ib5.requestLayout();
        } else if (id == R.id.ib_2) {
            count = 2;
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) ib1.getLayoutParams();
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) ib2.getLayoutParams();
            FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) ib3.getLayoutParams();
            FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) ib4.getLayoutParams();
            FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) ib5.getLayoutParams();
            params1.width = min;
            params1.height = min;
            params2.width = max;
            params2.height = max;
            params3.width = min;
            params3.height = min;
            params4.width = min;
            params4.height = min;
            params5.width = min;
            params5.height = min;
            ib1.requestLayout();
            ib2.requestLayout();
            ib3.requestLayout();
            ib4.requestLayout();
            ib5.requestLayout();
        } else if (id == R.id.ib_3) {
            count = 3;
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) ib1.getLayoutParams();
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) ib2.getLayoutParams();
            FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) ib3.getLayoutParams();
            FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) ib4.getLayoutParams();
            FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) ib5.getLayoutParams();
            params1.width = min;
            params1.height = min;
            params2.width = min;
            params2.height = min;
            params3.width = max;
            params3.height = max;
            params4.width = min;
            params4.height = min;
            params5.width = min;
            params5.height = min;
            ib1.requestLayout();
            ib2.requestLayout();
            ib3.requestLayout();
            ib4.requestLayout();
            ib5.requestLayout();
        } else if (id == R.id.ib_4) {
            count = 4;
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) ib1.getLayoutParams();
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) ib2.getLayoutParams();
            FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) ib3.getLayoutParams();
            FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) ib4.getLayoutParams();
            FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) ib5.getLayoutParams();
            params1.width = min;
            params1.height = min;
            params2.width = min;
            params2.height = min;
            params3.width = min;
            params3.height = min;
            params4.width = max;
            params4.height = max;
            params5.width = min;
            params5.height = min;
            ib1.requestLayout();
            ib2.requestLayout();
            ib3.requestLayout();
            ib4.requestLayout();
            ib5.requestLayout();
        } else if (id == R.id.ib_5) {
            count = 5;
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) ib1.getLayoutParams();
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) ib2.getLayoutParams();
            FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) ib3.getLayoutParams();
            FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) ib4.getLayoutParams();
            FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) ib5.getLayoutParams();
            params1.width = min;
            params1.height = min;
            params2.width = min;
            params2.height = min;
            params3.width = min;
            params3.height = min;
            params4.width = min;
            params4.height = min;
            params5.width = max;
            params5.height = max;
            ib1.requestLayout();
            ib2.requestLayout();
            ib3.requestLayout();
            ib4.requestLayout();
            ib5.requestLayout();
        }
    }

    /**
     * Quietly skips showing when the host activity is gone or finishing. Any exception from the
     * base show() is only logged, so callers never see it.
     */
    @Override
    public void show() {
        if (mActivity != null && !mActivity.isFinishing()) {
            try {
                super.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declared final and assigned only in the constructor.
     */
    private final BaseActivity mActivity;

    //===========================请求接口===================================
    //评分
    private void actionScore(final UserBean userBean) {
        // A null user means no request and no screen change, so the click has no visible effect
        // beyond the dialog closing.
        if (userBean == null) {
            return;
        }
        // A user of type "device", matched ignoring case, is treated as not logged in. Instead of
        // scoring, the login screen opens with request code 101 and the chosen score is not sent.
        if ("device".equalsIgnoreCase(userBean.type)) {
            //未登录
            Intent intent = new Intent(mActivity, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mActivity, intent, 101);
        } else {
            // The progress dialog opened here is closed by both callbacks, unless the activity is
            // already finishing, in which case they return first.
            mActivity.showProgressDialog("");
            // Posts the user's identity, the device id, the comic id and the chosen count as form
            // fields. setCacheType(0) is passed with every request.
            CanOkHttp.getInstance()
                    .add("openid", userBean.openid)
                    .add("type", userBean.type)
                    .add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean))
                    .add("comicid", comicID)
                    .add("pingfan", String.valueOf(count))
                    .url(Utils.getInterfaceApi("addpingfen"))
                    .setTag(mActivity)
                    .setCacheType(0)
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object object) {
                            // Returns before touching any UI if the activity has gone away while
                            // the request was in flight.
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            mActivity.cancelProgressDialog();
                            ResultBean resultBean = Utils.getResultBean(object);
                            // Status 0 means success: a toast, task 45 run with this comic, the
                            // listener callback, then a tracking event labelled with the score.
                            // For example, count 4 produces the label ending in "-4".
                            if (resultBean.status == 0) {
                                PhoneHelper.getInstance().show(R.string.success_score);
                                //任务，评分漫画
                                UserTaskNewHelper.getInstance().executeTask(mActivity, 45, comicID);
                                if (onScoreSuccessListener != null)
                                    onScoreSuccessListener.onScoreSuccessCallBack();
                                RecordUserBehavior.getInstance().trackClickChangeData("详情页-打分-" + Integer.toString(count), "Detail", comicID);
                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                PhoneHelper.getInstance().show(resultBean.msg);
                            } else {
                                PhoneHelper.getInstance().show(R.string.fail_score);
                            }
                            if (resultBean.status == 1) {
                                if (mActivity instanceof DetailActivity) {
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, int codeShould, String message) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            mActivity.cancelProgressDialog();
                            // Code 2 is reported to the user as a network error; every other
                            // failure code gets the generic scoring-failure text.
                            if (code == 2) {
                                PhoneHelper.getInstance().show(R.string.msg_network_error);
                            } else {
                                PhoneHelper.getInstance().show(R.string.fail_score);
                            }
                        }
                    });
        }
    }

    //初始化评分视图
    private void setScoreRankView(View view) {
        // Only collects references here. Every bar, count label and avatar is shown later by the
        // getScoreRank callback.
        viewLineScore5 = view.findViewById(R.id.view_line_score_5);
        viewLineScore4 = view.findViewById(R.id.view_line_score_4);
        viewLineScore3 = view.findViewById(R.id.view_line_score_3);
        viewLineScore2 = view.findViewById(R.id.view_line_score_2);
        viewLineScore1 = view.findViewById(R.id.view_line_score_1);

        tvScore5 = (TextView) view.findViewById(R.id.tv_score_5);
        tvScore4 = (TextView) view.findViewById(R.id.tv_score_4);
        tvScore3 = (TextView) view.findViewById(R.id.tv_score_3);
        tvScore2 = (TextView) view.findViewById(R.id.tv_score_2);
        tvScore1 = (TextView) view.findViewById(R.id.tv_score_1);
        ivUser1 = (SimpleDraweeView) view.findViewById(R.id.iv_user1);
        ivUser2 = (SimpleDraweeView) view.findViewById(R.id.iv_user2);
        ivUser3 = (SimpleDraweeView) view.findViewById(R.id.iv_user3);
        tvMoreScore = (TextView) view.findViewById(R.id.tv_more_score);

    }

    //获取评分信息
    private void getScoreRank() {
        // Loads the score spread for comic_id with a GET request. Nothing here checks the login
        // state, so it runs for every user.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getrankmsg"))
                .setCacheType(0)
                .setTag(mActivity)
                .add("comic_id", comicID)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        // Calls the base handler first, then stops if the activity is finishing so
                        // that no view of a dead screen gets updated.
                        super.onResponse(object);
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(object);
                        // Stays null unless status is 0 and the data parses. In that case the
                        // whole block below is skipped and the labels, bars and more row keep
                        // their inflated state.
                        ScoreRankCollectUserBean userBean = null;
                        if (resultBean.status == 0) {
                            userBean = JSON.parseObject(resultBean.data, ScoreRankCollectUserBean.class);
                        }
                        if (userBean != null) {
                            // Each label shows one score's count, formatted by
                            // getStringByLongNumber and placed into comic_score_num_hint.
                            tvScore1.setText(mActivity.getResources().getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(userBean.ranklist.pingfen_1)));
                            tvScore2.setText(mActivity.getResources().getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(userBean.ranklist.pingfen_2)));
                            tvScore3.setText(mActivity.getResources().getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(userBean.ranklist.pingfen_3)));
                            tvScore4.setText(mActivity.getResources().getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(userBean.ranklist.pingfen_4)));
                            tvScore5.setText(mActivity.getResources().getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(userBean.ranklist.pingfen_5)));
                            tvScore1.setVisibility(View.VISIBLE);
                            tvScore2.setVisibility(View.VISIBLE);
                            tvScore3.setVisibility(View.VISIBLE);
                            tvScore4.setVisibility(View.VISIBLE);
                            tvScore5.setVisibility(View.VISIBLE);
                            // The avatars fill in order: one top user shows only ivUser1, and
                            // three or more show all three. Entries beyond the third are ignored.
                            if (userBean.topuser != null && userBean.topuser.size() > 0) {
                                ivUser1.setVisibility(View.VISIBLE);
                                Utils.setDraweeImage(ivUser1, Utils.replaceHeaderUrl(userBean.topuser.get(0).LUid), 0, 0, true);
                            }
                            if (userBean.topuser != null && userBean.topuser.size() > 1) {
                                ivUser2.setVisibility(View.VISIBLE);
                                Utils.setDraweeImage(ivUser2, Utils.replaceHeaderUrl(userBean.topuser.get(1).LUid), 0, 0, true);
                            }
                            if (userBean.topuser != null && userBean.topuser.size() > 2) {
                                ivUser3.setVisibility(View.VISIBLE);
                                Utils.setDraweeImage(ivUser3, Utils.replaceHeaderUrl(userBean.topuser.get(2).LUid), 0, 0, true);
                            }
                            // With at least one top user, the more row shows the total count in
                            // pingfen_all. With none, or no list at all, it shows the come_score
                            // prompt.
                            if (userBean.topuser != null && userBean.topuser.size() > 0) {
                                tvMoreScore.setText(mActivity.getResources().getString(R.string.comic_score_more_hint, Utils.getStringByLongNumber(userBean.ranklist.pingfen_all)));
                            } else {
                                tvMoreScore.setText(R.string.come_score);
                            }
                            llMoreScore.setVisibility(View.VISIBLE);
                            lineView.setVisibility(View.VISIBLE);
                            // The five counts are gathered so that the largest can serve as the
                            // scale for every bar.
                            List<Long> list = new ArrayList();
                            list.add(userBean.ranklist.pingfen_1);
                            list.add(userBean.ranklist.pingfen_2);
                            list.add(userBean.ranklist.pingfen_3);
                            list.add(userBean.ranklist.pingfen_4);
                            list.add(userBean.ranklist.pingfen_5);
                            long max = Collections.max(list);
                            // If every count is 0, or the largest is negative, the divisor becomes
                            // 1. This avoids division by zero, and every bar then ends up deltaH
                            // tall.
                            max = max <= 0 ? 1 : max;

                            // Every bar is minH wide. deltaH, half of minH, is a floor height, so
                            // a score with no votes still draws a short bar.
                            int minH = PhoneHelper.getInstance().dp2Px(20);
                            int deltaH = minH / 2;
                            // The full height is read from bar 1's current params, which means the
                            // layout height set in the XML for the first response, before the loop
                            // below replaces those params.
                            int maxH = viewLineScore1.getLayoutParams().height - deltaH;
                            // Height = maxH × count / max + deltaH, computed in long arithmetic
                            // and then truncated to int. Example: minH 60px, deltaH 30, bar 1 at
                            // 300px gives maxH 270. With counts 10, 40, 20, 0, 5 and max 40, bar 1
                            // is 270×10/40+30 = 97 and bar 2 is the full 300.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(minH, (int) (maxH * userBean.ranklist.pingfen_1 / max) + deltaH);
                            // New params replace the old ones, so gravity has to be set again.
                            // BOTTOM makes the bars grow upward from a shared baseline.
                            params.gravity = Gravity.BOTTOM;
                            viewLineScore1.setLayoutParams(params);
                            params = new FrameLayout.LayoutParams(minH, (int) (maxH * userBean.ranklist.pingfen_2 / max) + deltaH);
                            params.gravity = Gravity.BOTTOM;
                            viewLineScore2.setLayoutParams(params);
                            params = new FrameLayout.LayoutParams(minH, (int) (maxH * userBean.ranklist.pingfen_3 / max) + deltaH);
                            params.gravity = Gravity.BOTTOM;
                            viewLineScore3.setLayoutParams(params);
                            params = new FrameLayout.LayoutParams(minH, (int) (maxH * userBean.ranklist.pingfen_4 / max) + deltaH);
                            params.gravity = Gravity.BOTTOM;
                            viewLineScore4.setLayoutParams(params);
                            params = new FrameLayout.LayoutParams(minH, (int) (maxH * userBean.ranklist.pingfen_5 / max) + deltaH);
                            params.gravity = Gravity.BOTTOM;
                            viewLineScore5.setLayoutParams(params);

                            // The bars become visible only after their heights are set, so they
                            // never appear at their inflated size.
                            viewLineScore1.setVisibility(View.VISIBLE);
                            viewLineScore2.setVisibility(View.VISIBLE);
                            viewLineScore3.setVisibility(View.VISIBLE);
                            viewLineScore4.setVisibility(View.VISIBLE);
                            viewLineScore5.setVisibility(View.VISIBLE);


                        }
                    }

                    @Override
                    public void onFailure(int code, int codeShould, String message) {
                        super.onFailure(code, codeShould, message);
                        // As in the success callback, nothing is changed once the activity is
                        // finishing.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        // A failed load leaves the count labels and bars hidden, but still shows
                        // the more row with the come_score prompt.
                        tvMoreScore.setText(R.string.come_score);
                        llMoreScore.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * The dialog listens on the event bus only while its window is up: a show that is skipped
     * never subscribes, and a dismiss or the activity's end takes the window down and unsubscribes.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so updating the field here cannot race with the click
     * handlers. Events arrive only while the window is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Every Intent posted on the bus must carry an action, because a switch on a null String
        // throws NullPointerException. Actions other than ACTION_LOGIN are ignored.
        switch (intent.getAction()) {
            case "ACTION_LOGIN":
                //登陆成功
                userBean = App.getInstance().getUserBean();
                break;
        }
    }
}
