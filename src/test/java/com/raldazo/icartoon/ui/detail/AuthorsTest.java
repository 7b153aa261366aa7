/*
 * Robolectric tests that go from a comic's page to its author page, check that the page shows the
 * author's works and intro, and check that a follow made there is still shown when the page is
 * opened again. StandInServer is started once for the class and stopped after it. Each test builds
 * its own Screens session, and close() shuts it after each test. The authors() helper opens the
 * comic through DetailTest.open and taps the header entry that SupportTest.header scrolls into
 * view. It returns only once the author page names the expected author, so later checks run on
 * loaded data.
 */
package com.raldazo.icartoon.ui.detail;

import android.app.Dialog;
import android.graphics.Rect;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** A comic's authors: the author page opened from the comic's page, its works, following the author. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthorsTest {
    private Screens session;

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @After
    public void close() {
        session.start.close();
    }

    /** From the comic's page, the people entry of its header: the author page once it shows its author. */
    private AuthorsDetailActivity authors(String comicId, String author) {
        Start start = session.start;
        DetailActivity detail = DetailTest.open(start, session.main, comicId);
        start.tap(SupportTest.header(start, detail, R.id.fl_role_goto));
        AuthorsDetailActivity page = start.next(AuthorsDetailActivity.class);
        // The name comes from the server after the page opens, so it is polled for rather than
        // read at once; contentEquals compares the CharSequence that getText returns without
        // converting it.
        start.waitFor(() -> author.contentEquals(((TextView) page.findViewById(R.id.tv_author_name)).getText()), "the author");
        return page;
    }

    @Test
    public void theAuthorPageShowsTheWorksAndTheAuthorIsFollowed() {
        session = Screens.signedIn("reader@comics.example", "reader123");
        AuthorsDetailActivity page = authors("101", "岚川");
        // The works load after the name, so the test waits for both a comic title and a chapter
        // before going on.
        session.start.waitFor(() -> Screens.shows(page, "星海旅人") && Screens.shows(page, "第8话"), "the author's comics");
        String intro = "岚川，1部作品的作者。";
        // getGlobalVisibleRect returns true only if some part of the intro view lies on screen.
        assertTrue(Screens.find(page.getWindow().getDecorView(), intro).getGlobalVisibleRect(new Rect()));
        Screens.tapText(session.start, page, intro);
        // A null return keeps waitFor polling until the newest dialog is showing and holds the
        // intro text; that dialog is then returned.
        Dialog whole = session.start.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && Screens.shows(d.getWindow().getDecorView(), intro) ? d : null;
        }, "the whole intro");
        // The dialog is closed so the page's follow button below it can be tapped.
        whole.dismiss();
        TextView focus = page.findViewById(R.id.tv_focus);
        // Before the tap the button shows the not-followed text mine_focus.
        session.start.waitFor(() -> page.getString(R.string.mine_focus).contentEquals(focus.getText()), "the follow button");

        session.start.click(page, R.id.ll_focus);
        session.start.waitFor(() -> page.getString(R.string.msg_community_follow).contentEquals(focus.getText()), "the follow");
        // Also fixes the shown text of the followed state to the literal 已关注.
        assertEquals("已关注", focus.getText().toString());

        // The server holds the follow: the page opened again shows it.
        session.start.leave(page);
        // A new page instance, so its follow state can only come from the server.
        AuthorsDetailActivity again = authors("101", "岚川");
        TextView focusAgain = again.findViewById(R.id.tv_focus);
        session.start.waitFor(() -> again.getString(R.string.msg_community_follow).contentEquals(focusAgain.getText()), "the follow read back");
    }
}
