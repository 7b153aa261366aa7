package com.raldazo.icartoon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.manager.DialogManager;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.GuideActivity;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.MyMineFragment;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.PrivacyPolicyDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the job tests share: reaching the main screen as a first run does, a reader's session on a new
 * device (the main screen, its Mine tab, a login), and reading and tapping what a screen shows.
 */
public final class Screens {
    public final Start start = new Start();
    public final MainActivity main = start.main("s" + System.nanoTime());

    private Screens() {
    }

    /** A first run on a new device up to the main screen, a guest there. */
    public static Screens started() {
        return new Screens();
    }

    /** A first run, then a login with an account of the server. */
    public static Screens signedIn(String identity, String password) {
        return new Screens().signIn(identity, password);
    }

    /**
     * Logs in with an account of the server and waits until the login screen has closed: a guest
     * from the Mine tab, a signed-in user (switching accounts) on the login screen opened anew.
     */
    public Screens signIn(String identity, String password) {
        LoginAccountUpActivity login;
        if ("device".equalsIgnoreCase(user().type)) {
            login = login(identity, password);
        } else {
            Utils.startActivity(null, main, new Intent(main, LoginAccountUpActivity.class));
            login(start, login = start.next(LoginAccountUpActivity.class), identity, password);
        }
        start.waitFor(login::isFinishing, "the login");
        return this;
    }

    /** Taps the Mine tab of the bottom bar and waits for it to show. */
    public MyMineFragment mine() {
        start.tap(((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(4));
        return start.waitFor(() -> {
            MyMineFragment f = (MyMineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
            return f != null && f.isVisible() ? f : null;
        }, "the Mine tab");
    }

    /** Taps a view of the Mine tab. */
    public void tapMine(int id) {
        assertTrue(mine().getView().findViewById(id).performClick());
        start.idle();
    }

    /** Fills in and sends the login screen in account mode. */
    public static void login(Start start, LoginAccountUpActivity login, String identity, String password) {
        start.click(login, R.id.tv_login_switch);
        ((EditText) login.findViewById(R.id.et_user_account)).setText(identity);
        ((EditText) login.findViewById(R.id.et_user_pwd)).setText(password);
        start.click(login, R.id.tv_cb_user_agreement_hint);
        start.click(login, R.id.btn_login);
    }

    /** From the Mine tab, logs in with an account of the server; returns the login screen. */
    public LoginAccountUpActivity login(String identity, String password) {
        tapMine(R.id.iv_head_login);
        LoginAccountUpActivity login = start.next(LoginAccountUpActivity.class);
        login(start, login, identity, password);
        return login;
    }

    /** Taps the view with this id in the dialog shown last. */
    public void tapInDialog(int id) {
        Dialog dialog = start.waitFor(ShadowDialog::getLatestDialog, "a dialog");
        assertTrue(dialog.isShowing());
        start.tap(dialog.findViewById(id));
    }

    /** Scrolls the list in this view to its top and pulls the view down, as a user refreshes a list. */
    public void pull(View view) {
        pull(start, view);
    }

    public static void pull(Start start, View view) {
        scrollToTop(view);
        start.idle();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 1000; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1040, MotionEvent.ACTION_UP, 100, 1000, 0));
        start.idle();
    }

    private static void scrollToTop(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollToTop(((ViewGroup) view).getChildAt(i));
        }
    }

    public static UserBean user() {
        return App.getInstance().getUserBean();
    }

    /** The user as the server has it now (its getuserinfo answer for the app's user). */
    public static UserBean serverUser() {
        UserBean u = user();
        try (Scanner in = new Scanner(new URL(Utils.getInterfaceApi("getuserinfo") + "?type=" + u.type + "&openid=" + u.openid).openStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next(), UserBean.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view with this text in any window (a dialog or a view added as a window of its own), or null. */
    public static View inAnyWindow(CharSequence text) {
        Object windows = ReflectionHelpers.callStaticMethod(WindowManagerGlobal.class, "getInstance");
        for (View root : ReflectionHelpers.<List<View>>getField(windows, "mViews")) {
            View found = Start.find(root, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The device's gallery (the media store that the image picker lists) holds this picture. */
    public static void gallery(File picture, BufferedImage image) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(columns);
                c.newRow().add(MediaStore.Images.Media.DATA, picture.getPath()).add(MediaStore.Images.Media.DISPLAY_NAME, picture.getName())
                        .add(MediaStore.Images.Media.WIDTH, image.getWidth()).add(MediaStore.Images.Media.HEIGHT, image.getHeight());
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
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

    /** The view or the nearest one around it that paints an opaque colour or picture behind it (a dialog's window is see-through), or null. */
    public static View panel(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getAlpha() == 255) return v;
            if (v.getBackground() instanceof BitmapDrawable && ((BitmapDrawable) v.getBackground()).getBitmap() != null
                    && !((BitmapDrawable) v.getBackground()).getBitmap().hasAlpha()) return v;
        }
        return null;
    }

    /** The texts of the opaque panel that holds the view, in reading order; the panel takes most of the screen's width. */
    public static List<String> panelTexts(View view) {
        View panel = panel(view);
        assertTrue("no opaque panel of most of the screen's width", panel != null && panel.getWidth() > view.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        return texts(panel);
    }

    /** Checks that each text shows under the view whole (on one line that fits its text view) and on an opaque panel. */
    public static void onPanel(View view, String... texts) {
        for (String text : texts) {
            TextView shown = Start.find(view, text);
            assertTrue(text + " is not shown", shown != null);
            Layout l = shown.getLayout();
            assertTrue(text + " is cut", l != null && l.getLineCount() == 1
                    && l.getLineWidth(0) <= shown.getWidth() - shown.getTotalPaddingLeft() - shown.getTotalPaddingRight()
                    && l.getHeight() <= shown.getHeight() - shown.getTotalPaddingTop() - shown.getTotalPaddingBottom());
            assertTrue(text + " lies on no panel", panel(shown) != null);
        }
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

    /** Whether the activity shows a text holding this one. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The first shown text view under this one whose text holds this text, or null. */
    public static TextView find(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        TextView found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The texts of the shown page of this type: the fragment at the current item of its pager. */
    public static List<String> page(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment page = page(activity.getSupportFragmentManager().getFragments(), type);
        return page == null ? List.of() : texts(page.getView());
    }

    /** The shown page of this type among these fragments and their children, or null. */
    public static Fragment page(List<Fragment> fragments, Class<? extends Fragment> type) {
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

    /** Waits for a shown view with exactly this text and taps it, as a finger on it does. */
    public static void tapText(Start start, Activity activity, String text) {
        tapText(start, activity.getWindow().getDecorView(), text);
    }

    public static void tapText(Start start, View root, String text) {
        start.tap(start.waitFor(() -> Start.find(root, text), "the text " + text));
    }
}
