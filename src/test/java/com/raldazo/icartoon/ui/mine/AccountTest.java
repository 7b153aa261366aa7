package com.raldazo.icartoon.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ui.set.SettingActivity;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** Account and profile: the guest account of a first run, login, logout. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountTest {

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

    /** The first run registers the device's guest; logging in from Mine with the server's account makes it the user. */
    @Test
    public void loginWithAnAccountOfTheServer() {
        reader = Screens.started();
        assertEquals("device", Screens.user().type);
        String guest = Screens.user().Uid;

        LoginAccountUpActivity login = reader.login("reader@comics.example", "reader123");
        reader.start.waitFor(login::isFinishing, "the login");
        assertEquals("mkxq", Screens.user().type);
        assertEquals("漫游者", Screens.user().Uname);
        assertNotEquals(guest, Screens.user().Uid);
        TextView name = reader.mine().getView().findViewById(R.id.tv_name);
        reader.start.waitFor(() -> "漫游者".contentEquals(name.getText()), "the name on the Mine tab");
    }

    /** Login is refused without the ticked agreement, with a wrong password (the server's reason shown) and through an app the phone lacks. */
    @Test
    public void loginRefusals() {
        reader = Screens.started();
        String guest = Screens.user().Uid;
        reader.tapMine(R.id.iv_head_login);
        LoginAccountUpActivity login = reader.start.next(LoginAccountUpActivity.class);
        reader.start.click(login, R.id.tv_login_switch);
        ((EditText) login.findViewById(R.id.et_user_account)).setText("reader@comics.example");
        ((EditText) login.findViewById(R.id.et_user_pwd)).setText("wrong");
        reader.start.click(login, R.id.btn_login);
        assertEquals("隐私协议", ShadowToast.getTextOfLatestToast());

        reader.start.click(login, R.id.tv_cb_user_agreement_hint);
        reader.start.click(login, R.id.btn_login);
        reader.start.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), "the server's refusal");

        reader.start.click(login, R.id.iv_weixin);
        reader.start.waitFor(() -> "请安装微信".equals(ShadowToast.getTextOfLatestToast()), "the answer of WeChat");
        assertFalse(login.isFinishing());
        assertEquals(guest, Screens.user().Uid);
    }

    /** Logging out in Settings clears the account; the app goes back to the device's guest. */
    @Test
    public void logoutReturnsToTheGuest() {
        reader = Screens.started();
        String guest = Screens.user().Uid;
        reader.signIn("reader@comics.example", "reader123");
        reader.tapMine(R.id.rl_setting);
        SettingActivity settings = reader.start.next(SettingActivity.class);
        reader.start.click(settings, R.id.btn_exit);
        reader.start.click(settings, R.id.tv_action);
        reader.start.waitFor(settings::isFinishing, "the logout");
        reader.start.waitFor(() -> Screens.user() != null && guest.equals(Screens.user().Uid), "the guest again");
        assertEquals("device", Screens.user().type);
    }

    /** From the own home page the user renames himself: a taken or empty name is refused, a new one is saved and shown on Mine. */
    @Test
    public void editNickname() {
        reader = Screens.started();
        reader.signIn("13800000000", "book123");
        reader.tapMine(R.id.iv_head_login);
        UserHomeUpActivity home = reader.start.next(UserHomeUpActivity.class);
        reader.start.tap(((MyToolBar) home.findViewById(R.id.tool_bar)).iv_right2);
        UserAccountUpActivity account = reader.start.next(UserAccountUpActivity.class);
        reader.start.click(account, R.id.ll_nickname);
        UserAccountEdtActivity edit = reader.start.next(UserAccountEdtActivity.class);
        EditText name = edit.findViewById(R.id.et_nickname);
        View save = ((MyToolBar) edit.findViewById(R.id.tool_bar)).tv_right;

        name.setText(" ");
        reader.start.tap(save);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        name.setText("漫游者");
        reader.start.tap(save);
        reader.start.waitFor(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()), "the server's refusal");
        name.setText("星海迷");
        reader.start.tap(save);
        reader.start.waitFor(edit::isFinishing, "the saved name");
        assertEquals("星海迷", Screens.serverUser().Uname);
        TextView shown = reader.mine().getView().findViewById(R.id.tv_name);
        reader.start.waitFor(() -> "星海迷".contentEquals(shown.getText()), "the new name on the Mine tab");
    }

    /** Settings › bound accounts shows the account's bound mail, its unbound phone and platforms; binding WeChat needs WeChat on the phone. */
    @Test
    public void boundAccounts() {
        reader = Screens.started();
        reader.signIn("reader@comics.example", "reader123");
        reader.tapMine(R.id.rl_setting);
        SettingActivity settings = reader.start.next(SettingActivity.class);
        reader.start.click(settings, R.id.rl_bind);
        BindUserAccountActivity bind = reader.start.next(BindUserAccountActivity.class);
        TextView mail = bind.findViewById(R.id.tv_email), weixin = bind.findViewById(R.id.tv_weixin_account);
        reader.start.waitFor(() -> "已绑定".contentEquals(mail.getText()), "the account's mail");
        assertEquals("未绑定", ((TextView) bind.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("未绑定", weixin.getText().toString());
        reader.start.click(bind, R.id.ll_weixin_account);
        reader.start.waitFor(() -> "请安装微信".equals(ShadowToast.getTextOfLatestToast()), "the answer of WeChat");
        assertEquals("未绑定", weixin.getText().toString());
    }
}
