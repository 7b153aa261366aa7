/*
 * A full-screen dialog shown after a level-up. The constructor binds views, plays the upgrade
 * animation as a placeholder image and fills the benefit lines from the current user. Once the
 * frame animation has started, it waits 3720 ms, then reveals the benefits panel with a scale
 * animation and lets the user dismiss the dialog. Until then the dialog cannot be cancelled by
 * back or an outside touch.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.model.UserBean;

/**
 * 升级提示Dialog
 */
public class UpGradeHintDialog extends CanAppCompatDialog {


    @BindView(R.id.iv_anim)
    SimpleDraweeView ivAnim;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_yuepiao)
    TextView tvYuepiao;
    @BindView(R.id.tv_tuijianpiao)
    TextView tvTuijianpiao;
    @BindView(R.id.tv_booklist)
    TextView tvBooklist;
    @BindView(R.id.tv_coollection)
    TextView tvCoollection;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;


    /**
     * The context is cast to Activity here, so passing a non-Activity context throws
     * ClassCastException.
     */
    Activity activity;

    public UpGradeHintDialog(Context context) {
        super(context, R.style.dynamic);
        activity = (Activity) context;
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_hint, null);
        setContentView(view);
        // Binding must come before any use of ivAnim, llUpdate or the text views, because those
        // fields are filled only by this call.
        ButterKnife.bind(this, view);


        // The dialog is locked until the delayed reveal unlocks it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        // The drawable becomes the placeholder so it shows at once without an image request.
        Drawable drawable = context.getResources().getDrawable(R.drawable.anim_upgrade_success);
        ivAnim.getHierarchy().setPlaceholderImage(drawable);

        // The panel is INVISIBLE rather than GONE, so it keeps its space and the layout does not
        // shift when it appears.
        llUpdate.setVisibility(View.INVISIBLE);
        llUpdate.setOnClickListener(null);

        // Without a user bean the text views keep their layout text. Each string resource is
        // formatted with one user field and then parsed as HTML, so markup in the resource is
        // rendered as styling.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            tvLevel.setText(context.getString(R.string.msg_upgrade_level, userBean.user_level));
            tvYuepiao.setText(Html.fromHtml(context.getString(R.string.msg_upgrade_yuepiao, userBean.monthTicket)));
            tvTuijianpiao.setText(Html.fromHtml(context.getString(R.string.msg_upgrade_tuijian, userBean.recommendTicket)));
            tvBooklist.setText(Html.fromHtml(context.getString(R.string.msg_upgrade_booklist, userBean.limitbook)));
            tvCoollection.setText(Html.fromHtml(context.getString(R.string.msg_upgrade_collection, userBean.limitcollect)));
        }


        // The reveal is scheduled only when the placeholder is a frame animation. Otherwise the
        // panel stays invisible and the dialog stays non-cancelable.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
            // The delay is measured on the root view's queue from construction, not from show().
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llUpdate.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.scaley_with_upgrade);
                    llUpdate.startAnimation(anim);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    // Only after the reveal does a tap anywhere on the root view close the dialog.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });

                    setCanceledOnTouchOutside(true);
                    setCancelable(true);

                }
            }, 3720);
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Both -1 values are MATCH_PARENT, so the window fills the screen. The transparent
            // background removes the default dialog frame.
            dialogWindow.setLayout(-1, -1);
            dialogWindow.setBackgroundDrawableResource(R.drawable.transparent_bg);
        }
    }


}
