package com.raldazo.icartoon.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Session;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.model.db.BookMarkBean;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.detail.DetailTest;
import com.raldazo.icartoon.view.danmu.DanmuInfo;
import com.raldazo.icartoon.view.dialog.ReadBookMarkSheetDialog;
import com.raldazo.icartoon.view.dialog.ReadDanmuSheetDialog;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** The reader's extras (jobs H6 bookmarks, H7 danmu). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderExtrasTest {
    private Session session;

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

    private ReadActivity read(DetailActivity detail, String chapter) {
        Start start = session.start;
        start.tap(DetailTest.chapter(start, detail, chapter));
        ReadActivity reader = start.next(ReadActivity.class);
        start.waitFor(() -> ReadTest.pageShown(reader), "a page picture from the server");
        return reader;
    }

    private RecyclerView bookmarks(ReadActivity reader) {
        session.start.click(reader, R.id.btn_left);
        Dialog sheet = session.start.waitFor(() -> ReadTest.shown(ReadBookMarkSheetDialog.class), "the bookmark sheet");
        return sheet.findViewById(R.id.recycler_bookmark);
    }

    @Test
    public void aBookmarkIsKeptListedAndOpensItsChapter() {
        session = Session.signedIn("reader@comics.example", "reader123");
        Start start = session.start;
        DetailActivity detail = DetailTest.open(start, session.main, "104");
        ReadActivity reader = read(detail, "第2话");
        start.tap(bookmarks(reader).getRootView().findViewById(R.id.iv_add_book_mark));
        start.waitFor(() -> DBHelper.findAll(BookMarkBean.class).size() == 1, "the stored bookmark");
        BookMarkBean mark = DBHelper.findAll(BookMarkBean.class).get(0);
        assertEquals(10402L, mark.read_chapter_id);
        start.leave(reader);
        DBHelper.deleteAll(BookMarkBean.class); // the device's copy gone: the list comes from the server

        ReadActivity again = read(detail, "第1话");
        RecyclerView list = bookmarks(again);
        start.waitFor(() -> list.getChildCount() == 1, "the bookmark listed");
        start.tap(list.getChildAt(0).findViewById(R.id.root_view));
        start.waitFor(() -> "第2话".equals(((TextView) again.findViewById(R.id.tv_title)).getText().toString()), "the bookmarked chapter");
    }

    private static boolean shows(ReadActivity reader, String text) {
        for (DanmuInfo d : new java.util.ArrayList<>(reader.danmuView.danmu_list)) {
            if (text.equals(d.msg)) return true;
        }
        return false;
    }

    @Test
    public void aSentDanmuShowsOnThePageAndComesBackFromTheServer() {
        session = Session.signedIn("reader@comics.example", "reader123");
        Start start = session.start;
        DetailActivity detail = DetailTest.open(start, session.main, "104");
        ReadActivity reader = read(detail, "第3话");
        start.click(reader, R.id.fab);
        start.click(reader, R.id.fab2);
        Dialog sheet = start.waitFor(() -> ReadTest.shown(ReadDanmuSheetDialog.class), "the danmu sheet");
        ((EditText) sheet.findViewById(R.id.et_danmu)).setText("侦探猫好可爱");
        start.tap(sheet.findViewById(R.id.tv_send));
        start.waitFor(() -> reader.getString(R.string.danmu_send_success).equals(ShadowToast.getTextOfLatestToast()), "the danmu sent");
        assertTrue(shows(reader, "侦探猫好可爱"));
        start.leave(reader);

        ReadActivity again = read(detail, "第3话");
        start.waitFor(() -> shows(again, "侦探猫好可爱"), "the danmu from the server");
    }
}
