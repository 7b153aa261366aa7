package com.raldazo.icartoon.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ui.set.SettingActivity;
import com.raldazo.icartoon.view.pickerview.DatePickerBottomSheetDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account and profile: the guest account of a first run, login, logout, the profile, bound accounts, deleting the account. */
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

    /** Login is refused without the ticked agreement, with a wrong password (the server's reason shown) and through an app the phone lacks; its buttons show their icons, and its close button closes it. */
    @Test
    public void loginRefusals() {
        reader = Screens.started();
        String guest = Screens.user().Uid;
        reader.tapMine(R.id.iv_head_login);
        LoginAccountUpActivity login = reader.start.next(LoginAccountUpActivity.class);
        reader.start.click(login, R.id.tv_login_switch);
        ((EditText) login.findViewById(R.id.et_user_account)).setText("reader@comics.example");
        EditText pwd = login.findViewById(R.id.et_user_pwd);
        pwd.setText("wrong1");
        assertTrue("the typed password is hidden", pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(login.findViewById(R.id.btn_login).isEnabled()); // login waits for the ticked agreement
        reader.start.click(login, R.id.iv_weixin);
        assertEquals("隐私协议", ShadowToast.getTextOfLatestToast());

        reader.start.click(login, R.id.tv_cb_user_agreement_hint);
        reader.start.click(login, R.id.btn_login);
        reader.start.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), "the server's refusal");

        reader.start.click(login, R.id.iv_weixin);
        reader.start.waitFor(() -> "请安装微信".equals(ShadowToast.getTextOfLatestToast()), "the answer of WeChat");
        assertFalse(login.isFinishing());
        assertEquals(guest, Screens.user().Uid);

        for (int id : new int[] {R.id.iv_close, R.id.iv_clear_user_account, R.id.set_password_eye, R.id.iv_qq, R.id.iv_sina, R.id.iv_weixin}) {
            assertNotNull(((ImageView) login.findViewById(id)).getDrawable());
        }
        reader.start.click(login, R.id.iv_close);
        assertTrue(login.isFinishing());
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
        // The question reads on an opaque panel of most of the screen's width, sized to its title, message and buttons.
        View panel = Screens.panel(settings.findViewById(R.id.tv_action));
        View screen = settings.getWindow().getDecorView();
        assertTrue(panel.getWidth() > screen.getWidth() * 3 / 4 && panel.getHeight() < screen.getHeight() / 2);
        Screens.shows(reader.start, panel, "退出登录", "确定退出登录吗？", "确定", "取消");
        reader.start.click(settings, R.id.tv_action);
        reader.start.waitFor(settings::isFinishing, "the logout");
        reader.start.waitFor(() -> Screens.user() != null && guest.equals(Screens.user().Uid), "the guest again");
        assertEquals("device", Screens.user().type);
    }

    /** The profile editor, reached from the own home page. */
    private UserAccountUpActivity profile() {
        reader.tapMine(R.id.iv_head_login);
        UserHomeUpActivity home = reader.start.next(UserHomeUpActivity.class);
        reader.start.tap(((MyToolBar) home.findViewById(R.id.tool_bar)).iv_right2);
        return reader.start.next(UserAccountUpActivity.class);
    }

    /** From the own home page the user renames himself in an editor that shows no signature field: a taken or empty name is refused, a new one is saved and shown on Mine. */
    @Test
    public void editNickname() {
        reader = Screens.started();
        reader.signIn("13800000000", "book123");
        UserAccountUpActivity account = profile();
        reader.start.reach(account.findViewById(R.id.tv_user_id));
        Screens.tapText(reader.start, account, "昵称");
        UserAccountEdtActivity edit = reader.start.next(UserAccountEdtActivity.class);
        EditText name = edit.findViewById(R.id.et_nickname);
        View save = ((MyToolBar) edit.findViewById(R.id.tool_bar)).tv_right;
        assertFalse("the nickname editor shows a signature field", edit.findViewById(R.id.et_signed).isShown());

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

    /** The signature typed in the profile editor stops at the 30 characters its counter counts to, and is kept on the server. */
    @Test
    public void editSignature() {
        reader = Screens.signedIn("13800000000", "book123");
        Screens.tapText(reader.start, profile(), "签名");
        UserAccountEdtActivity edit = reader.start.next(UserAccountEdtActivity.class);
        assertFalse("the signature editor shows a nickname field", edit.findViewById(R.id.et_nickname).isShown());
        TextView field = edit.findViewById(R.id.et_signed);
        String text = "追更星海旅人的第一天追更星海旅人的第一天追更星海旅人的第一天"; // 30 characters
        reader.start.reach(field).onCreateInputConnection(new EditorInfo()).commitText(text + "还有五个字", 1);
        assertEquals(text, field.getText().toString());
        assertEquals("30/30", ((TextView) edit.findViewById(R.id.tv_signed_num)).getText().toString());
        reader.start.tap(((MyToolBar) edit.findViewById(R.id.tool_bar)).tv_right);
        reader.start.waitFor(edit::isFinishing, "the saved signature");
        assertEquals(text, Screens.serverUser().Usign);
    }

    /** The gender and the birth year chosen in the profile editor are kept on the server and shown. */
    @Test
    public void editGenderAndAge() {
        reader = Screens.signedIn("13800000000", "book123");
        UserAccountUpActivity account = profile();
        Screens.tapText(reader.start, account, "性别");
        reader.tapInDialog(R.id.ll_gender_gril);
        reader.start.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), "the saved gender");
        assertEquals(2, Screens.serverUser().Usex);
        assertEquals("女", ((TextView) account.findViewById(R.id.tv_gender)).getText().toString());

        // The user drags the year wheel to its first year, a hundred years back, and confirms.
        reader.start.click(account, R.id.ll_age);
        Dialog picker = ShadowDialog.getLatestDialog();
        View years = ((ViewGroup) ((ViewGroup) ((DatePickerBottomSheetDialog) picker).contentView).getChildAt(1)).getChildAt(0);
        int first = Calendar.getInstance().get(Calendar.YEAR) + 1 - 100;
        long t = SystemClock.uptimeMillis();
        years.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 5000, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 5000, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 5000, 0));
        Screens.tapText(reader.start, picker.getWindow().getDecorView(), "确定");
        String age = (Calendar.getInstance().get(Calendar.YEAR) - first) + "岁";
        TextView shown = account.findViewById(R.id.tv_age);
        reader.start.waitFor(() -> age.contentEquals(shown.getText()), "the new age");
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(Screens.serverUser().Ubirthday);
        assertEquals(first, born.get(Calendar.YEAR));
    }

    /** The profile's identity row shows the identities the server gives the user: master of the circles he made; the one chosen is kept as the one shown. */
    @Test
    public void identities() {
        reader = Screens.signedIn("reader@comics.example", "reader123");
        UserAccountUpActivity account = profile();
        TextView shown = account.findViewById(R.id.tv_authority_manage);
        reader.start.waitFor(() -> "《星海旅人》圈主".contentEquals(shown.getText()), "the identities");
        reader.start.click(account, R.id.ll_authority_manage);
        UserAuthorityManageActvity manage = reader.start.next(UserAuthorityManageActvity.class);
        reader.start.waitFor(() -> Screens.shows(manage, "设为主显"), "the identities to choose");
        reader.start.click(manage, R.id.tv_is_main_show);
        reader.start.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), "the identity shown");
        reader.start.leave(manage);
        reader.start.click(account, R.id.ll_authority_manage);
        UserAuthorityManageActvity again = reader.start.next(UserAuthorityManageActvity.class);
        reader.start.waitFor(() -> Screens.shows(again, "主显"), "the kept identity");
    }

    /** Signs in and opens Settings › bound accounts, once it shows the account's mail. */
    private BindUserAccountActivity boundAccounts(String identity, String password) {
        reader = Screens.signedIn(identity, password);
        return bindScreen();
    }

    /** The bound-accounts screen of the user signed in now, from Mine › settings. */
    private BindUserAccountActivity bindScreen() {
        reader.tapMine(R.id.rl_setting);
        SettingActivity settings = reader.start.next(SettingActivity.class);
        Screens.tapText(reader.start, settings, "账号与安全");
        BindUserAccountActivity bind = reader.start.next(BindUserAccountActivity.class);
        TextView mail = bind.findViewById(R.id.tv_email);
        reader.start.waitFor(() -> "已绑定".contentEquals(mail.getText()), "the account's mail");
        return bind;
    }

    /**
     * Binding a phone to a mail account takes the code the server sent to that phone (a wrong one is
     * refused); the phone then shows bound, and the account signs in with it.
     */
    @Test
    public void bindPhone() {
        BindUserAccountActivity bind = boundAccounts("fan@comics.example", "fan123");
        TextView phone = bind.findViewById(R.id.tv_phone);
        assertEquals("未绑定", phone.getText().toString());
        reader.start.click(bind, R.id.ll_phone);
        BindUserAccountEdtActivity edit = reader.start.next(BindUserAccountEdtActivity.class);
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13700000001");
        reader.start.click(edit, R.id.send_phone_verification_code);
        String code = reader.start.waitFor(() -> StandInServer.sentCode("13700000001"), "the SMS");
        EditText entered = edit.findViewById(R.id.et_phone_erification_code);
        entered.setText(code.equals("000000") ? "111111" : "000000");
        reader.start.click(edit, R.id.complete_btn);
        reader.start.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), "the refused code");
        entered.setText(code);
        reader.start.click(edit, R.id.complete_btn);
        reader.start.waitFor(edit::isFinishing, "the bound phone");
        reader.start.waitFor(() -> "已绑定".contentEquals(phone.getText()), "the phone shown bound");
        reader.start.leave(bind);
        reader.signIn("13700000001", "fan123");
        assertEquals("追更侠", Screens.user().Uname);
    }

    /** A guest binds a phone with the code sent to it: the phone's account is bound to the guest, and both show bound. */
    @Test
    public void guestBindsPhone() {
        reader = Screens.started();
        reader.tapMine(R.id.rl_setting);
        SettingActivity settings = reader.start.next(SettingActivity.class);
        reader.start.click(settings, R.id.rl_bind);
        BindUserAccountActivity bind = reader.start.next(BindUserAccountActivity.class);
        TextView phone = bind.findViewById(R.id.tv_phone), account = bind.findViewById(R.id.tv_star_account);
        reader.start.waitFor(() -> "未绑定".contentEquals(account.getText()), "the guest's accounts");
        reader.start.click(bind, R.id.ll_phone);
        BindUserAccountEdtActivity edit = reader.start.next(BindUserAccountEdtActivity.class);
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13700000002");
        reader.start.click(edit, R.id.send_phone_verification_code);
        String code = reader.start.waitFor(() -> StandInServer.sentCode("13700000002"), "the SMS");
        ((EditText) edit.findViewById(R.id.et_phone_erification_code)).setText(code);
        reader.start.click(edit, R.id.complete_btn);
        reader.start.waitFor(edit::isFinishing, "the bound phone");
        reader.start.waitFor(() -> "已绑定".contentEquals(phone.getText()) && "已绑定".contentEquals(account.getText()), "the phone and its account shown bound");
        assertEquals("device", Screens.user().type);
    }

    /** A mail account changes its mail (with the code sent to the new one) and its account name (with its password); it then signs in with either. */
    @Test
    public void changeMailAndAccountName() {
        BindUserAccountActivity bind = boundAccounts("author@comics.example", "author123");
        changeMail(bind, "author2@comics.example");
        reader.start.click(bind, R.id.ll_star_account);
        BindUserAccountEdtActivity name = reader.start.next(BindUserAccountEdtActivity.class);
        ((EditText) name.findViewById(R.id.et_account)).setText("authorone");
        ((EditText) name.findViewById(R.id.et_account_pwd)).setText("author123");
        reader.start.click(name, R.id.complete_btn);
        reader.start.waitFor(name::isFinishing, "the changed account name");
        reader.start.leave(bind);
        reader.signIn("authorone", "author123");
        assertEquals("岚川", Screens.user().Uname);
        reader.signIn("author2@comics.example", "author123");
        assertEquals("岚川", Screens.user().Uname);
        // The author's mail is given back: the other tests sign in with it.
        changeMail(bindScreen(), "author@comics.example");
    }

    private void changeMail(BindUserAccountActivity bind, String to) {
        reader.start.click(bind, R.id.ll_eamil);
        BindUserAccountEdtActivity mail = reader.start.next(BindUserAccountEdtActivity.class);
        ((EditText) mail.findViewById(R.id.et_email)).setText(to);
        reader.start.click(mail, R.id.send_email_verification_code);
        String code = reader.start.waitFor(() -> StandInServer.sentCode(to), "the mail");
        ((EditText) mail.findViewById(R.id.et_email_verification_code)).setText(code);
        reader.start.click(mail, R.id.complete_btn);
        reader.start.waitFor(mail::isFinishing, "the changed mail");
    }

    /** Deleting the account (bound accounts › cancel the account, confirmed) returns to the guest; the account no longer signs in. */
    @Test
    public void deleteAccount() {
        BindUserAccountActivity bind = boundAccounts("newbie@comics.example", "newbie123");
        reader.start.click(bind, R.id.ll_cancellation_account);
        // The question reads first on an opaque panel of most of the screen's width, the agreement under it, the buttons last.
        assertEquals(List.of("确定注销账号" + Screens.user().Uid + "吗？", "我已阅读并同意用户协议", "我已阅读《用户协议》并确认注销账号", "取消", "确定注销"),
                Screens.panelTexts(bind.findViewById(R.id.tv_action)));
        CheckBox agree = bind.findViewById(R.id.cb_auto_buy);
        assertEquals("我已阅读并同意用户协议", agree.getText().toString());
        assertFalse(bind.findViewById(R.id.tv_action).isEnabled());
        reader.start.reach(agree).performClick();
        assertTrue(bind.findViewById(R.id.tv_action).isEnabled());
        reader.start.click(bind, R.id.tv_action);
        reader.start.waitFor(() -> Screens.user() != null && "device".equals(Screens.user().type), "the guest again");
        LoginAccountUpActivity login = reader.login("newbie@comics.example", "newbie123");
        reader.start.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), "the refused login");
        assertFalse(login.isFinishing());
    }

    /** Settings › bound accounts shows the account's bound mail, its unbound phone and platforms; binding WeChat needs WeChat on the phone. */
    @Test
    public void boundAccounts() {
        BindUserAccountActivity bind = boundAccounts("reader@comics.example", "reader123");
        TextView weixin = bind.findViewById(R.id.tv_weixin_account);
        assertTrue(Screens.shows(bind, "账号与安全"));
        assertFalse("no loading text once the accounts show", Screens.shows(bind, bind.getString(R.string.msg_trying_loading)));
        assertEquals("主账号", ((TextView) bind.findViewById(R.id.tv_star_account)).getText().toString());
        assertEquals("未绑定", ((TextView) bind.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("未绑定", weixin.getText().toString());
        reader.start.click(bind, R.id.ll_weixin_account);
        reader.start.waitFor(() -> "请安装微信".equals(ShadowToast.getTextOfLatestToast()), "the answer of WeChat");
        assertEquals("未绑定", weixin.getText().toString());
    }
}
