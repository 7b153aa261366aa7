/*
 * Shows a notice built from a NoticeBean, with its remark rendered as HTML and a layout chosen by
 * the first ad_content entry: a "see it" row when that entry has an image link, otherwise a single
 * confirm button. Constructing the dialog with a bean reports an ad view through UMengHelper. A
 * click on any of the three buttons sets a preference flag, reports an ad click, stops any
 * countdown and dismisses. When auto_close_time is non-zero, show starts a countdown that
 * refreshes both button labels each tick and dismisses the dialog when it runs out.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.NoticeBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.CustomTagHandler;
import com.raldazo.icartoon.utils.PreferenceUtil;

import java.util.List;

public class NoticeDialog extends CanBaseDialog {
    private final String TAG = "NoticeDialog";
    @BindView(R.id.tv_time_down)
    TextView mTimeDown;
    @BindView(R.id.tv_see_it)
    TextView mSeeIt;
    @BindView(R.id.tv_confirm)
    TextView mConfirm;
    @BindView(R.id.tv_content)
    TextView mContent;
    @BindView(R.id.ll_notice)
    LinearLayout mNotice;
    private NoticeBean noticeBean;
    private String comicId = null;
    private NoticeBean.AdContentBean adContentBean;
    private Activity context;
    private CountDownTimer countDownTimer;

    public NoticeDialog(@NonNull Activity context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeDialog(@NonNull Activity context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoticeDialog(@NonNull Activity context, NoticeBean noticeBean) {
        super(context);
        this.context = context;
        initDate(noticeBean);
    }

    /**
     * comicId is stored before initDate runs because initDate copies it into the bean for the view
     * event; the two-argument constructor leaves it null.
     */
    public NoticeDialog(@NonNull Activity context, NoticeBean noticeBean, String comicId) {
        super(context);
        this.context = context;
        this.comicId = comicId;
        initDate(noticeBean);
    }

    @Override
    protected void onCrate() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        initView();
    }


    private void initView() {
        AppLogger.log(TAG, "initView start.");
    }

    /**
     * Writes to the bound view fields, so they must already be bound when a constructor calls it.
     * Only the first ad_content entry is used; a null or empty list leaves adContentBean null.
     */
    private void initDate(NoticeBean noticeBean) {
        this.noticeBean = noticeBean;
        List<NoticeBean.AdContentBean> ad_content;
        ad_content = this.noticeBean.ad_content;
        if (ad_content != null && ad_content.size() > 0) {
            adContentBean = ad_content.get(0);
        }
        this.noticeBean.umengComicId = comicId;
        if (adContentBean != null && !TextUtils.isEmpty(adContentBean.image_link)) {
            // For example, ad_id 12 and advMediaId 5 give "12_5"; without an image link the id is
            // just "12".
            this.noticeBean.umengAdvId = this.noticeBean.ad_id + "_" + adContentBean.advMediaId;
            UMengHelper.getInstance().onEventAdvView(context, this.noticeBean);

            mConfirm.setVisibility(View.GONE);
            mNotice.setVisibility(View.VISIBLE);
        } else {
            this.noticeBean.umengAdvId = this.noticeBean.ad_id + "";
            UMengHelper.getInstance().onEventAdvView(context, this.noticeBean);
            mNotice.setVisibility(View.GONE);
            mConfirm.setVisibility(View.VISIBLE);
        }
        // setTextSize with a bare number works in scaled pixels, so this is 12sp.
        mContent.setTextSize(12);
        mContent.setText(Html.fromHtml(noticeBean.remark, null, new CustomTagHandler(context, mContent.getTextColors())));
        mSeeIt.setText(R.string.msg_notice_look);
    }

    @Override
    public void show() {
        int time = 0;
        if (noticeBean != null) {
            time = noticeBean.auto_close_time;
        }
        if (time == 0) {
            mConfirm.setText(getResources().getString(R.string.msg_known));
            mTimeDown.setText(getResources().getString(R.string.msg_close));
            super.show();
            return;
        }
        // Any time below 3 seconds other than 0, negatives included, is raised to 3. For example,
        // auto_close_time 2 gives a 3000 ms timer ticking every 500 ms; a tick with 2500 ms left
        // shows 2, and one with 800 ms left shows 0.
        int total = time;
        if (total <= 3) {
            total = 3;
        }
        countDownTimer = new CountDownTimer(total * 1000, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished >= 1000) {
                    mConfirm.setText(getResources().getString(R.string.msg_notice_know, millisUntilFinished / 1000));
                    mTimeDown.setText(getResources().getString(R.string.msg_notice_close, millisUntilFinished / 1000));
                } else {
                    mConfirm.setText(getResources().getString(R.string.msg_notice_know, 0));
                    mTimeDown.setText(getResources().getString(R.string.msg_notice_close, 0));
                }

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
        super.show();
    }

    @OnClick({R.id.tv_time_down, R.id.tv_see_it, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // The key joins the fixed prefix and ad_id, e.g. "notice12" for ad_id 12, and is set to
        // true whichever button was pressed.
        PreferenceUtil.putBoolean("notice" + noticeBean.ad_id, true, context);
        noticeBean.umengComicId = comicId;
        // Unlike initDate, only the presence of the first entry is checked here, so an entry
        // without an image link still gives the ad_id_advMediaId form.
        if (adContentBean != null) {
            noticeBean.umengAdvId = noticeBean.ad_id + "_" + adContentBean.advMediaId;
            UMengHelper.getInstance().onEventAdvClick(context, noticeBean, view);
        } else {
            noticeBean.umengAdvId = noticeBean.ad_id + "";
            UMengHelper.getInstance().onEventAdvClick(context, noticeBean, view);
        }
        // Cancelling keeps the timer's onFinish from dismissing later, after this click has
        // already done so.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        switch (view.getId()) {
            case R.id.tv_time_down:
                dismiss();
                break;
            case R.id.tv_see_it:
                // This dereferences adContentBean, which is set only when ad_content had at least
                // one entry.
                WebActivity.startActivity(context, mSeeIt, adContentBean.image_link);
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                break;
        }
    }
}
