package com.raldazo.icartoon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.canyinghao.candialog.manager.DialogManager;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.ui.GuideActivity;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.PrivacyPolicyDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the job tests share: reaching the main screen as a first run does, and reading what a screen shows. */
public final class Screens {
    private Screens() {
    }

    /**
     * A program runner for a job test: like a device, it refuses to start an intent that names no
     * activity of the program (the code catches that), rather than recording it as started.
     */
    public static Start start() {
        Start start = new Start();
        shadowOf(start.app).checkActivities(true);
        return start;
    }

    /** A first run up to the guide holding the server's config. */
    public static GuideActivity guide(Start start) {
        start.launch();
        GuideActivity guide = start.next(GuideActivity.class);
        start.waitFor(() -> Utils.getUserACache(guide).getAsObject("config"), "the config from the server");
        return guide;
    }

    /** A first run, then the main screen by the route the guide takes to it. */
    public static MainActivity routeToMain(Start start) {
        guide(start);
        ARouter.getInstance().build(Utils.getMainActivityString()).navigation();
        return start.next(MainActivity.class);
    }

    /** The main screen as {@link #routeToMain} opens it, after the user agreed to the privacy policy. */
    public static MainActivity main(Start start) {
        MainActivity main = routeToMain(start);
        Dialog privacy = privacy(start);
        privacy.findViewById(R.id.iv_select).performClick();
        privacy.findViewById(R.id.tv_ok).performClick();
        start.idle();
        return main;
    }

    /** The privacy policy dialog that the main screen shows. */
    public static Dialog privacy(Start start) {
        return start.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyPolicyDialog).findFirst().orElse(null),
                "the privacy policy");
    }

    /**
     * Closes the program and forgets, as the end of its process would, the static fields that hold this
     * run's application and folders (Robolectric keeps static state from one test to the next).
     */
    public static void quit(Start start) throws ClassNotFoundException {
        start.close();
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(Class.forName(ARouter.class.getName().replace("ARouter", "_ARouter")), "hasInit", false);
        ReflectionHelpers.setStaticField(Utils.class, "mACache", null);
        ReflectionHelpers.setStaticField(Utils.class, "mUserACache", null);
        Constants.interfaceapi = null;
        ReflectionHelpers.setStaticField(DialogManager.class, "sCurrent", null);
        ReflectionHelpers.<List<?>>getStaticField(DialogManager.class, "sQueue").clear();
    }

    /** The texts the view shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            if (!text.isEmpty()) out.add(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows every one of the texts. */
    public static void shows(Start start, Activity activity, String... expected) {
        waitFor(start, () -> texts(activity), expected);
    }

    public static void shows(Start start, View view, String... expected) {
        waitFor(start, () -> texts(view), expected);
    }

    private static void waitFor(Start start, Supplier<List<String>> shown, String... expected) {
        try {
            start.waitFor(() -> shown.get().containsAll(Arrays.asList(expected)), "texts " + Arrays.toString(expected));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; it shows " + shown.get());
        }
    }

    /** The texts of the shown page of this type: the fragment at the current item of its pager. */
    public static List<String> page(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment page = page(activity.getSupportFragmentManager().getFragments(), type);
        return page == null ? List.of() : texts(page.getView());
    }

    private static Fragment page(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            if (!f.isVisible() || !f.getView().isShown()) continue;
            if (f.getView().getParent() instanceof ViewPager) {
                ViewPager pager = (ViewPager) f.getView().getParent();
                long current = ((FragmentPagerAdapter) pager.getAdapter()).getItemId(pager.getCurrentItem());
                if (!("android:switcher:" + pager.getId() + ":" + current).equals(f.getTag())) continue;
            }
            Fragment found = type.isInstance(f) ? f : page(f.getChildFragmentManager().getFragments(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits until the shown page of this type shows every one of the texts. */
    public static void pageShows(Start start, FragmentActivity activity, Class<? extends Fragment> type, String... expected) {
        waitFor(start, () -> page(activity, type), expected);
    }

    /** The shown view with exactly this text. */
    public static View withText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).trim().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text: the innermost clickable view holding it, as a finger on it does. */
    public static void tapText(Start start, Activity activity, String text) {
        tapText(start, activity.getWindow().getDecorView(), text);
    }

    public static void tapText(Start start, View root, String text) {
        View view = withText(root, text);
        assertNotNull("no " + text + " among " + texts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        assertTrue(view.performClick());
        start.idle();
    }
}
