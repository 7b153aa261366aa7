package com.raldazo.icartoon.ui.shelves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.detail.DetailTest;
import com.raldazo.icartoon.ui.read.PayBuyComicDialog;
import com.raldazo.icartoon.ui.read.PayTypeSeleterDialog;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.ReadTest;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** Purchase history: a chapter bought with the coins the server gives is listed on the shelf's bought page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PurchaseHistoryTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void aBoughtChapterIsListedWithItsPrice() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        // The balance read from the server before buying is the baseline for the price check.
        int coins = Screens.serverUser().coins;
        DetailActivity detail = DetailTest.open(s.start, s.main, "102");
        s.start.tap(DetailTest.chapter(s.start, detail, "第4话"));
        ReadActivity reader = s.start.next(ReadActivity.class);
        // Polls until the reader asks for payment for the locked chapter.
        PayBuyComicDialog pay = s.start.waitFor(ReadTest::payDialog, "the pay dialog");
        TextView button = pay.findViewById(R.id.tv_pay_btn);
        // Diamonds are the pay type first offered; the reader has none and pays in coins instead.
        s.start.waitFor(() -> pay.findViewById(R.id.ll_pay_type).isShown(), "the pay type");
        s.start.tap(pay.findViewById(R.id.ll_pay_type));
        PayTypeSeleterDialog types = s.start.waitFor(() -> shown(PayTypeSeleterDialog.class), "the pay types");
        s.start.tap(s.start.waitFor(() -> Start.find(types.getWindow().getDecorView(), reader.getString(R.string.pay_type_selecter_coin)), "the coin pay type"));
        // The pay button switching to the confirm label shows that the coin type has been applied.
        s.start.waitFor(() -> reader.getString(R.string.pay_buy_comic_btn_confirm).equals(button.getText().toString()), "the buy button");
        s.start.tap(button);
        s.start.waitFor(() -> !pay.isShowing(), "the purchase");
        // The chapter costs 30 coins; a balance of 100 before the purchase must be 70 after it.
        assertEquals(coins - 30, Screens.serverUser().coins);
        s.start.leave(reader);
        s.start.back(detail);

        // Child 3 of the bottom tab bar is the shelf tab.
        s.start.tap(((ViewGroup) s.main.findViewById(R.id.tab_bottom)).getChildAt(3));
        s.start.tap(s.start.waitFor(() -> Start.find(s.main.getWindow().getDecorView(), "已购"), "the bought page"));
        View page = boughtPage(s);
        View name = s.start.waitFor(() -> Start.find(page, "剑与晚霞"), "the comic among the bought");
        View row = (View) name.getParent();
        // The row's summary gives the last chapter bought and a count of one bought chapter.
        assertTrue(Screens.shows(s.main, "第4话  已购买章节 共1话"));
        s.start.tap(row.findViewById(R.id.ll_collection));

        MineBuyHistoryChildActivity chapters = s.start.next(MineBuyHistoryChildActivity.class);
        s.start.waitFor(() -> Screens.shows(chapters, "第4话"), "the bought chapter");
        // The chapter list gives the price paid, the same 30 coins taken from the balance.
        assertTrue(Screens.shows(chapters, "30金币"));
        // This class has no per-test cleanup, so the test closes its own screens.
        s.start.close();
    }

    /**
     * Scans every dialog shown so far and returns the first of this type that is still showing;
     * null lets waitFor keep polling.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        return null;
    }

    /**
     * Polls for the bought-history fragment among the fragments nested two deep under the main
     * activity, once it has a view.
     */
    private static View boughtPage(Screens s) {
        return s.start.waitFor(() -> {
            for (Fragment tab : s.main.getSupportFragmentManager().getFragments()) {
                for (Fragment shown : tab.getChildFragmentManager().getFragments()) {
                    if (shown instanceof MineBuyHistoryFragment && shown.getView() != null) return shown.getView();
                }
            }
            return null;
        }, "the bought page");
    }
}
