package com.raldazo.icartoon;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A reader's session for the job tests: the program's first run on a new device up to the main
 * screen (a guest there), then, if asked, a sign-in with an account of the server.
 */
public final class Session {
    public final Start start = new Start();
    public final MainActivity main = start.main("s" + System.nanoTime());

    private Session() {
    }

    public static Session started() {
        return new Session();
    }

    public static Session signedIn(String identity, String password) {
        return new Session().signIn(identity, password);
    }

    /** Signs in through the login screen (password mode), as a tap on a login link opens it. */
    public Session signIn(String identity, String password) {
        Utils.startActivity(null, main, new Intent(main, LoginAccountActivity.class));
        LoginAccountActivity login = start.next(LoginAccountActivity.class);
        start.click(login, R.id.tv_register_induction);
        ((EditText) login.findViewById(R.id.et_user_name)).setText(identity);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        start.click(login, R.id.btn_login);
        start.waitFor(login::isFinishing, "the login");
        return this;
    }

    public static UserBean user() {
        return App.getInstance().getUserBean();
    }

    /** The texts of the shown views under this one, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Whether the activity shows a text holding this one. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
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

    /** Taps the shown text under this view that holds this text. */
    public void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no text " + text, view);
        start.tap(view);
    }

    /** Scrolls the list in this view to its top and pulls the view down, as a user refreshes a list. */
    public void pull(View view) {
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
}
