/*
 * Draws a static preview of the reading page's layout. It paints a background and an optional
 * chapter-title label, then a short grey heading bar and as many full-width grey line bars as fit
 * the height. It can also draw progress labels at the bottom right and a battery icon with a label
 * at the bottom left. onSizeChanged takes the padding as margins and computes the line count and
 * vertical slack that drawPage uses. Each public setter toggles one optional part and requests a
 * redraw.
 */
package com.raldazo.novel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;

/**
 * 小说自定义阅读视图
 */

public class CustomReadView extends View {
    private float mPageViewWidth;//宽
    private float mPageViewHeight;//高
    private float mBorderWidth;//边框线宽度
    private float mElvesFontSize;//精灵头文字大小
    private float mTopRectHeight;//顶部精灵高度
    private float mTopRectSpace;//顶部精灵距离文字行间距
    private float mLineHeight;//每行高度
    private float mSpaceHeight;//每行间隔
    private int mElvesTextColor;//精灵文字颜色
    private int mElvesRectColor;//精灵条颜色
    private Paint mElvesPaint;//精灵画笔（用于章节名和精灵条）
    private int lines;//行数
    /**
     * Half of the height left over after whole lines are fitted, added above the heading bar to
     * centre the block.
     */
    private float measureMarginHeight;
    private Paint mBatteryPaint;//底部精灵画笔
    private RectF rect1 = new RectF();
    private RectF rect2 = new RectF();
    public boolean novelShowTimePower;//显示时间电量
    public boolean novelShowReadingProgress;//显示阅读进度
    public boolean novelShowChapterName;//显示章节名称
    private Context mContext;
    private float mMarginWidth;//左右边距
    private float mMarginHeight;//顶部和底部边距

    public CustomReadView(Context context) {
        super(context);
        init(context);
    }

    public CustomReadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomReadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPageViewWidth = w;
        mPageViewHeight = h;

