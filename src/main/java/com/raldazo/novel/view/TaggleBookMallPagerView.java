/*
 * A three-slot segmented switch that both drives and follows a ViewPager. After inflation, setTabs
 * links the pager and the labels, builds the gesture detector and registers a page-change
 * listener. Taps on the three labels, and horizontal drags on the sliding thumb or the strip,
 * choose a pager page. The pager's selection callback then calls switchToggle, which slides the
 * thumb by multiples of moveWidth and copies the selected label onto it. changeColor switches
 * label and background colors between two palettes, and the stored flag lets applySkin repeat that
 * choice after a skin change.
 */
package com.raldazo.novel.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class TaggleBookMallPagerView extends FrameLayout implements SkinCompatSupportable {

    @BindView(R.id.tv_toggle0)
    TextView mToggle0;
    @BindView(R.id.tv_toggle1)
    TextView mToggle1;
    @BindView(R.id.tv_toggle2)
    TextView mToggle2;
    @BindView(R.id.tv_toggle_button)
    TextView mToggleButton;
    @BindView(R.id.ll_content_bg)
    LinearLayout mContentBg;
    @BindView(R.id.ll_content)
    RelativeLayout mContent;

    /**
     * Horizontal distance between adjacent slots, 49dp converted to pixels in init. Slot i sits at
     * translationX i * moveWidth, and onScroll uses the same value for its boundaries.
     */
    private int moveWidth;

    private ViewPager mViewPager;
    private Animator mThumbMoveAnimator;

    /**
     * Index of the slot the thumb rests on; starts at 0 because the thumb's translationX is 0
     * after inflation.
     */
    private int mCurPosition = 0;
    private GestureDetector mGestureDetector;
    private String[] mTabs;
    /**
     * Applies the skin library's background attributes read from XML, and re-applies them when the
     * skin changes.
     */
    private SkinCompatBackgroundHelper mBackgroundTintHelper;
    /**
     * Last palette passed to changeColor, kept so applySkin can restore it.
     */
    public boolean defaultSet;
    private Context context;

    public TaggleBookMallPagerView(@NonNull Context context) {
        this(context, null);
    }

    public TaggleBookMallPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates and binds the child views before returning, so the bound fields are set even though
     * the pager and tabs are not yet known.
     */
    public TaggleBookMallPagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
        init();
    }

    /**
     * Must be called before any touch reaches this view, because the gesture detector used by
     * onTouchEvent is created here. tabs needs at least three entries, since indexes 0 to 2 are
     * read. Calling it again adds a second page-change listener to the pager.
     */
    public void setTabs(ViewPager ViewPager, String[] tabs) {
        this.mViewPager = ViewPager;
        this.mTabs = tabs;
        initData();
        initListener();
    }

    private void initData() {
        mToggle0.setText(mTabs[0]);
        mToggle1.setText(mTabs[1]);
        mToggle2.setText(mTabs[2]);
        // The thumb starts on slot 0, so it shows the first label.
        mToggleButton.setText(mTabs[0]);

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mViewPager == null)
                    return true;
                // e2 is the latest point of the drag, so the page follows the finger. For example,
                // with moveWidth 147px (49dp at 3x density), x = 200 lies between 147 and 294 and
                // selects page 1.
                if (e2.getX() > (moveWidth * 2)) {
                    mViewPager.setCurrentItem(2, true);
                } else if (e2.getX() > moveWidth) {
                    mViewPager.setCurrentItem(1, true);
                } else {
                    mViewPager.setCurrentItem(0, true);
                }
                return true;
            }
        });
        // Without this, resting the finger before dragging would trigger a long press, after which
        // the detector reports no scroll events.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    private void initListener() {
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Every page change, whether from a swipe on the pager or from this view, goes
                    // through switchToggle, which moves the thumb.
                    switchToggle(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        mToggleButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Works on a copy because the original event belongs to the dispatcher and must
                // not be altered or recycled here.
                MotionEvent event = MotionEvent.obtain(motionEvent);
                // The event's x is relative to the thumb, which has been moved by translationX.
                // Adding that offset measures x from the slot-0 position, which is what onScroll's
                // thresholds assume. For example, a touch at x = 10 on a thumb resting in slot 2
                // becomes 10 + 2 * moveWidth.
                event.offsetLocation(view.getTranslationX(), 0);
                boolean handled = mGestureDetector.onTouchEvent(event);
                event.recycle();
                return handled;
            }
        });
    }

    private void init() {
        // Attaches the layout as children of this FrameLayout; ButterKnife then fills the
        // annotated fields from it.
        LayoutInflater.from(getContext()).inflate(R.layout.novel_view_toggle_bookmall_pager, this);
        ButterKnife.bind(this, this);

        // The thumb is 30dp tall, 2dp shorter than the 32dp track that holds it.
        int height = PhoneHelper.getInstance().dp2Px(30);
        int layoutHeight = PhoneHelper.getInstance().dp2Px(32);
        mToggleButton.getLayoutParams().height = height;
        mContent.getLayoutParams().height = layoutHeight;

        moveWidth = PhoneHelper.getInstance().dp2Px(49);
    }

    private void switchToggle(int position) {
        // This check also ends the loop: the method finishes with setCurrentItem, and any
        // selection callback that call causes for the same page returns here.
        if (position == mCurPosition) {
            return;
        }

        // Each branch animates from the current slot's offset to the target's. For instance,
        // moving from slot 2 to slot 0 runs translationX from 2 * moveWidth down to 0 over 300 ms,
        // slowing toward the end.
        if (mCurPosition == 0) {
            if (position == 1) {
                mThumbMoveAnimator = ObjectAnimator.ofFloat(mToggleButton, "translationX",
                        0, moveWidth);
                mThumbMoveAnimator.setDuration(300);
                mThumbMoveAnimator.setInterpolator(new DecelerateInterpolator());
            } else if (position == 2) {
                mThumbMoveAnimator = ObjectAnimator.ofFloat(mToggleButton, "translationX",
                        0, moveWidth * 2);
                mThumbMoveAnimator.setDuration(300);
                mThumbMoveAnimator.setInterpolator(new DecelerateInterpolator());
            }
        } else if (1 == mCurPosition) {
            if (position == 0) {
                mThumbMoveAnimator = ObjectAnimator.ofFloat(mToggleButton, "translationX",
                        moveWidth, 0);
                mThumbMoveAnimator.setDuration(300);
                mThumbMoveAnimator.setInterpolator(new DecelerateInterpolator());
            } else if (position == 2) {
                mToggle2.getWidth();
                mThumbMoveAnimator = ObjectAnimator.ofFloat(mToggleButton, "translationX",
                        moveWidth, moveWidth * 2);
                mThumbMoveAnimator.setDuration(300);
                mThumbMoveAnimator.setInterpolator(new DecelerateInterpolator());
            }
        } else if (2 == mCurPosition) {
            if (position == 0) {
                mThumbMoveAnimator = ObjectAnimator.ofFloat(mToggleButton, "translationX",
                        moveWidth * 2, 0);
                mThumbMoveAnimator.setDuration(300);
                mThumbMoveAnimator.setInterpolator(new DecelerateInterpolator());
            } else if (position == 1) {
                mThumbMoveAnimator = ObjectAnimator.ofFloat(mToggleButton, "translationX",
                        moveWidth * 2, moveWidth);
                mThumbMoveAnimator.setDuration(300);
                mThumbMoveAnimator.setInterpolator(new DecelerateInterpolator());
            }
        }

        mThumbMoveAnimator.start();
        // Updated before setCurrentItem so the early return above already sees the new position.
        mCurPosition = position;
        mToggleButton.setText(mTabs[mCurPosition]);
        mViewPager.setCurrentItem(position, true);
    }


    public void changeColor(boolean defaultSet) {
        // Relies on the layout giving the background container a GradientDrawable. Its fill is
        // changed in place, so the shape set in XML is kept.
        GradientDrawable gradientDrawable = (GradientDrawable) mContentBg.getBackground();
        this.defaultSet = defaultSet;
        // true selects white labels on a translucent dark fill; false selects the theme's text and
        // background colors.
        if (defaultSet) {
            mToggle0.setTextColor(getResources().getColor(R.color.colorWhite));
            mToggle1.setTextColor(getResources().getColor(R.color.colorWhite));
            mToggle2.setTextColor(getResources().getColor(R.color.colorWhite));
            gradientDrawable.setColor(context.getResources().getColor(R.color.colorBlackAlpha5));
        } else {
            mToggle0.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
            mToggle1.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
            mToggle2.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
            gradientDrawable.setColor(App.getInstance().getResources().getColor(R.color.themeBg));

        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }


    @OnClick({R.id.tv_toggle0, R.id.tv_toggle1, R.id.tv_toggle2, R.id.tv_toggle_button})
    public void onViewClicked(View view) {
        // There is no pager to drive before setTabs. The toggle-button case does nothing, since
        // tapping the thumb means the page already shown.
        if (mViewPager == null)
            return;
        switch (view.getId()) {
            case R.id.tv_toggle0:
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.tv_toggle1:
                mViewPager.setCurrentItem(1, true);

                break;
            case R.id.tv_toggle2:
                mViewPager.setCurrentItem(2, true);

                break;
            case R.id.tv_toggle_button:
                break;
            default:
                break;
        }
    }

    @Override
    public void applySkin() {
        // Re-applies the skin background first, then re-runs changeColor with the stored flag so
        // the label and fill colors are read again.
        if (mBackgroundTintHelper != null)
            mBackgroundTintHelper.applySkin();

        changeColor(defaultSet);
    }

}
