/*
 * Draws a horizontal range selector: a track split into seekMax equal steps, two draggable
 * cursors, and optional text labels under the steps. It reports the pair of selected steps to a
 * listener. Everything that depends on size is computed in onSizeChanged: padding, scaled cursor
 * bitmaps, step width wSpace and the cursor end positions. onDraw and onTouchEvent then read those
 * values. A drag moves slideLeftX or slideRightX freely within the track, and on release
 * startAnimationCursor eases that cursor to the nearest step through percentCursorLeft/Right, then
 * commits it into positionLeft/positionRight. After each commit, updateWordscountStartOrEnd maps
 * the positions to markList entries and the DoubleSeekChangeListener is notified.
 */
package com.raldazo.novel.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.novel.model.NovelConfigBean;

import java.util.List;

public class DoubleSlideSeekBar extends View {
    private Context context;
    private int mTotalWidth;
    private int mTotalHeight;

    private Paint linePaint;
    private Paint markPaint;
    private Paint bitmapPaint;

    /**
     * Absolute horizontal and vertical movement summed since ACTION_DOWN, compared to decide
     * whether the gesture is horizontal enough to keep the parent from intercepting it.
     */
    private int dealtX;
    private int dealtY;
    //上次触发的点
    private float lastX;
    private float lastY;

    /**
     * Set in onSizeChanged to the track width between paddings divided by seekMax; e.g. a 500 px
     * view with no padding and seekMax 5 gives 100 px per step.
     */
    private float wSpace; //刻度间隔

    /**
     * X of each cursor's centre in view pixels, kept by the touch handling between paddingLeft +
     * cursorWidth/2 and width - paddingRight - cursorWidth/2, and placed on a step only when the
     * release animation ends.
     */
    private float slideLeftX;
    private float slideRightX;

    private int colorIn; //选中段颜色
    private int colorOut;
    private int colorScale;
    private int markTextColor;

    private float lineInHeight;
    private float lineOutHeight;
    private float lineScaleHeight;
    private float markTextSize;

    private Bitmap cursorBitmapLeft;
    private Bitmap cursorBitmapRight;
    private float cursorWidth;
    private float cursorHeight;

    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;

    private boolean isLeftMoving;
    private boolean isRightMoving;

    /**
     * Number of steps; the track has seekMax + 1 step positions 0..seekMax, which
     * positionLeft/positionRight index and which markList entries line up with.
     */
    private int seekMax;
    private int positionLeft;
    private int positionRight;

    /**
     * Cleared while a snap animation runs so onTouchEvent ignores input until the cursor is
     * committed.
     */
    private boolean canMove;

    private int leftRsc;  //左游标图片
    private int rightRsc;  //右游标图片

    private DoubleSeekChangeListener seekChangeListener;
    private TimeInterpolator pointInterpolator;
    /**
     * Offsets added to slideLeftX/slideRightX only when drawing; they grow toward
     * horizontalMovingCursorAnim during the snap animation and are reset to 0 when it finishes.
     */
    private float percentCursorLeft;
    private float percentCursorRight;
    /**
     * Total distance the released cursor travels to reach its step; one field serves both cursors,
     * and each gesture moves at most one of them.
     */
    private float horizontalMovingCursorAnim;
    private List<NovelConfigBean.FilterConditionTypeBean> markList;
    /**
     * markList entries at the lower and the higher selected position, null when a position has no
     * matching entry.
     */
    private NovelConfigBean.FilterConditionTypeBean wordscountStart,wordscountEnd;

    public DoubleSlideSeekBar(Context context) {
        super(context);
        init(context);
    }

