/*
 * Lets the user pick a 1-to-5 star score for a game and post it to the addpingfen_game interface.
 * Five star images share one click handler that records the score in count and repaints the stars.
 * The submit button closes the dialog and sends count with the current user's identity and gameId.
 * The owning BaseActivity, not the dialog, shows the progress indicator while the request runs. An
 * optional listener is told when the server reports success, and show and both response callbacks
 * first check that the activity is still alive.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * 用途： 游戏评分
 */

public class GameScoreDialog extends BaseAppCompatDialog implements  View.OnClickListener{

    private String gameId;// 游戏id
    /**
     * Optional; if left null, a successful score only shows the success toast.
     */
    private OnScoreSuccessListener onScoreSuccessListener;
    public interface OnScoreSuccessListener{
        void onScoreSuccessCallBack();
    }

    private TextView tvAction,tvCancel;// 发表，取消
    private ImageView ib1,ib2,ib3,ib4,ib5;
    /**
     * Starts at 5, so submitting without touching a star sends 5.
     */
    private int count = 5;// 评分分数
    private final BaseActivity mActivity;

    public GameScoreDialog(Context context,String gameId) {
        super(context, R.style.sheetDialog_Normal_Light);
        this.gameId = gameId;
        // The context must be a BaseActivity; any other Context makes this cast throw
        // ClassCastException.
        this.mActivity = (BaseActivity) context;

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_game_score, null);
        tvAction = (TextView) inflate.findViewById(R.id.tv_action);
        tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        ib1 = (ImageView) inflate.findViewById(R.id.ib_1);
        ib2 = (ImageView) inflate.findViewById(R.id.ib_2);
        ib3 = (ImageView) inflate.findViewById(R.id.ib_3);
        ib4 = (ImageView) inflate.findViewById(R.id.ib_4);
        ib5 = (ImageView) inflate.findViewById(R.id.ib_5);

        // Only the first star is filled here, and no branch of onClick ever empties it, since the
        // lowest score is 1.
        ib1.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
        ib1.setOnClickListener(this);
        ib2.setOnClickListener(this);
        ib3.setOnClickListener(this);
        ib4.setOnClickListener(this);
        ib5.setOnClickListener(this);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { GameScoreDialog.this.dismiss(); }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the button against repeated taps; the dialog is dismissed before the
                // request, so the result is reported through the activity's progress dialog and
                // toasts.
                Utils.noMultiRequestClick(v);
                GameScoreDialog.this.dismiss();
                UserBean userBean = App.getInstance().getUserBean();
                actionScore(userBean);// 提交评分
            }
        });
        // The back key and touches outside both close the dialog without submitting.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(inflate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window dialogWindow = this.getWindow();
        // getWindow can be null, so the transparent background is applied only when a window
        // exists.
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.transparent_bg);
        }
    }

    /**
     * Returns the dialog so the call can be chained after the constructor.
     */
    public GameScoreDialog setOnScoreSuccessListener(OnScoreSuccessListener onScoreSuccessListener) {
        this.onScoreSuccessListener = onScoreSuccessListener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Each star sets count to its position, fills stars 2 up to that position and empties the
        // rest; for example, tapping the third star gives count 3 with stars 1 to 3 filled and 4
        // and 5 empty.
        int i = view.getId();
        if (i == R.id.ib_1) {
            count = 1;
            ib1.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
            ib2.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
            ib3.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
            ib4.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
            ib5.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
        } else if (i == R.id.ib_2) {
            count = 2;
            ib2.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
            ib3.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
            ib4.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
            ib5.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
        } else if (i == R.id.ib_3) {
            count = 3;
            ib2.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
            ib3.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
            ib4.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
            ib5.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
        } else if (i == R.id.ib_4) {
            count = 4;
            ib2.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
            ib3.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
            ib4.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
            ib5.setImageResource(R.mipmap.ic_comic_detail_score_yellow_empty);
        } else if (i == R.id.ib_5) {
            count = 5;
            ib2.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
            ib3.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
            ib4.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
            ib5.setImageResource(R.mipmap.ic_comic_detail_score_yellow_full);
        }

    }

    @Override
    public void show() {
        // Showing over a finishing activity is skipped, and any error thrown while showing is
        // printed rather than passed to the caller.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        try {
            super.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void actionScore(UserBean userBean) {
        mActivity.showProgressDialog("");
        // Posts the user's openid, type, device id and user id with gameId, and count as the
        // pingfen value, tagged with the activity.
        CanOkHttp.getInstance()
                .add("openid",userBean.openid)
                .add("type",userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("game_id",gameId)
                .add("pingfen",String.valueOf(count))
                .url(Utils.getInterfaceApi("addpingfen_game"))
                .setTag(mActivity)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // The callback may arrive after the activity has closed, so it returns
                        // early without touching it.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.cancelProgressDialog();
                        ResultBean resultBean = Utils.getResultBean(o);
                        // Status 0 counts as success and triggers the listener; any other status
                        // shows the server's msg, or the generic failure text when msg is empty.
                        if (resultBean.status == 0) {
                            PhoneHelper.getInstance().show(R.string.success_score);
                            if (onScoreSuccessListener != null) {
                                onScoreSuccessListener.onScoreSuccessCallBack();
                            }
                        } else {
                            if (!TextUtils.isEmpty(resultBean.msg)) {
                                PhoneHelper.getInstance().show(resultBean.msg);
                            } else {
                                PhoneHelper.getInstance().show(R.string.fail_score);
                            }
                        }
                        if (resultBean.status == 1) {
                            boolean isDetail = mActivity instanceof DetailActivity;
                        }
                    }

                    @Override
                    public void onFailure(int e_code, int extra, String error) {
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.cancelProgressDialog();
                        // Error code 2 shows the network error text; every other failure shows the
                        // generic scoring failure text.
                        if (e_code == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.fail_score);
                        }
                    }
                });
    }
}
