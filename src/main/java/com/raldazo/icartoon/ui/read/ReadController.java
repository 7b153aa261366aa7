/*
 * Runs the reading screen's overlay: the top and bottom menu bars, the page and auto-scroll speed
 * seek bars, the loading and failure panel, the gesture hint overlays and the danmu controls, in
 * one of two layouts chosen by PlatformBean.isKmh(). initView inflates that layout, binds fields
 * with ButterKnife and wires listeners that forward user actions to the hosting ReadActivity,
 * taken by casting the view's own context. show() and hide() slide both bars in or out and flip
 * isShowing. clickButton() restarts a five-second hideRunnable, so every interaction pushes back
 * the auto-hide, and isSeekTouch stops hide() while a seek bar is being dragged. The activity
 * pushes page, title, battery, time, network and loading state back in through the public setters.
 */
package com.raldazo.icartoon.ui.read;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.caneffect.CanShadowDrawable;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.AppCallBack;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.OnAnimatorListenerImp;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.read.helper.ReadCollectionHelper;
import com.raldazo.icartoon.ui.read.helper.ReadInterface;
import com.raldazo.icartoon.ui.set.ReadingSettingActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.KMHReadBookMarkSheetDialog;
import com.raldazo.icartoon.view.dialog.KMHReadChapterSheetDialog;
import com.raldazo.icartoon.view.dialog.KMHReadDanmuSheetDialog;
import com.raldazo.icartoon.view.dialog.KMHReadMorePopup;
import com.raldazo.icartoon.view.dialog.KMHReadProgressSheetDialog;
import com.raldazo.icartoon.view.dialog.KMHReadSettingDialog;
import com.raldazo.icartoon.view.dialog.ReadBookMarkSheetDialog;
import com.raldazo.icartoon.view.dialog.ReadBrightnessDialog;
import com.raldazo.icartoon.view.dialog.ReadChapterSheetDialog;
import com.raldazo.icartoon.view.dialog.ReadDanmuSheetDialog;
import com.raldazo.icartoon.view.dialog.ReadMoreDialog;
import com.raldazo.icartoon.view.dialog.ReadSettingDialog;
import com.raldazo.icartoon.view.dialog.ReadShareSheetDialog;
import com.raldazo.icartoon.view.dialog.ReadShowSettingPop;
import com.raldazo.icartoon.view.other.BroadcastView;
import com.raldazo.icartoon.view.other.DanmuFloatButton;

import skin.support.utils.SkinPreference;

/**
 * 阅读页顶部、底部菜单控制
 */
public class ReadController extends FrameLayout implements ReadInterface.OnDialogListener {
    /**
     * Root of the inflated layout and first child of this FrameLayout; the bound fields and the
     * views fetched by id (iv_night, cb_d, tv_detail and others) all live under it.
     */
    View contentView;
    /**
     * Loading animation taken from ivLoading on the first resetProgress call that finds an
     * AnimationDrawable there; hideProgress stops it and later resetProgress calls restart it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Host activity, cast from getContext() in initView, so inflating this view inside any other
     * kind of Context throws ClassCastException at construction.
     */
    private ReadActivity context;
    /**
     * Loaded once in initView. Their listeners drive visibility: the slide-out animations set
     * their bar INVISIBLE when they end, the slide-in animations set it VISIBLE when they start,
     * and the fade-out sets flProgress GONE when it ends.
     */
    private Animation mAnimSlideOutBottom, mAnimSlideInBottom, mAnimSlideInTop, mAnimSlideOutTop, mAnimFadeOut;
    /**
     * isShowing is true between show() and hide(); isSeekTouch is set when a seek drag starts and
     * cleared only by forceHide; isDanmuShow is re-read from settings when the settings button is
     * pressed; isClicking is set by the chapter buttons and cleared by hide(); isPortrit comes
     * from setOrientation and picks the row that switchReadStartStop swaps; isSyncBookmark is
     * false until the first bookmark dialog has opened.
     */
    private boolean isShowing, isSeekTouch,
            isDanmuShow = true,//是否开启了弹幕
            isClicking, isPortrit, isSyncBookmark = false;
    /**
     * Created only by the btn_left branch of click on the KMH layout. While it is showing, show()
     * refuses to open the menu and setTitlePage keeps its page label current.
     */
    private KMHReadProgressSheetDialog progressSheetDialog;
    /**
     * tempDefinition stays -1 until a definition is picked in a settings dialog, after which it
     * overrides the chapter's own definition; currentReadChapterPosition is cached by setTitlePage
     * and passed to the more popup or dialog.
     */
    private int tempDefinition = -1, currentReadChapterPosition;

    public boolean isDanmuShow() {
        return isDanmuShow;
    }


    public boolean isClicking() {
        return isClicking;
    }


    /**
     * Used as the comic key for behaviour tracking, the detail screen, the settings dialogs, the
     * settings popup and sharing.
     */
    public void setComicId(String comicId) {
        this.comicId = comicId;
    }


    public String getComicId() {
        return comicId;
    }


    public void setComicName(String comicName) {
        this.comicName = comicName;
    }


    /**
     * Comic-level share link; showShare falls back to it when the current chapter has no share URL
     * of its own.
     */
    public void setComicShareUrl(String comic_share_url) {
        this.comic_share_url = comic_share_url;
    }

    private String comicId, comicName, comic_share_url;


    @BindView(R2.id.iv_loading)
    ImageView ivLoading;


