package com.raldazo.icartoon.ui.classification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.detail.DetailChannelActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Classification: the category grid and the comics of one category. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ClassificationTest {
    private static final String LINK = "tkanmanapp://goto?page=classification";
    /**
     * A new Start per test instance, ended by close() after every test.
     */
    private final Start start = Screens.start();

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @After
    public void close() throws ClassNotFoundException {
        Screens.quit(start);
    }

    /** A classification link shows the server's categories; a category opens its comics. */
    @Test
    public void categoryOpensItsComics() {
        MainActivity main = Screens.main(start);
        WebActivity.startActivity(main, null, LINK);
        NewComicClassActivity classes = start.next(NewComicClassActivity.class);
        Screens.shows(start, classes, "热血", "恋爱", "搞笑", "冒险", "校园");
        View love = Start.find(classes.getWindow().getDecorView(), "恋爱");
        ((View) love.getParent()).findViewById(R.id.item_shadow).performClick();
        DetailChannelActivity channel = start.next(DetailChannelActivity.class);
        Screens.shows(start, channel, "恋爱", "同桌的秘密", "樱花坡物语", "雨季来信");
        // A comic missing from this category proves the channel lists only the picked category,
        // not the whole catalogue.
        assertFalse(Screens.texts(channel).contains("星海旅人"));
    }

    /** Without the server the grid offers to try again, which loads it once the server answers. */
    @Test
    public void failedGridLoadsOnTryAgain() throws IOException {
        MainActivity main = Screens.main(start);
        // Stopping the server before the link opens makes the grid's first load fail.
        StandInServer.stop();
        NewComicClassActivity classes;
        try {
            WebActivity.startActivity(main, null, LINK);
            classes = start.next(NewComicClassActivity.class);
            View again = classes.findViewById(R.id.btn_try_again);
            start.waitFor(again::isShown, "the try again button");
        } finally {
            // Restarting in finally keeps the server up for later tests, even if the wait for the
            // button times out.
            StandInServer.start();
        }
        start.click(classes, R.id.btn_try_again);
        Screens.shows(start, classes, "热血", "校园");
        // A hidden loading view shows the retry has finished.
        assertEquals(View.GONE, classes.findViewById(R.id.loadingView).getVisibility());
    }
}
