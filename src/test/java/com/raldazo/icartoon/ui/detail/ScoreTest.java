/*
 * Robolectric tests that score a comic and list who scored it, list who collected it, and make
 * book lists from the shelf sheet and add the comic to one. StandInServer runs once for the class,
 * and each test signs in as the reader and opens comic 106 through DetailTest.open. scoreDialog
 * opens the score dialog and waits until its count line reads the expected text. That text is
 * come_score while no one has scored, and comic_score_more_hint with the count after a score. The
 * support sheet is reached through the header entry that SupportTest.header scrolls into view.
 */
package com.raldazo.icartoon.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scoring a comic from its page and the lists of who scored or collected it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScoreTest {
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

    /** The page's score button: the score dialog once it shows the comic's scores. */
    private Dialog scoreDialog(DetailActivity detail, String more) {
        Start start = session.start;
        start.click(detail, R.id.tv_score);
        Dialog dialog = start.waitFor(ShadowDialog::getLatestDialog, "the score dialog");
        TextView count = dialog.findViewById(R.id.tv_more_score);
        // The count arrives from the server after the dialog shows, so the dialog is returned only
        // once the text matches.
        start.waitFor(() -> more.contentEquals(count.getText()), "the score count " + more);
        return dialog;
    }

    @Test
    public void aScoreIsStoredAndTheScorerListed() {
        session = Screens.signedIn("reader@comics.example", "reader123");
        Start start = session.start;
        DetailActivity detail = DetailTest.open(start, session.main, "106");
        // No one has scored comic 106 yet, so the dialog shows come_score rather than a count.
        Dialog dialog = scoreDialog(detail, detail.getString(R.string.come_score));
        Screens.shows(start, dialog.getWindow().getDecorView(), "给《樱花坡物语》评分", "提交");
        // The fourth mark gives a score of 4: after submitting, tv_score_4 counts one vote, and
        // the scorer list shows comic_score_hint with 4.
        start.tap(dialog.findViewById(R.id.ib_4));
        start.tap(dialog.findViewById(R.id.tv_action));
        start.waitFor(() -> detail.getString(R.string.success_score).equals(ShadowToast.getTextOfLatestToast()), "the score sent");

        // Opening the dialog again reads the server anew, so the count now reads
        // comic_score_more_hint with 1.
        Dialog again = scoreDialog(detail, detail.getString(R.string.comic_score_more_hint, "1"));
        assertEquals(detail.getString(R.string.comic_score_num_hint, "1"), ((TextView) again.findViewById(R.id.tv_score_4)).getText().toString());
        start.tap(again.findViewById(R.id.ll_more_score));
        ShareListActivity scorers = start.next(ShareListActivity.class);
        start.waitFor(() -> Screens.shows(scorers, "漫游者"), "the scorer");
        // The scorer's row joins msg_score and the score text with one space.
        assertTrue(Screens.shows(scorers, detail.getString(R.string.msg_score) + " " + detail.getString(R.string.comic_score_hint, "4")));
    }

    /** The shelf item of the support sheet counts who has the comic on the shelf and lists them. */
    @Test
    public void theCollectorsAreListed() {
        session = Screens.signedIn("reader@comics.example", "reader123");
        Start start = session.start;
        DetailActivity detail = DetailTest.open(start, session.main, "106");
        // The comic is put on the shelf first, so the collector count on the sheet is 1 and the
        // reader is in the list.
        start.click(detail, R.id.tv_collect);
        start.waitFor(() -> CollectionSync.getCollectionBeanByComicId("106"), "the shelf entry");
        start.tap(SupportTest.header(start, detail, R.id.rl_fans_enter_support));
        start.click(detail, R.id.ll_item_collect);
        Dialog shelf = start.waitFor(ShadowDialog::getLatestDialog, "the shelf sheet");
        // comic_collection_hint with "1" is the one collector.
        Screens.shows(start, shelf.getWindow().getDecorView(), detail.getString(R.string.comic_collection_hint, "1"), detail.getString(R.string.my_subscriber));
        start.tap(shelf.findViewById(R.id.ll_collection));
        ShareListActivity collectors = start.next(ShareListActivity.class);
        Screens.shows(start, collectors, "漫游者", detail.getString(R.string.msg_collected));

        // Six lists made from the sheet's 创建书单 are full-width rows, one under another; the last (the first made) takes the comic.
        start.back(collectors);
        // Making a list closes the sheet, so each round opens it again from the header.
        for (String name : new String[]{"一号", "二号", "三号", "四号", "五号", "六号"}) {
            start.tap(SupportTest.header(start, detail, R.id.rl_fans_enter_support));
            start.click(detail, R.id.ll_item_collect);
            Screens.tapText(start, ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.create_book_title));
            // waitFor returns the name box once it is present, and the name is typed into it.
            start.waitFor(() -> (EditText) detail.findViewById(R.id.edt_book_name), "the name box").setText(name);
            Screens.tapText(start, detail, detail.getString(R.string.create_book_action));
            // The name box goes away once the list is made; waiting for that keeps the rounds from
            // overlapping.
            start.waitFor(() -> detail.findViewById(R.id.edt_book_name) == null, "the list " + name);
        }
        start.tap(SupportTest.header(start, detail, R.id.rl_fans_enter_support));
        start.click(detail, R.id.ll_item_collect);
        Dialog sheet = start.waitFor(ShadowDialog::getLatestDialog, "the shelf sheet");
        TextView first = start.waitFor(() -> Start.find(sheet.getWindow().getDecorView(), "一号"), "the first list");
        // The row's width equals the sheet's decor width, which shows the row is full width.
        assertEquals(sheet.getWindow().getDecorView().getWidth(), ((View) first.getParent()).getWidth());
        start.tap(first);
        // The toast names the list, which confirms the comic went into 一号, the first list made.
        start.waitFor(() -> "已添加至书单《一号》".contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()), "the comic in 一号");
    }
}
