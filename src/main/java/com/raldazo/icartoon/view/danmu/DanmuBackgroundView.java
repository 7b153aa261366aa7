/*
 * Scrolls danmu text right to left across horizontal tracks on a transparent view and can draw a
 * circular sender avatar beside each item. start() posts run(), which redraws and reposts itself
 * every 10 ms; each draw pass moves every on-screen item by its speed and refills tracks as items
 * near or pass the left edge. danmu_list holds every item and is cycled through by currentNum,
 * current_danmu_list holds what is on screen, and trajectory_list counts items per track. Feed
 * data with addDanmuList or addDanmuInfo, then call start(); stop() clears all data and closes
 * cached avatars.
 */
package com.raldazo.icartoon.view.danmu;

import android.content.Context;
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
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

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
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DanmuBackgroundView extends View implements Runnable {
    private final int BACKGROUND_ALPHA_MINE = 180;
    private final String BACKGROUND_COLOR_MINE = "#1A1A1A";
    /**
     * Glow colour behind the text when no avatar pill is drawn, and behind the outline around the
     * user's own items.
     */
    private final String BACKGROUND_SHADOW_COLOR = "#EE000000";
    /**
     * 外层框框突出颜色透明度
     */
    private final int FRAME_ALPHA_MINE = 180;
    /**
     * 外层框框突出颜色
     */
    private final String FRAME_COLOR_MINE = "#FFBA00";

    /**
     * Text colours chosen by color_type in getTextColor: 1 red, 2 pink, 3 orange, 4 green, 5 blue,
     * and any other code white.
     */
    private final String TEXT_COLOR_BLUE = "#68E1FF";
    private final String TEXT_COLOR_GREEN = "#ADFF2F";
    /**
     * 字体颜色
     */
    private final String TEXT_COLOR_ORANGE = "#FFDC51";
    private final String TEXT_COLOR_PINK = "#FF5DDF";
    private final String TEXT_COLOR_RED = "#F95964";
    private final String TEXT_COLOR_WHITE = "#FFFFFF";
    /**
     * 新增的弹幕队列
     */
    private List<DanmuInfo> add_danmu_list = new ArrayList<DanmuInfo>();
    /**
     * 添加弹幕时的弹幕集合对应的下标
     */
    private int currentNum = 0;
    /**
     * 当前正在播放的弹幕和尚未播放的弹幕合集
     */
    private List<DanmuInfo> current_danmu_list = new ArrayList<DanmuInfo>();
    /**
     * 全部弹幕
     */
    public List<DanmuInfo> danmu_list = new ArrayList<DanmuInfo>();
    /**
     * 是否弹幕已经足够满
     * 默认是false，当弹幕数量超过轨道数的两倍时设置为true
     */
    private boolean isEnoughDanmu = false;
    /**
     * 是否已经初始化完毕弹幕到轨道
     */
    private boolean isInit = false;
    /**
     * 待移除弹幕队列
     */
    private List<DanmuInfo> remove_danmu_list = new ArrayList<DanmuInfo>();

    /**
     * Number of regular tracks. It is 5 until initDanmuToTrajectory sets 5, 3 or 2 from the aspect
     * ratio, so before that first layout the addDanmuList threshold for isEnoughDanmu is more than
     * 10 items.
     */
    private int trajectory_count = 5;
    /**
     * 轨道对应的屏幕坐标
     */
    private int first_trajectory_Y;
    /**
     * Tracks sit at whole multiples of a tenth of the view height. The sixth is only reached as
     * the extra track for user-added items when there are five regular tracks.
     */
    private int second_trajectory_Y;
    private int third_trajectory_Y;
    private int fouth_trajectory_Y;
    private int fifth_trajectory_Y;
    private int sixth_trajectory_Y;
    /**
     * 突出的框框边距
     */
    private int PADDING_LEFT;
    /**
     * Padding is measured from the text: top padding sits above the text top (baseline minus text
     * size) and bottom padding sits below the baseline.
     */
    private int PADDING_TOP;
    private int PADDING_RIGHT;
    private int PADDING_BOTTOM;
    /**
     * 突出的框框圆角
     */
    private int RECT_RADIUS_SMALL;
    /**
     * Each radius is half the pill height (text size plus top and bottom padding), so the pill
     * ends are semicircles.
     */
    private int RECT_RADIUS_NORMAL;
    private int RECT_RADIUS_BIG;

    /**
     * 弹幕字体大小
     */
    private int TEXT_SIZE_SMALL;
    private int TEXT_SIZE_NORMAL;
    private int TEXT_SIZE_BIG;

    /**
     * Item just passed to addDanmuInfo; the next draw puts it on the extra track and then clears
     * this field.
     */
    private DanmuInfo addDanmuiInfo;

    /**
     * One paint shared by every item; scrollDanmu resets its size and colour before each item is
     * measured and drawn.
     */
    private TextPaint textPaint;
    /**
     * Side of the square avatar and the width reserved for it left of the text; normal text size
     * plus vertical padding, e.g. 82 px when the shorter screen side is 1080 px.
     */
    private int headWith;
    /**
     * Item count per track, indexed by trajectoryNum; it has one slot more than trajectory_count,
     * and the last slot is the extra track.
     */
    private int[] trajectory_list;
    /**
     * 30% of the view width. With isEnoughDanmu set, a track takes its next item once the current
     * item's right end is at or left of this x.
     */
    private int distanceToEnd;
    /**
     * Rounded avatars keyed by the URL from Utils.replaceHeaderUrl; the shared default avatar may
     * be stored under several keys.
     */
    private Map<String, CloseableReference<Bitmap>> circleBitmapMap = new ArrayMap<>();
    /**
     * True while a load for that key is in flight, so later frames don't start a second request;
     * set back to false on success or failure.
     */
    private Map<String, Boolean> bitmapStatusMap = new ArrayMap<>();
    /**
     * Rounded fallback avatar, built on first need and closed in stop().
     */
    private CloseableReference<Bitmap> defaultRef;
    private PlatformBitmapFactory mBitmapFactory;


    /**
     * Nested copy of the playback states; inside this class it takes precedence over the
     * package-level DanmuState.
     */
    private enum DanmuState {
        HOLD, PAUSE, RUNNING, STOP
    }

    /**
     * Starts as STOP, so draw shows nothing until start() sets RUNNING.
     */
    private DanmuState state = DanmuState.STOP;

    public DanmuBackgroundView(Context context) {
        this(context, null);
    }

    public DanmuBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        setBackgroundColor(Color.TRANSPARENT);
        /**
         * 获取小中大不同字体尺寸
         */
        TEXT_SIZE_SMALL = getDisplayWidth() / 24;
        // Sizes scale with the shorter screen side: at 1080 px, small, normal and big text are 45,
        // 49 and 54 px, top padding is (int)(45/3.5) = 12, and bottom padding is (int)(12*1.8) =
        // 21.
        TEXT_SIZE_NORMAL = getDisplayWidth() / 22;
        TEXT_SIZE_BIG = getDisplayWidth() / 20;
        PADDING_LEFT = TEXT_SIZE_SMALL;
        PADDING_TOP = (int) (PADDING_LEFT / 3.5);
        PADDING_RIGHT = PADDING_LEFT;
        PADDING_BOTTOM = (int) (PADDING_TOP * 1.8);
        // With the 1080 px figures, the normal radius is (49+12+21)/2 = 41.
        RECT_RADIUS_SMALL = (TEXT_SIZE_SMALL + PADDING_TOP + PADDING_BOTTOM) / 2;
        RECT_RADIUS_NORMAL = (TEXT_SIZE_NORMAL + PADDING_TOP + PADDING_BOTTOM) / 2;
        RECT_RADIUS_BIG = (TEXT_SIZE_BIG + PADDING_TOP + PADDING_BOTTOM) / 2;

        headWith = TEXT_SIZE_NORMAL + PADDING_TOP + PADDING_BOTTOM;


    }

    /**
     * 获取屏幕宽高中的较小值
     */
    private int getDisplayWidth() {
        // Using the shorter side keeps every derived size the same in portrait and landscape.
        return Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Picks the next item for track num and positions it. With isCurrent it takes the item at
     * currentNum without checks, which is where addDanmuInfo inserted it. Otherwise it returns
     * null if the track already holds two or more items, or if num is the extra track while the
     * list has more than one item. Failing those, it scans forward from currentNum for an item not
     * showing and returns null if it reaches the end; currentNum then wraps to 0 on the next call,
     * so the list replays in a loop.
     */
    private DanmuInfo addDanmuToTrajectory(int num, boolean isCurrent) {
        if (currentNum >= danmu_list.size()) {
            currentNum = 0;
        }
        DanmuInfo info = null;
        if (!isCurrent) {
            if (trajectory_list[num] > 1) { //此轨道上已有多条弹幕
                return null;
            }
            if (num == (trajectory_list.length - 1) && danmu_list.size() != 1) { //最后一条轨道只在仅有一条弹幕时使用
                return null;
            }
            while (currentNum < danmu_list.size()) {
                DanmuInfo info1 = danmu_list.get(currentNum);
                if (info1.isShowing) {
                    currentNum++;
                } else {
                    info = danmu_list.get(currentNum);
                    break;
                }
            }
            if (info == null) return null;
        } else {
            info = danmu_list.get(currentNum);
        }
        if (num == (trajectory_list.length - 1) && !isCurrent) { //最后一条轨道的弹幕改放到第一条轨道
            info.trajectoryNum = 0;
        } else {
            info.trajectoryNum = num;
        }
        // Each item starts past the right edge, up to half a width further out, so tracks don't
        // all enter at once; width 1080 gives x from 1080 to 1619.
        info.currentScrollX = getWidth() + (int) (Math.random() * (getWidth() / 2));
        trajectory_list[info.trajectoryNum]++;
        switch (info.trajectoryNum) {
            case 0:
                info.currentScrollY = first_trajectory_Y;
                break;
            case 1:
                info.currentScrollY = second_trajectory_Y;
                break;
            case 2:
                info.currentScrollY = third_trajectory_Y;
                break;
            case 3:
                info.currentScrollY = fouth_trajectory_Y;
                break;
            case 4:
                info.currentScrollY = fifth_trajectory_Y;
                break;
            case 5:
                info.currentScrollY = sixth_trajectory_Y;
                break;
        }
        // Moves past the chosen item so the next call starts after it.
        currentNum++;
        return info;
    }

    /**
     * size_type 1 gives small and 3 gives big; every other code, including 0 and 2, gives normal.
     */
    private int getRectRadius(DanmuInfo info) {
        int radius = RECT_RADIUS_NORMAL;
        if (info.size_type == 1) {
            radius = RECT_RADIUS_SMALL;
        } else if (info.size_type == 3) {
            radius = RECT_RADIUS_BIG;
        }
        return radius;
    }

    private int getTextColor(DanmuInfo info) {
        String color;
        if (info.color_type == 1) {
            color = TEXT_COLOR_RED;
        } else if (info.color_type == 2) {
            color = TEXT_COLOR_PINK;
        } else if (info.color_type == 3) {
            color = TEXT_COLOR_ORANGE;
        } else if (info.color_type == 4) {
            color = TEXT_COLOR_GREEN;
        } else if (info.color_type == 5) {
            color = TEXT_COLOR_BLUE;
        } else {
            color = TEXT_COLOR_WHITE;
        }
        return Color.parseColor(color);
    }

    /**
     * Uses the same size_type mapping as getRectRadius.
     */
    private int getTextSize(DanmuInfo info) {
        int size = TEXT_SIZE_NORMAL;
        if (info.size_type == 1) {
            size = TEXT_SIZE_SMALL;
        } else if (info.size_type == 3) {
            size = TEXT_SIZE_BIG;
        }
        return size;
    }

    /**
     * Runs on the first draw after start or stop, when the view has its size. A height/width ratio
     * above 1.3 gives 5 tracks, above 1.0 gives 3, and anything else gives 2. For example,
     * 1080×1920 has a ratio of 1.78, which gives 5 tracks at y 192, 384, 576, 768 and 960 and a
     * distanceToEnd of 324.
     */
    private void initDanmuToTrajectory() {
        float rate = (float) getHeight() / getWidth();

        if (rate > 1.3f) {
            trajectory_count = 5;
        } else if (rate > 1.0f) {
            trajectory_count = 3;
        } else {
            trajectory_count = 2;
        }
        // One slot beyond the regular tracks, used for user-added items.
        trajectory_list = new int[trajectory_count + 1];
        first_trajectory_Y = getHeight() / 10;
        second_trajectory_Y = first_trajectory_Y * 2;
        third_trajectory_Y = first_trajectory_Y * 3;
        fouth_trajectory_Y = first_trajectory_Y * 4;
        fifth_trajectory_Y = first_trajectory_Y * 5;
        sixth_trajectory_Y = first_trajectory_Y * 6;
        distanceToEnd = (int) (getWidth() * 0.3);
        // Places one item per regular track in list order and uses the list index as the track
        // index. This expects currentNum to be 0, as it is initially and after stop().
        while (current_danmu_list.size() < trajectory_count && currentNum < danmu_list.size()) {
            DanmuInfo info = danmu_list.get(currentNum);
            info.trajectoryNum = currentNum;
            info.currentScrollX = getWidth() + (int) (Math.random() * (getWidth() / 2)); //每条弹幕到x轴间距随机
            info.isShowing = true;
            current_danmu_list.add(info);
            trajectory_list[currentNum]++;
            switch (currentNum) {
                case 0:
                    info.currentScrollY = first_trajectory_Y;
                    break;
                case 1:
                    info.currentScrollY = second_trajectory_Y;
                    break;
                case 2:
                    info.currentScrollY = third_trajectory_Y;
                    break;
                case 3:
                    info.currentScrollY = fouth_trajectory_Y;
                    break;
                case 4:
                    info.currentScrollY = fifth_trajectory_Y;
                    break;

            }

            currentNum++;
        }
        isInit = true;
    }

    /**
     * Nothing is drawn while the state is STOP or PAUSE or while the list is empty, so the
     * invalidate() in pause() leaves the view blank.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (NullPointerException e) {
        }
        try {
            if (state == DanmuState.STOP || state == DanmuState.PAUSE || danmu_list.size() == 0) {
                return;
            }
            if (!isInit) { //初始化弹幕到轨道
                initDanmuToTrajectory();
            }
            // The pending item goes onto the extra track (index trajectory_count); it is skipped
            // if it is already showing.
            if (addDanmuiInfo != null) {
                if (!addDanmuiInfo.isShowing) {
                    DanmuInfo dinfo = addDanmuToTrajectory(trajectory_count, true);
                    dinfo.isShowing = true;
                    current_danmu_list.add(dinfo);
                }
                addDanmuiInfo = null;
            }
            // Arrivals and departures are collected in add_danmu_list and remove_danmu_list and
            // applied after the loop, because changing current_danmu_list inside this for-each
            // would throw ConcurrentModificationException.
            for (DanmuInfo info : current_danmu_list) {
                scrollDanmu(canvas, info);
                //新增弹幕到轨道
                if (info.currentScrollX <= (-info.text_width) + distanceToEnd && isEnoughDanmu) {
                    // The condition stays true on every later frame; repeat calls return null once
                    // the track holds two items.
                    DanmuInfo dinfo = addDanmuToTrajectory(info.trajectoryNum, false);
                    if (dinfo != null) {
                        dinfo.isShowing = true;
                        add_danmu_list.add(dinfo);
                    }
                }
                //发现有弹幕已经离开屏幕
                if (info.currentScrollX <= -(info.text_width + PADDING_LEFT + PADDING_RIGHT)) {
                    info.isShowing = false;
                    remove_danmu_list.add(info);
                    // Frees the track slot. With few items, a replacement is taken only at this
                    // point, after the old item has fully left, so each track carries one item at
                    // a time.
                    trajectory_list[info.trajectoryNum]--;
                    if (!isEnoughDanmu) {
                        DanmuInfo dinfo = addDanmuToTrajectory(info.trajectoryNum, false);
                        if (dinfo != null) {
                            dinfo.isShowing = true;
                            add_danmu_list.add(dinfo);
                        }
                    }
                }
            }

            if (remove_danmu_list.size() != 0) {
                current_danmu_list.removeAll(remove_danmu_list);
                remove_danmu_list.clear();
            }
            if (add_danmu_list.size() != 0) {
                current_danmu_list.addAll(add_danmu_list);
                add_danmu_list.clear();
            }
        } catch (Throwable e) {
        }


    }

    /**
     * Freezes positions: run() keeps redrawing but scrollDanmu stops moving items. pause() instead
     * blanks the view and ends the loop.
     */
    public void hold() {
        state = DanmuState.HOLD;
    }

    public boolean isPause() {
        return state == DanmuState.PAUSE;
    }

    public boolean isRunning() {
        return state == DanmuState.RUNNING;
    }

    public boolean isHold() {
        return state == DanmuState.HOLD;
    }

    public boolean isStop() {
        return state == DanmuState.STOP;
    }

    /**
     * Inserts the item at currentNum, the index the next draw reads for the extra track. start()
     * only posts run(), so the list is no longer empty by the time run() checks it. The insert
     * does not update isEnoughDanmu.
     */
    public void addDanmuInfo(DanmuInfo info) {
        if (danmu_list.size() == 0) {
            start();
        }
        addDanmuiInfo = info;
        danmu_list.add(currentNum, addDanmuiInfo);
    }

    /**
     * More than twice trajectory_count items switches tracks to early refill at distanceToEnd. The
     * flag is only set here and is cleared by stop().
     */
    public void addDanmuList(List<DanmuInfo> danmu_list) {
        this.danmu_list.addAll(danmu_list);
        if (this.danmu_list.size() > (trajectory_count * 2)) {
            isEnoughDanmu = true;
        }
    }

    /**
     * 暂停  可重启
     */
    public void pause() {
        // Removing the callback ends the redraw loop while keeping positions; start() resumes
        // because PAUSE is not RUNNING.
        state = DanmuState.PAUSE;
        invalidate();
        removeCallbacks(this);
    }

    /**
     * Each tick redraws and reposts itself 10 ms later. It calls stop(), which clears all data,
     * when the user setting turns danmu off, when the state is STOP, or when the list is empty.
     * PAUSE ends the loop without reposting, while HOLD keeps it going.
     */
    @Override
    public void run() {
        if (!SetConfigBean.isShowDanmu(getContext()) || state == DanmuState.STOP || danmu_list.size() == 0) {
            stop();
            return;
        }

        if (state != DanmuState.PAUSE) {
            invalidate();
            postDelayed(this, 10);
        }

    }

    /**
     * 开始播放
     */
    public void start() {
        // Does nothing when already running, so repeated calls don't start extra loops, and does
        // nothing while the setting is off.
        if (!isRunning() && SetConfigBean.isShowDanmu(getContext())) {
            state = DanmuState.RUNNING;
            this.post(this);
        }

    }

    /**
     * 停止，清空全部弹幕和头像缓存
     */
    public void stop() {
        // Returns to the state before any data arrived: the next start needs new items and lays
        // out the tracks again.
        state = DanmuState.STOP;
        isInit = false;
        isEnoughDanmu = false;
        danmu_list.clear();
        current_danmu_list.clear();
        currentNum = 0;
        if (circleBitmapMap != null && !circleBitmapMap.isEmpty()) {
            // The isValid checks skip references that are already closed, since the default avatar
            // can be stored under several keys as well as in defaultRef.
            for (CloseableReference<Bitmap> bitmap : circleBitmapMap.values()) {
                if (bitmap != null && bitmap.isValid()) {
                    bitmap.close();
                }
            }
            circleBitmapMap.clear();
        }
        bitmapStatusMap.clear();
        if (defaultRef != null && defaultRef.isValid()) {
            defaultRef.close();
        }
        defaultRef = null;
        invalidate();
        removeCallbacks(this);
    }

    /**
     * Draws one item and moves it left by its speed. currentScrollY is the text baseline, so boxes
     * extend text size plus PADDING_TOP above it and PADDING_BOTTOM below it. Text width and speed
     * are derived and stored on the item the first time it is drawn, and a missing avatar starts
     * loading here.
     */
    private void scrollDanmu(Canvas canvas, DanmuInfo info) {
        // Built once, then set to each danmu's own size and colour before it is measured and
        // drawn.
        if (textPaint == null)
            textPaint = getTextPaint(info);
        textPaint.setTextSize(getTextSize(info));
        textPaint.setColor(getTextColor(info));

        boolean isShowHead = SetConfigBean.isShowDanmuHead(getContext());
        String currentId = SetConfigBean.getCurrentUserId(getContext());
        // 绘制背景圆角矩形
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // In avatar mode a 60% black pill (alpha 153) covers the avatar space left of the text,
        // the text, and the right padding.
        if (isShowHead) {//弹幕有头像显示
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setAlpha(153);
            RectF rf = new RectF(info.currentScrollX - headWith - PADDING_LEFT / 2, info.currentScrollY - getTextSize(info) - PADDING_TOP,
                    info.currentScrollX + info.text_width + PADDING_RIGHT, info.currentScrollY + PADDING_BOTTOM);
            canvas.drawRoundRect(rf, getRectRadius(info), getRectRadius(info), paint);
        } else {
            // Without the pill, a dark glow keeps the text readable.
            textPaint.setShadowLayer(10, 0, 0, Color.parseColor(BACKGROUND_SHADOW_COLOR));
        }
        // Without avatars, the current user's own items get an 80% white outline (alpha 204), 4 px
        // wide.
        if (!isShowHead && !TextUtils.isEmpty(currentId) && currentId.equals(info.uId)) {
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setAlpha(204);
            paint.setStrokeWidth(4);
            paint.setShadowLayer(10, 0, 0, Color.parseColor(BACKGROUND_SHADOW_COLOR));
            RectF rf = new RectF(info.currentScrollX - PADDING_LEFT, info.currentScrollY - getTextSize(info) - PADDING_TOP,
                    info.currentScrollX + info.text_width + PADDING_RIGHT, info.currentScrollY + PADDING_BOTTOM);
            canvas.drawRoundRect(rf, getRectRadius(info), getRectRadius(info), paint);
        }

        // Measured only once, with the paint already set to this item's size; 0 means not yet
        // measured, and a null msg is replaced by empty text.
        if (info.text_width == 0) {
            if (info.msg == null) {
                info.msg = "";
            }
            Rect rect = new Rect();
            textPaint.getTextBounds(info.msg, 0, info.msg.length(), rect);
            info.text_width = rect.width();
            info.text_height = rect.height();
        }

        // When the shorter side is under 700 px, text over 5 characters moves 2 px per frame and
        // shorter text 3 px; larger screens use dp2Px of 1.5 and 2. A 4-character item on a 600 px
        // screen therefore moves 3 px each frame.
        if (info.speed == 0) {
            if (getDisplayWidth() < 700) {
                if (info.msg.length() > 5) {
                    info.speed = 2;
                } else {
                    info.speed = 3;
                }
            } else {
                if (info.msg.length() > 5) {
                    info.speed = PhoneHelper.getInstance().dp2Px(1.5f);
                } else {
                    info.speed = PhoneHelper.getInstance().dp2Px(2f);
                }
            }
        }
        // Fallback speed in case dp2Px returns 0.
        if (info.speed == 0)
            info.speed = 2;
        // In HOLD the item is redrawn at the same x.
        if (state != DanmuState.HOLD) {
            info.currentScrollX -= info.speed;
        }
        canvas.drawText(info.msg, info.currentScrollX, info.currentScrollY, textPaint);
        // 绘制弹幕发送者的头像
        if (SetConfigBean.isShowDanmuHead(getContext())) {
            final String head = Utils.replaceHeaderUrl(info.uId);
            // Cache hit: the avatar is drawn at the top-left corner of the pill.
            if (circleBitmapMap.containsKey(head)) {
                try {
                    CloseableReference<Bitmap> tempRef = circleBitmapMap.get(head);
                    if (tempRef != null && tempRef.isValid()) {
                        Bitmap tempBmp = tempRef.get();
                        if (tempBmp != null) {
                            // Resets the alpha from the pill's 153 so the avatar draws opaque.
                            paint.setAlpha(255);
                            canvas.drawBitmap(tempBmp,
                                    info.currentScrollX - headWith - PADDING_LEFT / 2,
                                    info.currentScrollY - getTextSize(info) - PADDING_TOP, paint);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // Requests only when no load is in flight for this key. A key whose last attempt
                // left nothing in the cache is retried on a later frame.
                if (!bitmapStatusMap.containsKey(head) || !bitmapStatusMap.get(head)) {
                    bitmapStatusMap.put(head, true);
                    // Decoded at headWith square as a static image through the small-image cache.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(head))
                            .setLocalThumbnailPreviewsEnabled(true)
                            .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build())
                            .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                            .setResizeOptions(new ResizeOptions(headWith, headWith))
                            .setProgressiveRenderingEnabled(true)//如果图片支持解码能力，支持渐进的JPEG图片的呈现
                            .build();
                    DataSource<CloseableReference<CloseableImage>> dataSource =
                            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, head);
                    // Callbacks run on the UI thread, the same thread as draw, so the two maps are
                    // only touched from that thread.
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            // The bitmap passed to this callback belongs to the data source, so a
                            // rounded copy is kept. A divisor of 2 makes the radius half the side,
                            // which gives a circle.
                            CloseableReference<Bitmap> roundOrigin = getRoundedCornerBitmap(bitmap, 2);
                            if (roundOrigin != null && roundOrigin.isValid()) {
                                circleBitmapMap.put(head, roundOrigin);
                            } else {
                                getDefaultRoundedCornerBitmap();
                                if (defaultRef != null && defaultRef.isValid()) {
                                    circleBitmapMap.put(head, defaultRef);
                                }
                            }
                            bitmapStatusMap.put(head, false);
                        }

                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            bitmapStatusMap.put(head, false);
                            getDefaultRoundedCornerBitmap();
                            if (defaultRef != null && defaultRef.isValid()) {
                                circleBitmapMap.put(head, defaultRef);
                            }
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
                }

            }
        }
    }

    @NonNull
    private TextPaint getTextPaint(DanmuInfo info) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize(info));
        textPaint.setColor(getTextColor(info));
        return textPaint;
    }

    /**
     * Builds the fallback avatar once from a bundled image. If rounding fails, defaultRef stays
     * null and the next call tries again. The decoded source is recycled because the rounded
     * result is a separate bitmap.
     */
    public void getDefaultRoundedCornerBitmap() {
        if (mBitmapFactory == null) {
            mBitmapFactory = Fresco.getImagePipelineFactory().getPlatformBitmapFactory();
        }
        if (defaultRef == null) {
            Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.new_login_no);
            defaultRef = getRoundedCornerBitmap(defaultBitmap, 2);
            defaultBitmap.recycle();
        }
    }

    /**
     * Returns a headWith-square copy of the bitmap clipped to a rounded rectangle with radius
     * headWith/div, using integer division (82/2 = 41, a circle). The caller owns the returned
     * reference and closes it. Returns null if the output is invalid or anything throws.
     */
    public CloseableReference<Bitmap> getRoundedCornerBitmap(Bitmap bitmap, int div) {
        try {
            if (mBitmapFactory == null) {
                mBitmapFactory = Fresco.getImagePipelineFactory().getPlatformBitmapFactory();
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Matrix matrix = new Matrix();
            float scaleWidth = ((float) headWith) / width;
            float scaleHeight = ((float) headWith) / height;
            // Each axis is scaled separately to headWith, so non-square images are stretched
            // rather than cropped.
            matrix.postScale(scaleWidth, scaleHeight);
            CloseableReference<Bitmap> rf = mBitmapFactory.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            int v = headWith;
            int b = headWith;
            float roundPx = v / div;

            CloseableReference<Bitmap> output = mBitmapFactory.createBitmap(v, b, Bitmap.Config.ARGB_8888);
            if (output.isValid()) {
                Bitmap bmp = output.get();
                Canvas canvas = new Canvas(bmp);
                Paint paint = new Paint();

                Rect src = new Rect(0, 0, v, b);
                Rect dst = new Rect(0, 0, v, b);
                RectF rectF = new RectF(dst);

                paint.setAntiAlias(true);

                // Clears the new bitmap to fully transparent so corners outside the mask stay
                // see-through.
                canvas.drawARGB(0, 0, 0, 0);
                int color = 0xff424242;
                paint.setColor(color);
                // The grey shape is only a mask; SRC_IN keeps the avatar's pixels only where it
                // was drawn, so the grey never shows.
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

                // 只保留圆角矩形内的头像部分
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                if (rf.isValid()) {
                    Bitmap bmp1 = rf.get();
                    canvas.drawBitmap(bmp1, src, dst, paint);
                    // The scaled intermediate is no longer needed once drawn into the output.
                    rf.close();
                }
                return output;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
