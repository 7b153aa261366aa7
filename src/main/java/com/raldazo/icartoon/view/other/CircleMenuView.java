/*
 * Floating speed-dial menu built from a toggle button and two action items, picture and article.
 * The toggle's two icons cross-fade and rotate, and the items fan out with an overshoot when
 * spread, then slide back and fade when folded. Every click from the inflated layout reaches
 * onViewClicked. Action items first check the stored user, then either open the login screen or
 * pass the click to MenuCallBack, and fold the menu in both cases. The extra view is shown once
 * spreading ends and hidden after folding, and tapping it folds the menu. The shared
 * isAnimatorRunning flag turns any spread or fold request made during an animation into a no-op.
 */
package com.raldazo.icartoon.view.other;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;

public class CircleMenuView extends FrameLayout {
    @BindView(R.id.fr_type_picture)
    FrameLayout frTypePicture;
    @BindView(R.id.fr_type_article)
    FrameLayout frTypeArticle;
    @BindView(R.id.iv_status_fold)
    ImageView ivStatusFold;
    @BindView(R.id.iv_status_unfold)
    ImageView ivStatusUnfold;
    @BindView(R.id.view)
    View view;

    /**
     * Set when a spread or fold starts and cleared only by the fold icon's rotation end listener,
     * so requests made during that 300ms animation are dropped.
     */
    private boolean isAnimatorRunning = false;
    /**
     * Translation distances in px. Spreading moves the article item 62dp left and the picture item
     * 30dp left and 62dp up; folding returns both to 0.
     */
    private int transX1, transX2, transY2;
    private Context context;
    private MenuCallBack menuCallBack;

    public CircleMenuView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CircleMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CircleMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflate into this view before binding, because ButterKnife looks the bound ids up among
        // the children just added.
        LayoutInflater.from(context).inflate(R.layout.view_circle_menu, this);
        ButterKnife.bind(this);

