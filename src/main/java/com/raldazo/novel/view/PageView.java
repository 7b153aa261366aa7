/*
 * Renders a paged reader view and drives its page turns. It owns three page-sized bitmaps and
 * passes the current and next ones to an AnimStyle, which paints either a resting page or a turn
 * in progress. onTouchEvent sends each touch either to swipe-and-tap handling or to auto-read
 * handling. Swipe-and-tap handling asks the TouchListener whether a page exists before animating
 * through a Scroller that computeScroll polls. In auto-read mode a CountDownTimer pushes a reveal
 * line down the screen, draws the auto-read bitmap over the current page, and tells the
 * AutoReadListener when a page is fully shown. createBitmap must run before drawing, and
 * setReadAnimStyle must come after it, because createBitmap resets the style.
 */
package com.raldazo.novel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.novel.anim.AnimStyle;
import com.raldazo.novel.anim.AnimStyleCover;
import com.raldazo.novel.anim.AnimStyleNone;
import com.raldazo.novel.anim.AnimStyleReal;
import com.raldazo.novel.model.NovelPageInfoBean;
import com.raldazo.novel.model.NovelSeasonBean;
import com.raldazo.novel.model.NovelSetConfigBean;
import com.raldazo.novel.utils.OtherUtils;

public class PageView extends View {

    private Context mContext;
    /**
     * This view never draws page content into its three bitmaps itself; it only hands them to the
     * animation or onto the canvas, and exposes them through getters.
     */
    private Bitmap mCurPageBitmap = null;
    private Bitmap mNextPageBitmap = null;
    /**
     * Page revealed from the top down in auto-read mode, drawn over mCurPageBitmap down to
     * mDrawAutoHeight.
     */
    private Bitmap mAutoReadPageBitmap = null;
    /**
     * Shadow strip drawn just below the auto-read reveal line.
     */
    private GradientDrawable mBackShadowDrawableLR;
    /**
     * Screen size from AutoLayoutConifg, normalized by createBitmap so that the width is the
     * shorter side.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Size of the page bitmaps after orientation is applied; all hit areas and animation bounds
     * use these values.
     */
    private int mPageViewWidth;
    private int mPageViewHeight;
    private PageViewFactory mPageViewFactory;
    private TouchListener mTouchListener;

    /**
     * Values for setReadAnimStyle; mReadAnimStyle holds one of them.
     */
    public static final int READ_ANIM_STYLE_REAL = 0;
    public static final int READ_ANIM_STYLE_COVER = 1;
    public static final int READ_ANIM_STYLE_NONE = 2;

    private AnimStyle mAnimStyleAnim;

    /**
     * True while a turn is being dragged or animated; onDraw uses it to choose drawMove over
     * drawStatic, and computeScroll clears it when the scroller reaches its end.
     */
    private Boolean isRuning = false;
    /**
     * Set once the finger leaves the touch slop; on release it tells a drag from a tap.
     */
    private Boolean isMove = false;
    /**
     * Turn direction of the current gesture: true for the next page, false for the previous one.
     */
    private Boolean isNext = false;
    /**
     * True when the listener reported no next page for the current forward gesture.
     */
    private Boolean isLastPage = false;
    /**
     * True when a drag reversed direction, so the release restores the current page and reports
     * onCancel.
     */
    private Boolean cancelPage = false;
    /**
     * Set when the listener reported no page in the dragged direction; it suppresses the animation
     * on release.
     */
    private Boolean noNext = false;

    /**
     * System touch slop in pixels; movement within it still counts as a tap.
     */
    private int slop;
    private int downX = 0;
    private int downY = 0;
    /**
     * Last drag position; both values zero means no drag step has been handled yet in this
     * gesture.
     */
    private int moveX = 0;
    private int moveY = 0;


    /**
     * Drives the turn animation linearly; computeScroll feeds its position to the AnimStyle.
     */
    private Scroller mScroller;

