/*
 * Lays out a list of NovelTagBean tags as text chips, either wrapped over several rows or packed
 * into one row that ends in a marker text and a right-side image. refreshTags inflates one child
 * per tag from startIndexI to the end of the list. onMeasure then positions those children itself,
 * calling layout() on them while it computes the height, which is why onLayout stays empty. In
 * wrapped mode, maxLine caps the rows and showSize records how many tags fitted, which switchTas
 * uses to page forward. Tag clicks go to OnTagClickListener, and in delete mode they also remove
 * the clicked tag.
 */
package com.raldazo.novel.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelTagBean;

import java.util.ArrayList;
import java.util.List;

public class NovelTagCloudView extends FrameLayout {
    private static final String TAG = "NovelTagCloudView";
    /**
     * Stored as the view tag on each tag text, so the measuring code can tell tag chips apart from
     * the image and end-text children.
     */
    private final static int TYPE_text_30 = 1;//标签
    private final static int TYPE_TEXT_DELETE = 2;//删除
    private final int DEFAULT_TEXT_COLOR = 0xffffffff;//标签文字颜色
    private final int DEFAULT_TEXT_SIZE = 14;//标签文字大小
    /**
     * These int defaults are passed straight to getDimensionPixelSize, so they count as pixels,
     * unlike the text size default, which is converted from sp.
     */
    private final int DEFAULT_VIEW_BORDER = 6;//标签控件之间的间距
    private final int DEFAULT_TEXT_BORDER_HORIZONTAL = 8;//标签文字的水平间距
    private final int DEFAULT_TEXT_BORDER_VERTICAL = 5;//标签文字的垂直间距
    private final boolean DEFAULT_SINGLE_LINE = false;//标签单行布局
    private final boolean DEFAULT_SHOW_RIGHT_IMAGE = true;//单行模式布局 是否显示标签右边的图片
    private final boolean DEFAULT_SHOW_END_TEXT = true;//单行模式布局 是否显示标签右边的文字
    private final String DEFAULT_END_TEXT_STRING = " … ";//单行模式布局 标签右边的文字内容
    private final boolean DEFAULT_CAN_TAG_CLICK = true;//标签是否可点击
    private final int DEFAULT_TEXT_BACKGROUND = R.drawable.novel_round_8_trbg_line_stroke;//默认文本背景
    private final int DEFAULT_TAG_RESID = R.layout.item_novel_tag;//默认text资源图
    private LayoutInflater mInflater;
    private float mTagSize;                    //标签文字大小

    private int mTagColor;                    //标签文字颜色

    private int mViewBorder;                //标签控件之间的间距

    private int mTagBorderHor;            //标签文字的水平间距

    private int mTagBorderVer;            //标签文字的垂直间距

    private boolean mCanTagClick;        //标签是否可点击

    private boolean mSingleLine;        //标签单行布局

    private boolean mShowRightImage;    //单行模式布局 是否显示标签右边的图片

    private boolean mShowEndText;        //单行模式布局 是否显示标签右边的文字

    private int mBackground;
    private int mTagResId;//标签资源布局

    private ImageView imageView = null;        //右边图片控件
    /**
     * Measured once when the image view is created and reused on later passes; stays 0 if no image
     * was ever added.
     */
    private int imageWidth, imageHeight;
    /**
     * Set back to 0 by single-line measuring when all tags fit, so no room is kept for the marker.
     */
    private int endTextWidth = 0, endTextHeight = 0;
    private TextView endText = null, tvSwitch;    //右边文字标签控件
    private View endItem = null;        //右边文字标签的布局
    private int sizeWidth, sizeHeight;                                //控件的宽高
    private String endTextString;    //右边文字标签内容

    /**
     * Maximum number of rows in wrapped mode; 0 means no limit.
     */
    private int maxLine;
    private int showSize, switchTasSize;//显示了几个，切换的时候用
    /**
     * Index in tags of the first tag shown; children are built from here, and switchTas moves it
     * forward.
     */
    private int startIndexI;
    private OnTagClickListener onTagClickListener;
    private List<NovelTagBean> tags;
    private int mRightImageResId;

    public NovelTagCloudView(Context context) {
        this(context, null);
    }

