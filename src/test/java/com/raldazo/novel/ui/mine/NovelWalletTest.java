package com.raldazo.novel.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The novel wallet: the coin balance and the recharge page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NovelWalletTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * The wallet shows the reader's balance; recharging asks a guest to log in, lists the server's
     * coin packs, and without the wallet app installed nothing is paid and the balance stays.
     */
    @Test
    public void rechargeWithoutAWalletAppPaysNothing() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        assertTrue(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(2).performClick());
        start.idle();
        start.click(novel, R.id.rl_my_wallet);
        NovelWalletActivity wallet = start.next(NovelWalletActivity.class);
        start.click(wallet, R.id.btn_recharge);
        NovelStart.login(start, start.next(LoginAccountUpActivity.class));
        assertEquals("0", ((TextView) wallet.findViewById(R.id.tv_coins_balance)).getText().toString());

        start.click(wallet, R.id.btn_recharge);
        NovelBuyReadCoinActivity recharge = start.next(NovelBuyReadCoinActivity.class);
        RecyclerView packs = recharge.findViewById(R.id.recycler);
        start.waitFor(() -> packs.getAdapter().getItemCount() >= 3, "the coin packs");
        start.tap(packs.findViewHolderForAdapterPosition(0).itemView);
        Dialog pay = start.waitFor(ShadowDialog::getLatestDialog, "the pay dialog");
        start.tap(pay.findViewById(R.id.tv_pay_now));
        assertEquals(recharge.getString(R.string.install_wei_xin), ShadowToast.getTextOfLatestToast());
        start.run(500);
        assertFalse(recharge.isFinishing());
        assertEquals(0, NovelUserBean.getUserBean().readcoin);
        start.close();
    }
}