    public DoubleSlideSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoubleSlideSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 重置bar
     */
    public void restDoubleSlideSeekBar(){
        // Puts both cursors back at the track ends and the selection back to the full range; uses
        // mTotalWidth and padding from an earlier onSizeChanged.
        positionLeft = 0;
        positionRight = seekMax;
        slideLeftX = paddingLeft + cursorWidth/2f;
        slideRightX = mTotalWidth - paddingRight - cursorWidth/2f;
        // A missing or empty markList leaves the previous start and end entries as they were.
        if (markList != null && markList.size() != 0){
            wordscountStart = markList.get(0);
            wordscountEnd = markList.get(markList.size() - 1);
        }
        invalidate();
    }
    /**
     * Sets default colours, sizes through PhoneHelper.dp2Px, seekMax 5 (six step positions) and
     * the paints; nothing that depends on view size is computed here.
     */
    private void init(Context context){
        this.context = context;

        colorIn = 0xffffb600;
        colorOut = 0xffefefef;
        colorScale =0xffffffff;
        markTextColor = 0xff333333;

        lineInHeight = PhoneHelper.getInstance().dp2Px(6f);
        lineOutHeight = PhoneHelper.getInstance().dp2Px(10f);
        lineScaleHeight = PhoneHelper.getInstance().dp2Px(1f);
        markTextSize = PhoneHelper.getInstance().dp2Px(10f);

        seekMax = 5;

        leftRsc = R.mipmap.ico_yuandian_yellow;
        rightRsc = R.mipmap.ico_yuandian_yellow;

        cursorWidth = PhoneHelper.getInstance().dp2Px(20f);
        cursorHeight = PhoneHelper.getInstance().dp2Px(20f);

        positionLeft = 0;
        positionRight = seekMax;

        canMove = true;


        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        markPaint = new Paint();
        markPaint.setAntiAlias(true);
        markPaint.setTextSize(markTextSize);
        markPaint.setColor(markTextColor);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        pointInterpolator = new DecelerateInterpolator();
    }

    /**
     * Bitmaps, step width and cursor end positions are rebuilt only here, so values later passed
     * to setCursorWidth, setCursorHeight, setLeftRsc, setRightRsc or setSeekMax reach them only
     * after the next size change.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        paddingLeft =  getPaddingLeft();
        paddingRight =  getPaddingRight();
        paddingTop =  getPaddingTop();
        paddingBottom =  getPaddingBottom();

        mTotalWidth = w;
        mTotalHeight =  h;

        //导入资源的时候就直接拉伸位图
        cursorBitmapLeft = getCursorBitmap(leftRsc);
        cursorBitmapRight = getCursorBitmap(rightRsc);

        // Cursors start at the two track ends, each inset by half a cursor width so the bitmap
        // stays inside the padding.
        slideLeftX = paddingLeft + cursorWidth/2f;
        slideRightX = mTotalWidth - paddingRight - cursorWidth/2f;
        wSpace = (float)(mTotalWidth - paddingLeft - paddingRight) / (float)(seekMax);
    }

    /**
     * Draws back to front: the full background track, the selected segment between the two cursor
     * centres including any running snap offsets, ticks and labels, then the cursor bitmaps on
     * top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //轨道
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        //轨道底色
        linePaint.setColor(colorOut);
        linePaint.setStrokeWidth(lineOutHeight);
        // Both ends are inset by half the stroke width because a round cap reaches that far past
        // each end point.
        canvas.drawLine(paddingLeft+lineOutHeight/2f, mTotalHeight/2, mTotalWidth-paddingRight-lineOutHeight/2f,  mTotalHeight/2, linePaint);

        // 选中范围
        linePaint.setColor(colorIn);
        linePaint.setStrokeWidth(lineInHeight);
        canvas.drawLine(slideLeftX + percentCursorLeft, mTotalHeight/2, slideRightX + percentCursorRight, mTotalHeight/2, linePaint);

        drawScale(canvas);
        drawCursor(canvas);
    }

    private void drawScale(Canvas canvas){
        if(seekMax<2) return; //只有一个刻度，不画了

        linePaint.setColor(colorScale);
        linePaint.setStrokeCap(Paint.Cap.BUTT);
        linePaint.setStrokeWidth(lineScaleHeight);

        // Ticks go only at the interior boundaries 1..seekMax-1, as short lines from the top edge
        // of the thick track down to its centre line.
        for(int i=1; i<seekMax; i++){
            canvas.drawLine(paddingLeft+wSpace*i, mTotalHeight/2-lineOutHeight/2f, paddingLeft+wSpace*i, mTotalHeight/2, linePaint);
        }

        if (markList != null) {
            float padding = PhoneHelper.getInstance().dp2Px(5f);
            // All labels share one baseline below the cursors: the centre line plus half the
            // cursor height, the text size and a 5dp gap.
            float height = mTotalHeight/2 + cursorHeight/2f + markTextSize + padding;
            // Label i goes with step i: the first is left-aligned to the track start, the last is
            // right-aligned to the track end, and the rest are centred on paddingLeft + wSpace*i;
            // e.g. wSpace 100 and a 30 px label at i=2 start at x 185.
            for (int i = 0; i < markList.size(); i++) {
                int width = (int) markPaint.measureText(markList.get(i).name);
                if (i == 0){
                    canvas.drawText(markList.get(i).name, paddingLeft, height, markPaint);
                }else if (i == markList.size() - 1){
                    canvas.drawText(markList.get(i).name, mTotalWidth - paddingRight - width, height, markPaint);
                }else {
                    canvas.drawText(markList.get(i).name, paddingLeft + wSpace * i - width / 2, height, markPaint);
                }
            }
        }
    }

    /**
     * Bitmaps are placed by their top-left corner, hence the half-width shift from each centre; if
     * the left cursor has ended up right of the right one, the bitmaps swap so the left bitmap is
     * always drawn at the smaller x.
     */
    private void drawCursor(Canvas canvas){
        float leftX = slideLeftX + percentCursorLeft - cursorWidth/2;
        float rightX = slideRightX + percentCursorRight - cursorWidth/2;
        if (leftX <= rightX) {
            canvas.drawBitmap(cursorBitmapLeft, leftX, mTotalHeight/2-cursorHeight/2f, bitmapPaint);
            canvas.drawBitmap(cursorBitmapRight, rightX, mTotalHeight/2-cursorHeight/2f, bitmapPaint);
        }else {
            canvas.drawBitmap(cursorBitmapRight, leftX, mTotalHeight/2-cursorHeight/2f, bitmapPaint);
            canvas.drawBitmap(cursorBitmapLeft, rightX, mTotalHeight/2-cursorHeight/2f, bitmapPaint);
        }
    }

