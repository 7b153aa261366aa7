/*
 * A full-screen consent dialog that cannot be cancelled and closes only after the user ticks a
 * checkbox and presses the confirm button. The confirm press saves the agreement through
 * SetConfigBean. Its text shows two tinted, tappable titles, and each one opens its web page in
 * WebActivity when the matching Constants URL is not empty.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.WebActivity;

public class PrivacyPolicyDialog extends CanAppCompatDialog {

    /**
     * Tracks the checkbox state and drives the confirm button's colour and clickability.
     */
    private boolean isSelect = false;
    private ImageView ivSelect;
    private TextView tvOk,tvPrivacy;
    private BaseActivity activity;

    public PrivacyPolicyDialog(Context context) {
        super(context);
        // The cast means the dialog must be created with a BaseActivity, or construction throws
        // ClassCastException.
        this.activity = (BaseActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches and the back key cannot close the dialog, so the confirm button is the
        // only exit this class offers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_policy, null);
        setContentView(view);

        //设置dialog为全屏
        Window win = getWindow();
        if(win != null) {
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            win.setBackgroundDrawableResource(R.drawable.transparent_bg);
        }
        ivSelect = view.findViewById(R.id.iv_select);
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvOk is assigned further down in onCreate, but no click can arrive before
                // onCreate returns, so it is set by the time this runs.
                isSelect = !isSelect;
                if (isSelect){
                    ivSelect.setImageResource(R.mipmap.icon_pri_selected);
                    tvOk.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                    tvOk.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                    tvOk.setClickable(true);
                    // The confirm listener is attached each time the box is ticked. Setting a
                    // listener also makes the view clickable again.
                    tvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SetConfigBean.putAgreePrivacy(activity,true);
                            dismiss();
                        }
                    });
                }else{
                    ivSelect.setImageResource(R.mipmap.icon_pri_select);
                    tvOk.setBackgroundColor(activity.getResources().getColor(R.color.themeBlackE));
                    tvOk.setTextColor(activity.getResources().getColor(R.color.colorBlackB6));
                    // Unticking turns clicks off without removing the listener, so ticking again
                    // restores the earlier behaviour.
                    tvOk.setClickable(false);
                }
            }
        });

        tvOk = view.findViewById(R.id.tv_ok);
        tvPrivacy = view.findViewById(R.id.tv_privacy);

        final String privacyUserAgreement = "我已阅读并同意平台《用户协议》及《用户隐私政策》";
        SpannableString spannableString = new SpannableString(privacyUserAgreement);
        ForegroundColorSpan profile = new ForegroundColorSpan(Color.parseColor("#FC6976"));
        ForegroundColorSpan privacy = new ForegroundColorSpan(Color.parseColor("#FC6976"));
        // Indices count characters of the string: 9 to 15 covers the first bracketed title,
        // positions 9 through 14. 16 to the end, that is 24, covers the second title.
        spannableString.setSpan(profile, 9, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacy, 16, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //用户协议
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // An empty URL makes the tap do nothing, with no error.
                if (!TextUtils.isEmpty(Constants.user_agreement)){
                    WebActivity.startActivity(activity,widget,Constants.user_agreement,false,false,true);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Tapped text keeps the colour span set above but loses the default link
                // underline.
                ds.setUnderlineText(false);
            }
        }, 9, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //隐私协议
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(Constants.user_ysxy)){
                    WebActivity.startActivity(activity,widget,Constants.user_ysxy,false,false,true);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 16, spannableString.length(),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // This is an ARGB value, so the pressed-link highlight is partly transparent.
        tvPrivacy.setHighlightColor(Color.parseColor("#36969696"));
        tvPrivacy.setText(spannableString);
    }

    @Override
    public void onBackPressed() {
    }
}
