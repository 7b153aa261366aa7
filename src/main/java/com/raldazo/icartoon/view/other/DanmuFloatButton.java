/*
 * Draggable floating button for the reading screen that expands into a stack of three danmu
 * actions: fab1 flips the stored show-danmu flag, fab2 opens the danmu composing dialog through
 * the activity's controller, and fab3 opens the danmu settings dialog. A touch listener on the
 * main button moves it together with its satellites and backdrop, and turns short, near-stationary
 * touches into clicks. showFABMenu and closeFABMenu animate the satellites out and back using
 * positions they share through fab1Y to fab3Y. isAnimationing blocks overlapping runs, and isTop
 * decides whether the stack opens downward or upward. Sizes come from getH and getW, which fall
 * back to display metrics before layout.
 */
package com.raldazo.icartoon.view.other;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.NavigationBarUtils;
import com.raldazo.icartoon.view.dialog.ReadDanmuSetDialog;
import com.raldazo.icartoon.view.dialog.ReadShowDanmuSetPop;

/**
 * @Description 弹幕弹出式按钮
 */
public class DanmuFloatButton extends FrameLayout {
    @BindView(R.id.fab2)
    TextView fab2;
    @BindView(R.id.fab3)
    TextView fab3;
    @BindView(R.id.fab)
    View fab;
    @BindView(R.id.fab_bglayout)
    View fabBGLayout;
    @BindView(com.raldazo.icartoon.R.id.fab1)
    TextView fab1;
    @BindView(R.id.view_bg)
    View view_bg;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * True while the satellites are expanded; set at the start of showFABMenu and cleared at the
     * start of closeFABMenu or when a drag ends, not when an animation finishes.
     */
    private boolean isFABOpen = false;
    /**
     * 获取屏幕的高度
     */
    public int h;

    /**
     * The context is cast here, so this view must be inflated in a ReadActivity; every action
     * button calls into it.
     */
    private ReadActivity activity;

    /**
     * Collapsed Y positions captured by the last showFABMenu; closeFABMenu animates the satellites
     * back to these values.
     */
    private float fab1Y, fab2Y, fab3Y;
    /**
     * True when the button sits in the upper half, so the menu opens downward; recomputed after
     * drags, resetXY and configuration changes, and forced false by resetDanmuView.
     */
    private boolean isTop;
    /**
     * Recorded on touch-down only while tag is 0, then compared with the release position to tell
     * a tap from a drag.
     */
    private float oldOffsetX, oldOffsetY;// 触摸时初始的坐标
    /**
     * Touch-down time in milliseconds; a release less than 500 ms later can count as a tap.
     */
    private long startTime;

    /**
     * Lock shared by showFABMenu and closeFABMenu: set when either starts and cleared in fab1's
     * end listener, so calls made during a running animation are dropped.
     */
    private boolean isAnimationing;
    /**
     * 0 outside a drag and 1 once a move event arrives; it goes back to 0 only when a release is
     * judged a drag.
     */
    private int tag = 0;

    public DanmuFloatButton(@NonNull Context context) {
        this(context, null);
    }

