package com.raldazo.icartoon.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.detail.DetailTest;
import com.raldazo.icartoon.ui.mine.WalletCoinDetailActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.ReadTest;
import com.raldazo.icartoon.view.dialog.DialogOperationAct;
import com.raldazo.icartoon.view.dialog.NewUserHintActivity;
import com.raldazo.icartoon.view.dialog.ReadShowLightPop;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Event pop-ups: the reading lottery of the event's comics, the new-user gift. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Set at the start of each test; close uses its start to end the session after every test.
     */
    private Screens reader;
    /**
     * Kept as a field so the prize test can leave the detail screen after leaving the reader.
     */
    private DetailActivity detail;

    @After
    public void close() {
        reader.start.close();
    }

    private static DialogOperationAct prize() {
        // The shown-dialogs list can still hold dialogs that were dismissed, so only one still
        // showing counts; with none, the result is null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogOperationAct && dialog.isShowing()) return (DialogOperationAct) dialog;
        }
        return null;
    }

    /** The reader's first-run guide over the page, or null. */
    private static View lightGuide(View root) {
        if (root instanceof ReadShowLightPop && root.isShown()) return root;
        // Depth-first over the view tree; the loop condition is false for leaf views, so they
        // return null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = lightGuide(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Reads a chapter of the comic for this many minutes. */
    private ReadActivity read(String comicId, int minutes) {
        detail = DetailTest.open(reader.start, reader.main, comicId);
        reader.start.click(detail, R.id.tv_read);
        ReadActivity read = reader.start.next(ReadActivity.class);
        reader.start.waitFor(() -> ReadTest.pageShown(read), "a page");
        // The guide lies over the page, so it is tapped away before any reading time is counted.
        reader.start.tap(reader.start.waitFor(() -> lightGuide(read.getWindow().getDecorView()), "the reader's first-run guide"));
        for (int i = 0; i < minutes; i++) {
            // idleFor moves the main looper's clock on one minute and runs what falls due in it;
            // run(300) then lets the resulting work settle. With minutes 2 this happens twice.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            reader.start.run(300);
        }
        return read;
    }

    /** Reading an event comic for the event's minute draws its prize: shown in a pop-up, the coins on the server and in Mine's coin records. */
    @Test
    public void readingAnEventComicDrawsItsPrize() {
        reader = Screens.signedIn("reader@comics.example", "reader123");
        // Read before reading so that the prize shows as a difference: a balance of 100 must
        // become 120.
        int coins = Screens.serverUser().coins;
        ReadActivity read = read("101", 1);
        DialogOperationAct prize = reader.start.waitFor(EventTest::prize, "the prize");
        // The pop-up's panel texts in order: coin label, amount, draw message, dismiss button.
        assertEquals(Arrays.asList("金币", "x20", "阅读星海旅人抽中20金币", "知道了"), Screens.panelTexts(prize.findViewById(R.id.tv_christmas_gift_title)));
        assertEquals(coins + 20, Screens.serverUser().coins);
        // Mine's coin records list the prize.
        Screens.tapText(reader.start, prize.getWindow().getDecorView(), "知道了");
        // Leaving the reader, then the detail, returns to the main screen, where the Mine tab can
        // be tapped.
        reader.start.leave(read);
        reader.start.leave(detail);
        reader.tapMine(R.id.ll_icon_num);
        Screens.shows(reader.start, reader.start.next(WalletCoinDetailActivity.class), "阅读星海旅人抽中20金币");
    }

    /** Reading a comic outside the event, however long, draws nothing. */
    @Test
    public void readingAnotherComicDrawsNothing() {
        reader = Screens.signedIn("reader@comics.example", "reader123");
        int coins = Screens.serverUser().coins;
        // Two minutes, twice the event comic's one, so that no prize cannot come from too short a
        // read.
        read("104", 2);
        // Checked at once after the reading minutes, with no wait for a late pop-up.
        assertNull(prize());
        assertEquals(coins, Screens.serverUser().coins);
    }

    /** A new account's first login shows the server's new-user gift; tapping it closes it and tells of the gift. */
    @Test
    public void aNewAccountIsShownItsGiftAtLogin() {
        reader = Screens.started();
        reader.login("newbie@comics.example", "newbie123");
        NewUserHintActivity gift = reader.start.next(NewUserHintActivity.class);
        // The gift screen is open before the tap, so the finishing check after it shows that the
        // tap closed it.
        assertFalse(gift.isFinishing());
        reader.start.click(gift, R.id.rl_main);
        assertTrue(gift.isFinishing());
        assertEquals("新人礼包", ShadowToast.getTextOfLatestToast());
    }
}
