/*
 * Draws a scrollable chart with two series over seven gridlines, plus side labels, bottom labels,
 * a legend and a draggable cursor. The green series is scaled against maxNum, so larger values sit
 * higher; the second series uses chartLineColor and is scaled against maxRank, so larger values
 * sit lower. onSizeChanged sets the margins and vertical layout, setDataBottomString then derives
 * column spacing and the scroll limit from that width, and onDraw reads all of this shared state
 * on every frame. A touch either drags the cursor or scrolls the whole chart; on release a snap
 * animation aligns it to a column and reports that column's index through a listener.
 */
package com.raldazo.icartoon.view.other;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.common.log.AppLogger;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.SetConfigBean;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class LineChart extends View {

    private Context mContext;

    private int mTotalWidth;
    private int mTotalHeight;

    private Paint hLinePaint;//中轴线
    private Paint textPaint;
    private Paint linePaint;
    private Paint pointPaint;//点
    private Paint pointPaint2;//点2
    private Paint rectPaint;
    private Paint cursorPaint;//游标
    private Paint textLeftTypePaint;//左边类型的文字paint
    private Paint textRightTypePaint;//右边类型的文字paint
    private Paint textLeftTypePaint2;//点paint 左边类型
    private Paint textRightTypePaint2;//点paint 右边类型
    /**
     * Pixel size of one dp, used as the stroke width of the series lines, the point outlines and
     * the legend markers.
     */
    private int width2PX;//1dp换算到px

    /**
     * Side margin in pixels, 20dp from setNeedHeight; column 0 sits at this x, and the cursor icon
     * is also 20dp wide, so many offsets use half or a quarter of it.
     */
    private int leftWidth;//距离左边有区域显示数字
    private int rightWidth;//距离右边有区域显示数字
    private Rect leftWhiteRect;
    private Rect rightWhiteRect;
    /**
     * Gap between gridlines, one sixth of lineRectHeight; gridline i (0 to 6) is at spaceHeight *
     * (i + 1).
     */
    private int spaceHeight;//横线之间的距离
    private int lineRectHeight;//折线区域的高度
    /**
     * Divisor for the green series; setMaxNum raises anything below 6 to 5, so once set it is
     * never zero.
     */
    private double maxNum;//最高值 num 左侧
    private double maxRank;//最高值 rank 右侧
    private List<String> listRankString;
    private List<String> listPopularityString;
    private List<String> listBottom;
    private List<Integer> listHorizontalLine;
    private List<Long> listNum;//数字列表 num 左侧
    private List<Long> listRank;//排行列表 rank 右侧
    /**
     * Plot width between the margins split into six gaps, so seven columns fit on screen at once.
     */
    private double ditSpace;//两个数字之间的距离 数字轴
    /**
     * Largest scroll offset, ditSpace times the number of labels beyond seven; zero or negative
     * when all labels fit.
     */
    private double rightBorder;//右边界的距离

    private boolean isTouchCursor = false;//是否触摸到游标
    private String leftType = "";//左边类型
    private String rightType = "";//右边类型
    /**
     * Chart scroll in pixels, kept within 0 to rightBorder while dragging; every point and bottom
     * label is shifted left by this plus percent.
     */
    private int horizontalMoving;//横式移动 距离
    private int horizontalMovingOld;//老的 横式移动 距离
    private int chartLineColor;//图表线的颜色
    /**
     * Full snap distance chosen by the last startAnimation, folded into horizontalMoving when the
     * next snap starts.
     */
    private float horizontalMovingAnim;//横式移动 距离 动画
    /**
     * Cursor position stored negated: the line is drawn at leftWidth - horizontalMovingCursor +
     * percentCursor, so -2 * ditSpace puts it on column 2.
     */
    private float horizontalMovingCursor;//游标横式移动 距离
    private float horizontalMovingCursorOld;//游标横式移动 距离
    /**
     * Full snap distance chosen by startAnimationCursor; percentCursor reaches this value when
     * that animation ends.
     */
    private float horizontalMovingCursorAnim;//游标横式移动 距离 动画
    private float lastPointX;
    private float lastPointXCursor;//点下后 游标实际X坐标
    /**
     * Set on ACTION_DOWN so that the cursor position changes by exactly the finger's horizontal
     * travel during the drag.
     */
    private float temp;//临时
    /**
     * Total absolute horizontal and vertical finger travel since ACTION_DOWN, compared to decide
     * whether the parent may intercept.
     */
    private int dealtX;
    private int dealtY;
    private float lastX;
    private float lastY;
    private float movingThisTime;
    /**
     * Animated share of horizontalMovingAnim applied to the series and bottom labels; it keeps its
     * end value between snaps.
     */
    private float percent = 1;//折线动画中的偏移量
    private TimeInterpolator pointInterpolator = new DecelerateInterpolator();

    /**
     * Animated share of horizontalMovingCursorAnim added to the cursor x; it also shifts the
     * cursor's hit box.
     */
    private float percentCursor = 1;//游标动画中的偏移量
    private Bitmap mBitmap = null;//游标的bitmap
    private float moveX;//手指X坐标

    /**
     * Point radius in raw pixels, not scaled by density.
     */
    private static final float RADIUS = 8;//折线点的半径
    private OnLineChartMoveListener lineChartMoveListener;
    private OnCursorMoveListener cursorMoveListener;

    public interface OnLineChartMoveListener {
        void OnLineChartMove(int position);
    }

    public interface OnCursorMoveListener {
        void OnCursorMove(int position);
    }

    public LineChart(Context context) {
        super(context);
        initPaint(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * Builds every paint once. Text uses the system default typeface when SetConfigBean.isSYSFonts
     * says so, otherwise the bundled custom font; if loading fails, the typeface stays null and
     * the paints use the default.
     */
    private void initPaint(Context context) {
        Typeface typeFace = null;
        if (SetConfigBean.isSYSFonts(getContext())) {
            typeFace = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            try {
                typeFace = TypefaceUtils.load(getContext().getAssets(), "fonts/custom.ttf");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        chartLineColor = App.getInstance().getResources().getColor(R.color.themeDataDetailChartLine);
        mContext = context;
        width2PX = PhoneHelper.getInstance().dp2Px(1);
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);//设置为实心
        hLinePaint = new Paint();
        hLinePaint.setAntiAlias(true);
        hLinePaint.setStrokeWidth(1);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(PhoneHelper.getInstance().dp2Px(10));
        textPaint.setTypeface(typeFace);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(width2PX);
        linePaint.setStyle(Paint.Style.STROKE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(width2PX);
        pointPaint.setStyle(Paint.Style.STROKE);

        pointPaint2 = new Paint();
        pointPaint2.setAntiAlias(true);
        // White fill drawn under each point outline so the line segments do not show through the
        // circle.
        pointPaint2.setColor(Color.parseColor("#FFFFFF"));
        pointPaint2.setStrokeWidth(width2PX);
        pointPaint2.setStyle(Paint.Style.FILL);

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStrokeWidth(3);
        cursorPaint.setStyle(Paint.Style.FILL);

        textLeftTypePaint = new Paint();
        textLeftTypePaint.setAntiAlias(true);
        textLeftTypePaint.setColor(Color.parseColor("#7ED321"));//绿色
        textLeftTypePaint.setTextSize(PhoneHelper.getInstance().dp2Px(10));
        textLeftTypePaint.setTypeface(typeFace);

        textRightTypePaint = new Paint();
        textRightTypePaint.setAntiAlias(true);
        textRightTypePaint.setColor(chartLineColor);
        textRightTypePaint.setTextSize(PhoneHelper.getInstance().dp2Px(10));
        textRightTypePaint.setTypeface(typeFace);

        textLeftTypePaint2 = new Paint();
        textLeftTypePaint2.setAntiAlias(true);
        textLeftTypePaint2.setColor(Color.parseColor("#7ED321"));//绿色
        textLeftTypePaint2.setStyle(Paint.Style.STROKE);
        textLeftTypePaint2.setStrokeWidth(width2PX);
        textLeftTypePaint2.setTypeface(typeFace);

        textRightTypePaint2 = new Paint();
        textRightTypePaint2.setAntiAlias(true);
        textRightTypePaint2.setColor(chartLineColor);
        textRightTypePaint2.setStyle(Paint.Style.STROKE);
        textRightTypePaint2.setStrokeWidth(width2PX);
        textRightTypePaint2.setTypeface(typeFace);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the series are drawn after the gridlines and labels so points cover them,
        // and the cursor comes last so it stays on top.
        super.onDraw(canvas);
        drawHorizontalLine(canvas, App.getInstance().getResources().getColor(R.color.themeBlackD));
        drawTypeText(canvas, leftType, rightType, Color.parseColor("#666666"));
        drawText(canvas, listRankString, listPopularityString, Color.parseColor("#666666"));
        drawBottomText(canvas, listBottom, Color.parseColor("#666666"));
        drawPolyLine(canvas, listNum, Color.parseColor("#7ED321"), Color.parseColor("#7ED321"));
        drawPolyLineRank(canvas, listRank, chartLineColor, chartLineColor);
        drawCursor(canvas, App.getInstance().getResources().getColor(R.color.themeBlack9), Color.parseColor("#22B6FF"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Everything derived below comes from the padded size, so it is recomputed on each resize.
        mTotalWidth = w - getPaddingLeft() - getPaddingRight();
        mTotalHeight = h - getPaddingTop() - getPaddingBottom();
        // ditSpace is not recomputed here; setDataBottomString must be called after the view has a
        // size for the columns to span the width.
        setNeedHeight();
        leftWhiteRect = new Rect(leftWidth / 4, 0, 0, mTotalHeight);
        rightWhiteRect = new Rect(mTotalWidth - rightWidth / 4, 0, mTotalWidth, mTotalHeight);
        // Rescales the cursor icon into mBitmap; the return value is not needed here.
        getCursorBitmap();
        countHorizontalLineData();
    }

    private void countHorizontalLineData() {
        // Example: a padded height of 760px with 60dp = 120px gives lineRectHeight 640,
        // spaceHeight 106 and gridlines at 106, 212 … 742; drawBottomText and drawTypeText place
        // their rows below the plot.
        lineRectHeight = mTotalHeight - PhoneHelper.getInstance().dp2Px(60);
        listHorizontalLine = new ArrayList<Integer>();
        spaceHeight = lineRectHeight / 6;
        for (int i = 0; i < 7; i++) {
            listHorizontalLine.add(spaceHeight * (i + 1));
        }
    }

    private void setDitSpace() {
        // Example: width 720 with 40px margins gives ditSpace 640 / 6 = 106.67; 10 labels give
        // rightBorder 320, just enough to bring the last label into the seventh column. listBottom
        // must be non-null here.
        ditSpace = (mTotalWidth - leftWidth - rightWidth) / 6.0;
        rightBorder = ditSpace * (listBottom.size() - 7);
    }

    private void setNeedHeight() {
        leftWidth = rightWidth = PhoneHelper.getInstance().dp2Px(20);
    }

    public void setData(List<Long> listNum, List<Long> listRank) {
        this.listNum = listNum;
        this.listRank = listRank;
    }

    public void setDataString(List<String> listRankString, List<String> listPopularityString) {
        this.listRankString = listRankString;
        this.listPopularityString = listPopularityString;
    }

    public void setDataBottomString(List<String> listBottom) {
        this.listBottom = listBottom;
        setDitSpace();
    }

    public void setLeftType(String leftType) {
        this.leftType = leftType;
    }

    public void setRightType(String rightType) {
        this.rightType = rightType;
    }

    public void setMaxNum(long maxNum) {
        // Values below 6 become 5 (3 gives 5, 6 stays 6), so the divisor in drawPolyLine is never
        // zero.
        this.maxNum = maxNum < 6 ? 5 : maxNum;
    }

    public void setMaxRank(long maxRank) {
        this.maxRank = maxRank < 6 ? 5 : maxRank;
    }

    /**
     * Fills the two edge rectangles built in onSizeChanged with one colour.
     */
    private void drawRect(Canvas canvas, int color) {
        rectPaint.setColor(color);
        canvas.drawRect(leftWhiteRect, rectPaint);
        canvas.drawRect(rightWhiteRect, rectPaint);
    }

    /**
     * @param duration 动画时长
     * @description 折线滑动后对齐到点的动画
     */
    public void startAnimation(int duration) {
        // Folds the previous snap into the scroll, so the new snap starts from where the chart was
        // last drawn.
        int totalHorizontalMoving = (int) (horizontalMoving + horizontalMovingAnim);
        // Past the scroll limit the chart is pinned to rightBorder with no animation and no
        // listener call.
        if (totalHorizontalMoving >= rightBorder) {//向左
            horizontalMoving = (int) rightBorder;
            percent = 0;
            horizontalMovingAnim = 0;
            horizontalMovingOld = 0;
        } else {//可以移动
            horizontalMoving = totalHorizontalMoving;
            // Example with ditSpace 100 and scroll 230: the remainder is 30; if the scroll grew
            // since the last snap the chart moves on by 70 to 300, otherwise back by 30 to 200, so
            // it snaps in the drag direction.
            horizontalMovingAnim = (float) (horizontalMoving % ditSpace);
            if (horizontalMoving >= horizontalMovingOld) {//向左
                horizontalMovingAnim = (float) (ditSpace - horizontalMovingAnim);
            } else {//向右
                horizontalMovingAnim = -horizontalMovingAnim;
            }
            horizontalMovingOld = horizontalMoving;
            // Column under the cursor once both snaps have finished, computed now so the listener
            // receives the final index.
            final int index = (int) ((leftWidth - horizontalMovingCursor + horizontalMovingCursorAnim + horizontalMoving + horizontalMovingAnim) / ditSpace);
            // The fraction starts at 0.2, so the first frame already covers a fifth of the snap;
            // the listener fires only on the frame that reaches 1.
            ValueAnimator va = ValueAnimator.ofFloat(0.2f, 1f);
            va.setDuration(duration);
            va.setInterpolator(pointInterpolator);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentPercent = (float) animation.getAnimatedValue();
                    percent = horizontalMovingAnim * currentPercent;
                    invalidate();
                    if (currentPercent >= 1) {
                        if (lineChartMoveListener != null) {
                            lineChartMoveListener.OnLineChartMove(index);
                        }
                    }
                }
            });
            va.start();
        }
    }

    /**
     * @param pointColor 点的颜色
     * @param lineColor  线的颜色
     * @description 绘制折线
     */
    private void drawPolyLine(Canvas canvas, List<Long> listNum, int pointColor, int lineColor) {
        // Point i is at x = ditSpace * i + leftWidth, shifted left by horizontalMoving + percent.
        // With lineRectHeight 600 and spaceHeight 100, maxNum maps to y 101 and 0 to y 601, so
        // larger values sit higher.
        if (listNum == null) return;
        pointPaint.setColor(pointColor);
        int x = 0, y = 0;
        if (listNum.size() > 1) {//>1个数据
            for (int i = 0; i < listNum.size(); i++) {
                x = (int) (ditSpace * i + leftWidth);
                y = (int) ((lineRectHeight - listNum.get(i) / maxNum * (lineRectHeight - spaceHeight))) + 1;
                if (i > 0) {
                    linePaint.setColor(lineColor);
                    //画折线
                    int lastX = (int) (ditSpace * (i - 1) + leftWidth);
                    int lastY = (int) ((lineRectHeight - listNum.get(i - 1) / maxNum * (lineRectHeight - spaceHeight))) + 1;
                    // Each segment is drawn before the circle at its left end, so the white fill
                    // hides the segment ends; the last point is drawn after the loop.
                    canvas.drawLine(lastX - horizontalMoving - percent, lastY, x - horizontalMoving - percent, y, linePaint);
                    //画点
                    canvas.drawCircle(lastX - horizontalMoving - percent, lastY, RADIUS, pointPaint2);
                    canvas.drawCircle(lastX - horizontalMoving - percent, lastY, RADIUS, pointPaint);//描边
                }
            }
            //画点
            canvas.drawCircle(x - horizontalMoving - percent, y, RADIUS, pointPaint2);
            canvas.drawCircle(x - horizontalMoving - percent, y, RADIUS, pointPaint);//描边
        } else if (listNum.size() == 1) {//1条数据
            x = leftWidth;
            y = (int) ((lineRectHeight - listNum.get(0) / maxNum * (lineRectHeight - spaceHeight))) + 1;
            //画点
            canvas.drawCircle(x - horizontalMoving - percent, y, RADIUS, pointPaint2);
            canvas.drawCircle(x - horizontalMoving - percent, y, RADIUS, pointPaint);//描边
        }
    }

    /**
     * @param pointColor 点的颜色
     * @param lineColor  线的颜色
     * @description 绘制折线
     */
    private void drawPolyLineRank(Canvas canvas, List<Long> listRank, int pointColor, int lineColor) {
        // Same layout as drawPolyLine with the vertical direction reversed: with lineRectHeight
        // 600 and spaceHeight 100, 0 maps to y 100 and maxRank to y 600, so a smaller rank is
        // drawn higher.
        if (listRank == null) return;
        pointPaint.setColor(pointColor);
        int x = 0, y = 0;
        if (listRank.size() > 1) {//>1个数据
            for (int i = 0; i < listRank.size(); i++) {
                x = (int) (ditSpace * i + leftWidth);
                y = (int) (listRank.get(i) / maxRank * (lineRectHeight - spaceHeight) + spaceHeight);
                if (i > 0) {
                    linePaint.setColor(lineColor);
                    //画折线
                    int lastX = (int) (ditSpace * (i - 1) + leftWidth);
                    int lastY = (int) (listRank.get(i - 1) / maxRank * (lineRectHeight - spaceHeight) + spaceHeight);
                    canvas.drawLine(lastX - horizontalMoving - percent, lastY, x - horizontalMoving - percent, y, linePaint);
                    //画点
                    canvas.drawCircle(lastX - horizontalMoving - percent, lastY, RADIUS, pointPaint2);
                    canvas.drawCircle(lastX - horizontalMoving - percent, lastY, RADIUS, pointPaint);//描边
                }
            }
            //画点
            canvas.drawCircle(x - horizontalMoving - percent, y, RADIUS, pointPaint2);
            canvas.drawCircle(x - horizontalMoving - percent, y, RADIUS, pointPaint);//描边
        } else if (listRank.size() == 1) {//1条数据
            x = leftWidth;
            y = (int) (listRank.get(0) / maxRank * (lineRectHeight - spaceHeight) + spaceHeight);
            //画点
            canvas.drawCircle(x - horizontalMoving - percent, y, RADIUS, pointPaint2);
            canvas.drawCircle(x - horizontalMoving - percent, y, RADIUS, pointPaint);//描边
        }
    }

    /**
     * Returns the chart and cursor to column 0 with no pending animation offset; nothing is
     * redrawn until the view is invalidated.
     */
    public void refreshChartToStart() {
        horizontalMoving = 0;
        percent = 0;
        horizontalMovingCursor = 0;
        percentCursor = 0;
        horizontalMovingAnim = 0;
        horizontalMovingCursorAnim = 0;
    }

    /**
     * Shows the newest columns. With 10 labels and ditSpace 100 the chart scrolls to 300 and the
     * cursor goes to the seventh column, label 9; with 4 labels there is no scroll and the cursor
     * sits on column 3. ditSpace must already be set.
     */
    public void refreshChart() {
        if (listBottom == null || listBottom.size() == 0) {
            refreshChartToStart();
        } else {
            if (listBottom.size() > 6) {
                horizontalMoving = (int) (ditSpace * (listBottom.size() - 7));
                horizontalMovingCursor = -(float) (ditSpace * 6);
            } else {
                horizontalMoving = 0;
                horizontalMovingCursor = -(float) (ditSpace * (listBottom.size() - 1));
            }
            horizontalMovingAnim = 0;
            horizontalMovingCursorAnim = 0;
            percent = 0;
            percentCursor = 0;
        }
    }

    private void drawHorizontalLine(Canvas canvas, int color) {
        // listHorizontalLine is null until onSizeChanged runs, so no gridlines are drawn before
        // layout.
        if (listHorizontalLine == null) return;
        hLinePaint.setColor(color);
        for (Integer y : listHorizontalLine) {
            // Lines run from a quarter margin in on each side.
            canvas.drawLine(rightWidth / 4, y, mTotalWidth - rightWidth / 4, y, hLinePaint);
        }
    }


    /**
     * @param leftType      左侧类型
     * @param rightType     右侧类型
     * @param leftTypeColor 颜色
     * @description 绘制 折线  游标 左侧右侧示例
     */
    private void drawTypeText(Canvas canvas, String leftType, String rightType, int leftTypeColor) {
        // Draws an axis title at each end of the legend row and, near the centre, a
        // line-circle-line marker in each series colour followed by its title. The right title's
        // measured width is reserved for the left title too, and the circle, half the text height
        // across, is centred on the row's y. rightType must be non-null because its length is
        // read.
        textPaint.setColor(leftTypeColor);
        Rect rectLeft = new Rect();
        textRightTypePaint.getTextBounds(rightType, 0, rightType.length(), rectLeft);
        int rightX = rectLeft.width();
        int rightY = rectLeft.height();
        int pointAWidth = PhoneHelper.getInstance().dp2Px(15);
        int paddingLong = PhoneHelper.getInstance().dp2Px(5);
        int paddingLong2 = PhoneHelper.getInstance().dp2Px(7);
        // The row sits 20dp below the seventh gridline.
        int bottom = spaceHeight * 7 + PhoneHelper.getInstance().dp2Px(20);
        canvas.drawText(leftType, leftWidth / 4, bottom + rightY / 4, textPaint);
        // Example: a right title 60px wide and 20px high, with 5dp, 7dp and 15dp as 10, 14 and
        // 30px on a 720px plot, gives leftPointX = 345 - 10 - 28 - 60 = 247; the left title starts
        // at 285 + 10 = 295 and the right marker at 285 + 60 + 30 + 10 = 385.
        int leftPointX = (mTotalWidth - pointAWidth) / 2 - rightY / 2 - paddingLong2 * 2 - rightX;
        int leftPointXRight = leftPointX + rightY / 2 + paddingLong2 * 2;
        canvas.drawText(leftType, leftPointXRight + paddingLong, bottom + rightY / 4, textPaint);
        canvas.drawLine(leftPointX, bottom, leftPointX + paddingLong2, bottom, textLeftTypePaint2);
        RectF r = new RectF(leftPointX + paddingLong2, bottom - rightY / 4, leftPointX + paddingLong2 + rightY / 2, bottom + rightY / 4);
        canvas.drawOval(r, pointPaint2);
        canvas.drawOval(r, textLeftTypePaint2);
        canvas.drawLine(leftPointX + paddingLong2 + rightY / 2, bottom, leftPointX + paddingLong2 + rightY / 2 + paddingLong2, bottom, textLeftTypePaint2);
        int rightPointX = leftPointXRight + rightX + pointAWidth + paddingLong;
        int rightPointXRight = rightPointX + paddingLong2;
        canvas.drawLine(rightPointX, bottom, rightPointXRight, bottom, textRightTypePaint2);
        RectF r2 = new RectF(rightPointX + paddingLong2, bottom - rightY / 4, rightPointX + paddingLong2 + rightY / 2, bottom + rightY / 4);
        canvas.drawOval(r2, pointPaint2);
        canvas.drawOval(r2, textRightTypePaint2);
        canvas.drawLine(rightPointX + paddingLong2 + rightY / 2, bottom, rightPointX + paddingLong2 + rightY / 2 + paddingLong2, bottom, textRightTypePaint2);
        canvas.drawText(rightType, rightPointXRight + rightY / 2 + paddingLong2 + paddingLong, bottom + rightY / 4, textPaint);
        // The right axis title is right-aligned, 2dp in from the quarter margin.
        canvas.drawText(rightType, mTotalWidth - rightWidth / 4 - rightX - PhoneHelper.getInstance().dp2Px(2), bottom + rightY / 4, textPaint);
    }

    /**
     * @param listRankString       左侧文字
     * @param listPopularityString 右侧文字
     * @description 绘制左右两侧文子
     */
    private void drawText(Canvas canvas, List<String> listRankString, List<String> listPopularityString, int color) {
        // Labels are matched to gridlines by index, so each list may have at most seven entries
        // and the right list needs at least as many as the left. Labels sit 3dp above their line
        // and do not scroll; left ones start at a quarter margin, right ones are right-aligned by
        // measured width.
        if (listRankString == null) return;
        if (listPopularityString == null) return;
        textPaint.setColor(color);
        for (int i = 0; i < listRankString.size(); i++) {
            canvas.drawText(listRankString.get(i), leftWidth / 4, listHorizontalLine.get(i) - PhoneHelper.getInstance().dp2Px(3), textPaint);
            Rect rect = new Rect();
            textPaint.getTextBounds(listPopularityString.get(i), 0, listPopularityString.get(i).length(), rect);
            int x = rect.width();
            canvas.drawText(listPopularityString.get(i), mTotalWidth - rightWidth / 4 - x - 2, listHorizontalLine.get(i) - PhoneHelper.getInstance().dp2Px(3), textPaint);
        }
    }

    /**
     * @param listBottom 底部文字
     * @description 绘制底部文字
     */
    private void drawBottomText(Canvas canvas, List<String> listBottom, int color) {
        // Bottom labels scroll with the series, half a margin plus 3dp left of their column; a
        // single label is drawn fixed at the first column.
        if (listBottom == null) return;
        textPaint.setColor(color);
        // Row y is 30dp below the sixth gridline.
        int y = spaceHeight * 6 + PhoneHelper.getInstance().dp2Px(30);
        if (listBottom.size() > 1) {
            for (int i = 0; i < listBottom.size(); i++) {
                canvas.drawText(listBottom.get(i), (float) (ditSpace * i) + leftWidth / 2 - horizontalMoving - percent - PhoneHelper.getInstance().dp2Px(3), y, textPaint);
            }
        } else if (listBottom.size() == 1) {
            canvas.drawText(listBottom.get(0), leftWidth / 2, y, textPaint);
        }
    }

    /**
     * @param duration 动画时长
     * @description 松手后游标对齐到点的动画
     */
    public void startAnimationCursor(int duration) {
        // Folds the last snap into the stored position so the cursor keeps the x it was drawn at;
        // the int cast drops any fraction.
        horizontalMovingCursor = (int) (horizontalMovingCursor - horizontalMovingCursorAnim);
        // Java's % keeps the sign of the dividend, so this remainder has the cursor position's
        // sign.
        horizontalMovingCursorAnim = (float) (horizontalMovingCursor % ditSpace);
        // A release past either margin snaps to column 0 (the offset equals the position, so x
        // becomes leftWidth) or to the last column, pulled back to the last label when there are
        // fewer than seven.
        if (moveX < leftWidth) {//向左
            horizontalMovingCursorAnim = horizontalMovingCursor;
        } else if (moveX > mTotalWidth - leftWidth) {//向右
            horizontalMovingCursorAnim = horizontalMovingCursor + mTotalWidth - leftWidth * 2;
            if (listBottom != null && listBottom.size() < 7) {
                horizontalMovingCursorAnim -= ditSpace * (7 - listBottom.size());
            }
        } else {
            // Example with ditSpace 100 and position -230: the remainder -30 moves the cursor back
            // to column 2; if the position fell since the last snap, meaning a move right, (100 -
            // 30) % 100 = 70 carries it on to column 3.
            if (horizontalMovingCursor <= horizontalMovingCursorOld) {
                horizontalMovingCursorAnim = (float) ((ditSpace + horizontalMovingCursorAnim) % ditSpace);
            }
            horizontalMovingCursorOld = horizontalMovingCursor;
            int index = (int) ((leftWidth - horizontalMovingCursor + horizontalMovingCursorAnim) / ditSpace);
            // With fewer than seven labels, a target beyond the last label is pulled back by whole
            // columns onto it.
            if (listBottom != null && listBottom.size() < 7) {
                if (index >= listBottom.size()) {
                    horizontalMovingCursorAnim -= ditSpace * (index - listBottom.size() + 1);
                }
            }
        }
        // If the target still lies past the last label, the offset falls back to the plain
        // remainder, dropping the forward rounding. listBottom must be non-null here.
        final int index = (int) ((leftWidth - horizontalMovingCursor + horizontalMovingCursorAnim + horizontalMoving + horizontalMovingAnim) / ditSpace);
        if (index >= listBottom.size()) {
            horizontalMovingCursorAnim = (float) (horizontalMovingCursor % ditSpace);
        }
        // Same 0.2-to-1 animation as startAnimation; the listener gets the index computed before
        // the animation started.
        ValueAnimator va = ValueAnimator.ofFloat(0.2f, 1f);
        va.setDuration(duration);
        va.setInterpolator(pointInterpolator);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentPercent = (float) animation.getAnimatedValue();
                percentCursor = horizontalMovingCursorAnim * currentPercent;
                invalidate();
                if (currentPercent >= 1) {
                    if (cursorMoveListener != null) {
                        cursorMoveListener.OnCursorMove(index);
                    }
                }
            }
        });
        va.start();
    }

    /**
     * @param cursorColor 游标颜色
     * @param pointColor  游标内 点颜色
     * @description 游标
     */
    private void drawCursor(Canvas canvas, int cursorColor, int pointColor) {
        // The cursor is a vertical line from y = leftWidth to half a margin below bottom, with the
        // icon's top at bottom; the icon is 20dp wide like leftWidth, so drawing it half a margin
        // left of the line centres it.
        int bottom = spaceHeight * 6 + PhoneHelper.getInstance().dp2Px(5);
        cursorPaint.setColor(cursorColor);

        if (listBottom != null && listBottom.size() > 1) {
            canvas.drawLine(leftWidth - horizontalMovingCursor + percentCursor, leftWidth, leftWidth - horizontalMovingCursor + percentCursor, leftWidth / 2 + bottom, cursorPaint);//中间线

            if (mBitmap != null) {
                canvas.drawBitmap(mBitmap, leftWidth / 2 - horizontalMovingCursor + percentCursor, bottom, cursorPaint);
            }
        } else if (listBottom != null && listBottom.size() == 1) {
            canvas.drawLine(leftWidth, leftWidth, leftWidth, leftWidth / 2 + bottom, cursorPaint);//中间线

            if (mBitmap != null) {
                canvas.drawBitmap(mBitmap, leftWidth / 2, bottom, cursorPaint);
            }
        }
    }

    /**
     * @description 生成缩放后的游标图
     */
    private Bitmap getCursorBitmap() {
        try {
            // Scales the icon to 20dp by 15dp regardless of its aspect ratio; on failure the error
            // is logged and mBitmap keeps its previous value, null at first, which drawCursor
            // skips.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_detail_gb28); //获取bitmap，一般是图片
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            int width = PhoneHelper.getInstance().dp2Px(20); //自定义缩放后的长宽 注意变型
            int height = PhoneHelper.getInstance().dp2Px(15);

            Matrix matrix = new Matrix();
            matrix.postScale((float) width / (float) bw, (float) height / (float) bh);
            mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
        } catch (Exception e) {
            AppLogger.e();
        }
        return mBitmap;
    }

    /**
     * Hit box around the cursor icon, widened by a margin on each side: with leftWidth 40 and no
     * offsets, x runs from -20 to 100 and y from lineRectHeight to lineRectHeight + 120.
     */
    private boolean isTouchCursor(float eventX, float eventY) {
        int leftRight = leftWidth;
        int bottom = lineRectHeight + leftRight;
        boolean b1 = eventX >= leftWidth / 2 - horizontalMovingCursor - leftWidth + percentCursor;
        boolean b2 = eventX <= leftWidth / 2 * 3 - horizontalMovingCursor + leftWidth + percentCursor;
        boolean b3 = eventY >= bottom - leftWidth;
        boolean b4 = eventY <= bottom + leftRight + leftRight;
        return b1 && b2 && b3 && b4;
    }

    /**
     * Consumes down, move, up and cancel itself. A gesture that starts on the cursor drags the
     * cursor; otherwise it scrolls the chart, but only when there are more than seven labels.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        moveX = eventX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dealtX = dealtY = 0;
                lastX = eventX;
                lastY = eventY;
                // 保证子View能够接收到Action_move事件
                getParent().requestDisallowInterceptTouchEvent(true);
                // Cursor or chart is chosen once per gesture, at ACTION_DOWN.
                isTouchCursor = isTouchCursor(event.getX(), event.getY());
                if (isTouchCursor) {
                    lastPointXCursor = event.getX();
                    // Stores the finger-to-cursor relation, so during the move the position
                    // becomes its start value minus the finger's travel.
                    temp = lastPointXCursor + horizontalMovingCursor - leftWidth;
                } else {
                    if (canLineMove()) {
                        lastPointX = event.getX();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dealtX += Math.abs(eventX - lastX);
                dealtY += Math.abs(eventY - lastY);
                // 左右滑动时不让父View拦截
                if (dealtX >= dealtY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = eventX;
                lastY = eventY;
                if (isTouchCursor) {
                    // Follows the finger with no bounds; snapping and limits are applied on
                    // release.
                    horizontalMovingCursor = leftWidth - eventX + temp;
                    lastPointXCursor = eventX;
                    invalidate();
                } else {
                    if (canLineMove()) {
                        // A finger moving left gives a positive delta and brings later columns
                        // into view.
                        movingThisTime = lastPointX - eventX;
                        horizontalMoving += movingThisTime;
                        lastPointX = eventX;
                        // Clamping at either end also drops the animated offset, so the edge
                        // column lines up exactly.
                        if (horizontalMoving < 0) {
                            percent = 0;
                            horizontalMoving = 0;
                            lastPointX = eventX;
                        }
                        if (horizontalMoving > rightBorder) {
                            percent = 0;
                            horizontalMoving = (int) rightBorder;
                        }
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cursor drag snaps the cursor; a chart left between its limits snaps the chart;
                // a chart resting at a limit reports its column at once, since it needs no
                // animation.
                if (isTouchCursor && listBottom != null && listBottom.size() > 1) {
                    startAnimationCursor(500);
                    isTouchCursor = false;
                } else if (canLineMove() && horizontalMoving > 0 && horizontalMoving < rightBorder) {
                    startAnimation(500);
                } else {
                    if (lineChartMoveListener != null && (horizontalMoving == 0 || horizontalMoving == rightBorder) && (listBottom != null && listBottom.size() > 1)) {
                        // Same column formula as the snap methods, with no pending chart offset,
                        // which is reset to zero here.
                        int index = (int) ((leftWidth - horizontalMovingCursor + horizontalMovingCursorAnim + horizontalMoving) / ditSpace);
                        horizontalMovingAnim = 0;
                        lineChartMoveListener.OnLineChartMove(index);
                    }
                }
                break;
            default:
                // Any other action value goes to View's own touch handling.
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * @return 是否可以拖动折线图
     */
    private boolean canLineMove() {
        // Seven columns fit on screen, so only more than seven labels give a positive rightBorder
        // to scroll into.
        return listBottom != null && listBottom.size() > 7;
    }

    /**
     * Receives the cursor's column index when a cursor snap animation finishes.
     */
    public void setOnCursorMoveListener(OnCursorMoveListener onCursorMoveListener) {
        this.cursorMoveListener = onCursorMoveListener;
    }

    /**
     * Receives the column under the cursor after a chart snap finishes, or at once when a release
     * leaves the chart at either limit.
     */
    public void setOnLineChartMoveListener(OnLineChartMoveListener onLineChartMoveListener) {
        this.lineChartMoveListener = onLineChartMoveListener;
    }

}
