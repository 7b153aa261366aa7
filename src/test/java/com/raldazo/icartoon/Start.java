package com.raldazo.icartoon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the program under Robolectric the way a user starts it: the launcher activity of the manifest,
 * the main looper turning in real time while the network answers, and every activity the program
 * starts opened in turn (the one below it paused and stopped, destroyed once it finished).
 */
final class Start {
    private static final long WAIT_MS = 30_000;

    final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    /** Allows what the launcher asks for, as the user does, and opens the launcher activity. */
    Activity launch() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Waits for the program to start its next activity, opens it and checks its class. */
    <T extends Activity> T next(Class<T> expected) {
        Activity activity = next();
        assertTrue("expected " + expected.getSimpleName() + ", the program started " + activity.getClass().getName(),
                expected.isInstance(activity));
        return expected.cast(activity);
    }

    Activity next() {
        return open(waitFor(() -> shadowOf(app).getNextStartedActivity(), "the next activity"));
    }

    private Activity open(Intent intent) {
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
        if (below != null && !below.get().isDestroyed()) below.stop();
        open.add(controller);
        open.removeIf(c -> c != controller && c.get().isFinishing() && c.destroy() != null);
        return controller.get();
    }

    /** Taps the view with this id in the activity. */
    void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(activity.getClass().getSimpleName() + " has no view " + activity.getResources().getResourceName(id), view);
        assertTrue(view.performClick());
        idle();
    }

    /** Lets the looper run until the supplier gives a value (true for a Boolean). */
    <T> T waitFor(Supplier<T> value, String what) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            idle();
        }
        throw new AssertionError("waited " + WAIT_MS / 1000 + " s for " + what);
    }

    /** Lets the program run for this long in real time (network answers, timers). */
    void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) idle();
    }

    /** Runs what is due on the main looper, lets 50 ms pass on its clock and 10 ms in real time. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Closes every open activity, top first, as leaving the program does. */
    void close() {
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = open.get(i);
            c.get().finish();
            if (i == open.size() - 1) c.pause().stop();
            c.destroy();
        }
        open.clear();
        idle();
    }
}
