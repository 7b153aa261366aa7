/*
 * Paints every screen of a novel reader into bitmaps owned by PageView and keeps a window of three
 * chapters (previous, current, next) that page turns move through. getChapterContent loads a
 * chapter from ACache, from a local catalog path or from the network. openChapterById then
 * paginates it with NovelChapterControlUtils, adds cover and introduction pages, trims unpaid
 * chapters and stores the result in preChapter, curChapter or nextChapter according to the load
 * type. prePage, nextPage and autoNextPage move mCurPage, shift the window when they cross a
 * chapter edge and request the newly needed neighbour, while cancelPage rolls a turn back.
 * drawBitMapByClassicStyle dispatches on the page type to the cover, introduction or text
 * painters, and hot comments and the author's note arrive later as extra pages. init must run
 * before any drawing because it creates the paints, sizes and request centers.
 */
package com.raldazo.novel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.common.log.AppLogger;
import com.canyinghao.canokhttp.cache.ACache;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelChapterDetailBean;
import com.raldazo.novel.model.NovelInfoBean;
import com.raldazo.novel.model.NovelMarkBean;
import com.raldazo.novel.model.NovelPageInfoBean;
import com.raldazo.novel.model.NovelSeasonBean;
import com.raldazo.novel.model.NovelSetConfigBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelCatalogDown;
import com.raldazo.novel.ui.comment.logic.CommentAuthCallback;
import com.raldazo.novel.ui.comment.logic.NovelCommentCenter;
import com.raldazo.novel.ui.comment.logic.request.NovelGetCommentCountRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetHotCommentsRequest;
import com.raldazo.novel.ui.read.NovelReadActivity;
import com.raldazo.novel.ui.read.logic.NovelReadCallback;
import com.raldazo.novel.ui.read.logic.NovelReadCenter;
import com.raldazo.novel.ui.read.logic.request.NovelGetChapterRequest;
import com.raldazo.novel.utils.NovelChapterControlUtils;
import com.raldazo.novel.utils.NovelFaceConversionUtil;
import com.raldazo.novel.utils.OtherUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

/**
 * Acts as PageView's auto-read listener, so each finished auto scroll calls back into autoNextPage
 * and a stop request rolls the page back through stopAutoRead.
 */
public class PageViewFactory implements PageView.AutoReadListener {
    //行间距档位(dp)
    private static final int[] lineSpaces = new int[]{6, 10, 14, 18, 22};
    /**
     * Raw battery level from the last sticky ACTION_BATTERY_CHANGED intent, refreshed on every
     * footer draw that shows time and power.
     */
    private int level = 0;
    /**
     * Reused by the battery drawing so no rectangle is allocated per frame; holds the outer
     * battery outline.
     */
    private RectF rect1 = new RectF();
    /**
     * Reused scratch rectangle for the battery: first the clip for the outline ring, then the
     * charge fill, then the battery head, in that order within one draw.
     */
    private RectF rect2 = new RectF();
    //带缓存的bitmap
    private Map<String, CloseableReference<Bitmap>> circleBitmapMap = new ArrayMap<>();
    /**
     * Set to true for a URL when a fetch starts and to false when it succeeds or fails.
     */
    private Map<String, Boolean> bitmapStatusMap = new ArrayMap<>();
    /**
     * Fetched lazily from Fresco's pipeline factory by getDefaultBitmap or getNetBitmap, whichever
     * runs first.
     */
    private PlatformBitmapFactory mBitmapFactory;
    /**
     * One placeholder avatar shared by every URL that has no image. It is built at the size and
     * shape of the first request that needs it and reused while it stays valid.
     */
    private CloseableReference<Bitmap> defaultRef;

    /**
     * Last formatted clock text drawn in the footer.
     */
    private String date;
    /**
     * Created in init; fetches hot comments and comment counts.
     */
    private NovelCommentCenter novelCommentCenter;
    /**
     * Created in init; performs network loads of chapter content.
     */
    private NovelReadCenter novelReadCenter;
    private NovelReadActivity mActivity;//阅读主界面
    private Context mContext;//上下文
    /**
     * Only set for background style 5, where it replaces the fill colour; recycled whenever the
     * style changes.
     */
    private Bitmap mPageBackgroundImg;//背景图片

    private int mPageBackgroundColor;//背景颜色
    private int mPageBackgroundStyle;//背景风格
    private int mTextColor;//文字颜色
    private int mElvesFontSize;//精灵字体大小
    private int mElvesTextColor;//精灵字体颜色
    /**
     * Width of the battery outline stroke, 1 dp.
     */
    private float mBorderWidth;//电池边框宽度
    private float mMarginWidth;//左右边距
    private float mMarginHeight;//上下边距
    /**
     * Recomputed in reSetData when the view size changes.
     */
    private float mVisibleWidth;//是除开左右边距的可视宽度
    private float mVisibleHeight;//是除开上下边距的可视高度
    private int mFontSize;//字体大小
    /**
     * Left x of body text: the side margin plus half of the width left over after fitting whole
     * full-width characters, so text rows sit centred.
     */
    private float measureMarginWidth;//调整宽度
    /**
     * Top offset that centres mLineCount text rows vertically; the body and the chapter title
     * start from here.
     */
    private float measureMarginHeight;//调整高度
    private int mPageViewWidth;//PageView 总宽度
    private int mPageViewHeight;//PageView 总高度
    /**
     * Computed in calculateLineCount and passed to NovelChapterControlUtils, so it must be current
     * before any chapter is paginated.
     */
    private int mLineCount; // 每页可以显示的行数
    /**
     * Line gap in pixels, taken from lineSpaces by the configured index.
     */
    private float mLineSpace;//行间距 lineSpaces
    /**
     * Blank band of 15 dp kept above and below the text block when counting lines.
     */
    private float mTopBottomSpace;//上下留白

    //评论样式
    //头像 Radius
    private float commentRadius;
    /**
     * 标题 作者 作者发言 用户评论用户 等 字体大小
     */
    private int commentFontSize;

    /**
     * 评论文本字体大小
     */
    private int commentFontSizeSmall;

    /**
     * 行间距默认 5
     */
    private int commentLineSpace;
    //内间距 默认 10
    private int commentSpace;
    /**
     * 评论上下间距
     **/
    private int commentPadding;
    /**
     * Body text paint. Its size is raised to 1.35 times for the chapter title and set back before
     * the body lines are drawn.
     */
    private Paint mPaint;//画笔
    /**
     * Small grey paint for the header strip and footer: novel or chapter name, progress and clock.
     */
    private Paint mElvesPaint;//精灵画笔
    /**
     * Draws the battery outline, fill and head in the same grey as the footer text.
     */
    private Paint mBatteryPaint;
    /**
     * Owns the current, next and auto-read bitmaps that every draw method here paints into.
     */
    private PageView mPageView;//PageView

    /**
     * Paginated chapter before curChapter. For a moment after a backward crossing it holds the
     * same id as curChapter, and the turn methods read that equality as "not loaded yet".
     */
    private NovelSeasonBean.CatalogBean preChapter;//上一章
    private NovelSeasonBean.CatalogBean curChapter;//当前章
    /**
     * Paginated chapter after curChapter. It shares curChapter's id right after a forward
     * crossing, until the type-2 load replaces it.
     */
    private NovelSeasonBean.CatalogBean nextChapter;//下一章
    /**
     * Page now on screen; an index into curChapter.pages, whose getIndex matches its list
     * position.
     */
    private NovelPageInfoBean mCurPage;//当前页
    /**
     * Page shown before the last turn or jump; cancelPage restores it.
     */
    private NovelPageInfoBean mCancelPage;//取消的页
    private NovelPageInfoBean mPrePage;//上一页
    private NovelPageInfoBean mNextPage;//下一页
    /**
     * Latest font size requested. If a request arrives while a re-pagination runs, openChapterById
     * case 4 applies it once that run ends.
     */
    private int mNextFontSize;//下一个字体大小
    private int mReadAnimStyle;//翻页动画模式

    /**
     * Set while a chapter is being re-paginated for a size or orientation change. changeNav and
     * changeFontSize return early while it is true. openChapterById cases 4 and 5 clear it, as does
     * a failed load of either type.
     */
    private boolean changeStatus;//是否正在重新排版

    /**
     * Supplies the catalog list used for every chapter lookup, plus title, author, cover and price
     * data for drawing; set through setNovelInfo.
     */
    private NovelInfoBean mNovelInfo;//小说bean
    /**
     * Formats the footer clock as hours and minutes.
     */
    private SimpleDateFormat sdf;//简单日期格式
    /**
     * Formats reading progress with one decimal, e.g. 46.5.
     */
    private DecimalFormat df;
    /**
     * 翻页时是否跨章
     */
    private boolean isChapterFirstPage;
    /**
     * True after a forward turn that entered a new chapter; cancelPage then shifts the chapter
     * window back. isChapterFirstPage plays the same role for backward crossings.
     */
    private boolean isChapterLastPage;
    /**
     * 电池广播
     */
    private Intent batteryInfoIntent;
    /**
     * Battery level divided by scale, from 0 to 1; sets the width of the fill.
     */
    private float mBatteryPercentage;

    /**
     * Height of the text area, the visible height minus the top and bottom blank bands, cut to
     * whole pixels; exposed through getPageHeight.
     */
    private float pageHeight;
    /**
     * Set true at the start of each turn. Cleared only when a boundary turn is refused.
     */
    public boolean canAnim;

    /**
     * Told false when a turn across a chapter edge is refused while offline.
     */
    private onNetworkAvailableListener mNetworkAvailableListener;

    /**
     * Only keeps the activity, which answers the purchase and limit-free questions; nothing can be
     * drawn until init has run.
     */
    public PageViewFactory(NovelReadActivity activity) {
        mActivity = activity;
    }

    /**
     * Sets up metrics, paints and request centers. The view must already be measured, because its
     * width and height feed every layout value computed here.
     */
    public void init(Context context, PageView pageView) {
        this.mContext = context;
        this.mPageView = pageView;

        // All layout sizes are converted from dp, so the layout scales with screen density.
        mBorderWidth = PhoneHelper.getInstance().dp2Px(1);
        mMarginWidth = PhoneHelper.getInstance().dp2Px(15);
        mMarginHeight = PhoneHelper.getInstance().dp2Px(15);

        // Read from PageView, so the view must have been measured before init runs.
        mPageViewWidth = mPageView.getMPageViewWidth();
        mPageViewHeight = mPageView.getMPageViewHeight();
        mVisibleWidth = mPageViewWidth - mMarginWidth * 2;
        mVisibleHeight = mPageViewHeight - mMarginHeight * 2;
        mTopBottomSpace = PhoneHelper.getInstance().dp2Px(15);

        // The stored setting indexes lineSpaces and must lie between 0 and 4, or the array lookup
        // throws.
        mLineSpace = PhoneHelper.getInstance().dp2Px((float) lineSpaces[NovelSetConfigBean.getLineSpacing(mContext)]);
        // The stored size setting n maps to 2n + 12 dp; a setting of 4 gives 20 dp.
        mFontSize = PhoneHelper.getInstance().dp2Px(NovelSetConfigBean.getTextSize(mContext) * 2 + 12);
        commentSpace = PhoneHelper.getInstance().dp2Px(10f);
        commentLineSpace = PhoneHelper.getInstance().dp2Px(5f);
        commentRadius = PhoneHelper.getInstance().dp2Px(12f);

        commentFontSize = PhoneHelper.getInstance().dp2Px(14f);
        commentFontSizeSmall = PhoneHelper.getInstance().dp2Px(13f);
        commentPadding = PhoneHelper.getInstance().dp2Px(30f);
        mElvesFontSize = PhoneHelper.getInstance().dp2Px(12f);

        mElvesTextColor = 0xFF666666;

        // Registers this factory with the view before anything else, so the view can call back
        // during the setup that follows.
        mPageView.setMPageViewFactory(this);

        setOneHandMode(NovelSetConfigBean.isSingleHandModel(mContext));

        // At first init mCurPage is still null, so the currentPage call inside returns without
        // touching the paints, which are only created below.
        getNovelShowSet();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.LEFT);

        mPaint.setTextSize(mFontSize);
        mPaint.setColor(mTextColor);
        mPaint.setSubpixelText(true);

        /**
         * 精灵相关paint
         */
        mElvesPaint = new Paint();
        mElvesPaint.setAntiAlias(true);

        mElvesPaint.setColor(mElvesTextColor);
        mElvesPaint.setTextSize(mElvesFontSize);


        sdf = new SimpleDateFormat("HH:mm");
        df = new DecimalFormat("#0.0");
        mBatteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBatteryPaint.setColor(mElvesTextColor);
        mBatteryPaint.setTextSize(mElvesFontSize);
        mBatteryPaint.setTextAlign(Paint.Align.LEFT);
        // Passing a null receiver only returns the last sticky battery broadcast without
        // registering. drawClassicPage fetches it again the same way before each battery draw.
        batteryInfoIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // calculateLineCount must run first, since measureMarginWidth uses mLineCount and also
        // measures with mPaint at the size set above.
        calculateLineCount();
        measureMarginWidth();

