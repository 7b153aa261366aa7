package com.raldazo.icartoon.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.mine.DeviceSelectActivity;
import com.raldazo.icartoon.ui.mine.UserFeedBackActivity;
import com.raldazo.icartoon.ui.sdk.SDKDeliverActivity;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.server.StandInServer;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** Settings and the rest of Mine: clearing the cache, the update check and download, the home-page privacy switch, contact us, feedback, handing the account to a partner app. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingTest {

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

    private SettingActivity settings() {
        reader = Screens.started();
        reader.tapMine(R.id.rl_setting);
        return reader.start.next(SettingActivity.class);
    }

    /** The user agreement and the privacy policy of Settings are the server's pages. */
    @Test
    public void agreementAndPrivacyPagesAreServed() throws IOException {
        SettingActivity settings = settings();
        reader.start.click(settings, R.id.tv_xieyi);
        page(reader.start.next(WebActivity.class), "用户协议");
        reader.start.click(settings, R.id.tv_yinsi);
        page(reader.start.next(WebActivity.class), "隐私政策");
    }

    /** Checks that the server serves a page of this title where the web page points, and goes back from it. */
    private void page(WebActivity web, String title) throws IOException {
        String url = web.getIntent().getStringExtra(WebActivity.URL);
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(url, in.useDelimiter("\\A").next().contains("<title>" + title));
        }
        reader.start.back(web);
    }

    /** Clearing the cache asks first, then empties the app's cache folder. */
    @Test
    public void clearCache() throws IOException {
        SettingActivity settings = settings();
        File cached = new File(Utils.getCacheDir(settings), "page.jpg");
        assertTrue(cached.createNewFile());
        reader.start.click(settings, R.id.rl_cache_clear);
        assertTrue(cached.exists());
        reader.start.click(settings, R.id.tv_action);
        reader.start.waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()), "the cleared cache");
        assertFalse(cached.exists());
    }

    /** The installed release is the server's newest: so says the check; an older install is offered the new one, whose package is downloaded. */
    @Test
    public void updateCheck() {
        SettingActivity settings = settings();
        reader.start.click(settings, R.id.rl_version);
        reader.start.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), "the answer");

        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 0;
        reader.start.click(settings, R.id.rl_version);
        reader.start.waitFor(() -> {
            TextView download = settings.findViewById(R.id.tv_action);
            return download != null && download.isShown() && "下载".contentEquals(download.getText());
        }, "the offer of the new release");
        Screens.shows(reader.start, settings, "发现新版本，是否下载？");
        reader.start.click(settings, R.id.tv_action);
        String apk = reader.start.waitFor(() -> PreferenceUtil.getString("SAVE_DOWN_APKactive1", null, settings), "the downloaded package");
        assertTrue(apk, new File(apk).length() > 0);
    }

    /** The home-page privacy switch turned on in Settings is kept by the server: a later visit shows it on. */
    @Test
    public void homePagePrivacy() {
        reader = Screens.signedIn("fan@comics.example", "fan123");
        reader.tapMine(R.id.rl_setting);
        SettingActivity settings = reader.start.next(SettingActivity.class);
        PureSwitchView hide = settings.findViewById(R.id.ps_set_hide);
        reader.start.run(500);
        assertFalse(hide.isOn());
        reader.start.tap(hide);
        reader.start.waitFor(hide::isOn, "the switch on");
        reader.start.leave(settings);

        reader.tapMine(R.id.rl_setting);
        SettingActivity again = reader.start.next(SettingActivity.class);
        PureSwitchView shown = again.findViewById(R.id.ps_set_hide);
        reader.start.waitFor(shown::isOn, "the kept switch");
    }

    /** Settings › posting device lists the phone's own name that the server gives, then Android. */
    @Test
    public void deviceNames() {
        reader = Screens.signedIn("fan@comics.example", "fan123");
        reader.tapMine(R.id.rl_setting);
        SettingActivity settings = reader.start.next(SettingActivity.class);
        reader.start.click(settings, R.id.rl_device_select);
        DeviceSelectActivity devices = reader.start.next(DeviceSelectActivity.class);
        String phone = Build.BRAND + " " + Build.MODEL;
        reader.start.waitFor(() -> Screens.shows(devices, phone) && Screens.shows(devices, "Android"), "the device names");
    }

    /** Mine › contact us opens the server's contact page. */
    @Test
    public void contactUs() throws IOException {
        reader = Screens.started();
        reader.tapMine(R.id.rl_contactus);
        WebActivity page = reader.start.next(WebActivity.class);
        String url = page.getIntent().getStringExtra(WebActivity.URL);
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(url, in.useDelimiter("\\A").next().contains("客服邮箱"));
        }
    }

    /**
     * The auto-buy way chosen in the reading settings is kept (the Settings page hides its own auto-buy row):
     * auto-buy on with diamonds, then gold coins, also on the next visit.
     */
    @Test
    public void autoBuyMode() {
        SettingActivity settings = settings();
        reader.start.click(settings, R.id.rl_set_reading);
        ReadingSettingActivity reading = reader.start.next(ReadingSettingActivity.class);
        reader.start.tap(((View) Start.find(reading.getWindow().getDecorView(), "WiFi自动缓存").getParent()).findViewById(R.id.ps_cache_auto));
        assertFalse(PreferenceUtil.getBoolean("SAVE_CACHE_AUTO", true, reading));
        reader.start.click(reading, R.id.auto_buy);
        reader.start.click(reading, R.id.rl_buy_type);
        reader.start.click(reading, R.id.rb_2);
        assertEquals("钻石", ((TextView) reading.findViewById(R.id.tv_buy_type)).getText().toString());
        assertTrue(SetConfigBean.isAutoPayTypeIsopen(reading));
        assertEquals(2, SetConfigBean.getAutoPayType(reading));
        reader.start.back(reading);

        reader.start.click(settings, R.id.rl_set_reading);
        ReadingSettingActivity again = reader.start.next(ReadingSettingActivity.class);
        assertEquals("钻石", ((TextView) again.findViewById(R.id.tv_buy_type)).getText().toString());
        reader.start.click(again, R.id.rl_buy_type);
        reader.start.click(again, R.id.rb_3);
        assertEquals("金币", ((TextView) again.findViewById(R.id.tv_buy_type)).getText().toString());
        assertEquals(3, SetConfigBean.getAutoPayType(again));
    }

    /** Feedback needs a problem type and a valid mail; then the feedback service takes it and the form is emptied. */
    @Test
    public void feedback() {
        reader = Screens.started();
        reader.tapMine(R.id.rl_feedback);
        UserFeedBackActivity form = reader.start.next(UserFeedBackActivity.class);
        EditText text = form.findViewById(R.id.et_feedback), contact = form.findViewById(R.id.et_contact);
        InputConnection keyboard = text.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("字".repeat(800), 1);
        keyboard.commitText("！", 1); // an 801st character is refused: the field stops where its counter does
        assertEquals("0/800", ((TextView) form.findViewById(R.id.tv_feedback_num)).getText().toString());
        assertEquals(800, text.length());
        text.setText("第3话的图片加载不出来");
        contact.setText("reader");
        reader.start.click(form, R.id.btn_complete);
        assertEquals("请选择一个问题", ShadowToast.getTextOfLatestToast());
        Screens.tapText(reader.start, form, "章节图片");
        reader.start.click(form, R.id.btn_complete);
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());

        contact.setText("reader@comics.example");
        reader.start.click(form, R.id.btn_complete);
        reader.start.waitFor(() -> "提交成功，感谢你的反馈".equals(ShadowToast.getTextOfLatestToast()), "the answer");
        assertEquals("", text.getText().toString());
    }

    /** A partner app asking for the account gets the user's profile and auth codes; a cancel gives it nothing. */
    @Test
    public void accountForAPartnerApp() {
        reader = Screens.started();
        reader.signIn("reader@comics.example", "reader123");
        Activity deliver = Robolectric.buildActivity(SDKDeliverActivity.class, new Intent(reader.start.app, SDKDeliverActivity.class)).setup().get();
        reader.start.click(deliver, R.id.btn);
        assertEquals(Activity.RESULT_OK, shadowOf(deliver).getResultCode());
        JSONObject json = JSON.parseObject(shadowOf(deliver).getResultIntent().getStringExtra("json"));
        assertEquals(Screens.user().Uid, json.getString("uid"));
        assertEquals(Screens.user().task_data.authcode, json.getString("authcode"));

        Activity cancel = Robolectric.buildActivity(SDKDeliverActivity.class, new Intent(reader.start.app, SDKDeliverActivity.class)).setup().get();
        reader.start.click(cancel, R.id.tv_cancel);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
        assertTrue(cancel.isFinishing());
    }
}
