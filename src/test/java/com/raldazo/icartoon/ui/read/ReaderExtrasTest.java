package com.raldazo.icartoon.ui.read;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Session;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.model.db.BookMarkBean;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.detail.DetailTest;
import com.raldazo.icartoon.view.dialog.ReadBookMarkSheetDialog;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** The reader's extras (jobs H6 bookmarks, ...). */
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

        ReadActivity again = read(detail, "第1话");
        RecyclerView list = bookmarks(again);
        start.waitFor(() -> list.getChildCount() == 1, "the bookmark listed");
        start.tap(list.getChildAt(0).findViewById(R.id.root_view));
        start.waitFor(() -> "第2话".equals(((TextView) again.findViewById(R.id.tv_title)).getText().toString()), "the bookmarked chapter");
    }
}
