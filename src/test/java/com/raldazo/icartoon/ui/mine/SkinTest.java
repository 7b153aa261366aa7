package com.raldazo.icartoon.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.helper.WebJumpHelper;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Skins: the market lists the server's skins; a paid skin stays locked without the ciyuan coins for it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SkinTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    private Screens reader;

    @After
    public void close() {
        reader.start.close();
    }

    private SkinDetailsActivity skin(String name) {
        WebJumpHelper.jumpPage(reader.main, "skinstore");
        SkinStoreActivity store = reader.start.next(SkinStoreActivity.class);
        Screens.tapText(reader.start, store, name);
        return reader.start.next(SkinDetailsActivity.class);
    }

    /** A paid skin offers only a recharge when the balance is short: it is not bought and not applied. */
    @Test
    public void paidSkinStaysLocked() {
        reader = Screens.started();
        reader.signIn("reader@comics.example", "reader123");
        SkinDetailsActivity detail = skin("星空漫游");
        TextView button = detail.findViewById(R.id.tv_skin_button);
        reader.start.waitFor(() -> "立即购买".contentEquals(button.getText()), "the buy button");
        reader.start.tap(button);
        View buy = ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy);
        assertEquals(View.GONE, buy.getVisibility());
        reader.tapInDialog(R.id.tv_recharge);
        reader.start.next(CiyuanRechargeActivity.class);
        assertEquals("立即购买", button.getText().toString());
        assertEquals("0", Screens.serverUser().ecy_coin);
    }

    /** A free skin is downloaded at once; a package the server lacks is reported and offered again. */
    @Test
    public void freeSkinDownloadFailureIsShown() {
        reader = Screens.started();
        SkinDetailsActivity detail = skin("樱花季");
        TextView button = detail.findViewById(R.id.tv_skin_button);
        reader.start.waitFor(() -> button.getText().toString().startsWith("下载("), "the download button");
        reader.start.tap(button);
        reader.start.waitFor(() -> "皮肤下载失败".equals(ShadowToast.getTextOfLatestToast()), "the failed download");
        assertTrue(button.getText().toString().startsWith("下载("));
    }
}