    @BindView(R2.id.btn_feedback)
    View btnFeedback;
    @BindView(R2.id.btn_tryagain)
    View btnTryAgain;
    @BindView(R2.id.danmu_button)
    DanmuFloatButton danmuButton;
    @BindView(R2.id.progress_wheel)
    ProgressBar progressWheel;
    @BindView(R2.id.tv_msg)
    TextView tvMsg;
    @BindView(R2.id.fl_progress)
    FrameLayout flProgress;
    @BindView(R2.id.btn_left)
    View btnLeft;
    @BindView(R2.id.btn_brightness)
    View btnBrightness;
    @BindView(R2.id.btn_landscape)
    View btnLandscape;
    @BindView(R2.id.btn_share)
    View btnShare;
    @BindView(R2.id.btn_set)
    View btnSet;
    @BindView(R2.id.tv_landscape)
    TextView tvLandscape;
    @BindView(R2.id.iv_landscape)
    ImageView ivLandscape;
    @BindView(R2.id.iv_left)
    ImageView ivLeft;
    @BindView(R2.id.tv_left)
    TextView tvLeft;
    @BindView(R2.id.tv_comic_page)
    TextView tvComicPage;
    @BindView(R2.id.tv_comic)
    TextView tvComic;
    @BindView(R2.id.ll_system)
    LinearLayout llSystem;
    @BindView(R2.id.tv_net)
    TextView tvNet;
    @BindView(R2.id.tv_page)
    TextView tvPage;
    /**
     * Page seek bars for the portrait and landscape rows; pageSeek is attached to both and copies
     * the final value of either into the other.
     */
    @BindView(R2.id.seekbar_p)
    AppCompatSeekBar sbP;
    @BindView(R2.id.seekbar_h)
    AppCompatSeekBar sbH;
    @BindView(R2.id.tv_seek_p)
    TextView tvSeekP;
    @BindView(R2.id.tv_seek_h)
    TextView tvSeekH;
    @BindView(R2.id.ll_p)
    LinearLayout llP;
    @BindView(R2.id.ll_h)
    LinearLayout llH;
    @BindView(R2.id.fl_p)
    FrameLayout flP;
    @BindView(R2.id.fl_h)
    FrameLayout flH;
    @BindView(R2.id.pb_battery)
    ProgressBar pbBattery;
    @BindView(R2.id.tv_battery)
    TextView tvBattery;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.iv_read_speed_add)
    ImageView ivReadSpeedAdd;
    @BindView(R2.id.iv_read_speed_reduce)
    ImageView ivReadSpeedReduce;
    @BindView(R2.id.iv_read_start_stop)
    ImageView ivReadStartStop;
    @BindView(R2.id.tv_read_start_stop)
    TextView tvReadStartStop;
    @BindView(R2.id.ll_read_speed)
    LinearLayout llReadSpeed;
    /**
     * Auto-scroll speed bar for portrait; sbReadSpeedH is its landscape twin, and every code path
     * that moves one sets the other to the same value.
     */
    @BindView(R2.id.seekbar_read_speed)
    AppCompatSeekBar sbReadSpeed;
    @BindView(R2.id.iv_read_speed_add_h)
    ImageView ivReadSpeedAddH;
    @BindView(R2.id.iv_read_speed_reduce_h)
    ImageView ivReadSpeedReduceH;
    @BindView(R2.id.ll_read_speed_h)
    LinearLayout llReadSpeedH;
    @BindView(R2.id.seekbar_read_speed_h)
    AppCompatSeekBar sbReadSpeedH;
    @BindView(R2.id.ib_back)
    ImageView ibBack;
    @BindView(R2.id.tv_back)
    TextView tvBack;
    @BindView(R2.id.ll_top)
    LinearLayout llTop;
    @BindView(R2.id.ll_top_title)
    LinearLayout llTopTitle;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R2.id.ll_page_change)
    LinearLayout llPageChange;
    @BindView(R2.id.tv_page_change_count)
    TextView tvPageChangeCount;
    @BindView(R2.id.tv_page_change_position)
    TextView tvPageChangePosition;
    /**
     * Display names of the picture definitions, indexed by the value a settings dialog passes to
     * onChange; an index past its end throws, and the try block around that lookup catches it.
     */
    @BindArray(R2.array.score_level)
    String[] readDefinition;


    public boolean isSeekTouch() {
        return isSeekTouch;
    }

    /**
     * Nothing in the seek bar listeners clears the flag; after a drag it stays true until
     * forceHide runs, directly or through hideRunnable.
     */
    public void setSeekTouch(boolean isSeekTouch) {
        this.isSeekTouch = isSeekTouch;
    }

    public ReadController(Context context) {
        this(context, null);
    }

    public ReadController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here; FrameLayout is built first, field initializers such as
     * dp255, dp70 and the Runnables run next, and only then does initView run.
     */
    public ReadController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Order matters: animations load first, then the layout is inflated, added and bound, then the
     * layout-specific views are wired, then the animation listeners, seek bar listeners and hand
     * overlays are set up.
     */
    private void initView() {
        context = (ReadActivity) getContext();
        mAnimSlideOutBottom = AnimationUtils.loadAnimation(context, R.anim.option_leave_from_bottom);
        mAnimSlideInBottom = AnimationUtils.loadAnimation(context, R.anim.option_entry_from_bottom);
        mAnimSlideOutTop = AnimationUtils.loadAnimation(context, R.anim.option_leave_from_top);
        mAnimSlideInTop = AnimationUtils.loadAnimation(context, R.anim.option_entry_from_top);
        mAnimFadeOut = AnimationUtils.loadAnimation(context, R.anim.anima_alpha_share_out);
        // The KMH layout carries the checkbox, night-mode and collection-hint views that the
        // branch below looks up by id; the other layout carries the danmu float button used by the
        // else branch.
        if (PlatformBean.isKmh()) {
            contentView = LayoutInflater.from(context).inflate(R.layout.view_read_new_controller, null);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.view_read_controller, null);
        }
        addView(contentView);
        // Binding runs against contentView, so it has to follow inflation; every @BindView and
        // @OnClick in this class is resolved here.
        ButterKnife.bind(this, contentView);
        if (PlatformBean.isKmh()) {//控件美化等
            // When the activity under the reader is a detail screen, the detail shortcut is hidden
            // because going back already reaches it.
            if (AppCallBack.isDetailActivity(App.getInstance().getAppCallBack().getTopSecondActivity())) {//从详情来的去掉详情按钮
                findViewById(R.id.tv_detail).setVisibility(View.GONE);
            }
            // Gives the top bar a background with a shadow offset downward, and the bottom content
            // panel a rounded background with its shadow offset upward, both using the themeWhite
            // colour.
            CanShadowDrawable.Builder.on(llTop).shadowColor(Color.parseColor("#33000000")).bgColor(App.getInstance().getResources().getColor(R.color.themeWhite)).shadowRange(PhoneHelper.getInstance().dp2Px(2)).offsetBottom(PhoneHelper.getInstance().dp2Px(2)).create();
            CanShadowDrawable.Builder.on(contentView.findViewById(R.id.ll_bottom_content)).corners(3).radius(PhoneHelper.getInstance().dp2Px(10)).shadowColor(Color.parseColor("#33000000")).bgColor(App.getInstance().getResources().getColor(R.color.themeWhite)).shadowRange(PhoneHelper.getInstance().dp2Px(2)).offsetTop(PhoneHelper.getInstance().dp2Px(2)).create();
            // Shared by both send-danmu buttons: opens the danmu dialog for the current platform
            // and then hides the menu.
            View.OnClickListener onClickListener = new OnClickListener() {

                @Override
                public void onClick(View view) {
                    showDanmuDialog();
                    hide();
                }
            };
            findViewById(R.id.tv_send_danmu1).setOnClickListener(onClickListener);
            findViewById(R.id.tv_send_danmu2).setOnClickListener(onClickListener);
            findViewById(R.id.tv_detail).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    Activity activity = App.getInstance().getAppCallBack().getTopSecondActivity();
                    String activityName = activity.getClass().getName();
                    // The last contains("DetailActivity") check also matches the three longer
                    // names. If the activity below is a detail screen or has an empty class name,
                    // the reader finishes back to it; otherwise the detail screen is started and
                    // the reader finishes.
                    if (TextUtils.isEmpty(activityName) || activityName.contains("KMHDetailActivity") || activityName.contains("MHTDetailActivity") || activityName.contains("IYMDetailActivity") || activityName.contains("DetailActivity")) {
                        Utils.finishUp(context);
                    } else {
                        Utils.startDetailActivity(view, context, comicId, comicName, "other");
                        Utils.finish(context);
                    }
                }
            });
            setNightImage();
            final ImageView iv_night = findViewById(R.id.iv_night);
            iv_night.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Restarts the hide timer so the menu stays up after the tap.
                    clickButton();
                    // Each tap flips the skin night flag, stores the mask value through
                    // setMaskView (255 when leaving night, 0 when entering it) and swaps the
                    // button icon to match.
                    if (SkinPreference.getInstance().isNight()) {//夜间刷新，改为日间，遮罩层透明
                        setMaskView(255);
                        SkinPreference.getInstance().putNight(false).commitEditor();
                        ((ImageView) view).setImageResource(R.mipmap.icon_read_yejian);
                    } else {
                        setMaskView(0);
                        SkinPreference.getInstance().putNight(true).commitEditor();
                        ((ImageView) view).setImageResource(R.mipmap.icon_read_rijian);
                    }
                }
            });

            // cb_d and cb_d_2 mirror the same danmu switch; only cb_d's listener acts on a change,
            // and cb_d_2 just copies its state back to cb_d.
            final CheckBox cb_d = (CheckBox) findViewById(R.id.cb_d);
            final CheckBox cb_d_2 = (CheckBox) findViewById(R.id.cb_d_2);

            boolean isShowDanmu = SetConfigBean.isShowDanmu(context);
            cb_d.setChecked(isShowDanmu);
            cb_d_2.setChecked(isShowDanmu);

            cb_d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    try {
                        // Copying to the twin does not loop: cb_d_2's listener calls
                        // cb_d.setChecked with the value cb_d already holds, and CompoundButton
                        // notifies only when the checked state actually changes.
                        cb_d_2.setChecked(isChecked);
                        // A non-null tag marks a change made by showOrGone rather than by the
                        // user; the tag is cleared and the setting is neither saved nor announced.
                        if (compoundButton.getTag() != null) {
                            compoundButton.setTag(null);
                            return;
                        }
                        // For a user change: log the event, save the setting, show a toast, reload
                        // danmu only when switching on, and restart the hide timer. Any exception
                        // is caught and printed.
                        context.sendUmengOnEvent(isChecked ? "开启弹幕" : "关闭弹幕", compoundButton);
                        SetConfigBean.putShowDanmu(getContext(), isChecked);
                        PhoneHelper.getInstance().show(isChecked ? R.string.danmu_long_open : R.string.danmu_long_close);
                        if (isChecked) {
                            context.refreshDanmuInfo(true);
                        }
                        clickButton();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            cb_d_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    cb_d.setChecked(isChecked);
                }
            });
            // Both danmu labels toggle cb_d, so every path ends in the cb_d listener above.
            findViewById(R.id.cb_danmu).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    cb_d.toggle();
                }
            });
            findViewById(R.id.cb_danmu2).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    cb_d.toggle();
                }
            });
            // An empty listener makes the panel clickable, so taps on its gaps are consumed
            // instead of reaching the reader underneath.
            contentView.findViewById(R.id.ll_bottom_content).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // The hint starts shifted left by its full dp255 width and invisible;
            // showCollectionHint slides it to 0 and hideCollectionHint slides it back.
            ll_collection_hint = contentView.findViewById(R.id.ll_collection_hint);
            ll_collection_hint.setTranslationX(-dp255);
            ll_collection_hint.setVisibility(INVISIBLE);

            // Horizontal drags move the hint inside the range between -dp255 and 0; on release it
            // either slides back or hides, and a tap that counts as neither a move nor a drag
            // sends a collection request instead.
            ll_collection_hint.setOnTouchListener(new OnTouchListener() {
                float direction_y, direction_x;
                boolean isMove;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    try {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // Start point of the gesture in the view's own coordinates; each
                                // MOVE step replaces it, so offsets are measured between
                                // consecutive events.
                                direction_y = event.getY();//手指y轴刚落到view上开始放上一个个动作的位置
                                direction_x = event.getX();
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                if (direction_y > 0 && direction_x > 0) {//如果不是同一个view上的移动不参于移动
                                    float y = event.getY();//移动完毕当前y轴位置
                                    float x = event.getX();
                                    float offsetY = y - direction_y;
                                    float offsetX = x - direction_x;
                                    direction_y = y;
                                    direction_x = x;
                                    // Horizontal movement wins when its size exceeds the vertical
                                    // one. Example: an offset of -30 horizontally and 5 vertically
                                    // counts, and with the view at x -10 the new x is -40.
                                    boolean isLeft = Math.abs(offsetX) > Math.abs(offsetY);
                                    if (isLeft) {
                                        float move_x = view.getX() + offsetX;
                                        // Both ends are exclusive, so a step that would reach 0 or
                                        // -dp255 is dropped and the view stays where it was.
                                        if (move_x < 0 && move_x > -dp255) {
                                            view.setX(move_x);
                                            isMove = true;
                                        }
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                float y = event.getY();//移动完毕当前y轴位置
                                float x = event.getX();
                                // The release counts as a drag if the view moved, if the pointer
                                // ended at least a touch slop away from the last recorded point,
                                // or if it lifted at x at most dp255 - dp70. At density 1 that
                                // means any lift at x 185 or less; only a still tap on the
                                // rightmost 70 units sends the collection request.
                                if (isMove || Math.abs(direction_x - x) >= ViewConfiguration.getTouchSlop() || Math.abs(direction_y - y) >= ViewConfiguration.getTouchSlop() || (x <= dp255 - dp70)) {
                                    // Past one tenth of its width to the left the hint hides;
                                    // otherwise it springs back to 0. At density 1 the cut-off is
                                    // x -25.5.
                                    if (view.getX() < -(dp255 / 10f)) {
                                        hideCollectionHint();
                                    } else {
                                        ll_collection_hint.animate().translationX(0).start();
                                    }
                                } else {
                                    // The callback guards against a finished activity or a missing
                                    // hint; on success it changes the label and slides the hint
                                    // away, and on failure it leaves the hint as it is.
                                    context.getCollectionHelper().collectionByNet(true, false, new ReadCollectionHelper.OnCollectionCallBack() {

                                        @Override
                                        public void collectionCallBack(boolean isCollectionSuccess) {
                                            if (context == null || context.isFinishing()) {
                                                return;
                                            }
                                            if (ll_collection_hint == null) {
                                                return;
                                            }
                                            if (isCollectionSuccess) {
                                                ((TextView) contentView.findViewById(R.id.tv_collection_hint)).setText("已收藏");
                                                hideCollectionHint();
                                            }
                                        }
                                    });
                                }
                                // Reset per gesture so the next tap is judged on its own movement.
                                isMove = false;
                                break;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Always consumes the event, including when an exception was caught, so
                    // touches never reach the reader underneath the hint.
                    return true;
                }
            });
        } else {
            // Same idea as the KMH panel: the empty listener stops taps on the bottom bar from
            // falling through to the reader.
            llBottom.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                }
            });
            // The "move" tag marks the danmu button as one that show() lifts above the bottom bar
            // and hide() moves back down.
            danmuButton.setTag("move");

            tvBack.setText("<");

            Utils.setProgressColor(progressWheel, App.getInstance().getResources().getColor(R.color.themeSetChange));
        }


        // Visibility changes only at the end of slide-out, so a bar stays visible while it
        // animates away.
        mAnimSlideOutTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llTop.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAnimSlideOutBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // On KMH the danmu toggles swap 100 ms after the bottom bar starts leaving:
                // cb_danmu appears and cb_danmu2 goes invisible. The slide-in listener does the
                // opposite. Both runnables do nothing once the activity is finishing.
                if (PlatformBean.isKmh()) {
                    contentView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            if (contentView == null) {
                                return;
                            }
                            contentView.findViewById(R.id.cb_danmu).setVisibility(View.VISIBLE);
                            contentView.findViewById(R.id.cb_danmu2).setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llBottom.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAnimSlideInTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                llTop.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAnimSlideInBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The bar must be visible before the slide-in starts, or the animation would run
                // on an invisible view.
                llBottom.setVisibility(VISIBLE);
                if (PlatformBean.isKmh()) {
                    contentView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            if (contentView == null) {
                                return;
                            }
                            contentView.findViewById(R.id.cb_danmu).setVisibility(View.INVISIBLE);
                            contentView.findViewById(R.id.cb_danmu2).setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAnimFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Takes the loading panel out of layout once hideProgress's fade-out finishes.
                flProgress.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        initListener();
        // Added after contentView, so the hand overlays draw on top of the menus.
        addHandView();
    }


    @BindView(R2.id.tv_title)
    TextView tvTitle;
    /**
     * Only set on the KMH layout; elsewhere it stays null and the collection hint methods return
     * early.
     */
    View ll_collection_hint;

    /**
     * Computed by the field initializer before initView runs, so the collection hint code above
     * can already use them.
     */
    int dp255 = PhoneHelper.getInstance().dp2Px(255), dp70 = PhoneHelper.getInstance().dp2Px(70);

    /**
     * Only on KMH: isCollection() runs on a worker thread and the result comes back through
     * onFutureDone. Only a result of exactly 0 slides the hint in; null or any other value leaves
     * it hidden, yet the seven-second timer is scheduled in every case and hideCollectionHint
     * simply does nothing when the hint is not visible.
     */
    public void showCollectionHint() {
        if (PlatformBean.isKmh()) {
            ThreadPool.getInstance().submit(new Job<Integer>() {
                @Override
                public Integer run() {
                    return context.getCollectionHelper().isCollection();
                }
            }, new FutureListener<Integer>() {
                @Override
                public void onFutureDone(Integer local) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    if (ll_collection_hint == null) {
                        return;
                    }
                    if (local != null && local == 0) {
                        ll_collection_hint.setVisibility(VISIBLE);
                        ll_collection_hint.animate().translationX(0).setListener(null).start();
                    }
                    RxTimerUtil.getInstance().timer(7 * 1000, new RxTimerUtil.IRxNext() {

                        @Override
                        public void doNext(long number) {
                            hideCollectionHint();
                        }
                    });
                }
            });
        }
    }

    /**
     * Slides the hint left by its width and makes it invisible when the animation ends. It only
     * acts while the hint is visible, and re-checks the activity and the view inside the end
     * callback because the animation can outlive the screen.
     */
    public void hideCollectionHint() {
        if (context == null || context.isFinishing()) {
            return;
        }
        if (ll_collection_hint == null) {
            return;
        }
        if (ll_collection_hint.getVisibility() == VISIBLE) {
            ll_collection_hint.animate().translationX(-dp255).setListener(new OnAnimatorListenerImp() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    if (ll_collection_hint == null) {
                        return;
                    }
                    ll_collection_hint.setVisibility(INVISIBLE);
                }
            }).start();
        }
    }

    private void initListener() {
        SeekBar.OnSeekBarChangeListener speedChangeListener = new SeekBar.OnSeekBarChangeListener() {
            
            // Applies a speed only while isSeekTouch is set. The value passed is 16000 - 15000 *
            // progress / 100 in integer arithmetic: progress 0 gives 16000, 50 gives 8500 and 100
            // gives 1000, so a higher progress passes a smaller number.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isSeekTouch()) {
                    clickButton();
                    context.setScrollHelperSpeed(16000 - ((15000 * progress) / 100));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                setSeekTouch(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Mirrors the final position into both the portrait and landscape bars so they
                // agree after rotation.
                int progress = seekBar.getProgress();
                sbReadSpeed.setProgress(progress);
                sbReadSpeedH.setProgress(progress);
            }
        };
        sbReadSpeed.setOnSeekBarChangeListener(speedChangeListener);
        sbReadSpeedH.setOnSeekBarChangeListener(speedChangeListener);
        // Both speed bars run from 0 to 100 and start at the middle, which the formula above maps
        // to 8500.
        sbReadSpeed.setMax(100);
        sbReadSpeedH.setMax(100);
        sbReadSpeed.setProgress(50);
        sbReadSpeedH.setProgress(50);
        if (PlatformBean.isKmh()) {
            sbReadSpeed.setThumb(getResources().getDrawable(R.mipmap.icon_read_hdaj));
            sbReadSpeedH.setThumb(getResources().getDrawable(R.mipmap.icon_read_hdaj));
        }
        SeekBar.OnSeekBarChangeListener pageSeek = new SeekBar.OnSeekBarChangeListener() {
            
            // Ignores programmatic updates such as those from setTitlePage. While the user drags,
            // it restarts the hide timer, keeps the page bubble up and passes the raw bar value to
            // the registered listener.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!isSeekTouch()) return;
                clickButton();
                clickPageChange();
                if (pageChangeListener != null) {
                    pageChangeListener.pageChange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Syncs both page bars to the released value and records it for behaviour
                // tracking.
                int progress = seekBar.getProgress();
                sbH.setProgress(progress);
                sbP.setProgress(progress);
                RecordUserBehavior.getInstance().trackClickChangeData("阅读-拖动进度条-" + Integer.toString(progress), "Read", comicId);
            }
        };
        sbP.setOnSeekBarChangeListener(pageSeek);
        sbH.setOnSeekBarChangeListener(pageSeek);
    }

    /**
     * Receives the raw page seek bar value during a user drag, not a page index.
     */
    public interface OnSeekPageChangeListener {
        void pageChange(int progress);
    }

    public OnSeekPageChangeListener pageChangeListener;

    public void setOnSeekPageChangeListener(OnSeekPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }


    /**
     * An empty or null title keeps the old text. The relayout is posted 500 ms later and any
     * pending one is removed first, so rapid calls lead to a single relayout.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        llTopTitle.removeCallbacks(titleRunnable);
        llTopTitle.postDelayed(titleRunnable, 500);
    }

    private Runnable titleRunnable = new Runnable() {
        @Override
        public void run() {
            if (context == null || context.isFinishing()) {
                return;
            }
            if (llTopTitle == null) {
                return;
            }
            llTopTitle.requestLayout();
            tvTitle.requestLayout();
        }
    };

    /**
     * Example: currentItemIndex 9 with count 120 shows "10/120" and sets the bars to (10 / 120) *
     * 100 = 8.33, truncated to 8; index 119 gives 100. A count of 0 with a non-zero index makes
     * the float division infinite, and the int cast turns that into Integer.MAX_VALUE.
     */
    public void setTitlePage(String title, int currentItemIndex, int count, int currentReadChapterPosition) {
        this.currentReadChapterPosition = currentReadChapterPosition;

        tvPage.setText((currentItemIndex + 1) + "/" + count);// 10/120
        // Keeps an open jump dialog's page label in step with the page being read.
        if (progressSheetDialog != null && progressSheetDialog.isShowing()) {//跳转页数若存在则重置数值
            progressSheetDialog.setTitlePage((currentItemIndex + 1) + "/" + count);
        }

        tvPageChangeCount.setText(String.valueOf(count));
        tvPageChangePosition.setText(String.valueOf(currentItemIndex + 1));

        setSystemTitle(title, (currentItemIndex + 1) + "/" + count);
        // Skipped while isSeekTouch is set, so incoming page updates don't fight the user's drag.
        if (!isSeekTouch) {
            int progress = 0;
            // Index 0 is pinned to 0 because the formula would not give 0 for it; with count 4 it
            // would give 25.
            if (currentItemIndex == 0) {//索引从0开始跳转过来会有1/200故特殊处理
                progress = 0;
            } else {
                progress = (int) (((float) (currentItemIndex + 1) / (float) count) * 100);
            }
            sbH.setProgress(progress);
            sbP.setProgress(progress);
        }
    }


    /**
     * Hides the page bubble that clickPageChange shows, unless the activity is finishing or the
     * view is missing.
     */
    private Runnable pageChangeHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (context == null || context.isFinishing()) {
                return;
            }
            if (llPageChange == null) {
                return;
            }
            if (llPageChange.getVisibility() == VISIBLE) {
                llPageChange.setVisibility(GONE);
            }
        }
    };


    /**
     * Shows the bubble and restarts its one-second countdown, so continuous dragging keeps it
     * visible and it disappears one second after the last change.
     */
    public void clickPageChange() {
        if (llPageChange.getVisibility() == GONE) {
            llPageChange.setVisibility(VISIBLE);
        }
        llPageChange.removeCallbacks(pageChangeHideRunnable);
        llPageChange.postDelayed(pageChangeHideRunnable, 1000);
    }

    /**
     * Does nothing if the menu is already up or the page-jump dialog is open. Both bars slide in;
     * on KMH the night button also slides in, otherwise the danmu button is moved clear of the
     * bottom bar. Ends by setting isShowing and starting the hide timer.
     */
    public void show() {
        if (isShowing) {
            return;
        }
        //此处表示菜单不显示且目录处于显示状态
        if (progressSheetDialog != null && progressSheetDialog.isShowing()) {
            return;
        }
        llBottom.startAnimation(mAnimSlideInBottom);
        llTop.startAnimation(mAnimSlideInTop);
        if (!PlatformBean.isKmh()) {
            if (danmuButton.getVisibility() != VISIBLE) {
                resetDanmuView(true);
            }
            // If the danmu button's top sits lower than getH() - bottomHeight - buttonH, it
            // overlaps the bar and is moved to 23 dp above it. Example with raw values 1000, 200
            // and 100: any y above 700 is moved to 1000 - 200 - 23 dp - 100.
            int bottomHeight = llBottom.getHeight();
            float buttonY = danmuButton.getButtonY();
            int buttonH = danmuButton.getButtonH();
            int jianju = PhoneHelper.getInstance().dp2Px(23);
            if (buttonY > (danmuButton.getH() - bottomHeight - buttonH)) {//如果当前位置点在菜单上的话要上移
                danmuButton.setTag("move");
                danmuButton.move(danmuButton.getH() - bottomHeight - jianju - buttonH);
            }
        } else {
            // Places the night button 10 dp above the bottom bar, then fades it in from alpha 0
            // while it slides 85 dp to the left over 500 ms.
            View night = findViewById(R.id.iv_night);
            int bottomHeight = llBottom.getHeight();
            FrameLayout.LayoutParams nightParams = (FrameLayout.LayoutParams) night.getLayoutParams();
            int bottom = bottomHeight + PhoneHelper.getInstance().dp2Px(10);
            nightParams.bottomMargin = bottom;
            night.setLayoutParams(nightParams);
            night.setVisibility(View.VISIBLE);
            float x = PhoneHelper.getInstance().dp2Px(-85);
            night.setAlpha(0);
            night.animate().translationX(x).alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {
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
        isShowing = true;
        clickButton();
    }

    /**
     * Removing before posting keeps at most one pending hide, so each call restarts the full five
     * seconds.
     */
    public void clickButton() {
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 5000);
    }

    /**
     * Clears the drag flag first so hide()'s isSeekTouch check no longer blocks; the other checks
     * in hide() can still keep the menu up.
     */
    public void forceHide() {
        setSeekTouch(false);
        hide();
    }

    /**
     * Returns without doing anything when the menu is not showing, a seek drag is active, the
     * getShowLight setting for "1" is set, the danmu menu is open while the guide setting is set,
     * the more popup is open, or on KMH the more-hint is visible and its FL_MORE_HINT preference
     * is still false. Otherwise both bars slide out and the flags are cleared.
     */
    public void hide() {
        if (!isShowing) {
            return;
        }
        if (isSeekTouch) {
            return;
        }
        if (SetConfigBean.getShowLight(context, "1")) {
            return;
        }
        if (danmuButton.isShow() && SetConfigBean.getGuideReadDanmuSet(context)) {
            return;
        }
        if (kmhReadMorePopup != null && kmhReadMorePopup.isShowing()) {
            return;
        }
        if (PlatformBean.isKmh()) {
            View fl_more_hint = findViewById(R.id.fl_more_hint);
            if (!PreferenceUtil.getBoolean("FL_MORE_HINT", false, context) && fl_more_hint.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        llBottom.startAnimation(mAnimSlideOutBottom);
        llTop.startAnimation(mAnimSlideOutTop);
        if (!PlatformBean.isKmh()) {
            // Only a button tagged "move" is returned to 23 dp above the bottom edge; if its menu
            // is open, the move waits until the menu has closed.
            if ("move".equals(danmuButton.getTag())) {

                if (danmuButton.isShow()) {
                    danmuButton.closeFABMenu(new DanmuFloatButton.OnAnimeEnd() {

                        @Override
                        public void end() {
                            int jianju = PhoneHelper.getInstance().dp2Px(23);
                            int buttonH = danmuButton.getButtonH();
                            danmuButton.move(danmuButton.getH() - jianju - buttonH);
                        }
                    });
                } else {
                    int jianju = PhoneHelper.getInstance().dp2Px(23);
                    int buttonH = danmuButton.getButtonH();
                    danmuButton.move(danmuButton.getH() - jianju - buttonH);
                }
            }


            // With danmu turned off in settings, the button fades out once the menu closes.
            if (!SetConfigBean.isShowDanmu(context) && danmuButton.getVisibility() == View.VISIBLE) {//如果并未开启弹幕设置
                hideDanmuView();
            }
        } else {
            // Fades the night button out while sliding it back to its starting x over 500 ms, and
            // removes it from layout when that finishes.
            findViewById(R.id.iv_night).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_night).setAlpha(1);
            float y = PhoneHelper.getInstance().dp2Px(0);
            findViewById(R.id.iv_night).animate().translationX(y).alpha(0).setDuration(500).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    findViewById(R.id.iv_night).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }
        // isClicking is cleared here, which makes it true only from a chapter button press until
        // the next successful hide.
        isShowing = false;
        isClicking = false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Posted by clickButton. It calls forceHide rather than hide so that a finished seek drag does
     * not keep the menu up forever.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (context == null || context.isFinishing()) {
                return;
            }
            if (isShowing()) {
                forceHide();
            }
        }
    };

    /**
     * Marks the click, restarts the hide timer and routes both copies of the previous and next
     * buttons to the chapter switch below.
     */
    @OnClick({R2.id.iv_previous1, R2.id.iv_previous2, R2.id.iv_next1, R2.id.iv_next2})
    public void nextClick(View view) {
        isClicking = true;
        clickButton();
        if (view.getId() == R.id.iv_previous1 || view.getId() == R.id.iv_previous2) {
            goPrevious(view);
        } else if (view.getId() == R.id.iv_next1 || view.getId() == R.id.iv_next2) {
            goNext(view);
        }
    }

    /**
     * Looks up the chapter at chapterPosition + 1; a non-null item becomes the current chapter and
     * the method returns true. With no next chapter it returns false, and on KMH it shows one of
     * two messages depending on whether comic_status equals 1. With no current ReadBean it also
     * returns false, after the event is logged.
     */
    public boolean goNext(View view) {
        ReadBean readBean = context.getCurrentReadBean();
        context.sendUmengOnEvent("切换上下话", view);
        if (readBean != null) {//当该实体存在时
            int nextPostion = readBean.chapterPosition + 1;
            ChapterListItemBean bean = context.getPositionItem(nextPostion);
            if (bean != null) {
                context.resetCurrentReadChapterItem(bean);
                return true;
            } else {
                if (PlatformBean.isKmh()) {
                    if (context.getComicBean() != null && context.getComicBean().comic_status == 1) {
                        PhoneHelper.getInstance().show("未完待续~");
                    } else {
                        PhoneHelper.getInstance().show("读完啦~喵");
                    }
                }
            }
        }
        return false;
    }

    /**
     * Mirror of goNext for chapterPosition - 1; returns true only when an earlier chapter exists
     * and was switched to.
     */
    public boolean goPrevious(View view) {
        ReadBean readBean = context.getCurrentReadBean();
        context.sendUmengOnEvent("切换上下话", view);
        if (readBean != null) {//当该实体存在时
            int previousPosition = readBean.chapterPosition - 1;
            ChapterListItemBean bean = context.getPositionItem(previousPosition);
            if (bean != null) {
                context.resetCurrentReadChapterItem(bean);
                return true;
            } else {
                if (PlatformBean.isKmh()) {
                    PhoneHelper.getInstance().show("前面没有啦");
                }
            }
        }
        return false;
    }


    /**
     * One second later, reopens the page-jump dialog only if it has been created and is not
     * already showing; it hides the menu and refills the labels. Example: itemPosition 4 with 20
     * urls shows "5/20"; null or empty urls give "5/0".
     */
    public void showProgressDialog() {
        RxTimerUtil.getInstance().timer(1000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if (progressSheetDialog != null && !progressSheetDialog.isShowing()) {
                    forceHide();
                    progressSheetDialog.show();
                    ReadBean readBean = context.getCurrentReadBean();
                    if (readBean != null) {
                        int size = 0;
                        if (readBean.urls != null && !readBean.urls.isEmpty()) {
                            size = readBean.urls.size();
                        }
                        progressSheetDialog.setTitlePage((readBean.itemPosition + 1) + "/" + size);
                        progressSheetDialog.setProgress((readBean.itemPosition + 1), size);
                    }
                }
            }
        });
    }

    @OnClick({R2.id.btn_share, R2.id.btn_left, R2.id.iv_title_share, R2.id.btn_feedback, R2.id.btn_set, R2.id.btn_brightness, R2.id.ib_back, R2.id.ib_progress_back, R2.id.btn_landscape, R2.id.tv_back, R2.id.tv_title, R2.id.iv_read_speed_add, R2.id.iv_read_speed_reduce, R2.id.iv_read_speed_add_h, R2.id.iv_read_speed_reduce_h, R2.id.ll_top})
    public void click(View view) {
        // Every button routed here first restarts the hide timer.
        clickButton();
        if (view.getId() == R.id.iv_title_share) {
            context.stopScroll();
            if (PlatformBean.isKmh()) {
                // The popup is kept in kmhReadMorePopup so hide() can refuse to close the menu
                // while it is open.
                kmhReadMorePopup = new KMHReadMorePopup(context, context.getComicBean(), currentReadChapterPosition);
                kmhReadMorePopup.showAsDropDown(view);
            } else {
                forceHide();
                new ReadMoreDialog(context, context.getComicBean(), currentReadChapterPosition).show();
            }
        } else if (view.getId() == R.id.btn_share) {
            // The same btn_share id shares on KMH but opens the brightness dialog on the other
            // layout.
            if (PlatformBean.isKmh()) {
                showShare();
            } else {
                showBrightnessDialog(view);
            }
        } else if (view.getId() == R.id.btn_brightness) {
            context.sendUmengOnEvent("自动播放按钮", view);
            context.switchScroll();
            // Records whatever tvReadStartStop shows once switchScroll has returned.
            RecordUserBehavior.getInstance().trackClickChangeData(tvReadStartStop.getText().toString(), "Read", comicId);
        } else if (view.getId() == R.id.btn_left) {
            if (PlatformBean.isKmh()) {
                context.stopScroll();
                forceHide();
                // A new dialog is built on every press and kept in progressSheetDialog for show(),
                // setTitlePage and showProgressDialog; its page label uses itemPosition + 1 over
                // the url count, which is 0 when urls is null or empty.
                progressSheetDialog = new KMHReadProgressSheetDialog(context);
                progressSheetDialog.show();
                ReadBean readBean = context.getCurrentReadBean();
                if (readBean != null) {
                    int size = 0;
                    if (readBean.urls != null && !readBean.urls.isEmpty()) {
                        size = readBean.urls.size();
                    }
                    progressSheetDialog.setTitlePage((readBean.itemPosition + 1) + "/" + size);
                    progressSheetDialog.setProgress((readBean.itemPosition + 1), size);
                }
            } else {
                showBookMarkDialog(view);
            }
        } else if (view.getId() == R.id.btn_landscape) {
            context.sendUmengOnEvent("目录", view);
            context.stopScroll();
            forceHide();
            String chapterId = "";
            ReadBean readBean = context.getCurrentReadBean();
            if (readBean != null) {
                // chapterId stays an empty string when no chapter is loaded; it is tracked and
                // passed to the chapter dialog either way.
                chapterId = readBean.chapter_topic_id;
            }
            RecordUserBehavior.getInstance().trackClickChangeData("目录-" + chapterId, "Read", comicId);
            if (PlatformBean.isKmh()) {
                new KMHReadChapterSheetDialog(context, context.getComicBean(), chapterId).show();
            } else {
                new ReadChapterSheetDialog(context, context.getComicBean(), chapterId).show();
            }
        } else if (view.getId() == R.id.btn_set) {
            Utils.noMultiClick(btnSet);
            context.sendUmengOnEvent("设置", view);
            int positionDefinition = -1;
            int currentDefinition = -1;
            ReadBean readBean = context.getCurrentReadBean();
            // Example: readBean.definition 1 and tempDefinition 2 give current 2 and position 1;
            // with tempDefinition -1 both are 1; with no ReadBean both stay -1.
            if (readBean != null) {
                currentDefinition = readBean.definition;
                positionDefinition = currentDefinition;
                if (tempDefinition >= 0 && positionDefinition >= 0) {//用户已切换过清晰度时使用切换后的值
                    currentDefinition = tempDefinition;
                }
            }

            // Refreshed from settings so isDanmuShow() reports the saved value from here on.
            isDanmuShow = SetConfigBean.isShowDanmu(context);
            if (PlatformBean.isKmh()) {
                KMHReadSettingDialog dialog = new KMHReadSettingDialog(context, comicId, currentDefinition, positionDefinition).setOnChangePicDefinition(new ReadInterface.OnChangePicDefinition() {

                    @Override
                    public void onChange(int definition) {
                        try {
                            // Remembers the pick so the next settings dialog opens on it, then
                            // shows a toast built from readDefinition at that index.
                            tempDefinition = definition;
                            PhoneHelper.getInstance().show(context.getString(R.string.read_pic_switch_hint, readDefinition[definition]));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.setOnDialogListener(this);
                dialog.show();
            } else {
                ReadSettingDialog dialog = new ReadSettingDialog(context, comicId, currentDefinition, positionDefinition).setOnChangePicDefinition(new ReadInterface.OnChangePicDefinition() {

                    @Override
                    public void onChange(int definition) {
                        try {
                            tempDefinition = definition;
                            PhoneHelper.getInstance().show(context.getString(R.string.read_pic_switch_hint, readDefinition[definition]));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.setOnDialogListener(this);
                dialog.show();
                // On the non-KMH layout, the extra settings popup also opens when the
                // getShowMoreSet setting for "2" is set and the reader is in portrait.
                if (SetConfigBean.getShowMoreSet(context, "2") && SetConfigBean.isPortrit(context)) {//底部设置和竖屏模式分别做判断
                    showMoreSetPop();
                }
            }
            // Auto-scroll stops and the menu hides after either settings dialog is shown.
            context.stopScroll();
            forceHide();
        } else if (view.getId() == R.id.ib_back || view.getId() == R.id.tv_back) {
            context.stopScroll();
            forceHide();
            context.onBackPressed();
        } else if (view.getId() == R.id.ib_progress_back) {
            // Leaves the reader through Utils.finishUp rather than the activity's back handling.
            Utils.finishUp(context);
        } else if (view.getId() == R.id.btn_feedback) {
            context.goToFeedBack(view);
        } else if (view.getId() == R.id.iv_read_speed_reduce || view.getId() == R.id.iv_read_speed_reduce_h) {
            context.sendUmengOnEvent("速度调节加减", view);
            context.reduceScrollHelperSpeed();
            if (sbReadSpeed.getProgress() == 0) {//阅读速度已为最低速时
                return;
            } else if (sbReadSpeed.getProgress() > 100) {//进度条值大于最大值
                sbReadSpeed.setProgress(90);
                sbReadSpeedH.setProgress(90);
                return;
            } else if (sbReadSpeed.getProgress() < 0) {
                sbReadSpeed.setProgress(0);
                sbReadSpeedH.setProgress(0);
                return;
            }
            int value = sbReadSpeed.getProgress() - 10;
            // The condition reduces to value < 0 or value > 100. Example: progress 50 gives 40;
            // progress 5 gives -5, which is clamped to 0; progress 0 returned above without
            // changing anything.
            if (value != 0 && value <= 0 || value >= 100 && value != 100) {
                sbReadSpeed.setProgress(0);
                sbReadSpeedH.setProgress(0);
            } else {
                sbReadSpeed.setProgress(value);
                sbReadSpeedH.setProgress(value);
            }
        } else if (view.getId() == R.id.iv_read_speed_add || view.getId() == R.id.iv_read_speed_add_h) {
            context.sendUmengOnEvent("速度调节加减", view);
            context.addScrollHelperSpeed();
            if (sbReadSpeed.getProgress() == 100) {//阅读速度已为最高速时
                return;
            } else if (sbReadSpeed.getProgress() > 100) {//进度条值大于最大值
                sbReadSpeed.setProgress(100);
                sbReadSpeedH.setProgress(100);
                return;
            } else if (sbReadSpeed.getProgress() < 0) {
                sbReadSpeed.setProgress(10);
                sbReadSpeedH.setProgress(10);
                return;
            }
            int value = sbReadSpeed.getProgress() + 10;
            // The condition reduces to value > 100 or value < 0. Example: 50 gives 60; 95 gives
            // 105, which is clamped to 100; 100 returned above.
            if (value != 100 && value >= 100 || value <= 0 && value != 0) {
                sbReadSpeed.setProgress(100);
                sbReadSpeedH.setProgress(100);
            } else {
                sbReadSpeed.setProgress(value);
                sbReadSpeedH.setProgress(value);
            }
        }
    }

    /**
     * Logs the event, opens the brightness dialog, hides the menu and records the action.
     */
    public void showBrightnessDialog(View view) {
        context.sendUmengOnEvent("亮度", view);
        ReadBrightnessDialog dialog = new ReadBrightnessDialog(context);
        dialog.show();
        forceHide();
        RecordUserBehavior.getInstance().trackClickChangeData("亮度", "Read", comicId);
    }

    /**
     * Stops auto-scroll and hides the menu first. The dialog receives false on its first opening
     * and true on every later one, because isSyncBookmark is set after the first show.
     */
    public void showBookMarkDialog(View view) {
        context.sendUmengOnEvent("书签", view);
        context.stopScroll();
        forceHide();
        if (PlatformBean.isKmh()) {
            KMHReadBookMarkSheetDialog dialog = new KMHReadBookMarkSheetDialog(context, isSyncBookmark);
            dialog.show();
        } else {
            ReadBookMarkSheetDialog dialog = new ReadBookMarkSheetDialog(context, isSyncBookmark);
            dialog.show();
        }
        isSyncBookmark = true;
    }

    /**
     * Landscape always shows the right-hand hint; portrait shows the left-hand or right-hand hint
     * according to isLeftHand. The overlays disappear again when tapped.
     */
    public void showHandHint(SetConfigBean setConfigBean) {
        if (setConfigBean.isPortrit == false) {//如果是左右
            lRightHand.setVisibility(VISIBLE);
        } else {
            if (setConfigBean.isLeftHand) {
                pLeftHand.setVisibility(VISIBLE);
            } else {
                pRightHand.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the portrait and landscape rows in step with the actual rotation, then resets the
        // shared BroadcastView.globalY and the night view's top when a night view exists.
        setOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        if (context.getNightView() != null) {
            BroadcastView.globalY = 0;
            context.getNightView().resetTop();
        }
    }

    /**
     * Exactly one of the portrait and landscape rows is visible afterwards. Both speed rows are
     * forced INVISIBLE, so after a rotation the speed controls stay hidden until
     * switchReadStartStop runs again.
     */
    public void setOrientation(boolean isPortrit) {
        this.isPortrit = isPortrit;
        if (isPortrit) {
            llH.setVisibility(GONE);
            flH.setVisibility(GONE);
            llP.setVisibility(VISIBLE);
            flP.setVisibility(VISIBLE);
        } else {
            llH.setVisibility(VISIBLE);
            flH.setVisibility(VISIBLE);
            llP.setVisibility(GONE);
            flP.setVisibility(GONE);
        }
        if (llReadSpeedH.getVisibility() != View.INVISIBLE)
            llReadSpeedH.setVisibility(View.INVISIBLE);
        if (llReadSpeed.getVisibility() != View.INVISIBLE)
            llReadSpeed.setVisibility(View.INVISIBLE);
    }

    /**
     * Landscape uses the sensor-driven orientation when isFlip is set and the fixed one otherwise.
     * The data refresh runs 500 ms later so the orientation change can apply first, and it is
     * skipped if the activity is finishing or the views are no longer bound.
     */
    public void initController(SetConfigBean setConfigClick, final int mDefaultPage) {
        AppLogger.e("initController " + setConfigClick.isPortrit);
        if (setConfigClick.isPortrit) {
            context.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mDefaultPage);
        } else {
            if (setConfigClick.isFlip) {
                context.setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, mDefaultPage);
            } else {
                context.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mDefaultPage);
            }
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing()) {
                    return;
                }
                if (btnLandscape == null) {
                    return;
                }
                context.notifyDataSetChanged(context.isPager(), mDefaultPage);
            }
        }, 500);
        setOrientation(setConfigClick.isPortrit);
        if (!setConfigClick.isInfo) {
            llSystem.setVisibility(GONE);
        } else {
            llSystem.setVisibility(VISIBLE);
        }
    }

    /**
     * Full-screen hint overlays for the four reading modes, created GONE by addHandView and shown
     * by showHand, showHandHint or changeLeftHand.
     */
    View lRightHand,//横屏
            pLeftHand,//竖屏左手
            pRightHand,//竖屏右手
            pListHand;//竖屏卷轴

    /**
     * Each overlay starts GONE, hides itself when tapped, and is added after contentView so it
     * covers the menus.
     */
    private void addHandView() {
        lRightHand = LayoutInflater.from(context).inflate(R.layout.view_l_right, null);
        pLeftHand = LayoutInflater.from(context).inflate(R.layout.view_p_left, null);
        pRightHand = LayoutInflater.from(context).inflate(R.layout.view_p_right, null);
        pListHand = LayoutInflater.from(context).inflate(R.layout.view_p_list, null);
        lRightHand.setOnClickListener(clickGoneListener);
        pLeftHand.setOnClickListener(clickGoneListener);
        pRightHand.setOnClickListener(clickGoneListener);
        pListHand.setOnClickListener(clickGoneListener);
        lRightHand.setVisibility(GONE);
        pLeftHand.setVisibility(GONE);
        pRightHand.setVisibility(GONE);
        pListHand.setVisibility(GONE);
        addView(lRightHand);
        addView(pLeftHand);
        addView(pRightHand);
        addView(pListHand);
    }

    View.OnClickListener clickGoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setVisibility(GONE);
        }
    };
    /**
     * Loading progress shared by addProgress, hideProgress, failProgress and resetProgress;
     * resetProgress sets it back to 0 and the others cap or set it at 100.
     */
    int progress = 0;

    /**
     * The bar gets the incremented value before the cap; the field itself is pulled back to 100
     * afterwards, so repeated calls at the top pass 101 each time and never climb further.
     */
    public void addProgress() {
        progress++;
        progressWheel.setProgress(progress);
        if (progress >= 100) {
            progress = 100;
        }
    }

    public void hideProgress() {
        // Fills the bar, fades the panel out (its listener sets it GONE at the end) and stops the
        // loading animation if it is running.
        progress = 100;
        progressWheel.setProgress(progress);
        flProgress.startAnimation(mAnimFadeOut);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * 加载失败错误:0=其他，1=网络错误，2=缓存错误
     *
     * @param type
     */
    public void failProgress(int type) {
        // Fills the bar and shows the retry and feedback buttons with a message for the type; any
        // type other than 1 or 2 gets the generic load-failed text. The panel stays visible and
        // the loading animation is not stopped here.
        progress = 100;
        progressWheel.setProgress(progress);
        btnTryAgain.setVisibility(VISIBLE);
        btnFeedback.setVisibility(VISIBLE);
        tvMsg.setText(null);
        switch (type) {
            case 1:
                tvMsg.setText(R.string.msg_network_error);
                break;
            case 2:
                tvMsg.setText(R.string.cache_lose_msg);
                break;
            default:
                tvMsg.setText(R.string.msg_reading_load_failed);
                break;
        }
    }


    /**
     * 重新设置为加载中状态
     */
    public void resetProgress() {
        // Brings the panel back with an empty bar and hides the retry and feedback buttons that
        // failProgress showed.
        progress = 0;
        progressWheel.setProgress(progress);
        flProgress.setVisibility(VISIBLE);
        btnTryAgain.setVisibility(GONE);
        // The first call takes the AnimationDrawable from ivLoading, after setting the KMH image
        // first; if the drawable is not an AnimationDrawable the field stays null and the check
        // repeats on every call. Later calls only restart a stopped animation.
        if (animationDrawable == null) {
            if (PlatformBean.isKmh()) {
                ivLoading.setImageResource(R.drawable.anime_loading_empty);
            }
            if (ivLoading.getDrawable() instanceof AnimationDrawable) {
                animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
                animationDrawable.start();
            }
        } else {
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
        btnFeedback.setVisibility(GONE);
        tvMsg.setText(null);
        // Puts back the default hint text and the themeBlack4 colour.
        tvMsg.setText(R.string.show_menu);
        tvMsg.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
    }

    /**
     * Null or empty text removes the network label from layout; any other text shows it.
     */
    public void setSystemNetText(String msg) {
        if (TextUtils.isEmpty(msg)) {
            tvNet.setVisibility(GONE);
        } else {
            tvNet.setVisibility(VISIBLE);
            tvNet.setText(msg);
        }
    }

    /**
     * Keeps only the first word of the trimmed name: "  Foo Bar 12 " becomes "Foo". An empty or
     * null name leaves the previous text. The page string always goes to the system bar and to
     * both seek rows.
     */
    public void setSystemTitle(String comicName, String page) {
        if (!TextUtils.isEmpty(comicName)) {
            comicName = comicName.trim();
            if (comicName.contains(" ")) {
                String[] split = comicName.split(" ");
                comicName = split[0];
            }
            tvComic.setText(comicName);
        }
        tvComicPage.setText(page);
        tvSeekP.setText(page);
        tvSeekH.setText(page);
    }

    public void setSystemTime(String time) {
        tvTime.setText(time);
    }

    /**
     * Sets the battery bar and a percentage label, e.g. 73 becomes "73%"; any exception is caught
     * and printed.
     */
    public void setSystemBattery(int battery) {
        try {
            pbBattery.setProgress(battery);
            tvBattery.setText(battery + "%");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverts the stored SAVE_LEFT_HAND flag, shows the hint for the new hand and saves it.
     * Example: stored false becomes true, pLeftHand is shown and true is written back.
     */
    public void changeLeftHand() {
        boolean isLeftHand = !PreferenceUtil.getBoolean("SAVE_LEFT_HAND", false, context);
        if (isLeftHand) {
            pLeftHand.setVisibility(View.VISIBLE);
        } else {
            pRightHand.setVisibility(View.VISIBLE);
        }
        PreferenceUtil.putBoolean("SAVE_LEFT_HAND", isLeftHand, context);
    }

    public void showHand(int currentPosition) {
        // Values outside 0 to 3 show no overlay.
        switch (currentPosition) {//0=左下右，1=右下左，2=卷轴，3=横屏左右
            case 0:
                pRightHand.setVisibility(VISIBLE);
                break;
            case 1:
                pLeftHand.setVisibility(VISIBLE);
                break;
            case 2:
                pListHand.setVisibility(VISIBLE);
                break;
            case 3:
                lRightHand.setVisibility(VISIBLE);
                break;
        }
    }


    /**
     * Shows the system info bar only when the info setting is on; hideSystemBar removes it
     * whatever the setting.
     */
    public void showSystemBar() {
        boolean isShowInfo = SetConfigBean.isInfo(context);
        llSystem.setVisibility(isShowInfo ? VISIBLE : GONE);
    }

    public void hideSystemBar() {
        llSystem.setVisibility(GONE);
    }

    /**
     * Non-KMH only. Does nothing when the button is already visible; otherwise it is made visible
     * and faded to alpha 1, which undoes the alpha 0 that hideDanmuView leaves behind.
     */
    public void showDanmuView() {
        if (PlatformBean.isKmh()) {
            return;
        }
        if (danmuButton.getVisibility() == VISIBLE) {
            return;
        }
        danmuButton.setVisibility(VISIBLE);
        danmuButton.animate().alpha(1f).setListener(new Animator.AnimatorListener() {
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
     * Fades the button to alpha 0 and sets it INVISIBLE when the fade ends; returns early on KMH
     * or when the button is not visible.
     */
    public void hideDanmuView() {
        if (PlatformBean.isKmh()) {
            return;
        }
        if (danmuButton.getVisibility() != VISIBLE) {
            return;
        }
        danmuButton.animate().alpha(0f).setListener(new OnAnimatorListenerImp() {
            @Override
            public void onAnimationEnd(Animator animation) {
                danmuButton.setVisibility(INVISIBLE);
            }
        }).start();
    }

    /**
     * While the menu is showing, the bottom bar's measured height is passed so the button can be
     * placed clear of it.
     */
    public void resetDanmuView(boolean isRightOrLeft) {
        if (PlatformBean.isKmh()) {
            return;
        }
        if (isShowing()) {
            danmuButton.resetDanmuView(isRightOrLeft, llBottom.getMeasuredHeight());
        } else {
            danmuButton.resetDanmuView(isRightOrLeft);
        }
    }


    /**
     * Set only by the iv_title_share branch of click; hide() checks it so the menu stays while the
     * popup is open.
     */
    private KMHReadMorePopup kmhReadMorePopup;

    /**
     * On KMH the tag makes cb_d's listener skip saving and the toast; the tag is cleared again
     * afterwards in case the state did not change and the listener never ran. The other layout
     * passes the flag to the float button.
     */
    public void showOrGone(boolean isShow) {
        if (PlatformBean.isKmh()) {
            CheckBox cboxDm = (CheckBox) findViewById(R.id.cb_d);
            cboxDm.setTag("");
            cboxDm.setChecked(isShow);
            cboxDm.setTag(null);
        } else {
            danmuButton.showOrGone(isShow);
        }
    }

    private ReadShareSheetDialog shareSheetDialog;

    /**
     * Builds a new danmu sheet for the current platform on each call.
     */
    public void showDanmuDialog() {
        if (PlatformBean.isKmh()) {
            new KMHReadDanmuSheetDialog(context).show();
        } else {
            new ReadDanmuSheetDialog(context).show();
        }
    }

    /**
     * The float button always receives the count; on KMH both danmu labels also show it after a
     * prefix.
     */
    public void setDanmuNum(String danmuNum) {
        danmuButton.setDanmuNum(danmuNum);
        if (PlatformBean.isKmh()) {
            TextView tv_danmu = (TextView) findViewById(R.id.tv_danmu);
            TextView tv_danmu2 = (TextView) findViewById(R.id.tv_danmu2);
            tv_danmu.setText("弹幕" + danmuNum);
            tv_danmu2.setText("弹幕" + danmuNum);
        }
    }

    /**
     * Created on first use and reused, so later openings keep the same comicId.
     */
    private ReadShowSettingPop mShowMoreSetPop;


    private void showMoreSetPop() {
        if (mShowMoreSetPop == null) {
            mShowMoreSetPop = new ReadShowSettingPop(context, comicId);
        }
        mShowMoreSetPop.showPop();
    }

    /**
     * The chapter's share URL is used only when it is non-empty, and only then is chapter_name
     * passed as the chapter argument; otherwise the comic-level URL goes with an empty chapter
     * string. The description comes from the comic bean when one is loaded.
     */
    public void showShare() {
        ReadBean readBean = context.getCurrentReadBean();
        String currentChapterId = "";
        String shareUrl = comic_share_url;
        if (readBean != null && readBean.itemBean != null && !TextUtils.isEmpty(readBean.itemBean.chapter_share_url)) {
            currentChapterId = readBean.chapter_name;
            shareUrl = readBean.itemBean.chapter_share_url;
        }
        String brief = "";
        if (context.getComicBean() != null) {
            brief = context.getComicBean().comic_desc;
        }
        shareSheetDialog = new ReadShareSheetDialog(context, comicId, comicName, brief, currentChapterId, shareUrl);
        shareSheetDialog.show();
        forceHide();
    }

    /**
     * Starting auto-scroll swaps in the stop label and icon and replaces the page row with the
     * speed row for the current orientation; stopping does the reverse. Which pair changes depends
     * on isPortrit, so setOrientation must have run first.
     */
    public void switchReadStartStop(boolean isStart) {
        if (isStart) {
            tvReadStartStop.setText(R.string.read_stop_hint);
            if (PlatformBean.isKmh()) {
                ivReadStartStop.setImageResource(R.mipmap.icon_read_zidongg);
            } else {
                ivReadStartStop.setImageResource(R.mipmap.read_stop_ic);
            }
            if (isPortrit) {
                llP.setVisibility(GONE);
                llReadSpeed.setVisibility(VISIBLE);
            } else {
                llH.setVisibility(GONE);
                llReadSpeedH.setVisibility(VISIBLE);
            }
        } else {
            tvReadStartStop.setText(R.string.read_start_hint);
            if (PlatformBean.isKmh()) {
                ivReadStartStop.setImageResource(R.mipmap.icon_read_zidong);
            } else {
                ivReadStartStop.setImageResource(R.mipmap.read_start_ic);
            }
            if (isPortrit) {
                llP.setVisibility(VISIBLE);
                llReadSpeed.setVisibility(GONE);
            } else {
                llH.setVisibility(VISIBLE);
                llReadSpeedH.setVisibility(GONE);
            }
        }
    }


    /**
     * 阅读页遮罩校正
     */
    private void setMaskView(int brightness) {
        // Saves the value under SAVE_MASK_BRIGHTNESS before the app callback applies it to the
        // night view.
        PreferenceUtil.putInt("SAVE_MASK_BRIGHTNESS", brightness, context);
        App.getInstance().getAppCallBack().changeNightView(context, brightness);
    }

    /**
     * KMH only: chooses the night button icon from the skin night flag.
     */
    public void setNightImage() {
        if (PlatformBean.isKmh()) {
            ImageView iv_night = findViewById(R.id.iv_night);
            if (SkinPreference.getInstance().isNight()) {
                iv_night.setImageResource(R.mipmap.icon_read_rijian);
            } else {
                iv_night.setImageResource(R.mipmap.icon_read_yejian);
            }
        }
    }

    @Override
    public void onSettingClick(View view, int currentImageType) {
        // Auto-scroll stops even when view is null. Mode values 0 to 3 passed to changeReadMode
        // match the overlay indexes used by showHand; an id not listed here leaves actionName
        // empty and is still tracked.
        context.stopScroll();
        if (view == null) {
            return;
        }
        String actionName = "";
        if (view.getId() == R.id.tv_help) {
            showHand(currentImageType);
            actionName = "帮助";
        } else if (view.getId() == R.id.tv_more_setting) {
            context.setFirstItemBean();
            ReadingSettingActivity.startActivity(context, true);
            actionName = "更多设置";
        } else if (view.getId() == R.id.ll_p_right) {
            context.changeReadMode(currentImageType, 0);
            actionName = "右手翻页";
        } else if (view.getId() == R.id.ll_p_left) {
            context.changeReadMode(currentImageType, 1);
            actionName = "左手翻页";
        } else if (view.getId() == R.id.ll_p_list) {
            context.changeReadMode(currentImageType, 2);
            actionName = "竖屏卷轴";
        } else if (view.getId() == R.id.ll_l_list) {
            context.changeReadMode(currentImageType, 3);
            actionName = "横屏卷轴";
        }
        RecordUserBehavior.getInstance().trackClickChangeData("模式设置-" + actionName, "Read", comicId);
    }

    /**
     * Binding an empty click makes the loading panel clickable, so taps on it are swallowed
     * instead of reaching the reader underneath.
     */
    @OnClick(R2.id.fl_progress)
    public void noDoClick() {
    }
}
