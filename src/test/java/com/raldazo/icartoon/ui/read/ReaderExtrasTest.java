package com.raldazo.icartoon.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.ui.adapter.ReadScaleHFAdapter;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ShadowReusingBitmapFactory;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.db.BookMarkBean;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.freereading.FreeReadingShareGetActivity;
import com.raldazo.icartoon.ui.detail.DetailTest;
import com.raldazo.icartoon.ui.localread.FileChooseActivity;
import com.raldazo.icartoon.ui.localread.MyLocalReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.ui.set.SettingActivity;
import com.raldazo.icartoon.ui.set.TestNetActivity;
import com.raldazo.icartoon.view.danmu.DanmuInfo;
import com.raldazo.icartoon.view.dialog.InputContactDialog;
import com.raldazo.icartoon.view.dialog.ReadBookMarkSheetDialog;
import com.raldazo.icartoon.view.dialog.ReadDanmuSheetDialog;
import com.raldazo.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** The reader's extras: a friend's shared chapter, bookmarks, danmu, the chapter's like, local files, network diagnosis. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderExtrasTest {
    /**
     * JUnit makes a new instance for each test, so this starts out null every time; each test must
     * assign it before anything else, because close() dereferences it after the test.
     */
    private Screens session;

    /**
     * Runs once before any test, so the server answers the app's requests (sign-in, bookmarks,
     * danmu, likes, share codes, feedback) in every test of the class.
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
     * Closes the session's Start after each test, so the next test launches its screens fresh.
     */
    @After
    public void close() {
        session.start.close();
    }

    /**
     * Taps the chapter row whose visible title is given (such as 第2话) on the detail screen and
     * takes the ReadActivity it opens. It then waits until a page picture has arrived from the
     * server, so callers always act on a reader that has loaded.
     */
    private ReadActivity read(DetailActivity detail, String chapter) {
        Start start = session.start;
        start.tap(DetailTest.chapter(start, detail, chapter));
        ReadActivity reader = start.next(ReadActivity.class);
        start.waitFor(() -> ReadTest.pageShown(reader), "a page picture from the server");
        return reader;
    }

    /**
     * Clicks btn_left in the reader, waits for the bookmark sheet dialog and gives back its list.
     * Callers reach the sheet's add icon and guide through getRootView, because those lie outside
     * the list.
     */
    private RecyclerView bookmarks(ReadActivity reader) {
        session.start.click(reader, R.id.btn_left);
        Dialog sheet = session.start.waitFor(() -> ReadTest.shown(ReadBookMarkSheetDialog.class), "the bookmark sheet");
        return sheet.findViewById(R.id.recycler_bookmark);
    }

    @Test
    public void aBookmarkIsKeptListedAndOpensItsChapter() {
        session = Screens.signedIn("reader@comics.example", "reader123");
        Start start = session.start;
        DetailActivity detail = DetailTest.open(start, session.main, "104");
        ReadActivity reader = read(detail, "第2话");
        start.tap(bookmarks(reader).getRootView().findViewById(R.id.iv_add_book_mark));
        // The bookmark is written only after the tap has been handled, so the test waits for
        // exactly one stored row instead of asserting straight away.
        start.waitFor(() -> DBHelper.findAll(BookMarkBean.class).size() == 1, "the stored bookmark");
        BookMarkBean mark = DBHelper.findAll(BookMarkBean.class).get(0);
        // Chapter ids in these tests join the comic id with a two-digit chapter number: comic 104
        // and 第2话 give 10402.
        assertEquals(10402L, mark.read_chapter_id);
        start.leave(reader);
        DBHelper.deleteAll(BookMarkBean.class); // the device's copy gone: the list comes from the server

        // Opening 第1话 rather than the marked chapter lets the final tap prove a chapter switch,
        // because the title can only change to 第2话 if the bookmark is followed.
        ReadActivity again = read(detail, "第1话");
        RecyclerView list = bookmarks(again);
        start.waitFor(() -> list.getChildCount() == 1, "the bookmark listed");
        // The label joins the chapter title with a two-digit page number; the mark was added on
        // the opening page, so it reads 第01页.
        assertEquals("第2话第01页", ((TextView) list.getChildAt(0).findViewById(R.id.tv_comic_chapter_pager)).getText().toString());
        start.tap(list.getChildAt(0).findViewById(R.id.root_view));
        start.waitFor(() -> "第2话".equals(((TextView) again.findViewById(R.id.tv_title)).getText().toString()), "the bookmarked chapter");
    }

    @Test
    public void theSamePageIsMarkedOnceAndARemovedMarkLeavesTheServer() {
        session = Screens.signedIn("reader@comics.example", "reader123");
        Start start = session.start;
        DetailActivity detail = DetailTest.open(start, session.main, "101");
        ReadActivity reader = read(detail, "第1话");
        start.tap(bookmarks(reader).getRootView().findViewById(R.id.iv_add_book_mark));
        start.waitFor(() -> DBHelper.findAll(BookMarkBean.class).size() == 1, "the stored bookmark");
        // A second add on the same page must be refused with the dialog_book_mark_haved toast, and
        // the stored count must stay at one.
        start.tap(bookmarks(reader).getRootView().findViewById(R.id.iv_add_book_mark));
        start.waitFor(() -> reader.getString(R.string.dialog_book_mark_haved).equals(ShadowToast.getTextOfLatestToast()), "the mark refused");
        assertEquals(1, DBHelper.findAll(BookMarkBean.class).size());

        RecyclerView list = bookmarks(reader);
        start.waitFor(() -> list.getChildCount() == 1, "the bookmark listed");
        // The delete icon asks for a confirmation first; its button is found by its text in the
        // reader's window, and the local row goes only after it is tapped.
        start.tap(list.getChildAt(0).findViewById(R.id.iv_del_book_mark));
        View window = reader.getWindow().getDecorView();
        start.tap(start.waitFor(() -> Start.find(window, reader.getString(R.string.dialog_book_mark_del_confirm)), "the confirmation"));
        start.waitFor(() -> DBHelper.findAll(BookMarkBean.class).isEmpty(), "the bookmark removed");
        start.leave(reader);

        // A fresh reader on the same chapter fetches the list again, so the visible guide and the
        // empty list show that the server dropped the mark too.
        RecyclerView again = bookmarks(read(detail, "第1话"));
        start.waitFor(() -> again.getRootView().findViewById(R.id.rl_add_bookmark_guide).getVisibility() == View.VISIBLE, "no bookmark from the server");
        assertEquals(0, again.getChildCount());
    }

    /**
     * Loops over a copy of the danmu view's list, so the loop is not disturbed if the view changes
     * its list in the meantime. Messages must match exactly, and an empty list gives false.
     */
    private static boolean shows(ReadActivity reader, String text) {
        for (DanmuInfo d : new java.util.ArrayList<>(reader.danmuView.danmu_list)) {
            if (text.equals(d.msg)) return true;
        }
        return false;
    }

    @Test
    public void aSentDanmuShowsOnThePageAndComesBackFromTheServer() {
        session = Screens.signedIn("reader@comics.example", "reader123");
        Start start = session.start;
        DetailActivity detail = DetailTest.open(start, session.main, "104");
        ReadActivity reader = read(detail, "第3话");
        // The sheet is reached through fab and then fab2; the wait below is what checks that this
        // pair of clicks opened it.
        start.click(reader, R.id.fab);
        start.click(reader, R.id.fab2);
        Dialog sheet = start.waitFor(() -> ReadTest.shown(ReadDanmuSheetDialog.class), "the danmu sheet");
        ((EditText) sheet.findViewById(R.id.et_danmu)).setText("侦探猫好可爱");
        start.tap(sheet.findViewById(R.id.tv_send));
        start.waitFor(() -> reader.getString(R.string.danmu_send_success).equals(ShadowToast.getTextOfLatestToast()), "the danmu sent");
        // Checked right after sending, with no reload, so the sent message has to be put on the
        // current page at once.
        assertTrue(shows(reader, "侦探猫好可爱"));
        start.leave(reader);

        // A new activity starts with no danmu of its own, so the message can only come back from
        // the server.
        ReadActivity again = read(detail, "第3话");
        start.waitFor(() -> shows(again, "侦探猫好可爱"), "the danmu from the server");
    }

    /** A like at a chapter's end counts once a reader and comes back from the server. */
    @Test
    public void aChapterIsLikedOnceAtItsEnd() {
        session = Screens.signedIn("reader@comics.example", "reader123");
        Start start = session.start;
        DetailActivity detail = DetailTest.open(start, session.main, "103");
        ReadActivity reader = read(detail, "第1话");
        // 10301 is comic 103's 第1话, the chapter just opened; its footer carries the like count.
        TextView likes = footerLikes(reader, "10301");
        // The count starts at zero, so the later "1" can come only from this reader's single
        // counted like.
        start.waitFor(() -> "0".contentEquals(likes.getText()), "the chapter's likes");
        start.tap(reader.findViewById(R.id.iv_like));
        start.waitFor(() -> "1".contentEquals(likes.getText()), "the like counted");
        reader.findViewById(R.id.iv_like).performClick(); // a second like is not counted
        // Gives any answer to the second like half a second to arrive before the count is checked
        // to still be 1.
        start.run(500);
        assertEquals("1", likes.getText().toString());
        start.leave(reader);

        ReadActivity again = read(detail, "第1话");
        TextView shown = footerLikes(again, "10301");
        start.waitFor(() -> "1".contentEquals(shown.getText()), "the like from the server");
    }

    /** Scrolls the reader to the end footer of the chapter (the next chapter loads below it at the end) and gives its like count. */
    private TextView footerLikes(ReadActivity reader, String chapterId) {
        // Looks through the adapter for a chapter footer whose chapter_topic_id equals the given
        // id (a string comparison). When it finds one, it scrolls to it so its holder gets bound
        // and reads tv_like_num from it; while the holder is still null, it returns null so the
        // wait tries again.
        RecyclerView pages = reader.findViewById(R.id.can_content_view);
        ReadScaleHFAdapter adapter = (ReadScaleHFAdapter) pages.getAdapter();
        return session.start.waitFor(() -> {
            for (int p = 0; p < adapter.getItemCount(); p++) {
                if (adapter.getItemViewType(p) == ReadScaleHFAdapter.TYPE_CHAPTER_FOOTER
                        && chapterId.equals(adapter.getChildItem(p).chapter_topic_id)) {
                    pages.scrollToPosition(p);
                    RecyclerView.ViewHolder footer = pages.findViewHolderForAdapterPosition(p);
                    return footer == null ? null : (TextView) footer.itemView.findViewById(R.id.tv_like_num);
                }
            }
            // If the footer is not in the adapter yet, scrolling to the last item makes the reader
            // load further, and null makes the wait try again later.
            pages.scrollToPosition(adapter.getItemCount() - 1);
            return null;
        }, "the chapter's end");
    }

    /**
     * A friend's share code of a paid chapter, copied as the share link, is claimed when the app
     * starts: the chapter opens to read; the same code is not claimed twice.
     */
    @Test
    public void aChapterSharedByAFriendIsClaimedOnce() throws IOException {
        session = Screens.signedIn("reader@comics.example", "reader123");
        Start start = session.start;
        String code = shareCode("10504"); // what the sharer's app asks for before it shares the link
        // Claiming is done as a second account, so the code made by the first account is taken by
        // someone else.
        session.signIn("fan@comics.example", "fan123");
        ClipboardManager clip = (ClipboardManager) start.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds LOCAL_PROTOCOL followed by share?sharecode= and the code; the app
        // reads this text when it is launched again.
        clip.setPrimaryClip(ClipData.newPlainText("text", Constants.LOCAL_PROTOCOL + "share?sharecode=" + code));
        // Closing and relaunching is needed because the clipboard is only checked at the app's
        // start, not while it is already running.
        start.close();
        start.launch();
        MainActivity first = start.next(MainActivity.class);
        Screens.shows(start, first, "地下城食堂", "第4话"); // the share dialog on the main screen
        // tv_ok on the share dialog accepts the claim; the claim screen comes first, and the
        // reader opens after it.
        start.tap(first.getWindow().getDecorView().findViewById(R.id.tv_ok));
        start.next(FreeReadingShareGetActivity.class);
        ReadActivity reader = start.next(ReadActivity.class);
        start.waitFor(() -> ReadTest.pageShown(reader), "a page of the shared chapter");
        // No pay dialog on a chapter that has to be bought shows that the claim unlocked it.
        assertEquals(null, ReadTest.payDialog());
        start.close();

        // The same code is pasted again after closing; this time the main screen must show
        // free_read_share_get_fail2 instead of the dialog.
        clip.setPrimaryClip(ClipData.newPlainText("text", Constants.LOCAL_PROTOCOL + "share?sharecode=" + code));
        start.launch();
        MainActivity main = start.next(MainActivity.class);
        Screens.shows(start, main, main.getString(R.string.free_read_share_get_fail2));
    }

    /** A friend's share of a paid H5 chapter, claimed at the start, opens it in the web view with its pictures and no paywall. */
    @Test
    public void aSharedH5ChapterShowsItsPictures() throws IOException {
        session = Screens.signedIn("reader@comics.example", "reader123");
        Start start = session.start;
        // 10604 is comic 106's 第4话, an H5 chapter, so it opens in WebActivity instead of the
        // native reader.
        String code = shareCode("10604");
        session.signIn("fan@comics.example", "fan123");
        ((ClipboardManager) start.app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", Constants.LOCAL_PROTOCOL + "share?sharecode=" + code));
        start.close();
        start.launch();
        MainActivity main = start.next(MainActivity.class);
        Screens.shows(start, main, "樱花坡物语", "第4话");
        start.tap(main.getWindow().getDecorView().findViewById(R.id.tv_ok));
        start.next(FreeReadingShareGetActivity.class);
        WebActivity web = start.next(WebActivity.class);
        String page = ReadTest.page(web);
        // The page is passed as the failure message so a failing run shows the HTML. The picture
        // path must be present and the purchase notice absent.
        assertTrue(page, page.contains("/comic/106/10604/1.png") && !page.contains("本话需购买后阅读"));
        // Waits two seconds so that any pay dialog the page might open has time to show before the
        // check.
        start.run(2000);
        assertEquals(null, ReadTest.payDialog());
    }

    /** share_free as the signed-in user's app calls it: the code of a share of this chapter. */
    private static String shareCode(String chapterId) throws IOException {
        // Called while the first account is still signed in, so the authcode in userauth is the
        // sharer's and the code belongs to that account's share.
        URL url = new URL(Utils.getInterfaceApi("share_free") + "?chapter_id=" + chapterId + "&platform=2&userauth="
                + Screens.user().task_data.authcode);
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            // The delimiter \A makes Scanner return the whole response as one token. From its JSON
            // the code is data.authcode; try-with-resources closes the Scanner and the stream
            // under it.
            return JSON.parseObject(in.useDelimiter("\\A").next()).getJSONObject("data").getString("authcode");
        }
    }

    /** The network diagnosis from the settings checks the line, then sends its report with the contact given. */
    @Test
    public void theNetworkDiagnosisChecksTheLineAndSendsItsReport() {
        // No sign-in is needed: the diagnosis is reached from the settings as a guest.
        session = Screens.started();
        Start start = session.start;
        session.tapMine(R.id.rl_setting);
        SettingActivity settings = start.next(SettingActivity.class);
        start.click(settings, R.id.rl_net_test);
        TestNetActivity net = start.next(TestNetActivity.class);
        // Both the IP check message and the completion message must appear before the contact form
        // is expected.
        Screens.shows(start, net, net.getString(R.string.msg_ip_test), net.getString(R.string.msg_net_test_complete));
        // no outside network here: the public probe fails, so the report goes to the feedback service
        Dialog contact = start.waitFor(() -> ReadTest.shown(InputContactDialog.class), "the contact form");
        // The contact dialog's field is found by searching its views, not by an id.
        input(contact.getWindow().getDecorView()).setText("reader@comics.example");
        Screens.tapText(start, contact.getWindow().getDecorView(), net.getString(R.string.opr_confirm));
        // Feedback entries are prefixed with the contact and a colon; the wait returns null until
        // such an entry arrives, then gives back its text.
        String report = start.waitFor(() -> StandInServer.feedbacks().stream().filter(f -> f.startsWith("reader@comics.example: ")).findFirst().orElse(null), "the report");
        assertTrue(report, report.contains("您的IP地址：127.0.0.1"));
        // The toolbar's right text leads to the feedback form, whose contact field and complete
        // button must both be reachable.
        start.tap(((com.raldazo.icartoon.view.toolbar.MyToolBar) net.findViewById(R.id.tool_bar)).tv_right);
        android.app.Activity form = start.next(com.raldazo.icartoon.ui.mine.UserFeedBackActivity.class);
        start.reach(form.findViewById(R.id.et_contact));
        start.reach(form.findViewById(R.id.btn_complete));
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if there is none;
     * the loop stops as soon as one is found.
     */
    private static EditText input(View view) {
        EditText found = view instanceof EditText ? (EditText) view : null;
        for (int i = 0; found == null && view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            found = input(((android.view.ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** Taps the row (its ll_root_view) of the file list that shows this name. */
    private void tapRow(android.app.Activity activity, String text) {
        Start start = session.start;
        // The text itself is used as the wait's description. The name view must sit directly
        // inside the row layout, because the tap goes to ll_root_view found from its parent.
        View name = start.waitFor(() -> Start.find(activity.getWindow().getDecorView(), text), text);
        start.tap(((View) name.getParent()).findViewById(R.id.ll_root_view));
    }

    /** Mine › 本地阅读: its help entry holds the help comic, whose pages open in the local reader and show their pictures. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the native decoder's file access needs java.io opened to it
    @Config(shadows = ShadowReusingBitmapFactory.class) // Fresco decodes into the bitmap it hands the decoder
    public void theHelpEntryReadsTheHelpComic() {
        session = Screens.started();
        Start start = session.start;
        start.tap(session.mine().getView().findViewById(R.id.rl_local_read));
        MyLocalReadActivity mine = start.next(MyLocalReadActivity.class);
        // The add control's word must be on the local reading screen before the help entry is
        // used.
        assertNotNull("the add control's word", Start.find(mine.getWindow().getDecorView(), "添加漫画"));
        tapRow(mine, mine.getString(R.string.local_file_read));
        tapRow(mine, "如何阅读本地漫画.zip");
        LocalReadActivity reader = start.next(LocalReadActivity.class);
        TextView page = reader.findViewById(R.id.tv_page);
        // The label ends in "/3" once the help zip's three pages are counted.
        start.waitFor(() -> page.getText().toString().endsWith("/3"), "the help comic's three pages");
        // Uses whichever page view is shown in the current reading mode: the pager, or the
        // scrolling list.
        RecyclerView pages = reader.findViewById(reader.findViewById(R.id.view_pager).isShown() ? R.id.view_pager : R.id.scale_recycler);
        // A hidden tv_index and a hidden ll_fail mean the first row shows its decoded picture, not
        // a placeholder or an error.
        start.waitFor(() -> pages.getChildCount() > 0 && pages.getChildAt(0).findViewById(R.id.tv_index).getVisibility() == View.GONE
                && !pages.getChildAt(0).findViewById(R.id.ll_fail).isShown(), "the first page's picture");
    }

    /** Two zips of one name in two folders each open with their own pages alone. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the native decoder's file access needs java.io opened to it
    @Config(shadows = ShadowReusingBitmapFactory.class) // Fresco decodes into the bitmap it hands the decoder
    public void zipsOfOneNameInTwoFoldersShowTheirOwnPages() throws IOException {
        session = Screens.started();
        Start start = session.start;
        // Folder n gets a zip named 漫画.zip with n pictures: folder1 holds 1-1.png, folder2 holds
        // 2-1.png and 2-2.png. Different page counts show whether each zip was read on its own.
        for (int n = 1; n <= 2; n++) {
            File zip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "folder" + n + "/漫画.zip");
            // mkdirs returns true only when it creates the folder, so this also asserts that the
            // folder did not exist before.
            assertTrue(zip.getParentFile().mkdirs());
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                for (int i = 1; i <= n; i++) {
                    out.putNextEntry(new ZipEntry(n + "-" + i + ".png"));
                    // Each 60×180 picture is compressed as PNG straight into the open zip entry.
                    Bitmap.createBitmap(60, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            LocalReadActivity.startActivity(session.main, zip);
            LocalReadActivity reader = start.next(LocalReadActivity.class);
            TextView page = reader.findViewById(R.id.tv_page);
            // Returns the label once it holds a slash; the expected value is "1/1" for the first
            // zip and "1/2" for the second.
            assertEquals("1/" + n, start.waitFor(() -> page.getText().toString().contains("/") ? page.getText().toString() : null, "the pages"));
            start.back(reader);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the native decoder's file access needs java.io opened to it
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowReusingBitmapFactory.class) // the program's phone; Fresco decodes into the bitmap it hands the decoder
    public void aFolderOfPicturesOnTheDeviceIsAddedAndRead() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage
        File root = Environment.getExternalStorageDirectory();
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        // Registers the external directory as the primary mounted volume, so the file chooser
        // below can list the storage root by its name.
        Shadows.shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", root, "storage",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        File folder = new File(root, "猫咪漫画");
        assertTrue(folder.mkdirs());
        for (int i = 1; i <= 5; i++) { // each picture taller than the screen
            Bitmap page = Bitmap.createBitmap(60, 180, Bitmap.Config.ARGB_8888);
            // Names 01.png to 05.png keep the pictures in number order by name.
            try (FileOutputStream out = new FileOutputStream(new File(folder, "0" + i + ".png"))) {
                page.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        session = Screens.started();
        Start start = session.start;
        Utils.startActivity(null, session.main, new Intent(session.main, MyLocalReadActivity.class));
        MyLocalReadActivity mine = start.next(MyLocalReadActivity.class);
        ImageView add = mine.findViewById(R.id.iv_add_comic);
        // The add icon must have a drawable before it is tapped.
        assertNotNull("the add icon", add.getDrawable());
        start.tap(add);
        FileChooseActivity choose = start.next(FileChooseActivity.class);
        tapRow(choose, root.getName());
        tapRow(choose, "猫咪漫画");
        // Confirming the choice opens a dialog whose confirm button is found by text; the chooser
        // finishing marks the folder as added.
        start.click(choose, R.id.tv_confirm);
        View window = choose.getWindow().getDecorView();
        start.tap(start.waitFor(() -> Start.find(window, choose.getString(R.string.opr_confirm)), "the confirmation"));
        start.waitFor(choose::isFinishing, "the folder added");

        tapRow(mine, "猫咪漫画");
        // Opening the third picture should start the reader at page 3 of the folder's five.
        tapRow(mine, "03.png");
        LocalReadActivity reader = start.next(LocalReadActivity.class);
        assertEquals("03.png", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView pages = reader.findViewById(R.id.scale_recycler); // the default mode, 竖屏卷轴
        // Expected when the third row is centred with its top at the list's top.
        assertEquals("3/5, page 3 from its top", shown(reader, pages));
        ReadTest.tapMiddle(pages); // a tap on the page shows the menu
        start.run(1000);
        SeekBar bar = reader.findViewById(R.id.seekbar_p);
        ReadTest.drag(start, bar, 3); // the page slider, from its thumb at page 3 to page 4
        // SeekBar progress counts from zero, so a thumb at progress 3 is shown as page 4.
        assertEquals("4/5, page 4 from its top, thumb at 4", shown(reader, pages) + ", thumb at " + (bar.getProgress() + 1));

        start.back(reader); // the folder's last picture opens on its own page too
        tapRow(mine, "05.png");
        LocalReadActivity last = start.next(LocalReadActivity.class);
        assertEquals("5/5, page 5 from its top", shown(last, last.findViewById(R.id.scale_recycler)));
    }

    /** The page label, and the page in the screen's middle once its picture is shown, with where its top is. */
    private String shown(LocalReadActivity reader, RecyclerView pages) {
        // Waits for the row under the list's centre, and only once its picture is shown rather
        // than a placeholder or an error. It then returns the label, the row's 1-based position
        // and its top offset: a row at position 2 whose top is 0 gives "3/5, page 3 from its top".
        View row = session.start.waitFor(() -> {
            View r = pages.findChildViewUnder(pages.getWidth() / 2f, pages.getHeight() / 2f);
            return r != null && r.findViewById(R.id.tv_index).getVisibility() == View.GONE && !r.findViewById(R.id.ll_fail).isShown() ? r : null;
        }, "the page's picture");
        return ((TextView) reader.findViewById(R.id.tv_page)).getText() + ", page " + (pages.getChildAdapterPosition(row) + 1)
                + (row.getTop() == 0 ? " from its top" : " from " + row.getTop());
    }
}
