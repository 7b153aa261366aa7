/*
 * Shows a draggable floating broadcast box whose position, message and visibility live in static
 * fields, so every instance shows the same state. The constructor inflates and binds the views and
 * works out the lowest allowed top position once. It then calls resetTop to apply the stored
 * position and message. Holding and then moving drags the box vertically between the status bar
 * and that limit, while a short tap opens the message's link or the broadcast chat screen.
 * setBroadcastBean stores a message, and setBroadcastText fades the content out, refills it and
 * fades it back in.
 */
package com.raldazo.icartoon.view.other;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.log.AppLogger;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.OnAnimatorListenerImp;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.im.BroadcastChatActivity;
import com.raldazo.icartoon.ui.im.model.BroadcastBean;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.NavigationBarUtils;
import com.raldazo.icartoon.utils.NotchUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

/**
 * 目前只增加来一个广播
 */
public class BroadcastView extends FrameLayout {
    @BindView(R.id.ll_content)
    View llContent;
    @BindView(R.id.tv_broad)
    TextView tvBroad;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_broad)
    LinearLayout llBroad;
    /**
     * Top margin of the box in pixels, shared by all instances; 0 or less means not yet placed,
     * and setNewLayoutParams then substitutes maxGlobalY minus 75dp.
     */
    public static int globalY = 0;
    /**
     * Current message, static so a newly built view can show it in resetTop.
     */
    public static BroadcastBean broadcastBean;
    /**
     * Shared visibility flag; resetTop and setBroadcastVisible turn it into VISIBLE or INVISIBLE,
     * never GONE.
     */
    public static boolean isVISIBLE = false;
    /**
     * Upper drag limit; it stays 0 when the context is not a BaseActivity.
     */
    private int statusBarH;
    private int intTouchSlop;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_broad)
    ImageView ivBroad;
    /**
     * Vertical drag distance summed since the last ACTION_DOWN.
     */
    public float offSetY;
    @BindView(R.id.ll_horn_msg)
    LinearLayout llHornMsg;
    private View.OnTouchListener onTouchListener;
    /**
     * Lower drag limit, computed once while it is 0: screen height minus navigation bar minus
     * 32dp, minus another 32dp on notched screens.
     */
    public static int maxGlobalY = 0;

    public BroadcastView(@NonNull Context context) {
        this(context, null);
    }

    public BroadcastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BroadcastView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.view_broadcast, this);
        ButterKnife.bind(this, this);
        if (context instanceof BaseActivity) {
            statusBarH = ((BaseActivity) context).getStatusBarHeight();
        }
        intTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Falls back to 10 px if the system reports no positive slop.
        if (intTouchSlop <= 0) {
            intTouchSlop = 10;
        }
        if (maxGlobalY == 0) {
            int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(context);
            maxGlobalY = AutoLayoutConifg.getInstance().getScreenHeight() - navigationBarHeight - PhoneHelper.getInstance().dp2Px(32);
            if (NotchUtil.hasNotch(context))
                maxGlobalY -= PhoneHelper.getInstance().dp2Px(32);
        }
        resetTop();
        // Returns true for every event, so the box consumes all touches and nothing under it
        // reacts.
        onTouchListener = new View.OnTouchListener() {
            float lastY;
            float lastX;
            long clickTime;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = motionEvent.getY();
                        lastX = motionEvent.getX();
                        clickTime = System.currentTimeMillis();
                        offSetY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves within 200 ms of the press are skipped without updating lastY, so
                        // the first handled move carries the whole distance since the press.
                        if (Math.abs(System.currentTimeMillis() - clickTime) < 200)
                            break;

                        float moveY = motionEvent.getY();
                        float yOffset = moveY - lastY;
                        offSetY += yOffset;
                        lastY = moveY;
                        // The new top is the box's laid-out top plus the summed drag, clamped to
                        // the range from statusBarH to maxGlobalY.
                        globalY = (int) (llBroad.getTop() + offSetY);
                        if (globalY < statusBarH) {
                            globalY = statusBarH;
                        }
                        if (globalY > maxGlobalY) {
                            globalY = maxGlobalY;
                        }
                        AppLogger.e("globalY:" + globalY);
                        setNewLayoutParams();
                        break;
                    case MotionEvent.ACTION_UP:
                        float yCha = Math.abs(motionEvent.getY() - lastY);
                        float xCha = Math.abs(motionEvent.getX() - lastX);
                        long costTime = Math.abs(System.currentTimeMillis() - clickTime);
                        // A tap means under 200 ms and less than one touch slop of movement on
                        // both axes since the last handled point. With a url it opens the web
                        // page; otherwise it opens the chat screen unless the context already is
                        // that chat activity.
                        if (costTime < 200 && yCha < intTouchSlop && xCha < intTouchSlop) {
                            if (broadcastBean != null) {
                                if (!TextUtils.isEmpty(broadcastBean.url)) {
                                    WebActivity.startActivity(getContext(), null, broadcastBean.url);
                                } else {
                                    Context context = getContext();
                                    if (context instanceof BroadcastChatActivity) {//不处理了。。

                                    } else Utils.startActivity(null, context, new Intent(context, BroadcastChatActivity.class));
                                }
                            }
                        }
                        break;
                }
                return true;
            }
        };
        llBroad.setOnTouchListener(onTouchListener);

    }


    /**
     * Reapplies the shared position, fills in the stored message only when visible and a message
     * exists, and sets the box visibility from the shared flag.
     */
    public void resetTop() {
        AppLogger.e("globalY:" + globalY);
        setNewLayoutParams();
        if (isVISIBLE) {
            if (null != broadcastBean) {
                setNewMessage();
            }
        }
        llBroad.setVisibility(isVISIBLE ? VISIBLE : INVISIBLE);
    }

    private void setNewMessage() {
        try {
            // The colour field is hex without the leading '#'; an empty or unparsable value leaves
            // both texts white.
            int broadcastColor = Color.WHITE;
            if (!TextUtils.isEmpty(broadcastBean.color))
                try {
                    broadcastColor = Color.parseColor("#" + broadcastBean.color);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            tvName.setTextColor(broadcastColor);
            tvBroad.setTextColor(broadcastColor);
            if (!TextUtils.isEmpty(broadcastBean.from_user_name))
                tvName.setText(broadcastBean.from_user_name + "：");
            // Type 0 uses one icon and shows the tips line only when
            // FaceConversionUtil.checkIsAtUser accepts the content. Types 1 and 2 use the other
            // icon and hide tips. Any other value keeps the previous icon and tips state.
            switch (broadcastBean.if_offical) {
                case 0:
                    ivIcon.setImageResource(com.raldazo.icartoon.R.mipmap.icon_laba_whiteborder);
                    if (FaceConversionUtil.checkIsAtUser(broadcastBean.content)) {
                        tvTips.setVisibility(VISIBLE);
                    } else {
                        tvTips.setVisibility(GONE);
                    }
                    break;
                case 1:
                case 2:
                    tvTips.setVisibility(GONE);
                    ivIcon.setImageResource(com.raldazo.icartoon.R.mipmap.icon_gonggao_whiteborder);
                    break;
            }
            tvBroad.setText(broadcastBean.contentSpan);
            Utils.changeFont(getContext(), tvName);
            Utils.changeFont(getContext(), tvBroad);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void setNewLayoutParams() {
        try {
            // An unset position defaults to 75dp above the lower limit, and the result is written
            // back into the shared globalY.
            if (globalY <= 0)
                globalY = maxGlobalY - PhoneHelper.getInstance().dp2Px(75);
            // LayoutParams here is FrameLayout.LayoutParams; a failed cast or a null view is
            // printed and leaves the position unchanged.
            LayoutParams broadcastViewLayoutParams = (LayoutParams) llBroad.getLayoutParams();
            broadcastViewLayoutParams.topMargin = globalY;
            llBroad.setLayoutParams(broadcastViewLayoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the message in the shared static field and marks the box visible without redrawing;
     * redrawing happens in resetTop or setBroadcastText.
     */
    public void setBroadcastBean(BroadcastBean broadcastBean) {
        this.broadcastBean = broadcastBean;
        isVISIBLE = true;

    }

    public void setBroadcastText() {
        // Fades the content out over 250 ms, then shows the box, refills it and fades back in over
        // 250 ms. The second animation clears the listener so its end does not start the cycle
        // again.
        llContent.animate().alpha(0).setDuration(250).setListener(new OnAnimatorListenerImp() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // unbind may have nulled the views during the fade, so each one is checked before
                // use.
                if (null != broadcastBean && null != llBroad && null != llContent) {
                    llBroad.setVisibility(VISIBLE);
                    setNewMessage();
                    llContent.animate().setListener(null).alpha(1).setDuration(250).start();
                }
            }
        }).start();
    }

    /**
     * Writes the shared flag too, so instances built or reset later pick it up.
     */
    public void setBroadcastVisible(boolean isVISIBLE) {
        this.isVISIBLE = isVISIBLE;
        llBroad.setVisibility(isVISIBLE ? VISIBLE : INVISIBLE);
    }

    /**
     * Changes only this box's visibility and leaves the shared flag as it was.
     */
    public void setLlBroadVisible(int visibility) {
        llBroad.setVisibility(visibility);
    }
}