    public PageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPageView(context);
    }

    /**
     * Reads the slop and screen size before createBitmap, which needs the screen size; the context
     * must be an Activity because createBitmap casts it.
     */
    private void initPageView(Context context) {
        this.mContext = context;
        mScroller = new Scroller(mContext, new LinearInterpolator());
        slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        mScreenWidth = AutoLayoutConifg.getInstance().getScreenWidth();
        mScreenHeight = AutoLayoutConifg.getInstance().getScreenHeight();

        createBitmap();
    }

    /**
     * Draws a 30-pixel gradient, from translucent black to transparent, across the full width
     * starting at top.
     */
    public void addShadow(int top, Canvas canvas) {
        mBackShadowDrawableLR.setBounds(0, top, mPageViewWidth, top + 30);
        mBackShadowDrawableLR.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onDrawByClassicStyle(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While auto-reading, touches move the reveal line instead of turning pages.
        if(isAutoReading){
            return onTouchByAutoRead(event);
        }else {
            return onTouchByClassicStyle(event);
        }
    }

    /**
     * 根据屏幕方向创建页面位图
     */
    public void createBitmap() {
        //当前屏幕长宽 和 竖屏固定一致
        if (mScreenWidth > mScreenHeight) {
            // Swap so the width is the short side whatever the orientation was when the size was
            // read; for example 1920 x 1080 becomes 1080 x 1920.
            int temp = mScreenWidth;
            mScreenWidth = mScreenHeight;
            mScreenHeight = temp;
        }
        // In landscape the page uses the long side as its width: with 1080 x 1920 the page is 1920
        // wide and 1080 tall. The cast requires mContext to be an Activity.
        if (OtherUtils.isLandscape((Activity) mContext)) {
            mPageViewHeight = mScreenWidth;
            mPageViewWidth = mScreenHeight;
        } else {
            mPageViewWidth = mScreenWidth;
            mPageViewHeight = mScreenHeight;
        }

        // RGB_565 stores no alpha and uses two bytes per pixel, so each bitmap fills its area
        // opaquely.
        mCurPageBitmap = Bitmap.createBitmap(mPageViewWidth, mPageViewHeight, Bitmap.Config.RGB_565);
        mNextPageBitmap = Bitmap.createBitmap(mPageViewWidth, mPageViewHeight, Bitmap.Config.RGB_565);
        mAutoReadPageBitmap = Bitmap.createBitmap(mPageViewWidth, mPageViewHeight, Bitmap.Config.RGB_565);
        // Always resets to the page-curl style over the new bitmaps, whatever mReadAnimStyle
        // holds, so a style chosen earlier must be set again with setReadAnimStyle.
        mAnimStyleAnim = new AnimStyleReal(mCurPageBitmap, mNextPageBitmap, mPageViewWidth, mPageViewHeight);
        mBackShadowDrawableLR = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x66000000, 0x00000000});
        mBackShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Rebuilds the timer and reveal rectangles for the new size; an auto-read session in
        // progress resumes on the new timer with mDrawAutoHeight unchanged.
        initAutoReadModule();
        if(isAutoReading){
            countDownTimer.start();
        }
    }


    /**
     * 绘制页面
     *
     * @param canvas
     */
    private void onDrawByClassicStyle(Canvas canvas) {
        if(isAutoReading){
            // Draws the current page whole, then the top mDrawAutoHeight rows of the auto-read
            // page over it; source and destination share the same bottom, so nothing is scaled.
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            mSrcRect.bottom = mDrawAutoHeight;
            mDestRect.bottom = mDrawAutoHeight;
            canvas.drawBitmap(mAutoReadPageBitmap, mSrcRect, mDestRect, null);
            addShadow(mDrawAutoHeight,canvas);
        }else {
            // The moving frame is drawn only while a turn runs and the factory allows animation;
            // without a factory the static page is drawn.
            if (isRuning && mPageViewFactory != null && mPageViewFactory.canAnim) {
                mAnimStyleAnim.drawMove(canvas);
            } else {
                mAnimStyleAnim.drawStatic(canvas);
            }
        }
    }

    /**
     * Hit areas set from outside through the setters below; any of them may be null, and a null
     * area is never hit.
     */
    private RectF buyAutoRect;
    private RectF commentSofaBtnRect;
    private RectF commentMoreBtnRect;
    private RectF yuePiaoBtnRect;
    private RectF daShangBtnRect;


    private boolean onTouchByClassicStyle(MotionEvent event) {
        // Every event updates the animation's touch point, so a drag in progress follows the
        // finger even before its direction is decided.
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        mAnimStyleAnim.setTouchPoint(touchX, touchY);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            // Zeroing the move position marks the next drag step as the first of this gesture.
            moveX = 0;
            moveY = 0;

            isMove = false;
            noNext = false;
            isNext = false;
            isRuning = false;
            mAnimStyleAnim.setStartPoint(downX, downY);
            // A touch during a running turn first ends that turn at its final position.
            abortAnimation();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!isMove) {
                // Once past the slop on either axis, the gesture stays a drag until the next down.
                isMove = Math.abs(downX - touchX) > slop || Math.abs(downY - touchY) > slop;
            }
            // With the none style a drag does not animate, but isMove stays set, so the release
            // takes the drag branch.
            if (isMove && mReadAnimStyle != READ_ANIM_STYLE_NONE) {
                isMove = true;
                // First drag step: a rightward drag asks for the previous page, and any other drag
                // asks for the next page.
                if (moveX == 0 && moveY == 0) {
                    if (touchX - downX > 0) {
                        isNext = false;
                    } else {
                        isNext = true;
                    }
                    cancelPage = false;
                    if (isNext) {
                        // The listener's answer goes into a local, so the field isNext keeps
                        // meaning the forward direction while the local decides isLastPage.
                        Boolean isNext = false;
                        if (mTouchListener != null) {
                            isNext = mTouchListener.onNextPage();
                        }
                        isLastPage = !isNext;

                        mAnimStyleAnim.setDirection(AnimStyle.Direction.next);
                        // With no next page the gesture is marked noNext, and nothing is animated
                        // for the rest of it.
                        if (!isNext) {
                            noNext = true;
                            return true;
                        }
                    } else {
                        Boolean hasPrevPage = false;
                        if (mTouchListener != null) {
                            hasPrevPage = mTouchListener.onPrePage();
                        }
                        mAnimStyleAnim.setDirection(AnimStyle.Direction.pre);
                        if (!hasPrevPage) {
                            noNext = true;
                            return true;
                        }
                    }
                } else {
                    // Later steps compare with the previous step, not with the down point: a
                    // forward drag moving right, or a backward drag moving left, cancels the turn.
                    // For example, going forward with a previous x of 500 and a current x of 520
                    // cancels; a following step to 510 clears the cancel again.
                    if (isNext) {
                        if (touchX - moveX > 0) {
                            cancelPage = true;
                            mAnimStyleAnim.setCancel(true);
                        } else {
                            cancelPage = false;
                            mAnimStyleAnim.setCancel(false);
                        }
                    } else {
                        if (touchX - moveX < 0) {
                            mAnimStyleAnim.setCancel(true);
                            cancelPage = true;
                        } else {
                            mAnimStyleAnim.setCancel(false);
                            cancelPage = false;
                        }
                    }
                }

                // Remember this step for the next comparison and redraw the moving page.
                moveX = touchX;
                moveY = touchY;
                isRuning = true;
                postInvalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // No drag: the release is a tap, and button areas are checked before page zones; a tap
            // on a button consumes it.
            if (!isMove) {
                cancelPage = false;
                boolean isTouch = true;
                // On the last page of a locked chapter the buy buttons are checked first;
                // checkIfTouchBuy returns false when one of them was hit.
                if (needCheckBuyTouch()) {
                    isTouch = checkIfTouchBuy(touchX,touchY);
                }
                if (isTouch && needCheckCommentTouch()) {
                    if (commentSofaBtnRect != null && commentSofaBtnRect.contains(touchX,touchY)) {
                        if (mTouchListener != null) {
                            mTouchListener.onTouchCommentSofa();
                            isTouch = false;
                        }
                    } else if (commentMoreBtnRect != null && commentMoreBtnRect.contains(touchX,touchY)) {
                        if (mTouchListener != null) {
                            mTouchListener.onTouchCommentMore();
                            isTouch = false;
                        }
                    }
                }
                if (isTouch && needCheckYPDZTouch()) {
                    if (yuePiaoBtnRect != null && yuePiaoBtnRect.contains(touchX,touchY)) {
                        if (mTouchListener != null) {
                            mTouchListener.onTouchYP();
                            isTouch = false;
                        }
                    } else if (daShangBtnRect != null && daShangBtnRect.contains(touchX,touchY)) {
                        if (mTouchListener != null) {
                            mTouchListener.onTouchDS();
                            isTouch = false;
                        }
                    }
                }
                if (isTouch) {
                    // One-hand mode: the middle ninth of the page opens the menu; otherwise the
                    // top half goes back and the bottom half goes forward.
                    if (oneHandMode) {
                        // The center test uses the down position, while the half test below uses
                        // the release position.
                        if (downX > (mPageViewWidth / 3) && downX < (mPageViewWidth * 2 / 3) && downY > (mPageViewHeight / 3) && downY < (mPageViewHeight * 2 / 3)) {
                            if (mTouchListener != null) {
                                mTouchListener.onTouchCenter();
                            }
                            return true;
                        }
                        if (touchY < mPageViewHeight / 2) {
                            isNext = false;
                        } else {
                            isNext = true;
                        }
                    } else {
                        // Normal mode: the middle third in width over the upper three quarters
                        // opens the menu, for example x 361 to 719 and y 1 to 1439 on a 1080 x
                        // 1920 page. Otherwise a release in the left third goes back and anywhere
                        // else goes forward.
                        if (downX > (mPageViewWidth / 3) && downX < (mPageViewWidth * 2 / 3) && downY > 0 && downY < (mPageViewHeight * 3 / 4)) {
                            if (mTouchListener != null) {
                                mTouchListener.onTouchCenter();
                            }
                            return true;
                        }
                        if (touchX < mPageViewWidth / 3) {
                            isNext = false;
                        } else {
                            isNext = true;
                        }
                    }
                    // A tap turn asks the listener the same way a drag does, but clears any cancel
                    // state so the turn completes.
                    if (isNext) {
                        Boolean hasNextPage = false;
                        if (mTouchListener != null) {
                            hasNextPage = mTouchListener.onNextPage();
                        }
                        isLastPage = !hasNextPage;
                        mAnimStyleAnim.setCancel(false);
                        mAnimStyleAnim.setDirection(AnimStyle.Direction.next);
                        // With no next page and a listener present, the listener gets
                        // onNextPageDown and no animation starts.
                        if (!hasNextPage && mTouchListener != null) {
                            mTouchListener.onNextPageDown();
                            return true;
                        }
                    } else {
                        Boolean hasPrevPage = false;
                        if (mTouchListener != null) {
                            hasPrevPage = mTouchListener.onPrePage();
                        }
                        mAnimStyleAnim.setCancel(false);
                        mAnimStyleAnim.setDirection(AnimStyle.Direction.pre);
                        // With no previous page the tap ends without animating.
                        if (!hasPrevPage) {
                            return true;
                        }
                    }

                    if (isNext && isLastPage && mTouchListener != null) {
                        mTouchListener.onNextPageDown();
                    }
                    if (cancelPage && mTouchListener != null) {
                        mTouchListener.onCancel();
                    }
                    // noNext was cleared on down and a tap never sets it, so a tap that reaches
                    // this point always animates.
                    if (!noNext) {
                        isRuning = true;
                        mAnimStyleAnim.startAnimation(mScroller);
                        postInvalidate();
                    }
                }
            } else {
                // Drag release: report reaching the end or a cancel, then let the scroller finish
                // the turn in the chosen direction, unless the drag found no page.
                if (isNext && isLastPage && mTouchListener != null) {
                    mTouchListener.onNextPageDown();
                }
                if (cancelPage && mTouchListener != null) {
                    mTouchListener.onCancel();
                }
                if (!noNext) {
                    isRuning = true;
                    mAnimStyleAnim.startAnimation(mScroller);
                    postInvalidate();
                }
            }
        }
        return true;
    }

    private boolean checkIfTouchBuy(int touchX, int touchY) {
        boolean isTouchNav = true;
        // The buttons sit in a column above the bottom edge, with sizes in dp: a 60-high auto-buy
        // row, 12-dp gaps and 36-high buttons, inset 80 from each side.
        float bottomMargin = PhoneHelper.getInstance().dp2Px(12);
        float bottomInterText = PhoneHelper.getInstance().dp2Px(12);
        float bottomHeightBuy = PhoneHelper.getInstance().dp2Px(36);
        float bottomHeightAuto = PhoneHelper.getInstance().dp2Px(60);
        float marginLeftRight = PhoneHelper.getInstance().dp2Px(80);
        // footTop is 60 + 12 + 12 + 36 + 12 = 132 dp, so the buy-this button spans from 168 dp to
        // 132 dp above the bottom.
        float footTop = bottomHeightAuto + bottomInterText + bottomMargin + bottomHeightBuy + bottomMargin;
        RectF buyThisRect = new RectF(marginLeftRight, mPageViewHeight - (footTop + bottomHeightBuy), mPageViewWidth - marginLeftRight, mPageViewHeight - footTop);
        // When isBuyAll is true, only the buy-this button is live, and only if the chapter is
        // neither bought nor limit-free.
        if (mPageViewFactory.isBuyAll()) {
            if (buyThisRect.contains(touchX, touchY) && !mPageViewFactory.isBuy()
                    && !mPageViewFactory.isLimitFree() && mTouchListener != null) {
                isTouchNav = false;
                mTouchListener.onTouchBuyThis();
            }
        } else {
            if (buyThisRect.contains(touchX, touchY) && !mPageViewFactory.isLimitFree() && mTouchListener != null) {
                isTouchNav = false;
                mTouchListener.onTouchBuyThis();
            }
            float manyBottom = bottomHeightAuto + bottomMargin;
            // The buy-many button sits lower: manyBottom is 72 dp, so the button spans from 120 dp
            // to 84 dp above the bottom.
            RectF rectF = new RectF(marginLeftRight, mPageViewHeight - (bottomHeightBuy + manyBottom + bottomInterText), mPageViewWidth - marginLeftRight, mPageViewHeight - (manyBottom + bottomInterText));
            if (rectF.contains(touchX, touchY) && !mPageViewFactory.isLimitFree() && mTouchListener != null) {
                isTouchNav = false;
                mTouchListener.onTouchBuyMany();
            }
            // The auto-buy area comes from setBuyAutoRect and stays inactive while it is null.
            if (buyAutoRect != null && buyAutoRect.contains(touchX,touchY) && !mPageViewFactory.isLimitFree()) {
                isTouchNav = false;
                mTouchListener.onTouchAutoBuyNext();
            }
        }
        // true means no button was hit, so the tap may still turn the page.
        return isTouchNav;
    }

    /**
     * 判断是否需要绘制购买区域
     *
     * @return
     */
    private boolean needCheckBuyTouch() {
        if (mPageViewFactory == null)  return false;
        NovelPageInfoBean pageInfoBean = mPageViewFactory.getMCurPage();
        NovelSeasonBean.CatalogBean catalogBean = mPageViewFactory.getMCurChapter();
        // Buttons exist only on the last page of a chapter that has a price and is marked
        // unbought.
        if (pageInfoBean != null && catalogBean != null && pageInfoBean.getIndex() == catalogBean.pages.size() - 1 && catalogBean.novel_chapter_price > 0 && catalogBean.novel_is_buy == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要绘制月票和打赏
     *
     * @return
     */
    private boolean needCheckYPDZTouch() {
        if (mPageViewFactory == null)  return false;
        NovelSeasonBean.CatalogBean catalogBeanNow = mPageViewFactory.getMCurChapter();
        NovelPageInfoBean pageInfoBean = mPageViewFactory.getMCurPage();
        if (catalogBeanNow != null && catalogBeanNow.pages != null && pageInfoBean != null) {
            // The YP and DS areas are checked on the last page of any chapter, bought or not.
            if (pageInfoBean.getIndex() == catalogBeanNow.pages.size() - 1) {
                return true;
            }
        }
        return false;
    }
    /**
     * 判断是否需要绘制评论区
     *
     * @return
     */
    private boolean needCheckCommentTouch() {
        if (mPageViewFactory == null)  return false;
        if (NovelSetConfigBean.isShowComments(mContext)) {
            NovelSeasonBean.CatalogBean catalogBeanNow = mPageViewFactory.getMCurChapter();
            // A priced, unbought chapter shows the buy buttons instead, so the comment areas are
            // skipped there.
            if (catalogBeanNow != null && catalogBeanNow.novel_chapter_price > 0 && catalogBeanNow.novel_is_buy == 0) {
                return false;
            }

            NovelPageInfoBean pageInfoBean = mPageViewFactory.getMCurPage();
            // An empty page list never matches, since its last index would be -1.
            if (catalogBeanNow != null && catalogBeanNow.pages != null && catalogBeanNow.pages.size() != 0 && pageInfoBean != null) {
                if (pageInfoBean.getIndex() == catalogBeanNow.pages.size() - 1) {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Auto-read touches drag the reveal line; a tap reports onTouchCenter and leaves the timer
     * paused.
     */
    private boolean onTouchByAutoRead(MotionEvent event){
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            // Remember the line position so the drag moves it relative to where it was.
            mDrawAutoHeightDown = mDrawAutoHeight;
            moveX = 0;
            moveY = 0;

            isMove = false;
            // The timer stops while the finger is down so it does not fight the drag.
            pauseAutoRead();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!isMove) {
                isMove = Math.abs(downX - touchX) > slop || Math.abs(downY - touchY) > slop;
            }
            // The line follows vertical finger movement, clamped to the page; for example, a line
            // at 500 at down with the finger 200 pixels lower gives 700.
            mDrawAutoHeight = mDrawAutoHeightDown + (touchY -  downY);
            if(mDrawAutoHeight < 0){
                mDrawAutoHeight = 0;
            }
            if(mDrawAutoHeight > mPageViewHeight){
                mDrawAutoHeight = mPageViewHeight;
            }
            postInvalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if(!isMove){
                if(mTouchListener != null){
                    mTouchListener.onTouchCenter();
                }
                return true;
            }
            // A drag resumes reading from the new line position on a fresh timer.
            reStartAutoRead();
            mDrawAutoHeightDown = 0;
        }
        return true;
    }

    /*
    设置页面翻页效果模式
     */
    private int mReadAnimStyle = 0;

    /**
     * Rebuilds the animation over the same bitmaps; a value outside the three constants is stored
     * but keeps the previous animation. createBitmap replaces the animation again, so call this
     * after it.
     */
    public void setReadAnimStyle(int style) {
        this.mReadAnimStyle = style;
        switch (mReadAnimStyle) {
            case READ_ANIM_STYLE_REAL:
                mAnimStyleAnim = new AnimStyleReal(mCurPageBitmap, mNextPageBitmap, mPageViewWidth, mPageViewHeight);
                break;
            case READ_ANIM_STYLE_COVER:
                mAnimStyleAnim = new AnimStyleCover(mCurPageBitmap, mNextPageBitmap, mPageViewWidth, mPageViewHeight);
                break;
            case READ_ANIM_STYLE_NONE:
                mAnimStyleAnim = new AnimStyleNone(mCurPageBitmap, mNextPageBitmap, mPageViewWidth, mPageViewHeight);
                break;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns true while the scroller is moving; each frame's position
        // becomes the animation's touch point.
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            float y = mScroller.getCurrY();
            mAnimStyleAnim.setTouchPoint(x, y);
            // Reaching the final point ends the turn, so the next draw shows the static page.
            if (mScroller.getFinalX() == x && mScroller.getFinalY() == y) {
                isRuning = false;
            }
            postInvalidate();
        }
    }

    /**
     * Jumps an unfinished turn to its end point and redraws, so the page lands in its target
     * state.
     */
    public void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mAnimStyleAnim.setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
            postInvalidate();
        }
    }


    /**
     * 自动阅读模块
     */
    private CountDownTimer countDownTimer;
    /**
     * Tick interval in milliseconds, at least 10; a smaller value scrolls faster.
     */
    private float speed;
    /**
     * Pixels the reveal line moves on each tick.
     */
    private int speedPx;
    /**
     * Timer length in milliseconds; onFinish restarts the timer, so reading continues until it is
     * cancelled.
     */
    private int totalTime;
    private AutoReadListener mAutoReadListener;
    private Boolean isAutoReading = false;
    private Paint mAutoReadLinePaint;
    /**
     * Current reveal line in pixels from the top, from 0 to mPageViewHeight.
     */
    private int mDrawAutoHeight;
    private Rect mSrcRect,mDestRect;
    /**
     * Line position at the start of an auto-read drag.
     */
    private int mDrawAutoHeightDown;
    private boolean oneHandMode = false;

    public void initAutoReadModule(){
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        // The saved setting is inverted, so a higher saved value gives a shorter interval; for
        // example, a saved 40 gives a 50 ms interval and 3 pixels per tick.
        setAutoReadSpeed(90 - NovelSetConfigBean.getNovelSaveAutoReadSpeed(mContext));
        mSrcRect = new Rect(0,0,mPageViewWidth,mPageViewHeight);
        mDestRect = new Rect(0,0,mPageViewWidth,mPageViewHeight);
        mAutoReadLinePaint = new Paint();
        mAutoReadLinePaint.setAntiAlias(true);
        mAutoReadLinePaint.setColor(Color.BLACK);
        // 60,000,000 ms is about 16.7 hours between restarts.
        totalTime = 60000000;
        // The interval is fixed when the timer is built, so a speed change applies only from the
        // next initAutoReadModule or reStartAutoRead.
        countDownTimer = new CountDownTimer(totalTime, (int)speed) {
            @Override
            public void onTick(long millisUntilFinished) {
                mDrawAutoHeight += speedPx;
                postInvalidate();
                // A fully revealed page resets the line and reports onAutoReadOver, so
                // mAutoReadListener must be set by then; if any bitmap has been recycled, the
                // timer stops instead.
                if (mDrawAutoHeight >= mPageViewHeight) {
                    mDrawAutoHeight = 0;
                    if(mCurPageBitmap == null || mNextPageBitmap == null
                            || mAutoReadPageBitmap == null
                            || mCurPageBitmap.isRecycled() || mNextPageBitmap.isRecycled()
                            || mAutoReadPageBitmap.isRecycled()
                            ){
                        cancel();
                        return;
                    }
                    mAutoReadListener.onAutoReadOver();
                }
            }

            @Override
            public void onFinish() {
                start();
            }
        };
    }

    /**
     * Requires initAutoReadModule to have built the timer; the reveal starts from the top.
     */
    public void startAutoRead(){
        isAutoReading = true;
        mDrawAutoHeight = 0;
        countDownTimer.start();
    }

    /**
     * Builds a fresh timer with the current speed before starting, so any speed change made since
     * takes effect.
     */
    public void reStartAutoRead(){
        countDownTimer.cancel();
        countDownTimer = new CountDownTimer(totalTime, (int)speed) {
            @Override
            public void onTick(long millisUntilFinished) {
                mDrawAutoHeight += speedPx;
                postInvalidate();
                if (mDrawAutoHeight >= mPageViewHeight) {
                    mDrawAutoHeight = 0;
                    mAutoReadListener.onAutoReadOver();
                }
            }

            @Override
            public void onFinish() {
                start();
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels the timer and redraws, so onDraw returns to normal page drawing.
     */
    public void stopAutoRead(){
        countDownTimer.cancel();
        isAutoReading = false;
        postInvalidate();
    }

    /**
     * Stops ticking but stays in auto-read mode, so onDraw still shows the partial reveal.
     */
    public void pauseAutoRead(){
        countDownTimer.cancel();
    }

    /**
     * Maps the interval to a step: 80 and up gives 1 px, 60 to 79 gives 2, 30 to 59 gives 3, and
     * below 30 gives 4; values under 10 become 10.
     */
    public void setAutoReadSpeed(int value){
        this.speed = value;
        if(this.speed < 10){
            this.speed = 10;
        }
        if(this.speed>=80){
            speedPx = 1;
        }else if(this.speed>=60
                && this.speed < 80){
            speedPx = 2;
        }else if(this.speed>=30
                && this.speed < 60){
            speedPx = 3;
        }else{
            speedPx = 4;
        }
    }

    /**
     * Frees the three bitmaps and drops the timer; the timer methods need initAutoReadModule again
     * before use, and the bitmaps need createBitmap.
     */
    public void recycle(){
        if(mCurPageBitmap != null){
            mCurPageBitmap.recycle();
        }
        if(mAutoReadPageBitmap != null){
            mAutoReadPageBitmap.recycle();
        }
        if(mNextPageBitmap != null){
            mNextPageBitmap.recycle();
        }
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    public void setTouchListener(TouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

    public void setAutoReadListener(AutoReadListener mAutoReadListener) {
        this.mAutoReadListener = mAutoReadListener;
    }

    public Bitmap getMCurPageBitmap() {
        return mCurPageBitmap;
    }

    public Bitmap getMNextPageBitmap() {
        return mNextPageBitmap;
    }
    /**
     * Returns the page that will show when the turn ends: the current one if the turn was
     * cancelled, otherwise the next one.
     */
    public Bitmap getReallyBitmap() {
        if(mAnimStyleAnim.getCancel()){
            return mCurPageBitmap;
        }
        return mNextPageBitmap;
    }

    public Bitmap getMAutoReadPageBitmap() {
        return mAutoReadPageBitmap;
    }

    public int getMPageViewWidth() {
        return mPageViewWidth;
    }

    public int getMPageViewHeight() {
        return mPageViewHeight;
    }

    public AnimStyle getmAnimStyleAnim() {
        return mAnimStyleAnim;
    }

    public void setMPageViewFactory(PageViewFactory mPageViewFactory) {

        this.mPageViewFactory = mPageViewFactory;
    }



    /**
     * Callbacks for page turns and button taps; onNextPage and onPrePage answer whether that page
     * exists, which decides whether a turn starts.
     */
    public interface TouchListener {
        Boolean onNextPage();

        Boolean onPrePage();

        void onNextPageDown();

        void onCancel();

        void onTouchBuyThis();

        void onTouchBuyMany();

        void onTouchCenter();

        void onTouchAutoBuyNext();

        void onTouchCommentSofa();

        void onTouchCommentMore();

        void onTouchYP();

        void onTouchDS();

    }

    /**
     * onAutoReadOver is called each time the reveal line reaches the bottom of the page.
     */
    public interface AutoReadListener{
        void onAutoReadOver();
        void onAutoReadStop();
    }

    public void setCommentMoreBtnRect(RectF commentMoreBtnRect) {
        this.commentMoreBtnRect = commentMoreBtnRect;
    }

    public void setCommentSofaBtnRect(RectF commentSofaBtnRect) {
        this.commentSofaBtnRect = commentSofaBtnRect;
    }

    public Boolean getAutoReading() {
        return isAutoReading;
    }

    public void setOneHandMode(boolean oneHandMode) {
        this.oneHandMode = oneHandMode;
    }

    public int getmScreenWidth() {
        return mScreenWidth;
    }

    /**
     * A new value takes effect on the next createBitmap.
     */
    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public int getmScreenHeight() {
        return mScreenHeight;
    }

    public void setmScreenHeight(int mScreenHeight) {
        this.mScreenHeight = mScreenHeight;
    }
    public RectF getYuePiaoBtnRect() {
        return yuePiaoBtnRect;
    }

    public void setYuePiaoBtnRect(RectF yuePiaoBtnRect) {
        this.yuePiaoBtnRect = yuePiaoBtnRect;
    }

    public RectF getDaShangBtnRect() {
        return daShangBtnRect;
    }

    public void setDaShangBtnRect(RectF daShangBtnRect) {
        this.daShangBtnRect = daShangBtnRect;
    }
    public RectF getBuyAutoRect() {
        return buyAutoRect;
    }

    public void setBuyAutoRect(RectF buyAutoRect) {
        this.buyAutoRect = buyAutoRect;
    }
}
