package com.raldazo.icartoon.ui.task;

import android.support.v4.view.ViewPager;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.ui.mine.Reader;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The task centre: the server's tasks by category. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TaskTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Mine › tasks shows the categories of the server's tasks, each page its tasks with what they ask. */
    @Test
    public void listsTheServersTasks() {
        Reader reader = new Reader();
        reader.tapMine(R.id.rl_task);
        UserTaskNewActivity tasks = reader.start.next(UserTaskNewActivity.class);
        reader.start.waitFor(() -> Reader.texts(tasks).contains("新手任务\n"), "the task categories");
        ViewPager pages = tasks.findViewById(R.id.can_scroll_view);
        pages.setCurrentItem(0);
        reader.start.waitFor(() -> Reader.texts(tasks).contains("每日签到\n") && Reader.texts(tasks).contains("签到1次"), "the daily tasks");
        pages.setCurrentItem(1);
        reader.start.waitFor(() -> Reader.texts(tasks).contains("修改昵称\n") && Reader.texts(tasks).contains("修改1次昵称"), "the newcomer tasks");
        reader.start.close();
    }
}
