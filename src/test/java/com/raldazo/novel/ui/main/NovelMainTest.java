package com.raldazo.novel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.helper.WebJumpHelper;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.constant.NovelConstants;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.bookmall.NovelBookMallFragment;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.ui.read.NovelCatalogMarkActivity;
import com.raldazo.novel.ui.read.NovelReadActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** The novel channel: reached from the comic app, its tabs, its own user and read records. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NovelMainTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** From the home feed's link the channel opens on the mall with the server's novels and the guest's novel account; back on the bookcase goes to the mall. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real size, so a cut menu text is caught
    public void entersTheNovelChannelFromHome() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        start.waitFor(() -> Start.find(novel.getWindow().getDecorView(), "雾城来信"), "the mall's novels");
        assertTrue(novel.getSupportFragmentManager().findFragmentByTag("mallFragment") instanceof NovelBookMallFragment);
        assertEquals(App.getInstance().getUserBean().openid, NovelUserBean.getUserBean().openid);
        assertEquals(1, NovelUserBean.getUserBean().mhuser_isdevice);

        start.tap(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(0));
        assertTrue(novel.getSupportFragmentManager().findFragmentByTag("caseFragment").isVisible());
        Screens.shows(start, novel, "本周阅读(分钟)：", "暂无数据");
        Screens.onPanel(novel.getWindow().getDecorView(), "暂无数据"); // the empty bookcase's text whole
        start.tap(novel.getSupportFragmentManager().findFragmentByTag("caseFragment").getView().findViewById(R.id.iv_more));
        PopupWindow menu = shadowOf(start.app).getLatestPopupWindow();
        Screens.onPanel(menu.getContentView(), "管理", "封面模式", "最近浏览");
        menu.dismiss();
        assertTrue(novel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        start.idle();
        assertFalse(novel.isFinishing());
        assertTrue(novel.getSupportFragmentManager().findFragmentByTag("mallFragment").isVisible());
        assertFalse(novel.getSupportFragmentManager().findFragmentByTag("caseFragment").isVisible());
        start.close();
    }

    /**
     * Where the reader stopped and its minute of reading go to the server; the next visit of the channel brings them
     * back: reading resumes there, and the bookcase counts the minute for this week.
     */
    @Test
    public void readingResumesFromTheServersRecord() {
        Start start = new Start();
        MainActivity main = NovelStart.home(start);
        NovelMainActivity novel = NovelStart.channel(start, main);
        NovelDetailActivity detail = NovelStart.detail(start, novel, "雾城来信");
        start.click(detail, R.id.rl_catalog);
        NovelCatalogMarkActivity catalog = start.next(NovelCatalogMarkActivity.class);
        TestScheduler clock = new TestScheduler(); // the reader counts its reading time on RxJava's computation clock
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Screens.tapText(start, catalog, "第2章");
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        RxJavaPlugins.reset();
        assertEquals("第2章", start.waitFor(() -> NovelStart.chapter(reader), "chapter 2").getNovel_chapter_name());
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        start.run(500);
        start.leave(reader);
        catalog.finish();
        detail.finish();
        novel.finish();
        start.idle();

        NovelMainActivity again = NovelStart.channel(start, main);
        NovelDetailActivity detailAgain = NovelStart.detail(start, again, "雾城来信");
        start.click(detailAgain, R.id.fl_do_read);
        NovelReadActivity resumed = start.next(NovelReadActivity.class);
        assertEquals("第2章", start.waitFor(() -> NovelStart.chapter(resumed), "the chapter read last").getNovel_chapter_name());
        start.leave(resumed);
        start.back(detailAgain);
        start.tap(((ViewGroup) again.findViewById(R.id.tab_bottom)).getChildAt(0));
        start.waitFor(() -> "1".equals(((TextView) again.findViewById(R.id.tv_read_num)).getText().toString()), "a minute read this week");
        start.close();
    }

    /** A link of the comic app to a novel page first fetches the novel key map, user and config, then opens the page. */
    @Test
    public void novelLinkFromTheComicAppOpensTheNovelPage() {
        Start start = new Start();
        MainActivity main = NovelStart.home(start);
        assertNull(NovelConstants.interfaceapi);
        Map<String, String> link = new HashMap<>();
        link.put("page", "noveldetail");
        link.put("novel_id", "2");
        assertTrue(WebJumpHelper.isJumpPage(main, link));
        NovelDetailActivity detail = start.next(NovelDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        start.waitFor(() -> Start.find(page, "月下书店"), "the novel's detail");
        assertNotNull(Start.find(page, "苏禾"));
        assertNotNull(NovelUserBean.getUserBean());
        start.close();
    }
}
