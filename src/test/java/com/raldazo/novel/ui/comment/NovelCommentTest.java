package com.raldazo.novel.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.view.dialog.NovelCommentHotDialog;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comments on a novel: written from its detail page by a logged-in reader, listed for everyone. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NovelCommentTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** A guest is asked to log in first; the reader's comment then shows on the detail page and in the comment list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real size, so a cut menu text is caught
    public void readerCommentsOnANovel() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        View page = detail.getWindow().getDecorView();
        Screens.tapText(start, page, "写评论");
        NovelStart.login(start, start.next(LoginAccountUpActivity.class));

        Screens.tapText(start, page, "写评论");
        NovelCommentEditActivity edit = start.next(NovelCommentEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_comment)).setText("邮差的旧案写得真好看");
        start.click(edit, R.id.tv_send);
        start.waitFor(edit::isFinishing, "the comment to be sent");

        Screens.tapText(start, page, "热门评论");
        NovelCommentActivity list = start.next(NovelCommentActivity.class);
        View shown = start.waitFor(() -> Start.find(list.getWindow().getDecorView(), "邮差的旧案写得真好看"), "the comment in the list");
        // A long press on one's own comment offers 复制 and 删除; 删除 asks first, the question above its buttons.
        start.run(500);
        assertTrue(shown.performLongClick());
        start.idle();
        View menu = shadowOf(start.app).getLatestPopupWindow().getContentView();
        Screens.onPanel(menu, "复制", "删除");
        Screens.tapText(start, menu, "删除");
        Screens.onPanel(list.getWindow().getDecorView(), "删除评论", "取消", "确定");
        assertEquals(Arrays.asList("删除评论", "取消", "确定"), Screens.texts(Screens.panel(Start.find(list.getWindow().getDecorView(), "删除评论"))));
        Screens.tapText(start, list, "取消");
        // The hot comments' sheet, opened by 更多, closes by its close button.
        Screens.tapText(start, list, "更多");
        Dialog hot = start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NovelCommentHotDialog ? ShadowDialog.getLatestDialog() : null, "the hot comments");
        start.tap(hot.findViewById(R.id.iv_close));
        assertFalse(hot.isShowing());
        Screens.tapText(start, list, "写评论");
        start.next(NovelCommentEditActivity.class);
        start.close();
    }

    /** Too short a comment is not sent; one the server refuses (a sensitive word) is not listed. */
    @Test
    public void refusedCommentsAreNotListed() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        View page = detail.getWindow().getDecorView();
        Screens.tapText(start, page, "写评论");
        NovelStart.login(start, start.next(LoginAccountUpActivity.class));
        Screens.tapText(start, page, "写评论");
        NovelCommentEditActivity edit = start.next(NovelCommentEditActivity.class);

        EditText text = edit.findViewById(R.id.et_comment);
        text.setText("好看");
        start.click(edit, R.id.tv_send);
        assertFalse(edit.isFinishing());
        assertEquals(edit.getString(R.string.novel_comment_limit1), ShadowToast.getTextOfLatestToast());

        text.setText("这里有人卖外挂吗快来");
        start.click(edit, R.id.tv_send);
        start.waitFor(edit::isFinishing, "the answer to the comment");
        assertEquals(edit.getString(R.string.comment_send_failed), ShadowToast.getTextOfLatestToast());

        Screens.tapText(start, page, "热门评论");
        NovelCommentActivity list = start.next(NovelCommentActivity.class);
        start.run(1500);
        assertNull(Start.find(list.getWindow().getDecorView(), "这里有人卖外挂吗快来"));
        start.close();
    }

    /** In the comment editor the back key first closes the emoji panel; the next one leaves the empty editor. */
    @Test
    public void backClosesTheEmojiPanelFirst() {
        Start start = new Start();
        NovelDetailActivity detail = NovelStart.detail(start, NovelStart.enter(start), "雾城来信");
        View page = detail.getWindow().getDecorView();
        Screens.tapText(start, page, "写评论");
        NovelStart.login(start, start.next(LoginAccountUpActivity.class));
        Screens.tapText(start, page, "写评论");
        NovelCommentEditActivity edit = start.next(NovelCommentEditActivity.class);
        start.click(edit, R.id.iv_inset_emoji);
        View emoji = edit.findViewById(R.id.face_layout);
        assertTrue(emoji.isShown());

        assertTrue(edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        start.idle();
        assertFalse(edit.isFinishing());
        assertFalse(emoji.isShown());

        assertTrue(edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        start.idle();
        assertTrue(edit.isFinishing());
        start.close();
    }

    /** A comment made on a chapter shows the chapter's name among the novel's comments on its detail page. */
    @Test
    public void chapterCommentShowsItsChapter() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        NovelStart.scrollTo(start, novel.getWindow().getDecorView(), "雾城来信", "灯塔守望者");
        NovelDetailActivity detail = NovelStart.detail(start, novel, "灯塔守望者");
        View comment = start.waitFor(() -> Start.find(detail.getWindow().getDecorView(), "第2章的灯光暗号埋得真深。"), "the chapter comment");
        while (comment.findViewById(R.id.tv_chapter_info) == null) {
            comment = (View) comment.getParent();
        }
        TextView chapter = comment.findViewById(R.id.tv_chapter_info);
        start.waitFor(() -> "第2章".equals(chapter.getText().toString()), "the chapter's name on the comment");
        start.close();
    }
}
