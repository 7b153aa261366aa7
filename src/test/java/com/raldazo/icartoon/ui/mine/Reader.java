package com.raldazo.icartoon.ui.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.utils.Utils;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import org.robolectric.shadows.ShadowDialog;

/** A user of the program on a new device: its first run up to the main screen (a guest there), its Mine tab, a login. */
public final class Reader {
    public final Start start = new Start();
    public final MainActivity main = start.main("d" + System.nanoTime());

    /** Taps the Mine tab of the bottom bar and waits for it to show. */
    public MyMineFragment mine() {
        ((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(4).performClick();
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
    public void login(LoginAccountUpActivity login, String identity, String password) {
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
        login(login, identity, password);
        return login;
    }

    /** Logs in with the server's first account and waits until the login screen has closed. */
    public Reader loggedIn() {
        start.waitFor(login("reader@comics.example", "reader123")::isFinishing, "the login");
        return this;
    }

    /** Waits for the activity (or a dialog over it) to show this text, then taps it. */
    public void tap(Activity activity, String text) {
        start.tap(start.waitFor(() -> Start.find(activity.getWindow().getDecorView(), text), "the text " + text));
    }

    /** Taps the view with this id in the dialog shown last. */
    public void tapInDialog(int id) {
        Dialog dialog = start.waitFor(ShadowDialog::getLatestDialog, "a dialog");
        assertTrue(dialog.isShowing());
        start.tap(dialog.findViewById(id));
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

    public static UserBean user() {
        return App.getInstance().getUserBean();
    }

    /** The texts shown under this view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
