package com.raldazo.icartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.NotificationMessage;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComicSortBean;
import com.raldazo.icartoon.service.JpushReceiver;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.PrivacyPolicyDialog;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** Start and onboarding: the guide and its config, sex, tags and channels, links, pushes, privacy, recovery. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OnboardingTest {
    private final Start start = Screens.start();

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @After
    public void close() throws ClassNotFoundException {
        Screens.quit(start);
    }

    /** The first run shows the guide, which loads the server's config; the next start skips the guide. */
    @Test
    public void guideLoadsTheConfigOnce() {
        GuideActivity guide = Screens.guide(start);
        assertTrue(Utils.getInterfaceApi("gettaglist").endsWith("/app_api/v5/gettaglist/"));
        assertFalse(PreferenceUtil.getBoolean("SAVE_COVER" + PhoneHelper.getInstance().getVersion(), true, guide));
        start.close();

        start.launch();
        start.next(SelectSexActivity.class);
    }

    /** The user picks girl and a tag from the server's list; both are kept and the channels come next. */
    @Test
    public void sexAndTagsAreKept() {
        GuideActivity guide = Screens.guide(start);
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        SelectSexActivity sex = start.next(SelectSexActivity.class);
        start.click(sex, R.id.iv_girl);
        Screens.shows(start, sex, "热血", "恋爱", "校园");
        Screens.tapText(start, sex, "恋爱");
        assertEquals(sex.getString(R.string.select_sex_done), Screens.texts(sex.findViewById(R.id.btn_no)).get(0));
        start.click(sex, R.id.btn_no);

        start.next(SelectTabActivity.class);
        assertTrue(PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, sex));
        assertEquals("[2]", PreferenceUtil.getString("SAVE_USER_TAGS", "", sex));
    }

    /** Without a picked tag no tags are kept; after swapping the two pictures the other sex is kept. */
    @Test
    public void swappedPictureKeepsTheOtherSex() {
        GuideActivity guide = Screens.guide(start);
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        SelectSexActivity sex = start.next(SelectSexActivity.class);
        start.click(sex, R.id.iv_boy);
        start.click(sex, R.id.iv_sex2);
        start.click(sex, R.id.btn_no);

        start.next(SelectTabActivity.class);
        assertTrue(PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, sex));
        assertEquals("", PreferenceUtil.getString("SAVE_USER_TAGS", "", sex));
    }

    /** The picked channel follows rank and recommend, the rest fill up to ten, and the home tabs show them. */
    @Test
    public void pickedChannelLeadsTheHomeTabs() {
        GuideActivity guide = Screens.guide(start);
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        SelectSexActivity sex = start.next(SelectSexActivity.class);
        start.click(sex, R.id.iv_boy);
        start.click(sex, R.id.btn_no);
        SelectTabActivity tab = start.next(SelectTabActivity.class);
        Screens.shows(start, tab, "热血", "恋爱", "校园");
        Screens.tapText(start, tab, "搞笑");
        // The picked channel's mark paints a colour of its own; an unpicked one shows none.
        View mark = ((View) Start.find(tab.getWindow().getDecorView(), "搞笑").getParent()).findViewById(R.id.iv_select);
        assertTrue("the picked channel is marked", mark.isShown() && Screens.panel(mark) == mark);
        assertFalse(((View) Start.find(tab.getWindow().getDecorView(), "热血").getParent()).findViewById(R.id.iv_select).isShown());
        start.click(tab, R.id.btn_go);

        MainActivity main = start.next(MainActivity.class);
        ComicSortBean channels = (ComicSortBean) Utils.getUserACache(main).getAsObject("my_channel");
        List<String> keys = new ArrayList<>();
        channels.dataList.forEach(b -> keys.add(b.key));
        assertEquals(List.of("paihang", "tuijian", "gaoxiao", "rexue", "lianai", "maoxian", "xiaoyuan"), keys);
        assertFalse(PreferenceUtil.getBoolean("SAVE_NEED_SELECT_SEX", true, main));
        Screens.shows(start, main, "排行", "推荐", "搞笑", "热血");
        List<String> shown = Screens.texts(main);
        assertTrue(shown.indexOf("搞笑") < shown.indexOf("热血"));
    }

    /** Without the server the channels bundled with the app are offered. */
    @Test
    public void withoutServerTheBundledChannelsAreOffered() throws IOException {
        GuideActivity guide = Screens.guide(start);
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        SelectSexActivity sex = start.next(SelectSexActivity.class);
        start.click(sex, R.id.iv_boy);
        StandInServer.stop();
        try {
            start.click(sex, R.id.btn_no);
            SelectTabActivity tab = start.next(SelectTabActivity.class);
            start.run(500);
            Screens.shows(start, tab, "大陆", "日本", "霸总");
        } finally {
            StandInServer.start();
        }
    }

    /** A later start with no open-screen ad from the server goes straight on to the main screen. */
    @Test
    public void laterStartWithoutAdOpensMain() {
        start.main("onboarding-test");
        start.close();
        start.launch();
        start.next(MainActivity.class);
    }

    /** A link naming a comic opens the main screen, then that comic's detail. */
    @Test
    public void linkOpensTheComic() {
        start.main("onboarding-test");
        start.close();
        start.open(view("tkanmanapp://goto?page=dir&comic_id=103"));
        start.next(MainActivity.class);
        assertEquals("103", start.next(DetailActivity.class).getIntent().getStringExtra("intent_id"));
    }

    /** On the first run of this version a link shows the guide first; a link with a page key opens that page. */
    @Test
    public void linkOnFirstRunShowsTheGuideAndPageKeysOpenTheirPage() {
        start.open(view("tkanmanapp://goto?page=dir&comic_id=103"));
        GuideActivity guide = start.next(GuideActivity.class);
        start.waitFor(() -> Utils.getUserACache(guide).getAsObject("config"), "the config from the server");
        start.open(view("tkanmanapp://goto?page=search"));
        start.next(MainActivity.class);
        start.next(BookInputActivity.class);
    }

    private Intent view(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ActivityInfo target = start.app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        return intent.setClassName(target.packageName, target.name);
    }

    /** The policy stays until the box is ticked and agreed to; its link shows the agreement; it is not asked again. */
    @Test
    public void privacyPolicyIsAskedUntilAgreed() {
        MainActivity main = Screens.routeToMain(start);
        Dialog dialog = Screens.privacy(start);
        // The consent line with its tick comes first, 确定 under it.
        int[] line = new int[2], ok = new int[2];
        dialog.findViewById(R.id.tv_privacy).getLocationOnScreen(line);
        dialog.findViewById(R.id.tv_ok).getLocationOnScreen(ok);
        assertTrue(line[1] < ok[1]);
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.tv_privacy);
        Spanned spanned = (Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        WebActivity web = start.next(WebActivity.class);
        assertEquals("https://main-globalapi.comics.example/page/agreement.html", web.getIntent().getStringExtra("url"));
        // A plain page offers no 上一章 / 下一章 (they belong to H5 chapters).
        assertFalse(Screens.shows(web, web.getString(R.string.label_pre_chapter)) || Screens.shows(web, web.getString(R.string.label_nex_chapter)));
        web.finish();

        dialog.findViewById(R.id.iv_select).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        start.close();
        ARouter.getInstance().build(Utils.getMainActivityString()).navigation();
        start.next(MainActivity.class);
        start.run(500);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PrivacyPolicyDialog && d.isShowing()));
    }

    /** A tapped update push while the program is closed starts it on the update tab. */
    @Test
    public void tappedUpdatePushOpensTheUpdateTab() {
        start.main("onboarding-test");
        start.close();
        NotificationMessage push = new NotificationMessage();
        push.notificationExtras = "{\"type\":\"update_page\"}";
        new JpushReceiver().onNotifyMessageOpened(start.app, push);
        assertTrue(start.next() instanceof CoverActivity);
        MainActivity main = start.next(MainActivity.class);
        Fragment update = start.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("update"), "the update tab");
        start.waitFor(update::isVisible, "the update tab to show");
        Screens.shows(start, main, "今天");
    }

    /** A web push while the program runs opens the page over it; a push without data only brings the program up. */
    @Test
    public void webPushOpensThePageAndAnEmptyPushOpensNothing() {
        start.main("onboarding-test");
        NotificationMessage push = new NotificationMessage();
        new JpushReceiver().onNotifyMessageOpened(start.app, push);
        start.run(1500);
        assertNull(shadowOf(start.app).peekNextStartedActivity());
        push.notificationExtras = "{\"type\":\"open_web\",\"url\":\"http://m.comics.example/event.html\"}";
        new JpushReceiver().onNotifyMessageOpened(start.app, push);
        assertEquals("http://m.comics.example/event.html", start.next(WebActivity.class).getIntent().getStringExtra("url"));
    }

    /** An uncaught error opens the recovery screen with its details; restarting opens the launcher again. */
    @Test
    public void crashShowsRecoveryThatRestarts() {
        start.main("onboarding-test");
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ((App) start.app).uncaughtException(Thread.currentThread(), new IllegalStateException("broken page"));
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        RecoveryActivity recovery = start.next(RecoveryActivity.class);
        assertTrue(Screens.texts(recovery).contains("broken page"));
        assertTrue(Screens.texts(recovery).stream().anyMatch(t -> t.endsWith("java.lang.IllegalStateException")));
        start.click(recovery, R.id.btn_recovery);
        assertTrue(recovery.isFinishing());
        assertTrue(start.next() instanceof CoverActivity);
    }
}
