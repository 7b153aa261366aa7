package com.raldazo.novel.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.model.NovelSeasonBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.ui.mine.NovelAutoBuyManageActivity;
import com.raldazo.novel.ui.mine.NovelSettingActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Auto-buy: set in the reader's "more" menu, it buys each paid chapter the reader turns to, while the balance covers it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NovelAutoBuyTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * From the novel channel, chapter 3 (paid) opened from the catalogue; its buy button asks the
     * guest to log in with this account. Returns the reader, still on the locked chapter 3.
     */
    private static NovelReadActivity lockedChapterAs(Start start, NovelMainActivity novel, String account, String pwd) {
        NovelDetailActivity detail = NovelStart.detail(start, novel, "雾城来信");
        start.click(detail, R.id.rl_catalog);
        NovelCatalogMarkActivity catalog = start.next(NovelCatalogMarkActivity.class);
        Screens.tapText(start, catalog, "第3章");
        NovelReadActivity reader = start.next(NovelReadActivity.class);
        assertEquals("第3章", start.waitFor(() -> NovelStart.chapter(reader), "chapter 3").getNovel_chapter_name());
        NovelStart.firstText(start, reader);
        float buy = 1 - reader.getResources().getDisplayMetrics().density * 150
                / reader.findViewById(R.id.pv_novel_view).getHeight();
        NovelStart.tapPage(start, reader, 0.5f, buy);
        NovelStart.login(start, start.next(LoginAccountUpActivity.class), account, pwd);
        start.run(1000);
        return reader;
    }

    /** Switches auto-buy on in the reader's "more" menu. */
    private static void setAutoBuy(Start start, NovelReadActivity reader) {
        NovelStart.tapPage(start, reader, 0.5f, 0.3f);
        start.click(reader, R.id.iv_more);
        PopupWindow more = ReflectionHelpers.getField(reader, "popupWindow");
        assertTrue(more.isShowing());
        Screens.onPanel(more.getContentView(), "自动购买下一章", "详情", "帮助", "分享");
        start.tap(more.getContentView().findViewById(R.id.ll_auto_buy_next_chapter));
        start.waitFor(() -> reader.getString(R.string.navel_read_buy_auto_next_open).equals(ShadowToast.getTextOfLatestToast()),
                "auto-buy on");
    }

    /** Turns pages forward until the reader shows the chapter with this name. */
    private static NovelSeasonBean.CatalogBean turnTo(Start start, NovelReadActivity reader, String name) {
        for (int i = 0; i < 6 && !name.equals(NovelStart.chapter(reader).getNovel_chapter_name()); i++) {
            NovelStart.tapPage(start, reader, 0.9f, 0.5f);
        }
        NovelSeasonBean.CatalogBean chapter = NovelStart.chapter(reader);
        assertEquals(name, chapter.getNovel_chapter_name());
        return chapter;
    }

    /**
     * A reader with coins is not charged for the locked chapter while auto-buy is off; once set,
     * the next paid chapter is bought on turning to it and shows its text, and the novel is listed
     * on the auto-buy management screen of the settings.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real size, so a cut menu text is caught
    public void nextPaidChapterIsBoughtOnceSet() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        NovelReadActivity reader = lockedChapterAs(start, novel, "reader@comics.example", "reader123");
        int coins = start.waitFor(() -> NovelUserBean.getUserBean().readcoin > 0 ? NovelUserBean.getUserBean().readcoin : null, "the reader's coins");
        assertEquals(0, NovelStart.chapter(reader).novel_is_buy);

        setAutoBuy(start, reader);
        turnTo(start, reader, "第4章");
        start.waitFor(() -> NovelStart.firstText(start, reader).contains("第4章第1段") ? true : null, "chapter 4's text");
        assertEquals(coins - 20, NovelUserBean.getUserBean().readcoin);

        reader.finish();
        start.idle();
        start.tap(((ViewGroup) novel.findViewById(R.id.tab_bottom)).getChildAt(2));
        start.click(novel, R.id.rl_novel_setting);
        NovelSettingActivity settings = start.next(NovelSettingActivity.class);
        start.waitFor(() -> "1本".contentEquals(((TextView) settings.findViewById(R.id.tv_payment_count)).getText()), "the novels bought automatically");
        start.click(settings, R.id.rl_payment_management);
        NovelAutoBuyManageActivity manage = start.next(NovelAutoBuyManageActivity.class);
        start.waitFor(() -> Start.find(manage.getWindow().getDecorView(), "雾城来信"), "the novel on the auto-buy list");
        start.close();
    }

    /** With auto-buy set but no coins, turning to a paid chapter buys nothing and shows no text. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real size, so a cut menu text is caught
    public void nothingIsBoughtWithoutBalance() {
        Start start = new Start();
        NovelReadActivity reader = lockedChapterAs(start, NovelStart.enter(start), "13800000000", "book123");
        assertEquals(0, NovelUserBean.getUserBean().readcoin);
        setAutoBuy(start, reader);
        NovelSeasonBean.CatalogBean chapter = turnTo(start, reader, "第4章");
        start.run(1000);
        assertEquals(0, chapter.novel_is_buy);
        assertFalse(NovelStart.firstText(start, reader).contains("第4章第1段"));
        assertEquals(0, NovelUserBean.getUserBean().readcoin);
        start.close();
    }
}
