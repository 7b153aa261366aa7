package com.raldazo.novel.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.model.NovelMarkBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Bookmarks: set in the reader's menu, listed on the catalogue's bookmark tab. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NovelMarkTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Taps the bookmark button in the reader's menu. */
    private static void mark(Start start, NovelReadActivity reader) {
        NovelStart.tapPage(start, reader, 0.5f, 0.3f);
        start.click(reader, R.id.ll_btn_mark);
        start.run(500);
    }

    /** The bookmark tab of the catalogue opened from the detail page, once loaded. */
    private static View marks(Start start, NovelDetailActivity detail) {
        start.click(detail, R.id.rl_catalog);
        NovelCatalogMarkActivity catalog = start.next(NovelCatalogMarkActivity.class);
        ViewPager pager = catalog.findViewById(R.id.vp_read_sidePager);
        pager.setCurrentItem(1);
        start.run(1000);
        return ReflectionHelpers.getField(catalog, "viewNovelMark");
    }

    /** A bookmark set on a text page of the reader shows on the catalogue's bookmark tab with the page's text, and is kept. */
    @Test
    public void bookmarkShowsInTheCatalogue() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.fl_do_read);
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        String text = NovelStart.firstText(start, reader);
        mark(start, reader);
        assertEquals(reader.getString(R.string.novel_setting_mark_add), ShadowToast.getTextOfLatestToast());
        start.leave(reader);

        View marks = marks(start, detail);
        start.waitFor(() -> Start.find(marks, "第1章"), "the bookmark");
        String content = ((TextView) marks.findViewById(R.id.tv_content)).getText().toString().replace("\t", "");
        assertTrue(content, !content.isEmpty() && text.startsWith(content));
        String key = "NOVEL_SAVE_MARK" + NovelUserBean.getUserBean().Uid + 1;
        NovelMarkBean kept = start.waitFor(() -> (NovelMarkBean) Utils.getACache(detail).getAsObject(key), "the kept bookmarks");
        assertEquals(1001L, kept.getList().get(0).getBTid());
        start.close();
    }

    /** The chapter's title page takes no bookmark: the reader says so and the bookmark tab stays empty. */
    @Test
    public void titlePageTakesNoBookmark() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        start.click(detail, R.id.fl_do_read);
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        start.waitFor(() -> NovelStart.chapter(reader), "the first page");
        assertEquals("", NovelStart.text(reader));
        mark(start, reader);
        assertEquals(reader.getString(R.string.novel_can_not_add_mark), ShadowToast.getTextOfLatestToast());
        start.leave(reader);

        View marks = marks(start, detail);
        start.waitFor(() -> Start.find(marks, reader.getString(R.string.novel_msg_do_not_add_mark)), "the empty bookmark tab");
        assertNull(Start.find(marks, "第1章"));
        start.close();
    }
}
