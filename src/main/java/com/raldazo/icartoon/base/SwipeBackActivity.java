/*
 * Base activity that adds swipe-to-go-back: onCreate picks a theme before super.onCreate and
 * creates a SwipeBackLayout, and onPostCreate attaches it to the activity. Opaque activities
 * switch the window to translucent while a swipe is under way and back to opaque when it ends, and
 * activities reporting isTranslucentActivity stay translucent throughout. The conversions call
 * hidden Activity methods through reflection, with one path for Lollipop and later and one for
 * earlier versions, and every failure is swallowed. Back presses go through Utils.finish unless
 * isBackPressed is set.
 */
package com.raldazo.icartoon.base;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.common.log.AppLogger;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.circle.CircleChooseActivity;
import com.raldazo.icartoon.ui.circle.CircleSearchTopicActivity;
import com.raldazo.icartoon.ui.im.PrivateChatActivity;
import com.raldazo.icartoon.ui.mine.MySignActivity;
import com.raldazo.icartoon.ui.task.UserGradeUpActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.imagepicker.ImageGridActivity;
import com.raldazo.icartoon.view.imagepicker.ImagePreviewDelActivity;
import com.raldazo.icartoon.view.swipe.SwipeBackLayout;

import java.lang.reflect.Method;

public abstract class SwipeBackActivity extends BaseActivity {

    /**
     * When true, back uses the inherited handling; otherwise Utils.finish is called with context.
     */
    protected boolean isBackPressed;//是否执行返回操作
    protected SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so views built during creation use it.
        initTheme();
        super.onCreate(savedInstanceState);
         mSwipeBackLayout = new SwipeBackLayout(this);
        if (isTranslucentActivity()) {
            // Translucent screens are converted at once and keep a transparent background.
            convertActivityToTranslucent(context);
            mSwipeBackLayout.setBackgroundColor(Color.TRANSPARENT);
        }else{
            mSwipeBackLayout.setBackgroundColor(Color.WHITE);
        }

        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                if (!isTranslucentActivity() && mSwipeBackLayout != null) {
                    // State 0 restores the opaque window and white background, state 1 makes both
                    // transparent; other states leave the window as it is.
                    if (state == 0) {
                        AppLogger.e("onScrollStateChange" + state);
                        convertActivityFromTranslucent(context);
                        mSwipeBackLayout.setBackgroundColor(Color.WHITE);
                    } else if (state == 1) {
                        convertActivityToTranslucent(context);
                        AppLogger.e("onScrollStateChange" + state);
                        mSwipeBackLayout.setBackgroundColor(Color.TRANSPARENT);
                    }

                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                AppLogger.e("onEdgeTouch" + edgeFlag);
            }

            @Override
            public void onScrollOverThreshold() {
                AppLogger.e("onScrollOverThreshold");
            }


        });


        mSwipeBackLayout.setEdgeTrackingEnabled(1);
        mSwipeBackLayout.setEnableGesture(true);


    }

    protected void initTheme() {
        // Checks run in order: full theme, main theme, then a platform check where a fixed set of
        // activities keeps the plain back theme; otherwise the plain back theme.
        if (isThemeFull()) {
            setTheme(R.style.AppTheme_Full_Back);
        } else if (isThemeMain()) {
            setTheme(R.style.AppTheme_Main_Back);
        } else if (PlatformBean.isIym()) {
            if (this instanceof BookInputActivity || this instanceof UserGradeUpActivity || this instanceof MySignActivity || this instanceof ImagePreviewDelActivity || this instanceof ImageGridActivity || this instanceof CircleChooseActivity || this instanceof CircleSearchTopicActivity || this instanceof PrivateChatActivity) {
                setTheme(R.style.AppTheme_Back);
            } else {
                setTheme(R.style.AppTheme_Main_Back);
            }
        } else {
            setTheme(R.style.AppTheme_Back);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            // If attaching throws, the error is printed and the activity runs without swipe-back.
            mSwipeBackLayout.attachToActivity(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭当前activity
     */
    public void finishSwipe() {
        // Valid only between onCreate and onDestroy, since mSwipeBackLayout is null outside that
        // span.
        mSwipeBackLayout.scrollToFinishActivity();
    }

    @Override
    public void onBackPressed() {
        if (isBackPressed) {
            super.onBackPressed();
        } else {
            Utils.finish(context);
        }
    }

    /**
     * 判断是否透明activity
     */
    protected boolean isTranslucentActivity() {

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the swipe listener's null check stops further window conversions after
        // destroy.
        mSwipeBackLayout=null;
    }

    /**
     * Empty defaults, so subclasses override only the hooks they need.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the page to come back to on the next start, as MainActivity does.
        saveIntentUrl();
    }

    /**
     * Make activity's background opaque again via reflection
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            // Calls the hidden convertFromTranslucent; if it is absent or fails, the error is
            // ignored and the window stays as it is.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        }catch (Throwable t){

        }

    }

    /**
     * Make activity's background translucent
     */
    public static void convertActivityToTranslucent(Activity activity) {
        // The Lollipop path passes an extra ActivityOptions argument to the hidden method, so the
        // call differs by version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            convertActivityToTranslucentAfterL(activity);
        } else {
            convertActivityToTranslucentBeforeL(activity);
        }
    }

    /**
     * Call this method to set activity's background translucent
     */
    public static void convertActivityToTranslucentBeforeL(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // Finds the nested listener type by simple name, the last match winning; if none
            // matches, the lookup below throws and is ignored.
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            method.setAccessible(true);
            // The null is wrapped in an array so it is passed as one listener argument rather than
            // as the whole argument array.
            method.invoke(activity, new Object[] { null });
        } catch (Throwable ignored) {
        }
    }

    private static void convertActivityToTranslucentAfterL(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            // The activity's current options are handed back to convertToTranslucent together with
            // a null listener.
            Object options = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")){
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
        }
    }

}
