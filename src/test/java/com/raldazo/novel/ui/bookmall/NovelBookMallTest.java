package com.raldazo.novel.ui.bookmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** The novel mall with its sections' "more" pages, the ranking, the categories and the novel search. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NovelBookMallTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The mall shows the server's novels, and the last page it got when the server cannot be reached. */
    @Test
    public void mallShowsItsLastPageOffline() throws IOException {
        Start start = new Start();
        MainActivity main = NovelStart.home(start);
        NovelMainActivity novel = NovelStart.channel(start, main);
        start.waitFor(() -> Start.find(novel.getWindow().getDecorView(), "雾城来信"), "the mall's novels");
        start.run(500);
        novel.finish();

        StandInServer.stop();
        try {
            NovelMainActivity again = NovelStart.channel(start, main);
            start.waitFor(() -> Start.find(again.getWindow().getDecorView(), "雾城来信"), "the stored mall page");
        } finally {
            StandInServer.start();
        }
        start.close();
    }

    /** The ranking, reached by its link in the home feed, lists the novels by popularity. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real size, so a cut menu text is caught
    public void rankListsNovelsByPopularity() {
        Start start = new Start();
        NovelStart.feedLink(start, NovelStart.home(start), "小说排行");
        NovelBookRankActivity rank = start.next(NovelBookRankActivity.class);
        start.waitFor(() -> Start.find(rank.getWindow().getDecorView(), "月下书店"), "the ranking");
        RecyclerView list = rank.findViewById(R.id.can_scroll_view);
        for (String shown : new String[] {"排行榜", "雾城来信"}) { // the title bar and the first rows on the first screen
            assertTrue(shown, start.waitFor(() -> Start.find(list.getRootView(), shown), shown).getGlobalVisibleRect(new Rect()));
        }
        String[] names = {"月下书店", "雾城来信", "重启的夏天"};
        for (int i = 0; i < names.length; i++) {
            list.scrollToPosition(i);
            start.run(200);
            assertEquals(Arrays.asList(names[i], String.valueOf(i + 1)), row(list, i));
        }
        start.click(rank, R.id.tool_bar_right); // the time menu drops over the sort bar
        Screens.onPanel(shadowOf(start.app).getLatestPopupWindow().getContentView(), "总榜");
        start.close();
    }

    /** A mall section's "more" row opens the list of every novel of its class. */
    @Test
    public void sectionMoreListsItsClass() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        start.waitFor(() -> Start.find(novel.getWindow().getDecorView(), "雾城来信"), "the mall's novels");
        Screens.tapText(start, novel.getWindow().getDecorView(), "悬疑");
        NovelBookMallMoreActivity more = start.next(NovelBookMallMoreActivity.class);
        View page = more.getWindow().getDecorView();
        start.waitFor(() -> Start.find(page, "雾城来信"), "the class's novels");
        assertNotNull(Start.find(page, "山海旧梦")); // rows wrap their content: both show at once
        assertNull(NovelStart.scrollTo(start, page, "山海旧梦", "月下书店"));
        start.close();
    }

    /**
     * The category screen, reached by its link in the home feed, shows the channels' classes; a class
     * lists its novels, its title opens the menu of the channel's classes, and the status filter narrows the list to
     * the finished ones (none).
     */
    @Test
    public void categoryListsItsNovels() {
        Start start = new Start();
        NovelStart.feedLink(start, NovelStart.home(start), "小说分类");
        NovelClassifyActivity classify = start.next(NovelClassifyActivity.class);
        View root = classify.getWindow().getDecorView();
        start.waitFor(() -> Start.find(root, "男生"), "the channels");
        assertNotNull(Start.find(root, "女生"));
        Screens.tapText(start, root, "悬疑 (2)");
        NovelTwoClassifyActivity category = start.next(NovelTwoClassifyActivity.class);
        View page = category.getWindow().getDecorView();
        assertNotNull(NovelStart.scrollTo(start, page, "雾城来信", "山海旧梦"));
        assertNull(NovelStart.scrollTo(start, page, "山海旧梦", "月下书店"));

        start.click(category, R.id.tool_bar_title);
        PopupWindow menu = shadowOf(start.app).getLatestPopupWindow();
        Screens.tapText(start, menu.getContentView(), "悬疑");
        assertFalse(menu.isShowing());
        Screens.tapText(start, page, "已完结");
        start.waitFor(() -> Start.find(page, "山海旧梦") == null, "no finished novel");
        start.close();
    }

    /** The name and number shown in the row at this position of the list. */
    private static List<String> row(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return Arrays.asList(((TextView) row.findViewById(R.id.tv_comic_name)).getText().toString(),
                ((TextView) row.findViewById(R.id.tv_rank_num)).getText().toString());
    }

    /**
     * Hot words, suggestions while typing, results and their word-count filter, the history of searches, and a search
     * that finds nothing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real size, so a cut menu text is caught
    public void searchFindsNovelsAndKeepsTheKeywords() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        start.click(novel, R.id.iv_search);
        NovelSearchKeyWordResultActivity search = start.next(NovelSearchKeyWordResultActivity.class);
        View hot = search.findViewById(R.id.tag_cloud_hot);
        start.waitFor(() -> Start.find(hot, "重启的夏天"), "the hot words");
        assertNull(Start.find(search.getWindow().getDecorView(), "重试")); // no error before a search

        EditText input = search.findViewById(R.id.et_search);
        input.setText("月");
        View suggestions = search.findViewById(R.id.rv_search_input);
        start.waitFor(() -> Start.find(suggestions, "月下书店"), "the suggestions");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        start.waitFor(() -> Start.find(search.findViewById(R.id.can_content_view), "月下书店"), "the results");
        assertNotNull(Start.find(search.findViewById(R.id.can_content_view), "苏禾"));
        start.click(search, R.id.ll_search_orderby); // the order menu opens over the results, and closes again
        Screens.onPanel(shadowOf(start.app).getLatestPopupWindow().getContentView(), "人气");
        start.click(search, R.id.ll_search_orderby);

        start.click(search, R.id.ll_search_filter); // the slider's right end dragged to its 800字 mark (月下书店 has 816)
        View filter = shadowOf(start.app).getLatestPopupWindow().getContentView();
        View slider = start.reach(filter.findViewById(R.id.dsb_text_area));
        float dp = slider.getResources().getDisplayMetrics().density, y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {slider.getWidth() - 26 * dp, 16 * dp + (slider.getWidth() - 32 * dp) * 2 / 5};
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, xs[1], y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, xs[1], y, 0));
        Screens.shows(start, filter, "字数：800字以下");
        Screens.tapText(start, filter, "确定");
        start.waitFor(() -> Start.find(search.findViewById(R.id.can_content_view), "月下书店") == null, "no result over 800 words");

        input.setText("没有这本书");
        start.run(300);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        start.run(1000);
        assertNull(Start.find(search.findViewById(R.id.can_content_view), "月下书店"));

        search.finish();
        start.click(novel, R.id.iv_search);
        NovelSearchKeyWordResultActivity again = start.next(NovelSearchKeyWordResultActivity.class);
        View history = again.findViewById(R.id.tag_cloud_history);
        start.waitFor(() -> Start.find(history, "月"), "the search history");
        assertNotNull(Start.find(history, "没有这本书"));
        start.close();
    }
}
