package com.raldazo.icartoon.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserMkxqBean;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Register and reset the password: the account service "sends" its codes by keeping them
 * (an outbox); the user reads the code the server holds for the phone or mail, as from the SMS or
 * the mail, and types it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegisterTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    private Screens reader;

    @After
    public void close() {
        reader.start.close();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The finished screen's result goes back to the screen that started it, as the system does. */
    private void returned(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        reader.start.idle();
    }

    /** The Uid of the account that this identity and password sign in to at the account service, or null. */
    private static String serverLogin(String identity, String password) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Constants.API_MKXQ_URL + "login/").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("identity=" + identity + "&pwd=" + password).getBytes(StandardCharsets.UTF_8));
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                ResultBean result = JSON.parseObject(in.useDelimiter("\\A").next(), ResultBean.class);
                return result.status == 0 ? String.valueOf(JSON.parseObject(result.data, UserMkxqBean.class).user.uid) : null;
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Account mode of the login screen: types the account and password and logs in. */
    private void login(LoginAccountUpActivity login, String identity, String password) {
        type(login, R.id.et_user_account, identity);
        type(login, R.id.et_user_pwd, password);
        reader.start.click(login, R.id.btn_login);
    }

    /** From Mine's login screen, a new phone number gets the code, signs in with it and sets its password: a new account. */
    @Test
    public void registerWithAPhoneCode() {
        reader = Screens.started();
        String guest = Screens.user().Uid;
        reader.tapMine(R.id.iv_head_login);
        LoginAccountUpActivity login = reader.start.next(LoginAccountUpActivity.class);
        type(login, R.id.et_user_account, "13912345678");
        reader.start.click(login, R.id.tv_cb_user_agreement_hint);
        reader.start.click(login, R.id.btn_login);
        LoginAccountUpSecondActivity code = reader.start.next(LoginAccountUpSecondActivity.class);
        type(code, R.id.et_verification_code, StandInServer.sentCode("13912345678"));

        LoginSetPwdActivity pwd = reader.start.next(LoginSetPwdActivity.class);
        type(pwd, R.id.et_pwd, "star2026");
        type(pwd, R.id.et_pwd_again, "star2026");
        reader.start.click(pwd, R.id.complete_btn);
        reader.start.waitFor(pwd::isFinishing, "the password set");
        returned(code, pwd);
        returned(login, code);
        assertTrue(login.isFinishing());
        assertNull("the code is used up", StandInServer.sentCode("13912345678"));
        assertEquals("mkxq", Screens.user().type);
        assertNotEquals(guest, Screens.user().Uid);
        String name = Screens.user().Uname;
        TextView shown = reader.mine().getView().findViewById(R.id.tv_name);
        reader.start.waitFor(() -> name.contentEquals(shown.getText()), "the new account on the Mine tab");

        // The server holds the account now: the phone and the new password sign in to it.
        assertEquals(Screens.user().Uid, serverLogin("13912345678", "star2026"));
    }

    /** A minute after the code was sent, the code page's button sends a new one. */
    @Test
    public void resendTheCodeAfterAMinute() {
        reader = Screens.started();
        reader.tapMine(R.id.iv_head_login);
        LoginAccountUpActivity login = reader.start.next(LoginAccountUpActivity.class);
        type(login, R.id.et_user_account, "13912340000");
        reader.start.click(login, R.id.tv_cb_user_agreement_hint);
        reader.start.click(login, R.id.btn_login);
        LoginAccountUpSecondActivity code = reader.start.next(LoginAccountUpSecondActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        reader.start.click(code, R.id.btn_login);
        reader.start.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), "the new code sent");
    }

    /** Forgot the password: the mail's code opens the second step; then the new password logs in and the old one is refused. */
    @Test
    public void resetThePasswordByMail() {
        reader = Screens.started();
        reader.tapMine(R.id.iv_head_login);
        LoginAccountUpActivity login = reader.start.next(LoginAccountUpActivity.class);
        reader.start.click(login, R.id.tv_login_switch);
        reader.start.click(login, R.id.tv_forget_pwd);
        PwdResetFirstActivity first = reader.start.next(PwdResetFirstActivity.class);
        reader.start.tap(((MyToolBar) first.findViewById(R.id.tool_bar)).iv_right);
        type(first, R.id.et_user_account, "reader@comics.example");
        reader.start.click(first, R.id.send_verification_code);
        reader.start.waitFor(() -> StandInServer.sentCode("reader@comics.example"), "the mail with the code");
        type(first, R.id.et_verification_code, StandInServer.sentCode("reader@comics.example"));
        reader.start.click(first, R.id.complete_btn);

        PwdResetSecondActivity second = reader.start.next(PwdResetSecondActivity.class);
        type(second, R.id.et_pwd, "newpass88");
        type(second, R.id.et_pwd_again, "newpass88");
        reader.start.click(second, R.id.complete_btn);
        reader.start.waitFor(second::isFinishing, "the new password");
        reader.start.leave(first);

        reader.start.click(login, R.id.tv_cb_user_agreement_hint);
        login(login, "reader@comics.example", "reader123");
        reader.start.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), "the old password refused");
        assertEquals("device", Screens.user().type);
        login(login, "reader@comics.example", "newpass88");
        reader.start.waitFor(login::isFinishing, "the login");
        assertEquals("漫游者", Screens.user().Uname);
    }

    /** A wrong code is refused with the server's reason; with the right one, passwords that differ are refused and the old one stays. */
    @Test
    public void resetRefusals() {
        reader = Screens.started();
        reader.tapMine(R.id.iv_head_login);
        LoginAccountUpActivity login = reader.start.next(LoginAccountUpActivity.class);
        reader.start.click(login, R.id.tv_login_switch);
        reader.start.click(login, R.id.tv_forget_pwd);
        PwdResetFirstActivity first = reader.start.next(PwdResetFirstActivity.class);
        type(first, R.id.et_user_account, "13800000000");
        reader.start.click(first, R.id.send_verification_code);
        String sent = reader.start.waitFor(() -> StandInServer.sentCode("13800000000"), "the SMS with the code");
        String wrong = sent.substring(0, 5) + (char) ('0' + (sent.charAt(5) - '0' + 1) % 10);
        type(first, R.id.et_verification_code, wrong);
        reader.start.click(first, R.id.complete_btn);
        reader.start.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), "the wrong code refused");
        assertNull(shadowOf(reader.start.app).peekNextStartedActivity());

        type(first, R.id.et_verification_code, sent);
        reader.start.click(first, R.id.complete_btn);
        PwdResetSecondActivity second = reader.start.next(PwdResetSecondActivity.class);
        type(second, R.id.et_pwd, "other123");
        type(second, R.id.et_pwd_again, "other124");
        reader.start.click(second, R.id.complete_btn);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        reader.start.leave(second);
        reader.start.leave(first);

        reader.start.click(login, R.id.tv_cb_user_agreement_hint);
        login(login, "13800000000", "book123");
        reader.start.waitFor(login::isFinishing, "the login with the old password");
        assertNotNull(Screens.user());
        assertEquals("读书人", Screens.user().Uname);
    }
}