        transX1 = PhoneHelper.getInstance().dp2Px(62);
        transY2 = PhoneHelper.getInstance().dp2Px(62);
        transX2 = PhoneHelper.getInstance().dp2Px(30);
    }

    @OnClick({R.id.fr_type_picture, R.id.fr_type_article, R.id.iv_status_fold, R.id.iv_status_unfold,R.id.view})
    public void onViewClicked(View view) {
        Utils.noMultiClick(view);
        int id = view.getId();
        if (id == R.id.fr_type_picture) {
            // With no callback set, an item click skips both the login check and the callback and
            // only folds the menu.
            if (menuCallBack != null) {
                if (!checkLogin()) {
                    LoginAccountActivity.startActivity(context);
                } else {
                    menuCallBack.onPictureEdit(view);
                }

            }
            foldMenu();
        } else if (id == R.id.fr_type_article) {
            if (menuCallBack != null) {
                if (!checkLogin()) {
                    LoginAccountActivity.startActivity(context);
                } else {
                    menuCallBack.onArticleEdit(view);
                }
            }
            foldMenu();
        } else if (id == R.id.iv_status_fold) {
            // Only reachable while folded, since spreading ends by making this icon GONE.
            spreadMenu();
            RecordUserBehavior.getInstance().trackClickChangeData("spreadMenu", null, null);
            if (menuCallBack != null) {
                // The callback runs even if spreadMenu ignored the request because an animation
                // was already running.
                menuCallBack.onClick(view);
            }

        } else if (id == R.id.iv_status_unfold) {
            foldMenu();
            if (menuCallBack != null) {
                menuCallBack.onClick(view);
            }
        } else if (id == R.id.view) {
            // The extra view is visible only while the menu is spread, so tapping it acts as a tap
            // outside.
            foldMenu();
        }
    }

    private void spreadMenu() {
        if (isAnimatorRunning)
            return;
        isAnimatorRunning = true;
        // Both icons are made visible so one can fade out while the other fades in; the end
        // listener hides the one that faded out.
        ivStatusFold.setVisibility(VISIBLE);
        ivStatusUnfold.setVisibility(VISIBLE);

        // ofFloat with a single value animates from the property's current value, so each
        // animation starts from wherever the view currently is.
        ObjectAnimator foldIconRotation = ObjectAnimator.ofFloat(ivStatusFold, "rotation", 45f);
        ObjectAnimator foldIconAlpha = ObjectAnimator.ofFloat(ivStatusFold, "alpha", 0);

        ObjectAnimator unfoldIconRotation = ObjectAnimator.ofFloat(ivStatusUnfold, "rotation", 90f);
        ObjectAnimator unfoldIconAlpha = ObjectAnimator.ofFloat(ivStatusUnfold, "alpha", 1f);

        ObjectAnimator articleAlpha = ObjectAnimator.ofFloat(frTypeArticle, "alpha", 1f);
        ObjectAnimator pictureAlpha = ObjectAnimator.ofFloat(frTypePicture, "alpha", 1f);

        ObjectAnimator articleTranslationX = ObjectAnimator.ofFloat(frTypeArticle, "translationX", -transX1);
        ObjectAnimator pictureTranslationX = ObjectAnimator.ofFloat(frTypePicture, "translationX", -transX2);
        ObjectAnimator pictureTranslationY = ObjectAnimator.ofFloat(frTypePicture, "translationY", -transY2);

        // Only this animator has a listener. All animators start together and none runs longer
        // than 300ms, so its end marks the end of the spread.
        foldIconRotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivStatusFold.setVisibility(GONE);
                isAnimatorRunning = false;
                view.setVisibility(VISIBLE);
            }
        });

        foldIconRotation.setDuration(300);
        unfoldIconRotation.setDuration(300);
        foldIconAlpha.setDuration(300);
        unfoldIconAlpha.setDuration(300);

        // Items fade in over 200ms and reach full opacity before the 300ms slide settles.
        articleAlpha.setDuration(200);
        pictureAlpha.setDuration(200);
        articleTranslationX.setDuration(300);
        pictureTranslationX.setDuration(300);
        pictureTranslationY.setDuration(300);

        // Overshoot carries each item past its target and back; for example, the article item goes
        // slightly beyond 62dp left before resting there.
        articleTranslationX.setInterpolator(new OvershootInterpolator());
        pictureTranslationX.setInterpolator(new OvershootInterpolator());
        pictureTranslationY.setInterpolator(new OvershootInterpolator());

        foldIconRotation.start();
        unfoldIconRotation.start();
        foldIconAlpha.start();
        unfoldIconAlpha.start();

        articleAlpha.start();
        pictureAlpha.start();
        articleTranslationX.start();
        pictureTranslationX.start();
        pictureTranslationY.start();
    }

    /**
     * 折叠menu
     */
    public void foldMenu() {
        // Ignored while an animation runs, so a host calling this during a spread gets no fold.
        // The translations here use the default interpolator, so the items return without
        // overshoot.
        if (isAnimatorRunning)
            return;
        isAnimatorRunning = true;
        ivStatusFold.setVisibility(VISIBLE);
        ivStatusUnfold.setVisibility(VISIBLE);

        ObjectAnimator foldIconRotation = ObjectAnimator.ofFloat(ivStatusFold, "rotation", 0);
        ObjectAnimator foldIconAlpha = ObjectAnimator.ofFloat(ivStatusFold, "alpha", 1f);

        // The unfold icon turns to 45 degrees as it fades, mirroring the fold icon's turn to 45
        // during a spread.
        ObjectAnimator unfoldIconRotation = ObjectAnimator.ofFloat(ivStatusUnfold, "rotation", 45);
        ObjectAnimator unfoldIconAlpha = ObjectAnimator.ofFloat(ivStatusUnfold, "alpha", 0f);

        ObjectAnimator articleAlpha = ObjectAnimator.ofFloat(frTypeArticle, "alpha", 0f);
        ObjectAnimator pictureAlpha = ObjectAnimator.ofFloat(frTypePicture, "alpha", 0f);

        ObjectAnimator articleTranslationX = ObjectAnimator.ofFloat(frTypeArticle, "translationX", 0);
        ObjectAnimator pictureTranslationX = ObjectAnimator.ofFloat(frTypePicture, "translationX", 0);
        ObjectAnimator pictureTranslationY = ObjectAnimator.ofFloat(frTypePicture, "translationY", 0);

        // Hiding the unfold icon leaves only the fold icon clickable, and hiding the extra view
        // removes the tap-outside area.
        foldIconRotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimatorRunning = false;
                ivStatusUnfold.setVisibility(GONE);
                view.setVisibility(GONE);
            }
        });

        foldIconRotation.setDuration(300);
        unfoldIconRotation.setDuration(300);
        foldIconAlpha.setDuration(300);
        unfoldIconAlpha.setDuration(300);

        articleAlpha.setDuration(200);
        pictureAlpha.setDuration(200);
        articleTranslationX.setDuration(300);
        pictureTranslationX.setDuration(300);
        pictureTranslationY.setDuration(300);

        foldIconRotation.start();
        unfoldIconRotation.start();
        foldIconAlpha.start();
        unfoldIconAlpha.start();

        articleAlpha.start();
        pictureAlpha.start();
        articleTranslationX.start();
        pictureTranslationX.start();
        pictureTranslationY.start();
    }

    /**
     * 是否登陆
     */
    private boolean checkLogin() {
        UserBean userBean = App.getInstance().getUserBean();
        // A missing user, or one whose type is "device" in any letter case, counts as not logged
        // in.
        return userBean != null && !"device".equalsIgnoreCase(userBean.type);
    }

    public void setMenuCallBack(MenuCallBack menuCallBack) {
        this.menuCallBack = menuCallBack;
    }

    /**
     * onClick receives toggle-button clicks. The edit methods are called only for a logged-in
     * user.
     */
    public interface MenuCallBack {
        void onClick(View view);

        void onPictureEdit(View view);

        void onArticleEdit(View view);
    }
}
