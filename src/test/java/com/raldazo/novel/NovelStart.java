package com.raldazo.novel;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.constant.NovelConstants;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.model.NovelInterfaceApiBean;
import com.raldazo.novel.model.NovelPageInfoBean;
import com.raldazo.novel.model.NovelSeasonBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.ui.read.NovelReadActivity;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.PageView;
import com.raldazo.novel.view.PageViewFactory;

import java.util.List;

import org.robolectric.util.ReflectionHelpers;

/** Reaches the novel channel as a user does on a new device, and finds and taps what a screen shows. */
public final class NovelStart {

    private NovelStart() {
    }

    /**
     * First run on a new device up to the main screen with its guest, then the novel channel's link
     * in the home feed; waits for the novel user and config.
     */
    public static NovelMainActivity enter(Start start) {
        return channel(start, home(start));
    }

    /** First run on a new device up to the main screen, its home feed shown (this flavour's Mine tab has no novel entry). */
    public static MainActivity home(Start start) {
        newProcess();
        // The battery state a device always holds as a sticky broadcast (the reader draws it).
        start.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        MainActivity main = start.main("novel" + System.nanoTime());
        start.waitFor(() -> Start.find(main.getWindow().getDecorView(), "本周精选"), "the home feed");
        return main;
    }

    /** Scrolls the home feed to the item with this name in its row of novel links (小说频道, 小说排行, 小说分类) and taps it. */
    public static void feedLink(Start start, MainActivity main, String name) {
        TextView link = scrollTo(start, main.getWindow().getDecorView(), "本周精选", name);
        assertTrue("the home feed has no link " + name, link != null);
        start.tap(link);
    }

    /** Taps the novel channel's link in the home feed. */
    public static NovelMainActivity channel(Start start, MainActivity main) {
        feedLink(start, main, "小说频道");
        NovelMainActivity novel = start.next(NovelMainActivity.class);
        start.waitFor(NovelUserBean::getUserBean, "the novel user");
        start.waitFor(NovelConfigBean::getConfigBean, "the novel config");
        return novel;
    }

    /**
     * What a process keeps in static fields starts empty, as in a new process (beyond what
     * Start.launch resets): the device id, the novel cache, key map, user and config.
     */
    private static void newProcess() {
        ReflectionHelpers.setStaticField(Utils.class, "deviceId", "");
        ReflectionHelpers.setStaticField(NovelUtils.class, "mACache", null);
        ReflectionHelpers.setStaticField(NovelUtils.class, "deviceId", "");
        NovelConstants.interfaceapi = null;
        ReflectionHelpers.setStaticField(NovelUserBean.class, "novelUserBean", null);
        ReflectionHelpers.setStaticField(NovelConfigBean.class, "novelConfigBean", null);
        ReflectionHelpers.setStaticField(NovelInterfaceApiBean.class, "novelInterfaceApiBean", null);
    }

    /** From the novel channel's mall, the detail page of the novel with this name, once loaded. */
    public static NovelDetailActivity detail(Start start, NovelMainActivity novel, String name) {
        Screens.tapText(start, novel, name);
        NovelDetailActivity detail = start.next(NovelDetailActivity.class);
        start.waitFor(() -> Start.find(detail.getWindow().getDecorView(), name), "the detail of " + name);
        return detail;
    }

    /** Logs in on the login screen with the server's account that has no coins, and waits for its novel account. */
    public static void login(Start start, LoginAccountUpActivity login) {
        login(start, login, "13800000000", "book123");
    }

    /** Logs in on the login screen with this account of the server, and waits for its novel account. */
    public static void login(Start start, LoginAccountUpActivity login, String account, String pwd) {
        Screens.login(start, login, account, pwd);
        start.waitFor(() -> NovelUserBean.getUserBean().mhuser_isdevice == 0, "the reader's novel account");
    }

    /** What the reader draws: its pages of the chapters. */
    public static PageViewFactory pages(NovelReadActivity reader) {
        return ReflectionHelpers.getField(reader, "mFactory");
    }

    /** The chapter the reader shows, once it shows a page of it. */
    public static NovelSeasonBean.CatalogBean chapter(NovelReadActivity reader) {
        PageViewFactory pages = pages(reader);
        return pages == null || pages.getMCurPage() == null ? null : pages.getMCurChapter();
    }

    /** The text lines of the page the reader shows (none on a cover or title page). */
    public static String text(NovelReadActivity reader) {
        NovelPageInfoBean page = pages(reader).getMCurPage();
        List<String> lines = page == null ? null : page.getLines();
        return lines == null ? "" : String.join("", lines).replace("\t", "");
    }

    /** A finger tap on the reader's page at these fractions of its width and height. */
    public static void tapPage(Start start, NovelReadActivity reader, float x, float y) {
        PageView page = reader.findViewById(R.id.pv_novel_view);
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, page.getWidth() * x, page.getHeight() * y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, page.getWidth() * x, page.getHeight() * y, 0));
        start.run(300);
    }

    /** Once the reader shows its first page, taps the right edge of the page until it shows text. */
    public static String firstText(Start start, NovelReadActivity reader) {
        start.waitFor(() -> chapter(reader), "the first page");
        for (int i = 0; i < 4 && text(reader).isEmpty(); i++) {
            tapPage(start, reader, 0.9f, 0.9f);
        }
        return text(reader);
    }
    /**
     * The shown view with the second text, or else scrolls the list that shows the first text, a
     * row at a time, until a row shows it; null when no row of the list does.
     */
    public static TextView scrollTo(Start start, View root, String shown, String text) {
        if (Start.find(root, text) != null) {
            return Start.find(root, text);
        }
        View view = start.waitFor(() -> Start.find(root, shown), "\"" + shown + "\" to show");
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        RecyclerView list = (RecyclerView) view;
        for (int i = 0; i < list.getAdapter().getItemCount() && Start.find(list, text) == null; i++) {
            list.scrollToPosition(i);
            start.run(100);
        }
        return Start.find(list, text);
    }
}
