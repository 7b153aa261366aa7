/*
 * Draws an animated ring chart from a list of values read as percentages of a full circle.
 * startAnimation drives a progress from 0 to 1, and onDraw sweeps each slice by that progress.
 * Slices are drawn over a white disc. Two smaller concentric discs, inset 12 dp and 22 dp, are
 * then painted on top, so only an outer band of the slices stays visible. All three square bounds
 * come from onSizeChanged.
 */
package com.raldazo.icartoon.view.other;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;

import java.util.List;

public class PieChart extends View {
    private RectF mRectF;
    private RectF mRectFW;
    private RectF mRectFG;
    private int mTotalWidth;
    private int mTotalHeight;
    private Paint mPaint;
    //颜色定义
    private int[] mColors = {0xFFFC7669, 0xFFE73D53, 0xFFD25AB9, 0xFF0099EE, 0xFF8866DD, 0xFFFF7587, 0xFFFFC323, 0xFFB9B9B9};
    /**
     * Animation progress from 0 to 1. It starts at 0, so slices have no sweep until startAnimation
     * runs.
     */
    private float percent = 0;
    private Context mContext;
    /**
     * Only tested against zero in drawPiePath. The individual values, not the sum, set the angles.
     */
    private double sum;
    private List<Float> mDataList;
    private TimeInterpolator pointInterpolator = new DecelerateInterpolator();
    /**
     * Degrees taken off every slice to leave a gap between neighbours.
     */
    private int space = 0;

    public PieChart(Context context) {
        super(context);
        init(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //初始化参数
    private void init(Context context) {
        this.mContext = context;
        mRectF = new RectF();
        mRectFW = new RectF();
        mRectFG = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTotalWidth = w - getPaddingLeft() - getPaddingRight();
        mTotalHeight = h - getPaddingTop() - getPaddingBottom();
        // The value named radius is used as the side of the square that all three rects fill,
        // measured from the view's top-left corner.
        int radius = Math.min(mTotalWidth, mTotalHeight);
        mRectF.left = 0;  //左边
        mRectF.top = 0;   //上边
        mRectF.right = radius;//右边
        mRectF.bottom = radius;//下边

        int w1 = PhoneHelper.getInstance().dp2Px(12);
        mRectFW.left = w1;  //左边
        mRectFW.top = w1;   //上边
        mRectFW.right = radius - w1;//右边
        mRectFW.bottom = radius - w1;//下边

        int w2 = PhoneHelper.getInstance().dp2Px(22);
        mRectFG.left = w2;  //左边
        mRectFG.top = w2;   //上边
        mRectFG.right = radius - w2;//右边
        mRectFG.bottom = radius - w2;//下边

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList == null)
            return;
        drawPiePath(canvas);
    }

    public void startAnimation(int animDuration) {
        // Each frame stores the eased value and invalidates, so drawPiePath redraws with a larger
        // sweep.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(animDuration);
        animator.setInterpolator(pointInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                percent = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void drawPiePath(Canvas canvas) {
        float mCurrentAngle = 0;
        float mAddAngle = 0;
        if (sum != 0) {
            mPaint.setColor(Color.parseColor("#ffffff"));
            // The background disc grows with the same progress as the slices, so the gaps show
            // white.
            canvas.drawArc(mRectF, 0, 360f * percent, true, mPaint);
            for (int j = 0; j < mDataList.size(); j++) {
                mCurrentAngle = 0;
                // The start angle is the sum of all earlier values. For example, with values 25
                // and 75, slice 1 starts at 25/100*360 = 90 degrees.
                for (int i = 0; i < j; i++) {
                    mCurrentAngle += mDataList.get(i);
                }
                // The sweep is the value's share of 360 minus the gap, scaled by progress. For 25
                // with a gap of 1, that is 90 - 1 = 89 degrees at full progress. Slice j is
                // painted with mColors[j].
                mAddAngle = (mDataList.get(j) / 100f * 360) - space;
                mAddAngle *= this.percent;
                mPaint.setColor(mColors[j]);
                canvas.drawArc(mRectF, (mCurrentAngle / 100f * 360), mAddAngle, true, mPaint);
            }
            // This disc covers the inner part of the slices, leaving a 12 dp band of colour.
            mPaint.setColor(App.getInstance().getResources().getColor(R.color.themeDateDetailWhite));
            canvas.drawArc(mRectFW, 0, 360, true, mPaint);
        }
        // The innermost disc is drawn even when the sum is zero.
        mPaint.setColor(App.getInstance().getResources().getColor(R.color.themeDateDetailBlackF5));
        canvas.drawArc(mRectFG, 0, 360, true, mPaint);

    }

    // 设置数据源
    public void setDataList(List<Float> list) {
        // A null list returns with sum 0 but keeps any earlier list. onDraw then shows only the
        // innermost disc.
        sum = 0;
        if(list == null){
            return;
        }
        this.mDataList = list;
        if(mDataList.size()>1){
            space = 1;
        }else{
            space = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            float i1 = mDataList.get(i);
            // A value of 100 or more removes the gap, so a full single-colour circle is not cut.
            if(i1>=100){
                space = 0 ;
            }
            sum += i1;
        }
    }
}
