package com.raldazo.icartoon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.ui.GuideActivity;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.SelectSexActivity;
import com.raldazo.icartoon.ui.SelectTabActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.PrivacyPolicyDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import com.canyinghao.candialog.manager.DialogManager;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the program under Robolectric the way a user starts it: the launcher activity of the manifest,
 * the main looper turning in real time while the network answers, and every activity the program
 * starts opened in turn (the one below it paused and stopped, destroyed once it finished).
 */
public final class Start {
    private static final long WAIT_MS = 30_000;

    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    /** Allows what the launcher asks for, as the user does, and opens the launcher activity. */
    public Activity launch() {
        // A new process: the router, set up once per process, starts activities from this application,
        // the caches of the app's files are opened again in this application's folders and no dialog waits.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        ReflectionHelpers.setStaticField(Utils.class, "mACache", null);
        ReflectionHelpers.setStaticField(Utils.class, "mUserACache", null);
        ReflectionHelpers.setStaticField(DialogManager.class, "sCurrent", null);
        ReflectionHelpers.<List<?>>getStaticField(DialogManager.class, "sQueue").clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * A first run on a device with this id, through the guide, sex and channel screens, up to the
     * main screen, once it has registered its guest account with the server and the user has
     * accepted the privacy policy and closed the guides.
     */
    public MainActivity main(String deviceId) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        launch();
        GuideActivity guide = next(GuideActivity.class);
        waitFor(() -> Utils.getUserACache(guide).getAsObject("config"), "the config from the server");
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        SelectSexActivity sex = next(SelectSexActivity.class);
        click(sex, R.id.iv_boy);
        click(sex, R.id.btn_no);
        SelectTabActivity tabs = next(SelectTabActivity.class);
        // The user picks once the server's channels have replaced the bundled ones.
        waitFor(() -> find(tabs.getWindow().getDecorView(), "搞笑"), "the server's channels");
        click(tabs, R.id.btn_go);
        bound(DownLoadService.class);
        MainActivity main = next(MainActivity.class);
        waitFor(() -> App.getInstance().getUserBean(), "the guest account");
        run(600);
        // The user accepts the privacy policy, then taps away the guides shown in turn.
        Dialog dialog;
        for (int i = 0; i < 5 && (dialog = shownOn(main)) != null; i++, run(300)) {
            if (dialog instanceof PrivacyPolicyDialog) {
                dialog.findViewById(R.id.iv_select).performClick();
                dialog.findViewById(R.id.tv_ok).performClick();
            } else {
                ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
            }
        }
        return main;
    }

    private static Dialog shownOn(Activity activity) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context != activity && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            if (dialog.isShowing() && context == activity) return dialog;
        }
        return null;
    }

    /** Runs this service as the host does once it is bound: created, its binder handed to whoever binds it. */
    public <T extends Service> T bound(Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(new Intent(app, type)));
        return service;
    }

    /** Waits for the program to start its next activity, opens it and checks its class. */
    public <T extends Activity> T next(Class<T> expected) {
        Activity activity = next();
        assertTrue("expected " + expected.getSimpleName() + ", the program started " + activity.getClass().getName(),
                expected.isInstance(activity));
        return expected.cast(activity);
    }

    public Activity next() {
        return open(waitFor(() -> shadowOf(app).getNextStartedActivity(), "the next activity"));
    }

    public Activity open(Intent intent) {
        // An implicit intent goes to the activity the system resolves it to.
        if (intent.getComponent() == null) intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        assertNotNull("no activity for " + intent, intent.getComponent());
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> below = open.isEmpty() ? null : open.get(open.size() - 1);
        if (below != null && !below.get().isDestroyed()) below.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // The window manager shows the window to its views (Robolectric leaves it hidden), so views
        // that load only while shown, such as Fresco's, do so.
        ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        if (below != null && !below.get().isDestroyed()) below.stop();
        open.add(controller);
        open.removeIf(c -> c != controller && c.get().isFinishing() && c.destroy() != null);
        return controller.get();
    }

    /** Taps the view with this id in the activity. */
    public void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(activity.getClass().getSimpleName() + " has no view " + activity.getResources().getResourceName(id), view);
        assertTrue(enabled(reach(view)).performClick());
        idle();
    }

    /**
     * A disabled view takes a finger's tap and does nothing (performClick would fire its listener anyway). One that the
     * app disables for a moment after a tap, against double taps (up to 2 s), is tapped once it is enabled again, as a
     * finger's next tap comes later.
     */
    private View enabled(View view) {
        for (int i = 0; i < 50 && !view.isEnabled(); i++) idle();
        assertTrue(view + " is disabled", view.isEnabled());
        return view;
    }

    /**
     * Scrolls the view into its window as a user does and checks that a finger can reach it: it is shown,
     * has a size and lies within its window on the screen.
     */
    public View reach(View view) {
        String name = view.getId() > 0 ? view.getResources().getResourceName(view.getId()) : view.toString();
        assertTrue(name + " is not shown", view.isShown());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " lies outside its window", view.getGlobalVisibleRect(new Rect()));
        return view;
    }

    /** The shown text view under root that shows this text (leading and trailing spaces aside), or null. */
    public static TextView find(View root, CharSequence text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString().trim())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the view as a finger does: the view itself or the nearest parent that takes taps. */
    public void tap(View view) {
        reach(view);
        while (view != null && !view.isClickable()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        assertNotNull("nothing takes the tap", view);
        assertTrue(enabled(view).performClick());
        idle();
    }

    /** Lets the looper run until the supplier gives a value (true for a Boolean). */
    public <T> T waitFor(Supplier<T> value, String what) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            idle();
        }
        throw new AssertionError("waited " + WAIT_MS / 1000 + " s for " + what);
    }

    /** Lets the program run for this long in real time (network answers, timers). */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) idle();
    }

    /** Runs what is due on the main looper, lets 50 ms pass on its clock and 10 ms in real time. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Leaves this activity as the back key does: it finishes, and the system destroys it. */
    public void leave(Activity activity) {
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = open.get(i);
            if (c.get() == activity) {
                activity.finish();
                if (i == open.size() - 1) c.pause().stop();
                c.destroy();
                open.remove(i);
            }
        }
        idle();
    }

    /** Goes back from the top activity as the back key does: it closes, and the one below comes to the front again. */
    public void back(Activity activity) {
        leave(activity);
        ActivityController<? extends Activity> below = open.isEmpty() ? null : open.get(open.size() - 1);
        if (below != null && !below.get().isFinishing()) below.restart().resume();
        idle();
    }

    /** Closes every open activity, top first, as leaving the program does, once the answers under way have reached the screens. */
    public void close() {
        settle();
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = open.get(i);
            c.get().finish();
            if (i == open.size() - 1) c.pause().stop();
            c.destroy();
        }
        open.clear();
        idle();
    }

    /** Lets the looper run until the network calls and background jobs under way have ended and their answers have been handed on. */
    private void settle() {
        long end = System.currentTimeMillis() + WAIT_MS;
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; quiet = busy() ? 0 : quiet + 1) idle();
    }

    private static boolean busy() {
        ThreadPoolExecutor calls = ReflectionHelpers.getStaticField(CanOkHttp.class, "POOL");
        ThreadPoolExecutor jobs = ReflectionHelpers.getField(ThreadPool.getInstance(), "pool");
        // The pools first: a call or job that ends after this has already posted its answer, which the looper then holds.
        return calls.getActiveCount() + jobs.getActiveCount() + jobs.getQueue().size() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
    }
}