    public DanmuFloatButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuFloatButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // Throws ClassCastException if the context is not a ReadActivity.
        activity = (ReadActivity) context;
        LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.view_danmu_float_button, this);
        // Binds the BindView fields and the OnClick handler for fab1 to fab3 to the inflated
        // children.
        ButterKnife.bind(this, this);
        // Fills the h field before any touch needs it.
        getH();

        // Sets fab1's label and icon from the stored danmu preference.
        danmuShowOrHide(context);

        // All three satellites get the same 44dp square anchored bottom-right with 23dp margins,
        // so they start stacked behind fab; resetDanmuView uses the same numbers.
        LayoutParams params = new LayoutParams(PhoneHelper.getInstance().dp2Px(44), PhoneHelper.getInstance().dp2Px(44));
        params.bottomMargin = PhoneHelper.getInstance().dp2Px(23);
        params.rightMargin = PhoneHelper.getInstance().dp2Px(23);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        fab1.setLayoutParams(params);
        fab2.setLayoutParams(params);
        fab3.setLayoutParams(params);
        int dp1 = PhoneHelper.getInstance().dp2Px(2);
        fab1.setPadding(dp1, dp1, dp1, dp1);
        fab2.setPadding(dp1, dp1, dp1, dp1);
        fab3.setPadding(dp1, dp1, dp1, dp1);

        fab1.setTextSize(12);
        fab2.setTextSize(12);
        fab3.setTextSize(12);


        // Satellites and backdrop start hidden and fully transparent, so showFABMenu can fade them
        // in to alpha 1.
        view_bg.setVisibility(INVISIBLE);
        fab1.setVisibility(INVISIBLE);
        fab2.setVisibility(INVISIBLE);
        fab3.setVisibility(INVISIBLE);
        view_bg.setAlpha(0f);
        fab1.setAlpha(0f);
        fab2.setAlpha(0f);
        fab3.setAlpha(0f);

        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap, then toggles the menu; the toggle is ignored while an animation
                // runs.
                activity.sendUmengOnEvent("弹幕", v);
                if (!isFABOpen) {
                    showFABMenu();
                } else {
                    closeFABMenu();
                }
            }
        });
        // The full-size backdrop layer is shown while the menu is open, and tapping it closes the
        // menu.
        fabBGLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFABMenu();
            }
        });
        // Returning true consumes every event, so the click listener above fires only through
        // performClick on release.
        fab.setOnTouchListener(new OnTouchListener() {
            float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Coordinates are relative to fab itself, so after each move the finger stays near
                // lastX and lastY and the difference is the step to apply.
                float x = event.getX();
                float y = event.getY();
                if (action == MotionEvent.ACTION_DOWN) {
                    // A new touch first collapses an open menu, so the satellites follow the drag
                    // stacked.
                    if (isShow()) {
                        closeFABMenu();
                    }
                    lastX = x;
                    lastY = y;
                    // Only records the start position when no drag is in progress.
                    if (tag == 0) {
                        oldOffsetX = fab.getX();
                        oldOffsetY = fab.getY();
                    }
                    startTime = System.currentTimeMillis();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    tag = 1;
                    float startMarginX = fab.getX();
                    float startMarginY = fab.getY();
                    // Deltas are truncated to whole pixels; for example, a finger step of 3.7 px
                    // moves the button 3 px.
                    int dx = (int) (x - lastX);
                    int dy = (int) (y - lastY);
                    float endMarginX = startMarginX + dx;
                    float endMarginY = startMarginY + dy;

                    fab.setBackgroundResource(com.raldazo.icartoon.R.mipmap.icon_read_tu1);
                    fab.setX(endMarginX);
                    fab.setY(endMarginY);
                    // Satellites and backdrop follow the button, so a later expansion starts from
                    // its new position.
                    fab1.setX(endMarginX);
                    fab1.setY(endMarginY);
                    fab2.setX(endMarginX);
                    fab2.setY(endMarginY);
                    fab3.setX(endMarginX);
                    fab3.setY(endMarginY);
                    view_bg.setX(endMarginX);
                    view_bg.setY(endMarginY);

                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    float endMarginX = fab.getX();
                    float endMarginY = fab.getY();
                    fab.setAlpha(1f);
                    // Integer division: with h 1920, a button at y 900 counts as top (900 < 960),
                    // so the menu will open downward.
                    isTop = endMarginY < h / 2;

                    long endTime = System.currentTimeMillis();
                    //判断是否是点击事件
                    int offsetDistance = 50;
                    int offsetTime = 500;
                    // Tap test: Manhattan distance from the touch-down position under 50 px and
                    // duration under 500 ms. For example, 20 px right plus 25 px down in 300 ms
                    // totals 45 and clicks, while 30 plus 25 totals 55 and counts as a drag.
                    if ((Math.abs(oldOffsetX - endMarginX) + Math.abs(oldOffsetY - endMarginY)) < offsetDistance && (endTime - startTime) < offsetTime) {
                        fab.performClick();
                    } else {
                        // On a drag, the marker is reset and an open menu is hidden at once
                        // without animation, because the satellites moved with the button.
                        tag = 0;
                        if (isFABOpen) {
                            isFABOpen = false;
                            fabBGLayout.setVisibility(View.GONE);
                            view_bg.setVisibility(INVISIBLE);
                            fab1.setVisibility(INVISIBLE);
                            fab2.setVisibility(INVISIBLE);
                            fab3.setVisibility(INVISIBLE);
                        }
                        fab.setBackgroundResource(com.raldazo.icartoon.R.mipmap.icon_read_tu2t);
                        setTag(null);
                    }
                }
                return true;
            }
        });
    }


    /**
     * 弹幕开启或者隐藏按钮
     */
    private void danmuShowOrHide(final Context context) {
        boolean showDanmu = SetConfigBean.isShowDanmu(context);
        fab1.setText(showDanmu ? com.raldazo.icartoon.R.string.msg_hide : com.raldazo.icartoon.R.string.msg_show);
        fab1.setCompoundDrawablesWithIntrinsicBounds(0, showDanmu ? com.raldazo.icartoon.R.mipmap.icon_read_dmyb1 : com.raldazo.icartoon.R.mipmap.icon_read_dmka2, 0, 0);
    }


    /**
     * 显示弹幕按钮
     */
    public void showFABMenu() {
        // Ignores the call while a show or close animation is running.
        if (isAnimationing) {
            return;
        }
        isAnimationing = true;
        fab.setBackgroundResource(com.raldazo.icartoon.R.mipmap.icon_read_tu1);
        isFABOpen = true;
        fab1.setVisibility(View.VISIBLE);
        fab2.setVisibility(VISIBLE);
        fab3.setVisibility(View.VISIBLE);
        fabBGLayout.setVisibility(View.VISIBLE);

        // Stores the collapsed positions for closeFABMenu to return to.
        fab1Y = fab1.getY();
        fab2Y = fab2.getY();
        fab3Y = fab3.getY();
        // Near the top, the satellites fan out downward by 50, 100 and 150 dp for fab3, fab2 and
        // fab1; otherwise they move upward by the same amounts.
        if (isTop) {
            fab1.animate().y(fab1Y + PhoneHelper.getInstance().dp2Px(150)).alpha(1f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only fab1's animation carries a listener, so its end alone unlocks the menu
                    // and may show the settings guide.
                    isAnimationing = false;
                    showGuideDanmuSet();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
            view_bg.setVisibility(VISIBLE);
            // The backdrop sits 45 dp below fab3's collapsed top (50 dp minus 5 dp) and fades in
            // over 500 ms.
            view_bg.setY(fab3Y + PhoneHelper.getInstance().dp2Px(43 + 7) - PhoneHelper.getInstance().dp2Px(5));
            // Each view's ViewPropertyAnimator is reused and keeps its last listener, hence the
            // explicit setListener calls.
            view_bg.animate().alpha(1f).setDuration(500).setListener(null).start();
            fab2.animate().y(fab2Y + PhoneHelper.getInstance().dp2Px(100)).alpha(1f).setListener(null).start();
            fab3.animate().y(fab3Y + PhoneHelper.getInstance().dp2Px(50)).alpha(1f).setListener(null).start();
        } else {
            fab1.animate().y(fab1Y - PhoneHelper.getInstance().dp2Px(150)).alpha(1f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimationing = false;
                    showGuideDanmuSet();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
            view_bg.setVisibility(VISIBLE);
            // The backdrop starts 160 dp above fab1's collapsed top, 10 dp beyond fab1's expanded
            // position.
            view_bg.setY(fab1Y - PhoneHelper.getInstance().dp2Px(150) - PhoneHelper.getInstance().dp2Px(10));
            view_bg.animate().alpha(1f).setDuration(500).setListener(null).start();

            fab2.animate().y(fab2Y - PhoneHelper.getInstance().dp2Px(100)).alpha(1f).setListener(null).start();
            fab3.animate().y(fab3Y - PhoneHelper.getInstance().dp2Px(50)).alpha(1f).setListener(null).start();
        }
    }

    /**
     * 关闭弹幕按钮
     */
    public void closeFABMenu() {
        // Collapses the menu with no completion callback.
        closeFABMenu(null);
    }

    /**
     * Collapses the menu and calls onAnimeEnd, if not null, once fab1 is back and transparent;
     * when an animation is already running it returns without calling it.
     */
    public void closeFABMenu(final OnAnimeEnd onAnimeEnd) {
        if (isAnimationing) {
            return;
        }
        isAnimationing = true;
        fab.setBackgroundResource(com.raldazo.icartoon.R.mipmap.icon_read_tu2t);
        isFABOpen = false;
        fabBGLayout.setVisibility(View.GONE);
        // The backdrop is hidden at once; its 5 ms animation only resets its y and alpha for the
        // next opening.
        view_bg.setVisibility(INVISIBLE);
        view_bg.animate().y(fab3Y).alpha(0f).setDuration(5).setListener(null).start();
        fab2.animate().y(fab2Y).alpha(0f).setListener(null).start();
        fab3.animate().y(fab3Y).alpha(0f).setListener(null).start();
        fab1.animate().y(fab1Y).alpha(0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the satellites only if isFABOpen is still false when fab1's animation
                // ends.
                if (!isFABOpen) {
                    fab1.setVisibility(View.INVISIBLE);
                    fab2.setVisibility(INVISIBLE);
                    fab3.setVisibility(View.INVISIBLE);
                }
                isAnimationing = false;
                if (onAnimeEnd != null) {
                    onAnimeEnd.end();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    @OnClick({R.id.fab1, R.id.fab2, R.id.fab3})
    public void click(View v) {
        // Each of the three actions ends by collapsing the menu if it is still open.
        int i = v.getId();
        if (i == com.raldazo.icartoon.R.id.fab1) {
            // showDanmu holds the old value, so each !showDanmu below describes the new state.
            boolean showDanmu = SetConfigBean.isShowDanmu(activity);
            SetConfigBean.putShowDanmu(activity, !showDanmu);
            // Turning danmu on asks the activity to reload danmu data.
            if (!showDanmu) {
                activity.refreshDanmuInfo(true);
            }
            fab1.setText(!showDanmu ? com.raldazo.icartoon.R.string.msg_hide : com.raldazo.icartoon.R.string.msg_show);
            activity.sendUmengOnEvent(!showDanmu ? "弹幕-隐藏" : "弹幕-开启", v);
            fab1.setCompoundDrawablesWithIntrinsicBounds(0, !showDanmu ? com.raldazo.icartoon.R.mipmap.icon_read_dmyb1 : com.raldazo.icartoon.R.mipmap.icon_read_dmka2, 0, 0);
            // Turning danmu off shows a reminder and fades this whole view out.
            if (showDanmu) {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.danmu_long_open_remind);
                setGone();
            } else {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.danmu_long_open);
            }

        } else if (i == com.raldazo.icartoon.R.id.fab2) {
            // fab2 and fab3 both hide the reader controls if shown, stop scrolling and hide the
            // danmu layer before opening their dialog.
            if (activity.getController().isShowing()) {
                activity.getController().hide();
            }
            activity.stopScroll();
            activity.getController().hideDanmuView();

            activity.sendUmengOnEvent("弹幕-发表", v);
            activity.getController().showDanmuDialog();

        } else if (i == com.raldazo.icartoon.R.id.fab3) {

            if (activity.getController().isShowing()) {
                activity.getController().hide();
            }
            activity.stopScroll();
            activity.getController().hideDanmuView();

            activity.sendUmengOnEvent("弹幕-设置", v);
            new ReadDanmuSetDialog(activity).show();

        }
        if (isFABOpen) {
            closeFABMenu();
        }
    }

    /**
     * Shows the given count text in tvNum as passed.
     */
    public void setDanmuNum(final String num) {
        tvNum.setText(num);
    }


    /**
     * Returns at once while the position lies strictly inside the view, keeping 44 dp clear of the
     * right and bottom edges. Otherwise it slides fab past the nearest edge at double scale, turns
     * danmu off and fades the view out.
     */
    public void hideAnime(float offsetX, float offsetY) {
        final int w = getW();
        final int h = getH();
        int hideDistance = PhoneHelper.getInstance().dp2Px(44);
        if (offsetX < w - hideDistance && offsetX > 0 && offsetY > 0 && offsetY < h - hideDistance) {
            return;
        }
        // -1 marks an axis that gets no final position.
        final float finalX;
        final float finalY;
        ViewPropertyAnimator animator = fab.animate().scaleX(2f).scaleY(2f);
        // Edges are checked right, left, top, bottom, and the first match picks the slide
        // direction and the resting place. For example, with w 1080 and 44 dp as 132 px, offsetX
        // 1000 is at least 948, so fab slides to x 1264 and then settles at x 948.
        if (offsetX >= w - hideDistance) {
            animator.x(offsetX + hideDistance * 2);
            finalX = w - hideDistance;
            finalY = -1;
        } else if (offsetX <= 0) {
            animator.x(offsetX - hideDistance * 2);
            finalX = 0;
            finalY = -1;
        } else if (offsetY <= 0) {
            animator.y(offsetY - hideDistance * 2);
            finalX = -1;
            finalY = 0;
        } else if (offsetY >= h - hideDistance) {
            animator.y(offsetY + hideDistance * 2);
            finalX = -1;
            finalY = h - hideDistance;
        } else {
            finalX = -1;
            finalY = -1;
        }
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Stores danmu as off, returns fab to scale 1 at the recorded edge, shows a toast
                // and fades this view out.
                SetConfigBean.putShowDanmu(DanmuFloatButton.this.activity, false);
                if (finalX != -1) {
                    fab.animate().scaleY(1f).x(finalX).setListener(null).scaleX(1f).start();
                } else if (finalY != -1) {
                    fab.animate().scaleY(1f).y(finalY).setListener(null).scaleX(1f).start();
                } else {
                    fab.animate().scaleY(1f).setListener(null).scaleX(1f).start();
                }


                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_danmu_close);
                DanmuFloatButton.this.setGone();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }

    /**
     * Puts the button stack back at the bottom-right corner, raised by bottomHeight, refreshes
     * fab1's label and shows or hides the view.
     */
    public void resetDanmuView(boolean show, int bottomHeight) {
        danmuShowOrHide(getContext());
        AppLogger.e("resetDanmuView");
        int h = getH();
        int w = getW();
        int dp = PhoneHelper.getInstance().dp2Px(23);
        // Uses the same 23 dp margin and 44 dp size as init; for example, w 1080 at 3 px per dp
        // gives x 1080 - 69 - 132 = 879.
        float x = w - dp - PhoneHelper.getInstance().dp2Px(44);
        float y = h - dp - PhoneHelper.getInstance().dp2Px(44) - bottomHeight;
        fab.setX(x);
        fab.setY(y);
        fab1.setX(x);
        fab1.setY(y);
        fab2.setX(x);
        fab2.setY(y);
        fab3.setX(x);
        fab3.setY(y);
        view_bg.setX(x);
        view_bg.setY(y);
        // From this corner the menu opens upward.
        isTop = false;
        showOrGone(show);
    }

    /**
     * Same as resetDanmuView with no bottom offset.
     */
    public void resetDanmuView(boolean show) {
        resetDanmuView(show, 0);
    }

    public void showOrGone(boolean flag) {
        // Changes state only when the requested visibility differs, so repeated calls don't
        // restart the fades.
        if (flag && getVisibility() != VISIBLE) {
            setVisible();
        } else if (!flag && getVisibility() == VISIBLE) {
            setGone();
        }
        // fab1's label is refreshed unless the activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            danmuShowOrHide(activity);
        }
    }

    /**
     * Becomes visible first so the fade to alpha 1 can be seen; the empty listener replaces the
     * one setGone leaves, which would otherwise hide the view at the end.
     */
    private void setVisible() {
        setVisibility(VISIBLE);
        animate().alpha(1f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Fades the whole view to alpha 0, then marks it INVISIBLE, which keeps its layout space; the
     * danmu preference is not touched.
     */
    private void setGone() {
        animate().alpha(0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Current top of the main button, including any drag or animation offset.
     */
    public float getButtonY() {
        return fab.getY();
    }

    public int getButtonH() {
        return fab.getHeight();
    }

    /**
     * Refreshes h, then after one second moves the button stack to swapped coordinates, with x
     * taking the old y and y the old x, unless the activity is finishing. It returns early when
     * either coordinate is exactly 0.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.e("onConfigurationChanged");
        getH();
        final float fabX = fab.getX();
        final float fabY = fab.getY();
        if (fabX == 0 || fabY == 0) {
            return;
        }
        fab.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getContext()==null){
                    return;
                }
                if(getContext() instanceof Activity){
                    if(((Activity)getContext()).isFinishing()){
                        return;
                    }
                }
                fab.setX(fabY);
                fab.setY(fabX);
                fab1.setX(fabY);
                fab1.setY(fabX);
                fab2.setX(fabY);
                fab2.setY(fabX);
                fab3.setX(fabY);
                fab3.setY(fabX);
                view_bg.setX(fabY);
                view_bg.setY(fabX);
                // isTop uses the h cached by the getH call made before the delay.
                isTop = fabY < h / 2;
            }
        }, 1000);
    }

    /**
     * Animates only fab to the given y over 300 ms, after which resetXY pulls the satellites and
     * backdrop to it.
     */
    public void move(float offsetY) {
        fab.animate().y(offsetY).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetXY();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }

    /**
     * Realigns the satellites and backdrop to fab and recomputes isTop; does nothing if either fab
     * coordinate is exactly 0.
     */
    public void resetXY() {
        h = getH();
        final float fabX = fab.getX();
        final float fabY = fab.getY();
        if (fabX == 0 || fabY == 0) {
            return;
        }
        fab1.setX(fabX);
        fab1.setY(fabY);
        fab2.setX(fabX);
        fab2.setY(fabY);
        fab3.setX(fabX);
        fab3.setY(fabY);
        view_bg.setX(fabX);
        view_bg.setY(fabY);
        isTop = fabY < h / 2;
    }

    /**
     * Navigation bar height to add, or 0. It is non-zero only when the device has a navigation
     * bar, the hide-key setting is on and the SDK is KitKat or later.
     */
    private int getN() {
        boolean hasNavBar = NavigationBarUtils.hasNavBar(getContext());
        boolean isHide = SetConfigBean.isHideKey(getContext());
        int boottomHeight = 0;
        if (hasNavBar && isHide) {
            boottomHeight = NavigationBarUtils.getNavigationBarHeight(getContext());
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !hasNavBar) {
            boottomHeight = 0;
        }
        return boottomHeight;
    }

    /**
     * Uses the laid-out height when available. Before layout getHeight() is 0, so the display
     * height is used, plus getN() in portrait. Every call stores the result in h.
     */
    public int getH() {
        if (SetConfigBean.isPortrit(getContext())) {
            h = getHeight() != 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels + getN();
        } else {
            h = getHeight() != 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        }
        return h;
    }

    /**
     * Mirror of getH for width, except that getN() is added in landscape instead of portrait.
     */
    public int getW() {
        return SetConfigBean.isPortrit(getContext()) ? (getWidth() != 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels)
                : (getWidth() != 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels + getN());
    }


    /**
     * 弹幕设置引导
     */
    public void showGuideDanmuSet() {
        // Shows the danmu settings guide popup only when the stored guide flag is true; called
        // after each expansion ends.
        boolean isFirstGuide = SetConfigBean.getGuideReadDanmuSet(activity);
        if (!isFirstGuide) {
            return;
        }
        new ReadShowDanmuSetPop(activity).show();
    }

    /**
     * 是否弹幕展开
     */
    public boolean isShow() {
        return isFABOpen;
    }

    /**
     * Callback run by closeFABMenu(OnAnimeEnd) after the collapse animation ends.
     */
    public interface OnAnimeEnd {
        void end();
    }
}