    /**
     * Decodes the drawable and rescales it with filtering to exactly cursorWidth x cursorHeight
     * pixels; e.g. a 60x60 image for a 20x20 cursor is scaled by 1/3 on each axis.
     */
    private Bitmap getCursorBitmap(int rsc){
        Bitmap cursor = BitmapFactory.decodeResource(context.getResources(), rsc);

        int formerWidth = cursor.getWidth();
        int formerHeight = cursor.getHeight();
        float widthScale = cursorWidth/formerWidth;
        float heightScale =  cursorHeight/formerHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, heightScale);
        return Bitmap.createBitmap(cursor, 0, 0, formerWidth, formerHeight, matrix, true);
    }


    /**
     *滑动处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every path returns true, so the view consumes all events, including those dropped while
        // canMove is false.
        super.onTouchEvent(event);

        if(!canMove){
            return true;
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                dealtX = 0;
                dealtY = 0;
                lastX = x;
                lastY = y;

                // The parent is blocked from intercepting right away, so the drag can begin before
                // its direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);

                // The hit area is twice the cursor size around each centre. The left cursor is
                // tested first and wins when both are in range, and a touch on neither moves
                // nothing.
                boolean isContainVertical = Math.abs(y-mTotalHeight/2)<cursorHeight;
                boolean isLeft = Math.abs(x - slideLeftX)<cursorWidth;
                boolean isRight = Math.abs(x - slideRightX)<cursorWidth;

                if(isContainVertical && isLeft){
                    isLeftMoving =true;
                }else if(isContainVertical && isRight){
                    isRightMoving =true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                dealtX += Math.abs(x-lastX);
                dealtY += Math.abs(y-lastY);

                //判断是否是垂直移动
                if(dealtX >= dealtY){
                    //请求父View不要拦截touch事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;

                // Limits for a cursor centre, the same end positions onSizeChanged sets.
                float leftX = paddingLeft+cursorWidth/2f;
                float rightX = mTotalWidth-paddingRight-cursorWidth/2f;

                if(isLeftMoving){
                    int distance = (int)x;
                    //限制游标极端状态相遇
                    if(x < slideRightX - wSpace * 0.8){
                        slideLeftX = distance;
                    }

                    //限制游标不能移出轨道left
                    if(slideLeftX < leftX){
                        slideLeftX = leftX;
                    }

                    //限制游标不能移出轨道right
                    if(slideLeftX > rightX){
                        slideLeftX = rightX;
                    }

                    postInvalidate();
                }else if(isRightMoving){
                    int distance = (int)x;
                    //限制游标极端状态相遇
                    if(slideLeftX + wSpace * 0.8<x){
                        slideRightX = distance;
                    }

                    //限制游标不能移出轨道left
                    if(slideRightX < leftX){
                        slideRightX = leftX;
                    }

                    //限制游标不能移出轨道right
                    if(slideRightX > rightX){
                        slideRightX = rightX;
                    }

                    postInvalidate();
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The dragged cursor snaps to a step and its flag is cleared, so the next
                // ACTION_DOWN starts with neither cursor selected.
                if(isLeftMoving){
                    startAnimationCursor(slideLeftX,true);
                    isLeftMoving = false;
                }

                if(isRightMoving){
                    startAnimationCursor(slideRightX,false);
                    isRightMoving = false;
                }
                break;
        }

        return true;
    }

    /**
     * 运动动画
     * @param startX 起点x
     * @param isLeftSeeking 是否左游标游动
     */
    public void startAnimationCursor(float startX,final boolean isLeftSeeking){
        // A start point left of the padding commits position 0 at once, with no animation, and
        // still notifies the listener.
        if(startX < paddingLeft){
            if(isLeftSeeking){
                positionLeft = 0;
            }else{
                positionRight = 0;
            }
            updateWordscountStartOrEnd();
            if(seekChangeListener!=null){
                seekChangeListener.onSeekChange(positionLeft,positionRight);
            }
            return;
        }

        // Likewise, a start point past the right padding commits seekMax at once.
        if(startX > mTotalWidth - paddingRight){
            if(isLeftSeeking){
                positionLeft = seekMax;
            }else{
                positionRight = seekMax;
            }
            updateWordscountStartOrEnd();

            if(seekChangeListener!=null){
                seekChangeListener.onSeekChange(positionLeft,positionRight);
            }
            return;
        }

        canMove = false; //滑动的时候有一个百分比进度，先置游标不可移动状态
        // dis is the distance past the previous step boundary. Under half a step the cursor snaps
        // back to that boundary, otherwise forward to the next, clamped inside the track. E.g.
        // width 500, no padding, wSpace 100, cursorWidth 20: startX 230 gives offset -30 and lands
        // on 200; startX 470 gives dis 70, offset 30, clamped to 20, landing on 490.
        float dis = (startX-paddingLeft)%wSpace;

        float limitLeftX =  paddingLeft+cursorWidth/2f;
        float limitRightX =  mTotalWidth -paddingRight-cursorWidth/2f;

        if(dis < wSpace/2f){
            horizontalMovingCursorAnim = -dis;
            //偏移后不能超出轨道左端
            if(horizontalMovingCursorAnim+startX<limitLeftX){
                horizontalMovingCursorAnim = limitLeftX-startX;
            }
        }else{
            horizontalMovingCursorAnim = wSpace -dis;
            //偏移后不能超出轨道右端
            if(horizontalMovingCursorAnim+startX>limitRightX){
                horizontalMovingCursorAnim = limitRightX-startX;
            }
        }

        // Runs from 0.2 to 1 over 400 ms with deceleration, so the cursor jumps a fifth of the way
        // at once and then eases; only the drawing offset changes until the last frame.
        ValueAnimator anim = ValueAnimator.ofFloat(0.2f , 1f);
        anim.setDuration(400);
        anim.setInterpolator(pointInterpolator);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float)animation.getAnimatedValue();

                if(isLeftSeeking){
                    percentCursorLeft = horizontalMovingCursorAnim * fraction;
                    if(fraction>=1){
                        // On the last frame the offset is folded into slideLeftX, input is enabled
                        // again and the step is slideLeftX/wSpace truncated; e.g. 200/100 gives 2
                        // and the track-start centre 10/100 gives 0.
                        slideLeftX = slideLeftX + horizontalMovingCursorAnim; //定位后，slideX的值需要加上偏移量，作为下次偏移的起点
                        horizontalMovingCursorAnim = 0;
                        percentCursorLeft = 0;
                        canMove = true;
                        positionLeft = (int)(slideLeftX/wSpace);
                        updateWordscountStartOrEnd();
                        if(seekChangeListener!=null){
                            seekChangeListener.onSeekChange(positionLeft,positionRight);
                        }
                    }
                }else{
                    percentCursorRight = horizontalMovingCursorAnim * fraction;
                    if(fraction>=1){
                        slideRightX = slideRightX + horizontalMovingCursorAnim;
                        horizontalMovingCursorAnim = 0;
                        percentCursorRight = 0;
                        canMove = true;
                        // The right step is rounded from the distance past paddingLeft; e.g. a
                        // centre at 490 with wSpace 100 gives round(4.9) = 5.
                        positionRight = Math.round((slideRightX - paddingLeft)/wSpace);
                        updateWordscountStartOrEnd();
                        if(seekChangeListener!=null){
                            seekChangeListener.onSeekChange(positionLeft,positionRight);
                        }
                    }
                }
                // Redraws on every frame, since the percentCursor offsets change only what is
                // drawn.
                invalidate();
            }
        });
        anim.start();
    }


    /**
     * 自定义参数 如果变参数后要重新刷新 就调用postInvalidate
     */
    public void setDoubleSeekChangeListener(DoubleSeekChangeListener seekChangeListener) {
        this.seekChangeListener = seekChangeListener;
    }

    public void setColorIn(int colorIn) {
        this.colorIn = colorIn;
    }

    public void setColorOut(int colorOut) {
        this.colorOut = colorOut;
    }

    public void setColorScale(int colorScale) {
        this.colorScale = colorScale;
    }

    public void setLineInHeight(float lineInHeight) {
        this.lineInHeight = lineInHeight;
    }

    public void setLineOutHeight(float lineOutHeight) {
        this.lineOutHeight = lineOutHeight;
    }

    public void setLineScaleHeight(float lineScaleHeight) {
        this.lineScaleHeight = lineScaleHeight;
    }

    public void setLeftRsc(int leftRsc) {
        this.leftRsc = leftRsc;
    }

    public void setRightRsc(int rightRsc) {
        this.rightRsc = rightRsc;
    }

    public void setCursorWidth(float cursorWidth) {
        this.cursorWidth = cursorWidth;
    }

    public void setCursorHeight(float cursorHeight) {
        this.cursorHeight = cursorHeight;
    }

    public void setSeekMax(int seekMax) {
        // positionRight keeps its earlier value until restDoubleSlideSeekBar or a drag sets it
        // from the new seekMax.
        this.seekMax = seekMax;
    }

    public void setMarkList(List<NovelConfigBean.FilterConditionTypeBean> markList) {
        // A null or empty list is ignored, so the previous list and entries stay; a non-empty list
        // selects its first and last entries as the starting range.
        if (markList != null && markList.size() != 0){
            wordscountStart = markList.get(0);
            wordscountEnd = markList.get(markList.size() - 1);
            this.markList = markList;
        }
    }

    public NovelConfigBean.FilterConditionTypeBean getWordscountStart() {
        return wordscountStart;
    }

    public NovelConfigBean.FilterConditionTypeBean getWordscountEnd() {
        return wordscountEnd;
    }

    public List<NovelConfigBean.FilterConditionTypeBean> getMarkList() {
        return markList;
    }

    public void updateWordscountStartOrEnd(){
        // Looks up the entry at each position (null when the position is outside the list) and
        // stores the one at the smaller position as start; with equal positions both refer to the
        // same entry. Nothing changes while markList is unset.
        if (markList != null){
            NovelConfigBean.FilterConditionTypeBean leftWordscount = null, rightWordscount = null;
            if (positionLeft >= 0 && positionLeft < markList.size()){
                leftWordscount = markList.get(positionLeft);
            }
            if (positionRight >= 0 && positionRight < markList.size()){
                rightWordscount = markList.get(positionRight);
            }
            if (positionLeft < positionRight){
                wordscountStart = leftWordscount;
                wordscountEnd = rightWordscount;
            }else {
                wordscountStart = rightWordscount;
                wordscountEnd = leftWordscount;
            }
        }
    }

    public int getPositionLeft() {
        return positionLeft;
    }

    public int getPositionRight() {
        return positionRight;
    }

    /**
     * Receives both stored positions after every commit, as kept in positionLeft and
     * positionRight, without sorting.
     */
    public interface DoubleSeekChangeListener {
        void onSeekChange(int leftPosition,int rightPosition);
    }
}
