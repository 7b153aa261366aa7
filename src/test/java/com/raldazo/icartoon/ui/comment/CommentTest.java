package com.raldazo.icartoon.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ShadowReusingBitmapFactory;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.im.CommentAndAtNoteActivity;
import com.raldazo.icartoon.ui.im.MyMessageActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.preview.PreViewImageActivity;
import com.raldazo.icartoon.view.dialog.CommentInputSheetDialog;
import com.raldazo.icartoon.view.dialog.VerificationDialog;
import com.raldazo.server.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comments of a comic: the list, posting, moderation, the sensitive words, the captcha and replies reaching their reader. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentTest {
    /** The block digits of the captcha picture, 3 bits a row, as the picture shows them. */
    private static final int[] DIGITS = {0x7b6f, 0x2c97, 0x73e7, 0x73cf, 0x5bc9, 0x79cf, 0x79ef, 0x7249, 0x7bef, 0x7bcf};

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Opens the comments of a comic from the main screen and waits until they show this one. */
    private static NewCommentActivity comments(Screens s, String comic, String name, String shown) {
        NewCommentActivity.startActivity(s.main, 0, name, 0, comic, "");
        NewCommentActivity list = s.start.next(NewCommentActivity.class);
        s.start.waitFor(() -> Screens.shows(list, shown), "the comment " + shown);
        return list;
    }

    /** Taps the view that opens the input sheet (the input line, a comment; null: it is open), writes the text and taps send. */
    private static void send(Start start, View open, String text) {
        if (open != null) {
            start.tap(open);
        }
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CommentInputSheetDialog && sheet.isShowing());
        ((TextView) sheet.findViewById(R.id.cyan_edit)).setText(text);
        // The typed text and 发送 read on an opaque panel of their own, not over the page.
        List<String> panel = Screens.texts(Screens.panel(sheet.findViewById(R.id.cyan_edit)));
        panel.remove(text.trim());
        assertEquals(List.of("发送"), panel);
        ShadowToast.reset();
        assertTrue(sheet.findViewById(R.id.comment_send).performClick());
        start.idle();
    }

    /** The toast the program shows next. */
    private static String toast(Start start, String what) {
        return start.waitFor(ShadowToast::getTextOfLatestToast, what);
    }

    @Test
    public void aPostedCommentAppearsInTheList() {
        Screens s = Screens.signedIn("13800000000", "book123");
        NewCommentActivity list = comments(s, "103", "同桌的秘密", "纸条上的暗号我解出来了。");
        // The comic's name and the comment count head the page, in the bar above the list.
        TextView name = list.findViewById(R.id.tv_comic_name), count = list.findViewById(R.id.tv_comments);
        assertEquals("同桌的秘密", name.getText().toString().trim());
        assertTrue(count.getText().toString().startsWith("评论"));
        Rect named = new Rect(), counted = new Rect(), rows = new Rect();
        assertTrue(name.getGlobalVisibleRect(named) && count.getGlobalVisibleRect(counted) && list.findViewById(R.id.can_content_view).getGlobalVisibleRect(rows));
        assertTrue(named.bottom <= counted.top && counted.bottom <= rows.top);
        String text = "第8话的星图画得真细 " + System.nanoTime();
        send(s.start, list.findViewById(R.id.cyan_edit), text);
        assertEquals(list.getString(R.string.comment_send_success), toast(s.start, "the answer to the comment"));

        list.finish();
        assertTrue(Screens.shows(comments(s, "103", "同桌的秘密", "纸条上的暗号我解出来了。"), text));
        s.start.close();
    }

    /**
     * A reply to a comment, with a picture picked from the gallery, shows under it in the list (the
     * picture's icon opens the uploaded picture, of the picked size) and in its thread, the picture loaded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the native decoder's file access needs java.io opened to it
    @Config(shadows = ShadowReusingBitmapFactory.class)
    public void aReplyShowsInTheThread() throws IOException {
        Screens s = Screens.signedIn("13800000000", "book123");
        // The input's picture button works once the community data of the login has come.
        s.start.waitFor(() -> Screens.user().community_data, "the reader's community data");
        File photo = new File(s.start.app.getCacheDir(), "photo.png");
        BufferedImage image = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", photo);
        Screens.gallery(photo, image);
        NewCommentActivity list = comments(s, "101", "星海旅人", "同感，画面很棒。");
        String reply = "我也在等第9话 " + System.nanoTime();
        s.start.tap(Screens.find(list.getWindow().getDecorView(), "飞船的设定太好看了！"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        s.start.tap(sheet.findViewById(R.id.iv_upload));
        Dialog choices = s.start.waitFor(() -> ShadowDialog.getLatestDialog() != sheet ? ShadowDialog.getLatestDialog() : null, "the picture choices");
        Screens.tapText(s.start, choices.getWindow().getDecorView(), list.getString(R.string.msg_select_img));
        Intent pick = s.start.waitFor(() -> shadowOf(s.start.app).getNextStartedActivity(), "the gallery");
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        s.start.waitFor(() -> sheet.findViewById(R.id.image).isShown(), "the picked picture in the input");
        send(s.start, null, reply);
        assertEquals(list.getString(R.string.comment_send_success), toast(s.start, "the answer to the reply"));

        list.finish();
        list = comments(s, "101", "星海旅人", reply);
        // The picture's link (查看图片) is drawn as a picture icon between the name and the text.
        assertTrue(Screens.shows(list, "读书人: 查看图片" + reply));
        TextView line = Screens.find(list.getWindow().getDecorView(), reply);
        Spanned text = (Spanned) line.getText();
        ImageSpan icon = text.getSpans(0, text.length(), ImageSpan.class)[0];
        text.getSpans(text.getSpanStart(icon), text.getSpanEnd(icon), ClickableSpan.class)[0].onClick(line);
        PreViewImageActivity preview = s.start.next(PreViewImageActivity.class);
        BufferedImage stored = ImageIO.read(new URL(preview.getIntent().getStringArrayListExtra(PreViewImageActivity.ARRAY_LIST).get(0)));
        assertEquals(96, stored.getWidth());
        assertEquals(48, stored.getHeight());
        s.start.back(preview);
        assertTrue(Screens.find(list.getWindow().getDecorView(), "同感，画面很棒。").performClick());
        NewCommentDetailActivity thread = s.start.next(NewCommentDetailActivity.class);
        s.start.waitFor(() -> Screens.shows(thread, reply), "the reply in the thread");
        View row = Screens.find(thread.getWindow().getDecorView(), reply);
        while (row.findViewById(R.id.image_one) == null) {
            row = (View) row.getParent();
        }
        SimpleDraweeView picture = row.findViewById(R.id.image_one);
        // Layer 2 of the drawee's fade is its actual image, faded in once the picture has loaded; the whole picture takes a box 90dp high.
        s.start.waitFor(() -> ((FadeDrawable) picture.getHierarchy().getTopLevelDrawable().getCurrent()).isLayerOn(2)
                && picture.getHeight() == PhoneHelper.getInstance().dp2Px(90), "the picture in the thread");
        // The list takes the screen between the bar and the input: the comment, the reply with its picture and the next reply.
        assertTrue(Screens.shows(thread, "飞船的设定太好看了！") && Screens.shows(thread, "同感，画面很棒。"));
        s.start.click(thread, R.id.ll_title_type); // the replies' order menu
        View menu = shadowOf(s.start.app).getLatestPopupWindow().getContentView();
        Screens.onPanel(menu, "最热", "最新");
        Screens.tapText(s.start, menu, "最新"); // the list's header names the order picked
        Screens.shows(s.start, thread, "最新评论");
        s.start.close();
    }

    /** A guest is sent to the login; empty text and sensitive words are refused, nothing is stored. */
    @Test
    public void commentsThatMayNotBeSentAreRefused() {
        Screens s = Screens.started();
        NewCommentActivity list = comments(s, "103", "同桌的秘密", "纸条上的暗号我解出来了。");
        send(s.start, list.findViewById(R.id.cyan_edit), "路过看看");
        s.start.leave(s.start.next(LoginAccountUpActivity.class));
        s.start.leave(list);

        s.signIn("13800000000", "book123");
        list = comments(s, "103", "同桌的秘密", "纸条上的暗号我解出来了。");
        send(s.start, list.findViewById(R.id.cyan_edit), "   ");
        assertEquals(list.getString(R.string.comment_input_hint1), ShadowToast.getTextOfLatestToast());
        send(s.start, list.findViewById(R.id.cyan_edit), "求外挂和代充 " + System.nanoTime());
        assertEquals(list.getString(R.string.community_sensitive_warning), ShadowToast.getTextOfLatestToast());
        String one = "有人卖外挂吗 " + System.nanoTime();
        send(s.start, list.findViewById(R.id.cyan_edit), one);
        assertEquals(list.getString(R.string.comment_send_failed), toast(s.start, "the server's refusal"));

        list.finish();
        assertFalse(Screens.shows(comments(s, "103", "同桌的秘密", "纸条上的暗号我解出来了。"), one));
        s.start.close();
    }

    /** Text pasted over a selection that would pass the 500 characters is refused whole: the input keeps its text. */
    @Test
    public void aPasteOverTheLimitLeavesTheTextAsItWas() {
        Screens s = Screens.signedIn("13800000000", "book123");
        NewCommentActivity list = comments(s, "103", "同桌的秘密", "纸条上的暗号我解出来了。");
        s.start.tap(list.findViewById(R.id.cyan_edit));
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.cyan_edit);
        String text = "星".repeat(490) + "第8话";
        input.setText(text);
        input.setSelection(490, 493);
        ((ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "好".repeat(20)));
        assertTrue(input.onTextContextMenuItem(android.R.id.paste));
        assertEquals(list.getString(R.string.comment_input_limit, 500), toast(s.start, "the limit"));
        assertEquals(text, input.getText().toString());
        s.start.close();
    }

    /** After three comments in a row the server asks for the captcha: a wrong tap fails, the right one sends. */
    @Test
    public void aFrequentCommenterPassesTheCaptchaFirst() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        NewCommentActivity list = comments(s, "102", "剑与晚霞", "暂无数据");
        for (int i = 1; i <= 3; i++) {
            send(s.start, list.findViewById(R.id.cyan_edit), "连更第" + i + "话 " + System.nanoTime());
            assertEquals(list.getString(R.string.comment_send_success), toast(s.start, "the answer to comment " + i));
        }
        String fourth = "第四条评论 " + System.nanoTime();
        send(s.start, list.findViewById(R.id.cyan_edit), fourth);
        VerificationDialog captcha = s.start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerificationDialog
                ? (VerificationDialog) ShadowDialog.getLatestDialog() : null, "the captcha");
        ImageView picture = captcha.findViewById(R.id.iv_verification);

        Bitmap first = s.start.waitFor(() -> bitmap(picture), "the captcha picture");
        String digits = read(first), asked = asked(captcha);
        tap(picture, first, digits.indexOf(asked.charAt(1)));
        tap(picture, first, digits.indexOf(asked.charAt(0)));
        captcha.findViewById(R.id.tv_confirm).performClick();
        assertEquals(list.getString(R.string.verification_failed), toast(s.start, "the failed check"));

        Bitmap second = s.start.waitFor(() -> bitmap(picture) != first ? bitmap(picture) : null, "a new captcha picture");
        digits = read(second);
        asked = asked(captcha);
        tap(picture, second, digits.indexOf(asked.charAt(0)));
        tap(picture, second, digits.indexOf(asked.charAt(1)));
        ShadowToast.reset();
        captcha.findViewById(R.id.tv_confirm).performClick();
        assertEquals(list.getString(R.string.comment_send_success), toast(s.start, "the comment sent after the captcha"));
        assertFalse(captcha.isShowing());

        list.finish();
        comments(s, "102", "剑与晚霞", fourth);
        s.start.close();
    }

    /** Long-presses the comment and gives the content of the menu that opens. */
    private static View menu(Start start, Activity list, String comment) {
        assertTrue(Screens.find(list.getWindow().getDecorView(), comment).performLongClick());
        start.idle();
        return shadowOf(start.app).getLatestPopupWindow().getContentView();
    }

    /** The comic's author moderates its comments: a reader's comment marked as fine from its menu stays so. */
    @Test
    public void theComicsAuthorMarksACommentAsFine() {
        Screens s = Screens.signedIn("author@comics.example", "author123");
        // The menu asks for the user's powers only once the community data of the login has come.
        s.start.waitFor(() -> Screens.user().community_data, "the author's community data");
        NewCommentActivity list = comments(s, "101", "星海旅人", "等更新等得好辛苦。");
        // The latest comments, folded under 全部评论, come last and lay the short list out again, which closes a menu open on it.
        s.start.waitFor(() -> Start.find(list.getWindow().getDecorView(), "全部评论"), "the folded latest comments");
        View menu = menu(s.start, list, "等更新等得好辛苦。");
        s.start.waitFor(() -> Start.find(menu, "加精"), "the staff items");
        assertNotNull(Start.find(menu, "神评"));
        ShadowToast.reset();
        Screens.tapText(s.start, menu, "加精");
        assertEquals("加精成功~", toast(s.start, "the answer"));

        list.finish();
        NewCommentActivity reopened = comments(s, "101", "星海旅人", "等更新等得好辛苦。");
        s.start.waitFor(() -> Start.find(reopened.getWindow().getDecorView(), "全部评论"), "the folded latest comments");
        View again = menu(s.start, reopened, "等更新等得好辛苦。");
        s.start.waitFor(() -> Start.find(again, "取消加精"), "the comment marked as fine");
        s.start.close();
    }

    /** A reader's menu holds no staff items; the reader confirms and an own comment goes. */
    @Test
    public void aReaderDeletesAnOwnCommentAfterConfirming() {
        Screens s = Screens.signedIn("fan@comics.example", "fan123");
        NewCommentActivity list = comments(s, "103", "同桌的秘密", "纸条上的暗号我解出来了。");
        String text = "先占个楼 " + System.nanoTime();
        send(s.start, list.findViewById(R.id.cyan_edit), text);
        assertEquals(list.getString(R.string.comment_send_success), toast(s.start, "the answer to the comment"));
        list.finish();

        NewCommentActivity again = comments(s, "103", "同桌的秘密", text);
        View menu = menu(s.start, again, text);
        s.start.waitFor(() -> Start.find(menu, "删除"), "the delete item");
        assertNull(Start.find(menu, "加精"));
        Screens.tapText(s.start, menu, "删除");
        Screens.tapText(s.start, again, again.getString(R.string.ok_subscriber));
        s.start.waitFor(() -> !Screens.shows(again, text), "the comment to go");
        again.finish();
        assertFalse(Screens.shows(comments(s, "103", "同桌的秘密", "纸条上的暗号我解出来了。"), text));
        s.start.close();
    }

    /** A reply in a thread to a reader's reply reaches that reader's comments and @ list, counted as unread. */
    @Test
    public void aReplyInAThreadReachesTheReaderItAnswers() {
        Screens s = Screens.signedIn("13800000000", "book123");
        NewCommentActivity list = comments(s, "103", "同桌的秘密", "纸条上的暗号我解出来了。");
        String answered = "暗号是日期吧 " + System.nanoTime();
        send(s.start, Screens.find(list.getWindow().getDecorView(), "纸条上的暗号我解出来了。"), answered);
        assertEquals(list.getString(R.string.comment_send_success), toast(s.start, "the answer to the first reply"));
        s.start.leave(list);

        s.signIn("fan@comics.example", "fan123");
        NewCommentActivity other = comments(s, "103", "同桌的秘密", answered);
        assertTrue(Screens.find(other.getWindow().getDecorView(), answered).performClick());
        NewCommentDetailActivity thread = s.start.next(NewCommentDetailActivity.class);
        s.start.waitFor(() -> Screens.shows(thread, answered), "the thread");
        View row = Screens.find(thread.getWindow().getDecorView(), answered);
        while (row.findViewById(R.id.ll_reply) == null) {
            row = (View) row.getParent();
        }
        String reply = "我也这么想 " + System.nanoTime();
        send(s.start, row.findViewById(R.id.ll_reply), reply);
        assertEquals(thread.getString(R.string.comment_send_success), toast(s.start, "the answer to the reply"));
        s.start.leave(thread);
        s.start.leave(other);
        s.start.leave(comments(s, "103", "同桌的秘密", "追更侠回复读书人: " + reply));

        s.signIn("13800000000", "book123");
        s.tapMine(R.id.rl_notification);
        MyMessageActivity centre = s.start.next(MyMessageActivity.class);
        TextView unread = centre.findViewById(R.id.tv_im_comment_num);
        s.start.waitFor(() -> unread.isShown() && "2".equals(unread.getText().toString()), "the unread reply");
        s.start.click(centre, R.id.ll_im_comment);
        CommentAndAtNoteActivity notes = s.start.next(CommentAndAtNoteActivity.class);
        s.start.waitFor(() -> Screens.shows(notes, reply), "the reply among the notes");
        s.start.close();
    }

    /** The two digits the captcha asks to tap, in order. */
    private static String asked(Dialog captcha) {
        return ((TextView) captcha.findViewById(R.id.tv_target)).getText().toString().replaceAll("\\D", "");
    }

    private static Bitmap bitmap(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** Where the four digits stand in the picture: cell size, left of the first, top. */
    private static int[] layout(Bitmap b) {
        int cell = Math.max(2, Math.min(b.getWidth() / 18, b.getHeight() / 8));
        return new int[]{cell, (b.getWidth() - 15 * cell) / 2, (b.getHeight() - 5 * cell) / 2};
    }

    /** The four digits the picture shows, read as the user reads them. */
    private static String read(Bitmap b) {
        int[] at = layout(b);
        StringBuilder out = new StringBuilder();
        for (int d = 0; d < 4; d++) {
            int bits = 0;
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    int px = b.getPixel(at[1] + (d * 4 + col) * at[0] + at[0] / 2, at[2] + row * at[0] + at[0] / 2);
                    bits = bits << 1 | ((px & 0xffffff) == 0xffffff ? 1 : 0);
                }
            }
            for (int digit = 0; digit < 10; digit++) {
                out.append(DIGITS[digit] == bits ? String.valueOf(digit) : "");
            }
        }
        assertEquals(4, out.length());
        return out.toString();
    }

    /** Taps the middle of the digit at this place of the picture. */
    private static void tap(ImageView view, Bitmap b, int place) {
        int[] at = layout(b);
        float x = at[1] + (place * 4 + 1.5f) * at[0], y = at[2] + 2.5f * at[0];
        float sx = view.getWidth() == 0 ? 1 : (float) view.getWidth() / b.getWidth();
        float sy = view.getHeight() == 0 ? 1 : (float) view.getHeight() / b.getHeight();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x * sx, y * sy, 0));
    }
}
