package com.raldazo.icartoon;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.raldazo.icartoon.ui.CoverActivity;
import com.raldazo.icartoon.ui.GuideActivity;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.SelectSexActivity;
import com.raldazo.icartoon.ui.SelectTabActivity;
import com.raldazo.icartoon.ui.main.MainFragment;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The program starts as a user starts it, with the app's own Application and the server replacement. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** First run: the guide fetches the config, the user picks a sex and channels, the home tab shows. */
    @Test
    public void firstRunReachesTheHomeTab() {
        Start start = new Start();
        assertTrue(start.launch() instanceof CoverActivity);

        GuideActivity guide = start.next(GuideActivity.class);
        start.waitFor(() -> Utils.getUserACache(guide).getAsObject("config"), "the config from the server");
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(1, false); // swipes past the guide

        SelectSexActivity sex = start.next(SelectSexActivity.class);
        start.click(sex, R.id.iv_boy);
        start.click(sex, R.id.btn_no); // goes on without picking a tag

        SelectTabActivity channels = start.next(SelectTabActivity.class);
        start.click(channels, R.id.btn_go);

        MainActivity main = start.next(MainActivity.class);
        Fragment home = start.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main"), "the home tab");
        assertTrue(home instanceof MainFragment);
        start.waitFor(home::isVisible, "the home tab to show");
        start.close();
    }
}
