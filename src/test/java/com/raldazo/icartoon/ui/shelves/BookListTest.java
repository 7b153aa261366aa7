package com.raldazo.icartoon.ui.shelves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.mine.OtherBookActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.AddComicDialog;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal book lists: a list made on the shelf from a search, and another user's lists. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BookListTest {
    /**
     * Set by whichever helper starts the test's screens; it stays null if a test fails before
     * that, which close checks for.
     */
    private Screens s;

    /**
     * The server runs for the whole class; anUnnamedListIsNotSentAndAFailedOneStays stops and
     * restarts it mid-test, so it must be up again before the next test runs.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Closes the screens started for this test so the next test begins with none; it is skipped
     * when no screens were started.
     */
    @After
    public void close() {
        if (s != null) s.start.close();
    }

    /** Signs in, opens the shelf's collect page and taps the new-list button there. */
    private CreateBookActivity createScreen() {
        s = Screens.signedIn("reader@comics.example", "reader123");
        // Child 3 of the bottom tab bar is the shelf tab, the same index the other shelf tests
        // tap.
        s.start.tap(((ViewGroup) s.main.findViewById(R.id.tab_bottom)).getChildAt(3));
        s.start.tap(s.start.waitFor(() -> Start.find(s.main.getWindow().getDecorView(), "收藏"), "the collect page"));
        // Waits for the button to exist and then for it to be shown, so the tap is made only on a
        // visible button.
        View create = s.start.waitFor(() -> s.main.findViewById(R.id.iv_create_book), "the new-list button");
        s.start.waitFor(create::isShown, "the new-list button");
        s.start.tap(create);
        CreateBookActivity screen = s.start.next(CreateBookActivity.class);
        // The first time, a guide covers the screen; the user closes it.
        Dialog guide = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is dismissed; a null or already closed latest dialog
        // means no guide appeared this time.
        if (guide != null && guide.isShowing()) guide.dismiss();
        // Runs the pending main-looper work so the screen is settled before the caller uses it.
        s.start.idle();
        return screen;
    }

    /** The user's book lists as the server has them now (its getuserinfo_book answer). */
    private static String serverLists() {
        // The query uses the signed-in user's Uid from Screens.user(), so this reads that user's
        // lists straight from the server rather than through the app.
        String url = Utils.getInterfaceApi("getuserinfo_book") + "?user_id=" + Screens.user().Uid;
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body as one string.
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            // An I/O failure becomes an AssertionError, so callers need no throws clause and the
            // test fails with the cause attached.
            throw new AssertionError(e);
        }
    }

    /** The title of this list on the shelf's collect page, scrolled into view, or null. */
    private View shelfRow(String title) {
        // Walks two levels, the main activity's fragments and then each one's child fragments,
        // looking for a collect page that has a view.
        for (Fragment tab : s.main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof BookCollectFragment && page.getView() != null) {
                    RecyclerView list = page.getView().findViewById(R.id.can_content_view);
                    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                        // RecyclerView binds only rows near the visible area, so each position is
                        // scrolled to and the looper idled before the search; a title far down the
                        // list is found only once its row is bound.
                        list.scrollToPosition(i);
                        s.start.idle();
                        View row = shown(list, title);
                        if (row != null) return row;
                    }
                }
            }
        }
        // Null when no bound collect page shows the title, which lets waitFor keep polling.
        return null;
    }

    private static View shown(View root, String text) {
        return Start.find(root, text);
    }

    @Test
    public void aListMadeFromASearchShowsOnTheShelf() {
        CreateBookActivity screen = createScreen();
        Screens.shows(s.start, screen, "0/20");
        ((EditText) screen.findViewById(R.id.edt_book_name)).setText("周末必看");
        Screens.shows(s.start, screen, "8/20"); // four characters of two units each, of 20
        Screens.tapText(s.start, screen, screen.getString(R.string.add_comic));
        AddComicDialog add = addSheet();
        s.start.tap(add.findViewById(R.id.tv_add_from_search));

        BookInputActivity input = s.start.next(BookInputActivity.class);
        TextView field = input.findViewById(R.id.et);
        field.setText("星海");
        // Fires the search action on the field directly, as the keyboard's search key would; this
        // opens the results screen.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchAddActivity results = s.start.next(SearchAddActivity.class);
        s.start.waitFor(() -> shown(results.getWindow().getDecorView(), "星海旅人"), "the search results");
        s.start.click(results, R.id.tv_select_all);
        Screens.tapText(s.start, results, "添加");
        // Selecting all and then adding must finish the results screen.
        assertTrue(results.isFinishing());
        // The two screens pushed for the search are left in order, results first, which returns to
        // the create screen.
        s.start.leave(results);
        s.start.leave(input);

        // The create screen's list is polled because the added comic shows up only after the
        // search screens close.
        s.start.waitFor(() -> shown(screen.findViewById(R.id.can_content_view), "星海旅人"), "the comic in the new list");
        s.start.tap(screen.findViewById(R.id.tv_add_comic)); // more comics can be added
        addSheet().dismiss();
        s.start.click(screen, R.id.tv_publish);
        // Publishing finishes the create screen; the success toast is checked once it has.
        s.start.waitFor(screen::isFinishing, "the list to be published");
        assertEquals(screen.getString(R.string.create_book_success), ShadowToast.getTextOfLatestToast());
        s.start.back(screen);

        // shelfRow is polled until the shelf has reloaded and shows the new list.
        View title = s.start.waitFor(() -> shelfRow("周末必看"), "the list on the shelf");
        // The tap goes to the info area in the same row as the title, which opens the list's
        // detail page.
        s.start.tap(((View) title.getParent()).findViewById(R.id.rl_book_info));
        BookDetailActivity detail = s.start.next(BookDetailActivity.class);
        s.start.waitFor(() -> shown(detail.findViewById(R.id.can_content_view), "星海旅人"), "the list's comic");
        s.start.click(detail, R.id.iv_manager);
        // The manager menu is the latest dialog; its add-comic entry must bring up the same add
        // sheet as on the create screen.
        Screens.tapText(s.start, ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.add_comic));
        addSheet();
    }

    /** The add sheet, once it shows. */
    private AddComicDialog addSheet() {
        // Returns null until the latest dialog is a showing AddComicDialog, so waitFor keeps
        // polling and a sheet that has already closed does not count.
        return s.start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddComicDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AddComicDialog) ShadowDialog.getLatestDialog() : null, "the add sheet");
    }

    @Test
    public void anUnnamedListIsNotSentAndAFailedOneStays() throws IOException {
        CreateBookActivity screen = createScreen();
        // The name field is still empty here, so the publish is answered with the name-hint text
        // as a toast.
        s.start.click(screen, R.id.tv_publish);
        assertEquals(screen.getString(R.string.book_name_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_book_name)).setText("断网书单");
        // The server is down only around this publish; finally restarts it even if the wait fails,
        // so serverLists and later tests find it running.
        StandInServer.stop();
        try {
            s.start.click(screen, R.id.tv_publish);
            s.start.waitFor(() -> screen.getString(R.string.msg_network_error).equals(ShadowToast.getTextOfLatestToast()), "the error toast");
        } finally {
            StandInServer.start();
        }
        // After the failed publish the screen stays open and the publish button stays enabled.
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.tv_publish).isEnabled());
        s.start.leave(screen);
        // Read from the restarted server, the user's lists must not contain the name of the failed
        // list.
        assertFalse(serverLists().contains("断网书单"));
    }

    @Test
    public void anotherUsersListsOpenFromTheirPage() {
        s = Screens.signedIn("reader@comics.example", "reader123");
        // Opens the page of user id "10002" through the activity's static starter, from the main
        // screen.
        UserHomeUpActivity.startActivity(s.main, "10002");
        UserHomeUpActivity home = s.start.next(UserHomeUpActivity.class);
        // The page is used only once it shows this name, which marks its data as loaded.
        s.start.waitFor(() -> Screens.shows(home, "读书人"), "the page of 读书人");
        Screens.tapText(s.start, home, "书单");
        OtherBookActivity lists = s.start.next(OtherBookActivity.class);
        View title = s.start.waitFor(() -> shown(lists.getWindow().getDecorView(), "雨天读的漫画"), "the user's list");
        // As on the shelf, the list opens from the info area in the title's row.
        s.start.tap(((View) title.getParent()).findViewById(R.id.rl_book_info));
        OtherBookDetailActivity detail = s.start.next(OtherBookDetailActivity.class);
        // Once the first comic shows, the second is asserted without another wait.
        s.start.waitFor(() -> shown(detail.getWindow().getDecorView(), "雨季来信"), "the list's comics");
        assertTrue(Screens.shows(detail, "猫咪侦探社"));
    }
}
