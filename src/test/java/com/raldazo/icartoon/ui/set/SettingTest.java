package com.raldazo.icartoon.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.mine.UserFeedBackActivity;
import com.raldazo.icartoon.ui.sdk.SDKDeliverActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.server.StandInServer;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** Settings and the rest of Mine: clearing the cache, the update check, feedback, handing the account to a partner app. */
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

    /** The installed release is the server's newest: so says the check; an older install is offered the new one. */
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
    }

    /** The auto-buy mode chosen in Settings is kept: diamond auto-pay on, then off again, also on the next visit. */
    @Test
    public void autoBuyMode() {
        SettingActivity settings = settings();
        TextView mode = settings.findViewById(R.id.tv_auto_buy);
        reader.start.waitFor(() -> "自动购买已关闭".contentEquals(mode.getText()), "the auto-buy mode");
        reader.start.click(settings, R.id.rl_auto_buy);
        reader.start.click(settings, R.id.rb_1);
        assertEquals("自动钻石付费开启", mode.getText().toString());
        assertTrue(SetConfigBean.isAutoPayDiamondIsopen(settings));
        settings.finish();

        reader.tapMine(R.id.rl_setting);
        SettingActivity again = reader.start.next(SettingActivity.class);
        TextView shown = again.findViewById(R.id.tv_auto_buy);
        reader.start.waitFor(() -> "自动钻石付费开启".contentEquals(shown.getText()), "the kept mode");
        reader.start.click(again, R.id.rl_auto_buy);
        reader.start.click(again, R.id.rb_3);
        assertEquals("自动购买已关闭", shown.getText().toString());
        assertFalse(SetConfigBean.isAutoPayDiamondIsopen(again));
    }

    /** Feedback needs a problem type and a valid mail; then the feedback service takes it and the form is emptied. */
    @Test
    public void feedback() {
        reader = Screens.started();
        reader.tapMine(R.id.rl_feedback);
        UserFeedBackActivity form = reader.start.next(UserFeedBackActivity.class);
        EditText text = form.findViewById(R.id.et_feedback), contact = form.findViewById(R.id.et_contact);
        text.setText("第3话的图片加载不出来");
        contact.setText("reader");
        reader.start.click(form, R.id.btn_complete);
        assertEquals("请选择一个问题", ShadowToast.getTextOfLatestToast());
        reader.start.click(form, R.id.btn_chapter_pictures);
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