        // Padding replaces the 20dp margins set in init, so a view without padding draws flush to
        // its edges.
        mMarginWidth = getPaddingLeft();//左右边距
        mMarginHeight = getPaddingTop();
        countLines();
    }
    //数行
    private void countLines(){
        // Height reserved outside the line bars: both margins, the title text, the heading bar
        // with its gap, and one line gap.
        float countHeight = mMarginHeight+mElvesFontSize+mTopRectSpace+mTopRectHeight+mSpaceHeight+mMarginHeight;
        // Taking density 1 and 20 px padding, reserved is 20+12+26+36+18+20 = 132. For a height of
        // 640, that gives (508/38) = 13 lines and 508 - 494 = 14 px of slack, so
        // measureMarginHeight is 7. When the height is below the reserved amount, no bars are
        // drawn.
        lines = (int)((mPageViewHeight-countHeight)/(mSpaceHeight+mLineHeight));
        measureMarginHeight = (mPageViewHeight-countHeight-lines*(mSpaceHeight+mLineHeight))/2;
    }
    private void init(Context context){
        mContext = context;
        mElvesFontSize = PhoneHelper.getInstance().dp2Px(12);//精灵头文字大小
        mElvesTextColor = 0xff666666;//精灵文字颜色
        mElvesRectColor = 0xfff2f2f2;//精灵条颜色
        mMarginWidth = PhoneHelper.getInstance().dp2Px(20);//左右边距
        mMarginHeight = PhoneHelper.getInstance().dp2Px(20);//顶部和底部边距
        mMarginHeight = PhoneHelper.getInstance().dp2Px(20);
        mSpaceHeight =  PhoneHelper.getInstance().dp2Px(18);//每行间隔
        mLineHeight = PhoneHelper.getInstance().dp2Px(20);//每行高度
        mTopRectSpace = PhoneHelper.getInstance().dp2Px(26);//顶部精灵距离文字行间距
        mTopRectHeight = PhoneHelper.getInstance().dp2Px(36);//顶部精灵高度
        mBorderWidth = PhoneHelper.getInstance().dp2Px(1);//边框线宽度
        //文本块画笔
        mElvesPaint = new Paint();
        mElvesPaint.setAntiAlias(true);
        mElvesPaint.setColor(mElvesTextColor);
        mElvesPaint.setTextSize(mElvesFontSize);
        //电量时间画笔
        mBatteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBatteryPaint.setColor(mElvesTextColor);
        mBatteryPaint.setTextSize(mElvesFontSize);
        mBatteryPaint.setTextAlign(Paint.Align.LEFT);

        novelShowReadingProgress = true;//默认打开
        novelShowTimePower = true;
        novelShowChapterName = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPage(canvas);
    }
    private void drawPage(Canvas canvas){
        float moveY = mMarginHeight+measureMarginHeight;
        canvas.drawColor(App.getInstance().getResources().getColor(R.color.themeWhite));//画背景
        //画章节名
        if(novelShowChapterName)
        canvas.drawText(mContext.getResources().getString(R.string.novel_setting_text_1),mMarginWidth,mMarginHeight+mElvesFontSize,mElvesPaint);
        //画后面灰色
        mElvesPaint.setColor(App.getInstance().getResources().getColor(R.color.novelCustomReadBF2));
        // Heading placeholder: a fixed 81dp wide and mTopRectHeight tall, placed mTopRectSpace
        // below the centred start.
        RectF rect = new RectF(mMarginWidth,moveY+mTopRectSpace,mMarginWidth+PhoneHelper.getInstance().dp2Px(81),moveY+mTopRectSpace+mTopRectHeight);
        canvas.drawRect(rect,mElvesPaint);
        moveY +=mTopRectSpace+mTopRectHeight;
        for(int i = 0;i<lines;i++){
            // Each bar starts one gap below the previous bar's bottom and spans the width between
            // the margins.
            rect = new RectF(mMarginWidth,moveY+mSpaceHeight,mPageViewWidth-mMarginWidth,moveY+mLineHeight+mSpaceHeight);
            canvas.drawRect(rect,mElvesPaint);
            moveY +=mSpaceHeight+mLineHeight;
        }
        // The text colour is restored so the progress and battery labels are not drawn grey.
        mElvesPaint.setColor(mElvesTextColor);
        if(novelShowReadingProgress){
            //画阅读进度
            String str = mContext.getResources().getString(R.string.novel_setting_text_2);
            int l = (int) mElvesPaint.measureText(str)+1;
            canvas.drawText(str,mPageViewWidth-l-mMarginWidth,mPageViewHeight-mMarginHeight,mElvesPaint);
            // The second label is placed left of the first by twice the first label's width plus
            // 12dp, measured from the right margin.
            canvas.drawText(mContext.getResources().getString(R.string.novel_setting_text_3),mPageViewWidth-l*2-PhoneHelper.getInstance().dp2Px(12)-mMarginWidth,mPageViewHeight-mMarginHeight,mElvesPaint);
        }
        if(novelShowTimePower){
            //电量start
            float w = PhoneHelper.getInstance().dp2Px(24)-mBorderWidth;
            float h = PhoneHelper.getInstance().dp2Px(12);
            float r = PhoneHelper.getInstance().dp2Px(2);
            //画电池外面框
            rect1.set(mMarginWidth,mPageViewHeight-h-mMarginHeight+r,mMarginWidth+w,mPageViewHeight-mMarginHeight+r);
            rect2.set(mMarginWidth+mBorderWidth,mPageViewHeight - h+mBorderWidth-mMarginHeight+r,mMarginWidth+w-mBorderWidth,mPageViewHeight -mBorderWidth-mMarginHeight+r);//画电池框里面
            canvas.save();
            // Clipping out the inner rectangle makes the filled rounded rectangle paint only a
            // border-wide frame.
            canvas.clipRect(rect2, Region.Op.DIFFERENCE);//切掉
            canvas.drawRoundRect(rect1,r,r,mBatteryPaint);
            canvas.restore();
            //画电池电量
            rect2.left+=mBorderWidth;
            rect2.right-=mBorderWidth;
            rect2.right = rect2.left+rect2.width();
            rect2.top+=mBorderWidth;
            rect2.bottom-=mBorderWidth;
            canvas.drawRect(rect2,mBatteryPaint);
            //画电池头
            int s = (PhoneHelper.getInstance().dp2Px(10)/2);
            rect2.left = rect1.right;
            rect2.top+=s/4;
            rect2.right = rect1.right+mBorderWidth;
            rect2.bottom-=s/4;
            canvas.drawRect(rect2,mBatteryPaint);
            String str = mContext.getResources().getString(R.string.novel_setting_text_4);
            float m = PhoneHelper.getInstance().dp2Px(7);
            // The label starts 7dp right of the battery body, on the same baseline as the progress
            // labels.
            canvas.drawText(str,mMarginWidth + w + m,mPageViewHeight - mMarginHeight, mElvesPaint);
        }
    }
    /**
     * Each setter stores its flag and calls invalidate, so the next onDraw reflects the change.
     */
    public void setNovelShowReadingProgress(boolean novelShowReadingProgress) {
        this.novelShowReadingProgress = novelShowReadingProgress;
        invalidate();
    }

    public void setNovelShowTimePower(boolean novelShowTimePower) {
        this.novelShowTimePower = novelShowTimePower;
        invalidate();
    }

    public void setNovelShowChapterName(boolean novelShowChapterName) {
        this.novelShowChapterName = novelShowChapterName;
        invalidate();
    }
}
