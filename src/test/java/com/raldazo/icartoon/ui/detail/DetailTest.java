package com.raldazo.icartoon.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.ReadTest;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.ShareDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comic detail: the page a comic cell opens, its chapter list and the shelf button. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DetailTest {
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
        main = start.main("detail-test");
    }

    @After
    public void close() {
        start.close();
    }

    /** The comic's page, opened from the main screen as a comic cell opens it, once it shows the comic. */
    public static DetailActivity open(Start start, MainActivity from, String comicId) {
        Utils.startDetailActivity(null, from, comicId, "", "home");
        DetailActivity detail = start.next(DetailActivity.class);
        start.waitFor(detail::getComicBean, "the comic from the server");
        start.run(300);
        return detail;
    }

    /** The row of the chapter list that shows this chapter, scrolled into view. */
    public static View chapter(Start start, DetailActivity detail, String name) {
        RecyclerView list = detail.findViewById(R.id.recycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            start.idle();
            View row = Start.find(list, name);
            if (row != null) return (View) row.getParent();
        }
        throw new AssertionError("the list shows no " + name);
    }

    public static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheComicWithItsChaptersAndLocks() {
        DetailActivity detail = open(start, main, "101");
        assertEquals("星海旅人", text(detail, R.id.tv_comic_name));
        // The first comic page's guide lights 为作者加油 and says why, on a panel.
        assertNotNull(Screens.panel(start.waitFor(() -> Screens.find(detail.getWindow().getDecorView(), detail.getString(R.string.dialog_guide_support)), "the guide's hint")));
        assertEquals("岚川", text(detail, R.id.tv_author));
        assertEquals(View.GONE, chapter(start, detail, "第1话").findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, chapter(start, detail, "第4话").findViewById(R.id.iv_lock).getVisibility());
        // Chapters 4 to 8 cost 30 coins each and none is bought yet: 150 coins, 15 ciyuan coins bought whole.
        assertEquals("整本购买 150（省15）", text(detail, R.id.tv_buy_all));
    }

    @Test
    public void collectIsStoredAndReadBack() {
        DetailActivity detail = open(start, main, "102");
        assertEquals(detail.getString(R.string.detail_collection), text(detail, R.id.tv_collect));
        start.click(detail, R.id.tv_collect);
        start.waitFor(() -> CollectionSync.getCollectionBeanByComicId("102"), "the shelf entry");
        assertEquals("剑与晚霞", CollectionSync.getCollectionBeanByComicId("102").comic_name);
        assertEquals(detail.getString(R.string.msg_collected), text(detail, R.id.tv_collect));

        start.leave(detail);
        DetailActivity again = open(start, main, "102");
        assertEquals(again.getString(R.string.msg_collected), text(again, R.id.tv_collect));
        start.click(again, R.id.tv_collect);
        assertEquals(again.getString(R.string.msg_comic_exist), ((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    @Test
    public void failuresShowAndStoreNothing() throws IOException {
        // A comic the server does not have: its message shows in place of the page.
        Utils.startDetailActivity(null, main, "999", "", "home");
        DetailActivity missing = start.next(DetailActivity.class);
        start.waitFor(() -> Start.find(missing.findViewById(R.id.loadingView), "漫画不存在"), "the server's message");
        assertNull(missing.getComicBean());

        // Collecting while the server cannot be reached: nothing goes on the shelf.
        DetailActivity detail = open(start, main, "103");
        StandInServer.stop();
        try {
            start.click(detail, R.id.tv_collect);
            start.waitFor(() -> detail.getString(R.string.msg_network_error).equals(ShadowToast.getTextOfLatestToast()), "the error toast");
        } finally {
            StandInServer.start();
        }
        assertNull(CollectionSync.getCollectionBeanByComicId("103"));
        assertEquals(detail.getString(R.string.detail_collection), text(detail, R.id.tv_collect));
        assertNotNull(detail.getComicBean());
    }

    /** Pulling the page down loads the comic again: a chapter put out since it opened shows. */
    @Test
    public void pullingThePageDownLoadsTheComicAgain() {
        DetailActivity detail = open(start, main, "104");
        assertEquals(5, detail.getComicBean().comic_chapter.size());
        String next = StandInServer.release("104");
        Screens.pull(start, detail.findViewById(R.id.refresh));
        start.waitFor(() -> detail.getComicBean().comic_chapter.size() == 6, "the comic loaded again");
        // Six chapters are more than the five the closed list shows: the user opens the list at its end.
        RecyclerView list = detail.findViewById(R.id.recycler);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        start.idle();
        Screens.tapText(start, list, detail.getString(R.string.msg_open_list));
        assertNotNull(chapter(start, detail, next));
    }

    /** The comic page's 分享 opens the share sheet, whose 复制链接 puts the comic's address on the clipboard. */
    @Test
    public void theShareSheetCopiesTheComicsLink() {
        DetailActivity detail = open(start, main, "101");
        Screens.tapText(start, detail.findViewById(R.id.tool_bar), "分享");
        Dialog sheet = start.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ShareDialog && d.isShowing()).findFirst().orElse(null), "the share sheet");
        assertNotNull("the sheet's texts lie on an opaque panel", Screens.panel(Screens.find(sheet.getWindow().getDecorView(), detail.getString(R.string.share_copy_link))));
        Screens.tapText(start, sheet.getWindow().getDecorView(), detail.getString(R.string.share_copy_link));
        start.waitFor(() -> detail.getString(R.string.share_copy_success).equals(ShadowToast.getTextOfLatestToast()), "the copied link");
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.share.example/101", clip.getText().toString());
    }

    /** The reader's more menu says the comic is collected; its 已收藏 item says so again and leaves the comic on the shelf (taking it off is the page's and the shelf's). */
    @Test
    public void theReadersMoreMenuSaysTheComicIsCollected() {
        DetailActivity detail = open(start, main, "101");
        start.click(detail, R.id.tv_collect);
        start.waitFor(() -> CollectionSync.getCollectionBeanByComicId("101"), "the shelf entry");
        start.click(detail, R.id.tv_read);
        ReadActivity reader = start.next(ReadActivity.class);
        start.waitFor(() -> ReadTest.pageShown(reader), "a page picture from the server");
        start.click(reader, R.id.iv_title_share);
        Dialog more = start.waitFor(ShadowDialog::getLatestDialog, "the more menu");
        assertEquals(reader.getString(R.string.msg_collected), ((TextView) more.findViewById(R.id.tv_collect)).getText().toString());
        start.tap(more.findViewById(R.id.ll_collection));
        assertEquals(reader.getString(R.string.msg_subscribe_exist), ShadowToast.getTextOfLatestToast());
        assertNotNull(CollectionSync.getCollectionBeanByComicId("101"));
    }

    /**
     * The page's influence block shows the comic's score out of ten and its place among the comics by
     * this week's heat (星海旅人 follows 同桌的秘密), unchanged since the week began; the score opens the fan ranking, whose rules are the server's page.
     */
    @Test
    public void influenceShowsTheScoreAndTheWeeksPlace() throws IOException {
        DetailActivity detail = open(start, main, "101");
        TextView place = (TextView) SupportTest.header(start, detail, R.id.tv_week_hot_num);
        assertEquals(detail.getString(R.string.detail_week_hot_rank_num, "2"), place.getText().toString());
        assertFalse(((View) place.getParent()).findViewById(R.id.iv_week_hot_order).isShown()); // the place it held when the week began
        Screens.tapText(start, detail, "9.0");
        FansRankListNewActivity rank = start.next(FansRankListNewActivity.class);
        start.click(rank, R.id.tv_rule);
        String url = start.next(WebActivity.class).getIntent().getStringExtra(WebActivity.URL);
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(url, in.useDelimiter("\\A").next().contains("影响力规则"));
        }
    }
}
