/*
 * Opens the full-screen picture viewer directly, with an intent holding three image URLs and a
 * start index of 1, then checks its page counter and its save button. The counter shows the
 * 1-based page over the total, so index 1 reads "2/3" and index 2 reads "3/3". Saving needs
 * mounted external storage and the picture already in the disk cache, so the test arranges both
 * before it taps download. It then waits for the success toast and for the file in the DCIM
 * folder.
 */
package com.raldazo.icartoon.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.server.StandInServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Full-screen pictures: paging through them with the counter, saving the one shown to the gallery. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PreviewTest {

    /**
     * The viewer loads its pictures from this server, so it runs for the whole class.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Opened on the second of three pictures (as a post opens it): the counter follows the pages; the shown one is saved. */
    @Test
    public void pagesAndSave() {
        Screens reader = Screens.started();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://image.example/file/news/11.jpg",
                "http://image.example/file/news/12.jpg", "http://image.example/file/news/13.jpg"));
        Utils.startActivityScale(null, reader.main, new Intent(reader.main, PreViewImageActivity.class)
                .putExtra(PreViewImageActivity.ARRAY_LIST, urls).putExtra(PreViewImageActivity.POSITION_KEY, 1));
        PreViewImageActivity preview = reader.start.next(PreViewImageActivity.class);
        TextView counter = preview.findViewById(R.id.tv_title);
        assertEquals("2/3", counter.getText().toString());
        ((ViewPager) preview.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Lets the pager's page-change callback run, so the counter is updated before it is read.
        reader.start.idle();
        assertEquals("3/3", counter.getText().toString());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clearing earlier toasts means the latest toast can only come from this save.
        ShadowToast.reset();
        // Saving reads the picture from the disk cache, so the test waits until the shown one,
        // 13.jpg, is there.
        reader.start.waitFor(() -> Utils.getFileFromDiskCache(urls.get(2)), "the picture shown");
        reader.start.click(preview, R.id.ib_down);
        reader.start.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), "the saved picture");
        // The file is saved under its URL's last path segment.
        assertTrue(new File(Utils.getDCIMPath(), "13.jpg").isFile());
        reader.start.close();
    }
}
