package com.raldazo.icartoon.ui.detail;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The comic data centre (job G6): its web jump opens it only for those the server lets in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DataCentreTest {
    private static final String JUMP = "tkanmanapp://goto?page=comicdata&comic_id=101&comic_name=%E6%98%9F%E6%B5%B7%E6%97%85%E4%BA%BA";

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Neither a guest nor a reader without the comic's data permission gets past the gate. */
    @Test
    public void theDataCentreStaysClosedWithoutPermission() {
        Screens s = Screens.started();
        WebActivity.startActivity(s.main, null, JUMP);
        s.start.run(1000);
        assertNull(shadowOf(s.start.app).getNextStartedActivity());

        s.signIn("reader@comics.example", "reader123");
        WebActivity.startActivity(s.main, null, JUMP);
        s.start.run(2000);
        assertNull(shadowOf(s.start.app).getNextStartedActivity());
        s.start.close();
    }
}