    public NovelTagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelTagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);

        // Each attribute falls back to its DEFAULT_ value when the XML or style leaves it unset.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NovelTagCloudView, defStyleAttr, defStyleAttr);
        mTagSize = ta.getDimension(R.styleable.NovelTagCloudView_ntcvTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE, context.getResources().getDisplayMetrics()));
        mTagColor = ta.getColor(R.styleable.NovelTagCloudView_ntcvTextColor, DEFAULT_TEXT_COLOR);
        mBackground = ta.getResourceId(R.styleable.NovelTagCloudView_ntcvBackground, DEFAULT_TEXT_BACKGROUND);
        mViewBorder = ta.getDimensionPixelSize(R.styleable.NovelTagCloudView_ntcvBorder, DEFAULT_VIEW_BORDER);
        mTagBorderHor = ta.getDimensionPixelSize(R.styleable.NovelTagCloudView_ntcvItemBorderHorizontal, DEFAULT_TEXT_BORDER_HORIZONTAL);
        mTagBorderVer = ta.getDimensionPixelSize(R.styleable.NovelTagCloudView_ntcvItemBorderVertical, DEFAULT_TEXT_BORDER_VERTICAL);
        mCanTagClick = ta.getBoolean(R.styleable.NovelTagCloudView_ntcvCanTagClick, DEFAULT_CAN_TAG_CLICK);
        mSingleLine = ta.getBoolean(R.styleable.NovelTagCloudView_ntcvSingleLine, DEFAULT_SINGLE_LINE);
        mShowRightImage = ta.getBoolean(R.styleable.NovelTagCloudView_ntcvShowRightImg, DEFAULT_SHOW_RIGHT_IMAGE);
        mShowEndText = ta.getBoolean(R.styleable.NovelTagCloudView_ntcvShowEndText, DEFAULT_SHOW_END_TEXT);
        endTextString = ta.getString(R.styleable.NovelTagCloudView_ntcvEndText);
        mTagResId = ta.getResourceId(R.styleable.NovelTagCloudView_ntcvTagResId, DEFAULT_TAG_RESID);
        ta.recycle();
        tags = new ArrayList<>();
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With tag clicks turned off in single-line mode, every touch is kept from the children,
        // the end marker included.
        if (!mCanTagClick && mSingleLine) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * 标签绘制顺序 由左至右，一行绘制完毕后，换到下一行，依次排列
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Kept in fields because both layout helpers compare positions against these sizes.
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Children must be measured first, since both helpers read their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Runs before the height pass so the image and marker already exist, and their sizes are
        // known while the row is being fitted.
        initSingleLineView(widthMeasureSpec, heightMeasureSpec);

        // The helpers position the children as a side effect and return the needed height; the
        // final width is always the spec size, and the computed height is used unless the parent
        // fixes it exactly.
        int totalWidth = 0;
        int lineHeight;

        /**
         * 计算子View的宽高
         * 如果超过父控件宽度，父控件的高度应该加上，子View + 标签之间的间距
         */
        if (mSingleLine) {
            lineHeight = getSingleTotalHeight(totalWidth, mTagBorderVer);
        } else {
            lineHeight = getMultiTotalHeight(totalWidth, mTagBorderVer);
        }

        /**
         * 给父控件设置值
         */
        setMeasuredDimension(sizeWidth, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : lineHeight);
    }


    /**
     * 单行模式布局初始化
     */
    private void initSingleLineView(int widthMeasureSpec, int heightMeasureSpec) {
        // The image and end text are added once for each set of tags, as extra children after the
        // tag views, so they come last in child order.
        if (!mSingleLine) {
            return;
        }
        // indexOfChild returns -1 for a null or removed view, so the image is built again after
        // refreshTags removes all children.
        if (mShowRightImage && indexOfChild(imageView) < 0) {
            //显示右边图片
            imageView = new ImageView(getContext());
            imageView.setImageResource(mRightImageResId);
            imageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            measureChild(imageView, widthMeasureSpec, heightMeasureSpec);
            imageWidth = imageView.getMeasuredWidth();
            imageHeight = imageView.getMeasuredHeight();
            addView(imageView);
        }
        if (mShowEndText && indexOfChild(endItem) < 0) {
            //显示右边文字
            View item = endItem = mInflater.inflate(mTagResId, null);
            endText = item.findViewById(R.id.tag);
            // A custom tag layout keeps its own styling; only the default layout gets the
            // configured background, size and color.
            if (mTagResId == DEFAULT_TAG_RESID) {
                endText.setBackgroundResource(mBackground);
                endText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagSize);
                endText.setTextColor(mTagColor);
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            endText.setLayoutParams(layoutParams);
            // A null or empty end-text attribute falls back to DEFAULT_END_TEXT_STRING.
            endText.setText(endTextString == null || endTextString.equals("") ? DEFAULT_END_TEXT_STRING : endTextString);
            measureChild(endText, widthMeasureSpec, heightMeasureSpec);
            endTextHeight = endText.getMeasuredHeight();
            endTextWidth = endText.getMeasuredWidth();
            addView(item);
            endText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click on the marker reports no bean and position -1.
                    Utils.noMultiClick(view);
                    if (onTagClickListener != null)
                        onTagClickListener.onTagClick(null, -1);
                }
            });
        }
    }

    /**
     * 单行模式布局标签总高度计算
     */
    private int getSingleTotalHeight(int lineWidth, int lineHeight) {
        lineWidth = lineWidth + mViewBorder;
        // Example: four 80-pixel tags with mViewBorder 6 and mTagBorderHor 8 total 4*86+16 = 360;
        // in a 300-wide view with a 20-wide image, 360 is not below 280, so the marker stays. A
        // smaller total means every tag fits and the marker is dropped.
        if (getTextTotalWidth() < sizeWidth - imageWidth) {
            endText = null;
            endTextWidth = 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childW = childView.getMeasuredWidth();
            int childH = childView.getMeasuredHeight();
            // The first child sets the row height to its own height plus mViewBorder; each later
            // child only adds its width plus mTagBorderHor.
            if (i == 0) {
                lineWidth += childW;
                lineHeight = childH + mViewBorder;
            } else {
                lineWidth += childW + mTagBorderHor;
            }
            if (childView.getTag() != null && (int) childView.getTag() == TYPE_text_30) {
                //文字
                //加上图片标签
                if (lineWidth + mViewBorder + mTagBorderHor + endTextWidth + mViewBorder + imageWidth >= sizeWidth) {
                    lineWidth -= childW + mViewBorder;
                    break;
                }
                childView.layout(lineWidth - childW + mTagBorderVer, lineHeight - childH, lineWidth + mTagBorderVer, lineHeight);
            }
        }
        // The marker goes right after the last placed tag, offset by mViewBorder.
        if (endText != null) {
            //加上图片标签
            endText.layout(mViewBorder + lineWidth + mTagBorderVer, lineHeight - endTextHeight, lineWidth + mViewBorder + endTextWidth + mTagBorderVer, lineHeight);
        }
        lineHeight += mViewBorder;
        if (imageView != null) {
            // The image is pinned to the right edge, inset by mViewBorder, and centred vertically
            // in the final row height.
            imageView.layout(sizeWidth - imageWidth - mViewBorder, (lineHeight - imageHeight) / 2, sizeWidth - mViewBorder, (lineHeight - imageHeight) / 2 + imageHeight);
        }

        return lineHeight;
    }

    /**
     * 布局标签总高度计算
     */
    private int getMultiTotalHeight(int lineWidth, int lineHeight) {
        // Counts rows, not children.
        int childCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childW = childView.getMeasuredWidth();
            int childH = childView.getMeasuredHeight();
            //是否需要换行
            lineWidth = lineWidth + childW + mViewBorder;
            if (i == 0) {
                childCount++;
                // Since childCount is 1 here, only a negative maxLine can trip this check; nothing
                // is placed and showSize becomes 0.
                if (maxLine != 0 && childCount > maxLine) {
                    showSize = i;
                    if (tvSwitch != null) {
                        tvSwitch.setVisibility(VISIBLE);
                    }
                    return lineHeight + mViewBorder;
                }
                lineHeight = childH + mViewBorder;
            }
            if (lineWidth + mTagBorderHor + mViewBorder > sizeWidth) {
                //另起一行
                childCount++;
                // Example: width 200, mViewBorder 6, mTagBorderHor 8, 60-wide tags, maxLine 1; the
                // first two tags end at 66 and 132, the third brings 198, and 198+14 > 200 would
                // open row 2, so showSize becomes 2 and the height so far is returned.
                if (maxLine != 0 && childCount > maxLine) {
                    // showSize counts the tags placed from startIndexI on, and tvSwitch is shown
                    // so the rest can be paged in.
                    showSize = i;
                    if (tvSwitch != null) {
                        tvSwitch.setVisibility(VISIBLE);
                    }
                    return lineHeight + mViewBorder;
                }
                lineWidth = mViewBorder + childW;
                // Each new row adds the wrapping child's height plus mTagBorderVer.
                lineHeight += childH + mTagBorderVer;
                childView.layout(lineWidth - childW + mTagBorderHor, lineHeight - childH, lineWidth + mTagBorderHor, lineHeight);
            } else {
                childView.layout(lineWidth - childW + mTagBorderHor, lineHeight - childH, lineWidth + mTagBorderHor, lineHeight);
            }
        }
        // Every child fitted, so all children count as shown.
        showSize = getChildCount();
        return lineHeight + mViewBorder;
    }

    /**
     * 获取文字总宽度
     */
    private int getTextTotalWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        //获取标签字体宽度
        int tWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getTag() != null && (int) childView.getTag() == TYPE_text_30) {
                //文字
                tWidth += childView.getMeasuredWidth() + mViewBorder;
            }
        }
        //加上左右间距
        tWidth += mTagBorderHor * 2;
        return tWidth;
    }

    /**
     * Left empty because children are already positioned during onMeasure; FrameLayout's own
     * layout pass would move them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    /**
     * 设置需要显示标签
     */
    public void setTags(List<NovelTagBean> chipList, boolean isDelete) {
        // The list is kept by reference, so later add, remove and clear calls change the caller's
        // list; null leaves the view without tags.
        this.tags = chipList;
        addTags(null, isDelete);
    }


    public void addTag(NovelTagBean novelTagBean, boolean isDelete) {
        this.tags.add(novelTagBean);
        addTags(null, isDelete);
    }

    public void clear() {
        if (tags != null)
            this.tags.clear();
        // This also removes the image and marker; the next single-line measure creates them again.
        removeAllViews();
    }

    public void switchTas() {
        // Example: with 10 tags and 4 shown per page, the start goes 0, 4, 8; that last page shows
        // 2, so 8+2 = 10 wraps back to 0.
        switchTasSize += showSize;
        startIndexI = startIndexI + showSize;
        if (tags != null && tags.size() > 0 && startIndexI >= tags.size()) {
            startIndexI = 0;
        }
        // switchTasSize only grows; refreshTags passes it on when it rebuilds after a delete.
        refreshTags(false, switchTasSize);
    }

    /**
     * 设置需要显示标签
     *
     * @param isDelete 是否是删除状态
     */
    public void addTags(List<NovelTagBean> chipList, boolean isDelete) {
        if (chipList != null)
            this.tags.addAll(chipList);
        // Any change restarts paging at the first tag.
        startIndexI = 0;
        refreshTags(isDelete, 0);
    }

    public void refreshTags(boolean isDelete, int switchSize) {
        // Old children are dropped before rebuilding so old and new tags never stack; onMeasure
        // later decides how many fit.
        removeAllViews();
        if (tags != null && tags.size() > 0) {
            int size = tags.size();
            // A child is inflated for every remaining tag, even when only some of them fit the
            // rows.
            for (int i = startIndexI; i < size; i++) {
                final NovelTagBean bean = tags.get(i);
                final int finalI = i;

                //添加内容
                View item = mInflater.inflate(mTagResId, null);
                final TextView tagView = item.findViewById(R.id.tag);

                // tagType 1 gets the highlighted background, color and a leading icon; every other
                // type gets the plain style with icons cleared.
                if (bean.tagType != 1) {
                    tagView.setBackgroundResource(R.drawable.novel_round_8_trbg_line_stroke);
                    tagView.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
                    tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    tagView.setBackgroundResource(R.drawable.novel_round_8_trbg_primary_line_stroke);
                    tagView.setTextColor(getResources().getColor(R.color.novelColorBright));
                    tagView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_fire_yellow, 0, 0, 0);
                    tagView.setCompoundDrawablePadding(PhoneHelper.getInstance().dp2Px(2));
                }
                // This value is what the single-line measuring checks with getTag() to find tag
                // chips.
                tagView.setTag(TYPE_text_30);
                tagView.setGravity(Gravity.CENTER);

                tagView.setText(bean.tag);
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.noMultiClick(view);
                        // In delete mode, removal is posted so it runs after the click has been
                        // handled. The listener still receives the bean and index as they were
                        // before removal; the remaining tags are then rebuilt, so their indices
                        // follow the shortened list.
                        if (isDelete) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    tags.remove(bean);
                                    refreshTags(isDelete, switchSize);
                                }
                            });
                        }
                        if (onTagClickListener != null)
                            onTagClickListener.onTagClick(bean, finalI);
                    }
                });

                addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        postInvalidate();    //重绘
    }

    public List<NovelTagBean> getTags() {
        // Returns the live list, not a copy.
        return tags;
    }

    /**
     * 设置标签点击事件
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setTvSwitch(TextView tvSwitch) {
        // Wrapped-mode measuring makes this view visible when maxLine cuts tags off.
        this.tvSwitch = tvSwitch;
    }

    /**
     * Tags report their index in the full tags list; the end marker reports -1 together with the
     * null chip.
     */
    public interface OnTagClickListener {
        //回调 chip标签实体类，若在单行模式，chip有可能为null，注意判断
        void onTagClick(NovelTagBean chip, int position);
    }
}