        // From here on, PageView calls onAutoReadOver and onAutoReadStop.
        mPageView.setAutoReadListener(this);
        novelReadCenter = new NovelReadCenter(mContext);
        novelCommentCenter = new NovelCommentCenter(mContext);
    }

    /**
     * 是否显示阅读进度
     */
    public boolean novelShowReadingProgress;
    /**
     * 是否显示时间电量
     */
    public boolean novelShowTimePower;
    /**
     * 显示章节名
     */
    public boolean novelShowChapterName;
    /**
     * 是否显示书评
     */
    public boolean novelSaveShowComments;

    /**
     * 数据重置
     */
    public void reSetData() {
        // Any Throwable from the redraw or the re-pagination is logged and swallowed, so a failed
        // resize leaves the old layout on screen.
        try {
            // mLineCount is not recomputed here; changeNav below recomputes it together with the
            // margins.
            mPageViewWidth = mPageView.getMPageViewWidth();
            mPageViewHeight = mPageView.getMPageViewHeight();
            mVisibleWidth = mPageViewWidth - mMarginWidth * 2;
            mVisibleHeight = mPageViewHeight - mMarginHeight * 2;

            //重置显示
            currentPage();
            if (mPageView.getMAutoReadPageBitmap() != null && mCurPage != null) {
                drawBitMapByClassicStyle(mPageView.getMAutoReadPageBitmap(), mCurPage);
            }

            // Re-paginates the current chapter as load type 5 and reloads its neighbours with the
            // new metrics.
            changeNav();
        } catch (Throwable e) {
            AppLogger.e("Throwable");
        }
    }

    /**
     * Reads the four display toggles and repaints at once so a change shows without a page turn.
     * drawClassicPage reads the comment toggle from the settings again rather than from
     * novelSaveShowComments.
     */
    public void getNovelShowSet() {
        novelShowReadingProgress = NovelSetConfigBean.isShowReadingProgress(mContext);
        novelShowTimePower = NovelSetConfigBean.isShowTimePower(mContext);
        novelShowChapterName = NovelSetConfigBean.isShowChapterName(mContext);
        novelSaveShowComments = NovelSetConfigBean.isShowComments(mContext);
        currentPage();
    }

    /**
     * 计算每页可以显示的行数
     */
    public void calculateLineCount() {
        // Whole rows that fit in the visible height minus both blank bands. Example: height 1000,
        // bands 45 each, font 60, gap 30 gives (1000 − 90) / 90 = 10.1, so 10 rows.
        mLineCount = (int) ((mVisibleHeight - 2 * mTopBottomSpace) / (mFontSize + mLineSpace));
        pageHeight = (int) ((mVisibleHeight - 2 * mTopBottomSpace));
    }

    /**
     * 调整边距
     */
    private void measureMarginWidth() {
        // Width of one full-width space in the body paint, used as the unit of a text column.
        float tempMarginWidth = mPaint.measureText("　");
        // Width left after fitting whole columns. Example: visible width 1035 and unit 60 leave
        // 15, so each side gets 7.5 extra and the left x becomes margin + 7.5.
        float leftover = mVisibleWidth % (tempMarginWidth);
        measureMarginWidth = mMarginWidth + leftover / 2;//剩余宽度均摊到两侧
        // Centres the rows in the full view height. Example: height 1200, 10 rows of 60 + 30 and
        // one extra gap of 30 give (1200 − 900 − 30) / 2 = 135 as the top offset.
        measureMarginHeight = (this.mPageViewHeight - (mFontSize + mLineSpace) * mLineCount - mLineSpace) / 2;
    }

    /**
     * 根据页面风格进行绘制
     *
     * @param bitmap
     * @param pageInfo
     */
    public void drawBitMapByClassicStyle(Bitmap bitmap, NovelPageInfoBean pageInfo) {
        // Page types 1 to 3 are the cover and introduction screens that assemblePages builds; any
        // other type, including the text and comment pages, goes to drawClassicPage.
        switch (pageInfo.getPageType()) {
            case 1:
                // Choosing the layout needs mContext to be an Activity, because the orientation
                // check takes one.
                if (OtherUtils.isLandscape((Activity) mContext)) {
                    drawTitlePageHorizontal(bitmap);
                } else {
                    drawTitlePage(bitmap);
                }
                break;
            case 2:
                drawIntroductionPage(bitmap, pageInfo.getSeasonDes());
                break;
            case 3:
                drawIntroductionPage(bitmap, pageInfo.getSeasonDes());
                break;
            default:
                drawClassicPage(bitmap, pageInfo);
                break;
        }
        // postInvalidate lets this run off the UI thread, which the late image callbacks and the
        // load paths rely on.
        mPageView.postInvalidate();
    }

    /**
     * 绘制封面
     *
     * @param bitmap
     */
    private void drawTitlePage(Bitmap bitmap) {
        // Nothing is drawn without novel data, and the bitmap then keeps whatever it held before.
        if (mNovelInfo == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        // Every painter first fills the whole bitmap, so nothing from an earlier page shows
        // through.
        if (mPageBackgroundStyle == 5) {
            canvas.drawBitmap(mPageBackgroundImg, 0, 0, null);
        } else {
            canvas.drawColor(mPageBackgroundColor);
        }

        drawBorder(canvas);
        // Portrait cover is 111 by 148 dp, centred across the width with its top 132 dp down.
        int hw = PhoneHelper.getInstance().dp2Px(111);
        int hh = PhoneHelper.getInstance().dp2Px(148);
        int lineHeight = PhoneHelper.getInstance().dp2Px(6);
        int halfScreenHeight = PhoneHelper.getInstance().dp2Px(132);
        /*封面x,y*/
        drawCoverOrHead(canvas, (mPageViewWidth - hw) / 2, halfScreenHeight, 0, hw, hh, mNovelInfo.coverAddr);

        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);

        int coverRectColor = 0xFF979797;

        rectPaint.setColor(coverRectColor);
        rectPaint.setStyle(Paint.Style.STROKE);
        // The frame sits 6 dp outside the cover on every side; the name below is placed from its
        // lower edge.
        int firstLineHeight = halfScreenHeight - lineHeight;
        int secondLineHeight = halfScreenHeight + lineHeight + hh;
        Rect rect = new Rect((mPageViewWidth - hw) / 2 - lineHeight, firstLineHeight,
                (mPageViewWidth - hw) / 2 + hw + lineHeight, secondLineHeight);
        canvas.drawRect(rect, rectPaint);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        /*小说名称和作者*/


        int textColor = R.color.colorBlack3;

        if (SkinPreference.getInstance().isNight()) {
            textColor = R.color.colorBlack6;
        }

        textPaint.setColor(App.getInstance().getResources().getColor(textColor));

        textPaint.setTextSize(PhoneHelper.getInstance().dp2Px(18));
        /**
         * 名称
         */
        float textNameX = (mPageViewWidth - getTextWidth(textPaint, mNovelInfo.novelName)) / 2f;
        float textNameY = secondLineHeight + PhoneHelper.getInstance().dp2Px(31f);
        canvas.drawText(mNovelInfo.novelName, textNameX, textNameY, textPaint);
        /**
         * 简介
         */
        textPaint.setTextSize(PhoneHelper.getInstance().dp2Px(12));
        // Holds the baseline y of the blurb despite its name; each following line is 17 dp lower.
        float textX = textNameY + PhoneHelper.getInstance().dp2Px(32f);
        String strText = mNovelInfo.novel_message;
        float endX = PhoneHelper.getInstance().dp2Px(82);
        // Wraps the blurb to the width between two 82 dp side insets, with no limit on the number
        // of lines in portrait.
        while (strText.length() > 0) {
            int n = textPaint.breakText(strText, true, mPageViewWidth - endX * 2, null);
            canvas.drawText(strText.substring(0, n), endX, textX, textPaint);
            strText = strText.substring(n);
            if (strText == null || strText.length() == 0) {
                break;
            }
            textX += PhoneHelper.getInstance().dp2Px(17);
        }
        // In portrait the loop above only ends once the blurb is used up, so the author line is
        // drawn whenever an author is set.
        if (TextUtils.isEmpty(strText)) {
            /*作者*/
            textX += PhoneHelper.getInstance().dp2Px(22);
            if (!TextUtils.isEmpty(mNovelInfo.author)) {
                float authorX = mPageViewWidth - getTextWidth(textPaint, "—-—" + mNovelInfo.author) - endX;
                canvas.drawText("——" + mNovelInfo.author, authorX, textX, textPaint);
            }
        }
        textPaint.setColor(mContext.getResources().getColor(R.color.colorBlack6));
        textPaint.setTextSize(PhoneHelper.getInstance().dp2Px(12));
        String copyright01 = mContext.getString(R.string.novel_copyright_01, mNovelInfo.copyright);
        canvas.drawText(copyright01, (mPageViewWidth - getTextWidth(textPaint, copyright01)) / 2f, mPageViewHeight - PhoneHelper.getInstance().dp2Px(71), textPaint);
        textPaint.setTextSize(PhoneHelper.getInstance().dp2Px(12));
        String copyright02 = mContext.getString(R.string.novel_copyright_02);
        canvas.drawText(copyright02, (mPageViewWidth - getTextWidth(textPaint, copyright02)) / 2f, mPageViewHeight - PhoneHelper.getInstance().dp2Px(53), textPaint);

        float textLastX = (mPageViewWidth - getTextWidth(textPaint, mNovelInfo.copyright2)) / 2f;
        float textLastY = mPageViewHeight - PhoneHelper.getInstance().dp2Px(30);
        canvas.drawText(mNovelInfo.copyright2, textLastX, textLastY, textPaint);

    }

    /**
     * 绘制横屏封面
     *
     * @param bitmap
     */
    private void drawTitlePageHorizontal(Bitmap bitmap) {
        if (mNovelInfo == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        if (mPageBackgroundStyle == 5) {
            canvas.drawBitmap(mPageBackgroundImg, 0, 0, null);
        } else {
            canvas.drawColor(mPageBackgroundColor);
        }

        drawBorder(canvas);
        int hw = PhoneHelper.getInstance().dp2Px(165);
        int hh = PhoneHelper.getInstance().dp2Px(220);
        int lineHeight = PhoneHelper.getInstance().dp2Px(6);
        int halfScreenWidth = PhoneHelper.getInstance().dp2Px(88);
        /*封面x,y*/
        drawCoverOrHead(canvas, halfScreenWidth, (mPageViewHeight - hh) / 2, 0, hw, hh, mNovelInfo.coverAddr);

        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);

        int coverRectColor = 0xFF979797;

        rectPaint.setColor(coverRectColor);
        rectPaint.setStyle(Paint.Style.STROKE);
        // Right edge of the frame around the cover; the text column starts here despite the name.
        int secondLineHeight = halfScreenWidth + lineHeight + hw;
        Rect rect = new Rect(halfScreenWidth - lineHeight, (mPageViewHeight - hh) / 2 - lineHeight,
                secondLineHeight,
                (mPageViewHeight - hh) / 2 + hh + lineHeight);
        canvas.drawRect(rect, rectPaint);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);


        int textColor = R.color.colorBlack3;

        if (SkinPreference.getInstance().isNight()) {
            textColor = R.color.colorBlack6;
        }

        textPaint.setColor(App.getInstance().getResources().getColor(textColor));

        textPaint.setTextSize(PhoneHelper.getInstance().dp2Px(18));
        /**
         * 名称
         */
        float textNameX = (mPageViewWidth - secondLineHeight - getTextWidth(textPaint, mNovelInfo.novelName)) / 2f + secondLineHeight;

        float textNameY = (mPageViewHeight - hh) / 2 + PhoneHelper.getInstance().dp2Px(18f);

        canvas.drawText(mNovelInfo.novelName, textNameX, textNameY, textPaint);
        /**
         * 简介
         */
        textPaint.setTextSize(PhoneHelper.getInstance().dp2Px(12));
        float textX = textNameY + PhoneHelper.getInstance().dp2Px(23f);
        String strText = mNovelInfo.novel_message;
        float endX = PhoneHelper.getInstance().dp2Px(70);
        int nNum = 0;
        //最多显示的行数
        while (strText.length() > 0) {
            nNum++;
            int n = textPaint.breakText(strText, true, mPageViewWidth - secondLineHeight - endX * 2, null);
            canvas.drawText(strText.substring(0, n), secondLineHeight + endX, textX, textPaint);
            strText = strText.substring(n);
            if (strText == null || strText.length() == 0 || nNum >= 5) {
                break;
            }
            textX += PhoneHelper.getInstance().dp2Px(17);
        }
        if (TextUtils.isEmpty(strText)) {
            /*作者*/
            textX += PhoneHelper.getInstance().dp2Px(12);
            if (!TextUtils.isEmpty(mNovelInfo.author)) {
                float authorX = mPageViewWidth - getTextWidth(textPaint, "——-" + mNovelInfo.author) - endX;
                canvas.drawText("——" + mNovelInfo.author, authorX, textX, textPaint);
            }
        }
        textPaint.setColor(mContext.getResources().getColor(R.color.colorBlack6));
        textPaint.setTextSize(PhoneHelper.getInstance().dp2Px(12));
        String copyright01 = mContext.getString(R.string.novel_copyright_01, mNovelInfo.copyright);
        // These lines are anchored to the cover's bottom edge, not to the page bottom as in
        // portrait.
        canvas.drawText(copyright01, secondLineHeight + (mPageViewWidth - secondLineHeight - getTextWidth(textPaint, copyright01)) / 2f, (mPageViewHeight - hh) / 2 + hh - PhoneHelper.getInstance().dp2Px(41), textPaint);
        textPaint.setTextSize(PhoneHelper.getInstance().dp2Px(12));
        String copyright02 = mContext.getString(R.string.novel_copyright_02);
        canvas.drawText(copyright02, secondLineHeight + (mPageViewWidth - secondLineHeight - getTextWidth(textPaint, copyright02)) / 2f, (mPageViewHeight - hh) / 2 + hh - PhoneHelper.getInstance().dp2Px(23), textPaint);

        float textLastX = secondLineHeight + (mPageViewWidth - secondLineHeight - getTextWidth(textPaint, mNovelInfo.copyright2)) / 2f;
        float textLastY = (mPageViewHeight - hh) / 2 + hh;
        canvas.drawText(mNovelInfo.copyright2, textLastX, textLastY, textPaint);
    }

    /**
     * 绘制边框
     *
     * @param canvas
     */
    private void drawBorder(Canvas canvas) {
        // Draws two thin rectangles, one inset 10 dp across and 15 dp down, the other 15 dp across
        // and 10 dp down, so their corners cross into a double frame.
        Paint borderpand = new Paint();
        borderpand.setAntiAlias(true);
        borderpand.setColor(0xFF999999);
        borderpand.setStyle(Paint.Style.STROKE);
        float borderx1 = PhoneHelper.getInstance().dp2Px(10);
        float borderx2 = mPageViewWidth - borderx1;
        float bordery1 = PhoneHelper.getInstance().dp2Px(15);
        float bordery2 = mPageViewHeight - bordery1;

        float borderx11 = PhoneHelper.getInstance().dp2Px(15);
        float borderx22 = mPageViewWidth - borderx11;
        float bordery11 = PhoneHelper.getInstance().dp2Px(10);
        float bordery22 = mPageViewHeight - bordery11;
        canvas.drawRect(new RectF(borderx1, bordery1, borderx2, bordery2), borderpand);
        canvas.drawRect(new RectF(borderx11, bordery11, borderx22, bordery22), borderpand);
    }

    /**
     * 绘制简介或者标记
     *
     * @param bitmap
     */
    private void drawIntroductionPage(Bitmap bitmap, String Des) {
        // Shared by page types 2 and 3. Only the large caption differs: a fixed description string
        // for type 2, the season description for type 3.
        if (mNovelInfo == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        if (mPageBackgroundStyle == 5) {
            canvas.drawBitmap(mPageBackgroundImg, 0, 0, null);
        } else {
            canvas.drawColor(mPageBackgroundColor);
        }

        drawBorder(canvas);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        int introductionImageWidth = PhoneHelper.getInstance().dp2Px(20);
        int introductionImageHeight = PhoneHelper.getInstance().dp2Px(25);
        // The book icon sits at about a fifth of the page height; the novel name and the caption
        // are laid out below it.
        float imageY = mPageViewHeight / 5.14f;
        // The icon is decoded from resources on every draw and the decoded source is recycled once
        // the scaled copy is painted.
        Bitmap mIntroductionChapter = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.pic_book);
        canvas.drawBitmap(zoomImg(mIntroductionChapter, introductionImageWidth, introductionImageHeight), (mPageViewWidth - introductionImageWidth) / 2, imageY, null);
        mIntroductionChapter.recycle();
        int textColor = R.color.colorBlack3;

        if (SkinPreference.getInstance().isNight()) {
            textColor = R.color.colorBlack6;
        }

        textPaint.setColor(App.getInstance().getResources().getColor(textColor));

        textPaint.setTextSize(PhoneHelper.getInstance().dp2Px(18));
        float textNameX = (mPageViewWidth - getTextWidth(textPaint, mNovelInfo.novelName)) / 2f;
        float textNameY = imageY + introductionImageHeight + PhoneHelper.getInstance().dp2Px(34);
        canvas.drawText(mNovelInfo.novelName, textNameX, textNameY, textPaint);

        textPaint.setTextSize(PhoneHelper.getInstance().dp2Px(24));
        float desX = (mPageViewWidth - getTextWidth(textPaint, Des)) / 2f;
        float desY = textNameY + PhoneHelper.getInstance().dp2Px(48);
        canvas.drawText(Des, desX, desY, textPaint);
    }

    /**
     * *
     * 绘制经典模式内容
     *
     * @param bitmap
     */
    private void drawClassicPage(Bitmap bitmap, NovelPageInfoBean pageInfo) {
        // Draws header, optional chapter title, body lines, then either a purchase block or
        // comment blocks, then the footer. It needs novel data, a page and a current chapter.
        if (mNovelInfo == null || pageInfo == null || curChapter == null) {
            return;
        }

        Canvas canvas = new Canvas(bitmap);

        if (mPageBackgroundStyle == 5) {
            canvas.drawBitmap(mPageBackgroundImg, 0, 0, null);
        } else {
            canvas.drawColor(mPageBackgroundColor);
        }

        // Baseline of the last body row; the comment blocks start from it, and it stays at the top
        // offset when the page has no rows.
        float baseY = this.measureMarginHeight;

        float lineY = this.measureMarginHeight;
        // The large chapter title goes on pages of type 4 or on a chapter that has one page; these
        // pages show the novel name in the header strip instead of the chapter name.
        if (pageInfo.getPageType() == 4 || curChapter.pages.size() == 1) {
            if (novelShowChapterName) {
                int length = mElvesPaint.breakText(mNovelInfo.novelName, true, mVisibleWidth, null);
                canvas.drawText(mNovelInfo.novelName.substring(0, length), mMarginWidth, mMarginHeight + PhoneHelper.getInstance().dp2Px(10), mElvesPaint);
            }
            //章节标题
            mPaint.setTextSize(mFontSize * 1.35f);
            String firstLine = curChapter.getNovel_chapter_name();

            // One title row of space is left above the title and one below it, so a one-line title
            // takes three title rows of height.
            lineY += (mFontSize * 1.35f + mLineSpace);
            while (firstLine.length() > 0) {
                int length = mPaint.breakText(firstLine, true, mVisibleWidth, null);
                lineY += (mFontSize * 1.35f + mLineSpace);
                canvas.drawText(firstLine.substring(0, length), measureMarginWidth, lineY, mPaint);
                firstLine = firstLine.substring(length);
                if (firstLine == null || firstLine.length() == 0) {
                    break;
                }
            }
            lineY += (mFontSize * 1.35f + mLineSpace);
        } else {
            if (novelShowChapterName) {
                int length = mElvesPaint.breakText(curChapter.getNovel_chapter_name(), true, mVisibleWidth, null);
                canvas.drawText(curChapter.getNovel_chapter_name().substring(0, length), mMarginWidth, mMarginHeight + PhoneHelper.getInstance().dp2Px(10), mElvesPaint);
            }
        }
        // Top of the purchase block when one is drawn; 0 means none, and only then are comments or
        // the tip entries drawn.
        float commentY = 0;
        /**
         * 本章最后一页绘制购买
         */
        if (pageInfo.getIndex() == curChapter.pages.size() - 1 && !mActivity.isLimitFree()) {
            if (mActivity.isBuyAll()) {
                if (!mActivity.isBuy()) {
                    if (curChapter.novel_chapter_price > 0) {
                        commentY = drawBuyWholeBook(canvas);
                    }
                }
            } else {
                if (curChapter.novel_chapter_price > 0 && curChapter.novel_is_buy == 0) {
                    commentY = drawBuyView(canvas);
                }
            }
        }
        // Sets the body size back after the title was drawn larger.
        mPaint.setTextSize(mFontSize);
        //绘制文字内容
        if (pageInfo.getLines() != null && !pageInfo.getLines().isEmpty()) {
            for (String line : pageInfo.getLines()) {
                // Once the running baseline reaches the top of the purchase block, every remaining
                // row is skipped, because lineY no longer advances.
                if (commentY != 0 && lineY >= commentY) {
                    continue;
                }
                lineY += mFontSize + mLineSpace;
                canvas.drawText(line, measureMarginWidth, lineY, mPaint);
            }
            baseY = lineY;
        }
        // Comment and author blocks are drawn only when no purchase block took the lower part of
        // the page.
        if (commentY == 0) {
            //绘制评论
            try {
                if (NovelSetConfigBean.isShowComments(mContext)) {
                    if (pageInfo.getPageType() == 6) {
                        drawComment6(canvas, baseY, pageInfo);
                    } else if (pageInfo.getPageType() == 7) {
                        drawComment7(canvas, baseY, pageInfo);
                    }
                } else {
                    if (pageInfo.getPageType() == 6) {
                        drawAuthorSayOnly6(canvas, baseY, pageInfo);
                    } else if (pageInfo.getPageType() == 7) {
                        drawAuthorSayOnly7(canvas, baseY, pageInfo);
                    }
                }
            } catch (Throwable e) {
                AppLogger.e("Throwable");
            }
        }

        //绘制底部精灵
        if (needCheckYPDZTouch() && commentY == 0) {
            //绘制月票与打赏
            drawYPDS(canvas);
        } else {
            //绘制阅读进度
            if (novelShowReadingProgress) {
                double readSchedule = 0;
                try {
                    // Progress is chapter index over chapter count, plus the page's share of one
                    // chapter. Example: index 9 of 20 chapters and page 3 of 10 give 0.45 + 0.015,
                    // shown as 46.5%.
                    double chapterIndex = (double) getChapterIndexById(curChapter.getNovel_chapter_id()) / mNovelInfo.catalogBeanList.size();
                    double pageIndex = (double) pageInfo.getIndex() / curChapter.pages.size() / mNovelInfo.catalogBeanList.size();
                    readSchedule = chapterIndex + pageIndex;
                } catch (Exception e) {
                    readSchedule = 0;
                }

                // Width of the widest expected figure plus one pixel, so the percentage keeps a
                // fixed right-aligned slot and the page counter sits left of it.
                int w = (int) mElvesPaint.measureText("99.9%") + 1;

                float readScheduleX = (mPageViewWidth - w - mMarginWidth);
                float readScheduleY = mPageViewHeight - mMarginHeight;
                canvas.drawText(df.format(readSchedule * 100f) + "%", readScheduleX, readScheduleY, mElvesPaint);

                // Counts only text pages. Example: with a cover and an introduction (2 non-text
                // pages), index 4 in a 12-page chapter shows 3/10.
                int totalX = pageInfo.getIndex() + 1 - pageInfo.getNotTextPageSum();
                int totalY = curChapter.pages.size() - pageInfo.getNotTextPageSum();
                float readNumberX = (mPageViewWidth - w * 2 - PhoneHelper.getInstance().dp2Px(12) - mMarginWidth);
                float readNumberY = mPageViewHeight - mMarginHeight;
                canvas.drawText(totalX + "/" + totalY, readNumberX, readNumberY, mElvesPaint);
            }

            //绘制电量 时间
            if (novelShowTimePower) {
                float mBatteryW = PhoneHelper.getInstance().dp2Px(24) - mBorderWidth;
                float mBatteryH = PhoneHelper.getInstance().dp2Px(12);
                float radius = PhoneHelper.getInstance().dp2Px(2);

                // A null receiver only returns the last sticky battery broadcast, so the level is
                // read fresh on each draw without registering anything.
                batteryInfoIntent = mContext.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                level = batteryInfoIntent.getIntExtra("level", 0);
                int batteryScale = batteryInfoIntent.getIntExtra("scale", 100);
                // Example: level 45 with scale 100 gives 0.45.
                mBatteryPercentage = level / (float) batteryScale;
                //绘制电池
                float epX1 = measureMarginWidth;
                float epY1 = mPageViewHeight - mBatteryH - mMarginHeight + radius;
                float epX2 = measureMarginWidth + mBatteryW;
                float epY2 = mPageViewHeight - mMarginHeight + radius;
                rect1.set(epX1, epY1, epX2, epY2);
                rect2.set(epX1 + mBorderWidth, epY1 + mBorderWidth, epX2 - mBorderWidth, epY2 - mBorderWidth);
                canvas.save();
                // Clipping out the inner rectangle turns the filled rounded rectangle into a ring
                // one border wide.
                canvas.clipRect(rect2, Region.Op.DIFFERENCE);
                canvas.drawRoundRect(rect1, radius, radius, mBatteryPaint);
                canvas.restore();

                rect2.left += mBorderWidth;
                rect2.right -= mBorderWidth;
                // Fill width scales with the charge. Example: an inner width of 40 px at 0.45
                // gives 18 px.
                rect2.right = rect2.left + rect2.width() * mBatteryPercentage;
                rect2.top += mBorderWidth;
                rect2.bottom -= mBorderWidth;
                //按电量比例填充
                canvas.drawRect(rect2, mBatteryPaint);


                //绘制电池头部
                int headerWidth = PhoneHelper.getInstance().dp2Px(10) / 2;
                // The head is a sliver one border wide just right of the outline, shortened at top
                // and bottom by a quarter of headerWidth in integer division.
                rect2.left = rect1.right;
                rect2.top = rect2.top + headerWidth / 4;
                rect2.right = rect1.right + mBorderWidth;
                rect2.bottom = rect2.bottom - headerWidth / 4;
                canvas.drawRect(rect2, mBatteryPaint);

                //绘制当前时间
                float margin = PhoneHelper.getInstance().dp2Px(7);

                date = sdf.format(new Date());
                canvas.drawText(date, measureMarginWidth + mBatteryW + margin, mPageViewHeight - mMarginHeight, mElvesPaint);
            }
        }
    }

    /**
     * 购买整本
     */
    private float drawBuyWholeBook(Canvas canvas) {
        /*购买间隔*/
        int height = PhoneHelper.getInstance().dp2Px(14);
        // Stacks upward from the bottom edge: a 60 dp gap, then 12 + 12 dp, the 36 dp button, a 12
        // dp gap, and the price row at 180 dp. The returned top edge, 240 dp above the bottom,
        // stops the body text.
        float height2 = PhoneHelper.getInstance().dp2Px(6);
        float height4 = PhoneHelper.getInstance().dp2Px(4);
        float height10 = PhoneHelper.getInstance().dp2Px(12);
        float height12 = PhoneHelper.getInstance().dp2Px(12);
        float height14 = PhoneHelper.getInstance().dp2Px(14);
        float height36 = PhoneHelper.getInstance().dp2Px(36);
        float height56 = PhoneHelper.getInstance().dp2Px(60);
        float imageX = PhoneHelper.getInstance().dp2Px(80);
        // The balance is 0 when no user is signed in, so the insufficient-funds text is shown for
        // any priced chapter.
        int hasPriceNum = 0;
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean != null) {
            hasPriceNum = userBean.readcoin;
        }
        Paint fontPaint = new Paint();//文本画笔
        fontPaint.setTextSize(height12);
        fontPaint.setAntiAlias(true);
        fontPaint.setColor(mContext.getResources().getColor(R.color.colorBlackB6));
        //购买按钮背景
        Paint buyBtnNoMoney = new Paint();
        buyBtnNoMoney.setAntiAlias(true);
        buyBtnNoMoney.setColor(mContext.getResources().getColor(R.color.novelColorPrimary));
        // Button spans from 168 dp to 132 dp above the bottom edge, inset 80 dp from each side.
        canvas.drawRoundRect(new RectF(imageX, mPageViewHeight - (height56 + height12 + height10 + height36 + height10 + height36), mPageViewWidth - imageX, mPageViewHeight - (height56 + height12 + height10 + height36 + height10)), height4, height4, buyBtnNoMoney);

        int second_buy_btn_image = R.mipmap.icon_dropdpwn_buy;
        String second_buy_btn_text = mContext.getResources().getString(R.string.novel_buy_whole_book);

        // The label switches to the insufficient-funds text when the chapter price, not the
        // whole-book price, exceeds the balance.
        if (curChapter.novel_chapter_price > hasPriceNum) {
            //当前本章金币不足
            second_buy_btn_text = mContext.getResources().getString(R.string.navel_read_buy_no_money);
        }
        float buyTextWidth = fontPaint.measureText(second_buy_btn_text);
        fontPaint.setTextSize(height14);
        fontPaint.setColor(mContext.getResources().getColor(R.color.colorBlack3));

        // The icon appears only when the balance covers the price; then icon, 6 dp gap and label
        // are centred as one group.
        if (curChapter.novel_chapter_price <= hasPriceNum) {
            //显示图标
            Bitmap second_buy_bitmap = OtherUtils.drawableToBitmap(mContext.getResources().getDrawable(second_buy_btn_image), height, height);
            float second_buy_x = (mPageViewWidth - (height14 + height2 + buyTextWidth)) / 2;
            float second_buy_y = mPageViewHeight - (height56 + height12 + height10 + height36 + height10 + height36) + (height36 - height14) / 2;
            canvas.drawBitmap(second_buy_bitmap, second_buy_x, second_buy_y, null);
            float second_buy_text_x = second_buy_x + height14 + height2;
            float second_buy_text_y = mPageViewHeight - (height56 + height12 + height10 + height36 + height10 + (height36 - height14) / 2);
            canvas.drawText(second_buy_btn_text, second_buy_text_x, second_buy_text_y - PhoneHelper.getInstance().dp2Px(2), fontPaint);
        } else {
            //隐藏图标
            float second_buy_x = (mPageViewWidth - buyTextWidth) / 2;
            float second_buy_y = mPageViewHeight - (height56 + height12 + height10 + height36 + height10 + (height36 - height14) / 2);
            canvas.drawText(second_buy_btn_text, second_buy_x, second_buy_y - PhoneHelper.getInstance().dp2Px(2), fontPaint);
        }
        /*价格与余额*/
        fontPaint.setTextSize(height12);
        fontPaint.setColor(mContext.getResources().getColor(R.color.colorBlackB6));
        float second_buy_text_x = imageX;
        // The price row sits one 12 dp gap above the button; the total price is on the left and
        // the balance right-aligned.
        float second_buy_text_y = mPageViewHeight - (height56 + height12 + height10 + height36 + height10 + height36 + height10);

        String allBookTips = mContext.getString(R.string.navel_read_buy_price, String.valueOf(mNovelInfo.novel_total_price));
        canvas.drawText(allBookTips, second_buy_text_x, second_buy_text_y, fontPaint);

        String textNowPrice = mContext.getString(R.string.navel_read_buy_has_money2, String.valueOf(hasPriceNum));
        float textWidth = fontPaint.measureText(textNowPrice);

        float textPriceX = mPageViewWidth - imageX - textWidth;
        float textPriceY = second_buy_text_y;
        canvas.drawText(textNowPrice, textPriceX, textPriceY, fontPaint);

        // Steps up through a 12 dp row, a 36 dp band and a 12 dp gap, giving a top edge 240 dp
        // above the bottom.
        textPriceY = second_buy_text_y - height12;
        textPriceY = textPriceY - height36;
        textPriceY = textPriceY - height10;
        /**
         * 购买区域上沿
         */
        return textPriceY;
    }

    /**
     * 绘制购买内容
     *
     * @param canvas
     */
    private float drawBuyView(Canvas canvas) {
        // Chapter purchase panel: an auto-buy toggle 60 dp above the bottom, a buy-many button, a
        // buy or insufficient-funds button, and a price row. Returns the panel's top edge so body
        // text stops above it.
        float height2 = PhoneHelper.getInstance().dp2Px(2);
        float height4 = PhoneHelper.getInstance().dp2Px(4);
        int height11 = PhoneHelper.getInstance().dp2Px(11);
        float height5 = PhoneHelper.getInstance().dp2Px(5);
        float height10 = PhoneHelper.getInstance().dp2Px(12);
        float height12 = PhoneHelper.getInstance().dp2Px(12);
        float height14 = PhoneHelper.getInstance().dp2Px(14);
        float height36 = PhoneHelper.getInstance().dp2Px(36);
        float height56 = PhoneHelper.getInstance().dp2Px(60);
        float imageX = PhoneHelper.getInstance().dp2Px(80);
        int hasPriceNum = 0;
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean != null) {
            hasPriceNum = userBean.readcoin;
        }
        Paint fontPaint = new Paint();//文本画笔
        fontPaint.setTextSize(height12);
        fontPaint.setAntiAlias(true);
        fontPaint.setColor(mContext.getResources().getColor(R.color.colorBlackB6));
        //自动购买下一章
        String auto_buy_name = mContext.getResources().getString(R.string.navel_auto_buy_next_chapter);
        float auto_name_width = fontPaint.measureText(auto_buy_name);
        // The check icon shows the saved auto-buy setting at drawing time; a tap only changes it
        // on the next redraw.
        int auto_buy_btn_image = R.mipmap.icon_read_default;
        if (NovelSetConfigBean.isNovelAutoBuy(mContext)) {
            auto_buy_btn_image = R.mipmap.icon_read_selected;
        }

        Bitmap auto_buy_bitmap = OtherUtils.drawableToBitmap(mContext.getResources().getDrawable(auto_buy_btn_image), height11, height11);
        float auto_x = (mPageViewWidth - (height11 + height5 + auto_name_width)) / 2;
        float auto_y = mPageViewHeight - height56 - height11 + height2;
        canvas.drawBitmap(auto_buy_bitmap, auto_x, auto_y, null);
        float auto_text_x = auto_x + height11 + height5;
        float auto_text_y = mPageViewHeight - height56;
        canvas.drawText(auto_buy_name, auto_text_x, auto_text_y, fontPaint);

        //设置点击区域
        float auto_rect_x = auto_x - height12;
        float auto_rect_y = auto_text_y - height12;
        float auto_rect_r = auto_text_x + auto_name_width + height12;
        float auto_rect_b = auto_text_y + height12;
        RectF autoBuyRect = new RectF(auto_rect_x, auto_rect_y, auto_rect_r, auto_rect_b);
        mPageView.setBuyAutoRect(autoBuyRect);
        //第一个按钮背景
        Paint buyBtnMany = new Paint();
        buyBtnMany.setAntiAlias(true);
        buyBtnMany.setColor(App.getInstance().getResources().getColor(R.color.themeNovelBuyNowBtnBGF4));
        // First button spans from 120 dp to 84 dp above the bottom edge.
        canvas.drawRoundRect(new RectF(imageX, mPageViewHeight - (height56 + height10 + height36 + height12), mPageViewWidth - imageX, mPageViewHeight - (height56 + height10 + height12)), height4, height4, buyBtnMany);


        //第一个按钮文字
        String first_buy_btn_text = mContext.getResources().getString(R.string.navel_read_buy_many);
        fontPaint.setTextSize(height14);
        fontPaint.setColor(App.getInstance().getResources().getColor(R.color.novelBuyNowBtnB3_2));
        float textWidth = fontPaint.measureText(first_buy_btn_text);
        float first_buy_text_x = (mPageViewWidth - textWidth) / 2;
        float first_buy_text_y = mPageViewHeight - (height56 + height12 + height10 + (height36 - height14) / 2);
        canvas.drawText(first_buy_btn_text, first_buy_text_x, first_buy_text_y - PhoneHelper.getInstance().dp2Px(2), fontPaint);
        //第二个按钮背景
        Paint buyBtnNoMoney = new Paint();
        buyBtnNoMoney.setAntiAlias(true);
        buyBtnNoMoney.setColor(mContext.getResources().getColor(R.color.novelColorPrimary));
        // Second button occupies the same 168 to 132 dp band as the whole-book button.
        canvas.drawRoundRect(new RectF(imageX, mPageViewHeight - (height56 + height12 + height10 + height36 + height10 + height36), mPageViewWidth - imageX, mPageViewHeight - (height56 + height12 + height10 + height36 + height10)), height4, height4, buyBtnNoMoney);

        //第二个按钮文字
        String second_buy_btn_text = mContext.getResources().getString(R.string.navel_read_buy_buy);

        if (curChapter.novel_chapter_price > hasPriceNum) {
            //当前本章金币不足
            second_buy_btn_text = mContext.getResources().getString(R.string.navel_read_buy_no_money);
        }
        textWidth = fontPaint.measureText(second_buy_btn_text);
        fontPaint.setTextSize(height14);
        fontPaint.setColor(mContext.getResources().getColor(R.color.colorBlack3));
        first_buy_text_y = mPageViewHeight - (height56 + height12 + height10 + height36 + height10 + (height36 - height14) / 2);
        first_buy_text_x = (mPageViewWidth - textWidth) / 2;
        canvas.drawText(second_buy_btn_text, first_buy_text_x, first_buy_text_y - PhoneHelper.getInstance().dp2Px(2), fontPaint);
        /*价格与余额*/
        fontPaint.setTextSize(height12);
        fontPaint.setColor(mContext.getResources().getColor(R.color.colorBlackB6));
        first_buy_text_x = imageX;
        // Price row at 180 dp above the bottom, one 12 dp gap above the second button.
        first_buy_text_y = mPageViewHeight - (height56 + height12 + height10 + height36 + height10 + height36 + height12);

        String perTimeTips = mContext.getString(R.string.navel_read_buy_price, String.valueOf(curChapter.novel_chapter_price));


        canvas.drawText(perTimeTips, first_buy_text_x, first_buy_text_y, fontPaint);

        String textNowPrice = mContext.getString(R.string.navel_read_buy_has_money2, String.valueOf(hasPriceNum));
        textWidth = fontPaint.measureText(textNowPrice);

        float textPriceX = mPageViewWidth - imageX - textWidth;
        float textPriceY = first_buy_text_y;
        canvas.drawText(textNowPrice, textPriceX, textPriceY, fontPaint);

        textPriceY = first_buy_text_y - height12;
        textPriceY = textPriceY - height36;
        textPriceY = textPriceY - height10;
        /**
         * 购买区域上沿
         */
        return textPriceY;
    }

    /**
     * 书评数据展示
     *
     * @param canvas
     * @param baseY
     * @param pageInfo
     */
    private void drawAuthorSayOnly6(Canvas canvas, float baseY, NovelPageInfoBean pageInfo) {
        // Used when comments are hidden: only the author's note is drawn, and only if pagination
        // placed it on this type-6 page (flag 1).
        float nextY = baseY + commentPadding;
        if (pageInfo.getHasAuthorSay() && pageInfo.getCanAuthorSay() == 1) {
            nextY += drawOne(canvas, nextY, true);
        }
    }

    /**
     * 书评数据展示
     *
     * @param canvas
     * @param baseY
     * @param pageInfo
     */
    private void drawAuthorSayOnly7(Canvas canvas, float baseY, NovelPageInfoBean pageInfo) {
        // Type-7 blocks start one line gap below the text, while type 6 starts 30 dp lower; here
        // the note is drawn only when flagged for the type-7 page (flag 2).
        float nextY = baseY + mLineSpace;
        if (pageInfo.getHasAuthorSay() && pageInfo.getCanAuthorSay() == 2) {
            nextY += drawOne(canvas, nextY, true);
        }
    }

    /**
     * 根据小说评论信息,判断如何画评论列表
     */
    private void drawComment6(Canvas canvas, float baseY, NovelPageInfoBean pageInfo) {
        // Stacks the author's note, then the first and second hot comments, then the "more" link,
        // each starting where the previous block's returned height ends.
        float nextY = baseY + commentPadding;

        if (pageInfo.getHasAuthorSay() && pageInfo.getCanAuthorSay() == 1) {
            //1记录
            nextY += drawOne(canvas, nextY, !pageInfo.getHasUserCommentCount() ? !pageInfo.getHasMoreComment() : (pageInfo.getCanUserCommentCount() != 1 && pageInfo.getCanUserCommentCount() != 2));
        }

        if (pageInfo.getHasUserCommentCount()) {
            // A value of 1 means pagination fitted the first comment on this page, 2 means both;
            // any other value leaves them for the following page.
            if (pageInfo.getCanUserCommentCount() == 1) {
                //2记录
                nextY += drawTwo(canvas, nextY, pageInfo, true);
                if (pageInfo.getHasMoreComment()) {
                    drawMore(canvas, nextY);
                }
            } else if (pageInfo.getCanUserCommentCount() == 2) {
                //3记录
                nextY += drawTwo(canvas, nextY, pageInfo, true);
                nextY += drawThree(canvas, nextY, pageInfo, true);
                if (pageInfo.getHasMoreComment()) {
                    drawMore(canvas, nextY);
                }
            }
        } else {
            //4记录
            if (pageInfo.getHasMoreComment()) {
                drawFour(canvas, nextY, pageInfo, true);
            }
        }
    }

    /**
     * 根据小说评论信息,判断如何画评论列表
     */
    private void drawComment7(Canvas canvas, float baseY, NovelPageInfoBean pageInfo) {
        // Continuation page. With a count of 0 both comments go here; with 1 the rest of a split
        // first comment and the second; with 2 the rest of a split second. The "more" link always
        // follows when comments exist.
        float nextY = baseY + mLineSpace;
        if (pageInfo.getHasAuthorSay() && pageInfo.getCanAuthorSay() == 2) {
            //1记录
            nextY += drawOne(canvas, nextY, false);
        }

        if (pageInfo.getHasUserCommentCount()) {
            if (pageInfo.getCanUserCommentCount() == 0) {
                //2记录
                nextY += drawTwo(canvas, nextY, pageInfo, false);
                //3记录
                nextY += drawThree(canvas, nextY, pageInfo, false);
            } else if (pageInfo.getCanUserCommentCount() == 1) {
                if (pageInfo.getCommentLines() != 0) {
                    //2记录
                    nextY += drawTwo(canvas, nextY, pageInfo, false);
                    //3记录
                    nextY += drawThree(canvas, nextY, pageInfo, false);
                } else {
                    nextY += drawThree(canvas, nextY, pageInfo, false);
                }
            } else if (pageInfo.getCanUserCommentCount() == 2) {
                if (pageInfo.getCommentLines() != 0) {
                    nextY += drawThree(canvas, nextY, pageInfo, false);
                }
            }
            drawMore(canvas, nextY);
        } else {
            //4记录
            drawFour(canvas, nextY, pageInfo, false);
        }
    }

    /**
     * Draws the author's note block: translucent background, round avatar, name, a right-aligned
     * label and up to three wrapped lines. Returns the block height so the caller can stack the
     * next block.
     */
    private float drawOne(Canvas canvas, float baseY, boolean isPage6) {
        Paint patterPaint = new Paint();
        patterPaint.setAntiAlias(true);
        patterPaint.setColor(0x50DDDDDD);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(this.commentFontSize);
        float sepTextWidth = paint.measureText("　");
        // Height for up to three lines at the larger comment size, plus avatar row and padding;
        // see getCommentHeight.
        float bgHeight = getCommentHeight(commentFontSize, 0, curChapter.novel_chapter_reflection, true);


        //数据显示
        Rect src = new Rect(0, 0, (int) (mPageViewWidth - measureMarginWidth * 2), (int) bgHeight);
        RectF dst = new RectF(measureMarginWidth, baseY, mPageViewWidth - measureMarginWidth, baseY + bgHeight);
        int commentBgID = R.drawable.novel_read_comment_bg_title;
        if (SkinPreference.getInstance().isNight()) {
            commentBgID = R.drawable.novel_read_comment_bg_title_night;
        }
        if (isPage6) {
            commentBgID = R.drawable.novel_read_comment_bg_title_1234;
            if (SkinPreference.getInstance().isNight()) {
                commentBgID = R.drawable.novel_read_comment_bg_title_1234_night;
            }
        }
        Bitmap commentBg = OtherUtils.drawableToBitmap(App.getInstance().getResources().getDrawable(commentBgID), (int) (mPageViewWidth - measureMarginWidth * 2), (int) bgHeight);
        // The paint's alpha makes the drawable background translucent over the page colour.
        canvas.drawBitmap(commentBg, src, dst, patterPaint);
        commentBg.recycle();
        String authorHeadUrl = mNovelInfo.author_headimg;
        // Avatar is a circle 24 dp across, inset by commentSpace from the block's top left corner.
        drawCoverOrHead(canvas, measureMarginWidth + commentSpace, baseY + commentSpace, 1, (int) commentRadius * 2, (int) commentRadius * 2, authorHeadUrl);

        float authorHeadIconW = measureMarginWidth + commentRadius * 2 + commentSpace * 2;
        float authorHeadIconH = baseY + commentRadius;
        String author = mNovelInfo.author;
        // An empty author name falls back to a string resource.
        canvas.drawText(author.isEmpty() ? mContext.getResources().getString(R.string.navel_read_author) : author, authorHeadIconW, authorHeadIconH + commentFontSize, paint);

        //作者的话
        paint.setColor(0x50000000);
        String authorError = mContext.getString(R.string.navel_read_author_say);
        // Right-aligned by an estimate of four full-width characters plus commentSpace from the
        // right margin.
        canvas.drawText(authorError, mPageViewWidth - measureMarginWidth - sepTextWidth * 4 - commentSpace, authorHeadIconH + commentFontSize, paint);

        //绘制内容
        float commentFontY = baseY + commentRadius * 2 + commentSpace + commentLineSpace;

        paint.setColor(0xFF000000);

        List<String> comments = getCommentLines(commentFontSize, curChapter.novel_chapter_reflection, true);

        for (int i = 0; i < comments.size(); i++) {
            commentFontY += commentFontSize + commentLineSpace;
            canvas.drawText(comments.get(i), authorHeadIconW, commentFontY, paint);
        }

        return bgHeight;
    }

    /**
     * First hot comment. Returns 0 and draws nothing when none is loaded, so the caller's running
     * y stays put.
     */
    private float drawTwo(Canvas canvas, float baseY, NovelPageInfoBean pageInfo, boolean isPage6) {
        if (curChapter.commentInfos == null || curChapter.commentInfos.size() < 1) {
            return 0;
        }
        Paint patterPaint = new Paint();
        patterPaint.setAntiAlias(true);
        patterPaint.setColor(0x50DDDDDD);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        CommentBean commentBean = curChapter.commentInfos.get(0);

        paint.setTextSize(this.commentFontSizeSmall);
        paint.measureText("　");


        float bgHeight = 0;
        // On a split comment (count 1 with lines set), type 6 gets a header plus the first
        // commentLines rows, and type 7 gets the remaining rows with no header row; otherwise the
        // whole comment is measured.
        if (pageInfo.getCommentLines() != 0 && pageInfo.getCanUserCommentCount() == 1) {
            if (isPage6) {
                bgHeight = getCommentHeight(commentFontSizeSmall, pageInfo.getCommentLines());
            } else {
                bgHeight = getCommentHeight(commentFontSizeSmall, commentBean.content, pageInfo.getCommentLines());
            }
        } else {
            bgHeight = getCommentHeight(commentFontSizeSmall, 0, commentBean.content, false);
        }


        // Number of loaded comments; together with the page flags it picks the background that
        // joins this block to its neighbours.
        int mode = curChapter.commentInfos.size();
        //按评论数量选择背景
        int commentBgID = R.drawable.novel_read_comment_bg_0000;
        if (SkinPreference.getInstance().isNight()) {
            commentBgID = R.drawable.novel_read_comment_bg_0000_night;
        }
        if (isPage6) {
            if (pageInfo.getHasAuthorSay()) {
                if (pageInfo.getCanUserCommentCount() == 1) {
                    commentBgID = R.drawable.novel_read_comment_bg_0034;
                    if (SkinPreference.getInstance().isNight()) {
                        commentBgID = R.drawable.novel_read_comment_bg_0034_night;
                    }
                } else if (pageInfo.getCanUserCommentCount() == 2) {
                    commentBgID = R.drawable.novel_read_comment_bg_0000;
                    if (SkinPreference.getInstance().isNight()) {
                        commentBgID = R.drawable.novel_read_comment_bg_0000_night;
                    }
                }
            } else {
                if (pageInfo.getCanUserCommentCount() == 1) {
                    commentBgID = R.drawable.novel_read_comment_bg_1234;
                    if (SkinPreference.getInstance().isNight()) {
                        commentBgID = R.drawable.novel_read_comment_bg_1234_night;
                    }
                } else if (pageInfo.getCanUserCommentCount() == 2) {
                    if (mode == 1) {
                        commentBgID = R.drawable.novel_read_comment_bg_1234;
                        if (SkinPreference.getInstance().isNight()) {
                            commentBgID = R.drawable.novel_read_comment_bg_1234_night;
                        }
                    } else if (mode == 2) {
                        commentBgID = R.drawable.novel_read_comment_bg_1200;
                        if (SkinPreference.getInstance().isNight()) {
                            commentBgID = R.drawable.novel_read_comment_bg_1200_night;
                        }
                    }
                }
            }
        } else {
            if (pageInfo.getHasAuthorSay()) {
                if (pageInfo.getCanAuthorSay() == 2) {
                    if (mode == 1) {
                        commentBgID = R.drawable.novel_read_comment_bg_1234;
                        if (SkinPreference.getInstance().isNight()) {
                            commentBgID = R.drawable.novel_read_comment_bg_1234_night;
                        }
                    } else if (mode == 2) {
                        commentBgID = R.drawable.novel_read_comment_bg_1200;
                        if (SkinPreference.getInstance().isNight()) {
                            commentBgID = R.drawable.novel_read_comment_bg_1200_night;
                        }
                    }
                } else {
                    if (mode == 1) {
                        commentBgID = R.drawable.novel_read_comment_bg_0034;
                        if (SkinPreference.getInstance().isNight()) {
                            commentBgID = R.drawable.novel_read_comment_bg_0034_night;
                        }
                    } else if (mode == 2) {
                        commentBgID = R.drawable.novel_read_comment_bg_1200;
                        if (SkinPreference.getInstance().isNight()) {
                            commentBgID = R.drawable.novel_read_comment_bg_1200_night;
                        }
                    }
                }
            } else {
                if (mode == 1) {
                    commentBgID = R.drawable.novel_read_comment_bg_1234;
                    if (SkinPreference.getInstance().isNight()) {
                        commentBgID = R.drawable.novel_read_comment_bg_1234_night;
                    }
                } else if (mode == 2) {
                    commentBgID = R.drawable.novel_read_comment_bg_1200;
                    if (SkinPreference.getInstance().isNight()) {
                        commentBgID = R.drawable.novel_read_comment_bg_1200_night;
                    }
                }
            }
        }
        Rect src = new Rect(0, 0, (int) (mPageViewWidth - measureMarginWidth * 2), (int) (bgHeight));
        RectF dst = new RectF(measureMarginWidth, baseY, mPageViewWidth - measureMarginWidth, baseY + bgHeight);
        Bitmap commentBg = OtherUtils.drawableToBitmap(App.getInstance().getResources().getDrawable(commentBgID), (int) (mPageViewWidth - measureMarginWidth * 2), (int) (bgHeight));
        canvas.drawBitmap(commentBg, src, dst, patterPaint);
        commentBg.recycle();

        paint.setColor(mContext.getResources().getColor(R.color.colorBlack6));
        // The avatar, name and badge are skipped only on the type-7 continuation of a split
        // comment, which shows just the remaining rows.
        if (pageInfo.getCommentLines() == 0 || pageInfo.getCanUserCommentCount() != 1 || isPage6) {
            String authorHeadUrl = Utils.replaceHeaderUrl(String.valueOf(commentBean.useridentifier));

            drawCoverOrHead(canvas, measureMarginWidth + commentSpace, baseY + commentSpace, 1, (int) commentRadius * 2, (int) commentRadius * 2, authorHeadUrl);

            float authorHeadIconW = measureMarginWidth + commentRadius * 2 + commentSpace * 2;
            float authorHeadIconH = baseY + commentRadius;
            // A missing user record or name is filled in on the shared comment object, so later
            // draws reuse the fallback name built from the user identifier.
            if (commentBean.commentUserBean == null) {
                commentBean.commentUserBean = new CommentUserBean();
            }
            if (TextUtils.isEmpty(commentBean.commentUserBean.Uname)) {
                commentBean.commentUserBean.Uname = "User_" + commentBean.useridentifier;
            }

            String unName = commentBean.commentUserBean.Uname;
            canvas.drawText(unName, authorHeadIconW, authorHeadIconH + commentFontSize, paint);
            // An optional 48 by 20 dp badge image is drawn right after the name.
            if (!TextUtils.isEmpty(commentBean.commentUserBean.IdUrl)) {
                float replyTextLength = paint.measureText(unName);
                int imageWidth = PhoneHelper.getInstance().dp2Px(48);
                int imageHeight = PhoneHelper.getInstance().dp2Px(20);
                drawCoverOrHead(canvas, authorHeadIconW + commentSpace + replyTextLength, baseY + commentSpace, 0, imageWidth, imageHeight, commentBean.commentUserBean.IdUrl);
            }
        }
        float commentFontY;

        int commentTimes = 0;
        //显示几行文字
        float commentTextY = measureMarginWidth + commentRadius * 2 + commentSpace * 2;

        List<String> comments = getCommentLines(commentFontSizeSmall, commentBean.content, false);
        int max = 0;
        // Example: a five-row comment split after two rows draws rows 0 and 1 on the type-6 page
        // and rows 2 to 4 on the type-7 page, starting just below the block's top padding.
        if (pageInfo.getCommentLines() != 0 && pageInfo.getCanUserCommentCount() == 1) {
            if (isPage6) {
                max = pageInfo.getCommentLines();
                commentFontY = baseY + commentRadius * 2 + commentSpace + commentLineSpace;
            } else {
                max = comments.size();
                commentTimes = pageInfo.getCommentLines();
                commentFontY = baseY + commentSpace;
            }
        } else {
            max = comments.size();
            commentFontY = baseY + commentRadius * 2 + commentSpace + commentLineSpace;
        }

        for (int i = commentTimes; i < max; i++) {
            commentFontY += commentFontSizeSmall + commentLineSpace;
            canvas.drawText(comments.get(i), commentTextY, commentFontY, paint);
        }
        return bgHeight;
    }

    /**
     * Second hot comment, mirroring drawTwo. It needs at least two comments, and a split is
     * signalled by a count of 2 instead of 1.
     */
    private float drawThree(Canvas canvas, float baseY, NovelPageInfoBean pageInfo, boolean isPage6) {
        if (curChapter.commentInfos == null || curChapter.commentInfos.size() < 2) {
            return 0;
        }
        Paint patterPaint = new Paint();
        patterPaint.setAntiAlias(true);
        patterPaint.setColor(0x50DDDDDD);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        CommentBean commentBean = curChapter.commentInfos.get(1);

        paint.setTextSize(this.commentFontSizeSmall);


        float bgHeight = 0;
        if (pageInfo.getCommentLines() != 0 && pageInfo.getCanUserCommentCount() == 2) {
            if (isPage6) {
                bgHeight = getCommentHeight(commentFontSizeSmall, pageInfo.getCommentLines());
            } else {
                bgHeight = getCommentHeight(commentFontSizeSmall, commentBean.content, pageInfo.getCommentLines());
            }
        } else {
            bgHeight = getCommentHeight(commentFontSizeSmall, 0, commentBean.content, false);
        }


        // Defaults to the bottom piece of the stack. On a type-7 page with a count of 1 and no
        // split rows, the top piece is used, since drawComment7 then draws only this comment.
        int commentBgID = R.drawable.novel_read_comment_bg_0034;
        if (SkinPreference.getInstance().isNight()) {
            commentBgID = R.drawable.novel_read_comment_bg_0034_night;
        }
        if (!isPage6) {
            if (pageInfo.getCanUserCommentCount() == 1 && pageInfo.getCommentLines() == 0) {
                commentBgID = R.drawable.novel_read_comment_bg_1234;
                if (SkinPreference.getInstance().isNight()) {
                    commentBgID = R.drawable.novel_read_comment_bg_1234_night;
                }
            }
        }
        Rect src = new Rect(0, 0, (int) (mPageViewWidth - measureMarginWidth * 2), (int) (bgHeight));
        RectF dst = new RectF(measureMarginWidth, baseY, mPageViewWidth - measureMarginWidth, baseY + bgHeight);
        Bitmap commentBg = OtherUtils.drawableToBitmap(App.getInstance().getResources().getDrawable(commentBgID), (int) (mPageViewWidth - measureMarginWidth * 2), (int) (bgHeight));

        canvas.drawBitmap(commentBg, src, dst, patterPaint);
        commentBg.recycle();

        paint.setColor(mContext.getResources().getColor(R.color.colorBlack6));
        if (pageInfo.getCommentLines() == 0 || pageInfo.getCanUserCommentCount() != 2 || isPage6) {
            String authorHeadUrl = Utils.replaceHeaderUrl(String.valueOf(commentBean.useridentifier));

            drawCoverOrHead(canvas, measureMarginWidth + commentSpace, baseY + commentSpace, 1, (int) commentRadius * 2, (int) commentRadius * 2, authorHeadUrl);

            float authorHeadIconW = measureMarginWidth + commentRadius * 2 + commentSpace * 2;
            float authorHeadIconH = baseY + commentRadius;
            if (commentBean.commentUserBean == null) {
                commentBean.commentUserBean = new CommentUserBean();
            }
            if (TextUtils.isEmpty(commentBean.commentUserBean.Uname)) {
                commentBean.commentUserBean.Uname = "User_" + commentBean.useridentifier;
            }
            String unName = commentBean.commentUserBean.Uname;
            canvas.drawText(unName, authorHeadIconW, authorHeadIconH + commentFontSize, paint);
            if (!TextUtils.isEmpty(commentBean.commentUserBean.IdUrl)) {
                float replyTextLength = paint.measureText(unName);
                int imageWidth = PhoneHelper.getInstance().dp2Px(48);
                int imageHeight = PhoneHelper.getInstance().dp2Px(20);
                drawCoverOrHead(canvas, authorHeadIconW + commentSpace + replyTextLength, baseY + commentSpace, 0, imageWidth, imageHeight, commentBean.commentUserBean.IdUrl);
            }
        }
        float commentFontY;

        int commentTimes = 0;
        //显示几行文字
        float commentTextY = measureMarginWidth + commentRadius * 2 + commentSpace * 2;

        List<String> comments = getCommentLines(commentFontSizeSmall, commentBean.content, false);
        int max = 0;
        if (pageInfo.getCommentLines() != 0 && pageInfo.getCanUserCommentCount() == 2) {
            if (isPage6) {
                max = pageInfo.getCommentLines();
                commentFontY = baseY + commentRadius * 2 + commentSpace + commentLineSpace;
            } else {
                max = comments.size();
                commentTimes = pageInfo.getCommentLines();
                commentFontY = baseY + commentSpace;
            }
        } else {
            max = comments.size();
            commentFontY = baseY + commentRadius * 2 + commentSpace + commentLineSpace;
        }

        for (int i = commentTimes; i < max; i++) {
            commentFontY += commentFontSizeSmall + commentLineSpace;
            canvas.drawText(comments.get(i), commentTextY, commentFontY, paint);
        }
        return bgHeight;
    }

    /**
     * Placeholder for a chapter with no comments: a fixed block with a message and an outlined
     * button whose bounds become PageView's tap target.
     */
    private void drawFour(Canvas canvas, float baseY, NovelPageInfoBean pageInfo, boolean isPage6) {
        Paint patterPaint = new Paint();
        patterPaint.setAntiAlias(true);
        patterPaint.setColor(0x50DDDDDD);
        // Fixed height. Example: 10 dp spacing, 14 dp font and 5 dp line gap give 30 + 19 + 20 +
        // 19 + 30 = 118 dp.
        float bgHeight = commentSpace * 3 + (commentFontSize + commentLineSpace) + commentSpace * 2 + (commentFontSize + commentLineSpace) + commentSpace * 3;

        int commentBgID;

        // The background variant depends on whether an author's note sits above this block on the
        // same page.
        if (isPage6) {
            if (pageInfo.getHasAuthorSay()) {
                commentBgID = R.drawable.novel_read_comment_bg_0034;
                if (SkinPreference.getInstance().isNight()) {
                    commentBgID = R.drawable.novel_read_comment_bg_0034_night;
                }
            } else {
                commentBgID = R.drawable.novel_read_comment_bg_1234;
                if (SkinPreference.getInstance().isNight()) {
                    commentBgID = R.drawable.novel_read_comment_bg_1234_night;
                }
            }
        } else {
            if (pageInfo.getHasAuthorSay() && pageInfo.getCanAuthorSay() == 2) {
                commentBgID = R.drawable.novel_read_comment_bg_0034;
                if (SkinPreference.getInstance().isNight()) {
                    commentBgID = R.drawable.novel_read_comment_bg_0034_night;
                }
            } else {
                commentBgID = R.drawable.novel_read_comment_bg_1234;
                if (SkinPreference.getInstance().isNight()) {
                    commentBgID = R.drawable.novel_read_comment_bg_1234_night;
                }
            }
        }


        Rect src = new Rect(0, 0, (int) (mPageViewWidth - measureMarginWidth * 2), (int) (bgHeight));
        RectF dst = new RectF(measureMarginWidth, baseY, mPageViewWidth - measureMarginWidth, baseY + bgHeight);
        Bitmap commentBg = OtherUtils.drawableToBitmap(App.getInstance().getResources().getDrawable(commentBgID), (int) (mPageViewWidth - measureMarginWidth * 2), (int) (bgHeight));

        canvas.drawBitmap(commentBg, src, dst, patterPaint);
        commentBg.recycle();
        float textY = baseY + commentSpace * 3 + commentFontSize + commentLineSpace;

        Paint nocomment = new Paint();
        nocomment.setAntiAlias(true);
        nocomment.setTextSize(commentFontSize);

        int textColor = R.color.colorBlack3;

        if (SkinPreference.getInstance().isNight()) {
            textColor = R.color.colorBlack6;
        }

        nocomment.setColor(App.getInstance().getResources().getColor(textColor));
        String nocommentString = mContext.getResources().getString(R.string.navel_read_no_comment);
        int noCommentLength = (int) nocomment.measureText(nocommentString);
        canvas.drawText(nocommentString, (mPageViewWidth - noCommentLength) / 2, textY, nocomment);

        float top_text_margin = PhoneHelper.getInstance().dp2Px(5);
        float border_width = PhoneHelper.getInstance().dp2Px(1);
        float radius = PhoneHelper.getInstance().dp2Px(30);
        float text_length = PhoneHelper.getInstance().dp2Px(12);

        nocomment.setColor(mContext.getResources().getColor(R.color.colorBlack6));
        nocomment.setTextSize(text_length);
        textY = textY + commentSpace * 2 + (commentFontSize + commentLineSpace);
        String sofa_text = mContext.getResources().getString(R.string.navel_read_get_sofa);
        int sofaTextLength = (int) nocomment.measureText(sofa_text);
        canvas.drawText(sofa_text, (mPageViewWidth - sofaTextLength) / 2, textY, nocomment);
        nocomment.setColor(mContext.getResources().getColor(R.color.colorBlack6));
        nocomment.setStyle(Paint.Style.STROKE);
        nocomment.setStrokeWidth(border_width);
        // The pill extends 12 dp past the text on each side, from one font height above the
        // baseline to 5 dp below it.
        RectF textRect = new RectF((mPageViewWidth - sofaTextLength) / 2 - text_length, textY - commentFontSize - border_width, (mPageViewWidth - sofaTextLength) / 2 + sofaTextLength + text_length, textY + top_text_margin);
        canvas.drawRoundRect(textRect, radius, radius, nocomment);
        mPageView.setCommentSofaBtnRect(textRect);
    }

    /**
     * 查看更多评价
     *
     * @param canvas
     * @param baseY  开始坐标
     */
    private void drawMore(Canvas canvas, float baseY) {

        // Centres the comment-count link below the last block and registers its area, from baseY
        // to one spacing below the text, with PageView.
        Paint rightMore = new Paint();
        rightMore.setAntiAlias(true);
        rightMore.setTextSize(commentFontSize);
        rightMore.setColor(mContext.getResources().getColor(R.color.novelReadCommentMore));
        String rightString = mContext.getString(R.string.navel_read_more_comment, String.valueOf(curChapter.commentCount));
        int rightTextWidth = (int) rightMore.measureText(rightString);
        float x = (mPageViewWidth - rightTextWidth) / 2;
        float y = baseY + commentSpace + commentLineSpace + commentFontSize;
        canvas.drawText(rightString, x, y, rightMore);
        float right_rect_y = baseY;
        float right_rect_b = y + commentSpace;
        RectF rightRect = new RectF((mPageViewWidth - rightTextWidth) / 2, right_rect_y, (mPageViewWidth - rightTextWidth) / 2 + rightTextWidth, right_rect_b);
        mPageView.setCommentMoreBtnRect(rightRect);
    }

    /**
     * 绘制月票与打赏入口
     *
     * @param canvas
     */
    private void drawYPDS(Canvas canvas) {
        // Footer on the last page of a chapter: the ticket and tip counts are centred in the left
        // and right halves, split by a bar at mid-width.
        Paint rightMore = new Paint();
        rightMore.setAntiAlias(true);
        rightMore.setTextSize(commentFontSize);
        rightMore.setColor(mContext.getResources().getColor(R.color.colorBlack6));
        String rightString = mContext.getString(R.string.navel_read_more1, String.valueOf(mNovelInfo.novel_yuepiao));
        String leftString = mContext.getString(R.string.navel_read_more2, String.valueOf(mNovelInfo.novel_dashang));
        float rightTextWidth = rightMore.measureText(rightString);
        float x = ((mPageViewWidth / 2 - rightTextWidth) / 2);
        float y = mPageViewHeight - mMarginHeight;
        canvas.drawText(rightString, x, y, rightMore);
        //画线
        canvas.drawText("|", mPageViewWidth / 2, mPageViewHeight - mMarginHeight, rightMore);

        int mWidth = (int) rightMore.measureText(leftString);
        float xleft = ((mPageViewWidth / 2 - mWidth) / 2) + mPageViewWidth / 2;
        float yleft = mPageViewHeight - mMarginHeight;
        canvas.drawText(leftString, xleft, yleft, rightMore);
        //点击区域
        //左右各占屏幕宽度的1/4
        float y_rect_1 = y - commentFontSize;
        float y_rect_2 = mPageViewHeight;
        RectF yuePiaoRect = new RectF((mPageViewWidth / 8), y_rect_1, (mPageViewWidth / 8) * 3, y_rect_2);
        RectF dashangRect = new RectF((mPageViewWidth / 8) * 5, y_rect_1, (mPageViewWidth / 8) * 7, y_rect_2);
        mPageView.setYuePiaoBtnRect(yuePiaoRect);
        mPageView.setDaShangBtnRect(dashangRect);


    }

    /**
     * 判断当前页是否需要判定用户的投票行为
     *
     * @return 是否需要触发判定
     */
    private boolean needCheckYPDZTouch() {
        // True on the last page of the current chapter, judged by mCurPage; false when no chapter
        // or page is loaded.
        if (curChapter == null || curChapter.pages == null || mCurPage == null) {
            return false;
        }

        return mCurPage.getIndex() == curChapter.pages.size() - 1;
    }

    //计算评论区域高度
    private float getCommentHeight(int textSize, int commentCount, String content, boolean isAuthorSay) {
        // Padding, avatar row and one gap, then one row per wrapped line, then padding. Three
        // author rows at 14 dp with 5 dp gaps, 10 dp padding and a 24 dp avatar give 106 dp. Rows
        // are counted at the author size or the small size depending on isAuthorSay, whatever
        // textSize is.
        if (isAuthorSay) {
            return commentSpace + commentRadius * 2 + commentLineSpace + (commentLineSpace + textSize) * getCommentLines(commentFontSize, content, true).size() + commentSpace;
        } else {
            return commentSpace + commentRadius * 2 + commentLineSpace + (commentLineSpace + textSize) * getCommentLines(commentFontSizeSmall, content, false).size() + commentSpace;
        }

    }

    /**
     * Same shape with a given row count, used for the type-6 part of a split comment.
     */
    private float getCommentHeight(int textSize, int commentCount) {
        return commentSpace + commentRadius * 2 + commentLineSpace + (commentLineSpace + textSize) * commentCount + commentSpace;
    }

    /**
     * Continuation height: no avatar row, only the rows left after the first showLine. Example: 5
     * rows with 2 shown gives padding + 3 rows + padding.
     */
    private float getCommentHeight(int textSize, String comment, int showLine) {
        return commentSpace + (commentLineSpace + textSize) * (getCommentLines(commentFontSizeSmall, comment, false).size() - showLine) + commentSpace;
    }

    /**
     * @param paintSize 字体大小
     * @param comment   内容文本
     * @param isAuthor  作者说参数
     * @return
     */
    public List<String> getCommentLines(int paintSize, String comment, boolean isAuthor) {
        // Wraps a comment to the width left beside the avatar. At most five rows are kept (three
        // for the author), and when text remains the last kept row loses its final three
        // characters to "...". An empty comment gives an empty list; null throws.
        Paint paint = new Paint();
        //测试高度 显示几行
        paint.setTextSize(paintSize);
        List<String> lines = new ArrayList<>();
        int maxLine = 5;
        if (isAuthor) {
            maxLine = 3;
        }
        while (comment.length() > 0) {
            int n = paint.breakText(comment, true, mVisibleWidth - measureMarginWidth - commentRadius * 2 - commentSpace * 2, null);
            lines.add(comment.substring(0, n));
            comment = comment.substring(n);
            // Keeps taking rows until the cap is reached or the text runs out.
            if (lines.size() < maxLine) {
                continue;
            }
            if (maxLine == 5) {
                String element = lines.get(4);
                if (comment.length() > 0) {
                    element = element.substring(0, element.length() - 3) + "...";
                }
                lines.set(4, element);
            } else if (maxLine == 3) {
                String element = lines.get(2);
                if (comment.length() > 0) {
                    element = element.substring(0, element.length() - 3) + "...";
                }
                lines.set(2, element);
            }
            break;
        }
        return lines;
    }

    /**
     * android.graphics.Bitmap.createBitmap(Bitmap src, int x, int y, int width, int height, Matrix m, boolean filter)
     * 从源位图的相应区域中，截取部分或全部指定宽和高的位图，根据matrix进行放大和缩小
     * matrix你可以放大，缩小或旋转图像，通过传入别的参数，还有其它一些好的效果
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // Scales to exactly newWidth by newHeight and may change the aspect ratio. If anything
        // throws, the original bitmap comes back unscaled.
        Bitmap newbmp = null;
        try {
            // 获得图片的宽高
            int width = bm.getWidth();
            int height = bm.getHeight();
            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            newbmp = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        } catch (Throwable e) {
            e.printStackTrace();
            return bm;
        }
        return newbmp;
    }


    //重绘当前页
    public void currentPage() {
        // Paints the same page into both bitmaps so a turn that starts now begins from a settled
        // frame; needs both bitmaps and a current page.
        if (mPageView.getMCurPageBitmap() != null && mPageView.getMNextPageBitmap() != null && mCurPage != null) {
            drawBitMapByClassicStyle(mPageView.getMCurPageBitmap(), mCurPage);
            drawBitMapByClassicStyle(mPageView.getMNextPageBitmap(), mCurPage);
        }
    }

    /**
     * 绘制第一页
     */
    public void firstPage() {
        // Puts the chapter's first page into the next-page bitmap after a type-0 load.
        if (curChapter == null || curChapter.pages == null || curChapter.pages.size() <= 0) {
            return;
        }

        drawBitMapByClassicStyle(mPageView.getMNextPageBitmap(), curChapter.pages.get(0));
    }

    /**
     * Returns true only at the first page of the book. Every other outcome returns false, and a
     * refused turn shows up as canAnim being false.
     */
    public boolean prePage() {
        // Cleared again only when a boundary turn is refused.
        canAnim = true;
        if (curChapter == null || mCurPage == null) {
            return false;
        }
        try {
            if (curChapter == null || curChapter.pages == null || curChapter.pages.size() <= 0) {
                return false;
            }
            // A backward turn never counts as a forward crossing, so cancelPage will not shift the
            // window forward.
            isChapterLastPage = false;
            if (getPreChapter(curChapter.getNovel_chapter_id()) == null && mCurPage.getIndex() <= 0) {
                return true;
            }

            // Saved so cancelPage can restore it if the turn is abandoned.
            mCancelPage = mCurPage;

            // The outgoing page goes into the current bitmap so the animation starts from it.
            drawBitMapByClassicStyle(mPageView.getMCurPageBitmap(), mCurPage);
            if (mCurPage.getIndex() == 0) {
                // Right after a backward crossing, preChapter still points at the chapter that is
                // now current, until the type-1 load from cachePreChapter replaces it. Equal ids
                // therefore mean the previous chapter is not loaded yet. That blocks the turn, and
                // offline it also reports false to the listener.
                if (preChapter == null || curChapter == null || preChapter.novel_chapter_id == curChapter.novel_chapter_id) {
                    if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                        if (mNetworkAvailableListener != null) {
                            mNetworkAvailableListener.onNetworkAvailable(false);
                        }
                    } else {
                        // Asks again, in case the earlier load of the previous chapter failed.
                        cachePreChapter(curChapter.getNovel_chapter_id());
                    }
                    isChapterFirstPage = false;
                    canAnim = false;
                    return false;
                }
                // Shifts the window back one chapter and lands on the previous chapter's last
                // page.
                nextChapter = curChapter;
                curChapter = preChapter;
                mCurPage = curChapter.pages.get(curChapter.pages.size() - 1);
                // Requests the chapter before the new current one as type 1; until it arrives,
                // preChapter still equals curChapter.
                cachePreChapter(curChapter.getNovel_chapter_id());
                if (PhoneHelper.getInstance().isNetworkAvailable()) {
                    buyThisChapter();
                }
                // Marks a backward crossing so cancelPage can shift the window forward again.
                isChapterFirstPage = true;

            } else {
                if (curChapter.pages != null) {
                    mCurPage = curChapter.pages.get(mCurPage.getIndex() - 1);
                }
                isChapterFirstPage = false;
            }
            // The incoming page goes into the next bitmap, which the turn animation reveals.
            drawBitMapByClassicStyle(mPageView.getMNextPageBitmap(), mCurPage);
        } catch (Throwable e) {
            AppLogger.e("Exception");
        }
        return false;
    }

    /*购买本章*/
    private void buyThisChapter() {
        // Posting through the view defers the refresh event to the UI thread after the current
        // turn has finished.
        mPageView.post(new Runnable() {
            @Override
            public void run() {
                //刷新读取界面
                EventBus.getDefault().post(new Intent("NOVEL_ACTION_REFRESH_BUY_CUR_CHAPTER"));
            }
        });
    }

    /*下一页*/
    public boolean nextPage() {
        // Forward counterpart of prePage. Returns true only on the last page of the book's last
        // chapter.
        canAnim = true;
        if (curChapter == null || mCurPage == null) {
            return false;
        }
        try {
            if (curChapter == null || curChapter.pages == null || curChapter.pages.size() <= 0) {
                return false;
            }
            // A forward turn never counts as a backward crossing, so cancelPage will not shift the
            // window back.
            isChapterFirstPage = false;
            if (getNexChapter(curChapter.getNovel_chapter_id()) == null && mCurPage.getIndex() >= curChapter.pages.size() - 1) {
                return true;
            }
            mCancelPage = mCurPage;

            drawBitMapByClassicStyle(mPageView.getMCurPageBitmap(), mCurPage);
            if (mCurPage.getIndex() == curChapter.pages.size() - 1) {
                // Mirror of prePage: nextChapter equal to curChapter means the following chapter
                // has not arrived from the type-2 load yet. The turn is then refused and canAnim
                // is cleared so PageView does not animate; offline the listener is also told.
                if (nextChapter == null || curChapter == null || nextChapter.novel_chapter_id == curChapter.novel_chapter_id) {
                    if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                        if (mNetworkAvailableListener != null) {
                            mNetworkAvailableListener.onNetworkAvailable(false);
                        }
                    } else {
                        // Asks again, in case the earlier load of the next chapter failed.
                        cacheNexChapter(curChapter.getNovel_chapter_id());
                    }
                    isChapterLastPage = false;
                    canAnim = false;
                    return false;
                }
                // Shifts the window forward one chapter and lands on the new chapter's first page.
                preChapter = curChapter;
                curChapter = nextChapter;
                mCurPage = curChapter.pages.get(0);


                // Requests the chapter after the new current one as type 2; until it arrives,
                // nextChapter still equals curChapter.
                cacheNexChapter(curChapter.getNovel_chapter_id());

                if (PhoneHelper.getInstance().isNetworkAvailable()) {
                    buyThisChapter();
                }
                isChapterLastPage = true;
            } else {
                if (curChapter.pages != null) {
                    mCurPage = curChapter.pages.get(mCurPage.getIndex() + 1);
                }
                isChapterLastPage = false;
            }
            drawBitMapByClassicStyle(mPageView.getMNextPageBitmap(), mCurPage);
        } catch (Throwable e) {
            AppLogger.e("Exception");
        }
        return false;
    }

    /**
     * Undoes the last turn: the saved page returns, and if that turn crossed a chapter edge the
     * window shifts back and the vacated neighbour slot is requested again. The crossing flags are
     * not cleared here.
     */
    public void cancelPage() {
        mCurPage = mCancelPage;

        if (isChapterLastPage) {
            nextChapter = curChapter;
            curChapter = preChapter;
            // After shifting back, preChapter still equals curChapter, so the real previous
            // chapter is requested.
            cachePreChapter(curChapter.getNovel_chapter_id());
        }

        if (isChapterFirstPage) {
            preChapter = curChapter;
            curChapter = nextChapter;
            cacheNexChapter(curChapter.getNovel_chapter_id());
        }
    }

    /**
     * Position of a chapter in the catalog. Returns 0 both for the first chapter and when the id
     * is missing.
     */
    public int getChapterIndexById(long id) {
        if (mNovelInfo == null || mNovelInfo.catalogBeanList == null || mNovelInfo.catalogBeanList.size() == 0) {
            return 0;
        }
        for (int i = 0; i < mNovelInfo.catalogBeanList.size(); i++) {
            if (mNovelInfo.catalogBeanList.get(i).getNovel_chapter_id() == id) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Returns the catalog entry itself, so fields set on it, such as pages or commentCount, are
     * seen by every caller.
     */
    public NovelSeasonBean.CatalogBean getCurChapterById(long id) {
        if (mNovelInfo == null || mNovelInfo.catalogBeanList == null || mNovelInfo.catalogBeanList.size() == 0) {
            return null;
        }
        for (int i = 0; i < mNovelInfo.catalogBeanList.size(); i++) {
            if (mNovelInfo.catalogBeanList.get(i).getNovel_chapter_id() == id) {
                return mNovelInfo.catalogBeanList.get(i);
            }
        }

        return null;
    }

    /**
     * With filtering on, entries flagged novel_related are skipped. Example: for A, B (related),
     * C, the chapter before C is A, or B when filtering is off. Returns null at the start or when
     * the id is missing.
     */
    public NovelSeasonBean.CatalogBean getPreChapter(long id) {
        if (mNovelInfo == null || mNovelInfo.catalogBeanList == null || mNovelInfo.catalogBeanList.size() == 0) {
            return null;
        }
        int index = -1;
        for (int i = 0; i < mNovelInfo.catalogBeanList.size(); i++) {
            if (mNovelInfo.catalogBeanList.get(i).getNovel_chapter_id() == id) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        if (NovelSetConfigBean.isFiltering(mContext)) {
            if (index - 1 >= 0) {
                int count = 1;
                while (index - count >= 0 && mNovelInfo.catalogBeanList.get(index - count).novel_related) {
                    count++;
                }
                return index - count >= 0 ? mNovelInfo.catalogBeanList.get(index - count) : null;
            } else {
                return null;
            }
        }
        if (index - 1 >= 0) {
            return mNovelInfo.catalogBeanList.get(index - 1);
        } else {
            return null;
        }
    }

    /**
     * Mirror of getPreChapter going forward. Returns null past the end, when only related entries
     * follow while filtering, or when the id is missing.
     */
    public NovelSeasonBean.CatalogBean getNexChapter(long id) {
        if (mNovelInfo == null || mNovelInfo.catalogBeanList == null || mNovelInfo.catalogBeanList.size() == 0) {
            return null;
        }
        int index = -1;
        for (int i = 0; i < mNovelInfo.catalogBeanList.size(); i++) {
            if (mNovelInfo.catalogBeanList.get(i).getNovel_chapter_id() == id) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        if (NovelSetConfigBean.isFiltering(mContext)) {
            if (index + 1 < mNovelInfo.catalogBeanList.size()) {
                int count = 1;
                while (index + count < mNovelInfo.catalogBeanList.size() && mNovelInfo.catalogBeanList.get(index + count).novel_related) {
                    count++;
                }
                return index + count < mNovelInfo.catalogBeanList.size() ? mNovelInfo.catalogBeanList.get(index + count) : null;
            } else {
                return null;
            }
        }
        if (index + 1 < mNovelInfo.catalogBeanList.size()) {
            return mNovelInfo.catalogBeanList.get(index + 1);
        } else {
            return null;
        }
    }

    /**
     * Two readable chapters back, skipping related entries twice when filtering; otherwise simply
     * index − 2. Used to evict cached content during limit-free reading.
     */
    public NovelSeasonBean.CatalogBean getPrePreChapter(long id) {
        if (mNovelInfo == null || mNovelInfo.catalogBeanList == null || mNovelInfo.catalogBeanList.size() == 0) {
            return null;
        }
        int index = -1;
        for (int i = 0; i < mNovelInfo.catalogBeanList.size(); i++) {
            if (mNovelInfo.catalogBeanList.get(i).getNovel_chapter_id() == id) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        if (NovelSetConfigBean.isFiltering(mContext)) {
            if (index - 1 >= 0) {
                int count = 1;
                while (mNovelInfo.catalogBeanList.get(index - count).novel_related) {
                    count++;
                }
                if (index - count - 1 >= 0) {
                    int count1 = 1;
                    while (mNovelInfo.catalogBeanList.get(index - count - count1).novel_related) {
                        count1++;
                    }
                    return mNovelInfo.catalogBeanList.get(index - count - count1);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        if (index - 2 >= 0) {
            return mNovelInfo.catalogBeanList.get(index - 2);
        } else {
            return null;
        }
    }

    /**
     * Two readable chapters ahead, mirroring getPrePreChapter.
     */
    public NovelSeasonBean.CatalogBean getNexNexChapter(long id) {
        if (mNovelInfo == null || mNovelInfo.catalogBeanList == null || mNovelInfo.catalogBeanList.size() == 0) {
            return null;
        }
        int index = -1;
        for (int i = 0; i < mNovelInfo.catalogBeanList.size(); i++) {
            if (mNovelInfo.catalogBeanList.get(i).getNovel_chapter_id() == id) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        if (NovelSetConfigBean.isFiltering(mContext)) {
            if (index + 1 < mNovelInfo.catalogBeanList.size()) {
                int count = 1;
                while (mNovelInfo.catalogBeanList.get(index + count).novel_related) {
                    count++;
                }
                if (index + count + 1 < mNovelInfo.catalogBeanList.size()) {
                    int count1 = 1;
                    while (mNovelInfo.catalogBeanList.get(index + count + count1).novel_related) {
                        count1++;
                    }
                    return mNovelInfo.catalogBeanList.get(index + count + count1);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        if (index + 2 < mNovelInfo.catalogBeanList.size()) {
            return mNovelInfo.catalogBeanList.get(index + 2);
        } else {
            return null;
        }
    }

    /**
     * True only on the last page of a chapter with more than one page; separate from the
     * isChapterLastPage field.
     */
    public boolean isChapterLastPage() {
        return (mCurPage != null && curChapter != null && curChapter.pages != null && curChapter.pages.size() > 1 && mCurPage.getIndex() == curChapter.pages.size() - 1);
    }


    /**
     * 根据字符获取宽度
     *
     * @param textPaint
     * @param text
     * @return
     */
    private int getTextWidth(Paint textPaint, String text) {
        // Uses the glyph bounds, so centring follows the drawn ink rather than the advance width.
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width();
        return width;
    }

    /**
     * 设置小说信息
     *
     * @param novelInfo
     */
    public void setNovelInfo(NovelInfoBean novelInfo) {
        // Must be set before any load, because every chapter lookup scans this object's catalog
        // list.
        mNovelInfo = novelInfo;
    }

    /**
     * 设置翻页模式
     *
     * @param readAnimStyle
     */
    public void setReadAnimStyle(int readAnimStyle) {
        // Stores the style, forwards it to the view and saves it to settings.
        mReadAnimStyle = readAnimStyle;
        mPageView.setReadAnimStyle(readAnimStyle);
        NovelSetConfigBean.putPageTurningMode(mContext, readAnimStyle);
    }

    /**
     * 切换横竖屏
     */
    public void changeNav() {
        // Skipped when nothing is shown or a re-pagination already runs; changeStatus stays set
        // until openChapterById case 5 or a failed load clears it.
        if (mCurPage == null || changeStatus) {
            return;
        }

        changeStatus = true;
        calculateLineCount();
        measureMarginWidth();
        if (curChapter != null) {
            // The current chapter is reloaded as type 5, which keeps the reader on the page
            // holding the same text offset.
            getChapterContent(5, curChapter.getNovel_chapter_id());
            cachePreAndNextChapter(curChapter.getNovel_chapter_id());
        }
    }


    /**
     * 修改字体大小
     *
     * @param fontSize px大小
     */
    public void changeFontSize(int fontSize) {
        // The request is recorded before the guard, so a size asked for during a re-pagination is
        // applied by openChapterById case 4 once that run ends.
        mNextFontSize = fontSize;
        if (mCurPage == null || changeStatus) {
            return;
        }

        changeStatus = true;
        mFontSize = fontSize;
        mPaint.setTextSize(mFontSize);
        calculateLineCount();
        measureMarginWidth();
        // Re-paginates the current chapter as type 4 and reloads both neighbours at the new size.
        getChapterContent(4, curChapter.getNovel_chapter_id());
        cachePreAndNextChapter(curChapter.getNovel_chapter_id());
    }

    /**
     * 修改行间距 请使用dp 宽度参数
     */
    public void changeLineSpace(int lineSpaceIndex) {
        // Only a change in pixel size triggers work; re-pagination then goes through
        // changeFontSize at the current size.
        if (mLineSpace != PhoneHelper.getInstance().dp2Px((float) lineSpaces[lineSpaceIndex])) {
            mLineSpace = PhoneHelper.getInstance().dp2Px((float) lineSpaces[lineSpaceIndex]);
            changeFontSize(mFontSize);
        }
    }

    /**
     * 修改页面背景风格
     *
     * @param pageBackgroundStyle 背景风格
     */
    public void setPageBackgroundStyle(int pageBackgroundStyle) {
        // Starts from white and drops any old paper bitmap before choosing. Style 5 builds a paper
        // bitmap at view size, and an unknown style keeps the previous text colour.
        mPageBackgroundStyle = pageBackgroundStyle;
        mPageBackgroundColor = Color.WHITE;
        if (mPageBackgroundImg != null) {
            mPageBackgroundImg.recycle();
            mPageBackgroundImg = null;
        }

        switch (pageBackgroundStyle) {
            case 0:
                mPageBackgroundColor = mContext.getResources().getColor(R.color.novelReadBgDefault);
                mTextColor = mContext.getResources().getColor(R.color.novelReadFontDefault);
                break;
            case 1:
                mPageBackgroundColor = mContext.getResources().getColor(R.color.novelReadBg1);
                mTextColor = mContext.getResources().getColor(R.color.novelReadFont1);
                break;
            case 2:
                mPageBackgroundColor = mContext.getResources().getColor(R.color.novelReadBg2);
                mTextColor = mContext.getResources().getColor(R.color.novelReadFont2);
                break;
            case 3:
                mPageBackgroundColor = mContext.getResources().getColor(R.color.novelReadBg3);
                mTextColor = mContext.getResources().getColor(R.color.novelReadFont3);
                break;
            case 4:
                mPageBackgroundColor = mContext.getResources().getColor(R.color.novelReadBg4);
                mTextColor = mContext.getResources().getColor(R.color.novelReadFont4);
                break;
            case 5:
                mPageBackgroundImg = OtherUtils.drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.novel_paper), mPageViewWidth, mPageViewHeight);
                mTextColor = mContext.getResources().getColor(R.color.novelReadFont5);
                break;
            case 6:
                mPageBackgroundColor = mContext.getResources().getColor(R.color.novelReadBg6);
                mTextColor = mContext.getResources().getColor(R.color.novelReadFont6);
                break;
            default:
                break;
        }
        // The new text colour is applied and the visible page repainted once the view is attached.
        if (mPageView != null) {
            mPaint.setColor(mTextColor);

            currentPage();
        }
    }

    /**
     * Fired with false when a turn across a chapter edge is refused because the device is offline.
     */
    public interface onNetworkAvailableListener {
        void onNetworkAvailable(boolean isSuccess);
    }

    public void setOnNetworkAvailableListener(onNetworkAvailableListener networkAvailableListener) {
        mNetworkAvailableListener = networkAvailableListener;
    }

    /**
     * 设置Touch监听
     *
     * @param listener
     */
    public void setTouchListener(PageView.TouchListener listener) {
        mPageView.setTouchListener(listener);
    }

    /**
     * 跳转到指定书签页面 章节不一致则重新加载章节
     */
    public void goToMarkPage(NovelMarkBean.MarkItemBean mark) {
        // A bookmark in another chapter loads that chapter as type 3, using BCid as the novel id
        // and BTid as the chapter id. One in the current chapter jumps to the page whose range
        // holds the offset; a non-numeric offset throws.
        if (mark == null) {
            return;
        }
        if (curChapter == null || curChapter.getNovel_chapter_id() != mark.getBTid()) {

            getChapterContent(3, mark.getBCid(), mark.getBTid(), Long.parseLong(mark.getBpage()));
            cachePreAndNextChapter(mark.getBTid());
            return;
        }
        for (int i = 0; i < curChapter.pages.size(); i++) {
            NovelPageInfoBean pageInfo = curChapter.pages.get(i);
            // Example: pages covering 0–499 and 500–999 with offset 620 select the second page;
            // when no page matches, nothing changes.
            if (pageInfo.getBegin() <= Long.parseLong(mark.getBpage()) && pageInfo.getEnd() >= Long.parseLong(mark.getBpage())) {
                mCancelPage = pageInfo;
                mCurPage = pageInfo;
                currentPage();
                return;
            }
        }
    }

    /**
     * Prepares the next page in the auto-read bitmap before the view starts scrolling over it.
     */
    public void startAutoRead() {
        autoNextPage();
        mPageView.startAutoRead();
    }

    public void reStartAutoRead() {
        mPageView.reStartAutoRead();
    }

    public void pauseAutoRead() {
        mPageView.pauseAutoRead();
    }

    /**
     * Rolls back to the page saved before the last advance and repaints both bitmaps.
     */
    public void stopAutoRead() {
        mPageView.stopAutoRead();
        cancelPage();
        currentPage();
    }

    public Boolean getAutoReading() {
        return mPageView.getAutoReading();
    }

    public void setAutoReadSpeed(int autoReadSpeed) {
        mPageView.setAutoReadSpeed(autoReadSpeed);
    }

    public void setOneHandMode(boolean oneHandMode){
        mPageView.setOneHandMode(oneHandMode);
    }

    @Override
    public void onAutoReadOver() {
        autoNextPage();
    }

    @Override
    public void onAutoReadStop() {
        stopAutoRead();
    }

    /*自动翻页*/
    public boolean autoNextPage() {
        // Forward step for auto-read: like nextPage, but it paints into the auto-read bitmap,
        // never calls the network listener and always returns false.
        try {
            // Auto-read never produces a backward crossing.
            isChapterFirstPage = false;
            // At the end of the book, or at a chapter end whose next chapter is not loaded yet,
            // auto-read stops and the current page is painted as the final frame.
            if (mCurPage.getIndex() >= curChapter.pages.size() - 1 && (getNexChapter(curChapter.getNovel_chapter_id()) == null || nextChapter == null || nextChapter.novel_chapter_id == curChapter.novel_chapter_id)) {
                // Stops at the end of the book, or at a chapter end whose next chapter has not
                // loaded, leaving the current page as the last frame.
                mPageView.stopAutoRead();
                drawBitMapByClassicStyle(mPageView.getMNextPageBitmap(), mCurPage);
                return false;
            }
            mCancelPage = mCurPage;
            drawBitMapByClassicStyle(mPageView.getMCurPageBitmap(), mCurPage);
            if (mCurPage.getIndex() == curChapter.pages.size() - 1) {
                preChapter = curChapter;
                curChapter = nextChapter;
                mCurPage = curChapter.pages.get(0);
                // Unlike nextPage, the refresh event is posted without checking the network.
                buyThisChapter();
                cacheNexChapter(curChapter.getNovel_chapter_id());
                isChapterLastPage = true;
            } else {
                mCurPage = curChapter.pages.get(mCurPage.getIndex() + 1);
                isChapterLastPage = false;
            }
            drawBitMapByClassicStyle(mPageView.getMAutoReadPageBitmap(), mCurPage);
        } catch (Throwable e) {
            // Any failure also stops auto-read so the view does not keep scrolling stale content.
            AppLogger.e("Throwable");
            mPageView.stopAutoRead();
        }
        return false;
    }

    public NovelPageInfoBean getMCurPage() {
        return mCurPage;
    }

    public NovelSeasonBean.CatalogBean getMCurChapter() {
        return curChapter;
    }

    public NovelInfoBean getMNovelInfo() {
        return mNovelInfo;
    }

    /**
     * Text-area height computed in calculateLineCount.
     */
    public float getPageHeight() {
        return pageHeight;
    }

    /**
     * Requests both neighbours of the given chapter.
     */
    public void cachePreAndNextChapter(long start) {
        cachePreChapter(start);
        cacheNexChapter(start);
    }

    /**
     * Loads the previous chapter as type 1. During a limit-free period it also deletes the cached
     * content of the chapter two ahead, using the same key format as getChapterContent.
     */
    public void cachePreChapter(long start) {
        NovelSeasonBean.CatalogBean chapter = getPreChapter(start);
        if (chapter != null) {
            getChapterContent(1, chapter.getNovel_chapter_id());
        }
        if (mActivity.isLimitFree()) {
            NovelSeasonBean.CatalogBean preChapter = getNexNexChapter(start);
            if (preChapter != null) {
                NovelUserBean user = NovelUserBean.getUserBean();
                if (user != null) {
                    String key = "NOVEL_SAVE_ACACHE_CHAPTER" + user.Uid + mNovelInfo.novelId + preChapter.getNovel_chapter_id();
                    ACache aCache = Utils.getACache(mContext);
                    if (aCache != null) {
                        aCache.remove(key);
                    }
                }
            }
        }
    }

    /**
     * Loads the next chapter as type 2. During a limit-free period it also deletes the cached
     * content of the chapter two back.
     */
    public void cacheNexChapter(long start) {
        NovelSeasonBean.CatalogBean nex = getNexChapter(start);
        if (nex != null) {
            getChapterContent(2, nex.getNovel_chapter_id());
        }
        if (mActivity.isLimitFree()) {
            NovelSeasonBean.CatalogBean preChapter = getPrePreChapter(start);
            if (preChapter != null) {
                NovelUserBean user = NovelUserBean.getUserBean();
                if (user != null) {
                    String key = "NOVEL_SAVE_ACACHE_CHAPTER" + user.Uid + mNovelInfo.novelId + preChapter.getNovel_chapter_id();
                    ACache aCache = Utils.getACache(mContext);
                    if (aCache != null) {
                        aCache.remove(key);
                    }
                }
            }
        }
    }

    /**
     * 获取章节内容
     *
     * @param type
     * @param curChapterId
     * @return
     */
    public boolean getChapterContent(int type, long curChapterId) {
        // Returns false when no novel is set; otherwise uses the novel's id and no bookmark
        // offset.
        if (mNovelInfo != null) {
            return getChapterContent(type, mNovelInfo.novelId, curChapterId, 0);
        }
        return false;
    }

    /**
     * 获取小说章节内容
     *
     * @param type         0初始化，1上一章，2下一章，3跳转，4修改字体或行距，5重新排版
     * @param novelId      小说id
     * @param curChapterId 当前章节id
     */
    public void getChapterContent(final int type, int novelId, final long curChapterId) {
        getChapterContent(type, novelId, curChapterId, 0);
    }

    /**
     * 加载章节内容
     *
     * @param type         0初始化，1上一章，2下一章，3跳转，4修改字体或行距，5重新排版
     * @param novelId      小说id
     * @param curChapterId 当前章节id
     * @param markBegin    跳转页面对应begin
     */
    public boolean getChapterContent(final int type, int novelId, final long curChapterId, final long markBegin) {
        // Returns false without a signed-in user. Sources are tried in order: ACache, then a
        // chapter with a local path, then the network. True means the chapter was handled
        // synchronously; false means a request was started.
        final NovelUserBean novelUserInfo = NovelUserBean.getUserBean();
        if (novelUserInfo == null) {
            return false;
        }
        // The key joins the user, novel and chapter ids, so cached text stays per user. Example:
        // uid 7, novel 20, chapter 301 append 720301 to the prefix.
        String key = "NOVEL_SAVE_ACACHE_CHAPTER" + novelUserInfo.Uid + novelId + curChapterId;
        ACache ACache = Utils.getACache(mContext);
        if (ACache != null) {
            /*已经将章节内容缓存起来*/
            NovelChapterDetailBean chapterDetailInfo = (NovelChapterDetailBean) ACache.getAsObject(key);
            if (chapterDetailInfo != null) {
                // Only a price of 0 is written back to the catalog; see
                // synchronizeNovelChapterPrice.
                synchronizeNovelChapterPrice(chapterDetailInfo.getNovel_chapter_id(), chapterDetailInfo.getNovel_chapter_price());
                // The limit-free flag comes from the chapter just loaded and is read by the
                // purchase checks in openChapterById right after.
                mActivity.setLimitFree(chapterDetailInfo.getLimit_free() == 1);
                // Falls back to the description, the name, then the literal "over", so pagination
                // always receives text.
                String chapter_content = chapterDetailInfo.getNovel_chapter_content();
                if (TextUtils.isEmpty(chapter_content)) {
                    chapter_content = chapterDetailInfo.getNovel_chapter_desc();
                }
                if (TextUtils.isEmpty(chapter_content)) {
                    chapter_content = chapterDetailInfo.getNovel_chapter_name();
                }
                if (TextUtils.isEmpty(chapter_content)) {
                    chapter_content = "over";
                }
                final NovelChapterControlUtils novelUtils = openChapterById(type, curChapterId, markBegin, chapter_content);

                // With comments shown, the comment page is appended when the response arrives;
                // otherwise the author's page is appended now and the next bitmap repainted.
                if (NovelSetConfigBean.isShowComments(mContext)) {
                    getHotComments(type, novelId, curChapterId, novelUtils);
                    getHotCommentsCount(novelId, curChapterId);
                } else {
                    createAuthorSayPage(type, novelUtils);
                    if (mPageView.getMCurPageBitmap() != null && mPageView.getMNextPageBitmap() != null && mCurPage != null) {
                        drawBitMapByClassicStyle(mPageView.getMNextPageBitmap(), mCurPage);
                    }
                }

                // Only the initial load and a jump report success, posted to the UI thread through
                // EventBus.
                if (type == 0 || type == 3) {
                    mPageView.post(new Runnable() {
                        @Override
                        public void run() {
                            //刷新读取界面
                            EventBus.getDefault().post(new Intent("NOVEL_ACTION_CHAPTER_SUCCESS"));
                        }
                    });
                }
                return true;
            }
        }

        NovelSeasonBean.CatalogBean catalogBean = getCurChapterById(curChapterId);
        // A local path means openChapterById gets null content and pages from the catalog entry;
        // if that fails, the code falls through to the network.
        if (catalogBean != null && !TextUtils.isEmpty(catalogBean.path)) {
            NovelChapterControlUtils utils = openChapterById(type, curChapterId, markBegin, null);
            if (utils != null) {
                if (NovelSetConfigBean.isShowComments(mContext)) {
                    getHotComments(type, novelId, curChapterId, utils);
                    getHotCommentsCount(novelId, curChapterId);
                } else {
                    createAuthorSayPage(type, utils);
                    if (mPageView.getMCurPageBitmap() != null && mPageView.getMNextPageBitmap() != null && mCurPage != null) {
                        drawBitMapByClassicStyle(mPageView.getMNextPageBitmap(), mCurPage);
                    }
                }
                if (type == 0 || type == 3) {
                    //刷新读取界面
                    mPageView.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new Intent("NOVEL_ACTION_CHAPTER_SUCCESS"));
                        }
                    });
                }
                return true;
            }
        }
        NovelGetChapterRequest request = new NovelGetChapterRequest();
        request.novelId = novelId;
        request.chapter_id = curChapterId;
        // Network path. The result is paginated, and readable chapters with real content are saved
        // for offline use.
        novelReadCenter.getChapterContent((Activity) mContext, request, new NovelReadCallback<NovelChapterDetailBean>() {

            @Override
            public void onSuccess(final NovelChapterDetailBean chapterDetailInfo) {
                synchronizeNovelChapterPrice(chapterDetailInfo.getNovel_chapter_id(), chapterDetailInfo.getNovel_chapter_price());
                mActivity.setLimitFree(chapterDetailInfo.getLimit_free() == 1);

                String chapter_content = chapterDetailInfo.getNovel_chapter_content();

                if (TextUtils.isEmpty(chapter_content)) {
                    chapter_content = chapterDetailInfo.getNovel_chapter_desc();
                }
                if (TextUtils.isEmpty(chapter_content)) {
                    chapter_content = chapterDetailInfo.getNovel_chapter_name();
                }
                if (TextUtils.isEmpty(chapter_content)) {
                    chapter_content = "over";
                }
                final NovelChapterControlUtils novelUtils = openChapterById(type, curChapterId, markBegin, chapter_content);
                //免费或已购买本章
                boolean buy_chapter = !(chapterDetailInfo.getNovel_chapter_price() != 0 && chapterDetailInfo.getIsbuy() == 0);
                boolean buy_all = mActivity.isBuyAll() && mActivity.isBuy();

                boolean limit_free = mActivity.isLimitFree();

                // A chapter is only recorded as downloaded, cached and given comment or author
                // pages when it is readable and has real content.
                if ((buy_chapter || buy_all || limit_free) && !TextUtils.isEmpty(chapterDetailInfo.getNovel_chapter_content())) {
                    //如果当前阅读章节是以下之一 则保存章节
                    NovelCatalogDown catalog = new NovelCatalogDown();
                    catalog.chapterId = curChapterId;
                    OtherUtils.saveCatalogDownload(novelId, catalog, 0, 0);
                    getCurChapterById(curChapterId).novel_is_down = 1;
                    //刷新目录
                    mPageView.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent("ACTION_REFRESH_NOVEL_CATALOG");
                            intent.putExtra("intent_id", curChapterId);
                            EventBus.getDefault().post(intent);
                        }
                    });
                    //缓存章节内容
                    Utils.saveObject(key, chapterDetailInfo);


                    if (NovelSetConfigBean.isShowComments(mContext)) {
                        getHotComments(type, novelId, curChapterId, novelUtils);
                        getHotCommentsCount(novelId, curChapterId);
                    } else {
                        createAuthorSayPage(type, novelUtils);
                        if (mPageView.getMCurPageBitmap() != null && mPageView.getMNextPageBitmap() != null && mCurPage != null) {
                            drawBitMapByClassicStyle(mPageView.getMNextPageBitmap(), mCurPage);
                        }
                    }
                }

                if (type == 0 || type == 3) {
                    //刷新读取界面
                    EventBus.getDefault().post(new Intent("NOVEL_ACTION_CHAPTER_SUCCESS"));
                }
            }

            @Override
            public void onFailed(int errorCode) {
                // Clearing the flag for re-layout loads keeps a failed request from blocking later
                // size or orientation changes.
                if (type == 4 || type == 5) {
                    changeStatus = false;
                }
                if (type == 0 || type == 3) {
                    mPageView.post(new Runnable() {
                        @Override
                        public void run() {
                            //刷新读取界面
                            EventBus.getDefault().post(new Intent("NOVEL_ACTION_CHAPTER_FAIL"));
                        }
                    });
                }

            }
        });
        // The request is asynchronous, so callers learn of the result only through the callbacks.
        return false;
    }

    /**
     * 同步章节价格
     */
    private void synchronizeNovelChapterPrice(int novelChapterId, int novelChapterPrice) {
        // Acts only when the incoming price is 0, marking matching catalog entries free; a
        // non-zero price is never written here.
        if (novelChapterPrice != 0 || mNovelInfo == null || mNovelInfo.catalogBeanList == null || mNovelInfo.catalogBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < mNovelInfo.catalogBeanList.size(); i++) {
            if (mNovelInfo.catalogBeanList.get(i).getNovel_chapter_id() == novelChapterId) {
                mNovelInfo.catalogBeanList.get(i).setNovel_chapter_price(novelChapterPrice);
            }
        }
    }


    /**
     * 获取热门评论
     *
     * @param type         0初始化，1上一章，2下一章,3跳转
     * @param novelId      小说id
     * @param curChapterId 当前章节id
     * @param novelUtils
     */
    private void getHotComments(final int type, int novelId, long curChapterId, final NovelChapterControlUtils novelUtils) {
        // Requests the first page of two hot comments for this chapter.
        NovelGetHotCommentsRequest request = new NovelGetHotCommentsRequest();
        request.setSsid(novelId);
        request.setPage(1);
        request.setPageSize(2);
        request.setContentType(0);
        request.setRelateId(String.valueOf(curChapterId));

        novelCommentCenter.getHotComments(request, new CommentAuthCallback() {

            @Override
            public void onSuccess(final Object response) {
                // Ignores empty responses and activities that are gone; the work continues on the
                // UI thread.
                if (response == null || mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<CommentBean> commentBeans = (List<CommentBean>) response;
                        // At most the first two comments get their text rebuilt from the span with
                        // emoji filtered out.
                        int number = commentBeans.size() > (2) ? (2) : commentBeans.size();
                        for (int i = 0; i < number; i++) {
                            if (commentBeans.get(i).contentSpan != null) {
                                commentBeans.get(i).content = NovelFaceConversionUtil.filterEmoji(commentBeans.get(i).contentSpan.toString());
                            }
                        }
                        // Appends the comment page to the chapter slot chosen by the load type.
                        createCommentPage(type, commentBeans, novelUtils);

                        if (mPageView.getMCurPageBitmap() != null && mPageView.getMNextPageBitmap() != null && mCurPage != null) {
                            drawBitMapByClassicStyle(mPageView.getMNextPageBitmap(), mCurPage);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
            }
        }, false);
    }

    /**
     * 获取评论数量
     *
     * @param novelId      小说id
     * @param curChapterId 当前章节id
     */
    private void getHotCommentsCount(int novelId, final long curChapterId) {
        // Stores the chapter's total comment count on its catalog entry for the "more" link; a
        // failure is ignored.
        NovelGetCommentCountRequest getCommentCountRequest = new NovelGetCommentCountRequest();
        getCommentCountRequest.setSsid(novelId);
        getCommentCountRequest.setRelateId(String.valueOf(curChapterId));

        novelCommentCenter.getCommentCounts(getCommentCountRequest, new CommentAuthCallback() {
            @Override
            public void onSuccess(final Object response) {
                if (response == null || mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NovelSeasonBean.CatalogBean curChapterBean = getCurChapterById(curChapterId);
                            // The count only triggers a repaint when the visible page is a comment
                            // page; any exception, such as a missing catalog entry, is logged.
                            curChapterBean.commentCount = (Long) response;
                            //当前页是评论页时才刷新
                            int pageType = getMCurPage().getPageType();
                            if (pageType == 6 || pageType == 7) {
                                currentPage();
                            }
                        } catch (Exception e) {
                            AppLogger.e("Exception");
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
            }
        }, false);
    }

    /**
     * 创建作者说页面, type 1上一章，2下一章，其他为当前章
     *
     * @param type
     */
    private void createAuthorSayPage(int type, NovelChapterControlUtils novelUtils) {
        // Types 1 and 2 target preChapter and nextChapter; every other type targets curChapter,
        // which openChapterById has already set.
        switch (type) {
            case 1:
                createAuthorSayPage(preChapter, novelUtils);
                break;
            case 2:
                createAuthorSayPage(nextChapter, novelUtils);
                break;
            default:
                createAuthorSayPage(curChapter, novelUtils);
                break;
        }
    }

    /**
     * 创建作者说页面
     *
     * @param curChapter
     */
    private void createAuthorSayPage(NovelSeasonBean.CatalogBean curChapter, NovelChapterControlUtils novelUtils) {
        // Counts the cover, description and season pages among the first three, e.g. 2 for cover
        // plus season, so the helper can number the new page.
        if (curChapter.pages == null || curChapter.pages.isEmpty()) {
            return;
        }
        int introductionPage = 0;
        for (int i = 0; i < 3; i++) {
            if (curChapter.pages.size() > i && (curChapter.pages.get(i).getPageType() == 1 || curChapter.pages.get(i).getPageType() == 2 || curChapter.pages.get(i).getPageType() == 3)) {
                introductionPage++;
            }
        }
        NovelPageInfoBean pageInfo = novelUtils.addAuthorSayPage(curChapter.pages.get(curChapter.pages.size() - 1), curChapter.pages.size(), introductionPage, curChapter.novel_chapter_reflection);
        if (pageInfo != null) {
            curChapter.pages.add(pageInfo);
        }
    }

    /**
     * 创建comment页面 type 1上一章，2下一章，其他为当前章
     *
     * @param type
     * @param commentBeanList
     */
    private void createCommentPage(int type, List<CommentBean> commentBeanList, NovelChapterControlUtils novelUtils) {
        // The slot field is read when the response arrives, so it names whichever chapter holds
        // that slot at that moment.
        switch (type) {
            case 1:
                createCommentPage(preChapter, commentBeanList, novelUtils);
                break;
            case 2:
                createCommentPage(nextChapter, commentBeanList, novelUtils);
                break;
            default:
                createCommentPage(curChapter, commentBeanList, novelUtils);
                break;
        }
    }

    /**
     * 创建comment页面
     *
     * @param curChapter
     */
    private void createCommentPage(NovelSeasonBean.CatalogBean curChapter, List<CommentBean> notesList, NovelChapterControlUtils novelUtils) {
        if (curChapter.pages == null || curChapter.pages.isEmpty()) {
            return;
        }
        int introductionPage = 0;
        for (int i = 0; i < 3; i++) {
            if (curChapter.pages.size() > i && (curChapter.pages.get(i).getPageType() == 1 || curChapter.pages.get(i).getPageType() == 2 || curChapter.pages.get(i).getPageType() == 3)) {
                introductionPage++;
            }
        }
        // The comments are kept on the chapter so drawTwo and drawThree can read them at draw
        // time.
        curChapter.commentInfos = notesList;
        NovelPageInfoBean pageInfo = novelUtils.addCommentPage(curChapter.pages.get(curChapter.pages.size() - 1), curChapter.pages.size(), introductionPage, notesList, curChapter.novel_chapter_reflection);
        if (pageInfo != null) {
            curChapter.pages.add(pageInfo);
        }
    }

    /**
     * 打开章节并分页
     *
     * @param type            0初始化，1上一章，2下一章，3跳转，4修改字体或行距，5重新排版
     * @param curChapterId    当前章节id
     * @param markBegin       跳转页面对应begin
     * @param chapter_content 章节内容，为null时从本地读取
     */
    public NovelChapterControlUtils openChapterById(int type, long curChapterId, long markBegin, String
            chapter_content) {
        // Copies the current layout metrics into a fresh paginator. A change to font, gap or
        // margins must happen before this call to affect the new pages.
        NovelChapterControlUtils novelUtils = new NovelChapterControlUtils();
        try {
            NovelSeasonBean.CatalogBean catalogBean = getCurChapterById(curChapterId);

            novelUtils.setMLineCount(mLineCount);
            novelUtils.setMLineSpace(mLineSpace);
            novelUtils.setMFontSize(mFontSize);
            novelUtils.setCommentSpace(commentSpace);
            novelUtils.setCommentLineSpace(commentLineSpace);
            novelUtils.setCommentRadius(commentRadius);
            novelUtils.setCommentFontSize(commentFontSize);
            novelUtils.setCommentFontSizeSmall(commentFontSizeSmall);
            novelUtils.setCommentPadding(commentPadding);
            novelUtils.setMPageViewHeight(mPageViewHeight);
            novelUtils.setMMarginHeight(mMarginHeight);
            novelUtils.setMeasureMarginHeight(measureMarginHeight);
            novelUtils.setMeasureMarginWidth(measureMarginWidth);
            // The width given is the view width minus both centred margins, not mVisibleWidth.
            novelUtils.setMVisibleWidth(mPageViewWidth - measureMarginWidth * 2);
            novelUtils.setMPaint(mPaint);

            if (chapter_content != null) {
                // Text given directly is normalised by resetString first; with null content the
                // paginator reads from the catalog entry.
                novelUtils.openChapter(catalogBean, resetString(chapter_content));
            } else {
                novelUtils.openChapter(catalogBean);
            }
            catalogBean.pages = assemblePages(catalogBean, novelUtils);
            //未购买的收费章节：正文及附加页多于一页时移除最后一页
            boolean buy_chapter = (catalogBean.pages == null || catalogBean.novel_is_buy != 0 || catalogBean.novel_chapter_price <= 0 || mActivity.isLimitFree());
            if (!buy_chapter) {
                int useData = 0;
                for (int i = 0; i < catalogBean.pages.size(); i++) {
                    if (catalogBean.pages.get(i).getPageType() == 4 || catalogBean.pages.get(i).getPageType() == 5 || catalogBean.pages.get(i).getPageType() == 6 || catalogBean.pages.get(i).getPageType() == 7) {
                        useData++;
                    }
                }
                if (useData > 1) {
                    catalogBean.pages.remove(catalogBean.pages.size() - 1);
                }
            }
            switch (type) {
                case 0:
                    curChapter = catalogBean;
                    // An initial load starts at the chapter's first page, painted on the UI
                    // thread.
                    mCurPage = curChapter.pages.get(0);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //显示 绘制封面等
                            firstPage();
                        }
                    });
                    break;
                case 1:
                    preChapter = catalogBean;
                    break;
                case 2:
                    nextChapter = catalogBean;
                    break;
                case 3:
                    curChapter = catalogBean;
                    // A jump selects the page whose range holds the bookmark offset; with no match
                    // mCurPage is left unchanged.
                    for (int i = 0; i < curChapter.pages.size(); i++) {
                        NovelPageInfoBean pageInfo = curChapter.pages.get(i);
                        if (pageInfo.getBegin() <= markBegin && pageInfo.getEnd() >= markBegin) {
                            mCancelPage = pageInfo;
                            mCurPage = pageInfo;
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    currentPage();
                                }
                            });
                            break;
                        }
                    }
                    break;
                case 4:
                    curChapter = catalogBean;
                    // Keeps the reading position: the new page is the one containing the old
                    // page's starting offset.
                    int curPageInChapter = getPageIndexInChapter(curChapter, mCurPage);
                    mCurPage = curChapter.pages.get(curPageInChapter);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentPage();
                        }
                    });
                    // The flag is cleared before the follow-up call, otherwise changeFontSize
                    // would return early and a pending size would be lost.
                    changeStatus = false;
                    if (mFontSize != mNextFontSize) {
                        mFontSize = mNextFontSize;
                        changeFontSize(mFontSize);
                    }
                    break;
                case 5:
                    curChapter = catalogBean;
                    int curPageInChapter1 = getPageIndexInChapter(curChapter, mCurPage);
                    mCurPage = curChapter.pages.get(curPageInChapter1);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentPage();
                            // An orientation re-layout also refreshes the auto-read bitmap.
                            drawBitMapByClassicStyle(mPageView.getMAutoReadPageBitmap(), mCurPage);
                        }
                    });
                    changeStatus = false;
                    break;
                default:
                    break;
            }
            return novelUtils;
        } catch (Exception e) {
            AppLogger.e("open chapter fail！");
            if (type == 4 || type == 5) {
                changeStatus = false;
            }
            return null;
        }
    }

    /**
     * Matches on the old page's starting offset. Example: an old page starting at 1200 maps to a
     * new page covering 1000–1399; with no match the first page is used.
     */
    private int getPageIndexInChapter(NovelSeasonBean.CatalogBean catalogBean, NovelPageInfoBean pageInfoBean) {
        for (int i = 0; i < catalogBean.pages.size(); i++) {
            NovelPageInfoBean pageInfo = catalogBean.pages.get(i);
            if (pageInfo.getBegin() <= pageInfoBean.getBegin() && pageInfo.getEnd() >= pageInfoBean.getBegin()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Strips a trailing newline, all spaces, double full-width spaces and tabs, and collapses
     * paired newlines, then indents every paragraph with eight tabs. Example: "A\n\nB\n" becomes
     * eight tabs + "A\n" + eight tabs + "B".
     */
    private String resetString(String string) {
        try {
            if (string.endsWith("\n")) {
                string = string.substring(0, string.length() - 1);
            }
            string = string.replaceAll(" ", "");
            string = string.replaceAll("　　", "");
            string = string.replaceAll("\t", "");
            string = string.replaceAll("\n\n", "\n");
            string = string.replaceAll("\n", "\n\t\t\t\t\t\t\t\t");
            string = "\t\t\t\t\t\t\t\t" + string;
            return string;
        } catch (Throwable e) {
            AppLogger.e("Throwable");
            return string;
        }
    }

    /**
     * 组装页面
     *
     * @param catalogBean
     * @param novelUtils
     * @return
     */
    private List<NovelPageInfoBean> assemblePages(NovelSeasonBean.CatalogBean catalogBean, NovelChapterControlUtils novelUtils) {
        // Optional cover, description and season pages are numbered from 0, and the paginator
        // numbers text pages after them.
        List<NovelPageInfoBean> pages = new ArrayList<>();

        int introductionPage = 0;

        if (catalogBean.haveCovPage == 1) {
            NovelPageInfoBean novelPageInfoBean = new NovelPageInfoBean();
            novelPageInfoBean.setPageType(1);
            novelPageInfoBean.setIndex(introductionPage);
            pages.add(novelPageInfoBean);
            introductionPage += 1;
        }
        if (catalogBean.haveDesPage == 1) {
            NovelPageInfoBean novelPageInfoBean = new NovelPageInfoBean();
            novelPageInfoBean.setPageType(2);
            novelPageInfoBean.setIndex(introductionPage);
            novelPageInfoBean.setSeasonDes(mContext.getResources().getString(R.string.navel_author_description));
            pages.add(novelPageInfoBean);
            introductionPage += 1;
        }
        if (catalogBean.haveSeasonPage == 1) {
            NovelPageInfoBean novelPageInfoBean = new NovelPageInfoBean();
            novelPageInfoBean.setPageType(3);
            novelPageInfoBean.setIndex(introductionPage);
            novelPageInfoBean.setSeasonDes(catalogBean.seasonDes);
            pages.add(novelPageInfoBean);
            introductionPage += 1;
        }
        List<NovelPageInfoBean> pageInfos = novelUtils.getChapterAllPage(introductionPage);
        pages.addAll(pageInfos);
        return pages;
    }

    //绘制封面或头像，优先使用缓存，否则从网络加载
    private void drawCoverOrHead(final Canvas canvas, final float x, final float y, final int type, final int mWidth, final int mHeight, final String url) {
        // On a cache hit the image is drawn at once, rescaled if needed. On a miss a Fresco fetch
        // starts and draws later onto the same canvas, so the late image lands in that page bitmap
        // and postInvalidate shows it.
        boolean hasBitmapInCache = false;
        try {
            if (circleBitmapMap.containsKey(url) && circleBitmapMap.get(url) != null && circleBitmapMap.get(url).isValid()) {
                hasBitmapInCache = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (hasBitmapInCache) {
            try {
                boolean drawn = false;
                CloseableReference<Bitmap> bitmapRef = circleBitmapMap.get(url);
                if (bitmapRef != null && bitmapRef.isValid()) {
                    Bitmap bitmap = bitmapRef.get();
                    // A cached image of another size, such as a cover shown in both orientations,
                    // is rescaled on each draw.
                    if (bitmap.getWidth() != mWidth || bitmap.getHeight() != mHeight) {
                        bitmap = zoomImg(bitmap, mWidth, mHeight);
                    }
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, x, y, null);
                        if (mPageView != null) {
                            mPageView.postInvalidate();
                        }
                        drawn = true;
                    }
                }
                if (!drawn) {
                    //画出默认头像
                    getDefaultBitmap(type, mWidth, mHeight);
                    if (defaultRef != null && defaultRef.isValid()) {
                        Bitmap defaultBitmap = defaultRef.get();
                        if (defaultBitmap != null) {
                            canvas.drawBitmap(defaultBitmap, x, y, null);
                            if (mPageView != null) {
                                mPageView.postInvalidate();
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Each miss starts a new fetch for the URL.
            bitmapStatusMap.put(url, true);
            // Requests a static, resized decode from the small-image cache, so animated avatars
            // become still frames.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build())
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setResizeOptions(new ResizeOptions(mWidth, mHeight))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, url);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // Scales the image and, for avatars, cuts it round, then caches it under the
                    // URL for later draws.
                    CloseableReference<Bitmap> bitmapRef = getNetBitmap(type, zoomImg(bitmap, mWidth, mHeight), mWidth, mHeight);
                    if (bitmapRef != null && bitmapRef.isValid()) {
                        circleBitmapMap.put(url, bitmapRef);
                        canvas.drawBitmap(bitmapRef.get(), x, y, null);
                        if (mPageView != null) {
                            mPageView.postInvalidate();
                        }
                    } else {
                        //画出默认头像
                        getDefaultBitmap(type, mWidth, mHeight);
                        if (defaultRef != null && defaultRef.isValid()) {
                            // A URL that produced no usable image maps to the shared placeholder,
                            // so later draws skip the network.
                            circleBitmapMap.put(url, defaultRef);
                        }
                        Bitmap defaultBitmap = defaultRef.get();
                        if (defaultBitmap != null) {
                            canvas.drawBitmap(defaultBitmap, x, y, null);
                            if (mPageView != null) {
                                mPageView.postInvalidate();
                            }
                        }
                    }
                    bitmapStatusMap.put(url, false);
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                    // On failure the URL is likewise cached with the placeholder before it is
                    // drawn.
                    bitmapStatusMap.put(url, false);
                    //画出默认头像
                    getDefaultBitmap(type, mWidth, mHeight);
                    if (defaultRef != null && defaultRef.isValid()) {
                        circleBitmapMap.put(url, defaultRef);
                    }
                    Bitmap defaultBitmap = defaultRef.get();
                    if (defaultBitmap == null) {
                        return;
                    }
                    canvas.drawBitmap(defaultBitmap, x, y, null);
                    if (mPageView != null) {
                        mPageView.postInvalidate();
                    }
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Builds the placeholder once, at the shape and size of the first caller, and recycles the
     * decoded resource after copying it.
     */
    public void getDefaultBitmap(final int type, int mWidth, int mHeight) {
        if (mBitmapFactory == null) {
            mBitmapFactory = Fresco.getImagePipelineFactory().getPlatformBitmapFactory();
        }
        if (defaultRef == null || !defaultRef.isValid()) {
            Bitmap bitmapDefault = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ico_default_headimage);
            defaultRef = getNetBitmap(type, bitmapDefault, mWidth, mHeight);
            if (bitmapDefault != null && !bitmapDefault.isRecycled()) {
                bitmapDefault.recycle();
            }
        }
    }

    /*缩放，type为1时裁成圆形*/
    public CloseableReference<Bitmap> getNetBitmap(int type, Bitmap bitmap, int mWidth, int pading) {
        // Scales into a pooled bitmap. Type 0 returns it as is; type 1 returns a new circular copy
        // and closes the scaled one; other types return the scaled one. Returns null for a null
        // input or on any error.
        try {
            if (mBitmapFactory == null) {
                mBitmapFactory = Fresco.getImagePipelineFactory().getPlatformBitmapFactory();
            }
            if (bitmap == null) {
                return null;
            }
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(((float) mWidth) / bitmapWidth, ((float) pading) / bitmapHeight);
            CloseableReference<Bitmap> bitmapCloseableReference = mBitmapFactory.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            switch (type) {
                case 0:
                    return bitmapCloseableReference;
                case 1:
                    float round = mWidth / 2;
                    CloseableReference<Bitmap> roundBitmapCloseableReference = mBitmapFactory.createBitmap(mWidth, pading, Bitmap.Config.ARGB_8888);
                    if (roundBitmapCloseableReference.isValid()) {
                        Bitmap roundBitmap = roundBitmapCloseableReference.get();
                        Canvas canvas = new Canvas(roundBitmap);
                        // The mask colour does not matter, because SRC_IN keeps the photo's pixels
                        // only where the circle is opaque.
                        int color = Color.parseColor("#ffc323");
                        final Paint paint = new Paint();
                        final Rect rectSrc = new Rect(0, 0, mWidth, mWidth);
                        final Rect rectDest = new Rect(0, 0, mWidth, mWidth);
                        final RectF rectF = new RectF(0, 0, mWidth, mWidth);

                        paint.setAntiAlias(true);
                        canvas.drawARGB(0, 0, 0, 0);
                        paint.setColor(color);
                        canvas.drawRoundRect(rectF, round, round, paint);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        if (bitmapCloseableReference.isValid()) {
                            canvas.drawBitmap(bitmapCloseableReference.get(), rectSrc, rectDest, paint);
                            // The intermediate scaled reference is released here, and the caller
                            // owns the round result.
                            bitmapCloseableReference.close();
                        }

                        return roundBitmapCloseableReference;
                    } else {
                        return roundBitmapCloseableReference;
                    }
            }
            return bitmapCloseableReference;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Closes the cached cover and avatar references, then delegates bitmap release to PageView.
     */
    public void recycle() {
        for (CloseableReference<Bitmap> ref : circleBitmapMap.values()) {
            CloseableReference.closeSafely(ref);
        }
        circleBitmapMap.clear();
        // defaultRef is closed but not cleared; getDefaultBitmap rebuilds it because it checks
        // validity.
        CloseableReference.closeSafely(defaultRef);
        mPageView.recycle();
    }

    /**
     * Purchase state is read live from the reading activity.
     */
    public boolean isBuyAll() {
        return mActivity.isBuyAll();
    }

    public boolean isBuy() {
        return mActivity.isBuy();
    }

    public boolean isLimitFree() {
        return mActivity.isLimitFree();
    }
}
