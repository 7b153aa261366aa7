/*
 * Scrolls short user messages right to left across horizontal lanes drawn over the reader, each in
 * a translucent rounded pill with an optional avatar and VIP badge. start() posts run(), which
 * invalidates and reposts itself every 10 ms; each draw() fills free lanes from danmu_list, draws
 * and moves every on-screen message, and retires those that have left the screen. Lane occupancy
 * lives in trajectory_list, the read position in currentNum, and messages on screen in
 * current_danmu_list, all updated only from draw() and the public setters. Avatars are fetched
 * through the Fresco pipeline, rounded into pooled bitmap references cached per URL, and all of
 * them are closed in stop(). The hosting context must be a ReadActivity, which is asked for more
 * messages when the last queued one goes on screen.
 */
package com.raldazo.icartoon.view.danmu;

import android.app.Activity;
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
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.common.log.AppLogger;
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
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class DanmuBackView extends View implements Runnable {
    /**
     * Rounded avatars keyed by avatar URL; an entry may be the same reference as defaultRef, and
     * every valid entry is closed in stop().
     */
    private Map<String, CloseableReference<Bitmap>> circleBitmapMap = new ArrayMap<>();
    /**
     * True while a fetch for that URL is in flight, so later frames do not start a second request;
     * the callbacks set it back to false.
     */
    private Map<String, Boolean> bitmapStatusMap = new ArrayMap<>();
    /**
     * False until the first frame lays out the lanes; stop() resets it so the next start
     * recomputes lanes for the current size.
     */
    private boolean isInit;
    /**
     * Whole message queue read through the cursor currentNum; the cursor wraps to 0 when it passes
     * the end, so the queue replays in a loop.
     */
    public List<DanmuInfo> danmu_list = new ArrayList<>();
    /**
     * Messages drawn this frame; draw() iterates it with a for-each, so additions and removals are
     * buffered in the two lists below and applied after the loop to avoid
     * ConcurrentModificationException.
     */
    private List<DanmuInfo> current_danmu_list = new ArrayList<>();
    private List<DanmuInfo> add_danmu_list = new ArrayList<>();
    private List<DanmuInfo> remove_danmu_list = new ArrayList<>();
    /**
     * Message posted through addDanmuInfo, placed by the next frame on the extra last lane without
     * any occupancy check, then cleared.
     */
    private DanmuInfo addDanmuInfo;
    private int currentNum = 0;
    private int trajectory_count;//轨迹数量
    /**
     * Count per lane of messages that have entered and not yet scrolled out; length is
     * trajectory_count + 1, the extra last slot being the lane for posted messages and for a queue
     * of one.
     */
    private int[] trajectory_list;//轨迹占用情况
    private boolean isFullScreen = true;
    private int defaultSpeed = 5;//默认速度
    /**
     * Global opacity in 0.5..1 set by changeAlpha; scales the text alpha of 255 and the background
     * alpha of 153.
     */
    public float alpha = 1;
    private int trajectory_y_1, trajectory_y_2, trajectory_y_3, trajectory_y_4, trajectory_y_5, trajectory_y_6;//Y轴尺寸
    /**
     * Set to 30% of the view width in initDanmuToTrajectory, e.g. 324 px for a 1080 px wide view.
     */
    private int distanceToEnd;//允许进入下一条轨道距离终点的最小距离
    /**
     * Decides the refill rule in draw(): when false a lane is refilled only after its message has
     * fully left the screen.
     */
    private boolean isEnoughDanmu;//是否有足够数量的弹幕（超过轨道数量的2倍）

    /**
     * Sizes come from the shorter display side so rotation does not change them; e.g. 1080 gives
     * text 45/49/54, padding left 45, top (int)(45/3.5)=12, bottom (int)(12*1.8)=21.
     */
    private final int TEXT_SIZE_SMALL = getDisplayWidth() / 24;
    private final int TEXT_SIZE_NORMAL = getDisplayWidth() / 22;
    private final int TEXT_SIZE_BIG = getDisplayWidth() / 20;
    private final int PADDING_LEFT = TEXT_SIZE_SMALL;
    private final int PADDING_TOP = (int) (PADDING_LEFT / 3.5);
    private final int PADDING_RIGHT = PADDING_LEFT;
    private final int PADDING_BOTTOM = (int) (PADDING_TOP * 1.8);
    /**
     * Half of the pill height, so the pill ends are semicircles; e.g. (45+12+21)/2 = 39 for small
     * text.
     */
    private final int RECT_RADIUS_SMALL = (TEXT_SIZE_SMALL + PADDING_TOP + PADDING_BOTTOM) / 2;
    private final int RECT_RADIUS_NORMAL = (TEXT_SIZE_NORMAL + PADDING_TOP + PADDING_BOTTOM) / 2;
    private final int RECT_RADIUS_BIG = (TEXT_SIZE_BIG + PADDING_TOP + PADDING_BOTTOM) / 2;
    /**
     * Avatar side equals the normal pill height, e.g. 49+12+21 = 82, so the square avatar fills
     * the pill vertically.
     */
    private final int HEAD_WITH = TEXT_SIZE_NORMAL + PADDING_TOP + PADDING_BOTTOM;

    /**
     * The constructor casts the context, so inflating this view in any other context throws
     * ClassCastException.
     */
    ReadActivity readActivity;
    private TextPaint textPaint;
    private DanmuState state;
    private String userId;
    /**
     * Read from settings only in the constructor and setShowHead, so a changed preference needs
     * setShowHead to take effect.
     */
    private boolean isShowHead;
    /**
     * Compared with 99 in draw() to decide whether the next list is requested when the last queued
     * message appears.
     */
    private long count;

    public DanmuBackView(Context context) {
        this(context, null);
    }

    public DanmuBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts in STOP, so nothing animates until start() or addDanmuInfo is called.
     */
    public DanmuBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readActivity = (ReadActivity) context;
        state = DanmuState.STOP;
        userId = SetConfigBean.getCurrentUserId(getContext());
        isShowHead = SetConfigBean.isShowDanmuHead(getContext());
    }

    public void setShowHead() {
        this.isShowHead = SetConfigBean.isShowDanmuHead(getContext());
    }

    /**
     * Starts the loop if stopped (start() still honours the show-danmu setting) and queues the
     * message for immediate display.
     */
    public void addDanmuInfo(DanmuInfo danmuInfo) {
        if (isStop()) {
            start();
        }
        this.addDanmuInfo = danmuInfo;
        // Inserting at the cursor makes this message the one taken by the isCurrent branch of
        // addDanmuToTrajectory on the next frame, which then moves the cursor past it.
        danmu_list.add(currentNum, addDanmuInfo);
    }

    /**
     * Empties the queue but leaves messages already on screen, speeding them to 10 dp per frame so
     * they leave quickly; in full-screen mode the loop keeps running until they are gone.
     */
    public void clearDanmu() {
        danmu_list.clear();
        currentNum = 0;
        List<DanmuInfo> temp = new ArrayList<>();
        temp.addAll(current_danmu_list);
        for (DanmuInfo info : temp) {
            info.speed = PhoneHelper.getInstance().dp2Px(10);
        }
        isEnoughDanmu = false;
    }

    /**
     * Appends a page of messages; speed 0 marks them as unset so drawDanmu assigns the current
     * speed when each first appears.
     */
    public void addNextDanmuList(List<DanmuInfo> list) {
        if (!list.isEmpty()) {
            for (DanmuInfo info : list) {
                info.speed = 0;
            }
        }
        danmu_list.addAll(list);
        // More than twice the lane count switches to overlapping refill, e.g. 11 or more messages
        // with 5 lanes; before the lanes exist trajectory_count is 0, so any non-empty queue
        // counts.
        if (danmu_list.size() > trajectory_count * 2) {
            isEnoughDanmu = true;
        } else {
            isEnoughDanmu = false;
        }
    }

    /**
     * Replaces the queue: the same speed-up of on-screen messages as clearDanmu, then the same
     * append and threshold as addNextDanmuList.
     */
    public void addDanmuList(List<DanmuInfo> list) {
        danmu_list.clear();
        currentNum = 0;
        List<DanmuInfo> temp = new ArrayList<>();
        temp.addAll(current_danmu_list);
        for (DanmuInfo info : temp) {
            info.speed = PhoneHelper.getInstance().dp2Px(10);
        }
        if (!list.isEmpty()) {
            for (DanmuInfo info : list) {
                info.speed = 0;
            }
        }
        danmu_list.addAll(list);
        if (danmu_list.size() > trajectory_count * 2) {
            isEnoughDanmu = true;
        } else {
            isEnoughDanmu = false;
        }
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Re-applies setSpeed to every queued message, which includes on-screen ones taken from the
     * queue since they are the same objects.
     */
    public void changeSpeed(int speed) {
        this.defaultSpeed = speed;
        List<DanmuInfo> temp = new ArrayList<>();
        temp.addAll(danmu_list);
        for (DanmuInfo info : temp) {
            setSpeed(info);
        }
    }

    public void changeAlpha(float alpha) {
        // Maps 0..1 onto 0.5..1, e.g. 0 gives 0.5 and 0.6 gives 0.8.
        this.alpha = alpha * 0.5f + 0.5f;
    }

    @Override
    public void draw(Canvas canvas) {
        // Errors from the base drawing are swallowed so the messages are still drawn.
        try {
            super.draw(canvas);
        } catch (Throwable throwable) {
        }
        try {
            // STOP and PAUSE draw no messages at all; HOLD still draws them but drawDanmu does not
            // move them.
            if (state == DanmuState.STOP || state == DanmuState.PAUSE || isShowEmpty()) {
                return;
            }

            // Lanes are laid out on the first frame rather than in the constructor because they
            // need the measured width and height.
            if (!isInit) {
                initDanmuToTrajectory();
            }
            if (addDanmuInfo != null) {
                if (!addDanmuInfo.isShowing) {
                    // The extra lane index trajectory_count is passed with isCurrent true, so the
                    // posted message appears even when other lanes are busy.
                    DanmuInfo danmuInfo = addDanmuToTrajectory(trajectory_count, true);
                    danmuInfo.isShowing = true;
                    current_danmu_list.add(danmuInfo);
                }
                addDanmuInfo = null;
            }

            // Fills every regular lane whose count has dropped to 0; the extra last lane is
            // skipped here.
            for (int trajectory_num = 0; trajectory_num < trajectory_list.length; trajectory_num++) {
                if (trajectory_num < trajectory_list.length - 1 && trajectory_list[trajectory_num] <= 0) {
                    DanmuInfo danmuInfo = addDanmuToTrajectory(trajectory_num, false);
                    if (danmuInfo != null) {
                        danmuInfo.isShowing = true;
                        add_danmu_list.add(danmuInfo);
                    }
                }
            }
            for (DanmuInfo danmuInfo : current_danmu_list) {
                drawDanmu(canvas, danmuInfo);
                //走到一定距离后，在同一轨道加入下一条
                if (danmuInfo.currentScrollX <= -danmuInfo.text_width + distanceToEnd && isEnoughDanmu) {
                    DanmuInfo info = addDanmuToTrajectory(danmuInfo.trajectoryNum, false);
                    if (info != null) {
                        info.isShowing = true;
                        add_danmu_list.add(info);
                    }
                }
                //已经完全走完 可以删除掉
                if (danmuInfo.currentScrollX <= -(danmuInfo.text_width + PADDING_LEFT + PADDING_RIGHT)) {
                    danmuInfo.isShowing = false;
                    remove_danmu_list.add(danmuInfo);
                    // Freeing the lane count lets the fill loop at the top of the next frame place
                    // a new message here if none was placed below.
                    trajectory_list[danmuInfo.trajectoryNum]--;
                    if (!isEnoughDanmu) {
                        DanmuInfo info = addDanmuToTrajectory(danmuInfo.trajectoryNum, false);
                        if (info != null) {
                            info.isShowing = true;
                            add_danmu_list.add(info);
                        }
                    }
                }
            }
            // Removals and additions are applied only after the iteration over current_danmu_list
            // has finished.
            if (remove_danmu_list.size() != 0) {
                current_danmu_list.removeAll(remove_danmu_list);
                remove_danmu_list.clear();
            }
            if (add_danmu_list.size() != 0) {
                DanmuInfo lastInfo = danmu_list.get(danmu_list.size() - 1);
                // When the last queued message was just put on screen and count is at least 99,
                // the activity is asked for the list after that message's page and id.
                if (count >= 99 && lastInfo != null && add_danmu_list.contains(lastInfo)) {
                    readActivity.addNextList(lastInfo.pageId, lastInfo.id);
                }
                current_danmu_list.addAll(add_danmu_list);
                add_danmu_list.clear();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Picks the next message that is not showing, starting at the cursor, places it off the right
     * edge at a random x in [width, 1.5 × width), sets its lane and baseline, counts it in the
     * lane and advances the cursor. Returns null when the lane is occupied, when the extra lane is
     * asked for with a queue of other than one message, or when no free message lies between the
     * cursor and the end; the wrap to 0 happens only on the next call. isCurrent takes the message
     * at the cursor without these checks.
     */
    private DanmuInfo addDanmuToTrajectory(int trajectory_num, boolean isCurrent) {
        if (currentNum >= danmu_list.size()) {
            currentNum = 0;
        }
        DanmuInfo info = null;
        if (!isCurrent) {
            if (trajectory_list[trajectory_num] >= 1) {
                return null;
            }
            // The extra lane is used only while the queue holds exactly one message.
            if (trajectory_num == trajectory_list.length - 1 && danmu_list.size() != 1) { //最后一条轨道只在仅有一条弹幕时使用
                return null;
            }
            while (true) {
                if (currentNum >= danmu_list.size()) {
                    break;
                }
                if (!danmu_list.get(currentNum).isShowing) {
                    info = danmu_list.get(currentNum);
                    break;
                }
                currentNum++;
            }
            if (info == null) {
                return null;
            }
        } else {
            info = danmu_list.get(currentNum);
        }
        //未初始化时，最后一条轨道改入第一轨道
        if (trajectory_num == trajectory_list.length - 1 && !isInit) {
            info.trajectoryNum = 0;
        } else {
            info.trajectoryNum = trajectory_num;
        }
        // E.g. width 1080 gives 1080 + (0..539), so new messages enter from just off screen with
        // staggered gaps.
        int pos = getViewWidth() + (int) (Math.random() * (getViewWidth() / 2));
        info.currentScrollX = pos;
        // Counted after the lane is chosen, so the lane actually used is the one counted.
        trajectory_list[info.trajectoryNum]++;
        // Lane i gets baseline y = (i + 1) × height / 13 from initDanmuToTrajectory; other indexes
        // keep their previous y.
        switch (info.trajectoryNum) {
            case 0:
                info.currentScrollY = trajectory_y_1;
                break;
            case 1:
                info.currentScrollY = trajectory_y_2;
                break;
            case 2:
                info.currentScrollY = trajectory_y_3;
                break;
            case 3:
                info.currentScrollY = trajectory_y_4;
                break;
            case 4:
                info.currentScrollY = trajectory_y_5;
                break;
            case 5:
                info.currentScrollY = trajectory_y_6;
                break;
        }
        currentNum++;
        return info;
    }

    private void drawDanmu(Canvas canvas, DanmuInfo info) {
        // The paint is built once, then set to each danmu's own size before it is measured and
        // drawn.
        if (textPaint == null) {
            textPaint = getTextPaint(info);
        }
        textPaint.setTextSize(getTextSize(info));
        // Text is fully opaque at alpha 1 and half opaque at the minimum 0.5.
        int alpha1 = (int) (255 * alpha);
        int textColor = getTextColor(info);
        textPaint.setColor(textColor);
        textPaint.setAlpha(alpha1);
        // The pill spans from the baseline minus text size and top padding down to the baseline
        // plus bottom padding; with avatars it also reaches HEAD_WITH plus half the left padding
        // left of the text, and with VIP 25 dp more on the right for the badge.
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        if (isShowHead) {//显示头像时，背景包含头像区域
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setColor(Color.BLACK);
            int alpha2 = (int) (153 * alpha);
            bgPaint.setAlpha(alpha2);

            canvas.drawRoundRect(new RectF(info.currentScrollX - HEAD_WITH - PADDING_LEFT / 2,
                    info.currentScrollY - getTextSize(info) - PADDING_TOP,
                    info.currentScrollX + info.text_width + PADDING_RIGHT + (isShowVip(info) ? PhoneHelper
                            .getInstance().dp2Px(25) : 0),
                    info.currentScrollY + PADDING_BOTTOM), getRectRadius(info), getRectRadius(info), bgPaint);
        } else {//不显示头像时，只绘制文字背景
            bgPaint = new Paint();
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setColor(Color.BLACK);
            int alpha2 = (int) (153 * alpha);
            bgPaint.setAlpha(alpha2);
            canvas.drawRoundRect(new RectF(info.currentScrollX - PADDING_LEFT,
                    info.currentScrollY - getTextSize(info) - PADDING_TOP,
                    info.currentScrollX + info.text_width + PADDING_RIGHT + (isShowVip(info) ? PhoneHelper
                            .getInstance().dp2Px(25) : 0),
                    info.currentScrollY + PADDING_BOTTOM), getRectRadius(info), getRectRadius(info), bgPaint);
        }
        // 测量这段文字的宽度
        if (info.text_width == 0) {
            if (info.msg == null) {
                info.msg = "";
            }
            Rect rect = new Rect();
            textPaint.getTextBounds(info.msg, 0, info.msg.length(), rect);
            info.text_width = rect.width();
            info.text_height = rect.height();
        }
        // Speed 0 means unset (the list setters zero it), so setSpeed fills it in; the second
        // check catches setSpeed leaving it at 0.
        if (info.speed == 0) {
            setSpeed(info);
        }
        if (info.speed == 0) {//速度仍为0时使用默认速度
            info.speed = defaultSpeed;
        }
        // The x position moves by speed pixels each frame, e.g. speed 5 at one frame per 10 ms.
        if (state != DanmuState.HOLD) {
            info.currentScrollX -= info.speed;
        }
        // x is the left of the text and y its baseline.
        canvas.drawText(info.msg, info.currentScrollX, info.currentScrollY, textPaint);//绘制文字

        //Vip
        if (isShowVip(info)) {
            bgPaint.setAlpha((int) (255 * alpha));
            // The badge sits 5 dp right of the text and 7 dp above the top padding line.
            canvas.drawBitmap(getVipBitmap(), info.currentScrollX + info.text_width + PhoneHelper.getInstance()
                    .dp2Px(5), info.currentScrollY - PADDING_TOP - PhoneHelper.getInstance().dp2Px(7), bgPaint);
        }

        //头像显示
        if (isShowHead) {
            // Avatar URL is built from the sender's user id.
            String headUrl = Utils.replaceHeaderUrl(info.uId);
            boolean isHaveHead = false;
            try {
                // A valid cached reference is drawn directly; otherwise one fetch is started and
                // later frames draw the result.
                if (circleBitmapMap.containsKey(headUrl) && circleBitmapMap.get(headUrl) != null && circleBitmapMap.get(headUrl).isValid()) {
                    isHaveHead = true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (isHaveHead) {
                try {
                    CloseableReference<Bitmap> tempRef = circleBitmapMap.get(headUrl);
                    Bitmap tempBitmap;
                    if (tempRef != null && tempRef.isValid() && (tempBitmap = tempRef.get()) != null) {
                        bgPaint.setAlpha((int) (255 * alpha));
                        // The avatar's top-left corner matches the pill's top-left, so it fills
                        // the left end of the pill.
                        canvas.drawBitmap(tempBitmap, info.currentScrollX - HEAD_WITH - PADDING_LEFT / 2, info
                                .currentScrollY - getTextSize(info) - PADDING_TOP, bgPaint);
                    } else {
                        isHaveHead = false;
                    }
                    // A cached reference that turned invalid falls back to the shared default
                    // avatar.
                    if (!isHaveHead) {
                        getDefaultRoundedCornerBitmap(info);
                        if (defaultRef != null && defaultRef.isValid()) {
                            Bitmap defaultBitmap;
                            if ((defaultBitmap = defaultRef.get()) != null) {
                                bgPaint.setAlpha((int) (255 * alpha));
                                canvas.drawBitmap(defaultBitmap, info.currentScrollX - HEAD_WITH - PADDING_LEFT / 2,
                                        info.currentScrollY - getTextSize(info) - PADDING_TOP, bgPaint);
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                // Returning here skips only the fetch; this message has already been moved and
                // drawn for this frame.
                if (bitmapStatusMap.containsKey(headUrl) && bitmapStatusMap.get(headUrl)) {
                    return;
                }
                // Marked before the request so frames drawn while the fetch is pending do not
                // issue it again.
                bitmapStatusMap.put(headUrl, true);
                Uri uri = Uri.parse(headUrl);
                //设置复合请求
                final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build()).setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .setResizeOptions(new ResizeOptions(HEAD_WITH, HEAD_WITH))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, headUrl);
                // Callbacks run on the UI thread through the immediate executor, so the map writes
                // happen on the same thread as draw().
                BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        AppLogger.e(bitmap == null);
                        CloseableReference<Bitmap> tempRef;
                        // The pipeline bitmap is valid only during this callback, so it is copied
                        // into a new rounded reference owned by this view.
                        tempRef = getRoundedCornerBitmap(bitmap, info);
                        if (tempRef != null && tempRef.isValid()) {
                            circleBitmapMap.put(headUrl, tempRef);
                        } else {
                            getDefaultRoundedCornerBitmap(info);
                            if (defaultRef != null && defaultRef.isValid()) {
                                // The shared default may now sit in the map as well, which is why
                                // stop() checks isValid before closing defaultRef.
                                circleBitmapMap.put(headUrl, defaultRef);
                            }
                        }
                        bitmapStatusMap.put(headUrl, false);
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // A failed fetch caches the default avatar, so later frames draw it
                        // instead of retrying.
                        bitmapStatusMap.put(headUrl, false);
                        getDefaultRoundedCornerBitmap(info);
                        if (defaultRef != null && defaultRef.isValid()) {
                            circleBitmapMap.put(headUrl, defaultRef);
                        }
                    }
                };
                dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
            }
        }
    }

    /**
     * 设置弹幕速度
     */
    private void setSpeed(DanmuInfo info) {
        // Displays whose shorter side is under 700 px move defaultSpeed pixels per frame; larger
        // ones use dp2Px(defaultSpeed / 2), e.g. 5 gives dp2Px(2) by integer division.
        if (getDisplayWidth() < 700) {
            info.speed = defaultSpeed;
        } else {
            info.speed = PhoneHelper.getInstance().dp2Px(defaultSpeed / 2);
        }
    }

    /**
     * 初始化弹幕到轨道
     */
    private void initDanmuToTrajectory() {
        int height;
        // Full-screen mode uses the longer display side as height and 5 lanes; otherwise the lane
        // count follows height / width of the view, e.g. 800×600 gives 0.75 and 2 lanes, 1000×800
        // gives 1.25 and 3.
        if (isFullScreen) {
            height = getDisplayHeight();
            getDisplayWidth();
            //统一轨道数
            trajectory_count = 5;
        } else {
            height = getViewHeight();
            float ratio = (float) height / getViewWidth();
            if (ratio > 1.3) {
                trajectory_count = 5;
            } else if (ratio > 1.0f) {
                trajectory_count = 3;
            } else {
                trajectory_count = 2;
            }
        }
        // One slot more than the lane count for the extra lane.
        trajectory_list = new int[trajectory_count + 1];
        // E.g. height 2340 gives offset 180 and baselines 180, 360, 540, 720, 900 and 1080.
        int offset = height / 13;//偏移量
        trajectory_y_1 = offset * 1;
        trajectory_y_2 = offset * 2;
        trajectory_y_3 = offset * 3;
        trajectory_y_4 = offset * 4;
        trajectory_y_5 = offset * 5;
        trajectory_y_6 = offset * 6;
        // Uses the measured view width even in full-screen mode.
        distanceToEnd = (int) (getWidth() * 0.3);
        currentNum = 0;
        // Seeds the lanes in order, message i on lane i, until every lane has one or the queue
        // runs out; the cursor is left just after them.
        while (current_danmu_list.size() < trajectory_count && currentNum < danmu_list.size()) {
            DanmuInfo info = danmu_list.get(currentNum);
            info.trajectoryNum = currentNum;
            int pos = getViewWidth() + (int) (Math.random() * (getViewWidth() / 2));
            info.currentScrollX = pos;
            info.isShowing = true;
            current_danmu_list.add(info);
            trajectory_list[currentNum]++;
            switch (currentNum) {
                case 0:
                    info.currentScrollY = trajectory_y_1;
                    break;
                case 1:
                    info.currentScrollY = trajectory_y_2;
                    break;
                case 2:
                    info.currentScrollY = trajectory_y_3;
                    break;
                case 3:
                    info.currentScrollY = trajectory_y_4;
                    break;
                case 4:
                    info.currentScrollY = trajectory_y_5;
                    break;
            }
            currentNum++;
        }
        isInit = true;
    }

    @Override
    public void run() {
        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }
        if (SetConfigBean.isShowDanmu(getContext())) {
            if (state == DanmuState.STOP || isShowEmpty()) {
                stop();
                return;
            }
        } else {
            stop();
            return;
        }
        // PAUSE ends the loop by not reposting; RUNNING and HOLD keep ticking.
        if (state != DanmuState.PAUSE) {
            invalidate();
            postDelayed(this, 10);
        }
    }

    /**
     * Switches to RUNNING and posts run() once, only when not already running and the show-danmu
     * setting is on.
     */
    public void start() {
        if (!isRunning() && SetConfigBean.isShowDanmu(getContext())) {
            state = DanmuState.RUNNING;
            post(this);
        }
    }

    /**
     * Frames keep being drawn, but drawDanmu stops moving messages.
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
     * Cancels the pending tick and repaints; draw() then returns before drawing any message.
     */
    public void pause() {
        state = DanmuState.PAUSE;
        invalidate();
        removeCallbacks(this);
    }

    /**
     * Drops the queue, the on-screen list and the lane layout, and closes every cached avatar
     * reference and the default one, so the next start lays out lanes again from scratch.
     */
    public void stop() {
        state = DanmuState.STOP;
        isInit = false;
        danmu_list.clear();
        current_danmu_list.clear();
        currentNum = 0;
        if (circleBitmapMap != null && !circleBitmapMap.isEmpty()) {
            for (CloseableReference<Bitmap> closeableReference : circleBitmapMap.values()) {
                if (closeableReference != null && closeableReference.isValid()) {
                    closeableReference.close();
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
     * Shorter display side, used for text sizes and the speed threshold.
     */
    private int getDisplayWidth() {
        DisplayMetrics defaultDisplay = getResources().getDisplayMetrics();
        int widthPixels = defaultDisplay.widthPixels;
        int heightPixels = defaultDisplay.heightPixels;
        return Math.min(widthPixels, heightPixels);//横屏以竖屏为标准尺寸
    }

    /**
     * Longer display side, used as the full-screen lane height.
     */
    private int getDisplayHeight() {
        DisplayMetrics defaultDisplay = getResources().getDisplayMetrics();
        int widthPixels = defaultDisplay.widthPixels;
        int heightPixels = defaultDisplay.heightPixels;
        return Math.max(widthPixels, heightPixels);//横屏以竖屏为标准尺寸
    }

    /**
     * In full-screen mode this is the display width in the current orientation, otherwise the
     * measured view width.
     */
    private int getViewWidth() {
        if (isFullScreen) {
            return getResources().getDisplayMetrics().widthPixels;
        } else {
            return getWidth();
        }
    }

    private int getViewHeight() {
        if (isFullScreen) {
            return getResources().getDisplayMetrics().heightPixels;
        } else {
            return getHeight();
        }
    }

    /**
     * In full-screen mode the view counts as empty only when both the queue and the screen are
     * empty, so cleared messages finish scrolling before the loop stops.
     */
    private boolean isShowEmpty() {
        if (isFullScreen) {
            return danmu_list.isEmpty() && current_danmu_list.isEmpty();
        } else {
            return danmu_list.isEmpty();
        }
    }

    /**
     * text 背景圆角
     */
    private int getRectRadius(DanmuInfo info) {
        // size_type 1 is small, 3 is big, any other value normal.
        return (info.size_type == 1 ? RECT_RADIUS_SMALL : (info.size_type == 3 ? RECT_RADIUS_BIG :
                RECT_RADIUS_NORMAL));
    }

    private int getTextColor(DanmuInfo info) {
        //获取新内容颜色
        String textColor = info.fontColor;
        // White is used when the color is empty or fails to parse; a missing # is added first,
        // e.g. "ff0000" becomes "#ff0000".
        int color = Color.WHITE;
        try {
            if (!TextUtils.isEmpty(textColor)) {
                if (!textColor.startsWith("#")) {
                    textColor = "#" + textColor;
                }
                color = Color.parseColor(textColor);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return color;
    }

    private int getTextSize(DanmuInfo info) {
        return (info.size_type == 1 ? TEXT_SIZE_SMALL : (info.size_type == 3 ? TEXT_SIZE_BIG :
                TEXT_SIZE_NORMAL));
    }

    /**
     * Builds the shared text paint with the system default typeface when the system-font setting
     * is on, otherwise with the bundled asset font; if loading that font fails the paint keeps its
     * default typeface, and drawDanmu overwrites the size for every message.
     */
    @NonNull
    private TextPaint getTextPaint(DanmuInfo info) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize(info));
        Typeface typeface = null;
        boolean isCurrentSYSFonts = SetConfigBean.isSYSFonts(getContext());
        if (isCurrentSYSFonts) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            try {
                typeface = TypefaceUtils.load(getContext().getAssets(), "fonts/custom.ttf");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }
        return textPaint;
    }

    /**
     * 默认头像显示
     */
    private CloseableReference<Bitmap> defaultRef;

    /**
     * Builds the fallback avatar once from a resource while the current reference is missing or
     * closed; whether it gets the VIP ring depends on the message that triggered the build, and
     * that result is reused for every later message.
     */
    public void getDefaultRoundedCornerBitmap(DanmuInfo info) {
        if (mBitmapFactory == null) {
            mBitmapFactory = Fresco.getImagePipelineFactory().getPlatformBitmapFactory();
        }
        if (defaultRef == null || !defaultRef.isValid()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.new_login_no);
            defaultRef = getRoundedCornerBitmap(bitmap, info);
            // Guards against recycling a bitmap that is null or already recycled.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Badge bitmap built once and rebuilt only when the reference holds no bitmap.
     */
    CloseableReference<Bitmap> vipRef;

    private PlatformBitmapFactory mBitmapFactory;

    private Bitmap getVipBitmap() {
        if (vipRef == null || vipRef.get() == null) {
            Bitmap bitmap_default = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_vip_icon);
            Matrix matrix = new Matrix();
            int width = bitmap_default.getWidth();
            int height = bitmap_default.getHeight();
            // Scale factors turn the icon into 26 × 12 dp; e.g. if dp2Px(26) is 78 and the icon is
            // 52 px wide, the width scale is 1.5.
            float scaleWidth = ((float) PhoneHelper.getInstance().dp2Px(26)) / width;
            float scaleHeight = ((float) PhoneHelper.getInstance().dp2Px(12)) / height;
            matrix.postScale(scaleWidth, scaleHeight);
            if (mBitmapFactory == null) {
                mBitmapFactory = Fresco.getImagePipelineFactory().getPlatformBitmapFactory();
            }
            vipRef = mBitmapFactory.createBitmap(bitmap_default, 0, 0, width, height, matrix, true);
        }
        return vipRef.get();
    }

    /**
     * Scales the bitmap to the avatar square, draws an opaque circle into a pooled ARGB bitmap,
     * then draws the avatar with SRC_IN so only pixels inside the circle remain, adding a 1 dp
     * ring for VIP senders. Returns null for a null input or any failure; the caller owns the
     * returned reference and must close it.
     */
    public CloseableReference<Bitmap> getRoundedCornerBitmap(Bitmap bitmap, DanmuInfo info) {
        try {
            if (mBitmapFactory == null) {
                mBitmapFactory = Fresco.getImagePipelineFactory().getPlatformBitmapFactory();
            }
            if (bitmap == null) {
                return null;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, HEAD_WITH, HEAD_WITH, true);
            }

            int w = HEAD_WITH;
            int h = HEAD_WITH;
            // Integer division happens before the float conversion, e.g. 83 gives 41.
            float roundPx = w / 2;
            CloseableReference<Bitmap> ref = mBitmapFactory.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (ref.isValid()) {
                Bitmap output = ref.get();
                Canvas canvas = new Canvas(output);
                int color = Color.parseColor("#ffc323");
                Paint paint = new Paint();
                Rect rect = new Rect(0, 0, w, h);
                Rect rect2 = new Rect(0, 0, w, h);
                RectF rectF = new RectF(0, 0, w, h);
                paint.setAntiAlias(true);
                // Starts fully transparent so SRC_IN keeps the avatar only where the circle was
                // painted.
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(color);
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, rect, rect2, paint);
                    bitmap.recycle();
                }
                if (info.isVIP > 0) {//VIP 头像加描边
                    Paint paintBorder = new Paint();
                    paintBorder.setAntiAlias(true);
                    paintBorder.setStyle(Paint.Style.STROKE);
                    paintBorder.setColor(color);
                    int strokeWidth = PhoneHelper.getInstance().dp2Px(1);
                    paintBorder.setStrokeWidth(strokeWidth);
                    // The ring radius is inset by the stroke width so the stroke stays inside the
                    // bitmap, e.g. 82 px with a 3 px stroke gives 38.
                    canvas.drawCircle(w / 2, h / 2, w / 2 - strokeWidth, paintBorder);

                }
                return ref;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Any positive isVIP value counts as VIP; this drives the badge, the wider pill and the avatar
     * ring.
     */
    public boolean isShowVip(DanmuInfo info) {
        if (info.isVIP > 0) {
            return true;
        }
        return false;
    }
}
