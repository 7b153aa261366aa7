/*
 * Shows a dialog where the user picks a one-to-five star score for a comic and submits it, while
 * the comic's per-star counts load in the background. The constructor inflates the layout, wires
 * the listeners and sends the rank request at once, so that request runs even before show is
 * called. Star taps update the shared count field. The submit button dismisses the dialog and
 * posts count with the comic id and the current userBean. Network callbacks touch views and the
 * host activity, so each returns early once that activity is finishing. While attached to a window
 * the dialog listens on the event bus for a login broadcast that replaces userBean.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the click listener for the five star images, so its onClick handles only their
 * ids; cancel, submit and the more row each have their own anonymous listener.
 */
public class ComicScoreDialog extends BaseAppCompatDialog implements View.OnClickListener{
    private TextView tvAction;
    private TextView tvCancel;
    private TextView tvComicName;
    private ImageView ib1;
    private ImageView ib2;
    private ImageView ib3;
    private ImageView ib4;
    private ImageView ib5;

    /**
     * One count label and one bar per star score, filled only when the rank request returns status
     * 0.
     */
    private TextView tvScore5;
    private TextView tvScore4;
    private TextView tvScore3;
    private TextView tvScore2;
    private TextView tvScore1;
    private View viewLineScore1;
    private View viewLineScore2;
    private View viewLineScore3;
    private View viewLineScore4;
    private View viewLineScore5;
    /**
     * Avatars for up to three top users from the rank response; each is made visible only if the
     * list has that many entries.
     */
    private SimpleDraweeView ivUser1;
    private SimpleDraweeView ivUser2;
    private SimpleDraweeView ivUser3;
    private TextView tvMoreScore;
    /**
     * Row that opens the score record list; made visible by either rank callback.
     */
    private LinearLayout llMoreScore;
    private View lineView;

    /**
     * Star score to submit, kept between 1 and 5 by onClick. It starts at 5, so submitting without
     * tapping a star sends 5.
     */
    private int count = 5;
    private String comicID;
    private String mComicName;
    /**
     * Credentials sent with the score; onCanBus replaces it on a login broadcast.
     */
    private UserBean userBean;
    /**
     * The constructor casts the context, so any context that is not a BaseActivity throws
     * ClassCastException. It tags the requests, hosts the progress dialog and is checked for
     * finishing in every callback.
     */
    private final BaseActivity mActivity;
    private OnScoreSuccessListener onScoreSuccessListener;
    /**
     * Called only after the server answers a submitted score with status 0.
     */
    public interface OnScoreSuccessListener{
        void onScoreSuccessCallBack();
    }

   /**
    * The whole view is built here rather than in onCreate, so the views and the rank request exist
    * as soon as the object does; setContentView comes last.
    */
   public ComicScoreDialog(Context context,String comicId,String comicName, UserBean userBean) {
        super(context, R.style.sheetDialog_Normal_Light);
        comicID = comicId;
        mComicName = comicName;
        this.userBean=userBean;
        mActivity = (BaseActivity) context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comic_score, null);
        tvAction = view.findViewById(R.id.tv_action);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvComicName = view.findViewById(R.id.tv_comic_name);
        lineView = view.findViewById(R.id.line_view);

        // The title is formatted from a string resource with the comic name; setComicNameStr can
        // replace it later.
        tvComicName.setText(context.getResources().getString(R.string.comic_score_title,mComicName));

        ib1 = view.findViewById(R.id.ib_1);
        ib2 = view.findViewById(R.id.ib_2);
        ib3 = view.findViewById(R.id.ib_3);
        ib4 = view.findViewById(R.id.ib_4);
        ib5 = view.findViewById(R.id.ib_5);

