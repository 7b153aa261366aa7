package com.raldazo.icartoon.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ShadowReusingBitmapFactory;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.WebJumpHelper;
import com.raldazo.icartoon.model.ComicSortBean;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.book.MyChannelEdtActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.ChooseSexAnimDialog;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Home: the recommend feed and its boy/girl switch, channel tabs, channel editing, book lists, H5 pages. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeTest {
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

    /** The feed shows the boy lists; tapping the selected recommend tab switches to the girl lists. */
    @Test
    @Config(shadows = ShadowReusingBitmapFactory.class) // Fresco decodes into the bitmap it hands the decoder
    public void feedSwitchesBetweenBoyAndGirl() {
        MainActivity main = Screens.main(start);
        Screens.pageShows(start, main, RecommendFragment.class, "本周精选", "星海旅人", "剑与晚霞");
        Screens.tapText(start, main, "推荐");
        Screens.pageShows(start, main, RecommendFragment.class, "本周精选", "同桌的秘密", "樱花坡物语");
        assertFalse(Screens.page(main, RecommendFragment.class).contains("星海旅人"));
        // A list's cover shows its picture: the feed gives each comic's cover path under the config's cover host.
        start.waitFor(() -> {
            SimpleDraweeView cover = main.findViewById(R.id.iv_comic_cover);
            return cover != null && cover.getController() != null && ReflectionHelpers.getField(cover.getController(), "mFetchedImage") != null;
        }, "the cover's picture");
        assertTrue(PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, main));
    }

    /** Within the cache time a switch shows the kept feed without asking the server; the tab's icon switches too. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real width, so a title under or over the icon is caught
    public void feedSwitchUsesTheCacheWithoutServer() throws IOException {
        MainActivity main = Screens.main(start);
        Screens.pageShows(start, main, RecommendFragment.class, "星海旅人");
        Screens.tapText(start, main, "推荐");
        Screens.pageShows(start, main, RecommendFragment.class, "同桌的秘密");
        StandInServer.stop();
        try {
            switchEnds();
            // The icon at the right of the tab's title, neither over nor under it, switches too.
            TextView title = Start.find(main.getWindow().getDecorView(), "推荐");
            View icon = start.reach(((View) title.getParent()).findViewById(R.id.iv_tab));
            int[] at = new int[2];
            title.getLocationInWindow(at);
            Rect t = new Rect(at[0], at[1], at[0] + title.getWidth(), at[1] + title.getHeight()), shown = new Rect(), i = new Rect();
            assertTrue("the title is shown whole", title.getGlobalVisibleRect(shown) && shown.equals(t));
            assertTrue("the icon lies at the right of the title", icon.getGlobalVisibleRect(i) && i.left >= t.right && i.top < t.bottom && i.bottom > t.top);
            start.tap(icon);
            Screens.pageShows(start, main, RecommendFragment.class, "本周精选", "星海旅人");
            switchEnds();
        } finally {
            StandInServer.start();
        }
    }

    private void switchEnds() {
        start.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ChooseSexAnimDialog && d.isShowing()), "the switch to end");
    }

    /** A channel tab shows that category's comics, each with its score out of five (9 of 10: 4.5, 8: 4.0). */
    @Test
    public void channelTabShowsItsComics() {
        MainActivity main = start.main("home-test");
        Screens.tapText(start, main, "恋爱");
        Screens.pageShows(start, main, KindTabFragment.class, "热门漫画", "同桌的秘密", "樱花坡物语", "雨季来信", "4.5", "4.0");
        assertFalse(Screens.page(main, KindTabFragment.class).contains("星海旅人"));
    }

    /** A load-more before the feed's first page came (its fetch failed, the footer still offers more) leaves the feed to its retry. */
    @Test
    public void feedLoadMoreBeforeItsFirstPageLeavesTheRetry() throws IOException {
        Screens.guide(start);
        String kept = "SAVE_KIND" + Constants.RECOMMEND_BOY_TYPE;
        start.waitFor(() -> Utils.getACache(start.app).getAsObject(kept), "the guide's feed");
        Utils.getACache(start.app).remove(kept);
        StandInServer.stop();
        MainActivity main;
        try {
            ARouter.getInstance().build(Utils.getMainActivityString()).navigation();
            main = start.next(MainActivity.class);
            Dialog privacy = Screens.privacy(start);
            privacy.findViewById(R.id.iv_select).performClick();
            privacy.findViewById(R.id.tv_ok).performClick();
            Screens.pageShows(start, main, RecommendFragment.class, main.getString(R.string.msg_network_error));
        } finally {
            StandInServer.start();
        }
        RecommendFragment feed = (RecommendFragment) Screens.page(main.getSupportFragmentManager().getFragments(), RecommendFragment.class);
        feed.onLoadMore();
        start.waitFor(() -> ReflectionHelpers.<Integer>getField(feed, "page") == 2, "the load-more's answer");
        start.tap(feed.getView().findViewById(R.id.btn_try_again));
        Screens.pageShows(start, main, RecommendFragment.class, "本周精选", "星海旅人");
    }

    /** The same on a channel tab whose first page failed. */
    @Test
    public void channelLoadMoreBeforeItsFirstPageLeavesTheRetry() throws IOException {
        MainActivity main = start.main("home-test");
        StandInServer.stop();
        try {
            Screens.tapText(start, main, "恋爱");
            Screens.pageShows(start, main, KindTabFragment.class, main.getString(R.string.msg_network_error));
        } finally {
            StandInServer.start();
        }
        KindTabFragment channel = (KindTabFragment) Screens.page(main.getSupportFragmentManager().getFragments(), KindTabFragment.class);
        channel.onLoadMore();
        start.waitFor(() -> ReflectionHelpers.<Integer>getField(channel, "page") == 2, "the load-more's answer");
        assertTrue(channel.getView().findViewById(R.id.btn_try_again).isShown());
    }

    /** A channel taken out in edit mode is saved and leaves the home tabs; the recommend tab cannot be taken out. */
    @Test
    public void channelTakenOutLeavesTheTabs() {
        MainActivity main = start.main("home-test");
        start.click(main, R.id.iv_choose);
        MyChannelEdtActivity edit = start.next(MyChannelEdtActivity.class);
        Screens.shows(start, edit, "热血", "冒险", "校园");
        start.click(edit, R.id.ll_channel_edt);
        Screens.tapText(start, edit, "推荐");
        Screens.tapText(start, edit, "冒险");
        start.click(edit, R.id.ll_channel_edt);
        ComicSortBean saved = (ComicSortBean) Utils.getUserACache(edit).getAsObject("my_channel");
        assertFalse(saved.dataList.stream().anyMatch(b -> "maoxian".equals(b.key)));
        assertTrue(saved.dataList.stream().anyMatch(b -> "tuijian".equals(b.key)));
        assertTrue(saved.dataList.stream().anyMatch(b -> "xiaoyuan".equals(b.key)));
        edit.onBackPressed();
        start.waitFor(() -> !Screens.texts(main.findViewById(R.id.tab_pager)).contains("冒险"), "the tab to go");
        assertTrue(Screens.texts(main.findViewById(R.id.tab_pager)).contains("校园"));
    }

    /** "more" on a home list opens the curated list with its summary and comics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real size, so a cut note is caught
    public void moreOpensTheCuratedList() {
        MainActivity main = Screens.main(start);
        Screens.pageShows(start, main, RecommendFragment.class, "本周精选", "更多");
        Screens.tapText(start, main, "更多");
        RecommendMoreActivity more = start.next(RecommendMoreActivity.class);
        Screens.shows(start, more, "本周精选", "编辑挑选的热门新作", "星海旅人");
        // A link to a list of book_type 4 opens its pager page, with the pager on the screen above the blur.
        WebJumpHelper.isJumpPage(more, new HashMap<>(Map.of("page", "comicbook", "book_id", "1", "book_type", "4")));
        RecommendMoreNewBActivity pager = start.next(RecommendMoreNewBActivity.class);
        Screens.shows(start, pager, "本周精选", "星海旅人");
        assertTrue(pager.findViewById(R.id.view_pager).getGlobalVisibleRect(new Rect()));
        // A list of book_type 7 shows its comics on shelves; a tapped comic's note reads its name first and 开始阅读 last, on a panel.
        WebJumpHelper.isJumpPage(pager, new HashMap<>(Map.of("page", "comicbook", "book_id", "1", "book_type", "7")));
        RecommendMoreNewDActivity shelves = start.next(RecommendMoreNewDActivity.class);
        Screens.tapText(start, shelves, "星海旅人");
        View note = shadowOf(start.app).getLatestPopupWindow().getContentView();
        Screens.onPanel(note, "星海旅人", "开始阅读");
        List<String> read = Screens.texts(note);
        assertEquals(Arrays.asList("星海旅人", "开始阅读"), Arrays.asList(read.get(0), read.get(read.size() - 1)));
    }

    /** An H5 link opens the web page; an app link inside it opens the app's own page instead. */
    @Test
    public void webPageLoadsAndHandsAppLinksToTheApp() {
        MainActivity main = Screens.main(start);
        WebActivity.startActivity(main, null, "http://m.comics.example/event.html");
        WebActivity web = start.next(WebActivity.class);
        WebView page = (WebView) web.getWebView().getView();
        assertEquals("http://m.comics.example/event.html", shadowOf(page).getLastLoadedUrl());
        // The page's title shows in the bar above it, between 返回 and 关闭.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "夏日漫画节");
        start.idle();
        Rect back = new Rect(), title = new Rect(), close = new Rect(), shown = new Rect();
        Screens.find(web.getWindow().getDecorView(), "返回").getGlobalVisibleRect(back);
        Screens.find(web.getWindow().getDecorView(), "夏日漫画节").getGlobalVisibleRect(title);
        Screens.find(web.getWindow().getDecorView(), "关闭").getGlobalVisibleRect(close);
        web.getWebView().getGlobalVisibleRect(shown);
        assertTrue(back.right <= title.left && title.right <= close.left && Math.max(back.bottom, Math.max(title.bottom, close.bottom)) <= shown.top);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tkanmanapp://goto?page=search"));
        start.next(BookInputActivity.class);
    }

    /** A page of the app's own site gets the user through the getuser link; a page of another site gets nothing. */
    @Test
    public void onlyTheAppsOwnPagesGetTheUser() {
        MainActivity main = start.main("home-test");
        WebActivity.startActivity(main, null, Constants.contactus);
        WebActivity web = start.next(WebActivity.class);
        WebView page = (WebView) web.getWebView().getView();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tkanmanapp://getuser?callback=onUser"));
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onUser({") && answer.contains(Screens.user().openid));
        page.loadUrl("http://www.example.org/");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tkanmanapp://getuser?callback=onUser"));
        assertEquals("http://www.example.org/", shadowOf(page).getLastLoadedUrl());
    }
}
