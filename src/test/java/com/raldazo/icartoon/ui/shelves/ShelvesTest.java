package com.raldazo.icartoon.ui.shelves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailDBHelper;
import com.raldazo.icartoon.ui.detail.DetailTest;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Bookshelf and history (and the sign-in gate of the clock-in): the shelf tab of the
 * main screen, its collection and history pages.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShelvesTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own Start.
     */
    private final Start start = new Start();
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void toMain() {
        // Each test begins on a newly started main screen.
        main = start.main("shelves-test");
    }

    @After
    public void close() {
        start.close();
    }

    /**
     * Instance shortcut to the static helper, using this test's Start and main screen.
     */
    private View shelf(String title, Class<? extends Fragment> page) {
        return shelf(start, main, title, page);
    }

    /** Taps the shelf tab of the bottom bar, then the page with this title; gives that page. */
    public static View shelf(Start start, MainActivity main, String title, Class<? extends Fragment> page) {
        // Child 3 of the bottom tab bar is the shelf tab.
        start.tap(((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(3));
        start.tap(start.waitFor(() -> Start.find(main.getWindow().getDecorView(), title), "the page " + title));
        // Returns the view of the first child fragment of the given class, whatever getView gives
        // at this point.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment shown : tab.getChildFragmentManager().getFragments()) {
                if (page.isInstance(shown)) return shown.getView();
            }
        }
        // When no fragment of that class is found, the test fails at once instead of getting null.
        throw new AssertionError("no page " + title);
    }

    /** Reads the first chapter of the comic from its page, as the user does, and leaves both. */
    private void readFirstChapter(String comicId) {
        DetailActivity detail = DetailTest.open(start, main, comicId);
        start.click(detail, R.id.tv_read);
        ReadActivity reader = start.next(ReadActivity.class);
        // Waits until the local database records the read, so history exists before the screens
        // are left.
        start.waitFor(() -> new DetailDBHelper().getLastRead(comicId), "the reading history");
        start.leave(reader);
        start.leave(detail);
        // The reader reports the read to the server as it closes; the user moves on after that.
        start.run(1000);
    }

    /** The history row under root that shows this comic (other lists on the page show comics too), or null. */
    public static View shownRow(View root, String name) {
        View shown = Start.find(root, name);
        // A match counts only when it is in a tv_name view, and its parent is the row; the same
        // text anywhere else gives null.
        return shown != null && shown.getId() == R.id.tv_name ? (View) shown.getParent() : null;
    }

    private View historyRow(View page, String name) {
        return start.waitFor(() -> shownRow(page, name), name + " in the history");
    }

    /** Long-presses the history row of this comic and confirms the deletion. */
    private void deleteFromHistory(View page, String name) {
        View row = historyRow(page, name);
        // performLongClick returns true only when a listener handles it, so the assert checks that
        // the row takes a long press.
        assertTrue(row.findViewById(R.id.ll_collection).performLongClick());
        View window = main.getWindow().getDecorView();
        // The question includes the comic's name, which ties the dialog to this row.
        start.waitFor(() -> Start.find(window, "确定删除" + name + "吗？"), "the question");
        start.tap(start.waitFor(() -> Start.find(window, main.getString(R.string.opr_confirm)), "the confirmation"));
    }

    @Test
    public void collectedComicShowsOnTheShelf() {
        DetailActivity detail = DetailTest.open(start, main, "106");
        start.click(detail, R.id.tv_collect);
        // Polls until CollectionSync holds an entry for the comic id.
        start.waitFor(() -> CollectionSync.getCollectionBeanByComicId("106"), "the shelf entry");
        start.leave(detail);

        View page = shelf("收藏", BookCollectFragment.class);
        start.waitFor(() -> Start.find(page, "樱花坡物语"), "the comic on the shelf");
    }

    /** Comics picked in the collection page's delete mode leave it once the server has taken them off (its shelf no longer holds them). */
    @Test
    public void comicsPickedInDeleteModeLeaveTheCollection() throws IOException {
        DetailActivity detail = DetailTest.open(start, main, "104");
        start.click(detail, R.id.tv_collect);
        start.waitFor(() -> CollectionSync.getCollectionBeanByComicId("104"), "the shelf entry");
        start.leave(detail);

        View page = shelf("收藏", BookCollectFragment.class);
        View title = start.waitFor(() -> Start.find(page, main.getString(R.string.my_subscriber)), "the collection");
        // The collection opens from the info area in its title's row.
        start.tap(((View) title.getParent()).findViewById(R.id.rl_book_info));
        MySubscriberActivity mine = start.next(MySubscriberActivity.class);
        View screen = mine.getWindow().getDecorView();
        start.waitFor(() -> Start.find(screen, "猫咪侦探社"), "the collected comic");
        assertNotNull("the delete button shows its icon", ((ImageView) mine.findViewById(R.id.iv_delete)).getDrawable());
        // Back, title, switch and the delete mode's button lie in the bar above the list; 完成 and the delete row show only in that mode.
        View list = mine.findViewById(R.id.refresh), row = mine.findViewById(R.id.ll_select_delete), done = mine.findViewById(R.id.tv_complete);
        for (View v : new View[] {mine.findViewById(R.id.iv_back), Start.find(screen, mine.getString(R.string.my_subscriber)), mine.findViewById(R.id.iv_switch), mine.findViewById(R.id.iv_delete)}) {
            // reach brings each view into view; its bottom edge (top y plus height) must be at or
            // above the list's top.
            assertTrue(y(start.reach(v)) + v.getHeight() <= y(list));
        }
        // Neither 完成 nor the delete row shows before delete mode is turned on.
        assertFalse(done.isShown() || row.isShown());
        start.click(mine, R.id.iv_delete);
        // In delete mode 完成 lies above the list, and the delete icon is hidden.
        assertTrue(y(start.reach(done)) + done.getHeight() <= y(list) && !mine.findViewById(R.id.iv_delete).isShown());
        View content = mine.findViewById(android.R.id.content);
        // The delete row's bottom edge equals the content area's bottom, so the row sits at the
        // foot of the screen.
        assertEquals(y(content) + content.getHeight(), y(start.reach(row)) + row.getHeight());
        start.click(mine, R.id.tv_select_all);
        start.click(mine, R.id.ll_delete);
        // Waits first for the local entry to go and then for the comic to leave the page.
        start.waitFor(() -> CollectionSync.getCollectionBeanByComicId("104") == null, "the deletion");
        start.waitFor(() -> Start.find(screen, "猫咪侦探社") == null, "the comic to leave the page");
        UserBean user = Screens.user();
        // Asks the server for the user's collection by type and openid; the comic's absence shows
        // that the server removed it.
        try (Scanner in = new Scanner(new URL(Utils.getInterfaceApi("getusercollect") + "?type=" + user.type + "&openid=" + user.openid).openStream(), "UTF-8")) {
            assertFalse(in.useDelimiter("\\A").next().contains("猫咪侦探社"));
        }
        // The shelf below reloads its collection after the deletion: the user goes back to it once that is done.
        start.back(mine);
        start.run(2000);
    }

    /**
     * getLocationOnScreen fills x then y; only y is used.
     */
    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void aGuestIsAskedToSignInBeforeAShelfComicOpensForTheClockIn() {
        DetailActivity detail = DetailTest.open(start, main, "105");
        start.click(detail, R.id.tv_collect);
        start.waitFor(() -> CollectionSync.getCollectionBeanByComicId("105"), "the shelf entry");
        start.leave(detail);

        View page = shelf("收藏", BookCollectFragment.class);
        View title = start.waitFor(() -> Start.find(page, "地下城食堂"), "the comic on the shelf");
        // A guest tapping the cover must be sent to the sign-in screen; next fails the test if
        // another screen opens.
        start.tap(((View) title.getParent()).findViewById(R.id.iv_comic_cover_1));
        start.next(LoginAccountUpActivity.class);
    }

    @Test
    public void readComicShowsInTheHistoryAndIsDeletedWithTheServer() {
        readFirstChapter("107");
        View page = shelf("历史", MineHistoryFragment.class);
        View row = historyRow(page, "周末炼金术");
        // reach scrolls the chapter label into view; its presence shows that the row records the
        // chapter read.
        start.reach(start.waitFor(() -> Start.find(row, "第1话"), "the chapter read"));
        // The parent list is kept because the row itself goes away, and the wait below looks in
        // the list.
        View list = (View) row.getParent();

        deleteFromHistory(page, "周末炼金术");
        start.waitFor(() -> shownRow(list, "周末炼金术") == null, "the row to go");
        // The local last-read record is cleared along with the server's.
        assertNull(new DetailDBHelper().getLastRead("107"));
    }

    @Test
    public void historyStaysWhenTheServerCannotDeleteIt() throws IOException {
        readFirstChapter("108");
        View page = shelf("历史", MineHistoryFragment.class);
        // The server is down only around the delete; finally restarts it even if the wait fails.
        StandInServer.stop();
        try {
            deleteFromHistory(page, "雨季来信");
            start.waitFor(() -> main.getString(R.string.msg_network_error).equals(ShadowToast.getTextOfLatestToast()), "the error toast");
        } finally {
            StandInServer.start();
        }
        assertNotNull(historyRow(page, "雨季来信"));
        // The local last-read record keeps the value it had before the failed delete.
        assertEquals("10801", new DetailDBHelper().getLastRead("108"));
    }
}
