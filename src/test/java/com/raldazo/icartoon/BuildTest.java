package com.raldazo.icartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import com.raldazo.icartoon.utils.Md5Tool;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {

    @Test
    public void resourcesLoadAndFileDigestMatchesStringDigest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(context.getString(R.string.app_name).isEmpty());
        File file = new File(context.getCacheDir(), "page.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("chapter 1".getBytes("UTF-8"));
        }
        assertEquals(Md5Tool.md5("chapter 1"), Md5Tool.getFileMD5(file));
        assertNull(Md5Tool.getFileMD5(context.getCacheDir()));
    }
}
