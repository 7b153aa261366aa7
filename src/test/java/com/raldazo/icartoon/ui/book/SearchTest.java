/*
 * Robolectric tests that drive the search screens the way a user would, against a local server
 * started once for the class and stopped after it. Each test reaches the search input from the
 * main screen through input(), submits keywords through submit(), and then checks the screens that
 * open, the ACache search history and the order of the shown texts. After each test, Screens.quit
 * shuts down that test's Start.
 */
package com.raldazo.icartoon.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** Search: keywords with hot words, suggestions and history; users and circles; search by category and order. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Start, which close()
     * quits afterwards.
     */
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

    /**
     * Taps the main screen's search bar and returns the BookInputActivity that the tap starts.
     */
    private BookInputActivity input(MainActivity main) {
        start.click(main, R.id.tv_main_search);
        return start.next(BookInputActivity.class);
    }

    /**
     * Sends IME_ACTION_SEARCH through onEditorAction, the same route as the keyboard's search key,
     * so the screen's own editor-action handling does the submit.
     */
    private static void submit(BookInputActivity input, String key) {
        TextView field = input.findViewById(R.id.et);
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The search page offers hot words and suggestions; a keyword shows its results and is kept in the history. */
    @Test
    public void keywordShowsResultsAndIsKept() {
        MainActivity main = Screens.main(start);
        BookInputActivity input = input(main);
        Screens.shows(start, input, "同桌的秘密", "星海旅人", "雨季来信");
        ((TextView) input.findViewById(R.id.et)).setText("星海");
        Screens.shows(start, input.findViewById(R.id.rv_search_input).getRootView(), "星海旅人", "岚川");
        submit(input, "星海");
        KindSearchNewActivity results = start.next(KindSearchNewActivity.class);
        Screens.shows(start, results, "星海旅人", "第8话");
        // After a single search, the history under "search_history" holds just that keyword.
        assertEquals(List.of("星海"), Utils.getACache(input).getAsObject("search_history"));
        results.finish();
        input.finish();
        // A fresh input screen shows the kept keyword in its history list.
        input = input(main);
        Screens.shows(start, input.findViewById(R.id.recycler), "星海");
    }

    /** An empty keyword is refused with a hint; a keyword searched again stays once in the history, newest first. */
    @Test
    public void historyRefusesEmptyAndKeepsEachKeywordOnce() {
        BookInputActivity input = input(Screens.main(start));
        // A keyword of spaces only counts as empty: the hint toast shows and no activity is
        // started.
        submit(input, "  ");
        assertEquals(input.getString(R.string.search_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start.app).peekNextStartedActivity());
        // Searching 猫, 雨, 猫 leaves ["雨", "猫"]: the repeated 猫 moves to the front instead of being
        // added twice.
        for (String key : new String[]{"猫", "雨", "猫"}) {
            submit(input, key);
            start.next(KindSearchNewActivity.class).finish();
        }
        start.run(500);
        assertEquals(List.of("雨", "猫"), Utils.getACache(input).getAsObject("search_history"));
    }

    /** The results also show the users and the circles that match the keyword. */
    @Test
    public void resultsShowUsersAndCircles() {
        BookInputActivity input = input(start.main("search-test"));
        submit(input, "星海");
        KindSearchNewActivity results = start.next(KindSearchNewActivity.class);
        Screens.shows(start, results, "星海旅人", "一起追星海旅人的地方");
        results.finish();
        submit(input, "漫游");
        Screens.shows(start, start.next(KindSearchNewActivity.class), "漫游者");
    }

    /** A category search lists that category's comics by heat; the collect order reorders them. */
    @Test
    public void categorySearchKeepsItsOrder() {
        MainActivity main = Screens.main(start);
        // A sortlist link with sort=gaoxiao opens BookSearchActivity for that category.
        WebActivity.startActivity(main, null, "tkanmanapp://goto?page=sortlist&sort=gaoxiao");
        BookSearchActivity search = start.next(BookSearchActivity.class);
        Screens.shows(start, search, "地下城食堂", "猫咪侦探社", "周末炼金术");
        List<String> shown = Screens.texts(search);
        assertTrue(shown.indexOf("地下城食堂") < shown.indexOf("猫咪侦探社"));
        assertTrue(!shown.contains("星海旅人"));

        // 人气 opens the order popup, and 收藏 is picked from the latest popup's content.
        Screens.tapText(start, search, "人气");
        PopupWindow menu = shadowOf(start.app).getLatestPopupWindow();
        Screens.tapText(start, menu.getContentView(), "收藏");
        Screens.shows(start, search, "收藏");
        // The reorder arrives later, so this waits for it. The contains check is needed because
        // indexOf gives -1 for a missing text, and that alone would pass the first comparison.
        start.waitFor(() -> Screens.texts(search).indexOf("猫咪侦探社") < Screens.texts(search).indexOf("地下城食堂")
                && Screens.texts(search).contains("地下城食堂"), "the collect order");
    }
}