        // The first star is filled here and no branch of onClick ever empties it, so at least one
        // star always shows filled.
        ib1.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
        llMoreScore = view.findViewById(R.id.ll_more_score);
        // Tapping the more row logs the click and opens the score list for this comic, whether or
        // not the rank data has loaded.
        llMoreScore.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                UMengHelper.getInstance().onEventComicDetailClick("评分记录", v, comicId, comicName, null, null);
                                                ShareListActivity.startActivity(mActivity,comicID,2);
                                            }
                                        });
        ib1.setOnClickListener(this);
        ib2.setOnClickListener(this);
        ib3.setOnClickListener(this);
        ib4.setOnClickListener(this);
        ib5.setOnClickListener(this);

        // Back press and outside taps both dismiss without submitting.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Cancel only records the click and dismisses; the chosen count is dropped.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordUserBehavior.getInstance().trackClickChangeData("详情页-打分-取消","Detail",comicID);
                dismiss();
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.noMultiRequestClick(v);
                // Dismissing detaches the window, which also ends the event bus subscription; the
                // progress dialog and toasts that follow are shown on the activity.
                dismiss();
                // use the field, which is refreshed after login
                actionScore(ComicScoreDialog.this.userBean);

            }
        });
        // Looks up the bar and label views so the fields are set before any rank callback writes
        // to them.
        setScoreRankView(view);
       getScoreRank();
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on screens with density below 2 is the window set to 320dp wide with wrap-content
        // height (-2) and a transparent background. For example, density 1.5 takes this branch,
        // while 2.0 keeps the theme's layout.
        Window win = getWindow();
        float density = getContext().getResources().getDisplayMetrics().density;
        if (win != null) {
            if (density < 2) {
                win.setLayout(PhoneHelper.getInstance().dp2Px(320), -2);
                win.setBackgroundDrawableResource(R.drawable.transparent_bg);
            }
        }
    }

   /**
    * Replaces the title text set in the constructor and returns this for chaining.
    */
   public ComicScoreDialog setComicNameStr(String str) {

       if (tvComicName != null) {
           tvComicName.setText(str);
       }

        return this;
    }

    /**
     * Returns this for chaining; the listener is read only when a submit succeeds.
     */
    public ComicScoreDialog setOnScoreSuccessListener(OnScoreSuccessListener onScoreSuccessListener) {
        this.onScoreSuccessListener = onScoreSuccessListener;
        return this;
    }

    /**
     * Sets count to the tapped star's position, fills stars 2 up to that position and empties the
     * rest; star 1 is never touched. Example: tapping ib_3 sets count to 3, stars 1 to 3 show
     * filled and 4 and 5 show empty. Any other id leaves count unchanged.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_1:
                count = 1;
                ib1.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
                ib2.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
                ib3.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
                ib4.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
                ib5.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
                break;
            case R.id.ib_2:
                count = 2;
                ib2.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
                ib3.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
                ib4.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
                ib5.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
                break;
            case R.id.ib_3:
                count = 3;
                ib2.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
                ib3.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
                ib4.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
                ib5.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
                break;
            case R.id.ib_4:
                count = 4;
                ib2.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
                ib3.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
                ib4.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
                ib5.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
                break;
            case R.id.ib_5:
                count = 5;
                ib2.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
                ib3.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
                ib4.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
                ib5.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
                break;
        }


    }

    @Override
    public void show() {
        // Skips showing when the host activity is absent or finishing. Any Throwable from the
        // platform show is printed and swallowed, so the caller keeps running.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        try {
            super.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null user. A user of type device is sent to the account login screen with
     * request code 101, and no score is sent. Any other user posts the score form, with count as
     * the score, without cache and tagged with the activity.
     */
    private void actionScore(UserBean userBean) {
        if (userBean == null)
            return;

        if ("device".equalsIgnoreCase(userBean.type)) {
            final Intent intent = new Intent(mActivity, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mActivity, intent, 101);

            return;
        }

        // The progress dialog is cancelled in both callbacks, but only while the activity is still
        // running.
        mActivity.showProgressDialog("");
        CanOkHttp.getInstance().add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("comicid", comicID)
                .add("pingfan", String.valueOf(count))
                .url(Utils.getInterfaceApi("addpingfen"))
                .setTag(mActivity)
                .setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object tag) {
                // Drops the response once the activity has finished, since the toasts, the task
                // and the listener all need it.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.cancelProgressDialog();

                ResultBean resultBean = Utils.getResultBean(tag);
                // Status 0 counts as success: a toast, task 45 for this comic, the listener, then
                // a tracking event whose label ends with the submitted count, for example ending
                // in 4 for four stars.
                if (resultBean.status == 0) {
                    PhoneHelper.getInstance().show(R.string.success_score);
                    UserTaskNewHelper.getInstance().executeTask(mActivity, 45, comicID);
                    if (onScoreSuccessListener != null) {
                        onScoreSuccessListener.onScoreSuccessCallBack();
                    }
                    RecordUserBehavior.getInstance().trackClickChangeData("详情页-打分-" + Integer.toString(count),"Detail",comicID);
                } else {
                    // Any other status shows the server message, or the generic failure string
                    // when that message is null or empty.
                    if (!TextUtils.isEmpty(resultBean.msg))
                        PhoneHelper.getInstance().show(resultBean.msg);
                    else
                        PhoneHelper.getInstance().show(R.string.fail_score);
                }

                if (resultBean.status == 1) {

                    if (mActivity instanceof DetailActivity) {

                    } else {

                    }
                }

            }

            @Override
            public void onFailure(int type, int errorCode, String msg) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.cancelProgressDialog();

                // Failure type 2 is reported as a network error; every other type gets the generic
                // score failure text.
                if (type == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(R.string.fail_score);
                }
            }

        });
    }

    /**
     * Only finds the views; they keep their layout state until a rank response arrives.
     */
    private void setScoreRankView(View view) {
        viewLineScore5 = view.findViewById(R.id.view_line_score_5);
        viewLineScore4 = view.findViewById(R.id.view_line_score_4);
        viewLineScore3 = view.findViewById(R.id.view_line_score_3);
        viewLineScore2 = view.findViewById(R.id.view_line_score_2);
        viewLineScore1 = view.findViewById(R.id.view_line_score_1);

        tvScore5 = view.findViewById(R.id.tv_score_5);
        tvScore4 = view.findViewById(R.id.tv_score_4);
        tvScore3 = view.findViewById(R.id.tv_score_3);
        tvScore2 = view.findViewById(R.id.tv_score_2);
        tvScore1 = view.findViewById(R.id.tv_score_1);

        ivUser1 = view.findViewById(R.id.iv_user1);
        ivUser2 = view.findViewById(R.id.iv_user2);
        ivUser3 = view.findViewById(R.id.iv_user3);

        tvMoreScore = view.findViewById(R.id.tv_more_score);

    }

    /**
     * Fetches the per-star counts and top users for the comic without cache. On status 0 the
     * parsed data fills the labels, avatars, more row and bars. Any other status leaves these
     * views as they are.
     */
    private void getScoreRank() {
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getrankmsg"))
                .setCacheType(0)
                .setTag(mActivity)
                .add("comic_id", comicID)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object tag) {
                        super.onResponse(tag);

                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }

                        ResultBean result = Utils.getResultBean(tag);
                        ScoreRankCollectUserBean bean = null;
                        // bean stays null for a non-zero status, which skips every view update
                        // below.
                        if (result.status == 0) {
                            bean = JSON.parseObject(result.data, ScoreRankCollectUserBean.class);
                        }
                        if (bean != null) {

                            tvScore1.setText(mActivity.getResources().getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(bean.ranklist.pingfen_1)));
                            tvScore2.setText(mActivity.getResources().getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(bean.ranklist.pingfen_2)));
                            tvScore3.setText(mActivity.getResources().getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(bean.ranklist.pingfen_3)));
                            tvScore4.setText(mActivity.getResources().getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(bean.ranklist.pingfen_4)));
                            tvScore5.setText(mActivity.getResources().getString(R.string.comic_score_num_hint, Utils.getStringByLongNumber(bean.ranklist.pingfen_5)));
                            tvScore1.setVisibility(View.VISIBLE);
                            tvScore2.setVisibility(View.VISIBLE);
                            tvScore3.setVisibility(View.VISIBLE);
                            tvScore4.setVisibility(View.VISIBLE);
                            tvScore5.setVisibility(View.VISIBLE);

                            // Avatars are filled one by one only as far as topuser has entries;
                            // with two users, the third avatar is left as it was.
                            if (bean.topuser != null && bean.topuser.size() > 0) {
                                ivUser1.setVisibility(View.VISIBLE);
                                Utils.setDraweeImage(ivUser1, Utils.replaceHeaderUrl(bean.topuser.get(0).LUid), 0, 0, true);
                            }
                            if (bean.topuser != null && bean.topuser.size() > 1) {
                                ivUser2.setVisibility(View.VISIBLE);
                                Utils.setDraweeImage(ivUser2, Utils.replaceHeaderUrl(bean.topuser.get(1).LUid), 0, 0, true);
                            }
                            if (bean.topuser != null && bean.topuser.size() > 2) {
                                ivUser3.setVisibility(View.VISIBLE);
                                Utils.setDraweeImage(ivUser3, Utils.replaceHeaderUrl(bean.topuser.get(2).LUid), 0, 0, true);
                            }
                            // With at least one top user the row shows the total score count; with
                            // none it shows the come_score text instead.
                            if (bean.topuser != null && bean.topuser.size() > 0) {
                                tvMoreScore.setText(mActivity.getResources().getString(R.string.comic_score_more_hint, Utils.getStringByLongNumber(bean.ranklist.pingfen_all)));
                            } else {
                                tvMoreScore.setText(R.string.come_score);
                            }

                            llMoreScore.setVisibility(View.VISIBLE);
                            lineView.setVisibility(View.VISIBLE);

                            List<Long> numList = new ArrayList<>();

                            numList.add(bean.ranklist.pingfen_1);
                            numList.add(bean.ranklist.pingfen_2);
                            numList.add(bean.ranklist.pingfen_3);
                            numList.add(bean.ranklist.pingfen_4);
                            numList.add(bean.ranklist.pingfen_5);

                            // bar widths are scaled relative to the largest count
                            long max = Collections.max(numList);
                            // When every count is zero, max becomes 1, so the divisions below are
                            // defined and every bar gets width 0.
                            if (max <= 0) {
                                max = 1;
                            }

                            int maxWidth = PhoneHelper.getInstance().dp2Px(150);
                            int lineHeight = PhoneHelper.getInstance().dp2Px(12);
                            int margin = PhoneHelper.getInstance().dp2Px(10);

                            // Each width is count × maxWidth / max, computed in long before the
                            // int cast, so the largest count fills the full 150dp and the rest
                            // scale down. Example: counts 10, 40, 20, 0, 5 give max 40; with
                            // maxWidth 300px the widths are 75, 300, 150, 0 and 37 after integer
                            // division.
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) (bean.ranklist.pingfen_1 * maxWidth / max), lineHeight);
                            // New params replace whatever the layout set, so the left margin has
                            // to be applied again here.
                            params1.leftMargin = margin;
                            viewLineScore1.setLayoutParams(params1);
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (bean.ranklist.pingfen_2 * maxWidth / max), lineHeight);
                            params2.leftMargin = margin;
                            viewLineScore2.setLayoutParams(params2);
                            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int) (bean.ranklist.pingfen_3 * maxWidth / max), lineHeight);
                            params3.leftMargin = margin;
                            viewLineScore3.setLayoutParams(params3);
                            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams((int) (bean.ranklist.pingfen_4 * maxWidth / max), lineHeight);
                            params4.leftMargin = margin;
                            viewLineScore4.setLayoutParams(params4);
                            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams((int) (bean.ranklist.pingfen_5 * maxWidth / max), lineHeight);
                            params5.leftMargin = margin;
                            viewLineScore5.setLayoutParams(params5);

                            // Bars are made visible only after they have been sized.
                            viewLineScore1.setVisibility(View.VISIBLE);
                            viewLineScore2.setVisibility(View.VISIBLE);
                            viewLineScore3.setVisibility(View.VISIBLE);
                            viewLineScore4.setVisibility(View.VISIBLE);
                            viewLineScore5.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onFailure(int type, int errorCode, String msg) {
                        super.onFailure(type, errorCode, msg);
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        // On failure only the more row is filled, with the come_score text, so the
                        // user can still open the score list.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "ACTION_LOGIN":
                userBean=App.getInstance().getUserBean();
                break;

        }
    }

}
